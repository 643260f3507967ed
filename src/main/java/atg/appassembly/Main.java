/*
 * Parses the runAssembler command line into the shared static EarPreferences and a few local
 * settings, then runs one assembly of Dynamo application modules. Parsing runs in stages: a
 * pre-scan for -tomcat and -jboss, then a loop over leading options that stops at the first
 * unrecognized argument (taken as the destination), then an optional -layer list, then the
 * required -m module list. The module list, the dynamo root from the atg.dynamo.root system
 * property and any extra files feed EarInfoFactory, and ApplicationAssembler then builds a
 * classes-only jar or an exploded EAR, optionally packing it from a temporary staging directory.
 * usage prints help and exits the JVM, so every call to it ends the run.
 */
package atg.appassembly;

import atg.appassembly.progress.AssemblerProgressMonitor;
import atg.appassembly.progress.AssemblerProgressMonitorImpl;
import atg.appassembly.progress.SystemOutProgressMonitor;
import atg.appassembly.util.AppAssemblerUtils;
import atg.appassembly.util.TomcatUtils;
import atg.applauncher.core.util.JarUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 * Main driver for Dynamo Application Assembly
 */
public class Main {
  public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/Main.java#4 $$Change: 890070 $";

  static final boolean kDebug = true;

  /**
   * When true, assembly goes into a temporary staging directory that is then packed into the
   * destination, and cleanUp deletes that staging directory; set by -pack and also by -help and
   * -usage.
   */
  static boolean mPackEar = false;
  /**
   * Set by -classesonly; makes main call createClassesOnly instead of createUnpackedEarFile.
   */
  static boolean mClassesOnly = false;

  /**
   * Public flag set by both -verbose and -debug.
   */
  public static boolean mVerbose = false;

  /**
   * Shared settings object that every option writes into and that main hands to TomcatUtils and
   * ApplicationAssembler; main recreates it if it is null.
   */
  public static EarPreferences mPreferences = new EarPreferences();
  /**
   * Raw comma-separated text from -prependJars; parsePrependJarList turns it into absolute paths
   * before it reaches the EAR info.
   */
  public static String mPreprendedJars = null;

  /**
   * Chooses where log sends messages: standard output when false, the progress monitor's subTask
   * when true.
   */
  public static boolean mIsGUI = false;

  // ---------------------------------------
  /**
   * Run!
   * 
   * @param pArgv
   *        type String[]
   * 
   * @throws IOException
   *         if an error occurred
   */
  public static void main(String[] pArgv) throws IOException {
    // Start time for the elapsed-time message logged in the finally block.
    long start = System.currentTimeMillis();
    // Declared outside the loops because parsing resumes from wherever the option loop stopped,
    // and the later -layer and -m stages keep advancing the same index.
    int i = 0;

    if (mPreferences == null) {
      mPreferences = new EarPreferences();
    }

    String fileName = null;
    // Base directory for resolving every relative path given on the command line; replaced by
    // -owd.
    String origWorkingDirStr = ".";
    String displayName = null;
    String webAppMapPropsFileName = null;
    String dynamoEnvPropsFileName = null;
    // Collects -add-ear-file values in order; the option may repeat.
    Vector extraEarFileNamesV = new Vector();

    // Pre-scan so that options which test isTomcatMode, such as -run-in-place and -standalone, act
    // the same whether they come before or after -tomcat. Tomcat mode also turns on all three
    // install-directory flags by default, so a later -standalone is what turns them off.
    for (String strArg : pArgv) {
      if ("-tomcat".equals(strArg)) {
        mPreferences.setTomcatMode(true);
        mPreferences.setUseInstallDirsConfig(true);
        mPreferences.setUseInstallDirsClasses(true);
        mPreferences.setUseInstallDirsWebApps(true);
      }

      if ("-jboss".equals(strArg)) {
        mPreferences.setJbossMode(true);
      }
    }

    // Main option loop. Each option that takes a value first calls usage if it is the last
    // argument, then consumes the value with pArgv[++i]. The loop ends at the first argument it
    // does not recognize.
    for (i = 0; i < pArgv.length; i++) {
      if (pArgv[i].equals("-usage")
          || pArgv[i].equals("-help")) {
        mPackEar = true;
      }

      if (pArgv[i].equals("-pack"))
        mPackEar = true;

      else if (pArgv[i].equals("-exclude-acc-resources")) {
        mPreferences.setImportAccResources(false);
      }
      else if (pArgv[i].equals("-development-mode")) {
        mPreferences.setUseInstallDirsConfig(true);
      }
      else if (pArgv[i].equals("-run-in-place")) {
        mPreferences.setUseInstallDirsConfig(true);
        mPreferences.setUseInstallDirsClasses(true);
        // For tomcat, always use directory references
        if (!mPreferences.isTomcatMode()) {
          // Outside Tomcat mode this drops web-app references to the install directory, which
          // -run-in-place-with-web-apps would keep.
          mPreferences.setUseInstallDirsWebApps(false);
        }
      }
      else if (pArgv[i].equals("-run-in-place-with-web-apps")) {
        mPreferences.setUseInstallDirsConfig(true);
        mPreferences.setUseInstallDirsClasses(true);
        mPreferences.setUseInstallDirsWebApps(true);
      }
      else if (pArgv[i].equals("-standalone-mode") ||
               pArgv[i].equals("-standalone")) {
        // Outside Tomcat only configuration stops referring to the install directory; in Tomcat
        // mode this also undoes the classes and web-apps flags that the pre-scan set.
        mPreferences.setUseInstallDirsConfig(false);
        if (mPreferences.isTomcatMode()) {
          mPreferences.setUseInstallDirsWebApps(false);
          mPreferences.setUseInstallDirsClasses(false);
        }
      }
      else if (pArgv[i].equals("-overwrite")) {
        mPreferences.setOverwriteExistingEar(true);
      }
      else if (pArgv[i].equals("-collapse-class-path")) {
        mPreferences.setCollapseClasspathJars(true);
      }
      else if (pArgv[i].equals("-collapse-exclude-dirs")) {
        if (i == (pArgv.length - 1)) {
          usage();
        }
        // Consumes the next argument as the value; the check above exits through usage rather than
        // running past the array.
        mPreferences.setCollapseExcludeDirectories(pArgv[++i]);
      }
      else if (pArgv[i].equals("-collapse-exclude-files")) {
        if (i == (pArgv.length - 1)) {
          usage();
        }
        mPreferences.setCollapseExcludeFiles(pArgv[++i]);
      }
      else if (pArgv[i].equals("-liveconfig")) {
        mPreferences.setLiveconfig(true);
      }
      else if (pArgv[i].equals("-omit-licenses")) {
        // do nothing;
      }
      else if (pArgv[i].equals("-verbose")) {
        mVerbose = true;
      }
      else if (pArgv[i].equals("-debug")) {
        mVerbose = true;
      }
      else if (pArgv[i].equals("-jardirs")) {
        mPreferences.setJarDirectories(true);
      }
      else if (pArgv[i].equals("-displayname")) {
        if (i == (pArgv.length - 1)) {
          usage();
        }
        displayName = pArgv[++i];
      }
      else if (pArgv[i].equals("-server")) {
        if (i == (pArgv.length - 1)) {
          usage();
        }
        mPreferences.setServerName(pArgv[++i]);
      }
      else if (pArgv[i].equals("-context-roots-file")) {
        if (i == (pArgv.length - 1)) {
          usage();
        }
        webAppMapPropsFileName = pArgv[++i];
      }
      else if (pArgv[i].equals("-dynamo-env-properties")
          || pArgv[i].equals("-dynamo-env-props")  || pArgv[i].equals("-dynamo-env")) {
        if (i == (pArgv.length - 1)) {
          usage();
        }
        dynamoEnvPropsFileName = pArgv[++i];
      }
      else if (pArgv[i].equals("-owd")) {
        if (i == (pArgv.length - 1)) {
          usage();
        }
        origWorkingDirStr = pArgv[++i];
      }
      else if (pArgv[i].equals("-add-ear-file")) {
        // This parameter is for adding in an EAR file that itself is
        // not part of a Dynamo Application Module.
        if (i == (pArgv.length - 1)) {
          usage();
        }
        String earFileStr = pArgv[++i];
        // Relative EAR paths are kept as typed here and resolved against the original working
        // directory after parsing, so -owd can appear before or after this option.
        extraEarFileNamesV.add(earFileStr);
      }
      else if (pArgv[i].equals("-prependJars")) {
        if (i == (pArgv.length - 1)) {
          usage();
        }
        mPreprendedJars = pArgv[++i];
      }
      else if (pArgv[i].equals("-classesonly")) {
        mClassesOnly = true;
      } else if (pArgv[i].equals("-nofix")) {
        mPreferences.mFixWebDescriptors = false;
      } else if (pArgv[i].equals("-j2ee14")) {
        mPreferences.mUseJ2EE14 = true;
      } else if (pArgv[i].equals("-javaee5")) {
        mPreferences.mUseJAVAEE5 = true;
      } else if (pArgv[i].equals("-javaee6")) {
        mPreferences.mUseJAVAEE6 = true;
      } else if (pArgv[i].equals("-old-ejbjar-lib-name")) {
        mPreferences.mUseOldEjbJarLibName = true;
      } else if (pArgv[i].equals("-distributable")) {
        mPreferences.mAddDistributable = true;
      } else if (pArgv[i].equals("-tomcat")) {
        mPreferences.setTomcatMode(true);
      } else if (pArgv[i].equals("-jboss")) {
        mPreferences.setJbossMode(true);
      } else if (pArgv[i].equals("-tomcat-additional-resources-file")) {
        // Reads the value without checking for a following argument; the initial-only variant
        // below stores the same field and also sets the initial-only flag.
        mPreferences.setTomcatContextResourcesFile(new File(pArgv[++i]));
      } else if (pArgv[i].equals("-tomcat-initial-resources-file")) {
        mPreferences.setTomcatContextResourcesFile(new File(pArgv[++i]));
        mPreferences.setTomcatContextResourcesInitialOnly(true);
      } else if (pArgv[i].equals("-tomcat-clean")) {
        mPreferences.setTomcatRemoveExistingAtgWars(true);
      } else if (pArgv[i].equals("-tomcat-use-jotm")) {
        mPreferences.setTomcatTransactionManager(EarPreferences.TomcatTxMan.JOTM);
      } else if (pArgv[i].equals("-tomcat-use-atomikos")) {
        mPreferences.setTomcatTransactionManager(EarPreferences.TomcatTxMan.ATOMIKOS);
      } else if (pArgv[i].equals("-tomcat-use-btm")) {
        mPreferences.setTomcatTransactionManager(EarPreferences.TomcatTxMan.BTM);
      } else {
        //---If in tomcat mode, then 1st part of command line could be -layer or -m
        if (mPreferences.isTomcatMode() && ("-layer".equals(pArgv[i]) || "-m".equals(pArgv[i]))) {
          //---Leave file name null and go to next section
          i--;
          // Steps back so that the i++ after the Tomcat handling lands on -layer or -m again.
          // Example: "-tomcat -m Foo" stops here at i=1, becomes i=0, and the later i++ returns to
          // "-m" with fileName still null.
          break;
        }

        // The first unrecognized argument is the destination path; breaking leaves i on it, so the
        // later i++ moves to the argument after it.
        fileName = pArgv[i];
        break;
      }
    }

    // The pre-scan for -tomcat turns on install-directory classes, so -collapse-class-path under
    // -tomcat also ends here unless -standalone cleared that flag.
    if (mPreferences.getCollapseClasspathJars()
        && mPreferences.getUseInstallDirsClasses()) {
      log("-collapse-class-path and -run-in-place are mutually exclussive.");
      usage();
    }

    if (mPreferences.isTomcatMode()) {
      // In Tomcat mode the destination is optional. TomcatUtils finds or creates a webapps
      // directory from the given path or the server name, and its absolute path replaces fileName.
      File fileSpecified = (fileName == null) ? null : new File(fileName);
      fileName = TomcatUtils.INSTANCE.findOrCreateTomcatWebAppsDirectory(
          fileSpecified, mPreferences, mPreferences.getServerName()).getAbsolutePath();

      // Copies the launcher jar and the jars for the chosen transaction manager into the Tomcat
      // home before any assembly starts.
      TomcatUtils.INSTANCE.copyLauncherJarToCatalinaHome();
      TomcatUtils.INSTANCE.copyTransactionManagerJarsToCatalinaHome(mPreferences);

      //---Always set tomcat base
      mPreferences.setDeployingToTomcatBase(true);

      if (mPreferences.getUseInstallDirsConfig()) {
      }
    }
    else {
      // Both Tomcat resource-file options store the same field, so this check rejects
      // -tomcat-initial-resources-file outside Tomcat mode as well.
      if (mPreferences.getTomcatContextResourcesFile() != null) {
        log("-tomcat-additional-resources-file only supported with -tomcat mode.");
        usage();
      }
      else if (mPreferences.isTomcatRemoveExistingAtgWars()) {
        log("-tomcat-clean only supported with -tomcat mode.");
        usage();
      }
    }

    // Tomcat mode always sets fileName above, so this catches only a non-Tomcat command line that
    // had no destination argument.
    if (fileName == null) {
      usage();
    }

    //---This should pick up -layer if it exists
    i++;

    // After the destination at least one more argument must remain, because -m and a module are
    // still required.
    if (i > (pArgv.length - 1)) {
      usage();
    }

    //---Set up layers
    if ("-layer".equals(pArgv[i])) {
      // -layer needs at least one layer name before -m or the end of the arguments.
      if ((i + 1 > (pArgv.length - 1)) || "-m".equals(pArgv[i + 1])) {
        usage();
      }

      //---We have layers - extract them up to "-m"
      StringBuffer layersBuff = new StringBuffer();

      // Joins layer names with spaces up to the first -m, leaving i on that -m. Example: "-layer a
      // b -m X" stores "a b".
      for (i++; i < pArgv.length && !"-m".equals(pArgv[i]); i++) {
        if (layersBuff.length() != 0) {
          layersBuff.append(" ");
        }

        layersBuff.append(pArgv[i]);
      }

      String layersString = layersBuff.toString();
      mPreferences.setLayers(layersString);
    }

    //---reverify -m
    if ((i > (pArgv.length - 2)) || !"-m".equals(pArgv[i])) {
      usage();
    }

    //---Move past the "-m"
    i++;

    StringBuffer appModulesBuf = new StringBuffer();

    // Every remaining argument is a module, including ones that look like options. Modules are
    // joined with File.pathSeparator, so "-m A B" becomes "A:B" on Unix and "A;B" on Windows.
    for (; i < pArgv.length; i++) {
      if (appModulesBuf.length() != 0) {
        appModulesBuf.append(File.pathSeparator);
      }

      appModulesBuf.append(pArgv[i]);
    }

    String strAppModules = appModulesBuf.toString();

    // The assembly cannot locate modules without the dynamo root, so a missing property ends the
    // JVM with status 1.
    if (System.getProperty("atg.dynamo.root") == null) {
      System.out.println(Constants.ASSEMBLER_MAIN_MUST_DEFINE_DYNAMOROOT);
      System.exit(1);
    }

    File relFile = new File(System.getProperty("atg.dynamo.root"));

    try {
      // Canonical form, so that later path comparisons (such as the drive check below) work on
      // resolved names.
      mPreferences.setDynamoRoot(relFile.getCanonicalFile());
    }
    catch (IOException ioex) {
      log(Messages.getString("Main.CAUGHT_IO_EXCEPTION") + ioex.getMessage());
      System.exit(1);
    }

    // When the EAR refers to install-directory classes on Windows, the destination and the dynamo
    // root must be on the same drive. Both paths are made canonical and compared only when the
    // second character is ':'. Example: "c:\out" against "D:\ATG" gives "C" against "D", and the
    // run exits.
    if (mPreferences.getUseInstallDirsClasses()) {
      String osName = System.getProperty("os.name");

      if ((osName != null) && osName.toLowerCase().startsWith("windows")) {
        fileName = (new File(fileName)).getCanonicalPath();

        String dynamoRoot = mPreferences.getDynamoRoot().getCanonicalPath();

        if ((fileName.length() > 1) && (dynamoRoot.length() > 1)) {
          if ((fileName.charAt(1) == ':') && (dynamoRoot.charAt(1) == ':')) {
            String fileDrive = fileName.substring(0, 1).toUpperCase();
            String dynamoDrive = dynamoRoot.substring(0, 1).toUpperCase();

            if (!fileDrive.equals(dynamoDrive)) {
              log(Messages.getString("Main.FILE_DRIVE_MISMATCH"));
              System.exit(1);
            }
          }
        }
      }
    }

    // A relative context-roots file is resolved against the original working directory. The stream
    // is opened outside the try, so a missing file raises FileNotFoundException out of main
    // instead of the logged exit below.
    if (webAppMapPropsFileName != null) {
      File propsFile = new File(webAppMapPropsFileName);

      if ((origWorkingDirStr != null) && !propsFile.isAbsolute()) {
        propsFile = new File(origWorkingDirStr, webAppMapPropsFileName);
      }

      FileInputStream propsIS = new FileInputStream(propsFile);
      Properties webAppMapProps = new Properties();

      try {
        webAppMapProps.load(propsIS);
        mPreferences.setWebAppMap(webAppMapProps);
      }
      catch (IOException ioex) {
        log(Messages.getString("Main.CAUGHT_IO_EXCEPTION_PROPERTIES_FILE")
            + webAppMapPropsFileName + ": " + ioex.getMessage());

        if (propsIS != null) {
          try {
            propsIS.close();
          }
          catch (IOException ex) {
          }
        }

        System.exit(1);
      }
      finally {
        if (propsIS != null) {
          try {
            propsIS.close();
          }
          catch (IOException ex) {
          }
        }
      }
    }

    // Same handling as the context-roots file: relative paths resolve against the original working
    // directory, a missing file escapes main, and a load error logs and exits with status 1.
    if (dynamoEnvPropsFileName != null) {
      File propsFile = new File(dynamoEnvPropsFileName);

      if ((origWorkingDirStr != null) && !propsFile.isAbsolute()) {
        propsFile = new File(origWorkingDirStr, dynamoEnvPropsFileName);
      }

      FileInputStream propsIS = new FileInputStream(propsFile);
      Properties dynamoEnvProps = new Properties();

      try {
        dynamoEnvProps.load(propsIS);
        mPreferences.setExtraDynamoEnvProps(dynamoEnvProps);
      }
      catch (IOException ioex) {
        log(Messages.getString("Main.CAUGHT_IO_EXCEPTION_PROPERTIES_FILE")
            + dynamoEnvPropsFileName + ": " + ioex.getMessage());

        if (propsIS != null) {
          try {
            propsIS.close();
          }
          catch (IOException ex) {
          }
        }

        System.exit(1);
      }
      finally {
        if (propsIS != null) {
          try {
            propsIS.close();
          }
          catch (IOException ex) {
          }
        }
      }
    }

    // Turns the collected -add-ear-file names into File objects, resolving relative names against
    // the original working directory.
    File[] extraEarFiles = new File[extraEarFileNamesV.size()];

    for (int qq = 0; qq < extraEarFileNamesV.size(); qq++) {
      String filename = (String)extraEarFileNamesV.elementAt(qq);
      File earFile = new File(filename);
      if (!earFile.isAbsolute()) {
        earFile = new File(origWorkingDirStr, filename);
      }// end if
      extraEarFiles[qq] = earFile;
    }// end for

    // Resolves a relative destination against the original working directory; in Tomcat mode
    // fileName is already absolute and stays as it is.
    File destFile = new File(fileName);

    if ((origWorkingDirStr != null) && !destFile.isAbsolute()) {
      destFile = new File(origWorkingDirStr, fileName);
    }

    File stageFile = null;

    // Installs the console monitor before the first step, so that later calls to getMonitor,
    // including those from log when mIsGUI is set, return this instance.
    AssemblerProgressMonitorImpl.setMonitor(new SystemOutProgressMonitor());
    AssemblerProgressMonitor monitor = AssemblerProgressMonitorImpl.getMonitor();

    // Total work units declared to the monitor; a successful packed run reports three, and the
    // error path reports one more during cleanup.
    int ticks = 5;

    try {
      String assemblyStarted =
        Messages.formatMessage(
            Messages.getString("Main.ASSEMBLY_STARTED"), new Object[] {destFile.getPath()});
      monitor.beginTask(assemblyStarted, ticks);

      if (monitor.isCanceled()) {
        throw new OperationCancelledException();
      }

      monitor.worked(1);

      // Builds the EAR description from the path-separated module list and the dynamo root. It is
      // cast to EarInfoImpl so that the display name, destination and prepended jars can be set on
      // it.
      EarInfoImpl theEarInfo =
        (EarInfoImpl)
          EarInfoFactory.createEarInfo(
              strAppModules, mPreferences.getDynamoRoot().getPath());

      if (displayName != null) {
        theEarInfo.setDisplayName(displayName);
      }

      theEarInfo.setDestinationEarFile(destFile);

      for (int jj = 0; jj < extraEarFiles.length; jj++) {
        EarInfoFactory.addEarFileToEarInfo(theEarInfo, extraEarFiles[jj]);
      }

      if (mPreprendedJars != null) {
        String prependJars = mPreprendedJars;
        ArrayList jars = parsePrependJarList(origWorkingDirStr, prependJars);

        theEarInfo.setPrependedJarFiles((String[])jars.toArray(new String[0]));
      }

      File packedFile = null;

      // createTempFile reserves a unique name in the temporary directory, and the file is deleted
      // at once so the assembler can create a staging directory at that path. Example: destination
      // "app.ear" gives a staging name that begins with "app.ear" and ends with "stage". Java
      // requires that prefix to be at least three characters, so a shorter destination name throws
      // IllegalArgumentException.
      if (mPackEar) {
        // Assemble into a temporary staging location, then pack into the destination
        String filenameNoDirs = destFile.getName();
        File tmp = File.createTempFile(filenameNoDirs, "stage");
        stageFile = new File(tmp.getParentFile(), tmp.getName());
        tmp.delete();
        stageFile.deleteOnExit();
        packedFile = destFile;
      }
      else {
        // Without -pack the assembler writes straight into the destination, and cleanUp leaves it
        // in place because it deletes only when mPackEar is set.
        stageFile = destFile;
        packedFile = null;
      }

      ApplicationAssembler assembler = new ApplicationAssembler();

      // Packing for JBoss forces the Java EE 6 setting whatever -j2ee14 or -javaee5 chose.
      if (mPreferences.isJbossMode() && mPackEar) {
        mPreferences.mUseJAVAEE6 = true;
      }

      //---Do not overwrite existing EAR files if not needed
      if (mPackEar
          && (packedFile != null)
          && !packedFile.isDirectory()) {
        // An existing packed archive is kept unless -overwrite was given; a destination that is a
        // directory skips this check.
        if (packedFile.exists() &&
            !mPreferences.isOverwriteExistingEar()) {
          throw new ApplicationAssemblerException(
              Messages.formatMessage(
                  Messages.getString("Main.TARGET_FILE"),
                  packedFile != null ? new Object[] {packedFile} : new Object[] {""}));
        }
      }

      // Each stage checks for cancellation first and then adds one unit of progress. The build
      // goes into stageFile, which is the temporary directory when packing and the destination
      // otherwise.
      if (mClassesOnly) {
        if (monitor.isCanceled()) {
          throw new OperationCancelledException();
        }

        log(Messages.getString("Main.GENERATING_JAR_FILE") + stageFile
            + ".");
        assembler.createClassesOnly(mPreferences, theEarInfo, stageFile);
        monitor.worked(1);
      } 
      else {
        if (monitor.isCanceled()) {
          throw new OperationCancelledException();
        }
        log(Messages.getString("Main.CREATING_EXPLODED_EAR_FILE") + stageFile
            + ".");
        assembler.createUnpackedEarFile(mPreferences, theEarInfo, stageFile);
        monitor.worked(1);
      }

      // Packing reads the staged tree and writes the archive to the destination; cleanUp in the
      // finally block then deletes the staging directory.
      if (mPackEar) {
        if (monitor.isCanceled()) {
          throw new OperationCancelledException();
        }
        log(

            Messages.formatMessage(
                Messages.getString("Main.PACKING_EAR_FILE"), new Object[] {stageFile, packedFile}));
        assembler.packEarfile(mPreferences, stageFile, packedFile);
        monitor.worked(1);
      }
    }
    catch (ApplicationAssemblerException exc) {
      log(Messages.getString("Main.ERRORS_OCCURRED") + exc.getMessage());
      Throwable e = exc.getSourceException();

      if (e != null) {
        log(Messages.getString("Main.ROOT_CAUSE") + e.getMessage());
      }

      exc.printStackTrace();
      monitor.subTask("Cleaning Up.");
      cleanUp(stageFile);
      monitor.worked(1);
      System.exit(1);
    }
    finally {
      // cleanup
      cleanUp(stageFile);
      long end = System.currentTimeMillis();
      // Formats milliseconds as seconds with three decimal places; 12345 ms gives "12.345".
      String totalTime = String.format("%d.%03d", (end - start) / 1000, (end - start) % 1000);
      log(Messages.formatMessage(Messages.getString("Main.ASSEMBLY_TOOK"), new Object[] {totalTime}));
      monitor.done();
    }
  }

  /**
   * @param pWorkingDir
   *        type String
   * @param pJarList
   *        type String
   * 
   * @return type ArrayList
   */
  public static ArrayList parsePrependJarList(String pWorkingDir, String pJarList) {
    // Splits the list on commas only, and StringTokenizer skips empty tokens, so "a.jar,,b.jar"
    // yields two entries. Example with working directory "/work": "a.jar,/opt/b.jar" gives
    // "/work/a.jar" and "/opt/b.jar".
    StringTokenizer st = new StringTokenizer(pJarList, ",");
    ArrayList jars = new ArrayList();

    while (st.hasMoreTokens()) {
      String tok = st.nextToken();
      File jarFile = new File(tok);

      if ((pWorkingDir != null) && !jarFile.isAbsolute()) {
        // The whole relative path, including any "../" and inner directory parts, is kept.
        // With a null working dir, the path resolves against the JVM's current directory instead.
        jarFile = new File(pWorkingDir, tok);
      }

      // Always stores an absolute path string, in the same order as in the list.
      jars.add(jarFile.getAbsolutePath());
    }

    return jars;
  }

  private static void cleanUp(File stageFile)
      throws IOException {
    // Closes the zip files opened through JarUtils before any deletion, so the staging tree is not
    // held open while it is removed.
    JarUtils.closeAllZipFiles();

    // The staging directory is deleted only when packing; otherwise stageFile is the destination
    // itself and must be kept.
    if (mPackEar && (stageFile != null)) {
      AppAssemblerUtils.deleteDir(stageFile.getAbsolutePath());
    }
  }

  // ---------------------------------------
  /**
   * Print a usage message for this program.
   */
  public static void usage() {
    // Prints the help text and ends the JVM with status 1. Callers rely on it never returning, for
    // example before pArgv[++i], which would otherwise run past the array.
    log(Messages.getString("Main.SIMPLE_USAGE"));
    log("");
    log(Messages.getString("Main.FOR_EXTENDED_USAGE_INFORMATION"));
    log("");
    log("The runAssembler command assembles Dynamo Application Modules into a single ear file.");
    log("J2EE modules contained within a Dynamo Application Module are declared by adding one or more of the");
    log("following attributes to a given module's META-INF/MANIFEST.MF:");
    log(" ATG-EAR-Module: path/to_your/earfile");
    log(" ATG-Web-Module: path/to_your/warfile");
    log(" ATG-EJB-Module: path/to_your/ejb.jar");
    log("");
    log("Replace path/to_your/XXXX with the relative path to a j2ee module.");
    log("See the Installation and Configuration guides specific to your appserver on");
    log("http://www.product-docs.example/");
    log("");
    log("Options:");
    log("");
    log("   -pack  ");
    log("");
    log("        Pack the assembled EAR file into the archived J2EE enterprise");
    log("        archive format.  By default, the EAR is assembled in an");
    log("        \"exploded\" open-directory format.");
    log("");
    log("   -standalone  ");
    log("");
    log("        Configure the assembled EAR in \"standalone\" mode, so that it");
    log("        contains all application resources, including Nucleus");
    log("        configuration files, and does not reference the installed ATG");
    log("        directory.  By default, the EAR is assembled in \"development\"");
    log("        mode, in which only classes, libraries, and J2EE modules are");
    log("        imported to the EAR file, and Nucleus configuration and other");
    log("        resources are used directly from the ATG install directory.");
    log("");
    log("   -overwrite  ");
    log("");
    log("        Overwrite resources in the resulting EAR file.  By default,");
    log("        resources in the assembled EAR are only clobbered if the source");
    log("        file is newer, to reduce assembly time.");
    log("");
    log("   -collapse-class-path  ");
    log("");
    log("        Collapse all classpath JARs and directories into a single jar");
    log("        file in the assembled EAR.  By default, classpath JARs and");
    log("        directories are copied separately to the EAR's lib directory, and");
    log("        placed on the EAR's classpath.");
    log("        NOTE: -collapse-class-path and -run-in-place");
    log("        cannot be used together.");
    log("");
    log("   -collapse-exclude-dirs  ");
    log("");
    log("        Directories to filter out from collapsed jars, only has");
    log("        an effect if -collapse-class-path option is specified");
    log("");
    log("   -collapse-exclude-files  ");
    log("");
    log("        Files to filter out from collapsed jars, only has");
    log("        an effect if -collapse-class-path option is specified.");
    log("        Entries may either be filenames or absolute paths.");
    log("");
    log("   -jardirs  ");
    log("");
    log("        Collapse all classpath entries into individual jar files.");
    log("");
    log("   -verbose  ");
    log("");
    log("        Display extra logging information.");
    log("");
    log("   -classesonly  ");
    log("");
    log("        Do not assemble a complete EAR file; only create a JAR which");
    log("        collapses the classpath JARs and directories into a single");
    log("        library. ");
    log("");
    log("   -displayname <name> ");
    log("");
    log("        Specifies the value to be used as the display-name in the");
    log("        application.xml for the assembled EAR file.");
    log("        ");
    log("");
    log("   -server <servername>");
    log("");
    log("        Specifies the value for the atg.dynamo.server.name variable for");
    log("        this EAR file, which will determine what ATG server directory");
    log("        will be used for configuration and logging.  If this option is");
    log("        not specified, the default server directory is used.  For more");
    log("        details on ATG server directories and their use, please see the");
    log("        documentation. ");
    log("");
    log("   -liveconfig");
    log("");
    log("        Specifies that property atg.dynamo.liveconfig should be set to \"on\"");
    log("        in dynamo.env in the resulting assembled EAR file -- in other words");
    log("        that the liveconfig configuration layer should be enabled by ");
    log("        default in the resulting EAR file.  You can also enable liveconfig");
    log("        by manually editing the dynamo.env file, or by setting the System");
    log("        property in the appserver JVM. ");
    log("");
    log("   -distributable");
    log("");
    log("        Specifies that the <distributable /> tag should be added to web.xml");
    log("        files to mark them as clustering compatible.");
    log("");
    log("   -add-ear-file <EAR file name>");
    log("");
    log("        Adds an EAR file, to be assembled into the resulting EAR file.");
    log("        This EAR file need not be part of a Dynamo Application module.");
    log("        To add multiple EAR files, you can use this switch multiple times,");
    log("        like this:");
    log("           runAssembler -add-ear-file inputEar1 -add-ear-file inputEar2 output.ear -m module");
    log("");
    log("   -context-roots-file <properties file> ");
    log("");
    log("        Specifies a properties file, which may be used to override the");
    log("        context-root values for any web applications to be included in");
    log("        the assembled EAR.  This fileshould be a Java properties file.");
    log("        A line of the format,");
    log("            module-uri=context-root");
    log("        will cause the web application included with module-uri get");
    log("        the specified context-root.");
    log("");
    log("   -dynamo-env-properties <properties file> ");
    log("");
    log("        Specifies a properties file, which may be used to add values to");
    log("        the dynamo.env file in the assembled EAR file.  Values in this ");
    log("        file may be used to modify runtime behavior of the ATG application");
    log("        EAR file.");
    log("");
    log("   -exclude-acc-resources ");
    log("");
    log("        Excludes jar files needed by the ACC. Use only if you never ");
    log("        intend to connect from the stand-alone ACC.");
    log("");
    log("   -nofix ");
    log("");
    log("        Don't attempt to fix errors in j2ee deployment descriptors.");
    log("");
    log("   -prependJars <jar1,jar2,...>");
    log("");
    log("        Includes the comma separated list of jar files on the classpath. ");
    log("");
    log("   -run-in-place ");
    log("");
    log("        Tells runAssembler to generate an ear file which refers back to");
    log("        the ATG installation for classes,configpath and J2EE applications.");
    log("        The purpose of this switch is to reduce the time required to generate ");
    log("        an ear file during development. NOTE: This switch is JBOSS only ");
    log("        and for development use only. Do not use this switch when");
    log("        generating an ear file for a production environment.");
    log("        NOTE: -collapse-class-path and -run-in-place");
    log("        cannot be used together.");
    log("");
    log("   -layer <layer1 layer2 ...>");
    log("");
    log("        Specifies that property atg.dynamo.layers should be set to the ");
    log("        specified custom configuration layer values in dynamo.env in the ");
    log("        resulting assembled EAR file -- in other words that the specified ");
    log("        custom configuration layers should be enabled by  default in the ");
    log("        resulting EAR file.  You can also enable custom configuration layers ");
    log("        by manually editing the dynamo.env file, or by setting the System");
    log("        property in the appserver JVM. ");
    log("");
    log("");
    log("   -tomcat");
    log("");
    log("        Specifies deploying to a Tomcat base (CATALINA_BASE) directory.");
    log("        if no output directory is specified a CATALINA_HOME/atgBases ");
    log("        server-specific subdirectory will be used (and created ");
    log("        if needed). If an output directory is specified, it");
    log("        must be a directory usable as a tomcat base directory. ");
    log("");
    log("   -tomcat-additional-resources-file <fileName>");
    log("");
    log("        Specifies a Tomcat context file from which to copy Resource");
    log("        elements into the target Tomcat conf/context.xml file. ");
    log("        A Resource element will only be copied if a Resource ");
    log("        element of that name does not exist.");
    log("");
    log("   -tomcat-initial-resources-file <fileName>");
    log("");
    log("        Specifies a Tomcat context file from which to copy Resource");
    log("        elements into the target Tomcat conf/context.xml file,  ");
    log("        but only if no resources beginning with \"ATG\" already ");
    log("        exist.");
    log("");
    log("   -tomcat-use-jotm");
    log("");
    log("        Specifies that Tomcat use JOTM, rather than Bitronix for");
    log("        transaction management. Note that you may need ");
    log("        to make changes to your data-sources when you change");
    log("        transaction managers, and currently only BTM is supported");
    log("        supported.");
    log("");
    log("   -tomcat-use-atomikos");
    log("");
    log("        Specifies that Tomcat use Atomikos, rather Bitronix for");
    log("        transaction management. Note that you may need ");
    log("        to make changes to your data-sources when you change");
    log("        transaction manager, and currently only BTM is supported");
    log("        supported.");
    log("");
    log("");
    log("   -jboss");
    log("");
    log("        Specifies that the app is being assembled for JBoss.");
    log("        The app will contain files specific to running on Jboss.");
    log("");
    log("   -help ");
    log("   -usage");
    log("");
    log(Messages.getString("Main.0"));
    log("");
    System.exit(1);
  }

  // ---------------------------------------

  public static void log(String pMessage) {
    // With mIsGUI set, each message becomes a subtask on the current monitor, so it must be called
    // after a monitor has been installed.
    if (!mIsGUI) {
      System.out.println(pMessage);
    } else {
      AssemblerProgressMonitorImpl.getMonitor().subTask(pMessage);
    }
  }
}
