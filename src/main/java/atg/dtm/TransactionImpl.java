package atg.dtm;

import java.text.MessageFormat;
import java.util.Vector;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

/**
 * This is an internal implementation class.  It shouldn't be used directly by any code outside
 * of this package.  Code outside of this package should program directly to the JTA APIs.
 *
 * This class contains information about a running transaction.
 **/
class TransactionImpl
  implements Transaction
{
  //-----------------
  // STATIC VARIABLES
  //-----------------

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dtm/TransactionImpl.java#2 $$Change: 878943 $";

  //--------------------
  // MEMBER VARIABLES
  //--------------------

  // Status field
  int mStatus;

  // Transactions can be marked as rollback only.
  boolean mRollbackOnly;

  // List of synchronizations
  Vector mSynchronizations = null;

  // List of branches.
  Vector mBranches = null;

  // Counter used to generate branch ids.
  long mBranchIdCounter = 0;

  // There is a bug here.  If beforeCompletion callbacks are invoked
  // by rollback(), and then some more synchronizations are
  // registered, and then someone calls commit(), then those
  // synchronizations would not get called.  Well, actually that's a
  // whole new issue.  The current semantics are that we never call
  // beforeCompletion after the transaction is marked for rollback,
  // and once we invoke beforeCompletion callbacks we never invoke
  // them again.
  boolean mSynchronizationsBeforeCompletionCalled = false;

  //-------------------------------------
  // Debugging information for a transaction.

  // Transaction manager that created me.
  TransactionManagerImpl mTransactionManager;

  // Thread that created me.
  Thread mCreatingThread;

  // Thread that is currently calling into the TransactionManagerImpl.
  Thread mCurrentThread;

  // Time, in system time ms, when this transaction was created.
  long mCreationTime;

  // Time, in system time ms, when this transaction expires.
  long mExpirationTime;

  // Bytes that describe the transaction id.
  byte[] mTransactionId;

  // Transaction number just counts how many transactions have been
  // generated, it is only supplied for printing purposes.
  long mTransactionNumber;

  //-------------------------------------
  /** 
   * Transaction managed by the TransactionManagerImpl are stored in a
   * doubly linked list inside TransactionManager.  This is how the
   * next pointer gets hold of the next element in that list.
   **/  
  TransactionImpl mNext;

  //-------------------------------------
  /** 
   * Transaction managed by the TransactionManagerImpl are stored in a
   * doubly linked list inside TransactionManager.  This is how the
   * prev pointer gets hold of the previous element in that list.
   **/  
  TransactionImpl mPrev;

  //-------------------------------------
  // Standard getters and setters

  public TransactionManagerImpl getTransactionManager() {
    return mTransactionManager;
  }
  public void setTransactionManager(TransactionManagerImpl pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  public Thread getCreatingThread() { return mCreatingThread; }
  public void setCreatingThread(Thread pCreatingThread) { mCreatingThread = pCreatingThread; }

  public Thread getCurrentThread() { return mCurrentThread; }
  public void setCurrentThread(Thread pCurrentThread) { mCurrentThread = pCurrentThread; }

  public long getCreationTime() { return mCreationTime; }
  public void setCreationTime(long pCreationTime) { mCreationTime = pCreationTime; }

  public long getExpirationTime() { return mExpirationTime; }
  public void setExpirationTime(long pExpirationTime) { mExpirationTime = pExpirationTime; }

  public byte[] getTransactionId() { return mTransactionId; }
  public void setTransactionId(byte[] pTransactionId) { mTransactionId = pTransactionId; }

  public long getTransactionNumber() { return mTransactionNumber; }

  public TransactionImpl getNext() { return mNext; }
  public void setNext(TransactionImpl pNext) { mNext = pNext; }

  public TransactionImpl getPrev() { return mPrev; }
  public void setPrev(TransactionImpl pPrev) { mPrev = pPrev; }

  //-------------------------------------
  /**
   * Default constructor.
   **/
  public TransactionImpl() {

  } // end constructor


  //--------------------
  /**
   * Manager constructor.
   *
   * @param pTransactionManager The TransactionManager this is installed into
   * @param pCreatingThread The thread that created this transaction
   * @param pCurrentThread The thread currently using this transaction
   * @param pCreationTime system time (ms) when this transaction was created
   * @param pExpirationTime system time (ms) when this transaction will expire
   * @param pTransactionId opaque (probably) unique identifier for this transaction
   * @param pTransactionNumber sequential unique identifier for this transaction in this JVM (just for printing purposes)
  **/
  public TransactionImpl(TransactionManagerImpl pTransactionManager,
                         Thread pCreatingThread,
                         Thread pCurrentThread,
                         long pCreationTime,
                         long pExpirationTime,
                         byte[] pTransactionId,
                         long pTransactionNumber) {

    mTransactionManager = pTransactionManager;
    mCreatingThread = pCreatingThread;
    mCurrentThread = pCurrentThread;
    mCreationTime = pCreationTime;
    mExpirationTime = pExpirationTime;
    mTransactionId = pTransactionId;
    mTransactionNumber = pTransactionNumber;
    mStatus = Status.STATUS_ACTIVE;
    mRollbackOnly = false;

  } // end constructor

  //--------------------
  /**
   * Return true if this transaction contains this XAResource.
   **/
  boolean containsResource(XAResource pResource) {
    for (int i = 0; (mBranches != null) && (i < mBranches.size()); i++) {
      Branch branch = (Branch) mBranches.elementAt(i);
      if (branch.containsXAResource(pResource))
        return true;
    }
    return false;
  } // end containsResource

  //--------------------
  /**
   * Look for a branch in this transaction that has the same RM as
   * this XAResource.
   **/
  Branch findSameRMBranch(XAResource pResource) throws XAException {
    for (int i = 0; (mBranches != null) && (i < mBranches.size()); i++) {
      Branch branch = (Branch) mBranches.elementAt(i);
      if (branch.getXAResource().isSameRM(pResource))
        return branch;
    }
    return null;
  } // end findSameRMBranch

  //--------------------
  /**
   * Look for the branch that directly references this XAResource.
   **/
  Branch findBranch(XAResource pResource) throws XAException {
    for (int i = 0; (mBranches != null) && (i < mBranches.size()); i++) {
      Branch branch = (Branch) mBranches.elementAt(i);
      if (branch.containsXAResource(pResource))
        return branch;
    }
    return null;
  } // end findBranch

  //--------------------
  /**
   * Generate an opaque identifier for a branch.
   **/
  byte[] generateBranchId() {
    byte[] transactionId = getTransactionId();
    int tidLen = transactionId.length;
    // The branch id is the transaction id followed by an 8-byte counter, so a 16-byte transaction
    // id gives a 24-byte branch id, and branches 0, 1, 2 of one transaction differ only in their
    // last 8 bytes.
    byte[] ret = new byte[tidLen + 8];
    long id = 0;
    // The counter is read and bumped under the lock so two threads enlisting at once never get the
    // same branch id.
    synchronized (this) {
      id = mBranchIdCounter;
      mBranchIdCounter += 1;
    }
    System.arraycopy(transactionId, 0, ret, 0, tidLen);
    TransactionManagerImpl.writeLongToByteArray(id, ret, tidLen);
    return ret;
  } // end generateBranchId


  //--------------------
  /**
   * Generate an opaque identifier for a Xid.
   **/
  XidImpl generateXidImpl() {
    return new XidImpl(getTransactionId(), generateBranchId());
  } // end generateXidImpl()


  //--------------------
  /**
   * This is called just before rollback or commit, it gives the
   * Synchronizations a chance to do something with the current
   * transaction.  The callbacks are skipped once the transaction is
   * marked rollback only, and they are only ever run once.
   **/
  void callSynchronizationsBeforeCompletion() {
    // Callbacks run at most once per transaction, so a later commit or rollback after a first call
    // does not repeat them, and synchronizations registered after that point never see
    // beforeCompletion.
    if (mSynchronizationsBeforeCompletionCalled)
      return;
    // No beforeCompletion callback runs once the transaction is rollback only, including when an
    // earlier callback in this same loop failed and marked it.
    if (mRollbackOnly)
      return;

    for (int i = 0; (mSynchronizations != null) && (i < mSynchronizations.size()); i++) {
      Synchronization s = (Synchronization) mSynchronizations.elementAt(i);
      try {
        s.beforeCompletion();
      } catch (Throwable exc) {
        mTransactionManager.logError(MessageFormat.format(Constants.ERROR_IN_SYNCHRONIZATION_BEFORE_COMPLETION, "" + toString()),
                                     exc);
        // A failing callback does not stop the loop; it marks the transaction rollback only, which
        // commit then sees as STATUS_MARKED_ROLLBACK and turns into a rollback.
        setRollbackOnly();
      }
    }

    // The flag is set only after the whole loop, so if a callback throws an Error past the catch
    // it is not reached; every Throwable is caught here, so in practice it is always set.
    mSynchronizationsBeforeCompletionCalled = true;
  } // end callSynchronizationsBeforeCompletion

  //--------------------
  /**
   * This is called just after rollback or commit, it gives the
   * Synchronizations a chance to do something with the current
   * transaction.
   **/
  void callSynchronizationsAfterCompletion(int pStatus) {
    for (int i = 0; (mSynchronizations != null) && (i < mSynchronizations.size()); i++) {
      Synchronization s = (Synchronization) mSynchronizations.elementAt(i);
      try {
        // pStatus is passed as given; callers pass mStatus, which after rollback is already
        // STATUS_ROLLEDBACK at this point.
        s.afterCompletion(pStatus);
      } catch (Throwable exc) {
        // Failures in afterCompletion are only logged; the outcome is already decided and every
        // remaining synchronization still gets its call.
        if (mTransactionManager.isLoggingError())
          mTransactionManager.logError(MessageFormat.format(Constants.ERROR_IN_SYNCHRONIZATION_AFTER_COMPLETION, "" + toString()),
                                       exc);
      }
    }
  } // end callSynchronizationAfterCompletion


  //--------------------
  /**
   * Return string associated with this XAException.
   * @param pException thrown XAException
   **/
  String getXAExceptionDescription(XAException pException) {
    // Maps an XA error code to a message constant for log and exception text; codes not listed
    // fall to a generic message that includes the raw number.
    switch (pException.errorCode) {
    case XAException.XAER_RMERR:
      return Constants.XAEXCEPTION_XAER_RMERR;
    case XAException.XAER_NOTA:
      return Constants.XAEXCEPTION_XAER_NOTA;
    case XAException.XAER_INVAL:
      return Constants.XAEXCEPTION_XAER_INVAL;
    case XAException.XAER_PROTO:
      return Constants.XAEXCEPTION_XAER_PROTO;
    case XAException.XAER_RMFAIL:
      return Constants.XAEXCEPTION_XAER_RMFAIL;
    case XAException.XAER_DUPID:
      return Constants.XAEXCEPTION_XAER_DUPID;
    case XAException.XAER_OUTSIDE:
      return Constants.XAEXCEPTION_XAER_OUTSIDE;
    case XAException.XA_RBROLLBACK:
      return Constants.XAEXCEPTION_XA_RBROLLBACK;
    case XAException.XA_RBCOMMFAIL:
      return Constants.XAEXCEPTION_XA_RBCOMMFAIL;
    case XAException.XA_RBDEADLOCK:
      return Constants.XAEXCEPTION_XA_RBDEADLOCK;
    case XAException.XA_RBINTEGRITY:
      return Constants.XAEXCEPTION_XA_RBINTEGRITY;
    case XAException.XA_RBOTHER:
      return Constants.XAEXCEPTION_XA_RBOTHER;
    case XAException.XA_RBPROTO:
      return Constants.XAEXCEPTION_XA_RBPROTO;
    case XAException.XA_RBTIMEOUT:
      return Constants.XAEXCEPTION_XA_RBTIMEOUT;
    case XAException.XA_RBTRANSIENT:
      return Constants.XAEXCEPTION_XA_RBTRANSIENT;
    case XAException.XA_NOMIGRATE:
      return Constants.XAEXCEPTION_XA_NOMIGRATE;
    case XAException.XA_HEURHAZ:
      return Constants.XAEXCEPTION_XA_HEURHAZ;
    case XAException.XA_HEURCOM:
      return Constants.XAEXCEPTION_XA_HEURCOM;
    case XAException.XA_HEURRB:
      return Constants.XAEXCEPTION_XA_HEURRB;
    case XAException.XA_HEURMIX:
      return Constants.XAEXCEPTION_XA_HEURMIX;
    case XAException.XA_RETRY:
      return Constants.XAEXCEPTION_XA_RETRY;
    case XAException.XA_RDONLY:
      return Constants.XAEXCEPTION_XA_RDONLY;
    case XAException.XAER_ASYNC:
      return Constants.XAEXCEPTION_XAER_ASYNC;
    default:
      return MessageFormat.format(Constants.XAEXCEPTION_UNKNOWN, "" + pException.errorCode);
    } // end switch

  } // end getXAExceptionDescription


  //--------------------
  /**
   * If we got an XAException while doing a commit, we must handle it
   * correctly.  Note that the JTA and XA specs are virtually
   * impossible to understand, and completely inconsistent with each
   * other, so this exception handling is seriously nasty.  We want to
   * parse all the possible rollback codes properly, some of which are
   * never supposed to happen at all (only under extraordinary
   * circumstances), and some of which have no relationship with what
   * we're doing (e.g. xid protocol errors).  Then there are other
   * error codes which have no counterpart in the JTA API and we can
   * only do a best guess of what exception to map them to.
   * @return false if the error code is XA_HEURCOM; every other code
   * results in an exception being thrown.
   **/
  boolean throwCommitXAException(XAException pException)
    throws RollbackException, HeuristicMixedException, HeuristicRollbackException
  {
    // The branches run in order: heuristic codes first, then the XA_RBBASE..XA_RBEND rollback
    // range, and anything else still becomes a RollbackException, so every code but XA_HEURCOM
    // throws.
    if (pException.errorCode == XAException.XA_HEURCOM) {
      // The heuristic complete exception.  If a resource is
      // heuristically complete, this means that it has already
      // committed the transaction, so we don't want to throw a
      // heuristic rollback, and since it's already behaved
      // unproperly in the XA protocol, we don't care much about this
      // path at all.
      return false;
    } else if ((pException.errorCode == XAException.XA_HEURHAZ) ||
               (pException.errorCode == XAException.XA_HEURMIX)) {
      // Definite heuristic mixed exception.
      throw new HeuristicMixedException
        (MessageFormat.format(Constants.COMMIT_HEUR_MIX_EXCEPTION, "" + toString(), "" + getXAExceptionDescription(pException)));
    } else if (pException.errorCode == XAException.XA_HEURRB) {
      // Definite heuristic rollback exception
      throw new HeuristicRollbackException
        (MessageFormat.format(Constants.COMMIT_HEUR_RB_EXCEPTION, "" + toString(), "" + getXAExceptionDescription(pException)));
    } else if ((pException.errorCode >= XAException.XA_RBBASE) &&
               (pException.errorCode <= XAException.XA_RBEND)) {
      // This is a definite rollback exception.
      throw new RollbackException
        (MessageFormat.format(Constants.COMMIT_ROLLBACK_EXCEPTION, "" + toString(), "" + getXAExceptionDescription(pException)));
    } else {
      // Codes outside the known groups, such as XAER_RMFAIL or XAER_PROTO, are reported as a
      // rollback with a different message.
      throw new RollbackException
        (MessageFormat.format(Constants.COMMIT_OTHER_EXCEPTION, "" + toString(), "" + getXAExceptionDescription(pException)));
    }
  } // end throwCommitXAException

  //--------------------
  /**
   * Called to commit when there is only one branch in the transaction.
   * Possible return statuses here are: committed, rolledback

   * Note that in this (one phase protocol) we haven't actually told
   * anyone yet that anything is going to happen, so that keeps this
   * method a lot simpler.
   **/
  void commitOnePhase()
    throws RollbackException, HeuristicMixedException, HeuristicRollbackException {
    // Callers reach this only with exactly one branch, so element 0 always exists.
    Branch branch = (Branch) mBranches.elementAt(0);
    XAResource resource = branch.getXAResource();

    mStatus = Status.STATUS_COMMITTING;

    boolean success = false;

    try {
      // onePhase is true, so the resource decides commit or rollback itself with no prior prepare.
      resource.commit(branch.getXid(), true);
      success = true;
    } catch (XAException exc) {
      // If we got this exception, it definitely means that the
      // transaction was rolled back, so since the commit protocol is
      // not actually working at all, try to do the best we can.
      if (!throwCommitXAException(exc))
        // This only returns false when we get an XA_HEURCOM, which
        // actually means that we're committed.
        success = true;
    } catch (RuntimeException exc) {
      // If we caught a runtime exception then it's a bug in the
      // resource, but we'll try to do the best we can.
      if (mTransactionManager != null)
        mTransactionManager.logError("resource " + resource + " commit threw exception " + exc, exc);
      // A runtime exception from the resource is logged; the transaction is recorded as rolled
      // back and the caller gets a RollbackException.
      success = false;
      throw new RollbackException("resource " + resource + " commit threw exception " + exc);
    } finally {
      // The finally sets the final status on every path, including when throwCommitXAException
      // throws, so the status is never left at STATUS_COMMITTING.
      if (success)
        mStatus = Status.STATUS_COMMITTED;
      else
        mStatus = Status.STATUS_ROLLEDBACK;
    } // end try/catch
  } // end commitOnePhase

  //--------------------
  /**
   * This is the spicy salsa of the TransactionManager.  This is
   * called when we've got more than one branch and we have to try the
   * two phase dance.  There are one million things that can go wrong
   * in commitTwoPhases... you might actually have to go look at the
   * XA and JTA specs.  There is a certain very precise order to
   * things, and we need to make sure we get there.
   **/
  void commitTwoPhases()
    throws RollbackException, HeuristicMixedException, HeuristicRollbackException
  {
    int i;
    XAResource resource = null;

    // Status moves PREPARING, then ROLLING_BACK and ROLLEDBACK on failure, or PREPARED, COMMITTING
    // and COMMITTED on success.
    mStatus = Status.STATUS_PREPARING;

    // This try/catch ensures that even if prepare throws some other
    // kind of runtime exception, we should still be able to rollback
    // and recover.
    try {

      // Step 1 prepare.  We do all our prepares before telling anyone
      // else that we're planning to commit.
      for (i = 0; (mBranches != null) && (i < mBranches.size()); i++) {
        Branch branch = (Branch) mBranches.elementAt(i);
        resource = branch.getXAResource();
        // Every branch is prepared before any commit, so a failure here can still roll all
        // branches back; resource keeps the last one tried so the log names the failing one.
        branch.setPrepareResult(resource.prepare(branch.getXid()));
      }

    } catch (RuntimeException exc) {
      // This is a resource that is throwing a runtime exception in
      // its prepare.  At this point we need to rollback the
      // transaction anyway, this is a pretty straight forward
      // rollback code.

      if (mTransactionManager != null) {
        // Unlike the XAException path below, this path checks for a null manager before logging.
        mTransactionManager.logError("resource " + resource + " prepare threw exception " + exc, exc);
      }

      // We know the transaction is dead at this point.
      mStatus = Status.STATUS_ROLLING_BACK;

      // Every branch is rolled back, including ones that never got prepare; errors from each are
      // logged and the loop goes on to the next branch.
      try {
        for (i = 0; (mBranches != null) && (i < mBranches.size()); i++) {
          Branch branch = (Branch) mBranches.elementAt(i);
          resource = branch.getXAResource();
          try {
            resource.rollback(branch.getXid());
          } catch (RuntimeException exc2) {
            // If we got this runtime exception, that means that the
            // resource threw an exception in its rollback, so we
            // shouldn't report that to the user.
            if (mTransactionManager != null)
              mTransactionManager.logError(MessageFormat.format(Constants.EXCEPTION_DURING_COMMIT_ROLLBACK, "" + toString()),
                                           exc2);
          } catch (XAException exc2) {
            // If the rollback code is throwing an exception it doesn't
            // make much sense to do anything about it here, so just log
            // it.
            if (mTransactionManager.isLoggingError())
              mTransactionManager.logError(MessageFormat.format(Constants.EXCEPTION_DURING_COMMIT_ROLLBACK, "" + toString()),
                                           exc2);
          }
        }
      } finally {
        // The runtime exception is wrapped in a new XAException whose error code is left at its
        // default, so throwCommitXAException treats it as an unknown code and throws
        // RollbackException.
        mStatus = Status.STATUS_ROLLEDBACK;
        if (!throwCommitXAException(new XAException(exc.toString())))
          if (mTransactionManager.isLoggingError())
            mTransactionManager.logError(exc);
      }

    } catch (XAException exc) {
      // This is the case where we got a definite XAException from
      // prepare probably meaning that we're going to end up rolling
      // back.  When we got this exception, the transaction
      // definitely did not commit, though in the special case that
      // the exception is XAException.XA_HEURCOM we could go forward
      // with the commit.  In general this path just looks like a
      // transaction that has rolled back.

      mStatus = Status.STATUS_ROLLING_BACK;

      try {
        // Reset so a branch failing in rollback is not mistaken for the one that failed in
        // prepare.
        resource = null;
        for (i = 0; (mBranches != null) && (i < mBranches.size()); i++) {
          Branch branch = (Branch) mBranches.elementAt(i);
          resource = branch.getXAResource();
          try {
            resource.rollback(branch.getXid());
          } catch (RuntimeException exc2) {
            // If we got this runtime exception, that means that the
            // resource threw an exception in its rollback, so we
            // shouldn't report that to the user.
            if (mTransactionManager != null)
              mTransactionManager.logError(MessageFormat.format(Constants.EXCEPTION_DURING_COMMIT_ROLLBACK, "" + toString()),
                                           exc2);
          } catch (XAException exc2) {
            // If the rollback code is throwing an exception it doesn't
            // make much sense to do anything about it here, so just log
            // it.
            if (mTransactionManager.isLoggingError())
              mTransactionManager.logError(MessageFormat.format(Constants.EXCEPTION_DURING_COMMIT_ROLLBACK, "" + toString()),
                                           exc2);
          }
        }
      } finally {
        // Status is final before the exception is raised, so callers and afterCompletion see
        // ROLLEDBACK.
        mStatus = Status.STATUS_ROLLEDBACK;
        // Only XA_HEURCOM returns false here; in that case the error is logged and control falls
        // through into the commit phase below.
        if (!throwCommitXAException(exc))
          if (mTransactionManager.isLoggingError())
            mTransactionManager.logError(exc);
      }

    } // end try/catch

    // If we've successfully gotten this far down, we've prepared all
    // our branches, so the only reasonable thing for us to do now is
    // to do a commit on each branch.
    mStatus = Status.STATUS_PREPARED;

    // Step 2, commit every branch.
    mStatus = Status.STATUS_COMMITTING;

    // Reaching this line means every branch prepared without error.
    resource = null;
    // Branches that returned XA_RDONLY from prepare have nothing to commit and are skipped.
    for (i = 0; (mBranches != null) && (i < mBranches.size()); i++) {
      Branch branch = (Branch) mBranches.elementAt(i);
      resource = branch.getXAResource();
      // Only branches that voted XA_OK in prepare get a commit call.
      if (branch.getPrepareResult() == XAResource.XA_OK) {
        // A failure on any branch stops the loop; branches after it get no commit call and the
        // status stays STATUS_COMMITTING, while branches before it have already committed.
        try {
          // We're not doing a one phase, so commit with onePhase==false
          resource.commit(branch.getXid(), false);
        } catch (RuntimeException exc) {
          // If we got a runtime exception, then it's a bug in the resource.
          if (mTransactionManager != null)
            mTransactionManager.logError("resource " + resource + " commit threw exception " + exc, exc);
          // A runtime exception here is logged and rethrown as a RollbackException, even though
          // earlier branches may have committed.
          throw new RollbackException("An XAException was thrown in the commit phase of a two-phase commit, " +
                                      "which the current TransactionManager is unable to handle: " +
                                      exc);
        } catch (XAException exc) {
          // Every XAException from commit, including heuristic codes, becomes a RollbackException
          // here and is not logged.
          throw new RollbackException("An XAException was thrown in the commit phase of a two-phase commit, " +
                                      "which the current TransactionManager is unable to handle: " +
                                      exc);
        }
      }
    } // loop over branches

    mStatus = Status.STATUS_COMMITTED;
  } // end commitTwoPhases

  //--------------------
  /**
   * Called when this transaction is suspended.  This *might* be used
   * by an underlying XAResource that cares about that, but it
   * typically won't.
   **/
  public void suspendTransaction() {
    // Suspension is passed to every enlisted resource of every branch.
    for (int i = 0; (mBranches != null) && (i < mBranches.size()); i++) {
      Branch branch = (Branch) mBranches.elementAt(i);
      branch.suspendAllResources();
    }
  } // end suspendTransaction

  //--------------------
  /**
   * Called when this transaction is resumed.  This *might* be used
   * by an underlying XAResource that cares about that, but it
   * typically won't.
   **/
  public void resumeTransaction() {
    // Resumption is passed to every enlisted resource of every branch.
    for (int i = 0; (mBranches != null) && (i < mBranches.size()); i++) {
      Branch branch = (Branch) mBranches.elementAt(i);
      branch.resumeAllResources();
    }
  } // end resumeTransaction


  //--------------------
  /**
   * Commit this transaction.
   *
   * The method attempts to commit the transaction associated with the target transaction.  
   *
   * If the completion status is COMMITTED, then the newly committed data must be
   *   visible to subsequent processes and transactions to ensure data integrity.
   *
   * If the completion status is ROLLEDBACK, then the original data must be
   *   restored on all resources which were modified by this transaction.
   *
   * @exception javax.transaction.RollbackException - Thrown to indicate
   *   that the target transaction has been rolled back rather
   *   than committed.
   * @exception HeuristicMixedException - - Thrown to indicate that a
   *   heuristic decision was made and that some relevant updates have
   *   been committed while others have been rolled back.
   * @exception HeuristicRollbackException - Thrown to indicate that a
   *   heuristic decision was made and that all relevant updates have
   *   been rolled back.
   * @exception SecurityException - Thrown to indicate that the thread
   *   is not allowed to commit the transaction.
   * @exception IllegalStateException - Thrown if the transaction is
   *   not active.
   *
   * @exception SystemException - Thrown if the transaction manager
   *   encounters an unexpected error condition.
   *
   **/
  public void commit()
    throws RollbackException, HeuristicMixedException, HeuristicRollbackException, 
           SecurityException, SystemException
  {
    // Whether the transaction was already marked for rollback before
    // the synchronizations ran.
    boolean markedForRollback = mStatus == Status.STATUS_MARKED_ROLLBACK;
    // Synchronizations run first because a failing beforeCompletion can mark the transaction
    // rollback only, which the next check must see.
    callSynchronizationsBeforeCompletion();
    // This also catches a transaction that was already marked before the callbacks; rollback()
    // does the cleanup and afterCompletion calls, then the caller still gets a RollbackException.
    if (mStatus == Status.STATUS_MARKED_ROLLBACK) {
      // Unlike, prepare, commit *has* to throw a rollback exception
      // here.
      rollback();
      // rollback() has already removed the transaction from the manager, so the commit count below
      // is skipped on this path.
      throw new RollbackException(MessageFormat.format(Constants.ROLLBACK_ONLY, "" + toString()));
    }

    // Only an active transaction can be committed.
    if (mStatus != Status.STATUS_ACTIVE) {
      // A second commit, or a commit after rollback, ends here without calling afterCompletion
      // again.
      throw new IllegalStateException(MessageFormat.format(Constants.CANNOT_COMMIT_INACTIVE, "" + toString()));
    }

    try {

      // In the, usually simplest case, where there are no resources
      // at all in the transaction we succeed trivially.
      if ((mBranches == null) || (mBranches.size() == 0)) {
        // With no branches there is nothing to prepare or commit, so the status goes straight to
        // COMMITTED.
        mStatus = Status.STATUS_COMMITTED;
      } else if (mBranches.size() == 1) {
        // If we have exactly 1 branch, then well let the one phase
        // protocol do the magic.
        commitOnePhase();
      } else {
        // There are at least two branches in the transaction so we
        // definitely need two phase commit.
        commitTwoPhases();
      } // end checks for number of branches

    } finally {
      // Removal from the manager and afterCompletion run even when commitOnePhase or
      // commitTwoPhases throws.
      try {
        // Removal comes before afterCompletion so callbacks no longer find this transaction
        // registered with the manager.
        mTransactionManager.removeTransaction(this);
      } finally {
        // The nested finally calls synchronizations even if removeTransaction throws, and passes
        // whatever status the commit reached.
        callSynchronizationsAfterCompletion(mStatus);
      }
    } // end try/finally

    // Reached only when commit did not throw.
    mTransactionManager.incrementTransactionCommitCount();

    if (mTransactionManager.isLoggingDebug())
      mTransactionManager.logDebug("Committed " +
                                   this +
                                   " for thread " +
                                   Thread.currentThread());

  } // end commit

  //--------------------
  /**
   *   Disassociate a resource from a transaction.
   *
   * @param: pResource - the resource to be disassociated with the
   *   target transaction
   * @param: pFlag - one of the values of TMSUCCESS,  TMSUSPEND, or TMFAIL.
   *
   * @return true if the resource was delisted; false if the resource was not
   *   delisted but the transaction should resume normally
   *
   * @exception IllegalStateException - Thrown if the target transaction is
   *   neither active nor marked for rollback.
   *
   * @exception SystemException - Thrown if the transaction manager
   *   encounters an unexpected error condition.
  **/
  public synchronized boolean delistResource(XAResource pResource, int pFlag)
    throws IllegalStateException, SystemException
  {
    // Delisting is allowed on a transaction marked rollback only, unlike enlisting.
    if ((mStatus != Status.STATUS_ACTIVE) && (mStatus != Status.STATUS_MARKED_ROLLBACK))
      throw new IllegalStateException(MessageFormat.format(Constants.CANNOT_DELIST_INACTIVE, "" + toString()));

    // Once a branch is found, we return true whether we fail or succeed.

    Branch branch = null;
    XidImpl xid = null;

    try {

      // A resource never enlisted here returns false without calling end on it.
      branch = findBranch(pResource);

      if (branch == null)
        return false;

      xid = branch.getXid();

      // The resource is removed from its branch before end is called, so it is gone even if end
      // fails.
      branch.removeXAResource(pResource);

      // Exceptions from end are logged only, and the method still returns true because a branch
      // was found.
      pResource.end(xid, pFlag);

    } catch (XAException exc) {
      // Log the exception.  We can't do anything about this exception
      // since delist has to return a boolean.
      if ((getTransactionManager() != null) && (getTransactionManager().isLoggingError()))
        getTransactionManager().logError(exc);
    } catch (RuntimeException exc) {
      // Log the exception.  We can't do anything about this exception
      // since delist has to return a boolean.
      if ((getTransactionManager() != null) && (getTransactionManager().isLoggingError()))
        getTransactionManager().logError(exc);
    } // end try/catch

    // true means the resource was found, not that end succeeded.
    return true;
  } // end delistResource

  //--------------------
  /**
   * Enlist a resource.
   *
   * @return true on success.
   *
   * @exception RollbackException - Thrown to indicate that
   *   the transaction has been marked for rollback only.
   * @exception IllegalStateException - Thrown if the 
   *   transaction is in the prepared, committed or rolledback state.
   * @exception SystemException - Thrown if the transaction manager
   *   encounters an unexpected error condition.
   *
   **/
  public synchronized boolean enlistResource(XAResource pResource)
    throws RollbackException, IllegalStateException, SystemException
  {
    int flags = 0;
    // The rollback-only check comes first so a marked transaction gets RollbackException rather
    // than IllegalStateException.
    if (mStatus == Status.STATUS_MARKED_ROLLBACK)
      throw new RollbackException(MessageFormat.format(Constants.CANNOT_ENLIST_ROLLBACK, "" + toString()));
    if (mStatus != Status.STATUS_ACTIVE)
      throw new IllegalStateException(MessageFormat.format(Constants.CANNOT_ENLIST_INACTIVE, "" + toString()));

    // If this resource is already enlisted, just return true.
    if (containsResource(pResource))
      return true;

    // Try to find a branch that is talking to the same resource
    // manager as this one.
    Branch branch = null;
    try {
      // An XAException from isSameRM is logged and treated as no match, so the resource gets a new
      // branch.
      branch = findSameRMBranch(pResource);
    } catch (XAException exc) {
      if ((getTransactionManager() != null) && (getTransactionManager().isLoggingError()))
        getTransactionManager().logError(exc);
    }

    if (branch == null) {
      // A new branch gets a fresh Xid with its own branch id and is started with TMNOFLAGS.
      branch = new Branch(getTransactionManager(),
                          this,
                          generateXidImpl(),
                          pResource);
      if (mBranches == null)
        mBranches = new Vector();
      mBranches.addElement(branch);
      // TMJOIN is used when an existing branch talks to the same resource manager, so this
      // resource shares that branch's Xid and one prepare and commit covers both.
      flags = XAResource.TMNOFLAGS;
    } else {
      // When we're doing a TMJOIN, the Xid must exactly match the
      // other resources enlisted in the transaction, since we know
      // that they're talking to the same resource manager the branch
      // is alright.  When we're doing a TMNOFLAGS to enlist, the branch
      // is new as well as the Xid.
      flags = XAResource.TMJOIN;
    }

    // Start the resource on that Xid.
    boolean started = false;
    try {
      // A failing start is logged; the resource is not added to the branch and the method
      // returns false.
      pResource.start(branch.getXid(), flags);
      started = true;
    } catch (XAException exc) {
      if ((getTransactionManager() != null) && (getTransactionManager().isLoggingError()))
        getTransactionManager().logError(exc);
    } catch (RuntimeException exc) {
      if ((getTransactionManager() != null) && (getTransactionManager().isLoggingError()))
        getTransactionManager().logError(exc);
    }

    if (!started) {
      if (flags == XAResource.TMNOFLAGS)
        mBranches.removeElement(branch);
      return false;
    }

    // Add this XAResource to this branch.
    branch.addXAResource(pResource);

    if (mTransactionManager.isLoggingDebug())
      mTransactionManager.logDebug("Enlisted resource " +
                                   pResource +
                                   " for " +
                                   this +
                                   " in thread " +
                                   Thread.currentThread());

    // True once the state checks pass and start succeeded.
    return true;
    
  } // end enlistResource

  //--------------------
  /**
   * Returns TransactionManager status of this transaction.
   *
   * @exception SystemException - Thrown if the transaction manager
   *   encounters an unexpected error condition.
   *
   **/
  public int getStatus() throws SystemException {
    // Reads the field with no lock, so a value set by another thread may not be visible right
    // away.
    return mStatus;
  } // end getStatus

  //--------------------
  /**
   * Register a synchronization to be called in this transaction.
   *
   * @exception RollbackException - Thrown to indicate that
   *   the transaction has been marked for rollback only.
   * @exception IllegalStateException - Thrown if the 
   *   transaction is in the prepared, committed or rolledback state.
   * @exception SystemException - Thrown if the transaction manager
   *   encounters an unexpected error condition.
  **/
  public synchronized void registerSynchronization(Synchronization pSynchronization)
    throws RollbackException, IllegalStateException, SystemException
  {
    if (mStatus == Status.STATUS_MARKED_ROLLBACK)
      throw new RollbackException(MessageFormat.format(Constants.CANNOT_REGISTER_SYNCHRONIZATION_ROLLBACK, "" + toString()));
    // A transaction that is not active is removed from the manager before the exception is thrown.
    if (mStatus != Status.STATUS_ACTIVE) {
      mTransactionManager.removeTransaction(this);
      throw new IllegalStateException(MessageFormat.format(Constants.CANNOT_REGISTER_SYNCHRONIZATION_INACTIVE, "" + toString()));
    }
    if (mSynchronizations == null) {
      mSynchronizations = new Vector();
      // A duplicate synchronization, by equals, is not added twice, so it is called only once per
      // phase.
      mSynchronizations.addElement(pSynchronization);
    } else if (!mSynchronizations.contains(pSynchronization)) {
      mSynchronizations.addElement(pSynchronization);
    }

    if (mTransactionManager.isLoggingDebug())
      mTransactionManager.logDebug("Registered synchronization " + pSynchronization + " for " + this);

  } // end registerSynchronization

  //--------------------
  /**
   * Attempts to roll back the target transaction.
   *
   * @exception java.lang.IllegalStateException - Thrown if the target
   *   transaction is in a state where it cannot be rolled back.
   * @exception SystemException - Thrown if the transaction manager
   *   encounters an unexpected error condition.
  **/
  public void rollback()
    throws IllegalStateException, SystemException
  {
    if (mTransactionManager.isLoggingDebug())
      mTransactionManager.logDebug("Rolling back " +
                                   this +
                                   " for thread " +
                                   Thread.currentThread());
    // When enabled, a Throwable is logged with the message only to record the stack of the caller.
    if (mTransactionManager.getDebugTracesForRollbacks())
      mTransactionManager.logDebug("Stack trace for rolling back in thread: " +
                                   Thread.currentThread(),
                                   new Throwable());


    // Rolling back a transaction not in active or marked roll back state is an error in general.
    if ((mStatus != Status.STATUS_ACTIVE) && (mStatus != Status.STATUS_MARKED_ROLLBACK))
      throw new IllegalStateException(MessageFormat.format(Constants.CANNOT_ROLLBACK_INACTIVE, "" + toString()));

    // If we reached this point then we have to rollback.
    // Set our status to indicate that.
    mStatus = Status.STATUS_ROLLING_BACK;

    // Call synchronizations before completion.
    callSynchronizationsBeforeCompletion();

    try {
      // Every branch is rolled back in turn; an error on one is logged and the loop moves to the
      // next.
      for (int i = 0; (mBranches != null) && (i < mBranches.size()); i++) {
        Branch branch = (Branch) mBranches.elementAt(i);
        XAResource resource = branch.getXAResource();
        try {
          resource.rollback(branch.getXid());
        } catch (RuntimeException exc) {
          // If we got this runtime exception, that means that the
          // resource threw an exception in its rollback, so we
          // shouldn't report that to the user.
          if (mTransactionManager != null)
            mTransactionManager.logError(MessageFormat.format(Constants.EXCEPTION_DURING_ROLLBACK, "" + toString()),
                                         exc);
        } catch (XAException exc) {
          // If the rollback code is throwing an exception it doesn't
          // make much sense to do anything about it here, so just log
          // it.
          if (mTransactionManager.isLoggingError())
            mTransactionManager.logError(MessageFormat.format(Constants.EXCEPTION_DURING_ROLLBACK, "" + toString()),
                                         exc);
        }
      }
    } finally {
      // Removal and afterCompletion run even if a resource throws an Error out of the loop.
      try {
        // Remove the transaction from the TransactionManager's linked list.
        mTransactionManager.removeTransaction(this);
      } finally {
        // Even if we threw some other kind of runtime exception we need
        // to call the synchronizations afterCompletion.
        // Set before afterCompletion, which therefore receives STATUS_ROLLEDBACK.
        mStatus = Status.STATUS_ROLLEDBACK;
        callSynchronizationsAfterCompletion(mStatus);
      }
    }
      
    // Skipped when an exception escapes the finally blocks.
    mTransactionManager.incrementTransactionRollbackCount();

  } // end rollback

  //--------------------
  /**
   * Modify the target transaction such that  the only possible outcome of the
   * transaction is to roll back the transaction.
  **/
  public synchronized void setRollbackOnly() {
    // mRollbackOnly is set in every state, which stops any beforeCompletion callbacks that have
    // not run yet.
    mRollbackOnly = true;
    // An active transaction becomes marked for rollback; other states
    // are left as they are.
    if (mStatus == Status.STATUS_ACTIVE) {
      // Only an active transaction changes status; one already preparing or rolling back keeps its
      // status.
      mStatus = Status.STATUS_MARKED_ROLLBACK;
    }

    if (mTransactionManager.isLoggingDebug())
      mTransactionManager.logDebug("Setting rollback only " +
                                   this +
                                   " for thread " +
                                   Thread.currentThread());

    if (mTransactionManager.getDebugTracesForRollbacks())
      // It's tough to tell where this generally comes from, so log
      // traces if enabled.
      mTransactionManager.logDebug("Stack trace for setRollbackOnly " +
                                   this + 
                                   " for thread: " +
                                   Thread.currentThread()
                                   , new Throwable());

  } // end setRollbackOnly


  //--------------------
  /**
   * Return a human readable string describing this transaction.
   **/
  public String toString() {
    // Counts only; a null list counts as zero, so this is safe to call while logging in any state.
    int synchronizationCount = (mSynchronizations == null) ? 0 : mSynchronizations.size();
    int branchCount = (mBranches == null) ? 0 : mBranches.size();
    int enlistedResourceCount = 0;
    for (int i = 0; (mBranches != null) && (i < mBranches.size()); i++) {
      Branch branch = (Branch) mBranches.elementAt(i);
      enlistedResourceCount += branch.getEnlistedResourceCount();
    }

    return ("Transaction#" + mTransactionNumber + "(" +
            "synchronizations: " + synchronizationCount +
            "  branches: " + branchCount +
            "  enlistedResources: " + enlistedResourceCount + ")");

  } // end toString

} // end class TransactionImpl
