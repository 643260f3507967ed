package atg.security;

import atg.core.util.StringUtils;

import java.util.ArrayList;

/**
 * Access is decided by persona lists when an object has no ACL, or when its ACL has no entry for
 * the request. Deny rules are checked before allow rules, and a user matching neither is refused.
 */
public class IdentitySecurityPolicy extends StandardSecurityPolicy {
  //-------------------------------------
  /** Class version string */
   public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/IdentitySecurityPolicy.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Member variables
  //
  //-------------------------------------

  /** security context from which complete view on all possible persona's is obtained **/
  private UserAuthority mAuthority;

  /** list of personas that are allowed access **/
  private Persona[] mAllowed;

  /** list of personas that are denied access **/
  private Persona[] mDenied;

  /** the lists as set, resolved again when the authority is set after them **/
  private String mAllowedList, mDeniedList;

  //-------------------------------------
  //-------------------------------------
  //
  // Properties
  //
  //-------------------------------------

  //-------------------------------------
  /**
   * Returns the UserAuthority used to look up personas.
   **/
  public UserAuthority getUserAuthority() {
    return mAuthority;
  }

  /**
   * Sets the UserAuthority.
   **/
  public void setUserAuthority(UserAuthority pAuthority) {
    mAuthority = pAuthority;
    if (mAllowedList != null) setAllowed(mAllowedList);
    if (mDeniedList != null) setDenied(mDeniedList);
  }

  //-------------------------------------
  /**
   * Returns the comma separated list of persona names which are specifically allowed access.
   **/
  public String getAllowed() {
    StringBuffer sb = new StringBuffer();
    // Throws NullPointerException if setAllowed has never been called, because mAllowed starts as
    // null.
    for (int p = 0; p < mAllowed.length; p++) {
      if (p > 0)
        sb.append(',');
      sb.append(mAllowed[p].getName());
    }
    return sb.toString();
  }

  /**
   * Sets the comma separated list of persona names which are allowed access.
   **/
  public void setAllowed(String pIdentityList) {
    // Names are trimmed, and any name the authority cannot resolve is dropped without notice. Set
    // before the authority, the list is kept and resolved when the authority is set.
    mAllowedList = pIdentityList;
    if (mAuthority == null) return;
    String[] personaNames = StringUtils.splitStringAtCharacter(pIdentityList, ',');
    ArrayList allowedList = new ArrayList(personaNames.length);
    for (int p = 0; p < personaNames.length; p++) {
      // For example, "admin, guest" looks up "admin" and "guest". If "guest" is unknown, only
      // "admin" is kept.
      Persona persona = mAuthority.getPersona(personaNames[p].trim());
      if (persona != null)
        allowedList.add(persona);
    }
    mAllowed = (Persona[])allowedList.toArray(new Persona[allowedList.size()]);
  }

  //-------------------------------------
  /**
   * Returns the comma separated list of persona names which are specifically denied access.
   **/
  public String getDenied() {
    StringBuffer sb = new StringBuffer();
    // Throws NullPointerException if setDenied has never been called, because mDenied starts as
    // null.
    for (int p = 0; p < mDenied.length; p++) {
      if (p > 0)
        sb.append(',');
      sb.append(mDenied[p].getName());
    }
    return sb.toString();
  }

  /**
   * Sets the comma separated list of persona names which are denied access.
   **/
  public void setDenied(String pIdentityList) {
    // Same parsing as setAllowed. Unresolved names are skipped, so the denied list can be shorter
    // than the input.
    mDeniedList = pIdentityList;
    if (mAuthority == null) return;
    String[] personaNames = StringUtils.splitStringAtCharacter(pIdentityList, ',');
    ArrayList deniedList = new ArrayList(personaNames.length);
    for (int p = 0; p < personaNames.length; p++) {
      Persona persona = mAuthority.getPersona(personaNames[p].trim());
      if (persona != null)
        deniedList.add(persona);
    }
    mDenied = (Persona[])deniedList.toArray(new Persona[deniedList.size()]);
  }
  //-------------------------------------
  //-------------------------------------
  //
  // Methods
  //
  //-------------------------------------

  //-------------------------------------
  /**
   * Check access rules against given user
   **/
  protected boolean identityHasAccess(User pUser) {
    // check deny rules
    if (mDenied != null)
      for (int d = 0; d < mDenied.length; d++)
        if (pUser.hasPersona(mDenied[d]))
          return false;

    // check allow rules
    if (mAllowed != null)
      for (int a = 0; a < mAllowed.length; a++)
        if (pUser.hasPersona(mAllowed[a]))
          return true;

    // default to no access
    return false;
  }


  //-------------------------------------
  //
  // Methods - SecurityPolicy Implementation
  //
  //-------------------------------------

  //-------------------------------------
  /**
   * Returns true if the user has the requested access right on the resource based
   * on the object's ACL.
   *
   * @param pObject the object to which access is being requested.
   * @param pUser the user requesting access.
   * @param pRight the access right being requested.
   *
   * @return true if access is granted, false if it isn't.
   **/
  public boolean hasAccess(Object pObject, User pUser, AccessRight pRight) throws SecurityException {
    // check parameters
    if ((pObject == null) || !(pObject instanceof SecuredObject))
      throw new InvalidResourceException();
    // a null user is the user of the current thread; without one there is no access
    if ((pUser == null) && ((pUser = getCurrentUser()) == null))
      return false;

    // check for ACL, if not present default to identity based rules
    AccessControlList acl = ((SecuredObject)pObject).unsecuredGetAccessControlList();
    // With no ACL at all, only the identity rules decide.
    if (acl == null)
      return identityHasAccess(pUser);

    // otherwise check ACL, delegate defaulting of policy item until ACL has no entry to identity policy
    // (0: delegate to identity rules, 1: allow, 2: deny)
    switch (checkAccess(pObject, pUser, pRight)) {
      // The ACL has no matching entry, so the identity rules decide.
      case AccessControlList.NO_DECISION : return identityHasAccess(pUser);
      case AccessControlList.GRANTED : return true;
      case AccessControlList.DENIED : return false;
    }

    // Any other result from checkAccess denies access.
    return false;
  }
}
