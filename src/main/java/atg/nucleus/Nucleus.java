package atg.nucleus;

import atg.core.io.SystemOutRecorder;
import atg.core.net.URLUtils;
import atg.core.util.ClassAlias;
import atg.core.util.Debug;
import atg.core.util.NumberTable;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.naming.AbsoluteNameable;
import atg.naming.NameContext;
import atg.naming.NameContextElement;
import atg.naming.NameResolver;
import atg.naming.NameUnresolver;
import atg.nucleus.dms.DASMessageSource;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.logging.LogListener;
import atg.nucleus.logging.PrintStreamLogger;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ParameterName;
import atg.nucleus.registry.ContextClassLoaderNucleusRegistry;
import atg.nucleus.registry.NucleusRegistry;
import atg.security.GenericProxyUserAuthority;
import atg.security.ProxyUserAuthority;
import atg.security.UserAuthority;
import atg.server.drp.DrpServletRequest;
import atg.server.http.HttpConnectionRequest;
import atg.service.dynamo.LangLicense;
import atg.service.dynamo.ServerConfig;
import atg.servlet.ServletUtil;
import atg.vfs.VirtualFileSystem;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <code>Nucleus</code> is the core of the Dynamo framework. It reads
 * a set of configuration files, instantiates the specified
 * components, and sets their properties.
 * <p/>
 * The <em>configuration file path</em> is given as a list of one
 * or more pathnames of configuration directories, separated by commas
 * or the path separator character. Before looking up component
 * configurations, <code>Nucleus</code> reads the "Nucleus.properties" file
 * from each directory in the path. A <code>configPath</code> entry
 * replaces the configuration file path; a <code>configPath+</code>
 * entry inserts its directories after the directory being read.
 * <p/>
 * <code>Nucleus</code> also acts as a servlet that serves the
 * administration pages of its components.
 */
public class Nucleus
  extends GenericContext
  implements Servlet {

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/Nucleus.java#4 $" +
    "$Change: 885994 $";

  /**
   * The class used for component names.
   */
  private static Class sComponentNamingClass = ComponentName.class;

  /**
   * The class used for parameter names.
   */
  private static Class sParameterNamingClass = ParameterName.class;

  /**
   * The class used for number tables.
   */
  private static Class sNumberTableClass = NumberTable.class;
 private ClassLoader mClassLoader = Nucleus.class.getClassLoader();
 private static ClassLoader sClassLoader = null;
 // used for running multiple nucleii within a single jvm: map from classloaders
 // to nucleus instances
 private static NucleusRegistry sNucleusRegistry = new ContextClassLoaderNucleusRegistry();
 private static boolean sUsingChildNucleii = false;

  /**
   * The value returned by System.exit when we are restarting ourself.
   */
  public static final int RESTART_STATUS = 17;

  static final String CANNOT_WRITE_LICENSE_VIEWED_KEY = "CANNOT_WRITE_LICENSE_VIEWED";
  static final String STATUS_RUNNING_KEY = "STATUS_RUNNING";
  static final String STATUS_RUNNING_3PAS_KEY = "STATUS_RUNNING_3PAS";
  static final String NUCLEUS_USAGE_KEY = "NUCLEUS_USAGE";
  static final String BAD_CONFIG_DIR_KEY = "BAD_CONFIG_DIR";
  static final String BAD_ARCHIVE_FILE_KEY = "BAD_ARCHIVE_FILE";
  static final String EXTRA_ARGUMENT_KEY = "EXTRA_ARGUMENT";
  static final String MISSING_ARGUMENT_TO_PREFIX_KEY = "MISSING_ARGUMENT_TO_PREFIX";
  static final String MISSING_ARGUMENT_TO_INITIAL_SERVICE = "MISSING_ARGUMENT_TO_INITIAL_SERVICE";
  static final String MISSING_ARGUMENT_TO_LOG_FILE = "MISSING_ARGUMENT_TO_LOG_FILE";
  static final String UNRECOGNIZED_OPTION_KEY = "UNRECOGNIZED_OPTION";
  static final String ENVIRONMENT_COMMENT_KEY = "ENVIRONMENT_COMMENT";
  static final String FIRST_TIME_COMMENT_KEY = "FIRST_TIME_COMMENT";
  static final String RESTARTING_KEY = "RESTARTING";
  static final String CANT_WRITE_ENVIRONMENT_KEY = "CANT_WRITE_ENVIRONMENT";
  static final String CANT_FIND_ALLOWED_CLASS_KEY = "CANT_FIND_ALLOWED_CLASS";
  static final String ALLOWED_CLASS_LIST_CHANGED_KEY = "ALLOWED_CLASS_LIST_CHANGED";
  static final String ALLOWED_CLASS_LIST_NOT_SPECIFIED_KEY = "ALLOWED_CLASS_LIST_NOT_SPECIFIED";
  static final String SECURITY_DOMAIN_NOT_FOUND_KEY = "SECURITY_DOMAIN_NOT_FOUND";
  static final String NEW_CLASS_LOADER_KEY = "NEW_CLASS_LOADER";
  static final String SHUTDOWN_DYNAMO_KEY = "SHUTDOWN_DYNAMO";

  static final String MY_RESOURCES =
    "atg.nucleus.NucleusResources";

  static final String MISSING_RESOURCE_ERROR = "Missing ResourceBundle: " + MY_RESOURCES;
  static final String NUCLEUS_PROPERTIES = "Nucleus.properties";
  static final String DEFAULT_CONFIGPATH = "config";
  static final String CONFIGPATH_PROPERTY = "configPath";
  static final String CLASSPATH_PROPERTY = "classPath";

  /**
   * Handy constants
   */
  static final int SYSTEM_NUCLEUS = 1;
  static final int SPAWNED_NUCLEUS = 2;

  static final String CREATION_FILTER_CLASS_PROPERTY_NAME = "atg.nucleus.Nucleus.creationFilterClass";
  static final String ENVIRONMENT_SHELL_FILE = "environment.sh";
  static final String ENVIRONMENT_BAT_FILE = "environment.bat";
  static final String DEFAULT_INSTANCE = "./";

  //Begin optional Nucleus Resource Message Bundle Stuff

  /**
   * Nucleus Resources (optional)
   * This contains static text messages for the Nucleus component.
   */
  ResourceBundle mResources;

  //End optional Nucleus Resource Message Bundle Stuff

  /**
   * Stores the servlet configuration data.
   */
  ServletConfig mServletConfig;

  /**
   * Multiple configuration finder, which is used to look up
   * configurations by name.
   */
  MultipleConfigurationFinder mConfigurationFinder;

  /**
   * The configurator used to set properties on beans.
   */
  BeanConfigurator mBeanConfigurator;

  /**
   * The object for finding and invoking property value formatters.
   */
  PropertyValueFormatters mPropertyValueFormatters;

//-------------------------------------------------------------------------

  /**
   * Run service validation
   */
  public class ValidationRunner
    extends Thread {
    Nucleus mNucleus;
    public ValidationRunner(Nucleus pNucleus) {
      super("Validator");
      mNucleus = pNucleus;
    }

    public void run() {
      // validatePeriodically already loops until mStopping is set, so this outer loop only
      // re-checks the flag once it returns.
      for (;;) {
        if (mNucleus.mStopping)
          break;
        mNucleus.validatePeriodically();
      }
    }
  }

  //-------------------------------------
  /**
   * If the Nucleus is spawned by another Nucleus we refer to it as the parent
   * of this one and store a reference here as 'mParentNucleus'
   */
  Nucleus mParentNucleus = null;

  //-------------------------------------
  /**
   * The services that need validation
   */
  Vector<Validateable> mValidateableServices = new Vector<Validateable>();

  //-------------------------------------
  /**
   * An empty argument array.
   */
  static Object[] sNullArgs = new Object [0];

  /**
   * Registers components as they are instantiated.
   */
  ComponentRegistry mComponentRegistry;

  /**
   * Interface between the classloaders in the configuration namespace.
   */
  JavaConfigurationClassLoaders mJavaConfigurationClassLoaders = new JavaConfigurationClassLoaders();

  /**
   * Contains the configurations for all the current components.
   */
  ConcurrentHashMap<String, ConfigurationCacheEntry> mConfigurationCache =
    new ConcurrentHashMap<String, ConfigurationCacheEntry>();

  /**
   * The list of configuration update listeners.
   */
  List<ConfigurationListener> mConfigurationListeners = new CopyOnWriteArrayList<ConfigurationListener>();

  //Static Properties

  /**
   * The global instance of Nucleus
   */
  static Nucleus sGlobalNucleus = null;

  //Properties

  /**
   * The initial service name from the configuration or the main
   * or constructor argument.
   */
  String mInitialServiceName;

  /**
   * The command to use for executing the Java compiler.  A single
   * string argument is formatted into the command, representing the
   * full pathname of the source configuration file.
   * This defaults to "javac {0}".
   */
  String mConfigurationCompileCommand = "javac {0}";

  /**
   * Indicates whether or not to run <code>System.gc</code> in order to
   * reduce the amount of memory used by the VM immediately
   * after startup.
   */
  boolean mGCAfterStartup = true;

  /**
   * Indicates whether or not Nucleus creates a shutdown hook which is invoked on VM shutdown
   */
  boolean mRegisterNucleusShutdownHook = false;

  /**
   * The maximum number of milliseconds between checks
   * for configuration updates.
   * 0 indicates no waiting time.
   * -1 disables reloading.
   */
  long mConfigurationCheckMilliseconds = -1L;

  /**
   * The prefix for relative paths specified in properties whose
   * tag path ends in "File".
   */
  String mRelativePathPrefix = null;

  /**
   * The configuration file path, which consists of a list of directories.
   */
  File [] mConfigPath = null;
  String [] mConfigPathNames = null;

  /**
   * Virtual file systems for searching paths.
   */
  ConfigurationFileSystems mConfigFileSystems = null;

  /**
   * Indicates the need for checking existence of/using case-sensitive URL names
   */
  boolean mCheckFileNameCase;

  /**
   * Indicates whether or not to check for the existence of '.ser' files
   * to save the initial configuration.
   */
  boolean mCheckForSerFiles = true;

  /**
   * Indicates whether to use java configuration finder to look for java-based properties configurations
   */
  boolean mUseJavaConfigurationFinder;

  /**
   * The environment entries specified in the Nucleus.properties files
   * in the configuration path, in the order in which they occur in the
   * configuration path.
   */
  Properties mEnvironment = null;

  /**
   * Set to true if we should terminate with exit status 17 and have our enclosing
   * shell script restart us. See <code>main(String[])</code>.
   */
  boolean mShellRestart = false;

  /**
   * The name of the service for the next servlet to run in the chain
   */
  String mNextServlet;

  /**
   * list of services to make available on the Dynamo web browser
   * launch panel
   */
  String [] mApplicationURLs = null;

  /**
   * list of application names associated with the application
   * URLs.
   */
  String [] mApplicationNames = null;

  /**
   * flag indicating whether this is the first time
   * that this Dynamo has been run.
   */
  boolean mIsFirstTime = false;

  /**
   * List of post startup actions that will be run as part of configuring this nucleus
   */
  List<PostStartupAction> mPostStartupActions = new ArrayList<PostStartupAction>();

  /**
   * List of post shutdown actions that will be run as part of configuring this nucleus.
   * We add to this list using LinkedList as stack so that actions are performed in
   * reverse order.
   */
  LinkedList<PostShutdownAction> mPostShutdownActions = new LinkedList<PostShutdownAction>();

  /**
  * The name of the Nucleus Service that is resolved at startup. 
  */
  String mPreInitialServiceName;
  
  /**
   * True if globally scoped services should be cached for performance.
   */
  public boolean isCachingGlobalComponents() {
    return mCacheGlobalComponents;
  }
  
  /**
   * Allows the cache to be searched.
   */
  public SoftSelfCleaningCache getGlobalComponentCache() {
    return mGlobalComponentCache;
  }
  
  boolean mCacheGlobalComponents = false;

  /**
   * True to load components that are reloadable. Defaults to true.
   *
   * <b>getter</b>: getAllowReloadableComponents()
   * <b>setter</b>: setAllowReloadableComponents()
   */
  public boolean mAllowReloadableComponents = true;
  public boolean getAllowReloadableComponents() {
      return mAllowReloadableComponents;
  }
  public void setAllowReloadableComponents(boolean pAllow) {
      mAllowReloadableComponents = pAllow;
  }
  /**
   * Global component caching is disabled; this always turns it off.
   */
  public void setCacheGlobalComponents(boolean pCache) {
	  mCacheGlobalComponents = false;
  }

  /**
   * Time when this became ready.
   */
  long mStartTime = System.currentTimeMillis();
  PropertiesFileLoader mPropertiesFileLoader = new PropertiesFileLoader();

  /**
   * Returns the time when this became ready.
   */
  public long getStartTime() {
    return mStartTime;
  }

//-------------------------------------------------------------------------

  /**
   * The entities allowed to be instantiated.
   */
  String [] mAllowedClassNames = null;

  /**
   * An optional digital signature on the list of allowed
   * class names.
   */
  byte[] mAllowedClassNamesSignature = null;

  /**
   * The set of entities we are willing to instantiate.
   */
  AllowedClasses mAllowedClasses = null;

  /**
   * The User authority associated with this Nucleus.
   */
  ProxyUserAuthority mUserAuthority =
    new GenericProxyUserAuthority();

  /**
   * The ComponentSecurityDomain associated with this Nucleus
   */
  ComponentSecurityDomain mSecurityDomain;

  //-------------------------------------

  /**
   * Keeps track of the DAS message source associated with the nucleus,
   */
  DASMessageSource mMessageSource;

  /**
   * Return the DASMessageSource Object
   */
   public DASMessageSource getMessageSource() {
     return mMessageSource;
   }

  /**
   * Allows us to set the DASMessageSource for this Nucleus.
   */
  public void setMessageSource(DASMessageSource pMessageSource) {
    this.mMessageSource = pMessageSource;
  }

  //-------------------------------------
  boolean mSendD4StyleEvents = true;
  /**
   * Whether or not we want to send Dynamo 4 style events.
   */
  public boolean getSendD4StyleEvents() { return (mSendD4StyleEvents); }
  /**
   * Whether or not we want to send Dynamo 4 style events.
   */
  public void setSendD4StyleEvents(boolean pSendD4StyleEvents) {
    mSendD4StyleEvents = pSendD4StyleEvents;
  }

  //-------------------------------------

  boolean mOldParamBehavior = false;

  /**
   * Determine whether the old parameter decoding behavior is used.
   * <p>Defaults to false.
   */
  public boolean getOldParamBehavior() {
    return mOldParamBehavior;
  }

  /**
   * Set whether the old parameter decoding behavior is used, also on the
   * HTTP and DRP request classes.
   */
  public void setOldParamBehavior(boolean pOldParamBehavior) {
    mOldParamBehavior = pOldParamBehavior;
    HttpConnectionRequest.sOldParamBehavior = pOldParamBehavior;
    DrpServletRequest.sOldParamBehavior = pOldParamBehavior;
  }

  boolean mWarningAboutImproperScopeAccess = true;

  public void setWarningAboutImproperScopeAccess(boolean pWarn) {
      mWarningAboutImproperScopeAccess = pWarn;
  }
  public boolean getWarningAboutImproperScopeAccess() {
      return mWarningAboutImproperScopeAccess;
  }
  public boolean isWarningAboutImproperScopeAccess() {
      return mWarningAboutImproperScopeAccess;
  }

  /** Whether to log resource names along with string display before '_'. i.e. resourcename_display */
  boolean mLogResourceNames = false;
  
  /** The default region to use as the default region if the user.region system property is not set .*/
  String mDefaultRegion;
  /** The default language to use as the default lanugage if the user.language system property is not set .*/
  String mDefaultLanguage;

  public void setLogResourceNames(boolean pLogResourceNames) {
	    mLogResourceNames = pLogResourceNames;
  }
  public boolean getLogResourceNames() {
    return mLogResourceNames;
  }

	/**
	 * Set the default region to be used as the default region if the user.region system property is not set.
	 * @param pDefaultRegion
	 */
	public void setDefaultRegion(String pDefaultRegion) {
		mDefaultRegion = pDefaultRegion;
	}
	public String getDefaultRegion() {
		return mDefaultRegion;
	}

	/**
	 * Set the default language to be used as the default language if the user.language system property is not set.
	 * @param pDefaultLanguage
	 */
	public void setDefaultLanguage(String pDefaultLanguage) {
		mDefaultLanguage = pDefaultLanguage;
	}
	public String getDefaultLanguage() {
		return mDefaultLanguage;
	}

	/**
	 * Returns the JVM default locale.
	 */
	public Locale getDefaultLocale() {
		return Locale.getDefault();
	}

	String mAdminServerPrefix;

	/**
	 * Set the admin server prefix
	 * @param pAdminServerPrefix URL Prefix for the admin server.
	 */
	public void setAdminServerPrefix(String pAdminServerPrefix) {
		mAdminServerPrefix = pAdminServerPrefix;
	}
	public String getAdminServerPrefix() {
		return mAdminServerPrefix;
	}

	/** Non null Exception if license check fails. */
	static Throwable mLicenseFailureException = null;
	
	public static void setLicenseFailureException(Throwable pLicenseFailureException) {
		mLicenseFailureException = pLicenseFailureException;
	}
	/** Retrieve the Exception thrown during license verification (or null if no failure).
	 * @return the mLicenseFailureException
	 */
	public static Throwable getLicenseFailureException() {
		return mLicenseFailureException;
	}

    private AdminServletConfiguration mAdminServletConfiguration;
    private String mAdminServletConfigurationPath;
    private Map<String, String> mRemappedScopes;

    /**
	 * Return the admin servlet configuration resolved from the adminServletConfigurationPath.
	 * This method is thread safe.
	 */
	public synchronized AdminServletConfiguration getAdminServletConfiguration() {
	    // The configuration is resolved lazily, once, and kept. Under synchronization, concurrent
	    // callers share one instance.
	    if (mAdminServletConfiguration == null && getAdminServletConfigurationPath() != null) {
	        mAdminServletConfiguration = (AdminServletConfiguration) resolveName(getAdminServletConfigurationPath());
	    }
	    return mAdminServletConfiguration;
	}

	/**
	 * This is the Nucleus component path for the admin servlet configuration <code>AdminServletConfiguration</code>. 
	 */
    public void setAdminServletConfigurationPath(String pAdminServletConfigurationPath) {
        mAdminServletConfigurationPath = pAdminServletConfigurationPath;
    }
    public String getAdminServletConfigurationPath() {
        return mAdminServletConfigurationPath;
    }

    /**
     * Set the properties to remap top level properties between scopes at runtime,
     * and pass them on to the property configuration finders.
     * @param pRemappedScopes - map between property names
     */
    public void setRemappedScopes(Map<String, String> pRemappedScopes) {
        mRemappedScopes = pRemappedScopes;
        
        // mConfigurationFinder must already exist when this is called. Only property finders
        // receive the remapping.
        for (ConfigurationFinder finder : this.mConfigurationFinder.getConfigurationFinders()) {
            if (finder instanceof PropertyConfigurationFinder) {
                ((PropertyConfigurationFinder) finder).setRemappedScopes(pRemappedScopes); 
            }
        }
    }
    public Map<String, String> getRemappedScopes() {
        return mRemappedScopes;
    }

	//-------------------------------------
	// Constructors
	//-------------------------------------

	/**
	 * Instantiates an instance of <code>Nucleus</code>.
	 *
	 * @param pConfigPath the configuration file path
	 * @param pRelativePathPrefix the prefix for all relative paths
	 *        specifed by properties whose tag path ends in 'File'; it is used
	 *        to interpret relative pathnames specified for File
	 *        properties.  The file separator is typically "/" however
	 *        a "\" is also acceptable and will automatically be translated
	 *        to the file separator on a Windows system.
	 * @param pRestart true if the Java virtual machine is run from a script
	 *        that restarts it when it terminates with the restart exit status.
	 * @param pEnv true if environment files should be generated
	 *        instead of actually starting Dynamo
	 * @param pListener passed initially to the <code>addLogListener</code>
	 *        method before processing any configuration files or creating
	 *        any components.
	 * @param pInitialServiceName the List of services to resolve initially.  Should override anything in the config files.
	 */
	Nucleus (String pConfigPath, String pRelativePathPrefix,
		boolean pRestart, boolean pEnv, LogListener pListener, String pInitialServiceName)
	{
	  this(pConfigPath, pRelativePathPrefix, pRestart, pEnv, pListener, pInitialServiceName, null, null);
	}
	
	Nucleus (String pConfigPath, String pRelativePathPrefix,
	          boolean pRestart, boolean pEnv, LogListener pListener, String pInitialServiceName, Nucleus pParent, ClassLoader pClassloader)
	{
	  this(new NucleusStartupOptions(pConfigPath, pRelativePathPrefix, pRestart, pEnv, pListener, pInitialServiceName, pParent, pClassloader));
	}
		
	Nucleus(NucleusStartupOptions pOptions) {
	  super(true);

	  //Record the start time for profiling purposes
      long longBeginMillis = System.currentTimeMillis();

      mParentNucleus = pOptions.getParent();
      mOriginalConfigPath = pOptions.getConfigPath();
      // The class loader is set before initCreationFilter, because that method loads the filter
      // class through loadClass. A loader set later would not be used for the filter.
      setClassLoader(pOptions.getClassLoader());
      makeNewClassLoader();
      initCreationFilter();

      // The listener is registered before any configuration is read, so messages logged during
      // startup reach it.
      if (pOptions.getListener() != null) {
        addLogListener(pOptions.getListener());
      }

      if (pOptions.getRelativePathPrefix() != null) {
        String strRelativePathPrefix = pOptions.getRelativePathPrefix();
  
        if (File.separatorChar != '/')
          strRelativePathPrefix = strRelativePathPrefix.replace('/', File.separatorChar);
  
        setRelativePathPrefix(strRelativePathPrefix);
      }
  
      mShellRestart = pOptions.isRestart();

	  //Resource Bundle
	  try {
	    // The bundle is loaded before displayLicense, which reads mResources from this instance.
	    // If loading fails, mResources stays null and displayLicense looks the bundle up another
	    // way.
	    mResources = ResourceBundle.getBundle(MY_RESOURCES, LangLicense.getLicensedDefault());
      }
      catch (MissingResourceException exc) {
	    //OK, we tried
      }
  
      // If the license is not accepted, the JVM exits with status 1 before any component is
      // created.
      if (displayLicense(this) == false) {
        System.exit(1);
      }

	  //Determine the configuration file path
	  String strConfigPath= pOptions.getConfigPath();

	  if (strConfigPath == null)
	    strConfigPath = DEFAULT_CONFIGPATH;
      
      // Every Nucleus.properties along the path is applied first. The result may differ from the
      // given path, or from "config" when no path was given.
      strConfigPath = loadConfigPath(strConfigPath);

      //Check the configuration path for syntax and permission
      checkConfigurationPath(strConfigPath);

      //Configure the bean configurator
      mBeanConfigurator = new BeanConfigurator();
      // The bean configurator must exist before createConfigurationFinder, which passes
      // getBeanConfigurator() to the property finder.
      mBeanConfigurator.setRelativePathPrefix(getRelativePathPrefix());

      //Reset the configuration path, since loadConfigPath may have changed it
      resetConfigPath(strConfigPath);
      
      //Create the configuration file descriptors
      mConfigFileSystems = createConfigFileSystems();

      if(getDocumentRoot() != null) {
        mConfigFileSystems.setDocumentRoot(getDocumentRoot());
      }
  
      //Create the default configuration finder
      mConfigurationFinder = createConfigurationFinder();
  
      //Create property value formatters
      mPropertyValueFormatters = new PropertyValueFormatters();
  
      //Register ourself with a null name, and remember the global instance;
      mNucleus = this;
      mComponentRegistry = new ComponentRegistry(this);
	  // The first Nucleus constructed becomes the system Nucleus. Nuclei constructed later do not
	  // replace it.
	  if (sGlobalNucleus == null) {
	    sGlobalNucleus = this;
      }
      putElement("NucleusUserAuthority", mUserAuthority);

      // Only spawned children are registered under the current registry key. Once any child is
      // registered, getGlobalNucleus consults the registry first.
      if (pOptions.isRegisterChildNucleus()) {
        sUsingChildNucleii = true;
        sNucleusRegistry.put(sNucleusRegistry.getKey(), this);
      }

      // load the configuration for the Nucleus component if it exists
      // BEFORE reading any other configuration.
      Configuration c = getConfigurationFinder().findConfiguration("/Nucleus", false, "/Nucleus", this);

      // messages logged while the Nucleus configures itself follow the default of logResourceNames
      ResourceUtils.setUseBundlePrefix(getLogResourceNames());
      if(c != null) {
        // the Nucleus is configured here so that enableLinks and checkFileNameCase
        // can be passed on to the configuration file systems.
        c.configureService(this, new NucleusNameResolver(this, this, true), this);
        mServiceConfiguration = c;
        if (getEnableLinks()) {
          mConfigFileSystems.setEnableLinks(true);
        }
        if (getCheckFileNameCase()) {
          mConfigFileSystems.setCheckFileNameCase(true);
        }
      }
      // if either of  "user.language", "user.region" properties are null, fill them in from
      // the defaultLanguage and defaultRegion properties and reset the default locale.
      String defaultLanguage = System.getProperty("user.language");
      String defaultRegion = System.getProperty("user.region");

      // System properties take priority, and defaultRegion and defaultLanguage only fill whichever
      // is missing. The default locale changes only when both end up non-null. A region of
      // "US_WIN" becomes region "US" with variant "WIN".
      if(defaultRegion == null || defaultLanguage == null) {
    	  if(defaultRegion == null) { defaultRegion = getDefaultRegion(); }
    	  if(defaultLanguage == null) { defaultLanguage = getDefaultLanguage(); }
    	  if(defaultRegion != null && defaultLanguage != null) {
        	  String variant = "";
        	  int ix = defaultRegion.indexOf('_');
        	  if(ix >= 0) {
        		  variant = defaultRegion.substring(ix + 1);
        		  defaultRegion = defaultRegion.substring(0, ix);
        	  }

        	  Locale defaultLocale = new Locale(defaultLanguage, defaultRegion, variant);
        	  Locale.setDefault(defaultLocale);
    	  }
      }
      
      // disable localized resource names in the messages. The Resource bundle messages will now be returned without "_" prefix.
      ResourceUtils.setUseBundlePrefix(getLogResourceNames());

      //See if we are supposed to just write the environment
      if (pOptions.isEnv()) {
        try {
          outputEnvironment();
        }
        catch (IOException pExc) {
	      ResourceBundle resources = ResourceBundle.getBundle(MY_RESOURCES);
          System.err.println(resources.getString("CANT_WRITE_ENVIRONMENT_FILE") + ": " + pExc);
        }
  
        //Now terminate
        System.exit(0);
        return;
      }
  
      /*
       * Reset the configuration path in case it
       * changed due to processing of the system configuration.
       */
      resetConfigPath(strConfigPath);
  
      //Start the service validation thread
      startValidationThread();
  
      // The pre-initial service is resolved only when no initial service was passed in the
      // options. A missing one is logged and startup continues.
      if(pOptions.getInitialServiceName() == null && !StringUtils.isEmpty(getPreInitialServiceName()) && null == resolveName(getPreInitialServiceName())) {
          logError("Failed to find preInitialServiceName: " + getPreInitialServiceName());
      }
  
      //Create any file system components required by the config file systems
      mConfigFileSystems.createFileSystemComponents(this);
      mConfigFileSystemsCreated = true;

      //Finally all the states are configured!
      if(pOptions.getInitialServiceName() != null)
        resolveName(pOptions.getInitialServiceName());
      else if (getInitialServiceName() != null) {
        resolveName(getInitialServiceName());
      }
      if (isGCAfterStartup()) {
        System.gc();
      }
      /*
       * wake up anyone waiting for us to initialize,
       * at this point it should be safe to start serving.
       */
      synchronized(this) {
        mRunning = true;
        notifyAll();
      }
  
      performPostStartupActions();
  
      // Until this point the effective interval is -1, so cache entries created during startup
      // never expire. From here the configured interval applies.
      mEffectiveConfigurationCheckMilliseconds = getConfigurationCheckMilliseconds();
      
      //clear out the config cache (clean out .properties)
      mConfigurationCache.clear();
  
      //Log startup time
	  if (isLoggingDebug()) {
        logDebug("Nucleus startup took " + (System.currentTimeMillis() - longBeginMillis) + " milliseconds.");
      }
  
      //Fire startup event using the Message Source if there is one
      if (mMessageSource == null) {
        if (isLoggingDebug()) {
        logDebug("Nucleus instantiated with no message source");
        }
      }
      else {
        mMessageSource.fireStartupMessage();
      }
  
  	  mPropertiesFileLoader.release();
    }

  /**
   * Instantiates an instance of <code>Nucleus</code>.
   */
  public Nucleus(String pConfigPath, String pRelativePathPrefix,
	      LogListener pListener) {
	this(pConfigPath, pRelativePathPrefix, false, false, pListener, null);
      }

  public Nucleus(String pConfigPath) {
    this(pConfigPath, null, false, false, null, null);
  }

  /**
   * Nucleus used to be a singleton but can now be spawned with
   * different classloaders.
   * This method will return the Nucleus registered for the current
   * registry key, or the system Nucleus if there is none.
   */
  public static Nucleus getGlobalNucleus () {
  	// When children are registered, the Nucleus for the current registry key wins. Otherwise, or
  	// when that key has no entry, the system Nucleus is returned, which may be null after it
  	// stops.
  	if(sUsingChildNucleii){
        Object spawn = sNucleusRegistry.get(sNucleusRegistry.getKey());
        if (spawn != null) {
          return (Nucleus)spawn;
        }
  	}

 	return sGlobalNucleus;
  }

  /**
   * Returns the system Nucleus
   * (which may not necessarily be the one belonging to the
   * context class loader of the current thread.)
   */
  public static Nucleus getSystemNucleus () {
    return sGlobalNucleus;
  }

  /**
   * Whether the configuration file systems should enable links.
   */
  boolean mEnableLinks = false;
  public void setEnableLinks (boolean pEnableLinks) {
    mEnableLinks = pEnableLinks;
  }
  public boolean getEnableLinks () {
    return mEnableLinks;
  }

  /**
   * Create source template files when adding new properties.  Defaults to false.
   */
  boolean mCreateSourceTemplates;
  public void setCreateSourceTemplates (boolean pCreateSourceTemplates) {
    mCreateSourceTemplates = pCreateSourceTemplates;
  }
  public boolean getCreateSourceTemplates () {
    return mCreateSourceTemplates;
  }

  //-------------------------------------
  // Nucleus methods
  //-------------------------------------

  /**
   * Log an error for each bad entry of the
   * configuration file path.
   */
  void checkConfigurationPath(String pConfigPath) {
    String[] roots = ConfigurationFileSystems.parseConfigPath(pConfigPath);
    for (int i = 0; i < roots.length; i++) {
      // Bad entries are only logged. Startup continues with the remaining directories.
      if (!ConfigurationFileSystems.checkConfigurationFile(roots[i])) {
        if (isLoggingError()) {
          String msg = mResources.getString(BAD_CONFIG_DIR_KEY);
          Object[] args = {roots[i]};
          logError(MessageFormat.format(msg, args));
        }
      }
    }
  }

  /**
   * Sets the configuration path.
   */
  void resetConfigPath(String pConfigPath) {
    // Entries naming file system components are kept in the names but left out of the File array.
    mConfigPathNames = ConfigurationFileSystems.parseConfigPath(pConfigPath);
    List<File> files = new ArrayList<File>();
    for (int i = 0; i < mConfigPathNames.length; i++) {
      if (!ConfigurationFileSystems.isFileSystemComponentPath(mConfigPathNames[i])) {
    	File f = new File(mConfigPathNames[i]);
        files.add(f);
      }
      }
    File[] configPathFiles = new File[files.size()];
    files.toArray(configPathFiles);
    mConfigPath = configPathFiles;
    }

  /**
   * Return true if the "atg.license.read" property is set, or if the
   * license.read file exists and starts with the letter "y".
   */
  static boolean isLicenseRead() {

    // Setting the atg.license.read property skips the file check altogether. Otherwise only the
    // first byte of license.read, under atg.dynamo.home when that is set, decides. A missing or
    // unreadable file counts as not read.
    if ((DynamoEnv.getProperty("atg.license.read") != null)) {
      return true;
    }

	String strLicenseReadPath = "license.read";
	String strDynamoHome = DynamoEnv.getProperty("atg.dynamo.home");
	if (strDynamoHome != null) 
	  strLicenseReadPath = new File(new File(strDynamoHome), strLicenseReadPath).getPath();

	  FileInputStream fin = null;
	  try {
	    fin = new FileInputStream(strLicenseReadPath);
      int b = fin.read();
      return (b == 'y');
    }
    catch (IOException exc) {
      // ignore
    }
    finally {
      try {
        if (fin != null)
          fin.close();
      }
      catch (IOException exc) {
        // ignore
      }
    }

    return false;
  }

  /**
   * Check to see if the user has agreed to the combined public
   * license and print the combined public license if necessary.
   */
  public static boolean displayLicense (Nucleus pNucleus) {
    if (isLicenseRead()) {
      return true;
    }

    ResourceBundle resources = null;

    if (pNucleus != null) {
      resources = pNucleus.mResources;
    }

    if (resources == null) {
      LookupResource lup = new LookupResource();
      resources = lup.getResources();
    }

    if (resources == null) {
      System.err.println("Unable to show license:" + MISSING_RESOURCE_ERROR);
      return false;
    }

    String agreement = LicenseUtil.getFullLicenseText();
  
    FileOutputStream fout = null;
    try {

       boolean ret = false;
        String osName = System.getProperty("os.name");
        // On non-Windows systems the license is always shown on the console. On Windows a dialog
        // is tried first, and any Throwable from it, such as having no display, falls back to the
        // console.
        if (osName != null && !osName.toLowerCase().startsWith("windows")) {
          ret = displayLicenseStdout(agreement);
        } else {
            try{
          LicenseDisplay d = new LicenseDisplay(agreement);
          ret = d.waitForInput();
        }
        catch (Throwable t) {
          ret = displayLicenseStdout(agreement);
        }
        }

      if (ret) {
	    String strLicenseReadPath = "license.read";
	    String strDynamoHome = DynamoEnv.getProperty("atg.dynamo.home");
	    if (strDynamoHome != null) 
	      strLicenseReadPath = new File(new File(strDynamoHome), strLicenseReadPath).getPath();

        // Accepting writes the single byte 'y', which is exactly what isLicenseRead checks. A
        // write failure is reported and returns false even though the terms were accepted.
        fout = new FileOutputStream(strLicenseReadPath);
        fout.write('y');
        String s = resources.getString(FIRST_TIME_COMMENT_KEY);
        if (pNucleus != null)
          pNucleus.mIsFirstTime = true;
        if (s != null) {
          System.out.println(s);
        }
      }
      return ret;
    }
    catch (IOException exc) {
     System.err.println(resources.getString(CANNOT_WRITE_LICENSE_VIEWED_KEY));
    }
    finally {
      try {
        if (fout != null)
          fout.close();
      }
      catch (IOException exc) {
        // ignore this one
      }
    }
    return false;
  }

  static boolean displayLicenseStdout(String pAgreement) {
    System.out.println(pAgreement);

    String inline;
    System.out.println();

    InputStreamReader isr = null;
    BufferedReader br = null;

    try {
      isr = new InputStreamReader(System.in);
      br = new BufferedReader(isr);
      // Only the exact answers "yes" and "no" end the prompt. End of input returns false, so a run
      // with no console does not accept the terms.
      do {  
         System.out.print("Do you accept these terms (please answer \"yes\" or \"no\")? ");
         inline = br.readLine();
         if ("yes".equals(inline)) 
	   return true;
         if ("no".equals(inline))
	   return false;
       }
       while (inline != null);
    }
    catch (IOException exc) {
      return false;
    }
    finally {
      br = null;
      isr = null;
    }

    return false;

  }

//-------------------------------------

  /**
   * Returns a Configuration updater which modifies configurations in the
   * named configuration file systems.
   */
  public ConfigurationUpdater getConfigurationUpdater(String pFileSystemName) {
    // Each call builds a new updater, whose listener clears the matching cache entry and forwards
    // each update or deletion to this Nucleus's listeners.
    ConfigurationUpdater updater = new PropertyConfigurationUpdater(mConfigFileSystems.
            getFileSystemsByName(pFileSystemName), mBeanConfigurator);
    updater.addConfigurationListener(new NucleusConfigurationListener());
    return updater;
  }
  
  /**
   * Returns a Configuration updater which modifies configurations in the
   * named update file systems.
   */
  public ConfigurationUpdater getDefaultConfigurationUpdater(String pFileSystemName) {
    ConfigurationUpdater updater = new PropertyConfigurationUpdater(mConfigFileSystems.
            getUpdateFileSystemsByName(pFileSystemName), mBeanConfigurator);
    updater.addConfigurationListener(new NucleusConfigurationListener());
    return updater;
  }

  /**
   * Configuration file listener that removes stale configuration
   * cache entries when configuration is updated or deleted.
   */
  private class NucleusConfigurationListener implements ConfigurationListener {
    public void configurationUpdated(ConfigurationEvent evt) {
      removeConfigurationCacheEntry(evt.getPath());
      fireConfigurationUpdated(evt);
    }
    public void configurationDeleted(ConfigurationEvent evt) {
      removeConfigurationCacheEntry(evt.getPath());
      fireConfigurationDeleted(evt);
    }
  }
  //-------------------------------------

  /**
   * Remove a given component and stop its service.
   * Use with care.  The Nucleus itself cannot be
   * removed using this method.
   * @return true if successfully removed.
   */
  public boolean removeLiveComponent(Object pComponent) {
    if (pComponent == this)
      return false;
    String path = getNameUnresolver().unresolveName(pComponent);

    if (path == null)
      return false;
    // "/atg/Foo" splits into name "Foo" and parent "/atg". "/Foo" gives an empty parent, which is
    // mapped to "/". A name without any slash is not removed.
    int idx = path.lastIndexOf('/');
    if (idx < 0)
      return false;
    String name = path.substring(idx + 1);
    String parentPath = path.substring(0, idx);
    if (parentPath.length() == 0)
      parentPath = "/";

    //Try to stop the service
    if (pComponent instanceof ServiceListener) {
      try {
        ((ServiceListener)pComponent).stopService();
      }
      catch (Throwable exc) {
        if (isLoggingError()) {
          logError("Exception occurred during stopService: " + exc);
        }
      }
    }

    Object parent = resolveName(parentPath, this, false);

    if (parent != null && parent instanceof NameContext) {
      ((NameContext)parent).removeElement(name);
      return true;
    }

    else {
      return false;
    }
  }

  //-------------------------------------
  /**
   * Given a comma-separated list of absolute component paths, collect the
   * SubClasser components among them, in order, and return them as a single
   * SubClasser (a 'multi-subclasser' if there is more than one).
   * @param pConfigPaths A comma-separated list of absolute names
   * @return the combined SubClasser, or null if none is found
   */
  public SubClasser getSubClasser(String pConfigPaths)
  {
    if (pConfigPaths == null) {return null;}

    String[] paths = StringUtils.splitStringAtCharacter(pConfigPaths, ',');
    SubClasser subClasser = null;

    // Entries are trimmed and blanks skipped. InstanceFactory entries are ignored here. One
    // SubClasser is returned as is, and two or more are merged in list order into one
    // MultiSubClasser.
    for (String strPath : paths) {
      strPath = strPath.trim();
      if("".equals(strPath)) {continue;}
      Object objFound = resolveName(strPath);
      if (null == objFound) {
        vlogError("Component: \"{0}\" in \"{1}\" specified as a subclasser but does not exist.", strPath, pConfigPaths);
      } else if (!(objFound instanceof InstanceFactory)) {
        if (!(objFound instanceof SubClasser)) {
          vlogError("Component: \"{0}\" in \"{1}\" is not a InstanceFactory or SubClasser.", strPath, pConfigPaths);
        } else if (objFound instanceof SubClasser) {
          if(subClasser == null)
            subClasser = (SubClasser)objFound;
          else if(subClasser instanceof SubClasser.MultiSubClasser)
            ((SubClasser.MultiSubClasser)subClasser).addSubClasser((SubClasser)objFound);
          else {
            SubClasser.MultiSubClasser msc = new SubClasser.MultiSubClasser();
            msc.addSubClasser(subClasser);
            msc.addSubClasser((SubClasser)objFound);
            subClasser = msc;
          }
        }
      }
    }
    return subClasser;
  }

  /**
   * Get the InstanceFactory corresponding to the list of InstanceFactory
   * and SubClasser components specified by a comma separated list.
   * The last valid InstanceFactory is returned.
   *
   * Example:
   *  /atg/nucleus/FactoryA,/atg/nucleus/FactoryB,/atg/nucleus/SubClasserA
   *
   * Here FactoryA is ignored in favor of FactoryB.
   *
   * @param pConfigPath comma separated list of InstanceFactory and SubClasser components
   * @return the comma separated list interpreted as an InstanceFactory
   */
  public InstanceFactory getInstanceFactory(String pConfigPath)
  {
    if(StringUtils.isBlank(pConfigPath)) {return null;}

    String[] paths = StringUtils.splitStringAtCharacter(pConfigPath, ',');
    // The list is scanned from the end, so the last InstanceFactory wins. A SubClasser is skipped
    // without an error, because getSubClasser handles those.
    for (int i = paths.length - 1 ; i >= 0 ; i--) {
      String strPath = paths[i].trim();
      if("".equals(strPath)) {continue;}
      Object obj = resolveName(strPath);
      //Ignore SubClasser found, but not ILS
      if (obj instanceof InstanceFactory) {
        return (InstanceFactory)obj;
      } else if(!(obj instanceof SubClasser)) {
        if(obj == null) {
          if (isLoggingError())
            logError("InstanceFactory or SubClasser component: \"" + strPath + "\" does not exist.");
        } else {
          vlogError("Component: \"{0}\" is not a InstanceFactory or SubClasser.", pConfigPath);
        }
      }
    }
    return null;
  }

  /**
   * The InstanceFactory for the given component.
   * The InstanceFactory is configured by a the "$instanceFactory" property.
   * Multiple instance factories can be specified (comma separated), but only the last valid
   * one that is found is returned.
   *
   * @param pComponentPath the component path for which to find the InstanceFactory
   * @return the InstanceFactory (null if none is found)
   */

  public InstanceFactory getInstanceFactoryForService(String pComponentPath)
  {
    if(!StringUtils.isBlank(pComponentPath)) {
      Configuration config = getConfigurationFinder().findConfiguration(pComponentPath, false, null, null);

      if(this.isLoggingDebug()) {
        logDebug("Configuration for component: " + pComponentPath + " is: " + config + ", propertyConfig?: " + (config instanceof PropertyConfiguration));
      }

      if (config != null && config instanceof PropertyConfiguration) {
        PropertyConfiguration pc = (PropertyConfiguration)config;
        String instanceFactory = pc.getProperties().getProperty("$instanceFactory");
        if(this.isLoggingDebug()) {
          logDebug("instanceLoader: " + instanceFactory);
        }
        if(!StringUtils.isEmpty(instanceFactory)) {
          return getInstanceFactory(instanceFactory);
        }
      }
    }
    return null;
  }

  /**
   * Restart a component by instantiating a copy of it, disconnecting the original
   * and reconnecting the copy.
   * @param pComponentPath the path of the component for which the InstanceFactory must be found and
   * used to instantiate a copy of the given pService.
   * @param pService the component we are restarting (and will disconnect)
   * @param pNameResolver the nameResolver to use when creating the copy.
   * A null value indicates that we want to use the global Nucleus naming scheme.
   */
  public boolean restartInstanceFactoryComponent(String pComponentPath, Object pService, NameResolver pNameResolver)
      throws InstanceFactoryException
  {
    if(!StringUtils.isBlank(pComponentPath)) {
      Configuration config = getConfigurationFinder().findConfiguration(pComponentPath, false, null, null);
      String path = getAbsoluteNameOf(pService);

      if(!StringUtils.isBlank(path) && config != null && config instanceof PropertyConfiguration) {
        PropertyConfiguration pc = (PropertyConfiguration)config;

        int idx = path.lastIndexOf('/');
        if (idx >= 0) {
          String name = path.substring(idx + 1);
          String parentPath = path.substring(0, idx);
          if (parentPath.length() == 0) {
            parentPath = "/";
          }

          String ilKey = pc.getProperties().getProperty("$instanceFactory");

          //  Find the InstanceFactory for the pService
          InstanceFactory il = getInstanceFactory(ilKey);
          SubClasser sc = getSubClasser(ilKey);

          if(!StringUtils.isEmpty(parentPath) && il != null) {
            try {
              // The factory may return a Class rather than an instance; in that case a new
              // instance is made through its no-argument constructor.
              Object testInstance = il.createInstance(this, pc, sc, pService, pNameResolver);

              if (testInstance instanceof Class) {
                testInstance = ((Class)testInstance).newInstance();
              }

              //  If successful, Disconnect pService and reconnect resulting new instance
              if(testInstance != null) {
                // The old component is unlinked before the path is resolved again, so the resolve
                // creates the replacement. State is then copied from the old instance into the new
                // one. Returns true only when that new object exists.
                removeLiveComponent(pService);
                NameResolver resolver = (pNameResolver == null) ? (NameResolver) this : pNameResolver;
                Object obj = resolver.resolveName(pComponentPath);
                if(obj != null) {
                  il.copyState(this, pc, obj, pService);
                  return true;
                }
              }
            } catch (InstanceFactoryException lle) { 
                if(isLoggingError())
                  logError(lle);
            } catch (Throwable tt) {
                if(isLoggingError())
                  logError(tt);
            }
          }
        }
      }
    }
    return false;
  }
  //-------------------------------------
  /**
   * Given a name, find a list of configurations for all components with
   * a given name, or all components in a directory.
   * @param pName the component name to list configurations for
   * @return a dictionary of configuration/name pairs.
   */

  public Dictionary getConfigurations(String pName) {
    return getConfigurations(pName, false);
  }
  
  /**
   * Get configurations for service names
   * @param pName - service name
   * @param pForceRefresh - force refresh
   * 
   * @return a dictionary of configuration/name pairs.
   */
  public Dictionary getConfigurations(String pName, boolean pForceRefresh) {
	// now find all components that apply to this configuration
    ConfigurationHashtable configHash = new ConfigurationHashtable();
    ConfigurationFinder finder = getConfigurationFinder();
    finder.listConfigurations(pName, configHash);
    String parent = pName;
    if (!parent.endsWith("/")) {
      parent = parent + "/";
    }
    Hashtable<String, Configuration> configs = new Hashtable<String, Configuration>();
    Iterator e = configHash.keySet().iterator();
    while (e.hasNext()) {
      String name = (String)e.next();
      String configName = parent + name;
      ConfigurationCacheEntry entry = getConfigurationCacheEntry(configName, pForceRefresh);
      Configuration config=null;
      if(entry != null) {
        config = entry.configuration;
      } else {
        // A name that is listed but has no configuration gets a DefaultConfiguration marked as
        // usable in any scope. That placeholder is cached like a real configuration.
        config = finder.findConfiguration(configName, false, null, null);
        boolean anyScope = false;
        if(config == null) {
          config = new DefaultConfiguration(name);
          anyScope = true;
        }
        entry = new ConfigurationCacheEntry(config, anyScope);
        putConfigurationCacheEntry(configName, entry);
      }
      configs.put(name, config);
    }
    return configs;
  }

  /**
   * Sets the document root, also on the configuration file systems.
   * @param pDocRoot document root Directory to set
   */
  public void setDocumentRoot(File pDocRoot) {
    super.setDocumentRoot(pDocRoot);
    mConfigFileSystems.setDocumentRoot(pDocRoot);
  }
  //-------------------------

  private class ConfigurationHashtable
    extends HashMap
    implements ConfigurationFinder.ConfigurationList
  {
    public void addConfigurationName(String pName) {
      put(pName, pName);
    }
  }

  /**
   * Returns the configuration finder.
   * @return the configuration finder.
   */
  public ConfigurationFinder getConfigurationFinder()
  {
    return mConfigurationFinder;
  }

  /**
   * Returns the configuration file systems.
   * @return the configuration file systems.
   */
  public ConfigurationFileSystems getConfigurationFileSystems() {
    return mConfigFileSystems;
  }

  /**
   * Get the BeanConfigurator used by Nucleus
   * to set Java bean properties of components.
   */
  public BeanConfigurator getBeanConfigurator () {
    return mBeanConfigurator;
  }

  /**
   * Get the Property Value Formatters in Nucleus.
   */
  public PropertyValueFormatters getPropertyValueFormatters() {
    return mPropertyValueFormatters;
  }

  /**
   * Get the cached entry for the Configuration and its time defined, if cached
   */
  public ConfigurationCacheEntry getConfigurationCacheEntry(String pConfigName) {
	  return getConfigurationCacheEntry(pConfigName, false);
  }

  /**
   * Get the cached entry for the Configuration and its time defined, if cached
   */
  public ConfigurationCacheEntry getConfigurationCacheEntry(String pConfigName, boolean pForceRefresh) {
	// once running, nothing is cached if the configuration cache is disabled
    if(isDisableConfigurationCache() && isRunning())
      return null;

	ConfigurationCacheEntry entry = mConfigurationCache.get(pConfigName);

    // A cached entry is stale when it is older than the interval plus up to 50 ms of random
    // jitter, so entries cached together do not all expire on the same call. With an interval of
    // 1000 ms, an entry 1030 ms old counts as stale only when the random addend is below 30. An
    // interval of 0, or pForceRefresh, always misses. A negative interval never expires entries.
    long configCheckMillis = mEffectiveConfigurationCheckMilliseconds;
    if (entry != null && configCheckMillis >= 0L) {
      long now = System.currentTimeMillis();
      if (pForceRefresh ||
          configCheckMillis == 0L ||
          now - entry.timeDefined > configCheckMillis + Math.random()*50) {
        // the entry is stale, drop it
        removeConfigurationCacheEntry(pConfigName);
        return null;
      }
    }
    return entry;
  }

  /**
   * Put the configuration for the given name into the cache along with the current time
   */
  void putConfigurationCacheEntry(String pConfigName, ConfigurationCacheEntry pEntry) {
    // once running, nothing is cached if the configuration cache is disabled
    if(isDisableConfigurationCache() && isRunning())
        return;
    // timeDefined is stamped only when reloading is enabled. This test uses the configured
    // interval, not the effective one, so during startup entries are stamped but not yet checked.
    if (mConfigurationCheckMilliseconds >= 0L)
      pEntry.timeDefined = System.currentTimeMillis();
    mConfigurationCache.put(pConfigName, pEntry);
  }

  /**
   * Remove the entry from the cache.
   * @param pConfigName the full config path!
   */
  public void removeConfigurationCacheEntry(String pConfigName) {
	mConfigurationCache.remove(pConfigName);
  }

  /**
   * Create the configuration directory paths.
   */
  protected ConfigurationFileSystems createConfigFileSystems() {
    try {
      return new ConfigurationFileSystems(mConfigPathNames);
    }
    catch (IOException exc) {
      exc.printStackTrace();
      System.exit(0);
    }
    return null;
  }

  /**
   * Create the default configuration finder.
   */
  protected MultipleConfigurationFinder createConfigurationFinder() {
    MultipleConfigurationFinder finder = new MultipleConfigurationFinder();
    ConfigurationFinder propertyFinder = new PropertyConfigurationFinder
      (mConfigFileSystems.getFileSystems(), getBeanConfigurator());

    // Finder order matters: the Java finder, when enabled, is consulted before the property
    // finder.
    if (mUseJavaConfigurationFinder) {
        finder.addConfigurationFinder(
          new JavaConfigurationFinder
            (mConfigFileSystems.getFileSystems(), this, propertyFinder));
    }
    finder.addConfigurationFinder(propertyFinder);
    return finder;
  }

  /**
   * Wait for the instance to finish initialization.
   */
  public synchronized void waitForInitialization() {
    // Interrupts are ignored; the only way out is mRunning becoming true.
    while (!mRunning) {
      try {
        wait();
      }
      catch (InterruptedException exc) {
        // ignore interruption
      }
    }
  }

  public NameUnresolver getNameUnresolver() {
    return mComponentRegistry;
  }

  public void addComponentListener(ComponentListener l) {
    mComponentRegistry.addComponentListener(l);
  }

  public void removeComponentListener(ComponentListener l) {
    mComponentRegistry.removeComponentListener(l);
  }

  public void setAdditionalComponentListeners(ComponentListener[] pListeners) {
    if (pListeners != null) {
      for (int i=0; i<pListeners.length; i++) 
        addComponentListener(pListeners[i]);
    }
  }

  //-------------------------
  // Configuration Listener registry

  /**
   * Returns the configuration listeners.
   */
  public ConfigurationListener[] getConfigurationListeners() {
    if (mConfigurationListeners == null) {
      return new ConfigurationListener[0];
    } 
    ConfigurationListener[] ret = new ConfigurationListener[mConfigurationListeners.size()];
    mConfigurationListeners.toArray(ret);
    return ret;
  }

  /**
   * Sets the configuration listeners.
   */
  public void setConfigurationListeners(ConfigurationListener[] pConfigurationListeners) {
    // The list is always replaced with a new copy-on-write list, and null gives an empty one.
    // Listeners can therefore be iterated while others are added or removed.
    if (pConfigurationListeners != null) {
      mConfigurationListeners = new CopyOnWriteArrayList<ConfigurationListener>();
      for (int i=0; i<pConfigurationListeners.length; i++) {
        mConfigurationListeners.add(pConfigurationListeners[i]);
      }
    } else {
      mConfigurationListeners = new CopyOnWriteArrayList<ConfigurationListener>();
    }
  }

  /**
   * Add a ConfigurationListener to this.
   * @param l the ConfigurationListener to add.
   */
  public synchronized void addConfigurationListener(ConfigurationListener l) {
    if (!mConfigurationListeners.contains(l)) {
      mConfigurationListeners.add(l);
    }
  }

  /**
   * Remove a ConfigurationListener from this.
   * @param l the ConfigurationListener to remove.
   */
  public synchronized void removeConfigurationListener(ConfigurationListener l)
  {
    mConfigurationListeners.remove(l);
  }

  /**
   * Notify ConfigurationListeners that a configuration update
   * has occurred
   */
  public void fireConfigurationUpdated(ConfigurationEvent evt)
  {
    // The cache entry is dropped before listeners are called, so a listener that looks the
    // configuration up reads it fresh.
    removeConfigurationCacheEntry(evt.getPath());
    for (ConfigurationListener cl : mConfigurationListeners) {
      cl.configurationUpdated(evt);
    }
  }

  /**
   * Notify ConfigurationListeners that a configuration deletion
   * has occurred
   */
  public void fireConfigurationDeleted(ConfigurationEvent evt)
  {
    removeConfigurationCacheEntry(evt.getPath());
    for (ConfigurationListener cl : mConfigurationListeners) {
      cl.configurationDeleted(evt);
    }
  }

  //-------------------------------------

  /**
   * Returns the service to resolve initially in Nucleus.
   */
   public String getInitialServiceName() {
      return mInitialServiceName;
   }

  /**
   * Sets the service to resolve initially in Nucleus.
   */

   public void setInitialServiceName(String pInitialServiceName) {
      mInitialServiceName = pInitialServiceName;
   }

  //-------------------------------------

  /**
   * Returns the compile command for source configuration files.
   * @return the command used to compile configuration files.
   */
  public String getConfigurationCompileCommand() {
    return mConfigurationCompileCommand;
  }

  /**
   * Sets the compile command for source configuration files.
   * @param pConfigurationCompileCommand the command used to compile configuration files.
   */
  public void setConfigurationCompileCommand(String pConfigurationCompileCommand) {
    mConfigurationCompileCommand = pConfigurationCompileCommand;
  }

  //-------------------------------------

  /**
   * Indicates whether or not to use <code>System.gc</code> after startup.
   * @return true if <code>System.gc</code> should run after startup.
   */
  public boolean isGCAfterStartup() {
    return mGCAfterStartup;
  }

  /**
   * Tells Nucleus to register an instance of the NucleusShutdown class as a shutdown hook
   */
  public void setRegisterNucleusShutdownHook(boolean pRegisterNucleusShutdownHook) {
    mRegisterNucleusShutdownHook = pRegisterNucleusShutdownHook;
  }

  /**
   * Indicates whether or not to run <code>System.gc</code> after startup.
   * @param pGCAfterStartup true if <code>System.gc</code> should run after startup.
   */
  public void setGCAfterStartup(boolean pGCAfterStartup) {
    mGCAfterStartup = pGCAfterStartup;
  }

  //-------------------------------------

  /**
   * Returns the maximum number of milliseconds to wait before
   * rereading configurations checked for changes.
   * @return the maximum number of milliseconds to wait before
   * rereading configurations checked for changes.
   */
  public long getConfigurationCheckMilliseconds() {
    return mConfigurationCheckMilliseconds;
  }

  /**
   * Sets the maximum number of milliseconds to wait before
   * rereading configurations checked for changes.  If
   * configurations are not checked for changes, then
   * this must be set to -1.  To check for updated configurations
   * immediately, set this to 0.
   * @param pConfigurationCheckMilliseconds the maximum number
   * of milliseconds to wait before rereading configurations checked for changes.
   */
  public void setConfigurationCheckMilliseconds(long pConfigurationCheckMilliseconds) {
    mConfigurationCheckMilliseconds = pConfigurationCheckMilliseconds;
    // Before startup completes, only the configured value changes. The constructor copies it to
    // the effective value once running.
    if(isRunning()) {
      mEffectiveConfigurationCheckMilliseconds = pConfigurationCheckMilliseconds;
    }
  }
  volatile long mEffectiveConfigurationCheckMilliseconds = -1;

  //-------------------------------------
  /**
   * This array of objects implement component logic that will run before the Nucleus initial service
   * is resolved at startup.
   */
  private StartupComponentProcessor[] mBeforeStartupComponentProcessors;

  /**
   * Sets the array of objects that implement component logic
   * that will run before the Nucleus initial service
   * is resolved at startup.
   * @param pBeforeStartupComponentProcessors
   */
  public void setBeforeStartupComponentProcessors(StartupComponentProcessor[] pBeforeStartupComponentProcessors) {
    mBeforeStartupComponentProcessors = pBeforeStartupComponentProcessors;
  }
  /**
   * Returns the array of objects that implement component logic
   * that will run before the Nucleus initial service
   * is resolved at startup.
   * @return the array of StartupComponentProcessor objects to process before intial service startup
   */
  public StartupComponentProcessor[] getBeforeStartupComponentProcessors() {
    return mBeforeStartupComponentProcessors;
  }

  /**
   * Sets whether Nucleus should double check for valid case on UrlNames before loading any file
   * @param pCheckCase - boolean
   */
  public void setCheckFileNameCase(boolean pCheckCase) {
    mCheckFileNameCase = pCheckCase;
  }
  public boolean getCheckFileNameCase() {
    return mCheckFileNameCase;
  }

  /*
   * Indicates the use of Java configuration finder to find java-based properties configuration
   * @param pUseFinder - Use Java Configuration Finder
   */
  public void setUseJavaConfigurationFinder(boolean pUseFinder) {
    // The finder is rebuilt only when the flag actually changes, because the Java finder wraps the
    // property finder and must come before it.
    if(pUseFinder != mUseJavaConfigurationFinder) {
      mUseJavaConfigurationFinder = pUseFinder;
      // when the flag is changed, recreate the configuration finder.
      mConfigurationFinder = createConfigurationFinder();
    }
  }
  public boolean getUseJavaConfigurationFinder() {
      return mUseJavaConfigurationFinder;
  }


  /**
   * Whether to (attempt) to read .ser files
   * when creating the initial configuration.
   * Defaults to true.
   * @return true if <code>.ser</code> files should be read
   */
  public boolean getCheckForSerFiles() {
    return mCheckForSerFiles;
  }

  /**
   * Indicate whether to (attempt to) read <code>.ser</code> files
   * when creating the initial configuration.
   * Defaults to true.
   * @param pCheckForSerFiles true to read <code>.ser</code> files
   */
  public void setCheckForSerFiles(boolean pCheckForSerFiles) {
    mCheckForSerFiles = pCheckForSerFiles;
  }

  //-------------------------------------

  /**
   * Returns true if session components are registered.
   * @return true if session components are registered.
   */
  public boolean getRegisterSessionComponents() {
    return mComponentRegistry.getRegisterSessionComponents();
  }

  /**
   * Sets whether session components are registered.
   * @param pRegisterSessionComponents Determines whether session components are registered.
   */
  public void setRegisterSessionComponents(boolean pRegisterSessionComponents) {
    mComponentRegistry.setRegisterSessionComponents(pRegisterSessionComponents);
  }

  /**
   * Returns true if request components are registered.
   * @return true if request components are registered.
   */
  public boolean getRegisterRequestComponents() {
    return mComponentRegistry.getRegisterRequestComponents();
  }

  /**
   * Sets whether request components are registered.
   * @param pRegisterRequestComponents true if request components are registered.
   */
  public void setRegisterRequestComponents(boolean pRegisterRequestComponents) {
    mComponentRegistry.setRegisterRequestComponents(pRegisterRequestComponents);
  }

  //-------------------------------------

  /**
   * Returns the interface between the classloaders in the configuration namespace.
   * @return the classloaders in the configuration namespace.
   */
  public JavaConfigurationClassLoaders getJavaConfigurationClassLoaders() {
    return mJavaConfigurationClassLoaders;
  }

  //-------------------------------------

  /**
   * Sets the environment as a dictionary of name/value pairs.
   * @param pEnvironment Name Value pairs describing system environment.
   */
  public void setEnvironment(Properties pEnvironment) {
    mEnvironment = pEnvironment;
  }

  /**
   * Returns the environment as a dictionary of name/value pairs.
   * @return the environment as a dictionary of name/value pairs.
   */
  public Properties getEnvironment() {
    return mEnvironment;
  }

  //-------------------------------------

  /**
   * Specifies the relative path prefix for File properties.
   * @param pRelativePathPrefix the relative path prefix for File properties.
   */
  public void setRelativePathPrefix(String pRelativePathPrefix) {
    mRelativePathPrefix = pRelativePathPrefix;
  }

  /**
   * Returns the relative path prefix for File properties.
   * @return the relative path prefix for File properties.
   */
  public String getRelativePathPrefix() {
    return mRelativePathPrefix;
  }

/**
   * Specifies the configuration file system path.
   */
  public void setConfigPath(File[] pConfigPath) {
	mConfigPath = pConfigPath;
	if(mConfigPath != null) {
      mConfigPathNames = new String[mConfigPath.length];
      for (int i = 0; i < mConfigPath.length; i++) {
        mConfigPathNames[i] = mConfigPath[i].getPath();
	  }
	}
  }

  /**
   * Returns the configuration file system path.
   */
  public File[] getConfigPath() {
    return mConfigPath;
  }

  /**
   * The list of names of configuration directories.
   * @return the list of names of configuration directories.
   */
  public String[] getConfigPathNames() {
    return mConfigPathNames;
  }

  //-------------------------------------

  /**
   * Set the name of the service to resolve to run the next servlet
   * in the chain
   */
  public void setNextServlet(String pNextServlet) {
    mNextServlet = pNextServlet;
  }

  /**
   * Get the name of the service to resolve to run the next servlet
   * in the chain
   */
  public String getNextServlet() {
    return mNextServlet;
  }

  /**
   * Get the servlet found at the "nextServlet" path.
   * If it can't be found, returns null (after logging an error).
   */
  protected Servlet fetchNextServlet() {
    // A missing name or a non-Servlet component both give null, and the latter is logged.
    if (mNextServlet == null)
      return null;
    Object obj = resolveName(mNextServlet);
    if (obj == null || !(obj instanceof Servlet)) {
	    if (isLoggingError()) {
	      logError("Can't find nextServlet property for Nucleus: " + mNextServlet);
	    }
      obj = null;
    }
    return (Servlet)obj;
  }

  //-------------------------------------

  /**
   * Set the list of URLs to present on the Dynamo web browser launch
   * panel.
   */
  public void setApplicationURLs(String[] pApplicationURLs) {
    mApplicationURLs = pApplicationURLs;
  }

  /**
   * Get the list of URLs to present on the Dynamo web browser launch
   * panel.
   */
  public String[] getApplicationURLs() {
    return mApplicationURLs;
  }

  /**
   * Set the list of names to associate with URLs to present on 
   * the web browser launch panel.
   */
  public void setApplicationNames(String[] pApplicationNames) {
    mApplicationNames = pApplicationNames;
  }

  /**
   * Get the list of names to associate with URLs to present on 
   * the web browser launch panel.
   */
  public String[] getApplicationNames() {
    return mApplicationNames;
  }

  //-------------------------------------

  /**
   * Sets the list of class names allowed to be instantiated.
   */
  public void setAllowedClassNames(String [] pAllowedClassNames) {
    mAllowedClassNames = pAllowedClassNames;
  }

  /**
   * Get the list of class names allowed to be instantiated.
   */
  public String[] getAllowedClassNames()
  {
    return mAllowedClassNames;
  }

  /**
   * Sets the digital signature on the allowed list of class names.
   */
  public void setAllowedClassNamesSignature(byte[] pAllowedClassNamesSignature) {
    mAllowedClassNamesSignature = pAllowedClassNamesSignature;
  }

  /**
   * Returns the digital signature on the allowed list of class names.
   */
  public byte[] getAllowedClassNamesSignature() {
    return mAllowedClassNamesSignature;
  }

  /**
   * Returns the object used to determine which classes may be
   * instantiated.
   */
  public AllowedClasses getAllowedClasses() {
    return mAllowedClasses;
  }

  //-------------------------------------

  /**
   * Returns the absolute name of the given Component.
   * @param pComponent Element component for which the absolute name is sought.
   * @return the absolute name of the given Component.
   */
  public String getAbsoluteNameOf(Object pComponent) {
    if (pComponent == null)
      return null;
    // The registry is tried first. The context's own name and the name built from the context
    // chain are only fallbacks for components the registry does not know.
    String strPath = mNucleus.getNameUnresolver().unresolveName(pComponent);
    if (strPath == null  &&  pComponent instanceof GenericContext) {
      // We obfuscate the difference between NullPointerException and an absolute name of null
      try {
        strPath = ((GenericContext)pComponent).getAbsoluteName();
      }
      catch (NullPointerException exc) {}
    }
    if (strPath == null  &&  pComponent instanceof NameContextElement) {
      NameContextElement elem = (NameContextElement)pComponent;
      // A detached element with no context, other than the Nucleus itself, keeps a null name.
      if (elem == mNucleus  ||  elem.getNameContext() != null)
        return mNucleus.getAbsoluteName(elem);
    }
    return strPath;
  }

  /**
   * Returns the absolute name of the given Nucleus element, built from
   * its chain of name contexts; "/" if it has no name context.
   * @param pElement the Nucleus element whose absolute name is desired
   */
  public String getAbsoluteName (NameContextElement pElement) {

    // The root element, which has no name context, has the absolute name "/".
    if (pElement.getNameContext() == null) {
      return "/";
    }

    return getAbsoluteName(pElement, 0).toString();
  }

  /**
   * Returns an absolute name for an element contained in the given
   * Nucleus element.
   * @param pElement the Nucleus element whose absolute name is desired
   * @param pName the element's relative name whose absolute name is desired
   */
  public String getAbsoluteElementName(NameContextElement pElement, String pName) {
    // An element with no name context is treated as the root, so the child name follows a single
    // slash.
    if (pElement.getNameContext() == null) {
      return "/" + pName;
    }

    StringBuilder strbuf = getAbsoluteName(pElement, pName.length() + 1);
    strbuf.append('/').append(pName);
    return strbuf.toString();
  }

  /**
   * Return a non-null StringBuilder for the absolute name of this
   * element, leaving extra space at the end according the given
   * argument.
   */
  StringBuilder getAbsoluteName (NameContextElement pElement, int pFollowingLength) {

    NameContext c = pElement.getNameContext();

    if (c != null) {
      String strName = pElement.getName();
      // Each recursion level adds the length of its own "/name" to the reserved tail, so the root
      // allocates one builder of exactly the final size. For element b in context a under the
      // root, the reserved lengths are 0, then 2, then 4. The builder is created with capacity 4
      // and filled as "/a/b".
      StringBuilder strbuf = getAbsoluteName(c, pFollowingLength + strName.length() + 1);
      strbuf.append('/').append(strName);
      return strbuf;
    }

    return new StringBuilder(pFollowingLength);
  }
  SoftSelfCleaningCache mGlobalComponentCache = new SoftSelfCleaningCache(100);
  
  /**
   * Resolve the component name given in the ComponentName with the
   * given NameContext.
   */
  public Object resolveName(ComponentName pName, NameContext pNameContext, boolean pCreate) {
    Object o = null;
    // The cache is keyed by the plain name string only, so the same name resolved against
    // different contexts shares one entry. Only non-null results are cached.
    if (mCacheGlobalComponents) {
      o = mGlobalComponentCache.get(pName.getName());
      if (o != null) {
        return o;
      }
    }
    NucleusNameResolver resolver = new NucleusNameResolver(this, pNameContext, pCreate);
    // In a spawned Nucleus, names not found locally are tried in the parent through the chained
    // resolver. Components the parent creates are configured by the parent's configurator.
    if (mParentNucleus != null) {
      NucleusNameResolver remoteResolver = new NucleusNameResolver(mParentNucleus, mParentNucleus, pCreate);
      // For a relative lookup, the parent resolver gets a matching context inside the parent.
      // Objects created there then live relative to the parent rather than to this Nucleus.
      if (this != pNameContext) {
        // make sure that objects relative to us, instantiated in our parent,
        // are relative to the parent, not to us...
        NameContext relativeContext = remoteResolver.createServiceContext(mParentNucleus, pName.getSubNames(), mParentNucleus);
        remoteResolver.setNameContext(relativeContext);
      }
      resolver.setNameResolverChain(new NameResolverChain(remoteResolver));
      resolver.mConfigurator = new MultiNucleusConfigurator(mParentNucleus);
    }
    o = resolver.resolveName(pName);
    if (o != null && mCacheGlobalComponents) {
      mGlobalComponentCache.put(pName.getName(), o);
    }
    return o;
  }

  /**
   * Resolve the component name given in the string with the
   * given NameContext.
   */
  public Object resolveName(String pName, NameContext pNameContext, boolean pCreate) {
    ComponentName name = ComponentName.getComponentName(pName);
    return resolveName(name, pNameContext, pCreate);
  }

  //-------------------------------------

  static int validationCount = 0;
  
  final void validateService(Validateable pService) {
    try {
      // A NonfatalValidationException only logs a warning. Any other Throwable is treated as
      // fatal.
      pService.validateService();
    }
    catch (NonfatalValidationException nfve) {
      if (isLoggingWarning()) {
    	if (pService instanceof AbsoluteNameable)
          logWarning("Validation of service: " + ((AbsoluteNameable)pService).getAbsoluteName() + " failed:" + nfve);
    	else
          logWarning("Validation failed", nfve);
      }
    }
    catch (Throwable t) {
	  // Every fatal validation failure is recorded as the license failure exception.
	  Nucleus.setLicenseFailureException(t);
      if (isLoggingDebug())
        logDebug("Validation failed", t);
      if (isLoggingError()) {
    	if (pService instanceof AbsoluteNameable)
          logError("Validation of service: " + ((AbsoluteNameable)pService).getAbsoluteName() + " failed:" + t);
    	else
          logError("Validation of service failed:" + t);
      }
      // Outside the mBigEar mode, the failure is followed by a 30 second pause and then
      // System.exit(-1). In mBigEar mode the Nucleus is stopped instead and the JVM keeps running.
      if (!DynamoEnv.mBigEar) {
        try {
          if (isLoggingError())
        	logError("(pausing for 30 seconds)");
          Thread.sleep(30 * 1000L);
        }
        catch (InterruptedException exc) {
          // ignore:-)
        }
      }
      if (DynamoEnv.mBigEar) {
        try {
          if(isLoggingError()) {
            String errorMessage;
            if (mResources != null) {
              errorMessage = mResources.getString(SHUTDOWN_DYNAMO_KEY);
            } else {
              errorMessage = ResourceUtils.getMsgResource("SHUTDOWN_DYNAMO", MY_RESOURCES, mResources);
            }
            logError(errorMessage);
          }

          stopService();
          // The failure message is recorded only after stopService returns. A ServiceException
          // from stopping leaves the previous reason in place.
          mLastValidationFailureReason = t.getMessage();
        }
        catch (ServiceException e) {
          if(isLoggingError())
            logError("Error while shutting down Nucleus: " + e.getMessage());
        }
      }
      else
        System.exit(-1);
    }
  }

  /**
   * The message of the last validation failure that stopped the Nucleus;
   * otherwise null.
   */
  public String mLastValidationFailureReason = null;
  
  /**
   * Validate a service now and register it such that its validateService
   * method will be called every 5 minutes.  A validation failure either
   * stops the Nucleus or terminates the Java virtual machine.
   */
  public final void registerValidateableService(Validateable pService) {
    // The first validation runs on the caller's thread before registration. A fatal failure here
    // can therefore exit the JVM during the call.
    validateService(pService);
    mValidateableServices.addElement(pService);
  }


  /**
   * Validate all services in the current list of validateable services.
   */
  final void validateServices() {
    Vector services;
    // The vector is copied under its lock, so services registered during a validation pass are
    // picked up on the next pass and do not disturb this one.
    synchronized (mValidateableServices) {
      services = (Vector) mValidateableServices.clone();
    }
    int len = services.size();
    for (int i=0; i<len; i++) {
      Validateable v = (Validateable) services.elementAt(i);
      validateService(v);
    }
  }

  /**
   * Called every so often to ping the services which are marked
   * for periodic validation.
   */
  final void validatePeriodically() {
    // Each pass validates every service and then sleeps for 300000 ms (five minutes). An interrupt
    // only cuts the sleep short; the loop ends when mStopping is seen.
    while(!mStopping) {
      validateServices();
    	try {
            Thread.sleep(5 * 60 * 1000L);
          }
          catch (InterruptedException exc) {
            // ignore:-)
          }  
    }
  }

  ValidationRunner mValidationRunner = null;
  final void startValidationThread() {
    ValidationRunner r = new ValidationRunner(this);
    mValidationRunner = r;
    // The thread is a daemon, so it never keeps the JVM alive on its own.
    r.setDaemon(true);
    r.start();
  }

  //-------------------------------------
  // servlet methods for running in a portable web server
  //-------------------------------------

  /**
   * Called during servlet startup.
   * It just saves the servlet configuration.
   *
   * @param pServletConfig object containing the servlet calling arguments
   * @exception ServletException if a servlet exception occurs
   */
  public void init (ServletConfig pServletConfig)
      throws ServletException {
    mServletConfig = pServletConfig;
  }

  /**
   * Returns the servlet configuration data.
   * @return The servlet configuration data.
   */ 
  public ServletConfig getServletConfig() {
    return mServletConfig;
  }

  /**
   * Returns the servlet context.
   * @return The servlet context.
   */ 
  public ServletContext getServletContext() {
    return this;
  }

  /**
   * Returns the servlet info.
   * @return The servlet info.
   */ 
  public String getServletInfo() {
    return "Nucleus";
  }

  /**
   * Does nothing.
   */
  public void destroy() {
  }

  /**
   * Invokes the service method.
   * The arguments are
   * cast to an <code>HttpServletRequest</code> and
   * an <code>HttpServletResponse</code> before calling the service method above.
   * <code>Nucleus</code> only responds to HTTP requests.
   *
   * @see #service(HttpServletRequest,HttpServletResponse)
   * @param pRequest the initial <code>ServletRequest</code>
   * @param pResponse the initial <code>ServletResponse</code>
   */
  public void service (ServletRequest pRequest, ServletResponse pResponse)
      throws ServletException, IOException {
    // Requests that are not HTTP are ignored without writing any response.
    if (pRequest instanceof HttpServletRequest &&
        pResponse instanceof HttpServletResponse) {
      service((HttpServletRequest)pRequest, (HttpServletResponse)pResponse);
    }
  }

  /**
   * Format a given service name as needed for it to be used in HTML.
   * This is
   * used to add a trailing slash to generated links and to add the context
   * path when needed.
   */
  protected String formatServiceName(String pServiceName, HttpServletRequest pRequest) {
    // With context path "/dyn", servlet path "/admin" and name "/atg", the result is
    // "/dyn/admin/atg/". Relative names get only the trailing slash.
    String servletPath = pRequest.getContextPath() + pRequest.getServletPath();
    if (servletPath != null) {
      if (pServiceName.startsWith("/")) {
        pServiceName = servletPath + pServiceName;
      }
    }
    if (!pServiceName.endsWith("/")) {
      pServiceName = pServiceName + '/';
    }
    return pServiceName;
  }

  /**
   * Resolve the component named by the request's path info and serve
   * its admin servlet. If no component is found, the next servlet is
   * invoked, or a "not found" page is written.
   *
   * @param pRequest The request object from HttpServlet.
   *
   * @param pResponse The response object from HttpServlet.
   *
   * @exception ServletException if a servlet exception occurs
   */
  public void service (HttpServletRequest pRequest, HttpServletResponse pResponse)
      throws ServletException, IOException {

    //Get the requested service name
    String path = pRequest.getPathInfo();
    if (path == null)
      path = "";
    // One trailing slash is removed, so "/atg/Foo/" and "/atg/Foo" name the same component.
    if (path.endsWith("/")) {
      path = path.substring(0, path.length() - 1);
    }
    path = URLUtils.unescapeUrlString(path);

    //Resolve the path into a servlet
    Object obj = null;
    
    // first try to resolve by the request scope only. If that component doesn't exist,
    // try to get it from the general scope.
    if(pRequest instanceof NameResolver) {
      Configuration conf = getConfigurationFinder().findConfiguration(path, false, null, null);
      if(conf != null && conf.getScope() != null
          && !"global".equals(conf.getScope())) {
        obj = ((NameResolver) pRequest).resolveName(path);
      }
    }
    if(obj == null)
      obj = resolveName(path);
    if (obj == null && pRequest instanceof NameResolver) {
      obj = ((NameResolver)pRequest).resolveName(path);
    }
    if (obj == null) {

      //See if there is a next servlet
      Servlet next = fetchNextServlet();
      if (next != null) {

        //Defer to the next servlet
        next.service(pRequest, pResponse);

      }
      else {

        //Oops, we didn't find the service
        ServletOutputStream out = pResponse.getOutputStream();
        out.println("<html><title>");
        out.println("Nucleus Service " + StringUtils.escapeHtmlString(path) + " not found");
        out.println("</title>");
        out.println("<body><h1>");
        out.println("Nucleus Service " + StringUtils.escapeHtmlString(path) + " not found");
        out.println("</h1>");
        out.println("<a href=\"");
        out.println(formatServiceName("/", pRequest));
        out.println("\">Go back to /</a>");
        out.println("</body></html>");

      }
    }
    else {

      //Serve the requested servlet
      Servlet s = null;

      if (obj instanceof AdminableService) {
        s = ((AdminableService)obj).getAdminServlet();
      }
      else {
        s = new ServiceAdminServlet<Object>(obj, this);
        ((ServiceAdminServlet)s).setRequestedName(path);
      }
      // Admin servlets of this type are given the component actually resolved, which may be a
      // request-scoped instance rather than the one they were built for.
      if (s instanceof ServiceAdminServlet){
        ((ServiceAdminServlet)s).setResolvedService(obj);
      }
      s.service(pRequest, pResponse);
    }
  }

  /**
   * Create the admin servlet for the Nucleus, which adds the shutdown
   * and restart operations, the application list and the list of
   * validating services.
   */
  protected Servlet createAdminServlet() {
    class AdminServlet
      extends ServiceAdminServlet
    {

       /** Used for serialization. */
       private static final long serialVersionUID = -6430397592690748379L;
       
      public AdminServlet(Object pService) {
        super(pService, Nucleus.this.getNucleus());
      }

      /**
       * Handle out special operations local to Nucleus:
       * 'shutdown' and 'restart'
       */
      public void printService(HttpServletRequest pRequest, HttpServletResponse pResponse)
          throws ServletException, IOException {
        // The shutdown operation stops and exits only on a Dynamo J2EE server. On other servers it
        // just reports that the server was not shut down.
        if ("shutdown".equals(pRequest.getParameter("op")) && ServletUtil.isDynamoJ2EEServer()) {
          ServletOutputStream out = getResponseStream(pResponse);
          out.println("<html><head><title>" + Nucleus.this.mResources.getString("serverShutdown") + "</title>");
          insertStyle(pRequest, pResponse, out);
          out.println("</head>");
          out.println("<body bgcolor=\"#ffffff\" text=\"#00214a\" vlink=\"#637da6\" link=\"#e87f02\">");
          out.println("<h1>" + Nucleus.this.mResources.getString("serverShutdown") + "</h1>");
          out.println(Nucleus.this.mResources.getString("serverHasShutdown"));
          out.println("</body></html>");
          out.flush();
          out.close();
          try {
            Nucleus.this.stopService();
          }
          catch (ServiceException exc) {
            System.err.println("*** ServiceException occurred: " + exc);
          }

          System.exit(0);
        }
        else if ("shutdown".equals(pRequest.getParameter("op")) && !ServletUtil.isDynamoJ2EEServer()) {
          ServletOutputStream out = getResponseStream(pResponse);
          out.println("<html><head><title>" + Nucleus.this.mResources.getString("serverShutdown") + "</title>");
          insertStyle(pRequest, pResponse, out);
          out.println("</head>");
          out.println("<body bgcolor=\"#ffffff\" text=\"#00214a\" vlink=\"#637da6\" link=\"#e87f02\">");
          out.println("<h1>" + Nucleus.this.mResources.getString("serverShutdown") + "</h1>");
          out.println(Nucleus.this.mResources.getString("serverNotShutdown"));
          out.println("</body></html>");
          out.flush();
          out.close();
        }
        else if ("restart".equals(pRequest.getParameter("op"))) {
          // The page refreshes to "/" after 120 seconds while the process exits with
          // RESTART_STATUS (17), which the surrounding script uses as its signal to restart.
          ServletOutputStream out = getResponseStream(pResponse);
          out.println("<html><head>");
          out.println("<meta http-equiv=\"Refresh\" content=\"120; URL=/\">");
          out.println("<title>" + Nucleus.this.mResources.getString("nucleusRestart") + "</title>");
          insertStyle(pRequest, pResponse, out);
          out.println("</head>");
          out.println("<body bgcolor=\"#ffffff\" text=\"#00214a\" vlink=\"#637da6\" link=\"#e87f02\">");
          out.println("<h1>" + Nucleus.this.mResources.getString("nucleusRestart") + "</h1>");
          out.println(Nucleus.this.mResources.getString("waitForRestart") + "<p>");
          out.println("<a href=\"");
          out.println(super.formatServiceName("/", pRequest));
          out.println("\">Nucleus</a>");
          out.println("</body></html>");
          out.flush();
          out.close();
          try {
            Nucleus.this.stopService();
          }
          catch (Throwable th) {}

          System.exit(RESTART_STATUS);
        }
        else
          super.printService(pRequest, pResponse);
      }

      protected void printDirectory(HttpServletRequest pRequest, HttpServletResponse pResponse,
        ServletOutputStream pOut)
          throws ServletException, IOException
      {

        //Output the application URLs if requested
        String[] urls = Nucleus.this.getNucleus().getApplicationURLs();
        String[] names = Nucleus.this.getNucleus().getApplicationNames();
        if (urls != null && urls.length > 0) {
          pOut.println(Nucleus.this.mResources.getString("applicationsListHeader"));
          pOut.println("<ul>");
          for (int i = 0; i < urls.length; i++) {
            pOut.println("<h3>");
            pOut.print("<a href=\"");
            pOut.print(urls[i]);
            pOut.print("\">");
            // A missing or shorter name list falls back to showing the URL itself as the link
            // text.
            pOut.println(names != null && names.length > i ? names[i] : urls[i]);
            pOut.println("</a></h3>");
          }
          pOut.println("</ul>");
        }

        //Output the Nucleus directory
        super.printDirectory(pRequest, pResponse, pOut);
      }

      protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse,
                                ServletOutputStream pOut)
          throws ServletException, IOException
      {
        pOut.println(Nucleus.this.mResources.getString("nucleusOperationsHeader"));
        StringBuffer url = pRequest.getRequestURL();
        pOut.println("<a href=\"" + url + "?op=shutdown\">" + Nucleus.this.mResources.getString("shutdownNucleus") + "</a>");
        // The restart link is offered only when started with -shellrestart, since otherwise
        // nothing would restart the process.
        if (Nucleus.this.mShellRestart)
          pOut.println("<br><a href=\"" + url + "?op=restart\">" + Nucleus.this.mResources.getString("restartNucleus") + "</a>");

        //Output all validateable services
        int count = Nucleus.this.mValidateableServices.size();
        if (count > 0) {
          pOut.println(Nucleus.this.mResources.getString("validatingServices"));
          pOut.println("<table border>");
          for (int i=0; i<count; i++) {
            Validateable v = Nucleus.this.mValidateableServices.elementAt(i);
            pOut.println("<tr class=\"" + ((i%2)==0 ? "even" : "odd") + "\"><td>" +
                formatObject(v, pRequest) + "</td></tr>");
          }
          pOut.println("</table>");
        }

      }

    } // AdminServlet

    return new AdminServlet(this);
  }

  //-------------------------------------
  // utilities
  //-------------------------------------

  /**
   * Output the environment to a Bourne shell file and a MS-DOS batch file.
   */
  void outputEnvironment() throws IOException {
    PrintWriter batWriter = null;
    PrintWriter shellWriter = null;

    // Both environment files are written to the relative path prefix, or to the current directory
    // when no prefix is set.
    String dir = getRelativePathPrefix();
    if (dir == null)
      dir = ".";

    try {
      File f = new File(dir, ENVIRONMENT_BAT_FILE);
      batWriter = new PrintWriter(new FileOutputStream(f));
      writeEnvironment(batWriter, "REM ", "set ", null, false);
      batWriter.flush();

      f = new File(dir, ENVIRONMENT_SHELL_FILE);
      shellWriter = new PrintWriter(new FileOutputStream(f));
      writeEnvironment(shellWriter, "# ", "", "export ", true);
      shellWriter.flush();
    }
    finally {
      if (batWriter != null)
        batWriter.close();
      if (shellWriter != null)
        shellWriter.close();
    }
  }

  /**
   * Utility routine for outputEnvironment.
   */
  void writeEnvironment(PrintWriter p, String pCommentPrefix, String pSet, String pExport, boolean pQuote) {
    p.print(pCommentPrefix);
    p.println(mResources.getString(ENVIRONMENT_COMMENT_KEY));
    Dictionary env = getEnvironment();
    if (env != null) {
      Enumeration e = env.keys();
      while (e.hasMoreElements()) {
        Object key = e.nextElement();
        // The shell file quotes values and adds an export line per key. The batch file uses "set"
        // without quotes.
        if (pQuote)
          p.println(pSet + key + "=\"" + env.get(key) + "\"");
        else
          p.println(pSet + key + "=" + env.get(key));
        if (pExport != null)
          p.println(pExport + key);
      }
    }
  }

  /**
   * Parse a path and insert substrings into a vector after an
   * index.  Increments the insertion index according to how
   * many strings were inserted.  If pRemoveDuplicates is true
   * then paths already in the out vector are ignored.
   * Empty entries between adjacent separators are skipped.
   */
  void insertPathIntoVector(String pPath,
		            Vector<String> pVector,
		            int pAfter,
		            boolean pRemoveDuplicates)
  {
    int i = 0;
    int ix = pPath.indexOf(File.pathSeparatorChar, i);
    // This matches insertPathIntoList, but for a Vector.
    while (ix != -1) {
      String newEntry = pPath.substring(i, ix);
      if (!pRemoveDuplicates || !pVector.contains(newEntry)) {
        if (newEntry.length() == 0)
          ++i;
        else {
      	  pVector.insertElementAt(newEntry, pAfter++);
	      i = ix + 1;
        }
      }
      else
        i = ix + 1;
      ix = pPath.indexOf(File.pathSeparatorChar, i);
    }
    String newEntry;
    if (i == 0)
      newEntry = pPath;
    else
      newEntry = pPath.substring(i);
    if (!pRemoveDuplicates || !pVector.contains(newEntry))
      pVector.insertElementAt(newEntry, pAfter);
  }

  /**
   * Parse a path and insert substrings into a list after an
   * index.  Increments the insertion index according to how
   * many strings were inserted.  If pRemoveDuplicates is true
   * then paths already in the out list are ignored.
   * Empty entries between adjacent separators are skipped.
   */
  void insertPathIntoList(String pPath,
                          List<String> pList,
                          int pAfter,
                          boolean pRemoveDuplicates)
  {
    int i = 0;
    int ix = pPath.indexOf(File.pathSeparatorChar, i);
    // Entries are taken between platform path separators. An empty entry moves i past its
    // separator without inserting anything, so on a ":" platform "a::b" inserts a then b. Each
    // insert advances pAfter, which keeps the inserted entries in their original order.
    while (ix != -1) {
      String newEntry = pPath.substring(i, ix);
      if (!pRemoveDuplicates || !pList.contains(newEntry)) {
        if (newEntry.length() == 0)
          ++i;
      else {
        pList.add(pAfter++, newEntry);
        i = ix + 1;
      }
      }
      else
        i = ix + 1;
      ix = pPath.indexOf(File.pathSeparatorChar, i);
    }
    String newEntry;
    // With no separator at all, the whole string is the single entry.
    if (i == 0)
      newEntry = pPath;
    else
      newEntry = pPath.substring(i);
    if (!pRemoveDuplicates || !pList.contains(newEntry))
      pList.add(pAfter, newEntry);
  }

  /**
   * Convert commas to the platform path separator character
   * and "/" to the platform file separator.
   */
  String localizePath(String pPath) {
    // Commas are turned into path separators first, so both list styles in Nucleus.properties
    // work. On Windows, "a,b/c" becomes "a;b\c".
    pPath = pPath.replace(',', File.pathSeparatorChar);
    if (File.separatorChar != '/')
      pPath = pPath.replace('/', File.separatorChar);
    return pPath;
  }

  /**
   * Produce a path string of
   * the elements from the vector starting from an index
   * and ending before another index.
   */
  String vectorToPathString(Vector pPathVector, int pFrom, int pTo) {
    StringBuilder sb = new StringBuilder();
    sb.append((String) pPathVector.elementAt(pFrom));
    for (int i = pFrom + 1; i < pTo; ++i) {
      sb.append(File.pathSeparator);
      sb.append((String) pPathVector.elementAt(i));
    }
    return sb.toString();
  }

  /**
   * Produce a path string of
   * the elements from the list starting from an index
   * and ending before another index.
   */
  String listToPathString(List pPathList, int pFrom, int pTo) {
    // pFrom must be a valid index even when the range is empty, because the first element is
    // appended unconditionally.
    StringBuilder sb = new StringBuilder();
    sb.append((String) pPathList.get(pFrom));
    for (int i = pFrom + 1; i < pTo; ++i) {
      sb.append(File.pathSeparator);
      sb.append((String) pPathList.get(i));
    }
    return sb.toString();
  }

  /*
   * Load the configuration path possibly modified by all "Nucleus.properties"
   * files found in directories in the path.
   * @return the updated configuration path.
   */
  String loadConfigPath(String pPath) {
    ArrayList<String> pathList = new ArrayList();
    insertPathIntoList(pPath, pathList, 0, false);

    // we ensure that we don't read the same property file twice by checking paths as
    // we read their properties files.
    ArrayList<String> processed = new ArrayList(pathList.size());

    // use a for loop, because the length of the list can be changed in this block
    for (int i = 0; i < pathList.size(); i++) {
      String path = pathList.get(i);
      InputStream o = null;

      if (processed.contains(path))
        continue;
      processed.add(path);

      try {
        File f = new File(path, NUCLEUS_PROPERTIES);

        if (f.canRead()) {
          o = new BufferedInputStream(new FileInputStream(f));
          Properties p = new Properties();
          mPropertiesFileLoader.load(p, o);
          // insertConfigPathEntry returns -1 after a full replacement, so the loop's i++ restarts
          // at index 0 of the new list.
          i = insertConfigPathEntry(i, p, CONFIGPATH_PROPERTY, pathList);
        }
      }
      catch (IOException e) {
        // no log listener may be ready yet, so print the error
        ResourceBundle resources = ResourceBundle.getBundle(MY_RESOURCES);
        System.err.println(resources.getString("CANT_READ_NUCLEUS_PROPERTIES") + ": " + e);
      }
      finally {
        try {
          if (o != null) {
            o.close();
          }
        }
        catch (IOException ignored) {}
      }
    }

    return listToPathString(pathList, 0, pathList.size());
  }

  /**
   * Special handling for configPath and configPath+.
   * configPath+ entries are inserted after the current
   * entry, but configPath entries replace the path.
   */
  int insertConfigPathEntry(int i, Properties p, String pName, Vector<String> pathVector) {
    boolean appendConfigPath = false;
    String newPath = p.getProperty(pName);
    // When both configPath and configPath+ are set, configPath wins and configPath+ is ignored.
    if (newPath == null) {
      appendConfigPath = true;
      newPath = p.getProperty(pName + "+");
    }
    if (newPath != null) {
      newPath = localizePath(newPath);
      // Appended entries go right after the directory being read, in their own order, and entries
      // already present are dropped. Reading "b" with configPath+=c,d on path [a,b,e] gives
      // [a,b,c,d,e].
      if (appendConfigPath)
        insertPathIntoVector(newPath, pathVector, i + 1, true);
      else {
        Vector<String> newPathVector = new Vector();
        insertPathIntoVector(newPath, newPathVector, 0, false);
        pathVector.clear();
        pathVector.addAll(newPathVector);
        i = -1;
      }
    }
    return i;
  }

  /**
   * Special handling for configPath and configPath+.
   * configPath+ entries are inserted after the current
   * entry, but configPath entries replace the path.
   */
  int insertConfigPathEntry(int i, Properties p, String pName, ArrayList<String> pathVector) {
    boolean appendConfigPath = false;
    String newPath = p.getProperty(pName);
    // Same rules as the Vector overload above: configPath replaces the list and returns -1, while
    // configPath+ inserts after index i without duplicates.
    if (newPath == null) {
      appendConfigPath = true;
      newPath = p.getProperty(pName + "+");
    }
    if (newPath != null) {
      newPath = localizePath(newPath);
      if (appendConfigPath)
        insertPathIntoList(newPath, pathVector, i + 1, true);
      else {
        ArrayList<String> newPathVector = new ArrayList();
        insertPathIntoList(newPath, newPathVector, 0, false);
        pathVector.clear();
        pathVector.addAll(newPathVector);
        i = -1;
      }
    }
    return i;
  }

  /**
   * Returns true if there is a single instance of Nucleus running.
   * @return true if there is a single instance of Nucleus running.
   */
  public static boolean isSingleNucleus() {
  	  // This is true when no child is registered for the current key, including in a child's own
  	  // thread before it registers.
  	  return getGlobalNucleus() == getSystemNucleus();
  }

  /**
   * Get the configuration path for a named server
   * @param pServerName the name of a server to get config path for,
   * if null returns the parent of this Nucleus's configpath
   */
  public String getConfigPath(String pServerName) {
    String[] configPath = getConfigPathNames();
    if (configPath == null)
      return null;

    // if the server home differs from the dynamo home, the last entry of the
    // configuration path belongs to the server and is left out or replaced.
    int stop;

    String dynamoHome = DynamoEnv.getProperty("atg.dynamo.home");
    String serverHome = DynamoEnv.getProperty("atg.dynamo.server.home");

    // When the server home differs from the Dynamo home, the last path entry is treated as the
    // server's own directory. With a path of [x,y,z] and server "s", the result is x, y and then
    // s's localconfig directory. With no server name, the result is x and y.
    if (!dynamoHome.equals(serverHome)) {
      if (pServerName != null) {
        ArrayList<String> retVector = new ArrayList(configPath.length);

        for (int i=0; i < configPath.length - 1; i++) {
          retVector.add(configPath[i]);
        }

        retVector.add(getServerConfigDirectory(pServerName));
        return listToPathString(retVector, 0, retVector.size());
      }
      else {
	      stop = configPath.length - 1;
      }
    } else {
	    stop = configPath.length;
    }

    ArrayList<String> configVector = new ArrayList(configPath.length);

    for (int i=0; i < configPath.length; i++) {
      configVector.add(configPath[i]);
    }

    // Same-home case: the named server's localconfig is appended, and stop grows to include it.
    // With [x,y,z] the result is x, y, z and then that directory. With a null server name, all
    // entries are returned unchanged.
    if (pServerName != null) {
      // put the config directory for the named server at the end of the search path
      configVector.add(getServerConfigDirectory(pServerName));
	    stop++;
    } 

    return listToPathString(configVector, 0, stop);
  }

  String getServerConfigDirectory(String pServerName) {
    return ServerConfig.makeAbsolute("servers" + File.separator +
	    pServerName + File.separator + "localconfig");
  }

  /**
   * Returns true if we should restart ourself once we terminate,
   * and shellrestart property has been set to true in the command line.
   */
  public boolean getShellRestart() {
    return mShellRestart;
  }

  /**
   * Will be set to true when we are terminating, stops
   * validation.
   */
  boolean mStopping = false;
  public boolean isStopping() {
    return mStopping;
  }

  //-----------------------------------------------------------------------
  // Reference counting
  //-----------------------------------------------------------------------

  int mReferenceCount = 0;
  public void setReferenceCount(int pReferenceCount) {
    mReferenceCount = pReferenceCount;
  }
  public int getReferenceCount() {
    return mReferenceCount;
  }

  //-----------------------------------------------------------------------
  // Proxy Support
  //-----------------------------------------------------------------------

  ComponentProxyFactory mComponentProxyFactory = null;
  public void setComponentProxyFactory(ComponentProxyFactory pComponentProxyFactory){
    mComponentProxyFactory = pComponentProxyFactory;
  }
  public ComponentProxyFactory getComponentProxyFactory(){
    return mComponentProxyFactory;
  }
  
  //-----------------------------------------------------------------------
  // Config Creation Filter
  //-----------------------------------------------------------------------

  ConfigCreationFilter mCreationFilter;
  public void setCreationFilter(ConfigCreationFilter pCreationFilter) {
	mCreationFilter = pCreationFilter;
  }
  public ConfigCreationFilter getCreationFilter() {
    return mCreationFilter;
  }

  //-----------------------------------------------------------------------
  // Component locking
  //-----------------------------------------------------------------------
  boolean mDebugComponentLocking;
  public void setDebugComponentLocking(boolean pDebugComponentLocking) {
	mDebugComponentLocking=pDebugComponentLocking;
  }
  public boolean isDebugComponentLocking() {
    return mDebugComponentLocking;
  }

  ComponentLockManager mComponentLockManager;
  public void setComponentLockManager(ComponentLockManager pComponentLockManager){
    mComponentLockManager=pComponentLockManager;
  }
  public ComponentLockManager getComponentLockManager(){
    return mComponentLockManager;
  }
  
  //-----------------------------------------------------------------------

  /**
   * Returns a copy of the configuration file systems, or null.
   */
  public VirtualFileSystem[] getConfigFileSystems() {
    if (mConfigFileSystems == null)
      return null;
    VirtualFileSystem[] vfss = mConfigFileSystems.getFileSystems();
    if (vfss == null)
      return null;
    // The array is copied so callers cannot reorder the file systems in use.
    VirtualFileSystem[] copy = new VirtualFileSystem[vfss.length];
    System.arraycopy(vfss, 0, copy, 0, vfss.length);
    return copy;
  }

  volatile boolean mConfigFileSystemsCreated = false;
  public boolean isConfigFileSystemsCreated() {
    return mConfigFileSystemsCreated;
  }

  boolean mDisableConfigurationCache;
  public void setDisableConfigurationCache (boolean pDisableConfigurationCache) {
    mDisableConfigurationCache = pDisableConfigurationCache;
  }

  public boolean isDisableConfigurationCache() {
    return mDisableConfigurationCache;
  }

  /**
   * Sets the service that is resolved during startup, before the initial service.
   */
  public void setPreInitialServiceName(String pPreInitialServiceName) {
    mPreInitialServiceName = pPreInitialServiceName;
  }

  /**
   * Returns the name of the service resolved during startup, before the initial service.
   */
  public String getPreInitialServiceName() {
    return mPreInitialServiceName;
  }

  ConcurrentHashMap<String, Boolean> mFilteredComponents =
    new ConcurrentHashMap<String, Boolean>();

  public boolean isFilteredComponent(String pName) {
    if(pName == null)
      return false;
    return mFilteredComponents.get(pName) != null;
  }

  boolean shouldCreateComponent(Configuration pConfiguration) {
    // A refused configuration records its service name, so isFilteredComponent can tell a filtered
    // component apart from one that was never configured.
    if (mNucleus.getCreationFilter() != null
        && !mNucleus.getCreationFilter().shouldCreateComponent(pConfiguration)) {
      mFilteredComponents.put(pConfiguration.getServiceName(), Boolean.TRUE);
      return false;
    } else {
      return true;
    }
  }

  //-------------------------------------------------------------------------

  /**
   * Property to filter READ & WRITE exceptions on properties. By default we don't do anything,
   * we just let all the exceptions get thrown.
   */
  ConfigurationPropertyFilter mConfigurationPropertyExceptionFilter = null;

  /**
   * Accessor to set the property filter.
   */
  public void setConfigurationPropertyExceptionFilter(ConfigurationPropertyFilter pConfigurationPropertyExceptionFilter) {
    mConfigurationPropertyExceptionFilter = pConfigurationPropertyExceptionFilter;
  }
  /**
   * Accessor to get the property filter.
   */
  public ConfigurationPropertyFilter getConfigurationPropertyExceptionFilter() {
    return mConfigurationPropertyExceptionFilter;
  }

  private boolean mDumpReferenceChains;
  public void setDumpReferenceChains(boolean pDumpReferenceChains) {
    mDumpReferenceChains = pDumpReferenceChains;
  }

  public boolean isDumpReferenceChains(){
    return mDumpReferenceChains;
  }

  private boolean mRemoveInitialLogListeners = true;

  /** Remove the {@link InitialLogListener} instances when other LogListeners are added. Defaults to true. */
  public void setRemoveInitialLogListeners(boolean pRemoveInitialLogListeners){
    mRemoveInitialLogListeners = pRemoveInitialLogListeners;
  }

  public boolean isRemoveInitialLogListeners(){
    return mRemoveInitialLogListeners;
  }

  /**
   * The config path this Nucleus was started with, before Nucleus.properties changes it.
   */
  private String mOriginalConfigPath;

  /**
   * @param pOriginalConfigPath the original config path.
   */
  public void setOriginalConfigPath(String pOriginalConfigPath) {
    mOriginalConfigPath = pOriginalConfigPath;
  }

  /**
   * Returns the original config path this Nucleus was started with.
   */
  public String getOriginalConfigPath(){
    return mOriginalConfigPath;
  }

  private GlobalScopeManager mScopeManager = new GlobalScopeManager(this);

  /**
   * Returns the ScopeManager for this Nucleus.
   */
  public GlobalScopeManager getScopeManager(){
    return mScopeManager;
  }

  /////////////////////////////////////////////////////////////////////////////////
  //
  // Handle filtering reported exceptions.
  //
  ////////////////////////////////////////////////////////////////////////////////

  /**
   * Is the exception reported during the given property
   * configuration on the given bean, a warning or an error?
   */
  public boolean isConfigurationExceptionWarning (Object pBean, String pPropertyName) {
    if (mConfigurationPropertyExceptionFilter != null)
      return mConfigurationPropertyExceptionFilter.shouldFilterProperty(pBean, pPropertyName);
    return false;
  }

  //-------------------------------------------------------------------------

  /**
   * Stop this service. Specifically we set a flag to stop validation,
   * and then defer to super for stopping the GenericService.
   */
  public void stopService() throws ServiceException {
    if (mMessageSource != null)
      mMessageSource.fireShutdownMessage();

    // stop validation thread first.
    mStopping = true;
    stopValidationRunner();

    super.stopService();
    // Only the system Nucleus clears the global reference when it stops. Stopping a child leaves
    // it in place.
    if(getSystemNucleus() == this) {
      sGlobalNucleus=null;
    }
  }//--stopService()

  //-------------------------------------------------------------------------

  /**
   * Interrupt the validation runner thread.
   */
  private void stopValidationRunner () {
    if (mValidationRunner != null) {
      mValidationRunner.interrupt();
    }
  }

  //-------------------------------------------------------------------------

  /**
   * Returns the user authority associated with this Nucleus.
   * @return the user authority associated with this Nucleus.
   */
  public UserAuthority getUserAuthority(){
    return mUserAuthority;
  }

  /**
   * Gets the <code>ComponentSecurityDomain</code>
   */
  public ComponentSecurityDomain getSecurityDomain() {
    if (mSecurityDomain != null)
      return mSecurityDomain;

    Object o = resolveName("/atg/dynamo/security/ComponentSecurityDomain");
    if (o instanceof ComponentSecurityDomain) {
      mSecurityDomain = (ComponentSecurityDomain)o;
      return mSecurityDomain;
    }
    if (isLoggingError()) {
      logError (mResources.getString(SECURITY_DOMAIN_NOT_FOUND_KEY));
    }
    return null;
  }

  //-------------------------------------------------------------------------

  public static ClassLoader getClassLoader() {

    // first check for a J2EE engine style classloader
    ClassLoader loader = ClassLoaderConfiguration.getClassLoader();

    if (loader != null)
      return loader;

    Nucleus g = getGlobalNucleus ();
    if (g != null) {
      if (g.mClassLoader == null) {
        g.mClassLoader = Nucleus.class.getClassLoader();
      }
      return g.mClassLoader;
    }
    else {
      if (sClassLoader != null)
        return sClassLoader;
      else
        return Nucleus.class.getClassLoader();
    }
  }

  public static void setClassLoader(ClassLoader pClassLoader) {
  	// Before any Nucleus exists, the loader is kept in the static field. getClassLoader returns
  	// that value until a global Nucleus is created.
  	if(getGlobalNucleus() != null)
  	  getGlobalNucleus().mClassLoader = pClassLoader;
  	else
  	  sClassLoader = pClassLoader;
  	ClassAlias.setClassLoader(pClassLoader);
  }

  /**
   * parses the atg.nucleus.class.path property and returns an array of strings representing components
   * of the path.  The path is split at commas if it contains a comma or a URL protocol,
   * otherwise at the platform path separator.
   * @return null if no nucleus class path is defined, otherwise an array.
   */
  public static String[] parseNucleusClassPath() {
    String nucleusClassPath = DynamoEnv.getProperty("atg.nucleus.class.path");

    if (nucleusClassPath != null) {
      String[] paths;

      // A value containing a URL ("://") or a comma is split at commas, because URLs contain ':',
      // which is the path separator on Unix. Otherwise it is split at the platform path separator.
      if((nucleusClassPath.indexOf("://") < 0) && (nucleusClassPath.indexOf(',') < 0)) {
        paths = StringUtils.splitStringAtCharacter(nucleusClassPath, File.pathSeparatorChar);
      } else {
        paths = StringUtils.splitStringAtCharacter(nucleusClassPath, ',');
      }
      return paths;
    } else {
      return null;
    }

  }

  /**
   * This method looks for the atg.nucleus.class.path property and, if it is set, sets
   * a new URLClassLoader for the listed paths as the Nucleus class loader.
   * Otherwise the loader of this class is used if it is not the system class loader.
   */
  public void makeNewClassLoader() {
    try {
      String[] paths = parseNucleusClassPath();
      if(paths != null) {
        URL[] urls = new URL[paths.length];
        String path;
        for(int i = 0; i < paths.length; i++) {
          // straight up urls = no file path substitution
          path = paths[i];
          if(!path.endsWith(".jar") && !path.endsWith("/")) {
              path = path.concat("/");
          }
          if(path.indexOf(':') < 0) {
            path = "file:".concat(path);
          }
          urls[i] = new URL(path);
        }

        setClassLoader(new URLClassLoader(urls));

        String msg = ResourceUtils.getMsgResource(NEW_CLASS_LOADER_KEY, MY_RESOURCES, mResources,
                                                  new String[] { DynamoEnv.getProperty("atg.nucleus.class.path") });
        if(sGlobalNucleus != null) {
          sGlobalNucleus.logInfo(msg);
        }
        else {
          System.out.println(msg);
        }
      } else {
        // Without a class path setting, the loader of this class is used unless it is the system
        // loader. In that case the loader already set stays.
        if (this.getClass().getClassLoader() != ClassLoader.getSystemClassLoader()) {
        setClassLoader(this.getClass().getClassLoader());
        }
      }
    } catch(MalformedURLException exc) {
      if(sGlobalNucleus != null) {
        sGlobalNucleus.logError(exc);
      }
      else { exc.printStackTrace(); }
    }
  }

  /**
   * If a creation filter class name is specified through the System property (-D) mechanism, then
   * instantiate the creation filter.
   *
   */
  protected void initCreationFilter() {
    String strCreationFilterClass = DynamoEnv.getProperty(CREATION_FILTER_CLASS_PROPERTY_NAME);

    // now load and instantiate the creation filter
    if (strCreationFilterClass != null) {
      // Any failure to load or instantiate the filter is printed and leaves the filter unset.
      // Startup continues without it.
      try {
        Class clazz = loadClass(strCreationFilterClass);
        setCreationFilter((ConfigCreationFilter)clazz.newInstance());
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

  //-------------------------------------

  /**
   * Load a class with the class loader of the global Nucleus, or with
   * the Nucleus class loader if there is no global Nucleus.
   */
  public static Class loadClass(String pClassName) throws ClassNotFoundException {

	// Classes always go through the global Nucleus when there is one, even when called on behalf
	// of a child Nucleus.
	Nucleus g = getGlobalNucleus();
    if(g != null) {
      return g.loadNucleusClass(pClassName);
    } else { return getClassLoader().loadClass(pClassName); }
  }

  Class loadNucleusClass(String pClassName) throws ClassNotFoundException {
    // If no loader is set, the system loader is stored and used. Class.forName is used only when
    // even that is null.
    if(mClassLoader == null) {
      mClassLoader = ClassLoader.getSystemClassLoader();
      if(mClassLoader == null) {
        return Class.forName(pClassName);
      }
    }

    return mClassLoader.loadClass(pClassName);
  }

  //---------------------------------------------------------------------------
  // methods for spawning other nucleii
  //---------------------------------------------------------------------------

  int mNucleusType = 0;

  int getNucleusType () {
  	return mNucleusType;
  }

  /**
   * spawns a new child nucleus from this one, with the given class loader,
   * and registers it in the nucleus registry.
   */
  public Nucleus spawnNucleus(ClassLoader pClassLoader, String pConfig, String pPathPrefix) {
    // The child gets this Nucleus as parent, so names it cannot find are looked up here.
    NucleusStartupOptions options = new NucleusStartupOptions(pConfig, pPathPrefix, false, false, null, null, this, pClassLoader);
    options.setRegisterChildNucleus(true);
    
    Nucleus n = new Nucleus(options);
    Debug.say("DEBUG: spawned a new nucleus " + n + " with class loader= " + pClassLoader, 5, "/nucleus");
    return n;
  }

  /**
   * returns the registry which maps keys to child nucleii.
   */
  public static NucleusRegistry getNucleusRegistry() {
    return sNucleusRegistry;
  }

  /**
   * sets the registry to be a different implementation
   * @param pNucleusRegistry
   */
  public static void setNucleusRegistry(NucleusRegistry pNucleusRegistry) {
    sNucleusRegistry = pNucleusRegistry;
  }
  //-------------------------------------
  // Main
  //-------------------------------------

  /**
   * Instantiates an instance of <code>Nucleus</code>.
   * The first non-option argument is the configuration path.
   * Valid options for <code>Nucleus</code>
   * are:
   * <ul>
   * <li>-requireLicense (causes license to be printed and acknowledged if it hasn't already)
   * <li>-displayLicense (causes license to be printed and then stops)
   * <li>-prefix &lt;path-prefix&gt;
   * <ul>
   * <li>Specify a path prefix for use in converting all relative file
   * paths to absolute file paths in the form of prefix+relative.
   * </ul>
   * <li>-creationfilterclass &lt;class&gt;
   * <ul>
   * <li> Use the class specified by &lt;class&gt; as the creation filter used by the nucleus. If this option
   * is not specified, no creation filter is used.
   * </ul>
   * <li>-shellrestart
   * <ul>
   * <li>Terminate with status 17 on restart, indicating that
   * the server should be restarted by a shell script.</ul>
   * <li>-writeEnvironment
   * <ul>
   * <li>Write out the environment as both a Bourne shell script and an MS-DOS batch file
   * and then terminate.
   * </ul>
   * <li>-initialService servicename
   * <ul>
   * <li>Resolve and initialize the given service.
   * </ul>
   * <li>-logFile &lt;path&gt; and -logFileOnly &lt;path&gt;
   * <ul>
   * <li>Record output in the given log file, with or without console output.
   * </ul>
   * </ul>
   */
  public static void main(String[] pArgs) {
    startNucleus(pArgs);
  }

  /**
   * starts the nucleus with command line options matching
   * the style of options for the java invocation of Nucleus.
   *
   * @param args the command line options
   * @return Nucleus
   */
  public static Nucleus startNucleus( String args[] ){
   return startNucleusCheckLicense(args);
  }

  public static Nucleus startNucleusCheckLicense(String args[]) {
    try {
      LookupResource lup = new LookupResource();
      ResourceBundle resources = lup.getResources();

      String prefix = DynamoEnv.getProperty("atg.dynamo.server.home");
      String config = null;
      boolean restart = false;
      boolean writeEnvironment = false;
      boolean consoleOutput = true;
      String logFilePath = null;
      String initialService=null;
      String creationFilterClass = null;

      //Process command arguments
      for (int i = 0; i < args.length; ++i) {
        // Options are matched ignoring case. The first argument without a leading dash is the
        // configuration path, and a second such argument is an error. usage() exits with -1.
        if (args[i].startsWith("-")) {
          if (args[i].equalsIgnoreCase("-prefix")) {
            if (i != args.length - 1) {
              prefix = args[++i];
            }

            else {
              // Reaching usage here never returns, because usage calls System.exit.
              usage(resources, resources.getString(MISSING_ARGUMENT_TO_PREFIX_KEY));
            }
          }
          else if (args[i].equalsIgnoreCase("-creationfilterclass")) {
            if (i == args.length - 1)
              usage(resources, resources.getString("MISSING_ARGUMENT_TO_CREATION_FILTER_CLASS"));
        	creationFilterClass = args[++i];
        	DynamoEnv.setProperty(CREATION_FILTER_CLASS_PROPERTY_NAME, creationFilterClass);
        	System.out.println("Setting filter to " +creationFilterClass);
          }
          else if (args[i].equalsIgnoreCase("-shellrestart")) {
            restart = true;
          }
          else if (args[i].equalsIgnoreCase("-writeEnvironment")) {
            writeEnvironment = true;
          }
          else if (args[i].equalsIgnoreCase("-initialService")) {
              if (i != args.length - 1) {
                  initialService = args[++i];
	            }

	            else {
                usage(resources, resources.getString(MISSING_ARGUMENT_TO_INITIAL_SERVICE));
              }
	      }
	        else if (args[i].equalsIgnoreCase("-logFile")) {
	            if (i != args.length - 1) {
	                logFilePath = args[++i];
		            }

		            else {
	                usage(resources, resources.getString(MISSING_ARGUMENT_TO_LOG_FILE));
	                }
		          }
		       else if (args[i].equalsIgnoreCase("-logFileOnly")) {
		            if (i != args.length - 1) {
		                logFilePath = args[++i];
		                consoleOutput = false;
			            }

			            else {
		                usage(resources, resources.getString(MISSING_ARGUMENT_TO_LOG_FILE));
	                }
	              }
            else if (args[i].equalsIgnoreCase("-displayLicense")) {
              // -displayLicense prints the text and returns null without creating a Nucleus.
              String agreement = LicenseUtil.getFullLicenseText();
              System.out.println(agreement);
              return null;
            }
            else if (args[i].equalsIgnoreCase("-requireLicense")) {
            	if(!displayLicense(null)){
            		System.exit(1);
            	}
            	System.exit(0);
            } else {
            usage(resources, resources.getString(UNRECOGNIZED_OPTION_KEY) + ": " + args[i]);
          }
        }
        else if (config == null) {
          config = args[i];
        }
        else {
          usage(resources, resources.getString(EXTRA_ARGUMENT_KEY));
        }
      }
      
      // When disable.atg.dynamo.log is true, a -logFile or -logFileOnly argument is ignored.
      // Otherwise the log file is appended to, and a failure to open it exits with -1.
      boolean isDisabledDynamoLog = Boolean.parseBoolean(DynamoEnv.getProperty("disable.atg.dynamo.log"));
      if(isDisabledDynamoLog){
              // Turn off logging for this JVM instance or command by setting system property disable.atg.dynamo.log=true
      } else {
	      try {
	    	  if(logFilePath != null) {
	    		  SystemOutRecorder.pushLogFile(logFilePath, /* append */ true, consoleOutput);
	    	  }
	      } catch (IOException ioex) {
	    	  System.err.println("Could not create log file: " + ioex.getMessage());
	    	  ioex.printStackTrace();
	    	  System.exit(-1);
	      }
      }

      //Create a listener that prints to standard out
      PrintStreamLogger logger = new InitialPrintStreamLogger();
      logger.setPrintStream(System.out);
      //Construct the Nucleus instance
      Debug.say(
	        "Creating a new nucleus.  " +
	        "config=" + config +
		" prefix=" + prefix +
		" restart=" + restart +
		" writeEnvironment=" + writeEnvironment +
		"logger=" + logger +
		"initialService=" + initialService,
		5, "/nucleus");

      DynamoEnv.init(false);
      Nucleus n = new Nucleus(config, prefix, restart, writeEnvironment, logger, initialService);
      String key = ServletUtil.isDynamoJ2EEServer() ? STATUS_RUNNING_KEY : STATUS_RUNNING_3PAS_KEY;
      System.out.println("\n" + resources.getString(key) + "\n");
      // The shutdown hook is registered only after the constructor has returned, so it never
      // covers a failure during startup.
      if(n.mRegisterNucleusShutdownHook)
       {
        NucleusShutdown shutdownHook = new NucleusShutdown();
        Runtime.getRuntime().addShutdownHook(shutdownHook);
       }
      return n;
    }

    catch (MissingResourceException exc) {

    System.err.println(exc + ": " + MY_RESOURCES);
      exc.printStackTrace();
      System.exit(-1);
    }
    return null;
  }

  /**
   * Display a usage message and exit.
   */
  static void usage(ResourceBundle pResources, String pMessage) {
    System.err.println(pMessage);
    System.err.println(pResources.getString(NUCLEUS_USAGE_KEY));

    System.exit(-1);
  }


  public boolean isFirstTime() {
   return mIsFirstTime;
  }

  //-------------------------------------

  private long mMaxCachedResolve = 0;
  /**
   * A minimum starts at 9999, so the first recorded time replaces it unless it is larger than
   * that.
   */
  private long mMinCachedResolve = 9999;
  private long mAverageCachedResolve = 0;
  private long mNumCachedResolve = 0;
  private long mTotalCachedResolve = 0;
  private long mMaxUnCachedResolve = 0;
  private long mMinUnCachedResolve = 9999;
  private long mAverageUnCachedResolve = 0;
  private long mNumUnCachedResolve = 0;
  private long mTotalUnCachedResolve = 0;
  private long mOverallAverageResolve = 0;
  private long mOverallTotalResolve = 0;
  private long mOverallNumResolve = 0;

  /** For debugging nucleus resolve performance. */
  public synchronized void addCachedResolveTime (long pTime) {
    mTotalCachedResolve += pTime;
    mOverallTotalResolve += pTime;

    if (pTime < mMinCachedResolve)
      mMinCachedResolve = pTime;

    if (pTime > mMaxCachedResolve)
      mMaxCachedResolve = pTime;

    mNumCachedResolve++;
    mOverallNumResolve++;
    // Averages use integer division, so they round down. With totals of 7 over 2 calls, the
    // average is 3.
    mAverageCachedResolve = mTotalCachedResolve / mNumCachedResolve;
    mOverallAverageResolve = mOverallTotalResolve / mOverallNumResolve;
  }

  /** For debugging nucleus resolve performance. */
  public synchronized void addUnCachedResolveTime (long pTime) {
    mOverallTotalResolve += pTime;

    mTotalUnCachedResolve += pTime;

    if (pTime < mMinUnCachedResolve)
      mMinUnCachedResolve = pTime;

    if (pTime > mMaxUnCachedResolve)
      mMaxUnCachedResolve = pTime;

    mNumUnCachedResolve++;
    mOverallNumResolve++;
    mAverageUnCachedResolve = mTotalUnCachedResolve / mNumUnCachedResolve;
    mOverallAverageResolve = mOverallTotalResolve / mOverallNumResolve;
  }

  /** For debugging nucleus resolve performance. */
  public void reportCachePerformance () {
    StringBuilder b = new StringBuilder ();

    b.append ("Cached Performance\n");
    b.append ("--------------------\n");
    b.append ("max time    |   min time     |   average time   |   total      | num calls\n");
    b.append (" " + mMaxCachedResolve + "       " +
	      mMinCachedResolve + "        " +
	      mAverageCachedResolve + "    " +
	      mTotalCachedResolve + "      " +
	      mNumCachedResolve + "\n");

    b.append ("UnCached Performance\n");
    b.append ("--------------------\n");
    b.append ("max time    |   min time     |   average time   |   total      | num calls\n");
    b.append (" " + mMaxUnCachedResolve + "     " +
	      mMinUnCachedResolve + "       " +
	      mAverageUnCachedResolve + "    " +
	      mTotalUnCachedResolve + "      " +
	      mNumUnCachedResolve + "\n");
    b.append (" total resolve name time: " + mOverallTotalResolve + "\n");
    b.append (" overall average call time " + mOverallAverageResolve + "\n");
    b.append (" total number of resolveName calls " + mOverallNumResolve + "\n");

    logInfo(b.toString());
  }


  //-------------------------------------

  public boolean mEnableClassReplacement = false;

  public boolean getEnableClassReplacement() {
    return mEnableClassReplacement;
  }

  public void setEnableClassReplacement(boolean pEnableClassReplacement) {
    mEnableClassReplacement = pEnableClassReplacement;
  }

  //-------------------------------------

  /**
   * Map of class replacements.
   */
  public volatile Map mClassReplacementMap = null;

  /**
   * Returns the map of class replacements.
   */
  public Map getClassReplacementMap() {
    return mClassReplacementMap;
  }

  /**
   * Sets the map of class replacements.
   */
  public void setClassReplacementMap(Map pClassReplacementMap) {
    mClassReplacementMap = pClassReplacementMap;
  }


  //----------------------------------
  // Action Processing
  //----------------------------------
  /**
   * Override GenericService so that we can cleanup on shutdown
   */
  @Override
  public void doStopService() throws ServiceException {
    try {
      // Post shutdown actions run even when stopping the service throws.
      super.doStopService();
    } finally {
      performPostShutdownActions();
    }
  }

  //-----------------------------------------------------------------------
  // Action Processing
  //-----------------------------------------------------------------------
  /**
   * Adds a post startup action. If the Nucleus is already running the action
   * is performed immediately.
   */
  public void addPostStartupAction(PostStartupAction pPostStartupAction) {
    //= If nucleus is running we can go ahead and peform the action
    if(isRunning()) {
      performPostStartupActions(new PostStartupAction[]{pPostStartupAction});
    }
    synchronized(mPostStartupActions) {
      mPostStartupActions.add(pPostStartupAction);
    }
  }


  /**
   * Runs the registered post startup actions once the Nucleus is running,
   * then clears them.
   */
  protected void performPostStartupActions() {
    // Before the Nucleus is running, actions just accumulate. They run once, right after mRunning
    // is set during construction.
    if(!isRunning()) {return;}
    if(!mPostStartupActions.isEmpty()) {
      performPostStartupActions(mPostStartupActions.toArray(new PostStartupAction[0]));
      mPostStartupActions.clear();
    }
  }


  /**
   * Runs the given post startup actions, logging any runtime exceptions.
   */
  protected void performPostStartupActions(PostStartupAction[] pStartupActions) {
    if(pStartupActions != null) {
      for(int i = 0; i < pStartupActions.length; i++) {
        try {
          pStartupActions[i].performAction();
        } 
        catch(ThreadDeath e) {
          throw e;
        } 
        catch(RuntimeException e) {
          // report on the error and then move on...
          if(isLoggingError()) {
            logError(e);
          }
        }
      }
    }
  }
 
  /**
   * Register the specified PostShutdownAction on this Nucleus so that it is performed
   * upon shutdown.  When multiple PostShutdownActions are added, they are performed
   * in reverse order as in a stack.  Equivalent to 
   * <code>addPostShutdownAction(pPostShutdownAction, false)</code>
   *
   * @param pPostShutdownAction the action to be performed on shutdown
   */
  public void addPostShutdownAction (PostShutdownAction pPostShutdownAction) {
    addPostShutdownAction(pPostShutdownAction, false);
  }

  /**
   * Register the specified PostShutdownAction on this Nucleus so that it is performed
   * upon shutdown.  When multiple PostShutdownActions are added, they are performed
   * in reverse order as in a stack.
   *
   * @param pPostShutdownAction the action to be performed on shutdown
   * @param pAddToEnd whether the PostShutdownAction should be performed last 
   *        (if the flag is 'true') or before the previously added actions
   *        (if the flag is 'false'). 
   */
  public void addPostShutdownAction (PostShutdownAction pPostShutdownAction, boolean pAddToEnd) {
    synchronized(mPostShutdownActions) {
      // With the default pAddToEnd of false, actions are pushed on the front and popped from the
      // front, so they run last-in first-out.
      if (pAddToEnd) {
        mPostShutdownActions.addLast(pPostShutdownAction);
      } else {
        mPostShutdownActions.addFirst(pPostShutdownAction);
      }
    }
  }
  
  /**
   * Perform the PostShutdownActions registered with this Nucleus.  If an action
   * throws an exception, the error is logged, but execution continues on 
   * with the next action.
   */
  protected void performPostShutdownActions() {
    for(;;) {
      PostShutdownAction action;
      // Each action is removed under the lock but run outside it, so an action may register
      // further shutdown actions, which are then run in the same loop.
      synchronized(mPostShutdownActions) {
        if (mPostShutdownActions.isEmpty()) {
          return;
        }
        action = mPostShutdownActions.pop();
      }
      try {
        action.performAction();
      } 
      catch(ThreadDeath e) {
        throw e;
      } 
      catch(RuntimeException e) {
        // report on the error and then move on...
        if(isLoggingError()) {
          logError(e);
        }
      }
    }
  }
  
  
 class CachedConfigurationFinder
 implements ConfigurationFinder
 {
   CachedConfigurationFinder(){
     // This finder removes itself from the multiple finder once startup actions run, so it only
     // answers during startup.
     addPostStartupAction(new PostStartupAction(){
       public void performAction() {
         removeThisFinder();        
       }
     });
   }
   public void removeThisFinder(){
     mConfigurationFinder.removeConfigurationFinder(this);
   }
   
   public Configuration findConfiguration(String pName,
       boolean pSearchUp,
       String pBaseName,
       ApplicationLogging pLog) {
    // Only exact, non-search-up lookups are answered, and only from the configuration cache.
    // Listing configurations contributes nothing.
    if(pSearchUp){
      System.out.println("Not finding because pSearchUp is " +pSearchUp + ". pBaseName is " + pBaseName + " pName is " + pName);
      return null;
    } else {
      ConfigurationCacheEntry entry = mConfigurationCache.get(pName); 
      if(entry != null) {
        return entry.configuration;
      } else {
        System.out.println("Failed to find " + pName + " in cache");
        return null;
      }
    }
  }
  public void listConfigurations(String pName,
     ConfigurationFinder.ConfigurationList pOutCollection) { 
       return;
     }
 } 

 static class InitialPrintStreamLogger extends PrintStreamLogger implements InitialLogListener {}
 
 @Override public void addLogListener(LogListener pLogListener) {   
   super.addLogListener(pLogListener);
   // Initial listeners are removed only when a listener that is not itself initial is added.
   // Adding another initial listener keeps them all.
   if(pLogListener != null && this.isRemoveInitialLogListeners() && !(pLogListener instanceof InitialLogListener)) {
     for (LogListener logListenerCur : this.getLogListeners()) {
        if(logListenerCur instanceof InitialLogListener) {
          this.removeLogListener(logListenerCur);
        }
     }
   }
 }
  public interface InitialLogListener extends LogListener {}
  
  public static class NucleusStartupOptions{
    String pConfigPath;
    private String mConfigPath;
    private String mRelativePathPrefix;
    private boolean mRestart;
    private boolean mEnv;
    private LogListener mListener;
    private String mInitialServiceName;
    private Nucleus mParent;
    private ClassLoader mClassLoader;
    private boolean mRegisterChildNucleus;
    
    public void setConfigPath(String pConfigPath) {
      mConfigPath = pConfigPath;
    }
    public String getConfigPath() {
      return mConfigPath;
    }
    public void setRelativePathPrefix(String pRelativePathPrefix) {
      mRelativePathPrefix = pRelativePathPrefix;
    }
    public String getRelativePathPrefix() {
      return mRelativePathPrefix;
    }
    public void setRestart(boolean pRestart) {
      mRestart = pRestart;
    }
    public boolean isRestart() {
      return mRestart;
    }
    public void setEnv(boolean pEnv) {
      mEnv = pEnv;
    }
    public boolean isEnv() {
      return mEnv;
    }
    public void setListener(LogListener pListener) {
      mListener = pListener;
    }
    public LogListener getListener() {
      return mListener;
    }
    public void setInitialServiceName(String pInitialServiceName) {
      mInitialServiceName = pInitialServiceName;
    }
    public String getInitialServiceName() {
      return mInitialServiceName;
    }
    public void setParent(Nucleus pParent) {
      mParent = pParent;
    }
    public Nucleus getParent() {
      return mParent;
    }
    public void setClassLoader(ClassLoader pClassLoader) {
      mClassLoader = pClassLoader;
    }
    public ClassLoader getClassLoader() {
      return mClassLoader;
    }
    public void setRegisterChildNucleus(boolean pRegisterChildNucleus) {
      mRegisterChildNucleus = pRegisterChildNucleus;
    }
    public boolean isRegisterChildNucleus() {
      return mRegisterChildNucleus;
    }
    
    public NucleusStartupOptions(){
    }
    
    public NucleusStartupOptions(String pConfigPath, String pRelativePathPrefix,
        boolean pRestart, boolean pEnv, LogListener pListener, String pInitialServiceName, Nucleus pParent, ClassLoader pClassloader) {
      super();
      mConfigPath = pConfigPath;
      mRelativePathPrefix = pRelativePathPrefix;
      mRestart = pRestart;
      mEnv = pEnv;
      mListener = pListener;
      mInitialServiceName = pInitialServiceName;
      mParent = pParent;
      mClassLoader = pClassloader;
    }
  }
}
