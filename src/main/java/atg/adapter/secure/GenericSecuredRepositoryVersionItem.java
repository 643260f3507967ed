package atg.adapter.secure;

import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.RepositoryVersionItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.security.AccessRight;
import atg.versionmanager.Branch;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

/**
 * Secured wrapper for a versioned item. Every security check runs only while
 * SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity returns true; otherwise all
 * access is granted. The versioning methods delegate to mItem cast to RepositoryVersionItem, so
 * the wrapped item must implement it or each call throws ClassCastException.
 */
public class GenericSecuredRepositoryVersionItem   extends GenericSecuredRepositoryItem
                                             implements RepositoryVersionItem {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredRepositoryVersionItem.java#2 $$Change: 878943 $";



  /**
   * Constructor takes an instance of our secured repository and the wrapped
   * repository item.
   *
   * @param pRepository repository that is wrapped
   * @param pItem repository item that is wrapped
   * @exception atg.repository.RepositoryException if the item cannot be wrapped
   *
   */
  public GenericSecuredRepositoryVersionItem
    (GenericSecuredRepository pRepository, RepositoryItem pItem)
    throws RepositoryException {
    super(pRepository, pItem);
  }


  //-------------------------------------
  // methods which need to be overriden
  /**
   * Check that if the current user principal has the specified access-rights
   * for this property and throws an exception if not.
   *
   */
  public void checkPropertyAccess
    (String pPropertyName, AccessRight pRight) {
    // With security checks off, nothing is checked and no exception is thrown.
    if(SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity())
      super.checkPropertyAccess(pPropertyName, pRight);
  }


  /**
   * Asks whether the current user principal has the requested access-right
   * on the entire data item.
   * @param pRight the access-right for that the response is being queried.
   * @exception SecurityException if the underlying, implementation-specific
   * security subsystem signals an exception. Will by default never
   * be raised, but can of course be thrown by non-standard
   * implementors.
   *
   */
  public boolean hasAccess(AccessRight pRight) throws atg.security.SecurityException {
    // A null property name asks the policy about the whole item rather than one property.
    if(SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity()) {
      // Ask our policy
      return mPolicy.hasAccess(this, null, pRight);
    } else {
      return true;
    }
  }


  /**
   * Asks whether the current user principal has the requested access-right
   * on this property.
   * @param pPropertyName appropriate property name
   * @param pRight the access-right for that the response is being queried.
   * @exception SecurityException if the underlying, implementation-specific
   * security subsystem signals an exception. Will by default never
   * be raised, but can of course be thrown by non-standard
   * implementors.
   *
   */
  public boolean hasPropertyAccess(String pPropertyName, AccessRight pRight)
      throws atg.security.SecurityException {
    // With security checks off, every property reports access regardless of the right asked for.
    if(SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity())
      return super.hasPropertyAccess(pPropertyName, pRight);
    else
      return true;
  }



  //-------------------------------------
  // implementation of RepositoryVersionItem

  /**
   * Returns true if this version is editable.
   *
   * @return <code>true</code> if and only if this version is
   * editable.
   * @exception RepositoryException if an error occurs retrieving the
   * data from the repository.
   */
  public boolean isEditable() throws RepositoryException {
    return ((RepositoryVersionItem)mItem).isEditable();
  }

  /**
   * Returns true if this version represents the deletion of an item.
   *
   * @return <code>true</code> if and only if this version represents
   * the deletion of an item.
   * @exception RepositoryException if an error occurs retrieving the
   * data from the repository.
   */
  public boolean isDeleted() throws RepositoryException {
    return ((RepositoryVersionItem)mItem).isDeleted();
  }

  /**
   * Returns the version of this item.
   *
   * @return the version index of this item.
   * @exception RepositoryException if an error occurs retrieving the
   * data from the repository.
   */
  public Integer getVersion() throws RepositoryException {
    return ((RepositoryVersionItem)mItem).getVersion();
  }

  /**
   * Returns the version of the predecessor of this version of the item.
   *
   * @return the version index of the predecessor of this item.
   * @exception RepositoryException if an error occurs retrieving the
   * data from the repository.
   */
  public Integer getPredecessorVersion() throws RepositoryException {
    return ((RepositoryVersionItem)mItem).getPredecessorVersion();
  }

  /**
   * Returns the predecessor of this version.
   *
   * @return the predecessor of this version.
   * @exception RepositoryException if an error occurs retrieving the
   * data from the repository.
   */
  public RepositoryVersionItem getPredecessorVersionItem() throws RepositoryException {
    // The predecessor comes back from the wrapped item as is, without a secured wrapper, so later
    // access to it is not checked here.
    return ((RepositoryVersionItem)mItem).getPredecessorVersionItem();
  }

  /**
   * Returns the workspace for this item version.
   *
   * @return the workspace for this item.
   * @exception RepositoryException if an error occurs retrieving the
   * data from the repository.
   * @exception VersionException if an error occurs retrieving the
   * data from the version manager.
   */
  public Workspace getWorkspace() throws RepositoryException, VersionException {
    return ((RepositoryVersionItem)mItem).getWorkspace();
  }

  /**
   * Returns the branch of this item version.
   *
   * @return the branch of this item version.
   * @exception RepositoryException if an error occurs retrieving the
   * data from the repository.
   * @exception VersionException if an error occurs retrieving the
   * data from the version manager.
   */
  public Branch getBranch() throws RepositoryException, VersionException {
    return ((RepositoryVersionItem)mItem).getBranch();
  }

  /**
   * Returns true if this item is the head for a branch.
   *
   * @return true if this item is the head for a branch.
   * @exception RepositoryException if an error occurs retrieving the
   * data from the repository.
   */
  public boolean isBranchHead() throws RepositoryException {
    return ((RepositoryVersionItem)mItem).isBranchHead();
  }

  /**
   * Returns the time this item was checked in.
   *
   * @return time this item was checked in.
   * @exception RepositoryException if an error occurs retrieving the
   * data from the repository.
   */
  public long getCheckInTime() throws RepositoryException {
    return ((RepositoryVersionItem)mItem).getCheckInTime();
  }

  /**
   * Returns the container that holds this RepositoryVersionItem.
   *
   * @return The RepositoryVersionContainer of this item.
   */
  public RepositoryVersionContainer getContainer() {
    // Returned directly from the wrapped item, not wrapped.
    return ((RepositoryVersionItem)mItem).getContainer();
  }

}
