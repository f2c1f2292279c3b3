package se.elnolia.cello.vls;

import enea.ose.system.OseProcess;
import enea.ose.system.Signal;

import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.sigutil.OseNameServer;
import se.elnolia.cello.support.sigutil.PortManager;
import se.elnolia.cello.support.sigutil.SignalHelper;
import se.elnolia.cello.support.sigutil.SignalPort;
import se.elnolia.cello.support.sigutil.SubscriptionObserver;

/**
 * Client side of the VLS signal interface; re-initialises when the name server reports the service
 * added or removed.
 */
class VLSSignalProxy implements SubscriptionObserver {
   // Instance variables
   private SignalPort signalPort; // holds my process id

   /**
    * Shared by all instances; null means no VLS process is known and checkOp() will call init()
    * again.
    */
   static private OseProcess op = null; // process id for access

   // Number of retries when sending signals to VLS
   private static final int MAX_NO_OF_RETRIES = 2;

   // Name of the service in the name server used for looking up
   // vls
   private static final String SERVICE_NAME = "IPOM_VLSJI_SERVICE";

   /**
    * The same version string is offered in all three protocol-version slots of the InitiateService
    * request.
    */
   private static final String PV_FIRST = "R3A";

   private static final String PV_SECOND = "R3A";

   private static final String PV_THIRD = "R3A";

   private String protocolVersion = "";

   // Result code from calling VLS server.
   private static final int IPOM_VLSJI_OK = 0;
   private static final int IPOM_VLSJI_NOK = 1;

   // Signal status code from calling VLS server's InitiateService
   private static final int INIT_SERVICE_CFM = 1;
   private static final int INIT_SERVICE_SUS = 2;
   private static final int INIT_SERVICE_REJ = 3;

   // Constants for messagelog
   private static final int TRACEGROUP = 5;

   /**
    * Milliseconds init() waits for the InitiateService reply before treating it as missing.
    */
   private static final int RECEIVE_TIMEOUT = 5000;

   /**
    * Called by the name server subscription; the argument is ignored and only SERVICE_NAME is ever
    * looked up.
    */
   public synchronized void serviceAdded(String serviceName) {

      MessageLog.trace(
         TRACEGROUP,
         this.getClass(),
         "serviceAdded = " + SERVICE_NAME
      );

      if(init()) {
         MessageLog.trace(
            TRACEGROUP,
            this.getClass(),
            "init() called successfully."
         );
      } else {
         MessageLog.trace(
            TRACEGROUP,
            this.getClass(),
            "init() returned false."
         );
      }
   }

   /**
    * Clearing both op and protocolVersion makes the next checkOp() run init() before any further
    * request is sent.
    */
   public synchronized void serviceRemoved(String serviceName) {
      //handle vls crash here
      op = null;
      protocolVersion = "";
   }

   // Query the VLS about specified subject and object.
   VLSQueryResult isAuthorized(
      String subjectDisplayname,
      String objectDisplayname,
      String operationDisplayname,
      String contextName
   ) throws VLSException {

      // Signal that will be sent to VLS server
      IpomVlsjiValidateIdlReq req = null;

      // Signal that receives response from VLS server
      IpomVlsjiValidateIdlRsp rsp = null;

      // A request that cannot be built is logged and rethrown before any signal reaches VLS.
      try {
         req = new IpomVlsjiValidateIdlReq(
            subjectDisplayname,
            objectDisplayname,
            operationDisplayname,
            contextName
         );
      } catch (VLSException vlsException) {
         MessageLog.info(this.getClass(), vlsException.toString());
         throw vlsException;
      }

      // At most MAX_NO_OF_RETRIES tries to VLS
      for(int n=0; n < MAX_NO_OF_RETRIES && rsp == null; n++)
         if(checkOp()){
            // Each pass runs checkOp() first, so a lost connection is re-established before the
            // next send; a null reply uses up one of the two tries.
            rsp = (IpomVlsjiValidateIdlRsp)SignalHelper.
            sendAndReceive(
               op,
               req,
               IpomVlsjiValidateIdlRsp.class
            );
         }
      // If response from VLS is not received
      // report to the caller that VLS is not in a correct state...
      if(rsp == null)
         throw new VLSException("VLS not accessible");

      // Reached only with a non-null reply, because a missing reply throws above.
      return new VLSQueryResult(rsp.getResultCode());
   }
   
   /**
    * Unlike the query methods, a missing reply is only logged and never reported to the caller.
    */
   void logSecEvent( String subjectDisplayName, String subjectLoginName, int eventType, int severityLevel, String defaultMessage) {
      // Signal that will be sent to VLS server
      IpomVlsjiSecLogEventReq req = null;

      // Signal that receives response from VLS server
      IpomVlsjiSecLogEventRsp rsp = null;
      req = new IpomVlsjiSecLogEventReq( subjectDisplayName, subjectLoginName, eventType, severityLevel, defaultMessage);
      
      // At most MAX_NO_OF_RETRIES tries to VLS
      for(int n=0; n < MAX_NO_OF_RETRIES && rsp == null; n++)
     	 if(checkOp()){
     		rsp = (IpomVlsjiSecLogEventRsp)SignalHelper.
               sendAndReceive(
            		   op,
            		   req,
                  IpomVlsjiSecLogEventRsp.class
               );
         }
      // If response from VLS is not received
      // log that VLS is not accessible
      if(rsp == null)
         MessageLog.info(this.getClass(), "VLS not accessible");
      return;
   }
   
   /**
    * Same retry pattern as isAuthorized; throws VLSException when both tries give no reply.
    */
   public String getHostCredPasswd() throws VLSException {
	   // Signal that will be sent to VLS server
	   IpomVlsjiHostcredPasswdReq req = null;

	   // Signal that receives response from VLS server
	   IpomVlsjiHostcredPasswdRsp rsp = null;
		  req = new IpomVlsjiHostcredPasswdReq();

		  // At most MAX_NO_OF_RETRIES tries to VLS
		  for(int n=0; n < MAX_NO_OF_RETRIES && rsp == null; n++)
			  if(checkOp()){
				  rsp = (IpomVlsjiHostcredPasswdRsp)SignalHelper.
				  sendAndReceive(
						  op,
						  req,
						  IpomVlsjiHostcredPasswdRsp.class
				  );
			  }
		  // If response from VLS is not received
		  // report to the caller that VLS is not in a correct state...
		  if(rsp == null)
			  throw new VLSException("VLS not accessible");

		  return (rsp.getHostCredPasswd());
   }

   // Query the VLS about the specified subject, targetLdapPath, attr name and directive
   // (read/write).
   VLSQueryResult isAuthorizedInMib(
      String subjectDisplayName,
      String targetLdapPath,
      String attrName,
      int directive,
      String contextName
   ) throws VLSException {

      // Signal that will be sent to VLS server
      IpomVlsjiValidateMibReq req = null;

      // Signal that receives response from VLS server
      IpomVlsjiValidateMibRsp rsp = null;

      // Same build, retry and throw sequence as isAuthorized, using the MIB request and response
      // signals.
      try {
         req = new IpomVlsjiValidateMibReq(
            subjectDisplayName,
            targetLdapPath,
            attrName,
            directive,
            contextName
         );
      } catch (VLSException vlsException) {
         MessageLog.info(this.getClass(), vlsException.toString());
         throw vlsException;
      }

      // At most MAX_NO_OF_RETRIES tries to VLS
      for(int n=0; n < MAX_NO_OF_RETRIES && rsp == null; n++)
         if(checkOp()){
            rsp = (IpomVlsjiValidateMibRsp)SignalHelper.
            sendAndReceive(
               op,
               req,
               IpomVlsjiValidateMibRsp.class
            );
         }
      // If response from VLS is not received
      // report to the caller that VLS is not in a correct state...
      if(rsp == null)
         throw new VLSException("VLS not accessible");

      return new VLSQueryResult(rsp.getResultCode());
   }

   // helper methods

   VLSSignalProxy() {

      // The port's own process is later given as sender of the notify subscribe request.
      signalPort = PortManager.instance();
      // From here on serviceAdded and serviceRemoved may be called for SERVICE_NAME.
      OseNameServer.addSubscriptionObserver(SERVICE_NAME, this);

   }

   // Makes sure the protocol versions are compatible
   public boolean checkOp(){
      // If op == null, no one may have called before
      // Or the process we were talking to crashed.
      // Try a new init() call and see if that succeeds
      if((op == null) || (protocolVersion.equals("")) ){

         // With the five retries below, one checkOp() call can block about 25 seconds when VLS
         // stays unavailable.
         boolean initSuccessful = init();

         // retry connection
         for(int retry = 0; !initSuccessful && retry < 5; retry++){

            // Put in own try since we want to continue
            // on interrupt
            try{
               // An interrupt only shortens this wait; the interrupt is swallowed and the loop
               // continues.
               Thread.sleep(5000);
               initSuccessful = init();
	       }
            catch(InterruptedException e){};
         }

         // Each retry that fails inside the request loops repeats this whole wait.
         return initSuccessful;
      }
      else{
         // An existing connection is reused without contacting VLS.
         return true;
      }
   }

   // Send the initiateService signal and make sure
   // that the protocol versions are compatible.
   public synchronized boolean init(){
      // Lookup the service
      op = OseNameServer.lookup(SERVICE_NAME);

      // If vlsi is not running return with result = false

      if(op == null) {
         // op stays null here, so the next checkOp() tries again.
         return false;
      }

      MessageLog.trace(
         TRACEGROUP,
    		this.getClass(),
    		new StringBuffer()
         .append("In init(), op = : ")
         .append(op)
         .toString()
      );

      // Send InitiateService to validate protocol version.
      IpomVlsjiInitiateServiceReq initiateServiceReq = new IpomVlsjiInitiateServiceReq(
         PV_FIRST,
         PV_SECOND,
         PV_THIRD
      );

      // Any reply other than the confirm class, or none within RECEIVE_TIMEOUT, comes back as null
      // or another signal type and is handled below.
      Signal rspSig = SignalHelper.sendAndReceiveAttachedClean(
         op,
         initiateServiceReq,
         IpomVlsjiInitiateServiceCfm.class,
         RECEIVE_TIMEOUT
      );

      // Check the response. If the protocol version and Signal Status
      // is accepted.
      if(rspSig != null){
         if(rspSig instanceof IpomVlsjiInitiateServiceCfm) {
            // Only a confirmed result stores a protocol version; suspended, rejected or unknown
            // results leave it as it was and return false.
            if(((IpomVlsjiInitiateServiceCfm) rspSig).getResult() == INIT_SERVICE_CFM ){
               MessageLog.trace(
                  TRACEGROUP,
            		 this.getClass(),
            		 new StringBuffer()
                  .append(" init() confirmed, pv = : ")
                  .append(((IpomVlsjiInitiateServiceCfm) rspSig).getPreferredPV())
                  .toString()
               );

               // A non-empty version marks the connection as ready for checkOp(); an empty
               // preferred version makes checkOp() run init() again.
               protocolVersion = ((IpomVlsjiInitiateServiceCfm) rspSig).getPreferredPV();
               // Subscribes only after the version is set, so notifications follow a confirmed
               // handshake.
               sendIpomVlsjiNotifySubscribeReq();
               return true;
            }
            else if(((IpomVlsjiInitiateServiceCfm) rspSig).getResult() == INIT_SERVICE_SUS ){
               MessageLog.info(this.getClass(), " init() suspended");
               return false;
            }
            else if(((IpomVlsjiInitiateServiceCfm) rspSig).getResult() == INIT_SERVICE_REJ ){
               MessageLog.info(this.getClass(), " init() rejected");
               return false;
            }
            else{
               // An unknown status falls through to the final return false.
               MessageLog.traceError(
                  this.getClass(),
                  new StringBuffer()
                  .append(" init(). InitiateServiceCfm status not recognized. status: ")
                  .append(((IpomVlsjiInitiateServiceCfm) rspSig).getResult())
                  .toString()
               );
	         }
         }else{
            MessageLog.trace(
               TRACEGROUP,
               this.getClass(),
               new StringBuffer()
               .append("init(), received rspSig = ")
               .append(rspSig.getClass())
               .toString()
            );
         }
      }else{
         MessageLog.trace(
            TRACEGROUP,
            this.getClass(),
            " init(). No response signal rspSig == null. "
         );
      }
      // op may already hold the looked-up process here although initialisation failed.
      return false;
   }


   public void sendIpomVlsjiNotifySubscribeReq() {
      // Send a notify subscribe request to VLS with this port as sender
      IpomVlsjiNotifySubscribeReq sig = new IpomVlsjiNotifySubscribeReq();
      OseProcess p = signalPort.getOseProcess();
      // The reply address is the shared port process, not the thread that runs init().
      SignalHelper.sendWithSender(op, p, sig);
      return;
   }
}
