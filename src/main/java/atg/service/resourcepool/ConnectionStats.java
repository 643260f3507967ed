package atg.service.resourcepool;

/**
 * Receives the counts of the JDBC calls made through the monitored
 * connections, statements and result sets of a data source.
 */
public interface ConnectionStats
{
  /**
   * Each method records one occurrence. Nothing here reads or resets a count, so how counts are
   * kept is left to the implementation.
   */
  public void incrementErrorCount();
  public void incrementCommitCount();
  public void incrementRollbackCount();
  public void incrementCreateStatementCount();
  public void incrementPrepareStatementCount();
  public void incrementPrepareCallCount();
  public void incrementExecuteQueryCount();
  public void incrementExecuteUpdateCount();
  public void incrementExecuteCount();
  public void incrementGetMoreResultsCount();
  public void incrementResultSetRowCount();
}
