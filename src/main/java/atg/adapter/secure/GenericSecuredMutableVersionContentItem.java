package atg.adapter.secure;

import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.RepositoryVersionItem;
import atg.adapter.version.RepositoryWorkingVersionItem;
import atg.repository.RepositoryChangedItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.content.ContentRepositoryItem;
import atg.security.AccessRight;
import atg.versionmanager.Branch;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

/**
 * Secured wrapper of a versioned content item; like GenericSecuredMutableRepositoryVersionItem,
 * checks apply only when versioned repository security is enabled.
 */
public class GenericSecuredMutableVersionContentItem 
extends GenericSecuredMutableContentItem
implements RepositoryWorkingVersionItem {

	//-------------------------------------
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredMutableVersionContentItem.java#2 $$Change: 878943 $";
	//-------------------------------------
	/*
	 * Constructors
	 */
	/**
	 * Constructor takes a GenericSecuredMutableVersionContentRepository since it is required
	 * that there is a backpointer to the repository from the repository item. Note that the
	 * security policy depends on this repository backpointer.
	 *
	 * @param pRepository
	 * @param pItem
	 */
	public GenericSecuredMutableVersionContentItem(
			GenericSecuredMutableVersionContentRepository pRepository, ContentRepositoryItem pItem)
			throws RepositoryException {
		super(pRepository, pItem);
	}

	//	Overridden methods
	public void checkPropertyAccess(
			String pPropertyName, AccessRight pRight) {
		//only do security if secured version repository security is enabled
		if (SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity())
		{
			// When versioned security is off, no property check runs and access is granted.
			super.checkPropertyAccess(pPropertyName, pRight);
		}
	}

	public boolean hasAccess(AccessRight pRight) throws atg.security.SecurityException {
		//only do security if secured version repository security is enabled
		if (SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity())
		{
			// The null property argument asks about the item as a whole.
			return mPolicy.hasAccess(this, null, pRight);
		}
		else
			return true;
	}

	/**
	 * Returns true for every property when versioned security is off.
	 */
	public boolean hasPropertyAccess(String pPropertyName, AccessRight pRight) throws atg.security.SecurityException {
		//only do security if secured version repository security is enabled
		if (SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity())
		{
			return super.hasPropertyAccess(pPropertyName, pRight);
		}
		else// without versioning security checks access is always granted
			return true;
	}
	
	//These all just delegate to the underlying working version item to provide the
	//versioning specific behavior.  These methods exist because this wrapper
	//implements RepositoryWorkingVersionItem.

	public void setDeleted(boolean pDeleted) throws RepositoryException {
		((RepositoryWorkingVersionItem) mItem).setDeleted(pDeleted);
	}

	/**
	 * Working-version mutators change the inner item directly with no access check.
	 */
	public void setPredecessorVersion(Integer pVersion) throws RepositoryException {
		((RepositoryWorkingVersionItem) mItem).setPredecessorVersion(pVersion);
	}

	public boolean isEditable() throws RepositoryException {
		return ((RepositoryVersionItem) mItem).isEditable();
	}

	public boolean isDeleted() throws RepositoryException {
		return ((RepositoryVersionItem) mItem).isDeleted();
	}

	public Integer getVersion() throws RepositoryException {
		return ((RepositoryVersionItem) mItem).getVersion();
	}

	public Integer getPredecessorVersion() throws RepositoryException {
		return ((RepositoryVersionItem) mItem).getPredecessorVersion();
	}

	public RepositoryVersionItem getPredecessorVersionItem() throws RepositoryException {
		// Returned without wrapping, so later access to the predecessor is unchecked.
		return ((RepositoryVersionItem) mItem).getPredecessorVersionItem();
	}

	public Workspace getWorkspace() throws RepositoryException, VersionException {
		return ((RepositoryVersionItem) mItem).getWorkspace();
	}

	public Branch getBranch() throws RepositoryException, VersionException {
		return ((RepositoryVersionItem) mItem).getBranch();
	}

	public boolean isBranchHead() throws RepositoryException {
		return ((RepositoryVersionItem) mItem).isBranchHead();
	}

	public long getCheckInTime() throws RepositoryException {
		return ((RepositoryVersionItem) mItem).getCheckInTime();
	}

	public RepositoryVersionContainer getContainer() {
		return ((RepositoryVersionItem) mItem).getContainer();
	}

	public Object getOldPropertyValue(RepositoryPropertyDescriptor pDesc) {
		// Relies on the wrapped item also being a RepositoryChangedItem; otherwise the cast
		// throws.
		return ((RepositoryChangedItem)mItem).getOldPropertyValue(pDesc);
	}

	/**
	 * Moving to another workspace is passed through with no access check.
	 */
	public void move(Workspace pWorkspace) throws RepositoryException {
		((RepositoryWorkingVersionItem) mItem).move(pWorkspace);
	}

	public boolean isAdded() {
		return ((RepositoryWorkingVersionItem) mItem).isAdded();
	}

	public boolean isAddedPopulated() {
		return ((RepositoryWorkingVersionItem) mItem).isAddedPopulated();
	}

	public boolean isDeletedPopulated() {
		return ((RepositoryWorkingVersionItem) mItem).isDeletedPopulated();
	}

	public boolean isDisplayNameCached() {
		return ((RepositoryWorkingVersionItem) mItem).isDisplayNameCached();
	}


}
