package atg.nucleus.logging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

//-------------------------------------
/**
 * A stand-alone ApplicationLoggingSender for objects that are not Nucleus
 * components: it keeps the logging flags and a list of LogListeners, and
 * sends each message as a LogEvent whose originator is the logging
 * identifier. Info, warning and error are on by default; debug and trace
 * are off.
 */
public class ApplicationLoggingImpl extends VariableArgumentApplicationLoggingImpl
  implements ApplicationLoggingSender, TraceApplicationLogging
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  static final LogListener[] EMPTY_LOG_LISTENER_ARRAY = new LogListener[0];

  /** The log listeners */
  final List<LogListener> mLogListeners = new CopyOnWriteArrayList<LogListener>();

  /**
   * Info, warning and error are on by default; debug and trace are off.
   */
  boolean mLoggingInfo = true;
  boolean mLoggingWarning = true;
  boolean mLoggingError = true;
  boolean mLoggingDebug = false;
  boolean mLoggingTrace = false;

  /** The originator of the events sent */
  String mLoggingIdentifier;

  //-------------------------------------
  public ApplicationLoggingImpl ()
  {
  }

  /**
   * Constructs a logging whose events name pLoggingIdentifier as their
   * originator.
   */
  public ApplicationLoggingImpl (String pLoggingIdentifier)
  {
    mLoggingIdentifier = pLoggingIdentifier;
  }

  //-------------------------------------
  // property: loggingIdentifier
  //-------------------------------------

  /** Sets the originator of the events sent */
  public void setLoggingIdentifier (String pLoggingIdentifier)
  {
    mLoggingIdentifier = pLoggingIdentifier;
  }

  /** Returns the originator of the events sent; the class name if unset */
  public String getLoggingIdentifier ()
  {
    // A plain instance is identified as "atg.nucleus.logging.ApplicationLoggingImpl"; a subclass
    // gives its own name.
    return (mLoggingIdentifier == null) ? getClass().getName() : mLoggingIdentifier;
  }

  //-------------------------------------
  // ApplicationLoggingSender
  //-------------------------------------

  @Override
  public void addLogListener (LogListener pListener)
  {
    // Null is ignored, so sendLogEvent never meets a null listener. A listener added twice gets
    // each event twice, and removeLogListener removes one occurrence.
    if (pListener != null)
      mLogListeners.add(pListener);
  }

  @Override
  public void removeLogListener (LogListener pListener)
  {
    mLogListeners.remove(pListener);
  }

  @Override
  public LogListener[] getLogListeners ()
  {
    // This returns a new array, empty but never null when there are no listeners. Changing the
    // array does not change the listeners.
    return mLogListeners.toArray(EMPTY_LOG_LISTENER_ARRAY);
  }

  /** Replaces the log listeners */
  public void setLogListeners (LogListener[] pListeners)
  {
    mLogListeners.clear();
    // Null elements are dropped by addLogListener.
    if (pListeners != null)
      for (LogListener listener : pListeners)
        addLogListener(listener);
  }

  @Override
  public int getLogListenerCount ()
  {
    return mLogListeners.size();
  }

  @Override
  public void sendLogEvent (LogEvent pLogEvent)
  {
    // Iteration runs over a snapshot, so a listener may add or remove listeners while an event is
    // delivered. The change applies from the next event. An exception from a listener stops
    // delivery to the rest and reaches the log call.
    for (LogListener listener : mLogListeners)
      listener.logEvent(pLogEvent);
  }

  //-------------------------------------
  // flags
  //-------------------------------------

  @Override
  public boolean isLoggingInfo () { return mLoggingInfo; }
  @Override
  public void setLoggingInfo (boolean pLogging) { mLoggingInfo = pLogging; }
  @Override
  public boolean isLoggingWarning () { return mLoggingWarning; }
  @Override
  public void setLoggingWarning (boolean pLogging) { mLoggingWarning = pLogging; }
  @Override
  public boolean isLoggingError () { return mLoggingError; }
  @Override
  public void setLoggingError (boolean pLogging) { mLoggingError = pLogging; }
  @Override
  public boolean isLoggingDebug () { return mLoggingDebug; }
  @Override
  public void setLoggingDebug (boolean pLogging) { mLoggingDebug = pLogging; }
  @Override
  public boolean isLoggingTrace () { return mLoggingTrace; }
  @Override
  public void setLoggingTrace (boolean pLogging) { mLoggingTrace = pLogging; }

  //-------------------------------------
  // log methods
  //-------------------------------------

  @Override
  public void logInfo (String pMessage) { logInfo(pMessage, null); }
  @Override
  public void logInfo (Throwable pThrowable) { logInfo(null, pThrowable); }
  /**
   * The log methods do not test the flags: logInfo sends even when info is off, and the same holds
   * for the other levels. Callers test the flag first. The Throwable-only forms send a null
   * message.
   */
  @Override
  public void logInfo (String pMessage, Throwable pThrowable) {
    sendLogEvent(new InfoLogEvent(pMessage, getLoggingIdentifier(), pThrowable));
  }

  @Override
  public void logWarning (String pMessage) { logWarning(pMessage, null); }
  @Override
  public void logWarning (Throwable pThrowable) { logWarning(null, pThrowable); }
  @Override
  public void logWarning (String pMessage, Throwable pThrowable) {
    sendLogEvent(new WarningLogEvent(pMessage, getLoggingIdentifier(), pThrowable));
  }

  @Override
  public void logError (String pMessage) { logError(pMessage, null); }
  @Override
  public void logError (Throwable pThrowable) { logError(null, pThrowable); }
  @Override
  public void logError (String pMessage, Throwable pThrowable) {
    sendLogEvent(new ErrorLogEvent(pMessage, getLoggingIdentifier(), pThrowable));
  }

  @Override
  public void logDebug (String pMessage) { logDebug(pMessage, null); }
  @Override
  public void logDebug (Throwable pThrowable) { logDebug(null, pThrowable); }
  @Override
  public void logDebug (String pMessage, Throwable pThrowable) {
    sendLogEvent(new DebugLogEvent(pMessage, getLoggingIdentifier(), pThrowable));
  }

  @Override
  public void logTrace (String pMessage) { logTrace(pMessage, null); }
  @Override
  public void logTrace (Throwable pThrowable) { logTrace(null, pThrowable); }
  @Override
  public void logTrace (String pMessage, Throwable pThrowable) {
    sendLogEvent(new TraceLogEvent(pMessage, getLoggingIdentifier(), pThrowable));
  }

  //-------------------------------------
  @Override
  protected ApplicationLogging getLoggingForVlogging ()
  {
    // This object itself serves as the logging behind the inherited variable-argument methods.
    return this;
  }
}
