package atg.servlet;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * A response that goes to no client: what is written to it is kept in
 * memory, with its status, headers, cookies and redirect, for the code
 * that made it to read back.
 */
public class GenericHttpServletResponse implements HttpServletResponse
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Everything written stays in memory until resetBuffer replaces the stream.
   */
  ByteArrayServletOutputStream mOut = new ByteArrayServletOutputStream();
  PrintWriter mWriter;
  int mStatus = SC_OK;
  String mStatusMessage;
  String mRedirectLocation;
  String mContentType;
  /**
   * getWriter and getContentAsString use this charset until setCharacterEncoding, or a charset in
   * setContentType, changes it.
   */
  String mCharacterEncoding = "ISO-8859-1";
  int mContentLength = -1;
  int mBufferSize = 8192;
  Locale mLocale = Locale.getDefault();
  boolean mCommitted;
  Map<String, List<String>> mHeaders = new LinkedHashMap<String, List<String>>();
  List<Cookie> mCookies = new ArrayList<Cookie>();

  /** Returns the bytes written so far. */
  public byte[] getContent() {
    // The writer holds encoded text in its own buffers, so it is flushed first to get all of it
    // into the bytes.
    if (mWriter != null)
      mWriter.flush();
    return mOut.toByteArray();
  }

  /** Returns what was written, decoded in the character encoding. */
  public String getContentAsString() throws UnsupportedEncodingException {
    return new String(getContent(), mCharacterEncoding);
  }

  public int getStatus() { return mStatus; }
  public String getStatusMessage() { return mStatusMessage; }
  public String getRedirectLocation() { return mRedirectLocation; }
  public List<Cookie> getCookies() { return mCookies; }
  public String getHeader(String pName) {
    List<String> v = mHeaders.get(pName.toLowerCase(Locale.ENGLISH));
    return v == null || v.isEmpty() ? null : v.get(0);
  }
  public int getContentLength() { return mContentLength; }
  public String getContentType() { return mContentType; }

  /**
   * With pAdd the value is appended to the header's values; without it, it replaces them all.
   * Names are lower-cased, so getHeader and containsHeader ignore case.
   */
  void header(String pName, String pValue, boolean pAdd) {
    String key = pName.toLowerCase(Locale.ENGLISH);
    List<String> v = pAdd ? mHeaders.get(key) : null;
    if (v == null)
      mHeaders.put(key, v = new ArrayList<String>());
    v.add(pValue);
  }

  public void addCookie(Cookie pCookie) { mCookies.add(pCookie); }
  public boolean containsHeader(String pName) { return mHeaders.containsKey(pName.toLowerCase(Locale.ENGLISH)); }
  public String encodeURL(String pURL) { return pURL; }
  public String encodeRedirectURL(String pURL) { return pURL; }
  public String encodeUrl(String pURL) { return pURL; }
  public String encodeRedirectUrl(String pURL) { return pURL; }
  public void sendError(int pCode, String pMessage) throws IOException {
    mStatus = pCode;
    mStatusMessage = pMessage;
    // The error is only recorded. No error page is written, and the body written so far is kept.
    mCommitted = true;
  }
  public void sendError(int pCode) throws IOException { sendError(pCode, null); }
  public void sendRedirect(String pLocation) throws IOException {
    mStatus = SC_MOVED_TEMPORARILY;
    mRedirectLocation = pLocation;
    // The Location header is set too, so getHeader("Location") sees the redirect.
    header("Location", pLocation, false);
    mCommitted = true;
  }
  public void setDateHeader(String pName, long pDate) { header(pName, DynamoHttpServletResponse.httpDate(pDate), false); }
  public void addDateHeader(String pName, long pDate) { header(pName, DynamoHttpServletResponse.httpDate(pDate), true); }
  public void setHeader(String pName, String pValue) { header(pName, pValue, false); }
  public void addHeader(String pName, String pValue) { header(pName, pValue, true); }
  public void setIntHeader(String pName, int pValue) { header(pName, Integer.toString(pValue), false); }
  public void addIntHeader(String pName, int pValue) { header(pName, Integer.toString(pValue), true); }
  public void setStatus(int pCode) { mStatus = pCode; }
  public void setStatus(int pCode, String pMessage) { mStatus = pCode; mStatusMessage = pMessage; }
  public String getCharacterEncoding() { return mCharacterEncoding; }
  public void setCharacterEncoding(String pCharset) { mCharacterEncoding = pCharset; }
  public ServletOutputStream getOutputStream() throws IOException { return mOut; }
  public PrintWriter getWriter() throws IOException {
    if (mWriter == null)
      mWriter = new PrintWriter(new OutputStreamWriter(mOut, mCharacterEncoding));
    return mWriter;
  }
  public void setContentLength(int pLength) { mContentLength = pLength; }
  public void setContentType(String pType) {
    mContentType = pType;
    header("Content-Type", pType, false);
    int i = pType == null ? -1 : pType.toLowerCase(Locale.ENGLISH).indexOf("charset=");
    // Once a writer exists, a charset in the type no longer changes the encoding, so
    // getContentAsString decodes with the encoding the writer used. For example, "text/html;
    // charset=\"UTF-8\"; x=y" gives UTF-8: the text after "charset=" is cut at ';' and its quotes
    // are stripped.
    if (i >= 0 && mWriter == null) {
      String cs = pType.substring(i + 8).trim();
      int end = cs.indexOf(';');
      if (end >= 0)
        cs = cs.substring(0, end).trim();
      // A length over 1 keeps a lone quote from being taken as both the opening and the closing
      // quote.
      if (cs.length() > 1 && cs.startsWith("\"") && cs.endsWith("\""))
        cs = cs.substring(1, cs.length() - 1);
      if (cs.length() > 0)
        mCharacterEncoding = cs;
    }
  }
  public void setBufferSize(int pSize) { mBufferSize = pSize; }
  public int getBufferSize() { return mBufferSize; }
  public void flushBuffer() throws IOException {
    if (mWriter != null)
      mWriter.flush();
    mCommitted = true;
  }
  public void resetBuffer() {
    if (mWriter != null)
      mWriter.flush();
    // The bytes written and the writer are dropped. The next getWriter makes a new writer with the
    // current encoding.
    mOut = new ByteArrayServletOutputStream();
    mWriter = null;
  }
  public boolean isCommitted() { return mCommitted; }
  public void reset() {
    resetBuffer();
    mHeaders.clear();
    // The status message, cookies, redirect location and committed flag survive reset.
    mStatus = SC_OK;
  }
  public void setLocale(Locale pLocale) { mLocale = pLocale; }
  public Locale getLocale() { return mLocale; }
}
