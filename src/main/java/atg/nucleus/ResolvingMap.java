package atg.nucleus;

import java.util.LinkedHashMap;

/**
 * A map property whose values are either plain strings or links to
 * properties of other components ({@link ResolveableValue}). Configured as
 * "key1=text,key2=^/path/Component.property"; the links are replaced by the
 * linked values when the configuration is applied.
 */
public class ResolvingMap extends LinkedHashMap {
  static final long serialVersionUID = 1L;

  public ResolvingMap() {
  }

  /** Returns the unresolved link stored for the key, or null if none. */
  public ResolveableValue getResolveableValue(Object pKey) {
    // Reads the stored entry without resolving it; a plain string entry gives null.
    Object value = super.get(pKey);
    return (value instanceof ResolveableValue) ? (ResolveableValue) value : null;
  }
}
