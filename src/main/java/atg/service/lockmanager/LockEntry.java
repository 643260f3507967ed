package atg.service.lockmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock of one key: its current write owner, its read owners (an owner
 * once per read lock held), and the owners waiting to read or write.
 */
public class LockEntry
{
  Object mKey;
  Object mCurrentWriteOwner;
  List mCurrentReadOwners = new ArrayList();
  List mWaitingToWrite = new ArrayList();
  List mWaitingToRead = new ArrayList();
  long mAcquireTime;
  boolean mRemoved;

  public LockEntry(Object pKey)
  {
    mKey = pKey;
  }

  public Object getKey() { return mKey; }

  public Object getCurrentWriteOwner() { return mCurrentWriteOwner; }

  public List getCurrentReadOwners() { return mCurrentReadOwners; }

  public List getWaitingToWrite() { return mWaitingToWrite; }

  public List getWaitingToRead() { return mWaitingToRead; }

  /** Sets the time the lock was last acquired */
  public void setAcquireTime(long pTime) { mAcquireTime = pTime; }
  public long getAcquireTime() { return mAcquireTime; }

  /** An entry is removed from its manager when nothing uses it any more */
  public boolean isRemoved() { return mRemoved; }
  public void setRemoved(boolean pRemoved) { mRemoved = pRemoved; }

  /** Returns true while the lock is held or waited for */
  public boolean isInUse()
  {
    return mCurrentWriteOwner != null || !mCurrentReadOwners.isEmpty() ||
      !mWaitingToWrite.isEmpty() || !mWaitingToRead.isEmpty();
  }

  /**
   * Checks whether an owner holding the keys pLocksHeld would deadlock by
   * waiting for this entry: that is so if an owner holding this entry waits,
   * directly or through other owners, for one of those keys.
   *
   * @param pVisited the owners already looked at
   * @return the owners of the cycle, or null if there is none (or deadlock
   * checking is off)
   */
  List checkForDeadlocks(LockOwnerTable pTable, List pLocksHeld, List pVisited)
  {
    // When deadlock checking is off, or the asking owner holds no keys, no cycle can close, so
    // nothing is searched.
    if (!pTable.isCheckForDeadlocks() || pLocksHeld == null || pLocksHeld.isEmpty()) return null;
    List holders = new ArrayList();
    // The read owners are copied under the list's lock, so the loop cannot race with owners being
    // added or removed.
    synchronized (mCurrentReadOwners) {
      holders.addAll(mCurrentReadOwners);
    }
    if (mCurrentWriteOwner != null) holders.add(mCurrentWriteOwner);
    for (Object holder : holders) {
      // pVisited is shared by the whole recursive search, so each owner is followed once and a
      // cycle that misses pLocksHeld cannot recurse forever.
      if (pVisited.contains(holder)) continue;
      pVisited.add(holder);
      LockOwner owner = pTable.getLockOwner(holder);
      LockEntry waitingFor = (owner == null) ? null : owner.getLockWaitingFor();
      if (waitingFor == null) continue;
      List cycle = null;
      // An empty list marks the end of the cycle. Each level on the way back puts its holder at
      // the front, so the result runs from this entry's holder outward.
      if (pLocksHeld.contains(waitingFor.getKey())) cycle = new ArrayList();
      else cycle = waitingFor.checkForDeadlocks(pTable, pLocksHeld, pVisited);
      if (cycle != null) {
        // For example, holder A waits for an entry held by B, and B waits for a key in pLocksHeld:
        // the result is [A, B].
        cycle.add(0, holder);
        return cycle;
      }
    }
    return null;
  }

  public String toString()
  {
    return "LockEntry[key=" + mKey + " writer=" + mCurrentWriteOwner + " readers=" + mCurrentReadOwners + "]";
  }
}
