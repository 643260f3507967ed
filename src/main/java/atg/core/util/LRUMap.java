package atg.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that holds at most a given number of entries, dropping the
 * least recently used one when a new one would pass the limit. Not
 * synchronized.
 */
public class LRUMap<K, V> extends LinkedHashMap<K, V>
{
  public static String CLASS_VERSION = "$Id$";

  static final long serialVersionUID = 1L;

  final int mMaxSize;

  public LRUMap(int pMaxSize)
  {
    // The third argument true orders entries by access, so a get counts as a use and the eldest
    // entry is the least recently used one.
    super(16, 0.75f, true);
    mMaxSize = pMaxSize;
  }

  protected boolean removeEldestEntry(Map.Entry<K, V> pEldest)
  {
    return size() > mMaxSize;
  }
}
