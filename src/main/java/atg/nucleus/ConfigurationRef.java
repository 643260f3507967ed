package atg.nucleus;

import atg.naming.NameResolver;

/**
 * A configured property value that refers to another component by name. The
 * component is resolved (and so created if needed) when the value is taken.
 */
public class ConfigurationRef extends ConfigurationPropertyImpl {
  static final long serialVersionUID = 1L;

  String mRefName;

  public ConfigurationRef(String pRefName) {
    // Trimmed once here, so padding in the properties text never reaches the resolver.
    mRefName = pRefName == null ? null : pRefName.trim();
  }

  /** Returns the name of the referred component. */
  public String getRefName() {
    return mRefName;
  }

  public Object getValue(NameResolver pResolver) throws ConfigurationException {
    // A null or blank name configures null rather than failing.
    if (mRefName == null || mRefName.length() == 0)
      return null;
    Object value = pResolver.resolveName(mRefName);
    // An unresolved name fails unless it is a filtered component, which yields null.
    if (value == null && !isFilteredComponent(mRefName, pResolver))
      throw new ConfigurationException(getResource("configurationRefUnresolved", new Object[] { mRefName }));
    return value;
  }

  public String toString() {
    return mRefName;
  }
}
