/*
 * Installs and removes EAR and WAR applications on a WebSphere node, either for one server or for
 * a cluster, and rewrites each target server's JVM classpath and system properties. Every admin
 * step is a Tcl-style $AdminApp or $AdminConfig command sent through execWSCPCommand to one
 * long-lived wsadmin shell that startWSCPSubProcIfNeeded opens on first use. Command-line switches
 * fill the connection and mode fields. preflightCheck then starts wsadmin, loads ws-config.xml
 * when installing, and checks the node. The install, uninstall and postflight paths record or read
 * install-ear and jvm-settings elements in the manifest DOM (mManifestDOM). A nested value class
 * carries one JVM's settings between wsadmin, ws-config.xml and the manifest.
 */
package atg.install;

import atg.applauncher.AppUtils;
import atg.core.io.FileUtils;
import atg.core.util.StringUtils;
import atg.core.util.commandline.ArgumentImpl;
import atg.core.util.commandline.ArgumentParser;
import atg.core.util.commandline.ArgumentParsingException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The XML-config hooks (getClasspathsFromXMLConfig, updateDOMClasspaths and the rest) are
 * overridden here to return null or false, or to do nothing. All JVM changes in this class are
 * made live through wsadmin instead.
 */
public class WebSphere5InstallApps extends WebSphereInstallApps
{
  public static String CLASS_VERSION= "$Id: //product/DAS/version/11.1/Java/atg/install/WebSphere5InstallApps.java#2 $$Change: 878943 $";

  /**
   * This is a key into mResourceBundle, not a class name; getDefaultServletDefinition looks up the
   * real servlet class with it.
   */
  public static final String IBM_FILE_SERVLET_CLASS = 
    "websphereDefaultFileServlet";
  /**
   * getManifestFileName returns this name, so it is the file that the install-ear and jvm-settings
   * elements in mManifestDOM belong to.
   */
  public static final String WS_MANIFEST_FILE = "ws-manifest.xml";

  /**
   * The path is relative to the WebSphere directory. On a '/' separator platform it is
   * "bin/wsadmin.sh", otherwise "bin\wsadmin.bat". verifyWebSphereDirectory checks that it exists,
   * and startWSCPSubProcIfNeeded launches it.
   */
  static final String WSADMIN_SUBPATH = 
    "bin" + File.separator + "wsadmin" + ('/' == File.separatorChar ? ".sh" : ".bat");

  //---------------------------------------------------------------------------

  private ShellSubProcess mWSADMINSubProcess;
  /**
   * execWSCPCommand sets this to true before it is tested, so the only thing that stops a command
   * from being run is mFakeExecs.
   */
  private boolean mUseWSCPSubProcess;

  //---------------------------------------------------------------------------

  /**
   * The host to which we are making our connection via SOAP or RMI.
   **/
  String mAdminServerHost;

  /**
   * The port to which we are making our connection via SOAP or RMI.
   **/
  String mAdminServerPort;

  /**
   * Set by -cluster. In cluster mode the value returned by getServerName() is used as the cluster
   * name: install options switch to -cluster, getServers lists every member, and each member's
   * home comes from ws-config.xml.
   */
  boolean mInstallOnCluster = false;

  /**
   * The administrative username for the wsadmin login.
   **/
  private String mUsername = null;

  /**
   * Passed to wsadmin only when mUsername is also set. The debug log of the launch arguments shows
   * "****" in its place.
   */
  private String mPassword = null;

  /**
   * When this is null and the mode is single-server, startWSCPSubProcIfNeeded adds "-conntype
   * NONE". An explicit value is passed through unchecked.
   */
  private String mConnType = null;

  private String mHost = null;
  
  private String mPort = null;

  /**
   * Set by -updatejvmonly. doInstalls then runs only updateJvmConfiguration. It cannot be combined
   * with -cluster.
   */
  boolean mUpdateJvmOnly = false;

  String mDynContextRoot;

  /**
   * Always the file ws-config.xml under getDynamoHome(). It is parsed by loadConfiguration into
   * mConfigurationDOM, which stays null until a parse succeeds.
   */
  File mConfigurationFile = null;
  Document mConfigurationDOM = null;

  /**
   * Created lazily from the attributes of jvm-settings elements in ws-config.xml. With several
   * such elements, later attributes overwrite earlier ones on the same object.
   */
  JavaVirtualMachineConfiguration mJvmConfiguration = null;
  /**
   * Maps a server name to the dynamoHome attribute of a <server> element in ws-config.xml. In
   * cluster mode every member must have an entry (see validateWebSphere5Configuration), because
   * that value becomes the member's home path.
   */
  Map mServerConfiguration = new Hashtable(5);

  /**
   * Config ids of the target servers. It is built once by getServers and reused, so a later change
   * to the server name or the cluster flag is not seen.
   */
  List mServerList = null;


  /**
   *  The server name.
   **/  
  private String mServerName; 
  
  /**
   * Set the server name
   * @param pServerName the server name.
   */
  public void setServerName(String pServerName)
  {
    mServerName = pServerName;
  }

  /**
   * Gets the server name
   */
  public String getServerName()
  {
    return mServerName;
  }

  private String mNodeName;

    /**
   * Set the node name
   * @param pNodeName the node name.
   */
  public void setNodeName(String pNodeName)
  {
    mNodeName = pNodeName;
  }

  /**
   * Gets the node name
   */
  public String getNodeName()
  {
    return mNodeName;
  }

  //---------------------------------------------------------------------------

  WebSphere5InstallApps(String[] pArgs)
  {
    // main does nothing after it constructs the object, so all parsing and installing happen while
    // the superclass constructor runs.
    super(pArgs);
  }

  //---------------------------------------------------------------------------

  public static void main(String[] pArgs)
  {
    // exitCode starts at 1, so any Throwable from construction ends the process with 1 after the
    // stack trace is printed. Only a normal return gives 0.
    int exitCode = 1;
    try
    {
      new WebSphere5InstallApps(pArgs);
      exitCode = 0;
    }
    catch (Throwable e)
    {
      error("An error occurred during installation. Root Cause: " + e.getMessage());
      error("Stack Trace Follows...");
      e.printStackTrace(System.out);
    }
    System.exit(exitCode);
  }

  //---------------------------------------------------------------------------

  public void initCommandLineArguments(ArgumentParser pParser, String[] pArgs)
  {
    // Rest of the command line args
    super.initCommandLineArguments(pParser, pArgs);

    try
    {
      // Without this switch, the server name argument names a single server; with it, the same
      // argument is read as a cluster name.
      pParser.addArgument(new ArgumentImpl("cluster", "Indicates that the target installation is a WebSphere cluster.")
                          {
                            public void performAction(String[] pOptions)
                            {
                              mInstallOnCluster = true;
                            }
                          });

      // Switches that need a value throw RuntimeException when the value is missing. That
      // exception is not an ArgumentParsingException, so it escapes the catch at the end of this
      // method.
      pParser.addArgument(new ArgumentImpl("user", "The websphere adminstrative username for login.")
                          {
                            public void performAction(String[] pOptions)
                            {
                              if (pOptions.length > 0)
                                mUsername = pOptions[0];
                              else
                                throw new RuntimeException("The user switch requires a username.");
                            }
                          });

      pParser.addArgument(new ArgumentImpl("password", "The websphere administrative password.")
                          {
                            public void performAction(String[] pOptions)
                            {
                              if (pOptions.length > 0)
                                mPassword = pOptions[0];
                              else
                                throw new RuntimeException("The password switch requires a password.");
                            }
                          });

      pParser.addArgument(new ArgumentImpl("host", "The hostname of the websphere server to which we are connecting. (Default: localhost)")
                          {
                            public void performAction(String[] pOptions)
                            {
                              if (pOptions.length > 0)
                                mHost = pOptions[0];
                              else
                                throw new RuntimeException("The host switch requires a hostname.");
                            }
                          });

      pParser.addArgument(new ArgumentImpl("port", "The port number used for connecting to the websphere server.")
                          {
                            public void performAction(String[] pOptions)
                            {
                              if (pOptions.length > 0)
                                mPort = pOptions[0];
                              else
                                throw new RuntimeException("The port switch requires a port number.");
                            }
                          });

      // The value is not checked here. startWSCPSubProcIfNeeded passes it straight to wsadmin
      // after -conntype.
      pParser.addArgument(new ArgumentImpl("conntype", "The connection type for wsadmin. One of SOAP,RMI,NONE.")
                          {
                            public void performAction(String[] pOptions)
                            {
                              if (pOptions.length > 0)
                                mConnType = pOptions[0];
                              else
                                throw new RuntimeException("The conntype switch requires a connection type (SOAP|RMI|NONE).");
                            }
                          });

      pParser.addArgument(new ArgumentImpl("updatejvmonly", "Only update the JVM configuration, do nothing else.")
                          {
                            public void performAction(String[] pOptions)
                            {
                              mUpdateJvmOnly = true;
                            }
                          });

      pParser.addArgument(new ArgumentImpl("nousage", "Don't print the usage message.")
                          {
                            public void performAction(String[] pOptions)
                            {
                              mNoUsage = true;
                            }
                          });
                           
      // this argument is added just to print the usage message
      pParser.addArgument(new ArgumentImpl("m", "Colon separated list of application modules (ex: DAS:DAS-UI:DSS)")
                          {
                            // -m is registered only so that it appears in the usage text. This
                            // action ignores its value.
                            public void performAction(String[] pOptions)
                            {                              
                              // ignore this option if any since it is parsed for classpath install modules earlier				
                            }
                          });
      
      // mVirtualHostName is only read by installEarApplication, which adds
      // -defaultbinding.virtual.host when it is set. WAR installs ignore it.
      pParser.addArgument(new ArgumentImpl("virtualhost", "The virtual host to which applications are installed.")
                          {
                          public void performAction(String[] pOptions)
                          {
                          if (pOptions.length > 0)
                          mVirtualHostName = pOptions[0];
                          else
                          throw new RuntimeException("The virtual host switch requires the name of a virtual host.");
                          }
                          });
      // Parse the startup arguments
      if (pArgs == null || pArgs.length < 4)
      {
        // At least four positional arguments are needed: pArgs[0] is the WebSphere directory,
        // pArgs[2] the node name and pArgs[3] the server or cluster name. pArgs[1] is not read in
        // this method.
        usage();
        System.exit(USAGE_RETURN_VALUE);
      }

      if (mDebug)
        debug("Setting mWebSphereDir to " + pArgs[0]);

      mWebSphereDir = new File(pArgs[0]);

      // Both the WebSphere directory and its wsadmin script must exist; otherwise the program
      // prints usage and exits.
      if (!verifyWebSphereDirectory(mWebSphereDir))
      {
        usage();
        System.exit(USAGE_RETURN_VALUE);
      }
      // installApplication backs up directories found under installedApps. If installedApps is
      // missing, that is only logged and the install goes on.
      mTargetDir = new File(mWebSphereDir, "installedApps");
                           
      if (!mTargetDir.exists())
        log("Could not find WebSphere installedApps directory: " + mTargetDir);

      setNodeName(pArgs[2]);
      setServerName(pArgs[3]);

      // A node argument that begins with "-" means a switch is in its place. The name has already
      // been stored, but the process exits before it is used.
      if (pArgs[2].startsWith("-"))
      {
        usage();
        error("");
        error("Node name must be supplied.");
        System.exit(USAGE_RETURN_VALUE);
      }

      // The method returns here unless there are more than five arguments and pArgs[4] is not a
      // switch. Only then is the check below run.
      if (pArgs.length <= 5 || pArgs[4].startsWith("-"))
        return;
      
      if (mUpdateJvmOnly && mInstallOnCluster)
      {
        error("UpdateJvmOnly is only avaible in single server mode.");
        System.exit(USAGE_RETURN_VALUE);
      }
    }
    catch (ArgumentParsingException e)
    {
      // On a parse error the usage text is printed and the method returns normally, so setup goes
      // on with whatever fields were already set.
      usage();
    }
  }

  protected int parseStaticArgs(String[] pArgs)
  {
    return 1;
  }

  public void parseArgs(String[] pArgs)
  {
    super.parseArgs(pArgs);
  }
  
  public void usage()
  {
    // The usage text lists the options from the parser that initCommandLineArguments filled.
    System.out.println("usage: ws5Install nodename servername [options] [-m ModuleA:ModuleB:ModuleC]");
    System.out.println("Option Details:");
    System.out.println(mArgParser.getUsage());
  }

  String getNoVerifyArg()
  {
    return null;
  }

  /**
   * In cluster mode this is a list of member server ids. In single-server mode it is a one-element
   * list holding the id of the named server. getServerIdsForCluster returns null when the cluster
   * name is null or the cluster has no members, and that null is cached as is.
   */
  private List getServers()
  {
    if (mServerList == null)
    {
      if (mInstallOnCluster)
        mServerList = getServerIdsForCluster(getServerName());
      else
      {
        mServerList = new ArrayList();
        String serverId = getServerIdForName(getServerName());
        mServerList.add(serverId);
      }
    }
    return mServerList;
  }

  /**
   * With -updatejvmonly the whole install flow is skipped and only the classpath and system
   * properties are rewritten.
   */
  public void doInstalls()
  {
    // Either do the full install or only update the JVM configuration
    if (!mUpdateJvmOnly)
      super.doInstalls();
    else
      updateJvmConfiguration();
  }

  /**
   * Steps, for cluster "c1": getid /ServerCluster:c1/ is cut after its first ')'. showAttribute
   * members returns a brace list such as "{m1(a) m2(b)}", which is cut at '}', stripped of braces,
   * normalised and split on spaces into ["m1(a)", "m2(b)"]. Each member's memberName is then
   * resolved to a Server id through getid.
   */
  private List getServerIdsForCluster(String pClusterName)
  {
    if (pClusterName == null)
      return null;

    String command = 
      "$AdminConfig getid /ServerCluster:" + pClusterName + "/";
    String result = execWSCPCommand(command);
    List serverList = new ArrayList();
    // Cutting after the first ')' keeps only the first config id when several are printed. If
    // there is no ')', idx is -1 and the result becomes the empty string.
    int idx = result.indexOf(")");
    result = result.substring(0, idx + 1);
    String clusterId = result;

    if (clusterId == null)
      return null;

    command = 
      "$AdminConfig showAttribute " + clusterId + " members";
    result = execWSCPCommand(command);
    idx = result.indexOf("}");
    result = result.substring(0, idx + 1);
    result = StringUtils.removeCharacters(result, "{}");
    result = StringUtils.normalizeWhitespace(result);
    String[] clusterMembers = 
      StringUtils.splitStringAtCharacter(result, ' ');

    for (int i = 0; i < clusterMembers.length; i++)
    {
      String clusterMemberId = clusterMembers[i];
      command = 
        "$AdminConfig showAttribute " + clusterMemberId + " memberName";
      result = execWSCPCommand(command);
      // Whitespace is removed so that a trailing newline from wsadmin does not become part of the
      // server name in the getid path below.
      result = StringUtils.removeWhiteSpace(result);

      command = 
        "$AdminConfig getid /Server:" + result + "/";
      result = execWSCPCommand(command);
      idx = result.indexOf(")");
      result = result.substring(0, idx + 1);

      serverList.add(result);
    }
    if (serverList.isEmpty())
      return null;
    
    return serverList;
  }

  /**
   * Returns the first config id printed for /Server:<name>/, such as "server1(x)" from
   * "server1(x)\n". If wsadmin prints no ')', the result is empty.
   */
  private String getServerIdForName(String pServerName)
  {
    if (pServerName == null)
      return null;

    List serverList = new ArrayList();
    String command = 
      "$AdminConfig getid /Server:" + pServerName + "/";
    String result = execWSCPCommand(command);
    int idx = result.indexOf(")");
    result = result.substring(0, idx + 1);

    return result;
  }

  /**
   * This will list a table of ATG applications that are recorded in the
   * install manifest.
   */
  protected void listInstalled()
  {
    // Reads every install-ear element in the manifest, whatever its depth, and shows its name and
    // date. The third column is always "true"; the server is not queried.
    InstalledAppView view = new InstalledAppView();

    NodeList apps = getApplicationNodeList();

    for (int i = 0; i < apps.getLength(); i++)
    {
      Element elemApp = (Element) apps.item(i);
      
      String name = elemApp.getAttribute("name");
      String date = elemApp.getAttribute("date");
      
      view.addAppData(new InstalledAppData(name, date, "true"));
    }
    System.out.println(view.getView());
  }

  /**
   * All whitespace is removed, so "server1\n" becomes "server1". Cluster mode relies on this to
   * match keys in mServerConfiguration and to build the servers/<name> paths.
   */
  private String getServerNameForId(String pServerId)
  {
    String command = 
      "$AdminConfig showAttribute " + pServerId + " name";
    String result = execWSCPCommand(command);
    result = StringUtils.removeWhiteSpace(result);

    return result;
  }

  boolean updateXMLConfig(String[] pClasspathsToAdd, String[] pAdditionalCommandLineArgs,
                          Properties pSystemProperties, int pMaxHeapSize, int pPingInitialTimeout)
  {
    // Returns false and changes nothing. JVM changes in this class are made through wsadmin in
    // updateJvmConfiguration.
    return false; 
  }

  /**
   * Returns at once when no classpath modules are set (null or blank) and no override exists.
   * Otherwise each target server gets its JVM id looked up, then its system properties set, then
   * its classpath replaced, and then a save. A wsadmin error throws from execWSCPCommand and stops
   * the loop, so servers already saved keep their changes.
   */
  protected void updateJvmConfiguration()
  {
    if ((mClasspathModules == null || "".equals(mClasspathModules.trim())) && (
                                                                               mOverRideClasspathModules == null)) 
      return;

    String[] rgstrClasspaths = null;
    String command = null;
    String result = null;

    List serverList = getServers();

    String modules = null;

    // The override module list wins over the normal one. Both modules and rgstrClasspaths are
    // filled only when mUpdateClassPath is set.
    if (mUpdateClassPath)
    {
      if (getOverRideClasspathModules() != null)
        modules = getOverRideClasspathModules();
      else
        modules = getClasspathModules();

      rgstrClasspaths = calculateClasspath(modules);
    }

    boolean bUpdated = false;

    for (int i = 0; i < serverList.size(); i++)
    {
      log("Updating JVM Configuration for server " +serverList.get(i));

      command = 
        "$AdminConfig showAttribute " + serverList.get(i) + " processDefinition";

      result = execWSCPCommand(command);
      int idx = result.indexOf(")");
      String jvmProcessDefObjectId = result.substring(0, idx + 1);

      command = 
        "$AdminConfig showAttribute " + jvmProcessDefObjectId + " jvmEntries";

      result = execWSCPCommand(command);

      idx = result.indexOf(")");
      // jvmEntries comes back as a brace list such as "{jvm1(a)}". Starting at index 1 skips the
      // '{' and stopping after the first ')' gives "jvm1(a)".
      String jvmObjectId = result.substring(1, idx + 1);

      StringBuffer additionalCommandArgsBuf = new StringBuffer();
      String serverName = getServerNameForId((String) serverList.get(i));
      String serverDynamoHome = null;

      // A cluster member uses its own home from ws-config.xml. A single server uses the local
      // getDynamoHome().
      if (mInstallOnCluster)
        serverDynamoHome = (String) mServerConfiguration.get(serverName); 
      else
        serverDynamoHome = getDynamoHome();

      log("DYNAMO_HOME for server " + serverName + " is " + serverDynamoHome);
      String dynamoEnvFile = null;

      dynamoEnvFile = getDynamoEnvFilePath(serverName, serverDynamoHome);

      // SetDynamoSystemProperties starts here
      setupSystemProperties(serverName, jvmObjectId, modules, 
                            serverName, dynamoEnvFile, serverDynamoHome);

      String classpath;

      // In cluster mode, local paths are rewritten to point under the member's home. In both modes
      // the entries are joined with ';'.
      if (mInstallOnCluster)
        classpath = formatServerClasspath(rgstrClasspaths, getDynamoHome(), serverDynamoHome);
      else
        classpath = StringUtils.makeList(rgstrClasspaths, ";");
      
      // Backslashes are doubled because the classpath is placed inside a double-quoted string in
      // the Tcl modify command. Without this, "C:\a" would reach the server changed.
      classpath = checkAndReplaceSlash(classpath);

      setJVMClasspath(jvmObjectId, classpath);

      // Saving once per server means every server processed before a failure has its changes
      // committed.
      command = "$AdminConfig save";
      result = execWSCPCommand(command);
    }
  }

  /**
   * With '/' as the separator and home "/srv/h": cluster member s1 gives
   * "/srv/h/servers/s1/dynamo.env", and a single server gives "/srv/h/dynamo.env".
   */
  private String getDynamoEnvFilePath(String serverName, 
                                      String serverDynamoHome)
  {
    String dynamoEnvFile;

    if (mInstallOnCluster)
    {
      dynamoEnvFile = 
        serverDynamoHome + File.separator + 
        "servers" + 
        File.separator + 
        serverName +
        File.separator +
        "dynamo.env";
    }
    else
    {
      dynamoEnvFile = 
        serverDynamoHome + File.separator + 
        "dynamo.env";
    }

    return dynamoEnvFile;
  }

  /**
   * Replaces the whole classpath attribute of the JVM object. The caller must have escaped
   * backslashes first, since the value sits between double quotes.
   */
  public void setJVMClasspath(String pJVMId, String pClasspath)
  {
    execWSCPCommand("$AdminConfig modify " + pJVMId + " {{ classpath \"" + pClasspath + "\"}}");
  }

  /**
   * Sets seven JVM system properties: environmentfile, home, root, modules, appserver, modulepath
   * and servername. Each one goes through setOrUpdateJVMSystemProperty, so existing properties are
   * modified and missing ones are created. pServerName and serverName receive the same value from
   * updateJvmConfiguration.
   */
  private void setupSystemProperties(String pServerName, 
                                     String jvmObjectId, 
                                     String modules,
                                     String serverName,
                                     String dynamoEnvFile,
                                     String serverDynamoHome)
  {
    try
    {
      HashMap systemProperties = new HashMap();

      // build dynamoRoot from serverDynamoHome
      String dynamoRoot = convertToServerDynamoRoot(serverDynamoHome);

      systemProperties.put("atg.dynamo.environmentfile", checkAndReplaceSlash(dynamoEnvFile));
      systemProperties.put("atg.dynamo.home", checkAndReplaceSlash(serverDynamoHome));
      systemProperties.put("atg.dynamo.root", checkAndReplaceSlash(dynamoRoot));

      String dynamoModulesValue = null;

      // Module lists are given with ':' separators. On a platform whose path separator is ';',
      // "A:B" becomes "A;B". On a ':' platform, a list written as "A;B" becomes "A:B", and one
      // already using ':' is kept.
      if (File.pathSeparatorChar != ':')
      {
        dynamoModulesValue =
          modules.replace(':', File.pathSeparatorChar);
      }
      else if (-1 != modules.indexOf(";"))
      {
        dynamoModulesValue = modules.replace(';', ':');
      }
      else
      {
        dynamoModulesValue = modules;
      }
      systemProperties.put("atg.dynamo.modules", dynamoModulesValue);

      systemProperties.put("atg.dynamo.appserver", "websphere");

      //serverDynamoRoot: c:\ws5\AppServer\installedApps\server1
      systemProperties.put("atg.dynamo.modulepath", checkAndReplaceSlash(dynamoRoot));

      // "." for a single server. For a cluster member s1 the value is "servers/s1", the same
      // directory that getDynamoEnvFilePath uses for its dynamo.env.
      String serverNameValue = ".";

      if (mInstallOnCluster)
        serverNameValue = "servers" + File.separator + serverName;

      systemProperties.put("atg.dynamo.servername", serverNameValue);

      // HashMap order is not fixed, but each property is set on its own, so the order does not
      // matter.
      Set keys = systemProperties.keySet();
      Iterator keyIter = keys.iterator();

      while (keyIter.hasNext())
      {
        // Now check for and set the required system properties into the server 
        Object key = keyIter.next();
        Object value = systemProperties.get(key);

        setOrUpdateJVMSystemProperty(pServerName, jvmObjectId, (String) key, (String) value);
      }
    }
    finally
    {
      // Reset the used system properties for each server
      // Otherwise all server will use the same used property map, with values set based on the first server previously touched.
      // This will lead to mismatch of jvm system properties.
      mUsedSystemProperties.clear();
    }
  }

  // Keep a list of existant properties known, so we don't have to touch every server element each time.
  // Initialize the class with empty map. (Each server context has to be initialized on its own....)
  public static Map mUsedSystemProperties = new HashMap(5);

  /**
   * The cache mUsedSystemProperties is keyed only by property name, so it answers correctly only
   * while it holds names from this one server. setupSystemProperties clears it after each server.
   * On a miss, every Property id under the server's JVM is fetched and its name is asked for and
   * cached, until the name is found.
   */
  public boolean hasSystemProperty(String pServerName, String pPropertyName)
  {
    if (pServerName == null)
      return false;

    if (pPropertyName == null)
      return false;

    if (mUsedSystemProperties.get(pPropertyName) != null)
      return true;

    execWSCPCommand("set ServerName " + pServerName);
    StringBuffer cmd = new StringBuffer();
    // $ServerName is the Tcl variable set by the previous command. The getid result is a
    // whitespace-separated list of Property ids, which the tokenizer splits.
    cmd.append("$AdminConfig getid /Server/$ServerName/JavaProcessDef:/JavaVirtualMachine:/Property:/");
    String result = execWSCPCommand(cmd.toString());
    StringTokenizer tok = new StringTokenizer(result);

    boolean hasProperty = false;
    while (tok.hasMoreTokens())
    {
      String token = tok.nextToken();
      String name = execWSCPCommand("$AdminConfig showAttribute " + token + " name ");
      mUsedSystemProperties.put(name, Boolean.TRUE);
      if (pPropertyName.equals(name))
      {
        hasProperty = true;
        // The scan stops at the first match, so names after it stay out of the cache until a later
        // miss reads them again.
        break;
      }
    }
    return hasProperty;
  }

  /**
   * Returns null for a null JVM id or name. Otherwise it creates a Property child of pJVMId and
   * returns whatever wsadmin printed for the set command. The name is cached with its value, a
   * non-null entry, so hasSystemProperty finds it without another query.
   */
  public String createSystemProperty(String pJVMId, String pPropertyName, String pPropertyValue)
  {
    if (pJVMId == null)
      return null;
    if (pPropertyName == null)
      return null;

    execWSCPCommand("set propertyName " + pPropertyName);
    // Braces make Tcl take the value literally, so spaces and backslashes in a path survive
    // without further escaping.
    execWSCPCommand("set propertyValue {" + pPropertyValue + "}");
    execWSCPCommand("set attrs [list [list name $propertyName] [list value $propertyValue]]");
    String result = execWSCPCommand("set SysPropId [$AdminConfig create Property " + pJVMId + " $attrs]");
    mUsedSystemProperties.put(pPropertyName, pPropertyValue);
    return result;
  }

  /**
   * Scans every Property under the server's JVM and modifies each one whose name matches. If the
   * name occurs twice, both entries get the new value. A name that does not exist leads to no
   * change and no error.
   */
  public void modifySystemProperty(String pServerName, String pPropertyName, String pPropertyValue)
  {
    if (pServerName == null)
      return;

    if (pPropertyName == null)
      return;

    execWSCPCommand("set ServerName " + pServerName);
    StringBuffer cmd = new StringBuffer();
    cmd.append("$AdminConfig getid /Server/$ServerName/JavaProcessDef:/JavaVirtualMachine:/Property:/");
    String result = execWSCPCommand(cmd.toString());
    StringTokenizer tok = new StringTokenizer(result);

    boolean hasProperty = false;
    while (tok.hasMoreTokens())
    {
      String token = tok.nextToken();
      String name = execWSCPCommand("$AdminConfig showAttribute " + token + " name");
      if (pPropertyName.equals(name))
      {
        execWSCPCommand("set propertyName " + pPropertyName);
        execWSCPCommand("set propertyValue {" + pPropertyValue + "}");
        execWSCPCommand("set attrs [list [list name $propertyName] [list value $propertyValue]]");
        // Modify attributes
        execWSCPCommand("$AdminConfig modify " + token + " $attrs");
      }
    }
  }

  /**
   * Chooses modify or create by asking hasSystemProperty, which may answer from the per-server
   * cache without querying wsadmin.
   */
  public void setOrUpdateJVMSystemProperty(String pServerName, String pJVMId, String pName, String pValue)
  {
    if (hasSystemProperty(pServerName, pName))
    {
      modifySystemProperty(pServerName, pName, pValue);
    }
    else
    {
      createSystemProperty(pJVMId, pName, pValue);
    }
  }
  
  /**
   * Keeps only the entries that exist on the local disk. For example, ["a.jar", "gone.jar"]
   * becomes ["a.jar"]. If none exist, the original unfiltered array is returned, and a null from
   * getClasspathsFromDafEnv is returned as null.
   */
  private String[] calculateClasspath(String modules)
  {
    String[] rgstrClasspaths = getClasspathsFromDafEnv(modules);

    if (rgstrClasspaths != null)
    {
      // Check to ensure that the classpath entries exist when creating the
      //  classpath argument available in the JVM.
      List tempClasspaths = new ArrayList();

      for (int i = 0; i < rgstrClasspaths.length; i++)
      {
        File testFile = new File(rgstrClasspaths[i]);

        if (testFile.exists())
          tempClasspaths.add(rgstrClasspaths[i]);
      }

      if (!tempClasspaths.isEmpty())
        rgstrClasspaths =
          (String[]) tempClasspaths.toArray(new String[0]);
    }

    return rgstrClasspaths;
  }

  /**
   * Rewrites paths for a cluster member and joins them with ';'. With local home "/opt/l/home"
   * (root "/opt/l") and member home "/srv/m/home" (root "/srv/m"), "/opt/l/home/x.jar" becomes
   * "/srv/m/home/x.jar" and "/opt/l/y.jar" becomes "/srv/m/y.jar". Other paths are unchanged. The
   * home prefix is tested first because the home also lies under the root.
   */
  private String formatServerClasspath(String[] pClasspaths, String pDynamoHome, String pServerDynamoHome)
  {
    List classpaths = new ArrayList();

    String tmpServerDynamoRoot = pServerDynamoHome, serverDynamoRoot = null;
    String tmpDynamoRoot = pDynamoHome, dynamoRoot = null;

    // build serverDynamoRoot
    serverDynamoRoot = convertToServerDynamoRoot(tmpServerDynamoRoot);

    // build dynamoRoot
    if (tmpDynamoRoot.endsWith(File.separator))
    {
      // remove file separator
      tmpDynamoRoot = tmpDynamoRoot.substring(0, tmpDynamoRoot.length() - 1);
      // remove last directory name including separator
      tmpDynamoRoot = tmpDynamoRoot.substring(0, tmpDynamoRoot.lastIndexOf(File.separator));
      // A trailing separator is removed before the last element is cut, so "/opt/l/home/" also
      // gives "/opt/l".
      dynamoRoot = tmpDynamoRoot;
    }
    else
    {
      // remove last directory name including separator
      tmpDynamoRoot = tmpDynamoRoot.substring(0, tmpDynamoRoot.lastIndexOf(File.separator));
      dynamoRoot = tmpDynamoRoot;
    }

    for (int i = 0; i < pClasspaths.length; i++)
    {
      String cp = pClasspaths[i];


      // classpaths starting with the local DYNAMO_HOME are moved to the
      // server's DYNAMO_HOME, those starting with the local root to the
      // server's root.
      if (cp.startsWith(pDynamoHome))
      {
        //c:/ATG/ONE => c:/ws5/AppServer/installedApps/Server1/ONE
        cp = StringUtils.replace(cp, pDynamoHome, pServerDynamoHome);
      }
      else if (cp.startsWith(dynamoRoot))
      {
        //c:/ATG => c:/ws5/AppServer/installedApps/Server1
        cp = StringUtils.replace(cp, dynamoRoot, serverDynamoRoot);
      }
      classpaths.add(cp);
    }

    String[] formatedClasspaths =
      (String[]) classpaths.toArray(new String[0]);
    return StringUtils.makeList(formatedClasspaths, ";");
  }

  /**
   * Drops the last path element of the home. If the home has no native separator, the other style
   * is assumed, so on a '/' platform "C:\a\b" gives "C:\a". The home must contain at least one
   * separator of the chosen style, or lastIndexOf returns -1 and substring throws.
   */
  private String convertToServerDynamoRoot(String pServerDynamoHome)
  {
    String serverDynamoRoot;

    // convert file separator if not correct
    String fileSeparator = File.separator;

    if (pServerDynamoHome.indexOf(File.separator) == -1)
    {
      if (File.separator.equals("/"))
      {
        fileSeparator = "\\";
      }
      else
      {
        fileSeparator = "/";
      }
    }

    // build serverDynamoRoot
    if (pServerDynamoHome.endsWith(fileSeparator))
    {
      // remove file separator
      pServerDynamoHome = pServerDynamoHome.substring(0, pServerDynamoHome.length() - 1);
      // remove last directory name including separator
      pServerDynamoHome = pServerDynamoHome.substring(0, pServerDynamoHome.lastIndexOf(fileSeparator));
      serverDynamoRoot = pServerDynamoHome;
    }
    else
    {
      // remove last directory name including separator
      pServerDynamoHome = pServerDynamoHome.substring(0, pServerDynamoHome.lastIndexOf(fileSeparator));
      serverDynamoRoot = pServerDynamoHome;
    }
    return serverDynamoRoot;
  }

  /**
   * Reads each attribute of the given JVM into a fresh JavaVirtualMachineConfiguration. "{}" is
   * wsadmin's empty list, so an empty classpath or boot classpath leaves the field null. Boolean
   * attributes count as true only for a case-insensitive "true". Heap sizes that do not parse are
   * reported, and the defaults of 128 and 256 are kept.
   */
  protected void backupJavaVirtualMachine(String pServerId, String pJVMId)
  {
    String serverName = getServerNameForId(pServerId);
    JavaVirtualMachineConfiguration jvmConfiguration = 
      new JavaVirtualMachineConfiguration();

    String command = 
      "$AdminConfig showAttribute " + pJVMId + " bootClasspath";
    String result = execWSCPCommand(command);

    if (!"{}".equals(result))
    {
      jvmConfiguration.setBootClasspath(result);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " classpath";
    result = execWSCPCommand(command);

    if (!"{}".equals(result))
    {
      jvmConfiguration.setClasspath(result);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " debugArgs";
    result = execWSCPCommand(command);

    if (result != null)
    {
      jvmConfiguration.setDebugArguments(result);
    }
    
    command = 
      "$AdminConfig showAttribute " + pJVMId + " debugMode";
    result = execWSCPCommand(command);
    // Whitespace is removed so that "true\n" still matches equalsIgnoreCase below.
    result = StringUtils.removeWhiteSpace(result);

    if ("true".equalsIgnoreCase(result))
    {
      jvmConfiguration.setDebugMode(true);
    }
    else
    {
      jvmConfiguration.setDebugMode(false);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " disableJIT";
    result = execWSCPCommand(command);
    result = StringUtils.removeWhiteSpace(result);

    if ("true".equalsIgnoreCase(result))
    {
      jvmConfiguration.setDisableJIT(true);
    }
    else
    {
      jvmConfiguration.setDisableJIT(false);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " executableJarFileName";
    result = execWSCPCommand(command);
    result = StringUtils.removeWhiteSpace(result);

    if (result != null)
    {
      jvmConfiguration.setExecutableJarFileName(result);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " genericJvmArguments";
    result = execWSCPCommand(command);
    
    if (result != null)
    {
      jvmConfiguration.setGenericJvmArguments(result);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " hprofArguments";
    result = execWSCPCommand(command);
    
    if (result != null)
    {
      jvmConfiguration.setHprofArguments(result);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " initialHeapSize";
    result = execWSCPCommand(command);
    result = StringUtils.removeWhiteSpace(result);

    try
    {
      int initialHeapSize = Integer.parseInt(result);
      jvmConfiguration.setInitialHeapSize(initialHeapSize);
    }
    catch (NumberFormatException e)
    {
      System.err.println("Invalid initial heap size given : " + result);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " maximumHeapSize";
    result = execWSCPCommand(command);
    result = StringUtils.removeWhiteSpace(result);

    try
    {
      int maximumHeapSize = Integer.parseInt(result);
      jvmConfiguration.setMaximumHeapSize(maximumHeapSize);
    }
    catch (NumberFormatException e)
    {
      System.err.println("Invalid maximum heap size given : " + result);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " osName";
    result = execWSCPCommand(command);
    result = StringUtils.removeWhiteSpace(result);

    if (result != null)
    {
      jvmConfiguration.setOSName(result);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " runHProf";
    result = execWSCPCommand(command);
    result = StringUtils.removeWhiteSpace(result);

    if ("true".equalsIgnoreCase(result))
    {
      jvmConfiguration.setRunHprof(true);
    }
    else
    {
      jvmConfiguration.setRunHprof(false);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " systemProperties";
    result = execWSCPCommand(command);
    result = StringUtils.removeWhiteSpace(result);

    command = 
      "$AdminConfig showAttribute " + pJVMId + " verboseModeClass";
    result = execWSCPCommand(command);
    result = StringUtils.removeWhiteSpace(result);

    if ("true".equalsIgnoreCase(result))
    {
      jvmConfiguration.setVerboseModeClass(true);
    }
    else
    {
      jvmConfiguration.setVerboseModeClass(false);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " verboseModeGarbageCollection";
    result = execWSCPCommand(command);
    result = StringUtils.removeWhiteSpace(result);

    if ("true".equalsIgnoreCase(result))
    {
      jvmConfiguration.setVerboseModeGarbageCollection(true);
    }
    else
    {
      jvmConfiguration.setVerboseModeGarbageCollection(false);
    }

    command = 
      "$AdminConfig showAttribute " + pJVMId + " verboseModeJNI";
    result = execWSCPCommand(command);
    result = StringUtils.removeWhiteSpace(result);

    if ("true".equalsIgnoreCase(result))
    {
      jvmConfiguration.setVerboseModeJNI(true);
    }
    else
    {
      jvmConfiguration.setVerboseModeJNI(false);
    }
  }

  /**
   * Looks up the install-ear element whose name matches, uninstalls that application, and removes
   * the element from the manifest. It returns true whenever an element was found. If there is no
   * such element, the installed list is printed and it returns false without calling wsadmin.
   */
  public boolean uninstallSingleApplication(String pName)
  {
    log("Started removing application" + pName + " at " + 
        new Date(System.currentTimeMillis()));
    
    NodeList apps = getApplicationNodeList();
    
    Element appElem = getApplicationElement(apps, pName);
    
    if ( appElem != null )
    {
      if ( uninstallApp(pName, null) )
      {
        appElem.getParentNode().removeChild(appElem);
      }
      
      log("Application " + pName + " has been removed.");
      return true;
    }
    else
    {
      log("Application " + pName + " was not found or was not installed with ws5Install.");
      log("Here is the list of applications installed with ws5install:");
      
      // print the list of applications
      listInstalled();
      return false;
    }    
  }
  
  /**
   * Returns the first element whose name attribute equals pName exactly, or null. A null name
   * always gives null.
   */
  private Element getApplicationElement(NodeList pList, String pName)
  {
    if ( pName == null )
      return null;
    
    for (int i = 0; i < pList.getLength(); i++)
    {
      Element elemApp = (Element) pList.item(i);
      
      String name = elemApp.getAttribute("name");
      
      if ( pName.equals(name))
      {
        return  elemApp;
      }
    }
    
    return null;
  }
  
  /**
   * Uninstalls every application listed in the manifest that wsadmin also lists. Removing an
   * element shrinks the live NodeList, so i-- keeps the index on the next element. With entries
   * [A, B] and A removed, B moves to index 0. An entry not installed on the server stays in the
   * manifest and makes the result false.
   */
  protected boolean uninstallApplications()
  {
    log("Started removing applications at " + new Date(System.currentTimeMillis()));

    NodeList apps = getApplicationNodeList();
    //  node array is live in memory; don't use an iterator
    ArrayList alist = null;
    boolean success = true; 

    log(apps.getLength() + " ATG application(s) installed.");
    for (int i = 0; i < apps.getLength(); i++)
    {
      Element elemApp = (Element) apps.item(i);
      String name = elemApp.getAttribute("name");
      String displayName = elemApp.getAttribute("displayName");
      boolean removed = false;

      if (isApplicationInstalled(name))
      {
        removed = uninstallApp(name, displayName);
      }
      
      if (removed)
      {
        log("Removed application " + name);
        elemApp.getParentNode().removeChild(elemApp);
        // Adjust the application index since we just removed
        // an application tag. 
        i--;
      }
      else
      {
        error("Could not remove application at " + name);
        if (!isApplicationInstalled(name))
          error("The application " + name + " is not installed.");
        success = false;
      }
    }

    boolean removed = false;
    return success;
  }

  /**
   * getElementsByTagName returns a live list of install-ear elements at any depth, so removing an
   * element changes the list's indexes at once.
   */
  private NodeList getApplicationNodeList()
  {
    Document doc = mManifestDOM;
    NodeList apps = doc.getElementsByTagName("install-ear");
    return apps;
  }

  /**
   * For each target server, deletes its JavaVirtualMachine entry and creates a new one under the
   * same process definition with fixed defaults, then saves. It returns true; a wsadmin error
   * surfaces instead as a RuntimeException from execWSCPCommand.
   */
  boolean uninstallClasspathsAndAdditionalArgs()
  {
    // Reset the jvm of each server to default settings

    List serverList = getServers();

    for (int i = 0; i < serverList.size(); i++)
    {
      String command = 
        "$AdminConfig showAttribute " + serverList.get(i) + " processDefinition";
      String result = execWSCPCommand(command);
      int idx = result.indexOf(")");
      String jvmProcessDefObjectId = result.substring(0, idx + 1);
      
      command = 
        "$AdminConfig showAttribute " + jvmProcessDefObjectId + " jvmEntries";
      result = execWSCPCommand(command);
      idx = result.indexOf(")");
      // The same brace stripping as in updateJvmConfiguration: "{jvm1(a)}" gives "jvm1(a)".
      String jvmObjectId = result.substring(1, idx + 1);
      
      command = 
        "$AdminConfig remove " + jvmObjectId;
      result = execWSCPCommand(command);

      // Create a new JVM entry with the default heap sizes (128/256),
      // debug args and modes
      String verboseModeClass = "[list verboseModeClass false]";
      String verboseModeGarbageCollection = "[list verboseModeGarbageCollection false]";
      String verboseModeJNI = "[list verboseModeJNI false]";
      String maximumHeapSize = "[list maximumHeapSize 256]";
      String runHProf = "[list runHProf false]";
      String debugMode = "[list debugMode false]";
      // The inner list turns the whole argument string into a single debugArgs value.
      String debugArgs = "[list debugArgs [list -Djava.compiler=NONE -Xdebug -Xnoagent -Xrunjdwp:transport=dt_socket,server=y,suspend=n,address=777]]";
      String initialHeapSize = "[list initialHeapSize 128]";

      StringBuffer commandBuf = new StringBuffer();
      commandBuf.append("$AdminConfig create JavaVirtualMachine ");
      commandBuf.append(jvmProcessDefObjectId);
      commandBuf.append(" [list ");
      commandBuf.append(verboseModeClass);
      commandBuf.append(" ");
      commandBuf.append(verboseModeGarbageCollection);
      commandBuf.append(" ");
      commandBuf.append(verboseModeJNI);
      commandBuf.append(" ");
      commandBuf.append(maximumHeapSize);
      commandBuf.append(" ");
      commandBuf.append(runHProf);
      commandBuf.append(" ");
      commandBuf.append(debugMode);
      commandBuf.append(" ");
      commandBuf.append(debugArgs);
      commandBuf.append(" ");
      commandBuf.append(initialHeapSize);
      commandBuf.append("]");
      result = execWSCPCommand(commandBuf.toString());

      command = "$AdminConfig save";
      result = execWSCPCommand(command);
    }

    return true;

  }
  
  boolean updatePingInitialTimeout(Document pDocument, int pPingInitialTimeout, boolean pAdding)
  {
    // Returns false and changes nothing; this class has no XML document to update.
    return false; 
  }
  
  /**
   * Runs $AdminApp uninstall and saves. It returns true unless a wsadmin error makes
   * execWSCPCommand throw. A name that is not installed is left to wsadmin's own output.
   */
  boolean uninstallApp(String pAppName, String pDisplayName)
  {
    StringBuffer commandBuffer = new StringBuffer();

    commandBuffer.append("$AdminApp uninstall ");
    commandBuffer.append(pAppName);

    String result = execWSCPCommand(commandBuffer.toString());

    // Save the changes.
    result = execWSCPCommand("$AdminConfig save");

    return true;
  }
  
  //---------------------------------------------------------------------------

  boolean verifyWebSphereDirectory(File pWebSphereDir)
  {
    // Returns false after logging if the directory or bin/wsadmin.sh (or wsadmin.bat) is missing.
    if (!mWebSphereDir.isDirectory())
    {
      error("Could not find WebSphere directory: " + mWebSphereDir);
      return false;
    }

    File fileSubDir = new File(mWebSphereDir, WSADMIN_SUBPATH);

    if (!fileSubDir.exists())
    {
      error("Could not find wsadmin utility '" + fileSubDir);
      return false;
    }

    return true;
  }

  //--------------------------------------------------------------------------------

  String checkAndReplaceSlash(String pSourceString)
  {
    // Doubles each backslash, so "C:\a\b" becomes "C:\\a\\b" and forward-slash paths are
    // unchanged. Calling it twice on the same string doubles again, so each value is escaped
    // exactly once before it is put into a command.
    char[] from = {'\\'};
    char[] to = {'\\', '\\'};
    String fromStr = new String(from);
    String toStr = new String(to);
    return StringUtils.replace(pSourceString, fromStr, toStr);
  }

  //---------------------------------------------------------------------------

  String getAdditionalCommandLineArgsFromXMLConfig(Document pDocument)
  {
    // Like the other XML-config hooks below, this returns null or does nothing, because JVM
    // settings here are read and written through wsadmin.
    return null;
  }

  void updateDOMAdditionalCommandLineArgs(Document pDocument, String pArguments)
  {
  }

  String[] getClasspathsFromXMLConfig(Document pDocument)
  {
    return null;
  }

  void updateDOMClasspaths(Document pDoc, ArrayList alist)
  {
  }

  Properties getSystemPropertiesFromXMLConfig(Document pDocument)
  {
    return null;
  }

  Element getApplicationServerElement()
  {
    return null;
  }

  public String getManifestFileName()
  {
    return WS_MANIFEST_FILE;
  }
  
  boolean updateMaxHeapSize(Document pDocument, int pMaxHeapSize, boolean pAdding)
  {
    return false;
  }

  void updateDOMSystemProperties(Document pDocument, Properties pProps)
  {
  }

  /**
   * Appends one jvm-settings element per server name. If one with this name already exists, it
   * returns false and changes nothing. Booleans are written as "true" or "false" and heap sizes as
   * decimal text. A manifest DOM that was never set up ends the process with ERROR_RETURN_VALUE.
   */
  boolean logJvmSettingsToManifest(String pServerName,
                                   JavaVirtualMachineConfiguration pConfig)
  {
    if (mManifestDOM == null)
    {
      error("Could not log jvm settings.");
      error("It appears that the output manifest files was not initialized.");
      System.exit(ERROR_RETURN_VALUE);
    }
    else
    {
      //  Look for the node named "jvm-settings"
      Element root = mManifestDOM.getDocumentElement();
      NodeList jvmSettings = root.getElementsByTagName("jvm-settings");

      //  Already installed.
      for (int i=0; i<jvmSettings.getLength(); i++)
      {
        Node nodeChild = jvmSettings.item(i);
        String nodename = nodeChild.getNodeName();
        if ("jvm-settings".equals(nodename))
        {
          if (pServerName.equals(((Element) nodeChild).getAttribute("name")))
            return false;
        }
      }

      //  Add the jvm settings.
      Element child = mManifestDOM.createElement("jvm-settings");

      child.setAttribute("name", pServerName);

      Date date = new Date(System.currentTimeMillis());
      child.setAttribute("date", date.toString());

      child.setAttribute("bootClasspath",pConfig.getBootClasspath());
      child.setAttribute("classpath",pConfig.getClasspath());
      child.setAttribute("debugArgs",pConfig.getDebugArguments());
       
      if (pConfig.isDebugMode())                                                
        child.setAttribute("debugMode","true");
      else                                                                     
        child.setAttribute("debugMode","false");

      if (pConfig.isDisableJIT())
        child.setAttribute("disableJIT","true");
      else
        child.setAttribute("disableJIT","false");

      child.setAttribute("executableJarFileName",pConfig.getExecutableJarFileName());
      child.setAttribute("genericJvmArguments",pConfig.getGenericJvmArguments());
      child.setAttribute("hprofArguments",pConfig.getHprofArguments());

      String initHeapSize = Integer.toString(pConfig.getInitialHeapSize());
      child.setAttribute("initialHeapSize",initHeapSize);

      String maxHeapSize = Integer.toString(pConfig.getMaximumHeapSize());
      child.setAttribute("maximumHeapSize",maxHeapSize);
      
      child.setAttribute("osName",pConfig.getOSName());

      if (pConfig.isRunHprof())
        child.setAttribute("runHProf","true"); 
      else
        child.setAttribute("runHProf","false");

      child.setAttribute("systemProperties",pConfig.getSystemProperties());

      if (pConfig.isVerboseModeClass())
        child.setAttribute("verboseModeClass","true"); 
      else
        child.setAttribute("verboseModeClass","false");

      if (pConfig.isVerboseModeGarbageCollection())
        child.setAttribute("verboseModeGarbageCollection","true");
      else
        child.setAttribute("verboseModeGarbageCollection","false");

      if (pConfig.isVerboseModeJNI())
        child.setAttribute("verboseModeJNI","true"); 
      else
        child.setAttribute("verboseModeJNI","false");

      root.appendChild(child);
    }

    return true;
  }

  /**
   * Adds an install-ear element that holds the wsadmin app name (spaces turned into underscores),
   * the original display name and the current date. Only direct children of the root are checked
   * for duplicates; a name already there returns false and nothing is added. A null manifest ends
   * the process.
   */
  boolean logInstallAppToManifest(String pWSDisplayName, String pDisplayName)
  {
    if (mManifestDOM == null)
    {
      error("Could not log installation of application " + pDisplayName);
      error("It appears that the output manifest file was not initialized.");
      System.exit(ERROR_RETURN_VALUE);
    }
    else
    {
      Element root = mManifestDOM.getDocumentElement();

      NodeList nlistChildren = root.getChildNodes();

      //  Already installed.
      for (int i=0; i<nlistChildren.getLength(); i++)
      {
        Node nodeChild = nlistChildren.item(i);
        String nodename = nodeChild.getNodeName();
        if ("install-ear".equals(nodename))
        {
          if (pWSDisplayName.equals(((Element) nodeChild).getAttribute("name")))
            return false;
        }
      }

      Element child = mManifestDOM.createElement("install-ear");
      child.setAttribute("name", pWSDisplayName);
      child.setAttribute("displayName", pDisplayName);
      Date date = new Date(System.currentTimeMillis());
      child.setAttribute("date", date.toString());
      root.appendChild(child);
    }

    return true;
  }

  private void setUp()
  {
    // mServerConfiguration is already created with the object, so this only matters if the field
    // has been set to null.
    if (mServerConfiguration == null)
    {
      mServerConfiguration = new Hashtable(10);
    }
  }

  /**
   * The order matters. wsadmin must be running before any command. The configuration and
   * validation need it to resolve cluster members, and they run only when installing. The node
   * check comes last. Any failure here ends the process.
   */
  void preflightCheck()
  {
    setUp();
    
    getDynamoEnv();

    try
    {
      startWSCPSubProcIfNeeded();
    }
    catch (IOException e)
    {
      error("An error occurred in starting wsadmin");
      System.exit(ERROR_RETURN_VALUE);
    }
    
    //  Only read and validate the configuration if we are installing.
    if (!(mUninstall))
    {
      try
      {  
        initWebSphere5Configuration();
        if (!validateWebSphere5Configuration())
        {
          error("Failed to validation of install configuration");
          System.exit(ERROR_RETURN_VALUE);
        }
      }
      catch (IOException e)
      {
        error("An error occured in reading the config file");
        System.exit(ERROR_RETURN_VALUE);
      }
    }
    
    //  Verify that the node is installed.
    String command = 
      "$AdminConfig getid /Node:" + getNodeName() + "/";
    // A wsadmin error for this command throws from execWSCPCommand. A null result comes back only
    // when mFakeExecs is set.
    String node = execWSCPCommand(command);

    if (node == null)
    {
      error("Unable to find Node " + getNodeName());
      System.exit(1);
    }
  }

  /**
   * Runs only when an override module list is set and the run is not an uninstall. The module
   * separators are converted as in setupSystemProperties, the J2EE archives for those modules are
   * found, and ws-config.xml is reloaded. Then every manifest application is disabled and only the
   * found archives are enabled again.
   */
  void postflight()
  {    
    if ((getOverRideClasspathModules() != null) && !mUninstall) 
    {
      String overModules = getOverRideClasspathModules();

      String modules = null;
      
      if (File.pathSeparatorChar != ':')
      {
        modules = 
          overModules.replace(':', File.pathSeparatorChar);
      }
      else if (-1 != overModules.indexOf(";"))
      {
        modules = overModules.replace(';', ':');
      }
      else
      {
        modules = overModules;
      }
      String[] j2eeApps = 
        AppUtils.getJ2EEApplications(modules, 
                                     getDynamoRoot(), 
                                     getDynamoRoot());
  
      loadConfiguration();
      disableApplications();
      enableApplications(j2eeApps);
    }
  
  }

  /**
   * For each archive, the display name is read from web.xml (for .war files) or application.xml
   * (for anything else) and turned into the same underscored name used at install. Every target
   * mapping of that deployment is then switched on. An IOException stops the loop with no message,
   * but the final save still runs.
   */
  private void enableApplications(String[] pJ2EEApps)
  {
    String command = null;
    String result = null;

    try
    {
      for (int i = 0; i < pJ2EEApps.length; i++)
      {
        File app = new File(pJ2EEApps[i]);
        Document doc = null;
        String strDisplayName = null;

        if (app.getName().endsWith(".war"))
        {
          doc = parseWebXML(app);
          strDisplayName = getWebDisplayName(app, doc);
        }
        else
        {
          doc = parseApplicationXML(app);
          strDisplayName = getApplicationDisplayName(app, doc);
        }

        String displayName = StringUtils.replace(strDisplayName, " ", "_");
  
        command = 
          "$AdminConfig getid /Deployment:" + displayName + "/";
        result = execWSCPCommand(command);
        int idx = result.indexOf(")");
        String deploymentId = result.substring(0, idx + 1);
      
        // When getid finds no deployment, its output has no ')', idx is -1 and deploymentId is "".
        // The application is then skipped with a debug message.
        if (!"".equals(deploymentId) && deploymentId != null)
        {
          command = 
            "$AdminConfig showAttribute " + deploymentId + " deployedObject";
          result = execWSCPCommand(command);
          idx = result.indexOf(")");
          String deploymentObject = result.substring(0, idx + 1);
          command = 
            "$AdminConfig showAttribute " + deploymentObject + " targetMappings";
          result = execWSCPCommand(command);
          // targetMappings is printed as a brace list. The text between the first '{' and the next
          // '}' is split on spaces, so "{t1(a) t2(b)}" gives ["t1(a)", "t2(b)"].
          idx = result.indexOf("{");
          String tempStr = result.substring(idx + 1, result.length());
          idx = tempStr.indexOf("}");
          tempStr = tempStr.substring(0, idx);
          String[] targetMappings = StringUtils.splitStringAtCharacter(tempStr, ' ');

          for (int j = 0; j < targetMappings.length; j++)
          {
            command = 
              "$AdminConfig modify " + targetMappings[j] + " {{enable true}}";
            result = execWSCPCommand(command);
          }
        }
        else
        {
          debug("Cannot find " + displayName + " it will not be enabled.");
        }
      }
    }
    catch (IOException e)
    {
    }
   
    command = "$AdminConfig save";
    result = execWSCPCommand(command);
  }

  /**
   * Takes the display name of each install-ear element in the manifest, turns spaces into
   * underscores, and switches off every target mapping of the matching deployment. Applications
   * that cannot be found are skipped, and one save follows at the end.
   */
  private void disableApplications()
  {
    Document doc = mManifestDOM;
    NodeList apps = doc.getElementsByTagName("install-ear");
    ArrayList alist = new ArrayList();

    for (int i = 0; i < apps.getLength(); i++)
    {
      Element elemApp = (Element) apps.item(i);
      String name = elemApp.getAttribute("name");
      String strDisplayName = elemApp.getAttribute("displayName");
      String displayName = StringUtils.replace(strDisplayName, " ", "_");
      alist.add(displayName);
    }

    String command = null;
    String result = null;

    for (int i = 0; i < alist.size(); i++)
    {
      command = 
        "$AdminConfig getid /Deployment:" + alist.get(i) + "/";
      result = execWSCPCommand(command);
      int idx = result.indexOf(")");
      String deploymentId = result.substring(0, idx + 1);
      
      if (!"".equals(deploymentId) && deploymentId != null)
      {
        command = 
          "$AdminConfig showAttribute " + deploymentId + " deployedObject";
        result = execWSCPCommand(command);
        idx = result.indexOf(")");
        String deploymentObject = result.substring(0, idx + 1);

        command = 
          "$AdminConfig showAttribute " + deploymentObject + " targetMappings";
        result = execWSCPCommand(command);
        idx = result.indexOf("{");
        String tempStr = result.substring(idx + 1, result.length());
        idx = tempStr.indexOf("}");
        tempStr = tempStr.substring(0, idx);
        String[] targetMappings = StringUtils.splitStringAtCharacter(tempStr, ' ');

        for (int j = 0; j < targetMappings.length; j++)
        {
          command = 
            "$AdminConfig modify " + targetMappings[j] + " {{enable false}}";
          result = execWSCPCommand(command);
        }
      }
      else
      {
        debug("Cannot find " + alist.get(i) + " it will not be disabled.");
      }
    }

    command = "$AdminConfig save";
    result = execWSCPCommand(command);
  }

  /**
   * Does nothing if the configuration was already parsed. A missing or zero-length ws-config.xml
   * under the home directory ends the process with 1.
   */
  private void initWebSphere5Configuration()
    throws IOException
  {
    if (mConfigurationDOM == null)
    {
      mConfigurationFile = new File(getDynamoHome(), "ws-config.xml");

      if (!(mConfigurationFile.exists()) || mConfigurationFile.length() == 0)
      {
        error("Unable to find configuration file, " + mConfigurationFile + 
              ", or configuration file is empty");
        System.exit(1);
      }
      else
      {
        log("Reading Configuration File file from " + mConfigurationFile);
        loadConfiguration();
      }
    }
  }

  /**
   * Always true for a single server. In cluster mode, each member's name as wsadmin reports it
   * must be a key from a <server> element. The first missing member is reported and false is
   * returned.
   */
  private boolean validateWebSphere5Configuration()
  {
    if (mInstallOnCluster)
    {
      List servers = getServers();
      for (int i = 0; i < servers.size(); i++)
      {
        String serverId = (String) servers.get(i);
        String serverName = getServerNameForId(serverId);
        if (!(mServerConfiguration.containsKey(serverName)))
        {
          error("Missing server entry in ws-config.xml for server " + serverName);
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Reads only the direct children of the root. Text nodes are named "#text", so they match
   * neither branch. Parse or I/O errors are logged and not thrown, which leaves mConfigurationDOM
   * and the maps unchanged. A <server> element must carry both name and dynamoHome, or
   * getNodeValue is called on null.
   */
  private void loadConfiguration()
  {
    try
    {
      DocumentBuilder builder = getDocumentBuilder();
      Document doc = builder.parse(mConfigurationFile);
      mConfigurationDOM = doc;
      Node root = mConfigurationDOM.getDocumentElement();
      NodeList nodes = root.getChildNodes();
      boolean success = true;

      for (int i = 0; i < nodes.getLength(); i++)
      {
        Node nameNode = nodes.item(i);
        String name = nameNode.getNodeName();

        if (name.equals("jvm-settings"))
        {
          if (mJvmConfiguration == null)
          {
            mJvmConfiguration = new JavaVirtualMachineConfiguration();
          }
          
          NamedNodeMap attributes = nameNode.getAttributes();
          Node debugArgsNode = attributes.getNamedItem("debugArgs");
          
          if (debugArgsNode != null)
          {
            String debugArgs = debugArgsNode.getNodeValue();
            mJvmConfiguration.setDebugArguments(debugArgs);
          }

          Node debugModeNode = attributes.getNamedItem("debugMode");

          if (debugModeNode != null)
          {
            String debugMode = debugModeNode.getNodeValue();

            if (debugMode.equalsIgnoreCase("true"))
            {
              mJvmConfiguration.setDebugMode(true);
            }
            else
            {
              mJvmConfiguration.setDebugMode(false);
            }
          }

          Node genericJvmArgumentsNode = 
            attributes.getNamedItem("genericJvmArguments");

          if (genericJvmArgumentsNode != null)
          {
            String genericJvmArguments = genericJvmArgumentsNode.getNodeValue();
            mJvmConfiguration.setGenericJvmArguments(genericJvmArguments);
          }

          Node hprofArgumentsNode = attributes.getNamedItem("hprofArguments");

          if (hprofArgumentsNode != null)
          {
            String hprofArguments = hprofArgumentsNode.getNodeValue();

            mJvmConfiguration.setHprofArguments(hprofArguments);
          }
          
          Node initialHeapSizeNode = attributes.getNamedItem("initialHeapSize");

          if (initialHeapSizeNode != null)
          {
            String initialHeapSizeStr = initialHeapSizeNode.getNodeValue();

            try
            {
              // A value that is not a number is reported, and the previous heap size (default 128)
              // stays.
              int initialHeapSize = Integer.parseInt(initialHeapSizeStr);
              
              mJvmConfiguration.setInitialHeapSize(initialHeapSize);
            }
            catch (NumberFormatException e)
            {
              System.err.println("Invalid initial heap size given : " + initialHeapSizeStr);
            }
          }

          Node maximumHeapSizeNode = 
            attributes.getNamedItem("maximumHeapSize");

          if (maximumHeapSizeNode != null)
          {
            String maximumHeapSizeStr = maximumHeapSizeNode.getNodeValue();

            try
            {
              int maximumHeapSize = Integer.parseInt(maximumHeapSizeStr);
              
              mJvmConfiguration.setMaximumHeapSize(maximumHeapSize);
            }
            catch (NumberFormatException e)
            {
              System.err.println("Invalid maximum heap size given : " + maximumHeapSizeStr);
            }
          }

          Node runHprofNode = attributes.getNamedItem("runHprof");

          if (runHprofNode != null)
          {
            String runHprof = runHprofNode.getNodeValue();

            if (runHprof.equalsIgnoreCase("true"))
            {
              mJvmConfiguration.setRunHprof(true);
            }
            else
            {
              mJvmConfiguration.setRunHprof(false);
            }
          }

          Node verboseModeClassNode = attributes.getNamedItem("verboseModeClass");

          if (verboseModeClassNode != null)
          {
            String verboseModeClass = verboseModeClassNode.getNodeValue();

            if (verboseModeClass.equalsIgnoreCase("true"))
            {
              mJvmConfiguration.setVerboseModeClass(true);
            }
            else
            {
              mJvmConfiguration.setVerboseModeClass(false);
            }
          }

          Node verboseModeGarbageCollectionNode =
            attributes.getNamedItem("verboseModeGarbageCollection");

          if (verboseModeGarbageCollectionNode != null)
          {
            String verboseModeGarbageCollection = 
              verboseModeGarbageCollectionNode.getNodeValue();

            if (verboseModeGarbageCollection.equalsIgnoreCase("true"))
            {
              mJvmConfiguration.setVerboseModeGarbageCollection(true);
            }
            else
            {
              mJvmConfiguration.setVerboseModeGarbageCollection(false);
            }
          }

          Node verboseModeJNINode = attributes.getNamedItem("verboseModeJNI");

          if (verboseModeJNINode != null)
          {
            String verboseModeJNI = verboseModeJNINode.getNodeValue();

            if (verboseModeJNI.equalsIgnoreCase("true"))
            {
              mJvmConfiguration.setVerboseModeJNI(true);
            }
            else
            {
              mJvmConfiguration.setVerboseModeJNI(false);
            }
          }
        }
        else if (name.equals("server"))
        {
          NamedNodeMap attributes = nameNode.getAttributes();
          Node nameValueNode = attributes.getNamedItem("name");
          Node dynamoHomeNode = attributes.getNamedItem("dynamoHome");
          log("Adding dynamo server configuration " + nameValueNode.getNodeValue() + 
              " " + dynamoHomeNode.getNodeValue());
          // A repeated server name replaces the earlier dynamoHome, because Hashtable.put
          // overwrites.
          mServerConfiguration.put(nameValueNode.getNodeValue(), 
                                   dynamoHomeNode.getNodeValue());
        }
      }
    }
    catch (IOException e)
    {
      error("Error parsing " + mConfigurationFile);
      error(e);
    }
    catch (SAXException e)
    {
      error("Error parsing " + mConfigurationFile);
      error(e);
    }
    catch (ParserConfigurationException e)
    {
      error("Error parsing " + mConfigurationFile);
      error(e);
    }
  }

  private String execWSCPCommand(String pCommand)
  {
    // Passes -1 as the timeout to ShellSubProcess.execCommand.
    return execWSCPCommand(pCommand, -1);
  }

  private String execWSCPCommand(String pCommand, long pTimeOut)
  {
    return execWSCPCommand(pCommand, pTimeOut, true);
  }

  /**
   * Sends one command line to wsadmin, appending a newline if needed, and returns its output
   * without the trailing prompt. For example, "s1(x)" + line separator + "wsadmin>" becomes
   * "s1(x)". Output with an error marker and any IOException both become a RuntimeException, so
   * callers never receive error text. The result is null only when mFakeExecs is set.
   */
  private String execWSCPCommand(String pCommand, 
                                 long pTimeOut,
                                 boolean pVerify) 
  {
    mUseWSCPSubProcess = true;
    if (mUseWSCPSubProcess && !mFakeExecs)
    {
      try
      {
        startWSCPSubProcIfNeeded();
        
        String strResult;
       
        if (pCommand.endsWith("\n"))
          strResult = mWSADMINSubProcess.execCommand(pCommand, pTimeOut);
        else
          strResult = mWSADMINSubProcess.execCommand(pCommand + "\n", pTimeOut);
        
        String strPrompt = "wsadmin>";
        String strNewlinePrompt = getLineSeparator() + strPrompt;
        
        if (strResult != null)
        {
          // The prompt that follows a line separator is tried first, so that the separator is
          // removed together with it. A bare "wsadmin>" at the end is the fallback.
          if (strResult.endsWith(strNewlinePrompt))
          {
            strResult = strResult.substring(0, strResult.length() - 
                                            strNewlinePrompt.length());
          }
          else if (strResult.endsWith(strPrompt))
          {
            strResult = strResult.substring(0, strResult.length() -
                                            strPrompt.length());
          }
        }
        if (mDebug)
          debug("Result = '" + strResult + "'");
        if (doesWSCPResultContainError(strResult))
        {
          error("Error processing command: " + pCommand);
          error("Command output : " + strResult);
          throw new RuntimeException("Error processing command: " + pCommand);
        }
        return strResult;
      }
      catch (IOException e)
      {
        error("Error executing: " + pCommand);
        error(e);
        throw new RuntimeException(e.toString());
      }
    }
    else
      return null;
  }

  /**
   * Builds the wsadmin launch command only once, while mWSADMINSubProcess is null. A single server
   * with no -conntype given gets "-conntype NONE". Host, port and credentials are added only when
   * set, and credentials only as a pair. mFakeExecs skips the launch entirely.
   */
  void startWSCPSubProcIfNeeded() throws IOException
  {
    if (mFakeExecs)
      return;

    if (mWSADMINSubProcess == null)
    {
      ArrayList alistWscpArgs = new ArrayList();

      alistWscpArgs.add(new File(mWebSphereDir, WSADMIN_SUBPATH).getAbsolutePath());

      if (!mInstallOnCluster && mConnType == null)
      {     
        alistWscpArgs.add("-conntype");
        alistWscpArgs.add("NONE");
      }

      if (mConnType != null)
      {
        alistWscpArgs.add("-conntype");
        alistWscpArgs.add(mConnType);
      }

      if (mHost != null)
      {
        alistWscpArgs.add("-host");
        alistWscpArgs.add(mHost);
      }

      if (mPort != null)
      {
        alistWscpArgs.add("-port");
        alistWscpArgs.add(mPort);
      }

      if (mUsername != null && mPassword != null)
      {
        log("Connecting to wsadmin as user " + mUsername);
        alistWscpArgs.add("-user");
        alistWscpArgs.add(mUsername);
        alistWscpArgs.add("-password");
        alistWscpArgs.add(mPassword);
      }

      if (mAdminServerHost != null)
      {
        // The temporary properties file starts as a copy of ~/.wscprc when that exists, and then
        // gets wscp.hostName (and wscp.hostPort) appended. deleteOnExit removes it when the JVM
        // ends.
        File fileTempProps = File.createTempFile("wsadmin", ".properties");
        
        //  We want to delete these when we exit.
        fileTempProps.deleteOnExit();
      
        File fileHome = new File(System.getProperty("user.home"));
        File fileDefaultWSCP = new File(fileHome, ".wscprc");
        FileOutputStream fostrm;
        if (fileDefaultWSCP.exists())
        {
          FileUtils.copyFile(fileDefaultWSCP.getAbsolutePath(),
                             fileTempProps.getAbsolutePath());
          fostrm = new FileOutputStream(fileTempProps.getAbsolutePath(), true);
        }
        else
        {
          fostrm = new FileOutputStream(fileTempProps);
        }
      
        PrintWriter pwriter = new PrintWriter(fostrm);
      
        pwriter.println("wscp.hostName=" + mAdminServerHost);
      
        if (mAdminServerPort != null)
          pwriter.println("wscp.hostPort=" + mAdminServerPort);
      
        pwriter.close();

        alistWscpArgs.add("-h");

        if (!mInstallOnCluster)
        {
          alistWscpArgs.add("-conntype");
          alistWscpArgs.add("NONE");
        }
      }

      if (mDebug)
      {
        // Mask the password so that it does not end up in the log
        ArrayList alistLogArgs = new ArrayList(alistWscpArgs);
        // The masked copy is used only for logging; the real argument list still carries the
        // password.
        int passwordIdx = alistLogArgs.indexOf("-password");
        if (passwordIdx != -1 && passwordIdx + 1 < alistLogArgs.size())
          alistLogArgs.set(passwordIdx + 1, "****");
        debug("Executing: " + alistLogArgs);
      }

      String[] rgstrArgs = new String[alistWscpArgs.size()];
      alistWscpArgs.toArray(rgstrArgs);

      String strPatternExit = "\nexit\n";
      String strPatternEcho = "$AdminConfig save\n";
      String strPatternMatch = "\nwsadmin>";

      // The patterns are written with "\n". When getLineSeparator() is something else, such as
      // "\r\n", every "\n" is replaced, so "\nwsadmin>" becomes "\r\nwsadmin>" to match the shell
      // output.
      if (!"\n".equals(getLineSeparator()))
      {
        strPatternExit = StringUtils.replace(strPatternExit, "\n", getLineSeparator());
        strPatternEcho = StringUtils.replace(strPatternEcho, "\n", getLineSeparator());
        strPatternMatch = StringUtils.replace(strPatternMatch, "\n", getLineSeparator());
      }

      ShellSubProcess subProc = new ShellSubProcess(
        rgstrArgs, null, strPatternExit, strPatternEcho, strPatternMatch);

      subProc.setLogIO(mDebug);                  
      subProc.startSubShell();

      // The field is set only after startSubShell returns. If the start fails, the field stays
      // null and the next command tries to start the shell again.
      mWSADMINSubProcess = subProc;
    }
  }

  /**
   * Output counts as an error when it contains ": Exception ", ": Invalid object name :" or ":
   * Error ". For example, "WASX7017E: Exception received ..." gives true. Null output is never an
   * error.
   */
  boolean doesWSCPResultContainError(String pResult)
  {
    if (null == pResult)
    {
      return false;
    }

    if ((pResult.indexOf(": Exception ") == -1) && 
        (pResult.indexOf(": Invalid object name :") == -1) &&
          pResult.indexOf(": Error ") == -1)
    {
      return false;
    }

    return true;
  }

  //---------------------------------------------------------------------------

  public boolean installWebApplication(File pWarFile)
  {
    // Reads the display name and context root from the WAR's web.xml. A single server is installed
    // only if wsadmin does not list it yet. In cluster mode an existing app is re-targeted with
    // updateDeployment instead. IOException gives false, but a wsadmin RuntimeException is not
    // caught here.
    log("Installing application from " + pWarFile);

    boolean success = false;

    try
    {
      Document doc = parseWebXML(pWarFile);

      String strDisplayName = getWebDisplayName(pWarFile, doc);
      String strContextRoot = getContextRoot(pWarFile, doc);
      // wsadmin app names use underscores, so "My App" is installed as "My_App". The manifest
      // keeps both forms.
      String displayName = StringUtils.replace(strDisplayName, " ", "_");

      StringBuffer commandBuffer = new StringBuffer();
      StringBuffer options =  new StringBuffer();
      
      if (mInstallOnCluster)
        options.append("[list -usedefaultbindings -cluster ");
      else
        options.append("[list -usedefaultbindings -server ");
      options.append(getServerName());
      options.append(" -contextroot ");
      options.append(strContextRoot);
      options.append(" -appname ");
      options.append(displayName);
      options.append("]");
      // The path is escaped and quoted, so spaces and backslashes in a Windows path reach wsadmin
      // as written.
      String warFilePath = checkAndReplaceSlash(pWarFile.getAbsolutePath());
      
      commandBuffer.append("$AdminApp install ");
      commandBuffer.append("\"");
      commandBuffer.append(warFilePath);
      commandBuffer.append("\" ");
      commandBuffer.append(options);

      boolean appInstalled = false;
      boolean alreadyInstalled = isApplicationInstalled(displayName);

      if (mInstallOnCluster)
      {
        if (alreadyInstalled)
        {
          updateDeployment(displayName, getServerName());
          appInstalled = true;
        }
        else
          execWSCPCommand(commandBuffer.toString());
      }
      else
      {
        if (!alreadyInstalled)
          execWSCPCommand(commandBuffer.toString());
      }

      // Save the changes.
      execWSCPCommand("$AdminConfig save");

      // appInstalled is true only after a cluster re-target, which skips the manifest. A
      // single-server app that was already installed still reaches logInstallAppToManifest, which
      // returns false if the name is already recorded.
      if (!appInstalled)
        logInstallAppToManifest(displayName, strDisplayName);

      success = true;
    }
    catch (IOException e)
    {
      error(e);
      error("Failed to install application " + pWarFile);
    }
    

    return success;
  }

  //--------------------------------------------------------------------------------

  public boolean installEarApplication(File pEarFile, String pDisplayName)
  {
    // Uses the same install-or-retarget rules as installWebApplication, but takes the display name
    // from the caller and adds the optional virtual host binding. Any Throwable, including a
    // wsadmin error, is logged and turned into false.
    String displayName = StringUtils.replace(pDisplayName, " ", "_");

    try
    {
      StringBuffer options;
      
      if (mInstallOnCluster)
        options = new StringBuffer(" [list -usedefaultbindings -cluster " +
          getServerName() + " -appname " + displayName + " ");
      else
        options = new StringBuffer(" [list -usedefaultbindings -server " +
          getServerName() + " -appname " + displayName + " ");
      
      if( mVirtualHostName != null )
        options.append("-defaultbinding.virtual.host "+mVirtualHostName);

      options.append(" ]");    
      
      String earFilePath = checkAndReplaceSlash(pEarFile.getAbsolutePath());
      
      StringBuffer commandBuffer = new StringBuffer();
      commandBuffer.append("$AdminApp install ");
      commandBuffer.append("\"");
      commandBuffer.append(earFilePath);
      commandBuffer.append("\" ");
      commandBuffer.append(options);
      
      boolean appInstalled = false;
      boolean alreadyInstalled = isApplicationInstalled(displayName);
      
      if (mInstallOnCluster)
      {
        if (alreadyInstalled)
        {
          updateDeployment(displayName, getServerName());
          appInstalled = true;
        }
        else            
          execWSCPCommand(commandBuffer.toString());
      }
      else
      {
        if (!alreadyInstalled)
          execWSCPCommand(commandBuffer.toString());
      }

      // Save the changes. 
      execWSCPCommand("$AdminConfig save");

      log("Installed application " + pDisplayName + " from EAR file " + 
          pEarFile);

      if (!appInstalled)
        logInstallAppToManifest(displayName, pDisplayName);

      return true;
    }
    catch (Throwable e)
    {
      error("Could not install EAR " + pEarFile + " " + pDisplayName);
      error("Root Cause: " + e.getMessage());
      return false;
    }
  }

  /**
   * A null or missing archive returns false. With mBackup set, an existing installedApps/<archive
   * name> directory is backed up before the install. The installer is then chosen by the ".war"
   * suffix, which is case-sensitive, and every other archive is treated as an EAR.
   */
  boolean installApplication(File pEarFile, 
                             String pDisplayName, 
                             String[] pWarURIs)
  {
    if ((pEarFile == null) || (! (pEarFile.exists())) )
    {
      log(" Application " + pEarFile + " does not exist.");
      return false;
    }
    
    if (mBackup)
    {
      log("Backing up application " + pEarFile.getName());
      
      File targetDir = new File(mTargetDir, pEarFile.getName());
      
      if (targetDir.exists())
        backupTo(targetDir, new File(getBackupFilename(targetDir)));
    }
    
    if (pEarFile.getName().endsWith(".war"))
      return installWebApplication(pEarFile);
    else
      return installEarApplication(pEarFile, pDisplayName);
  }

  /**
   * Runs $AdminApp list and compares each line, with its whitespace removed, against the name
   * exactly. The "\r" of a CRLF line therefore does not stop a match.
   */
  boolean isApplicationInstalled(String pApplicationName) 
  {
    String command = "$AdminApp list";
    String results = execWSCPCommand(command);
    
    if (results != null)
    {
      String[] appArray = StringUtils.splitStringAtString(results, "\n");
      
      for (int i = 0; i < appArray.length; i++)
      {
        if (pApplicationName.equals(StringUtils.removeWhiteSpace(appArray[i])))
          return true;
      }
    }

    return false;
  }

  /**
   * Re-targets an existing app to the cluster. For example, if the deployment targets are named
   * "server1" and "c1" and the cluster is "c1", the command sent is "$AdminApp edit App {-cluster
   * server1 c1}". No ClusteredTarget is created, because "c1" is already a target. When the
   * cluster is not among the targets, one is created before the save.
   */
  void updateDeployment(String pAppName, String pClusterName)
  {
    String command = 
      "$AdminConfig getid /Deployment:" + pAppName;
    String results = null;

    results = execWSCPCommand(command);
    int idx = results.indexOf(")");
    String deploymentId = results.substring(0, idx + 1);

    command = 
      "$AdminConfig showAttribute " + deploymentId + " deploymentTargets";
    results = execWSCPCommand(command);
    // deploymentTargets is parsed like cluster members: cut at '}', braces removed, normalised and
    // split on spaces into target ids.
    idx = results.indexOf("}");
    results = results.substring(0, idx + 1);
    results = StringUtils.removeCharacters(results, "{}");
    results = StringUtils.normalizeWhitespace(results);
    String[] deploymentTargets = 
      StringUtils.splitStringAtCharacter(results, ' ');

    // Change install to reflect a cluster instead of a server name
    StringBuffer commandBuffer = 
      new StringBuffer("$AdminApp edit " + pAppName + " {-cluster ");
    boolean createClusteredTarget = true;

    for (int i = 0; i < deploymentTargets.length; i++)
    {
      command = 
        "$AdminConfig showAttribute " + deploymentTargets[i] + " name";

      results = execWSCPCommand(command);

      if (!pClusterName.equals(results))
      {
        // Create a space delimited list of server names
        commandBuffer.append(results);
        commandBuffer.append(" ");
      }
      else
        createClusteredTarget = false;
    }
    commandBuffer.append(pClusterName);
    commandBuffer.append("}");

    results = execWSCPCommand(commandBuffer.toString());

    if (createClusteredTarget)
    {
      command = "$AdminConfig create ClusteredTarget " +
        deploymentId + " " + "{{name " + pClusterName + "}}";

      results = execWSCPCommand(command);
    }
    command = "$AdminConfig save";
    results = execWSCPCommand(command);
  }

  //--------------------------------------------------------------------------------

  public ServletDefinition getDefaultServletDefinition()
  {
    // The servlet class name comes from the resource bundle under IBM_FILE_SERVLET_CLASS.
    // Load-on-startup is "0", and the name, display name and description are all
    // DEFAULT_FILE_SERVLET_NAME.
    ServletDefinition servletDef = new ServletDefinition();
    
    servletDef.setServletName(DEFAULT_FILE_SERVLET_NAME);
    servletDef.setDisplayName(DEFAULT_FILE_SERVLET_NAME);
    servletDef.setDescription(DEFAULT_FILE_SERVLET_NAME);
    
    servletDef.setServletClass(mResourceBundle.getString
                               (IBM_FILE_SERVLET_CLASS));
    servletDef.setLoadOnStartup("0");
    
    return servletDef;
  }
  
  /**
   * A mutable holder for one JVM's settings. It is filled from wsadmin attributes
   * (backupJavaVirtualMachine) or from ws-config.xml (loadConfiguration), and written out by
   * logJvmSettingsToManifest. It is an inner class, so it is created only from an instance of the
   * outer class. Strings start as null, flags as false, and heap sizes as 128 and 256.
   */
  class JavaVirtualMachineConfiguration
  {
    String mBootClasspath;

    String getBootClasspath()
    {
      return mBootClasspath;
    }

    void setBootClasspath(String pBootClasspath)
    {
      mBootClasspath = pBootClasspath;
    }
    
    String mClasspath;

    String getClasspath()
    {
      return mClasspath;
    }

    void setClasspath(String pClasspath)
    {
      mClasspath = pClasspath;
    }
    
    String mDebugArguments;

    String getDebugArguments()
    {
      return mDebugArguments;
    }

    void setDebugArguments(String pDebugArguments)
    {
      mDebugArguments = pDebugArguments;
    }
    
    boolean mDebugMode = false;

    boolean isDebugMode()
    {
      return mDebugMode;
    }

    void setDebugMode(boolean pDebugMode)
    {
      mDebugMode = pDebugMode;
    }

    boolean mDisableJIT = false;

    boolean isDisableJIT()
    {
      return mDisableJIT;
    }

    void setDisableJIT(boolean pDisableJIT)
    {
      mDisableJIT = pDisableJIT;
    }

    String mExecutableJarFileName;

    String getExecutableJarFileName()
    {
      return mExecutableJarFileName;
    }

    void setExecutableJarFileName(String pExecutableJarFileName)
    {
      mExecutableJarFileName = pExecutableJarFileName;
    }

    String mGenericJvmArguments;

    String getGenericJvmArguments()
    {
      return mGenericJvmArguments;
    }

    void setGenericJvmArguments(String pGenericJvmArguments)
    {
      mGenericJvmArguments = pGenericJvmArguments;
    }

    String mHprofArguments;

    String getHprofArguments()
    {
      return mHprofArguments;
    }

    void setHprofArguments(String pHprofArguments)
    {
      mHprofArguments = pHprofArguments;
    }

    /**
     * 128 and 256 are the same heap values that uninstallClasspathsAndAdditionalArgs writes into a
     * reset JVM entry, and they are kept when a parsed heap size is invalid.
     */
    int mInitialHeapSize = 128;

    int getInitialHeapSize()
    {
      return mInitialHeapSize;
    }

    void setInitialHeapSize(int pInitialHeapSize)
    {
      mInitialHeapSize = pInitialHeapSize;
    }

    int mMaximumHeapSize = 256;

    int getMaximumHeapSize()
    {
      return mMaximumHeapSize;
    }

    void setMaximumHeapSize(int pMaximumHeapSize)
    {
      mMaximumHeapSize = pMaximumHeapSize;
    }

    String mOSName;

    String getOSName()
    {
      return mOSName;
    }

    void setOSName(String pOSName)
    {
      mOSName = pOSName;
    }

    boolean mRunHprof = false;

    boolean isRunHprof()
    {
      return mRunHprof;
    }

    void setRunHprof(boolean pRunHprof)
    {
      mRunHprof = pRunHprof;
    }

    String mSystemProperties;

    String getSystemProperties()
    {
      return mSystemProperties;
    }

    void setSystemProperties(String pSystemProperties)
    {
      mSystemProperties = pSystemProperties;
    }

    boolean mVerboseModeClass = false;

    boolean isVerboseModeClass()
    {
      return mVerboseModeClass;
    }

    void setVerboseModeClass(boolean pVerboseModeClass)
    {
      mVerboseModeClass = pVerboseModeClass;
    }

    boolean mVerboseModeGarbageCollection = false;

    boolean isVerboseModeGarbageCollection()
    {
      return mVerboseModeGarbageCollection;
    }

    void setVerboseModeGarbageCollection(boolean pVerboseModeGarbageCollection)
    {
      mVerboseModeGarbageCollection = pVerboseModeGarbageCollection;
    }

    boolean mVerboseModeJNI = false;

    boolean isVerboseModeJNI()
    {
      return mVerboseModeJNI;
    }

    void setVerboseModeJNI(boolean pVerboseModeJNI)
    {
      mVerboseModeJNI = pVerboseModeJNI;
    }
  }
}
