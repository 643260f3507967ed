package atg.nucleus.logging;

//-------------------------------------
/**
 * This class represents an error log event.
 */
public class ErrorLogEvent
  extends LogEvent
{
  public static String CLASS_VERSION = "$Id$";

  //-------------------------------------
  static final String ERROR_LOG_ID = "**** Error";

  //-------------------------------------
  /**
   * Constructor.
   */
  public ErrorLogEvent(String pMessage)
  {
    super(pMessage);
  }

  public ErrorLogEvent(String pMessage, String pOriginator)
  {
    super(pMessage, pOriginator);
  }

  public ErrorLogEvent(String pMessage, Throwable pThrowable)
  {
    super(pMessage, pThrowable);
  }

  /**
   * Every constructor passes straight to LogEvent, which records the current time and thread.
   */
  public ErrorLogEvent(String pMessage, String pOriginator, Throwable pThrowable)
  {
    super(pMessage, pOriginator, pThrowable);
  }

  //-------------------------------------
  @Override
  public String getIdentifier()
  {
    // Written as the first field of every log line, so error lines can be told apart from the
    // other kinds by it.
    return ERROR_LOG_ID;
  }
}
