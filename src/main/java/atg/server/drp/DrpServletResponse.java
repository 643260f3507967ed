package atg.server.drp;

import atg.core.util.DateDoodads;
import atg.servlet.AddHeaderHttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet response of a DRP request. Status and headers are kept by
 * the DrpServerConnection, which sends them with the first reply; the body
 * goes through the DrpServletOutputStream.
 */
public class DrpServletResponse
  implements HttpServletResponse, AddHeaderHttpServletResponse
{
  public static String CLASS_VERSION =
    "$Id$";

  DrpServerConnection mConnection;

  /** The body stream; null for a log request */
  DrpServletOutputStream mOutputStream;

  String mContentType;
  Locale mLocale;

  /**
   * Attaches the response to the connection of a request.
   */
  public void initialize(DrpServerConnection pConnection, DrpServletOutputStream pOutputStream)
  {
    mConnection = pConnection;
    mOutputStream = pOutputStream;
    mContentType = null;
    mLocale = null;
  }

  /** Detaches the response from its connection */
  public void detach()
  {
    mConnection = null;
    mOutputStream = null;
  }

  DrpServerConnection getConnection()
  {
    // Once the response is detached, every use through the connection throws here instead of
    // failing with a NullPointerException.
    if (mConnection == null)
      throw new IllegalStateException("Response is not attached to a DRP connection");
    return mConnection;
  }

  //-------------------------------------
  // ServletResponse

  public ServletOutputStream getOutputStream() throws IOException
  {
    // A log request has no body stream, so this throws there, while getWriter still goes to the
    // connection.
    if (mOutputStream == null)
      throw new IOException("No output for this request");
    return mOutputStream;
  }

  public PrintWriter getWriter() throws IOException
  {
    return getConnection().getWriter();
  }

  public String getCharacterEncoding()
  {
    return getConnection().getOutputCharacterEncoding();
  }

  public void setCharacterEncoding(String pCharset)
  {
    // This does nothing until a content type is set. Anything after the first ';' is replaced; for
    // example "text/html; charset=x" with "UTF-8" gives "text/html; charset=UTF-8".
    String type = mContentType;
    if (type == null || pCharset == null)
      return;
    int ix = type.indexOf(';');
    setContentType(((ix == -1) ? type : type.substring(0, ix)) + "; charset=" + pCharset);
  }

  public void setContentLength(int pLength)
  {
    setIntHeader("Content-Length", pLength);
  }

  public void setContentType(String pType)
  {
    mContentType = pType;
    // The connection is told the type before the header is set, so it can pick the output encoding
    // for the writer.
    getConnection().setOutputContentType(pType);
    setHeader("Content-Type", pType);
  }

  public String getContentType()
  {
    return mContentType;
  }

  public void setBufferSize(int pSize)
  {
    if (mOutputStream != null)
      mOutputStream.setBufferSize(pSize);
  }

  public int getBufferSize()
  {
    return (mOutputStream == null) ? 0 : mOutputStream.getBufferSize();
  }

  public void flushBuffer() throws IOException
  {
    if (mOutputStream != null)
      mOutputStream.flushBuffer();
  }

  public boolean isCommitted()
  {
    return mOutputStream != null && mOutputStream.isCommitted();
  }

  public void resetBuffer()
  {
    if (isCommitted())
      throw new IllegalStateException("Response already committed");
    if (mOutputStream != null)
      mOutputStream.reset();
  }

  public void reset()
  {
    // resetBuffer comes first, so a committed response throws before its headers or status are
    // touched.
    resetBuffer();
    DrpServerConnection conn = getConnection();
    conn.resetResponseHeaders();
    // The old writer is dropped, so the next getWriter builds a new one with the reset content
    // type.
    conn.mWriter = null;
    conn.setStatus(SC_OK, null, false);
    mContentType = null;
  }

  public void setLocale(Locale pLocale)
  {
    mLocale = pLocale;
    // Locale.toString uses '_', but the header needs '-'; for example en_US becomes en-US. A null
    // locale leaves the header as it is.
    if (pLocale != null)
      setHeader("Content-Language", pLocale.toString().replace('_', '-'));
  }

  public Locale getLocale()
  {
    return (mLocale == null) ? Locale.getDefault() : mLocale;
  }

  //-------------------------------------
  // HttpServletResponse

  public void addCookie(Cookie pCookie)
  {
    StringBuffer buf = new StringBuffer();
    buf.append(pCookie.getName()).append('=');
    if (pCookie.getValue() != null)
      buf.append(pCookie.getValue());
    if (pCookie.getDomain() != null)
      buf.append("; Domain=").append(pCookie.getDomain());
    if (pCookie.getPath() != null)
      buf.append("; Path=").append(pCookie.getPath());
    // A negative max age gives a cookie with no Expires; zero expires it at once. The 1000L keeps
    // the product a long, since an int would overflow above 2,147,483 seconds.
    if (pCookie.getMaxAge() >= 0)
      buf.append("; Expires=").append(DateDoodads.httpDateString(
        System.currentTimeMillis() + pCookie.getMaxAge() * 1000L));
    if (pCookie.getSecure())
      buf.append("; Secure");
    addHeader("Set-Cookie", buf.toString());
  }

  public boolean containsHeader(String pName)
  {
    return getConnection().findHeader(pName) >= 0;
  }

  /**
   * There are no sessions, so URLs are returned unchanged.
   */
  public String encodeURL(String pURL) { return pURL; }
  public String encodeRedirectURL(String pURL) { return pURL; }
  public String encodeUrl(String pURL) { return pURL; }
  public String encodeRedirectUrl(String pURL) { return pURL; }

  /**
   * Sends an error status with its status document as the body.
   */
  public void sendError(int pStatusCode, String pMessage) throws IOException
  {
    // resetBuffer throws on a committed response, so sendError fails there before the status
    // changes.
    resetBuffer();
    DrpServerConnection conn = getConnection();
    conn.mWriter = null;
    conn.setStatus(pStatusCode, pMessage, true);
    conn.writeStatusDocument();
  }

  public void sendError(int pStatusCode) throws IOException
  {
    sendError(pStatusCode, null);
  }

  public void sendRedirect(String pLocation) throws IOException
  {
    resetBuffer();
    // The Location header is set before the status, so it goes out with the redirect.
    setHeader("Location", pLocation);
    getConnection().setStatus(SC_MOVED_TEMPORARILY, null, true);
  }

  public void setDateHeader(String pName, long pDate)
  {
    setHeader(pName, DateDoodads.httpDateString(pDate));
  }

  public void addDateHeader(String pName, long pDate)
  {
    addHeader(pName, DateDoodads.httpDateString(pDate));
  }

  public void setHeader(String pName, String pValue)
  {
    // A null value removes the header instead of storing an empty one.
    if (pValue == null)
      getConnection().removeHeader(pName);
    else
      getConnection().setHeader(pName, pValue);
  }

  public void addHeader(String pName, String pValue)
  {
    getConnection().addHeader(pName, pValue);
  }

  public void setIntHeader(String pName, int pValue)
  {
    setHeader(pName, String.valueOf(pValue));
  }

  public void addIntHeader(String pName, int pValue)
  {
    addHeader(pName, String.valueOf(pValue));
  }

  public void setStatus(int pStatusCode)
  {
    getConnection().setStatus(pStatusCode, null, false);
  }

  public void setStatus(int pStatusCode, String pMessage)
  {
    getConnection().setStatus(pStatusCode, pMessage, false);
  }
}
