package atg.core.exception;

/**
 * An exception that may carry another exception, its source, as the
 * reason it was thrown. Implemented by exceptions that cannot extend
 * ContainerException because they must extend another class.
 */
public interface ContainableException
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/exception/ContainableException.java#2 $$Change: 878943 $";

  /** Returns the exception this one wraps, or null. */
  public Throwable getSourceException();
}
