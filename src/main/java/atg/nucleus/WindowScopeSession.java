package atg.nucleus;

import atg.naming.NameContext;
import java.util.Dictionary;

/**
 * The session-scoped component (ServletUtil.WINDOW_SESSION_NAME) that holds
 * the window scope of each browser window of a session: a root context per
 * window id, kept in a WindowScopeContextStorage that stops them when the
 * session ends.
 */
public class WindowScopeSession extends GenericService {
  final WindowScopeContextStorage mWindows = new WindowScopeContextStorage();

  public void doStartService() throws ServiceException {
    mWindows.startService(new ServiceEvent(this, mWindows, getNucleus(), null));
  }

  /** Returns the started root context of the window, making it if needed. */
  public NameContext getWindowContext(String pWindowId) throws ServiceException {
    // Holding the lock across get, start and put gives concurrent requests of one window the same
    // context, started once.
    synchronized (mWindows) {
      Dictionary windows = mWindows.getElements();
      NameContext context = (NameContext) windows.get(pWindowId);
      if (context == null) {
        GenericContext c = new GenericContext();
        // The context is started before it is stored, so one that fails to start is not kept and
        // the next call tries again.
        c.startService(new ServiceEvent(this, c, getNucleus(), null));
        windows.put(pWindowId, c);
        context = c;
      }
      return context;
    }
  }

  /** Stops the contexts of all windows. */
  public void doStopService() throws ServiceException {
    mWindows.stopService();
  }
}
