package atg.servlet.pipeline;

import atg.nucleus.GenericService;

import java.util.Properties;

/**
 * An Authenticator that checks user ids and passwords against a fixed
 * table (property "passwords": user=password).
 *
 * @beaninfo
 *   description: Checks passwords against a table
 */
public class BasicAuthenticator extends GenericService implements Authenticator
{
  public static String CLASS_VERSION =
    "$Id$";

  Properties mPasswords = new Properties();
  String mRealm;

  /** The table of user ids and their passwords */
  public void setPasswords(Properties pPasswords) { mPasswords = pPasswords; }
  public Properties getPasswords() { return mPasswords; }
  /** The realm the passwords belong to */
  public void setRealm(String pRealm) { mRealm = pRealm; }
  public String getRealm() { return mRealm; }

  /**
   * Returns true if the table holds the user with this password.
   */
  public boolean authenticate(String pUserId, String pPassword) {
    // Null user, password or table always fails.
    if (pUserId == null || pPassword == null || mPasswords == null)
      return false;
    String password = mPasswords.getProperty(pUserId);
    // The comparison is exact and case-sensitive. A user missing from the table fails.
    return password != null && password.equals(pPassword);
  }
}
