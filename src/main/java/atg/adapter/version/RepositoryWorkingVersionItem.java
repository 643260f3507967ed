package atg.adapter.version;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryChangedItem;
import atg.repository.RepositoryException;
import atg.versionmanager.Workspace;

/**
 * This interface represents a version item that can be edited. It extends MutableRepositoryItem because such a version item must support methods like setPropertyValue().
 */
public interface RepositoryWorkingVersionItem extends RepositoryVersionItem,
                                                      MutableRepositoryItem,
                                                      RepositoryChangedItem {

  /**
   * This is the Class version string containing the Perforce sync information
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/RepositoryWorkingVersionItem.java#2 $" //$NON-NLS-1$
                                         + "$Change: 878943 $"; //$NON-NLS-1$

  /**
   * Used when <code>isEditable()</code> is true, set the delete flag on this version item.
   * 
   * @param pDeleted whether to mark as deleted
   * 
   * @throws RepositoryException if Repository operation is not successful
   */
  public void
  setDeleted(boolean pDeleted)
      throws RepositoryException;

  /**
   * Used when <code>isEditable()</code> is true, set the predecessor version for this version item.
   * 
   * @param pVersion the predecessor version
   * @throws RepositoryException if Repository operation is not successful
   */
  public void
  setPredecessorVersion(Integer pVersion)
      throws RepositoryException;

  /**
   * Moves a repository version item from its current workspace to a specified destination workspace.
   * 
   */
  public void
  move(Workspace pNewWorkspace)
      throws RepositoryException;

  /**
   * Returns true if this item was added to the workspace, returns false if the item was modified. This method can be used if isAddedPopulated() returns true.
   * 
   * @return boolean - true if item is added, false if it was changed
   */
  public boolean
  isAdded();

  /**
   * Return true if isAdded() method can be used because the data backing it was populated.
   * 
   * @return boolean - true if isAdded() method can be used, false if the backing data wasn't populated.
   */
  public boolean
  isAddedPopulated();

  /**
   * Return true if isDeleted() method can be used because the data backing it was populated.
   * 
   * @return boolean - true if isDeleted() method can be used, false if the backing data wasn't populated.
   */
  public boolean
  isDeletedPopulated();

  /**
   * Returns true if the item's display name is cached, false otherwise.
   */
  public boolean isDisplayNameCached();

}
