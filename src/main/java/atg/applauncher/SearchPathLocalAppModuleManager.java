package atg.applauncher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

/**
 * Finds modules in the directories of a search path: the module named
 * "A.B" is the first directory A/B below a search path directory that
 * holds the manifest file (META-INF/MANIFEST.MF by default). Modules that
 * are not installed yet are made below the default directory.
 */
public class SearchPathLocalAppModuleManager
       implements AppModuleManager
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The default path of the manifest in a module directory */
  public static final String MANIFEST_PATH = "META-INF/MANIFEST.MF";

  /** The search path as given */
  protected File[] mSearchPath;

  /** The search path used to find modules; the given one unless a subclass expands it */
  protected File[] mExpandedSearchPath;

  /** The path of the manifest in a module directory */
  protected String mManifestPath;

  /** Where new modules are made */
  protected File mDefaultDir;

  /** The modules read, by name */
  protected Map mModules = new HashMap();

  //-------------------------------------
  public SearchPathLocalAppModuleManager (File[] pSearchPath, File pDefaultDir, String pManifestPath)
    throws AppLauncherException
  {
    mSearchPath = pSearchPath;
    // The expanded path equals the given one until a subclass replaces it.
    mExpandedSearchPath = pSearchPath;
    mDefaultDir = pDefaultDir;
    mManifestPath = (pManifestPath == null) ? MANIFEST_PATH : pManifestPath;
  }

  /**
   * Makes a manager over the directories of pSearchPath, separated by the
   * path separator of the platform.
   */
  public SearchPathLocalAppModuleManager (String pSearchPath, File pDefaultDir)
    throws AppLauncherException
  {
    this(toFiles(pSearchPath), pDefaultDir, MANIFEST_PATH);
  }

  /** Splits a search path into directories */
  static File[] toFiles (String pSearchPath)
  {
    // A null or empty search path gives a zero-length array; empty entries are dropped.
    List names = AppUtils.parseStringList(pSearchPath == null ? "" : pSearchPath, File.pathSeparator);
    File[] files = new File[names.size()];
    for (int i = 0; i < files.length; i++)
      files[i] = new File((String) names.get(i));
    return files;
  }

  //-------------------------------------
  /** Returns the search path, directories separated by the path separator */
  public String getSearchPath ()
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; mSearchPath != null && i < mSearchPath.length; i++) {
      if (i > 0)
        b.append(File.pathSeparator);
      b.append(mSearchPath[i].getPath());
    }
    return b.toString();
  }

  /** Returns the directory where new modules are made */
  public File getDefaultDir ()
  {
    return mDefaultDir;
  }

  //-------------------------------------
  /** Returns the relative directory of a module name */
  static String modulePath (String pModuleName)
  {
    // "A.B" gives "A/B" on Unix.
    return pModuleName.replace('.', File.separatorChar);
  }

  /**
   * Returns the directory of the installed module pModuleName, or null.
   */
  public File findModuleDirectory (String pModuleName)
  {
    // The expanded path, when set, is searched instead of the given one.
    File[] path = (mExpandedSearchPath != null) ? mExpandedSearchPath : mSearchPath;
    for (int i = 0; path != null && i < path.length; i++) {
      File dir = new File(path[i], modulePath(pModuleName));
      // A directory counts only if it holds the manifest file; the first match wins, so search
      // path order sets precedence.
      if (new File(dir, mManifestPath).isFile())
        return dir;
    }
    return null;
  }

  /**
   * Returns the directory of the module pModuleName: where it is installed,
   * else where it would be made.
   */
  public File getModuleDirectory (String pModuleName)
  {
    File dir = findModuleDirectory(pModuleName);
    if (dir != null)
      return dir;
    // New modules go to the default directory, else the first search directory, else the current
    // directory.
    File base = (mDefaultDir != null) ? mDefaultDir :
      (mSearchPath != null && mSearchPath.length > 0) ? mSearchPath[0] : new File(".");
    return new File(base, modulePath(pModuleName));
  }

  /**
   * Returns the module pModuleName, reading its manifest at first call; null
   * if it is not installed.
   */
  public synchronized AppModule getModule (String pModuleName)
    throws AppLauncherException
  {
    // Modules are cached by name; a missing module is not cached, so it is found once installed.
    AppModule module = (AppModule) mModules.get(pModuleName);
    if (module != null)
      return module;
    File dir = findModuleDirectory(pModuleName);
    if (dir == null)
      return null;
    File manifestFile = new File(dir, mManifestPath);
    // The appended newline lets Manifest read a last line that lacks a line break.
    try (InputStream in = new AppUtils.NewlineAppendingInputStream(new FileInputStream(manifestFile))) {
      module = new AppModule(pModuleName, new Manifest(in));
    }
    catch (IOException exc) {
      // The manifest file name is put into the message.
      throw new AppLauncherException(manifestFile + ": " + exc.toString());
    }
    mModules.put(pModuleName, module);
    return module;
  }

  //-------------------------------------
  // resources
  //-------------------------------------

  public File getResourceFile (String pModuleName, String pPath)
  {
    File file = new File(pPath);
    // An absolute path ignores the module.
    if (file.isAbsolute())
      return file;
    // Resource paths use '/' on every platform.
    return new File(getModuleDirectory(pModuleName), pPath.replace('/', File.separatorChar));
  }

  public URL getResource (String pModuleName, String pPath)
  {
    try {
      return getResourceFile(pModuleName, pPath).toURI().toURL();
    }
    catch (MalformedURLException exc) {
      return null;
    }
  }

  public boolean resourceExists (String pModuleName, String pPath)
  {
    return getResourceFile(pModuleName, pPath).exists();
  }

  public OutputStream getResourceOutputStream (String pModuleName, String pPath)
    throws IOException
  {
    File file = getResourceFile(pModuleName, pPath);
    File dir = file.getParentFile();
    // mkdirs returns false if the directory already exists, so isDirectory is tested first.
    if (dir != null && !dir.isDirectory() && !dir.mkdirs())
      throw new IOException("Cannot make the directory " + dir);
    return new FileOutputStream(file);
  }

  public synchronized void updateModule (String pModuleName, Manifest pManifest)
    throws IOException
  {
    File manifestFile = new File(getModuleDirectory(pModuleName), mManifestPath);
    File dir = manifestFile.getParentFile();
    if (!dir.isDirectory() && !dir.mkdirs())
      throw new IOException("Cannot make the directory " + dir);
    try (OutputStream out = new FileOutputStream(manifestFile)) {
      pManifest.write(out);
    }
    // The cache is updated only after the file was written, so a failed write leaves the cached
    // manifest as it was.
    AppModule module = (AppModule) mModules.get(pModuleName);
    if (module != null)
      module.setManifest(pManifest);
    else
      mModules.put(pModuleName, new AppModule(pModuleName, pManifest));
  }

  @Override
  public String toString ()
  {
    return getClass().getName() + "[" + getSearchPath() + "]";
  }
}
