package atg.service.pipeline;

/**
 * One step of a pipeline chain. The chain calls runProcess and follows the
 * transition of the returned code to the next link; 0 (STOP_CHAIN_EXECUTION)
 * ends the chain and commits, -1 ends it and rolls the transaction back.
 */
public interface PipelineProcessor
{
  /** Ends the chain normally */
  public static final int STOP_CHAIN_EXECUTION_AND_COMMIT = 0;
  /** Ends the chain and marks the transaction for rollback */
  public static final int STOP_CHAIN_EXECUTION_AND_ROLLBACK = -1;

  /**
   * Returns the codes runProcess can return, besides 0 and -1; each may have a
   * transition to a next link.
   */
  public int[] getRetCodes();

  /**
   * Does the step.
   *
   * @param pParam the object the chain was run with
   * @param pResult the result of the chain run, to which errors can be added
   * @return a code of getRetCodes, 0 or -1
   */
  public int runProcess(Object pParam, PipelineResult pResult) throws Exception;
}
