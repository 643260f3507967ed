package atg.nucleus;

import java.util.ArrayList;
import java.util.List;

/**
 * The component that owns the class loader of the application's
 * components. Services that hold threads or resources loaded through it
 * register here and are stopped, latest first, before it stops.
 */
public class ClassLoaderService extends GenericService {
  static final List<ServiceListener> sServices = new ArrayList<ServiceListener>();

  /** Registers a service to be stopped before the class loader service stops. */
  public static void registerForShutdownBeforeClassLoaderService(ServiceListener pService) {
    synchronized (sServices) {
      // A service registered twice is kept once, and so is stopped once.
      if (!sServices.contains(pService))
        sServices.add(pService);
    }
  }

  /** Stops the registered services, the last registered first. */
  public void doStopService() throws ServiceException {
    List<ServiceListener> services;
    synchronized (sServices) {
      // The list is copied and cleared under the lock, so stopService runs unlocked and a second
      // stop finds nothing to stop.
      services = new ArrayList<ServiceListener>(sServices);
      sServices.clear();
    }
    for (int i = services.size() - 1; i >= 0; i--) {
      try {
        services.get(i).stopService();
      }
      catch (ServiceException exc) {
        if (isLoggingError())
          logError(exc);
      }
    }
  }
}
