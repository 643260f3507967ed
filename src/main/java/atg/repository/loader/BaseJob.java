package atg.repository.loader;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.logging.ApplicationLogging;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import javax.transaction.TransactionManager;

/**
 * Common part of loader jobs. A subclass walks its files and, for each one,
 * calls setup, processOp and teardown; this class looks after the rest:
 * files are processed in transaction batches of <code>batchSize</code> files,
 * results are kept once their batch commits, errors are recorded, the error
 * policy decides whether an error rolls its batch back and the exception
 * handler whether the job goes on.
 */
public abstract class BaseJob implements InternalJob
{
  static final String MY_RESOURCE_NAME = "atg.repository.loader.Resources";
  /**
   * Messages are loaded once, at class load, in the JVM default locale. A missing key fails class
   * initialization.
   */
  static ResourceBundle sBaseResources = ResourceBundle.getBundle(MY_RESOURCE_NAME, Locale.getDefault());

  static String TYPE_MAPPER_ERROR_MSG = sBaseResources.getString("BaseJob.typeMapperErrorMsg");
  static String GENERAL_TRANSACTION_ERROR_MSG = sBaseResources.getString("BaseJob.generalTransactionErrorMsg");
  static String UNEXPECTED_EXCEPTION_ERROR_MSG = sBaseResources.getString("BaseJob.unexpectedExceptionErrorMsg");
  static String END_TRANSACTION_ERROR_MSG = sBaseResources.getString("BaseJob.endTransactionErrorMsg");
  static String IO_ERROR_MSG = sBaseResources.getString("BaseJob.ioErrorMsg");
  static String NO_TYPE_MAPPING_ERROR_MSG = sBaseResources.getString("BaseJob.noTypeMappingErrorMsg");
  static String NO_CONTENT_HANDLER_ERROR_MSG = sBaseResources.getString("BaseJob.noContentHandlerErrorMsg");
  static String LOADER_ERROR_MSG = sBaseResources.getString("BaseJob.loaderErrorMsg");

  JobId mId;
  TypeMapper mTypeMapper;
  Properties mRepositoryProperties;
  JobCallbacks mJobCallbacks;
  LoaderExceptionHandler mLoaderExceptionHandler;
  int mBatchSize;
  ApplicationLogging mLogger;
  ErrorPolicy mErrorPolicy;
  boolean mIsRecordingResults;
  volatile boolean mIsAbortProcessing;
  volatile JobStatus mStatus = JobStatus.NOT_STARTED;
  /** Set when a failure outside the content handlers stopped the job */
  boolean mIsJobFailed;

  TransactionManager mTransactionManager;
  TransactionDemarcation mBatchDemarcation;
  boolean mBatchRollback;
  int mFilesInBatch;
  int mNumFilesProcessed;
  List mBatchResults = new ArrayList();
  InternalResultList mResults;
  List mErrors = new ArrayList();
  List mLoaderEventListeners = new ArrayList();

  /**
   * @param pId the job's id
   * @param pTypeMapper finds each file's type mapping; null when the subclass
   *        supplies mappings itself
   * @param pRepositoryProperties properties handed on to content handlers
   * @param pJobCallbacks told when the job starts, ends and cleans up; may be null
   * @param pExceptionHandler decides whether the job goes on after a failure;
   *        null means the job goes on
   * @param pBatchSize files per transaction; 0 or less puts all files in one
   * @param pLog where the job logs
   * @param pErrorPolicy decides whether a failure rolls its batch back; null
   *        means every failure does
   * @param pIsRecordingResults whether results are kept
   */
  public BaseJob(JobId pId, TypeMapper pTypeMapper, Properties pRepositoryProperties,
                 JobCallbacks pJobCallbacks, LoaderExceptionHandler pExceptionHandler,
                 int pBatchSize, ApplicationLogging pLog, ErrorPolicy pErrorPolicy,
                 boolean pIsRecordingResults)
  {
    mId = pId;
    mTypeMapper = pTypeMapper;
    // A null properties argument becomes an empty set, so handlers never get null.
    mRepositoryProperties = (pRepositoryProperties == null) ? new Properties() : pRepositoryProperties;
    mJobCallbacks = pJobCallbacks;
    mLoaderExceptionHandler = (pExceptionHandler != null) ? pExceptionHandler
      : new LoaderExceptionHandler() {
          // Returning false keeps the job going after any failure.
          public boolean handleException(Job pJob, Throwable pException) { return false; }
        };
    mBatchSize = pBatchSize;
    mLogger = pLog;
    mErrorPolicy = pErrorPolicy;
    mIsRecordingResults = pIsRecordingResults;
    // Only when recording does mResults exist; otherwise getResults returns null.
    if (pIsRecordingResults)
      mResults = new ResultListImpl(this);
  }

  //-------------------------------------
  // properties

  /** Transactions the batches run in; with none set, no transactions are begun. */
  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  public void addLoaderEventListener(LoaderEventListener pListener) {
    mLoaderEventListeners.add(pListener);
  }
  public void removeLoaderEventListener(LoaderEventListener pListener) {
    mLoaderEventListeners.remove(pListener);
  }

  public JobId getID() { return mId; }

  /** Where the job is */
  public JobStatus getStatus() { return mStatus; }
  public int getBatchSize() { return mBatchSize; }
  public boolean isRecordingResults() { return mIsRecordingResults; }
  public boolean isAbortProcessing() { return mIsAbortProcessing; }
  public int getNumFilesProcessed() { return mNumFilesProcessed; }
  public Properties getRepositoryProperties() { return mRepositoryProperties; }
  public ResultList getResults() { return mResults; }
  public synchronized List getErrors() { return new ArrayList(mErrors); }

  public abstract Collection getFileElements() throws JobException;
  public abstract int getFileElementsSize();
  public abstract void runJob() throws LoaderException;

  //-------------------------------------
  // results and errors

  /** Keeps a result until the batch it belongs to commits. */
  public synchronized void addResult(String pSourcePath, String pRepositoryId,
                                     String pItemDescriptorName, OperationType pOpType) {
    // Held per batch and moved to mResults only when the batch commits, so a rolled-back batch
    // leaves no results.
    mBatchResults.add(new ResultImpl(pSourcePath, pRepositoryId, pItemDescriptorName, pOpType));
  }

  public synchronized void addError(InternalError pError) {
    mErrors.add(pError);
    if (mLogger != null && mLogger.isLoggingError())
      mLogger.logError("job " + mId + ": " + pError, pError.getException());
    // The error is recorded either way. Only a fatal one marks the open batch for rollback.
    if (isFatal(pError.getException()))
      mBatchRollback = true;
  }

  /** Records a job-level failure that did not come from a content handler. */
  protected void addNonLoaderException(String pMsg, Throwable pException) {
    addNonLoaderException(pMsg, null, pException);
  }

  protected void addNonLoaderException(String pMsg, String pSourcePath, Throwable pException) {
    mIsJobFailed = true;
    addError(new ErrorImpl(pMsg, pSourcePath, pException, null));
  }

  /** Records a failure that happened after the last batch ended. */
  protected synchronized void addPostBatchException(String pMsg, Throwable pException) {
    // Bypasses addError, so no rollback flag is set; no batch is open any more.
    mErrors.add(new ErrorImpl(pMsg, null, pException, null));
    if (mLogger != null && mLogger.isLoggingError())
      mLogger.logError("job " + mId + ": " + pMsg, pException);
  }

  boolean isFatal(Throwable pException) {
    // With no policy, every error is fatal.
    return (mErrorPolicy == null) || mErrorPolicy.checkIsExceptionFatal(pException);
  }

  //-------------------------------------
  // the steps subclasses call

  /** Tells the callbacks the job starts. */
  protected void jobStarting(InternalJob pJob) throws TransactionDemarcationException {
    mStatus = JobStatus.RUNNING;
    if (mJobCallbacks != null)
      mJobCallbacks.jobStarting(pJob);
  }

  /**
   * Called before each file; opens a batch transaction when none is open.
   * @return true to stop the job
   */
  protected boolean setup(File pFile, OperationType pOp) {
    if (mIsAbortProcessing)
      return true;
    // Begins a transaction only when none is open, so one transaction spans up to batchSize files.
    // REQUIRES_NEW keeps the batch separate from any caller's transaction.
    if (mBatchDemarcation == null && mTransactionManager != null) {
      TransactionDemarcation td = new TransactionDemarcation();
      try {
        td.begin(mTransactionManager, TransactionDemarcation.REQUIRES_NEW);
      }
      catch (TransactionDemarcationException tde) {
        addNonLoaderException(GENERAL_TRANSACTION_ERROR_MSG, pFile.getAbsolutePath(), tde);
        // The assignment yields true and also makes every later setup stop at once.
        return mIsAbortProcessing = true;
      }
      mBatchDemarcation = td;
      // A new batch starts without a pending rollback.
      mBatchRollback = false;
    }
    return false;
  }

  /**
   * Hands a file to its mapping's content handler.
   * @return true to stop the job
   */
  protected boolean processOp(File pFile, InternalTypeMapping pMapping, OperationType pOp) {
    if (pMapping == null) {
      // the missing mapping was recorded by the caller when the lookup failed
      if (mTypeMapper == null)
        addError(new ErrorImpl(NO_TYPE_MAPPING_ERROR_MSG, pFile.getAbsolutePath(), null, pOp));
      // A missing mapping alone does not stop the job.
      return mIsAbortProcessing;
    }
    ContentHandler handler = pMapping.getContentHandler();
    try {
      if (handler == null)
        throw new LoaderException(NO_CONTENT_HANDLER_ERROR_MSG + ": " + pMapping);
      if (pOp == OperationType.ADD)
        handler.processAdd(pFile, pMapping, this);
      else if (pOp == OperationType.UPDATE)
        handler.processUpdate(pFile, pMapping, this);
      else if (pOp == OperationType.REMOVE)
        handler.processRemove(pFile, pMapping, this);
      else
        throw new LoaderException("unknown operation " + pOp);
    }
    catch (LoaderException le) {
      addError(new ErrorImpl(LOADER_ERROR_MSG, pFile.getAbsolutePath(), le, pOp));
      // Once set, the abort flag persists, and the next setup stops the job.
      if (mLoaderExceptionHandler.handleException(this, le))
        mIsAbortProcessing = true;
    }
    catch (RuntimeException re) {
      addError(new ErrorImpl(UNEXPECTED_EXCEPTION_ERROR_MSG, pFile.getAbsolutePath(), re, pOp));
      if (mLoaderExceptionHandler.handleException(this, re))
        mIsAbortProcessing = true;
    }
    return mIsAbortProcessing;
  }

  /**
   * Called after each file; ends the batch once it holds batchSize files.
   * @return true to stop the job
   */
  protected boolean teardown(File pFile, InternalTypeMapping pMapping) {
    // Counted even when the mapping was missing or the handler failed.
    mNumFilesProcessed++;
    mFilesInBatch++;
    // With batchSize 0 or less, no batch ends here; all files share one batch that jobEnded
    // closes.
    if (mBatchSize > 0 && mFilesInBatch >= mBatchSize) {
      try {
        endBatch();
      }
      catch (TransactionDemarcationException tde) {
        addNonLoaderException(END_TRANSACTION_ERROR_MSG, pFile.getAbsolutePath(), tde);
        mIsAbortProcessing = true;
      }
    }
    return mIsAbortProcessing;
  }

  /**
   * Commits the open batch (or rolls it back after a fatal error); the
   * batch's results are kept and announced only when it commits.
   */
  protected void endBatch() throws TransactionDemarcationException {
    TransactionDemarcation td = mBatchDemarcation;
    boolean rollback = mBatchRollback;
    List results;
    synchronized (this) {
      // Copied under the lock because addResult is synchronized. Results added during the end go
      // to the next batch.
      results = new ArrayList(mBatchResults);
      mBatchResults.clear();
    }
    // State is reset before td.end, so if ending fails, no batch stays open and jobCleanup does
    // not try to end it again.
    mBatchDemarcation = null;
    mFilesInBatch = 0;
    mBatchRollback = false;
    if (td != null)
      td.end(rollback);
    // Results of a rolled-back batch are dropped. Without a transaction manager td is null, so
    // results are kept even after a fatal error.
    if (rollback && td != null)
      return;
    for (int i = 0; i < results.size(); i++) {
      Result r = (Result) results.get(i);
      if (mResults != null)
        mResults.add(r);
      fireLoaderEvent(r);
    }
  }

  void fireLoaderEvent(Result pResult) {
    if (mLoaderEventListeners.isEmpty())
      return;
    LoaderEvent event = new LoaderEvent(this, mId, pResult);
    for (int i = 0; i < mLoaderEventListeners.size(); i++) {
      LoaderEventListener l = (LoaderEventListener) mLoaderEventListeners.get(i);
      // Any operation other than ADD or UPDATE is reported as a removal.
      if (pResult.getOperationType() == OperationType.ADD)
        l.itemAdded(event);
      else if (pResult.getOperationType() == OperationType.UPDATE)
        l.itemUpdated(event);
      else
        l.itemRemoved(event);
    }
  }

  /** Ends the last batch and tells the callbacks the job ended. */
  protected void jobEnded(InternalJob pJob) throws TransactionDemarcationException {
    // Also ends a batch with no transaction when files or results are pending, so those results
    // are published.
    if (mBatchDemarcation != null || mFilesInBatch > 0 || !mBatchResults.isEmpty())
      endBatch();
    if (mJobCallbacks != null)
      mJobCallbacks.jobEnded(pJob);
  }

  /** Rolls back a batch left open by a failure and tells the callbacks. */
  protected void jobCleanup(InternalJob pJob) {
    // COMPLETE is set even after failures; getErrors tells whether any occurred.
    mStatus = JobStatus.COMPLETE;
    if (mBatchDemarcation != null) {
      // An open batch here means jobEnded did not end it, so it is always rolled back.
      mBatchRollback = true;
      try {
        endBatch();
      }
      catch (TransactionDemarcationException tde) {
        // Recorded through addPostBatchException, since the batch was already cleared.
        addPostBatchException(END_TRANSACTION_ERROR_MSG, tde);
      }
    }
    if (mJobCallbacks != null)
      mJobCallbacks.jobCleanup(pJob);
  }

  public String toString() {
    return getClass().getName() + "[" + mId + "]";
  }
}
