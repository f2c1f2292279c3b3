package se.elnolia.cello.vls;

import enea.ose.system.Signal;

/**
 * Answer to a MIB authorization query: result code 0 authorized, 1 not.
 */
class IpomVlsjiValidateMibRsp extends Signal {
   /**
    * Kept as received; no range check on the code.
    */
   private final int resultCode;

   IpomVlsjiValidateMibRsp(int resultCode) {
      this.resultCode = resultCode;
   }

   int getResultCode() {
      return resultCode;
   }
}
