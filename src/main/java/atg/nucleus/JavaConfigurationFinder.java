package atg.nucleus;

import atg.naming.NameResolver;
import atg.nucleus.logging.ApplicationLogging;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import java.beans.IntrospectionException;
import java.io.File;
import java.text.MessageFormat;

/**
 * A ConfigurationFinder for components defined by a Java class in the
 * config path: a component /a/b/Foo is an instance of class a.b.Foo whose
 * Foo.class (or Foo.java, compiled on demand with the Nucleus
 * configurationCompileCommand) lies in a/b of a config directory. A
 * .properties configuration of the same name, if any, is applied to it.
 */
public class JavaConfigurationFinder implements ConfigurationFinder {
  VirtualFileSystem[] mConfigSystems;
  Nucleus mNucleus;
  ConfigurationFinder mPropertyFinder;

  /**
   * @param pConfigSystems the config layers
   * @param pNucleus the Nucleus (for its class loaders and compile command)
   * @param pPropertyFinder finds the .properties configuration of the same name
   */
  public JavaConfigurationFinder(VirtualFileSystem[] pConfigSystems, Nucleus pNucleus,
                                 ConfigurationFinder pPropertyFinder) {
    mConfigSystems = pConfigSystems;
    mNucleus = pNucleus;
    mPropertyFinder = pPropertyFinder;
  }

  public Configuration findConfiguration(String pName, boolean pSearchUp, String pBaseName, ApplicationLogging pLog) {
    // Stripping the leading slash turns "/" into an empty path, which finds nothing.
    String path = pName.startsWith("/") ? pName.substring(1) : pName;
    if (path.length() == 0)
      return null;
    // Layers are searched from last to first, so later config layers override earlier ones.
    for (int i = mConfigSystems.length - 1; i >= 0; i--) {
      VirtualFile root = mConfigSystems[i].getFile("");
      // Layers with no file-system path are skipped, since compiling and the URLClassLoader both
      // need a File.
      if (root == null || root.getAbsolutePath() == null)
        continue;
      File dir = new File(root.getAbsolutePath());
      File classFile = new File(dir, path + CLASS_SUFFIX);
      File javaFile = new File(dir, path + JAVA_SUFFIX);
      // Compiles when the source exists and the class file is missing or older. For example,
      // Foo.java modified at 200 and Foo.class at 100 triggers a compile.
      if (javaFile.isFile() && (!classFile.isFile() || classFile.lastModified() < javaFile.lastModified())) {
        // A failed compile skips this whole layer, even if an older class file is there, and the
        // search goes on in lower layers.
        if (!compile(javaFile, dir, pLog))
          continue;
        // Drops the cached loader so the new class is loaded, not the one loaded before.
        mNucleus.getJavaConfigurationClassLoaders().invalidate(dir);
      }
      if (classFile.isFile())
        return new JavaConfiguration("/" + path, path.replace('/', '.'), dir);
    }
    return null;
  }

  /** Runs the compile command on the source; returns true if it succeeded. */
  boolean compile(File pJavaFile, File pConfigDirectory, ApplicationLogging pLog) {
    // This string is used only in log messages. The command's {0} is replaced by the source path.
    String command = MessageFormat.format(mNucleus.getConfigurationCompileCommand(), pJavaFile.getPath());
    // The command is split on whitespace before substitution, so a source path containing spaces
    // stays one argument. For example, "javac {0}" gives ["javac", "a/b/Foo.java" path].
    String[] args = mNucleus.getConfigurationCompileCommand().split("\\s+");
    for (int i = 0; i < args.length; i++)
      args[i] = MessageFormat.format(args[i], pJavaFile.getPath());
    try {
      // Runs in the config directory, and inheritIO sends compiler output to this process's
      // console.
      Process p = new ProcessBuilder(args).directory(pConfigDirectory).inheritIO().start();
      // Blocks until the compiler exits. Only exit status 0 counts as success.
      if (p.waitFor() == 0)
        return true;
    }
    catch (Exception exc) {
      if (pLog != null && pLog.isLoggingError())
        pLog.logError("Cannot run \"" + command + "\"", exc);
      return false;
    }
    if (pLog != null && pLog.isLoggingError())
      pLog.logError("\"" + command + "\" failed");
    return false;
  }

  public void listConfigurations(String pName, ConfigurationList pList) {
    String path = pName.startsWith("/") ? pName.substring(1) : pName;
    // Listing covers every layer, unlike lookup, which stops at the first hit.
    for (VirtualFileSystem vfs : mConfigSystems) {
      VirtualFile dir = vfs.getFile(path);
      if (dir == null || !dir.isDirectory())
        continue;
      String[] names = dir.list();
      if (names == null)
        continue;
      for (String name : names) {
        // Names with '$' are skipped so nested and anonymous class files such as Foo$1.class are
        // not listed. Foo.java and Foo.class each add "Foo".
        if (name.endsWith(CLASS_SUFFIX) && name.indexOf('$') < 0)
          pList.addConfigurationName(name.substring(0, name.length() - CLASS_SUFFIX_LEN));
        else if (name.endsWith(JAVA_SUFFIX))
          pList.addConfigurationName(name.substring(0, name.length() - JAVA_SUFFIX_LEN));
      }
    }
  }

  /** The configuration of a component defined by a class in the config path. */
  class JavaConfiguration extends Configuration {
    String mClassName;
    File mConfigDirectory;
    Configuration mPropertyConfiguration;

    JavaConfiguration(String pServiceName, String pClassName, File pConfigDirectory) {
      super(pServiceName);
      mClassName = pClassName;
      mConfigDirectory = pConfigDirectory;
      // The .properties configuration of the same name is found without searching up, and its
      // scope and description are adopted.
      mPropertyConfiguration = mPropertyFinder == null ? null :
        mPropertyFinder.findConfiguration(pServiceName, false, null, null);
      if (mPropertyConfiguration != null) {
        setScope(mPropertyConfiguration.getScope());
        setDescription(mPropertyConfiguration.getDescription());
      }
    }

    public String getClassName() {
      return mClassName;
    }

    public Class getServiceClass() {
      try {
        return mNucleus.getJavaConfigurationClassLoaders().getClassLoader(mConfigDirectory).loadClass(mClassName);
      }
      catch (Exception exc) {
        // Any failure to load the class gives null. createNewInstance turns that into a
        // ClassNotFoundException for its log.
        return null;
      }
    }

    public BeanConfigurator getBeanConfigurator() {
      return mNucleus.getBeanConfigurator();
    }

    public Object createNewInstance(Nucleus pNucleus, NameResolver pResolver, ApplicationLogging pLog) {
      try {
        Class cl = getServiceClass();
        if (cl == null)
          throw new ClassNotFoundException(mClassName);
        // Needs a no-argument constructor accessible from here. Otherwise the error is logged and
        // null is returned.
        return cl.getDeclaredConstructor().newInstance();
      }
      catch (Exception exc) {
        if (pLog != null && pLog.isLoggingError())
          pLog.logError("Cannot create " + getServiceName() + " of class " + mClassName, exc);
        return null;
      }
    }

    public void configureService(Object pService, NameResolver pResolver, ApplicationLogging pLog) {
      // Without a .properties configuration, the instance keeps its constructor defaults.
      if (mPropertyConfiguration != null)
        mPropertyConfiguration.configureService(pService, pResolver, pLog);
    }

    public ConfigurationState getConfigurationState() throws IntrospectionException {
      return mPropertyConfiguration == null ? null : mPropertyConfiguration.getConfigurationState();
    }
  }
}
