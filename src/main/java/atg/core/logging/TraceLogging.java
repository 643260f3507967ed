package atg.core.logging;

/**
 * Logging of trace messages, the level below debug.
 */
public interface TraceLogging
{
  public static final String CLASS_VERSION = "$Id$";

  /** True if trace messages are logged. */
  public boolean isLoggingTrace();

  /** Sets whether trace messages are logged. */
  public void setLoggingTrace(boolean pLoggingTrace);

  /**
   * Check isLoggingTrace first, so the message is not built when tracing is off.
   */
  public void logTrace(String pMessage);

  /**
   * Logs the throwable at trace level.
   */
  public void logTrace(Throwable pThrowable);

  /**
   * Logs the message together with the throwable at trace level.
   */
  public void logTrace(String pMessage, Throwable pThrowable);
}
