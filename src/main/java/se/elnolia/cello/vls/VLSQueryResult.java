package se.elnolia.cello.vls;

/**
 * Answer of an authorization query; result code 0 (IPOM_VLSJI_OK) means authorized.
 */
public class VLSQueryResult {
   private final int resultCode;

   VLSQueryResult(int resultCode) {
      this.resultCode = resultCode;
   }

   public boolean isAuthorized() {
      // Any code but 0, not only 1, reads as not authorized.
      return resultCode == 0;
   }
}
