package atg.appassembly;

import atg.applauncher.AppLauncher;

import java.io.File;

/**
 * What an ear is assembled from: the Dynamo modules with their J2EE modules, extra J2EE modules
 * from other ears, the launcher that resolved the modules, and the ear's names and files.
 */
public interface EarInfo {

  /** The modules named on the command line */
  public DynModuleInfo[] getTopLevelDynModules();

  /** Every module the top level modules need, themselves included */
  public DynModuleInfo[] getAllDynModules();

  /** J2EE modules of added ear files that belong to no Dynamo module, or null */
  public J2EEModuleInfo[] getExtraJ2eeModules();

  /**
   * Replaces the extra modules; null stands for none, as the getter allows.
   */
  public void setExtraJ2eeModules(J2EEModuleInfo[] pExtraJ2eeModules);

  public File getExistingEarFile();

  public File getDestinationEarFile();

  public AppLauncher getAppLauncher();

  /** The display-name of the ear's application.xml */
  public String getDisplayName();

  /** Jar files placed first on the ear's class path */
  public String[] getPrependedJarFiles();

  /**
   * Replaces the jars placed first on the class path.
   */
  public void setPrependedJarFiles(String[] pPrependedJars);
}
