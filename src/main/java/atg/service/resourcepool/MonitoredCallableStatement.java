/*
 * Wraps a driver CallableStatement and forwards each supported call to it, adding statistics,
 * logging and failure reporting around the call. Nearly every forwarding method has the same
 * shape: it may bump a counter in the shared ConnectionStats, may log the call, then delegates to
 * mWrapped. On a SQLException, RuntimeException or Error it routes the failure through reportError
 * and rethrows it unchanged. Calls that produce results hand back MonitoredResultSet or
 * MonitoredResultSetMetaData wrappers built with the same log, stats and id, so monitoring carries
 * on past the statement. By-name parameters and several stream, national-character, XML, row-id
 * and lifecycle calls are not forwarded and throw instead.
 */
package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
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
import java.util.Map;

/**
 * This class implements a proxy for a CallableStatement that logs calls
 * and errors and updates the connection statistics.
 */

public class MonitoredCallableStatement implements CallableStatement {

  //-----------------------------------------------------------------------------

    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/MonitoredCallableStatement.java#2 $$Change: 878943 $";

  //-----------------------------------------------------------------------------

    CallableStatement mWrapped;

    /**
     * Destination for info, debug and error messages. It may be null: every use in this class
     * checks for null and then for the relevant logging level, so a null log simply silences
     * output without any other change in behaviour.
     */
    ApplicationLogging mLog;

    /**
     * Statistics object whose counters this wrapper bumps, and which it hands on unchanged to each
     * result-set and metadata wrapper it creates. It may be null, in which case every counting
     * step in this class is skipped.
     */
    ConnectionStats mStats;

    /**
     * Label put into every message this wrapper logs, and passed on to the result-set wrappers. In
     * error messages it follows the thread name; in info and debug messages it comes first, since
     * those carry no thread name.
     */
    String mId;

    //-----------------------------------------------------------------------------

    public MonitoredCallableStatement (CallableStatement pWrapped,
                                       ApplicationLogging pLog,
                                       ConnectionStats pStats,
                                       String pId)
    {
	// No argument is checked. The log and stats may be null because every use guards them. A null
	// pWrapped would only surface on the first forwarded call, as a NullPointerException, which
	// the RuntimeException branches report and rethrow.
	mWrapped = pWrapped;
        mLog = pLog;
	mStats = pStats;
	mId = pId;
    }

  //-----------------------------------------------------------------------------

    void reportError (String pMethod, Throwable pThrowable)
    {
	// Convenience form for failures with no argument worth showing. Passing null makes the logged
	// message end right after the method label.
	reportError (pMethod, pThrowable, null);
    }

    /**
     * Records one failure in two independent steps. The error counter rises whenever stats exist,
     * even if error logging is off, and the message is only built when it will be written.
     * Example: on thread main with mId conn7, reportError("executeQuery", exc, "select 1") logs
     * main: conn7: CallableStatement.executeQuery(select 1) with exc attached. A null argument
     * with the label getConnection() logs main: conn7: CallableStatement.getConnection().
     */
    void reportError (String pMethod, Throwable pThrowable, String pArg)
    {
	if (mStats != null) {
	    mStats.incrementErrorCount ();
	}

	if (mLog != null && mLog.isLoggingError ()) {
	    // The thread name leads the message, so failures from concurrent requests that share one
	    // log can be matched to the thread that raised them.
	    String threadName = Thread.currentThread ().getName ();
	    // The argument is wrapped in parentheses so that labels passed without them, such as
	    // execute together with its SQL text, still read as a call. Labels that already end in ()
	    // are always passed without an argument.
	    if (pArg != null) {
		pArg = "(" + pArg + ")";
	    } else {
		pArg = "";
	    }
	    mLog.logError (threadName + ": " + mId + ": CallableStatement." +
			   pMethod + pArg, pThrowable);
	}
    }

  //-----------------------------------------------------------------------------

    @Override
    public Connection getConnection ()
	throws SQLException
    {
	// Returns the driver's own Connection rather than a monitored wrapper. Work done through that
	// object goes around this class and is neither counted nor logged here.
	try {
	    Connection ret = mWrapped.getConnection ();
	    return ret;
	} catch (SQLException exc) {
	    // Each failure type is caught separately so it can be reported and then rethrown as the
	    // very same object. Callers see the original exception and stack trace, and the checked
	    // SQLException keeps matching the throws clause.
	    reportError ("getConnection()", exc);
	    throw exc;
	} catch (RuntimeException re) {
	    reportError ("getConnection()", re);
	    throw re;
	} catch (Error e) {
	    // Errors thrown inside the driver are counted and logged too before they propagate, so
	    // even JVM-level failures show up in the statistics.
	    reportError ("getConnection()", e);
	    throw e;
	}
    }

  //-----------------------------------------------------------------------------

    @Override
    public void addBatch ()
	throws SQLException
    {
	try {
	    // Adds the currently bound parameter set to the driver's batch. No counter moves here; the
	    // batch is only sent when executeBatch runs.
	    mWrapped.addBatch ();
	    return;
	} catch (SQLException exc) {
	    reportError ("addBatch()", exc);
	    throw exc;
	} catch (RuntimeException re) {
	    reportError ("addBatch()", re);
	    throw re;
	} catch (Error e) {
	    reportError ("addBatch()", e);
	    throw e;
	}
    }

    @Override
    public void addBatch (String sql)
	throws SQLException
    {
	try {
	    // The SQL text is neither logged nor handed to reportError. A failure here is therefore
	    // reported under the same addBatch() label as the parameterless form.
	    mWrapped.addBatch (sql);
	    return;
	} catch (SQLException exc) {
	    reportError ("addBatch()", exc);
	    throw exc;
	} catch (RuntimeException re) {
	    reportError ("addBatch()", re);
	    throw re;
	} catch (Error e) {
	    reportError ("addBatch()", e);
	    throw e;
	}
    }

    @Override
    public void clearBatch ()
	throws SQLException
    {
	try {
	    // Discards the batched entries in the driver. No counter is touched, matching addBatch,
	    // which counted nothing when the entries were added.
	    mWrapped.clearBatch ();
	    return;
	} catch (SQLException exc) {
	    reportError ("clearBatch()", exc);
	    throw exc;
	} catch (RuntimeException re) {
	    reportError ("clearBatch()", re);
	    throw re;
	} catch (Error e) {
	    reportError ("clearBatch()", e);
	    throw e;
	}
    }

    @Override
    public int[] executeBatch ()
	throws SQLException
    {
	try {
            // Logged at info level before the driver runs, so the line appears even if the batch
            // then fails. The batch does not move the execute, query or update counters.
            if (mLog != null && mLog.isLoggingInfo ()) {
                mLog.logInfo (mId + ": CallableStatement.executeBatch()");
            }
	    // The array holds one update count per batched entry, in the order the entries were added,
	    // as the driver reports them. It is passed back unchanged.
	    int[] ret = mWrapped.executeBatch ();
	    return ret;
	} catch (SQLException exc) {
	    reportError ("executeBatch", exc);
	    throw exc;
	} catch (RuntimeException re) {
	    reportError ("executeBatch()", re);
	    throw re;
	} catch (Error e) {
	    reportError ("executeBatch()", e);
	    throw e;
	}
    }

    //------------------------------------------------------------------------------

    @Override
    public ResultSet executeQuery (String sql)
	throws SQLException
    {
      // The query counter rises before the try block, so a query that fails still counts as
      // executed. Through reportError it also raises the error count, so one failed query moves
      // two counters.
      if (mStats != null) {
	  mStats.incrementExecuteQueryCount ();
      }

      try {
          if (mLog != null && mLog.isLoggingInfo ()) {
	      // The SQL is logged in double quotes at info level, for example conn7:
	      // CallableStatement.executeQuery("select 1").
	      mLog.logInfo (mId + ": CallableStatement.executeQuery(\"" + sql + "\")");
          }
          ResultSet ret = mWrapped.executeQuery (sql);
          // A null from the driver is passed through as null rather than wrapped, so callers can
          // still test for it. A real result set gets a MonitoredResultSet that shares this
          // statement's log, stats and id.
          if (ret == null) {
              return null;
          } else {
              return new MonitoredResultSet (ret, mLog, mStats, mId);
          }
      } catch (SQLException exc) {
	  // On a SQL failure the statement text is attached to the error message. The runtime and
	  // Error branches below use the generic label without it.
	  reportError ("executeQuery", exc, sql);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("executeQuery()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("executeQuery()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public int executeUpdate (String sql)
	throws SQLException
    {
      // Same ordering as executeQuery(String): the update counter rises before the driver is
      // called, whether or not the update then succeeds.
      if (mStats != null) {
	  mStats.incrementExecuteUpdateCount ();
      }

      try {
          if (mLog != null && mLog.isLoggingInfo ()) {
	      mLog.logInfo (mId + ": CallableStatement.executeUpdate(\"" + sql + "\")");
          }
          // The affected-row count is returned exactly as the driver reports it, with no
          // adjustment.
          int ret = mWrapped.executeUpdate (sql);
          return ret;
      } catch (SQLException exc) {
	  // Example: a failing executeUpdate("delete from t") on thread main with id conn7 logs main:
	  // conn7: CallableStatement.executeUpdate(delete from t).
	  reportError ("executeUpdate", exc, sql);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("executeUpdate()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("executeUpdate()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void close ()
	throws SQLException
    {
      try {
          // Closing is only forwarded, since this wrapper holds no resources of its own.
          // Result-set wrappers it handed out are closed or not according to the driver's
          // statement-closing rules.
          mWrapped.close ();
          return;
      } catch (SQLException exc) {
	  reportError ("close()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("close()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("close()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public int getMaxFieldSize ()
	throws SQLException
    {
      try {
          // Byte limit the driver applies to character and binary column values; zero means no
          // limit. It is read from the driver on each call, not cached.
          int ret = mWrapped.getMaxFieldSize ();
          return ret;
      } catch (SQLException exc) {
	  reportError ("getMaxFieldSize()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getMaxFieldSize()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getMaxFieldSize()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setMaxFieldSize (int max)
	throws SQLException
    {
      try {
          mWrapped.setMaxFieldSize (max);
          return;
      } catch (SQLException exc) {
	  throw exc;
      } catch (RuntimeException re) {
	  throw re;
      } catch (Error e) {
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public int getMaxRows ()
	throws SQLException
    {
      try {
          // Zero means no row limit. The value always reflects the driver, because nothing is
          // stored in this wrapper.
          int ret = mWrapped.getMaxRows ();
          return ret;
      } catch (SQLException exc) {
	  reportError ("getMaxRows()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getMaxRows()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getMaxRows()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setMaxRows (int max)
	throws SQLException
    {
      try {
          // The limit lives in the driver, so it also applies to result sets later wrapped by
          // executeQuery and getResultSet.
          mWrapped.setMaxRows (max);
          return;
      } catch (SQLException exc) {
	  reportError ("setMaxRows()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setMaxRows()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setMaxRows()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setEscapeProcessing (boolean enable)
	throws SQLException
    {
      try {
          // Toggles the driver's escape-syntax translation. It is not logged even at debug level,
          // unlike the parameter setters.
          mWrapped.setEscapeProcessing (enable);
          return;
      } catch (SQLException exc) {
	  reportError ("setEscapeProcessing()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setEscapeProcessing()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setEscapeProcessing()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public int getQueryTimeout ()
	throws SQLException
    {
      try {
          // The timeout is in seconds; zero means no limit.
          int ret = mWrapped.getQueryTimeout ();
          return ret;
      } catch (SQLException exc) {
	  reportError ("getQueryTimeout()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getQueryTimeout()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getQueryTimeout()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setQueryTimeout (int seconds)
	throws SQLException
    {
      try {
          // When the driver's timeout fires, the resulting SQLException comes out of the execute
          // call that was running. It is counted and logged there, not here.
          mWrapped.setQueryTimeout (seconds);
          return;
      } catch (SQLException exc) {
	  reportError ("setQueryTimeout()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setQueryTimeout()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setQueryTimeout()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public int getFetchDirection ()
	throws SQLException
    {
      try {
          // Returns one of the ResultSet FETCH_ constants as held by the driver.
          int ret = mWrapped.getFetchDirection ();
          return ret;
      } catch (SQLException exc) {
	  reportError ("getFetchDirection()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getFetchDirection()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getFetchDirection()", e);
	  throw e;
      }
    }

    @Override
    public void setFetchDirection (int direction)
	throws SQLException
    {
      try {
          // Drivers reject values other than the ResultSet FETCH_ constants with a SQLException.
          // That failure is reported here under setFetchDirection().
          mWrapped.setFetchDirection (direction);
          return;
      } catch (SQLException exc) {
	  reportError ("setFetchDirection()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setFetchDirection()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setFetchDirection()", e);
	  throw e;
      }
    }

    @Override
    public int getFetchSize ()
	throws SQLException
    {
      try {
          // The current hint as the driver holds it. Zero means the driver picks the size itself.
          int ret = mWrapped.getFetchSize ();
          return ret;
      } catch (SQLException exc) {
	  reportError ("getFetchSize()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getFetchSize()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getFetchSize()", e);
	  throw e;
      }
    }

    @Override
    public void setFetchSize (int rows)
	throws SQLException
    {
      try {
          // A hint for how many rows to fetch per round trip. Zero leaves the choice to the
          // driver, and result sets wrapped later inherit the setting from the driver.
          mWrapped.setFetchSize (rows);
          return;
      } catch (SQLException exc) {
	  reportError ("setFetchSize()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setFetchSize()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setFetchSize()", e);
	  throw e;
      }
    }

    @Override
    public int getResultSetConcurrency ()
	throws SQLException
    {
      try {
          // Fixed when the driver statement was created. This wrapper only reads it and has no way
          // to change it.
          int ret = mWrapped.getResultSetConcurrency ();
          return ret;
      } catch (SQLException exc) {
	  reportError ("getResultSetConcurrency()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getResultSetConcurrency()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getResultSetConcurrency()", e);
	  throw e;
      }
    }

    @Override
    public int getResultSetType ()
	throws SQLException
    {
      try {
          // Also fixed at creation. It tells callers whether wrapped result sets can scroll.
          int ret = mWrapped.getResultSetType ();
          return ret;
      } catch (SQLException exc) {
	  reportError ("getResultSetType()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getResultSetType()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getResultSetType()", e);
	  throw e;
      }
    }

  //-----------------------------------------------------------------------------

    @Override
    public void cancel ()
	throws SQLException
    {
      try {
          // May be called from another thread while an execute call on this wrapper is running.
          // The wrapper holds no lock, so both calls reach the driver concurrently.
          mWrapped.cancel ();
          return;
      } catch (SQLException exc) {
	  reportError ("cancel()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("cancel()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("cancel()", e);
	  throw e;
      }
    }

  //-----------------------------------------------------------------------------

    @Override
    public SQLWarning getWarnings ()
	throws SQLException
    {
      try {
          // The driver's warning chain is returned as is and is neither logged nor counted. Only
          // thrown exceptions reach reportError.
          SQLWarning ret = mWrapped.getWarnings ();
          return ret;
      } catch (SQLException exc) {
	  reportError ("getWarnings()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getWarnings()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getWarnings()", e);
	  throw e;
      }
    }

  //-----------------------------------------------------------------------------

    @Override
    public void clearWarnings ()
	throws SQLException
    {
      try {
          // Clears the driver's warning chain; nothing in this wrapper tracks warnings.
          mWrapped.clearWarnings ();
          return;
      } catch (SQLException exc) {
	  reportError ("clearWarnings()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("clearWarnings()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("clearWarnings()", e);
	  throw e;
      }
    }

  //-----------------------------------------------------------------------------

    @Override
    public void setCursorName (String name)
	throws SQLException
    {
      try {
          // Passed straight to the driver and not logged.
          mWrapped.setCursorName (name);
          return;
      } catch (SQLException exc) {
	  reportError ("setCursorName()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setCursorName()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setCursorName()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public boolean execute (String sql)
	throws SQLException
    {
      // Counted under the general execute counter, separate from the query and update counters,
      // because whether a result set or an update count comes back is only known after the driver
      // returns.
      if (mStats != null) {
	  mStats.incrementExecuteCount ();
      }

      try {
          if (mLog != null && mLog.isLoggingInfo ()) {
	      // Logged at info level with the SQL in quotes, before the driver call.
	      mLog.logInfo (mId + ": CallableStatement.execute(\"" + sql + "\")");
          }
          // true means the first result is a result set, fetched with getResultSet. false means an
          // update count or no result, read with getUpdateCount.
          boolean ret = mWrapped.execute (sql);
          return ret;
      } catch (SQLException exc) {
	  // Example: a failing execute("call p()") on thread main with id conn7 logs main: conn7:
	  // CallableStatement.execute(call p()).
	  reportError ("execute", exc, sql);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("execute()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("execute()", e);
	  throw e;
      }
    }

  //-----------------------------------------------------------------------------

    @Override
    public ResultSet getResultSet ()
	throws SQLException
    {
      try {
          // A fresh MonitoredResultSet is built on every call, so two calls for the same current
          // result return two distinct wrapper objects. Compare results by their content, not by
          // identity.
          ResultSet ret = mWrapped.getResultSet ();
          return (ret == null) ? null
               : new MonitoredResultSet (ret, mLog, mStats, mId);
      } catch (SQLException exc) {
	  reportError ("getResultSet()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getResultSet()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getResultSet()", e);
	  throw e;
      }
    }

  //-----------------------------------------------------------------------------

    @Override
    public ResultSetMetaData getMetaData ()
	throws SQLException
    {
      try {
          // Describes the columns the statement produces. Drivers may return null when they cannot
          // describe them before execution, and that null is passed through unwrapped.
          ResultSetMetaData ret = mWrapped.getMetaData ();
          return (ret == null) ? null
              : new MonitoredResultSetMetaData (ret, mLog, mStats, mId);
      } catch (SQLException exc) {
	  reportError ("getMetaData()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getMetaData()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getMetaData()", e);
	  throw e;
      }
    }

  //-----------------------------------------------------------------------------

    @Override
    public int getUpdateCount ()
	throws SQLException
    {
      try {
          // Returns -1 when the current result is a result set or there are no more results. The
          // value is passed through untouched.
          int ret = mWrapped.getUpdateCount ();
          return ret;
      } catch (SQLException exc) {
	  reportError ("getUpdateCount()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getUpdateCount()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getUpdateCount()", e);
	  throw e;
      }
    }

  //-----------------------------------------------------------------------------

    @Override
    public boolean getMoreResults ()
	throws SQLException
    {
      // Every advance is counted before the driver is asked, including the final call that finds
      // no further results.
      if (mStats != null) {
	  mStats.incrementGetMoreResultsCount ();
      }

      try {
          // Moving on implicitly closes the driver's current result set, so a MonitoredResultSet
          // obtained earlier from getResultSet stops being usable.
          boolean ret = mWrapped.getMoreResults ();
          return ret;
      } catch (SQLException exc) {
	  reportError ("getMoreResults()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getMoreResults()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getMoreResults()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public ResultSet executeQuery ()
	throws SQLException
    {
      // Form for the prepared call. It is counted like executeQuery(String) but has no info line,
      // so the bound values appear only through the setters' debug lines.
      if (mStats != null) {
	  mStats.incrementExecuteQueryCount ();
      }

      try {
          ResultSet ret = mWrapped.executeQuery ();
          if (ret == null) {
              return null;
          } else {
              return new MonitoredResultSet (ret, mLog, mStats, mId);
          }
      } catch (SQLException exc) {
	  // With no SQL text to attach, the label alone identifies the call in the error message.
	  reportError ("executeQuery()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("executeQuery()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("executeQuery()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public int executeUpdate ()
	throws SQLException
    {
      // Raises the same update counter as executeUpdate(String), so the statistics do not tell
      // prepared updates from literal ones.
      if (mStats != null) {
	  mStats.incrementExecuteUpdateCount ();
      }

      try {
          int ret = mWrapped.executeUpdate ();
          return ret;
      } catch (SQLException exc) {
	  reportError ("executeUpdate()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("executeUpdate()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("executeUpdate()", e);
	  throw e;
      }
    }

  //-----------------------------------------------------------------------------

    @Override
    public void setNull (int parameterIndex, int sqlType)
        throws SQLException
    {
      try {
        // The debug line records the index and the numeric java.sql.Types code. For example, a
        // VARCHAR null at position 2 logs conn7: CallableStatement.setNull(2,12).
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setNull(" + parameterIndex + "," + sqlType + ")");
        }
        mWrapped.setNull (parameterIndex, sqlType);
        return;
      } catch (SQLException exc) {
	  reportError ("setNull()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setNull()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setNull()", e);
	  throw e;
      }
    }

  //-----------------------------------------------------------------------------

    @Override
    public void setNull (int parameterIndex, int sqlType, String typeName)
        throws SQLException
    {
      // Both setNull overloads report errors under the same setNull() label. Only the debug line,
      // which here includes the type name, shows which one ran.
      try {
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setNull(" + parameterIndex + "," + sqlType + "," + typeName + ")");
        }
        mWrapped.setNull (parameterIndex, sqlType, typeName);
        return;
      } catch (SQLException exc) {
	  reportError ("setNull()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setNull()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setNull()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setArray (int parameterIndex, Array x)
	throws SQLException
    {
      try {
        // The Array is joined into the message by string concatenation, so its toString output is
        // what appears, not a list built by this class.
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setArray(" + parameterIndex + "," + x + ")");
        }
        mWrapped.setArray (parameterIndex, x);
        return;
      } catch (SQLException exc) {
	  reportError ("setArray()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setArray()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setArray()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setBlob (int parameterIndex, Blob x)
	throws SQLException
    {
      try {
        // Only the Blob reference's string form is logged. Its bytes are not read, so logging
        // neither consumes nor loads the content.
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setBlob(" + parameterIndex + "," + x + ")");
        }
        mWrapped.setBlob (parameterIndex, x);
        return;
      } catch (SQLException exc) {
	  reportError ("setBlob()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setBlob()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setBlob()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setClob (int parameterIndex, Clob x)
	throws SQLException
    {
      try {
        // Concatenation calls toString on the Clob, or writes null for a null value, without
        // touching its characters.
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setClob(" + parameterIndex + "," + x + ")");
        }
        mWrapped.setClob (parameterIndex, x);
        return;
      } catch (SQLException exc) {
	  reportError ("setClob()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setClob()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setClob()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setCharacterStream (int parameterIndex, Reader reader, int length)
	throws SQLException
    {
      try {
        // The Reader is named in the debug line, not read, so the driver still receives the stream
        // from its start. length is the number of characters the driver should take.
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setCharacterStream(" +
                         parameterIndex + "," + reader + "," + length + ")");
        }
        mWrapped.setCharacterStream (parameterIndex, reader, length);
        return;
      } catch (SQLException exc) {
	  reportError ("setCharacterStream()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setCharacterStream()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setCharacterStream()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setBoolean (int parameterIndex, boolean x)
	throws SQLException
    {
      try {
        // Primitive values appear in Java's own text form, for example conn7:
        // CallableStatement.setBoolean(1,true).
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setBoolean(" + parameterIndex + "," + x + ")");
        }
        mWrapped.setBoolean (parameterIndex, x);
        return;
      } catch (SQLException exc) {
	  reportError ("setBoolean()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setBoolean()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setBoolean()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setByte (int parameterIndex, byte x)
	throws SQLException
    {
      try {
        // A byte is logged as a signed decimal, so the bit pattern 0xFF shows as -1.
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setByte(" + parameterIndex + "," + x + ")");
        }
        mWrapped.setByte (parameterIndex, x);
        return;
      } catch (SQLException exc) {
	  reportError ("setByte()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setByte()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setByte()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setRef (int parameterIndex, Ref x)
	throws SQLException
    {
      try {
        // The Ref is logged through its toString, and the driver receives the same object.
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setRef(" + parameterIndex + "," + x + ")");
        }
        mWrapped.setRef (parameterIndex, x);
        return;
      } catch (SQLException exc) {
	  reportError ("setRef()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setRef()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setRef()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setShort (int parameterIndex, short x)
	throws SQLException
    {
      try {
        // A short is logged as a signed decimal, the same as the other integer setters.
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setShort(" + parameterIndex + "," + x + ")");
        }
        mWrapped.setShort (parameterIndex, x);
        return;
      } catch (SQLException exc) {
	  reportError ("setShort()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setShort()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setShort()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setInt (int parameterIndex, int x)
	throws SQLException
    {
      try {
        // Example: with debug on and mId conn7, setInt(3, 42) logs conn7:
        // CallableStatement.setInt(3,42) and then binds 42 at position 3. Debug lines carry no
        // thread name, unlike error lines.
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setInt(" + parameterIndex + "," + x + ")");
        }
        mWrapped.setInt (parameterIndex, x);
        return;
      } catch (SQLException exc) {
	  reportError ("setInt()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setInt()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setInt()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setLong (int parameterIndex, long x)
	throws SQLException
    {
      try {
        // Long values are logged in full decimal with no suffix.
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setLong(" + parameterIndex + "," + x + ")");
        }
        mWrapped.setLong (parameterIndex, x);
        return;
      } catch (SQLException exc) {
	  reportError ("setLong()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setLong()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setLong()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setFloat (int parameterIndex, float x)
	throws SQLException
    {
      try {
          // Logged through Java's float-to-string conversion, so 0.1f shows as 0.1, while the
          // driver receives the exact binary float.
          if (mLog != null && mLog.isLoggingDebug ()) {
	    mLog.logDebug (mId + ": CallableStatement.setFloat(" + parameterIndex + "," + x + ")");
          }
          mWrapped.setFloat (parameterIndex, x);
          return;
      } catch (SQLException exc) {
	  reportError ("setFloat()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setFloat()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setFloat()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setDouble (int parameterIndex, double x)
	throws SQLException
    {
      try {
          // Doubles use the shortest decimal text that reads back as the same double, so the
          // logged value is not rounded.
          if (mLog != null && mLog.isLoggingDebug ()) {
	    mLog.logDebug (mId + ": CallableStatement.setDouble(" + parameterIndex + "," + x + ")");
          }
          mWrapped.setDouble (parameterIndex, x);
          return;
      } catch (SQLException exc) {
	  reportError ("setDouble()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setDouble()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setDouble()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setBigDecimal (int parameterIndex, BigDecimal x)
	throws SQLException
    {
      try {
          // BigDecimal.toString may use exponent notation, so 1E+3 in the log is one thousand with
          // scale -3.
          if (mLog != null && mLog.isLoggingDebug ()) {
	    mLog.logDebug (mId + ": CallableStatement.setBigDecimal(" + parameterIndex + "," + x + ")");
          }
          mWrapped.setBigDecimal (parameterIndex, x);
          return;
      } catch (SQLException exc) {
	  reportError ("setBigDecimal()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setBigDecimal()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setBigDecimal()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setString (int parameterIndex, String x)
	throws SQLException
    {
      try {
          // The whole value goes into the debug message with no truncation. A null string logs as
          // null and is bound as SQL NULL by the driver.
          if (mLog != null && mLog.isLoggingDebug ()) {
              mLog.logDebug (mId + ": CallableStatement.setString(" + parameterIndex + "," + x + ")");
          }
          mWrapped.setString (parameterIndex, x);
          return;
      } catch (SQLException exc) {
	  reportError ("setString()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setString()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setString()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setBytes (int parameterIndex, byte x[])
	throws SQLException
    {
      try {
          if (mLog != null && mLog.isLoggingDebug ()) {
              // Only the length is logged: a 3-byte array appears as byte[3] and a null one as
              // null, so binary content never enters the message.
              mLog.logDebug (mId + ": CallableStatement.setBytes(" + parameterIndex + "," +
                             ((x == null) ? "null" : "byte[" + x.length + "]") + ")");
          }
          mWrapped.setBytes (parameterIndex, x);
          return;
      } catch (SQLException exc) {
	  reportError ("setBytes()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setBytes()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setBytes()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setDate (int parameterIndex, java.sql.Date x)
	throws SQLException
    {
      try {
          // java.sql.Date prints in yyyy-mm-dd form, so the logged value shows the date part only.
          if (mLog != null && mLog.isLoggingDebug ()) {
              mLog.logDebug (mId + ": CallableStatement.setDate(" + parameterIndex + "," + x + ")");
          }
          mWrapped.setDate (parameterIndex, x);
          return;
      } catch (SQLException exc) {
	  reportError ("setDate()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setDate()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setDate()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setDate (int parameterIndex, java.sql.Date x, Calendar cal)
        throws SQLException
    {
      try {
        // The Calendar tells the driver which time zone to use when building the SQL DATE. It is
        // logged through its own toString, which is long.
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.setDate(" + parameterIndex + "," + x + "," + cal + ")");
        }
        mWrapped.setDate (parameterIndex, x, cal);
        return;
      } catch (SQLException exc) {
	  reportError ("setDate()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setDate()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setDate()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setTime (int parameterIndex, Time x)
	throws SQLException
    {
      try {
          // java.sql.Time prints as hh:mm:ss, so any fractional seconds do not show in the log.
          if (mLog != null && mLog.isLoggingDebug ()) {
              mLog.logDebug (mId + ": CallableStatement.setTime(" + parameterIndex + "," + x + ")");
          }
          mWrapped.setTime (parameterIndex, x);
          return;
      } catch (SQLException exc) {
	  reportError ("setTime()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setTime()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setTime()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setTime (int parameterIndex, Time x, Calendar cal)
        throws SQLException
    {
      try {
          // Same as the Calendar form of setDate: the zone comes from cal and is logged alongside
          // the value.
          if (mLog != null && mLog.isLoggingDebug ()) {
              mLog.logDebug (mId + ": CallableStatement.setTime(" + parameterIndex + "," + x + "," + cal + ")");
          }
          mWrapped.setTime (parameterIndex, x, cal);
          return;
      } catch (SQLException exc) {
	  reportError ("setTime()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setTime()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setTime()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setTimestamp (int parameterIndex, Timestamp x)
	throws SQLException
    {
      try {
          // Timestamp prints including fractional seconds, so the log shows the full precision
          // being bound.
          if (mLog != null && mLog.isLoggingDebug ()) {
              mLog.logDebug (mId + ": CallableStatement.setTimestamp(" + parameterIndex + "," + x + ")");
          }
          mWrapped.setTimestamp (parameterIndex, x);
          return;
      } catch (SQLException exc) {
	  reportError ("setTimestamp()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setTimestamp()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setTimestamp()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setTimestamp (int parameterIndex, Timestamp x, Calendar cal)
        throws SQLException
    {
      try {
          // The driver uses cal's time zone to convert the value. Error reports do not tell this
          // overload from the plain one.
          if (mLog != null && mLog.isLoggingDebug ()) {
              mLog.logDebug (mId + ": CallableStatement.setTimestamp(" + parameterIndex + "," + x + "," + cal + ")");
          }
          mWrapped.setTimestamp (parameterIndex, x, cal);
          return;
      } catch (SQLException exc) {
	  reportError ("setTimestamp()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setTimestamp()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setTimestamp()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setAsciiStream (int parameterIndex, InputStream x, int length)
	throws SQLException
    {
      try {
          // length is the number of bytes the driver should read from the stream. The stream is
          // only named in the log, never read here.
          if (mLog != null && mLog.isLoggingDebug ()) {
              mLog.logDebug (mId + ": CallableStatement.setAsciiStream(" +
			     parameterIndex + "," + x + "," + length + ")");
          }
          mWrapped.setAsciiStream (parameterIndex, x, length);
          return;
      } catch (SQLException exc) {
	  reportError ("setAsciiStream()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setAsciiStream()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setAsciiStream()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @SuppressWarnings("deprecation")
    @Override
    public void setUnicodeStream (int parameterIndex, InputStream x, int length)
	throws SQLException
    {
      try {
          // The warning suppression covers forwarding to the deprecated driver method; logging and
          // error reporting work as for the other stream setters.
          if (mLog != null && mLog.isLoggingDebug ()) {
              mLog.logDebug (mId + ": CallableStatement.setUnicodeStream(" +
			     parameterIndex + "," + x + "," + length + ")");
          }
          mWrapped.setUnicodeStream (parameterIndex, x, length);
          return;
      } catch (SQLException exc) {
	  reportError ("setUnicodeStream()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setUnicodeStream()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setUnicodeStream()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setBinaryStream (int parameterIndex, InputStream x, int length)
	throws SQLException
    {
      try {
          // Same pattern as setAsciiStream: the stream is passed unread, and length counts bytes.
          if (mLog != null && mLog.isLoggingDebug ()) {
              mLog.logDebug (mId + ": CallableStatement.setBinaryStream(" +
			     parameterIndex + "," + x + "," + length + ")");
          }
          mWrapped.setBinaryStream (parameterIndex, x, length);
          return;
      } catch (SQLException exc) {
	  reportError ("setBinaryStream()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setBinaryStream()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setBinaryStream()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void clearParameters ()
	throws SQLException
    {
      try {
        // Clears every bound value in the driver. The debug line marks in a parameter trace where
        // one set of bindings ends and the next begins.
        if (mLog != null && mLog.isLoggingDebug ()) {
          mLog.logDebug (mId + ": CallableStatement.clearParameters()");
        }
        mWrapped.clearParameters ();
        return;
     } catch (SQLException exc) {
	 reportError ("clearParameters()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("clearParameters()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("clearParameters()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setObject (int parameterIndex, Object x, int targetSqlType, int scale)
	throws SQLException
    {
      try {
          // The debug line adds the runtime class of x, or ? for null, so a mismatch with
          // targetSqlType is visible. For example, setObject(1, 5, Types.VARCHAR, 0) logs
          // setObject(1,5 (class java.lang.Integer),12,0).
          if (mLog != null && mLog.isLoggingDebug ()) {
	    mLog.logDebug (mId + ": CallableStatement.setObject(" + parameterIndex + "," + x +
			   " (class " + ((x == null) ? "?" : x.getClass ().getName ()) + ")," +
			   targetSqlType + "," + scale + ")");
          }
          mWrapped.setObject (parameterIndex, x, targetSqlType, scale);
          return;
       } catch (SQLException exc) {
	  reportError ("setObject()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setObject()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setObject()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setObject (int parameterIndex, Object x, int targetSqlType)
	throws SQLException
    {
      try {
          // Same class-revealing debug line as the four-argument form, without the scale.
          if (mLog != null && mLog.isLoggingDebug ()) {
	    mLog.logDebug (mId + ": CallableStatement.setObject(" + parameterIndex + "," + x +
			   " (class " + ((x == null) ? "?" : x.getClass ().getName ()) + ")," +
			   targetSqlType + ")");
          }
          mWrapped.setObject (parameterIndex, x, targetSqlType);
          return;
      } catch (SQLException exc) {
	  reportError ("setObject()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setObject()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setObject()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void setObject (int parameterIndex, Object x)
	throws SQLException
    {
      try {
          if (mLog != null && mLog.isLoggingDebug ()) {
              // With no target type given, the driver chooses the SQL type from the Java class,
              // which is why the class name is logged.
              mLog.logDebug (mId + ": CallableStatement.setObject(" + parameterIndex + "," + x +
                             " (class " + ((x == null) ? "?" : x.getClass ().getName ()) + "))");
          }
          mWrapped.setObject (parameterIndex, x);
          return;
      } catch (SQLException exc) {
	  reportError ("setObject()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("setObject()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("setObject()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public boolean execute ()
	throws SQLException
    {
      // Counted under the execute counter like execute(String), but not logged at info level.
      if (mStats != null) {
	  mStats.incrementExecuteCount ();
      }

      try {
	boolean ret = mWrapped.execute ();
	return ret;
      } catch (SQLException exc) {
	  reportError ("execute()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("execute()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("execute()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void registerOutParameter (int parameterIndex, int sqlType)
	throws SQLException
    {
      try {
          // Not logged at any level. Out parameters must be registered before execution for the
          // positional getters below to read them.
          mWrapped.registerOutParameter (parameterIndex, sqlType);
          return;
      } catch (SQLException exc) {
	  reportError ("registerOutParameter()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("registerOutParameter()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("registerOutParameter()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void registerOutParameter (int parameterIndex, int sqlType, String typeName)
        throws SQLException
    {
      try {
          // The type-name form used for user-defined and reference types. All three forwarded
          // overloads share the registerOutParameter() error label.
          mWrapped.registerOutParameter (parameterIndex, sqlType, typeName);
          return;
      } catch (SQLException exc) {
	  reportError ("registerOutParameter()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("registerOutParameter()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("registerOutParameter()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public void registerOutParameter (int parameterIndex, int sqlType, int scale)
	throws SQLException
    {
      try {
          // scale sets the digits after the decimal point for NUMERIC and DECIMAL out parameters.
          mWrapped.registerOutParameter (parameterIndex, sqlType, scale);
          return;
      } catch (SQLException exc) {
	  reportError ("registerOutParameter()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("registerOutParameter()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("registerOutParameter()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public boolean wasNull ()
	throws SQLException
    {
      try {
          // Reflects the last value read from the driver. The getters below make exactly one
          // driver call each, with no hidden reads in between, so the answer belongs to the getter
          // the caller just used.
          boolean ret = mWrapped.wasNull ();
          return ret;
      } catch (SQLException exc) {
	  reportError ("wasNull()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("wasNull()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("wasNull()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public Array getArray (int parameterIndex)
	throws SQLException
    {
      try {
          // Returned as the driver's own Array, not a monitored wrapper.
          Array ret = mWrapped.getArray (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getArray()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getArray()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getArray()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public Blob getBlob (int parameterIndex)
	throws SQLException
    {
      try {
          // Large objects come back as the driver's own objects, so later reads from them are not
          // counted or logged here.
          Blob ret = mWrapped.getBlob (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getBlob()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getBlob()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getBlob()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public Clob getClob (int parameterIndex)
	throws SQLException
    {
      try {
          // Like getBlob, the driver's Clob is returned unwrapped.
          Clob ret = mWrapped.getClob (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getClob()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getClob()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getClob()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public String getString (int parameterIndex)
	throws SQLException
    {
      try {
          // SQL NULL arrives as null. Successful out-parameter reads are neither counted nor
          // logged.
          String ret = mWrapped.getString (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getString()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getString()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getString()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public boolean getBoolean (int parameterIndex)
	throws SQLException
    {
      try {
          // SQL NULL reads as false, so follow with wasNull to tell NULL from a real false.
          boolean ret = mWrapped.getBoolean (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getBoolean()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getBoolean()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getBoolean()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public byte getByte (int parameterIndex)
	throws SQLException
    {
      try {
          // SQL NULL reads as 0 here, as with the other numeric getters.
          byte ret = mWrapped.getByte (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getByte()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getByte()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getByte()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public short getShort (int parameterIndex)
	throws SQLException
    {
      try {
          // The driver converts the out value to short; a value out of range fails in the driver
          // and is reported under getShort().
          short ret = mWrapped.getShort (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getShort()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getShort()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getShort()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public int getInt (int parameterIndex)
	throws SQLException
    {
      try {
          // SQL NULL reads as 0, so callers that must tell it from a real zero should check
          // wasNull.
          int ret = mWrapped.getInt (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getInt()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getInt()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getInt()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public long getLong (int parameterIndex)
	throws SQLException
    {
      try {
          // Passed through without conversion by this wrapper.
          long ret = mWrapped.getLong (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getLong()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getLong()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getLong()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public float getFloat (int parameterIndex)
	throws SQLException
    {
      try {
          // The driver performs any numeric conversion.
          float ret = mWrapped.getFloat (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getFloat()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getFloat()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getFloat()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public double getDouble (int parameterIndex)
	throws SQLException
    {
      try {
          // Passed through as the driver returns it.
          double ret = mWrapped.getDouble (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getDouble()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getDouble()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getDouble()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @SuppressWarnings("deprecation")
    @Override
    public BigDecimal getBigDecimal (int parameterIndex, int scale)
	throws SQLException
    {
      try {
          // The scale form is deprecated, and the annotation silences the warning for forwarding
          // to it. Both getBigDecimal overloads report failures under the same label.
          BigDecimal ret = mWrapped.getBigDecimal (parameterIndex, scale);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getBigDecimal()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getBigDecimal()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getBigDecimal()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public BigDecimal getBigDecimal (int parameterIndex)
        throws SQLException
    {
      try {
          // Returns the driver's value at its own scale; SQL NULL gives null.
          BigDecimal ret = mWrapped.getBigDecimal (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getBigDecimal()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getBigDecimal()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getBigDecimal()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public byte[] getBytes (int parameterIndex)
	throws SQLException
    {
      try {
          // The array comes straight from the driver. Unlike setBytes, nothing about it is logged.
          byte[] ret = mWrapped.getBytes (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getBytes()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getBytes()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getBytes()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public java.sql.Date getDate (int parameterIndex)
	throws SQLException
    {
      try {
          // Returned as the driver builds it, using the JVM's default time zone.
          java.sql.Date ret = mWrapped.getDate (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getDate()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getDate()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getDate()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public java.sql.Date getDate (int parameterIndex, Calendar cal)
        throws SQLException
    {
      try {
          // cal supplies the time zone the driver uses to build the date.
          java.sql.Date ret = mWrapped.getDate (parameterIndex, cal);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getDate()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getDate()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getDate()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public Time getTime (int parameterIndex)
	throws SQLException
    {
      try {
          // Same pattern as getDate: a plain pass-through of the driver's value.
          Time ret = mWrapped.getTime (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getTime()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getTime()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getTime()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public Time getTime (int parameterIndex, Calendar cal)
        throws SQLException
    {
      try {
          // cal supplies the zone for the driver's conversion.
          Time ret = mWrapped.getTime (parameterIndex, cal);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getTime()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getTime()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getTime()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public Timestamp getTimestamp (int parameterIndex)
	throws SQLException
    {
      try {
          // Returns the driver's Timestamp with its full fractional precision.
          Timestamp ret = mWrapped.getTimestamp (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getTimestamp()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getTimestamp()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getTimestamp()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public Timestamp getTimestamp (int parameterIndex, Calendar cal)
        throws SQLException
    {
      try {
          // Zone-aware form; the two overloads share an error label.
          Timestamp ret = mWrapped.getTimestamp (parameterIndex, cal);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getTimestamp()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getTimestamp()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getTimestamp()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public Object getObject (int parameterIndex)
	throws SQLException
    {
      try {
          // The driver chooses the Java type from the registered SQL type.
          Object ret = mWrapped.getObject (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getObject()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getObject()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getObject()", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public Object getObject (int parameterIndex, Map map)
	throws SQLException
    {
      try {
          // The raw Map from the interface signature is passed straight on. The label
          // getObject(int, Map) keeps its failures apart from the single-argument form.
          Object ret = mWrapped.getObject (parameterIndex, map);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getObject(int, Map)", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getObject(int, Map)", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getObject(int, Map)", e);
	  throw e;
      }
    }

  //------------------------------------------------------------------------------

    @Override
    public Ref getRef (int parameterIndex)
	throws SQLException
    {
      try {
          // Returned unwrapped, like the other driver objects.
          Ref ret = mWrapped.getRef (parameterIndex);
          return ret;
      } catch (SQLException exc) {
	  reportError ("getRef()", exc);
	  throw exc;
      } catch (RuntimeException re) {
	  reportError ("getRef()", re);
	  throw re;
      } catch (Error e) {
	  reportError ("getRef()", e);
	  throw e;
      }
    }

  //-----------------------------------------------------------------------------

    public CallableStatement getWrapped () {
	// Exposes the driver statement itself, so calls made on it bypass counting, logging and error
	// reporting.
	return mWrapped;
    }

  //-----------------------------------------------------------------------------

    public void setWrapped (CallableStatement pWrapped) {
	// Swaps the delegate in place. Stats, log and id stay as they were, so later counts and log
	// lines for the new delegate carry this wrapper's id.
	mWrapped = pWrapped;
    }

  //-----------------------------------------------------------------------------

    @Override
    public boolean getMoreResults(int current)
	    throws SQLException
	{
	  // Throws whatever Utils.featureNotSupported() returns, without reaching the driver, the
	  // counters or the log. The no-argument getMoreResults above is the form that is forwarded.
	  throw Utils.featureNotSupported();
	}

    @Override
    public ResultSet getGeneratedKeys()
	    throws SQLException
	{
	  // Generated keys cannot be read through this wrapper.
	  throw Utils.featureNotSupported();
	}

    @Override
    public int executeUpdate(String sql, int autoGeneratedKeys)
	    throws SQLException
	{
	  // The key-returning variants of executeUpdate and execute below are not forwarded either.
	  // Only the plain SQL-string and prepared forms above reach the driver and the counters.
	  throw Utils.featureNotSupported();
	}

    @Override
    public int executeUpdate(String sql, int[] columnIndexes)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public int executeUpdate(String sql, String[] columnNames)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public boolean execute(String sql, int autoGeneratedKeys)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public boolean execute(String sql, int[] columnIndexes)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public boolean execute(String sql, String[] columnNames)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public int getResultSetHoldability()
	    throws SQLException
	{
	  // Holdability cannot be queried. Result sets keep whatever holdability the driver statement
	  // has.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setURL(int parameterIndex, URL x)
	    throws SQLException
	{
	  // URL parameters cannot be bound by position or by name.
	  throw Utils.featureNotSupported();
	}

    @Override
    public ParameterMetaData getParameterMetaData()
	    throws SQLException
	{
	  // Parameter metadata is not available here. Callers must know parameter counts and types in
	  // advance, or query the driver statement obtained from getWrapped.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void registerOutParameter(String parameterName, int sqlType)
	    throws SQLException
	{
	  // Out parameters can only be registered by position. The by-name forms all throw, as do the
	  // by-name getters, so a named out parameter can be neither registered nor read.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void registerOutParameter(String parameterName, int sqlType, int scale)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void registerOutParameter(String parameterName, int sqlType, String typeName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public URL getURL(int parameterIndex)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setURL(String parameterName, URL val)
	    throws SQLException
	{
	  // Throws like the positional setURL.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNull(String parameterName, int sqlType)
	    throws SQLException
	{
	  // From here the by-name setters throw. The same value types can be bound through the
	  // positional setters defined earlier.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBoolean(String parameterName, boolean x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setByte(String parameterName, byte x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setShort(String parameterName, short x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setInt(String parameterName, int x)
	    throws SQLException
	{
	  // Use setInt(int, int) with the parameter's position instead.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setLong(String parameterName, long x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setFloat(String parameterName, float x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setDouble(String parameterName, double x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBigDecimal(String parameterName, BigDecimal x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setString(String parameterName, String x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBytes(String parameterName, byte[] x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setDate(String parameterName, Date x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setTime(String parameterName, Time x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setTimestamp(String parameterName, Timestamp x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setAsciiStream(String parameterName, InputStream x, int length)
	    throws SQLException
	{
	  // Named stream binding throws; the positional stream setters above are forwarded.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBinaryStream(String parameterName, InputStream x, int length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setObject(String parameterName, Object x, int targetSqlType, int scale)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setObject(String parameterName, Object x, int targetSqlType)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setObject(String parameterName, Object x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setCharacterStream(String parameterName, Reader reader, int length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setDate(String parameterName, Date x, Calendar cal)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setTime(String parameterName, Time x, Calendar cal)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setTimestamp(String parameterName, Timestamp x, Calendar cal)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNull(String parameterName, int sqlType, String typeName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public String getString(String parameterName)
	    throws SQLException
	{
	  // By-name getters throw as well. Read out values with the positional getters instead.
	  throw Utils.featureNotSupported();
	}

    @Override
    public boolean getBoolean(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public byte getByte(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public short getShort(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public int getInt(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public long getLong(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public float getFloat(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public double getDouble(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public byte[] getBytes(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Date getDate(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Time getTime(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Timestamp getTimestamp(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Object getObject(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public BigDecimal getBigDecimal(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Object getObject(String parameterName, Map map)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Ref getRef(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Blob getBlob(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Clob getClob(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Array getArray(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Date getDate(String parameterName, Calendar cal)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Time getTime(String parameterName, Calendar cal)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Timestamp getTimestamp(String parameterName, Calendar cal)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public URL getURL(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    /**
     * Row ids cannot be read in either positional or named form.
     */
    @Override
    public RowId getRowId(int parameterIndex)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public RowId getRowId(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setRowId(String parameterName, RowId x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNString(String parameterName, String value)
	    throws SQLException
	{
	  // National-character setters and getters throw in both positional and named forms.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNCharacterStream(String parameterName, Reader value, long length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNClob(String parameterName, NClob value)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setClob(String parameterName, Reader reader, long length)
	    throws SQLException
	{
	  // Reader-based and stream-based large-object setters throw. Bind a Clob or Blob object
	  // through the positional setters instead.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBlob(String parameterName, InputStream inputStream, long length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNClob(String parameterName, Reader reader, long length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public NClob getNClob(int parameterIndex)
	    throws SQLException
	{
	  // NClob values cannot be read in either form.
	  throw Utils.featureNotSupported();
	}

    @Override
    public NClob getNClob(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setSQLXML(String parameterName, SQLXML xmlObject)
	    throws SQLException
	{
	  // SQLXML values cannot be bound or read.
	  throw Utils.featureNotSupported();
	}

    @Override
    public SQLXML getSQLXML(int parameterIndex)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public SQLXML getSQLXML(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public String getNString(int parameterIndex)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public String getNString(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Reader getNCharacterStream(int parameterIndex)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Reader getNCharacterStream(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public Reader getCharacterStream(int parameterIndex)
	    throws SQLException
	{
	  // Even the positional character-stream getter throws, so out-parameter text is read with
	  // getString or getClob.
	  throw Utils.featureNotSupported();
	}

    @Override
    public Reader getCharacterStream(String parameterName)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBlob(String parameterName, Blob x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setClob(String parameterName, Clob x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setAsciiStream(String parameterName, InputStream x, long length)
	    throws SQLException
	{
	  // Throws like every other by-name stream setter.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBinaryStream(String parameterName, InputStream x, long length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setCharacterStream(String parameterName, Reader reader, long length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setAsciiStream(String parameterName, InputStream x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBinaryStream(String parameterName, InputStream x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setCharacterStream(String parameterName, Reader reader)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNCharacterStream(String parameterName, Reader value)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setClob(String parameterName, Reader reader)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBlob(String parameterName, InputStream inputStream)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNClob(String parameterName, Reader reader)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setRowId(int parameterIndex, RowId x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNString(int parameterIndex, String value)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNCharacterStream(int parameterIndex, Reader value, long length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNClob(int parameterIndex, NClob value)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setClob(int parameterIndex, Reader reader, long length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBlob(int parameterIndex, InputStream inputStream, long length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNClob(int parameterIndex, Reader reader, long length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setSQLXML(int parameterIndex, SQLXML xmlObject)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setAsciiStream(int parameterIndex, InputStream x, long length)
	    throws SQLException
	{
	  // The stream setters that take a long length throw. Only the forms taking an int length are
	  // forwarded, so lengths must fit in an int.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBinaryStream(int parameterIndex, InputStream x, long length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setCharacterStream(int parameterIndex, Reader reader, long length)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setAsciiStream(int parameterIndex, InputStream x)
	    throws SQLException
	{
	  // Stream setters without a length throw too, so a length must always be given.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBinaryStream(int parameterIndex, InputStream x)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setCharacterStream(int parameterIndex, Reader reader)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNCharacterStream(int parameterIndex, Reader value)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setClob(int parameterIndex, Reader reader)
	    throws SQLException
	{
	  // Clob and Blob parameters can only be bound from Clob or Blob objects through the forwarded
	  // setClob and setBlob, not from readers or streams.
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setBlob(int parameterIndex, InputStream inputStream)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

    @Override
    public void setNClob(int parameterIndex, Reader reader)
	    throws SQLException
	{
	  throw Utils.featureNotSupported();
	}

	@Override
	public boolean isWrapperFor( Class<?> pInterface ) throws SQLException {
	  // Answers from this wrapper's own type only and never asks the driver statement.
	  // isWrapperFor(CallableStatement.class) is true, while a driver-specific interface gives
	  // false. A null pInterface leads to a NullPointerException.
	  return pInterface.isInstance( this );
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T unwrap( Class<T> pInterface ) throws SQLException {
	  // When the interface matches, returns this wrapper, never the driver statement.
	  // unwrap(Statement.class) returns this, while unwrap(Connection.class) throws a SQLException
	  // naming the interface. Use getWrapped to reach the driver object.
	  if( isWrapperFor( pInterface ) )
	  {
	    // The unchecked cast holds because isInstance has just confirmed the type.
	    return (T) this;
	  }
	  throw new SQLException( "No proxy or receiver found for interface: "+pInterface );
	}

	@Override
	public boolean isClosed() throws SQLException{
		// The open or closed state cannot be queried here, though close itself is forwarded.
		throw Utils.featureNotSupported();
	}

	@Override
	public void setPoolable(boolean poolable) throws SQLException{
		// The pooling hint cannot be set or read in this wrapper.
		throw Utils.featureNotSupported();
	}

	@Override
	public boolean isPoolable() throws java.sql.SQLException{
		throw Utils.featureNotSupported();
	}

	@Override
	public void closeOnCompletion() throws java.sql.SQLException{
		// Automatic closing on completion cannot be switched on or queried.
		throw Utils.featureNotSupported();
	}

	@Override
	public boolean isCloseOnCompletion() throws java.sql.SQLException{
		throw Utils.featureNotSupported();
	}

	@Override
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException{
		// Typed retrieval throws. Use getObject(int) and cast the result.
		throw Utils.featureNotSupported();
	}

	@Override
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException{
		// The by-name typed form throws as well, matching the other named getters.
		throw Utils.featureNotSupported();
	}
}
