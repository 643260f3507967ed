package atg.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * This is a PrintWriter that delegates all writes to the PageContext out
 * method. This means that output going to a PrintWriter will be output in the
 * context of a DSP page. This also means that any resources opened using
 * PageContext.pushBody will be closed and get flushed to the writer. Like the
 * other Page Context streams, you should ensure to close this object in order
 * to render the content in the order it was presented.
 **/

public class PageContextPrintWriter extends PrintWriter
  implements WriteDisallowable {

  /**
   * Holds the source-control id string for this class and takes no part in writing output.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/PageContextPrintWriter.java#2 $$Change: 878943 $";

  /**
   * Read again on every write instead of caching the writer, so output always goes to the
   * PageContext's current out, even after pushBody or setPageContext swaps it.
   */
  PageContext mPageContext;

  /**
   * While true, every print and write fails inside getOut() and only sets the PrintWriter error
   * flag, so output is dropped without any exception.
   */
  boolean mDisallowingWrites;

  /**
   * Construct an PageContextPrintWriter to delegate to the specified
   * PageContext
   **/
  public PageContextPrintWriter(PageContext pPageContext) {
    // The superclass gets the out that exists at construction, but every overridden method asks
    // the PageContext again, so that first writer is used only by methods not overridden here,
    // such as format or append.
    super(pPageContext.getOut());
    mPageContext = pPageContext;
  }

  /**
   * Closes the JspWriter
   **/
  public void close() {
    try {
      // This closes the PageContext's current out, which may be a body pushed with pushBody, and
      // ignores mDisallowingWrites.
      mPageContext.getOut().close();
    } catch (IOException ex) {
      // PrintWriter never throws IOException, so a failure only sets the error flag that
      // checkError() reports.
      setError();
    }
  }

  /**
   * Flushes the JspWriter
   **/
  public void flush() {
    try {
      mPageContext.getOut().flush();
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints a boolean value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   **/

  public void print(boolean b) {
    try {
      // Every print, println and write below follows the same rule: a failure, including the
      // disallowed-writes state, sets the error flag and returns normally.
      getOut().print(b);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints a char value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   **/

  public void print(char c) {
    try {
      getOut().print(c);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints an array of characters, passes them to the JspWriter print. See
   * <code>JspWriter print</code> method.
   **/

  public void print(char[] s) {
    try {
      getOut().print(s);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints a double value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   **/

  public void print(double d) {
    try {
      getOut().print(d);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints a float value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   **/

  public void print(float f) {
    try {
      getOut().print(f);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints an integer value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   **/

  public void print(int i) {
    try {
      getOut().print(i);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints a long value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   **/

  public void print(long l) {
    try {
      getOut().print(l);
    } catch (IOException ex) {
      setError();                  
    }
  }

  /**
   * Prints an Object, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   **/

  public void print(Object pObj) {
    try {
      getOut().print(pObj);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints a String value, passes it to the JspWriter print. See
   * <code>JspWriter print</code> method.
   **/

  public void print(String pString) {
    try {
      getOut().print(pString);
    } catch (IOException ex) {
      setError();    
    }
  }

  /**
   * Terminate the current line by writing the line separator string. The line
   * separator string is defined by the system property line.separator, and is
   * not necessarily a single newline ('\n') character. Passes the String to
   * the println from JspWriter See <code>JspWriter println()</code> method.
   **/

  public void println() {
    try {
      getOut().println();
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints a boolean value and then terminate the current line by writing the
   * line separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(boolean b) {
    try {
      getOut().println(b);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints a char value and then terminate the current line by writing the
   * line separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(char c) {
    try {
      getOut().println(c);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints an array of characters and then terminate the current line by
   * writing the line separator string. Passes the String to the println from
   * JspWriter See <code>JspWriter</code> println method.
   */

  public void println(char[] s) {
    try {
      getOut().println(s);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints a double value and then terminate the current line by writing the
   * line separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(double d) {
    try {
      getOut().println(d);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints a float value and then terminate the current line by writing the
   * line separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(float f) {
    try {
      getOut().println(f);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints an integer value and then terminate the current line by writing the
   * line separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(int i) {
    try {
      getOut().println(i);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints a long value and then terminate the current line by writing the
   * line separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(long l) {
    try {
      getOut().println(l);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints an Object and then terminate the current line by writing the line
   * separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(Object pObj) {
    try {
      getOut().println(pObj);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Prints a String and then terminate the current line by writing the line
   * separator string. Passes the String to the println from JspWriter See
   * <code>JspWriter</code> println method.
   */

  public void println(String pString) {
    try {
      getOut().println(pString);
    } catch (IOException ex) {
      setError();
    }
  }

  /** Write an array of characters. */

  public void write(char[] buf) {
    try {
      getOut().write(buf);
    } catch (IOException ex) {
      setError();
    }
  }

  /** Write a portion of an array of characters. */

  public void write(char[] buf, int off, int len) {
    // The offset and length go to the JspWriter unchanged, and any range checking is left to it.
    try {
      getOut().write(buf, off, len);
    } catch (IOException ex) {
      setError();
    }
  }

  /** Write a single character. */

  public void write(int i) {
    try {
      getOut().write(i);
    } catch (IOException ex) {
      setError();
    }
  }

  /** Write a string. */

  public void write(String pString) {
    try {
      getOut().write(pString);
    } catch (IOException ex) {
      setError();
    }
  }

  /** Write a portion of a string. */

  public void write(String pString, int off, int len) {
    try {
      getOut().write(pString, off, len);
    } catch (IOException ex) {
      setError();
    }
  }

  /**
   * Throws IOException if isDisallowingWrites is true - otherwise calls
   * PageContext.getOut()
   */

  JspWriter getOut() throws IOException {
    // This is the single gate for the disallowed-writes state. Any new output method must call it,
    // not mPageContext.getOut(), or it will bypass that state.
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
    // Later writes go to the new context's out. The writer passed to the superclass constructor
    // stays the same.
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
    // Setting this back to false lets writes through again, because nothing is actually closed.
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
