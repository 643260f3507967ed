package atg.service.configurationreporter;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Collects the populated containers handed to it by a component reader and
 * builds the Representation from them.
 */
public class Builder {

  /** The collected containers keyed by name */
  protected Hashtable mContainerObjectTable = new Hashtable();

  /** System properties to record, or null */
  protected Properties mJVMProperties;

  /** Configuration path to record, or null */
  protected String mConfigurationPath;

  /** Creates a builder that records neither system properties nor a configuration path. */
  public Builder() {
  }

  /**
   * @param pJVMProperties system properties to record, or null
   * @param pConfigurationPath configuration path to record, or null
   */
  public Builder(Properties pJVMProperties, String pConfigurationPath) {
    mJVMProperties = pJVMProperties;
    mConfigurationPath = pConfigurationPath;
  }

  /**
   * Adds a container; a later container of the same name replaces an earlier one.
   * @param pContainer the container
   */
  public void addContainer(PropertyContainer pContainer) {
    // The table is keyed by name. Hashtable rejects a null key, so a container without a name
    // throws here.
    mContainerObjectTable.put(pContainer.getName(), pContainer);
  }

  /** @return the representation of the collected containers */
  public Representation getRepresentation() {
    // Each call builds a new Representation from whatever containers have been added so far.
    return new Representation(mContainerObjectTable, mJVMProperties, mConfigurationPath);
  }
}
