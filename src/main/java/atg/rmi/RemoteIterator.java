package atg.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * An iterator walked over RMI. The elements must be serializable.
 */
public interface RemoteIterator extends Remote {
  /** Whether there are more elements. */
  public boolean hasNext() throws RemoteException;

  /** The next element; {@link java.util.NoSuchElementException} when there is none. */
  public Object next() throws RemoteException;

  /** Up to <code>pCount</code> next elements at once (fewer at the end, none when done). */
  public Object[] next(int pCount) throws RemoteException;
}
