package atg.servlet.pipeline;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletResponse;

/**
 *
 * This is a print writer that wraps a CharArrayWriter.  Everything written
 * is kept in the CharArrayWriter and also passed on to the writer of the
 * associated servlet response, which is obtained lazily.
 *
 **/


public class LazyCachingPrintWriter extends PrintWriter {
    //-------------------------------------
    /** Class version string **/
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/servlet/pipeline/LazyCachingPrintWriter.java#2 $$Change: 878943 $";

    //-------------------------------------
    /**
     * Our associated Print Writer
     **/
    PrintWriter mOut = null;

    /**
     * Our associated servlet response
     **/
    ServletResponse mResponse = null;

    //-------------------------------------
    // Constructors
    //-------------------------------------

    //---------------------------------------------------------------------
    /**
     * Creates a new LazyCachingPrintWriter
     */
    public LazyCachingPrintWriter(ServletResponse pResponse) {
	// Every write first lands in this in-memory buffer, which PrintWriter keeps as "out" and
	// getContainedArrayWriter hands back.
	super(new CharArrayWriter());
	mResponse = pResponse;
    } // LazyCachingPrintWriter()

    //---------------------------------------------------------------------
    /**
     * This method gets the character array writer.  Yes, we
     * admit that we are just a wrapper around a chararraywriter.
     **/
    public CharArrayWriter getContainedArrayWriter() {
	// Returns null if "out" has been replaced by something other than a CharArrayWriter. Callers
	// must handle that case.
	if ((out != null) && (out instanceof CharArrayWriter))
	    return (CharArrayWriter) out;
	return null;
    } // getContainedArrayWriter()

    //---------------------------------------------------------------------
    // Public but overridden print methods.  Each one writes to the
    // contained CharArrayWriter and then to the response's writer.
    //---------------------------------------------------------------------

    //---------------------------------------------------------------------
    /**
     *  Close the stream, flushing it first.  Once a stream has been closed,
     *  further write() or flush() invocations will cause an IOException to be
     *  thrown.  Closing a previously-closed stream, however, has no effect.
     *
     *  <P>The close method of PrintWriter does not throw an IOException.  In order
     *  to test for I/O errors, the caller must test the value returned by
     *  checkError().
     **/
    public void close()  {
	// The buffer is closed before the response writer. Any IOException raised while getting the
	// response writer only sets the error flag, which checkError reports.
	try {
	    // Once super.close has run, "out" is set to null, so getContainedArrayWriter returns null
	    // afterwards.
	    super.close();
	    // This call may fetch the response writer for the first time, purely so that it can be
	    // closed.
	    getOut().close();
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     *  Flush the stream.  If the stream has saved any characters from
     *  the various write() methods in a buffer, write them immediately
     *  to their intended destination.  Then, if that destination is
     *  another character or byte stream, flush it.  Thus one flush()
     *  invocation will flush all the buffers in a chain of Writers and
     *  OutputStreams.
     *
     *  <P>If the intended destination of this stream is an abstraction provided
     *  by the underlying operating system, for example a file, then
     *  flushing the stream guarantees only that bytes previously written
     *  to the stream are passed to the operating system for writing; it
     *  does not guarantee that they are actually written to a physical device
     *  such as a disk drive.
     *
     *  <P>The flush method of PrintWriter does not throw an IOException.  In order
     *  to test for I/O errors, the caller must test the value returned by
     *  checkError().
     **/
    public void flush()  {
	try {
	    // Flushes the buffer first. That only pushes characters into the CharArrayWriter and does
	    // not copy them to the response.
	    super.flush();
	    getOut().flush();
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    // print methods
    //---------------------------------------------------------------------

    //---------------------------------------------------------------------
    /**
     *  Print a boolean value.
     *
     *  <P> The string produced by <code>{@link String#valueOf(boolean)}</code> is
     *  translated into bytes according to the platform's default character
     *  encoding, and these bytes are written in exactly the manner of the
     *  <code>{@link #write(int)}</code> method.
     *
     *  @param  b  The <code>boolean</code> to be printed
     **/
    public void print(boolean b)  {
	try {
	    // The value goes to the buffer first and then to the response. If getOut fails, the buffer
	    // already holds the text that the response never received.
	    writeToBuffer(String.valueOf(b));
	    getOut().print(b);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     *  Print a character.  The character is translated into one or more bytes
     *  according to the platform's default character encoding, and these bytes
     *  are written in exactly the manner of the <code>{@link #write(int)}</code>
     *  method.
     *
     *  @param  c  The <code>char</code> to be printed
     **/
    public void print(char c)  {
	try {
	    super.write(c);
	    getOut().print(c);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     *  Print an array of characters.  The characters are converted into bytes
     *  according to the platform's default character encoding, and these bytes
     *  are written in exactly the manner of the
     *  <code>{@link #write(int)}</code> method.
     *
     *  @param  s  The array of chars to be printed
     *
     *  @throws  NullPointerException  If <code>s</code> is <code>null</code>
     **/
    public void print(char[] s)  {
	try {
	    super.write(s, 0, s.length);
	    getOut().print(s);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     *  Print a double-precision floating-point number.  The string produced by
     *  <code>{@link String#valueOf(double)}</code> is translated into bytes
     *  according to the platform's default character encoding, and these bytes
     *  are written in exactly the manner of the <code>{@link #write(int)}</code>
     *  method.
     *
     *  @param  d  The <code>double</code> to be printed
     **/
    public void print(double d)  {
	try {
	    writeToBuffer(String.valueOf(d));
	    getOut().print(d);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     *  Print a floating-point number.  The string produced by
     *  <code>{@link String#valueOf(float)}</code> is translated into bytes
     *  according to the platform's default character encoding, and these bytes
     *  are written in exactly the manner of the <code>{@link #write(int)}</code>
     *  method.
     *
     *  @param  f  The <code>float</code> to be printed
     **/
    public void print(float f)  {
	try {
	    writeToBuffer(String.valueOf(f));
	    getOut().print(f);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     *  Print an integer.  The string produced by <code>{@link
     *  String#valueOf(int)}</code> is translated into bytes according to the
     *  platform's default character encoding, and these bytes are written in
     *  exactly the manner of the <code>{@link #write(int)}</code> method.
     *
     *  @param  i  The <code>int</code> to be printed
     **/
    public void print(int i)  {
	try {
	    writeToBuffer(String.valueOf(i));
	    getOut().print(i);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     *  Print a long integer.  The string produced by <code>{@link
     *  String#valueOf(long)}</code> is translated into bytes according to the
     *  platform's default character encoding, and these bytes are written in
     *  exactly the manner of the <code>{@link #write(int)}</code> method.
     *
     *  @param  l  The <code>long</code> to be printed
     **/
    public void print(long l)  {
	try {
	    writeToBuffer(String.valueOf(l));
	    getOut().print(l);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     *  Print an object.  The string produced by the <code>{@link
     *  String#valueOf(Object)}</code> method is translated into bytes
     *  according to the platform's default character encoding, and these bytes
     *  are written in exactly the manner of the <code>{@link #write(int)}</code>
     *  method.
     *
     *  @param  pObj  The <code>Object</code> to be printed
     **/
    public void print(Object pObj)  {
	try {
	    writeToBuffer(String.valueOf(pObj));
	    getOut().print(pObj);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     *  Print a string.  If the argument is <code>null</code> then the string
     *  <code>"null"</code> is printed.  Otherwise, the string's characters are
     *  converted into bytes according to the platform's default character
     *  encoding, and these bytes are written in exactly the manner of the
     *  <code>{@link #write(int)}</code> method.
     *
     *  @param  pString  The <code>String</code> to be printed
     **/
    public void print(String pString)  {
	try {
	    writeToBuffer(String.valueOf(pString));
	    getOut().print(pString);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     *  Terminate the current line by writing the line separator string.  The
     *  line separator string is defined by the system property
     *  <code>line.separator</code>, and is not necessarily a single newline
     *  character (<code>'\n'</code>).
     **/
    public void println()  {
	// The separator goes to both targets. The response writer uses its own println, so each writer
	// emits its own separator.
	try {
	    super.println();
	    getOut().println();
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Print a boolean and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(boolean)}</code> and then
     * <code>{@link #println()}</code>.
     **/
    public void println(boolean b)  {
	try {
	    // PrintWriter.println(boolean) calls print and then println, which are overridden here.
	    // Here the buffer is written directly, bypassing the overrides, and the response writer is
	    // sent the value once by the second call. The same shape applies to every println and write
	    // override.
	    writeLineToBuffer(String.valueOf(b));
	    getOut().println(b);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Print a character and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(char)}</code> and then
     * <code>{@link #println()}</code>.
     **/
    public void println(char c)  {
	try {
	    writeLineToBuffer(String.valueOf(c));
	    getOut().println(c);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Print an array of characters and then terminate the line.  This method
     * behaves as though it invokes <code>{@link #print(char[])}</code> and then
     * <code>{@link #println()}</code>.
     **/
    public void println(char[] s)  {
	try {
	    writeLineToBuffer(String.valueOf(s));
	    getOut().println(s);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Print a double and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(double)}</code> and then
     * <code>{@link #println()}</code>.
     **/
    public void println(double d)  {
	try {
	    writeLineToBuffer(String.valueOf(d));
	    getOut().println(d);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Print a float and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(float)}</code> and then
     * <code>{@link #println()}</code>.
     **/
    public void println(float f)  {
	try {
	    writeLineToBuffer(String.valueOf(f));
	    getOut().println(f);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Print an integer and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(int)}</code> and then 
     * <code>{@link #println()}</code>.
     **/
    public void println(int i)  {
	try {
	    writeLineToBuffer(String.valueOf(i));
	    getOut().println(i);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Print a long and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(long)}</code> and then
     * <code>{@link #println()}</code>.
     **/
    public void println(long l)  {
	try {
	    writeLineToBuffer(String.valueOf(l));
	    getOut().println(l);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Print an Object and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(Object)}</code> and then
     * <code>{@link #println()}</code>.
     **/
    public void println(Object pObj)  {
	try {
	    writeLineToBuffer(String.valueOf(pObj));
	    getOut().println(pObj);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Print a String and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(String)}</code> and then
     * <code>{@link #println()}</code>.
     **/
    public void println(String pString)  {
	try {
	    writeLineToBuffer(String.valueOf(pString));
	    getOut().println(pString);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    // write methods
    //---------------------------------------------------------------------

    //---------------------------------------------------------------------
    /**
     * Write an array of characters.  This method cannot be inherited from the
     * Writer class because it must suppress I/O exceptions.
     **/
    public void write(char[] buf)  {
	try {
	    super.write(buf, 0, buf.length);
	    getOut().write(buf);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Write a portion of an array of characters.
     *
     * @param  buf  Array of characters
     * @param  off  Offset from which to start writing characters
     * @param  len  Number of characters to write
     */
    public void write(char[] buf, int off, int len)  {
	try {
	    // The offset and length are passed unchanged to both targets. A bad range throws in the
	    // first call, before the response is touched.
	    super.write(buf, off, len);
	    getOut().write(buf, off, len);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Write a single character.  The character to be written is contained in
     * the 16 low-order bits of the given integer value; the 16 high-order bits
     * are ignored.
     *
     * @param  i  int specifying a character to be written
     */
    public void write(int i)  {
	try {
	    super.write(i);
	    getOut().write(i);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Write a string.  This method cannot be inherited from the Writer class
     * because it must suppress I/O exceptions.
     */
    public void write(String pString)  {
	try {
	    super.write(pString, 0, pString.length());
	    getOut().write(pString);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Write a portion of a string.
     *
     * @param  pString  String to be written
     * @param  off  Offset from which to start writing characters
     * @param  len  Number of characters to write
     */
    public void write(String pString, int off, int len)  {
	try {
	    super.write(pString, off, len);
	    getOut().write(pString, off, len);
	} catch (IOException e) {
	    setError();
	}
    }

    //---------------------------------------------------------------------
    /**
     * Writes a string to the contained buffer only.
     **/
    private void writeToBuffer(String pString) {
	super.write(pString, 0, pString.length());
    }

    //---------------------------------------------------------------------
    /**
     * Writes a string and a line separator to the contained buffer only.
     **/
    private void writeLineToBuffer(String pString) {
	writeToBuffer(pString);
	super.println();
    }

    //---------------------------------------------------------------------
    /**
     * This is the lazy init getter for the response's writer.  Once it
     * has been obtained, the same writer is returned on every call.
     **/
    PrintWriter getOut() throws IOException {
	// The response writer is fetched at most once and reused for later calls. Replacing the
	// response with setResponse does not clear this cached writer.
	if (mOut != null) return mOut; // just return our cached writer
	try {
	    // Normal case: use the response's own writer.
	    mOut = mResponse.getWriter();
	    return mOut;
	} catch (IllegalStateException exc) {
	    // The response's writer is unavailable (its output stream is
	    // already in use), so wrap the output stream in a writer instead.
	    mOut = new PrintWriter(new OutputStreamWriter(mResponse.getOutputStream(), mResponse.getCharacterEncoding()));
	    return mOut;
	}
    } // getOut()

    //---------------------------------------------------------------------
    /**
     * Sets the response.
     *
     * @param pResponse the <code>ServletResponse</code> value
     */
    public void setResponse(ServletResponse pResponse){
	// This only affects the fetch in getOut if no writer has been cached yet.
	mResponse=pResponse;
    } // setResponse()

    //---------------------------------------------------------------------
    /**
     * Returns the response.
     *
     * @return the <code>ServletResponse</code> value
     */
    public ServletResponse getResponse(){ 
	return mResponse;
    } // getResponse()

} // LazyCachingPrintWriter
