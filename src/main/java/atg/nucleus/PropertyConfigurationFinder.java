package atg.nucleus;

import atg.adapter.secure.SecuredVersionRepositoryUtils;
import atg.applauncher.AppLauncherException;
import atg.applauncher.dynamo.DynamoServerLauncherReporter;
import atg.core.io.FileUtils;
import atg.core.util.StringUtils;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.dynamo.LangLicense;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFilenameFilter;
import atg.vfs.VirtualPath;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * <p> PropertyConfigurationFinder reads all properties files from a set of
 * virtual filesystems and produces a Configuration object
 * that contains all the properties along with the sources of those properties.
 * <p> It also makes the 'listConfigurations' list be the union 
 * of the 'listConfigurations' on all the VFS's passed to it.
 *
 */

public class PropertyConfigurationFinder implements ConfigurationFinder
{
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/nucleus/PropertyConfigurationFinder.java#3 $$Change: 882941 $";

    
    //-------------------------------------
    // class members
    //-------------------------------------
    private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(
            "atg.nucleus.NucleusResources", LangLicense.getLicensedDefault());

    //-------------------------------------
    // member variables
    //-------------------------------------
    
    /** Utility for setting properties and configuring services. */
    BeanConfigurator mBeanConfigurator;

    /** The virtual filesystems searched for configuration files. */
    VirtualFileSystem mConfigSystems[];
    
    /** Callback class to load config files. */
    PropertiesFileLoader mPropertiesFileLoader;

    private Map<String, String> mRemappedScopes;

    //-------------------------------------
    // Properties 
    //-------------------------------------


    // mRemappedScopes

    /**
     * Set a map of remapped scopes.
     * A configuration whose scope is a key of the map gets the mapped scope
     * instead; a configuration without a scope is treated as "global".
     */
    public void setRemappedScopes(Map<String, String> pRemappedScopes) {
        mRemappedScopes = pRemappedScopes;
    }

    /**
     * Get the map of remapped scopes.
     *
     */
    public Map<String, String> getRemappedScopes() {
        return (mRemappedScopes);
    }


    /**
     * Constructor
     * @param pConfigSystems the set of Filesystems to use for configuration files.
     * @param pBeanConfigurator a reference to the nucleus bean configurator
     */
    public PropertyConfigurationFinder(VirtualFileSystem pConfigSystems[],
                                       BeanConfigurator pBeanConfigurator) {
        mPropertiesFileLoader = new PropertiesFileLoader();

        mConfigSystems = pConfigSystems;
        mBeanConfigurator = pBeanConfigurator;
    }
        
    //-------------------------------------
    // ConfigurationFinder interface
    //-------------------------------------
    /**
     * Looks for a configuration for a serviceName and possible ancestors.
     * <P> The name is a '/' separated Nucleus path, e.g. /atg/dynamo/Foo.
     *
     * @param   pName               The service name to load configuration for
     * @param   pSearchUp           Whether to search up if direct loadConfiguration for 
     *                                this service isn't found
     * @param   pBaseName           The bottom level of properties search
     * @param   pLog                The application logging for debug
     * @return  The configuration of the first match in the search.
     */
    public Configuration findConfiguration(String pName, boolean pSearchUp, String pBaseName, ApplicationLogging pLog)
    {
        if(pLog != null && pLog.isLoggingDebug()) {
            pLog.logDebug("PropertyConfigurationFinder searching for " + pName);
        }
        
        VirtualPath path = new VirtualPath(pName, "/");
        PropertyConfiguration ret = null;

        if(pSearchUp)
        {
            // The first ancestor path that has a configuration wins. With no match, this returns
            // null.
            Enumeration e = SearchUpEnumeration.createEnumeration(path, pBaseName);
            while(e.hasMoreElements())
            {
                VirtualPath searchPath = (VirtualPath) e.nextElement();
                if(pLog != null && pLog.isLoggingDebug()) {
                    pLog.logDebug("Searching up for " + searchPath.getPath("/"));
                }
                
                ret = findConfiguration(searchPath, pLog);
                
                if(ret != null)
                {
                    return ret;
                }                    
            }
            
            return ret;
        }
        
        ret = findConfiguration(path, pLog);
        return ret;
    }

    /**
     * Creates a configuration for the specified path.
     * @param pPath relative config path
     * @param pLog  Logger for debug output
     * @return a new configuration, or null if no specific file was found
     */
    public PropertyConfiguration findConfiguration(VirtualPath pPath, ApplicationLogging pLog)
    {
        // The overall properties produced by parsing the files for the
        // config name (may have multiple versions of the same files 
        // from different filesystems).
        Properties finalProperties = new Properties();
        Properties absoluteProperties = new Properties();

        // The individual properties files, in the order they were found
        List alSourceFiles = new ArrayList();

        // field to mark whether we found any concrete files during the run (ALL GLOBALS doesn't count)
        boolean found=false;

        for(int i=0; i<mConfigSystems.length; i++)        
        {
            // Every filesystem is scanned even after a match is found, so files from later
            // filesystems are appended after earlier ones and override them.
            found |= findConfigurationFiles(pPath, pLog, mConfigSystems[i], alSourceFiles);
        }

        // If there are no concrete files, return null.
        if (found)
        {
            String configurationName = "/" + pPath.getPath("/");

            int len = alSourceFiles.size();
            PropertyConfigurationFile files[] = new PropertyConfigurationFile[len];

            // Apply the files in the order in which they were found, so that
            // later files override earlier ones.
            for(int i=0; i<len; i++)
            {
                files[i] = (PropertyConfigurationFile) alSourceFiles.get(i);
                files[i].configureProperties(finalProperties, absoluteProperties);
            }

            PropertyConfiguration propConfig = new PropertyConfiguration(mBeanConfigurator,
                configurationName, finalProperties, absoluteProperties, files, len);

            if (getRemappedScopes()!=null) {
                String strOldScope=propConfig.getScope();
                // A configuration with no scope is looked up under "global". The "$scope" property
                // is only rewritten when the map has an entry for that key.
                String strNewScope=getRemappedScopes().get(strOldScope==null?"global":propConfig.getScope());
 
                if (strNewScope!=null) {
                    propConfig.setScope(strNewScope);

                    propConfig.getProperties().put("$scope", strNewScope);                    
                }
            }
            return propConfig;
        }
        else
        {
            return null;
        }
    }

    /**
     * Finds the configuration file with a particular name
     * and all GLOBAL files up the resource's parent chain,
     * for one VirtualFileSystem.
     *
     */
    boolean findConfigurationFiles(VirtualPath pPath, ApplicationLogging pLog, 
                                   VirtualFileSystem pConfigSystem, List pSourceFiles)
    {
        // set up to read the file.  We guess that the path is resource
        // path that ends with a resource name.
        VirtualPath path = pPath;

        // an empty path refers to the Nucleus root configuration
        if (path.size() == 0) 
        {
            String nukeName = "Nucleus.properties";
            String name = nukeName.substring(0, nukeName.length()-PROPERTIES_SUFFIX_LEN);
            path = new VirtualPath(name, "/");
        }

        // The security check is disabled only when it was on, and the finally block turns it back
        // on, including after an early return.
        boolean checkSecurity = SecuredVersionRepositoryUtils
                                .checkSecuredVersionRepositorySecurity();
        if(checkSecurity)
        {
            SecuredVersionRepositoryUtils
                        .disableSecuredVersionRepositorySecurityCheck();
        }

        try {
            VirtualFile dir = pConfigSystem.getFile("");
        
            // for every possible path element search for GLOBAL, unless you can't read.
            // this is the current dir(&config-system) up to the file name.
            int i;
            // A GLOBAL.properties is read from the root and from each directory down to the
            // target's parent. An unreadable or missing directory at any level stops the search
            // and discards the result for this filesystem, but GLOBAL files already added stay in
            // the list.
            for(i=0; i<path.size(); i++) {
                if(dir == null || !dir.canRead()) {
                    return false;
                }
                
                VirtualFile vf = dir.getChild("GLOBAL.properties");
                PropertyConfigurationFile pcf = 
                    readConfiguration(vf, pConfigSystem, false, pLog);
                
                // only add the file if there is one
                if(pcf != null) {
                    pSourceFiles.add(pcf);
                }

                // descend into the next path element
                if(i<path.size()-1) {
                    dir = dir.getChild(path.elementAt(i));
                }
            }

            // after trying all GLOBAL files (and if the target exists) try
            // the target file.
            VirtualFile vf = dir.getChild(path.elementAt(path.size()-1) + ".properties");
            PropertyConfigurationFile pcf = 
                readConfiguration(vf, pConfigSystem, true, pLog);
            
            // only add the file if there is one
            if(pcf == null) {
                return false;
            }
            else {
                pSourceFiles.add(pcf);
                return true;
            }
        
        } finally {
            if(checkSecurity)
            {
                SecuredVersionRepositoryUtils
                            .enableSecuredVersionRepositorySecurityCheck();
            }
        }
    }

    /** List the configurations for a given service name. */
    public void listConfigurations(String pName, ConfigurationList pList)
    {
        for(int i=0; i<mConfigSystems.length; i++)
        {
            listConfigurations(pName, mConfigSystems[i], pList);
        }
    }

    /** List the configurations within the base directory for the pName. */
    public void listConfigurations(String pName, VirtualFileSystem pConfigSystem, ConfigurationList pList)
    {
        // look in the filesystem for the resource directory. 
        VirtualFile vf = pConfigSystem.getFile(pName);

        // check that the resource which you guessed was a name was really
        // a directory.
        if(vf.isDirectory())
        {
            // get the list of properties files and directories in the resource dir.
            String[] files = vf.list(PropertyConfigurationFilter.filter);

            // for each of these files add the name to the list.
            for(int i=0; i<files.length; i++)
            {
                // Nucleus.properties is skipped only at the root level, since it holds the root
                // configuration and not a child name.
                if(vf.getVirtualPath().size() == 0 &&
                   files[i].equalsIgnoreCase("Nucleus.properties"))
                {
                    continue;
                }
                
                // Note: files can be directories!
                String name = null;

                if(files[i].endsWith(".properties")) {
                    name = files[i].substring(0, files[i].length()-PROPERTIES_SUFFIX_LEN);
                }
                else {
                    name = files[i];
                }
                
                if(name != null) {
                    pList.addConfigurationName(name);
                }
            }
        }
    }

    //-------------------------------------
    // package methods
    //-------------------------------------

    /**
     * Creates a PropertyConfigurationFile if the file exists.  Returns null if the
     * file does not exist or cannot be read; read errors are logged at debug level.
     */
    PropertyConfigurationFile readConfiguration(VirtualFile pFile, VirtualFileSystem pFileSystem, boolean pSpecific, ApplicationLogging pLog) {
        // A missing file returns null without building an object. FileNotFoundException covers a
        // file that disappears between the existence check and the read.
        if(pFile != null && pFile.exists()) {
            try {
                PropertyConfigurationFile configFile = new PropertyConfigurationFile(pFile, pFileSystem, pSpecific, mPropertiesFileLoader);

                return configFile;
            }
            catch(FileNotFoundException exc ) {
                // a missing file is silently skipped
            }
            catch(IOException exc) {
                if((pLog != null) && pLog.isLoggingDebug()) {
                    pLog.logDebug(exc);
                }
            }
        }

        return null;
    }

    
  public static void main(String[] pArgs) {
  
      List<String> args = Arrays.asList(pArgs);
      boolean bUseModules = args.contains("-m") || args.contains("-layer") || args.contains("-configpath");
      boolean bPrintAbsolute = true;
      DynamoServerLauncherReporter reporter = new DynamoServerLauncherReporter();
      reporter.setUsageClassName(PropertyConfigurationFinder.class.getName());
      reporter.setAdditionalUsage(" {configurationName}");
      reporter.setAdditionalUsageDescription("  {configurationName}: Nucleus relative configuration path, or the path of a properties file in the config path");
      
    if (args.contains("-h") || args.contains("-u")) {
      System.err.println("usage: PropertyConfigurationFinder {configPath} {configurationName}");
      System.err.println("--OR--");
      reporter.usage();
    }
    
    // skip a leading "-d" option together with its value
    if ((2 < pArgs.length) && ("-d".equals(pArgs[0])) && (!pArgs[1].startsWith("-"))) {
      String[] argsNew = new String[pArgs.length-2];
      System.arraycopy(pArgs, 2, argsNew, 0, pArgs.length-2);
      pArgs = argsNew;
    }
    
    // In module mode the config path comes from launcher options, and the last argument is the
    // configuration name.
    if (pArgs.length != 2 && !bUseModules) {
      System.err.println("usage: PropertyConfigurationFinder {configPath} {configurationName}");
      System.err.println("--OR--");
      reporter.usage();
    } else {
      String configPath = pArgs[0];
      String configName = pArgs[1];

      boolean bClose = false;
      PrintWriter writerOut = null;
      
      try {

          DynamoServerLauncherReporter.Result result = null;
          
          VirtualFileSystem[] configSystems;
          
          if(!bUseModules) {
              configSystems = ConfigurationFileSystems.createFromPath(configPath).getFileSystems();
          }
          else {
              bPrintAbsolute = false;

              // The final argument is split off so the launcher parser only receives options.
              configName = pArgs[pArgs.length-1];
              
              if(configName.startsWith("-")) {
                  System.err.println("");
              }

              String[] argsMinus = Arrays.copyOfRange(pArgs, 0, pArgs.length-1);
              result = new DynamoServerLauncherReporter().parseArguments(argsMinus);

              String strConfigPath = result.getConfigPath();
              String[] paths = ConfigurationFileSystems.filterConfigurationFileSystemsFromPath(
                  ConfigurationFileSystems.parseConfigPath(strConfigPath));
              
              ConfigurationFileSystems cfgsTemp = new ConfigurationFileSystems(paths, true);
             configSystems = cfgsTemp.getFileSystems();

              if(configName.endsWith(".properties")) {
                  File fileProperties = new File(configName);
                  
                  if(!fileProperties.isAbsolute() && (result.getBaseDirectory() != null)) {
                      fileProperties = new File(result.getBaseDirectory(), configName);
                  }
                  
                  String strRelative = result.getRelativeToConfigPath(fileProperties);
                  
                  if(strRelative != null) {
                      configName = strRelative;
                      
                      // Separators are replaced only where the platform separator is not "/".
                      if(!"/".equals(File.separator)) {
                          configName = configName.replace(File.separator, "/");
                      }
                  }
                  else if(fileProperties.exists()) {
                      System.err.println("Warning: file " + configName + 
                              " not found in config path.");
                  }
              }
          }
          
          if(configName.endsWith(".properties")) {
              configName = StringUtils.removeExtension(configName);
          }
          
          PropertyConfigurationFinder finder = 
            new PropertyConfigurationFinder(configSystems, new BeanConfigurator());
            
        PropertyConfiguration c = (PropertyConfiguration) finder.findConfiguration(configName, true, null, null);

        if (c == null) {
          System.err.println();
          System.err.println("No configuration found");
        }
        else {
          OutputStream stream = System.out;
          
          if((result != null) && (result.getOutputFile() != null)) {
              stream = new FileOutputStream(result.getOutputFile());
              bClose = true;
          }
          else {
              stream = System.out;
          }
          
            // Output is written as UTF-8. Raw source files shown below are decoded as ISO-8859-1.
            writerOut = new PrintWriter(new OutputStreamWriter(stream, "utf8"));
            
          writerOut.println();
          writerOut.println("-------------------------------------------------------------------------------");
          writerOut.println("Configuration (" + c.getServiceName() + "):");
          writerOut.println("-------------------------------------------------------------------------------");
          Properties p = c.getProperties();
          String keys [] = p.keySet().toArray(new String[0]);
          Arrays.sort(keys);
          for (String name: keys) {
            String value = p.getProperty(name);
            writerOut.println(name + "=" + value);
          }

          if(bPrintAbsolute) {
              writerOut.println("-------------------------------------------------------------------------------");
              writerOut.println("Absolute properties:");
              writerOut.println("-------------------------------------------------------------------------------");
              Properties p1 = c.getAbsoluteProperties();
              // Only names of components are made absolute; "$" settings and constants stay as written.
              ConfigurationState state = c.getConfigurationState();
              String keys1 [] = p1.keySet().toArray(new String[0]);
              Arrays.sort(keys1);
              for (String name: keys1) {
                  String value = p1.getProperty(name);
                  if (name.startsWith("$") || (state != null && state.getProperty(name) instanceof ConfigurationConstant))
                      value = p.getProperty(name);
                  writerOut.println(name + "=" + value);
              }
          }
          
          writerOut.println();
          writerOut.println("-------------------------------------------------------------------------------");
          writerOut.println("Sources:");
          
          for (Enumeration<PropertyConfigurationFile> e = c.listPropertyConfigurationFiles(); e.hasMoreElements();) {
              PropertyConfigurationFile f = e.nextElement();
              
              if(bPrintAbsolute) {
                  writerOut.println("  " + f.getFile());
              }
              else {
                  writerOut.println("-------------------------------------------------------------------------------");
                  writerOut.println("File: " + f.getFile());
                  writerOut.println("-------------------------------------------------------------------------------");
                  
                  if (!f.getFile().canRead()) {
                      writerOut.println("(cannot read)");
                  } else {
                      writerOut.println(FileUtils.readInputString(f.getFile().getInputStream(), "8859_1"));
                  }      
              }
          }
          
          writerOut.println("-------------------------------------------------------------------------------");
        }

        if(writerOut != null){
            writerOut.flush();
        }
      } catch (IOException exc) {
        exc.printStackTrace();
      } catch (AppLauncherException exc) {
          exc.printStackTrace();
      } catch (java.beans.IntrospectionException exc) {
          exc.printStackTrace();
      }
      finally {
          // Only a stream opened on an output file is closed; System.out stays open.
          if((writerOut != null) && bClose) {
              writerOut.close();
          }
      }
    }
  }


    //-------------------------------------
    // inner classeses
    //-------------------------------------

    /** 
     * Filename filter that selects only configuration files that
     * aren't system files, plus directories.
     */
    private static class PropertyConfigurationFilter
    implements VirtualFilenameFilter
    {
        static PropertyConfigurationFilter filter = new PropertyConfigurationFilter();

        /**
         * Accepts properties files other than GLOBAL and CONFIG files,
         * and all directories.
         */
        public boolean accept(VirtualFile dir, String name)
        {
            // Directory names are listed as they are, so a directory and a properties file with
            // the same base name can both add that name.
            return ((name.endsWith(".properties"))
                    && !name.equalsIgnoreCase("GLOBAL.properties")
                    && !name.equalsIgnoreCase("CONFIG.properties"))
                   || dir.getChild(name).isDirectory();
        }
    }
}
