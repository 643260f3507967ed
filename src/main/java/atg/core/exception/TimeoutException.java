package atg.core.exception;

/**
 * Thrown when an operation did not complete in the time allowed.
 */
public class TimeoutException extends ContainerException
{
  public static String CLASS_VERSION = "$Id$";

  public TimeoutException()
  {
    super();
  }

  public TimeoutException(String pMessage)
  {
    super(pMessage);
  }

  /**
   * The source's toString becomes the message; the two-argument form keeps its own message.
   */
  public TimeoutException(Throwable pSourceException)
  {
    super(pSourceException);
  }

  public TimeoutException(String pMessage, Throwable pSourceException)
  {
    super(pMessage, pSourceException);
  }
}
