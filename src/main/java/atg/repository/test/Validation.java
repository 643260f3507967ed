package atg.repository.test;

import atg.repository.RepositoryException;

/**
 * Interface definition for a TestComponent which performs validation on data
 * objects (typically RepositoryItems or other types of data).
 *
 */
public interface Validation
{
  /**
   * Implementations signal a failed check with ValidationException, or with RepositoryException
   * when repository access fails.
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/test/Validation.java#2 $$Change: 878943 $";

  public void validate(Object pObj) throws ValidationException,RepositoryException;
}
