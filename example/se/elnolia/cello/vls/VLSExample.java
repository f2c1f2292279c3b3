/*
 * Command-line demo that starts a VLSServerStub on the policy file in args[0], then runs the job
 * named in args[1] (idl, mib, log or passwd) with the remaining arguments through a VLSSignalProxy
 * and prints the answer. A VLSException is printed rather than thrown, and any other job name
 * prints nothing.
 */
package se.elnolia.cello.vls;

/**
 * Runs one VLS job through VLSSignalProxy against a VLSServerStub on the given policy file:
 * policyFile idl|mib|log|passwd arguments...
 */
public class VLSExample {
   public static void main(String[] args) throws Exception {
      VLSServerStub vls = new VLSServerStub(args[0]);
      VLSSignalProxy proxy = new VLSSignalProxy();
      String job = args[1];
      try {
         if(job.equals("idl"))
            System.out.println("authorized: "
               + proxy.isAuthorized(args[2], args[3], args[4], args[5]).isAuthorized());
         else if(job.equals("mib"))
            System.out.println("authorized: " + proxy.isAuthorizedInMib(
               args[2], args[3], args[4], Integer.parseInt(args[5]), args[6]).isAuthorized());
         else if(job.equals("log")) {
            proxy.logSecEvent(args[2], args[3], Integer.parseInt(args[4]), Integer.parseInt(args[5]), args[6]);
            System.out.println("logged: " + vls.events);
         }
         else if(job.equals("passwd"))
            System.out.println("password: " + proxy.getHostCredPasswd());
      } catch (VLSException e) {
         System.out.println(e);
      }
      // Unregisters the service and kills the stub's process, which ends the stub's receiving
      // thread.
      vls.shutdown();
   }
}
