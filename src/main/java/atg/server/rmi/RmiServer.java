package atg.server.rmi;

import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import atg.service.portregistry.PortRegistry;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes Nucleus components reachable over RMI: it runs an RMI registry on
 * its port (or uses the one already running there) and binds each
 * exported component under its Nucleus path, so a client looks it up as
 * <code>rmi://host:port/atg/some/Component</code>.
 */
public class RmiServer
  extends GenericService
{
  public static String CLASS_VERSION =
    "$Id$";

  Registry mRegistry;
  List mBoundNames = new ArrayList();

  //-------------------------------------
  // properties

  int mPort = Registry.REGISTRY_PORT;
  /** Sets the port of the RMI registry */
  public void setPort(int pPort) { mPort = pPort; }
  public int getPort() { return mPort; }

  PortRegistry mPortRegistry;
  /** Sets the registry the server records its port in while it runs */
  public void setPortRegistry(PortRegistry pPortRegistry) { mPortRegistry = pPortRegistry; }
  public PortRegistry getPortRegistry() { return mPortRegistry; }

  boolean mEnabled = true;
  /** If false, nothing is exported */
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean getEnabled() { return mEnabled; }

  boolean mWriteURLToStdout;
  /** If true, the registry URL is printed when the server starts */
  public void setWriteURLToStdout(boolean pWrite) { mWriteURLToStdout = pWrite; }
  public boolean getWriteURLToStdout() { return mWriteURLToStdout; }

  boolean mAlwaysAllowingBinding;
  /** If true, a component replaces whatever is bound under its path */
  public void setAlwaysAllowingBinding(boolean pAllow) { mAlwaysAllowingBinding = pAllow; }
  public boolean isAlwaysAllowingBinding() { return mAlwaysAllowingBinding; }

  Remote[] mExportedServices = new Remote[0];
  /** Sets the components exported when the server starts */
  public void setExportedServices(Remote[] pServices) {
    mExportedServices = (pServices == null) ? new Remote[0] : pServices;
  }
  public Remote[] getExportedServices() { return mExportedServices; }

  /** Adds a component to the exported ones, exporting it at once if the server runs */
  public synchronized void addExportedService(Remote pRemote) {
    // Copy-on-write: an array returned earlier by getExportedServices is never changed.
    Remote[] services = new Remote[mExportedServices.length + 1];
    System.arraycopy(mExportedServices, 0, services, 0, mExportedServices.length);
    services[mExportedServices.length] = pRemote;
    mExportedServices = services;
    // While stopped the component is only remembered; doStartService binds it with the rest.
    if (mRegistry != null)
      exportService(pRemote);
  }

  /** Returns the registry, or null when the server is not running */
  public Registry getRegistry() { return mRegistry; }

  /** Returns the name of this host */
  public String getHostName() {
    try {
      return InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException exc) {
      return "localhost";
    }
  }

  //-------------------------------------

  public void doStartService() throws ServiceException
  {
    if (!mEnabled)
      return;
    try {
      try {
        // createRegistry fails when the port is taken; the fallback then uses whatever registry
        // listens there.
        mRegistry = LocateRegistry.createRegistry(mPort);
      }
      catch (RemoteException exc) {
        // a registry runs on the port already (such as the JDK's rmiregistry)
        mRegistry = LocateRegistry.getRegistry(mPort);
        // getRegistry only builds a stub without connecting; list() is a remote call that proves a
        // registry answers, otherwise the outer catch fails the start.
        mRegistry.list();
      }
    }
    catch (RemoteException exc) {
      throw new ServiceException("Unable to run an RMI registry on port " + mPort, exc);
    }
    // Recorded only once a registry is obtained, so a failed start leaves no entry.
    if (mPortRegistry != null)
      mPortRegistry.addEntry(getRegistryName(), mPort);
    for (int i = 0; i < mExportedServices.length; i++)
      exportService(mExportedServices[i]);
    if (mWriteURLToStdout)
      System.out.println("rmi://" + getHostName() + ":" + mPort + "/");
  }

  public void doStopService() throws ServiceException
  {
    Registry registry = mRegistry;
    // Cleared first, so exportService and isComponentPathBound act as if stopped while the names
    // are unbound.
    mRegistry = null;
    if (registry == null)
      return;
    if (mPortRegistry != null)
      mPortRegistry.removeEntry(getRegistryName());
    synchronized (this) {
      // Only names this server bound are removed; one failed unbind is logged and the rest still
      // go.
      for (int i = 0; i < mBoundNames.size(); i++) {
        try {
          registry.unbind((String) mBoundNames.get(i));
        }
        catch (Exception exc) {
          if (isLoggingDebug())
            logDebug("Unable to unbind " + mBoundNames.get(i) + ": " + exc);
        }
      }
      mBoundNames.clear();
    }
  }

  /** The name the port is recorded under: the Nucleus path of this server */
  String getRegistryName()
  {
    String name = getAbsoluteName();
    // Outside Nucleus the class name is used.
    return (name == null) ? getClass().getName() : name;
  }

  /**
   * Binds a component in the registry under its Nucleus path.
   * @return false if it was not bound: the component has no Nucleus path,
   *   the path is taken (and binding is not always allowed), or the
   *   registry refused it
   */
  public synchronized boolean exportService(Remote pRemote)
  {
    if (mRegistry == null || pRemote == null)
      return false;
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    // The path is the component's Nucleus name, such as /atg/some/Component; a remote object
    // Nucleus does not know has none.
    String path = (nucleus == null) ? null : nucleus.getNameUnresolver().unresolveName(pRemote);
    if (path == null) {
      if (isLoggingError())
        logError("Cannot export " + pRemote + ": it is not a Nucleus component");
      return false;
    }
    try {
      if (mAlwaysAllowingBinding)
        mRegistry.rebind(path, pRemote);
      else
        mRegistry.bind(path, pRemote);
      // rebind can bind a path again, so each name is recorded once.
      if (!mBoundNames.contains(path))
        mBoundNames.add(path);
      if (isLoggingDebug())
        logDebug("Exported " + path);
      return true;
    }
    catch (AlreadyBoundException exc) {
      if (isLoggingError())
        logError("Cannot export " + path + ": the name is bound already");
    }
    catch (RemoteException exc) {
      if (isLoggingError())
        logError("Cannot export " + path, exc);
    }
    return false;
  }

  /**
   * Returns true if something is bound in the registry under pComponentPath.
   */
  public boolean isComponentPathBound(String pComponentPath)
  {
    Registry registry = mRegistry;
    if (registry == null)
      return false;
    try {
      registry.lookup(pComponentPath);
      return true;
    }
    catch (NotBoundException exc) {
      return false;
    }
    catch (RemoteException exc) {
      return false;
    }
  }
}
