package atg.repository;

/**
 * A repository that enforces access control on the items, item descriptors and properties of a
 * repository it wraps.
 */
public interface SecuredRepository extends Repository
{
  /**
   * Returns the repository whose items this one secures.
   */
  public Repository getRepository();
}
