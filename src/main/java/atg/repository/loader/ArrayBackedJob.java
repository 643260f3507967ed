/*
 * Runs one load job over a caller-supplied array of files, visiting them front to back or back to
 * front as nextElement dictates. For each file runJob calls setup, resolves a TypeMapping (from
 * the mapper, or from the array entry with the same index), then processOp and teardown. Any of
 * these returning true ends the job at once. jobStarting runs first, while jobEnded and then
 * jobCleanup run in nested finally blocks whether the loop finishes, returns early or throws.
 */
package atg.repository.loader;

import atg.dtm.TransactionDemarcationException;
import atg.nucleus.logging.ApplicationLogging;

import java.io.File;
import java.util.Collection;
import java.util.Properties;

public class ArrayBackedJob extends BaseJob
{
  //----------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/ArrayBackedJob.java#3 $$Change: 884492 $";
  //----------------------------------------
  // Variables
  //----------------------------------------
  //These are the files the user sent in explicitly 
  File[] mFiles;
  OperationType mOp;
  /**
   * Parallel to mFiles: entry i is the mapping used for mFiles[i] when mIsUsingMapper is false.
   */
  TypeMapping[] mTypeMappings;
  boolean mIsUsingMapper;
  /**
   * Built lazily from mFiles by getFileElements and reused on every later call.
   */
  ImmutableList mFileCollection;
  /**
   * When true, nextElement walks mFiles from the last index down to 0.
   */
  boolean mReverseOrder;

  //----------------------------------------
  //Constructors
  //----------------------------------------
  // For a ArrayBackedJob, we process through an array of files, with the array order
  // determining the order that the files are processed in
  public ArrayBackedJob(JobId id,
                  TypeMapper      pTypeMapper,
                  Properties      pRepositoryProperties,
                  JobCallbacks    pJobCallbacks,
                  LoaderExceptionHandler pExceptionHandler,
                  int                    pBatchSize,
                  ApplicationLogging     pLog,
                  ErrorPolicy            pErrorPolicy,
                  boolean                pIsRecordingResults,
                  OperationType pOp,
                  File[]        pFiles,
                  boolean pReverseOrder)
  {
    super(id, pTypeMapper, pRepositoryProperties, pJobCallbacks, pExceptionHandler, pBatchSize,
          pLog, pErrorPolicy, pIsRecordingResults);

    mOp = pOp;
    mFiles = pFiles;
    // A null mapper leaves mIsUsingMapper false, so runJob reads mTypeMappings instead, which this
    // constructor does not set.
    mIsUsingMapper = (pTypeMapper != null);
    mReverseOrder = pReverseOrder;
  }

  // Uses one explicit type mapping per file, matched by array index
  public ArrayBackedJob(JobId id,
                  TypeMapping[]      pTypeMappings,
                  Properties      pRepositoryProperties,
                  JobCallbacks    pJobCallbacks,
                  LoaderExceptionHandler pExceptionHandler,
                  int                    pBatchSize,
                  ApplicationLogging     pLog,
                  ErrorPolicy            pErrorPolicy,
                  boolean                pIsRecordingResults,
                  OperationType pOp,
                  File[]        pFiles,
                  boolean pReverseOrder)
  {
    // No mapper is passed up, so mappings come only from pTypeMappings by index.
    super(id, null, pRepositoryProperties, pJobCallbacks, pExceptionHandler, pBatchSize,
          pLog, pErrorPolicy, pIsRecordingResults);

    mTypeMappings = pTypeMappings;
    mOp = pOp;
    mFiles = pFiles;
    mIsUsingMapper = false;
    mReverseOrder = pReverseOrder;
  }

  //-------------------------------------
  @Override
  public synchronized Collection getFileElements() {
    // The method is synchronized, so concurrent first callers still share a single list.
    if(mFileCollection == null) {
      mFileCollection = new ImmutableList(mFiles);
    }
    return mFileCollection;
  }

  //-------------------------------------
  @Override
  public int getFileElementsSize() {
    // Reads the array length directly, so it works without building the cached list.
    return mFiles.length;
  }

  //-------------------------------------
  // First call is made with currentIndex = -1, all others with valid index.
  // return the index of the next element, or -1 when there are no more elements
  int nextElement(int currentIndex) {
    // With no files, even the first call returns -1 and the loop in runJob never runs.
    if(mFiles.length == 0)
      return -1;

    if(currentIndex == -1) {
      if (mReverseOrder)
        return mFiles.length - 1;
      else
        return 0;
    }

    // Reverse walk with three files: -1 gives 2, then 1, then 0, then -1, which ends the loop.
    if (mReverseOrder)
      return currentIndex - 1;
    else
    {
      // Forward walk with three files: -1 gives 0, then 1, then 2, and 2 becomes 3, which equals
      // the length, so -1 is returned.
      currentIndex ++;
      if(currentIndex == mFiles.length)
        return -1;
      return currentIndex;
    }
  }

  //-------------------------------------
  // Processes each file in turn; jobEnded and jobCleanup always run at the end
  @Override
  public void runJob()
    throws LoaderException
  {
    File curFile = null;
    // Starting at -1 tells nextElement this is the first call.
    int index = -1;
    try {
      jobStarting(this);
      while ((index = nextElement(index)) != -1) {
        TypeMapping mapping = null;
        boolean bStopJob = false;
        curFile = mFiles[index];
        // A true result from setup stops the whole job, but the finally blocks still run.
        if (setup(curFile, mOp)) {
          return;
        }
        try {
          if (mIsUsingMapper) {
            mapping = mTypeMapper.getMapping(curFile);
          } else {
            mapping = mTypeMappings[index];
          }
        }
        catch (UnknownTypeMappingException utme) {
          ErrorImpl error         = new ErrorImpl(TYPE_MAPPER_ERROR_MSG, curFile.getAbsolutePath(), utme, mOp);
          addError(error);
          // A true result from the handler marks processing as aborted and ends the job. Otherwise
          // the loop goes on with mapping left null.
          if (mLoaderExceptionHandler.handleException(this, utme)) {
            mIsAbortProcessing = true;
            return;
          }
        }

        if (processOp(curFile, (InternalTypeMapping) mapping, mOp))
          return;

        if (teardown(curFile, (InternalTypeMapping) mapping))
          return;
      }
    } catch (TransactionDemarcationException tde) {
      // If the exception comes from jobStarting before any file is read, curFile is null and
      // string concatenation adds the text "null" to the message.
      addNonLoaderException(GENERAL_TRANSACTION_ERROR_MSG + curFile, tde);
    } catch (Exception e) {
      if (mLogger.isLoggingError()) {
        if (curFile != null)
          mLogger.logError("caught exception in ArrayBackedJob.runJob processing file: "
                              + curFile.getAbsolutePath() + " exception is: ", e);
        else
          mLogger.logError("caught exception in ArrayBackedJob.runJob", e);
      }
      // The file path is recorded only when a file was being handled when the exception was
      // thrown.
      if (curFile != null)
        addNonLoaderException(UNEXPECTED_EXCEPTION_ERROR_MSG + curFile.getAbsolutePath(), curFile.getAbsolutePath(), e);
      else
        addNonLoaderException(UNEXPECTED_EXCEPTION_ERROR_MSG, e);
    } finally {
      // Failures in jobEnded are recorded as post-batch exceptions, so they never hide an error
      // recorded by the loop.
      try {
        jobEnded(this);
      } catch (TransactionDemarcationException tde) {
        addPostBatchException(END_TRANSACTION_ERROR_MSG, tde);
      } catch (Exception e) {
        addPostBatchException("ArrayBackedJob: exception in jobEnded()", e);
      } finally {
        // Runs even when jobEnded throws.
        jobCleanup(this);
      }
    }
  }
} // End of class
