package atg.nucleus;

import atg.core.util.BeanUtils;
import atg.naming.NameResolver;

/**
 * A linked property value ("name^=/some/Component.prop"): the value of a
 * property (or a chain of sub-properties) of another component, taken when
 * the configuration is applied.
 */
public class ConfigurationRefProperty extends ConfigurationPropertyImpl {
  static final long serialVersionUID = 1L;

  String mServiceName;
  String[] mPropertyNames;

  public ConfigurationRefProperty(String pServiceName, String[] pPropertyNames) {
    mServiceName = pServiceName == null ? null : pServiceName.trim();
    mPropertyNames = pPropertyNames;
  }

  public Object getValue(NameResolver pResolver) throws ConfigurationException {
    Object value = pResolver.resolveName(mServiceName);
    if (value == null) {
      // A filtered component that cannot be resolved yields null instead of failing.
      if (isFilteredComponent(mServiceName, pResolver))
        return null;
      throw new ConfigurationException(getResource("configurationRefUnresolved", new Object[] { mServiceName }));
    }
    // Each name is read from the previous value, and a null part-way stops the walk with null.
    // E.g. /a/B with {"c","d"} reads B.c, then d of that.
    for (int i = 0; i < mPropertyNames.length && value != null; i++) {
      try {
        value = BeanUtils.getPropertyValue(value, mPropertyNames[i].trim());
      }
      catch (Exception exc) {
        // Any failure reading a property is wrapped with the whole link text, e.g. "/a/B.c.d".
        throw new ConfigurationException(getResource("configurationRefPropertyUnreadable",
                                                     new Object[] { toString() }), exc);
      }
    }
    return value;
  }

  public void addToProperties(java.util.Properties pProperties, String pPropertyName) {
    // Stored under the property name with '^' appended, the linked-property form, with
    // "service.prop" as the value.
    pProperties.put(pPropertyName + "^", toString());
  }

  public String toString() {
    StringBuilder buf = new StringBuilder(mServiceName);
    for (String name : mPropertyNames)
      buf.append('.').append(name);
    return buf.toString();
  }
}
