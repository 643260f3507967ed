package atg.service.configuration.group;

import java.io.IOException;
import java.util.Map;

/**
 * Everything needed to reach a configuration server: its ports, its access type, and the calls
 * routed through the access map.
 */
public interface ServerContactInfo extends NodeInfo {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/ServerContactInfo.java#2 $$Change: 878943 $";

  /**
   * @return the httpPort
   */
  public int getHttpPort();

  /**
   * @return the httpsPort
   */
  public int getHttpsPort();

  /**
   * @return the access type
   */
  public AccessTypeEnum getAccessType();

  //-------------------------------------
  /**
   * Retrieves properties from server.
   */
  public ServerAtgInstance fetchServerAtgInstance(Map<AccessTypeEnum, ConfigurationServerAccess> pTypeToAccessMap,
                                                  AtgInstance pClientInstance)
    throws IOException;

  /**
   * Attempts to become master server and returns server info of server it
   * connected to
   */
  public ServerAtgInstance becomeMasterServer(Map<AccessTypeEnum, ConfigurationServerAccess> pTypeToAccessMap,
                                              ServerAtgInstance pServerInstance)
    throws IOException;

}
