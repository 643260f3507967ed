package atg.deployment.file;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The address of a file deployment target: the host and port its file
 * deployment handler listens on, written "host:port".
 */
public class FileDeploymentDestination
{
  String mHost;
  int mPort;

  /**
   * The destination of pDestination, "host:port".
   * @exception IllegalArgumentException if it has no host or no valid port
   */
  public FileDeploymentDestination(String pDestination)
  {
    if (pDestination == null)
      throw new IllegalArgumentException("null destination");
    // The last colon splits, so "a:b:8810" gives host "a:b" and port 8810.
    int colon = pDestination.lastIndexOf(':');
    // Refuses a missing colon, a leading one (no host) and a trailing one (no port).
    if (colon <= 0 || colon == pDestination.length() - 1)
      throw new IllegalArgumentException("destination " + pDestination + " is not host:port");
    mHost = pDestination.substring(0, colon).trim();
    try {
      mPort = Integer.parseInt(pDestination.substring(colon + 1).trim());
    }
    catch (NumberFormatException e) {
      throw new IllegalArgumentException("destination " + pDestination + " has no port number", e);
    }
    // The host is trimmed, so " :80" fails; the port must lie between 1 and 65535.
    if (mHost.length() == 0 || mPort <= 0 || mPort > 65535)
      throw new IllegalArgumentException("destination " + pDestination + " is not host:port");
  }

  public String getHost() { return mHost; }

  public int getPort() { return mPort; }

  /**
   * The address of the host.
   * @exception IllegalArgumentException if the host is unknown
   */
  public InetAddress getHostAddr()
  {
    try {
      // Resolved on each call, so an unknown host fails only when the address is used.
      return InetAddress.getByName(mHost);
    }
    catch (UnknownHostException e) {
      throw new IllegalArgumentException("unknown host " + mHost, e);
    }
  }

  public boolean equals(Object pOther)
  {
    if (!(pOther instanceof FileDeploymentDestination)) return false;
    FileDeploymentDestination other = (FileDeploymentDestination) pOther;
    // Hosts compare without case, and hashCode lower-cases the host to stay consistent with this.
    return mPort == other.mPort && mHost.equalsIgnoreCase(other.mHost);
  }

  public int hashCode()
  {
    return mHost.toLowerCase().hashCode() * 31 + mPort;
  }

  public String toString()
  {
    return mHost + ":" + mPort;
  }
}
