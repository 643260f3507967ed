package atg.service.configurationreporter;

import atg.nucleus.logging.ApplicationLogging;

/**
 * Creates containers that read a component's configured properties from
 * the .properties files of a configuration path, without a running Nucleus.
 */
public class ConfigurationPropertyFactory extends ContainerFactory {

  String mConfigurationPath;

  /**
   * @param pConfigurationPath directories separated by the path separator
   * @param pLogging where to log, or null
   */
  public ConfigurationPropertyFactory(String pConfigurationPath, ApplicationLogging pLogging) {
    // No Nucleus: these containers read only files.
    super(null, pLogging);
    mConfigurationPath = pConfigurationPath;
  }

  /** @return the configuration path the files are read from */
  public String getConfigurationPath() {
    return mConfigurationPath;
  }

  @Override
  public PropertyContainer create(String pToken) {
    String name = null;
    try {
      // A directory token, or any line without the component tag, leaves name null.
      if (pToken.indexOf(ConfigurationReader.COMPONENT_TAG) != -1) {
        name = SimpleTagContentReader.getStringContent(ConfigurationReader.COMPONENT_TAG,
                                                       ConfigurationReader.COMPONENT_END_TAG, pToken);
      }
    }
    catch (BadEnvironmentException e) {
      // a malformed token names nothing
    }
    // directories have no .properties file of their own
    return (name == null || name.length() == 0) ? null : new ConfigurationPropertiesContainer(name, this);
  }
}
