package atg.dtm;

import atg.core.util.Pair;
import atg.core.util.UnsynchronizedHashtable;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.servlet.ServletUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * A javax.transaction.TransactionManager implementation that tracks the transaction
 * associated with each thread.  Nested transactions are not supported.
 */
public class TransactionManagerImpl 
       extends GenericService 
       implements TransactionManager, Schedulable, TransactionListenable
 {
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dtm/TransactionManagerImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** Thread to transaction mapping.  A thread may only be associated to a
   * single transaction at a time.
   */
  Dictionary mThreadCurrentTransactions; 
  { mThreadCurrentTransactions = new UnsynchronizedHashtable(); }

  /** Used for debugging: maps each transaction to the thread that created it and a
   *  Throwable holding the creation stack trace, while creation stack traces are tracked.
   */
  Hashtable mTransactionToThreadAndThrowable = new Hashtable();
  /** The Transaction currently associated with the thread.  Access through getCurrentTransaction(). */
  ThreadLocal mLocalThreadCurrentTransaction = new ThreadLocal();
  
  /** Head of transaction linked list */
  TransactionImpl mHead;
  { mHead = new TransactionImpl(); }
  /** Tail of transaction linked list */
  TransactionImpl mTail;
  { mTail = new TransactionImpl(); }
  
  /** Used for generating new transaction Ids */
  Object mIdGenerationSynchronizer = new Object();

  /** Stores the specified transaction timeout for each thread. */
  Dictionary mThreadTimeouts = new Hashtable();
  
  //-------------------------------------
  /* Transaction property: Timeout */
  long mTimeout; 
  /** 
   * @beaninfo description: Default transaction timeout in milliseconds
   */
  public long getTimeout()           { return mTimeout; }
  public void setTimeout(long pTimeout) { mTimeout = pTimeout; }

  //-------------------------------------
  /* Property: mTransactionCount */
  int mTransactionCount;
  /**
   * @beaninfo description: the number of transactions currently in list
   */
  public int getTransactionCount() { 
    return mTransactionCount; 
  }
  
  //-------------------------------------
  /* Property: mCreationTime */
  long mCreationTime = System.currentTimeMillis();
  /**
   * @beaninfo description: The time at which this TransactionManager was created
   */
  public long getCreationTime() { 
    return mCreationTime; 
  }
  
  //-------------------------------------
  /* Property: mTransactionIdHeader */
  byte[] mTransactionIdHeader;
  { 
    byte[] ret = new byte[8];
    // Every id from this manager starts with the same 8 bytes holding the manager creation time,
    // so ids from managers created at different milliseconds differ even when their counters
    // match.
    writeLongToByteArray(getCreationTime(), ret, 0);
    mTransactionIdHeader = ret; 
  }
  /**
   * @beaninfo description: Header (creation time) at the start of each transaction Id
   */
  public byte[] getTransactionIdHeader() {
    return mTransactionIdHeader;
  }

  /**
   * The current transaction Id counter.
   */
  long mTransactionIdCounter        = 0;
  /**
   * @beaninfo description: The current transaction Id counter
   */
  public long getTransactionIdCounter() { return mTransactionIdCounter; }

  /** Property: mThreadTimeoutCheckScheduler */
  Scheduler                 mThreadTimeoutCheckScheduler;
  /** 
   * @beaninfo description: The Scheduler (component) used to cleanup the list of timeout Threads
   */
  public Scheduler getThreadTimeoutCheckScheduler()      { return mThreadTimeoutCheckScheduler; }
  public void setThreadTimeoutCheckScheduler(Scheduler pThreadTimeoutCheckScheduler) { mThreadTimeoutCheckScheduler = pThreadTimeoutCheckScheduler; }

  /** Property: mThreadTimeoutCheckSchedule */
  Schedule                  mThreadTimeoutCheckSchedule;
  /** 
   * @beaninfo description: The Schedule (component) used to schedule checks for removing ended
   *               Threads from the list of Threads with timeouts.
   */
  public Schedule getThreadTimeoutCheckSchedule()      { return mThreadTimeoutCheckSchedule; }
  public void setThreadTimeoutCheckSchedule(Schedule pThreadTimeoutCheckSchedule) { mThreadTimeoutCheckSchedule = pThreadTimeoutCheckSchedule; }

  /**
   * The absolute name of the Scheduler that this TransactionManager will resolve
   * if no Scheduler is set, used to remove ended threads from the list of 
   * timeout threads.
   */
  String mThreadTimeoutCheckScheduleString;
  public String getThreadTimeoutCheckScheduleString() { return mThreadTimeoutCheckScheduleString; }
  public void setThreadTimeoutCheckScheduleString(String pThreadTimeoutCheckScheduleString) { mThreadTimeoutCheckScheduleString = pThreadTimeoutCheckScheduleString; }
  
  /**
   * The ScheduledJob id used by this Service (set during doStartService) 
   */
  int mScheduledJobId = -1;
  
  //-------------------------------------
  /* Property: TransactionBeginCount */
  long mTransactionBeginCount = 0;
  /**
   * @beaninfo description: Total number of transactions that have been created (begun) from this manager.
   */
  public long getTransactionBeginCount() { 
    return mTransactionBeginCount; 
  }
  // synchronizer
  public Object mTransactionBeginCountSynchronizer = new Object();
  // increment count
  public void incrementTransactionBeginCount() {
    // Each counter has its own lock, so the counts can be updated independently of each other.
    synchronized (mTransactionBeginCountSynchronizer) {
      mTransactionBeginCount++; 
    }
    
    // Send an event
    if (this.mTransactionManagerListeners != null) {
      // The event is only built when listeners exist, so no object is created when no one is
      // listening.
      sendTransactionManagerEvent(new TransactionManagerEvent(this, TransactionManagerEvent.EventType.BEGIN));
    }
  }

  //-------------------------------------
  /* Property: TransactionCommitCount */
  long mTransactionCommitCount = 0;
  /**
   * @beaninfo description: Total number of transactions that have been committed.
   */
  public long getTransactionCommitCount() { 
    return mTransactionCommitCount; 
  }
  // synchronizer
  public Object mTransactionCommitCountSynchronizer = new Object();
  // increment count
  public void incrementTransactionCommitCount() {
    synchronized (mTransactionCommitCountSynchronizer) {
      mTransactionCommitCount++; 
    }
    
    // Send an event
    if (this.mTransactionManagerListeners != null) {
      sendTransactionManagerEvent(new TransactionManagerEvent(this, TransactionManagerEvent.EventType.COMMIT));
    }
  }

  //-------------------------------------
  /* Property: TransactionRollbackCount */
  long mTransactionRollbackCount = 0;
  /**
   * @beaninfo description: Total number of transactions that have been rolled back.
   */
  public long getTransactionRollbackCount() { 
    return mTransactionRollbackCount; 
  }
  // synchronizer
  public Object mTransactionRollbackCountSynchronizer = new Object();
  // increment count
  public void incrementTransactionRollbackCount() {
    synchronized (mTransactionRollbackCountSynchronizer) {
      mTransactionRollbackCount++; 
    }
    
    // Send an event
    if (this.mTransactionManagerListeners != null) {
      sendTransactionManagerEvent(new TransactionManagerEvent(this, TransactionManagerEvent.EventType.ROLLBACK));
    }
  }
  
  //-------------------------------------
  /* Property: TransactionSuspendCount */
  long mTransactionSuspendCount = 0;
  /**
   * @beaninfo description: Total number of transactions that have been suspended.
   */
  public long getTransactionSuspendCount() { 
    return mTransactionSuspendCount; 
  }
  // synchronizer
  public Object mTransactionSuspendCountSynchronizer = new Object();
  // increment count
  public void incrementTransactionSuspendCount() {
    synchronized (mTransactionSuspendCountSynchronizer) {
      mTransactionSuspendCount++; 
    }
    
    // Send an event
    if (this.mTransactionManagerListeners != null) {
      sendTransactionManagerEvent(new TransactionManagerEvent(this, TransactionManagerEvent.EventType.SUSPEND));
    }
  }
  
  //-------------------------------------
  /* Property: TransactionResumeCount */
  long mTransactionResumeCount = 0;
  /**
   * @beaninfo description: Total number of transactions that have been resumed.
   */
  public long getTransactionResumeCount() { 
    return mTransactionResumeCount; 
  }
  // synchronizer
  public Object mTransactionResumeCountSynchronizer = new Object();
  // increment count
  public void incrementTransactionResumeCount() {
    synchronized (mTransactionResumeCountSynchronizer) {
      mTransactionResumeCount++; 
    }
    
    // Send an event
    if (this.mTransactionManagerListeners != null) {
      sendTransactionManagerEvent(new TransactionManagerEvent(this, TransactionManagerEvent.EventType.RESUME));
    }
  }

  //-------------------------------------
  /* Property: DebugTracesForRollbacks */
  boolean mDebugTracesForRollbacks = false;
  public void setDebugTracesForRollbacks (boolean pDebugTracesForRollbacks) { this.mDebugTracesForRollbacks = pDebugTracesForRollbacks; }
  public boolean getDebugTracesForRollbacks() { return mDebugTracesForRollbacks; }

  //-------------------------------------
  /* Property: TrackCreationStackTraces */
  boolean mTrackCreationStackTraces;
  public void setTrackCreationStackTraces(boolean pTrackCreationStackTraces) { 
    this.mTrackCreationStackTraces = pTrackCreationStackTraces;
    // Entries are only removed from the map while tracking is on, so turning tracking off must
    // clear the map, or the leftover entries would never be removed.
    if (!pTrackCreationStackTraces) {
      mTransactionToThreadAndThrowable.clear();
    }
  }
  public boolean isTrackCreationStackTraces() { return mTrackCreationStackTraces; }

  //-------------------------------------
  /* EVENTS */
  
  private volatile TransactionManagerListener[] mTransactionManagerListeners;
  
  /** 
   * Set the list of listeners for TransactionManagerEvents.  It is
   * synchronized to prevent simultaneous updating of the listeners variable.
   */
  public synchronized void setTransactionManagerListeners(TransactionManagerListener[] pTransactionManagerListeners) {
    this.mTransactionManagerListeners = pTransactionManagerListeners;
  }

  /**
   * Return the array of Listeners that are currently registered.
   */
  public TransactionManagerListener[] getTransactionManagerListeners() {
    return this.mTransactionManagerListeners;
  }

  /**
   * Add a Listener.  Addition and removal of listeners is synchronized to
   * prevent simultaneous updating of the listeners variable.  If you need
   * to perform batches of updates in an efficient manner, you should 
   * instead call setTransactionManagerListeners directly.
   */
  synchronized public void addTransactionManagerListener(TransactionManagerListener pListener) { 
    if (this.mTransactionManagerListeners == null) {
      this.mTransactionManagerListeners = new TransactionManagerListener[] { pListener };
    } else {
      // Copy-on-write: a new array replaces the old one, so a send already in progress keeps
      // iterating the old array. A listener already present is not added again.
      ArrayList listCopy = new ArrayList( Arrays.asList(this.mTransactionManagerListeners) );
      if (!listCopy.contains(pListener)) {
        listCopy.add(pListener); 
      }
      this.mTransactionManagerListeners = (TransactionManagerListener[]) listCopy.toArray(new TransactionManagerListener[0]);
    }
  }
  
  /**
   * Remove a Listener.  Addition and removal of listeners is synchronized to
   * prevent simultaneous updating of the listeners variable.  If you need
   * to perform batches of updates in an efficient manner, you should 
   * instead call setTransactionManagerListeners directly.
   */
  synchronized public void removeTransactionManagerListener(TransactionManagerListener pListener) {     
    if (this.mTransactionManagerListeners != null) {
      ArrayList listCopy = new ArrayList( Arrays.asList(this.mTransactionManagerListeners) );
      // Only the first matching entry is removed. Removing the last listener leaves an empty
      // array, not null.
      listCopy.remove(pListener); 
      this.mTransactionManagerListeners = (TransactionManagerListener[]) listCopy.toArray(new TransactionManagerListener[0]);
    }
  }

  /**
   * Send the specified event to each of the registered listeners.
   */
  protected void sendTransactionManagerEvent(TransactionManagerEvent pEvent) {
    // No listeners registered: nothing to send
    if (this.mTransactionManagerListeners == null) {
      return;
    }
    
    // Send the event
    TransactionManagerEvent.sendTransactionManagerEvent(pEvent, this.mTransactionManagerListeners, this);
  }  
  
  
  //-------------------------------------
  public TransactionManagerImpl() {
    // Head and tail are sentinel nodes, and the list is empty when head.next is tail. Because real
    // entries always have non-null neighbours, insert and remove never need null checks on them.
    mHead.setNext(mTail); 
    mTail.setPrev(mHead); 
  }

  //-------------------------------------
  /**
   * Returns the expire time for a transaction, taking into consideration
   * the creation time and transaction timeout.
   */
  long calculateExpirationTime(long pCreationTime, int pTimeout) {
    if (pTimeout != 0) {
      // A per-thread timeout is in seconds and is scaled to milliseconds, while the default
      // getTimeout() is already in milliseconds and is added as is. For example, a creation time
      // of 1,000,000 ms with a 30 s thread timeout expires at 1,030,000. A thread value of 0 falls
      // back to the default, and 0 for both means no expiry.
      return pCreationTime + (((long)pTimeout) * 1000);
    } else {
      if (getTimeout() != 0) {
        return pCreationTime + getTimeout();
      } else {
        return 0; // no transaction timeout
      }
    }
  }
  
  //-------------------------------------
  /**
   * Returns the current Transaction associated with this thread.
   * Removes the transaction from this thread and the transaction list if its status is ROLLEDBACK.
   */
  TransactionImpl getCurrentTransaction() { 

    // return the transaction for this thread, if any
    TransactionImpl transactionCur = (TransactionImpl)mLocalThreadCurrentTransaction.get();
    
    try {      
      // Check to see if this transaction is rolled back
      if (transactionCur != null && transactionCur.getStatus() == Status.STATUS_ROLLEDBACK) {
        removeTransaction(transactionCur);
        transactionCur = null;
      }
    }
    catch (SystemException e) {
      logError(e);
    }

    return transactionCur;
  }

  /**
   * Calls getCurrentTransaction() and returns its value if it is not null.
   *
   * @exception IllegalStateException Thrown if active transaction does not exist.
   */
  TransactionImpl checkCurrentTransaction() 
    throws IllegalStateException 
  {
    TransactionImpl ret = getCurrentTransaction();

    if (ret == null)
      throw new IllegalStateException(MessageFormat.format(Constants.NO_TRANSACTION_FOR_THREAD, Thread.currentThread().toString()));

    return ret;
  }
  
  //-------------------------------------
  /**
   * Thows NotSupportedException if another transaction is currently running in this thread.
   */
  void checkForNestedTransaction() 
    throws NotSupportedException 
  {
    // begin() uses this check, and it reports a nested transaction as NotSupportedException.
    TransactionImpl t = getCurrentTransaction();
    if (t != null) {
      throw new NotSupportedException(MessageFormat.format(Constants.NESTED_TRANSACTIONS_NOT_SUPPORTED, Thread.currentThread().toString(), t.toString()));
    }
  }

  //-------------------------------------
  /**
   * Thows IllegalStateException if another transaction is currently running in this thread.
   */
  void checkForExistingTransaction() 
    throws IllegalStateException
  {
    // resume() uses this variant, which reports the same condition as IllegalStateException.
    TransactionImpl t = getCurrentTransaction();
    if (t != null) {
      throw new IllegalStateException(MessageFormat.format(Constants.NESTED_TRANSACTIONS_NOT_SUPPORTED, Thread.currentThread().toString(), t.toString()));
    }
  }

  //-------------------------------------
  /**
   * Throws an InvalidTransactionException if the transaction is
   * not valid (is not a TransactionImpl or does not belong to this
   * TransactionManager).
   */
  void checkForValidTransaction(Transaction pTransaction)
    throws InvalidTransactionException
  {
    // The manager is compared by identity, so a TransactionImpl created by another manager
    // instance is rejected.
    if ( (pTransaction instanceof TransactionImpl) &&
         (((TransactionImpl)pTransaction).getTransactionManager() == this)
       )
      return;
    
    throw new InvalidTransactionException(Constants.INVALID_TRANSACTION);
  }

  //-------------------------------------
  /**
   * Associates a newly-created Transaction with this thread.
   */
  synchronized void addCreatedTransaction(Thread pCurrentThread, TransactionImpl pTransaction) {
    // Record thread
    mLocalThreadCurrentTransaction.set(pTransaction);
    mThreadCurrentTransactions.put(pCurrentThread, pTransaction);
    // Put in list
    insertTransactionIntoList(pTransaction);
  }
  
  //-------------------------------------
  /**
   * Removes the transaction from this thread.
   */
  synchronized void removeTransaction(TransactionImpl pTransaction) {
    // A ThreadLocal can only be cleared from its own thread. When called from another thread, only
    // the map entry and list node are removed.
    Thread currentThread = pTransaction.getCurrentThread();
    if (currentThread != null) {
      // Clear from ThreadLocal, if necessary
      if (Thread.currentThread() == currentThread) {
        // we can clear it from this ThreadLocal
        mLocalThreadCurrentTransaction.set(null);
      }
      
      // Clean up run-time data for known thread
      mThreadCurrentTransactions.remove(currentThread);
    }
    // Clean up list
    removeTransactionFromList(pTransaction);
  }
  
  //-------------------------------------
  /**
   * Re-associates an already existing Transaction with this thread.
   */
  synchronized void resumeTransaction(Thread pCurrentThread, TransactionImpl pTransaction) {
    mLocalThreadCurrentTransaction.set(pTransaction);                  // Put on ThreadLocal
    mThreadCurrentTransactions.put(pCurrentThread, pTransaction); // Put in run-time data Hashtable
    pTransaction.setCurrentThread(pCurrentThread);                // Set in run-time fields on Transaction
  }
  
  //-------------------------------------
  /**
   * Removes the transaction from this thread.
   */
  synchronized void suspendTransaction(Thread pCurrentThread, TransactionImpl pTransaction) {
    mLocalThreadCurrentTransaction.set(null);                 // Remove from ThreadLocal
    mThreadCurrentTransactions.remove(pCurrentThread);   // Clean up run-time data for known thread
    pTransaction.setCurrentThread(null);                 // Clean up run-time fields on Transaction
  }
  
  // ------------------------------------
  /**
   * Sets the timeout, in seconds, for the specified thread.
   */
  void setTransactionTimeout(Thread pCurrentThread, int pSeconds) {
    synchronized (mThreadTimeouts) {
      mThreadTimeouts.put( pCurrentThread, new Integer(pSeconds) );
    }
  }
  
  // ------------------------------------
  /**
   * Returns the Threads associated with timeouts. 
   */
  Thread[] getTimeoutThreads() {
    Thread[] ret;
    synchronized (mThreadTimeouts) {
      ret = new Thread[mThreadTimeouts.size()];
      int i = 0;
      // Size and keys are read under the same lock, so the array length matches the number of keys
      // enumerated.
      for (Enumeration e = mThreadTimeouts.keys(); e.hasMoreElements(); i++) {
        ret[i] = (Thread) e.nextElement();
      }
    }
    return ret;
  }

  // ------------------------------------
  /**
   * Removes any stored timeouts for Threads that no longer exist.
   */
  void removeEndedTimeoutThreads() {
    Thread[] threads = getTimeoutThreads();
    for (int i = 0; i < threads.length; i++) {
      Thread thread = threads[i];
      // Only threads that are no longer alive lose their stored timeout. Live threads keep it for
      // their next begin().
      if ( !( thread.isAlive() ) ) {
        // make sure we don't have this thread anymore
        mThreadTimeouts.remove(thread);
      }
    }
  }
  
  // ------------------------------------
  /**
   * Returns the transaction timeout, in seconds, for the current thread,
   * or 0 if a timeout has not been set.
   */
  int getTransactionTimeoutForCurrentThread() {
    synchronized (mThreadTimeouts) {
      // 0 is returned when no timeout is stored, which makes calculateExpirationTime use the
      // manager default.
      Integer ival = (Integer) mThreadTimeouts.get( Thread.currentThread() );
      return ( (ival == null) ? 0 : ival.intValue() );
    }
  }
  
  // ------------------------------------
  /**
   * Rolls back each of the current transactions whose expiration time has passed.
  */
  void expireTransactions() {
    // Works on a snapshot array because rollback can remove a transaction from the live list while
    // this loop runs. A failing rollback is logged and the remaining transactions are still
    // processed.
    TransactionImpl[] ts = getTransactionList();
    long nowtime = System.currentTimeMillis();
    for (int i = 0; ts != null && i < ts.length; i++) {
      TransactionImpl t = ts[i];  
      // Expire transaction timeout
      if (t.getExpirationTime() != 0 && nowtime >= t.getExpirationTime()) {
        if (isLoggingDebug()) {
          logDebug("Expiring " + t + " due to timeout");
        }
        try {
          t.rollback();
        }
        catch (Throwable exc) {
          if (isLoggingError()) logError(MessageFormat.format(Constants.ERROR_EXPIRING_TRANSACTION, "" + t), exc);
          // keep going
        }
      }
    }
  }
  
  // ------------------------------------
  /**
   * Returns an array of transactions currently in the list.
   */
  synchronized TransactionImpl[] getTransactionList() {
    int count = getTransactionCount();
    TransactionImpl[] ret = new TransactionImpl[count];
    TransactionImpl t = mHead.getNext();
    // Bounded by both the count and the tail sentinel, so the array is never overrun. Slots beyond
    // the nodes reached stay null.
    for (int i = 0; t != mTail && i < count; i++, t = t.getNext()) {
      ret[i] = t;
    }
    return ret;
  }

  // -----------------------------------------------
  /**
   * Inserts the specified transaction at the front of the linked list.
   */
  synchronized void insertTransactionIntoList(TransactionImpl pTransaction) 
  {
    // Inserts at the front. The new node's own links must be set before the neighbours are pointed
    // at it, because getPrev() and getNext() are then used to reach those neighbours.
    pTransaction.setPrev(mHead);
    pTransaction.setNext(mHead.getNext());
    
    pTransaction.getPrev().setNext(pTransaction);
    pTransaction.getNext().setPrev(pTransaction);

    // Add to map
    if (mTrackCreationStackTraces) {
      // The Throwable is created only to capture the stack at the time of insertion. It is never
      // thrown.
      mTransactionToThreadAndThrowable.put(pTransaction, new Pair(Thread.currentThread(), new Throwable()));
    }
    
    mTransactionCount++;
  }

  // -----------------------------------------------
  /**
   * Removes the specified transaction from the linked list.
   */
  synchronized void removeTransactionFromList(TransactionImpl pTransaction)
  {
    // A transaction that was already removed has no prev/next; return gracefully
    if ( (pTransaction.getPrev() == null) ||
         (pTransaction.getNext() == null)
       )
      return;
    
    // The null-link guard above makes a second removal a no-op, so mTransactionCount is never
    // decremented twice for one transaction.
    pTransaction.getPrev().setNext(pTransaction.getNext());
    pTransaction.getNext().setPrev(pTransaction.getPrev());
    
    // Clearing the links is what lets a later call for the same transaction hit the guard and
    // return.
    pTransaction.setNext(null);
    pTransaction.setPrev(null);

    mTransactionCount--;

    // Remove from map
    if (mTrackCreationStackTraces) {
      mTransactionToThreadAndThrowable.remove(pTransaction);
    }
  }

  // -----------------------------------------------
  /**
   * Writes the specified long value into the specified byte array at the specified position.
   */
  public static int writeLongToByteArray(long pValue, byte[] pArray, int pIndex)
  {
    // Writes big-endian, most significant byte first. The array needs 8 free bytes from pIndex, or
    // an ArrayIndexOutOfBoundsException is thrown partway through. Returns pIndex + 8, so calls
    // can be chained.
    pArray[pIndex++] = (byte)(( pValue >>> 56 ) & 0x00000000000000FFL);
    pArray[pIndex++] = (byte)(( pValue >>> 48 ) & 0x00000000000000FFL);
    pArray[pIndex++] = (byte)(( pValue >>> 40 ) & 0x00000000000000FFL);
    pArray[pIndex++] = (byte)(( pValue >>> 32 ) & 0x00000000000000FFL);
    pArray[pIndex++] = (byte)(( pValue >>> 24 ) & 0x00000000000000FFL);
    pArray[pIndex++] = (byte)(( pValue >>> 16 ) & 0x00000000000000FFL);
    pArray[pIndex++] = (byte)(( pValue >>> 8 ) & 0x00000000000000FFL);
    pArray[pIndex++] = (byte)((pValue >>> 0 ) & 0x00000000000000FFL);
    return pIndex;
  }

  // -----------------------------------------------
  /**
   * Generates the Id counter for the next transaction.
   */
  long generateTransactionIdCounter() {
    // The read and the increment happen under one lock so no two transactions get the same
    // counter. The value before the increment is returned, so the first transaction gets 0.
    synchronized (mIdGenerationSynchronizer) {
      long ret = mTransactionIdCounter;
      mTransactionIdCounter++;
      return ret;
    }
  }

  // -----------------------------------------------
  /**
   * Generates a global Id for the next transaction.
   */
  byte[] generateTransactionId(long pTransactionIdCounter) {
    long creationTime = System.currentTimeMillis();
    // 24 bytes hold three big-endian longs: the 8-byte header (manager creation time), the
    // transaction creation time at offset 8, and the counter at offset 16. For example, counter 5
    // ends the id with bytes 00 00 00 00 00 00 00 05.
    byte[] ret = new byte[24];

    // Copy header
    System.arraycopy(mTransactionIdHeader, 0, ret, 0, mTransactionIdHeader.length);

    int index = mTransactionIdHeader.length;
    index = writeLongToByteArray(creationTime, ret, index);
    index = writeLongToByteArray(pTransactionIdCounter, ret, index);

    return ret;
  }
  
  // ------------------------------------
  public void begin()
    throws NotSupportedException, 
           SystemException 
  {    
    // Checked before an id counter is taken, so a rejected begin consumes no counter.
    checkForNestedTransaction();
    
    Thread currentThread = Thread.currentThread();
    long creationTime = System.currentTimeMillis();
    long expirationTime = calculateExpirationTime(creationTime, getTransactionTimeoutForCurrentThread());
    long transactionIdCounter = generateTransactionIdCounter();
    byte[] transactionId = generateTransactionId(transactionIdCounter);
    // The current thread is passed twice, once for each of two thread arguments of the
    // constructor.
    TransactionImpl t = new TransactionImpl(this, currentThread, currentThread, creationTime, expirationTime, transactionId, transactionIdCounter);
    addCreatedTransaction(currentThread, t);
    
    // update stats and send an event
    incrementTransactionBeginCount();
   
    if (isLoggingDebug())
      logDebug("Created " + t + " for thread " + currentThread);
  }
  
  // ------------------------------------
  public void commit()
    throws RollbackException, 
           HeuristicMixedException, 
           HeuristicRollbackException,
           SecurityException,
           IllegalStateException,
           SystemException 
  {
    // Commit the transaction in this thread
    checkCurrentTransaction().commit();
    
    // send event
    if (mTransactionManagerListeners != null) {
      sendTransactionManagerEvent(new TransactionManagerEvent(this, TransactionManagerEvent.EventType.COMMIT));
    }
  }
  
  // ------------------------------------
  public int getStatus()
    throws SystemException 
  {
    Transaction t = getTransaction();
    // With no transaction on this thread, the JTA constant STATUS_NO_TRANSACTION is reported and
    // no exception is thrown.
    return ( (t == null) ? Status.STATUS_NO_TRANSACTION : t.getStatus() );
  }
  
  // ------------------------------------
  public Transaction getTransaction()
    throws SystemException 
  {
    return getCurrentTransaction();
  }
  
  // ------------------------------------
  public void resume( Transaction pTransaction )
    throws InvalidTransactionException,
           IllegalStateException,
           SystemException 
  {
    checkForValidTransaction(pTransaction);
    // The transaction is validated before the thread is checked, so a foreign transaction reports
    // InvalidTransactionException even when the thread already has one. The manager's bookkeeping
    // is done before the transaction's own resume.
    checkForExistingTransaction();
    resumeTransaction( Thread.currentThread(), (TransactionImpl) pTransaction );
    ((TransactionImpl)pTransaction).resumeTransaction();

    // update stats and send an event
    incrementTransactionResumeCount();
    
    if (isLoggingDebug())
      logDebug("Resumed " + pTransaction + " for thread " + Thread.currentThread());
  }
  
  // ------------------------------------
  public void rollback()
    throws IllegalStateException,
           SecurityException,
           SystemException 
  {
    checkCurrentTransaction().rollback();
    
    // send event
    if (mTransactionManagerListeners != null) {
      sendTransactionManagerEvent(new TransactionManagerEvent(this, TransactionManagerEvent.EventType.ROLLBACK));
    }
  }
  
  // ------------------------------------
  public void setRollbackOnly()
    throws IllegalStateException,
           SystemException 
  {
    checkCurrentTransaction().setRollbackOnly();
  }

  // ------------------------------------
  public void setTransactionTimeout(int pSeconds)
    throws SystemException 
  {
    setTransactionTimeout( Thread.currentThread(), pSeconds );
  }

  // ------------------------------------
  public Transaction suspend()
    throws SystemException 
  {
    TransactionImpl t = getCurrentTransaction();
    if (t == null) {
      // Suspending with no current transaction returns null and changes nothing.
      return null;
    } else {
      // The thread association is cleared before the transaction is told it is suspended.
      suspendTransaction(Thread.currentThread(), t);
      t.suspendTransaction();
      
      // update stats and send an event
      incrementTransactionSuspendCount();
      
      if (isLoggingDebug())
        logDebug("Suspended " + t + " from thread " + Thread.currentThread());
      
      return t;
    }
  }

  //-------------------------------------
  /**
   * Called periodically by the Scheduler for this Service and will remove the
   * Threads that are no longer alive from the list of Threads with timeouts,
   * then expire timed-out transactions.
   */
  public void performScheduledTask( Scheduler pScheduler, ScheduledJob pJob) 
  {
    // Ended threads are dropped first, then expired transactions are rolled back.
    removeEndedTimeoutThreads();
    expireTransactions();
  }
  
  public synchronized void doStartService() 
    throws ServiceException
  {
    // Set up DTM URL service
    ServletUtil.setUserTransactionURL( "dynamo:/atg/dynamo/transaction/UserTransaction" );

    // Resolve Component scheduler
    String schedulerName = getThreadTimeoutCheckScheduleString();
    // A Scheduler set directly takes precedence, and the name is resolved only when none is set. A
    // name that resolves to nothing leaves the scheduler unset.
    if (getThreadTimeoutCheckScheduler() == null && schedulerName != null && !schedulerName.equals("")) {
      Scheduler scheduler = (Scheduler)getNucleus().resolveName(schedulerName);
      if (scheduler != null) {
        setThreadTimeoutCheckScheduler(scheduler);
      }
    }
    
    // Both a scheduler and a schedule are needed. Otherwise no job is added and -1 marks that none
    // exists.
    if (getThreadTimeoutCheckScheduler() == null || getThreadTimeoutCheckSchedule() == null) {
      mScheduledJobId = -1;
    } else {
      ScheduledJob job = new ScheduledJob("transactionManagerThreadTimeoutCheck", "Removes Threads associated with timeouts that are no longer alive", getAbsoluteName(), getThreadTimeoutCheckSchedule(), this, ScheduledJob.REUSED_THREAD, false);
      mScheduledJobId = getThreadTimeoutCheckScheduler().addScheduledJob( job );
    }
  }

  public synchronized void doStopService() 
  {
    // -1 means no job was added, so there is nothing to remove. The id is reset so a repeated stop
    // does nothing.
    if (getThreadTimeoutCheckScheduler() != null && mScheduledJobId != -1) {
      getThreadTimeoutCheckScheduler().removeScheduledJob(mScheduledJobId);
      mScheduledJobId = -1;
    }
  }
  
  // -------------------------------------
  /**
   * Dump all tracked Transactions to log.
   */
  public void dumpAllTransactions() {
    dumpAllTransactions(false);
  }

  public void dumpAllTransactionsWithStackTraces() {
    dumpAllTransactions(true);
  }

  public void dumpAllTransactions(boolean pDumpStackTraces) {

    // The dump is only possible while tracking is on, because the map is filled only then. The
    // entries are logged at error level.
    if (!mTrackCreationStackTraces) {
      logDebug("Currently not tracking creation stack traces.");
    } else {
      // Locking the Hashtable's own monitor keeps the enumeration consistent with its synchronized
      // put and remove.
      synchronized (mTransactionToThreadAndThrowable) {                
        int i=0;
        // dump tracked transactions
        for (Enumeration e=mTransactionToThreadAndThrowable.keys(); e.hasMoreElements(); i++) {            
          Transaction transaction = (Transaction)e.nextElement();
          Pair pair = (Pair)mTransactionToThreadAndThrowable.get(transaction);
          logError("Transaction #" + i + "=" + transaction + ", thread=" + pair.getCar());
          
          if (pDumpStackTraces) {
            Throwable throwable = (Throwable)pair.getCdr();
            logError(throwable);
          }
        }
      }
    }
  }
}
