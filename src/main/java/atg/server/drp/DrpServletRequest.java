package atg.server.drp;

import atg.core.net.URLUtils;
import atg.core.util.StringInterface;
import atg.core.util.UnsynchronizedHashtable;
import atg.servlet.FileUploadController;
import atg.servlet.ParameterUtils;
import atg.servlet.ServletUtil;
import atg.servlet.UploadedFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The servlet request of a DRP connection. The request elements (method,
 * URI, paths, ...) arrive as name/value pairs the DrpServerConnection
 * stores by element; an element the client did not send with the request
 * is asked for when it is first read. Headers are kept by the connection.
 */
public class DrpServletRequest
  implements HttpServletRequest, FileUploadController, DrpConstants
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * When false (the default), query string parameters are read for every
   * request. When true, query string parameters are only read for GET
   * requests. Set by Nucleus together with the HTTP server's request class.
   */
  public static boolean sOldParamBehavior = false;

  /** Request without parameters */
  static Dictionary sBlankParameters = new UnsynchronizedHashtable();

  DrpServerConnection mConnection;
  StringInterface[] mStringElements;
  int[] mIntElements;
  boolean[] mElementsReceived;
  DrpServletInputStream mInputStream;

  boolean mReceivedHeaders;
  Dictionary mParameters;
  Map mParameterMap;
  Map mAttributes = new HashMap();
  Dictionary mUploadedFiles;
  String mCharacterEncodingOverride;

  //-------------------------------------
  /**
   * Attaches the request to the connection and the element arrays it
   * fills.
   * @param pInputStream the body stream; null for a log request
   */
  public void initialize(DrpServerConnection pConnection, StringInterface[] pStringElements,
                         int[] pIntElements, boolean[] pElementsReceived,
                         DrpServletInputStream pInputStream)
  {
    mConnection = pConnection;
    mStringElements = pStringElements;
    mIntElements = pIntElements;
    mElementsReceived = pElementsReceived;
    mInputStream = pInputStream;
    mReceivedHeaders = false;
    mParameters = null;
    mParameterMap = null;
    // The attribute map is reused across requests and cleared here, so a request never sees the
    // attributes of the previous one.
    mAttributes.clear();
    mCharacterEncodingOverride = null;
  }

  /** Detaches the request from its connection, deleting uploaded files */
  public void detach()
  {
    // Temporary files of uploads are deleted when the request is detached. Anything still holding
    // an UploadedFile after this loses its file.
    deleteUploadedFiles();
    mConnection = null;
    mStringElements = null;
    mIntElements = null;
    mElementsReceived = null;
    mInputStream = null;
    mParameters = null;
    mParameterMap = null;
    mAttributes.clear();
  }

  /** Notes that headers were received */
  public void setReceivedHeaders(boolean pReceived)
  {
    mReceivedHeaders = pReceived;
  }

  //-------------------------------------
  // request elements

  /** Asks the client for an element it did not send yet */
  void fetchElement(byte pElement)
  {
    // The client is asked only while the received flag is unset. Without a connection or flags,
    // the element stays as it is.
    if (mConnection != null && mElementsReceived != null && !mElementsReceived[pElement])
      mConnection.sendGetParameter(pElement);
  }

  /** Returns a string element, or null */
  String getStringElement(byte pElement)
  {
    if (mStringElements == null)
      return null;
    fetchElement(pElement);
    StringInterface value = mStringElements[pElement];
    return (value == null) ? null : value.toString();
  }

  /** Returns an int element, or pDefault if it was not sent */
  int getIntElement(byte pElement, int pDefault)
  {
    if (mIntElements == null)
      return pDefault;
    fetchElement(pElement);
    // An element still not received after asking gives the default, whatever the int slot holds.
    if (!mElementsReceived[pElement])
      return pDefault;
    // A string value takes precedence over the int slot. It is trimmed, and text that does not
    // parse gives the default, not the int slot.
    if (mStringElements[pElement] != null) {
      try {
        return Integer.parseInt(mStringElements[pElement].toString().trim());
      }
      catch (NumberFormatException exc) {
        return pDefault;
      }
    }
    return mIntElements[pElement];
  }

  public String getMethod() {
    String method = getStringElement(kElementMethod);
    return (method == null) ? "GET" : method;
  }
  public String getRequestURI() { return getStringElement(kElementRequestURI); }
  public String getProtocol() { return getStringElement(kElementProtocol); }
  public String getQueryString() { return getStringElement(kElementQueryString); }
  public String getPathInfo() { return getStringElement(kElementPathInfo); }
  public String getPathTranslated() { return getStringElement(kElementPathTranslated); }
  public String getServletPath() {
    String path = getStringElement(kElementServletPath);
    return (path == null) ? "" : path;
  }
  public String getContextPath() {
    String path = getStringElement(kElementContextPath);
    return (path == null) ? "" : path;
  }
  public String getServerName() { return getStringElement(kElementServerName); }
  public int getServerPort() { return getIntElement(kElementServerPort, 80); }
  public String getRemoteAddr() { return getStringElement(kElementRemoteAddr); }
  public String getRemoteHost() {
    String host = getStringElement(kElementRemoteHost);
    return (host == null) ? getRemoteAddr() : host;
  }
  public int getRemotePort() { return getIntElement(kElementRemotePort, -1); }
  public String getLocalAddr() { return getStringElement(kElementLocalAddr); }
  public String getLocalName() { return getServerName(); }
  /**
   * With no local port element, the server port is used, which itself defaults to 80.
   */
  public int getLocalPort() { return getIntElement(kElementLocalPort, getServerPort()); }
  public String getRemoteUser() { return getStringElement(kElementRemoteUser); }
  public String getAuthType() { return getStringElement(kElementAuthType); }
  public String getScheme() {
    String scheme = getStringElement(kElementScheme);
    return (scheme == null) ? "http" : scheme;
  }
  public boolean isSecure() { return "https".equalsIgnoreCase(getScheme()); }

  public StringBuffer getRequestURL() {
    StringBuffer url = new StringBuffer();
    String scheme = getScheme();
    int port = getServerPort();
    url.append(scheme).append("://").append(getServerName());
    if (!(("http".equals(scheme) && port == 80) || ("https".equals(scheme) && port == 443)))
      url.append(':').append(port);
    String uri = getRequestURI();
    if (uri != null)
      url.append(uri);
    return url;
  }

  public int getContentLength() {
    // -2 marks "element not sent", so the Content-Length header is tried next. A header that is
    // missing or not a number gives -1.
    int length = getIntElement(kElementContentLength, -2);
    if (length != -2)
      return length;
    String header = getHeader("Content-Length");
    if (header == null)
      return -1;
    try {
      return Integer.parseInt(header.trim());
    }
    catch (NumberFormatException exc) {
      return -1;
    }
  }

  public String getContentType() {
    String type = getStringElement(kElementContentType);
    return (type == null) ? getHeader("Content-Type") : type;
  }

  /**
   * The order is: the value set by setCharacterEncoding, then the request element, then the
   * charset of the content type.
   */
  public String getCharacterEncoding() {
    if (mCharacterEncodingOverride != null)
      return mCharacterEncodingOverride;
    String encoding = getStringElement(kElementCharacterEncoding);
    if (encoding != null)
      return encoding;
    String type = getContentType();
    return (type == null) ? null : ServletUtil.getContentCharset(type);
  }

  public void setCharacterEncoding(String pEncoding) throws UnsupportedEncodingException {
    try {
      // The encoding is refused once the connection has a reader. An IOException from this check
      // is ignored, and the encoding is still set.
      if (mConnection != null && mConnection.getReader(false) != null)
        throw new IllegalStateException("setCharacterEncoding must be called before getReader()");
    }
    catch (IOException exc) {
    }
    mCharacterEncodingOverride = pEncoding;
  }

  public ServletInputStream getInputStream() throws IOException {
    if (mInputStream == null)
      throw new IOException("No input for this request");
    return mInputStream;
  }

  public BufferedReader getReader() throws IOException {
    return mConnection.getReader();
  }

  //-------------------------------------
  // headers

  public String getHeader(String pName) {
    if (mConnection == null)
      return null;
    StringInterface[] names = mConnection.getHeaderNames();
    StringInterface[] values = mConnection.getHeaderValues();
    int count = mConnection.getNumHeaders();
    // The scan ignores case, and the first matching name wins. A null value there returns null
    // rather than looking further.
    for (int i = 0; i < count; i++) {
      if (names[i] != null && names[i].toString().equalsIgnoreCase(pName))
        return (values[i] == null) ? null : values[i].toString();
    }
    return null;
  }

  public Enumeration getHeaders(String pName) {
    List found = new ArrayList();
    if (mConnection != null) {
      StringInterface[] names = mConnection.getHeaderNames();
      StringInterface[] values = mConnection.getHeaderValues();
      int count = mConnection.getNumHeaders();
      for (int i = 0; i < count; i++) {
        if (names[i] != null && values[i] != null && names[i].toString().equalsIgnoreCase(pName))
          found.add(values[i].toString());
      }
    }
    return Collections.enumeration(found);
  }

  public Enumeration getHeaderNames() {
    List found = new ArrayList();
    if (mConnection != null) {
      StringInterface[] names = mConnection.getHeaderNames();
      int count = mConnection.getNumHeaders();
      for (int i = 0; i < count; i++) {
        // Each name is listed once, in arrival order and with its first spelling. contains is
        // case-sensitive, so "Accept" and "accept" both appear.
        if (names[i] != null && !found.contains(names[i].toString()))
          found.add(names[i].toString());
      }
    }
    return Collections.enumeration(found);
  }

  public int getIntHeader(String pName) {
    String value = getHeader(pName);
    // A value that is not a number throws NumberFormatException, as the servlet API specifies.
    return (value == null) ? -1 : Integer.parseInt(value.trim());
  }

  public long getDateHeader(String pName) {
    String value = getHeader(pName);
    if (value == null)
      return -1;
    // These are the three HTTP date forms: RFC 1123, RFC 850 and asctime. Locale.US makes day and
    // month names parse in English whatever the default locale is. SimpleDateFormat is not
    // thread-safe, so a new one is made for each try.
    String[] patterns = { "EEE, dd MMM yyyy HH:mm:ss zzz", "EEEE, dd-MMM-yy HH:mm:ss zzz",
                          "EEE MMM d HH:mm:ss yyyy" };
    for (int i = 0; i < patterns.length; i++) {
      try {
        return new SimpleDateFormat(patterns[i], Locale.US).parse(value.trim()).getTime();
      }
      catch (ParseException exc) {
      }
    }
    throw new IllegalArgumentException("Not a date: " + value);
  }

  public Cookie[] getCookies() {
    List cookies = new ArrayList();
    for (Enumeration e = getHeaders("Cookie"); e.hasMoreElements(); ) {
      StringTokenizer st = new StringTokenizer((String) e.nextElement(), ";");
      while (st.hasMoreTokens()) {
        String pair = st.nextToken().trim();
        int ix = pair.indexOf('=');
        // Pairs with no name are skipped, as are "$" attributes such as $Path or $Version.
        if (ix <= 0 || pair.startsWith("$"))
          continue;
        try {
          String value = pair.substring(ix + 1).trim();
          // Surrounding quotes are stripped; for example "\"abc\"" becomes abc. The length check
          // keeps a lone quote as the value.
          if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
            value = value.substring(1, value.length() - 1);
          cookies.add(new Cookie(pair.substring(0, ix).trim(), value));
        }
        catch (IllegalArgumentException exc) {
          // a name the servlet API refuses
        }
      }
    }
    return (Cookie[]) cookies.toArray(new Cookie[cookies.size()]);
  }

  //-------------------------------------
  // parameters

  Dictionary getParameters()
  {
    if (mParameters == null) {
      Dictionary params = null;
      boolean isGet = "GET".equalsIgnoreCase(getMethod());
      // GET requests always read the query string. Other methods read it only while
      // sOldParamBehavior is false.
      if ((isGet || !sOldParamBehavior) && getQueryString() != null) {
        try {
          params = URLUtils.parseQueryString(getQueryString());
          if (mConnection != null && mConnection.mDrpServer.getEncodingTyper() != null)
            params = mConnection.mDrpServer.getEncodingTyper().convertQueryParameters(this, params);
        }
        catch (IllegalArgumentException exc) {
          // a bad query string from the browser
        }
        catch (IOException exc) {
          if (mConnection != null)
            mConnection.mDrpServer.logError(exc);
        }
      }
      if ("POST".equalsIgnoreCase(getMethod()) && mConnection != null) {
        Dictionary post = ParameterUtils.getPostParameters(this, this,
          mConnection.mDrpServer.getEncodingTyper(), mConnection.mDrpServer);
        if (post != null) {
          // query parameters win over posted ones of the same name
          if (params != null) {
            // Query values overwrite posted ones; for example ?a=1 with a posted a=2 gives a=1.
            for (Enumeration e = params.keys(); e.hasMoreElements(); ) {
              Object key = e.nextElement();
              post.put(key, params.get(key));
            }
          }
          params = post;
        }
      }
      // The result is cached until the next initialize. The shared sBlankParameters is returned to
      // every request without parameters, so it must stay empty.
      mParameters = (params == null) ? sBlankParameters : params;
    }
    return mParameters;
  }

  public String getParameter(String pName) {
    Object value = getParameters().get(pName);
    // A value may be a String[] or a single object. An empty array gives null.
    if (value instanceof String[])
      return ((String[]) value).length > 0 ? ((String[]) value)[0] : null;
    return (value == null) ? null : value.toString();
  }

  public String[] getParameterValues(String pName) {
    Object value = getParameters().get(pName);
    if (value instanceof String[])
      return (String[]) value;
    return (value == null) ? null : new String[] { value.toString() };
  }

  public Enumeration getParameterNames() {
    return getParameters().keys();
  }

  public Map getParameterMap() {
    if (mParameterMap == null) {
      Map map = new HashMap();
      Dictionary params = getParameters();
      for (Enumeration e = params.keys(); e.hasMoreElements(); ) {
        String name = (String) e.nextElement();
        map.put(name, getParameterValues(name));
      }
      // The map is built once from the parameters and cannot be modified; callers get the same
      // instance each time.
      mParameterMap = Collections.unmodifiableMap(map);
    }
    return mParameterMap;
  }

  //-------------------------------------
  // attributes

  public Object getAttribute(String pName) {
    // This name returns the parameter dictionary itself. It is never looked up in mAttributes, so
    // setting an attribute of this name has no effect on getAttribute.
    if ("atg.servlet.DynamoHttpServletRequest.objectParameters".equals(pName))
      return getParameters();
    return mAttributes.get(pName);
  }

  public Enumeration getAttributeNames() {
    // A copy is enumerated, so attributes can be changed while a caller walks the names.
    return Collections.enumeration(new ArrayList(mAttributes.keySet()));
  }

  public void setAttribute(String pName, Object pValue) {
    if (pValue == null)
      mAttributes.remove(pName);
    else
      mAttributes.put(pName, pValue);
  }

  public void removeAttribute(String pName) {
    mAttributes.remove(pName);
  }

  //-------------------------------------
  // file upload

  public File getUploadedFileDirectory() {
    return (mConnection == null) ? null : mConnection.mDrpServer.getUploadedFileDirectory();
  }

  public boolean getAlwaysUploadToFile() {
    return mConnection != null && mConnection.mDrpServer.getAlwaysUploadToFile();
  }

  public void setUploadedFiles(Dictionary pFiles) {
    mUploadedFiles = pFiles;
  }

  public boolean isFileUploadEnabled() {
    return getAttribute(ATG_FILE_UPLOAD) != null;
  }

  void deleteUploadedFiles() {
    if (mUploadedFiles == null)
      return;
    // An entry may be one UploadedFile or an array of them; other values are left alone.
    for (Enumeration e = mUploadedFiles.elements(); e.hasMoreElements(); ) {
      Object file = e.nextElement();
      if (file instanceof UploadedFile)
        ((UploadedFile) file).deleteTemporaryFile();
      else if (file instanceof UploadedFile[]) {
        UploadedFile[] files = (UploadedFile[]) file;
        for (int i = 0; i < files.length; i++)
          files[i].deleteTemporaryFile();
      }
    }
    mUploadedFiles = null;
  }

  //-------------------------------------
  // the rest of the servlet request: no sessions, roles or dispatching

  public HttpSession getSession(boolean pCreate) { return null; }
  public HttpSession getSession() { return null; }
  public String getRequestedSessionId() { return null; }
  public boolean isRequestedSessionIdValid() { return false; }
  public boolean isRequestedSessionIdFromCookie() { return false; }
  public boolean isRequestedSessionIdFromURL() { return false; }
  public boolean isRequestedSessionIdFromUrl() { return false; }
  public boolean isUserInRole(String pRole) { return false; }
  public Principal getUserPrincipal() { return null; }
  public RequestDispatcher getRequestDispatcher(String pPath) { return null; }
  public String getRealPath(String pPath) { return null; }

  public Locale getLocale() {
    Enumeration e = getLocales();
    // getLocales never returns an empty enumeration, so nextElement cannot fail here.
    return (Locale) e.nextElement();
  }

  public Enumeration getLocales() {
    List locales = new ArrayList();
    String accept = getHeader("Accept-Language");
    if (accept != null) {
      StringTokenizer st = new StringTokenizer(accept, ",");
      while (st.hasMoreTokens()) {
        String tag = st.nextToken().trim();
        int ix = tag.indexOf(';');
        if (ix != -1)
          tag = tag.substring(0, ix).trim();
        if (tag.length() == 0 || tag.equals("*"))
          continue;
        int dash = tag.indexOf('-');
        // Quality values are dropped and the order is kept as sent, not sorted by q; for example
        // "en-US;q=0.8" becomes Locale("en", "US").
        locales.add((dash == -1) ? new Locale(tag)
                    : new Locale(tag.substring(0, dash), tag.substring(dash + 1)));
      }
    }
    if (locales.isEmpty())
      locales.add(Locale.getDefault());
    return Collections.enumeration(locales);
  }
}
