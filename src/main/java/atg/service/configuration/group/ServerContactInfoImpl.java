package atg.service.configuration.group;

import atg.service.configuration.LocalHostConfiguration;
import atg.service.jmdns.ServiceInfoable;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

/**
 * Provides access to the ports and access type that this instance uses to
 * contact a server for configuration information.
 */
public class ServerContactInfoImpl extends NodeInfoImpl implements ServerContactInfo
{
  /**
   * Revision & ID string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/ServerContactInfoImpl.java#2 $$Change: 878943 $";

  private int mHttpPort;
  private int mHttpsPort;
  private AccessTypeEnum mAccessType;

  public void setHttpPort(final int pHttpPort) {
    this.mHttpPort = pHttpPort;
  }

  @Override
  public int getHttpPort() {
    return this.mHttpPort;
  }

  public void setHttpsPort(final int pHttpsPort) {
    this.mHttpsPort = pHttpsPort;
  }

  @Override
  public int getHttpsPort() {
    return this.mHttpsPort;
  }

  public void setAccessType(final AccessTypeEnum pAccessType) {
    mAccessType = pAccessType;
  }

  /**
   * @return the access type
   */
  @Override
  public AccessTypeEnum getAccessType() {
    return mAccessType;
  }

  @Override
  protected void toStringProperties(final StringBuilder pBuffer) {
    super.toStringProperties(pBuffer);
    pBuffer.append(", httpPort=").append(getHttpPort());
    // An https port of 0 means none and is left out of the string; the http port is always shown.
    if (getHttpsPort() != 0) {
      pBuffer.append(", httpsPort=").append(getHttpsPort());
    }
  }

  /**
   * Delegates to a {@link ConfigurationServerAccess} based on the access type
   * to do the work
   */
  @Override
  public ServerAtgInstance fetchServerAtgInstance(Map<AccessTypeEnum, ConfigurationServerAccess> pTypeToAccessMap,
                                                  AtgInstance pClientInstance)
    throws IOException {

    int iHttpPort = getHttpPort();
    int iHttpsPort = getHttpsPort();
    // If our access is http for port based configurations and we have no ports
    // we can't go on
    if (AccessTypeEnum.HTTP_HTTPS.equals(getAccessType()) &&
      iHttpPort == 0 &&
      iHttpsPort == 0) {
      throw new IOException("Could not find HTTP or HTTPS port for " + this);
    }

    ConfigurationServerAccess access = pTypeToAccessMap.get(getAccessType());
    if (access != null) {
      ServerAtgInstance serverGot = access.getServerAtgInstance(this, pClientInstance);

      return serverGot;

    } else {
      throw new IOException("Could not find a way to connect via " + getAccessType());
    }
  }

  /**
   * Delegates to a {@link ConfigurationServerAccess} based on the access type
   * to do the work
   */
  @Override
  public ServerAtgInstance becomeMasterServer(Map<AccessTypeEnum, ConfigurationServerAccess> pTypeToAccessMap,
                                              ServerAtgInstance pServerInstance)
    throws IOException {

    int iHttpPort = getHttpPort();
    int iHttpsPort = getHttpsPort();
    // If our access is http for port based configurations and we have no ports
    // we can't go on
    if (AccessTypeEnum.HTTP_HTTPS.equals(getAccessType()) &&
      iHttpPort == 0 &&
      iHttpsPort == 0) {
      throw new IOException("Could not find HTTP or HTTPS port for " + this + ".");
    }

    ConfigurationServerAccess access = pTypeToAccessMap.get(getAccessType());
    if (access != null) {
      ServerAtgInstance serverPut = access.becomeMasterServer(this, pServerInstance);

      return serverPut;

    } else {
      throw new IOException("Could not find a way to connect via " + getAccessType());
    }
  }

  protected ServerContactInfoImpl(final LocalHostConfiguration pLocalHostConfig) {
    super(pLocalHostConfig);

    // A local config sets no ports, so they stay 0; the LOCAL type skips the HTTP_HTTPS port
    // check.
    setAccessType(AccessTypeEnum.LOCAL);
  }

  public ServerContactInfoImpl(final ServiceInfoable pServerInfo) {
    super(pServerInfo);

    String strHttpsPort = pServerInfo.getPropertyString("httpsPort");
    String strAdminPort = pServerInfo.getPropertyString("adminPort");
    // 0 stands for "not advertised"; blank or missing values leave it at 0, while non-numeric
    // values throw NumberFormatException.
    int iHttpsPort = 0;
    int iAdminPort = 0;

    if (strHttpsPort != null) {
      strHttpsPort = strHttpsPort.trim();
      if (!"".equals(strHttpsPort)) {
        iHttpsPort = Integer.parseInt(strHttpsPort);
      }
    }

    if (strAdminPort != null) {
      strAdminPort = strAdminPort.trim();
      if (!"".equals(strAdminPort)) {
        iAdminPort = Integer.parseInt(strAdminPort);
      }
    }

    // An advertised admin port of 0 also falls back to the service port.
    if (iAdminPort == 0) {
      // getPort is a TCP/IP port, not a HTTP port, but with no admin port
      // advertised it is treated as the HTTP port
      iAdminPort = pServerInfo.getPort();
    }

    setHttpPort(iAdminPort);
    setHttpsPort(iHttpsPort);

    setAccessType(AccessTypeEnum.HTTP_HTTPS);
  }

  /**
   * Populates this ServerContactInfo from a URL. The URL's port is used as the
   * http or https port depending on its protocol; any other protocol is
   * rejected.
   * @param pUrl
   *        the server URL
   */
  public ServerContactInfoImpl(final URL pUrl) {
    super(pUrl.getHost(), pUrl.getHost(), null);

    // Used only when the URL has no explicit port, which getPort reports as -1; the same default
    // applies to https URLs.
    int iPort = 8080;    // arbitrary default http port
    if (pUrl.getPort() != -1) {
      iPort = pUrl.getPort();
    }

    if ("http".equalsIgnoreCase(pUrl.getProtocol())) {
      // Only one port is set; the other stays 0, which still passes the both-zero check.
      setHttpPort(iPort);
      setAccessType(AccessTypeEnum.HTTP_HTTPS);

    } else if ("https".equalsIgnoreCase(pUrl.getProtocol())) {
      setHttpsPort(iPort);
      setAccessType(AccessTypeEnum.HTTP_HTTPS);

    } else {
      throw new IllegalArgumentException("Unsupport protocol " + pUrl.getProtocol());
    }
  }
}
