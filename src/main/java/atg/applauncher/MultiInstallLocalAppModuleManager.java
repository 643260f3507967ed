package atg.applauncher;

import atg.applauncher.versioner.Versionator;

import java.io.File;
import java.util.List;

/**
 * A module manager over a search path that may hold several installed
 * products (install units), possibly in several versions. A Versionator
 * picks, for the modules asked for, a consistent set of install units, and
 * modules are looked up in those (and in plain module directories).
 */
public class MultiInstallLocalAppModuleManager
       extends SearchPathLocalAppModuleManager
{
  public static String CLASS_VERSION =
    "$Id$";

  /** Picks the install units */
  Versionator mVersionator;

  //-------------------------------------
  /**
   * Makes a manager over pSearchPath for the modules pModuleNames
   * (separated by the path separator, or by spaces or commas; a module may be
   * given as name@version).
   */
  public MultiInstallLocalAppModuleManager (String pSearchPath, File pDefaultDir, String pModuleNames)
    throws AppLauncherException
  {
    this(pSearchPath, pDefaultDir, pModuleNames, false);
  }

  /**
   * As above; with pAllModules the search path covers the install units of
   * all installed products (compatible with those picked), not only those
   * the modules need.
   */
  public MultiInstallLocalAppModuleManager (String pSearchPath, File pDefaultDir, String pModuleNames,
                                            boolean pAllModules)
    throws AppLauncherException
  {
    super(pSearchPath, pDefaultDir);
    // Commas become spaces, then the list is split at the path separator, space and tab; on Unix
    // "A,B:C@2" gives "A", "B" and "C@2".
    List names = AppUtils.parseStringList(pModuleNames == null ? "" : pModuleNames.replace(',', ' '),
                                          File.pathSeparator + " \t");
    String[] modules = (String[]) names.toArray(new String[names.size()]);
    // Runs after the superclass has set mSearchPath, which the Versionator reads.
    mVersionator = new Versionator(mSearchPath, modules);
    // Replaces the superclass's expanded path, which until now was the given one.
    mExpandedSearchPath = pAllModules ? mVersionator.getAllAppModulesSearchPath()
                                      : mVersionator.getAppModuleSearchPath();
  }

  /** Returns the Versionator that picked the install units */
  public Versionator getVersionator ()
  {
    return mVersionator;
  }
}
