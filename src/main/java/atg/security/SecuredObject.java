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

  /** Whether the object keeps an access control list; most secured objects do. */
  public default boolean supportsAccessControlList() {
    // Objects that keep no list override this to return false.
    return true;
  }

  /** Whether the object has an owner. */
  public default boolean supportsOwner() {
    // Objects with owners override this along with unsecuredGetOwner and unsecuredSetOwner.
    return false;
  }

  /** The owner, if the current user has {@link StandardAccessRights#READ_OWNER}. */
  public default Persona getOwner() throws SecurityException {
    // The right is checked before anything is read; a denial names the right in its message.
    if (!hasAccess(StandardAccessRights.READ_OWNER))
      throw new PermissionDeniedException(StandardAccessRights.READ_OWNER.getName());
    return unsecuredGetOwner();
  }

  /** Sets the owner, if the current user has {@link StandardAccessRights#WRITE_OWNER}. */
  public default void setOwner(Persona pOwner) throws SecurityException {
    if (!hasAccess(StandardAccessRights.WRITE_OWNER))
      throw new PermissionDeniedException(StandardAccessRights.WRITE_OWNER.getName());
    unsecuredSetOwner(pOwner);
  }

  /** The owner, without a check; null for an object without an owner. */
  public default Persona unsecuredGetOwner() throws SecurityException {
    // The default null stands for "no owner" on objects that do not support owners.
    return null;
  }

  /** Sets the owner, without a check; an object without an owner refuses. */
  public default void unsecuredSetOwner(Persona pOwner) throws SecurityException {
    // Every set is refused, even a null owner, unless this is overridden.
    throw new UnsupportedFeatureSecurityException("owner");
  }

  /** The containers the object sits in (none by default), without a check. */
  public default SecuredContainer[] unsecuredGetContainers() throws SecurityException {
    // A new empty array on each call, so callers may modify it.
    return new SecuredContainer[0];
  }
}
