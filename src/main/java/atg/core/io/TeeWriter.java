package atg.core.io;

import java.io.IOException;
import java.io.Writer;

/**
 *
 * A class that multiplexes its output to 2 Writer objects. If you need to multiplex to more than two 
 * writers, just nest the destinations:
 * <pre>
 *   TeeWriter multi 
 *      = new TeeWriter(writer1, 
 *                      new TeeWriter(writer2, writer3));
 * </pre>
 *
 *
 *
 */

public class TeeWriter 
  extends Writer
{

  //-------------------------------------
  /** Class version string
   */

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/TeeWriter.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------

  //-------------------------------------
  /** Multi writer to write out to 2 other writers.
   */
  
  public TeeWriter(Writer pWriter1, Writer pWriter2) 
  {
    // Neither writer is checked for null; a null writer fails on the first write.
    mWriter1 = pWriter1;
    mWriter2 = pWriter2;

  } // end of constructor


  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // public utility methods 
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------

  Writer mWriter1; 
  /**
   * Exposes the first destination, which always receives each call before the second.
   */
  public Writer getWriter1() {
    return mWriter1;
  }

  Writer mWriter2;
  /**
   * Exposes the second destination, which receives data only after the first succeeds.
   */
  public Writer getWriter2() {
    return mWriter2;
  }

  //----------------------------------------------------------------------------
  public void write(int c) throws IOException 
  {
    // If the first writer throws, the second never receives the data, so the two can diverge.
    mWriter1.write(c);
    mWriter2.write(c);
    
  }

  //----------------------------------------------------------------------------
  public void write(char[] c) throws IOException 
  {
    // Each call forwards identical data in the same order, keeping both copies in step.
    mWriter1.write(c);
    mWriter2.write(c);
    
  }

  //----------------------------------------------------------------------------
  public void write(char[] c, int off, int len) throws IOException 
  {
    // off and len are passed through unchanged, so both writers see the same slice.
    mWriter1.write(c, off, len);
    mWriter2.write(c, off, len);
    
  }

  //----------------------------------------------------------------------------
  public void flush() throws IOException 
  {
    // If the first flush throws, the second writer is left unflushed.
    mWriter1.flush();
    mWriter2.flush();
    
  }

  //----------------------------------------------------------------------------
  public void close() throws IOException 
  {
    // If the first close throws, the second writer is never closed.
    mWriter1.close();
    mWriter2.close();
    
  }

} // end of class TeeWriter
