package atg.service.configurationreporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * Records the configured property values of a component as its
 * .properties files on a configuration path make them up: each directory of
 * the path, in order, may have <code>&lt;name&gt;.properties</code>; a later
 * file overrides an earlier one, <code>name+=value</code> appends to the
 * value with a comma and <code>name-=value</code> removes an element.
 * <code>$class</code> is recorded as the class name.
 */
public class ConfigurationPropertiesContainer extends BeanPropertiesContainer {

  private static final long serialVersionUID = 1L;

  /** The files that make up the component, in path order */
  List mConfigurationFiles = new ArrayList();

  /**
   * @param pName the Nucleus name of the component
   * @param pContainerFactory the factory, holding the configuration path
   */
  public ConfigurationPropertiesContainer(String pName, ConfigurationPropertyFactory pContainerFactory) {
    super(pName, pContainerFactory);
  }

  /** @return the .properties files that make up the component, in path order */
  public List getConfigurationFiles() {
    return mConfigurationFiles;
  }

  @Override
  public void populate() {
    // The constructor accepts only this factory type, so the cast holds until deserialization
    // nulls the transient factory.
    String path = ((ConfigurationPropertyFactory)mContainerFactory).getConfigurationPath();
    // The leading slash is dropped so the name resolves under each directory: "/atg/x/Foo" becomes
    // "atg/x/Foo.properties".
    String name = getName().startsWith("/") ? getName().substring(1) : getName();
    if (path != null && name.length() > 0) {
      for (String dir : path.split(File.pathSeparator)) {
        File file = new File(dir, name + ".properties");
        // An empty path entry, as in "a::b", is skipped. File("", name) would resolve against the
        // system's default directory.
        if (dir.length() > 0 && file.isFile()) {
          merge(file);
        }
      }
    }
    // $class becomes the class name and is kept out of the property values. It is null if no layer
    // sets it.
    mClassName = (String)mPropertyValues.remove("$class");
    // A file that failed to load is not listed, so a component whose files are all unreadable is
    // also not found.
    if (mConfigurationFiles.isEmpty()) {
      logDebug("No configuration files for " + getName() + " in " + path);
      setState(STATE_NOT_FOUND);
    }
  }

  /** Merges one layer's file into the values. */
  void merge(File pFile) {
    Properties layer = new Properties();
    try (InputStream in = new FileInputStream(pFile)) {
      layer.load(in);
    }
    catch (IOException e) {
      logDebug("Cannot read " + pFile + ": " + e);
      return;
    }
    mConfigurationFiles.add(pFile.getPath());
    for (Enumeration e = layer.propertyNames(); e.hasMoreElements();) {
      String key = (String)e.nextElement();
      // Properties.load keeps trailing blanks in a value; trim removes them so "a " and "a"
      // compare equal.
      String value = layer.getProperty(key).trim();
      // Properties splits "name+=value" at '=', leaving the key "name+". Keys from one file come
      // in no fixed order, so "x=" and "x+=" in the same file can apply in either order.
      if (key.endsWith("+")) {
        key = key.substring(0, key.length() - 1);
        String old = (String)mPropertyValues.get(key);
        // "a,b" followed by +=c gives "a,b,c". An absent or empty value gives just "c".
        mPropertyValues.put(key, (old == null || old.length() == 0) ? value : old + "," + value);
      }
      else if (key.endsWith("-")) {
        key = key.substring(0, key.length() - 1);
        String old = (String)mPropertyValues.get(key);
        if (old != null) {
          List kept = new ArrayList();
          for (String element : old.split(",")) {
            // Removes every element equal to the value after trimming: "a, b,a" with -=a gives
            // "b". An absent value stays absent.
            if (!element.trim().equals(value)) {
              kept.add(element.trim());
            }
          }
          mPropertyValues.put(key, String.join(",", kept));
        }
      }
      else {
        mPropertyValues.put(key, value);
      }
    }
  }
}
