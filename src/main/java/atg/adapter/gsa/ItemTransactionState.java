/*
 * Keeps one transaction's private view of one repository item: layered property values, add,
 * remove and transient flags, and the lock this transaction holds on the item. Reads fall through
 * getPropertyValue, then getCurrentCachedPropertyValue, then getCachedPropertyValue, checking
 * pending changes, then updated changes, then the shared or uncacheable current properties. Writes
 * land in pending changes through setPropertyValue, and updatePendingChanges folds them into
 * updated changes through updateCurrentPropertiesPost, running cascade effects on related items.
 * The first modification goes through changedItem, which registers the state with the transaction
 * and, in locked cache mode, takes a write lock. At commit, commitItemState installs updated
 * changes on the item, adjusts the cache and releases the lock.
 */
package atg.adapter.gsa;

import atg.core.util.EmptyIterator;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.ConcurrentUpdateException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.PropertiesChangedEvent;
import atg.repository.RemovedItemException;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.SecureLoggingContext;
import atg.service.lockmanager.ClientLockManager;
import atg.service.lockmanager.DeadlockException;
import atg.service.lockmanager.LockManagerException;
import atg.service.lockmanager.TimeExceededException;
import atg.servlet.ServletUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.transaction.Status;
import javax.transaction.Transaction;

/**
 *  Unique information for each repository item for each GSA transaction: changes,
 *  queued writes, etc.
 * 
 */
public
class ItemTransactionState
  implements Constants
{
  //-------------------------------------
  //  Constants
  //-------------------------------------
  
  
public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ItemTransactionState.java#3 $$Change: 884492 $";


/**
 * Computed once when the class loads. When true, commitItemStateInternal runs cache eviction,
 * transient-item commit and the pending-change merge inside a new REQUIRES_NEW transaction
 * demarcation instead of directly.
 */
static boolean sIsJBoss = ServletUtil.isJBoss();

  //-------------------------------------
  //  Properties 
  //-------------------------------------


  GSAItem mItem;
  /**
   * The transaction this state belongs to. It receives this state through
   * addItemStateToTransaction and modifiedInTransaction, and it is passed as the lock owner in
   * every lock manager call.
   */
  GSATransaction mGSATransaction;
  /**
   * Stays -1 until setVersion is called or setPropertyValue sets the descriptor's version
   * property.
   */
  int mVersion = -1;

  public int getVersion()
  {
     return mVersion;
  }
  public void setVersion(int pVersion)
  {
     mVersion = pVersion;
  }
  
  /**
   * Replaces the whole map. getPropertyValue checks this map before every other layer, so its
   * entries hide updated and cached values.
   */
  public void setPendingChanges(HashMap<RepositoryPropertyDescriptor, Object> pMap)
  {
    mPendingChanges = pMap;
  }

  /**
   * Returns a HashMap containing any property values which have been set on this 
   * item but which have not yet been applied to the database. This will
   * be null if there are no changes which have not been applied to the
   * persistent data store.
   * 
   */
  public HashMap<RepositoryPropertyDescriptor, Object> getPendingChanges() { return mPendingChanges; } 

  
  /**
   * Replaces the updated-changes map. getCurrentCachedPropertyValue checks it before the cached
   * properties, and commitItemStateInternal installs it on the item at commit.
   */
  public void setUpdatedChanges(HashMap pMap)
  {
    mUpdatedChanges = pMap;
  }

  
  /**
   * Values may be the GSAItem.NULL_OBJECT sentinel, which modifyUpdatedSingleValue stores to
   * record an explicit null.
   */
  public HashMap getUpdatedChanges() { return mUpdatedChanges; } 
  
  
  /**
   * The constructor sets this to the item's own current-properties map, so reads see values shared
   * with other transactions. setCurrentProperty compares identity to decide whether to write into
   * it separately.
   */
  public void setCurrentProperties(Map pMap)
  {
    mCurrentProperties = pMap;
  }

  public Map getCurrentProperties() { return mCurrentProperties; }

  
  public void setUncacheableCurrentProperties(Map pMap)
  {
    mUncacheableCurrentProperties = pMap;
  }

  public Map getUncacheableCurrentProperties() { return mUncacheableCurrentProperties; }

  
  /**
   * changedItem runs first, so a lock upgrade can throw before any flag changes. Clearing added
   * and add-in-progress means a removed state is never also added, and setAdded(false) also clears
   * the transient flag.
   */
  public void setRemoved(boolean pRemoved) throws RepositoryException
  {
    changedItem();
    setAdded(false);
    setAddInProgress(false);
    mRemoved = pRemoved;
  }

  
  public boolean isRemoved() { return mRemoved; }

  /**
   * changedItem runs first. Clearing the transient flag makes an added item take the non-transient
   * branch of updateItemState.
   */
  public void setAdded(boolean pAdded) throws RepositoryException
  {
    changedItem();
    mAdded = pAdded;
    setTransient(false);
  }


  public boolean isAdded() { return mAdded; }

  
  /**
   * Only setAddInProgress sets this flag, and setRemoved clears it.
   */
  boolean mAddInProgress = false;
  
  boolean isAddInProgress() { return mAddInProgress; }
  void setAddInProgress(boolean pAddInProgress) { mAddInProgress = pAddInProgress;} 
  
  /**
   * Set only once, by changedItem. It gates the one-time registration with the transaction and the
   * write-lock acquisition.
   */
  boolean mModified = false;
  
  public boolean isModified()  { return mModified; }
  
  /**
   * Set by the read methods. changedItem uses it to choose between converting the held read lock
   * and releasing it before acquiring a write lock.
   */
  boolean mAccessed = false;
  
  public boolean isAccessed() { return mAccessed; }  
  
  /**
   * Sets the flag directly, with no changedItem call and no lock change.
   */
  public void setTransient(boolean pTransient) { mTransient = pTransient; }

  
  public boolean isTransient() { return mTransient; }  


  public void setItemDescriptor(GSAItemDescriptor pItemDescriptor)
  {
    mItemDescriptor = pItemDescriptor;
  }

  public GSAItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  
  /**
   * False in disabled cache mode, or after a failed read-lock attempt or a write-lock acquisition
   * that returned false. While false, getCachedPropertyValue does not read shared current
   * properties for cacheable properties of a non-transient state.
   */
  boolean isCacheEnabled() { return mCacheEnabled; }
  
  /* ------------------------------
   * Private data for each item
   * ------------------------------ */
  
  /** 
   *  pendingChanges are changes which have been applied 
   * to the in-memory representation of an item, but which have not yet been 
   * applied to the persistent store for this item.
   */
  HashMap<RepositoryPropertyDescriptor, Object> mPendingChanges;

  /**
   * current property changes which have have been made to an item for which 
   * currentProperties have already been supplied.
   */
  HashMap mUpdatedChanges;

  /**
   * current item values shared with other users of the item.
   */
  Map mCurrentProperties;

  /**
   * values which have been set through CacheManager setCurrentProperties/Property
   * and which were not cacheable. These values are cleared when the item
   * is updated.
   */
  Map mUncacheableCurrentProperties;

  /**
   * setRemoved sets this, and it makes commitItemStateInternal mark the item removed and evict it.
   */
  boolean mRemoved;   // Deleted in this transaction 
  boolean mAdded;     // Added in this transaction 
  /**
   * updateItemState and commitItemStateInternal branch on this flag, for example to store the item
   * as transient at commit.
   */
  boolean mTransient; // Added transient
  GSAItemDescriptor mItemDescriptor;
  /**
   * True while this state holds a read or write lock under getLockKey. releaseReadLock and
   * releaseLock clear it even when the release call fails.
   */
  boolean mLocked = false;
  /**
   * Once true, changedItem skips locking and releaseReadLock returns early. Only releaseLock frees
   * a write lock.
   */
  boolean mWriteLock;
  boolean mCacheEnabled = true;
  /**
   * Set by addItemOnCommit. It makes updateItemState call addItem for a transient state that is
   * neither added nor removed.
   */
  boolean mAddOnCommit = false;
  /**
   * Copied from the descriptor in the constructor. It enables the diagnostic warning in
   * commitItemState.
   */
  boolean mUpdateTransactionWarningForNotMethodCalled = false;
  boolean mMethodCalled = false;
  /**
   * Built lazily by getLockKey and reused after that.
   */
  Serializable mLockKey;
  

  /**
   * If this stays false for a modified state that is not transient, removed or added,
   * commitItemState logs a diagnostic exception when the warning is enabled and the status is not
   * a rollback.
   */
  public void setMethodCalled(boolean pMethodCalled)
  {
    mMethodCalled = pMethodCalled;
  }


  public boolean getMethodCalled()
  {
    return mMethodCalled;
  }


  /**
   * Creates a standard ItemTransactionState.
   */
  public ItemTransactionState(GSAItem pItem, GSATransaction pTransaction,
                       GSAItemDescriptor pItemDescriptor,
                       boolean pTransient, boolean pReadWrite) 
  throws RepositoryException
  {
    // An item that is already removed is rejected before any registration, so no state is recorded
    // for it.
    if (pItem.isRemovedInternal()) {
      throw new RemovedItemException
        ("Attempt to use an item which has been removed: " + 
         pItemDescriptor.getItemDescriptorName() + ":" + pItem.getRepositoryId());
    }
    // Caching starts enabled unless the descriptor is in disabled cache mode. Lock outcomes in
    // changedItem and acquireReadLock can later turn it off.
    mCacheEnabled = ! pItemDescriptor.isDisabledCacheMode();
    mItem = pItem;
    // The state shares the item's current-properties map instead of copying it.
    mCurrentProperties = pItem.getCurrentProperties();
    mItemDescriptor = pItemDescriptor;
    mGSATransaction = pTransaction;
    mTransient = pTransient;
    mUpdateTransactionWarningForNotMethodCalled = pItemDescriptor.isUpdateTransactionWarningForNotMethodCalled();
    // If the transaction has already rolled back, the state is not registered. The item cannot
    // find it by transaction, and the transaction never commits it.
    if (! pTransaction.isRolledBack()) {
      mItem.putItemTransactionState(pTransaction.getTransaction(), this);
      addToTransaction();
    }
  }


  Serializable getLockKey()
  {
    // The key is built from the repository's invalidation name, the base descriptor's name and the
    // internal id. Using the base descriptor means every subtype view of the same item shares one
    // lock. The key is cached so acquire, convert and release all use the same key.
    if (mLockKey == null) {
      mLockKey = new LockKey(mItemDescriptor.getGSARepository().getInvalidationAbsoluteName(), 
        mItemDescriptor.getBaseDescriptor().getItemDescriptorName(),
        mItem.getInternalId());
    }
    return mLockKey;
  }
  

  /*------------------------------
   * changes property for this item
   * 
   * pendingChanges are changes which have been applied 
   * to the in-memory representation of an item, but which have not yet been 
   * applied to the persistent store for this item.
   * updatedChanges are changed which have been commited to the 
   * in-memory representation of the item.
   * currentProperties are the current item values for this and other users
   * of the item.
   * uncacheableCurrentProperties are values set through Cache manager....
   *++++++++++++++++++++++++++++++ */
  
  
  /** Returns the property value for the current transaction for this item.
   *  This would have been modified but not committed.
   */
  public Object getPropertyValue(RepositoryPropertyDescriptor pDesc)
  {
    // Marking the state as accessed makes a later changedItem try a read-to-write lock conversion
    // instead of a fresh write lock.
    mAccessed = true;
    // Uncommitted edits from this transaction take priority. A null entry cannot be told apart
    // from a missing one, so the lookup falls through to the updated and cached layers.
    if (mPendingChanges != null) {
      Object value = mPendingChanges.get(pDesc);
      if (value != null) {
        if (isLoggingDebug()) {
          debug("Found value in ItemTransactionState's pendingChanges for " +
          		pDesc.getName(), 5);
        }
        return value;
      }
    }
    return getCurrentCachedPropertyValue(pDesc);
  } // getPropertyValue 

  

  /** Returns the old value for the property value for the current transaction for this item.
   *  This would the value commited in the last transaction and posisbly modified in this transaction
   *  but not committed to the db yet.
   */
  public Object getOldPropertyValue(RepositoryPropertyDescriptor pDesc)
  {
    // Pending changes are skipped here, so the result is the value as it stood before this
    // transaction's unapplied edits, taken from updated changes or the cache.
    Object value = getCurrentCachedPropertyValue(pDesc);
    //we might have a change in the current transaction
    //so look here for the correct item
    if (value == null )
    {
      // For a multi-valued property held only as a pending ChangeAware wrapper, the wrapper's base
      // list, set or map is the value before the edits.
      if ((mPendingChanges != null ) && (pDesc.isMultiValued()))
      {
        Object newValue = mPendingChanges.get(pDesc);
        if ((newValue != null ) && (newValue instanceof ChangeAwareValue))
        {
          if  (newValue instanceof ChangeAwareList )
          {
            value =  ((ChangeAwareList)newValue).getBaseList();
          }
          else if (newValue instanceof ChangeAwareSet )
          {
            value =   ((ChangeAwareSet)newValue).getBaseSet();
          }
          else if (newValue instanceof ChangeAwareMap )
          {
            value = ((ChangeAwareMap)newValue).getBaseMap();
          }
        }
      }
    }
    // As a last resort the item loads the value from the persistent store. If the item has been
    // removed, the result is null.
    try {
      if (value == null ) 
      {
        value = mItem.getPersistentPropertyValue(this, pDesc);
      }
    } catch (RemovedItemException exc) {
      value = null;
    }
    // The NULL_OBJECT sentinel is turned into a plain null, so callers never see it.
    if (value == GSAItem.NULL_OBJECT)
      value = null;
    
    return value;
  } // getOldPropertyValue 

  
  /**
   * Applies one key put or remove to the map value held in updated changes. If an updated map
   * exists it is changed in place. Otherwise a copy of the old value is built, changed, and
   * stored, and the item is marked changed.
   */
  void modifyUpdatedMap(RepositoryPropertyDescriptor pDesc, 
                               Object pKey, Object pValue, boolean pAdd) 
    throws RepositoryException
  {
    Object oldValue = null;
    Object pendingValue = null;
    
    if (mPendingChanges != null) {
      pendingValue = mPendingChanges.get(pDesc);
    }
    if (mUpdatedChanges != null) 
      oldValue = mUpdatedChanges.get(pDesc);
    // The in-place path does not call changedItem. The key is also dropped from the pending
    // ChangeAwareMap's adds and removed keys, so the wrapper does not repeat a change already
    // present in its base.
    if (oldValue != null) {
      if (pAdd) {
        ((Map)oldValue).put(pKey, pValue);
      } else {
        ((Map)oldValue).remove(pKey); 
      }
      if (pendingValue != null) {
        ChangeAwareMap csmap = (ChangeAwareMap) pendingValue;
        if (csmap.getAdds() != null) {
          csmap.getAdds().remove(pKey);
        }
        if (csmap.getRemovedKeys() != null) {
          csmap.getRemovedKeys().remove(pKey);
        }
      }
      return;
    }

    oldValue = getOldPropertyValue(pDesc);
    /* The only modification needed here might be in the pending changes... */
    HashMap map = null;
    // Removing from a property that has no value leaves map null, so nothing is stored and the
    // call does nothing.
    if (oldValue == null) {
      if (pAdd) {
        /* If we can't get the value, make a new HashMap. */
        map = new HashMap(11);
      }
    } else if (oldValue instanceof HashMap) {
      // The HashMap is cloned so the shared old value is never changed. Updated changes own the
      // copy.
      map = (HashMap) ((HashMap)oldValue).clone();
    } else if (oldValue instanceof Map) {
      Map oldMap = (Map) oldValue;
      map = new HashMap(11);
      if (oldMap.size() > 0) {
        // The source map's monitor is held while copying, so the snapshot is consistent with
        // writers that lock the same map.
        synchronized (oldValue) {
          Iterator i = ((Map)oldValue).entrySet().iterator();
          while(i.hasNext()) {
            Map.Entry e = (Map.Entry) i.next();
            map.put(e.getKey(), e.getValue());
          }
        }
      } 
    } else {
      // For any other value type a message is printed and no layer is changed.
      System.err.println("*** unrecognized class of map in modifyUpdatedMap: " + 
                         oldValue.getClass());
      return;
    }
    
    if (pAdd) {
      map.put(pKey, pValue);
    } else {
      if (map != null) 
        map.remove(pKey);
    }
    if (map != null) {
      if (mUpdatedChanges == null) {
        mUpdatedChanges = new HashMap(17);
      }
      mUpdatedChanges.put(pDesc, map);
      changedItem();
      // The pending wrapper is rebased on the new map, so its later merge builds on the updated
      // contents.
      if (pendingValue != null) {
        ((ChangeAwareMap)pendingValue).setBaseMap(map); 
      }
    }
  } // modifyUpdatedMap


  /**
   * Works like modifyUpdatedMap, but for one set element. An existing updated set is changed in
   * place and the value is dropped from the pending wrapper's adds and removes. Otherwise a copy
   * of the old value is built, changed, stored, and used to rebase the pending ChangeAwareSet.
   */
  void modifyUpdatedSet(RepositoryPropertyDescriptor pDesc, Object pValue, boolean pAdd) 
    throws RepositoryException
  {
    Object oldValue = null;
    Object pendingValue = null;
    
    if (mPendingChanges != null) {
      pendingValue = mPendingChanges.get(pDesc);
    }
    if (mUpdatedChanges != null) 
      oldValue = mUpdatedChanges.get(pDesc);
    if (oldValue != null) {
      if (pAdd) {
        ((Set)oldValue).add(pValue);
      } else {
        ((Set)oldValue).remove(pValue); 
      }
      if (pendingValue != null) {
        ChangeAwareSet csset = (ChangeAwareSet) pendingValue;
        if (csset.getRemoves() != null) {
          csset.getRemoves().remove(pValue);
        }
        if (csset.getAdds() != null) {
          csset.getAdds().remove(pValue);
        }
      }
      return;
    }
    
    oldValue = getOldPropertyValue(pDesc);
    /* The only modification needed here might be in the pending changes... */
    HashSet set = null;
    // Removing from a set that has no value leaves set null, so nothing is recorded.
    if (oldValue == null) {
      if (pAdd) {
        /* If we can't get the value, make a new HashSet. */
        set = new HashSet(11);
      }
    } else if (oldValue instanceof HashSet) {
      // The clone keeps the shared old set unchanged.
      set = (HashSet) ((HashSet)oldValue).clone();
    } else if (oldValue instanceof Set) {
      Set oldSet = (Set) oldValue;
      set = new HashSet(16);
      if (oldSet.size() > 0) {
        // The source set's monitor is held while its elements are copied.
        synchronized (oldValue) {
          set.addAll((Set) oldValue);
        }
      }
    } else {
      // For any other value type a message is printed and no layer is changed.
      System.err.println("*** unrecognized class of set in modifyUpdatedSet: " + 
                         oldValue.getClass());
      return;
    }
    
    if (pAdd) {
      set.add(pValue);
    } else {
      if (set != null) 
        set.remove(pValue);
    }
    if (set != null) {
      if (mUpdatedChanges == null) {
        mUpdatedChanges = new HashMap(17);
      }
      mUpdatedChanges.put(pDesc, set);
      changedItem();
      if (pendingValue != null) {
        ((ChangeAwareSet)pendingValue).setBaseSet(set); 
      }
    }
  } // modifyUpdatedSet


  /**
   * Records a single-valued change straight into updated changes. changedItem runs first, so a
   * lock failure throws before either map is touched.
   */
  public void modifyUpdatedSingleValue(RepositoryPropertyDescriptor pDesc, Object pValue, boolean pAdd) 
    throws RepositoryException
  {
    changedItem();
    // A removal, or an add with a null value, stores NULL_OBJECT. For example, pAdd=true with
    // pValue=null stores the sentinel, which getCurrentCachedPropertyValue returns as non-null and
    // which therefore hides any cached value.
    Object value = (pAdd && (pValue != null)) ? pValue : GSAItem.NULL_OBJECT;
    if (mUpdatedChanges == null) {
      mUpdatedChanges = new HashMap(17);
    }
    mUpdatedChanges.put(pDesc,  value);
    // The updates get merged in - so the pending values no longer matter
    if (mPendingChanges != null) {
      // The pending entry is dropped so getPropertyValue falls through to the updated value just
      // stored.
      mPendingChanges.remove(pDesc);
    }
  } // modifyUpdatedSingleValue



  /*------------------------------
   * currientProperties property for this item
   *++++++++++++++++++++++++++++++ */
  
  /**
   *  current property changes which have have been made to an item for which 
   * currentProperties have already been supplied.
   */
  public Object getCurrentCachedPropertyValue(RepositoryPropertyDescriptor pDesc)
  {
    // Marks the state accessed, then returns this transaction's updated value if one exists,
    // including a NULL_OBJECT sentinel left as is. Otherwise it reads the cached layers.
    mAccessed = true;
    Object value = null;
    if (mUpdatedChanges != null) {
      value = mUpdatedChanges.get(pDesc);
      if (value != null) {
        if (isLoggingDebug()) {
          debug("Found value in ItemTransactionState's updatedChanges for " +
          		pDesc.getName(), 5);
        }
        return value;
      }
    }
    return getCachedPropertyValue(pDesc);
  } // getCurrentCachedPropertyValue
  
  /**
   *  Current properties for the item which were obtained by loading from the persistent
   * data store or updates which have been successfully applied to the persistent data store.
   */
  public Object getCachedPropertyValue(RepositoryPropertyDescriptor pDesc)
  {
    Object value = null;
    mAccessed = true;
    // Shared current properties are read when this state is transient, when the property is
    // cacheable and caching is on, or when Utils treats the property as transient. Otherwise the
    // uncacheable values are checked first, and the shared map is read only if the item itself is
    // transient.
    if (mTransient || (pDesc.isCacheable() && isCacheEnabled()) || Utils.isTransientProperty(pDesc)) {
      // The map can be shared with other transactions, so it is read under the item's monitor.
      synchronized (mItem) {
        if (mCurrentProperties != null) {
          value = mCurrentProperties.get(pDesc);
        }
      }
      if (value != null) {
        if (isLoggingDebug()) {
          debug("Found value in ItemTransactionState's currentProperties for: " + 
                pDesc.getName(), 5);
        }
        // Stored values are converted by the item before they are returned.
        return mItem.cvtGetCurrentProperty(pDesc, value);
      }
    } else {
      if (mUncacheableCurrentProperties != null) {
        value = mUncacheableCurrentProperties.get(pDesc);
        if (value != null) {
          if (isLoggingDebug()) {
            debug("Found value in ItemTransactionState's uncacheableCurrentProperties for: " + 
                  pDesc.getName(), 5);
          }
          return mItem.cvtGetCurrentProperty(pDesc, value);
        }
      }
      // For a non-cacheable property, the shared map still holds the value when the item itself is
      // transient.
      if (mItem.mTransient) {
        synchronized (mItem) {
          if (mCurrentProperties != null) {
            value = mCurrentProperties.get(pDesc);
          }
        }  
        if (value != null) {
          return mItem.cvtGetCurrentProperty(pDesc, value);
        }
      }
    } 
    // Null when no layer holds a value.
    return value;
  } // getCachedPropertyValue 
    
  
  
  /*------------------------------
   * General accessors for pending changes
   *++++++++++++++++++++++++++++++ */
  
  void addToTransaction()
  {
    // Adds this state to the transaction's list of item states. The constructor calls this only
    // when the transaction has not rolled back.
    mGSATransaction.addItemStateToTransaction(this);
  }
  
  
  void changedItem() throws RepositoryException
  {
    // All the work runs only on the first modification. Later calls return at once, even if the
    // earlier locking attempt failed.
    if (! mModified) {
      mModified = true;
      mGSATransaction.modifiedInTransaction(this);
      if (! mWriteLock) {
        ClientLockManager mgr = mItemDescriptor.getLockManager();
        try {
          // Only locked cache mode takes locks, and only for non-transient states.
          if (mItemDescriptor.isLockedCacheMode() && (! mTransient)) {
            // At isolation level 1, a state that has read the item under a read lock converts that
            // lock to a write lock. If conversion fails, the lock flag is cleared and a
            // ConcurrentUpdateException is thrown.
            if (mAccessed && mLocked && 
                mItemDescriptor.getIsolationLevel() == 1) 
            {
              if (! mgr.convertReadToWrite(getLockKey(), mGSATransaction)) {
                mLocked = false;
                throw new ConcurrentUpdateException
                  ("Unable to convert read lock to write lock due - concurrent updates for item=" + 
                   mItem);
              }
            } else {
              // In the other case any read lock is released first and a write lock is then
              // acquired. The acquire result decides whether caching stays on for this state.
              if (mLocked) {
                mgr.releaseReadLock(getLockKey(), mGSATransaction, false, true);
                mLocked = false;
              }
              mCacheEnabled = mgr.acquireWriteLock(getLockKey(), mGSATransaction, 
                                             mItemDescriptor.getLockTimeout());
              mLocked = true;
            }
            // Set after either path, so later changedItem calls and releaseReadLock leave the lock
            // alone.
            mWriteLock = true;
          }
        } catch (TimeExceededException exc) {
          mLocked = false;
          throw new RepositoryException
            ("Time exceeded waiting to acquire write lock for item: " +
             mItemDescriptor.getItemDescriptorName() + ":" +
             mItem.getInternalId());
        } catch (LockManagerException exc) {
          if (mItemDescriptor.isLoggingError()) {
            mItemDescriptor.logError("Can't convert read to write lock: " + exc);
          }
          mLocked = false;
        } catch (DeadlockException exc) {
          mLocked = false;
          throw new RepositoryException(exc);
        }
      }
    }
  } // changedItem

  
  public boolean acquireReadLock()
  {
    try {
      // Returns false without calling the lock manager when a read or write lock is already held.
      if (mLocked) return false;
      ClientLockManager mgr = mItemDescriptor.getLockManager();
      mgr.acquireReadLock(getLockKey(), mGSATransaction, 
                          mItemDescriptor.getLockTimeout());
      mLocked = true;
      return true;
    } catch (DeadlockException exc) {
      // On a deadlock or a timeout the state stops using the shared cache instead of failing, and
      // the method returns false.
      mCacheEnabled = false;
    } catch (TimeExceededException exc) {
      mCacheEnabled = false;
    }
    
    return false;
  } // acquireReadLock

  
  public void releaseReadLock()
  {
    // The lock manager is told to keep the lock entry when the item is in the cache or was added
    // in this transaction.
    releaseReadLock(mItem.isInCache() || isAdded());
  }
  

  public void releaseReadLock(boolean pForceKeep)
  {
    // Does nothing without a lock. A write lock is kept until releaseLock runs at commit.
    if (! mLocked) return;
    if (mWriteLock) return;
    ClientLockManager mgr = mItemDescriptor.getLockManager();
    // The flag is cleared before the release call, so the state counts as unlocked even if the
    // release then fails and is only logged.
    mLocked = false;
    try {
      // With pForceKeep false, the keep argument follows the item's current in-cache status.
      mgr.releaseReadLock(getLockKey(), mGSATransaction, false, pForceKeep ? true : mItem.isInCache());
    } catch (LockManagerException exc) {
      if (mItemDescriptor.isLoggingError()) {
        mItemDescriptor.logError("Can't release write lock: " + getLockKey());
      }
    }
  }


  /**
   * Move pendingChanges over to updatedChanges so we know what to update
   * with the commit. 
   */
  void updatePendingChanges() throws RepositoryException
  {
    // The pending map is detached and the field set to null before the merge, so reads now go
    // through updated changes. If the subtype property was among the changes, the descriptor is
    // recomputed.
    if (mPendingChanges != null) {
      HashMap changes = mPendingChanges;
      mPendingChanges = null;
      updateCurrentPropertiesPost(changes);
      if (mItemDescriptor.getSubTypeProperty() != null)
      {
        if (changes.containsKey(mItemDescriptor.getSubTypeProperty()))
        {
          updateItemType();
        }
      }
    }
  } // updatePendingChanges 


  /**
   * Ensure pendingChanges is not null and add pending updates .
   */
  public void setPropertyValue(RepositoryPropertyDescriptor pDesc,
                                        Object pValue)
  {
    // changedItem can throw a checked RepositoryException for lock failures. This method declares
    // none, so the failure is rethrown as IllegalArgumentException.
    try {
      changedItem();
    } catch (RepositoryException exc) {
      throw new IllegalArgumentException(exc.toString());
    }

    if (mPendingChanges == null) {
      mPendingChanges = new HashMap(17);
    }
    mPendingChanges.put(pDesc, pValue);
    // The version property's value must be an Integer. For example, setting it to 7 makes
    // getVersion return 7 without waiting for commit.
    if (pDesc == mItemDescriptor.getVersionProperty())
      mVersion = ((Integer) pValue).intValue();
    // An explicit set replaces any value recorded earlier through setUncacheablePropertyValue.
    if (mUncacheableCurrentProperties != null) {
      if (mUncacheableCurrentProperties.containsKey(pDesc)) {
        mUncacheableCurrentProperties.remove(pDesc);
      }
    }
  } // setPropertyValue
  
  
  /**
   * setCurrentProperty sets this for a cacheable property of an item in the external cache. At
   * commit it makes commitItemStateInternal copy current properties to the external cache.
   */
  boolean mCurrentPropertySetForExternalItem = false;
  
  /**
   * Set the value of currentProperties. Only to be used while holding lock.
   * These are not put until commit.
   */
  void setCurrentProperty(RepositoryPropertyDescriptor pDesc, Object pValue)
  {
    // The value goes into the item's shared current properties first.
    mItem.setCurrentProperty(pDesc, pValue);
    if (mItem.isInExternalCache() && pDesc.isCacheable() && (!mCurrentPropertySetForExternalItem))
    {
      mCurrentPropertySetForExternalItem = true;  
    }

    // If this state has no map, it adopts the item's map. If it holds a different map, the
    // converted value is also written there so this state's reads see it. If both are the same
    // map, the item write already covers it.
    if (mCurrentProperties == null) {
      mCurrentProperties = mItem.getCurrentProperties();
    } else if (mCurrentProperties != mItem.getCurrentProperties()) {
      mCurrentProperties.put(pDesc, mItem.cvtSetCurrentProperty(pDesc, pValue));
    }
  } // setCurrentProperty
  
  void removePropertyValueFromCache(RepositoryPropertyDescriptor pDesc)
  {
    // Clears the property from the current, updated and uncacheable layers. Pending changes are
    // left as they are, so an uncommitted edit still wins in getPropertyValue.
    if (mCurrentProperties != null) {
      synchronized (mItem) {
        mCurrentProperties.remove(pDesc);
      }
    }
    if (mUpdatedChanges != null) {
      mUpdatedChanges.remove(pDesc);
    }
    if (mUncacheableCurrentProperties != null) {
      mUncacheableCurrentProperties.remove(pDesc);
    }
  } // removePropertyValueFromCache

  /** Record a value which has been set with a SetCurrentProperty. This 
   * will be ignored if the item is updated or added. This basically
   * provides for a set of virtual current properties which are used
   * internally as temporary storage by components.
   */
  void setUncacheablePropertyValue(RepositoryPropertyDescriptor pDesc, Object pValue)
  {
    // The map is created on first use and stores the value in converted form, as
    // getCachedPropertyValue expects.
    if (mUncacheableCurrentProperties == null) {
      mUncacheableCurrentProperties = new HashMap(17);
    }
    mUncacheableCurrentProperties.put(pDesc, mItem.cvtSetCurrentProperty(pDesc, pValue));
    // The current-properties entry is removed so the two layers do not hold different values for
    // the same property.
    if (mCurrentProperties != null) {
      mCurrentProperties.remove(pDesc);
    }
  } // setUncacheablePropertyValue



  /**
   * Updates the item type of the item
   */
  void updateItemType() {
    // Looks up the subtype property's current value in the type-descriptor map. The descriptor
    // changes only when both the value and a matching descriptor are non-null, so an unknown
    // subtype leaves it unchanged.
    if (mItemDescriptor.getTypeDescriptorMap() != null) {
      Object value = mItem.getPropertyValue(mItemDescriptor.getSubTypeProperty());
      GSAItemDescriptor descriptor = (GSAItemDescriptor) 
                                  mItemDescriptor.getTypeDescriptorMap().get(value);
      if (value != null  && descriptor != null )
      {
        setItemDescriptor(descriptor);
      }
    }
  } // updateItemType 

  
  /**
   * Updates the state of the item on commit or rollback.
   */
  void updateItemState() throws RepositoryException
  {
    // A non-transient state writes through updateItem only when it has pending changes and is not
    // removed. A transient state that is marked add-on-commit and is neither added nor removed is
    // inserted. Any other transient state is updated only when the descriptor has a version
    // property. A non-transient state without pending changes does nothing.
    if  (! isTransient() ) {
      if (getPendingChanges() != null)  {
        if (! mRemoved)
        {
          if (mGSATransaction.mRepository.isLoggingDebug()) {
            mGSATransaction.mRepository.logDebug("updateItemOnCommit(" + 
              mItem.getItemDescriptor().getItemDescriptorName() + ":" + 
              mItem.getInternalId() + ")"); 
          }
          getItemDescriptor().updateItem(mItem);
        }
      }
    } else if (mAddOnCommit && (! mAdded) && (! mRemoved)) {
      if (mGSATransaction.mRepository.isLoggingDebug()) {
        mGSATransaction.mRepository.logDebug("addItemOnCommit(" + 
          mItem.getItemDescriptor().getItemDescriptorName() + ":" + 
          mItem.getInternalId() + ")");
      }
      getItemDescriptor().addItem(mItem);
    } else
    {
      if (getItemDescriptor().getVersionProperty() != null)
      {
        getItemDescriptor().updateItem(mItem);
      }
    }
  } // updateItemState 


  /**
   * Perform tasks in combination of  caching capabilities and states of ItemTranaction object.
   */
  void commitItemState(int pStatus) throws RepositoryException
  {
    Transaction t = null;
    try {
      // t stays null if commitItemStateInternal throws, or if the transaction's mTransaction field
      // is null.
      t = commitItemStateInternal(pStatus);
    } finally {
      // Without a transaction to match on, every transaction state on the item is cleared.
      // Otherwise only this state is detached, unless the large-transaction optimization is on.
      // The lock is released in every case.
      if (t == null) {
        if (mItemDescriptor.isLoggingError()) {
          mItemDescriptor.logError("Can't get transaction in transaction synchronization - " +
                                   "aborting all transactions for item: " + mItem.getInternalId());
        }
        mItem.clearItemTransactionStates();
      } else if (!mGSATransaction.getUseLargeTransactionMemoryOptimization()){
        if (! mItem.removeItemTransactionState(t)) {
          if (mItemDescriptor.isLoggingError()) {
            mItemDescriptor.logError
            ("Unable to find transaction to remove: " + t + 
                " for item=" + mItem.getInternalId());
          }
        }
      }
      releaseLock();
    }
    try {
      if (mUpdateTransactionWarningForNotMethodCalled &&
          (isModified() && !isTransient() && !isRemoved() && !isAdded() && !getMethodCalled())) {
        boolean isRolledBack = false;
        // The warning is skipped for the three rollback statuses, where an unwritten change is
        // expected.
        if ((pStatus == javax.transaction.Status.STATUS_MARKED_ROLLBACK)
            || (pStatus == javax.transaction.Status.STATUS_ROLLING_BACK) || 
            (pStatus == Status.STATUS_ROLLEDBACK))
         {
         isRolledBack = true;
         }
    
        if (!isRolledBack && mItemDescriptor.isLoggingWarning())
        {
          // The exception is created only to carry a stack trace into the warning log. It is never
          // thrown.
          mItemDescriptor.logWarning(new Exception("This exception is printed for diagnostic purposes."));
        }
      }
    } catch (Exception e) {}
  } // commitItemState



  protected void releaseLock()
  {
    // Releases whichever lock is held. The keep argument is true when the item is in the cache or
    // was added, matching releaseReadLock.
    if (mLocked) {
      ClientLockManager mgr = mItemDescriptor.getLockManager();
      try {
        if (mWriteLock) {
          mgr.releaseWriteLock(getLockKey(), mGSATransaction, false, 
            mItem.isInCache() || isAdded());
        } else {
          mgr.releaseReadLock(getLockKey(), mGSATransaction, false, 
            mItem.isInCache() || isAdded());
        }
      } catch (LockManagerException exc) {
        if (mItemDescriptor.isLoggingError()) {
          mItemDescriptor.logError("Can't release lock: " + exc);  
        }
      }
      // The flag is cleared even when the release fails and is only logged.
      mLocked = false;
    }
  } // ItemTransactionState.releaseLock


  Transaction commitItemStateInternal(int pStatus) throws RepositoryException
  {

    // The transaction is returned for all statuses. For the three rollback statuses nothing else
    // happens, and pending and updated changes are simply discarded with the state.
    Transaction t = mGSATransaction.mTransaction;
    if ((pStatus != Status.STATUS_MARKED_ROLLBACK) &&
        (pStatus != Status.STATUS_ROLLING_BACK) &&
        (pStatus != Status.STATUS_ROLLEDBACK)) {
      // A removed item is marked removed on the item itself and then evicted from the descriptor's
      // cache.
      if (isRemoved()) {
        // On JBoss the cache removal runs inside its own transaction demarcation.
        mItem.setRemoved(true);
        if(!sIsJBoss)
        {
          getItemDescriptor().removeItemFromCache(mItem.getInternalId());
        }
        else
        {
          // Eviction runs inside its own new transaction. Errors from begin or end become
          // RepositoryException, and end runs even when eviction throws.
          TransactionDemarcation td = new TransactionDemarcation();
          try
          {
            td.begin(mItem.getGSARepository().getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
            getItemDescriptor().removeItemFromCache(mItem.getInternalId());
          }
          catch(TransactionDemarcationException tde)
          {
            throw new RepositoryException(tde);
          }
          finally
          {
            try{
              td.end();
            }
            catch(TransactionDemarcationException tde)
            {
              throw new RepositoryException(tde);
            }
          }
        } // end if
      } else {
        // All other commit work runs under the item's monitor, so readers that synchronize on the
        // item never see current properties half-updated.
        synchronized (mItem) {
          if (!sIsJBoss) {
            mGSATransaction.commitTransientItems(getItemDescriptor());
          } else {
            TransactionDemarcation td = new TransactionDemarcation();
            try {
              td.begin(mItem.getGSARepository().getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
              mGSATransaction.commitTransientItems(getItemDescriptor());
            }
            catch (TransactionDemarcationException tde) {
              throw new RepositoryException(tde);
            }
            finally {
              try {
                td.end();
              } catch (TransactionDemarcationException tde) {
                throw new RepositoryException(tde);
              }
            }
          }
          // The descriptor's transient items are committed in this transaction and then cleared.
          mGSATransaction.clearTransientItems(getItemDescriptor());
          // For a non-transient state, pending changes at this point were never written to the
          // store, so they are only logged. For a transient state they are merged into updated
          // changes and installed below.
          if (getPendingChanges() != null) {
            /* 
             * Pending changes on a non-transient item were never written, so they
             * are only logged; for a transient item they are moved to the updated changes.
             */
            if (! isTransient())  {
              if (mGSATransaction.mRepository.isLoggingError()) {
                mGSATransaction.mRepository.logError("Changes not updated for item in commit: " + 
                  mItem.getItemDescriptor().getItemDescriptorName() + ":" + mItem.getInternalId() +
                  " changes=" + 
                  SecureLoggingContext.printPropertyMap(getPendingChanges())); 
              }
            } else {
              if(!sIsJBoss) {
                updatePendingChanges();
              } else {
                TransactionDemarcation td = new TransactionDemarcation();
                try {
                  td.begin(mItem.getGSARepository().getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
                  updatePendingChanges();
                }
                catch (TransactionDemarcationException tde) {
                  throw new RepositoryException(tde);
                }
                finally {
                  try {
                    td.end();
                  } catch (TransactionDemarcationException tde) {
                    throw new RepositoryException(tde);
                  }
                }
              }
            }
          }
          // The item takes this state's descriptor, which may have changed through a subtype
          // change, before its current properties change.
          HashMap updates = getUpdatedChanges();
          if (updates != null) {
              mItem.setCurrentItemDescriptor(getItemDescriptor());
              // With caching off for a non-transient state, only properties Utils treats as
              // transient are copied to the item. Otherwise the whole updated map becomes the
              // item's current properties. Updated changes are cleared afterwards in both cases.
              if ((!isCacheEnabled()) && (!mTransient))
            {
              Iterator it = updates.entrySet().iterator();
             
              while (it.hasNext()) {
                Map.Entry entry = (Map.Entry)it.next();
                RepositoryPropertyDescriptor rpd = (RepositoryPropertyDescriptor) entry.getKey();
                if (Utils.isTransientProperty(rpd)) {
                  mItem.setCurrentProperty(rpd, entry.getValue(), false);
                }
              }
            }
            else
            {
              mItem.setCurrentProperties(updates);
            }  
            setUpdatedChanges(null);
          }
          // For a non-transient item: an item added here is cached if absent and marked
          // non-transient. A transient state makes the item transient, evicts it and stores it as
          // a transient item. Otherwise the item's current properties are copied to the external
          // cache if a current property was set.
          if (!mItem.mTransient) {
            if (isAdded()) {
              // Item was added non-transient
                if (! mItem.isInCache()) {
                  getItemDescriptor().putItemInCache(mItem.getInternalId(), mItem, null, null);
                }
                mItem.setTransient(false);
            } else if (isTransient()) {
              GSAItemDescriptor itemDesc = getItemDescriptor();
              mItem.setTransient(true);
              itemDesc.removeItemFromCache(mItem.getInternalId());

              itemDesc.storeTransientItem(mItem);  
            } else if (mCurrentPropertySetForExternalItem) {
                //during commit phase if there was a set current property, 
                //then propagate it to external cache
                mItem.mCurrentPropertiesStringSet = false;
                mItem.copyCurrentPropertiesToExternalCache();
            }
          } else if (isAdded()) {
            /*
             * An added transient item moves into the cache: any null item and the
             * transient copy are removed, and the item is made non-transient when
             * a primary table is defined.
             */
            GSAItemDescriptor itemDesc = getItemDescriptor();
            String id = mItem.getInternalId();
            // In distributed hybrid cache mode, a load-into-cache event is sent for the new id
            // before the local put.
            if(itemDesc.isDistributedHybridCacheMode())
            {
              itemDesc.sendLoadIntoCacheEvent(id);
            }
            // putItemInCache returns the instance that ends up cached. If another instance already
            // held the id, the id is evicted so neither copy stays.
            GSAItem item  = itemDesc.putItemInCache(id, mItem, null, null);
            if (mItem != item)  // a different instance is already cached
            {
              itemDesc.removeItemFromCache(id);
            }
            // The id no longer counts as a missing or transient item once it has been added.
            itemDesc.removeNullItem(mItem.getRawRepositoryId());
            itemDesc.removeTransientItem(id);

            // The item becomes non-transient only when the descriptor has a primary table.
            if (itemDesc.getPrimaryTable() != null) {
              mItem.setTransient(false);                         
            }
            
            // notify dependent queries that the item was created
             itemDesc.sendQueryDependencyPropertiesChangedEvent(id, PropertiesChangedEvent.INSERT, null);
          }
        } // synchronized(mItem)
      } // else
    } // if
    return t;

  } // commitItemStateInternal



  /**
   * Runs over each pending change before it is written and applies relationship effects to the
   * items it references. Nothing happens without pending changes.
   */
  public void updateCurrentPropertiesPre() throws RepositoryException
  {
    if (mPendingChanges == null) return;
    Iterator it = mPendingChanges.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      RepositoryPropertyDescriptor rpd = (RepositoryPropertyDescriptor) entry.getKey();
      Object newValue = entry.getValue();
      
      GSAPropertyDescriptor manyToOneIdProperty = null;
      GSAPropertyDescriptor manyToOneMultiProperty = null;
      if (rpd instanceof GSAPropertyDescriptor) {
        GSAPropertyDescriptor gpd = (GSAPropertyDescriptor) rpd;
        manyToOneIdProperty = gpd.getManyToOneIdProperty();
        manyToOneMultiProperty = gpd.getManyToOneMultiProperty();
      }
      
      // For a collection or map on a non-transient state, the values added in this transaction are
      // collected into avs, which stays null when there are none.
      if (rpd.isCollectionOrMap() && (!isTransient())) {
        ChangeAwareValue cav = (ChangeAwareValue) newValue;
        Iterator addedValues = cav.getAddedValues();
        ArrayList avs = null;
        while(addedValues.hasNext()) {
          if (avs == null) avs = new ArrayList(5);
          avs.add(addedValues.next());
        }
        /**
         * If an added item already references a one-side item, that reference
         * is cleared and the added item updated. This is only done when the
         * many-to-one id property is not in the primary table.
         */
        if (manyToOneIdProperty != null && avs != null && !(manyToOneIdProperty.getTable().isPrimaryTable())) {
          for(int i=0; i<avs.size(); i++) {
            Object nVal = avs.get(i);
            if (nVal instanceof MutableRepositoryItem) {
            MutableRepositoryItem addedItem = (MutableRepositoryItem) (nVal);
            Object oldOneSideValue = addedItem.getPropertyValue(manyToOneIdProperty.getName());
            boolean shouldUpdateItem = false;
            // An added item that still points at another one-side item has that reference cleared,
            // including the multi property, and is then saved through its own repository.
            if(oldOneSideValue != null) 
              {
                Utils.clearReferenceToValue(addedItem, 
                                            manyToOneIdProperty, oldOneSideValue , false);
               /**
                * Clear the multi property as well.
                */
                if (manyToOneMultiProperty != null) {
                  Utils.clearReferenceToValue(addedItem, 
                      manyToOneMultiProperty, addedItem.getPropertyValue(manyToOneMultiProperty.getName()), false);
                }
                ((MutableRepository)addedItem.getRepository()).updateItem(addedItem);
              }
            }
          }
        }
        
        // With cascade update, each added item other than this item is added or updated. When the
        // many-to-one id lives in the primary table, its back reference is first set to this item
        // or to its id, according to the property type.
        if (rpd.getCascadeUpdate()) {
          if (avs != null) {
            for(int i=0; i<avs.size(); i++) {
              Object nVal = avs.get(i);
              if (nVal instanceof MutableRepositoryItem) {
                MutableRepositoryItem newItem = (MutableRepositoryItem) nVal;
                // A collection can contain the item itself. That entry is skipped so the item does
                // not cascade onto itself.
                if (!newItem.equals(mItem))
                { 
                  if (manyToOneIdProperty != null && manyToOneIdProperty.getTable().isPrimaryTable()) {
                    /* In the case of one-to-many relationships, update the existing N-items
                     * as well
                     */
                    if (manyToOneIdProperty.getPropertyType().equals(RepositoryItem.class)) {
                      newItem.setPropertyValue(manyToOneIdProperty.getName(), mItem);
                    } else if (manyToOneIdProperty.getPropertyType().equals(String.class)) {
                      newItem.setPropertyValue(manyToOneIdProperty.getName(), mItem.getRepositoryId());
                    }
                  }
                  Utils.addOrUpdateItem(newItem);
                }
              }
            }
          }
          // Removed items lose their back reference unless cascade delete applies. Map and list
          // removals also reset the multi property. Items that were removed and then re-added are
          // left alone.
          if (manyToOneIdProperty != null) {
            /* In the case of one-to-many relationships, clear the exiting N-items
             * as well.
             */
            if (manyToOneMultiProperty != null && cav instanceof ChangeAwareMap) 
            {
              ChangeAwareMap cam =  (ChangeAwareMap)cav;
              Iterator removedValues = cam.getRemovedValues();
              Iterator removedKeys = cam.getRemovedKeys() == null ?
                                                 EmptyIterator.EMPTY_ITERATOR :
                                                 cam.getRemovedKeys().iterator();
              // Removed keys and removed values are read in step, and the loop stops as soon as
              // either runs out.
              while (removedKeys.hasNext() && removedValues.hasNext()) 
              { 
                Object oKey = removedKeys.next();
                Object oVal = removedValues.next();
                if ((avs == null || (!avs.contains(oVal)))) //if object was not re-added
                {
                  if (!(oVal instanceof MutableRepositoryItem)) continue;
                  MutableRepositoryItem oldItem = (MutableRepositoryItem) oVal;
                  if (! rpd.getCascadeDelete())
                  {
                     Utils.clearReferenceToValue(oldItem, manyToOneIdProperty, mItem, true);
                     Utils.clearReferenceToValue(oldItem, manyToOneMultiProperty, oKey, true);
                  }
                }
              }
            }
            else if  (manyToOneMultiProperty != null && cav instanceof ChangeAwareList) 
            { 
              ChangeAwareList cal =  (ChangeAwareList)cav;
              Iterator removedValues = cal.getRemovedValues();
              while (removedValues.hasNext()) 
              {
                  Object oVal = removedValues.next();
                  if ((avs == null || (!avs.contains(oVal)))) 
                  {
                    if (rpd.getCascadeDelete()) continue;
                    if (! (oVal instanceof MutableRepositoryItem)) continue;
                    MutableRepositoryItem oldItem = (MutableRepositoryItem) oVal;
                    Utils.clearReferenceToValue(oldItem, manyToOneIdProperty, mItem, true);
                    // For a list the multi property holds a position, so it is set to null.
                    Utils.convertAndSetNewPropertyValue(oldItem, manyToOneMultiProperty, null, true);
                  }
              }
             
            }
            else {
              Iterator removedValues = cav.getRemovedValues();
              ArrayList rvs = null;
              while(removedValues.hasNext()) {
                if (rvs == null) rvs = new ArrayList(5);
                rvs.add(removedValues.next());
              }
              // Items both removed and re-added keep their reference. For example, removed [A,B]
              // and added [B] clears only A.
              if (rvs != null && avs != null) rvs.removeAll(avs);
              if (rvs != null) {
                for(int i=0; i<rvs.size(); i++) {
                  Object oVal = rvs.get(i);
                  if (!rpd.getCascadeDelete())
                    if (oVal instanceof MutableRepositoryItem) 
                      Utils.clearReferenceToValue((MutableRepositoryItem)oVal,
                                                  manyToOneIdProperty, mItem, true);
                } 
              }
            }
          }
        }
      } else {
        Object oldValue = null;
        // The sentinel is read as null, so a cleared property counts as having no new value.
        if (newValue == GSAItem.NULL_OBJECT) newValue = null;
        // Single-valued or array properties cascade only with cascade update on a non-transient
        // state. The old value is loaded, possibly from the store, to compare against.
        if (rpd.getCascadeUpdate() && (!isTransient())) {
          oldValue = getOldPropertyValue(rpd);
          if (newValue != null) {
            if (rpd.getPropertyItemDescriptor() != null) {
              if ((oldValue == newValue) ||
                  ((newValue.equals(oldValue)))) 
              {
                //same object
              }
              else if (newValue instanceof MutableRepositoryItem) {
                MutableRepositoryItem newItem = (MutableRepositoryItem) newValue;
                Utils.addOrUpdateItem(newItem);
              }
            } else if (rpd.getComponentItemDescriptor() != null && rpd.getCascadeUpdate()) {
              RepositoryItem[] oldItems = (RepositoryItem[]) oldValue;
              RepositoryItem[] newItems = (RepositoryItem[]) newValue;
              // Each new component with no match in the old array, by identity or equals, is added
              // or updated. For example, old [A,B] and new [B,C] cascades only C.
              for(int i=0; i<newItems.length; i++) {
                int j = 0;
                if (oldItems != null) {
                  for(; j<oldItems.length; j++) {
                    if (oldItems[j] == newItems[i] || ((newItems[i].equals(oldItems[j])))) 
                      break;
                  }
                }
                // Not matched, implying a new one
                if ((oldItems == null || j == oldItems.length)) {
                  if (newItems[i] instanceof MutableRepositoryItem) {
                    MutableRepositoryItem nItem = (MutableRepositoryItem) newItems[i];
                    Utils.addOrUpdateItem(nItem);
                  }
                }
              }
            }
          }
          // Old array entries missing from the new array lose their reference to this item. A null
          // new array clears them all unless cascade delete applies. For example, old [A,B] and
          // new [B] clears A.
          if (manyToOneIdProperty != null && oldValue != null) {
            /* clear reference  in the case we didn't find the value in the newItems */
            RepositoryItem[] oldItems = (RepositoryItem[]) oldValue;
            RepositoryItem[] newItems = (RepositoryItem[]) newValue;
            for(int i=0; i<oldItems.length; i++) {
              int j = 0;
              // Old entries missing from the new array are cleared. A null new value clears
              // them all unless cascade delete applies.
              if (newItems != null) {
                for(; j<newItems.length; j++) {
                  if (oldItems[i] == newItems[j] || ((oldItems[i].equals(newItems[j])))) 
                    break;
                }
              }
              if ((!rpd.getCascadeDelete() && newItems == null) || (newItems != null && j == newItems.length)) 
              {
                Utils.clearReferenceToValue(oldItems[i], manyToOneIdProperty, mItem, true);
              }
            }
          }            
        }
      }        
    }
  } // updateCurrentPropertiesPre (onto currentProperties)


  // move pendingChanges on down to updatedChanges
  void updateCurrentPropertiesPost(HashMap pSrc) throws RepositoryException
  {
    // With no updated changes yet, pSrc itself becomes the updated map and its collection entries
    // are rewritten in place. Otherwise entries are merged into the existing updated map.
    HashMap updatedChanges;
    if (mUpdatedChanges == null)
      updatedChanges =  pSrc;
    else
      updatedChanges =  mUpdatedChanges;
    // Every cascade effect below runs only while the item's update-references flag is set. The
    // merge into updated changes happens either way.
    boolean updateReferencesFlag = mItem.getUpdateReferencesFlag();

    Iterator it = pSrc.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      
      GSAPropertyDescriptor manyToOneIdProperty = null;
      GSAPropertyDescriptor manyToOneMultiProperty = null;
      RepositoryPropertyDescriptor rpd = (RepositoryPropertyDescriptor) entry.getKey();
      if (rpd instanceof GSAPropertyDescriptor) {
        GSAPropertyDescriptor gpd = (GSAPropertyDescriptor) rpd;
        manyToOneIdProperty = gpd.getManyToOneIdProperty();
        manyToOneMultiProperty = gpd.getManyToOneMultiProperty();
      }
      
      Object newValue = entry.getValue();
      if (newValue == GSAItem.NULL_OBJECT) newValue = null;
      if (rpd.isCollectionOrMap()) {
        ChangeAwareValue cav = (ChangeAwareValue) newValue;
        /**
         * Only freshly added values are processed.
         */  
        if (updateReferencesFlag && rpd.getCascadeUpdate() &&
            (manyToOneIdProperty != null)) {

          if  (manyToOneMultiProperty != null && cav instanceof ChangeAwareMap) {

            ChangeAwareMap cam =  (ChangeAwareMap)cav;
            Map addMap = cam.getAdds();
            if (addMap != null) {
              Iterator addedEntries = addMap.entrySet().iterator();
              while (addedEntries.hasNext()) {
                Map.Entry  mapEntry = (Map.Entry)addedEntries.next();
                RepositoryItem oldItem = (RepositoryItem) mapEntry.getValue();
                Utils.convertAndSetNewPropertyValue(oldItem, manyToOneIdProperty, 
                                                    mItem, false);
                Utils.convertAndSetNewPropertyValue(oldItem, manyToOneMultiProperty, 
                                                    mapEntry.getKey(), true);
              }
            }
          } else
          {
            if  (updateReferencesFlag && manyToOneMultiProperty != null && cav instanceof ChangeAwareList) {

              ChangeAwareList cal =  (ChangeAwareList)cav;
              Iterator addedEntries = cal.getAddedValues();
              while (addedEntries.hasNext()) {
	             RepositoryItem oldItem = (RepositoryItem) addedEntries.next();
  	           // The index comes from the wrapper's indexOf. Items whose positions changed are
  	           // then renumbered from the index-changed entries.
  	           int index = cal.indexOf(oldItem);
	             Utils.convertAndSetNewPropertyValue(oldItem, manyToOneIdProperty, 
		                                               mItem, false);
	             Utils.convertAndSetNewPropertyValue(oldItem, manyToOneMultiProperty, 
		                                            index, true);
              }
          
          
              Iterator indexChangedEntries = cal.getIndexChangedValues();
              while(indexChangedEntries.hasNext()) {
                HashMap map = (HashMap)indexChangedEntries.next();
                Iterator entries = map.entrySet().iterator();
                while (entries.hasNext()) {
                  Map.Entry anEntry = (Map.Entry)entries.next();
                  Integer index = (Integer)anEntry.getKey();
                  RepositoryItem oldItem = (RepositoryItem) anEntry.getValue();
                  Utils.convertAndSetNewPropertyValue(oldItem, manyToOneMultiProperty, 
                                                      index, true);
                }
              }
            }  
            else
            {
              if  (updateReferencesFlag)
              {
                Iterator addedValues = cav.getAddedValues();
	              while(addedValues.hasNext()) {
		              RepositoryItem oldItem = (RepositoryItem) addedValues.next();
  		            Utils.convertAndSetNewPropertyValue(oldItem, manyToOneIdProperty, 
                                                    mItem, true);
                }
              }
            }
          }          
        }    

        // With cascade delete, each removed item is deleted from the repository. Map values that
        // were re-added under another key are kept, since other entries may still reference them.
        if (updateReferencesFlag && rpd.getCascadeDelete()) {
          Map adds = null;
          if (cav instanceof ChangeAwareMap) 
          {
            adds = ((ChangeAwareMap)cav).getAdds();
          }
          Iterator removedValues = cav.getRemovedValues();
          while(removedValues.hasNext()) {
            RepositoryItem oldItem = (RepositoryItem) removedValues.next();
            if ((adds != null) && adds.containsValue(oldItem)) continue; //Do not delete readded items since maybe other items referencing

            Utils.removeItem(oldItem);
          }
        }

        /* merge back into update changes */
        Object oldUpdatedValue = updatedChanges.get(rpd);
        // An updated value that is a different object is merged with this wrapper. When pSrc is
        // the target, the stored value is this same wrapper, so it is simply replaced by its
        // updated value.
        if ((oldUpdatedValue != null) && (oldUpdatedValue != cav))
        {
          updatedChanges.put(rpd, cav.mergeUpdatedValue(oldUpdatedValue));
        }
        else
        {
          /* otherwise store the updated value */
          updatedChanges.put(rpd, cav.getUpdatedValue());
        }
      } else { // Not a collection or map
        // Single-valued cascades run for cascade delete, or for cascade update with a many-to-one
        // id property. The old value is needed in both cases.
        if (updateReferencesFlag && 
            ((rpd.getCascadeDelete() || 
              (rpd.getCascadeUpdate() && manyToOneIdProperty != null)))) {
          Object oldValue = getOldPropertyValue(rpd);
          // With cascade delete, a replaced item value has its old item removed. For a component
          // array, each old entry missing from the new array is removed.
          if (oldValue != null && rpd.getCascadeDelete()) {
              if (rpd.getPropertyItemDescriptor() != null) {
                if ((oldValue == newValue) ||
                    ((oldValue.equals(newValue)))) 
                {
                  //same object
                } else {
                  RepositoryItem oldItem = (RepositoryItem) oldValue;
                  Utils.removeItem(oldItem);
                }
              } else if (rpd.getComponentItemDescriptor() != null) {
                RepositoryItem[] oldItems = (RepositoryItem[]) oldValue;
                RepositoryItem[] newItems = (RepositoryItem[]) newValue;
                for(int i=0; i<oldItems.length; i++) {
                  int j = 0;
                  if (newItems != null) {
                    for(; j<newItems.length; j++) {
                      if (oldItems[i] == newItems[j] || ((oldItems[i].equals(newItems[j])))) 
                       break;
                    }
                  }
                  if ((newItems == null || j == newItems.length)) {
                    Utils.removeItem(oldItems[i]);
                  }
                }
              }
          }
          // Each new array entry missing from the old array gets its many-to-one id set to this
          // item.
          if (manyToOneIdProperty != null && newValue != null) {
              RepositoryItem[] oldItems = (RepositoryItem[]) oldValue;
              RepositoryItem[] newItems = (RepositoryItem[]) newValue;
              for(int i=0; i<newItems.length; i++) {
                int j = 0;
                if (oldItems != null) {
                  for(; j<oldItems.length; j++) {
                    if (oldItems[j] == newItems[i] || ((newItems[i].equals(oldItems[j])))) 
                      break;
                  }
                }
                // Not matched, implying a new one
                if ((oldItems == null || j == oldItems.length)) {
                  if (newItems[i] instanceof MutableRepositoryItem) {
                    MutableRepositoryItem nItem = (MutableRepositoryItem) newItems[i];
                    Utils.setNewPropertyValue(nItem, 
                                              manyToOneIdProperty.getName(), mItem, true);
                  }
                }
              }
          }            
        }
        // When pSrc is the target, single-valued entries already hold their values, so only a
        // separate updated map needs the put.
        if (updatedChanges != pSrc) {
          /* Update updateChanges if necessary */
          updatedChanges.put(rpd, newValue);
        }
      }
    }
    // The merged map is now the only record of this transaction's changes. pendingChanges was
    // already cleared by the caller.
    mUpdatedChanges = updatedChanges;     
  } // updateCurrentPropertiesPost (onto updatedChanges)

  
  
  /*------------------------------
   * Database changes 
   *++++++++++++++++++++++++++++++ */
  
  
  public void createItem() throws RepositoryException
  {
    // Without a transaction this does nothing.
    if (mGSATransaction != null) {
      mGSATransaction.createItem(mItem);
    }
  }

  
  /**
   * Returns null when there is no transaction.
   */
  public GSAItem getCreatedItem(GSAItemDescriptor pDesc, String pId) 
   throws RepositoryException 
  {
    if (mGSATransaction != null) {
      return mGSATransaction.getCreatedItem(pDesc, pId);
    }
    return null;
  }
  
  
  public void addItem(boolean pTransient) throws RepositoryException
  {
    // Pending changes are merged before the item is marked added. setAdded can take the write lock
    // and clears the transient flag.
    updatePendingChanges();
    setAdded(true);
    if (mGSATransaction != null) {
      // A transient add registers the item with the transaction.
      if (pTransient) {
        mGSATransaction.addItem(mItem);
      } else {
        // With the large-transaction optimization, a non-transient add detaches this state, drops
        // the item's current properties and marks the item non-transient, without registering it
        // with the transaction.
        if (mGSATransaction.getUseLargeTransactionMemoryOptimization()) {
          // Remove the ItemTransactionState since there can be only 1 update in the tx
          // and now we are adding items.
          mItem.removeItemTransactionState(mGSATransaction.getTransaction());
          // make item not transient as adding an item can only happen once in a tx
          mItem.removeCurrentProperties(false);
          mItem.setTransient(false);
        }
        else {
          mGSATransaction.addItem(mItem);
        }
      }
    }
  }

  
  public void updateItem(boolean pTransient) throws RepositoryException
  {
    // Uncacheable values are discarded on every update call.
    mUncacheableCurrentProperties = null;
    if (mGSATransaction != null) {
      // With the optimization on and a non-transient update, pending changes are merged and then
      // the item's current properties and this state are dropped from the item.
      if (mGSATransaction.getUseLargeTransactionMemoryOptimization() && !pTransient) {
        updatePendingChanges();
        mItem.removeCurrentProperties(false);
        // drop this state so that no stale state keeps referring to another
        // instance of the item
        mItem.removeItemTransactionState(mGSATransaction.getTransaction());
      }
    }
  }


  void addItemOnCommit()
  {
    // The flag makes updateItemState insert the item at commit. Without a transaction the item is
    // not registered.
    mAddOnCommit = true;
    if (mGSATransaction != null) {
      mGSATransaction.addItem(mItem);
    }
  }


  void debug(String pMessage)
  {
    logDebug(pMessage);
  }

  
  void debug(String pMessage, int pLevel)
  {
    // The message is prefixed, and the level is offset by STATE_DEBUG_LEVEL. For example, level 5
    // is logged at 7. Nothing is logged when the item has no descriptor.
    String msg = "itemTxState: " + pMessage;
    if (mItem.getGSAItemDescriptor() != null)
      mItem.getGSAItemDescriptor().debug(msg, pLevel + STATE_DEBUG_LEVEL);
  }

  
  void logDebug(String pMessage)
  {
    debug(pMessage, 0);
  }

  
  boolean isLoggingDebug()
  {
    // Returns false when the item has no descriptor, matching debug, which then logs nothing.
    GSAItemDescriptor idesc = mItem.getGSAItemDescriptor();
    if (idesc == null)
      return false;
    return idesc.isLoggingDebug();
  }

  
  // STATE_DEBUG_LEVEL is the log level for this class.
  public static final int STATE_DEBUG_LEVEL = 2;
  
} // class ItemTransactionState
