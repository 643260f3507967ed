package atg.core.util;

import atg.core.logging.Logging;
import atg.core.util.callback.Callback;
import atg.core.util.callback.Callback2;
import atg.core.util.function.BiFunction;
import atg.core.util.function.BiPredicate;
import atg.core.util.function.Function;
import atg.core.util.function.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * An implementation of Map that ensures that entries are removed from the map
 * based on certain criteria. Entries will only be removed when accessed via the
 * {@link #containsKey(Object)}, {@link #get(Object)}, or
 * {@link #containsValue(Object)} methods. Additionally,
 * {@link #evictExpired()} will allow all expired entries to be removed.
 */
public class ExpiringMap<K, V> extends MapWrapper<K, V, K, ExpirableValue<K, V>> implements PeekableMap<K, V>
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/ExpiringMap.java#3 $$Change: 882941 $";

  /**
   * DEFAULT_ACCESS_TIME_UPDATE_MILLISECONDS value: 1000L
   */
  public static final long DEFAULT_ACCESS_TIME_UPDATE_MILLISECONDS = 1000L;

  private final Map<K, ExpirableValue<K, V>> mBackingMap;

  public long getAccessTimeUpdateMilliseconds()
  {
    return mAccessTimeUpdateMilliseconds;
  }

  /**
   * @return the logging
   */
  public Logging getLogging()
  {
    return mLogging;
  }

  /**
   * @return the skipDefaultExpiredCheck
   */
  public boolean isSkipDefaultExpiredCheck()
  {
    return mSkipDefaultExpiredCheck;
  }

  public final Predicate<ExpirableValue<K, V>> getExpirationPredicate()
  {
    return mExpirationPredicate;
  }

  public Predicate<ExpirableValue<K, V>> getExpiredValueStillGoodPredicate()
  {
    return mExpiredValueStillGoodPredicate;
  }

  public Callback<K> getHitCallback()
  {
    return mHitCallback;
  }

  public Callback<K> getMissCallback()
  {
    return mMissCallback;
  }

  /**
   * Scheduler to remove expired entries from the map. This will be null until
   * an initial value for
   * {@link #setEvictExpiredMilliseconds(long)} has been set.
   */
  private ScheduledExecutorService mScheduler;

  /**
   * @return The scheduler, or null if {@link #setEvictExpiredMilliseconds(long)} has not been called.
   */
  public ScheduledExecutorService getScheduler()
  {
    return getScheduler(false);
  }

  /**
   * @param pCreate
   *          pass false to return null if mScheduler hasn't been initialized
   *          yet
   * @return the ScheduledExecutorService for scheduling
   *         {@link #evictExpired()}. If mScheduler is null and pCreate is true,
   *         creates the ScheduledExecutorService.
   */
  public ScheduledExecutorService getScheduler(boolean pCreate)
  {
    /*
     * This is only set to null when setEvictExpiredMilliseconds is called
     * with a new value again or when shutdown is called.
     */
    ScheduledExecutorService scheduler = mScheduler;
    // Double-checked creation: the unlocked read avoids locking once the scheduler exists, and the
    // second read under the lock ensures only one single-threaded pool is created.
    if (scheduler == null && pCreate) {
      synchronized (this) {
        scheduler = mScheduler;
        if (scheduler == null) {
          scheduler =
              mScheduler =
                  Executors.newScheduledThreadPool(1);
        }
      }
    }
    return scheduler;
  }

  public Callback2<K, V> getEvictionListener()
  {
    return mEvictionListener;
  }

  /**
   * The amount of time to determine if the backing map should be scrubbed of
   * all expired keys. Setting this to 0 will result in the
   * {@link #evictExpired()} method never being invoked at fixed intervals.
   * (default 0)
   */
  private long mEvictExpiredMilliseconds;

  public synchronized void setEvictExpiredMilliseconds(long pEvictExpiredMilliseconds)
  {
    if (mEvictExpiredMilliseconds == pEvictExpiredMilliseconds)
    {
      return;
    }
    // The old pool is shut down before a new one is made, so changing the interval never leaves
    // two eviction tasks running. Setting 0 stops periodic eviction entirely.
    if (mScheduler != null)
    {
      mScheduler.shutdown();
      mScheduler = null;
    }
    mEvictExpiredMilliseconds = pEvictExpiredMilliseconds;

    if (pEvictExpiredMilliseconds != 0)
    {
      ScheduledExecutorService scheduler = getScheduler(true);
      // The first run happens one full interval after scheduling, not immediately.
      scheduler.scheduleAtFixedRate(new Runnable()
      {
        @Override
        public void run()
        {
          evictExpired();
        }
      }, pEvictExpiredMilliseconds, pEvictExpiredMilliseconds, TimeUnit.MILLISECONDS);
    }
  }

  public long getEvictExpiredMilliseconds()
  {
    return mEvictExpiredMilliseconds;
  }

  /**
   * @see #updateExpirationEnabled()
   */

  private boolean mExpirationEnabled;

  public final boolean isExpirationEnabled()
  {
    return mExpirationEnabled;
  }

  protected void updateExpirationEnabled()
  {
    mExpirationEnabled = calculateExpirationEnabled();
  }

  protected boolean calculateExpirationEnabled()
  {
    // Skipping the default check disables the age and idle limits as a source of enablement, but a
    // configured expiration predicate still enables expiry.
    return mExpirationPredicate != null || (!mSkipDefaultExpiredCheck &&
            ( mMaxAgeMilliseconds != -1 ||
              mMaxIdleMilliseconds != -1));
  }
  
  private long mMaxAgeMilliseconds = -1;

  /**
   * @param pMaxAgeMilliseconds
   *          The age of a given entry, based on its creation time. If this time
   *          is exceeded the entry is considered expired. -1 can be used to
   *          indicate that this should not be used to determine expiration.
   *          (defualt -1)
   */
  public synchronized void setMaxAgeMilliseconds(long pMaxAgeMilliseconds)
  {
    mMaxAgeMilliseconds = pMaxAgeMilliseconds;
    // The enabled flag is cached, so every setter that changes a limit must recompute it, or
    // hasExpired would keep using the old answer.
    updateExpirationEnabled();
  }

  public final long getMaxAgeMilliseconds()
  {
    return mMaxAgeMilliseconds;
  }

  private long mMaxIdleMilliseconds = -1;

  /**
   * @param pMaxIdleMilliseconds
   *          The age of a given entry, based on its last access time. If this
   *          time is exceeded the entry is considered expired. -1 can be used
   *          to indicate that this should not be used to determine expiration.
   *          (defualt -1)
   */
  public void setMaxIdleMilliseconds(long pMaxIdleMilliseconds)
  {
    mMaxIdleMilliseconds = pMaxIdleMilliseconds;
    updateExpirationEnabled();
  }

  public final long getMaxIdleMilliseconds()
  {
    return mMaxIdleMilliseconds;
  }
  
  private final BiFunction<K, Map<K, ExpirableValue<K, V>>, ExpirableValue<K, V>> mPeeker;

  public BiFunction<K, Map<K, ExpirableValue<K, V>>, ExpirableValue<K, V>> getPeeker() {
    return mPeeker;
  }

  public static <K, V> Function<ExpirableValue<K, V>, V> getValueExtractor()
  {
    return new Function<ExpirableValue<K, V>, V>()
          {
      @Override
      public V apply(ExpirableValue<K, V> pExpirable)
      {
        return pExpirable.getValue();
      }
      
    };
  }

  public BiPredicate<K, V> getShouldCachePredicate()
  {
    return mShouldCachePredicate;
  }

  /**
   * If a value is submitted to {@link ExpiringMap#put(Object, Object)} that is
   * rejected by this, it will not be stored but it it did have an existing
   * value it will be removed using the same mechanism called by {@link #remove(Object)}.
   */
  private final BiPredicate<K, V> mShouldCachePredicate;

  /**
   * Wrapper constructor that accepts an existing map to be wrapped.
   * @param pWrapped
   *          The existing map that this map should wrap (must not be null).
   */
  public ExpiringMap(Map<K, ExpirableValue<K, V>> pWrapped)
  {
    this(new Builder<K, V>().backingMap(pWrapped));
  }

  protected ExpiringMap(AbstractBuilder<K, V, ?> pBuilder)
  {
    this(pBuilder, new ExpirableValueWrapperUnwrapper<K, V>());
  }
  protected ExpiringMap(AbstractBuilder<K, V, ?> pBuilder, WrapperUnwrapper.ValueWithKeyWrapperUnwrapper<V, ExpirableValue<K,V>> pWrapperUnwrapper)
  {
    // The superclass is built before the null check below, so a null backing map reaches the
    // superclass constructor first; build() rejects null earlier for the builder path.
    super(pBuilder.mBackingMap, null, pWrapperUnwrapper);
    mBackingMap = getWrapped();
    
    if (pBuilder.mBackingMap == null) {
      throw new IllegalArgumentException("backingMap is null");
    }
    
    mExpirationPredicate = pBuilder.mExpirationPredicate;
    mExpiredValueStillGoodPredicate = pBuilder.mExpiredValueStillGoodPredicate;
    mHitCallback = pBuilder.mHitCallback;
    mMissCallback = pBuilder.mMissCallback; 
    mEvictionListener = pBuilder.mEvictionListener;
    mMaxAgeMilliseconds = pBuilder.mMaxAgeMilliseconds;
    mMaxIdleMilliseconds = pBuilder.mMaxIdleMilliseconds;
    mShouldCachePredicate = pBuilder.mShouldCachePredicate;
    mLogging = pBuilder.mLogging;
    mPeeker = pBuilder.mPeeker;
    mSkipDefaultExpiredCheck = pBuilder.mSkipDefaultExpiredCheck;

    // with the default update interval, a short idle time needs more frequent access time updates
    if (DEFAULT_ACCESS_TIME_UPDATE_MILLISECONDS == pBuilder.mAccessTimeUpdateMilliseconds && mMaxIdleMilliseconds < DEFAULT_ACCESS_TIME_UPDATE_MILLISECONDS) {
      mAccessTimeUpdateMilliseconds = mMaxIdleMilliseconds/4;
    } else {
      mAccessTimeUpdateMilliseconds = pBuilder.mAccessTimeUpdateMilliseconds;
    }

    updateExpirationEnabled();
  }
  /**
   * @see #getAccessTimeUpdateMilliseconds()
   */
  private final long mAccessTimeUpdateMilliseconds;
  /**
   * @see #getEvictionListener()
   */
  private final Callback2<K, V> mEvictionListener;
  /**
   * @see #getLogging()
   */
  private final Logging mLogging;
  
  /**
   * @see #getExpirationPredicate()
   */
  private final Predicate<ExpirableValue<K, V>> mExpirationPredicate;
  /**
   * @see #getExpiredValueStillGoodPredicate()
   */
  private Predicate<ExpirableValue<K, V>> mExpiredValueStillGoodPredicate;
  private final Callback<K> mHitCallback;
  private final Callback<K> mMissCallback;
  /**
   * @see #isSkipDefaultExpiredCheck()
   */
  private final boolean mSkipDefaultExpiredCheck;

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean containsKey(Object pKey)
  {
    notNull(pKey);
    @SuppressWarnings("unchecked")
    K lKey = (K)pKey;
    ExpirableValue<K, V> expirable = mBackingMap.get(lKey);
    if (expirable == null) {
      miss(lKey);
      return false;
    }
    if (hasExpired(null, expirable, false)) {
      miss(lKey);
      handleExpiration(expirable);
      return false;
    }
    hit(lKey);
    return true;
  }

  protected final void hit(K pKey)
  {
    // The field is read into a local once so the null check and the call see the same reference.
    final Callback<K> mHitCallback = this.mHitCallback;
    if (mHitCallback != null) {
      mHitCallback.handleCallback(pKey);
    }
  }
  protected final void miss(K pKey)
  {
    final Callback<K> mMissCallback = this.mMissCallback;
    if (mMissCallback != null) {
      mMissCallback.handleCallback(pKey);
    }
  }
  /**
   * @param value
   * @return value
   * @throws IllegalArgumentException
   *           if value is null
   */
  public static <T> T notNull(T value)
  {
    if (value == null)
    {
      throw new IllegalArgumentException();
    }
    return value;
  }

  /**
   * @param value
   * @param pMessage
   * @return value
   * @throws IllegalArgumentException
   *           if value is null
   */
  public static <T> T notNull(T value, String pMessage)
  {
    if (value == null)
    {
      throw new IllegalArgumentException(pMessage);
    }
    return value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean containsValue(Object value)
  {
    notNull(value);

    List<ExpirableValue<K, V>> expiredList = null;
    boolean found = false;
    for (Iterator<ExpirableValue<K, V>> iter = mBackingMap.values()
        .iterator(); iter.hasNext();)
    {
      ExpirableValue<K, V> expirable = iter.next();
      // Values are never null here because put rejects null values. An expired match is removed
      // after the scan, and the scan continues, since another key may hold an equal live value.
      if (expirable.getValue().equals(value))
      {
        if (hasExpired(null, expirable, false))
        {
          if (expiredList == null) {
            expiredList = new ArrayList<ExpirableValue<K, V>>();
          }
          expiredList.add(expirable);
          continue;
        }
        found = true;
        break;
      }
    }
    if (expiredList != null) {
      for (ExpirableValue<K, V> expired : expiredList) {
        handleExpiration(expired);
      }
    }
    return found;
  }
  
  @Override
  public V get(Object pKey)
  {
     return get(pKey,true,true);
  }
  
  /**
   * @see atg.core.util.PeekableMap#peek
   */
  @Override
  public V peek(Object pKey)
  {
    return get(pKey, false, false);
  }
  
  protected ExpirableValue<K, V> internalPeek(K pKey)
  {
    BiFunction<K, Map<K, ExpirableValue<K, V>>, ExpirableValue<K, V>> peeker = mPeeker;
    if (peeker != null)
    {
      return peeker.apply(pKey, getWrapped());
    }
    return mBackingMap.get(pKey);
  }
  
  protected V get(Object pKey, boolean pUpdateAccess, boolean pInvokeHitMiss)
  {
    notNull(pKey);
    @SuppressWarnings("unchecked")
    K lKey = (K)pKey;
    ExpirableValue<K, V> expirable;
    if (!pUpdateAccess)
    {
      // Only non-updating reads use the peeker, which may look the key up differently; updating
      // reads always go straight to the backing map.
      expirable = internalPeek(lKey);
    }
    else
    {
      expirable = mBackingMap.get(lKey);  
    }
    if (expirable == null) {
      if (pInvokeHitMiss) {
        miss(lKey);
      }
      return null;
    }
    // Expiry is checked before the hit callback, so an expired entry counts as a miss and is
    // removed on access.
    if (hasExpired(lKey, expirable, pUpdateAccess)) {
      handleExpiration(expirable);
      if (pInvokeHitMiss) {
        miss(lKey);
      }
      return null;
    }
    if (pInvokeHitMiss) {
      hit(lKey);
    }
    return expirable.getValue();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public V put(K key, V value)
  {
    notNull(key, "Null key");
    notNull(value, "Null value");
    BiPredicate<K,V> shouldCache = mShouldCachePredicate;
    // A rejected value is not stored, and any existing mapping for the key is removed, so a stale
    // value never survives a rejected put.
    if (shouldCache != null && !shouldCache.test(key, value)) {
      return remove(key);
    }
    ExpirableValue<K, V> expirable = createExpirableValue(key, value);
    ExpirableValue<K, V> old = getWrapped().put(key, expirable);
    if (old == null) {
      return null;
    } else if (hasExpired(null, old, false)) {
      handleExpirationAfterRemoval(old);
      return null;
    }
    return old.getValue();
  }
  
  protected ExpirableValue<K, V> createExpirableValue(K pKey, V pValue)
  {
    return new ExpirableValue<K, V>(pKey, pValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public V remove(Object key)
  {
    notNull(key);
    
    ExpirableValue<K, V> old = getWrapped().remove(key);

    if (old == null) {
      return null;
    } else if (hasExpired(null, old, false)) {
      handleExpirationAfterRemoval(old);
      return null;
    }
    return old.getValue();
  }
  
  public boolean removeWithoutGetValue(Object key)
  {
    notNull(key);
    
    ExpirableValue<K, V> old = getWrapped().remove(key);

    if (old == null) {
      return false;
    } else if (hasExpired(null, old, false)) {
      handleExpirationAfterRemoval(old);
      return false;
    }
    return true;
  }

  /**
   * @param pExpirable
   * @return true if the value has expired according to
   *         {@link #getMaxAgeMilliseconds()} and
   *         {@link #getMaxIdleMilliseconds()}
   */
  protected final boolean hasExpired(ExpirableValue<K, V> pExpirable)
  {
    return hasExpired(null, pExpirable, false);
  }

  /**
   * @param pExpirable
   *          the value to check
   * @param pUpdateAccessTime
   *          also update the access time if not expired
   * @return true if the value has expired according to
   *         {@link #getMaxAgeMilliseconds()} and
   *         {@link #getMaxIdleMilliseconds()}
   */
  protected boolean hasExpired(K pKey, ExpirableValue<K, V> pExpirable, boolean pUpdateAccessTime)
  {
    // When no predicate is set and both limits are -1 (or the default check is skipped with no
    // predicate), nothing can expire and every time check is bypassed.
    if (!mExpirationEnabled) {
      return false;
    }
    final long lNow = System.currentTimeMillis();
    boolean bResult = false;
    long lLastAccess = -1;
    final long lMaxIdle = mMaxIdleMilliseconds;
    if (lMaxIdle != -1) {
      lLastAccess = pExpirable.getAccessTime();
      bResult = lNow - lLastAccess > lMaxIdle;
    }
    
    final long lMaxAge = mMaxAgeMilliseconds;
    
    if (lMaxAge != -1) {
      bResult = bResult || lNow - pExpirable.getCreationTime() > lMaxAge;
    } 
    // The custom expiration predicate is consulted only when the age and idle limits have not
    // already expired the entry, so it cannot rescue an entry they reject.
    if (!bResult) {
      final Predicate<ExpirableValue<K, V>> lExpirationPredicate = mExpirationPredicate;
      if (lExpirationPredicate != null)
      {
        bResult = lExpirationPredicate.test(pExpirable);
      }
    }
    if (bResult) {
      Predicate<ExpirableValue<K, V>> lExpiredValueStillGoodPredicate = mExpiredValueStillGoodPredicate;
      // A value judged expired can be kept by this predicate; its access and creation stamps are
      // reset to now, so it gets a full new idle and age window rather than being rechecked on the
      // next call.
      if (lExpiredValueStillGoodPredicate != null && lExpiredValueStillGoodPredicate.test(pExpirable))
      {
        bResult = false;
        if (lMaxIdle != -1) {
          pExpirable.setAccessTime(lNow);
        }
        if (lMaxAge != -1)
        {
          pExpirable.setCreationTime(lNow);
        }
      }
    } else if (pUpdateAccessTime && lNow - lLastAccess > mAccessTimeUpdateMilliseconds) {
      pExpirable.setAccessTime(lNow);
    }
    return bResult;
  }

  /**
   * Removes all expired entries. This is called automatically when
   * {@link #setEvictExpiredMilliseconds(long)} has a value greater than 0. It
   * can also be called manually.
   */
  public synchronized void evictExpired()
  {
    if (!isExpirationEnabled())
    {
      return;
    }
    List<ExpirableValue<K, V>> listToRemove = null;

    ExpirableValue<K, V> expirable;
    Iterator<ExpirableValue<K, V>> iterExpirable =
      getWrapped().values().iterator();
    while (iterExpirable.hasNext())
    {
      expirable = iterExpirable.next();

      if (hasExpired(null,expirable, false))
      {
        if (listToRemove != null) {
          listToRemove.add(expirable);
          continue;
        }
        // Backing maps whose iterators do not support remove are handled by collecting the expired
        // entries and removing them by key after the loop; once one removal fails, all later
        // expired entries go to the list too.
        try {
          iterExpirable.remove();
        } catch (UnsupportedOperationException e) {
          listToRemove = new ArrayList<ExpirableValue<K, V>>();
          listToRemove.add(expirable);
        }
      }
    }
    if (listToRemove != null) {
      for (ExpirableValue<K, V> entry : listToRemove) {
        // Removal goes through removeInternal, so the concurrent subclass removes only if the key
        // still maps to this exact entry. No eviction listener is notified on this path.
        removeInternal(entry);
      }
    }
  }
  
  protected ExpirableValue<K, V> removeInternal(ExpirableValue<K, V> pExpiration)
  {
    return getWrapped().remove(pExpiration.getKey());
  }

  @Override
  public Set<K> keySet()
  {
    return getWrapped().keySet();
  }

  /**
   * Removes the expired value and notifies the eviction listener if it was
   * still mapped.
   * 
   * @param pExpirable
   */
  protected void handleExpiration(ExpirableValue<K,V> pExpirable)
  {
    // The listener is notified only if this call removed this very entry; if another thread
    // already removed or replaced it, removeInternal returns something else and no duplicate
    // notification fires.
    if (pExpirable == removeInternal(pExpirable)) {
      handleExpirationAfterRemoval(pExpirable);
    }
  }
  
  protected void handleExpirationAfterRemoval(ExpirableValue<K, V> expirable)
  {
    if (mEvictionListener != null) {
      Logging logger = getLogging();
      if (logger == null) {
        mEvictionListener.handleCallback(expirable.getKey(), expirable.getValue());
      } else {
        // With logging configured, listener failures are logged and swallowed so expiry handling
        // continues; ThreadDeath is rethrown so thread termination is not absorbed. Without
        // logging, failures propagate to the caller.
        try {
          mEvictionListener.handleCallback(expirable.getKey(), expirable.getValue());
        } catch (ThreadDeath td) {
          throw td;
        } catch (Throwable t) {
          if (logger.isLoggingError()) {
            logger.logError(t);
          }
        }        
      }
    }
  }

  /**
   * Stops the scheduler used to evict expired entries.
   */
  public synchronized void shutdown()
  {
    if (mScheduler != null)
    {
      mScheduler.shutdown();
      mScheduler = null;
    }
  }
  
  public static class ConcurrentExpiringMap<K, V> extends ExpiringMap<K, V> implements ConcurrentMap<K, V>
  {
    protected final ConcurrentMap<K,ExpirableValue<K, V>> mConcurrentWrapped;

    public ConcurrentExpiringMap(ConcurrentMap<K,ExpirableValue<K, V>> pWrapped)
    {
      super(pWrapped);
      mConcurrentWrapped = pWrapped;
    }
    
    public ConcurrentExpiringMap()
    {
      this(new ConcurrentHashMap<K,ExpirableValue<K, V>>());
    }

    /* (non-Javadoc)
     * @see atg.core.util.MapWrapper#_unwrapKey(java.lang.Object)
     */
    @Override
    protected final K _unwrapKey(Object pKey)
    {
      return (K)pKey;
    }

    /* (non-Javadoc)
     * @see atg.core.util.MapWrapper#_wrapKey(java.lang.Object)
     */
    @Override
    protected final K _wrapKey(Object pKey)
    {
      return (K)pKey;
    }
    
    /* (non-Javadoc)
     * @see java.util.concurrent.ConcurrentMap#putIfAbsent(java.lang.Object, java.lang.Object)
     */
    @Override
    public V putIfAbsent(K key, V value)
    {
      notNull(key);
      notNull(value);
      
      // Loops until the insert succeeds or a live value is found; an expired occupant is removed
      // and the insert retried. The read counts as access, so a live occupant's idle timer is
      // refreshed.
      while (true) {
        ExpirableValue<K, V> expirable = createExpirableValue(key, value);
        ExpirableValue<K, V> old = mConcurrentWrapped.putIfAbsent(key, expirable);
        if (old == null) {
          return null;
        } else if (!hasExpired(null, old, true)) {
          return old.getValue();
        }
        handleExpiration(old);
      } 
    }

    /* (non-Javadoc)
     * @see java.util.concurrent.ConcurrentMap#remove(java.lang.Object, java.lang.Object)
     */
    @Override
    public boolean remove(Object key, Object value)
    {
      notNull(key, "Null key");
      notNull(value, "Null value");
      ExpirableValue<K, V> old = getWrapped().get(key);
      if (old == null) {
        return false;
      } else if (hasExpired(old)) {
        handleExpiration(old);
        return false;
      }
      
      if (old.getValue().equals(value)) {
        // Removes only if the key still maps to the same entry object that was checked, so a
        // concurrent replacement in between makes this return false.
        return mConcurrentWrapped.remove(key, old);
      }
      return false;
    }
    
    /* (non-Javadoc)
     * @see java.util.concurrent.ConcurrentMap#replace(java.lang.Object, java.lang.Object)
     */
    @Override
    public V replace(K key, V value)
    {
      notNull(key, "Null key");
      notNull(value, "Null value");

      ExpirableValue<K, V> old = getWrapped().get(key);
      if (old == null) {
        return null;
      } else if (hasExpired(null, old, false)) {
        handleExpiration(old);
        return null;
      }
      ExpirableValue<K, V> expirable = createExpirableValue(key, value);
      // The expiry check and this replace are not atomic, so the entry replaced may differ from
      // the one checked; null means the key vanished in between.
      old = mConcurrentWrapped.replace(key, expirable);
      if (old == null) {
        return null;
      }
      return old.getValue();
    }
    
    /* (non-Javadoc)
     * @see java.util.concurrent.ConcurrentMap#replace(java.lang.Object, java.lang.Object, java.lang.Object)
     */
    @Override
    public boolean replace(K key, V oldValue, V newValue)
    {
      notNull(key, "Null key");
      notNull(oldValue, "Null old value");
      notNull(newValue, "Null new value");

      ExpirableValue<K, V> old = mConcurrentWrapped.get(key);
      if (old == null) {
        return false;
      } else if (hasExpired(null, old, false)) {
        handleExpiration(old);
        return false;
      }

      if (!oldValue.equals(old.getValue())) {
        return false;
      }

      ExpirableValue<K, V> expirable = createExpirableValue(key, newValue);

      // Succeeds only if the key still maps to the exact entry whose value was compared, guarding
      // against a concurrent change after the equality check.
      if (mConcurrentWrapped.replace(key, old, expirable)) {
        return true;
      } else {
        return false;
      }
    }
    
    /**
     * Calls the remove(Object Key, Object Value) method on the underlying backingMap to ensure thread safety.
     */
    @Override
    protected ExpirableValue<K, V> removeInternal(ExpirableValue<K, V> pExpirable)
    {
      // Conditional removal by identity lets handleExpiration tell whether this thread removed the
      // entry, avoiding a second listener notification.
      if (mConcurrentWrapped.remove(pExpirable.getKey(), pExpirable)) {
        return pExpirable;
      } else {
        return null;
      }
    }
  }
  /**
   * Default implementation of {@link WrapperUnwrapper} that wraps and unwraps values.
   */
  protected static class ExpirableValueWrapperUnwrapper<K,V> implements
          WrapperUnwrapper.ValueWithKeyWrapperUnwrapper<V, ExpirableValue<K,V>> {

      /* (non-Javadoc)
      * @see atg.core.util.WrapperUnwrapper#wrap(java.lang.Object, java.lang.Object)
      */
      @Override
      public V wrap(Object pKey, ExpirableValue<K,V> pValue)
      {
        return pValue.getValue();
      }

      /* (non-Javadoc)
      * @see atg.core.util.WrapperUnwrapper#unwrap(java.lang.Object, java.lang.Object)
      */
      @SuppressWarnings("unchecked")
      @Override
      public ExpirableValue<K,V> unwrap(Object pKey, Object pValue)
      {
        // Each unwrap creates a fresh entry, so its creation and access stamps start from that
        // moment.
        return new ExpirableValue<K,V>((K)pKey, (V)pValue);
      }

  }
  
  /**
   * Reads the limits from the given map on each test, so later changes to the map's limits take
   * effect immediately.
   */
  public static class DefaultExpirationPredicate<KP, VP> implements Predicate<ExpirableValue<KP, VP>> {

    final ExpiringMap<KP, VP> mMap;

    public DefaultExpirationPredicate(ExpiringMap<KP, VP> pMap)
    {
      mMap = pMap;
    }

    @Override
    public boolean test(ExpirableValue<KP, VP> pExpirable)
    {
      final long lMaxAge = mMap.getMaxAgeMilliseconds();
      final long lMaxIdle = mMap.getMaxIdleMilliseconds();
      
      // With both limits disabled nothing can expire, so the clock is not read.
      if (lMaxIdle == -1 && lMaxAge == -1) {
        return false;
      }
      
      final long lNow = System.currentTimeMillis();
      boolean bResult = false;
      if (lMaxIdle != -1) {
        bResult = lNow - pExpirable.getAccessTime() > lMaxIdle;
      }
      if (lMaxAge != -1) {
        bResult = bResult || lNow - pExpirable.getCreationTime() > lMaxAge;
      }

      return bResult;
    
    }
  }

  public static class AbstractBuilder<K, V, B extends AbstractBuilder<K, V, B>>
  {
    private long mAccessTimeUpdateMilliseconds = DEFAULT_ACCESS_TIME_UPDATE_MILLISECONDS;
    /**
     * Leaving this at the default lets the constructor shorten it for idle times under one second;
     * any explicit value, even the default number, is indistinguishable and gets the same
     * treatment.
     */
    public B accessTimeUpdateMilliseconds(long pAccessTimeUpdateMilliseconds)
    {
      mAccessTimeUpdateMilliseconds = pAccessTimeUpdateMilliseconds;
      return (B)this;
    }
    
    protected Predicate<ExpirableValue<K, V>> mExpirationPredicate;
    
    public B expirationPredicate(Predicate<ExpirableValue<K, V>> pExpirationPredicate)
    {
      mExpirationPredicate = pExpirationPredicate;
      return (B)this;
    }
    
    protected Predicate<ExpirableValue<K, V>> mExpiredValueStillGoodPredicate;
    public B expiredValueStillGoodPredicate(Predicate<ExpirableValue<K, V>> pExpiredValueStillGoodPredicate)
    {
      mExpiredValueStillGoodPredicate = pExpiredValueStillGoodPredicate;
      return (B)this;
    }
    
    protected Callback<K> mHitCallback;
    public B hitCallback(Callback<K> pHitCallback)
    {
      mHitCallback = pHitCallback;
      return (B)this;
    }
    
    protected Callback<K> mMissCallback;
    public B missCallback(Callback<K> pMissCallback)
    {
      mMissCallback = pMissCallback;
      return (B)this;
    }
    
    protected Callback2<K, V> mEvictionListener;
    public B evictionListener(Callback2<K, V> pEvictionListener)
    {
      mEvictionListener = pEvictionListener;
      return (B)this;
    }
    
    protected long mMaxAgeMilliseconds = -1;
    
    public B maxAgeMilliseconds(long pMaxAgeMilliseconds)
    {
      mMaxAgeMilliseconds = pMaxAgeMilliseconds;
      return (B)this;
    }
    
    protected long mMaxIdleMilliseconds = -1;
    
    protected BiPredicate<K,V> mShouldCachePredicate;
    
    public B maxIdleMilliseconds(long pMaxIdleMilliseconds)
    {
      mMaxIdleMilliseconds = pMaxIdleMilliseconds;
      return (B)this;
    }

    public B shouldCachePredicate(BiPredicate<K, V> pShouldCachePredicate)
    {
      mShouldCachePredicate = pShouldCachePredicate;
      return (B)this;
    }
    
    protected Map<K, ExpirableValue<K, V>> mBackingMap;
    
    public B backingMap(Map<K, ExpirableValue<K, V>> pBackingMap)
    {
      mBackingMap = pBackingMap;
      return (B)this;
    }

    protected Logging mLogging;
    
    public B logging(Logging pLogging)
    {
      mLogging = pLogging;
      return (B)this;
    }

    protected BiFunction<K, Map<K, ExpirableValue<K, V>>, ExpirableValue<K, V>> mPeeker;
    public B peeker(BiFunction<K, Map<K, ExpirableValue<K, V>>, ExpirableValue<K, V>> pPeeker)
    {
      mPeeker = pPeeker;
      return (B)this;
    }
    
    public ExpiringMap<K, V> build()
    {
      // Fails fast here; the constructor repeats the same check for subclasses that bypass
      // build().
      if (mBackingMap == null) {
        throw new IllegalArgumentException("backingMap is null");
      }
      return new ExpiringMap<>(this);
    }

    private boolean mSkipDefaultExpiredCheck;

    public B skipDefaultExpiredCheck(boolean pSkipDefaultExpiredCheck)
    {
      mSkipDefaultExpiredCheck = pSkipDefaultExpiredCheck;
      return (B)this;
    }

  }
  public static class Builder<K, V> extends AbstractBuilder<K, V, Builder<K, V>> implements Buildable<ExpiringMap<K, V>>
  {
    
  }
}
