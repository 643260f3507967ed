package atg.install;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**

  This class will install the Dynamo SAP/LoadManager for
  Netscape Enterprise/SuiteSpot.

  It will make the necessary configuration changes to the following:

      obj.conf
      mime.types
      magnus.conf


*/


public class DynamoCMInstall
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/install/DynamoCMInstall.java#2 $$Change: 878943 $";

  static final boolean kDebug = false;

  //---------------------------------------
  // Define our directory names and filenames
  //
  // kNetscape*: filenames of netscape configuration files

  static final String kLocalConfigDir = "localconfig";
  static final String kConfigDir = "config";
  static final String kLogDir = "logs";
  static final String kLogFile = "install.log";
  static final String kDocrootlnk = "docroot.lnk";
  static final String kNetscape3ConfigFile = "agent.conf";
  static final String kNetscapeConf = "obj.conf";
  static final String kNetscapeMagConf = "magnus.conf";
  static final String kNetscapeMimeTypes = "mime.types";

  static final String kNetscapeInit1 = "Init fn=load-modules funcs=DynamoInitialization,DynamoLog,DynamoService,DynamoNormalizeURL,DynamoRoot shlib=";

  static final String DYNAMO_NSAPI = "Dynamo3Nsapi";
  static final String UNIX_EXTENSION = ".so";
  static final String WINDOWS_EXTENSION = ".dll";

  static final int NETSCAPE_SERVE = 1;
  static final int DYNAMO_SERVE = 2;
  static final int NETSCAPE_SERVE_DYNAMO_LOG = 3;

  static final String NETSCAPE_CONFIG = "config";
  static final String PROPERTIES_FILE = "D3NsapiConfig.properties";

  static String propFile;
  static PropertiesFile mPropertiesFile;

  //-------------------------------------
  /**
     Main(). Invokes the constructor
     Either prompts for the config options or reads them from the propeties file
   */
  public static void main(String[] args) {
    // With an argument, every setting comes from that properties file and no prompts are shown.
    if (args.length != 0) {
      propFile = args[0];
      System.out.println("Configuring Dynamo from properties file " + propFile);
      mPropertiesFile = new PropertiesFile(propFile);
    } else {
      mPropertiesFile = null;
    }
    // All the work, prompting and file editing, happens in the constructor.
    new DynamoCMInstall(mPropertiesFile);
  }

  //-------------------------------------
  /**
     Constructor.
     If no properties file is specified, prompt for install info.
     Create properties file if one is not explicitly provided
     Update the Netscape config files.
   */
  public DynamoCMInstall(Properties pProperties) {

    String netscapePath;
    String serverName;
    String loadManagerList;
    String installDirectory;
    int dynamoHandlerType;

    //-----------------------------
    // Prompt for properties if a properties file is not provided
    //
    if (pProperties == null) {
      // Create a properties object
      Properties properties = new Properties();

      // Get the file separator (i.e. "\" for Win or "/" for UNIX)
      String sep = System.getProperty("file.separator");

      // Prompt for Netscape Dir, Server, Load Manager, Dynamo Dir, Handler Type
      System.out.println("");
      System.out.println("Beginning the Dynamo 3 Install Process.................");
      System.out.println("");
      System.out.println("-- This Program will configure Dynamo3 for use with NSAPI Connection Module --");
      System.out.println(""); System.out.println("");
      netscapePath = "";

      Vector serverList = new Vector();
      boolean badInput = true, configureAnother;

      //------------------------------
      // prompt for netscape directory
      //
      while (badInput) {
        System.out.println("Please enter the path name of your Netscape server's installation directory: ");
        System.out.print(">");
        netscapePath = getUserInput();
        // Both slash styles are mapped to the platform separator, and one trailing separator is
        // dropped, so "C:/ns/" becomes "C:\ns" on Windows.
        netscapePath = netscapePath.replace('/', System.getProperty("file.separator").charAt(0));
        netscapePath = netscapePath.replace('\\', System.getProperty("file.separator").charAt(0));

        if (netscapePath.endsWith(System.getProperty("file.separator"))) {
          netscapePath = netscapePath.substring(0, netscapePath.length() - 1);
        }

        File netscapeDir = new File(netscapePath);
        if ((!netscapeDir.exists()) || (!netscapeDir.isDirectory()))
          {
            System.out.println("Invalid Server Directory, Please type another");
            badInput = true;
          }
        else
          {
            // Get a list of Netscape Servers beneath the root dir
            serverList = getServerList(netscapePath);
            // This is reached when no subdirectory holds a config directory. The entered path is
            // then accepted as a single server directory, but only if its own config directory
            // contains obj.conf.
            if (serverList == null) {
              // The path itself may be a single server directory: split off
              // its last component as the server name

              serverList = new Vector();
              if (searchDirectory(netscapePath + System.getProperty("file.separator")
                                  + NETSCAPE_CONFIG, kNetscapeConf) != null) {
                // The tokenizer returns the separators as tokens too, so every token except the
                // last is glued back into netscapePath and the last one becomes the server name.
                // For example, "/ns/https-a" gives the tokens "/", "ns", "/" and "https-a", so
                // netscapePath becomes "/ns/" (ending in a separator) and the server name is
                // "https-a".
                StringTokenizer token = new StringTokenizer(netscapePath,
                                                            System.getProperty("file.separator"),
                                                            true);
                int count = token.countTokens();
                netscapePath = "";
                for (int i=1; i < count; i++) {
                  netscapePath += token.nextToken();
                }
                serverList.addElement((String) token.nextElement());
              }
              else
                serverList = null;
            }
            if (serverList == null) {
              System.out.println("No servers found");
              badInput = true;
            }
            else
              badInput = false;
          }
      }


      //--------------------------------------------
      // Display a list of the available servers in this directory
      badInput = true;
      int serverSelection = 1;
      while (badInput) {
        System.out.println("Please Select a Server from the following list:");
        for (int i=0; i < serverList.size(); i++) {
          int number = i + 1;
          System.out.println(number + ": " + (String)(serverList.elementAt(i)));
        }
        System.out.print(">");


        //---------------------
        // get the input
        try {
          serverSelection = Integer.parseInt(getUserInput());
        }
        catch (NumberFormatException nfe)
          {
            System.out.println("Please enter a valid number");
            badInput = true;
            continue;
          }
        if ((serverSelection > serverList.size()) ||
            (serverSelection < 1))
          {
            System.out.println("Please enter a valid choice");
            badInput = true;
          }
        else
          badInput = false;
      }
      // The menu is numbered from 1, while the vector index starts at 0.
      serverSelection --;
      serverName = (String) serverList.elementAt(serverSelection);

      //---------------------
      // prompt for LoadMgrs
      Vector loadManagers = new Vector();
      configureAnother = true;

      while (configureAnother)
        {
          System.out.println("Please enter a hostname or IP address for the LoadManager: ");
          System.out.print("Name [127.0.0.1]: ");
          String loadManager = getUserInput();
          System.out.println("Please enter the Port number: ");
          System.out.print("Port [8880]: ");
          String port = getUserInput();

          if (loadManager.length() == 0) {
            loadManager = "127.0.0.1";
          }
          if (port.length() == 0)
            port = "8880";

          // validate port
          try {
            Integer.parseInt(port);
          }
          catch (NumberFormatException nfe)
            {
              System.out.println("Invalid port number");
              System.out.println("");

              badInput = true;
              // An unparsable port skips adding this entry, and the outer loop asks again because
              // configureAnother is still true. So at least one load manager is always stored
              // before the loop can end.
              continue;
            }

          loadManagers.addElement(loadManager + ":" + port);

          badInput = true;
          while (badInput) {
            System.out.print("Configure another Load Manager? [no]");
            String continueResponse = getUserInput();

            // The comparison ignores case, and an empty reply counts as "no". Any other reply
            // re-asks the question.
            if ((continueResponse.toUpperCase().equals("YES")) ||
                (continueResponse.toUpperCase().equals("NO")) ||
                (continueResponse.toUpperCase().equals(""))) {

              if (continueResponse.toUpperCase().equals("YES")) {
                badInput = false;
                configureAnother = true;
              }
              else {
                badInput = false;
                configureAnother = false;
              }
            }
            else {
              System.out.println("*** Please type yes or no *** "); badInput = true;
            }
          }
        }


      //------------------------------
      // Define the Comma seperated list of Load Managers
      loadManagerList = "";
      for (int i=0; i < loadManagers.size() -1; i++) {
        loadManagerList += (String)loadManagers.elementAt(i) + ",";
      }
      loadManagerList += (String)loadManagers.elementAt(loadManagers.size() -1);


      //----------------------------
      // prompt for Dynamo install repository
      installDirectory = System.getProperty("user.dir");
      badInput = true;
      // A directory is taken as the Dynamo install only if it contains config/Nucleus.properties.
      // The check starts from the current working directory and re-prompts until the file is
      // found.
      while (badInput) {
        File dynamoInstall = new File(installDirectory + sep + "config" + sep + "Nucleus.properties");
        if (!dynamoInstall.exists()) {
          System.out.println("Unable to locate Dynamo install directory. Please enter it below");
          System.out.print(">");
          badInput = true;
          installDirectory = getUserInput();
        }
        else
          badInput = false;
      }
      installDirectory = installDirectory.replace('/', System.getProperty("file.separator").charAt(0));
      installDirectory = installDirectory.replace('\\', System.getProperty("file.separator").charAt(0));
      if (installDirectory.endsWith(System.getProperty("file.separator"))) {
        installDirectory = installDirectory.substring(0, installDirectory.length() - 1);
      }

      //--------------------------------
      // prompt for dynamo serving text or html
      dynamoHandlerType = DYNAMO_SERVE;
      badInput = true;
      while (badInput) {
        System.out.println("Please choose how dynamo should handle text/html files:");
        System.out.println("1: text/html is served by netscape");
        System.out.println("2: text/html is served by dynamo");
        System.out.println("3: text/html is served by netscape and logged by dynamo");

        // get input
        System.out.print(">");
        try {
          dynamoHandlerType = Integer.parseInt(getUserInput());
        }
        catch (NumberFormatException nfe)
          {
            System.out.println("Please enter a valid number");
            badInput = true;
            continue;
          }

        // Only the values 1, 2 and 3 are accepted.
        if ((dynamoHandlerType == DYNAMO_SERVE) ||
            (dynamoHandlerType == NETSCAPE_SERVE_DYNAMO_LOG) ||
            (dynamoHandlerType == NETSCAPE_SERVE))
          badInput = false;
        else
          badInput = true;
      }

      //---------------------
      // Write the properties to the properties file
      try {
        properties.put("NETSCAPE_PATH", netscapePath);
        properties.put("NETSCAPE_SERVER", serverName);
        properties.put("DYNAMO_DIR", installDirectory);
        properties.put("LOAD_MANAGER_LIST", loadManagerList);
        properties.put("DYNAMO_HANDLER_TYPE", String.valueOf(dynamoHandlerType));

        // The answers are saved as D3NsapiConfig.properties in the install directory, so a later
        // run can pass that file as its argument instead of prompting. A write failure is only
        // reported, and configuration continues.
        File propertiesFile = new File(installDirectory + sep + PROPERTIES_FILE);
        FileOutputStream outputStream = new FileOutputStream(propertiesFile);
        properties.store(outputStream, "Dynamo 3 NSAPI/Connection Module Configuration file");
      }
      catch (IOException ioe)
        {
          System.out.println("Unable to write configuration information: " + ioe);
        }
    }
    else {

      //----------------------------
      // updating from a properties file
      System.out.println("Updating configuration from properties file!");
      netscapePath = pProperties.getProperty("NETSCAPE_PATH");
      serverName = pProperties.getProperty("NETSCAPE_SERVER");
      loadManagerList = pProperties.getProperty("LOAD_MANAGER_LIST");
      installDirectory = pProperties.getProperty("DYNAMO_DIR");
      // A missing or non-numeric DYNAMO_HANDLER_TYPE makes parseInt throw here.
      dynamoHandlerType = Integer.parseInt(pProperties.getProperty("DYNAMO_HANDLER_TYPE"));
    }

    //------------------------
    // Start configuring Netscape
    if (!configureNetscape(installDirectory, (netscapePath +
                                              System.getProperty("file.separator") + serverName +
                                              System.getProperty("file.separator") + NETSCAPE_CONFIG),
                           loadManagerList, dynamoHandlerType)) {
      System.out.println("Unable to configure the Netscape Server");
    }
    else {
      System.out.println("");
      System.out.println("Configuration Complete!");
      System.out.println("A properties file was written to " + installDirectory + System.getProperty("file.separator") + PROPERTIES_FILE);
    }

  }


  //-----------------------------------------
  /**
     Search for multiple netscape servers below the specified dir.
     @return A vector containing the names of any servers found.
     @param pServerPath The path of directory to search.
     */
  public Vector getServerList( String pServerPath)
  {
    Vector servers = new Vector();
    File directory = new File(pServerPath);

    if ((!directory.exists()) || (!directory.isDirectory())) {
      System.out.println("Invalid Netscape root directory");
      return null;
    }

    // search for a "config" dir under each subdir
    String ls[] = directory.list();
    // A name is counted as a server only when its own directory directly contains an entry named
    // config.
    for (int i=0; i < ls.length; i++) {
      if (searchDirectory(pServerPath + System.getProperty("file.separator") +
                          ls[i], NETSCAPE_CONFIG) != null)
        servers.addElement(ls[i]);
    }

    // No match returns null rather than an empty vector, and callers test for null.
    if (servers.size() != 0)
      return servers;
    return null;
}

  //-----------------------------------------
  /**
     Looks for an entry with the given name directly inside the specified
     directory (not recursive).
     @param path The path of the directory to search
     @param searchString The filename being searched for.
     @return The directory of the file if found, null otherwise
     */
  public String searchDirectory(String path, String searchString) {
    File directory = new File(path);
    // The search only looks one level deep. A path that is not a directory yields null.
    if ((directory.isDirectory())) {
      String ls[] = directory.list();
      for (int i=0; i < ls.length; i++) {
        if (ls[i].equals(searchString))
          return path;
      }
    }
    return null;
  }


  //-----------------------------------------
  /**
     Modify the necesssary netscape files.
     @param pInstallDirectory The Dynamo installation directory
     @param mConfigDir The configuration directory of Netscape.
     @param loadManagerList The comma seperated list of loadMgrs for init.
     @param dynamoHandlerType How dynamo serves *.html
     @return true if the configuration was succesful, false otherwise.
     */
  public boolean configureNetscape(String pInstallDirectory, String mConfigDir, String loadManagerList, int dynamoHandlerType) {

    // get the platform
    String os = System.getProperty("os.name");
    String cmPath;
    // The version defaults to 2 and becomes 3 when agent.conf is present in the config directory.
    // It selects the library name, for example Dynamo3Nsapi3.so on Solaris or Dynamo3Nsapi2.dll on
    // Windows.
    int version = 2;

    // Netscape Config filenames values
    String sep = System.getProperty("file.separator");

    // Get handles for the obj.conf, magnus.conf and mime.types files
    File objFile = new File(mConfigDir + sep + kNetscapeConf);
    File magFile = new File(mConfigDir + sep + kNetscapeMagConf);
    File mimeFile = new File(mConfigDir + sep + kNetscapeMimeTypes);

    if (!objFile.exists()) {
      System.out.println("Config file doesn't exist: " + objFile.getAbsolutePath());
      return false;
    }
    if (!magFile.exists()) {
      System.out.println("Warning: cannot find " + kNetscapeMagConf + " file");
      return false;
    }
    if (!mimeFile.exists()) {
      System.out.println("Warning: cannot find " + kNetscapeMimeTypes + " file:");
      return false;
    }

    if (!objFile.canWrite()) {
      System.out.println("You don't have permissions to modify the obj.conf in the netscape server\n" +
                         "directory.  See your system administrator for help.");
      return false;
    }

    if (!magFile.canWrite()) {
      System.out.println("You don't have permissions to modify the magnus.conf file in the netscape server\n" +
                         "directory.  See your system administrator for help.");
      return false;
    }

    if (!mimeFile.canWrite()) {
      System.out.println("You don't have permissions to modify the mime.types file in the netscape server\n" +
                         "directory.  See your system administrator for help.");
      return false;
    }

    // Determine the version number based on agent.conf
    if ((new File(mConfigDir, kNetscape3ConfigFile)).exists())
      version = 3;

    // Determine the NSAPI lib based on platform and Version
    if (os.startsWith("Solaris")) {

      cmPath = "os_specific_files" + sep + "sparc-sun-solaris2" + sep + DYNAMO_NSAPI + version + UNIX_EXTENSION;

    } else if (os.startsWith("Windows")) {

      cmPath = "os_specific_files" + sep + "i486-unknown-win32" + sep + DYNAMO_NSAPI + version + WINDOWS_EXTENSION;

    }

    else if (os.startsWith("Irix")) {

      cmPath = "os_specific_files" + sep + "mips-sgi-irix5" + sep + DYNAMO_NSAPI + version + UNIX_EXTENSION;
    }

    else {
      System.out.println("Unknown OS: aborting installation");
      return false;
    }

    // The platform-specific relative path is resolved against the Dynamo install directory. The
    // installation stops if that file is missing.
    cmPath = pInstallDirectory + sep + cmPath;

    // Make sure the CM exists
    File mCMFile = new File(cmPath);
    if (!mCMFile.exists()) {
      System.out.println("Unable to find Connection Module file: " + cmPath);
      System.out.println("Please check your Dynamo Installation to make sure its valid");
      System.out.println("");
      return false;
    }

    // back up the netscape config files
    try {
      // Each backup overwrites any earlier .bak file. Copy failures are ignored, so the edit goes
      // ahead even without a backup.
      copyFile(objFile.getAbsolutePath(), objFile.getAbsolutePath() + ".bak");
      copyFile(magFile.getAbsolutePath(), magFile.getAbsolutePath() + ".bak");
      copyFile(mimeFile.getAbsolutePath(), mimeFile.getAbsolutePath() + ".bak");
    } catch(FileNotFoundException fne) {
    } catch(IOException ioe) {}

    return updateNetscapeConfig(mCMFile, objFile, magFile, mimeFile, loadManagerList, dynamoHandlerType);

  }

  //-----------------------------------------
  /**
     Add Dynamo SAPs to netscape config files
     @param mCMFile The NSAPI lib file
     @param objFile The obj.conf file for netscape
     @param magFile the magnus.conf file for netscape
     @param mimeFile the mime.types file for netscape
     @param loadManagerList the comma seperated list of loadMgrs.
     @param dynamoHandlerType How Dynamo handles html files.
     @return always true; errors are only reported on the console.
     */
  public boolean updateNetscapeConfig(File mCMFile, File objFile,
                                      File magFile, File mimeFile, String loadManagerList,
                                      int dynamoHandlerType) {

    // open obj.conf; skip any lines with "dynamo" in them just in case
    FileEditor editor = new FileEditor(objFile);
    // Every line containing "dynamo", in any case, is dropped on read. Entries from an earlier run
    // are therefore removed before the fresh ones are inserted, so rerunning the install does not
    // duplicate them in obj.conf.
    editor.setReadFilter(new FileReadFilter () {
      public void init() {
      }
      public boolean accept(String in) {
        return (-1 == in.toLowerCase().indexOf("dynamo"));
      }
      public boolean isDone() {
        return false;
      }
    });

    int index;
    try {
      editor.read();

      //  Find to "magnus-internal/directory fn=index-common"
      index = editor.firstIndexOf("magnus-internal/directory", false);
      // This makes sure a directory-index Service entry exists, adding one before the last
      // send-file line when none is found.
      if (-1 == index) {
        // Add new entry before last "send-file"
        index = editor.lastIndexOf("send-file", false);
        editor.insertLineAt(index, "Service method=(GET|HEAD) type=magnus-internal/directory fn=index-common");
      }

      // Add SAP init after last "Init" statement
      index = editor.lastLineStartingWith("Init", false);
      if (-1 == index)
        throw (new Exception("Invalid configuration file: " + objFile.getCanonicalPath()));
      // The load-modules line must come before the DynamoInitialization line, because that
      // function is provided by the module it loads. Incrementing the index keeps the two lines
      // adjacent and in that order, right after the last existing Init.
      index++;

      // Backslashes are turned into forward slashes so a Windows path is written to obj.conf as,
      // for example, "C:/Dynamo/os_specific_files/...".
      editor.insertLineAt(index, kNetscapeInit1 + mCMFile.getAbsolutePath().replace('\\','/'));
      index++;
      editor.insertLineAt(index, "Init fn=DynamoInitialization DynamoManagers=" + loadManagerList);

      // Add NameTrans before first "NameTrans" statement
      index = editor.firstLineStartingWith("NameTrans ", false);
      // The DynamoNormalizeURL line goes before the first existing NameTrans line, so it is listed
      // ahead of the server's own translations.
      editor.insertLineAt(index, "NameTrans fn=DynamoNormalizeURL");

      // Add Service lines before first "send-file" statement
      index = editor.firstIndexOf("send-file", false);
      // Both Service lines are inserted at the same index. When the handler type is 2 or 3, the
      // text/html line therefore ends up above the dynamo-internal line. Type 1 adds no text/html
      // line, leaving text/html to Netscape.
      editor.insertLineAt(index, "Service method=(GET|HEAD|POST) type=dynamo-internal/* fn=DynamoService");

      // If we are supposed to have dynamo serve text/html do so
      // This is the default installation type for Dynamo 3
      if (dynamoHandlerType == DYNAMO_SERVE)
        editor.insertLineAt(index, "Service method=(GET|HEAD|POST) type=text/html fn=DynamoService");

      // If we are supposed to serve text/html with both netscape and dynamo
      // then just use the DynamoLog API Function to do so.
      else if (dynamoHandlerType == NETSCAPE_SERVE_DYNAMO_LOG)
        editor.insertLineAt(index, "Service method=(GET|HEAD|POST) type=text/html fn=DynamoLog");

      // Add index.jhtml to set find-index line
      index = editor.firstIndexOf("fn=find-index", false);
      if (-1 != index) {
        String in = editor.getLine(index);
        if (-1 == in.indexOf("index.jhtml")) {
          // The new name is spliced in before the last quote, so index-names="index.html" becomes
          // index-names="index.html,index.jhtml". The line is only changed when index.jhtml is not
          // already present.
          int lastQuote = in.lastIndexOf("\"");
          String newLine = new String(in.substring(0,lastQuote) +
                                      ",index.jhtml" +
                                      in.substring(lastQuote));
          editor.setLineAt(index, newLine);
        }
      }
      editor.write();
    } catch (Exception e) {
      System.out.println("Error updating file:" + e.getMessage());
    }

    // open the magnus.conf
    editor.setFile(magFile);
    try {
      editor.read();
      editor.write();
    } catch (Exception e) {
      System.out.println("Error updating Magnus.conf file:" + e.getMessage());
    }

    // open the mime.types
    editor.setFile(mimeFile);
    try {
      editor.read();
      // These mappings send the Dynamo file extensions to the dynamo-internal types that the
      // DynamoService line in obj.conf handles.
      editor.appendLine("type=dynamo-internal/html      exts=jhtml,jhtm");
      editor.appendLine("type=dynamo-internal/plain     exts=jtext,jtxt");
      editor.appendLine("type=dynamo-internal/template  exts=dyn");
      editor.appendLine("type=dynamo-internal/map       exts=map");
      editor.appendLine("type=dynamo-internal/java      exts=dynjava");
      editor.write();
    } catch (Exception e) {
      System.out.println("Error update mime.types file:" + e.getMessage());
    }

    // Errors in any of the three files are only printed, so the caller always sees success.
    return true;
  }

  //-----------------------------------------
  /**
     Get input from the user. Prompt entered by caller.
     @return Returns the data entered by the user.
     */
  public String getUserInput()
  {
    // A new wrapper around System.in is created on each call.
    DataInputStream input = new DataInputStream(System.in);

    String value;
    // This returns null at the end of input as well as after a read error.
    try {
      value = input.readLine();
    }
    catch (IOException ioe)
      {
        System.out.println("Couldn't read from terminal");
        return null;
      }
    return value;
  }

//----------------------------------
// Copies a file byte by byte

public void copyFile(String pSource, String pDestination) throws IOException, FileNotFoundException {
    FileInputStream fis = null;
    FileOutputStream fos = null;
    try {

        fis = new FileInputStream(pSource);
        fos = new FileOutputStream(pDestination);

        int c;
        // The copy is made one byte at a time, since the streams are not buffered.
        while ((c = fis.read()) != -1)
            fos.write(c);

    } catch (FileNotFoundException e) {
        // The rethrown exceptions are new and carry no message from the original failure.
        throw new FileNotFoundException();
    } catch (IOException e) {
        throw new IOException();
    } finally {
        // Each stream is closed separately, so a failure closing one still lets the other close.
        if (fis != null)
            try { fis.close(); } catch (IOException ignored) {}
        if (fos != null)
        try { fos.close(); } catch (IOException ignored) {}
    }
}

//----------------------------------
// END OF CLASS
}
