package atg.security;

/**
 * This is a standard security policy that gives access only to users
 * who are registered with a certain user authority.
 *
 **/

public class RegisteredUsersSecurityPolicy
  extends StandardSecurityPolicy
{

  //-------------------------------------
  // Class version string
  //-------------------------------------

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/RegisteredUsersSecurityPolicy.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** The user authority we use to recognize users **/

  private UserAuthority mAuthority;

  /**
   * Gets the user authority we use to recognize users.
   **/

  public UserAuthority getUserAuthority () {
    return mAuthority;
  }

  /**
   * Sets the user authority we use to recognize users.
   **/

  public void setUserAuthority (UserAuthority pAuthority) {
    mAuthority = pAuthority;
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Gets the current user.
   **/

  @Override
  protected User getCurrentUser () {
    // The current user comes from the calling thread, so results depend on which thread runs the
    // check.
    return ThreadSecurityManager.currentUser ();
  }

  /**
   * Determines if a user is registered. If the provided
   * user is null, then it tries to retrieve the current user.
   **/

  protected boolean isRegisteredUser (User pUser) {
    // A null user falls back to the thread's current user. If that is also null, the user is not
    // registered.
    if (pUser == null)
      pUser = getCurrentUser();
    if (pUser == null)
      return false;

    // See if we can get the personae for this user
    Persona[] userPersonae = pUser.getPersonae(mAuthority);
    // Registered means this authority yields at least one persona for the user. A null or empty
    // array both mean not registered.
    if ((userPersonae != null) && (userPersonae.length > 0))
      return true;
    else
      return false;
  }

  //-------------------------------------
  /**
   * To check access, we simply see if there's a registered
   * user represented by the provided user or the current user.
   **/

  @Override
  public boolean hasAccess (Object pObject, User pUser, AccessRight pRight) 
    throws SecurityException 
  {
    // a checkAccess result of 2 denies access
    if (isRegisteredUser(pUser))
      return (checkAccess(pObject, pUser, pRight) != AccessControlList.DENIED);
    else
      return false;
  }

}
