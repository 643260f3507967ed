package atg.adapter.secure;

import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.RepositoryVersionItem;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.security.AccessRight;
import atg.versionmanager.Branch;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

/**
 * This class implements a wrapper of a RepositoryVersionItem that ensures proper
 * security management.  Essentially, this class behaves similarly to a GenericSecuredMutableRepositoryItem except
 * that security is only checked when SecuredVersionRepositoryUtils reports that
 * secured version repository security is enabled; otherwise access is always granted.
 *
 */
public class GenericSecuredMutableRepositoryVersionItem  
extends GenericSecuredMutableRepositoryItem
implements RepositoryVersionItem {

	//-------------------------------------
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredMutableRepositoryVersionItem.java#2 $$Change: 878943 $";
	//-------------------------------------
	/*
	 * Constructors
	 */
	/**
	 * Constructor takes a GenericSecuredMutableRepository since it is required
	 * that there is a backpointer to the repository from the repository item. Note that the
	 * security policy depends on this repository backpointer.
	 *
	 * @param pRepository
	 * @param pItem
	 */
	public GenericSecuredMutableRepositoryVersionItem(
			GenericSecuredMutableRepository pRepository, MutableRepositoryItem pItem)
			throws RepositoryException {
		// The item becomes mItem, which the version methods below cast to RepositoryVersionItem
		// without a check.
		super(pRepository, pItem);

	}

	//	Overridden methods
	public void checkPropertyAccess(
			String pPropertyName, AccessRight pRight) {
		//only do security if secured version repository security is enabled
		if (SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity())
		{
			// With versioned security off, property checks do nothing, so every read and write is
			// allowed.
			super.checkPropertyAccess(pPropertyName, pRight);
		}
	}

	public boolean hasAccess(AccessRight pRight) throws atg.security.SecurityException {
		//only do security if secured version repository security is enabled
		if (SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity())
		{
			// Asks the policy directly rather than the parent's hasAccess; the null argument means
			// no specific property.
			return mPolicy.hasAccess(this, null, pRight);
		}
		else
			return true;
	}

	/**
	 * With versioned security off every property right is granted, matching checkPropertyAccess
	 * above.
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

	//These all just delegate to the underlying RepositoryVersionItem to provide the
	//versioning specific behavior.  These methods exist because this wrapper
	//implements RepositoryVersionItem.
	
	public boolean isEditable() throws RepositoryException {
		// Every delegate casts mItem; wrapping an item that is not a RepositoryVersionItem fails
		// here with ClassCastException, not at construction.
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
		// The predecessor is returned unwrapped, so calls on it are not checked through this
		// wrapper.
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


}
