package atg.repository;

/**
 * Thrown when an item is added with an id another item of the repository
 * has already.
 */
public class DuplicateIdException extends RepositoryException
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * @param pId the id that is taken
   */
  public DuplicateIdException(String pId)
  {
    super("An item with id " + pId + " exists already");
    // Records the id on the exception as well as in the message.
    setId(pId);
  }
}
