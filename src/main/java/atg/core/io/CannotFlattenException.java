package atg.core.io;

/**
 * Thrown by {@link Flatten} when the object, or an object inside it, is of a type Flatten cannot write.
 */
public class CannotFlattenException extends java.io.IOException
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/CannotFlattenException.java#2 $$Change: 878943 $";

  public CannotFlattenException()
  {
    super();
  }

  public CannotFlattenException(String pMessage)
  {
    super(pMessage);
  }
}
