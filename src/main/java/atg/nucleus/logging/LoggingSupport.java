package atg.nucleus.logging;

//-------------------------------------
/**
 * A base class for helper objects that log through the ApplicationLogging
 * of another object (their owner, e.g. a repository): the flags and log
 * methods, the vlog* methods included, delegate to that logging. With no
 * logging set every level is off and nothing is logged.
 */
public class LoggingSupport extends VariableArgumentApplicationLoggingImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /** The logging delegated to */
  ApplicationLogging mLogging;

  //-------------------------------------
  public LoggingSupport ()
  {
  }

  public LoggingSupport (ApplicationLogging pLogging)
  {
    mLogging = pLogging;
  }

  //-------------------------------------
  /** Sets the logging delegated to */
  public void setLogging (ApplicationLogging pLogging)
  {
    // No flag is stored here. Every flag and log call goes to whichever logging is set at that
    // moment.
    mLogging = pLogging;
  }

  /** Returns the logging delegated to */
  public ApplicationLogging getLogging ()
  {
    return mLogging;
  }

  //-------------------------------------
  @Override
  protected ApplicationLogging getLoggingForVlogging ()
  {
    // The vlog methods log through this object, so they pass the null checks below and reach
    // mLogging. With none set, they do nothing.
    return this;
  }

  //-------------------------------------
  // flags
  //-------------------------------------

  @Override
  public boolean isLoggingInfo () { return mLogging != null && mLogging.isLoggingInfo(); }
  /**
   * With no logging set, setting a flag is dropped, and the matching is-method keeps returning
   * false.
   */
  @Override
  public void setLoggingInfo (boolean pLogging) { if (mLogging != null) mLogging.setLoggingInfo(pLogging); }
  @Override
  public boolean isLoggingWarning () { return mLogging != null && mLogging.isLoggingWarning(); }
  @Override
  public void setLoggingWarning (boolean pLogging) { if (mLogging != null) mLogging.setLoggingWarning(pLogging); }
  @Override
  public boolean isLoggingError () { return mLogging != null && mLogging.isLoggingError(); }
  @Override
  public void setLoggingError (boolean pLogging) { if (mLogging != null) mLogging.setLoggingError(pLogging); }
  @Override
  public boolean isLoggingDebug () { return mLogging != null && mLogging.isLoggingDebug(); }
  @Override
  public void setLoggingDebug (boolean pLogging) { if (mLogging != null) mLogging.setLoggingDebug(pLogging); }

  //-------------------------------------
  // log methods
  //-------------------------------------

  @Override
  public void logInfo (String pMessage) { if (mLogging != null) mLogging.logInfo(pMessage); }
  @Override
  public void logInfo (Throwable pThrowable) { if (mLogging != null) mLogging.logInfo(pThrowable); }
  @Override
  public void logInfo (String pMessage, Throwable pThrowable) { if (mLogging != null) mLogging.logInfo(pMessage, pThrowable); }
  @Override
  public void logWarning (String pMessage) { if (mLogging != null) mLogging.logWarning(pMessage); }
  @Override
  public void logWarning (Throwable pThrowable) { if (mLogging != null) mLogging.logWarning(pThrowable); }
  @Override
  public void logWarning (String pMessage, Throwable pThrowable) { if (mLogging != null) mLogging.logWarning(pMessage, pThrowable); }
  @Override
  public void logError (String pMessage) { if (mLogging != null) mLogging.logError(pMessage); }
  @Override
  public void logError (Throwable pThrowable) { if (mLogging != null) mLogging.logError(pThrowable); }
  @Override
  public void logError (String pMessage, Throwable pThrowable) { if (mLogging != null) mLogging.logError(pMessage, pThrowable); }
  @Override
  public void logDebug (String pMessage) { if (mLogging != null) mLogging.logDebug(pMessage); }
  @Override
  public void logDebug (Throwable pThrowable) { if (mLogging != null) mLogging.logDebug(pThrowable); }
  @Override
  public void logDebug (String pMessage, Throwable pThrowable) { if (mLogging != null) mLogging.logDebug(pMessage, pThrowable); }
}
