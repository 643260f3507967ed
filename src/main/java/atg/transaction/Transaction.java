package atg.transaction;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.RollbackException;

/**
 * A light transaction bound to the thread that began it, for work that is
 * not under a JTA transaction manager.  Resources register with the
 * transaction and are committed (after a prepare vote) or aborted
 * together when the transaction ends; the thread then has no current
 * transaction until one is begun again.
 */
public class Transaction {

  /** The transaction of each thread */
  static final ThreadLocal<Transaction> sCurrent = new ThreadLocal<Transaction>();

  /** Numbers transactions, for their names */
  static int sCount;

  /** The registered resources, in order of registration */
  List<TransactionResource> mResources = new ArrayList<TransactionResource>();

  /** The name of this transaction */
  String mName;

  /** True once the transaction has committed or rolled back */
  boolean mCompleted;

  //-------------------------------------
  Transaction() {
    // The counter is shared by all threads, so it is raised under the class lock. Each transaction
    // gets a distinct name: Transaction1, Transaction2 and so on.
    synchronized (Transaction.class) {
      mName = "Transaction" + (++sCount);
    }
  }

  //-------------------------------------
  /**
   * Returns the transaction of the current thread, or null if it has none.
   */
  public static Transaction current() {
    return sCurrent.get();
  }

  /**
   * Returns the transaction of the current thread, beginning one if it
   * has none.
   */
  public static Transaction currentOrCreate() {
    Transaction ret = sCurrent.get();
    if (ret == null) {
      ret = new Transaction();
      sCurrent.set(ret);
    }
    return ret;
  }

  //-------------------------------------
  /**
   * Registers a resource with this transaction.  A resource registered
   * twice takes part once.
   *
   * @exception IllegalStateException if the transaction has ended
   */
  public synchronized void registerResource(TransactionResource pResource) {
    if (mCompleted)
      throw new IllegalStateException(mName + " has already completed");
    // Membership is tested with equals, so a resource registered twice is prepared, committed or
    // aborted only once.
    if (!mResources.contains(pResource))
      mResources.add(pResource);
  }

  /** Returns the number of registered resources */
  public synchronized int getResourceCount() {
    return mResources.size();
  }

  //-------------------------------------
  /**
   * Commits the transaction: every resource is asked to prepare, then, if
   * none voted to abort, each is committed in order of registration.  If a
   * resource votes to abort, all are aborted; if a resource's commit fails,
   * the resources not yet committed are aborted.  Either way the
   * RollbackException is thrown.  The thread's transaction ends in all
   * cases.
   *
   * @exception IllegalStateException if the transaction has ended
   */
  public void commit() throws RollbackException {
    // end() runs before any resource is called. Even if a prepare or commit throws, the
    // transaction has ended and left the thread, and a second commit or rollback throws
    // IllegalStateException.
    TransactionResource[] resources = end();
    int[] votes = new int[resources.length];
    for (int i = 0; i < resources.length; i++) {
      votes[i] = resources[i].prepare();
      if (votes[i] == TransactionResource.PREPARE_ABORT) {
        // Every resource is aborted from the first, including those that already voted OK and
        // those not yet asked to prepare.
        abortAll(resources, 0);
        throw new RollbackException(mName + " rolled back: a resource did not prepare");
      }
    }
    for (int i = 0; i < resources.length; i++) {
      // A resource that voted read-only is not committed.
      if (votes[i] == TransactionResource.PREPARE_READ_ONLY)
        continue;
      try {
        resources[i].commit();
      }
      catch (RollbackException exc) {
        // Resources before i are already committed and are not undone. Resource i reported its own
        // rollback. Every resource after it, read-only ones included, is aborted.
        abortAll(resources, i + 1);
        throw exc;
      }
    }
  }

  /**
   * Rolls back the transaction: every resource is aborted.  The thread's
   * transaction ends.
   *
   * @exception IllegalStateException if the transaction has ended
   */
  public void rollback() {
    abortAll(end(), 0);
  }

  /** Returns true once the transaction has committed or rolled back */
  public synchronized boolean isCompleted() {
    return mCompleted;
  }

  //-------------------------------------
  /** Marks the transaction ended and returns its resources */
  synchronized TransactionResource[] end() {
    if (mCompleted)
      throw new IllegalStateException(mName + " has already completed");
    mCompleted = true;
    // The thread's slot is cleared only if it still holds this transaction. Ending it from another
    // thread leaves that thread's transaction alone.
    if (sCurrent.get() == this)
      sCurrent.remove();
    // This is a copy, so resources are called outside the lock.
    return mResources.toArray(new TransactionResource[mResources.size()]);
  }

  void abortAll(TransactionResource[] pResources, int pFrom) {
    for (int i = pFrom; i < pResources.length; i++)
      pResources[i].abort();
  }

  public String toString() {
    return mName;
  }
}
