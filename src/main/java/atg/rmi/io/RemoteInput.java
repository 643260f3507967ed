/*
 * Declares the InputStream operations as remote methods, so a stream in one JVM can be read over
 * RMI from another.
 */
package atg.rmi.io;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteInput
  extends Remote
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rmi/io/RemoteInput.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Service
  //
  //-------------------------------------

  public int read()
    throws RemoteException, IOException;

  /**
   * Returns the count and the bytes together, since a remote call cannot fill an array the caller
   * passes in.
   */
  public ReadResult read(int pLength)
    throws RemoteException, IOException;

  public long skip(long pSkip)
    throws RemoteException, IOException;

  public int available()
    throws RemoteException, IOException;

  public void close()
    throws RemoteException, IOException;

  public void mark(int pReadLimit)
    throws RemoteException;

  public void reset()
    throws RemoteException, IOException;

  public boolean markSupported()
    throws RemoteException;

}
