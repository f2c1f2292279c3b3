/*
 * Request signal carrying one security event's fields, which VLSServerStub joins with spaces into
 * one entry of its events list.
 */
package se.elnolia.cello.vls;

import enea.ose.system.Signal;

/**
 * Asks VLS to write one event to the security log.
 */
class IpomVlsjiSecLogEventReq extends Signal {
   final String subjectDisplayName;
   final String subjectLoginName;
   final int eventType;
   final int severityLevel;
   final String defaultMessage;

   /**
    * No field is checked, so null or empty values go to VLS as given, unlike the validate
    * requests.
    */
   IpomVlsjiSecLogEventReq(
      String subjectDisplayName,
      String subjectLoginName,
      int eventType,
      int severityLevel,
      String defaultMessage
   ) {
      this.subjectDisplayName = subjectDisplayName;
      this.subjectLoginName = subjectLoginName;
      this.eventType = eventType;
      this.severityLevel = severityLevel;
      this.defaultMessage = defaultMessage;
   }
}
