package atg.nucleus.logging;

//-------------------------------------
/**
 * An ApplicationLogging, trace level included, that sends its messages as
 * LogEvents to a list of LogListeners.
 */
public interface ApplicationLoggingSender extends TraceApplicationLogging
{
  /**
   * Interface fields are implicitly static and final. ApplicationLoggingImpl returns an empty
   * listener array, never null, when there are no listeners.
   */
  public static String CLASS_VERSION =
    "$Id$";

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
