package atg.service.configurationreporter;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The recorded state of an environment: the containers of its components
 * keyed by Nucleus name, the JVM's system properties and the configuration
 * path. It is serialized to a file and compared with the one of another
 * environment.
 */
public class Representation implements Serializable {

  /**
   * Changing this value makes files written earlier unreadable, since Java serialization rejects a
   * mismatched serialVersionUID.
   */
  private static final long serialVersionUID = 1L;

  Hashtable mComponentPropertyTable;
  Properties mJVMProperties;
  String mConfigurationPath;
  /**
   * Set when the object is built and serialized with it, so a read file keeps the time of
   * recording rather than of reading.
   */
  Date mCreationDate = new Date();

  /**
   * @param pComponentPropertyTable containers keyed by component name
   * @param pJVMProperties system properties, or null if not recorded
   * @param pConfigurationPath the configuration path, or null if not recorded
   */
  public Representation(Hashtable pComponentPropertyTable, Properties pJVMProperties, String pConfigurationPath) {
    // The table is stored as passed, so later changes to it show in this representation.
    mComponentPropertyTable = pComponentPropertyTable;
    // copied, so later changes to the live system properties are not recorded
    if (pJVMProperties != null) {
      mJVMProperties = new Properties();
      mJVMProperties.putAll(pJVMProperties);
    }
    mConfigurationPath = pConfigurationPath;
  }

  /** @return the containers keyed by component name */
  public Hashtable getComponentPropertyTable() {
    return mComponentPropertyTable;
  }

  /** @return the recorded system properties, or null */
  public Properties getJVMProperties() {
    return mJVMProperties;
  }

  /** @return the recorded configuration path, or null */
  public String getConfigurationPath() {
    return mConfigurationPath;
  }

  /** @return when this representation was made */
  public Date getCreationDate() {
    return mCreationDate;
  }
}
