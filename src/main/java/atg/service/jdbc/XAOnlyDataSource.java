package atg.service.jdbc;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.resourcepool.ConnectionStats;
import atg.service.resourcepool.ResourceObject;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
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
*
* XAOnlyDataSource is Nucleus service which provides
* Connection objects for Nucleus components to use to
* communicate to a JDBC driver.  It has the following behavior:
*
* <UL>
* <LI> getConnection() is called
* <LI> This DataSource looks up the actual DataSource using a JNDI name
* <LI> The DataSource must be an XA DataSource otherwise the service fails to start
* <LI> This DataSource calls XADataSource#getXAConnection()
* <LI> If no Transaction exists on the TransactionManager's thread then the
* returned Connection is used in local transaction mode
* <LI> If a Transaction exists on the TransactionManager's thread then the
* XAResource associated with the XAConnection is enlisted into the Transaction
* <LI> When Transaction completion occurs, the Connection is closed
* <LI> Calling Connection#close() delists the XAResource
* <LI> Connection instances are not pooled
* </UL>
*
**/

public class XAOnlyDataSource extends GenericService
  implements DataSource, ConnectionEventListener, ConnectionStats
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/XAOnlyDataSource.java#2 $$Change: 878943 $";


  //-------------------------------------
  //-------------------------------------
  // Member variables
  //-------------------------------------
  //-------------------------------------
  
  //-------------------------------------
  // logging
  //-------------------------------------
  /** true if in FakeXA mode */
  boolean mFakeXA;
  /** SQL log */
  SQLLogging mSQLLog;
  
  //-------------------------------------
  // statistics
  //-------------------------------------
  /** Connection Id */
  int mConnectionId = 0;
  /** Number of SQLExceptions or RuntimeExceptions for this Pool */
  int mErrorCount = 0;
  /** Number of commits from Connections of this Pool */
  int mCommitCount = 0;
  /** Number of rollbacks from Connections of this Pool */
  int mRollbackCount = 0;
  /** Number of createStatement() calls on Connections of this Pool */
  int mCreateStatementCount = 0;
  /** Number of prepareStatement() calls on Connections of this Pool */
  int mPrepareStatementCount = 0;
  /** Number of prepareCall() calls on Connections of this Pool */
  int mPrepareCallCount = 0;
  /** Number of executeQuery() calls on Statements of this Pool */
  int mExecuteQueryCount = 0;
  /** Number of executeUpdate() calls on Statements of this Pool */
  int mExecuteUpdateCount = 0;
  /** Number of execute() calls on Statements of this Pool */
  int mExecuteCount = 0;
  /** Number of getMoreResults() calls on Statements of this Pool */
  int mGetMoreResultsCount = 0;
  /** Number of ResultSet rows returned on ResultSets of this Pool */
  int mResultSetRowCount = 0;

  
  //-------------------------------------
  // general
  //-------------------------------------
  /**
   * JNDIDataSourceName 
   */
  String mDataSourceJNDIName;
  public void setDataSourceJNDIName(String pDataSourceJNDIName) {
    mDataSourceJNDIName = pDataSourceJNDIName;
  }
  public String getDataSourceJNDIName() {
    return mDataSourceJNDIName;
  }

  /**
   * JNDI Environment used by the JNDI InitialContext 
   */
  Properties mDataSourceJNDIEnvironment;
  public void setDataSourceJNDIEnvironment(Properties pDataSourceJNDIEnvironment) {
    mDataSourceJNDIEnvironment = pDataSourceJNDIEnvironment;
  }
  public Properties getDataSourceJNDIEnvironment() {
    return mDataSourceJNDIEnvironment;
  }
  
  /**
   * The underlying Datasource 
   */
  XADataSource mDataSource;
  public void setDataSource(XADataSource pXADataSource) {
    mDataSource = pXADataSource;
  }
  /**
   * The JNDI lookup is lazy and is tried only while no data source is set. A failed lookup, or one
   * that finds a non-XA object, is logged and returns null, and the lookup is tried again on the
   * next call.
   */
  public XADataSource getDataSource() {
    // check to see if we need to do a JNDI lookup
    if (mDataSource == null && getDataSourceJNDIName() != null) {
      try {
        // get properties
        Properties env = getDataSourceJNDIEnvironment();

        // get Context
        Context ctx = 
          (env == null) ? new InitialContext() : new InitialContext(env);

        // do lookup
        Object o = ctx.lookup(getDataSourceJNDIName());

        // if found a XADataSource, save it
        if (o instanceof XADataSource) {
          mDataSource = (XADataSource)o;
        } 
        // error if lookup returned something of incorrect type
        else {
          if (isLoggingError()) {
            String msg = ResourceConstants.JNDI_DS_LOOKUP_FAILED;
            Object[] msgArgs = { getDataSourceJNDIName() };
            msg = ResourceConstants.fillInArgs (msg, msgArgs);
            logError(msg);
          }
        }
      }
      catch (NamingException ne) {
        if (isLoggingError()) {
          logError(ne);
        }
      }
    }
    return mDataSource;
  }
  
  /**
   * TransactionManager
   */
  TransactionManager mTransactionManager;
  public void setTransactionManager (TransactionManager pValue) {
    mTransactionManager = pValue;
  }
  public TransactionManager getTransactionManager () {
    return mTransactionManager;
  }

    //-------------------------------------
    /**
     * Flag to control whether or not SQL info logging should occur.
     **/
    boolean mLogSQLInfo;
    public boolean isLoggingSQLInfo() {
      return mLogSQLInfo;
    }
    public void setLoggingSQLInfo(boolean pLogging) {
      mLogSQLInfo = pLogging;
    }

    /**
     * Flag to control whether or not SQL warning logging should occur.
     **/
    boolean mLogSQLWarning;
    public boolean isLoggingSQLWarning() {
      return mLogSQLWarning;
    }
    public void setLoggingSQLWarning(boolean pLogging) {
      mLogSQLWarning = pLogging;
    }
    
    /**
     * Flag to control whether or not SQL error logging should occur.
     **/
    boolean mLogSQLError;
    public boolean isLoggingSQLError() {
      return mLogSQLError;
    }
    public void setLoggingSQLError(boolean pLogging) {
      mLogSQLError = pLogging;
    }
    
    /**
     * Flag to control whether or not SQL debug logging should occur.
     **/
    boolean mLogSQLDebug;
    public boolean isLoggingSQLDebug() {
      return mLogSQLDebug;
    }
    public void setLoggingSQLDebug(boolean pLogging) {
      mLogSQLDebug = pLogging;
    }

    
  //-------------------------------------
  // Statement properties that are applied
  // to created connections
  //-------------------------------------

  Integer mMaxFieldSize = null;
  public Integer getMaxFieldSize() {
    return mMaxFieldSize;
  }
  /**
   * A value of -1 is kept as null, the same as leaving the limit unset.
   */
  public void setMaxFieldSize(Integer pMaxFieldSize) {
    if (pMaxFieldSize != null && pMaxFieldSize.intValue() == -1) {
      pMaxFieldSize = null;
    }
    mMaxFieldSize = pMaxFieldSize;
  }
  
  Integer mMaxRows = null;
  public Integer getMaxRows() {
    return mMaxRows;
  }
  public void setMaxRows(Integer pMaxRows) {
    mMaxRows = pMaxRows;
  }
  
  Integer mQueryTimeout = null;
  public Integer getQueryTimeout() {
    return mQueryTimeout;
  }
  public void setQueryTimeout(Integer pQueryTimeout) {
    mQueryTimeout = pQueryTimeout;
  }
  
  //-------------------------------------
  // Initializing SQL
  //-------------------------------------
  String[] mInitializingSQL;
  public void setInitializingSQL (String[] pInitializingSQL) {
    mInitializingSQL = pInitializingSQL;
  }
  public String[] getInitializingSQL () {
    return mInitializingSQL;
  }
  
  // if true, the XAResource is enlisted before the Connection is obtained
  boolean mEnlistBeforeGet = false;
  public void setEnlistBeforeGet(boolean pEnlistBeforeGet) {
    mEnlistBeforeGet = pEnlistBeforeGet;
  }
  public boolean isEnlistBeforeGet() {
    return mEnlistBeforeGet;
  }
  
  /**
   * Flag that causes the connection already associated with the current
   * Transaction to be reused when the DataSource is a FakeXADataSource.
   */
  boolean mAssociativeFakeXA = true;
  public void setAssociativeFakeXA(boolean pAssociativeFakeXA) {
    mAssociativeFakeXA = pAssociativeFakeXA;
  }
  public boolean isAssociativeFakeXA() {
    return mAssociativeFakeXA;
  }
  
  //-------------------------------------
  // LoginTimeout and LogWriter methods
  //-------------------------------------

  //-------------------------------------
  /**
   * Ignored; the login timeout is not supported.
   *
   * @param pLoginTimeout timeout in seconds
  **/
  public void setLoginTimeout (int pLoginTimeout) {
  }

  //-------------------------------------
  /**
   * Returns the maximum time to wait for a datasource connection to be established.
   *
   * @return always -1
  **/
  public int getLoginTimeout () {
    // The login timeout is not supported, so -1 is returned whatever setLoginTimeout was given.
    return -1;
  }

  //-------------------------------------
  /**
   * Sets the PrintWriter to be used for all class logging
   *
   * @param pValue the log writer
  **/
  PrintWriter mLogWriter;
  public void setLogWriter (PrintWriter pValue) {
    mLogWriter = pValue;
  }

  //-------------------------------------
  /**
   * Returns the PrintWriter used for all class logging
   *
   * @return the log writer
  **/
  public PrintWriter getLogWriter () {
    return mLogWriter;
  }
  
  //-------------------------------------
  //-------------------------------------
  // Nucleus lifecycle methods
  //-------------------------------------
  //-------------------------------------
  public void doStartService() throws ServiceException 
  {
   
    // make sure the DataSource exists
    if (getDataSource() == null) {
      String msg = ResourceConstants.JNDI_DS_LOOKUP_FAILED;
      Object[] msgArgs = { getDataSourceJNDIName() };
      msg = ResourceConstants.fillInArgs (msg, msgArgs);
      throw new ServiceException (msg);
    }

    // find out if we are in fakeXA mode
    mFakeXA = getDataSource() instanceof FakeXADataSource;

    // create SQL LOG
    mSQLLog = new SQLLogging(this);
  } // end of doStartService method
  

  
  //-------------------------------------
  //-------------------------------------
  // create a PooledXAConnection
  //-------------------------------------
  //-------------------------------------
  PooledXAConnection createResource(String pUsername, String pPassword) throws SQLException {
    XAConnection xac = null;
    if (pUsername == null) {
      xac = getDataSource().getXAConnection();
    }
    else {
      xac = getDataSource().getXAConnection(pUsername, pPassword);
    }

    PooledXAConnection pxac = new PooledXAConnection(xac);
    pxac.setConnectionID(generateConnectionId());
    pxac.setResourceObject(
      new ResourceObject().setResource(pxac));
    
    // Runs before the event listener is added, so closes made while the initializing SQL runs do
    // not reach connectionClosed.
    try {
      runInitializingSQL (pxac);
    }
    catch (SQLException sqle) {
      try {
        xac.close();
      }
      catch (SQLException closeEx) {
        if (isLoggingError()) {
          logError(closeEx);
        }
      }
      throw sqle;
    }
    
    // add listener
    pxac.addConnectionEventListener(this);

    // set the ConnectionStats for the PooledXAConnection
    final PooledXAConnection pconn = pxac;
    final ConnectionStats parent = this;
    ConnectionStats stats = new ConnectionStats() {
      public void incrementErrorCount() {
        // A single error on a connection marks its ResourceObject invalid, and also counts the
        // error on this data source.
        pconn.getResourceObject().setIsValid(false);
        parent.incrementErrorCount();
      }
      public void incrementCommitCount() {
        parent.incrementCommitCount();
      }
      public void incrementRollbackCount() {
        parent.incrementRollbackCount();
      }
      public void incrementCreateStatementCount() {
        parent.incrementCreateStatementCount();
      }
      public void incrementPrepareStatementCount() {
        parent.incrementPrepareStatementCount();
      }
      public void incrementPrepareCallCount() {
        parent.incrementPrepareCallCount();
      }
      public void incrementExecuteQueryCount() {
        parent.incrementExecuteQueryCount();
      }
      public void incrementExecuteUpdateCount() {
        parent.incrementExecuteUpdateCount();
      }
      public void incrementExecuteCount() {
        parent.incrementExecuteCount();
      }
      public void incrementGetMoreResultsCount() {
        parent.incrementGetMoreResultsCount();
      }
      public void incrementResultSetRowCount() {
        parent.incrementResultSetRowCount();
      }
    };
    pxac.setConnectionStats(stats);
    
    return pxac;
  }
  
  
  //-------------------------------------
  //-------------------------------------
  // XAOnlyDataSource API
  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  // DataSource method
  //-------------------------------------
  public Connection getConnection()
    throws SQLException
  {
    return getConnection (null, null);
  }

  //-------------------------------------
  // DataSource method
  //-------------------------------------
  public Connection getConnection(String pUsername, String pPassword)
    throws SQLException
  {
    if (isLoggingDebug()) {
      logDebug ("getConnection() : exception is for stacktrace only : Thread=" + 
        Thread.currentThread().getName(), new SQLException ());
    }

    //-----------
    // Connection checkout status
    //-----------
    boolean checkoutSuccess = false;
    
    // variable to save the PooledXAConnection as it flows
    // between try/catch error branches
    PooledXAConnection pxac = null;
    
    // flag to track whether resource was enlisted
    boolean resourceEnlisted = false;

    // flag to track whether synchronization was registered
    boolean synchronizationRegistered = false;

    boolean associativeFakeXA = isAssociativeFakeXA();
    associativeFakeXA = associativeFakeXA && mFakeXA;
    
    try {
      //-----------
      // check to see if a Transaction is associated with this Thread
      // if so, enlist the XAResource
      //-----------
      
      // get the transaction associated with this thread
      Transaction t = getTransactionManager().getTransaction();
 
      // check to see if there is an connection available that is associated
      if (associativeFakeXA) {
        // Returns null when no connection is yet bound to t and this user; a new one is then
        // created below. t may itself be null when no transaction is active.
        pxac = 
          ((FakeXADataSource)getDataSource()).getAssociatedConnection(t, pUsername);
      }

      // if could not get associated connection, then create one
      if (pxac == null) {
        pxac = createResource(pUsername, pPassword);
      }
      
      // set transaction into PooledXAConnection
      pxac.setTransaction(t);
      if (t == null && isLoggingDebug()) {
        logDebug ("starting Connection " + pxac.getConnectionID() + " in local transaction mode");
      }
      
      //-----------
      // if we have a FakeXADataSource and a Transaction,
      // then initialize it with the new Transaction
      //-----------
      if (associativeFakeXA &&
          t != null) 
      {
        // Binds the shared FakeXAConnection to this Transaction, so a later
        // getAssociatedConnection call for the same Transaction and user can find it.
        FakeXAConnection fxc = (FakeXAConnection)(pxac.mXAConnection);
        fxc.initialize(null, pxac, t);
      }
      
      //-----------
      // if we have a FakeXADataSource then set associativeFakeXA
      // on XAResource and set up back pointer to PooledXAConnection
      //-----------
      if (mFakeXA) {
        // These fields are set on every checkout, so a reused resource always reflects the current
        // associative setting and points back to this PooledXAConnection.
        FakeXAResource fxar = (FakeXAResource)(pxac.getXAResource());
        fxar.mAssociativeFakeXA = associativeFakeXA;
        fxar.mPooledXAConnection = pxac;
      }
      
      //-----------
      // register synchronization if there is a transaction,
      // but only do it if associativeFakeXA is false
      //-----------
      if (t != null &&
          !associativeFakeXA) 
      {
        t.registerSynchronization (
           new XAOnlySynchronization(pxac.mXAConnection, this));
        synchronizationRegistered = true;
      }
      
      //-----------
      // if Connection is to be enlisted before getting Connection
      // then enlist the XAResource.
      // This is disabled by default.
      //-----------
      if (isEnlistBeforeGet() &&
          t != null)
      {
        // get the XAResource
        XAResource xar = pxac.getXAResource();
        
        // perform enlistment
        boolean success = false;
        // Only the first checkout on a shared FakeXA resource really enlists it; later checkouts
        // just raise mEnlistCount. For example, three checkouts in one Transaction make one
        // enlistResource call and leave the count at 3.
        if (associativeFakeXA) {
          if (((FakeXAResource)xar).mEnlistCount == 0) {
            success = t.enlistResource(xar);
            if (isLoggingDebug()) {
              logDebug("FakeXA ENLIST : connection id " + pxac.getConnectionID()
                  + " : starting enlist count = " + ((FakeXAResource)xar).mEnlistCount
                  + " : ENLIST CALLED success = " + success
                  + " : XAResource = " + xar);
            }
          }
          else {
            if (isLoggingDebug()) {
              logDebug("FakeXA ENLIST : connection id " + pxac.getConnectionID()
                  + " : starting enlist count = " + ((FakeXAResource)xar).mEnlistCount
                  + " : ENLIST SKIPPED"
                  + " : XAResource = " + xar);
            }
          }
          ((FakeXAResource)xar).mEnlistCount++;
        }
        else {
          success = t.enlistResource(xar);
        }
        // Set even when enlistResource returned false, so the later enlist step is skipped and the
        // resource is never enlisted twice.
        resourceEnlisted = true;
      }
      
      //-----------
      // wrap the Connection in an XAOnlyMonitoredConnection
      //-----------
      XAOnlyMonitoredConnection mc = 
        new XAOnlyMonitoredConnection(pxac,
                                      pxac.getConnection(),
                                      mSQLLog, 
                                      pxac.getConnectionStats(),
                                      pxac.getConnectionID(),
                                      getMaxFieldSize(),
                                      getMaxRows(),
                                      getQueryTimeout());


      //-----------
      // if resourced not yet enlisted, enlist now
      //-----------
      if (!resourceEnlisted && t != null) 
      {
        // get the XAResource
        XAResource xar = pxac.getXAResource();
        
        // perform enlistment
        boolean success = false;
        // Same counting rule as the enlist-before-get branch above: only a count of 0 causes a
        // real enlistResource call.
        if (associativeFakeXA) {
          if (((FakeXAResource)xar).mEnlistCount == 0) {
            success = t.enlistResource(xar);
            if (isLoggingDebug()) {
              logDebug("FakeXA ENLIST : connection id " + pxac.getConnectionID() 
                  + " : starting enlist count = " + ((FakeXAResource)xar).mEnlistCount
                  + " : ENLIST CALLED success = " + success
                  + " : XAResource = " + xar);
            }
          }
          else {
            if (isLoggingDebug()) {
              logDebug("FakeXA ENLIST : connection id " + pxac.getConnectionID() 
                  + " : starting enlist count = " + ((FakeXAResource)xar).mEnlistCount
                  + " : ENLIST SKIPPED"
                  + " : XAResource = " + xar);
            }
          }
          ((FakeXAResource)xar).mEnlistCount++;
        }
        else {
          success = t.enlistResource(xar);
        }
      }

      //-----------
      // return Connection
      //-----------
      checkoutSuccess = true;
      return mc;
    }
    // catch error cases
    catch (SystemException se) {
      if (isLoggingDebug()) {
        logDebug(se);
      }
      // Transaction manager failures are rethrown as SQLException, so callers of the DataSource
      // API only deal with SQL exceptions; the finally block first cleans up any connection that
      // was only partly checked out.
      throw new SQLException(se.toString());
    }
    catch (RollbackException rbe) {
      if (isLoggingDebug()) {
        logDebug(rbe);
      }
      throw new SQLTransactionRollbackException(rbe);
    }
    catch (IllegalStateException ise) {
      if (isLoggingDebug()) {
        logDebug(ise);
      }
      throw new SQLException(ise.toString());
    }
    finally {
      
      //-----------
      // if the checkout did not succeed, clean up by
      // uninitializing any FakeXAConnection and closing
      // the XAConnection.
      //-----------
      if (!checkoutSuccess && pxac != null) {
        // Checked on mFakeXA, not on associativeFakeXA, so uninitialize runs even when no
        // initialize call was made in this checkout.
        if (mFakeXA) {
          // uninitialize the connection if in FakeXA mode
          FakeXAConnection fxc = (FakeXAConnection)(pxac.mXAConnection);
          fxc.uninitialize();
        }
        try {
          // close the XAConnection if synchronization was not registered
          if (!synchronizationRegistered) {
            pxac.mXAConnection.close();
          }
        }
        catch (SQLException sqle) {
          if (isLoggingError()) {
            logError(sqle);
          }
        }
      }
    }
  }
  
  //-------------------------------------
  public void connectionClosed(ConnectionEvent pEvent) 
  {
    PooledXAConnection pxac = 
        (PooledXAConnection)pEvent.getSource();
    boolean success = false;

    try {
      //-----------
      // if there was a Transaction associated
      // with the PooledXAConnection, then
      // delist the XAResource
      //-----------
      if (pxac.getTransaction() != null) {
  
        // get Transaction and XAResource
        Transaction t = pxac.getTransaction();
        XAResource xar  = pxac.getXAResource();
        
        // delist the XAResource
        if (mFakeXA && ((FakeXAResource)xar).mAssociativeFakeXA) {
          if (((FakeXAResource)xar).mEnlistCount == 1) {
            success = t.delistResource(xar, XAResource.TMSUCCESS);
            if (isLoggingDebug()) {
              logDebug("FakeXA DELIST : connection id " + pxac.getConnectionID()
                  + " : starting enlist count = " + ((FakeXAResource)xar).mEnlistCount
                  + " : DELIST CALLED success = " + success
                  + " : XAResource = " + xar);
            }
          }
          else {
            if (isLoggingDebug()) {
              logDebug("FakeXA DELIST : connection id " + pxac.getConnectionID()
                  + " : starting enlist count = " + ((FakeXAResource)xar).mEnlistCount
                  + " : DELIST SKIPPED"
                  + " : XAResource = " + xar);
            }
          }
          ((FakeXAResource)xar).mEnlistCount--;
        }
        else {
          success = t.delistResource(xar, XAResource.TMSUCCESS);
        }
      }
    }
    catch (IllegalStateException ise) {
      if (isLoggingError()) {
        logError(ise);
      }
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
    }
    finally {

      // if there is no transaction, then close
      if (pxac.getTransaction() == null) {
        try {
          pxac.mXAConnection.close();
        }
        catch (SQLException sqle) {
          if (isLoggingError()) {
            logError(sqle);
          }
        }
      }
    }
  }
  
  //-------------------------------------
  public void connectionErrorOccurred(ConnectionEvent pEvent) {
    // do nothing 
  }
  
  //-------------------------------------
  //-------------------------------------
  // ConnectionStats
  //-------------------------------------
  //-------------------------------------
  public synchronized void incrementErrorCount() {
    mErrorCount++;
  }
  public int getErrorCount() {
    return mErrorCount;
  }
  
  public synchronized void incrementCommitCount() {
    mCommitCount++;
  }
  public int getCommitCount() {
    return mCommitCount;
  }
  
  public synchronized void incrementRollbackCount() {
    mRollbackCount++;
  }
  public int getRollbackCount() {
    return mRollbackCount;
  }
  
  public synchronized void incrementCreateStatementCount() {
    mCreateStatementCount++;
  }
  public int getCreateStatementCount() {
    return mCreateStatementCount;
  }
  
  public synchronized void incrementPrepareStatementCount() {
    mPrepareStatementCount++;
  }
  public int getPrepareStatementCount() {
    return mPrepareStatementCount;
  }
  
  public synchronized void incrementPrepareCallCount() {
    mPrepareCallCount++;
  }
  public int getPrepareCallCount() {
    return mPrepareCallCount;
  }
  
  public synchronized void incrementExecuteQueryCount() {
    mExecuteQueryCount++;
  }
  public int getExecuteQueryCount() {
    return mExecuteQueryCount;
  }
  
  public synchronized void incrementExecuteUpdateCount() {
    mExecuteUpdateCount++;
  }
  public int getExecuteUpdateCount() {
    return mExecuteUpdateCount;
  }
  
  public synchronized void incrementExecuteCount() {
    mExecuteCount++;
  }
  public int getExecuteCount() {
    return mExecuteCount;
  }
  
  public synchronized void incrementGetMoreResultsCount() {
    mGetMoreResultsCount++;
  }
  public int getGetMoreResultsCount() {
    return mGetMoreResultsCount;
  }
  
  public synchronized void incrementResultSetRowCount() {
    mResultSetRowCount++;
  }
  public int getResultSetRowCount() {
    return mResultSetRowCount;
  }

  //-------------------------------------
  //-------------------------------------
  // Other methods
  //-------------------------------------
  //-------------------------------------
  //-----------
  // generate an unique connection id
  //-----------
  synchronized String generateConnectionId() {
    // Ids come from a counter guarded by this object's lock, so they run Connection-0,
    // Connection-1 and so on, with no repeats until the int wraps.
    return "Connection-" + (mConnectionId++);
  }
  
 //-----------
 // run the initializing SQL
 // in a new transaction
 //-----------  
  void runInitializingSQL (PooledXAConnection pConnection) 
         throws SQLException 
  {
    // do nothing if no initializing sql
    if (mInitializingSQL == null ||
        mInitializingSQL.length <= 0) 
    {
      return;
    }

    // get transaction demarcation helper
    TransactionDemarcation td = new TransactionDemarcation();

    // the transaction we will enlist into, if there is one
    Transaction t = null;

    // flag to indicate if the resource was enlisted
    boolean resourceEnlisted = false;
    
    try {
      // wrapper try/finally block for the delistment
      try {

        // begin a new transaction
        td.begin (getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);

        // get transaction object so we can do
        // enlistment/delistment directly
        t = getTransactionManager().getTransaction();

        // get the XAConnection and enlist the XAResource
        Connection c = null;
        if (isEnlistBeforeGet()) {
          t.enlistResource(pConnection.getXAResource());
          resourceEnlisted = true;
          c = pConnection.getConnection();
        }
        else {
          c = pConnection.getConnection();
          t.enlistResource(pConnection.getXAResource());
          resourceEnlisted = true;
        }

        // smart try/finally to insure that Statement gets closed
        Statement s = null;
        try {
          // create statement
          s = c.createStatement();

          // loop through execute the SQL
          for (int i=0; i<mInitializingSQL.length; i++) {
            s.execute(mInitializingSQL[i]);
          }
        } finally {
          // close statement
          if (s != null) {
            s.close();
          }
        }
      } finally {

        // delist the XAResource if it was enlisted
        if (resourceEnlisted) {
          try {
            t.delistResource(pConnection.getXAResource(), XAResource.TMSUCCESS);
          } catch (Exception e) {
            if (isLoggingError()) {
              logError(e);
            }
          }
        }

        // end transaction
        td.end();
      }
    } catch (SystemException se) {
      if (isLoggingError()) {
        logError(se);
      }
    } catch (RollbackException rbe) {
      if (isLoggingError()) {
        logError(rbe);
      }
    } catch (TransactionDemarcationException tde) {
      if (isLoggingError()) {
        logError(tde);
      }
    }
    
  } // end of runInitializingSQL() method

  //-------------------------------------------------
  public class SQLLogging implements ApplicationLogging
  {
    //-----------------------------------
    XAOnlyDataSource mLog;
    public SQLLogging (XAOnlyDataSource pLog)
    {
      mLog = pLog;
    }

    //-----------------------------------
    public boolean isLoggingInfo ()
    {
      return mLog.isLoggingSQLInfo();
    }
    public void setLoggingInfo (boolean pLogging)
    {
      mLog.setLoggingSQLInfo(pLogging);
    }
    
    //-----------------------------------
    public boolean isLoggingWarning ()
    {
      return mLog.isLoggingSQLWarning();
    }
    public void setLoggingWarning (boolean pLogging)
    {
      mLog.setLoggingSQLWarning(pLogging);
    }
    
    //-----------------------------------
    public boolean isLoggingError ()
    {
      return mLog.isLoggingSQLError();
    }
    public void setLoggingError (boolean pLogging)
    {
      mLog.setLoggingSQLError(pLogging);
    }
    
    //-----------------------------------
    public boolean isLoggingDebug ()
    {
      return mLog.isLoggingSQLDebug();
    }
    public void setLoggingDebug (boolean pLogging)
    {
      mLog.setLoggingSQLDebug(pLogging);
    }
    
    //-----------------------------------
    public void logInfo (String pMessage)
    {
      mLog.logInfo (pMessage);
    }
    public void logInfo (Throwable pThrowable)
    {
      mLog.logInfo (pThrowable);
    }
    public void logInfo (String pMessage, Throwable pThrowable)
    {
      mLog.logInfo (pMessage, pThrowable);
    }
  
    //-----------------------------------
    public void logWarning (String pMessage)
    {
      mLog.logWarning (pMessage);
    }
    public void logWarning (Throwable pThrowable)
    {
      mLog.logWarning (pThrowable);
    }
    public void logWarning (String pMessage, Throwable pThrowable)
    {
      mLog.logWarning (pMessage, pThrowable);
    }
  
    //-----------------------------------
    public void logError (String pMessage)
    {
      mLog.logError (pMessage);
    }
    public void logError (Throwable pThrowable)
    {
      mLog.logError (pThrowable);
    }
    public void logError (String pMessage, Throwable pThrowable)
    {
      mLog.logError (pMessage, pThrowable);
    }
  
    //-----------------------------------
    public void logDebug (String pMessage)
    {
      mLog.logDebug (pMessage);
    }
    public void logDebug (Throwable pThrowable)
    {
      mLog.logDebug (pThrowable);
    }
    public void logDebug (String pMessage, Throwable pThrowable)
    {
      mLog.logDebug (pMessage, pThrowable);
    }
  }

  /**
   * Required for JDBC4. 
   * @param iface the interface to unwrap to
   * @return this object, if it implements the interface
   * @throws SQLException if this object does not implement the interface
   */
  public <T> T unwrap(Class<T> iface) throws SQLException {
    if(isWrapperFor(iface)) {
      // The cast is unchecked, but isWrapperFor has just shown that this object is an instance of
      // iface.
      return (T)this;
    } else {
      throw new SQLException("No proxy or receiver found for interface: " + iface);
    }
  }

  /**
   * Required for JDBC4.
   * @param iface the interface to check
   * @return true if this object implements the interface
   * @throws SQLException
   */
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }

  /**
   * Required for JDBC4.
   * @return never returns normally
   * @throws SQLFeatureNotSupportedException always
   */
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }

}  // end of XAOnlyDataSource class
