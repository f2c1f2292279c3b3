package se.elnolia.cello.vls;

import enea.ose.system.Signal;

/**
 * IDL authorization query: may the subject run the operation on the object in the context.
 */
class IpomVlsjiValidateIdlReq extends Signal {
   final String subjectDisplayname;
   final String objectDisplayname;
   final String operationDisplayname;
   final String contextName;

   IpomVlsjiValidateIdlReq(
      String subjectDisplayname,
      String objectDisplayname,
      String operationDisplayname,
      String contextName
   ) throws VLSException {
      // Checked in field order, so when several arguments are bad the message names the first of
      // them.
      this.subjectDisplayname = check("subjectDisplayname", subjectDisplayname);
      this.objectDisplayname = check("objectDisplayname", objectDisplayname);
      this.operationDisplayname = check("operationDisplayname", operationDisplayname);
      this.contextName = check("contextName", contextName);
   }

   // Gives back the value, or throws when it is null or empty; shared with the MIB request.
   static String check(String name, String value) throws VLSException {
      // Only length 0 counts as empty; a string of blanks passes.
      if(value == null || value.length() == 0)
         throw new VLSException(name + " is null or empty");
      return value;
   }
}
