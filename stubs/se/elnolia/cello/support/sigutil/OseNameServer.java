package se.elnolia.cello.support.sigutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import enea.ose.system.OseProcess;

/**
 * Stand-in for the OSE name server: processes registered by name, and observers told of each
 * registration and removal, each on a new thread of its own.
 */
public class OseNameServer {
   private static final Map processes = new HashMap();
   private static final Map observers = new HashMap();

   public static synchronized OseProcess lookup(String name) {
      return (OseProcess) processes.get(name);
   }

   public static synchronized void addSubscriptionObserver(String name, SubscriptionObserver observer) {
      if(!observers.containsKey(name))
         observers.put(name, new ArrayList());
      ((List) observers.get(name)).add(observer);
   }

   public static synchronized void register(String name, OseProcess process) {
      processes.put(name, process);
      tell(name, true);
   }

   public static synchronized void unregister(String name) {
      processes.remove(name);
      tell(name, false);
   }

   // Never on the registering thread: serviceAdded may send a signal that thread must answer.
   private static void tell(final String name, final boolean added) {
      List list = (List) observers.get(name);
      if(list == null)
         return;
      for(Iterator i = list.iterator(); i.hasNext(); ) {
         final SubscriptionObserver observer = (SubscriptionObserver) i.next();
         new Thread() {
            public void run() {
               if(added)
                  observer.serviceAdded(name);
               else
                  observer.serviceRemoved(name);
            }
         }.start();
      }
   }
}
