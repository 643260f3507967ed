package atg.service.dynamo;

import java.io.File;

/**
 * Helpers for the directories of a server installation, which are relative
 * to the home directory (system property atg.dynamo.home, else the current
 * directory).
 */
public class ServerConfig
{
  /** The name of the operating system */
  public static final String OS_NAME = System.getProperty("os.name", "");

  /** The file name separator */
  public static final String SEPARATOR = File.separator;

  /** The home directory of the installation */
  public static final String DYNAMO_HOME = System.getProperty("atg.dynamo.home", ".");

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
}
