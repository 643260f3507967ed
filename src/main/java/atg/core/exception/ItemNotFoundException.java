package atg.core.exception;

/**
 * Thrown when an item that was asked for (a property, a constructor, a named entry) could not be found or reached.
 */
public class ItemNotFoundException extends ContainerException
{
  public static String CLASS_VERSION = "$Id$";

  public ItemNotFoundException()
  {
    super();
  }

  public ItemNotFoundException(String pMessage)
  {
    super(pMessage);
  }

  public ItemNotFoundException(Throwable pSourceException)
  {
    // The source's toString becomes the message.
    super(pSourceException);
  }
}
