package atg.nucleus.logging;

//-------------------------------------
/**
 * This class represents a debug log event.
 */
public class DebugLogEvent
  extends LogEvent
{
  public static String CLASS_VERSION = "$Id$";

  //-------------------------------------
  static final String DEBUG_LOG_ID = "**** debug";

  //-------------------------------------
  /**
   * Constructor.
   */
  public DebugLogEvent(String pMessage)
  {
    super(pMessage);
  }

  public DebugLogEvent(String pMessage, String pOriginator)
  {
    super(pMessage, pOriginator);
  }

  public DebugLogEvent(String pMessage, Throwable pThrowable)
  {
    super(pMessage, pThrowable);
  }

  /**
   * Every constructor passes straight to LogEvent, which records the current time and thread.
   */
  public DebugLogEvent(String pMessage, String pOriginator, Throwable pThrowable)
  {
    super(pMessage, pOriginator, pThrowable);
  }

  //-------------------------------------
  @Override
  public String getIdentifier()
  {
    // Written as the first field of every log line, so debug lines can be told apart from the
    // other kinds by it.
    return DEBUG_LOG_ID;
  }
}
