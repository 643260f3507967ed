package atg.core.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A service that can be used to manage threadlocal instances.  Registered ThreadLocals can be
 * snapshot into a memento, and restored later.
 * <p><p>
 * Note that the storage for this class is thread safe, however Threadlocal copiers/stores are called
 * from the client thread that is snapshotting or restoring threadlocals.
 */
public class ThreadLocalRegistry {

  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/ThreadLocalRegistry.java#2 $$Change: 878943 $";

  /**
   * Shared zero-length array handed to toArray so it can allocate a correctly sized ThreadLocal
   * array without a new empty array per call.
   */
  static ThreadLocal[] EMPTY_THREAD_LOCAL_ARRAY = new ThreadLocal[0];
  static ThreadLocalValueCopier<Object> SIMPLE_COPIER = new ThreadLocalValueCopierImpl();
  
  /**
   * Every ThreadLocalAndCopier enqueues its weak reference here once its ThreadLocal is collected;
   * expungeStaleEntries drains it to drop those entries.
   */
  ReferenceQueue<ThreadLocal<?>> mRefQueue = new ReferenceQueue<ThreadLocal<?>>();
  
  /**
   * mRegisteredThreadLocals is thread safe for our usage.
   * Copy on write is a good choice given the dynamic nature of
   * threadlocal classes being GC'd, etc.
   * Note the copy on write is imperfect since modifications of ThreadLocal
   * and these collections isn't atomic, but is instead eventually consistent.
   */
  List<ThreadLocalAndCopier<?>> mRegisteredThreadLocals = new CopyOnWriteArrayList<ThreadLocalAndCopier<?>>();

  //-------------------------------------
  /**
   * With most ThreadLocal implementations, setting to null is equivalent to removing ThreadLocals.
   * We'd very much like to avoid memory leaks due to threadlocals, so if a ThreadLocal instance
   * was <code>set</code> a previous value on it, but it's reset to 'null' in an expected reset op, null
   * should avoid future leaks and be treated like 'Remove'.
   */
  private boolean mRemoveForNull = true;

  //-------------------------------------

  public void setRemoveForNull(boolean pRemoveForNull) {
    mRemoveForNull = pRemoveForNull;
  }

  public boolean isRemoveForNull() {
    return mRemoveForNull;
  }

  public ThreadLocalRegistry(boolean pRemoveForNull) {
    mRemoveForNull = pRemoveForNull;
  }
  
  public ThreadLocalRegistry() {
  }

  /**
   * Register a ThreadLocal with a default, shallow value copier.
   * @param pThreadLocal to register.
   */
  public void registerThreadLocal(ThreadLocal pThreadLocal) {
    registerThreadLocal(pThreadLocal, SIMPLE_COPIER);
  }

  /**
   * Register a ThreadLocal with a given value copier.
   * @param pThreadLocal to register, cannot be null but can have a null/empty value.
   * @param pCopier to use.
   */
  public void registerThreadLocal(ThreadLocal pThreadLocal, ThreadLocalValueCopier pCopier) {
    if (pThreadLocal == null) {
      throw new IllegalArgumentException("pThreadLocal cannot be null.");
    }
    // Registering the same ThreadLocal twice adds a second entry; nothing here checks for
    // duplicates.
    mRegisteredThreadLocals.add(new ThreadLocalAndCopier(pThreadLocal, pCopier));
    // Registration piggybacks cleanup so the list does not grow with entries whose ThreadLocals
    // were collected.
    expungeStaleEntries();
  }

  /**
   * Gets the copier for an already registered threadlocal.  Note that as this
   * registry is using weak keys, the threadlocal needs to still be referenced
   * somewhere in order to be found by this method.
   * @param pThreadLocal to look for its copier.
   * @return copier if found, otherwise null.
   */
  public ThreadLocalValueCopier getCopierForThreadLocal(ThreadLocal pThreadLocal) {
    boolean bNeedsExpunge = false;
    ThreadLocalValueCopier copierFound = null;
    for (ThreadLocalAndCopier localAndCopierCur : mRegisteredThreadLocals) {
      // The weak reference may already be cleared, giving null; that entry is skipped for matching
      // and flags a cleanup.
      ThreadLocal<?> tlCur = (ThreadLocal<?>) localAndCopierCur.getThreadLocalRef().get();
      // Identity comparison, matching how the registry stores the ThreadLocal instance itself.
      if (tlCur == pThreadLocal) {
        copierFound = localAndCopierCur.getCopier();
        break;
      }
      if (null == tlCur) {
        bNeedsExpunge = true;
      }
    }

    // Cleanup GC'd ThreadLocals.
    if (bNeedsExpunge) {
      expungeStaleEntries();
    }

    return copierFound;
  }

  /**
   * Removes a ThreadLocal from future consideration for snapshotting and resroring.
   * @param pThreadLocal to remove.
   * @return the copier that was registered for the threadlocal, or null if not found.
   */
  public ThreadLocalValueCopier deregisterThreadLocal(ThreadLocal pThreadLocal) {

    boolean bNeedsExpunge = false;

    for (ThreadLocalAndCopier localAndCopierCur : mRegisteredThreadLocals) {
      ThreadLocal<?> tlCur = (ThreadLocal<?>) localAndCopierCur.getThreadLocalRef().get();
      if (tlCur == pThreadLocal) {
        // Removing while iterating is allowed because a CopyOnWriteArrayList iterator walks a
        // snapshot; the return happens right after, so the snapshot is not reused.
        mRegisteredThreadLocals.remove(localAndCopierCur);
        return localAndCopierCur.getCopier();
      }

      if (tlCur == null) {
        bNeedsExpunge = true;
      }
    }

    // Cleanup GC'd ThreadLocals.
    if (bNeedsExpunge) {
      expungeStaleEntries();
    }

    return null;
  }

  /**
   * Gets registered threadlocals for this class.
   * @return registered threadlocals for this registry.
   */
  public synchronized ThreadLocal<?>[] getRegisteredThreadLocals() {
    List<ThreadLocal<?>> listCopy = new ArrayList<ThreadLocal<?>>(mRegisteredThreadLocals.size());
    boolean bNeedsExpunge = false;
    for (ThreadLocalAndCopier tlcCur : mRegisteredThreadLocals) {
      ThreadLocal<?> tlCur = (ThreadLocal<?>) tlcCur.getThreadLocalRef().get();
      if (tlCur == null) {
        bNeedsExpunge = true;
      } else {
        listCopy.add(tlCur);
      }
    }
    
    // Cleanup GC'd ThreadLocals.
    if (bNeedsExpunge) {
      expungeStaleEntries();
    }

    // Only live ThreadLocals are returned; collected ones are left out even if their entries have
    // not yet been expunged.
    return listCopy.toArray(EMPTY_THREAD_LOCAL_ARRAY);
  }

  /**
   * @return the actual storage data structure, which is a list of threadlocalandcopier.
   */
  protected List<ThreadLocalAndCopier<?>> getRegisteredThreadLocalsList() {
    // Returns the live list, not a copy, so a caller's changes affect the registry.
    return mRegisteredThreadLocals;
  }

  /**
   * Gets a restorable 'snapshot' of the threadlocal values on the current thread.
   * @return memento for restoring this snapshot of threadlocal values for the current thread.
   */
  public ThreadLocalsState getCurrentThreadLocalsState() {
    // The snapshot is taken immediately, on the calling thread, from that thread's ThreadLocal
    // values.
    return new ThreadLocalsStateImpl(getRegisteredThreadLocalsList());
  }

  /**
   * Remove and cleanup any stale threadlocalcopier that hold weak refs to absent threadlocals.
   * You probably don't need to ever call this externally.
   */
  protected void expungeStaleEntries() {
    WeakReference<ThreadLocal<?>> tlRemove;
    // Each polled reference is removed by identity from the list; a reference already removed by
    // deregisterThreadLocal simply matches nothing.
    while ((tlRemove = (WeakReference<ThreadLocal<?>>) mRefQueue.poll()) != null) {
      for (ThreadLocalAndCopier localAndCopierCur : mRegisteredThreadLocals) {
        if (localAndCopierCur.getThreadLocalRef() == tlRemove)
          mRegisteredThreadLocals.remove(localAndCopierCur);
      }
    }
  }

  /**
   * Wrapper object for managing threadlocals and copiers.
   */
  protected class ThreadLocalAndCopier<T> {
    WeakReference<ThreadLocal<T>> mThreadLocalRef;
    ThreadLocalValueCopier<T> mCopier;

    ThreadLocalAndCopier(ThreadLocal<T> pThreadLocal, ThreadLocalValueCopier<T> pCopier) {
      // Weak reference so registration does not keep the ThreadLocal alive; it is queued on
      // mRefQueue when collected.
      mThreadLocalRef = new WeakReference<ThreadLocal<T>>(pThreadLocal, mRefQueue);
      mCopier = pCopier;
    }

    public ThreadLocalValueCopier<T> getCopier() {
      return mCopier;
    }

    public WeakReference<ThreadLocal<T>> getThreadLocalRef() {
      return mThreadLocalRef;
    }
  }

  /**
   * Registry memento implementation.
   */
  public class ThreadLocalsStateImpl implements ThreadLocalsState {
    //-------------------------------------
    /**
     * Class version string
     */
    public final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/ThreadLocalRegistry.java#2 $$Change: 878943 $";

    /**
     * Keys are strong references, so a snapshot keeps its ThreadLocals reachable for as long as
     * the snapshot lives.
     */
    Map<ThreadLocal, Object> mThreadLocalToValueMap = new HashMap<ThreadLocal, Object>();

    /**
     * Creates an object that can restore threadlocals (descretely) on other threads.
     */
    public ThreadLocalsStateImpl() {
      // Uses the enclosing registry's list, so the snapshot is taken from the current thread at
      // construction.
      this(getRegisteredThreadLocalsList());
    }

    /**
     * @param pThreadLocalToCopier the list of registered threadlocals & value copiers which
     * describe the keys used to store values for a given threadlocals.
     */
    public ThreadLocalsStateImpl(List<ThreadLocalAndCopier<?>> pThreadLocalToCopier) {
      readFromCurrentThread(pThreadLocalToCopier);
    }

    /**
     * Takes a snapshot of the threadlocals on the current thread.
     * Each value is passed through its copier before being stored to the backing map.
     * ThreadLocals that have already been garbage collected are skipped.
     * @param pThreadLocalAndCopiers to copy values from the current thread into storage held in this object.
     */
    protected void readFromCurrentThread(List<ThreadLocalAndCopier<?>> pThreadLocalAndCopiers) {
      if (pThreadLocalAndCopiers == null) {
        return;
      }
      for (ThreadLocalAndCopier tlcCur : pThreadLocalAndCopiers) {
        ThreadLocal<?> threadLocal = (ThreadLocal<?>) tlcCur.getThreadLocalRef().get();
        if (threadLocal != null) {
          // The copier runs here, on the thread being read; a null value is stored as null and
          // handled when written back.
          mThreadLocalToValueMap.put(threadLocal, tlcCur.getCopier().copyValueForStorage(threadLocal.get()));
        }
      }
    }

    /**
     * When restoring the threadlocals back to a given thread, akin to thread local 'set'.
     * Null values remove the threadlocal instead when the registry is set to remove for null.
     * The stored values are used directly, no copying is attempted.
     */
    @Override
    public void writeToCurrentThread() {
      for (Map.Entry<ThreadLocal, Object> entry : mThreadLocalToValueMap.entrySet()) {
        
        // With remove-for-null on, a stored null clears the entry rather than setting null, so no
        // map slot is left on the target thread.
        if (isRemoveForNull() && entry.getValue() == null) {
          entry.getKey().remove();
        } else {
          entry.getKey().set(entry.getValue());
        }
      }
    }

    /**
     * Restores back to the current thread the threadlocal for this state.  Identical in operation to <code>writeToCurrentThread</code>.
     *
     */
    @Override
    public void restoreToCurrentThread() {
      writeToCurrentThread();
    }

  }

  /**
   * Simple copier implementation, just  a pointer copy.  The stored values for each
   * threadlocal are used directly, no copying.
   * @param <T> type of value being copied (or not, in this case).
   */
  public static class ThreadLocalValueCopierImpl<T> implements ThreadLocalValueCopier<T> {
    
    //-------------------------------------
    /**
     * Class version string
     */
    public final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/ThreadLocalRegistry.java#2 $$Change: 878943 $";

    @Override
    public T copyValueForStorage(T pCurrentValue) {
      // Returns the same reference, so the snapshot and the thread share one mutable value.
      return pCurrentValue;
    }
  }
}
