package atg.service.resourcepool;

import atg.core.util.ResourceUtils;
import atg.nucleus.logging.ApplicationLogging;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * A wrapper for Connection which monitors all accesses for timing
 * statistics and exception tracing.
 *
 * <p>A MonitoredConnection may be associated with a more specialized
 * resource object through the {@link
 * MonitoredConnection#getResourceObject()} method.
 *
 * @version $Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/MonitoredConnection.java#2 $
 * @threadsafety Unknown
 */
@SuppressWarnings("unchecked")
public class MonitoredConnection implements Connection
{
  //-------------------------------------
  // static variables
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/MonitoredConnection.java#2 $$Change: 878943 $";

  //-------------------------------------
  // member variables
  //-------------------------------------
  ResourceObject mRobj;
  Connection mWrapped;
  ApplicationLogging mLog;
  ConnectionStats mStats;
  String mId;

  // These are the settings on the database connection factory that
  // allow the client of the API to specify the limits on result sets
  // that are returned when executing SQL statements.
  Integer mMaxFieldSize;
  Integer mMaxRows;
  Integer mQueryTimeout;

  //This is the stack trace that indicates what part of the code made
  //the connection and is used for reporting that information when
  //there is a leak detected.
  String mStackTrace;

  //This is the query it is still active by this connection, used for
  //reporting, when there is a leak detected.
  String mActiveQuery;

  //-------------------------------------
  /**
   * Returns the associated specialized resource object.
   */
  public ResourceObject getResourceObject ()
  {
    // May be null, which this class reads as closed. See checkConnectionIntegrity.
    return mRobj;
  }

  //-------------------------------------
  /**
   * Sets the associated specialized resource object.
   */
  public void setResourceObject (ResourceObject pRobj)
  {
    // Passing null marks the wrapper as closed. Every later delegating call except isClosed() will
    // throw.
    mRobj = pRobj;
  }

  //-------------------------------------
  /**
   * Returns the underlying wrapped connection.
   */
  public Connection getWrapped ()
  {
    return mWrapped;
  }

  //-------------------------------------
  /**
   * Sets the underlying wrapped connection.
   */
  public void setWrapped (Connection pWrapped)
  {
    // Replaces the target of all later calls. Statements already created keep whatever they were
    // built with.
    mWrapped = pWrapped;
  }

  //-------------------------------------
  /**
   * Gets the logger.
   */
  public ApplicationLogging getLog ()
  {
    return mLog;
  }

  //-------------------------------------
  /**
   * Sets the logger.
   */
  public void setLog (ApplicationLogging pLog)
  {
    // Null disables logging. Every log call here checks for null and for the enabled level.
    mLog = pLog;
  }

  //-------------------------------------
  /**
   * Gets the connection statistics.
   */
  public ConnectionStats getStats ()
  {
    return mStats;
  }

  //-------------------------------------
  /**
   * Sets the connection statistics.
   */
  public void setStats (ConnectionStats pStats)
  {
    // Null disables all counting. Every increment in this class checks for null first.
    mStats = pStats;
  }

  //-------------------------------------
  /**
   * Gets the connection ID, used for logging.
   */
  public String getId ()
  {
    return mId;
  }

  //-------------------------------------
  /**
   * Sets the connection ID, used for logging.
   */
  public void setId (String pId)
  {
    mId = pId;
  }


  //-------------------------------------
  /**
   * Returns the maximum field size, or null if none is used.
   */
  public Integer getMaxFieldSize ()
  {
    return mMaxFieldSize;
  }

  //-------------------------------------
  /**
   * Sets the maximum field size, or null if none is used.
   */
  public void setMaxFieldSize (Integer pMaxFieldSize)
  {
    // Takes effect only for statements created after this call.
    mMaxFieldSize = pMaxFieldSize;
  }

  //-------------------------------------
  /**
   * Returns the maximum number of rows returned by a result set, 
   * or null if none is used.
   */
  public Integer getMaxRows ()
  {
    return mMaxRows;
  }

  //-------------------------------------
  /**
   * Sets the maximum number of rows returned by a result set, 
   * or null if none is used.
   */
  public void setMaxRows (Integer pMaxRows)
  {
    // Takes effect only for statements created after this call.
    mMaxRows = pMaxRows;
  }

  //-------------------------------------
  /**
   * Returns the number of seconds a statement is allowed to execute, 
   * or null if unlimited.
   */
  public Integer getQueryTimeout ()
  {
    return mQueryTimeout;
  }

  //-------------------------------------
  /**
   * Sets the number of seconds a statement is allowed to execute, 
   * or null if unlimited.
   */
  public void setQueryTimeout (Integer pQueryTimeout)
  {
    // Takes effect only for statements created after this call.
    mQueryTimeout = pQueryTimeout;
  }

  //-------------------------------------
  /**
   * Get the stack trace used for the creation of this connection.
   */
  public String getCreationStackTrace ()
  {
    return mStackTrace;
  }

  //-------------------------------------
  /**
   * Set the stack trace for the creation of this connection.
   */
  public void setCreationStackTrace (String pStackTrace)
  {
    // Kept for leak reports, to show where the connection was obtained.
    mStackTrace = pStackTrace;
  }

  //-------------------------------------
  /**
   * Get the active query for this connection, returns null, if there is
   * no active query.
   */
  public String getActiveQuery ()
  {
    return mActiveQuery;
  }

  //-------------------------------------
  /**
   * Set the active query for this connection.
   */
  public void setActiveQuery (String pActiveQuery)
  {
    // Kept for leak reports. Null means no active query.
    mActiveQuery = pActiveQuery;
  }
  
  //-------------------------------------
  /**
   * Creates a connection monitor which wraps the supplied wrapped
   * connection.  All calls are forwarded through the monitor via the
   * specified log and stats objects.  All newly-created statements
   * will be monitored using the stats object if it is non-null and
   * will generate any logging messages if log is non-null.  The Id
   * parameter will be used in any log messages to help distinguish
   * between connections.
   *
   * @param pWrapped the underlying wrapped connection
   * @param pLog log for generating any verbose monitoring output (logging must
   *        be enabled if set)
   * @param pStats used for collecting statistics
   * @param pId identifier used to distinguish monitored connections
   */
  public MonitoredConnection (Connection pWrapped, 
                              ApplicationLogging pLog,
                              ConnectionStats pStats,
                              String pId)
  { 
    // The resource object is left null here, so the wrapper counts as closed until
    // setResourceObject is called.
    mWrapped = pWrapped;
    mLog = pLog;
    mStats = pStats;
    mId = pId;
  }

  //-------------------------------------
  /**
   * Creates a connection monitor which wraps the supplied wrapped
   * connection.  All calls are forwarded through the monitor via the
   * specified log and stats objects.  All newly-created statements
   * will be monitored using the stats object if it is non-null and
   * will generate any logging messages if log is non-null.  The Id
   * parameter will be used in any log messages to help distinguish
   * between connections.
   *
   * @param pWrapped the underlying wrapped connection
   * @param pLog log for generating any verbose monitoring output (logging must
   *        be enabled if set)
   * @param pStats used for collecting statistics
   * @param pId identifier used to distinguish monitored connections
   * @param pMaxFieldSize  set the maximum field size returned by a
   *        statement, or null if there is no limit.
   * @param pMaxRows       set the number of rows returned by a statement,
   *        or null if there is no limit.
   * @param pQueryTimeout  set the timeout value for statements, in
   *        seconds, or null for no limit.
   */
  public MonitoredConnection (Connection pWrapped, 
                              ApplicationLogging pLog, 
                              ConnectionStats pStats, 
                              String pId,
                              Integer pMaxFieldSize,
                              Integer pMaxRows,
                              Integer pQueryTimeout)
  { 
    // A null limit means the driver default is kept. Limits are copied onto each statement as it
    // is created.
    mWrapped = pWrapped;
    mLog = pLog;
    mStats = pStats;
    mId = pId;
    mMaxFieldSize = pMaxFieldSize;
    mMaxRows      = pMaxRows;
    mQueryTimeout = pQueryTimeout;
  }


  //-------------------------------------
  //-------------------------------------
  // methods from java.sql.Connection
  //-------------------------------------
  //-------------------------------------

  //-------------------------------------
  /**
   * Throws an SQLException if the database connection has already
   * been closed, i.e. if no resource object is associated with this
   * monitored connection any more.
   */
  public void checkConnectionIntegrity() throws SQLException
  {
    // A null resource object is the only closed marker this class keeps. It is null both after a
    // successful close() and on a freshly built instance until setResourceObject is called. Every
    // delegating method except isClosed() therefore throws until a resource object has been
    // attached.
    if (mRobj == null) {
      // This is an error because the resource being used has
      // already been closed.
      String msg = ResourceUtils.
        getMsgResource ("USING_CLOSED_CONNECTION", 
                        "atg.service.resourcepool.ResourcePoolResources",
                        Utils.getResourceBundle(mLog));
      throw new SQLException(msg);
    }
  }


  //-------------------------------------
  /**
   * Utility method to call to set an error indication.  This signals
   * the stats object and logs the exception.  The pMethod parameter
   * should be set to a string indicating which method was being
   * invoked.
   *
   * @param pMethod string representing the method being invoked
   */
  void reportError (String pMethod, Throwable pThrowable)
  {
    // The error count rises whether or not logging is enabled. Both the stats object and the log
    // may be null, and each is checked independently.
    if (mStats != null) {
      mStats.incrementErrorCount();
    }
    if ((mLog != null) && mLog.isLoggingError()) {
      String threadName = Thread.currentThread().getName();
      // Log line format example: thread "worker-3", id "conn7" and method "commit()" give
      // "worker-3: conn7: Connection.commit()".
      mLog.logError(threadName + ": " + mId +
                       ": Connection." + pMethod, pThrowable);
    }
  }

  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.  Creates a monitored statement
   * using the monitor's stats object.
   */
  public Statement createStatement ()
    throws SQLException
  {
    checkConnectionIntegrity();

    // The counter goes up before the driver call and outside the try. A createStatement that then
    // fails is still counted, and is also counted once more as an error by reportError.
    if (mStats != null) {
      mStats.incrementCreateStatementCount();
    }

    try {
      Statement ret = mWrapped.createStatement();
      // Limits are applied to the raw driver statement before it is wrapped. Each limit is set
      // only when its Integer is non-null, so a null leaves the driver default in place. If any
      // setter throws, the raw statement is neither wrapped nor returned to the caller.
      if (mMaxFieldSize != null) {
        ret.setMaxFieldSize(mMaxFieldSize.intValue());
      }

      if (mMaxRows != null) {
        ret.setMaxRows(mMaxRows.intValue());
      }

      if (mQueryTimeout != null) {
        ret.setQueryTimeout(mQueryTimeout.intValue());
      }

      // The statement shares this connection's logger, stats and id, so its activity is counted
      // and logged under the same connection.
      MonitoredStatement ms = 
        new MonitoredStatement(ret, mLog, mStats, mId);
      // Links the statement back to this wrapper so it can reach connection-level state, such as
      // the active query, from the statement side.
      ms.setMonitoredConnection(this);
      return ms;
    } catch (SQLException exc) {
      reportError("createStatement()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("createStatement()", re);
      throw re;
    } catch (Error e) {
      reportError("createStatement()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.  Creates a monitored statement
   * using the monitor's stats object.
   */
  public Statement createStatement (int resultSetType, 
                                    int resultSetConcurrency)
    throws SQLException
  {
    checkConnectionIntegrity();

    if (mStats != null) {
      mStats.incrementCreateStatementCount();
    }

    try {
      Statement ret = mWrapped.createStatement(resultSetType, 
                                               resultSetConcurrency);
      if (mMaxFieldSize != null) {
        ret.setMaxFieldSize(mMaxFieldSize.intValue());
      }
      if (mMaxRows != null) {
        ret.setMaxRows(mMaxRows.intValue());
      }

      if (mQueryTimeout != null) {
        ret.setQueryTimeout(mQueryTimeout.intValue());
      }

      MonitoredStatement ms = 
        new MonitoredStatement(ret, mLog, mStats, mId);
      ms.setMonitoredConnection(this);

      return ms;
    } catch (SQLException exc) {
      reportError("createStatement(int, int)", exc);                                                
      throw exc;
    } catch (RuntimeException re) {
      reportError("createStatement(int, int)", re);                                                
      throw re;
    } catch (Error e) {
      reportError("createStatement(int, int)", e);                 
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.  Creates a monitored statement
   * using the monitor's stats object.
   */
  public PreparedStatement prepareStatement (String sql)
    throws SQLException
  {
    checkConnectionIntegrity();

    if (mStats != null) {
      mStats.incrementPrepareStatementCount();
    }
                                                                                
    try {
      // The SQL text is logged before the driver is called. The statement therefore shows up in
      // the info log even when preparation fails.
      if ((mLog != null) && mLog.isLoggingInfo()) {
        mLog.logInfo(mId + ": Connection.prepareStatement(\"" + 
                     sql + "\")");
      }
      PreparedStatement ret = mWrapped.prepareStatement(sql);

      if (mMaxFieldSize != null) {
        ret.setMaxFieldSize(mMaxFieldSize.intValue());
      }

      if (mMaxRows != null) {
        ret.setMaxRows(mMaxRows.intValue());
      }

      if (mQueryTimeout != null) {
        ret.setQueryTimeout(mQueryTimeout.intValue());
      }

      // The SQL string is handed to the prepared statement wrapper along with the shared logger,
      // stats and id.
      MonitoredPreparedStatement mps =
        new MonitoredPreparedStatement(ret, mLog, mStats, mId, sql);
      // Links the prepared statement back to this wrapper, as for plain statements.
      mps.setMonitoredConnection(this);
      return mps;
    } catch (SQLException exc) {
      reportError("prepareStatement()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("prepareStatement()", re);
      throw re;
    } catch (Error e) {
      reportError("prepareStatement()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.  Creates a monitored statement
   * using the monitor's stats object.
   */
  public PreparedStatement prepareStatement (String sql, 
                                             int resultSetType, 
                                             int resultSetConcurrency)
    throws SQLException
  {
    checkConnectionIntegrity();

    if (mStats != null) {
      mStats.incrementPrepareStatementCount();
    }
                                                                                
    try {
      if ((mLog != null) && mLog.isLoggingInfo()) {
        mLog.logInfo(mId + ": Connection.prepareStatement(\"" + 
                     sql + "\", " + resultSetType + ", " + 
                     resultSetConcurrency + ")");
      }
      PreparedStatement ret = mWrapped.prepareStatement(sql,
                                                        resultSetType, 
                                                        resultSetConcurrency);
      if (mMaxFieldSize != null) {
        ret.setMaxFieldSize(mMaxFieldSize.intValue());
      }

      if (mMaxRows != null) {
        ret.setMaxRows(mMaxRows.intValue());
      }

      if (mQueryTimeout != null) {
        ret.setQueryTimeout(mQueryTimeout.intValue());
      }

      // Same wrapping as the one-argument form. The result-set type and concurrency affect only
      // the driver call and the log line.
      MonitoredPreparedStatement mps =
        new MonitoredPreparedStatement(ret, mLog, mStats, mId, sql);
      mps.setMonitoredConnection (this);
      return mps;
    } catch (SQLException exc) {
      reportError("prepareStatement(String, int, int)", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("prepareStatement(String, int, int)", re);
      throw re;
    } catch (Error e) {
      reportError("prepareStatement(String, int, int)", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.  Creates a monitored callable
   * statement using the monitor's stats object.
   */
  public CallableStatement prepareCall (String sql)
    throws SQLException
  {
    checkConnectionIntegrity();

    if (mStats != null) {
      mStats.incrementPrepareCallCount();
    }
                                                                                
    try {
      // Logged before the driver call, so a failing prepareCall still leaves its SQL in the info
      // log.
      if ((mLog != null) && mLog.isLoggingInfo()) {
        mLog.logInfo(mId + ": Connection.prepareCall(\"" + 
                     sql + "\")");
      }
      CallableStatement ret = mWrapped.prepareCall(sql);

      if (mMaxFieldSize != null) {
        ret.setMaxFieldSize(mMaxFieldSize.intValue());
      }

      if (mMaxRows != null) {
        ret.setMaxRows(mMaxRows.intValue());
      }

      if (mQueryTimeout != null) {
        ret.setQueryTimeout(mQueryTimeout.intValue());
      }

      // The callable statement is wrapped with the shared logger, stats and id. Limits have
      // already been applied to the raw statement above.
      return new MonitoredCallableStatement(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("prepareCall()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("prepareCall()", re);
      throw re;
    } catch (Error e) {
      reportError("prepareCall()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.  Creates a monitored callable
   * statement using the monitor's stats object.
   */
  public CallableStatement prepareCall (String sql, int resultSetType, 
                                        int resultSetConcurrency)
    throws SQLException
  {
    checkConnectionIntegrity();

    if (mStats != null) {
      mStats.incrementPrepareCallCount();
    }
                                                                                
    try {
      if ((mLog != null) && mLog.isLoggingInfo()) {
        mLog.logInfo(mId + ": Connection.prepareCall(\"" + 
                     sql + "\", " + resultSetType + ", " + 
                     resultSetConcurrency + ")");
      }
      CallableStatement ret = mWrapped.prepareCall(sql, resultSetType, 
                                                   resultSetConcurrency);

      if (mMaxFieldSize != null) {
        ret.setMaxFieldSize(mMaxFieldSize.intValue());
      }

      if (mMaxRows != null) {
        ret.setMaxRows(mMaxRows.intValue());
      }

      if (mQueryTimeout != null) {
        ret.setQueryTimeout(mQueryTimeout.intValue());
      }

      // Wrapped the same way as the one-argument prepareCall.
      return new MonitoredCallableStatement(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("prepareCall(String, int, int)", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("prepareCall(String, int, int)", re);
      throw re;
    } catch (Error e) {
      reportError("prepareCall(String, int, int)", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public String nativeSQL (String sql)
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      String ret = mWrapped.nativeSQL(sql);
      return ret;
    } catch (SQLException exc) {
      reportError("nativeSQL()", exc);                               
      throw exc;
    } catch (RuntimeException re) {
      reportError("nativeSQL()", re);                               
      throw re;
    } catch (Error e) {
      reportError("nativeSQL()", e);                         
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public void setAutoCommit (boolean autoCommit)
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      // Forwarded without logging or counting. Only failures reach the stats, through reportError.
      mWrapped.setAutoCommit(autoCommit);
    } catch (SQLException exc) {
      reportError("setAutoCommit()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("setAutoCommit()", re);
      throw re;
    } catch (Error e) {
      reportError("setAutoCommit()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public boolean getAutoCommit ()
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      boolean ret = mWrapped.getAutoCommit();
      return ret;
    } catch (SQLException exc) {
      reportError("getAutoCommit()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getAutoCommit()", re);
      throw re;
    } catch (Error e) {
      reportError("getAutoCommit()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public void commit ()
    throws SQLException
  {
    checkConnectionIntegrity();

    // Counted before the driver call, so a commit that fails is still included in the commit
    // count.
    if (mStats != null) {
      mStats.incrementCommitCount();
    }

    try {
      if ((mLog != null) && mLog.isLoggingInfo()) {
        mLog.logInfo(mId + ": Connection.commit()");
      }
      mWrapped.commit();
    } catch (SQLException exc) {
      reportError("commit()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("commit()", re);
      throw re;
    } catch (Error e) {
      reportError("commit()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public void rollback ()
    throws SQLException
  {
    checkConnectionIntegrity();

    // Counted before the driver call, as in commit(). A failed rollback adds to both the rollback
    // count and the error count.
    if (mStats != null) {
      mStats.incrementRollbackCount();
    }

    try {
      if ((mLog != null) && mLog.isLoggingInfo()) {
        mLog.logInfo(mId + ": Connection.rollback()");
      }
      // Only whole-transaction rollback is forwarded. rollback(Savepoint) is unsupported in this
      // class.
      mWrapped.rollback();
    } catch (SQLException exc) {
      reportError("rollback()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("rollback()", re);
      throw re;
    } catch (Error e) {
      reportError("rollback()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public void close ()
    throws SQLException
  {
    // A closed wrapper is rejected here, so close() is not idempotent. Callers that may close
    // twice must check isClosed() first.
    checkConnectionIntegrity();

    try {
      if ((mLog != null) && mLog.isLoggingInfo()) {
        mLog.logInfo(mId + ": Connection.close()");
      }
      mWrapped.close();
      // The resource object is cleared only after the wrapped close returns normally. If close
      // throws, mRobj stays set, so this wrapper still counts as open and later calls are not
      // rejected as closed. A second close() on a wrapper whose close already succeeded fails in
      // checkConnectionIntegrity with a SQLException instead of reaching the driver again.
      mRobj = null;
    } catch (SQLException exc) {
      reportError("close()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("close()", re);
      throw re;
    } catch (Error e) {
      reportError("close()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public boolean isClosed ()
    throws SQLException
  {
    // No integrity check here, unlike every other delegating method. isClosed() has to answer on a
    // released wrapper rather than throw, because that is how callers detect the released state.
    try {
      // If the resource object is NULL, then we know that the
      // connection stored by this monitored object has been returned
      // to the pool already.
      if (mRobj == null)
        return true;
      
      boolean ret = mWrapped.isClosed();
      return ret;
    } catch (SQLException exc) {
      reportError("isClosed()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("isClosed()", re);
      throw re;
    } catch (Error e) {
      reportError("isClosed()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.  Creates a monitored metadata
   * object using the monitor's stats object.
   */
  public DatabaseMetaData getMetaData ()
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      // Metadata is wrapped so that its calls are also counted and logged under this connection's
      // id.
      DatabaseMetaData ret = mWrapped.getMetaData();
      return new MonitoredDatabaseMetaData(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getMetaData()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMetaData()", re);
      throw re;
    } catch (Error e) {
      reportError("getMetaData()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public void setTypeMap (Map typeMap) 
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      mWrapped.setTypeMap(typeMap);
    } catch (SQLException exc) {
      reportError("setTypeMap()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("setTypeMap()", re);
      throw re;
    } catch (Error e) {
      reportError("setTypeMap()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public Map getTypeMap ()
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      // The driver's map is returned as is.
      Map ret = mWrapped.getTypeMap();
      return ret;
    } catch (SQLException exc) {
      reportError("getTypeMap()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTypeMap()", re);
      throw re;
    } catch (Error e) {
      reportError("getTypeMap()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public void setReadOnly (boolean readOnly)
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      mWrapped.setReadOnly(readOnly);
    } catch (SQLException exc) {
      reportError("setReadOnly()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("setReadOnly()", re);
      throw re;
    } catch (Error e) {
      reportError("setReadOnly()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public boolean isReadOnly ()
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      boolean ret = mWrapped.isReadOnly();
      return ret;
    } catch (SQLException exc) {
      reportError("isReadOnly()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("isReadOnly()", re);
      throw re;
    } catch (Error e) {
      reportError("isReadOnly()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public void setCatalog (String catalog)
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      // The catalog name is logged only at info level and before the driver call, so it is
      // recorded even when the switch fails.
      if ((mLog != null) && mLog.isLoggingInfo()) {
        mLog.logInfo(mId + ": Connection.setCatalog(\"" + 
                        catalog + "\")");
      }
      mWrapped.setCatalog(catalog);
    } catch (SQLException exc) {
      reportError("setCatalog()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("setCatalog()", re);
      throw re;
    } catch (Error e) {
      reportError("setCatalog()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public String getCatalog ()
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      String ret = mWrapped.getCatalog();
      return ret;
    } catch (SQLException exc) {
      reportError("getCatalog()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getCatalog()", re);
      throw re;
    } catch (Error e) {
      reportError("getCatalog()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public void setTransactionIsolation (int level)
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      // The level is passed through unchecked, so invalid values are rejected by the driver.
      mWrapped.setTransactionIsolation(level);
    } catch (SQLException exc) {
      reportError("setTransactionIsolation()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("setTransactionIsolation()", re);
      throw re;
    } catch (Error e) {
      reportError("setTransactionIsolation()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public int getTransactionIsolation ()
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      int ret = mWrapped.getTransactionIsolation();
      return ret;
    } catch (SQLException exc) {
      reportError("getTransactionIsolation()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTransactionIsolation()", re);
      throw re;
    } catch (Error e) {
      reportError("getTransactionIsolation()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public SQLWarning getWarnings ()
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      // Warnings come straight from the driver and are not wrapped.
      SQLWarning ret = mWrapped.getWarnings();
      return ret;
    } catch (SQLException exc) {
      reportError("getWarnings()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getWarnings()", re);
      throw re;
    } catch (Error e) {
      reportError("getWarnings()", e);
      throw e;
    }
  }


  //-------------------------------------
  /**
   * Delegates to wrapped connection while updating
   * statistics and possibly logging.
   */
  public void clearWarnings ()
    throws SQLException
  {
    checkConnectionIntegrity();

    try {
      mWrapped.clearWarnings();
    } catch (SQLException exc) {
      reportError("clearWarnings()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("clearWarnings()", re);
      throw re;
    } catch (Error e) {
      reportError("clearWarnings()", e);
      throw e;
    }
  }

  /**
   * Unsupported.
   */
  @Override
  public void setHoldability(int holdability) throws SQLException {
    // Throws whatever Utils.featureNotSupported builds. Every holdability, savepoint, LOB,
    // client-info read, schema and timeout method in this class behaves the same way, so callers
    // must avoid these calls or be ready for the exception.
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public int getHoldability() throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public Savepoint setSavepoint() throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public Savepoint setSavepoint(String name) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public void rollback(Savepoint savepoint) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public Statement createStatement(int resultSetType, int resultSetConcurrency,
      int resultSetHoldability) throws SQLException {
    // The holdability overloads of createStatement, prepareStatement and prepareCall are refused,
    // even though the two-int overloads are forwarded and monitored.
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public PreparedStatement prepareStatement(String sql, int resultSetType,
      int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public CallableStatement prepareCall(String sql, int resultSetType,
      int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
      throws SQLException {
    // Generated-key and column-index forms of prepareStatement are refused. Only the plain and
    // type/concurrency forms go through monitoring.
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
      throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public PreparedStatement prepareStatement(String sql, String[] columnNames)
      throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public Clob createClob() throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public Blob createBlob() throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public NClob createNClob() throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public SQLXML createSQLXML() throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public boolean isValid(int timeout) throws SQLException {
    // isValid is refused rather than forwarded. Pools or frameworks that probe connections with it
    // will get an exception from this wrapper.
    throw Utils.featureNotSupported();
  }

  /**
   * Ignored; does nothing.
   */
  @Override
  public void setClientInfo(String name, String value)
      throws SQLClientInfoException {
  }

  /**
   * Ignored; does nothing.
   */
  @Override
  public void setClientInfo(Properties properties) throws SQLClientInfoException {
  }

  /**
   * Unsupported.
   */
  @Override
  public String getClientInfo(String name) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public Properties getClientInfo() throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public Array createArrayOf(String typeName, Object[] elements)
      throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public Struct createStruct(String typeName, Object[] attributes)
      throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Checks if this object is an instance of pInterface.
   */
  @Override
  public boolean isWrapperFor(Class<?> pInterface) throws SQLException {
    // Only this wrapper's own types count. The wrapped driver connection is never consulted, so
    // asking for a driver-specific interface returns false.
    return pInterface.isInstance(this);
  }

  /**
   * Returns this object if it implements pInterface.
   */
  @Override
  public <T> T unwrap(Class<T> pInterface) throws SQLException {
    // Returns this wrapper, never the driver connection. getWrapped() is the only way to reach the
    // underlying connection.
    if (isWrapperFor(pInterface)) {
        // The unchecked cast is sound because isWrapperFor has just confirmed the instance type.
        return (T) this;
      }
 
      // If we can't do anything smart instead, fail.
      throw new SQLException("No proxy or receiver found for interface: "
          + pInterface);
  }

  /**
   * Unsupported.
   */
  @Override
  public void setSchema(String schema) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public String getSchema() throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public void abort(Executor executor) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public void setNetworkTimeout(Executor executor, int milliseconds)
      throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Unsupported.
   */
  @Override
  public int getNetworkTimeout() throws SQLException {
    throw Utils.featureNotSupported();
  }
}
