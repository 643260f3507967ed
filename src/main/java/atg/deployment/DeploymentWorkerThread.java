package atg.deployment;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.LoggingContext;
import atg.core.util.ResourceUtils;
import atg.deployment.file.FileWorkerThread;
import atg.deployment.repository.RepositoryWorkerThread;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.rql.RqlStatement;
import atg.service.lockmanager.ClientLockManager;
import atg.service.lockmanager.DeadlockException;
import atg.service.lockmanager.LockManagerException;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.VersionManager;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.exceptions.VersionException;

import java.sql.SQLException;
import java.sql.SQLTransientException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.transaction.Status;
import javax.transaction.SystemException;

//------------------------------------------------------------------------------
// DeploymentWorkerThread
//------------------------------------------------------------------------------

public abstract class DeploymentWorkerThread extends Thread
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/DeploymentWorkerThread.java#2 $$Change: 878943 $";

  //-----------------------------------
  // Member variables - public
  //-----------------------------------

  public static final int REPOSITORY_MARKER = 0;

  /**
   * getMarkerType returns this or REPOSITORY_MARKER; the value picks the fileMarker or
   * repositoryMarker view, the matching high-water-mark and availability properties, and the
   * thread batch type "File" rather than "Repository".
   */
  public static final int FILE_MARKER = 1;

  // This keeps track of the number of threads
  // created (so we know what to call them).
  static int sThreadIndex = 0;

  // This keeps track of how many threads are currently running.
  static int sThreadCount = 0;

  /**
   * Compared with the SQLState of the first SQLException found in a failure's cause chain; a match
   * lets isErrorTransient report the error as retryable even when the driver does not throw
   * SQLTransientException.
   */
  private static final String DEADLOCK_SQL_STATE_CODE = "40001";

  private static final String BUNDLE_NAME = "atg.deployment.DeploymentResources";

  /**
   * Loaded once at class initialization and passed with BUNDLE_NAME to
   * ResourceUtils.getMsgResource for messages that take parameters, such as a transaction status
   * code; if the bundle is missing, ResourceBundle.getBundle throws and the class cannot be
   * initialized.
   */
  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle( BUNDLE_NAME );

  //-----------------------------------
  // Member variables - private
  //-----------------------------------

  private int mMarkersProcessed = 0;

  /**
   * Index into mMarkers of the last marker that checkpoint committed, or -1 before the first
   * commit of a batch; after a failed marker the loop sets i to this value, so the for loop's
   * increment resumes at the first uncommitted marker, e.g. 4 resumes at 5 and -1 at 0.
   */
  private int mLastCommittedMarker = -1;

  /**
   * The batch claimed by getNextSetOfMarkers; null ends the processing loop, and an empty array is
   * a batch with nothing to do, for which no transaction is started and no thread batch item is
   * cleared.
   */
  private MutableRepositoryItem[] mMarkers = null;

  /**
   * Markers processed in the still-open transaction, waiting for persistMarkerData to write their
   * committed status; that method clears the set whether it writes the statuses or rolls the batch
   * back, so a rolled-back marker is not reported as committed.
   */
  private Set mPendingCommitedMarkers = new HashSet();
  /**
   * Markers that failed without a retry; persistMarkerData sets each one to Failure in both its
   * commit and rollback modes and then clears the set.
   */
  private Set mFailedMarkers = new HashSet();

  /**
   * threadBatch item found by the first ownership check of a batch and reused by later checks of
   * the same batch; reset to null when the next batch is claimed.
   */
  private RepositoryItem mThreadBatchItem = null;

  /** Used in demarcating the marker processing transaction of this thread */
  private TransactionDemarcation mTransactionDemarcation = null;

  /** Used in case we are resuming the work done by another worker thread batch */
  private MutableRepositoryItem mRecoveryBatch = null;

  /**
   * Set once checkForRecovery has returned the recovery batch's markers; from then on
   * getNextSetOfMarkers returns null, so a thread built with the recovery constructor processes
   * only that one range and then ends its marker loop.
   */
  private boolean mRecoveryBatchAssigned = false;

    /**
     * Phase name given at construction; run dispatches on it, and getMarkerItems,
     * persistMarkerData and initializeThreadContext compare it with the Deployment phase
     * constants.
     */
    private String mPhase = null;
    private String getPhase() { return mPhase; }
    private void setPhase(String pPhase) { mPhase = pPhase; }

    private Deployment mDeployment = null;
    public Deployment getDeployment() { return mDeployment; }
    private void setDeployment(Deployment pDeployment) { mDeployment = pDeployment; }

    /**
     * Taken from the deployment in the constructor; it supplies the repository, transaction
     * manager, lock manager, batch sizes, retry limits and all the logging this thread uses.
     */
    private DeploymentManager mDeploymentManager = null;
    public DeploymentManager getDeploymentManager() { return mDeploymentManager; }
    private void setDeploymentManager(DeploymentManager pDeploymentManager) { mDeploymentManager = pDeploymentManager; }

    /**
     * Returns REPOSITORY_MARKER or FILE_MARKER; run reads it to decide which completion to record,
     * and getNextSetOfMarkers reads it to pick the marker view and high-water mark.
     */
    protected abstract int getMarkerType();

    /**
     * When true, the add/update phase sets each marker's status to Initiated and updates it inside
     * the batch transaction before calling processMarkerForAddUpdatePhase; a subclass returns
     * false to skip that extra update.
     */
    protected boolean getSetInitiatedStatus()
    {
      return true;
    }

    /**
     * Called only for markers whose action is not Delete, inside the batch transaction; a thrown
     * exception rolls the work back to the last checkpoint, and the marker is then either retried
     * or skipped.
     */
    protected abstract void processMarkerForAddUpdatePhase(RepositoryItem pMarker, DeploymentOptions pDeploymentOptions) throws DistributedDeploymentException;

    /**
     * Called in the reference update phase for markers whose action is not Delete;
     * persistMarkerData writes the outcome as Committed after the checkpoint.
     */
    protected abstract void processMarkerForReferenceUpdatePhase(RepositoryItem pMarker, DeploymentOptions pDeploymentOptions) throws DistributedDeploymentException;

    /**
     * Called only for markers whose action is Delete. The returned value decides whether the
     * marker joins the pending set and whether the ownership check runs before a commit, and it
     * carries over to later markers until another Delete marker is processed.
     */
    protected abstract boolean processMarkerForDeletePhase(RepositoryItem pMarker, DeploymentOptions pDeploymentOptions) throws DistributedDeploymentException;

    /**
     * Run by run in the predeployment phase after setupThread; on return the deployment records
     * predeployment as complete, either for repositories or for this file thread's single
     * destination.
     */
    protected abstract void preDeploymentPhase(DeploymentOptions pOptions) throws DistributedDeploymentException;

    /**
     * Run by run in the destination sync phase; on return the deployment records sync completion,
     * either for repositories or for this file thread's single destination.
     */
    protected abstract void destinationSyncPhase(DeploymentOptions pOptions) throws DistributedDeploymentException;

    /**
     * Hook run at the start of run for every phase, before any phase work; an exception from it
     * marks the deployment as failed and skips the phase, though endThread still runs.
     */
    protected void setupThread(DeploymentOptions pOptions) throws DistributedDeploymentException
    {
    }

    /**
     * Hook run from run's finally block after any phase, even a failed one; an exception from it
     * also sets the deployment to FAILURE_RUNNING.
     */
    protected void endThread() throws DistributedDeploymentException {}
  
    //-----------------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------------
    public DeploymentWorkerThread(String pPhase, Deployment pDeployment, ThreadGroup pThreadGroup)
    {
      // The placeholder name is replaced below once the shared index has been incremented.
      super(pThreadGroup, "X");

      setPhase(pPhase);
      setDeployment(pDeployment);
      setDeploymentManager(pDeployment.getDeploymentManager());

      // Locking on the class serializes index increments between threads of all deployments.
      // The name, such as RepositoryWorkerThread-3(phase), is later used as the
      // threadBatch key.
      synchronized(DeploymentWorkerThread.class){ 
        sThreadIndex++;

        setName(getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1) + "-" + sThreadIndex + "(" + pPhase + ")");
      }
    }

    //-----------------------------------------------------------------
    // Constructor for recovery processing
    //-----------------------------------------------------------------
    public DeploymentWorkerThread(String pPhase, Deployment pDeployment, RepositoryItem pThreadBatch, ThreadGroup pThreadGroup)
    {
      // Shares naming and field setup with the normal constructor, then keeps the orphaned
      // threadBatch item; checkForRecovery reads its type, lowerBound and upperBound to rebuild
      // the range.
      this(pPhase, pDeployment, pThreadGroup);

      mRecoveryBatch = (MutableRepositoryItem) pThreadBatch;
    }

    //-----------------------------------------------------------------
    // Run the thread
    //-----------------------------------------------------------------
    public void run()
    {
      // Counts running threads across all instances for the debug message in the finally block,
      // which decrements it whatever happens in between.
      sThreadCount++;

      DeploymentManager dm = getDeploymentManager();
      Deployment deployment = getDeployment();

      if (dm.isLoggingThreadDebug())
        dm.logDebug("Start deployment worker thread for " + (getMarkerType() == REPOSITORY_MARKER ? "repository items" : "files"));

      String phase = getPhase();

      try
      {
        // Runs for every phase, including a phase name that none of the branches below handles, in
        // which case the thread does nothing more.
        setupThread(getDeployment().getDeploymentOptions());

        // The three marker phases share one loop; the phase name selects which subclass hook
        // handles each marker.
        if (phase.equals(Deployment.ADD_UPDATE_PHASE) ||
            phase.equals(Deployment.REFERENCE_UPDATE_PHASE) ||
            phase.equals(Deployment.DELETE_PHASE))
        {
          processMarkerPhase(phase);
        }
        else if (phase.equals(Deployment.PREDEPLOYMENT_PHASE))
        {
          preDeploymentPhase(getDeployment().getDeploymentOptions());

          // The marker type picks which completion is recorded: a single flag covering all
          // repositories, or the destination of this file thread, which relies on file threads
          // being FileWorkerThread instances.
          switch (getMarkerType())
          {
            case REPOSITORY_MARKER:
              if (dm.isLoggingThreadDebug())
                dm.logDebug("Repository pre-deployment phase complete");

              deployment.setRepositoryPredeployComplete(true);
              break;

            case FILE_MARKER:
              if (dm.isLoggingThreadDebug())
                dm.logDebug("File pre-deployment phase complete");

              deployment.addFilePredeployDestinationComplete(((FileWorkerThread) this).getSingleDestination());
              break;
          }
        }
        else if (phase.equals(Deployment.DESTINATION_SYNC_PHASE))
        {
          destinationSyncPhase(getDeployment().getDeploymentOptions());

          // Mirrors the predeployment branch: one flag for repositories, or a per-destination
          // entry for file threads.
          switch (getMarkerType())
          {
            case REPOSITORY_MARKER:
              if (dm.isLoggingThreadDebug())
                dm.logDebug("Repository destination sync phase complete");

              deployment.setRepositoryDestinationSyncComplete(true);
              break;

            case FILE_MARKER:
              if (dm.isLoggingThreadDebug())
                dm.logDebug("File destination sync phase complete");

              deployment.addFileSyncDestinationComplete(((FileWorkerThread) this).getSingleDestination());
              break;
          }
        }
      }
      catch (Throwable t)
      {
        // Any error, including one from setupThread, ends the thread and stops the deployment
        // through FAILURE_RUNNING, which the status checks in processMarkerPhase of other worker
        // threads then act on.
        if (deployment.isLoggingError())
          deployment.logError(DeploymentResources.getString("DeploymentWorkerThread.DeploymentWorkerThreadTerminated"), t);

        // Catch all exceptions thrown after the thread becomes active
        deployment.setStatus(Deployment.FAILURE_RUNNING);
      }
      finally
      {
        try {
            endThread();
        }
        catch (Throwable t)
        {
          if (deployment.isLoggingError())
            deployment.logError(DeploymentResources.getString("DeploymentWorkerThread.ErrorDuringThreadShutdown"), t);

          // Catch all exceptions thrown after the thread becomes active
          deployment.setStatus(Deployment.FAILURE_RUNNING);
        }

        // Decremented in finally so the count drops even when the phase or endThread failed.
        sThreadCount--;

        if (deployment.isLoggingThreadDebug())
          deployment.logDebug("Active thread count is " + sThreadCount);
      }
    }

    /**
     * This method is used to start new transaction if none is associated with
     * the current thread. An exception is thrown if an active transaction is
     * associated with the current thread.
     */
    private synchronized void startTransaction() throws TransactionDemarcationException,
                                                     SystemException {
        // A demarcation left over while not active is reused with a new begin; endTransaction
        // always clears the field, so after a normal end a fresh demarcation is created here.
        if ( mTransactionDemarcation == null ) {
            // If no TransactionDemarcation exist, create one
            mTransactionDemarcation = new TransactionDemarcation();
        }
        else if ( getTransactionStatus() == Status.STATUS_ACTIVE ) {
            // Refuses a second begin while the transaction from an earlier start is still active.
            throw new SystemException( DeploymentResources.getString("DeploymentWorkerThread.TransactionAlreadyAssociatedWithThread") );
        }
        // Begins on the deployment manager's transaction manager; every later commit or rollback
        // of this transaction goes through endTransaction.
        mTransactionDemarcation.begin( mDeploymentManager.getTransactionManager() );
    }
    /**
     * This method is used to end the the transaction associated with the
     * current thread.
     *
     * @param pRollback a boolean to decide whether the transaction has to
     *                  be committed or rolled back.
     */
    private synchronized int endTransaction( boolean pRollback )
        throws TransactionDemarcationException, SystemException {
        // Callers act on the returned status: checkpoint accepts COMMITTED or NO_TRANSACTION, and
        // rollbackTransactionWithMarkerDataPersist accepts ROLLEDBACK or NO_TRANSACTION.
        int code = Status.STATUS_NO_TRANSACTION;

        if ( mTransactionDemarcation == null ) {
            // We should never get here.
            if ( isLoggingThreadDebug() )
                logDebug("Attempted to end non existent transaction");
            return code; // STATUS_NO_TRANSACTION
        }

        TransactionDemarcation currentTransactionDemarcation =
            mTransactionDemarcation;

        // The status is read and the field cleared in finally, so even when end throws, the next
        // startTransaction begins with a fresh demarcation and the exception still reaches the
        // caller.
        try {
            currentTransactionDemarcation.end( pRollback );
        } finally {
            // Get the status after attempting to commit
            code = getTransactionStatus();
            mTransactionDemarcation = null;
        }
        return code;
    }

    /**
     * Reports NO_TRANSACTION both when no demarcation is held and when the held one has no
     * transaction; otherwise returns the javax.transaction status code of the held transaction.
     */
    private synchronized int getTransactionStatus() throws SystemException {
        if ( mTransactionDemarcation == null ) {
            return Status.STATUS_NO_TRANSACTION;
        }
        else if ( mTransactionDemarcation.getTransaction() == null ) {
            return Status.STATUS_NO_TRANSACTION;
        }
        return mTransactionDemarcation.getTransaction().getStatus();
    }

    protected void processMarkerPhase(String pPhase) throws DistributedDeploymentException
    {
      PerformanceMonitor.startOperation("Process marker phase", Thread.currentThread().getName());
      DeploymentManager dm = getDeploymentManager();
      Deployment deployment = getDeployment();
      DeploymentOptions depOptions = getDeployment().getDeploymentOptions();
      // Markers that failed for good in the current batch; they are passed over when the loop
      // rewinds after a later failure, counted into workCompleted by persistMarkerData, and
      // cleared after each batch.
      Set skipMarker = new HashSet();

      String status = null;
      String action = null;
      // Counts transient retries over the whole phase call rather than per batch, so
      // dm.getTransientErrorRetryCount bounds this thread's total retries for the phase.
      int numOfTransientErrorRetrys = 0;
      int numMarkerStatusUpdated = 0;
      int deleteIterationCount = 0;

      // Starts true so that markers of the add/update and reference update phases are always added
      // to the pending set.
      boolean deletePhaseReturnValue = true;

      /* Controls whether to log failed SQL statements */
      boolean previousLoggingFailedSQLStatements = true;
      // When enabled, the reference update phase also commits at each change of item descriptor
      // between adjacent markers, not only at the batch size.
      boolean isReferenceUpdateCommitOnNewItemType = dm.isReferenceUpdateCommitOnNewItemType();
      boolean itemTypeIsNew = false;

      boolean isRepositoryWorkerThread = this instanceof RepositoryWorkerThread;

      String itemType = null;
      String nextItemType = null;


      int transactionBatchSize;

      // The delete phase commits every marker on its own, so one failed delete rolls back only
      // that marker.
      if (pPhase.equals(Deployment.DELETE_PHASE)) {
        /*
        Turn off the logging of failed SQL statements to limit the
        size of the thrown exception.
        */
        LoggingContext lc = GSARepository.getLoggingContext(true);
        // The previous flag value is restored in the finally block.
        previousLoggingFailedSQLStatements = lc.mLoggingFailedSQLStatements;
        lc.mLoggingFailedSQLStatements = false;
        transactionBatchSize = 1;
      }
      else {
          transactionBatchSize = dm.getTransactionBatchSize();
      }

      try {
        // Pushes a development line for this thread if none is set; clearThreadContext resets it
        // in the finally block.
        initializeThreadContext();

        // Maps the phase to 1, 2 or 3 for the switch below and the reference update checks; any
        // other phase leaves 0, and then no hook runs for the markers.
        int phaseInt = 0;

        if (pPhase.equals(Deployment.ADD_UPDATE_PHASE)) {
            phaseInt = 1;
        }
        else if (pPhase.equals(Deployment.REFERENCE_UPDATE_PHASE)) {
            phaseInt = 2;
        }
        else if (pPhase.equals(Deployment.DELETE_PHASE)) {
            phaseInt = 3;
        }

        // Get first set of markers to process
        mMarkers = getNextSetOfMarkers( getMarkerType() );

        // Each pass handles one claimed batch: it processes the markers with checkpoints, verifies
        // that no transaction is left open, deletes the batch's threadBatch item, resets the batch
        // fields and claims the next range.
        while (mMarkers != null) {
            // Check for failure

            status = deployment.getStatus();

            // A failure or cancel seen before any marker of a batch is processed ends the phase
            // with an exception; the outer catch sees the status and does not rethrow it.
            if (status.equals(Deployment.FAILURE_RUNNING) ||
                status.equals(Deployment.CANCEL_RUNNING) ||
                status.equals(Deployment.FAILURE_COMPLETE) ||
                status.equals(Deployment.CANCEL_COMPLETE)) {
                throw new DistributedDeploymentException( DeploymentResources.getString("DeploymentWorkerThread.DeploymentStoppedBecauseFailOrCancel") );
            }


            if (dm.isLoggingThreadDebug() && mMarkers != null && mMarkers.length > 0)
              dm.logDebug("Got " + mMarkers.length + " markers for processing [" + mMarkers[0].getPropertyValue("index") + " - " + mMarkers[mMarkers.length - 1].getPropertyValue("index") + "]");

            // Determine the number of markers to process at one time

            if ( pPhase.equals( Deployment.DELETE_PHASE) ) {
                // The delete phase processes one marker per transaction.
                transactionBatchSize = 1;
            }
            else {
                // Re-set the transaction batch size in the case where it was reduced do to the occurrence of a transient error.
                transactionBatchSize = dm.getTransactionBatchSize();
            }

            int i = 0;

            // Handle no markers
            if (mMarkers.length > 0) {
              // Only a non-empty batch opens a transaction and a performance operation; the
              // matching close after the for loop is guarded by the same length check.
              PerformanceMonitor.startOperation("Process marker batch", Thread.currentThread().getName());
              // Start transaction
              startTransaction();
            }

            // Loop over available markers

            for (i = 0; i < mMarkers.length; i++) {
              // Check for failure

              status = deployment.getStatus();

              // Breaking here leaves the batch transaction active, so the status check after the
              // loop throws and the outer catch rolls back to the last checkpoint.
              if (status.equals(Deployment.FAILURE_RUNNING) ||
                  status.equals(Deployment.CANCEL_RUNNING) ||
                  status.equals(Deployment.FAILURE_COMPLETE) ||
                  status.equals(Deployment.CANCEL_COMPLETE)) {
                  // Stop processing immediately
                  break;
              }

              // Skip markers that should be skipped
              try {
                // Skipped markers were already recorded as failures; when the loop rewinds after a
                // later error it passes over them instead of processing them again.
                if (skipMarker.contains(mMarkers[i])) {
                    if (dm.isLoggingThreadDebug())
                        dm.logDebug("Skipping marker at index " + i);
                    // A skipped last marker still commits the markers processed before it.
                    if (i >= (mMarkers.length - 1))
                        checkpoint(i, skipMarker);
                    // GOTO Process Next marker.
                    continue;
                }
                else {

                  // Process as appropriate

                  action = (String) mMarkers[i].getPropertyValue("action");
                  // Markers whose action is Delete are handled only in the delete phase, which
                  // handles nothing else; in the add/update phase every marker still gets the
                  // Initiated status first.
                  switch (phaseInt) {
                    case 1 : {
                      if ( getSetInitiatedStatus() ) {
                          // Set inside the batch transaction, so a rollback reverts it as well.
                          mMarkers[i].setPropertyValue("status", "Initiated");
                          ((MutableRepository)dm.getDeploymentRepository()).updateItem(mMarkers[i]);
                      }

                      if (!action.equals("Delete"))
                          this.processMarkerForAddUpdatePhase(mMarkers[i], depOptions);

                      break;
                    }
                    case 2 : {
                      if (!action.equals("Delete"))
                          this.processMarkerForReferenceUpdatePhase(mMarkers[i], depOptions);

                      break;
                    }
                    case 3 : {
                      if (action.equals("Delete"))
                          deletePhaseReturnValue = this.processMarkerForDeletePhase(mMarkers[i], depOptions);

                      break;
                    }
                  }

                  // A marker joins the pending set only while deletePhaseReturnValue is true, so a
                  // delete hook that returns false keeps its marker out of the statuses written at
                  // the next checkpoint.
                  if ( deletePhaseReturnValue ) {
                     mPendingCommitedMarkers.add(mMarkers[i]);
                  }

                  // Counted toward the batch size; checkpoint resets the counter after each
                  // commit.
                  mMarkersProcessed++;

                  // In the reference update phase, detect a change of item type so the transaction can be committed
                  if (phaseInt == 2 && i < (mMarkers.length - 1) && isRepositoryWorkerThread) {
                      if (itemType == null) {
                        itemType = (String) mMarkers[i].getPropertyValue("itemDescriptorName");
                      }
                      nextItemType = (String) mMarkers[i+1].getPropertyValue("itemDescriptorName");
                      if (!itemType.equals(nextItemType)) {
                          // Found new itemType lets commit
                          itemTypeIsNew = true;
                          if (isLoggingThreadDebug())
                            logDebug("Will commit transaction now for items of type " + itemType + ". Last marker's item type is " + mMarkers[i].getPropertyValue("itemDescriptorName") + ". Next item is of a different type ("+ nextItemType  + ")");
                      }
                  }
                  // With a batch size of 100 and 250 markers, commits happen after indexes 99, 199
                  // and 249, because checkpoint resets the counter; in the delete phase the size
                  // is 1, so every marker commits.
                  if (mMarkersProcessed >= transactionBatchSize || i >= (mMarkers.length - 1) ||
                      (isReferenceUpdateCommitOnNewItemType && phaseInt == 2 && itemTypeIsNew && isRepositoryWorkerThread)) {
                    /*
                    re-validate the ownership of thread batch item owned by this object, as it may
                    be recovered by deployment monitor. This check will skip the commits and go to main
                    loop to grab another set of markers to process
                    */
                    if (deletePhaseReturnValue) {
                         // Checked only when the marker counts as processed; the first call in a
                         // batch loads the threadBatch item by deployment, server name and thread
                         // name, and later calls compare its owner and threadName.
                         if ( !validateOwnerOfThreadBatch() ) {
                            if (dm.isLoggingThreadDebug())
                                dm.logDebug("No longer owner of this batch of items. Thread batch recovery assigned this batch to another thread. Rolling back " + mMarkersProcessed + " items");

                            // Processed thread batch item is no longer owned by this object
                            // Rolling back transaction
                            endTransaction( true );

                            // Leave the for loop and get next set of markers.
                            break;
                        }
                    }
                    // Commits the open transaction under the checkpoint lock, then writes statuses
                    // for the pending and failed markers in a separate transaction and resets the
                    // processed counter.
                    checkpoint(i , skipMarker);
                    if (isLoggingThreadDebug())
                    logDebug("Done committing transaction");

                    if (i < (mMarkers.length - 1)) {
                      // Not the last marker
                      // Should start transaction before calling getNextSetOfMarkers
                      // to thread batch isn't created using non committed marker data.
                      startTransaction();
                    }
                    if (isLoggingThreadDebug())
                    logDebug("Started new transaction");
                    // Clears the item type tracking so that the next transaction starts from the
                    // descriptor of its own first marker.
                    itemType = null;
                    nextItemType = null;
                    itemTypeIsNew = false;
                  }

                  // Process Next marker.
                }
              } catch (CheckpointException e) {
                // A checkpoint failure is not retried: the deployment is marked failed, the batch
                // loop stops, and the status check after the batch returns from the phase.
                if (dm.isLoggingError())
                  dm.logError(e);

                deployment.addSystemError(DeploymentResources.getString("DeploymentWorkerThread.ErrorExecutingCheckpoint"), e, null);

                // checkpoint may fail after it has already ended the transaction, so a rollback is
                // attempted only when one is still active.
                if ( getTransactionStatus() == Status.STATUS_ACTIVE )
                    endTransaction( true );

                deployment.setStatus(Deployment.FAILURE_RUNNING);
                break;
              } catch (Throwable t) {
                // Allow a limited number of transient errors to be retried.
                boolean canRetry = (numOfTransientErrorRetrys < dm.getTransientErrorRetryCount() && isErrorTransient(t)? true : false);

                // In both cases the work since the last checkpoint is rolled back, the pending
                // markers are dropped and the failed set is written as Failure; a retry keeps the
                // marker out of both sets so it is processed again.
                try {
                    if (!canRetry) {
                         mFailedMarkers.add( mMarkers[i] );
                         skipMarker.add( mMarkers[i] );
                         if  (dm.isLoggingThreadDebug())
                           dm.logDebug("Adding marker with index " + mMarkers[i].getPropertyValue("index") + " to skip list.", t );
                    }
                    else {
                         numOfTransientErrorRetrys++;
                         // A delete-phase size of 1 stays 1; otherwise the size drops to the
                         // configured retry size until the next batch restores the normal size, so
                         // with a retry size of 10 the next commit comes after 10 markers.
                         transactionBatchSize = (transactionBatchSize == 1)? 1 : dm.getTransientErrorRetryTransactionBatchSize();
                         if (dm.isLoggingWarning())
                             dm.logDebug("Encountered transient error for marker with index " + mMarkers[i].getPropertyValue("index") + ". Retry count " + numOfTransientErrorRetrys + ". Reducing transaction batch size to '" + transactionBatchSize + "' Exception stack trace follows for debuggging.", t);
                     }

                     // Reset because the markers counted since the last checkpoint are rolled back
                     // and are counted again when reprocessed.
                     mMarkersProcessed = 0;
                     // Runs with pFailEntireBatch true, so no committed statuses or progress are
                     // written for the rolled-back markers.
                     rollbackTransactionWithMarkerDataPersist(pPhase, skipMarker);
                } finally {
                    // Runs in finally, so the failure is recorded even if the rollback itself
                    // threw.
                    if (!canRetry) {
                      // Record error
                      deployment.addError( new DeploymentFailure(DeploymentFailure.ERROR, mMarkers[i], DeploymentResources.getString("DeploymentWorkerThread.DeploymentFailed"), t, new Date(), null) );
                    }
                }

                //Restart transaction.

                startTransaction();

                // Go to next unprocessed marker. Revert index to last committed marker + 1.
                i = mLastCommittedMarker;

                // Check error count
                if (deployment.getErrorCount() > dm.getMaxFailureCount()) {
                    // Exceeding the maximum error count ends the phase; the outer catch rolls back
                    // the transaction just started and, unless another thread has already failed
                    // or cancelled the deployment, rethrows this exception to run.
                    throw new DistributedDeploymentException( DeploymentResources.getString("DeploymentWorkerThread.ExceededAllowableErrorCount") + dm.getMaxFailureCount() + DeploymentResources.getString("DeploymentWorkerThread.closeParen"));
                }
              }
            } // End of for loop for handling commit of marker batch.

            // These steps run only for non-empty batches; an empty batch created no thread batch
            // item, and clearThreadBatchInfo throws when it finds none.
            if (mMarkers.length > 0) {
                PerformanceMonitor.endOperation("Process marker batch", Thread.currentThread().getName());

                // Sanity check
                int stat = getTransactionStatus();
                // By now every normal path has committed or rolled back; an active transaction
                // here means the loop left early, for example on a failure or cancel status.
                if ( stat != Status.STATUS_NO_TRANSACTION &&
                     stat != Status.STATUS_COMMITTED &&
                     stat != Status.STATUS_ROLLEDBACK) {
                    // There is an exception in the state machine
                    throw new DistributedDeploymentException( ResourceUtils.getMsgResource("DeploymentWorkerThread.NonCommittedTransactionStillExists", BUNDLE_NAME, RESOURCE_BUNDLE, new Integer( getTransactionStatus() ) ));
                }

                // resetting skip list
                skipMarker.clear();

                if (dm.isLoggingThreadDebug())
                    dm.logDebug("Finished for loop, transaction status = " + getTransactionStatus());

                // Deletes this batch's threadBatch item in its own transaction once all the
                // batch's markers are settled.
                clearThreadBatchInfo();
           }

           // Get next batch of markers

           mMarkers = null;
           // Per-batch state is reset before the next range is claimed, so checkpoint indexes and
           // the ownership cache start fresh.
           mMarkersProcessed = 0;
           mLastCommittedMarker = -1;
           mThreadBatchItem = null;

           status = deployment.getStatus();

           // Returns without an exception; the finally block still halts the thread batch and
           // resets the context.
           if (status.equals(Deployment.CANCEL_RUNNING) || status.equals(Deployment.FAILURE_RUNNING) ||
               status.equals(Deployment.CANCEL_COMPLETE) || status.equals(Deployment.FAILURE_COMPLETE)) {
               // Have one of the threads already terminated the deployment?
               return;
           }

           // Get next batch
           mMarkers = getNextSetOfMarkers(getMarkerType());

           // Check to see if the delete phase is finished
           if (getMarkerType() == REPOSITORY_MARKER &&
               mMarkers == null &&
               getPhase().equals(Deployment.DELETE_PHASE))
           {
             // Asks the deployment how many repository markers are still at ReferencesCommitted;
             // another delete pass is made while any remain.
             int repMarkerCount = deployment.getRepositoryMarkerCount("ReferencesCommitted");

             if (isLoggingThreadDebug())
               logDebug("Finished pass " + (deleteIterationCount + 1) + ". " + repMarkerCount + " repository items still need to be deleted.");

             /* There is a chance that due to some temporary issues like dependencies between assets, we may not
                be able to delete all in single pass. So give some chance instead of erroring out directly.
                After 25 iterations of delete phase with markers still remaining, fail.
             */
             if (deleteIterationCount >= 25 && repMarkerCount > 0)
             {
               // Reached when markers remain after the pass made with the counter at 25, so the
               // first pass plus 25 repeat passes run before the phase fails.
               throw new DistributedDeploymentException( DeploymentResources.getString("DeploymentWorkerThread.UnableToDeleteAllAssets") );
             }
             else if (repMarkerCount > 0)
             {
                 deleteIterationCount++;
                 // Resets the deployment's high-water marks before claiming again; without a reset
                 // the claim would still find the high-water mark at or above the markers
                 // available and return null.
                 deployment.resetHighWaterMarks(true, false);
                 mMarkers = getNextSetOfMarkers(getMarkerType());
             }
           }
        } // End While loop.
      } catch (Throwable t) {
          // Any error ends the phase: work since the last checkpoint is rolled back, failed
          // markers are written as Failure, and the error is rethrown as a
          // DistributedDeploymentException unless the deployment is already failed or cancelled.
          if (dm.isLoggingThreadDebug())
            dm.logDebug("Exception was thrown while deploying item. Transaction batch will be rolled back", t);

          rollbackTransactionWithMarkerDataPersist(pPhase, skipMarker);

          status = deployment.getStatus();

          if ( status.equals(Deployment.FAILURE_RUNNING) ||
               status.equals(Deployment.CANCEL_RUNNING) ||
               status.equals(Deployment.FAILURE_COMPLETE) ||
               status.equals(Deployment.CANCEL_COMPLETE)) {
               // deployment was stopped because of failure or cancel.
               // no need to re-throw
           }
           else {
               if (t instanceof DistributedDeploymentException)
                 throw (DistributedDeploymentException) t;
               else
                 throw new DistributedDeploymentException( t );
           }
      } finally {
        // Runs on every exit and marks this thread's remaining threadBatch items as not running;
        // its repository and transaction errors are logged, not thrown.
        haltThreadBatch();

        // The flag is restored only when a logging context is returned.
        LoggingContext lc = GSARepository.getLoggingContext(false);
        if (lc != null) {
            lc.mLoggingFailedSQLStatements = previousLoggingFailedSQLStatements;
        }

        // Resets the WorkingContext so that a development line pushed by initializeThreadContext
        // does not stay on this thread.
        clearThreadContext();

        if (dm.isLoggingDebug())
        {
          status = deployment.getStatus();

          if (status.equals(Deployment.CANCEL_RUNNING) || status.equals(Deployment.FAILURE_RUNNING) ||
              status.equals(Deployment.CANCEL_COMPLETE) || status.equals(Deployment.FAILURE_COMPLETE))
          {
            dm.logDebug("Exiting because of failure or cancel. Number of markers updated: " + numMarkerStatusUpdated);
          }
          else
          {
            dm.logDebug("Exiting normally");
          }
        }

        PerformanceMonitor.endOperation("Process marker phase", Thread.currentThread().getName());
      }
    }

    /**
     * The search starts at t's cause, not t itself, and stops at the first SQLException in the
     * chain. The error counts as transient when that exception carries the deadlock SQLState or is
     * a JDBC 4 SQLTransientException; with no SQLException in the chain the result is false.
     */
    private boolean isErrorTransient(Throwable t) {
      SQLException ex = null;
      boolean isTransient = false;
      Throwable cause = t.getCause();

      while (cause != null) {
          if (cause instanceof SQLException) {
              ex = (SQLException) cause;
              break;
          }
          else {
              cause = cause.getCause();
          }
      }

      if (ex != null && (
                          DEADLOCK_SQL_STATE_CODE.equals(ex.getSQLState()) ||
                          // If database does not support SQL_STATE code. Make a call here based
                          // on exception hierarchy. This is from jdbc 4.0
                          ex instanceof SQLTransientException
                        )
        )
        isTransient = true;

     return isTransient;
    }

    /**
     * Rolls back the batch transaction, then in a new transaction writes Failure for the failed
     * markers and drops the pending ones; the checked exceptions are wrapped so callers deal with
     * a single type.
     */
    private void rollbackTransactionWithMarkerDataPersist(String pPhase, Set pSkipMarker) throws DistributedDeploymentException {
        try {
        // Error occurred. Roll back current transaction
          if (getDeploymentManager().isLoggingDebug() ) {
            getDeploymentManager().logDebug("Rolling Back Current Transaction");
          }

          // Rolling back transaction
          int stat = endTransaction( true );
          if ( stat == Status.STATUS_ROLLEDBACK ||
               stat == Status.STATUS_NO_TRANSACTION ) {
            // Good. Transaction was rolled back or no transaction existed
            // Persist marker data. We are outside transaction at this point.
          }
          else {
              // Any other status means the rollback did not settle, so the marker data is not
              // written and the exception is thrown instead.
              throw new DistributedDeploymentException( DeploymentResources.getString("DeploymentWorkerThread.MarkerDataNotPersisted") + stat );
          }

          // Saving "non-rolled back" marker data
          persistMarkerData( true, pSkipMarker);
        } catch (RepositoryException e) {
            throw new DistributedDeploymentException( e );
        } catch (TransactionDemarcationException e) {
            throw new DistributedDeploymentException( e );
        } catch (SystemException e) {
            throw new DistributedDeploymentException( e );
        } catch (LockManagerException e) {
            throw new DistributedDeploymentException( e );
        } catch (DeadlockException e) {
            throw new DistributedDeploymentException( e );
        }
    }

    /**
     * Writes marker results in a transaction of its own, so it must run after the batch
     * transaction has ended; startTransaction throws if that transaction is still active.
     */
    protected void persistMarkerData( boolean pFailEntireBatch, Set pSkipMarker ) throws SystemException,
                                                                        RepositoryException,
                                                                        LockManagerException,
                                                                        DeadlockException,
                                                                        TransactionDemarcationException {
        PerformanceMonitor.startOperation("Persist marker data", Thread.currentThread().getName());
        DeploymentManager dm = getDeploymentManager();
        ClientLockManager lockManager = dm.getLockManager();

        String phase = getPhase();
        int phaseInt = 0;

        if (phase.equals(Deployment.ADD_UPDATE_PHASE)) {
            phaseInt = 1;
        }
        else if (phase.equals(Deployment.REFERENCE_UPDATE_PHASE)) {
            phaseInt = 2;
        }
        else if (phase.equals(Deployment.DELETE_PHASE)) {
            phaseInt = 3;
        }

        if (dm.isLoggingDebug())
            dm.logDebug("Committing " + mPendingCommitedMarkers.size() + " markers, " + mFailedMarkers.size() + " failed markers");

        MutableRepositoryItem item = null;
        MutableRepository deploymentRepository = (MutableRepository) dm.getDeploymentRepository();
        Iterator commitIter = mPendingCommitedMarkers.iterator();
        Iterator failIter = mFailedMarkers.iterator();
        // Stays true until every update has succeeded, so the finally block rolls back on any
        // error.
        boolean rollback = true;
        boolean acquiredProgressLock = false;

        int markersCommitted = 0;
        try {

            // Start a new transaction.
            // This call expects that previous transaction has been committed
            // or rolled back.

            startTransaction();

            /*
            pFailEntireBatch : true -> Roll back current transaction updates and update failures only
                              false -> Commit all markers up to last committed item and failures
            */

            if ( ! pFailEntireBatch ) {
                // Process markers successfully committed.
                while (commitIter.hasNext()) {
                    // Status by phase: add/update gives AddUpdateCommitted; reference update gives
                    // ReferencesCommitted to Delete actions, leaving them for the delete phase,
                    // and Committed to the rest; delete gives Committed.
                    item = (MutableRepositoryItem) commitIter.next();
                    switch (phaseInt) {
                        case 1 : {
                            item.setPropertyValue("status", "AddUpdateCommitted");
                            break;
                        }

                        case 2 : {
                            String action = (String) item.getPropertyValue("action");
                            if (action.equals("Delete")) {
                                item.setPropertyValue("status", "ReferencesCommitted");
                            }
                            else {
                                item.setPropertyValue("status", "Committed");
                            }
                            break;
                        }

                        case 3 : {
                            item.setPropertyValue("status", "Committed");
                            break;
                        }
                    }

                    deploymentRepository.updateItem(item);
                }
            }

            // This will be needed to update progress of the deployments.
            markersCommitted += mPendingCommitedMarkers.size();
            // Cleared in both modes, so rolled-back markers are written only after they have been
            // processed again and committed.
            mPendingCommitedMarkers.clear();

            // Process failed markers
            while (failIter.hasNext()) {
                item = (MutableRepositoryItem) failIter.next();
                // No phase's query in getMarkerItems matches Failure, so these markers are never
                // claimed again.
                item.setPropertyValue("status", "Failure");
                deploymentRepository.updateItem(item);
            }

            // This will be needed to update progress of the deployments.
            markersCommitted += mFailedMarkers.size();
            mFailedMarkers.clear();

            if ( ! pFailEntireBatch ) {
                // Update deployment progress
                lockManager.acquireWriteLock("__deploymentProgress__");
                acquiredProgressLock = true;
                MutableRepositoryItem progress = getDeployment().getDeploymentProgressItem();
                Long workCompleted = (Long) progress.getPropertyValue("workCompleted");
                // Adds the committed, failed and skipped counts; e.g. 95 pending markers with none
                // failed or skipped move workCompleted from 1200 to 1295.
                progress.setPropertyValue("workCompleted", new Long(workCompleted.longValue() + markersCommitted + pSkipMarker.size()));
                deploymentRepository.updateItem(progress);
            }

            rollback = false;
        } catch (Throwable t) {
            // Updating the marker status or the deployment progress failed.
            // The transaction is rolled back below.

            // This should NEVER happen.
            t.printStackTrace();
        } finally {
            try {
                // Commits unless an update failed; a resulting status other than COMMITTED or
                // NO_TRANSACTION is reported as a SystemException.
                int stat = endTransaction( rollback );
                switch ( stat ) {
                    // There is no active transaction associated with the current transaction
                    // because a previous commit failed partway through and removed it.
                    case Status.STATUS_NO_TRANSACTION: ;
                    case Status.STATUS_COMMITTED :
                        break;

                    default:
                        // This should never occur.
                        throw new SystemException( ResourceUtils.getMsgResource("DeploymentWorkerThread.MarkerCommitTransactionError", BUNDLE_NAME, RESOURCE_BUNDLE, new Integer( stat ) ));
                }
            } finally {
                // Released only if acquired, and even when ending the transaction threw; because
                // the release comes after the commit, another thread reads workCompleted only
                // after this update is committed.
                if (acquiredProgressLock)
                {
                    lockManager.releaseWriteLock("__deploymentProgress__");
                    lockManager.giveUpOwnership("__deploymentProgress__");
                }

                PerformanceMonitor.endOperation("Persist marker data", Thread.currentThread().getName());
            }
        }
    }

    /**
     * Commits the batch transaction while holding the write lock "__deploymentCheckpointLock__",
     * so commits from threads sharing that lock happen one at a time, then persists marker data
     * after releasing the lock.
     */
    protected void checkpoint(int pMarkerIndex, Set pSkipMarker) throws CheckpointException {
      ClientLockManager lockManager = getDeploymentManager().getLockManager();
      boolean lockAcquired = false;
      boolean lockReleased = false;
      try {
        lockManager.acquireWriteLock("__deploymentCheckpointLock__");
        lockAcquired = true;

        // Commit the updates made for the markers of the current marker batch.
        int stat = endTransaction( false );

        // Release the lock before persisting data
        lockManager.releaseWriteLock("__deploymentCheckpointLock__");
        lockReleased = true;

        // Sets the rewind point used after a later marker failure; with a checkpoint at index 9, a
        // failure at index 14 resumes processing at 10.
        mLastCommittedMarker = pMarkerIndex;

        switch ( stat ) {
          case Status.STATUS_COMMITTED:
          // There is no active transaction associated with the current transaction
          // because a previous commit failed partway through and removed it.
          case Status.STATUS_NO_TRANSACTION:
              break;
          default:
              throw new CheckpointException( ResourceUtils.getMsgResource("DeploymentWorkerThread.MarkerDataNotPersisted", BUNDLE_NAME, RESOURCE_BUNDLE, new Integer( stat )) );
        }

        // We are no longer within an active transaction for current thread.
        // Persist marker data
        persistMarkerData( false, pSkipMarker );

      } catch (SystemException e) {
          throw new CheckpointException( e );
      } catch (TransactionDemarcationException e) {
          throw new CheckpointException( e );
      } catch (RepositoryException e) {
          throw new CheckpointException( e );
      } catch (LockManagerException e) {
          throw new CheckpointException( e );
      } catch (DeadlockException e) {
        throw new CheckpointException( e );
      } finally {
        try
        {
          // Releases the lock only on paths where an exception came between the acquire and the
          // release in the try block.
          if (lockAcquired && !lockReleased) {
              lockManager.releaseWriteLock("__deploymentCheckpointLock__");
          }
        }
        catch (LockManagerException e)
        {
          // A release failure here replaces any exception already propagating from the try block.
          throw new CheckpointException( DeploymentResources.getString("DeploymentWorkerThread.UnableToReleaseDeploymentCheckpointLock"), e);
        }
      }

      // After we release the checkpoint lock, reset the checkpoint counter
      mMarkersProcessed = 0;
    }

    /**
     * Returns true only when exactly one threadBatch item matches this deployment, server name and
     * thread name; zero or several matches count as lost ownership. Once the item is cached, later
     * calls compare its owner and threadName with the current server and thread names without
     * querying again.
     */
    private boolean validateOwnerOfThreadBatch() throws RepositoryException,
                                                        TransactionDemarcationException,
                                                        DeadlockException,
                                                        LockManagerException {

        DeploymentManager dm = getDeploymentManager();

        if ( mThreadBatchItem == null ) {
            MutableRepository deploymentRepository = (MutableRepository) dm.getDeploymentRepository();

            // Get the thread batch item associated with this thread batch.
            RqlStatement statement = RqlStatement.parseRqlStatement("deployment = ?0 AND owner = ?1 AND threadName = ?2", true);

            RepositoryItem[] items = statement.executeQuery(deploymentRepository.getView("threadBatch"), new String[] {getDeployment().getDeploymentId(), dm.getServerNameService().getServerName(), getName()});

            if (items != null && items.length == 1)
            {
                mThreadBatchItem = items[0];
                return true;
            }
            return false;
        }
        else {
            String owner = (String) mThreadBatchItem.getPropertyValue("owner");
            if ( ! owner.equals(dm.getServerNameService().getServerName())) {
                return false;
            }

            String threadName = (String) mThreadBatchItem.getPropertyValue("threadName");
            if ( ! threadName.equals(getName()) )
                return false;
            return true;
        }
    }

    /**
     * Removes every threadBatch item of this deployment, server and thread in a transaction of its
     * own; finding none throws a RepositoryException, which ends the phase through
     * processMarkerPhase's outer catch.
     */
    private void clearThreadBatchInfo() throws RepositoryException,
                                                TransactionDemarcationException,
                                                DeadlockException,
                                                LockManagerException {

        DeploymentManager dm = getDeploymentManager();
        MutableRepository deploymentRepository = (MutableRepository) dm.getDeploymentRepository();

        TransactionDemarcation td = new TransactionDemarcation();
        boolean rollback = true;
        try
        {
          td.begin(dm.getTransactionManager());

          // Get the thread batch item associated with this thread batch.
          RqlStatement statement = RqlStatement.parseRqlStatement("deployment = ?0 AND owner = ?1 AND threadName = ?2", true);

          RepositoryItem[] items = statement.executeQuery(deploymentRepository.getView("threadBatch"), new String[] {getDeployment().getDeploymentId(), dm.getServerNameService().getServerName(), getName()});

          if (isLoggingThreadDebug())
            logDebug("Got " + ((items != null) ? (new Integer(items.length)).toString() : "0") + " thread batch items for deployment: " +
            getDeployment().getDeploymentId() + ", owner: " + dm.getServerNameService().getServerName() + ", threadName: " + getName());

          if (items == null || items.length == 0)
          {
            throw new RepositoryException( ResourceUtils.getMsgResource("DeploymentWorkerThread.CorrespondingThreadBatchNotFound", BUNDLE_NAME, RESOURCE_BUNDLE, new Object[] {getDeployment().getDeploymentId(), dm.getServerNameService().getServerName(), getName()} ));
          }

          for (int i = 0; i < items.length; i++)
            deploymentRepository.removeItem(items[i].getRepositoryId(), "threadBatch");
        }
        catch (Throwable e)
        {
          // On any error the transaction is rolled back before the error is rethrown unchanged.
          td.end(rollback);
          throw e;
        }

        // If we got to here without exception
        // commit the transaction.
        rollback = false;
        td.end(rollback);
       
    }

    /**
     * This method is used to mark a thread batch item as not running.
     */
    private void haltThreadBatch() {
        // Sets running to false on this thread's threadBatch items in a transaction of its own;
        // when there are none, the transaction is rolled back because nothing changed.
        DeploymentManager dm = getDeploymentManager();
        MutableRepository deploymentRepository = (MutableRepository) dm.getDeploymentRepository();

        TransactionDemarcation td = new TransactionDemarcation();
        boolean rollback = true;
        try {
            boolean nothingToDo = false;
            try {

                td.begin(dm.getTransactionManager());

                // Get the thread batch item associated with this thread batch.
                RqlStatement statement = RqlStatement.parseRqlStatement("deployment = ?0 AND owner = ?1 AND threadName = ?2", true);

                RepositoryItem[] items = statement.executeQuery(deploymentRepository.getView("threadBatch"), new String[] {getDeployment().getDeploymentId(), dm.getServerNameService().getServerName(), getName()});

                if (items == null || items.length == 0) {
                    // Nothing to do; the transaction is rolled back.
                    nothingToDo = true;
                }
                else {
                    if (isLoggingThreadDebug())
                    logDebug("Got " + ((items != null) ? (new Integer(items.length)).toString() : "0") + " thread batch items for deployment: " + getDeployment().getDeploymentId() + ", owner: " + dm.getServerNameService().getServerName() + ", threadName: " + getName() + ", for halting");

                    // Mark all items as not running
                    for (int i = 0; i < items.length; i++) {
                        MutableRepositoryItem item = (MutableRepositoryItem) items[i];
                        item.setPropertyValue("running", Boolean.FALSE);
                        deploymentRepository.updateItem(item);
                    }
                }
            }
            catch (Throwable e)
            {
              td.end(rollback);
              throw e;
            }

            if (!nothingToDo) {
                // If we got to here without exception
                // commit the transaction.
                rollback = false;
            }
            td.end(rollback);
        } catch ( RepositoryException exc ) {
            if ( isLoggingError() ) {
              logError( exc );
            }
        } catch ( TransactionDemarcationException exc ) {
            if ( isLoggingError() ) {
              logError( exc );
            }
        }
    }

    /**
     * Hook called before each normal claim; it is not called when a recovery batch is returned or
     * after the recovery batch is used up.
     */
    protected void preGetNextSetOfMarkers() {}

    /**
     * Called only with a non-empty batch whose threadBatch item has been created and committed.
     */
    protected void postGetNextSetOfMarkers(MutableRepositoryItem[] pMarkers) throws DistributedDeploymentException {}

    protected MutableRepositoryItem[] getNextSetOfMarkers( int pMarkerType ) throws DistributedDeploymentException {
        // If the recovery batch has already been assigned, do not return any items.
        if ( mRecoveryBatchAssigned ) {
          return (MutableRepositoryItem []) null;
        }

        // If there are orphaned markers assigned to us, return those markers.
        MutableRepositoryItem items [] = checkForRecovery();
        // Recovery markers are returned directly, without moving the high-water mark or creating a
        // new threadBatch item.
        if ( items != null ) {
          return items;
        }

        // Get next set of markers to process.
        // Update thread batch item accordingly in a single transaction.
        // Returns the set of markers to process.

        DeploymentManager dm = getDeploymentManager();
        MutableRepository depRep = (MutableRepository) dm.getDeploymentRepository();
        MutableRepositoryItem depItem = getDeployment().getDeploymentItem();

        TransactionDemarcation td = new TransactionDemarcation();
        boolean rollback = true;
        boolean gotLock = false;
        boolean perfOperationCancelled = false;
        String viewName;
        Long currentHighWaterMark = null;
        Long newHighWaterMark = null;

        if (pMarkerType == REPOSITORY_MARKER) {
            viewName = "repositoryMarker";
        }
        else {
            viewName = "fileMarker";
        }

        preGetNextSetOfMarkers();

        try {
            PerformanceMonitor.startOperation("Get next set of markers", Thread.currentThread().getName());

            // Reads the status from the deployment item; a failed or cancelled deployment claims
            // nothing, and the null result ends the caller's loop.
            String depStatus = (String) depItem.getPropertyValue("status");

            if (depStatus.equals(Deployment.CANCEL_RUNNING) ||
                depStatus.equals(Deployment.CANCEL_COMPLETE) ||
                depStatus.equals(Deployment.FAILURE_RUNNING) ||
                depStatus.equals(Deployment.FAILURE_COMPLETE)) {
                if (isLoggingThreadDebug())
                  logDebug("Deployment status is failure or cancel. Not returning any markers. Transaction will be rolled back.");

                PerformanceMonitor.cancelOperation("Get next set of markers", Thread.currentThread().getName());
                perfOperationCancelled = true;
                // Returning null
                return null;
            }

            // Now lock the deployment repository item
            getDeployment().acquireMarkerWriteLock();
            // The high-water mark is read and advanced while the deployment's marker lock is held,
            // so two threads cannot claim the same range; finally releases the lock.
            gotLock = true;

            Long markersAvail = null;

            // Get the high water mark
            switch (pMarkerType) {
                case REPOSITORY_MARKER : {
                    markersAvail = (Long) depItem.getPropertyValue("repositoryMarkersAvailable");
                    currentHighWaterMark = (Long) depItem.getPropertyValue("repositoryHighWaterMark");
                    break;
                }
                default : {
                    markersAvail = (Long) depItem.getPropertyValue("fileMarkersAvailable");
                    currentHighWaterMark = (Long) depItem.getPropertyValue("fileHighWaterMark");
                    break;
                }
            }

            if (dm.isLoggingThreadDebug()) {
                dm.logDebug("Current high water mark: " + currentHighWaterMark + " Markers available: " + markersAvail);
            }

            // A mark at or above the markers available means everything has been claimed; rollback
            // is set false so the transaction end counts as normal.
            if (currentHighWaterMark >= markersAvail) {
                // No more markers to process
                if (dm.isLoggingThreadDebug()) {
                    dm.logDebug("No more markers available for processing");
                }

                rollback = false;

                PerformanceMonitor.cancelOperation("Get next set of markers", Thread.currentThread().getName());
                perfOperationCancelled = true;
                return null;
            }

            // E.g. a high-water mark of 100, a thread batch size of 50 and 130 markers available
            // give 150, which is capped to 130, so this thread claims indexes 101 through 130.
            Integer threadBatchSize = (Integer) depItem.getPropertyValue("threadBatchSize");

            // Calculate the new high water mark
            newHighWaterMark = new Long(currentHighWaterMark.longValue() + threadBatchSize.intValue());

            // Do not go past the number of available markers.
            if (newHighWaterMark > markersAvail)
                newHighWaterMark = new Long(markersAvail.longValue());

            if (dm.isLoggingThreadDebug()) {
                dm.logDebug("New high water mark: " + newHighWaterMark);
            }

            // The new high-water mark is committed in this short transaction before finally
            // releases the lock, so the next thread to take the lock reads the new mark.
            td.begin(dm.getTransactionManager());

            // Set the new high water mark
            switch (pMarkerType) {
                case REPOSITORY_MARKER : {
                    depItem.setPropertyValue("repositoryHighWaterMark", newHighWaterMark);
                    break;
                }

                default : {
                    depItem.setPropertyValue("fileHighWaterMark", newHighWaterMark);
                    break;
                }
            }

            // Update the deployment
            depRep.updateItem(depItem);

            // Transaction will either be committed or rolled back outside of this try
            // block. It is important that the marker items be returned only after
            // good thread batch is created

            rollback = false;
        } catch (RepositoryException e) {
            // An error in the claim is logged and leaves rollback true, so the method returns null
            // and the caller's loop ends as if no markers remained.
            PerformanceMonitor.cancelOperation("Get next set of markers", Thread.currentThread().getName());
            perfOperationCancelled = true;

            if (dm.isLoggingError())
                dm.logError(e);
        } catch (TransactionDemarcationException e) {
            PerformanceMonitor.cancelOperation("Get next set of markers", Thread.currentThread().getName());
            perfOperationCancelled = true;

            if (dm.isLoggingError())
                dm.logError(e);
        } catch (DeadlockException e) {
            PerformanceMonitor.cancelOperation("Get next set of markers", Thread.currentThread().getName());
            perfOperationCancelled = true;

            if (dm.isLoggingError())
                dm.logError(e);
        } catch (Throwable t) {
            PerformanceMonitor.cancelOperation("Get next set of markers", Thread.currentThread().getName());
            perfOperationCancelled = true;

            if (dm.isLoggingError())
                dm.logError(t);
        } finally {
            try {

              if (rollback && dm.isLoggingDebug()) {
                dm.logDebug("Get next set of markers is rolling back transaction " + td.getTransaction());
              }

              // No matter what happens here. End the transaction
              td.end(rollback);
            } catch (TransactionDemarcationException e) {
              // A failed commit counts as a rollback, so no markers are returned for the range.
              rollback = true;
              if ( dm.isLoggingError() )
                dm.logError( e );
            } finally {
              try {
                // The lock is released after the transaction has ended, whatever the outcome.
                if ( gotLock ) {
                    getDeployment().releaseMarkerWriteLock();
                }
              } catch ( LockManagerException e ) {
                if ( dm.isLoggingError() )
                  dm.logError( e );
              }

              if (!perfOperationCancelled) {
                  PerformanceMonitor.endOperation("Get next set of markers", Thread.currentThread().getName());
              }
            }
        }

        if (rollback) {
            return null;
        }

        try
        {
          if (isLoggingThreadDebug())
            logDebug("preparing to create thread batch");

          // Create the thread batch
          rollback = true;
          // A second transaction reads the claimed markers and records the range as a threadBatch
          // item; this happens after the lock is released because the committed high-water mark
          // already reserves the range.
          td = new TransactionDemarcation();
          td.begin(dm.getTransactionManager());

          // Okay to retrieve markers in the high water range
          // This happens outside the deployment lock
          items = getMarkerItems( viewName, currentHighWaterMark, newHighWaterMark );

          if (items == null)
              // No markers found; continue with an empty set.
              items = new MutableRepositoryItem[0];

          // An empty range returns an empty array without a threadBatch item, the transaction ends
          // with rollback still true, and processMarkerPhase skips the batch work and claims
          // again.
          if (items.length == 0) {
             if (isLoggingThreadDebug())
                logDebug("skipping batch due to zero markers found");

             return items;
          }

          // Check phase
          String depPhase = (String) depItem.getPropertyValue("currentPhase");

          // If the deployment has moved to another phase, null is returned without a threadBatch
          // item, which ends this thread's loop; the range stays claimed.
          if (!depPhase.equals(getPhase())) {
            // Phase changed. No need to create thread log.
            if (isLoggingThreadDebug())
                logDebug("skipping batch due to phase mismatch");

            return null;
          }

          if (isLoggingThreadDebug())
            logDebug("Creating thread batch item for deployment: " +
            getDeployment().getDeploymentId() + ", owner: " +
            (dm.getServerNameService()==null?"null server name":dm.getServerNameService().getServerName()) +
            ", threadName: " + getName());

          // Records the owner, thread name and bounds, with lowerBound exclusive and upperBound
          // inclusive as getMarkerItems applies them; checkForRecovery reads the type and bounds
          // back, and the ownership check and clearThreadBatchInfo find the item by deployment,
          // owner and threadName.
          MutableRepositoryItem threadBatch = depRep.createItem("threadBatch");
          threadBatch.setPropertyValue("deployment",  getDeployment().getDeploymentItem());
          threadBatch.setPropertyValue("type", getMarkerType() == FILE_MARKER?"File":"Repository");
          threadBatch.setPropertyValue("owner", dm.getServerNameService().getServerName());
          threadBatch.setPropertyValue("threadName", getName());
          threadBatch.setPropertyValue("lowerBound", currentHighWaterMark);
          threadBatch.setPropertyValue("upperBound", newHighWaterMark);
          threadBatch.setPropertyValue("lastUpdateTime", new Timestamp(System.currentTimeMillis()));
          threadBatch.setPropertyValue("running", Boolean.TRUE); // Marks the thread batch as active.
          threadBatch = (MutableRepositoryItem) depRep.addItem(threadBatch);

          rollback = false;
        } catch (RepositoryException e) {
          if (dm.isLoggingError())
              dm.logError(e);
          throw new DistributedDeploymentException(e);
        } catch (TransactionDemarcationException e) {
          if (dm.isLoggingError())
              dm.logError(e);
          throw new DistributedDeploymentException(e);
        } finally {
          try {
            if (rollback && dm.isLoggingDebug()) {
              dm.logDebug("Get next set of markers is rolling back transaction " + td.getTransaction());
            }

            // No matter what happens here. End the transaction.
            td.end(rollback);
          }
          catch (TransactionDemarcationException e) {
            if (dm.isLoggingError()) {
              dm.logError(e);
            }
            // A failed commit of the threadBatch item is thrown so the markers are not processed
            // without a record; a failure while rolling back is only logged and does not change
            // what the method returns or throws.
            if (!rollback) {
              throw new DistributedDeploymentException(e);
            }
          }
        }

        postGetNextSetOfMarkers(items);

        return items;
    }

    /**
     * Returns null when this thread has no recovery batch, or when reading its markers fails, in
     * which case the thread falls back to claiming new ranges. Otherwise the batch's type picks
     * the view, and its stored bounds select the markers, filtered by the current phase's
     * statuses.
     */
    private MutableRepositoryItem [] checkForRecovery() {

        if ( mRecoveryBatch == null ) {
            return null;
        }

        String batchType = (String) mRecoveryBatch.getPropertyValue("type");

        MutableRepositoryItem items [] = null;

        try {
          items = getMarkerItems( (batchType.equals("File") ? "fileMarker" : "repositoryMarker"),
            (Long) mRecoveryBatch.getPropertyValue("lowerBound"), (Long) mRecoveryBatch.getPropertyValue("upperBound"));
        } catch (RepositoryException e) {
          if (getDeploymentManager().isLoggingError())
              getDeploymentManager().logError(e);
          return null;
        }
        // Set only after a successful read, so the recovery batch is handed out once.
        mRecoveryBatchAssigned = true;

        return items;
    }

    /**
     * Selects this deployment's markers with an index above pStartIndex and up to pEndIndex,
     * ordered by index, keeping only the statuses the current phase still has to handle; bounds of
     * 100 and 130 select indexes 101 to 130.
     */
    private MutableRepositoryItem [] getMarkerItems ( String pViewName, Long pStartIndex, Long pEndIndex) throws RepositoryException {
        PerformanceMonitor.startOperation("Get marker items", Thread.currentThread().getName());
        DeploymentManager dm = getDeploymentManager();
        String phase = getPhase();

        RqlStatement statement = null;
        Object[] args = null;

        if (phase.equals(Deployment.ADD_UPDATE_PHASE))
        {
          // Initiated matches as well as Pending, so markers left at Initiated are selected again
          // in this phase.
          statement = RqlStatement.parseRqlStatement("deploymentId = ?0 AND index > ?1 AND index <= ?2 AND (status = ?3 OR status = ?4) ORDER BY index", true);
          args = new Object[] {getDeployment().getDeploymentId(), pStartIndex, pEndIndex, "Pending", "Initiated"};
        }
        else if (phase.equals(Deployment.REFERENCE_UPDATE_PHASE))
        {
          statement = RqlStatement.parseRqlStatement("deploymentId = ?0 AND index > ?1 AND index <= ?2 AND status = ?3 ORDER BY index", true);
          args = new Object[] {getDeployment().getDeploymentId(), pStartIndex, pEndIndex, "AddUpdateCommitted"};
        }
        else if (phase.equals(Deployment.DELETE_PHASE))
        {
          // The delete phase takes every status except Committed and Failure, so a Delete marker
          // is found whatever phase it has reached; processMarkerPhase then acts only on markers
          // whose action is Delete.
          statement = RqlStatement.parseRqlStatement("deploymentId = ?0 AND index > ?1 AND index <= ?2 AND (status = ?3 OR status = ?4 OR status = ?5 OR status = ?6) ORDER BY index", true);
          args = new Object[] {getDeployment().getDeploymentId(), pStartIndex, pEndIndex, "Pending", "Initiated", "AddUpdateCommitted", "ReferencesCommitted"};
        }
        else {
            // Any other phase returns null, which the callers treat as having no markers.
            PerformanceMonitor.cancelOperation("Get marker items", Thread.currentThread().getName());
            return null;
        }

        MutableRepositoryItem[] items = (MutableRepositoryItem[]) statement.executeQuery(dm.getDeploymentRepository().getView(pViewName), args);
        PerformanceMonitor.endOperation("Get marker items", Thread.currentThread().getName());
        return items;
    }

  /**
   * Pushes a development line only when the thread has none. In the delete phase of a deployment
   * without a "Full Deployment" option it reads "From Snapshot Id", falling back to
   * DELETE_SOURCE_CONTEXT_LINE; in every other case it reads "To Snapshot Id", falling back to
   * ADD_UPDATE_SOURCE_CONTEXT_LINE. If neither key gives an id, nothing is pushed.
   */
  private void initializeThreadContext() throws DistributedDeploymentException {
    // Set DevelopmentLine from thread context if not already provisioned.
    // Distributed deployment threads don't have a context by default.
    DevelopmentLine currentLine = WorkingContext.getCurrentDevelopmentLine();

    if (currentLine == null) {
        Deployment dep = getDeployment();
        RepositoryItem depItem = dep.getDeploymentItem();

        Map depOptions = (Map)depItem.getPropertyValue("deploymentOptions");
        Object fullDeployment = depOptions.get("Full Deployment");
        String developmentLineId = null;

        if ( fullDeployment == null && getPhase().equals(Deployment.DELETE_PHASE) ) {
            // Try to get it via option "From Snapshot Id"
            developmentLineId = (String)depOptions.get("From Snapshot Id");
        }
        else {
            developmentLineId = (String)depOptions.get("To Snapshot Id");
        }

        if (developmentLineId == null) {
            // Try to get it based on context id
                if (fullDeployment == null && getPhase().equals(Deployment.DELETE_PHASE)) {
                    developmentLineId = (String)depOptions.get("DELETE_SOURCE_CONTEXT_LINE");
                }
                else {
                    developmentLineId = (String)depOptions.get("ADD_UPDATE_SOURCE_CONTEXT_LINE");
                }
        }

        if (developmentLineId != null) {
            VersionManager vm = dep.getDeploymentManager().getVersionManager();

            // An id cannot be resolved without a VersionManager, so the phase fails.
            if (vm == null) {
                throw new DistributedDeploymentException(ResourceUtils.getMsgResource("DeploymentWorkerThread.SnapshotIdSupplied", BUNDLE_NAME, RESOURCE_BUNDLE, getDeployment().getDeploymentId()));
            }

            try {
                currentLine = vm.getLineByID(developmentLineId);
            }
            catch (VersionException e) {
                throw new DistributedDeploymentException(e);
            }

            if (mDeploymentManager.isLoggingDebug())
                logDebug("Pushing development line " + currentLine);
            WorkingContext.pushDevelopmentLine( currentLine );
        }
    }

  }

  private void clearThreadContext() {
    WorkingContext.reset();
  }

  /**
   * These logging methods delegate to the DeploymentManager, so its logging switches govern the
   * messages of every worker thread.
   */
  public boolean isLoggingThreadDebug() {
    return getDeploymentManager().isLoggingThreadDebug();
  }

  public boolean isLoggingItemDebug() {
    return getDeploymentManager().isLoggingItemDebug();
  }

  public boolean isLoggingPropertyDebug() {
    return getDeploymentManager().isLoggingPropertyDebug();
  }

  public boolean isLoggingFileDebug() {
    return getDeploymentManager().isLoggingFileDebug();
  }

  public void logDebug(String pMsg) {
    getDeploymentManager().logDebug(pMsg);
  }

  public void logDebug(String pMsg, Throwable pThrowable) {
    getDeploymentManager().logDebug(pMsg, pThrowable);
  }

  public boolean isLoggingWarning() {
    return getDeploymentManager().isLoggingWarning();
  }

  public void logWarning(String pMsg) {
    getDeploymentManager().logWarning(pMsg);
  }

  public void logWarning(String pMsg, Throwable pThrowable) {
    getDeploymentManager().logWarning(pMsg, pThrowable);
  }

  public boolean isLoggingError() {
    return getDeploymentManager().isLoggingError();
  }

  public void logError(String pMsg) {
    getDeploymentManager().logError(pMsg);
  }

  public void logError(String pMsg, Throwable pThrowable) {
    getDeploymentManager().logError(pMsg, pThrowable);
  }

  public void logError(Throwable pThrowable) {
    getDeploymentManager().logError(pThrowable);
  }

} // end of class
