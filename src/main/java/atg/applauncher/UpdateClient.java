package atg.applauncher;

import atg.applauncher.core.net.URLUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

// Client code for updating client module installations

public class UpdateClient {

  /** class version string */
  public static String CLASS_VERSION = 
    "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/UpdateClient.java#2 $$Change: 890070 $";

  /** the name of the module attribute used to identify files to be downloaded to the client */
  public static final String CLIENT_UPDATE_FILE = "ATG-Client-Update-File";

  /** the name of the module attribute used to identify SHA-1 digests */
  public static final String SHA_DIGEST = "SHA-Digest";

  /** the name of the module attribute used to identify MD5 digests */
  public static final String MD5_DIGEST = "MD5-Digest";

  /** location of resources for this class */
  public static final ResourceBundle RESOURCES = 
      ResourceBundle.getBundle("atg.applauncher.Resources");


  /** the wrapper for the RMI interface to the update agent */
  UpdateAgent mAgent;

  /** the AppModuleManager for the client (used for installation) */
  AppModuleManager mManager;

  /** the list of names of modules on the server */
  String[] mServerModuleNames;

  /** map of module name -> server manifest */
  HashMap mServerManifests;

  /** for retrieving manifests via servlet */
  URL mModuleResourceBase;

  /** a UpdateConsumer that is used to notify the client of update progress */
  UpdateConsumer mConsumer = null;

  String mDownloadFilename = "";
  int mDownloadLength = -1;
  /**
   * Progress counters read by the consumer during updateModuleResource; the length is -1 when the
   * server sends no Content-Length.
   */
  int mDownloadWritten = 0;
  int mDownloadLastChanged = 0;

  boolean mCancelled = false;

  // for cookie management
  protected Vector mCookies = new Vector();
 
  /**
   * Create a client to update modules installed under the specified
   * download root, using the specified update agent.
   */
  public UpdateClient(UpdateAgent pAgent, File pDownloadRoot) throws IOException, AppLauncherException {
    mServerManifests = new HashMap(11);
    
    mAgent = pAgent;

    mModuleResourceBase = pAgent.getDynamoModuleResourceBaseURL();
    if (mModuleResourceBase == null)
      throw new AppLauncherException(RESOURCES.getString("noModuleResourceBase"));

    mServerModuleNames = pAgent.getModuleNames();
    if (mServerModuleNames == null)
      throw new AppLauncherException(RESOURCES.getString("noModuleList"));

    String updateModule = null, updateDirectory = null;
    
    for (int i = 0; i < mServerModuleNames.length; i++) {
      String moduleName = mServerModuleNames[i];
      Manifest m = getServerManifest(moduleName);

      // The first module that declares an update directory fixes it for all modules; a later
      // module declaring a different one is rejected.
      if (updateDirectory == null) {
        updateDirectory = m.getMainAttributes().getValue("ATG-Client-Update-Directory");
        if (updateDirectory != null) {
          updateModule = moduleName;

          File moduleDirectory = new File(pDownloadRoot, updateDirectory);
          // Canonical paths are compared so that ".." segments or symlinks in the server-supplied
          // directory cannot place modules outside the download root.
          if (!isWithinDirectory(pDownloadRoot, moduleDirectory))
            throw new AppLauncherException("Invalid ATG-Client-Update-Directory: " + updateDirectory);
          // If no module declares an update directory, mManager stays null and
          // determineModuleUpdates later fails.
          mManager = new SearchPathLocalAppModuleManager(moduleDirectory.getAbsolutePath(),
            moduleDirectory);
        }
      }
      else {
        String newUpdateDirectory = m.getMainAttributes().getValue("ATG-Client-Update-Directory");

        if (newUpdateDirectory != null && !updateDirectory.equals(newUpdateDirectory)) {
          String msg1 = RESOURCES.getString("inconsistentUpdateDirs1");
          String msg2 = MessageFormat.format(RESOURCES.getString("inconsistentUpdateDirs2"),
            new Object[] { moduleName, "ATG-Client-Update-Directory", newUpdateDirectory });
          String msg3 = MessageFormat.format(RESOURCES.getString("inconsistentUpdateDirs3"),
            new Object[] { updateModule, updateDirectory });

          throw new AppLauncherException(new String[] { msg1, msg2, msg3 });
        }
      }

      mServerManifests.put(moduleName, m);
    }
  }
  
  public AppModuleManager getAppModuleManager() {
    return mManager;
  }

  // returns true if pFile resolves to pBase or a location beneath it
  private static boolean isWithinDirectory(File pBase, File pFile) throws IOException {
    String base = pBase.getCanonicalPath();
    String file = pFile.getCanonicalPath();
    // A trailing separator is added before the prefix test so that "/a/bc" is not taken as lying
    // under "/a/b".
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return file.equals(base) || file.startsWith(prefix);
  }

  // returns true if pPath is a relative path that does not leave its parent directory
  private static boolean isRelativeSubPath(String pPath) {
    try {
      Path p = Paths.get(pPath).normalize();
      // After normalize, "x/../../y" becomes "../y" and is rejected; an absolute path has a root
      // and is rejected too.
      return p.getRoot() == null && !p.startsWith("..");
    }
    catch (InvalidPathException e) {
      return false;
    }
  }

  public String[] getModuleNames() {
    return mServerModuleNames;
  }

  public void setConsumer(UpdateConsumer pConsumer) {
    mConsumer = pConsumer;
  }
  
  public UpdateConsumer getConsumer() {
    return mConsumer;
  }

  public String getDownloadFilename() {
    return mDownloadFilename;
  }

  public int getDownloadLength() {
    return mDownloadLength;
  }

  public int getDownloadWritten() {
    return mDownloadWritten;
  }

  /** Returns a collection of Resource objects listing all of the updates. */
  public Collection determineUpdates() throws AppLauncherException {
    // Clears a cancellation left over from an earlier download, so a new round can run.
    mCancelled = false;
    List resources = new ArrayList();

    for (int i = 0; i < mServerModuleNames.length; i++)
      determineModuleUpdates(mServerModuleNames[i], resources);

    return resources;
  }
  
  public void determineModuleUpdates(String pModuleName, Collection pResourceSet)
    throws AppLauncherException
  {
    // First, get the server's manifest for the module we're receiving.
    Manifest serverManifest = (Manifest)mServerManifests.get(pModuleName);

    // Get the client-side module manifest.
    // If the module does not exist, create it.
    Manifest clientManifest = null;
    AppModule module = mManager.getModule(pModuleName);
    if (module == null) {
      clientManifest = new Manifest();

      // The client's main attributes are always replaced by the server's, whether the module is
      // new or already installed.
      initializeClientAttributes(serverManifest, clientManifest);

      try {
        mManager.updateModule(pModuleName, clientManifest);
      }
      catch (IOException exc) {
        throw new AppLauncherException(exc.toString());
      }

      // Fetched again so the module reflects the manifest just written.
      module = mManager.getModule(pModuleName);
    }
    else {
      clientManifest = module.getManifest();
      initializeClientAttributes(serverManifest, clientManifest);
      try {
        mManager.updateModule(pModuleName, clientManifest);
      }
      catch (IOException exc) {
        throw new AppLauncherException(exc.toString());
      }
    }

    // Now compare the module manifests and update entries where they're out of sync.
    Iterator serverEntries = serverManifest.getEntries().entrySet().iterator();
    while (serverEntries.hasNext()) {
      Map.Entry serverEntry = (Map.Entry)serverEntries.next();
      String path = (String)serverEntry.getKey();
      Attributes serverAttrs = (Attributes)serverEntry.getValue();

      // proceed only if this is a ATG-Client-Update-File!
      if (!"True".equalsIgnoreCase(serverAttrs.getValue(CLIENT_UPDATE_FILE)))
        continue;
      
      Attributes clientAttrs = clientManifest.getAttributes(path);
      
      boolean doUpdate = false;
      // A resource is downloaded when the client lacks its entry, lacks the file, or has an
      // outdated version or digest.
      if (clientAttrs == null) {
        doUpdate = true;
      }
      else if (!mManager.resourceExists(module.getName(), 
                                               path)) {
        doUpdate = true;
      }
      else {
        String version = serverAttrs.getValue("ATG-Client-Update-Version");
        
        if (version != null) {
          // it has a client-version attribute. this overrides all of the other attributes.
          
          // check how recent it is
          if (!version.equals(clientAttrs.getValue("ATG-Client-Update-Version")))
            doUpdate = true;
        }
        else {
          // No server-version attribute. Use the SHA-Digest and MD5-Digest entries if they exist.
          // Otherwise, just download it every time.
      
          String shaDigest = serverAttrs.getValue(SHA_DIGEST);
          String md5Digest = serverAttrs.getValue(MD5_DIGEST);
            
          // With neither a version nor a digest there is nothing to compare against, so the file
          // is fetched every time.
          if ((shaDigest == null) && (md5Digest == null)) {
            doUpdate = true;
          }
          else if ((shaDigest != null) && !shaDigest.equals(clientAttrs.getValue(SHA_DIGEST))) {
            doUpdate = true;
          }
          else if ((md5Digest != null) && !md5Digest.equals(clientAttrs.getValue(MD5_DIGEST))) {
            doUpdate = true;
          }
        }
      }
          
      if (doUpdate)
        pResourceSet.add(new Resource(module, path, serverAttrs));
    }
  }
  
  public Manifest getServerManifest(String pModuleName) throws AppLauncherException, IOException {
    Manifest m = (Manifest)mServerManifests.get(pModuleName);
    if (m == null) {
      URL url = getServerModuleResource(pModuleName, "META-INF/MANIFEST.MF");

      InputStream is = null;
      try {
        URLConnection conn = url.openConnection();
        // Stored cookies are sent, and any new ones are kept, so later requests share the server
        // session.
        setCookies(conn);
        is = conn.getInputStream();

        String cookieStr = conn.getHeaderField("set-cookie");
        if (cookieStr != null)
          addCookie(cookieStr);
      }
      catch (ProtocolException e) {
        throw new AppLauncherException(RESOURCES.getString("connectSecurityError"));
      }
      catch (Throwable t) {}
      if (is == null) {
        String msg = MessageFormat.format(RESOURCES.getString("noServerManifest"), 
                                          new Object[] { pModuleName, url.toString() });
        String msg2 = RESOURCES.getString("noServerManifest2");
        String msg3 = RESOURCES.getString("noServerManifest3");

        throw new AppLauncherException(new String[] { msg, msg2, msg3 });
      }

      try {
        m = new Manifest(is);
      }
      catch (Throwable t) {
        String msg = MessageFormat.format(RESOURCES.getString("serverManifestError"), 
                                          new Object[] { pModuleName });

        throw new AppLauncherException(new String[] { msg, url.toString(), t.getMessage() });
      }
      finally {
        if (is != null) {
          try {
            is.close();
          }
          catch (IOException e) {}
        }
      }

      // Parsed manifests are cached per module name, so each is fetched from the server at most
      // once.
      if (m != null)
        mServerManifests.put(pModuleName, m);
    }

    return m;
  }

  // update a Manifest to make it ready to use as a client manifest
  // can be used to initialize a Manifest or re-factor an existing Manifest
  void initializeClientAttributes(Manifest pServerManifest, Manifest pClientManifest) {
    Attributes clientAttrs = pClientManifest.getMainAttributes();
    Attributes serverAttrs = pServerManifest.getMainAttributes();

    // Replace all of the client Manifest's main Attributes with those from pServerManifest.
    clientAttrs.clear();
    clientAttrs.putAll(serverAttrs);
  }

  URL getServerModuleResource(String pModuleName, String pPath) throws IOException {
    // The module name and path are escaped before going into the query string against the resource
    // base URL.
    URL result = new URL(mModuleResourceBase,
                         "?moduleName=" + URLUtils.escapeUrlString(pModuleName) + "&" + 
                         "resourceURI" + "=" + URLUtils.escapeUrlString(pPath));
    return result;
  }
      
  /** Download and update manifest for a module resource as specified by pResource. */
  public boolean updateModuleResource(Resource pResource)
    throws IOException, AppLauncherException
  {
    return updateModuleResource(pResource.module.getName(), pResource.path, pResource.attributes);
  }

  boolean updateModuleResource(String pModuleName, String pPath, Attributes pAttributes)
    throws IOException, AppLauncherException
  {
    // Rejects absolute paths and paths that leave the module, before anything is written to disk.
    if (pPath == null || !isRelativeSubPath(pPath))
      throw new AppLauncherException("Invalid resource path: " + pModuleName + ':' + pPath);

    AppModuleInterface module = mManager.getModule(pModuleName);
    Manifest m = module.getManifest();
    Map entries = m.getEntries();
    // The stale entry is removed and saved first, so an interrupted download leaves the resource
    // unrecorded and it is fetched again next time.
    if (entries.containsKey(pPath)) {
      entries.remove(pPath);
      mManager.updateModule(pModuleName,m);
    }

    // open the connection before getting the output stream, so we don't get an empty file
    // if the connection fails
    URLConnection conn = getServerModuleResource(pModuleName, pPath).openConnection();
    setCookies(conn);

    InputStream is = conn.getInputStream();

    // this throws an exception if the file coundn't be created
    OutputStream os = null;
    try {
      os = mManager.getResourceOutputStream(pModuleName, pPath);
    }
    catch (IOException e) {
      try {
        is.close();
      }
      catch (IOException ie) {}
      throw e;
    }

    String cookieStr = conn.getHeaderField("set-cookie");
    if (cookieStr != null)
      addCookie(cookieStr);

    mDownloadFilename = pModuleName + ':' + pPath;
    mDownloadLength = conn.getContentLength();
    mDownloadLastChanged = 0;
    mDownloadWritten = 0;

    byte[] b = new byte[1024];
    try {
      while (!mCancelled) {
        int numread = is.read(b);
        if (numread < 0)
          break;
          
        os.write(b, 0, numread);
        mDownloadWritten += numread;

        // The consumer is told roughly every 4 KB, for example at 5120 and then 10240 bytes; a
        // false reply cancels the download.
        if (mDownloadWritten - mDownloadLastChanged > 4096) {
          if (mConsumer != null)
            mCancelled = !mConsumer.updateChanged(this);

          mDownloadLastChanged = mDownloadWritten;
        }
      }
    }
    finally {
      try {
        is.close();
      }
      catch (IOException exc) {}

      try {
        os.close();
      }
      catch (IOException exc) {}
    }

    // On cancel the partly written file stays, but with no manifest entry, so it is downloaded
    // again next time.
    if (mCancelled)
      return false;

    // all is well!
    m.getEntries().put(pPath, pAttributes);
    mManager.updateModule(pModuleName, m);

    return true;
  }

  // for cookie management
  
  void addCookie(String pCookie) {
    // Every ";"-separated token is stored as a cookie, attributes such as Path included; a token
    // whose name is already stored replaces the old one.
    StringTokenizer tok = new StringTokenizer(pCookie, ";");
    while (tok.hasMoreTokens()) {
      String oneCookie = tok.nextToken();
      String cookieName = getCookieName(oneCookie);

      for (int i = 0; i < mCookies.size(); i++) {
        if (getCookieName((String)mCookies.elementAt(i)).equals(cookieName)) {
          mCookies.removeElementAt(i);
          break;
        }
      }

      mCookies.addElement(oneCookie);
    }
  }

  String getCookieName(String pCookie) {
    int ind = pCookie.indexOf('=');
    if (ind == -1) return pCookie;
    else return pCookie.substring(0, ind);
  }
	
  void setCookies(URLConnection pConnection) {
    if (mCookies.size() > 0) {
      StringBuffer buf = new StringBuffer();
      // The last cookie is appended without a trailing "; " separator.
      int size = mCookies.size() - 1;
      for (int i = 0; i < size; i++) {
        buf.append(mCookies.elementAt(i));
        buf.append("; ");
      }

      buf.append(mCookies.elementAt(size));

      pConnection.setRequestProperty("Cookie", buf.toString());
    }
  }
  
  /**
  * Holds a pointer to a module and the manifest attributes for a resource which needs to be
  * downloaded.
  */
  public class Resource {
    /** class version string */
    public static final String CLASS_VERSION = 
      "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/UpdateClient.java#2 $$Change: 890070 $";

    public AppModule module;
    public String path;
    public Attributes attributes;
	  
    public Resource(AppModule module, String path, Attributes attributes) {
      this.module = module;
      this.path = path;
      this.attributes = attributes;
    }
	  
    public String toString() {
      return module.getName() + ":/" + path;
    }
  }
}
