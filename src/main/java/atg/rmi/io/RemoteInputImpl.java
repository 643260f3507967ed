/*
 * Serves a local InputStream to remote callers. Every RemoteInput method forwards to the wrapped
 * stream, and read(int) answers with a ReadResult built over a buffer kept between calls.
 */
package atg.rmi.io;

import atg.core.net.RegisteringUnicastRemoteObject;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;

public class RemoteInputImpl
  extends RegisteringUnicastRemoteObject
  implements RemoteInput
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rmi/io/RemoteInputImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Construction
  //
  //-------------------------------------

  public RemoteInputImpl(InputStream pIn)
    throws RemoteException
  {
    mIn = pIn;
  }

  //-------------------------------------
  //
  // Service
  //
  //-------------------------------------

  public int read()
    throws RemoteException, IOException
  {
    return mIn.read();
  }

  public ReadResult read(int pLength)
    throws RemoteException, IOException
  {
    // Grows the buffer only when a request exceeds its length. For example, a read of 512 followed
    // by one of 100 both use the same 512-byte array, so a ReadResult may carry more bytes than
    // were requested.
    if ((mBuffer == null) || (mBuffer.length < pLength))
      mBuffer = new byte[pLength];
    int read = mIn.read(mBuffer, 0, pLength);

    // The whole reused buffer is handed out, so only the first read bytes are meaningful, and none
    // are when read is -1.
    return new ReadResult(read, mBuffer);
  }

  public long skip(long pSkip)
    throws RemoteException, IOException
  {
    return mIn.skip(pSkip);
  }

  public int available()
    throws RemoteException, IOException
  {
    return mIn.available();
  }

  public void close()
    throws RemoteException, IOException
  {
    mIn.close();
  }

  public synchronized void mark(int pReadLimit)
    throws RemoteException
  {
    mIn.mark(pReadLimit);
  }

  public synchronized void reset()
    throws RemoteException, IOException
  {
    mIn.reset();
  }

  public boolean markSupported()
  {
    return mIn.markSupported();
  }

  //-------------------------------------
  //
  // Members
  //
  //-------------------------------------

  /**
   * Wrapped stream
   **/
  private InputStream mIn;

  /**
   * Buffer for reading, reused across calls and returned inside the
   * ReadResult
   **/
  byte[] mBuffer;

}
