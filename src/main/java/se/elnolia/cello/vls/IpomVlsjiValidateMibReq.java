package se.elnolia.cello.vls;

import enea.ose.system.Signal;

/**
 * MIB authorization query: may the subject read or write (directive) the attribute at the LDAP
 * path in the context.
 */
class IpomVlsjiValidateMibReq extends Signal {
   final String subjectDisplayName;
   final String targetLdapPath;
   final String attrName;
   final int directive;
   final String contextName;

   IpomVlsjiValidateMibReq(
      String subjectDisplayName,
      String targetLdapPath,
      String attrName,
      int directive,
      String contextName
   ) throws VLSException {
      // Shares the IDL request's check, so messages take the same "<name> is null or empty" form.
      this.subjectDisplayName = IpomVlsjiValidateIdlReq.check("subjectDisplayName", subjectDisplayName);
      this.targetLdapPath = IpomVlsjiValidateIdlReq.check("targetLdapPath", targetLdapPath);
      this.attrName = IpomVlsjiValidateIdlReq.check("attrName", attrName);
      // The only argument not checked; any int, negative included, is accepted.
      this.directive = directive;
      this.contextName = IpomVlsjiValidateIdlReq.check("contextName", contextName);
   }
}
