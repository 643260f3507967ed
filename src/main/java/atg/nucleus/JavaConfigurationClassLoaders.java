package atg.nucleus;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

/**
 * The class loaders of the JavaConfigurationFinder: one per config
 * directory, loading the component classes compiled in it. A loader is
 * dropped (so classes are reloaded) when a class in it is recompiled.
 */
public class JavaConfigurationClassLoaders {
  final Map<File, ClassLoader> mLoaders = new HashMap<File, ClassLoader>();

  /** Returns the loader of the config directory, making it if needed. */
  public synchronized ClassLoader getClassLoader(File pConfigDirectory) throws MalformedURLException {
    ClassLoader loader = mLoaders.get(pConfigDirectory);
    if (loader == null) {
      // The parent is the Nucleus class loader, so classes in the directory can use Nucleus and
      // application classes. For an existing directory, toURI ends in "/", which URLClassLoader
      // needs to treat the URL as a directory.
      loader = new URLClassLoader(new URL[] { pConfigDirectory.toURI().toURL() }, Nucleus.getClassLoader());
      mLoaders.put(pConfigDirectory, loader);
    }
    return loader;
  }

  /** Drops the loader of the config directory. */
  public synchronized void invalidate(File pConfigDirectory) {
    // Only the map entry goes. Instances already made keep their old classes, and the next
    // getClassLoader call makes a fresh loader.
    mLoaders.remove(pConfigDirectory);
  }
}
