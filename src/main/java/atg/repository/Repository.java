package atg.repository;

/**
 * A generic API for a data store.
 * <p>
 * A Repository is a data store that can be accessed via
 * a format-neutral API. The data items in a Repository are
 * structured as RepositoryItem objects.
 * <p>
 * Item types are named and described by an ItemDescriptor which
 * defines the set of properties associated with the item-type and
 * the corresponding data-types of these properties.
 * <p>Repository expresses an API for an item-oriented model
 * of data access and views of these items.
 *
 * @see RepositoryItem
 * @see RepositoryView
 */

public interface Repository extends RepositoryViewContainer
{

  /**
   * Item lookups and descriptor lookups throw RepositoryException. The view names are root views,
   * and the default view name may not be bound to any view.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/Repository.java#2 $$Change: 878943 $";

  /**
   * Return the name of the Repository.
   * <p>
   * @return the name of the Repository
   */
  public String getRepositoryName () ;

  /**
   * Retrieve a RepositoryItem.
   * @param pItemId the id of the item.
   * @return a data item.
   */
  RepositoryItem getItem (String pItemId)
    throws RepositoryException;

  /**
   * Retrieve a RepositoryItem.
   * @param pId the id of the item.
   * @param pItemDescriptorName the name of the item-descriptor.
   * @return a data item.
   */
  RepositoryItem getItem (String pId, String pItemDescriptorName)
    throws RepositoryException;

  /**
   * Retrieve several RepositoryItems.
   * @param pIds the ids of the items.
   * @return the data items.
   */
  RepositoryItem [] getItems (String [] pIds)
    throws RepositoryException;

  /**
   * Retrieve several RepositoryItems.
   * @param pPids the ids of the items.
   * @param pItemDescriptorName the name of the item-descriptor.
   * @return the data items.
   */
  RepositoryItem [] getItems (String [] pPids, String pItemDescriptorName)
    throws RepositoryException;

  /**
   * Return the name of the default (or "root")
   * view for this Repository. Note that this name might not be
   * assigned to any particular view.
   * <p>
   * @return the name of the default repository view
   */
  String getDefaultViewName ();

  /**
   * Return an array of all of the (root) view-names associated
   * with this repository.
   */
  @Override
  String [] getViewNames ();

  /**
   * Retrieve the named repository view.
   * @param pViewName the view-name
   * @return the repository view associated with the given view name
   */
  @Override
  RepositoryView 	getView (String pViewName)
      throws RepositoryException;

  /**
   * Return the repository "view" associated with the given
   * item descriptor. This is the "root" view for this item-descriptor.
   * @param pItemDescriptor
   * @return the repository view associated with the item descriptor
   */
  RepositoryView getView (RepositoryItemDescriptor pItemDescriptor)
    throws RepositoryException;

  /**
   * Returns the names of all the Item Descriptors defined by this repository.
   * <p>
   *
   * @return array of item descriptor names.
   */
  String [] getItemDescriptorNames ();

  /**
   * Returns an item descriptor by <code>name</code>.
   * <p>
   *
   * @param pItemDescriptorName name of an ItemDescriptor
   * @return ItemDescriptor for <code>name</code>.
   */
  RepositoryItemDescriptor getItemDescriptor (String pItemDescriptorName)
    throws RepositoryException;

  /**
   * Returns this repository's item descriptor corresponding to the
   * given item descriptor.
   * <p>
   *
   * @param pItemDescriptor an ItemDescriptor
   * @return the corresponding ItemDescriptor.
   */
  RepositoryItemDescriptor getItemDescriptor (RepositoryItemDescriptor pItemDescriptor)
    throws RepositoryException;

}
