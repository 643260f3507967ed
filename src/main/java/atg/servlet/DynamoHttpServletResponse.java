package atg.servlet;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponseWrapper;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * The response object of the request pipeline. It wraps the container's
 * response and adds:
 * <ul>
 * <li>output switching: a servlet may put another output stream or
 *     writer in place (a filter of the output, a buffer of an include);
 * <li>a record of the status, the headers and the content type set;
 * <li>local redirects, made absolute against the request;
 * <li>cookies that are written as headers.
 * </ul>
 * If strict output access is off, asking for a writer after the output
 * stream was used (or the other way round) gives a writer over the stream
 * (or a stream over the writer) instead of an IllegalStateException.
 */
public class DynamoHttpServletResponse implements HttpServletResponse
{
  //-------------------------------------
  // class version string
  public static String CLASS_VERSION =
    "$Id$";

  /** The wrapped response */
  HttpServletResponse mResponse;
  /** The request of this response */
  DynamoHttpServletRequest mRequest;
  /** An output stream put in place of the container's */
  ServletOutputStream mOutputStream;
  /** A writer put in place of the container's */
  PrintWriter mWriter;
  /** The wrapper that stands for this response toward the container */
  ServletResponseWrapper mWrapper;
  LocaleToCharsetMapper mLocaleToCharsetMapper;
  boolean mStrictOutputAccess;
  boolean mWriterUsed;
  boolean mOutputStreamUsed;
  boolean mOutputStreamRetrieved;
  boolean mContentTypeSet;
  boolean mDoExitTracking;
  boolean mResponseComplete;
  int mStatus = SC_OK;
  /** Headers set, by name; each a Vector of String values */
  Hashtable<String, Vector<String>> mHeaders = new Hashtable<String, Vector<String>>();
  /** Checks redirect URLs, if set */
  atg.servlet.pipeline.RedirectURLValidatorService mRedirectURLValidator;
  /** Cookies buffered to be written as headers */
  List<Cookie> mCookieBuffer;

  //-------------------------------------
  /**
   * Creates a response with no wrapped response yet.
   */
  public DynamoHttpServletResponse() {
  }

  /**
   * Creates a response that wraps the given one.
   */
  public DynamoHttpServletResponse(HttpServletResponse pResponse) {
    mResponse = pResponse;
  }

  //-------------------------------------
  // properties

  /**
   * Sets the wrapped response and clears the state of the last one.
   */
  public void setResponse(HttpServletResponse pResponse) {
    // Every per-response field is reset so nothing of the last response carries over. The request,
    // mapper, validator and the strict and exit-tracking settings are kept.
    mResponse = pResponse;
    mOutputStream = null;
    mWriter = null;
    mWrapper = null;
    mWriterUsed = mOutputStreamUsed = mOutputStreamRetrieved = false;
    mContentTypeSet = mResponseComplete = false;
    mStatus = SC_OK;
    mHeaders.clear();
    mCookieBuffer = null;
  }
  public HttpServletResponse getResponse() { return mResponse; }

  /**
   * Puts another container response in place and returns the old one.
   */
  public HttpServletResponse swapResponse(HttpServletResponse pResponse) {
    // Recorded headers, status and output replacements stay; only the target of forwarded calls
    // changes.
    HttpServletResponse old = mResponse;
    mResponse = pResponse;
    return old;
  }

  public void setRequest(DynamoHttpServletRequest pRequest) { mRequest = pRequest; }
  public DynamoHttpServletRequest getRequest() { return mRequest; }

  /**
   * Returns the wrapper that stands for this response where the container
   * needs a response of its own kind (request dispatchers).
   */
  public ServletResponseWrapper getWrapper() {
    if (mWrapper == null)
      mWrapper = new HttpServletResponseWrapper(this);
    return mWrapper;
  }
  public void setWrapper(ServletResponseWrapper pWrapper) { mWrapper = pWrapper; }

  /** Sets what checks the URLs this response redirects to */
  public void setRedirectURLValidator(atg.servlet.pipeline.RedirectURLValidatorService pValidator) { mRedirectURLValidator = pValidator; }
  public atg.servlet.pipeline.RedirectURLValidatorService getRedirectURLValidator() { return mRedirectURLValidator; }
  public LocaleToCharsetMapper getLocaleToCharsetMapper() { return mLocaleToCharsetMapper; }
  public void setLocaleToCharsetMapper(LocaleToCharsetMapper pMapper) { mLocaleToCharsetMapper = pMapper; }

  /**
   * Sets strict output access and returns the former setting.
   */
  public boolean setStrictOutputAccess(boolean pStrict) {
    boolean old = mStrictOutputAccess;
    mStrictOutputAccess = pStrict;
    return old;
  }
  public boolean getStrictOutputAccess() { return mStrictOutputAccess; }

  public boolean getContentTypeSet() { return mContentTypeSet; }
  public void setContentTypeSet(boolean pSet) { mContentTypeSet = pSet; }
  public boolean getDoExitTracking() { return mDoExitTracking; }
  public void setDoExitTracking(boolean pDo) { mDoExitTracking = pDo; }
  /** Returns true once a redirect or an error was sent. */
  public boolean isResponseComplete() { return mResponseComplete; }
  public boolean isWriterUsed() { return mWriterUsed; }
  public boolean isOutputStreamUsed() { return mOutputStreamUsed; }
  public boolean isOutputStreamRetrieved() { return mOutputStreamRetrieved; }
  /** Returns the status last set. */
  public int getStatus() { return mStatus; }

  //-------------------------------------
  // output

  /**
   * Puts an output stream in place of the container's; null restores it.
   */
  public void setOutputStream(ServletOutputStream pOut) {
    // Both flags are cleared, so the strict check judges use of the new output only.
    mOutputStream = pOut;
    mOutputStreamUsed = false;
    mWriterUsed = false;
  }

  /**
   * Puts a writer in place of the container's; null restores it.
   */
  public void setWriter(PrintWriter pWriter) {
    mWriter = pWriter;
    mOutputStreamUsed = false;
    mWriterUsed = false;
  }

  public ServletOutputStream getOutputStream() throws IOException {
    if (mWriterUsed) {
      if (mStrictOutputAccess)
        throw new IllegalStateException("getWriter() has already been called for this response");
      // In this path mOutputStreamUsed stays false, and the bytes go through the writer.
      return new PrintWriterServletOutputStream(getWriter());
    }
    // mOutputStreamRetrieved survives setOutputStream and setWriter; only setResponse clears it.
    mOutputStreamUsed = true;
    mOutputStreamRetrieved = true;
    if (mOutputStream != null)
      return mOutputStream;
    if (mResponse == null) {
      // a response that wraps none (as the stand-alone mains make) writes to standard output
      mOutputStream = new ServletOutputStream() {
        public void write(int pByte) { System.out.write(pByte); }
        public void flush() { System.out.flush(); }
      };
      return mOutputStream;
    }
    return mResponse.getOutputStream();
  }

  public PrintWriter getWriter() throws IOException {
    // A writer put in place wins even after the stream was used; the strict check never runs on
    // this path.
    if (mWriter != null) {
      mWriterUsed = true;
      return mWriter;
    }
    // A replacement stream that was never used also leads here, so text goes through the
    // replacement rather than the container's writer. Strict mode throws only once the stream was
    // actually used.
    if (mOutputStreamUsed || mOutputStream != null) {
      if (mStrictOutputAccess && mOutputStreamUsed)
        throw new IllegalStateException("getOutputStream() has already been called for this response");
      ServletOutputStream out = mOutputStream != null ? mOutputStream : mResponse.getOutputStream();
      // The writer flushes on println and encodes with the response's encoding, or ISO-8859-1 when
      // there is none.
      mWriter = new PrintWriter(new OutputStreamWriter(out, charsetOf(getCharacterEncoding())), true);
      mWriterUsed = true;
      return mWriter;
    }
    mWriterUsed = true;
    if (mResponse == null) {
      // a response that wraps none (as the stand-alone mains make) writes to standard output
      mWriter = new PrintWriter(System.out, true);
      return mWriter;
    }
    return mResponse.getWriter();
  }

  static String charsetOf(String pEncoding) {
    if (pEncoding == null)
      return "ISO-8859-1";
    return pEncoding;
  }

  //-------------------------------------
  // headers and status

  void recordHeader(String pName, String pValue, boolean pAdd) {
    // Names are stored lower-case, so "X-A" and "x-a" are one header. addHeader("X-A","1") then
    // addHeader("x-a","2") records ["1","2"].
    Vector<String> values = mHeaders.get(pName.toLowerCase());
    if (values == null || !pAdd)
      mHeaders.put(pName.toLowerCase(), values = new Vector<String>());
    values.add(pValue);
  }

  /** Returns the headers set, by lower-case name; each a Vector of values. */
  public Dictionary getHeaders() { return mHeaders; }

  /** Returns the values of the named header that were set. */
  public Enumeration getHeaders(String pName) {
    Vector<String> values = mHeaders.get(pName.toLowerCase());
    return values == null ? new Vector<String>().elements() : values.elements();
  }

  public void setHeader(String pName, String pValue) {
    recordHeader(pName, pValue, false);
    mResponse.setHeader(pName, pValue);
  }
  public void addHeader(String pName, String pValue) {
    recordHeader(pName, pValue, true);
    mResponse.addHeader(pName, pValue);
  }
  public void setIntHeader(String pName, int pValue) {
    recordHeader(pName, Integer.toString(pValue), false);
    mResponse.setIntHeader(pName, pValue);
  }
  public void addIntHeader(String pName, int pValue) {
    recordHeader(pName, Integer.toString(pValue), true);
    mResponse.addIntHeader(pName, pValue);
  }
  public void setDateHeader(String pName, long pValue) {
    recordHeader(pName, httpDate(pValue), false);
    mResponse.setDateHeader(pName, pValue);
  }
  public void addDateHeader(String pName, long pValue) {
    recordHeader(pName, httpDate(pValue), true);
    mResponse.addDateHeader(pName, pValue);
  }
  public boolean containsHeader(String pName) {
    // The container is asked too, so headers set on it directly (such as by addCookie) count.
    return mHeaders.containsKey(pName.toLowerCase()) || mResponse.containsHeader(pName);
  }

  static String httpDate(long pTime) {
    // A new formatter per call, as SimpleDateFormat is not thread-safe. US locale gives English
    // names: 0 gives "Thu, 01 Jan 1970 00:00:00 GMT".
    SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    f.setTimeZone(TimeZone.getTimeZone("GMT"));
    return f.format(new Date(pTime));
  }

  public void setStatus(int pCode) {
    mStatus = pCode;
    mResponse.setStatus(pCode);
  }
  public void setStatus(int pCode, String pMessage) {
    mStatus = pCode;
    mResponse.setStatus(pCode, pMessage);
  }
  public void sendError(int pCode, String pMessage) throws IOException {
    mStatus = pCode;
    // Set before the container call, so it stays true even if sendError throws.
    mResponseComplete = true;
    mResponse.sendError(pCode, pMessage);
  }
  public void sendError(int pCode) throws IOException {
    mStatus = pCode;
    mResponseComplete = true;
    mResponse.sendError(pCode);
  }

  public void setContentType(String pType) {
    mContentTypeSet = true;
    recordHeader("Content-Type", pType, false);
    mResponse.setContentType(pType);
  }
  public String getContentType() {
    // The key is lower-case because recordHeader lower-cases names. A type set on the container
    // directly is not seen here.
    Vector<String> v = mHeaders.get("content-type");
    return v == null || v.isEmpty() ? null : v.lastElement();
  }
  public void setContentLength(int pLength) { mResponse.setContentLength(pLength); }
  public String getCharacterEncoding() { return mResponse.getCharacterEncoding(); }
  public void setCharacterEncoding(String pCharset) {
    try {
      // Reflection keeps this working on containers without the method. Any
      // ReflectiveOperationException is ignored, including one thrown by the method itself.
      mResponse.getClass().getMethod("setCharacterEncoding", String.class).invoke(mResponse, pCharset);
    }
    catch (ReflectiveOperationException exc) {
      // a container before servlet 2.4 has no such method
    }
  }
  public void setLocale(Locale pLocale) {
    mResponse.setLocale(pLocale);
    // A charset from the locale is chosen only while no content type was set through this wrapper,
    // so an explicit content type's charset wins.
    if (mLocaleToCharsetMapper != null && !mContentTypeSet)
      setCharacterEncoding(mLocaleToCharsetMapper.getCharset(pLocale));
  }
  public Locale getLocale() { return mResponse.getLocale(); }
  public void setBufferSize(int pSize) { mResponse.setBufferSize(pSize); }
  public int getBufferSize() { return mResponse.getBufferSize(); }
  public void flushBuffer() throws IOException {
    // The replacement output is flushed first, so its data reaches the container before it
    // commits.
    if (mWriter != null)
      mWriter.flush();
    else if (mOutputStream != null)
      mOutputStream.flush();
    mResponse.flushBuffer();
  }
  public void resetBuffer() {
    // a page's text is buffered in its own writer until then: a forward drops it too
    if (mWriter instanceof PageContextPrintWriter) {
      try {
        ((PageContextPrintWriter) mWriter).mPageContext.getOut().clearBuffer();
      }
      catch (IOException exc) {
      }
    }
    mResponse.resetBuffer();
  }
  public void reset() {
    // Output replacements, the used flags and buffered cookies survive a reset.
    mHeaders.clear();
    mStatus = SC_OK;
    mContentTypeSet = false;
    mResponse.reset();
  }
  public boolean isCommitted() { return mResponse.isCommitted(); }

  //-------------------------------------
  // cookies

  public void addCookie(Cookie pCookie) { mResponse.addCookie(pCookie); }

  /**
   * Holds a cookie back, to be written as a header with the others by
   * flushCookieBuffer.
   */
  public void addCookieToBuffer(Cookie pCookie) {
    if (mCookieBuffer == null)
      mCookieBuffer = new ArrayList<Cookie>();
    mCookieBuffer.add(pCookie);
  }

  /**
   * Writes the buffered cookies as headers.
   */
  public void flushCookieBuffer() {
    if (mCookieBuffer != null) {
      for (Cookie c : mCookieBuffer)
        addCookieAsHeader(c);
      // Cleared once written, so a second flush writes nothing more.
      mCookieBuffer = null;
    }
  }

  /**
   * Writes the cookie as a Set-Cookie header.
   */
  public void addCookieAsHeader(Cookie pCookie) {
    // Added rather than set, so several Set-Cookie headers coexist and are recorded.
    addHeader("Set-Cookie", getCookieString(pCookie));
  }

  /**
   * Returns the Set-Cookie header value of a cookie.
   */
  public String getCookieString(Cookie pCookie) {
    StringBuilder buf = new StringBuilder();
    buf.append(pCookie.getName()).append('=');
    if (pCookie.getValue() != null)
      buf.append(pCookie.getValue());
    if (pCookie.getVersion() > 0)
      buf.append("; Version=").append(pCookie.getVersion());
    if (pCookie.getComment() != null)
      buf.append("; Comment=").append(pCookie.getComment());
    if (pCookie.getDomain() != null)
      buf.append("; Domain=").append(pCookie.getDomain());
    if (pCookie.getMaxAge() >= 0) {
      buf.append("; Max-Age=").append(pCookie.getMaxAge());
      // The multiplication is long: an int would overflow from a max age of 2,147,484 seconds
      // (about 24.8 days). A negative max age, the Cookie default, writes neither attribute and so
      // makes a session cookie.
      buf.append("; Expires=").append(httpDate(System.currentTimeMillis() + pCookie.getMaxAge() * 1000L));
    }
    if (pCookie.getPath() != null)
      buf.append("; Path=").append(pCookie.getPath());
    if (pCookie.getSecure())
      buf.append("; Secure");
    if (pCookie instanceof ExtendedAttributesCookie &&
        ((ExtendedAttributesCookie)pCookie).getExtraAttributes() != null) {
      for (java.util.Map.Entry<String, Object> e :
             ((ExtendedAttributesCookie)pCookie).getExtraAttributes().entrySet()) {
        buf.append("; ").append(e.getKey());
        // A null or Boolean.TRUE value writes the bare name, as in "; HttpOnly". Boolean.FALSE is
        // written as "=false".
        if (e.getValue() != null && !Boolean.TRUE.equals(e.getValue()))
          buf.append('=').append(e.getValue());
      }
    }
    return buf.toString();
  }

  //-------------------------------------
  // URLs and redirects

  public String encodeURL(String pURL) {
    // With a request, the request encodes the URL; redirect encoding always goes to the container.
    if (mRequest != null)
      return mRequest.encodeURL(pURL);
    return mResponse.encodeURL(pURL);
  }
  public String encodeUrl(String pURL) { return encodeURL(pURL); }
  public String encodeRedirectURL(String pURL) { return mResponse.encodeRedirectURL(pURL); }
  public String encodeRedirectUrl(String pURL) { return encodeRedirectURL(pURL); }

  /**
   * Makes a URL absolute against the request (the scheme, host and port
   * of the request; a relative path against the request's directory) and
   * adds the session id where needed.
   */
  public String encodeLocalRedirectURL(String pURL, DynamoHttpServletRequest pRequest)
    throws MalformedURLException
  {
    if (pURL == null)
      throw new MalformedURLException("null URL");
    String url = pURL;
    // Only a URL with no scheme is made absolute. With a null request it goes to encodeRedirectURL
    // unchanged.
    if (pRequest != null && !hasScheme(url)) {
      StringBuilder buf = new StringBuilder();
      buf.append(pRequest.getScheme()).append("://").append(pRequest.getServerName());
      int port = pRequest.getServerPort();
      if (!("http".equals(pRequest.getScheme()) && port == 80) &&
          !("https".equals(pRequest.getScheme()) && port == 443))
        buf.append(':').append(port);
      // A relative path is resolved against the base directory, else against the URI up to its
      // last slash. For example, "/shop/cart/view.jsp" plus "pay.jsp" gives "/shop/cart/pay.jsp";
      // a URI with no slash gives "/".
      if (!url.startsWith("/")) {
        String dir = pRequest.getBaseDirectory();
        if (dir == null) {
          String uri = pRequest.getRequestURI();
          dir = uri == null ? "/" : uri.substring(0, uri.lastIndexOf('/') + 1);
        }
        if (!dir.endsWith("/"))
          dir = dir + '/';
        url = dir + url;
      }
      url = buf.append(url).toString();
    }
    return encodeRedirectURL(url);
  }

  static boolean hasScheme(String pURL) {
    int colon = pURL.indexOf(':');
    int slash = pURL.indexOf('/');
    return colon > 0 && (slash < 0 || colon < slash);
  }

  /**
   * Redirects to a URL local to the request.
   */
  public void sendLocalRedirect(String pLocation, DynamoHttpServletRequest pRequest)
    throws IOException
  {
    // A location with a scheme must pass the validator (or the host check). A schemeless one was
    // made absolute against the request and is let through.
    sendRedirect(encodeLocalRedirectURL(pLocation, pRequest), !hasScheme(pLocation));
  }

  /**
   * Redirects to the location; with a redirect URL validator, only to a
   * URL it allows.
   */
  public void sendRedirect(String pLocation) throws IOException {
    sendRedirect(pLocation, mRedirectURLValidator == null);
  }

  /**
   * Redirects to the location. If pAllowAllURLs is false, only a URL that
   * the redirect URL validator allows (without one: a URL on the host of
   * the request) is allowed; another one gives an IOException.
   */
  public void sendRedirect(String pLocation, boolean pAllowAllURLs) throws IOException {
    if (!pAllowAllURLs) {
      // With no request, every location passes. A location starting with "//" is treated as
      // off-host even though hasScheme is false for it.
      boolean allowed = mRedirectURLValidator != null ?
        mRedirectURLValidator.isValidRedirectURL(pLocation, mRequest) :
        mRequest == null || (!hasScheme(pLocation) && !pLocation.startsWith("//")) || mRequest.isLocalURL(pLocation);
      if (!allowed)
        throw new IOException("Redirect not allowed: " + pLocation);
    }
    // Cookies held back are written before the container's sendRedirect, because the redirect
    // commits the response and later headers would be dropped.
    flushCookieBuffer();
    mStatus = SC_MOVED_TEMPORARILY;
    mResponseComplete = true;
    mResponse.sendRedirect(pLocation);
  }

  public String toString() {
    return "DynamoHttpServletResponse(" + mResponse + ")";
  }
}
