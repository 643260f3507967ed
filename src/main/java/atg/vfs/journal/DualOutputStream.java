package atg.vfs.journal;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream which writes everything it is given to two
 * <code>OutputStream</code>s.
 *
 */
public class DualOutputStream extends OutputStream {
  
  //-------------------------------------
  /** Class version string */

  public static String
    CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/journal/DualOutputStream.java#2 $$Change: 878943 $";

  //-------------------------------------
  //-------------------------------------
  // Property: Output1
  //-------------------------------------

  /**
   *   The output.
   **/
  
  private OutputStream
    mOut1 = null;

  //-------------------------------------
  // Property: Output2
  //-------------------------------------

  /**
   *   The output.
   **/

  private OutputStream
    mOut2 = null;

  //-------------------------------------
  // Method: Constructor
  //-------------------------------------

  /**
   *   Construct an output stream which writes boths its 
   *   output streams.
   *
   **/
  
  public DualOutputStream(OutputStream pOut1, OutputStream pOut2) {
    // Both streams are required; every later call on this object uses them without a null check,
    // so a null is refused here instead of failing on the first write.
    if (pOut1 == null) {
      throw new IllegalArgumentException();
    }

    if (pOut2 == null) {
      throw new IllegalArgumentException();
    }
    
    mOut1 = pOut1;
    mOut2 = pOut2;
  }

  //-------------------------------------
  // Method: close()
  //-------------------------------------

  /**
   *   Forward the close to both streams.
   *
   **/
  
  public void 
  close ()
    throws IOException
  {
    // The second stream is closed in the finally block so that it is still closed when closing the
    // first one throws. If both throw, the exception from the second close replaces the first.
    try {
      mOut1.close();
    }
    finally {
      mOut2.close();
    }
  }

  //-------------------------------------
  // Method: write(int)
  //-------------------------------------

  public void
  write (int pByte)
    throws IOException
  {
    // Each byte goes to the first stream before the second. If the first write throws, the second
    // stream never receives that byte, and the two outputs can differ from then on.
    mOut1.write (pByte);
    mOut2.write (pByte);
  }

  //-------------------------------------
  // Method: write(byte[])
  //-------------------------------------

  public void
  write (byte[] pBytes)
    throws IOException
  {
    // The array is passed through whole rather than split into single bytes, so each stream can
    // handle it in one call.
    mOut1.write (pBytes);
    mOut2.write (pBytes);
  }

  //-------------------------------------
  // Method: write(byte[],int,int)
  //-------------------------------------

  public void 
  write (byte[] pBytes, int pOffset, int pLength)
    throws IOException
  {

    // The same offset and length go to both streams; neither one is left to check them before the
    // other has written.
    mOut1.write (pBytes, pOffset, pLength);
    mOut2.write (pBytes, pOffset, pLength);
  }

  //-------------------------------------
  // Method: flush
  //-------------------------------------
  
  /**
   *   Flush both output streams.
   *
   **/

  public void
  flush ()
    throws IOException
  {
    // The first stream is flushed before the second. If it throws, the second stream is not
    // flushed.
    mOut1.flush();
    mOut2.flush();
  }
  
}
