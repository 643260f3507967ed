package atg.service.pipeline;

/**
 * Thrown when a pipeline chain cannot be run, or a processor of it throws.
 */
public class RunProcessException
  extends Exception
{
  public RunProcessException(String pMessage)
  {
    super(pMessage);
  }

  public RunProcessException(Throwable pSourceException)
  {
    // The message is the cause's toString; a null cause gives a null message rather than an
    // exception.
    super(pSourceException == null ? null : pSourceException.toString(), pSourceException);
  }

  public RunProcessException(String pMessage, Throwable pSourceException)
  {
    super(pMessage, pSourceException);
  }
}
