package atg.service.modules;

import atg.applauncher.AppLauncher;
import atg.applauncher.AppModule;
import atg.nucleus.GenericService;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells which application modules this server runs (/atg/modules/ModuleManager):
 * those of the application launcher that loaded the program, with their
 * dependencies, or else those named in the system property
 * atg.dynamo.modules (separated by ':', ';', ',' or spaces).
 */
public class ModuleManager
  extends GenericService
{
  /** Returns the names of the running modules, in dependency order when the launcher knows it */
  public String[] getModuleNames()
  {
    List<String> names = new ArrayList<String>();
    // The launcher's module list wins; the system property is read only when there is no launcher
    // or it has no list.
    AppLauncher launcher = AppLauncher.getAppLauncher(getClass());
    if (launcher != null && launcher.getModules() != null) {
      for (Object m : launcher.getModules()) names.add(((AppModule) m).getName());
    }
    else {
      String modules = System.getProperty("atg.dynamo.modules");
      if (modules != null) {
        // Runs of separators count as one: "A:B, C" gives A, B, C. A leading separator gives an
        // empty first name, which is skipped.
        for (String name : modules.split("[:;,\\s]+")) if (name.length() > 0) names.add(name);
      }
    }
    // The result is empty, never null, when neither source names a module.
    return names.toArray(new String[names.size()]);
  }
}
