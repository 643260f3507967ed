package atg.install;

import atg.appassembly.ApplicationAssembler;
import atg.appassembly.ApplicationAssemblerException;
import atg.applauncher.AppUtils;
import atg.core.util.CommandProcessor;
import atg.core.util.StringUtils;
import atg.core.util.commandline.ArgumentImpl;
import atg.core.util.commandline.ArgumentParser;
import atg.core.util.commandline.ArgumentParsingException;
import atg.nucleus.Nucleus;
import atg.service.dynamo.ServerConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

//--------------------------------------------------------------------------------
/** Abstract superclass of WebSphere AE and AEs v 4.X classes*/
//--------------------------------------------------------------------------------

public abstract class WebSphereInstallApps 
  extends InstallPortals
{
  //-----------------------------------
  //	 constants
  //-----------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/install/WebSphereInstallApps.java#2 $$Change: 878943 $";

  static final String DAFENV_SUBPATH = "home" + File.separator + "bin" + File.separator +
      "dafEnv" + ('/' == File.separatorChar ? ".sh" : ".bat");

  static final String DYNAMOENV_SUBPATH = "home" + File.separator + "dynamo.env";
  
  static final String SEAPPINSTALL_SUBPATH = "bin" + File.separator + "SEAppInstall" + ('/' == File.separatorChar ? ".sh" : ".bat");
  
  static final String INIT_SSL_JAR_SUBPATH = "DAF" + File.separator + "wsbin" + File.separator + "initssl.jar";
  static final String INIT_SSL_CLASSNAME = "com.llr.misc.InitSSL";
  static final String INIT_SSL_DESCRIPTION="Pre-loads SSL library to prevent deadlock";
  static final String INIT_SSL_DISPLAY_NAME="InitSSL";
  
  static final String WAS_XERCES_JAR_SUBPATH = "lib" + File.separator + "xerces.jar";
  static final String WAS_XALAN_JAR_SUBPATH = "lib" + File.separator + "xalan.jar";
  
  //-----------------------------------
  //	 variables
  //-----------------------------------
  
  File mWebSphereDir;
  //Whether the server classpath should be updated.
  boolean mUpdateClassPath;
  //Whether we should add the DAF components to WebSphere.
  boolean mInstallDAF;
  boolean mAddRedirectProperty;
  boolean mFakeExecs;
  //A cached line separator
  static String sLineSep;
  //Files we should delete at the end of the process.
  ArrayList mFilesToCleanup;
  //List of applications to uninstall. This list contains
  //a set of String, application name pairs. 
  boolean mQueueAppUninstalls;
  StringBuffer mAppUninstall;
  //The set of modules that is used to create the -classpath entries.
  String mOverRideClasspathModules;
  //Whether the server should be restarted after a given phase (force to false by default)
  boolean mRestartServer;
  //Set if the name of the server should be set in dynamo.env files.
  boolean mDynamoServer;
  //The dynamo server name.
  String mDynamoServerName;
  //Whether or not we should display the dynamo license agreement during an install.
  boolean mDisplayLicense;
  //Update the JVM configuration with appropriate -X arguments.
  boolean mUpdateJVMArgs;
  //Do not emit any usage information
  boolean mNoUsage;
  //Host name active virtual host
  String mVirtualHostName = null;
  //Force creation of the named server in dynamo/home/servers
  boolean mCreateNamedServerDirectory;
  //The resource bundle used by this class
  static ResourceBundle sResourceBundle;
  //The process environment cached for the instance of jvm in which this installer ran.
  static ArrayList sProcEnvironment;
  
  //-----------------------------------
  //	 constructors
  //-----------------------------------
  public WebSphereInstallApps(String[] pArgs)
  {
    super(pArgs);
  }

  public WebSphereInstallApps()
  {
  }

  //-------------------------------------
  public abstract void usage();
  
  //-------------------------------------
  protected void printOptions()
  {
      mShowExplodeOption = false;
      super.printOptions();
      System.out.println(" -dyn         Install the dyn.ear ear file.");
      
      if (!mPrintExternalOptions) {
    	  System.out.println(" -updateclasspath Update WebSphere's CLASSPATH");
    	  System.out.println(" -addredirectproperty Adds setting the redirect");
      }
      System.out.println(" -debug       Output additional debugging info");
      
      if (this instanceof WebSphereAEInstallApps) {
          System.out.println(" -restartserver Restart the application server.");
      }
      
      if (!mPrintExternalOptions) {
          System.out.println(" -classpathmodules <module-list> Update the classpath for the list of modules.");
          System.out.println(" -nojvmargs   Do not add the various jvm args.");
          System.out.println(" -displaylicense Display the dynamo license agreement.");
          System.out.println(" -nousage     Do not print out any usage.");
      }
  }


  //-------------------------------------
  /**
   * Parses out the application.xml DOM document from the EAR file.
   */  
  public Document parseApplicationXML(File pEarFile)
    throws IOException
  {
    InputStream istrm = null;
    ZipFile	zipFile = null;
    
    try {
      DocumentBuilder builder = getDocumentBuilder();
      zipFile = new ZipFile(pEarFile);
      
      // When the entry is missing only an error is logged, and the following getInputStream call
      // fails and reaches the generic catch. Every failure comes out as an IOException.
      ZipEntry zentry = zipFile.getEntry("META-INF/application.xml");
      
      if (zentry == null) {
        error("META-INF/application.xml not found in " + pEarFile);
      }
      
      istrm = zipFile.getInputStream(zentry);
      return builder.parse(istrm);
    }
    catch (SAXException e) {
      error("" + pEarFile + "/" + "META-INF/application.xml: " + e);
      error(e);
      throw new IOException(e.toString());
    }
    catch (Exception e) {
      error("" + pEarFile + "/" + "META-INF/application.xml: " + e);
      error(e);
      throw new IOException(e.toString());
    }
    finally {
      // An IOException from closing the stream is kept until the zip file has been closed as well,
      // then rethrown.
      IOException ex = null;
      if (istrm != null) {
        try 
         { istrm.close(); } 
        catch (IOException e) {
          ex = e;
        }
      }
      
      if (zipFile != null) {
        zipFile.close();
      }
      
      if (ex != null) { throw ex; }
    }
  }


  //-------------------------------------
  /**
   * Parses out the WEB-INF/web.xml DOM document.
   */  
  public Document parseWebXML(File pWarFile)
    throws IOException
  {
    InputStream istrm = null;
    ZipFile zipFile = null;
        
    try {
      DocumentBuilder builder = getDocumentBuilder();
      
      zipFile = new ZipFile(pWarFile);
    
      ZipEntry zentry = zipFile.getEntry("WEB-INF/web.xml");
      if (zentry == null) {
        error("WEB-INF/web.xml not found in " + pWarFile);
      }
      
      istrm = zipFile.getInputStream(zentry);
      return builder.parse(istrm);
    }
    catch (SAXException e) {
      error("" + pWarFile + "/" + "WEB-INF/web.xml: " + e);
      error(e);
      throw new IOException(e.toString());
    }
    catch (Exception e) {
      error("" + pWarFile + "/" + "WEB-INF/web.xml: " + e);
      error(e);
      throw new IOException(e.toString());
    }
    finally {
      // The nested finally closes the zip file even when closing the stream throws.
      try {
        if (istrm != null) {
          istrm.close();
        }
      }
      finally {
        if (zipFile != null) {
          zipFile.close();
        }
      }
    }
  }

  //--------------------------------------
  /**
   * If non-null, override the default set of modules used to calculate the
   * classpath additions required for the daf & Dynamo.
   */
  public String getOverRideClasspathModules()
  {
    return mOverRideClasspathModules;
  }

  //--------------------------------------
  /**
   * Identify modules to use which if classpath updates have been initiated.
   */
  public void setOverRideClasspathModules(String pOverRideClasspathModules)
  {
    mOverRideClasspathModules = pOverRideClasspathModules;
  }

  //-------------------------------------
  /**
   * Returns the <web-uri> entries in the order that they appear in 
   * the EAR file.
   */
  public String[] getWebURIs(File pEarFile, Document pDoc)
    throws IOException
  {
    String[] rgstrResult = null;
    
    NodeList webUriTags = pDoc.getElementsByTagName("web-uri");
    ArrayList listUris = new ArrayList();
    
    // Empty or whitespace-only values are skipped. The first child of each web-uri element is
    // expected to be its text node.
    for (int i=0; i < webUriTags.getLength(); i++) {
      Node cnode = webUriTags.item(i).getFirstChild();
      String value = cnode.getNodeValue();
      if (value != null) {
        value = value.trim();
      }
      if (value != null && value.length() > 0) {
        listUris.add(value);
      }
    }
    
    rgstrResult = new String[listUris.size()];
    
    if (rgstrResult.length != 0) { 
      listUris.toArray(rgstrResult);
    }

    return rgstrResult;
  }

  
  //---------------------------------------
  //
  // Returns param value with name of "context-root", if exists.
  // Will look for the first "context-param" element to contain
  // child with value of "context-root" for element "param-name".
  // Then returns value for element "param-value" in that same
  // "context-param" element. Otherwise returns null.
  //---------------------------------------
  String getContextRoot(File pWarFile, Document pDoc)
    throws IOException
  {
    // This mechanism assumes it's specified as something like:
    //<context-param>
    //  <param-name>context-root</param-name>
    //  <param-value>sampleCM</param-value>
    //</context-param>
    NodeList webTags = pDoc.getElementsByTagName("context-param");
    
    ArrayList paramNames = new ArrayList();
    
	Node cnode = null;
	String contextRoot = null;
	boolean foundContextRoot = false;
    
    for (int i = 0; i < webTags.getLength(); i++) {
    	                
	  // iterate though children of each param
      NodeList cnodeList = webTags.item(i).getChildNodes();
      
      for (int j = 0; j < cnodeList.getLength(); j++) {
        cnode = cnodeList.item(j);
        
        // node name will either be "param-name" or "param-value"
        String nodeName = cnode.getNodeName();
        // The first context-param whose param-name is "context-root" sets the flag, and the first
        // param-value after it supplies the value. Once set, the flag stays set for later params.
        if (nodeName.equals("param-name") && !foundContextRoot) {
        	// not looking at "#text" node (whitespace)
        	cnode.getChildNodes().item(0).getNodeValue();
        	
        	// check if the param name is "context-root"
    		if (cnode.getChildNodes().item(0).getNodeValue().equals("context-root"))
    			foundContextRoot = true;
    	}
        
        // at first "param-value" element within current "param" element, get value
        if (cnode.getNodeName().equals("param-value") && foundContextRoot) {
        	// not looking at "#text" node (whitespace)
        	contextRoot = cnode.getChildNodes().item(0).getNodeValue();
        	break;
        }
      }

      // The value is trimmed and returned as soon as it is found; null means no context-root
      // parameter was found.
      if (contextRoot != null) {
        contextRoot = contextRoot.trim();
        return contextRoot;
      }
    }
    
    return contextRoot;
  }

  //---------------------------------------
  /**
   * Return the display name of the application or null if there is none.
   */
  public String getApplicationDisplayName(File pEarFile, Document pDoc)
    throws IOException
  {
    if (pDoc.getElementsByTagName("display-name").getLength() == 0) {
      return null;
    }
    Element elemDisplayName = getFirstInstance(pDoc, "display-name", true);
    String strDisplayName = getTextContent(elemDisplayName);
    return strDisplayName;
  }

  //---------------------------------------
  /**
   * Return the display name of the WAR or null if there is none.
   */
  String getWebDisplayName(File pWarFile, Document pDoc)
    throws IOException
  {
    Element elemDisplayName = getFirstInstance(pDoc, "display-name", true);
    String strDisplayName = getTextContent(elemDisplayName);
    return strDisplayName;
  }

  //---------------------------------------
  /**
   * Initializes the default command-line arguments that
   * are supported by the installer.
   */

  public void initCommandLineArguments(ArgumentParser pParser, String pArgs[])
  {
    super.initCommandLineArguments(pParser, pArgs);

    try {
      pParser.addArgument(new ArgumentImpl("fakeexecs","Fake executing wsadmin commands.")
        {
          public void performAction(String[] pOptions)
          {
            mFakeExecs = true;
          }
        });

      pParser.addArgument(new ArgumentImpl("updateclasspath","Allow updates to JVM classpath. Default is true. (WAS 4.X only)")
      {
        public void performAction(String[] pOptions)
        {
          mUpdateClassPath = true;
        }
      });

      pParser.addArgument(new ArgumentImpl(
              "addredirectproperty",
              "Adds the system property, com.ibm.websphere.sendredirect.compliance. (WAS4.x only)")
      {
        public void performAction(String[] pOptions)
        {
          mAddRedirectProperty = true;
        }
      });

      pParser.addArgument(new ArgumentImpl("classpathmodules", "The set of dynamo modules used to setup the classpath (internal).")
      {
        public void performAction(String[] pOptions)
        {
          mOverRideClasspathModules = pOptions[0];
        }
      });

    }
    catch (ArgumentParsingException e) {
      System.out.println(pParser.getUsage());       
    }
  }

  //---------------------------------------
  /**
   * Executes when an unrecognized argument is processed. 
   * Returns <code>true</code> if the argument was parsed by this
   * class, and <code>false</code> if the argument was not processed.
   */
  protected boolean parseOption(String pArgs[], int pIndex)
  {
    // The return value tells the caller whether the next argument was also consumed. Only
    // -dynamoserver takes a value, in which spaces become underscores.
    if ("-restartserver".equals(pArgs[pIndex])) 
    {
      mRestartServer = true;
      return false;
    }
    else if ("-dynamoserver".equals(pArgs[pIndex])) {
      mDynamoServer = true;
      mDynamoServerName = pArgs[pIndex + 1].replace(' ', '_');
      // Go ahead and eat an extra argument.
      return true;
    }
    else if ("-displaylicense".equals(pArgs[pIndex])) {
    	mDisplayLicense = true;
    	return false;
    }
    else if ("-nojvmargs".equals(pArgs[pIndex])) {
    	// Disable the addition of JVM arguments.
    	mUpdateJVMArgs = false;
    	return false;
    }
    else if ("-createserverdir".equals(pArgs[pIndex])) {
        mCreateNamedServerDirectory = true;
        return false;
      }
    else {
      return super.parseOption(pArgs, pIndex);
    }
  }

  //---------------------------------------
  /**
   * Queues the dynamo.env and license.read files for cleanup and
   * uninstalls the applications.
   */
  public boolean uninstall()
  {
    
      addFileToCleanup(getDynamoEnv());
      addFileToCleanup(new File(mWebSphereDir + File.separator + "dynamo.env"));
      //clean up license.read file
      addFileToCleanup(new File(mWebSphereDir + File.separator  + "license.read"));
      
      return uninstallApplications();
  }

  //---------------------------------------
  /**
   * Cleanup the files.
   */
  void cleanup()
  {
    cleanupFiles();
  }

  //---------------------------------------
  /**
   * Returns true iff we are running Linux
   */
  boolean isLinux()
  {
    if ("Linux".equals(System.getProperty("os.name"))) {
      return true;
    }
    else {
      return false;
    }
  }

  //---------------------------------------
  /**
   * Returns true iff we are running Solaris
   */
  boolean isSolaris()
  {
    if ("SunOS".equals(System.getProperty("os.name"))) {
      return true;
    }
    else {
      return false;
    }
  }

  //-------------------------------------
  abstract String getNoVerifyArg();

  //---------------------------------------
  /**
   * We'll update the configuration here if required.
   */
  protected void updateJvmConfiguration()
  {

    // Nothing is written unless a classpath update or the redirect property was requested. The
    // heap size of 512 and ping timeout of 900 are passed to the subclass update.
    if (mUpdateClassPath || mAddRedirectProperty) {
      
      String[] rgstrClasspaths = null;
      
      if (mUpdateClassPath) {

          String modules;
          if (mOverRideClasspathModules != null) 
            modules = mOverRideClasspathModules;
          else 
            modules = getClasspathModules();

          rgstrClasspaths = getClasspathsFromDafEnv(modules);
          
          String strInitSSLPath = getDynamoRoot() + File.separator
                  + INIT_SSL_JAR_SUBPATH;
      }
      
      String rgstrJVMArgs[] = null;
      
      if (mUpdateJVMArgs) {

        ArrayList alistJVMArgs = new ArrayList();

        if (isSolaris() || isLinux()) {
          alistJVMArgs.add("-XX:MaxPermSize=128m");
          alistJVMArgs.add("-XX:MaxNewSize=128m");
        }

        rgstrJVMArgs = new String[ alistJVMArgs.size() ];
        alistJVMArgs.toArray(rgstrJVMArgs);
      }
  
      Properties propsSystem = new Properties();
      
      if (mAddRedirectProperty) {
        propsSystem.put("com.ibm.websphere.sendredirect.compliance", "1");
      }  
      
      String strDynamoRoot = getDynamoRoot();
      if (strDynamoRoot != null) {

          String home = getDynamoRoot() + File.separator + "home";
          propsSystem.put("atg.dynamo.home", home);

          // The environment file property is set only when no named server is used, since a named
          // server keeps its own dynamo.env.
          if (!mDynamoServer) {
        	  File fileDynamoEnv = new File(strDynamoRoot, DYNAMOENV_SUBPATH);
              propsSystem.put("atg.dynamo.environmentfile", fileDynamoEnv.getAbsolutePath());  
          }
      }

      final int MAX_HEAP_4_WEBSPHERE = 512;
      final int PING_INITIAL_TIMEOUT = 900;
      
      updateXMLConfig(rgstrClasspaths, rgstrJVMArgs, propsSystem, MAX_HEAP_4_WEBSPHERE, PING_INITIAL_TIMEOUT);
    }
  }

  //-------------------------------------
  /**
   * Perform all actions.
   */

  public void doInstalls()
  {
    // With -displaylicense a missing Dynamo home or a declined license ends the JVM before any
    // change is made.
    if (mDisplayLicense) {
    	String strDynamoHome = getDynamoHome();
        File fileDynamoHome = new File(strDynamoHome);
        if (!fileDynamoHome.isDirectory()) {
          error("Dynamo home directory '" + fileDynamoHome + "' does not exist");
          System.exit(1);
        }
       if (!Nucleus.displayLicense(null)) {
        	System.exit(1);
        }  
    }

    if (mCreateNamedServerDirectory) {

        if (mDynamoServerName == null) {
          error("No dynamo server specified, cannot create named directory.");
        }
        else {
          getNamedServerDirectory(mDynamoServerName, true);
        }        
      }

    // The JVM configuration is updated before DAF and before the superclass installs.
    updateJvmConfiguration();
    
    if (mInstallDAF) {
      installDAF();
      
    }
      
    super.doInstalls();    
  }



  //-------------------------------------
  /**
   * Update the XML config with the provided values.
   * @param pClasspaths Classpath entries to add.
   */
  abstract boolean updateXMLConfig(String[] pClasspaths, 
                                          String[] pJVMArgs,
                                          Properties pSystemProperties,
                                          int pMaxHeapSize, int pPingInitialTimeout);
  
  
  //---------------------------------------
  abstract protected boolean uninstallApplications();

  //-------------------------------------
  /**
   * Remove all the classpaths and additional JVM arguments that were added during
   * the install.
   */
  abstract boolean uninstallClasspathsAndAdditionalArgs();

  //-------------------------------------
  /**
   * Remove all the classpaths and additional JVM arguments that were added during
   * the install from the specified document.
   */

  boolean uninstallClasspathsAndAdditionalArgs(Document pDocument,
                                                      boolean pUninstallClasspaths, 
                                                      boolean pUninstallAdditionalArgs)
  {
    // Entries are removed from the application server element of the manifest, while pDocument is
    // the server configuration being reverted.
    Element elemApplicationServer = getApplicationServerElement();
    NodeList nlistChildren = elemApplicationServer.getChildNodes();
    int size = nlistChildren.getLength();
   
    ArrayList alistClasspathsToRemove = new ArrayList();
    ArrayList alistJVMArgsToRemove = new ArrayList();
    Properties propsToRestore = new Properties();
    Properties propsOldValues = new Properties();
    
    int iMaxHeapSizeRestore = 0;
    int iPingInitialTimeoutRestore = 0;
    
    /* First we'll scan the nodes of this document removing any info related to this install */

    for (int i=0; i < nlistChildren.getLength(); i++) {
      Node nodeCur = nlistChildren.item(i);

      if (pUninstallClasspaths && "classpath-add".equals(nodeCur.getNodeName())) {
        Element elemClasspath = (Element)nodeCur;
        String strClasspath = elemClasspath.getAttribute("path");
        alistClasspathsToRemove.add(strClasspath);
        elemClasspath.getParentNode().removeChild(elemClasspath);
    	// Removing a child shifts the live NodeList left by one, so the index is stepped back to
    	// revisit the node that moved into this slot. Without it every node after a removed one
    	// would be skipped.
    	i--;

      }
      else if (pUninstallAdditionalArgs) {
        
        if ("command-line-argument-add".equals(nodeCur.getNodeName()) && pUninstallAdditionalArgs)
        {
          Element elemArgument = (Element)nodeCur;
          String strArgument = elemArgument.getAttribute("arg");
          alistJVMArgsToRemove.add(strArgument);
          elemArgument.getParentNode().removeChild(elemArgument);
      	  i--;
        }
        else if ("system-property-update".equals(nodeCur.getNodeName()) && 
                             pUninstallAdditionalArgs)
        {
          Element elemSystemProp = (Element)nodeCur;
          String strKey = elemSystemProp.getAttribute("key");
          String strNewValue = elemSystemProp.getAttribute("newvalue");
          String strOldValue = elemSystemProp.getAttribute("oldvalue");
          
          propsToRestore.put(strKey, strNewValue);
          if (strOldValue != null && !strOldValue.equals("")) {
            propsOldValues.put(strKey, strOldValue);
          }
          
          elemSystemProp.getParentNode().removeChild(elemSystemProp);
          i--;
        }
        else if ("max-heap-size-update".equals(nodeCur.getNodeName()) && 
	                             pUninstallAdditionalArgs) 
        {
          Element elemSystemProp = (Element)nodeCur;
          String strNewValue = elemSystemProp.getAttribute("newvalue");
          String strOldValue = elemSystemProp.getAttribute("oldvalue");
        
          // Only restore the first one we find.
          if (0 == iMaxHeapSizeRestore) {
            iMaxHeapSizeRestore = Integer.parseInt(strOldValue);
          }
        
          elemSystemProp.getParentNode().removeChild(elemSystemProp);
          i--;
        }
        else if ("ping-initial-timeout-update".equals(nodeCur.getNodeName()) && 
                             pUninstallAdditionalArgs) 
        {
          Element elemSystemProp = (Element)nodeCur;
          String strNewValue = elemSystemProp.getAttribute("newvalue");
          String strOldValue = elemSystemProp.getAttribute("oldvalue");
                
          // Only restore the first one we find.
          if (0 == iPingInitialTimeoutRestore) {
            iPingInitialTimeoutRestore = Integer.parseInt(strOldValue);
          }
                
          elemSystemProp.getParentNode().removeChild(elemSystemProp);
          i--;
        }
      }
    }

    // At this point, if we've processed any parameters, these 
    // will have been removed and will no longer exist in the DOM.

    boolean bUpdated = false;
   
    debug("Classpath entries to remove = " + alistClasspathsToRemove);

    // Each kind of reversal runs only when something was collected. Heap size and ping timeout
    // restores do not change the returned flag.
    if (alistClasspathsToRemove.size() > 0) {
      String[] rgstrClasspathsToRemove = new String[ alistClasspathsToRemove.size() ];
      alistClasspathsToRemove.toArray(rgstrClasspathsToRemove);
      boolean bRes = updateClasspaths(pDocument, rgstrClasspathsToRemove, false);
      bUpdated = bRes;
      if (mDebug) {
        debug("After classpath removal, updated = " + bRes);
      }
    }
    
    if (mDebug) {
      debug("JVM args to remove = " + alistJVMArgsToRemove);
    }
    
    if (alistJVMArgsToRemove.size() > 0) {
    	
      String[] rgstrJVMArgsToRemove = new String[ alistJVMArgsToRemove.size() ];
      alistJVMArgsToRemove.toArray(rgstrJVMArgsToRemove);

      if (updateAdditionalCommandLineArgs(pDocument, rgstrJVMArgsToRemove, false)) {
        bUpdated = true;
        if (mDebug) {
          debug("After removal of JVM args, updated = " + bUpdated);
        }
      }
    }

    if (mDebug) {
      debug("System properties to restore = " + propsToRestore);
    }
    
    if (propsToRestore.size() > 0) {
      
      if (updateSystemProperties(pDocument, propsToRestore, propsOldValues, false)) {
        bUpdated = true;
        if (mDebug) {
          debug("After restore of system props args, updated = " + bUpdated);
        }
      }
    }

    // Restore max heap size Value here.
    if (0 != iMaxHeapSizeRestore) {
      if (mDebug) {
        debug("max heap size to restore = " + iMaxHeapSizeRestore);
      }
      
      updateMaxHeapSize(pDocument, iMaxHeapSizeRestore, false);
    }
    
    if (mDebug) {
      debug("In remove after restore of heap size, updated = " + bUpdated);
    }
    
    // Restore ping initial timeout Value here.
    if (0 != iPingInitialTimeoutRestore) {
      if (mDebug) {
        debug("ping initial timeout to restore = " + iPingInitialTimeoutRestore);
      }
            
      updatePingInitialTimeout(pDocument, iPingInitialTimeoutRestore, false);
    }
        
    if (mDebug) {
      debug("In remove after restore of ping initial timeout, updated = " + bUpdated);
    }
    
    return bUpdated;
  }

  //-------------------------------------
  /**
   * Return the first instance of the given element, assuming only one instance
   * is expected. If more than one exists, the first will be returned and
   * a warning will be generated. If no instances exist, an exception is thrown.
   */

  Element getFirstInstance(Document pDocument, String pElementName, boolean pOnlyOne)
  {
    NodeList nlistElements = pDocument.getElementsByTagName(pElementName);
    int len = nlistElements.getLength();

    String strResult = null;

    // A missing element throws rather than returning null, so display-name lookups fail on
    // descriptors without one. Extra instances only produce a warning.
    if (len == 0) {
      error("Failed to locate " + pElementName + " element in " + pDocument);
      throw new RuntimeException("Failed to locate " + pElementName + " node in " + pDocument);
    }
        
    if (len > 1) {
      error("Warning: found " + len + " " + pElementName + " nodes in " + pDocument + ", using only the first.");
    }
    
    return (Element) nlistElements.item(0);
  }

  //-------------------------------------
  /**
   * Update the ping initial timeout value.
   * @param pAdd If true it is added, if false it is removed.
   */
  abstract boolean updatePingInitialTimeout(Document pDocument,
          int pTimeout,
          boolean pAdd);

  //-------------------------------------
  /**
   * Actually uninstalls the application specified by the
   * appName from the WebSphere server.
   *
   * @param pAppName	Name of application to uninstall.
   * @param pAppQFN   Application's Qualified full path.
   */
  abstract boolean uninstallApp(String pAppName, String pAppQFN);

  //-------------------------------------
  /**
   * Installs specified apps into the server. Open-directory EAR files are
   * packed into temporary EAR files first.
   */

  public void installApplications(File[] pAppList)
  {
    File[] copiedApps = null;

    try { 

    
      // Open-directory EARs are packed into temporary .ear files whose name drops any ".ear" in
      // the directory name, so "foo.ear/" packs to a temp name starting with "foo". Plain files
      // are passed through unchanged.
      File packedApps[]  = new File[pAppList.length];

      for (int j = 0; j < pAppList.length; j++) {
        if (pAppList[j].isDirectory()) {
          String baseName = pAppList[j].getName();
          
          // If we have already seen ".ear" in the name cut it out.
          if (baseName.indexOf(".ear") != -1) {
            baseName = baseName.substring(0, baseName.indexOf(".ear"));
          }
          
          File tempPackedFile = File.createTempFile(baseName, ".ear");
          
          log("Packing open-dir EAR file " + pAppList[j] + " to file " + tempPackedFile + " for deployment.");
          
          ApplicationAssembler assembler = new ApplicationAssembler();
          assembler.packEarfile(null, pAppList[j], tempPackedFile);
          
          packedApps[j] = tempPackedFile;
          
          tempPackedFile.deleteOnExit();
        }
        else {
          packedApps[j] = pAppList[j];
        }
      }

      // Copies are deleted in the finally block whatever the outcome. Packed temporaries are also
      // removed on JVM exit.
      copiedApps  = copyFiles(packedApps, mTargetDir);

      if (mAddFileServlet) {
        updateWebXMLWithFileServlet(getFileServletNeedyAppNames());
      }

      // Each application is installed separately; an IOException on one is logged and the rest
      // still run. Files ending in ".war" are installed as web modules, and everything else is
      // read as an EAR.
      for (int i = 0; i < copiedApps.length; i++) {
        log("Application #" + i + " = " + copiedApps[i]);

        try {
          if (copiedApps[i].getName().endsWith(".war")) {
            installWebApplication(copiedApps[i]);
          }
          else {
            Document doc = parseApplicationXML(copiedApps[i]);
            String rgstrWebURIs[] = getWebURIs(copiedApps[i], doc);
            String strDisplayName = getApplicationDisplayName(copiedApps[i], doc);
        
            if (rgstrWebURIs == null) {
              if (mDebug)
                debug("  web URIs = " + rgstrWebURIs);
            }
  
            installApplication(copiedApps[i], strDisplayName, rgstrWebURIs);
          }
        }
        catch (IOException e) {
          error(e);
          error("Failed to install application " + copiedApps[i]);
        }
      }
    }
    catch (IOException e) {
      error(e);
      error("Failed to copy applications to " + mTargetDir);
      return;
    }
    catch (ApplicationAssemblerException e) {
      error(e);
      error("Failed to copy applications to " + mTargetDir);
      return;
    }
    finally {
      if (copiedApps != null) {
        for (int i = 0; i < copiedApps.length; i++) {
          if (mDebug) {
            debug("Removing copy, " + copiedApps[i].getAbsolutePath());
          }
          copiedApps[i].delete();
        }
      }
    }
  }

  //-------------------------------------
  /**
   * Install the application
   * @param pApp The application being installed.
   * @param pDisplayName The display name of the application.
   * @param pWebURIs All the web modules within this application.
   * @return Whether or not the installation succeeded.
   */
  abstract boolean installApplication(File pApp, String pDisplayName, String[] pWebURIs);


  //-------------------------------------
  /**
   * Install the web module.
   * @param pWar The WAR file being installed.
   * @return Whether or not the installation succeeded.
   */
  abstract boolean installWebApplication(File pWar);

  //-------------------------------------
  /**
   * Returns the name of the EAR file with no extension. 
   */
  String getAppNameFromEarFile(File pFile)
  {
    String strName = pFile.getName();
    // Only the text after the last period is removed, so "a.b.ear" gives "a.b".
    int idxPeriod = strName.lastIndexOf(".");
    if (idxPeriod != -1) {
      strName = strName.substring(0, idxPeriod);
    }
    return strName;
  }


  //-------------------------------------
  /**
   * Sets the <code>pKey</code> to the <code>pValue</code> in the specified
   * <code>pProcEnv</code>.
   */
  public void setProcEnvironmentVar(ArrayList pProcEnv, String pKey, String pValue)
  {
    int size = pProcEnv.size();
    String strTarget = pKey + "=";
    for (int i=0; i < size; i++) {
      String strCur = (String)pProcEnv.get(i);
      // The match is on "KEY=" as a prefix, so "PATH" does not match "PATHEXT=...". Only the first
      // match is replaced; if there is none the entry is appended.
      if (strCur.startsWith(strTarget)) {
        pProcEnv.set(i, pKey + "=" + pValue);
        return;
      }
    }

    // No variable found, add it.
    pProcEnv.add(pKey + "=" + pValue);
  }

  //-------------------------------------
  /**
   * Returns the <code>File</code> for the dynamo.env file.
   */
  public File getDynamoEnv()
  {
      if (mDynamoServer) {
          
          File serverDirectory =
              new File(getDynamoRoot() + File.separator + "home" + File.separator +
                      "servers" + File.separator + mDynamoServerName);
          
          // A named server must already exist; otherwise this throws rather than falling back to
          // the default dynamo.env.
          if (!serverDirectory.exists()) {
              throw new RuntimeException("Dynamo server directory " +
                      serverDirectory.getPath() + " does not exist.");
          }
          
          return new File(serverDirectory, "dynamo.env");
      }
      else {
          return new File(getDynamoRoot(), DYNAMOENV_SUBPATH);
      }
  }

  //-------------------------------------
  /**
   * Creates a dynamo environemnt file used by ATG's java utils to retrieve
   * command/application information from Dynamo.
   */
  public File createOrUpdateDynamoEnv(String pModules)
  {
    debug("Create or update dynamo.env for modules " + pModules);
    
    File  fileDynamoEnv = getDynamoEnv();

    ArrayList alistProcEnv = getProcEnvironment();

    setProcEnvironmentVar(alistProcEnv, "JAVA_VM", getJavaCommand());    
    setProcEnvironmentVar(alistProcEnv, "DYNAMO_ROOT", new File(getDynamoRoot()).getAbsolutePath());
    setProcEnvironmentVar(alistProcEnv, "THIRD_PARTY_APP_SERVER", "websphere");

    if (mDynamoServer) {
      String serverVariable=getDynamoServerDir(mDynamoServerName, true);
      if (serverVariable!=null) {
        setProcEnvironmentVar(alistProcEnv, "SERVERNAME", serverVariable);
      }
    }

    // If no modules specified, then use the default set
    ResourceBundle resBundle = getResourceBundle();

    String strModules = pModules;
    if (pModules == null) {
      strModules = resBundle.getString("WEBSPHERE_ALL_DEMO_MODULES");      
    }
    
    // Modules are given with ':' separators. On platforms whose path separator is not ':' they are
    // converted, and on ':' platforms any ';' is converted instead. For example "DAS:DPS" becomes
    // "DAS;DPS" on Windows.
    if (File.pathSeparatorChar != ':') {
      strModules = strModules.replace(':', File.pathSeparatorChar);
    }
    else if (-1 != strModules.indexOf(";")) {
      strModules = strModules.replace(';', ':');
    }
    
    
    setProcEnvironmentVar(alistProcEnv, "DYNAMO_MODULES", strModules);

    String rgstrProcEnv[] = new String[ alistProcEnv.size() ];
    alistProcEnv.toArray(rgstrProcEnv);

    // Remove the old file; the dafEnv script writes a new one.
    if (fileDynamoEnv.exists()) {
      if (!fileDynamoEnv.delete()) {
        error("Failed to delete existing dynamo.env file.");
      }
    }
    
    CommandProcessor cmdProc = new CommandProcessor(new File(getDynamoRoot(), DAFENV_SUBPATH).getAbsolutePath());
    cmdProc.setProcEnv(rgstrProcEnv);
    
    //creating license.read file to bypass license click through
    createTempLicenseReadFile();
    
    execCommandProcAndReportErrors(cmdProc);
    
    return fileDynamoEnv;
  }
  
/* 
 * Create license.read file to bypass the license agreement.  The file will
 * be deleted on exit
 */
  public static void createTempLicenseReadFile(){
      
      // Nothing is written if the file already exists. Any IOException is ignored, and the file is
      // removed when the JVM exits.
      File licenseRead = new File("license.read");
      if (!licenseRead.exists()) {
          try {
              licenseRead.createNewFile();				
              licenseRead.deleteOnExit();
              FileOutputStream out = new FileOutputStream(licenseRead);
              out.write(new String("yes").getBytes());
  		
          } catch (IOException ioe) {}	
      }
  }

  //-------------------------------------
  /**
   * Returns the DynamoDirectory variable based on whether the name server is dynamo,
   * and if the directory name is present.
   */
  String getDynamoServerDir(String pDynamoServerName, boolean pWarn) {
      // If the name server is set
      String serverVariable=null;
      
      serverVariable = "servers" + File.separator + pDynamoServerName;
      
      File serverDirectory =
        new File(getDynamoRoot() + 
                File.separator + "home" + 
                File.separator + "servers" + 
                File.separator + mDynamoServerName);
      
      // The existence check uses the field mDynamoServerName rather than the parameter, while the
      // returned relative path uses the parameter.
      if (!serverDirectory.isDirectory()) {
        if (pWarn) {
          error("Dynamo server directory '" + serverDirectory.getPath() +
                "' does not exist.");
        }
        return null;
      }
      
      return serverVariable;
  }

  
  //-------------------------------------
  /**
   * Returns the set of classpaths required by Dynamo and the daf.
   * @param pModules The set of modules.
   * @return Array of classpath entries
   */
  public String[] getClasspathsFromDafEnv(String pModules)
  {
    //XXX needs to use common code w/ dafEnv script!
    
    // Configure the classpath for this instances of Dynamo based on the 
    // configuration modules that have been specified.
    String modules=null;
    // Same separator normalisation as in createOrUpdateDynamoEnv, except that here pModules must
    // not be null.
    if (File.pathSeparatorChar != ':') {
      modules = pModules.replace(':', File.pathSeparatorChar);
    }
    else if (-1 != pModules.indexOf(";")) {
      modules = pModules.replace(';', ':');
    }
    else {
      modules = pModules;
    }
    String modulesClasspath = AppUtils.getClassPath(modules, getDynamoRoot(), getDynamoRoot());
    ArrayList envList = getProcEnvironment();
    String systemClasspath = WebSphereAppUtils.getEnvironmentVariable(envList, "CLASSPATH");
    
    StringBuffer classpathBuf = new StringBuffer();
    
    // Order matters for class loading: locallib, launcher.jar, WebSphere's Xerces and Xalan, the
    // system CLASSPATH if set, then the module classpath. The result is split back into single
    // entries on the path separator.
    classpathBuf.append(getDynamoHome() + File.separator + "locallib" + File.separator);
    classpathBuf.append(File.pathSeparatorChar + getDynamoHome() + File.separator + "lib" + File.separator + 
                        "launcher.jar");

    // Always include the version of Xerces/Xalan that came with WebSphere
    classpathBuf.append(File.pathSeparatorChar + getWebSphereXercesClasspath());
    classpathBuf.append(File.pathSeparatorChar + getWebSphereXalanClasspath());

    if (systemClasspath != null && systemClasspath.length() > 0) {
      classpathBuf.append(File.pathSeparatorChar + systemClasspath);
    }
    
    classpathBuf.append(File.pathSeparatorChar + modulesClasspath);

    String rgstrResult[] = StringUtils.splitStringAtCharacter(classpathBuf.toString(), File.pathSeparatorChar);
    
    return rgstrResult;
  }


  //-------------------------------------
  public String getWebSphereXercesClasspath()
  {
    return mWebSphereDir + File.separator + WAS_XERCES_JAR_SUBPATH;
  }

  //-------------------------------------
  public String getWebSphereXalanClasspath()
  {
    return mWebSphereDir + File.separator + WAS_XALAN_JAR_SUBPATH;
  }

  //-------------------------------------
  abstract boolean verifyWebSphereDirectory(File pDir);
    
  //-------------------------------------
  protected abstract int parseStaticArgs(String pArgs[]);

  //-------------------------------------
  /**
   * Scan the environment for all sorts of weirdness that might prevent the
   * install from succeeding.
   */
  abstract void preflightCheck();

  //-------------------------------------
  /**
   * Log the file or directory to the manifest.
   */
  boolean logInstallAppToManifest(String pAppPath, boolean mExploded)
  {
    throw new RuntimeException("This version not supported for WebSphere.");
  }
  
  
  //-------------------------------------
  /**
   * Log the install to a manifest
   */
  abstract boolean logInstallAppToManifest(String pAppPath, String pAppName);

  //-------------------------------------
  abstract Element getApplicationServerElement();

  //-------------------------------------
  /**
   * Logs that a particular CLASSPATH entry has been added to WebSphere's
   * global CLASSPATH entries.
   */
  boolean logAddedClasspathToManifest(String pClasspath)
  {
    // A missing manifest is fatal and ends the JVM, so no change can be made that uninstall could
    // not reverse.
    if (mManifestDOM == null) {
      error("Could not log addition of CLASSPATH entry " + pClasspath);
      error("It appears that the output manifest file was not initialized.");
      System.exit(1);
    }
    else {
      Element elem = mManifestDOM.getDocumentElement();
      Element elemAppServer = getApplicationServerElement();
      
      NodeList nlistChildren = elemAppServer.getChildNodes();

      // Don't add the classpath twice.
      for (int i=0; i < nlistChildren.getLength(); i++) {
        Node nodeChild = nlistChildren.item(i);
        if ("classpath-add".equals(nodeChild.getNodeName()) && 
            pClasspath.equals(((Element)nodeChild).getAttribute("path")))
        {
          return false;
        }
      }
      
      Element child = mManifestDOM.createElement("classpath-add");
      child.setAttribute("path", pClasspath);
      child.setAttribute("date", new java.util.Date(System.currentTimeMillis()).toString());
      elemAppServer.appendChild(child);
    }

    return true;
  }

  boolean logUpdatedMaxHeapSizeToManifest(int pOldValue, int pNewValue)
  {
    // Heap size entries are appended without a duplicate check; on uninstall only the first one is
    // restored.
    if (mManifestDOM == null) {
      error("Could not log update of max heap size to " + pNewValue);
      error("It appears that the output manifest file was not initialized.");
      System.exit(1);
    }
    else {
      Element elem = mManifestDOM.getDocumentElement();
      Element elemAppServer = getApplicationServerElement();
      
      elemAppServer.getChildNodes();

      Element child = mManifestDOM.createElement("max-heap-size-update");
      child.setAttribute("oldvalue", Integer.toString(pOldValue));
      child.setAttribute("newvalue", Integer.toString(pNewValue));
      child.setAttribute("date", new java.util.Date(System.currentTimeMillis()).toString());
      elemAppServer.appendChild(child);
    }

    return true;
  }

  
  //-------------------------------------
  boolean logUpdatedPingInitialTimeout(int pOldValue, int pNewValue)
  {
    if (mManifestDOM == null) {
      error("Could not log update of ping initial timeout to " + pNewValue);
      error("It appears that the output manifest file was not initialized.");
      System.exit(1);
    } else {
      Element elem = mManifestDOM.getDocumentElement();
      Element elemAppServer = getApplicationServerElement();
      
      elemAppServer.getChildNodes();

      Element child = mManifestDOM.createElement("ping-initial-timeout-update");
      child.setAttribute("oldvalue", Integer.toString(pOldValue));
      child.setAttribute("newvalue", Integer.toString(pNewValue));
      child.setAttribute("date", new java.util.Date(System.currentTimeMillis()).toString());
      elemAppServer.appendChild(child);
    }

    return true;
  }

  
  //-------------------------------------
  /**
   * Logs that a particular additional JVM argument has been added to WebSphere's
   * global startup run-time arguments.
   */
  boolean logAddedAdditionalJVMArgToManifest(String pAdditionalArg)
  {
    if (mManifestDOM == null) {
      error("Could not log addition of JVM argument entry " + pAdditionalArg);
      error("It appears that the output manifest file was not initialized.");
      System.exit(1);
    }
    else {
      Element elem = mManifestDOM.getDocumentElement();
      Element elemAppServer = getApplicationServerElement();
      
      NodeList nlistChildren = elemAppServer.getChildNodes();

      // Don't add the property twice.
      for (int i=0; i < nlistChildren.getLength(); i++) {
        Node nodeChild = nlistChildren.item(i);
        if ("command-line-argument-add".equals(nodeChild.getNodeName()) && 
            pAdditionalArg.equals(((Element)nodeChild).getAttribute("arg")))
        {
          return false;
        }
      }
      
      Element child = mManifestDOM.createElement("command-line-argument-add");
      child.setAttribute("arg", pAdditionalArg);
      child.setAttribute("date", new java.util.Date(System.currentTimeMillis()).toString());

      elemAppServer.appendChild(child);
    }

    return true;

  }

  //-------------------------------------
  /**
   * Logs the update/addition of a system property to the manifest.
   * @param pKey The key of the system property value being merged.
   * @param pOldValue The old value of the system property being updated.
   * @param pNewValue The newly merged value of the system property.
   */
  boolean logUpdatedSystemPropertyToManifest(String pKey, String pOldValue, String pNewValue)
  {
    if (mManifestDOM == null) {
      error("Could not log update of system property " + pKey);
      error("It appears that the output manifest file was not initialized.");
      System.exit(1);
    }
    else {
      Element elem = mManifestDOM.getDocumentElement();
      Element elemAppServer = getApplicationServerElement();
      
      NodeList nlistChildren = elemAppServer.getChildNodes();

      // A record is appended every time, even for a repeated key. Uninstall later keeps only the
      // last value seen per key. The oldvalue attribute is omitted when there was no previous
      // value.
      Element child = mManifestDOM.createElement("system-property-update");
      child.setAttribute("key", pKey);
      if (pOldValue != null) {
        child.setAttribute("oldvalue", pOldValue);
      }
      child.setAttribute("newvalue", pNewValue);
      child.setAttribute("date", new java.util.Date(System.currentTimeMillis()).toString());

      elemAppServer.appendChild(child);

    }

    return true;
  }

  //-------------------------------------
  /**
   * Returns the text of the node. If the node is an element this is
   * the value of its child text node; the child text nodes will be concatenated
   * with a single space between each one. It does not consider nested elements.
   * @return null If this element has no child text nodes.
   */
  protected String getTextContent(Node pNode)
  {
    String strResult = null;
    
    // A text node gives its trimmed value, or null when it is blank. For an element, the non-blank
    // direct text children are trimmed and joined with single spaces, for example "  a " and "b"
    // give "a b".
    if (pNode.getNodeType() == Node.TEXT_NODE) {
      String strValue = pNode.getNodeValue();
      String strTrimmed = null;
      
      if (strValue != null) { strTrimmed=strValue.trim(); }
      
      if (strTrimmed == null || strTrimmed.equals("")) {
        return null;
      }
      
      strResult = strTrimmed;
    }
    else {
      NodeList nlistChildren = pNode.getChildNodes();
      int len = nlistChildren.getLength();
      
      int numInserted = 0;
      
      StringBuffer strbufResult = null;
      
      for (int i=0; i < len; i++) {
        Node nodeCur = nlistChildren.item(i);
        if (nodeCur.getNodeType() == Node.TEXT_NODE) {
          
          String strValue = nodeCur.getNodeValue();
          
          if (strValue == null || strValue.equals("")) { continue; }
          
          String strTrimmed = strValue.trim();
          
          if ("".equals(strTrimmed)) { continue; }
          
          if (strbufResult == null) {
            strbufResult = new StringBuffer(strTrimmed);
          }
          else {
            strbufResult.append(" ");
            strbufResult.append(strTrimmed);
          }
        }
      }
      
      if (strbufResult != null) {
        strResult = strbufResult.toString();
      }
    }
    
    return strResult;
  }

  //-------------------------------------
  /**
   * Returns the common WebSphere resource bundle used by this class.
   */
  static synchronized ResourceBundle getResourceBundle()
  {
    // The resource bundle is loaded lazily under the class lock and reused after the first call.
    if (sResourceBundle == null) {
      sResourceBundle = ResourceBundle.getBundle("atg.install.WebSphereInstallApps");
    }
    
    return sResourceBundle;
  }

  //-------------------------------------
  /**
   * Execute the command processor passed in.
   */
  protected void execCommandProcAndReportErrors(CommandProcessor pCmdProc)
  {
	  execCommandProcAndReportErrors(pCmdProc, null);
  }
  
  protected void execCommandProcAndReportErrors(CommandProcessor pCmdProc, CommandProcessor.OutputWriterThread pOutputWriter)
  {
    //XXX should be made common code
    
    pCmdProc.setCaptureErrorSeparately(true);

    int iResult = 0;
    
    try {
      // A thrown IOException is rethrown as a RuntimeException after logging.
      iResult = pCmdProc.exec(null, pOutputWriter);
    }
    catch (IOException e) {
      error("Error processing command: " + pCmdProc.getArgs());
      error("Command returned : " + iResult);
      error("Command output : " + pCmdProc.getOutput());

      error(e);
      throw new RuntimeException(pCmdProc.getArgs() + ": " + e.toString());
    }

      String strError = pCmdProc.getError();
      
      // Any text on the error stream counts as failure even when the command produced output,
      // because the error stream is captured separately; so does a non-zero exit code.
      if ((strError.length() != 0) || (iResult != 0)) {
        error( "Error processing command: " + pCmdProc.getArgs());
        error("Command returned : " + iResult);
        error( "Command error: " + pCmdProc.getError());
        error("Command output : " + pCmdProc.getOutput());
        throw new RuntimeException("Error processing command: " + 
                                   pCmdProc.getArgs());
      }
      
      if (mDebug) {
        debug(pCmdProc.getOutput());
      }
  }

  //-------------------------------------
  /**
   * Updates the provided documents classpath. If the classpath entry exists, and we
   * are removing it, it is removed and this method returns true, otherwise false.
   * If the classpath entry does not exist, and we are adding it, it is added and
   * this method returns true, otherwise false.
   */
  boolean updateClasspaths(Document pDoc, String[] pClasspathsToAddOrRemove, boolean pAdd)
  {
    // A null or empty list returns false without reading the configuration.
    if (pClasspathsToAddOrRemove == null || pClasspathsToAddOrRemove.length == 0) { 
      debug("No classpaths to add or remove: " + pClasspathsToAddOrRemove);
      return false; 
    }
          
    String rgstrExistingClassPaths[] = getClasspathsFromXMLConfig(pDoc);

    //Array list containing the updated set of classpaths.
    ArrayList alist = new ArrayList();
    
    // We'll need to clear out the existing Classpaths
    boolean bUpdated = false;

    // When adding, existing entries are kept and new ones are appended only if absent, each logged
    // to the manifest. When removing, every existing entry listed for removal is dropped. The DOM
    // is rewritten only if something changed.
    for (int i=0; i < rgstrExistingClassPaths.length; i++) {
      if (pAdd) {
        alist.add(rgstrExistingClassPaths[i]);
      }
      else {
        if (arrayContains(pClasspathsToAddOrRemove, rgstrExistingClassPaths[i])) {

          debug("Existing classpath removed: " + rgstrExistingClassPaths[i]);
          bUpdated = true;            
        }
        else {
          debug("Existing classpath remains: '" + rgstrExistingClassPaths[i] + "'");
          
          alist.add(rgstrExistingClassPaths[i]);
        }
      }
    }

    if (pAdd) {
      if (pClasspathsToAddOrRemove != null) {
        for (int i=0; i < pClasspathsToAddOrRemove.length; i++) {
          if (! alist.contains(pClasspathsToAddOrRemove[i])) {
            debug("Adding new classpath " + pClasspathsToAddOrRemove[i] + " to " + alist);
            alist.add(pClasspathsToAddOrRemove[i]);
            logAddedClasspathToManifest(pClasspathsToAddOrRemove[i]);
            bUpdated = true;
          }
        }
      }
    }
    else if (mDebug) {
      debug("list after removals = " + alist);
    }
    
    if (bUpdated) {
      updateDOMClasspaths(pDoc, alist);
    }

    return bUpdated;
  } 

  //-------------------------------------
  /**
   * Returns true if the additional JVM arguments were added or removed from
   * the DOM, false it if was unchanged.
   */
  boolean updateAdditionalCommandLineArgs(Document pDocument, 
                                  String[] pAdditionalCommandLineArgs, boolean pAdd)
  {
    // A null or empty list leaves the document untouched and returns false.
    if (pAdditionalCommandLineArgs == null) { return false; } 

    if (pAdditionalCommandLineArgs.length == 0) {
      return false;
    }
          
    String strAdditionalCommandLineArguments = getAdditionalCommandLineArgsFromXMLConfig(pDocument);

    if (strAdditionalCommandLineArguments == null) {
      strAdditionalCommandLineArguments = "";
    }

    boolean bUpdated = false;

    if (mDebug) {
      debug("in updateAdditionalCommandLineArgs, add = " + pAdd);
    }

    for (int i=0; i < pAdditionalCommandLineArgs.length; i++) {
      
      String strCur = pAdditionalCommandLineArgs[i];
      
      if (mDebug) { debug("checking " + strCur); }
      
      // Make sure this argument is not already in the list
      if (strAdditionalCommandLineArguments.equals(strCur) ||
          strAdditionalCommandLineArguments.startsWith(strCur + " ") ||
          strAdditionalCommandLineArguments.endsWith(" " + strCur) ||
          -1 != strAdditionalCommandLineArguments.indexOf(" " + strCur + " ")) 
      {
        
        if (mDebug) {
          debug("Already there " + strCur);
        }

        if (!pAdd) {
          int lenCur = strCur.length();
          int lenOrig = strAdditionalCommandLineArguments.length();
          // When removing, each matching argument is cut out with its single separating space; for
          // "-a -b -c" with "-b" the middle case keeps "-a " and "-c" to give "-a -c". Only the
          // first occurrence is removed.
          int idxFound = 0;

          if (strCur.equals(strAdditionalCommandLineArguments)) {
            strAdditionalCommandLineArguments = "";
          }
          else if (strAdditionalCommandLineArguments.startsWith(strCur + " ")) {
            strAdditionalCommandLineArguments = strAdditionalCommandLineArguments.substring(lenCur + 1);
          }
          else if (strAdditionalCommandLineArguments.endsWith(" " + strCur)) {
            strAdditionalCommandLineArguments = 
              strAdditionalCommandLineArguments.substring(0, lenOrig - lenCur - 1);
          }
          else if (-1 != (idxFound = strAdditionalCommandLineArguments.indexOf(" " + strCur + " "))) {
            StringBuffer strbufNew = new StringBuffer(lenOrig - lenCur - 1);
            strbufNew.append(strAdditionalCommandLineArguments.substring(0, idxFound));
            strbufNew.append(strAdditionalCommandLineArguments.substring(idxFound + lenCur + 1, lenOrig));
            strAdditionalCommandLineArguments = strbufNew.toString();
          }

          bUpdated = true;
        }
      }
      else {
        if (pAdd) {
          if (strAdditionalCommandLineArguments.length() > 0) {
            strAdditionalCommandLineArguments += " ";
          }

          strAdditionalCommandLineArguments += strCur;

          logAddedAdditionalJVMArgToManifest(strCur);
          bUpdated = true;
        }
      }
    }


    if (bUpdated) {
      debug("update args = " + strAdditionalCommandLineArguments);
      updateDOMAdditionalCommandLineArgs(pDocument, strAdditionalCommandLineArguments);
    }

    return bUpdated;

  } 

  //-------------------------------------
  /**
   * Updates the system properties for the document.
   * @param pAdd True if these properties should be added, false if they should be removed.
   * @return True if the properties were updated
   */
  boolean updateSystemProperties(Document pDoc, Properties pPropertiesToAddOrRemove,
                                 Properties pPropertyValuesToRestore, boolean pAdd)
  {
    // A null or empty property set leaves the document untouched and returns false.
    if (pPropertiesToAddOrRemove == null) { return false; } 

    if (pPropertiesToAddOrRemove.size() == 0) {
      return false;
    }
          
    Properties propsExisting = getSystemPropertiesFromXMLConfig(pDoc);
    Properties propsNew = new Properties();

    boolean bUpdated = false;

    Enumeration enumExistingKeys = propsExisting.keys();
    
    while (enumExistingKeys.hasMoreElements()) {
      String strKey = (String)enumExistingKeys.nextElement();
      String strValue = (String)propsExisting.get(strKey);

      if (pAdd) {
        debug("Adding existing " + strKey + "=" + strValue);
        propsNew.put(strKey, strValue);
      }
      else {

        // On removal a property is only touched if its current value still equals the value this
        // install wrote; a value changed since install is left alone. If an old value was recorded
        // it is put back, otherwise the key is dropped.
        String strRemovalValue = (String)pPropertiesToAddOrRemove.get(strKey);

        if (null != strRemovalValue) {
          if (strValue.equals(strRemovalValue)) {
            String strRestore = (String)pPropertyValuesToRestore.get(strKey);

            if (strRestore != null) {
              propsNew.put(strKey, strRestore);
              debug("Existing System Property restored: " + strKey + "=" + strRestore);
            }
            else {
              debug("Existing System Property removed: " + strKey + "=" + strValue);
            }
            
            bUpdated = true;
          }
          else {
            debug("Not modifying system property " + strKey + "; it has changed since install");
          }
        }
        else {
          debug("Existing system property remains: " + strKey + "=" + strValue);
          propsNew.put(strKey, strValue);
        }
     
      }
        
    }

    if (pAdd) {
      // Iterate through the properties to add to see if they've changed from the
      // original values, if they have, they'll be set.

      Enumeration enumNewKeys = pPropertiesToAddOrRemove.keys();
      while (enumNewKeys.hasMoreElements()) {
        String strKey = (String)enumNewKeys.nextElement();
        String strOldValue = (String)propsExisting.get(strKey);
        String strNewValue = (String)pPropertiesToAddOrRemove.get(strKey);

        // On add, a property is written and logged only when its new value differs from the
        // existing one, so rerunning the install does not record a second manifest entry for the
        // same value.
        if (!strNewValue.equals(strOldValue)) {
          debug("key " + strKey + " value " + strNewValue + " != " + strOldValue);
          propsNew.setProperty(strKey, strNewValue);
          logUpdatedSystemPropertyToManifest(strKey, strOldValue, strNewValue);
          bUpdated = true;
        }
      }
      
    }
    else if (mDebug) {
      debug("props after updates = " + propsNew);
    }

    if (bUpdated) {
      updateDOMSystemProperties(pDoc, propsNew);
    }

    return bUpdated;

  } 

  //-------------------------------------
  /**
   * Update the max heap size
   * @param pMaxHeapSize The max heap size
   * @param pAdd True if it has been added, false if it has been removed.
   */
  abstract boolean updateMaxHeapSize(Document pDocument, int pMaxHeapSize, boolean pAdd);
    
  //------------------------------------
  abstract String getAdditionalCommandLineArgsFromXMLConfig(Document pDocument);

  //------------------------------------
  abstract void updateDOMAdditionalCommandLineArgs(Document pDocument, String pArgs);

  //-------------------------------------
  abstract String[] getClasspathsFromXMLConfig(Document pDocument);

  //-------------------------------------
  abstract void updateDOMClasspaths(Document pDocument, ArrayList pClasspaths);

  //-------------------------------------
  abstract Properties getSystemPropertiesFromXMLConfig(Document pDocument);

  //-------------------------------------
  abstract void updateDOMSystemProperties(Document pDocument, Properties pProperties);

  //-------------------------------------
  /**
   * Install the DAF.
   */
  public void installDAF()
  {
    log("Starting DAF installation");
    
    installSingle("DAF" + "/" + "dyn.ear");
  }

  //-------------------------------------
  /**
   * Creates a new array containing the elements from the original array plus the new
   * string added to the last position.
   * @param pArray The original array, if null a new array containing one element is returned.
   */
  static String[] addStringToArray(String[] pArray, String pNewString)
  {
    // A null or empty array yields a one-element array.
    if (pArray == null || pArray.length == 0) {
      return new String[] { pNewString };
    }

    String[] rgstrNew = new String[pArray.length + 1];
    System.arraycopy(pArray, 0, rgstrNew, 0, pArray.length);

    rgstrNew[rgstrNew.length - 1] = pNewString;

    return rgstrNew;
  }

  //-------------------------------------
  /**
   * Return a copy of the specified array with the index specified by idxRemove
   * removed.
   */

  static String[] removeElementFromArray(String[] pArray, int idxRemove)
  {
    // pArray must be non-null. idxRemove is expected to be in range: an out-of-range index leaves
    // the array full and the last slot overflows.
    if (pArray.length == 1) {
      return new String[0];
    }

    String[] rgstrNew = new String[pArray.length - 1];

    int idxDst = 0;

    for (int i= 0; i < pArray.length; i++) {
      if (idxRemove != i) {
        rgstrNew[idxDst++] = pArray[i];
      }
    }

    return rgstrNew;
  }

  //-------------------------------------
  /**
   * Returns the process environment for this instance of the JVM.
   */
  public static synchronized ArrayList getProcEnvironment()
  {
    // The environment is captured once per JVM and the same list is returned to every caller.
    // setProcEnvironmentVar edits this shared list, so changes made for dynamo.env persist for
    // later callers.
    if (sProcEnvironment != null)
      return sProcEnvironment;

    sProcEnvironment = new ArrayList();
    
    try  {
      CommandProcessor cmdProc = new CommandProcessor( getProcEnvCommand() );
      
      cmdProc.exec();
      
      BufferedReader in = new BufferedReader(new StringReader(cmdProc.getOutput()));

      // A variable's value may span several lines; lines without an
      // equal sign belong to the previous variable.
      
      String strVar = null;
      String strLine;
      String strLineSep = getLineSeparator();
      
      // Lines without '=' continue the previous variable and are joined with the line separator. A
      // leading line with no '=' starts a value that begins with the separator. The final pending
      // variable is added after the loop; with no output at all this adds null.
      while ((strLine = in.readLine()) != null) {
        // Is there an equal sign? If so than we declare
        // a new var. Otherwise, this line will be concatenated
        // with the previous var.
        if (strLine.indexOf('=') == -1) {
          if (strVar == null) {
            strVar = strLineSep + strLine;
          }
          else {
            strVar = strVar + strLineSep + strLine;
          }
        }
        else {
          
          if (strVar != null) {
            sProcEnvironment.add(strVar);
          }
          
          strVar = strLine;
        }
      }
      
      // Add this last environment
      sProcEnvironment.add(strVar);
      
    }
    catch (IOException exc) {
      exc.printStackTrace();
    }

    return sProcEnvironment;
  }

  //---------------------------------------
  /**
   * Get the system command for getting the process environment in an OS-specific
   * manner.
   */
  public static String[] getProcEnvCommand()
  {

    String strOS = System.getProperty("os.name").toLowerCase();

    String rgstrCommand[] = null;

    // Mac OS; versions before 10 get no command.
    if (strOS.indexOf("mac os") >= 0) {
      // The major version is read from the text before the first '.'. A version with no '.' makes
      // substring throw, which is not caught; a non-numeric major leaves the command null.
      try {
        String strVersion = System.getProperty("os.version");
        int strMajorVersion = Integer.parseInt(strVersion.substring(0,strVersion.indexOf('.')));
        if (strMajorVersion >= 10) {
          String[] cmd = { "/usr/bin/env" };
          rgstrCommand = cmd; 
        }
      }
      catch (NumberFormatException e) {
        //We cannot determine the OS version so return null
      }
    }     
    // OS/2
    else if (strOS.indexOf("os/2") > -1) {
      String[] cmd = { "cmd", "/c", "set" }; 
      rgstrCommand = cmd;
    }
    // Windows NT or 2000.
    else if (strOS.indexOf("indows") > -1) {
      // Windows XP, NT and 2000 use cmd, and other Windows names fall back to command.com.
      if ((strOS.indexOf("windows xp") > -1) ||
          (strOS.indexOf("nt") > -1) || 
          (strOS.indexOf("2000") > -1)) 
      {
        String[] cmd = { "cmd", "/c", "set" }; 
        rgstrCommand = cmd;
      }
      else {
          String[] cmd = { "command.com", "/c", "set" }; 
          rgstrCommand = cmd;
      }
    }
    // Unix, Linux, and anything that doesn't specify.
    else {
      String[] cmd = { "/usr/bin/env" };
      rgstrCommand = cmd;
    }

    return rgstrCommand;    
  }

  //-------------------------------------
  static synchronized String getLineSeparator()
  {
    if (sLineSep == null) {
      sLineSep = System.getProperty("line.separator");
    }

    return sLineSep;
  }

  //-------------------------------------
  /**
   * Add the specified file to the list of files to cleanup at the end of the process.
   */
  void addFileToCleanup(File pFile)
  {
    if (mFilesToCleanup == null) {
      mFilesToCleanup = new ArrayList();
    }

    mFilesToCleanup.add(pFile);
  }

  //-------------------------------------
  /**
   * Remove temporary files created by this process.
   */
  void cleanupFiles()
  {
    if (mFilesToCleanup == null) { return; }
    
    // Entries are consumed as they are processed, so a second call does nothing. A failure is
    // reported only if the file still exists afterwards.
    while (mFilesToCleanup.size() > 0) {
      File fileCur = (File) mFilesToCleanup.remove(0);
      if (! fileCur.delete()) {
        if (fileCur.exists()) {
          error("Warning: Failed to delete " + fileCur);
        }
      }
    }
  }  

  //-------------------------------------
  /**
   * Returns true if the array contains the specified target string.
   */
  static boolean arrayContains(String[] pArray, String pTarget)
  {
    if (pArray == null) { return false; }
    
    for (int i=0; i < pArray.length; i++) {
      // Reference equality first lets a null target match a null entry.
      if (pTarget == pArray[i]) { return true; }

      if (null != pTarget && pTarget.equals(pArray[i])) {
        return true;
      }

    }
    return false;
  }

  //-------------------------------------
  static String arrayToString(Object[] pObjects)
  {
    if (pObjects == null) { return "null"; }
    StringBuffer strbuf = new StringBuffer();
    for (int i=0; i < pObjects.length; i++) {
      if (i != 0) { strbuf.append(", "); }

      if (pObjects[i] == null) {
        strbuf.append("null");
      }
      else {
        strbuf.append(pObjects[i].toString());
      }
    }
    return strbuf.toString();
  }

  //-------------------------------------
  public abstract String getManifestFileName();

  //-------------------------------------
  /**
   * Main method will construct the correct type of install manager
   * depending on whether SEAppInstall exists.
   */
  public static void main(String[] pArgs)
  {
    // "-parse" alone builds an AE installer without looking for a WebSphere directory.
    if (pArgs.length == 1 && "-parse".equals(pArgs[0])) {
      // This is the "parse" operator, and doesn't need Dynamo around,
      // so let's not bother figuring out where Dynamo lives or if we're running on
      // an AEs/AE.
      new WebSphereAEInstallApps();
      return;
    }
    
    boolean bIsWebSphereAEs = true;
    
    // The first argument is the WebSphere directory. The presence of SEAppInstall selects AEs,
    // otherwise AE. With one argument or none the default is AEs.
    if (pArgs.length > 1) {
      String strWebSphereDir = pArgs[0];
      File fileSEAppInstall = new File(strWebSphereDir, SEAPPINSTALL_SUBPATH);
      
      if (fileSEAppInstall.exists()) {
        bIsWebSphereAEs = true;
      }
      else {
        bIsWebSphereAEs = false;
      }
    }
    
    // "-identify" only prints the detected edition and installs nothing. Every path that reaches
    // the end exits with status 0.
    if (pArgs.length == 2 && "-identify".equals(pArgs[1])) {
      if (bIsWebSphereAEs) {
        System.out.println("WebSphere AEs");
      }
      else {
        System.out.println("WebSphere AE");
      }
    }
    else if (bIsWebSphereAEs) {
      new WebSphereAEsInstallApps(pArgs);      
    }
    else {
      new WebSphereAEInstallApps(pArgs);      
    }

    System.exit(0);
  }


  //-------------------------------------
  /**
   * Replace the node text with the specified content.
   * @param pPreserveOldAsComments If set then all old values are added as comments.
   */
  
  public void replaceTextContent(Node pNode, String pContent, boolean pPreserveOldAsComments)
  {
    if (pNode.getNodeType() == Node.TEXT_NODE) {
      pNode.setNodeValue(pContent);
    }
    else {
      NodeList nlistChildren = pNode.getChildNodes();
      boolean bReplaced = false;
      
      int len = nlistChildren.getLength();
      int numInserted = 0;
      
      StringBuffer strbufComment = null;
      
      // Only the first non-blank text child gets the new content; other text children are left as
      // they are. When old text is preserved it is joined and appended as a comment. If there was
      // no text child, a new one is appended.
      for (int i=0; i < len; i++) {
        Node nodeCur = nlistChildren.item(i);
        if (nodeCur.getNodeType() == Node.TEXT_NODE) {
          
          String strValue = nodeCur.getNodeValue();
          
          if (strValue == null || strValue.equals("")) { continue; }
          
          String strTrimmed = strValue.trim();
          
          if ("".equals(strTrimmed)) { continue; }

          if (pPreserveOldAsComments) {
            if (strbufComment == null) {
              strbufComment = new StringBuffer(strTrimmed);
            }
            else {
              strbufComment.append(" ");              strbufComment.append(strTrimmed);
            }
          }

          if (!bReplaced) {
            nodeCur.setNodeValue(pContent);
            bReplaced = true;
          }
        }
      }
      
      if (!bReplaced) {
        // We have to create the node;
        Node nodeText = pNode.getOwnerDocument().createTextNode(pContent);
        pNode.appendChild(nodeText);
      }

      if (strbufComment != null) {
        // A comment with all of the original text.
        Comment commentNew = pNode.getOwnerDocument().createComment(strbufComment.toString());
        pNode.appendChild(commentNew);
      }
    }
    
    String strCheck = getTextContent(pNode);
  }

  //---------------------------------------
  /**
   * Returns true if JIT should be disabled prior to invoking the JVM
   */
  boolean shouldDisableJIT()
{
    if (!mUpdateJVMArgs) {
      return false;
    }

    return false;
  }

  //---------------------------------------
  /**
   * Returns the path of the named server directory relative to dynamo root.
   */
  public String getNamedServerRelPath(String pApplicationServer)
{
    return "home" + File.separator + "servers" + File.separator + pApplicationServer;
  }

  //-------------------------------------
  /**
   * Returns the <code>File</code> object for the named server directory in
   * <code>DYNAMO_ROOT/home/servers/SERVERNAME</code>
   * @param pApplicationServer The name of the server.
   * @param pCreate If set, creates the named directory.
   */
  public File getNamedServerDirectory(String pApplicationServer, boolean pCreate)
  {
    // This entire method relies on the presence of "home/servers" in
    // DYNAMO_ROOT.
    String strServersRelPath = "home" + File.separator + "servers";
    String strServersDir = getDynamoRoot() + File.separator + strServersRelPath;

    File fileServersDir = new File(strServersDir);
    if (!fileServersDir.isDirectory()) {
      throw new RuntimeException("Dynamo servers directory " + 
                                 fileServersDir + " does not exist or is not a directory.");
    }
    
    File fileServerDir = new File(fileServersDir, pApplicationServer);
    String strServerRelPath = strServersRelPath + File.separator + pApplicationServer;

    // Directories are created through ServerConfig only when they are missing and creation was
    // requested. The parent servers directory must already exist.
    if (!fileServerDir.isDirectory() && pCreate) {
      log("Creating dynamo server directory " + fileServerDir);

      if (!ServerConfig.createServerDirectories(pApplicationServer)) {
        throw new RuntimeException("Failed to create dynamo server directories in " + fileServerDir);
      }
    }
    
    return fileServerDir;
  }
  
  String getJavaCommand()
  {
      return mWebSphereDir + File.separator + "java" + File.separator
          + "bin" + File.separator + "java";
  }
  
}
