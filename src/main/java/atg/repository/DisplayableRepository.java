package atg.repository;

/**
 * A repository that has a name to show to people, which may differ from
 * its repository name.
 */
public interface DisplayableRepository
{
  /**
   * Interface fields are implicitly public, static and final, so this cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the name of the repository to show to people */
  public String getRepositoryDisplayName();
}
