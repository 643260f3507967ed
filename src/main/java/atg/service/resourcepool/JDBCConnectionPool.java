package atg.service.resourcepool;

import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 ** A JDBCConnectionPool is a ResourcePool that uses a java.sql.Driver to
 ** initialize a set of java.sql.Connections that will be managed by that
 ** ResourcePool.
 */
public class JDBCConnectionPool
  extends ResourcePool
  implements ConnectionStats
{
  //-------------------------------------
  // Class Constants
  //-------------------------------------
  
  /**
   * Revision identifier of this class
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/JDBCConnectionPool.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  //----------------------------------
  // property: Driver
  //----------------------------------

  public String mDriver    = null;

  /**
   ** Set the JDBC driver for this <CODE>JDBCConnectionPool</CODE>.
   **
   ** @beaninfo
   **   description: The driver for this JDBCConnectionPool.
   **/
  public void setDriver (String pDriver)
  {
    mDriver = pDriver;
  }

  public String getDriver ()
  {
    return mDriver;
  }

  //----------------------------------
  // property: URL
  //----------------------------------

  public String mURL       = null;

  /**
   ** Set the URL for this <CODE>JDBCConnectionPool</CODE>.
   **
   ** @beaninfo
   **   description: The JDBC URL that is passed to the database driver.
   **/
  public void setURL (String pURL)
  {
    mURL = pURL;
  }

  public String getURL ()
  {
    return mURL;
  }

  //----------------------------------
  // property: Server
  //----------------------------------

  public String mServer    = null;

  /**
   ** Set the server for this <CODE>JDBCConnectionPool</CODE>.
   *
   * @beaninfo
   *   description: The database server that we will be connecting to.
   */
  public void setServer(String pServer)
  {
    // Blank or whitespace-only values are stored as null so createResource leaves the "server"
    // property out entirely.
    if (pServer == null || pServer.trim().length() == 0)
      mServer = null;
    else
      mServer = pServer;
  }

  public String getServer ()
  {
    return mServer;
  }

  //----------------------------------
  // property: Database
  //----------------------------------

  public String mDatabase = null;

  /**
   ** Set the database for this <CODE>JDBCConnectionPool</CODE>.
   *
   * @beaninfo
   *   description: The database that we will be connecting to.
   */
  public void setDatabase(String pDatabase)
  {
    // Blank values become null so no "database" property is sent to the driver.
    if (pDatabase == null || pDatabase.trim().length() == 0)
      mDatabase = null;
    else
      mDatabase = pDatabase;
  }

  public String getDatabase ()
  {
    return mDatabase;
  }

  //----------------------------------
  // property: User
  //----------------------------------

  public String mUser      = null;

  /**
   ** Set the user for this <CODE>JDBCConnectionPool</CODE>.
   *
   * @beaninfo
   *   description: The user for this database.
   */
  public void setUser(String pUser)
  {
    // Blank values become null so no "user" property is sent to the driver.
    if (pUser == null || pUser.trim().length() == 0)
      mUser = null;
    else
      mUser = pUser;
  }

  public String getUser ()
  {
    return mUser;
  }

  //----------------------------------
  // property: Password
  //----------------------------------

  /**
   *
   * @beaninfo
   *   description: The password the pool uses to connect to the database.
   */
  public String mPassword  = null;
  public void setPassword(String pPassword)
  {
    // A blank password is stored as null and is then omitted from the connection properties.
    if (pPassword == null || pPassword.trim().length() == 0)
      mPassword = null;
    else
      mPassword = pPassword;
  }

  public String getPassword ()
  {
    return mPassword;
  }

  //----------------------------------
  // property: AdditionalConnectionProperties
  //----------------------------------

  Properties mAdditionalConnectionProperties;

  /**
   ** Set the additional connection properties used for this
   ** <CODE>JDBCConnectionPool</CODE>.
   * @beaninfo
   *   description: Additional JDBC connection properties.
   */
  public void setAdditionalConnectionProperties 
    (Properties pValue)
  {
    mAdditionalConnectionProperties = pValue;
  }

  /**
   * Returns the additional connection properties, creating an empty
   * set on first access if none were configured.
   */
  public Properties getAdditionalConnectionProperties ()
  {
    // Created lazily so createResource can always clone a non-null Properties object.
    if (mAdditionalConnectionProperties == null)
      mAdditionalConnectionProperties = new Properties();
    return mAdditionalConnectionProperties;
  }

  //----------------------------------
  // property: AutoCommit
  //----------------------------------

  boolean mAutoCommit = false;

  /**
   ** Get the auto commit property
   *
   * @return <code>boolean</code> true if Connection(s) created by this 
   * pool are auto committing
   */
  public boolean getAutoCommit()
  {
    return mAutoCommit;
  }

  /**
   ** Set whether Connection(s) created by this pool are auto committing
   ** <CODE>JDBCConnectionPool</CODE>.
   * @beaninfo
   *   description: Turns auto-commit on for each database transaction.
   * @param pAutoCommit whether Connection(s) should 
   * call JDBC's pConnection.setAutoCommit (true)
   */
  public void setAutoCommit (boolean pAutoCommit)
  {
    mAutoCommit = pAutoCommit;
  }

  //----------------------------------
  // ReadOnly property
  //----------------------------------

  /**
   * Indicates the property of the Connections created by this pool to be
   * ReadOnly
   */
  boolean mReadOnly = false;
  
  /**
   * Methods to get and set the ReadOnly property in the Connections
   * created by this pool.
   * @beaninfo
   *   description: Will set the connections read only by calling
   *                the java.sql.Connection.setReadOnly(boolean) method.
   */
  public boolean getReadOnly()
  {
    return mReadOnly;
  }
  
  public void setReadOnly(boolean pReadOnly)
  {
    mReadOnly = pReadOnly;
  }

  //----------------------------------
  // InitializingSQL property
  //----------------------------------

  /**
   * the array of SQL statements to execute when a
   * Connection is created in this pool.
   * @beaninfo description : the SQL to execute when a
   * Connection is created in this pool
   */
  String[] mInitializingSQL = null;

  public String[] getInitializingSQL()
  {
    return mInitializingSQL;
  }

  public void setInitializingSQL (String[] pInitializingSQL)
  {
    mInitializingSQL = pInitializingSQL;
  }

  //----------------------------------
  // property: MaxFieldSize
  //----------------------------------

  /**
   * null if the default MaxFieldSize should be applied to
   * Monitored JDBC Connections generated by this pool, otherwise,
   * the value used to set the MaxFieldSize in Monitored JDBC Connections
   * Generated
   */
  Integer mMaxFieldSize = null;

  /**
   * Methods to set and get the "MaxFieldSize" property
   * @beaninfo description : the MaxFieldSize of the
   * JDBC statements created by Connection(s) generated
   * by this pool
   */
  public Integer getMaxFieldSize()
  {
    return mMaxFieldSize;
  }

  public void setMaxFieldSize(Integer pMaxFieldSize)
  {
    // A value of -1 means the JDBC default, the same as null; for example, setMaxFieldSize(-1)
    // makes getMaxFieldSize() return null.
    if (pMaxFieldSize != null && pMaxFieldSize.intValue() == -1)
      pMaxFieldSize = null;

    mMaxFieldSize = pMaxFieldSize;
  }

  //----------------------------------
  // property: MaxRows
  //----------------------------------

  /**
   * null if the default MaxRows should be applied to
   * Monitored JDBC Connections generated by this pool, otherwise,
   * the value used to set the MaxRows in Monitored JDBC Connections
   * Generated
   */
  Integer mMaxRows = null;
  
  /**
   * Methods to set and get the "MaxRows" property
   * @beaninfo description : the MaxRows of the
   * JDBC statements created by Connection(s) generated
   * by this pool
   */
  public Integer getMaxRows()
  {
    return mMaxRows;
  }

  public void setMaxRows(Integer pMaxRows)
  {
    mMaxRows = pMaxRows;
  }

  //----------------------------------
  // property: QueryTimeout
  //----------------------------------

  /**
   * null if the default QueryTimeout should be applied to
   * Monitored JDBC Connections generated by this pool, otherwise,
   * the value used to set the QueryTimeout in Monitored JDBC Connections
   * Generated
   */
  Integer mQueryTimeout = null;
  
  /**
   * Methods to set and get the "QueryTimeout" property
   * @beaninfo description : the QueryTimeout of the
   * JDBC statements created by Connection(s) generated
   * by this pool
   */
  public Integer getQueryTimeout()
  {
    return mQueryTimeout;
  }

  public void setQueryTimeout(Integer pQueryTimeout)
  {
    mQueryTimeout = pQueryTimeout;
  }

  //----------------------------------
  // property: GeneratingMonitoredConnections
  //----------------------------------

  /**
   * if set to true, then Connection Objects generated by this pool
   * will be wrapped in a MonitoredConnection to record calls like
   * Statement creation, etc.
   */
  boolean mGeneratingMonitoredConnections = false;

  /**
   ** Get the GeneratingMonitoredConnections for this <CODE>JDBCConnectionPool</CODE>.
   *
   * @beaninfo
   *   description: If true, generates JDBC connections that monitor their own performance
   */
  public boolean isGeneratingMonitoredConnections()
  {
    return mGeneratingMonitoredConnections;
  }
  
  //----------------------------------
  // property: NeedsSeparateUserInfo
  //----------------------------------

  /**
   * signals the JDBCConnectionPool to use
   * DriverManager.getConnection (aURL, aUser, aPassword)
   * instead of passing the user and password in the Properties object.
   */
  boolean mNeedsSeparateUserInfo = false;

  /**
   ** Get the NeedsSeparateUserInfo for this <CODE>JDBCConnectionPool</CODE>.
   *
   *@beaninfo
   *   description: Use DriverManager.getConnection (aURL, aUser, aPassword);
   */
  public boolean getNeedsSeparateUserInfo()
  {
    return mNeedsSeparateUserInfo;
  }

  //----------------------------------
  // property: PoolURL
  //----------------------------------

  /**
   * The URL to be used by an instantiated Pool Driver
   * to access this base pool. It is set in doStartService
   */
  String mPoolURL;

  /**
   * returns the url for the Pool Driver to be returned for a Connection
   * Generated by this pool
   */
  public String getPoolURL()
  {
    return mPoolURL;
  }

  //----------------------------------
  // property: PoolTransURL
  //----------------------------------

  /**
   * The transactional URL to be used by an instantiated Pool Driver
   * to access this base pool. It is set in doStartService
   */
  String mPoolTransURL;

  /**
   * returns the transactional url for the Pool Driver to be returned
   * for a Connection Generated by this pool
   */
  public String getPoolTransURL()
  {
    return mPoolTransURL;
  }

  public void setNeedsSeparateUserInfo (boolean pInfo)
  {
    mNeedsSeparateUserInfo = pInfo;
  }

  public void setGeneratingMonitoredConnections (boolean
                                                 pGeneratingMonitoredConnections)
  {
    mGeneratingMonitoredConnections = pGeneratingMonitoredConnections;
  }

  /**
   * Counter behind connection ids such as "Connection-0" and "Connection-1"; it is read and
   * incremented under the pool's lock so no two connections get the same id.
   */
  int mConnectionId = 0;
  synchronized String generateConnectionId ()
  {
    return "Connection-" + mConnectionId++;
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  //----------------------------------
  // service
  //----------------------------------

  /**
   * Sets the pool URLs jdbc:atgpool:poolName and jdbc:atgtrans:poolName
   * and creates the SQL logger.
   */
  public void doStartService ()
       throws ServiceException
  {
    // Both URLs are derived from the component name; for a pool named "/pool" they are
    // "jdbc:atgpool:/pool" and "jdbc:atgtrans:/pool".
    mPoolURL = "jdbc:atgpool:" + getName();
    mPoolTransURL = "jdbc:atgtrans:" + getName();

    
    // Created before the superclass starts, since the superclass may create connections, and
    // monitored connections use this logger.
    mSQLLog = new SQLLogging (this);

    super.doStartService();
  }

  //----------------------------------
  // doStopService
  //----------------------------------

  /**
   * <p>Notifies the shutdown listeners before stopping the service.
   */
  public void doStopService ()
       throws ServiceException
  {
    // Listeners are notified before the superclass stops, while the pool is still running.
    fireShutdownEvent();

    super.doStopService();
  }

  //----------------------------------
  // addConnectionPoolShutdownListener
  //----------------------------------

  /**
   * Adds a ConnectionPoolShutdownListener to this pool.
   *
   * @param newListener The ConnectionPoolShutdownListener to add.
   */
  
  public synchronized void addConnectionPoolShutdownListener (
                                                              ConnectionPoolShutdownListener newListener)
  {
    // The listener list is created lazily; duplicate additions are kept and each is notified.
    if (shutdownListeners == null)
      shutdownListeners = 
        new Vector();
    shutdownListeners.addElement (newListener);
  }

  //----------------------------------
  // removeConnectionPoolShutdownListener
  //----------------------------------

  /**
   * Removes a ConnectionPoolShutdownListener from this pool.
   *
   * @param oldListener The ConnectionPoolShutdownListener to remove.
   */
  
  public synchronized void removeConnectionPoolShutdownListener (
                                                                 ConnectionPoolShutdownListener oldListener)
  {
    if (shutdownListeners != null)
      shutdownListeners.removeElement (oldListener);
  }

  //----------------------------------
  // fireShutdownEvent
  //----------------------------------

  protected void fireShutdownEvent ()
  {
	  // Delivered on the stopping thread. An exception from a listener stops delivery to the
	  // remaining listeners and propagates out of doStopService.
	  if(shutdownListeners != null) {
		  ConnectionPoolShutdownEvent event = new ConnectionPoolShutdownEvent (this);
		  Enumeration elements = shutdownListeners.elements();
		  while (elements.hasMoreElements()) 
		  {
			  ConnectionPoolShutdownListener listener = (ConnectionPoolShutdownListener)
				  elements.nextElement();
			  listener.connectionPoolShutdown (event);
		  }
	  }
  }

  Vector shutdownListeners;
  //----------------------------------
  // createResource
  //----------------------------------

  public Object createResource ()
       throws ResourcePoolException
  {
    try {
      // Cloned so the server, database, user and password entries below are added to a
      // per-connection copy and never written back into the configured properties.
      Properties props = 
        (Properties) getAdditionalConnectionProperties().clone();

      if (mServer != null) {
        props.put("server", mServer);
      }

      if (mDatabase != null) {
        props.put("database", mDatabase);
      }

      if (mUser != null) {
        props.put("user", mUser);
      }

      if (mPassword != null) {
        props.put("password", mPassword);
      }
      
      // Loading the driver class by name lets it register itself with DriverManager before the
      // lookup below; an unknown name surfaces as ClassNotFoundException and becomes a
      // ResourcePoolException.
      Class.forName(mDriver);
      Connection ret = null;
      try 
      {
        // With separate user info the props built above are not passed at all, so server, database
        // and any additional connection properties reach the driver only in the Properties form.
        if (mNeedsSeparateUserInfo) 
        {
          ret = DriverManager.getConnection(mURL, mUser, mPassword);
        } else 
        {
          ret = DriverManager.getConnection (mURL, props);
        }
      } catch (SQLWarning exc) 
      {
        if (isLoggingWarning ()) {
          logWarning (exc);
        }
      }
      // Failures setting auto-commit or read-only are swallowed so a driver that rejects either
      // setting still yields a usable connection; ThreadDeath is rethrown so thread stops still
      // propagate.
      try 
      {
        ret.setAutoCommit(getAutoCommit());
        if ( getReadOnly() ) 
          ret.setReadOnly(true);
      } 
      
      catch (Throwable e) 
      {
        if (e instanceof ThreadDeath) {
          throw
            (ThreadDeath)e;
        }
        // otherwise ignore it. 
      }

      // Initializing statements run in array order on one Statement and are committed together;
      // any SQLException rolls the whole batch back, is logged, and the connection is still
      // returned to the pool.
      if (mInitializingSQL != null && mInitializingSQL.length > 0) 
      {
        try 
        {
          Statement stmt = ret.createStatement();
          try {
	    
            for (int i = 0; i < mInitializingSQL.length; i++) {
              stmt.execute(mInitializingSQL[i]);
            }
          } finally 
          {
            // Closed in finally so the Statement is released even when one of the initializing
            // statements fails.
            stmt.close();
          }
          // Commit is called explicitly because the connection may have auto-commit off, which is
          // the default of the AutoCommit property.
          ret.commit();
        } catch (SQLException e) 
        {
          try 
          {
            ret.rollback();
          } catch (SQLException e2) {
          }
          if (isLoggingError ()) 
          {
            logError (e);
          }
        }
      } // end if mInitializingSQL not null
      
      // Wrapping happens last, after initialization, so the initializing SQL is not counted by the
      // monitored connection's statistics.
      if (isGeneratingMonitoredConnections()) 
      {
        ret = new MonitoredConnection (ret, mSQLLog, null,
                                       generateConnectionId(), getMaxFieldSize(), 
                                       getMaxRows(), getQueryTimeout());
      }
      return ret;
      
    } catch (java.lang.ClassNotFoundException cnfe) {
      throw new ResourcePoolException (cnfe.toString());
    } catch (SQLException sqle) {
      throw new ResourcePoolException (sqle.toString());
    }
  }

  //----------------------------------
  // destroyResource
  //----------------------------------

  public void destroyResource (Object pResource)
  {
    // Null resources are ignored so the pool can destroy a slot whose creation produced nothing.
    if (pResource == null)
      return;
    try {
      if (! ((Connection) pResource).isClosed()) 
      {
        // The owning thread on the wrapper's ResourceObject is cleared before close so the closed
        // connection is no longer tied to the thread that last held it.
        if (pResource instanceof MonitoredConnection) {
          MonitoredConnection mc = (MonitoredConnection) pResource;
          ResourceObject robj = mc.getResourceObject();
          if (robj != null)
            robj.setOwningThread(null);
        }
        ((Connection) pResource).close();
      }
    } catch (SQLException sqle) {
      if (isLoggingError ()) {
        logError (sqle);
      }
    }
  }

  //----------------------------------
  // verifyResourceValidity
  //----------------------------------

  public boolean verifyResourceValidity (ResourceObject pResource)
  {
    // A connection is valid only if it is present, still open and not flagged invalid; a
    // connection marked invalid by the error callback in checkOut fails here.
    try
    {
      Connection conn = 
        (Connection) pResource.getResource ();
    
      if (conn == null || 
          conn.isClosed () || 
          ! pResource.getIsValid()) {
        return false;
      }
    }
    catch (SQLException sqle)
    {
      if (isLoggingError()) {
        logError (sqle);
      }
      return false;
    }

    return true;
  }
  
  //----------------------------------
  // checkOut
  //----------------------------------

  /**
   ** Return an available Connection.  Monitored connections are
   ** given a ConnectionStats that reports to this pool.
   ** @return the ResourceObject holding the checked out Connection.
   ** @exception ResourcePoolException
   **/
  public ResourceObject checkOut (String pCheckOutTag)
       throws ResourcePoolException
  {
    ResourceObject robj = null;
    
      // The ResourceObject may change between checkouts, so it is attached to the monitored
      // wrapper on every checkout.
      robj = super.checkOut (pCheckOutTag);
      Object resource = robj.getResource ();
      if (resource instanceof MonitoredConnection)
        ((MonitoredConnection) resource).setResourceObject (robj);
      if (resource instanceof MonitoredConnection) {
	final MonitoredConnection mc = (MonitoredConnection) resource;
	mc.setResourceObject (robj);
	ConnectionStats stats = mc.getStats ();
	// Stats are created only once per monitored connection and then reused on later checkouts.
	if (stats == null) {
	  final ConnectionStats parent = this;
	  stats = new ConnectionStats () {
	      // An error marks the current holder's ResourceObject invalid so verifyResourceValidity
	      // rejects the connection, then counts the error at pool level.
	      public void incrementErrorCount ()
	      {
		mc.getResourceObject().setIsValid (false);

		parent.incrementErrorCount();
	      }
	      // The remaining callbacks forward each event to the pool-wide counters.
	      public void incrementCommitCount ()
	      {
		parent.incrementCommitCount ();
	      }
	      public void incrementRollbackCount ()
	      {
		parent.incrementRollbackCount ();
	      }
	      public void incrementCreateStatementCount ()
	      {
		parent.incrementCreateStatementCount ();
	      }
	      public void incrementPrepareStatementCount ()
	      {
		parent.incrementPrepareStatementCount ();
	      }
	      public void incrementPrepareCallCount ()
	      {	
		parent.incrementPrepareCallCount ();
	      }
	      public void incrementExecuteQueryCount ()
	      {
		parent.incrementExecuteQueryCount ();
	      }
	      public void incrementExecuteUpdateCount ()
	      {
		parent.incrementExecuteUpdateCount ();
	      }
	      public void incrementExecuteCount ()
	      {
		parent.incrementExecuteCount ();
	      }
	      public void incrementGetMoreResultsCount ()
	      {
		parent.incrementGetMoreResultsCount ();
	      }
	      public void incrementResultSetRowCount ()
	      {
		parent.incrementResultSetRowCount ();
	      }
	    };
	  mc.setStats (stats);
	} // end if mc.getStats() == null
      } // end if resource instanceof MonitoredConnection
    return robj;
  }

  //----------------------------------
  // checkIn
  //----------------------------------

  /**
   ** Free a checked out Connection.
   ** @param pResource A resource previously returned from checkOut().
   **/
  public void checkIn (ResourceObject pResource)
       throws ResourcePoolException
  {
    // get and log any SQLWarnings
    Object obj = pResource.getResource ();
    // Any SQLWarnings collected while checked out are logged and cleared before return, so the
    // next borrower does not see the previous borrower's warnings.
    if (obj instanceof Connection) 
    {
      Connection c = (Connection) obj;
      SQLWarning w = null;
      try 
      {
        w = c.getWarnings();
      } 
      catch (SQLException e) 
      {
      }
      if (w != null) 
      {
        // Walks the whole warning chain; debug logging takes precedence and logs the full warning,
        // otherwise only its text is logged at warning level.
        do {
          if (isLoggingDebug ()) 
          {
            logDebug(w);
          } else if (isLoggingWarning ()) 
          {
            logWarning(w.toString());
          }
        } while ((w = w.getNextWarning()) != null);

        try 
        {
          // Failure to clear warnings is ignored so it never blocks the checkIn.
          c.clearWarnings();
        } catch (SQLException e) 
        {
        }
      }
    }
    super.checkIn (pResource);
  }

  ////////////////////////
  // ConnectionStats methods
  ////////////////////////

  public synchronized void incrementErrorCount ()
  {
    ++mErrorCount;
  }
  public int getErrorCount ()
  {  
    return mErrorCount;
  }
  public synchronized void incrementCommitCount ()
  {
    ++mCommitCount;
  }
  public int getCommitCount ()
  {
    return mCommitCount;
  }
  public synchronized void incrementRollbackCount ()
  {
    ++mRollbackCount;
  }
  public int getRollbackCount ()
  {
    return mRollbackCount;
  }
  public synchronized void incrementCreateStatementCount ()
  {
    ++mCreateStatementCount;
  }
  public int getCreateStatementCount ()
  {
    return mCreateStatementCount;
  }
  public synchronized void incrementPrepareStatementCount ()
  {
    ++mPrepareStatementCount;
  }
  public int getPrepareStatementCount ()
  {
    return mPrepareStatementCount;
  }
  public synchronized void incrementPrepareCallCount ()
  {
    ++mPrepareCallCount;
  }
  public int getPrepareCallCount ()
  {
    return mPrepareCallCount;
  }
  public synchronized void incrementExecuteQueryCount ()
  {
    ++mExecuteQueryCount;
  }
  public int getExecuteQueryCount ()
  {
    return mExecuteQueryCount;
  }
  public synchronized void incrementExecuteUpdateCount ()
  {
    ++mExecuteUpdateCount;
  }
  public int getExecuteUpdateCount ()
  {
    return mExecuteUpdateCount;
  }
  public synchronized void incrementExecuteCount ()
  {
    ++mExecuteCount;
  }
  public int getExecuteCount ()
  {
    return mExecuteCount;
  }
  public synchronized void incrementGetMoreResultsCount ()
  {
    ++mGetMoreResultsCount;
  }
  public int getGetMoreResultsCount ()
  {
    return mGetMoreResultsCount;
  }
  public synchronized void incrementResultSetRowCount ()
  {
    ++mResultSetRowCount;
  }
  public int getResultSetRowCount ()
  {
    return mResultSetRowCount;
  }
  SQLLogging mSQLLog;
  int mErrorCount = 0;
  int mCommitCount = 0;
  int mRollbackCount = 0;
  int mCreateStatementCount = 0;
  int mPrepareStatementCount = 0;
  int mPrepareCallCount = 0;
  int mExecuteQueryCount = 0;
  int mExecuteUpdateCount = 0;
  int mExecuteCount = 0;
  int mGetMoreResultsCount = 0;
  int mResultSetRowCount = 0;

  ///////////////////////////////////
  // Logging properties
  ///////////////////////////////////

  boolean mLogSQLInfo;
  boolean mLogSQLWarning;
  boolean mLogSQLError;
  boolean mLogSQLDebug;

  public boolean isLoggingSQLInfo ()
  {
    return mLogSQLInfo;
  }

  public void setLoggingSQLInfo (boolean pLogging)
  {
    mLogSQLInfo = pLogging;
  }

  public boolean isLoggingSQLWarning ()
  {
    return mLogSQLWarning;
  }

  public void setLoggingSQLWarning (boolean pLogging)
  {
    mLogSQLWarning = pLogging;
  }

  public boolean isLoggingSQLError ()
  {
    return mLogSQLError;
  }

  public void setLoggingSQLError (boolean pLogging)
  {
    mLogSQLError = pLogging;
  }

  public boolean isLoggingSQLDebug ()
  {
    return mLogSQLDebug;
  }

  public void setLoggingSQLDebug (boolean pLogging)
  {
    mLogSQLDebug = pLogging;
  }

  ///////////////////////////////////
  // SQLLogging Class
  ///////////////////////////////////

  public class SQLLogging implements ApplicationLogging {
    /**
     * Adapter that maps the standard logging switches to the pool's separate SQL logging flags
     * while writing through the pool's own log methods.
     */
    JDBCConnectionPool mLog;

    public SQLLogging (JDBCConnectionPool pLog)
    {
      mLog = pLog;
    }

    public boolean isLoggingInfo ()
    {
      return mLog.isLoggingSQLInfo();
    }

    public void setLoggingInfo (boolean pLogging)
    {
      mLog.setLoggingSQLInfo (pLogging);
    }

    public boolean isLoggingWarning ()
    {
      return mLog.isLoggingSQLWarning();
    }

    public void setLoggingWarning (boolean pLogging)
    {
      mLog.setLoggingSQLWarning (pLogging);
    }

    public boolean isLoggingError ()
    {
      return mLog.isLoggingSQLError();
    }

    public void setLoggingError (boolean pLogging)
    {
      mLog.setLoggingSQLError (pLogging);
    }

    public boolean isLoggingDebug()
    {
      return mLog.isLoggingSQLDebug();
    }

    public void setLoggingDebug (boolean pLogging)
    {
      mLog.setLoggingSQLDebug (pLogging);
    }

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
}
