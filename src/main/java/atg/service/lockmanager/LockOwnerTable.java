package atg.service.lockmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * The LockOwners of a lock manager, by owner object.
 */
class LockOwnerTable
{
  Map<Object, LockOwner> mOwners = new HashMap<Object, LockOwner>();
  /**
   * Volatile, so a change is seen by threads that check deadlocks without taking the table's lock.
   */
  volatile boolean mCheckForDeadlocks = true;

  synchronized LockOwner getLockOwner(Object pOwner) { return mOwners.get(pOwner); }

  synchronized LockOwner getOrCreateLockOwner(Object pOwner)
  {
    LockOwner owner = mOwners.get(pOwner);
    if (owner == null) mOwners.put(pOwner, owner = new LockOwner(pOwner));
    return owner;
  }

  synchronized void removeLockOwner(Object pOwner, LockOwner pLockOwner)
  {
    // The mapping is removed only if it still points to this record, so a newer record created for
    // the same owner is kept.
    if (mOwners.get(pOwner) == pLockOwner) mOwners.remove(pOwner);
  }

  synchronized int size() { return mOwners.size(); }

  boolean isCheckForDeadlocks() { return mCheckForDeadlocks; }
  void setCheckForDeadlocks(boolean pCheck) { mCheckForDeadlocks = pCheck; }
}
