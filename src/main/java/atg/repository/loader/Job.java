package atg.repository.loader;

import java.util.Collection;
import java.util.List;

/**
 * A unit of loader work: a set of files, each added, updated or removed
 * in a repository through its type mapping.
 */
public interface Job
{
  /**
   * Equal ids mean the same job, since JobId compares by name only.
   */
  public JobId getID();

  /** Processes every file of the job. Errors are recorded, see getErrors. */
  public void runJob() throws LoaderException;

  /** @return the files this job processes, in processing order */
  public Collection getFileElements() throws JobException;

  /**
   * Size of the file list, usable where the JobException of getFileElements cannot be handled.
   */
  public int getFileElementsSize();

  /** @return the results of committed work, when the job records results */
  public ResultList getResults();

  /** @return the InternalError entries recorded so far */
  public List getErrors();

  /** @return the number of files processed so far */
  public int getNumFilesProcessed();

  /** @return true once processing was stopped on an error */
  public boolean isAbortProcessing();
}
