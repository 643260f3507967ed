package atg.service.configuration.group;

import atg.nucleus.Nucleus;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Extend AtgInstance here, in 1 place, to hold all of our server-specific
 * variables. Code everywhere else should know about ServerAtgInstance so that
 * it can treat itself differently from client instances.
 */
public class ServerAtgInstance extends AtgInstance implements ServerContactInfo {
  /**
   * Revision & ID string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/ServerAtgInstance.java#2 $$Change: 878943 $";

  //-------------------------------------
  // member variables
  private Map<NodeInfo, ClientAtgInstance> mKnownClients;

  /**
   * Validator entries are filled only by initFromProperties on a master, keyed "validator#N"; null
   * until the first such key is found.
   */
  private Properties mValidatorProperties;

  private boolean mMaster;

  /**
   * Holds -1 whenever the instance is not master; setMaster and preInitMemberVariables keep that
   * rule.
   */
  private long mBecameMasterTime;

  private boolean mDefaultMasterServer;

  /**
   * Volatile so the unsynchronized getter sees writes from other threads; starts as UNKNOWN rather
   * than null.
   */
  private volatile AccessTypeEnum mAccessType;

  private String mConfigJarVersion;

  /**
   * Stamps the time only on a false-to-true change, so calling setMaster(true) again keeps the
   * original time that isMoreMasterfulThan compares.
   */
  public synchronized void setMaster(final boolean pMaster) {
    if (!pMaster) {
      mBecameMasterTime = -1;
    } else {
      if (!mMaster) {
        mBecameMasterTime = System.currentTimeMillis();
      }
    }
    mMaster = pMaster;
  }

  public synchronized boolean isMaster() {
    return mMaster;
  }

  /**
   * This can store any time even when not master, but getBecameMasterTime still reports -1 until
   * the instance is master.
   */
  public synchronized void setBecameMasterTime(final long pBecameMasterTime) {
    mBecameMasterTime = pBecameMasterTime;
  }

  public synchronized long getBecameMasterTime() {
    // Non-masters always read as -1, whatever was stored.
    if (!isMaster()) {
      return -1;
    }
    return mBecameMasterTime;
  }

  public void setDefaultMasterServer(final boolean pDefaultMasterServer) {
    mDefaultMasterServer = pDefaultMasterServer;
  }

  public boolean isDefaultMasterServer() {
    return mDefaultMasterServer;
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

  public synchronized void setConfigJarVersion(String pConfigJarVersion) {
    mConfigJarVersion = pConfigJarVersion;
  }

  public synchronized String getConfigJarVersion() {
    return mConfigJarVersion;
  }

  public void setValidatorProperties(Properties pValidatorProperties) {
    mValidatorProperties = pValidatorProperties;
  }

  public Properties getValidatorProperties() {
    return mValidatorProperties;
  }

  /**
   * {@inheritDoc}
   * <p>
   * In this override, rejects any non-null nodeType; servers have no node
   * type.
   */
  @Override
  public void setNodeType(final String pNodeType) {
    // A null type is accepted and ignored; nothing is stored.
    if (pNodeType != null) {
      throw new IllegalArgumentException("nodeType != null for " + this);
    }
  }

  //-------------------------------------
  // Constructors
  public ServerAtgInstance(final String pHostName,
      final String pHostAddress,
      final String pServerDirectory) {
    super(pHostName, pHostAddress, pServerDirectory);
  }

  public ServerAtgInstance(final String pBaseName,
      final Properties pProperties) {
    super(pBaseName, pProperties);
  }

  @Override
  protected void preInitMemberVariables() {
    super.preInitMemberVariables();
    // Set here, before the superclass constructor may load from properties, so the -1 and UNKNOWN
    // defaults hold until then.
    mBecameMasterTime = -1;
    mAccessType = AccessTypeEnum.UNKNOWN;
  }

  //-------------------------------------
  // property: KnownClients

  public ClientAtgInstance[] getKnownClients() {
    final ClientAtgInstance[] results;
    // The lock is the synchronized map itself, which is the lock its own methods use, so the array
    // copy sees no concurrent put or remove.
    synchronized (getKnownClientsMap()) {
      results = mKnownClients.values().toArray(new ClientAtgInstance[0]);
    }
    return results;
  }

  /**
   * Returns a mapping of all known clients, keyed by the client's
   * {@link NodeInfo}, where the value is the actual ClientAtgInstance object.
   */
  public synchronized Map<NodeInfo, ClientAtgInstance> getKnownClientsMap() {
    // Created lazily under this object's lock so only one map is ever built; the other methods
    // reach it through this getter.
    if (mKnownClients == null) {
      // keeps clients in the order they were added
      mKnownClients = Collections.synchronizedMap(new LinkedHashMap<NodeInfo, ClientAtgInstance>());
    }
    return mKnownClients;
  }

  /**
   * Returns a client in our mapping that matches the passed-in
   * clientNodeInfo.
   */
  public ClientAtgInstance getKnownClient(final NodeInfo pClientNodeInfo) {
    return getKnownClientsMap().get(pClientNodeInfo);
  }

  public void addClient(final ClientAtgInstance pClient) {
    // The client is both key and value, since a ClientAtgInstance is itself a NodeInfo; adding an
    // equal client replaces the earlier entry but keeps its position.
    getKnownClientsMap().put(pClient, pClient);
  }

  public void removeClient(final ClientAtgInstance pClient) {
    getKnownClientsMap().remove(pClient);
  }

  //-------------------------------------
  // utility methods

  /**
   * Add this AtgInstance to the passed-in Properties object for later
   * retrieval.
   * @param pBaseName mapping base we'll use for all properties we write.
   * @param pProperties properties to write to
   * @param pDumpServers if true, we'll dump our list of known servers as well
   * as ourself.
   */
  @Override
  public void saveToProperties(final String pBaseName,
      final Properties pProperties,
      final boolean pDumpServers) {
    super.saveToProperties(pBaseName, pProperties, pDumpServers);

    pProperties.put(pBaseName + ServerAtgInstance.PROP_SUFFIX_IS_MASTER, Boolean.toString(isMaster()));
    // For a non-master this writes -1, not the stored time.
    pProperties.put(pBaseName + ServerAtgInstance.PROP_SUFFIX_BECAME_MASTER_TIME, Long.toString(getBecameMasterTime()));
    pProperties.put(pBaseName + ServerAtgInstance.PROP_SUFFIX_IS_DEFAULT_MASTER, Boolean.toString(isDefaultMasterServer()));
    pProperties.put(pBaseName + ServerAtgInstance.PROP_SUFFIX_ACCESS_TYPE, getAccessType().toString());

    // The config jar version is written only for a master, and only when it is set.
    if (isMaster()) {
      String strVersion = getConfigJarVersion();
      if (strVersion != null) {
        pProperties.put(pBaseName + ServerAtgInstance.PROP_SUFFIX_CONFIG_JAR_VERSION, strVersion);
      }
    }
  }

  public void addClientsToProperties(String pBaseName,
      Properties pProperties) {
    // Holding the map lock keeps the count and the numbered entries consistent: with 3 clients
    // this writes numClients=3 and client-0, client-1, client-2.
    synchronized (getKnownClientsMap()) {
      pProperties.setProperty(pBaseName + ServerAtgInstance.PROP_KEY_NUM_CLIENTS, Integer.toString(mKnownClients.size()));
      Iterator<ClientAtgInstance> iterClients = mKnownClients.values().iterator();
      ClientAtgInstance clientCur;
      for (int count = 0; iterClients.hasNext(); ++count) {
        clientCur = iterClients.next();
        // false: clients are written without their own server lists.
        clientCur.saveToProperties(pBaseName + ServerAtgInstance.PROP_KEY_CLIENT_BASE_NAME + count, pProperties, false);
      }
    }
  }

  @Override
  public void initFromProperties(final String pBaseName,
      final Properties pProperties) {
    super.initFromProperties(pBaseName, pProperties);
    String strMaster = getRequiredProperty(pBaseName + ServerAtgInstance.PROP_SUFFIX_IS_MASTER, pProperties);
    String strBecameMasterTime = getRequiredProperty(pBaseName + ServerAtgInstance.PROP_SUFFIX_BECAME_MASTER_TIME,
        pProperties);
    String strDefaultMaster = getRequiredProperty(pBaseName + ServerAtgInstance.PROP_SUFFIX_IS_DEFAULT_MASTER,
        pProperties);
    String strAccessType = getRequiredProperty(pBaseName + ServerAtgInstance.PROP_SUFFIX_ACCESS_TYPE,
        pProperties);
    String strConfigJarVersion = pProperties.getProperty(pBaseName + ServerAtgInstance.PROP_SUFFIX_CONFIG_JAR_VERSION);

    // Any value other than the exact string "true", including "TRUE", reads as false.
    setMaster("true".equals(strMaster));

    // Must follow setMaster: setMaster(true) stamps the current time, and this line then
    // overwrites it with the saved time. Throws NumberFormatException on a malformed value.
    setBecameMasterTime(Long.parseLong(strBecameMasterTime));
    setDefaultMasterServer("true".equals(strDefaultMaster));

    setAccessType(AccessTypeEnum.getEnumFromString(strAccessType));

    setConfigJarVersion(strConfigJarVersion);

    // The client count is optional; when it is absent, no clients are loaded. The entries must be
    // numbered contiguously from 0.
    String strNumClients = (String) pProperties.get(pBaseName + ServerAtgInstance.PROP_KEY_NUM_CLIENTS);
    if (strNumClients != null) {
      int numClients = Integer.parseInt(strNumClients.trim());
      ClientAtgInstance client;
      for (int i = 0; i < numClients; ++i) {
        client = new ClientAtgInstance(pBaseName + ServerAtgInstance.PROP_KEY_CLIENT_BASE_NAME + i, pProperties);
        addClient(client);
      }
    }

    // Check for validator properties; they are only read for the master server.
    if (isMaster()) {
      // The keys have no base name and are scanned as validator#0, validator#1, and so on; the
      // first missing index ends the scan, so any later keys after a gap are ignored.
      for (int i = 0; true; i++) {
        String strKey = "validator#" + i;
        String strValue = pProperties.getProperty(strKey);
        if (strValue != null) {
          if (getValidatorProperties() == null) {
            setValidatorProperties(new Properties());
          }
          getValidatorProperties().put(strKey, strValue);

        } else {
          // Keep going until, we don't find the keys
          break;
        }
      }// for
    }// if master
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
      throw new IOException("Could not find HTTP or HTTPS port for " + this + ". Ports = " + getProtocolToPortAsString());
    }

    // Only fetchServerAtgInstance has this early null return; the other delegating methods go
    // straight to the map lookup.
    if (getAccessType() == null &&
        !Nucleus.getGlobalNucleus().isRunning()) {
      // No access type and no running Nucleus: nothing to fetch
      return null;
    }

    ConfigurationServerAccess access = pTypeToAccessMap.get(getAccessType());
    if (access != null) {
      ServerAtgInstance serverGot = access.getServerAtgInstance(this,
          pClientInstance);

      return serverGot;

    } else {
      // Also reached when the access type is UNKNOWN or has no entry in the map.
      throw new IOException("Could not find a way to connect via " + getAccessType());
    }
  }

  /**
   * Delegates to a {@link ConfigurationServerAccess} based on the access type
   * to do the work
   */
  public ServerAtgInstance submitClientValidationProperties(Map<AccessTypeEnum, ConfigurationServerAccess> pTypeToAccessMap,
      AtgInstance pClientInstance,
      Properties pValidationProperties)
      throws IOException {

    int iHttpPort = getHttpPort();
    int iHttpsPort = getHttpsPort();

    // If our access is http for port based configurations and we have no ports
    // we can't go on
    if (AccessTypeEnum.HTTP_HTTPS.equals(getAccessType()) &&
        iHttpPort == 0 &&
        iHttpsPort == 0) {
      throw new IOException("Could not find HTTP or HTTPS port for " + this + ". Ports = "
          + getProtocolToPortAsString());
    }

    ConfigurationServerAccess access = pTypeToAccessMap.get(getAccessType());
    if (access != null) {
      ServerAtgInstance serverPut = access.submitClientValidationProperties(this,
          pClientInstance,
          pValidationProperties);

      return serverPut;

    } else {
      throw new IOException("Could not find a way to connect via " + getAccessType());
    }
  }

  /**
   * Delegates to a {@link ConfigurationServerAccess} based on the access type
   * to do the work
   */
  public ServerAtgInstance addAsBackupServer(Map<AccessTypeEnum, ConfigurationServerAccess> pTypeToAccessMap,
      ServerAtgInstance pServerInstance)
      throws IOException {

    int iHttpPort = getHttpPort();
    int iHttpsPort = getHttpsPort();

    // If our access is http for port based configurations and we have no ports
    // we can't go on
    if (AccessTypeEnum.HTTP_HTTPS.equals(getAccessType()) &&
        iHttpPort == 0 &&
        iHttpsPort == 0) {
      throw new IOException("Could not find HTTP or HTTPS port for " + this + ". Ports = "
          + getProtocolToPortAsString());
    }

    ConfigurationServerAccess access = pTypeToAccessMap.get(getAccessType());
    if (access != null) {
      ServerAtgInstance serverPut = access.addAsBackupServer(this, pServerInstance);

      return serverPut;

    } else {
      throw new IOException("Could not find a way to connect via " + getAccessType());
    }
  }

  /**
   * Delegates to a {@link ConfigurationServerAccess} based on the access type
   * to do the work
   */
  public ServerAtgInstance relinquishMasterServer(Map<AccessTypeEnum, ConfigurationServerAccess> pTypeToAccessMap,
      ServerAtgInstance pServerInstance)
      throws IOException {

    int iHttpPort = getHttpPort();
    int iHttpsPort = getHttpsPort();

    // If our access is http for port based configurations and we have no ports
    // we can't go on
    if (AccessTypeEnum.HTTP_HTTPS.equals(getAccessType()) &&
        iHttpPort == 0 &&
        iHttpsPort == 0) {
      throw new IOException("Could not find HTTP or HTTPS port for " + this + ". Ports = "
          + getProtocolToPortAsString());
    }

    ConfigurationServerAccess access = pTypeToAccessMap.get(getAccessType());
    if (access != null) {
      ServerAtgInstance serverPut = access.relinquishMasterServer(this, pServerInstance);

      return serverPut;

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
      throw new IOException("Could not find HTTP or HTTPS port for " + this + ". Ports = "
          + getProtocolToPortAsString());
    }

    ConfigurationServerAccess access = pTypeToAccessMap.get(getAccessType());
    if (access != null) {
      ServerAtgInstance serverPut = access.becomeMasterServer(this, pServerInstance);

      return serverPut;

    } else {
      throw new IOException("Could not find a way to connect via " + getAccessType());
    }
  }

  /**
   * Delegates to a {@link ConfigurationServerAccess} based on the access type
   * to do the work
   */
  public File downloadConfigJar(Map<AccessTypeEnum, ConfigurationServerAccess> pTypeToAccessMap,
      AtgInstance pClientInstance)
      throws IOException {
    int iHttpPort = getHttpPort();
    int iHttpsPort = getHttpsPort();

    // If our access is http for port based configurations and we have no ports
    // we can't go on
    if (AccessTypeEnum.HTTP_HTTPS.equals(getAccessType()) &&
        iHttpPort == 0 &&
        iHttpsPort == 0) {
      throw new IOException("Could not find HTTP or HTTPS port for " + this + ". Ports = "
          + getProtocolToPortAsString());
    }

    ConfigurationServerAccess access = pTypeToAccessMap.get(getAccessType());
    if (access != null) {
      File configJar = access.downloadConfigJar(this,
          pClientInstance);

      return configJar;

    } else {
      throw new IOException("Could not find a way to connect via " + getAccessType());
    }
  }

  /**
   * Returns the caller prefix used for server instances.
   * {@inheritDoc}
   */
  @Override
  public String getInstanceAsCallerPrefix() {
    return ServerAtgInstance.SERVER_CALLER_INSTANCE_PREFIX;
  }

  @Override
  public boolean equals(final Object pObject) {
    // Servers and clients never compare equal, even when the NodeInfo fields match.
    if (pObject instanceof ClientAtgInstance) {
      return false;
    }

    return super.equals(pObject);
  }

  /**
   * Compare two servers and determine whether this is likely more master-ful
   * than the passed-in server. The deciding factors used here are, in order: 1)
   * Default master ( {@link #isDefaultMasterServer()} ) 2) Time of becoming
   * master; older time wins See if this server is more master_ful than
   * pServer2.
   */
  protected boolean isMoreMasterfulThan(final ServerAtgInstance pServer2) {

    // check out defaultMasterServer first since that takes precedence.
    if (isDefaultMasterServer()) {
      // If both are default masters, whichever side calls this wins, so the result is not
      // symmetric.
      return true;
    }

    if (pServer2.isDefaultMasterServer()) {
      return false;
    }

    // At this point we know both servers have isDefaultMasterServer set to
    // false so we'll decide based on their mBecameMasterTime.

    // Note: 0 means the <this> and the other become master at the same time
    // (unlikely).
    // A negative number means that <this> became master BEFORE the other.
    // A positive number means that this became master AFTER the other.
    if (0 > getBecameMasterTime() - pServer2.getBecameMasterTime()) {
      return true;
    }

    return false;
  }// isMoreMasterfulThan

  //-------------------------------------
  // for toString()
  @Override
  protected void appendAdditionalToStringProperties(final StringBuilder pBuffer) {
    // toString shows the access type only when it is not the usual HTTP_HTTPS.
    if (!AccessTypeEnum.HTTP_HTTPS.equals(getAccessType())) {
      pBuffer.append(",").append("access=").append(getAccessType());
    }
  }

  //---------------------------------------------------------------------------
  // Properties keys
  //---------------------------------------------------------------------------
  /**
   * Server property specifying whether the server is currently the master
   */
  public static final String PROP_SUFFIX_IS_MASTER = ".master";

  /**
   * Server property holding the time at which the server became master.
   */
  public static final String PROP_SUFFIX_BECAME_MASTER_TIME = ".becameMasterTime";

  /**
   * Server property specifying whether the server is the default master server
   */
  public static final String PROP_SUFFIX_IS_DEFAULT_MASTER = ".defaultMaster";

  /**
   * Server property specifying the server's access type
   */
  public static final String PROP_SUFFIX_ACCESS_TYPE = ".accessType";

  /**
   * Master server property specifying the configuration jar version
   */
  public static final String PROP_SUFFIX_CONFIG_JAR_VERSION = ".configJarVersion";

  /**
   * Key to save the number of clients which will follow.
   */
  public static final String PROP_KEY_NUM_CLIENTS = ".numClients";

  /**
   * Prefixed before any client properties. Should be appended before the client
   * index
   */
  public static final String PROP_KEY_CLIENT_BASE_NAME = ".client-";

  /**
   * A string which will be used as a prefix to our instance caller names.
   */
  public static final String SERVER_CALLER_INSTANCE_PREFIX = "thisServer";
}
