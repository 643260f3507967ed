package atg.repository.nucleus;

/**
 * Another name for a repository in a RepositoryContainerService: the
 * configurations of the aliased repository also stand under the alias.
 */
public class RepositoryNameAlias
{
  String mAlias;
  String mAliasedRepositoryName;

  /** The other name */
  public void setAlias(String pAlias) { mAlias = pAlias; }
  public String getAlias() { return mAlias; }

  /** The name of the repository whose configurations the alias shares */
  public void setAliasedRepositoryName(String pName) { mAliasedRepositoryName = pName; }
  public String getAliasedRepositoryName() { return mAliasedRepositoryName; }

  /**
   * Prints as "alias=name", e.g. "products=ProductCatalog"; either side shows "null" when unset.
   */
  public String toString() { return mAlias + "=" + mAliasedRepositoryName; }
}
