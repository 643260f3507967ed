package atg.service.jdbc;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.resourcepool.ConnectionStats;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.Servlet;
import javax.sql.DataSource;

/**
 * A DataSource wrapper that watches the connections it hands out: which are
 * open, since when and opened by which thread (to find leaks), how long
 * getting and closing them takes and how long they stay open. With
 * monitored set, the connections also log their SQL and count their calls.
 */
public class WatcherDataSource
  extends GenericService
  implements DataSource, ConnectionStats
{
  /** The open connections by id */
  Map<String, WatcherConnection> mOpenConnections = new HashMap<String, WatcherConnection>();
  /**
   * Next number for connection ids; only advanced under the lock in getConnection.
   */
  int mConnectionId;

  //-------------------------------------
  // Properties
  //-------------------------------------

  DataSource mDataSource;
  /** Sets the DataSource whose connections are watched */
  public void setDataSource(DataSource pDataSource) { mDataSource = pDataSource; }
  /**
   * Lazy JNDI lookup, made only when no DataSource was set. A failed lookup is logged and null is
   * returned; mDataSource stays null, so the next call tries the lookup again.
   */
  public DataSource getDataSource()
  {
    if (mDataSource == null && mDataSourceJNDIName != null) {
      try {
        // With no environment set, the default InitialContext is used.
        Context ctx = (mDataSourceJNDIEnvironment == null) ?
          new InitialContext() : new InitialContext(mDataSourceJNDIEnvironment);
        mDataSource = (DataSource) ctx.lookup(mDataSourceJNDIName);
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

  boolean mMonitored = true;
  /** Sets whether the connections log their SQL and count their calls */
  public void setMonitored(boolean pMonitored) { mMonitored = pMonitored; }
  public boolean getMonitored() { return mMonitored; }

  /**
   * -1 leaves each connection at the driver's own isolation level.
   */
  int mTransactionIsolation = -1;
  /** Sets the isolation level given to each connection (-1: leave it) */
  public void setTransactionIsolation(int pLevel) { mTransactionIsolation = pLevel; }
  public int getTransactionIsolation() { return mTransactionIsolation; }

  boolean mShowOpenConnectionsInAdmin = true;
  public void setShowOpenConnectionsInAdmin(boolean pShow) { mShowOpenConnectionsInAdmin = pShow; }
  public boolean getShowOpenConnectionsInAdmin() { return mShowOpenConnectionsInAdmin; }

  boolean mLogDebugStacktrace;
  /** Sets whether the stack of each getConnection is kept, to find who leaks connections */
  public void setLogDebugStacktrace(boolean pValue) { mLogDebugStacktrace = pValue; }
  public boolean isLogDebugStacktrace() { return mLogDebugStacktrace; }

  boolean mLoggingSQLError = true, mLoggingSQLWarning, mLoggingSQLInfo, mLoggingSQLDebug;
  public void setLoggingSQLError(boolean pValue) { mLoggingSQLError = pValue; }
  public boolean isLoggingSQLError() { return mLoggingSQLError; }
  public void setLoggingSQLWarning(boolean pValue) { mLoggingSQLWarning = pValue; }
  public boolean isLoggingSQLWarning() { return mLoggingSQLWarning; }
  public void setLoggingSQLInfo(boolean pValue) { mLoggingSQLInfo = pValue; }
  public boolean isLoggingSQLInfo() { return mLoggingSQLInfo; }
  public void setLoggingSQLDebug(boolean pValue) { mLoggingSQLDebug = pValue; }
  public boolean isLoggingSQLDebug() { return mLoggingSQLDebug; }

  /**
   * These calls go straight to the wrapped DataSource and need one to be there.
   */
  public void setLoginTimeout(int pSeconds) throws SQLException { getDataSource().setLoginTimeout(pSeconds); }
  public int getLoginTimeout() throws SQLException { return getDataSource().getLoginTimeout(); }
  public void setLogWriter(PrintWriter pWriter) throws SQLException { getDataSource().setLogWriter(pWriter); }
  public PrintWriter getLogWriter() throws SQLException { return getDataSource().getLogWriter(); }
  /**
   * Always throws: no parent logger is offered.
   */
  public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }

  //-------------------------------------
  // Statistics
  //-------------------------------------

  int mNumGetCalls, mNumCloseCalls, mMaxConnectionsOpen;
  long mTotalGetTime, mMaxGetTime, mTotalCloseTime, mMaxCloseTime, mTotalOpenTime, mMaxOpenTime;

  /**
   * Reads are synchronized so they agree with the updates in getConnection and close. Averages use
   * integer division and are 0 before the first call: 10 ms over 3 calls averages 3. Open time
   * counts closed connections only.
   */
  public synchronized int getNumGetCalls() { return mNumGetCalls; }
  public synchronized int getNumCloseCalls() { return mNumCloseCalls; }
  public synchronized int getCurrentNumConnectionsOpen() { return mOpenConnections.size(); }
  public synchronized int getMaxConnectionsOpen() { return mMaxConnectionsOpen; }
  /** Average ms a getConnection took */
  public synchronized long getAverageGetTime() { return (mNumGetCalls == 0) ? 0 : mTotalGetTime / mNumGetCalls; }
  public synchronized long getMaxGetTime() { return mMaxGetTime; }
  /** Average ms a close took */
  public synchronized long getAverageCloseTime() { return (mNumCloseCalls == 0) ? 0 : mTotalCloseTime / mNumCloseCalls; }
  public synchronized long getMaxCloseTime() { return mMaxCloseTime; }
  /** Average ms a connection stayed open */
  public synchronized long getAverageOpenTime() { return (mNumCloseCalls == 0) ? 0 : mTotalOpenTime / mNumCloseCalls; }
  public synchronized long getMaxOpenTime() { return mMaxOpenTime; }

  /**
   * Counts bumped through the increment methods below; only the increments are synchronized.
   */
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
  // GenericService
  //-------------------------------------

  public void doStartService() throws ServiceException
  {
    // Start fails when neither a set DataSource nor the JNDI lookup gives one.
    if (getDataSource() == null)
      throw new ServiceException(ResourceConstants.fillInArgs(ResourceConstants.JNDI_DS_LOOKUP_FAILED,
                                                               new Object[] { getDataSourceJNDIName() }));
  }

  /** Closes the connections still open */
  public void doStopService() throws ServiceException
  {
    WatcherConnection[] open;
    // The open connections are copied under the lock and closed outside it. The map can then
    // change while each close runs, and the lock is not held across the driver's close.
    synchronized (this) {
      open = mOpenConnections.values().toArray(new WatcherConnection[mOpenConnections.size()]);
    }
    for (WatcherConnection c : open) {
      try {
        // A failing close is logged and the loop goes on, so the remaining connections still get
        // closed.
        c.close();
      }
      catch (SQLException exc) {
        if (isLoggingError()) logError(exc);
      }
    }
  }

  protected Servlet createAdminServlet()
  {
    return new WDSAdminServlet(this, getNucleus());
  }

  //-------------------------------------
  // DataSource
  //-------------------------------------

  public Connection getConnection() throws SQLException
  {
    return getConnection(null, null);
  }

  public Connection getConnection(String pUser, String pPassword) throws SQLException
  {
    long start = System.currentTimeMillis();
    // A null user picks the wrapped no-argument getConnection, and the password is then ignored.
    Connection c = (pUser == null) ? getDataSource().getConnection() : getDataSource().getConnection(pUser, pPassword);
    // The isolation is set on the real connection before it is wrapped and handed out.
    if (mTransactionIsolation != -1) c.setTransactionIsolation(mTransactionIsolation);
    String id;
    synchronized (this) {
      // Ids are the absolute name, a dash and a counter, e.g. "/a/DS-0" then "/a/DS-1". The
      // counter is read and advanced under the lock, so two threads never get the same number.
      id = getAbsoluteName() + "-" + (mConnectionId++);
    }
    WatcherConnection wc = new WatcherConnection(getMonitored(), this, c, mSQLLog, this, id);
    // A MonitoredConnection counts as closed until it holds a resource object
    wc.setResourceObject(new atg.service.resourcepool.ResourceObject().setResource(c).setCheckOutTag(id)
                         .setIsCheckedOut(true).setOwningThread(Thread.currentThread()));
    // The get time covers the wrapped getConnection, the isolation change and the wrapping.
    long time = System.currentTimeMillis() - start;
    // All counters and the map change under one lock, so a reader never sees them half updated.
    // The maximum is taken after the put, so it includes this connection.
    synchronized (this) {
      mOpenConnections.put(id, wc);
      mNumGetCalls++;
      mTotalGetTime += time;
      mMaxGetTime = Math.max(mMaxGetTime, time);
      mMaxConnectionsOpen = Math.max(mMaxConnectionsOpen, mOpenConnections.size());
    }
    if (isLoggingDebug()) {
      if (isLogDebugStacktrace()) logDebug("getConnection " + id, wc.getOpenStacktrace());
      else logDebug("getConnection " + id);
    }
    return wc;
  }

  /** Called by a WatcherConnection that is closed: closes the real connection */
  void close(WatcherConnection pConnection) throws SQLException
  {
    long start = System.currentTimeMillis();
    try {
      // The finally block removes the connection from the open list and counts it even when the
      // real close throws.
      pConnection.getWrapped().close();
    }
    finally {
      long time = System.currentTimeMillis() - start;
      // Open time comes from the connection's own timestamps. For example, opened at 1000 and
      // closed at 1250 counts 250 ms.
      long open = pConnection.getCloseTimestamp() - pConnection.getOpenTimestamp();
      synchronized (this) {
        mOpenConnections.remove(pConnection.getId());
        mNumCloseCalls++;
        mTotalCloseTime += time;
        mMaxCloseTime = Math.max(mMaxCloseTime, time);
        mTotalOpenTime += open;
        mMaxOpenTime = Math.max(mMaxOpenTime, open);
      }
    }
  }

  /**
   * Only this object is checked; the wrapped DataSource is never asked.
   * isWrapperFor(DataSource.class) is true, isWrapperFor(Connection.class) is false.
   */
  public boolean isWrapperFor(Class<?> pInterface) throws SQLException { return pInterface.isInstance(this); }

  @SuppressWarnings("unchecked")
  public <T> T unwrap(Class<T> pInterface) throws SQLException
  {
    if (isWrapperFor(pInterface)) return (T) this;
    throw new SQLException("No proxy or receiver found for interface: " + pInterface);
  }

  //-------------------------------------
  ApplicationLogging mSQLLog = new ApplicationLogging() {
      // The SQL log has its own level flags but writes to this service's log.
      public boolean isLoggingInfo() { return isLoggingSQLInfo(); }
      public void setLoggingInfo(boolean pLogging) { setLoggingSQLInfo(pLogging); }
      public boolean isLoggingWarning() { return isLoggingSQLWarning(); }
      public void setLoggingWarning(boolean pLogging) { setLoggingSQLWarning(pLogging); }
      public boolean isLoggingError() { return isLoggingSQLError(); }
      public void setLoggingError(boolean pLogging) { setLoggingSQLError(pLogging); }
      public boolean isLoggingDebug() { return isLoggingSQLDebug(); }
      public void setLoggingDebug(boolean pLogging) { setLoggingSQLDebug(pLogging); }
      public void logInfo(String pMessage) { WatcherDataSource.this.logInfo(pMessage); }
      public void logInfo(Throwable pThrowable) { WatcherDataSource.this.logInfo(pThrowable); }
      public void logInfo(String pMessage, Throwable pThrowable) { WatcherDataSource.this.logInfo(pMessage, pThrowable); }
      public void logWarning(String pMessage) { WatcherDataSource.this.logWarning(pMessage); }
      public void logWarning(Throwable pThrowable) { WatcherDataSource.this.logWarning(pThrowable); }
      public void logWarning(String pMessage, Throwable pThrowable) { WatcherDataSource.this.logWarning(pMessage, pThrowable); }
      public void logError(String pMessage) { WatcherDataSource.this.logError(pMessage); }
      public void logError(Throwable pThrowable) { WatcherDataSource.this.logError(pThrowable); }
      public void logError(String pMessage, Throwable pThrowable) { WatcherDataSource.this.logError(pMessage, pThrowable); }
      public void logDebug(String pMessage) { WatcherDataSource.this.logDebug(pMessage); }
      public void logDebug(Throwable pThrowable) { WatcherDataSource.this.logDebug(pThrowable); }
      public void logDebug(String pMessage, Throwable pThrowable) { WatcherDataSource.this.logDebug(pMessage, pThrowable); }
    };
}
