package atg.repository;

/**
 * A query builder of items whose ids are composite keys: it matches items by their keys, and
 * content items by the keys of their folders.
 */
public interface CompositeIdQueryBuilder extends QueryBuilder
{
  /** Makes a query of the items whose id is one of the keys */
  public Query createIdMatchingQuery(CompositeKey[] pIds) throws RepositoryException;

  /** Makes a query of the content items in one of the folders of the keys */
  public Query createInFoldersQuery(CompositeKey[] pFolderIds) throws RepositoryException;
}
