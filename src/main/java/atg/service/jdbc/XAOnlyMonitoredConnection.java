package atg.service.jdbc;

import atg.nucleus.logging.ApplicationLogging;
import atg.service.resourcepool.ConnectionStats;
import atg.service.resourcepool.MonitoredConnection;
import atg.service.resourcepool.ResourceObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * An XAOnlyMonitoredConnection is a type of MonitoredConnection, restricted to
 * XA transactions.  While the parent PooledXAConnection has a transaction,
 * interactions with autoCommit, commit(), and rollback() are disabled - any
 * attempts will throw a SQLException.
 * 
 * Additionally, when an instance of this class is closed, it closes its
 * PooledXAConnection.
 */

public class XAOnlyMonitoredConnection 
  extends MonitoredConnection
{
  //-------------------------------------
  // The CLASS_VERSION string

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/XAOnlyMonitoredConnection.java#2 $$Change: 878943 $";


  //-------------------------------------
  // Instance Variables
  
  /// The parent PooledXAConnection
  PooledXAConnection mPxac;
  
  //-------------------------------------
  /**
   * Creates an XAOnlyMonitoredConnection instance.
   * @param pXAConnection The parent PooledXAConnection.
   * @param pWrapped The instance that we're wrapping.
   * @param pLog A logger instance to use for logging.
   * @param pStats A ConnectionStats instance to use for tracking 
   *   connection statistics.
   * @param pId An identifier string for this connection.
   */
  public XAOnlyMonitoredConnection(PooledXAConnection pXAConnection,
                                   Connection pWrapped,
                                   ApplicationLogging pLog,
                                   ConnectionStats pStats,
                                   String pId,
                                   Integer pMaxFieldSize,
                                   Integer pMaxRows,
                                   Integer pQueryTimeout)
  {
    super(pWrapped, pLog, pStats, pId, pMaxFieldSize, pMaxRows, 
          pQueryTimeout);

    mPxac = pXAConnection;
    // The pooled XA connection is stored as the resource so getPooledXAConnection can recover it;
    // close() sets the resource object to null, so that lookup fails after close.
    ResourceObject robj = new ResourceObject().setResource(mPxac);
    // Records the creating thread as owner of this resource object.
    robj.setOwningThread(Thread.currentThread());
    setResourceObject(robj);
  }


  //-------------------------------------
  /**
   * Sets autoCommit on the wrapped connection when no transaction is
   * active; otherwise throws a SQLException.
   * @param pValue The autoCommit setting.
   * @throws SQLException If the connection is being used inside a transaction.
   * @throws SQLException If the wrapped connection instance throws
   *   SQLException.
   */
  @Override
  public void setAutoCommit(boolean pValue)
    throws SQLException
  {
    // Runs before the transaction check, so a connection failing the integrity check is rejected
    // even when no transaction is active.
    checkConnectionIntegrity();

    // We expect the Pooled Connection to have its transaction, or null.
    PooledXAConnection pxac = getPooledXAConnection();
    // A null transaction means local mode, so the call goes to the driver; any transaction on the
    // parent must be ended through JTA instead.
    if (pxac.getTransaction() == null) {
      getWrapped().setAutoCommit(pValue);
    } else {
      String msg = ResourceConstants.USE_JTA;
      throw new SQLException(msg);
    }
  }


  //-------------------------------------
  /**
   * Commits the wrapped connection when no transaction is active; otherwise
   * throws a SQLException.
   * @throws SQLException If the connection is being used inside a transaction.
   */
  @Override
  public void commit()
    throws SQLException
  {
    // Same rule as setAutoCommit: a local commit is allowed only while the parent has no
    // transaction.
    checkConnectionIntegrity();

    PooledXAConnection pxac = getPooledXAConnection();
    if (pxac.getTransaction() == null) {
      getWrapped().commit();
    } else {
      String msg = ResourceConstants.USE_JTA;
      throw new SQLException(msg);
    }
  }


  //-------------------------------------
  /**
   * Rolls back the wrapped connection when no transaction is active;
   * otherwise throws a SQLException.
   * @throws SQLException If the connection is being used inside a transaction.
   */
  @Override
  public void rollback()
    throws SQLException
  {
    checkConnectionIntegrity();

    // Same rule as commit: a local rollback is allowed only while the parent has no transaction.
    PooledXAConnection pxac = getPooledXAConnection();
    if (pxac.getTransaction() == null) {
      getWrapped().rollback();
    } else {
      String msg = ResourceConstants.USE_JTA;
      throw new SQLException(msg);
    }
  }


  //-------------------------------------
  /**
   * Closing the XAOnlyMonitoredConnection instance closes the underlying
   * PooledXAConnection.
   */
  @Override
  public void close()
    throws SQLException
  {
    checkConnectionIntegrity();
    
    try {
      ApplicationLogging m = getLog();
      Connection c = getWrapped();
      SQLWarning w = null;
      try {
        // A failure to read warnings is ignored so that it never stops the pooled connection from
        // closing.
        w = c.getWarnings();
      } catch (SQLException e) {
      }
      if (w != null) {
        do {
          // Debug logging takes the whole SQLWarning object; otherwise only its string form is
          // logged at warning level.
          if (m.isLoggingDebug()) {
            m.logDebug(w);
          } else if (m.isLoggingWarning()) {
            m.logWarning(w.toString());
          }
        } while ((w = w.getNextWarning()) != null);
      
        try {
          // Warnings are cleared only when some were found, and a failure here is ignored for the
          // same reason as above.
          c.clearWarnings();
        } catch (SQLException e) {
        }
      }
      // Closing this handle closes the parent PooledXAConnection, not only the wrapped connection.
      mPxac.close();
    } finally {
      // These fields are cleared even if closing the parent throws, so the handle cannot be reused
      // with stale state.
      setResourceObject(null);
      setWrapped(null);
      setLog(null);
      setStats(null);
      setId(null);
      setMaxFieldSize(null);
      setMaxRows(null);
      setQueryTimeout(null);      
    }
  }


  //-------------------------------------
  /**
   * Called by the implementation to locate the Pooled XA Connection.
   * @return The parent PooledXAConnection
   */
  PooledXAConnection getPooledXAConnection()
  {
    // Throws NullPointerException once close() has cleared the resource object.
    return (PooledXAConnection) getResourceObject().getResource();
  }


}  // XAOnlyMonitoredConnection
