package atg.nucleus.logging;

//-------------------------------------
/**
 * This class represents an info log event.
 */
public class InfoLogEvent
  extends LogEvent
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/logging/InfoLogEvent.java#2 $$Change: 878943 $";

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

  public InfoLogEvent(String pMessage, String pOriginator, Throwable pThrowable)
  {
    super(pMessage, pOriginator, pThrowable);
  }

  //-------------------------------------
  @Override
  public String getIdentifier()
  {
    return INFO_LOG_ID;
  }
}
