package atg.repository.content;

import atg.beans.DynamicPropertyDescriptor;
import atg.repository.Query;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.groups.GroupProperties;
import atg.repository.query.InFoldersQuery;
import atg.repository.query.PropertyQueryExpression;
import atg.repository.query.QueryBuilderImpl;

/**
 * The query builder of a ContentRepositoryView: it checks property names
 * against the view's item descriptor and the group properties of its
 * repository, and makes in-folders queries.
 */
public class GroupQueryBuilder extends QueryBuilderImpl implements ContentQueryBuilder {
  public static String CLASS_VERSION = "$Id$";

  RepositoryItemDescriptor mItemDescriptor;
  GroupProperties mGroupProperties;

  /** @param pGroupProperties the group properties of the repository, or null */
  public GroupQueryBuilder(RepositoryItemDescriptor pItemDescriptor, GroupProperties pGroupProperties) {
    // No descriptor goes to the superclass; viewItemDescriptor supplies it instead.
    super(null);
    mItemDescriptor = pItemDescriptor;
    mGroupProperties = pGroupProperties;
  }

  @Override
  protected RepositoryItemDescriptor viewItemDescriptor() {
    return mItemDescriptor;
  }

  /** A property of the items, or a group property */
  @Override
  public QueryExpression createPropertyQueryExpression(String pPropertyName) throws RepositoryException {
    RepositoryItemDescriptor groups = (mGroupProperties == null) ? null : mGroupProperties.getItemDescriptor();
    // A property of the item wins over a group property of the same name. Without group
    // properties, or without a group descriptor, the superclass handles every name.
    DynamicPropertyDescriptor pd = (groups == null || mItemDescriptor.hasProperty(pPropertyName)) ? null
      : groups.getPropertyDescriptor(pPropertyName);
    if (pd == null)
      return super.createPropertyQueryExpression(pPropertyName);
    // A group property gets an expression whose descriptor comes from the group item descriptor.
    return new PropertyQueryExpression(this, null, pPropertyName, pd);
  }

  public Query createInFoldersQuery(String[] pFolderIds) throws RepositoryException {
    // The folder ids are passed as given; the query covers the folders and the folders below them.
    return new InFoldersQuery(this, pFolderIds);
  }
}
