package atg.applauncher;

/**
 * This is the common exception class for the launcher utility classes.
 */
public class AppLauncherException
       extends Exception
{
  //-----------------------------------
  /** class version string */
  public static String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/AppLauncherException.java#2 $$Change: 890070 $";
  //-------------------------------------
  /** The messages (one per line) */
  private String[] mMessages;
  //-------------------------------------
  /**
   * default constructor 
   */
  public AppLauncherException()
  {
    super();
  }
  //-------------------------------------
  /**
   * creates an exception with a custom message
   */
  public AppLauncherException(String pMessage)
  {
    super(pMessage);
  }
  //-------------------------------------
  /**
   * creates an exception with custom message lines
   */
  public AppLauncherException(String[] pMessages)
  {
    mMessages = pMessages;
  }
  //---------------------------------------------------------------------
  /**
   * Gets the message lines for this exception.
   *
   * @return the messages one per line
   */
  public String[] getMessages()
  {
    // Explicit message lines are returned first, then the single message, then toString(), so the
    // result is never null.
    if (mMessages != null) {
      return mMessages;
    }
    else if (getMessage() != null) {
      return new String[] {getMessage()};
    }
    else {
      return new String[] {toString()};
    }
  }

}
