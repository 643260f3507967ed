package atg.applauncher;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;

/**
 * Launches an application based on a set of application modules.  A module
 * is defined by a JAR file containing a Manifest-format main attributes section.
 * The launcher uses an AppModuleManager to retrieve these JAR file modules.
 *
 * <P>An application is defined by a module name list, which is a list of the
 * modules needed to form the application's Java class path.  The modules
 * are ordered by dependency, using the modules each module lists as required.
 * A set of Manifest attribute names define the module's dependent class path,
 * list of modules it depends on, and the main class.
 *
 * <P>You can get the class path information from the launcher to use with a
 * class loader or with a separate external Java program.  Or, you can have the
 * launcher load the main class with its own class loader and run its static
 * main or run method.  To do this the main class attribute name has to be given
 * so that the launcher can resolve it from the Manifests.</P>
 */
public class AppLauncher
{
  //-----------------------------------
  /** class version string */
  public static String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/AppLauncher.java#3 $$Change: 890070 $";
  //---------------------------------------------------------------------
  /* Bundle for launcher messages */
  static final ResourceBundle RESOURCES =
    ResourceBundle.getBundle("atg.applauncher.Resources");

  //-------------------------------------
  /*
   * Manager for JAR files and associated Manifests.
   */
  private AppModuleManager mManager;

  //-------------------------------------
  /*
   * name of attribute which specifies the class path
   */
  private String mClassPathAttribute;
  //-------------------------------------
  /*
   * name of attribute which specifies the boot class path
   */
  private String mBootClassPathAttribute;
  //-------------------------------------
  /*
   * name of attribute which specifies the main class name
   */
  private String mMainClassAttribute;
  //-------------------------------------
  /*
   * the names of the modules at the top of the dependency list,
   * (i.e., the main modules for the application)
   */
  private List mMainModuleNames;
  //-------------------------------------
  /*
   * the modules of the application in an order that allows
   * dependent class paths to be built
   */
  private List mModules;
  //-------------------------------------
  /*
   * the modules which have attributes to be used in building a
   * class path.   If the module name list builds differently between
   * these and regular modules, they are included in their own special
   * class path.
   */
  private List mClassPathModules;
  //-------------------------------------
  /*
   * the URLs for the application's classes
   */
  private URL[] mURLs;
  //-------------------------------------
  /*
   * Class loader for launching the application.
   */
  ClassLoader mLoader;
  //-------------------------------------
  /*
   * The lazy-loaded static run method of the main class.
   */
  private Method mRunMethod;
  //-------------------------------------
  /*
   * The lazy-loaded static main method of the main class.
   */
  private Method mMainMethod;
  //---------------------------------------------------------------------
  // private data
  //---------------------------------------------------------------------
  /** special static launcher for Java that was launched outside of a launch */
  private static AppLauncher sSystemLauncher = null;

  //---------------------------------------------------------------------
  /**
   * creates a launcher for a set of modules, using the default boot class path,
   * class path and main class attribute names.
   *
   * @param pManager the module manager to find applicaiton classes and manifests
   * @param pModuleNameList the modules for the application
   * @throws AppLauncherException if a module is not found or a module
   *  dependency loop is found
   */
  public AppLauncher(AppModuleManager pManager,
                     List pModuleNameList)
              throws AppLauncherException
  {
    this(pManager, 
         pModuleNameList,
         "ATG-Boot-Class-Path",
         "ATG-Class-Path", 
         Attributes.Name.MAIN_CLASS.toString(), 
         false);
  }


  //---------------------------------------------------------------------
  /**
   * creates general launcher for a set of modules
   *
   * @param pManager the module manager to find applicaiton classes and manifests
   * @param pModuleNameList the modules for the application in order of dependency
   * @param pClassPathModuleNameList the modules to build the class path from
   * @throws AppLauncherException if a module is not found or a module
   *  dependency loop is found
   */
  public AppLauncher(AppModuleManager pManager,
                     List pModuleNameList,
                     List pClassPathModuleNameList)
              throws AppLauncherException
  {
    this(pManager, 
         pModuleNameList,
         pClassPathModuleNameList,
         "ATG-Boot-Class-Path",
         "ATG-Class-Path", 
         Attributes.Name.MAIN_CLASS.toString(), 
         false);
  }


  //---------------------------------------------------------------------
  /**
   * creates general launcher for a set of modules, allowing a custom class attribute.
   *
   * @param pManager the module manager to find applicaiton classes and manifests
   * @param pModuleNameList the modules for the application in order of dependency
   * @param pClassPathAttribute the JAR Manifest class path attribute name
   * @param pMainClassAttribute the JAR Manifest main class attribute name
   * @throws AppLauncherException if a module is not found or a module
   *  dependency loop is found
   */
  public AppLauncher(AppModuleManager pManager,
                     List pModuleNameList,
                     String pClassPathAttribute,
                     String pMainClassAttribute)
              throws AppLauncherException
  {
    this (pManager, 
          pModuleNameList, 
          "ATG-Boot-Class-Path",
          pClassPathAttribute, 
          pMainClassAttribute, 
          true);
    
  }

  //---------------------------------------------------------------------
  /**
   * creates general launcher for a set of modules
   *
   * @param pManager the module manager to find applicaiton classes and manifests
   * @param pModuleNameList the modules for the application in order of dependency
   * @param pBootClassPathAttribute the JAR Manifest boot class path attribute name
   * @param pClassPathAttribute the JAR Manifest dependent class path attribute name
   * @param pMainClassAttribute the JAR Manifest main class attribute name
   * @param pDefineClassLoader true to create a class loader over the application's URLs
   * @throws AppLauncherException if a module is not found or a module
   *  dependency loop is found
   */
  public AppLauncher(AppModuleManager pManager,
                     List pModuleNameList,
                     String pBootClassPathAttribute,
                     String pClassPathAttribute,
                     String pMainClassAttribute,
                     boolean pDefineClassLoader)
              throws AppLauncherException
  {
    this (pManager, 
          pModuleNameList,
          null,
          pBootClassPathAttribute, 
          pClassPathAttribute, 
          pMainClassAttribute, 
          pDefineClassLoader);
  }
  
  //---------------------------------------------------------------------
  /**
   * Creates a general launcher for a set of modules.  Can specify a separate
   * class path to generate a variant class path for the application.
   *
   * @param pManager the module manager to find applicaiton classes and manifests
   * @param pModuleNameList the modules for the application in order of dependency
   * @param pClassPathModuleNameList the modules and their order of dependency to build
   *        a variant class path 
   * @param pBootClassPathAttribute the JAR Manifest boot class path attribute name
   * @param pClassPathAttribute the JAR Manifest dependent class path attribute name
   * @param pMainClassAttribute the JAR Manifest main class attribute name
   * @param pDefineClassLoader true to create a class loader over the application's URLs
   * @throws AppLauncherException if a module is not found or a module
   *  dependency loop is found
   */
  public AppLauncher(AppModuleManager pManager,
                     List pModuleNameList,
                     List pClassPathModuleNameList,
                     String pBootClassPathAttribute,
                     String pClassPathAttribute,
                     String pMainClassAttribute,
                     boolean pDefineClassLoader)
              throws AppLauncherException
  {
    mManager = pManager;
    mMainModuleNames = pModuleNameList;
    mBootClassPathAttribute = pBootClassPathAttribute;
    mClassPathAttribute = pClassPathAttribute;
    mMainClassAttribute = pMainClassAttribute;

    // Resolves the main modules and, transitively, every module they list as required, then orders
    // them so that each module comes before the modules it depends on. A missing module or a
    // dependency loop throws here, so a launcher is never built with a partial module list.
    mModules = getDependentModules(mMainModuleNames);
    // if the class path modules aren't the same as the regular modules, reset the class path
    if (pClassPathModuleNameList == null) {
      // With no separate class path list, both lists are the same List object, so the class path
      // is built from exactly the modules used for attributes and the main class.
      mClassPathModules = mModules;
    }
    else {
      mClassPathModules = getDependentModules(pClassPathModuleNameList);
    }

    if (pDefineClassLoader) {
      // getURLs() runs here, inside the constructor, so every field it reads (the class path
      // modules and attribute names) has to be assigned above this line. The loader keeps a
      // reference to this launcher, which is how getAppLauncher finds the launcher from a loaded
      // class.
      mLoader = new AppClassLoader(this, getURLs());
    }
    else {
      // use the class loader that loaded this class
      mLoader = getClass().getClassLoader();
      // getClassLoader() returns null for classes loaded by the bootstrap loader, and loadClass
      // would then fail with a NullPointerException in getMainClass.
      if (mLoader == null) {
        // fall back to the system class loader
        mLoader = ClassLoader.getSystemClassLoader();
      }
    }

  }

  //---------------------------------------------------------------------
  /**
   * Creates a launcher from the usual types of environments variable settings.
   * The strings of module names are in reverse start order and are broken on
   * the platform-dependent path separator.
   *
   * @param pManager the module manager to find Java JAR files
   * @param pModuleNames the initial module names in the Java class path
   *         (called the "main" modules)
   * @throws AppLauncherException if any module names are not recognized
   */
  public static AppLauncher getLauncher(AppModuleManager pManager, String pModuleNames)
                     throws AppLauncherException
  {
    List moduleNameList = AppUtils.parseStringList(pModuleNames, File.pathSeparator);
    // The string lists modules in reverse start order, so reversing it gives the main modules in
    // the order the constructor expects. For "A:B" on a ':' separator platform, the list passed on
    // is [B, A].
    Collections.reverse(moduleNameList);
    return new AppLauncher(pManager, moduleNameList);
  }

  //---------------------------------------------------------------------
  /**
   * Creates a launcher from the usual types of environments variable settings.
   * The strings of module names are in reverse start order and are broken on
   * the platform-dependent path separator.
   *
   * @param pManager the module manager to find Java JAR files
   * @param pModuleNames the initial module names in the Java class path
   *         (called the "main" modules)
   * @param pClassPathModuleNames the module names to search for a variant class path
   * @throws AppLauncherException if any module names are not recognized
   */
  public static AppLauncher getLauncher(AppModuleManager pManager,
                                        String pModuleNames,
                                        String pClassPathModuleNames)
                     throws AppLauncherException
  {
    List moduleNameList = AppUtils.parseStringList(pModuleNames, File.pathSeparator);
    Collections.reverse(moduleNameList);
    List classPathModuleNameList = null;
    if (pClassPathModuleNames != null) {
      classPathModuleNameList = AppUtils.parseStringList(pClassPathModuleNames, File.pathSeparator);
      Collections.reverse(classPathModuleNameList);
    }
    else {
      // Passing the same list means the class path modules resolve to the same set as the regular
      // modules, although getDependentModules still runs a second time for them.
      classPathModuleNameList = moduleNameList;
    }

    return new AppLauncher(pManager, moduleNameList, classPathModuleNameList);
  }

  //---------------------------------------------------------------------
  /**
   * gets the AppModule for a module name.
   *
   * @param pModuleName the name to search for
   * @return the AppModule, or null if the manager doesn't know it
   * @throws AppLauncherException if the module manager fails to look it up
   */
  public AppModule getModule(String pModuleName)
                throws AppLauncherException
  {
    return mManager.getModule(pModuleName);
  }

  //---------------------------------------------------------------------
  /**
   * gets the names of the main modules forming the dependency root 
   * of the class path for this application
   *
   * @return the List of module names
   */
  public List getMainModuleNames()
  {
    return mMainModuleNames;
  }

  //---------------------------------------------------------------------
  /**
   * gets the AppModuleManager for this launcher
   *
   * @return the application's Java JAR file manager
   */
  public AppModuleManager getAppModuleManager()
  {
    return mManager;
  }

  //---------------------------------------------------------------------
  /**
   * gets the modules of this application, ordered by dependency.
   *
   * @return the List of modules
   */
  public List getModules()
  {
    return mModules;
  }

  //---------------------------------------------------------------------
  /**
   * gets the non-boot URL array representing the classes for this application.
   *
   * @return the URL array 
   */
  public URL[] getURLs()
  {
    return getURLs(false);
  }

  //---------------------------------------------------------------------
  /**
   * gets the URL array representing the classes for this application.
   * Uses a boolean to determine if a boot class path or a non-boot class
   * path is desired
   *
   * @param pBootClassPathURLs true if the array with boot URLS is to be returned.
   *
   * @return the URL array 
   */
  public URL[] getURLs(boolean pBootClassPathURLs)
  {
    // Only the non-boot array is cached. A boot request always rebuilds the array and leaves
    // the cache alone.
    if (mURLs == null || pBootClassPathURLs) {
      List urls = new ArrayList(mClassPathModules.size());
      String strAttribute;

      if (pBootClassPathURLs) {
        strAttribute = mBootClassPathAttribute;
      }
      else {
        strAttribute = mClassPathAttribute;  
      }

      String clientUpdateVersion = null;
      for (Iterator i = mClassPathModules.iterator(); i.hasNext(); ) {
        AppModuleInterface module = (AppModuleInterface)i.next();
        // the client update directory is taken from the first module that sets it
        if (clientUpdateVersion == null) {
          // The first module that sets this attribute fixes the version for every later module,
          // including modules that set a different value. While it is still null, the
          // version-specific lookup searches a section named "ATG-Applies-To-null".
          clientUpdateVersion = module.getAttribute("ATG-Client-Update-Directory");
        }
        
        // use the version-specific class path, else ATG-Assembler-Class-Path,
        // else the plain class path attribute
        List cp = null;
        cp = module.getVersionSpecificListAttribute(strAttribute, clientUpdateVersion);

        List assemblercp = module.getListAttribute("ATG-Assembler-Class-Path"); 
        // After this step cp is null only if there is neither a version-specific list nor an
        // assembler list. Because it is tested first, the else-if branch below can never be
        // reached.
        if (cp == null) {
              cp = assemblercp;
        }
        else if (cp == null && assemblercp != null) {
              cp.addAll(assemblercp);
        }

        // The plain attribute is consulted only when the module has no assembler class path. When
        // a version-specific list exists it is extended with the plain list, if there is one.
        if (assemblercp == null) {
          if (cp == null) {
            cp = module.getListAttribute(strAttribute);
          }
          else {
             List plain = module.getListAttribute(strAttribute);
             if (plain != null)
               cp.addAll(plain);
          }
        }
      
        if (cp != null) {
          if (pBootClassPathURLs) {
            // simulate dependency aspect of resolving boot paths
            AppUtils.doSubstitutions(cp);
            AppUtils.doDependencies(cp);
          }
  
          // turn each class path entry from the module manager into a URL
          for (Iterator j = cp.iterator(); j.hasNext(); ) {
            // Entries are resolved relative to their owning module, so the same relative entry in
            // two modules gives two different URLs. Whatever the manager returns, including null,
            // is added as is.
            URL url = mManager.getResource(module.getName(), (String)j.next());
            urls.add(url);
          }
        }
      }

      URL[] result = (URL[])urls.toArray(new URL[urls.size()]);
      if (pBootClassPathURLs)
        return result;
      mURLs = result;
    }
    
    return mURLs;
  }

  //---------------------------------------------------------------------
  /**
   * gets a "Class-Path" string for this application.
   *
   * @return the string
   */
  public String getClassPath()
  {
    return getClassPath(false);
  }

  //---------------------------------------------------------------------
  /**
   * gets a "Path" string for this application. Will get the boot class path
   * dependening on the passed in flag
   *
   * @param pBootClassPath whether the boot class path is desired.
   *
   * @return the string
   */
  public String getClassPath(boolean pBootClassPath)
  {
    StringBuffer sb = new StringBuffer();
    URL[] urls = getURLs(pBootClassPath);
    for (int i = 0; i < urls.length; i++) {
      // Only file: URLs can become file system paths, so other protocols are dropped from the path
      // string. The separator is added only between entries, so there is never a leading or
      // trailing separator.
      if (urls [i].getProtocol().equals("file")) {
        if (sb.length() > 0) 
          sb.append(File.pathSeparatorChar);
        sb.append(AppUtils.getURLFile(urls[i]).getAbsolutePath());
      }
    }

    return sb.toString();
  }

  //---------------------------------------------------------------------
  /**
   * convenience method for Util subclasses to convert the normal module Class-Path
   * class path String to a JVM-compatible array of Strings.
   * @return the file paths of the JVM class path
   */
  public String[] getClassPathArray(boolean pBootClassPath)
  {
      // This buffer is never used. Only the Vector carries the result.
      StringBuffer sb = new StringBuffer();
      URL[] urls = getURLs(pBootClassPath);
      Vector resultV = new Vector();

      for (int i=0; i < urls.length; i++) {
          // Same filter as getClassPath(boolean): non-file URLs are left out, so the array can be
          // shorter than getURLs().
          if (urls [i].getProtocol().equals("file"))  {
              resultV.add(AppUtils.getURLFile(urls[i]).getAbsolutePath());
          }
      }

      String[] result = new String[resultV.size()];
      resultV.copyInto(result);
      return result;
    }

  //---------------------------------------------------------------------
  /**
   * returns a list of attribute values by finding the first attribute from
   * the last dependent module and cascading backwards through the list to the
   * first module.   Result may have duplicate values.
   *
   * @param pAttributeName the name of the attribute whose values are desired
   */
  public List getAttributeValues(String pAttributeName)
  {
    List values = new ArrayList(mModules.size());
    // This walks mModules in dependency order, so values from modules that depend on others come
    // before values from their dependencies.
    for (Iterator i = mModules.iterator(); i.hasNext(); ) {
      AppModuleInterface module = (AppModuleInterface)i.next();
      String s = module.getAttribute(pAttributeName);
      if (s != null) {
        values.add(s);
      }
    }
    return values;
  }

  //---------------------------------------------------------------------
  /**
   * returns a list of fully qualitified file references by finding the first attribute from
   * the last dependent module and cascading backwards through the list to the
   * first module.   Result may have duplicate values.  Attribute is assumed to be a 
   * list of files, e.g, script files.
   *
   * @param pAttributeName the name of the attribute whose values are desired
   */
  public List getFileListAttributeValues(String pAttributeName)
  {
    List values = new ArrayList(mModules.size());
    for (Iterator i = mModules.iterator(); i.hasNext(); ) {
      AppModuleInterface module = (AppModuleInterface)i.next();
      String s = module.getAttribute(pAttributeName);
      // Blank values are skipped, and each listed file is resolved relative to the module that
      // declares it.
      if (s != null && s.trim().length() > 0) {
        List files = AppUtils.parseStringList(s);
        for (Iterator j = files.iterator(); j.hasNext(); ) {
          String path = (String)j.next();
          values.add(AppUtils.getResourcePath(mManager, module.getName(), path));
        }
      }
    }
    return values;
  }

  //---------------------------------------------------------------------
  /**
   * get a fully qualitified file references list
   *
   * @param pAttributeName the name of the attribute whose values are desired
   */
  public List getReversedFileListAttributeValues(String pAttributeName)
  {
    ArrayList list = new ArrayList(1);
    list.add(pAttributeName);
    // Wraps the single name in a list so that single and multiple attribute lookups share one code
    // path.
    return getReversedFileListAttributeValues(list);
  }
  
  //---------------------------------------------------------------------
  /**
   * get a fully qualitified file references list
   *
   * @param pAttributeNames the names of the attributes whose values are desired
   */
  public List getReversedFileListAttributeValues(List pAttributeNames)
  {
    List values = new ArrayList(mModules.size());
    List reversedModules = new ArrayList(mModules);
    // Reversing gives dependencies before the modules that use them, the opposite of mModules.
    Collections.reverse(reversedModules);
    
    for (Iterator i = reversedModules.iterator(); i.hasNext(); ) {
      AppModuleInterface module = (AppModuleInterface)i.next();
      StringBuffer sb = new StringBuffer();
      for (int j = 0; j < pAttributeNames.size(); j++) {
        String attr = module.getAttribute((String)pAttributeNames.get(j));
        if (attr != null) {
          // Values of several attributes on the same module are joined with spaces before
          // splitting.
          if (sb.length() > 0) {
            sb.append(" ");
          }
          sb.append(attr);
        }
      }
      String s = sb.toString();
      if (s != null && s.trim().length() > 0) {

        // they can use :, ;, or space, but spaces can't be converted to either of those
        if ((File.pathSeparatorChar == ':') && (s.indexOf(":") != -1))  {
          s = s.replace(':',' ');
        }
        if (s.indexOf(";") != -1)  {
          // ';' is always turned into a space. Each path is then resolved against the module that
          // declared it.
          s = s.replace(';',' ');
        }
        List files = AppUtils.parseStringList(s);
        for (Iterator j = files.iterator(); j.hasNext(); ) {
          String path = (String)j.next();
          values.add(AppUtils.getResourcePath(mManager, module.getName(), path));
        }
      }
    }
    return values;
  }

  //---------------------------------------------------------------------
  /**
   * returns a list of attribute values by finding the first attribute from
   * the last dependent module and cascading backwards through the list to the
   * first module.   Result may have duplicate values.  Attribute cannot be
   * a list of files, e.g, script files.
   *
   * @param pKey the name of the attribute whose values are desired
   */
  public List getReversedRawAttributeValues(String pKey)
  {
    List values = new ArrayList(mModules.size());
    List reversedModules = new ArrayList(mModules);
    Collections.reverse(reversedModules);
    
    for (Iterator i = reversedModules.iterator(); i.hasNext(); ) {
      AppModuleInterface module = (AppModuleInterface)i.next();
      String attr = module.getAttribute(pKey);
      if (attr == null) {
        // Modules without the key add nothing, so the result lines up with modules only where the
        // attribute is set.
        continue;
      }
      values.add(attr);
    }
    
    return values;
  }
  

  //---------------------------------------------------------------------
  /**
   * load the last dependent module's main class.
   *
   * @return the Class reference of the main class 
   * @throws AppLauncherException if the class can't be loaded
   */
  public Class getMainClass()
              throws AppLauncherException
  {
    String mainClassName = null;
    
    // The first module in dependency order that declares the attribute supplies the main class, so
    // a main module's value takes precedence over the value of anything it requires.
    for (Iterator i = mModules.iterator();
         mainClassName == null && i.hasNext(); ) {
      AppModuleInterface module = (AppModuleInterface)i.next();
      String value = module.getAttribute(mMainClassAttribute);
      if (value != null) {
        mainClassName = value;
        break;
      }
    }

    if (mainClassName == null) {
      throw new AppLauncherException(
        MessageFormat.format(RESOURCES.getString("noMainClass"),
                             mMainClassAttribute, mMainModuleNames));
    }

    try {
      // The class is loaded through the launcher's loader, so with pDefineClassLoader set it is
      // resolved from the application URLs.
      return mLoader.loadClass(mainClassName);
    }
    catch (ClassNotFoundException exc) {
      throw new AppLauncherException(
        MessageFormat.format(RESOURCES.getString("mainClassNotFound"), mainClassName));
    }
    
  }

  //---------------------------------------------------------------------
  /**
   * get the Method object to invoke the main class via the main method. 
   *
   * @return the Method reference of the main class static method
   * @throws AppLauncherException if the class can't be loaded
   */
  public Method getMainMethod()
                throws AppLauncherException
  {
    // check for the standard main method
    if (mMainMethod == null) {
      // getDeclaredMethods lists only methods declared by the class itself, so a main method
      // inherited from a superclass is not found.
      Method[] methods = getMainClass().getDeclaredMethods();
      Class stringArrayClass = (new String[0]).getClass();

      for (int i = 0; i < methods.length; i++) {
        if (methods[i].getName().equals("main")
            && Modifier.isStatic(methods[i].getModifiers())
            && Modifier.isPublic(methods[i].getModifiers())
            && methods[i].getReturnType() == void.class) {
          Class[] paramTypes;
          if ((paramTypes = methods[i].getParameterTypes()).length == 1
              && paramTypes[0] == stringArrayClass) {
            // The result is cached, so the lookup and its reflection work happen only once per
            // launcher.
            mMainMethod = methods[i];
            break;
          }
        } 
      }

      if (mMainMethod == null) {
        throw new AppLauncherException(
          MessageFormat.format(RESOURCES.getString("noMainMethod"), getMainClass().getName()));
      }
    }
    
    return mMainMethod;
  }
  //---------------------------------------------------------------------
  /**
   * get the Method object to invoke the main class via its static
   * run(String[], String) method.
   *
   * @return the Method reference of the main class static method
   * @throws AppLauncherException if the class can't be loaded
   */
  public Method getRunMethod()
                throws AppLauncherException
  {
    // check for a public static void run(String[] args, String) method and
    // return it.
    if (mRunMethod == null) {
      Method[] methods = getMainClass().getDeclaredMethods();
      // A run method is accepted only with exactly (String[], String) parameters, public, static
      // and returning void.
      Class stringClass = (new String()).getClass();
      Class stringArrayClass = (new String[0]).getClass();

      for (int i = 0; i < methods.length; i++) {
        if (methods[i].getName().equals("run")
            && Modifier.isStatic(methods[i].getModifiers())
            && Modifier.isPublic(methods[i].getModifiers())
            && methods[i].getReturnType() == void.class) {
          Class[] paramTypes;
          if ((paramTypes = methods[i].getParameterTypes()).length == 2
              && paramTypes[0] == stringArrayClass
              && paramTypes[1] == stringClass) {
            mRunMethod = methods[i];
            break;
          }
        } 
      }

      if (mRunMethod == null) {
        throw new AppLauncherException(
          MessageFormat.format(RESOURCES.getString("noRunMethod"), getMainClass().getName()));
      }
    }
    
    return mRunMethod;
  }


  //---------------------------------------------------------------------
  /**
   * gets a List of AppModule objects ordered by dependency, where each
   * module is placed before the modules it depends on.  This list is used
   * to extract attribute values in depdency order.
   *
   * @param pModuleNames the modules for the application
   * @return the List of modules
   * @throws AppLauncherException if a module is not found or a module
   *  dependency loop is found
   */
  public List getDependentModules(List pModuleNames)
                throws AppLauncherException
  {
    List modules = new ArrayList();

    // Collects the modules depth first, without duplicates, before ordering them.
    getDependentModules(pModuleNames, modules, null);

    // reorder the collected modules by dependency; dependsOn reports
    // dependency loops
    Map moduleMap = new HashMap();
    for (int i = 0; i < modules.size(); i++) {
      AppModule m = (AppModule)modules.get(i);
      // The map lets dependsOn follow required-module names without another manager lookup. Names
      // outside this set are skipped during that traversal.
      moduleMap.put(m.getName(), m);
    }
    
    // re-sort the list in reverse dependency order
    List result = new ArrayList();
    ArrayList visited = new ArrayList();  // debugging stack for detecting loops
    // This is an insertion sort. Each module goes in front of the first already placed module it
    // depends on. dependsOn throws on a loop, so a cycle fails the whole build.
    for (int i = 0; i < modules.size(); ) {
      AppModule m = (AppModule)modules.get(i);

      // insert m before the first module in the result that it depends on,
      // or at the end if there is none
      int j = 0;
      for (; j < result.size(); j++) {
        // The visited list must be empty between calls. dependsOn removes its own entry on every
        // path that returns normally.
        if (m.dependsOn(moduleMap, (AppModule)result.get(j), visited)) {
          result.add(j, m);
          break;
        }
      }

      if (j == result.size()) {
        result.add(m);
      }
      i++;
    }

    return result;
  }

  //---------------------------------------------------------------------
  /**
   * adds the named modules, and recursively the modules they require,
   * to the accumulated list of modules.  Modules already in the list are
   * not added again.
   *
   * @param pRequiredModuleNames the immediate parent module names whose data is to be added
   * @param pModules the List that accumulates the AppModules
   * @param pRequiringModule the AppModule for the logically required modules which initiated this level 
   * @throws AppLauncherException if a module is not found
   */
  void getDependentModules(List pRequiredModuleNames,
                           List pModules, AppModule pRequiringModule)
            throws AppLauncherException
  {
    for (Iterator i = pRequiredModuleNames.iterator(); i.hasNext(); ) {
      String name = (String)i.next();
      AppModule module = getModule(name);
      if (module == null) {
        // Only this manager type gets a fallback lookup. A module that cannot be found in any way
        // fails with requiredModuleNotFound.
        if (mManager instanceof MultiInstallLocalAppModuleManager) {
          // if not found in current versioned setting, try the unversioned
          // module directories for this product
          MultiInstallLocalAppModuleManager typedManager = (MultiInstallLocalAppModuleManager)mManager;
          UnversionedLocalAppModuleManager unversionedManager = new UnversionedLocalAppModuleManager
            (typedManager.getSearchPath(), typedManager.getDefaultDir());

          module = unversionedManager.getModule(name);
          if (module != null) {
            // if we actually found it, transfer the unversioned expanded search path to
            // the versioned one.
            ((MultiInstallLocalAppModuleManager)mManager).mExpandedSearchPath = unversionedManager.mExpandedSearchPath;
          }
          // now, look it up again through the launcher's own manager
          module = getModule(name);
           
        }
        if (module == null) {
          throw new AppLauncherException(
            MessageFormat.format(RESOURCES.getString("requiredModuleNotFound"), name));
        }
      }
      // The contains check stops repeated additions and unbounded recursion when two modules
      // require each other, so looping dependencies reach dependsOn instead of overflowing the
      // stack.
      if (!pModules.contains(module)) {
        pModules.add(module);
        getDependentModules(module.getRequiredModuleNames(), pModules, module);
      }
    }
    
  }

  //---------------------------------------------------------------------
  /**
   * Launches an application by starting the main class found from the
   * modules' main class attribute.  Registers a URL stream handler factory
   * that loads protocol handlers through the launcher's class loader, then
   * calls the main class's static main method with the arguments.
   *
   * @param args the arguments for the main
   * @throws AppLauncherException if the main class can't be loaded
   */
  public void launch(String[] args)
                throws AppLauncherException
  {
   try {
      // try to register handlers in java.protocol.handler.pkgs against
      // the launcher's ClassLoader.
      try {
        // setURLStreamHandlerFactory may be called only once per JVM. Any later call throws an
        // Error, and that is ignored by the catch below, so the first factory set stays in effect.
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory()
        {
          public static final String CLASS_VERSION =
            "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/AppLauncher.java#3 $$Change: 890070 $";

          public URLStreamHandler createURLStreamHandler(String protocol)
          {
            // The platform handler package is tried first, then the packages listed in
            // java.protocol.handler.pkgs, each one loaded through the launcher's loader.
            String packagePrefixList = "sun.net.www.protocol";
            String additionalPrefixes = System.getProperty("java.protocol.handler.pkgs");
    
            if (additionalPrefixes != null) {
              packagePrefixList = packagePrefixList + "|" + additionalPrefixes;
            }
    
            StringTokenizer packagePrefixIter = new StringTokenizer(packagePrefixList, "|");

            while (packagePrefixIter.hasMoreTokens()) {
              String packagePrefix = packagePrefixIter.nextToken().trim();
              
              String className = packagePrefix + "." + protocol + "."
                                 + "Handler";
    
              try {
                return (URLStreamHandler)mLoader.loadClass(className).newInstance();
              }
              catch (Exception e) {
              }
            }
    
            // Returning null leaves the protocol to the JVM's default handler lookup.
            return null;
          }
        });
      } 
      catch (Throwable t) {}

      // A null receiver is passed because main is static. The args array is wrapped so it is
      // passed as the single parameter rather than spread out as varargs.
      getMainMethod().invoke(null, new Object[] { args });
    }
    catch (IllegalAccessException exc) {
      throw new AppLauncherException(
        MessageFormat.format(RESOURCES.getString("noAccessToClass"), getMainClass().getName()));
    }
    catch (InvocationTargetException exc) {
      // An exception thrown by the application is printed and not rethrown, so launch returns
      // normally after an application failure.
      exc.getTargetException().printStackTrace();
    }
  }
  //---------------------------------------------------------------------
  /**
   * Launches an application by calling the static run method of the main
   * class found from the modules' main class attribute.  Registers a URL
   * stream handler factory that loads protocol handlers through the
   * launcher's class loader, then calls run with the arguments and the
   * password.
   *
   * @param args the arguments for the run method
   * @param pPassword the string passed as the run method's second argument
   * @throws AppLauncherException if the main class can't be loaded
   */
  public void launchRun(String[] args, String pPassword)
                throws AppLauncherException
  {
   try {
      // try to register handlers in java.protocol.handler.pkgs against
      // the launcher's ClassLoader.
      try {
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory()
        {
          public static final String CLASS_VERSION =
            "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/AppLauncher.java#3 $$Change: 890070 $";

          public URLStreamHandler createURLStreamHandler(String protocol)
          {
            String packagePrefixList = "sun.net.www.protocol";
            String additionalPrefixes = System.getProperty("java.protocol.handler.pkgs");
    
            if (additionalPrefixes != null) {
              packagePrefixList = packagePrefixList + "|" + additionalPrefixes;
            }
    
            StringTokenizer packagePrefixIter = new StringTokenizer(packagePrefixList, "|");

            while (packagePrefixIter.hasMoreTokens()) {
              String packagePrefix = packagePrefixIter.nextToken().trim();
              
              String className = packagePrefix + "." + protocol + "."
                                 + "Handler";
    
              try {
                return (URLStreamHandler)mLoader.loadClass(className).newInstance();
              }
              catch (Exception e) {
              }
            }
    
            return null;
          }
        });
      } 
      catch (Throwable t) {}

      // The two arguments match the (String[], String) signature checked in getRunMethod.
      getRunMethod().invoke(null, args, pPassword);
    }
    catch (IllegalAccessException exc) {
      throw new AppLauncherException(
        MessageFormat.format(RESOURCES.getString("noAccessToClass"), getMainClass().getName()));
    }
    catch (InvocationTargetException exc) {
      exc.getTargetException().printStackTrace();
    }
  }

  //---------------------------------------------------------------------
  /**
   * Checks the class loader of a given class to see if it is a launcher
   * class loader.
   *
   * @param pClass the Class object to check
   * @return the AppLauncher object, or the system launcher if the class was
   *   not loaded by a launcher class loader.
   */
  public static AppLauncher getAppLauncher(Class pClass)
  {
    ClassLoader loader = pClass.getClassLoader();
    // Classes loaded by any other loader, including the bootstrap loader (null), map to the system
    // launcher, which stays null until setSystemAppLauncher is called.
    if (loader != null && (loader instanceof AppClassLoader)) {
      return ((AppClassLoader)loader).launcher;
    }
    else {
      return sSystemLauncher;
    }
  }
  //---------------------------------------------------------------------
  /**
   * Sets the launcher returned for classes not loaded by a launcher
   * class loader.
   */
  
  public static void setSystemAppLauncher(AppLauncher pLauncher)
  {
    sSystemLauncher = pLauncher;
  }
  
  
  //---------------------------------------------------------------------
  // inner classes
  //---------------------------------------------------------------------
  
  //---------------------------------------------------------------------
  /**
   * class loader over the application's URLs that remembers the
   * AppLauncher that created it.
   */
  class AppClassLoader
        extends URLClassLoader
  {
    //-----------------------------------
    /** class version string */
    public static final String CLASS_VERSION =
      "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/AppLauncher.java#3 $$Change: 890070 $";
  
    //-----------------------------------
    /** The underlying AppLauncher */
    AppLauncher launcher;
  
    //-------------------------------------
    AppClassLoader(AppLauncher pLauncher, URL[] pUrls)
    {
      // URLClassLoader(URL[]) uses the system class loader as its parent, so classes found there
      // take precedence over the application URLs.
      super(pUrls);
      launcher = pLauncher;
    }
  }

}
