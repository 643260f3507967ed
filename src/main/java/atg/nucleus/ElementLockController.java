package atg.nucleus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one ConfigurationLock per element name, so that threads creating
 * the same component wait for each other while other components are created
 * in parallel.
 */
public class ElementLockController {
  final boolean mConcurrent;
  final Map<String, ConfigurationLock> mLocks;
  /**
   * ConcurrentHashMap rejects null keys, so all null names share this one lock in both modes.
   */
  final ConfigurationLock mNullNameLock = new ConfigurationLock();

  /**
   * @param pConcurrent if true, a concurrent map holds the locks; otherwise
   * access is synchronized
   */
  public ElementLockController(boolean pConcurrent) {
    mConcurrent = pConcurrent;
    mLocks = pConcurrent ? new ConcurrentHashMap<String, ConfigurationLock>()
      : new HashMap<String, ConfigurationLock>();
  }

  /** Returns the lock of the element name, making it if needed. */
  public ConfigurationLock getElementLock(String pName) {
    if (pName == null)
      return mNullNameLock;
    if (mConcurrent) {
      // The cast holds because concurrent mode always made a ConcurrentHashMap.
      ConcurrentHashMap<String, ConfigurationLock> locks = (ConcurrentHashMap<String, ConfigurationLock>) mLocks;
      ConfigurationLock lock = locks.get(pName);
      if (lock == null) {
        ConfigurationLock newLock = new ConfigurationLock();
        // Two threads may both make a lock. putIfAbsent keeps the one stored first and both
        // threads return it, so a name never has two live locks in the map.
        lock = locks.putIfAbsent(pName, newLock);
        if (lock == null)
          lock = newLock;
      }
      return lock;
    }
    synchronized (mLocks) {
      ConfigurationLock lock = mLocks.get(pName);
      if (lock == null) {
        lock = new ConfigurationLock();
        mLocks.put(pName, lock);
      }
      return lock;
    }
  }

  /** Forgets the lock of the element name. */
  public void clearElementLock(String pName) {
    // The shared null-name lock is never dropped.
    if (pName == null)
      return;
    // A thread still holding the removed lock keeps it. The next request for the name makes a new
    // lock.
    if (mConcurrent)
      mLocks.remove(pName);
    else
      synchronized (mLocks) {
        mLocks.remove(pName);
      }
  }
}
