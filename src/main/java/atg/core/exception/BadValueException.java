package atg.core.exception;

/**
 * Thrown when a value could not be applied, for example to a property.
 */
public class BadValueException extends ContainerException
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Carries only a message, with no source exception.
   */
  public BadValueException(String pMessage)
  {
    super(pMessage);
  }
}
