package atg.install;

import atg.core.util.CommandProcessor;
import atg.core.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

//--------------------------------------------------------------------------------------------------

/**
 *  Installs Portals applications or the Quincy Funds demo into WebSphere AEs,
 *  using <code>SEAppInstall</code> to install and uninstall applications. <p>
 */
public class WebSphereAEsInstallApps 
  extends WebSphereInstallApps
{
  //-------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/install/WebSphereAEsInstallApps.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** Path of the SEAppInstall script relative to the WebSphere directory. */
  static final String SEAPPINSTALL_SUBPATH = "bin" + File.separator + "SEAppInstall" + 
  ('/' == File.separatorChar ? ".sh" : ".bat");
  
  //-------------------------------------
  /** String Websphere for AE MANIFEST name. */
  public static final String WS_MANIFEST_FILE = "ws-aes-manifest.xml";

  //-------------------------------------
  /** Location of "server.xml" */
  String mServerConfigPath;
  /** <code>File</code> which represents "serverconfig.xml". */
  File mServerConfigFile;

  //-------------------------------------
  /** Constant for whether or not to use SEAppInstall interactively or not. */
  final static boolean USE_INTERACTIVE_SEAPPINSTALL = false;

  //-------------------------------------
  /** Resource bundle with all of the strings. */
  static ResourceBundle sResourceBundle;

  //-------------------------------------
  /**
   *  returns <code>mServerConfigPath</code>.
   */
  public String
  getServerConfigPath ()
  {
    return mServerConfigPath;

  } // end-method: getServerConfigPath()

  //---------------------------------------------------------------------------
  /**
   *  Constructor which takes filename arguments.
   *
   *  @param pArgs The arguments passed from the command line.
   */
  public WebSphereAEsInstallApps (String[] pArgs)
  {
    super(pArgs);

  } // end-method: constructor(String[])
  
  //-------------------------------------
  /**
   *  Default no-arg constructor. <p>
   */
  public
  WebSphereAEsInstallApps ()
  {
    super();

  } // end-method: constructor()

  //-------------------------------------
 
  //---------------------------------------------------------------------------
  public String getManifestFileName() {
	  return WS_MANIFEST_FILE;
  }
  
  String getNoVerifyArg() {
    return "-noverify";
  }
  
  /**
   *  Print the command line usage of this program to
   *  the standard output.
   */
  public void usage ()
  {
    if (mNoUsage)
      return;

    System.out.println("Usage: java atg.install.WebSphereInstallApps [WEBSPHERE DIRECTORY] [SERVER CONFIG FILE] [OPTION]...");
    System.out.println(" Installs Portals applications or the Quincy Funds demo into WebSphere.");
    printOptions();

  } // end-method: usage()

  //---------------------------------------------------------------------------
  /**
   *  Print the options to the output stream.
   */
  protected void
  printOptions ()
  {
    super.printOptions();
  } // end-method: printOptions()

  //-------------------------------------
 
  //---------------------------------------------------------------------------
  /**
   *  Parse an argument.
   *  Overrides default behavior.
   *
   *  @param pArgs the arguments that were parsed
   *  @param i the index into the args array.  This method will increment
   *    the value of i appropriately if additional arguments are consumed.
   *  @return whether the option was parsed
   */
  protected boolean
  parseOption (String[] pArgs,
               int i)
  {
    if ("-fakeexecs".equals(pArgs[i]))
    {
      mFakeExecs = true;
      return false;
    }
    return super.parseOption(pArgs, i);

  } // end-method: parseOption(String[],int)

  /**
   *  Reads the positional arguments, then each option through the
   *  parseOption chain.
   */
  public void
  parseArgs (String[] pArgs)
  {
    for (int i = parseStaticArgs(pArgs); i < pArgs.length; i++)
      if (parseOption(pArgs, i))
        i++;
  }

  //---------------------------------------------------------------------------
  void
  cleanup ()
  {
    super.cleanup();
  } // end-method: cleanup()

  //---------------------------------------------------------------------------
  /**
   *  Installing a stand-alone web application is not supported here.
   *
   *  @param pWarFile The WAR file.
   *  @return always <code>false</code>.
   */
  boolean
  installWebApplication (File pWarFile)
  {
    return false;
  } // end-method: installWebApplication(File)

  //---------------------------------------------------------------------------
  /**
   *  Install an application (EAR file) to WebSphere.
   *
   *  @param pEarFile The EAR file to install into WebSphere.
   *  @param pDisplayName The display name of the application.
   *  @param pWarURIs The URIs of all the WAR files in the EAR file. 
   */
  boolean
  installApplication (File pEarFile,
                      String pDisplayName,
                      String[] pWarURIs)
  {
    boolean bResult;

    // first back up if necessary
    if (mBackup)
    {
      // get the target application directory
      File targetDir = new File(mTargetDir, pEarFile.getName());
      // The backup target is named after the EAR file, so it only exists if the same archive was
      // installed here before.
      if (targetDir.exists())
      {
        // if it already exists, back it up
        backupTo(targetDir, new File(getBackupFilename(targetDir)));
      }
    }

    // setup the arguments for the install process
    log("Installing application from " + pEarFile);

    ArrayList alistArgs = new ArrayList();
    File fileSEAppInstall = new File(mWebSphereDir, SEAPPINSTALL_SUBPATH);
    alistArgs.add(fileSEAppInstall.getAbsolutePath());
    alistArgs.add("-configFile");
    alistArgs.add(mServerConfigFile.getAbsolutePath());
    alistArgs.add("-install");
    alistArgs.add(pEarFile.getAbsolutePath());
    // JSP precompilation is turned off to match the answers the prompt thread would give.
    alistArgs.add("-precompileJsp");
    alistArgs.add("false");
    alistArgs.add("-interactive");
    // The flag is passed as the text "false", so SEAppInstall asks nothing and the
    // prompt-answering thread is not used.
    alistArgs.add("" + USE_INTERACTIVE_SEAPPINSTALL);

    if (mFakeExecs)
    {
      System.out.println("Should exec " + alistArgs);
      bResult = true;
    }
    else
    {
      // execute the command
      String[] rgstrArgs = new String[alistArgs.size()];
      alistArgs.toArray(rgstrArgs);
      
      // SEAppInstall runs non-interactively, so no writer thread is needed
      SEAppInstallerOuputWriterThread outputWriterThread = null;

      CommandProcessor cmdProc = new CommandProcessor(rgstrArgs);
      int iResult = 0;

      execCommandProcAndReportErrors(cmdProc, outputWriterThread);
      debug(cmdProc.getOutput());
      
      // Failures surface as RuntimeExceptions from the call above, so reaching this line means the
      // install succeeded.
      bResult = true;      
    }

    // The manifest entry is what uninstallApplications later reads to find what to remove.
    if (bResult)
      logInstallAppToManifest(pEarFile.getAbsolutePath(), pDisplayName);

    return bResult;

  } // end-method: installApplication(File,String,String[])

  //---------------------------------------------------------------------------
  /**
   *  Uninstall applications from WebSphere.
   *
   *  @return whether the uninstall was successful or not.
   */
  protected boolean
  uninstallApplications ()
  {
    boolean success = true;

    log("Started removing applications at " + new Date(System.currentTimeMillis()));

    // the manifest document
    Document doc = mManifestDOM;

    // get elements
    NodeList apps = doc.getElementsByTagName("install-ear");

    ArrayList alist = null;

    // remove all of the applications

    for (int i = 0; i < apps.getLength(); i++) {

      Element elemApp = (Element) apps.item(i);

      String name = elemApp.getAttribute("name");
      String displayName = elemApp.getAttribute("displayName");
      boolean removed = false;

      // exec the command
      removed = uninstallApp(name, displayName);

      // remove the application from the manifest file
      if (removed) {
        elemApp.getParentNode().removeChild(elemApp);
        // The element was just detached from the document, and the list from getElementsByTagName
        // is live, so the next entry has shifted down into index i; stepping back keeps it from
        // being skipped.
        i--;
      } else {
        error("Could not remove application at " + name);
        success = false;
      }
    }

    return success;

  } // end-method: uninstallApplications()

  //---------------------------------------------------------------------------
  /**
   *  Uninstall the classpaths and additional command line args.
   *
   *  @return whether the classpaths and additional command
   *    line args were successfully uninstalled.
   */
  boolean
  uninstallClasspathsAndAdditionalArgs ()
  {
    Document doc = parseAppServerXMLServerConfig();

    // remove all of our info and add default back
    boolean bUpdated = uninstallClasspathsAndAdditionalArgs(doc, true, true);

    // During an uninstall this removes the InitSSL service; the flag is true only while
    // installing.
    if (updateDOMCustomSSLService(doc, !mUninstall))
      bUpdated = true;

    // write the file if changed
    if (bUpdated)
      bUpdated = updateAppServerXMLServerConfig(doc);

    return bUpdated;

  } // end-method: uninstallClasspathsAndAdditionalArgs()

  //---------------------------------------------------------
  /**
   * Method which takes an XML document which represents the
   * updated "server.xml" file, and writes it to disk.
   *
   * @param pDocument XML document which represents the updated "server.xml" file
   * @return <code>boolean</code> representing the operation was successful
   */
  boolean updateAppServerXMLServerConfig(Document pDocument) {
    // now we write the document
    return writeDOMToFile (pDocument, mServerConfigFile, null, true);
  }

  //---------------------------------------------------
  /**
   * Method to return the XML <code>Document</code> which represents the
   * "server.xml" (a.k.a. "serverconfig.xml") for an
   * installation of WebSphere Application Server.
   *
   * @return XML <code>Document</code> which represents the
   * "serverconfig.xml" for an installation of WebSphere
   * Application Server.
   */
Document parseAppServerXMLServerConfig() {
  // first create the parser and begin to parse.
  return parseXMLFile(mServerConfigFile);
}

//---------------------------------------------------
/**
 * Method to return an XML <code>Document</code> based on the
 * <code>java.io.File</code> provided.
 * Returns <code>null</code> if the parsing fails for some reason.
 *
 * @param pFile <code>File</code> of which
 * the method creates an XML <code>Document</code>.
 * @return an XML <code>Document</code> based on the specified XML <code>File</code>.
 */
Document parseXMLFile(File pFile) {
  Document doc = null;
  try {
    // first create the parser and begin to parse.
    DocumentBuilder builder = getDocumentBuilder();
    // Every failure is logged and null is returned; callers that go on to use the document fail on
    // null.
    doc = builder.parse(pFile);
  } catch (IOException e) {
    error("" + pFile + ": " + e);
  } catch (SAXException e) {
    error("" + pFile + ": " + e);
  } catch (Exception e) {
    error("" + pFile + ": " + e);
  }

  return doc;

}

  //---------------------------------------------------------------------------
  /**
   *  Uninstall an application based on the installation directory.
   *
   *  @param pAppName the name of the "--ear" archive provided when installed.
   *  @param pDisplayName the "displayName" value provided when the
   *    application was installed.
   */
  boolean
  uninstallApp (String pAppName,
                String pDisplayName)
  {
    boolean bSuccess;

    log("Uninstalling application " + pAppName);

    ArrayList alistArgs = new ArrayList();
    File fileSEAppInstall = new File(mWebSphereDir, SEAPPINSTALL_SUBPATH);
    alistArgs.add(fileSEAppInstall.getAbsolutePath());
    alistArgs.add("-configFile");
    alistArgs.add(mServerConfigFile.getAbsolutePath());
    alistArgs.add("-uninstall");
    // SEAppInstall uninstalls by display name, not by the EAR name used as the manifest key.
    alistArgs.add(pDisplayName);
    alistArgs.add("-delete");
    alistArgs.add("true");

    if (mFakeExecs)
    {
      System.out.println("Should exec " + alistArgs);
      bSuccess = true;
    }
    else
    {
      // execute the command
      String[] rgstrArgs = new String[alistArgs.size()];
      alistArgs.toArray(rgstrArgs);

      CommandProcessor cmdProc = new CommandProcessor(rgstrArgs);

      int iResult = 0;

      execCommandProcAndReportErrors(cmdProc);

      debug(cmdProc.getOutput());

      // As with installs, reaching this point means no exception was thrown, so it counts as
      // success.
      bSuccess = true;
    }

    return bSuccess;

  } // end-method: uninstallApp(String,String)

  //---------------------------------------------------------------------------
  /**
   *  Install the EAR or WAR files into WebSphere.
   */
  public void
  doInstalls ()
  {
    super.doInstalls();
  } // end-method: doInstalls()

  //---------------------------------------------------------------------------
  /**
   *  Called between the installation of the application
   *  and the starting of the application; nothing to do here.
   */
  void
  postflight ()
  {
    // nothing to do
  } // end-method: postflight()

  //---------------------------------------------------------------------------
  /**
   *  Here we will prepare the applications if necessary.
   *
   *  @param pAppList a list of EAR files to install,
   *    or null for "all".
   */
  public void
  installApplications (File[] pAppList)
  {
    super.installApplications(pAppList);
  } // end-method: installApplications(File[])

  //---------------------------------------------------------------------------
  /**
   *  Verify that the WebSphere directory is valid.
   */
  boolean
  verifyWebSphereDirectory (File pWebSphereDir)
  {
    // The field set by the caller is checked, not the parameter; parseStaticArgs assigns it just
    // before this call.
    if (! mWebSphereDir.isDirectory())
    {
      error("Could not find WebSphere directory: " + mWebSphereDir);
      return false;
    }

    // check SEAppInstall file
    File fileSubDir = new File(mWebSphereDir, SEAPPINSTALL_SUBPATH);
    // SEAppInstall being present is what marks the install as AEs.
    if (! fileSubDir.exists())
    {
      error("Could not find WebSphere AEs utility '" + fileSubDir + "'. Only WebSphere AEs is supported.");
      return false;
    }

    // everything looks ok
    return true;

  } // end-method: verifyWebSphereDirectory(File)

  //-------------------------------------
  /**
   * Override default behavior.
   *
   * @param pArgs all of the command line arguments
   * @return the number of arguments consumed
   */
  protected int
  parseStaticArgs (String[] pArgs)
  {
    // we always want to execute the process
    mUpdateJVMArgs = true;
    // loop over and process command line args.
    if (pArgs != null) {
      // This first pass handles only the flags that must act before the positional arguments are
      // checked.
      for (int i = 0; i < pArgs.length; i++) {
        if ("-nousage".equals(pArgs[i])) {
          mNoUsage = true;
        } else if ("-externaloptions".equals(pArgs[i])) {
          mPrintExternalOptions = true;
          printOptions();
          // Printing external options ends the program straight away, before the argument count is
          // checked.
          System.exit(0);
        }
      }
    }

    // check to make sure we have the number of arguments
    if ((pArgs == null) ||
        (pArgs.length < 2)) {
      usage();
      System.exit(3);
    }

    if (mDebug)
    {
      debug("Setting mWebSphereDir to " + pArgs[0]);

    }
    // set the base directory
    mWebSphereDir = new File(pArgs[0]);
    // check directory
    if (! verifyWebSphereDirectory(mWebSphereDir)) {
      usage();
      System.exit(3);
    }

    // the target directory is the WebSphere installedApps
    mTargetDir = new File(mWebSphereDir, "installedApps");
    // if the target directory doesn't exist, show error and exit
    if (! mTargetDir.exists()) {
      usage();
      error("");
      error("Could not find WebSphere installedApps directory: " + mTargetDir);
      System.exit(3);
    }
    
    
    // setup the "server.xml"
    if (pArgs[1].startsWith("-"))
    {
      usage();
      error("");
      error("Server configuration file must be specified.");
      System.exit(3);
    }
    
    mServerConfigPath = pArgs[1];
    mServerConfigFile = new File(mServerConfigPath);

    if (! mServerConfigFile.exists())
    {
      usage();
      error("");
      error("Server configuration file '" + mServerConfigFile.getAbsolutePath() + "does not exist.");
      System.exit(3);
    }

    try
    {
      // The canonical form keeps manifest matching stable; if it cannot be made, the path as given
      // is kept.
      mServerConfigFile = new File(mServerConfigFile.getCanonicalPath());
    }
    catch (IOException ioe)
    {
      ; // really doesn't matter
    }
    
    // Reports that the two positional arguments, the WebSphere directory and the config file, were
    // consumed.
    return (2);

  } // end-method: parseStaticArgs(String[])

  //---------------------------------------------------------------------------
  /**
   *  Perform any preflight checks.
   */
  void
  preflightCheck ()
  {
    // nothing to do
  } // end-method: preflightCheck()

  //---------------------------------------------------------------------------
  /**
   *  Records an installed application in the manifest.
   *
   *  @return <code>false</code> if the application is already recorded.
   */
  boolean
  logInstallAppToManifest (String pAppPath,
                           String pDisplayName)
  {
    if (mManifestDOM == null)
    {
      error("Could not log installation of application " + pAppPath);
      error("It appears that the output manifest file was not initialized.");
      // A missing manifest DOM ends the whole process instead of returning false.
      System.exit(1);
    }
    else
    {
      File file = new File(pAppPath);
      String strAppName = getAppNameFromEarFile(file);
  
      Element root = mManifestDOM.getDocumentElement();
      Element child;
      NodeList nlistChildren = root.getChildNodes();
      Node nodeChild;
  
      for (int i = 0; i < nlistChildren.getLength(); i++) {
        nodeChild = nlistChildren.item(i);
        if ("install-ear".equals(nodeChild.getNodeName())) {
          // Entries are keyed by application name; a repeat install keeps the first entry and its
          // display name.
          if (strAppName.equals(((Element)nodeChild).getAttribute("name"))) {
            return false;
          }
        }
      }
  
      // if we haven't returned, then we have a new application to install
      child = mManifestDOM.createElement("install-ear");
      child.setAttribute("name", strAppName);
      child.setAttribute("displayName", pDisplayName);
      child.setAttribute("date", new Date(System.currentTimeMillis()).
                         toString());
      root.appendChild(child);
    }

    return true;

  } // end-method: logInstallAppToManifest(String,String)

  //---------------------------------------------------------------------------
  /**
   *  Attempts to find an "application-server" element in the
   *  manifest with a <code>configFile</code> attribute which 
   *  matches the path of the server config file. If one is found, the 
   *  method returns that element.
   * 
   *  If one can not be found, this method creates one as a child 
   *  of the document root element. <code>configFile</code> attribute
   *  is set to the server config file path. <p>
   */
  Element
  getApplicationServerElement()
  {
    Element result = null;
   
    debug("mServerConfigFile = " + mServerConfigFile);
    
    Element root = mManifestDOM.getDocumentElement();
    NodeList nlist = root.getChildNodes();
    Node nodeCur;
    String strPath = mServerConfigFile.getAbsolutePath();
    
    // search for matching element by config file
    for (int i = 0; i < nlist.getLength(); i++) 
    {
      nodeCur = nlist.item(i);
      if ("application-server".equals(nodeCur.getNodeName())) 
      {
        // nodeCur is of expected type
        if (strPath.equals(((Element) nodeCur).getAttribute("configFile")))
        {
          return (Element) nodeCur;
        }
      }
    }
   
    // match not found, create new one
    Element elemAppServer = mManifestDOM.createElement("application-server");
    elemAppServer.setAttribute("configFile", strPath);
    root.appendChild(elemAppServer);
    result = elemAppServer;
   
    return (result);
   
  } // end-method: getApplicationServerElement()
  
  //-------------------------------------
  /**
   *  Returns all of the non-subelement
   *  <code>Text</code> information that exists
   *  underneath <code>pNode</code>. 
   *
   *  @param pNode the <code>Node</code> for which to return the Text
   *    children.
   */
  protected String
  getTextContent (Node pNode)
  {
    String strResult = null;

    // do different things for different types of nodes
    if (pNode.getNodeType() == Node.TEXT_NODE)
    {
      // this text node is only child, return it
      String strValue = pNode.getNodeValue();
      String strTrimmed = null;
      // A node with only whitespace gives null rather than an empty string.
      if (strValue != null)
        strTrimmed = strValue.trim();
      if ((strTrimmed != null) &&
          (! strTrimmed.equals("")))
      {
        // this is the whole result
        strResult = strTrimmed;
      }
    }
    else // node is not text
    {
      // number of children that have been inserted, separated
      // by spaces
      int numInserted = 0;

      NodeList nlistChildren = pNode.getChildNodes();
      int len = nlistChildren.getLength();
      StringBuffer strbufResult = null;
      Node nodeCur;

      // add all of the non-empty children
      for (int i = 0; i < len; i++)
      {
        nodeCur = nlistChildren.item(i);
        // Only direct text children count; text inside nested elements is ignored. The trimmed
        // pieces are joined with single spaces.
        if (nodeCur.getNodeType() == Node.TEXT_NODE)
        {
          String strValue = nodeCur.getNodeValue();
          if ((strValue == null) || strValue.equals(""))
            ; // do nothing
          else
          {
            String strTrimmed = strValue.trim();
            // add to result stringbuffer if not all whitespace
            if (! "".equals(strTrimmed))
            {
              if (strbufResult == null)
              {
                strbufResult = new StringBuffer(strTrimmed);
              }
              else
              {
                strbufResult.append(" ");
                strbufResult.append(strTrimmed);
              }
            }
          }

        } // if-else: nodeCur is a text node

      } // end-for: for each child

      // convert buffer to a string if it existed
      if (strbufResult != null)
        strResult = strbufResult.toString();

    } // end-if-else: pNode is a text node

    return strResult;

  } // end-method: getTextContent(Node)

  //-------------------------------------
  /**
   *  Static accessor method which lazy-loads
   *  the resource bundle of strings.
   *
   *  @return the resource bundle with all of the strings
   */
  static synchronized ResourceBundle
  getResourceBundle ()
  {
    // Loaded once on first use; the method is synchronized so concurrent callers share one bundle.
    if (sResourceBundle == null) {
      sResourceBundle =
        ResourceBundle.getBundle
        ("atg.install.WebSphereInstallApps");
    }
    return sResourceBundle;
  }

  //--------------------------------------------------------------------------
  /**
   * Run a AE version of install
   *
   * @param pClasspathsToAdd classpaths to add
   * @param pAdditionalCommandLineArgs additional command line args to add
   * @return <code>boolean</code> representing success
   */
  boolean updateXMLConfig (String[] pClasspathsToAdd, String[] pAdditionalCommandLineArgs,
                           Properties pSystemProperties,
                           int pMaxHeapSize, int pPingInitialTimeout)
  {
    // for WebSphere we use the server.xml file for placing the
    // classpaths, additional args, etc.
    Document doc = parseAppServerXMLServerConfig();
    boolean bUpdated = false;

    if (mUpdateClassPath &&
        updateClasspaths(doc, pClasspathsToAdd, true))
        bUpdated = true;
    debug("after updateClasspaths, bUpdated = " + bUpdated);

    if (updateAdditionalCommandLineArgs(doc, pAdditionalCommandLineArgs,
                                        true))
      bUpdated = true;
    if (mDebug)
      debug("After updateAdditionalCommandLineArgs, bUpdated = " + bUpdated);

    // we add system properties
    if (updateSystemProperties(doc, pSystemProperties, null, true))
      bUpdated = true;

    if (mDebug)
      debug("After updateSystemProperties, bUpdated = " + bUpdated);

    if (updateMaxHeapSize(doc, pMaxHeapSize, true))
      bUpdated = true;
    if (mDebug)
      debug("After updateMaxHeapSize, bUpdated = " + bUpdated);

    if (updateDOMCustomSSLService(doc, !mUninstall))
      bUpdated = true;
    
    if (mDebug)
      debug("After updateDOMCustomSSLService, bUpdated = " + bUpdated);
    
    // now if we updated it, then we write the document
    if (bUpdated)
    {
      updateAppServerXMLServerConfig(doc);

      writeDOMToFile(mManifestDOM, mManifest);
    }

    return bUpdated;

  } // end-method: updateXMLConfig(String[],String[])

  //---------------------------------------------------------------------------
  /**
   *  This process is not asynchronous, so an additional call to
   *  <code>getOutputAfterDoneMessage</code> is not necessary.
   *
   *  @param pCmdProc The <code>CommandProcessor</code> to execute.
   */
  protected void
  execCommandProcAndReportErrors (CommandProcessor pCmdProc)
  {
    // With stderr captured on its own, any text the command writes to it counts as a failure
    // below, whatever the exit code.
    pCmdProc.setCaptureErrorSeparately(true);
    int iResult = 0;
    try
    {
      iResult = pCmdProc.exec();
    }
    catch (IOException e)
    {
      error("Error processing command: " + pCmdProc.getArgs());
      error("Command returned : " + iResult);
      error("Command output : " + pCmdProc.getOutput());
      error(e);
      // IO failures are rethrown unchecked, so the caller's result handling is bypassed and the
      // run stops.
      throw new RuntimeException(pCmdProc.getArgs() + ": " + e.toString());
    }
      
    String strError = pCmdProc.getError();
    // A command that writes anything to stderr, or exits with a non-zero code, is treated as
    // failed and aborts the run with a RuntimeException.
    if ((strError.length() != 0) || (iResult != 0))
    {
      error("Error processing command: " + pCmdProc.getArgs());
      error("Command returned : " + iResult);
      error("Command error: " + pCmdProc.getError());
      error("Command output : " + pCmdProc.getOutput());
      throw new RuntimeException("Error processing command: " + 
                                 pCmdProc.getArgs());
    }

    debug(pCmdProc.getOutput());

  } // end-method: execCommandProcAndReportErrors(CommandProcessor)
  
  //-----------------------------------------
  /** <code>CommandProcessor.OutputWriterThread</code> subclass
   *  which responds to the output of the exec call. <p>
   */
  public class SEAppInstallerOuputWriterThread 
    extends CommandProcessor.OutputWriterThread
  {
    //-------------------------------------
    /** <code>CommandProcessor</code> to get output from. */
    CommandProcessor mCmdProc;

    //-------------------------------------
    /** Constructor taking thread name. */
    SEAppInstallerOuputWriterThread (String pName)
    {
      super(pName);

    } // end-constructor

    //-------------------------------------
    /** 
     *  Set the <code>CommandProcessor</code>.
     *
     *  @param pCommandProcessor a <code>CommandProcessor</code> from
     *  which the thread will get output and respond to yes/no prompts.
     */
    void
    setCommandProcessor (CommandProcessor pCommandProcessor)
    {
      mCmdProc = pCommandProcessor;

    } // end-method: setCommandProcessor(CommandProcessor)

    //-------------------------------------
    /**
     * Execute and handle the command execution.
     */
    protected void
    writeToStream (OutputStream pOutputStream)
      throws IOException
    {
      boolean bDone = false;
      long currentTime = System.currentTimeMillis();

      int lenOutputOld = 0;
      PrintWriter pwriter = new PrintWriter(new OutputStreamWriter(pOutputStream));
      
      while (! bDone)
      {
        String strOutput = mCmdProc.getOutput();

        // if there has been a change in the output
        if (lenOutputOld != strOutput.length())
        {
          lenOutputOld = strOutput.length();

          // index of the last newline
          int idxLastNewline;
          String strLastLine;
          String strResponse = null;

          // get the last line of text that was written with a newline
          idxLastNewline = strOutput.lastIndexOf(getLineSeparator());
          strLastLine = strOutput.substring(idxLastNewline + 1);
          
          // Prompts are matched on the end of the last line of output, including the trailing
          // space, because an open prompt has no newline after it yet.
          if (strLastLine.endsWith("remove and re-install the application ([y]es/[N]o)? "))
          {
            strResponse = "Y";
          }
          else if (strLastLine.endsWith("precompile all JSPs in this application ([Y]es/[n]o)? "))
          {
            strResponse = "N";
          }
          else if (strLastLine.endsWith("precompile individual Web Applications ([Y]es/[n]o)? "))
          {
            strResponse = "N";
          }
          else if (strLastLine.endsWith(" []: "))
          {
            strResponse = "default_host";
          }
          else if (-1 != strOutput.lastIndexOf("Installation Completed Successfully"))
          {
            // we're done
            return;
          }

          // if there was a response, write it out
          if (strResponse != null)
          {
            if (InstallPortals.mDebug)
            {
              InstallPortals.debug("--------------------------------");
              InstallPortals.debug("Responding to " + strLastLine);
              InstallPortals.debug("With " + strResponse);
            }
            
            pwriter.println(strResponse);
            pwriter.flush();
          }
        } // end-if: output length indicates there's been new text
        else // there hasn't been any change, check to see if exited
        {
          try
          {
            /* An exception is thrown if, and only if, a process has not exited. */
            int iExitValue = mProcess.exitValue();
            throw new IOException("SEAppInstallerOuputWriterThread exited: ");
          }
          catch (IllegalThreadStateException e)
          {
            try
            {
              // Polls every half second while the output stays the same length.
              Thread.sleep(500);
            }
            catch (InterruptedException ie)
            {
              ; // this exception can be safely ignored
            }
          }
        }

      } // end-while-not-done
    } // end-method: writeToStream(OutputStream)

  } // end-class: SEAppInstallerOuputWriterThread
  
  /**
   * If <code>shouldDisableJIT()</code> is true, set the disableJIT
   * attribute to <code>true</code> when installing and to
   * <code>false</code> when uninstalling.
   *
   * @param pJvmSettingsElem represents the jvmSettings element
   * @return boolean representing whether <code>pJvmSettingsElem</code>
   * was changed
   */
  boolean disableJITIfNeeded(Element pJvmSettingsElem) {
    // Guards the attribute write below so it can only touch a jvmSettings element; any other
    // element is rejected with a RuntimeException.
    if (!"jvmSettings".equals(pJvmSettingsElem.getNodeName())) {
      throw new RuntimeException("Not jvmSettings element");
    }

    String strProperty = System.getProperty("os.name");
    if (shouldDisableJIT()) {

      // set true if we're installing, false if uninstalling
      String strTarget = mUninstall ? "false" : "true";

      // Writes the attribute only when it differs, so the return value tells callers whether the
      // document actually changed.
      if (!strTarget.equals(pJvmSettingsElem.getAttribute("disableJIT"))) {
        pJvmSettingsElem.setAttribute("disableJIT", strTarget);
        return true;
      }

    }

    return false;
  }

  /**
   * Returns <code>String</code> array which represents the
   * <code>classpath</code> values inherent to the provided
   * XML Document which represents the application server.
   * @param pDocument the <code>Document</code> which represents
   * "server.xml".
   * @return a <code>String</code> array which represents the
   * <code>classpath</code> values existing in the provided
   * Document.
   */
  String[] getClasspathsFromXMLConfig(Document pDocument) {
    // we use the jvmSettings tag in this case

    Element elemJvmSettings = getFirstInstance(pDocument, "jvmSettings", true);

    // This runs before the null check below, so a document with no jvmSettings element fails
    // inside disableJITIfNeeded rather than with the "Could not find" message.
    disableJITIfNeeded(elemJvmSettings);

    if (elemJvmSettings == null) {
      throw new RuntimeException ("Could not find jvmSettings instance.");
    }

    String strClasspath = elemJvmSettings.getAttribute("classpath");
    // An empty classpath yields an empty array, not an array holding one empty string.
    if ((strClasspath == null) ||
        (strClasspath.equals("")))
      return new String[0];
    String[] rgstrClasspaths = StringUtils.splitStringAtCharacter(
                  strClasspath, File.pathSeparatorChar);
    return rgstrClasspaths;
  } // end-method: getClasspathsFromXMLConfig(Document)

  //---------------------------------------
  /**
   * This method updates the incoming <code>Document</code>,
   * such that its <code>classpath</code> values will match
   * the contents of <code>pStringList</code>. 
   *
   * @param pDoc <code>Document</code> to be modified  
   * @param pStringList value used to make changes
   * <code>classpath</code> values.
   */
  void updateDOMClasspaths(Document pDoc, ArrayList pStringList) {
    // we use the jvmSettings tag in this case
    Element elemJvmSettings = getFirstInstance(pDoc, "jvmSettings", true);

    disableJITIfNeeded(elemJvmSettings);

    if (elemJvmSettings == null) 
      throw new RuntimeException ("Could not find jvmSettings instance.");

    StringBuffer strbuf = new StringBuffer();
    int len = pStringList.size();
    int i;

    // Entries are joined with the platform path separator, so ["a.jar", "b.jar"] becomes
    // "a.jar:b.jar" on Unix and "a.jar;b.jar" on Windows; an empty list clears the attribute.
    for (i = 0; i < len; i++)
    {
      if (i != 0)
        strbuf.append(File.pathSeparator);
      strbuf.append (pStringList.get(i));
    }
    elemJvmSettings.setAttribute("classpath", strbuf.toString());
  } // end-method: updateDOMClasspaths(Document, ArrayList)

  //---------------------------------------
  /**
   * Returns <code>int</code> which represents the
   * "maximumHeapSize" value inherent to the provided
   * XML Document which represents the application server.
   * @param pDocument the <code>Document</code> which represents
   * "server.xml".
   * @return an <code>int</code> value of the system-set maximum
   * heap size value of the application server.
   */
  int getMaxHeapSizeFromXMLServerConfig(Document pDocument) {
     // we use the jvmSettings tag in this case

    Element elemJvmSettings = getFirstInstance(pDocument, "jvmSettings", true);

    disableJITIfNeeded(elemJvmSettings);

    if (elemJvmSettings == null) {
      throw new RuntimeException ("Could not find jvmSettings instance.");
    }

    String strMaxHeapSize = elemJvmSettings.getAttribute("maximumHeapSize");
    if ((strMaxHeapSize == null) ||
        (strMaxHeapSize.equals("")))
      return -1;

    // A non-numeric attribute value throws NumberFormatException out of this method.
    return Integer.parseInt(strMaxHeapSize);
  } // end-method: getMaxHeapSizeFromXMLServerConfig(Document)

  //-----------------------------------------
  /**
   * This method updates the incoming <code>Document</code>,
   * such that its "maximumHeapSize" values will match
   * the contents of <code>pMaxHeapSize</code>. 
   *
   * @param pDoc <code>Document</code> to be modified  
   * @param pMaxHeapSize used to make changes
   * to the "maximumHeapSize" values.
   */
  void updateDOMMaxHeapSize(Document pDoc, int pMaxHeapSize) {
    // we use the jvmSettings tag in this case
    Element elemJvmSettings = getFirstInstance(pDoc, "jvmSettings", true);

    disableJITIfNeeded(elemJvmSettings);

    if (elemJvmSettings == null) 
      throw new RuntimeException ("Could not find jvmSettings instance.");

    elemJvmSettings.setAttribute("maximumHeapSize", Integer.toString(pMaxHeapSize));
  } // end-method: updateDOMMaxHeapSize(Document, int)  
 //---------------------------------------------------------
  /**
   * Returns <code>String</code> which represents the
   * "commandLineArguments" values inherent to the provided
   * XML Document which represents the application server.
   *
   * @param pDocument the <code>Document</code> which represents
   * "server.xml".
   * @return a <code>String</code> which represents the
   * additional-command-line-arguments values existing in the provided
   * Document.
   */
  String getAdditionalCommandLineArgsFromXMLConfig(Document pDocument) {
    // we use the processDefinition tag in this case
    Element elemProcDef = getFirstInstance(pDocument, "processDefinition",
                                           true);

    if (elemProcDef == null) {
      throw new RuntimeException ("Could not find jvmSettings instance.");
    }

    // Only a Java process definition carries the commandLineArguments attribute this method reads.
    if (!"server:JavaProcessDef".equals(elemProcDef.getAttribute("xmi:type")))
      throw new RuntimeException ("Found unexpected processDefinition, " +
                                  "expected xmi:type of 'server:JavaProcessDef'");

    String strArgs = elemProcDef.getAttribute("commandLineArguments");

    debug("Read command line args '" + strArgs + "' from " + mServerConfigFile);
    return strArgs;
  } // end-method: getAdditionalCommandLineArgsFromXMLConfig(Document)

  //-------------------------------------
  /**
   * This method updates the incoming <code>Document</code>,
   * such that its "commandLineArguments" values will match
   * the contents of <code>pArguments</code>.
   *
   * @param pDocument <code>Document</code> to be modified
   * @param pArguments used to make changes
   * to the "commandLineArguments" values.
   */
  void updateDOMAdditionalCommandLineArgs(Document pDocument, String pArguments) {
    // we use the processDefinition tag in this case
    Element elemProcDef = getFirstInstance(pDocument, "processDefinition",
                                           true);

    if (elemProcDef == null) {
      throw new RuntimeException ("Could not find jvmSettings instance.");
    }

    // The same xmi:type check as the reader, so nothing is written into a processDefinition of
    // another kind.
    if (!"server:JavaProcessDef".equals(elemProcDef.getAttribute("xmi:type")))
      throw new RuntimeException ("Found unexpected processDefinition, " +
                                  "expected xmi:type of 'server:JavaProcessDef'");

    elemProcDef.setAttribute("commandLineArguments", pArguments);
  } // end-method: updateDOMAdditionalCommandLineArgs(Document, String)

  //-----------------------------------------
  /**
   * Returns <code>Properties</code> which represents the
   * "systemProperties" values inherent to the provided
   * XML Document which represents the application server.
   *
   * @param pDocument the <code>Document</code> which represents
   * "server.xml".
   * @return a <code>Properties</code> object which represents the
   * system-properties values existing in the provided
   * Document.
   */
  Properties getSystemPropertiesFromXMLConfig(Document pDocument) {

    NodeList nlistSystemProperties =
      pDocument.getElementsByTagName("systemProperties");

    Properties props = new Properties();
    int lenChildren, j;
    String strName;
    Node nodeProperty;
    Element elemProperty;

    lenChildren = nlistSystemProperties.getLength();
    for (j = 0; j < lenChildren; j++) {
      nodeProperty = nlistSystemProperties.item(j);
      // getElementsByTagName already filters by name, so this test always holds for nodes from
      // that list.
      if ("systemProperties".equals(nodeProperty.getNodeName())) {
        elemProperty = (Element) nodeProperty;
        strName = elemProperty.getAttribute("name");
        String strValue = elemProperty.getAttribute("value");
        // as a special case, our special "marker property" indicates
        // empty properties exist
        if (!strName.equals("atg.no.props"))
          props.setProperty(strName, strValue);
      }
    }

    debug("Read system properties '" + props + "' from " + mServerConfigFile);

    return props;
  } // end-method: getSystemPropertiesFromXMLConfig(Document)

  //------------------------------------------------
  /**
   * Adds (when installing) or removes (when uninstalling) the
   * InitSSL "customServices" element.
   *
   * @param pDocument <code>Document</code> to be modified
   * @param bInstall whether to add rather than remove the element
   * @return whether the document was changed
   */
  boolean updateDOMCustomSSLService(Document pDocument, boolean bInstall) {
    boolean bUpdated = false;
    NodeList nlistCustomService = pDocument.getElementsByTagName("customServices");
    Element elemCur, elemFound = null;
    int i;

    for (i = 0; i < nlistCustomService.getLength(); i++) {
      elemCur = (Element) nlistCustomService.item(i);

      // Only the first customServices element with this class name is used; any later duplicates
      // are left alone.
      if ("com.llr.misc.InitSSL".equals(elemCur.getAttribute("classname"))) {
        elemFound = elemCur;
        break;
      }
    }

    if (bInstall) {
      // Adding is skipped when the element already exists, so repeated installs never create a
      // second InitSSL service.
      if (elemFound == null) {
        // we create a new custom-service element, then insert it
        // after the Java-Process-Def child

        Element elemProcDef = getFirstInstance(pDocument, "processDefinition", true);

        Element elemCustomServices = pDocument.createElement("customServices");
        elemCustomServices.setAttribute("classname", "com.llr.misc.InitSSL");
        File fileInitSslJar = new File(getDynamoRoot(), INIT_SSL_JAR_SUBPATH);
        elemCustomServices.setAttribute("classpath", fileInitSslJar.getAbsolutePath());
        elemCustomServices.setAttribute("description", "Pre-loads SSL library to prevent deadlock");
        elemCustomServices.setAttribute("displayName", "InitSSL");
        elemCustomServices.setAttribute("enable", "true");
        elemCustomServices.setAttribute("xmi:id", "CustomService_100");

        Element elemExternalConfigURL =
          pDocument.createElement("externalConfigURL");
        elemExternalConfigURL.setAttribute("xsi:nil", "true");
        elemCustomServices.appendChild(elemExternalConfigURL);
        
        // now insert elemCustomServices after elemProcDef
        Node nodeNext = elemProcDef.getNextSibling();
        if (nodeNext == null) {
          elemProcDef.getParentNode().appendChild(elemCustomServices);
        } else {
          elemProcDef.getParentNode().insertBefore(elemCustomServices, nodeNext);
        }

        bUpdated = true;
      }
    } else if (elemFound != null) {
      elemFound.getParentNode().removeChild(elemFound);
      bUpdated = true;
    }

    
    
    return bUpdated;
  }

  //-----------------------------------------
  /**
   * This method updates the incoming <code>Document</code>,
   * such that its "systemProperties" values will match
   * the contents of <code>pProps</code>.
   *
   * @param pDoc <code>Document</code> to be modified
   * @param pProps used to make changes
   * to the "systemProperties" values.
   */
  void updateDOMSystemProperties(Document pDoc, Properties pProps) {
    debug("Updating system properties to = " + pProps);

    // so first remove all "systemProperties" nodes
    Element elemJvmSettings = getFirstInstance(pDoc, "jvmSettings", true);

    disableJITIfNeeded(elemJvmSettings);

    Node nodePrev, nodeCur;

    // Walks backwards from the last child, so removing the current node never disturbs the sibling
    // that is visited next.
    for (nodeCur = elemJvmSettings.getLastChild(); null != nodeCur; nodeCur = nodePrev)
    {
      // we need the previous child before it's possibly removed
      nodePrev = nodeCur.getPreviousSibling();

      if ("systemProperties".equals(nodeCur.getNodeName())) {
        debug("Removing existing node " + nodeCur);
        elemJvmSettings.removeChild(nodeCur);
      }
    }

    // now hang a "systemProperties" node under jvmSettings
    // for each property name and value
    Enumeration enumKeys = pProps.keys();
    int count = 0;
    while (enumKeys.hasMoreElements()) {
      String strKey = (String) enumKeys.nextElement();
      String strValue = (String) pProps.get(strKey);

      Element elemProperty = pDoc.createElement("systemProperties");
      elemProperty.setAttribute("name", strKey);
      elemProperty.setAttribute("value", strValue);
      // Ids are numbered from 100 in enumeration order, so three properties get
      // SystemProperty_100, SystemProperty_101 and SystemProperty_102.
      elemProperty.setAttribute("xmi:id", "SystemProperty_" +
                                  (100 + count));

      // now append it to the first-level element
      elemJvmSettings.appendChild(elemProperty);

      debug("Adding systemProperties node for " + strKey + "=" + strValue);
      count++;
    }
  } // end-method: updateDOMSystemProperties(Document, Properties)

  //--------------------------------------------------------------------------
  /**
   * The "pingInitialTimeout" setting is not supported here;
   * this is a no-op that always returns false.
   *
   * @param pDocument <code>Document</code> that would be modified
   * @param pPingInitialTimeout the "pingInitialTimeout" value
   */
  boolean updatePingInitialTimeout(Document pDocument, int pPingInitialTimeout,
                           boolean pAdding) {
    // Returns false, so callers never treat this setting as a change.
    return false;
  } // end-method: updatePingInitialTimeout(Document, int, boolean)

  //--------------------------------------------------------------------------
  /**
   * This method updates the incoming <code>Document</code>,
   * such that its "maximum heap size" values will match
   * the contents of <code>pMaxHeapSize</code>.
   *
   * @param pDocument <code>Document</code> to be modified
   * @param pMaxHeapSize used to make changes
   * to the "maximum heap size" values.
   */
  boolean updateMaxHeapSize(Document pDocument, int pMaxHeapSize,
                            boolean pAdding) {
    // 0 indicates no change
    if (pMaxHeapSize == 0)
      return false;

    // now we need to read the value from the document
    int iMaxHeapExisting = getMaxHeapSizeFromXMLServerConfig(pDocument);

    // make sure we don't update and potentially shrink heap size
    // if adding
    if (pAdding &&
        (iMaxHeapExisting >= pMaxHeapSize))
    {
      return false;
    }

    boolean bUpdated = false;

    if (mDebug)
    {
      debug("in updateMaxHeapSize, add = " + pAdding);
      debug("Updating max-heap-size from " + iMaxHeapExisting + " to " + pMaxHeapSize);
    }

    updateDOMMaxHeapSize(pDocument, pMaxHeapSize);

    // Only installs record the old and new sizes in the manifest; an uninstall just writes the
    // value it is given.
    if (pAdding)
      logUpdatedMaxHeapSizeToManifest(iMaxHeapExisting, pMaxHeapSize);

    return true;

  } // end-method: updateMaxHeapSize()

} // end-class: WebSphereAEsInstallApps

//--------------------------------------------------------------------------------------------------
