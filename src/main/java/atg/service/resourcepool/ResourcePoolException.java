package atg.service.resourcepool;

/**
 * Thrown by a ResourcePool when a resource cannot be created, checked out
 * or checked in.
 */
public class ResourcePoolException
  extends Exception
{
  /**
   * No message and no cause; when wrapping a failure, the two-argument form keeps the cause
   * chained.
   */
  public ResourcePoolException() {}

  public ResourcePoolException(String pMessage)
  {
    super(pMessage);
  }

  public ResourcePoolException(String pMessage, Throwable pSourceException)
  {
    super(pMessage, pSourceException);
  }
}
