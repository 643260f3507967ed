package atg.service.jdbc;

import atg.nucleus.GenericService;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Connection source that either delegates to a DataSource looked up by JNDI name or, when no name
 * is set or the lookup fails, loads the configured driver class and asks DriverManager for a
 * connection.
 */
public class BasicDataSource
  extends GenericService
  implements DataSource
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/BasicDataSource.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // Property: Driver
  //--------------------------------------------------------------------------- 
  String mDriver;

  /**
   * Sets the driver
   * 
   * @param pDriver a <code>String</code> value
   */
  public void setDriver(String pDriver)
  {
    mDriver = pDriver;
  }
      
  /**
   * Retrieves the driver
   * 
   * @return a <code>String</code> value
   */
  public String getDriver()
  {
    return mDriver;
  }
    
  //---------------------------------------------------------------------------
  // Property: URL
  //--------------------------------------------------------------------------- 
  String mURL;

  /**
   * Sets the URL
   * 
   * @param pURL a <code>String</code> value
   */
  public void setURL(String pURL)
  {
    mURL = pURL;
  }
      
  /**
   * Retrieves the URL
   * 
   * @return a <code>String</code> value
   */
  public String getURL()
  {
    return mURL;
  }
  
  //---------------------------------------------------------------------------
  // Property: Server
  //--------------------------------------------------------------------------- 
  String mServer;

  /**
   * Sets the server
   * 
   * @param pServer a <code>String</code> value
   */
  public void setServer(String pServer) 
  { 
    mServer = pServer;
  }
            
  /**
   * Retrieves the server
   * 
   * @return a <code>String</code> value
   */
  public String getServer() 
  { 
    return mServer;
  }
  
  //---------------------------------------------------------------------------
  // Property: Database
  //--------------------------------------------------------------------------- 
  String mDatabase;      

  /**
   * Sets the database
   * 
   * @param pDatabase a <code>String</code> value
   */
  public void setDatabase(String pDatabase) 
  { 
    mDatabase = pDatabase;
  }
            
  /**
   * Retrieves the database
   * 
   * @return a <code>String</code> value
   */
  public String getDatabase() 
  { 
    return mDatabase;
  }
      
  //---------------------------------------------------------------------------
  // Property: User
  //--------------------------------------------------------------------------- 
  String mUser;
    
  /**
   * Sets the user
   * 
   * @param pUser a <code>String</code> value
   */
  public void setUser(String pUser) 
  { 
    mUser = pUser;
  }
            
  /**
   * Retrieves the user
   * 
   * @return a <code>String</code> value
   */
  public String getUser() 
  { 
    return mUser;
  }

  //---------------------------------------------------------------------------
  // Property: Password
  //--------------------------------------------------------------------------- 
  String mPassword;
    
  /**
   * Sets the password
   * 
   * @param pPassword a <code>String</code> value
   */
  public void setPassword(String pPassword) 
  { 
    mPassword = pPassword;
  }
            
  /**
   * Retrieves the password
   * 
   * @return a <code>String</code> value
   */
  public String getPassword() 
  { 
    return mPassword;
  }

  //---------------------------------------------------------------------------
  // Property: DriverClassLoader
  //--------------------------------------------------------------------------- 
  ClassLoader mDriverClassLoader;
    
  /**
   * Sets the class loader used to load the driver
   * 
   * @param pDriverClassLoader a <code>ClassLoader</code> value
   */
  public void setDriverClassLoader(ClassLoader pDriverClassLoader)
  {
    mDriverClassLoader = pDriverClassLoader;
  }
  
  /**
   * Retrieves the class loader
   * 
   * @return a <code>ClassLoader</code> value
   */
  public ClassLoader getDriverClassLoader()
  {
    return mDriverClassLoader;
  }

  //---------------------------------------------------------------------------
  // Property: AdditionalConnectionProperties
  //--------------------------------------------------------------------------- 
  Properties mAdditionalConnectionProperties;
  /**
   * Sets the properties to add to a new connection
   * @param pProperties
   */
  public void setAdditionalConnectionProperties(Properties pProperties)
  {
    mAdditionalConnectionProperties = pProperties;
  }

  /**
   * @return the properties used when establishing a connection
   */
  public Properties getAdditionalConnectionProperties()
  {
    // Created lazily so callers always get a non-null, mutable Properties; anything put into the
    // returned object is applied to every later driver-manager connection.
    if(mAdditionalConnectionProperties == null) {
      mAdditionalConnectionProperties = new Properties();
    }
    return mAdditionalConnectionProperties;
  }
  
  //---------------------------------------------------------------------------
  // Property: NeedsSeparateUserInfo
  //--------------------------------------------------------------------------- 
  boolean mNeedsSeparateUserInfo;

  /**
   * When true, only the user and password are passed to DriverManager; server, database and
   * additional properties are then not sent.
   */
  public void setNeedsSeparateUserInfo(boolean pNeedsSeparateUserInfo)
  {
    mNeedsSeparateUserInfo = pNeedsSeparateUserInfo;
  }
      
  public boolean getNeedsSeparateUserInfo()
  {
    return mNeedsSeparateUserInfo;
  }

  //---------------------------------------------------------------------------
  // Property: ReadOnly
  //--------------------------------------------------------------------------- 
  boolean mReadOnly;
  /**
   * When true, driver-manager connections are switched to read-only after they are opened;
   * connections from a JNDI DataSource are not changed.
   */
  public void setReadOnly( boolean pReadOnly)
  {
    mReadOnly = pReadOnly;
  }
  public boolean getReadOnly()
  {
    return mReadOnly;
  }

  //-----------------------------------
  // Property: DataSourceName
  // This is the JNDI name that we will use to lookup a DataSource 
  // within the app server, then use that, instead of using a driver
  // and driver manager.
  //-----------------------------------  
  String mDataSourceName;
  public void setDataSourceName( String pName)
  {
    mDataSourceName = pName;
  }
  public String getDataSourceName()
  {
    return mDataSourceName;
  }
  
  //-----------------------------------
  // Property: DataSource
  // This is the dataSource that we will use if there is a 
  // dataSourceName defined for this BasicDataSource component.
  //-----------------------------------  
  DataSource mDataSource;
  /**
   * The JNDI lookup is retried on every call until it succeeds, because a failed lookup leaves
   * mDataSource null; once found, the result is kept for the life of the component.
   */
  public DataSource getDataSource()
  {
    if( mDataSource == null && getDataSourceName() != null){
      try {
        Context ctx = new InitialContext();
        Object o = ctx.lookup( getDataSourceName());
        // A name bound to something other than a DataSource is logged and ignored, so callers fall
        // back to the driver manager.
        if( o instanceof DataSource){
          mDataSource = (DataSource) o;
        } 
        else {
          if( isLoggingError())
            logError( "The suppplied DataSource JNDI name " + getDataSourceName() + " did not resolve to a DataSource.");
        }
      } 
      catch( NamingException ne){
        if( isLoggingError())
          logError( ne);
      }
    }
    return mDataSource;
  }

  // -----------------------------------
  // property: LoginTimeout
  // -----------------------------------  
  int mLoginTimeout;

  /**
   * Stored only; neither the JNDI nor the driver-manager path reads this value.
   */
  public void setLoginTimeout(int pTimeout)
  {
    mLoginTimeout = pTimeout;
  }

  public int getLoginTimeout()
  {
    return mLoginTimeout;
  }
  
  // -----------------------------------
  // property: LogWriter
  // -----------------------------------  
  PrintWriter mLogWriter;

  public void setLogWriter(PrintWriter pWriter)
  {
    mLogWriter = pWriter;
  }
  
  public PrintWriter getLogWriter() 
  {  
    return mLogWriter;  
  } 
  
  
  //---------------------------------------------------------------------------

  public BasicDataSource ()
  {
  }
  
  
  /**
   * Chooses the JNDI DataSource when one resolves, otherwise the driver manager with the
   * configured server, database, user and password.
   */
  public java.sql.Connection getConnection() 
    throws java.sql.SQLException
  {
    Connection c = null;
    if( getDataSource() != null){
      c = getDataSource().getConnection();
    }
    else{
      c = getDriverManagerConnection();
    }
    return c;
  }

  /**
   * need to apply the username and password to the supplied properties.
   */
  public Connection getConnection(String pUsername, String pPassword) 
    throws SQLException
  {
    if( getDataSource() != null){
      return getDataSource().getConnection( pUsername, pPassword);
    }
    else {
      // The explicit user and password are put after the configured ones, so they replace the
      // configured user and password for this call only.
      Properties props = buildDriverManagerProperties();
      props.put( "user", pUsername);
      props.put( "password", pPassword);
      
      return getDriverManagerConnection( props);
    }
  }
  
  
  /**
   * Loads the driver and fetches a connection from the driver manager.
   */
  Connection getDriverManagerConnection( Properties pProperties) 
    throws SQLException
  {
    try {
      // Loading with initialization makes the driver's static initializer register it with
      // DriverManager before getConnection is called.
      Class clazz;
  
      // Load the driver class to register the driver
      if (getDriverClassLoader() == null)
        clazz = Class.forName (mDriver, true, getClass().getClassLoader());
      else 
        clazz = Class.forName (mDriver, true, getDriverClassLoader());
           
      if (clazz == null) 
        throw new SQLException ("Class " + mDriver + " not found");
      
      Connection ret = null;
      try {

        // Drivers that ignore a Properties argument get the user and password as separate
        // arguments here.
        if( mNeedsSeparateUserInfo ){
          ret = DriverManager.getConnection( 
            mURL, pProperties.getProperty("user"), pProperties.getProperty("password"));
        }
        else {
          // Fetch a connection for the specified URL
          ret = DriverManager.getConnection(mURL, pProperties);
        }
      }
      catch( SQLWarning sqlw){
	      // A warning thrown while connecting is logged instead of rethrown, which leaves ret
	      // null; the null then fails in the block below and null is returned to the caller.
	      if( isLoggingWarning())
          logWarning( sqlw);
      }

      // Return the connection
      try {
        // Read-only is set before auto-commit is turned off; a failure in either step is logged
        // and the connection is still returned.
        if( getReadOnly()){
          ret.setReadOnly( true);
        }
        
        // And disable auto commit
        ret.setAutoCommit(false);
      }
      catch( Throwable t) {

        // ThreadDeath is rethrown so a stopping thread is not swallowed by the catch-all.
        if (t instanceof ThreadDeath) {
          throw (ThreadDeath)t;
        }

	      if( isLoggingWarning())
          logWarning( t);

      }
          
      return ret;
    }
    catch (ClassNotFoundException cnfe) {
      // Keeps the method's SQLException-only contract when the driver class cannot be found.
      throw new SQLException (cnfe.toString());
    }
  }

  Properties buildDriverManagerProperties(){
    // A clone is used so per-connection entries never alter the shared additional properties.
    // Configured values override additional properties with the same key, for example an
    // additional "user" entry is replaced when mUser is set.
    Properties props = (Properties)getAdditionalConnectionProperties().clone();
    if (mServer != null)
      props.put ("server", mServer);
    if (mDatabase != null)
      props.put ("database", mDatabase);
    if (mUser != null)
      props.put ("user", mUser);
    if (mPassword != null)
      props.put ("password", mPassword);
      
      
    return props;
  }
  
  Connection getDriverManagerConnection() 
    throws SQLException
  {
    Properties props = buildDriverManagerProperties();
    
    return getDriverManagerConnection( props);
  }
  
  public boolean 
  isWrapperFor(Class<?> pInterface)
    throws SQLException
  {
    return pInterface.isInstance (this);
  }

  public <T> T 
  unwrap(Class<T> pInterface)
    throws SQLException
  {
    // Only this object itself can be unwrapped; there is no inner delegate to hand out.
    if (isWrapperFor (pInterface)) return (T) this;
    else throw new SQLException ("No proxy or receiver found for interface: " + pInterface);
  }

  public Logger 
  getParentLogger()
    throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
