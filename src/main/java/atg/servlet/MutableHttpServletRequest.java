package atg.servlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * An HttpServletRequest that hands every call to a wrapped request,
 * except for the values that were set on it. The request line values
 * (URI, servlet path, path info, query string ...) may be changed by the
 * servlets of the request pipeline without changing the wrapped request.
 * <p>
 * Attributes are set on the wrapped request. An attribute may also be
 * given as an AttributeFactory: its value is computed the first time the
 * attribute is asked for, and kept on this request.
 *
 * @beaninfo
 *   description: An HttpServletRequest whose values may be changed
 */
public class MutableHttpServletRequest implements HttpServletRequest
{
  //-------------------------------------
  // class version string
  public static String CLASS_VERSION =
    "$Id$";

  /** The wrapped request */
  HttpServletRequest mRequest;

  // overridden values; "set" flags tell a set null from an unset value
  String mProtocol, mScheme, mServerName, mRemoteAddr, mRemoteHost;
  String mMethod, mRequestURI, mServletPath, mPathInfo, mPathTranslated;
  String mQueryString, mRemoteUser, mAuthType, mContextPath, mContentType;
  /**
   * A negative port counts as unset. getServerPort then asks the wrapped request, or gives 80 when
   * none is wrapped.
   */
  int mServerPort = -1;
  int mContentLength = -1;
  ServletInputStream mInputStream;
  /**
   * Only these values have flags. Protocol, scheme, server name, remote address and host, method
   * and input stream treat null as unset, so setting them to null falls back to the wrapped
   * request.
   */
  boolean mRequestURISet, mServletPathSet, mPathInfoSet, mPathTranslatedSet;
  boolean mQueryStringSet, mRemoteUserSet, mAuthTypeSet, mContextPathSet;
  boolean mContentTypeSet, mContentLengthSet;

  /** Attributes kept on this request: those made by factories, and all of them when no request is wrapped */
  Map<String, Object> mAttributes = new HashMap<String, Object>();

  /** Attribute factories, by attribute name */
  Map<String, AttributeFactory> mAttributeFactories;

  /** Values made by factories that serve as keys of permanent attributes */
  Map<AttributeFactory, Object> mPermanentAttributes;

  //-------------------------------------
  /**
   * Creates a request with no wrapped request yet.
   */
  public MutableHttpServletRequest() {
  }

  /**
   * Creates a request that wraps the given request.
   */
  public MutableHttpServletRequest(HttpServletRequest pRequest) {
    mRequest = pRequest;
  }

  //-------------------------------------
  // property: request

  /**
   * Sets the wrapped request and forgets every value set on this one.
   */
  public void setRequest(HttpServletRequest pRequest) {
    mRequest = pRequest;
    clearOverrides();
    mAttributes.clear();
    // The permanent attributes are kept; they live as long as this object, across wrapped
    // requests.
    mAttributeFactories = null;
  }

  /**
   * Returns the wrapped request.
   */
  public HttpServletRequest getRequest() {
    return mRequest;
  }

  /**
   * Forgets the request line values that were set on this request.
   */
  protected void clearOverrides() {
    mProtocol = mScheme = mServerName = mRemoteAddr = mRemoteHost = null;
    mMethod = mRequestURI = mServletPath = mPathInfo = mPathTranslated = null;
    mQueryString = mRemoteUser = mAuthType = mContextPath = mContentType = null;
    mServerPort = mContentLength = -1;
    mInputStream = null;
    mRequestURISet = mServletPathSet = mPathInfoSet = mPathTranslatedSet = false;
    mQueryStringSet = mRemoteUserSet = mAuthTypeSet = mContextPathSet = false;
    mContentTypeSet = mContentLengthSet = false;
  }

  //-------------------------------------
  // settable request values

  public void setContentLength(int pLength) { mContentLength = pLength; mContentLengthSet = true; }
  public int getContentLength() {
    // With no wrapped request, -1 means the length is unknown.
    return mContentLengthSet ? mContentLength : (mRequest == null ? -1 : mRequest.getContentLength());
  }
  public void setContentType(String pType) { mContentType = pType; mContentTypeSet = true; }
  public String getContentType() {
    return mContentTypeSet ? mContentType : (mRequest == null ? null : mRequest.getContentType());
  }
  public void setProtocol(String pProtocol) { mProtocol = pProtocol; }
  public String getProtocol() {
    return mProtocol != null ? mProtocol : (mRequest == null ? null : mRequest.getProtocol());
  }
  public void setScheme(String pScheme) { mScheme = pScheme; }
  public String getScheme() {
    // With no wrapped request the scheme is "http", the port 80 and the context path "".
    // getRequestURL and isSecure rely on these.
    return mScheme != null ? mScheme : (mRequest == null ? "http" : mRequest.getScheme());
  }
  public void setServerName(String pName) { mServerName = pName; }
  public String getServerName() {
    return mServerName != null ? mServerName : (mRequest == null ? null : mRequest.getServerName());
  }
  public void setServerPort(int pPort) { mServerPort = pPort; }
  public int getServerPort() {
    // A port set to 0 is kept here, but getRequestURL leaves out any port of 0 or less.
    return mServerPort >= 0 ? mServerPort : (mRequest == null ? 80 : mRequest.getServerPort());
  }
  public void setRemoteAddr(String pAddr) { mRemoteAddr = pAddr; }
  public String getRemoteAddr() {
    return mRemoteAddr != null ? mRemoteAddr : (mRequest == null ? null : mRequest.getRemoteAddr());
  }
  public void setRemoteHost(String pHost) { mRemoteHost = pHost; }
  public String getRemoteHost() {
    return mRemoteHost != null ? mRemoteHost : (mRequest == null ? null : mRequest.getRemoteHost());
  }
  public void setInputStream(ServletInputStream pIn) { mInputStream = pIn; }
  public ServletInputStream getInputStream() throws IOException {
    return mInputStream != null ? mInputStream : (mRequest == null ? null : mRequest.getInputStream());
  }
  public void setMethod(String pMethod) { mMethod = pMethod; }
  public String getMethod() {
    return mMethod != null ? mMethod : (mRequest == null ? null : mRequest.getMethod());
  }
  public void setRequestURI(String pURI) { mRequestURI = pURI; mRequestURISet = true; }
  public String getRequestURI() {
    return mRequestURISet ? mRequestURI : (mRequest == null ? null : mRequest.getRequestURI());
  }
  /**
   * Returns true if the request URI was set on this request.
   */
  public boolean isRequestURISet() { return mRequestURISet; }
  public void setServletPath(String pPath) { mServletPath = pPath; mServletPathSet = true; }
  public String getServletPath() {
    return mServletPathSet ? mServletPath : (mRequest == null ? null : mRequest.getServletPath());
  }
  public void setPathInfo(String pPath) { mPathInfo = pPath; mPathInfoSet = true; }
  public String getPathInfo() {
    return mPathInfoSet ? mPathInfo : (mRequest == null ? null : mRequest.getPathInfo());
  }
  public void setPathTranslated(String pPath) { mPathTranslated = pPath; mPathTranslatedSet = true; }
  public String getPathTranslated() {
    return mPathTranslatedSet ? mPathTranslated : (mRequest == null ? null : mRequest.getPathTranslated());
  }
  public void setQueryString(String pQuery) { mQueryString = pQuery; mQueryStringSet = true; }
  public String getQueryString() {
    return mQueryStringSet ? mQueryString : (mRequest == null ? null : mRequest.getQueryString());
  }
  public void setRemoteUser(String pUser) { mRemoteUser = pUser; mRemoteUserSet = true; }
  public String getRemoteUser() {
    return mRemoteUserSet ? mRemoteUser : (mRequest == null ? null : mRequest.getRemoteUser());
  }
  public void setAuthType(String pType) { mAuthType = pType; mAuthTypeSet = true; }
  public String getAuthType() {
    return mAuthTypeSet ? mAuthType : (mRequest == null ? null : mRequest.getAuthType());
  }
  public void setContextPath(String pPath) { mContextPath = pPath; mContextPathSet = true; }
  public String getContextPath() {
    return mContextPathSet ? mContextPath : (mRequest == null ? "" : mRequest.getContextPath());
  }

  /**
   * Builds the URL from the scheme, server, port and request URI of this request.
   */
  public StringBuffer getRequestURL() {
    StringBuffer buf = new StringBuffer();
    String scheme = getScheme();
    int port = getServerPort();
    buf.append(scheme).append("://").append(getServerName());
    if (port > 0 && !(("http".equals(scheme) && port == 80) ||
                      ("https".equals(scheme) && port == 443)))
      buf.append(':').append(port);
    String uri = getRequestURI();
    if (uri != null)
      buf.append(uri);
    return buf;
  }

  //-------------------------------------
  // attributes

  /**
   * Returns the attribute. A factory given for the name makes the value
   * the first time.
   */
  public Object getAttribute(String pName) {
    return getAttribute(pName, true);
  }

  /**
   * Returns the attribute.
   * @param pName the attribute name
   * @param pCreate if true, an AttributeFactory set for the name makes the
   * value if there is none yet; if false, only a value already there is
   * returned
   */
  public Object getAttribute(String pName, boolean pCreate) {
    Object value = mAttributes.get(pName);
    // A local value, whether made by a factory or set with no wrapped request, shadows the wrapped
    // request's value.
    if (value != null)
      return value;
    if (mAttributeFactories != null) {
      AttributeFactory factory = mAttributeFactories.get(pName);
      if (factory != null) {
        // While a factory is pending and pCreate is false, the wrapped request is not asked, so
        // its value of the same name stays hidden.
        if (!pCreate)
          return null;
        value = factory.createAttributeValue();
        // The factory is dropped after one use, so it runs at most once per name. A null result is
        // not kept, and later lookups go to the wrapped request.
        mAttributeFactories.remove(pName);
        if (value != null)
          mAttributes.put(pName, value);
        return value;
      }
    }
    return mRequest == null ? null : mRequest.getAttribute(pName);
  }

  /**
   * Returns the value that the factory made for this request, making it
   * on first use. The factory is the key, so the value is kept for as long
   * as this request object lives.
   */
  public Object getPermanentAttribute(AttributeFactory pKey) {
    if (mPermanentAttributes == null)
      mPermanentAttributes = new HashMap<AttributeFactory, Object>();
    Object value = mPermanentAttributes.get(pKey);
    // Null is not kept apart from a missing value, so a factory returning null runs again on every
    // call.
    if (value == null) {
      value = pKey.createAttributeValue();
      mPermanentAttributes.put(pKey, value);
    }
    return value;
  }

  /**
   * Sets an attribute. With a wrapped request the attribute is set there,
   * so that the container's servlets see it too.
   */
  public void setAttribute(String pName, Object pValue) {
    if (mAttributeFactories != null)
      mAttributeFactories.remove(pName);
    // The pending factory and local value are dropped, so the next getAttribute returns the new
    // value.
    mAttributes.remove(pName);
    if (mRequest != null) {
      if (pValue == null)
        mRequest.removeAttribute(pName);
      else
        mRequest.setAttribute(pName, pValue);
    }
    else if (pValue != null) {
      // With no wrapped request, setting null only removes the attribute.
      mAttributes.put(pName, pValue);
    }
  }

  /**
   * Removes an attribute, here and from the wrapped request.
   */
  public void removeAttribute(String pName) {
    if (mAttributeFactories != null)
      mAttributeFactories.remove(pName);
    mAttributes.remove(pName);
    if (mRequest != null)
      mRequest.removeAttribute(pName);
  }

  /**
   * Names a factory that computes the attribute when it is first asked for.
   */
  public void setAttributeFactory(String pName, AttributeFactory pFactory) {
    if (mAttributeFactories == null)
      mAttributeFactories = new HashMap<String, AttributeFactory>();
    mAttributes.remove(pName);
    mAttributeFactories.put(pName, pFactory);
  }

  public Enumeration getAttributeNames() {
    Vector<String> names = new Vector<String>();
    if (mRequest != null) {
      for (Enumeration e = mRequest.getAttributeNames(); e.hasMoreElements(); ) {
        String n = (String)e.nextElement();
        // Local names shadow the same names of the wrapped request, so each name is listed once.
        // Factories not yet run are listed too.
        if (!mAttributes.containsKey(n))
          names.add(n);
      }
    }
    names.addAll(mAttributes.keySet());
    if (mAttributeFactories != null) {
      for (String n : mAttributeFactories.keySet())
        if (!names.contains(n))
          names.add(n);
    }
    return names.elements();
  }

  //-------------------------------------
  // calls handed to the wrapped request

  public String getParameter(String pName) {
    // Parameters, headers and cookies are never overridden here; GenericHttpServletRequest
    // overrides the parameter and header methods.
    return mRequest == null ? null : mRequest.getParameter(pName);
  }
  public String[] getParameterValues(String pName) {
    return mRequest == null ? null : mRequest.getParameterValues(pName);
  }
  public Enumeration getParameterNames() {
    return mRequest == null ? Collections.enumeration(Collections.EMPTY_LIST) : mRequest.getParameterNames();
  }
  public Map getParameterMap() {
    return mRequest == null ? Collections.EMPTY_MAP : mRequest.getParameterMap();
  }
  public String getRealPath(String pPath) {
    return mRequest == null ? null : mRequest.getRealPath(pPath);
  }
  public String getHeader(String pName) {
    return mRequest == null ? null : mRequest.getHeader(pName);
  }
  public int getIntHeader(String pName) {
    return mRequest == null ? -1 : mRequest.getIntHeader(pName);
  }
  public long getDateHeader(String pName) {
    return mRequest == null ? -1 : mRequest.getDateHeader(pName);
  }
  public Enumeration getHeaders(String pName) {
    return mRequest == null ? Collections.enumeration(Collections.EMPTY_LIST) : mRequest.getHeaders(pName);
  }
  public Enumeration getHeaderNames() {
    return mRequest == null ? Collections.enumeration(Collections.EMPTY_LIST) : mRequest.getHeaderNames();
  }
  public Cookie[] getCookies() {
    return mRequest == null ? null : mRequest.getCookies();
  }
  public HttpSession getSession(boolean pCreate) {
    // With no wrapped request there is no session, even when pCreate is true.
    return mRequest == null ? null : mRequest.getSession(pCreate);
  }
  public HttpSession getSession() {
    return getSession(true);
  }
  public String getRequestedSessionId() {
    return mRequest == null ? null : mRequest.getRequestedSessionId();
  }
  public boolean isRequestedSessionIdValid() {
    return mRequest != null && mRequest.isRequestedSessionIdValid();
  }
  public boolean isRequestedSessionIdFromCookie() {
    return mRequest != null && mRequest.isRequestedSessionIdFromCookie();
  }
  public boolean isRequestedSessionIdFromURL() {
    return mRequest != null && mRequest.isRequestedSessionIdFromURL();
  }
  public boolean isRequestedSessionIdFromUrl() {
    return isRequestedSessionIdFromURL();
  }
  public BufferedReader getReader() throws IOException {
    return mRequest == null ? null : mRequest.getReader();
  }
  public String getCharacterEncoding() {
    return mRequest == null ? null : mRequest.getCharacterEncoding();
  }
  public void setCharacterEncoding(String pEncoding) throws UnsupportedEncodingException {
    // With no wrapped request the encoding is dropped and getCharacterEncoding stays null.
    if (mRequest != null)
      mRequest.setCharacterEncoding(pEncoding);
  }
  public Principal getUserPrincipal() {
    return mRequest == null ? null : mRequest.getUserPrincipal();
  }
  public boolean isUserInRole(String pRole) {
    return mRequest != null && mRequest.isUserInRole(pRole);
  }
  public Locale getLocale() {
    // With no wrapped request the JVM's default locale is used.
    return mRequest == null ? Locale.getDefault() : mRequest.getLocale();
  }
  public Enumeration getLocales() {
    return mRequest == null ? Collections.enumeration(Collections.singletonList(Locale.getDefault())) : mRequest.getLocales();
  }
  public boolean isSecure() {
    // With no wrapped request, the request is secure only if the scheme, default or set, is
    // "https".
    return mRequest == null ? "https".equals(getScheme()) : mRequest.isSecure();
  }
  public RequestDispatcher getRequestDispatcher(String pPath) {
    return mRequest == null ? null : mRequest.getRequestDispatcher(pPath);
  }
  public String getLocalAddr() {
    return mRequest == null ? null : mRequest.getLocalAddr();
  }
  public String getLocalName() {
    return mRequest == null ? null : mRequest.getLocalName();
  }
  public int getLocalPort() {
    return mRequest == null ? -1 : mRequest.getLocalPort();
  }
  public int getRemotePort() {
    return mRequest == null ? -1 : mRequest.getRemotePort();
  }
}
