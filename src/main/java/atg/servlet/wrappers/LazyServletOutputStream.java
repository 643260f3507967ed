package atg.servlet.wrappers;

import atg.servlet.PrintWriterServletOutputStream;
import atg.servlet.WriteDisallowable;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;

/**
 * This class wraps an OutputStream and provides on demand initialization of the
 * underlying stream only when the wrapper streams methods are called.  This is 
 * useful for wrapper streams that need to be able to prevent the underlying stream
 * from being initialized at the start of the request.
 */
public class LazyServletOutputStream
	extends ServletOutputStream
  implements WriteDisallowable
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/wrappers/LazyServletOutputStream.java#2 $$Change: 878943 $";
  
  /**
   * Null until the first call to getOut(); close() and flush() test it to decide whether to
   * initialize the stream.
   */
  ServletOutputStream mOut = null;  
  ServletResponse mServletResponse;
  /**
   * When true, every write, print, flush and close fails with an IOException, because each of them
   * goes through getOut().
   */
  boolean mDisallowingWrites;

	//-------------------------------------
  /**
   * Construct a new lazy stream that will initialize the stream on first access
   **/
  public LazyServletOutputStream(ServletResponse pServletResponse)
  {
    // Only the response is kept; its output stream is not fetched until getOut() runs.
    mServletResponse = pServletResponse;
  } // end LazyServletOutputStream

	//-------------------------------------
  /**
   * Close the stream and underlying stream (if initialized)
   **/
  public void close()
    throws IOException
  {
    // Closing an uninitialized wrapper still calls getOut(), so close() obtains the response's
    // stream or writer and throws if writes are disallowed; it is not a no-op before first use.
    if(mOut != null) 
      mOut.close();
    else
      getOut().close();
  } // end close

	//-------------------------------------
  /**
   * flush the stream and underlying stream (if initialized)
   **/
  public void flush()
    throws IOException
  {
    // Like close(), this forces the stream to be obtained even when nothing has been written, so
    // flushing an untouched wrapper still initializes the response output.
    if(mOut != null) 
      mOut.flush();
    else
      getOut().flush();
  } // end flush

	//-------------------------------------
  /**
   * @see ServletOutputStream#print(boolean)
   **/
  public void print(boolean pStr)
    throws IOException
  {
    getOut().print(pStr);
  } // end print

	//-------------------------------------
  /**
   * @see ServletOutputStream#print(char)
   **/
  public void print(char pChar)
    throws IOException
  {
    getOut().print(pChar);
  } // end print

	//-------------------------------------
  /**
   * @see ServletOutputStream#print(double)
   **/
  public void print(double pDouble)
    throws IOException
  {
    getOut().print(pDouble);
  } // end print

	//-------------------------------------
  /**
   * @see ServletOutputStream#print(float)
   **/
  public void print(float pFloat)
    throws IOException
  {
    getOut().print(pFloat);
  } // end print

	//-------------------------------------
  /**
   * @see ServletOutputStream#print(int)
   **/
  public void print(int pVal)
    throws IOException
  {
    getOut().print(pVal);
  } // end print

	//-------------------------------------
  /**
   * @see ServletOutputStream#print(long)
   **/
  public void print(long pVal)
    throws IOException
  {
    getOut().print(pVal);
  } // end print

	//-------------------------------------
  /**
   * @see ServletOutputStream#print(String)
   **/
  public void print(String pStr)
    throws IOException
  {
    getOut().print(pStr);
  } // end print

	//-------------------------------------
  /**
   * @see ServletOutputStream#println
   **/
  public void println()
    throws IOException
  {
    getOut().println();
  } // end println

	//-------------------------------------
  /**
   * @see ServletOutputStream#println(boolean)
   **/
  public void println(boolean pVal)
    throws IOException
  {
    getOut().println(pVal);
  } // end println

	//-------------------------------------
  /**
   * @see ServletOutputStream#println(char)
   **/
  public void println(char pVal)
    throws IOException
  {
    getOut().println(pVal);
  } // end println

	//-------------------------------------
  /**
   * @see ServletOutputStream#println(double)
   **/
  public void println(double pVal)
    throws IOException
  {
    getOut().println(pVal);
  } // end println

	//-------------------------------------
  /**
   * @see ServletOutputStream#println(float)
   **/
  public void println(float pVal)
    throws IOException
  {
    getOut().println(pVal);
  } // end println

	//-------------------------------------
  /**
   * @see ServletOutputStream#println(int)
   **/
  public void println(int pVal)
    throws IOException
  {
    getOut().println(pVal);
  } // end println

	//-------------------------------------
  /**
   * @see ServletOutputStream#println(long)
   **/
  public void println(long pVal)
    throws IOException
  {
    getOut().println(pVal);
  } // end println

	//-------------------------------------
  /**
   * @see ServletOutputStream#println(String)
   **/
  public void println(String pStr)
    throws IOException
  {
    getOut().println(pStr);
  } // end println

	//-------------------------------------
  /**
   * @see ServletOutputStream#write(byte[])
   **/
  public void write(byte[] pBuf)
    throws IOException
  {
    getOut().write(pBuf);
  } // end write

	//-------------------------------------
  /**
   * @see ServletOutputStream#write(int)
   **/
  public void write(int pVal)
    throws IOException
  {
    getOut().write(pVal);
  } // end write

	//-------------------------------------
  /**
   * @see ServletOutputStream#write(byte[], int, int)
   **/
  public void write(byte[] pBuf, int pOffset, int pLength)
    throws IOException
  {
    getOut().write(pBuf, pOffset, pLength);
  } // end write
  
	//-------------------------------------
  /**
   * Retrieve the underlying stream and initialize it, if
   * is has not yet been initialized.
   **/
  ServletOutputStream getOut()
    throws IOException
  {
    // if writes have been marked to disallow then simply throw an exception
    if(isDisallowingWrites()) 
      throw new IOException("treating stream as closed");
      
    // The stream is resolved at most once; later calls reuse mOut even if setServletResponse()
    // swaps the response afterwards.
    if(mOut == null) {
      try {  
        // If getWriter() was already called on the response, the servlet API throws
        // IllegalStateException here, which the catch below turns into a PrintWriter-backed
        // stream.
        mOut = mServletResponse.getOutputStream();
      } catch(java.lang.IllegalStateException exc) {
        // the getOutputStream() method throws a IllegalStatException if getWriter has 
        // already been called, to get around this we just need to return an object that
        // implements the ServletOutputStream API and calls the PrintWriter ...
        mOut = new PrintWriterServletOutputStream(mServletResponse.getWriter());
      } // end catch
    } // end if
    return(mOut);
  } // end getOut

	//-------------------------------------
  public void setServletResponse(ServletResponse pServletResponse)
  {
    // Takes effect only while mOut is still null; once the stream is resolved, this response is
    // not consulted again.
    mServletResponse = pServletResponse;
  } // end setServletResponse

	//-------------------------------------
  public ServletResponse getServletResponse()
  {
    return(mServletResponse);
  } // end getServletResponse
	//-------------------------------------
	/**
	 * @see WriteDisallowable#setDisallowingWrites(...)
	 **/
	public void setDisallowingWrites(boolean pDisallowingWrites)
	{
		mDisallowingWrites = pDisallowingWrites;
	} // end setDisallowingWrites

	//-------------------------------------
	public boolean isDisallowingWrites()
	{
		return(mDisallowingWrites);
	} // end isDisallowingWrites
} // end class
