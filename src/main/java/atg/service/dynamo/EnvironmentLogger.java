package atg.service.dynamo;

import atg.applauncher.AppLauncher;
import atg.applauncher.AppLauncherException;
import atg.applauncher.AppModule;
import atg.applauncher.MultiInstallLocalAppModuleManager;
import atg.applauncher.dynamo.DynamoServerLauncher;
import atg.nucleus.ConfigurationFileSystems;
import atg.nucleus.DynamoEnv;
import atg.xml.tools.apache.ApacheXMLToDOMParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A quick & dirty little class used to do ATG environment
 * logging.
 **/
public class EnvironmentLogger
{
  //---------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/EnvironmentLogger.java#2 $$Change: 878943 $";

  //---------------------------------------
  /** Header */
  static final String HEADER = "ATG ENVIRONMENT INFO";

  /** Separator */
  static final String SEPARATOR = "---------------------";
  
  /** Log file name*/
  static final String LOGNAME = "startup.log";
    
  /** Patch dir */
  static final String PATCH_DIR = "installconfig";
  
  /** Current patch file name*/
  static final String CURRENT_PATCH = "config.xml";
  
  /** Tag for patch ids*/
  static final String PATCH_LEVEL = "patchLevel";
  
  /** The base patch level is zero. */
  static final String BASE_PATCH_LEVEL = "0";

  //---------------------------------------
  /** 
   * Main entry point into this program.
   **/
  public static void main(String[] argv)
  {
    String[] files = null;
    String classpath = null;
    String configpath = null;
    String moduleNames = null;

    // Expands argv in place before the length check, so the count below reflects the expanded
    // arguments.
    DynamoServerLauncher.expandCommandLineArgs(argv);
    EnvironmentLogger logger = new EnvironmentLogger();
    int numArgs = argv.length;

    // if someone called this program without args, we can't write out a
    // file.
    if(numArgs < 2) {
      // With fewer than two arguments the output file name is still built from a null home, so the
      // message shows "null" in the path.
      System.out.println("Could not create " +
                         logger.getOutputFileName() + ".");
      System.out.println("\tWrong number of arguments to EnvironmentLogger.");
      return;
    }

    // retrieve our arguments.
    logger.setDynamoHome(DynamoEnv.getProperty("atg.dynamo.home"));
    // The first argument is the module list and the second the raw config path; any further
    // arguments are ignored.
    moduleNames = argv[0];
    configpath  = argv[1];
    classpath   = System.getProperty("java.class.path");

    // try to delete the file
    if (!logger.deleteOutputFile()) {
      System.out.println("Could not delete " +
                         logger.getOutputFileName() + ".");
      return;
    }

    PrintStream out = logger.getPrintStream();

    out.println(SEPARATOR);
    out.println(HEADER);
    out.println(new Date().toString());
    
    // if patch was installed, find patch level from config.xml
    logger.setPatchFile(logger.getDynamoHome() + File.separator + PATCH_DIR 
                        + File.separator + CURRENT_PATCH);
    // A missing config.xml is not an error; only the patch line is left out.
    File patch = new File(logger.getPatchFile());
    if (patch.exists()) {
      String patchLevel = logger.getPatchVersion();
      // Level "0" means no patch beyond base, so nothing is printed for it.
      if (!patchLevel.equals(BASE_PATCH_LEVEL)) {        
        out.println("Patch: " + patchLevel);
      }
    }    
    out.println(SEPARATOR);

    out.println("JVM Version: " + System.getProperty("java.version"));
    out.println("JVM Vendor: " + System.getProperty("java.vendor"));

    // try to intialize for module dump
    File dynamoRoot = new File(DynamoEnv.getProperty("atg.dynamo.root"));
    try {
      AppLauncher launcher;

      // The module path falls back to the dynamo root when no separate module path is set.
      if (DynamoEnv.getProperty("atg.dynamo.modulepath") != null) {
        launcher = AppLauncher.getLauncher
          (new MultiInstallLocalAppModuleManager
           (DynamoEnv.getProperty("atg.dynamo.modulepath"),
            dynamoRoot, moduleNames), moduleNames);
      } else {
        launcher = AppLauncher.getLauncher
          (new MultiInstallLocalAppModuleManager
           (DynamoEnv.getProperty("atg.dynamo.root"),
            dynamoRoot, moduleNames), moduleNames);
      }

      List modules = launcher.getModules();
      for(Iterator moduleIterator = modules.iterator();
          moduleIterator.hasNext();) {
        
        AppModule module = (AppModule)moduleIterator.next();
        Manifest  manifest  = module.getManifest();
        // Each module is assumed to carry a manifest; a missing ATG-* attribute prints as "null"
        // rather than failing.
        Attributes attributes  = manifest.getMainAttributes();

        out.println(SEPARATOR);
        out.println("Module: " + module.getName() );

        out.println("Version: " +
                    attributes.getValue("ATG-Version"));
        out.println( "Build: " + attributes.getValue("ATG-Build"));
        out.println( "Date: "  + attributes.getValue("ATG-Date"));
        out.println( "Time: "  + attributes.getValue("ATG-Time"));
        out.println( "Builder: "  + attributes.getValue("ATG-Builder"));
      }
      
      out.println(SEPARATOR);
      out.println("CLASSPATH=" + classpath);

      out.println(SEPARATOR);
      out.print("CONFIGPATH=");
      files = ConfigurationFileSystems.parseConfigPath(configpath);
      // Rejoins the parsed config path with the platform separator, with no trailing separator
      // after the last entry.
      for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {
        out.print(files[fileIndex]);
        if (fileIndex + 1 < files.length)
          out.print(File.pathSeparatorChar);
      } // end of for ()

      out.println();
      out.println(SEPARATOR);
    }
    catch (AppLauncherException exc) {
      // A launcher failure ends the process with status 1, but the finally block still closes the
      // partly written log first.
      exc.printStackTrace();
      System.exit(1);
    }
    finally {
      out.close();
    }
  }

  //---------------------------------------
  /** 
   * Returns a PrintStream object on which to log our environment
   * info.
   **/
  PrintStream getPrintStream() {
    try {
      // Append mode; main deletes the file first, so each run starts a fresh log.
      return new PrintStream(new FileOutputStream(getOutputFileName(), true));
    }
    catch (IOException e) {
      System.out.println("Could not create " +
                         getOutputFileName() + ".");
      System.out.println("Reason: " + e.toString());
      System.exit(1);
    }
    // Reached only in theory, since the catch block exits the JVM.
    return null;
  }

  //---------------------------------------
  /**
   * Returns the full path name of the output file to create.
   *
   * @return  the full path name of the file to append env. info to
   *
   **/
  String getOutputFileName()
  {
    // The path is cached on first use, so setDynamoHome must be called before any call here or the
    // path is built from a null home.
    if (mLogPathName == null)
      mLogPathName =
        mDynamoHome + File.separator +
        "logs" + File.separator + LOGNAME;
    return mLogPathName;
  }
  
  
  //---------------------------------------
  /**
   * Try to delete the file.
   * 
   **/
  boolean deleteOutputFile() {
    File out = new File(getOutputFileName());
    // Returns false only when an existing file cannot be deleted; an absent file counts as
    // success.
    if (out.exists())
      return out.delete();

    return true;
  }

  //---------------------------------------
  /**
   * Set dynamo home dir.
   *
   **/
  void setDynamoHome(String pHome) {
    mDynamoHome = pHome;
  }

  //---------------------------------------
  /**
   * Returns dynamo home dir.
   *
   **/
  String getDynamoHome() {
    return mDynamoHome;
  }
  
  //---------------------------------------
  /**
   * Set patch pathname.
   *
   **/
  void setPatchFile(String pPatch) {
    mPatchPathName = pPatch;
  }

  //---------------------------------------
  /**
   * Returns patch pathname.
   *
   **/
  String getPatchFile() {
    return mPatchPathName;
  }
  
  //---------------------------------------
  /**
   * Returns the patch number that has been applied to this installation.
   *
   **/
  String getPatchVersion() {
    String patchLevel = BASE_PATCH_LEVEL;
    try {
      Properties features = new Properties();
      ApacheXMLToDOMParser xmlParser = new ApacheXMLToDOMParser(features);            
      BufferedInputStream buf = new BufferedInputStream(new FileInputStream(mPatchPathName));
      DefaultHandler errHandler = new DefaultHandler();
      Document dom = xmlParser.parse(buf, false, errHandler);
      NodeList nodelist = dom.getElementsByTagName(PATCH_LEVEL);
      // Without any patchLevel elements the base level "0" is returned.
      if (nodelist.getLength() != 0) {
        // find the max patch level number if multipatches
        TreeSet patchLevels = new TreeSet();
        // always include the base patch, so this list won't be empty.
        patchLevels.add(BASE_PATCH_LEVEL);
        // Only elements whose first child is text count; empty or nested patchLevel elements are
        // skipped.
        for (int i = 0; i < nodelist.getLength(); i++) {
          Element element = (Element)nodelist.item(i);
          if (element.hasChildNodes() && element.getFirstChild().getNodeType() == Node.TEXT_NODE) 
            patchLevels.add(element.getFirstChild().getNodeValue());
        }
        // get the last element from a sorted set.
        patchLevel = patchLevels.last().toString();
     }
    } 
    catch (Exception e) {
      // Any parse or read failure ends the JVM rather than returning the base level.
      e.printStackTrace();
      System.exit(1);
    } 
    return patchLevel;
  }

  //---------------------------------------
  /** Dynamo home location*/
  String mDynamoHome;

  //---------------------------------------
  /** Path name to the file we'll be creating */
  String mLogPathName;

  //--------------------------------------
  /** Path name to the patch config file */
  String mPatchPathName;
}
