package atg.core.exception;

/**
 * Thrown when a value could not be applied, for example to a property.
 */
public class BadValueException extends ContainerException
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/exception/BadValueException.java#2 $$Change: 878943 $";

  public BadValueException(String pMessage)
  {
    super(pMessage);
  }
}
