package atg.core.io;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

/**
 *
 * A buffered outputstream whose destination stream can be redirected without
 * losing the buffer or having to create a new instance of the buffered stream.
 *
 *
 */

public class ReusableBufferedOutputStream
  extends BufferedOutputStream
{

  //-------------------------------------
  /** Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/ReusableBufferedOutputStream.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------

  //-------------------------------------
  /** Default constructor
   */

  public ReusableBufferedOutputStream (OutputStream pOut)
  {
    // Uses the superclass default buffer size.
    super(pOut);
  } // end of constructor


  //-------------------------------------
  /**
   * Constructor that accepts the size of the buffer.
   *
   * @param pOut the destination output stream.
   * @param pSize the default size of the buffer.
   */
  public ReusableBufferedOutputStream (OutputStream pOut, int pSize)
  {
    // pSize must be positive; the superclass rejects zero or negative sizes.
    super(pOut, pSize);
  } // end of constructor

  //-------------------------------------
  /**
   * Reset the output stream for this buffer so that the existing buffer
   * and buffered stream can be reused without having to create them again.
   *
   * @param pOut the destination output stream.
   */
  public void setOutputStream(OutputStream pOut)
  {
    // Bytes still buffered are not flushed to the old destination; call flush first, or they are
    // lost.
    out = pOut;
    // Resetting count discards pending bytes so none of them leak into the new destination.
    count = 0;
  }

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // public utility methods
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------

  //-------------------------------------
  /**
   * Returns the outputStream property - i.e. the destination output stream for the buffered stream.
   */

  public OutputStream getOutputStream() {
    return out;
  }

} // end of class ReusableBufferedOutputStream
