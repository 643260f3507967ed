package atg.service.jdbc;

import atg.service.resourcepool.ConnectionStats;
import atg.service.resourcepool.ResourceObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.StatementEventListener;
import javax.sql.XAConnection;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

/**
 * The PooledXAConnection class is a wrapper for an XAConnection. It is
 * stored as the resource of a ResourceObject, alongside a
 * PooledMonitoredConnection, which parallels the PooledXAConnection.
 *
 * In addition, this class retains the Transaction in which the
 * XAConnection is enlisted, or null if it is not enlisted.
 **/

class PooledXAConnection
  implements XAConnection
{
  //---------------------------------------------------------------------------
  // CONSTANTS
  //---------------------------------------------------------------------------

  /** Class version string **/
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/PooledXAConnection.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // FIELDS
  //---------------------------------------------------------------------------
  //-------------------------------------
  /**
   * The XAConnection wrapped by this class instance.
   **/
  XAConnection mXAConnection = null;

  //---------------------------------------
  // Combined interface.

  /**
   * The Connection obtained by calling getConnection() on mXAConnection.
   **/
  Connection mConnection = null;

  /**
   * The list of ConnectionEventListener objects for this connection.
   **/
  List mConnectionEventListeners = null;

  //-------------------------------------
  // Access to things client would otherwise need.

  /**
   * ResourceObject that contains this instance of this class.
   **/
  ResourceObject mResourceObject = null;

  /**
   * The fully decorated MonitoredConnection that wraps this class' XAConnection.
   **/
  PooledMonitoredConnection mMonitoredConnection = null;

  //---------------------------------------
  /**
   * The string identifier for this connection.
   **/
  String mConnectionID = null;

  //---------------------------------------
  /** Statistics collection object for this connection **/
  ConnectionStats mConnectionStats = null;

  //---------------------------------------
  // XA Support

  /**
   * The current XAResource for this connection.  Client can
   * replace this via an optional set function.
   **/
  XAResource mCurrentXAResource = null;

  /**
   * The transaction that this XAResource is enlisted in, or null if it is
   * not enlisted.
   */
  Transaction mTransaction = null;

  //-------------------------------------
  // Methods for support classes

  /**
   * Creates a new instance of this class, using the passed in connection
   * as the wrapped object.
   **/
  PooledXAConnection(XAConnection pConnection)
  {
    // The wrapped connection is not checked for null; a null one fails at the first getConnection
    // or getXAResource call.
    mXAConnection = pConnection;
  }

  //-------------------------------------

  /**
   * Sets the ResourceObject that owns this instance of this class.
   **/
  public void setResourceObject(ResourceObject pResourceObject)
  {
    // Must be set before a PooledMonitoredConnection looks up the transaction through this
    // object's owner.
    mResourceObject = pResourceObject;
  }

  //-------------------------------------

  /**
   * Returns the ResourceObject that owns this instance of this class.
   **/
  public ResourceObject getResourceObject()
  {
    // May be null if setResourceObject was never called.
    return mResourceObject;
  }

  //-------------------------------------

  /**
   * Sets the PooledMonitoredConnection object that decorates this
   * object.
   **/
  public void setMonitoredConnection(PooledMonitoredConnection pMonitoredConnection)
  {
    // This only records the link; the monitored connection itself is not changed.
    mMonitoredConnection = pMonitoredConnection;
  }

  //-------------------------------------

  /**
   * Returns the PooledMonitoredConnection object that decorates this
   * object.
   **/
  public PooledMonitoredConnection getMonitoredConnection()
  {
    // Null until setMonitoredConnection is called.
    return mMonitoredConnection;
  }

  //-------------------------------------
  // Methods for support classes

  /**
   * Sets the identifier for this connection.
   **/
  public void setConnectionID(String pConnectionID)
  {
    // Only stored; no uniqueness is enforced here.
    mConnectionID = pConnectionID;
  }

  //-------------------------------------

  /**
   * Returns the identifier for this connection.
   **/
  public String getConnectionID()
  {
    // Null until setConnectionID is called.
    return mConnectionID;
  }

  //-------------------------------------
  // Statistics

  public void setConnectionStats(ConnectionStats pConnectionStats)
  {
    // Only stored; this class does not update the statistics itself.
    mConnectionStats = pConnectionStats;
  }

  //-------------------------------------

  public ConnectionStats getConnectionStats()
  {
    // Null until setConnectionStats is called.
    return mConnectionStats;
  }

  //---------------------------------------
  // XAResource methods.

  //-------------------------------------
  /**
   * Sets the current XAResource for this connection.  If not set,
   * this class uses the default one obtained from mXAConnection.
   **/
  public void setCurrentXAResource(XAResource pCurrentXAResource)
  {
    // Passing null makes the next get fetch the wrapped connection's XAResource again.
    mCurrentXAResource = pCurrentXAResource;
  }

  //-------------------------------------
  /**
   * Returns the current XAResource for this connection.  If not set,
   * it is obtained from mXAConnection and cached.
   **/
  public XAResource getCurrentXAResource()
    throws SQLException
  {
    // Fetched once and then reused, so enlistment and delisting always see the same XAResource
    // object.
    if (mCurrentXAResource == null) {
      // A failure here propagates and leaves the cache empty, so a later call tries again.
      mCurrentXAResource = mXAConnection.getXAResource();
    }
    return mCurrentXAResource;
  }

  // Returns the current XAResource rather than a fresh one from the wrapped connection
  public XAResource getXAResource()
    throws SQLException
  {
    // Routing through the cache keeps a resource set through setCurrentXAResource in effect for
    // callers of the standard XAConnection method.
    return getCurrentXAResource();
  }

  //---------------------------------------
  // Transaction methods

  //-------------------------------------
  // Enlistment of this connection.
  //-------------------------------------

  public void setTransaction(Transaction pTransaction)
  {
    // Null marks the connection as not enlisted, which again allows local commit, rollback and
    // setAutoCommit.
    mTransaction = pTransaction;
  }

  //-------------------------------------

  public Transaction getTransaction()
  {
    // PooledMonitoredConnection checks this for null to decide between local and JTA handling.
    return mTransaction;
  }

  //---------------------------------------
  // Overrides of XAConnection methods.

  // Obtains the wrapped connection once and caches it
  public Connection getConnection()
    throws SQLException
  {
    // One physical Connection is kept per pooled entry; calling getConnection again does not open
    // a new logical handle.
    if (mConnection == null) {
      // A failure propagates and leaves the cache null, so a later call tries again.
      mConnection = mXAConnection.getConnection();
    }
    // The same handle is returned to each pool client in turn.
    return mConnection;
  }

  // Notifies the listeners that this connection was closed; the wrapped
  // XAConnection itself is not closed.

  public void close()
    throws SQLException
  {
    // With no listeners registered, close does nothing at all.
    if (mConnectionEventListeners != null) {
      // Notify listeners of close
      ConnectionEvent ce = new ConnectionEvent(this);
      // The size is read once, so removing a listener during the callbacks can skip one listener
      // or go past the end of the list.
      int len = mConnectionEventListeners.size();
      // Listeners are notified in the order they were registered.
      for (int i=0;i<len;i++) {
        // The cast fails if a non-listener object ever got into the list.
        ConnectionEventListener cel = (ConnectionEventListener)mConnectionEventListeners.get(i);
        // A listener exception stops the loop, and the remaining listeners are not notified.
        cel.connectionClosed(ce);
      }
    }


  }

  //---------------------------------------

  public void addConnectionEventListener(ConnectionEventListener pListener)
  {
    // The list is created on first use; this is not synchronized.
    if (mConnectionEventListeners == null) {
      mConnectionEventListeners = new ArrayList();
    }
    // Duplicates are not filtered, so a listener added twice is notified twice.
    mConnectionEventListeners.add(pListener);
  }

  //-------------------------------------

  public void removeConnectionEventListener(ConnectionEventListener pListener)
  {
    // Does nothing if no listener was ever added.
    if (mConnectionEventListeners != null) {
      // Removes only the first matching entry.
      mConnectionEventListeners.remove(pListener);
    }
  }


  //---------------------------------------
  // Statement event listeners are not supported and are ignored.
  //---------------------------------------


  public void addStatementEventListener(
    StatementEventListener pListener) {
  }


  /**
   * Intentionally empty; statement events are never delivered.
   */
  public void removeStatementEventListener(
    StatementEventListener pListener) {
  }

}
