package atg.adapter.gsa;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;

/**
 * The part a SQL repository plays in one JTA transaction: it hands out
 * the connections of the repository's data source inside the
 * transaction, and remembers the items written or removed in it, which
 * it drops from their item caches when the transaction ends (committed
 * or rolled back), so that no cache keeps a state the database does not
 * have. Each item taken for update in it has an ItemTransactionState,
 * which writes the item's changes before the transaction commits if they
 * were not written yet, and ends the item's part in it when it ends; the
 * locks taken for it (cache-mode locked) are released when it ends.
 */
public class GSATransaction
  implements Synchronization
{
  GSARepository mRepository;
  Transaction mTransaction;
  List mInvalidations = new ArrayList();
  /** The items taken for update, and those of cache-mode disabled read, in the transaction */
  java.util.Map<String, GSAItem> mItems = new java.util.HashMap<String, GSAItem>();
  /** The lock keys locked for the transaction, with Boolean.TRUE for a write lock */
  java.util.Map<LockKey, Boolean> mLocks = new java.util.LinkedHashMap<LockKey, Boolean>();
  /**
   * The status stays active until afterCompletion sets it.
   */
  int mStatus = Status.STATUS_ACTIVE;

  /** The state of pRepository in pTransaction */
  public GSATransaction(GSARepository pRepository, Transaction pTransaction)
  {
    mRepository = pRepository;
    mTransaction = pTransaction;
  }

  public GSARepository getRepository() { return mRepository; }
  public Transaction getTransaction() { return mTransaction; }

  /** Returns the status the transaction ended with, or STATUS_ACTIVE */
  public int getStatus() { return mStatus; }

  /**
   * Returns a connection of the data source; inside the transaction the
   * data source takes part in it.
   */
  public Connection getConnection()
    throws SQLException
  {
    return mRepository.getDataSource().getConnection();
  }

  /**
   * Drops the item pId of pDesc from its cache when the transaction ends,
   * and, if it commits, tells the listeners of pDesc of the change (pType,
   * pProperties: see GSARepository.invalidateAtEnd).
   */
  public synchronized void invalidateAtEnd(GSAItemDescriptor pDesc, String pId, int pType, java.util.Map pProperties)
  {
    // Each entry is {descriptor, id, Integer type, properties}, and afterCompletion reads them
    // back in that order. The same item may be listed more than once.
    mInvalidations.add(new Object[] { pDesc, pId, Integer.valueOf(pType), pProperties });
  }

  /** Returns the item of pId of pDesc taken for update (or read uncached) in the transaction, or null */
  public synchronized GSAItem getItem(GSAItemDescriptor pDesc, String pId)
  {
    // Keys are the descriptor name and the id joined by a colon. For example, descriptor "user"
    // and id "42" give "user:42".
    return mItems.get(pDesc.getItemDescriptorName() + ":" + pId);
  }

  /** Remembers pItem for the rest of the transaction */
  public synchronized void putItem(GSAItem pItem)
  {
    mItems.put(pItem.getGSAItemDescriptor().getItemDescriptorName() + ":" + pItem.getRepositoryId(), pItem);
  }

  /** Forgets item pId of pDesc (it was removed) */
  public synchronized void forgetItem(GSAItemDescriptor pDesc, String pId)
  {
    mItems.remove(pDesc.getItemDescriptorName() + ":" + pId);
  }

  /** Adds pItem, a transient item, before the transaction commits */
  public void addItemOnCommit(GSAItem pItem) throws atg.repository.RepositoryException
  {
    pItem.getItemTransactionState(true, mTransaction, true).addItemOnCommit();
  }

  /** The states of the items in the transaction, and of those changed in it */
  List<ItemTransactionState> mItemStates = new ArrayList<ItemTransactionState>();
  java.util.Set<ItemTransactionState> mModifiedStates = new java.util.LinkedHashSet<ItemTransactionState>();

  public synchronized void addItemStateToTransaction(ItemTransactionState pState) { mItemStates.add(pState); }
  public synchronized void modifiedInTransaction(ItemTransactionState pState) { mModifiedStates.add(pState); }
  /** Returns true if an item of the transaction was changed in it */
  public synchronized boolean isModified() { return !mModifiedStates.isEmpty(); }

  /** Returns true if the transaction is rolled back or marked to be */
  public boolean isRolledBack()
  {
    try {
      int status = mTransaction.getStatus();
      return status == Status.STATUS_MARKED_ROLLBACK || status == Status.STATUS_ROLLING_BACK || status == Status.STATUS_ROLLEDBACK;
    }
    catch (javax.transaction.SystemException e) {
      // A status that cannot be read counts as not rolled back.
      return false;
    }
  }

  /** The transient items created in the transaction, and the items added in it (their later changes are written at its commit) */
  java.util.Map<String, GSAItem> mCreatedItems = new java.util.LinkedHashMap<String, GSAItem>();
  List<GSAItem> mAddedItems = new ArrayList<GSAItem>();

  /** Remembers pItem, a transient item created in the transaction */
  public synchronized void createItem(GSAItem pItem)
  {
    mCreatedItems.put(pItem.getGSAItemDescriptor().getItemDescriptorName() + ":" + pItem.getRepositoryId(), pItem);
  }

  /** Returns the transient item of pId of pDesc created in the transaction, or null */
  public synchronized GSAItem getCreatedItem(GSAItemDescriptor pDesc, String pId)
  {
    return mCreatedItems.get(pDesc.getItemDescriptorName() + ":" + pId);
  }

  /** Remembers pItem as added (or to be added at commit) in the transaction */
  public synchronized void addItem(GSAItem pItem) { mAddedItems.add(pItem); }

  /**
   * Keeps the transient items of pDesc created in the transaction and not
   * added, if pDesc stores transient items on commit.
   */
  synchronized void commitTransientItems(GSAItemDescriptor pDesc)
  {
    if (!pDesc.getStoreTransientItemsOnCommit()) return;
    for (GSAItem item : mCreatedItems.values())
      if (item.getGSAItemDescriptor() == pDesc && item.isTransient()) pDesc.storeTransientItem(item);
  }

  /** Forgets the transient items of pDesc created in the transaction */
  synchronized void clearTransientItems(GSAItemDescriptor pDesc)
  {
    // Removing through the iterator avoids a ConcurrentModificationException while walking the
    // map.
    for (java.util.Iterator<GSAItem> it = mCreatedItems.values().iterator(); it.hasNext(); )
      if (it.next().getGSAItemDescriptor() == pDesc) it.remove();
  }

  /** Returns true if the state of an item is dropped once its changes are written (GSARepository) */
  public boolean getUseLargeTransactionMemoryOptimization() { return mRepository.getUseLargeTransactionMemoryOptimization(); }

  /** Remembers a lock of pKey taken for the transaction (a write lock if pWrite) */
  public synchronized void addLock(LockKey pKey, boolean pWrite)
  {
    // A write lock is never turned back into a read lock: a read is recorded only for a key not
    // yet held, while a write always overwrites. Replacing the value keeps the key's first place
    // in the LinkedHashMap, so locks are released in the order first taken.
    if (pWrite || !mLocks.containsKey(pKey)) mLocks.put(pKey, Boolean.valueOf(pWrite));
  }

  /**
   * Writes the changes still pending in the items of the transaction
   * (those set but not written with updateItem: of the items taken for
   * update, through their states, and of those added in it) and adds the
   * items to be added on commit.
   */
  public void beforeCompletion()
  {
    try {
      // a transaction rolling back writes nothing
      if (mTransaction.getStatus() != Status.STATUS_ACTIVE) return;
    }
    catch (javax.transaction.SystemException e) {
      return;
    }
    ItemTransactionState[] states;
    GSAItem[] added;
    // The lists are copied under the monitor and walked outside it, so the item callbacks run
    // without holding this object. States or items added during the walk are not written here.
    synchronized (this) {
      states = mItemStates.toArray(new ItemTransactionState[mItemStates.size()]);
      added = mAddedItems.toArray(new GSAItem[mAddedItems.size()]);
    }
    try {
      for (int i = 0; i < states.length; i++)
        states[i].mItem.beforeTransactionCompletion(states[i]);
      // Only added items that are still mutable, not removed, not transient and have changed
      // properties are written here.
      for (int i = 0; i < added.length; i++)
        if (added[i].isMutable() && !added[i].isRemoved() && !added[i].isTransient()
            && added[i].getChangedPropertyNames().length > 0)
          mRepository.updateItem(added[i]);
    }
    catch (Exception e) {
      // Any failure marks the transaction rollback-only, so it cannot commit with only part of its
      // changes written.
      if (mRepository.isLoggingError()) mRepository.logError("cannot write the items changed in " + this, e);
      try {
        mTransaction.setRollbackOnly();
      }
      catch (Exception e2) {
        if (mRepository.isLoggingError()) mRepository.logError(e2);
      }
    }
  }

  /** Drops the items written in the transaction from their caches */
  public void afterCompletion(int pStatus)
  {
    mStatus = pStatus;
    ItemTransactionState[] states;
    synchronized (this) {
      states = mItemStates.toArray(new ItemTransactionState[mItemStates.size()]);
      // The states are taken out before they are ended, so isModified returns false from here on.
      mItemStates.clear();
      mModifiedStates.clear();
    }
    for (int i = 0; i < states.length; i++) {
      // A failure is logged per item, so one item that cannot end does not stop the others or the
      // cache invalidation.
      try {
        states[i].commitItemState(pStatus);
      }
      catch (Exception e) {
        if (mRepository.isLoggingError()) mRepository.logError("cannot end the part of " + states[i].mItem + " in " + this, e);
      }
    }
    Object[] invalidations;
    synchronized (this) {
      invalidations = mInvalidations.toArray();
      mInvalidations.clear();
    }
    try {
    for (int i = 0; i < invalidations.length; i++) {
      Object[] entry = (Object[]) invalidations[i];
      GSAItemDescriptor desc = (GSAItemDescriptor) entry[0];
      // the items handed out before keep serving their holders: they take the committed values
      GSAItem written = getItem(desc, (String) entry[1]);
      if (pStatus == Status.STATUS_COMMITTED && written != null)
        desc.refreshHandedOut(written);
      // The cache entry is dropped whatever the outcome, committed or rolled back.
      desc.removeItemFromCache((String) entry[1]);
    }
    // Listeners hear of the changes only if the transaction committed.
    if (pStatus == Status.STATUS_COMMITTED) {
      mRepository.sendCacheEvents(invalidations);
      for (int i = 0; i < invalidations.length; i++) {
        Object[] entry = (Object[]) invalidations[i];
        ((GSAItemDescriptor) entry[0]).sendPropertiesChangedEvent((String) entry[1], ((Integer) entry[2]).intValue(),
                                                                 (java.util.Map) entry[3]);
      }
    }
    } finally {
    // This is in a finally block, so the repository forgets the transaction and its locks are
    // released even if invalidation or events throw.
    mRepository.removeGSATransaction(mTransaction);
    java.util.Map<LockKey, Boolean> locks;
    synchronized (this) {
      // The locks are copied and cleared under the monitor, then released outside it in the order
      // they were first taken.
      locks = new java.util.LinkedHashMap<LockKey, Boolean>(mLocks);
      mLocks.clear();
    }
    for (java.util.Map.Entry<LockKey, Boolean> e : locks.entrySet())
      mRepository.unlock(e.getKey(), this, e.getValue().booleanValue());
    }
  }

  public String toString()
  {
    return "GSATransaction(" + mRepository.getRepositoryName() + ", " + mTransaction + ")";
  }
}
