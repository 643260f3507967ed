package atg.service.lockmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * A LockEntry for the ClientLockManager.
 * 
 * This lock entry keeps track of the state of the lock with respect to the global lock on the lock server as well as the state locally.
 */

public class ClientLockEntry extends LockEntry {

  //-----------------------------------------------------------------------------------
  //class variables

  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/lockmanager/ClientLockEntry.java#2 $$Change: 878943 $";


  //-----------------------------------------------------------------------------------
  // Methods - constructor
 
  /**
   * Create a new ClientLockEntry.
   * @param pKey - the key for this entry.
   */

  public ClientLockEntry (Object pKey) {
    super (pKey);
  } // end of constructor


  //-----------------------------------------------------------------------------------
  // Methods

  /**
   * Safely add an owner to the list of waiting to write.
   * checks for deadlock
   * @param pOwner - the owner to be put on the list.
   * @param pTable - the lock owner table in case we need to set up a dumy LockOwner object
   *                 from the lock server.
   * @return a list of the deadlocked owners. 
   */

  List addWaitingToWrite (Object pOwner, LockOwnerTable pTable) {

    // keep track of the lock that this owner is waiting for (for the deadlock checking)

    LockOwner owner = pTable.getLockOwner (pOwner);

    if (owner != null) {
      owner.setLockWaitingFor (this);

      // check for deadlocks
      
      List deadlockOwners;
      // On deadlock the owner is not added to the wait list, and lockWaitingFor is cleared as in
      // addWaitingToRead.
      if ((deadlockOwners = checkForDeadlocks (pTable, owner.getLocksHeld(), new ArrayList())) != null) {
        owner.setLockWaitingFor (null);
        return deadlockOwners;
      }
    }

    mWaitingToWrite.add (pOwner);

    return null;
  }


  /**
   * Safely remove an owner from the list of waiting to write.
   * @param pOwner - the owner to be removed
   * @param pTable - the lock owner table in case we need to set up a dumy LockOwner object
   *                 from the lock server.
   */

  void removeWaitingToWrite (Object pOwner, LockOwnerTable pTable) {

    // The LockOwner is touched only when the owner was actually queued, so removing an owner that
    // was never queued has no effect.
    if (mWaitingToWrite.remove (pOwner)) {
      LockOwner owner = pTable.getLockOwner (pOwner);
      if (owner != null)
        owner.setLockWaitingFor (null);
    }
  }


  /**
   * Remove all of the entries from the list of waiting to write owners.  This is used when a deadlock
   * is detected by the lock server.
   * @param pTable - the lock owner table in case we need to set up a dumy LockOwner object
   *                 from the lock server.
   */

  void removeAllWaitingToWrite (LockOwnerTable pTable) {
    // Each pass removes the head through removeWaitingToWrite, so every owner's lockWaitingFor is
    // cleared. An empty list ends the loop at once.
    while (mWaitingToWrite.size() > 0)
      removeWaitingToWrite (mWaitingToWrite.get(0), pTable);
  }


  /**
   * Remove all of the entries from the list of waiting to read owners.  This is used when a deadlock 
   * is detected by the lock server.
   * @param pTable - the lock owner table in case we need to set up a dumy LockOwner object
   *                 from the lock server.
   */

  void removeAllWaitingToRead (LockOwnerTable pTable) {
    while (mWaitingToRead.size() > 0)
      removeWaitingToRead (mWaitingToRead.get(0), pTable);
  }


  /**
   * Safely add an owner to the list of waiting to read.
   * Sets the lockWaitingFor variable for the deadlock checker to use.
   * @param pOwner - the owner to be put on the list.
   * @param pTable - the lock owner table in case we need to set up a dumy LockOwner object
   *                 from the lock server.
   * @return a list of the deadlocked owners. 
   */

  List addWaitingToRead (Object pOwner, LockOwnerTable pTable) {

    // keep track of the lock that this owner is waiting for (for the deadlock checking)

    LockOwner owner = pTable.getLockOwner (pOwner);
    if (owner != null) {
      owner.setLockWaitingFor (this);

      // check for deadlocks
      
      List deadlockOwners;
      // The owner is not queued, and its waiting-for link is cleared so later deadlock checks do
      // not follow a wait that will never happen.
      if ((deadlockOwners = checkForDeadlocks (pTable, owner.getLocksHeld(), new ArrayList())) != null) {
        owner.setLockWaitingFor (null);
        return deadlockOwners;
      }
    }

    mWaitingToRead.add (pOwner);

    return null;
  }


  /**
   * Safely remove an owner from the list of waiting to read.
   * @param pOwner - the owner to be removed
   * @param pTable - the lock owner table in case we need to set up a dumy LockOwner object
   *                 from the lock server.
   */

  void removeWaitingToRead (Object pOwner, LockOwnerTable pTable) {
    // Unlike removeWaitingToWrite, this clears lockWaitingFor even when the owner was not on the
    // read list.
    LockOwner owner = pTable.getLockOwner (pOwner);
    if (owner != null)
      owner.setLockWaitingFor (null);

    mWaitingToRead.remove (pOwner);
  }


  /**
   * Add a current read owner to the list of read owners.
   * This method is used for both local read locks and global read locks.
   * @param pOwner - the owner to add
   * @param pTable - the lock owner table in case we need to set up a dumy LockOwner object
   *                 from the lock server.
   */

  void addCurrentReadOwner (Object pOwner, LockOwnerTable pTable) {
    // Duplicates are allowed. A reentrant reader is added once per acquire and must release once
    // per acquire.
    synchronized (mCurrentReadOwners) {
      mCurrentReadOwners.add (pOwner);
    }

    // also, add the lock to the LockOwnerEntry

    LockOwner owner = pTable.getOrCreateLockOwner(pOwner);
    owner.addLockHeld (getKey());
  }


  /**
   * Remove one of the current set of read owners form the list of read owners.
   * @param pOwner - the read owner to remove.
   * @param pTable - the lock owner table in case we need to set up a dumy LockOwner object
   *                 from the lock server.
   */

  void removeCurrentReadOwner (Object pOwner, LockOwnerTable pTable) {

    synchronized (mCurrentReadOwners) {
      // A missing owner is only printed, not thrown, so release continues and the owner table is
      // still updated.
      if (!mCurrentReadOwners.remove (pOwner))
        System.out.println ("---- internal error: can't remove read owner: " + pOwner + " for key=" + getKey());
    }

    // also, remove the lock from the LockOwnerEntry

    LockOwner owner = pTable.getLockOwner(pOwner);
    if (owner == null)
      System.out.println ("----- internal error: can't find owner: " + pOwner + " in table");
    else
      owner.removeLockHeld (getKey(), pOwner, pTable);
  }


  /**
   * Set the current write owner in this lock
   * @param pCurrentWriteOwner - the write owner to set
   * @param pTable - the lock owner table in case we need to set up a dumy LockOwner object
   *                 from the lock server.
   */

  public void setCurrentWriteOwner (Object pCurrentWriteOwner, LockOwnerTable pTable) {

    // remove the lock from the old LockOwner entry (if there was one)

    if (mCurrentWriteOwner != null) {
      // The old owner's held-lock record is dropped before the field changes. Otherwise the owner
      // table would still list this key for the previous owner.
      LockOwner oldOwner = pTable.getLockOwner (mCurrentWriteOwner);
      if (oldOwner == null)
        System.out.println ("----- internal error: can't find existing owner in owner table: " + mCurrentWriteOwner);
      else
        oldOwner.removeLockHeld (getKey(), mCurrentWriteOwner, pTable);
    }

    mCurrentWriteOwner = pCurrentWriteOwner;

    // add the lock to the LockOwnerEntry (if the new owner is non-null)

    if (pCurrentWriteOwner != null) {
      // The owner record is created on demand, so the deadlock checker can see locks held by
      // owners not yet in the table.
      LockOwner owner = pTable.getOrCreateLockOwner(pCurrentWriteOwner);
      owner.addLockHeld (getKey());
    }
  }


  //-----------------------------------------------------------------------------------
  // Variables

  /**
   * is true if the current client is known to be the global owner of the lock on the lock server
   */

  boolean mGloballyOwned = false;

  /**
   * is true if the current client is known to be the global owner of the lock on the lock server
   */

  public void setGloballyOwned (boolean pGloballyOwned) { mGloballyOwned = pGloballyOwned; }
  public boolean isGloballyOwned () { return mGloballyOwned; }


  /**
   * is true if the current client is known to be the current global read owner of the lock on the lock server
   */

  boolean mReadOwned = false;

  /**
   * is true if the current client is known to be the current global read owner of the lock on the lock server
   */

  public void setReadOwned (boolean pReadOwned) { mReadOwned = pReadOwned; }
  public boolean isReadOwned () { return mReadOwned; }


  /**
   * is true if the current client is known to be the current global write owner of the lock on the lock server
   */

  boolean mWriteOwned = false;

  /**
   * is true if the current client is known to be the current global write owner of the lock on the lock server
   */

  public void setWriteOwned (boolean pWriteOwned) { mWriteOwned = pWriteOwned; }
  public boolean isWriteOwned () { return mWriteOwned; }


  /**
   * is true if the lock server has sent us a readRequested event since we last gave up ownership.
   */

  boolean mReadRequested = false;

  /**
   * is true if the lock server has sent us a readRequested event since we last gave up ownership.
   */

  public void setReadRequested (boolean pReadRequested) { mReadRequested = pReadRequested; }
  public boolean isReadRequested () { return mReadRequested; }


  /**
   * is true if the lock server has sent us a writeRequested event since we last gave up ownership.
   */

  boolean mWriteRequested = false;

  /**
   * is true if the lock server has sent us a writeRequested event since we last gave up ownership.
   */

  public void setWriteRequested (boolean pWriteRequested) { mWriteRequested = pWriteRequested; }
  public boolean isWriteRequested () { return mWriteRequested; }


  //-----------------------------------------------------------------------------------
  // Methods

  /**
   * Acquire a write lock for this entry.
   * @param pManager - the ClientLockManager instance.
   * @param pKey - the key for this entry.
   * @param pOwner - the owner that we are acquiring the writer for.
   * @param pTimeout - the time to wait on the wait
   * @param pSendWriteRequested - send the writeRequested message.
   */
 
  synchronized boolean acquireWriteLock (ClientLockManager pManager, Object pKey, Object pOwner, 
                                         long pTimeout, boolean pSendWriteRequested) 
    throws DeadlockException, TimeExceededException, RetryEntryException {

    // if the entry has been removed, ask the caller to retry

    if (isRemoved())
      throw new RetryEntryException();

    // The list is fetched once; the loop below checks it after each wait to see whether a server
    // deadlock emptied it.
    List waitingToWrite = getWaitingToWrite();

    long startTime = 0;
    if (pTimeout > 0)
      startTime = System.currentTimeMillis();

    boolean firstTime = true;
    boolean needToCancel = false;
    // This is a snapshot of the manager's sequence number. A change seen after a wait makes the
    // loop send its request to the server again.
    int sequenceNum = pManager.getSequenceNum();

    // if we already own the lock, return right away

    if (pOwner == getCurrentWriteOwner())
      return isGloballyOwned();

    // The finally block always takes the owner off the wait list. It also cancels a server request
    // that is still outstanding when the method leaves by return or by exception.
    try {

      while (true) {

        // wait until all read and write locks are cleared and we have the global write lock, also make sure
        // we are the first one on the list of waiting to write.

        if (isWriteOwned() && 
            (getCurrentWriteOwner() == null) && 
            (getCurrentReadOwners().size() <=0) &&
            ((waitingToWrite.size() <=0) || (waitingToWrite.get(0) == pOwner))) {
          removeWaitingToWrite (pOwner, pManager.getLockOwnerTable());
          needToCancel = false;
          setCurrentWriteOwner (pOwner, pManager.getLockOwnerTable());
          setAcquireTime (System.currentTimeMillis());
          return isGloballyOwned();
        }

        // if this is the first time, or we got back from the wait and got a sequence number change, 
        // then go check with the lock manager if it is ok for us to write lock this key.

        if (firstTime || (sequenceNum != pManager.getSequenceNum())) {

          sequenceNum = pManager.getSequenceNum();

          // if we don't own the GLM write lock, send a write lock request

          if (!isWriteOwned()) {
            List locksHeld = getLocksHeld (pManager, pOwner);

            // if we sent the write requested message, see if we got the ack or not.

            if (pSendWriteRequested) {
              // A false return is taken as write ownership granted locally without the server. The
              // entry is marked write-owned but not globally owned, and the loop re-checks at
              // once.
              if (!pManager.sendMessage (12289, pKey, pOwner, locksHeld)) {
                setWriteOwned (true);
                setReadOwned (false);
                setGloballyOwned (false);
                continue;
              }
            } 
            else {
              // If the plain write request fails, the acquire returns false without waiting.
              if (!pManager.sendMessage (4100, pKey, pOwner, locksHeld)) {
                needToCancel = false;
                return false;
              }
            }

            // A request is now outstanding at the server, so every exit path must cancel it unless
            // ownership is taken.
            needToCancel = true;
          }

          // if this was the first time, add us to the waiting for list so server knows what we are waiting for.
          // also check for deadlocks

          if (firstTime) {
            List deadlockOwners;
            if ((deadlockOwners = addWaitingToWrite (pOwner, pManager.getLockOwnerTable())) != null) {
              needToCancel = false;
              throwDeadlockException (pManager, pKey, pOwner, deadlockOwners, "write(client)");
            }

            firstTime = false;
          }
        }

        // wait on the entry until someone releases the local locks or we get ownership or deadlock detected or we timeout

        try {
          // A timeout of zero or less falls back to the manager's lock timeout for each wait. The
          // loop never ends on time alone in that case.
          wait ((pTimeout > 0) ? pTimeout : pManager.getLockTimeout());
        } catch (InterruptedException exc) {
        }

        // Only deadlockDetected or convertReadToWriteFailed take a waiter off the list, so its
        // absence after waking means the server aborted this owner.
        if (!waitingToWrite.contains (pOwner)) {
          needToCancel = false;
          throwDeadlockException (pManager, pKey, pOwner, null, "write(server)");
        }

        // The limit applies to total elapsed time, not to each wait. For example, with a 5000 ms
        // timeout the method throws once more than 5000 ms have passed since it started.
        if ((pTimeout > 0) && ((System.currentTimeMillis() - startTime) > pTimeout)) {
          removeWaitingToWrite (pOwner, pManager.getLockOwnerTable());
          if (needToCancel) {
            needToCancel = false;
            pManager.sendMessage (4101, pKey, pOwner);
          }
          throw new TimeExceededException ("Waited for: " + (System.currentTimeMillis() - startTime) + 
                                           " milliseconds on entry " + toString() + getCurrentWriteOwner() +
                                           " read owners = " + getCurrentReadOwners());
        }

      } // end of while...
    }
    finally 
    {
      removeWaitingToWrite (pOwner, pManager.getLockOwnerTable());
      if (needToCancel)
        pManager.sendMessage (4101, pKey, pOwner);
    }
  }


  /**
   * Extract the list of locks held on the current LockOwner object.
   */

  List getLocksHeld (ClientLockManager pManager, Object pOwner) {
    // The result is null when the owner has no table entry. sendMessage receives that null as is.
    List locksHeld;
    LockOwner owner = pManager.getLockOwnerTable().getLockOwner (pOwner);
    if (owner == null)
      locksHeld = null;
    else
      locksHeld = owner.getLocksHeld();
    return locksHeld;
  }


  /**
   * Constructs the user message and throws the deadlock exception.
   * @param pManager - the client lock manager
   * @param pKey - the key for the entry
   * @param pOwner - the owner to remove
   * @param pDeadlockOwners - the list of owners causing the deadlock.
   * @param pReadWrite - a description of the kind of lock that caused the deadlock.
   */

  void throwDeadlockException (ClientLockManager pManager, Object pKey, Object pOwner, List pDeadlockOwners, 
                               String pReadWrite) throws DeadlockException {

    LockOwner owner = pManager.getLockOwnerTable().getLockOwner (pOwner); 
    String message = "Caught deadlock. Aborting owner: " + pOwner + "(" + owner + ")" + 
                     " is unable to " + pReadWrite + " lock key=" + pKey + "(" + toString() + ")";
    if (pDeadlockOwners != null) {
      LockOwner deadlockOwner = null;
      message += " deadlocked against " + pDeadlockOwners.size() + " owners";
      for (int i=0; i<pDeadlockOwners.size(); i++) {
        deadlockOwner = pManager.getLockOwnerTable().getLockOwner (pDeadlockOwners.get(i));
        if (deadlockOwner != null)
          message += " owner(" + i + ") " + pDeadlockOwners.get(i) + "(" + deadlockOwner + ")";
      }
    }

    // The message is built even when warnings are off, because the exception carries it.
    if (pManager.isLoggingWarning())
      pManager.logWarning (message);

    throw new DeadlockException(message);
  }
  

  /**
   * Wait to acquire a read lock on this key.
   * @param pManager - the lock manager instance.
   * @param pKey - the key to lock.
   * @param pOwner - the owner.
   * @param pTimeout - the time to wait.
   */

  synchronized boolean acquireReadLock (ClientLockManager pManager, Object pKey, Object pOwner, long pTimeout) 
    throws DeadlockException, TimeExceededException, RetryEntryException {

    // if the entry has been removed, ask the caller to retry

    if (isRemoved())
      throw new RetryEntryException();

    // if we already own the lock for read, return right away

    if (getCurrentReadOwners().contains (pOwner)) {
      // A reentrant read adds one more entry for this owner, so it needs a matching release.
      addCurrentReadOwner (pOwner, pManager.getLockOwnerTable());
      return isGloballyOwned();
    }

    // if we already own the lock for write, return right away

    if (pOwner == getCurrentWriteOwner()) {
      // A write holder may also read-lock. That read is recorded as a separate read entry.
      addCurrentReadOwner (pOwner, pManager.getLockOwnerTable());
      return isGloballyOwned();
    }

    List waitingToRead  = getWaitingToRead();
    List waitingToWrite = getWaitingToWrite();

    long startTime = 0;
    if (pTimeout > 0)
      startTime = System.currentTimeMillis();

    boolean firstTime = true;
    boolean needToCancel = false;
    int sequenceNum = pManager.getSequenceNum();

    try {


      while (true) {

        // wait until write locks cleared and we have the global read lock,
        // or we have the global write lock.

        if ((isReadOwned() || isWriteOwned()) && 
            (getCurrentWriteOwner() == null) &&
            (waitingToWrite.size() <= 0)) {
          removeWaitingToRead (pOwner, pManager.getLockOwnerTable());
          needToCancel = false;
          addCurrentReadOwner (pOwner, pManager.getLockOwnerTable());
          setAcquireTime (System.currentTimeMillis());
          return isGloballyOwned();
        }

        // if this is the first time, or we got back from the wait and got a sequence number change, 
        // then go check with the lock manager if it is ok for us to read lock this key.

        if (firstTime || (sequenceNum != pManager.getSequenceNum())) {

          sequenceNum = pManager.getSequenceNum();

          // if we don't own the GLM read or write lock, send a read lock request

          if (!isReadOwned() && !isWriteOwned() && (waitingToWrite.size() == 0)) {
            List locksHeld = getLocksHeld (pManager, pOwner);
            if (!pManager.sendMessage (12290, pKey, pOwner, locksHeld)) {
              setReadOwned (true);
              setGloballyOwned (false);
              continue;
            }
          }

          // if this was the first time, add us to the waiting for list so server knows what we are waiting for.
          // also check for deadlocks

          if (firstTime) {
            List deadlockOwners;
            if ((deadlockOwners = addWaitingToRead (pOwner, pManager.getLockOwnerTable())) != null) {
              needToCancel = false;
              throwDeadlockException (pManager, pKey, pOwner, deadlockOwners, "read(client)");
            }
            firstTime = false;
          }
          // Unlike the write path, this is set on every request round even when no message was
          // sent, so exit may send a cancel anyway.
          needToCancel = true;
        }


        // wait on the entry until someone releases the local lock or we get ownership or we timeout
        // or deadlock detected

        try {
          wait ((pTimeout > 0) ? pTimeout : pManager.getLockTimeout());
        } catch (InterruptedException exc) {
        }

        if (!waitingToRead.contains (pOwner)) {
          needToCancel = false;
          throwDeadlockException (pManager, pKey, pOwner, null, "read(server)");
        }

        if ((pTimeout > 0) && ((System.currentTimeMillis() - startTime) > pTimeout)) {
          removeWaitingToRead (pOwner, pManager.getLockOwnerTable());
          if (needToCancel) {
            needToCancel = false;
            pManager.sendMessage (4102, pKey, pOwner);
          }
          throw new TimeExceededException ("Waited for: " + (System.currentTimeMillis() - startTime) + 
                                           " milliseconds");
        }
      }
    } finally {
      removeWaitingToRead (pOwner, pManager.getLockOwnerTable());
      if (needToCancel)
        pManager.sendMessage (4102, pKey, pOwner);
    }
  }


  /**
   * Release the write lock on this entry.
   * @param pManager - the client lock manager instance.
   * @param pKey - the key for this entry.
   * @param pOwner - the current owner.
   * @param pOnlyIfOwned - true if we should only release the lock if owned, and not throw an exception if not owned.
   */

  synchronized boolean releaseWriteLock (ClientLockManager pManager, Object pKey, Object pOwner, boolean pOnlyIfOwned) 
        throws LockManagerException {

    // if the entry has been removed, return

    if (isRemoved())
      return false;

    // Ownership is compared by reference, not equals.
    if (getCurrentWriteOwner() == pOwner) {
      setCurrentWriteOwner (null, pManager.getLockOwnerTable());
    
       // check to see if there are other readers or writers waiting

      processWaiters (pManager, pKey);
    } 
    else if (!pOnlyIfOwned)
      throw new LockManagerException ("Attempt to release a write lock when not the owner: " + "key=" + pKey + " Owner=" + pOwner);

    return true;
  }


  /**
   * Release the read lock on this entry.
   * @param pManager - the client lock manager instance.
   * @param pKey - the key for this entry.
   * @param pOwner - the current owner.
   * @param pProcess - true if there are potentially other waiters to process.
   * @param pOnlyIfOwned - true if we should only release the lock if owned, and not throw an exception if not owned.
   */

  synchronized boolean releaseReadLock (ClientLockManager pManager, Object pKey, Object pOwner, boolean pProcess, boolean pOnlyIfOwned) 
    throws LockManagerException {

    // if the entry has been removed, return

    if (isRemoved())
      return false;

    //  check to see if we are an owner, and release it if we are

    List readOwners = getCurrentReadOwners();
    if (readOwners.contains (pOwner)) {
      removeCurrentReadOwner (pOwner, pManager.getLockOwnerTable());
      
      // before sending a readFinished message, check to see if there are other readers or writers waiting.
      // note that we don't send a readFinished message if we were just convertingReadToWrite.

      if (pProcess)
        processWaiters (pManager, pKey);
    } 
    else if (!pOnlyIfOwned)
      throw new LockManagerException ("Attempt to release a read lock when not the owner: " + "key=" + pKey + " Owner=" + pOwner);

    return true;
  }


  /**
   * Once no local owner holds the lock, wake local waiters or give up the global ownership.
   * @param pManager - the lock manager object.
   * @param pKey - the key of this entry.
   */

  synchronized void processWaiters (ClientLockManager pManager, Object pKey) {

    // check to see if there are other readers or writers waiting either within the VM, or in another VM

    if ((getCurrentWriteOwner() != null) || (getCurrentReadOwners().size() > 0))
      return;

    if (isWriteOwned()) {

      // first check local writers...

      if (getWaitingToWrite().size() > 0) {
        notifyAll();
        return;
      }

      // check to see if there is a remote writer requesting ownership.
      
      if (isReadRequested() || isWriteRequested()) {
        // Write ownership is dropped before the release message is sent. Local waiters then
        // re-request through sendReadRequestedEvents.
        setWriteOwned (false);
        pManager.writeOwnershipReleased (pKey);
        pManager.sendMessage (4097, pKey);
        setReadRequested (false);
        setWriteRequested (false);
        sendReadRequestedEvents (pManager);
      }

      // next check to see if there are other local waiters.

      else if (getWaitingToRead().size() > 0) {
        notifyAll();
      }

      // next check to see if we can let go of the global write lock if we are the current write owner.
      
      else
        if (!isGloballyOwned()) {
          setWriteOwned (false);
          pManager.writeOwnershipReleased (pKey);
        }
    } // end of if (isWriteOwned())

    if (isReadOwned()) {

      // a write request get precedence over a read request.

      if (isWriteRequested()) {
        setReadOwned (false);
        pManager.readOwnershipReleased (pKey);
        pManager.sendMessage (4098, pKey);
        setWriteRequested (false);
        sendReadRequestedEvents (pManager);
      }

      // else check to see if someone in the VM is waiting for a read

      else
        if (getWaitingToRead().size() > 0) {
          notifyAll();
        }

      // finally check to see if we can give up the global read lock.
      
        else
          if (!isGloballyOwned()) {
            setReadOwned (false);
            pManager.readOwnershipReleased (pKey);
          }
    }

    // take us off the hashtable if we are not in use.

    if (!isInUse())
      remove (pManager, pKey);
  }


  /**
   * Convert a read lock to a write lock on this entry.
   * @param pManager - the client lock manager instance.
   * @param pKey - the key for this entry.
   * @param pOwner - the current owner.
   */

  synchronized boolean convertReadToWrite (ClientLockManager pManager, Object pKey, Object pOwner) 
    throws DeadlockException, LockManagerException, RetryEntryException {

    // if the entry has been removed, ask the caller to retry

    if (isRemoved())
      throw new RetryEntryException();

    //  check to make sure we are a read owner

    if (!getCurrentReadOwners().contains (pOwner))
      throw new LockManagerException ("Unable to convertReadToWrite lock when not the read owner.  " +
                                       "Key=" + pKey + "owner=" + pOwner);

    List waitingToWrite = getWaitingToWrite();

    // are there waiters?  If there are, then do not convert to write, and report
    // that the convert failed.  This will cause easy deadlocks to be detected properly.
    // The problem is if this lock manager is the readOwner, it won't know about a waiter on a write lock
    // so it would choose the easy path.

    if (waitingToWrite.size() > 0) {
      releaseReadLock (pManager, pKey, pOwner, true, false);
      return false;
    }

    // The read lock is dropped without processing waiters, so ownership is not handed away before
    // the write request. Timeouts cannot occur with a timeout of zero, yet they are still caught.
    if (isWriteOwned() || !isGloballyOwned()) {
      releaseReadLock (pManager, pKey, pOwner, false, false);
      try {
        acquireWriteLock (pManager, pKey, pOwner, 0, true);
      } catch (TimeExceededException exc) {
      }
      return true;
    }

    releaseReadLock (pManager, pKey, pOwner, false, false);

    try {
      if (acquireWriteLock (pManager, pKey, pOwner, 0, false))
        return true;
      return false;
    } 
    catch (DeadlockException exc) {
      // A deadlock flagged by the server is rethrown. A client-side deadlock is reported only as a
      // failed conversion.
      if (getDeadlockDetected()) {
        throwDeadlockException (pManager, pKey, pOwner, null, "convert read to write(server)");
        return true;
      } else {
        return false;
      }
    } 
    catch (TimeExceededException exc) {
      return true;
    }
  }


  /**
   * Set the global ownership to true for this entry (because the lock server granted
   * us the write lock).  Update waiting read and write requests
   * if there are any.
   * @param pManager - the client lock manager instance.
   * @param pKey - the key for the entry
   */

  synchronized boolean writeGranted (ClientLockManager pManager, Object pKey) {

    // if the entry has been removed, return

    if (isRemoved())
      return false;

    // Both flags are set before processWaiters, so a queued local writer can proceed.
    setWriteOwned (true);
    setGloballyOwned (true);
    processWaiters (pManager, pKey);
    return true;
  }


  /**
   * Set the global ownership to true for this entry (because we received a read granted)
   */

  synchronized boolean readGranted (ClientLockManager pManager, Object pKey) {

    // if the entry has been removed, return

    if (isRemoved())
      return false;

    setReadOwned (true);
    setGloballyOwned (true);

    // could be threads waiting for the RO...

    processWaiters (pManager, pKey);
    return true;
  }


  /**
   * Handle granting a read when a readRequested event is received.
   */

  synchronized boolean readRequested (ClientLockManager pManager, Object pKey) {

    // if the entry has been removed, return

    if (isRemoved())
      return false;

    // if we are the current write owner, give up the lock if we are not currently
    // writing

    if (isWriteOwned()) {

      // if noone is waiting (local and remote) for the write lock, then let go immediately.

      if ((getCurrentWriteOwner() == null) &&
          (getCurrentReadOwners().size() == 0) &&
          (getWaitingToWrite().size() == 0) &&
          (getWaitingToRead().size() == 0)) {
        setWriteOwned (false);
        pManager.writeOwnershipReleased (pKey);
        pManager.sendMessage (4097, pKey);
      }

      // else set the flag to let go as soon as the current write owner or writers release

      else
        setReadRequested (true);
    } else {
      if (pManager.isLoggingDebug())
        pManager.logDebug ("received readRequested event when not the owner for key=" + pKey);
    }

    return true;
  }
  
  
  /**
   * Handle granting a write when a writeRequested event is received.
   */

  synchronized boolean writeRequested (ClientLockManager pManager, Object pKey) {

    // if the entry has been removed, return

    if (isRemoved())
      return false;
    
    // if we own the read lock, see if we can let go if we are not currently
    // reading

    if (isReadOwned()) {

      // if no local owner holds the read lock, then let go immediately.

      if (getCurrentReadOwners().size() == 0) {
        setReadOwned (false);
        pManager.readOwnershipReleased (pKey);
        pManager.sendMessage (4098, pKey);

        // NOTE: if we have a write owner in this VM, then it will never succeed in converting
        // a read to a write.  We simple give up the read lock and potential try to reacquire it later
        // for read or write locks.

        // Here we simply send a read requested message for any waiters in our VM

        sendReadRequestedEvents (pManager);

        // remove us from hashtable if we are not in use (maybe we just gave up the read
        // for a convert read to write).

        if (!isInUse())
          remove (pManager, pKey); 
        }

      // else set the flag to let go as soon as readers finish

      else
        setWriteRequested (true);
    }

    // if we own the write lock, see if we can let go if we are not currently writing

    if (isWriteOwned()) {

      // if noone is waiting (local and remote) for the write lock, then let go immediately.

      if ((getCurrentWriteOwner() == null) &&
          (getCurrentReadOwners().size() == 0) &&
          (getWaitingToWrite().size() == 0) &&
          (getWaitingToRead().size() == 0)) {
        setWriteOwned (false);
        pManager.writeOwnershipReleased (pKey);
        pManager.sendMessage (4097, pKey);

        // remove us from hashtable if we are not in use (maybe we just gave up the write
        // for a convert read to write).

        if (!isInUse())
          remove (pManager, pKey); 
        }

      // else set the flag to let go as soon as readers or writers finish

      else
        setWriteRequested (true);
    }

    return true;
  }


  /**
   * Handle a deadlockDetected event.
   */

  synchronized boolean deadlockDetected (ClientLockManager pManager, Object pKey) {

    // if the entry has been removed, return

    if (isRemoved())
      return false;

    // notifyAll so the waiters wake up and see the DeadlockDetected flag.

    setDeadlockDetected (true);
    // Emptying both queues is the signal: each waiter wakes, finds itself gone, and throws a
    // DeadlockException.
    removeAllWaitingToRead (pManager.getLockOwnerTable());
    removeAllWaitingToWrite (pManager.getLockOwnerTable());
    notifyAll();
    return true;
  }

  
  /**
   * Handle a convertReadToWriteFailed event (removes the waiter and lets it throw a deadlock
   * exception).
   */

  synchronized boolean convertReadToWriteFailed (ClientLockManager pManager, Object pKey) {

    // if the entry has been removed, return

    if (isRemoved())
      return false;

    // notifyAll so the waiters wake up and removes the waiter so it can throw a deadlock exception.

    setDeadlockDetected (false);
    // This assumes a queued writer exists. On an empty list, get(0) throws.
    removeWaitingToWrite (getWaitingToWrite().get(0), pManager.getLockOwnerTable());
    notifyAll();
    return true;
  }


  /**
   * Remove this entry from the hash table if another thread has not already done it.
   * send any finished messages necessary.
   */

  synchronized void remove (ClientLockManager pManager, Object pKey) {

    // set the removed flag so other threads don't try to remove them selves while we are doing it.

    setRemoved (true);

    // check to see if we are currently holding the
    // ReadOwnership or the WriteOwnership and release it.

    if (isReadOwned()) {
      setReadOwned (false);
      pManager.readOwnershipReleased (pKey);
      pManager.sendMessage (4098, pKey);
    }

    if (isWriteOwned()) {
      setWriteOwned (false);
      pManager.writeOwnershipReleased (pKey);
      pManager.sendMessage (4097, pKey);
    }

    pManager.removeLockEntry (pKey);

    if (pManager.isLoggingDebug())
      pManager.logDebug ("removing entry " + this);
  }


  /**
   * Send readRequested event to all of the owners in the read waiting list.
   */

  synchronized void sendReadRequestedEvents (ClientLockManager pManager) {

    List waitingToRead = getWaitingToRead();

    int numWaitingToRead = waitingToRead.size();

    // The size is fixed before the loop, so owners queued during the sends are not messaged here.
    for (int i=0; i<numWaitingToRead; i++) {
      Object owner = waitingToRead.get(i);
      List locksHeld = getLocksHeld (pManager, owner);
      if (!pManager.sendMessage (12290, getKey(), owner, locksHeld)) {
        setReadOwned (true);
        setGloballyOwned (false);
        notifyAll();        // wake up all the waiting read requests (this may wake up a write request
                            // or two, but that is okay because they will go back to sleep and then
                            // send their own read requests).
      }
    }
  }


  /**
   * true if a deadlock was detected in this entry.
   */

  boolean mDeadlockDetected = false;

  public void setDeadlockDetected (boolean pDeadlockDetected) { mDeadlockDetected = pDeadlockDetected; }
  public boolean getDeadlockDetected () { return mDeadlockDetected; }


  /**
   * To determine if we can let go of an entry, we must first make sure that the 
   * read and write owned and requested flags are all false.
   * @return true if we are currently in use, and false otherwise.
   */

  public boolean isInUse () { return super.isInUse() || isReadOwned() || isWriteOwned() || isReadRequested() || isWriteRequested(); }


} // end of ClientLockEntry class
