package se.elnolia.cello.support.sigutil;

/**
 * Stand-in for the support library's name server observer: told when a service is added or
 * removed.
 */
public interface SubscriptionObserver {
   void serviceAdded(String serviceName);

   void serviceRemoved(String serviceName);
}
