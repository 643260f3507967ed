package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.UnsupportedFeatureException;
import atg.repository.content.ContentQueryBuilder;
import atg.repository.content.FolderItem;

import java.util.Arrays;

/**
 * Matches the items of a content repository that lie in one of a list of
 * folders, or in a folder below one of them.
 */
public class InFoldersQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  String[] mFolderIds;

  public InFoldersQuery(QueryBuilderImpl pBuilder, String[] pFolderIds) {
    super(pBuilder);
    // A null list becomes empty, and an empty list matches nothing.
    mFolderIds = (pFolderIds == null) ? new String[0] : pFolderIds;
  }

  /** Returns the ids of the folders */
  public String[] getFolderIds() { return mFolderIds; }

  public Boolean match(Object pTarget) {
    // An item that is not a FolderItem is a definite FALSE, not unknown.
    if (!(pTarget instanceof FolderItem))
      return Boolean.FALSE;
    String[] ancestors = ((FolderItem) pTarget).getAncestorFolderIds();
    // Matches when any ancestor id is listed, so a listed folder also covers folders nested deeper
    // below it; null ancestors mean no match.
    for (int i = 0; ancestors != null && i < ancestors.length; i++)
      if (Arrays.asList(mFolderIds).contains(ancestors[i]))
        return Boolean.TRUE;
    return Boolean.FALSE;
  }

  public String toString() {
    return "IN FOLDERS " + Arrays.asList(mFolderIds);
  }

  /** Makes this query again with pBuilder, which must be a ContentQueryBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    // Only a content query builder can make this query; any other builder raises
    // UnsupportedFeatureException.
    if (!(pBuilder instanceof ContentQueryBuilder))
      throw new UnsupportedFeatureException("in-folders queries need a ContentQueryBuilder");
    return ((ContentQueryBuilder) pBuilder).createInFoldersQuery(mFolderIds);
  }
}
