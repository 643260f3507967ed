package atg.service.jdbc;

import atg.nucleus.logging.ApplicationLogging;
import atg.service.resourcepool.ConnectionStats;
import atg.service.resourcepool.MonitoredConnection;
import atg.service.resourcepool.ResourceObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;

import javax.sql.XAConnection;

/**
 * This class extends the MonitoredConnection, and overrides the
 * following methods:  setAutoCommit, commit, rollback, and close.
 *
 * Connections provided by the pool may be enlisted in JTA transactions.
 * Rather than denying access to transactional operations when a
 * connection is enlisted in a transaction, we override transactional
 * methods and throw an SQLException telling the caller to use the
 * corresponding JTA methods.
 *
 * This class controls the lifecycle of the XAConnection, not just the
 * Connection, so our close will call the XAConnection directly.
 **/

public class PooledMonitoredConnection extends MonitoredConnection {
  //-------------------------------------
  // Class version string
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/PooledMonitoredConnection.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constructor Methods:

  //---------------------------------------
  /**
   * Constructs a PooledMonitoredConnection object with all passed-in
   * resources, including maxFieldSize, maxRows, and queryTimeout.
   *
   * @param pResourceObject the ResourceObject that will provide
   * interaction with the ConnectionPool into which this Connection is
   * reclaimed.
   * @param pWrapped a Connection to encapsulate in the
   * MonitoredConnection
   * @param pLog an object that handles the logging of messages
   * @param pStats an object for the collection of statistics
   * @param pId an identifier for this connection
   * @see atg.service.jdbc.PooledMonitoredConnection#PooledMonitoredConnection(ResourceObject, Connection, ApplicationLogging, ConnectionStats, String)
   **/
  public PooledMonitoredConnection(ResourceObject pResourceObject, Connection pWrapped,
                                   ApplicationLogging pLog, ConnectionStats pStats, String pId,
                                   Integer pMaxFieldSize, Integer pMaxRows, Integer pQueryTimeout) {
    // The superclass receives the wrapped connection and limits first; the ResourceObject is
    // attached only afterwards, so nothing in the superclass constructor can reach the pool.
    super(pWrapped, pLog, pStats, pId, pMaxFieldSize, pMaxRows, pQueryTimeout);
    // A null ResourceObject is only logged, not rejected; any later transactional call or close on
    // this connection would then fail when it reads the resource.
    if (pResourceObject == null) {
      pLog.logDebug("ResourceObject should never be null.");
    }
    // The ResourceObject is the only link to the PooledXAConnection, which holds the enlisted
    // Transaction that every transactional override checks.
    setResourceObject(pResourceObject);
  }

  /**
   * Constructs a PooledMonitoredConnection object with given
   * ResourceObject, wrapped Connection, logging facility, ConnectionStats
   * object, and identifier.
   *
   * @param pResourceObject the ResourceObject that will provide
   * interaction with the ConnectionPool into which this Connection is
   * reclaimed.
   * @param pWrapped a Connection to encapsulate in the
   * PooledMonitoredConnection
   * @param pLog an object that handles the logging of messages
   * @param pStats an object for the collection of statistics
   * @param pId an identifier for this connection
   **/
  public PooledMonitoredConnection(ResourceObject pResourceObject, Connection pWrapped,
                                   ApplicationLogging pLog, ConnectionStats pStats, String pId) {
    // This form takes no limits and does not check the ResourceObject for null.
    super(pWrapped, pLog, pStats, pId);
    setResourceObject(pResourceObject);
  }


  //---------------------------------------
  // Override methods handling transactions

  /**
   * If this connection is participating in a JTA transaction, it
   * cannot be used for local transactions by this class. Otherwise
   * the call is passed on to the wrapped connection.
   *
   * @exception SQLException throws with a message about using the JTA
   * methods instead
   **/
  public void setAutoCommit(boolean pValue)
    throws SQLException
  {
    // Runs before the resource lookup so that a closed connection, whose ResourceObject is null,
    // is reported here rather than failing later on a null reference.
    checkConnectionIntegrity();
    PooledXAConnection pxac = getPooledXAConnection();

    // A null Transaction means the connection is not enlisted in JTA, so local autocommit changes
    // are allowed; while enlisted, the transaction manager owns commit behaviour.
    if (pxac.getTransaction() == null) {
      // We're not enlisted, so use the local txn model
      getWrapped().setAutoCommit(pValue);
    }
    else {
      // Help them find the JTA methods
      String msg = ResourceConstants.USE_JTA;
      // Thrown instead of a silent no-op, so that callers in a JTA transaction learn they must use
      // the JTA methods.
      throw new SQLException(msg);
    }
  }

  /**
   * See setAutoCommit discussion, which follows the same model for
   * un-enlisted vs. JTA transactions.
   *
   * @exception SQLException throws with a message about using the JTA
   * methods instead
   **/
  public void commit()
    throws SQLException
  {
    // Same integrity check as setAutoCommit; it must come before getPooledXAConnection.
    checkConnectionIntegrity();
    PooledXAConnection pxac = getPooledXAConnection();
    // A local commit is allowed only while not enlisted; committing under JTA would bypass the
    // two-phase protocol.
    if (pxac.getTransaction() == null) {
      // We're not enlisted, so use the local txn model
      getWrapped().commit();
    }
    else {
      // Help them find the JTA methods
      String msg = ResourceConstants.USE_JTA;
      // Rejected rather than ignored, so the caller does not assume the work was committed.
      throw new SQLException(msg);
    }
  }

  /**
   * See setAutoCommit discussion, which follows the same model for
   * un-enlisted vs. JTA transactions.
   *
   * @exception SQLException throws with a message about using the JTA
   * methods instead
   **/
  public void rollback()
    throws SQLException
  {
    // Same integrity check as setAutoCommit; it must come before getPooledXAConnection.
    checkConnectionIntegrity();
    PooledXAConnection pxac = getPooledXAConnection();
    // A local rollback is allowed only while not enlisted; under JTA the rollback belongs to the
    // transaction manager.
    if (pxac.getTransaction() == null) {
      // We're not enlisted, so use the local txn model
      getWrapped().rollback();
    }
    else {
      // Help them find the JTA methods
      String msg = ResourceConstants.USE_JTA;
      // Rejected rather than ignored, so the caller does not assume the work was rolled back.
      throw new SQLException(msg);
    }
  }

  //---------------------------------------

  /**
   * Release the resources associated with this PooledMonitoredConnection.
   * Retrieves access to the wrapped <code>Connection</code> through the
   * {@link #getWrapped()} method.  Also, retrieves access to the logging,
   * statistics and resource management services provided by the
   * ConnectionPool and ResourceObject provided to this class' constructor.
   *
   * @exception SQLException if there was any problem completing the operation on the
   * wrapped <code>Connection</code>
   **/
  public void close()
    throws SQLException
  {
    // Check for integrity
    checkConnectionIntegrity();

    // Everything in this block can fail, but the finally below always detaches this wrapper, so a
    // failed close still leaves it unusable.
    try {
      // Warnings reported here are advisory and do not indicate an
      // error.
      ApplicationLogging m = getLog();
      // Warnings are read from the raw wrapped connection because this wrapper is about to release
      // it.
      Connection c = getWrapped();
      SQLWarning w = null;
      try {
        // A failure while reading warnings must not stop the connection from being returned to the
        // pool.
        w = c.getWarnings();
      }
      catch (SQLException ex) {
        // Ignore any exceptions that occur during warning processing
      }

      // If there are any warnings, report them, and clear the warnings
      if (w != null) {
        // Walks the whole SQLWarning chain; the loop runs at least once because the head was
        // checked for null.
        do {
          // Each warning in the chain is logged at debug level if enabled,
          // otherwise as a warning text.
          if (m.isLoggingDebug()) m.logDebug(w);
          else if (m.isLoggingWarning()) m.logWarning(w.toString());
        } while ((w = w.getNextWarning()) != null);
        // Warnings are cleared so the next client that receives this pooled connection does not
        // see them.
        try {
          c.clearWarnings();
        }
        catch (SQLException ex) {
          // Ignore any exceptions that occur during warning processing
        }
      }

      // Ask the XAConnection held by the ResourceObject to close itself,
      // which notifies its connection event listeners.
      //
      // This still isn't a real close, since the pool may make it available
      // to another client.
      XAConnection xac = (XAConnection)getResourceObject().getResource();
      // This closes the PooledXAConnection wrapper, which only notifies its listeners; the
      // physical connection stays open for reuse by the pool.
      xac.close();

    }
    finally {
      // It's gone now, so we need to protect ourselves as if we
      // were closed.
      setResourceObject(null);
      // After this, checkConnectionIntegrity fails on any further use of this wrapper, even though
      // the physical connection is reused elsewhere.
      setWrapped(null);
      setLog(null);
      setStats(null);
      setId(null);
      setMaxFieldSize(null);
      setMaxRows(null);
      setQueryTimeout(null);
    }

  }

  /**
   * The cast holds only if the ResourceObject resource is a PooledXAConnection. The lookup throws
   * NullPointerException once close has cleared the ResourceObject.
   */
  PooledXAConnection getPooledXAConnection()
  {
    return (PooledXAConnection) getResourceObject().getResource();
  }

}
