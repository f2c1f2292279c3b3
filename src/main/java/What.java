/**
 * Prints three fixed text lines, each starting with the "@(#)" marker that the what utility
 * searches for.
 */
public class What {
   public static void main(String[] args) {
      // The literals join at compile time into one constant string, so the markers are stored in
      // the class file too.
      System.out.println(
         "@(#)" +
         "/repo/cpp.sub.0/control/control_dm/oam_vls_jvm_lm vls jvm\n"+
         "@(#)"+
         "CXC1328917 R95B001 2017-01-11 16:03:02 CET 868ab062-c792d5a2-4926\n"+
         "@(#)"+
         "git-rev:d02aa1c37ac409483b015fdd2556678236a077ab"
      );
   }
}
