package se.elnolia.cello.support.sigutil;

import enea.ose.system.OseProcess;

/**
 * Stand-in for the support library's signal port: holds the process that receives for it.
 */
public class SignalPort {
   private final OseProcess process = new OseProcess();

   public OseProcess getOseProcess() {
      return process;
   }
}
