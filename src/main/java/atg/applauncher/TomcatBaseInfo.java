package atg.applauncher;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

// Gets information from a Tomcat base directory
public class TomcatBaseInfo {

  /** class version string */
  public static String CLASS_VERSION = 
    "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/TomcatBaseInfo.java#2 $$Change: 890070 $";

  /** sub-path to the server.xml under the base directory */
  public static final String TOMCAT_SERVER_XML_SUB_PATH = 
      "conf" + File.separator + "server.xml";

  /* cache of parsed Tomcat server base directories */
  static Map<File, TomcatBaseInfo> sBaseDirectoryToTomcatBaseInfo = 
      new LinkedHashMap<File, TomcatBaseInfo>();

  /**
   * Removes the cached Tomcat base directory info object for pBaseDirectory.
   */
  public static void uncacheTomcatBaseInfo(File pBaseDirectory) throws IOException {
    // Locks on the cache map itself, the same monitor getTomcatBaseInfo uses, so a removal cannot
    // interleave with a lookup-and-replace.
    synchronized( sBaseDirectoryToTomcatBaseInfo ) {
      sBaseDirectoryToTomcatBaseInfo.remove(pBaseDirectory);
    }
  }

  /**
   * Returns a TomcatBaseInfo object describing the Tomcat base directory pBaseDirectory.
   * NOTE: caches the returned object keyed by pBaseDirectory, and reuses for subsequent
   *       calls if the underlying server.xml file has not changed.
   */
  public static TomcatBaseInfo getTomcatBaseInfo(File pBaseDirectory) throws IOException {
    // The whole check-then-put runs under the map's lock, so two threads asking for the same
    // directory never both parse and overwrite each other's entry.
    synchronized( sBaseDirectoryToTomcatBaseInfo ) {
      TomcatBaseInfo result = sBaseDirectoryToTomcatBaseInfo.get(pBaseDirectory);
      // A cached entry is rebuilt when server.xml's modification time differs from the one
      // recorded at parse time; the file's contents are not compared.
      if (result == null || !result.isUpToDate()) {
        result = new TomcatBaseInfo(pBaseDirectory);
        // Replaces any stale entry under the same key; a failed parse throws before this put, so
        // the old entry stays in the map.
        sBaseDirectoryToTomcatBaseInfo.put(pBaseDirectory, result);
      }
      return result;
    }
  }

  // parses the specified XML file into a DOM document
  private static Document parseDocument(File pInputFile) throws IOException {
    try {
      // Entity and external DTD loading are switched off so parsing server.xml reads only that
      // file and never reaches out to other files or the network.
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setExpandEntityReferences(false);
      DocumentBuilder docBuilder = factory.newDocumentBuilder();
      return docBuilder.parse(pInputFile);
    }
    catch (SAXException saxex) {
      // SAX and parser-configuration failures are both wrapped as IOException with the absolute
      // path, so callers handle a single exception type.
      throw new IOException("Error while parsing " + pInputFile.getAbsolutePath(), saxex);
    } 
    catch (ParserConfigurationException pcex) {
      throw new IOException("Error while parsing " + pInputFile.getAbsolutePath(), pcex);
    }      
  }

  /** file object for the server.xml that underlies this object */
  File mServerXmlFile;

  /** the last modified timestamp for server.xml that underlies this object */
  long mServerXmlLastModified;

  /** the main Tomcat engine configured in server.xml */
  TomcatEngineInfo mTomcatEngine;

  /** map from engine name to TomcatEngineInfo, for engines in server.xml */
  Map<String, TomcatEngineInfo> mNameToEngine = new HashMap<String, TomcatEngineInfo>();

  /** the base directory for Tomcat that underlies this object */
  File mBaseDirectory;

  // Construct for Tomcat base directory pBaseDirectory
  TomcatBaseInfo(File pBaseDirectory) throws IOException {
    mBaseDirectory = pBaseDirectory;
    mServerXmlFile = new File(pBaseDirectory, TOMCAT_SERVER_XML_SUB_PATH);
    // The timestamp is taken before parsing, so if the file changes during the parse, the next
    // isUpToDate check sees a different time and forces a re-parse.
    mServerXmlLastModified = mServerXmlFile.lastModified();
                           
    Document doc = parseDocument(mServerXmlFile);

    // getElementsByTagName searches the whole document, so Engine elements at any depth are
    // collected, in document order.
    NodeList nlistEngines = doc.getElementsByTagName("Engine");
    int numEngines = nlistEngines.getLength();
    TomcatEngineInfo engineFirst = null;
    for (int i = 0; i < numEngines; i++) {
      Element elemEngineCur = (Element) nlistEngines.item(i);
      TomcatEngineInfo engine = new TomcatEngineInfo(elemEngineCur);
      // Engines with the same name overwrite each other in the map; a missing name attribute
      // yields the key "" from getAttribute.
      mNameToEngine.put(engine.getName(), engine);
      // Remembers the first engine in document order as the fallback when none is named Catalina.
      if (engineFirst == null) {
        engineFirst = engine;
      }
    }

    // choose Catalina as default engine, if exists; otherwise use first engine
    mTomcatEngine = mNameToEngine.get("Catalina");
    if (mTomcatEngine == null) {
      // With no Engine elements at all, mTomcatEngine stays null and getWebAppSubPath throws a
      // NullPointerException.
      mTomcatEngine = engineFirst;
    }
  }

  // returns true if this Tomcat base info is based on the current state on disk
  boolean isUpToDate() {
    // File.lastModified returns 0 for a missing file, so deleting server.xml after a successful
    // parse also counts as a change.
    return(mServerXmlFile.lastModified() == mServerXmlLastModified);
  }

  /** get a string version of this object, for debugging */
  public String toString() {
    StringBuilder strbuf = new StringBuilder(super.toString());
    strbuf.append("[serverXmlFile=").append(mServerXmlFile).
           append(",nameToEngine=").append(mNameToEngine).append("]");
    return strbuf.toString();
  }

  /** returns information about the Tomcat engine */
  public TomcatEngineInfo getTomcatEngine() {
    return mTomcatEngine;
  }

  /** 
   * returns sub-path for web apps under the server base directory, for the 
   * default engine and virtual host. 
   */
  public String getWebAppSubPath(TomcatPreferences pTomcatPreferences) {
    // Delegates to the default engine; the preferences argument is passed through but the engine
    // ignores it.
    return getTomcatEngine().getWebAppSubPath(pTomcatPreferences);
  }

  // ---------------------------

  /** information describing a single Tomcat engine */
  public static class TomcatEngineInfo {
    /** class version string */
    public static final String CLASS_VERSION = 
      "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/TomcatBaseInfo.java#2 $$Change: 890070 $";

    /** map of VirtualHost objects containing information about each virtual host */
    Map<String, TomcatVirtualHostInfo> mNameToVirtualHost = new LinkedHashMap<String, TomcatVirtualHostInfo>();

    /** the name of the default virtual host for this engine */
    String mDefaultVirtualHostName;

    /** the TomcatVirtualHostInfo object describing the default virtual host for this engine */
    TomcatVirtualHostInfo mDefaultVirtualHost;

    /** the name of this Tomcat engine */
    String mName;

    /** 
     * returns the name of the Tomcat engine.
     */
    public String getName() {
      return mName;
    }

    // Create from an "Engine" DOM element
    TomcatEngineInfo(Element pEngineElement) {
      // getAttribute returns "" rather than null for an absent attribute, so the null check below
      // always passes and an absent defaultHost looks up the key "".
      mDefaultVirtualHostName = pEngineElement.getAttribute("defaultHost");
      mName = pEngineElement.getAttribute("name");

      NodeList nlistChildren = pEngineElement.getChildNodes();
      int numChildren = nlistChildren.getLength();
      for (int i = 0; i < numChildren; i++) {
        Node nodeCur = nlistChildren.item(i);
        // Only direct child Host elements count; nested or other elements are skipped. A later
        // Host with the same name replaces an earlier one.
        if ((Element.ELEMENT_NODE == nodeCur.getNodeType()) &&
            "Host".equals(((Element) nodeCur).getNodeName())) {
          TomcatVirtualHostInfo host = new TomcatVirtualHostInfo((Element) nodeCur);
          mNameToVirtualHost.put(host.getName(), host);
        }
      }

      if (mDefaultVirtualHostName != null) {
        mDefaultVirtualHost = mNameToVirtualHost.get(mDefaultVirtualHostName);
      }
    }

    /** get the name of the default virtual host for this engine */
    public String getDefaultVirtualHostName() {
      // Falls back to "localhost" when defaultHost names no Host that was read.
      if (getDefaultVirtualHost() == null) {
        return "localhost";
      }
      else {
        return getDefaultVirtualHost().getName();
      }
    }

    //Returns the web app sub-path for this engine
    public String getWebAppSubPath(TomcatPreferences pTomcatPreferences) {
      String strResult;
      if (getDefaultVirtualHost() == null) {
        // With no matching default host, "webapps" is returned. A host with no appBase attribute
        // returns "" instead.
        strResult = "webapps";
      }
      else {
        strResult = getDefaultVirtualHost().getAppBase();
        // appBase uses forward slashes; converting them gives a platform path, for example
        // "apps/web" becomes "apps\web" on Windows.
        strResult = strResult.replace("/", File.separator);
      }

      return strResult;
    }

    /* Returns the TomcatVirtualHostInfo object describing the default virtual host */
    public TomcatVirtualHostInfo getDefaultVirtualHost() {
      return mDefaultVirtualHost;
    }

    /* Returns the array of TomcatVirtualHostInfo objects configured for this engine */
    public TomcatVirtualHostInfo[] getVirtualHostInfos() {
      // Values come back in the order the Host elements appeared, because the map is a
      // LinkedHashMap.
      return mNameToVirtualHost.values().toArray(new TomcatVirtualHostInfo[0]);
    }

  }

  // ---------------------------

  /** information describing a single Tomcat virtual host */
  public static class TomcatVirtualHostInfo {
    /** class version string */
    public static final String CLASS_VERSION = 
      "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/TomcatBaseInfo.java#2 $$Change: 890070 $";

    /** name of the virtual host */
    String mName;

    /** the web app sub-path for this virtual host */
    String mAppBase;

    // create from a "Host" DOM element
    TomcatVirtualHostInfo(Element pDocBaseElement) {
      // Missing name or appBase attributes are stored as "", not null.
      mName = pDocBaseElement.getAttribute("name");
      mAppBase = pDocBaseElement.getAttribute("appBase");
    }

    /** returns the name of this virtual host */
    public String getName() {
      return mName;
    }

    /** returns the web app sub-path for this virtual host */
    public String getAppBase() {
      return mAppBase;
    }

    /** get a string version of this object, for debugging */
    public String toString() {
      StringBuilder strbuf = new StringBuilder(super.toString());
      strbuf.append("[name=").append(mName).append(",appBase=").
             append(mAppBase).append("]");
      return strbuf.toString();
    }

  }

  // ---------------------------

  /** interface providing methods for manipulating preferences relevant to Tomcat configuration */
  public static interface TomcatPreferences {

    /** class version string */
    public static final String CLASS_VERSION = 
      "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/TomcatBaseInfo.java#2 $$Change: 890070 $";

    /** sets the preferred setting for the Tomcat context resources file */
    public abstract void setTomcatContextResourcesFile(File pResourcesFile);


    /** returns the preferred setting for the Tomcat context resources file */
    public abstract File getTomcatContextResourcesFile();

    /** true if the user requested an "atg" app to be removed from the Tomcat base directory */
    public abstract boolean isTomcatRemoveExistingAtgWars();

  }

}
