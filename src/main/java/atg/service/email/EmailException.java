package atg.service.email;

/**
 * Thrown when an e-mail cannot be sent, read or examined.
 */
public class EmailException
  extends Exception
{
  public EmailException() {}

  public EmailException(String pMessage)
  {
    super(pMessage);
  }

  public EmailException(String pMessage, Throwable pSourceException)
  {
    super(pMessage, pSourceException);
  }

  public EmailException(Throwable pSourceException)
  {
    super(pSourceException);
  }

  /** Returns the exception that caused this one, or null */
  public Throwable getSourceException()
  {
    // Same as getCause(), so any constructor taking a Throwable sets it.
    return getCause();
  }
}
