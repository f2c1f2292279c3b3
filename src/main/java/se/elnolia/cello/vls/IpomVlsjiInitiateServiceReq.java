package se.elnolia.cello.vls;

import enea.ose.system.Signal;

/**
 * InitiateService request: the three protocol versions offered to VLS, most preferred first.
 */
class IpomVlsjiInitiateServiceReq extends Signal {
   /**
    * Package-visible so the receiving side reads them directly; none is checked for null or empty.
    */
   final String pvFirst;
   final String pvSecond;
   final String pvThird;

   IpomVlsjiInitiateServiceReq(String pvFirst, String pvSecond, String pvThird) {
      this.pvFirst = pvFirst;
      this.pvSecond = pvSecond;
      this.pvThird = pvThird;
   }
}
