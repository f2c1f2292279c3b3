package se.elnolia.cello.vls;

import enea.ose.system.Signal;

/**
 * Answer to an IDL authorization query: result code 0 authorized, 1 not.
 */
class IpomVlsjiValidateIdlRsp extends Signal {
   /**
    * Kept as received; no range check on the code.
    */
   private final int resultCode;

   IpomVlsjiValidateIdlRsp(int resultCode) {
      this.resultCode = resultCode;
   }

   int getResultCode() {
      return resultCode;
   }
}
