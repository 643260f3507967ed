package atg.service.lockmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * What the lock manager knows of one owner (a thread or a transaction):
 * the keys it holds locks on (a key once per lock held) and the entry it is
 * waiting for, used to detect deadlocks.
 */
class LockOwner
{
  Object mOwner;
  List mLocksHeld = new ArrayList();
  LockEntry mLockWaitingFor;

  LockOwner(Object pOwner)
  {
    mOwner = pOwner;
  }

  /** Returns the keys the owner holds locks on */
  synchronized List getLocksHeld() { return new ArrayList(mLocksHeld); }

  synchronized void addLockHeld(Object pKey) { mLocksHeld.add(pKey); }

  /** Removes one lock of a key; an owner with no locks left leaves the table */
  void removeLockHeld(Object pKey, Object pOwner, LockOwnerTable pTable)
  {
    boolean empty;
    synchronized (this) {
      // List.remove drops only the first occurrence, so an owner holding two read locks on a key
      // still keeps one.
      mLocksHeld.remove(pKey);
      // An owner that is waiting stays in the table even with no locks, since deadlock checks look
      // it up.
      empty = mLocksHeld.isEmpty() && mLockWaitingFor == null;
    }
    // The table is changed outside this object's lock. The table checks that this record is still
    // the mapped one.
    if (empty) pTable.removeLockOwner(pOwner, this);
  }

  LockEntry getLockWaitingFor() { return mLockWaitingFor; }
  void setLockWaitingFor(LockEntry pEntry) { mLockWaitingFor = pEntry; }

  public String toString()
  {
    return "locksHeld=" + getLocksHeld() + (mLockWaitingFor == null ? "" : " waitingFor=" + mLockWaitingFor.getKey());
  }
}
