package atg.servlet.wrappers;

import atg.servlet.WriteDisallowable;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletResponse;

/**
 *
 * This is a lazy print writer similar to PrintWriter but with small
 * implementation differences so it can be called on any servlet response
 * without generating an exception.  The underlying writer is obtained from
 * the response only on first use; if the response's writer is not
 * available, its output stream is wrapped instead.
 */
public class LazyPrintWriter
  extends PrintWriter
  implements WriteDisallowable
{
  //-------------------------------------
  // class version string
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/wrappers/LazyPrintWriter.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member vars
  protected PrintWriter mOut = null;
  protected ServletResponse mResponse = null;

  // If this is true, don't write to the underlying response since it 
  // is in the process of going away.
  boolean mDisallowingWrites;

  //-------------------------------------
  // Property: DisallowingWrites
  public void setDisallowingWrites(boolean pDisallowingWrites) { mDisallowingWrites = pDisallowingWrites; }
  public boolean isDisallowingWrites() { return mDisallowingWrites; }

  //-------------------------------------

  /**
   *
   * Create  LazyPrintWriter
   */
  public LazyPrintWriter(ServletResponse pResponse) {
    // The CharArrayWriter only satisfies the PrintWriter constructor; all output goes through
    // getOut().
    super(new CharArrayWriter());
    mResponse = pResponse;
  }

  //-------------------------------------
  // methods that differ from PrintWriter
  //-------------------------------------

  /**
   * Close the stream
   */
  public void close() {
    try {
      // If nothing was written yet, close still obtains the response writer so it can close it.
      if (mOut != null)
        mOut.close();
      else
        getOut().close();
    } catch (IOException ex) {
      // As with PrintWriter, IO failures are only recorded and can be checked with checkError().
      setError();
    }
  }

  /**
   * Flush the stream
   */
  public void flush() {
    try {
      if (mOut != null)
        mOut.flush();
      else
        getOut().flush();
    } catch (IOException ex) {
      setError();
    }
  }

  //-------------------------------------
  // All other methods directly call PrintWriter methods
  //-------------------------------------

  public void print(boolean b) {
    try {
      getOut().print(b);
    } catch (IOException ex) {
      setError();
    }
  }

  public void print(char c) {
    try {
      getOut().print(c);
    } catch (IOException ex) {
      setError();
    }
  }

  public void print(char[] s) {
    try {
      getOut().print(s);
    } catch (IOException ex) {
      setError();
    }
  }

  public void print(double d) {
    try {
      getOut().print(d);
    } catch (IOException ex) {
      setError();
    }
  }

  public void print(float f) {
    try {
      getOut().print(f);
    } catch (IOException ex) {
      setError();
    }
  }

  public void print(int i) {
    try {
      getOut().print(i);
    } catch (IOException ex) {
      setError();
    }
  }

  public void print(long l) {
    try {
      getOut().print(l);
    } catch (IOException ex) {
      setError();
    }
  }

  public void print(Object pObj) {
    try {
      getOut().print(pObj);
    } catch (IOException ex) {
      setError();
    }
  }

  public void print(String pString) {
    try {
      getOut().print(pString);
    } catch (IOException ex) {
      setError();
    }
  }

  public void println() {
    try {
      getOut().println();
    } catch (IOException ex) {
      setError();
    }
  }

  public void println(boolean b) {
    try {
      getOut().println(b);
    } catch (IOException ex) {
      setError();
    }
  }

  public void println(char c) {
    try {
      getOut().println(c);
    } catch (IOException ex) {
      setError();
    }
  }

  public void println(char[] s) {
    try {
      getOut().println(s);
    } catch (IOException ex) {
      setError();
    }
  }

  public void println(double d) {
    try {
      getOut().println(d);
    } catch (IOException ex) {
      setError();
    }
  }

  public void println(float f) {
    try {
      getOut().println(f);
    } catch (IOException ex) {
      setError();
    }
  }

  public void println(int i) {
    try {
      getOut().println(i);
    } catch (IOException ex) {
      setError();
    }
  }

  public void println(long l) {
    try {
      getOut().println(l);
    } catch (IOException ex) {
      setError();
    }
  }

  public void println(Object pObj) {
    try {
      getOut().println(pObj);
    } catch (IOException ex) {
      setError();
    }
  }

  public void println(String pString) {
    try {
      getOut().println(pString);
    } catch (IOException ex) {
      setError();
    }
  }

  public void write(char[] buf) {
    try {
      getOut().write(buf);
    } catch (IOException ex) {
      setError();
    }
  }

  public void write(char[] buf, int off, int len) {
    try {
      getOut().write(buf, off, len);
    } catch (IOException ex) {
      setError();
    }
  }

  public void write(int i) {
    try {
      getOut().write(i);
    } catch (IOException ex) {
      setError();
    }
  }

  public void write(String pString) {
    try {
      getOut().write(pString);
    } catch (IOException ex) {
      setError();
    }
  }

  public void write(String pString, int off, int len) {
    try {
      getOut().write(pString, off, len);
    } catch (IOException ex) {
      setError();
    }
  }

  //-------------------------------------

  /**
   * Get the writer to use.  If it was already obtained,
   * use it, otherwise get a new writer from the response
   */
  protected PrintWriter getOut() throws IOException
  {
    // While writes are disallowed, every operation fails through setError instead of reaching the
    // response.
    if(mDisallowingWrites) throw new IOException("treating stream as closed");
    if (mOut != null)
      return mOut;
    try {
      mOut = mResponse.getWriter();
    } catch (IllegalStateException exc) {
      // getWriter throws IllegalStateException once the output stream has been taken, so the
      // stream is wrapped in the response's encoding instead.
      mOut = new PrintWriter(new OutputStreamWriter(mResponse.getOutputStream(),
                                                    mResponse.getCharacterEncoding()));
    }
    return mOut;
  }

  //-------------------------------------

  /**
   * Set the response we are writing to
   */
  public void              setResponse(ServletResponse pResponse) { mResponse = pResponse; }
  /**
   * Changing the response has no effect after mOut has been obtained.
   */
  public ServletResponse   getResponse() { return mResponse; }

  //-------------------------------------
}
