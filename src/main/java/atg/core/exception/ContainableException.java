package atg.core.exception;

/**
 * An exception that may carry another exception, its source, as the
 * reason it was thrown. Implemented by exceptions that cannot extend
 * ContainerException because they must extend another class.
 */
public interface ContainableException
{
  public static String CLASS_VERSION = "$Id$";

  /** Returns the exception this one wraps, or null. */
  public Throwable getSourceException();
}
