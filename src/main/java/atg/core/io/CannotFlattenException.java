package atg.core.io;

/**
 * Thrown by {@link Flatten} when the object, or an object inside it, is of a type Flatten cannot write.
 */
public class CannotFlattenException extends RuntimeException
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Unchecked, so callers of flatten need not declare it.
   */
  public CannotFlattenException()
  {
    super();
  }

  public CannotFlattenException(String pMessage)
  {
    super(pMessage);
  }
}
