package atg.service.configuration;

import atg.nucleus.GenericService;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The name and address of this host as other machines should see it. Each
 * is taken from the local host's network configuration unless set.
 */
public class LocalHostConfiguration
  extends GenericService
{
  String mHostName;
  /** Sets the host name; by default the local host's canonical name */
  public void setHostName(String pHostName) { mHostName = pHostName; }
  /**
   * Synchronized so the first caller resolves and stores the name. If resolving fails, null is
   * returned and the next call tries again.
   */
  public synchronized String getHostName()
  {
    if (mHostName == null) {
      InetAddress local = getLocalHost();
      // May do a reverse lookup. If no fully qualified name is found, the textual IP address is
      // returned.
      if (local != null) mHostName = local.getCanonicalHostName();
    }
    return mHostName;
  }

  String mHostAddress;
  /** Sets the host address; by default the local host's IP address */
  public void setHostAddress(String pHostAddress) { mHostAddress = pHostAddress; }
  public synchronized String getHostAddress()
  {
    if (mHostAddress == null) {
      InetAddress local = getLocalHost();
      if (local != null) mHostAddress = local.getHostAddress();
    }
    return mHostAddress;
  }

  InetAddress getLocalHost()
  {
    try {
      return InetAddress.getLocalHost();
    }
    catch (UnknownHostException exc) {
      // Logged on every failed lookup, since nothing is stored on failure.
      if (isLoggingWarning()) logWarning("Cannot determine the local host: " + exc);
      return null;
    }
  }
}
