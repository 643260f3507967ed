package atg.security;

import atg.beans.PropertyNotFoundException;
import atg.core.util.Base64;
import atg.nucleus.GenericService;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.servlet.ServletUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 *
 *   This class checks a user's new password attempt against their previous N 
 *   passwords.  If any previous password matches the new password attempt,
 *   then the service will return <code>true</code> indicating a match was found.
 *
 */

public class PreviousNPasswordManagerAdminImpl 
    extends GenericService
    implements PreviousNPasswordManager {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/PreviousNPasswordManagerAdminImpl.java#2 $$Change: 878943 $";
  /*
   * A member which says if this component is enabled (true) or disabled (false).
   * And, a property indicating how many previous passwords should be checked.
   */
  private boolean mEnabled = false;
  private int     mPreviousN = 3;

  /*
   * Property representing the admin account manager which accesses
   * administrator repositories.
   */
  private RepositoryAccountManager mAdminAccountManager = null;

  /**
   * Property representing if this feature is enabled (true) or disabled (false).
   * 
   */  
  @Override
public boolean isEnabled () {
    return mEnabled;
  }

  public void setEnabled (boolean pEnabled) {
    this.mEnabled = pEnabled;
  }
  
  /**
   * Property to hold admin account manager instance which accesses
   * administrator repositories. 
   * 
   **/
  public void setAdminAccountManager (RepositoryAccountManager pAdminAccountManager) {
    this.mAdminAccountManager = pAdminAccountManager;
  }

  public RepositoryAccountManager getAdminAccountManager () {
    return mAdminAccountManager;
  }

  
  /**
   * Property to hold number of previous password to check
   * 
   *  Default is 3.
   * 
   **/
  @Override
  public int getPreviousN () {
    return mPreviousN;
  }
  
  public void setPreviousN (int pPreviousN) {
    this.mPreviousN = pPreviousN;
  }
  
    /*
     * returns true if the newly added password matches other previous password
     * for a user, returns false if most recent password does not match other passwords.
     * For example, if previousN attribute is set to 3, then the system would retrieve
     * the most recent 3 previous passwords.  And the new password attempt is compared
     * to each one.  If it matches one, then return value is true.  If it matched zero,
     * return value is false.
     * 
     * @param the password to check
     * @return if the password matches a previous password 
     */
  @Override
public boolean previousPasswordsContains (String pClearTextPassword) {
    return previousPasswordsContains(pClearTextPassword, null);
  }

  // The parameter map is currently unused.
  @Override
public boolean previousPasswordsContains (String pClearTextPassword, Map pParams) {
    boolean contains = false;

    // With no current request there is no Authorization header to read the login from, so the
    // check reports no match.
    if (ServletUtil.getCurrentRequest() == null) {
      return contains;
    }

    // Pull username/password from Basic Authentication HTTP Header
    String auth = ServletUtil.getCurrentRequest().getHeader("Authorization");
    if (auth == null)
      return contains;
    // The header is split at its first space into scheme and value. For example, "Basic abc" gives
    // scheme "Basic" and value "abc". A header with no space is ignored and reports no match.
    int ix = auth.indexOf(' ');
    if (ix >= 0) {
      String authscheme = auth.substring(0,ix);
      if (authscheme.equalsIgnoreCase("Basic")) {
        String authval = auth.substring(ix+1);
        String plain = Base64.decodeToString(authval);
        // The decoded value has the form "login:password". Only the text before the first colon is
        // taken as the login, so colons inside the password do not change it.
        int ix2 = plain.indexOf(':');
        if (ix2 >= 0) {
          String username = plain.substring(0,ix2);
          if (username == null)
            username = "";
          
          // An unknown login is logged at debug level and counts as no match.
          RepositoryItem ri = 
            mAdminAccountManager.getAccountItem(username, mAdminAccountManager.getLoginDescriptorName());
          if (ri == null) {
            if(isLoggingDebug())
              logDebug("User " + username + " not found.  Exiting previousPasswordsContains check.");
            return false;
          }
          String[] prevPasswords = 
            (String[])ri.getPropertyValue(mAdminAccountManager.getPreviousNPasswordArrayPropertyName());
          
          // The attempt is hashed with the admin account manager's hasher, so it is compared in
          // hashed form against the stored entries.
          String encryptedPassword = 
            mAdminAccountManager.getPasswordHasher().encryptPassword(pClearTextPassword);
          
          // Only the first previousN stored entries are compared, even when the array is longer.
          // With previousN 3 and five stored hashes, only indexes 0 to 2 are checked.
          for (int i=0; prevPasswords != null && i < prevPasswords.length && i < this.mPreviousN; i++) {
            if (encryptedPassword.equals(prevPasswords[i])) {
              contains = true;
            }
          }
        } // end of ix2 >= 0
      } // end of authscheme.equalsignorecase("basic")
    } // end of ix >= 0
    return contains;
  }

  // Puts the new hashed password first and keeps at most previousN entries.
  @Override
  public void updatePreviousPasswordsProperty(MutableRepositoryItem pItem,
                                              String pNewPassword) 
    throws PropertyNotFoundException
  { 
    // If not enabled, don't do anything.
    if (!isEnabled()) {
      // When disabled, the stored history is left exactly as it was.
      return;
    }
    
    if (pNewPassword == null) { 
      return;
    }
    
    String[] prevPasswords = 
      (String[])pItem.getPropertyValue(
        mAdminAccountManager.getPreviousNPasswordArrayPropertyName());
    
    ArrayList updatedPrevPasswordList = new ArrayList();
    // The new password goes at index 0, so the stored array is kept newest first.
    updatedPrevPasswordList.add(pNewPassword);
    
    // Older entries follow the new one, capped so the total is at most previousN. With previousN 3
    // and stored [a, b, c, d], the result is [new, a, b]. With previousN 1 or less, only the new
    // password is kept.
    for (int i=1; prevPasswords != null && i < mPreviousN && i <= prevPasswords.length; i++) {
      updatedPrevPasswordList.add(prevPasswords[i-1]);
    }
    // toArray reuses this one-slot array when the list has one element, and otherwise allocates an
    // array of the list's size.
    String[] updatedPrevPasswords = new String[1];
    updatedPrevPasswords = (String[])updatedPrevPasswordList.toArray(updatedPrevPasswords);
    
    pItem.setPropertyValue(
          mAdminAccountManager.getPreviousNPasswordArrayPropertyName(), updatedPrevPasswords);
    
  }

}
