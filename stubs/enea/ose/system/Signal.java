package enea.ose.system;

/**
 * Stand-in for OSE's signal: a message that remembers the process it was sent from.
 */
public class Signal {
   OseProcess sender;

   public OseProcess getSender() {
      return sender;
   }
}
