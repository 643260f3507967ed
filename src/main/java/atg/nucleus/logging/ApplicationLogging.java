package atg.nucleus.logging;

//-------------------------------------
/**
 * The logging interface of an application object: one enable flag and three
 * log methods for each of the info, warning, error and debug levels. The
 * caller is expected to test the flag before building a message, e.g.
 * <code>if (isLoggingDebug()) logDebug("...");</code>
 */
public interface ApplicationLogging
{
  /**
   * Interface fields are implicitly public, static and final. The four flags are independent:
   * enabling debug does not enable info, warning or error. A log method gets no help from its flag
   * unless the caller tests it or an implementation does.
   */
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /** Returns true if info messages are to be logged */
  public boolean isLoggingInfo ();

  /** Sets whether info messages are to be logged */
  public void setLoggingInfo (boolean pLogging);

  /** Returns true if warning messages are to be logged */
  public boolean isLoggingWarning ();

  /** Sets whether warning messages are to be logged */
  public void setLoggingWarning (boolean pLogging);

  /** Returns true if error messages are to be logged */
  public boolean isLoggingError ();

  /** Sets whether error messages are to be logged */
  public void setLoggingError (boolean pLogging);

  /** Returns true if debug messages are to be logged */
  public boolean isLoggingDebug ();

  /** Sets whether debug messages are to be logged */
  public void setLoggingDebug (boolean pLogging);

  //-------------------------------------
  /** Logs an info message */
  public void logInfo (String pMessage);

  /** Logs an info message carrying a Throwable */
  public void logInfo (Throwable pThrowable);

  /** Logs an info message with a Throwable */
  public void logInfo (String pMessage, Throwable pThrowable);

  /** Logs a warning message */
  public void logWarning (String pMessage);

  /** Logs a warning message carrying a Throwable */
  public void logWarning (Throwable pThrowable);

  /** Logs a warning message with a Throwable */
  public void logWarning (String pMessage, Throwable pThrowable);

  /** Logs an error message */
  public void logError (String pMessage);

  /** Logs an error message carrying a Throwable */
  public void logError (Throwable pThrowable);

  /** Logs an error message with a Throwable */
  public void logError (String pMessage, Throwable pThrowable);

  /** Logs a debug message */
  public void logDebug (String pMessage);

  /** Logs a debug message carrying a Throwable */
  public void logDebug (Throwable pThrowable);

  /** Logs a debug message with a Throwable */
  public void logDebug (String pMessage, Throwable pThrowable);
}
