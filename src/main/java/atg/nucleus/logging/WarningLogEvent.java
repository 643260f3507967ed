package atg.nucleus.logging;

//-------------------------------------
/**
 * This class represents a warning log event.
 */
public class WarningLogEvent
  extends LogEvent
{
  public static String CLASS_VERSION = "$Id$";

  //-------------------------------------
  static final String WARNING_LOG_ID = "**** Warning";

  //-------------------------------------
  /**
   * Constructor.
   */
  public WarningLogEvent(String pMessage)
  {
    // The constructors only pass through. The class alone fixes the level.
    super(pMessage);
  }

  public WarningLogEvent(String pMessage, String pOriginator)
  {
    super(pMessage, pOriginator);
  }

  public WarningLogEvent(String pMessage, Throwable pThrowable)
  {
    super(pMessage, pThrowable);
  }

  public WarningLogEvent(String pMessage, String pOriginator, Throwable pThrowable)
  {
    super(pMessage, pOriginator, pThrowable);
  }

  //-------------------------------------
  @Override
  public String getIdentifier()
  {
    // Every warning event reports the same identifier, whatever its message or originator.
    return WARNING_LOG_ID;
  }
}
