/*
 * Wraps a JDBC PreparedStatement so that each call is forwarded to the statement held in mWrapped
 * while counts, log lines and performance timings are recorded around it. Query and update
 * executions bump counters in ConnectionStats and bracket the driver call with PerformanceMonitor
 * start and end, or with a cancel on failure or a null result. They also publish the SQL as the
 * active query on the MonitoredConnection given through setMonitoredConnection, and clear it again
 * in a finally block. Most delegating methods pass any SQLException, RuntimeException or Error to
 * reportError, which counts and logs it, and then rethrow it unchanged. Result sets and metadata
 * from the driver come back wrapped with the same log, stats and id; the newer JDBC methods throw
 * the exception supplied by Utils.featureNotSupported instead of delegating.
 */
package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;
import atg.service.perfmonitor.PerfStackMismatchException;
import atg.service.perfmonitor.PerformanceMonitor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * MonitoredPreparedStatement is a wrapper around the PreparedStatement
 * class.  It provides logging and statistics incrementing for the
 * wrapped statement.
 */

public class MonitoredPreparedStatement 
  implements PreparedStatement
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/MonitoredPreparedStatement.java#2 $$Change: 878943 $";

  /**
   * Operation name given to PerformanceMonitor by both executeQuery overloads; each start uses
   * this name with the SQL text (or mStatement), and the matching end or cancel passes the very
   * same pair.
   */
  protected static final String EXECUTE_PREPARED_QUERY 
    = "Execute PreparedStatement Query";
  /**
   * Operation name for both executeUpdate overloads, used the same way. execute, execute(String)
   * and executeBatch never call PerformanceMonitor, so these two names are the only ones this
   * class sends to it.
   */
  protected static final String EXECUTE_PREPARED_UPDATE
    = "Execute PreparedStatement Update";
  
  /**
   * Driver statement that receives the delegated calls; if it were null, each delegating call
   * would throw NullPointerException, which lands in the RuntimeException handlers.
   */
  PreparedStatement mWrapped;
  /**
   * Optional logger; each use is guarded by a null check plus a level check, so no message string
   * is built when there is no logger or the level is disabled.
   */
  ApplicationLogging mLog;
  /**
   * Optional statistics sink; counters are skipped when it is null, and the same instance is
   * handed to each MonitoredResultSet and MonitoredResultSetMetaData created here.
   */
  ConnectionStats mStats;
  /**
   * Identifier that prefixes each log line from this statement and is passed on to the result-set
   * and metadata wrappers.
   */
  String mId;
  /**
   * SQL text known from the five-argument constructor. The parameterless executeQuery,
   * executeUpdate and execute use it as the PerformanceMonitor label and as the active query,
   * because those calls receive no SQL argument. It stays null under the four-argument
   * constructor.
   */
  String mStatement;
  /**
   * Owning connection for active-query tracking; neither constructor sets it, so until
   * setMonitoredConnection is called the execute methods skip the active-query steps.
   */
  MonitoredConnection mMonitoredConnection;

  /**
   * Builds a wrapper that also knows its SQL text, which the parameterless execute methods need
   * for labels and active-query reporting.
   */
  public
    MonitoredPreparedStatement( PreparedStatement pWrapped,
                                ApplicationLogging pLog,
                                ConnectionStats pStats,
                                String pId,
                                String pStatement )
  {
    // Chains to the four-argument constructor so the shared fields are assigned in one place, then
    // adds the statement text.
    this( pWrapped, pLog, pStats, pId );
    mStatement = pStatement;
  }

  /**
   * Builds a wrapper without SQL text; mStatement and mMonitoredConnection both start null.
   */
  public
    MonitoredPreparedStatement( PreparedStatement pWrapped,
                                ApplicationLogging pLog,
                                ConnectionStats pStats,
                                String pId )
  {
    mWrapped = pWrapped;
    mLog = pLog;
    mStats = pStats;
    mId = pId;
  }
  
  /**
   * Returns the {@link MonitoredConnection} that this PreparedStatement comes
   * from.  This may be null.
   */
  public MonitoredConnection getMonitoredConnection()
  {
    return mMonitoredConnection;
  }

  /**
   * Sets the {@link MonitoredConnection} that this PreparedStatement comes 
   * from.
   */
  public void setMonitoredConnection(MonitoredConnection pMonitoredConnection)
  {
    // The execute methods look this value up through getMonitoredConnection on each check,
    // including in their finally blocks, so it must be set before execution starts for the active
    // query to be both published and cleared.
    mMonitoredConnection = pMonitoredConnection;
  }


  //-------------------------------------
  //error reporting
  //-------------------------------------
  void reportError (String pMethod, Throwable pThrowable) {
    // A null argument tells the three-argument form to add no parenthesised suffix to the log
    // message.
    reportError(pMethod, pThrowable, null);
  }
  /**
   * Counts and logs one failure from a delegated call; the callers rethrow the original throwable
   * themselves, so this method never changes control flow.
   */
  void reportError (String pMethod, Throwable pThrowable, String pArg) {
    // The error count is incremented whether or not error logging is on, so the statistics hold
    // even with logging disabled.
    if (mStats != null) mStats.incrementErrorCount ();
    if ( (mLog != null) && mLog.isLoggingError () ) {
      // The thread name leads the message so that interleaved failures from concurrent statements
      // can be told apart.
      String threadName = Thread.currentThread().getName();
      // Example: pMethod "executeQuery" with pArg "select 1" yields
      // PreparedStatement.executeQuery(select 1), while pMethod "close()" with a null pArg yields
      // PreparedStatement.close(), because the suffix becomes empty.
      if ( pArg != null ) {
        pArg = "(" + pArg + ")";
      } else {
        pArg = "";
      }
      // The message reads thread name, then mId, then the method label, and the throwable is
      // passed to logError alongside it.
      mLog.logError (threadName + ": " + mId + ": PreparedStatement." + pMethod + pArg, pThrowable);
    }
  }


  //-------------------------------------
  //wrap up special methods with statistics
  //-------------------------------------
  /** 
   * 
   * Calls
   * the wrapped <code>PreparedStatement.executeQuery</code> 
   * method.  
   * Increments the execute query counters if statistics are enabled, as well
   * as the error counters.  If logging INFO level messages, it logs a message
   * similar to:
   * <PRE>
   * id: PreparedStatement.executeQuery("select * from users")
   * </PRE>
   */ 
  @Override
  public ResultSet executeQuery
    (String sql) 
    throws SQLException
  {
    // Stays true only on the path that returns a wrapped result set. Each failure path and the
    // null-result path clear it after cancelling, so the finally block ends the timing at most
    // once and never after a cancel.
    boolean exceptionThrown = true;
    // Counted before the try, so attempts that later fail are included in the query count as well
    // as in the error count.
    if (mStats!=null) mStats.incrementExecuteQueryCount ();
    try {
        
      // Logs the full SQL text at info level, e.g. id: PreparedStatement.executeQuery("select 1").
      if ( (mLog != null) && mLog.isLoggingInfo () )
        mLog.logInfo (mId + ": PreparedStatement.executeQuery(\"" + sql + "\")");
            
      // If performance monitoring is on, log that we're starting an LSQL/SQL query execution.
      PerformanceMonitor.startOperation(EXECUTE_PREPARED_QUERY, sql);
            
      // Set the active query
      if(getMonitoredConnection() != null){
        // Published before the driver call so the connection reports this SQL while it runs; the
        // finally block clears it whichever way the call ends.
        getMonitoredConnection().setActiveQuery(sql);
      }
      // Anything the driver throws goes to the matching catch below, so nothing after this line
      // runs on failure.
      ResultSet ret = mWrapped.executeQuery (sql);     
      // A null result is not wrapped: the timing is cancelled rather than ended, and null goes
      // back to the caller.
      if(ret == null) {
        exceptionThrown = false;
        try {
          // A stack mismatch in the monitor is ignored, so monitoring bookkeeping can never turn a
          // completed query into an exception.
          PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_QUERY, sql);
        }
        catch (PerfStackMismatchException e) {}
        return null;
      }
      else
        return new MonitoredResultSet (ret, mLog, mStats, mId);
    }
    catch (SQLException exc) {
      // Clearing the flag before cancelling keeps the finally block from also calling endOperation
      // for this failed query.
      exceptionThrown = false;
      try {
        PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_QUERY, sql);
      }
      catch (PerfStackMismatchException e) {}
      // SQL failures are reported with the query text as the parenthesised argument; runtime
      // exceptions and errors below are reported without it.
      reportError ("executeQuery", exc, sql);
      // The same exception object is rethrown, so callers see exactly what the driver threw.
      throw (exc);
    }
    catch (RuntimeException re) {
      exceptionThrown = false;
      try {
        PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_QUERY, sql);
      }
      catch (PerfStackMismatchException e) {}
      reportError ("executeQuery()", re);
      throw (re);
    }
    catch (Error er) {
      // Errors follow the same cancel, report and rethrow steps as the exception paths.
      exceptionThrown = false;
      try {
        PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_QUERY, sql);
      }
      catch (PerfStackMismatchException e) {}
      reportError ("executeQuery()", er);
      throw (er);
    }
    finally {
      // regardless of the exception or not, we're done the execute query
      if(getMonitoredConnection() != null && getMonitoredConnection().getActiveQuery() != null)
        getMonitoredConnection().setActiveQuery(null);
      
      // Runs after any catch block, so on failure the cancel has already happened and the flag is
      // false. On a successful return the wrapper has already been built, so the ended timing
      // includes its construction. Mismatch exceptions are swallowed for the same reason as above.
      try {
        if (exceptionThrown){
          PerformanceMonitor.endOperation(EXECUTE_PREPARED_QUERY, sql);
        }
      }
      catch (PerfStackMismatchException e) {}  
    }
  }

  
  /** Wraps the {@link PreparedStatement#executeUpdate} method.
   * If the statistics are enabled, the update counter is incremented.
   * If the INFO level logging is enabled, it logs a message like:
   * <PRE>
   * id: PreparedStatement.executeUpdate("delete from users")
   * </PRE>
   */
  @Override
  public int executeUpdate(String sql)
    throws SQLException
  {
    // Unlike executeQuery, there is no null-result case here, so each successful return leaves
    // this true and the finally block ends the timing.
    boolean exceptionThrown = true;
    // The update count is incremented before the try, so failed updates are counted here too.
    if (mStats!=null) mStats.incrementExecuteUpdateCount ();
    try {

      // Logs the SQL at info level before the timing starts.
      if ( (mLog != null) && mLog.isLoggingInfo () )
        mLog.logInfo (mId + ": PreparedStatement.executeUpdate(\"" + sql + "\")");
      // If performance monitoring is on, log that we're starting an LSQL/SQL Update execute.
      PerformanceMonitor.startOperation(EXECUTE_PREPARED_UPDATE, sql);
      
      // Set the active update
      if(getMonitoredConnection() != null){
        getMonitoredConnection().setActiveQuery(sql);
      }
      // The driver's row count is returned unchanged.
      int ret = mWrapped.executeUpdate (sql);
      return ret;
    }
    catch (SQLException exc) {
      // Same order as in executeQuery: the flag is cleared, the timing cancelled, the failure
      // reported with the SQL text, and the exception rethrown.
      exceptionThrown = false;
      try {
        PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_UPDATE, sql);
      }
      catch (PerfStackMismatchException e) {}
      reportError ("executeUpdate", exc, sql);
      throw (exc);
    }
    catch (RuntimeException re) {
      exceptionThrown = false;
      try {
        PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_UPDATE, sql);
      }
      catch (PerfStackMismatchException e) {}
      reportError ("executeUpdate()", re);
      throw (re);
    }
    catch (Error er) {
      exceptionThrown = false;
      try {
        PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_UPDATE, sql);
      }
      catch (PerfStackMismatchException e) {}
      reportError ("executeUpdate()", er);
      throw (er);
    }
    finally {
      // regardless of the exception or not, we're done the execute update
      if(getMonitoredConnection() != null && getMonitoredConnection().getActiveQuery() != null)
        getMonitoredConnection().setActiveQuery(null);
      
      // endOperation only follows a successful update; failures were already cancelled in their
      // catch blocks.
      try {
        if (exceptionThrown)
          PerformanceMonitor.endOperation(EXECUTE_PREPARED_UPDATE, sql);
      }
      catch (PerfStackMismatchException e) {}
    }
  }


  /** Wraps the {@link PreparedStatement#close} method.
   * If the logging level is DEBUG, it logs a message like:
   * <PRE>
   * id: PreparedStatement.close()
   * </PRE>
   */
  @Override
  public void close()
    throws SQLException
  {
    // Touches neither the statistics nor the active query; only the driver close is wrapped, with
    // logging and error reporting.
    try {
      // Gated on debug logging, while the message itself goes out through logInfo.
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.close()");
      // After this succeeds, the wrapper still holds the closed driver statement, and later calls
      // keep delegating to it.
      mWrapped.close ();
      return;
    } 
    catch (SQLException exc) {
      reportError ("close()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("close()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("close()", e);
      throw (e);
    }
  }

 
  //-------------------------------------
  //straight pass-thru methods
  //-------------------------------------
  /**
   * @see Statement#getMaxFieldSize
   */
  @Override
  public int getMaxFieldSize()
    throws SQLException
  {
    // Pass-through pattern used by the plain getters and setters below: delegate to mWrapped, and
    // on an SQLException, RuntimeException or Error count and log it through reportError, then
    // rethrow the same object. No statistics counter changes on success.
    try {
      int ret = mWrapped.getMaxFieldSize ();
      return ret;
    }
    catch (SQLException exc) {
      reportError ("getMaxFieldSize()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getMaxFieldSize()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getMaxFieldSize()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#setMaxFieldSize
   */
  @Override
  public void setMaxFieldSize(int max)
    throws SQLException
  {
    try {
      mWrapped.setMaxFieldSize (max);
      return;
    }
    catch (SQLException exc) {
      throw (exc);
    }
    catch (RuntimeException re) {
      throw (re);
    }
    catch (Error e) {
      throw (e);
    }
  }

  /**
   * @see Statement#getMaxRows
   */
  @Override
  public int getMaxRows()
    throws SQLException
  {
    // Per JDBC, zero from the driver means no row limit.
    try {
      int ret = mWrapped.getMaxRows ();
      return ret;
    }
    catch (SQLException exc) {
      reportError ("getMaxRows()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getMaxRows()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getMaxRows()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#setMaxRows
   */
  @Override
  public void setMaxRows(int max)
    throws SQLException
  {
    try {
      // The row limit is held by the driver statement, so it applies to the driver result sets
      // that executeQuery and getResultSet later wrap.
      mWrapped.setMaxRows (max);
      return;
    }
    catch (SQLException exc) {
      reportError ("setMaxRows()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setMaxRows()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setMaxRows()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#setEscapeProcessing
   */
  @Override
  public void setEscapeProcessing(boolean enable)
    throws SQLException
  {
    try {
      mWrapped.setEscapeProcessing (enable);
      return;
    }
    catch (SQLException exc) {
      reportError ("setEscapeProcessing()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setEscapeProcessing()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setEscapeProcessing()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#getQueryTimeout
   */
  @Override
  public int getQueryTimeout()
    throws SQLException
  {
    try {
      int ret = mWrapped.getQueryTimeout ();
      return ret;
    }
    catch (SQLException exc) {
      reportError ("getQueryTimeout()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getQueryTimeout()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getQueryTimeout()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#setQueryTimeout
   */
  @Override
  public void setQueryTimeout(int seconds)
    throws SQLException
  {
    try {
      // The timeout is stored only on the driver statement; the wrapper keeps no copy, so
      // getQueryTimeout reads the driver's value.
      mWrapped.setQueryTimeout (seconds);
      return;
    }
    catch (SQLException exc) {
      reportError ("setQueryTimeout()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setQueryTimeout()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setQueryTimeout()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#cancel
   */
  @Override
  public void cancel()
    throws SQLException
  {
    try {
      // Touches neither stats nor the active query; an execute running on another thread clears
      // those in its own finally block, however the driver ends it.
      mWrapped.cancel ();
      return;
    }
    catch (SQLException exc) {
      reportError ("cancel()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("cancel()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("cancel()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#getWarnings
   */
  @Override
  public SQLWarning getWarnings()
    throws SQLException
  {
    try {
      // Warnings come back as the driver's own chain, unwrapped, and may be null.
      SQLWarning ret = mWrapped.getWarnings ();
      return ret;
    }
    catch (SQLException exc) {
      reportError ("getWarnings()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getWarnings()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getWarnings()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#clearWarnings
   */
  @Override
  public void clearWarnings()
    throws SQLException
  {
    try {
      mWrapped.clearWarnings ();
      return;
    }
    catch (SQLException exc) {
      reportError ("clearWarnings()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("clearWarnings()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("clearWarnings()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#setCursorName
   */
  @Override
  public void setCursorName(String name)
    throws SQLException
  {
    try {
      mWrapped.setCursorName (name);
      return;
    }
    catch (SQLException exc) {
      reportError ("setCursorName()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setCursorName()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setCursorName()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#getConnection
   */
  @Override
  public Connection getConnection()
    throws SQLException
  {
    try {
      // Returns whatever the driver statement reports as its connection, not mMonitoredConnection,
      // so calls made through that object bypass this monitoring.
      Connection ret = mWrapped.getConnection ();
      return ret;
    }
    catch (SQLException exc) {
      reportError ("getConnection()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getConnection()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getConnection()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#addBatch
   */
  @Override
  public void addBatch()
    throws SQLException
  {
    try {
      // Parameter sets are batched on the driver; the wrapper keeps no record of how many are
      // queued.
      mWrapped.addBatch ();
      return;
    }
    catch (SQLException exc) {
      reportError ("addBatch()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("addBatch()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("addBatch()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#addBatch
   */
  @Override
  public void addBatch(String sql)
    throws SQLException
  {
    try {
      // Failures from this overload are reported under the same name as addBatch(), so the log
      // line does not say which overload failed.
      mWrapped.addBatch (sql);
      return;
    }
    catch (SQLException exc) {
      reportError ("addBatch()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("addBatch()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("addBatch()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#clearBatch
   */
  @Override
  public void clearBatch()
    throws SQLException
  {
    try {
      mWrapped.clearBatch ();
      return;
    }
    catch (SQLException exc) {
      reportError ("clearBatch()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("clearBatch()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("clearBatch()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#executeBatch
   */
  @Override
  public int [] executeBatch()
    throws SQLException
  { 
    // Batches touch no statistics counter, PerformanceMonitor timing or active query; only an info
    // log line and error reporting wrap the driver call.
    try {
                
      if ( (mLog != null) && mLog.isLoggingInfo () )
        mLog.logInfo (mId + ": CallableStatement.executeBatch()");

      // The driver's array of per-command update counts is returned as is.
      int [] ret = mWrapped.executeBatch ();
      return ret;
    }
    catch (SQLException exc) {
      // No SQL is passed here, so the logged message carries no argument suffix.
      reportError ("executeBatch", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("executeBatch()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("executeBatch()", e);
      throw (e);
    }
  }

  /** Wraps the {@link PreparedStatement#execute} method.
   * If the statistics counters are enabled, the counter is incremented.
   * If the logging level is INFO, it logs a message like:
   * <PRE>
   * id: PreparedStatement.execute("insert into blah")
   * </PRE>
   */
  @Override
  public boolean execute(String sql)
    throws SQLException
  {
    // Counted under the generic execute counter, separate from the query and update counters; this
    // path has no PerformanceMonitor bracket.
    if (mStats!=null) mStats.incrementExecuteCount ();
    try {
                
      if ( (mLog != null) && mLog.isLoggingInfo () )
        mLog.logInfo (mId + ": PreparedStatement.execute(\"" + sql + "\")");

      // Set the active query
      if(getMonitoredConnection() != null){
        // As in executeQuery, the SQL is published for the duration of the call and cleared in the
        // finally block.
        getMonitoredConnection().setActiveQuery(sql);
      }
      // True means the first result is a result set, which the caller reaches through getResultSet
      // and receives wrapped.
      boolean ret = mWrapped.execute (sql);
      return ret;
    }
    catch (SQLException exc) {
      // As in executeQuery(String), SQL failures carry the SQL text in the log message.
      reportError ("execute", exc, sql);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("execute()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("execute()", e);
      throw (e);
    }
    finally {
      // regardless of the exception or not, we're done the execute
      if(getMonitoredConnection() != null && getMonitoredConnection().getActiveQuery() != null)
        getMonitoredConnection().setActiveQuery(null);
    }
  }

  /**
   * @see Statement#getResultSetConcurrency
   */
  @Override
  public int getResultSetConcurrency()
    throws SQLException
  {
    try {
      int ret = mWrapped.getResultSetConcurrency ();
      return ret;
    }
    catch (SQLException exc) {
      reportError ("getResultSetConcurrency()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getResultSetConcurrency()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getResultSetConcurrency()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#getResultSetType
   */
  @Override
  public int getResultSetType()
    throws SQLException
  {
    try {
      int ret = mWrapped.getResultSetType ();
      return ret;
    }
    catch (SQLException exc) {
      reportError ("getResultSetType()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getResultSetType()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getResultSetType()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#getResultSet
   */
  @Override
  public ResultSet getResultSet()
    throws SQLException
  {
    try {
      // Wrapping here keeps result sets reached after execute or getMoreResults under monitoring;
      // a null, meaning there is no current result set, is returned as null rather than wrapped.
      ResultSet ret = mWrapped.getResultSet ();
      return (ret == null) ? null : 
        new MonitoredResultSet (ret, mLog, mStats, mId);
    }
    catch (SQLException exc) {
      reportError ("getResultSet()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getResultSet()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getResultSet()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#getMetaData
   */
  @Override
  public ResultSetMetaData getMetaData()
    throws SQLException
  {
    try {
      // Metadata gets its own monitored wrapper with the same log, stats and id, and null passes
      // through unwrapped.
      ResultSetMetaData ret = mWrapped.getMetaData ();
      return (ret == null) ? null : 
        new MonitoredResultSetMetaData (ret, mLog, mStats, mId);
    }
    catch (SQLException exc) {
      reportError ("getMetaData()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getMetaData()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getMetaData()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#getUpdateCount
   */
  @Override
  public int getUpdateCount()
    throws SQLException
  {
    try {
      // Per JDBC, the driver gives -1 when the current result is a result set or there are no more
      // results.
      int ret = mWrapped.getUpdateCount ();
      return ret;
    }
    catch (SQLException exc) {
      reportError ("getUpdateCount()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getUpdateCount()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getUpdateCount()", e);
      throw (e);
    }
  }

  /**
   * @see Statement#getMoreResults
   */
  @Override
  public boolean getMoreResults()
    throws SQLException
  {
    // The getMoreResults counter moves before delegating, so calls that throw are counted too.
    if (mStats!=null) mStats.incrementGetMoreResultsCount ();
		try {
      boolean ret = mWrapped.getMoreResults();
      return ret;
    }
    catch (SQLException exc) {
      reportError ("getMoreResults()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getMoreResults()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getMoreResults()", e);
      throw (e);
    }
  }
	
  //-------------------------------------
  // Special Stuff
  //-------------------------------------
  /**
   * @see PreparedStatement#executeQuery
   * @see #executeQuery(String)
   * @see #executeUpdate
   */
  @Override
  public ResultSet executeQuery()
    throws SQLException
  {
    // Same bracket as executeQuery(String), but labelled with mStatement, because a prepared
    // execution receives no SQL; that label is null when the four-argument constructor was used.
    // This overload writes no info log line, and its failures are reported without an argument
    // suffix.
    boolean exceptionThrown = true;
    if (mStats!=null) mStats.incrementExecuteQueryCount ();
    try {
      // If performance monitoring is on, log that we're starting an LSQL/SQL query execution.
      PerformanceMonitor.startOperation(EXECUTE_PREPARED_QUERY, mStatement);
      
      // Set the active query
      if(getMonitoredConnection() != null){
        getMonitoredConnection().setActiveQuery(mStatement);
      }
      // Runs the SQL and the parameters already bound on the driver statement.
      ResultSet ret = mWrapped.executeQuery ();
      // A null result cancels the timing and returns null unwrapped, the same rule as in the
      // String form.
      if(ret == null) {
        exceptionThrown = false;
        try {
          PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_QUERY, mStatement);
        }
        catch (PerfStackMismatchException e) {}
        return null;
      }
      else
        return new MonitoredResultSet (ret, mLog, mStats, mId);
    }
    catch (SQLException exc) {
      exceptionThrown = false;
      try {
        PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_QUERY, mStatement);
      }
      catch (PerfStackMismatchException e) {}
      reportError ("executeQuery()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      exceptionThrown = false;
      try {
        PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_QUERY, mStatement);
      }
      catch (PerfStackMismatchException e) {}
      reportError ("executeQuery()", re);
      throw (re);
    }
    catch (Error er) {
      exceptionThrown = false;
      try {
        PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_QUERY, mStatement);
      }
      catch (PerfStackMismatchException e) {}
      reportError ("executeQuery()", er);
      throw (er);
    }
    finally {
      // regardless of the exception or not, we're done the execute query
      if(getMonitoredConnection() != null && getMonitoredConnection().getActiveQuery() != null)
        getMonitoredConnection().setActiveQuery(null);
      
      try {
        if (exceptionThrown)
          PerformanceMonitor.endOperation(EXECUTE_PREPARED_QUERY, mStatement);
      }
      catch (PerfStackMismatchException e) {}      
    }
  }

  /**
   * @see PreparedStatement#executeUpdate
   * @see #executeUpdate(String)
   * @see #executeQuery
   */
  @Override
  public int executeUpdate()
    throws SQLException
  {
    // Same structure as executeUpdate(String), with mStatement as both the label and the active
    // query; no info log line is written here.
    boolean exceptionThrown = true;
    if (mStats!=null) mStats.incrementExecuteUpdateCount ();
    try {
      // If performance monitoring is on, log that we're starting an LSQL/SQL Update execute.
      PerformanceMonitor.startOperation(EXECUTE_PREPARED_UPDATE, mStatement);
      
      // Set the active update
      if(getMonitoredConnection() != null){
        getMonitoredConnection().setActiveQuery(mStatement);
      }
      // Executes with the parameters bound so far and returns the driver's row count unchanged.
      int ret = mWrapped.executeUpdate ();
      return ret;
    }
    catch (SQLException exc) {
      exceptionThrown = false;
      try {
        PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_UPDATE, mStatement);
      }
      catch (PerfStackMismatchException e) {}
      reportError ("executeUpdate()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      exceptionThrown = false;
      try {
        PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_UPDATE, mStatement);
      }
      catch (PerfStackMismatchException e) {}
      reportError ("executeUpdate()", re);
      throw (re);
    }
    catch (Error ee) {
      exceptionThrown = false;
      try {
        PerformanceMonitor.cancelOperation(EXECUTE_PREPARED_UPDATE, mStatement);
      }
      catch (PerfStackMismatchException e) {}
      reportError ("executeUpdate()", ee);
      throw (ee);
    }
    finally {
      // regardless of the exception or not, we're done the execute update
      if(getMonitoredConnection() != null && getMonitoredConnection().getActiveQuery() != null)
        getMonitoredConnection().setActiveQuery(null);

      try {
        if (exceptionThrown)
          PerformanceMonitor.endOperation(EXECUTE_PREPARED_UPDATE, mStatement);
      }
      catch (PerfStackMismatchException e) {}      
    }
  }

  /** Wraps the {@link PreparedStatement#setNull} method.
   * If the logging level is DEBUG, it logs a message like:
   * <PRE>
   * id: PreparedStatement.setNull(1,12)
   * </PRE>
   */
  @Override
  public void setNull(int parameterIndex, int sqlType)
    throws SQLException
  {
    // Setter pattern used by the parameter binders below: log the index and value at debug level
    // through logInfo, delegate, and on failure report and rethrow. Binding parameters touches no
    // statistics counter.
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setNull(" + parameterIndex +
                            "," + sqlType + ")");
      // sqlType is a java.sql.Types code and is written to the log as a plain number.
      mWrapped.setNull (parameterIndex, sqlType);
      return;
    }
    catch (SQLException exc) {
      reportError ("setNull()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setNull()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setNull()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setNull (int, int, String)
   */
  @Override
  public void setNull(int parameterIndex, int sqlType, String typeName)
    throws SQLException
  {
    try {
      // The type name is appended to the log message as given, so a null appears as the text null.
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": CallableStatement.setNull(" + parameterIndex +
                            "," + sqlType + "," + typeName + ")");
      mWrapped.setNull (parameterIndex, sqlType, typeName);
      return;
    }
    catch (SQLException exc) {
      reportError ("setNull()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setNull()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setNull()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setArray (int, Array)
   */
  @Override
  public void setArray(int parameterIndex, Array x)
    throws SQLException
  {
    try {
      // Array, Blob, Clob and Ref values are logged through their toString, so the line shows
      // whatever text that object produces.
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": CallableStatement.setArray(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setArray (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setArray()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setArray()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setArray()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setBlob (int, Blob)
   */
  @Override
  public void setBlob(int parameterIndex, Blob x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": CallableStatement.setBlob(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setBlob (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setBlob()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setBlob()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setBlob()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setClob (int, Clob)
   */
  @Override
  public void setClob(int parameterIndex, Clob x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": CallableStatement.setClob(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setClob (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setClob()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setClob()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setClob()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setCharacterStream (int, Reader, int)
   */
  @Override
  public void setCharacterStream(int parameterIndex, Reader reader, int length)
    throws SQLException
  {
    try {
      // The reader is only concatenated into the log line and never read here, so nothing is
      // consumed before the driver gets it.
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": CallableStatement.setCharacterStream(" + parameterIndex +
                            "," + reader + "," + length + ")");
      mWrapped.setCharacterStream (parameterIndex, reader, length);
      return;
    }
    catch (SQLException exc) {
      reportError ("setCharacterStream()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setCharacterStream()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setCharacterStream()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setBoolean (int, boolean)
   */
  @Override
  public void setBoolean(int parameterIndex, boolean x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setBoolean(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setBoolean (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setBoolean()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setBoolean()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setBoolean()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setByte (int, byte)
   */
  @Override
  public void setByte(int parameterIndex, byte x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setByte(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setByte (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setByte()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setByte()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setByte()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setRef (int, Ref)
   */
  @Override
  public void setRef(int parameterIndex, Ref x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": CallableStatement.setRef(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setRef (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setRef()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setRef()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setRef()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setShort (int, short)
   */
  @Override
  public void setShort(int parameterIndex, short x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setShort(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setShort (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setShort()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setShort()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setShort()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setInt (int, int)
   */
  @Override
  public void setInt(int parameterIndex, int x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setInt(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setInt (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setInt()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setInt()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setInt()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setLong (int, long)
   */
  @Override
  public void setLong(int parameterIndex, long x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setLong(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setLong (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setLong()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setLong()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setLong()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setFloat (int, float)
   */
  @Override
  public void setFloat(int parameterIndex, float x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setFloat(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setFloat (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setFloat()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setFloat()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setFloat()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setDouble (int, double)
   */
  @Override
  public void setDouble(int parameterIndex, double x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setDouble(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setDouble (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setDouble()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setDouble()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setDouble()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setBigDecimal (int, BigDecimal)
   */
  @Override
  public void setBigDecimal(int parameterIndex, BigDecimal x)
    throws SQLException
  {
    try {
      // The BigDecimal is logged through its toString, which can use exponent form, e.g. 1E+3.
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setBigDecimal(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setBigDecimal (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setBigDecimal()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setBigDecimal()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setBigDecimal()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setString (int, String)
   */
  @Override
  public void setString(int parameterIndex, String x)
    throws SQLException
  {
    try {
      // String values are logged in full at debug level; a null value appears as the text null.
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setString(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setString (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setString()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setString()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setString()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setBytes (int, byte[])
   */
  @Override
  public void setBytes(int parameterIndex, byte [] x) 
    throws SQLException
  {
    try {
      // Only the array length is logged, e.g. a 16-byte array appears as byte[16] and a null array
      // as null, so binary contents never reach the log.
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setBytes(" + parameterIndex +
                            "," + ((x == null) ? "null" : "byte["+x.length+"]") + ")");
      mWrapped.setBytes (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setBytes()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setBytes()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setBytes()", e);
      throw (e);
    }
  }

  /** 
   * @see PreparedStatement#setDate (int, Date)
   */
  @Override
  public void setDate(int parameterIndex, Date x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setDate(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setDate (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setDate()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setDate()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setDate()", e);
      throw (e);
    }
  }

  /** 
   * @see PreparedStatement#setDate (int, Date, Calendar)
   */
  @Override
  public void setDate(int parameterIndex, Date x, Calendar cal)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": CallableStatement.setDate(" + parameterIndex +
                            "," + x + "," + cal + ")");
      mWrapped.setDate (parameterIndex, x, cal);
      return;
    }
    catch (SQLException exc) {
      reportError ("setDate()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setDate()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setDate()", e);
      throw (e);
    }
  }

  /** 
   * @see PreparedStatement#setTime (int, Time)
   */
  @Override
  public void setTime(int parameterIndex, Time x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setTime(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setTime (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setTime()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setTime()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setTime()", e);
      throw (e);
    }
  }

  /** 
   * @see PreparedStatement#setTime (int, Time, Calendar)
   */
  @Override
  public void setTime(int parameterIndex, Time x, Calendar cal)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": CallableStatement.setTime(" + parameterIndex +
                            "," + x + "," + cal + ")");
      mWrapped.setTime (parameterIndex, x, cal);
      return;
    }
    catch (SQLException exc) {
      reportError ("setTime()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setTime()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setTime()", e);
      throw (e);
    }
  }

  /** 
   * @see PreparedStatement#setTimestamp (int, Timestamp)
   */
  @Override
  public void setTimestamp(int parameterIndex, Timestamp x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setTimestamp(" + parameterIndex +
                            "," + x + ")");
      mWrapped.setTimestamp (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setTimestamp()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setTimestamp()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setTimestamp()", e);
      throw (e);
    }
  }

  /** 
   * @see PreparedStatement#setTimestamp (int, Timestamp, Calendar)
   */
  @Override
  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": CallableStatement.setTimestamp(" + parameterIndex +
                            "," + x + "," + cal + ")");
      mWrapped.setTimestamp (parameterIndex, x, cal);
      return;
    }
    catch (SQLException exc) {
      reportError ("setTimestamp()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setTimestamp()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setTimestamp()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setAsciiStream (int, InputStream, int)
   */
  @Override
  public void setAsciiStream (int parameterIndex, 
                              InputStream inputStream, 
                              int length) throws SQLException {
    try {
      // The stream object itself is logged, not its data, alongside the length the caller passed.
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setAsciiStream(" + parameterIndex +
                            "," + inputStream + "," + length + ")");
      mWrapped.setAsciiStream (parameterIndex, inputStream, length);
      return;
    }
    catch (SQLException exc) {
      reportError ("setAsciiStream()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setAsciiStream()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setAsciiStream()", e);
      throw (e);
    }
  }
  
  /**
   * @see PreparedStatement#setUnicodeStream (int, InputStream, int)
   */
  @Override
  public void setUnicodeStream (int parameterIndex, 
                                InputStream inputStream, 
                                int length) throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setUnicodeStream(" + parameterIndex +
                            "," + inputStream + "," + length + ")");
      mWrapped.setUnicodeStream (parameterIndex, inputStream, length);
      return;
    }
    catch (SQLException exc) {
      reportError ("setUnicodeStream()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setUnicodeStream()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setUnicodeStream()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setBinaryStream (int, InputStream, int)
   */
  @Override
  public void setBinaryStream (int parameterIndex, 
                               InputStream inputStream, 
                               int length) throws SQLException {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setBinaryStream(" + parameterIndex +
                            "," + inputStream + "," + length + ")");
      mWrapped.setBinaryStream (parameterIndex, inputStream, length);
      return;
    }
    catch (SQLException exc) {
      reportError ("setBinaryStream()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setBinaryStream()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setBinaryStream()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#clearParameters
   */
  @Override
  public void clearParameters()
    throws SQLException
  {
    try {
      // Clearing parameters does not affect mStatement, so later parameterless executions keep the
      // same label.
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.clearParameters()");
      mWrapped.clearParameters ();
      return;
    }
    catch (SQLException exc) {
      reportError ("clearParameters()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("clearParameters()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("clearParameters()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setObject (int, Object, int, int)
   */
  @Override
  public void setObject(int parameterIndex, Object x,
                        int targetSqlType,
                        int scaleOrLength)
    throws SQLException
  {
    try {
      // The runtime class is logged next to the value so that type mismatches show up; e.g. an
      // Integer 5 logs as 5 (class java.lang.Integer), and null logs as null (class ?).
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setObject(" + parameterIndex +
                            "," + x + " (class " + ((x==null)?"?":x.getClass().getName()) + ")" + 
                            "," + targetSqlType + 
                            "," + scaleOrLength + ")");
      mWrapped.setObject (parameterIndex, x, targetSqlType, scaleOrLength);
      return;
    }
    catch (SQLException exc) {
      reportError ("setObject()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setObject()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setObject()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setObject (int, Object, int)
   */
  @Override
  public void setObject(int parameterIndex, Object x,
                        int targetSqlType)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setObject(" + parameterIndex +
                            "," + x + " (class " + ((x==null)?"?":x.getClass().getName()) + ")" + 
                            "," + targetSqlType + ")");
      mWrapped.setObject (parameterIndex, x, targetSqlType);
      return;
    }
    catch (SQLException exc) {
      reportError ("setObject()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setObject()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setObject()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setObject (int, Object)
   */
  @Override
  public void setObject(int parameterIndex, Object x)
    throws SQLException
  {
    try {
      if ( (mLog != null) && mLog.isLoggingDebug () )
        mLog.logInfo (mId + ": PreparedStatement.setObject(" + parameterIndex +
                            "," + x + " (class " + ((x==null)?"?":x.getClass().getName()) + ")" + 
                            ")");
      mWrapped.setObject (parameterIndex, x);
      return;
    }
    catch (SQLException exc) {
      reportError ("setObject()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setObject()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setObject()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#execute()
   */
  @Override
  public boolean execute()
    throws SQLException
  {
    // Counts under the execute counter and publishes mStatement as the active query, but has no
    // PerformanceMonitor bracket and writes no log line.
    if (mStats!=null) mStats.incrementExecuteCount ();
    try {
                
      // Set the active query
      if(getMonitoredConnection() != null){
        getMonitoredConnection().setActiveQuery(mStatement);
      }
      // True means a result set is available through getResultSet, which wraps it.
      boolean ret = mWrapped.execute ();
      return ret;
    }
    catch (SQLException exc) {
      reportError ("execute()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("execute()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("execute()", e);
      throw (e);
    }
    finally {
      // regardless of the exception or not, we're done the execute
      if(getMonitoredConnection() != null && getMonitoredConnection().getActiveQuery() != null)
        getMonitoredConnection().setActiveQuery(null);
    }
  }

  /**
   * @see PreparedStatement#getFetchSize()
   */
  @Override
  public int getFetchSize()
    throws SQLException
  {
    try {
      int ret = mWrapped.getFetchSize ();
      return ret;
    }
    catch (SQLException exc) {
      reportError ("getFetchSize()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getFetchSize()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getFetchSize()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setFetchSize(int)
   */
  @Override
  public void setFetchSize(int rows)
    throws SQLException
  {
    try {
      // The fetch size is a hint held by the driver statement; the wrapper keeps no copy.
      mWrapped.setFetchSize (rows);
      return;
    }
    catch (SQLException exc) {
      reportError ("setFetchSize()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setFetchSize()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setFetchSize()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#getFetchDirection()
   */
  @Override
  public int getFetchDirection()
    throws SQLException
  {
    try {
      int ret = mWrapped.getFetchDirection ();
      return ret;
    }
    catch (SQLException exc) {
      reportError ("getFetchDirection()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("getFetchDirection()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("getFetchDirection()", e);
      throw (e);
    }
  }

  /**
   * @see PreparedStatement#setFetchDirection(int)
   */
  @Override
  public void setFetchDirection(int direction)
    throws SQLException
  {
    try {
      mWrapped.setFetchDirection (direction);
      return;
    }
    catch (SQLException exc) {
      reportError ("setFetchDirection()", exc);
      throw (exc);
    }
    catch (RuntimeException re) {
      reportError ("setFetchDirection()", re);
      throw (re);
    }
    catch (Error e) {
      reportError ("setFetchDirection()", e);
      throw (e);
    }
  }

  //-------------------------------------
  // Helper Stuff
  //-------------------------------------

  /**
   * Accessor to the mWrapped
   */
  public PreparedStatement getWrapped()
  {
    // Gives access to the driver statement; calls made on it directly bypass all counting, logging
    // and active-query tracking.
    return mWrapped;
  }

  /**
   * Accessor to the mWrapped
   */
  public void setWrapped (PreparedStatement pWrapped)
  {
    // Replaces only the delegate: mStatement, mMonitoredConnection, mLog, mStats and mId keep
    // their values, so the new statement is labelled with the old SQL text.
    mWrapped = pWrapped;
  }
	
  //-------------------------------------
  // Later JDBC methods
  //-------------------------------------
  /**
   * Not implemented
   */
  @Override
  public boolean getMoreResults(int current) throws SQLException {
    // Throws the exception built by Utils.featureNotSupported rather than delegating to mWrapped,
    // and does so without reportError, so the call neither bumps the error count nor logs. The
    // same holds for each method below marked Not implemented.
    throw Utils.featureNotSupported();
  }
	
  /**
   * Not implemented
   */
  @Override
  public ResultSet getGeneratedKeys() throws SQLException {
    // Callers that need generated keys must go through getWrapped, since this wrapper does not
    // pass the request on.
    throw Utils.featureNotSupported();
  }
	
  /**
   * Not implemented
   */
  @Override
  public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
    // The key-returning update overloads are not forwarded; only executeUpdate() and
    // executeUpdate(String) reach the driver and are counted.
    throw Utils.featureNotSupported();                
  }
	
  /**
   * Not implemented
   */
  @Override
  public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
    throw Utils.featureNotSupported();                
  }
	
  /**
   * Not implemented
   */
  @Override
  public int executeUpdate(String sql, String[] columnNames) throws SQLException {
    throw Utils.featureNotSupported();                
  }
  
  
  
  /**
   * Not implemented
   */
  @Override
  public boolean execute( String sql, int autoGeneratedKeys ) throws SQLException {
    // Likewise, among the execute overloads only execute() and execute(String) are forwarded.
    throw Utils.featureNotSupported();
  }

  /**
   * Not implemented
   */
  @Override
  public boolean execute( String sql, int[] columnIndices ) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Not implemented
   */
  @Override
  public boolean execute( String sql, String[] columnNames ) throws SQLException {
    throw Utils.featureNotSupported();
  }
  
	
  /**
   * Not implemented
   */
  @Override
  public int getResultSetHoldability() throws SQLException {
    throw Utils.featureNotSupported();
  }
	
  /**
   * Not implemented
   */
  @Override
  public void setURL(int parameterIndex, URL x) throws SQLException {
    throw Utils.featureNotSupported();
  }
	
  /**
   * Not implemented
   */
  @Override
  public ParameterMetaData getParameterMetaData() throws SQLException {
    // Parameter metadata is not available through the wrapper, whereas getMetaData, which
    // describes result columns, is.
    throw Utils.featureNotSupported();
  }
   
  /**
   * Not implemented
   */
  @Override
  public void	setAsciiStream(int parameterIndex, InputStream inputStream) throws SQLException {
    // Only the int-length stream and reader setters are forwarded; the no-length and long-length
    // forms here and below all throw.
    throw Utils.featureNotSupported();
  }
   
  /**
   * Not implemented
   */
  @Override
  public void	setAsciiStream(int parameterIndex, InputStream inputStream, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Not implemented
   */
  @Override
  public void	setBinaryStream(int parameterIndex, InputStream inputStream) throws SQLException {
    throw Utils.featureNotSupported();
  }
   
  /**
   * Not implemented
   */
  @Override
  public void	setBinaryStream(int parameterIndex, InputStream inputStream, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }
	
  /**
   * Not implemented
   */
  @Override
  public void	setBlob (int parameterIndex, InputStream inputStream) throws SQLException {
    // Blob and Clob values can be bound only as Blob and Clob objects; the stream and reader
    // variants are rejected.
    throw Utils.featureNotSupported();
  }
	
  /**
   * Not implemented
   */
  @Override
  public void	setBlob (int parameterIndex, InputStream inputStream, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }
	
  /**
   * Not implemented
   */
  @Override
  public void	setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
    throw Utils.featureNotSupported();
  }
   
  /**
   * Not implemented
   */
  @Override
  public void	setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }
	
  /**
   * Not implemented
   */
  @Override
  public void	setClob(int parameterIndex, Reader reader) throws SQLException {
    throw Utils.featureNotSupported();
  }
	
  /**
   * Not implemented
   */
  @Override
  public void	setClob(int parameterIndex, Reader reader, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }
	
  /**
   * Not implemented
   */
  @Override
  public void	setNCharacterStream(int parameterIndex, Reader reader) throws SQLException {
    // All of the national-character setters throw, so N-typed parameters cannot be bound through
    // this wrapper.
    throw Utils.featureNotSupported();
  }
  
  /**
   * Not implemented
   */
  @Override
  public void	setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }
	
  /**
   * Not implemented
   */
  @Override
  public void	setNClob(int parameterIndex, NClob nClob) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Not implemented
   */
  @Override
  public void	setNClob(int parameterIndex, Reader reader) throws SQLException {
    throw Utils.featureNotSupported();
  }
 
  /**
   * Not implemented
   */
  @Override
  public void	setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }
 
  /**
   * Not implemented
   */
  @Override
  public void	setNString(int parameterIndex, String value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Not implemented
   */
  @Override
  public void	setRowId(int parameterIndex, RowId rowId) throws SQLException {
    throw Utils.featureNotSupported();
  }
   
  /**
   * Not implemented
   */
  @Override
  public void	setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Not implemented
   */
  @Override
  public boolean	isClosed() throws SQLException {
    // The closed state cannot be queried through the wrapper, even after close has delegated
    // successfully.
    throw Utils.featureNotSupported();
  }

  /**
   * Not implemented
   */
  @Override
  public boolean	isPoolable() throws SQLException {
    // Poolability can be neither read nor set through this wrapper.
    throw Utils.featureNotSupported();
  }
	
  /**
   * Not implemented
   */
  @Override
  public void	setPoolable(boolean poolable) throws SQLException {
    throw Utils.featureNotSupported(); 
  }
	
  /**
   * Checks if this object is an instance of the passed in class
   */
  @Override
  public boolean isWrapperFor(Class<?> pInterface) throws SQLException {
    // Checks only this wrapper's own type and never asks mWrapped. For example,
    // PreparedStatement.class gives true, while a driver-specific interface gives false unless
    // this class implements it. A null argument throws NullPointerException from the isInstance
    // call.
    return pInterface.isInstance(this);
  }

  /**
   * Unwraps this object
   */
  @Override
  @SuppressWarnings("unchecked")
  public<T> T	unwrap(Class<T> pInterface) throws SQLException {
    // Returns this wrapper, never the driver statement, so unwrap cannot reach driver-specific
    // interfaces; getWrapped does that.
    if (isWrapperFor(pInterface)) {
      return (T) this;
    }
    // The message names the requested type through its toString, e.g. interface
    // java.sql.CallableStatement.
    throw new SQLException("No proxy or receiver found for interface: " + pInterface);
  } 

  /**
   * Not implemented
   */
  @Override
  public void closeOnCompletion( ) throws SQLException{
    // closeOnCompletion and isCloseOnCompletion both throw, so closing cannot be tied to
    // result-set completion through this wrapper.
    throw Utils.featureNotSupported();
  }

  /**
   * Not implemented
   */
  @Override
  public boolean isCloseOnCompletion( ) throws SQLException{
    throw Utils.featureNotSupported();
  }

}
