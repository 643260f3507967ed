package atg.service.dynamo;

import atg.applauncher.AppLauncher;
import atg.applauncher.AppModuleManager;
import atg.applauncher.MultiInstallLocalAppModuleManager;
import atg.applauncher.versioner.Versionator;
import atg.nucleus.GenericService;
import atg.nucleus.servlet.NucleusServletAppModuleManager;

/***
 * This component provides version information about an ATG installation.
 * The information is taken from the {@link AppModuleManager} when the
 * service starts.
 *
 */
public class VersionService   extends GenericService
{
  //-------------------------------------
  // class variables
  //-------------------------------------
  /**
   * Class Version String
   */
  public static String  CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/VersionService.java#2 $$Change: 878943 $";

  public static final String UNKNOWN = "UNKNOWN";
  //-------------------------------------
  // properties
  //-------------------------------------
  
  private String mVersionString = UNKNOWN;

  /**
   * Stays UNKNOWN unless the module manager is a MultiInstallLocalAppModuleManager; the servlet
   * case sets only the full version string.
   */
  private String mPlatformVersion = UNKNOWN;


  //-------------------------------------
  // methods
  //-------------------------------------
  //-------------------------------------
  public VersionService() {
    
  }

  /**
   * Returns the full version string of the installation. 
   * @see Versionator#getVersionInfo()
   */
  public String getFullVersionString() {
    return mVersionString;
  }


  /**
   * Returns the platform version of the installation. 
   * @see Versionator#getPlatformVersion()
   */
  public String getPlatformVersion() {
    return mPlatformVersion;
  }

  /**
   * Interrogates the AppModuleManager to get version information.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void doStartService() {
    // Runs at each service start, so both values reflect the module manager in place at that time.
    AppLauncher l = AppLauncher.getAppLauncher(getClass());
    AppModuleManager amm = l.getAppModuleManager();
    // The version source depends on how the installation was launched; each module manager type
    // gives its version information differently.
    if (amm instanceof MultiInstallLocalAppModuleManager) {
      Versionator v = ((MultiInstallLocalAppModuleManager)amm).getVersionator();
      mVersionString = v.getVersionInfo();
      mPlatformVersion = v.getPlatformVersion();
    }
    else if (amm instanceof NucleusServletAppModuleManager) {
      NucleusServletAppModuleManager nsamm = (NucleusServletAppModuleManager)amm;
      mVersionString = nsamm.getVersionInfo();
    }
    else {
      // Resets to UNKNOWN so a restart with an unrecognised manager does not keep a version from
      // an earlier start.
      mVersionString = UNKNOWN;
    }
  }
}
