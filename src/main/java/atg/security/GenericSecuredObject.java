package atg.security;

/**
 * A secured object that keeps its access control list in memory.
 */
public class GenericSecuredObject implements SecuredObject {
  /** The context this object is checked in. */
  protected SecurityContext mSecurityContext;

  private AccessControlList mAccessControlList;

  public GenericSecuredObject() {
  }

  public GenericSecuredObject(SecurityContext pContext) {
    mSecurityContext = pContext;
  }

  @Override
  public SecurityContext getSecurityContext() { return mSecurityContext; }

  public void setSecurityContext(SecurityContext pContext) { mSecurityContext = pContext; }

  /** Asks the policy of the context; an object with no policy is open to all. */
  @Override
  public boolean hasAccess(AccessRight pRight) throws SecurityException {
    SecurityPolicy policy = (mSecurityContext == null) ? null : mSecurityContext.getSecurityPolicy();
    // With no context or no policy, every right is granted, READ_ACL and WRITE_ACL included.
    if (policy == null)
      return true;
    return policy.hasAccess(this, null, pRight);
  }

  @Override
  public AccessControlList getAccessControlList() throws SecurityException {
    // The check is made before the read. The unsecured methods below make no check.
    if (!hasAccess(StandardAccessRights.READ_ACL))
      throw new PermissionDeniedException(StandardAccessRights.READ_ACL.getName());
    return unsecuredGetAccessControlList();
  }

  @Override
  public void setAccessControlList(AccessControlList pAcl) throws SecurityException {
    if (!hasAccess(StandardAccessRights.WRITE_ACL))
      throw new PermissionDeniedException(StandardAccessRights.WRITE_ACL.getName());
    unsecuredSetAccessControlList(pAcl);
  }

  @Override
  public synchronized AccessControlList unsecuredGetAccessControlList() throws SecurityException {
    return mAccessControlList;
  }

  @Override
  public synchronized void unsecuredSetAccessControlList(AccessControlList pAcl) throws SecurityException {
    mAccessControlList = pAcl;
  }
}
