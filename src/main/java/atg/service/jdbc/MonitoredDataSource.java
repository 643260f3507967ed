package atg.service.jdbc;

import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.resourcepool.ConnectionStats;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePool;
import atg.service.resourcepool.ResourcePoolException;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.DataSource;
import javax.sql.XAConnection;
import javax.sql.XADataSource;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

/**
 * The pooling, monitored DataSource. Its pool holds XAConnections of an
 * XADataSource (usually a FakeXADataSource). getConnection checks a
 * connection out; inside a JTA transaction the connection's XAResource is
 * enlisted in it, and the connection stays with the transaction (later
 * getConnection calls in the same transaction get it again) until the
 * transaction completes, when it is checked back in. Outside a transaction
 * it is checked in when closed. The connections, statements and result
 * sets handed out are monitored wrappers that log SQL and count calls.
 */
public class MonitoredDataSource
  extends ResourcePool
  implements DataSource, ConnectionEventListener, ConnectionStats, DataSourceShutdownSender
{
  int mConnectionId;
  boolean mFakeXA;
  ApplicationLogging mSQLLog = new SQLLogging();
  Vector<DataSourceShutdownListener> mShutdownListeners = new Vector<DataSourceShutdownListener>();

  //-------------------------------------
  // Properties
  //-------------------------------------

  XADataSource mDataSource;
  /** Sets the XADataSource whose connections are pooled */
  public void setDataSource(XADataSource pDataSource) { mDataSource = pDataSource; }
  public XADataSource getDataSource()
  {
    // A JNDI object is kept only if it is an XADataSource. Otherwise this returns null and
    // doStartService fails.
    if (mDataSource == null && mDataSourceJNDIName != null) {
      try {
        Context ctx = (mDataSourceJNDIEnvironment == null) ?
          new InitialContext() : new InitialContext(mDataSourceJNDIEnvironment);
        Object o = ctx.lookup(mDataSourceJNDIName);
        if (o instanceof XADataSource) mDataSource = (XADataSource) o;
      }
      catch (NamingException exc) {
        if (isLoggingError()) logError(exc);
      }
    }
    return mDataSource;
  }

  String mDataSourceJNDIName;
  public void setDataSourceJNDIName(String pName) { mDataSourceJNDIName = pName; }
  public String getDataSourceJNDIName() { return mDataSourceJNDIName; }

  Properties mDataSourceJNDIEnvironment;
  public void setDataSourceJNDIEnvironment(Properties pEnv) { mDataSourceJNDIEnvironment = pEnv; }
  public Properties getDataSourceJNDIEnvironment() { return mDataSourceJNDIEnvironment; }

  TransactionManager mTransactionManager;
  public void setTransactionManager(TransactionManager pTM) { mTransactionManager = pTM; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  Integer mMaxFieldSize;
  public void setMaxFieldSize(Integer pValue) { mMaxFieldSize = pValue; }
  public Integer getMaxFieldSize() { return mMaxFieldSize; }

  Integer mMaxRows;
  public void setMaxRows(Integer pValue) { mMaxRows = pValue; }
  public Integer getMaxRows() { return mMaxRows; }

  Integer mQueryTimeout;
  public void setQueryTimeout(Integer pValue) { mQueryTimeout = pValue; }
  public Integer getQueryTimeout() { return mQueryTimeout; }

  String[] mInitializingSQL;
  /** Sets SQL statements run on each new connection */
  public void setInitializingSQL(String[] pSQL) { mInitializingSQL = pSQL; }
  public String[] getInitializingSQL() { return mInitializingSQL; }

  boolean mEnlistBeforeGet;
  /** Sets whether the XAResource is enlisted before the JDBC connection is taken */
  public void setEnlistBeforeGet(boolean pValue) { mEnlistBeforeGet = pValue; }
  public boolean isEnlistBeforeGet() { return mEnlistBeforeGet; }

  boolean mLoggingSQLError = true;
  boolean mLoggingSQLWarning;
  boolean mLoggingSQLInfo;
  boolean mLoggingSQLDebug;
  public void setLoggingSQLError(boolean pValue) { mLoggingSQLError = pValue; }
  public boolean isLoggingSQLError() { return mLoggingSQLError; }
  public void setLoggingSQLWarning(boolean pValue) { mLoggingSQLWarning = pValue; }
  public boolean isLoggingSQLWarning() { return mLoggingSQLWarning; }
  /** Sets whether each SQL statement run is logged */
  public void setLoggingSQLInfo(boolean pValue) { mLoggingSQLInfo = pValue; }
  public boolean isLoggingSQLInfo() { return mLoggingSQLInfo; }
  public void setLoggingSQLDebug(boolean pValue) { mLoggingSQLDebug = pValue; }
  public boolean isLoggingSQLDebug() { return mLoggingSQLDebug; }

  boolean mLogDebugStacktrace;
  /** Sets whether the debug log of each getConnection carries a stack trace */
  public void setLogDebugStacktrace(boolean pValue) { mLogDebugStacktrace = pValue; }
  public boolean isLogDebugStacktrace() { return mLogDebugStacktrace; }

  boolean mDebugActiveQuery;
  public void setDebugActiveQuery(boolean pValue) { mDebugActiveQuery = pValue; }
  public boolean isDebugActiveQuery() { return mDebugActiveQuery; }

  boolean mDisableDataSourceInfo;
  public void setDisableDataSourceInfo(boolean pValue) { mDisableDataSourceInfo = pValue; }
  public boolean isDisableDataSourceInfo() { return mDisableDataSourceInfo; }

  DataSourceInfoCache mDataSourceInfoCache;
  /** Sets the cache that finds and keeps the URL and user of data sources */
  public void setDataSourceInfoCache(DataSourceInfoCache pCache) { mDataSourceInfoCache = pCache; }
  public DataSourceInfoCache getDataSourceInfoCache() { return mDataSourceInfoCache; }

  /**
   * Returns the user and URL of the database, or null if disabled. With a
   * dataSourceInfoCache they are user@url as the cache finds them (from a
   * pooled connection's metadata, else from the data source's properties);
   * without one they are read from a FakeXADataSource, else null.
   */
  public String getDataSourceConnectionInfo()
  {
    if (isDisableDataSourceInfo()) return null;
    // A configured info cache takes precedence over reading a FakeXADataSource directly.
    if (getDataSourceInfoCache() != null) return getDataSourceInfoCache().getDataSourceConnectionInfo(this);
    if (!(getDataSource() instanceof FakeXADataSource)) return null;
    FakeXADataSource fake = (FakeXADataSource) getDataSource();
    // The user is shown decoded, and the password is never included.
    return "URL=" + fake.getURL() + ", user=" + fake.decode(fake.getUser());
  }

  int mLoginTimeout;
  public void setLoginTimeout(int pSeconds) { mLoginTimeout = pSeconds; }
  public int getLoginTimeout() { return mLoginTimeout; }

  PrintWriter mLogWriter;
  public void setLogWriter(PrintWriter pWriter) { mLogWriter = pWriter; }
  public PrintWriter getLogWriter() { return mLogWriter; }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }

  //-------------------------------------
  // Statistics (ConnectionStats)
  //-------------------------------------

  int mErrorCount, mCommitCount, mRollbackCount, mCreateStatementCount, mPrepareStatementCount,
    mPrepareCallCount, mExecuteQueryCount, mExecuteUpdateCount, mExecuteCount,
    mGetMoreResultsCount, mResultSetRowCount;

  public synchronized void incrementErrorCount() { mErrorCount++; }
  public int getErrorCount() { return mErrorCount; }
  public synchronized void incrementCommitCount() { mCommitCount++; }
  public int getCommitCount() { return mCommitCount; }
  public synchronized void incrementRollbackCount() { mRollbackCount++; }
  public int getRollbackCount() { return mRollbackCount; }
  public synchronized void incrementCreateStatementCount() { mCreateStatementCount++; }
  public int getCreateStatementCount() { return mCreateStatementCount; }
  public synchronized void incrementPrepareStatementCount() { mPrepareStatementCount++; }
  public int getPrepareStatementCount() { return mPrepareStatementCount; }
  public synchronized void incrementPrepareCallCount() { mPrepareCallCount++; }
  public int getPrepareCallCount() { return mPrepareCallCount; }
  public synchronized void incrementExecuteQueryCount() { mExecuteQueryCount++; }
  public int getExecuteQueryCount() { return mExecuteQueryCount; }
  public synchronized void incrementExecuteUpdateCount() { mExecuteUpdateCount++; }
  public int getExecuteUpdateCount() { return mExecuteUpdateCount; }
  public synchronized void incrementExecuteCount() { mExecuteCount++; }
  public int getExecuteCount() { return mExecuteCount; }
  public synchronized void incrementGetMoreResultsCount() { mGetMoreResultsCount++; }
  public int getGetMoreResultsCount() { return mGetMoreResultsCount; }
  public synchronized void incrementResultSetRowCount() { mResultSetRowCount++; }
  public int getResultSetRowCount() { return mResultSetRowCount; }

  //-------------------------------------
  // Shutdown listeners
  //-------------------------------------

  public void addDataSourceShutdownListener(DataSourceShutdownListener pListener)
  {
    // Adding a listener twice has no effect.
    if (!mShutdownListeners.contains(pListener)) mShutdownListeners.add(pListener);
  }

  public void removeDataSourceShutdownListener(DataSourceShutdownListener pListener)
  {
    mShutdownListeners.remove(pListener);
  }

  /** Passed on from a data source this one depends on: stops this one too */
  public void dataSourceShutdown(DataSourceShutdownEvent pEvent)
  {
    try {
      // Stopping this service runs doStopService, which notifies this service's own listeners, so
      // a shutdown passes down a whole chain of dependent data sources.
      stopService();
    }
    catch (ServiceException exc) {
      if (isLoggingError()) logError(exc);
    }
  }

  //-------------------------------------
  // GenericService
  //-------------------------------------

  public void doStartService() throws ServiceException
  {
    if (getDataSource() == null) {
      throw new ServiceException(ResourceConstants.fillInArgs(ResourceConstants.JNDI_DS_LOOKUP_FAILED,
                                                               new Object[] { getDataSourceJNDIName() }));
    }
    if (getTransactionManager() == null)
      throw new ServiceException("No transactionManager set for " + getAbsoluteName());
    // This is decided once at start. A data source set or looked up later does not change it.
    mFakeXA = getDataSource() instanceof FakeXADataSource;
    try {
      super.doStartService();
    }
    catch (ServiceException exc) {
      // The failure is logged here and still rethrown, so the service does not start.
      if (isLoggingError()) logError(ResourceConstants.POOL_FAILED_INITIALIZATION);
      throw exc;
    }
  }

  public void doStopService() throws ServiceException
  {
    DataSourceShutdownEvent event = new DataSourceShutdownEvent(this);
    // Listeners are notified from a copy, so a listener may remove itself during notification.
    for (DataSourceShutdownListener l : new Vector<DataSourceShutdownListener>(mShutdownListeners))
      l.dataSourceShutdown(event);
    // Dependent data sources are stopped before this pool's own resources are released.
    super.doStopService();
  }

  //-------------------------------------
  // ResourcePool
  //-------------------------------------

  /**
   * Opens a new pooled connection: an XAConnection of the dataSource,
   * wrapped in a PooledXAConnection that reports to this pool.
   */
  public Object createResource() throws ResourcePoolException
  {
    try {
      XAConnection xac = getDataSource().getXAConnection();
      final PooledXAConnection pxac = new PooledXAConnection(xac);
      pxac.setConnectionID(generateConnectionId());
      pxac.setConnectionStats(new ConnectionStats() {
          // The resource object is set only at checkout, so an error counted before then (for
          // example during initializing SQL) is counted but marks nothing invalid.
          public void incrementErrorCount() {
            // An error makes the connection suspect: it is not reused
            if (pxac.getResourceObject() != null) pxac.getResourceObject().setIsValid(false);
            MonitoredDataSource.this.incrementErrorCount();
          }
          public void incrementCommitCount() { MonitoredDataSource.this.incrementCommitCount(); }
          public void incrementRollbackCount() { MonitoredDataSource.this.incrementRollbackCount(); }
          public void incrementCreateStatementCount() { MonitoredDataSource.this.incrementCreateStatementCount(); }
          public void incrementPrepareStatementCount() { MonitoredDataSource.this.incrementPrepareStatementCount(); }
          public void incrementPrepareCallCount() { MonitoredDataSource.this.incrementPrepareCallCount(); }
          public void incrementExecuteQueryCount() { MonitoredDataSource.this.incrementExecuteQueryCount(); }
          public void incrementExecuteUpdateCount() { MonitoredDataSource.this.incrementExecuteUpdateCount(); }
          public void incrementExecuteCount() { MonitoredDataSource.this.incrementExecuteCount(); }
          public void incrementGetMoreResultsCount() { MonitoredDataSource.this.incrementGetMoreResultsCount(); }
          public void incrementResultSetRowCount() { MonitoredDataSource.this.incrementResultSetRowCount(); }
        });
      try {
        // Initializing SQL runs before this pool is registered as a listener, so events it raises
        // do not reach connectionClosed. On failure, the XA connection is closed so it is never
        // pooled, and any close failure is attached as suppressed.
        runInitializingSQL(pxac);
      }
      catch (SQLException exc) {
        try {
          xac.close();
        }
        catch (SQLException closeExc) {
          exc.addSuppressed(closeExc);
        }
        throw exc;
      }
      pxac.addConnectionEventListener(this);
      return pxac;
    }
    catch (SQLException exc) {
      // The pool sees only ResourcePoolException, so the SQL error is carried as its cause.
      throw new ResourcePoolException(exc.toString(), exc);
    }
  }

  /** Closes the connection of a resource taken out of the pool */
  public void destroyResource(Object pResource)
  {
    if (pResource instanceof PooledXAConnection) {
      try {
        ((PooledXAConnection) pResource).mXAConnection.close();
      }
      catch (SQLException exc) {
        if (isLoggingWarning()) logWarning("Error closing pooled connection: " + exc);
      }
    }
  }

  /** A connection is valid until an error has been counted on it */
  public boolean verifyResourceValidity(ResourceObject pResource)
  {
    // A resource stays valid until an error or connection error has marked it invalid.
    return pResource.getIsValid() && pResource.getResource() != null;
  }

  /** Checks a resource back in to the pool */
  void ci(ResourceObject pResource) throws ResourcePoolException
  {
    PooledXAConnection pxac = (PooledXAConnection) pResource.getResource();
    // The transaction and handle are cleared before check-in, so the next checkout starts with
    // neither. getConnection sets them again.
    pxac.setTransaction(null);
    pxac.setMonitoredConnection(null);
    checkIn(pResource);
  }

  synchronized String generateConnectionId()
  {
    // This is synchronized so that concurrently created connections get unique IDs, such as
    // "<absolute name>-0", then "-1".
    return getAbsoluteName() + "-" + (mConnectionId++);
  }

  /**
   * Runs initializingSQL on a new connection, before it is pooled (outside
   * any transaction, so each statement commits by itself).
   */
  void runInitializingSQL(PooledXAConnection pConnection) throws SQLException
  {
    if (mInitializingSQL == null || mInitializingSQL.length == 0) return;
    // One statement runs all the SQL in order. The first failure stops the rest and propagates.
    try (Statement s = pConnection.getConnection().createStatement()) {
      for (String sql : mInitializingSQL) {
        if (isLoggingSQLInfo()) logInfo(pConnection.getConnectionID() + ": " + sql);
        s.execute(sql);
      }
    }
  }

  //-------------------------------------
  // DataSource
  //-------------------------------------

  public Connection getConnection() throws SQLException
  {
    return getConnection(null, null);
  }

  /**
   * Returns a connection of the pool. Only the pool's own user can be asked
   * for: another user gets an SQLException.
   */
  public Connection getConnection(String pUsername, String pPassword) throws SQLException
  {
    // Only the pool's configured user is served. Any other user name is refused before anything is
    // checked out.
    if (pUsername != null)
      throw new SQLFeatureNotSupportedException("A pooled data source gives connections of its configured user only");
    if (isLoggingDebug()) {
      String msg = "getConnection() : Thread=" + Thread.currentThread().getName();
      if (isLogDebugStacktrace()) logDebug(msg, new Exception("stack trace only"));
      else logDebug(msg);
    }
    PooledXAConnection pxac = null;
    ResourceObject ro = null;
    boolean newCheckout = false;
    boolean success = false;
    try {
      Transaction t = getTransactionManager().getTransaction();
      // A connection is reused within a transaction only for a FakeXADataSource. With a real XA
      // data source, each call checks out a new connection.
      if (t != null && mFakeXA)
        pxac = ((FakeXADataSource) getDataSource()).getAssociatedConnection(t, null);
      if (pxac != null) {
        ro = pxac.getResourceObject();
      }
      else {
        ro = checkOut(getAbsoluteName() + " : " + Thread.currentThread().getName());
        newCheckout = true;
        pxac = (PooledXAConnection) ro.getResource();
        // The resource object is set before anything can fail, so the error-counting stats and
        // connectionErrorOccurred can mark it invalid.
        pxac.setResourceObject(ro);
        pxac.setTransaction(t);
        // The transaction association is recorded only for a new checkout inside a transaction. A
        // reused connection already has one.
        if (t != null && mFakeXA)
          ((FakeXAConnection) pxac.mXAConnection).initialize(this, pxac, t);
      }
      Connection c;
      if (t != null) {
        // enlistBeforeGet chooses whether the XAResource is enlisted before or after the JDBC
        // handle is taken.
        if (isEnlistBeforeGet()) {
          enlist(t, pxac);
          c = pxac.getConnection();
        }
        else {
          c = pxac.getConnection();
          enlist(t, pxac);
        }
      }
      else {
        c = pxac.getConnection();
      }
      PooledMonitoredConnection mc =
        new PooledMonitoredConnection(ro, c, mSQLLog, pxac.getConnectionStats(), pxac.getConnectionID(),
                                      getMaxFieldSize(), getMaxRows(), getQueryTimeout());
      pxac.setMonitoredConnection(mc);
      success = true;
      return mc;
    }
    catch (ResourcePoolException exc) {
      throw new SQLException(exc.getMessage(), exc);
    }
    catch (SystemException exc) {
      throw new SQLException(exc.toString(), exc);
    }
    catch (RollbackException exc) {
      throw new SQLTransactionRollbackException(exc);
    }
    catch (IllegalStateException exc) {
      throw new SQLException(exc.toString(), exc);
    }
    finally {
      // Only a checkout made by this call is undone. A connection found through the transaction
      // stays with that transaction even if this call fails.
      if (!success && newCheckout && pxac != null) {
        // The transaction association is removed before check-in, so the next user of the pooled
        // connection cannot find it under the old transaction.
        if (mFakeXA) ((FakeXAConnection) pxac.mXAConnection).uninitialize();
        try {
          ci(ro);
        }
        catch (ResourcePoolException exc) {
          if (isLoggingError()) logError(exc);
        }
      }
    }
  }

  /** Enlists the connection's XAResource in the transaction (once for a fake XA connection) */
  void enlist(Transaction pTransaction, PooledXAConnection pPxac)
    throws SQLException, SystemException, RollbackException
  {
    XAResource xar = pPxac.getXAResource();
    if (mFakeXA) {
      FakeXAResource fxar = (FakeXAResource) xar;
      // The fake resource is enlisted only for the first handle in a transaction. Later
      // getConnection calls only count up. For example, two calls in one transaction make one
      // enlistResource call and leave the count at 2.
      if (fxar.mEnlistCount == 0) pTransaction.enlistResource(xar);
      fxar.mEnlistCount++;
    }
    else {
      pTransaction.enlistResource(xar);
    }
  }

  //-------------------------------------
  // ConnectionEventListener
  //-------------------------------------

  /**
   * Called when a connection handed out is closed: in a transaction its
   * XAResource is delisted (the connection returns to the pool when the
   * transaction completes); otherwise it returns to the pool now.
   */
  public void connectionClosed(ConnectionEvent pEvent)
  {
    PooledXAConnection pxac = (PooledXAConnection) pEvent.getSource();
    Transaction t = pxac.getTransaction();
    try {
      if (t != null) {
        XAResource xar = pxac.getXAResource();
        if (mFakeXA) {
          FakeXAResource fxar = (FakeXAResource) xar;
          // This mirrors enlist: the resource is delisted only when the last handle closes. With a
          // count of 2, the first close only lowers it to 1, and the second close delists it and
          // lowers it to 0.
          if (fxar.mEnlistCount == 1) t.delistResource(xar, XAResource.TMSUCCESS);
          if (fxar.mEnlistCount > 0) fxar.mEnlistCount--;
        }
        else {
          t.delistResource(xar, XAResource.TMSUCCESS);
        }
      }
      else {
        // Outside a transaction, closing the handle returns the connection to the pool at once.
        ci(pxac.getResourceObject());
      }
    }
    catch (Exception exc) {
      // Errors are logged, not thrown, because a ConnectionEventListener method cannot throw
      // checked exceptions.
      if (isLoggingError()) logError(exc);
    }
  }

  /** A connection error makes the connection invalid, so it is not reused */
  public void connectionErrorOccurred(ConnectionEvent pEvent)
  {
    PooledXAConnection pxac = (PooledXAConnection) pEvent.getSource();
    if (pxac.getResourceObject() != null) pxac.getResourceObject().setIsValid(false);
  }

  //-------------------------------------
  // Wrapper
  //-------------------------------------

  public boolean isWrapperFor(Class<?> pInterface) throws SQLException
  {
    // Only this object is offered. Nothing underneath it is unwrapped.
    return pInterface.isInstance(this);
  }

  @SuppressWarnings("unchecked")
  public <T> T unwrap(Class<T> pInterface) throws SQLException
  {
    if (isWrapperFor(pInterface)) return (T) this;
    throw new SQLException("No proxy or receiver found for interface: " + pInterface);
  }

  //-------------------------------------
  /**
   * The logging of the SQL wrappers: the loggingSQL* levels of this data
   * source, logged through its log.
   */
  class SQLLogging implements ApplicationLogging
  {
    public boolean isLoggingInfo() { return isLoggingSQLInfo(); }
    public void setLoggingInfo(boolean pLogging) { setLoggingSQLInfo(pLogging); }
    public boolean isLoggingWarning() { return isLoggingSQLWarning(); }
    public void setLoggingWarning(boolean pLogging) { setLoggingSQLWarning(pLogging); }
    public boolean isLoggingError() { return isLoggingSQLError(); }
    public void setLoggingError(boolean pLogging) { setLoggingSQLError(pLogging); }
    public boolean isLoggingDebug() { return isLoggingSQLDebug(); }
    public void setLoggingDebug(boolean pLogging) { setLoggingSQLDebug(pLogging); }
    public void logInfo(String pMessage) { MonitoredDataSource.this.logInfo(pMessage); }
    public void logInfo(Throwable pThrowable) { MonitoredDataSource.this.logInfo(pThrowable); }
    public void logInfo(String pMessage, Throwable pThrowable) { MonitoredDataSource.this.logInfo(pMessage, pThrowable); }
    public void logWarning(String pMessage) { MonitoredDataSource.this.logWarning(pMessage); }
    public void logWarning(Throwable pThrowable) { MonitoredDataSource.this.logWarning(pThrowable); }
    public void logWarning(String pMessage, Throwable pThrowable) { MonitoredDataSource.this.logWarning(pMessage, pThrowable); }
    public void logError(String pMessage) { MonitoredDataSource.this.logError(pMessage); }
    public void logError(Throwable pThrowable) { MonitoredDataSource.this.logError(pThrowable); }
    public void logError(String pMessage, Throwable pThrowable) { MonitoredDataSource.this.logError(pMessage, pThrowable); }
    public void logDebug(String pMessage) { MonitoredDataSource.this.logDebug(pMessage); }
    public void logDebug(Throwable pThrowable) { MonitoredDataSource.this.logDebug(pThrowable); }
    public void logDebug(String pMessage, Throwable pThrowable) { MonitoredDataSource.this.logDebug(pMessage, pThrowable); }
  }
}
