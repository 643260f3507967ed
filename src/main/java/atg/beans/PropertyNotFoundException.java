package atg.beans;

/**
 * Thrown when a property of a bean, or of a dynamic bean, cannot be
 * found, read or written.
 */
public class PropertyNotFoundException
  extends Exception
{
  /**
   * Fixed serialVersionUID keeps the serialized form of this exception readable across compatible
   * changes.
   */
  static final long serialVersionUID = -4529832917345712034L;

  //-------------------------------------
  /**
   * Constructs a PropertyNotFoundException with no detail message.
   */
  public PropertyNotFoundException()
  {
    super();
  }

  //-------------------------------------
  /**
   * Constructs a PropertyNotFoundException with the given detail message.
   */
  public PropertyNotFoundException(String pMessage)
  {
    super(pMessage);
  }

  //-------------------------------------
  /**
   * Constructs a PropertyNotFoundException with the given detail message
   * and the exception that caused it.
   */
  public PropertyNotFoundException(String pMessage, Throwable pCause)
  {
    super(pMessage, pCause);
  }

  //-------------------------------------
  /**
   * Returns the exception that caused this one, or null.
   */
  public Throwable getSourceException()
  {
    // Same as getCause(). It is null when the exception was built without a cause.
    return getCause();
  }
}
