/*
 * Defines the log event type for trace-level messages: each constructor hands its arguments
 * unchanged to the matching LogEvent constructor, and getIdentifier reports a fixed label.
 */
package atg.nucleus.logging;

//-------------------------------------
/**
 * This class represents a trace log event.
 */
public class TraceLogEvent
  extends LogEvent
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/logging/TraceLogEvent.java#2 $$Change: 878943 $";

  //-------------------------------------
  static final String TRACE_LOG_ID = "**** trace";

  //-------------------------------------
  /**
   * Constructor.
   */
  public TraceLogEvent(String pMessage)
  {
    super(pMessage);
  }

  public TraceLogEvent(String pMessage, String pOriginator)
  {
    super(pMessage, pOriginator);
  }

  public TraceLogEvent(String pMessage, Throwable pThrowable)
  {
    super(pMessage, pThrowable);
  }
  
  public TraceLogEvent(String pMessage, String pOriginator, Throwable pThrowable)
  {
    super(pMessage, pOriginator, pThrowable);
  }
  //-------------------------------------
  @Override
  public String getIdentifier()
  {
    // Every instance returns this same constant, whichever of the four constructors built it.
    return TRACE_LOG_ID;
  }
}
