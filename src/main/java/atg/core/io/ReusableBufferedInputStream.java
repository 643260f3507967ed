package atg.core.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * A buffered input stream whose source stream can be redirected without
 * losing the buffer or having to create a new instance of the buffer stream.
 *
 *
 */

public class ReusableBufferedInputStream
  extends BufferedInputStream
{

  //-------------------------------------
  /** Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/ReusableBufferedInputStream.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------

  //-------------------------------------
  /** Default constructor
   */

  public ReusableBufferedInputStream (InputStream pIn)
  {
    // Uses the superclass default buffer size.
    super(pIn);

  } // end of constructor


  //-------------------------------------
  /**
   * Constructor that accepts the size of the buffer.
   *
   * @param pIn the source input stream.
   * @param pSize the default size of the buffer.
   */
  public ReusableBufferedInputStream (InputStream pIn, int pSize)
  {
    // pSize must be positive; the superclass rejects zero or negative sizes.
    super(pIn, pSize);

  } // end of constructor

  //-------------------------------------
  /**
   * Reset the input stream for this buffered stream so that the existing buffer
   * and buffered stream can be reused without having to create them again.
   *
   * @param pIn the source inputstream.
   */
  public void setInputStream(InputStream pIn)
  {
      // reset all the buffers to the start.
    in = pIn;
    // Discarding count and pos drops any unread bytes left from the previous source, so they are
    // never handed out as data from the new one.
    count = 0;
    pos = 0;
    // Any mark set on the old source is invalidated, since reset into the old data would be
    // meaningless for the new stream.
    markpos = -1;
  }

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // public utility methods
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------

  //-------------------------------------
  /**
   * Returns the inputStream property - i.e. the source input stream to the buffered stream.
   */

  public InputStream getInputStream() {
    return in;
  }

  //-------------------------------------
  /**
   * Closes the inputstream.
   *
   * Closes this input stream and releases any system resources associated with
   * the stream. overrides the close method on buffered inputstream because
   * it sets the buffer to null. If the buffer was already null before
   * closing, a new buffer is allocated. Otherwise it just does the super
   * and then resets it to its value before the super was called.
   */
  public void close() throws IOException {
    // The buffer is saved before closing because the superclass close discards it, which would
    // make a later setInputStream unusable.
    byte[] bufSave = buf;
    super.close();
    // Only when the superclass has actually dropped the buffer is it restored or replaced.
    if(null == buf ) {
      if (null != bufSave ) {
          buf = bufSave;
      } else {
          // If there was no buffer before close, a fresh 2048-byte one is allocated so the stream
          // can be reused after a new source is set.
          buf=new byte[2048];
      }
    }
  }

} // end of class ReusableBufferedInputStream
