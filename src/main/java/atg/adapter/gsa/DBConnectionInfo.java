package atg.adapter.gsa;

/**
 * How a DBCopier's command-line tools log into a database: the user, the
 * password and the server (a server or service name the tools know).
 */
public class DBConnectionInfo
{
  String mUser;
  String mPassword;
  String mServer;

  public void setUser(String pUser) { mUser = pUser; }
  public String getUser() { return mUser; }

  public void setPassword(String pPassword) { mPassword = pPassword; }
  public String getPassword() { return mPassword; }

  public void setServer(String pServer) { mServer = pServer; }
  public String getServer() { return mServer; }

  /**
   * Leaves the password out. copy() puts this string in its log and error messages.
   */
  public String toString() { return "DBConnectionInfo(" + mUser + "@" + mServer + ")"; }
}
