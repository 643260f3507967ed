package atg.core.io;

import java.io.IOException;
import java.io.Writer;

/**
 * A Writer that discards everything written to it.
 */
public class NullWriter extends Writer 
{
  /**
   * Every write is discarded, so output sent here is lost without error.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/NullWriter.java#2 $$Change: 878943 $";

  
  /**
   * Does nothing.
   * @param pChars  A char array not used.
   * @param off     Offset not used.
   * @param len     The length is not used.
   * @exception IOException  This never throws an exception.
   */
  public void write(char[] pChars, int off, int len)
    throws IOException 
  {}
  
  /**
   * Does nothing in this null case.
   */
  public void flush()
  {}
  
  /**
   * Closing has no effect, so the writer keeps accepting writes afterward.
   */
  public void close()
  {}

} // end NullWriter class
