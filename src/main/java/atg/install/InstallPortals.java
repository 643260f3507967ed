package atg.install;

import org.apache.xerces.jaxp.DocumentBuilderImpl;
import atg.core.io.FileUtils;
import atg.core.io.PathUtils;
import atg.core.util.SimpleLogger;
import atg.core.util.StringUtils;
import atg.core.util.SystemOutSimpleLogger;
import atg.core.util.commandline.ArgumentImpl;
import atg.core.util.commandline.ArgumentParser;
import atg.core.util.commandline.ArgumentParsingException;
import atg.dtds.j2ee.J2EEEntityResolver;
import atg.nucleus.DynamoEnv;
import atg.nucleus.servlet.NucleusServlet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Installs ATG applications into a target directory and can add the fileserver.servlet.FileServlet
 * (from BEA) to the ATG Portal deliverable web applications (wars). The FileServlet is intended to
 * be used to serve static content (GIFs/JPEGS/HTML/CSS,JS, videos, and so on...).
 *
 */

public class InstallPortals {
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/install/InstallPortals.java#2 $$Change: 878943 $";
  
  /**
   * Define the name of the ATG property which points to the root of the Dyanmo
   * installation.
   */
  public static final String DYNAMO_ROOT_PROPERTY_NAME = "atg.dynamo.root";

  /**
   * Name of the property which points to DYNAMO_HOME, where the manifest file is kept.
   */
  public static final String DYNAMO_HOME_PROPERTY_NAME = "atg.dynamo.home";
  
  //quincy-funds
  public static final String QUINCY_FUNDS_RELATIVE_PATH = "DSSJ2EEDemo/j2ee-apps/quincy.ear";
  
  // pioneer-cycling-jsp
  public static final String PIONEER_JSP_RELATIVE_PATH = "PioneerCyclingJSP/j2ee-apps/pioneer.ear";

  // motorprise-jsp
  public static final String MOTORPRISE_JSP_RELATIVE_PATH = "MotorpriseJSP/j2ee-apps/motorprise.ear";
  
  // csr-jsp
  public static final String CSR_JSP_RELATIVE_PATH = "CSRJSP/j2ee-apps/csr.ear";
 
  // dyn.ear
  public static final String DAF_DYN_RELATIVE_PATH = "DAF/dyn.ear";
 
  //bizui application bizui.ear - used for base publising too
  public static final String BIZUI_RELATIVE_PATH = "BIZUI/j2ee-apps/bizui.ear";
 
  //pubportlet (base publishing application)
  public static final String PUBPORTLET_RELATIVE_PATH = "PubPortlet/PubPortlets.ear";
  
  //Commerce Gears
  public static final String ORDERAPPROVAL_RELATIVE_PATH = "CommerceGears/orderapproval/orderapproval.war";
  
  //Commerce Gears
  public static final String ORDERSTATUS_RELATIVE_PATH = "CommerceGears/orderstatus/orderstatus.war";
 
  //SQL-JMS admin
  public static final String SQLJMS_RELATIVE_PATH = "SQLJMSAdmin/j2ee-apps/sqlJmsAdmin.ear";

  //RL admin
  public static final String RL_RELATIVE_PATH = "RL/j2ee-apps/rl.ear";
  
  /** Exit status returned when user asks for usage or bad args are encountered. */
  public static final int USAGE_RETURN_VALUE = 3;

  /** Exit status returned when an error occurs. */
  public static final int ERROR_RETURN_VALUE = 1;
   
  //The name of the beasvc FileServlet
  public static String DEFAULT_FILE_SERVLET_NAME = "FileServlet";
  
  //List of module paths which should have a servlet.
  public static final String FILE_SERVLET_WARS = "fileServletWars";
  
  //Paths to WEB INFs in ATG Portal which need the FileServlet                                                  
  public static final String PORTAL_FILE_SERVLET_WARS = "portalWarPathsForFileServlet";

  //This key points to a list of resource paths to exploded war files which need to be zipped.
  public static final String ECOVIDA_EXPLODED_FILE_SERVLET_WARS = "ecovidaWarExplodedPathsForFileServlet";
	 
  //See above. This is for compressed archives
  public static final String ECOVIDA_JARRED_FILE_SERVLET_WARS = "ecovidaWarJarredPathsForFileServlet";

  //The comma-delimted values of BEA's default servlet mappings
  public static final String BEA_FILE_SERVLET_MAPPINGS = "fileServletMappings"; 
	 
  //The fully qualified name of BEA's FileServlet class
  public static final String BEA_FILE_SERVLET_CLASS = "beaDefaultFileServlet";

  //Name of backup directory where existing ATG apps will be placed before they are overwritten, when -backup is given
  public static final String BACKUP_DIRECTORY = "backup";
  
  public static final String MANIFEST_FILE = "manifest.xml";

  public Document mManifestDOM;
  
   /** debug flag */
  protected static boolean mDebug = false;
  
  /** The directory where applications will be installed */
  protected File mTargetDir;

  /** The root from which all applications will be copied */
  protected File mRootDir;

  //Fully qualified name of the ATG InstallPortalResources resource bundle
  private static String MY_RESOURCES = "atg.install.InstallPortalResources";

  //Handle to the resource bundle which contains all the settings.
  static ResourceBundle mResourceBundle = ResourceBundle.getBundle(MY_RESOURCES);
  
  //The path to ATG's DYNAMO_ROOT
  String mDynamoRoot;

  //The path to ATG's DYNAMO_HOME
  String mDynamoHome;
 
  //Path to an application for installation
  String[] mApplicationPath = null;
  
  //Name of application to uninstall, when using one application.
  String mAppToUninstall = null;
  
  boolean mInstallApplication;
  
  boolean mListInstalled;
  
  /** Set if we want to install the ATG Portals apps. */
  boolean mInstallPortals;

  /** Set if we want to install the ATG QuincyFunds demo. */
  boolean mInstallQuincy;

  /** Set if we want to install the ATG DAF Dyn  app. */
  boolean mInstallDyn;

  /** Set if we want to install the ATG Pioneer Cycling JSP demo. */
  boolean mInstallPioneerJSP;

  /** Set if we want to install the ATG Motorprise JSP demo. */
  boolean mInstallMotorpriseJSP;

  /** Set if we want to install the ATG CSR JSP app. */
  boolean mInstallCSRJSP;
  
  /** Set if we want to install the bizui.ear (aka base publishing) */
  boolean mInstallBizui;
  
  /** pubportlet.ear */
  boolean mInstallPubPortlet;
  
  /** Set if we want to install Commerce Gears */
  boolean mInstallCommerceGears;
  
  /** Set if we want to install SQLJMS */
  boolean mInstallSQLJMS;

  /** Set if we want to install RL */
  boolean mInstallRL;

  /** Set to true if we want to print out some usage. */
  boolean mHelp;
 
  /** Set to true if we are installing the applications in exploded WAR format. */
  boolean mExploded;
 
  /** Set to true if uninstalling some applications */
  boolean mUninstall;
  
  boolean mUninstallSingleApplication; 
  
  /** Set if a FileServlet should be added to ATG Portals web.xml configuration files automatically. */
  boolean mAddFileServlet = true;
  
  /** Set to true if we are backing up old webapps before overwriting them. */
  boolean mBackup;
   
  /** Switch for showing the explode option, default is true. */
  boolean mShowExplodeOption = true;
  
  /** Set by -externaloptions; leaves the -uninstall option out of printOptions. */
  boolean mPrintExternalOptions;
    
  /** Location and name of manifest file. */
  File mManifest;
  
   //The current set of classpath modules which should be included for the new Dynamo instance
  String mClasspathModules;
 
  ArgumentParser mArgParser = new ArgumentParser();
  
  File mTempDir;
  public InstallPortals(String[] pArgs) {
    initCommandLineArguments(mArgParser, pArgs);
    parseArgs(pArgs);
        
    // Help exits before the manifest is touched.
    if(mHelp) {
      usage();
      System.exit(USAGE_RETURN_VALUE);
    }
    
    preflightCheck();
    boolean success = false;
    try {
      try {
        initManifest();
        // The modes are exclusive and are checked in this order: listing, full uninstall, single
        // uninstall, and otherwise install.
        if(mListInstalled) {
          listInstalled();
        }        
        else if(mUninstall) {
          uninstall();
        }
        else if(mUninstallSingleApplication) {
          uninstallSingleApplication(mAppToUninstall);
        }
        else {
          doInstalls();
        }
        success = true;
      }
      catch(IOException e) {
        // An IOException from initManifest, such as being unable to create the file, ends the run
        // at once with ERROR_RETURN_VALUE.
        error("Could not create manifest file at " + mManifest);
        error("The problem seems to be " + e. getMessage());
        System.exit(ERROR_RETURN_VALUE);
      }
      catch(Throwable exc) {
        // Any other failure is printed and success stays false. The finally block below still
        // writes the manifest and then exits with ERROR_RETURN_VALUE.
        exc.printStackTrace();
      }
      postflight();
    }
    finally {
      // The manifest is written even after an earlier failure, so applications already installed
      // stay recorded. A failure while writing it marks the run unsuccessful.
      try {closeManifest();}catch(Throwable exc) {success = false;}
      cleanup();
      if(!success)
        System.exit(ERROR_RETURN_VALUE);
    }
  }
  
  void preflightCheck() {
    
  }
  
  void cleanup() {
  }

  /**
   * Any additional work to be performed after the installation or
   * uninstallation should be implemented here.
   * 
   */
  void postflight() {
    if(mUninstall)
      log("Uninstallation complete.");
    else
      log("Installation complete.");
  }
  

  protected InstallPortals() {
    
  }
  /**
   * Get the current set of modules which should be enabled for this server.
   * 
   */
  public String getClasspathModules() {
    return mClasspathModules;
  }
  
  /**
   * Set the classpathModules for this Dynamo instance, a colon-delimited list
   * of the modules that this server is configured with.
   */
  public void setClasspathModules(String pClasspathModules) {
    this.mClasspathModules = pClasspathModules;
  }
  
  protected void doInstalls() {
    if(mInstallApplication) {
      installApplication();
    }
    if(mInstallDyn) {
      installDyn();
    }
    if (mInstallPortals) {
      installPortals();
    }
    if (mInstallQuincy) {
      installQuincy();
    }
    if (mInstallPioneerJSP) {
      installPioneerJsp();
    }
    if (mInstallMotorpriseJSP) {
      installMotorpriseJsp();
    }
    if(mInstallCSRJSP) {
      installCSRJsp();
    }
    
    if(mInstallBizui) {
      installBizui();
    }
    if(mInstallPubPortlet) {
      installPubPortlet();
    }
    

    if(mInstallCommerceGears) {
      installCommerceGears();
    }
    if(mInstallSQLJMS) {
      installSQLJMS();
    }
    if(mInstallRL) {
      installRL();
    }
  }
  
  /**
   * Define acceptable command line arguments for this program. Subclasses may
   * override this method to add application-specific parameters and behavior.
   * See also {@link #parseArgs(String[])} and {@link #parseOption}.
   * 
   * @see atg.core.util.commandline.ArgumentImpl
   * @see atg.core.util.commandline.ArgumentParser
   */
  public void initCommandLineArguments(ArgumentParser pParser, String[] pArgs) {
    // Each argument action appends its module names to this buffer, which the anonymous classes
    // capture, using ":" between entries. For example, -dyn followed by -rl yields
    // "DAS:DAS-UI:DSS:RL". The buffer starts from any modules already set.
    final StringBuffer classpathModules = (getClasspathModules()!= null) ? new StringBuffer (getClasspathModules()) : new StringBuffer();
    try {
      pParser.addArgument(new ArgumentImpl("portals", "Installs the ATG Portal demos.") {
        public void performAction(String [] pOptions) {mInstallPortals = true; 
          if(classpathModules.length() == 0) 
            classpathModules.append("Portal.demos");
          else
          classpathModules.append(":Portal.demos");
          setClasspathModules (classpathModules.toString());
          }
      });
      pParser.addArgument(new ArgumentImpl("quincyfunds", "Installs the ATG Quincy Funds demo.") {
        public void performAction(String [] pOptions) {mInstallQuincy = true; 
        if(classpathModules.length() == 0) 
          classpathModules.append("DSSJ2EEDemo");
        else
        classpathModules.append(":DSSJ2EEDemo");
        setClasspathModules (classpathModules.toString());
        }
      });
      
      pParser.addArgument(new ArgumentImpl("listinstalled", 
          "Displays a list of the ATG applications installed with this tool") {
        public void performAction(String [] pOptions) {mListInstalled = true; }});
      
      pParser.addArgument(new ArgumentImpl("motorprise", "Installs the ATG Motorprise B2B Commerce demo.") {
        public void performAction(String [] pOptions) {mInstallMotorpriseJSP = true;
        if(classpathModules.length() == 0) 
          classpathModules.append("MotorpriseJSP");
        else
        classpathModules.append(":MotorpriseJSP");
        setClasspathModules (classpathModules.toString());
        }
      });
      pParser.addArgument(new ArgumentImpl("pioneer", "Installs the ATG Pioneer Cycling B2C Commerce demo.") {
        public void performAction(String [] pOptions) {mInstallPioneerJSP = true; 
        if(classpathModules.length() == 0) 
          classpathModules.append("PioneerCyclingJSP");
        else
        classpathModules.append(":PioneerCyclingJSP");
        setClasspathModules (classpathModules.toString());
        }
      });
      pParser.addArgument(new ArgumentImpl("csr", "Installs the ATG Commerce CSR application.") {
        public void performAction(String [] pOptions) {mInstallCSRJSP = true; 
        if(classpathModules.length() == 0) 
          classpathModules.append("CSRJSP");
        else
        classpathModules.append(":CSRJSP");
        setClasspathModules (classpathModules.toString());
      }});
      pParser.addArgument(new ArgumentImpl("dyn", "Installs a minimal DAF application , dyn.ear.") {
        public void performAction(String [] pOptions) {
        mInstallDyn = true;
        if(classpathModules.length() == 0) 
          classpathModules.append("DAS:DAS-UI:DSS");
        else
        classpathModules.append(":DAS:DAS-UI:DSS");
        setClasspathModules (classpathModules.toString());
      }});
      pParser.addArgument(new ArgumentImpl("sqljms", "Installs the SQLJMS administration application.") {
        public void performAction(String [] pOptions) {
        mInstallSQLJMS = true;
        if(classpathModules.length() == 0) 
          classpathModules.append("SQLJMSAdmin");
        else
        classpathModules.append(":SQLJMSAdmin");
        setClasspathModules (classpathModules.toString());
      }});
      pParser.addArgument(new ArgumentImpl("pubportlet", "Installs the base ATG Content Administration application (PubPortlet)." ) {
        // Content administration needs both bizui.ear and PubPortlets.ear, so this option installs
        // both, but it appends only "PubPortlet" to the module list.
        public void performAction(String [] pOptions) {
          mInstallBizui = true;
          mInstallPubPortlet = true;
          if(classpathModules.length() == 0) 
            classpathModules.append("PubPortlet");
          else
            classpathModules.append(":PubPortlet");
          setClasspathModules (classpathModules.toString());
        }
     });
     
     pParser.addArgument(new ArgumentImpl(
      "installApplication",
      "Installs and deploys an ear file given a path relative to DYNAMO_ROOT.") {
      public void performAction(String [] pOptions) {
        mInstallApplication = true; 
        // The values after the switch are kept as the list of applications to install. Each one
        // may be absolute or relative to DYNAMO_ROOT.
        if(pOptions.length > 0) {
         mApplicationPath = pOptions;  
        }
        else {
          throw new RuntimeException("The installApplication switch requires the path to an ear file relative to DYNAMO_ROOT.");
          }
       }
     });
     pParser.addArgument(new ArgumentImpl("rl", "Installs the Repository Loader administration application.") {
        public void performAction(String [] pOptions) {mInstallRL = true; 
        if(classpathModules.length() == 0) 
          classpathModules.append("RL");
        else
        classpathModules.append(":RL");
        setClasspathModules (classpathModules.toString());
      }});
     pParser.addArgument(new ArgumentImpl("explode", "Installs the given application in exploded format (BEA Only)")  {
       public void performAction(String [] pOptions) {mExploded = true;}
     });
     pParser.addArgument(new ArgumentImpl("verbose", "Be extra verbose.")  {
       public void performAction(String [] pOptions) {mDebug = true;}});
     pParser.addArgument(new ArgumentImpl("backup", "Backup WebSphere configuration before proceeding")  {
       public void performAction(String [] pOptions) {mBackup = true;}});
     pParser.addArgument(new ArgumentImpl("help", "Display usage information.") {
       public void performAction(String [] pOptions) {mHelp = true;}});
     pParser.addArgument(new ArgumentImpl("uninstall", "Uninstall ALL currently installed ATG applications.") {
       public void performAction(String [] pOptions) {mUninstall = true;}});
     pParser.addArgument(new ArgumentImpl(
         "uninstallApplication",
         "Uninstall a single application by name. Use -listinstalled to list all application names.") {
         public void performAction(String [] pOptions) {mUninstallSingleApplication = true;
           if(pOptions.length > 0) {
             // Only the first value is used as the name to uninstall. It must match a recorded
             // manifest path exactly.
             mApplicationPath = pOptions; 
             mAppToUninstall = pOptions[0];
           }
           else {
             throw new RuntimeException("The -uninstallApplication flag requires the name of an application to uninstall.");
           }
         }
     });
      pParser.addArgument(new ArgumentImpl("disableaddfileservlet", "Do not add a FileServlet for static content (images,css, etc..) to ATG Portal web applications.") {
        public void performAction(String [] pOptions) {mAddFileServlet = false;}});
    }
    catch (RuntimeException e) {
      error(e.getMessage());
      usage();
      System.exit(USAGE_RETURN_VALUE);
   }
    catch (ArgumentParsingException e) {
      error(e.getMessage());
      usage();
      System.exit(USAGE_RETURN_VALUE);
   }
  }
  
  /**
   * Parses the command line arguments.
   */
  public void parseArgs(String [] pArgs)  {
    try {
      // The first argument is always taken as the target directory. An empty argument array fails
      // here with ArrayIndexOutOfBoundsException.
      mTargetDir = new File(pArgs[0]);
      mArgParser.parse(pArgs);
    }
    catch (ArgumentParsingException e) {
      error(e.getMessage());
      System.out.println(mArgParser.getUsage());
      System.exit(USAGE_RETURN_VALUE);
    }
  }

  /**
   * Parse the static command-line args: the target directory path in the
   * constructor. This method extracts the target directory path and, if it
   * finds reason to believe it's incorrect, prints usage information and exits
   * the program.
   * 
   * @return the number of arguments parsed.
   */
  protected int parseStaticArgs(String [] pArgs) {
    // A null or empty argument list prints usage, and usage() itself exits.
    if ((pArgs == null) || (pArgs.length < 1)) {
      usage();
      System.exit(USAGE_RETURN_VALUE);
   }
    mTargetDir = new File(pArgs[0]);
    return 1;
  }
  
  /**
   * Parse a single command line option, e.g., the element at <code>i</code>
   * of its enclosing <code>String []</code>. Subclasses may override this
   * method to add application-specific parameters and behavior.
   * 
   * @param pArgs
   *          the command line args to parse.
   * @param i
   *          index of the option in <code>pArgs</code> to parse.
   * @return always false.
   */
  protected boolean parseOption(String[] pArgs, int i) {
    // Module names are appended to whatever is already set, so a sequence of calls builds one
    // colon-delimited list.
    final StringBuffer classpathModules = (getClasspathModules()!= null) ? new StringBuffer (getClasspathModules()) : new StringBuffer();
    if ("-portals".equals(pArgs[i]))
      { mInstallPortals = true;
         if(classpathModules.length() == 0) 
            classpathModules.append("Portal.demos");
          else
            classpathModules.append(":Portal.demos");
      }
    else if ("-quincyfunds".equals(pArgs[i]))
      { mInstallQuincy = true;
        if(classpathModules.length() == 0) 
        classpathModules.append("DSSJ2EEDemo");
      else
      classpathModules.append(":DSSJ2EEDemo");
      }
    else if ("-listinstalled".equals(pArgs[i]))
      {mListInstalled = true; }
    else if ("-motorprise".equals(pArgs[i]))
      { mInstallMotorpriseJSP = true;
        if(classpathModules.length() == 0) 
        classpathModules.append("MotorpriseJSP");
      else
      classpathModules.append(":MotorpriseJSP");
      }
    else if ("-pioneer".equals(pArgs[i]))
      { mInstallPioneerJSP = true;
        if(classpathModules.length() == 0) 
        classpathModules.append("PioneerCyclingJSP");
      else
      classpathModules.append(":PioneerCyclingJSP");
      }
    else if ("-csr".equals(pArgs[i]))
      { mInstallCSRJSP = true; 
        if(classpathModules.length() == 0) 
        classpathModules.append("CSRJSP");
      else
      classpathModules.append(":CSRJSP");
    }
    else if ("-dyn".equals(pArgs[i]))
      { mInstallDyn = true;
        if(classpathModules.length() == 0) 
          classpathModules.append("DAS:DAS-UI:DSS");
        else
          classpathModules.append(":DAS:DAS-UI:DSS");
      }
    else if ("-sqljms".equals(pArgs[i]))
    { mInstallSQLJMS = true; 
      if(classpathModules.length() == 0) 
      classpathModules.append("SQLJMSAdmin");
    else
    classpathModules.append(":SQLJMSAdmin");
    }
    else if ("-pubportlet".equals(pArgs[i])) {
      mInstallBizui = true;
      mInstallPubPortlet = true;
      if(classpathModules.length() == 0) 
        classpathModules.append("PubPortlet");
      else
        classpathModules.append(":PubPortlet"); 
    }

    else if("-installApplication".equals(pArgs[i])) {mInstallApplication = true;}
    else if("-rl".equals(pArgs[i])) { mInstallRL = true;
    if(classpathModules.length() == 0) 
      classpathModules.append("RL");
    else
    classpathModules.append(":RL");
   }
    else if("-explode".equals(pArgs[i])) {mExploded = true;}
    else if ("-verbose".equals(pArgs[i]))
      {mDebug = true;}
    else if("-backup".equals(pArgs[i])) {mBackup = true;}
    else if ("-help".equals(pArgs[i]))
      {mHelp = true; }
    else if ("-uninstall".equals(pArgs[i]))
      {mUninstall = true;}
    else if ("-uninstallApplication".equals(pArgs[i]))
    {
      mUninstallSingleApplication = true;
      // The value after "-uninstallApplication" is read unchecked. A missing value throws
      // ArrayIndexOutOfBoundsException.
      mAppToUninstall = pArgs[i + 1];
  }
    else if ("-disableaddfileservlet".equals(pArgs[i]))
      {mAddFileServlet = false;}
    else if ("-externaloptions".equals(pArgs[i])) {mPrintExternalOptions = true;}
    setClasspathModules (classpathModules.toString());
    // Always returns false.
    return false;     
  }
  
  /**
   * Display usage information about this program.
   */
  public void usage() {
    System.out.println (mArgParser.getUsage());
    // usage() never returns, because it exits the process.
    System.exit(USAGE_RETURN_VALUE);
  }
  
  /**
   * Prints all of the command line options.
   */
  protected void printOptions() {
    System.out.println(" -installApplication <path to J2EE module>, Installs the application located at <path to J2EE module>.");
    System.out.println(" -quincyfunds Specifies that the Quincy Funds demo should be installed. ");
    System.out.println ("              The QuincyFunds demo is always installed in exploded format. ");
    System.out.println(" -portals     Specifies that Portals applications should be installed. ");
    System.out.println(" -pioneer     Specifies that the Pioneer JSP demo should be installed. ");
    System.out.println(" -csr         Specifies that the CSR JSP demo should be installed. ");
    System.out.println(" -motorprise  Specifies that the Motorprise JSP demo should be installed. ");
    System.out.println(" -publishing.all  Specifies that publishing.base, publishing.dcs and publishing.ecovida should be installed. ");
    System.out.println(" -publishing.base  Specifies that the base publishing application should be installed. ");
    System.out.println(" -publishing.dcs  Specifies that the DCS publishing application should be installed. ");
    System.out.println(" -publishing.ecovida  Specifies that the Ecovida publishing application should be installed. ");
    System.out.println(" -verbose     Enables verbose mode, logs information to stdout. ");
    System.out.println(" -disableaddfileservlet Disables adding BEA's FileServlet to portal applications");
   if(mShowExplodeOption) 
     System.out.println(" -explode     Installs applications in exploded format. ");
   
    // -externaloptions hides the -uninstall line.
    if(!mPrintExternalOptions)
      System.out.println(" -uninstall   Uninstalls ALL applications. ");
    System.out.println(" -help        Displays this message.");
  }
  
  /**
   * Install one component  
   */
  protected void installSingle(String pPath) {
    String dynamoRoot = getDynamoRoot();
    if(dynamoRoot == null) {
      error("you must set DYNAMO ROOT by passing -Datg.dynamo.root=DYNAMO_ROOT to the java command");
      System.exit(ERROR_RETURN_VALUE);
    }
    
    File app = new File(pPath);
    // A relative path is resolved against DYNAMO_ROOT. An absolute path is used as given.
    if(!app.isAbsolute())
     app = new File(dynamoRoot, pPath);
    
    if(app == null || !app.exists()) {
      throw new RuntimeException("Application " + pPath + " does not exist.");
    }
    
    File [] apps = {app};
    installApplications(apps);
  }
  
  /**
   * Temp dir is used to support the use of archives and other deliverables which are sent without BEA FileServlets.
   * We need to add servlet definitions to every web.xml configuration file. Some ATG products are archives which
   * need to be jarred up, so we have to do the work in a temp directory that is outside of the products.
   */
  File getTempDir() {
    if(mTempDir == null) {
      try  {
        // The JVM's temporary directory is found by creating a throw-away file and taking its
        // parent. The file is deleted at once and the directory is cached in mTempDir. On failure
        // null is returned, and callers then build paths relative to the working directory.
        File foo = File.createTempFile("foo", "txt");
        mTempDir = foo.getParentFile();
        foo.delete();
      }
      catch(IOException e) {
        error("Error getting temp directory. " + e);
        mTempDir = null;
      }
    }
    
    return mTempDir;
  }
  /**
   * Adds the servlet fileserver.servlet.FileServlet to WebLogic. The FileServlet
   * class is used for serving static content (images, html, css, xml, plain text etc...)
   * @param pWarFile The target war file which should be modified  to have the servlet
   * definition and servlet mapping elements added to the web.xml file. 
   */
  public void addDefaultFileServlet(File pWarFile) {
    //check that the destination .war file is given and exists.
    if(pWarFile == null) {
      error("Cannot add war file to current application because the path to that file was null.");
    }
    else if(!pWarFile.exists()) {
      error("Cannot add war file to current application because " + pWarFile.getAbsolutePath() + " does not exist.");
    }
    
    //relative path inside a war to the desired web.xml file.
    final String WEB_XML_PATH = "WEB-INF/web.xml";
    boolean jarredArchive = false;
    
    //Get the web.xml file from the war and write it to the temp dir
    if(pWarFile == null)
      return;
    
    File webXMLFile = null;
    File newWebXMLFile = null;
    // An exploded war has web.xml copied to <tempdir>/WEB-INF/web.xml. A packed war has the entry
    // extracted to the same place. Either way the editor below works on one fixed temp path.
    if(pWarFile.isDirectory()) {
      File orig = new File(pWarFile,WEB_XML_PATH);
      File targetFile = new File(getTempDir(),WEB_XML_PATH);
      targetFile.getParentFile().mkdirs();
      copy(orig,targetFile);
    }
    else {
      extractFromJar(pWarFile,WEB_XML_PATH,getTempDir());
      jarredArchive = true;
    }
    try {
      webXMLFile = new File(getTempDir(), WEB_XML_PATH);
      WebXMLEditor editor = new WebXMLEditor(webXMLFile, getDocumentBuilder());
      // The servlet is added only to descriptors that already declare at least one servlet and do
      // not yet have one named DEFAULT_FILE_SERVLET_NAME. This makes repeated runs idempotent.
      if(editor.hasAnyServlets()) {
        if(!editor.hasServlet(DEFAULT_FILE_SERVLET_NAME)) {
          editor.addServlet(getDefaultServletDefinition());
          log ( "Adding servlet " + getDefaultServletDefinition().getServletClass() + " to " + pWarFile.getAbsolutePath());
          editor.addServletMappings(getDefaultServletMappings());
          // The old temp copy is deleted before the edited DOM is written back to the same path.
          webXMLFile.delete();
          newWebXMLFile = new File(getTempDir(), WEB_XML_PATH);
          writeDOMToFile(editor.getDocument(), newWebXMLFile);
        }
      } 
      //Update the jar file again.
      if(jarredArchive) {
        // A packed war is rewritten from the temp copy even when nothing was edited. The temp file
        // and its WEB-INF directory are removed afterwards.
        updateJar(pWarFile, WEB_XML_PATH, getTempDir());
        File parent = webXMLFile.getParentFile();
        webXMLFile.delete();
        parent.delete(); 
      }        
      else if(newWebXMLFile != null) {
        // For an exploded war, the edited file is copied back only when an edit was made.
        copy(newWebXMLFile, new File(pWarFile, WEB_XML_PATH));
      }
      
      if(newWebXMLFile != null) {
        newWebXMLFile.delete();
        if(newWebXMLFile.getParentFile() != null)
            newWebXMLFile.getParentFile().delete();
      }
    }
    catch(ParserConfigurationException e) {error(e);}
    catch(SAXException e) {error(e);}
    catch(IOException e) {error(e);}
  }
  
  public  void installQuincy() {
    log("Starting Quincy Funds demo installation into " + mTargetDir.getPath());
    // Quincy is always installed exploded. The caller's -explode setting is restored afterwards.
    boolean oldExploded = mExploded;
    mExploded = true;
    installSingle(QUINCY_FUNDS_RELATIVE_PATH);
    mExploded = oldExploded;
  }

  public void installPortals() { 
    log("Starting Portals installation into " + mTargetDir.getPath());

    // The target must be an existing directory before anything is copied.
    if (!mTargetDir.isDirectory()) { 
      error(mTargetDir + " is not an existing directory or is not a directory.");
      System.exit(ERROR_RETURN_VALUE);   
      //should never get here...
    }
    
    File [] apps = generateAppList("Portal");
    File [] otherApps = generateAppList("Portal" + File.separator + "paf");
    
    // Joins the apps found under Portal with those under Portal/paf, keeping that order.
    File [] allApps = new File[apps.length + otherApps.length];
    for(int i = 0; i < apps.length; i++) {
      allApps[i] = apps[i];
    }
    
    for (int j =0; j < otherApps.length; j++) {
      allApps[j+apps.length] = otherApps[j];
    }
    
    installApplications(allApps);
  }
  
  public void installPioneerJsp() {
    log("Starting Pioneer JSP demo installation into " + mTargetDir.getPath());
    installSingle(PIONEER_JSP_RELATIVE_PATH);
  }

  public void installMotorpriseJsp() { 
    log("Starting Motorprise JSP demo installation into " + mTargetDir.getPath());
    installSingle(MOTORPRISE_JSP_RELATIVE_PATH);
  }
  
  public void installCSRJsp() {
    log("Starting CSR JSP installation into " + mTargetDir.getPath());
    installSingle(CSR_JSP_RELATIVE_PATH);
  }
  
  public void installDyn() {
    log("Starting ATG dyn.ear installation into " + mTargetDir.getPath());
    installSingle(DAF_DYN_RELATIVE_PATH);
  }
  
  public void installBizui() {
    log("Starting BIZUI bizui.ear installation into " + mTargetDir.getPath());
    installSingle(BIZUI_RELATIVE_PATH);
  }
  
  public void installPubPortlet() {
    log("Starting PubPortlet PubPortlet.ear installation into " + mTargetDir.getPath());
    installSingle(PUBPORTLET_RELATIVE_PATH);
  }
  
 
  public void installCommerceGears() {
    log("Starting Commerce Gears installation into " + mTargetDir.getPath());
    installSingle(ORDERAPPROVAL_RELATIVE_PATH);
    installSingle(ORDERSTATUS_RELATIVE_PATH);
  }
  
  public void installSQLJMS() {
    log("Starting SQL-JMS installation into " + mTargetDir.getPath());
    installSingle(SQLJMS_RELATIVE_PATH); 
  }
  
  public void installRL() {
    log("Starting RL installation into " + mTargetDir.getPath());
    installSingle(RL_RELATIVE_PATH); 
  }
  
  /**
   * Gets the atg.dynamo.root Nucleus property. 
   */
  public String getDynamoRoot() {
    if(mDynamoRoot == null) {
     //atg.dynamo.root is usually defined as a system property
     mDynamoRoot = DynamoEnv.getProperty(DYNAMO_ROOT_PROPERTY_NAME);
     // The root path is read once, normalised and cached.
     mDynamoRoot = PathUtils.normalizePath(mDynamoRoot);
    }
    return mDynamoRoot;
  }
  
  public String getDynamoHome() {
    if(mDynamoHome == null) {
      mDynamoHome = DynamoEnv.getProperty(DYNAMO_HOME_PROPERTY_NAME);
      if( mDynamoHome == null) {
        // When atg.dynamo.home is unset it defaults to <root>/home. The default is also stored as
        // a system property so later lookups see the same value.
        mDynamoHome = getDynamoRoot() + File.separator + "home";
        System.setProperty(DYNAMO_HOME_PROPERTY_NAME, mDynamoHome);
      }
    }
    return mDynamoHome;
  }
  
  /**
   * Returns a list of the WAR/DAR files and -war/-dar directories found in
   * the directories under pSubDir.
   */
  public File[] generateAppList(String pSubDir) {
    
    File start;
    List applications;
    String dynamoRoot = getDynamoRoot();
    if(dynamoRoot == null) {
      error("you must set DYNAMO ROOT by passing -Datg.dynamo.root=DYNAMO_ROOT to the java command");
      System.exit(ERROR_RETURN_VALUE);
    }
    
    // Every direct child of <root>/<pSubDir> is scanned for applications.
    start = new File(dynamoRoot +  File.separator + pSubDir);
    //After that, we get directories within the Portal directory.
    //Those directories contain the apps to deploy.
    //
    //We put each of those EAR/WAR files onto the array.
    mRootDir = start;
    // listFiles returns null when start is missing or is not a directory.
    File [] appDirs = start.listFiles();
    applications = new Vector();
    
    for (int i=0; i<appDirs.length; i++) {

      // Packed .war and .dar files are preferred. The -war and -dar directories are used only when
      // a directory has no such files.
      File [] potentialApps = appDirs[i].listFiles( new WarAndDarFilenameFilter());
      
      //Some portal apps are imported without their extensions (.ear or .war)
      if(potentialApps == null || potentialApps.length == 0) {
        potentialApps = appDirs[i].listFiles(new DashWarAndDashDarFilenameFilter());
      }
      if((potentialApps != null) && (potentialApps.length >0)) {
        log("Adding " + potentialApps.length + " application(s) " + potentialApps[0]);
        applications.add(potentialApps[0]);
        if(potentialApps.length > 1) {
          for(int j = 1; j < potentialApps.length; j++) {
            log (", " + potentialApps[j]);
            applications.add(potentialApps[j]);
          }
        }
      }
      
    }
    return (File[]) applications.toArray(new File[applications.size()]);
  }
  
  protected static class WarAndDarFilenameFilter implements FilenameFilter {
    public boolean accept(File dir, String n) {
      File f = new File(dir,n);
      String name = f.getName();
      return (f.isFile())&& (name.endsWith(".war") || name.endsWith(".dar"));
    }
  }
  
  
  /**
   * Finds application directories whose names end in "-war" or "-dar".
   */
  protected static class DashWarAndDashDarFilenameFilter implements FilenameFilter {
    public boolean accept(File dir, String n) {
      File f = new File(dir,n);
      String name = f.getName();
      return (f.isDirectory())&& (name.endsWith("-war") || name.endsWith("-dar"));
    }
  }
  
  protected String darToEar(String pName) {
    if(pName == null)
      return null;
    if(pName.endsWith(".dar")) {
      // "app.dar" becomes "app.ear". Any other name, null included, is returned unchanged.
      int stop = pName.indexOf(".dar");
      return new String(pName.substring(0,stop) + ".ear");
    }
    else
        return pName;
  }
  
  /**
   * Deletes ALL applications that were installed by this program.
   */
  public boolean uninstall() {
    return uninstallApplications();
  }
  
  protected void listInstalled() {
    Document doc = mManifestDOM;
    Element root = mManifestDOM.getDocumentElement();
    NodeList apps = root.getChildNodes();
    InstalledAppView view = new InstalledAppView();
    for(int i = 0; i < apps.getLength(); i++) {
      // Relies on the same child layout as uninstallApplications: the first child holds the name
      // text and the last child holds the exploded flag.
      Node nameNode = apps.item(i).getFirstChild();
      Element nameElement = (Element)nameNode;
      String date = ((Element)apps.item(i)).getAttribute("date");
      Node explodedNode = apps.item(i).getLastChild();
      String name =  nameNode.getFirstChild().getNodeValue();
      String exploded =  explodedNode.getFirstChild().getNodeValue();
      view.addAppData(new InstalledAppData(name,date,exploded));
    }
    log(view.getView());
  }
  
  public boolean uninstallSingleApplication(String pIdentifier) {
   return uninstallApplications(pIdentifier); 
  }
  
  protected boolean uninstallApplications() {
    return uninstallApplications(null);
  }
  
  /**
   *  This method can be used to uninstall a single application if pIdentifier is non-null. 
   *  @param pIdentifier -Used to uninstall a single application by name. 
   */
  protected boolean uninstallApplications(String pIdentifier) {
    log("Started removing applications at " + new Date(System.currentTimeMillis()));
    Document doc = mManifestDOM;
    Element root = mManifestDOM.getDocumentElement();
    NodeList apps = root.getChildNodes();
    boolean success = false;
    // Logs when the manifest holds no installed applications.
    if(apps.getLength() < 1){
      log ("There are " + apps.getLength() + " ATG applications installed.");
    }
    // Each child of the root is expected to follow the layout written by logInstallAppToManifest:
    // the first child is <name> and the last child is <is-exploded>, each holding a single text
    // node.
    for(int i = 0; i < apps.getLength(); i++) {
    
      Node nameNode = apps.item(i).getFirstChild();
      Node explodedNode = apps.item(i).getLastChild();
      String name =  nameNode.getFirstChild().getNodeValue();
      String exploded =  explodedNode.getFirstChild().getNodeValue();
      // A null pIdentifier removes every recorded application. Otherwise only entries whose
      // recorded path equals pIdentifier exactly are removed.
      if(pIdentifier == null) {
        boolean removed = false;
        // Exploded applications are directories and need a recursive delete. Archives are single
        // files removed with File.delete.
        if("true".equals(exploded))
          removed = uninstallExplodedApp(name);
        else
          removed = uninstallApp(name);
        // success reflects the most recent removal attempt. A failure on an earlier application is
        // reported through error() but can be overwritten by a later success.
        success = removed;
        if(removed) {
          // getChildNodes returns a live NodeList, so removing a child shifts every later item
          // down by one. Decrementing i re-reads the same index on the next pass.
          root.removeChild(apps.item(i));
          //make sure that we don't skip the next entry in the node list.
          i--;
        }
        else
        {
          error("Could not remove application at " + name);
          success = false;
        }
      }
      else {
        if(pIdentifier.equals(name)) {
          boolean removed = false;
          if("true".equals(exploded))
            removed = uninstallExplodedApp(name);
          else
            removed = uninstallApp(name);
          success = removed;
          if(removed) {
            root.removeChild(apps.item(i));
            //make sure that we don't skip the next entry in the node list.
            i--;

          }
          else
          {
            error("Could not remove application at " + name);
            success = false;
          }
        }
      }
    }  
    return success;
  }
  
public boolean uninstallExplodedApp(String pAppDirectory) {
    log("Uninstalling exploded app " + pAppDirectory);
    return rmdir(new File(pAppDirectory));
  }
  
  boolean uninstallApp(String pAppPath) {
    log("Uninstalling " + pAppPath);
    return new File(pAppPath).delete();
  }
  
  /**
   * Copies ALL files from pAppList into the directory pointed to by {@link #mTargetDir}.
   * @param pAppList - A list of Files which will be copied. 
   */
  public void installApplications(File [] pAppList) {
    if(pAppList == null)
      return;
    
    File targetFile = null;
    for (int i =0; i < pAppList.length; i++) {
      if(!pAppList[i].exists()) {
        error("Source application " + pAppList[i].getAbsolutePath() + " was not found. ");
      }
      else if(pAppList[i].isFile())
      {
        log("Copying " + pAppList[i] + " to " + mTargetDir);
        String name = pAppList[i].getName();
        // A .dar is renamed to .ear only for packed installs. Exploded installs keep the original
        // name because the explode pass below looks the file up under pAppList[i].getName().
        if( (mExploded == false) ) {
           name = darToEar(pAppList[i].getName());
        }
        
        targetFile = new File(mTargetDir, name);
        // With -backup, an existing target is moved into the backup directory before the copy
        // overwrites it.
        if(mBackup && targetFile.exists())
          backupTo(targetFile, new File(getBackupFilename(targetFile)));
        copy(pAppList[i], targetFile);
        
        // In exploded mode the manifest entry is written by explodeApp for the directory instead
        // of the archive.
        if(mExploded == false)
          logInstallAppToManifest(targetFile.getAbsolutePath(), mExploded);
      }
      else if(pAppList[i].isDirectory()) {
        log("Copying directory " + pAppList[i].getAbsolutePath() + " to " + mTargetDir);
        if(mBackup) {
          File targetDir = new File(mTargetDir, pAppList[i].getName());
          if(targetDir.exists()) {
            backupTo(targetDir, new File(getBackupFilename(targetDir)));
          }
        }
        copyDirectory(pAppList[i], mTargetDir, null);
        targetFile = new File(mTargetDir, pAppList[i].getName());
        // Copied directories are always recorded as exploded because they are removed with a
        // recursive delete.
        logInstallAppToManifest(targetFile.getAbsolutePath(), true);
      }
    }
    
    // Explosion runs only after every archive has been copied. Each copied file in the target is
    // then unpacked and the archive removed, and each exploded directory is recorded by
    // explodeApp.
    if(mExploded == true) {
     for (int i = 0; i<pAppList.length; i++) {
       if(pAppList[i].isFile()) {
         targetFile = new File(mTargetDir, pAppList[i].getName());
         explodeApp(targetFile);
       }
     }
   }
    
   //Filter out apps which do not need the modified web.xml
    if(mAddFileServlet) {
      // The FileServlet pass runs after all copying and exploding, so it finds the final layout of
      // the wars in the target directory.
      updateWebXMLWithFileServlet(getFileServletNeedyAppNames());        
    }
 }
  
  String [] mFileServletNeedyApps = null; 
  public String [] getFileServletNeedyAppNames() {
    // The resource value is split once at commas and cached for the life of the object.
    if(mFileServletNeedyApps == null)
      mFileServletNeedyApps = StringUtils.splitStringAtCharacter(mResourceBundle.getString(FILE_SERVLET_WARS), ',');
    
    return mFileServletNeedyApps;
  }
  
  /**
   * If an application is already installed, the pre-existing directory can be backed up to another location.
   * The target directory rootDir/backup will be used.
   * If ATG application backups are disabled, then nothing will happen.
   */
  void backupTo(File pFileSrc, File pFileDst) {
    log("Backing up " + pFileSrc + " to " + pFileDst);
    try {
      // A rename is tried first because it is cheap on the same filesystem. When it fails, for
      // instance across filesystems, the source is copied and then deleted.
      if(pFileSrc.renameTo(pFileDst)) {
        //all done
      }
      else {
        //Try copying the file and then deleting when it is done.
        if(pFileSrc.isDirectory()) {
          // copyDirectory places the copy under the parent of pFileDst using the source
          // directory's own name.
          copyDirectory(pFileSrc, pFileDst.getParentFile(), null);
          rmdir(pFileSrc);
        }
        else {
          FileUtils.copyFile(pFileSrc.getPath(), pFileDst.getPath());
          pFileSrc.delete();
        }
        
      }
    }catch(IOException e) {e.printStackTrace();System.exit(ERROR_RETURN_VALUE);}
  }

  
  /**
   * Explodes the archive pAppName into a directory next to it and returns the
   * name of that directory.
   */
  
  public String explodeApp(File pAppName) {
    // The directory name is the file name up to its first dot, so "quincy.ear" explodes into
    // "quincy".
    String dirName = getExplodedPathName(pAppName.getName());
    File target = new File(pAppName.getParentFile(),dirName);
    // The exploded directory is recorded in the manifest before the existence check, so a
    // directory that was already present is still tracked for uninstall.
    logInstallAppToManifest(target.getAbsolutePath(),true);
    // Without -backup, an existing exploded directory is left as it is and nothing is unpacked
    // over it. With -backup, that directory is moved aside first and the archive is exploded
    // fresh.
    if(target.exists()) {
      if(!mBackup) {
        log("The application " + pAppName + " appears to already be exploded. ");
        return dirName;
      }
      else {
        backupTo(target, new File(getBackupFilename(target)));
      }
    }
    
    log ("exploding " + pAppName.getAbsolutePath() + " into directory " + dirName);
    long start = System.currentTimeMillis();
    // The archive is deleted after it has been unpacked, leaving only the exploded directory in
    // the target.
    unJar(pAppName,dirName,true); 
    long end = System.currentTimeMillis();
    // Whole seconds come from integer division and the remaining milliseconds from the modulus;
    // for example, 2345 ms gives 2 and 345.
    long secs = (end - start) / 1000L;
    log("unjar took " + secs + "." + ((end - start) % 1000L) + " seconds");
    File mod = new File(pAppName.getParentFile(),dirName + "/META-INF/application.xml.mod");
    File orig = new File(pAppName.getParentFile(),dirName + "/META-INF/application.xml");
    
    // An archive without META-INF/application.xml, such as a plain war, is exploded without any
    // descriptor rewrite.
    if(orig.exists()) {
      String origName = orig.getAbsolutePath();
      updateWebURI(orig, mod);
      // When the rewrite succeeded, the original application.xml is kept next to the new one as
      // "application.xml.bck", and the rewritten ".mod" file takes its place.
      if(mod.exists()) {
        orig.renameTo(new File(origName + ".bck"));
        mod.renameTo(new File(origName));
      }
    }
    
    return dirName;
  }
  
  File getSourceApp(String pRelativePath) {
    return new File(getDynamoRoot(), pRelativePath);
  }
  
  /**
   * This method adds a new servlet mapping (and DEFAULT_FILE_SERVLET_NAME) to
   * all user applications which are listed in the array pRelativePaths.
   * 
   * @param pRelativePaths -
   *          An array of paths to applications which will need a default file
   *          servlet mapping. These are paths which are relative to the target directory
   */
  void updateWebXMLWithFileServlet(String[] pRelativePaths) {
    if(pRelativePaths == null)
      return;
    WarFileFinder finder = new WarFileFinder();
    for(int i = 0; i < pRelativePaths.length; i++) { 
      String path = null;  
      if(mExploded)
        path = getExplodedPathName(pRelativePaths[i]);
      else
        path = pRelativePaths[i];
      
      // Each configured path is looked up under the target directory, using the exploded form of
      // the name when -explode is set.
      File war = finder.findWarFile(mTargetDir, path);
      File ear = finder.findEarFile(mTargetDir,path);
      
        if(war != null) {
          if(war.exists()) {
            addDefaultFileServlet(war);
          }
          // When the war sits inside a packed ear, the edited war is written back into that ear
          // under its own file name and the loose copy is deleted. An exploded ear already holds
          // the edited war in place.
          if(ear != null) {
            if(!ear.isDirectory())
            {
              updateJar (ear, war.getName(), war.getParentFile());
              war.delete();
            }
          }
        }
        
    }
  }
  
  /**
   * Applies the first-dot rule to every "/"-separated segment, so "a.ear/b.war" maps to "a/b". A
   * name without "/" is handled as a single segment, and null yields null.
   */
  String getExplodedPathName(String pOrigName) {
    if(pOrigName==null)
      return null;
    
    if(pOrigName.indexOf("/") > -1) {
      StringTokenizer tokenizer = new StringTokenizer(pOrigName,"/");
      StringBuffer buf = new StringBuffer();
      while(tokenizer.hasMoreTokens()) {
        String token = tokenizer.nextToken();
        buf.append(stripDotAndTrailingChars(token));
        if(tokenizer.hasMoreTokens()) {
          buf.append("/");
        }
      }
      return buf.toString();
    }
    else
      return stripDotAndTrailingChars(pOrigName);
  }
  
  private String stripDotAndTrailingChars(String pString) {
    if(pString == null)
      return null;
    else {
      // Cuts at the first dot rather than the last, so "a.b.war" yields "a". A name without any
      // dot is returned unchanged.
      if(pString.indexOf('.') == -1)
        return pString;
      else
        return pString.substring(0,pString.indexOf('.'));
    }
  }
  // Recursively deletes a directory and its children.
  public static boolean rmdir(File pDir) {
    log("Deleting directory " + pDir);

    File dir = pDir;
    // A missing path counts as already removed.
    if (! dir.exists())
      return true;
    if (! dir.isDirectory()) {
      error(pDir + " is not a directory. It cannot be removed with rmdir.");
      return false;
    }
    File [] files = dir.listFiles();
    // Deletes children depth-first. The result reflects only the final delete of pDir; a child
    // that could not be deleted makes that delete fail.
    for (int i=0; i<files.length; i++) {
      if (files[i].isDirectory())
        rmdir(files[i]);
      
      else
        files[i].delete();
    }
    return pDir.delete();
  }
    
   
  public ServletDefinition getDefaultServletDefinition() {
    ServletDefinition servletDef = new ServletDefinition();
    servletDef.setServletName(DEFAULT_FILE_SERVLET_NAME);
    servletDef.setDisplayName(DEFAULT_FILE_SERVLET_NAME);
    servletDef.setDescription(DEFAULT_FILE_SERVLET_NAME);
    // The servlet class name comes from the resource bundle under the key BEA_FILE_SERVLET_CLASS.
    servletDef.setServletClass(mResourceBundle.getString(BEA_FILE_SERVLET_CLASS));
    servletDef.setLoadOnStartup("0");
    return servletDef;
  }
    
  public ServletMappingDefinition[] getDefaultServletMappings()
  {
    String [] mappings = StringUtils.splitStringAtCharacter(
        mResourceBundle.getString(BEA_FILE_SERVLET_MAPPINGS),',');
    // Produces one mapping per comma-separated pattern in the resource, all pointing at
    // DEFAULT_FILE_SERVLET_NAME.
    ServletMappingDefinition [] mappingDefs = new ServletMappingDefinition[mappings.length];
    for(int i = 0; i < mappings.length; i++) {
      mappingDefs[i] = new ServletMappingDefinition(DEFAULT_FILE_SERVLET_NAME, mappings[i]);
    }
    return mappingDefs;
  }
  
  /**
   * Updates a jar file. Used to overwrite web.xml in .war files, and any other
   * file contained in an archive. This code will not work with modifying web.xml
   * inside of an ear or subordinate deployment descriptors inside of nested archives.
   * @param pJar The jar file which will be updated.
   * @param  pFileName the path inside of the jar file of the file which will be replaced.
   * @param pWorkingDir The directory which contains pFileName. The filesystem path of pFileName should start with pWorkingDir
   */
  public static void updateJar(File pJar, String pFileName, File pWorkingDir){
    try {
      File jarFile = pJar;
      // The new archive is built in "<jar>.tmp" and replaces the original only after every entry
      // has been copied. If the copy fails, the original stays untouched and the temporary file is
      // deleted in the finally block below.
      File tempJarFile = new File(pJar.getPath() + ".tmp");
      JarFile jar = new JarFile(jarFile);
      boolean jarUpdated = false;
      
      try {
        // The manifest is read here but its return value is not used. A META-INF/MANIFEST.MF
        // present in the archive is copied like any other entry by the loop below.
        jar.getManifest();
        
        JarOutputStream tempJar= new JarOutputStream(new FileOutputStream(tempJarFile));
        byte[] buffer = new byte[1024];
        int bytesRead;
        
        try {
          // Open the given file
          try {
            FileInputStream file = new FileInputStream(new File(pWorkingDir,pFileName));
            try {
              // Create a jar entry and add it to the temp jar.
              JarEntry entry = new JarEntry(pFileName);
              tempJar.putNextEntry(entry);
              
              // Add the file to the jar.
              while ((bytesRead = file.read(buffer)) != -1) {
                tempJar.write(buffer, 0, bytesRead);
              }
            }finally {
              file.close();
            }
            
            // Loop through the jar entries and add them to the temp jar,
            // skipping the entry that was added to the temp jar already.
            Enumeration entries = jar.entries();
            while (entries.hasMoreElements()) {
              JarEntry entry = (JarEntry) entries.nextElement();
              long modifiedTime = entry.getTime();
              // Copy every entry except the one that was replaced above.
              if (!entry.getName().equals(pFileName)) {
                InputStream entryStream = jar.getInputStream(entry);
                
                // Put the jar entry in the temp jar.
                JarEntry newEntry = new JarEntry(entry.getName());
                newEntry.setTime(modifiedTime);
                tempJar.putNextEntry(newEntry);
                
                while ((bytesRead = entryStream.read(buffer)) != -1) {
                  tempJar.write(buffer, 0, bytesRead);
                }
              }
            }
            jarUpdated = true;
          }
          catch (Exception ex) {
            // Add a stub entry here, so that the jar will close without an exception.
            System.out.println(ex);
            tempJar.putNextEntry( new JarEntry( "stub" ) );
            ex.printStackTrace();
              }
        }
        finally {
          tempJar.close();
        }
      }
      finally {
        jar.close();
        // The temporary jar is removed only when the copy did not finish. On success it is renamed
        // over the original below.
        if (!jarUpdated) {
          tempJarFile.delete();
        }
      }
      
      // If the jar was updated successfully, then delete and rename files.
      if (jarUpdated) {
        // The original must be deleted first because File.renameTo may refuse to overwrite an
        // existing file on some platforms.
        jarFile.delete();
        tempJarFile.renameTo(jarFile);
      }
    }
    catch (IOException e) {
      error(e);
    }
  }
  
  /**
   * Extract a single file from a jar archive and return a handle to
   * the extracted File. If pTargetFilename cannot be found, then null will be returned.
   * 
   * @param pFile
   *          - The archive which contains pTargetFilename
   * @param pTargetFilename
   *          - Must be a path relative to the unjar operation. For example:
   *          pTargetFilename could be WEB-INF/web.xml even though it may appear as
   *          <Path to file>/<filename>.war/WEB-INF/web.xml on the actual
   *          filesystem.
   * @param pExtractDir
   *          - The directory the file is extracted into
   */
  public static File extractFromJar(File pFile, String pTargetFilename, File pExtractDir) {
    File extracted = null;
    ZipInputStream in = null;
    try {
      CheckedInputStream csum = new CheckedInputStream(new FileInputStream(pFile), new Adler32());
      in = new ZipInputStream(new BufferedInputStream(csum));
      ZipEntry ze;
      byte[] buff = new byte[2048];
      while ((ze = in.getNextEntry()) != null) {
        // Compares the full entry name. If the name occurs more than once, the last occurrence
        // wins. null is returned when no entry matches.
        if (ze.getName().equals(pTargetFilename)) {
          //Found the desired file (pTargetFilename)
          File out = new File(pExtractDir,pTargetFilename);
          if(out.getParentFile() != null)
            out.getParentFile().mkdirs();
          
          BufferedOutputStream ostream = new BufferedOutputStream(new FileOutputStream(out));
          int count;
          while ((count = in.read(buff)) >= 0) {
            ostream.write(buff, 0, count);
          }
          ostream.close();
          // The extracted file keeps the entry's timestamp.
          out.setLastModified(ze.getTime());
          extracted = out;
        }
      }
    } catch (IOException e) {
      error("Error extracting " + pTargetFilename + " from jar file " + e);
    } finally {
      try {
        if (in != null)
          in.close();
      } catch (IOException ioe) {
      }
    }

    return extracted;
  }

  /**
   * Expands pFile into the directory pDirname next to it, recursing into nested .war entries.
   * Every entry path passes through entryFile so that nothing is written outside that directory.
   */
  public static void unJar(File pFile, String pDirname, boolean pDeleteJar) {
    ZipInputStream in = null;
    try {
      CheckedInputStream csum = new CheckedInputStream(new FileInputStream(pFile), new Adler32());
      in = new ZipInputStream(new BufferedInputStream(csum));
      ZipEntry ze;
      File saveDir = new File(pFile.getParentFile(), pDirname);
      // mkdir creates only the last path element, so the parent of pFile must already exist.
      saveDir.mkdir();
      byte[] buff = new byte[2048];

      while ((ze = in.getNextEntry()) != null) {
        if (ze.isDirectory()) {
          entryFile(saveDir, ze.getName()).mkdir();
        } else {
          File out = entryFile(saveDir, ze.getName());
          // Make sure the entire file structure exists but crawling the archive
          // entries may or may not solve the problem because 
          // META-INF/maps/mapping.mapx will not preceed META-INF/maps
          out.getParentFile().mkdirs();
          BufferedOutputStream ostream = new BufferedOutputStream(new FileOutputStream(out));
          int count;
          while ((count = in.read(buff)) >= 0) {
            ostream.write(buff, 0, count);
          }
          ostream.close();
          out.setLastModified(ze.getTime());
          // Nested web archives are exploded in place into a directory named after the text before
          // the first dot, so "portal.war" becomes "portal". The nested .war is then deleted
          // because pDeleteJar is true. This naming matches the rewrite of web-uri values in
          // updateWebURI.
          if(out.getName().endsWith(".war")) {
            String dirName = out.getName().substring(0, out.getName().indexOf('.'));
            unJar(out, dirName, true);
          }
        }
      }
    } catch (IOException e) {
      error("error exploding jar file " + e);
    } finally {
      try {
        if (in != null)
          in.close();
        // The source archive is deleted in the finally block. It goes even when extraction stopped
        // on an IOException, provided pDeleteJar is set.
        if (pDeleteJar && pFile.exists())
          pFile.delete();        
       }
      catch (IOException ioe) {
        error(ioe);
      }
    }
    
  }
  
  /**
   * Returns the file for the archive entry pName below pDir, and fails if the
   * entry name leads outside of pDir.
   */
  private static File entryFile(File pDir, String pName) throws IOException {
    // Resolves an archive entry name against pDir and rejects any entry whose canonical path is
    // neither pDir itself nor somewhere below it. A name such as "../x" or an absolute path
    // therefore raises an IOException instead of writing outside the extraction directory.
    // Appending File.separator to dirPath before the prefix test keeps a sibling such as
    // "/apps/demo2" from passing as a child of "/apps/demo".
    File out = new File(pDir, pName);
    String dirPath = pDir.getCanonicalPath();
    String outPath = out.getCanonicalPath();
    if (!outPath.equals(dirPath) && !outPath.startsWith(dirPath + File.separator))
      throw new IOException("Archive entry " + pName + " is outside of " + pDir);
    return out;
  }

  /**
   * Rewrites application.xml so that the web-uri tags point to the exploded
   * web application directories.
   */
  void updateWebURI(File pFile, File pModified) {
    try {
      DocumentBuilder builder = getDocumentBuilder();
      Document doc = builder.parse(pFile);
      DocumentType docType = doc.getDoctype();
      NodeList webUriTags = doc.getElementsByTagName("web-uri");
      for(int i = 0; i < webUriTags.getLength(); i++) {
        Node cnode = webUriTags.item(i).getFirstChild();
        String value = cnode.getNodeValue();
        if(value != null && value.length() > 0) {
          // Keeps the part of each web-uri value before the first dot, so "portal.war" becomes
          // "portal". This matches the directory that unJar creates for a nested war. An empty or
          // null value is left unchanged.
          cnode.setNodeValue(value.substring(0,value.indexOf('.')));
        }
      }
      // Use a Transformer for output
      TransformerFactory tFactory = TransformerFactory.newInstance();
      Transformer transformer = tFactory.newTransformer();
      // Carries the original DOCTYPE identifiers, if any, into the rewritten file so that the
      // deployment descriptor keeps its declared DTD.
      if(docType != null) {
        transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, docType.getSystemId());
        transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC,docType.getPublicId());
      }
      DOMSource source = new DOMSource(doc);
      OutputStream out = new BufferedOutputStream(new FileOutputStream(pModified));
      StreamResult result = new StreamResult(out);
      transformer.transform(source, result);
      out.close();
    }
    catch(IOException e) {error(e);pModified.delete();}
    catch(SAXException e) {error(e);pModified.delete();}
    catch(Exception exc) {error(exc);exc.printStackTrace();pModified.delete();}
  }
  
  DocumentBuilder getDocumentBuilder() throws ParserConfigurationException {
    
    // The factory is created once per instance under a lock. Because its configuration is shared
    // by every builder made from it, it is set up only once.
    synchronized(this) {
      if(mDocumentBuilderFactory == null) {
        mDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
        mDocumentBuilderFactory.setValidating(false);
        try {
          // External general entities are turned off when the parser supports the feature. A
          // parser that does not support it keeps its defaults.
          mDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        }
        catch(ParserConfigurationException exc) {
          //the parser does not support this feature; keep its defaults
        }
        NucleusServlet.addNamingFactoriesAndProtocolHandlers();
      }
    }
 
    // Validation is turned off again on every call, so a later change to the shared factory cannot
    // make builders validate.
    mDocumentBuilderFactory.setValidating(false);
    DocumentBuilder builder = mDocumentBuilderFactory.newDocumentBuilder();
    // J2EEEntityResolver supplies the J2EE DTDs, so descriptors can be parsed without fetching
    // their declared DTD locations.
    builder.setEntityResolver(new J2EEEntityResolver());
  
    // The Xerces-specific features for validation and external DTD loading can only be set on that
    // implementation. Other builders keep their own settings.
    if(builder instanceof DocumentBuilderImpl) {
      try{
        // Xerces takes these features on its factory: a builder made after them has them
        mDocumentBuilderFactory.setFeature("http://xml.org/sax/features/validation",false);
        mDocumentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);
        builder = mDocumentBuilderFactory.newDocumentBuilder();
        builder.setEntityResolver(new J2EEEntityResolver());
      }
      catch(Exception exc) {System.err.println(exc);exc.printStackTrace();}
    }
    return builder;
  }
  //This Document builder should ensure that no DTDs are loaded regardless of the cmdline options.
  DocumentBuilderFactory mDocumentBuilderFactory;
  
  //-----------------------------------------------------
  // Util
  //-----------------------------------------------------
  public void copyDirectory(File pFrom, File pTo, File pRoot) {
    
    if(pFrom == null || pTo == null)
      return;
    
    if(!pFrom.isDirectory()) {
      return;
    }
    // Recreates pFrom under pTo with the same name and copies recursively. pRoot is not used.
    File target = new File(pTo, pFrom.getName());
    target.mkdir();
    
    File[] files = pFrom.listFiles();
    for(int i = 0; i < files.length; i++) {
      File dest = new File(target, files[i].getName());
      if(files[i].isFile()) {
        copy(files[i], dest);
      }
      else if(files[i].isDirectory()) {
        copyDirectory(files[i], target, null);
      }
    }
  }
  
  /**
   * Copies files to a given target directory. If an file in the Array pFiles
   * ends with the ".dar" file extension, it will be changed to .ear inside of
   * the directory pTargetDir
   * 
   * @param pFiles
   *          - An array of files that will be copied to pTargetDir
   * @param pTargetDir
   *          - The destination directory which will hold all files listed in
   *          pFiles
   * @return - an array of new File objects that point to the new locations of
   *         the files copied in pFiles.
   */
  public File[] copyFiles(File[] pFiles, File pTargetDir) throws IOException {
    // The target directory must already exist, because it is never created here.
    if (pTargetDir == null)
      throw new IOException("Target directory is null");
    if (!pTargetDir.exists())
      throw new IOException("Target directory does not exist.");

    String name = null;
    File[] results = new File[pFiles.length];
    for (int i = 0; i < results.length; i++) {
      // .dar files are renamed to .ear in the target. The returned array follows the order of
      // pFiles.
      if (pFiles[i].getName().endsWith(".dar"))
        name = darToEar(pFiles[i].getName());
      else
        name = pFiles[i].getName();

      results[i] = new File(pTargetDir, name);
      copy(pFiles[i], results[i]);
    }

    return results;
  }

  
  public void copy(File pFrom, File pTo) {            
    InputStream from = null;
    OutputStream to = null;
    try {
      byte[] buf = new byte[4096];
      to = new BufferedOutputStream(new FileOutputStream(pTo));
      from = new BufferedInputStream(new FileInputStream(pFrom));
      int read = 0;
      while ((read = from.read(buf)) != -1)
        to.write(buf, 0, read);
    }catch(IOException e) {error(e);}
    finally {
        try {
          if (to != null)
            to.close(); 
            if (from != null) 
           from.close();
       }
        catch(IOException e) {}
    }
    // The copy takes the source's modification time. This also runs after a failed copy.
    pTo.setLastModified(pFrom.lastModified());
  }          
  
  /**
   * Opens the manifest file, loads it in if it is present. If it is not there
   * or it is empty, then a new manifest file will be created.
   */
  public void initManifest() throws IOException {
    // Once a manifest DOM is loaded, later calls return without reading the file again.
    if (mManifestDOM != null)
      return;

    mManifest = new File(getDynamoHome(), this.getManifestFileName());
    // A zero-length manifest is treated like a missing one. It is deleted and recreated with an
    // empty <atg-install> root, because an empty file cannot be parsed.
    if ((mManifest.exists() == false) || (mManifest.length() == 0)) {
      if(mManifest.exists()) {
        //mManifest.length == 0
        mManifest.delete();
      }
      log("Creating new manifest file at " + mManifest);
      mManifest.createNewFile();
      createManifest();
    }
    else {
      log("Reading manifest file from " + mManifest);
      loadManifest();
    }
    // Write access is checked up front because closeManifest rewrites this file at the end of
    // every run.
    if (!mManifest.canWrite()) {
      error("Cannot write to manifest file at " + mManifest.getAbsolutePath());
      throw new RuntimeException("Cannot write to manifest file... aborting.");
    }
  }
  
  public String getManifestFileName() {
    return MANIFEST_FILE;
  }
  /**
   * Loads the mManifest file into a DOM.
   */
  void loadManifest() {
    try
    {
     DocumentBuilder builder = getDocumentBuilder();
     // A parse failure only logs, leaving mManifestDOM null. logInstallAppToManifest then exits
     // the process on its first call.
     Document doc = builder.parse(mManifest);
     mManifestDOM = doc;
    }
    catch(IOException e) {error("Error parsing " + mManifest); error(e);}
    catch(SAXException e) {error("Error parsing " + mManifest); error(e);}
    catch(ParserConfigurationException e) {error("Error parsing " + mManifest); error(e);}
  } 
 
  /**
   * Creates an empty manifest file, which is used to track successfully
   * installed applications. This will overwrite an existing file.
   */
  void createManifest() {
    try {
      DocumentBuilder builder = getDocumentBuilder();
      mManifestDOM = builder.newDocument();
      Element root = mManifestDOM.createElement("atg-install");
      mManifestDOM.appendChild(root);          
    }catch(ParserConfigurationException e) {error("There was an error while initializing the manifest file " + e.getMessage()); System.exit(ERROR_RETURN_VALUE);}
  
  }
  
  
  public void installApplication() {
    if(mApplicationPath == null)
      return;
    
    for(int i = 0; i < mApplicationPath.length; i++) {
      log("Starting installation of " + mApplicationPath[i] + " into " + mTargetDir.getPath());    
      installSingle(mApplicationPath[i]);
    }
  }
  
  /**
   * Adds a successfully installed WAR/EAR file to the manifest file. If the
   * same file was logged twice as being installed and it has the same name,
   * then it will only appear in the new manifest once.
   */
  boolean logInstallAppToManifest(String pAppPath, boolean mExploded) {
    // Without an initialised manifest DOM the process exits, because an install that cannot be
    // recorded could not be uninstalled later.
    if(mManifestDOM != null) {
      Element root = mManifestDOM.getDocumentElement();
      File file = new File(pAppPath);
      // The element name is derived from the file name only, so two installs of "dyn.ear" from
      // different directories share the tag "install-dyn.ear". Only the first one is recorded.
      // Returning false signals that an entry was already present.
      String tagName = "install-" + file.getName();
      NodeList list = root.getElementsByTagName(tagName);
      if(list.getLength() > 0)
        return false;
      
      Element child =  mManifestDOM.createElement(tagName);
      // The date is stored in Date.toString() form and is shown unchanged by listInstalled.
      child.setAttribute("date", new Date(System.currentTimeMillis()).toString());
      root.appendChild(child);
      Element name = mManifestDOM.createElement("name");
      name.appendChild(mManifestDOM.createTextNode(pAppPath));
      Element exploded = mManifestDOM.createElement("is-exploded");
      // The recorded value is the literal text "true" or "false". uninstallApplications compares
      // against "true" to choose between a recursive delete and a single file delete.
      exploded.appendChild(mManifestDOM.createTextNode(new Boolean(mExploded).toString()));
      child.appendChild(name); child.appendChild(exploded);
    }
    else {
      error("Could not log installation of application "  + pAppPath);
      error("It appears that the output manifest file was not initialized.");
      System.exit(ERROR_RETURN_VALUE);
    }
    return true;
  }
  
  /**
   * Writes out the manifest file as a file. May overwrite existing data in the
   * manifest file.
   */
  void closeManifest() {
    if(mManifestDOM == null)
      return;
    // Rewrites the whole file from the in-memory DOM, including entries removed during this run.
    writeDOMToFile(mManifestDOM, mManifest);
  }
  
  /**
   * @see #writeDOMToFile(Document, File, String, boolean)
   */
  boolean writeDOMToFile(Document pDocument, File pFile) {
    return writeDOMToFile(pDocument, pFile, null, false);
  }
  
  /**
   * @see #writeDOMToFile(Document, File, String, boolean)
   */
  boolean writeDOMToFile(Document pDocument, File pFile, String pSystemId) {
    return writeDOMToFile(pDocument, pFile, pSystemId, false);
  }
  
  /**
   * Writes a DOM out to a file.
   * @param pDocument
   * @param pFile
   * @param pSystemId
   * @param pOmitXmlDeclaration
   * @return true if the file was written
   */
  boolean writeDOMToFile(Document pDocument, File pFile, String pSystemId, boolean pOmitXmlDeclaration) {
    try
    {
      // Adjacent text nodes are merged before serialisation.
      pDocument.getDocumentElement().normalize();
      // Use a Transformer for output
      TransformerFactory tFactory = TransformerFactory.newInstance();
      Transformer transformer = tFactory.newTransformer();
      DOMSource source = new DOMSource(pDocument);
      OutputStream out = new BufferedOutputStream(new FileOutputStream(pFile));
      StreamResult result = new StreamResult(out);
      // A document that has a DOCTYPE keeps its identifiers. A non-null pSystemId replaces the
      // system identifier.
      if(pDocument.getDoctype() != null) {
        transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, pDocument.getDoctype().getSystemId());
        transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, pDocument.getDoctype().getPublicId());
      }
      if(pSystemId != null)
        transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,pSystemId);
      
      if(pOmitXmlDeclaration)
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,"yes");
      
      transformer.transform(source, result);
      out.close();
    }
    catch(IOException e) {error("Error while writing XML to " + pFile); error(e); return false;}
    catch(Exception  e) {error("Error while writing XML to " + pFile); error(e); e.printStackTrace(); return false;}

    
    return true;
  }
  
  /**
   * Returns the path where a target file could be backed up to.
   * 
   * @param pFile -
   *          The file to be backed up.
   * @return The filesystem path where pFile can be backed up.
   */
  public String getBackupFilename(File pFile) {
    if(pFile == null)
      return null;
    
    int suffix = 0;
    String origName = pFile.getName();
    File file = new File(getBackupDirectory(), origName);
    
    // Finds the first free name in the backup directory: "x.ear", then "x.ear~1", "x.ear~2", and
    // so on. Earlier backups are never overwritten.
    while(file.exists()) {
      suffix++;
      file = new File(getBackupDirectory(), origName + '~' + String.valueOf(suffix));
    }
    
    return file.getAbsolutePath();
  }
  
  
  /**
   * Returns a target where backups of ATG applications should be placed, the
   * directory backup under atg.dynamo.root.
   * TODO Add ability to override or configure where applications should be backed up.
   */
  public File getBackupDirectory() {
    // The backup directory lives under atg.dynamo.root. A null or empty root ends the run with a
    // RuntimeException instead of writing backups to a relative path.
    if(getDynamoRoot() == null || getDynamoRoot().length() < 1)
      throw new RuntimeException("You must set the system property " + DYNAMO_ROOT_PROPERTY_NAME + ". Exiting...");
      
    File backupDir = new File(getDynamoRoot(), BACKUP_DIRECTORY);
      if(!backupDir.exists())
        backupDir.mkdir();
      return backupDir;
  }
  
  /**
   * Returns a single line from standard input.
   * @param pPrompt - Optional message to printed out. If null, no message will be printed.
   * @return A single line of text read from standard input.
   * @throws IOException - If no input can be read.
   */
  public static String readLine(String pPrompt) throws IOException {
    BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
    if(pPrompt != null)
    System.out.print(pPrompt);
    return stdin.readLine();
  }
  
  public static SimpleLogger mLogger = new SystemOutSimpleLogger();
  public static void log(String pString) {
    mLogger.info(pString);
  }

  public static void debug(Object pMessage) {
    mLogger.debug(pMessage);
  }

  public static void error(Object pMessage) {
    mLogger.error(pMessage);
  }
  
  public static void main(String [] pArgs) {
    new InstallPortals(pArgs);
  }
  
  
}
