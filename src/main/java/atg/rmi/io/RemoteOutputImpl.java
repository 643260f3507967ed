package atg.rmi.io;

import atg.core.net.RegisteringUnicastRemoteObject;

import java.io.IOException;
import java.io.OutputStream;
import java.rmi.RemoteException;

/**
 * Serves an {@link OutputStream} over RMI: what a remote client writes to it is written to the
 * local stream.
 */
public class RemoteOutputImpl
  extends RegisteringUnicastRemoteObject
  implements RemoteOutput
{
  /**
   * Each call goes straight to the local stream; this class adds no buffering, so the array forms
   * save remote calls.
   */
  private OutputStream mOut;

  public RemoteOutputImpl(OutputStream pOut)
    throws RemoteException
  {
    mOut = pOut;
  }

  public void write(int pValue)
    throws RemoteException, IOException
  {
    mOut.write(pValue);
  }

  public void write(byte[] pBytes)
    throws RemoteException, IOException
  {
    mOut.write(pBytes);
  }

  public void write(byte[] pBytes, int pOffset, int pLength)
    throws RemoteException, IOException
  {
    mOut.write(pBytes, pOffset, pLength);
  }

  public void flush()
    throws RemoteException, IOException
  {
    mOut.flush();
  }

  public void close()
    throws RemoteException, IOException
  {
    // Closes the local stream itself; later writes fail with whatever that stream throws after
    // closing.
    mOut.close();
  }
}
