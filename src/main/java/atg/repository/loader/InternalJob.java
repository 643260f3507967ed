package atg.repository.loader;

import java.util.Properties;

/**
 * The side of a job that content handlers and type mappings use while a
 * file is processed.
 */
public interface InternalJob extends Job
{
  /**
   * Handlers can check this before building the data they pass to addResult.
   */
  public boolean isRecordingResults();

  /** Records what was done with a file; kept once the file's batch commits. */
  public void addResult(String pSourcePath, String pRepositoryId,
                        String pItemDescriptorName, OperationType pOpType);

  public void addError(InternalError pError);

  /** @return the repository properties the job was created with */
  public Properties getRepositoryProperties();
}
