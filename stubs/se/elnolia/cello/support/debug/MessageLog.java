package se.elnolia.cello.support.debug;

/**
 * Stand-in for the platform's message log: one line on System.err for each entry.
 */
public class MessageLog {
   public static void trace(int group, Class cls, String msg) {
      write("TRACE" + group, cls, msg);
   }

   public static void info(Class cls, String msg) {
      write("INFO", cls, msg);
   }

   public static void traceError(Class cls, String msg) {
      write("ERROR", cls, msg);
   }

   private static void write(String level, Class cls, String msg) {
      System.err.println(level + " " + cls.getName() + ": " + msg);
   }
}
