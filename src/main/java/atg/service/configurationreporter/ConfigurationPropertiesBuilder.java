package atg.service.configurationreporter;

import java.util.Properties;

/**
 * A Builder whose result is a PropertyRepresentation.
 */
public class ConfigurationPropertiesBuilder extends Builder {

  /** Creates a builder that records neither system properties nor a configuration path. */
  public ConfigurationPropertiesBuilder() {
  }

  /**
   * @param pJVMProperties system properties to record, or null
   * @param pConfigurationPath configuration path to record
   */
  public ConfigurationPropertiesBuilder(Properties pJVMProperties, String pConfigurationPath) {
    super(pJVMProperties, pConfigurationPath);
  }

  @Override
  public Representation getRepresentation() {
    // Gives a PropertyRepresentation, the type that PropertyRepresentationComparator takes.
    return new PropertyRepresentation(mContainerObjectTable, mJVMProperties, mConfigurationPath);
  }
}
