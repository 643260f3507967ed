package atg.service;

import atg.nucleus.GenericService;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The name of this server among the servers of a cluster: the serverName
 * property if set, else the system property atg.dynamo.server.name, else
 * the local host name.
 */
public class ServerName
  extends GenericService
{
  String mServerName;
  public void setServerName(String pServerName) { mServerName = pServerName; }
  /**
   * The name is resolved once and kept, and the lock keeps two callers from resolving it at the
   * same time. Setting serverName to null makes the next call resolve it again.
   */
  public synchronized String getServerName()
  {
    if (mServerName == null) mServerName = System.getProperty("atg.dynamo.server.name");
    if (mServerName == null) {
      try {
        mServerName = InetAddress.getLocalHost().getHostName();
      }
      catch (UnknownHostException exc) {
        // If the local host name can't be resolved, "localhost" is kept like any other name.
        mServerName = "localhost";
      }
    }
    return mServerName;
  }

  /** The server name, as {@link #getServerName} */
  public String serverName() { return getServerName(); }
}
