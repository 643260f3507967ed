package atg.rview;

import java.util.EventListener;

//------------------------------------------------------------------------------

/**
 * Classes that implement this interface can be used to receive information
 * about cache invalidations.
 **/
public interface CacheInvalidationListener
  extends EventListener
{
  /**
   * Implementations are called by CacheInvalidationCommand.callCacheInvalidationListener, one
   * method per command type. Keys arrive as decoded, with null wherever the sent value was null or
   * of an unsupported type.
   */
  String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/CacheInvalidationListener.java#2 $$Change: 878943 $";

  //----------------------------------------
  /**
   * Invalidate all caches registered with the system.
   **/
  public void
  invalidateAllCaches ();

  /**
   * Invalidate all caches associated with the given table.
   **/
  public void
  invalidateCachesByTableName (String pTableName);

  //----------------------------------------
  /**
   * Invalidate the cache with the given name.
   **/
  public void
  invalidateCache (String pCacheName);

  //----------------------------------------
  /**
   * Invalidate an entry from the cache with the given name.
   **/
  public void
  invalidateCacheEntry (String pCacheName, Object[] pKey);

  //----------------------------------------
  /**
   * Invalidate several entries from the cache with the given name.
   **/
  public void
  invalidateCacheEntries (String pCacheName, Object[][] pKeys);
}
