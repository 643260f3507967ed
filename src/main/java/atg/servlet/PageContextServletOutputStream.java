package atg.servlet;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * This is a ServletOutputStream that delegates all writes to the PageContext
 * out method. This means that output going to a OutputStream will be output in
 * the context of a DSP page. This also means that any resources opened using
 * PageContext.pushBody will be closed and get flushed to the writer. Like the
 * other Page Context streams, you should ensure to close this object in order
 * to render the content in the order it was presented.
 */

public class PageContextServletOutputStream extends ServletOutputStream
  implements WriteDisallowable {

  /**
   * Holds the source-control id string for this class and takes no part in writing output.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/PageContextServletOutputStream.java#2 $$Change: 878943 $";
  
  /**
   * Read again on every write, so output goes to the PageContext's current out. Nothing is passed
   * to the superclass.
   */
  PageContext mPageContext;

  /**
   * While true, getOut() throws, and unlike the PrintWriter version, the IOException reaches the
   * caller.
   */
  boolean mDisallowingWrites;

  /**
   * Construct an PageContextServletOutputStream to delegate to the specified
   * PageContext
   */
  public PageContextServletOutputStream(PageContext pPageContext) {
    mPageContext = pPageContext;
  }

  /**
   * Closes the JspWriter
   */

  public void close() throws IOException {
    // This closes the current out directly, even when writes are disallowed.
    mPageContext.getOut().close();
  }

  /**
   * Flushes the JspWriter
   */

  public void flush() throws IOException {
    // This flushes the current out directly, even when writes are disallowed.
    mPageContext.getOut().flush();
  }

  /**
   * Prints a boolean value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   */

  public void print(boolean b) throws IOException {
    // Each print and println forwards to the JspWriter and lets its IOException propagate.
    getOut().print(b);
  }

  /**
   * Prints a char value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   */

  public void print(char c) throws IOException {
    getOut().print(c);
  }

  /**
   * Prints a double value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   */

  public void print(double d) throws IOException {
    getOut().print(d);
  }

  /**
   * Prints a float value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   */

  public void print(float f) throws IOException {
    getOut().print(f);
  }

  /**
   * Prints an integer value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   */

  public void print(int i) throws IOException {
    getOut().print(i);
  }

  /**
   * Prints a long value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   */

  public void print(long l) throws IOException {
    getOut().print(l);
  }

  /**
   * Prints a String value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   */

  public void print(String pStr) throws IOException {
    getOut().print(pStr);
  }

  /**
   * Terminate the current line by writing the line separator string. The line
   * separator string is defined by the system property line.separator, and is
   * not necessarily a single newline ('\n') character. Passes the String to
   * the println from JspWriter See <code>JspWriter println()</code> method.
   */

  public void println() throws IOException {
    getOut().println();
  }

  /**
   * Prints a boolean value and then terminate the current line by writing the
   * line separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(boolean b) throws IOException {
    getOut().println(b);
  }

  /**
   * Prints a char value and then terminate the current line by writing the
   * line separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(char c) throws IOException {
    getOut().println(c);
  }

  /**
   * Prints a double value and then terminate the current line by writing the
   * line separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(double d) throws IOException {
    getOut().println(d);
  }

  /**
   * Prints a float value and then terminate the current line by writing the
   * line separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(float f) throws IOException {
    getOut().println(f);
  }

  /**
   * Prints an integer value and then terminate the current line by writing the
   * line separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(int i) throws IOException {
    getOut().println(i);
  }

  /**
   * Prints a long value and then terminate the current line by writing the
   * line separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(long l) throws IOException {
    getOut().println(l);
  }

  /**
   * Prints a String and then terminate the current line by writing the line
   * separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(String pStr) throws IOException {
    getOut().println(pStr);
  }

  /** Write an array of bytes. */
  public void write(byte[] pBuf) throws IOException {
    // the JspWriter takes characters, so the byte buffer is converted to a character array
    char value[] = new char[pBuf.length];
    for (int i = 0; i < value.length; i++)
    {
      // Each byte maps to the char with the same 0-255 value, a Latin-1 reading. For example, byte
      // -61 becomes 0xC3, and multibyte UTF-8 input is not decoded into one character.
      value[i] = (char)(0xff & pBuf[i]);
    }
    // Even an empty array leads to a call with length 0, and that call still fails when writes are
    // disallowed.
    getOut().write(value, 0, pBuf.length);
  }

  /** Write a single character. */
  public void write(int pVal) throws IOException {
    // The int goes to the JspWriter as a character. It is masked to a byte the way the array
    // methods are.
    getOut().write(0xff & pVal);
  }

  /** Write a portion of an array of bytes. */
  public void write(byte[] pBuf, int pOffset,
                    int pLength) throws IOException {
    // the JspWriter takes characters, so the byte buffer is converted to a character array
    char value[] = new char[pLength];
    // The caller must keep pOffset plus pLength within pBuf. Otherwise indexing throws
    // ArrayIndexOutOfBoundsException before anything is written.
    for (int i = 0; i < value.length; i++)
    {
      // Uses the same 0xff masking as write(byte[]), so a value like byte -1 becomes char 0xFF.
      value[i] = (char)(0xff & pBuf[i+pOffset]);
    }
    getOut().write(value, 0, pLength);
  }

  /**
   * Throws IOException if isDisallowingWrites is true - otherwise calls
   * PageContext.getOut()
   */
  public JspWriter getOut() throws IOException {
    // Unlike the PrintWriter version, this method is public, so callers can use the same gate.
    if (mDisallowingWrites)
      throw new IOException("treating as closed");
    else
      return mPageContext.getOut();
  }

  /**
   * Set the value of the PageContext property.
   * 
   * @param pPageContext
   *          the new value of this property.
   */

  public void setPageContext(PageContext pPageContext) {
    mPageContext = pPageContext;
  }

  /**
   * Get the value of the PageContext property.
   * 
   * @return the current value of this property.
   */

  public PageContext getPageContext() {
    return mPageContext;
  }

  /**
   * Set the value of the DisallowingWrites property.
   * 
   * @param pDisallowingWrites
   *          the new value of this property.
   */

  public void setDisallowingWrites(boolean pDisallowingWrites) {
    mDisallowingWrites = pDisallowingWrites;
  }

  /**
   * Get the current DisalowingWrites property.
   * 
   * @return the current value of this property.
   */

  public boolean isDisallowingWrites() {
    return mDisallowingWrites;
  }
}
