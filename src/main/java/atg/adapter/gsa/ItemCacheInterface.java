package atg.adapter.gsa;

import atg.repository.RepositoryException;

import java.util.List;
import java.util.Map;

/**
 * The item cache of an item descriptor, as the repository and the admin
 * pages use it: the items by id in the caches it is made of (a local
 * cache in this server's memory, a weak cache of the items that left it,
 * an external cache shared by servers), and the counters of its use.
 */
public interface ItemCacheInterface
{
  /** Returns the item descriptor whose items are cached */
  public GSAItemDescriptor getItemDescriptor();

  /** Returns the cached item of pId, or null; with pRecacheItem a hit becomes the most recently used */
  public GSAItem getItem(String pId, boolean pRecacheItem);

  /** Caches pItem under pId */
  public void putItem(String pId, GSAItem pItem);

  /** Caches pItem unless an item of pId is cached already; returns the cached one */
  public GSAItem putOrGetItem(String pId, GSAItem pItem);

  /** As putOrGetItem(String, GSAItem), adding the items culled to make room to pGiveUpLockOwnershipList */
  public GSAItem putOrGetItem(String pId, GSAItem pItem, List pGiveUpLockOwnershipList);

  /** Keeps pItem by weak reference only */
  public void putItemInWeakCache(GSAItem pItem);

  /** Drops pItem; with pPutInWeakCache it stays reachable while it is in use */
  public void removeItem(GSAItem pItem, boolean pPutInWeakCache);

  /** Drops every item */
  public void invalidate();

  /** Drops every item; with pUseWeakCache they stay reachable while in use */
  public void invalidate(boolean pUseWeakCache);

  /** Drops the items kept by weak reference */
  public void clearWeakReferenceItems();

  /** Returns the items of the local cache by id */
  public Map getAllItems();

  /**
   * Sizes and counters of the caches, as shown on the admin pages. Each reset method restarts the
   * counter it names, and resetStats restarts all of them.
   */
  public int getItemCacheSize();
  public int getEntryCount();
  public int getLocalEntryCount();
  public int getExternalEntryCount();
  public int getWeakEntryCount();
  public int getExternalItemCacheSize();
  public int getAccessCount();
  public int getHitCount();
  public int getMissCount();
  public int getWeakHitCount();
  public int getCacheInvalidationCount();
  public void resetAccessCount();
  public void resetHitCount();
  public void resetMissCount();
  public void resetWeakHitCount();
  public void resetCacheInvalidationCount();
  public void resetStats();

  /**
   * These are the caches this one is made of. Only setting the local or the external cache may
   * fail with a RepositoryException.
   */
  public GSALocalItemCache getLocalItemCache();
  public void setLocalItemCache(GSALocalItemCache pItemCache) throws RepositoryException;
  public GSAExternalItemCache getExternalItemCache();
  public void setExternalItemCache(GSAExternalItemCache pExternalItemCache) throws RepositoryException;
  public GSAWeakItemCache getWeakItemCache();
  public void setWeakItemCache(GSAWeakItemCache pWeakItemCache);

  /** Returns the state of the caches as text */
  public String dump();
}
