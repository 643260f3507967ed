package atg.core.net;

import java.lang.ref.WeakReference;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

/**
 * A UnicastRemoteObject that registers itself, when it is exported, in
 * a list of the objects this VM exports, so that they are all
 * unexported when the VM shuts down (RMI's threads then let it exit).
 */
public class RegisteringUnicastRemoteObject extends UnicastRemoteObject
{
  public static String CLASS_VERSION = "$Id$";

  static final long serialVersionUID = 1L;

  /** The objects exported so far */
  static final List<WeakReference<RegisteringUnicastRemoteObject>> sExported =
    new ArrayList<WeakReference<RegisteringUnicastRemoteObject>>();

  static {
    // Added once, when the class is loaded; at shutdown it unexports every object still
    // registered.
    Runtime.getRuntime().addShutdownHook(new Thread("unexport RMI objects") {
        public void run() {
          unexportAll();
        }
      });
  }

  /**
   * Exports this object on an anonymous port and registers it.
   * @exception RemoteException if the object cannot be exported
   */
  public RegisteringUnicastRemoteObject() throws RemoteException
  {
    // The UnicastRemoteObject constructor exports the object; if it throws, nothing is registered.
    super();
    synchronized (sExported) {
      // The weak reference does not itself keep the object reachable.
      sExported.add(new WeakReference<RegisteringUnicastRemoteObject>(this));
    }
  }

  /** Unexports every registered object that is still exported. */
  static void unexportAll()
  {
    List<WeakReference<RegisteringUnicastRemoteObject>> refs;
    synchronized (sExported) {
      // Copies and clears under the lock, then unexports outside it, so a second call finds
      // nothing to do.
      refs = new ArrayList<WeakReference<RegisteringUnicastRemoteObject>>(sExported);
      sExported.clear();
    }
    for (WeakReference<RegisteringUnicastRemoteObject> ref : refs) {
      RegisteringUnicastRemoteObject obj = ref.get();
      if (obj != null) {
        try {
          // true unexports even while calls are pending or in progress.
          unexportObject(obj, true);
        }
        catch (NoSuchObjectException exc) {
          // already unexported
        }
      }
    }
  }
}
