package atg.repository;

/**
 * A repository whose items can be created, changed and removed. An item
 * to change is got with getItemForUpdate, changed with its
 * setPropertyValue, and stored with updateItem; a new item is made with
 * createItem and stored with addItem.
 */
public interface MutableRepository extends Repository
{
  /**
   * Interface fields are implicitly public, static and final, so this cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns a changeable copy of the item of the default item descriptor */
  public MutableRepositoryItem getItemForUpdate(String pId)
    throws RepositoryException;

  /** Returns a changeable copy of the item, or null if there is none */
  public MutableRepositoryItem getItemForUpdate(String pId, String pDescriptorName)
    throws RepositoryException;

  /**
   * The bulk form of getItemForUpdate for the default item descriptor; each changed item is stored
   * only by passing it to updateItem.
   */
  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds)
    throws RepositoryException;

  /**
   * The bulk form of getItemForUpdate for the named item descriptor.
   */
  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds, String pDescriptorName)
    throws RepositoryException;

  /** Makes a new item, not yet stored, with a new id */
  public MutableRepositoryItem createItem(String pDescriptorName)
    throws RepositoryException;

  /** Makes a new item, not yet stored, with the id pId */
  public MutableRepositoryItem createItem(String pId, String pDescriptorName)
    throws RepositoryException;

  /** Stores a copy of pItem as a new item of the item descriptor */
  public RepositoryItem addItem(RepositoryItem pItem, String pDescriptorName)
    throws RepositoryException;

  /** Stores a new item made with createItem */
  public RepositoryItem addItem(MutableRepositoryItem pItem)
    throws RepositoryException;

  /** Stores the changes made to an item got with getItemForUpdate */
  public void updateItem(MutableRepositoryItem pItem)
    throws RepositoryException;

  /** Removes the item of the default item descriptor */
  public void removeItem(String pId)
    throws RepositoryException;

  /** Removes the item */
  public void removeItem(String pId, String pDescriptorName)
    throws RepositoryException;
}
