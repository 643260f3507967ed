package atg.nucleus;

import atg.naming.NameResolver;
import java.lang.reflect.Array;

/**
 * A configured array property whose elements are components referred to by
 * name. The elements are resolved when the value is taken; unresolved names
 * make a ConfigurationException, after the others are filled in.
 */
public class ConfigurationRefArray extends ConfigurationPropertyImpl {
  static final long serialVersionUID = 1L;

  Class mComponentType;
  String[] mRefNames;

  public ConfigurationRefArray(Class pComponentType, String[] pRefNames) {
    mComponentType = pComponentType;
    mRefNames = pRefNames == null ? new String[0] : pRefNames;
  }

  /** Returns the component names. */
  public String[] getRefNames() {
    return mRefNames;
  }

  /** Returns the element type of the array. */
  public Class getComponentType() {
    return mComponentType;
  }

  public Object getValue(NameResolver pResolver) throws ConfigurationException {
    // The first pass counts the non-blank names so the array has exactly that length. E.g. {"/a",
    // " ", "/b"} gives an array of 2, where /b takes index 1.
    int count = 0;
    for (String name : mRefNames)
      if (name != null && name.trim().length() > 0)
        count++;
    Object ret = Array.newInstance(mComponentType, count);
    ConfigurationException failed = null;
    int i = 0;
    for (String name : mRefNames) {
      if (name == null || name.trim().length() == 0)
        continue;
      name = name.trim();
      Object value = pResolver.resolveName(name);
      if (value == null) {
        if (!isFilteredComponent(name, pResolver)) {
          // Only the first unresolved name is reported. A filtered component leaves its slot null
          // without failing.
          if (failed == null)
            failed = new IncompleteConfigurationException(getResource("configurationRefUnresolved", new Object[] { name }));
        }
      }
      else if (!mComponentType.isInstance(value)) {
        // A wrong-type element replaces any earlier failure. The exception thrown is then a plain
        // one and carries no partial array.
        failed = new ConfigurationException(getResource("configurationRefWrongType",
                                                        new Object[] { name, mComponentType.getName() }));
      }
      else
        Array.set(ret, i, value);
      // i advances for every non-blank name, whether it failed or not, so each name keeps its
      // position and failed slots stay null.
      i++;
    }
    if (failed != null) {
      // Only an unresolved-name failure carries the partly filled array, which lets the caller use
      // the elements that did resolve.
      if (failed instanceof IncompleteConfigurationException)
        ((IncompleteConfigurationException) failed).setIncompleteValue(ret);
      throw failed;
    }
    return ret;
  }

  public String toString() {
    StringBuilder buf = new StringBuilder();
    for (int i = 0; i < mRefNames.length; i++) {
      if (i > 0)
        buf.append(',');
      buf.append(mRefNames[i]);
    }
    return buf.toString();
  }
}
