/*
 * Stand-in for the Oracle Platform Security Services (OPSS) credential store API, which no
 * public registry serves. Only the members the tree calls are here; credentials are kept in
 * memory, and in a file if the system property "jps.credstore.file" names one.
 */
package oracle.security.jps.service.credstore;

import java.util.Calendar;

/** A user name and password for a database at a URL and port. */
public class DataSourceCredential extends PasswordCredential {
  private final String mURL;
  private final int mPort;

  DataSourceCredential(String pURL, int pPort, String pName, char[] pPassword, Calendar pExpiryTime) {
    super(pName, pPassword, pExpiryTime);
    mURL = pURL;
    mPort = pPort;
  }

  public String getURL() { return mURL; }
  public int getPort() { return mPort; }
}
