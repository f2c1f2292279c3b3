package enea.ose.system;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for an OSE process: a mailbox of signals, which sends a plain Signal (the attach
 * signal) to each attached process when it is killed.
 */
public class OseProcess {
   private final LinkedList queue = new LinkedList();
   private final List watchers = new ArrayList();
   private boolean killed = false;

   public synchronized void send(Signal sig, OseProcess sender) {
      sig.sender = sender;
      queue.addLast(sig);
      notifyAll();
   }

   // The oldest signal, waiting at most timeoutMillis (0: for ever); null on timeout or interrupt.
   public synchronized Signal receive(long timeoutMillis) {
      long end = System.currentTimeMillis() + timeoutMillis;
      try {
         while(queue.isEmpty()) {
            long left = end - System.currentTimeMillis();
            if(timeoutMillis == 0)
               wait();
            else if(left > 0)
               wait(left);
            else
               return null;
         }
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
         return null;
      }
      return (Signal) queue.removeFirst();
   }

   public synchronized void attach(OseProcess watcher) {
      if(killed)
         watcher.send(new Signal(), this);
      else
         watchers.add(watcher);
   }

   public synchronized void detach(OseProcess watcher) {
      watchers.remove(watcher);
   }

   public synchronized void kill() {
      killed = true;
      for(Iterator i = watchers.iterator(); i.hasNext(); )
         ((OseProcess) i.next()).send(new Signal(), this);
      watchers.clear();
   }
}
