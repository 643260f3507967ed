package atg.adapter.version;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.versionmanager.Branch;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

/**
 * <p>Basic versioning methods for all versioned items.</p>
 *
 * @see RepositoryWorkingVersionItem
 **/
public interface RepositoryVersionItem extends RepositoryItem {
  
  //-----------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/RepositoryVersionItem.java#2 $$Change: 878943 $";

  //-----------------------------------
  /**
   * <p>Check if this version item is editable and can be modified.</p>
   *
   * @return true if this item can be modified, false otherwise
   **/
  boolean isEditable()
    throws RepositoryException;


  //-----------------------------------
  /**
   * <p>Get the deleted status of this version item.</p>
   *
   * @return true if this item is marked as deleted
   **/
  boolean isDeleted()
    throws RepositoryException;


  //-----------------------------------
  /**
   * <p>Get the version of this version item.</p>
   *
   * @return the version of this version item
   **/
  Integer getVersion()
    throws RepositoryException;


  //-----------------------------------
  /**
   * <p>Get the version of the predecessor to this version item.</p>
   *
   * @return the version of the predecessor to this version item
   **/
  Integer getPredecessorVersion()
    throws RepositoryException;


  //-----------------------------------
  /**
   * <p>Get the predecessor to this version item.</p>
   *
   * @return the predecessor version item of this item
   **/
  RepositoryVersionItem getPredecessorVersionItem()
    throws RepositoryException;
  

  //----------------------------------------------------
  // -- workspace methods --
  //----------------------------------------------------
  
  /**
   * Returns the workspace to which this version item belongs
   * 
   * @return the workspace to which this version is attached.
   * @exception RepositoryException if a repository error occurs
   * @exception VersionException if a versioning error occurs
   */
  Workspace getWorkspace() throws RepositoryException, VersionException;


  //----------------------------------------------------
  /**
   * Returns the branch to which this version item belongs
   *
   * @return the branch the version is attached to
   * @exception RepositoryException if a repository error occurs
   * @exception VersionException if a versioning error occurs
   */
  Branch getBranch() throws RepositoryException, VersionException;

  /**
   * <p>Check to see if this version item is the head item of current branch line.</p>
   * 
   * @return true if this version item is the head of the current branch.
   *
   * @exception RepositoryException if a repository error occurs
   */
  boolean isBranchHead() throws RepositoryException;
  
  // ------------------------
  /**
   * <p>Gets the time in milliseconds at which this item was checked in to its branch line.</p>
   *
   * @return the time this item was checked in.
   * @throws RepositoryException if a repository error occurs.
   */
  long getCheckInTime() throws RepositoryException;

  /**
   * Returns the container in which this version item belongs
   * 
   * @return the container behind this version
   */
  RepositoryVersionContainer getContainer();

}
