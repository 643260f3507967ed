package atg.adapter.gsa.externalcache;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.nucleus.GenericService;

import java.util.Map;

/**
 * This class instantiates GSACoherenceAdapter instances. 
 * <p/>
 * Each item descriptor is "in charge" of one remote cache region. To name the
 * cache region, the following is used:
 * <br/>&lt;region-name-prefix&gt;_&lt;repository-name&gt;_&lt;item-descriptor-name&gt;
 * <p/>
 * Note that underscores are included each time to delineate the separate region-
 * name elements. The region-name-prefix is taken from a name-prefix map
 * (if an entry is found in the map for the current combination of repository
 * name and item descriptor name) or the defaultCacheNamePrefix (if no entry
 * is found for the current combination of repository name and item descriptor
 * name). If the prefix is null or "null", the region name has no prefix.
 * <p/>
 * The name-prefix map is a Map of key-value mappings that allows for exact
 * or wildcard matches for the current GSA repository name and item
 * descriptor name. The order of preference is:<br/>
 *   1. If an exact match for both repository name and item
 *      descriptor name is found, then that prefix is used.<br/>
 *   2. If a match is found where the repository name or the item descriptor
 *      name is the wildcard '*', then the last such entry in the map's
 *      order is used.<br/>
 *   3. If no match is found, then the defaultCacheNamePrefix is used as
 *      the prefix value in the region name.
 * <p/>
 * The matches are based on what key value is used in the name-prefix map. These work
 * in combination with the separator (by default, '_' is the separator). Here
 * is the format for the keys:
 * <br/>&lt;repository-name&gt;&lt;separator&gt;&lt;item-descriptor-name&gt;
 * <br/>With a '*' in either the repository name or the item descriptor name
 * position, an example would be as follows:
 * <br/>myProductRepo_*
 * <br/>This would map to all item descriptors of the repository named
 *   "myProductRepo".
 */
public class GSACoherenceManager extends GenericService implements GSAExternalCacheManager {

    //----------------------------------
  /**
   * Class version string
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/externalcache/GSACoherenceManager.java#2 $$Change: 878943 $";

  //----------------------------------------------------------------------
  // Properties
  //----------------------------------------------------------------------
  /**
   * Default cache name prefix, used if no entry is found in the
   * cacheNamePrefixMap. By default, this value is "near-cache".
   */
  String mDefaultCacheNamePrefix = "near-cache";

  /**
   * A null value here, or the text "null", makes cache names carry no prefix.
   */
  public String getDefaultCacheNamePrefix () {
    return mDefaultCacheNamePrefix;
  }

  public void setDefaultCacheNamePrefix (String pDefaultCacheNamePrefix) {
    mDefaultCacheNamePrefix = pDefaultCacheNamePrefix;
  }

  //--------------------------------------
  /**
   * This is a map of name prefix map entries. By default, this value
   * is null. If this map is not null, then it is used as directed by the
   * description in the class header.
   */
  Map<String, String> mCacheNamePrefixMap = null;

  public Map<String, String> getCacheNamePrefixMap () {
    return mCacheNamePrefixMap;
  }

  public void setCacheNamePrefixMap (Map<String, String> pCacheNamePrefixMap) {
    mCacheNamePrefixMap = pCacheNamePrefixMap;
  }

  //--------------------------------------
  /**
   * This is character used as the separator to delineate between
   * repository names and item descriptor names in the keys of the
   * cacheNamePrefixMap.
   */
  Character mPrefixMapSeparator = '_';

  /**
   * Must not appear inside repository names in prefix map keys; only item descriptor names may
   * contain it, since keys split at its last occurrence.
   */
  public Character getPrefixMapSeparator () {
    return mPrefixMapSeparator;
  }

  public void setPrefixMapSeparator (Character pPrefixMapSeparator) {
    mPrefixMapSeparator = pPrefixMapSeparator;
  }

  //--------------------------------------
  /**
   * If communication with the cache is lost, this is the amount of time that should
   * pass before attempting to reconnect to the cache. This value is in
   * milliseconds.
   *
   * This value has a default of 10 seconds.
   */
  long mReconnectDelay = 10000;

  /**
   * Milliseconds; log messages show it divided by 1000, so values under 1000 print as 0 seconds.
   */
  public long getReconnectDelay () {
    return mReconnectDelay;
  }

  public void setReconnectDelay (long pReconnectDelay) {
    mReconnectDelay = pReconnectDelay;
  }

  //--------------------------------------
  /**
   * If this boolean flag is set, then we will perform debugging-level logging
   * for all cache requests.
   * <p/>
   * In normal working mode, you will not want to turn this on, but
   * you should turn it on if problems are encountered with using the cache.
   *
   * This value has a default of false.
   */
  boolean mLoggingCacheDebug = false;

  /**
   * Detail logging implies ordinary cache debug logging.
   */
  public boolean isLoggingCacheDebug () {
    return (mLoggingCacheDebug || mLoggingCacheDetailDebug);
  }

  public void setLoggingCacheDebug (boolean pLogging) {
    mLoggingCacheDebug = pLogging;
  }

  //--------------------------------------
  /**
   * If this boolean flag is set, then we will perform debugging-level logging
   * for all cache requests, including the entire contents of what items are
   * returned from the cache.
   * <p/>
   * This can add considerable logging overhead, so should
   * be avoided in normal working mode, but you
   * should turn it on if problems are encountered with using the cache that can't
   * be diagnosed from just the LoggingCacheDebug messages.
   *
   * This value has a default of false.
   */
  boolean mLoggingCacheDetailDebug = false;

  public boolean isLoggingCacheDetailDebug () {
    return mLoggingCacheDetailDebug;
  }

  public void setLoggingCacheDetailDebug (boolean pLogging) {
    mLoggingCacheDetailDebug = pLogging;
  }

  //----------------------------------------------------------------------
  // Externally-called methods
  //----------------------------------------------------------------------
  /**
   * Gets a cache adapter for the given item descriptor.
   *
   * @param pRepository     the given repository
   * @param pItemDescriptor the given repository's supported item descriptor
   *
   * @return a Coherence cache adapter for the given item descriptor
   */
  public GSAExternalCacheAdapter getExternalCacheAdapter
    (GSARepository pRepository,
     GSAItemDescriptor pItemDescriptor)
  {
    // A new adapter is built on every call; each one fetches the named cache and, in
    // distributedExternal mode, registers its own listener.
    return (new GSACoherenceAdapter (pRepository, pItemDescriptor, this));
  }

}
