package atg.service.configuration.group;

import atg.nucleus.DynamoEnv;
import atg.nucleus.ResolvingMap;
import atg.nucleus.ServiceException;
import atg.service.configuration.LocalHostConfiguration;
import atg.service.jmdns.ClusterListener;
import atg.service.jmdns.CompletedServiceInfoListener;
import atg.service.jmdns.ServiceInfoable;
import atg.service.scheduler.SchedulableService;
import atg.vfs.VirtualPath;
import atg.vfs.file.LocalFileSystem;
import atg.vfs.zip.MoreVirtualFileUtils;
import atg.vfs.zip.ZipFileSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.Servlet;

//--------------------------------------------------------------------------------
/**
 * This class is the abstract base class for all the configuration nodes and contains
 * code used to talk to ConfigurationServerAccess implementations via http(s) to retrieve
 * AtgInstance objects.
 */
@SuppressWarnings("unchecked")
public abstract class ConfigurationNode
  extends SchedulableService
{
  //-----------------------------------
  // constants
  //-----------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/ConfigurationNode.java#2 $$Change: 878943 $";

  /** Previous configuration suffix */
  public static final String OLD_PROPERTIES_FILE_SUFFIX = ".old";

  /** Base for the master server names. */
  public static final String PROP_KEY_MASTER_SERVER_BASE_NAME =
    "masterServer";

  /** Properties key under which this node's own instance is stored. */
  public static final String PROP_KEY_THIS =
    "this";

  /** Directory name in data dir for node type. */
  public static final String DIRECTORY_NAME_NODE_TYPE =
    "nodetype";

  /** Directory name in data dir for instance directories. */
  public static final String DIRECTORY_NAME_INSTANCE =
    "instance";

  //-----------------------------------
  // member variables
  //-----------------------------------

  /** the enabled flag */
  private boolean mEnabled;

  /** host name */
  private String mHostName;

  /** host address */
  private String mHostAddress;

  /** Base directory for all new and old-style jar files. */
  private File mBaseConfigurationDirectory;

  /** Name of the current properties file. */
  private String mCurrentPropertiesFileName = "current.properties";

  /** The instances directory for this group. It contains the instance properties. */
  private File mGroupConfigurationDataDirectory;

  /** The configuration nodetype for this instance */
  private String mNodeType;

  /** The MasterServer for this instance/. */
  private ServerAtgInstance mMasterServer;

  /** Maps from access type (HTTP, HTTPS, etc.) to implementation. */
  private Map<AccessTypeEnum, ConfigurationServerAccess> mAccessTypeToImpl = 
    new HashMap<AccessTypeEnum,ConfigurationServerAccess>();

  /** If true, don't auto-refresh configuration. */
  private boolean mDisableScheduledService;

  /** Version of last successfully downloaded config jar file. */
  private String mLastDownloadedConfigJarVersion;

  /**
   * This maps a protocol (String) to a port number.
   */
  private ResolvingMap mProtocolToPort = new ResolvingMap();

  /**
   * Marks whether the network connection was sufficient to download config
   * since last successful startup.
   */
  private boolean mDownloadedConfigSinceStartup;

  /** The group name this node is trying to belong to. */
  private String mGroupName;

  /**
   * The ConfigurationServerAccess implementation to use for communication with
   * remote servers.
   */
  private ConfigurationServerAccess mHttpConfigurationServerAccess;

  /**
   * The ClusterListener to use for discovering remote servers.
   */
  private ClusterListener mClusterListener;

  /** Current known master server. */
  private ServerAtgInstance mCurrentMasterServer;
  
  /** Last fetch of master as AtgInstance. */
  private volatile long mLastFetchedMasterServer = -1;

  /**
   * The ConfigurationServerAccess implementation to use for communication with
   * the local server.
   */
  private ConfigurationServerAccess mLocalConfigurationServerAccess;

  /** Nucleus path ClusterListener to use for discovering remote servers. */
  private String mClusterListenerPath;

  //-------------------------------------
  /**
   * This property describes whether or not the ConfigurationNode is enabled.
   * 
   * @beaninfo description: true if Configuration Nodes are enabled for
   *          creation.
   **/
  public synchronized void setEnabled(boolean pEnabled) {
    mEnabled = pEnabled;
  }

  /**
   * @return The enabled state for Configuration Nodes in this Dynamo.
   **/
  public synchronized boolean isEnabled() {
    // With no group name the node always reports disabled, whatever the enabled flag says.
    if (getGroupName() == null) return false;
    return mEnabled;
  }

  //-------------------------------------
  /**
   * Sets the group name. This defines the set of servers that can communicate
   * with each other for publishing and download.
   * 
   * @beaninfo description: The group of the instance
   **/
  public void setGroupName(String pGroupName) {
    mGroupName = pGroupName;
    // The instance may not exist yet during property setup, so the name is pushed to it only once
    // it does.
    if (getThisInstance() != null) {
      getThisInstance().setConfigGroupName(pGroupName);
    }
  }

  /** @see #setGroupName **/
  public String getGroupName() {
    return mGroupName;
  }

  //-------------------------------------
  /**
   * Set base configuration directory.
   * 
   * @beaninfo description: the file system to register and list jar files
   */
  public void setBaseConfigurationDirectory(File pBaseConfigurationDirectory) {
    mBaseConfigurationDirectory = pBaseConfigurationDirectory;
  }

  /** @return base configuration directory. */
  public File getBaseConfigurationDirectory() {
    return mBaseConfigurationDirectory;
  }

  //-------------------------------------
  /**
   * Set instances directory.
   * 
   * @beaninfo description: directory to store per-instance data in.
   */
  public void setGroupConfigurationDataDirectory(File pGroupConfigurationDataDirectory) {
    mGroupConfigurationDataDirectory = pGroupConfigurationDataDirectory;
  }

  /** @return instances directory. */
  public File getGroupConfigurationDataDirectory() {
    return mGroupConfigurationDataDirectory;
  }

  //-------------------------------------
  /**
   * Get the Host address of the ConfigurationNodeImpl service
   */
  public String getHostAddress() {
    return mHostAddress;
  }

  /**
   * Set the Host address of the ConfigurationNodeImpl service
   * 
   * @beaninfo description: The given host address
   **/
  public void setHostAddress(String pHostAddress) {
    mHostAddress = pHostAddress;
  }

  //-------------------------------------
  /** Get the Host name where this ConfigurationNodeImpl server resides */
  public String getHostName() {
    return mHostName;
  }

  /**
   * Set the Host name where this ConfigurationNodeImpl server resides
   * 
   * @beaninfo description: The given host name
   **/
  public void setHostName(String pHostName) {
    mHostName = pHostName;
  }

  //-------------------------------------
  /**
   * Sets the node type. Nodes are responsible for only one node type.
   * 
   * @beaninfo description: The type of nodes this instance will download
   **/
  public void setNodeType(String pNodeType) {
    mNodeType = pNodeType;
    if (getThisInstance() != null) {
      getThisInstance().setNodeType(pNodeType);
    }
  }

  /** @see #setNodeType(String pNodeType) */
  public String getNodeType() {
    return mNodeType;
  }

  //-------------------------------------
  /**
   * Stores the date time of last publication.
   * 
   * @beaninfo description: the time the config jar file was last downloaded
   */
  public void setLastDownloadedTime(long pLastDownloadedTime) {
    // Throws NullPointerException if no instance has been set yet, unlike the getter, which
    // returns 0.
    getThisInstance().setLastDownloadedTime(pLastDownloadedTime);
  }

  /** @see #setLastDownloadedTime */
  public long getLastDownloadedTime() {
    if (getThisInstance() == null) return 0;
    return getThisInstance().getLastDownloadedTime();
  }

  //-------------------------------------
  /**
   * Stores the version details of last unpacked configuration.
   *
   * @beaninfo description: the version details of last downloaded config jar
   */
  public void setLastDownloadedConfigJarVersion(String pLastDownloadedConfigJarVersion) {
    getThisInstance().setLastDownloadedConfigJarVersion(pLastDownloadedConfigJarVersion);
  }

  /** @see #setLastDownloadedConfigJarVersion */
  public String getLastDownloadedConfigJarVersion() {
    return getThisInstance().getLastDownloadedConfigJarVersion();
  }

  //-------------------------------------
  /**
   * Set the name of the current properties file.
   * 
   * @beaninfo description: the name of the current properties file
   */
  public void setCurrentPropertiesFileName(String pCurrentPropertiesFileName) {
    mCurrentPropertiesFileName = pCurrentPropertiesFileName;
  }

  /** @see #setCurrentPropertiesFileName */
  public String getCurrentPropertiesFileName() {
    return mCurrentPropertiesFileName;
  }

  //-------------------------------------
  /**
   * Gets the server directory from the data dir, or returns null if unknown.
   * 
   * @return the serverName directory
   */
  public File getServerDirectory() {
    File fileServer;
    // The "." resource resolves inside the server home in the data dir, so its parent is the
    // server directory.
    if ((fileServer = DynamoEnv.getDataDirServerHomeResourceFile(".")) != null) {
      return fileServer.getParentFile();
    }
    return null;
  }

  //-------------------------------------
  /**
   * Sets the map from protocol to port number.
   * 
   * @beaninfo description: Ports currently listening to
   */
  public void setProtocolToPort(ResolvingMap pProtocolToPort) {
    mProtocolToPort = pProtocolToPort;
  }

  /** @see #setProtocolToPort */
  public ResolvingMap getProtocolToPort() {
    return mProtocolToPort;
  }

  //-------------------------------------
  /**
   * Primarily a utility class to bean shell scripts or JSPs. Useful for finding
   * out whether this instance successfully downloaded it's configuration on
   * startup or not.
   * 
   * @return whether or not configuration has been successfully downloaded since
   *         Dynamo started.
   **/
  public boolean isDownloadedConfigSinceStartup() {
    return mDownloadedConfigSinceStartup;
  }

  /** @see #isDownloadedConfigSinceStartup **/
  public void setDownloadedConfigSinceStartup(
    boolean pDownloadedConfigSinceStartup) {
    mDownloadedConfigSinceStartup = pDownloadedConfigSinceStartup;
  }

  //-------------------------------------
  /**
   * Writes node info to persistent storage (file).
   * 
   * @beaninfo description: puts my own instance information, in addition to
   *          generic registration info.
   **/
  public synchronized void writePropertiesFile()
    throws IOException
  {
    Properties props = new Properties();
    writeNodeToPropertiesForPropertiesFile(props);
    writePropertiesFile(props);
  }

  //-------------------------------------
  // property: clusterListenerPath
  //-------------------------------------
  public void setClusterListenerPath (String pClusterListenerPath) {
    mClusterListenerPath = pClusterListenerPath;
  }
  public String getClusterListenerPath() {
    return mClusterListenerPath;
  }

  //-------------------------------------
  // property: clusterListener
  //-------------------------------------
  public synchronized ClusterListener getClusterListener() {
    if (mClusterListener == null && getClusterListenerPath() != null) {
      mClusterListener = (ClusterListener) resolveName (getClusterListenerPath());
    }
    return mClusterListener;
  }

  //-------------------------------------
  // property: httpConfigurationServerAccess
  //-------------------------------------
  public void setHttpConfigurationServerAccess(
    ConfigurationServerAccess pHttpConfigurationServerAccess) {
    mHttpConfigurationServerAccess = pHttpConfigurationServerAccess;
    // Registering the HTTP access here makes it usable through getTypeToAccessMap during fetches.
    mAccessTypeToImpl.put(AccessTypeEnum.HTTP_HTTPS, pHttpConfigurationServerAccess);
  }

  public ConfigurationServerAccess getHttpConfigurationServerAccess() {
    return mHttpConfigurationServerAccess;
  }

  //-------------------------------------
  // property: localConfigurationServerAccess
  //-------------------------------------
  private String mLocalConfigurationServerAccessPath = "/atg/dynamo/service/groupconfig/LocalConfigurationServerAccess";

  public void setLocalConfigurationServerAccessPath(
    String pLocalConfigurationServerAccessPath) {
    mLocalConfigurationServerAccessPath = pLocalConfigurationServerAccessPath;
  }

  public String getLocalConfigurationServerAccessPath() {
    return mLocalConfigurationServerAccessPath;
  }

  //
  // Resolved lazily from its path and registered under the LOCAL access type.
  //
  public synchronized ConfigurationServerAccess getLocalConfigurationServerAccess() {
    if (mLocalConfigurationServerAccess == null) {
      // The access stays unregistered if the path does not resolve, and resolution is then retried
      // on the next call.
      mLocalConfigurationServerAccess = (ConfigurationServerAccess) resolveName (getLocalConfigurationServerAccessPath());
      if (mLocalConfigurationServerAccess != null) {
        mAccessTypeToImpl.put(AccessTypeEnum.LOCAL, mLocalConfigurationServerAccess);
      }
    }
    return mLocalConfigurationServerAccess;
  }

  //-------------------------------------
  // property: currentMasterServer
  //-------------------------------------
  public synchronized void setCurrentMasterServer(ServerAtgInstance pCurrentMasterServer) {
    if (isLoggingInfo() && pCurrentMasterServer != null && (mCurrentMasterServer == null || !(mCurrentMasterServer.equals(pCurrentMasterServer)))) {
      logInfo ("Setting current master server to " + pCurrentMasterServer);
    }
    // Only date it if it was this exact one
    if (mCurrentMasterServer != null && pCurrentMasterServer != null && mCurrentMasterServer.equals(pCurrentMasterServer)) {
      mLastFetchedMasterServer = System.currentTimeMillis();
    } else {
      mLastFetchedMasterServer = -1;
    }
    mCurrentMasterServer = pCurrentMasterServer;
    if (getThisInstance() != null) getThisInstance().setMasterServer(pCurrentMasterServer);
    if (pCurrentMasterServer != null) {
      // Locks the master instance so its known-server array is not replaced between the length
      // check and the copy into the backup list.
      synchronized (pCurrentMasterServer) {
        // The backup list is taken only from a remote master with a non-empty list; when this node
        // is itself the master its list is left as is.
        if (!pCurrentMasterServer.equals(getThisInstance()) && pCurrentMasterServer.getKnownServers() != null && pCurrentMasterServer.getKnownServers().length != 0) {
          getThisInstance().setBackupServerList(pCurrentMasterServer.getKnownServers());
        }
      }
    }
  }

  public synchronized ServerAtgInstance getCurrentMasterServer() {
    return mCurrentMasterServer;
  }

  //-------------------------------------
  // property: timeout
  //-------------------------------------
  private long mTimeout = 240000;// 4 minutes

  public void setTimeout(long pTimeout) {
    mTimeout = pTimeout;
  }

  public long getTimeout() {
    return mTimeout;
  }

  //-------------------------------------
  // property: effectiveTimeout
  //-------------------------------------
  /**
   * @return The number of milliseconds to wait for discovering the master
   *         configuration server. By default this is the value of the
   *         <code>Timeout</code> property.
   **/
  public long getEffectiveTimeout() {
    return getTimeout();
  }
  
  //-------------------------------------
  // Property: localHostConfiguration
  //-------------------------------------
  public void setLocalHostConfiguration(LocalHostConfiguration pLocalHostConfiguration) {
    mLocalHostConfiguration = pLocalHostConfiguration;
  }
  public LocalHostConfiguration getLocalHostConfiguration() {
    return mLocalHostConfiguration;
  }
  LocalHostConfiguration mLocalHostConfiguration;

  //-----------------------------
  //property: typeToAccessMap
  //-----------------------------
  public Map<AccessTypeEnum,ConfigurationServerAccess> getTypeToAccessMap() {
    return mAccessTypeToImpl;
  }

  //------------------------------------------------------------
  // disables scheduled service (especially config download)
  public synchronized void setDisableScheduledService(boolean pDisableScheduledService) {
    mDisableScheduledService = pDisableScheduledService;
  }

  //------------------------------------------------------------
  // disables scheduled service (especially config download)
  public synchronized boolean isDisableScheduledService() {
    return mDisableScheduledService;
  }
  
  public synchronized String getLastUnpackedConfigJarVersion() {
    return getThisInstance().getLastUnpackedConfigJarVersion();
  }

  public synchronized void setLastUnpackedConfigJarVersion(String pLastUnpackedConfigJarVersion) {
    getThisInstance().setLastUnpackedConfigJarVersion (pLastUnpackedConfigJarVersion);
  }

  //-------------------------------------
  // property: ClientInstanceDirectoryManager
  //-------------------------------------
  /**
   * @return The clientInstanceDirectoryManager
   */
  public ClientInstanceDirectoryManager getClientInstanceDirectoryManager() {
    return mClientInstanceDirectoryManager;
  }
  protected ClientInstanceDirectoryManager mClientInstanceDirectoryManager;

  /** Returns the instances directory. */
  public File getInstancesDirectory() {
    if (mClientInstanceDirectoryManager == null) return null;
    return mClientInstanceDirectoryManager.getInstanceDirectory();
  }

  // --------------------------------
  // Property startingServerUrl
  // --------------------------------
  public void setStartingServerUrls(URL[] pStartingServerUrls) {
    // Null URLs are dropped, and a null array becomes an empty array, so getStartingServers never
    // returns null after this setter runs.
    mStartingServerUrls = pStartingServerUrls;
    if (mStartingServerUrls == null) {
      mStartingServers = new ServerContactInfo[0];
    } else {
      ArrayList<ServerContactInfo> serverInfos = new ArrayList<ServerContactInfo>();
      for (int i = 0; i < mStartingServerUrls.length; i++) {
        if (mStartingServerUrls[i] != null) {
          serverInfos.add(new ServerContactInfoImpl(mStartingServerUrls[i]));
        }
      }
      mStartingServers = serverInfos.toArray(new ServerContactInfo[0]);
    }
  }

  public URL[] getStartingServerUrls() {
    return mStartingServerUrls;
  }

  URL[] mStartingServerUrls;

  /**
   * @return Returns the startingServers.
   */
  public ServerContactInfo[] getStartingServers() {
    return mStartingServers;
  }

  /**
   * The given starting servers.
   */
  ServerContactInfo[] mStartingServers;

  //-------------------------------------
  /**
   * Writes the given properties to the current properties file, keeping the
   * previous one as the old file.
   * 
   * @beaninfo description: Writes the contents of the atgsomething.properties
   *          file
   **/
  public synchronized void writePropertiesFile(Properties pProperties)
    throws IOException
  {
    File fileDir = getGroupConfigurationDataDirectory();
    File fileCurrent = new File(fileDir, getCurrentPropertiesFileName());
    File fileOld = new File(fileDir, getCurrentPropertiesFileName() + OLD_PROPERTIES_FILE_SUFFIX);

    // First, delete the OLD if not needed
    if (fileCurrent.exists()) {
      // Current will overwrite old, so remove old.
      if (fileOld.exists() && !fileOld.delete()) {
        throw new IOException("Could not delete file " + fileOld.getAbsolutePath());
      }
      // And move current to old
      if (!renameTo(fileCurrent, fileOld)) {
        throw new IOException("Could not rename " + fileCurrent.getAbsolutePath() + " to " + fileOld.getAbsolutePath());
      }
    }
    try {
      storePropertiesToFile(pProperties, fileCurrent);
    } catch (IOException e) {
      // A partially written current file is removed so a later read falls back to the .old file
      // instead of loading truncated data.
      fileCurrent.delete();
      throw e;
    }
  }

  // Stores the given properties to the given file.
  protected void storePropertiesToFile (Properties pProperties, File pDestinationFile)
    throws IOException
  {
    FileOutputStream fos = new FileOutputStream(pDestinationFile);
    try { pProperties.store(fos, ""); } finally { fos.close(); }
  }

  // Writes the node's properties to the properties object.
  public synchronized void writeNodeToProperties(Properties pProperties)
  {
    Properties props = pProperties;
    getThisInstance().saveToProperties (PROP_KEY_THIS, props, true);
  }

  // Writes the node's properties to the properties object.
  protected void writeNodeToPropertiesForPropertiesFile(Properties pProperties)
  {
    writeNodeToProperties(pProperties);
  }

  //-------------------------------------
  // Returns the configuration instance for this node
  protected abstract AtgInstance getThisInstance();

  //-------------------------------------
  /**
   * @beaninfo description: The last instance for this group read to from the
   *          atgsomething.properties file, or built from a startup if no
   *          atgsomething.properties file exists.
   **/
  protected abstract void setThisInstance(AtgInstance pThisInstance);

  //-------------------------------------
  // Returns the properties base name for this node's instance
  protected abstract String getThisInstancePropertiesBaseName();

  //-------------------------------------
  /**
   * Instantiates an instance for this configuration instance from properties.
   * Must be overridden to return a ConfigurationInstance of the correct type.
   **/
  protected abstract AtgInstance createInstanceFromProperties(String pInstanceName, Properties pProperties);

  //-------------------------------------
  /**
   * At startup, reads the instance data of this host from the
   * current properties file, falling back to the old one. Returns true if successful.
   * 
   * @beaninfo description: Reads the last instance data of this host from the
   *          atgsomething.properties file.
   **/
  public synchronized boolean readFromPropertiesFile() {
    File fileDir = getGroupConfigurationDataDirectory();
    File fileCurrent = new File(fileDir, getCurrentPropertiesFileName());
    File fileOld = new File(fileDir, getCurrentPropertiesFileName() + OLD_PROPERTIES_FILE_SUFFIX);
    Properties props = new Properties();
    boolean bLoaded = false;
    if (fileCurrent.exists()) {
      InputStream ios = null;
      try {
        ios = new FileInputStream(fileCurrent);
        props.load(ios);
        bLoaded = true;
      } catch (IOException e) {
        if (isLoggingError()) {
          logError("Error reading file " + fileCurrent,e); 
        }
      } finally {
        if (ios != null) try { ios.close(); } catch (IOException e) { }
      }
    }
    // The .old file is read only when current is missing or failed to load, not when it loaded but
    // held bad data.
    if (!bLoaded && fileOld.exists()) {
      InputStream ios = null;
      try {
        ios = new FileInputStream(fileOld);
        props.load(ios);
        bLoaded = true;
      } catch (IOException e) {
        if (isLoggingError()) {
          logError("Error reading file " + fileOld,e); 
        }
      } finally {
        if (ios != null) try { ios.close(); } catch (IOException e) { }
      }
    }
    // An instance that cannot be rebuilt from the properties is logged and skipped, yet the method
    // still returns true because the file itself was read.
    if (bLoaded) {
      try {
        initNodeFrom(props);
      } catch (IllegalArgumentException e) {
        if (isLoggingWarning()) {
          logWarning ("Failed to load instance data from cache file, continuing: " + e.getMessage());
        }
        if (isLoggingDebug()) {
          logDebug(e);
        }
      }
    }
    return bLoaded;
  }

  //-------------------------------------
  /**
   * Initialize from the properties an object in the group. This is normally
   * called at startup time to recreate this node's instance.
   **/
  public synchronized void initNodeFrom(Properties pProperties) {
    Properties props = pProperties;
    if (AtgInstance.instanceExists(PROP_KEY_THIS, props)) {
      AtgInstance instance = createInstanceFromProperties(PROP_KEY_THIS, props);

      // Make sure the group name is same
      if (!nullSafeEquals(getGroupName(),instance.getConfigGroupName()) && isLoggingWarning() && isEnabled()) {
        logWarning("Group name not equal (" + getGroupName() + " != " + instance.getConfigGroupName() + "), using old instance.");
      }

      // A cached instance from another group is discarded, and the instance already in place is
      // kept.
      if (nullSafeEquals(getGroupName(),instance.getConfigGroupName())) {
        // Override anything set from what we just read
        instance.updateIdentityProperties(getHostName(), getHostAddress(), getServerDirectory().getAbsolutePath());
        instance.setNodeType(getNodeType());
        // A cached master pointer may be stale, so it is cleared and must be discovered again.
        instance.setMasterServer(null);
        setThisInstance(instance);
      }
    }
  }

  protected void setProtocolToPortFromResolvingMap(ResolvingMap pProtocolToPort, AtgInstance pAtgInstance) {
    if (pProtocolToPort == null) {
      return;
    }
    // Copy each protocol and port from the map into the instance
    Iterator<Map.Entry> iterEntries = pProtocolToPort.entrySet().iterator();
    while (iterEntries.hasNext()) {
      Map.Entry entryCur = iterEntries.next();
      String strProtocol = (String) entryCur.getKey();
      Object objPort = entryCur.getValue();
      // -1 marks "no port". Null values are skipped, and a string that is not a number throws
      // NumberFormatException to the caller.
      int iPort = -1;
      if (objPort instanceof Number) {
        iPort = ((Number) objPort).intValue();
      } else if (objPort != null) {
        String strPort = objPort.toString();
        iPort = Integer.parseInt(strPort);
      }
      if (iPort != -1) {
        pAtgInstance.addPortForProtocol (strProtocol, iPort);
      }
    }
  }

  //-------------------------------------
  /**
   * Starts the service.
   * <p>
   * If enabled, registers for removed cluster services, creates the
   * directories and starts the scheduled job. Then reads the cached instance
   * data from the properties file.
   * 
   * @beaninfo description: Start the Configuration node
   **/
  public void doStartService()
    throws ServiceException
  {
    // Now, get first defined configuration of this instance;
    if (isEnabled()) {
      // Mark servers offline when they disappear from the cluster
      if (getClusterListener() != null) {
        // The listener is added on every start and never removed.
        getClusterListener().addCompletedServiceInfoListener (new CompletedServiceInfoListenerImpl());
      }

      // Create directories if this is the first time
      if (getGroupConfigurationDataDirectory() != null && !getGroupConfigurationDataDirectory().exists()) {
        if (!getGroupConfigurationDataDirectory().mkdirs()) {
          throw new ServiceException(new FileNotFoundException(getGroupConfigurationDataDirectory().getAbsolutePath()));
        }
      }
      if (getBaseConfigurationDirectory() != null && !getBaseConfigurationDirectory().exists()) {
        if (!getBaseConfigurationDirectory().mkdirs()) {
          throw new ServiceException(new FileNotFoundException(getBaseConfigurationDirectory().getAbsolutePath()));
        }
      }
      // Register the local access now, before any thread of this node needs it
      getLocalConfigurationServerAccess();
      // Start the scheduled job
      startScheduledJob();
    }
    // The cached instance is read even when the node is disabled, so the instance data is still
    // restored.
    try {
      readFromPropertiesFile();
    } catch (IllegalArgumentException e) {
      if (isLoggingWarning()) {
        logWarning ("Failed to read cached data from properties file, continuing despite error: " + e.getMessage());
      }
      if (isLoggingDebug()) {
        logDebug(e);
      }
    }
  }

  protected ServerAtgInstance followToMasterServer(ServerAtgInstance pInstance, Set pInstancesTried, boolean pAlreadyUpdated) {
    ServerAtgInstance newServerInstance = null;
    // The tried set prevents endless recursion when master pointers form a cycle; an instance
    // already visited on this search yields null.
    if (pInstancesTried.contains (pInstance)) return null;
    try {
      pInstancesTried.add(pInstance);

      // Make sure it is in this group
      if (!getGroupName().equals(pInstance.getConfigGroupName())) {
        if (isLoggingDebug()) logDebug ("Master server " + pInstance + " not in our group, not following to master server.");
        return null;
      }

      // Fetch the current instance data from this server unless already done
      if (pAlreadyUpdated) {
        newServerInstance = pInstance;
      } else {
        newServerInstance = pInstance.fetchServerAtgInstance(getTypeToAccessMap(), getThisInstance());
      }
    } catch (IOException e) {
      if (isLoggingDebug()) logDebug ("Checking server threw exception", e);
      newServerInstance = null;
    }

    if (newServerInstance != null) {
      // Make sure it is in this group
      if (!getGroupName().equals(newServerInstance.getConfigGroupName())) {
        if (isLoggingDebug()) logDebug ("Server " + newServerInstance + " not in our group, not following to master server.");
        return null;
      }
      // Every server reached in this group is recorded as known, even when it is not the master,
      // so later searches can start from it.
      getThisInstance().addServer(newServerInstance);

      if (newServerInstance.isMaster()) {
        return newServerInstance;
      } else if (newServerInstance.getMasterServer() != null) {
        // The master pointer of a freshly fetched instance is passed with pAlreadyUpdated true, so
        // that hop is followed without another fetch from the pointed-to server.
        return followToMasterServer(newServerInstance.getMasterServer(), pInstancesTried, true);
      }
    }
    return null;
  }

  //-------------------------------------
  /**
   * Finds and returns the master agent instance for our group.
   **/
  public ServerAtgInstance fetchCurrentMasterAtgServerInstance()
    throws IOException
  {
    return fetchCurrentMasterAtgServerInstance (false);
  }

  //-------------------------------------
  /**
   * Finds and returns the master agent instance for our group.
   **/
  public ServerAtgInstance fetchCurrentMasterAtgServerInstance(boolean bForceRecheck)
    throws IOException
  {
    // Check if we know who master is
    ServerAtgInstance serverInstance = getCurrentMasterServer();
    ServerAtgInstance newServerInstance = null;
    // One tried set covers every source below, so a server already followed from the last known
    // master is not contacted again from the known list or from discovery.
    HashSet setTried = new HashSet();
    if (serverInstance != null) {
      if (isLoggingDebug()) logDebug("Contacting last known configuration master " + serverInstance + " via " + serverInstance.getAccessType());
      ServerAtgInstance serverMaster = followToMasterServer (serverInstance, setTried, false);
      if (serverMaster != null) {
        setCurrentMasterServer(serverMaster);
        return serverMaster;
      } 
      // The stale master is forgotten before the broader search, which also resets its fetch
      // timestamp.
      setCurrentMasterServer(null);
    }
    
    // Get previous good connections
    ServerAtgInstance[] knownServers = getKnownServers();
    // A null known-server list is treated as empty, so the wait loop below is skipped.
    if (knownServers == null) knownServers = new ServerAtgInstance[0];
    if (isLoggingDebug() && knownServers != null) logDebug("Checking previously known servers: " + Arrays.asList(knownServers)); 
    List<ServerAtgInstance> listUpdatedKnownServers = getUpdatingKnownServers (knownServers);
    
    // Now, check if they get new info
    long lStartTime = System.currentTimeMillis();
    for (int i = 0; i < knownServers.length; i++) {
      // Wait for info list to catch up if needed
      while (listUpdatedKnownServers.size() < (i + 1)) {
        try { Thread.sleep(250); } catch (InterruptedException e) { }
      }
      // The threads append in completion order, not in known-server order, so index i holds
      // whichever fetch finished i-th rather than the result for knownServers[i].
      ServerAtgInstance updatedServer = listUpdatedKnownServers.get(i);
      if (updatedServer != null) {
        if (isLoggingDebug()) logDebug("Checking configuration server " + updatedServer);
        ServerAtgInstance serverMaster = followToMasterServer(updatedServer, setTried, false);
        if (serverMaster != null) {
          setCurrentMasterServer(serverMaster);
          return serverMaster;
        } 
      }
    }

    // Now, see if we have any starting servers set manually
    if (getStartingServers() != null && getStartingServers().length != 0) {
      if (isLoggingDebug()) logDebug("Checking manually configured starting servers...");
      ServerContactInfo[] infos = getStartingServers();
      if (isLoggingDebug()) logDebug("Checking " + infos.length + " manually configured servers.");
      for (int i = 0; i < infos.length; i++) {
        try {
          ServerContactInfo serverContactInfo = infos[i];
          if (isLoggingDebug()) logDebug("Contacting manually configured server " + serverContactInfo);
          if (serverContactInfo == null) continue;
          // Manually configured URLs are always contacted over HTTP/HTTPS, whatever their access
          // type.
          ServerAtgInstance server = getHttpConfigurationServerAccess().getServerAtgInstance(serverContactInfo, getThisInstance());
          if (isLoggingDebug()) logDebug("Contacted manually configured server " + server);
          if (server == null) continue;
          ServerAtgInstance serverMaster = followToMasterServer (server, setTried, true);
          if (serverMaster == null) continue; 
          setCurrentMasterServer(serverMaster);
          return serverMaster;
        } catch (IOException e) {
          if (isLoggingDebug()) logDebug ("Failed to contact host " + infos[i], e);
        }
      }
    }
        
    // Now, if we have an auto sources configuration server, try to contact
    if (getClusterListener() != null && getClusterListener().isEnabled()) {
      if (isLoggingDebug()) logDebug("Checking auto discovery...");
      // Only discovered entries that advertise isGroupServer "true" and carry our group name are
      // contacted.
      ServerContactInfo[] infos = getDiscoveredServerContactInfos (Boolean.TRUE);
      if (isLoggingDebug()) logDebug("Found " + infos.length + " infos with our group name from auto-discovery.");
      for (int i = 0; i < infos.length; i++) {
        try {
          ServerContactInfo serverContactInfo = infos[i];
          if (isLoggingDebug()) logDebug("Contacting auto-discovered server " + serverContactInfo);
          ServerAtgInstance server = getHttpConfigurationServerAccess().getServerAtgInstance(serverContactInfo, getThisInstance());
          if (isLoggingDebug()) logDebug("Contacted auto-discovered server " + server);
          if (server == null) continue;
          ServerAtgInstance serverMaster = followToMasterServer (server, setTried, true);
          if (serverMaster == null) continue; 
          setCurrentMasterServer(serverMaster);
          return serverMaster;
        } catch (IOException e) {
          if (isLoggingDebug()) logDebug ("Failed to contact host " + infos[i], e);
        }
      }
    }
    
    return null;
  }

  //-------------------------------------
  /** @return the array of contact infos that exactly match our group name */
  public ServerContactInfo[] getDiscoveredServerContactInfos(Boolean pServer) {
    ServiceInfoable[] serverInfos = getDiscoveredServerInfos(pServer);
    ServerContactInfo[] contactInfos = new ServerContactInfo[serverInfos.length];
    for (int i = 0; i < serverInfos.length; i++) {
      contactInfos[i] = new ServerContactInfoImpl(serverInfos[i]);
    }
    return contactInfos;
  }

  //-------------------------------------
  /** @return the array of discovered infos that exactly match our group name */
  public ServiceInfoable[] getDiscoveredServerInfos(Boolean pServer) {
    ServiceInfoable[] infos = getClusterListener().getKnownServiceInfoArray();
    ArrayList<ServiceInfoable> listResult = new ArrayList<ServiceInfoable>();
    for (int i = 0; i < infos.length; i++) {
      ServiceInfoable infoCur = infos[i];
      // First make sure group names match
      if (nullSafeEquals(getGroupName(), infoCur.getPropertyString("groupName"))) {
        if (pServer == null) {
          // Either is ok
          listResult.add(infoCur);
        } else {
          boolean bServer = pServer.booleanValue();
          // Servers must have isGroupServer "true", clients isGroupClient "true"
          if ((!bServer || "true".equals(infoCur.getPropertyString("isGroupServer")))
            && (bServer || "true".equals(infoCur.getPropertyString("isGroupClient")))) {
            listResult.add(infoCur);
          }
        }
      }
    }
    return listResult.toArray(new ServiceInfoable[listResult.size()]);
  }

  //-------------------------------------
  protected List<ServerAtgInstance> getUpdatingKnownServers(ServerContactInfo[] pServers) {
    List<ServerAtgInstance> listResult = Collections.synchronizedList(new ArrayList<ServerAtgInstance>());
    if (pServers != null && pServers.length > 0) {
      for (int i = 0; i < pServers.length; i++) {
        // If not running and not specified, don't even check
        if (pServers[i].getAccessType() == AccessTypeEnum.UNKNOWN && !getNucleus().isRunning()) {
          listResult.add (null);
        } else {
          new ServerFetchThread(pServers[i], listResult).start();
        }
      }
    }
    return listResult;
  }

  //-------------------------------------
  // Returns the set of known servers
  public abstract ServerAtgInstance[] getKnownServers();
  public abstract ServerAtgInstance getKnownServer(ServerContactInfo pContactInfo);

  //------------------------------------------------------------
  public Servlet getAdminServlet() {
    return new ConfigurationNodeAdminServlet(this, getNucleus());
  }

  //------------------------------------------------------------
  /*
   * Whether or not this configuration node implementation should check if itself is the MasterServer.
   */
  public abstract boolean isCheckingSelfForMaster();

  //------------------------------------------------------------
  protected boolean nullSafeEquals(Object pObject1, Object pObject2) {
    if (pObject1 == pObject2) return true;
    if (pObject1 == null || pObject2 == null) return false;
    return pObject1.equals(pObject2);
  }

  //------------------------------------------------------------
  /**
   * Repeatedly tries to find the master server for this group until one is
   * found or the effective timeout has elapsed.
   **/
  public ServerAtgInstance fetchCurrentMasterAtgServerInstanceWithRetry()
    throws IOException 
  {
    long lTargetTime = System.currentTimeMillis() + getEffectiveTimeout();
    ServerAtgInstance serverResult = null;
    boolean bFirstTime = true;
    int cAttempts = 0;
    // At least one attempt is always made, even with a zero or negative timeout.
    while (serverResult == null && (bFirstTime || System.currentTimeMillis() < lTargetTime)) {
      long lStartTime = System.currentTimeMillis();
      bFirstTime = false;
      cAttempts++;

      serverResult = fetchCurrentMasterAtgServerInstance();
      long lTimeSpent = System.currentTimeMillis() - lStartTime;
      // Each round takes at least 500 ms. For example, a search that fails after 120 ms sleeps 380
      // ms more before the next try, so a fast failure cannot spin.
      if (lTimeSpent < 500) {
        try { Thread.sleep(500 - lTimeSpent); } catch (InterruptedException e) { }
      }
      if (serverResult == null && isCheckingSelfForMaster()) {
        ServerContactInfoImpl serverContactInfo = new ServerContactInfoImpl (getLocalHostConfiguration());
        ServerAtgInstance instance = getLocalConfigurationServerAccess().getServerAtgInstance(serverContactInfo, getThisInstance());
        if (instance != null) {
          // If we represent this instance
          if (instance.isDefaultMasterServer() && instance.isMaster()) {
            // Ok, just use ourself
            setCurrentMasterServer(instance);
            if (isLoggingDebug()) {
              logDebug ("Using this instance as master server, because is currently master server and no external master server was found.");
            }
            return instance;
          }
          // See if master points to something somewhere else
          else if (instance.getMasterServer() != null) {
            // A fresh tried set is used because each round is a new search.
            serverResult = followToMasterServer (instance, new HashSet(), false);
          }
        }
      }
      if (serverResult == null && cAttempts == 1 && isLoggingDebug()) {
        logDebug ("First attempt to find master server failed. Will retry for " + (getEffectiveTimeout() / 1000) + " seconds");
      }
    }
    if (serverResult == null && isLoggingDebug()) logDebug ("Failed to find master server for this configuration group. Up-to-date configuration cannot be downloaded.");
    return serverResult;
  }

  //-------------------------------------
  /**
   * Finds the subdirectory for a nodetype
   */
  public synchronized File getDirectoryForNodeType(File pBaseDirectory, String pNodeType, boolean pCreate) {
    // Try to create the current version directory
    File fileParent = new File(pBaseDirectory, DIRECTORY_NAME_NODE_TYPE);
    // mkdir results are not checked, so a failed create still returns the unmade path.
    if (pCreate && !fileParent.exists()) fileParent.mkdir();
    File fileNodeType = new File(fileParent, pNodeType);
    if (pCreate && !fileNodeType.exists()) fileNodeType.mkdir();
    return fileNodeType;
  }

  //-----------------------------------
  /**
   * This method unpacks a jar file to the given directory, syncing the
   * directory with the jar contents; files not in the jar are deleted.
   * 
   * @param pJarFile
   *          the jar file
   * @param pDirectory
   *          the directory to unpack the jar file to
   * @return true if finished successfully.
   * @throws IOException
   *           if an I/O error occurs.
   **/
  protected boolean unpackJarFileToDirectory(File pJarFile, File pDirectory)
    throws IOException
  {
    if (pDirectory.exists() && !pDirectory.isDirectory()) {
      throw new IllegalArgumentException("Not a directory: " + pDirectory);
    }
    // Now, expand jar file to new, current version directory.
    boolean bFinished = false;
    // The zip file system is always closed, even if the sync fails; errors on close are ignored so
    // they do not hide the sync result.
    ZipFileSystem zfs = new ZipFileSystem(pJarFile, true);
    try {
      LocalFileSystem lfs = new LocalFileSystem(pDirectory);
      VirtualPath vpRoot = new VirtualPath("/", "/");
      MoreVirtualFileUtils.SyncOptions options = new MoreVirtualFileUtils.SyncOptions(this);
      // Files in the directory that are not in the jar are deleted, so the directory ends up
      // mirroring the jar exactly.
      options.setDeleteNotInSource(true);
      options.setUsingRenameCopy(true);
      MoreVirtualFileUtils.syncDirectory(zfs.getFile(vpRoot), lfs.getFile(vpRoot), options);
      bFinished = true;
    } finally {
      try {
        zfs.close();
      } catch (IOException e) {
      }
    }
    return bFinished;
  }

  // Initializes the basic atg instance properties from the node
  protected void initializeBasicInstanceProperties(AtgInstance pThisInstance) {
    // Record the node type
    pThisInstance.setNodeType(getNodeType());
    // Set the configuration group
    pThisInstance.setConfigGroupName(getGroupName());
    // Update the protocol to port map
    setProtocolToPortFromResolvingMap(getProtocolToPort(), pThisInstance);
  }

  //-------------------------------------
  /**
   * Fetches the instances in a worker thread and puts them into a list, or null
   * if failed.
   **/
  public class ServerFetchThread
    extends Thread
  {
    // -------------------------------------
    // member variables
    // -------------------------------------

    List mResultList;
    ServerContactInfo mServer;

    //---------------------------------------------------------------------------
    // constructor
    //---------------------------------------------------------------------------
    public ServerFetchThread(ServerContactInfo pServer, List pResultList) {
      mServer = pServer;
      mResultList = pResultList;
    }

    public void run()
    {
      boolean bCompleted = false;
      try
      {
        ServerAtgInstance instance = mServer.fetchServerAtgInstance(getTypeToAccessMap(), getThisInstance());
        mResultList.add(instance);
        bCompleted = true;
      } catch (IOException e) {
        if (isLoggingDebug()) logDebug ("Failed to get " + mServer, e);
      } finally {
        // On any failure, including unchecked exceptions, a null is still appended so the waiting
        // loop in fetchCurrentMasterAtgServerInstance sees one entry per thread and can stop
        // polling.
        if (!bCompleted) {
          mResultList.add(null);
          ServerAtgInstance server = getKnownServer(mServer);
          // Don't mark it offline if it's this one
          if (server != null && !server.equals(getThisInstance())) {
            server.setOffline(true);
          }
        }
      }
    }
  }
  
  //------------------------------------------------------------
  class CompletedServiceInfoListenerImpl implements CompletedServiceInfoListener {
    public void serviceResolved(ServiceInfoable pInfo) {
      // Nothing to do for added services
    }
    public void serviceRemoved(ServiceInfoable pInfo) {
      // Mark the server as offline
      ServerContactInfo serverContactInfo = new ServerContactInfoImpl(pInfo);
      ServerAtgInstance server = getKnownServer(serverContactInfo);
      if (isLoggingDebug()) logDebug ("serviceRemoved(" + pInfo + "), server = " + server);
      if (server != null) server.setOffline (true);
    }
  }

  //------------------------------------------------------------
  /**
   * Provide a rename or move for windows
   **/
  public static boolean renameTo (File pFrom, File pTo) {
    // A forward-slash separator is taken to mean a Unix-like system, where one rename attempt is
    // enough.
    if (File.separatorChar == '/') return pFrom.renameTo (pTo); // fast path on UNIX
    // necessary on WINDOWS because it locks the zip file (even when closed!) till garbage collection
    for (int i = 0; i < 30; i++) {
      if (pFrom.renameTo(pTo)) return true;
      System.gc();
      try { Thread.sleep(50); } catch (InterruptedException e) { }
    }
    return false;
  }

}
