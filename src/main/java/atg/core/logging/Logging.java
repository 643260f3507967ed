package atg.core.logging;

/**
 * The error logging a utility class (such as ExpiringMap) needs from
 * whoever uses it, without depending on the component container.
 */
public interface Logging
{
  /**
   * Interface fields are implicitly public static final; this one holds only the version-control
   * keyword string.
   */
  public static final String CLASS_VERSION = "$Id$";

  /** True if errors are logged. */
  public boolean isLoggingError();

  /** Logs an error. */
  public void logError(Throwable pThrowable);
}
