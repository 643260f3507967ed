package atg.applauncher.dynamo;

import atg.applauncher.AppLauncher;
import atg.applauncher.AppLauncherException;
import atg.applauncher.AppModuleManager;
import atg.applauncher.AppUtils;
import atg.applauncher.MultiInstallLocalAppModuleManager;
import atg.applauncher.UnversionedLocalAppModuleManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the module options of a command-line tool the way the server
 * launcher does, and reports what the server would use: the configuration
 * path and the class path of the modules.
 *
 * <p>Options: <code>-root dir</code> (the module root; default the
 * atg.dynamo.root system property, else DYNAMO_ROOT, else the current
 * directory), <code>-m modules</code> (may be repeated), <code>-layer
 * layers</code>, <code>-configpath path</code>, <code>-base dir</code> (for
 * relative file names) and <code>-o file</code> (output file).
 *
 * <p>The configuration path holds, base modules first, the ATG-Config-Path
 * directories of the modules and the modules they require, then for each
 * layer L the ATG-LConfig-Path directories, then home/localconfig of the
 * root if it exists, then the -configpath entries.
 */
public class DynamoServerLauncherReporter
{
  public static String CLASS_VERSION =
    "$Id$";

  String mUsageClassName = DynamoServerLauncherReporter.class.getName();
  String mAdditionalUsage = "";
  String mAdditionalUsageDescription;

  //-------------------------------------
  public DynamoServerLauncherReporter ()
  {
  }

  /** Sets the class named in the usage text */
  public void setUsageClassName (String pUsageClassName) { mUsageClassName = pUsageClassName; }

  /** Sets the text added after the options in the usage line */
  public void setAdditionalUsage (String pAdditionalUsage) { mAdditionalUsage = pAdditionalUsage; }

  /** Sets the lines describing the additional arguments */
  public void setAdditionalUsageDescription (String pDescription) { mAdditionalUsageDescription = pDescription; }

  //-------------------------------------
  /**
   * Prints the usage to System.err and exits with status 1.
   */
  public void usage ()
  {
    System.err.println("usage: java " + mUsageClassName +
                       " [-root dir] [-m modules] [-layer layers] [-configpath path] [-base dir] [-o file]" +
                       (mAdditionalUsage == null ? "" : mAdditionalUsage));
    System.err.println("  -root dir: the directory holding the modules");
    System.err.println("  -m modules: the modules to run, e.g. \"ModuleA ModuleB\"");
    System.err.println("  -layer layers: the configuration layers to add");
    System.err.println("  -configpath path: directories or jars added at the end of the configuration path");
    System.err.println("  -base dir: the directory relative file names are taken from");
    System.err.println("  -o file: the output file");
    if (mAdditionalUsageDescription != null)
      System.err.println(mAdditionalUsageDescription);
    // This ends the JVM, so it must not be called from code that runs inside a server.
    System.exit(1);
  }

  //-------------------------------------
  /**
   * Reads the options pArgs and computes the result.
   *
   * @throws AppLauncherException for an unknown option, a missing value or
   *   modules that cannot be resolved
   */
  public Result parseArguments (String[] pArgs)
    throws AppLauncherException
  {
    // Root precedence: -root, then atg.dynamo.root, then DYNAMO_ROOT, then the current directory.
    String root = System.getProperty("atg.dynamo.root");
    if (root == null)
      root = System.getenv("DYNAMO_ROOT");
    List modules = new ArrayList();
    List layers = new ArrayList();
    List extraConfig = new ArrayList();
    Result result = new Result();
    for (int i = 0; i < pArgs.length; i++) {
      String arg = pArgs[i];
      // Every option takes a value, so a last argument without one is reported as missing even if
      // it is unknown.
      if (i + 1 >= pArgs.length)
        throw new AppLauncherException("Missing value of the option " + arg);
      // The value is consumed here, so the loop skips it.
      String value = pArgs[++i];
      if ("-root".equals(arg))
        root = value;
      else if ("-m".equals(arg))
        modules.addAll(AppUtils.parseStringList(value, " ,\t" + File.pathSeparator));
      else if ("-layer".equals(arg))
        layers.addAll(AppUtils.parseStringList(value, " ,\t" + File.pathSeparator));
      else if ("-configpath".equals(arg))
        extraConfig.addAll(AppUtils.parseStringList(value, File.pathSeparator));
      else if ("-base".equals(arg))
        result.mBaseDirectory = new File(value);
      else if ("-o".equals(arg))
        result.mOutputFile = new File(value);
      else
        throw new AppLauncherException("Unknown option " + arg);
    }
    File rootDir = new File(root == null ? "." : root);

    List configPath = new ArrayList();
    // Without modules the class path stays null and only localconfig and the -configpath entries
    // remain.
    if (!modules.isEmpty()) {
      AppLauncher launcher = getLauncher(rootDir, modules);
      // Reversed so that the base modules come first, as the class comment states.
      configPath.addAll(launcher.getReversedFileListAttributeValues("ATG-Config-Path"));
      for (Object layer : layers)
        configPath.addAll(launcher.getReversedFileListAttributeValues("ATG-" + layer + "Config-Path"));
      result.mClassPath = launcher.getURLs();
    }
    // Follows all module and layer entries and comes before the -configpath entries.
    File localConfig = new File(rootDir, "home" + File.separator + "localconfig");
    if (localConfig.isDirectory())
      configPath.add(localConfig.getAbsolutePath());
    configPath.addAll(extraConfig);
    result.mConfigPath = (String[]) configPath.toArray(new String[configPath.size()]);
    return result;
  }

  /** Returns the launcher of the modules found below pRoot */
  AppLauncher getLauncher (File pRoot, List pModules)
    throws AppLauncherException
  {
    StringBuilder names = new StringBuilder();
    for (Object name : pModules) {
      if (names.length() > 0)
        names.append(File.pathSeparator);
      names.append(name);
    }
    AppModuleManager manager;
    try {
      // Names are joined with the path separator, which this constructor splits on.
      manager = new MultiInstallLocalAppModuleManager(pRoot.getPath(), pRoot, names.toString());
    }
    catch (AppLauncherException exc) {
      // no install units or home directory: look for the modules right below the root
      manager = new UnversionedLocalAppModuleManager(pRoot.getPath(), pRoot);
    }
    return AppLauncher.getLauncher(manager, names.toString());
  }

  //-------------------------------------
  /**
   * What parseArguments found.
   */
  public static class Result
  {
    /**
     * Empty rather than null, so getConfigPath and getRelativeToConfigPath work before any parse.
     */
    String[] mConfigPath = new String[0];
    URL[] mClassPath;
    File mBaseDirectory;
    File mOutputFile;

    /** Returns the configuration path, entries separated by the path separator */
    public String getConfigPath ()
    {
      StringBuilder b = new StringBuilder();
      for (int i = 0; i < mConfigPath.length; i++) {
        if (i > 0)
          b.append(File.pathSeparator);
        b.append(mConfigPath[i]);
      }
      return b.toString();
    }

    /** Returns the class path of the modules, or null if no module was given */
    public URL[] getClassPathAsURLs ()
    {
      return mClassPath;
    }

    /** Returns the -base directory, or null */
    public File getBaseDirectory ()
    {
      return mBaseDirectory;
    }

    /** Returns the -o file, or null */
    public File getOutputFile ()
    {
      return mOutputFile;
    }

    /**
     * Returns the path of pFile relative to the last configuration path
     * directory that holds it, or null if none does.
     */
    public String getRelativeToConfigPath (File pFile)
    {
      String file;
      try {
        // The canonical form resolves links and "..", so both sides compare alike; the absolute
        // path is the fallback.
        file = pFile.getCanonicalPath();
      }
      catch (IOException exc) {
        file = pFile.getAbsolutePath();
      }
      // Searched from the end, so the last matching entry wins when directories nest.
      for (int i = mConfigPath.length - 1; i >= 0; i--) {
        File dir = new File(mConfigPath[i]);
        // Jars and missing directories are skipped.
        if (!dir.isDirectory())
          continue;
        String prefix;
        try {
          // The separator keeps "/a/config" from matching "/a/config2/x".
          prefix = dir.getCanonicalPath() + File.separator;
        }
        catch (IOException exc) {
          continue;
        }
        if (file.startsWith(prefix))
          return file.substring(prefix.length());
      }
      return null;
    }
  }
}
