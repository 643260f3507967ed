package atg.service.configuration.group;

/**
 * This is an interface by which we can get information about a host.
 * 
 */
public interface NodeInfo {

  //-------------------------------------
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/NodeInfo.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * This returns the host name for this host.
   *
   * @return The host name of this host.
   */
  public String getHostName();
  
  
  
  //-------------------------------------
  /**
   * This returns the IP address for the specified host name, if available.
   *
   * @return The IP address for the specified host name.
   */
  public String getHostAddress();

  
  
  //-------------------------------------
  /**
   * This returns the home directory for Dynamo Server.
   *
   * @return The local configuration directory.
   */
  public String getServerDirectory();
}
