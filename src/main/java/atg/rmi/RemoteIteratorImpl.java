package atg.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves a local {@link Iterator} over RMI. It is exported when made; the RMI runtime drops it
 * when no client holds it any more.
 */
public class RemoteIteratorImpl extends UnicastRemoteObject implements RemoteIterator {
  private final Iterator mIterator;

  /**
   * The UnicastRemoteObject constructor exports the object; a RemoteException means the export
   * failed.
   */
  public RemoteIteratorImpl(Iterator pIterator) throws RemoteException {
    mIterator = pIterator;
  }

  @Override
  public synchronized boolean hasNext() {
    return mIterator.hasNext();
  }

  @Override
  public synchronized Object next() {
    return mIterator.next();
  }

  @Override
  public synchronized Object[] next(int pCount) {
    List items = new ArrayList();
    // A zero or negative count returns an empty array.
    while (items.size() < pCount && mIterator.hasNext())
      items.add(mIterator.next());
    return items.toArray();
  }
}
