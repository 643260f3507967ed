package atg.service.cache;

import java.util.Iterator;

/**
 * A cache of values by key. get loads a missing value through the cache's
 * CacheAdapter.
 */
public interface Cache<K, V>
{
  /** Returns the value of the key, loading it if it is not cached */
  public V get(Object pKey);

  /**
   * Returns the value of the key; if pCreate is false a value that is not
   * cached is not loaded and null is returned.
   */
  public V get(Object pKey, boolean pCreate) throws Exception;

  /** Returns the values of several keys, loading the missing ones */
  public Object[] get(Object[] pKeys) throws Exception;

  /** Puts a value in the cache */
  public void put(Object pKey, Object pValue);

  /** Removes a key; returns true if it was cached */
  public boolean remove(Object pKey);

  /** Returns true if the key is cached */
  public boolean contains(Object pKey);

  /** Empties the cache */
  public void flush();

  /**
   * The keys now cached; missing values are not loaded.
   */
  public Iterator<K> getAllKeys();

  /**
   * The values now cached, without loading anything.
   */
  public Iterator<V> getAllElements();

  /**
   * Returns the number of entries now cached.
   */
  public int getNumCacheEntries();
}
