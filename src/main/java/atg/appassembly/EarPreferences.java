package atg.appassembly;

import atg.applauncher.TomcatBaseInfo;

import java.io.File;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The choices of one assembly: how the ear refers to the Dynamo installation, what it copies,
 * which descriptor version it writes, and the Tomcat and JBoss settings.
 */
public class EarPreferences implements TomcatBaseInfo.TomcatPreferences {

  /** The transaction managers an ear on Tomcat can use */
  public enum TomcatTxMan { JOTM, ATOMIKOS, BTM }

  /** Write J2EE 1.4 descriptors */
  public boolean mUseJ2EE14 = false;
  /** Write Java EE 5 descriptors */
  public boolean mUseJAVAEE5 = false;
  /** Write Java EE 6 descriptors */
  public boolean mUseJAVAEE6 = false;
  /** An ear of the modules had a J2EE 1.4 application.xml */
  public boolean mParsedJ2EE14 = false;
  /** An ear of the modules had a Java EE 5 application.xml */
  public boolean mParsedJAVAEE5 = false;
  /** An ear of the modules had a Java EE 6 application.xml */
  public boolean mParsedJAVAEE6 = false;
  /** Mend url patterns without a leading '/' in the web.xml files */
  public boolean mFixWebDescriptors = true;
  /** Put the Dynamo libraries in lib rather than atglib */
  public boolean mUseOldEjbJarLibName = false;
  /** Mark the web applications distributable */
  public boolean mAddDistributable = false;

  File mDynamoRoot;
  String mServerName;
  String mLayers;
  /**
   * Empty rather than null when no display is chosen.
   */
  String mDisplayVariable = "";
  /**
   * By default configuration is read from the installation, while classes and web applications are
   * copied.
   */
  boolean mUseInstallDirsConfig = true;
  boolean mUseInstallDirsClasses = false;
  boolean mUseInstallDirsWebApps = false;
  boolean mOverwriteExistingEar = false;
  boolean mCollapseClasspathJars = false;
  String mCollapseExcludeDirectories;
  String mCollapseExcludeFiles;
  boolean mJarDirectories = false;
  boolean mLiveconfig = false;
  boolean mImportAccResources = true;
  /**
   * Both property maps are null until set, so callers must check.
   */
  Properties mWebAppMap;
  Properties mExtraDynamoEnvProps;
  boolean mTomcatMode = false;
  boolean mJbossMode = false;
  boolean mDeployingToTomcatBase = false;
  File mTomcatBase;
  File mTomcatContextResourcesFile;
  boolean mTomcatContextResourcesInitialOnly = false;
  boolean mTomcatRemoveExistingAtgWars = false;
  /**
   * BTM by default, so exactly one of the isTomcatUse methods is true unless the manager is set to
   * null.
   */
  TomcatTxMan mTomcatTransactionManager = TomcatTxMan.BTM;

  public File getDynamoRoot() { return mDynamoRoot; }
  public void setDynamoRoot(File pDynamoRoot) { mDynamoRoot = pDynamoRoot; }

  /** The server whose configuration the ear uses, or null for the default one */
  public String getServerName() { return mServerName; }
  public void setServerName(String pServerName) { mServerName = pServerName; }

  /** The configuration layers of the ear, separated by spaces, or null */
  public String getLayers() { return mLayers; }
  public void setLayers(String pLayers) { mLayers = pLayers; }

  /** The X display written to dynamo.env */
  public String getDisplayVariable() { return mDisplayVariable; }
  public void setDisplayVariable(String pDisplayVariable) { mDisplayVariable = pDisplayVariable; }

  /** Whether the ear reads its configuration from the installation (development mode) */
  public boolean getUseInstallDirsConfig() { return mUseInstallDirsConfig; }
  public void setUseInstallDirsConfig(boolean pUse) { mUseInstallDirsConfig = pUse; }

  /** Whether the ear's class path refers to the installation instead of copies */
  public boolean getUseInstallDirsClasses() { return mUseInstallDirsClasses; }
  public void setUseInstallDirsClasses(boolean pUse) { mUseInstallDirsClasses = pUse; }

  /** Whether web application directories are referred to where they are installed */
  public boolean getUseInstallDirsWebApps() { return mUseInstallDirsWebApps; }
  public void setUseInstallDirsWebApps(boolean pUse) { mUseInstallDirsWebApps = pUse; }

  /** Whether files of an existing ear are replaced even when they are newer */
  public boolean isOverwriteExistingEar() { return mOverwriteExistingEar; }
  public void setOverwriteExistingEar(boolean pOverwrite) { mOverwriteExistingEar = pOverwrite; }

  /** Whether the class path goes into one classes.jar */
  public boolean getCollapseClasspathJars() { return mCollapseClasspathJars; }
  public void setCollapseClasspathJars(boolean pCollapse) { mCollapseClasspathJars = pCollapse; }

  public void setCollapseExcludeDirectories(String pDirectories) { mCollapseExcludeDirectories = pDirectories; }
  /** The comma separated directories left out of classes.jar, or null */
  public String[] getCollapseExcludeDirectoriesArray() { return split(mCollapseExcludeDirectories); }

  public void setCollapseExcludeFiles(String pFiles) { mCollapseExcludeFiles = pFiles; }
  /** The comma separated files left out of classes.jar, or null */
  public String[] getCollapseExcludeFilesArray() { return split(mCollapseExcludeFiles); }

  /**
   * Null stays null, keeping "no list" apart from an empty one. Example: " a, b ,c" gives {"a",
   * "b", "c"}; ",," gives an empty array because StringTokenizer skips empty tokens.
   */
  static String[] split(String pList) {
    if (pList == null)
      return null;
    StringTokenizer st = new StringTokenizer(pList, ",");
    String[] result = new String[st.countTokens()];
    for (int i = 0; i < result.length; i++)
      result[i] = st.nextToken().trim();
    return result;
  }

  /** Whether each class path directory becomes a jar */
  public boolean isJarDirectories() { return mJarDirectories; }
  public void setJarDirectories(boolean pJar) { mJarDirectories = pJar; }

  /** Whether dynamo.env turns the liveconfig layer on */
  public boolean isLiveconfig() { return mLiveconfig; }
  public void setLiveconfig(boolean pLiveconfig) { mLiveconfig = pLiveconfig; }

  /** Whether the files the ACC client needs are imported */
  public boolean isImportAccResources() { return mImportAccResources; }
  public void setImportAccResources(boolean pImport) { mImportAccResources = pImport; }

  /** Context roots by module uri, overriding the modules' own */
  public Properties getWebAppMap() { return mWebAppMap; }
  public void setWebAppMap(Properties pWebAppMap) { mWebAppMap = pWebAppMap; }

  /** Properties added to dynamo.env */
  public Properties getExtraDynamoEnvProps() { return mExtraDynamoEnvProps; }
  public void setExtraDynamoEnvProps(Properties pProps) { mExtraDynamoEnvProps = pProps; }

  public boolean isTomcatMode() { return mTomcatMode; }
  public void setTomcatMode(boolean pTomcatMode) { mTomcatMode = pTomcatMode; }

  public boolean isJbossMode() { return mJbossMode; }
  public void setJbossMode(boolean pJbossMode) { mJbossMode = pJbossMode; }

  /** Whether the output is a Tomcat base directory */
  public boolean isDeployingToTomcatBase() { return mDeployingToTomcatBase; }
  public void setDeployingToTomcatBase(boolean pDeploying) { mDeployingToTomcatBase = pDeploying; }

  /** The Tomcat base (CATALINA_BASE) the ear is deployed to */
  public File getTomcatBase() { return mTomcatBase; }
  public void setTomcatBase(File pTomcatBase) { mTomcatBase = pTomcatBase; }

  public File getTomcatContextResourcesFile() { return mTomcatContextResourcesFile; }
  public void setTomcatContextResourcesFile(File pResourcesFile) { mTomcatContextResourcesFile = pResourcesFile; }

  /** Whether the context resources are copied only when no ATG resources exist yet */
  public boolean isTomcatContextResourcesInitialOnly() { return mTomcatContextResourcesInitialOnly; }
  public void setTomcatContextResourcesInitialOnly(boolean pInitialOnly) { mTomcatContextResourcesInitialOnly = pInitialOnly; }

  public boolean isTomcatRemoveExistingAtgWars() { return mTomcatRemoveExistingAtgWars; }
  public void setTomcatRemoveExistingAtgWars(boolean pRemove) { mTomcatRemoveExistingAtgWars = pRemove; }

  public TomcatTxMan getTomcatTransactionManager() { return mTomcatTransactionManager; }
  /**
   * Setting null leaves all three isTomcatUse methods false.
   */
  public void setTomcatTransactionManager(TomcatTxMan pManager) { mTomcatTransactionManager = pManager; }

  public boolean isTomcatUseJOTM() { return mTomcatTransactionManager == TomcatTxMan.JOTM; }
  public boolean isTomcatUseAtomikos() { return mTomcatTransactionManager == TomcatTxMan.ATOMIKOS; }
  public boolean isTomcatUseBTM() { return mTomcatTransactionManager == TomcatTxMan.BTM; }
}
