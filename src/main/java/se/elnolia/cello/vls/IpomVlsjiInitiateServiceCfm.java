package se.elnolia.cello.vls;

import enea.ose.system.Signal;

/**
 * InitiateService answer: result 1 confirmed, 2 suspended, 3 rejected, and the version VLS chose.
 */
class IpomVlsjiInitiateServiceCfm extends Signal {
   /**
    * Kept as received; a code outside 1 to 3 is not rejected here.
    */
   private final int result;
   private final String preferredPV;

   IpomVlsjiInitiateServiceCfm(int result, String preferredPV) {
      this.result = result;
      this.preferredPV = preferredPV;
   }

   int getResult() {
      return result;
   }

   String getPreferredPV() {
      return preferredPV;
   }
}
