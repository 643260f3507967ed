package atg.service.dynamo;

import atg.core.io.FileUtils;
import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class houses methods used for Dynamo HTTP server configuration.
 * 
 * @see ServerConfig
 */
public class HTTPServerConfig extends GenericService {
  //-------------------------------------
  // These Class Variables follow these naming conventions:
  //   use capital letters and underscores.
  //-------------------------------------
  /** Class version string	 */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/HTTPServerConfig.java#2 $$Change: 878943 $";
    
  //---------------------------------------
  // for use in path manipulation
  //---------------------------------------
  /** OS name */
  static final String OS_NAME = ServerConfig.OS_NAME;

  /** OS specific file separator */
  static final String SEPARATOR = ServerConfig.SEPARATOR;
  
  static final String J2EESERVER_ROOT = ServerConfig.J2EESERVER_ROOT;

  /** error specific bundle */
  protected ResourceBundle mUserResourceBundle;
  
  //---------------------------------------
  // UI properties
  //---------------------------------------

  //-------------------------------------
  // property: CmPacketServerPort
  //-------------------------------------
  private int mCmPacketServerPort = 8880;
  /** @beaninfo bound: false */
  public void setCmPacketServerPort(int cmpsPort) {
    mCmPacketServerPort = cmpsPort;
  }
  public int getCmPacketServerPort() { return mCmPacketServerPort; }  

  //-------------------------------------
  // property: RedirectPage
  //-------------------------------------
  String mRedirectPage = "config-cms-properties.jhtml";
  public void setRedirectPage(String name) { mRedirectPage = name; }
  public String getRedirectPage() {
    return mRedirectPage;
  }

  //-------------------------------------
  // property: NewLoadManagerName
  //-------------------------------------
  private String mNewDynamoLoadManagerName;

  public void setNewDynamoLoadManagerName(String name) {
    // A null, empty or "localhost" name (in any case) is replaced by this machine's host name. If
    // the host cannot be resolved, the name stays null, and handleAddLoadManaged then rejects it
    // as invalid.
    if (null == name || name.length() == 0 || name.equalsIgnoreCase("localhost")) {
      try {
        InetAddress addr = InetAddress.getLocalHost();
        name = addr.getHostName();
      }
      catch (UnknownHostException exc) {
        name = null;
      }
    }
    mNewDynamoLoadManagerName = name;
  }
  public String getNewDynamoLoadManagerName() { return mNewDynamoLoadManagerName; }

  //-------------------------------------
  // property: NewLoadManagerPort
  //-------------------------------------
  private int mNewDynamoLoadManagerPort;
  public void setNewDynamoLoadManagerPort(int port) {
    mNewDynamoLoadManagerPort = port;
  }
  public int getNewDynamoLoadManagerPort() {
    return mNewDynamoLoadManagerPort;
  }

  //-------------------------------------
  // property: LoadManagers
  //-------------------------------------
  private Vector mDynamoLoadManagers = new Vector ();
  public Vector getDynamoLoadManagers() {
    return mDynamoLoadManagers;
  }

  /**
   * This method removes the LoadManager at the specified index.
   *
   * @param indexStr The index of the LoadManager to be removed.
   */
  public void setRemoveLoadManaged(String indexStr) {
    clearErrorMessage();
    try {
      // Negative indexes are ignored without any message. An index past the end is logged by
      // removeDynamoLoadManaged(int) and does not reach the catch below.
      int index = Integer.parseInt (indexStr);
      if (0 <= index)
        removeDynamoLoadManaged(index);
    }
    catch (ArrayIndexOutOfBoundsException exc) {
      if (isLoggingError()) logError(exc.toString());
    }
  }

  //-------------------------------------
  // property: TextHTMLHandling
  //-------------------------------------
  private int mTextHTMLHandling = DYNAMO_SERVING_TEXT_HTML;

  /**
   *  This specifies how &lt;% &gt; are to be processed by Dynamo.  If this property
   * equals DYNAMO_NO_TEXT_HTML, the Dynamo Server will not examine output files
   * for &lt;% &gt;.  The default is DYNAMO_SERVING_TEXT_HTML, which is what
   * should be chosen for a document root directory where relatively few .html
   * files use embedded Droplets.  If this property equals DYNAMO_LOGGING_TEXT_HTML,
   * then the Dynamo Server will log a message (a list of files which have &lt;% &gt;),
   * but will treat all output files normally (by definition).  The purpose of this
   * is to determine which .html files (if any) should be placed in the Dynamo
   * document root directory.
   *
   * @beaninfo enum: 0 DYNAMO_NO_TEXT_HTML 1 DYNAMO_SERVING_TEXT_HTML 2 DYNAMO_LOGGING_TEXT_HTML
   */
  public void setTextHtmlHandling(int handling) {
    mTextHTMLHandling = handling;
  }
  public int getTextHtmlHandling() { return mTextHTMLHandling; }
  public static final int DYNAMO_NO_TEXT_HTML = 0;
  public static final int DYNAMO_SERVING_TEXT_HTML = 1;
  public static final int DYNAMO_LOGGING_TEXT_HTML = 2;

  //-------------------------------------
  // property: RefAppsEnabled
  //-------------------------------------
  private boolean mRefAppsEnabled = true;

  public boolean isRefAppsEnabled() {
    return mRefAppsEnabled;
  }
  public void setRefAppsEnabled(boolean pEnabled) {
    mRefAppsEnabled = pEnabled;
  }

  /**
   * Computed once when the class loads, from the shared OS name, so every instance gives the same
   * answer.
   */
  private static final boolean sWindows = OS_NAME.startsWith("Windows");

  public boolean isWindows () {
    return sWindows;
  }

  /** 
   * ErrorMessage property
   * used as a return value for fuctional errors
   */
  private String mErrorMessage;
  public void setErrorMessage(String msg) { mErrorMessage = msg; }
  public String getErrorMessage() {
    return mErrorMessage;
  }

  protected void clearErrorMessage() {
    mErrorMessage = null;
  }

  public boolean isErrorMessageValid() {
    // An empty message counts as no error, the same as null.
    return null != mErrorMessage && mErrorMessage.length() > 0;
  }
  
  /** 
   * Returns the value that Apache Listener's config template would normally set
   * the DocumentRoot directive to. Generating default file system paths is
   * sufficiently unique to the web server implementation that it is left up to
   * a vendor-specific web server subclass to implement.
   * 
   * @return the file system location of the physical document root, where web
   *         content is located.
   */
  public String getDocRoot() {
    return null;
  }

  protected boolean changeDocRoot() {
    // This uses a fresh ServerConfig, and the empty server name selects the default server before
    // its current values are loaded by refresh.
    ServerConfig sc = new ServerConfig(getNucleus());
    // no server name -- Dynamo's default
    sc.setServerName("");
    sc.refresh();
    //-------------------------------------
    // set the DocRoot to the HTTP server's
    //-------------------------------------
    String docRoot = getDocRoot();
    if (docRoot == null) {
      // mUserResourceBundle is only assigned in handleAddLoadManaged. That handler must have run
      // first, or this lookup has no bundle.
      String msg = mUserResourceBundle.getString("docRootCouldNotBeFound");
      setErrorMessage (msg);
      return false;
    }
    sc.setDocRoot(ServerConfig.pathify(docRoot));
    // Only properties marked here are written by applyChanges. Without this mark the new document
    // root would be set on the bean but never saved.
    sc.setCurrentProperties(-1, "documentRoot");
    sc.applyChanges();
    return true;
  } // changeDocRoot ()

  /**
   * Assigns a controlling Dynamo server to each known load manager.
   *
   * Load managers that are not local are marked as controlled by another
   * Dynamo server.
   *
   * If there is only one local load manager and two Dynamo servers, the
   * non-first server is enabled to control it (or the default server, if that
   * server still uses the default load manager settings and is the original
   * server).
   *
   * Otherwise, for each local load manager, the Dynamo servers are checked: if
   * a non-default server has a non-default CMS port matching the load
   * manager's port and a non-default DRP port, the load manager is enabled in
   * that server.  Load managers for which no server was found are marked as
   * managed by the default Dynamo server.
   */
  protected void turnOnLoadManagers() {
    // break down load managers list into 3: local, pointing to default server,
    // pointing to some other server 
    // [LM's are Dynamo Load Manager Servers]
    Vector localLoadManagers = new Vector (3);
    String [] servers;
    // Non-local load managers get status 3 here, before the server list is read. They keep that
    // status even if the method returns early below.
    Enumeration ee = getDynamoLoadManagers().elements();
    while (ee.hasMoreElements()) {
      LoadManager lm = (LoadManager)ee.nextElement();
      if (lm.isLocal()) {
        localLoadManagers.addElement(lm);
      }
      else {
        // not on this machine -- assume another Dynamo will control this LM
        lm.setDynamoServerStatus(LoadManager.REMOTE);
      }
    }
    //-----------------------------------------
    // check what DRP config servers are out there
    //-----------------------------------------
    Vector dynamoServers;
    ServerConfig sc = new ServerConfig(getNucleus());
    servers = sc.getServerNames();
    // A null list aborts the pass. Local load managers then keep whatever status they had before.
    if (servers == null) {
      if (isLoggingError()) logError("list of existing Dynamo servers is empty");
      return;
    }
    else {
      // The server names are copied into a Vector because matched servers are removed from it.
      // Each server can then be given to at most one load manager in this pass.
      dynamoServers = new Vector (servers.length);
      for (int ii = 0; ii < servers.length; ii++)
        dynamoServers.addElement(servers[ii]);
    }
    //-----------------------------------------
    // for each local load manager, try to set the managing Dynamo server.
    //-----------------------------------------
    ee = localLoadManagers.elements();
    while (ee.hasMoreElements()) {
      LoadManager lm = (LoadManager)ee.nextElement();
      //-------------------------------------
      // if this LM is not being controlled by another Dynamo
      //-------------------------------------
      if (!getDynamoServerForLoadManager(sc, dynamoServers, lm, localLoadManagers)) {
        //-------------------------------------
        // Dynamo is not being managed, and does not manage any load managers --
        // assume the default Dynamo server
        //-------------------------------------
        lm.setDynamoServerStatus(LoadManager.UNCONFIGURED);
      }
    }
  } // turnOnLoadManagers ()

  /**
   * Attempts to find a Dynamo server for the given load manager and enables
   * the load manager in it.
   *
   * @param sc ServerConfig administration JavaBean
   * @param dynamoServers a list of Strings of Dynamo server names
   * @param lm the load manager to operate on
   * @param localLoadManagers the local load managers
   * @return true if a Dynamo server was set to control the load manager
   */
  private boolean getDynamoServerForLoadManager(ServerConfig sc,
      Vector dynamoServers,
      LoadManager lm,
      Vector localLoadManagers) {
    //-------------------------------------
    // single local LM and two Dynamo servers
    //-------------------------------------
    if (localLoadManagers.size () == 1 && dynamoServers.size () == 2) {
      //-------------------------------------
      // make the only Dynamo server that is not a default 
      // server the one that controls the 1st load manager
      //-------------------------------------
      String serverName = (String)dynamoServers.elementAt(1);
      // The same bean is pointed at another server and reloaded. Every isUsingDefault or getter
      // call below reads that server's values, not the previous one's.
      sc.setServerName(serverName);
      sc.refresh();
      // This applies when the second listed server has never had its load manager settings changed
      // and is the original server. In that case the load manager goes to the default (empty-name)
      // server instead.
      if (sc.isUsingDefault ("loadManagerEnabled")
          && sc.isUsingDefault ("cmPacketServerPort")
          && sc.isOriginalServer ()) {
        //-------------------------------------
        // the server still uses the default load manager settings,
        // so enable the load manager in the default (empty name) server
        //-------------------------------------
        enableLoadManagerInServer (sc, "", lm);
        // The second server is removed even though the default server took the load manager. This
        // keeps it from being matched again.
        dynamoServers.removeElement (serverName);
        return true;
      }
      //-------------------------------------
      // because only one server matches the one LM, we assume
      // it can control this non-default set of properties
      //-------------------------------------
      enableLoadManagerInServer (sc, serverName, lm);
      dynamoServers.removeElement(serverName);
      return true;
    }
    //-------------------------------------
    // Because there can be multiple load managers, we have
    // to match load manager to Dynamo servers with uniquely
    // matching conditions -- check port number (CMS port must
    // equal LM port, and neither the CMS Port nor the drp port
    // can be default) and server name.
    //-------------------------------------
    Enumeration e = dynamoServers.elements();
    while (e.hasMoreElements()) {
      String serverName = (String)e.nextElement();
      sc.setServerName(serverName);
      sc.refresh();
      // The server must be non-default and have both a CMS port and a DRP port set explicitly. Its
      // CMS port must also equal this load manager's port. For example, a server with
      // cmPacketServerPort 8880 matches only a load manager on port 8880.
      if (!sc.isDefaultServer()
          && (!sc.isUsingDefault("cmPacketServerPort")
            && sc.getCmPacketServerPort() == lm.getPort()
            && !sc.isUsingDefault("drpPort"))) {
        enableLoadManagerInServer(sc, serverName, lm);
        // The method returns immediately after this removal, so the enumeration is not advanced
        // again.
        dynamoServers.removeElement(serverName);
        return true;
      }
    }
    return false;
  } // getDynamoServerForLoadManager (ServerConfig, Vector, LoadManager, Vector)

  /**
   * Sets the specified DRP ServerConfig to turn on DRP.
   *
   * @param sc ServerConfig ACC bean
   * @param name the name of the Dynamo server
   * @param lm the load-manager whose controlling Dynamo server to set
   */
  private void enableLoadManagerInServer (ServerConfig sc, String name, LoadManager lm) {
    // The bean is re-selected and reloaded here because callers may have left it pointing at a
    // different server.
    sc.setServerName(name);
    sc.refresh();
    sc.setLoadManagerEnabled(true);
    // The server's CMS port is overwritten with the load manager's port, which keeps the port
    // match in getDynamoServerForLoadManager true on later passes.
    sc.setCmPacketServerPort(lm.getPort());
    //-------------------------------------
    // also specify DRP since it is desired by the HTTP
    //   server being configured 
    // NOTE: if DRP is already set up to be on, then
    //   setting it to on again should not matter
    //-------------------------------------
    sc.setDrpEnabled(true);
    //-------------------------------------
    // mark the changed properties and apply them
    //-------------------------------------
    sc.setCurrentProperties(-1, "loadManagerEnabled");
    sc.setCurrentProperties(-1, "cmPacketServerPort");
    // All three properties must be marked, or applyChanges would skip them.
    sc.setCurrentProperties(-1, "drpEnabled");
    sc.applyChanges();
    // The status depends on the server that was just applied. The empty name yields status 1, and
    // any other server yields 2 with its name recorded.
    if (sc.isDefaultServer())
      lm.setDynamoServerStatus(LoadManager.DEFAULT);
    else {
      lm.setDynamoServerStatus(LoadManager.SERVER_NAME);
      lm.setDynamoServerName(name);
    }
  } // enableLoadManagerInServer (ServerConfig, String, LoadManager)

  /**
   * Add a LoadManager (no values settable; they are set by the
   * properties, and then clicking the Add button)
   *
   * @param dr the request; the client is always redirected to the
   * redirect page
   */
  public boolean handleAddLoadManaged(DynamoHttpServletRequest dr,
      DynamoHttpServletResponse response) throws IOException {
    if (isLoggingDebug()) logDebug("******** handleAddLoadManaged ********");
    clearErrorMessage();

    String newLMName = getNewDynamoLoadManagerName();
    String errorMessage = "";
    //-------------------------------------
    // load resource bundle
    //-------------------------------------
    mUserResourceBundle = ServerConfig.getUserResourceBundle(dr);
    if (null == newLMName || 0 == newLMName.length()) {
      // invalid name --  neither localhost nor a valid IP given
      errorMessage = "Invalid LoadManager name";
    }
    // A port of 0 is the unset default and is rejected. When both checks fail, the message reads
    // "Invalid LoadManager name, Invalid LoadManager port number".
    if (0 == getNewDynamoLoadManagerPort())
      errorMessage += (errorMessage.length() > 0 ? ", " : "") + "Invalid LoadManager port number";

    if (errorMessage.length() > 0)
      setErrorMessage (errorMessage);
    else {
      // Duplicates are dropped without setting an error message.
      addDynamoLoadManaged (getNewDynamoLoadManagerName(),
          getNewDynamoLoadManagerPort());
    }

    // The client is redirected whether or not the add succeeded. Any error is left in the
    // ErrorMessage property for the redirect page to show.
    response.sendLocalRedirect (getRedirectPage(), dr);

    // This returns false because the response has already been redirected.
    return false;
  }  // handleAddLoadManaged ()

  /**
   * Adds specified name and port to the LoadManaged Vector, if it does not
   * already exist.  If it already exists, no dups are allowed and it is not
   * added again.
   *
   * @return true if added to this HTTP server's list.
   *
   * @param name The name (IP or DNS) of the Dynamo loadmanager.
   * @param port The port number of the Dynamo loadmanager.
   */
  private boolean addDynamoLoadManaged (String name, int port) {
    //-------------------------------------
    // first check to see if it has already been added -- if so,
    // then it is a duplicate entry
    //-------------------------------------
    Enumeration ee = getDynamoLoadManagers().elements();
    while (ee.hasMoreElements()) {
      LoadManager lm = (LoadManager)ee.nextElement();
      // Duplicates are matched by name ignoring case and by exact port. "Host" on port 8880 equals
      // "HOST" on port 8880 but not "host" on port 8881.
      if (lm.getName().equalsIgnoreCase(name) && port == lm.getPort())
        return false;
    }
      
    //-------------------------------------
    // got this far, now add the load-manager to our Vector
    //-------------------------------------
    getDynamoLoadManagers().addElement(new LoadManager(name, port));
    return true;
  } // addDynamoLoadManaged (String, int)

  /**
   * Removes specified LoadManager from the LoadManaged Vector.
   *
   * @param lm -- the LoadManager to be removed
   */
  public void removeDynamoLoadManaged(LoadManager lm) {
    getDynamoLoadManagers().removeElement(lm);
  }

  /**
   * Removes the specified LoadManager from the LoadManaged Vector.
   *
   * @param index -- position of LoadManager in Vector.
   * @return false if ArrayIndexOutOfBoundsException has occurred; true, otherwise.
   */
  public boolean removeDynamoLoadManaged(int index) {
    try {
      // An index from 0 to size-1 removes that entry and shifts the later ones down. Any other
      // index is logged and reported as false.
      getDynamoLoadManagers().removeElementAt(index);
      return true;
    }
    catch (ArrayIndexOutOfBoundsException exc) {
      if (isLoggingError()) logError(exc.toString());
      return false;
    }
  } // removeDynamoLoadManaged (int)

  /**
   * Removes specified LoadManager from the LoadManaged Vector.
   *
   * @param name name to remove.
   * @param port port number to remove.
   * @return true if the specified loadmanaged was deleted.
   */
  public boolean removeDynamoLoadManaged(String name, int port) {
    Enumeration ee =  getDynamoLoadManagers().elements();
    while (ee.hasMoreElements()) {
      LoadManager lm = (LoadManager)ee.nextElement();
      // The match rule here is the same as the duplicate check in addDynamoLoadManaged. Only the
      // first match is removed and the loop stops, so the Vector is not changed while the
      // enumeration continues.
      if (lm.getName().equalsIgnoreCase (name) && port == lm.getPort()) {
        removeDynamoLoadManaged(lm);
        return true;
      }
    }
    return false;
  } // removeDynamoLoadManaged (String, int)

  /**
   * Installs or removes file, given source path, file name, and destination.
   * @param pFileName file to be operated on
   * @param pSrcPath The full path to srcFile which - if installing - will be copied
   * @param pDestDir where to install srcFile to, or remove destFile from
   * @param pHTTPServerName name of the HTTP server, used only for error messages
   * @param isInstall if true, performs install; if false, performs removal
   * @return true if the operation succeeded
   */
  boolean installFile(String pFileName, String pSrcPath, 
                      String pDestDir, String pHTTPServerName, boolean isInstall) {
    File destDir = new File(pDestDir);
    //-------------------------------------
    // ensure write permission on the destination directory
    //-------------------------------------
    if (!destDir.canWrite()) {
      String msg;
      if (isInstall) 
        msg = mUserResourceBundle.getString("cannotWriteInDir");
      else
        msg = mUserResourceBundle.getString("cannotRemoveFilesInDir");
      Object[] args = {pDestDir};
      msg = MessageFormat.format(msg, args);
      setErrorMessage(msg);
      return false;
    }
    destDir = null;
    
    //-------------------------------------
    // ensure write permission on destFile
    //-------------------------------------
    String destPath = pDestDir + SEPARATOR + pFileName;
    File destFile = new File(destPath);
    // A destination that does not exist yet passes this check. Only an existing file that cannot
    // be written is refused.
    if (destFile.exists() && !destFile.canWrite()) {
      String msg = mUserResourceBundle.getString("cannotModifyFiles"); 
      // The path is wrapped in a list-item element because the message is shown as HTML.
      Object[] args = {"<li>" + destPath + "</li>"};
      msg = MessageFormat.format(msg, args);
      setErrorMessage(msg); 
      return false;
    }
    destFile = null;

    //-------------------------------------
    // perform install or removal
    //-------------------------------------
    try {      
      // Removal deletes only destPath. pSrcPath is used for the copy and for the error text.
      if (isInstall)
        FileUtils.copyFile(pSrcPath, destPath);
      else
        FileUtils.deleteFile(destPath);
      return true;
    }
    catch (IOException exc) {
      // The IOException detail goes only to the log. The user sees the bundle message, filled with
      // the source path, the server name and the destination path.
      logError(exc.getMessage());
      String msg = mUserResourceBundle.getString("cannotCopyFiles"); 
      Object[] args = {pSrcPath, pHTTPServerName, destPath};
      msg = MessageFormat.format(msg, args);
      setErrorMessage(msg);
      return false;
    }
  } // installFile (String, String, String, String, boolean)

} // HTTPServerConfig
