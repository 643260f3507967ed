package atg.repository;

/**
 * Thrown when a repository, view or property type does not support the
 * operation asked of it.
 */
public class UnsupportedFeatureException extends RepositoryException
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * A RepositoryException, so code catching that catches this as well.
   */
  public UnsupportedFeatureException()
  {
    super();
  }

  public UnsupportedFeatureException(String pMessage)
  {
    super(pMessage);
  }
}
