package atg.service.dynamo;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.nucleus.Nucleus;
import atg.nucleus.PropertyConfiguration;
import atg.servlet.DynamoHttpServletRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Helpers for the directories of a server installation, which are relative
 * to the home directory (system property atg.dynamo.home, else the current
 * directory): the configuration path of a named server (its own localconfig
 * under servers/name), and the reading and writing of component properties
 * files in it.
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

  //-------------------------------------
  /**
   * Returns the path made absolute against the home directory, unless it
   * is absolute already.
   */
  public static String makeAbsolute(String pPath)
  {
    File f = new File(pPath);
    if (f.isAbsolute()) return pPath;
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
    return pNucleus.getConfigPath(isDefaultServer(pServerName) ? null : pServerName);
  }

  /** Returns the directory that changes are written to: the last directory of a configuration path */
  public static String getSpecificConfigDir(String pConfigPath)
  {
    String[] dirs = pConfigPath.split(File.pathSeparator);
    return dirs[dirs.length - 1];
  }

  /** Makes the directory pConfigDir + pSubPath (a component directory such as /atg/dynamo/service/jdbc) */
  public static boolean createConfigurationDirectory(String pConfigDir, String pSubPath)
  {
    File dir = new File(pConfigDir, pathify(pSubPath));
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
    String name = pComponentName.startsWith("/") ? pComponentName
                : (pPrefix.endsWith("/") ? pPrefix : pPrefix + "/") + pComponentName;
    Properties merged = new Properties();
    boolean found = false;
    for (String dir : pConfigPath.split(File.pathSeparator)) {
      File f = new File(dir, pathify(name) + ".properties");
      if (!f.isFile()) continue;
      try (InputStream in = new FileInputStream(f)) {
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
    Properties p = new Properties();
    p.putAll(pProperties);
    if (pClassName != null) p.setProperty("$class", pClassName);
    File dir = pFile.getParentFile();
    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot make the directory " + dir);
    try (OutputStream out = new FileOutputStream(pFile)) {
      p.store(out, null);
    }
  }

  /** Returns the names of the directories under pRootPath that hold a file named pFileName */
  public static Vector getDirectoriesWithFile(String pRootPath, String pFileName)
  {
    Vector names = new Vector();
    File[] dirs = new File(pRootPath).listFiles();
    if (dirs != null) {
      for (File d : dirs) if (d.isDirectory() && new File(d, pFileName).isFile()) names.add(d.getName());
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
}
