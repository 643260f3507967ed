package atg.taglib.dspjsp;

import atg.servlet.jsp.DynamoByteJspWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;

/**
 * Test helper: the page context a JSP container gives a page's tags, over a
 * request and response (either may be null) and an output stream. Page and
 * application attributes are kept here, request and session ones in the
 * request and its session.
 */
public class TestPageContext extends PageContext
{
  final Servlet mPage;
  final ServletRequest mRequest;
  final ServletResponse mResponse;
  final JspWriter mOut;
  /**
   * Page and application attributes live in these maps; request and session attributes are kept by
   * the request and its session.
   */
  final Map<String, Object> mPageAttrs = new HashMap<>(), mAppAttrs = new HashMap<>();
  final ByteArrayOutputStream mBytes = new ByteArrayOutputStream();

  /** A page context that writes to the response, or to a buffer (see output) if pOut is null. */
  public TestPageContext(Servlet pPage, ServletRequest pRequest, ServletResponse pResponse,
                         final OutputStream pOut) {
    mPage = pPage;
    mRequest = pRequest;
    mResponse = pResponse;
    // With no stream given, tags write into mBytes, which output() decodes as UTF-8.
    final OutputStream out = pOut == null ? mBytes : pOut;
    // Every byte the writer passes on goes straight to out. The writer may hold bytes back, so
    // output() flushes it before reading mBytes.
    mOut = new DynamoByteJspWriter(new ServletOutputStream() {
        public void write(int b) throws IOException { out.write(b); }
      }, 1024, true);
  }

  /** What the tags wrote, when no output stream was given. */
  public String output() throws IOException { mOut.flush(); return mBytes.toString("UTF-8"); }

  /**
   * Request and session scopes, and any unknown scope, give null. Callers must handle those scopes
   * first, or the map call throws NullPointerException.
   */
  Map<String, Object> map(int pScope) {
    return pScope == PAGE_SCOPE ? mPageAttrs : pScope == APPLICATION_SCOPE ? mAppAttrs : null;
  }
  /**
   * This needs an HttpServletRequest. getSession(true) creates a session when there is none, so
   * even reading a session attribute starts one.
   */
  HttpSession session() { return ((HttpServletRequest)mRequest).getSession(true); }

  public void setAttribute(String pName, Object pValue) { setAttribute(pName, pValue, PAGE_SCOPE); }
  public void setAttribute(String pName, Object pValue, int pScope) {
    if (pScope == REQUEST_SCOPE) mRequest.setAttribute(pName, pValue);
    else if (pScope == SESSION_SCOPE) session().setAttribute(pName, pValue);
    else map(pScope).put(pName, pValue);
  }
  public Object getAttribute(String pName) { return getAttribute(pName, PAGE_SCOPE); }
  public Object getAttribute(String pName, int pScope) {
    // With no request, request and session attributes read as absent.
    if (pScope == REQUEST_SCOPE) return mRequest == null ? null : mRequest.getAttribute(pName);
    if (pScope == SESSION_SCOPE) return mRequest == null ? null : session().getAttribute(pName);
    return map(pScope).get(pName);
  }
  /**
   * Returns the value from the first scope that holds the name, or null when no scope does.
   */
  public Object findAttribute(String pName) {
    int scope = getAttributesScope(pName);
    return scope == 0 ? null : getAttribute(pName, scope);
  }
  public void removeAttribute(String pName) {
    // Clears the name from all four scopes, which the JSP API numbers 1 to 4, from page to
    // application.
    for (int s = PAGE_SCOPE; s <= APPLICATION_SCOPE; s++) removeAttribute(pName, s);
  }
  public void removeAttribute(String pName, int pScope) {
    if (pScope == REQUEST_SCOPE) { if (mRequest != null) mRequest.removeAttribute(pName); }
    else if (pScope == SESSION_SCOPE) { if (mRequest != null) session().removeAttribute(pName); }
    else map(pScope).remove(pName);
  }
  /**
   * Searches page, request, session, then application, and returns 0 when every scope gives null.
   * A null value counts as absent.
   */
  public int getAttributesScope(String pName) {
    for (int s = PAGE_SCOPE; s <= APPLICATION_SCOPE; s++)
      if (getAttribute(pName, s) != null) return s;
    return 0;
  }
  /**
   * Request and session scopes list no names here, even when they hold attributes.
   */
  public Enumeration getAttributeNamesInScope(int pScope) {
    return Collections.enumeration(map(pScope) == null ? Collections.emptySet() : map(pScope).keySet());
  }
  public JspWriter getOut() { return mOut; }
  public Object getPage() { return mPage; }
  public ServletRequest getRequest() { return mRequest; }
  public ServletResponse getResponse() { return mResponse; }
  public HttpSession getSession() { return mRequest == null ? null : session(); }
  /**
   * This needs a page servlet; a null page throws NullPointerException.
   */
  public ServletContext getServletContext() { return mPage.getServletConfig().getServletContext(); }
  public ServletConfig getServletConfig() { return mPage.getServletConfig(); }
  public Exception getException() { return null; }
  public ExpressionEvaluator getExpressionEvaluator() { return null; }
  public VariableResolver getVariableResolver() { return null; }
  public ELContext getELContext() { return null; }
  /**
   * All state is set in the constructor, so initialize and release do nothing.
   */
  public void initialize(Servlet s, ServletRequest q, ServletResponse r, String e, boolean se, int b, boolean af) {}
  public void release() {}
  public void forward(String pPath) { throw new UnsupportedOperationException(); }
  public void include(String pPath) { throw new UnsupportedOperationException(); }
  public void include(String pPath, boolean pFlush) { throw new UnsupportedOperationException(); }
  /**
   * Page exceptions are rethrown wrapped, so the test that caused them fails.
   */
  public void handlePageException(Exception pExc) { throw new RuntimeException(pExc); }
  public void handlePageException(Throwable pExc) { throw new RuntimeException(pExc); }
}
