/*
 * Starts the server components that the Configuration enables by resolving their Nucleus paths
 * when the service starts, and the resolved objects are not kept. Without a Configuration it logs
 * an error and starts nothing. The SNMP-related components depend on two flags together, load
 * manager and DRP.
 */
package atg.service.dynamo;

import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;

/**
 * This class starts up any enabled servers needed by the Dynamo
 * engine.
 */

public class StartServers extends GenericService {

  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/StartServers.java#2 $$Change: 878943 $";

  //-------------------------------------

  static final String ADMIN_PATH   = "/atg/dynamo/server/AdminServer";
  static final String DRP_PATH     = "/atg/dynamo/server/DrpServer";
  static final String RMI_PATH     = "/atg/dynamo/server/RmiServer";
  static final String IIOP_PATH    = "/atg/dynamo/server/IIOPServer";
  static final String LOAD_MANAGER_PATH = "/atg/dynamo/server/snmp/LoadManager";
  static final String LOAD_PACKET_SERVER_PATH = 
    "/atg/dynamo/server/snmp/LoadPacketServer";
  static final String CM_AGENT_PATH = "/atg/dynamo/server/snmp/CmAgent";
  static final String SNMP_AGENT_PACKET_SERVER_PATH = 
    "/atg/dynamo/server/snmp/SnmpAgentPacketServer";
  static final String SNMP_AGENT_PATH = "/atg/dynamo/server/snmp/SnmpAgent";
  static final String DYNAMO_MIB_PATH = "/atg/dynamo/server/snmp/DynamoMib";
  static final String SESSION_BACKUP_SERVER_PATH = 
    "/atg/dynamo/server/SessionBackupServer";

  //-------------------------------------

  Configuration mConfiguration = null;

  public void setConfiguration(Configuration pConfig) {
    mConfiguration = pConfig;
  }

  public Configuration getConfiguration() { 
    return mConfiguration; 
  }

  //-------------------------------------

  /**
   * Called by the service framework each time the service is
   * started.  Simply goes through each of the various server flags
   * and starts up servers as needed.
   */
  @Override
  public void doStartService() throws ServiceException {
    Nucleus n = null;

    if (isLoggingDebug())
      logDebug("starting up");

    // Returns without throwing ServiceException, so a missing Configuration shows only in the
    // error log.
    if (mConfiguration == null) {
      if (isLoggingError())
        logError ("no value for Configuration property");
      return;
    }

    // Grab a handle on the nucleus and make sure that all enabled
    // servers are started.
    
    n = getNucleus();
    
    // Session backup is resolved first, then admin, DRP, RMI and IIOP, each on its own flag and
    // independent of the others.
    if (mConfiguration.getSessionBackupServerEnabled() == true) {
      n.resolveName(SESSION_BACKUP_SERVER_PATH);
    }

    if (mConfiguration.isAdminEnabled() == true) {
      n.resolveName(ADMIN_PATH);
    }

    if (mConfiguration.getDrpEnabled() == true) {
      n.resolveName(DRP_PATH);
    }
    
    if (mConfiguration.getRmiEnabled() == true) {
      n.resolveName(RMI_PATH);
    }

    if (mConfiguration.getIiopEnabled() == true) {
      n.resolveName(IIOP_PATH);
    }

    // With the load manager on, its manager, CM agent and MIB are always resolved, and the load
    // packet server only with DRP. With it off, the SNMP agent pair is resolved only with DRP. For
    // example, load manager off and DRP on resolves the DRP server, the SNMP agent packet server
    // and the SNMP agent, while both off resolves none of the snmp paths.
    if (mConfiguration.getLoadManagerEnabled() == true) {

      if(mConfiguration.getDrpEnabled() == true) {
	n.resolveName(LOAD_PACKET_SERVER_PATH);
      }

      n.resolveName(LOAD_MANAGER_PATH);
      n.resolveName(CM_AGENT_PATH);
      n.resolveName(DYNAMO_MIB_PATH);      

    } else {

      if(mConfiguration.getDrpEnabled() == true) {
	n.resolveName(SNMP_AGENT_PACKET_SERVER_PATH);
	n.resolveName(SNMP_AGENT_PATH);
      }
      
    } 

  }

} // end of StartServers.java
