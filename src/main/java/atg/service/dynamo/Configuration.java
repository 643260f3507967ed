package atg.service.dynamo;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.net.InetAddress;
import java.util.Properties;

/**
 * The global configuration of the server: its version, the Java versions it
 * accepts, and switches used by other services (cross-site scripting
 * filtering, RMI over SSL).
 */
public class Configuration
  extends GenericService
{
  /** The version of the platform, as the CGI SERVER_SOFTWARE variable gives it */
  public static final String DYNAMO_VERSION = "11.1";

  String mVersion = DYNAMO_VERSION;
  public void setVersion(String pVersion) { mVersion = pVersion; }
  public String getVersion() { return mVersion; }

  String mBuildNumber;
  /** Returns the build number, from the system property atg.dynamo.build, or null */
  public String getBuildNumber()
  {
    // A non-null field takes priority; otherwise the system property is read again on each call.
    return (mBuildNumber != null) ? mBuildNumber : System.getProperty("atg.dynamo.build");
  }

  Properties mMinimumVMVersions;
  /**
   * Sets the lowest Java version accepted for each Java vendor (vendor name
   * to version), checked at start when checkForBadSDK is on.
   */
  public void setMinimumVMVersions(Properties pVersions) { mMinimumVMVersions = pVersions; }
  public Properties getMinimumVMVersions() { return mMinimumVMVersions; }

  boolean mCheckForBadSDK = true;
  public void setCheckForBadSDK(boolean pCheck) { mCheckForBadSDK = pCheck; }
  public boolean getCheckForBadSDK() { return mCheckForBadSDK; }

  boolean mRmiOverSSLEnabled;
  public void setRmiOverSSLEnabled(boolean pEnabled) { mRmiOverSSLEnabled = pEnabled; }
  public boolean isRmiOverSSLEnabled() { return mRmiOverSSLEnabled; }

  boolean mXssFiltering = true;
  /** Sets whether request parameters are filtered against cross-site scripting */
  public void setXssFiltering(boolean pFiltering) { mXssFiltering = pFiltering; }
  public boolean isXssFiltering() { return mXssFiltering; }

  // Which of the servers of the process StartServers starts
  boolean mHttpEnabled = true;
  public void setHttpEnabled(boolean pEnabled) { mHttpEnabled = pEnabled; }
  public boolean getHttpEnabled() { return mHttpEnabled; }

  boolean mDrpEnabled;
  public void setDrpEnabled(boolean pEnabled) { mDrpEnabled = pEnabled; }
  public boolean getDrpEnabled() { return mDrpEnabled; }

  boolean mRmiEnabled;
  public void setRmiEnabled(boolean pEnabled) { mRmiEnabled = pEnabled; }
  public boolean getRmiEnabled() { return mRmiEnabled; }

  boolean mIiopEnabled;
  public void setIiopEnabled(boolean pEnabled) { mIiopEnabled = pEnabled; }
  public boolean getIiopEnabled() { return mIiopEnabled; }

  boolean mAdminEnabled;
  public void setAdminEnabled(boolean pEnabled) { mAdminEnabled = pEnabled; }
  public boolean isAdminEnabled() { return mAdminEnabled; }

  boolean mSessionBackupServerEnabled;
  public void setSessionBackupServerEnabled(boolean pEnabled) { mSessionBackupServerEnabled = pEnabled; }
  public boolean getSessionBackupServerEnabled() { return mSessionBackupServerEnabled; }

  boolean mLoadManagerEnabled;
  public void setLoadManagerEnabled(boolean pEnabled) { mLoadManagerEnabled = pEnabled; }
  public boolean getLoadManagerEnabled() { return mLoadManagerEnabled; }

  //-------------------------------------
  /**
   * Logs an error if the Java version is below the minimum configured for
   * its vendor.
   */
  public void doStartService() throws ServiceException
  {
    // With the check off, or no minimum versions configured, the start does nothing.
    if (!getCheckForBadSDK() || mMinimumVMVersions == null) return;
    String vendor = System.getProperty("java.vendor", "");
    String version = System.getProperty("java.version", "");
    // Vendors match by prefix, so several keys can match one vendor, and each that fails logs its
    // own error.
    for (String v : mMinimumVMVersions.stringPropertyNames()) {
      if (vendor.startsWith(v) && compareVersions(version, mMinimumVMVersions.getProperty(v)) < 0 && isLoggingError())
        logError("Java " + version + " of " + vendor + " is older than the minimum " + mMinimumVMVersions.getProperty(v));
    }
  }

  /** Compares dotted version numbers part by part */
  static int compareVersions(String pA, String pB)
  {
    // Parts are split on '.', '_' and '-'. For example, "1.8.0_292" against "1.8.0_151" compares
    // [1,8,0,292] with [1,8,0,151] and gives 1.
    String[] a = pA.split("[._-]");
    String[] b = pB.split("[._-]");
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      // Missing trailing parts count as 0, so "11" equals "11.0.0".
      int x = (i < a.length) ? leadingNumber(a[i]) : 0;
      int y = (i < b.length) ? leadingNumber(b[i]) : 0;
      if (x != y) return (x < y) ? -1 : 1;
    }
    return 0;
  }

  static int leadingNumber(String pPart)
  {
    int n = 0;
    // Only the leading digits count: "21ea" gives 21, and "ea" gives 0.
    for (int i = 0; i < pPart.length() && Character.isDigit(pPart.charAt(i)); i++)
      n = n * 10 + (pPart.charAt(i) - '0');
    return n;
  }

  /** Returns the IP address text of an address */
  public String convertInetAddressToIPAddress(InetAddress pAddress)
  {
    return (pAddress == null) ? null : pAddress.getHostAddress();
  }

  /** Prints the version */
  public static void main(String[] pArgs)
  {
    System.out.println("Version " + DYNAMO_VERSION);
  }
}
