/*
 * Stand-in for the Oracle Platform Security Services (OPSS) credential store API, which no
 * public registry serves. Only the members the tree calls are here; credentials are kept in
 * memory, and in a file if the system property "jps.credstore.file" names one.
 */
package oracle.security.jps.service.credstore;

import java.util.Calendar;

/** A user name and password. */
public class PasswordCredential extends Credential {
  private final String mName;
  private final char[] mPassword;

  PasswordCredential(String pName, char[] pPassword, Calendar pExpiryTime) {
    super(pExpiryTime);
    mName = pName;
    mPassword = pPassword.clone();
  }

  public String getName() { return mName; }
  public char[] getPassword() { return mPassword.clone(); }
}
