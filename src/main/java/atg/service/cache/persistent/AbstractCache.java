package atg.service.cache.persistent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The base of persistent cache wrappers: the CacheService the cache belongs
 * to, its listeners and how they are told of changes, and whether
 * invalidation is disabled.
 */
public abstract class AbstractCache
  implements Cache, Serializable
{
  /**
   * Transient, so it is null after deserialization until setCacheService is called.
   */
  transient CacheService mCacheService;
  /**
   * Transient and therefore null after deserialization; getCacheListeners recreates it.
   */
  transient List<CacheListener> mCacheListeners = new ArrayList<CacheListener>();
  boolean mDisableInvalidation;
  String mDisplayName;

  public AbstractCache() {}

  public AbstractCache(CacheService pCacheService)
  {
    mCacheService = pCacheService;
  }

  public CacheService getCacheService() { return mCacheService; }
  public void setCacheService(CacheService pCacheService) { mCacheService = pCacheService; }

  /** Returns the listeners (synchronize on the list to change it) */
  public List<CacheListener> getCacheListeners()
  {
    // Lazily recreated because deserialization skips the field initializer.
    if (mCacheListeners == null) mCacheListeners = new ArrayList<CacheListener>();
    return mCacheListeners;
  }

  public boolean addCacheListener(CacheListener pListener)
  {
    synchronized (getCacheListeners()) {
      // A listener already registered is not added twice, and the call returns false.
      return !getCacheListeners().contains(pListener) && getCacheListeners().add(pListener);
    }
  }

  public boolean removeCacheListener(CacheListener pListener)
  {
    synchronized (getCacheListeners()) {
      return getCacheListeners().remove(pListener);
    }
  }

  public void setDisplayName(String pDisplayName) { mDisplayName = pDisplayName; }
  /**
   * Falls back to the cache name when no display name is set.
   */
  public String getDisplayName() { return (mDisplayName != null) ? mDisplayName : getName(); }

  /** Sets whether invalidate leaves the cache as it is */
  public void setDisableInvalidation(boolean pDisable) { mDisableInvalidation = pDisable; }
  public boolean isDisableInvalidation() { return mDisableInvalidation; }

  /** Empties the cache in another thread */
  public void nonBlockingRemoveAll()
  {
    // A daemon thread, so an unfinished removal does not keep the JVM alive; a CacheException ends
    // only that thread.
    Thread t = new Thread("removeAll " + getName()) {
        public void run() { removeAll(); }
      };
    t.setDaemon(true);
    t.start();
  }

  CacheListener[] listeners()
  {
    synchronized (getCacheListeners()) {
      // A snapshot lets listeners add or remove listeners while being notified, and they are
      // called without holding the list lock.
      return getCacheListeners().toArray(new CacheListener[getCacheListeners().size()]);
    }
  }

  protected void notifyElementAdded(CacheElement pElement)
  {
    for (CacheListener l : listeners()) l.notifyElementAdded(this, pElement);
  }

  protected void notifyElementUpdated(CacheElement pElement)
  {
    for (CacheListener l : listeners()) l.notifyElementUpdated(this, pElement);
  }

  protected void notifyElementRemoved(CacheElement pElement)
  {
    for (CacheListener l : listeners()) l.notifyElementRemoved(this, pElement);
  }

  protected void notifyElementEvicted(CacheElement pElement)
  {
    for (CacheListener l : listeners()) l.notifyElementEvicted(this, pElement);
  }

  protected void notifyRemoveAll()
  {
    for (CacheListener l : listeners()) l.notifyRemoveAll(this);
  }

  protected void notifyListenerDispose()
  {
    for (CacheListener l : listeners()) l.dispose(this);
  }

  public String toString() { return getClass().getSimpleName() + "[" + getName() + "]"; }
}
