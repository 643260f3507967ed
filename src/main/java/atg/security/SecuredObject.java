package atg.security;

/**
 * An object guarded by an access control list and a security policy.
 */
public interface SecuredObject {
  /** The context (policy, authority, rights) of this object. */
  public SecurityContext getSecurityContext();

  /** Whether the current user has the right, by the policy of the context. */
  public boolean hasAccess(AccessRight pRight) throws SecurityException;

  /** The list, if the current user has {@link StandardAccessRights#READ_ACL}. */
  public AccessControlList getAccessControlList() throws SecurityException;

  /** Sets the list, if the current user has {@link StandardAccessRights#WRITE_ACL}. */
  public void setAccessControlList(AccessControlList pAcl) throws SecurityException;

  /** The list, without a check (for policies). */
  public AccessControlList unsecuredGetAccessControlList() throws SecurityException;

  /** Sets the list without a check. */
  public void unsecuredSetAccessControlList(AccessControlList pAcl) throws SecurityException;
}
