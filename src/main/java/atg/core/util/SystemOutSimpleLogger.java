package atg.core.util;

/**
 * A {@link SimpleLogger} that prints to System.out, each message after
 * its level.
 */
public class SystemOutSimpleLogger implements SimpleLogger
{
  public static String CLASS_VERSION = "$Id$";

  public void debug(Object pMessage) { print("debug", pMessage); }
  public void info(Object pMessage) { print("info", pMessage); }
  public void error(Object pMessage) { print("error", pMessage); }
  public void warning(Object pMessage) { print("warning", pMessage); }

  void print(String pLevel, Object pMessage)
  {
    // A Throwable gets its message line and then its stack trace, both on System.out so they stay
    // together.
    if (pMessage instanceof Throwable) {
      System.out.println(pLevel + ": " + pMessage);
      ((Throwable) pMessage).printStackTrace(System.out);
    }
    else
      System.out.println(pLevel + ": " + pMessage);
  }
}
