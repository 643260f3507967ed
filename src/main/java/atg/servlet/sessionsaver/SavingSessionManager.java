package atg.servlet.sessionsaver;

import atg.servlet.sessiontracking.SessionManagerService;

/**
 * Session manager that treats outlinks to aliased URLs and, when enabled,
 * to migration targets as links that may share the current session.
 */

public class SavingSessionManager  extends SessionManagerService {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SavingSessionManager.java#2 $$Change: 878943 $";

  boolean mEnabled;
  String[] mMigrationTargets;
  String[] mAliasedURLs;

  /**
   * Returns true if the URL starts with one of the aliased URLs or, when
   * enabled, with one of the migration targets.
   * @param pURL
   * @return true if session id could be added to URL, false otherwise.
   */
 
  @Override
  public boolean isSharedSessionOutlink(final String pURL) {
    boolean flag = false;
    // Aliased URLs are checked first and regardless of mEnabled, so an aliased prefix shares the
    // session even when the flag is off.
    if((getAliasedURLs()) != null){
    String[] aliasedURLs = getAliasedURLs();
    for(int k = 0; k < aliasedURLs.length; k++){
    // Null entries in the array are skipped. A null pURL throws NullPointerException, but only
    // when there is at least one non-null prefix to compare. An empty prefix "" matches every URL.
    if((aliasedURLs[k] != null) && (pURL.startsWith(aliasedURLs[k] ))){
      return true;
      }
    }
    }
    // Migration targets count only when enabled. Any other case falls through to false.
    if (getMigrationTargets() != null && getEnabled()  ) { 
      String[] migrationTargets = getMigrationTargets();
      for (int i = 0;i < migrationTargets.length; i++) {
        if (migrationTargets[i] !=null && pURL.startsWith(migrationTargets[i])) {
          return  true;
        } 
      }
       
    } else { 
      return flag;
    }
    // Reached when targets are configured and enabled but no prefix matched; flag is still false
    // at this point.
    return flag;
  }

  /**
   * Flag to enable or disable sharing the session with migration targets.
   */

  public boolean getEnabled() {
    return mEnabled;
  }

  public void setEnabled(boolean pEnabled) {
    mEnabled = pEnabled;
  }

  /**
   * URL prefixes of migration targets that may share the session when enabled.
   */

  public String[] getMigrationTargets() {
    return mMigrationTargets;
  }

  public void setMigrationTargets(String[] pMigrationTargets) {
    mMigrationTargets = pMigrationTargets;
  }

  /**
   * URL prefixes that always share the session.
   */

  public String[] getAliasedURLs() {
    return mAliasedURLs;
  }

  public void setAliasedURLs(String[] pAliasedURLs) {
    mAliasedURLs = pAliasedURLs;
  }

}
