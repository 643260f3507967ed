package atg.rview;

import atg.core.jdbc.PreparedStatementPutter;
import atg.core.jdbc.ResultSetGetter;
import atg.core.util.BeanUtils;
import atg.core.util.ResourceUtils;
import atg.naming.NameContext;
import atg.naming.NameContextBindingEvent;
import atg.naming.NameContextBindingListener;
import atg.naming.NameContextElement;
import atg.nucleus.AdminableService;
import atg.nucleus.Configuration;
import atg.nucleus.Nucleus;
import atg.nucleus.Service;
import atg.nucleus.ServiceAdminServlet;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.nucleus.ServiceListener;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.logging.DebugLogEvent;
import atg.nucleus.logging.ErrorLogEvent;
import atg.nucleus.logging.InfoLogEvent;
import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.LogListener;
import atg.nucleus.logging.WarningLogEvent;
import atg.rview.definitionfile.ColumnName;
import atg.rview.definitionfile.DefinitionFile;
import atg.rview.definitionfile.FunctionDefinition;
import atg.rview.definitionfile.FunctionParameter;
import atg.rview.definitionfile.FunctionReturn;
import atg.rview.definitionfile.FunctionReturnRange;
import atg.rview.definitionfile.FunctionReturnRangeElement;
import atg.rview.definitionfile.RelationalViewDefinition;
import atg.rview.definitionfile.ResultSetProcessorDefinition;
import atg.rview.definitionfile.ResultSetProperty;
import atg.rview.definitionfile.ResultSetSwitch;
import atg.rview.definitionfile.RowmapDefinition;
import atg.rview.definitionfile.RowmapJoin;
import atg.rview.definitionfile.RowmapProperty;
import atg.rview.definitionfile.RowmapRelationship;
import atg.rview.definitionfile.RowmapSwitch;
import atg.rview.definitionfile.RowmapTable;
import atg.rview.definitionfile.SubviewConstraint;
import atg.rview.definitionfile.SubviewDefinition;
import atg.rview.definitionfile.SubviewParameter;
import atg.rview.definitionfile.SwitchCase;
import atg.rview.xsqlparser.ColumnSubstitution;
import atg.rview.xsqlparser.ColumnsSubstitution;
import atg.rview.xsqlparser.ExtendedSqlParser;
import atg.rview.xsqlparser.NamedParameterSubstitution;
import atg.rview.xsqlparser.NumericParameterSubstitution;
import atg.rview.xsqlparser.ParseException;
import atg.rview.xsqlparser.ParsedStatement;
import atg.rview.xsqlparser.SqlSubstitution;
import atg.rview.xsqlparser.TablesSubstitution;
import atg.service.dynamo.LangLicense;
import atg.service.resourcepool.JDBCConnectionPool;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePoolException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.transaction.TransactionResource;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * This is the default implementation of RelationalViewManager, which connects to a single,
 * specified database.
 * Please see the RelationalView interface for more information about what
 * functionality a RelationalView provides.
 */

public class RelationalViewManagerImpl
extends RelationalViewManager
implements NameContextBindingListener, NameContextElement, ServiceListener, Service, 
         ApplicationLogging, AdminableService, Schedulable
{
  //-------------------------------------
  /** Class version string */
  public static final String CLASS_VERSION=
    "$Id: //product/DAS/version/11.1/Java/atg/rview/RelationalViewManagerImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Static variables
  //-------------------------------------
  public static final String SERVICE_INFO_KEY="SERVICE_INFO";
  static final String MY_RESOURCE_NAME = "atg.rview.RelationalViewResources";
  /** Holds the resource bundle for this manager */
  static ResourceBundle sResources = ResourceBundle.getBundle(MY_RESOURCE_NAME,
                                                   LangLicense.getLicensedDefault());

  // Holds transaction objects associated with each thread
  private static ThreadLocal mTransactionHolder = new ThreadLocal();

  /**
   * Returns the transaction begun by this manager on the current thread, if any.
   */
  public Transaction getTransaction() { return (Transaction)mTransactionHolder.get(); }
  /**
   * Only transactions this manager begins in getConnection are stored here; commit() and
   * rollback() act only while this is non-null.
   */
  public void setTransaction(Transaction pTransaction) { mTransactionHolder.set(pTransaction); }

  //-------------------------------------
  // Properties
  //-------------------------------------

  /**
   * This is the array of files to read the relational view definitions
   * from.
   */
  File[] mDescriptionFiles;
  public File[] getDescriptionFiles(){return mDescriptionFiles;}
  public void setDescriptionFiles(File[] pDescriptionFiles){mDescriptionFiles=pDescriptionFiles;}

  /**
   * This is an array of paths or resource names pointing to the relational view definition files.
   * It is used only if descriptionFiles is null.
   */
  String[] mDescriptionResourceFiles;
  public String[] getDescriptionResourceFiles(){return mDescriptionResourceFiles;}
  public void setDescriptionResourceFiles(String[] pDescriptionResourceFiles){mDescriptionResourceFiles=pDescriptionResourceFiles;}

  /**
   * If this property is non-null, then all database access uses the given
   * JDBC connection, taking precedence over the UseDataSource and ConnectionPool
   * properties.
   */
  Connection mJDBCConnection;
  public Connection getJDBCConnection(){return mJDBCConnection;}
  public void setJDBCConnection(Connection pJDBCConnection){mJDBCConnection=pJDBCConnection;}

  /** 
   * This is the connection pool which is used to draw connections for the updates
   * and selects on the rowmaps.  Transactions are supported and connections are
   * automatically checked in and out of the connection pool during each transaction.
   */
  JDBCConnectionPool mConnectionPool;
  public JDBCConnectionPool getConnectionPool(){return mConnectionPool;}
  public void setConnectionPool(JDBCConnectionPool pConnectionPool){mConnectionPool=pConnectionPool;}

  /**
   * This is the transaction manager for all transactions on relational views.
   * If mUseDataSource is true, then this property is required to get transactions
   * and connections from the DataSource.
   */
  TransactionManager mTransactionManager;
  public TransactionManager getTransactionManager(){return mTransactionManager;}
  public void setTransactionManager(TransactionManager pTransactionManager){mTransactionManager=pTransactionManager;}

  /**
   * This is the DataSource from which connections are drawn if the UseDataSource
   * property is true.
   */
  DataSource mDataSource;
  public DataSource getDataSource(){return mDataSource;}
  public void setDataSource(DataSource pDataSource){mDataSource=pDataSource;}

  /**
   * If this property is true and JDBCConnection is null, then all database connections
   * will be drawn from the given DataSource.  If this property is false, the
   * ConnectionPool property must be non-null for the RelationalViewManager to be able
   * to connect to the database unless JDBCConnection is set.  See the TransactionManager
   * and DataSource properties for more information on the behavior when this property is true.
   */
  boolean mUseDataSource;
  public boolean getUseDataSource(){return mUseDataSource;}
  public void setUseDataSource(boolean pUseDataSource){mUseDataSource=pUseDataSource;}

  /**
   * This is the CacheManager instance, which controls all central caching for the
   * relational view system.
   */
  CacheManager mCacheManager = null;
  CacheManager getCacheManager() { return mCacheManager; }

  /** 
   * Maximum allowed space for all cached elements.
   */
  int mCacheSize = 5000000;
  public int getCacheSize(){return mCacheSize;}
  public void setCacheSize(int pCacheSize){mCacheSize=pCacheSize;}

  /**
   * The maximum lifetime of cache entries, passed on to the cache manager.
   */
  long mMaximumEntryLifetime = -1;
  public long getMaximumEntryLifetime(){return mMaximumEntryLifetime;}
  public void setMaximumEntryLifetime(long pMaximumEntryLifetime){mMaximumEntryLifetime=pMaximumEntryLifetime;}

  /**
   * If this property is true, then semantic verification will be performed on
   * all definition files as they are loaded.
   */
  boolean mVerifyDefinitionFiles = true;
  public boolean getVerifyDefinitionFiles(){return mVerifyDefinitionFiles;}
  public void setVerifyDefinitionFiles(boolean pVerifyDefinitionFiles){mVerifyDefinitionFiles=pVerifyDefinitionFiles;}

  /**
   * This property indicates whether the rowmaps should set the bean
   * properties in the SQL statements using setObject(), instead of using
   * one of the more strongly typed bindings such as setInt().
   * This property's value is false by default.
   */
  boolean mUseSetObject = false;
  public boolean getUseSetObject(){return mUseSetObject;}
  public void setUseSetObject(boolean pUseSetObject){mUseSetObject=pUseSetObject;}

  /**
   * Passed to the PreparedStatementPutter to select the use of setBinaryStream()
   * for stream values.
   * This property's value is false by default.
   */
  boolean mUseSetBinaryStream = false;
  public boolean getUseSetBinaryStream(){return mUseSetBinaryStream;}
  public void setUseSetBinaryStream(boolean pUseSetBinaryStream){mUseSetBinaryStream=pUseSetBinaryStream;}

  /**
   * Passed to the PreparedStatementPutter to select the use of setAsciiStream()
   * for stream values.
   * This property's value is false by default.
   */
  boolean mUseSetAsciiStream = false;
  public boolean getUseSetAsciiStream(){return mUseSetAsciiStream;}
  public void setUseSetAsciiStream(boolean pUseSetAsciiStream){mUseSetAsciiStream=pUseSetAsciiStream;}

  /**
   * Passed to the PreparedStatementPutter to select the use of setUnicodeStream()
   * for stream values.
   * This property's value is false by default.
   */
  boolean mUseSetUnicodeStream = false;
  public boolean getUseSetUnicodeStream(){return mUseSetUnicodeStream;}
  public void setUseSetUnicodeStream(boolean pUseSetUnicodeStream){mUseSetUnicodeStream=pUseSetUnicodeStream;}

  /**
   * Passed to the PreparedStatementPutter to select the use of setCharacterStream()
   * for stream values.
   * This property's value is false by default.
   */
  boolean mUseSetCharacterStream = false;
  public boolean getUseSetCharacterStream(){return mUseSetCharacterStream;}
  public void setUseSetCharacterStream(boolean pUseSetCharacterStream){mUseSetCharacterStream=pUseSetCharacterStream;}
  
  /**
   * Whether callable statements should be used.
   * The default value of this property is false.
   */
  boolean mUseCallableStatement = false;
  public boolean getUseCallableStatement(){return mUseCallableStatement;}
  public void setUseCallableStatement(boolean pUseCallableStatement){mUseCallableStatement=pUseCallableStatement;}

  /**
   * This is a String indicating which syntax to use for join conditions in SQL select
   * statements.  Valid values are JOIN_STYLE_NONE, JOIN_STYLE_ANSI, JOIN_STYLE_ORACLE,
   * JOIN_STYLE_INFORMIX, JOIN_STYLE_DB2, JOIN_STYLE_SYBASE, and JOIN_STYLE_MICROSOFT.
   */
  String mJoinStyle=JOIN_STYLE_NONE;
  public static final String JOIN_STYLE_DB2 = "db2";
  public static final String JOIN_STYLE_INFORMIX = "informix";
  public static final String JOIN_STYLE_ORACLE = "oracle";
  public static final String JOIN_STYLE_SYBASE = "sybase";
  public static final String JOIN_STYLE_MICROSOFT = "microsoft";
  public static final String JOIN_STYLE_ANSI = "ansi";
  public static final String JOIN_STYLE_NONE="none";
  public String getJoinStyle(){return mJoinStyle;}
  public void setJoinStyle(String pJoinStyle){mJoinStyle=pJoinStyle;}
  public boolean isDB2JoinStyle() { return JOIN_STYLE_DB2.equals(mJoinStyle); }
  public boolean isInformixJoinStyle() { return JOIN_STYLE_INFORMIX.equals(mJoinStyle); }
  public boolean isOracleJoinStyle() { return JOIN_STYLE_ORACLE.equals(mJoinStyle); }
  public boolean isSybaseJoinStyle()
  { 
    // The Microsoft style produces the same outer-join syntax as Sybase, so both values report
    // true here.
    return JOIN_STYLE_SYBASE.equals(mJoinStyle) || JOIN_STYLE_MICROSOFT.equals(mJoinStyle); 
  }
  public boolean isAnsiJoinStyle() { return JOIN_STYLE_ANSI.equals(mJoinStyle); }
  public boolean isNoneJoinStyle() 
  {
    // Any value other than the five recognized styles counts as "none", including null, a
    // misspelling or a different case, because the comparisons use equals().
    return !isDB2JoinStyle() && !isInformixJoinStyle() && !isSybaseJoinStyle() && !isOracleJoinStyle() && !isAnsiJoinStyle();
  }

  /**
   * This is an optional cache invalidation relay.  If set, this
   * RelationalViewManagerImpl registers itself with the relay as a cache
   * invalidation listener when the service starts.
   */
  InvalidationRelay mInvalidationRelay;
  public InvalidationRelay getInvalidationRelay(){return mInvalidationRelay;}
  public void setInvalidationRelay(InvalidationRelay pInvalidationRelay){mInvalidationRelay=pInvalidationRelay;}

  /**
   * This is the name used to register this RelationalViewManagerImpl as a cache invalidation
   * listener on the InvalidationRelay.  If null, the absolute name of this component is
   * used.
   */
  String mRelayRegisterName;
  public String getRelayRegisterName(){return mRelayRegisterName;}
  public void setRelayRegisterName(String pRelayRegisterName){mRelayRegisterName=pRelayRegisterName;}

  /**
   * If true, and enforceMemorySchedule and scheduler are non-null, then the
   * memory usage of the cache is enforced by a separate scheduled job.
   */
  boolean mEnforceMemoryAsynchronously = false;
  public boolean getEnforceMemoryAsynchronously(){return mEnforceMemoryAsynchronously;}
  public void setEnforceMemoryAsynchronously(boolean pEnforceMemoryAsynchronously){mEnforceMemoryAsynchronously=pEnforceMemoryAsynchronously;}

  /**
   * If EnforceMemoryAsynchronously is true and this schedule is non-null
   * and scheduler is non-null, then enforceMemory will be called periodically
   * based upon the rate in this schedule by a separate job.  This property
   * has no effect if enforceMemoryAsynchronously is false.
   */
  Schedule mEnforceMemorySchedule;
  public Schedule getEnforceMemorySchedule(){return mEnforceMemorySchedule;}
  public void setEnforceMemorySchedule(Schedule pEnforceMemorySchedule){mEnforceMemorySchedule=pEnforceMemorySchedule;}

  /**
   * Only stored and exposed as a property; nothing in this class reads it.
   */
  int mEnforceMemoryMaximumRemove = 0;
  public int getEnforceMemoryMaximumRemove(){return mEnforceMemoryMaximumRemove;}
  public void setEnforceMemoryMaximumRemove(int pEnforceMemoryMaximumRemove){mEnforceMemoryMaximumRemove=pEnforceMemoryMaximumRemove;}

  /**
   * This is used to specify the scheduler service which will periodically call
   * the performScheduledTask() method of this class if enforceMemoryAsynchronously
   * is true and enforceMemorySchedule is non-null.  Otherwise this property is unused.
   */
  Scheduler mScheduler;
  public Scheduler getScheduler(){return mScheduler;}
  public void setScheduler(Scheduler pScheduler){mScheduler=pScheduler;}

  // For Schedulable interface
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    // Scheduled runs can fire before initialize() has built the cache manager, so a missing
    // manager is skipped rather than dereferenced.
    if (getCacheManager() != null)
      getCacheManager().enforceMemory();
  }
  
  //-------------------------------------
  // Member variables
  //-------------------------------------
  DefinitionFile mDefinitionFile;

  //-------------------------------------
  // Instance variables
  //-------------------------------------

  /**
   * This maps names of rowmaps to RowmapImpl objects.
   */
  Dictionary mRowmaps = new Hashtable();

  /**
   * This maps names of relational views to RelationalViewImpl objects.
   */
  Dictionary mRelationalViews = new Hashtable();

  /**
   * This maps names of result set processors to ResultSetProcessorImpl objects.
   */
  Dictionary mResultSetProcessors = new Hashtable();

  /**
   * This maps Transaction objects to checked-out connection ResourceObjects, for
   * transactions that are currently in flight.  It is used if we are using a
   * ConnectionPool but not a DataSource.
   */
  Dictionary mThreadConnections = new Hashtable();

  /**
   * This maps Transaction objects to Synchronization objects, for transactions that
   * are currently in flight.  It is used if we are using a DataSource.
   */
  Dictionary mTransactionSynchronizations = new Hashtable();

  /**
   * This is the scheduled job ID assigned to this RelationalViewManagerImpl if 
   * enforceMemoryAsynchronously is true and enforceMemorySchedule is non-null.
   */
  int mScheduledJobId = -1;

  /**
   * This is the Class object for byte[], built once so type checks do not allocate.
   */
  static Class sByteArrayClass = (new byte[0]).getClass();

  Object mGetAbsoluteNameSynchronizer = new Object();
  Object mLogSynchronizer = new Object();
  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Returns the object used for putting values into PreparedStatement
   * objects.
   */
  PreparedStatementPutter getPutter() { return mPutter; }
  PreparedStatementPutter mPutter;

  /**
   * Returns a Connection object.  When using a DataSource, a Synchronization
   * object is registered with the transaction; when using a ConnectionPool, a
   * TransactionResource is registered so that the connection is returned to the
   * pool as the transaction completes.
   */
  public Connection getConnection()
    throws SQLException
  {
    // A fixed JDBC connection takes precedence over both the DataSource and the pool. It is
    // enlisted in the current or a new transaction so that doCommit and doRollback run on it when
    // that transaction ends.
    if (getJDBCConnection() != null) {
      atg.transaction.Transaction t =
  atg.transaction.Transaction.currentOrCreate();
      TransactionResource tr = new TransactionResourceImpl(this);
      t.registerResource(tr);
      return getJDBCConnection();
    }

    if (mUseDataSource) {
      if (mTransactionManager != null && mDataSource != null) {
        try {
          Transaction t = mTransactionManager.getTransaction();
          // When the thread has no JTA transaction, one is begun and remembered on the thread.
          // That marks it as owned by this manager, so commit() and rollback() will end it.
          if (t == null) {
            mTransactionManager.begin();
            t = mTransactionManager.getTransaction();
            setTransaction(t);
          }
          // Only one Synchronization is registered per transaction, no matter how many connections
          // are drawn in it. This keeps afterCompletion from running twice for the same
          // transaction.
          SynchronizationImpl si = (SynchronizationImpl)mTransactionSynchronizations.get(t);
          if (si == null) {
            si = new SynchronizationImpl(this, t);
            t.registerSynchronization(si);
            mTransactionSynchronizations.put(t,si);
          }
          // A new DataSource connection is returned on every call; keeping several calls in one
          // transaction relies on the DataSource enlisting them.
          return mDataSource.getConnection();
        }
        catch (NotSupportedException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
        catch (SystemException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
        catch (RollbackException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
      }
      else {
        SQLException e = new SQLException("If RelationalViewManagerImpl.useDataSource is set to true, then transactionManager and dataSource must also be assigned");
        if (isLoggingError()) logError(e);
        throw e;
      }
    }
    else {
      if (getConnectionPool() == null) {
        SQLException e = new SQLException("No ConnectionPool assigned to this RelationalViewManagerImpl");
        if (isLoggingError()) logError(e);
        throw e;
      }  
      // With a pool, one connection is kept per transaction, so repeated calls within the same
      // transaction return the same Connection.
      atg.transaction.Transaction key =
    atg.transaction.Transaction.currentOrCreate();
      ResourceObject resource =
        (ResourceObject)mThreadConnections.get(key);
      if (resource == null) {
  try {
      if (isLoggingDebug()) logDebug("Checking out connection for transaction "+key);
    // The transaction's string form is passed to the pool as the check-out identifier.
    resource = getConnectionPool().checkOut("" + key);
  }
  catch (ResourcePoolException exc) {
          SQLException e = new SQLException(exc.toString());
          if (isLoggingError()) logError(e);
          throw e;
  }
  // The connection is recorded before the resource is registered, so that doCommit and doRollback
  // can find it and check it back in.
  mThreadConnections.put(key, resource);
  TransactionResource tr = new TransactionResourceImpl(this);
  key.registerResource(tr);
      }
      return (Connection)resource.getResource();
    }
  }

  //-------------------------------------
  // Operations
  //-------------------------------------

  /**
   * This method is called when starting this service, if this service is
   * configured to be automatically initialized.
   */
  public void doStartService ()
    throws ServiceException
  {
    try {
      // descriptionFiles wins over descriptionResourceFiles. If both are null nothing is
      // initialized, and the cache manager and views stay empty.
      if (getDescriptionFiles() != null)
        initialize(getDescriptionFiles());
      else if (getDescriptionResourceFiles() != null)
        initialize(getDescriptionResourceFiles());

      if (getInvalidationRelay() != null){
        //register as a listener to the invalidation relay
        String registerName =
          (getRelayRegisterName() == null) ? getAbsoluteName() : getRelayRegisterName();
        getInvalidationRelay().registerCacheInvalidationListener(registerName,this);
      }

      // Register for enforcing the memory usage on the cache manager.
      if (getEnforceMemoryAsynchronously() &&
            getScheduler() != null &&
      getEnforceMemorySchedule() != null ) {
        // The job is only created when all three conditions hold; otherwise the id is reset to -1
        // so doStopService does not try to remove a job.
        ScheduledJob job = new ScheduledJob("rviewsMemoryEnforcer",
                           "Removes entries from the relational views cache to free memory",
                                              getAbsoluteName(),
                                              getEnforceMemorySchedule(),
                                              this,
                                              3);
        mScheduledJobId = getScheduler().addScheduledJob(job);
      }
      else
  mScheduledJobId = -1;
    }
    catch (RelationalViewException exc) { throw new ServiceException(exc.toString()); }
  }

  /**
   * Read in the definition files, construct all of the needed datastructures,
   * testing the definition files for errors, etc.
   */
  public void initialize(File[] pFiles)
    throws RelationalViewException
  {
    if (isLoggingDebug()) logDebug("Initializing from description files");
    DefinitionFile parsedFile = parseDescriptionFiles(pFiles);
    initialize(parsedFile);
  }

  /**
   * Read in the definition resource files, construct all of the needed datastructures,
   * testing the definition files for errors, etc.
   */
  public void initialize(String[] pResourceFiles)
    throws RelationalViewException
  {
    if (isLoggingDebug()) logDebug("Initializing from description resource files");
    DefinitionFile parsedFile = parseDescriptionResourceFiles(pResourceFiles);
    initialize(parsedFile);
  }

  /**
   * Reconstruct all of the needed datastructures, testing the definition files for errors,
   * etc.
   */
  public void initialize(DefinitionFile pParsedFile)
    throws RelationalViewException
  {    
    // The parsed file is kept before verification, so getDefinitionFile returns it even if a later
    // step throws.
    mDefinitionFile = pParsedFile;
    // How to put bean-property values into PreparedStatement objects
    mPutter = new PreparedStatementPutter(getUseSetObject(),
                                          getUseSetBinaryStream(),
                                          getUseSetAsciiStream(),
                                          getUseSetUnicodeStream(),
                                          getUseSetCharacterStream());

    // Verify the definition file for errors
    if (isLoggingDebug()) logDebug("Verifying definition files");
    if (getVerifyDefinitionFiles()) verifyDescriptionFile(pParsedFile);
    
    // Create the relational views
    if (isLoggingDebug()) logDebug("Creating relational views");
    // Order matters below. Views must exist before 'allow' SQL is parsed and before subviews,
    // functions and relationships are built, because those steps resolve view and property names.
    // Cache templates need the finished subviews and functions. Caches must exist before they are
    // assigned and before invalidation dependencies are computed.
    createRelationalViews(pParsedFile);

    // Parse the 'allow' SQL statements
    if (isLoggingDebug()) logDebug("Parsing 'allow' SQL statements");
    parseAllowSQLStatements();

    // Create the subviews
    if (isLoggingDebug()) logDebug("Creating subview templates");
    createSubviewTemplates();

    // Create the functions
    if (isLoggingDebug()) logDebug("Creating function templates");
    createFunctionTemplates();
    
    // Create the relationships
    if (isLoggingDebug()) logDebug("Creating relationship templates");
    createRelationshipTemplates();

    // Create the cache templates
    if (isLoggingDebug()) logDebug("Creating cache templates templates");
    CacheTemplates cacheTemplates = createCacheTemplates();

    // Create the CacheManager
    if (isLoggingDebug()) logDebug("Creating cache manager");
    // Each initialize replaces the cache manager, so any caches held by the previous one are no
    // longer reachable from this manager.
    mCacheManager = new CacheManager(this,cacheTemplates);
    mCacheManager.setCacheSize(getCacheSize());
    mCacheManager.setMaximumEntryLifetime(getMaximumEntryLifetime());

    // Assign the caches to the subviews
    if (isLoggingDebug()) logDebug("Assigning caches to subview templates");
    assignCachesToSubviewTemplates();
    
    // Assign the caches to the functions
    if (isLoggingDebug()) logDebug("Assigning caches to function templates");
    assignCachesToFunctionTemplates();

    // Determine cache invalidation dependencies
    if (isLoggingDebug()) logDebug("Determining cache invalidation dependencies");
    determineInvalidationDependencies();
    
    // Determine unique subview caches
    if (isLoggingDebug()) logDebug("Determining unique subview caches");
    determineUniqueSubviewCaches();

    // Create the result set processors
    if (isLoggingDebug()) logDebug("Creating result set processors");
    createResultSetProcessors(pParsedFile);

    // Create the CacheInfo
    if (isLoggingDebug()) logDebug("Creating CacheInfo");
    // The CacheInfo is rebuilt here so that it follows the new cache manager rather than a
    // previous one.
    mCacheInfo = new CacheInfoImpl(mCacheManager);

    if (isLoggingDebug()) logDebug("RelationalViewManager initialization complete");
  }

  /**
   * This parses a description file from the given input stream and
   * initializes from it.
   */
  public void initialize(InputStream pIn)
    throws RelationalViewException
  {      
    if (isLoggingDebug()) logDebug("Initializing from InputStream");
    DefinitionFile parsedFile = new DefinitionFile();
    // A bare stream is always parsed as an old-style description file, never as XML.
    parseDescriptionFile(pIn,parsedFile,"CantParseDescriptionFile",false);
    initialize(parsedFile);
  }

  /**
   * This parses a description file or XML document from the given input stream,
   * adding all definitions into pParsedFile.
   * @param pErrorMessageResource the name of the resource containing the string to
   * print as an error message if there is a problem parsing the definition.
   * @param pFileIsXML if true, then the file is an XML document.  Otherwise it is an old-style
   * description file.
   */
  void parseDescriptionFile(InputStream pIn,
			    DefinitionFile pParsedFile,
			    String pErrorMessageResource,
			    boolean pFileIsXML)
    throws RelationalViewException
  {
    try {
      DefinitionFile rvf=null;
      if (pFileIsXML)
	rvf = DefinitionFileHandler.parseXMLDefinitionFile(pIn,pErrorMessageResource);
      else
	rvf = DefinitionFileHandler.parseDefinitionFile(pIn,pErrorMessageResource);
      // Each parsed file is appended to the accumulated definitions, so later files add to rather
      // than replace earlier ones.
      addDefinitionFileElements(pParsedFile,rvf);
    }
    catch (RelationalViewException exc) {
      if (isLoggingError()) logError(exc);
      throw exc;
    }
  }

  /**
   * This returns the parsed version of pFiles.
   */
  DefinitionFile parseDescriptionFiles(File[] pFiles)
    throws RelationalViewException
  {
    DefinitionFile ret = new DefinitionFile();
    if (pFiles != null) {
      for (int i=0;i<pFiles.length;i++) {
        File f = pFiles[i];
	// A file counts as XML only by its name ending in ".xml", in any letter case. Any other name
	// is parsed in the old format.
	boolean isXML = f.getName().toUpperCase().endsWith(".XML");
	FileInputStream fin = null;
	try {
	  if (isLoggingDebug()) { 
	    if (isXML)
	      logDebug("Parsing XML description file "+f);
	    else
	      logDebug("Parsing description file "+f);
	  }
	  fin = new FileInputStream(f);
	  parseDescriptionFile(fin,ret,"CantParseDescriptionFile",isXML);
        }
	catch (IOException exc) {
	  RelationalViewException e = new RelationalViewException(
	        ResourceUtils.getMsgResource("CantOpenDescriptionFile", MY_RESOURCE_NAME, sResources,
		                             new String[]{f.toString()}));
	  if (isLoggingError()) logError(e);
	  throw e;
	}
	finally {
	  // The stream is closed whether or not parsing succeeded; an error on close is ignored so it
	  // cannot hide a parse failure.
	  try { if (fin != null) fin.close(); } catch (IOException exc) {}
	}
      }
    }
    return ret;
  }

  /**
   * This returns the parsed version of pResourceFiles.  It will throw a RelationalViewException
   * if one of the resource files cannot be found
   * or if the format of the description files is incorrect.
   *
   * @param pResourceFiles the array of paths/resource names to the description files.
   * @return a parsed DefinitionFile
   */
  DefinitionFile parseDescriptionResourceFiles(String[] pResourceFiles)
    throws RelationalViewException
  {
    DefinitionFile ret = new DefinitionFile();
    if (pResourceFiles != null) {
      for (int i=0;i<pResourceFiles.length;i++) {
        String resourceFile = pResourceFiles[i];
	boolean isXML = resourceFile.toUpperCase().endsWith(".XML");
        InputStream in = null;
        try {
	  if (isLoggingDebug()) { 
	    if (isXML)
	      logDebug("Parsing XML resource file "+resourceFile);
	    else
	      logDebug("Parsing resource file "+resourceFile);
	  }
          in = ClassLoader.getSystemResourceAsStream(resourceFile);
	  if (in == null) {
	    RelationalViewException e = new RelationalViewException(
		  ResourceUtils.getMsgResource("CantOpenDescriptionResourceFile",
		                               MY_RESOURCE_NAME, sResources,
		                               new String[]{resourceFile}));
	    if (isLoggingError()) logError(e);
	    throw e;
	  }
	  parseDescriptionFile(in,ret,"CantParseDescriptionResourceFile",isXML);	
	}
	finally {
	  try { if (in != null) in.close(); } catch (IOException exc) {}
	}
      }
    }
    return ret;
  }

  /**
   * This updates pReturn to include the given relational view definitions
   * and result set processor definitions, without regard for whether those
   * relational view definitions and result set processor definitions
   * already exist from a previously-parsed DefinitionFile.
   */
  void addDefinitionFileElements(DefinitionFile pReturn,
                                 DefinitionFile pElems)
  {
    // Get existing RelationalViewDefinitions and add in addedDefs
    // into this array.
    RelationalViewDefinition[] existingDefs =
      pReturn.getRelationalViewDefinitions();
    // Either side may hold null arrays. The merged array is always non-null and keeps existing
    // definitions first, then the added ones in their file order.
    int existingDefCount = (existingDefs == null) ? 0 : existingDefs.length;
    RelationalViewDefinition[] addedDefs =
      pElems.getRelationalViewDefinitions();
    int addedDefCount = (addedDefs == null) ? 0 : addedDefs.length;
    RelationalViewDefinition[] mergedDefs =
      new RelationalViewDefinition[existingDefCount + addedDefCount];
    if (existingDefCount > 0)
      System.arraycopy(existingDefs, 0, mergedDefs, 0, existingDefCount);
    if (addedDefCount > 0)
      System.arraycopy(addedDefs, 0, mergedDefs, existingDefCount, addedDefCount);
    pReturn.setRelationalViewDefinitions(mergedDefs);
    if (isLoggingDebug() && addedDefCount > 0)
      logDebug("Added "+addedDefCount+" relational view definition(s)");

    // Get existing ResultSetProcessorDefinitions and add in addedDefs
    // into this array.
    ResultSetProcessorDefinition[] existingProcessorDefs =
      pReturn.getResultSetProcessorDefinitions();
    int existingProcessorCount = (existingProcessorDefs == null) ? 0 :
                                 existingProcessorDefs.length;
    ResultSetProcessorDefinition[] addedProcessorDefs =
      pElems.getResultSetProcessorDefinitions();
    int addedProcessorCount = (addedProcessorDefs == null) ? 0 :
                              addedProcessorDefs.length;
    ResultSetProcessorDefinition[] mergedProcessorDefs =
      new ResultSetProcessorDefinition[existingProcessorCount + addedProcessorCount];
    if (existingProcessorCount > 0)
      System.arraycopy(existingProcessorDefs, 0, mergedProcessorDefs, 0,
                       existingProcessorCount);
    if (addedProcessorCount > 0)
      System.arraycopy(addedProcessorDefs, 0, mergedProcessorDefs,
                       existingProcessorCount, addedProcessorCount);
    pReturn.setResultSetProcessorDefinitions(mergedProcessorDefs);
    if (isLoggingDebug() && addedProcessorCount > 0)
      logDebug("Added "+addedProcessorCount+" result set processor definition(s)");
  }

  void verifyDescriptionFile(DefinitionFile pFile)
    throws RelationalViewException
  {
    String[] msgs = DefinitionFileHandler.verifyDefinitionFile(pFile);
    // All verification messages are joined with newlines into one exception, so every problem in
    // the files is reported at once.
    if (msgs != null && msgs.length > 0) {
      StringBuffer msg = new StringBuffer();
      for (int i=0;i<msgs.length;i++) {
        if (i>0) msg.append('\n');
	msg.append (msgs[i]);
      }
      RelationalViewException e = new RelationalViewException(msg.toString());
      if (isLoggingError()) logError(e);
      throw e;
    }
  }

  /**
   * This creates a new RowmapImpl object based on a rowmap definition.
   */
  RowmapImpl createRowmap (RowmapDefinition pDef)
    throws RelationalViewException
  {
    // Read the table definitions
    Dictionary tables = new Hashtable();
    for (int i=0;i<pDef.getTables().length;i++) {
      RowmapTable rts = pDef.getTables()[i];
      // This maps each table alias to its table name; a repeated alias keeps the last table given.
      tables.put(rts.getVariable(),rts.getTable());
    }
    // Determine if this rowmap is a self-join
    boolean isSelfJoin = false;
    Dictionary tableNameToAlias = new Hashtable();
    for (int i=0;i<pDef.getTables().length;i++) {
      RowmapTable rts = pDef.getTables()[i];
      String tableAlias = rts.getVariable();
      String tableName = rts.getTable();
      // The same table name appearing under two aliases marks the whole rowmap as a self-join. The
      // flag is passed to every Join and RowmapTableEntry.
      if (tableNameToAlias.get(tableName) != null) {
        isSelfJoin = true;
        break;
      }
      tableNameToAlias.put(tableName,tableAlias);
    }
    // Read the joins into a special format
    Dictionary joins = new Hashtable();
    Vector joinListV = new Vector();
    for (int i=0;i<pDef.getJoins().length;i++) {
      RowmapJoin rjs = pDef.getJoins()[i];
      ColumnName[] cl1 = rjs.getLeftColumns();
      ColumnName[] cl2 = rjs.getRightColumns();
      int joinType = rjs.getJoinType();
      Vector joinConditionsV = new Vector();
      String tableVariable1 = null;
      String tableVariable2 = null;
      // Left and right columns are paired by position, and only up to the shorter list. Extra
      // columns on either side are ignored.
      for (int j=0;j<cl1.length && j<cl2.length;j++) {
        ColumnName cn1 = cl1[j];
        ColumnName cn2 = cl2[j];
        tableVariable1 = cn1.getTableVariable();
        tableVariable2 = cn2.getTableVariable();
        // Each join is recorded in both directions, so a property column can find every column it
        // is joined to, whichever side it was declared on.
        Vector joined = (Vector)joins.get(cn1);
        if (joined == null) { joined = new Vector(); joins.put(cn1,joined); }
        joined.addElement(cn2);
        Vector joinedReverse = (Vector)joins.get(cn2);
        if (joinedReverse == null) { joinedReverse = new Vector(); joins.put(cn2,joinedReverse); }
        joinedReverse.addElement(cn1);
        JoinCondition jc = new JoinCondition(cn1.getColumn(),cn2.getColumn());
        joinConditionsV.addElement(jc);
      }
      JoinCondition[] joinConditions =
        new JoinCondition[joinConditionsV.size()];
      joinConditionsV.copyInto(joinConditions);
      // The table aliases come from the last column pair of the join. With no column pairs both
      // stay null.
      Join join = new Join(tableVariable1,(String)tables.get(tableVariable1),
                           tableVariable2,(String)tables.get(tableVariable2),
                           joinType,isSelfJoin,joinConditions);
      joinListV.addElement(join);
    }
    // An array of Join objects
    Join[] joinList = new Join[joinListV.size()];
    joinListV.copyInto(joinList);
    // Read the column definitions
    // This is a Class object, either from the RowmapDefinition or
    // a generated class.
    Class beanClass = (pDef.getGenerateClass())
                    ? DefinitionFileHandler.generateRowmapClass(pDef)
                    : pDef.getBeanClass();
    RowmapSwitch ss = pDef.getSwitch();
    // The SwitchColumn object for this rowmap
    boolean ssReadOnly = (ss == null) ? false : ss.getReadOnly();
    ColumnName switchColumn = null;
    SwitchColumn swcol = new SwitchColumn(getPutter(),beanClass,ssReadOnly);
    RowmapTableColumn switchTableColumn = null;
    if (ss != null) {
      switchColumn = ss.getColumn();
      for (int i=0;i<ss.getCases().length;i++) {
        SwitchCase scs = ss.getCases()[i];
	swcol.addSwitchCase(scs.getCaseValue(),scs.getCaseClass());
      }
    }
    Dictionary tableAliasColumns = new Hashtable();
    for (int i=0;i<pDef.getProperties().length;i++) {
      RowmapProperty pca = pDef.getProperties()[i];
      PropertyColumn pc = null;
      try {
        pc = new PropertyColumn(getPutter(),beanClass,pca.getProperty(),pca.getJdbcType());
      }
      catch (RelationalViewException exc) {
        if (isLoggingError()) logError(exc);
	throw exc;
      }
      ColumnName cn = pca.getColumn();
      String tableAlias = cn.getTableVariable();
      String columnName = cn.getColumn();
      boolean noInsert = !pca.getInsertAllowed();
      boolean noUpdate = !pca.getUpdateAllowed();
      boolean noSelect = !pca.getSelectAllowed();
      String insertSQL = pca.getInsertSql();
      String updateSQL = pca.getUpdateSql();
      Vector joined = (Vector)joins.get(cn);
      if (joined == null)
        joined = new Vector();
      // Index 0 holds the declared column and the later slots hold every column joined to it. For
      // example, a column joined to two others gives arrays of length 3.
      String[] tableAliases = new String[joined.size() + 1];
      String[] columnNames = new String[joined.size() + 1];
      tableAliases[0] = tableAlias;
      columnNames[0] = columnName;
      for (int j=0;j<joined.size();j++) {
        ColumnName jcn = (ColumnName)joined.elementAt(j);
	tableAliases[j+1] = jcn.getTableVariable();
	columnNames[j+1] = jcn.getColumn();
      }
      // Determine whether this is a switch column, either because it is
      // an explicit column designated as the switch column, or it
      // is an implicitly designated column because it is joined to
      // the switch column.
      boolean isSwitch = cn.equals(switchColumn);
      // A column joined to the switch column is also a switch column, so the value is written
      // consistently to every joined table.
      if (!isSwitch) {
        for (int j=0;j<joined.size();j++) {
	  ColumnName jcn = (ColumnName)joined.elementAt(j);
	  if (jcn.equals(switchColumn)) {
	    isSwitch = true;
	    break;
	  }
	}
      }
      // Construct a set of RowmapTableColumn objects, one for each table
      // in a join with this one.
      for (int j=0;j<tableAliases.length;j++) {
	// Only the entry matching the declared alias and column gets a declared name; the joined
	// copies carry a null declared name.
	boolean isRealDeclaredColumn =  tableAliases[j].equals(tableAlias) &&
	                                 columnNames[j].equals(columnName);
	// declaredColumnName is non-null only if this property is
	// an explicit column in this rowmap, not a join column.
	String declaredColumnName = (isRealDeclaredColumn) ? columnNames[j] : null;
        RowmapTableColumn tableColumn =
          new RowmapTableColumn(declaredColumnName,
	                        columnNames[j],
                                pc,
                                (isSwitch) ? swcol : null,
                                noInsert,noUpdate,noSelect,
                                insertSQL,updateSQL,
                                pca.getUnique());
        // Only the declared switch column becomes the rowmap's switch column; its joined copies do
        // not.
        if (isSwitch && isRealDeclaredColumn)
	  switchTableColumn = tableColumn;
        Vector columns = (Vector)tableAliasColumns.get(tableAliases[j]);
        if (columns == null) {
          columns = new Vector();
  	  tableAliasColumns.put(tableAliases[j],columns);
        }
        columns.addElement(tableColumn);
      }
    }
    // Construct the RowmapTables structure
    RowmapTables rowmapTables = new RowmapTables();
    for (int i=0;i<pDef.getTables().length;i++) {
      String tableAlias = pDef.getTables()[i].getVariable();
      String tableName = (String)tables.get(tableAlias);
      // An alias with no columns still gets an entry with an empty column array.
      if (tableName != null) {
        Vector columns = (Vector)tableAliasColumns.get(tableAlias);
        if (columns == null)
          columns = new Vector();
        RowmapTableColumn[] rtc = new RowmapTableColumn[columns.size()];
        for (int j=0;j<columns.size();j++)
          rtc[j] = (RowmapTableColumn)columns.elementAt(j);
        // Create the RowmapTableEntry object associated with this table.
        rowmapTables.addTable(new RowmapTableEntry(tableAlias,
                                                   tableName,
						   isSelfJoin,
                                                   rtc));
      }
    }

    // Now use all of this to construct the RowmapImpl object.
    RowmapImpl ret = new RowmapImpl(this,
                                    pDef,
                                    rowmapTables,
                                    switchTableColumn,
                                    beanClass,
                                    joinList);
    return ret;
  }

  void createRelationalViews (DefinitionFile pFile)
    throws RelationalViewException
  {
    for (int i=0;i<pFile.getRelationalViewDefinitions().length;i++) {
      RelationalViewDefinition rvd = pFile.getRelationalViewDefinitions()[i];
      // Definitions without a name are skipped.
      if (rvd.getName() != null) {
        RelationalViewImpl rvi = createRelationalView(rvd);
        mRelationalViews.put(rvd.getName(),rvi);
      }
    }
  }

  RelationalViewImpl createRelationalView (RelationalViewDefinition pDef)
    throws RelationalViewException
  {
    RowmapDefinition rd = pDef.getRowmapDefinition();
    RowmapImpl rowmap = createRowmap(rd);
    return new RelationalViewImpl(pDef,this,rowmap,pDef.getName());
  }

  void parseAllowSQLStatements()
    throws RelationalViewException
  {
    // Parse the insert and update SQL statements in all rowmaps.
    for (Enumeration e=mRowmaps.keys();e.hasMoreElements();) {
      String rowmapName = (String)e.nextElement();
      RowmapImpl rowmap = (RowmapImpl)mRowmaps.get(rowmapName);
      parseAllowSQLStatements(rowmap);
    }
    // Parse the insert and update SQL statements in all relational views.
    for (Enumeration e=mRelationalViews.keys();e.hasMoreElements();) {
      String rviewName = (String)e.nextElement();
      RelationalViewImpl rview = (RelationalViewImpl)mRelationalViews.get(rviewName);
      RowmapImpl rowmap = rview.getRowmapImpl();
      parseAllowSQLStatements(rowmap);
    }
  }

  /**
   * The stored insert and update SQL is replaced by its translated form, in which property
   * references become column names and parameters become '?'.
   */
  void parseAllowSQLStatements(RowmapImpl pRowmap)
    throws RelationalViewException
  {
    // Parse the 'allow' SQL statements in the RowmapTableColumn objects created
    // for properties with custom SQL.
    RowmapTables tables = pRowmap.getTables();
    for (int i=0;i<tables.getTableCount();i++) {
      RowmapTableEntry table = tables.getTable(i);
      RowmapTableColumn[] columns = table.getColumns();
      for (int j=0;j<columns.length;j++) {
        RowmapTableColumn column = columns[j];
	String insertSQL = column.getInsertSQL();
	ExtendedSqlStatement sql;
	if (insertSQL != null) {
	  sql = parseSqlStatement(pRowmap, insertSQL);
	  column.setInsertSQL(sql.getSqlText());
	}
	String updateSQL = column.getUpdateSQL();
	if (updateSQL != null) {
	  sql = parseSqlStatement(pRowmap, updateSQL);
	  column.setUpdateSQL(sql.getSqlText());
	}
      }
    }
  }

  void createSubviewTemplates()
    throws RelationalViewException
  {
    // Create subviews for all relational views.
    for (Enumeration e=mRelationalViews.keys();e.hasMoreElements();) {
      String rviewName = (String)e.nextElement();
      RelationalViewImpl rview = (RelationalViewImpl)mRelationalViews.get(rviewName);
      SubviewTemplates subviews =
        createSubviewTemplates(rview.getRowmapImpl(),rview.getRelationalViewDefinition());
      rview.setSubviews(subviews);
    }
  }

  /**
   * Create all of the SubviewTemplate objects based on the list of subviews
   * defined in the rowmap definition, including all nested subviews.
   */
  SubviewTemplates createSubviewTemplates(RowmapImpl pRowmap,
                                          RelationalViewDefinition pDef)
    throws RelationalViewException
  {
    // Get a list of the tables which are dependent on by the relational
    // view that this subview is a part of.  This needs to be a Vector
    // instead of a String[].
    Vector dependentTables = new Vector();
    // Duplicate table names, as in a self-join, are listed only once.
    for (int i=0;i<pRowmap.getTableNames().length;i++) {
      String tableName = pRowmap.getTableNames()[i];
      if (!dependentTables.contains(tableName))
        dependentTables.addElement(tableName);
    }
    SubviewTemplates ret = new SubviewTemplates();
    // Create a template for each of the subviews.
    for (int i=0;i<pDef.getSubviewDefinitions().length;i++) {
      SubviewDefinition subviewDef = pDef.getSubviewDefinitions()[i];
      SubviewTemplate template =
        createSubviewTemplate
          (pRowmap,
	   subviewDef,
           pDef.getName(),
	   false,
	   new Hashtable(),
	   new Vector(),
	   new Vector(),
	   null,
	   new Vector(),
	   new Vector(),
	   null,
	   new Vector(),
           dependentTables);
      ret.addTemplate(template);
    }
    return ret;
  }

  /** 
   * Recursively descend the SubviewDefinition objects, creating nested
   * SubviewTemplate objects.
   */
  SubviewTemplate createSubviewTemplate(RowmapImpl pRowmap,
                                        SubviewDefinition pDef,
                                        String pParentName,
                                        boolean pParentDistinct,
                                        Dictionary pParentArguments,
                                        Vector pParentArgumentTypes,
                                        Vector pParentConstraints,
                                        String pParentWhereClause,
                                        Vector pParentWhereParameters,
                                        Vector pParentWhereProperties,
                                        String pParentOrderByClause,
                                        Vector pParentOrderByParameters,
                                        Vector pParentDependentTables)
    throws RelationalViewException
  {
    // Determine the full name of this subview.
    String name = pDef.getName();
    // For example, view "users" with subview "byId" gets the full name "users.byId", and a subview
    // nested under that gets "users.byId.x". Cache names are built from this full name.
    String fullName = pParentName+"."+name;

    // Distinct is inherited from the parent unless this subview sets it explicitly.
    if (pDef.getDistinctSpecified())
      pParentDistinct = pDef.getDistinct();

    // This is the number of arguments supplied by ancestor subviews; this subview's own parameters
    // follow them.
    int ancestorArgCount = pParentArgumentTypes.size();
    
    // Add this subview's parameter names to the pParent collection.
    // Add the types of these new parameters to pParentArgumentTypes.
    SubviewParameter[] params = pDef.getParameters();
    if (params != null) {
      for (int i=0;i<params.length;i++) {
        SubviewParameter param = params[i];
        Class type = param.getType();
	String paramName = param.getParameter();
	// Each parameter's index is its position in the combined argument list. A name reused by a
	// nested subview points to the newer index.
	pParentArguments.put(paramName,new Integer(pParentArgumentTypes.size()));
	pParentArgumentTypes.addElement(type);
      }
    }
    
    // Determine the constraints on this subview.  The types of all of the arguments
    // referenced in pParentArgumentTypes have already been added to that Vector.
    SubviewConstraint[] constraints = pDef.getConstraints();
    if (constraints != null) {
      for (int i=0;i<constraints.length;i++) {
        SubviewConstraint constraint = constraints[i];
        String propertyName = constraint.getProperty();
        String paramName = constraint.getParameter();
        Integer indexInt = (Integer)pParentArguments.get(paramName);
        // A constraint whose parameter name is not declared gets index -1.
        int index = (indexInt == null) ? -1 : indexInt.intValue();
        // See if there is a RowmapTableColumn object in this rowmap
        // for this property, to figure out the SQL datatype
        // of this property parameter.
        RowmapTableColumn[] columns = pRowmap.getColumnsFromProperty(propertyName);
        SqlType type = null;
	// The SQL type is taken from the first column mapped to the property. It stays null when the
	// property has no column.
	if (columns != null && columns.length > 0)
          type = new SqlType(columns[0].getPropertyColumn().getSqlType());
        SubviewTemplateConstraint templateConstraint =
          new SubviewTemplateConstraint(index,propertyName,type,columns);
        pParentConstraints.addElement(templateConstraint);
      }
    }
    if (pDef.getWhere() != null) {
      // Parse the SQL statement and record the parameters, referenced properties,
      // and dependent tables.
      ExtendedSqlStatement sql = parseSqlStatement(pRowmap,pDef.getWhere());
      String[] propertyNames = null;
      int positionOffset = 0;
      // If pParentWhereClause is null, then use the new where clause by itself.
      // If pParentWhereClause is set, then we need to add an 'AND' clause to it.
      if (pParentWhereClause == null) {
        pParentWhereClause = sql.getSqlText();
      }
      else {
        // A nested where clause is ANDed onto the parent's. The child's parameter positions are
        // shifted by the length of the prefix. For example, parent "a=?" becomes "a=? AND (", so
        // the offset is 9.
        pParentWhereClause += " AND (";
        positionOffset = pParentWhereClause.length();
        pParentWhereClause += sql.getSqlText() + ")";
      }
      propertyNames = sql.getPropertyNames();
      for (int i=0;i<propertyNames.length;i++) {
        if (!pParentWhereProperties.contains(propertyNames[i]))
          pParentWhereProperties.addElement(propertyNames[i]);
      }
      String[] tableNames = sql.getTableNames();
      for (int i=0;i<tableNames.length;i++) {
        if (!pParentDependentTables.contains(tableNames[i]))
          pParentDependentTables.addElement(tableNames[i]);
      }
      ExtendedSqlParameter[] parameters = sql.getParameters();
      for (int i=0;i<parameters.length;i++) {
        TemplateSQLParameter sqlParam = null;
        ExtendedSqlParameter elem = parameters[i];
        if (elem instanceof NumberedExtendedSqlParameter) {
          NumberedExtendedSqlParameter param = (NumberedExtendedSqlParameter)elem;
          sqlParam = new TemplateSQLParameter(param.getIndex(),param.getSqlType(),
                                              param.getPosition() + positionOffset);
        }
        else if (elem instanceof NamedExtendedSqlParameter) {
          NamedExtendedSqlParameter param = (NamedExtendedSqlParameter)elem;
          Integer indexInt = (Integer)pParentArguments.get(param.getName());
          int index = (indexInt == null) ? -1 : indexInt.intValue();
          sqlParam = new TemplateSQLParameter(index,param.getSqlType(),
                                              param.getPosition() + positionOffset);
        }
        pParentWhereParameters.addElement(sqlParam);
      }
    }
    if (pDef.getOrderBy() != null) {
      // Parse the SQL statement and record the parameters and
      // dependent tables.
      ExtendedSqlStatement sql = parseSqlStatement(pRowmap,pDef.getOrderBy());
      int positionOffset = 0;
      if (pParentOrderByClause == null) {
        pParentOrderByClause = sql.getSqlText();
      }
      else {
        // Nested order-by clauses are appended after a comma, and parameter positions are shifted
        // by the length of the prefix in the same way.
        pParentOrderByClause += ",";
        positionOffset = pParentOrderByClause.length();
        pParentOrderByClause += sql.getSqlText();
      }
      String[] tableNames = sql.getTableNames();
      for (int i=0;i<tableNames.length;i++) {
        if (!pParentDependentTables.contains(tableNames[i]))
          pParentDependentTables.addElement(tableNames[i]);
      }
      ExtendedSqlParameter[] parameters = sql.getParameters();
      for (int i=0;i<parameters.length;i++) {
        TemplateSQLParameter sqlParam = null;
        ExtendedSqlParameter elem = parameters[i];
        if (elem instanceof NumberedExtendedSqlParameter) {
          NumberedExtendedSqlParameter param = (NumberedExtendedSqlParameter)elem;
          sqlParam = new TemplateSQLParameter(param.getIndex(),param.getSqlType(),
                                              param.getPosition() + positionOffset);
        }
        else if (elem instanceof NamedExtendedSqlParameter) {
          NamedExtendedSqlParameter param = (NamedExtendedSqlParameter)elem;
          Integer indexInt = (Integer)pParentArguments.get(param.getName());
          int index = (indexInt == null) ? -1 : indexInt.intValue();
          sqlParam = new TemplateSQLParameter(index,param.getSqlType(),
                                              param.getPosition() + positionOffset);
        }
        pParentOrderByParameters.addElement(sqlParam);
      }
    }
    // Create the SubviewTemplates object representing the subviews of this subview.
    SubviewTemplates subviews = new SubviewTemplates();
    for (int i=0;i<pDef.getSubviews().length;i++) {
      SubviewDefinition subviewDef = pDef.getSubviews()[i];
      // Each nested subview gets its own copies of the accumulated state.
      SubviewTemplate template =
        createSubviewTemplate
          (pRowmap,
           subviewDef,
           fullName,
	   pParentDistinct,
           copyDictionary(pParentArguments),
           copyVector(pParentArgumentTypes),
           copyVector(pParentConstraints),
           pParentWhereClause,
           copyVector(pParentWhereParameters),
           copyVector(pParentWhereProperties),
           pParentOrderByClause,
           copyVector(pParentOrderByParameters),
           copyVector(pParentDependentTables));
      subviews.addTemplate(template);
    }
    
    Class[] argumentTypesA = new Class[pParentArgumentTypes.size()];
    pParentArgumentTypes.copyInto(argumentTypesA);
    // Empty constraint, parameter and property lists are passed on as null rather than as empty
    // arrays.
    SubviewTemplateConstraint[] constraintsA = null;
    if (pParentConstraints.size() > 0) {
      constraintsA = new SubviewTemplateConstraint[pParentConstraints.size()];
      pParentConstraints.copyInto(constraintsA);
    }
    TemplateSQLParameter[] whereParametersA = null;
    if (pParentWhereParameters.size() > 0) {
      whereParametersA = new TemplateSQLParameter[pParentWhereParameters.size()];
      pParentWhereParameters.copyInto(whereParametersA);
    }
    String[] wherePropertiesA = null;
    if (pParentWhereProperties.size() > 0) {
      wherePropertiesA = new String[pParentWhereProperties.size()];
      pParentWhereProperties.copyInto(wherePropertiesA);
    }
    TemplateSQLParameter[] orderByParametersA = null;
    if (pParentOrderByParameters.size() > 0) {
      orderByParametersA = new TemplateSQLParameter[pParentOrderByParameters.size()];
      pParentOrderByParameters.copyInto(orderByParametersA);
    }
    String[] dependentTableNamesA = new String[pParentDependentTables.size()];
    pParentDependentTables.copyInto(dependentTableNamesA);
    
    // This subview is unique if it only uses constraints, no other SQL-based
    // constraints, and if the constraints all are declared by columns which
    // are declared unique.
    boolean isUnique = isSubviewUnique(pRowmap,constraintsA,pParentWhereClause,pParentOrderByClause);

    return new SubviewTemplate(pRowmap,
                               name,
                               fullName,
			       argumentTypesA,
			       ancestorArgCount,
                               constraintsA,
                               pParentWhereClause,
                               whereParametersA,
                               wherePropertiesA,
                               pParentOrderByClause,
                               orderByParametersA,
                               pParentDistinct,
                               subviews,
                               dependentTableNamesA,
                               isUnique);
  }

  /**
   * A subview is unique if it has no where clause or order by
   * clause, has at least one constraint, and if all constraints are on columns which are
   * declared unique.
   */
  boolean isSubviewUnique(RowmapImpl pRowmap,
                          SubviewTemplateConstraint[] pConstraints,
			  String pParentWhereClause,
			  String pParentOrderByClause)
  {
    if (pParentWhereClause != null) return false;
    if (pParentOrderByClause != null) return false;
    // A subview with no constraints is never unique, because it would match every row.
    if (pConstraints == null || pConstraints.length < 1) return false;
    for (int i=0;i<pConstraints.length;i++) {
      SubviewTemplateConstraint constraint = pConstraints[i];
      String propertyName = constraint.getPropertyName();
      RowmapTableColumn[] columns = pRowmap.getColumnsFromProperty(propertyName);
      // Only the first column mapped to each property is checked for the unique flag.
      if (columns == null || columns.length < 1 || !columns[0].isUnique())
        return false;
    }
    return true;
  }

  /**
   * Quickly creates a copy of the given dictionary.
   */
  Dictionary copyDictionary(Dictionary pDictionary)
  {
    Dictionary ret = new Hashtable();
    for (Enumeration e=pDictionary.keys();e.hasMoreElements();) {
      Object key = e.nextElement();
      ret.put(key,pDictionary.get(key));
    }
    return ret;
  }

  /**
   * Quickly creates a copy of the given vector.
   */
  Vector copyVector(Vector pVector)
  {
    Vector ret = new Vector(pVector.size());
    for (int i=0;i<pVector.size();i++)
      ret.addElement(pVector.elementAt(i));
    return ret;
  }

  void createFunctionTemplates()
    throws RelationalViewException
  {
    // Create functions for all relational views.
    for (Enumeration e=mRelationalViews.keys();e.hasMoreElements();) {
      String rviewName = (String)e.nextElement();
      RelationalViewImpl rview = (RelationalViewImpl)mRelationalViews.get(rviewName);
      FunctionTemplates functions =
        createFunctionTemplates(rview.getRowmapImpl(),rview.getRelationalViewDefinition());
      rview.setFunctions(functions);
    }
  }

  /**
   * This creates the full set of FunctionTemplate objects associated
   * with a rowmap.
   */
  FunctionTemplates createFunctionTemplates(RowmapImpl pRowmap,
                                            RelationalViewDefinition pDef)
    throws RelationalViewException
  {
    FunctionTemplates ret = new FunctionTemplates();
    // Iterate over all FunctionDefinition objects in the definition.
    for (int i=0;i<pDef.getFunctionDefinitions().length;i++) {
      FunctionDefinition functionDef = pDef.getFunctionDefinitions()[i];
      FunctionTemplate template = createFunctionTemplate(pRowmap,functionDef);
      ret.addFunction(template);
    }
    return ret;
  }

  FunctionTemplate createFunctionTemplate(RowmapImpl pRowmap,
                                          FunctionDefinition pDef)
    throws RelationalViewException
  {
    String name = pDef.getName();
    // Maps parameter names to Integers
    Dictionary parameters = new Hashtable();
    // An expandable list of parameter Class objects
    Vector parameterTypes = new Vector();
    String sqlStr = null;
    Vector sqlParameters = new Vector();
    String[] dependentTableNames = null;
    boolean query = pDef.getQuery();
    FunctionReturn retdecl = pDef.getReturn();
    boolean hasReturn = (retdecl != null);
    boolean returningRowmap = hasReturn && retdecl.getReturnsRowmap();
    Vector returnClasses = new Vector();
    Vector returnGetters = new Vector();
    FunctionReturnRange retrange = (hasReturn) ? retdecl.getReturnRange() : null;
    boolean hasRange = (retrange != null);
    FunctionReturnRangeElement firstElem = (hasRange ? retrange.getLow() : null);
    // A declared range is assumed always to have a low element.
    boolean rangeFirstIsParameter = hasRange && (firstElem.getParameterName() != null);
    int rangeFirstValue = 0;
    int rangeFirstParameterIndex = -1;
    FunctionReturnRangeElement lastElem = (hasRange ? retrange.getHigh() : null);
    boolean rangeLastSpecified = (lastElem != null);
    // An unlimited high end leaves both the value and the parameter index unset.
    boolean rangeLastUnlimited = rangeLastSpecified && lastElem.getUnlimited();
    boolean rangeLastIsParameter = rangeLastSpecified && (lastElem.getParameterName() != null);
    int rangeLastValue = 0;
    int rangeLastParameterIndex = -1;
    // If true then a callable statement will be used.
    boolean useCallableStatement = pDef.getUseCallableStatement();

    // Extract the full parameter list from the FunctionDefinition.
    FunctionParameter[] params = pDef.getParameters();
    for (int i=0;i<params.length;i++) {
      FunctionParameter param = params[i];
      Class type = param.getType();
      String paramName = param.getParameter();
      // The int is boxed automatically. The lookups below cast the stored value to Integer.
      parameters.put(paramName, parameterTypes.size());
      parameterTypes.addElement(type);
    }

    // Use the SQL body of the function.
    if (pDef.getSql() != null) {
      ExtendedSqlStatement sql = parseSqlStatement(pRowmap,pDef.getSql());
      sqlStr = sql.getSqlText();
      dependentTableNames = sql.getTableNames();
      ExtendedSqlParameter[] sqlParamArray = sql.getParameters();
      for (int i=0;i<sqlParamArray.length;i++) {
        TemplateSQLParameter sqlParam = null;
	ExtendedSqlParameter elem = sqlParamArray[i];
	if (elem instanceof NumberedExtendedSqlParameter) {
          NumberedExtendedSqlParameter param = (NumberedExtendedSqlParameter)elem;
          sqlParam = new TemplateSQLParameter(param.getIndex(),param.getSqlType(),param.getPosition());
        }
	else if (elem instanceof NamedExtendedSqlParameter) {
          NamedExtendedSqlParameter param = (NamedExtendedSqlParameter)elem;
          Integer indexInt = (Integer)parameters.get(param.getName());
          // A named SQL parameter that matches no function parameter gets index -1.
          int index = (indexInt == null) ? -1 : indexInt.intValue();
          sqlParam = new TemplateSQLParameter(index,param.getSqlType(),param.getPosition());
	}
	sqlParameters.addElement(sqlParam);
      }
    }

    // If this function declares a return, pick up the information
    // about how to process the return.
    if (hasReturn) {
      // A function that returns rowmaps takes its element type from the rowmap, so no getters are
      // recorded for it.
      if (!returningRowmap) {
	// Record the declared return types and their getters.
	Class[] rettypes = retdecl.getReturnTypes();
	for (int i=0;i<rettypes.length;i++) {
  	  Class type = rettypes[i];
	  returnClasses.addElement(type);
	  returnGetters.addElement(ResultSetGetter.getGetter(type));
	}
      }

      // A range of values to return has been provided.
      if (hasRange) {
	if (rangeFirstIsParameter) {
	  String paramName = firstElem.getParameterName();
          Integer indexInt = (Integer)parameters.get(paramName);
          rangeFirstParameterIndex = (indexInt == null) ? -1 : indexInt.intValue();
	}
	else
	  rangeFirstValue = firstElem.getValue();

	// A high end that is absent or unlimited leaves the value at 0 and the index at -1.
	if (rangeLastSpecified && !rangeLastUnlimited) {
  	  if (rangeLastIsParameter) {
	    String paramName = lastElem.getParameterName();
            Integer indexInt = (Integer)parameters.get(paramName);
            rangeLastParameterIndex = (indexInt == null) ? -1 : indexInt.intValue();
	  }
	  else
  	    rangeLastValue = lastElem.getValue();
        }
      }
    }

    Class[] parameterTypesA = new Class[parameterTypes.size()];
    parameterTypes.copyInto(parameterTypesA);
    TemplateSQLParameter[] sqlParametersA = new TemplateSQLParameter[sqlParameters.size()];
    sqlParameters.copyInto(sqlParametersA);
    Class[] returnClassesA = new Class[returnClasses.size()];
    returnClasses.copyInto(returnClassesA);
    ResultSetGetter[] returnGettersA = new ResultSetGetter[returnGetters.size()];
    returnGetters.copyInto(returnGettersA);

    return new FunctionTemplate(name,
                                parameterTypesA,
                                sqlStr,
                                sqlParametersA,
                                dependentTableNames,
				query,
				hasReturn,
				returningRowmap,
				returnClassesA,
				returnGettersA,
                                hasRange,
                                rangeFirstIsParameter,
                                rangeFirstValue,
                                rangeFirstParameterIndex,
                                rangeLastSpecified,
                                rangeLastUnlimited,
                                rangeLastIsParameter,
                                rangeLastValue,
                                rangeLastParameterIndex,
                                useCallableStatement);
  }

  void createRelationshipTemplates()
    throws RelationalViewException
  {
    // Create relationships for all relational views.
    for (Enumeration e=mRelationalViews.keys();e.hasMoreElements();) {
      String rviewName = (String)e.nextElement();
      RelationalViewImpl rview = (RelationalViewImpl)mRelationalViews.get(rviewName);
      RowmapImpl rowmap = rview.getRowmapImpl();
      RelationshipTemplates relationships =
        createRelationshipTemplates(rowmap,rowmap.getRowmapDefinition());
      // The relationship templates are assigned to the RowmapImpl, not
      // the RelationalViewImpl.
      rowmap.setRelationships(relationships);
    }
  }

  RelationshipTemplates
  createRelationshipTemplates(RowmapImpl pRowmap,
                              RowmapDefinition pDef)
    throws RelationalViewException
  {
    RelationshipTemplates ret = new RelationshipTemplates();
    // Iterate over all RowmapRelationship objects in the definition.
    for (int i=0;i<pDef.getRelationships().length;i++) {
      RowmapRelationship relationshipDef = pDef.getRelationships()[i];
      RelationshipTemplate template =
        createRelationshipTemplate(pRowmap,relationshipDef);
      ret.addRelationship(template);
    }
    return ret;
  }

  RelationshipTemplate
  createRelationshipTemplate(RowmapImpl pRowmap,
                             RowmapRelationship pDef)
    throws RelationalViewException
  {
    Class beanClass = pRowmap.getBeanClass();
    String propertyName = pDef.getProperty();
    PropertyDescriptor writeDesc = getPropertyDescriptor(beanClass,propertyName);
    // A relationship property must be writable, because the related subview results are set on it.
    Method writeMethod = writeDesc.getWriteMethod();
    if (writeMethod == null) {
      RelationalViewException e = new RelationalViewException(
        ResourceUtils.getMsgResource("PropertyNotWritable",MY_RESOURCE_NAME,sResources,
        new String[]{propertyName,beanClass.toString()}));
      if (isLoggingError()) logError(e);
      throw e;
    }
    // The target view must already be created; createRelationshipTemplates runs after all views
    // and subviews exist.
    RelationalViewImpl rview = (RelationalViewImpl)getRelationalView(pDef.getRelationalView());
    SubviewTemplate subview = rview.getSubviewTemplate(pDef.getSubview());
    String[] paramdefs = pDef.getSubviewParameters();
    RelationshipTemplateParameter[] parameters =
      new RelationshipTemplateParameter[paramdefs.length];
    for (int i=0;i<paramdefs.length;i++) {
      String readProperty = paramdefs[i];
      PropertyDescriptor readDesc = getPropertyDescriptor(beanClass,readProperty);
      Method readMethod = readDesc.getReadMethod();
      if (readMethod == null) {
        RelationalViewException e = new RelationalViewException(
          ResourceUtils.getMsgResource("PropertyNotReadable",MY_RESOURCE_NAME,sResources,
          new String[]{readProperty,beanClass.toString()}));
        if (isLoggingError()) logError(e);
        throw e;
      }
      RowmapTableColumn column = null;
      RowmapTableColumn[] columns = pRowmap.getColumnsFromProperty(readProperty);
      // Each parameter is given the first column mapped to its property, or null when the property
      // has no column.
      if (columns != null && columns.length > 0)
        column = columns[0];
      parameters[i] = new RelationshipTemplateParameter(readProperty,readMethod,column);
    }
    boolean cascadesDelete = pDef.getCascadesDelete();
    boolean cascadesSelect = pDef.getCascadesSelect();
    return new RelationshipTemplate
      (propertyName,writeMethod,rview,subview,parameters,cascadesDelete,cascadesSelect);
  }

  /**
   * This returns the full set of CacheTemplate objects.
   */
  CacheTemplates createCacheTemplates()
  {
    CacheTemplates ret = new CacheTemplates();
    // Create cache templates for all relational views.
    for (Enumeration e=mRelationalViews.keys();e.hasMoreElements();) {
      String key = (String)e.nextElement();
      RelationalViewImpl rview = (RelationalViewImpl)mRelationalViews.get(key);
      createCacheTemplates(ret,rview);
    }
    return ret;
  }

  /**
   * This creates the set of CacheTemplate objects associated with a relational view.
   */
  void createCacheTemplates(CacheTemplates pTemplates, RelationalViewImpl pRelationalView)
  {
    RowmapImpl rowmap = pRelationalView.getRowmapImpl();
    int baseSize = getBaseSize(rowmap);
    SizeCalculator[] calculators = getSizeCalculators(rowmap);
    String[] dependentTables = rowmap.getTableNames();
    String rviewName = pRelationalView.getName();
    Class elementType = rowmap.getBeanClass();

      // Rowmap select all
    pTemplates.addCacheTemplate(
      new CacheTemplate(rviewName + ".select.all",
                        elementType,
                        dependentTables,
                        null,
			true,   // isArray
                        baseSize,
                        calculators,
			0,      // keyBaseSize
			null,   // keyCalculators
		        0));    // ResultType (array)

      // Rowmap select one
    pTemplates.addCacheTemplate(
      new CacheTemplate(rviewName + ".select.one",
                        elementType,
                        dependentTables,
                        null,
			false,  // isArray
                        baseSize,
                        calculators,
			0,      // keyBaseSize
			null,   // keyCalculators
		        1));    // ResultType (object)

      // Rowmap select range
    pTemplates.addCacheTemplate(
      new CacheTemplate(rviewName + ".select.range",
                        elementType,
                        dependentTables,
                        null,
			true,   // isArray
                        baseSize,
                        calculators,
			0,      // keyBaseSize
			null,   // keyCalculators
		        2));    // ResultType (range)

      // Rowmap select count
    pTemplates.addCacheTemplate(
      new CacheTemplate(rviewName + ".select.count",
                        elementType,
                        dependentTables,
                        null,
			false,  // isArray
                        4,      // baseSize (integer size of 4)
                        null,   // calculators
			0,      // keyBaseSize
			null,   // keyCalculators
		        0));    // ResultType

      // Rowmap select exists
    pTemplates.addCacheTemplate(
      new CacheTemplate(rviewName + ".select.exists",
                        elementType,
                        dependentTables,
                        null,
			false,  // isArray
                        4,      // baseSize (integer size of 4)
                        null,   // calculators
			0,      // keyBaseSize
			null,   // keyCalculators
		        0));   // ResultType

    createCacheTemplates(pTemplates,pRelationalView.getSubviews(),baseSize,elementType,calculators);
    createCacheTemplates(pTemplates,pRelationalView.getFunctions(),rviewName,baseSize,calculators);
  }

  /**
   * This creates the set of CacheTemplate objects for each nested level of query.
   */
  void createCacheTemplates(CacheTemplates pTemplates,
                            SubviewTemplates pSubviews,
                            int pBaseSize,
			    Class pElementType,
			    SizeCalculator[] pCalculators)
  {
    // Create cache templates for all subviews.
    for (Enumeration e=pSubviews.getSubviewNames();e.hasMoreElements();) {
      String subviewName = (String)e.nextElement();
      SubviewTemplate subview = pSubviews.getTemplate(subviewName);
      createCacheTemplates(pTemplates,subview,pBaseSize,pElementType,pCalculators);
    }
  }

  /**
   * This creates the sets of CacheTemplate objects for a single subview.
   */
  void createCacheTemplates(CacheTemplates pTemplates,
                            SubviewTemplate pSubview,
                            int pBaseSize,
			    Class pElementType,
			    SizeCalculator[] pCalculators)
  {
    // This will be set to the constraint properties if every parameter is a constraint.
    String[] keyProperties = null;
    SubviewTemplateConstraint[] constraints = pSubview.getConstraints();
    int numparams = (pSubview.getParameterTypes() == null)
                  ? 0
		  : pSubview.getParameterTypes().length;
    // Keyed caching is only possible when every parameter, in order, is bound by a constraint. The
    // array is indexed by each constraint's parameter index.
    if ((constraints != null) && numparams > 0) {
      // Set up a key structure to see if each parameter is a constraint,
      // in the right order.
      String[] keyPropertyArray = new String[numparams];
      for (int i=0;i<constraints.length;i++) {
        SubviewTemplateConstraint constraint = constraints[i];
	keyPropertyArray[constraint.getParamIndex()] = constraint.getPropertyName();
      }
      // Assume that each parameter is a constraint parameter, and then
      // prove otherwise.
      boolean argsAreConstraints = true;
      for (int i=0;i<keyPropertyArray.length;i++) {
        if (keyPropertyArray[i] == null) {
          argsAreConstraints = false;
	  break;
	}
      }
      if (argsAreConstraints)
        keyProperties = keyPropertyArray;
    }

    String rviewName = pSubview.getFullName();
    // Only use keyProperties for the object caches if there is no where clause
    // or order by clause specified in the subview.
    String[] objectKeyProperties =
      (pSubview.getWhereClause() == null &&
       pSubview.getOrderByClause() == null) ? keyProperties : null;
    // Only use keyProperties for the count caches if there is no where clause
    // specified in the subview.
    String[] countKeyProperties =
      (pSubview.getWhereClause() == null) ? keyProperties : null;
    String[] dependentTables = pSubview.getDependentTableNames();

    // Determine the base size of the key in bytes, not including the size of the elements.
    int keyBaseSize = 0;
    SizeCalculator[] keyCalculators = null;
    Class[] paramTypes = pSubview.getParameterTypes();
    if (paramTypes != null) {
      // The key is sized as 12 bytes of array overhead plus 4 per reference, with the contents
      // added by the calculators. For example, 3 parameters give 12 + 4*3 = 24 bytes.
      keyBaseSize = 12 + 4 * paramTypes.length;
      keyCalculators = new SizeCalculator[paramTypes.length];
      for (int i=0;i<paramTypes.length;i++)
        keyCalculators[i] = new ArrayElementSizeCalculator(i,paramTypes[i]);
    }

    pTemplates.addCacheTemplate(
      new CacheTemplate(rviewName + ".select.all",
                        pElementType,
                        dependentTables,
                        objectKeyProperties,
			true,   // isArray
                        pBaseSize,
			pCalculators,
			keyBaseSize,
			keyCalculators,
		        0));    // ResultType (array)

    pTemplates.addCacheTemplate(
      new CacheTemplate(rviewName + ".select.one",
                        pElementType,
                        dependentTables,
                        objectKeyProperties,
			false,  // isArray
                        pBaseSize,
			pCalculators,
			keyBaseSize,
			keyCalculators,
		        1));    // ResultType (object)

    pTemplates.addCacheTemplate(
      new CacheTemplate(rviewName + ".select.range",
                        pElementType,
                        dependentTables,
                        objectKeyProperties,
			true,   // isArray
                        pBaseSize,
			pCalculators,
			keyBaseSize,
			keyCalculators,
		        2));    // ResultType (range)


    pTemplates.addCacheTemplate(
      new CacheTemplate(rviewName + ".select.count",
                        pElementType,
                        dependentTables,
                        countKeyProperties,
			false,  // isArray
                        4,      // baseSize (integer size of 4 bytes)
                        null,   // calculators
			keyBaseSize,
			keyCalculators,
		        0));    // ResultType

    pTemplates.addCacheTemplate(
      new CacheTemplate(rviewName + ".select.exists",
                        pElementType,
                        dependentTables,
                        countKeyProperties,
			false,  // isArray
                        4,      // baseSize (integer size of 4 bytes)
                        null,   // calculators
			keyBaseSize,
			keyCalculators,
		        0));   // ResultType

    createCacheTemplates(pTemplates,pSubview.getSubviews(),pBaseSize,pElementType,pCalculators);
  }

  /**
   * This creates the set of CacheTemplate objects for the function templates associated with
   * a relational view.
   */
  void createCacheTemplates(CacheTemplates pTemplates,
                            FunctionTemplates pFunctions,
			    String pParentName,
                            int pBaseSize,
			    SizeCalculator[] pCalculators)
  {
    // Create cache templates for all query functions with a return.
    for (Enumeration e=pFunctions.getFunctionNames();e.hasMoreElements();) {
      String functionName = (String)e.nextElement();
      FunctionTemplate function = pFunctions.getFunction(functionName);
      if (function.isQuery() && function.getHasReturn())
        createCacheTemplates(pTemplates,function,pParentName,pBaseSize,pCalculators);
    }
  }

  /**
   * This creates the CacheTemplate object for a single function template.
   */
  void createCacheTemplates(CacheTemplates pTemplates,
                            FunctionTemplate pFunction,
			    String pParentName,
                            int pBaseSize,
			    SizeCalculator[] pCalculators)
  {
    int baseSize = pBaseSize;
    SizeCalculator[] calculators = pCalculators;
    boolean isArray = true;
    if (!pFunction.isReturningRowmap()) {
      Class[] returnClasses = pFunction.getReturnClasses();
      // A function that does not return rowmaps is sized as an array of its return values. For
      // example, 2 return columns give 12 + 4*2 = 20 bytes plus the element sizes.
      baseSize = 12 + 4 * returnClasses.length;
      calculators = new SizeCalculator[returnClasses.length];
      for (int i=0;i<returnClasses.length;i++)
        calculators[i] = new ArrayElementSizeCalculator(i,returnClasses[i]);
    }
    if (pFunction.getHasRange()) {
      // A range with no high end returns a single value rather than an array.
      if (!pFunction.isRangeLastUnlimited() && !pFunction.isRangeLastSpecified())
        isArray = false;
    }
    
    // Determine the base size of the key in bytes, not including the size of the elements.
    int keyBaseSize = 0;
    SizeCalculator[] keyCalculators = null;
    Class[] paramTypes = pFunction.getParameterTypes();
    if (paramTypes != null) {
      keyBaseSize = 12 + 4 * paramTypes.length;
      keyCalculators = new SizeCalculator[paramTypes.length];
      for (int i=0;i<paramTypes.length;i++)
        keyCalculators[i] = new ArrayElementSizeCalculator(i,paramTypes[i]);
    }

    // This name must match the one built in assignCachesToFunctionTemplates.
    String cacheName = pParentName + ".function." + pFunction.getName();
    String[] dependentTables = pFunction.getDependentTableNames();

    pTemplates.addCacheTemplate(
      new CacheTemplate(cacheName,
                        null,
                        dependentTables,
                        null,
			isArray,   // isArray
                        baseSize,
			calculators,
			keyBaseSize,
			keyCalculators,
		        0));    // ResultType
  }

  /**
   * This assigns Cache objects to all of the SubviewTemplate objects.
   */
  void assignCachesToSubviewTemplates()
  {
    // Assign caches for all relational views.
    for (Enumeration e=mRelationalViews.keys();e.hasMoreElements();) {
      String key = (String)e.nextElement();
      RelationalViewImpl rview = (RelationalViewImpl)mRelationalViews.get(key);
      assignCachesToSubviewTemplates(rview.getSubviews());
    }
  }

  /**
   * This assigns caches for a single level of subviews.
   */
  void assignCachesToSubviewTemplates(SubviewTemplates pSubviews)
  {
    for (Enumeration e=pSubviews.getSubviewNames();e.hasMoreElements();) {
      String subviewName = (String)e.nextElement();
      SubviewTemplate subview = pSubviews.getTemplate(subviewName);
      String fullName = subview.getFullName();
      subview.setAllCache(mCacheManager.getCache(fullName + ".select.all"));
      subview.setOneCache(mCacheManager.getCache(fullName + ".select.one"));
      subview.setRangeCache(mCacheManager.getCache(fullName + ".select.range"));
      subview.setCountCache(mCacheManager.getCache(fullName + ".select.count"));
      subview.setExistsCache(mCacheManager.getCache(fullName + ".select.exists"));
      assignCachesToSubviewTemplates(subview.getSubviews());
    }
  }

  void assignCachesToFunctionTemplates()
  {
    // Assign caches for all relational views.
    for (Enumeration e=mRelationalViews.keys();e.hasMoreElements();) {
      String key = (String)e.nextElement();
      RelationalViewImpl rview = (RelationalViewImpl)mRelationalViews.get(key);
      FunctionTemplates templates = rview.getFunctions();
      for (Enumeration functionEnum=templates.getFunctionNames();functionEnum.hasMoreElements();) {
        String functionName = (String)functionEnum.nextElement();
        FunctionTemplate function = templates.getFunction(functionName);
        // Only query functions with a return have caches; other functions keep a null cache.
        if (function.isQuery() && function.getHasReturn()) {
          // Create the cache name for this function.
          String cacheName = key + ".function." + functionName;
          Cache cache = getCacheManager().getCache(cacheName);
          function.setCache(cache);
        }
      }
    }
  }

  /**
   * This estimates the base size for a CacheEntry in the CacheManager
   * associated with a rowmap, which is equal to the sum of the field sizes
   * of all properties (non-primitive properties are
   * calculated on an entry-by-entry basis).  In addition, there
   * is a base size of 4 bytes.
   */
  int getBaseSize(RowmapImpl pRowmap)
  {
    int ret = 4;
    String[] propertyNames = pRowmap.getPropertyNames();
    // Iterate over all properties in this rowmap.
    for (int i=0;i<propertyNames.length;i++) {
      String propertyName = propertyNames[i];
      RowmapTableColumn[] columns = pRowmap.getColumnsFromProperty(propertyName);
      if (columns != null && columns.length > 0) {
        RowmapTableColumn column = columns[0];
        PropertyColumn pc = column.getPropertyColumn();
        Class propertyType = pc.getPropertyType();
        // Only the first column of each property is counted, so a property joined across several
        // tables is counted once.
        ret += ObjectSize.getFieldSize(propertyType);
      }
    }
    return ret;
  }

  /**
   * This creates an array of SizeCalculator objects used to calculate
   * the actual entry size of all non-primitive properties of a cache entry based
   * on this rowmap.
   */
  SizeCalculator[] getSizeCalculators(RowmapImpl pRowmap)
  {
    Vector ret = new Vector();
    String[] propertyNames = pRowmap.getPropertyNames();
    for (int i=0;i<propertyNames.length;i++) {
      String propertyName = propertyNames[i];
      RowmapTableColumn[] columns = pRowmap.getColumnsFromProperty(propertyName);
      if (columns != null && columns.length > 0) {
        RowmapTableColumn column = columns[0];
        PropertyColumn pc = column.getPropertyColumn();
        Class propertyType = pc.getPropertyType();
        // Primitive fields are covered by the fixed base size; only object-valued properties need
        // a size measured per entry.
        if (!propertyType.isPrimitive()) {
          SizeCalculator calc = new PropertySizeCalculator(propertyName,pc.getReadMethod(),propertyType);
          ret.addElement(calc);
        }
      }
    }
    SizeCalculator[] retA = new SizeCalculator[ret.size()];
    ret.copyInto(retA);
    return retA;
  }

  PropertyDescriptor getPropertyDescriptor(Class pBeanClass, String pPropertyName)
    throws RelationalViewException
  {
    try {
      BeanInfo bi = BeanUtils.getBeanInfo(pBeanClass);
      PropertyDescriptor[] pds = bi.getPropertyDescriptors();
      for (int i=0;i<pds.length;i++) {
        PropertyDescriptor pd = pds[i];
        // This is an exact, case-sensitive match against the bean introspection names. A missing
        // property gives NoSuchProperty.
        if (pd.getName().equals(pPropertyName)) {
          return pd;
        }
      }
      RelationalViewException e = new RelationalViewException(
        ResourceUtils.getMsgResource("NoSuchProperty",MY_RESOURCE_NAME,sResources,
        new String[]{pPropertyName,pBeanClass.toString()}));
      if (isLoggingError()) logError(e);
      throw e;
    }
    catch (IntrospectionException exc) {
      RelationalViewException e = new RelationalViewException(exc.toString());
      if (isLoggingError()) logError(e);
      throw e;
    }
  }

  /**
   * This method determines the set of caches which are invalidated by an update,
   * insert, or delete for each RelationalView, RowmapImpl, FunctionTemplate, and
   * SubviewTemplate in this relational view system.  When done, each of these
   * objects has a CacheInvalidations object associated with it listing all
   * of the caches which would be affected by an update, insert, or delete done
   * using these RelationalView, RowmapImpl, FunctionTemplate, or SubviewTemplate
   * objects.
   */
  void determineInvalidationDependencies()
  {
    // Construct a mapping from a table name to a set of all Cache objects
    // which are affected by changes to the table.
    Dictionary tableToCache = determineTableToCacheMapping();
    
    // Iterate over all RelationalView objects
    for (Enumeration e=mRelationalViews.keys();e.hasMoreElements();) {
      String rviewName = (String)e.nextElement();
      RelationalViewImpl rview = (RelationalViewImpl)mRelationalViews.get(rviewName);
      RowmapImpl rowmap = rview.getRowmapImpl();

      // This is the set of caches affected by a change to this RelationalView
      CacheInvalidations rviewInvalidations = new CacheInvalidations();
     
      // Iterate over all tables in this RelationalView.
      String[] tableNames = rowmap.getTableNames();
      for (int i=0;i<tableNames.length;i++) {
        String tableName = tableNames[i];
	// Get all caches affected by changes to this table.
        Vector caches = (Vector)tableToCache.get(tableName);
	if (caches != null) {
	  for (int j=0;j<caches.size();j++) {
	    Cache cache = (Cache)caches.elementAt(j);
	    CacheTemplate template = cache.getTemplate();
	    // Add this cache to the rviewInvalidations (this
	    // RelationalView) if it is not already there.
	    if (!rviewInvalidations.containsCache(cache))
	      rviewInvalidations.addInvalidation(new CacheInvalidation(cache,template.getElementType(),template.getKeyProperties()));
	  }
	}
      }

      // Assign the invalidations to the RelationalView and its RowmapImpl.
      rview.setAffectedCaches(rviewInvalidations);

      // The view and its rowmap share the same invalidation set.
      rowmap.setAffectedCaches(rviewInvalidations);

      // Now that the full dependency set has been computed, determine
      // which caches are affected by inserts.
      determineInsertCacheDependencies(rview);

      // Assign the cache invalidations to the FunctionTemplate objects, which
      // is necessary only for update functions.
      FunctionTemplates functionTemplates = rview.getFunctions();
      for (Enumeration fnames=functionTemplates.getFunctionNames();fnames.hasMoreElements();) {
        String functionName = (String)fnames.nextElement();
        FunctionTemplate function = functionTemplates.getFunction(functionName);
        // Only update functions get invalidation sets, because query functions do not change
        // tables.
        if (!function.isQuery()) {
	  CacheInvalidations functionInvalidations = new CacheInvalidations();
          String[] functionTableNames = function.getDependentTableNames();
	  for (int i=0;i<functionTableNames.length;i++) {
	    String tableName = functionTableNames[i];
	    Vector caches = (Vector)tableToCache.get(tableName);
            if (caches != null) {
	      for (int j=0;j<caches.size();j++) {
	        Cache cache = (Cache)caches.elementAt(j);
		CacheTemplate template = cache.getTemplate();
	        // Add this cache to the functionInvalidations (this
	        // FunctionTemplate) if it is not already there.
	        if (!functionInvalidations.containsCache(cache))
	          functionInvalidations.addInvalidation(new CacheInvalidation(cache,template.getElementType(),template.getKeyProperties()));
	      }
	    }
	  }
	  function.setAffectedCaches(functionInvalidations);
	}
      }

      // Recursively process all SubviewTemplate objects.
      determineInvalidationDependencies(rowmap,rview.getSubviews(),rviewInvalidations);
    }
  }

  /**
   * This is called after a relational view's complete set of table dependencies has
   * been determined.
   * This method splits the affected caches into those that are invalidated in full on
   * an insert and those that can be invalidated by key, and computes for each keyed
   * cache which insert parameters supply its key properties.
   */
  void determineInsertCacheDependencies(RelationalViewImpl pRview)
  {
    // If no caches are affected, there is nothing to do.
    CacheInvalidations affectedCaches = pRview.getAffectedCaches();
    // When no cache depends on the view's tables, the full and keyed invalidation properties are
    // left unset.
    if (affectedCaches == null || affectedCaches.getInvalidationCount() < 1)
      return;
    RowmapImpl rowmap = pRview.getRowmapImpl();
    // Caches which are invalidated in full on an insert.
    CacheInvalidations fullTableInvalidations = new CacheInvalidations();
    // Caches which are invalidated by key on an insert.
    CacheInvalidations keyedInvalidations = new CacheInvalidations();
    // One int[] per keyed invalidation, mapping each key property to
    // the index of the insert parameter which supplies it.
    Vector keyIndices = new Vector();
    for (int i=0;i<affectedCaches.getInvalidationCount();i++) {
      CacheInvalidation invalidation = affectedCaches.getInvalidation(i);
      String[] keyPropertyNames = invalidation.getKeyPropertyNames();
      // A cache is invalidated in full if it holds a different element type than
      // the rowmap, has no key properties, or has key properties which are not
      // properties of the rowmap.
      if (invalidation.getElementType() != rowmap.getBeanClass() ||
          keyPropertyNames == null ||
	  keyPropertyNames.length < 1 ||
	  !propertyNamesAreInRowmap(keyPropertyNames,rowmap)) {
        fullTableInvalidations.addInvalidation(invalidation);
      }
      else {
        keyedInvalidations.addInvalidation(invalidation);
	// This array is filled in below.
	keyIndices.addElement(new int[keyPropertyNames.length]);
      }
    }
    // Parameters are counted across tables in table order and column order. This must match the
    // order in which the insert statement binds values, or the key indexes point at the wrong
    // values.
    int paramNum = 0;
    // Walk over the insertable columns in parameter order, recording the
    // parameter index of each key property.
    RowmapTables tables = rowmap.getTables();
    for (int tableNum=0;tableNum<tables.getTableCount();tableNum++) {
      RowmapTableEntry table = tables.getTable(tableNum);
      // We only care about tables which are affected by an insert.
      if (table.getHasInsertableProperty()) {
        RowmapTableColumn[] columns = table.getColumns();
        for (int colNum=0;colNum<columns.length;colNum++) {
	  RowmapTableColumn column = columns[colNum];
	  // Columns that are not inserted, or that have custom insert SQL, take no bound parameter and
	  // so do not advance the count.
	  if (!column.isNoInsert() && column.getInsertSQL() == null) {
	    String propertyName = column.getPropertyColumn().getPropertyName();
	    for (int i=0;i<keyedInvalidations.getInvalidationCount();i++) {
	      int[] keyIndexA = (int[])keyIndices.elementAt(i);
	      CacheInvalidation invalidation = keyedInvalidations.getInvalidation(i);
              String[] keyPropertyNames = invalidation.getKeyPropertyNames();
              for (int j=0;j<keyPropertyNames.length;j++) {
	        if (propertyName.equals(keyPropertyNames[j]))
	          keyIndexA[j] = paramNum;
	      }
	    }
	    paramNum++;
	  }
        }
      }
    }

    // Assign our results to properties of the pRview RelationalViewImpl object.
    pRview.setFullInvalidations(fullTableInvalidations);
    pRview.setKeyedInvalidations(keyedInvalidations);
    pRview.setKeyIndices(keyIndices);
  }

  /**
   * This returns whether all property names have columns
   * in pRowmap.
   */
  boolean propertyNamesAreInRowmap(String[] pPropertyNames, RowmapImpl pRowmap)
  {
    for (int i=0;i<pPropertyNames.length;i++) {
      RowmapTableColumn[] columns = pRowmap.getColumnsFromProperty(pPropertyNames[i]);
      if (columns == null || columns.length < 1) return false;
    }
    return true;
  }
  
  /**
   * This determines the set of caches which are invalidated by an update,
   * insert, or delete for each SubviewTemplate object and
   * all nested SubviewTemplate objects in this rowmap.
   * When done, each of these SubviewTemplate objects has a CacheInvalidations
   * object associated with it listing all of the caches from entries
   * of pInvalidations which would be affected by an update, insert, or
   * delete done using this SubviewTemplate object.
   */
  void determineInvalidationDependencies(RowmapImpl pRowmap, SubviewTemplates pSubviews,
                                         CacheInvalidations pInvalidations)
  {
    // Iterate over all SubviewTemplate.
    for (Enumeration e=pSubviews.getSubviewNames();e.hasMoreElements();) {
      String subviewName = (String)e.nextElement();
      SubviewTemplate subview = pSubviews.getTemplate(subviewName);
      determineInvalidationDependencies(pRowmap,subview,pInvalidations);
    }
  }

  /**
   * This determines the set of caches which are invalidated by an update,
   * insert, or delete for a single SubviewTemplate object and
   * all nested SubviewTemplate objects in this rowmap.
   * When done, this SubviewTemplate has a CacheInvalidations
   * object associated with it listing all of the caches from entries
   * of pInvalidations which would be affected by an update, insert, or
   * delete done using this SubviewTemplate object.
   */
  void determineInvalidationDependencies(RowmapImpl pRowmap, SubviewTemplate pSubview,
                                         CacheInvalidations pInvalidations)
  {
    CacheInvalidations invalidations = new CacheInvalidations();
    // Iterate over all dependencies in the RelationalViewImpl for which this rowmap,
    // and therefore this subview, will cause cache entries in those caches to have
    // to be modified.
    for (int i=0;i<pInvalidations.getInvalidationCount();i++) {
      CacheInvalidation invalidation = pInvalidations.getInvalidation(i);
      Cache cache = invalidation.getCache();
      CacheTemplate template = cache.getTemplate();
      int[] keyIndices = null;
      String[] templateKeyProperties = template.getKeyProperties();
      SubviewTemplateConstraint[] constraints = pSubview.getConstraints();
      // This subview can affect specific rows in this cache only if the subview
      // has no where clause, has constraints for all key properties of the cache,
      // and the cache holds the rowmap's bean type.
      if (templateKeyProperties != null && templateKeyProperties.length > 0 &&
                          pSubview.getWhereClause() == null &&
                          constraints != null && constraints.length > 0 &&
			  pRowmap.getBeanClass() == template.getElementType()) {
        // This determines if there is a constraint for each of the key properties.
	SubviewTemplateConstraint[] mappedKeys =
	  new SubviewTemplateConstraint[templateKeyProperties.length];
	boolean notSubset = false;
	for (int j=0;j<templateKeyProperties.length;j++) {
          // Each cache key property needs a matching constraint in this subview; one missing
          // property sends the whole cache to full invalidation.
          mappedKeys[j] = findConstraintFromProperty(templateKeyProperties[j],constraints);
          if (mappedKeys[j] == null) {
	    notSubset = true;
	    break;
	  }
	}
	// Key indices are recorded only if every key property has a constraint.
	if (!notSubset) {
          keyIndices = new int[mappedKeys.length];
	  for (int j=0;j<mappedKeys.length;j++)
            keyIndices[j] = mappedKeys[j].getParamIndex();
	}
      }
      // A null keyIndices means the cache is invalidated in full for this subview.
      invalidations.addInvalidation(new CacheInvalidation(cache,template.getElementType(),template.getKeyProperties(),keyIndices));
    }
    // Register these invalidations.
    pSubview.setAffectedCaches(invalidations);
    // Handle all nested SubviewTemplates.
    if (pSubview.getSubviews() != null)
      determineInvalidationDependencies(pRowmap,pSubview.getSubviews(),pInvalidations);
  }

  /**
   * This searches pConstraints to see if one of them is a constraint on pPropertyName, in
   * which case it is returned, and null is returned otherwise.
   */
  SubviewTemplateConstraint findConstraintFromProperty(String pPropertyName,
                                                       SubviewTemplateConstraint[] pConstraints)
  {
    for (int i=0;i<pConstraints.length;i++) {
      SubviewTemplateConstraint constraint = pConstraints[i];
      if (constraint.getPropertyName().equals(pPropertyName))
        return constraint;
    }
    return null;
  }

  Dictionary determineTableToCacheMapping()
  {
    Dictionary ret = new Hashtable();
    CacheTemplates templates = mCacheManager.getTemplates();
    for (int i=0;i<templates.getCacheCount();i++) {
      CacheTemplate template = templates.getCacheTemplate(i);
      String cacheName = template.getName();
      Cache cache = mCacheManager.getCache(cacheName);
      String[] dependentTables = template.getDependentTables();
      if (dependentTables != null) {
        for (int j=0;j<dependentTables.length;j++) {
          String tableName = dependentTables[j];
          Vector v = (Vector)ret.get(tableName);
          if (v == null) {
            v = new Vector();
            ret.put(tableName,v);
          }
	  // A cache appears once per table even when it lists that table more than once.
	  if (!v.contains(cache))
            v.addElement(cache);
        }
      }
    }
    return ret;
  }

  void printInvalidationDependencies(PrintStream pOut)
  {
    pOut.print("invalidationDependencies[");
    for (Enumeration e=mRelationalViews.keys();e.hasMoreElements();) {
      String rviewName = (String)e.nextElement();
      RelationalViewImpl rview = (RelationalViewImpl)mRelationalViews.get(rviewName);
      printInvalidationDependencies(pOut,rview);
    }
    pOut.print("]");
    pOut.println();
  }

  void printInvalidationDependencies(PrintStream pOut,RelationalViewImpl pRview)
  {
    pOut.print(",RelationalView(name: " + pRview.getName());
    pOut.print("  dependencies: " + pRview.getAffectedCaches());

    pOut.print(",functions: ");
    printInvalidationDependencies(pOut,pRview.getFunctions());

    pOut.print(",subviews: ");
    printInvalidationDependencies(pOut,pRview.getSubviews());
    pOut.print(")");
  }

  void printInvalidationDependencies(PrintStream pOut,FunctionTemplates pFunctions)
  {
    if (pFunctions == null) return;
    pOut.print("Functions[");
    for (Enumeration e=pFunctions.getFunctionNames();e.hasMoreElements();) {
      String functionName = (String)e.nextElement();
      FunctionTemplate function = pFunctions.getFunction(functionName);
      pOut.print(",function(name: "+ functionName);
      pOut.print("  dependencies: " + function.getAffectedCaches());
      pOut.print(")");
    }
    pOut.print("]");
  }

  void printInvalidationDependencies(PrintStream pOut,SubviewTemplates pSubviews)
  {
    if (pSubviews == null) return;
    pOut.print("Subviews[");
    for (Enumeration e=pSubviews.getSubviewNames();e.hasMoreElements();) {
      String subviewName = (String)e.nextElement();
      SubviewTemplate subview = pSubviews.getTemplate(subviewName);
      pOut.print(",subview(name: " + subviewName);
      pOut.print("  dependencies: " + subview.getAffectedCaches());
      pOut.print(",subviews: ");
      printInvalidationDependencies(pOut,subview.getSubviews());
      pOut.print(")");
    }
    pOut.print("]");
  }

  /**
   * This determines the UniqueSubviewCacher objects for every cacheable
   * subview which is cacheable based on a unique member.
   */
  void determineUniqueSubviewCaches()
  {
    for (Enumeration e=mRelationalViews.keys();e.hasMoreElements();) {
      String rviewName = (String)e.nextElement();
      RelationalViewImpl rview = (RelationalViewImpl)mRelationalViews.get(rviewName);
      RowmapImpl rowmap = rview.getRowmapImpl();
      determineUniqueSubviewCaches(rowmap,rview.getSubviews());
    }
  }

  /**
   * This determines the UniqueSubviewCacher objects for every unique
   * subview referenced in pSubviews.
   */
  void determineUniqueSubviewCaches(RowmapImpl pRowmap, SubviewTemplates pSubviews)
  {
    for (Enumeration e=pSubviews.getSubviewNames();e.hasMoreElements();) {
      String subviewName = (String)e.nextElement();
      SubviewTemplate subview = pSubviews.getTemplate(subviewName);
      if (subview.isUnique())
        determineUniqueSubviewCache(pRowmap,subview);
    } 
  }

  /**
   * This creates the UniqueSubviewCacher for pSubview and adds it to the rowmap.
   */
  void determineUniqueSubviewCache(RowmapImpl pRowmap, SubviewTemplate pSubview)
  {
    String cacheName = pSubview.getFullName() + ".select.all";
    Cache cache = mCacheManager.getCache(cacheName);
    SubviewTemplateConstraint[] constraints = pSubview.getConstraints();
    // Entries stay null for constraint properties that have no column.
    PropertyColumn[] pcs = new PropertyColumn[constraints.length];
    for (int i=0;i<constraints.length;i++) {
      String propertyName = constraints[i].getPropertyName();
      RowmapTableColumn[] columns = pRowmap.getColumnsFromProperty(propertyName);
      if (columns != null && columns.length >= 1) {
        RowmapTableColumn column = columns[0];
	pcs[i] = column.getPropertyColumn();
      }
    }
    UniqueSubviewCacher cacher = new UniqueSubviewCacher(cache,pcs);
    pRowmap.getUniqueSubviewCachers().addCacher(cacher);
  }

  void createResultSetProcessors(DefinitionFile pFile)
    throws RelationalViewException
  {
    for (int i=0;i<pFile.getResultSetProcessorDefinitions().length;i++) {
      ResultSetProcessorDefinition rd = pFile.getResultSetProcessorDefinitions()[i];
      // Definitions without a name are skipped.
      if (rd.getName() != null) {
        ResultSetProcessorImpl ri = createResultSetProcessor(rd);
        mResultSetProcessors.put(rd.getName(),ri);
      }
    }
  }

  ResultSetProcessorImpl createResultSetProcessor (ResultSetProcessorDefinition pDef)
    throws RelationalViewException
  {
    // Read the column definitions
    // This is a Class object, either from the ResultSetProcessorDefinition or
    // a generated class.
    Class beanClass = (pDef.getGenerateClass())
                    ? DefinitionFileHandler.generateResultSetProcessorClass(pDef)
                    : pDef.getBeanClass();
    PropertyColumn[] propertyColumns = new PropertyColumn[pDef.getProperties().length];
    for (int i=0;i<pDef.getProperties().length;i++) {
      ResultSetProperty pca = pDef.getProperties()[i];
      // A null property definition leaves a null PropertyColumn at that position.
      if (pca != null)
        propertyColumns[i] = new PropertyColumn(getPutter(),beanClass,pca.getProperty(),pca.getJdbcType());
    }
    // The switch column and switch case.
    int switchColumnIndex = -1;
    SwitchColumn switchColumn = null;
    ResultSetSwitch ss = pDef.getSwitch();
    if (ss != null) {
      String switchProperty = ss.getProperty();
      for (int i=0;i<propertyColumns.length;i++) {
        PropertyColumn pc = propertyColumns[i];
	if (pc != null && pc.getPropertyName().equals(switchProperty)) {
	  switchColumnIndex = i;
	  break;
	}
      }
      // When the switch property matches no column, the switch column is still built but the index
      // stays -1.
      switchColumn = new SwitchColumn(getPutter(),beanClass,false);
      for (int i=0;i<ss.getCases().length;i++) {
        SwitchCase scs = ss.getCases()[i];
	switchColumn.addSwitchCase(scs.getCaseValue(),scs.getCaseClass());
      }
    }

    return new ResultSetProcessorImpl(this,beanClass,propertyColumns,switchColumnIndex,switchColumn);
  }

  /**
   * This method is called on SQL statements for the custom SQL
   * statements feature of this rowmap.
   */
  ExtendedSqlStatement parseSqlStatement(RowmapImpl pRowmap, String pSQL)
    throws RelationalViewException
  {
    // Copy the characters of pSQL into a byte buffer.
    byte[] buf = new byte[pSQL.length()];
    // This keeps only the low eight bits of each character.
    pSQL.getBytes(0,buf.length,buf,0);
    ByteArrayInputStream bin = new ByteArrayInputStream(buf);
    ExtendedSqlParser parser = new ExtendedSqlParser(bin);
    try {
      ParsedStatement stmt = parser.ParsedStatement();
      return translateSqlStatement(pRowmap,stmt,pSQL);
    }
    catch (ParseException exc) {
      RelationalViewException e = new RelationalViewException(
        ResourceUtils.getMsgResource("CantParseSQLStatement",MY_RESOURCE_NAME,sResources,
        new String[] {pSQL})
	+ ": " + exc);
      if (isLoggingError()) logError(e);
      throw e;
    }
  }

  /**
   * This method takes the output of the extended SQL parser
   * and converts it to the SQL query with the
   * specific substitutions for the RDBMS.
   */
  ExtendedSqlStatement translateSqlStatement(RowmapImpl pRowmap, ParsedStatement pStatement, String pSQL)
    throws RelationalViewException
  {
    String text = pStatement.getText();
    int ix = 0;
    StringBuffer outtext = new StringBuffer();
    Vector parameters = new Vector();
    Vector properties = new Vector();
    Vector tableNames = new Vector();

    // Process the substitutions
    for (int i=0;i<pStatement.getSubstitutionCount();i++) {
      SqlSubstitution sub = pStatement.getSubstitution(i);
      // Copy the plain text up to the substitution
      if (sub.getPosition() > ix) {
        outtext.append(text.substring(ix,sub.getPosition()));
        ix = sub.getPosition();
      }

      if (sub instanceof NamedParameterSubstitution) {
        NamedParameterSubstitution tsub = (NamedParameterSubstitution)sub;
        SqlType sqlType = null;
	if (tsub.getSqlTypeSpecified()) {
          sqlType = new SqlType(tsub.getSqlType());
	}
	String name = tsub.getParameterName();
        // The recorded position is the offset in the output text where the '?' goes, and subview
        // merging shifts it.
        parameters.addElement(new NamedExtendedSqlParameter(name,sqlType,outtext.length()));
	outtext.append("?");
      }
      else if (sub instanceof NumericParameterSubstitution) {
        NumericParameterSubstitution tsub = (NumericParameterSubstitution)sub;
        SqlType sqlType = null;
	if (tsub.getSqlTypeSpecified()) {
          sqlType = new SqlType(tsub.getSqlType());
	}
	int index = tsub.getParameterIndex();
        parameters.addElement(new NumberedExtendedSqlParameter(index,sqlType,outtext.length()));
	outtext.append("?");
      }
      else if (sub instanceof ColumnSubstitution) {
	ColumnSubstitution tsub = (ColumnSubstitution)sub;

	// First get the appropriate RowmapImpl object
        String rviewName = tsub.getRelationalViewName();
	RowmapImpl rowmap = pRowmap;
	// The view name "this" refers to the rowmap that the statement belongs to; any other name must
	// be a view that already exists.
	if (!rviewName.equals("this")) {
	  RelationalViewImpl rview = (RelationalViewImpl)getRelationalView(rviewName);
	  if (rview == null) {
            RelationalViewException e = new RelationalViewException(
                ResourceUtils.getMsgResource("NoSuchRviewInSQLStatement",
                MY_RESOURCE_NAME, sResources,
                new String[] {rviewName,pSQL}));
            if (isLoggingError()) logError(e);
            throw e;
	  }
	  rowmap = (RowmapImpl)rview.getRowmap();
	}

        String propertyName = tsub.getPropertyName();
	RowmapTableColumn column = rowmap.getColumnFromDeclaredProperty(propertyName);
        if (column == null) {
          RelationalViewException e = new RelationalViewException(
                ResourceUtils.getMsgResource("NoSuchPropertyInRview",
                MY_RESOURCE_NAME, sResources,
                new String[] {propertyName,rviewName,pSQL}));
          if (isLoggingError()) logError(e);
          throw e;
        }
	outtext.append(column.getSelectColumnName());
	String tableName = column.getRowmapTable().getTableName();
	if (!tableNames.contains(tableName))
	  tableNames.addElement(tableName);
	// We only need to keep track of properties of the local rowmap.
	if (rowmap == pRowmap && !properties.contains(propertyName))
	  properties.addElement(propertyName);
      }
      else if (sub instanceof ColumnsSubstitution) {
	ColumnsSubstitution tsub = (ColumnsSubstitution)sub;

	// First get the appropriate RowmapImpl object
        String rviewName = tsub.getRelationalViewName();
	RowmapImpl rowmap = pRowmap;
	if (!rviewName.equals("this")) {
	  RelationalViewImpl rview = (RelationalViewImpl)getRelationalView(rviewName);
	  if (rview == null) {
            RelationalViewException e = new RelationalViewException(
                ResourceUtils.getMsgResource("NoSuchRviewInSQLStatement",
                MY_RESOURCE_NAME, sResources,
                new String[] {rviewName,pSQL}));
            if (isLoggingError()) logError(e);
            throw e;
	  }
	  rowmap = (RowmapImpl)rview.getRowmap();
	}

	RowmapTableColumn[] columns = rowmap.getSelectTableColumns();
	outtext.append(rowmap.getSelectColumns());
	for (int j=0;j<rowmap.getTableNames().length;j++) {
	  String tableName = rowmap.getTableNames()[j];
	  if (!tableNames.contains(tableName))
	    tableNames.addElement(tableName);
	}
	// We only need to keep track of properties of the local rowmap.
        if (rowmap == pRowmap) {
          for (int j=0;j<columns.length;j++) {
	    RowmapTableColumn column = columns[j];
	    String propertyName = column.getPropertyColumn().getPropertyName();
	    if (!properties.contains(propertyName))
	      properties.addElement(propertyName);
          }
	}
      }
      else if (sub instanceof TablesSubstitution) {
	TablesSubstitution tsub = (TablesSubstitution)sub;

	// First get the appropriate RowmapImpl object
        String rviewName = tsub.getRelationalViewName();
	RowmapImpl rowmap = pRowmap;
	if (!rviewName.equals("this")) {
	  RelationalViewImpl rview = (RelationalViewImpl)getRelationalView(rviewName);
	  if (rview == null) {
            RelationalViewException e = new RelationalViewException(
                ResourceUtils.getMsgResource("NoSuchRviewInSQLStatement",
                MY_RESOURCE_NAME, sResources,
                new String[] {rviewName,pSQL}));
            if (isLoggingError()) logError(e);
            throw e;
	  }
	  rowmap = (RowmapImpl)rview.getRowmap();
	}

	outtext.append(rowmap.getSelectTables());
	for (int j=0;j<rowmap.getTableNames().length;j++) {
	  String tableName = rowmap.getTableNames()[j];
	  if (!tableNames.contains(tableName))
	    tableNames.addElement(tableName);
	}
      }
    }

    // The text after the last substitution is copied as is.
    if (text.length() >= ix) {
      // Output the rest of the characters if there are any.
      outtext.append(text.substring(ix,text.length()));
    }

    String[] propertiesArray = new String[properties.size()];
    properties.copyInto(propertiesArray);
    String[] tableNamesArray = new String[tableNames.size()];
    tableNames.copyInto(tableNamesArray);
    ExtendedSqlParameter[] parametersArray = new ExtendedSqlParameter[parameters.size()];
    parameters.copyInto(parametersArray);

    return new ExtendedSqlStatement(outtext.toString(),propertiesArray,tableNamesArray,parametersArray);
  }

  //-------------------------------------
  /**
   * This method returns a Rowmap object with the given name.
   * @param pRowmapName the name of the rowmap retrieved.
   * @returns the Rowmap with the given name.
   */
  public Rowmap getRowmap(String pRowmapName)
  {
    return (Rowmap)mRowmaps.get(pRowmapName);
  }

  //-------------------------------------
  /**
   * This gets the whole internal definition
   * file that was parsed to create this
   * relational view.
   */
  public DefinitionFile getDefinitionFile() {
    return mDefinitionFile;
  }
  
  
  //-------------------------------------
  /**
   * This method returns a RelationalView object with the given name.
   * @param pRelationalViewName the name of the relational view retrieved.
   * @returns the RelationalView with the given name.
   */
  public RelationalView getRelationalView(String pRelationalViewName)
  {
    return (RelationalView)mRelationalViews.get(pRelationalViewName);
  }

  /**
   * This method returns a ResultSetProcessor object with the given name.
   * @param pResultSetProcessorName the name of the result set processor retrieved.
   * @returns the ResultSetProcessor with the given name.
   */
  public ResultSetProcessor getResultSetProcessor(String pResultSetProcessorName)
  {
    return (ResultSetProcessor)mResultSetProcessors.get(pResultSetProcessorName);
  }

  /**
   * This returns a CacheInfo object which can be used to debug the
   * status of this relational view system's caches.
   */
  public CacheInfo getCacheInfo()
  {
    // Only create a single copy of the CacheInfo, as is created
    // in the initialize() method.
    synchronized(this) {
      // This is created lazily under the instance lock, so concurrent first calls share one
      // object.
      if (mCacheInfo == null)
        mCacheInfo = new CacheInfoImpl(mCacheManager);
    }
    return mCacheInfo;
  }

  CacheInfoImpl mCacheInfo;

  /**
   * Invalidates all caches.
   */
  public void invalidateAllCaches()
  {
    if (mCacheManager != null)
      mCacheManager.invalidateAllCaches();
  }

  /**
   * This invalidates the caches associated with a table.
   *
   * @param pTableName the name of the table to have its caches cleared.
   */
  public void invalidateCachesByTableName(String pTableName)
  {
    mCacheManager.invalidateCachesByTableName(pTableName);
  }

  /**
   * This invalidates the given cache.
   *
   * @param pCacheName the name of the cache to be invalidated.
   */
  public void invalidateCache(String pCacheName){
    mCacheManager.invalidateCache(pCacheName);
  }

  /** 
   * This invalidates a cache entry based on the cache and keys of that entry.
   */
  public void invalidateCacheEntry(String pCacheName, Object[] pKey)
  {
    mCacheManager.invalidateCacheEntry(pCacheName,pKey);
  }
  
  /** 
   * This invalidates cache entries based on the cache and keys of the entries.
   */
  public void invalidateCacheEntries(String pCacheName, Object[][] pKeys)
  {
    mCacheManager.invalidateCacheEntries(pCacheName,pKeys);
  }

  CacheInvalidators getOrCreateInvalidators()
  {
    // Without a DataSource, a null transaction manager is passed to select the non-JTA
    // invalidators.
    return CacheInvalidators.getOrCreateInvalidators(mUseDataSource?mTransactionManager:null);
  }

  CacheInvalidators getInvalidators(Transaction pTransaction)
  {
    return CacheInvalidators.getInvalidators (pTransaction);
  }

  CacheInvalidators getInvalidators()
  {
    return CacheInvalidators.getInvalidators(mUseDataSource?mTransactionManager:null);
  }

  void removeInvalidators(Transaction pTransaction)
  {
    CacheInvalidators.removeInvalidators(pTransaction);
  }

  void removeInvalidators()
  {
    CacheInvalidators.removeInvalidators(mUseDataSource?mTransactionManager:null);
  }
  
  void commitCacheInvalidations(Transaction pTransaction) {
    CacheInvalidators invalidators = getInvalidators(pTransaction);
    if (invalidators != null) {
      mCacheManager.performInvalidations(invalidators);
      removeInvalidators(pTransaction);
    }
  }

  void commitCacheInvalidations() {
    CacheInvalidators invalidators = getInvalidators();
    if (invalidators != null) {
      mCacheManager.performInvalidations(invalidators);
      removeInvalidators();
    }
  }

  void rollbackCacheInvalidations() {
    removeInvalidators();
  }

  /**
   * This commits the current transaction, if there is one.
   */
  public void commit()
    throws SQLException
  {
    if (mUseDataSource) {
      if (mTransactionManager != null) {
        try {
          // A transaction is committed here only if this manager began it; transactions begun
          // elsewhere are left to their owner.
          if (getTransaction() != null) {
            getTransactionManager().commit();
	    setTransaction(null);
          }
        }
        catch (RollbackException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
        catch (HeuristicMixedException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
        catch (HeuristicRollbackException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
        catch (SecurityException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
        catch (IllegalStateException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
        catch (SystemException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
      }
    }
    else {
      atg.transaction.Transaction t =
  atg.transaction.Transaction.current();
      if (t != null) {
        try {
    t.commit();
        }
        catch (SQLTransactionRolledbackException exc) {
    // A SQL failure during the resource commit is rethrown as the original SQLException rather
    // than the rollback wrapper.
    throw exc.getSQLException();
        }
        catch (RollbackException exc) {
    if (isLoggingError()) logError(exc);
    throw new SQLException(exc.toString());
        }
        catch (IllegalStateException exc) {
    if (isLoggingError()) logError(exc);
    throw new SQLException(exc.toString());
        }
      }
    }
  }

  static class SQLTransactionRolledbackException
    extends javax.transaction.RollbackException
  {
    private static final long serialVersionUID = 7486047359787592585L;
    SQLException mSQLException;
    public SQLException getSQLException() { return mSQLException; }
    public SQLTransactionRolledbackException(SQLException pSQLException)
    {
      super(pSQLException.toString());
      mSQLException = pSQLException;
    }
  }

  static class TransactionResourceImpl
    implements TransactionResource
  {
    RelationalViewManagerImpl mManager;
    TransactionResourceImpl(RelationalViewManagerImpl pManager)
    {
      mManager = pManager;
    }
    public int prepare()
    {
      return 1;
    }
    public void commit()
      throws javax.transaction.RollbackException
    {
      try {
        mManager.doCommit();
      }
      catch (SQLException exc) {
        // The SQLException is wrapped so that it can pass through the RollbackException signature
        // and be unwrapped in commit().
        throw new SQLTransactionRolledbackException(exc);
      }
    }
    public void abort()
    {
      try {
        mManager.doRollback();
      }
      catch (SQLException exc) {
        if (mManager.isLoggingError()) mManager.logError(exc);
      }
    }
  }

  /**
   * This rolls back the current transaction, if there is one.
   */
  public void rollback()
    throws SQLException
  {
    if (mUseDataSource) {
      if (mTransactionManager != null) {
        try {
          if (getTransaction() != null) {
            getTransactionManager().rollback();
	    setTransaction(null);
          }
        }
        catch (SecurityException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
        catch (IllegalStateException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
        catch (SystemException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
      }
    }
    else {
      atg.transaction.Transaction t =
  atg.transaction.Transaction.current();
      if (t != null) {
        try {
    t.rollback();
        }
        catch (IllegalStateException exc) {
    if (isLoggingError()) logError(exc);
    throw new SQLException(exc.toString());
        }
      }
    }
  }

  static class SynchronizationImpl
    implements Synchronization
  {
    RelationalViewManagerImpl mManager;
    Transaction mTransaction;
    public SynchronizationImpl(RelationalViewManagerImpl pManager, Transaction pTransaction)
    {
      mManager = pManager;
      mTransaction = pTransaction;
    }
    public void beforeCompletion()
    {
    }
    public void afterCompletion(int pStatus)
    {
      if (pStatus == Status.STATUS_COMMITTED)
        mManager.doCommit(mTransaction);
      else
        mManager.doRollback(mTransaction);
    }
  }

  void doCommit(Transaction pTransaction)
  {
    if (pTransaction != null) {
      // The synchronization entry is removed first so that the map does not keep finished
      // transactions.
      mTransactionSynchronizations.remove(pTransaction);
      commitCacheInvalidations(pTransaction);
    }
  }

  void doCommit()
    throws SQLException
  {
    try {
      // Do the JDBCConnection commit
      if (getJDBCConnection() != null) {
        getJDBCConnection().commit();
      }
      // Forget the synchronization for the current transaction
      else if (mUseDataSource) {
	try {
          if (mTransactionManager != null) {
            Transaction t = mTransactionManager.getTransaction();
            if (t != null)
              mTransactionSynchronizations.remove(t);
	  }
	}
	catch (SystemException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
      }
      else {
	// Commit and return the connection to the connection pool.
	atg.transaction.Transaction key =
	  atg.transaction.Transaction.current();
	if (key != null) {
	  ResourceObject resource =
	    (ResourceObject)mThreadConnections.get(key);
	  if (resource != null) {
	    // The entry is removed before committing, so a failed commit does not leave a connection
	    // mapped to a finished transaction.
	    mThreadConnections.remove(key);
	    Connection connection = (Connection)resource.getResource();
	    try {
	      connection.commit();
	    }
	    finally {
              try {
  	        if (isLoggingDebug()) logDebug("Checking in connection for transaction "+key);
		// Check-in runs in finally, so the connection goes back to the pool even when the commit
		// throws.
		getConnectionPool().checkIn(resource);
	      }
	      catch (ResourcePoolException exc) {
                SQLException e = new SQLException(exc.toString());
                if (isLoggingError()) logError(e);
                throw e;
	      }
	    }
	  }
        }
      }
    }
    finally {
      // Pending cache invalidations are applied even if the database commit or the check-in fails.
      commitCacheInvalidations();
    }
  }

  void doRollback(Transaction pTransaction)
  {
    if (pTransaction != null) {
      mTransactionSynchronizations.remove(pTransaction);
      commitCacheInvalidations(pTransaction);
    }
  }

  void doRollback()
    throws SQLException
  {
    try {
      // Do the JDBCConnection rollback
      if (getJDBCConnection() != null) {
        getJDBCConnection().rollback();
      }
      // Forget the synchronization for the current transaction
      else if (mUseDataSource) {
	try {
          if (mTransactionManager != null) {
            Transaction t = mTransactionManager.getTransaction();
            if (t != null)
              mTransactionSynchronizations.remove(t);
	  }
	}
	catch (SystemException exc) {
          if (isLoggingError()) logError(exc);
          throw new SQLException(exc.toString());
        }
      }
      else {
	// Rollback all pending changes to the database, and check
	// the connection back into the connection pool.	
	atg.transaction.Transaction key =
	  atg.transaction.Transaction.current();
	if (key != null) {
	  ResourceObject resource =
	    (ResourceObject)mThreadConnections.get(key);
	  if (resource != null) {
	    // The entry is removed before rolling back, for the same reason as in doCommit.
	    mThreadConnections.remove(key);
	    Connection connection = (Connection)resource.getResource();
	    try {
	      connection.rollback();
	    }
	    finally {
              try {
  	        if (isLoggingDebug()) logDebug("Checking in connection for transaction "+key);
		getConnectionPool().checkIn(resource);
	      }
	      catch (ResourcePoolException exc) {
                SQLException e = new SQLException(exc.toString());
                if (isLoggingError()) logError(e);
                throw e;
	      }
	    }
	  }
        }
      }
    }
    finally {
      commitCacheInvalidations();
    }
  }

  //-------------------------------------
  // Context member functions
  //-------------------------------------
  public NameContext getRoot()
  {
    NameContext c;
    if (this instanceof NameContext)
      c = (NameContext)this;
    else
      c = getNameContext();
    if (c == null)
      return null;
    // This walks up to the outermost naming context; it returns null if the component is not
    // bound.
    while (c.getNameContext() != null)
      c = c.getNameContext();
    return c;
  }

  //-------------------------------------
  // Operations
  //-------------------------------------

  /**
   * This method is called when stopping this service.
   */
  public void doStopService()
    throws ServiceException
  {
    // Remove the scheduled job for this manager, if one exists.
    if (getScheduler() != null && mScheduledJobId != -1) {
      // The id is reset so that a second stop does not remove the job again.
      getScheduler().removeScheduledJob(mScheduledJobId);
      mScheduledJobId = -1;
    }
  }

  /**
   * @beaninfo
   *   description: Service Info
   */
  public void setServiceInfo(String pServiceInfo) 
  {
    mServiceInfo=pServiceInfo; 
  }

  public String getServiceInfo()
  {
    return mServiceInfo;
  }

  // Logging variables:
  Vector mLogListeners;
  boolean mLoggingInfo = true;
  boolean mLoggingWarning = true;
  boolean mLoggingError = true;
  boolean mLoggingDebug = false;

  // Logging behavior
  public void addLogListener (LogListener pListener)
  {
    synchronized(mLogSynchronizer) {
      if (mLogListeners==null)
        mLogListeners=new Vector();
      mLogListeners.addElement(pListener);
    }
  }

  //-------------------------------------
  public void removeLogListener (LogListener pListener)
  {
    synchronized(mLogSynchronizer) {
      if (mLogListeners!=null)
        mLogListeners.removeElement(pListener);
    }
  }

  //-------------------------------------
  public LogListener[] getLogListeners()
  {
    synchronized(mLogSynchronizer) {
      if (mLogListeners==null)
        return new LogListener[]{};
      LogListener[] ret=new LogListener[mLogListeners.size()];
      mLogListeners.copyInto(ret);
      return ret;
    }
  }
  public int getLogListenerCount()
  {
    // This reads without the log lock, so the count may be stale.
    return mLogListeners==null?0:mLogListeners.size();
  }

  //-------------------------------------
  public void sendLogEvent (LogEvent pLogEvent)
  {
    // Listeners are called while the log lock is held, so a listener that adds or removes
    // listeners from another thread waits until delivery finishes.
    synchronized(mLogSynchronizer) {
      if (mLogListeners!=null) {
        int len=mLogListeners.size();
        for(int i=0;i<len;i++) {
          LogListener listener=
              (LogListener)mLogListeners.elementAt(i);
          listener.logEvent(pLogEvent);
        }
      }
    }
  }

  public Object 
  resolveName (String pName, boolean pCreate) 
  {
    NameContext c = getNameContext();
    if ((c == null) && (this instanceof NameContext)) {
         c = (NameContext) this;
    }
    return getNucleus().resolveName(pName, c, pCreate);
  }

  public Object 
  resolveName(String pName)
  {
    return resolveName(pName, true);
  }
  
  /**
   * Returns the absolute name of this component.
   * For example, "/applications/Prodcatalog/cacheManager".  The 
   * component must be nested inside a Nucleus in order for this function 
   * to work.  This name is "snapshotted" the first time this call is made 
   * (so it behaves differently from the version in the Nucleus object in 
   * the case where the component is moved from one Nucleus to another -- 
   * this version will not notice the move).
   */
  String mAbsoluteName;
  public String
  getAbsoluteName ()
  {
    // The name is fixed on first success. It stays null, and is looked up again, until a Nucleus
    // has been assigned.
    if (mAbsoluteName == null) {
      synchronized (mGetAbsoluteNameSynchronizer) {
        if (mAbsoluteName == null) {
          if (mNucleus != null) {
            mAbsoluteName = mNucleus.getAbsoluteName(this); 
          }
        }
      }
    }
    return mAbsoluteName;  
  }

  //-------------------------------------
  // Member functions - NameContextBindingListener interface
  //-------------------------------------
  public synchronized void nameContextElementBound (NameContextBindingEvent pEvent)
  {
    if (pEvent.getElement() == this) {
      mNameContext=pEvent.getNameContext();
      mName=pEvent.getName();
    }
  }

  public synchronized void nameContextElementUnbound (NameContextBindingEvent pEvent)
  {
    if (pEvent.getElement() == this) {
      mNameContext=null;
      mName=null;
    }
  }

  public NameContext getNameContext()
  {
    return mNameContext;
  }
  NameContext mNameContext;

  public String getName()
  {
    return mName;
  }
  String mName;

  /**
   * @beaninfo
   *   description: Service Info
   */
  String mServiceInfo;

  /**
   * This is the Nucleus instance in which we are running.
   */
  Nucleus mNucleus;

  /**
   * This is the Configuration object passed to us by the Nucleus.
   * It is only set after ServiceListener.startService() has been called.
   */
  Configuration mServiceConfiguration;

  /**
   * This is set to true after startService() is called after the last
   * time stopService() gets called.
   */
  boolean mRunning;

  //-------------------------------------
  // Member functions - Service interface
  //-------------------------------------

  public synchronized void startService (ServiceEvent pEvent)
    throws ServiceException
  {
    if (pEvent.getService() == this) {
      // Repeated start events while running are ignored, so doStartService runs once per start and
      // stop cycle.
      if (!mRunning) {
        mNucleus = pEvent.getNucleus();
	mServiceConfiguration = pEvent.getServiceConfiguration();
	mRunning = true;
	doStartService();
      }
    }
  }

  public synchronized void stopService ()
    throws ServiceException
  {
    if (mRunning) {
      // The flag is cleared before doStopService, so a failure there still leaves the service
      // marked as stopped.
      mRunning = false;
      doStopService();
    }
  }

  public Nucleus getNucleus()
  {
    return mNucleus;
  }

  /**
   * Returns the Configuration object passed to us by the Nucleus in the
   * ServiceEvent.  It is only set after startService() is called.
   */
  public Configuration getServiceConfiguration()
  {
    return mServiceConfiguration;
  }

  /**
   * Returns whether or not we are within the startService() and stopService() calls.
   */
  public boolean isRunning()
  {
    return mRunning;
  }

  //-------------------------------------
  // Member functions - ApplicationLogging interface
  //-------------------------------------

  /**
   * Returns true if informational mesages are being logged.
   *
   * @see #isLoggingWarning
   * @see #isLoggingError
   * @see #isLoggingDebug
   * @see #setLoggingInfo
   * @see #logInfo
   * @see #logWarning
   * @see #logError
   * @see #logDebug
   */
  public boolean isLoggingInfo()
  {
    return mLoggingInfo;
  }

  /**
   * Sets whether or no informational messaged are being logged.
   *
   * @see #isLoggingInfo
   * @see #isLoggingWarning
   * @see #isLoggingError
   * @see #isLoggingDebug
   * @see #setLoggingWarning
   * @see #logInfo
   * @see #logWarning
   * @see #logError
   * @see #logDebug
   */
  public void setLoggingInfo (boolean pLogging)
  {
    mLoggingInfo = pLogging;
  }

  /* <p>
   * Returns true if warning mesages are being logged.
   *
   * @see #isLoggingError
   * @see #isLoggingDebug
   * @see #isLoggingInfo
   * @see #setLoggingWarning
   * @see #logWarning
   * @see #logError
   * @see #logDebug
   * @see #logInfo
   */
  public boolean isLoggingWarning()
  {
    return mLoggingWarning;
  }

  /**
   * Sets whether or not warning mesages are being logged.
   *
   * @see #isLoggingWarning
   * @see #isLoggingInfo
   * @see #isLoggingError
   * @see #isLoggingDebug
   * @see #setLoggingWarning
   * @see #logWarning
   * @see #logError
   * @see #logDebug
   * @see #logInfo
   */
  public void setLoggingWarning (boolean pLogging)
  {
    mLoggingWarning = pLogging;
  }

  //-------------------------------------
  /**
   * Returns true if error mesages are being logged.
   *
   * @see #isLoggingWarning
   * @see #isLoggingInfo
   * @see #isLoggingDebug
   * @see #setLoggingError
   * @see #logError
   * @see #logDebug
   * @see #logInfo
   */
  public boolean isLoggingError()
  {
    return mLoggingError;
  }

  /**
   * Sets whether or no error mesages are being logged.
   *
   * @see #isLoggingWarning
   * @see #isLoggingInfo
   * @see #isLoggingError
   * @see #isLoggingDebug
   * @see #setLoggingError
   * @see #logError
   * @see #logDebug
   * @see #logInfo
   */
  public void setLoggingError (boolean pLogging)
  {
    mLoggingError = pLogging;
  }

  //-------------------------------------
  /**
   * Returns true if debug mesages are being logged.
   *
   * @see #isLoggingWarning
   * @see #isLoggingInfo
   * @see #isLoggingError
   * @see #setLoggingDebug
   * @see #logError
   * @see #logDebug
   * @see #logInfo
   */
  public boolean isLoggingDebug()
  {
    return mLoggingDebug;
  }

  /**
   * Sets whether or no debug mesages are being logged.
   * @beaninfo description: set true if debug messages should be logged
   *
   * @see #isLoggingWarning
   * @see #isLoggingInfo
   * @see #isLoggingError
   * @see #setLoggingDebug
   * @see #logError
   * @see #logDebug
   * @see #logInfo
   */
  public void setLoggingDebug (boolean pLogging)
  {
    mLoggingDebug = pLogging;
  }

  //-------------------------------------
  public void logInfo (String pMessage)
  {
    logInfo(pMessage, null);
  }

  //-------------------------------------
  public void logInfo (Throwable pThrowable)
  {
    logInfo(null, pThrowable);
  }

  //-------------------------------------
  public void logInfo (String pMessage, Throwable pThrowable)
  {
    sendLogEvent(new InfoLogEvent (pMessage, getAbsoluteName(), pThrowable));
  }

  //-------------------------------------
  public void logWarning (String pMessage)
  {
    logWarning(pMessage, null);
  }

  //-------------------------------------
  public void logWarning (Throwable pThrowable)
  {
    logWarning(null, pThrowable);
  }

  //-------------------------------------
  public void logWarning (String pMessage, Throwable pThrowable)
  {
    sendLogEvent(new WarningLogEvent (pMessage, getAbsoluteName(), pThrowable));
  }

  //-------------------------------------
  public void logError (String pMessage)
  {
    logError(pMessage, null);
  }

  //-------------------------------------
  public void logError (Throwable pThrowable)
  {
    logError(null, pThrowable);
  }

  //-------------------------------------
  public void logError (String pMessage, Throwable pThrowable)
  {
    sendLogEvent(new ErrorLogEvent (pMessage, getAbsoluteName(), pThrowable));
  }

  //-------------------------------------
  public void logDebug (String pMessage)
  {
    logDebug(pMessage, null);
  }

  //-------------------------------------
  public void logDebug (Throwable pThrowable)
  {
    logDebug(null, pThrowable);
  }

  //-------------------------------------
  public void logDebug (String pMessage, Throwable pThrowable)
  {
    sendLogEvent(new DebugLogEvent (pMessage, getAbsoluteName(), pThrowable));
  }

  Servlet mAdminServlet;

  public synchronized Servlet getAdminServlet()
  {
    if (mAdminServlet == null)
      mAdminServlet = createAdminServlet();
    return mAdminServlet;
  }

  /**
   * This returns a Servlet which prints an administration GUI based on this
   * component and its properties.
   */
  protected Servlet createAdminServlet()
  {
    class AdminServlet
    extends ServiceAdminServlet
    {
      /**
       * @param pService the Service for the servlet
       */
      public AdminServlet(Object pService)
      {
        super(pService,RelationalViewManagerImpl.this.getNucleus());
      }

      public void service(HttpServletRequest pRequest,HttpServletResponse pResponse)
        throws ServletException, IOException
      {
        try {
	  // Process the normal servlet code, printing the header/footer and the
	  // properties table.
	  super.service(pRequest,pResponse);
        }
        finally {
	  // Always commit any transaction used while servicing the request.
	  try {
            // Failures in the commit are ignored, so they cannot replace the page already written.
            RelationalViewManagerImpl.this.commit();
        }
      catch (SQLException exc) {
    }
        }
      }

      protected void printAdmin
        (HttpServletRequest pRequest,HttpServletResponse pResponse,ServletOutputStream pOut)
        throws ServletException, IOException
      {
        // Get the full URL including path info and parameters
        String url = formatServiceName(pRequest.getPathInfo(),pRequest);
	// If true then show the individual caches' state.
	boolean showCaches = false;
	String showCachesStr = pRequest.getParameter("showCaches");
	if (showCachesStr != null)
	  showCaches = Boolean.valueOf(showCachesStr).booleanValue();
	pOut.println("<h2>Global Cache Status</h2>");
	pOut.println("<table border>");
	CacheInfo cacheInfo = RelationalViewManagerImpl.this.getCacheInfo();
	String[] globalKeys = new String[] {
	  "capacity",
	  "bytesUsed",
	  "usedRatio",
	  "accessCount",
	  "hitCount",
	  "missCount",
	  "hitRatio",
	  "cacheinvalidations",
	  "entryInvalidations"};
	String[] globalValues = new String[] {
	  ""+cacheInfo.getCapacity(),
	  ""+cacheInfo.getBytesUsed(),
	  ""+RelationalViewManagerImpl.this.calculatePercentage(cacheInfo.getBytesUsed(),cacheInfo.getCapacity())+"%",
	  ""+cacheInfo.getAccessCount(),
	  ""+cacheInfo.getHitCount(),
	  ""+cacheInfo.getMissCount(),
	  ""+RelationalViewManagerImpl.this.calculatePercentage(cacheInfo.getHitCount(),cacheInfo.getAccessCount())+"%",
	  ""+cacheInfo.getCacheInvalidationCount(),
	  ""+cacheInfo.getEntryInvalidationCount()};
        pOut.println("<tr>");
	for (int i=0;i<globalKeys.length;i++)
	  pOut.println("<th>"+globalKeys[i]+"</th>");
        pOut.println("</tr>");
        pOut.println("<tr>");
	for (int i=0;i<globalValues.length;i++)
	  pOut.println("<td>"+globalValues[i]+"</td>");
        pOut.println("</tr>");
	pOut.println("</table>");
	// The link flips the current setting, so each click toggles between showing and hiding the
	// caches.
	pOut.println("<br><a href=\""+url+"?showCaches="+(!showCaches)+"\">"+
	                (showCaches ? "Hide" : "Show") + " individual caches</a>");

	if (showCaches) { 
	  pOut.println("<h2>Inidividual Cache Status</h2>");
	  pOut.println("<table border>");

	  String[] keys =
	    new String[] {
	      "name",
              "entryCount",
	      "groupCount",
              "groupEntryCount",
	      "bytesUsed",
	      "accessCount",
	      "hitCount",
	      "missCount",
	      "hitRatio",
	      "cacheinvalidations",
	      "entryInvalidations",
	      "dependentTables",
	      "keyProperties"};
          pOut.println("<tr>");
	  for (int i=0;i<keys.length;i++)
	    pOut.println("<th>"+keys[i]+"</th>");
          pOut.println("</tr>");

          CacheInfoEntry[] entries = cacheInfo.getCacheInfoEntries();
	  for (int i=0;i<entries.length;i++) {
            CacheInfoEntry entry = entries[i];
	    String dependentTables = null;
	    String[] dt = entry.getDependentTables();
	    StringBuffer buf = new StringBuffer();
	    for (int j=0;dt!=null&&j<dt.length;j++) {
	      if (j > 0) buf.append(",");
	      buf.append(dt[j]);
	    }
	    dependentTables = buf.toString();
	    // An empty cell is written as a non-breaking space so the bordered table still draws it.
	    if ("".equals(dependentTables))
	      dependentTables = "&nbsp;";
	    String keyProperties = null;
	    String[] kp = entry.getKeyProperties();
	    StringBuffer keyBuf = new StringBuffer();
	    for (int j=0;kp!=null&&j<kp.length;j++) {
	      if (j > 0) keyBuf.append(",");
	      keyBuf.append(kp[j]);
	    }
	    keyProperties = keyBuf.toString();
	    if ("".equals(keyProperties))
	      keyProperties = "&nbsp;";

	    String[] values =
	      new String[] {
	        entry.getName(),
		""+entry.getEntryCount(),
		""+entry.getGroupCount(),
                ""+entry.getGroupEntryCount(),
		""+entry.getBytesUsed(),
		""+entry.getAccessCount(),
		""+entry.getHitCount(),
		""+entry.getMissCount(),
		""+RelationalViewManagerImpl.this.calculatePercentage(entry.getHitCount(),
		                     entry.getAccessCount())+"%",
		""+entry.getCacheInvalidationCount(),
		""+entry.getEntryInvalidationCount(),
		dependentTables,
		keyProperties};
            pOut.println("<tr>");
	    for (int j=0;j<values.length;j++)
              pOut.println("<td>"+values[j]+"</td>");
	    pOut.println("</tr>");
          }
          pOut.println("</table>");
	}
      }
    }
    return new AdminServlet(this);
  }

  //-------------------------------------
  double calculatePercentage(int pNumerator,int pDenominator) {
    if (pDenominator == 0.0) return 0.0;
    double val = pNumerator / (double)pDenominator;
    // The ratio is rounded to two decimal places of a percentage. For example, 1/3 gives 0.33333,
    // then 3333.83, truncated to 3333, which is 33.33.
    val = ((int)(val * 10000 + 0.5)) / 100.0;
    return val;
  }

  //-------------------------------------
  // Testing methods
  //-------------------------------------

  /**
   * This checks the integrity of this relational view system's caches, returning
   * true if this instance is consistent, and false if there is a problem in
   * the caches.
   */
  public boolean checkInternalIntegrity()
  {
    if (mCacheManager == null) return false;
    return mCacheManager.checkInternalIntegrity(null);
  }

  /**
   * This generates a report detailing any problems in the internal cache structures of
   * this relational view system.
   */
  public String reportInternalIntegrity()
  {
    if (mCacheManager == null) return "No Cache Manager";
    // Collect the report in memory.
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    PrintStream pout = new PrintStream(bout);
    mCacheManager.checkInternalIntegrity(pout);
    pout.flush();
    // Each byte is widened to a char with the high byte 0, which matches the default PrintStream
    // encoding only for single-byte text.
    return new String(bout.toByteArray(),0);
  }

}
