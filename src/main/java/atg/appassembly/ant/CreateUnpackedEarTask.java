/*
 * Ant task that builds an unpacked EAR from installed modules. Ant first calls the attribute
 * setters, most of which write straight through to the shared EarPreferences object, and then
 * calls execute. execute checks the three required attributes and loads the two optional
 * properties files into the preferences. It then makes sure DafEar is in the module list and
 * builds an EarInfo, adding any extra EAR, prepended jars and display name to it. Finally it
 * installs a console progress monitor for the current thread and hands everything to
 * ApplicationAssembler.createUnpackedEarFile.
 */
package atg.appassembly.ant;

import atg.appassembly.ApplicationAssembler;
import atg.appassembly.ApplicationAssemblerException;
import atg.appassembly.EarInfo;
import atg.appassembly.EarInfoFactory;
import atg.appassembly.EarInfoImpl;
import atg.appassembly.EarPreferences;
import atg.appassembly.Main;
import atg.appassembly.progress.AssemblerProgressMonitorImpl;
import atg.appassembly.progress.SystemOutProgressMonitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class CreateUnpackedEarTask extends Task {

  public static String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/ant/CreateUnpackedEarTask.java#3 $$Change: 890070 $";


  static final boolean kDebug = true;


  /**
   * Backs most attributes, so their getters and setters keep no copy of the value on the task
   * itself; execute passes this object unchanged to the assembler.
   */
  EarPreferences mEarPreferences =  new EarPreferences();


  public String getDisplayName() {
    return mDisplayName;
  } /* getDisplayName() */

  public void setDisplayName(String pName) {
    mDisplayName = pName;
  } /* setDisplayName() */

  /**
   * Standalone is stored inverted: setStandalone(true) stores useInstallDirsConfig=false, and the
   * getter inverts it back.
   */
  public boolean getStandalone() {
    return !mEarPreferences.getUseInstallDirsConfig();
  } /* getStandalone() */

  public void setStandalone(boolean pStandaloneMode) {
    mEarPreferences.setUseInstallDirsConfig(!pStandaloneMode);
  } /* setStandalone() */

  public boolean getOverwrite() { 
    return mEarPreferences.isOverwriteExistingEar(); 
  } /* getOverwrite() */

  public void setOverwrite(boolean pOverwrite) { 
    mEarPreferences.setOverwriteExistingEar(pOverwrite); 
  } /* setOverwrite() */

  public boolean getCollapseClasspath() { 
    return mEarPreferences.getCollapseClasspathJars(); 
  } /* getCollapseClasspath() */

  public void setCollapseClasspath(boolean pCollapseClasspathJars) { 
    mEarPreferences.setCollapseClasspathJars(pCollapseClasspathJars); 
  } /* setCollapseClasspath() */

  public File getDynamoRoot() { 
    return mEarPreferences.getDynamoRoot(); 
  } /* getDynamoRoot() */

  public void setDynamoRoot(File pDynamoRoot) { 
    mEarPreferences.setDynamoRoot(pDynamoRoot); 
  } /* setDynamoRoot() */

  public String getDisplayVariable() { 
    return mEarPreferences.getDisplayVariable(); 
  } /* getDisplayVariable() */

  public void setDisplayVariable(String pDisplayVariable) { 
    mEarPreferences.setDisplayVariable(pDisplayVariable); 
  } /* setDisplayVariable() */

  public String getServerName() { 
    return mEarPreferences.getServerName(); 
  } /* getServerName() */

  public void setServerName(String pServerName) { 
    mEarPreferences.setServerName(pServerName); 
  } /* setServerName() */

  /**
   * The attribute is singular, but the string goes unchanged to setLayers.
   */
  public void setLayer(String pLayer) {
    mEarPreferences.setLayers(pLayer);
  } /* setLayer() */

  public String getLayer() {
    return mEarPreferences.getLayers();
  } /* getLayer() */

  /**
   * Reads and writes the public preferences field directly, since these two flags have no accessor
   * calls here.
   */
  public boolean getUseOldEjbJarLibName() { 
    return mEarPreferences.mUseOldEjbJarLibName; 
  } /* getUseOldEjbJarLibName() */

  public void setUseOldEjbJarLibName(boolean pUseOldEjbJarLibName) { 
    mEarPreferences.mUseOldEjbJarLibName = pUseOldEjbJarLibName;
  } /* setUseOldEjbJarLibName() */

  public boolean getAddDistributable() { 
    return mEarPreferences.mAddDistributable; 
  } /* getAddDistributable() */

  public void setAddDistributable(boolean pAddDistributable) { 
    mEarPreferences.mAddDistributable = pAddDistributable;
  } /* setAddDistributable() */

  boolean mImportAccResources = true;

  public void setImportAccResources(boolean pImport) {
    mEarPreferences.setImportAccResources(pImport);
  } /* setImportAccResources() */

  public boolean getImportAccResources() {
    return mEarPreferences.isImportAccResources();
  } /* getImportAccResources() */

  public boolean getLiveconfig() { 
    return mEarPreferences.isLiveconfig(); 
  } /* getLiveconfig() */

  public void setLiveconfig(boolean pLiveconfig) { 
    mEarPreferences.setLiveconfig(pLiveconfig); 
  } /* setLiveconfig() */

  /**
   * Optional; when null, execute loads no web app map.
   */
  File mContextRootsFile = null;

  public File getContextRootsFile() {
    return mContextRootsFile;
  } /* getContextRootsFile() */

  public void setContextRootsFile(File pContextRootsFile) {
    mContextRootsFile = pContextRootsFile;
  } /* setContextRootsFile() */

  File mDynamoEnvPropsFile = null;

  public File getDynamoEnvPropsFile() {
    return mDynamoEnvPropsFile;
  } /* getDynamoEnvPropsFile() */

  public void setDynamoEnvPropsFile(File pDynamoEnvPropsFile) {
    mDynamoEnvPropsFile = pDynamoEnvPropsFile;
  } /* setDynamoEnvPropsFile() */

  File mExtraEarFile = null;

  public File getAddEarFile() {
    return mExtraEarFile;
  } /* getAddEarFile() */

  public void setAddEarFile(File pAddEarFile) {
    mExtraEarFile = pAddEarFile;
  } /* setAddEarFile() */

  /**
   * Required list of module names, separated by commas, the platform path separator, or both.
   */
  String mDynamoModules;

  public String getDynamoModules() {
    return mDynamoModules;
  } /* getDynamoModules() */

  public void setDynamoModules(String pDynamoModules) {
    mDynamoModules = pDynamoModules;
  } /* setDynamoModules() */

  /**
   * Required; kept as a string and turned into a File only when the assembler is called.
   */
  String mDestinationFile;

  public String getDestinationFile() {
    return mDestinationFile;
  } /* getDestinationFile() */

  public void setDestinationFile(String pDestinationFile) {
    mDestinationFile = pDestinationFile;
  } /* setDestinationFile() */

  /**
   * Kept on the task rather than in the preferences, because it is applied to the EarInfo only
   * after execute has built it.
   */
  public String mDisplayName = null;

  // the prependjars string is a list of jar file pathnames
  // that are set as the ear's prepended jar files.
  String mPrependJars;

  public String getPrependJars() {
    return mPrependJars;
  } /* getPrependJars() */

  public void setPrependJars(String pJars) {
    mPrependJars = pJars;
  } /* setPrependJars() */

  //
  // Jboss support
  //
  public void setJboss(boolean pJboss) {  
    // Stored in the preferences like the other flags; nothing else in this task depends on it.
    mEarPreferences.setJbossMode(pJboss);
  }

  public boolean isJboss() {
    return mEarPreferences.isJbossMode();
  }
  
  /**
   * Ant calls this method to initialize the task.
   */

  public void init() throws BuildException 
  {
  } /* init() */

  /**
   * Module execute appends to the module list when it is not named there.
   */
  static final String sBaseBootstrapModule = "DafEar";


  /**
   * Ant calls this method after init() to have the task execute
   * its functionality.
   */

  public void execute() throws BuildException 
  {
    // Declared outside the try so that the finally block can close whichever streams were opened.
    FileInputStream propsIS_ContextRoot = null;
    FileInputStream propsIS_DynamoEnv   = null;

    try 
      {
        // The required checks run before any file is opened, so failing here leaves no stream to
        // close.
        if (getDynamoRoot() == null)
          throw new BuildException("CreateUnpackedEarTask: required attribute not defined: dynamo-root");

        if (getDynamoModules() == null)
          throw new BuildException("CreateUnpackedEarTask: required attribute not defined: dynamo-modules");

        if (getDestinationFile() == null)
          throw new BuildException("CreateUnpackedEarTask: required attribute not defined: destination-file");

        if (getContextRootsFile() != null)
          {
            // A missing or unreadable file throws IOException, which the catch below rethrows as a
            // BuildException; finally still closes the stream.
            propsIS_ContextRoot = new FileInputStream(getContextRootsFile());
            Properties webAppMapProps = new Properties();
            webAppMapProps.load(propsIS_ContextRoot);
            mEarPreferences.setWebAppMap(webAppMapProps);
          }

        if (getDynamoEnvPropsFile() != null)
          {
            propsIS_DynamoEnv = new FileInputStream(getDynamoEnvPropsFile());
            Properties dynamoEnvProps = new Properties();
            dynamoEnvProps.load(propsIS_DynamoEnv);
            // Parsed properties from the environment file go into the preferences as extra
            // environment properties.
            mEarPreferences.setExtraDynamoEnvProps(dynamoEnvProps);
          }

        ApplicationAssembler assembler = new ApplicationAssembler();

        // Commas become the platform path separator, so on Unix "A,B" becomes "A:B" and a mixed
        // "A,B:C" becomes "A:B:C".
        String fixedDynamoModules = getDynamoModules().replace(',', File.pathSeparatorChar);

        // StringTokenizer skips empty tokens, so "A::B" yields only A and B.
        StringTokenizer st            = new StringTokenizer(fixedDynamoModules, File.pathSeparator);
        boolean         hasBootstrapWar = false;

        while (st.hasMoreTokens())
          {
            String module = st.nextToken();

            // The match is exact and case-sensitive, so "dafear" does not count and DafEar would
            // be appended.
            if (sBaseBootstrapModule.equals(module))
              {
                hasBootstrapWar = true;
                break;
              }
          }

        // Appended last, so "A:B" becomes "A:B:DafEar"; an empty module string becomes ":DafEar",
        // whose leading empty token the tokenizer would skip.
        if (!hasBootstrapWar)
          fixedDynamoModules = fixedDynamoModules + File.pathSeparatorChar + sBaseBootstrapModule;

        // create the EarInfo from the specified DynamoRoot and modules
        EarInfo theEarInfo = assembler.getEarInfoFromDynModules(fixedDynamoModules, getDynamoRoot().getPath());

        // add the War, Jar files from the given Ear file to the EarInfo struct
        if (mExtraEarFile != null) 
          {
            // Runs after the EarInfo is built from the modules, so the extra EAR's wars and jars
            // are added on top of it.
            EarInfoFactory.addEarFileToEarInfo(theEarInfo, mExtraEarFile);
          }

        // process the prependJars
        if (mPrependJars != null) {
	  // "./" is passed as the first argument; the returned raw list is turned into a String array
	  // for the EarInfo.
	  ArrayList jars = Main.parsePrependJarList("./", mPrependJars);
	  theEarInfo.setPrependedJarFiles((String[]) jars.toArray(new String[0]));
        }

        // Set displayName
        if (mDisplayName != null) {
          ((EarInfoImpl)theEarInfo).setDisplayName(mDisplayName);  
        }

        //
        // Create the output progress monitor...
        //
        AssemblerProgressMonitorImpl.setMonitor(new SystemOutProgressMonitor());

        // The monitor was set just before this call on this thread, so assembler progress reaching
        // AssemblerProgressMonitorImpl.getMonitor on the same thread prints to standard output.
        assembler.createUnpackedEarFile(mEarPreferences, theEarInfo, new File(getDestinationFile()));
      } 
    catch (ApplicationAssemblerException appexc) {
      // Both exception kinds are wrapped with their cause so that Ant fails the build and shows
      // the original error.
      throw new BuildException(appexc);
    }
    catch (IOException ioex)
      {
        throw new BuildException(ioex);
      }
    finally
      {
        // Close failures are ignored so that they cannot replace an exception already thrown from
        // the try block.
        if (propsIS_DynamoEnv != null)
          {
            try
              {
                propsIS_DynamoEnv.close();
              }
            catch (IOException ioe)
              {
              }
          }

        if (propsIS_ContextRoot != null)
          {
            try
              {
                propsIS_ContextRoot.close();
              }
            catch (IOException ioe)
              {
              }
          }
      }
  } /* execute() */
}
