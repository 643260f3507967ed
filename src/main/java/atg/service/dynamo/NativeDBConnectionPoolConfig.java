/*
 * Edits JDBC connection-pool settings for one server configuration through form handlers. Each
 * pool is a properties file under the jdbc path whose service class is a JNDI reference, and all
 * pools share one transaction-manager properties file. Setting poolName loads that pool's JNDIName
 * and the shared staticMethodName into the bean. handleAddPool fills defaults chosen from the
 * atg.dynamo.appserver environment property and writes both files through applyChanges, and
 * handleApplyChanges rewrites them from the current bean values. handleDeletePoolName removes one
 * pool file and, once no pool remains, the transaction file too; serverName selects the config
 * directory for every read and write.
 */
package atg.service.dynamo;

import atg.core.exception.ItemNotFoundException;
import atg.core.util.BeanUtils;
import atg.nucleus.DynamoEnv;
import atg.nucleus.GenericService;
import atg.nucleus.JNDIReference;
import atg.nucleus.PropertyConfiguration;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class NativeDBConnectionPoolConfig
  extends GenericService
{

  //-------------------------------------
  // class members and methods
  //-------------------------------------
    
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/NativeDBConnectionPoolConfig.java#2 $$Change: 878943 $";

  //-------------------------------------
  // constants
  //-------------------------------------

  public static final String JDBC_PROPERTIES_PATH = "/atg/dynamo/service/jdbc";
  
  public static final String JNDI_REFERENCE_CLASS_NAME = "atg.nucleus.JNDIReference";

  public static final String TX_STRING_PROPERTIES_PATH = "/atg/dynamo/transaction";
  
  public static final String TX_PROPERTY_FILE          = "TransactionManager.properties";

  public static final String TX_PROPERTY_FILE_NAME     = "TransactionManager";
  
  public static final String STATIC_METHOD_REFERENCE_CLASS_NAME  = 
      "atg.nucleus.StaticMethodReference";
  
    /**
     * Bean property names that writePropertiesFile copies from this object into the pool file;
     * each is read through BeanUtils by name, so it must match a getter on this class.
     */
    public static final String[] MONITORED_DATA_SOURCE_PROPERTIES_TO_CONFIGURE = {
        "JNDIName"
    };

    /**
     * Bean property names copied into the transaction-manager file when that file is written with
     * the static method reference class.
     */
    public static final String[] TX_PROPERTIES_TO_CONFIGURE = {
        "staticMethodName"
    };

    /**
     * Parallel arrays matched by index: entry i here is compared with atg.dynamo.appserver, and on
     * a match entry i of KNOWN_TX_CONFIGURATION_STRING and KNOWN_DATASOURCE_CONFIGURATION_NAME
     * become the defaults, so a new server entry must go at the same position in all three.
     */
    public static final String[] KNOWN_TX_CONFIGURATIONS = {
        "weblogic",
        "websphere",
        "ias",
        "bluestone"
    };

    public static final String[] KNOWN_TX_CONFIGURATION_STRING = {
        "weblogic.transaction.TxHelper.getTransactionManager",
        "com.ibm.ejs.jts.jta.JTSXA.getTransactionManager",
        "ias.",
        "bs."
    };

    public static final String[] KNOWN_DATASOURCE_CONFIGURATION_NAME = {
        "thin817DS",
        "jdbc/atgdb",
        "iasthin",
        "bsthin"
    };

  /**
   * Returns a string from the default resource bundle.
   *
   * @param pResourceName the name of the requested resource
   *
   * @return the resource string
   */
    static ResourceBundle sResourceBundle;
    /**
     * Loads the bundle on first use and caches it in sResourceBundle for later calls; an unknown
     * key makes getString throw MissingResourceException.
     */
    static String getResource(String pResourceName) {
	if (null == sResourceBundle) {
	    sResourceBundle = ResourceBundle.getBundle
		("atg.service.dynamo.AdminResources",
		 LangLicense.getLicensedDefault());
	}

	if (null == sResourceBundle) {
	    return pResourceName;
	}
	return sResourceBundle.getString(pResourceName);
    }

  /**
   * Holds whichever configuration loadProperties read last; each load assigns it twice, so
   * afterwards it refers to the transaction-manager configuration.
   */
  private PropertyConfiguration mConfiguration;

  String mJNDIName;
  public void setJNDIName( String pJNDIName ) { mJNDIName = pJNDIName; }
  public String getJNDIName() { return mJNDIName; }
  
  String mStaticMethodName;
  public void setStaticMethodName( String pStaticMethodName ) { mStaticMethodName = pStaticMethodName; }
  public String getStaticMethodName() { return mStaticMethodName; }
  
  private String mPoolName;
  /**
   * A non-empty name immediately reloads JNDIName and staticMethodName from the stored files,
   * overwriting values set earlier on the bean; null or "" only stores the name.
   */
  public void setPoolName( String pPoolName )
  {
    mPoolName = pPoolName;
    if (isLoggingDebug()) { logDebug(
          "poolName: \"" + mPoolName + "\"" );
    }
    if( mPoolName != null &&
        mPoolName.length() > 0  )
        refresh();
  }
  
  public String getPoolName() { return mPoolName; }

  private String mDeletePoolName;
  public void setDeletePoolName(String pName) {
      mDeletePoolName = pName;
  }
  public String getDeletePoolName() {
      return mDeletePoolName;
  }


  private String mServerName = "default configuration";
  /**
   * Null, "", "default" and "default configuration" in any case all collapse to "default
   * configuration", so each of those inputs selects the same configuration.
   */
  public void setServerName(String pName) {
      if (null == pName || 0 == pName.length() ||
	  "default".equalsIgnoreCase(pName) ||
	  "default configuration".equalsIgnoreCase(pName)) {
	  mServerName = "default configuration";
      } else {
	  mServerName = pName;
      }
  }
  public String getServerName() {
      return null == mServerName ? "default configuration" : mServerName;
  }

  private String mErrorMessage;
  public void setErrorMessage(String pMsg) {
      mErrorMessage = pMsg;
  }
  public String getErrorMessage() {
      return mErrorMessage;
  }
  private void clearErrorMessage() {
      mErrorMessage = null;
  }

  /**
   * Rejects an empty name or one equal to an existing pool ignoring case, for example "MyPool"
   * when "mypool" exists, then writes both files from server defaults. Every branch returns true;
   * an IOException from writing is logged rather than put into errorMessage.
   */
  public boolean 
    handleAddPool(DynamoHttpServletRequest request,
		  DynamoHttpServletResponse response)
  {
    if (isLoggingDebug()) { logDebug
      ("********** handleAddPool **********"); }

      clearErrorMessage();
      if (null == getPoolName() ||
	  0 == getPoolName().length()) {
	  setErrorMessage(getResource("invalidPoolName"));
	  return true;
      }
      String[] pools = getConnectionPoolNames();
      String pn = getPoolName();
      for (int ii=0; ii<pools.length; ii++) {
	  if (pn.equalsIgnoreCase(pools[ii])) {
	      setErrorMessage(getResource("poolNameExists") + ": " + getPoolName());
	      return true;
	  }
      }
      try {
	  // setToDefaults replaces any JNDIName or staticMethodName the form set, so a new pool starts
	  // from the server defaults before applyChanges writes them.
	  setToDefaults();
	  this.applyChanges(null);
      } catch (IOException exc) {
	  if (isLoggingError()) {
	      this.logError(exc.toString());
	  }
      }
      return true;
  }

  public boolean 
    handleDeletePoolName(DynamoHttpServletRequest pRequest,
			 DynamoHttpServletResponse pResponse) {
    clearErrorMessage();
    // With no pool named for deletion the handler does nothing and leaves errorMessage empty.
    if (null == getDeletePoolName() ) {
      return true;
    }
    
    // Loads the pool's stored values into this bean before its file is removed.
    loadProperties(getDeletePoolName());

      String configPath = ServerConfig.getConfigPath(getNucleus(),getServerName());
      String configDir = ServerConfig.getSpecificConfigDir(configPath);
      String fileName = getDeletePoolName() + ".properties";
      // A name that resolves outside the jdbc directory, such as one containing "..", is refused
      // by deletePoolPropertiesFile, which sets errorMessage instead.
      deletePoolPropertiesFile(configDir + JDBC_PROPERTIES_PATH, fileName);
      // remove the transaction manager configuration once the last pool is gone
      if (getConnectionPoolNames().length == 0) {
	  if (isLoggingDebug()) {
	      logDebug("delete: filename: " + TX_PROPERTY_FILE);
	  }
	  deletePoolPropertiesFile(configDir + TX_STRING_PROPERTIES_PATH, 
				   TX_PROPERTY_FILE);
      }
      return true;
  }


  /**
   * Writes the current bean values, putting an IOException's message into errorMessage. A false
   * result from applyChanges is not checked here, so only the case where the pool file resolves
   * outside the jdbc directory leaves a message.
   */
  public boolean 
    handleApplyChanges(DynamoHttpServletRequest request,
		       DynamoHttpServletResponse response)
  {
    if (isLoggingDebug()) { logDebug
      ("********** handleApplyChanges **********"); }

      clearErrorMessage();
      try {
	  applyChanges( null );
      } catch (IOException exc) {
	  setErrorMessage(exc.getMessage());
      }
      return true;
  }
  
  /**
   * Sets the JNDI name and transaction manager method for the current
   * application server, falling back to the first known configuration.
   */
  public void setToDefaults()
  {
    int i;
    
    // Compares each known name with atg.dynamo.appserver ignoring case; an unset property matches
    // none, since equalsIgnoreCase(null) is false.
    for( i = 0; i < KNOWN_TX_CONFIGURATIONS.length; i++ ) {
      if( KNOWN_TX_CONFIGURATIONS[i].equalsIgnoreCase( DynamoEnv.getProperty( "atg.dynamo.appserver" ) ) ) {
          setJNDIName( KNOWN_DATASOURCE_CONFIGURATION_NAME[i] );
        setStaticMethodName( KNOWN_TX_CONFIGURATION_STRING[i] );
        return;
      }
    }
    // No match, including an unset property, falls back to index 0 of the parallel arrays.
    setJNDIName( KNOWN_DATASOURCE_CONFIGURATION_NAME[0] );
    setStaticMethodName( KNOWN_TX_CONFIGURATION_STRING[0] );
  }
  
  /**
   * Return a list of all pools already defined
   */
  public String[]
    getConnectionPoolNames()
  {
    return getConnectionPoolNames(false);
  }

  /**
   * Return a list of all pools already defined
   */
  public String[]
    getConnectionPoolNames(boolean pForceRefresh)
  {
    // pForceRefresh is passed through to the Nucleus lookup of configurations under the jdbc path.
    Dictionary configs = getNucleus().
      getConfigurations(JDBC_PROPERTIES_PATH, pForceRefresh);
    
    Vector vv = new Vector();
    atg.nucleus.Configuration config;
    for(Enumeration ee = configs.keys(); ee.hasMoreElements();  )
    {
      String name = (String)ee.nextElement();
      config = (atg.nucleus.Configuration)configs.get( name );
      // Only configurations whose service class is JNDIReference or a subclass count as pools;
      // other components in the directory, and any without a service class, are skipped.
      if( config.getServiceClass() != null &&
          JNDIReference.class.isAssignableFrom( config.getServiceClass() ) )
        vv.addElement( name );
    }
    // The result follows the dictionary's enumeration order, which is not sorted; an empty
    // directory gives a zero-length array, not null.
    String[] ss = new String[ vv.size() ];
    vv.copyInto( ss );
    return( ss );
  }
  
  /**
   * Writes the pool file and the shared transaction-manager file for the current server. Returns
   * false without writing if either config directory cannot be created or the pool file would lie
   * outside the jdbc directory. The passed Properties is only a scratch map, cleared before each
   * file.
   */
  private boolean
    applyChanges( Properties properties )
    throws IOException
  {
    if (isLoggingDebug()) {
      logDebug("******* applyChanges *******");
    }

    if (null == properties) {
      properties = new Properties();
    }

    String[] x;
      String configPath = ServerConfig.getConfigPath(getNucleus(), getServerName());
      String configDir = ServerConfig.getSpecificConfigDir(configPath);
      // create the associated directories first
      if (! ServerConfig.createConfigurationDirectory
	  (configDir,JDBC_PROPERTIES_PATH)) {
	  return false;
      }
      if (! ServerConfig.createConfigurationDirectory
	  (configDir,TX_STRING_PROPERTIES_PATH)) {
	  return false;
      }
      // Non-default servers also get their server directories created before files are written.
      if (! ServerConfig.isDefaultServer(getServerName())) {
	  ServerConfig.createServerDirectories(getServerName());
      }
      
    File propertiesFile =
	ServerConfig.getSpecificConfigFile
	(configDir,
	 JDBC_PROPERTIES_PATH, getPoolName() + ".properties");
    // Pool names whose file resolves outside the jdbc directory, for example through "..", are
    // rejected here with invalidPoolName and nothing is written.
    if (!isInsideDirectory(new File(configDir + JDBC_PROPERTIES_PATH), propertiesFile)) {
	setErrorMessage(getResource("invalidPoolName"));
	return false;
    }
    properties.clear();

    // now process the data source properties file
    if (isLoggingDebug()) {
	logDebug("apply :filename: " + mPoolName + ".properties");
	logDebug("apply: JNDIName: " + mJNDIName);
    }

    // Only a non-null JNDIName is put here, and writePropertiesFile reads the same bean property
    // again, so a null value leaves the key out of the file.
    if (mJNDIName != null) {
	properties.put("JNDIName", mJNDIName);
    }
    
    writePropertiesFile( MONITORED_DATA_SOURCE_PROPERTIES_TO_CONFIGURE,
                         JNDI_REFERENCE_CLASS_NAME,
                         propertiesFile,
                         properties );


    // now process the transaction manager properties file
    if (isLoggingDebug()) {
	logDebug("apply :filename: TransactionManger.properties");
    }

      properties.clear();
      propertiesFile = 
	  ServerConfig.getSpecificConfigFile
	  (configDir,
	   TX_STRING_PROPERTIES_PATH, TX_PROPERTY_FILE);


      // WebSphere uses a wrapper class for the transaction manager,
      // other servers use staticMethodName.
      String appServer = DynamoEnv.getProperty("atg.dynamo.appserver");
      // Only the exact lowercase value "websphere" takes this branch; it writes the file with a
      // wrapper class and no listed properties, so staticMethodName is not saved there.
      if( appServer != null && appServer.equals("websphere")) {
	  x = new String[0];
	  writePropertiesFile( x,
			       "atg.dtm.StaticTransactionManagerWrapper",
			       propertiesFile,
			       properties );
	  
      } else {
	  if (mStaticMethodName != null) {
	      properties.put("staticMethodName", mStaticMethodName);
	  }
	  writePropertiesFile( TX_PROPERTIES_TO_CONFIGURE,
			       STATIC_METHOD_REFERENCE_CLASS_NAME,
			       propertiesFile,
			       properties );
      }

      // refresh list of pools since we are done.
      getConnectionPoolNames(true);
      
      return true;
    
  }
  
  private void
    refresh()
  {
    if (isLoggingDebug()) { logDebug
                              ("********** refresh **********"); }
    loadProperties(getPoolName());
  }
  
  
  
  /**
   * Reads the named pool's JNDIName and the shared staticMethodName from the current server's
   * config path. With no configuration found a setter is skipped and the old value survives; with
   * the configuration found but the key absent the setter receives null and clears it.
   */
  private void loadProperties(String poolName) {
    if (isLoggingDebug()) {
      logDebug("****** loadProperties ******");
    }
    String configPath = ServerConfig.getConfigPath(getNucleus(), getServerName());
    
    mConfiguration = 
      ServerConfig.configureProperties(this, configPath,
                                       JDBC_PROPERTIES_PATH + "/" + poolName,
                                       "/atg/dynamo/");
    if( mConfiguration != null ) {
        Properties properties = mConfiguration.getProperties();
        if( properties != null ) {
            String prop = properties.getProperty("JNDIName");
            setJNDIName(prop);
        }
    }

    mConfiguration = 
	ServerConfig.configureProperties(this, configPath,
	 TX_STRING_PROPERTIES_PATH + "/" + TX_PROPERTY_FILE_NAME,
	 "/atg/dynamo/");
      if( mConfiguration != null ) {
        Properties properties = mConfiguration.getProperties();
        if( properties != null ) {
          setStaticMethodName( properties.getProperty("staticMethodName") );
        }
      }

    if (isLoggingDebug()) {
	logDebug("loadProperties: JNDIName: "  + getJNDIName());
	logDebug("loadProperties: staticMethodName: " + getStaticMethodName());
	}
  }
  
  /**
   * For each listed name, reads the same-named bean property from this object and stores its
   * string form, skipping null values; a name with no such property is logged and skipped. The
   * whole map, including entries the caller already put, is then written with className as the
   * component class.
   */
  private void
    writePropertiesFile( String[] propertiesToConfigure,
                         String   className,
                         File     propertiesFile,
                         Properties properties )
    throws IOException
  {
    if (isLoggingDebug()) {
        logDebug("********** writePropertiesFile **********");
    }

    for( int ii=0; ii<propertiesToConfigure.length; ii++ )
      {
        String propertyName = propertiesToConfigure[ii];
        try
          {
              Object propertyObj = BeanUtils.
                  getPropertyValue(this, propertyName );
              if( null != propertyObj ) {
                  properties.put( propertyName, propertyObj.toString() );
              }
          }
        catch (ItemNotFoundException exc)
          {
            if (isLoggingError()) {
                this.logError(exc + " setting property: " + propertyName);
            }
          }
      }
    
    ServerConfig.writeProperties
      (propertiesFile, properties, className );

  }

    /**
     * Refuses a file name that resolves outside pPath, and ignores a file that does not exist. For
     * a read-only file, cantDeletePool is formatted with the pool name and absolute path as
     * arguments 0 and 1.
     */
    void deletePoolPropertiesFile(String pPath, String pFileName) {
	File baseDir = new File(pPath);
	File poolPropertiesFile = new File(baseDir, pFileName);
	if (!isInsideDirectory(baseDir, poolPropertiesFile)) {
	    setErrorMessage(getResource("invalidPoolName"));
	    return;
	}
	if (poolPropertiesFile.exists()) {
	    if (!poolPropertiesFile.canWrite()) {
		Object [] args = {
		    getDeletePoolName(),
		    poolPropertiesFile.getAbsolutePath() };
		setErrorMessage(MessageFormat.format(getResource("cantDeletePool"), args));
	    }
	    poolPropertiesFile.delete();
	}
    }

    /**
     * Compares canonical paths, so ".." segments are resolved before the prefix test, and the
     * added separator keeps a sibling such as /cfg/jdbc2/x from matching /cfg/jdbc. For example
     * /cfg/jdbc/../x becomes /cfg/x, which fails against /cfg/jdbc/. Any IOException counts as
     * outside.
     */
    private boolean isInsideDirectory(File pDir, File pFile) {
	try {
	    String dirPath = pDir.getCanonicalPath();
	    if (!dirPath.endsWith(File.separator)) {
		dirPath = dirPath + File.separator;
	    }
	    return pFile.getCanonicalPath().startsWith(dirPath);
	} catch (IOException exc) {
	    return false;
	}
    }
}
