package atg.nucleus;

import atg.core.util.StringUtils;
import atg.naming.NameResolver;
import java.util.Map;

/**
 * A configured ResolvingMap. The value text is a list of key=value pairs; a
 * value starting with '^' is a link to a property of another component.
 */
public class ConfigurationRefResolvingMap extends ConfigurationPropertyImpl {
  static final long serialVersionUID = 1L;

  String mText;
  ResolvingMap mRefMap = new ResolvingMap();

  public ConfigurationRefResolvingMap(String pText) {
    mText = pText;
    // Null text parses as no pairs. Pairs without '=' are skipped.
    String[] pairs = StringUtils.splitStringAtCharacter(pText == null ? "" : pText, ',');
    for (String pair : pairs) {
      int ix = pair.indexOf('=');
      if (ix < 0)
        continue;
      String key = pair.substring(0, ix).trim();
      String value = pair.substring(ix + 1).trim();
      // A value starting with '^' becomes a link resolved later; any other value is stored as
      // text. E.g. "a=x,b=^/C.p" gives a to "x" and b to a link to /C.p.
      if (value.startsWith("^"))
        mRefMap.put(key, new ResolveableValue(value.substring(1).trim()));
      else
        mRefMap.put(key, value);
    }
  }

  /** Returns the map of keys to texts and unresolved links. */
  public ResolvingMap getRefMap() {
    return mRefMap;
  }

  public Object getValue(NameResolver pResolver) throws ConfigurationException {
    // A new map is built on each call, so the parsed links stay unresolved for the next call.
    ResolvingMap ret = new ResolvingMap();
    for (Object o : mRefMap.entrySet()) {
      Map.Entry entry = (Map.Entry) o;
      Object value = entry.getValue();
      if (value instanceof ResolveableValue)
        value = ((ResolveableValue) value).resolve(pResolver);
      // A key whose link resolves to null is left out of the result.
      if (value != null)
        ret.put(entry.getKey(), value);
    }
    return ret;
  }

  public String toString() {
    return mText;
  }
}
