/*
 * Backs an admin form that creates, edits, tests and deletes JDBC connection pool configurations.
 * Each pool is stored as two properties files: one for a MonitoredDataSource pool and one for the
 * FakeXADataSource it points to. Setting poolName loads that pool's files through ServerConfig,
 * then matches the URL and driver against the parallel KNOWN_* tables to pick a known entry or
 * mark the pool custom. On submission, applyChanges derives the URL and driver from the chosen
 * entry and writes both files from this bean's own properties via BeanUtils. mDataSourcePath and
 * mDataSourceFileName carry the data source file's location from loadProperties to applyChanges
 * and handleDeletePoolName.
 */
package atg.service.dynamo;

import atg.core.exception.ItemNotFoundException;
import atg.core.util.BeanUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.PropertyConfiguration;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.service.jdbc.FakeXADataSource;
import atg.service.jdbc.MonitoredDataSource;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.sql.DataSource;
import javax.sql.XADataSource;
import javax.transaction.TransactionManager;

/**
 *  This FormHandler provides support for configuring database connection pools
 *  from a form.  It uses the ServerConfig
 *  class to get information to and from the localconfig directory.
 *
 *  Known or pre-configured drivers and connection information can be chosen easily
 *  from the interface.  Custom or non-pre-configured database connection information
 *  can also be configured.
 **/

public class DBConnectionPoolConfig
  extends GenericService
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/DBConnectionPoolConfig.java#3 $$Change: 887385 $";

  //---------------------------------------------------------------------------
  // ResourceBundle methods / priviledged statics
  //---------------------------------------------------------------------------

  // The bundle that holds the resources
  static ResourceBundle sResourceBundle;

  /**
   * Fetch a resource string.  Passed the key (name) for the string
   * to access, returns the string.
   * @param pResourceName name of resource to access
   **/

  static String getResource (String pResourceName)
  {
    // Loads the bundle on first use with the locale from LangLicense.getLicensedDefault, then
    // reuses the cached static; getString throws MissingResourceException for an unknown key
    // rather than returning null.
    if (sResourceBundle == null)
    {
      sResourceBundle = ResourceBundle.
	getBundle ("atg.service.dynamo.AdminResources",
		   LangLicense.getLicensedDefault ());
    }
    
    if (sResourceBundle == null)
      return pResourceName;
    
    return sResourceBundle.getString (pResourceName);
  }

  //---------------------------------------------------------------------------
  // property: transactionManager
  //---------------------------------------------------------------------------
  
  private TransactionManager mTransactionManager;

  /**
   * Required for data source "getTableNames" & "getColumnNames"
   */
  public void setTransactionManager (TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }

  /**
   * Required for data source "getTableNames" & "getColumnNames"
   */
  public TransactionManager getTransactionManager () { return mTransactionManager; }
  

  //---------------------------------------------------------------------------
  // property: dataSource 
  //---------------------------------------------------------------------------
  
  private XADataSource mDataSource;

  public void setDataSource (XADataSource pDataSource) { mDataSource = pDataSource; }

  public XADataSource getDataSource () { return mDataSource; }

  //---------------------------------------------------------------------------
  // property: min
  //---------------------------------------------------------------------------
  
  private int mMin;
  /**
   * Pool sizing values written to the pool file because they are listed in
   * MONITORED_DATA_SOURCE_PROPERTIES_TO_CONFIGURE; a fresh bean starts at min 0 and max 2, while
   * setToDefaults sets both to 10.
   */
  public void setMin (int min){ mMin = min; }
  public int getMin () { return mMin; }

  //---------------------------------------------------------------------------
  // property: max
  //---------------------------------------------------------------------------
  
  private int mMax = 2;
  public void setMax (int max) { mMax = max; }
  public int getMax () { return mMax; }

  //---------------------------------------------------------------------------
  // property: maxFree
  //---------------------------------------------------------------------------
  
  private int mMaxFree = -1;
  /**
   * -1 is the initial value and the one used by setToDefaults and by the connection test;
   * applyChanges writes it to the pool file as the string "-1".
   */
  public void setMaxFree (int max) { mMaxFree = max; }
  public int getMaxFree () { return mMaxFree; }

  //---------------------------------------------------------------------------
  // property: blocking
  //---------------------------------------------------------------------------
  
  private boolean mBlocking;
  /**
   * Blocking and the four SQL logging flags are copied into the pool file by property name, so
   * renaming any of these accessors makes BeanUtils miss the property, which is then only logged
   * as an error.
   */
  public void setBlocking (boolean pBlocking) { mBlocking = pBlocking; }
  public boolean isBlocking () { return mBlocking; }
    
  //---------------------------------------------------------------------------
  // property: LoggingSQLInfo
  //---------------------------------------------------------------------------
  
  private boolean mLoggingSQLInfo;
  public void setLoggingSQLInfo (boolean pInfo) { mLoggingSQLInfo = pInfo; }
  public boolean isLoggingSQLInfo () { return mLoggingSQLInfo; }

  //---------------------------------------------------------------------------
  // property: mLoggingSQLDebug
  //---------------------------------------------------------------------------
  
  private boolean mLoggingSQLDebug;
  public void setLoggingSQLDebug (boolean pDebug){ mLoggingSQLDebug = pDebug; }
  public boolean isLoggingSQLDebug (){ return mLoggingSQLDebug; }
  
  //---------------------------------------------------------------------------
  // property: mLoggingSQLWarning
  //---------------------------------------------------------------------------
  
  private boolean mLoggingSQLWarning;
  public void setLoggingSQLWarning (boolean pFlag) { mLoggingSQLWarning = pFlag; }
  public boolean isLoggingSQLWarning () { return mLoggingSQLWarning; }

  //---------------------------------------------------------------------------
  // property: mLoggingSQLError
  //---------------------------------------------------------------------------
  
  private boolean mLoggingSQLError;
  public void setLoggingSQLError (boolean pFlag){ mLoggingSQLError = pFlag; }
  public boolean isLoggingSQLError () { return mLoggingSQLError; }

  //---------------------------------------------------------------------------
  // property: maxFieldSize
  //---------------------------------------------------------------------------
  
  private int mMaxFieldSize = -1;
  /**
   * Set from KNOWN_MAX_FIELD_SIZES by configureDatabase, or to -1 for a custom configuration; it
   * is in neither list of written properties, so only the test pool receives it, boxed as an
   * Integer.
   */
  public void setMaxFieldSize (int pSize){ mMaxFieldSize = pSize; }
  public int getMaxFieldSize (){ return mMaxFieldSize; }

  //---------------------------------------------------------------------------
  // property: initializingSQL
  //---------------------------------------------------------------------------

  String [] mInitializingSQL;
  /**
   * Filled from KNOWN_INITIALIZING_SQL, or null for custom configurations and for entries that
   * have no statements; like maxFieldSize it reaches only the test pool.
   */
  public void setInitializingSQL (String [] pSQL) { mInitializingSQL = pSQL; }
  public String [] getInitializingSQL () { return mInitializingSQL; }

  //---------------------------------------------------------------------------
  // property: driver
  //---------------------------------------------------------------------------
  
  private String mDriver;
  /**
   * Driver and URL are both written to the data source file, and together they decide in
   * setDatabaseConfig which known entry a loaded pool matches.
   */
  public void setDriver (String pDriver){ mDriver = pDriver; }
  public String getDriver () { return mDriver; }

  //---------------------------------------------------------------------------
  // property: URL
  //---------------------------------------------------------------------------
  
  private String mURL;
  public void setURL (String pURL){ mURL = pURL; }
  public String getURL () { return mURL; }

  //---------------------------------------------------------------------------
  // property: server
  //---------------------------------------------------------------------------
  
  private String mServer;
  /**
   * Server, database, user, password and DBServerName fill placeholders {1} to {5} of the chosen
   * FORMAT_STRINGS pattern; configureDatabase formats a null field as an empty string.
   */
  public void setServer (String pServer){ mServer = pServer; }
  public String getServer (){ return mServer; }

  //---------------------------------------------------------------------------
  // property: DBServerName
  //---------------------------------------------------------------------------
  
  private String mDBServerName;
  public void setDBServerName (String pName){ mDBServerName = pName; }
  public String getDBServerName (){ return mDBServerName; }

  //---------------------------------------------------------------------------
  // property: database
  //---------------------------------------------------------------------------
  
  private String mDatabase;
  public void setDatabase (String pDatabase){ mDatabase = pDatabase; }
  public String getDatabase (){ return mDatabase; }

  //---------------------------------------------------------------------------
  // property: user
  //---------------------------------------------------------------------------
  
  private String mUser;
  public void setUser (String name){ mUser = name; }
  public String getUser (){ return mUser; }

  //---------------------------------------------------------------------------
  // property: password
  //---------------------------------------------------------------------------
  
  private String mPassword;
  public void setPassword (String pw){ mPassword = pw; }
  public String getPassword (){ return mPassword; }

  //---------------------------------------------------------------------------
  // property: additionalConnectionProperties
  //---------------------------------------------------------------------------
  
  Properties mAdditionalConnectionProperties;
  /**
   * Passed unchanged to the data source file and to the test data source; setToDefaults clears it
   * to null, and writePropertiesFile then leaves the key out.
   */
  public void setAdditionalConnectionProperties (Properties pACP)
  {
    mAdditionalConnectionProperties = pACP;
  }
  public Properties getAdditionalConnectionProperties ()
  { return mAdditionalConnectionProperties; }

  //---------------------------------------------------------------------------
  // property: needsSeparateUserInfo
  //---------------------------------------------------------------------------

  boolean mNeedsSeparateUserInfo;
  /**
   * Taken per known entry from KNOWN_NEEDS_SEPARATE_USER_INFO; for a custom configuration,
   * configureDatabase sets it true only when the URL starts with the prefix at index 2 of
   * KNOWN_CONFIGURATION_URLS.
   */
  public void setNeedsSeparateUserInfo (boolean pNeedsSeparateUserInfo)
  {
    mNeedsSeparateUserInfo = pNeedsSeparateUserInfo;
  }
  public boolean isNeedsSeparateUserInfo ()
  { return mNeedsSeparateUserInfo; }

  //---------------------------------------------------------------------------
  // property: readOnly
  //---------------------------------------------------------------------------

    boolean mReadOnly = false;
    /**
     * Written to the data source file and copied to the test data source; setToDefaults resets it
     * to false.
     */
    public void setReadOnly (boolean pReadOnly) { mReadOnly = pReadOnly; }
    public boolean isReadOnly () { return mReadOnly; }
    
    //---------------------------------------------------------------------------
    // property: passwordConfirm
    //---------------------------------------------------------------------------
    
    private String mPasswordConfirm;
    /**
     * checkPasswordConfirm compares this with password before any apply or test; refresh clears it
     * so that loading a pool does not leave a stale confirmation behind.
     */
    public void setPasswordConfirm (String pw) { mPasswordConfirm = pw; }
    public String getPasswordConfirm () { return mPasswordConfirm; }

  //---------------------------------------------------------------------------
  // property: preConfigured
  //---------------------------------------------------------------------------
  
  private String mPreConfigured;
  /**
   * Holds a name from KNOWN_CONFIGURATIONS; configureDatabase looks it up with case-sensitive
   * equals, so a value not in that list leaves the URL and driver untouched.
   */
  public void setPreConfigured (String name)
  {
    mPreConfigured = name;
  }
  public String getPreConfigured (){ return mPreConfigured; }

  //---------------------------------------------------------------------------
  // property: custom
  //---------------------------------------------------------------------------
  
  private boolean mCustom = false;

  /**
   * True when a loaded URL and driver matched no known entry; configureDatabase then keeps the URL
   * as entered and only resets the per-database extras.
   */
  public void setCustom (boolean pCustom) { mCustom = pCustom; }
  public boolean isCustom () { return mCustom; }

  //---------------------------------------------------------------------------
  // property: poolName
  //---------------------------------------------------------------------------
  
  private String mPoolName;
  /**
   * A non-empty name runs refresh at once, so loading happens when this property is set; a null or
   * empty name only records the value and loads nothing.
   */
  public void setPoolName (String pPoolName)
  {
    mPoolName = pPoolName;

    if (isLoggingDebug())
      logDebug ("poolName: \"" + mPoolName + "\"");
    
    if (mPoolName != null && mPoolName.length () > 0)
      refresh ();
  }
  public String getPoolName () { return mPoolName; }

  //---------------------------------------------------------------------------
  // property: deletePoolName
  //---------------------------------------------------------------------------
  
  private String mDeletePoolName;
  /**
   * Names the pool that handleDeletePoolName removes; while it is null, that handler does nothing.
   */
  public void setDeletePoolName (String pName) { mDeletePoolName = pName; }
  public String getDeletePoolName () { return mDeletePoolName; }

  //---------------------------------------------------------------------------
  // property: serverName
  //---------------------------------------------------------------------------

  /**
   * The name of the ATG server
   * instance to list DB connection files on.
   **/
  private String mServerName = "default configuration";

  /**
   * if serverName is null or blank or keyword "default" then use the "default configuration"
   * else use whatever serverName is set to
   */
  public void setServerName (String pName)
  {
    // Collapses null, empty, "default" and "default configuration" (in any case) to one spelling:
    // "DEFAULT" is stored as "default configuration", while "prod" is kept as given.
    if (null == pName || pName.length () == 0 ||
	"default".equalsIgnoreCase (pName) || 
	"default configuration".equalsIgnoreCase (pName))
    {
      mServerName = "default configuration";
    }
    else
    {
      mServerName = pName;
    }
  }

  /**
   * if serverName is null then return keyword "default configuration"
   */
  public String getServerName ()
  { return null == mServerName ? "default configuration" : mServerName; }


  //---------------------------------------------------------------------------
  // property: testStatus
  //---------------------------------------------------------------------------
  
  String mTestStatus;
  /**
   * Result text of the last connection test; applyChanges clears it to null, because a rewritten
   * configuration makes the old result stale.
   */
  public void setTestStatus (String pTestStatus){ mTestStatus = pTestStatus; }
  public String getTestStatus (){ return mTestStatus; }

  //---------------------------------------------------------------------------
  // property: errorMessage
  //---------------------------------------------------------------------------
  
  private String mErrorMessage;
  /**
   * Message shown after a failed action; each handler clears it first, so it reflects only the
   * latest submission.
   */
  public void setErrorMessage (String pMsg){ mErrorMessage = pMsg; }
  public String getErrorMessage (){ return mErrorMessage; }
  private void clearErrorMessage (){ mErrorMessage = null; }

  //---------------------------------------------------------------------------

  private PropertyConfiguration mConfiguration;
  /**
   * Nucleus path of the data source behind the current pool: the pool file's dataSource property,
   * or the pool path plus "FakeXA" when that property is absent; applyChanges writes it back as
   * the pool's dataSource value.
   */
  private String mDataSourcePath;
  /**
   * File name, with ".properties", of that data source's configuration; loadProperties derives it
   * from mDataSourcePath, and applyChanges and handleDeletePoolName use it to write or delete that
   * file.
   */
  private String mDataSourceFileName;

  /**
   * FakeXADataSource name suffix. Used to construct the FakeXADataSource name.
   */
  public static final String FAKE_XA_SUFFIX = "FakeXA";

  /**
   * Path to JDBC connection pool properties
   */
  public static final String JDBC_PROPERTIES_PATH =
    "/atg/dynamo/service/jdbc";

  /**
   * Name of the class for the MonitoredDataSource
   */
  public static final String MONITORED_DATA_SOURCE_CLASS_NAME =
    "atg.service.jdbc.MonitoredDataSource";

  /**
   * Name of the class for the FakeXADataSource
   */
  public static final String FAKE_XA_DATA_SOURCE_CLASS_NAME =
    "atg.service.jdbc.FakeXADataSource";

  /**
   * Used to find the local directory containing the Connections Pool properties.
   */
  public static final String CONNECTION_POOL_PROPERTIES_LOCAL_DIR =
    "localconfig/atg/dynamo/service/jdbc";

  //---------------------------------------------------------------------------

  /**
   *  This action method is called whenever a connection pool name is changed.
   * When this happens we need to reget the information based on the
   * connection pool name input.
   **/
  private void refresh ()
  {
    // Clears the confirmation, reloads the named pool, then classifies the URL and driver; the
    // classification must follow the load because it reads whatever URL and driver the bean holds
    // afterwards.
    if (isLoggingDebug())
      logDebug ("********** refresh **********");
    
     // Set passwordConfirm to null to prevent password mismatch problems, e.g.,
     // when clicking on a delete link 
    setPasswordConfirm (null);
    
    loadProperties (getPoolName ());

    setDatabaseConfig ();
  }

  /**
   *  Load properties based on the poolName
   **/
  private void loadProperties (String poolName)
  {
    if (isLoggingDebug())
      logDebug ("****** loadProperties ******");
    
    // Resolves the configuration directory of the selected server, so pools are looked up under
    // that server rather than always under the default.
    String configPath = ServerConfig.getConfigPath (getNucleus (),getServerName ());

    // Reads the pool's own file first; this configuration is used only to read its dataSource
    // property, and it is replaced when a data source path is found.
    mConfiguration =
      ServerConfig.configureProperties (this,
				       configPath,
				       JDBC_PROPERTIES_PATH + "/" + poolName,
				       "/atg/dynamo/");

    // Reset before reading, so a dataSource value from a previously loaded pool cannot carry over
    // when the new pool's file lacks one.
    mDataSourcePath = null;

    if (mConfiguration != null)
    {
	Properties properties = mConfiguration.getProperties ();
	if (properties != null)
	    mDataSourcePath = properties.getProperty ("dataSource");
    }
    
    if (mDataSourcePath != null)
    {
      // When the pool names a data source, that file is read as well, and its name comes from the
      // path's last segment: "/atg/dynamo/service/jdbc/OrdersFakeXA" gives
      // "OrdersFakeXA.properties". A path with no slash gives lastSlash -1, so the whole string is
      // used.
      mConfiguration =
	      ServerConfig.configureProperties (this,
					                        configPath,
					                        mDataSourcePath,
					                        "/atg/dynamo/");      
      int lastSlash = mDataSourcePath.lastIndexOf ('/');
      mDataSourceFileName = mDataSourcePath.substring (lastSlash + 1) + ".properties";
    }
    else
    {
	// With no dataSource property, the naming convention applies: pool "Orders" maps to
	// JDBC_PROPERTIES_PATH + "/OrdersFakeXA" and to the file "OrdersFakeXA.properties".
	mDataSourcePath = JDBC_PROPERTIES_PATH + "/" + poolName + "FakeXA";
	mDataSourceFileName = poolName + "FakeXA" + ".properties";
    }

    if (isLoggingDebug())
    {
	    logDebug ("loadProperties: path: " + mDataSourcePath);    
        logDebug ("loadProperties: filename: " + mDataSourceFileName);
    }
  }

  //---------------------------------------------------------------------------

  /**
   *  Based on the driver and url determine which known configuration has been
   * chosen.  If the drivers and URL don't match the known configuration then
   * this configuration is "custom".
   **/
  private void setDatabaseConfig ()
  {
    // Custom is cleared first so that a pool matching a known entry does not keep the flag from a
    // custom one; with a null URL or driver the method stops with custom false and preConfigured
    // unchanged.
    String url = getURL ();
    String driver = getDriver ();
    
    setCustom (false);
    
    // avoid NPE in startsWith()
    if (null == url || null == driver)
    {
        return;
    }
    
    // The first entry wins whose URL prefix matches and whose driver matches ignoring case;
    // entries 2 and 4 share a URL prefix and are separated only by driver.
    for (int ii = 0; ii < KNOWN_CONFIGURATIONS.length; ++ii)
    {
      if (url.startsWith (KNOWN_CONFIGURATION_URLS [ii]) &&
	  KNOWN_CONFIGURATION_DRIVERS [ii].equalsIgnoreCase (driver))
      {
	setPreConfigured (KNOWN_CONFIGURATIONS [ii]);
	return;
      }
    }
    
    // No entry matched, so the pool is treated as custom and its URL is used as entered;
    // preConfigured keeps its earlier value.
    setCustom (true);
  }

  //---------------------------------------------------------------------------

  private boolean configureDatabase ()
  {
    if (isLoggingDebug())
      logDebug ("********** configureDatabase **********");
    
    // A custom URL stays as typed; field size and initializing SQL are cleared because only known
    // entries define them.
    if (isCustom ())
    {
      setMaxFieldSize (-1);
      setInitializingSQL (null);

      if (getURL ().startsWith 
	  (KNOWN_CONFIGURATION_URLS [2]))
      {
	setNeedsSeparateUserInfo (true);
      }
      else
      {
	setNeedsSeparateUserInfo (false);
      }
      return true;
    }

    // Finds the selected entry by name and rebuilds the URL from its pattern, replacing any typed
    // URL; the driver and the extras come from the same index, so all derived values stay
    // consistent.
    for (int ii = 0; ii < KNOWN_CONFIGURATIONS.length; ++ii)
    {
      if (KNOWN_CONFIGURATIONS [ii].equals (getPreConfigured ()))
      {
	if (FORMAT_STRINGS [ii] != null)
	{
	  // Array positions match the {n} placeholders: 0 prefix, 1 server, 2 database, 3 user, 4
	  // password, 5 DBServerName. Pattern "{0}:@{1}:{2}" with prefix "jdbc:x", server "host:1521"
	  // and database "db" yields "jdbc:x:@host:1521:db".
	  Object [] args = 
	    {KNOWN_CONFIGURATION_URLS [ii],
	     getServer () == null ? "" : getServer (),
	     getDatabase () == null ? "" : getDatabase (),
	     getUser () == null ? "" : getUser (),
	     getPassword () == null ? "" : getPassword (),
	     getDBServerName () == null ? "" : getDBServerName ()};

	  setURL (MessageFormat.format (FORMAT_STRINGS [ii], args));
	}
	else
	  setURL (KNOWN_CONFIGURATION_URLS [ii]);

	setDriver (KNOWN_CONFIGURATION_DRIVERS [ii]);
	setMaxFieldSize (KNOWN_MAX_FIELD_SIZES [ii]);
	setInitializingSQL (KNOWN_INITIALIZING_SQL [ii]);
	setNeedsSeparateUserInfo (KNOWN_NEEDS_SEPARATE_USER_INFO [ii]);
	
        return true;
      }
    }

    // Reached when preConfigured names no known entry; URL, driver and extras are then left as
    // they were.
    return false;
  }

  //---------------------------------------------------------------------------

  /**
   *  Called when form is submitted
   * @param pRequest the servlet's request
   * @param pResponse the servlet's response
   * @return true
   **/
  public boolean
    handleApplyChanges (DynamoHttpServletRequest pRequest,
			DynamoHttpServletResponse pResponse)
  {
    // Always returns true, so the form stays on its page; failures show only through errorMessage,
    // which is cleared first so an earlier error is not shown again.
    if (isLoggingDebug())
      logDebug ("********** handleApplyChanges **********");
    
    clearErrorMessage ();
    if (!checkPasswordConfirm ())
      return true;

    try
    {
      // Passing null makes applyChanges create its own Properties; any IOException, including
      // invalidPoolName for a name that escapes the pool directory, becomes the displayed message.
      applyChanges (null);
    }
    catch (IOException exc)
    {
      setErrorMessage (exc.getMessage ());
    }
    return true;
  }

  //---------------------------------------------------------------------------

  private boolean checkPasswordConfirm ()
  {
    // The reference test covers both values being null or being the same object; otherwise one
    // null is a mismatch and two strings compare by content, so "abc" against "abc" passes and
    // "abc" against null fails.
    if (mPassword == mPasswordConfirm)
      return true;

    if (mPassword == null || mPasswordConfirm == null)
    {
      setErrorMessage (getResource ("passwordsDontMatch"));
      return false;
    }
    else if (!mPassword.equals (mPasswordConfirm))
    {
      setErrorMessage (getResource ("passwordsDontMatch"));
      return false;
    }
    
    return true;
  }

  //---------------------------------------------------------------------------

  private boolean applyChanges (Properties properties)
    throws IOException
  {
    if (isLoggingDebug())
      logDebug ("******* applyChanges *******");
    
    setTestStatus (null);

    if (null == properties)
    {
	    properties = new Properties ();
    }
    
    // Must run before the files are written, because it fills the URL, driver and per-database
    // values that writePropertiesFile reads back from this bean.
    configureDatabase ();

    String configPath =
      ServerConfig.getConfigPath (getNucleus (), getServerName ());

    // configDir is the server-specific directory under which both files are created.
    String configDir = ServerConfig.getSpecificConfigDir (configPath);

    //================================================================
    // Make required local config directories for the connections
    // pool properties.
    //================================================================
    if (!ServerConfig.createConfigurationDirectory (configDir, JDBC_PROPERTIES_PATH))
    {
	    return false;
    }
    
    // A named server gets its directories created as well; the default server is skipped here.
    if (!ServerConfig.isDefaultServer (getServerName ()))
    {
      ServerConfig.createServerDirectories (getServerName ());
    }
    
    File propertiesFile =
      ServerConfig.getSpecificConfigFile (configDir, JDBC_PROPERTIES_PATH, getPoolName ()
					     + ".properties");

    // Rejects a pool name that resolves outside the jdbc directory: "../Other" lands one level up
    // and throws invalidPoolName before anything is written.
    File poolDir = new File (configDir, ServerConfig.pathify (JDBC_PROPERTIES_PATH));
    if (!isWithinDirectory (poolDir, propertiesFile))
      throw new IOException (getResource ("invalidPoolName"));

    // One Properties object serves both files and is cleared before each, so no key from the
    // caller or from the pool file leaks into the data source file.
    properties.clear ();

    // Covers the case where loadProperties has not run: the data source is named after the pool
    // plus "FakeXA", matching the fallback in loadProperties.
    if (mDataSourcePath == null)
        mDataSourcePath = JDBC_PROPERTIES_PATH + "/" + getPoolName () + "FakeXA";

    if (isLoggingDebug())
	    logDebug ("apply: path: " + mDataSourcePath);    
    
    // Links the pool file to its data source component; the MonitoredDataSource file, with sizing
    // and logging values, is written first.
    properties.put ("dataSource", mDataSourcePath);

    writePropertiesFile (MONITORED_DATA_SOURCE_PROPERTIES_TO_CONFIGURE,
			 MONITORED_DATA_SOURCE_CLASS_NAME,
			 propertiesFile, 
			 properties);

    // Applies the same naming fallback to the data source file name.
    if (mDataSourceFileName == null)
      mDataSourceFileName = getPoolName () + "FakeXA" + ".properties";
    
    if (isLoggingDebug())
      logDebug ("apply :filename: " + mDataSourceFileName);

    properties.clear ();

    // The second file holds the connection settings and is written with the FakeXADataSource class
    // name.
    propertiesFile =
      ServerConfig.getSpecificConfigFile (configDir, JDBC_PROPERTIES_PATH, mDataSourceFileName);
    
    writePropertiesFile (FAKE_XA_DATA_SOURCE_PROPERTIES_TO_CONFIGURE,
			 FAKE_XA_DATA_SOURCE_CLASS_NAME,
			 propertiesFile, 
			 properties);

    // Forces Nucleus to reread the configurations, so a new or changed pool shows up in
    // getConnectionPoolNames at once.
    getConnectionPoolNames (true); // pForceRefresh = true
    return true;
  }

  //---------------------------------------------------------------------------

  private void writePropertiesFile (String [] propertiesToConfigure, 
				    String className, 
				    File propertiesFile,
				    Properties properties)
    throws IOException
  {
    if (isLoggingDebug())
      logDebug ("********** writePropertiesFile **********");
    
    // Each listed property is read from this bean by name and stored as its toString, so max 10
    // becomes "10" and blocking true becomes "true". A null value leaves the key out, and a name
    // the bean lacks is logged and skipped rather than failing the write.
    for (int ii = 0; ii < propertiesToConfigure.length; ii++)
    {
      String propertyName = propertiesToConfigure [ii];

      try
      {
        Object propertyObj =
          BeanUtils.getPropertyValue(this, propertyName);
	if (null != propertyObj)
	{
          properties.put (propertyName, propertyObj.toString ());
	}
      }
      catch (ItemNotFoundException exc)
      {
	if (isLoggingError())
	  logError (exc + " setting property: " + propertyName);
      }
    }

    // The collected values and the class name go to ServerConfig, which writes the file.
    ServerConfig.writeProperties (propertiesFile, properties, className);
  }

  //---------------------------------------------------------------------------

  /**
   *  Returns a list of the MonitoredDataSource connection pool property files in the
   * atg/dynamo/service/jdbc directory.
   *
   * Simply calls getConnectionPoolNames (false).
   *
   *@return a String array of all the Monitored Data Source connection pool
   *property files in the /atg/dynamo/service/jdbc directory.
   **/
  public String [] getConnectionPoolNames ()
  {
    // Uses the configurations Nucleus already holds, without forcing a reread.
    return getConnectionPoolNames (false);
  }

  /**
   *  Returns a list of the MonitoredDataSource connection pool property files in the
   * atg/dynamo/service/jdbc directory.
   *
   * If pForceRefresh is true the configurations are reread.
   *@return a String array of all the Monitored Data Source connection pool
   *property files in the /atg/dynamo/service/jdbc directory.
   **/
  public String [] getConnectionPoolNames (boolean pForceRefresh)
  {
    // Let Nucleus list the configurations rather than reading the directory ourselves
    Dictionary configs = getNucleus ().getConfigurations (JDBC_PROPERTIES_PATH, pForceRefresh);
    // Keeps only configurations whose service class is MonitoredDataSource or a subclass, so other
    // components in the same directory are not listed; a configuration with no service class is
    // skipped. The order follows the dictionary's key enumeration.
    Vector poolNames = new Vector ();
    Enumeration keys = configs.keys ();
    while (keys.hasMoreElements ())
    {
      String name = (String) keys.nextElement ();
      
      atg.nucleus.Configuration config = (atg.nucleus.Configuration) configs.get (name);
      
      if (config.getServiceClass () != null &&
	  MonitoredDataSource.class.isAssignableFrom (config.getServiceClass ()))
      {
	poolNames.addElement (name);
      }						 
    }

    // The array is sized exactly to the matches, so it is empty, not null, when there are none.
    String result [] = new String [poolNames.size ()];
    poolNames.copyInto (result);
    return result;
  }
      
  /**
   *  Return an array of the names of the tables in the database that would be
   * associated with the pool name passed in to this method.
   **/
  public String [] getTableNames (String pPoolName)
  {
    // Run the metadata query inside a demarcated transaction
    TransactionDemarcation demarcation = new TransactionDemarcation ();
    try 
      {
	try
	  {
	// NOT_SUPPORTED runs the metadata query outside any caller transaction; the outer finally ends
	// the demarcation even when the method returns from inside the try.
	demarcation.begin (getTransactionManager (), TransactionDemarcation.NOT_SUPPORTED);
	Connection connection = null;
	ResultSet resultSet = null;
	try
	  {
	    String poolName = 
	      new StringBuffer (JDBC_PROPERTIES_PATH).append ('/').append (pPoolName).toString ();
	    
	    // The pool name becomes a Nucleus path: "Orders" resolves
	    // "/atg/dynamo/service/jdbc/Orders"; if nothing resolves, an empty array is returned.
	    DataSource dataSource = (DataSource)getNucleus ().resolveName (poolName, true);
	    if (dataSource == null)
	      return new String [0];
	    
	    connection = dataSource.getConnection ();
	    connection.setAutoCommit (true);
	    DatabaseMetaData metaData = connection.getMetaData ();
	    // All-null arguments request every table in every catalog and schema; column 3 of each row
	    // is TABLE_NAME in the JDBC metadata layout.
	    resultSet = metaData.getTables (null, null, null, null);
	    
	    Vector names = new Vector ();
	    while (resultSet.next ())
	      names.addElement (resultSet.getString (3));
	    
	    String [] tableNames = new String [names.size ()];
	    names.copyInto (tableNames);
	    return tableNames;
	  }
	catch (SQLException sqle) 
	  { 
	    // A SQL failure is logged and falls through to the empty result, so callers cannot tell an
	    // error apart from a database with no tables.
	    if (isLoggingError()) 
	      logError (sqle);
	  }
	finally 
	  {
	    // Closes the result set before its connection; close errors are ignored so they cannot
	    // replace the result.
	    try { if (resultSet != null) resultSet.close (); } catch (SQLException sqle) { };
	    try { if (connection != null) connection.close (); } catch (SQLException sqle) { };
	  }
	  }
	finally
	  {
	    demarcation.end ();
	  }
      }
    catch (TransactionDemarcationException tde)
      {
	if (isLoggingError()) {
	  logError(tde);
	}
      }
    // Reached after any SQL or demarcation failure.
    return new String [0];
  }

  /**
   *  Return an array of strings containing the column names for the table
   * named by pTableName that the database connection represented by the
   * pool named by pPoolName.
   **/

  public String [] getColumnNames (String pPoolName, String pTableName)
  {
    // Run the metadata query inside a demarcated transaction
    TransactionDemarcation demarcation = new TransactionDemarcation ();
    try 
      {
	try
	  {
	demarcation.begin (getTransactionManager (), TransactionDemarcation.NOT_SUPPORTED);
	Connection connection = null;
	ResultSet resultSet = null;
	try
	  {
	    String poolName = new StringBuffer (JDBC_PROPERTIES_PATH).append ('/').append (pPoolName).toString ();
	    DataSource dataSource = (DataSource) getNucleus ().resolveName (poolName, true);
	    if (dataSource == null)
	      return new String [0];
	    
	    connection = dataSource.getConnection ();
	    connection.setAutoCommit (true);
	    DatabaseMetaData metaData = connection.getMetaData ();
	    // The table name is a pattern, so "_" or "%" in pTableName act as wildcards, and a table
	    // present in several schemas yields the columns of all of them; column 4 is COLUMN_NAME.
	    resultSet = metaData.getColumns (null, null, pTableName, null);
	    Vector names = new Vector ();
	    
	    while (resultSet.next ())
	      names.addElement (resultSet.getString (4));
	    
	    String [] columnNames = new String [names.size ()];
	    names.copyInto (columnNames);
	    return columnNames;
	  }
	catch (SQLException sqle) 
	  { 
	    if (isLoggingError()) 
	      logError (sqle);
	  }
	finally 
	  {
	    try { if (resultSet != null) resultSet.close (); } catch (SQLException sqle) { };
	    try { if (connection != null) connection.close (); } catch (SQLException sqle) { };
	  }
	  }
	finally
	  {
	    demarcation.end ();
	  }
      }
    catch (TransactionDemarcationException tde)
      {
	if (isLoggingError()) {
	  logError(tde);
	}
      }
    // Reached after any SQL or demarcation failure, as in getTableNames.
    return new String [0];
  }

  //---------------------------------------------------------------------------

  /*
   * @returns <localconfig path>/atg/dynamo/service/jdbc/
   */
  private String getConnectionPoolLocalPath ()
  {
    // The localconfig jdbc path, run through ServerConfig.pathify, with a separator appended when
    // missing; the path is relative, so File resolves it against the process working directory
    // rather than the selected server's configuration.
    String path = ServerConfig.pathify (CONNECTION_POOL_PROPERTIES_LOCAL_DIR);
    if (!path.endsWith (File.separator))
      path = path + File.separator;
    
    return path;
  }

  //---------------------------------------------------------------------------

  private void setToDefaults ()
  {
    // Values for a new pool: entry 0 of the known tables, min and max both 10, blocking on, SQL
    // logging off. The null password makes writePropertiesFile leave that key out.
    setPreConfigured (KNOWN_CONFIGURATIONS [0]);
    setCustom (false);
    setMin (10);
    setMax (10);
    setMaxFree (-1);
    setBlocking (true);
    setLoggingSQLInfo (false);
    setLoggingSQLDebug (false);
    setLoggingSQLWarning (false);
    setLoggingSQLError (false);
    setMaxFieldSize (KNOWN_MAX_FIELD_SIZES [0]);
    setInitializingSQL (KNOWN_INITIALIZING_SQL [0]);
    setDriver (KNOWN_CONFIGURATION_DRIVERS [0]);
    setURL (KNOWN_CONFIGURATION_URLS [0]);
    setServer ("localhost:1313");
    setDatabase ("");
    setUser ("admin");
    setPassword (null);
    setAdditionalConnectionProperties (null);
    setNeedsSeparateUserInfo (KNOWN_NEEDS_SEPARATE_USER_INFO [0]);
    setReadOnly (false);
  }

  //---------------------------------------------------------------------------

  public boolean
    handleTestConnectionPool (DynamoHttpServletRequest request,
			      DynamoHttpServletResponse response)
  {
    // Builds a throwaway one-connection pool from the current form values without writing any
    // file, so a configuration can be tried before it is applied.
    if (isLoggingDebug())
      logDebug ("********** handleTestConnectionPool **********");
    
    clearErrorMessage ();
    if (!checkPasswordConfirm ())
      return true;

    MonitoredDataSource monitoredDataSource = new MonitoredDataSource ();

    // Derives the URL and driver exactly as applyChanges does, so the test uses what would be
    // saved; this also updates the bean's own URL and driver.
    configureDatabase ();

    monitoredDataSource.setTransactionManager (getTransactionManager ());
    // Min and max of 1 keep the test to a single connection, and only warning and error SQL
    // logging are on.
    monitoredDataSource.setMin (1);
    monitoredDataSource.setMax (1);
    monitoredDataSource.setMaxFree (-1);
    monitoredDataSource.setBlocking (false);
    monitoredDataSource.setLoggingSQLInfo (false);
    monitoredDataSource.setLoggingSQLDebug (false);
    monitoredDataSource.setLoggingSQLWarning (true);
    monitoredDataSource.setLoggingSQLError (true);
    Integer maxFieldSize = new Integer (getMaxFieldSize ());
    monitoredDataSource.setMaxFieldSize (maxFieldSize);
    monitoredDataSource.setInitializingSQL (getInitializingSQL ());

    FakeXADataSource fakeXADataSource = new FakeXADataSource ();

    fakeXADataSource.setDriver (getDriver ());
    fakeXADataSource.setURL (getURL ());
    fakeXADataSource.setServer (getServer ());
    fakeXADataSource.setDatabase (getDatabase ());
    fakeXADataSource.setUser (getUser ());
    fakeXADataSource.setPassword (getPassword ());
    fakeXADataSource.setAdditionalConnectionProperties (getAdditionalConnectionProperties ());
    fakeXADataSource.setNeedsSeparateUserInfo (isNeedsSeparateUserInfo ());
    fakeXADataSource.setReadOnly (isReadOnly ());
    
    if ( isLoggingDebug() ) {
	    logDebug("Driver: "+getDriver());
	    String urlString;
	    // Before logging, the "password=" value in the URL is masked: "...&password=secret" is
	    // logged as "...&password=****".
	    urlString=getURL().replace("password="+getPassword(),"password=****");
	    logDebug("URL: "+urlString);
	    logDebug("Server: "+getServer());
	    logDebug ("DB: " + getDatabase ());
	    logDebug("User: "+getUser());
	    logDebug("NeedsSeparateUserInfo: "+isNeedsSeparateUserInfo());
	    logDebug("ReadOnly: "+isReadOnly());
    }
    // The pool wraps the data source only after both are fully configured.
    monitoredDataSource.setDataSource (fakeXADataSource);

    ServiceEvent event = new ServiceEvent (this, monitoredDataSource, 
					   getNucleus (), null);

    try
    {
      monitoredDataSource.startService (event);
      // OK is set as soon as startService returns; the isEnabled check below replaces it with
      // dbStatusError plus the pool's last error when the pool reports itself disabled.
      setTestStatus (getResource ("dbStatusOK"));
    }
    catch (ServiceException exc)
    {
      // A ServiceException is only logged; the isEnabled check below can still set an error
      // status.
      if (isLoggingError())
	logError (exc.toString ());
    }
    catch (Throwable th)
    {
      // ThreadDeath is rethrown so thread termination is not swallowed. Any other throwable
      // becomes the status text, and both references are dropped so the stop step below is
      // skipped.
      if (th instanceof ThreadDeath)
      // always re-throw ThreadDeath
	throw (ThreadDeath) th;
      
      setTestStatus (getResource ("dbStatusRuntimeError") + th.toString ());
      
      if (isLoggingError())
	logError (getResource ("dbStatusRuntimeError"), th);
      
      monitoredDataSource = null;
      fakeXADataSource = null;
    }

    if (monitoredDataSource != null)
    {
      if (!monitoredDataSource.isEnabled ())
	setTestStatus (getResource ("dbStatusError") + monitoredDataSource.getLastError ());

      try
      {
        // A pool whose start did not throw a non-service error is stopped here, so it does not
        // outlive the request.
        monitoredDataSource.stopService ();
      }
      catch (ServiceException exc)
      {
        if (isLoggingError())
          logError (exc.toString ());
      }
    }

    return true;
  }

  //---------------------------------------------------------------------------

  public boolean
    handleAddPool (DynamoHttpServletRequest pRequest,
		   DynamoHttpServletResponse pResponse)
  {
    if (isLoggingDebug())
      logDebug ("********** handleAddPool **********");
    
    clearErrorMessage ();
    // A missing or empty name is rejected before any lookup.
    if (null == getPoolName () || getPoolName ().length () == 0)
    {
      setErrorMessage (getResource ("invalidPoolName"));
      return true;
    }

    String pools [] = getConnectionPoolNames ();
    String name = getPoolName ();
    
    // The duplicate check ignores case, so "orders" is refused when "Orders" exists; only
    // MonitoredDataSource pools count, as listed by getConnectionPoolNames.
    for (int ii = 0; ii < pools.length; ++ii)
    {
      if (name.equalsIgnoreCase (pools [ii]))
      {
	setErrorMessage (getResource ("poolNameExists") + ": " + getPoolName ());
	return true;
      }
    }

    try
    {
      // Defaults replace the form's values before the files are written, so only the pool name
      // comes from the form; an IOException here is logged but not shown to the user.
      setToDefaults ();
      applyChanges (null);
    }
    catch (IOException exc)
    {
      if (isLoggingError())
	logError (exc.toString ());
    }

    return true;
  }

  //---------------------------------------------------------------------------

  public boolean
    handleDeletePoolName (DynamoHttpServletRequest pRequest,
			  DynamoHttpServletResponse pResponse)
  {
    // A null name ends the request without changes; otherwise both files of that pool are removed
    // from the local jdbc directory.
    clearErrorMessage ();
    if (null == getDeletePoolName ())
    return true;

    // Loads the pool first only to learn its data source file name, which may come from the pool's
    // dataSource property rather than the pool name.
    loadProperties (getDeletePoolName ());

    String fileName = getDeletePoolName () + ".properties";

    deletePoolPropertiesFile (getConnectionPoolLocalPath (), fileName);
    
    if (isLoggingDebug())
	    logDebug ("delete: filename: " + mDataSourceFileName);

    // Removes the data source file whose name loadProperties just derived.
    deletePoolPropertiesFile (getConnectionPoolLocalPath (), mDataSourceFileName);

    return true;
  }

  //---------------------------------------------------------------------------

  private void deletePoolPropertiesFile (String pPath, String pFileName)
  {
    // Refuses any name that resolves outside pPath, such as "../x.properties", and also any case
    // where canonical paths cannot be computed; both set invalidPoolName and delete nothing. A
    // missing file is passed over without a message.
    File poolPropertiesFile = new File (pPath, pFileName);

    try
    {
      if (!isWithinDirectory (new File (pPath), poolPropertiesFile))
      {
	setErrorMessage (getResource ("invalidPoolName"));
	return;
      }
    }
    catch (IOException exc)
    {
      setErrorMessage (getResource ("invalidPoolName"));
      return;
    }
    
    if (poolPropertiesFile.exists ())
    {
      // A non-writable file sets cantDeletePool with the pool name as {0} and the absolute path as
      // {1}; the delete is still attempted afterwards.
      if (!poolPropertiesFile.canWrite ())
      {
	Object [] args = {getDeletePoolName (),
			  poolPropertiesFile.getAbsolutePath ()};
	setErrorMessage (MessageFormat.format (getResource ("cantDeletePool"), args));
      }

      poolPropertiesFile.delete ();
    }
  }

  private static boolean isWithinDirectory (File pDir, File pFile)
    throws IOException
  {
    // Compares canonical paths, which resolve ".." segments; the trailing separator keeps a
    // sibling such as ".../jdbcOld/x" from passing against ".../jdbc", and it also rejects the
    // directory itself.
    String dir = pDir.getCanonicalPath ();
    if (!dir.endsWith (File.separator))
      dir = dir + File.separator;
    return pFile.getCanonicalPath ().startsWith (dir);
  }

  //---------------------------------------------------------------------------
  // Static Finals
  //---------------------------------------------------------------------------
  
  public static final String [] MONITORED_DATA_SOURCE_PROPERTIES_TO_CONFIGURE =
  {"min", "max", "maxFree", "blocking", "loggingSQLInfo", "loggingSQLDebug", 
   "loggingSQLWarning", "loggingSQLError"};
  
  /**
   * Bean property names copied into the data source file; as with the pool list, each must match a
   * readable property of this class for BeanUtils.
   */
  public static final String [] FAKE_XA_DATA_SOURCE_PROPERTIES_TO_CONFIGURE =
  {"driver", "URL", "server", "database", "user", "password", 
   "additionalConnectionProperties", "needsSeparateUserInfo", "readOnly"};

  /**
   * KNOWN_CONFIGURATIONS and the five tables below are parallel: index i of each describes the
   * same entry, so entries must be added, removed or reordered in all of them together. Index 0
   * supplies setToDefaults, and index 2's URL is tested for custom configurations.
   */
  public static final String [] KNOWN_CONFIGURATIONS =
  {
    "Solid",
    "Weblogic jDriver for MSSQLServer",
    "Oracle 8 Thin",
    "Oracle 8 OCI",
    "Oracle 9i Thin",
    "Oracle 9i OCI",
    "Sybase jConnect 5",
    "Informix",
    "DB2",
    "iNet driver for MSSQLServer"
  };

  /**
   * URL prefixes matched with startsWith; index 5's prefix is also a prefix of index 3's, so only
   * the driver separates those two entries.
   */
  public static final String [] KNOWN_CONFIGURATION_URLS =
  {
    "jdbc:solid",
    "jdbc:weblogic:mssqlserver4",
    "jdbc:oracle:thin",
    "jdbc:oracle:oci8",
    "jdbc:oracle:thin",
    "jdbc:oracle:oci",
    "jdbc:sybase:Tds",
    "jdbc:informix-sqli",
    "jdbc:db2",
    "jdbc:inetdae7a"
  };

  /**
   * Driver classes compared ignoring case against a loaded driver; several entries share a driver
   * and are told apart by URL prefix instead.
   */
  public static final String [] KNOWN_CONFIGURATION_DRIVERS =
  {
    "solid.jdbc.SolidDriver",
    "weblogic.jdbc.mssqlserver4.Driver",
    "oracle.jdbc.driver.OracleDriver",
    "oracle.jdbc.driver.OracleDriver",
    "oracle.jdbc.OracleDriver",
    "oracle.jdbc.OracleDriver",
    "com.sybase.jdbc2.jdbc.SybDriver",
    "com.informix.jdbc.IfxDriver",
    "COM.ibm.db2.jdbc.app.DB2Driver",
    "com.inet.tds.TdsDriver"
  };

  /**
   * MessageFormat patterns that build each entry's URL from the prefix {0} and the form fields; a
   * placeholder an entry does not use, such as {5} outside index 7, leaves that field out of its
   * URL.
   */
  public static final String [] FORMAT_STRINGS =
  {"{0}://{1}",
   "{0}:{2}@{1}?user={3}&password={4}",
   "{0}:@{1}:{2}",
   "{0}:@{2}",
   "{0}:@{1}:{2}",
   "{0}:@{2}",
   "{0}:{1}/{2}",
   "{0}://{1}/{2}:informixserver={5}",
   "{0}:{2}",
   "{0}:{1}?database={2}&user={3}&password={4}",
  };

  /**
   * Maximum field size per entry, -1 where none is set; only the test pool receives it.
   */
  static final int [] KNOWN_MAX_FIELD_SIZES =
  {
    -1,                        // Solid
    200000,                    // WebLogic MSSQLServer
    -1,                        // Oracle 8 Thin
    -1,                        // Oracle 8 OCI
    -1,                        // Oracle 9i Thin
    -1,                        // Oracle 9i OCI
    200000,                    // Sybase
    -1,                        // Informix
    -1,                        // DB2
    200000                     // iNet driver for MSSQLServer
  };

  /**
   * Statements each entry's test pool runs as initializing SQL; null means none.
   */
  static final String [] [] KNOWN_INITIALIZING_SQL =
  {
    null,                             // Solid
    { "SET TEXTSIZE 200000" },        // WebLogic MSSQLServer
    null,                              // Oracle 8 Thin
    null,                              // Oracle 8 OCI
    null,                              // Oracle 9i Thin
    null,                              // Oracle 9i OCI
    { "SET TEXTSIZE 200000" },        // Sybase
    { "SET LOCK MODE TO WAIT" },      // Informix
    null,                             // DB2
    { "SET TEXTSIZE 200000" }         // iNet driver
  };

  /**
   * needsSeparateUserInfo per entry; only indexes 2, 4 and 9 are true.
   */
  static final boolean [] KNOWN_NEEDS_SEPARATE_USER_INFO =
  {
    false,                       // Solid 
    false,                       // Weblogic MSSQLServer
    true,                        // Oracle 8 Thin
    false,                       // Oracle 8 OCI
    true,                        // Oracle 9i Thin
    false,                       // Oracle 9i OCI
    false,                       // Sybase
    false,                       // Informix
    false,                       // DB2
    true                         // iNet Driver
  };
}
