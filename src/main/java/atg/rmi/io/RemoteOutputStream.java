package atg.rmi.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

//-----------------------------------------------------------------------------
/**
 * OutputStream that forwards its calls through RMI to a wrapped stream
 */
public class RemoteOutputStream
  extends OutputStream
  implements Serializable
{
  //-------------------------------------
  //
  // Class Variables
  //
  //-------------------------------------

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rmi/io/RemoteOutputStream.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Instance Variables
  //
  //-------------------------------------

  /**
   * Remote output impl to talk to
   **/
  private RemoteOutput mOutputImpl;

  //-------------------------------------
  //
  // constructors
  //
  //-------------------------------------

  /**
   * Creates a remote output to the outputstream. 
   * @param pOut an outputstream
   */
  public RemoteOutputStream(OutputStream pOut) 
    throws RemoteException 
  {
    // Unlike RemoteInputStream, an export failure is thrown to the caller instead of leaving the
    // field null.
    mOutputImpl = new RemoteOutputImpl(pOut);
  }

  //-------------------------------------

  //-------------------------------------
  //
  // interface OutputStream
  //
  //-------------------------------------
    
  public void write(int b) throws RemoteException, IOException {
        mOutputImpl.write(b);
  }

  public void write(byte[] b) throws RemoteException, IOException {
    // Sent through the three-argument overload so that both array forms take the same remote path.
    mOutputImpl.write(b, 0, b.length);
  }

  public void write(byte[] b, int off, int len) throws RemoteException, IOException {
    mOutputImpl.write(b, off, len);
  }

  public void flush()
    throws RemoteException, IOException
  {
    mOutputImpl.flush();
  }

  public void close()
    throws RemoteException, IOException
  {
    // Not guarded against null, so this has the same effect every time it is called; repeat calls
    // go to the server again.
    mOutputImpl.close();
  }
}
