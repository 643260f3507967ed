package atg.core.util;

import java.util.Map;

/**
 * A map whose values can be looked at without the side effects a get
 * has (such as counting as an access, firing hit and miss callbacks, or
 * fetching a missing value).
 */
public interface PeekableMap<K, V> extends Map<K, V>
{
  /** Returns the value of the key, or null, without side effects. */
  public V peek(Object pKey);
}
