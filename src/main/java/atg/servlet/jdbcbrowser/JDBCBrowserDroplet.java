package atg.servlet.jdbcbrowser;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.service.resourcepool.ResourcePoolException;
import atg.servlet.DynamoServlet;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletOutputStream;

import javax.sql.DataSource;
import javax.transaction.TransactionManager;

/**
 * The base of the droplets of the JDBC browser admin pages. A droplet
 * checks a connection out of the pool that its ConnectionPoolPointer
 * points at, works inside a transaction of its transaction manager (if
 * one is set), and checks the connection back in.
 *
 * @beaninfo
 *   description: Base of the JDBC browser droplets
 */
public class JDBCBrowserDroplet extends DynamoServlet
{
  public static String CLASS_VERSION =
    "$Id$";

  ConnectionPoolPointer mConnectionPoolPointer;
  TransactionManager mTransactionManager;

  /** The component that says which connection pool the browser works on */
  public void setConnectionPoolPointer(ConnectionPoolPointer pPointer) { mConnectionPoolPointer = pPointer; }
  public ConnectionPoolPointer getConnectionPoolPointer() { return mConnectionPoolPointer; }

  /** The transaction manager the droplet's work runs under; none if null */
  public void setTransactionManager(TransactionManager pManager) { mTransactionManager = pManager; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  /**
   * Returns the data source the pointer points at.
   */
  protected DataSource getConnectionPool() throws ResourcePoolException {
    // A missing pointer and a pointer without a pool both raise the same exception, naming this
    // component.
    DataSource ds = mConnectionPoolPointer == null ? null : mConnectionPoolPointer.getConnectionPool();
    if (ds == null)
      throw new ResourcePoolException("no connection pool configured for " + getAbsoluteName());
    return ds;
  }

  /**
   * Checks a connection out of the pool; pTag names the user of the
   * connection (for the pool's records).
   */
  protected Connection checkOut(String pTag) throws ResourcePoolException, SQLException {
    if (isLoggingDebug())
      logDebug("checking out a connection for " + pTag);
    // pTag is used here only in the debug message.
    return getConnectionPool().getConnection();
  }

  /**
   * Gives the connection back to the pool.
   */
  protected void checkIn(Connection pConnection) {
    try {
      // Closing hands the connection back to the pool; a failure is only logged, so this can be
      // called from a finally block.
      pConnection.close();
    }
    catch (SQLException exc) {
      if (isLoggingError())
        logError(exc);
    }
  }

  /**
   * Begins the transaction of the droplet's work, if a transaction
   * manager is set.
   */
  protected void beginTransaction(TransactionDemarcation pDemarcation)
    throws TransactionDemarcationException
  {
    // REQUIRED joins a transaction already running or begins a new one.
    if (mTransactionManager != null)
      pDemarcation.begin(mTransactionManager, TransactionDemarcation.REQUIRED);
  }

  /**
   * Ends the transaction begun by beginTransaction.
   */
  protected void endTransaction(TransactionDemarcation pDemarcation)
    throws TransactionDemarcationException
  {
    // Ends only when beginTransaction would have begun, so the manager must not change between the
    // two calls.
    if (mTransactionManager != null)
      pDemarcation.end();
  }

  /**
   * Commits the work done on the connection, unless a transaction
   * manager runs the transaction or the connection commits by itself; a
   * failure is written to the page.
   */
  protected void commit(Connection pConnection, ServletOutputStream pOut) throws IOException {
    try {
      // With a transaction manager, the commit is left to it; an auto-commit connection has
      // already committed.
      if (mTransactionManager == null && !pConnection.getAutoCommit())
        pConnection.commit();
    }
    catch (SQLException exc) {
      // The message is escaped because exception text may hold markup characters.
      pOut.println("<p>Commit failed: " + escapeHtml(exc.toString()) + "</p>");
      if (isLoggingError())
        logError(exc);
    }
  }

  /**
   * Rolls back the work done on the connection (or marks the transaction
   * of the transaction manager for rollback); a failure is written to
   * the page.
   */
  protected void rollback(Connection pConnection, ServletOutputStream pOut) throws IOException {
    try {
      if (mTransactionManager != null) {
        // setRollbackOnly throws IllegalStateException when no transaction is running, so it is
        // called only when one exists.
        if (mTransactionManager.getTransaction() != null)
          mTransactionManager.setRollbackOnly();
      }
      else if (!pConnection.getAutoCommit()) {
        pConnection.rollback();
      }
    }
    catch (SQLException | javax.transaction.SystemException | IllegalStateException exc) {
      // Rollback failures are reported but not thrown, so the page still renders.
      pOut.println("<p>Rollback failed: " + escapeHtml(exc.toString()) + "</p>");
      if (isLoggingError())
        logError(exc);
    }
  }

  static String escapeHtml(String pText) {
    // "&" is replaced first so the entities produced afterwards are not escaped again. Quotes are
    // not escaped, so the result is safe for element content, not attribute values.
    return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
