package atg.service.dynamo;

import atg.core.net.URLUtils;
import atg.core.util.ResourceUtils;
import atg.nucleus.DynamoEnv;
import atg.nucleus.GenericService;
import atg.servlet.ServletUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.net.ssl.SSLServerSocketFactory;

/**
 * DRP Properties Component
 *
 * <p>This component is meant to be a convenient centralized point for the retrieval of
 * some properties required by different DRP components.
 *
 * Note to property accessor developers, make sure that __if__ the DRP properties are
 * dependant on other servers, those servers aren't initialized by this component.
 * Instead, it is recommended that those servers be loaded
 * by the components which need those DRP properties.
 *
 */
public class DynamoProperties extends GenericService
{
  /**
   * CLASS_VERSION string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/DynamoProperties.java#2 $$Change: 878943 $";

  /**
   * Resource bundle name
   */
  static final String MY_RESOURCE_NAME = "atg.service.ServiceResources";

  /**
   * Resource bundle
   */
  static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle (MY_RESOURCE_NAME);

  static final String LOCALHOST_NAME = "localhost";
  static final String DYNAMO_PATH = "/atg/dynamo/";
  static final String J2EESERVER_ROOT = DynamoEnv.getProperty("atg.j2eeserver.root");
  static final String DYNAMO_ROOT = DynamoEnv.getProperty("atg.dynamo.root");

  //---------------------------------------------------------------------
  static boolean mDasStandAloneMode = false;
  //---------------------------------------------------------------------

  // static initialization to compute some handy flags
  static {
    // if J2EEServerRoot and DynamoRoot property are defined and equal
    if (J2EESERVER_ROOT != null && DYNAMO_ROOT != null) {
      // Both roots are resolved to canonical paths so that relative forms, symlinks or "."
      // segments of the same directory still compare equal. If either path cannot be resolved, the
      // IOException is swallowed and stand-alone mode stays false. The flag is computed once, when
      // the class loads, so later changes to these environment properties have no effect on it.
      File j2ee = new File(J2EESERVER_ROOT);
      File dyn = new File(DYNAMO_ROOT);
      try {
	String j2eeServerRoot = j2ee.getCanonicalPath();
	String dynamoRoot = dyn.getCanonicalPath();

	if (j2eeServerRoot.equals(dynamoRoot)) {
	  // Stand-alone mode is set only when both roots are defined and canonically identical. Every
	  // other case, including a missing property, leaves it false.
	  mDasStandAloneMode = true;
	}
      } catch (IOException exc) {
	// ignore exception
      }
    }
  }

  //---------------------------------------------------------------------
  // property: documentRoot
  File mDocumentRoot;

  /**
   * Set property documentRoot.
   * This root will be used by the DrpIterator to find DRP input
   * files.
   * @param pDocumentRoot a File object
   **/
  public void setDocumentRoot(File pDocumentRoot)
  {
    mDocumentRoot = pDocumentRoot;
  }

  /**
   * Access property documentRoot.
   * This root will be used by the DrpIterator to find DRP input
   * files.
   * @return a File object
   **/
  public File getDocumentRoot()
  {
    return mDocumentRoot;
  }

  //---------------------------------------------------------------------
  // property: compileCommand
  String mCompileCommand;

  /**
   * Set property compileCommand.
   * The java compile command which will be issued by the RPS to
   * compile JRL (Dynamo Remote Logic) files.
   * @param pCompileCommand a String
   **/
  public void setCompileCommand(String pCompileCommand)
  {
    mCompileCommand = pCompileCommand;
  }

  /**
   * Access property compileCommand.
   * The java compile command which will be issued by the RPS to
   * compile JRL (Dynamo Remote Logic) files.
   * @return a String
   **/
  public String getCompileCommand()
  {
    return mCompileCommand;
  }

  //---------------------------------------------------------------------
  // property: errorURL
  String mErrorURL;

  /**
   * Set property errorURL.
   * This URL will be displayed as a custom component error by the
   * CachingIterator when the application is DRP enabled.
   * @param pErrorURL a String
   **/
  public void setErrorURL(String pErrorURL)
  {
    mErrorURL = pErrorURL;
  }

  /**
   * Access property errorURL.
   * This URL will be displayed as a custom component error by the
   * CachingIterator when the application is DRP enabled.
   * @return a String
   **/
  public String getErrorURL()
  {
    return mErrorURL;
  }

  //---------------------------------------------------------------------
  // property: mapDocRootAs
  String mMapDocRootAs;

  /**
   * Set property mapDocRootAs.
   * The string to append to each url in order to map the request to
   * mDocumentRoot.
   * @param pMapDocRootAs a String
   **/
  public void setMapDocRootAs(String pMapDocRootAs)
  {
    mMapDocRootAs = pMapDocRootAs;
  }

  /**
   * Access property mapDocRootAs.
   * The string to append to each url in order to map the request to
   * mDocumentRoot.
   * @return a String
   **/
  public String getMapDocRootAs()
  {
    return mMapDocRootAs;
  }

  //---------------------------------------------------------------------
  // property: dynamoAppServer
  boolean mDynamoAppServer = true;

  /**
   * Set property dynamoAppServer.
   * true if this dynamo is the app Server of the J2EE server.
   * @param pDynamoAppServer a boolean
   **/
  public void setDynamoAppServer(boolean pDynamoAppServer)
  {
    mDynamoAppServer = pDynamoAppServer;
    // The flag is also pushed into ServletUtil, which holds process-wide state. Several instances
    // of this component therefore overwrite each other's value there.
    ServletUtil.setIsDynamoAppserver(pDynamoAppServer);
  }

  /**
   * Access property dynamoAppServer.
   * true if this dynamo is the app Server of the J2EE server.
   * @return a boolean
   **/
  public boolean isDynamoAppServer()
  {
    // This getter reads ServletUtil.isDynamoJ2EEServer(), not the mDynamoAppServer field. Whatever
    // the setter stored locally is never returned from here.
    return ServletUtil.isDynamoJ2EEServer();
  }

  /*****************************************************************************
   * Determines if the App Server and the J2EE Server are co-located in the
   * same JVM via Dynamo Application Server.
   *
   ****************************************************************************/
  public boolean isDynamoAppServerStandAloneMode()
  {
    return (mDasStandAloneMode);
  }

  //---------------------------------------------------------------------
  // property: useExternalTransactionManager
  boolean mUseExternalTransactionManager = false;

  /**
   * Set property useExternalTransactionManager.
   * Controls whether an external transaction manager is used.
   * @param pUseExternalTransactionManager a boolean
   **/
  public void setUseExternalTransactionManager(boolean pUseExternalTransactionManager)
  {
    mUseExternalTransactionManager = pUseExternalTransactionManager;
    // The flag is mirrored into ServletUtil so that code reading it there sees the same value as
    // this component.
    ServletUtil.setUseExternalTransactionManager(pUseExternalTransactionManager);
  }

  /**
   * Access property useExternalTransactionManager.
   * Controls whether an external transaction manager is used.
   * @return a boolean
   **/
  public boolean isUseExternalTransactionManager()
  {
    return mUseExternalTransactionManager;
  }

  //---------------------------------------------------------------------
  // property: adminEnabled
  boolean mAdminEnabled;

  /***************************************************************************
   * Set property adminEnabled.
   * Controls whether the dynamo admin server is enabled.
   * @param pAdminEnabled a boolean
   **************************************************************************/
  public void setAdminEnabled(boolean pAdminEnabled)
  {
    mAdminEnabled = pAdminEnabled;
  }

  /**
   * Access property adminEnabled.
   * Controls whether the dynamo admin server is enabled.
   * @return a boolean
   **/
  public boolean isAdminEnabled()
  {
    return mAdminEnabled;
  }

  //---------------------------------------------------------------------
  // property: adminPort
  int mAdminPort;

  /**
   * Set property adminPort.
   * The port number that the dynamo admin server will be accessible on.
   * @param pAdminPort an int
   **/
  public void setAdminPort(int pAdminPort)
  {
    mAdminPort = pAdminPort;
  }

  /**
   * Access property adminPort.
   * The port number that the dynamo admin server will be accessible on.
   * @return an int
   **/
  public int getAdminPort()
  {
    return mAdminPort;
  }


  //---------------------------------------------------------------------
  // property: httpEnabled
  boolean mHttpEnabled;

  /**
   * Set property HTTP server Enabled status
   * The HTTP server should be kept disabled when running as embedded
   * i.e. in "das stand alone" mode.  This avoids a port conflict
   * between the DA Dispatcher and the J2EE server.  The DA's
   * dispatcher will instead service client requests. With 
   * DynamoHttpInterceptor which passes httpRequests from J2EE
   * Server to Dynamo servlets 
   * @param pHttpEnabled a boolean
   **/
  public void setHttpEnabled(boolean pHttpEnabled)
  {
    mHttpEnabled = pHttpEnabled;
  }

  /**
   * Access property httpEnabled.
   * Controls whether the dynamo HTTP server is enabled.
   * @return a boolean
   **/
  public boolean getHttpEnabled()
  {
    return mHttpEnabled;
  }


  //---------------------------------------------------------------------
  // property: httpPort
  int mHttpPort;

  /**
   * Set property HTTP server access port.
   * The port number that the dynamo HTTP server will be accessible on.
   * @param pHttpPort an int
   **/
  public void setHttpPort(int pHttpPort)
  {
    mHttpPort = pHttpPort;
  }

  /**
   * Access property httpPort.
   * The port number that the dynamo HTTP server will be accessible on.
   * @return an int
   **/
  public int getHttpPort()
  {
    return mHttpPort;
  }


  //---------------------------------------------------------------------
  // property: httpsPort
  private int mHttpsPort;

  /**
   * Set property HTTPS server access port.
   * The port number that the dynamo https server will be accessible on.
   * @param pHttpsPort an int
   **/
  public void setHttpsPort(int pHttpsPort)
  {
    mHttpsPort = pHttpsPort;
  }

  /**
   * Access property HTTPS Port.
   * The port number that the dynamo https server will be accessible on.
   * @return an int
   **/
  public int getHttpsPort()
  {
    return mHttpsPort;
  }

  //---------------------------------------------------------------------
  // property: httpsEnabled
  private boolean mHttpsEnabled;
  /**
   * Set to true if Dynamo should support accepting requests via SSL.
   **/
  public void setHttpsEnabled(boolean pHttpsEnabled)
  {
    mHttpsEnabled = pHttpsEnabled;
    // pre-load the SSL factory
    if (pHttpsEnabled) {
      // Enabling HTTPS also forces SSL factory preloading. Disabling HTTPS does not turn
      // preloading off again.
      setPreLoadSSLFactory(true);
    }
  }

  /**
   * Returns true if Dynamo supports accepting requests via SSL.
   **/
  public boolean isHttpsEnabled()
  {
    return mHttpsEnabled;
  }


  //---------------------------------------------------------------------
  // property: drpEnabled
  boolean mDrpEnabled;

  /**
   * Set drpEnabled, which is true only if this dynamo is part of a DRP server.
   * @param pDrpEnabled a boolean
   **/
  public void setDrpEnabled(boolean pDrpEnabled)
  {
    mDrpEnabled = pDrpEnabled;
  }

  /**
   * Returns true if DRP is enabled, ie if this dynamo is part of a DRP.
   * @return a boolean
   **/
  public boolean getDrpEnabled()
  {
    return mDrpEnabled;
  }

  //---------------------------------------------------------------------
  // property: drpPort
  int mDrpPort;

  /**
   * Set property drpPort.
   * The DRP Port
   * @param pDrpPort an int
   **/
  public void setDrpPort(int pDrpPort)
  {
    mDrpPort = pDrpPort;
  }

  /**
   * Access property drpPort.
   * The DRP Port
   * @return an int
   **/
  public int getDrpPort()
  {
    return mDrpPort;
  }

  //---------------------------------------------------------------------
  // property: drpHostAddr
  InetAddress mDrpHostAddr = null;

  /**
   * Access property drpHostAddr.
   * An InetAddress that represents this host
   **/
  public InetAddress getDrpHostAddr()
  {
    return mDrpHostAddr;
  }

  /**
   * Set property drpHostAddr.
   * An InetAddress that represents this host
   * @param pHostAddr an InetAddress
   **/
  public void setDrpHostAddr(InetAddress pHostAddr)
  {
    mDrpHostAddr = pHostAddr;
  }

  //---------------------------------------------------------------------
  // property: drpId
  byte[] mDrpId = new byte[6];

  /**
   * Set property drpId.
   * The DRP Id for this dynamo
   * @param pDrpId a byte[]
   **/
  public void setDrpId(byte[] pDrpId)
  {
    mDrpId = pDrpId;
  }

  /**
   * Access property drpId.
   * The 6 byte DRP ID
   * @return a byte[]
   **/
  public byte[] getDrpId()
  {
    return mDrpId;
  }

  //---------------------------------------------------------------------
  // property: useDrpId
  boolean mUseDrpId = false;

  /**
   * Set property useDrpId.
   * True if this dynamo query remote dynamo's stats based on DRP ID. True
   * means dynamo use remote dynamo's DRP Id to identify where the remote
   * dynamo's statics is, while false means use IP address and snmp port.
   * @param pUseDrpId a boolean
   **/
  public void setUseDrpId(boolean pUseDrpId)
  {
    mUseDrpId = pUseDrpId;
  }

  /**
   * Access property useDrpId.
   * True if this dynamo query remote dynamo's stats based on DRP ID. True
   * means dynamo use remote dynamo's DRP Id to identify where the remote
   * dynamo's statics is, while false means use IP address and snmp port.
   * @return a boolean
   **/
  public boolean isUseDrpId()
  {
    return mUseDrpId;
  }

  //---------------------------------------------------------------------
  // property: rmiEnabled
  boolean mRmiEnabled;

  /**
   * Set property rmiEnabled.
   * true tells rmi server to bind rmi port number to local dynamo.
   * @param pRmiEnabled a boolean
   **/
  public void setRmiEnabled(boolean pRmiEnabled)
  {
    mRmiEnabled = pRmiEnabled;
  }

  /**
   * Access property rmiEnabled.
   * true tells rmi server to bind rmi port number to local dynamo.
   * @return a boolean
   **/
  public boolean getRmiEnabled()
  {
    return mRmiEnabled;
  }

  //---------------------------------------------------------------------
  // property: rmiPort
  int mRmiPort;

  /**
   * Set property rmiPort.
   * The port that the dynamo rmi server binds to
   * @param pRmiPort an int
   **/
  public void setRmiPort(int pRmiPort)
  {
    mRmiPort = pRmiPort;
  }

  /**
   * Access property rmiPort.
   * The port that the dynamo rmi server binds to
   * @return an int
   **/
  public int getRmiPort()
  {
    return mRmiPort;
  }

  //---------------------------------------------------------------------
  // property: iiopEnabled
  boolean mIiopEnabled;

  /**
   * Set property iiopEnabled.
   * true tells iiop server to bind iiop port number to local dynamo.
   * @param pIiopEnabled a boolean
   **/
  public void setIiopEnabled(boolean pIiopEnabled)
  {
    mIiopEnabled = pIiopEnabled;
  }

  /**
   * Access property iiopEnabled.
   * true tells iiop server to bind iiop port number to local dynamo.
   * @return a boolean
   **/
  public boolean getIiopEnabled()
  {
    return mIiopEnabled;
  }

  //---------------------------------------------------------------------
  // property: iiopPort
  int mIiopPort;

  /**
   * Set property iiopPort.
   * The port that the dynamo iiop server binds to
   * @param pIiopPort an int
   **/
  public void setIiopPort(int pIiopPort)
  {
    mIiopPort = pIiopPort;
  }

  /**
   * Access property iiopPort.
   * The port that the dynamo iiop server binds to
   * @return an int
   **/
  public int getIiopPort()
  {
    return mIiopPort;
  }

  //---------------------------------------------------------------------
  // property: iiopPersistentSSLPort
  int mIiopPersistentSSLPort;

  /**
   * Set property iiopPersistentSSLPort.
   * The persistent SSL port that the dynamo iiop server binds to
   * @param pIiopPersistentSSLPort an int
   **/
  public void setIiopPersistentSSLPort(int pIiopPersistentSSLPort)
  {
    mIiopPersistentSSLPort = pIiopPersistentSSLPort;
  }

  /**
   * Access property iiopPersistentSSLPort.
   * The persistent SSL port that the dynamo iiop server binds to
   * @return an int
   **/
  public int getIiopPersistentSSLPort()
  {
    return mIiopPersistentSSLPort;
  }

  //---------------------------------------------------------------------
  // property: dispatcherServiceMap
  Properties mDispatcherServiceMap;

  /**
   * Set property dispatcherServiceMap.
   * Prepends a '/atg/dynamo/' prefix to property's value if value does NOT
   * start with a '/', assuming this is a service-service prop mapping and not
   * a servlet-service prop mapping
   *
   * @param pDispatcherServiceMap a Properties
   **/
  public void setDispatcherServiceMap(Properties pDispatcherServiceMap)
  {
    // A null map is accepted and stored as null; getServletPaths then returns an empty array.
    if (pDispatcherServiceMap != null) {
      String key;
      String value;

      // The caller's Properties object is modified in place, and that same object is then kept as
      // the property value. A value not starting with "/" gets the prefix, for example "Foo"
      // becomes "/atg/dynamo/Foo". A value starting with "/" is left as it is. Setting the same
      // map a second time is harmless, because prefixed values now start with "/" and are skipped.
      for (Enumeration e = pDispatcherServiceMap.keys(); e.hasMoreElements(); ) {
	// The cast assumes every key is a String; a non-String key would throw ClassCastException.
	key = (String) e.nextElement();
	value = pDispatcherServiceMap.getProperty(key);
	if (value != null) {
	  if (value.startsWith("/")) {
	    // If it starts with '/', don't try to prepend prefix since it
	    // may be a servlet name
	    continue;
	  }
	  // Prepend dynamo prefix
	  value = DYNAMO_PATH + value;
	  // Only the value of a key that already exists is replaced, so the key set does not change
	  // while the keys are enumerated.
	  pDispatcherServiceMap.put(key, value);
	}
      }
    }
    // Set the final property (after modification if need be)
    mDispatcherServiceMap = pDispatcherServiceMap;
  }

  /**
   * Method to retrieve dispatcherServiceMap property
   *
   * @return a Properties
   **/
  public Properties getDispatcherServiceMap()
  {
    return mDispatcherServiceMap;
  }

  /**
   * Accessor to get the servlet mapping values
   *
   * @return an array of the mapped URI's for the dynamo servlets
   **/
  public String[] getServletPaths()
  {
    if (mDispatcherServiceMap == null) {
      return (new String[0]);
    }

    // The array is sized from size() and then filled from a separate keys() enumeration. The two
    // agree only if the map is not changed concurrently. The key order follows the Hashtable's own
    // ordering, not the order in the configuration.
    String[] paths = new String[mDispatcherServiceMap.size()];
    Enumeration e = mDispatcherServiceMap.keys();
    for (int i=0; i<paths.length; i++) {
      paths[i] = (String) e.nextElement();
    }

    return (paths);
  }

  //---------------------------------------------------------------------
  // property: loadManagerEnabled
  boolean mLoadManagerEnabled;

  /**
   * Set property loadManagerEnabled.
   * True if the dynamo is part of the DLM
   * @param pLoadManagerEnabled a boolean
   **/
  public void setLoadManagerEnabled(boolean pLoadManagerEnabled)
  {
    mLoadManagerEnabled = pLoadManagerEnabled;
  }

  /**
   * Access property loadManagerEnabled.
   * True if the dynamo is part of the DLM
   * @return a boolean
   **/
  public boolean getLoadManagerEnabled()
  {
    return mLoadManagerEnabled;
  }

  //---------------------------------------------------------------------
  // property: dynamoCmUseTcp
  boolean mDynamoCmUseTcp;

  /**
   * Set property dynamoCmUseTcp.
   * Whether to use the tcp reporters/monitors in the DLM
   * @param pDynamoCmUseTcp a boolean
   **/
  public void setDynamoCmUseTcp(boolean pDynamoCmUseTcp)
  {
    mDynamoCmUseTcp = pDynamoCmUseTcp;
  }

  /**
   * Access property dynamoCmUseTcp.
   * Whether to use the tcp reporters/monitors in the DLM
   * @return a boolean
   **/
  public boolean getDynamoCmUseTcp()
  {
    return mDynamoCmUseTcp;
  }

  //---------------------------------------------------------------------
  // property: snmpServerPort
  int mSnmpServerPort;

  /**
   * Set property snmpServerPort.
   * The snmp server port number of this dynamo.
   * @param pSnmpServerPort an int
   **/
  public void setSnmpServerPort(int pSnmpServerPort)
  {
    mSnmpServerPort = pSnmpServerPort;
  }

  /**
   * Access property snmpServerPort.
   * The snmp server port number of this dynamo.
   * @return an int
   **/
  public int getSnmpServerPort()
  {
    return mSnmpServerPort;
  }

  //---------------------------------------------------------------------
  // property: cmPacketServerPort
  int mCmPacketServerPort;

  /**
   * Set property cmPacketServerPort.
   * The port on which to bind the inbound CmPacket monitor
   * @param pCmPacketServerPort an int
   **/
  public void setCmPacketServerPort(int pCmPacketServerPort)
  {
    mCmPacketServerPort = pCmPacketServerPort;
  }

  /**
   * Access property cmPacketServerPort.
   * The port on which to bind the inbound CmPacket monitor.  This setting
   * needs to match the setting of peerMonitor on local dynamos, and peerCmConnection
   * on remote dynamos.
   * @return an int
   **/
  public int getCmPacketServerPort()
  {
    return mCmPacketServerPort;
  }

  //---------------------------------------------------------------------
  // property: sessionBackupServerEnabled
  boolean mSessionBackupServerEnabled;

  /**
   * Set property sessionBackupServerEnabled.
   * true tells session backup server to bind backup server port number to local dynamo.
   * @param pSessionBackupServerEnabled a boolean
   **/
  public void setSessionBackupServerEnabled(boolean pSessionBackupServerEnabled)
  {
    mSessionBackupServerEnabled = pSessionBackupServerEnabled;
  }

  /**
   * Access property sessionBackupServerEnabled.
   * true tells session backup server to bind backup server port number to local dynamo.
   * @return a boolean
   **/
  public boolean getSessionBackupServerEnabled()
  {
    return mSessionBackupServerEnabled;
  }

  //---------------------------------------------------------------------
  // property: sessionBackupServerPort
  int mSessionBackupServerPort;

  /**
   * Set property sessionBackupServerPort.
   * The port on which to bind the session backup server monitor
   * @param pSessionBackupServerPort an int
   **/
  public void setSessionBackupServerPort(int pSessionBackupServerPort)
  {
    mSessionBackupServerPort = pSessionBackupServerPort;
  }

  /**
   * Access property sessionBackupServerPort.
   * The port to use to specify a UDP socket for a simple UDP request/response
   * pattern when trying to determine where the session backup server is running
   * on the LAN. If there is no response, the "well-known" unicast port is used
   * to connect to the backup server.
   *
   * @return an int
   **/
  public int getSessionBackupServerPort()
  {
    return mSessionBackupServerPort;
  }

  //---------------------------------------------------------------------
  // property: useSessionBackupServerHostName
  String mUseSessionBackupServerHostName = null;

  /**
   * Set property useSessionBackupServerHostName.
   *
   * @param pUseSessionBackupServer a hostname
   **/
  public void setUseSessionBackupServerHostName(String pUseSessionBackupServer)
  {
    mUseSessionBackupServerHostName = pUseSessionBackupServer;
  }

  /**
   * Access property useSessionBackupServerHostName.
   *
   * @return a hostname
   **/
  public String getUseSessionBackupServerHostName()
  {
    return mUseSessionBackupServerHostName;
  }

  //---------------------------------------------------------------------
  // property: useSessionBackupServerPort
  int mUseSessionBackupServerPort = 8890;

  /**
   * Set property useSessionBackupServerPort.
   * This is the port at which a backupserver resides. This is the port to
   * use if the <a href="#useSessionBackupServerHostName">useSessionBackupServerAddress</a>
   * property gets set.
   * @param pUseSessionBackupServerPort an int
   **/
  public void setUseSessionBackupServerPort(int pUseSessionBackupServerPort)
  {
    mUseSessionBackupServerPort = pUseSessionBackupServerPort;
  }

  /**
   * Access property useSessionBackupServerPort.
   * @return an int
   **/
  public int getUseSessionBackupServerPort()
  {
    return mUseSessionBackupServerPort;
  }

  //---------------------------------------------------------------------
  // property: useSessionBackupServerId
  boolean mUseSessionBackupServerId;

  /**
   * Set property useSessionBackupServerId.
   * True if this dynamo use session backup server id to query
   * statistics, otherwise use snmp port
   * @param pUseSessionBackupServerId a boolean
   **/
  public void setUseSessionBackupServerId(boolean pUseSessionBackupServerId)
  {
    mUseSessionBackupServerId = pUseSessionBackupServerId;
  }

  /**
   * Access property useSessionBackupServerId.
   * True if this dynamo use session backup server id to query
   * statistics, otherwise use snmp port
   * @return a boolean
   **/
  public boolean isUseSessionBackupServerId()
  {
    return mUseSessionBackupServerId;
  }

  //---------------------------------------------------------------------
  // property: sessionBackupServerId
  byte[] mSessionBackupServerId = new byte[6];

  /**
   * Set property sessionBackupServerId.
   * The session backup server Id for this dynamo
   * @param pSessionBackupServerId a byte[]
   **/
  public void setSessionBackupServerId(byte[] pSessionBackupServerId)
  {
    mSessionBackupServerId = pSessionBackupServerId;
  }

  /**
   * Access property sessionBackupServerId.
   * The 6 byte Session Backup Server ID
   * @return a byte[]
   **/
  public byte[] getSessionBackupServerId()
  {
    return mSessionBackupServerId;
  }

  //---------------------------------------------------------------------
  // property: backingUpSessions
  boolean mBackingUpSessions = false;

  /**
   * Set property backingUpSessions.
   * true means dynamo is backing up sessions
   * @param pBackingUpSessions a boolean
   **/
  public void setBackingUpSessions(boolean pBackingUpSessions)
  {
    mBackingUpSessions = pBackingUpSessions;
  }

  /**
   * Access property backingUpSessions.
   * true means dynamo is backing up sessions
   * @return a boolean
   **/
  public boolean isBackingUpSessions()
  {
    return mBackingUpSessions;
  }

  //---------------------------------------------------------------------
  // property: useSessionBackupServerAddress
  /**
   * Access property useSessionBackupServerAddress
   *
   * @return an InetAddress
   **/
  public InetAddress getUseSessionBackupServerAddress()
  {
    // Returns null both when no host name is set and when the name cannot be resolved, so callers
    // cannot tell these two cases apart. The name is looked up again on every call; nothing is
    // cached.
    if (mUseSessionBackupServerHostName == null) {
      return null;
    }
    try {
      return InetAddress.getByName(mUseSessionBackupServerHostName);
    } catch (UnknownHostException exc) {
      return null;
    }
  }

  //---------------------------------------------------------------------
  // property: sessionBackupServerPropertyList
  String[] mSessionBackupServerPropertyList;

  /**
    * Set property sessionBackupServerPropertyList.
    * An ordered list of property names that are serialized into the
    * session backup's serialization image. At deserialization time,
    * the session backup fields are written into backup server properties
    * and are used in determining the backup file's absolute filename.
    * Because of the properties being filled in at restore time,
    * backup files do not depend upon _which_ session backup server
    * happened to have written the backup file in order to be restored
    * from our session backup server.
    * <BR><BR>
   * Null and blank entries are dropped and the remaining names are trimmed.
   *
   * @param pSessionBackupServerPropertyList a String[]
   **/
  public void setSessionBackupServerPropertyList(String[] pSessionBackupServerPropertyList)
  {
    // A null list is stored as null. A list with only null or blank entries is also stored as
    // null, not as an empty array. For example, {" a ", null, "", "b"} becomes {"a", "b"}.
    if (pSessionBackupServerPropertyList != null) {
      int count = 0;
      int i, j;
      String[] list;

      // The first pass only counts the usable entries, so the result array can be given its exact
      // size. Both passes must use the same test, or the second pass would write past the end of
      // the array or leave null slots.
      for (i = 0; i < pSessionBackupServerPropertyList.length; i++) {
	if (pSessionBackupServerPropertyList[i] != null &&
	    pSessionBackupServerPropertyList[i].trim().length() > 0) {
	  count++;
	}
      }
      // make list of non empty trimmed property names
      if (count == 0) {
	list = null;
      } else {
	list = new String[count];
	j = 0;
	for (i = 0; i < pSessionBackupServerPropertyList.length; i++) {
	  if (pSessionBackupServerPropertyList[i] != null &&
	      pSessionBackupServerPropertyList[i].trim().length() > 0) {
	    list[j++] = pSessionBackupServerPropertyList[i].trim();
	  }
	}
      }
      pSessionBackupServerPropertyList = list;
    }

    mSessionBackupServerPropertyList = pSessionBackupServerPropertyList;
  }

  /**
   * Access property sessionBackupServerPropertyList.
   *
   * @return a String[]
   **/
  public String[] getSessionBackupServerPropertyList()
  {
    return mSessionBackupServerPropertyList;
  }

  //---------------------------------------------------------------------
  // property: allowedRestorationAddresses
  InetAddress[] mAllowedRestorationAddresses;

  /**
   * Set property allowedRestorationAddresses.
   * A list of InetAddresses from which nrucl's from-network
   * component exclusively is allowed to accept session data from. Leaving
   * this list empty essentially tells nrucl never to restore session
   * data from anyone but itself ("local restorations").
   * @param pAllowedRestorationAddresses an InetAddress[]
   **/
  public void setAllowedRestorationAddresses(InetAddress[] pAllowedRestorationAddresses)
  {
    mAllowedRestorationAddresses = pAllowedRestorationAddresses;
  }

  /**
   * Access property allowedRestorationAddresses.
   * A list of InetAddresses from which nrucl's from-network
   * component exclusively is allowed to accept session data from. Leaving
   * this list empty essentially tells nrucl never to restore session
   * data from anyone but itself ("local restorations").
   * @return an InetAddress[]
   **/
  public InetAddress[] getAllowedRestorationAddresses()
  {
    return mAllowedRestorationAddresses;
  }

  //---------------------------------------------------------------------
  // property: dynamoServers
  String[] mDynamoServers;

  /**
   * Set property dynamoServers.
   * A list of other dynamo servers (ip:port) that are part of the cluster. This
   * has to be specified in case DRP is running.
   * @param pDynamoServers a String[]
   **/
  public void setDynamoServers(String[] pDynamoServers)
  {
    mDynamoServers = pDynamoServers;
  }

  /**
   * Access property dynamoServers.
   * A list of other dynamo servers (ip:port) that are part of the cluster
   * @return a String[]
   **/
  public String[] getDynamoServers()
  {
    return mDynamoServers;
  }

  /**
   * Method to return the hostnames of the Dynamo Servers
   *
   */
  public String[] getDynamoServerHostnames()
  {
    // Returns null, not an empty array, when no servers are configured. Any entry without a port
    // separator gives a null host at its index.
    if (mDynamoServers == null) {
      return null;
    }
    String[] hosts = new String[mDynamoServers.length];
    for (int i=0; i<hosts.length; i++) {
      hosts[i] = convertToHostname(mDynamoServers[i]);
    }
    return hosts;
  }

  /**
   * Method to return the ports of the Dynamo Servers
   *
   */
  public int[] getDynamoServerPorts()
  {
    // Each port comes from convertToPort: 0 means no separator was found, and -1 means the text
    // after the separator is not a number.
    if (mDynamoServers == null) {
      return null;
    }
    int[] ports = new int[mDynamoServers.length];
    for (int i=0; i<ports.length; i++) {
      ports[i] = convertToPort(mDynamoServers[i]);
    }
    return (ports);
  }

  //---------------------------------------------------------------------
  // property: siteHttpServerName
  String mSiteHttpServerName;

  /**
   * Set property siteHttpServer.
   * The hostname of the site's web server.
   * @param pSiteHttpServerName a String object
   **/
  public void setSiteHttpServerName(String pSiteHttpServerName)
  {
    mSiteHttpServerName = pSiteHttpServerName;
  }

  /**
   * Access property siteHttpServer.
   * The hostname of the site's web server.
   * @return a String object
   **/
  public String getSiteHttpServerName()
  {
    // Make sure that we have this set.
    if (mSiteHttpServerName == null) {
      // When no name is configured, the local host name is resolved lazily and then stored through
      // the setter, so the lookup happens only once. If the lookup fails, this returns null and
      // the lookup is tried again on the next call.
      try {
	InetAddress local = InetAddress.getLocalHost();
	if (local != null) {
	  setSiteHttpServerName(local.getHostName());
	}
      } catch (UnknownHostException exc) {
        // Will be returning a null String
      }
    }

    return(mSiteHttpServerName);
  }


  //---------------------------------------------------------------------
  // property: siteHttpServerPort
  int mSiteHttpServerPort;

  /**
   * Set property siteHttpServerPort.
   * The port number of the site's web server.
   * @param pSiteHttpServerPort an int
   **/
  public void setSiteHttpServerPort(int pSiteHttpServerPort)
  {
    mSiteHttpServerPort = pSiteHttpServerPort;
  }

  /**
   * Access property siteHttpServerPort.
   * The port number of the site's web server.
   * @return an int
   **/
  public int getSiteHttpServerPort()
  {
    return mSiteHttpServerPort;
  }


  /*****************************************************************************
   *  This method allows us to convert a string in the ip:port syntax to display
   * the port as an integer.  This support will allow to to have a static list
   * of ips as well as this format going forward and backwards.
   *
   ****************************************************************************/
  static int convertToPort(String pName)
  {
    // URLUtils decides the separator for the given address. A one-character separator is skipped
    // by 1 character; any longer separator is skipped by 2. Example: "host:8080" with separator
    // ":" gives 8080.
    String portSeparator = URLUtils.getAddressPortNumberSeparator(pName);
    int ix = pName.indexOf(portSeparator);
    if (ix == -1) {
      // 0 means there was no separator, which is kept distinct from -1 for a port that does not
      // parse.
      return 0;
    }
    try {
      return Integer.parseInt(pName.substring(ix + (portSeparator.length() == 1 ? 1 : 2)).trim());
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /*****************************************************************************
   * This method allows us to convert a string in the ip:port syntax to display
   * the hostname as a string.  This support will allow to to have a static list
   * of ips as well as this format going forward and backwards.
   *
   ****************************************************************************/
  static String convertToHostname(String pName)
  {
    String portSeparator = URLUtils.getAddressPortNumberSeparator(pName);
    int ix = pName.indexOf(portSeparator);
    if (ix == -1) {
      return null;
    }
    // For a multi-character separator, one extra character is kept at the end of the host part;
    // this offset must stay paired with the skip of 2 in convertToPort. Example: "host:8080" with
    // ":" gives "host". Returns null when there is no separator.
    return pName.substring(0, ix + (portSeparator.length() == 1 ? 0 : 1)).trim();
  }

  //---------------------------------------------------------------------
  // property: defaultDynamoPrefix
  String mDefaultDynamoPrefix = null;

  /**
   * Set property defaultDynamoPrefix.
   * The script to invoke to start Dynamo.
   *
   * <P>The version number MUST be removed from the name of the Dynamo script;
   * it will be added automatically.
   *
   * @param pDefaultDynamoPrefix a String object
   **/
  public void setDefaultDynamoPrefix(String pDefaultDynamoPrefix)
  {
    mDefaultDynamoPrefix = pDefaultDynamoPrefix;
  }

  /**
   * Access property defaultDynamoPrefix.
   * The script to invoke to start Dynamo.
   *
   * @return a String object
   **/
  public String getDefaultDynamoPrefix()
  {
    return mDefaultDynamoPrefix;
  }

  //---------------------------------------------------------------------
  // property: adminEmailAddress
  String[] mAdminEmailAddress;

  /**
   * Set property adminEmailAddress.
   * The email address of the person to send server-state change notifications
   * to.
   * @param pAdminEmailAddress a String[]
   **/
  public void setAdminEmailAddress(String[] pAdminEmailAddress)
  {
    mAdminEmailAddress = pAdminEmailAddress;
  }

  /**
   * Access property adminEmailAddress.
   * The email address of the person to send server-state change notifications
   * to.
   **/
  public String[] getAdminEmailAddress()
  {
    return mAdminEmailAddress;
  }

  //---------------------------------------------------------------------
  // property: emailHandlerPort
  int mEmailHandlerPort;

  /**
   * Set property emailHandlerPort.
   * The port number where the email handler resides if not using the default
   *
   * @param pEmailHandlerPort an int
   **/
  public void setEmailHandlerPort(int pEmailHandlerPort)
  {
    mEmailHandlerPort = pEmailHandlerPort;
  }

  /**
   * Access property emailHandlerPort.
   * The port number where the email handler resides if not using the default
   *
   * @return an int
   **/
  public int getEmailHandlerPort()
  {
    return mEmailHandlerPort;
  }

  //---------------------------------------------------------------------
  // property: emailHandlerHost
  String mEmailHandlerHost;

  /**
   * Set property emailHandlerHost.
   *
   * The host (machine) where the email handler resides, if not using the default.
   *
   * @param pEmailHandlerHost a String object
   **/
  public void setEmailHandlerHost(String pEmailHandlerHost)
  {
    mEmailHandlerHost = pEmailHandlerHost;
  }

  /**
   * Access property emailHandlerHost.
   * The host (machine) where the email handler resides, if not using the default.
   *
   * @return a String object
   **/
  public String getEmailHandlerHost()
  {
    return mEmailHandlerHost;
  }


  //---------------------------------------------------------------------
  // property: gsaInvalidatorEnabled
  boolean mGsaInvalidatorEnabled;

  /**
   * Set property gsaInvalidatorEnabled.
   * enables or disables the gsa invalidation listener in DAS.
   * @param pGsaInvalidatorEnabled a boolean
   **/
  public void setGsaInvalidatorEnabled(boolean pGsaInvalidatorEnabled)
  {
    mGsaInvalidatorEnabled = pGsaInvalidatorEnabled;
  }

  /**
   * Access property gsaInvalidatorEnabled.
   * enables or disables the gsa invalidation listener in DAS.
   * @return a boolean
   **/
  public boolean getGsaInvalidatorEnabled()
  {
    return mGsaInvalidatorEnabled;
  }

  //---------------------------------------------------------------------
  // property: j2eeArchiveCachingEnabled
  boolean mJ2eeArchiveCachingEnabled = true;

  /**
   * Set property j2eeArchiveCachingEnabled.
   * Enables caching of J2EE archives.
   *
   * @param pJ2eeArchiveCachingEnabled a boolean
   **/
  public void setJ2eeArchiveCachingEnabled(boolean pJ2eeArchiveCachingEnabled)
  {
    mJ2eeArchiveCachingEnabled = pJ2eeArchiveCachingEnabled;
  }

  /**
   * Access property j2eeArchiveCachingEnabled.
   * true if caching of J2EE archives is enabled.
   *
   * @return a boolean
   **/
  public boolean isJ2eeArchiveCachingEnabled()
  {
    return mJ2eeArchiveCachingEnabled;
  }


  /**
   * @return a boolean
   */
  public boolean isAssembledEarFile()
  {
    return DynamoEnv.isBigEar();
  }

  /**
   * @return a boolean
   */
  public boolean isStandaloneAssembledEarFile()
  {
    return DynamoEnv.getStandaloneMode();
  }

  /**
   * Validate DynamoServer property list and, if DRP is enabled, add this
   * server to the list when it is not already contained in it
   */
  synchronized void validateDynamoServers()
  {
    // Validate the dynamo servers.
    int i;
    String host;
    int port;
    boolean foundMe = false;

    if (mDynamoServers == null) {
      // A null list is replaced by an empty array, so the loop and the append below never need to
      // handle null.
      mDynamoServers = new String[0];
    }
    for (i=0; i<mDynamoServers.length; i++) {
      host = convertToHostname(mDynamoServers[i]);
      port = convertToPort(mDynamoServers[i]);
      // An UnknownHostException from resolving one entry is swallowed, and the loop simply moves
      // on to the next entry.
      try {
	if (host == null) {
	  // In this case, host == null implies that there was no host, i.e. invalid name
	  // Print the warning, but don't count this as valid, but also don't bring down Dynamo
	  if (isLoggingError()) {
	    Object[] mPatternArgs = { mDynamoServers[i] };
	    logError (ResourceUtils.getMsgResource ("dynamoConfigurationInvalidServers",
						  MY_RESOURCE_NAME, sResourceBundle, mPatternArgs));
	    // An invalid single entry empties the list. The list is only cleared this way when error
	    // logging is on, so the outcome depends on the logging setting.
	    if (mDynamoServers.length == 1) {
	      mDynamoServers = new String[0];
	    }
	    // foundMe is reset only when error logging is enabled. A match found in an earlier entry
	    // is discarded by a later invalid entry.
	    foundMe = false;
	  }
	} else if ((host.equalsIgnoreCase(LOCALHOST_NAME)
		    || host.equalsIgnoreCase(getThisHostname())
		    || InetAddress.getLocalHost().equals(InetAddress.getByName(host)))
		   && port == this.getSnmpServerPort()) {
	  // Match
	  foundMe = true;
	}
      } catch (UnknownHostException e) {}
    }
    // The current server is appended only when DRP is enabled and no entry matched. The new entry
    // uses the form hostname:snmpPort, which convertToHostname and convertToPort parse back. If
    // the host name lookup failed, the entry reads "null:port".
    if (!foundMe && getDrpEnabled()) {
      // Add myself to the server list
      String[] newServers = new String[mDynamoServers.length+1];
      for (i=0; i<mDynamoServers.length; i++) {
	newServers[i] = mDynamoServers[i];
      }
      newServers[i] = getThisHostname() + ":" + this.getSnmpServerPort();
      setDynamoServers(newServers);
    }
  }  /* validateDynamoServers() */

  static String sThisHostname;

  /**
   * Method to retrieve the hostname of this machine
   *
   * This is used by other components for identification purposes
   *
   **/
  public String getThisHostname()
  {
    // The host name is cached in a static field shared by all instances. After a failed lookup the
    // field stays null, so the lookup is retried on the next call. The check is not synchronized,
    // so two threads may both run the lookup, which gives the same result and does no harm.
    if (sThisHostname == null) {
      try {
	InetAddress local = InetAddress.getLocalHost();
	sThisHostname = local.getHostName();
      } catch (UnknownHostException exc) {
	sThisHostname = null;
      }
    }
    return (sThisHostname);
  }

  //---------------------------------------------------------------------
  // property: preLoadSSLFactory
  boolean mPreLoadSSLFactory;

  /**
   * Set property preLoadSSLFactory.
   * if set, the SSLServerSocketFactory is loaded right away.
   *
   * @param pValue a boolean
   **/
  public void setPreLoadSSLFactory(boolean pValue)
  {
    // Only a change of value does any work, so repeated sets of true load the factory just once.
    if (mPreLoadSSLFactory != pValue) {
      mPreLoadSSLFactory = pValue;
      if (mPreLoadSSLFactory) {
	// Load the service factory
	try {
	  // getDefault() is called only to force the SSL classes and provider to load early; its
	  // return value is discarded. Any Throwable is swallowed, so a failed preload never stops
	  // configuration.
	  SSLServerSocketFactory.getDefault();
	} catch (Throwable e) {
	  // ignore
	}
      }
    }
  }

  /**
   * Get property preLoadSSLFactory.
   *
   * @return a boolean
   **/
  public boolean getPreLoadSSLFactory()
  {
    return mPreLoadSSLFactory;
  }

  
  //---------------------------------------------------------------------
  // property: warnOnSessionConfirmationFailure
  boolean mWarnOnSessionConfirmationFailure = true;

  /**
   * Set property warnOnSessionConfirmationFailure.
   * This property controls if a session confirmation failure results in 
   * a warning.
   *
   * @param pWarnOnSessionConfirmationFailure a boolean
   **/
  public void setWarnOnSessionConfirmationFailure(boolean pWarnOnSessionConfirmationFailure)
  {
    mWarnOnSessionConfirmationFailure = pWarnOnSessionConfirmationFailure;
  }

  /**
   * Get property warnOnSessionConfirmationFailure.
   *
   * @return a boolean
   **/
  public boolean isWarnOnSessionConfirmationFailure()
  {
    return mWarnOnSessionConfirmationFailure;
  }

  //---------------------------------------------------------------------
  // property: enforceSessionConfirmation
  boolean mEnforceSessionConfirmation = true;

   /**
   * Set property enforceSessionConfirmation.
   * if set, then the session confirmation setting is enforced.
   * When session confirmation is set to true, cookies cannot be 
   * confirmed for login if the cookie is not valid. 
   *
   * @param pEnforceSessionConfirmation a boolean
   **/
  public void setEnforceSessionConfirmation(boolean pEnforceSessionConfirmation)
  {
    mEnforceSessionConfirmation = pEnforceSessionConfirmation;
  }

  /**
   * Get property enforceSessionConfirmation.
   *
   * @return a boolean
   **/
  public boolean isEnforceSessionConfirmation()
  {
    return mEnforceSessionConfirmation;
  }

  //---------------------------------------------------------------------
  // property: fileDeploymentPort
  int mFileDeploymentPort;

  /**
   * Set property fileDeploymentPort.
   * This is the port to expose a service for serving files. This 
   * service is used with file based projects.
   *
   * @param pFileDeploymentPort the port number
   **/
  public void setFileDeploymentPort(int pFileDeploymentPort)
  {
    mFileDeploymentPort = pFileDeploymentPort;
  }

  /**
   * Get property fileDeploymentPort.
   * This is the port to expose a service for serving files. This 
   * service is used with file based projects.
   *
   * @return the port number
   **/
  public int getFileDeploymentPort()
  {
    return mFileDeploymentPort;
  }

  //---------------------------------------------------------------------
  // property: fileSychronizationDeploymentPort
  int mFileSychronizationDeploymentPort;

  /**
   * Set property fileSychronizationDeploymentPort.
   * This is the port to expose a service for synchronizing files. This
   * service is used with file based projects.
   *
   * @param pFileSynchronizationDeploymentPort the port number
   **/
  public void setFileSychronizationDeploymentPort(int pFileSynchronizationDeploymentPort)
  {
    mFileSychronizationDeploymentPort = pFileSynchronizationDeploymentPort;
  }

  /**
   * Get property fileSychronizationDeploymentPort.
   * This is the port to expose a service for synchronizing files. This
   * service is used with file based projects.
   **/

  public int getFileSychronizationDeploymentPort()
  {
    return mFileSychronizationDeploymentPort;
  }
}
