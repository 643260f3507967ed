package atg.servlet.wrappers;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

/**
 * This is an HTTPServletResponse wrapper that ignores flush
 * operations.
 * 
 * @version $Id: //product/DAS/version/11.1/Java/atg/servlet/wrappers/NoFlushHttpServletResponse.java#2 $$Change: 878943 $
 */
public class NoFlushHttpServletResponse
  extends EncodingCachingResponseWrapper
{
  HttpServletResponse mResponse;
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/wrappers/NoFlushHttpServletResponse.java#2 $$Change: 878943 $";

  boolean mAllowFlush = true;
  static final boolean kDebug = false;
  
  //-----------------------------------------------
	/**
	 * Wrap the given response.
	 */
  public NoFlushHttpServletResponse(HttpServletResponse pResponse)
  {
  	super(pResponse);
  	
  	// Kept as a field separately from the wrapper's own reference to the response.
  	mResponse = pResponse;
  }

  //-----------------------------------------------
  public ServletOutputStream getOutputStream()
    throws java.io.IOException
  {
    ServletOutputStream outResult;
    
    // Each call returns a new wrapper around the stream, but all wrappers read the same
    // mAllowFlush, so changing it affects streams already handed out.
    outResult = super.getOutputStream();
    // A null from the wrapped response is passed back unchanged rather than wrapped.
    if(outResult == null) 
      return(null);
    else
      return(new NoFlushServletOutputStream(outResult));
  } // end getOutputStream

  //-----------------------------------------------
	/**
		* Get the underlying PrintWriter for the servlet to write content
	 */
  public PrintWriter getWriter()
    throws java.io.IOException
  {
    PrintWriter writerResult;
    
    writerResult = super.getWriter();
    if(writerResult == null) 
      return(null);
    else
      return(new NoFlushPrintWriter(writerResult));
  } // end getWriter
  
  //-----------------------------------------------
  /**
   * If allowFlush is true, delegate the flushBuffer() operation to the wrapped response.
   **/
  public void flushBuffer() 
    throws IOException
  {
    // Only flushBuffer() and the flush() of the wrappers below are gated; writes and close()
    // always pass through.
    if(mAllowFlush) 
      super.flushBuffer();
  } // end flushBuffer

  //-----------------------------------------------
  class NoFlushServletOutputStream
    extends WrappingServletOutputStream
  {
    //-------------------------------
    public NoFlushServletOutputStream(ServletOutputStream pServletOutputStream)
    {
      super(pServletOutputStream);
    } // end constructor

    //-------------------------------
    public void flush()
      throws IOException
    {
      // The inner class reads the enclosing response's flag at each call, so calls to
      // setAllowFlush() after the stream is handed out still apply.
      if(mAllowFlush)
        super.flush();
    } // end flush
  } // end class
  
  //-----------------------------------------------
  class NoFlushPrintWriter
    extends WrappingPrintWriter 
  {
    //-------------------------------
    public NoFlushPrintWriter(PrintWriter pPrintWriter)
    {
      super(pPrintWriter);
    } // end constructor
    
    //-------------------------------
    public void flush()
    {
      // With flushing off, a flush is dropped silently, and PrintWriter.flush() has no way to
      // report that.
      if(mAllowFlush)
        super.flush();
    } // end flush
  } // end class
  
  //-----------------------------------------------
	/**
	 * If set to true, then the NoFlushHttpServletResponse will allow flush() operations.
	 * @beaninfo
   *      description: Allow flush() and flushBuffer() calls ?
	 */  
  public void setAllowFlush(boolean pAllowFlush)
  {
    mAllowFlush = pAllowFlush;
  } // end setAllowFlush

  //-----------------------------------------------
  public boolean getAllowFlush()
  {
    return(mAllowFlush);
  } // end getAllowFlush
} // end class
