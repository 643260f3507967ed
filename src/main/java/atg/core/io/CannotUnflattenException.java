package atg.core.io;

/**
 * Thrown by {@link Flatten} when the flattened bytes cannot be turned back into an object.
 */
public class CannotUnflattenException extends RuntimeException
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Unchecked, so callers of unflatten need not declare it.
   */
  public CannotUnflattenException()
  {
    super();
  }

  public CannotUnflattenException(String pMessage)
  {
    super(pMessage);
  }
}
