package atg.repository.dp;

/**
 * A service that gives the key of the current context (such as a site id
 * or a locale) by which derivation methods choose among values.
 */
public interface RepositoryKeyService
{
  /**
   * Interface fields are implicitly final, so this cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the key of the current context, or null if there is none */
  public Object getRepositoryKey();
}
