package atg.service.dynamo;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.nucleus.DynamoEnv;
import atg.nucleus.Nucleus;
import atg.nucleus.PropertyConfiguration;
import atg.servlet.DynamoHttpServletRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Helpers for the directories of a server installation, which are relative
 * to the home directory (system property atg.dynamo.home, else the current
 * directory): the configuration path of a named server (its own localconfig
 * under servers/name), and the reading and writing of component properties
 * files in it.
 * <p>
 * An instance is the administration bean of one server's settings
 * (documentRoot, drpEnabled, drpPort, loadManagerEnabled,
 * cmPacketServerPort, kept in /atg/dynamo/Configuration): select the
 * server with setServerName, load its values with refresh, change them,
 * mark the changed ones with setCurrentProperties and write them into the
 * server's own configuration directory with applyChanges.
 */
public class ServerConfig
{
  /** The name of the operating system */
  public static final String OS_NAME = System.getProperty("os.name", "");

  /** The file name separator */
  public static final String SEPARATOR = File.separator;

  /** The home directory of the installation */
  public static final String DYNAMO_HOME = System.getProperty("atg.dynamo.home", ".");

  /** The directory of the base module, under the root of the installation (atg.dynamo.root) */
  public static final String DAS_DIR =
    System.getProperty("atg.dynamo.root", DYNAMO_HOME + SEPARATOR + "..") + SEPARATOR + "DAS";

  /** The names a server is given when it is the default (the home's own configuration) */
  static final String[] DEFAULT_SERVER_NAMES = { "default", "default configuration" };

  static final String ADMIN_RESOURCES = "atg.service.dynamo.AdminResources";

  /** The root of the application server installation (atg.j2eeserver.root), or null */
  public static final String J2EESERVER_ROOT = DynamoEnv.getProperty("atg.j2eeserver.root");

  /** The component that holds the server settings this bean edits */
  public static final String CONFIGURATION_COMPONENT = "/atg/dynamo/Configuration";

  /** The settings this bean edits, with their values when no layer sets them */
  static final String[][] SETTINGS = {
    { "documentRoot", null },
    { "drpEnabled", "false" },
    { "drpPort", "8850" },
    { "loadManagerEnabled", "false" },
    { "cmPacketServerPort", "8810" } };

  //-------------------------------------
  /**
   * Returns the path made absolute against the home directory, unless it
   * is absolute already.
   */
  public static String makeAbsolute(String pPath)
  {
    File f = new File(pPath);
    if (f.isAbsolute()) return pPath;
    // The home property is read at each call, unlike DYNAMO_HOME, which is fixed when the class
    // loads.
    return new File(System.getProperty("atg.dynamo.home", "."), pPath).getAbsolutePath();
  }

  /** Returns the path with its '/' made the file name separator of the platform */
  public static String pathify(String pPath)
  {
    return (pPath == null) ? null : pPath.replace('/', File.separatorChar);
  }

  /** Returns whether the name means the default server: none, "default" or "default configuration" */
  public static boolean isDefaultServer(String pServerName)
  {
    // Null or blank means the default server. Names are compared trimmed and ignoring case, so "
    // Default " matches.
    if (pServerName == null || pServerName.trim().length() == 0) return true;
    for (String name : DEFAULT_SERVER_NAMES) if (name.equalsIgnoreCase(pServerName.trim())) return true;
    return false;
  }

  /**
   * Returns the configuration path (directories separated by the path
   * separator) of a server: that of Nucleus, ending for a named server with
   * the server's own localconfig directory.
   */
  public static String getConfigPath(Nucleus pNucleus, String pServerName)
  {
    // Nucleus gets null for the default server.
    return pNucleus.getConfigPath(isDefaultServer(pServerName) ? null : pServerName);
  }

  /** Returns the directory that changes are written to: the last directory of a configuration path */
  public static String getSpecificConfigDir(String pConfigPath)
  {
    // Trailing empty entries are dropped by split. For example, "a:b:servers/x/localconfig" gives
    // "servers/x/localconfig", and "a:b:" gives "b".
    String[] dirs = pConfigPath.split(File.pathSeparator);
    return dirs[dirs.length - 1];
  }

  /** Makes the directory pConfigDir + pSubPath (a component directory such as /atg/dynamo/service/jdbc) */
  public static boolean createConfigurationDirectory(String pConfigDir, String pSubPath)
  {
    File dir = new File(pConfigDir, pathify(pSubPath));
    // Returns true when the directory already exists or was made; a plain file at that path gives
    // false.
    return dir.isDirectory() || dir.mkdirs();
  }

  /** Makes the directories of a named server: servers/name/localconfig under the home */
  public static boolean createServerDirectories(String pServerName)
  {
    File dir = new File(makeAbsolute("servers" + SEPARATOR + pServerName + SEPARATOR + "localconfig"));
    return dir.isDirectory() || dir.mkdirs();
  }

  /** Returns the file pFileName in the component directory pSubPath of pConfigDir */
  public static File getSpecificConfigFile(String pConfigDir, String pSubPath, String pFileName)
  {
    return new File(new File(pConfigDir, pathify(pSubPath)), pFileName);
  }

  /**
   * Reads the properties files of a component along a configuration path,
   * later directories overriding earlier ones, and sets the values on the
   * bean's properties of the same names (others are left out). A relative
   * component name is taken under pPrefix.
   * @return the merged configuration, or null when no directory has a file
   * for the component
   */
  public static PropertyConfiguration configureProperties(Object pBean, String pConfigPath,
                                                          String pComponentName, String pPrefix)
  {
    // For example, "Configuration" under prefix "/atg/dynamo" becomes "/atg/dynamo/Configuration";
    // a leading '/' ignores the prefix.
    String name = pComponentName.startsWith("/") ? pComponentName
                : (pPrefix.endsWith("/") ? pPrefix : pPrefix + "/") + pComponentName;
    Properties merged = new Properties();
    boolean found = false;
    for (String dir : pConfigPath.split(File.pathSeparator)) {
      File f = new File(dir, pathify(name) + ".properties");
      if (!f.isFile()) continue;
      try (InputStream in = new FileInputStream(f)) {
        // Loading in path order lets each later layer overwrite the keys of earlier ones.
        merged.load(in);
        found = true;
      }
      catch (IOException e) {
        // an unreadable layer adds nothing
      }
    }
    if (!found) return null;
    if (pBean != null) {
      for (String key : merged.stringPropertyNames()) {
        // Keys such as $class describe the component, not bean properties.
        if (key.startsWith("$")) continue;
        try {
          DynamicBeans.setPropertyValueFromString(pBean, key, merged.getProperty(key));
        }
        catch (PropertyNotFoundException | IllegalArgumentException e) {
          // not a property of the bean
        }
      }
    }
    return new PropertyConfiguration(null, name, merged, merged, null, 0);
  }

  /** Writes a component properties file: $class, then the properties */
  public static void writeProperties(File pFile, Properties pProperties, String pClassName) throws IOException
  {
    // The copy keeps $class out of the caller's properties.
    Properties p = new Properties();
    p.putAll(pProperties);
    if (pClassName != null) p.setProperty("$class", pClassName);
    File dir = pFile.getParentFile();
    // Missing parent directories are made first; a failure there stops the write.
    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot make the directory " + dir);
    try (OutputStream out = new FileOutputStream(pFile)) {
      p.store(out, null);
    }
  }

  /** Returns the names of the directories under pRootPath that hold a file or directory named pFileName */
  public static Vector getDirectoriesWithFile(String pRootPath, String pFileName)
  {
    Vector names = new Vector();
    File[] dirs = new File(pRootPath).listFiles();
    if (dirs != null) {
      for (File d : dirs) if (d.isDirectory() && new File(d, pFileName).exists()) names.add(d.getName());
    }
    return names;
  }

  /** Returns the messages of the configuration helpers in the locale of the request (else the default) */
  public static ResourceBundle getUserResourceBundle(DynamoHttpServletRequest pRequest)
  {
    Locale locale = null;
    if (pRequest != null && pRequest.getRequestLocale() != null) locale = pRequest.getRequestLocale().getLocale();
    if (locale == null) locale = LangLicense.getLicensedDefault();
    return ResourceBundle.getBundle(ADMIN_RESOURCES, locale);
  }

  //-------------------------------------
  // the bean of one server's settings

  Nucleus mNucleus;
  /**
   * The default server is kept under the name "default configuration".
   */
  String mServerName = DEFAULT_SERVER_NAMES[1];
  /** The values of the settings as loaded and changed */
  Map<String, String> mValues = new LinkedHashMap<String, String>();
  /** The settings the server's own directory sets */
  Properties mOwnValues = new Properties();
  /** The settings marked for applyChanges */
  List<String> mCurrentProperties = new ArrayList<String>();
  /** True if the server's own directory holds no properties files */
  boolean mOriginalServer;

  public ServerConfig() {
  }

  public ServerConfig(Nucleus pNucleus) {
    mNucleus = pNucleus;
  }

  public void setNucleus(Nucleus pNucleus) { mNucleus = pNucleus; }
  /**
   * Falls back to the global Nucleus when none is set.
   */
  public Nucleus getNucleus() { return mNucleus != null ? mNucleus : Nucleus.getGlobalNucleus(); }

  /** Selects the server; "", "default" or "default configuration" (its name here) is the default server */
  public void setServerName(String pServerName) { mServerName = isDefaultServer(pServerName) ? DEFAULT_SERVER_NAMES[1] : pServerName; }
  public String getServerName() { return mServerName; }

  /** Returns true if this bean edits the default server */
  public boolean isDefaultServer() { return isDefaultServer(mServerName); }

  /** Returns the configuration path of the selected server */
  public String getConfigPath() {
    Nucleus n = getNucleus();
    String path = (n == null) ? null : getConfigPath(n, mServerName);
    // Without a Nucleus path, this falls back to home/localconfig, or to
    // home/servers/name/localconfig for a named server.
    if (path == null)
      path = isDefaultServer() ? makeAbsolute("localconfig")
        : makeAbsolute("servers" + SEPARATOR + mServerName + SEPARATOR + "localconfig");
    return path;
  }

  /** Returns the directory changes of the selected server are written to */
  public String getSpecificConfigDir() {
    return getSpecificConfigDir(getConfigPath());
  }

  /**
   * Returns the names of the servers: "" for the default server first,
   * then the servers with a directory under servers in the home.
   */
  public String[] getServerNames() {
    List<String> names = new ArrayList<String>();
    // "" stands for the default server and always comes first.
    names.add("");
    File[] dirs = new File(makeAbsolute("servers")).listFiles();
    if (dirs != null) {
      // The sort gives a stable order; only directories with a localconfig subdirectory are
      // listed.
      java.util.Arrays.sort(dirs);
      for (File d : dirs)
        if (new File(d, "localconfig").isDirectory())
          names.add(d.getName());
    }
    return names.toArray(new String[names.size()]);
  }

  /** Loads the settings of the selected server along its configuration path */
  public void refresh() {
    // Refreshing discards unapplied value changes and all marks.
    mValues.clear();
    mCurrentProperties.clear();
    // Starts from the built-in defaults so that a setting no layer sets still has a value.
    for (String[] setting : SETTINGS)
      mValues.put(setting[0], setting[1]);
    String path = getConfigPath();
    PropertyConfiguration merged = configureProperties(null, path, CONFIGURATION_COMPONENT, "/");
    if (merged != null) {
      Properties p = merged.getProperties();
      for (String[] setting : SETTINGS)
        if (p.getProperty(setting[0]) != null)
          mValues.put(setting[0], p.getProperty(setting[0]).trim());
    }
    String dir = getSpecificConfigDir(path);
    mOwnValues = new Properties();
    // Only the last directory of the path counts as the server's own, matching where applyChanges
    // writes.
    File own = getSpecificConfigFile(dir, "/atg/dynamo", "Configuration.properties");
    if (own.isFile()) {
      try (InputStream in = new FileInputStream(own)) {
        mOwnValues.load(in);
      }
      catch (IOException exc) {
        // an unreadable file sets nothing
      }
    }
    // A missing own directory, or one with no .properties file at any depth, makes the server
    // original.
    mOriginalServer = !hasPropertiesFiles(new File(dir));
  }

  static boolean hasPropertiesFiles(File pDir) {
    File[] files = pDir.listFiles();
    // listFiles gives null for a missing path or a plain file.
    if (files == null)
      return false;
    for (File f : files)
      if (f.isDirectory() ? hasPropertiesFiles(f) : f.getName().endsWith(".properties"))
        return true;
    return false;
  }

  /** Returns true if the server's own directory does not set the setting */
  public boolean isUsingDefault(String pName) {
    return mOwnValues.getProperty(pName) == null;
  }

  /** Returns true if nothing was ever configured in the server's own directory */
  public boolean isOriginalServer() { return mOriginalServer; }

  /**
   * Marks a setting to be written by applyChanges, at position pIndex of
   * the list of marked settings (-1: at the end).
   */
  public void setCurrentProperties(int pIndex, String pName) {
    // Only the names of SETTINGS are accepted, and only after refresh has loaded them into
    // mValues.
    if (!mValues.containsKey(pName))
      throw new IllegalArgumentException("Not a server setting: " + pName);
    // Removing first keeps each name once and moves it. For example, marks [a,b,c] with (5, b)
    // become [a,c,b], because the index is checked after the removal.
    mCurrentProperties.remove(pName);
    if (pIndex < 0 || pIndex > mCurrentProperties.size())
      mCurrentProperties.add(pName);
    else
      mCurrentProperties.add(pIndex, pName);
  }

  /** Returns the settings marked for applyChanges */
  public String[] getCurrentProperties() {
    return mCurrentProperties.toArray(new String[mCurrentProperties.size()]);
  }

  /**
   * Writes the marked settings into the Configuration properties file of
   * the server's own directory, keeping what else it holds.
   * @return false if the file could not be written
   */
  public boolean applyChanges() {
    // With nothing marked, no file is touched.
    if (mCurrentProperties.isEmpty())
      return true;
    String dir = getSpecificConfigDir();
    File file = getSpecificConfigFile(dir, "/atg/dynamo", "Configuration.properties");
    Properties p = new Properties();
    // The existing file is loaded so that properties this bean does not edit survive the write.
    if (file.isFile()) {
      try (InputStream in = new FileInputStream(file)) {
        p.load(in);
      }
      catch (IOException exc) {
        // The marks are cleared only after a successful write, so a failure here or below can be
        // retried.
        return false;
      }
    }
    for (String name : mCurrentProperties) {
      // A null value removes the key, so the setting falls back to the lower layers.
      String v = mValues.get(name);
      if (v == null)
        p.remove(name);
      else
        p.setProperty(name, v);
    }
    // $class is taken out and handed back to writeProperties, which defaults it to Configuration
    // for a new file.
    String className = p.getProperty("$class");
    p.remove("$class");
    try {
      writeProperties(file, p, className == null ? Configuration.class.getName() : className);
    }
    catch (IOException exc) {
      return false;
    }
    mCurrentProperties.clear();
    mOwnValues = p;
    mOriginalServer = false;
    return true;
  }

  String get(String pName) { return mValues.get(pName); }
  int getInt(String pName) {
    try {
      // A missing or unparsable value reads as 0.
      return Integer.parseInt(mValues.get(pName));
    }
    catch (NumberFormatException | NullPointerException exc) {
      return 0;
    }
  }

  /**
   * These setters change only the loaded values. A change reaches the file only after
   * setCurrentProperties and applyChanges.
   */
  public void setDocRoot(String pDocRoot) { mValues.put("documentRoot", pDocRoot); }
  public String getDocRoot() { return get("documentRoot"); }
  public void setDrpEnabled(boolean pEnabled) { mValues.put("drpEnabled", String.valueOf(pEnabled)); }
  public boolean getDrpEnabled() { return Boolean.parseBoolean(get("drpEnabled")); }
  public void setDrpPort(int pPort) { mValues.put("drpPort", String.valueOf(pPort)); }
  public int getDrpPort() { return getInt("drpPort"); }
  public void setLoadManagerEnabled(boolean pEnabled) { mValues.put("loadManagerEnabled", String.valueOf(pEnabled)); }
  public boolean getLoadManagerEnabled() { return Boolean.parseBoolean(get("loadManagerEnabled")); }
  public void setCmPacketServerPort(int pPort) { mValues.put("cmPacketServerPort", String.valueOf(pPort)); }
  public int getCmPacketServerPort() { return getInt("cmPacketServerPort"); }
}
