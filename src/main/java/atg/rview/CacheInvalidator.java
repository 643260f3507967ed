package atg.rview;

import java.util.Vector;

//------------------------------------------------------------------------------

/**
 * This class keeps track of the entries of a cache to be invalidated,
 * either the entire cache or a list of keys, and builds the matching
 * invalidation command.
 **/
class CacheInvalidator
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/CacheInvalidator.java#2 $$Change: 878943 $";

  //----------------------------------------------------------------------

  /**
   * The cache for this invalidator.
   **/
  Cache mCache;

  /**
   * Get the cache for this invalidator.
   **/
  public Cache
  getCache ()
  {
    return mCache;
  }

  //----------------------------------------------------------------------
  /**
   * If true, whole contents of the cache should be invalidated.  If
   * false, specific keys to invalidate are in mKeys.
   **/
  boolean mEntireCache = false;

  /**
   * Get whether this entire cache should be invalidated.  If false,
   * a list of keys is available.
   **/
  public boolean
  isEntireCache ()
  {
    return mEntireCache;
  }

  //----------------------------------------
  /**
   * The list of keys to invalidate, if the entire contents of the
   * cache should not be flushed.  This list will be null if
   * mEntireCache is set to true.
   **/
  Vector mKeys;

  //----------------------------------------
  /**
   * Initialize the invalidator with the Cache that it covers.
   **/
  public
  CacheInvalidator (Cache pCache)
  {
    mCache = pCache;
  }

  //----------------------------------------
  /**
   * Set that entire cache should be invalidated.  This method
   * always discards the list of keys.
   **/
  public void
  setEntireCache ()
  {
    // Once set, entire-cache mode is never cleared and later addKey calls are ignored, so the
    // resulting command always covers the whole cache.
    mEntireCache = true;
    mKeys = null;
  }

  //----------------------------------------
  /**
   * Add a key to the list of keys to be invalidated.  Ignored if the
   * entire cache is already to be invalidated.
   **/
  public void
  addKey (CacheKey pKey)
  {
    if (!isEntireCache ())
    {
      // Created on first add, so null means either no keys were added or the entire cache is
      // flagged.
      if (mKeys == null)
        mKeys = new Vector ();
      mKeys.addElement (pKey);
    }
  }

  //----------------------------------------
  /**
   * Get the count of keys in the list of keys to flush.
   **/
  public int
  getKeyCount ()
  {
    if (mKeys == null)
      return 0;
    return mKeys.size ();
  }

  //----------------------------------------
  /**
   * Get the key that should be flushed at the given index.
   **/
  public CacheKey
  getKey (int pIndex)
  {
    // Returns null when no keys are held; otherwise an index outside 0..count-1 throws.
    if (mKeys == null)
      return null;
    return (CacheKey) mKeys.elementAt (pIndex);
  }

  //----------------------------------------

  /**
   * Creates a CacheInvalidationCommand to represent this cache's
   * invalidations.  Depending on the invalidations of this cache,
   * a command to invalidate the entire cache, a command to
   * invalidate a single entry in the cache, or a command to invalidate
   * several entries in the cache may be created.
   **/
  CacheInvalidationCommand
  toCacheInvalidationCommand ()
  {
    // With no keys and no entire-cache flag, control reaches the last branch and produces an
    // entries command with an empty array. One key gives a single-entry command, and three keys
    // give an entries command of three.
    if (isEntireCache ())
      return CacheInvalidationCommand.
        invalidateCache (getCache ().getName ());
    else if (getKeyCount () == 1)
      return CacheInvalidationCommand.
        invalidateCacheEntry
        (getCache ().getName (), getKey (0).getKey ());
    else
    {
      Object[][] keys = new Object[getKeyCount ()][];
      for (int i = 0; i < getKeyCount (); i++)
        keys[i] = getKey (i).getKey ();
      return CacheInvalidationCommand.
        invalidateCacheEntries
        (getCache ().getName (), keys);
    }
  }
}
