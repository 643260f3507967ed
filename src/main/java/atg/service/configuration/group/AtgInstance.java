package atg.service.configuration.group;

import atg.core.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * One server of a configuration group as the group knows it: its identity
 * (host name, address, server directory), group, node type, ports by
 * protocol, the servers it knows and its master server, when it was last
 * contacted and which configuration jar it last downloaded and unpacked.
 * Instances travel between the servers as properties under a base name
 * (see {@link #saveToProperties} and {@link #initFromProperties}).
 */
public abstract class AtgInstance extends NodeInfoImpl
{
  /**
   * Keys are the base name plus a suffix. For example, base "caller" gives "caller.hostName",
   * known server 0 gives "caller.server-0.hostName", and the master gives
   * "caller.masterServer.hostName".
   */
  public static final String PROP_SUFFIX_HOST_NAME = ".hostName";
  public static final String PROP_SUFFIX_HOST_ADDRESS = ".hostAddress";
  public static final String PROP_SUFFIX_SERVER_DIRECTORY = ".serverDirectory";
  public static final String PROP_SUFFIX_CONFIG_GROUP_NAME = ".configGroupName";
  public static final String PROP_SUFFIX_NODE_TYPE = ".nodeType";
  public static final String PROP_SUFFIX_PROTOCOL_TO_PORT = ".protocolToPort";
  public static final String PROP_SUFFIX_LAST_CONTACT = ".lastContact";
  public static final String PROP_SUFFIX_OFFLINE = ".offline";
  public static final String PROP_SUFFIX_LAST_DOWNLOADED_TIME = ".lastDownloadedTime";
  public static final String PROP_SUFFIX_LAST_DOWNLOADED_VERSION = ".lastDownloadedConfigJarVersion";
  public static final String PROP_SUFFIX_LAST_UNPACKED_VERSION = ".lastUnpackedConfigJarVersion";
  public static final String PROP_SUFFIX_MASTER_SERVER = ".masterServer";
  public static final String PROP_KEY_NUM_SERVERS = ".numServers";
  public static final String PROP_KEY_SERVER_BASE_NAME = ".server-";

  String mHostName;
  String mHostAddress;
  String mServerDirectory;
  String mConfigGroupName;
  String mNodeType;
  Map<String, Integer> mProtocolToPort;
  List<ServerAtgInstance> mServers;
  ServerAtgInstance mMasterServer;
  /**
   * These two are set and read without the lock. volatile makes a write from one thread visible to
   * the others.
   */
  volatile long mLastContact;
  volatile boolean mOffline;
  long mLastDownloadedTime;
  String mLastDownloadedConfigJarVersion;
  String mLastUnpackedConfigJarVersion;

  /**
   * preInitMemberVariables runs from the constructor, so an override runs before the subclass's
   * own field initializers and must not rely on them.
   */
  protected AtgInstance(String pHostName, String pHostAddress, String pServerDirectory)
  {
    super(pHostName, pHostAddress, pServerDirectory);
    // Must come before initFromProperties, which fills the port map and server list.
    preInitMemberVariables();
    mHostName = pHostName;
    mHostAddress = pHostAddress;
    mServerDirectory = pServerDirectory;
  }

  /** Reads the instance saved under pBaseName. */
  protected AtgInstance(String pBaseName, Properties pProperties)
  {
    // No identity is passed up. This class's identity fields are set from the properties below.
    super(null, null, null);
    preInitMemberVariables();
    initFromProperties(pBaseName, pProperties);
  }

  /** Sets the defaults of the member variables; called first by the constructors. */
  protected void preInitMemberVariables()
  {
    mProtocolToPort = new LinkedHashMap<String, Integer>();
    mServers = new ArrayList<ServerAtgInstance>();
  }

  public String getHostName() { return mHostName; }
  public String getHostAddress() { return mHostAddress; }
  public String getServerDirectory() { return mServerDirectory; }

  /** Replaces the identity of this instance (as read from a cache file) with the current one. */
  public void updateIdentityProperties(String pHostName, String pHostAddress, String pServerDirectory)
  {
    mHostName = pHostName;
    mHostAddress = pHostAddress;
    mServerDirectory = pServerDirectory;
  }

  public void setConfigGroupName(String pConfigGroupName) { mConfigGroupName = pConfigGroupName; }
  public String getConfigGroupName() { return mConfigGroupName; }

  public void setNodeType(String pNodeType) { mNodeType = pNodeType; }
  public String getNodeType() { return mNodeType; }

  public void setLastContact(long pLastContact) { mLastContact = pLastContact; }
  public long getLastContact() { return mLastContact; }

  public void setOffline(boolean pOffline) { mOffline = pOffline; }
  public boolean isOffline() { return mOffline; }

  public synchronized void setLastDownloadedTime(long pTime) { mLastDownloadedTime = pTime; }
  public synchronized long getLastDownloadedTime() { return mLastDownloadedTime; }

  /** Sets the version of the configuration jar downloaded last, and the time of the download. */
  public synchronized void setLastDownloadedConfigJarVersion(String pVersion)
  {
    // The download time moves only when the version changes to a new non-null one. Setting the
    // same version again keeps the old time, and null clears the version but keeps the time.
    if (pVersion != null && !pVersion.equals(mLastDownloadedConfigJarVersion))
      mLastDownloadedTime = System.currentTimeMillis();
    mLastDownloadedConfigJarVersion = pVersion;
  }
  public synchronized String getLastDownloadedConfigJarVersion() { return mLastDownloadedConfigJarVersion; }

  public synchronized void setLastUnpackedConfigJarVersion(String pVersion) { mLastUnpackedConfigJarVersion = pVersion; }
  public synchronized String getLastUnpackedConfigJarVersion() { return mLastUnpackedConfigJarVersion; }

  public synchronized void setMasterServer(ServerAtgInstance pMasterServer) { mMasterServer = pMasterServer; }
  public synchronized ServerAtgInstance getMasterServer() { return mMasterServer; }

  //-------------------------------------
  // ports

  public synchronized void addPortForProtocol(String pProtocol, int pPort)
  {
    // Protocols are stored trimmed and lower-cased. getPortForProtocol does not normalize its
    // argument, so lookups must use lower case, such as "http".
    mProtocolToPort.put(pProtocol.trim().toLowerCase(), Integer.valueOf(pPort));
  }

  /** Sets the ports from "protocol:port,protocol:port" (e.g. "rmi:8860,http:8080"). */
  public synchronized void setProtocolToPortFromString(String pString)
  {
    // Clears first, so a null or empty string leaves no ports. The loop also tolerates a null
    // split result.
    mProtocolToPort.clear();
    String[] pairs = StringUtils.splitStringAtCharacter(pString, ',');
    for (int i = 0; pairs != null && i < pairs.length; i++) {
      // The last colon splits protocol from port. A pair with no colon, or one at index 0, is
      // skipped. A port that is not a number throws NumberFormatException after earlier pairs were
      // added. For example, "rmi:8860,http:8080" maps rmi to 8860 and http to 8080.
      int colon = pairs[i].lastIndexOf(':');
      if (colon > 0)
        addPortForProtocol(pairs[i].substring(0, colon), Integer.parseInt(pairs[i].substring(colon + 1).trim()));
    }
  }

  /** The ports as "protocol:port,protocol:port". */
  public synchronized String getProtocolToPortAsString()
  {
    StringBuilder sb = new StringBuilder();
    // Insertion order of the LinkedHashMap, so the string reads back into the same order.
    for (Map.Entry<String, Integer> entry : mProtocolToPort.entrySet()) {
      if (sb.length() != 0) sb.append(',');
      sb.append(entry.getKey()).append(':').append(entry.getValue());
    }
    return sb.toString();
  }

  public synchronized int getPortForProtocol(String pProtocol)
  {
    Integer port = mProtocolToPort.get(pProtocol);
    // 0 stands for no port for that protocol.
    return (port == null) ? 0 : port.intValue();
  }

  /** The HTTP port, 0 if none. */
  public int getHttpPort() { return getPortForProtocol("http"); }

  /** The HTTPS port, 0 if none. */
  public int getHttpsPort() { return getPortForProtocol("https"); }

  //-------------------------------------
  // known servers

  /** The servers this instance knows (the backup servers of a master). */
  public synchronized ServerAtgInstance[] getKnownServers()
  {
    // A copy, so callers can iterate it without holding the lock.
    return mServers.toArray(new ServerAtgInstance[mServers.size()]);
  }

  /** The known server with the identity of pContactInfo, or null. */
  public synchronized ServerAtgInstance getKnownServer(NodeInfo pContactInfo)
  {
    for (ServerAtgInstance server : mServers)
      if (server.equals(pContactInfo)) return server;
    return null;
  }

  /** Adds a server, or replaces the known server with its identity by this newer one. */
  public synchronized void addServer(ServerAtgInstance pServer)
  {
    // Uses equals, so an equal server is replaced in its old position. Passing the same object
    // again changes nothing.
    int index = mServers.indexOf(pServer);
    if (index < 0) mServers.add(pServer);
    else if (mServers.get(index) != pServer) mServers.set(index, pServer);
  }

  public synchronized void removeServer(ServerAtgInstance pServer)
  {
    mServers.remove(pServer);
  }

  /** Replaces the known servers by those the master knows. */
  public synchronized void setBackupServerList(ServerAtgInstance[] pServers)
  {
    mServers.clear();
    // The array must not be null. Null entries are skipped. Of equal entries, the last one stays,
    // in the position of the first.
    for (ServerAtgInstance server : pServers)
      if (server != null) addServer(server);
  }

  //-------------------------------------
  // properties

  /** The base name this instance uses when it calls a server. */
  public abstract String getInstanceAsCallerPrefix();

  /** True if pProperties hold an instance under pBaseName. */
  public static boolean instanceExists(String pBaseName, Properties pProperties)
  {
    // hostName is the marker because it is the only property initFromProperties requires.
    return pProperties.getProperty(pBaseName + PROP_SUFFIX_HOST_NAME) != null;
  }

  /** The value of pKey; IllegalArgumentException if there is none. */
  protected String getRequiredProperty(String pKey, Properties pProperties)
  {
    String value = pProperties.getProperty(pKey);
    if (value == null)
      throw new IllegalArgumentException("Missing property " + pKey);
    return value;
  }

  static void putIfNotNull(Properties pProperties, String pKey, Object pValue)
  {
    // Absent values leave the key out, since Properties rejects null values.
    if (pValue != null) pProperties.put(pKey, pValue.toString());
  }

  /**
   * Writes this instance to pProperties under pBaseName; with pDumpServers
   * also its known servers and its master server.
   */
  public void saveToProperties(String pBaseName, Properties pProperties, boolean pDumpServers)
  {
    putIfNotNull(pProperties, pBaseName + PROP_SUFFIX_HOST_NAME, getHostName());
    putIfNotNull(pProperties, pBaseName + PROP_SUFFIX_HOST_ADDRESS, getHostAddress());
    putIfNotNull(pProperties, pBaseName + PROP_SUFFIX_SERVER_DIRECTORY, getServerDirectory());
    putIfNotNull(pProperties, pBaseName + PROP_SUFFIX_CONFIG_GROUP_NAME, getConfigGroupName());
    putIfNotNull(pProperties, pBaseName + PROP_SUFFIX_NODE_TYPE, getNodeType());
    // Always written. The port string may be empty.
    pProperties.put(pBaseName + PROP_SUFFIX_PROTOCOL_TO_PORT, getProtocolToPortAsString());
    pProperties.put(pBaseName + PROP_SUFFIX_LAST_CONTACT, Long.toString(getLastContact()));
    pProperties.put(pBaseName + PROP_SUFFIX_OFFLINE, Boolean.toString(isOffline()));
    pProperties.put(pBaseName + PROP_SUFFIX_LAST_DOWNLOADED_TIME, Long.toString(getLastDownloadedTime()));
    putIfNotNull(pProperties, pBaseName + PROP_SUFFIX_LAST_DOWNLOADED_VERSION, getLastDownloadedConfigJarVersion());
    putIfNotNull(pProperties, pBaseName + PROP_SUFFIX_LAST_UNPACKED_VERSION, getLastUnpackedConfigJarVersion());
    if (pDumpServers) {
      ServerAtgInstance[] servers = getKnownServers();
      // Servers are saved with pDumpServers false, so only one level is written: a known server's
      // own servers and master are left out.
      pProperties.put(pBaseName + PROP_KEY_NUM_SERVERS, Integer.toString(servers.length));
      for (int i = 0; i < servers.length; i++)
        servers[i].saveToProperties(pBaseName + PROP_KEY_SERVER_BASE_NAME + i, pProperties, false);
      ServerAtgInstance master = getMasterServer();
      // A master that is this instance is not written under its own base name.
      if (master != null && master != this)
        master.saveToProperties(pBaseName + PROP_SUFFIX_MASTER_SERVER, pProperties, false);
    }
  }

  /** Reads this instance from pProperties under pBaseName (its servers and master if there). */
  public void initFromProperties(String pBaseName, Properties pProperties)
  {
    // Only hostName is required, and a missing one throws IllegalArgumentException. The other
    // strings may be null.
    mHostName = getRequiredProperty(pBaseName + PROP_SUFFIX_HOST_NAME, pProperties);
    mHostAddress = pProperties.getProperty(pBaseName + PROP_SUFFIX_HOST_ADDRESS);
    mServerDirectory = pProperties.getProperty(pBaseName + PROP_SUFFIX_SERVER_DIRECTORY);
    mConfigGroupName = pProperties.getProperty(pBaseName + PROP_SUFFIX_CONFIG_GROUP_NAME);
    mNodeType = pProperties.getProperty(pBaseName + PROP_SUFFIX_NODE_TYPE);
    setProtocolToPortFromString(pProperties.getProperty(pBaseName + PROP_SUFFIX_PROTOCOL_TO_PORT, ""));
    // Missing numbers default to 0. Malformed ones throw NumberFormatException.
    mLastContact = Long.parseLong(pProperties.getProperty(pBaseName + PROP_SUFFIX_LAST_CONTACT, "0"));
    // Only the exact text "true" means offline.
    mOffline = "true".equals(pProperties.getProperty(pBaseName + PROP_SUFFIX_OFFLINE));
    mLastDownloadedTime = Long.parseLong(pProperties.getProperty(pBaseName + PROP_SUFFIX_LAST_DOWNLOADED_TIME, "0"));
    mLastDownloadedConfigJarVersion = pProperties.getProperty(pBaseName + PROP_SUFFIX_LAST_DOWNLOADED_VERSION);
    mLastUnpackedConfigJarVersion = pProperties.getProperty(pBaseName + PROP_SUFFIX_LAST_UNPACKED_VERSION);
    String numServers = pProperties.getProperty(pBaseName + PROP_KEY_NUM_SERVERS);
    if (numServers != null) {
      // Entries 0 to count-1 are read. addServer merges equal ones.
      int count = Integer.parseInt(numServers.trim());
      for (int i = 0; i < count; i++)
        addServer(new ServerAtgInstance(pBaseName + PROP_KEY_SERVER_BASE_NAME + i, pProperties));
    }
    // The master is read only if its hostName key is present.
    if (instanceExists(pBaseName + PROP_SUFFIX_MASTER_SERVER, pProperties))
      mMasterServer = new ServerAtgInstance(pBaseName + PROP_SUFFIX_MASTER_SERVER, pProperties);
  }

  /** pProperties as text (the format of Properties.store). */
  public static String propertiesToString(Properties pProperties)
  {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Properties.store writes ISO-8859-1, escaping other characters, and starts with a timestamp
      // comment line, so two calls on the same properties can give different text.
      pProperties.store(out, null);
      return new String(out.toByteArray(), "ISO-8859-1");
    }
    catch (IOException exc) {
      // Writing to a ByteArrayOutputStream does not throw IOException, so this is not expected to
      // happen.
      throw new IllegalStateException(exc);
    }
  }

  /** The properties of text written by {@link #propertiesToString}. */
  public static Properties stringToProperties(String pString)
  {
    Properties props = new Properties();
    // Null text gives empty properties.
    if (pString != null) {
      try {
        props.load(new StringReader(pString));
      }
      catch (IOException exc) {
        throw new IllegalArgumentException(exc);
      }
    }
    return props;
  }

  //-------------------------------------
  // toString

  protected void toStringProperties(StringBuilder pBuffer)
  {
    super.toStringProperties(pBuffer);
    pBuffer.append(", group=").append(getConfigGroupName());
    if (getNodeType() != null) pBuffer.append(", nodeType=").append(getNodeType());
    pBuffer.append(", ports=").append(getProtocolToPortAsString());
    if (isOffline()) pBuffer.append(", offline");
    // Runs after the common properties, so subclass details follow them.
    appendAdditionalToStringProperties(pBuffer);
  }

  /** Subclasses add their own properties to toString here. */
  protected void appendAdditionalToStringProperties(StringBuilder pBuffer) {}
}
