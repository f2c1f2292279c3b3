package se.elnolia.cello.vls;

/**
 * Thrown when a VLS request cannot be built or VLS gives no reply.
 */
public class VLSException extends Exception {
   /**
    * Tests compare getMessage() exactly, so the wording of a message is part of the behaviour.
    */
   public VLSException(String message) {
      super(message);
   }
}
