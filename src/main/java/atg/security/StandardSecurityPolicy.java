package atg.security;

import atg.nucleus.GenericService;

/**
 * The policy of access control lists: a user has a right on a secured object if the object's
 * list grants it to one of the user's personae and denies it to none. Subclasses build on
 * {@link #checkAccess}, which tells granted, denied and no decision apart.
 */
public class StandardSecurityPolicy extends GenericService implements SecurityPolicy {

  /** The user of the current thread. */
  protected User getCurrentUser() {
    return ThreadSecurityManager.currentUser();
  }

  /**
   * What the object's access control list says: 0 if nothing applies (also for no list or an
   * object that is not secured), 1 if the right is granted, 2 if it is denied.
   */
  protected int checkAccess(Object pObject, User pUser, AccessRight pRight) throws SecurityException {
    // A null user means the thread's user. If the thread has none either, there is no decision,
    // and hasAccess answers false.
    if (pUser == null)
      pUser = getCurrentUser();
    if (!(pObject instanceof SecuredObject) || pUser == null)
      return AccessControlList.NO_DECISION;
    AccessControlList acl = ((SecuredObject)pObject).unsecuredGetAccessControlList();
    if (acl == null)
      return AccessControlList.NO_DECISION;
    return acl.checkAccess(pUser, pRight);
  }

  @Override
  public boolean hasAccess(Object pObject, User pUser, AccessRight pRight) throws SecurityException {
    // Only GRANTED counts: NO_DECISION and DENIED both give false, so an object without a list is
    // closed to everyone.
    return checkAccess(pObject, pUser, pRight) == AccessControlList.GRANTED;
  }
}
