package atg.nucleus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The environment of the server: the Java system properties, overlaid by the
 * properties of an environment file (named by the system property
 * "atg.dynamo.environmentfile") once {@link #init} has run, and by values
 * set with {@link #setProperty}.
 */
public class DynamoEnv {
  /** Names the environment file */
  public static final String ENVIRONMENT_FILE_PROPERTY = "atg.dynamo.environmentfile";

  /** True when running from an assembled (big) EAR */
  public static boolean mBigEar = Boolean.getBoolean("atg.dynamo.bigear");

  /** Values set here or read from the environment file */
  static final Properties sProperties = new Properties();

  /**
   * Read and written only inside the synchronized init.
   */
  static boolean sInitialized;

  /**
   * Reads the environment file, once (or again if pForce is true).
   * A missing or unreadable file is reported on stderr.
   */
  public static synchronized void init(boolean pForce) {
    // Later calls do nothing unless forced. The flag is set before reading, so a missing or
    // failing file is not retried unless forced.
    if (sInitialized && !pForce)
      return;
    sInitialized = true;
    String fileName = System.getProperty(ENVIRONMENT_FILE_PROPERTY);
    // With no file named, only system properties and values set through setProperty apply.
    if (fileName == null)
      return;
    Properties p = new Properties();
    InputStream in = null;
    try {
      in = new FileInputStream(fileName);
      p.load(in);
      // Values already present win. So setProperty calls made before init, and values from an
      // earlier read, are kept even on a forced re-read.
      for (String key : p.stringPropertyNames())
        if (!sProperties.containsKey(key))
          sProperties.setProperty(key, p.getProperty(key));
    }
    catch (IOException exc) {
      System.err.println("Cannot read environment file " + fileName + ": " + exc);
    }
    finally {
      try {
        if (in != null)
          in.close();
      }
      catch (IOException exc) {
        // ignore
      }
    }
  }

  /** Returns the value of the property, or null. */
  public static String getProperty(String pName) {
    String value = sProperties.getProperty(pName);
    // Environment values shadow Java system properties of the same name.
    return value != null ? value : System.getProperty(pName);
  }

  /** Returns the value of the property, or the default. */
  public static String getProperty(String pName, String pDefault) {
    String value = getProperty(pName);
    return value != null ? value : pDefault;
  }

  /** Sets a property of the environment (a null value removes it). */
  public static void setProperty(String pName, String pValue) {
    // Removing drops only the environment value, so a system property of that name shows through
    // again.
    if (pValue == null)
      sProperties.remove(pName);
    else
      sProperties.setProperty(pName, pValue);
  }

  /** Returns true when running from an assembled EAR. */
  public static boolean isBigEar() {
    // Read once when the class loads. Later changes to the system property are not seen.
    return mBigEar;
  }

  /** Returns true when the assembled EAR runs standalone ("atg.dynamo.standalone"). */
  public static boolean getStandaloneMode() {
    // An unset property, or any text other than "true" in any case, gives false.
    return Boolean.parseBoolean(getProperty("atg.dynamo.standalone"));
  }

  /** Returns true if components should not touch the database ("atg.dynamo.avoidDatabaseAccess"). */
  public static boolean isAvoidingDatabaseAccess() {
    return Boolean.parseBoolean(getProperty("atg.dynamo.avoidDatabaseAccess"));
  }

  /**
   * Returns a file under the server home ("atg.dynamo.server.home", else
   * "atg.dynamo.home"), or null if neither is set.
   */
  public static File getDataDirServerHomeResourceFile(String pResource) {
    String home = getProperty("atg.dynamo.server.home");
    if (home == null)
      home = getProperty("atg.dynamo.home");
    if (home == null)
      return null;
    return new File(home, pResource);
  }
}
