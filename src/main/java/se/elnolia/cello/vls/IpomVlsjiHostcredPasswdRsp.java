/*
 * Reply signal holding the password VLS gives, fixed at construction and only read back.
 */
package se.elnolia.cello.vls;

import enea.ose.system.Signal;

/**
 * Answer carrying the host credential password.
 */
class IpomVlsjiHostcredPasswdRsp extends Signal {
   private final String hostCredPasswd;

   IpomVlsjiHostcredPasswdRsp(String hostCredPasswd) {
      this.hostCredPasswd = hostCredPasswd;
   }

   String getHostCredPasswd() {
      return hostCredPasswd;
   }
}
