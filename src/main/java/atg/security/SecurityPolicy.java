package atg.security;

/**
 * Decides whether a user has an access right on an object.
 */
public interface SecurityPolicy {
  /**
   * Whether <code>pUser</code> (the user of the current thread if null) has
   * <code>pRight</code> on <code>pObject</code>.
   */
  public boolean hasAccess(Object pObject, User pUser, AccessRight pRight) throws SecurityException;
}
