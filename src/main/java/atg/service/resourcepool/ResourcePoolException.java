package atg.service.resourcepool;

/**
 * Thrown by a ResourcePool when a resource cannot be created, checked out
 * or checked in.
 */
public class ResourcePoolException
  extends Exception
{
  public ResourcePoolException() {}

  public ResourcePoolException(String pMessage)
  {
    super(pMessage);
  }

  public ResourcePoolException(String pMessage, Throwable pSourceException)
  {
    super(pMessage, pSourceException);
  }

  public ResourcePoolException(Throwable pSourceException)
  {
    super(pSourceException);
  }

  /** Returns the exception that caused this one, or null */
  public Throwable getSourceException()
  {
    return getCause();
  }
}
