package atg.servlet.pipeline;

import atg.nucleus.GenericService;
import atg.security.LoginUserAuthority;
import atg.security.User;
import atg.security.UserAuthority;

/**
 * An Authenticator that logs the user in through a user authority (the
 * user directory), which checks the password.
 *
 * @beaninfo
 *   description: Checks passwords through a user authority
 */
public class UserAuthorityAuthenticator extends GenericService implements Authenticator
{
  public static String CLASS_VERSION =
    "$Id$";

  UserAuthority mUserAuthority;

  /** The authority that checks the passwords; it must be a LoginUserAuthority */
  public void setUserAuthority(UserAuthority pAuthority) { mUserAuthority = pAuthority; }
  public UserAuthority getUserAuthority() { return mUserAuthority; }

  /**
   * Returns true if the user authority logs the user in with the password.
   */
  public boolean authenticate(String pUserId, String pPassword) {
    // Checked before the arguments, so a misconfigured authority is logged on every call.
    if (!(mUserAuthority instanceof LoginUserAuthority)) {
      if (isLoggingError())
        logError("userAuthority " + mUserAuthority + " cannot log users in");
      return false;
    }
    if (pUserId == null || pPassword == null)
      return false;
    // A new User for each attempt, so nothing from an earlier login carries over.
    return ((LoginUserAuthority)mUserAuthority).login(new User(), pUserId, pPassword, null);
  }
}
