package atg.repository.nucleus;

import atg.nucleus.ConfigurationEvent;
import atg.nucleus.ConfigurationFinder;
import atg.nucleus.ConfigurationListener;
import atg.nucleus.GenericContext;
import atg.nucleus.ServiceException;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A RepositoryContainer over the configuration layers of Nucleus: each
 * properties file [container path]/R/N.properties in a layer is the entry N
 * of repository R. The entries are found when the service starts and on
 * refreshService; while started, it follows the configuration changes that
 * Nucleus reports. The entries' components are created under this context.
 */
public class RepositoryContainerService
  extends GenericContext
  implements RepositoryContainer, ConfigurationListener
{
  /** The entries (Entry[]) by repository name */
  protected Map mContentsDict = new ConcurrentHashMap();

  /**
   * The layers are scanned first, and then the listener is registered. Reported changes are
   * applied on top of the scanned map.
   */
  public void doStartService() throws ServiceException {
    refreshService();
    getNucleus().addConfigurationListener(this);
  }

  public void doStopService() throws ServiceException {
    // The listener is removed before the context stops, so no event arrives during the stop.
    getNucleus().removeConfigurationListener(this);
    super.doStopService();
  }

  //-------------------------------------
  /**
   * Finds the entries again in the configuration layers.
   */
  public synchronized void refreshService() {
    // Sorted sets put the names in order and merge repeats across layers. For example,
    // R/a.properties in two layers gives one entry "a".
    Map<String, TreeSet<String>> found = new TreeMap<String, TreeSet<String>>();
    VirtualFileSystem[] layers = (getNucleus() == null || getNucleus().getConfigurationFileSystems() == null)
      ? null : getNucleus().getConfigurationFileSystems().getFileSystems();
    // The directory inside each layer is the absolute name without its leading slash:
    // "/x/Container" becomes "x/Container".
    String dir = getAbsoluteName().substring(1);
    for (int i = 0; layers != null && i < layers.length; i++) {
      VirtualFile[] repositories = layers[i].getFile(dir).listFiles();
      for (int r = 0; repositories != null && r < repositories.length; r++) {
        // Only directories directly under the container are repositories. Loose files there, and
        // anything deeper, are ignored.
        VirtualFile[] files = repositories[r].isDirectory() ? repositories[r].listFiles() : null;
        for (int f = 0; files != null && f < files.length; f++) {
          String name = files[f].getName();
          if (files[f].isFile() && name.endsWith(ConfigurationFinder.PROPERTIES_SUFFIX)) {
            TreeSet<String> names = found.get(repositories[r].getName());
            if (names == null)
              found.put(repositories[r].getName(), names = new TreeSet<String>());
            // Strips the suffix, so "Foo.properties" becomes "Foo".
            names.add(name.substring(0, name.length() - ConfigurationFinder.PROPERTIES_SUFFIX.length()));
          }
        }
      }
    }
    // The readers are unsynchronized, so between this clear and the puts they can see a partial
    // map.
    mContentsDict.clear();
    for (Map.Entry<String, TreeSet<String>> e : found.entrySet()) {
      List<Entry> entries = new ArrayList<Entry>();
      for (String name : e.getValue())
        entries.add(new Entry(e.getKey(), name, getAbsoluteName() + "/" + e.getKey() + "/" + name));
      mContentsDict.put(e.getKey(), entries.toArray(new Entry[entries.size()]));
    }
    if (isLoggingDebug())
      logDebug("Found entries of " + mContentsDict.keySet());
  }

  public String[] listRepositoryNames() {
    String[] names = (String[]) mContentsDict.keySet().toArray(new String[0]);
    // The keys are copied and sorted because the map's key order is undefined.
    Arrays.sort(names);
    return names;
  }

  /**
   * An unknown repository gives an empty array, never null.
   */
  public String[] listContents(String pRepositoryName) {
    Entry[] entries = (Entry[]) mContentsDict.get(pRepositoryName);
    String[] names = new String[(entries == null) ? 0 : entries.length];
    for (int i = 0; i < names.length; i++)
      names[i] = entries[i].getName();
    return names;
  }

  /** The entry for a configuration path, or null when the path is not under this container */
  Entry entryFor(String pConfigurationPath) {
    // The path must be exactly [container]/R/N. With container "/c", "/c/R/N" gives Entry(R, N,
    // "/c/R/N"), while "/c/R" and "/c/R/N/x" give null.
    String prefix = getAbsoluteName() + "/";
    if (pConfigurationPath == null || !pConfigurationPath.startsWith(prefix))
      return null;
    String[] parts = pConfigurationPath.substring(prefix.length()).split("/");
    if (parts.length != 2 || parts[0].length() == 0 || parts[1].length() == 0)
      return null;
    return new Entry(parts[0], parts[1], pConfigurationPath);
  }

  public synchronized Entry updateConfiguration(String pConfigurationPath) {
    Entry entry = entryFor(pConfigurationPath);
    if (entry == null)
      return null;
    Entry[] entries = (Entry[]) mContentsDict.get(entry.getRepositoryName());
    // The stored array is replaced, never changed in place, so readers see either the old array or
    // the new one. New entries are appended, so they are not sorted the way refreshService sorts
    // them.
    List<Entry> list = new ArrayList<Entry>((entries == null) ? new ArrayList<Entry>() : Arrays.asList(entries));
    // A changed configuration that is already known leaves the map as it is, and its entry is
    // still returned.
    if (!list.contains(entry)) {
      list.add(entry);
      mContentsDict.put(entry.getRepositoryName(), list.toArray(new Entry[list.size()]));
    }
    return entry;
  }

  public synchronized Entry deleteConfiguration(String pConfigurationPath) {
    Entry entry = entryFor(pConfigurationPath);
    Entry[] entries = (entry == null) ? null : (Entry[]) mContentsDict.get(entry.getRepositoryName());
    if (entries == null || !Arrays.asList(entries).contains(entry))
      return null;
    List<Entry> list = new ArrayList<Entry>(Arrays.asList(entries));
    list.remove(entry);
    // Removing the last entry also removes the repository from listRepositoryNames.
    if (list.isEmpty())
      mContentsDict.remove(entry.getRepositoryName());
    else
      mContentsDict.put(entry.getRepositoryName(), list.toArray(new Entry[list.size()]));
    return entry;
  }

  //-------------------------------------
  // ConfigurationListener

  public void configurationUpdated(ConfigurationEvent pEvent) {
    // Paths outside the container give a null entry and are ignored.
    updateConfiguration(pEvent.getPath());
  }

  public void configurationDeleted(ConfigurationEvent pEvent) {
    deleteConfiguration(pEvent.getPath());
  }
}
