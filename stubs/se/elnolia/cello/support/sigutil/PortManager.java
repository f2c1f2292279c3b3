package se.elnolia.cello.support.sigutil;

/**
 * Stand-in for the support library's port manager: the one SignalPort of the JVM.
 */
public class PortManager {
   private static SignalPort port;

   public static synchronized SignalPort instance() {
      if(port == null)
         port = new SignalPort();
      return port;
   }
}
