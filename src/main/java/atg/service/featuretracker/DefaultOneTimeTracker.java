package atg.service.featuretracker;

import atg.nucleus.Nucleus;
import atg.service.modules.ModuleManager;

/**
 * This is a sample OneTimeTracker that simply does a track on the <module name> of all
 * the installed modules.  This can be used to remotely determine if a given 
 * ATG environment has a particular module installed or not.
 */
public class DefaultOneTimeTracker
  implements OneTimeTracker
{
  public static String CLASS_VERSION="$Id: //product/DAS/version/11.1/Java/atg/service/featuretracker/DefaultOneTimeTracker.java#2 $$Change: 878943 $";

  /**
   * @see atg.service.featuretracker.OneTimeTracker#doOneTimeTrack()
   */
  @Override
  public void doOneTimeTrack()
  {
    // Runs from FeatureTracker output generation, so each export or print re-appends every module
    // name to the same list and repeats entries.
    ModuleManager modman = ((ModuleManager)Nucleus.getGlobalNucleus().resolveName("/atg/modules/ModuleManager"));
    String[] modlist = modman.getModuleNames();
    for (String modName: modlist)
    {
      // Tagged as system data so module names are recorded even while tracking is disabled.
      FeatureTracker.trackAlwaysAppend("SystemInfo", "installedModules", modName);
    }

  }

}
