package atg.servlet;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * This is a servlet output stream that appends all of it's content to
 * the end of a supplied print writer
 **/

public class PrintWriterServletOutputStream extends
  WriterServletOutputStream {

  /**
   * Holds the source-control id string for this class.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/PrintWriterServletOutputStream.java#2 $$Change: 878943 $";

  /**
   * The writer to handle the output stream, used in the
   * getWriter implementation
   **/
  PrintWriter mPrintWriter;

  /**
   * This implement the writer access for this class
   */

  protected Writer getWriter() {
    return mPrintWriter;
  }

  /**
   * This implement the writer access for this class
   */

  protected void setWriter(Writer pWriter) {
    // Any Writer that is not a PrintWriter causes a ClassCastException here.
    mPrintWriter = (PrintWriter)pWriter;
  }

  /**
   * Construct a new PrintWriterServletOutputStream - uses the default platform
   * character encoding
   **/

  public PrintWriterServletOutputStream(PrintWriter pO) {
    // The superclass is expected to store the writer through setWriter, which is where
    // mPrintWriter gets its value.
    super(pO);
  }

  /**
   * Construct a new PrintWriterServletOutputStream - uses the specified
   * character encoding
   **/

  public PrintWriterServletOutputStream(PrintWriter pO, String pCharset) {
    super(pO, pCharset);
  }
}
