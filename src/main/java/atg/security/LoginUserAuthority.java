package atg.security;

/**
 * A user authority that can log a user in: it checks a login name and
 * password and gives the user the personae of that login.
 */
public interface LoginUserAuthority
  extends UserAuthority
{
  /**
   * Interface fields are implicitly public, static and final, so this version string cannot be
   * reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Logs pUser in as pLogin.
   * @param pPassword the password to check
   * @param pKey an authority-specific key (such as a hasher's salt); may be null
   * @return true if the password is right; the personae of the login are
   *   then added to pUser
   */
  public boolean login(User pUser, String pLogin, String pPassword, Object pKey);
}
