package atg.nucleus.logging;

//-------------------------------------
/**
 * An ApplicationLogging, trace level included, that sends its messages as
 * LogEvents to a list of LogListeners.
 */
public interface ApplicationLoggingSender extends TraceApplicationLogging
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/logging/ApplicationLoggingSender.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** Adds a listener that receives the log events */
  public void addLogListener (LogListener pListener);

  /** Removes a log event listener */
  public void removeLogListener (LogListener pListener);

  /** Returns the log listeners, never null */
  public LogListener[] getLogListeners ();

  /** Returns the number of log listeners */
  public int getLogListenerCount ();

  /** Sends the event to each of the log listeners */
  public void sendLogEvent (LogEvent pLogEvent);
}
