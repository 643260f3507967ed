package atg.repository.content;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * The query builder of a content repository view: it adds queries for the
 * items within folders.
 */
public interface ContentQueryBuilder extends QueryBuilder {
  /**
   * Interface fields are implicitly final, so this version string can not be reassigned.
   */
  public static String CLASS_VERSION = "$Id$";

  /** A query of the items in the folders of pFolderIds or in folders below them */
  public Query createInFoldersQuery(String[] pFolderIds) throws RepositoryException;
}
