package atg.service.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.StatementEventListener;
import javax.sql.XAConnection;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

/**
 * The XAConnection of a FakeXADataSource: one plain JDBC connection, with
 * a FakeXAResource that commits or rolls it back when the transaction it
 * is associated with completes. While associated with a transaction the
 * connection does not commit by itself.
 */
public class FakeXAConnection
  implements XAConnection
{
  FakeXADataSource mDataSource;
  Connection mConnection;
  String mUsername;
  FakeXAResource mXAResource;
  List<ConnectionEventListener> mListeners = new ArrayList<ConnectionEventListener>();
  boolean mClosed;

  //-------------------------------------
  FakeXAConnection(FakeXADataSource pDataSource, Connection pConnection, String pUsername)
  {
    mDataSource = pDataSource;
    mConnection = pConnection;
    mUsername = pUsername;
    // The commitOnPrepare setting is read once, when the connection is made; later changes to it
    // do not reach this resource.
    mXAResource = new FakeXAResource(pDataSource, pDataSource.isCommitOnPrepare());
  }

  /** Returns the user the connection was opened as */
  public String getUsername() { return mUsername; }

  //-------------------------------------
  /**
   * Associates the connection with a transaction: turns auto-commit off and
   * has the FakeXAResource register for the transaction's completion.
   *
   * @param pPoolDataSource the pool the connection is checked in to when the
   * transaction completes, or null to close the connection then
   */
  void initialize(MonitoredDataSource pPoolDataSource, PooledXAConnection pPooledXAConnection,
                  Transaction pTransaction)
    throws RollbackException, SystemException
  {
    try {
      // Turned off so statements wait for the transaction's outcome, which the FakeXAResource
      // commits or rolls back.
      if (mConnection.getAutoCommit()) mConnection.setAutoCommit(false);
    }
    catch (SQLException exc) {
      // SystemException has no constructor taking a cause, so initCause keeps the SQLException.
      throw (SystemException) new SystemException(exc.toString()).initCause(exc);
    }
    mXAResource.initialize(pPoolDataSource, pPooledXAConnection, pTransaction);
  }

  /**
   * Ends the association with the transaction and turns auto-commit back on.
   */
  void uninitialize()
  {
    // A non-null pooled connection means the resource is still associated with a transaction.
    if (mXAResource.mPooledXAConnection != null)
      mXAResource.uninitialize();
    try {
      // Skipped once closed, since calls on a closed JDBC connection throw. A failure here is only
      // logged at debug level.
      if (!mClosed && !mConnection.getAutoCommit()) mConnection.setAutoCommit(true);
    }
    catch (SQLException exc) {
      if (mDataSource.isLoggingDebug()) mDataSource.logDebug(exc);
    }
  }

  //-------------------------------------
  // XAConnection
  //-------------------------------------

  public XAResource getXAResource() throws SQLException
  {
    return mXAResource;
  }

  public Connection getConnection() throws SQLException
  {
    // Returns the same physical connection every time.
    if (mClosed) throw new SQLException(ResourceConstants.USING_CLOSED_CONNECTION);
    return mConnection;
  }

  /** Closes the JDBC connection and tells the listeners */
  public void close() throws SQLException
  {
    // A second close does nothing, so listeners hear of it only once.
    if (mClosed) return;
    mClosed = true;
    try {
      mConnection.close();
    }
    finally {
      // In finally, so listeners hear of the close even if closing the JDBC connection throws. The
      // list is copied so a listener may remove itself while being told.
      ConnectionEvent event = new ConnectionEvent(this);
      for (ConnectionEventListener l : new ArrayList<ConnectionEventListener>(mListeners))
        l.connectionClosed(event);
    }
  }

  public void addConnectionEventListener(ConnectionEventListener pListener) { mListeners.add(pListener); }
  public void removeConnectionEventListener(ConnectionEventListener pListener) { mListeners.remove(pListener); }
  /**
   * Statement events are not supported; these listeners are ignored.
   */
  public void addStatementEventListener(StatementEventListener pListener) {}
  public void removeStatementEventListener(StatementEventListener pListener) {}

  public String toString()
  {
    return "FakeXAConnection[" + mUsername + " " + mConnection + "]";
  }
}
