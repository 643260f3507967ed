package atg.server.http;

import atg.core.util.DateDoodads;
import atg.servlet.AddHeaderHttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

//-------------------------------------
/**
 * This class represents an HTTP connection response
 */

public class HttpConnectionResponse
  implements HttpServletResponse, AddHeaderHttpServletResponse {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/http/HttpConnectionResponse.java#2 $$Change: 878943 $";
  
  //-------------------------------------
  // Member Variables
  //-------------------------------------
  
  HttpConnection mConnection;


  //-------------------------------------
  // constructors
  //-------------------------------------
  /**
   * @param pConnection The connection this response works with.
   **/
  public HttpConnectionResponse (HttpConnection pConnection)
  {
    mConnection = pConnection;
  } // end of constructor


  //-------------------------------------
  // detach
  //-------------------------------------
  void detach() {
    mConnection = null;
  }

  //---------------------------------------------------------------------
  /**
   * Sets the transfer encoding header for the current response
   */
  public void setTransferEncoding(String pType)
  {
    setHeader("Transfer-Encoding", pType);
  }

  //-------------------------------------
  /**
   * sets the content-length header for the current response
   */
  public void setContentLength(int pLength)
  {
    setIntHeader("Content-Length", pLength);
  }

  //-------------------------------------
  /**
   * Sets the content type header for the current response
   */
  public void setContentType(String pType)
  {
    // The type is recorded on the connection as well as being set as a header.
    mConnection.setOutputContentType(pType);
    setHeader("Content-Type", pType);
  }

  //-------------------------------------
  /**
   * @return the output stream for the servlet response
   */

  public ServletOutputStream getOutputStream() {
    return mConnection.getServletOutput();
      }
  


  //-------------------------------------
  /**
   * @return a writer to write data out in string form
   */
  public PrintWriter getWriter() throws IOException {
    return mConnection.getWriter();
  }

  // ---------------------------------------------------------------------
  /**
   * @return the character encoding name.
   */

  public String getCharacterEncoding ()
  {
    return mConnection.getOutputCharacterEncoding();
  }
    
  //-------------------------------------
  /**
   * @return true if response has a header.
   */
  public boolean containsHeader(String pName){
    // findHeader returns a negative index when the header is absent.
    return mConnection.findHeader( pName ) >= 0;
  }

  //-------------------------------------
  /**
   * Sets a response status and message
   */
  public void setStatus(int pStatusCode,java.lang.String pStatusMessage){
    mConnection.setStatus ( pStatusCode, pStatusMessage );
  }
  
    //-------------------------------------
  /**
   * Sets a response status
   */
  public void setStatus(int pStatusCode){
    // A null message is passed through to the connection.
    setStatus ( pStatusCode, null);
  }
  
    //-------------------------------------
  /**
   * Sets a response header pName,pValue
   */  
  
  public void setHeader(java.lang.String pName, java.lang.String pValue){
    mConnection.setHeader ( pName, pValue );
  }
  
    //-------------------------------------
  /**
   * adds a response header pName,pValue
   */
  public void addHeader(java.lang.String pName, java.lang.String pValue){
    mConnection.addHeader ( pName, pValue );
    
  }
  
    //-------------------------------------
  /**
   * Sets a response int header pName,pValue
   */

  public void setIntHeader(java.lang.String pName,int pValue){
   setHeader(pName,String.valueOf(pValue));
  }
  
    //-------------------------------------
  /**
   * adds a response int header pName,pValue
   */
  
  public void addIntHeader(java.lang.String pName,int pValue){
    addHeader(pName,String.valueOf(pValue));
  }
  
    //-------------------------------------
  /**
   * sets a response date header pName,pValue
   */
  
  public void setDateHeader(java.lang.String pName,long pValue){
    setHeader(pName,DateDoodads.httpDateString(pValue));
  }
  
    //-------------------------------------
  /**
   * adds a response date header pName,pValue
   */
  
  public void addDateHeader(java.lang.String pName,long pValue){
    addHeader(pName,DateDoodads.httpDateString(pValue));
  }
  

    //-------------------------------------
  /**
   * Sends an error response  pStatusCode,pStatusMessage to the client
   */
  
  public void sendError( int pStatusCode, String pStatusMessage ) 
    throws IOException {
    mConnection.sendError ( pStatusCode, pStatusMessage );
  }

  
    //-------------------------------------
  /**
   * Sends an error response pStatusCode to the client
   */
  
  public void sendError( int pStatusCode) throws IOException
  {
    sendError ( pStatusCode, null);
  }
  
    //-------------------------------------
  /**
   * Sends an redirect response pLocation to the client
   */
  
  public void sendRedirect(String pLocation) throws IOException
  {
      if (mConnection.getHttpServer() != null) {
          // A nonzero delay blocks the calling thread before the redirect is sent. An interrupt
          // ends the wait early, and the redirect still goes out.
          long msecToWait = mConnection.getHttpServer().getRedirectDelayMillis();

          if (msecToWait != 0) {
              try {
                  Thread.sleep(msecToWait);
              } catch (InterruptedException ie) {
              }
          }
      }

      // Location is set before sendError so that it goes out with the 302 response.
      setHeader ("Location",pLocation);

      // Add some extra headers that help with browser caching.

      if (mConnection.getHttpServer() != null &&
          mConnection.getHttpServer().isEnableExtraSendErrorHeaders()) {
	  setHeader ("Connection", "keep-alive");
	  setHeader ("Pragma", "no-cache");
	  setHeader ("Cache-Control", "no-cache");
      }
      // The redirect is sent as status 302 through the same path as errors.
      sendError (HttpServletResponse.SC_MOVED_TEMPORARILY);
  }
  
  
  //-------------------------------------
  /**
   * Returns the URL unchanged.
   */
  public String encodeUrl(String url){
    return url;
  }
  
  
  //-------------------------------------
  /**
   * Returns the URL unchanged; session IDs are not encoded.
   */
  public String encodeURL(String url){
    return url;
  }

  //-------------------------------------
  /**
   * Returns the URL unchanged.
   */
  public String encodeRedirectUrl(String url) {
    return url;
  }

  
  //-------------------------------------
  /**
   * Returns the URL unchanged; session IDs are not encoded.
   */
  public String encodeRedirectURL(String url) {
    return url;
  }

  //---------------------------------------------------------------------
  /**
   * The default implementation is a no-op; subclasses should override
   * addCookie.
   **/
  public void addCookie(Cookie pCookie){
    // no-op
  }

  //------------------------------------
  /**
   * Lets us turn off header generation
   * when sending information.
   **/
    
  public void setWriteHeaders (boolean pWriteHeaders) {
    mConnection.setWriteHeaders (pWriteHeaders);
  }

  //------------------------------------
  // Buffer handling
  //------------------------------------

    /**
     * Get the buffer size.
     **/
    public int getBufferSize() {
        // Buffer size, commit state and flushing all belong to the connection's raw output stream.
        return mConnection.getRawOutputStream().getBufferSize();        
    }
    
    /**
     * Set the buffer size.
     **/
    public void setBufferSize(int size) {
        mConnection.getRawOutputStream().setBufferSize(size);
    }
    
    
    /**
     * Is the response committed?
     **/
    public boolean isCommitted() {
        return mConnection.getRawOutputStream().isCommitted();        
    }
    
    /**
     * flush the response buffer.
     **/
    public void flushBuffer() throws IOException {
        mConnection.getRawOutputStream().flushBuffer();
    }

    /**
     * Reset the buffer and clear any headers and the status,
     * then set the content type to text/plain.
     **/
    public void reset() {
        // Order matters here. Headers are cleared and prepared again before the content type is
        // set, so text/plain survives the reset. The cached writer on the connection is dropped as
        // well.
        mConnection.getRawOutputStream().reset();
        mConnection.mWriter = null;
        mConnection.resetResponseHeaders();
        mConnection.prepareResponse();
        mConnection.setResponseHeaderSent(false);
        setContentType("text/plain");
    }
    
    /**
     * Reset the buffer without clearing the headers or status.
     */
    public void resetBuffer() {
      // Status and headers stay; only the buffered output is discarded, and the headers are marked
      // unsent.
      mConnection.getRawOutputStream().reset();
      mConnection.setResponseHeaderSent(false);
    }
    
    public Locale getLocale(){
        return null;
    }
    
    public void setLocale(Locale loc){
    }
    
    /**
     * Always null, even after setContentType.
     */
    public java.lang.String getContentType() {
        return null;
    }
    
    /**
     * No-op; the output character encoding is reported by the connection.
     */
    public void setCharacterEncoding(java.lang.String charset) {
    }
    
    

}
