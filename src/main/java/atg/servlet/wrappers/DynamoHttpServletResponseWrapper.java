package atg.servlet.wrappers;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.LocaleToCharsetMapper;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponseWrapper;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * This is a wrapper of DynamoHttpServletResponse that delegates every call
 * to the wrapped response.
 */
public class DynamoHttpServletResponseWrapper extends DynamoHttpServletResponse
{
  //-------------------------------------
  // class version string
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/wrappers/DynamoHttpServletResponseWrapper.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Response to be wrapped
   */
  private DynamoHttpServletResponse mResponse;
  
  //-----------------------------------------
  // property: WrappedResponse

  /**
   * Updates the WrappedResponse property.
   * @beaninfo
   *   description: response to be wrapped
   * @param pWrappedResponse.
   */
  public void setWrappedResponse (DynamoHttpServletResponse pWrappedResponse) {
    // Replaces the delegate for every later call; it is not checked for null.
    mResponse = pWrappedResponse;
  }

  /**
   * Retrieves the WrappedResponse property.
   * @return DynamoHttpServletResponse currently being wrapped.
   */
  public DynamoHttpServletResponse getWrappedResponse () {
    return mResponse;
  }

  //-------------------------------------
  public DynamoHttpServletResponseWrapper(DynamoHttpServletResponse pResponse) { 
    // Every method forwards to this response and keeps no state of its own.
    mResponse = pResponse;
  }
  
  /**
   * Add a cookie to the response
   */
  public void addCookie(Cookie pCookie) {
    mResponse.addCookie(pCookie);
  }
  
  /**
   * Add a cookie to the response buffer.
   */
  public void addCookieToBuffer(Cookie pCookie) {
    mResponse.addCookieToBuffer(pCookie);
  }
  
  /**
   * Write the Cookie string as a header 
   */
  public void addCookieAsHeader(Cookie pCookie) {
    mResponse.addCookieAsHeader(pCookie);
  }
  
  /**
   * Add a date header
   */
  public void addDateHeader(String pName,
                            long pValue) {
    mResponse.addDateHeader(pName, pValue);
  }
  
  /**
   * Add header
   * 
   */
  public void addHeader(String pName,
                        String pValue) {
    mResponse.addHeader(pName, pValue);
  }
  
  /**
   * Adds an integer header
   */
  public void addIntHeader(String pName,
                           int pValue) {
    mResponse.addIntHeader(pName, pValue);
  }
  
  /**
   * Checks if a header exists
   */
  public boolean containsHeader(String pName) {
    return mResponse.containsHeader(pName);
  }
  
  /**
   * Encodes a redirect url
   */
  public String encodeRedirectUrl(String pUrl) {
    return mResponse.encodeRedirectUrl(pUrl);
  }
  
  /**
   * Encodes a redirect url
   */
  public String encodeRedirectURL(String pUrl) {
    return mResponse.encodeRedirectURL(pUrl);
  }
  
  /**
   * URL encode to track session, etc.
   */
  public String encodeUrl(String pUrl) {
    return mResponse.encodeUrl(pUrl);
  }
  
  /**
   * URL encode to track session, etc.
   */
  public String encodeURL(String pUrl) {
    return mResponse.encodeURL(pUrl);
  }
  
  /**
   * Check if two objects are equal
   */
  public boolean equals(Object pObj) {
    // Equality and hashCode are those of the wrapped response, so a wrapper compares equal to its
    // target only in the direction the target defines.
    return mResponse.equals(pObj);
  }
  
  /**
   * Flushes the servlet output buffer
   */
  public void flushBuffer() throws IOException {
    mResponse.flushBuffer();
  }
  
  /**
   * Gets the size of the servlet output buffer
   */
  public int getBufferSize() {
    return mResponse.getBufferSize();
  }
  
  /**
   * Get character encoding param of the response
   */
  public String getCharacterEncoding() {
    return mResponse.getCharacterEncoding();
  }
  
  /**
   * Get content type of the response
   */
  public String getContentType() {
    return mResponse.getContentType();
  }
  
  /**
   * Checks if content type has been set
   */
  public boolean getContentTypeSet() {
    return mResponse.getContentTypeSet();
  }
  
  /**
   * Checks if the response monitors for the session terminating
   */
  public boolean getDoExitTracking() {
    return mResponse.getDoExitTracking();
  }
  
  /**
   * Gets the headers.
   */
  public Dictionary getHeaders() {
    return mResponse.getHeaders();
  }
  
  /**
   * Gets the headers with the given name.
   */
  public Enumeration getHeaders(String pHeaderName) {
    return mResponse.getHeaders(pHeaderName);
  }
  
  /**
   * Gets output writer locale
   */
  public Locale getLocale() {
    return mResponse.getLocale();
  }
  
  /**
   * This allows us to do custom locale to charset name translation
   */
  public LocaleToCharsetMapper getLocaleToCharsetMapper() {
    return mResponse.getLocaleToCharsetMapper();
  }
  
  /**
   * Get the output stream
   */
  public ServletOutputStream getOutputStream()
    throws IOException {
    return mResponse.getOutputStream();
  }
  
  /**
   * Gets the underlying response
   */
  public HttpServletResponse getResponse() {
    // Returns the wrapped response's underlying response, not this wrapper.
    return mResponse.getResponse();
  }
  
  /**
   * Gets the servlet's response status
   */
  public int getStatus() {
    return mResponse.getStatus();
  }
  
  /**
   * This can be used by wrappers to provide chaining
   */
  public ServletResponseWrapper getWrapper() {
    // Wrapper chaining is stored on the wrapped response, not on this object.
    return mResponse.getWrapper();
  }
  
  /**
   * Get the writer
   */
  public PrintWriter getWriter() throws IOException {
    // Writer and output-stream rules, such as using only one of them, are enforced by the wrapped
    // response.
    return mResponse.getWriter();
  }
  
  /**
   * @return hashcode of this object
   */
  public int hashCode() {
    return mResponse.hashCode();
  }
  
  /**
   * Has the response output been committed?
   */
  public boolean isCommitted() {
    return mResponse.isCommitted();
  }
  
  /**
   * returns true if no more output should be sent by the response
   */
  public boolean isResponseComplete() {
    return mResponse.isResponseComplete();
  }
  
  /**
   * Have we used the writer?
   */
  public boolean isWriterUsed() {
    return mResponse.isWriterUsed();
  }
  
  /**
   * Reset the servlet's response
   */
  public void reset() {
    mResponse.reset();
  }
  
  /**
   * Reset the servlet's response buffer
   */
  public void resetBuffer() {
    mResponse.resetBuffer();
  }
  
  /**
   * Sends an error back with a message
   */
  public void sendError(int pCode,
                        String pMessage)
                 throws IOException {
    mResponse.sendError(pCode, pMessage);
  }
  
  /**
   * Sends an error back
   */
  public void sendError(int pCode) throws IOException {
    mResponse.sendError(pCode);
  }
  
  /**
   * Sends a local redirect
   * @param pLocation
   * @param pRequest The request.
   */
  public void sendLocalRedirect(String pLocation,
                                DynamoHttpServletRequest pRequest) throws IOException {
    mResponse.sendLocalRedirect(pLocation, pRequest);
  }
  
  /**
   * Redirect the response to a location
   */
  public void sendRedirect(String pLocation) throws IOException {
    mResponse.sendRedirect(pLocation);
  }
  
  /**
   * Encodes a local redirect URL
   * @param pURL URL to be encoded
   * @param pRequest the request
   */
  public String encodeLocalRedirectURL(String pURL,
                                       DynamoHttpServletRequest pRequest) throws MalformedURLException {
    return mResponse.encodeLocalRedirectURL(pURL, pRequest);
  }
  
  /**
   * redirect the response to a URL
   * @param pLocation the URL to redirect
   * @param pAllowAllURLs whether any URL is allowed
   */
  public void sendRedirect(String pLocation, boolean pAllowAllURLs) throws IOException {
    mResponse.sendRedirect(pLocation, pAllowAllURLs);
  }
  
  /**
   * Sets the servlet buffer size
   */
  public void setBufferSize(int pBufferSize) {
    mResponse.setBufferSize(pBufferSize);
  }
  
  /**
   * Sets the characterEncoding.  This should come before getWriter is called
   */
  public void setCharacterEncoding(String pCharset) {
    // Must be called before getWriter on the wrapped response to have an effect.
    mResponse.setCharacterEncoding(pCharset);
  }
  
  /**
   * Sets the length of the content
   */
  public void setContentLength(int pLength) {
    mResponse.setContentLength(pLength);
  }
  
  /**
   * Sets the contentType.
   */
  public void setContentType(String pContentType) {
    mResponse.setContentType(pContentType);
  }
  
  /**
   * Set if content type has been set
   */
  public void setContentTypeSet(boolean pContentTypeSet) {
    mResponse.setContentTypeSet(pContentTypeSet);
  }
  
  /**
   * Sets a date header
   */
  public void setDateHeader(String pName,
                            long pValue) {
    mResponse.setDateHeader(pName, pValue);
  }
  
  /**
   * Sets whether the response monitors for the session terminating
   */
  public void setDoExitTracking(boolean pDoExitTracking) {
    mResponse.setDoExitTracking(pDoExitTracking);
  }
  
  /**
   * Sets a header
   */
  public void setHeader(String pName,
                        String pValue) {
    mResponse.setHeader(pName, pValue);
  }
  
  /**
   * Sets an integer header
   */
  public void setIntHeader(String pName,
                           int pValue) {
    mResponse.setIntHeader(pName, pValue);
  }
  
  /**
   * Sets locale
   */
  public void setLocale(Locale pLocale) {
    mResponse.setLocale(pLocale);
  }
  
  /**
   * This allows us to do custom locale to charset name translation
   */
  public void setLocaleToCharsetMapper(LocaleToCharsetMapper pMapper) {
    mResponse.setLocaleToCharsetMapper(pMapper);
  }
  
  /**
   * Set an output stream for this response.
   */
  public void setOutputStream(ServletOutputStream pOutputStream) {
    mResponse.setOutputStream(pOutputStream);
  }
  
  /**
   * Sets the request
   */
  public void setRequest(DynamoHttpServletRequest pRequest) {
    mResponse.setRequest(pRequest);
  }
  
  /**
   * Sets the response
   */
  public void setResponse(HttpServletResponse pResponse) {
    mResponse.setResponse(pResponse);
  }
  
  /**
   * Sets the response status and message
   */
  public void setStatus(int pCode,
                        String pMessage) {
    mResponse.setStatus(pCode, pMessage);
  }
  
  /**
   * Sets the response status
   */
  public void setStatus(int pCode) {
    mResponse.setStatus(pCode);
  }
  
  /**
   * Sets strict output access.
   */
  public boolean setStrictOutputAccess(boolean pStrict) {
    // Passes the wrapped response's return value straight through.
    return mResponse.setStrictOutputAccess(pStrict);
  }
  
  /**
   * This can be used by wrappers to provide chaining
   */
  public void setWrapper(ServletResponseWrapper pWrapper) {
    mResponse.setWrapper(pWrapper);
  }
  
  /**
   * Set a writer
   */
  public void setWriter(PrintWriter pWriter) {
    // Writer, stream, request and response setters all change the wrapped response, so they affect
    // everyone else sharing it.
    mResponse.setWriter(pWriter);
  }
  
  /**
   * Returns the wrapped response's string form
   */
  public String toString() {
    return mResponse.toString();
  }
  
  /**
   * Checks if the output stream has been retrieved
   */
  public boolean isOutputStreamRetrieved() {
    return mResponse.isOutputStreamRetrieved();
  }
  
  /**
   * Checks if the output stream has been used
   */
  public boolean isOutputStreamUsed() {
    return mResponse.isOutputStreamUsed();
  }
  
  /**
   * A public mechanism for encoding cookies
   */
  public String getCookieString(Cookie pCookie) {
    return mResponse.getCookieString(pCookie);
  }
}
