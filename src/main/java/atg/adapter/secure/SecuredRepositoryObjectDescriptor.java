package atg.adapter.secure;

import atg.repository.RepositoryItemDescriptor;
import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.PermissionDeniedException;
import atg.security.SecuredObject;
import atg.security.SecurityContext;
import atg.security.SecurityPolicy;
import atg.security.StandardAccessRights;

/**
 * Base of the secured descriptors (item descriptors and property descriptors) of a secured
 * repository. A descriptor has an ACL of its own, held in memory and set from the configuration
 * file, and names how the objects it describes keep their security: the property of the wrapped
 * item that stores the object's ACL, the one that stores its owner, and the ACLs new objects
 * start with.
 */
public class SecuredRepositoryObjectDescriptor implements SecuredObject, java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  /** The wrapped item descriptor; null for a property descriptor. */
  private transient RepositoryItemDescriptor mRawDescriptor;

  /**
   * Transient, so after deserialization this is null until set again, and hasAccess then grants
   * every right.
   */
  private transient SecurityContext mSecurityContext;

  /** The ACL of the descriptor itself. */
  private AccessControlList mAccessControlList;

  /** Property of the wrapped item holding the object's ACL as a string, or null. */
  private String mAclPropertyName;

  /** Property of the wrapped item holding the name of the object's owner persona, or null. */
  private String mOwnerPropertyName;

  /** ACL used for an object whose stored ACL is empty, or null. */
  private String mDefaultAcl;

  /** ACL given to every new object. */
  private String mCreationBaseAcl;

  /** Entries given to the owner of a new object; "$" stands for the owner persona. */
  private String mCreationOwnerAclTemplate;

  /**
   * @param pRawDescriptor the wrapped item descriptor, or null
   */
  public SecuredRepositoryObjectDescriptor(RepositoryItemDescriptor pRawDescriptor) {
    // Null for a property descriptor, so getRawItemDescriptor returns null there.
    mRawDescriptor = pRawDescriptor;
  }

  /** Returns the wrapped item descriptor. */
  public RepositoryItemDescriptor getRawItemDescriptor() {
    return mRawDescriptor;
  }

  public SecurityContext getSecurityContext() {
    return mSecurityContext;
  }

  public void setSecurityContext(SecurityContext pContext) {
    mSecurityContext = pContext;
  }

  public String getAclPropertyName() { return mAclPropertyName; }
  public void setAclPropertyName(String pName) { mAclPropertyName = pName; }
  public String getOwnerPropertyName() { return mOwnerPropertyName; }
  public void setOwnerPropertyName(String pName) { mOwnerPropertyName = pName; }
  public String getDefaultAcl() { return mDefaultAcl; }
  public void setDefaultAcl(String pAcl) { mDefaultAcl = pAcl; }
  public String getCreationBaseAcl() { return mCreationBaseAcl; }
  public void setCreationBaseAcl(String pAcl) { mCreationBaseAcl = pAcl; }
  public String getCreationOwnerAclTemplate() { return mCreationOwnerAclTemplate; }
  public void setCreationOwnerAclTemplate(String pAcl) { mCreationOwnerAclTemplate = pAcl; }

  /**
   * Returns true if the current user has the right on this descriptor, as the security policy
   * decides from the descriptor's ACL.
   */
  public boolean hasAccess(AccessRight pRight) throws atg.security.SecurityException {
    // With no context, or a context without a policy, every right is granted; the check is only as
    // strict as the context set here.
    SecurityPolicy policy = (mSecurityContext == null) ? null : mSecurityContext.getSecurityPolicy();
    if (policy == null)
      return true;
    return policy.hasAccess(this, null, pRight);
  }

  /**
   * Throws PermissionDeniedException unless the current user has the right on this descriptor.
   */
  public void checkAccess(AccessRight pRight) throws atg.security.SecurityException {
    // The exception's message is the name of the right that was refused.
    if (!hasAccess(pRight))
      throw new PermissionDeniedException(pRight.getName());
  }

  public AccessControlList getAccessControlList() throws atg.security.SecurityException {
    // Reading the ACL needs READ_ACL on the descriptor itself; the unsecured getter skips that
    // check.
    checkAccess(StandardAccessRights.READ_ACL);
    return unsecuredGetAccessControlList();
  }

  public void setAccessControlList(AccessControlList pAcl) throws atg.security.SecurityException {
    // Replacing the ACL needs WRITE_ACL; unsecuredSetAccessControlList skips that check.
    checkAccess(StandardAccessRights.WRITE_ACL);
    unsecuredSetAccessControlList(pAcl);
  }

  /**
   * Synchronized with the setter, so a reader sees the ACL last set by another thread.
   */
  public synchronized AccessControlList unsecuredGetAccessControlList()
    throws atg.security.SecurityException
  {
    return mAccessControlList;
  }

  public synchronized void unsecuredSetAccessControlList(AccessControlList pAcl)
    throws atg.security.SecurityException
  {
    mAccessControlList = pAcl;
  }

  /** Reads an ACL string in this descriptor's context; null or empty gives null. */
  AccessControlList parseAcl(String pAcl) throws atg.security.SecurityException {
    // A string of spaces counts as empty, so such a configured ACL leaves the object without an
    // ACL.
    if (pAcl == null || pAcl.trim().length() == 0)
      return null;
    // Parsed in this descriptor's context, so right names are read against the rights that context
    // was built with.
    return AccessControlList.parse(pAcl, mSecurityContext);
  }
}
