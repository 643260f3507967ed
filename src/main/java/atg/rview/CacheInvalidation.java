package atg.rview;

/**
 * Records that changes made through a relational view, subview or
 * function affect a cache: either the whole cache, or (when key indices
 * are known) only the entry whose key is formed from the view's
 * arguments at those indices.
 */
class CacheInvalidation {

  Cache mCache;
  Class mElementType;
  String[] mKeyPropertyNames;
  /**
   * Null means the whole cache is affected. An empty array is not null, so it still counts as an
   * entry invalidation.
   */
  int[] mKeyIndices;

  /** An invalidation of the whole cache */
  public CacheInvalidation(Cache pCache, Class pElementType, String[] pKeyPropertyNames) {
    // A null key index list means the whole cache.
    this(pCache, pElementType, pKeyPropertyNames, null);
  }

  /**
   * An invalidation of the entry whose key is formed from the arguments at
   * the given indices, or of the whole cache if pKeyIndices is null.
   */
  public CacheInvalidation(Cache pCache, Class pElementType, String[] pKeyPropertyNames,
                           int[] pKeyIndices) {
    mCache = pCache;
    mElementType = pElementType;
    mKeyPropertyNames = pKeyPropertyNames;
    mKeyIndices = pKeyIndices;
  }

  /** Returns the cache affected */
  public Cache getCache() {
    return mCache;
  }

  /** Returns the type of the objects the cache holds, or null */
  public Class getElementType() {
    return mElementType;
  }

  /** Returns the properties the keys of the cache are formed from, or null */
  public String[] getKeyPropertyNames() {
    return mKeyPropertyNames;
  }

  /**
   * Returns the indices of the view arguments forming the key of the entry
   * affected, or null if the whole cache is affected.
   */
  public int[] getKeyIndices() {
    return mKeyIndices;
  }

  public String toString() {
    // For example, a cache named "c" with key indices {0, 2} prints as "c[0,2]"; with no indices
    // it prints just the name.
    StringBuffer buf = new StringBuffer(mCache == null ? "null" : mCache.getName());
    if (mKeyIndices != null) {
      buf.append("[");
      for (int i = 0; i < mKeyIndices.length; i++) {
        if (i > 0) buf.append(",");
        buf.append(mKeyIndices[i]);
      }
      buf.append("]");
    }
    return buf.toString();
  }
}
