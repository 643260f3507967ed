package atg.applauncher;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.jar.Manifest;

/**
 * Finds modules by name and the files (resources) they hold.
 */
public interface AppModuleManager
{
  /**
   * As an interface field this is implicitly final. Relative paths in the methods below are taken
   * within the module; absolute ones may point anywhere, per getResourceFile.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Returns the module pModuleName, or null if it is not installed.
   *
   * @throws AppLauncherException if its manifest cannot be read
   */
  public AppModule getModule (String pModuleName) throws AppLauncherException;

  /** Returns the file pPath of the module pModuleName (pPath may be absolute) */
  public File getResourceFile (String pModuleName, String pPath);

  /** Returns the URL of the file pPath of the module pModuleName */
  public URL getResource (String pModuleName, String pPath);

  /** Returns true if the file pPath of the module pModuleName exists */
  public boolean resourceExists (String pModuleName, String pPath);

  /** Opens the file pPath of the module pModuleName for writing, making its directory */
  public OutputStream getResourceOutputStream (String pModuleName, String pPath) throws IOException;

  /** Writes pManifest as the manifest of the module pModuleName, making the module if needed */
  public void updateModule (String pModuleName, Manifest pManifest) throws IOException;
}
