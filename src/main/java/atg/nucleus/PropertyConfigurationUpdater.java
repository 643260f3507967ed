package atg.nucleus;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A ConfigurationUpdater that writes .properties files into the last
 * (topmost) of the given config file systems. Values already in the file
 * are kept, with their order and comments, unless the state overrides them.
 */
public class PropertyConfigurationUpdater implements ConfigurationUpdater {
  VirtualFileSystem[] mFileSystems;
  BeanConfigurator mBeanConfigurator;
  final List<ConfigurationListener> mListeners = new CopyOnWriteArrayList<ConfigurationListener>();

  /**
   * @param pFileSystems the config layers; the last one is written
   * @param pBeanConfigurator turns states into property texts
   */
  public PropertyConfigurationUpdater(VirtualFileSystem[] pFileSystems, BeanConfigurator pBeanConfigurator) {
    mFileSystems = pFileSystems;
    mBeanConfigurator = pBeanConfigurator;
  }

  public void addConfigurationListener(ConfigurationListener pListener) {
    mListeners.add(pListener);
  }

  public void removeConfigurationListener(ConfigurationListener pListener) {
    mListeners.remove(pListener);
  }

  VirtualFile getFile(String pPath) {
    if (mFileSystems == null || mFileSystems.length == 0)
      return null;
    // A leading slash is removed so the path resolves relative to the root of the file system.
    String path = pPath.startsWith("/") ? pPath.substring(1) : pPath;
    // Only the topmost layer is ever written; lower layers keep their files.
    return mFileSystems[mFileSystems.length - 1].getFile(path + ConfigurationFinder.PROPERTIES_SUFFIX);
  }

  public boolean updateConfiguration(String pPath, ConfigurationState pState, Object pRequester) {
    VirtualFile file = getFile(pPath);
    if (file == null)
      return false;
    try {
      PropertiesFileLoader loader = new PropertiesFileLoader();
      Properties props = new Properties();
      List<Object> order = new ArrayList<Object>();
      // A missing file starts from no values and no layout.
      if (file.exists()) {
        InputStream in = file.getInputStream();
        try {
          loader.load(props, in, order);
        }
        finally {
          in.close();
        }
      }
      Properties newProps = new Properties();
      mBeanConfigurator.representState(pPath, pState, newProps);
      // $class is always rewritten from the state. $scope is set only when the state has one;
      // otherwise any existing value stays.
      props.setProperty(PropertyConfiguration.CLASS_KEY, pState.getComponentClass().getName());
      if (pState.getScope() != null)
        props.setProperty(PropertyConfiguration.SCOPE_KEY, pState.getScope());
      // Values from the state override same-named keys. Keys the state does not name stay as they
      // were.
      props.putAll(newProps);
      VirtualFile parent = file.getParentFile();
      // Parent directories are created so a component in a new directory can be written.
      if (parent != null && !parent.exists())
        parent.mkdirs();
      OutputStream out = file.getOutputStream();
      try {
        loader.store(out, props, order);
      }
      finally {
        out.close();
      }
    }
    catch (Exception exc) {
      // Any failure is logged and returns false, and listeners are not told.
      Nucleus n = Nucleus.getGlobalNucleus();
      if (n != null && n.isLoggingError())
        n.logError("Cannot write the configuration of " + pPath + " (asked by " + pRequester + ")", exc);
      return false;
    }
    // Listeners hear of the update only after the file is written and closed; the copy-on-write
    // list lets them add or remove listeners while being notified.
    ConfigurationEvent event = new ConfigurationEvent(this, ConfigurationEvent.UPDATED, pPath);
    for (ConfigurationListener l : mListeners)
      l.configurationUpdated(event);
    return true;
  }

  public boolean deleteConfiguration(String pPath) {
    VirtualFile file = getFile(pPath);
    // A missing file or a failed delete returns false and sends no event.
    if (file == null || !file.exists() || !file.delete())
      return false;
    ConfigurationEvent event = new ConfigurationEvent(this, ConfigurationEvent.DELETED, pPath);
    for (ConfigurationListener l : mListeners)
      l.configurationDeleted(event);
    return true;
  }
}
