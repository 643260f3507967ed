package atg.service.cache;

/**
 * Tells a cache how to load the element of a key when it is missing, how
 * big keys and elements are, and what to do when an element leaves the cache.
 */
public interface CacheAdapter
{
  /** Loads the element of a key */
  public Object getCacheElement(Object pKey) throws Exception;

  /** Loads the elements of several keys, in the same order */
  public Object[] getCacheElements(Object[] pKeys) throws Exception;

  /** Returns the size (in bytes, roughly) of a key */
  public int getCacheKeySize(Object pKey);

  /** Returns the size (in bytes, roughly) of an element */
  public int getCacheElementSize(Object pElement, Object pKey);

  /** Called when an element is removed from the cache */
  public void removeCacheElement(Object pElement, Object pKey);
}
