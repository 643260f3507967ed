package atg.nucleus;

import atg.naming.NameResolver;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A configured ServiceMap: key=componentName pairs, resolved into a
 * ServiceMap when the value is taken.
 */
public class ConfigurationRefMap extends ConfigurationPropertyImpl {
  static final long serialVersionUID = 1L;

  /** The keys in configured order */
  Vector<String> mKeys = new Vector<String>();

  /** key -> component name */
  Hashtable<String, String> mRefMap = new Hashtable<String, String>();

  /**
   * Constructs from "key=name" strings; null entries and entries without
   * '=' are skipped.
   */
  public ConfigurationRefMap(String[] pPairs) {
    if (pPairs == null)
      return;
    for (String pair : pPairs) {
      if (pair == null)
        continue;
      // Only the first '=' splits the pair, so the name may itself contain '='. "=x" gives the
      // empty key.
      int ix = pair.indexOf('=');
      if (ix < 0)
        continue;
      String key = pair.substring(0, ix).trim();
      String name = pair.substring(ix + 1).trim();
      // A repeated key keeps its first position but takes the last name. E.g. "a=/x","a=/y" gives
      // one key a, mapped to /y.
      if (!mRefMap.containsKey(key))
        mKeys.add(key);
      mRefMap.put(key, name);
    }
  }

  /** Returns the key -> component name table. */
  public Dictionary getRefMap() {
    return mRefMap;
  }

  public Object getValue(NameResolver pResolver) throws ConfigurationException {
    ServiceMap map = new ServiceMap();
    ConfigurationException failed = null;
    // Keys are resolved in configured order.
    for (String key : mKeys) {
      String name = mRefMap.get(key);
      Object value = pResolver.resolveName(name);
      if (value == null) {
        // Only the first unresolved name is reported. Filtered components are left out of the map
        // without failing.
        if (!isFilteredComponent(name, pResolver) && failed == null)
          failed = new IncompleteConfigurationException(getResource("configurationRefUnresolved", new Object[] { name }));
      }
      else
        map.put(key, value);
    }
    if (failed != null) {
      ((IncompleteConfigurationException) failed).setIncompleteValue(map);
      throw failed;
    }
    return map;
  }

  public String toString() {
    StringBuilder buf = new StringBuilder();
    for (Enumeration<String> e = mKeys.elements(); e.hasMoreElements();) {
      String key = e.nextElement();
      if (buf.length() > 0)
        buf.append(',');
      buf.append(key).append('=').append(mRefMap.get(key));
    }
    return buf.toString();
  }
}
