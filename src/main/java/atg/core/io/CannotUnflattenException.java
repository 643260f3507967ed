package atg.core.io;

/**
 * Thrown by {@link Flatten} when the flattened bytes cannot be turned back into an object.
 */
public class CannotUnflattenException extends java.io.IOException
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/CannotUnflattenException.java#2 $$Change: 878943 $";

  public CannotUnflattenException()
  {
    super();
  }

  public CannotUnflattenException(String pMessage)
  {
    super(pMessage);
  }
}
