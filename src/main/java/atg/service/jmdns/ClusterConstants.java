package atg.service.jmdns;

/**
 * This interface defines common constants.
 *
 */
public interface ClusterConstants
{
  /** CLASS_VERSION **/
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/jmdns/ClusterConstants.java#2 $$Change: 878943 $";

  //-------------------------------------
  ///////////////////////////////////////
  // Constants
  //

  /**
   * Key in AtgNamingService properties for the http port.
   */
  public static final String SERVICE_PROP_KEY_HTTP_PORT = "httpPort";

  /**
   * Key for GenericStatus port
   */
  public static final String SERVICE_PROP_KEY_ADMIN_PORT = "adminPort";

  /**
   * Key in AtgNamingService properties for the https port.
   */
  public static final String SERVICE_PROP_KEY_HTTPS_PORT = "httpsPort";

 /**
  * Key in AtgNamingService properties for client node.
  */
  public static final String SERVICE_CLIENT_NODE_TYPE = "clientNodeType";

  /**
   * atgVersion
   */
  public static final String SERVICE_PROP_ATG_VERSION = "atgVersion";

  /**
   * groupName
   */
  public static final String SERVICE_PROP_GROUP_NAME = "groupName";

  /**
   * isGroupClient
   */
  public static final String SERVICE_PROP_IS_CLIENT = "isGroupClient";

  /**
   * isGroupServer
   */
  public static final String SERVICE_PROP_IS_SERVER = "isGroupServer";

  /**
   * Key which identifies the server directory.
   */
  public static final String SERVICE_PROP_SERVER_DIRECTORY = "serverDirectory";

  /**
   * Key for the host name.
   */
  public static final String SERVICE_PROP_HOST_NAME = "hostName";



} // ClusterConstants
