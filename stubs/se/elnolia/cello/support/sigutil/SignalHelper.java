package se.elnolia.cello.support.sigutil;

import enea.ose.system.OseProcess;
import enea.ose.system.Signal;

/**
 * Stand-in for the support library's signal helper: sends a signal and waits for the reply on a
 * new process attached to the receiver, so a killed receiver ends the wait.
 */
public class SignalHelper {
   // The first signal back within timeoutMillis (0: for ever): the reply or the attach signal.
   public static Signal sendAndReceiveAttachedClean(OseProcess to, Signal sig, Class rspClass, int timeoutMillis) {
      OseProcess self = new OseProcess();
      to.attach(self);
      to.send(sig, self);
      Signal rsp = self.receive(timeoutMillis);
      to.detach(self);
      return rsp;
   }

   // The reply when it is a rspClass, else null.
   public static Signal sendAndReceive(OseProcess to, Signal sig, Class rspClass) {
      Signal rsp = sendAndReceiveAttachedClean(to, sig, rspClass, 0);
      return rspClass.isInstance(rsp) ? rsp : null;
   }

   public static void sendWithSender(OseProcess to, OseProcess sender, Signal sig) {
      to.send(sig, sender);
   }
}
