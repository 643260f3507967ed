package atg.nucleus.logging;

//-------------------------------------
/**
 * This class represents an info log event.
 */
public class InfoLogEvent
  extends LogEvent
{
  public static String CLASS_VERSION = "$Id$";

  //-------------------------------------
  static final String INFO_LOG_ID = "**** info";

  //-------------------------------------
  /**
   * Constructor.
   */
  public InfoLogEvent(String pMessage)
  {
    super(pMessage);
  }

  public InfoLogEvent(String pMessage, String pOriginator)
  {
    super(pMessage, pOriginator);
  }

  public InfoLogEvent(String pMessage, Throwable pThrowable)
  {
    super(pMessage, pThrowable);
  }

  /**
   * Every constructor passes straight to LogEvent, which records the current time and thread.
   */
  public InfoLogEvent(String pMessage, String pOriginator, Throwable pThrowable)
  {
    super(pMessage, pOriginator, pThrowable);
  }

  //-------------------------------------
  @Override
  public String getIdentifier()
  {
    // Written as the first field of every log line, so info lines can be told apart from the other
    // kinds by it.
    return INFO_LOG_ID;
  }
}
