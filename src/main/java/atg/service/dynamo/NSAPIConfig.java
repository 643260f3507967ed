package atg.service.dynamo;

import atg.core.io.FileUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <P>Configures a Netscape / Sun ONE web server so that it hands requests
 * to Dynamo through the NSAPI module. Installing edits magnus.conf,
 * obj.conf and mime.types of the chosen server and copies the DynSock
 * library; uninstalling removes those entries again.
 */

public class NSAPIConfig extends HTTPServerConfig {
    /** The version string */
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/NSAPIConfig.java#2 $$Change: 878943 $";

    /**
     * Stores an instance of an NESWinInfo implementation.
     */ 
    private static NESWinInfo sNESWinInfo = null;

    /** 
     *  Returns an NESWinInfo interface to NES registry info on Windows.
     */
    private NESWinInfo getNESWinInfo()
    {
        // The instance is cached in a static field and shared by all NSAPIConfig objects. On a
        // platform other than Windows, or when loading fails, the method returns null and retries
        // on the next call.
        if ((null == sNESWinInfo) && isWindows()) 
        {
            try 
            {
                    // The class is loaded by name so that this class still loads where that
                    // implementation is not on the classpath.
                    Class nesWinInfoClass = Class.forName("atg.service.dynamo.NESWinInfoImpl"); 
                    sNESWinInfo = (NESWinInfo)nesWinInfoClass.newInstance();
            } 
            catch (ClassNotFoundException exc)
            {
                    sNESWinInfo = null;
                    if (isLoggingError()) {
                        logError(exc.toString());
                    }
            }
            catch (InstantiationException exc)
            {
                    sNESWinInfo = null;
                    if (isLoggingError()) {
                        logError(exc.toString());
                    }
            }
            catch (IllegalAccessException exc)
            {
                    sNESWinInfo = null;
                    if (isLoggingError()) {
                        logError(exc.toString());
                    }
            }
        }

        return sNESWinInfo;
    }
    
    /**
     * The version of the web server; -1 if not set.
     */
    private float mVersion = -1;

    public void setVersion(float pVer) {
        mVersion = pVer;
    }

    public float getVersion() {
        return mVersion;
    }

    /**
     * Stores the root directory of the web server installation.
     */ 
    private String mRootPath;

    public void setRootPath(String path) {
        mRootPath = path;
    }

    public String getRootPath() {
        return mRootPath;
    }

    /**
     * Stores all Netscape servers found in the root directory. If
     * there is more than one server, the user will choose one.
     */
    private Vector mServerNames;
    public Vector getServerNames() {
        return mServerNames;
    }

    /**
     * Is just one of the values from mServerNames.
     */
    private String mServerName;

    public void setServerName(String name) {
        mServerName = name;
    }

    public String getServerName() {
        return mServerName;
    }

    /**
     * Stores the presence of Netscape registry
     */
    private boolean mInstalledOnWindows;

    /**
     * Calls the NESWinInfoImpl class to determine if the server is installed.
     */ 
    public boolean isInstalledOnWindows() 
    {
        // Only a positive result is cached; a false result is looked up again on every call.
        if (mInstalledOnWindows)
            return mInstalledOnWindows;
        
        NESWinInfo myNESWinInfo = getNESWinInfo();
        if (null == myNESWinInfo) 
            return false;
        
        mInstalledOnWindows = myNESWinInfo.isInstalled();
        return mInstalledOnWindows;
    }    

    /**
     * Specifies the lowest version to be looked up in the Windows registry.
     */
    private float mMinVersion;
    public float getMinVersion() {
        return mMinVersion;
    }
    public void setMinVersion(float pVersion) {
        mMinVersion = pVersion;
    }

    /**
     * Stores just the number of versions
     */
    private int mNumWinVersions;
    public int getNumWinVersions() {
    	// Zero means both "not counted yet" and "no versions found", so an empty map is queried
    	// again on each call.
    	if (mNumWinVersions == 0) {
    	    HashMap info = getWinVersionsAndPaths();
    	    if (info == null) return 0;
    	    mNumWinVersions = info.size();
    	}
        return mNumWinVersions;
    }

    /**
     * Maps the server versions found on Windows, as Strings, to the
     * corresponding root paths.
     */
    private HashMap mWinVersionsAndPaths;
    public HashMap getWinVersionsAndPaths() {
        if (mWinVersionsAndPaths != null) { return mWinVersionsAndPaths; }

        // get the registry info
        NESWinInfo myNESWinInfo = getNESWinInfo();
        if (null == myNESWinInfo) { return null; }

        mWinVersionsAndPaths = myNESWinInfo.getVersionsAndRootPaths(mMinVersion);
        return mWinVersionsAndPaths;
    }  

    private float mWinVersionAndPath=-1;

    /**
     * Sets the version and the root path belonging to that version.
     */
    public void setWinVersionAndPath(float pVersion) {
        mVersion = pVersion;
        String key = Float.toString(mVersion);
        // The key is Float.toString of the version, e.g. 6.1f gives "6.1". This must match the
        // String keys in the map. The map must already be loaded through getWinVersionsAndPaths(),
        // otherwise it is null here.
        String rootPath = (String)mWinVersionsAndPaths.get(key);
        setRootPath(rootPath);
        if (isLoggingDebug()) {
            logDebug("setWinVersionAndPath: version: " + key);
            logDebug("setWinVersionAndPath: rootPath: " + rootPath);
        }
    }
    public float getWinVersionAndPath() { 
    	return mWinVersionAndPath; 
    }

    /**
     * Resets the Windows-specific list of versions and paths.
     */
    public void winReset() {
        if (isLoggingDebug()) {
            logDebug("******** Windows Reset ********");
        }
        // After a reset, the next getter call queries the registry again.
        mNumWinVersions=0;
        mWinVersionsAndPaths=null;
    }
    
    // ------------------------------------------------------------

    private static final String smMagnusFile = "magnus.conf";
    private static final String smServerXMLFile = "server.xml";
    private static final String smConfFile = "obj.conf";
    private static final String smMimeFile = "mime.types";

    private static final String smNetscape3ConfigFile = "obj.conf.clfilter";

    /**
     * used to check whether a Netscape server name is valid
     */
    private static final String smNetscapeVerificationFile = "config";

    /** the name of the subdirectory containing the configuration files */
    private static final String smNetscapeConfigFileDirectory = "config";

    /** Init line loading the NSAPI module; the module path is appended. */
    private static final String smNetscapeInit1 =
    "Init fn=load-modules " +
    "funcs=DynamoInitialization,DynamoLog,DynamoService,DynamoNormalizeURL,DynamoPath " +
    "NativeThread=\"yes\" shlib=";

    /** Init line for version 6.0 and later on systems other than Windows. */
    private static final String smNetscapeInit2_UNIX_ver6 =
    "Init fn=DynamoInitialization LateInit=yes DynamoManagers=";

    /** Init line for Windows and for versions before 6.0. */
    private static final String smNetscapeInit2 =
    "Init fn=DynamoInitialization DynamoManagers=";

    private static final String smObjConfDynamoNormalizeURL = 
    "NameTrans fn=DynamoNormalizeURL";

    private static final String smObjConfDynamoPath = 
    "NameTrans fn=DynamoPath path=";
    
    private static final String smObjConfDynamoService =
    "Service method=(GET|HEAD|POST) type=dynamo-internal/* fn=DynamoService";
                    
    /** Extension of the backup copies of the configuration files. */
    private static final String smBackupExtension = ".bak";

    /**  TxT/HTML logging and serving. */
    private static final String smTextHTMLLogging = 
    "Service method=(GET|HEAD|POST) type=text/html fn=DynamoLog";

    private static final String smTextHTMLServing = 
    "Service method=(GET|HEAD|POST) type=text/html fn=DynamoService";

    private static final String smDynamoNSAPI = "DynamoNsapi";

    /** platform directory names */
    private static final String smSPARC = "sparc-sun-solaris2";
    private static final String smAIX = "powerpc-ibm-aix4.2";
    private static final String smWINDOWS = "i486-unknown-win32";
    private static final String smHPUX = "hppa1.0-hp-hpux11.00";
    private static final String smLINUX = "i486-unknown-linux2";

    /** the name of the directory where OS-specific files are */
    private static final String smOSSpecificFiles = "os_specific_files";

    /** library file extensions */
    private static final String smUNIXExtension = ".so";
    private static final String smWindowsExtension = ".dll";

    private static final String smDynSockUNIX = "libDynSock.so";
    private static final String smDynSockWin = "DynSock.dll";


    private static final String smDocumentRoot = "VARS docroot=\"";
    private static final String smDocumentRoot61 = "PROPERTY name=\"docroot\" value=\"";
    private static final String smOldDocumentRoot = "document-root";
    /** Marks a commented-out Netscape entry. */
    private static final String smD3Comment = "#D3 -- Commented out by D3 Configuration -- ";


    /**
     * Installs the Dynamo NSAPI configuration into the chosen server.
     */
    public boolean handleInstall( DynamoHttpServletRequest pRequest,
                                  DynamoHttpServletResponse pResponse) throws IOException
    {
        if (isLoggingDebug()) {
            logDebug("******** handleInstall ********");
        }
        clearErrorMessage();
        mUserResourceBundle = 
            ServerConfig.getUserResourceBundle(pRequest);

        // instantiate files before the location could be lost;
        // the similar code in setUninstall()
        File magnusConf = getNetscapeConfigFile( smMagnusFile);
        File objConf = getNetscapeConfigFile( smConfFile);
        File mimeTypes = getNetscapeConfigFile( smMimeFile);
                
        // verify that magnus.conf, obj.conf and mime.types exist
        // and are writable
        if (!verifyServerConfigFiles( magnusConf, objConf, mimeTypes, getNetscapeServerPath()))
            return true;

        // in reversed order, because we need to roll back
        if (updateMagnusConfFile( magnusConf, true))
        {
            if (updateObjConfFile( objConf, true))
            {
                if (updateMimeFile( mimeTypes, true))
                {
                    if (installDynSockLib())
                    {
                        // The load managers are turned on only after all files and the library are
                        // in place.
                        turnOnLoadManagers();

                        // If changing the document root fails, the library is removed and all
                        // three files are restored. The method still returns true, and the result
                        // is reported through the error message.
                        if (changeDocRoot()) 
                            return true;
                    }
                    // roll back 
                    uninstallDynSockLib();
                }
                // restore the files that were updated before the failure
                restoreConfigFile( mimeTypes, smBackupExtension);
            }
            restoreConfigFile( objConf, smBackupExtension);
        }
        // magnus.conf is restored even when updateMagnusConfFile itself failed. Below version 6.0
        // that method makes no backup, so a .bak left over from an earlier run, if any, would be
        // copied back.
        restoreConfigFile( magnusConf, smBackupExtension);
        
        return true;
    } // handleInstall()
    

    /**
     *  Installs respectively uninstalls the DynSock library.
     *  uninstallDynSockLib() and installDynSockLib() should be the only 
     *  two clients of this method.
     */
    private boolean installDynSockLib()
    {
        return installDynSockLib( true);
    }
    private boolean uninstallDynSockLib() 
    {
        return installDynSockLib( false);
    }
    private boolean installDynSockLib( boolean isInstall) 
    {
        String dynSockLibPath = getDynSockLibName();
        String netscapeLibsPath = getNetscapeLibsPath();

        if (isInstall)
        {
            File libFile = new File( dynSockLibPath);

            // The library is checked for existence only on install; uninstall removes it without
            // checking.
            if ( !libFile.exists())
            {
                String msg = mUserResourceBundle.getString(
                             "DynSockLibMissing");
                   Object [] args = {dynSockLibPath, netscapeLibsPath};
                   msg = MessageFormat.format(msg, args);
                   setErrorMessage( msg);
                return false;
            }
            libFile = null;
        }

        if (isWindows())
            return installFile( smDynSockWin, dynSockLibPath,
                                netscapeLibsPath, "Sun ONE Server", isInstall);

        // that's the default case
        boolean ret = installFile( smDynSockUNIX, dynSockLibPath,
                                netscapeLibsPath, "Sun ONE Server", isInstall);


        // chmod?
        if (ret && isInstall && OS_NAME.equals( "HP-UX"))
        {
            // set exec permission on the copied file
            String path = netscapeLibsPath + SEPARATOR + smDynSockUNIX;

            try
            {
                ret = FileUtils.makeExecutable( path);
            }
            catch (IOException exc)
            {
                ret = false;
            }

            if ( !ret)
            {
                String msg = mUserResourceBundle.getString(
                             "cannotMakeFileExecutable");
                   Object [] args = {path};
                   msg = MessageFormat.format(msg, args);
                   setErrorMessage( msg);
                return false;
            }
        }
        return ret;
    }

    
    /**
     * Removes the Dynamo NSAPI configuration from the given server.
     */
    public void setUninstall( String serverName) throws IOException {
        clearErrorMessage();
        setServerName (serverName);

        // instantiate files before the location could be lost;
        // the similar code in handleInstall()
        File magnusConf = getNetscapeConfigFile( smMagnusFile);
        File objConf = getNetscapeConfigFile( smConfFile);
        File mimeTypes = getNetscapeConfigFile( smMimeFile);
        
        // verify there's something to work on
        if (!verifyServerConfigFiles( magnusConf, objConf, mimeTypes, getNetscapeServerPath()))
            return;
        
        // The order is the reverse of install. The return values are ignored, so uninstalling
        // continues past a failed step.
        updateMimeFile( mimeTypes, false);
        updateObjConfFile( objConf, false);
        updateMagnusConfFile( magnusConf, false);
        uninstallDynSockLib();
    } // setUninstall()


    /** 
     * Checks whether the Dynamo initialization is configured for the
     * given server.
     */    
    public boolean isDynamoInstalledOn( String pSunONEServerName) {

        try {
            setServerName( pSunONEServerName);

            // construct the config file path
            String path = getNetscapeServerPath() + SEPARATOR +
                            smNetscapeConfigFileDirectory;

            float versionNum = getVersion();
            if (isLoggingDebug()) {
                Float vv = new Float( versionNum);
                logDebug ("isDynamoInstalledOn: version "+vv.toString());
            }
            // 6.0 and later keep the Init lines in magnus.conf
            FileEditor editor = null;
            // From 6.0 on the DynamoInitialization line lives in magnus.conf; before that it lives
            // in obj.conf.
            if (versionNum >= 6.0) {
            	editor = new FileEditor( path, smMagnusFile);
            } else
            {
                editor = new FileEditor( path, smConfFile);
            }
            editor.read();
            return editor.firstIndexOf( "DynamoInitialization", false) >= 0;
        } catch (IOException exc) {
        	// a missing obj.conf is not an error
	        String path = getNetscapeServerPath() + SEPARATOR +
	        	smNetscapeConfigFileDirectory;
	        // The missing-file check always looks at obj.conf, even when magnus.conf was the file
	        // that was read.
	        File file = new File( path, smConfFile);
	        if ( !file.exists()) {
	            if (isLoggingDebug())
	            	logDebug (path + " does not contain " + smConfFile);
	        } else if (isLoggingError()) {
	            logError ( exc.toString());
            }
            // in the case of an exception, play safe and return false
            return false;
        } 
    }


    // ************************************************************

    /**
     * Updates mime.types when installing and
     * reverts it when uninstalling. Depends on install.
     */
    private boolean updateMimeFile( File file, boolean install) 
    {
        backupConfigFile( file, smBackupExtension);

        FileEditor editor = new FileEditor ( file);
        // drop all Dynamo MIME types
        editor.setReadFilter( new FileReadFilter() {
									// Both the Dynamo MIME types and their header comment are
									// dropped on every read, so install always appends a fresh
									// block and never a duplicate.
									public void init() {}
									public boolean accept( String line) {
										return !line.startsWith(
												"type=dynamo") && 
											!line.startsWith(
													"# ATG Dynamo"); 
									}
									public boolean isDone() { return false; }
								});

        try
        {
            editor.read();

            int jspIndex = editor.firstIndexOf (
                    "type=magnus-internal/jsp", false);
            
            // If no magnus-internal/jsp entry exists, jspIndex is -1. The null check below assumes
            // that getLine returns null in that case.
            String magnusInternalJspLine = editor.getLine( jspIndex);

            if (install) 
            {
                // the magnus-internal/jsp Mime-Type must be commented out
                if ( magnusInternalJspLine != null &&
                     '#' != magnusInternalJspLine.charAt( 0)) 
                {
                    magnusInternalJspLine = "#".concat( magnusInternalJspLine);
                    editor.setLineAt( jspIndex, magnusInternalJspLine);
                }

                editor.appendLine( "# ATG Dynamo MIME types:");
                editor.appendLine( 
                    "type=dynamo-internal/html      exts=jhtml,jhtm");            
                editor.appendLine( 
                    "type=dynamo-internal/jsp       exts=jsp");            
                editor.appendLine( 
                    "type=dynamo-internal/wml       exts=jwml,jwm");    
                editor.appendLine( 
                    "type=dynamo-internal/template  exts=dyn");    
            } 
            else 
            {
                // uncomment the magnus-internal/jsp entry again
                if ( magnusInternalJspLine != null &&
                     '#' == magnusInternalJspLine.charAt( 0)) 
                {
                    magnusInternalJspLine = magnusInternalJspLine.substring( 1);
                    editor.setLineAt( jspIndex, magnusInternalJspLine);
                }
            }

            editor.write();
            return true;

        }catch( IOException exc) {
            if( isLoggingError()) logError( exc.toString());
            setErrorMessage( exc.getMessage());
            return false;
        }
    }


	/**
	 * Adds the Init lines loading and initializing the NSAPI module
	 * after the last Init statement of magnus.conf.
	 * This is relevant for version 6.0 and later only; older releases
	 * update their obj.conf instead.
	 */
	private boolean updateMagnusConfFile (File file, boolean isInstall) {
        // Below version 6.0 the Init lines go into obj.conf instead, so there is nothing to do
        // here and no backup is made.
        if (getVersion() < 6.0)
            return true;
		backupConfigFile (file, smBackupExtension);
        FileEditor editor = new FileEditor ( file);
        // drop the Dynamo Init lines
        editor.setReadFilter( new FileReadFilter() {
									public void init() {}
									public boolean accept( String line) {
										// A line is dropped only when it carries every marker of
										// the Dynamo load-modules line, or both markers of the
										// Dynamo initialization line. Other Init lines that
										// mention just one of the names are kept.
										return (!line.startsWith( "Init fn") || 
												line.indexOf( "load-modules") == -1 ||
												line.indexOf( "DynamoService") == -1 || 
												line.indexOf( "DynamoNormalizeURL") == -1 || 
												line.indexOf( "shlib") == -1) && 
                                               (line.indexOf( "DynamoInitialization") == -1 || 
                                                line.indexOf( "DynamoManagers") == -1); 
									}
									public boolean isDone() { return false; }
								});
		try {
            editor.read();
            // The index is taken after the filter has removed the old Dynamo lines, so a reinstall
            // adds its lines after the last remaining Init line rather than after the stale ones.
            int lastInitLine = editor.lastLineStartingWith( "Init", false);

            if(  -1 == lastInitLine) {
                String msg = mUserResourceBundle.getString(
                             "unexpectedProblemWithConfFile");
                   Object [] args = {file.getName(), 
                                     mUserResourceBundle.getString( 
                                                         "missingInit")};
                   msg = MessageFormat.format(msg, args);
                   setErrorMessage( msg);
                return false;
            }

            // insert the new lines after the last Init line
            if( isInstall) {
                String netscapeCMFileName = null;

                // Nsapi components in $J2EE_SERVER_ROOT/DAS
                int version = (int)(10*getVersion());
                // versions above 6.0 use the 6.0 module, 4.1 uses the 4.0 one
                if (version > 60) version = 60;
                else if (version == 41) version = 40;
                // Backslashes are turned into forward slashes because the path is written into the
                // server configuration file.
                netscapeCMFileName = getNetscapeCMLibName(version).replace('\\','/');

                // Returning here skips editor.write(), so magnus.conf keeps the filtered content
                // only in memory. The file on disk stays as it was after the backup.
                if (!cmExists(netscapeCMFileName)) return false;

                // add line to magnus.conf
                editor.insertLineAt( lastInitLine+1, 
                   smNetscapeInit1 + netscapeCMFileName);

                // create string containing all load managers
                String loadManagers = "";
                // The full names of the load managers are joined with commas, e.g.
                // "/a/LM1,/a/LM2". With no load managers the DynamoManagers value stays empty.
                Enumeration loadManagerEnum = 
                    getDynamoLoadManagers().elements();
                while (loadManagerEnum.hasMoreElements()) {
                    if (loadManagers.length() != 0) {
                        loadManagers += ",";
                    }
                    LoadManager lm = (LoadManager)loadManagerEnum.
                        nextElement();
                    loadManagers += lm.getFullName();
                }

                // The test on version >= 6.0 is always true at this point, because the method
                // returns early below 6.0. The choice therefore depends only on the platform:
                // LateInit=yes goes everywhere except Windows.
                if ( getVersion() >= 6.0 && ! isWindows()) { 
		            // add line to magnus.conf
                    editor.insertLineAt( lastInitLine+2, 
                        smNetscapeInit2_UNIX_ver6 + loadManagers);

		 // Windows-Style
                } else {
		            // add line to magnus.conf
                    editor.insertLineAt( lastInitLine+2, 
                        smNetscapeInit2 + loadManagers);
		        }
            }
            editor.write();
            return true;
		} catch (IOException exc) {
			String msg = mUserResourceBundle.getString(
					"unexpectedProblemWithConfFile");
			Object [] args = {file.getName(), exc.getMessage()};
            msg = MessageFormat.format(msg, args);
            setErrorMessage( msg);
            if (isLoggingError()) logError( msg);
            return false;
		}
    } // updateMagnusConfFile()



  /*
   * Checks that the NSAPI module exists.
   * poor man's check!
   */
    private boolean cmExists ( String pFileName) {
        boolean result = false;
        File cmFile = new File( pFileName);
        if ( !cmFile.exists()) {
            String msg = mUserResourceBundle.getString(
                        "iPlanetCMMissing");
               Object [] args = {pFileName};
            msg = MessageFormat.format(msg, args);
            setErrorMessage( msg);
        } else
            result = true;

        return result;
    }


    /**
     * Inserts the NSAPI controls into obj.conf.
     * @param file obj.conf
     * @param isInstall - true when installing, false when uninstalling
     */
    private boolean updateObjConfFile( File file, boolean isInstall) 
    {
        if (getVersion() < 6.0)
            return oldUpdateObjConfFile( file, isInstall);

        backupConfigFile( file, smBackupExtension);

        FileEditor editor = new FileEditor ( file);

        editor.setReadFilter( new FileReadFilter() {
									public void init() {}
									public boolean accept( String line) {
                    // drop the Dynamo lines; commented-out servlet lines
                    // pass so they can be uncommented on uninstall
										return (!line.startsWith( "NameTrans") || 
												line.indexOf( "DynamoNormalizeURL") == -1) && 
										(!line.startsWith( "NameTrans") || 
												line.indexOf( "DynamoPath") == -1) && 
										(!line.startsWith( "Service") || 
												line.indexOf( "DynamoService") == -1); 
									}
									public boolean isDone() { return false; }
								});

        try {
            editor.read();

            if ( !isInstall) {
                // uninstalling: uncomment the servlet lines that were
                // commented out on install
                int uncommentPoint = 0;
                String lineToUncomment = null;
                while (true) {
                    uncommentPoint = editor.
                        firstLineStartingWith("#NameTrans ", false,
                            uncommentPoint);
                    if (-1 == uncommentPoint) { break; }
                    lineToUncomment = editor.getLine(uncommentPoint);         
                    if (lineToUncomment.indexOf("NSServletNameTrans") != -1 && 
                        lineToUncomment.indexOf("servlet") != -1) { 
                        lineToUncomment = lineToUncomment.substring(1);
                        editor.setLineAt(uncommentPoint, lineToUncomment);
                        break;
                    }
                    uncommentPoint++;
                }

                // If the first loop ended without a match, the second search starts again from the
                // top of the file. Otherwise it starts at the line that was just uncommented.
                if (-1 == uncommentPoint) uncommentPoint = 0;
                while (true) {
                    uncommentPoint = editor.firstLineStartingWith("#Service ",
                        false, uncommentPoint);
                    if (-1 == uncommentPoint) { break; }                    
                    lineToUncomment = editor.getLine(uncommentPoint);   
                    if (lineToUncomment.indexOf("magnus-internal/jsp") != -1 &&
                        lineToUncomment.indexOf("NSServletService") != -1) {
                        lineToUncomment = lineToUncomment.substring(1);
                        editor.setLineAt(uncommentPoint, lineToUncomment);
                        break;
                    }
                    uncommentPoint++;
                }
            } 

            else {

                // now insert the NS command

                int firstNameTrans = editor.firstLineStartingWith(
                    "NameTrans ", false);

                // firstNameTrans is increased after each insert, so the Dynamo NameTrans lines
                // keep their order and all of them come before the server's first original
                // NameTrans. If no NameTrans line exists, the index -1 is passed as it stands.
                editor.insertLineAt( firstNameTrans++, smObjConfDynamoNormalizeURL);
    
                editor.insertLineAt( firstNameTrans++, smObjConfDynamoPath + "/Publishing");
                editor.insertLineAt( firstNameTrans++, smObjConfDynamoPath + "/portal");
                editor.insertLineAt( firstNameTrans++, smObjConfDynamoPath + "/gear");
                editor.insertLineAt( firstNameTrans++, smObjConfDynamoPath + "/atg");
                editor.insertLineAt( firstNameTrans++, smObjConfDynamoPath + "/Merchandising");

                if (isRefAppsEnabled()) {
                    editor.insertLineAt( firstNameTrans++, smObjConfDynamoPath + "/portal-demo");
                    editor.insertLineAt( firstNameTrans++, smObjConfDynamoPath + "/QuincyFunds");
                    editor.insertLineAt( firstNameTrans++, smObjConfDynamoPath + "/PioneerCycling");
                    editor.insertLineAt( firstNameTrans++, smObjConfDynamoPath + "/Motorprise");
                    editor.insertLineAt( firstNameTrans++, smObjConfDynamoPath + "/EcoVida");
                    editor.insertLineAt( firstNameTrans++, smObjConfDynamoPath + "/EcoVida-portal");
                    editor.insertLineAt( firstNameTrans++, smObjConfDynamoPath + "/CSR");
                }

                // Search for disabling NSServletNameTrans
                int commentPoint = editor.firstIndexOf(
                    "NSServletNameTrans", false, firstNameTrans);
    
                // If there's an uncommented servlet line, comment it out.
                if( -1 != commentPoint) {
                    String lineToCommentOut = editor.getLine( commentPoint);
                    if ( '#' != lineToCommentOut.charAt( 0) &&
                          lineToCommentOut.indexOf("servlet") != -1) {
    
                        lineToCommentOut = "#".concat( lineToCommentOut);
                        editor.setLineAt( commentPoint, lineToCommentOut);
                    }
                }
    
                // Searching from firstNameTrans skips the NameTrans lines that were just inserted.
                // The index is reused below, so the Dynamo Service line lands in front of the
                // first original Service line.
                int firstService = editor.firstLineStartingWith( "Service", false, firstNameTrans);
    
                // Search for disabling magnus-internal/jsp
                commentPoint = editor.firstIndexOf( 
                         "magnus-internal/jsp", false, firstService);
                        
                if( -1 != commentPoint) {
                    String lineToCommentOut = editor.getLine( commentPoint);

                    // If there's an uncommented magnus line    
                    // with NSServletService in it, comment it out.  
                    if ( '#' != lineToCommentOut.charAt ( 0) &&
                          lineToCommentOut.indexOf ( "NSServletService") != -1) {

                        lineToCommentOut = "#".concat( lineToCommentOut);
                        editor.setLineAt( commentPoint, lineToCommentOut);
                    }
                }
    
                // the spelling is important: this is the *internal* type
                editor.insertLineAt( firstService, smObjConfDynamoService);

                // this fragment enables TXT/HTML to be serviced (1) or logged (2)
                switch( getTextHtmlHandling()) 
                {
                    case DYNAMO_SERVING_TEXT_HTML:
                        // firstService + 1 places the text/html line directly after the
                        // DynamoService line. Any value of getTextHtmlHandling() other than 1 or 2
                        // adds no line.
                        editor.insertLineAt( firstService + 1,
                                             smTextHTMLServing);
                        break;
                    case DYNAMO_LOGGING_TEXT_HTML:
                        editor.insertLineAt( firstService + 1,
                                             smTextHTMLLogging);
                        break;
                    default:
                        break;
                }
            }
                     
            // Adds index.jhtml to, or removes it from, the index-names of
            // the find-index PathCheck line, e.g.
            // PathCheck fn=find-index maxdepth=0 index-names="index.jhtml,index.html,index.htm" 
            modifyIndexNamesSetting (editor, isInstall);

		    editor.write();

        } catch (IOException exc) {
            if( isLoggingError()) logError( exc.getMessage());
            setErrorMessage (exc.getMessage());
        }
        // Failures are reported only through the error message. handleInstall therefore never
        // rolls back because of obj.conf.
        return true;  // regardless of any errors we always return true.  
    } // updateObjConfFile()

   
    
    /**
     * Updates obj.conf for server versions before 6.0, which keep the
     * Init lines there as well.
     */
    private boolean oldUpdateObjConfFile( File file, boolean isInstall) 
    {
        backupConfigFile( file, smBackupExtension);

        FileEditor editor = new FileEditor( file);

        editor.setReadFilter(
            new FileReadFilter() {
			     public void init() {}
                 public boolean accept( String line) {

                 	// For versions before 6.0 all Dynamo lines live in obj.conf. The filter
                 	// removes the Dynamo Init, NameTrans and Service lines on both install and
                 	// uninstall. The servlet lines pass so they can be commented out on install
                 	// and uncommented on uninstall.
                 	return (!line.startsWith( "Init fn") || 
								line.indexOf( "load-modules") == -1 ||
								line.indexOf( "DynamoService") == -1 || 
								line.indexOf( "DynamoNormalizeURL") == -1 || 
								line.indexOf( "shlib") == -1) && 
							(line.indexOf( "DynamoInitialization") == -1 || 
								line.indexOf( "DynamoManagers") == -1) && 
		            		(!line.startsWith( "NameTrans") || 
								line.indexOf( "DynamoNormalizeURL") == -1) && 
		            		(!line.startsWith( "Service") || 
								line.indexOf( "dynamo-internal/*") == -1 || 
									line.indexOf( "DynamoService") == -1); 
                }
                public boolean isDone() { return false; }
            }
        );

        try {
            editor.read();

            int lastInitLine = editor.lastLineStartingWith( "Init", false);

            if( -1 == lastInitLine) {
                throw new 
                    IllegalArgumentException( 
                        "Invalid configuration file: " + 
                        file.getCanonicalPath());
            }
            
            if( isInstall) {
                String netscapeCMFileName = null;

                // Nsapi components in $J2EE_SERVER_ROOT/DAS
                int version = (int)(10*getVersion());
                // Unlike the 6.0 path there is no cap here, so 4.0 maps to DynamoNsapi40, and 4.1
                // maps to DynamoNsapi40 as well.
                if (version == 41) version = 40;
                netscapeCMFileName = getNetscapeCMLibName(version).replace('\\','/');
                
                // Returning false here is the only non-true result of this method.
                if (!cmExists(netscapeCMFileName)) return false;

                // add line to obj.conf
                lastInitLine++;
                editor.insertLineAt( lastInitLine, 
                   smNetscapeInit1 + netscapeCMFileName);
                
                String line = smNetscapeInit2;

                // create string containing all load managers
                String loadManagers = "";
                Enumeration loadManagerEnum = 
                    getDynamoLoadManagers().elements();
                while (loadManagerEnum.hasMoreElements()) {
                    if (loadManagers.length() != 0) {
                        loadManagers += ",";
                    }
                    LoadManager lm = (LoadManager)loadManagerEnum.
                        nextElement();
                    loadManagers += lm.getFullName();
                }
                line += loadManagers;
               
                lastInitLine++;

                // and finally add line to obj.conf
                editor.insertLineAt( lastInitLine, line);
                
                int firstNameTrans = editor.firstLineStartingWith(
                    "NameTrans ", false);
    
                // Only the DynamoNormalizeURL NameTrans is added before 6.0; the DynamoPath
                // entries are written only for 6.0 and later.
                editor.insertLineAt( firstNameTrans, smObjConfDynamoNormalizeURL);    
                
                // insert commands for Dynamo as a service
                int insertPoint = editor.firstLineStartingWith( 
                                        "Service", false);
                
                editor.insertLineAt( insertPoint, smObjConfDynamoService);
    
                // this fragment enables TXT/HTML to be serviced (1) or logged (2)
                switch( getTextHtmlHandling()) {
                    case DYNAMO_SERVING_TEXT_HTML:
                        editor.insertLineAt( insertPoint + 1, smTextHTMLServing);
                        break;
                    case DYNAMO_LOGGING_TEXT_HTML:
                        editor.insertLineAt( insertPoint + 1, smTextHTMLLogging);
                        break;
                    default:
                        break;
                }
            }

            // comment out the servlet lines on install, uncomment them on uninstall
            commentServletLine( editor, "NameTrans ", "NSServletNameTrans", "servlet", isInstall);
            commentServletLine( editor, "Service ", "magnus-internal/jsp", "NSServletService", isInstall);

            // Adds index.jhtml to, or removes it from, the index-names of
            // the find-index PathCheck line.
            modifyIndexNamesSetting( editor, isInstall);
    
            editor.write();
        } catch (IOException exc) {
            if( isLoggingError()) logError( exc.getMessage());
            setErrorMessage (exc.getMessage());
        }
        return true;  // we always return true.  
    }
    

    /**
     * Comments out, or uncomments, the first line starting with pPrefix
     * that contains both markers.
     */
    private void commentServletLine( FileEditor editor, String pPrefix,
                                     String pMark1, String pMark2, boolean pComment) {
        String start = pComment ? pPrefix : "#" + pPrefix;
        int index = 0;
        while (-1 != (index = editor.firstLineStartingWith( start, false, index))) {
            String line = editor.getLine( index);
            if (line.indexOf( pMark1) != -1 && line.indexOf( pMark2) != -1) {
                editor.setLineAt( index, pComment ? "#".concat( line) : line.substring( 1));
                return;
            }
            index++;
        }
    }


    /**
     * This is a tightly hardcoded block. The strategy is to find
     * index-names through a substring search and append index.jhtml
     * when installing, or remove it when uninstalling.
     * 
     * <pre>
     * If not specified, it is assumed to be
     * PathCheck fn=find-index index-names="index.html"
     * </pre>
     *
     */
    boolean modifyIndexNamesSetting( FileEditor editor, boolean isInstall) {
        
        int indexNames = editor.firstIndexOf( "find-index", false);

        // nothing to remove if the fn=find-index string cannot be found
        if( -1 == indexNames && ! isInstall) {
            return true;
        }

        // the line contents with the index number
        String in = editor.getLine( indexNames);
        
        String newLine = "PathCheck fn=find-index index-names=\"";
        
        // is there already such a string?
        int indexOfLine = in.indexOf( "index.jhtml");
        // The method proceeds only when installing and index.jhtml is absent, or when uninstalling
        // and it is present. In every other case the line already has the wanted state and is left
        // unchanged, so calling it twice adds nothing twice.
        if (!(( indexOfLine != -1 || isInstall) && 
        	( indexOfLine == -1 || ! isInstall)))
            return true;
        
        // still here?
        if (! isInstall)
        {
            // The delimiters are returned as tokens so that the loop below can see the quote marks
            // that open and close the index-names value.
            StringTokenizer tk = new StringTokenizer( in, "=\" ", true);

            while (tk.hasMoreTokens() && ! tk.nextToken().equalsIgnoreCase("index-names"))
                ;   // skip
                
            String newSetting = "";

            while (tk.hasMoreTokens())
            {
                // Switching the delimiters to comma and quote lets names inside the value be split
                // on commas only, e.g. index.jhtml,index.html,index.htm gives three names.
                String token = tk.nextToken( ",\"");
                
                // The first quote mark opens the value and is skipped while nothing has been
                // collected; the next quote mark after a name ends the value.
                if (token.equals ("\""))
                {
                	// break after first closing quote mark
                    if( newSetting.length() > 0) break;
                    continue;
                }

                // Tokens equal to the delimiters "=", "," and the quote mark are dropped along
                // with index.jhtml, so only the remaining names are rejoined with commas. The
                // token == null test can never be true here, since nextToken never returns null.
                if (!( token.equals(",") || token.equals("=") || token == null ||
                       token.equals ("index.jhtml")))
                {
                    if (newSetting.length() != 0) newSetting += ",";
                    newSetting += token;
                }
            }    
            newLine += newSetting + "\"";
            
            // setLineAt() will throw an exception if a line cannot be set.
            try {
            	editor.setLineAt( indexNames, newLine);
            } catch( IllegalArgumentException exc) {
                if( isLoggingError()) logError( exc.toString()); 
            }
            return true;
        }


        // The delimiters are not returned as tokens here, so after "index-names" the next token is
        // the bare value.
        StringTokenizer tk = new StringTokenizer( in, "=\" ");
        
        while (tk.hasMoreTokens() && !tk.nextToken().equalsIgnoreCase("index-names"))
            ;   // skip
        
        // if there were already index names set, copy the token
        String token = tk.nextToken( "=\" ");
        
        // With an existing value index.html the result is PathCheck fn=find-index
        // index-names="index.html,index.jhtml". Any other attributes on the original line are not
        // carried over.
        if( null != token && token.length() > 0) newLine += token + ",";

        // finally, append index.jhtml
        newLine += "index.jhtml\"";
        
        // setLineAt() will throw an exception if a line cannot be set
        try {
            editor.setLineAt( indexNames, newLine);
        } catch( IllegalArgumentException exc) {
            if( isLoggingError()) logError( exc.toString());
        }
        
        return true;
    } // modifyIndexNamesSetting()
    

    // -----------------------------------------------------------------
   
    /**
     * Retrieves the document root as known by the server.
     * For version 6.0 and later, this method reads it from
     * server.xml instead of obj.conf.
     *
     * @return the document root or null if not found.
     */
    public String getDocRoot() {
        if (getVersion() < 6.0) {
        // for Netscape/iPlanet
            return oldGetDocRoot();
        }
        File configFile = null;
        FileReader fileReader = null;

        try {
            configFile = getNetscapeConfigFile( smServerXMLFile);
            fileReader = new FileReader( configFile.getAbsolutePath());
        }catch( FileNotFoundException exc) {
            
            String msg = mUserResourceBundle.getString(
                "unexpectedProblemWithConfFile");
            Object [] args = {configFile.getName(),
                MessageFormat.format( mUserResourceBundle.
                    getString("couldNotFindFile"),
                        configFile.getAbsolutePath())};
            msg = MessageFormat.format( msg, args);

            setErrorMessage( msg);
            if( isLoggingError()) logError( msg);
            return null;
        }

        BufferedReader buff = new BufferedReader( fileReader);
        String docRootLower = null;
        String docRoot = null;
		// Only versions above 6.0 read the docroot PROPERTY line; exactly 6.0 uses the VARS
		// docroot form.
		if (getVersion() > 6.0) {
			docRootLower = smDocumentRoot61.toLowerCase();
		    docRoot = smDocumentRoot61;
		} else {
            docRootLower = smDocumentRoot.toLowerCase();
            docRoot = smDocumentRoot;
		}
        
        // line by line until document root has been found
        String line = null;
        int index;
        do {
            try {
                line = buff.readLine();
            }catch( IOException exc) {
                if( isLoggingError()) logError( exc.toString());
                return null;
            }
            if( line == null) {

                String msg = mUserResourceBundle.getString(
                        "unexpectedProblemWithConfFile");
                Object [] args = {configFile.getName(), 
                        MessageFormat.format( mUserResourceBundle.
                            getString("couldNotFindLine"),
                                docRoot)};
                msg = MessageFormat.format( msg, args);
                if( isLoggingError()) logError( msg);
                setErrorMessage( msg);
                return null;
            }
        } while( (index = line.toLowerCase().indexOf( docRootLower)) == -1);
        
        if( isLoggingDebug()) logDebug( line);
        // The value runs from just after the keyword up to the next quote mark. For PROPERTY
        // name="docroot" the value that follows begins after that quote.
        int start = index + docRoot.length();
        if( isLoggingDebug()) logDebug( line.substring( start));
        
        int end = line.indexOf( '\"', start);
        if( -1 == end) {
            String msg = mUserResourceBundle.getString(
                        "unexpectedProblemWithConfFile");
            Object [] args = {configFile.getName(),
                mUserResourceBundle.getString( "noClosingQuote")};
            msg = MessageFormat.format( msg, args);

            setErrorMessage( msg);
            if( isLoggingError()) logError( msg);
            return null;
        }
        
        if( isLoggingDebug()) logDebug( "found: " + line.substring( start, end));
        return line.substring( start, end);
    } // getDocRoot()


    public String oldGetDocRoot() {

        FileEditor editor = new FileEditor( getNetscapeConfigFile( smConfFile));
        
        editor.setReadFilter( 
            new FileReadFilter() {
                public void init() {}
                public boolean accept( String line) {
                    // strip a comment
                    int comment = line.indexOf('#');
                    if( -1 != comment) 
                        line = line.substring( 0, comment);
    
                    // both keywords must occur in the same line ...
                    return -1 != line.toLowerCase().indexOf( smOldDocumentRoot) &&
                           -1 != line.toLowerCase().indexOf( "root");
                }
                public boolean isDone() { return false; }
            }
        );
        
        try {
            editor.read();
            
            int line = editor.firstIndexOf( smOldDocumentRoot, false);
            if( -1 == line) {
                throw new IllegalArgumentException(
                    "Invalid configuration file: " +
                    editor.getFile().getCanonicalPath());
            }

            StringTokenizer tk = new StringTokenizer( editor.getLine( line), " =\"");      
    
            // find out where the document root is
            while( tk.hasMoreTokens() && !tk.nextToken().equalsIgnoreCase("root"))
                ;   // skip
                
            // The value comes from the token that follows "root", with quotes and '=' removed as
            // delimiters. A path that contains spaces would be cut at the first space.
            return tk.nextToken(); // root="(...)
            
        } catch (IOException exc) {
            if( isLoggingError()) logError( exc.toString());
            return null;
        }
    }

    /**
     * Creates a backup of a configuration file.
     * @param file the configuration file
     * @param backupExtension a file name extension like ".bak"
     * @return true if OK.
     */
    public boolean backupConfigFile( File file, String backupExtension)
    {
        try
        {
            String backupName = file.getAbsolutePath() + backupExtension;
            FileUtils.copyFile( file.getAbsolutePath(), backupName);
            return true;
        } catch( IOException exc) {
            if( isLoggingError()) logError( exc.toString());
        }
        return false;
    } // backupConfigFile()


    /**
     * Restores a configuration file from its backup.
     * @param file the configuration file
     * @param backupExtension a file name extension like ".bak"
     * @return true if OK.
     */
    public boolean restoreConfigFile( File file, String backupExtension)
    {
        try
        {
            String backupName = file.getAbsolutePath() + backupExtension;
            FileUtils.copyFile( backupName, file.getAbsolutePath());
            return true;
        } catch( IOException exc) {
            if( isLoggingError()) logError( exc.toString());
        }
        return false;
    } // restoreConfigFile()


    /**
     * Verifies that a regular-looking Netscape subdirectory
     * can be found in the Netscape root directory.
     */
    public boolean verifyNetscapePath() throws IOException
    {
        String path = getNetscapeServerPath();
        if (isLoggingDebug()) logDebug("verifyNetscapePath: server path: " + path);

        // Netscape server were not found at all.
        if ( null == path) 
        {
            String msg = mUserResourceBundle.getString(
                         "netscapeServerPathEmpty");
            setErrorMessage( msg);
            return false;
        }

        String configPath = path + SEPARATOR +
                        smNetscapeConfigFileDirectory;

        File serverConfigPath = new File( configPath);
        if ( !serverConfigPath.canWrite())
        {
            String msg = mUserResourceBundle.getString(
                         "cannotWriteInDir");
               Object [] args = {configPath};
               msg = MessageFormat.format(msg, args);
               setErrorMessage( msg);
            return false;
        }
        serverConfigPath = null;

        File magnusConf = getNetscapeConfigFile( smMagnusFile);
        File objConf = getNetscapeConfigFile( smConfFile);
        File mimeTypes = getNetscapeConfigFile( smMimeFile);
        return verifyServerConfigFiles( magnusConf, objConf, mimeTypes, path);
    }
  

    /**
     * Verifies the existence and writability of the Netscape configuration files.
     * If there is something wrong, the name of the incriminated file will be added
     * to an error message, which is set.
     */
	private boolean verifyServerConfigFiles (File magnusConf, File objConf, File mimeTypes, 
											 String path) throws IOException 
	{
		String confFiles = "";
		String start = "<li>";
		String stop = "</li>\n";

		// check existence
		if( !magnusConf.exists())
			confFiles += (start + magnusConf.getName() + stop);
    	
		if( !objConf.exists())
			confFiles += (start + objConf.getName() + stop);
			
		if( !mimeTypes.exists())
			confFiles += (start + mimeTypes.getName() + stop);
			
		// Existence is checked before writability, so a missing file is reported on its own and
		// not also as unwritable.
		if (confFiles.length() > 0)
		{
			String msg = mUserResourceBundle.getString(
						"netscapeConfFilesMissing");
               Object [] args = {path, confFiles};
               msg = MessageFormat.format(msg, args);
               setErrorMessage( msg);
			return false;
		}

		// now check writability
		if( !magnusConf.canWrite())
            confFiles += (start + magnusConf.getCanonicalPath() + stop);
    
    	if( !objConf.canWrite())
    	    confFiles += (start + objConf.getCanonicalPath() + stop);
    
    	if( !mimeTypes.canWrite())
    	    confFiles += (start + mimeTypes.getCanonicalPath() + stop);
        
        if( confFiles.length() > 0) {
            String msg = mUserResourceBundle.getString(
                         "cannotModifyFiles");
               Object [] args = {confFiles};
               msg = MessageFormat.format(msg, args);
               setErrorMessage( msg);
            return false;
        }

		// we are done; everything is OK
		return true;
	}


    /**
     * Handles the user interaction for installing on Windows with
     * a registry-installed Netscape.
     * @param pRequest the servlet's request
     * @param pResponse the servlet's response
     * @return OK flag
     */
    public boolean handleWinVersionAndPath( DynamoHttpServletRequest pRequest,
                                            DynamoHttpServletResponse pResponse)
    throws IOException {
        if( isLoggingDebug()) {
            logDebug( "******** handleWinVersionAndPath ********");
        }
        return handleRootPath(pRequest, pResponse);
    }
    
    
    /**
     * Retrieves the root path of Netscape
     * and finds out what servers are installed there.
     * @param pRequest the servlet's request
     * @param pResponse the servlet's response
     * @return OK flag
     */
    public boolean handleRootPath( DynamoHttpServletRequest pRequest,
                                   DynamoHttpServletResponse pResponse)
    throws IOException {
        if( isLoggingDebug()) {
            logDebug( "******** handleRootPath ********");
        }

        clearErrorMessage();
        String errorPage = "config-cms-path.jhtml";
      
        mUserResourceBundle = 
            ServerConfig.getUserResourceBundle(pRequest);

		if( -1.0f == getVersion()) {
            String msg = mUserResourceBundle.getString(
                         "netscapeVersionInvalid");
            setErrorMessage( msg);
            pResponse.sendLocalRedirect( errorPage, pRequest);
            return false;
        }
        
        try {
                mServerNames = getServerNames( mRootPath);
                return true;
              
        } catch ( IllegalArgumentException exc){ // no Netscape server found.
                mServerNames = null;
                setErrorMessage( exc.getMessage());
                // The path in the text field may be invalid - retry
                pResponse.sendLocalRedirect( errorPage, pRequest);
                return false;
        }               
    } // handleRootPath()
    
    
    /**
     * Returns all 'normal' server config directories available in pRootPath
     * @see ServerConfig#getDirectoriesWithFile(String, String)
     * @return a vector of available Netscape server names
     * @throws IllegalArgumentException if there are some irregularities
     */
    private Vector getServerNames( String pRootPath) {
        if ( null == pRootPath) {
            String msg = mUserResourceBundle.getString(
                         "netscapeRootEmpty");
            throw new IllegalArgumentException( msg);
        }
        
        if( isLoggingDebug()) 
            logDebug( "getServerNames: rootPath: " + pRootPath);
        
        File nesDir = new File( pRootPath);
        if ( !nesDir.exists()) {
            
            String msg = mUserResourceBundle.getString(
                         "netscapeRootDoesNotExist");
            throw new IllegalArgumentException( msg);
        }

        if ( !nesDir.isDirectory()) {
            String msg = mUserResourceBundle.getString(
                         "netscapeRootIsFile");
            throw new IllegalArgumentException( msg);
        }

        // A trailing separator is added because ServerConfig.getDirectoriesWithFile receives the
        // root directly.
        if ( !pRootPath.endsWith( SEPARATOR)) {
            pRootPath += SEPARATOR;
        }
 
        Vector serverNames = ServerConfig.getDirectoriesWithFile( 
            pRootPath, smNetscapeVerificationFile);
    
        // are there any Netscape server at all?
        if (null == serverNames || serverNames.size() == 0) {
            String msg = mUserResourceBundle.getString(
                         "netscapeRootInvalidInstallation");
            throw new IllegalArgumentException( msg);
        }

		// Remove the admin servers, keep the rest.
		serverNames.remove( "https-admserv");
		serverNames.remove( "admin-serv");
		

        if( isLoggingDebug()) {
            logDebug( "getServerNames: server names: " + serverNames.toString());
        }

        return serverNames;
    }


// ---------------------------------------------------------------
// useful short methods
// ---------------------------------------------------------------

    /**
     * Assumes that the root path and the server name have already been set.
     * @return the given file in the Netscape configuration directory
     */
    public File getNetscapeConfigFile( String fileName) {
        return new File( getNetscapeServerPath() + SEPARATOR +
                  smNetscapeConfigFileDirectory, fileName);
    }


    /**
     * Returns the server-dependent path, i.e. the root path
     * followed by the server name.
     */
    public String getNetscapeServerPath() {
        
        String path = getRootPath();

        // getRootPath() must already be set; a null root path would make this line throw.
        if ( !path.endsWith( SEPARATOR))
            path += SEPARATOR;

        return path + getServerName();
    } 


    /**
     * Returns the path of the server's library directory:
     * root/bin/https/bin on Windows, root/bin/https/lib elsewhere.
     */
    public String getNetscapeLibsPath() {
        String path = getRootPath();

        if ( !path.endsWith( SEPARATOR))
            path += SEPARATOR;

        if (isWindows())
        	return path + "bin" + SEPARATOR + "https" + SEPARATOR + "bin";
            	
        return path + "bin" + SEPARATOR + "https" + SEPARATOR + "lib";
    } 


    /**
     * Handles the server name selection on the second page
     * @param pRequest the servlet's request
     * @param pResponse the servlet's response
     * @return OK flag
     */
    public boolean handleServerName( DynamoHttpServletRequest pRequest,
                                     DynamoHttpServletResponse pResponse)
    throws IOException {
        if( isLoggingDebug()) {
            logDebug( "******** handleServerName ********");
        }
        clearErrorMessage();
        String errorPage = "config-cms-serverlist.jhtml";
        
        mUserResourceBundle = 
            ServerConfig.getUserResourceBundle(pRequest);
        
        if ( !verifyNetscapePath()) {
            // no NES server at that path!
            pResponse.sendLocalRedirect( errorPage, pRequest);
            return false;
        }
        return true;  // OK
    }
    
    
    /**
     * Returns the full path name of the NSAPI module for the given version
     */
    public static String getNetscapeCMLibName( int pVersion) {

        // String always starts the same
        String parent = J2EESERVER_ROOT + SEPARATOR + "DAS" + SEPARATOR;

        String fileName;
        
        // The NSAPI module and the DynSock library lie under
        // J2EESERVER_ROOT/DAS/os_specific_files/<platform directory>. An unknown OS falls back to
        // its lower-cased OS name as the directory.
        if (OS_NAME.startsWith("Solaris") || OS_NAME.startsWith( "SunOS"))
            fileName = smOSSpecificFiles +
                SEPARATOR + smSPARC +
                SEPARATOR + smDynamoNSAPI + pVersion + smUNIXExtension;

        else if ( OS_NAME.startsWith("AIX"))
            fileName = smOSSpecificFiles +
                SEPARATOR + smAIX +
                SEPARATOR + smDynamoNSAPI + pVersion + smUNIXExtension;

        else if ( OS_NAME.startsWith("Windows"))
            fileName = smOSSpecificFiles + 
                SEPARATOR + smWINDOWS + 
                SEPARATOR + smDynamoNSAPI + pVersion + smWindowsExtension;

        else if ( OS_NAME.startsWith("HP-UX"))
            fileName = smOSSpecificFiles + 
                SEPARATOR + smHPUX + 
                SEPARATOR + smDynamoNSAPI + pVersion + smUNIXExtension;

        else if ( OS_NAME.startsWith("Linux"))
            fileName = smOSSpecificFiles + 
                SEPARATOR + smLINUX + 
                SEPARATOR + smDynamoNSAPI + pVersion + smUNIXExtension;

        else 
            // just install somewhere
            fileName = 
                    smOSSpecificFiles + 
                    SEPARATOR + OS_NAME.toLowerCase() + 
                    SEPARATOR + smDynamoNSAPI + pVersion + smUNIXExtension;
        
        return new File( parent, fileName).getAbsolutePath();
    }


    /**
     * Returns the full path name of the system-dependent DynSock library
     */
    public static String getDynSockLibName() {
        // String always starts the same
        String parent = J2EESERVER_ROOT + SEPARATOR + "DAS" + SEPARATOR;

        String fileName;
        
        if (OS_NAME.startsWith("Solaris") || OS_NAME.startsWith( "SunOS"))
            fileName = smOSSpecificFiles +
                SEPARATOR + smSPARC +
                SEPARATOR + smDynSockUNIX;
        else if ( OS_NAME.startsWith("AIX"))
            fileName = smOSSpecificFiles +
                SEPARATOR + smAIX +
                SEPARATOR + smDynSockUNIX;
        else if ( OS_NAME.startsWith("Windows"))
            fileName = smOSSpecificFiles + 
                SEPARATOR + smWINDOWS + 
                SEPARATOR + smDynSockWin;
        else if ( OS_NAME.startsWith("HP-UX"))
            fileName = smOSSpecificFiles + 
                SEPARATOR + smHPUX + 
                SEPARATOR + smDynSockUNIX;
        else if ( OS_NAME.startsWith("Linux"))
            fileName = smOSSpecificFiles + 
                SEPARATOR + smLINUX + 
                SEPARATOR + smDynSockUNIX;
        else {
            fileName = 
                smOSSpecificFiles + 
                SEPARATOR + OS_NAME.toLowerCase() + 
                SEPARATOR + smDynSockUNIX;
        }
        return new File( parent, fileName).getAbsolutePath();
    } 
   

    // ********************************************************************
    
    public static void main( String args[]) {
        if (args.length != 3) {
            System.err.println("Usage: java atg.service.dynamo." +
                "NSAPIConfig <server-name> <server-root-path> " +
                "<version>");
            return;
        }
        NSAPIConfig nsapiconfig = new NSAPIConfig();
        nsapiconfig.setServerName( args[0]);
        nsapiconfig.setRootPath( args[1]);
        // main only sets the properties and performs no install.
        Float version = new Float( args[2]);
        nsapiconfig.setVersion( version.floatValue());
    }
}
