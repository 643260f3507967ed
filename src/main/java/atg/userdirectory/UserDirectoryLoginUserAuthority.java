package atg.userdirectory;

import atg.nucleus.ServiceMap;
import atg.security.AliasedPersona;
import atg.security.GenericUserAuthority;
import atg.security.LoginUserAuthority;
import atg.security.PasswordHasher;
import atg.security.PasswordHasher2;
import atg.security.Persona;
import atg.security.ProxyUserAuthority;
import atg.security.QueryUserAuthority;
import atg.security.UserAuthority;
import atg.service.dynamo.LangLicense;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This component allows other ATG components to query both the UserDirectory
 * and also to perform a login operation on a UserDirectory user.
 **/
public class UserDirectoryLoginUserAuthority extends GenericUserAuthority
  implements LoginUserAuthority, ProxyUserAuthority, QueryUserAuthority {

  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/UserDirectoryLoginUserAuthority.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Resources...
  //-------------------------------------

  private static final ResourceBundle sResources = ResourceBundle.getBundle ("atg.userdirectory.UserDirectoryUserAuthorityResources",
    LangLicense.getLicensedDefault());

  private static final String NO_USER_AUTHORITY = sResources.getString ("noUserAuthority");
  private static final String NO_USER_DIRECTORIES = sResources.getString ("noUserDirectories");
  private static final String NO_DIRECTORY_NAME = sResources.getString ("noDirectoryName");
  private static final String NO_SUCH_DIRECTORY = sResources.getString ("noSuchDirectory");
  private static final String MISSING_PERSONA = sResources.getString ("missingPersona");
  private static final String NO_ACCOUNT = sResources.getString ("noAccount");
  private static final String ACCOUNT_DISABLED = sResources.getString ("accountDisabled");
  private static final String BAD_PASSWORD = sResources.getString ("badPassword");
  private static final String SUCCESSFUL_LOGIN = sResources.getString ("successfulLogin");


  //-------------------------------------
  /** Our owner user authority */

  private UserDirectoryUserAuthority mAuthority;

  /** Name of the user directory we'll be looking in for users, roles, and organizations */
    
  private String mDirectoryName;

  /** The password hasher we use when we log users in */

  private PasswordHasher mPasswordHasher;

  /** delay before returning on bad password */
  private int mBadPasswordDelay = 3;

  /** PasswordHasher for alternate password style for directory */
  PasswordHasher malternateUserPasswordHasher;

  /**
   * Constructor.
   **/
  public UserDirectoryLoginUserAuthority () {

    setLoggingWarning (true);
  }

  //---------------------------------------------------------------
  /**
   * With the PasswordHasher property, you can configure the way a
   * password is checked via checkPassword() when doing a login.
   * This object can be either an atg.security.PasswordHasher
   * or atg.security.PasswordHasher2. If it is an
   * atg.security.PasswordHasher2, its checkPassword method that also
   * takes the login name is used.
   **/

  public void setPasswordHasher (PasswordHasher pHasher) {

    mPasswordHasher = pHasher;
  }

  /**
   * Returns a password hasher to use for login purposes (will
   * be the "login" component of the configured alternate password hasher).
   **/

  public PasswordHasher getAlternateUserPasswordHasher (){
    // Null stays null. Otherwise the caller gets the login component, not the configured hasher
    // itself.
    if (malternateUserPasswordHasher == null)
      return null;
    else
      return (malternateUserPasswordHasher.getLoginPasswordHasher ());
  }
  /**
   * Sets an alternate password hasher to use to check passwords for the
   * directory login purposes.
   * @param pAlternateUserPasswordHasher - The PasswordHasher object to use, or null.
   */
  public void setAlternateUserPasswordHasher (PasswordHasher pAlternateUserPasswordHasher) {
    malternateUserPasswordHasher = pAlternateUserPasswordHasher;
  }

  //---------------------------------------------------------------
  /**
   * Returns the UserAuthority that contains this UserPasswordAuthority.
   **/

  public UserAuthority getUserAuthority () {

    return (mAuthority);
  }

  public void setUserAuthority (UserAuthority pAuthority) {

    // Any owner other than a UserDirectoryUserAuthority fails here with a ClassCastException.
    mAuthority = (UserDirectoryUserAuthority) pAuthority;
  }

  //---------------------------------------------------------------
  /**
   * Returns the name of the user directory we'll be looking in for
   * users, or roles or orgs
   **/

  public String getUserDirectoryName () {
  
    return (mDirectoryName);
  }

  public void setUserDirectoryName (String pName) {

    mDirectoryName = pName;
  }

  //---------------------------------------------------------------
  /**
   * @beaninfo description: The number of seconds to sleep before returning
   * a BAD_PASSWORD response.  Defaults to 3 seconds.
   **/

  public int getBadPasswordDelay () {
    return mBadPasswordDelay;
  }

  public void setBadPasswordDelay (int pDelay) {
    mBadPasswordDelay = pDelay;
  }

  /**
   * Copy-on-write lets login threads read this list while the setters replace it.
   */
  List<String> mNoWarnIfNonExistantLoginNames =
    new CopyOnWriteArrayList<String> ();

  /**
   * The list is cleared and then refilled, so a reader may briefly see it empty. A null array
   * throws after the clear, which leaves the list empty.
   */
  public void setNoWarnIfNonexistantLoginNames (String[] pNoWarnIfNonexistantLoginNames) {
    mNoWarnIfNonExistantLoginNames.clear ();
    mNoWarnIfNonExistantLoginNames.addAll (Arrays.asList (pNoWarnIfNonexistantLoginNames));
  }
  public String[] getNoWarnIfNonexistantLoginNames () {
    return mNoWarnIfNonExistantLoginNames.toArray (new String[0]);
  }
  public void addNoWarnIfNonExistantLoginName (String pLoginName) {
    // This keeps the list free of duplicates. The bulk setter above does not filter them.
    if (!mNoWarnIfNonExistantLoginNames.contains (pLoginName))
      mNoWarnIfNonExistantLoginNames.add (pLoginName);
  }
  public boolean removeNoWarnIfNonExistantLoginName (String pLoginName) {
    return mNoWarnIfNonExistantLoginNames.remove (pLoginName);
  }
  //---------------------------------------------------------------
  /**
   * Returns our user directory.
   **/

  public UserDirectory getUserDirectory () {

    // This returns null when the directory name is not in the owner's map. It throws if the owner
    // authority is unset, or if it has no directory map.
    return ((UserDirectory) mAuthority.getUserDirectories ().get (mDirectoryName));
  }

  //---------------------------------------------------------------
  /**
   * Wraps the persona in an AliasedPersona that uses this
   * UserPasswordAuthority as its owner and the owner authority's
   * principal name for the persona as its name.
   **/

  protected Persona wrapInAlias (Persona pPersona) {

    return (
      new AliasedPersona (mAuthority.getPrincipalName (pPersona.getName ()), this, pPersona)
    );
  }

  //---------------------------------------------------------------
  /**
   * Returns the persona of the role, user or organization with the
   * given name in our user directory, looked up in that order.
   **/

  public Persona getPersona (Object pId) {

    String name = (String) pId;

    // A non-String id throws ClassCastException on the cast above. A null or empty name returns
    // null without any lookup.
    if ((name == null) || (name.length () == 0))
      return (null);

    //--------------------
    // Try the name as a role, then as a user, then as an organization.
    //--------------------

    Persona persona = mAuthority.getPersona (mDirectoryName, Role.class, name);

    if (persona == null) {

      persona = mAuthority.getPersona (mDirectoryName, User.class, name);

      if (persona == null)
        persona = mAuthority.getPersona (mDirectoryName, Organization.class, name);
    }

    //--------------------
    // Return the persona, if we got one.
    //--------------------

    if (persona == null)
      return (null);

    return (wrapInAlias (persona));
  }

  //-------------------------------------
  /**
   * Called by the service framework.  All we do here is sanity check
   * a few property values.
   **/

  public void doStartService () {

    //--------------------
    // If we don't have our user related properties set...we can't likely service
    // queries or logins.
    //--------------------

    if (mAuthority == null) {

      if (isLoggingError())
        logError (NO_USER_AUTHORITY);
      
      return;
    }

    ServiceMap directoryMap = mAuthority.getUserDirectories ();
    
    if (directoryMap == null) {

      if (isLoggingError())
        logError (NO_USER_DIRECTORIES);
      
      return;
    }

    if (mDirectoryName == null) {

      if (isLoggingError())
        logError (NO_DIRECTORY_NAME);
      
      return;
    }

    Object directory = directoryMap.get (mDirectoryName);

    if (directory == null) {

      // Unlike the checks above, this one logs without testing isLoggingError first.
      vlogError (NO_SUCH_DIRECTORY, mDirectoryName);
      return;
    }

    //--------------------
    // Are we configured to do a self-test on startup?
    //--------------------

    if (mTestMode)
      testHarness ();
  }

  //-------------------------------------
  /**
   * Returns the login password hasher of the password hasher we use.
   **/

  public PasswordHasher getPasswordHasher () {

    if (mPasswordHasher == null)
      return (null);
    
    return (mPasswordHasher.getLoginPasswordHasher ());
  }

  //-------------------------------------
  /**
   * Checks to see if the user with the given login checks out, and if
   * so, populates the given User instance with his/her personas.
   **/

  public boolean login (atg.security.User pUser, String pLogin, String pPassword, Object pKey) {

    //-------------------------------------
    // Make sure we can locate the directory.
    //-------------------------------------

    UserDirectory directory = getUserDirectory ();

    if (directory == null)
      return (false);

    //-------------------------------------
    // Check the login name.
    //-------------------------------------

    User user = directory.findUserByLogin (pLogin);

    // A null pLogin throws here, before the blank-login check. An empty login fails at once, with
    // no warning and no delay.
    if (user == null) {
      //  Don't warn or delay if login is a blank string.
      if (pLogin.length () > 0) {

        // Names on this list still fail and still wait out the delay. Only the NO_ACCOUNT warning
        // is left out for them.
        if (!mNoWarnIfNonExistantLoginNames.contains (pLogin))
          vlogWarning (NO_ACCOUNT, pLogin);
        
        // sleep to slow down bad login attempts.
        try {
          // The delay is in seconds and is multiplied up to milliseconds for Thread.sleep, so the
          // default of 3 pauses for 3000 ms. A zero or negative setting returns at once, since
          // Thread.sleep rejects a negative value with an exception. An interrupt cuts the pause
          // short, and the failure is still returned.
          Thread.sleep (mBadPasswordDelay * 1000);
        }
        catch (InterruptedException ex) {
        }
      }
      
      return (false);
    }

    //-------------------------------------
    // Check the password; a null stored password means the account
    // is disabled.
    //-------------------------------------

    String checkAgainst = user.getPassword ();

    // A null stored password marks a disabled account. It fails at once with no delay, before any
    // hasher is consulted.
    if (checkAgainst == null) {
      vlogWarning (ACCOUNT_DISABLED, pLogin);
      return (false);
    }

    // A PasswordHasher2 is checked with the login name as well. Any other hasher gets only the
    // password, stored value and key. A null mPasswordHasher fails the instanceof test and then
    // throws in the else branch.
    PasswordHasher loginHasher = getPasswordHasher ();

    if (loginHasher instanceof PasswordHasher2) {

      // always call checkpassword2 when we have a password hasher 2
      if (!((PasswordHasher2) loginHasher).checkPassword(pLogin, pPassword, checkAgainst, pKey)) {
        vlogWarning(BAD_PASSWORD, pLogin);
        // sleep to slow down bad login attempts.
        try {
          Thread.sleep (mBadPasswordDelay * 1000);
        }
        catch (InterruptedException ex) {
        }
        return (false);
      }
      
    } else {
      if (!loginHasher.checkPassword (pPassword, checkAgainst, pKey)) {
        vlogWarning(BAD_PASSWORD, pLogin);
        // sleep to slow down bad login attempts.
        try {
          Thread.sleep (mBadPasswordDelay * 1000);
        }
        catch (InterruptedException ex) {
        }
        return (false);
      }
    }
    
    //-------------------------------------
    // Success...find the authority's persona for the user, invalidate the
    // authority's cached persona so that it reflects the user's current
    // role, group or organization memberships, and add it to the user.
    //-------------------------------------

    vlogInfo (SUCCESSFUL_LOGIN, pLogin);

    // The persona comes from the owner authority, so it carries the principal name that
    // wrapInAlias asks the authority for.
    Persona persona = mAuthority.getPersonaForPrincipal (user);

    if (persona == null) {
      vlogError (MISSING_PERSONA, mDirectoryName, pLogin);
      return (false);
    }

    persona = wrapInAlias (persona);

    // The cached persona is invalidated after a successful login so that it reflects the user's
    // current memberships. Invalidation goes through the unaliased persona because the authority's
    // cache holds its own personas, not the wrapper.
    mAuthority.invalidatePersona (AliasedPersona.unalias (persona));
    
    // The persona is added only after every check has passed, so a false return never leaves a
    // persona on pUser.
    pUser.addPersona (persona);
    return (true);
  }

  // Like login, but checks the password with the given password hasher.
  public boolean loginWithUserPasswordHasher (atg.security.User pUser,
                                              String pLogin, String pPassword,
                                              Object pKey, PasswordHasher pHasher){
    // This follows the same steps as login, but with the caller's hasher in place of the
    // configured one. A null pHasher throws at the plain checkPassword call.
    PasswordHasher hasher = pHasher;
    //-------------------------------------
    // Make sure we can locate the directory.
    //-------------------------------------
    
    UserDirectory directory = getUserDirectory ();
    
    if (directory == null)
      return (false);
        
    //-------------------------------------
    // Check the login name.
    //-------------------------------------
    
    User user = directory.findUserByLogin (pLogin);
    
    if (user == null) {
        //  Don't warn or delay if login is a blank string.
        if (pLogin.length () > 0) {
    
          if (!mNoWarnIfNonExistantLoginNames.contains (pLogin))
            vlogWarning (NO_ACCOUNT, pLogin);
          
          // sleep to slow down bad login attempts.
          try {
            Thread.sleep (mBadPasswordDelay * 1000);
          }
          catch (InterruptedException ex) {
          }
        }
        
        return (false);
    }
        
    //-------------------------------------
    // Check the password; a null stored password means the account
    // is disabled.
    //-------------------------------------
    
        String checkAgainst = user.getPassword ();
    
        if (checkAgainst == null) {
          vlogWarning (ACCOUNT_DISABLED, pLogin);
          return (false);
        }
    

        if (hasher instanceof PasswordHasher2) {
    
          // always call checkpassword2 when we have a password hasher 2
          if (!((PasswordHasher2) hasher).checkPassword(pLogin, pPassword,
                 checkAgainst, pKey)) {
            vlogWarning(BAD_PASSWORD, pLogin);
            // sleep to slow down bad login attempts.
            try {
              Thread.sleep(mBadPasswordDelay * 1000);
            }
            catch (InterruptedException ex) {
            }
            return (false);
          }
    
        } else {
          // This is the plain PasswordHasher path. The login name is not passed here.
          if (!hasher.checkPassword(pPassword, checkAgainst, pKey)) {
        vlogWarning(BAD_PASSWORD, pLogin);
        // sleep to slow down bad login attempts.
        try {
          Thread.sleep(mBadPasswordDelay * 1000);
        }
        catch (InterruptedException ex) {
        }
        return (false);
          }
        }

    //-------------------------------------
    // Success...find the authority's persona for the user, invalidate the
    // authority's cached persona so that it reflects the user's current
    // role, group or organization memberships, and add it to the user.
    //-------------------------------------
    
    vlogInfo (SUCCESSFUL_LOGIN, pLogin);
    
    Persona persona = mAuthority.getPersonaForPrincipal (user);
    
    if (persona == null) {
      vlogError (MISSING_PERSONA, mDirectoryName, pLogin);
          return (false);
    }
        
    persona = wrapInAlias (persona);
    mAuthority.invalidatePersona (AliasedPersona.unalias (persona));
    
    pUser.addPersona (persona);
    return (true);
  }
   
   
  //---------------------------------------------------------------
  /**
   * Returns <code>getUserDirectory ().findUserByPrimaryKey(pKey)</code>
   **/

  public Persona getUserPersonaByPrimaryKey (Object pKey) {

    // These lookups throw instead of returning null when the directory cannot be found.
    User user = getUserDirectory ().findUserByPrimaryKey (pKey);

    // When the authority has no persona for a user it has found, the null reaches wrapInAlias and
    // throws there.
    return (user == null ? null : wrapInAlias (mAuthority.getPersonaForPrincipal (user)));
  }

  //---------------------------------------------------------------
  /**
   * Returns <code>getUserDirectory ().findUserByLogin(pLogin)</code>
   **/

  public Persona getUserPersonaByLogin (String pLogin) {

    User user = getUserDirectory ().findUserByLogin (pLogin);

    return (user == null ? null : wrapInAlias (mAuthority.getPersonaForPrincipal (user)));
  }

  //---------------------------------------------------------------
  /**
   * Returns <code>getUserDirectory ().findOrganizationByPrimaryKey (pKey)</code>
   **/

  public Persona getOrganizationPersonaByPrimaryKey (Object pKey) {

    Organization org = getUserDirectory ().findOrganizationByPrimaryKey (pKey);

    return (org == null ? null : wrapInAlias (mAuthority.getPersonaForPrincipal (org)));
  }

  //---------------------------------------------------------------
  /**
   * Returns <code>getUserDirectory ().getOrganizationByPath(pPath)</code>
   **/

  public Persona getOrganizationPersonaByPath (String pPath) {

    Organization org = getUserDirectory ().getOrganizationByPath (pPath);

    return (org == null ? null : wrapInAlias (mAuthority.getPersonaForPrincipal (org)));
  }

  //---------------------------------------------------------------
  /**
   * Returns <code>getUserDirectory ().findRoleByPrimaryKey (pKey)</code>
   **/

  public Persona getRolePersonaByPrimaryKey (Object pKey) {

    Role role = getUserDirectory ().findRoleByPrimaryKey (pKey);

    return (role == null ? null : wrapInAlias (mAuthority.getPersonaForPrincipal (role)));
  }

  //---------------------------------------------------------------
  /**
   * Returns <code>getUserDirectory ().getRoleByPath(pPath)</code>
   **/

  public Persona getRolePersonaByPath (String pPath) {

    Role role = getUserDirectory ().getRoleByPath (pPath);

    return (role == null ? null : wrapInAlias (mAuthority.getPersonaForPrincipal (role)));
  }

  //-------------------------------------------------------------------------
  /**
   * If true, causes a test harness to execute on startup.
   **/

  private boolean mTestMode = false;

  /** If true, causes a test harness to execute on startup. */
  public boolean getTestMode () {

    return (mTestMode);
  }

  /** If true, causes a test harness to execute on startup. */
  public void setTestMode (boolean pTestMode) {

    mTestMode = pTestMode;
  }

  //---------------------------------------------------------------
  /**
   * A simple test harness that will attempt to load a number of different
   * users, organizations and roles, and log any that could not be found.
   **/

  public void testHarness () {

    int errorCount = 0;

    logInfo ("Performing self-test of UserDirectoryLoginUserAuthority");

    // Each of these lookups needs specific sample data to succeed. Any that is missing is counted
    // and logged, but startup does not stop.
    if (getUserPersonaByPrimaryKey ("portal-admin") == null) {
      logError ("Failed to find 'admin' account using primary key");
      errorCount ++;
    }

    if (getUserPersonaByLogin ("admin") == null) {
      logError ("Failed to find 'admin' account using login");
      errorCount ++;
    }

    if (getOrganizationPersonaByPrimaryKey ("marketingOrg") == null) {
      logError ("Failed to find 'marketing' organization using primary key");
      errorCount ++;
    }

    if (getOrganizationPersonaByPath ("/ROIMax Portal/marketing") == null) {
      logError ("Failed to find 'marketing' organization using path");
      errorCount ++;
    }

    if (getRolePersonaByPrimaryKey ("portal-admin") == null) {
      logError ("Failed to find 'portal-admin' role using primary key");
      errorCount ++;
    }

    if (getRolePersonaByPath ("/portal-admin") == null) {
      logError ("Failed to find 'portal-admin' role using path");
      errorCount ++;
    }

    if (errorCount == 0)
      logInfo ("All tests passed");
    else
      logError (errorCount + " tests FAILED");
  }
}
