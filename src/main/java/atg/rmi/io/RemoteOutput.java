/*
 * Declares the OutputStream operations as remote methods, so bytes written in one JVM reach a
 * stream held by another over RMI; each call may fail with RemoteException.
 */
package atg.rmi.io;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteOutput
  extends Remote
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rmi/io/RemoteOutput.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Service
  //
  //-------------------------------------

  public void write(int pValue)
    throws RemoteException, IOException;

  public void write(byte[] pBytes)
    throws RemoteException, IOException;

  /**
   * pOffset and pLength select which bytes of pBytes are written.
   */
  public void write(byte[]pBytes, int pOffset, int pLength)
    throws RemoteException, IOException;

  public void flush()
    throws RemoteException, IOException;

  public void close()
    throws RemoteException, IOException;

}
