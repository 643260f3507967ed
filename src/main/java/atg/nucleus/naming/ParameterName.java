package atg.nucleus.naming;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An interned request parameter name. Equal name strings give the same
 * instance, so lookups keyed by ParameterName may compare with ==.
 */
public class ParameterName implements Serializable {
  static final long serialVersionUID = 1L;

  static final ConcurrentHashMap<String, ParameterName> sNames =
    new ConcurrentHashMap<String, ParameterName>();

  final String mName;

  ParameterName(String pName) {
    mName = pName;
  }

  /** Returns the ParameterName for the given string. */
  public static ParameterName getParameterName(String pName) {
    if (pName == null)
      return null;
    // If two threads race, putIfAbsent keeps the first stored instance, so equal strings never
    // yield two objects.
    ParameterName name = sNames.get(pName);
    if (name == null) {
      ParameterName newName = new ParameterName(pName);
      name = sNames.putIfAbsent(pName, newName);
      if (name == null)
        name = newName;
    }
    return name;
  }

  /** Returns the name string. */
  public String getName() {
    return mName;
  }

  public String toString() {
    return mName;
  }

  protected Object readResolve() {
    // Replaces a deserialized copy with the interned instance, so == comparisons still hold.
    return getParameterName(mName);
  }
}
