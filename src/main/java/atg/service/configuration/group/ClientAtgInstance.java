package atg.service.configuration.group;

import java.util.Properties;

/**
 * A client of a configuration group: a node of some node type that
 * downloads the configuration of the group from its master server.
 */
public class ClientAtgInstance extends AtgInstance
{
  /**
   * Appended to the base name of the saved instance, e.g. base name thisClient gives the key
   * thisClient.startUpConfigJarVersion.
   */
  public static final String PROP_SUFFIX_START_UP_CONFIG_JAR_VERSION = ".startUpConfigJarVersion";

  /** A string which will be used as a prefix to our instance caller names. */
  public static final String CLIENT_CALLER_INSTANCE_PREFIX = "thisClient";

  String mStartUpConfigJarVersion;

  public ClientAtgInstance(String pHostName, String pHostAddress, String pServerDirectory)
  {
    super(pHostName, pHostAddress, pServerDirectory);
  }

  public ClientAtgInstance(String pBaseName, Properties pProperties)
  {
    super(pBaseName, pProperties);
  }

  /** The version of the configuration the client started with. */
  public void setStartUpConfigJarVersion(String pVersion) { mStartUpConfigJarVersion = pVersion; }
  public String getStartUpConfigJarVersion() { return mStartUpConfigJarVersion; }

  public String getInstanceAsCallerPrefix() { return CLIENT_CALLER_INSTANCE_PREFIX; }

  public void saveToProperties(String pBaseName, Properties pProperties, boolean pDumpServers)
  {
    super.saveToProperties(pBaseName, pProperties, pDumpServers);
    putIfNotNull(pProperties, pBaseName + PROP_SUFFIX_START_UP_CONFIG_JAR_VERSION, getStartUpConfigJarVersion());
  }

  public void initFromProperties(String pBaseName, Properties pProperties)
  {
    super.initFromProperties(pBaseName, pProperties);
    // A key missing from pProperties sets the version to null, replacing any value set before.
    mStartUpConfigJarVersion = pProperties.getProperty(pBaseName + PROP_SUFFIX_START_UP_CONFIG_JAR_VERSION);
  }

  /** Clients and servers are never equal. */
  public boolean equals(Object pObject)
  {
    // Checked before super.equals, so this side of the comparison rules out servers whatever the
    // inherited comparison would say.
    if (pObject instanceof ServerAtgInstance)
      return false;
    return super.equals(pObject);
  }

  /**
   * Every pair this equals treats as equal also passes super.equals, so the inherited hash stays
   * consistent with it.
   */
  public int hashCode() { return super.hashCode(); }
}
