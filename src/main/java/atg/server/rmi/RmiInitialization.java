package atg.server.rmi;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.server.RMISocketFactory;

/**
 * Sets up RMI for this VM before anything is exported: the host name
 * remote stubs carry, whether classes load only from the local codebase,
 * and the socket factory of RMI connections (a configured factory, one of
 * a configured class, or the SSL factory when SSL is enabled).
 */
public class RmiInitialization
  extends GenericService
{
  public static String CLASS_VERSION =
    "$Id$";

  boolean mEnabled = true;
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean getEnabled() { return mEnabled; }

  String mHostName;
  /** Sets the host name put into remote stubs (java.rmi.server.hostname) */
  public void setHostName(String pHostName) { mHostName = pHostName; }
  public String getHostName() {
    if (mHostName != null)
      return mHostName;
    // Without a configured name, the name this host resolves to; "localhost" when the local host
    // cannot be resolved.
    try {
      return InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException exc) {
      return "localhost";
    }
  }

  int mDefaultPort = 1099;
  /** Sets the port of the RMI registry */
  public void setDefaultPort(int pPort) { mDefaultPort = pPort; }
  public int getDefaultPort() { return mDefaultPort; }

  int mAdminPort = 8830;
  /** Sets the HTTP port the system resources are served on */
  public void setAdminPort(int pPort) { mAdminPort = pPort; }
  public int getAdminPort() { return mAdminPort; }

  String mSystemPathPrefix = "/";
  /** Sets the path under which the system resources are served */
  public void setSystemPathPrefix(String pPrefix) { mSystemPathPrefix = pPrefix; }
  public String getSystemPathPrefix() { return mSystemPathPrefix; }

  /** Returns the URL of the system resources: the admin port and the path prefix */
  public URL getSystemResourceBase() {
    String path = (mSystemPathPrefix == null) ? "/" : mSystemPathPrefix;
    if (!path.startsWith("/"))
      path = "/" + path;
    try {
      return new URL("http", getHostName(), mAdminPort, path);
    }
    catch (MalformedURLException exc) {
      return null;
    }
  }

  boolean mUseCodebaseOnly = true;
  /** If true, RMI loads classes only from the local codebase (java.rmi.server.useCodebaseOnly) */
  public void setUseCodebaseOnly(boolean pUse) { mUseCodebaseOnly = pUse; }
  public boolean isUseCodebaseOnly() { return mUseCodebaseOnly; }

  RMISocketFactory mRMISocketFactory;
  /** Sets the socket factory of RMI connections */
  public void setRMISocketFactory(RMISocketFactory pFactory) { mRMISocketFactory = pFactory; }
  public RMISocketFactory getRMISocketFactory() { return mRMISocketFactory; }

  Class mRMISocketFactoryClass;
  /** Sets the class of the socket factory, used when no factory is set */
  public void setRMISocketFactoryClass(Class pClass) { mRMISocketFactoryClass = pClass; }
  public Class getRMISocketFactoryClass() { return mRMISocketFactoryClass; }

  boolean mSSLEnabled;
  /** If true, RMI connections use the SSL socket factory */
  public void setSSLEnabled(boolean pEnabled) { mSSLEnabled = pEnabled; }
  public boolean getSSLEnabled() { return mSSLEnabled; }

  String mSSLRMISocketFactory = "atg.net.ssl.SSLRMISocketFactory";
  /** Sets the class name of the SSL socket factory */
  public void setSSLRMISocketFactory(String pClassName) { mSSLRMISocketFactory = pClassName; }
  public String getSSLRMISocketFactory() { return mSSLRMISocketFactory; }

  //-------------------------------------

  public void doStartService() throws ServiceException
  {
    if (!mEnabled)
      return;
    // Without a configured host name the property is left as it is, so RMI's own choice of address
    // stands.
    if (mHostName != null)
      System.setProperty("java.rmi.server.hostname", mHostName);
    System.setProperty("java.rmi.server.useCodebaseOnly", String.valueOf(mUseCodebaseOnly));

    // Precedence: a configured factory instance, then the SSL class when SSL is enabled and named,
    // then the configured factory class. With SSL enabled but an instance set, the instance wins.
    RMISocketFactory factory = mRMISocketFactory;
    try {
      if (factory == null && mSSLEnabled && mSSLRMISocketFactory != null)
        factory = (RMISocketFactory) Class.forName(mSSLRMISocketFactory).newInstance();
      else if (factory == null && mRMISocketFactoryClass != null)
        factory = (RMISocketFactory) mRMISocketFactoryClass.newInstance();
    }
    catch (Exception exc) {
      // A missing class, a failed instantiation or a class that is not an RMISocketFactory fails
      // the start.
      throw new ServiceException("Unable to create the RMI socket factory", exc);
    }
    // The identity check keeps a restart with the same factory from reaching setSocketFactory,
    // which throws once any factory is set.
    if (factory != null && RMISocketFactory.getSocketFactory() != factory) {
      try {
        RMISocketFactory.setSocketFactory(factory);
      }
      catch (IOException exc) {
        // the VM has its factory already; it can be set only once
        if (isLoggingWarning())
          logWarning("The RMI socket factory was set before: " + exc.getMessage());
      }
    }
  }
}
