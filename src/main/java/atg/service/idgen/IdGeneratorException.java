package atg.service.idgen;

/**
 * Thrown when an id cannot be generated or an id space cannot be added.
 */
public class IdGeneratorException
  extends Exception
{
  public IdGeneratorException(String pMessage)
  {
    super(pMessage);
  }

  public IdGeneratorException(Throwable pSourceException)
  {
    // The message is the cause's toString(). A null cause gives a null message and no cause.
    super(pSourceException == null ? null : pSourceException.toString(), pSourceException);
  }
}
