package atg.adapter.gsa;

/**
 * Per-thread switches of what a SQL repository logs (see
 * GSARepository.getLoggingContext); a caller that expects statements to
 * fail, e.g. a probe of a table, turns off their logging.
 */
public class LoggingContext
{
  /** Whether failed SQL statements are logged */
  public boolean mLoggingFailedSQLStatements = true;
}
