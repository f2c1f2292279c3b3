package se.elnolia.cello.vls;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import enea.ose.system.OseProcess;
import enea.ose.system.Signal;

import se.elnolia.cello.support.sigutil.OseNameServer;

/**
 * Stand-in for the VLS server: answers the proxy's signals from a policy file (lines "pv R3A",
 * "passwd <password>", and granted queries "idl ..." and "mib ..."), and keeps the logged events
 * and the notify subscribers.
 */
public class VLSServerStub extends Thread {
   private final OseProcess process = new OseProcess();
   private final Set policy = new HashSet();
   private String passwd = "";

   // "subject login eventType severity message" of each logged event
   final List events = new Vector();

   // Senders of the notify subscribe requests
   final List subscribers = new Vector();

   public VLSServerStub(String policyFile) throws IOException {
      BufferedReader in = new BufferedReader(new FileReader(policyFile));
      for(String line = in.readLine(); line != null; line = in.readLine()) {
         policy.add(line.trim());
         if(line.startsWith("passwd "))
            passwd = line.substring(7).trim();
      }
      in.close();
      setDaemon(true);
      start();
      OseNameServer.register("IPOM_VLSJI_SERVICE", process);
   }

   public void shutdown() {
      OseNameServer.unregister("IPOM_VLSJI_SERVICE");
      process.kill();
      interrupt();
   }

   public void run() {
      // receive(0) gives null only once shutdown() has interrupted this thread
      for(Signal sig = process.receive(0); sig != null; sig = process.receive(0)) {
         Signal rsp = answer(sig);
         if(rsp != null)
            sig.getSender().send(rsp, process);
      }
   }

   private Signal answer(Signal sig) {
      if(sig instanceof IpomVlsjiInitiateServiceReq) {
         IpomVlsjiInitiateServiceReq req = (IpomVlsjiInitiateServiceReq) sig;
         String[] offered = {req.pvFirst, req.pvSecond, req.pvThird};
         for(int i = 0; i < offered.length; i++)
            if(policy.contains("pv " + offered[i]))
               return new IpomVlsjiInitiateServiceCfm(1, offered[i]);
         return new IpomVlsjiInitiateServiceCfm(3, "");
      }
      if(sig instanceof IpomVlsjiValidateIdlReq) {
         IpomVlsjiValidateIdlReq req = (IpomVlsjiValidateIdlReq) sig;
         return new IpomVlsjiValidateIdlRsp(resultCode("idl " + req.subjectDisplayname + " "
            + req.objectDisplayname + " " + req.operationDisplayname + " " + req.contextName));
      }
      if(sig instanceof IpomVlsjiValidateMibReq) {
         IpomVlsjiValidateMibReq req = (IpomVlsjiValidateMibReq) sig;
         return new IpomVlsjiValidateMibRsp(resultCode("mib " + req.subjectDisplayName + " "
            + req.targetLdapPath + " " + req.attrName + " " + req.directive + " " + req.contextName));
      }
      if(sig instanceof IpomVlsjiSecLogEventReq) {
         IpomVlsjiSecLogEventReq req = (IpomVlsjiSecLogEventReq) sig;
         events.add(req.subjectDisplayName + " " + req.subjectLoginName + " " + req.eventType + " "
            + req.severityLevel + " " + req.defaultMessage);
         return new IpomVlsjiSecLogEventRsp();
      }
      if(sig instanceof IpomVlsjiHostcredPasswdReq)
         return new IpomVlsjiHostcredPasswdRsp(passwd);
      if(sig instanceof IpomVlsjiNotifySubscribeReq)
         subscribers.add(sig.getSender());
      return null;
   }

   // 0 (IPOM_VLSJI_OK) when the query stands in the policy, else 1
   private int resultCode(String query) {
      return policy.contains(query) ? 0 : 1;
   }
}
