package atg.service.dynamo;

import atg.core.io.FileUtils;
import atg.core.util.StringUtils;
import atg.droplet.DropletException;
import atg.droplet.GenericFormHandler;
import atg.nucleus.DynamoEnv;
import atg.nucleus.ServiceException;
import atg.nucleus.ServiceMap;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * EnvironmentConfig class provides a mechanism for updating the various
 * platform specific environment files with updated CLASSPATH, CONFIGPATH,
 * native library path and JAVA_ARGS settings. For platforms without an entry
 * in the OS config table, a default OS config is used.
 * 
 * @beaninfo description: Component for editing configuration
 */

public class EnvironmentConfig extends GenericFormHandler {
	/**
	 * Class Version string
	 */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/EnvironmentConfig.java#2 $$Change: 878943 $";

	/**
	 * These texts form the section markers that load() searches for. Changing them makes load()
	 * miss sections that were already written, and save() would then append a second section.
	 */
	private static final String COMMENT_MESSAGE = " variable set through the Dynamo Admin UI";
	private static final String COMMENT_MESSAGE_2 = " variables set "
			+ "through the Dynamo Admin UI";

	/**
	 * The JVM's os.name, used both to pick the OS config and to decide whether user variable lines
	 * carry "set ".
	 */
	private static final String OS = System.getProperty("os.name");
	// -------------------------------------
	/** Resource bundle for localized messages. */
	static ResourceBundle sResourceBundle;

	/** Get a message from the resource file. */
	static String getResource(String pResourceName) {
		// Get the resources if we need them.
		if (sResourceBundle == null)
			sResourceBundle = ResourceBundle.getBundle(
					"atg.service.dynamo.AdminResources",
					LangLicense.getLicensedDefault());
		// If we couldn't get them, then return the resource name as the
		// resource.
		if (sResourceBundle == null)
			return pResourceName;

		return sResourceBundle.getString(pResourceName);
	}

	// -------------------------------------
	static boolean sLiveConfig = ("on".equalsIgnoreCase(DynamoEnv
			.getProperty("atg.dynamo.liveconfig")));

	/**
	 * start the service and load the values from the environment
	 * 
	 * @exception ServiceException
	 *                if a problem occurs while starting the service
	 */
	@Override
	public void doStartService() throws ServiceException {
		// The values are loaded at start so that the form shows what the environment file already
		// holds.
		load();
	}

	/**
	 * The default OS config.
	 */
	DynamoOsConfig mDefaultOsConfig = new DynamoOsConfig();

	/**
	 * Document root for the webserver.
	 */
	File mDocumentRoot = null;

	/**
	 * Get the document root.
	 */
	public File getDocumentRoot() {
		return mDocumentRoot;
	}

	public void setDocumentRoot(File pDocumentRoot) {
		mDocumentRoot = pDocumentRoot;
	}

	private String mDocRootTest;

	public String getDocRootTest() {
		return mDocRootTest;
	}

	public void setDocRootTest(String pDocRootTest) {
		mDocRootTest = pDocRootTest;
	}

	private String mConfigPathTest;

	/**
	 * The path tested by <code>isPathnameInConfigPath()</code>.
	 */
	public String getConfigPathTest() {
		return mConfigPathTest;
	}

	public void setConfigPathTest(String pConfigPathTest) {
		mConfigPathTest = pConfigPathTest;
	}

	private String mSourceDir;
	private String mDestinationDir;

	public String getSourceDir() {
		return mSourceDir;
	}

	public void setSourceDir(String pSourceDir) {
		mSourceDir = pSourceDir;
	}

	public String getDestinationDir() {
		return mDestinationDir;
	}

	public void setDestinationDir(String pDestinationDir) {
		mDestinationDir = pDestinationDir;
	}

	public void setRemovePostConfigPath(String pRemoveConfigPath) {
		mRemovePostConfigPath = pRemoveConfigPath;
	}

	private String mRemovePostConfigPath;

	public String getRemovePostConfigPath() {
		return mRemovePostConfigPath;
	}

	/**
	 * Copy the contents of the src to a folder under the document root specified
	 * by the destination.
	 */
	public boolean handleCopyToDocRoot(DynamoHttpServletRequest pReq,
			DynamoHttpServletResponse pRes) throws java.io.IOException {
		String trueDest = null;
		// The destination is always resolved under the document root, and a null destination means
		// the root itself. The document root must be set.
		if (mDestinationDir == null) {
			trueDest = mDocumentRoot.getPath();
		} else {
			trueDest = (new File(mDocumentRoot, mDestinationDir)).getPath();
		}
		File srcdir = new File(mSourceDir);
		if (srcdir == null || !srcdir.isDirectory()) {
			addFormException(new DropletException(MessageFormat.format(
					getResource("unableToCopy"), new Object[] { mSourceDir,
							trueDest })));
		}
		try {
			// copy may need to make new directories under destination
			FileUtils.copyDir(mSourceDir, trueDest);
		} catch (IOException e) {
			addFormException(new DropletException(MessageFormat.format(
					getResource("unableToCopy"), new Object[] { mSourceDir,
							trueDest })));
		}
		return true;
	}

	/**
	 * test to see if the given filename is in the document root
	 */
	public boolean isPathnameInDocRoot() {
		if (mDocRootTest == null) {
			return false;
		}
		// A relative name is resolved against the document root, and it counts only if it is
		// readable.
		File f = new File(mDocumentRoot, mDocRootTest);
		return f.canRead();
	}

	/**
	 * test to see if the given filename is a config path
	 */
	public boolean isPathnameInConfigPath() {
		// if no candidate or no config paths, then its not found
		if (mConfigPathTest == null || mPostConfigPath == null) {
			return false;
		}
		String canonical = null;
		try {
			// A match is found on either the raw text or its canonical path, ignoring case. The
			// stored entries are compared as written and are not canonicalized. A path that cannot
			// be canonicalized counts as not found.
			canonical = (new File(mConfigPathTest)).getCanonicalPath();
		} catch (IOException e) {
			return false;
		}
		for (int i = 0; i < mPostConfigPath.length; i++) {
			if (mPostConfigPath[i].equalsIgnoreCase(mConfigPathTest)
					|| mPostConfigPath[i].equalsIgnoreCase(canonical)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Remove the specified post config path
	 */
	public boolean handleRemovePostConfigPath(DynamoHttpServletRequest pReq,
			DynamoHttpServletResponse pRes) {
		if (mRemovePostConfigPath == null) {
			addFormException(new DropletException(
					getResource("noRemovePath")));
			return true;
		}
		String canonical;
		try {
			canonical = (new File(mRemovePostConfigPath)).getCanonicalPath();
		} catch (IOException e) {
			canonical = "";
		}
		// Only the first matching entry is removed. Its removal also saves both files, and no
		// match leaves the files unchanged.
		for (int i = 0; i < mPostConfigPath.length; i++) {
			// if this path is to be deleted
			if (mPostConfigPath[i].equalsIgnoreCase(mRemovePostConfigPath)
					|| mPostConfigPath[i].equalsIgnoreCase(canonical)) {
				// delete it and save the settings file
				setDeletePostConfigPath(i);
				return true;
			}
		}
		return true;
	}

	private String mLocalConfigDir = "localconfig";

	public String getLocalConfigDir() {
		return mLocalConfigDir;
	}

	public void setLocalConfigDir(String pLocalConfigDir) {
		mLocalConfigDir = pLocalConfigDir;
	}

	private String mEnvironmentName = "postEnvironment";

	public String getEnvironmentName() {
		return mEnvironmentName;
	}

	public void setEnvironmentName(String pEnvironmentName) {
		mEnvironmentName = pEnvironmentName;
	}

	private String mServersDir = "servers";

	public String getServersDir() {
		return mServersDir;
	}

	public void setServersDir(String pServersDir) {
		mServersDir = pServersDir;
	}

	/**
	 * Native library path entries placed before the existing value
	 */
	private String[] mPreNativeLibraryPath;
	private String mNewPreNativeLibraryPath;

	/**
	 * Native library path entries placed before the existing value
	 */
	public String[] getPreNativeLibraryPath() {
		if (mPreNativeLibraryPath == null) {
			return new String[0];
		}
		return mPreNativeLibraryPath;
	}

	public void setPreNativeLibraryPath(String[] pPreNativeLibraryPath) {
		mPreNativeLibraryPath = pPreNativeLibraryPath;
	}

	public void addPreNativeLibraryPath(String pNativeLibraryPath) {
		mPreNativeLibraryPath = addToStringArray(mPreNativeLibraryPath,
				pNativeLibraryPath);
	}

	// setter for newPreNativeLibraryPath.
	public void setNewPreNativeLibraryPath(String pNewNativeLibraryPath) {
		mNewPreNativeLibraryPath = pNewNativeLibraryPath;
	}

	// getter for newPreNativeLibraryPath.
	public String getNewPreNativeLibraryPath() {
		return mNewPreNativeLibraryPath;
	}

	// handler to process a request to add a NativeLibraryPath
	public boolean handleAddPreNativeLibraryPath(DynamoHttpServletRequest pReq,
			DynamoHttpServletResponse pRes) {
		addPreNativeLibraryPath(getNewPreNativeLibraryPath());
		save();
		setNewPreNativeLibraryPath(null);
		return true;
	}

	// handler to process a request to delete a NativeLibraryPath
	public void setDeletePreNativeLibraryPath(int pDelete) {
		mPreNativeLibraryPath = deleteFromStringArray(mPreNativeLibraryPath,
				pDelete);
		save();
	}

	private int mDeletePreNativeLibraryPath;

	/**
	 * Native library path entries placed after the existing value
	 */
	private String[] mPostNativeLibraryPath;
	private String mNewPostNativeLibraryPath;

	/**
	 * Native library path entries placed after the existing value
	 */
	public String[] getPostNativeLibraryPath() {
		if (mPostNativeLibraryPath == null) {
			return new String[0];
		}

		return mPostNativeLibraryPath;
	}

	public void setPostNativeLibraryPath(String[] pPostNativeLibraryPath) {
		mPostNativeLibraryPath = pPostNativeLibraryPath;
	}

	public void addPostNativeLibraryPath(String pNativeLibraryPath) {
		mPostNativeLibraryPath = addToStringArray(mPostNativeLibraryPath,
				pNativeLibraryPath);
	}

	// setter for newPostNativeLibraryPath.
	public void setNewPostNativeLibraryPath(String pNewNativeLibraryPath) {
		mNewPostNativeLibraryPath = pNewNativeLibraryPath;
	}

	// getter for newPostNativeLibraryPath.
	public String getNewPostNativeLibraryPath() {
		return mNewPostNativeLibraryPath;
	}

	// handler to process a request to add a NativeLibraryPath
	public boolean handleAddPostNativeLibraryPath(
			DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes) {
		addPostNativeLibraryPath(getNewPostNativeLibraryPath());
		save();
		setNewPostNativeLibraryPath(null);
		return true;
	}

	// handler to process a request to delete a NativeLibraryPath
	public void setDeletePostNativeLibraryPath(int pDelete) {
		mPostNativeLibraryPath = deleteFromStringArray(mPostNativeLibraryPath,
				pDelete);
		save();
	}

	private int mDeletePostNativeLibraryPath;

	/**
	 * ClassPath entries placed before the existing value
	 */
	private String[] mPreClassPath;
	private String mNewPostClassPath;

	/**
	 * ClassPath entries placed before the existing value
	 */
	public String[] getPreClassPath() {
		if (mPreClassPath == null) {
			return new String[0];
		}

		return mPreClassPath;
	}

	public void setPreClassPath(String[] pPreClassPath) {
		if (mPreClassPath != pPreClassPath) {
			mPreClassPath = pPreClassPath;
		}
	}

	public void addPostClassPath(String pClassPath) {
		mPostClassPath = addToStringArray(mPostClassPath, pClassPath);
	}

	// we'll create a separate variable to hold the setting for newClassPath.
	public void setNewPostClassPath(String pNewClassPath) {
		mNewPostClassPath = pNewClassPath;
	}

	// getter for newClasspath.
	public String getNewPostClassPath() {
		return mNewPostClassPath;
	}

	// handler to process a request to add a classpath
	public boolean handleAddPostClassPath(DynamoHttpServletRequest pReq,
			DynamoHttpServletResponse pRes) {
		// Saving happens before the new value is cleared, and clearing it keeps a reloaded form
		// from adding the same entry again.
		addPostClassPath(getNewPostClassPath());
		save();
		setNewPostClassPath(null);
		return true;
	}

	// handler to process a request to delete a classpath
	public void setDeletePostClassPath(int pDelete) {
		// The index refers to the current order of the array. Setting this form property performs
		// the delete and saves both files immediately.
		mPostClassPath = deleteFromStringArray(mPostClassPath, pDelete);
		save();
	}

	private int mDeletePostClassPath;

	/**
	 * ClassPath entries placed after the existing value
	 */
	private String[] mPostClassPath;
	private String mNewPreClassPath;

	/**
	 * ClassPath entries placed after the existing value
	 */
	public String[] getPostClassPath() {
		if (mPostClassPath == null) {
			return new String[0];
		}

		return mPostClassPath;
	}

	public void setPostClassPath(String[] pPostClassPath) {
		mPostClassPath = pPostClassPath;
	}

	public void addPreClassPath(String pClassPath) {
		mPreClassPath = addToStringArray(mPreClassPath, pClassPath);
	}

	// we'll create a separate variable to hold the setting for newClassPath.
	public void setNewPreClassPath(String pNewClassPath) {
		mNewPreClassPath = pNewClassPath;
	}

	// getter for newClasspath.
	public String getNewPreClassPath() {
		return mNewPreClassPath;
	}

	// handler to process a request to add a classpath
	public boolean handleAddPreClassPath(DynamoHttpServletRequest pReq,
			DynamoHttpServletResponse pRes) {
		addPreClassPath(getNewPreClassPath());
		save();
		setNewPreClassPath(null);
		return true;
	}

	// handler to process a request to delete a classpath
	public void setDeletePreClassPath(int pDelete) {
		mPreClassPath = deleteFromStringArray(mPreClassPath, pDelete);
		save();
	}

	private int mDeletePreClassPath;

	private String mNewPostConfigPath;

	public void addPostConfigPath(String pConfigPath) {
		mPostConfigPath = addToStringArray(mPostConfigPath, pConfigPath);
	}

	public void setAddPostConfigPath(String pAddConfigPath) {
	}

	public String getAddPostConfigPath() {
		return null;
	}

	// we'll create a separate variable to hold the setting for newConfigPath.
	public void setNewPostConfigPath(String pNewConfigPath) {
		mNewPostConfigPath = pNewConfigPath;
	}

	// getter for newConfigPath.
	public String getNewPostConfigPath() {
		return mNewPostConfigPath;
	}

	// handler to process a request to add a ConfigPath
	public boolean handleAddPostConfigPath(DynamoHttpServletRequest pReq,
			DynamoHttpServletResponse pRes) {
		addPostConfigPath(getNewPostConfigPath());
		save();
		setNewPostConfigPath(null);
		return true;
	}

	// handler to process a request to delete a ConfigPath
	public void setDeletePostConfigPath(int pDelete) {
		mPostConfigPath = deleteFromStringArray(mPostConfigPath, pDelete);
		save();
	}

	private int mDeletePostConfigPath;

	/**
	 * Config path entries placed after the existing CONFIGPATH value.
	 */
	private String[] mPostConfigPath;

	public String[] getPostConfigPath() {
		if (mPostConfigPath == null) {
			return new String[0];
		}

		return mPostConfigPath;
	}

	public void setPostConfigPath(String[] pPostConfigPath) {
		mPostConfigPath = pPostConfigPath;
	}
	
	private String mRemovePostJavaArgs;

	public void setRemovePostJavaArgs(String pRemoveJavaArgs) {
		mRemovePostJavaArgs = pRemoveJavaArgs;
	}

	public String getRemovePostJavaArgs() {
		return mRemovePostJavaArgs;
	}

	private String mNewPostJavaArgs;

	// we'll create a separate variable to hold the setting for newPostJavaArgs.
	public String getNewPostJavaArgs() {
		return mNewPostJavaArgs;
	}

	public void setNewPostJavaArgs(String pNewJavaArgs) {
		mNewPostJavaArgs = pNewJavaArgs;
	}

	// handler to process a request to add a JavaArgs
	public boolean handleAddPostJavaArgs(DynamoHttpServletRequest pReq,
			DynamoHttpServletResponse pRes) {
		addPostJavaArgs(getNewPostJavaArgs());
		save();
		setNewPostJavaArgs(null);
		return true;
	}

	// handler to process a request to delete a JavaArgs
	public void setDeletePostJavaArgs(int pDelete) {
		mPostJavaArgs = deleteFromStringArray(mPostJavaArgs, pDelete);
		save();
	}

	private int mDeletePostJavaArgs;

	/**
	 * Java args placed after the existing JAVA_ARGS value
	 */
	private String[] mPostJavaArgs;

	public String[] getPostJavaArgs() {
		if (mPostJavaArgs == null) {
			return new String[0];
		}

		return mPostJavaArgs;
	}

	public void setPostJavaArgs(String[] pPostJavaArgs) {
		mPostJavaArgs = pPostJavaArgs;
	}

	public void addPostJavaArgs(String pJavaArgs) {
		mPostJavaArgs = addToStringArray(mPostJavaArgs, pJavaArgs);
	}
	
	private Map mUserEnvVars;
	private String mUserEnvVarName;
	private String mUserEnvVarValue;

	/**
	 * getClassPath. This will join up the PreClassPath and PostClassPath
	 * to create a ClassPath string. This will be used on the HTML page.
	 */
	public String getClassPath() {
		// For example, pre {a,b} and post {c} give "a:b:c" with ':' as the separator. The
		// separator is added only when the pre part is non-empty.
		String tmp = toPath(getPreClassPath());
		if (tmp != null && tmp.length() > 0) {
			tmp += File.pathSeparator;
		}
		return tmp + toPath(getPostClassPath());
	}

	/**
	 * getNativeLibraryPath. This will join up the pre and post native library
	 * paths to create a single path string. This will be used on the HTML page.
	 */
	public String getNativeLibraryPath() {
		String tmp = toPath(getPreNativeLibraryPath());
		if (tmp != null && tmp.length() > 0) {
			tmp += File.pathSeparator;
		}
		return tmp + toPath(getPostNativeLibraryPath());
	}

	public String getConfigPath() {
		return toPath(getPostConfigPath());
	}

	public boolean isLiveConfig() {
		return sLiveConfig;
	}

	public boolean handleLiveConfig(DynamoHttpServletRequest pReq,
			DynamoHttpServletResponse pRes) {
		// The flag is static, so toggling it affects every instance. save() writes the flag only
		// to the "environment" file.
		sLiveConfig = !sLiveConfig;
		save();
		return true;
	}
	
    /**
     * Return the map of environment variables defined by the user via this class.
     */
    public Map getUserEnvVars() {
        return mUserEnvVars;
    }
    
    /**
     * Set the map of user defined environment variables.
     */
    private void setUserEnvVars(Map pUserEnvVars) {
        mUserEnvVars = pUserEnvVars;
    }
    
    /**
     * Add a variable to the map of user defined environment variables.
     */
    private void addUserEnvVar(String pName, String pValue) {
        if (null == mUserEnvVars) {
            mUserEnvVars = new HashMap();
        }
        mUserEnvVars.put(pName, pValue);
    }

    /**
     * Set the name of an environment variable to be added or modified by a call
     * to <code>addUserEnvVar()</code>.
     */
    public void setUserEnvVarName(String pUserEnvVarName) {
        mUserEnvVarName = pUserEnvVarName;
    }
    
    /**
     * Get the most recently set name for an environment variable to be added
     * or modified by a call to <code>addUserEnvVar()</code>.
     */
    public String getUserEnvVarName() {
        return mUserEnvVarName;
    }
    
    /**
     * Set the value of an environment variable to be added or modified by a call
     * to <code>addUserEnvVar()</code>.
     */
    public void setUserEnvVarValue(String pUserEnvVarValue) {
        mUserEnvVarValue = pUserEnvVarValue;
    }
    
    /**
     * Get the most recently set value for an environment variable to be added
     * or modified by a call to <code>addUserEnvVar()</code>.
     */
    public String getUserEnvVarValue() {
        return mUserEnvVarValue;
    }

    /**
     * Adds an environment variable to the map of user defined environment variables
     * and saves these to the environment file.
     */
    public boolean handleAddUserEnvVar(DynamoHttpServletRequest pRequest,
                                  DynamoHttpServletResponse pResponse) {
        
        String name  = getUserEnvVarName();
        String value = getUserEnvVarValue();
        
        if (isLoggingDebug()) logDebug("adding " + name + "=" + value + 
                                       " to collection of user defined environment variables");
        // An existing name is overwritten, because the map keeps one value per name.
        addUserEnvVar(name, value);
        save();

        setUserEnvVarName(null);  // Reset in case form is resubmitted
        setUserEnvVarValue(null); // or page is reloaded
        return true;
    }

    /**
     * Removes from the map of user defined environment variables the variable whose name is
     * set as a form value and saves these to the environment file.
     */
    public void setDeleteUserEnvVarName(String pName) {
        if (isLoggingDebug()) logDebug("removing " + pName + 
                                       " from collection of user defined environment variables");
        // The map must already exist, as it does after load() finds a user block or after a
        // variable has been added. Removing a name that is absent still rewrites both files.
        mUserEnvVars.remove(pName);
        save();
    }
    
	// -------------------------------------
	/**
	 * property: DynamoOsConfigTable Property: table of operating system specific
	 * parameters
	 */
	ServiceMap mDynamoOsConfigTable;

	public ServiceMap getDynamoOsConfigTable() {
		return mDynamoOsConfigTable;
	}

	public void setDynamoOsConfigTable(ServiceMap pDynamoOsConfigTable) {
		mDynamoOsConfigTable = pDynamoOsConfigTable;
	}

	public String getServerName() {
		return getServerConfig().getServerName();
	}

	ServerConfig mServerConfig;

	public void setServerConfig(ServerConfig pConfig) {
		mServerConfig = pConfig;
	}

	public ServerConfig getServerConfig() {
		return mServerConfig;
	}

	public String getClassPathMessage() {
		return getDynamoOsConfig().getCommentPrefix() + "CLASSPATH"
				+ COMMENT_MESSAGE;
	}

	public String getNativeLibraryMessage() {
		return getDynamoOsConfig().getCommentPrefix()
				+ getDynamoOsConfig().getNativePathVariable()
				+ COMMENT_MESSAGE;
	}

	public String getJavaArgsMessage() {
		return getDynamoOsConfig().getCommentPrefix() + "JAVA_ARGS"
				+ COMMENT_MESSAGE;
	}

	public String getConfigPathMessage() {
		return getDynamoOsConfig().getCommentPrefix() + "CONFIGPATH"
				+ COMMENT_MESSAGE;
	}

	public String getLiveConfigMessage() {
		return getDynamoOsConfig().getCommentPrefix() + "LIVECONFIG"
				+ COMMENT_MESSAGE;
	}

	public String getStartUserEnvVarsMessage() {
		return getDynamoOsConfig().getCommentPrefix() + "START User Environment"
				+ COMMENT_MESSAGE_2;
	}
	
	public String getEndUserEnvVarsMessage() {
		return getDynamoOsConfig().getCommentPrefix() + "END User Environment"
				+ COMMENT_MESSAGE_2;
	}

	public DynamoOsConfig getDynamoOsConfig() {
		// The table must be set. An OS missing from the table falls back to the default config.
		DynamoOsConfig params = (DynamoOsConfig) getDynamoOsConfigTable().get(
				mapOsName(OS));
		if (params == null) {
			return mDefaultOsConfig;
		} else {
			return params;
		}
	}

	String mapOsName(String pOsName) {
		// The matching is case-sensitive, on substrings of os.name. Any name containing "Windows"
		// maps to the "Windows" key, and other names such as "Linux" are used unchanged as table
		// keys.
		if (pOsName.indexOf("Windows") != -1) {
			return "Windows";
		} else if (pOsName.indexOf("UNIX") != -1) {
			return "UNIX";
		}
		return pOsName;
	}

	/**
	 * Returns the file to load values from or save to. The file path is that of
	 * the current server and the name is EnvironmentName.
	 * 
	 * @see #getEnvironmentName
	 * @see #setEnvironmentName
	 */
	File getEnvironmentFile() {
		return getEnvironmentFile(getEnvironmentName());
	}

	/**
	 * Returns the file to handle user overrides. The name is "environment."
	 */
	File getPreEnvironmentFile() {
		return getEnvironmentFile("environment");
	}

	/**
	 * Returns the file by the given name. The file path is that of the current
	 * server. The passed in name is used as the filename.
	 */
	File getEnvironmentFile(String pName) {
		// For example, home "/opt/dyn", server "s1", name "postEnvironment" and extension ".sh"
		// give "/opt/dyn/servers/s1/localconfig/postEnvironment.sh". The servers segment is left
		// out when the server name is null or "default configuration". A server config must be
		// set, because getServerName() reads it.
		String serverPrefix = DynamoEnv.getProperty("atg.dynamo.home", "")
				+ File.separator;
		if (getServerName() != null
				&& !getServerName().equals("default configuration")) {
			serverPrefix += getServersDir() + File.separator + getServerName()
					+ File.separator;
		}
		return new File(serverPrefix + getLocalConfigDir() + File.separator
				+ pName + getDynamoOsConfig().getShellExtension());
	}

	/**
	 * Extracts the path entries from the line following the message. The
	 * value of pPreMessage decides whether we take the entries before or after
	 * the variable. We need this because we can have forms like:
	 * CONFIGPATH=$CONFIGPATH;dir or CLASSPATH=dir1;$CLASSPATH;dir2
	 */
	String[] getPathLine(FileEditor pEditor, String pMessage,
			String pVariable, boolean pPreMessage, String pCommandTerminator) {

		// The section marker is the comment line written by save(), and the value is always taken
		// from the line directly after it. A missing marker, missing line, missing '=' or missing
		// variable name returns null, while a found line with no entries returns an empty array.
		// Callers store the null as is, and the getters turn it into an empty array.
		int pathLine = pEditor.firstIndexOf(pMessage, false);
		if (pathLine != -1) {
			pathLine++;
			String path = pEditor.getLine(pathLine);
			if (path != null) {
				int startIx = path.indexOf('=');
				// The search starts at the '=' so that the variable name on the left of the
				// assignment is skipped and only the reference on the right is found.
				int endIx = path.indexOf(pVariable, startIx);
				if (startIx != -1 && endIx != -1) {
					String returnPath;
					// For example, in "CLASSPATH=a:b:$CLASSPATH:c" the '=' is at 9 and the
					// variable is found at 15. Stepping back two leaves 13, so the pre entries are
					// "a:b". This assumes exactly one marker character and one separator before
					// the variable, which is the shape updatePathLine writes. If the variable
					// follows the '=' directly, the result is empty.
					if (pPreMessage) {
						// step back over the variable marker and the separator
						endIx = endIx - 2;
						if (endIx <= startIx)
							returnPath = "";
						else
							returnPath = path.substring(startIx + 1, endIx);
					} else {
						// For the post entries, everything after the first separator following the
						// variable is taken, so "CONFIGPATH=$CONFIGPATH:x:y" yields "x:y".
						startIx = path.indexOf(File.pathSeparator, endIx);
						if (startIx == -1) {
							returnPath = "";
						} else {

							if (pCommandTerminator != null) {
								// The terminator is searched from the start of the line. If it
								// only occurs before the separator, the post part is treated as
								// empty.
								endIx = path.indexOf(pCommandTerminator);
								if (endIx == -1) {
									endIx = path.length();
								}
							} else {
								endIx = path.length();
							}

							if (endIx < startIx) {
								returnPath = "";
							} else {
								returnPath = path.substring(startIx + 1, endIx);
							}
						}
					}

					if (returnPath == null || returnPath.length() == 0) {
						return new String[0];
					} else {
						return StringUtils.splitStringAtCharacter(returnPath,
								File.pathSeparatorChar);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Extracts the "-D" delimited part of the file that corresponds to
	 * environment variables set by the user (pVariable) following
	 * the given message in this file
	 */
	String[] getJavaArgsStringArray(FileEditor pEditor, String pMessage,
			String pVariable, boolean pPreMessage) {

		int line = pEditor.firstIndexOf(pMessage, false);
		
		if (line != -1) {
			line++;
			String sLine = pEditor.getLine(line);
			if (sLine != null) {
				int startIx = sLine.indexOf('=');
				int endIx = sLine.indexOf(pVariable, startIx);
				if (startIx != -1 && endIx != -1) {
					// Everything after the first " -D" following the variable is split on " -D".
					// For example, "JAVA_ARGS=$JAVA_ARGS -Da=1 -Db=2" yields "a=1" and "b=2". A
					// line without " -D" yields an empty array.
					startIx = sLine.indexOf(" -D", endIx);
					String returnString;
					if (startIx == -1)
						returnString = "";
					else {
						endIx = sLine.length();
						returnString = sLine.substring(startIx + 3, endIx);
					}
					if (returnString == null || returnString.length() == 0) {
						return new String[0];
					}
					else
						return StringUtils.splitStringAtString(returnString, " -D");
				}
			}
		}
		return null;
	}
	
	/**
	 * Extract lines between the given start and end messages from pEditor,
	 * adding them to a map of user environment variables and returning this
	 * map.
	 */
	private static Map getUserEnvVarLines(FileEditor pEditor, 
                                          String pStartMessage, 
                                          String pEndMessage) 
    {
        int lineNum = pEditor.firstIndexOf(pStartMessage, false);
        if (-1 == lineNum)
            return null;
        
        String line;
        int index;
        String name;
        String value;
        // The block is read from the line after the start marker up to a line that equals the end
        // marker as a whole line. It relies on that end line being present, as written by
        // updateUserEnvVarLines.
        Map map = new HashMap();

        // lineNum+1 to avoid picking up first line of block, in this case the start message.
        for (lineNum++, line = pEditor.getLine(lineNum); 
             !line.equals(pEndMessage) && !line.equals(pEndMessage); 
             lineNum++, line = pEditor.getLine(lineNum)) {

            // Skip this line if it has no "=" character.
            index = line.indexOf('=');
            if (-1 == index)
                continue;
            
            // Extract and put name/value pair.
            name = null;
            // The check uses the OS the JVM runs on, not the OS config table. The four characters
            // dropped are the "set " prefix that updateUserEnvVarLines writes, so "set FOO=bar"
            // gives the name "FOO". Both places must change together.
            if (OS.indexOf("Windows") != -1) 
            {
                // On Windows there will be a set, "start", or other Windows command preceding
                // the variable name.  Skip past that.
                name = line.substring(4, index).trim();
            } else {
                name = line.substring(0, index).trim();
            }
            value = line.substring(index+1).trim();
            
            map.put(name, value);
        }
        return map;
    }
    
    
    /**
     * This method updates the live config entry in the environment file.
     */
    void updateLiveConfig(FileEditor pEditor, String pMessage,
			String pVariable, String pValue, String pFormatString) {
        
        int pathLineNumber = pEditor.firstIndexOf(pMessage, false);
        
        // The line right after the marker is taken to be the value line and is replaced in place,
        // whatever it holds.
        if (pathLineNumber != -1) 
        {
            // There are parameters; remove the current line, since they
            // will be added in a moment.
            pathLineNumber++;
            pEditor.removeLine(pathLineNumber);
        }
        else
        {
            // The LiveConfig property does not currently appear in file
            // We add a section for that property.
            pEditor.insertLineAt(pEditor.size(), pMessage);
            // When no marker exists, it is appended at the end of the file and the value line goes
            // directly after it, keeping the marker-then-value shape that the readers expect.
            pathLineNumber = pEditor.size();
        }
        
        String line = MessageFormat.format(pFormatString, new Object[]{pValue});
        pEditor.insertLineAt(pathLineNumber, line);
    }

	/**
	 * This method updates the Java Args settings in the environment file.
	 */
	void updateJavaArgsLine(FileEditor pEditor, String pMessage,
			String pVariable, String[] pPreValue, String[] pPostValue,
			String pFormatString) {
		int LineNumber = pEditor.firstIndexOf(pMessage, false);
		if (LineNumber != -1) {
			// There is an existing Java Args entry. Remove it to be re-entered in a moment.
			LineNumber++;
			pEditor.removeLine(LineNumber);
		} else {
			// If it's not there already, we add a section for Java Args saved
			// values.
			pEditor.insertLineAt(pEditor.size(), pMessage);
			LineNumber = pEditor.size();
		}

		// Cons up the Java Args line
		String JavaArgsLine;
		Object[] args = new Object[2];
		if (pPreValue != null && pPreValue.length > 0) {
			args[0] = JavaArgsCollection(pPreValue);
		} else {
			args[0] = "";
		}
		if (pPostValue != null && pPostValue.length > 0) {
			args[1] = JavaArgsCollection(pPostValue);
		} else {
			args[1] = "";
		}
		JavaArgsLine = MessageFormat.format(pFormatString, args);
		// ...and add the entry to the EnvironmentFile
		pEditor.insertLineAt(LineNumber, JavaArgsLine);
	}

	/**
	 * This method updates the configpath, classpath and native path entries in
	 * the environment file.
	 */
	void updatePathLine(FileEditor pEditor, String pMessage, String pVariable,
			String[] pPreValue, String[] pPostValue, String pFormatString) {
		int pathLineNumber = pEditor.firstIndexOf(pMessage, false);
		if (pathLineNumber != -1) {
			// There is an existing path entry. Remove it to be re-entered in a moment.
			pathLineNumber++;
			pEditor.removeLine(pathLineNumber);
		} else {
			// If it's not there already, we add a section for the path saved
			// values.
			pEditor.insertLineAt(pEditor.size(), pMessage);
			pathLineNumber = pEditor.size();
		}

		// Cons up the path line
		getDynamoOsConfig();
		String pathLine;
		Object[] args = new Object[2];
		// The separators travel with the non-empty parts, so empty pre or post arrays add no stray
		// separator. For example, with pre {a,b}, post {c} and a format that puts {0} before and
		// {1} after the variable, the line reads "a:b:$CLASSPATH:c" in the separator order that
		// getPathLine parses.
		if (pPreValue != null && pPreValue.length > 0) {
			args[0] = toPath(pPreValue) + File.pathSeparator;
		} else {
			args[0] = "";
		}
		if (pPostValue != null && pPostValue.length > 0) {
			args[1] = File.pathSeparator + toPath(pPostValue);
		} else {
			args[1] = "";
		}
		
		pathLine = MessageFormat.format(pFormatString, args);
		// ...and add the entry to the EnvironmentFile
		pEditor.insertLineAt(pathLineNumber, pathLine);
	}

	/**
	 * Take an array of strings and create a string of " -D" prefixed
	 * values adequate for populating the JAVA ARGS value.
	 */
	String JavaArgsCollection(String[] pArray) {
		String collection = "";
		// Whitespace inside each argument is removed, so "a = b" is written as " -Da=b". The
		// leading " -D" is what getJavaArgsStringArray splits on.
		for (int i = 0; i < pArray.length; i++) {
			//Remove any white space
			collection += " -D" + StringUtils.removeWhiteSpace(pArray[i]);
		}
		return collection;
	}

	/**
	 * Take an array of strings and create a path separator delimited string of
	 * the values.
	 */
	String toPath(String[] pArray) {
		String path = "";
		// An empty array gives "", never null.
		for (int i = 0; i < pArray.length; i++) {
			if (i != 0) {
				path += File.pathSeparator;
			}
			path += pArray[i];
		}
		return path;
	}

	/**
	 * Replace the whole block of lines between and including given start and
	 * end messages in pEditor with a set of lines built from the given map of
	 * user defined environment variables.
	 */
	private static void updateUserEnvVarLines(FileEditor pEditor,
			String pStartMessage, String pEndMessage, 
			Map pUserEnvVars) 
	{
        // A null map leaves any existing block in the file untouched, so clearing the variables
        // needs an empty map rather than null.
        if (null == pUserEnvVars)
            return;

		int lineNum = pEditor.firstIndexOf(pStartMessage, false);

		if (lineNum != -1) {
			// There is an existing block of user defined environment variables.
			// Remove it to be re-entered shortly.
			lineNum++;
			// The old block is removed from the line after the start marker through the end
			// marker, inclusive. The start marker itself stays, and the new lines go directly
			// under it.
			String line = pEditor.getLine(lineNum);

			// Remove all lines up to and including a line that exactly matches pEndMessage.
			while (!line.equals(pEndMessage)) {
				pEditor.removeLine(lineNum);
				line = pEditor.getLine(lineNum);
			}
			pEditor.removeLine(lineNum);
		} else {
			// Block of lines does not exist, must be added.
			pEditor.insertLineAt(pEditor.size(), pStartMessage);
			lineNum = pEditor.size();
		}

        String name;
        String value;
        String text;
        // The order of the lines follows HashMap iteration, so it may differ between saves.
        for (Iterator userEnvVars = pUserEnvVars.entrySet().iterator(); 
             userEnvVars.hasNext();) 
        {
            Map.Entry userEnvVar = (Map.Entry) userEnvVars.next();
            name = (String)userEnvVar.getKey();
            value = (String)userEnvVar.getValue();
            text = name + "=" + value;
            if (OS.indexOf("Windows") != -1) 
            {
            	// On Windows add "set" at beginning.
                text = "set " + text;
            }
            pEditor.insertLineAt(lineNum, text);
            lineNum++;
        }

		// Mark the end of these environment variables with the pEndMessage.
		pEditor.insertLineAt(lineNum, pEndMessage);
	}

	/**
	 * Loads lines containing CLASSPATH, CONFIGPATH, NATIVE_PATH, JAVA_ARGS and
	 * user environment variables from an environment file.
	 */
	public void load() {

		File f = getEnvironmentFile();

		try {
			// Values are read only from the post environment file. The live config flag is never
			// read back from a file; it comes from the atg.dynamo.liveconfig property.
			if (f.canRead()) {
				FileEditor editor = new FileEditor(f);
				editor.read();

				// The pre and post class path both come from the same line, split at the CLASSPATH
				// reference.
				setPreClassPath(getPathLine(editor, getClassPathMessage(),
						"CLASSPATH", true, getDynamoOsConfig()
								.getCommandTerminator()));
				setPostClassPath(getPathLine(editor, getClassPathMessage(),
						"CLASSPATH", false, getDynamoOsConfig()
								.getCommandTerminator()));

				setPreNativeLibraryPath(getPathLine(editor,
						getNativeLibraryMessage(),
						getDynamoOsConfig().getNativePathVariable(), true,
						getDynamoOsConfig().getCommandTerminator()));
				setPostNativeLibraryPath(getPathLine(editor,
						getNativeLibraryMessage(),
						getDynamoOsConfig().getNativePathVariable(), false,
						getDynamoOsConfig().getCommandTerminator()));
				setPostConfigPath(getPathLine(editor, getConfigPathMessage(),
						"CONFIGPATH", false, getDynamoOsConfig()
								.getCommandTerminator()));
				setPostJavaArgs(getJavaArgsStringArray(editor, getJavaArgsMessage(), "JAVA_ARGS", false));
				setUserEnvVars(getUserEnvVarLines(editor, getStartUserEnvVarsMessage(), getEndUserEnvVarsMessage()));
				return;
			}
		} catch (IOException exc) {
		} catch (Exception exc) {
			if (isLoggingError())
				logError("Unknown exception caught from FileEditor: ", exc);
		}
		// Reached when the file is unreadable or an exception occurs, even part way through the
		// setters above. Every value is then reset to null, and the getters report empty arrays.
		// I/O errors are ignored silently, while other exceptions are logged.
		setPreClassPath(null);
		setPostClassPath(null);
		setPreNativeLibraryPath(null);
		setPostNativeLibraryPath(null);
		setPostConfigPath(null);
		setPostJavaArgs(null);
		setUserEnvVars(null);
	}

	/**
	 * This updates the pre- and post-classpath and nativepath lines in the
	 * environment file(s). This builds the classpath and nativepath lines from
	 * the pre- and post-sections.
	 * 
	 * @see #getPreClassPath
	 * @see #getPostClassPath
	 * @see #getPreNativeLibraryPath
	 * @see #getPostNativeLibraryPath
	 * @see #getPostConfigPath
	 */
	public void save() {
		// The first pass writes only the LIVECONFIG line to the "environment" file. The second
		// pass writes the paths, JAVA_ARGS and user variables to the post environment file. A
		// failure in one pass does not stop the other.
		for (int i = 0; i < 2; i++) {
			FileOutputStream fos = null;
			try {
				File ff;
				if (i == 0) {
					ff = getPreEnvironmentFile();
				} else {
					ff = getEnvironmentFile();
				}
				if (isLoggingDebug()) {
					logDebug("saving to the environment file "
							+ ff.getAbsolutePath());
				}
				// If the file doesn't exist, create one with nothing in it.
				if (!ff.exists()) {
					File dir = new File(ff.getParent());
					// If the directory doesn't exist, create that too.
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// An empty file is created so that FileEditor has something to read and edit.
					fos = new FileOutputStream(ff);
					fos.close();
					fos = null;
				}
				if (ff.canRead()) {
					FileEditor editor = new FileEditor(ff);
					editor.read();

					// The pre lists for config path and JAVA_ARGS are passed as null below, so
					// only post entries are ever written for them.
					if (i == 0) {
						String value = "atg.dynamo.liveconfig=";
						value += (sLiveConfig) ? "on" : "off";
						updateLiveConfig(editor, getLiveConfigMessage(),
								"LIVECONFIG", value, getDynamoOsConfig()
										.getLiveConfigFormat());
					} else {
						// First update classpath
						updatePathLine(editor, getClassPathMessage(),
								"CLASSPATH", getPreClassPath(),
								getPostClassPath(), getDynamoOsConfig()
										.getClassPathFormat());
						// Now update the native path line
						updatePathLine(editor, getNativeLibraryMessage(),
								getDynamoOsConfig().getNativePathVariable(),
								getPreNativeLibraryPath(),
								getPostNativeLibraryPath(), getDynamoOsConfig()
										.getNativeLibraryFormat());
						// Now update the config path line
						updatePathLine(editor, getConfigPathMessage(),
								"CONFIGPATH", null,
								getPostConfigPath(), getDynamoOsConfig()
										.getConfigPathFormat());
						// Now update the JAVA ARGS line
						updateJavaArgsLine(editor, getJavaArgsMessage(),
								"JAVA_ARGS", null,
								getPostJavaArgs(), getDynamoOsConfig()
								.getJavaArgsFormat());
						// Now update the user defined environment variable lines
						updateUserEnvVarLines(editor, getStartUserEnvVarsMessage(), getEndUserEnvVarsMessage(), getUserEnvVars());
					}
					editor.write();
				}
			} catch (IOException exc) {
			} catch (Exception exc) {
				if (isLoggingError())
					logError("Unknown exception caught from FileEditor: ", exc);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException exc) {
					}
				}
			}
		}
	}

	/**
	 * Adds a string to a string array.
	 */
	static String[] addToStringArray(String[] pArray, String pString) {
		// A new array is always returned, with the value appended as given. Duplicates and null
		// values are not checked.
		String[] newArray;
		if (pArray == null) {
			newArray = new String[1];
		} else {
			newArray = new String[pArray.length + 1];
			for (int i = 0; i < pArray.length; i++) {
				newArray[i] = pArray[i];
			}
		}
		newArray[newArray.length - 1] = pString;
		return newArray;
	}

	/**
	 * Removes a string from a string array.
	 */
	static String[] deleteFromStringArray(String[] pArray, int pIndex) {
		if (pArray == null) {
			return new String[0];
		}

		// An index at or past the end returns the same array unchanged, and a null array becomes
		// empty. Otherwise a new, shorter array is built and the input is not modified.
		if (pIndex >= pArray.length) {
			return pArray;
		}

		if (pArray.length == 0) {
			return new String[0];
		}

		String[] newArray = new String[pArray.length - 1];
		int j = 0;
		for (int i = 0; i < pArray.length; i++) {
			if (i != pIndex) {
				newArray[j++] = pArray[i];
			}
		}
		return newArray;
	}

}
