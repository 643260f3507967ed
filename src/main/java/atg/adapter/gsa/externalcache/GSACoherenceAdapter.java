package atg.adapter.gsa.externalcache;

import atg.adapter.gsa.GSAItemData;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.repository.RepositoryException;

import com.tangosol.net.CacheFactory;
import com.tangosol.net.NamedCache;
import com.tangosol.net.cache.CacheStatistics;
import com.tangosol.net.cache.NearCache;
import com.tangosol.net.messaging.ConnectionException;
import com.tangosol.util.Filter;
import com.tangosol.util.MapEvent;
import com.tangosol.util.MapListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class uses Coherence calls to handle "get" and "put" operations on
 * item data for a GSAItemDescriptor.
 * <p/>
 * If a "get" operation method returns null, then the key did not exist in
 * the cache (or the cache could not be reached). If a "get" operation returns
 * non-null, then that means the data was found in the cache. A "put" operation
 * takes a GSAItemData, which is added to the cache.
 * <p/>
 * This implementation uses Coherence's NamedCache for the underlying cache
 * mechanism.
 * <p/>
 * If the GSAItemDescriptor's cacheMode is set to distributedExternal, then the
 * adapter will register an invalidation listener with the Coherence NamedCache.
 * When an entry is deleted from the Coherence NamedCache, the corresponding
 * item is removed from the item descriptor's local cache.
 * <p/>
 */
public class GSACoherenceAdapter implements GSAExternalCacheAdapter, MapListener {

  //----------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/externalcache/GSACoherenceAdapter.java#2 $$Change: 878943 $";

  //----------------------------------
  /**
   * cache name
   */
  String mCacheName;

  /**
   * cache mode
   */
  String mCacheMode;

  /**
   * Coherence data store, created lazily by getDataStore.
   */
  NamedCache mDataStore = null;

  /**
   * Coherence invalidation listener, if we need one
   */
  Filter mFilter = null;

  /**
   * flag indicating whether or not we have lost our connection
   */
  boolean mConnectionLost = false;

  /**
   * millisecond time of the first failed attempt to communicate with Coherence
   */
  long mFirstFailedConnect = 0;

  /**
   * item descriptor
   */
  GSAItemDescriptor mItemDescriptor;

  /**
   * The owning GSACoherenceManager object.
   */
  GSACoherenceManager mCacheManager;

  /**
   * gets an instance of the data store
   */
  NamedCache getDataStore () {
    // The cache handle is fetched once and reused; after a failed fetch it stays null, so the next
    // call past the reconnect delay tries again.
    if (mDataStore == null) {
      try {
        mDataStore = CacheFactory.getCache(mCacheName);
      } catch (ConnectionException exc) {
        error(exc.getMessage());
      }

      if (mDataStore == null) {
        error("\nUnable to retrieve named cache from com.tangosol.net.CacheFactory.getCache(" +
              mCacheName + ").  Will attempt again in " + (mCacheManager.getReconnectDelay() / 1000L) +
              " seconds.\n");
        // Setting these makes checkConnectionLost short-circuit every operation until the
        // reconnect delay has passed.
        mFirstFailedConnect = System.currentTimeMillis();
        mConnectionLost = true;
      } else {
        if (mCacheManager.isLoggingDebug())
          mCacheManager.logDebug("Accessed Coherence NamedCache with cache name " + mCacheName);

          //based on the item descriptor's cache mode property, add a listener for when items are removed
          if (mCacheMode != null && mCacheMode.equals("distributedExternal")) {
            mFilter = new CoherenceDeletedFilter();
            // The third argument asks for lite events, so the listener gets the key without the
            // old value; invalidateCaches uses only the key.
            mDataStore.addMapListener(this, mFilter, true);
            if (mCacheManager.isLoggingDebug())
              mCacheManager.logDebug("Added distributed invalidation listener to Coherence cache " + mCacheName);
          }

        }
    }

    return mDataStore;
  }

  //-------------------------------------------------
  /**
   * Handle debug message. If we're set to detailed logging, and these are details,
   * then print the debug message. If we're not set to detailed logging, and these
   * are not details, then also print the debug message.
   *
   * @param pMessage    debug message to log
   * @param pDetailed   flag indicating whether or not it should be treated as detailed
   */
  protected void debug (String pMessage, boolean pDetailed)
  {
    // isLoggingCacheDebug is also true when detail logging is on, so with detail logging both
    // kinds of messages print.
    if ((pDetailed && mCacheManager.isLoggingCacheDetailDebug ()) ||
        (! pDetailed && mCacheManager.isLoggingCacheDebug ()))
    {
      mCacheManager.logDebug ("Coherence cache " + mCacheName + ": " + pMessage);
    }
  }

  //-----------------------------------
  /**
   * Creates a printable indented list of property names and values as a String
   * for the provided properties data store.
   *
   * @param pMap hashmap of data store containing current properties data fetched from database
   *
   * @return list of property names and values, one per line, or "null property data" if map is null
   */
  protected String printablePropertyMap (Map<String, Object> pMap)
  {
    if (pMap == null)
      return "null property data";

    Iterator<String> keyIter = pMap.keySet().iterator();
    StringBuffer strbuf      = new StringBuffer();

    while (keyIter.hasNext ())
    {
      String name = keyIter.next ();
      Object value = pMap.get (name);

      strbuf.append ("   " + name + "=" + value + (value == null ? "" : ", class=" +
        value.getClass ().getSimpleName ()) + "\n");
    }

    return strbuf.toString ();
  }

  //---------------------------------------------------------------------------
  /**
   * Logs an error message through the item descriptor.
   */
  protected void error (String pMessage)
  {
    String msg = "cache: " + pMessage;

    // Errors are dropped silently when there is no item descriptor or its error logging is off.
    if (getItemDescriptor () != null &&
        getItemDescriptor ().isLoggingError ())
    {
      getItemDescriptor ().logError (msg);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Handle a Coherence ConnectionException.
   */
  protected void handleConnectException (ConnectionException pException)
  {
    error ("lost connection to Coherence, will attempt to reconnect in " +
          (mCacheManager.getReconnectDelay () / 1000) + " seconds:" +
           pException.getMessage ());

    mFirstFailedConnect = System.currentTimeMillis ();
    mConnectionLost = true;
  }

  //---------------------------------------------------------------------------
  /**
   * Checks if cache is currently marked as having lost connection, and if so
   * if we should do a reconnect attempt or not. If we should do a reconnect
   * attempt, return false. If we should not, return true.
   */
  protected boolean checkConnectionLost ()
  {
    if (mConnectionLost)
    {
      // Example: with the default delay of 10000 ms and a failure at time T, calls before T+10000
      // return true and the first call after clears the flag and lets one attempt through.
      if ((System.currentTimeMillis () - mFirstFailedConnect) < mCacheManager.getReconnectDelay ())
        return true;

      // the reconnect delay has passed, so allow another attempt
      mConnectionLost = false;
    }

    return false;
  }

  //---------------------------------------------------------------------------
  /**
   * Constructor.
   *
   * @param pRepository     the owning GSARepository
   * @param pItemDescriptor the GSAItemDescriptor of the repository item for this cache
   * @param pCacheManager   the owning GSACoherenceManager
   */
  GSACoherenceAdapter (GSARepository pRepository,
                       GSAItemDescriptor pItemDescriptor,
                       GSACoherenceManager pCacheManager)
  {
    mItemDescriptor = pItemDescriptor;
    mCacheManager   = pCacheManager;
    // The cache name is fixed here; changing the prefix map or default prefix later has no effect
    // on an adapter already built.
    mCacheName      = getFullCacheName (pRepository.getName (),
                                        mItemDescriptor.getItemDescriptorName ());
    mCacheMode      = pItemDescriptor.getCacheMode ();

    if (mCacheManager.isLoggingDebug ())
      mCacheManager.logDebug ("Instantiating cache adapter for item descriptor " + 
                              mItemDescriptor.getItemDescriptorName () +
                              " with cache name " + mCacheName +
                              " and cache mode " + mCacheMode);
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the cache region name to use.
   *
   * @param pRepositoryName     the repository name
   * @param pItemDescriptorName the item descriptor name
   *
   * @return the full cache name to use
   */
  String getFullCacheName (String pRepositoryName,
                           String pItemDescriptorName)
  {
    String repDescName = pRepositoryName + "_" + pItemDescriptorName;
    String prefix = null;
    Character separator = mCacheManager.getPrefixMapSeparator();
    Map<String, String> nameMap = mCacheManager.getCacheNamePrefixMap();

    if (nameMap != null) {
      // The entries are walked in reverse, so among wildcard matches the last in map order wins;
      // an exact match wins wherever it sits.
      List<Map.Entry<String, String>> iterList = new ArrayList<Map.Entry<String, String>>(nameMap.entrySet());
      Collections.reverse(iterList);
      Iterator<Map.Entry<String, String>> iter = iterList.iterator();
      boolean withWildcard = false;

      while (iter.hasNext()) {
        Map.Entry<String, String> entry = iter.next();
        String pattern = entry.getKey().trim();
        String mapPrefix = entry.getValue().trim();
        String repositoryName = null;
        String itemDescName = null;

        // lastIndexOf splits at the final separator, so with '_' the key "my_repo_item" gives
        // repository "my_repo" and item "item".
        int separatorPos = pattern.lastIndexOf(separator);

        if (separatorPos >= 0) {
          repositoryName = pattern.substring(0, separatorPos);
          itemDescName = pattern.substring(separatorPos + 1);
        }

        // A key with no separator, or with nothing on either side, is logged and skipped.
        if (repositoryName != null && !repositoryName.isEmpty() &&
            itemDescName != null && !itemDescName.isEmpty()) {

          if (repositoryName.equals("*") || repositoryName.equals(pRepositoryName)) {
            if (itemDescName.equals("*") || itemDescName.equals(pItemDescriptorName)) {
              // A key of "*_*" counts as a wildcard match, so it loses to any exact entry.
              boolean wildcard = repositoryName.equals("*") || itemDescName.equals("*");

              // exact match - stop searching
              if (!wildcard) {
                prefix = mapPrefix;
                break;
              }

              // first match with repository or item name wildcard
              // record and save in case further processing doesn't yield an exact match
              else if (!withWildcard) {
                prefix = mapPrefix;
                withWildcard = true;
              }
            }
          }
        }

        else if (mCacheManager.isLoggingError())
          mCacheManager.logError("CoherenceCacheManager: unable to use prefix map entry " + pattern
                  + "=" + mapPrefix + " due to bad formatting");
      }
    }

    if (prefix == null)
      prefix = mCacheManager.getDefaultCacheNamePrefix();

      if (mCacheManager.isLoggingDebug())
        mCacheManager.logDebug("using name prefix " + prefix + " for cache " + repDescName);

      // A null prefix or the text "null" in any case yields the bare name, e.g. "repo_item";
      // otherwise "near-cache_repo_item" with the default prefix.
      if (prefix == null || prefix.equalsIgnoreCase("null"))
        return repDescName;

      else
        return prefix + "_" + repDescName;
    }

  //---------------------------------------------------------------------------
  /**
   * Returns the item descriptor that is associated with this coherence adapter.
   *
   * @return the item descriptor that is associated with this coherence adapter
   */
  public GSAItemDescriptor getItemDescriptor () {
    return mItemDescriptor;
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the owning cacheManager.
   */
  public GSACoherenceManager getCacheManager () {
    return mCacheManager;
  }

  //---------------------------------------------------------------------------
  /**
   * Gets the GSAItemData associated with the given id. If no GSAItemData is
   * found, then null is returned. This is useful for comparing to see which
   * ids have cache misses.
   *
   * @param pId repository item id
   *
   * @return the GSAItemData associated with the given id, or null if no
   *   entry exists for this id in the cache
   */
  @SuppressWarnings("unchecked")
  public GSAItemData getItemData (String pId) {
    // While the connection is marked lost, lookups return null as if missed, so callers fall back
    // to their own source.
    if (checkConnectionLost()) {
      return null;
    }

    boolean debug   = mCacheManager.isLoggingCacheDebug ();
    long startTime  = 0;
    GSAItemData itemData = null;

    try {
      NamedCache dataStore = getDataStore();

      // Fetching the store may itself fail and mark the connection lost; null is treated as a
      // miss.
      if (dataStore == null) {
        return null;
      }

      if (debug) {
        startTime = System.currentTimeMillis();
      }

      itemData = (GSAItemData)dataStore.get(pId);
    } catch (ConnectionException exc) {
      handleConnectException(exc);
      return null;
    }

    long timeSpent = 0L;

    if (debug) {
      timeSpent = (System.currentTimeMillis() - startTime);
    }

    if (debug) {

      if (itemData != null) {
        Map<String, Object> currentProps = itemData.getCurrentProperties();
        debug("retrieved " + ((currentProps != null) ? currentProps.size() : 0) + " properties for id " + pId + " in " + timeSpent + " ms", false);
        debug("property data for id " + pId + ":\n" + printablePropertyMap(currentProps), true);
      } else {
        debug("no data found for id " + pId + ", call took " + timeSpent + " ms", false);
      }

    }

    return itemData;
  }

  //---------------------------------------------------------------------------
  /**
   * Gets a map of GSAItemData associated with the given ids. If no GSAItemData
   * is found for the corresponding ids, then null is returned.
   *
   * @param pIds repository item ids
   *
   * @return a map of GSAItemData associated with the given ids.
   */
  @SuppressWarnings("unchecked")
  public Map<String, GSAItemData> getItemDatas (List<String> pIds) {
    if (checkConnectionLost()) {
      return null;
    }

    boolean debug   = mCacheManager.isLoggingCacheDebug ();
    long startTime  = 0;
    Map itemDataMap = null;

    try {
      NamedCache dataStore = getDataStore();

      if (dataStore == null) {
        return null;
      }

      if (debug) {
        startTime = System.currentTimeMillis();
      }

      // The returned map holds only ids that were found, so callers must compare its keys against
      // the requested ids.
      itemDataMap = dataStore.getAll(pIds);
    } catch (ConnectionException exc) {
      handleConnectException(exc);
      return null;
    }

    long timeSpent = 0L;

    if (debug) {
      timeSpent = (System.currentTimeMillis() - startTime);
    }

    if (debug) {

      if (itemDataMap != null) {
        Set idsRetrieved = itemDataMap.keySet();
        Set<String> idsNotRetrieved = new HashSet<String>();

        for (int i = 0; i < pIds.size(); i++) {
          if (!idsRetrieved.contains(pIds.get(i))) {
            idsNotRetrieved.add(pIds.get(i));
          }
        }

        debug("retrieved data for ids " + idsRetrieved + " in " + (timeSpent) + " ms; did not find data for ids " + idsNotRetrieved, false);
        Iterator<Map.Entry> iter = itemDataMap.entrySet().iterator();

        while (iter.hasNext()) {
          Map.Entry entry = iter.next();
          GSAItemData itemData = (GSAItemData)entry.getValue();
          Map<String, Object> currentProps = itemData.getCurrentProperties();
          debug("" + currentProps.size() + " properties for id " + entry.getKey() + ":\n" + printablePropertyMap(currentProps), true);
        }

      } else {
        debug("no data found for ids " + pIds + ", call took " + timeSpent + " ms", false);
      }

    }

    // An empty result is turned into null, so null means both "nothing found" and "cache
    // unreachable".
    return ((itemDataMap == null) || itemDataMap.isEmpty()) ? null : (Map<String, GSAItemData>)itemDataMap;
  }

  //---------------------------------------------------------------------------
  /**
   * Puts the current condition of the item data to cache, based on its id.
   *
   * @param pId        repository item id
   * @param pItemData  GSAItemData associated with the item ID
   *
   * @return always null
   */
  public List<GSAItemData> putItemData(String pId, GSAItemData pItemData) {
    // Always returns null; the prior cache value is not returned even though the interface
    // describes one.
    if (checkConnectionLost()) {
      return null;
    }

    boolean debug   = mCacheManager.isLoggingCacheDebug ();
    long startTime  = 0;

    if (debug) {
      startTime = System.currentTimeMillis();
    }

    try {
      NamedCache dataStore = getDataStore();

      if (dataStore == null) {
        return null;
      }

      // The timer is restarted here so the measured time covers only the put, not fetching the
      // store.
      if (debug) {
        startTime  = System.currentTimeMillis();
      }
      
      dataStore.put(pId, pItemData);
    } catch (ConnectionException exc) {
      handleConnectException(exc);
      return null;
    }

    long timeSpent = 0L;

    if (debug) {
      timeSpent = (System.currentTimeMillis() - startTime);
    }

    if (debug) {

      if (pItemData != null) {
        Map<String, Object> currentProps = pItemData.getCurrentProperties();
        debug("putting " + ((currentProps != null) ? currentProps.size() : 0) + " properties into cache for id " + pId + " in " + timeSpent + " ms", false);
        debug("property data for id " + pId + ":\n" + printablePropertyMap(currentProps), true);
      } else {
        debug("putting null data into cache for id " + pId + ", call took " + timeSpent + " ms", false);
      }

    }

    return null;
  }


  //---------------------------------------------------------------------------
  /**
   * Gets the current entry count in the cache.
   */
  public synchronized int getEntryCount() {
    // Returns 0 both for an empty cache and when the cache cannot be reached.
    if (checkConnectionLost()) {
      return 0;
    }

    try {
      NamedCache dataStore = getDataStore();

      if (dataStore == null) {
        return 0;
      }

      return (dataStore.size());
    } catch (ConnectionException exc) {
      handleConnectException(exc);
      return 0;
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Gets internal dump information.
   */
  public String dump() {
    if (checkConnectionLost()) {
      return ("GSACoherenceAdapter: Cache dump details not available.");
    }

    try {
      NamedCache namedCache = getDataStore();

      // Hit and miss counts exist only on a NearCache; other cache types give the unavailable
      // message.
      if ((namedCache == null) || !(namedCache instanceof NearCache)) {
        return ("GSACoherenceAdapter: Cache dump details not available.");
      }

      CacheStatistics cacheStats = ((NearCache)namedCache).getCacheStatistics();
      long hits = cacheStats.getCacheHits();
      long misses = cacheStats.getCacheMisses();

      String hitsMisses = new String("cache hits: " + hits + "  misses: " + misses + "\n");

      return (hitsMisses + getDataStore().toString());
    } catch (ConnectionException exc) {
      handleConnectException(exc);
      return ("GSACoherenceAdapter: Cache dump details not available.");
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Invalidate the entire cache.
   */
  public void invalidate() {
    if (checkConnectionLost()) {
      return;
    }

    debug("full invalidation", false);

    try {
      // getDataStore is called twice, but after the first call it returns the held handle.
      if (getDataStore() != null) {
        getDataStore().clear();
      }

    } catch (ConnectionException exc) {
      handleConnectException(exc);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Removes (deletes) the specified item data in the cache.
   *
   * @param pId id of the item that should be deleted
   */
  public void removeItemData(String pId) {
    if (checkConnectionLost()) {
      return;
    }

    try {
      debug("removing property data for id " + pId, false);
    
      if (getDataStore() != null) {
        getDataStore().remove(pId);
      }

    } catch (ConnectionException exc) {
      handleConnectException(exc);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Resets the cache statistics.
   */
  public void resetStatistics() {
    if (checkConnectionLost()) {
      return;
    }

    try {
      NamedCache dataStore = getDataStore();

      if ((dataStore != null) && (dataStore instanceof NearCache)) {
        ((NearCache)dataStore).getCacheStatistics().resetHitStatistics();
      }

    } catch (ConnectionException exc) {
      handleConnectException(exc);
    }
  }

  //--------------------------------------------------------------------------
  /**
   * Clean up and free resources associated with this cache region: removes
   * the invalidation listener, if one was added, and releases the data store
   * and filter.
   */
  public void shutdown() {
    // Errors while removing the listener are ignored so the handle and filter are always cleared.
    try {

      //based on the item descriptor's cache mode property, remove the invalidation listener
      if (mDataStore != null && mCacheMode != null && mCacheMode.equals("distributedExternal"))
        mDataStore.removeMapListener(this, mFilter);

    } catch (ConnectionException exc) {
      //ignore if we're shutting down
    }

    // Clearing the handle makes the next use fetch the cache again and, in distributedExternal
    // mode, add the listener again.
    mDataStore = null;
    mFilter = null;
  }

  //----------------------------------------------------------------------
  // Caches invalidation method
  //----------------------------------------------------------------------
  /**
   * Removes the item identified by the event's key from the item
   * descriptor's local cache.
   *
   * @param pMapEvent  the MapEvent that triggered this
   */
  public void invalidateCaches(MapEvent pMapEvent) {
    // Keys are item ids written as Strings by putItemData, so the cast holds for entries put
    // through this adapter.
    String id = (String) pMapEvent.getKey();
    debug("invalidation event received for id " + id + ", removing from local cache", false);

    try {
      // Only the local copy is dropped; the item is reloaded on next access.
      mItemDescriptor.removeItemFromCache(id);
    } catch (RuntimeException exc) {
      if (mItemDescriptor.isLoggingError()) {
        mItemDescriptor.logError(mItemDescriptor.format("ERR_HANDLING_INVALIDATE_CACHE_ENTRY"), exc);
      }
    }
  }

  //----------------------------------------------------------------------
  // Listener methods
  //----------------------------------------------------------------------
  /**
   * No work done when entry is inserted to cache
   */
  public void entryInserted(MapEvent pEvent) {
  }

  //----------------------------------------------------------------------
  /**
   * No work done when entry is updated in cache; we're only listening for deletes
   */
  public void entryUpdated(MapEvent pEvent) {
  }

  //----------------------------------------------------------------------
  /**
   * Clears the item from the local repository cache based on the deleted cache entry
   */
  public void entryDeleted(MapEvent pEvent) {
    // Reached for every deletion in the named cache, including those made by this node's own
    // remove, clear and expiry.
    invalidateCaches(pEvent);
  }

}
