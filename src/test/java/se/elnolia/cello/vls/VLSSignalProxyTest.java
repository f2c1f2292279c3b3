package se.elnolia.cello.vls;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import se.elnolia.cello.support.sigutil.PortManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Each VLS job through one VLSSignalProxy, answered by a VLSServerStub on stubs/vls.policy.
 */
public class VLSSignalProxyTest {
   private static final String POLICY = "stubs/vls.policy";

   /**
    * One proxy for the whole class, so its subscription and connection state carry over from test
    * to test.
    */
   private static VLSSignalProxy proxy;
   private VLSServerStub vls;

   @BeforeClass
   public static void createProxy() {
      proxy = new VLSSignalProxy();
   }

   @Before
   public void startVls() throws Exception {
      vls = new VLSServerStub(POLICY);
      // Lets the name server's notices of the last stand-in's removal and this one's registration
      // reach the proxy before a test sends anything.
      subscribed();
   }

   @After
   public void stopVls() {
      vls.shutdown();
   }

   // Waits up to 5 s for the proxy's notify subscription to reach the stand-in.
   private boolean subscribed() throws InterruptedException {
      Object port = PortManager.instance().getOseProcess();
      // 100 tries of 50 ms give the 5 s bound.
      for(int i = 0; i < 100 && !vls.subscribers.contains(port); i++)
         Thread.sleep(50);
      // startVls ignores this result, so a slow subscription does not fail setup; the tests that
      // need it assert it.
      return vls.subscribers.contains(port);
   }

   @Test
   public void idlQueryIsAnsweredFromThePolicy() throws Exception {
      assertTrue(proxy.isAuthorized("admin", "ManagedElement", "getUserLabel", "default").isAuthorized());
      assertFalse(proxy.isAuthorized("guest", "ManagedElement", "getUserLabel", "default").isAuthorized());
      try {
         // Rejected while the request is built, before anything is sent.
         proxy.isAuthorized("", "ManagedElement", "getUserLabel", "default");
         fail();
      } catch (VLSException e) {
         assertEquals("subjectDisplayname is null or empty", e.getMessage());
      }
   }

   @Test
   public void mibQueryIsAnsweredFromThePolicy() throws Exception {
      assertTrue(proxy.isAuthorizedInMib("admin", "ManagedElement=1", "userLabel", 1, "default").isAuthorized());
      // The same query with directive 0 is not in the policy, so it is refused.
      assertFalse(proxy.isAuthorizedInMib("admin", "ManagedElement=1", "userLabel", 0, "default").isAuthorized());
   }

   @Test
   public void securityEventReachesVls() {
      proxy.logSecEvent("admin", "root", 1, 2, "login failed");
      // events is read without waiting, so this relies on logSecEvent returning only after VLS has
      // handled the request.
      assertEquals("[admin root 1 2 login failed]", vls.events.toString());
   }

   @Test
   public void hostCredPasswordComesFromThePolicy() throws Exception {
      // Comes from the "passwd" line of the policy file.
      assertEquals("hostcred-secret", proxy.getHostCredPasswd());
   }

   @Test
   public void reinitialisesWhenVlsIsRemovedAndAdded() throws Exception {
      proxy.getHostCredPasswd();
      assertTrue(subscribed());
      vls.shutdown();
      vls = new VLSServerStub(POLICY);
      // serviceRemoved, then serviceAdded running init(), subscribe again before any query
      assertTrue(subscribed());
      assertEquals("hostcred-secret", proxy.getHostCredPasswd());
   }

   // About 50 s: each of the two tries waits out checkOp()'s five init() retries.
   @Test
   public void queryFailsWhenVlsAcceptsNoOfferedVersion() throws Exception {
      vls.shutdown();
      // Lets serviceRemoved clear the proxy's connection before the next stand-in registers.
      Thread.sleep(1000);
      File noVersions = File.createTempFile("vls", ".policy");
      noVersions.deleteOnExit();
      vls = new VLSServerStub(noVersions.getPath());
      try {
         proxy.isAuthorized("admin", "ManagedElement", "getUserLabel", "default");
         fail();
      } catch (VLSException e) {
         assertEquals("VLS not accessible", e.getMessage());
      }
   }
}
