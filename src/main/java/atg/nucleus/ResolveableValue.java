package atg.nucleus;

import atg.naming.NameResolver;

/**
 * An entry of a ResolvingMap whose value is a link to a property of another
 * component ("key=^/path/Component.property"). The link is turned into a
 * ConfigurationProperty by the BeanConfigurator and resolved when the map is
 * configured.
 */
public class ResolveableValue implements java.io.Serializable {
  static final long serialVersionUID = 1L;

  String mComponentName;
  ConfigurationProperty mConfigurationProperty;

  /**
   * @param pComponentName the link, "/path/Component.property"
   */
  public ResolveableValue(String pComponentName) {
    mComponentName = pComponentName;
  }

  /** Returns the link, "/path/Component.property". */
  public String getComponentName() {
    return mComponentName;
  }

  public void setConfigurationProperty(ConfigurationProperty pConfigurationProperty) {
    mConfigurationProperty = pConfigurationProperty;
  }

  /** Returns the linked value, or null if it has no ConfigurationProperty. */
  public Object resolve(NameResolver pResolver) throws ConfigurationException {
    // Gives null until setConfigurationProperty has been called, and also when the linked value
    // itself is null; callers cannot tell the two apart.
    return mConfigurationProperty == null ? null : mConfigurationProperty.getValue(pResolver);
  }

  public String toString() {
    // Gives back the configured form, e.g. "^/path/Component.property".
    return "^" + mComponentName;
  }
}
