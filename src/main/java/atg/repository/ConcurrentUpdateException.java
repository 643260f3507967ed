package atg.repository;

/**
 * Thrown when an item cannot be changed because another transaction is
 * changing it at the same time.
 */
public class ConcurrentUpdateException extends RepositoryException
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Carries only a message; unlike DuplicateIdException, no id is recorded.
   */
  public ConcurrentUpdateException(String pMessage)
  {
    super(pMessage);
  }
}
