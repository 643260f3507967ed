/*
 * Installs, redeploys and removes enterprise applications on one server node or server group by
 * running the server's command-line tools: wscp for queries and changes, XMLConfig to export and
 * import configuration XML, EARExpander for expand-only installs, and GenPluginCfg to rebuild the
 * web server plugin configuration. parseStaticArgs and parseArgs fix the install directory, node,
 * server and mode flags, and preflightCheck confirms the target exists and whether it is a clone
 * inside a group. JVM settings go through wscp attribute commands when mUseWscpOnly is set;
 * otherwise they are edited in an exported DOM and imported back. One wscp shell is started on
 * first use and destroyed in cleanup. Installed applications are recorded as install-ear elements
 * in mManifestDOM so a later uninstall knows what to remove.
 */
package atg.install;

import atg.core.io.FileUtils;
import atg.core.util.CommandProcessor;
import atg.core.util.StringUtils;
import atg.nucleus.PropertiesFileLoader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WebSphereAEInstallApps extends WebSphereInstallApps
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/install/WebSphereAEInstallApps.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  /**
   * Path of the wscp launcher under the install directory. The '.sh' suffix is chosen when the
   * path separator is '/', and '.bat' otherwise. The three constants below build their script
   * paths the same way.
   */
  static final String WSCP_SUBPATH =
    "bin" + File.separator + "wscp" + //$NON-NLS-1$ //$NON-NLS-2$
    (('/' == File.separatorChar) ? ".sh" : ".bat") //$NON-NLS-1$ //$NON-NLS-2$
    ;

   /**
    * EARExpander script, run only by installApplication when -expandonly is given.
    */
   static final String EAR_EXPANDER_SUBPATH =
     "bin" + File.separator + "EARExpander" + //$NON-NLS-1$ //$NON-NLS-2$
     (('/' == File.separatorChar) ? ".sh" : ".bat") //$NON-NLS-1$ //$NON-NLS-2$
    ;

  /**
   * XMLConfig script, used for configuration export and import and for batched application
   * deletes. verifyWebSphereDirectory requires this file to exist.
   */
  static final String XMLCONFIG_SUBPATH =
    "bin" + File.separator + "XMLConfig" + //$NON-NLS-1$ //$NON-NLS-2$
    (('/' == File.separatorChar) ? ".sh" : ".bat") //$NON-NLS-1$ //$NON-NLS-2$
    ;

  /**
   * GenPluginCfg script, run by regenPlugins after applications are installed or removed.
   */
  static final String REGEN_PLUGINS_SUBPATH =
    "bin" + File.separator + "GenPluginCfg" + //$NON-NLS-1$ //$NON-NLS-2$
    (('/' == File.separatorChar) ? ".sh" : ".bat") //$NON-NLS-1$ //$NON-NLS-2$
    ;

  /**
   * Name returned by getManifestFileName for the manifest file that holds the install-ear records.
   */
  public static final String WS_MANIFEST_FILE = "ws-manifest.xml"; //$NON-NLS-1$

  public static final String DAF_DYN_WAR_RELATIVE_PATH = "DAF/dyn.war"; //$NON-NLS-1$

  /**
   * Subdirectory of the install directory. parseStaticArgs makes it mTargetDir and exits if it is
   * missing, and expand-only installs expand ears into it.
   */
  public static final String INSTALLED_APPS_SUBPATH = "installedApps"; //$NON-NLS-1$

  /**
   * Taken from the second positional argument. preflightCheck may replace it with the casing that
   * wscp reports.
   */
  String mNodeName;
  /**
   * Third positional argument. It names a server group instead of a server when mConfigGroup is
   * set, and it stays null when that argument starts with '-'.
   */
  String mApplicationServer;
  /**
   * Set by -servergroup. It switches the wscp target spec, the XMLConfig partial template and the
   * top-level DOM element from a single server to a group.
   */
  boolean mConfigGroup;
  /**
   * Set by -redeploy or -backup. It lets installApplication remove an existing application of the
   * same name instead of refusing.
   */
  boolean mRedeploy;
  /**
   * Defaults to true in parseStaticArgs. When it is false, uninstallApp removes through an
   * XMLConfig import instead of a wscp remove command.
   */
  boolean mUseWSCPRemove;
  /**
   * Set by -expandonly. Ears are only unpacked into installedApps; they are neither registered
   * with the server nor logged to the manifest.
   */
  boolean mExpandOnly;

  StringBuffer mWSCPCommandBuff;
  /**
   * Defaults to true. When it is false (after -nosubproc or -fakeexecs), execWSCPCommand starts a
   * fresh wscp process for every command.
   */
  boolean mUseWSCPSubProcess;
  /**
   * Long-lived wscp shell, created lazily by startWSCPSubProcIfNeeded and destroyed and reset to
   * null by cleanup.
   */
  ShellSubProcess mWSCPSubProcess;
  /**
   * Both fields are set by preflightCheck; a null group name means the server is not a clone in
   * any server group.
   */
  boolean mIsInServerGroup;
  String mContainingServerGroup;
  /**
   * Admin server location passed to XMLConfig as name-service options and written into the wscp
   * properties file. Export, import and the shell use the port only when the host is also set.
   */
  String mAdminServerHost;
  String mAdminServerPort;

  /**
   * Value of -dyncontextroot. parseOption and parseArgs reject it unless -dyn is given and
   * -servergroup is not.
   */
  String mDynContextRoot;

  /**
   * Copy buffer for jar entries. It is allocated as 4096 bytes on first use and then reused for
   * every entry.
   */
  byte[] mBuf;
  /**
   * When set in group mode, getTopLevelConfigurationElementForServer returns this clone's
   * clone-attributes element instead of the group attributes.
   */
  String mCurrentClone;

  /**
   * Virtual host paired with every war URI on install. parseStaticArgs sets it to "default_host"
   * and -virtualhost overrides it.
   */
  String mVirtualHost;

  /**
   * If true, use only wscp to manipulate JVM configuration, otherwise use
   * XMLConfig.
   **/
  boolean mUseWscpOnly;

  /**
   * Markers that parseServerNames scans for. The brace form marks list entries that wscp wraps in
   * {}.
   */
  static final String STRING_PREFIX_NODE = "/Node:"; //$NON-NLS-1$
  static final String STRING_PREFIX_APPSERVER = "/ApplicationServer:"; //$NON-NLS-1$
  static final String STRING_BRACE_PREFIX_NODE = "{" + STRING_PREFIX_NODE;

  //------------------------------------------------------------------------

  public WebSphereAEInstallApps(String[] pArgs)
  {
    super(pArgs);
  }

  public WebSphereAEInstallApps ()
  {
  }

  public String getManifestFileName()
  {
    return WS_MANIFEST_FILE;
  }

  //------------------------------------------------------------------------

  public void usage()
  {
    // -nousage, found in the pre-scan of parseStaticArgs, suppresses every usage printout,
    // including those before exits on bad arguments.
    if (mNoUsage) {
      return;
    }

    System.out.println("Usage: java atg.install.WebSphereInstallApps [WEBSHERE DIRECTORY] [Node Name] [AppServer Name|ServerGroup Name] [OPTION]..."); //$NON-NLS-1$
    System.out.println(" Installs Portals applications or the Quincy Funds demo into WebSphere."); //$NON-NLS-1$
    printOptions();
  }

  protected void printOptions()
  {
    // Hides the superclass's explode option. The flag must be cleared before super.printOptions
    // reads it.
    mShowExplodeOption = false;

    super.printOptions();
    System.out.println(" -dyncontextroot Specify a different context root to use for the dyn.war web application, other than 'dyn'. Only used with -dyn option."); //$NON-NLS-1$
    System.out.println(" -redeploy    Redeploys already installed applications."); //$NON-NLS-1$
    System.out.println(" -servergroup Configure a ServerGroup rather than an ApplicationServer."); //$NON-NLS-1$
    System.out.println(" -virtualhost Specify virtual host for web applications."); //$NON-NLS-1$
    System.out.println(" -adminServerHost  Specify host for admin server."); //$NON-NLS-1$
    System.out.println(" -adminServerPort  Specify port for admin server."); //$NON-NLS-1$
    System.out.println(" -expandonly  If installing ears, just expand into the installed Apps directory."); //$NON-NLS-1$
    System.out.println(" -compat      Use compatibility mode. Use XMLConfig to"); //$NON-NLS-1$
    System.out.println("              configure JVM, rather than wscp."); //$NON-NLS-1$
  }

  public void parseArgs(String[] pArgs)
  {
    // the positional arguments, then each option through the parseOption chain
    for (int i = parseStaticArgs(pArgs); i < pArgs.length; i++)
      if (parseOption(pArgs, i))
        i++;
    // These checks run only after every option has been read, because -dyn, -dyncontextroot and
    // -servergroup may appear in any order. Exit status 3 matches the other argument errors.
    if (mInstallDAF && (null != mDynContextRoot) && mConfigGroup) {
      error("The -dyncontextroot option cannot be used with the"); //$NON-NLS-1$
      error("-servergroup option. Please use the default /dyn dyn.ear"); //$NON-NLS-1$
      error("for your server group, and you may specify other dyn.ear context"); //$NON-NLS-1$
      error("root for each stand-alone server."); //$NON-NLS-1$
      error(""); //$NON-NLS-1$
      System.exit(3);
    }
    // A port without a host is only reported and parsing continues; export, import and the wscp
    // shell then ignore the port.
    if ( (null != mAdminServerPort) && (null == mAdminServerHost) ) {
      error("Must use the -adminServerHost option with the -adminServerPort"); //$NON-NLS-1$
      error("option."); //$NON-NLS-1$
    }
  }

  /**
   * Processes a single argument or group of arguments in the argument
   * list. Options not handled here are passed on to the superclass.
   *
   * @param pArgs list of all arguments
   * @param pIndex the index in the array to process
   * @return true if the argument was processed
   */
  protected boolean parseOption(String[] pArgs, int pIndex)
  {
    // Returning false means only this argument was used; returning true tells parseArgs to skip
    // the value at pIndex+1 as well.
    if ("-nosubproc".equals(pArgs[pIndex])) { //$NON-NLS-1$
      mUseWSCPSubProcess = false;
      return false;
    } else if ("-fakeexecs".equals(pArgs[pIndex])) { //$NON-NLS-1$
      mFakeExecs = true;
      mUseWSCPSubProcess = false;
      return false;
    } else if ("-redeploy".equals(pArgs[pIndex])) { //$NON-NLS-1$
      mRedeploy = true;
      return false;
    } else if ("-usewscpremove".equals(pArgs[pIndex])) { //$NON-NLS-1$
      mUseWSCPRemove = true;
      mQueueAppUninstalls = false;
      return false;
    } else if ("-servergroup".equals(pArgs[pIndex])) { //$NON-NLS-1$
      mConfigGroup = true;
      return false;
    } else if ("-dyncontextroot".equals(pArgs[pIndex])) { //$NON-NLS-1$
      // Value options read the next argument directly, so a value option in last position throws
      // ArrayIndexOutOfBoundsException.
      mDynContextRoot = pArgs[pIndex+1];
      return true;
    } else if ("-backup".equals(pArgs[pIndex])) { //$NON-NLS-1$
      // -backup turns on redeploy here and then falls through to the superclass, so that class
      // also handles the same option.
      mRedeploy = true;
    } else if ("-virtualhost".equals(pArgs[pIndex])) { //$NON-NLS-1$
      mVirtualHost = pArgs[pIndex+1];
      return true;
    } else if ("-adminServerHost".equals(pArgs[pIndex])) { //$NON-NLS-1$
      mAdminServerHost = pArgs[pIndex+1];
      return true;
    } else if ("-adminServerPort".equals(pArgs[pIndex])) { //$NON-NLS-1$
      mAdminServerPort = pArgs[pIndex+1];
      return true;
    } else if ("-expandonly".equals(pArgs[pIndex])) { //$NON-NLS-1$
      mExpandOnly = true;
      return false;
    } else if ("-compat".equals(pArgs[pIndex])) { //$NON-NLS-1$
      mUseWscpOnly = false;
      return false;
    }
    // Any option not matched above goes to the superclass.
    boolean bResult = super.parseOption(pArgs, pIndex);
    // This runs after the superclass has handled the current option, so when that option is -dyn
    // itself, mInstallDAF is already set when the test runs.
    if ( (null != mDynContextRoot) && !mInstallDAF ) {
      usage();
      error("-dyncontextroot can only be used with -dyn option."); //$NON-NLS-1$
      error(""); //$NON-NLS-1$
      System.exit(3);
    }

    return bResult;
  }

  /**
   * Uninstall all currently installed modules from WebSphere.
   **/

  public boolean uninstall()
  {
    // JVM settings are removed for a standalone server, or whenever wscp-only mode is on. A clone
    // under -compat keeps its JVM settings and only a warning is printed.
    if (!mIsInServerGroup || mUseWscpOnly) {
      uninstallClasspathsAndAdditionalArgs();
    } else {
      // We don't need to remove the JVM stuff, but if we did, we could
      // export the server configuration, remove the clone entry, import
      // the configuration, and then regenerate the plugins (ie add some
      // code to the uninstall method to regenerate the plugins).
      error("Warning: server is now a clone... cannot uninstall JVM configuration. Skipping..."); //$NON-NLS-1$
    }

    boolean bResult;
    // Plugins are regenerated after the applications are gone, so the web server configuration no
    // longer routes to them. cleanup in finally shuts the wscp shell down even when a step throws.
    try {
      bResult = uninstallApplications();
      regenPlugins();
      if (mRestartServer) {
        restartAEServer();
      }
    } finally {
      cleanup();
    }

    return bResult;
  } // method: uninstall


  protected boolean uninstallApplications()
  {
    log("Started removing applications at " + //$NON-NLS-1$
        new Date(System.currentTimeMillis()));

    // Every install-ear element in the manifest names one application to remove, at any depth of
    // the document.
    Document doc = mManifestDOM;
    NodeList apps = doc.getElementsByTagName("install-ear"); //$NON-NLS-1$

    ArrayList alist = null;
    // In queued mode, names are gathered and all of them are deleted by one XMLConfig import after
    // the loop.
    if (mQueueAppUninstalls) {
      alist = new ArrayList();
    }

    boolean success = true;

    for (int i = 0; i < apps.getLength(); i++) {
      Element elemApp = (Element) apps.item(i);
      String name = elemApp.getAttribute("name"); //$NON-NLS-1$
      String displayName = elemApp.getAttribute("displayName"); //$NON-NLS-1$
      boolean removed = false;

      // A queued entry counts as removed as soon as its name is queued, so its manifest element is
      // dropped before XMLConfig runs.
      if (mQueueAppUninstalls) {
        alist.add(name);
        removed = true;
      } else {
        removed = uninstallApp(name, displayName);
      }

      if (removed) {
        // getElementsByTagName returns a live list: removing the element shifts later items down
        // by one, so i-- makes the next pass revisit the same index. For example, with three apps,
        // removing item 0 leaves two items and i returns to 0.
        elemApp.getParentNode().removeChild(elemApp);
        i--;
      } else {
        error("Could not remove application " + name); //$NON-NLS-1$
        success = false;
      }
    }

    // The batch call happens only when at least one name was queued, which avoids an import with
    // no delete entries.
    if (mQueueAppUninstalls) {
      if (alist.size() > 0) {
        String[] rgstrApps = new String[alist.size()];
        alist.toArray(rgstrApps);
        uninstallAppViaXMLConfig(rgstrApps);
      }
    }

    return success;
  }

  boolean uninstallClasspathsAndAdditionalArgs()
  {
    // Removal for either group or single server:
    Document doc = exportAppServerViaXMLConfig();
    // The export returns null in wscp-only mode, and the helpers called with it then act through
    // wscp instead of the DOM.
    boolean bUpdated = uninstallClasspathsAndAdditionalArgs(doc, true, true);
    // The flag is !mUninstall, so during an uninstall the InitSSL custom service is removed rather
    // than added.
    if (updateDOMCustomSSLService(doc, ! mUninstall)) {
      bUpdated = true;
    }

    // XMLConfig is run again only when one of the steps reports a change.
    if (bUpdated) {
      importAppServerViaXMLConfig(doc);
    }

    return bUpdated;
  }

  void makeDirOrException(File pFileDir)
  {
    // File.mkdir also returns false when the directory already exists or its parent is missing,
    // and every such case becomes a RuntimeException here.
    if (!pFileDir.mkdir()) {
      throw new RuntimeException("Creating directory " + pFileDir + " failed"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  /**
   * A custom dyn context root needs its own ear per server: a generated Dyn_<root>.ear is built in
   * the named server directory, installed, and the server's Configuration.properties is then
   * pointed at that root.
   */
  public void installDAF()
  {
    if (null == mDynContextRoot) {
      super.installDAF();
    } else {
      log("Starting DAF installation"); //$NON-NLS-1$

      File fileServerDir = getNamedServerDirectory(mApplicationServer, true);

      // Massage dynContextRoot into a file name.
      String strContextName = mDynContextRoot;
      // Turns the context root into a file name: for example "/shop dyn" becomes "_shop_dyn",
      // giving "Dyn__shop_dyn.ear".
      strContextName = strContextName.replace('/', '_');
      strContextName = strContextName.replace(' ', '_');
      String strEarName = "Dyn_" + strContextName + ".ear"; //$NON-NLS-1$ //$NON-NLS-2$

      // The absolute file is used to write the ear, while installSingle receives the path relative
      // to the server root.
      File fileEar = new File(fileServerDir, strEarName);

      String strEarFileRelPath = getNamedServerRelPath(mApplicationServer) +
        File.separator + strEarName;

      // The ear must exist before installSingle runs. The configuration is rewritten last, so a
      // failed install leaves Configuration.properties untouched.
      createDynEarClone(fileEar, mDynContextRoot);

      installSingle(strEarFileRelPath);

      updateDynConfigForDynContextRoot(fileServerDir, mDynContextRoot);
    }
  }

  /**
   * Rewrites four path prefixes in <server dir>/localconfig/atg/dynamo/Configuration.properties so
   * they sit under pContextRoot. A missing file or any IOException becomes a RuntimeException.
   */
  void updateDynConfigForDynContextRoot(File pFileServerDir, String pContextRoot)
  {
    File fileConfiguration = new File(pFileServerDir,
      "localconfig" + File.separator + //$NON-NLS-1$
        "atg" + File.separator + //$NON-NLS-1$
        "dynamo" + File.separator + //$NON-NLS-1$
        "Configuration.properties"); //$NON-NLS-1$

    if (!fileConfiguration.exists()) {
      throw new RuntimeException("Server configuration file " + //$NON-NLS-1$
                                 fileConfiguration + " does not exist."); //$NON-NLS-1$
    }

    Dictionary dictProperties = new Hashtable();
    ArrayList alistOrderAndComments = new ArrayList();

    // The order-and-comments list lets store write the properties back in their loaded order with
    // their comments kept.
    PropertiesFileLoader loader = new PropertiesFileLoader();

    log("Updating " + fileConfiguration + " to reflect context root of \"" + //$NON-NLS-1$ //$NON-NLS-2$
        pContextRoot + "\" for dyn.war."); //$NON-NLS-1$

    try {
      FileInputStream istrm = new FileInputStream(fileConfiguration);
      try {
        loader.load(dictProperties, istrm, alistOrderAndComments);
      } finally {
        istrm.close();
      }

      // If any of the four keys is missing, any of them already present are dropped from the order
      // list and all four are appended at the end under a header comment, so they are written as
      // one block.
      if ((dictProperties.get("dynamoEarContextRoot") == null) || //$NON-NLS-1$
          (dictProperties.get("adminServerPrefix") == null) || //$NON-NLS-1$
          (dictProperties.get("rmiSystemPathPrefix") == null) || //$NON-NLS-1$
          (dictProperties.get("updateAgentModulePathPrefix") == null)) { //$NON-NLS-1$
        // Remove all the config settings that should be in the dyn.war case.
        alistOrderAndComments.remove("dynamoEarContextRoot"); //$NON-NLS-1$
        alistOrderAndComments.remove("adminServerPrefix"); //$NON-NLS-1$
        alistOrderAndComments.remove("rmiSystemPathPrefix"); //$NON-NLS-1$
        alistOrderAndComments.remove("updateAgentModulePathPrefix"); //$NON-NLS-1$
        alistOrderAndComments.add(""); //$NON-NLS-1$
        alistOrderAndComments.add("## Update settings to match dyn.war context root"); //$NON-NLS-1$
        alistOrderAndComments.add("dynamoEarContextRoot"); //$NON-NLS-1$
        alistOrderAndComments.add("adminServerPrefix"); //$NON-NLS-1$
        alistOrderAndComments.add("rmiSystemPathPrefix"); //$NON-NLS-1$
        alistOrderAndComments.add("updateAgentModulePathPrefix"); //$NON-NLS-1$
      }

      // Normalizes the prefix: "shop/" loses its trailing slash and gains a leading one, giving
      // "/shop". The derived values are then "/shop/admin", "/shop/admin/systemresource" and
      // "/shop/admin/download/".
      String strPrefix = pContextRoot;
      if (strPrefix.endsWith("/") && strPrefix.length() > 1) { //$NON-NLS-1$
        strPrefix = strPrefix.substring(0, strPrefix.length() - 1);
      }

      if (!pContextRoot.startsWith("/")) { //$NON-NLS-1$
        strPrefix = "/" + strPrefix; //$NON-NLS-1$
      }

      // For all cases, add the desired settings:
      dictProperties.put(
        "dynamoEarContextRoot", //$NON-NLS-1$
        strPrefix);
      dictProperties.put(
        "adminServerPrefix", //$NON-NLS-1$
        strPrefix + "/admin"); //$NON-NLS-1$
      dictProperties.put(
        "rmiSystemPathPrefix", //$NON-NLS-1$
        strPrefix + "/admin/systemresource"); //$NON-NLS-1$
      dictProperties.put(
        "updateAgentModulePathPrefix", //$NON-NLS-1$
        strPrefix + "/admin/download/"); //$NON-NLS-1$

      // Overwrites the configuration file in place with the updated dictionary.
      FileOutputStream ostrm = new FileOutputStream(fileConfiguration);
      try {
        loader.store(ostrm, dictProperties, alistOrderAndComments);
      } finally {
        ostrm.close();
      }
    } catch (IOException e) {
      error("Exception updating " + fileConfiguration);  //$NON-NLS-1$
      e.printStackTrace();
      throw new RuntimeException(e.toString());
    }

  }

  /**
   * Writes a two-entry ear: META-INF/application.xml, produced from the resource template with the
   * context root as argument {0}, and a copy of <dynamo root>/DAF/dyn.war stored as dyn.war.
   */
  void createDynEarClone(File pEarFile, String pContextRoot)
  {
    String strDynamoRoot = getDynamoRoot();

    try {
      FileOutputStream ostrm = new FileOutputStream(pEarFile);
      try {
        JarOutputStream jarout = new JarOutputStream(ostrm);
        addFormattedResourceToJar(
          jarout,
          "DYN_EAR_APPLICATION_XML", //$NON-NLS-1$
          new Object[] { pContextRoot },
          "META-INF/application.xml"); //$NON-NLS-1$

        // add dyn.war file
        addFileToJar(
          jarout,
          new File(strDynamoRoot, "DAF" + File.separator + "dyn.war"), "dyn.war"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        // Closing the jar stream finishes the archive. The finally block then closes the
        // underlying file stream as well, covering the path where an entry write threw first.
        jarout.close();
      } finally {
        ostrm.close();
      }
    } catch (Throwable e) {
      error("Exception creating jar file " + pEarFile); //$NON-NLS-1$
      e.printStackTrace();
      // Every Throwable, including Errors, is logged and rethrown as a RuntimeException carrying
      // only its text.
      throw new RuntimeException(e.toString());
    }
  }

  /**
   * Looks up pResourceName in the resource bundle and stores it as one jar entry, formatted with
   * MessageFormat when arguments are given.
   */
  void addFormattedResourceToJar(
    JarOutputStream pJarOut,
    String pResourceName,
    Object[] pFormatArgs,
    String pEntryName)
    throws IOException
  {
    String strResource = getResourceBundle().getString(pResourceName);
    String strText;

    // With null arguments the text is used verbatim, because MessageFormat would treat quotes and
    // braces in the template specially.
    if (pFormatArgs == null) {
      strText = strResource;
    } else {
      strText = MessageFormat.format(strResource, pFormatArgs);
    }

    byte[] rgbytes;
    try {
      // Entries are encoded as ISO-8859-1, and the platform default charset is used only if that
      // encoding name is rejected.
      rgbytes = strText.getBytes("8859_1"); //$NON-NLS-1$
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      rgbytes = strText.getBytes();
    }

    ByteArrayInputStream bistrm = new ByteArrayInputStream(rgbytes);
    addEntryToJar(pJarOut, bistrm, pEntryName, rgbytes.length);
    bistrm.close();
  }

  void addFileToJar(JarOutputStream pJarOut, File pSourceFile, String pEntryName)
    throws IOException
  {
    InputStream istrm;

    istrm = new FileInputStream(pSourceFile);
    // bSuccess makes a close failure surface only after a successful copy; if the copy failed, its
    // IOException propagates and the close error is dropped.
    boolean bSuccess = false;
    try {
      addEntryToJar(pJarOut, istrm, pEntryName, pSourceFile.length());
      bSuccess = true;
    } catch (IOException e) {
      error("IOException while adding file " + pSourceFile); //$NON-NLS-1$
      throw e;
    } finally {
      try {
        istrm.close();
      } catch (IOException e) {
        // Only rethrow the close failure if the copy itself succeeded:
        if (bSuccess) {
          throw e;
        }
      }
    }
  }

  /**
   * Copies pInput into a new entry of pJarOut until end of stream. The caller owns pInput and
   * closes it.
   */
  void addEntryToJar(
    JarOutputStream pJarOut,
    InputStream pInput,
    String pEntryName,
    long pSize)
    throws IOException
  {
    if (mBuf == null) {
      mBuf = new byte[4096];
    }

    JarEntry newEntry = new JarEntry(pEntryName);

    // putNextEntry also closes any entry still open, so consecutive calls need no explicit
    // closeEntry.
    pJarOut.putNextEntry(newEntry);
    int numread = 0;
    while ((numread = pInput.read(mBuf)) >= 0) {
      pJarOut.write(mBuf, 0, numread);
    }
  }

  /**
   * Writes a resource-bundle template, formatted with pFormatArgs when they are non-null, to pFile
   * in the platform default charset. Any IOException becomes a RuntimeException naming the file.
   */
  void createFile(File pFile, String pResourceName, Object[] pFormatArgs)
  {
    OutputStream ostrm = null;
    Writer writer = null;
    boolean bSuccess = false;
    try {
      ostrm = new FileOutputStream(pFile);
      writer = new OutputStreamWriter(ostrm);

      String strResource = getResourceBundle().getString(pResourceName);
      String strText;

      if (pFormatArgs == null) {
        strText = strResource;
      } else {
        strText = MessageFormat.format(strResource, pFormatArgs);
      }

      writer.write(strText);
      writer.flush();
      // The writer is closed and set to null on success, so the finally block closes only the raw
      // stream. Closing a FileOutputStream a second time has no effect.
      writer.close();
      writer = null;
      bSuccess = true;
    } catch (IOException e) {
      error("Problem creating file " + pFile); //$NON-NLS-1$
      e.printStackTrace();
      throw new RuntimeException("" + pFile + ": " + e.toString()); //$NON-NLS-1$ //$NON-NLS-2$
    } finally {
      try {
        try {
          if (writer != null) {
            writer.close();
          }
        } finally {
          if (ostrm != null) {
            ostrm.close();
          }
        }
      } catch (IOException e) {
        // Only care about this exception if we haven't flagged success:
        if (bSuccess) {
          error("Problem creating file " + pFile); //$NON-NLS-1$
          e.printStackTrace();
          throw new RuntimeException("" + pFile + ": " + e.toString()); //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
    }
  }

  /**
   * Removes one application. Without the wscp remove mode it is handed to the batched XMLConfig
   * delete as a one-element list; otherwise it is stopped and removed with wscp.
   */
  boolean uninstallApp(String pAppName, String pDisplayName)
  {
    String[] rgstrAppNames = new String[] { pAppName };

    if (!mUseWSCPRemove) {
      return uninstallAppViaXMLConfig(rgstrAppNames);
    }

    stopAEApp(pAppName);

    // For an app named Foo this sends: EnterpriseApp remove "/EnterpriseApp:Foo/".
    String strResult = execWSCPCommand(
      "EnterpriseApp remove \"" + //$NON-NLS-1$
      "/EnterpriseApp:" + pAppName + "/\""); //$NON-NLS-1$ //$NON-NLS-2$

    // A reply that starts with "WSCP" and contains a ':' is taken as a wscp error message, and the
    // removal is reported as failed.
    if (strResult.startsWith("WSCP") && -1 != strResult.indexOf(":")) { //$NON-NLS-1$ //$NON-NLS-2$
      // Error:
      return false;
    }
    return true;
  }

  void stopAEApp(String pAppName)
  {
    String strStatus = execWSCPCommand(
      "EnterpriseApp show " + //$NON-NLS-1$
      "/EnterpriseApp:" + pAppName +  //$NON-NLS-1$
      "/ -attribute CurrentState"); //$NON-NLS-1$

    // Only the exact reply "{CurrentState Stopped}" skips the stop; any other reply leads to a
    // forced stop.
    if (!"{CurrentState Stopped}".equals(strStatus)) { //$NON-NLS-1$
      log("Stopping: " + pAppName); //$NON-NLS-1$
      execWSCPCommand(
        "EnterpriseApp stop " + //$NON-NLS-1$
        "/EnterpriseApp:" + pAppName +  //$NON-NLS-1$
        "/ -force"); //$NON-NLS-1$
    }
  }

  /**
   * Stops every named app through wscp, then deletes them all in one XMLConfig import built from
   * resource templates.
   */
  boolean uninstallAppViaXMLConfig(String[] pAppNames)
  {
    // Package up all the wscp commands.
    ResourceBundle resBundle = getResourceBundle();

    // Stop first:
    for (int i = 0; i < pAppNames.length; i++) {
      // Every application is stopped before any delete, so none is removed while it is still
      // running.
      stopAEApp(pAppNames[i]);
    }

    // Remove all:
    log("Uninstalling: " + arrayToString(pAppNames)); //$NON-NLS-1$

    File fileTemp = null;
    boolean bSuccess = false;
    OutputStreamWriter writer = null;
    try {
      // The import file holds the BEGIN template, one DELETE_APP line per application with its
      // name as {0}, and the END template, each followed by the line separator.
      fileTemp = File.createTempFile("import", ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
      writer = new OutputStreamWriter(new FileOutputStream(fileTemp));

      writer.write(resBundle.getString("WEBSPHERE_XMLCONFIG_BEGIN")); //$NON-NLS-1$
      writer.write(getLineSeparator());

      String strFormat = resBundle.getString("WEBSPHERE_XMLCONFIG_DELETE_APP"); //$NON-NLS-1$
      Object[] rgArgs = new Object[1];

      for (int i = 0; i < pAppNames.length; i++) {
        rgArgs[0] = pAppNames[i];
        String strMessage = MessageFormat.format(strFormat, rgArgs);
        writer.write(strMessage);
        writer.write(getLineSeparator());
      }
      writer.write(resBundle.getString("WEBSPHERE_XMLCONFIG_END")); //$NON-NLS-1$
      writer.write(getLineSeparator());
      writer.close();
      writer = null;

      ArrayList alist = new ArrayList();

      alist.add(new File(mWebSphereDir, XMLCONFIG_SUBPATH).getAbsolutePath());
      alist.add("-import"); //$NON-NLS-1$
      alist.add(fileTemp.getAbsolutePath());

      alist.add("-adminNodeName"); //$NON-NLS-1$
      alist.add(getNodeName());

      // Unlike export and import, this command adds the host and the port independently of each
      // other.
      if (null != mAdminServerHost) {
        alist.add("-nameServiceHost"); //$NON-NLS-1$
        alist.add(mAdminServerHost);
      }

      if (null != mAdminServerPort) {
        alist.add("-nameServicePort"); //$NON-NLS-1$
        alist.add(mAdminServerPort);
      }

      // With -fakeexecs the command line is only printed and bSuccess stays false, so the
      // temporary file is kept.
      if (mFakeExecs) {
        System.out.println("Should exec " + alist); //$NON-NLS-1$
      } else {
        if (mDebug) {
          debug("Executing: " + alist); //$NON-NLS-1$
        }

        String[] rgstrArgs = new String[alist.size()];
        alist.toArray(rgstrArgs);
        CommandProcessor cmdProc = new CommandProcessor(rgstrArgs);
        int iResult = 0;

        execCommandProcAndReportErrors(cmdProc);

        if (mDebug) {
          debug(cmdProc.getOutput());
        }
        bSuccess = true;
      }
    } catch (IOException e) {
      error(e);
      throw new RuntimeException(e.toString());
    } finally {
      // The temporary import file is deleted only after a real run; after an exception it stays on
      // disk.
      if (bSuccess) {
        if (fileTemp != null) {
          fileTemp.delete();
        }
      }
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException e) {
          error(e);
          if (bSuccess) {
            throw new RuntimeException(e.toString());
          }
        }
      }
    }

    // XXX CHECK RESULT:
    boolean bResult = true;

    return bResult;
  }


  /**
   * Installs all of the applications in the app list.
   */
  public void doInstalls()
  {
    super.doInstalls();
  }

  /**
   * Restarts the single server only when mRestartServer is set.
   */
  void postflight()
  {
    if (mRestartServer) {
      System.out.println("Restarting server");  //$NON-NLS-1$
      restartAEServer();
    }
  }

  String getNoVerifyArg()
  {
    // JVM flag that turns off bytecode verification.
    return "-Xverify:none"; //$NON-NLS-1$
  }

  public void installApplications(File[] pAppList)
  {
    super.installApplications(pAppList);
    // Plugins are regenerated once after the whole batch instead of after each application.
    regenPlugins();
  }

  boolean regenPlugins()
  {
    log("Regenerating web server plugin configuration."); //$NON-NLS-1$

    // Make sure sub-process is started:
    try {
      // The wscp shell is started here even though GenPluginCfg runs as its own process. If it
      // cannot start, the error is logged and false is returned before anything runs.
      startWSCPSubProcIfNeeded();
    } catch (IOException e) {
      // UNDONE
      error(e);
      return false;
    }

    ArrayList alist = new ArrayList();

    // Builds, for example, <dir>/bin/GenPluginCfg.sh -adminNodeName node1.
    alist.add(new File(mWebSphereDir, REGEN_PLUGINS_SUBPATH).getAbsolutePath());
    alist.add("-adminNodeName"); //$NON-NLS-1$
    alist.add(getNodeName());
    boolean bSuccess = false;
    if (mFakeExecs) {
      System.out.println("Should exec " + alist); //$NON-NLS-1$
      bSuccess = true;
    } else {
      if (mDebug) {
        debug("Executing: " + alist); //$NON-NLS-1$
      }

      String[] rgstrArgs = new String[alist.size()];
      alist.toArray(rgstrArgs);
      CommandProcessor cmdProc = new CommandProcessor(rgstrArgs);
      int iResult = 0;

      execCommandProcAndReportErrors(cmdProc);

      if (mDebug) {
        debug(cmdProc.getOutput());
      }
      bSuccess = true;
    }

    // XXX CHECK RESULT
    return bSuccess;
  }

  String execWSCPCommand(String pCommand)
  {
    // Passes -1 as the timeout and turns error-code verification on.
    return execWSCPCommand(pCommand, -1);
  }

  String getWscpAppServerSpec()
  {
    // Returns the quoted wscp target. The ternary picks only the prefix, and the name is appended
    // after it: group G1 gives "/ServerGroup:G1/", and server "Default Server" on node n1 gives
    // "/Node:n1/ApplicationServer:Default Server/".
    return "\"" + (mConfigGroup ? "/ServerGroup:" : "/Node:" + mNodeName + "/ApplicationServer:") + getApplicationServer() + "/\""; //$NON-NLS-1$ //$NON-NLS-2$
  }

  String execWSCPCommand(String pCommand, long pTimeOut)
  {
    return execWSCPCommand(pCommand, pTimeOut, true);
  }

  // Returns the result of the command.
  String execWSCPCommand(String pCommand, long pTimeOut, boolean pVerify)
  {
    if (mUseWSCPSubProcess && !mFakeExecs) {
      try {
        startWSCPSubProcIfNeeded();
        String strResult;
        // The shell executes a command only when it receives a full line, so a newline is appended
        // when it is missing.
        if (pCommand.endsWith("\n")) { //$NON-NLS-1$
          strResult = mWSCPSubProcess.execCommand(pCommand, pTimeOut);
        } else {
          strResult = mWSCPSubProcess.execCommand(pCommand + "\n", pTimeOut); //$NON-NLS-1$
        }

        // Strips the prompt that follows the output. A reply of "{CurrentState Stopped}" plus line
        // separator plus "wscp> " becomes "{CurrentState Stopped}", and a bare trailing prompt is
        // removed too.
        String strPrompt = "wscp> "; //$NON-NLS-1$
        String strNewlinePrompt = getLineSeparator() + strPrompt;

        if (strResult != null) {
          if (strResult.endsWith(strNewlinePrompt)) {
            strResult = strResult.substring(0,
              strResult.length() - strNewlinePrompt.length());
          } else if (strResult.endsWith(strPrompt)) {
            strResult = strResult.substring(0,
              strResult.length() - strPrompt.length());
          }
        }

        if (mDebug) {
          debug("Result = '" + strResult + "'"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        if (doesWSCPResultContainError(strResult)) {
          error("Error processing command: " + pCommand); //$NON-NLS-1$
          error("Command output : " + strResult); //$NON-NLS-1$
          throw new RuntimeException("Error processing command: " + pCommand); //$NON-NLS-1$
        }
        // The check runs through this same method with pVerify false, so asking for $errorCode
        // does not start another check.
        if (pVerify) {
          String strErrorCode = execWSCPCommand(
            "puts $errorCode", pTimeOut, false); //$NON-NLS-1$
          strErrorCode = strErrorCode.trim();
          // In the shell path both "NONE" and "0" count as success.
          if (!strErrorCode.equals("NONE") && !strErrorCode.equals("0")) { //$NON-NLS-1$ //$NON-NLS-2$
            throw new RuntimeException("Error code '" + strErrorCode + //$NON-NLS-1$
                                       "' after executing '" + pCommand + //$NON-NLS-1$
                                       "', output was:" + strResult); //$NON-NLS-1$
          }
        }
        return strResult;
      } catch (IOException e) {
        error("Error executing: " + pCommand); //$NON-NLS-1$
        error(e);
        throw new RuntimeException(e.toString());
      }
    }

    // Old way:
    File fileTemp = null;
    // Per-process path: wscp is launched once for this command.
    ArrayList alist = new ArrayList();

    alist.add(new File(mWebSphereDir, WSCP_SUBPATH).getAbsolutePath());
    boolean bSuccess = false;
    try {
      // A single-line command is passed with -c. Text with CR or LF is written to a temporary .tcl
      // file and passed with -f.
      if ( (-1 == pCommand.indexOf("\n")) && //$NON-NLS-1$
           (-1 == pCommand.indexOf("\r")) //$NON-NLS-1$
        ) {
        alist.add("-c"); //$NON-NLS-1$
        alist.add(pCommand);
      } else {
        OutputStreamWriter writer = null;
        try {
          fileTemp = File.createTempFile("wscp", ".tcl"); //$NON-NLS-1$ //$NON-NLS-2$
          writer = new OutputStreamWriter(
            new FileOutputStream(fileTemp));
          writer.write(pCommand);
          writer.write(getLineSeparator());
        } catch (IOException e) {
          error("Error file writing " + fileTemp); //$NON-NLS-1$
          error(e);
          throw new RuntimeException(e.toString());
        } finally {
          if (writer != null) {
            try {
              writer.close();
            } catch (IOException e) {
              error("Error closing " + fileTemp); //$NON-NLS-1$
              error(e);
              throw new RuntimeException(e.toString());
            }
          }
        }
        alist.add("-f"); //$NON-NLS-1$
        alist.add(fileTemp.getAbsolutePath());
      }

      // Faked execution prints the command line and returns an empty string, so callers that parse
      // the reply see no entries.
      if (mFakeExecs) {
        System.out.println("Should exec: " + alist); //$NON-NLS-1$
        if (fileTemp != null) {
          System.out.println("File should contain " + pCommand); //$NON-NLS-1$
        }
        bSuccess = true;
        return ""; //$NON-NLS-1$
      } else {
        if (mDebug) {
          debug("Executing: " + alist); //$NON-NLS-1$
        }

        String[] rgstrArgs = new String[alist.size()];
        alist.toArray(rgstrArgs);
        CommandProcessor cmdProc = new CommandProcessor(rgstrArgs);

        execCommandProcAndReportErrors(cmdProc);

        String strOutput = cmdProc.getOutput();

        if (doesWSCPResultContainError(strOutput)) {
          error("Error processing command: " + cmdProc.getArgs()); //$NON-NLS-1$
          error("Command output : " + cmdProc.getOutput()); //$NON-NLS-1$
          throw new RuntimeException("Error processing command: " + cmdProc.getArgs()); //$NON-NLS-1$
        }

        bSuccess = true;

        if (bSuccess && pVerify) {
          String strErrorCode = execWSCPCommand(
            "puts $errorCode", pTimeOut, false); //$NON-NLS-1$
          strErrorCode = strErrorCode.trim();
          // In this path only "NONE" is accepted; any other code, including "0", throws.
          if (!strErrorCode.equals("NONE")) { //$NON-NLS-1$
            throw new RuntimeException("Error code '" + strErrorCode + //$NON-NLS-1$
                                       "' after executing '" + pCommand + //$NON-NLS-1$
                                       "', output was:" + strOutput); //$NON-NLS-1$
          }
        }

        return strOutput;
      }
    } finally {
      // The temporary script is deleted on every exit path, including exceptions.
      if (fileTemp != null) {
        fileTemp.delete();
      }
    }
  }

  boolean doesWSCPResultContainError(String pResult)
  {
    // A null reply is not treated as an error.
    if (pResult == null) {
      return false;
    }

    // wscp reports failures with ": Exception ", ": Invalid object name :"
    // or ": Error " in its output.

    if ((pResult.indexOf(": Exception ") == -1) && //$NON-NLS-1$
        (pResult.indexOf(": Invalid object name :") == -1) && //$NON-NLS-1$
        (pResult.indexOf(": Error ") == -1) //$NON-NLS-1$
      ) {
        return false;
    }
    return true;
  }

  boolean installWebApplication(File pWarFile)
  {
    // Standalone war files are not installed here; this always returns false.
    return false;
  }

  /**
   * Expands an ear, pEarFile, and deploys pEarFile and all wars in the
   * ear. The wars are installed with a host alias of pTargetHost
   */
  boolean installApplication(File pEarFile, String pDisplayName,
                             String[] pWarURIs)
  {
    // These getters throw when the node or server name is missing, so the check happens before any
    // work.
    getNodeName();
    getApplicationServer();
    String strVirtualHost = mVirtualHost; // UNDONE
    StringBuffer strbuf = new StringBuffer();
    String strFile = pEarFile.getPath();
    File fileEar = pEarFile;

    String strAppName = getAppNameFromEarFile(pEarFile);

    // If -backup was passed in, then the user really means redeploy:
    if (mBackup) {
      // With -backup, an existing installedApps/<ear name> directory is backed up before anything
      // is replaced.
      File targetDir = new File(mTargetDir, pEarFile.getName());
      if (targetDir.exists()) {
        backupTo(targetDir, new File(getBackupFilename(targetDir)));
      }
    }

    if (!mExpandOnly) {
      // Existence test by substring: the list reply must contain "/EnterpriseApp:<name>/".
      String strApplications = execWSCPCommand("EnterpriseApp list"); //$NON-NLS-1$
      String strEnterpriseApp = "/EnterpriseApp:" + strAppName + "/"; //$NON-NLS-1$ //$NON-NLS-2$
      if (-1 != strApplications.indexOf(strEnterpriseApp)) {
        // Asks where the installed application's ear came from, so that an existing app can be
        // matched against the file now being installed.
        String strOrigLocation = execWSCPCommand(
          "EnterpriseApp show " + //$NON-NLS-1$
          strEnterpriseApp + "  -attribute OrigEarFile"); //$NON-NLS-1$

        // Unwraps the reply step by step: {OrigEarFile {C:\apps\x\Foo.ear}} loses its outer
        // braces, then the "OrigEarFile {" prefix, then the last "}", leaving C:\apps\x\Foo.ear.
        if (strOrigLocation.startsWith("{")) { //$NON-NLS-1$
          strOrigLocation = strOrigLocation.substring(1);
        }

        if (strOrigLocation.endsWith("}")) { //$NON-NLS-1$
          strOrigLocation = strOrigLocation.substring(0, strOrigLocation.length() - 1);
        }

        String strPropNameBrace = "OrigEarFile {"; //$NON-NLS-1$
        if (strOrigLocation.startsWith(strPropNameBrace)) {
          strOrigLocation = strOrigLocation.substring(strPropNameBrace.length());
        }

        if (strOrigLocation.endsWith("}")) { //$NON-NLS-1$
          strOrigLocation = strOrigLocation.substring(0, strOrigLocation.length() - 1);
        }

        boolean bFromDynamo = false;

        strOrigLocation = strOrigLocation.trim();

        // Backslashes become '/' so that Windows and Unix paths compare alike.
        strOrigLocation = strOrigLocation.replace('\\', '/');
        String strEarName = darToEar(pEarFile.getName());
        // The app is treated as coming from here only when its original path ends with "<parent
        // dir>/<ear name>". For example, /d/apps/Foo.dar must have come from a path ending in
        // apps/Foo.ear.
        if (strOrigLocation.endsWith("/" + strEarName)) { //$NON-NLS-1$
          File fileDir = fileEar.getParentFile();
          String strEndsWith = fileDir.getName() + "/" + strEarName; //$NON-NLS-1$
          if (strOrigLocation.endsWith(strEndsWith)) {
            bFromDynamo = true;
          } else {
            debug("Doesn't look like a dynamo application because '" + strOrigLocation + //$NON-NLS-1$
                   "' doesn't end with '" + strEndsWith + "'"); //$NON-NLS-1$ //$NON-NLS-2$
          }
        } else {
          debug("" + strOrigLocation + "doesn't end with " + "/" + strEarName); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Installation stops when -redeploy is off, or when the existing app does not match this
        // location and -backup was not given. Otherwise the old application is removed first.
        if (!bFromDynamo && !mBackup || !mRedeploy) {
          if (!mRedeploy) {
            // Node existed...
            error("A EnterpriseApp named '" + strAppName + "' already exists... cannot install (try -redeploy)."); //$NON-NLS-1$ //$NON-NLS-2$
          } else {
            error("A EnterpriseApp named '" + strAppName + "' already exists and is not a dynamo application."); //$NON-NLS-1$ //$NON-NLS-2$
          }
          return false;
        }

        // XXX: handle return value
        uninstallApp(strAppName, pDisplayName);
      }

      // OK to continue...
    }

    if (mExpandOnly) {
      log("Expanding application from " + pEarFile); //$NON-NLS-1$
    } else {
      log("Installing application from " + pEarFile); //$NON-NLS-1$
    }

    // Copy file
    if (!strFile.endsWith(".ear")) { //$NON-NLS-1$
      // Input that is not an .ear is copied to the name darToEar gives it. The copy is registered
      // for cleanup and used for the install.
      strFile = darToEar(strFile);
      fileEar = new File(strFile);
      addFileToCleanup(fileEar);
      debug("Copying from " + pEarFile + " to " + fileEar); //$NON-NLS-1$ //$NON-NLS-2$
      copy(pEarFile, fileEar);
    }

    // Expand-only runs EARExpander on the original file, with -expandDir installedApps/<ear name>
    // and -operation expand, and does not touch the manifest.
    if (mExpandOnly) {
      ArrayList alistArgs = new ArrayList();
      File fileExpander = new File(mWebSphereDir, EAR_EXPANDER_SUBPATH);
      alistArgs.add(fileExpander.getAbsolutePath());
      alistArgs.add("-ear");         //$NON-NLS-1$
      alistArgs.add(pEarFile.getAbsolutePath());
      alistArgs.add("-expandDir");   //$NON-NLS-1$
      File fileInstalledApps = new File(mWebSphereDir, INSTALLED_APPS_SUBPATH);
      File fileInstalledEar = new File(fileInstalledApps, fileEar.getName());
      alistArgs.add(fileInstalledEar.getAbsolutePath());
      alistArgs.add("-operation");   //$NON-NLS-1$
      alistArgs.add("expand");       //$NON-NLS-1$

      String[] rgstrArgs = new String[alistArgs.size()];
      alistArgs.toArray(rgstrArgs);

      CommandProcessor cmdProc = new CommandProcessor(rgstrArgs);

      execCommandProcAndReportErrors(cmdProc);

      if (mDebug) {
        debug(cmdProc.getOutput());
      }
    } else {
      // Installs on the node with the ear path, the application name and the default server or
      // group from getWscpAppServerSpec.
      strbuf.append("EnterpriseApp install \"/Node:" + getNodeName() + "/\" "); //$NON-NLS-1$ //$NON-NLS-2$
      strbuf.append("\"" + getEscapedPathForFile(fileEar) + "\" "); //$NON-NLS-1$ //$NON-NLS-2$

      strbuf.append("-appname \"" + strAppName + "\" "); //$NON-NLS-1$ //$NON-NLS-2$

      strbuf.append("-defappserver " + getWscpAppServerSpec() + " "); //$NON-NLS-1$ //$NON-NLS-2$

      // Each war gets a nested Tcl list. For one war this gives: -modvirtualhosts [list [list
      // "a.war" "default_host" ] ].
      if ((pWarURIs != null) && (pWarURIs.length > 0)) {
        strbuf.append("-modvirtualhosts [list "); //$NON-NLS-1$
        for (int i = 0; i < pWarURIs.length; i++) {
          strbuf.append("[list "); //$NON-NLS-1$
          strbuf.append("\"" + pWarURIs[i] + "\" "); //$NON-NLS-1$ //$NON-NLS-2$
          strbuf.append("\"" + strVirtualHost + "\""); //$NON-NLS-1$ //$NON-NLS-2$
          strbuf.append(" ] "); //$NON-NLS-1$
        }
        strbuf.append(" ] "); //$NON-NLS-1$
      }

      execWSCPCommand(strbuf.toString()); // UNDONE check return

      // This is reached only if the install command did not throw, so the manifest records only
      // applications that wscp accepted.
      logInstallAppToManifest(fileEar.getAbsolutePath(), pDisplayName);
    }
    return true;
  }

  // Escapes backslashes in the path for the wscp interpreter.
  String getEscapedPathForFile(File pFile)
  {
    String strAbs = pFile.getAbsolutePath();
    // Backslashes are doubled only on Windows, because wscp reads backslash as an escape inside
    // quotes: C:\a\b becomes C:\\a\\b.
    if ('\\' == File.separatorChar) {
      strAbs = StringUtils.replace(strAbs, "\\", "\\\\"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return strAbs;
  }

  /**
   * Tests for the WebSphere directory and necessary sub-directories,
   * logs on error and returns false.
   */
  boolean verifyWebSphereDirectory(File pWebSphereDir)
  {
    // Checks the field mWebSphereDir; the one caller passes that same value as the argument.
    if (!mWebSphereDir.isDirectory()) {
      error("Could not find WebSphere directory: " + mWebSphereDir);  //$NON-NLS-1$
      return false;
    }

    File fileSubDir = new File(mWebSphereDir, WSCP_SUBPATH);
    if (!fileSubDir.exists()) {
      error("Could not find WebSphere AE utility '" + fileSubDir +  //$NON-NLS-1$
             "'. Only WebSphere AE is supported." ); //$NON-NLS-1$
      return false;
    }

    fileSubDir = new File(mWebSphereDir, XMLCONFIG_SUBPATH);
    if (!fileSubDir.exists()) {
      error("Could not find WebSphere AE utility '" + fileSubDir + //$NON-NLS-1$
             "'. Only WebSphere AE is supported." ); //$NON-NLS-1$
      return false;
    }

    return true;
  }

  /**
   * Parses the application arguments that are required to be in a known
   * location : java atg.install.WebSphereInstallApp [websphere
   * directory]
   *
   * @return the return value is the index to continue parsing the
   * command line
   */
  protected int parseStaticArgs(String[] pArgs)
  {
    // Defaults are set here, before option parsing, so later options can override them; for
    // example -compat clears mUseWscpOnly.
    mVirtualHost = "default_host"; //$NON-NLS-1$

    mUseWSCPSubProcess = true;
    mUseWSCPRemove = true;
    mUpdateJVMArgs   = true;
    mUseWscpOnly = true;

    // Pre-scan of every argument, so that -nousage and -externaloptions work wherever they appear,
    // even before the count check.
    if (pArgs != null) {
      for (int i = 0; i < pArgs.length; i++) {
        if ("-nousage".equals(pArgs[i])) { //$NON-NLS-1$
          mNoUsage = true;
        } else if ("-externaloptions".equals(pArgs[i])) { //$NON-NLS-1$
          mPrintExternalOptions = true;
          printOptions();
          System.exit(0);
        }
      }
    }

    // Fewer than three arguments is a usage error, even though a third positional value starting
    // with '-' is accepted below.
    if ((pArgs == null) || (pArgs.length < 3)) {
      usage();
      System.exit(3);
    }

    if (mDebug) {
      debug("Setting mWebSphereDir to " + pArgs[0]); //$NON-NLS-1$
    }

    mWebSphereDir = new File(pArgs[0]);
    if (!verifyWebSphereDirectory(mWebSphereDir)) {
      usage();
      System.exit(3);
    }

    // installedApps under the install directory becomes the target directory and must already
    // exist.
    mTargetDir = new File(mWebSphereDir, INSTALLED_APPS_SUBPATH);

    if (!mTargetDir.exists()) {
      usage();
      error(""); //$NON-NLS-1$
      error("Could not find WebSphere " + INSTALLED_APPS_SUBPATH + //$NON-NLS-1$
            " directory: " + mTargetDir); //$NON-NLS-1$
      System.exit(3);
    }
    // A node name starting with '-' means an option was given in its place.
    if (pArgs[1].startsWith("-")) { //$NON-NLS-1$
      usage();
      error(""); //$NON-NLS-1$
      error("Node name must be supplied."); //$NON-NLS-1$
      System.exit(3);
    }
    mNodeName = pArgs[1];

    // Returns the index where option parsing begins: 3 after a server name, or 2 when the third
    // argument is already an option, which leaves mApplicationServer null.
    if ( (pArgs.length >= 3) && !pArgs[2].startsWith("-")) { //$NON-NLS-1$
      mApplicationServer = pArgs[2];
      return 3;
    } else {
      return 2;
    }
  }

  void preflightCheck()
  {
    getDynamoEnv();

    // The group list is needed in both modes: to validate -servergroup, or to find out whether the
    // server is a clone.
    String groupList = execWSCPCommand("ServerGroup list"); //$NON-NLS-1$
    String[] groupNames = parseServerGroups(groupList);

    if (mConfigGroup) {
      groupPreFlightCheck(groupNames);
      return;
    }

    // List entries look like this:
    // {/Node:<node>/ApplicationServer:<server>/}
    String strAppServersList = execWSCPCommand("ApplicationServer list"); //$NON-NLS-1$
    // Faked executions replace the reply with a fixed one-entry sample, so parsing can still be
    // exercised.
    if (mFakeExecs) {
      strAppServersList = "{/Node:examplenode/ApplicationServer:Default Server/}"; //$NON-NLS-1$
    }

    NodeAndAppServer[] nodeAndAppServers;

    // A reply that parses to no entries, or that fails to parse, leaves null and leads to the
    // RuntimeException below.
    try {
      nodeAndAppServers = parseServerNames(strAppServersList);
    } catch (IOException e) {
      error(e);
      nodeAndAppServers = null;
    }

    if (nodeAndAppServers == null) {
      throw new RuntimeException(
        "Failed to obtain list of WebSphere application servers " + //$NON-NLS-1$
        "from wscp. Please verify that your WebSphere admin server " + //$NON-NLS-1$
        "is running. You may also need to use -adminServerHost and " + //$NON-NLS-1$
        "-adminServerPort arguments if you are not using port 900 " + //$NON-NLS-1$
        "for the WebSphere admin server on your local machine. " + //$NON-NLS-1$
        "If you have a WebSphere administration password, please " + //$NON-NLS-1$
        "see http://www.ibm.com/software/webservers/appserv/" + //$NON-NLS-1$
        "doc/v40/aee/wasa_content/06060002020311.html for " + //$NON-NLS-1$
        "instructions on configuring wscp to use the correct " + //$NON-NLS-1$
        "username and password."); //$NON-NLS-1$
    }

    // An exact match is tried first. A case-insensitive match is then accepted, and the names are
    // recased to the server's spelling so later wscp commands use it.
    boolean bFound = false;
    for (int i = 0; i < nodeAndAppServers.length; i++) {
      if (nodeAndAppServers[i].matches(mNodeName, mApplicationServer)) {
        bFound = true;
        break;
      }
    }

    if (!bFound) {
      for (int i = 0; i < nodeAndAppServers.length; i++) {
        if (nodeAndAppServers[i].matchesIgnoreCase(mNodeName, mApplicationServer)) {
          log("Found differently cased match: " + nodeAndAppServers[i]); //$NON-NLS-1$
          mNodeName = nodeAndAppServers[i].getNode();
          mApplicationServer = nodeAndAppServers[i].getApplicationServer();
          bFound = true;
          break;
        }
      }
    }

    // Faked executions always pass this check.
    if (mFakeExecs) {
      bFound = true;
    }

    if (!bFound) {
      error("Could not find application server /Node:" + mNodeName + //$NON-NLS-1$
            "/ApplicationServer:" + mApplicationServer + "/"); //$NON-NLS-1$ //$NON-NLS-2$
      // UNDONE: This should go to log
      System.exit(1);
    }

    // Check to see if this application server is a member of a
    // server group:
    mContainingServerGroup = isInServerGroup(groupNames);

    // A non-null containing group marks the server as a clone, which changes how uninstall and
    // updateXMLConfig handle its JVM settings.
    mIsInServerGroup = (null != mContainingServerGroup);

    // Only a standalone server gets its own named server directory.
    if (!mConfigGroup) {
      // App Server exists, so create DIR:
      mCreateNamedServerDirectory = true;
    }

    // When no Dynamo server name was chosen, the server name is used with spaces replaced:
    // "Default Server" becomes "Default_Server".
    if (!mDynamoServer) {
      boolean bWarn = mIsInServerGroup;
      mDynamoServer = true;
      mDynamoServerName = mApplicationServer;

      if (mDynamoServerName != null) {
        mDynamoServerName = mDynamoServerName.replace(' ', '_');
      }
    }
  }

  // The -servergroup was passed in on the command line.
  public void groupPreFlightCheck(String[] pGroupNames)
  {
    // A null or empty group list cannot contain the requested group, so this fails early.
    if ((pGroupNames == null) || (pGroupNames.length < 1)) {
      throw new RuntimeException("Could not get a list of Server Groups"); //$NON-NLS-1$
    }

    boolean bGroupMatch = false;

    for (int i = 0; i < pGroupNames.length; i++) {
      if (pGroupNames[i].equals(mApplicationServer)) {
        bGroupMatch = true;
        break;
      }
    }

    // A case-insensitive match is accepted, but unlike preflightCheck it leaves mApplicationServer
    // spelled as the user typed it.
    if (!bGroupMatch) {
      for (int i = 0; i < pGroupNames.length; i++) {
        if (pGroupNames[i].equalsIgnoreCase(mApplicationServer)) {
          log("Found differently matched ServerGroup " + //$NON-NLS-1$
               pGroupNames[i]);
          bGroupMatch = true;
          break;
        }
      }
    }

    if (!bGroupMatch) {
      error("Could not find ServerGroup named " + //$NON-NLS-1$
            mApplicationServer);
      System.exit(1);
    }

    // A group cannot be restarted from here, so -restart together with -servergroup exits with
    // status 1.
    if (mRestartServer) {
      error("Cannot start up a server group. Please use wsAEInstall to "); //$NON-NLS-1$
      error("configure a server group, and use the startDynamoOnWebSphereAE"); //$NON-NLS-1$
      error("script to start each server clone, specifying the same modules"); //$NON-NLS-1$
      error("for the wsAEInstall invocation and all the "); //$NON-NLS-1$
      error("startDynamoOnWebSphereAE invocations. If your dynamo"); //$NON-NLS-1$
      error("configuration and set of Dynamo modules to run are unchanged,"); //$NON-NLS-1$
      error("you may use the WebSphere admin UI to start and stop the "); //$NON-NLS-1$
      error("server group."); //$NON-NLS-1$
      error(""); //$NON-NLS-1$

      System.exit(1);
    }

    return;
  }

  // Returns null if not in server group:
  String isInServerGroup(String[] pServerGroups)
  {
    if (pServerGroups == null) {
      return null; // Not in a server group
    }

    // Clone entries look like this:
    //   {/Node:<node>/ApplicationServer:<server>/}

    for (int i = 0; i < pServerGroups.length; i++) {
      NodeAndAppServer[] clones = getServerGroupNodeAndAppServers(pServerGroups[i]);

      if (clones != null) {
        for (int j = 0; j < clones.length; j++) {
          if (clones[j].matches(mNodeName, mApplicationServer)) {
            return pServerGroups[i];
          }
        }
      }
    }

    return null;       // not in server group
  }

  NodeAndAppServer[] getServerGroupNodeAndAppServers(String pServerGroup)
  {
    // A parse failure exits the process. A reply without entries returns null, which
    // isInServerGroup skips.
    String strServerNames = execWSCPCommand(
      "ServerGroup listClones \"/ServerGroup:" + pServerGroup + "/\""); //$NON-NLS-1$ //$NON-NLS-2$
    NodeAndAppServer[] nodeAndAppServers = null;

    try {
      nodeAndAppServers = parseServerNames(strServerNames);
    } catch (IOException e) {
      error(e.toString());
      e.printStackTrace();
      System.exit(1);
    }

    return nodeAndAppServers;
  }

  /**
   * One node and server pair parsed from a wscp list. mHadBraces records whether the entry was
   * written as {/Node:...}.
   */
  static class NodeAndAppServer
  {
    String mNode;
    String mAppServer;
    boolean mHadBraces;

    NodeAndAppServer(String pNode, String pAppServer, boolean pHadBraces)
    {
      mNode = pNode;
      mAppServer = pAppServer;
      mHadBraces = pHadBraces;
    }

    String getNode()
    {
      return mNode;
    }

    String getApplicationServer()
    {
      return mAppServer;
    }

    boolean getHadBraces()
    {
      return mHadBraces;
    }

    /**
     * Case-sensitive; matchesIgnoreCase below is the fallback preflightCheck uses.
     */
    boolean matches(String pNode, String pAppServer)
    {
      if (pNode.equals(mNode) && pAppServer.equals(mAppServer)) {
        return true;
      }
      return false;
    }

    boolean matchesIgnoreCase(String pNode, String pAppServer)
    {
      if (pNode.equalsIgnoreCase(mNode) &&
          pAppServer.equalsIgnoreCase(mAppServer)) {
        return true;
      }
      return false;
    }

    public String toString()
    {
      return "/Node:" + mNode + "/ApplicationServer:" + mAppServer + "/";   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
  }

  // Doesn't handle the no-apps case. Returns the text after the ':' of
  // each '/'-separated token, e.g. "/ServerGroup:Group1/" -> "Group1".
  static String[] parseServerGroups(String pList)
  {
    StringTokenizer st = new StringTokenizer( pList, "/" ); //$NON-NLS-1$
    Vector groupNames = new Vector();
    while (st.hasMoreTokens()) {
      String tok = st.nextToken();
      int stop;

      if (tok != null) {
        stop = tok.indexOf(":"); //$NON-NLS-1$
        if (stop != -1) {
          groupNames.add(tok.substring(stop + 1, tok.length()));
        }
      }
    }

    // Every '/'-separated token that contains ':' adds one name, so braces and spaces between
    // entries are ignored. An empty reply gives an empty array.
    return (String[]) groupNames.toArray(new String[0]);
  }

  /**
   * Parses a wscp list of node and server entries into pairs, returning null when no entry is
   * found. For example, "{/Node:n1/ApplicationServer:S 1/} /Node:n2/ApplicationServer:S2/" gives
   * (n1, "S 1", braced) and (n2, S2, bare).
   */
  static NodeAndAppServer[] parseServerNames(String pList)
    throws IOException
  {
    // Entries look like either of these, separated by spaces:
    //   {/Node:<node>/ApplicationServer:<server>/}
    //   /Node:<node>/ApplicationServer:<server>/
    String strList = pList.trim();
    ArrayList alistResult = null;
    int idxCur = 0;
    int len = strList.length();

    int idxSlashNode = strList.indexOf(STRING_BRACE_PREFIX_NODE);
    boolean bHadBrace = true;

    // The brace form is used only when "{/Node:" is found no later than the first "/Node:".
    // Because "{/Node:" contains "/Node:" one character in, a braced first entry always wins.
    if ((idxSlashNode == -1) ||
        (idxSlashNode > strList.indexOf(STRING_PREFIX_NODE))) {
      idxSlashNode = strList.indexOf(STRING_PREFIX_NODE, idxCur);
      bHadBrace = false;
    }

    while (idxSlashNode != -1) {
      idxCur = idxSlashNode + ((bHadBrace ?
                                STRING_BRACE_PREFIX_NODE.length() :
                                STRING_PREFIX_NODE.length()));

      // Node:
      int idxSlashAppServer = strList.indexOf(STRING_PREFIX_APPSERVER, idxCur);
      // An entry without "/ApplicationServer:" is malformed and throws IOException.
      if (idxSlashAppServer == -1) {
        throw new IOException(
          "Did not find " + STRING_PREFIX_APPSERVER + " after " + STRING_PREFIX_NODE + pList); //$NON-NLS-1$ //$NON-NLS-2$
      }
      String strNode = strList.substring(idxCur, idxSlashAppServer);

      // app server
      idxCur = idxSlashAppServer + STRING_PREFIX_APPSERVER.length();
      int idxFinalSlash;
      // A braced entry ends at "/}", so its server name may contain '/'. A bare entry ends at the
      // next '/'.
      if (bHadBrace) {
        idxFinalSlash = strList.indexOf("/}", idxCur); //$NON-NLS-1$
      } else {
        idxFinalSlash = strList.indexOf("/", idxCur); //$NON-NLS-1$
      }

      if (idxFinalSlash == -1) {
        throw new IOException(
          "Did not find final '/}' after " + STRING_PREFIX_NODE + pList); //$NON-NLS-1$ //$NON-NLS-2$
      }

      String strAppServerName = strList.substring(idxCur, idxFinalSlash);
      // Moves past the terminator: two characters for "/}" and one for "/".
      idxCur = idxFinalSlash + (bHadBrace ?
                                2:       // {/Node:<node>/ApplicationServer:<server>/}
                                1);      // /Node:<node>/ApplicationServer:<server>/

      String strCurFormattedNode = strList.substring(idxSlashNode, idxCur);

      if (alistResult == null) {
        alistResult = new ArrayList();
      }

      alistResult.add(new NodeAndAppServer(strNode, strAppServerName, bHadBrace));
      // Entries must be separated by exactly one space; any other character throws. The next
      // entry's form is then detected the same way as the first.
      if (idxCur < len) {
        char chCur = strList.charAt(idxCur);
        if (chCur == ' ') {
          // It better be a space to separate lists:
        } else {
          throw new IOException(
            "Expected space at char " + idxCur + ": " + strList); //$NON-NLS-1$ //$NON-NLS-2$
        }

        idxSlashNode = strList.indexOf(STRING_BRACE_PREFIX_NODE, idxCur);
        if ((idxSlashNode != -1) &&
            (idxSlashNode <= strList.indexOf(STRING_PREFIX_NODE, idxCur))) {
          bHadBrace = true;
        } else {
          bHadBrace = false;
          idxSlashNode = strList.indexOf(STRING_PREFIX_NODE, idxCur);
        }
      } else {
        idxSlashNode = -1;
      }
    }
    if (alistResult == null) {
      return null;
    }

    NodeAndAppServer[] result = new NodeAndAppServer[alistResult.size()];
    alistResult.toArray(result);
    return result;
  }

  String getAdditionalCommandLineArgsFromWscp()
  {
    // Get jvm-config sub-element
    TclWord wordArgs = getJvmConfigSubProp("AdditionalCommandLineArgs"); //$NON-NLS-1$

    // In wscp-only mode this value is read live from the server rather than from a document.
    String strArgs = wordArgs.getContentString();

    // all one line
    debug("Read Additional command line args of: " + strArgs); //$NON-NLS-1$
    return strArgs;
  }

  static String removeBraces(final String pString)
  {
    // Trims, returns an empty string unchanged and strips one outer pair of braces: "  {abc} "
    // becomes "abc". Text without both braces throws.
    if (null == pString) {
      return null;
    }

    String strString = pString.trim();

    if (strString.equals("")) { //$NON-NLS-1$
      return strString;
    }

    if (strString.startsWith("{") && strString.endsWith("}")) { //$NON-NLS-1$ //$NON-NLS-2$
      strString = strString.substring(1, strString.length() - 1);
    } else {
      throw new RuntimeException(
        "Expected expression enclosed in braces: " + strString); //$NON-NLS-1$
    }
    return strString;
  }

  String getAdditionalCommandLineArgsFromXMLConfig(Document pDocument)
  {
    // In wscp-only mode the document is ignored, and the value comes from the server through wscp.
    if (mUseWscpOnly) {
      return getAdditionalCommandLineArgsFromWscp();
    }

    Element elemJVM = getJVMConfigElement(pDocument);

    Element elemArgs = getNamedChildElement(elemJVM,
                                            "additional-command-line-arguments"); //$NON-NLS-1$

    String strResult = getTextContent(elemArgs);

    // Whitespace is trimmed and normalized, so arguments spread over several lines of XML compare
    // as one line.
    if (strResult != null) {
      strResult = strResult.trim();
      strResult = StringUtils.normalizeWhitespace(strResult);
    }

    if (mDebug) {
      debug("additional command line arguments=" + strResult); //$NON-NLS-1$
    }

    return strResult;
  }

  String[] getClasspathsFromWscp()
  {
    // Get jvm-config sub-element
    TclWord wordClasspathsList = getJvmConfigSubProp("Classpaths"); //$NON-NLS-1$

    // all one line
    debug("Read Classpath of: " + wordClasspathsList.getContentString()); //$NON-NLS-1$

    // Each element of the Tcl Classpaths list becomes one array entry.
    return wordClasspathsList.getSubWordsContentArray();
  }

  String[] getClasspathsFromXMLConfig(Document pDocument)
  {
    if (mUseWscpOnly) {
      return getClasspathsFromWscp();
    }

    disableJITIfNeeded(pDocument); // before first call

    Element elemJvmConfig = getJVMConfigElement(pDocument);

    // The classpaths element is created when absent, so a server without classpaths yields an
    // empty array.
    Element elemClasspaths =
      getNamedChildElement(elemJvmConfig, "classpaths", true); //$NON-NLS-1$

    ArrayList alist = new ArrayList();

    NodeList nlistClasspath = elemClasspaths.getChildNodes();
    int lenChildren = nlistClasspath.getLength();
    for (int j = 0; j < lenChildren; j++) {
      Node nodeClasspath = nlistClasspath.item(j);
      if ("classpath".equals(nodeClasspath.getNodeName())) { //$NON-NLS-1$
        String strClasspath = getTextContent(nodeClasspath);
        // Blank entries are skipped. This drops the single " " placeholder that
        // updateDOMClasspaths writes, so an empty list survives a round trip as empty.
        if ((null != strClasspath) && !"".equals(strClasspath) && //$NON-NLS-1$
            !"".equals(strClasspath.trim())) { //$NON-NLS-1$
          alist.add(strClasspath);
        }
      }
    }

    debug("Read Classpath of: " + alist); //$NON-NLS-1$

    String[] rgstrResult = new String[alist.size()];
    if (rgstrResult.length > 0) {
      alist.toArray(rgstrResult);
    }
    return rgstrResult;
  }

  int getMaxHeapSizeFromWscp()
  {
    TclWord wordMaxHeapSize = getJvmConfigSubProp("MaxHeapSize"); //$NON-NLS-1$

    String strMaxHeapSize = wordMaxHeapSize.getContentString();

    if (mDebug) {
      debug("max-heap-size=" + strMaxHeapSize); //$NON-NLS-1$
    }

    // A non-numeric or empty value throws NumberFormatException.
    return Integer.parseInt(strMaxHeapSize);
  }

  int getMaxHeapSizeFromXMLConfig(Document pDocument)
  {
    if (mUseWscpOnly) {
      return getMaxHeapSizeFromWscp();
    }

    // <jvm-config>
    // <max-heap-size><max-encoded-integer>128</max-encoded-integer></max-heap-size>

    Element elemJVM = getJVMConfigElement(pDocument);
    Element elemMaxHeapSize =
      getNamedChildElement(elemJVM, "max-heap-size"); //$NON-NLS-1$

    if (mDebug) {
      debug("elemMaxHeapSize=" + elemMaxHeapSize); //$NON-NLS-1$
    }

    String strResult = getTextContent(elemMaxHeapSize);
    if (mDebug) {
      debug("max-heap-size=" + strResult); //$NON-NLS-1$
    }

    return Integer.parseInt(strResult);
  }

  /**
   * Returns the PingInitialTimeout value reported by wscp.
   **/
  int getPingInitialTimeoutFromWscp()
  {
    String strTimeOut = getTclPingInitialTimeOut();
    return Integer.parseInt(strTimeOut);
  }

  /**
   * Returns the ping-initial-timeout value of the configuration.
   **/

  int getPingInitialTimeoutFromXmlConfig(Document pDocument)
  {
    // In wscp-only mode the document is ignored and the value is read through wscp.
    if (mUseWscpOnly) {
      return getPingInitialTimeoutFromWscp();
    }

    // Takes the first ping-initial-timeout element in the whole document, not one under a
    // particular parent.
    Element elemPingInitTimeout =
      getFirstInstance(pDocument, "ping-initial-timeout", true); //$NON-NLS-1$

    String strResult = getTextContent(elemPingInitTimeout);

    if (mDebug) {
      debug("ping-initial-timeout=" + strResult); //$NON-NLS-1$
    }

    int iResult = Integer.parseInt(strResult);

    if (mDebug) {
      debug("ping-initial-timeout=" + iResult); //$NON-NLS-1$
    }

    return iResult;
  }

  /**
   * Returns the <system-properties> element in pDocument, adding such an
   * element if necessary.
   **/
  Element getJVMSystemPropertiesElementFromXMLConfigDocument(Document pDocument)
  {
    Element elemJvmConfig = getJVMConfigElement(pDocument);
    Node nodeChild = elemJvmConfig.getFirstChild();

    // Walks the direct children of jvm-config. The loop starts from getFirstChild, so it expects
    // jvm-config to have at least one child node.
    while (!("system-properties".equals(nodeChild.getNodeName()))) { //$NON-NLS-1$
      nodeChild = nodeChild.getNextSibling();
      if (nodeChild == null) {
        break;
      }
    }

    Element elemSystemProperties;

    // A missing system-properties element is appended to jvm-config, so callers always get an
    // element back.
    if (nodeChild != null) {
      elemSystemProperties = (Element) nodeChild;
    } else {
      elemSystemProperties = pDocument.createElement("system-properties"); //$NON-NLS-1$
      elemJvmConfig.appendChild(elemSystemProperties);
    }
    return elemSystemProperties;
  }

  Properties getSystemPropertiesFromWscp()
  {
    // Get jvm-config sub-element
    TclWord wordSystemProps = getJvmConfigSubProp("SystemProperties"); //$NON-NLS-1$

    Properties props = new Properties();

    // Each subword is a {key value} pair: {{a 1} {b 2}} gives a=1 and b=2.
    int len = wordSystemProps.getSubWordCount();
    for (int i = 0; i < len; i++) {
      TclWord wordPair = wordSystemProps.getNthSubWord(i);

      String strKey = wordPair.getNthSubWord(0).getContentString();
      String strValue = wordPair.getNthSubWord(1).getContentString();
      props.put(strKey, strValue);
    }

    debug("Read SystemProps of: " + props); //$NON-NLS-1$
    return props;
  }

  Properties getSystemPropertiesFromXMLConfig(Document pDocument)
  {
    if (mUseWscpOnly) {
      return getSystemPropertiesFromWscp();
    }

    getTopLevelConfigurationElementForServer(pDocument);

    Properties props = new Properties();

    Element elemSystemProperties =
      getJVMSystemPropertiesElementFromXMLConfigDocument(pDocument);

    NodeList nlistClasspath = elemSystemProperties.getChildNodes();
    int lenChildren = nlistClasspath.getLength();
    for (int j = 0; j < lenChildren; j++) {
      Node nodeProperty = nlistClasspath.item(j);
      if ("property".equals(nodeProperty.getNodeName())) { //$NON-NLS-1$
        Element elemProperty = (Element) nodeProperty;
        String strName = elemProperty.getAttribute("name");  //$NON-NLS-1$
        String strValue = elemProperty.getAttribute("value"); //$NON-NLS-1$

        // The atg.no.props placeholder that updateDOMSystemProperties writes for an empty set is
        // not reported as a real property.
        if (!strName.equals("atg.no.props")) { //$NON-NLS-1$
          props.setProperty(strName, strValue);
        }
      }
    }

    return props;
  }

  /**
   * Copies pInputFile to pOutputFile line by line in UTF-8, expanding $name$ tokens with
   * dollarExpandLine and writing platform line endings. Any failure becomes a RuntimeException.
   */
  void expandDollarVarsFile(File pInputFile, File pOutputFile)
  {
    BufferedReader reader = null;
    BufferedWriter writer = null;
    boolean bDone = false;

    try {
      reader = new BufferedReader(
        new InputStreamReader(
          new FileInputStream(pInputFile), "UTF-8")); //$NON-NLS-1$
      writer = new BufferedWriter(
        new OutputStreamWriter(
          new FileOutputStream(pOutputFile), "UTF-8")); //$NON-NLS-1$

      String strLine;
      while (null != (strLine = reader.readLine())) {
        strLine = dollarExpandLine(strLine);
        writer.write(strLine);
        writer.newLine();
      }
      bDone = true;
    } catch (UnsupportedOperationException e) {
      error(e);
      throw new RuntimeException("Failed in expandDollarVarsFile: " + e); //$NON-NLS-1$
    } catch (IOException e) {
      error(e);
      throw new RuntimeException("Failed in expandDollarVarsFile: " + e); //$NON-NLS-1$
    } finally {
      // Close failures are raised only after a complete copy, so they never hide an earlier read
      // or write error.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          if (bDone) {
            error(e);
            throw new RuntimeException("Failed in close of " + pInputFile + ": " + e); //$NON-NLS-1$
          }
        }
      }
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException e) {
          if (bDone) {
            error(e);
            throw new RuntimeException("Failed in close of " + pOutputFile + ": " + e); //$NON-NLS-1$
          }
        }
      }
    }
  }

  String dollarExpandLine(String pLine)
  {
    String strLine = pLine;
    // Lines without any '$' are returned unchanged and no buffer is built.
    if (-1 != strLine.indexOf("$")) { //$NON-NLS-1$
      int idxCur = 0;
      int len = strLine.length();
      StringBuffer strbufValue = new StringBuffer();

      // Scans pairs of '$'. For example, on Unix "$x$y$dsep$" keeps the unknown "$x$", copies "y",
      // then turns "$dsep$" into "/", giving "$x$y/".
      while (idxCur < len) {
        int idxDollarOpen = strLine.indexOf("$", idxCur); //$NON-NLS-1$
        int idxDollarClose = -1;

        if (idxDollarOpen != -1) {
          idxDollarClose = strLine.indexOf("$", idxDollarOpen + 1); //$NON-NLS-1$
        }

        // A lone '$' with no partner is copied through with the rest of the line.
        if (idxDollarClose == -1) {
          if (idxCur < len) {
            strbufValue.append(strLine.substring(idxCur, len));
            idxCur = len;
          }
        } else {
          if (idxCur != idxDollarOpen) {
            strbufValue.append(strLine.substring(idxCur, idxDollarOpen));
            idxCur = idxDollarOpen;
          }
          String strKey = strLine.substring(idxDollarOpen + 1, idxDollarClose);

          String strReplace =  null;

          // Only two tokens are known: dsep becomes File.separator and XMLConfigDTDLocation
          // becomes the absolute path of <install dir>/bin.
          if ("dsep".equals(strKey)) { //$NON-NLS-1$
            strReplace = File.separator;
          } else if ("XMLConfigDTDLocation".equals(strKey)) { //$NON-NLS-1$
            strReplace = new File(mWebSphereDir, "bin").getAbsolutePath(); //$NON-NLS-1$
          }

          if (strReplace == null) {
            strbufValue.append(strLine.substring(idxDollarOpen, idxDollarClose + 1));
          } else {
            strbufValue.append(strReplace);
          }
          // Scanning resumes after the closing '$', so the closing marker is never reused as the
          // next opening one.
          idxCur = idxDollarClose + 1;
        }
      }
      strLine = strbufValue.toString();
    }
    return strLine;
  }

  Element getHostNodeElement()
  {
    if (mNodeName == null) {
      throw new RuntimeException("NodeName not specified."); //$NON-NLS-1$
    }

    Element root = mManifestDOM.getDocumentElement();
    // Searches node elements at any depth of the manifest. When none has this name, a new one is
    // appended to the root.
    NodeList nlist = root.getElementsByTagName("node"); //$NON-NLS-1$
    for (int i = 0; i < nlist.getLength(); i++) {
      Element elemCur = (Element) nlist.item(i);

      if (mNodeName.equals(elemCur.getAttribute("name"))) { //$NON-NLS-1$
        return elemCur;
      }
    }

    Element elemNode = mManifestDOM.createElement("node"); //$NON-NLS-1$
    elemNode.setAttribute("name", mNodeName); //$NON-NLS-1$
    root.appendChild(elemNode);

    return elemNode;
  }

  public String getApplicationServer()
  {
    if (mApplicationServer == null) {
      throw new RuntimeException("ApplicationServer name not specified."); //$NON-NLS-1$
    }
    return mApplicationServer;
  }

    public String getNodeName()
  {
    if (mNodeName == null) {
      throw new RuntimeException("ApplicationServer name not specified."); //$NON-NLS-1$
    }
    return mNodeName;
  }

  Element getApplicationServerElement()
  {
    debug("mApplicationServer = " + mApplicationServer); //$NON-NLS-1$
    // Verifies that mApplicationServer has been set:
    getApplicationServer();

    Element elemHostNode = getHostNodeElement();

    // Unlike getHostNodeElement, only direct children of the node element are searched, and a
    // missing application-server element is created there.
    NodeList nlist = elemHostNode.getChildNodes();
    for (int i = 0; i < nlist.getLength(); i++) {
      Node nodeCur = nlist.item(i);

      debug("checking node " + nodeCur.getNodeName() + " " + nodeCur.getNodeName()); //$NON-NLS-1$ //$NON-NLS-2$

      if ( ("application-server".equals(nodeCur.getNodeName())) && //$NON-NLS-1$
           (nodeCur instanceof Element) &&
           (mApplicationServer.equals(((Element) nodeCur).getAttribute("name"))) //$NON-NLS-1$
        ) {
        debug("**** Matched node " + nodeCur.getNodeName() + " " + //$NON-NLS-1$ //$NON-NLS-2$
              ((Element) nodeCur).getAttribute("name")); //$NON-NLS-1$
        return (Element) nodeCur;
      }
    }

    Element elemAppServer = mManifestDOM.createElement("application-server"); //$NON-NLS-1$
    elemAppServer.setAttribute("name", mApplicationServer); //$NON-NLS-1$
    elemHostNode.appendChild(elemAppServer);

    return elemAppServer;
  }

  /**
   * Adds an entry for the installed application pAppPath to the manifest
   * DOM so that we know what we installed. Returns true if the manifest
   * file was updated and false if the manifest file was not updated.
   */
  protected boolean logInstallAppToManifest(String pAppPath, String pDisplayName)
  {
    // Logging without a loaded manifest is fatal: the process exits with status 1.
    if (mManifestDOM == null) {
      error("Could not log installation of application " + pAppPath); //$NON-NLS-1$
      error("It appears that the output manifest file was not initialized."); //$NON-NLS-1$
      System.exit(1);
    } else {
      File file = new File(pAppPath);
      String strAppName = getAppNameFromEarFile(file);

      Element root = mManifestDOM.getDocumentElement();

      // A duplicate check against direct install-ear children of the root returns false, so each
      // application name is recorded once.
      NodeList nlistChildren = root.getChildNodes();
      for (int i = 0; i < nlistChildren.getLength(); i++) {
        Node nodeChild = nlistChildren.item(i);

        if ("install-ear".equals(nodeChild.getNodeName()) && //$NON-NLS-1$
            (strAppName.equals(((Element) nodeChild).getAttribute("name")))) { //$NON-NLS-1$
          return false;
        }
      }
      Element child = mManifestDOM.createElement("install-ear"); //$NON-NLS-1$

      child.setAttribute("name", strAppName); //$NON-NLS-1$
      child.setAttribute("displayName", pDisplayName); //$NON-NLS-1$
      // Stores the install time as the Date's default string form.
      child.setAttribute("date", new Date(System.currentTimeMillis()).toString()); //$NON-NLS-1$

      root.appendChild(child);
    }

    return true;
  }

  void writeOutPartialXMLConfigFile(BufferedWriter pWriter)
    throws IOException
  {
    ResourceBundle resBundle = getResourceBundle();
    String strContents;

    // The partial file selects what XMLConfig exports or imports: the group template takes the
    // group name as {0}, and the node template takes node {0} and server {1}.
    if (mConfigGroup) {
      String strFormat = resBundle.getString("WEBSPHERE_EXPORT_SERVER_GROUP"); //$NON-NLS-1$

      strContents = MessageFormat.format(strFormat, mApplicationServer);
    } else {
      String strFormat = resBundle.getString("WEBSPHERE_EXPORT_NODE"); //$NON-NLS-1$

      strContents = MessageFormat.format(strFormat, mNodeName, mApplicationServer);
    }

    pWriter.write(strContents);
    pWriter.newLine();
  }

  Document exportAppServerViaXMLConfig()
  {
    // This is ONLY used when using XMLConfig... not when only using the
    // wscp tool

    if (mUseWscpOnly) {
      // In wscp-only mode there is no document; every DOM helper checks that mode first and uses
      // wscp instead.
      return null; // should never use a DOM
    }

    File fileTempPartial = null;
    File fileTempOutput = null;
    boolean bDone = false;
    Document doc = null;

    log("Obtaining classpath and JVM information for " + //$NON-NLS-1$
        mApplicationServer + " on node " + getNodeName()); //$NON-NLS-1$

    try {
      // Two temporary files are used: the partial scope file written here, and the output file
      // XMLConfig fills with the exported configuration.
      fileTempPartial = File.createTempFile("partial", ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
      fileTempOutput = File.createTempFile("output", ".xml"); //$NON-NLS-1$ //$NON-NLS-2$

      // Write out partial file
      BufferedWriter writer = new BufferedWriter(
        new OutputStreamWriter(
          new FileOutputStream(fileTempPartial), "UTF-8")); //$NON-NLS-1$
      try {
        writeOutPartialXMLConfigFile(writer);
      } finally {
        writer.close();
        writer = null;
      }

      // Export the data, using the partial file
      ArrayList alist = new ArrayList();
      alist.add(new File(mWebSphereDir, XMLCONFIG_SUBPATH).getAbsolutePath());
      alist.add("-export"); //$NON-NLS-1$
      alist.add(fileTempOutput.getAbsolutePath());

      alist.add("-adminNodeName"); //$NON-NLS-1$
      alist.add(getNodeName());

      alist.add("-partial"); //$NON-NLS-1$
      alist.add(fileTempPartial.getAbsolutePath());

      // The port is added only together with the host.
      if (null != mAdminServerHost) {
        alist.add("-nameServiceHost"); //$NON-NLS-1$
        alist.add(mAdminServerHost);
        if (null != mAdminServerPort) {
          alist.add("-nameServicePort"); //$NON-NLS-1$
          alist.add(mAdminServerPort);
        }
      }

      // Faked executions parse a fixed sample file instead, chosen by whether an uninstall is
      // running.
      if (mFakeExecs) {
        System.out.println("Should exec " + alist); //$NON-NLS-1$
        File file = new File(mUninstall ?
          "/tmp/xmlconfig-post.out" : "/tmp/xmlconfig.out"); //$NON-NLS-1$ //$NON-NLS-2$
        doc = parseXMLFile(file, true);
      } else {
        if (mDebug) {
          debug("Executing " + alist); //$NON-NLS-1$
        }

        String[] rgstrArgs = new String[alist.size()];
        alist.toArray(rgstrArgs);
        CommandProcessor cmdProc = new CommandProcessor(rgstrArgs);
        int iResult = 0;

        execCommandProcAndReportErrors(cmdProc);

        // The output is parsed with $dsep$ and $XMLConfigDTDLocation$ expansion. A parse failure
        // returns null, because parseXMLFile logs and returns null.
        doc = parseXMLFile(fileTempOutput, true);
      }
      bDone = true;
    } catch (IOException e) {
      error(e);
      throw new RuntimeException(e.toString());
    } finally {
      // Temporary files are removed only after success and stay on disk when an exception is
      // thrown.
      if (bDone) {
        if (fileTempPartial != null) {
          fileTempPartial.delete();
        }
        if (fileTempOutput != null) {
          fileTempOutput.delete();
        }
      }
    }
    return doc;
  }

  /**
   * If the platform has a problem with JIT compiling, sets the
   * disable-jit element of the JVM configuration accordingly.
   *
   * @return <code>true</code> if the disable-jit setting was changed,
   * <code>false</code> otherwise
   **/
  boolean disableJITIfNeeded(Document pDocument)
  {
    // The change applies only when shouldDisableJIT says this platform needs it. Install writes
    // "true" and uninstall writes "false", and it counts as a change only when the trimmed old
    // text differs.
    if (shouldDisableJIT()) {
      debug("JIT should be disabled on this platform."); //$NON-NLS-1$
      Element elemJVMConfig = getJVMConfigElement(pDocument);
      Element elemDisableJit = getNamedChildElement(elemJVMConfig, "disable-jit"); //$NON-NLS-1$

      if (elemDisableJit != null) {
        String strContents = mUninstall ? "false" : "true"; //$NON-NLS-1$ //$NON-NLS-2$

        String strOldContents = getTextContent(elemDisableJit);
        debug("Current disableJIT setting: " + strOldContents); //$NON-NLS-1$
        if ( (strOldContents == null) || !strContents.equals(strOldContents.trim()) ) {
          debug("Resetting disableJIT to " + strContents); //$NON-NLS-1$
          replaceTextContent(elemDisableJit, strContents, false);

          return true;
        }
      }
    }
    return false;
  }

  void importAppServerViaXMLConfig(Document pDocument)
  {
    // wscp-only mode applies changes directly through wscp, so there is nothing to import.
    if (mUseWscpOnly) {
      return;  // should never use a DOM
    }

    File fileTempPartial = null;
    File fileTempInput = null;
    boolean bDone = false;

    log("Updating classpath and JVM information for " + //$NON-NLS-1$
        mApplicationServer + " on node " + getNodeName()); //$NON-NLS-1$

    // The system ID from the resource bundle is written into the serialized document so that
    // XMLConfig can locate its DTD.
    String strSystemID = getResourceBundle().getString("WEBSPHERE_XMLCONFIG_SYSTEM_ID"); //$NON-NLS-1$

    try {
      fileTempPartial = File.createTempFile("partial", ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
      fileTempInput = File.createTempFile("input", ".xml"); //$NON-NLS-1$ //$NON-NLS-2$

      // Write out updated input file
      writeDOMToFile(pDocument, fileTempInput, strSystemID);

      // Write out partial file
      BufferedWriter writer = new BufferedWriter(
        new OutputStreamWriter(
          new FileOutputStream(fileTempPartial), "UTF-8")); //$NON-NLS-1$
      try {
        writeOutPartialXMLConfigFile(writer);
      } finally {
        writer.close();
        writer = null;
      }

      // Import the data, using the partial file
      ArrayList alist = new ArrayList();
      alist.add(new File(mWebSphereDir, XMLCONFIG_SUBPATH).getAbsolutePath());
      alist.add("-import"); //$NON-NLS-1$
      alist.add(fileTempInput.getAbsolutePath());

      alist.add("-adminNodeName"); //$NON-NLS-1$
      alist.add(getNodeName());

      // The same partial template as the export limits the import to this server or group.
      alist.add("-partial"); //$NON-NLS-1$
      alist.add(fileTempPartial.getAbsolutePath());

      if (null != mAdminServerHost) {
        alist.add("-nameServiceHost"); //$NON-NLS-1$
        alist.add(mAdminServerHost);

        if (null != mAdminServerPort) {
          alist.add("-nameServicePort"); //$NON-NLS-1$
          alist.add(mAdminServerPort);
        }
      }

      debug("importing file " + fileTempInput.getAbsolutePath()); //$NON-NLS-1$

      if (mFakeExecs) {
        System.out.println("Should exec " + alist); //$NON-NLS-1$
      } else {
        if (mDebug) {
          debug("Executing: " + alist); //$NON-NLS-1$
        }

        String[] rgstrArgs = new String[alist.size()];
        alist.toArray(rgstrArgs);
        CommandProcessor cmdProc = new CommandProcessor(rgstrArgs);

        execCommandProcAndReportErrors(cmdProc);
      }
      bDone = true;
    } catch (IOException e) {
      error(e);
      throw new RuntimeException(e.toString());
    } finally {
      // As with export, the temporary files are deleted only when the import completed.
      if (bDone) {
        if (fileTempPartial != null) {
          fileTempPartial.delete();
        }
        if (fileTempInput != null) {
          fileTempInput.delete();
        }
      }
    }
  }

  boolean updateXMLConfig(String[] pClasspathsToAdd,
                          String[] pAdditionalCommandLineArgs,
                          Properties pSystemProperties,
                          int pMaxHeapSize,
                          int pPingInitialTimeout)
  {
    // A clone under -compat is not reconfigured. The classpaths are still computed from the Dafenv
    // modules so callers see the same side effects.
    if (mIsInServerGroup && !mUseWscpOnly) {
      log("This server is in a server group and -compat was specified; skipping JVM and CLASSPATH reconfiguration (use -servergroup to reconfigure for the group)."); //$NON-NLS-1$

      getClasspathsFromDafEnv(getClasspathModules());
      return true;
    }

    // In wscp-only mode doc is null, and each update below applies its change through wscp at
    // once.
    Document doc = exportAppServerViaXMLConfig();

    boolean bUpdated = false;

    // Each step returns whether it changed something, and any single change triggers the import.
    if (mUpdateClassPath) {
      if (updateClasspaths(doc, pClasspathsToAdd, true)) {
        bUpdated = true;
      }
    }

    debug("after updateClasspaths, bUpdated = " + bUpdated ); //$NON-NLS-1$

    if (mUpdateJVMArgs) {
      if (updateAdditionalCommandLineArgs(doc, pAdditionalCommandLineArgs, true)) {
        bUpdated = true;
      }
    }

    if (mDebug) {
      debug("After updateAdditionalCommandLineArgs, bUpdated = " + bUpdated ); //$NON-NLS-1$
    }

    if (updateSystemProperties(doc, pSystemProperties, null, true)) {
      bUpdated = true;
    }

    if (mDebug) {
      debug("After updateSystemProperties, bUpdated = " + bUpdated ); //$NON-NLS-1$
    }

    // A value of 0 leaves the heap size unchanged, and a larger existing value is kept.
    if (updateMaxHeapSize(doc, pMaxHeapSize, true)) {
      bUpdated = true;
    }

    if (mDebug) {
      debug("After updateMaxHeapSize, bUpdated = " + bUpdated ); //$NON-NLS-1$
    }

    if (updatePingInitialTimeout(doc, pPingInitialTimeout, true)) {
      bUpdated = true;
    }

    if (mDebug) {
      debug("After updatePingInitialTimeout, bUpdated = " + bUpdated ); //$NON-NLS-1$
    }

    if (updateDOMCustomSSLService(doc, !mUninstall)) {
      bUpdated = true;
    }

    if (mDebug) {
      debug("After updateDOMCustomSSLService, bUpdated = " + bUpdated ); //$NON-NLS-1$
    }

    // Clone attributes must be removed before import, as removeCloneAttributes explains.
    if (bUpdated) {
      // The manifest is saved as well, because the heap and ping updates record their old values
      // there.
      removeCloneAttributes(doc);

      importAppServerViaXMLConfig(doc);

      // document was updated; update serialized manifest
      writeDOMToFile(mManifestDOM, mManifest);
    }

    return bUpdated;
  }

  Element getNamedChildElement(Node pParentNode, String pElementName)
  {
    return getNamedChildElement(pParentNode, pElementName, false);
  }

  Element getNamedChildElement(Node pParentNode, String pElementName, boolean pCreate)
  {
    // Only direct children are searched. With none, the element is created when pCreate is set and
    // otherwise a RuntimeException is thrown. With several, a warning is logged and the first is
    // used.
    NodeList nlistChildren = pParentNode.getChildNodes();
    int len = nlistChildren.getLength();
    String strResult = null;

    ArrayList alist = new ArrayList();
    for (int i = 0; i < len; i++) {
      Node nodeChild = nlistChildren.item(i);
      if (pElementName.equals(nodeChild.getNodeName())) {
        alist.add(nodeChild);
      }
    }

    if (alist.size() == 0) {
      if (pCreate) {
        Document doc = pParentNode.getOwnerDocument();
        Element elemNew = doc.createElement(pElementName);
        pParentNode.appendChild(elemNew);
        return elemNew;
      } else {
        error("Failed to locate " + pElementName + " element in " + pParentNode); //$NON-NLS-1$ //$NON-NLS-2$
        throw new RuntimeException("Failed to locate " + pElementName + " node in " + pParentNode); //$NON-NLS-1$ //$NON-NLS-2$
      }
    } else if (alist.size() > 1) {
      mLogger.warning("Found " + alist.size() + " " + pElementName + " nodes in " + pElementName +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                      ", using only the first."); //$NON-NLS-1$
    }
    return (Element) alist.get(0);
  }

  void updateWscpClasspaths(ArrayList pClasspaths)
  {
    // Builds a brace list of quoted, escaped entries: "/a b" and "C:\x" give {"/a b" "C:\\x"}.
    StringBuffer strbuf = new StringBuffer();

    strbuf.append("{"); //$NON-NLS-1$

    for (int i = 0; i < pClasspaths.size(); i++) {
      if (i != 0) {
        strbuf.append(" "); //$NON-NLS-1$
      }
      strbuf.append("\"").append( //$NON-NLS-1$
        escapeTclString((String) pClasspaths.get(i))).append("\""); //$NON-NLS-1$
    }
    strbuf.append("}"); //$NON-NLS-1$

    // Sent as a JVMConfig sub-attribute through setJvmConfigSubProp.
    setJvmConfigSubProp("Classpaths", strbuf.toString()); //$NON-NLS-1$
  }

  void updateDOMClasspaths(Document pDocument, ArrayList pClasspaths)
  {
    // In wscp-only mode pDocument is not used at all.
    if (mUseWscpOnly) {
      updateWscpClasspaths(pClasspaths);
      return;
    }

    disableJITIfNeeded(pDocument);

    Node nodeJVM = getJVMConfigElement(pDocument);
    Node nodeClasspaths = getNamedChildElement(nodeJVM, "classpaths", true); //$NON-NLS-1$

    // Remove all children of nodeClasspath
    while (null != nodeClasspaths.getFirstChild()) {
      // Every old entry is removed first, so the new list replaces the classpath rather than
      // merging with it.
      nodeClasspaths.removeChild(nodeClasspaths.getFirstChild());
    }

    // XMLConfig rejects an import whose classpaths element is empty
    // (the document does not validate against the DTD), so add a
    // single blank entry in that case.
    if (pClasspaths.size() == 0) {
      Element elemClasspath = pDocument.createElement("classpath"); //$NON-NLS-1$
      elemClasspath.appendChild(pDocument.createTextNode(" ")); //$NON-NLS-1$
      nodeClasspaths.appendChild(elemClasspath);
    }
    // Add the classpaths
    for (int i = 0; i < pClasspaths.size(); i++) {
      Element elemClasspath = pDocument.createElement("classpath"); //$NON-NLS-1$
      elemClasspath.appendChild(pDocument.createTextNode((String) pClasspaths.get(i)));
      nodeClasspaths.appendChild(elemClasspath);
    }

    // Each DOM update strips clone data, so the document stays importable whatever order the
    // updates run in.
    removeCloneAttributes(pDocument);
  }

  /**
   * Removes clone attributes so that the document can be imported
   * successfully back into XMLConfig.
   **/
  void removeCloneAttributes(Document pDocument)
  {
    if (pDocument != null) {
      removeNamedElement(pDocument, "clone-attributes"); //$NON-NLS-1$
      removeNamedElement(pDocument, "node-start-state"); //$NON-NLS-1$
    }
  }

  /**
   * Removes all elements whose tag name is pName from the document
   * pDocument.
   **/
  void removeNamedElement(Document pDocument, String pName)
  {
    NodeList nlist = pDocument.getElementsByTagName(pName);
    if (nlist.getLength() > 0) {
      // Removes from the end of the live list, so removing an item never shifts one not yet
      // visited.
      for (int i = nlist.getLength() - 1; i >= 0; i--) {
        Element elemCur = (Element) nlist.item(i);
        elemCur.getParentNode().removeChild(elemCur);
      }
    }
  }

  /**
   * Returns a list of clones that occur in the given document.
   **/
  String[] getCloneNameList(Document pDocument)
  {
    ArrayList alistNames = new ArrayList();
    NodeList nlistClones = pDocument.getElementsByTagName("clone-attributes"); //$NON-NLS-1$
    if (nlistClones.getLength() > 0) {
      for (int i = 0; i < nlistClones.getLength(); i++) {
        Element elemCloneAttrsCur = (Element) nlistClones.item(i);
        // The clone's name is read from the parent of each clone-attributes element.
        Element elemClone = (Element) elemCloneAttrsCur.getParentNode();

        alistNames.add(elemClone.getAttribute("name")); //$NON-NLS-1$
      }
    }

    String[] rgstrResult = new String[alistNames.size()];
    if (rgstrResult.length > 0) {
      alistNames.toArray(rgstrResult);
    }
    return rgstrResult;
  }

  Element getNamedCloneConfiguration(Document pDocument, String pCloneName)
  {
    NodeList nlistClones = pDocument.getElementsByTagName("clone-attributes"); //$NON-NLS-1$
    if (nlistClones.getLength() > 0) {
      for (int i = 0; i < nlistClones.getLength(); i++) {
        Element elemCloneAttrsCur = (Element) nlistClones.item(i);
        Element elemClone = (Element) elemCloneAttrsCur.getParentNode();
        String strName = elemClone.getAttribute("name"); //$NON-NLS-1$

        if (pCloneName.equals(strName)) {
          debug("Returning configuration for clone " + pCloneName); //$NON-NLS-1$ //$NON-NLS-2$
          // Returns the clone-attributes element itself, not its parent. A name that matches
          // nothing returns null.
          return elemCloneAttrsCur;
        }
      }
    }

    return null;
  }

  Element getTopLevelConfigurationElementForServer(Document pDocument)
  {
    // There are three scopes: a named clone's attributes, the group's server-group-attributes, or
    // the first application-server element.
    if (mConfigGroup) {
      if (mCurrentClone != null) {
        return getNamedCloneConfiguration(pDocument, mCurrentClone);
      } else {
        Node nodeServerGroup = getFirstInstance(pDocument, "server-group", true); //$NON-NLS-1$
        Element nodeSGAttributes = getNamedChildElement(nodeServerGroup, "server-group-attributes"); //$NON-NLS-1$
        return nodeSGAttributes;
      }
    } else {
      Element elemAppServer = getFirstInstance(pDocument, "application-server", true); //$NON-NLS-1$
      return elemAppServer;
    }
  }

  Element getJVMConfigElement(Document pDocument)
  {
    Element elemTopLevel = getTopLevelConfigurationElementForServer(pDocument);
    // The jvm-config element must exist; a missing one throws instead of being created.
    Element elemJVMConfig = getNamedChildElement(elemTopLevel, "jvm-config"); //$NON-NLS-1$

    return elemJVMConfig;
  }

  void updateWscpSystemProperties(Properties pProps)
  {
    StringBuffer strbuf = new StringBuffer();

    strbuf.append("{"); //$NON-NLS-1$

    boolean bFirstTime = true;
    Enumeration enumKeys = pProps.keys();
    while (enumKeys.hasMoreElements()) {
      if (bFirstTime) {
        bFirstTime = false;
      } else {
        strbuf.append(" "); //$NON-NLS-1$
      }
      String strKey = (String) enumKeys.nextElement();
      String strValue = (String) pProps.get(strKey);

      // Each property becomes {key value}, so {a 1} and {b 2} give {{a 1} {b 2}}, and an empty set
      // gives {}. Keys and values are inserted without escaping.
      strbuf.append("{").append(strKey).append(" ") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        .append(strValue).append("}"); //$NON-NLS-1$
    }

    strbuf.append("}"); //$NON-NLS-1$

    setJvmConfigSubProp("SystemProperties", strbuf.toString()); //$NON-NLS-1$
  }

  void updateDOMSystemProperties(Document pDocument, Properties pProps)
  {
    if (mUseWscpOnly) {
      updateWscpSystemProperties(pProps);
      return;
    }

    disableJITIfNeeded(pDocument);

    debug("Updating system properties to = " + pProps); //$NON-NLS-1$

    Element elemSystemProperties =
      getJVMSystemPropertiesElementFromXMLConfigDocument(pDocument);

    // Remove all children of elemSystemProperties
    while (null != elemSystemProperties.getFirstChild()) {
      elemSystemProperties.removeChild(elemSystemProperties.getFirstChild());
    }

    Enumeration enumKeys = pProps.keys();

    // An empty set is written as one placeholder property, atg.no.props, which
    // getSystemPropertiesFromXMLConfig skips when reading.
    if (!enumKeys.hasMoreElements()) {
      // XMLConfig doesn't seem to like an empty system-properties:
      Element elemProperty = pDocument.createElement("property"); //$NON-NLS-1$
      elemProperty.setAttribute("name", "atg.no.props"); //$NON-NLS-1$ //$NON-NLS-2$
      elemProperty.setAttribute("value", "1"); // the value doesn't matter //$NON-NLS-1$ //$NON-NLS-2$

      elemSystemProperties.appendChild(elemProperty);
    } else {
      while (enumKeys.hasMoreElements()) {
        String strKey = (String) enumKeys.nextElement();
        String strValue = (String) pProps.get(strKey);

        Element elemProperty = pDocument.createElement("property"); //$NON-NLS-1$

        elemProperty.setAttribute("name", strKey); //$NON-NLS-1$
        elemProperty.setAttribute("value", strValue); //$NON-NLS-1$

        elemSystemProperties.appendChild(elemProperty);
      }
    }

    removeCloneAttributes(pDocument);
  }

  void updateWscpAdditionalCommandLineArgs(String pArguments)
  {
    // The whole argument string is escaped and sent as one braced Tcl word.
    setJvmConfigSubProp("AdditionalCommandLineArgs", "{" + escapeTclString(pArguments) + "}");   //$NON-NLS-1$ //$NON-NLS-2$
  }

  void updateDOMAdditionalCommandLineArgs(Document pDocument, String pArguments)
  {
    if (mUseWscpOnly) {
      updateWscpAdditionalCommandLineArgs(pArguments);
      return;
    }

    disableJITIfNeeded(pDocument);

    Element elemJVMConfig = getJVMConfigElement(pDocument);
    Element elemArguments = getNamedChildElement(elemJVMConfig, "additional-command-line-arguments"); //$NON-NLS-1$

    // Remove all children of elemArguments
    while (null != elemArguments.getFirstChild()) {
      elemArguments.removeChild(elemArguments.getFirstChild());
    }
    elemArguments.appendChild(pDocument.createTextNode(pArguments));

    removeCloneAttributes(pDocument);
  }

  /**
   * Sets the heap size when pMaxHeapSize is nonzero. When adding, it only raises the value: an
   * existing 256 against a request of 128 returns false, and 128 against 256 updates to 256 and
   * records 128 in the manifest.
   */
  boolean updateMaxHeapSize(Document pDocument, int pMaxHeapSize, boolean pAdding)
  {
    if (pMaxHeapSize == 0) {
      return false;
    }

    int iMaxHeapExisting = getMaxHeapSizeFromXMLConfig(pDocument);
    if (pAdding && (iMaxHeapExisting >= pMaxHeapSize) ) {
      return false;
    }

    boolean bUpdated = false;

    if (mDebug) {
      debug("in updateMaxHeapSize, add = " + pAdding); //$NON-NLS-1$
      debug("Updating max-heap-size from " + iMaxHeapExisting + " to " + pMaxHeapSize); //$NON-NLS-1$ //$NON-NLS-2$
    }
    updateDOMMaxHeapSize(pDocument, pMaxHeapSize);

    if (pAdding) {
      logUpdatedMaxHeapSizeToManifest(iMaxHeapExisting, pMaxHeapSize);
    }

    return true;
  }

  void updateWscpMaxHeapSize(int pMaxHeapSize)
  {
    // Sends, for example, {256} as the MaxHeapSize sub-attribute of JVMConfig.
    setJvmConfigSubProp("MaxHeapSize", "{" + Integer.toString(pMaxHeapSize) + "}");   //$NON-NLS-1$ //$NON-NLS-2$
  }

  void updateDOMMaxHeapSize(Document pDocument, int pMaxHeapSize)
  {
    if (mUseWscpOnly) {
      updateWscpMaxHeapSize(pMaxHeapSize);
      return;
    }

    disableJITIfNeeded(pDocument);

    Element elemJVMConfig = getJVMConfigElement(pDocument);
    Element elemArguments = getNamedChildElement(elemJVMConfig, "max-heap-size"); //$NON-NLS-1$

    // Remove all children of elemArguments
    while (null != elemArguments.getFirstChild()) {
      elemArguments.removeChild(elemArguments.getFirstChild());
    }
    // The element's content is replaced with the decimal value.
    elemArguments.appendChild(pDocument.createTextNode(Integer.toString(pMaxHeapSize)));

    removeCloneAttributes(pDocument);
  }

  /**
   * Updates the initial ping timeout, adding only if we are increasing
   * the value.
   *
   * @param pPingInitialTimeout timeout. If 0 is passed in, then no
   * update occurs.
   **/
  boolean updatePingInitialTimeout(Document pDocument, int pPingInitialTimeout,
                                  boolean pAdding)
  {
    if (pPingInitialTimeout == 0) {
      return false;
    }

    int iPingInitialTimeoutExisting = getPingInitialTimeoutFromXmlConfig(pDocument);
    // With pAdding and an existing 300, a request for 200 returns false; a request for 600 updates
    // and records 300.
    if (pAdding && (iPingInitialTimeoutExisting >= pPingInitialTimeout) ) {
      return false;
    }

    // pAdding == false or pPingInitialTimeoutExisting < pPingInitialTimeout

    boolean bUpdated = false;

    if (mDebug) {
      debug("in updateInitialPingTimeout, add = " + pAdding); //$NON-NLS-1$
      debug("Updating ping-initial-timeout from " + //$NON-NLS-1$
            iPingInitialTimeoutExisting + " to " + pPingInitialTimeout); //$NON-NLS-1$
    }
    updateDOMPingInitialTimeout(pDocument, pPingInitialTimeout);

    if (pAdding) {
      logUpdatedPingInitialTimeout(
        iPingInitialTimeoutExisting, pPingInitialTimeout);
    }

    return true;
  }

  void updateWscpPingInitialTimeout(int pPingInitialTimeout)
  {
    // PingInitialTimeout is a top-level attribute, not part of JVMConfig.
    setTclPingInitialTimeOut(pPingInitialTimeout);
  }

  void updateDOMPingInitialTimeout(Document pDocument, int pPingInitialTimeout)
  {
    if (mUseWscpOnly) {
      updateWscpPingInitialTimeout(pPingInitialTimeout);
      return;
    }

    disableJITIfNeeded(pDocument);

    Element elemTopLevel = getTopLevelConfigurationElementForServer(pDocument);
    // ping-initial-timeout is looked up under the server or group element itself, not under
    // jvm-config, and must already exist.
    Element elemPing = getNamedChildElement(elemTopLevel, "ping-initial-timeout"); //$NON-NLS-1$

    // Remove all children of elemPing
    while (null != elemPing.getFirstChild()) {
      elemPing.removeChild(elemPing.getFirstChild());
    }
    elemPing.appendChild(pDocument.createTextNode(Integer.toString(pPingInitialTimeout)));

    removeCloneAttributes(pDocument);
  }

  /**
   * Adds or removes the custom service named InitSSL in the wscp CustomServiceConfig list,
   * returning whether the list changed. When it changes, the whole list is sent back in one
   * modify.
   */
  boolean updateWscpCustomSSLService(boolean bInstall)
  {
    // See if we need to update custom services
    TclWord wordCustomServices = getTclTopLevelServerAttribute("CustomServiceConfig");    //$NON-NLS-1$

    ArrayList alist;
    // With a single service, wscp returns that service's fields instead of a one-element list. A
    // direct Name subword marks this case, and the service is wrapped in a list.
    if (null != wordCustomServices.getAssociatedSubWord("Name")) { //$NON-NLS-1$
      // Need to get a list that says its a list (wscp normally reduces
      // to the simplest form).
      alist = new ArrayList();
      alist.add(wordCustomServices);
    } else {
      alist = wordCustomServices.getSubWords();
    }

    Map mapCustomService = null;
    boolean bUpdated = false;
    int iFound = -1;

    // The existing entry is found by its Name subword being InitSSL.
    for (int i = 0; i < alist.size(); i++) {
      TclWord wordCur = (TclWord) alist.get(i);
      TclWord wordName = wordCur.getAssociatedSubWord("Name"); //$NON-NLS-1$
      if (wordName != null) {
        if ("InitSSL".equals(wordName.getContentString())) { //$NON-NLS-1$
          iFound = i;
          break;
        }
      }
    }

    // A missing entry is added only when installing. On uninstall it is left absent.
    if (iFound == -1 && bInstall) { // did not find
      // Install adds the entry only when it is missing, and uninstall removes it only when
      // present. Every other case leaves the list untouched.
      File fileInitSslJar = new File(getDynamoRoot(), INIT_SSL_JAR_SUBPATH);
      String strNew =
        "{{Name InitSSL} {Description {Pre-loads SSL library to prevent deadlock}} {Classname com.llr.misc.InitSSL} {Classpath " + //$NON-NLS-1$
        escapeTclString(fileInitSslJar.getAbsolutePath()) +
        "} {Enabled true} {ExternalConfigURL {}}}"; //$NON-NLS-1$
      alist.add(new TclWord(strNew));
      bUpdated = true;
    } else if (iFound != -1 && !bInstall) {
      alist.remove(iFound);
      bUpdated = true;
    }

    if (bUpdated) {
      // Copy the entire custom-service-config-list and replace
      // the older version:
      StringBuffer strbuf = new StringBuffer();
      // Each entry's content is wrapped in braces again: two services give {{...} {...}}.
      strbuf.append("{");
      for (int i = 0; i < alist.size(); i++) {
        TclWord wordCur = (TclWord) alist.get(i);
        String strCur = wordCur.getContentString();

        if (i != 0) {
          strbuf.append(" ");
        }
        strbuf.append("{");
        strbuf.append(strCur);
        strbuf.append("}");
      }
      strbuf.append("}");

      setTclTopLevelServerAttribute("CustomServiceConfig", strbuf.toString());
    }
    return bUpdated;
  }

  /**
   * The DOM form of the InitSSL toggle. The entry is found by its classname text, whereas the wscp
   * form matches on the Name field.
   */
  boolean updateDOMCustomSSLService(Document pDocument, boolean bInstall)
  {
    if (mUseWscpOnly) {
      return updateWscpCustomSSLService(bInstall);
    }

    boolean bUpdated = false;
    Element elemFound = null;

    Element elemTop = getTopLevelConfigurationElementForServer(pDocument);
    // Looked up without create, so a missing custom-service-config-list element throws here.
    Element elemConfigs = getNamedChildElement(elemTop, "custom-service-config-list"); //$NON-NLS-1$

    if (elemConfigs != null) {
      NodeList nlistChildren = elemConfigs.getChildNodes();
      for (int i = 0; i < nlistChildren.getLength(); i++) {
        Node nodeCur = nlistChildren.item(i);
        if ("custom-service-config".equals(nodeCur.getNodeName())) { //$NON-NLS-1$
          Element elemCur = (Element) nodeCur;
          Element elemClassName = getNamedChildElement(elemCur, "classname"); //$NON-NLS-1$
          if ("com.llr.misc.InitSSL".equals(getTextContent(elemClassName))) { //$NON-NLS-1$
            elemFound = elemCur;
            break;
          }
        }
      }
    }

    // As in the wscp form, adding happens only on install when no entry exists, and removal only
    // on uninstall when one exists.
    if (bInstall) {
      if (elemFound == null) {
        // Add in the new Init SSL config:
        if (elemConfigs == null) {
          elemConfigs = pDocument.createElement("custom-service-config-list"); //$NON-NLS-1$
          elemTop.appendChild(elemConfigs);
        }
        // The new element carries name, classname, classpath (the InitSSL jar under the Dynamo
        // root), description and enabled, in that child order.
        Element elemCustomService = pDocument.createElement("custom-service-config"); //$NON-NLS-1$

        elemCustomService.setAttribute("name", "InitSSL"); //$NON-NLS-1$ //$NON-NLS-2$

        createSubElementWithText(elemCustomService, "classname", "com.llr.misc.InitSSL"); //$NON-NLS-1$ //$NON-NLS-2$

        File fileInitSslJar = new File(getDynamoRoot(), INIT_SSL_JAR_SUBPATH);

        createSubElementWithText(elemCustomService, "classpath", fileInitSslJar.getAbsolutePath()); //$NON-NLS-1$

        createSubElementWithText(elemCustomService, "description", "Pre-loads SSL library to prevent deadlock"); //$NON-NLS-1$ //$NON-NLS-2$

        createSubElementWithText(elemCustomService, "enabled", "true"); //$NON-NLS-1$ //$NON-NLS-2$

        elemConfigs.appendChild(elemCustomService);
        bUpdated = true;
      }
    } else {
      // uninstalling:
      if (elemFound != null) {
        elemFound.getParentNode().removeChild(elemFound);
        bUpdated = true;
      }
    }
    return bUpdated;
  }

  void createSubElementWithText(Element pElemParent, String pSubElementName, String pSubElementContent)
  {
    Document doc = pElemParent.getOwnerDocument();
    Element elemSub = doc.createElement(pSubElementName);

    // Children are appended in call order, so the caller's sequence sets the element order in the
    // XML.
    pElemParent.appendChild(elemSub);
    elemSub.appendChild(doc.createTextNode(pSubElementContent));
  }

  Document parseXMLFile(File pFile, boolean pExpandDollarVars)
  {
    Document doc = null;
    File fileTemp = null;
    File fileParse = pFile;

    try {
      DocumentBuilder builder = getDocumentBuilder();

      // With expansion on, the file is first copied with $ tokens replaced, and the copy is parsed
      // instead of the original.
      if (pExpandDollarVars) {
        fileTemp = File.createTempFile("temp", ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
        expandDollarVarsFile(pFile, fileTemp);
        fileParse = fileTemp;
      }

      // Any exception is logged and null is returned, so callers must handle a missing document.
      doc = builder.parse(fileParse);
    } catch (IOException e) {
      error("" + fileParse + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$
      return doc;
    } catch (SAXException e) {
      error("" + fileParse + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$
      return doc;
    } catch (Exception e) {
      error("" + fileParse + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$
      return doc;
    } finally {
      // The expanded copy is deleted only after a successful parse and is kept for inspection when
      // parsing failed.
      if (fileTemp != null) {
        if ((fileTemp.exists()) && (doc != null)) {
          fileTemp.delete();
        }
      }
    }
    return doc;
  }
  public void testExpand(String pSrc)
  {
    System.out.println("About to test: '" + pSrc + "'");
    String strResult = dollarExpandLine(pSrc);
    System.out.println("'" + strResult + "' -> '" + strResult + "'");
  }

  /**
   * Starts the wscp sub-process if it is not already running.
   */
  void startWSCPSubProcIfNeeded()
    throws IOException
  {
    // Faked executions never start the shell, so mWSCPSubProcess stays null.
    if (mFakeExecs) {
      return;
    }

    if (mWSCPSubProcess == null) {
      ArrayList alistWscpArgs = new ArrayList();

      alistWscpArgs.add(new File(mWebSphereDir, WSCP_SUBPATH).getAbsolutePath());

      // With an admin host, wscp gets a temporary properties file: a copy of ~/.wscprc when it
      // exists, with wscp.hostName and optional wscp.hostPort appended, passed with -p and removed
      // when the JVM exits.
      if (null != mAdminServerHost) {
        File fileTempProps = File.createTempFile("wscp", ".properties"); //$NON-NLS-1$ //$NON-NLS-2$
        fileTempProps.deleteOnExit();
        File fileHome = new File(System.getProperty("user.home")); //$NON-NLS-1$
        File fileDefaultWSCP = new File(fileHome, ".wscprc"); //$NON-NLS-1$
        FileOutputStream fostrm;

        if (fileDefaultWSCP.exists()) {
          FileUtils.copyFile(fileDefaultWSCP.getAbsolutePath(),
                                 fileTempProps.getAbsolutePath());
          fostrm = new FileOutputStream(fileTempProps.getAbsolutePath(), true);
        } else {
          fostrm = new FileOutputStream(fileTempProps);
        }

        PrintWriter pwriter = new PrintWriter(fostrm);
        pwriter.println("wscp.hostName=" + mAdminServerHost);   //$NON-NLS-1$
        if (null != mAdminServerPort) {
          pwriter.println("wscp.hostPort=" + mAdminServerPort);   //$NON-NLS-1$
        }
        pwriter.close();

        alistWscpArgs.add("-p"); //$NON-NLS-1$
        alistWscpArgs.add(fileTempProps.getAbsolutePath());
      }

      if (mDebug) {
        debug("Executing: " + alistWscpArgs); //$NON-NLS-1$
      }

      String[] rgstrArgs = new String[alistWscpArgs.size()];
      alistWscpArgs.toArray(rgstrArgs);

      // Patterns used to exit the shell and to detect the end of each
      // command's output.
      String strPatternExit = "\nexit\n"; //$NON-NLS-1$
      // After each command the shell is sent "puts commandId{0}", and output is read until that
      // marker and the next prompt appear. The {0} placeholder is left in the patterns as written
      // here.
      String strPatternEcho = "puts commandId{0}\n"; //$NON-NLS-1$
      String strPatternMatch = "commandId{0}\nwscp> "; //$NON-NLS-1$

      // The patterns are rewritten to the platform line separator so they match the shell's real
      // output.
      if (!"\n".equals(getLineSeparator())) { //$NON-NLS-1$
        strPatternExit = StringUtils.replace(strPatternExit, "\n", getLineSeparator());
        strPatternEcho = StringUtils.replace(strPatternEcho, "\n", getLineSeparator());
        strPatternMatch = StringUtils.replace(strPatternMatch, "\n", getLineSeparator());
      }

      ShellSubProcess subProc = new ShellSubProcess(
        rgstrArgs, null, strPatternExit, strPatternEcho, strPatternMatch);
      subProc.setLogIO(mDebug);
      subProc.startSubShell();
      // The field is set only after a successful start, so a failed start is attempted again on
      // the next command.
      mWSCPSubProcess = subProc;
    }
  }

  public static void main(String[] pArgs)
  {
    // Constructing with the arguments is the only step before the process exits with status 0.
    new WebSphereAEInstallApps(pArgs);
    System.exit(0);
  }

  /**
   * Restarts the application server.
   */
  void restartAEServer()
  {
    // Stop the server:
    String strServerSpec =
      "/Node:" + mNodeName + "/ApplicationServer:" + mApplicationServer + "/";  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    String strStatus = execWSCPCommand(
      "ApplicationServer show \"" + strServerSpec + "\" -attribute CurrentState");  //$NON-NLS-1$ //$NON-NLS-2$

    if (!"{CurrentState Stopped}".equals(strStatus)) { //$NON-NLS-1$
      log("Stopping: " + strServerSpec); //$NON-NLS-1$

      execWSCPCommand(
        "ApplicationServer stop \"" + strServerSpec + "\" -wait 600", 600);  //$NON-NLS-1$ //$NON-NLS-2$
    }

    // Start the server:
    log("Starting: " + strServerSpec); //$NON-NLS-1$
    execWSCPCommand(
      "ApplicationServer start \"" + strServerSpec + "\" -wait 1200", 1200);  //$NON-NLS-1$ //$NON-NLS-2$
  }

  void cleanup()
  {
    // Destroying the shell and resetting the field lets a later command start a fresh shell.
    super.cleanup();
    if (mWSCPSubProcess != null) {
      mWSCPSubProcess.destroy();
      mWSCPSubProcess = null;
    }
  }

  TclWord getTclJvmConfig()
  {
    return getTclTopLevelServerAttribute("JVMConfig"); //$NON-NLS-1$
  }

  TclWord getTclTopLevelServerAttribute(String pAttribute)
  {
    // For an application server the attribute is shown directly; for a
    // server group it is nested inside EJBServerAttributes, so that is
    // requested and the attribute is taken out of it.

    StringBuffer strbuf = new StringBuffer();

    if (mConfigGroup) {
      strbuf.append("ServerGroup show ");   //$NON-NLS-1$
    } else {
      strbuf.append("ApplicationServer show ");   //$NON-NLS-1$
    }

    strbuf.append(getWscpAppServerSpec() + " "); //$NON-NLS-1$

    if (mConfigGroup) {
      strbuf.append("-attribute EJBServerAttributes"); //$NON-NLS-1$
    } else {
      strbuf.append(" -attribute " + pAttribute); //$NON-NLS-1$
    }

    String strResult = execWSCPCommand(strbuf.toString());
    // Wrapping the reply in braces turns it into one list to search by name: "{MaxHeapSize 128}"
    // becomes "{{MaxHeapSize 128}}", whose MaxHeapSize subword holds 128.
    strResult = "{" + strResult + "}";   //$NON-NLS-1$ //$NON-NLS-2$

    TclWord wordResult = new TclWord(strResult);

    // In group mode the reply holds EJBServerAttributes, so the requested attribute is taken from
    // inside it.
    if (mConfigGroup) {
      wordResult = wordResult.getAssociatedSubWord("EJBServerAttributes"); //$NON-NLS-1$
    }

    TclWord wordAssociated = wordResult.getAssociatedSubWord(pAttribute);

    return wordAssociated;
  }

  /**
   * Sends one modify command for a top-level attribute of the server or group, wrapping the value
   * through wrapAttributeListForModify. For a group this gives: ServerGroup modify
   * "/ServerGroup:G/" -attribute {{EJBServerAttributes {PingInitialTimeout 300}}}.
   */
  void setTclTopLevelServerAttribute(String pAttribute, String pValue)
  {
    // e.g. ApplicationServer modify "/Node:<node>/ApplicationServer:<server>/" -attribute {{MaxHeapSize 128}}

    StringBuffer strbuf = new StringBuffer();

    if (mConfigGroup) {
      strbuf.append("ServerGroup modify ");   //$NON-NLS-1$
    } else {
      strbuf.append("ApplicationServer modify ");   //$NON-NLS-1$
    }

    strbuf.append(getWscpAppServerSpec());

    strbuf.append(" -attribute ");   //$NON-NLS-1$

    String strAttributeList = "{" + pAttribute + " " + pValue + "}"; //$NON-NLS-1$ //$NON-NLS-2$
    strbuf.append(wrapAttributeListForModify(strAttributeList));

    execWSCPCommand(strbuf.toString());
  }

  String getTclPingInitialTimeOut()
  {
    TclWord wordResult = getTclTopLevelServerAttribute("PingInitialTimeout");   //$NON-NLS-1$
    String strResult = wordResult.getContentString();

    // UNDONE: Shouldn't have to do this:
    if (strResult != null) {
      // A braced value such as {300} is unwrapped to 300 before the caller parses it as an
      // integer.
      if (strResult.startsWith("{") && strResult.startsWith("{")) {     //$NON-NLS-1$ //$NON-NLS-2$
        strResult = removeBraces(strResult);
      }
    }
    debug("Got '" + strResult + "' for PingInitialTimeout"); //$NON-NLS-1$ //$NON-NLS-2$
    return strResult;
  }

  void setTclPingInitialTimeOut(int pPingInitialTimeout)
  {
    setTclTopLevelServerAttribute("PingInitialTimeout",  //$NON-NLS-1$
                                  Integer.toString(pPingInitialTimeout));
  }

  /**
   * Escapes only '"' and '\' with a backslash: C:\a"b becomes C:\\a\"b. A buffer is allocated only
   * at the first character that needs escaping, so the same String comes back when nothing
   * changes, and null stays null.
   */
  String escapeTclString(String pSource)
  {
    if (null == pSource) {
      return null;
    }

    StringBuffer strbuf = null;

    int len = pSource.length();

    for (int i = 0; i < len; i++) {
      char chCur = pSource.charAt(i);

      boolean bEscape = false;

      switch (chCur) {
        case '"':
          bEscape = true;
          break;
        case '\\':
          bEscape = true;
          break;
      }
      if (bEscape) {
        if (strbuf == null) {
          strbuf = new StringBuffer();
          strbuf.append(pSource.substring(0, i));
        }
        strbuf.append("\\");  //$NON-NLS-1$
        strbuf.append(chCur);
      } else {
        if (strbuf != null) {
           strbuf.append(chCur);
        }
      }
    }
    if (strbuf == null) {
      return pSource;
    }
    return strbuf.toString();
  }

  TclWord getJvmConfigSubProp(String pSubProp)
  {
    return getJvmConfigSubProp(getTclJvmConfig(), pSubProp);
  }

  void setJvmConfigSubProp(String pSubProp, String pValue)
  {
    // Nests the sub-attribute inside JVMConfig. A heap value of {256} for a server ends up as
    // -attribute {{JVMConfig {{MaxHeapSize {256} }}}}.
    setTclTopLevelServerAttribute("JVMConfig", "{{" + pSubProp + " " + pValue + " }}"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  /**
   * Wraps an attribute list for a wscp modify command: an application
   * server gets one extra pair of braces, a server group gets the list
   * nested inside EJBServerAttributes.
   **/
  String wrapAttributeListForModify(String pAttributeList)
  {
    // A server gets one extra pair of braces; a group's list is placed inside EJBServerAttributes.
    if (!mConfigGroup) {
      return "{" + pAttributeList + "}"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    // If dealing with server group:
    return "{{EJBServerAttributes " + pAttributeList + "}}";   //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Parses the escaped Tcl word, appends the non-escaped value to
   * pStringBuffer, and returns the index of the terminating space.
   **/
  static int getTclEscapedAssocNameValue(String pSrc, int idxBegin,
                                         StringBuffer pStringBuffer)
  {
    int idxMax = pSrc.length();
    boolean bEscaped = false;
    boolean bFirstTime = true;
    int idxCur;
    // Leading unescaped spaces are skipped. The first escaped character must be a space, and after
    // it an unescaped space ends the word. For "a\ b c" from 0 the buffer receives "a b" and 4 is
    // returned.
    for (idxCur = idxBegin; idxCur < idxMax; idxCur++) {
      char chCur = pSrc.charAt(idxCur);

      if (bEscaped) {
        bEscaped = false;

        if (bFirstTime) {
          if (chCur != ' ') {
            throw new RuntimeException("Expected escaped space at: " + idxCur + ": " + pSrc);
          }
          bFirstTime = false;
        }

        pStringBuffer.append(chCur);
      } else if ('\\' == chCur) {
        // A backslash is not copied; it makes the next character literal.
        bEscaped = true;
      } else if (chCur == ' ') {
        if (!bFirstTime) {
          // Looking at ending space
          return idxCur;
        }
      } else if ( (chCur == '}') || (chCur == '{') || (chCur == ' ') ) {
        // An unescaped brace inside the word throws.
        throw new RuntimeException("Expected { or escaped value at " + idxBegin + ": " + pSrc);
      } else {
        pStringBuffer.append(chCur);
      }
    }
    // Reaching the end of pSrc without a terminating space throws.
    throw new RuntimeException("Expected unescaped, terminating space at:" + idxCur + ": " + pSrc);
  }

  static TclWord getJvmConfigSubProp(TclWord pJVMConfig, String pSubProp)
  {
    // Finds the sub-attribute by name within the JVMConfig word.
    return pJVMConfig.getAssociatedSubWord(pSubProp);
  }

}
