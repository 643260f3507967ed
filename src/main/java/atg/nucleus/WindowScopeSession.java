package atg.nucleus;

import java.util.HashMap;
import java.util.Map;

/**
 * A session-scoped component that holds the window-scope storage of each
 * browser window of a session, by window id.
 */
public class WindowScopeSession extends GenericService {
  final Map<String, WindowScopeContextStorage> mWindows = new HashMap<String, WindowScopeContextStorage>();

  /** Returns the storage of the window, making it if needed. */
  public synchronized WindowScopeContextStorage getWindowContext(String pWindowId) {
    WindowScopeContextStorage storage = mWindows.get(pWindowId);
    if (storage == null) {
      storage = new WindowScopeContextStorage();
      mWindows.put(pWindowId, storage);
    }
    return storage;
  }

  /** Stops and drops the storage of the window. */
  public void removeWindowContext(String pWindowId) {
    WindowScopeContextStorage storage;
    synchronized (this) {
      storage = mWindows.remove(pWindowId);
    }
    if (storage != null) {
      try {
        storage.stopService();
      }
      catch (ServiceException exc) {
        if (isLoggingError())
          logError(exc);
      }
    }
  }

  /** Stops the storages of all windows. */
  public void doStopService() throws ServiceException {
    String[] ids;
    synchronized (this) {
      ids = mWindows.keySet().toArray(new String[0]);
    }
    for (String id : ids)
      removeWindowContext(id);
  }
}
