/*
 * Presents a RemoteInput as an ordinary InputStream: the constructor wraps the given stream in a
 * RemoteInputImpl, and each call goes through that object. Bulk reads fetch a ReadResult and copy
 * its valid bytes into the caller's array. markSupported keeps its first successful answer in a
 * field.
 */
package atg.rmi.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

//-----------------------------------------------------------------------------
/**
 * InputStream that forwards its calls through RMI to a wrapped stream
 */
public class RemoteInputStream
  extends InputStream
  implements Serializable
{
  //-------------------------------------
  //
  // Class Variables
  //
  //-------------------------------------

  private static final long serialVersionUID = 977407301112786027L;
  public final static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rmi/io/RemoteInputStream.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Instance Variables
  //
  //-------------------------------------

  //-------------------------------------
  /**
   * Remote specification of Input
   **/
  private RemoteInput mIn;

  //-------------------------------------
  /**
   * Cached result of markSupported(), null until it has been queried
   * remotely
   **/
  private Boolean mMarkSupported;

  //-------------------------------------
  
  //-----------------------------------------------------------------------------
  /**
   * Constructor
   * @param pIn the InputStream to wrap
   */
  public
  RemoteInputStream(InputStream pIn)
  {
    
    try {
        mIn = new RemoteInputImpl(pIn);
    } catch (RemoteException re) {
    // mIn stays null if the remote object cannot be created
    }
  }
  
  //-------------------------------------
  //
  // Service
  //
  //-------------------------------------
    
  public int read() throws RemoteException, IOException {
        return mIn.read();
  }

  public int read(byte[] b) throws RemoteException, IOException {
        return read(b, 0, b.length);
  }

  public int read(byte[] pBytes, int pOffset, int pLength) 
    throws RemoteException, IOException 
  {
    // pOffset stays local; the server only learns how many bytes to read, and its buffer starts at
    // index 0.
    ReadResult rr = mIn.read(pLength);

    int read = rr.getRead();

    // Skips the copy on -1 (end of stream) and on 0. For example, if the server reads 40 of 100
    // requested bytes, buffer bytes 0 to 39 land in pBytes starting at pOffset and 40 is returned.
    if (read > 0)
      System.arraycopy(rr.getBytes(), 0, pBytes, pOffset, read);

    return read;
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
    throws IOException, RemoteException
  {
    if (mIn != null) {
      mIn.close();
      // Clearing the field makes a second close() do nothing.
      mIn = null;
    }
  }

  public synchronized void mark(int pReadLimit)
  {
    try {
      // InputStream.mark declares no exceptions, so a remote failure is only printed.
      mIn.mark(pReadLimit);
    } catch (RemoteException re) {
        System.out.println("RemoteInputStream.mar() re = " + re);
    }
  }

  public synchronized void reset()
    throws RemoteException, IOException
  {
    mIn.reset();
  }

  public boolean markSupported()
  {
    try {
        // Only a successful remote answer is cached; after a RemoteException the field stays null
        // and the next call asks again.
        if (mMarkSupported == null)
          mMarkSupported = mIn.markSupported();
          return mMarkSupported.booleanValue();
   } catch (RemoteException re) {
        handleRemoteException(re);
        // A failed query reports no mark support.
        return false;
   }
  }

  private void handleRemoteException(RemoteException re) {
    System.out.println("RemoteInputStream.handleRemoteException() re = " + re);
    re.printStackTrace();
  }

 }
