package atg.service.cache.persistent.ehcache;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.core.util.StringUtils;
import atg.nucleus.ClassLoaderService;
import atg.nucleus.ServiceException;
import atg.service.cache.persistent.Cache;
import atg.service.cache.persistent.CacheServiceImpl;
import atg.service.cache.persistent.CacheState;
import atg.vfs.VirtualFile;
import atg.xml.XMLFile;
import atg.xml.XMLFileException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Servlet;

import net.sf.ehcache.CacheException;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Status;
import net.sf.ehcache.config.Configuration;
import net.sf.ehcache.config.DiskStoreConfiguration;
import net.sf.ehcache.event.CacheManagerEventListener;

public class EHCacheService
  extends CacheServiceImpl
{
//-------------------------------------
// Static variables
//-------------------------------------

  
  /**
   * Class version string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/cache/persistent/ehcache/EHCacheService.java#2 $$Change: 878943 $"; //$NON-NLS-1$

//-------------------------------------
// Member variables
//-------------------------------------
  private CacheManager mCacheManager;
  private XMLFile mConfiguration;
  
  /**
   * Key Value pairs where KEY is: "cache.option" and value is a string that will
   * be used to set the option.
   */
  private Map<String, String> mCacheConfig = new HashMap<String, String>();
  
  private String [] mInitialCacheNames;
  private Map<String, Cache> mCaches = new HashMap<String, Cache>();

  private String mPeerDiscovery = null;

  /**
   * String that is used to separate a cache's name from an optional template
   * name used to configure the cache when creating caches using 
   * {@link EHCacheService#createCaches(String[])}
   */
  private String mCacheTemplateSeparatorString = ":";

  /* EHCache specific default caching properties */
  private String mDefaultStatisticsAccuracy = "Best Effort";
  private String mDefaultMemoryStoreEvictionPolicy = "LRU";
  private boolean mDefaultDisableInvalidation = false;
  private boolean mDefaultOverflowToDisk = false;
  private boolean mDefaultDiskPersistent = false;
  private boolean mDefaultEternal = true;
  private boolean mDefaultStatistics = true;
  
  private int mDefaultDiskExpiryThreadIntervalSeconds = 160;
  private int mDefaultDiskSpoolBufferSizeMB = 3;
  private int mDefaultMaxElementsInMemory = 1000;
  private int mDefaultMaxElementsOnDisk = 200000;
  private long mDefaultTimeToIdleSeconds = 0;
  private long mDefaultTimeToLiveSeconds = 0;

//-------------------------------------
// Member methods
//-------------------------------------
  
  /**
   * Set the cache template separator string.
   * @param pString the cache template separator string
   */
  public void setCacheTemplateSeparatorString (String pString) {
    mCacheTemplateSeparatorString = pString;
  }
    
  /**
   * Get the cache template separator string.
   * @return the cache template separator string
   */
  public String getCacheTemplateSeparatorString () {
    return mCacheTemplateSeparatorString;
  }

  /**
   * Get the cache config value-pairs.
   * @return the cache config value-pairs
   */
  public Map<String, String> getCacheConfig() {
    return mCacheConfig;
  }

  /**
   * Set the cache config value-pairs.
   * @param pConfig the cache config value-pairs
   */
  public void setCacheConfig(Map<String, String> pConfig) {
    // A null argument clears the current map in place instead of storing null, so
    // createCacheConfigurations never loops over null.
    if (pConfig == null) {
      mCacheConfig.clear();
    } else {
      mCacheConfig = pConfig;
    }
  }

  /**
   * Set the names of the caches that should be created on service startup.
   * elements may specify the cache configuration using the cache template separator string
   * example: cacheName:cacheTemplateName
   * @param pInitialCacheNames the value to set
   * @see #setCacheTemplateSeparatorString(String)
   */
  public void setInitialCacheNames (String[] pInitialCacheNames) {
    mInitialCacheNames = pInitialCacheNames;
  }
  
  /**
   * Get the names of the caches that should be created on service startup.
   * @return the names of the caches that should be created on service startup.
   */
  public String[] getInitialCacheNames () {
    // Never returns null, so callers can loop without a check.
    return mInitialCacheNames == null ? new String[0] : mInitialCacheNames;
  }
  
  public void setDefaultStatisticsAccuracy (String pAccuracy) {
    mDefaultStatisticsAccuracy = pAccuracy;
  }
  public String getDefaultStatisticsAccuracy () {
    return mDefaultStatisticsAccuracy;
  }
  
  public void setDefaultMemoryStoreEvictionPolicy (String pPolicy) {
    mDefaultMemoryStoreEvictionPolicy = pPolicy;
  }
  public String getDefaultMemoryStoreEvictionPolicy () {
    return mDefaultMemoryStoreEvictionPolicy;
  }

  public void setDefaultOverflowToDisk (boolean pOverflowToDisk) {
    mDefaultOverflowToDisk = pOverflowToDisk;
  }
  public boolean getDefaultOverflowToDisk () {
    return mDefaultOverflowToDisk;
  }
    
  public void setDefaultEternal (boolean pEternal) {
    mDefaultEternal = pEternal;
  }
  public boolean getDefaultEternal () {
    return mDefaultEternal;
  }

  public boolean isDefaultStatistics () {
    return mDefaultStatistics;
  }
  public void setDefaultStatistics (boolean pStatistics) {
    mDefaultStatistics = pStatistics;
  }
  
  public void setDefaultDiskPersistent(boolean pDiskPersistent) {
    mDefaultDiskPersistent = pDiskPersistent;
  }
  public boolean getDefaultDiskPersistent (){
    return mDefaultDiskPersistent;
  }
  
  public void setDefaultMaxElementsInMemory (int pMax) {
      mDefaultMaxElementsInMemory = pMax;
  }
  public int getDefaultMaxElementsInMemory () {
    return mDefaultMaxElementsInMemory;
  }
  public void setDefaultTimeToLiveSeconds (long pValue) {
    mDefaultTimeToLiveSeconds = pValue;
  }
  public long getDefaultTimeToLiveSeconds () {
    return mDefaultTimeToLiveSeconds;
  }
  public void setDefaultTimeToIdleSeconds(long pValue) {
    mDefaultTimeToIdleSeconds = pValue;
  }
  public long getDefaultTimeToIdleSeconds () {
    return mDefaultTimeToIdleSeconds;
  }
  public void setDefaultDiskExpiryThreadIntervalSeconds (int pSeconds) {
    mDefaultDiskExpiryThreadIntervalSeconds = pSeconds;
  }
  public int getDefaultDiskExpiryThreadIntervalSeconds () {
    return mDefaultDiskExpiryThreadIntervalSeconds;
  }
  public void setDefaultDiskSpoolBufferSizeMB (int pValue) {
    mDefaultDiskSpoolBufferSizeMB = pValue;
  }
  public int getDefaultDiskSpoolBufferSizeMB () {
    return mDefaultDiskSpoolBufferSizeMB;
  }
  public void setDefaultMaxElementsOnDisk (int pValue) {
    mDefaultMaxElementsOnDisk = pValue;
  }
  public int getDefaultMaxElementsOnDisk () {
    return mDefaultMaxElementsOnDisk;
  }

  /**
   * Set the configuration file.  This param will be ignored if the configuration
   * file does not exist.  
   * @param pConfiguration the configuration file
   */
  public void setConfigurationFile (XMLFile pConfiguration) {
    mConfiguration = pConfiguration;    
  }
  /**
   * Get the configuration file
   * @return the configuration file
   */
  public XMLFile getConfigurationFile () {
    return mConfiguration;
  }
  
  public boolean isDefaultDisableInvalidation() {
    return mDefaultDisableInvalidation;
  }
  public void setDefaultDisableInvalidation(boolean pDisableInvalidaiton) {
    mDefaultDisableInvalidation = pDisableInvalidaiton;
  }
  
  /**
   * Get a data structure containing all of the cache names associated with
   * this service
   * @return an array containing the names of all of the caches managed by
   * this cache service 
   */
  @Override
  public String [] getCacheNames(){
    if(getCacheManager() != null){
      return getCacheManager().getCacheNames();
    } else {
      return new String[0];
    }
  }

  /**
   * Remove a cache from this service implementation.
   *
   * @param pCacheName the name of the cache to remove
   * @return <code>true</code> if a cache was removed,
   *         <code>false</code> if no cache with pCacheName existed
   * @throws IllegalStateException
   */
  @Override
  public synchronized boolean removeCache (String pCacheName)
    throws IllegalStateException
  {
    // The manager is called before the wrapper map is changed, and the return value reflects only
    // whether a wrapper existed.
    getCacheManager().removeCache(pCacheName);
    Cache cache = removeCacheWrapper(pCacheName);
    
    vlogDebug("removeCache() pCacheName: \"{0}\"", pCacheName);
    getCachePeriodicService().configurationChanged(this);

    return cache != null;
  }
  
  
  /**
   * Get a cache by name.  If no cache exists with the given name, null will be
   * returned.  The caller should be prepared for this case.  Creating caches
   * is performed by a higher level cache API and this method should not be
   * used to implicitly create caches.
   * @param pCacheName the name of the cache to return
   * @return Cache the cache object
   */
  @Override
  public synchronized Cache getCache (String pCacheName){
    // The map is filled lazily: caches the manager made on its own, such as those from the XML
    // file, get a wrapper on first lookup.
    Cache result = getCaches().get(pCacheName);

    if (result == null) {
      net.sf.ehcache.Cache cache = getCacheManager().getCache(pCacheName);

      if (cache != null) {
        result = new EHCache(this, cache);
        getCaches().put(pCacheName, result);
      }
    }
    // A wrapper that exists but is not ALIVE is hidden from callers, though it stays in the map.
    if (result != null && CacheState.ALIVE != result.getState()) {
      return null;
    } else {
      return result;
    }
  }
  
  /**
   * Get a cache by name.  If the cache does not exist one will be created.
   * @param pCacheName the cache name
   * @return Cache the cache object 
   * @see #getOrCreateCache(String, String, String)
   */
  @Override
  public Cache getOrCreateCache (String pCacheName) {
    return getOrCreateCache(pCacheName, null, null);
  }
  
  /**
   * Get the ehcache configuration for this service.
   * (such as memory store size, expiration settings, etc)  
   * @param pCacheName configuration with the given name otherwise, one will
   * be chosen for the caller
   * @param pTemplateCacheName the name of the configuration to be used to create
   * the cache.
   * @return the EHCacheConfiguration to utilize
   */
  public EHCacheConfiguration getCacheConfiguration (String pCacheName, String pTemplateCacheName) {
    String configName = StringUtils.isBlank(pTemplateCacheName) ? 
        pCacheName : pTemplateCacheName;
    //rebuild the configurations each time 
    EHCacheConfiguration cc = createCacheConfigurations(getCacheConfig()).get(configName);
    if (cc == null) {
      cc = createDefaultCacheConfiguration();
    }
    return cc;
  }

  /**
   * Creates an ehcache cache with the given name and adds it to the cache manager.
   * The cache's disk store path is set to the component specific cache directory.
   * @param pCacheName the name of the ehcache cache to create
   * @param pCacheConfig the configuration of the cache.  Its name will be
   * replaced by pCacheName
   * @return the ehcache cache.  
   * @see #getOrCreateCache(String, String, String)
   */
  public net.sf.ehcache.Cache getOrCreateEhcache (String pCacheName, EHCacheConfiguration pCacheConfig) {
    // The passed configuration is changed in place: its name and disk store path are overwritten
    // before use.
    pCacheConfig.setName(pCacheName);  //override the configuration specified!
    pCacheConfig.setDiskStorePath(getComponentSpecificCacheDirectory());
    net.sf.ehcache.Cache cache = new net.sf.ehcache.Cache(pCacheConfig);
    getCacheManager().addCache(cache);
    if (isLoggingDebug()) {
      logDebug("getOrCreateEhcache() created cache \"" + pCacheName + 
               "\" from configuration: \"" + pCacheConfig + "\"");
    }
    return cache;
  }

  /**
   * Get a cache by name.  If the cache does not exist one will be created.
   * @param pCacheName the cache name
   * @param pTemplateCacheName the template cache can be used to pick the 
   * settings of the cache that is created.
   * @param pDisplayName the display name to set on the cache, if not blank
   * @return Cache the cache object
   * @see EHCacheService#createCaches(String[])
   */
  @Override
  public synchronized Cache getOrCreateCache(final String pCacheName, final String pTemplateCacheName, 
                                             final String pDisplayName){
    Cache result = getCache (pCacheName);
    
    if(result != null){
      return result; 
    }
    
    vlogDebug("getOrCreateCache cache: pCacheName: {0}, pTemplateCacheName: {1}, " +
    		"pDisplayName: {2}", pCacheName, pTemplateCacheName, pDisplayName);

    net.sf.ehcache.Cache cache = null;
    EHCacheConfiguration config = null;
    
    // When an Ehcache XML file is present it fully governs cache settings; the template name and
    // the default* properties of this service are not used on this path.
    if (getConfigFileExists()) {
      //let the configuration file create the cache and apply any defaults
      getCacheManager().addCache(pCacheName);
      cache = getCacheManager().getCache(pCacheName);
      if (!StringUtils.isBlank(pTemplateCacheName) && isLoggingInfo()) { 
          logInfo("Using Ehcache configuration file, template cache name, \""
            + pTemplateCacheName + "\" will be ignored");
      }
    } else { 
      //create the cache using our defaults
      config = getCacheConfiguration(pCacheName, pTemplateCacheName);
      cache = getOrCreateEhcache(pCacheName, config);
    } 

    // A cache from getCacheManager() is taken as non-null here; this holds only while the manager
    // accepts the name passed to addCache.
    if (cache.getCacheConfiguration().isDiskPersistent()) {
      //serialized data of another cache implementation is logged and ignored
      try {
        // A .ser file written by a different Cache implementation fails this cast and is only
        // logged; result stays null, and a fresh wrapper is built below.
        result = 
          (EHCache) deserializeCacheData(cache.getName(), getComponentSpecificCacheDirectory());
      } catch (ClassCastException cce) {
        if (isLoggingWarning()) {
          logWarning("Cannot load serialized cache data for cache \"" + cache.getName() + 
                     "\" from: \"" + getComponentSpecificCacheDirectory()+
                     "\" because data was for an incompatible cache implementation");
        }
      }
    }

    //ok, what happened
    if (result == null) {
      //create one
      result = new EHCache(this, cache);    
    } else {            //just reused the one that was there.
      //set the EhCache info
      EHCache ehc = (EHCache) result;
      ehc.setCacheService(this);
      ehc.setEhcache(cache);
    }
    
    /* Set the default properties for the cache that have fake out
     * properties based on the the ehcache template.
     */
    if(config != null){
        EHCache ehcache = (EHCache) result;
        ehcache.setDisableInvalidation(config.isDisableInvalidation());
        ehcache.setStatisticsAccuracy(getStatisticsAccuracyInt(config, getDefaultStatisticsAccuracy()));
    }
    
    if (!StringUtils.isBlank(pDisplayName)) {
      result.setDisplayName(pDisplayName);
    }
    
    getCaches().put(pCacheName, result);
    
    return result;
  }

  @Override
  public void doStartService()
    throws ServiceException
  {
    // Starting again while a manager exists first stops and serializes the old one, so there is
    // never more than one live manager.
    if (getCacheManager() != null) {
        doStopService ();
    }
    
    vlogDebug("in doStartService()");
    // Registers so that shutdown, and with it the serialization of caches, happens while this
    // service's classes can still be loaded.
    ClassLoaderService.registerForShutdownBeforeClassLoaderService(this);
    setCacheManager(createCacheManager());

    // The listener is registered before the initial caches are created, so their creation also
    // raises notifyCacheAdded and builds wrappers.
    getCacheManager().getCacheManagerEventListenerRegistry().registerListener(new CacheManagerEventListener() {

      public void init() throws CacheException
      {
        listenersNotifyInitialized ();
      }

      public Status getStatus()
      {
        return Status.STATUS_ALIVE;
      }

      public void dispose() throws CacheException
      {
        listenersNotifyDisposed ();
      }

      public void notifyCacheRemoved(String pCacheName)
      {
        listenersNotifyCacheRemoved (pCacheName);

        // This runs after removal, so this lookup can return null; the debug line then prints
        // null.
        net.sf.ehcache.Cache cache = getCacheManager().getCache (pCacheName);

        removeCacheWrapper(pCacheName);
        vlogDebug("Removed Cache \"{0}\"", cache);
      }

      public void notifyCacheAdded(String pCacheName)
      {
        net.sf.ehcache.Cache ehcache = getCacheManager().getCache(pCacheName); 
        ensureCacheWrapperFor (ehcache);
        vlogDebug("Added Cache \"{0}\"", ehcache);
        listenersNotifyCacheAdded (pCacheName);
      }

     });

    createCaches (getInitialCacheNames ());
    getCachePeriodicService().addCacheService(this);
    getCachePeriodicService().configurationChanged(this);
  }
  
  @Override
  public void doStopService()
    throws ServiceException
  {
    // The lock covers the whole shutdown, so getCache and getOrCreateCache cannot run while caches
    // are being serialized and the manager torn down.
    synchronized(this) {
      if (getCacheManager() != null) {
        getCachePeriodicService().removeCacheService(this);
        //iterate over caches, persisting any state
        for(String cacheName : getCacheNames()) {
          // Each live cache is written to its .ser file before the manager shuts down, since the
          // data is needed at this point.
          Cache cache = getCache(cacheName);
          if (cache != null) {
            serializeCacheData((EHCache) cache, getComponentSpecificCacheDirectory());
          }
        }
        getCacheManager().shutdown();
        getCaches().clear();
        // Clearing the manager makes getCacheNames return an empty array and lets a second stop do
        // nothing.
        setCacheManager(null);
        getCachePeriodicService().configurationChanged(this);
      }
    }
  }
  
  /**
   * Create caches from the given array of strings.  The elements of the array
   * may be specified using the cache template separator string by which a
   * cache template should be used to configure the cache.
   * example <code>cacheName:cacheTemplateName</code>
   * @param pCacheNames the array of caches and optional properties
   * @see #setCacheTemplateSeparatorString(String)
   * @see #getCacheTemplateSeparatorString()
   */
  public void createCaches(String[] pCacheNames){
    
    if(pCacheNames != null){
      for(String cacheName : pCacheNames){
        if (!StringUtils.isBlank(cacheName)) {
          
          // split takes a regular expression, so a separator with regex metacharacters such as "|"
          // or "." matches something other than the literal text.
          String [] parts = cacheName.split(getCacheTemplateSeparatorString());
          
          // Only an exact two-part split uses the template; "a:b:c" yields three parts and creates
          // cache "a" with default settings, not template "b".
          getOrCreateCache(parts[0], parts.length == 2 ? parts[1] : null, null); 
        }
      }
    }
  }

 /**
   * Translate a string to an int to indicate the statistics accuracy level
   * ehcache should provide.  The recognized values (spaces are ignored) include:
   * <ul>
   * <li>none</li>
   * <li>besteffort</li>
   * <li>guaranteed</li>
   * </ul>
   * A value that is not recognized will result in an error and a value of best effort
   * being used.
   * @param pAccuracy the accuracy string to translate
   * @return the int value for the configuration
   */
  public int getStatisticsAccuracyInt (String pAccuracy) {
    // 0 = none, 1 = best effort, 2 = guaranteed
    int res = 1;
    
    if (!StringUtils.isBlank(pAccuracy)) {
        // Spaces are removed so the default "Best Effort" matches "besteffort".
        pAccuracy = pAccuracy.replace(" ", "");

        if ("none".equalsIgnoreCase(pAccuracy)) {
            res = 0;
        } else if ("besteffort".equalsIgnoreCase(pAccuracy)) {
            res = 1;
        } else if ("guaranteed".equalsIgnoreCase(pAccuracy)) {
            res = 2;
        } else {
            vlogError("Unknown statisticsAccuracy value \"{0}\"", pAccuracy);
        }
    }
    return res;
  }
  
  /**
   * Get the statistics accuracy int for the configuration, falling back to the
   * given default when the configuration has no accuracy set.
   */
  public int getStatisticsAccuracyInt(EHCacheConfiguration pConfig, String pDefaultStatisticsAccuracy) {
    String accuracyStr = pDefaultStatisticsAccuracy;
    
    // A blank accuracy on the configuration falls back to the given default.
    if (!StringUtils.isBlank(pConfig.getStatisticsAccuracy())) {
      accuracyStr = pConfig.getStatisticsAccuracy();
    }
    return getStatisticsAccuracyInt (accuracyStr);
  }

  /**
   * Get a reference to the internal cache map.
   * @return a reference to internal cache map
   */
  protected Map<String, Cache> getCaches(){
    return mCaches;
  }
  
  /**
   * Set the cache manager.
   * @param pCacheManager the cache manager
   */
  protected void setCacheManager(CacheManager pCacheManager){
    mCacheManager = pCacheManager;
  }

  /**
   * Get the cache manager.
   * @return the cache manager
   */
  protected CacheManager getCacheManager(){
    return mCacheManager;
  }

  protected Map<String, EHCacheConfiguration>createCacheConfigurations(Map<String, String> pCacheConfig)
  {
    HashMap<String, EHCacheConfiguration> cfgs = new HashMap<String, EHCacheConfiguration>();

    for (Map.Entry<String, String> es : pCacheConfig.entrySet()) {
      // A limit of 2 keeps dots in the property part, e.g. "orders.maxElementsInMemory" gives
      // cache "orders" and property "maxElementsInMemory".
      String[] ci = es.getKey().split("\\.", 2);
     vlogDebug("cache name is = \"{0}\"", ci[0]);
      if ((ci != null) && (ci.length > 0)) {
        EHCacheConfiguration cc = cfgs.get(ci[0]);
        if (cc == null) {
          cc = createDefaultCacheConfiguration();
          cc.setName(ci[0]);

          // Add new config
          cfgs.put(cc.getName(), cc);
        }
        // A key with no dot, e.g. "orders", still creates a configuration for that cache, filled
        // with the service defaults.
        if (ci.length == 2) {
          vlogDebug("Setting cache \"{0}\" property \"{1}\" to \"{2.value}\"", 
                                 ci[0], ci[1], es);
          try {
            // The memory store eviction policy is set directly from its string value
            if ("memoryStoreEvictionPolicy".equalsIgnoreCase(ci[1])) {
              cc.setMemoryStoreEvictionPolicy(es.getValue());
              continue;
            }

            DynamicBeans.setPropertyValueFromString(cc, ci[1], es.getValue());

          } catch (IllegalArgumentException iae) {
            vlogError(iae,
                              "Bad cache configuration value \"{0.value}\" for property \"{1}\"",
                              es, ci[1]);
          } catch (PropertyNotFoundException pnfe) {
            vlogError(pnfe, "Unknown cache property \"{0}\"", ci[1]);
          }
        }
      }
    }

    return cfgs;
  }

  @Override
  protected Servlet createAdminServlet()
  {
    return new EHCacheServiceAdminServlet(this, getNucleus());
  }

  /**
   * Check to see if the ehcache configuration file exists
   * @return true if the configuration file exists and false otherwise
   */
  public boolean getConfigFileExists() {
    VirtualFile[] configFiles = null;

    // True only when a file is set and it resolves to at least one source file; a file object set
    // but pointing at nothing counts as absent.
    XMLFile file = getConfigurationFile();
    vlogDebug("getConfigFileExists: file={0}", file);
    if (getConfigurationFile() != null) {
      configFiles = file.getSourceFiles();
    }
    vlogDebug("file={0}, configFiles={1}", file, configFiles);
    if (file != null && configFiles != null && configFiles.length != 0) {
      return true;
    }
    return false;
  }

  /**
   * Open an input stream for the configuration file
   * @return an input stream for the configuration file.  The caller must close this input
   * stream
   * @throws XMLFileException
   * @throws IOException
   */
  protected InputStream getConfigurationInputStream () throws XMLFileException, IOException {
    InputStream is = null;

    if (getConfigFileExists()) {
      XMLFile.XMLFileOptions options = new XMLFile.XMLFileOptions();
      vlogDebug("getConfigurationInputStream() options={0}", options);
      // Asks XMLFile to read the file through its class loader URL.
      options.setUseClassLoaderURL(true);
      is = getConfigurationFile().getAsStream(options);
      vlogDebug("getConfigurationInputStream() is={0}", is);
    }
    return is;
  }

  /**
   * Creates a default cache configuration based on the service configuration properties
   * @return the new cache configuration with properties set based on the service
   * configuration properties
   */
  protected EHCacheConfiguration createDefaultCacheConfiguration () {
    EHCacheConfiguration def = new EHCacheConfiguration ();
    def.setName("default");
    def.setMaxElementsInMemory(getDefaultMaxElementsInMemory());
    def.setMemoryStoreEvictionPolicy(getDefaultMemoryStoreEvictionPolicy());
    def.setOverflowToDisk(getDefaultOverflowToDisk());
    def.setEternal(getDefaultEternal());
    def.setDiskPersistent(getDefaultDiskPersistent());
    def.setTimeToLiveSeconds(getDefaultTimeToLiveSeconds());
    def.setDiskSpoolBufferSizeMB(getDefaultDiskSpoolBufferSizeMB());
    def.setMaxElementsOnDisk(getDefaultMaxElementsOnDisk());
    def.setTimeToIdleSeconds(getDefaultTimeToIdleSeconds());
    def.setDiskExpiryThreadIntervalSeconds(getDefaultDiskExpiryThreadIntervalSeconds());
    def.setStatistics(isDefaultStatistics());
    def.setDisableInvalidation(isDefaultDisableInvalidation());
    def.setStatisticsAccuracy(getDefaultStatisticsAccuracy());
    
    return def;
  }
  
  protected CacheManager createDefaultCacheManager ()
  {
    Configuration cfg = new Configuration ();
    String cacheDir = getComponentSpecificCacheDirectory();
    
    // With no component directory, no disk store is configured on the manager.
    if (cacheDir != null) {
      DiskStoreConfiguration dsc = new DiskStoreConfiguration ();
      
      vlogDebug("Setting default cache directory to: {0}", cacheDir);
      dsc.setPath(cacheDir);
      cfg.addDiskStore(dsc);
    }
    cfg.setDefaultCacheConfiguration(createDefaultCacheConfiguration());
    vlogDebug("added default default cache manager");
    return new CacheManager (cfg);
  }

  protected CacheManager createCacheManager ()
  {
    CacheManager cm = null;
    InputStream is = null;

    try {
      is = getConfigurationInputStream ();

      if (is != null) {
      	vlogDebug("creating CacheManager from configuration file");
        // Any failure to read or parse the file is logged and the manager falls back to the
        // defaults below, so startup never fails because of the file.
        cm = new CacheManager (is);
      }
    } catch (FileNotFoundException fnfe) {
      vlogError("Unable to load configuration file");
    } catch (Exception e) {
      vlogError(e, "Error loading configuration");
    } finally {
      if (is != null) {
        try {
          is.close ();
        } catch (IOException ioe) {
          vlogError(ioe, "Unable to close configuration input");
        }
      }
    }
    
    if(cm == null){
      vlogDebug("Using default configuration");
      cm = createDefaultCacheManager();
    }
    
    return cm;
  }

  protected Cache ensureCacheWrapperFor(net.sf.ehcache.Cache pCache)
  {
    net.sf.ehcache.Cache cc = pCache;
    
    Cache cache = getCaches().get(cc.getName());
    if (cache == null) {
      cache = new EHCache(this, cc);
      // The map key is the wrapper's name, which getCache expects to match the ehcache name used
      // in the lookup above.
      getCaches().put(cache.getName(), cache);      
      getCachePeriodicService().configurationChanged(this);
    }
    
    return cache;
  }

  protected Cache removeCacheWrapper(String pCacheName)
  {
    return getCaches().remove(pCacheName);
  }

  /**
   * Attempts to serialize the contents of the cache to a file in the specified directory.
   * Serialization will only occur if {@link Cache#isDiskPersistent()} is true.  Directories 
   * will be created if the do not exist.  If a cached exists already, it will be overwritten
   * unless the cache is no longer disk persistent.  In this case it will be deleted.  If
   * a file exists at the directory path, an error will be logged.
   * @param pCache the cache
   * @param pDirectory the path of the cache directory
   */
  protected void serializeCacheData(Cache pCache, String pDirectory) {
    ObjectOutputStream oos = null;
    try {
      // The file name is the cache name plus ".ser", e.g. cache "orders" is written to
      // "orders.ser" in pDirectory.
      File serFile = new File(pDirectory, pCache.getName() + ".ser");
      
      if (pCache.isDiskPersistent()) {
        File dir = new File(pDirectory);
        // A plain file at the directory path stops serialization; that cache's data is not saved.
        if (dir.isFile()) {
          if (isLoggingError()) {
            logError("Unable to create directory \"" + pDirectory + "\" to serialize cache " +
            		"data for cache \"" + pCache.getName() + 
                "\" because a file with the name \"" + pCache.getName() + "\" already exists");
          }
          return;
        } else if (!dir.exists() && !dir.mkdirs()) {
          if (isLoggingError()) {
            logError("Unable to create directory \"" + pDirectory + "\" to hold serialized cache " +
            		"data for cache \"" + pCache.getName() + "\"");
          }
          return;
        }
        
        // A write error is logged and the stream is closed in finally, so a partly written file
        // can remain; on load it fails with an IOException and is only logged.
        oos = new ObjectOutputStream (new FileOutputStream(serFile));
        oos.writeObject(pCache);
        vlogDebug("serialized data for cache \"{0.name}\"", pCache);
      } else if (serFile.exists() && serFile.isFile()) {
        //cache is no longer disk persistent, remove any files
        serFile.delete();
      }
    } catch (IOException ioe) {
      vlogError(ioe, "Unable to serialize data for cache \"{0.name}\"", pCache);
    } finally {
      if (oos != null) {
        try { oos.close(); } catch (IOException ioe) { }
      }
    }
  }

  /**
   * Attempts to read serialized cache data for the cache from the pDirectory.
   */
  protected Cache deserializeCacheData (String pCacheName, String pDirectory){
    ObjectInputStream ois = null;
    Throwable tt = null;
    Cache cache = null;
    
    if (isLoggingDebug ()) {
      vlogDebug("Attempting to deserialize cache {0}, from directory: {1}",  
          pCacheName, pDirectory);
    }
    try {
      File serFile = new File(pDirectory, pCacheName + ".ser");
      // A missing file is not an error; null is returned and the caller creates a fresh wrapper.
      if (serFile.exists() && serFile.isFile()) {
        ois = new ObjectInputStream (new FileInputStream(serFile));
        cache = (Cache) ois.readObject();
        vlogDebug("Deserialized data for cache \"{0}\"", pCacheName);
      }
    } catch (InvalidClassException ice) {
      tt = ice;
    } catch (ClassNotFoundException cnfe) {
      tt = cnfe;
    } catch (IOException ioe) {
      tt = ioe;
    } finally {
      if (ois != null) {
        try { ois.close(); } catch (IOException ioe) { }
      }
    }

    // Any read failure is logged at info level only and gives null, so bad or stale data never
    // prevents a cache from being created.
    if (tt != null) {
      //somethingoccured that prevented us from deserializing the cache data.
      vlogInfo(tt, "Unable to load serialized cache data for cache \"{0}\"", pCacheName);
    }
    return cache;
  }
}
