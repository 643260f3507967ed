package atg.nucleus;

import atg.nucleus.logging.ApplicationLogging;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A ConfigurationFinder that asks several finders in turn; the first
 * configuration found wins, and listings are the union of all.
 */
public class MultipleConfigurationFinder implements ConfigurationFinder {
  /**
   * Finders can be added or removed while lookups iterate. Each iteration sees a snapshot and
   * never throws ConcurrentModificationException.
   */
  final List<ConfigurationFinder> mFinders = new CopyOnWriteArrayList<ConfigurationFinder>();

  public MultipleConfigurationFinder() {
  }

  /** Adds a finder after the existing ones. */
  public void addConfigurationFinder(ConfigurationFinder pFinder) {
    mFinders.add(pFinder);
  }

  public void removeConfigurationFinder(ConfigurationFinder pFinder) {
    mFinders.remove(pFinder);
  }

  public ConfigurationFinder[] getConfigurationFinders() {
    return mFinders.toArray(new ConfigurationFinder[0]);
  }

  public Configuration findConfiguration(String pName, boolean pSearchUp, String pBaseName, ApplicationLogging pLog) {
    // Order matters: earlier finders shadow later ones for the same name.
    for (ConfigurationFinder finder : mFinders) {
      Configuration c = finder.findConfiguration(pName, pSearchUp, pBaseName, pLog);
      if (c != null)
        return c;
    }
    return null;
  }

  public void listConfigurations(String pName, ConfigurationList pList) {
    // Every finder lists into the same list, and duplicates are not removed here.
    for (ConfigurationFinder finder : mFinders)
      finder.listConfigurations(pName, pList);
  }
}
