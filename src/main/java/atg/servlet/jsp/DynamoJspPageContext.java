package atg.servlet.jsp;

import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.PageContextPrintWriter;
import atg.servlet.PageContextServletOutputStream;
import atg.servlet.ServletUtil;
import atg.servlet.pagecompile.jsp11.JSPConstants;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * The PageContext of a compiled page for one request: the page's
 * attributes in the four scopes, its output writer and the stack of tag
 * bodies pushed over it, and forwarding, including and error handling.
 * The page's writer is a ByteBufferedBodyContent over the response's
 * writer when the page's encoding (the response's for a page that does not
 * name one) has one byte per character, else a CharBufferedBodyContent,
 * whose bodies share its buffer.
 */
public class DynamoJspPageContext extends PageContext
{
  /** The request attribute that holds the page context of the page being served */
  public static final String REQUEST_PAGE_CONTEXT_ATTR = "atg.servlet.jsp.DynamoJspPageContext";

  /** The page context of the page that included this one, to put back when released */
  Object mOuterPageContext;

  /** The output of a Dynamo response before it was taken over by this page's writer */
  DynamoHttpServletResponse mDynamoResponse;
  /**
   * Set back on mDynamoResponse by release. They mean something only while mDynamoResponse is not
   * null.
   */
  ServletOutputStream mOldOutputStream;
  PrintWriter mOldWriter;

  Servlet mServlet;
  ServletRequest mRequest;
  ServletResponse mResponse;
  String mErrorPageURL;
  HttpSession mSession;
  /**
   * Page scope. It also holds the implicit objects under the PageContext names, so the OUT entry
   * is kept equal to mOut on every push and pop.
   */
  Map mPageAttributes = new HashMap();

  /** The page's own writer */
  BodyContent mPageOut;

  /** The response's encoding when the page's writer keeps characters, else null */
  String mCharEncoding;

  /** The current writer: the page's writer or the last pushed body */
  JspWriter mOut;

  /** Pushed bodies, innermost last */
  ArrayList mBodies = new ArrayList();

  /** Bodies popped, kept until cleanupPoppedBodyContent */
  ArrayList mPoppedBodies = new ArrayList();

  /**
   * Runs before any other method. The outer page context is read from the request before this one
   * replaces it, because an included page's writer is built on the outer page's current writer.
   */
  @Override
  public void initialize(Servlet pServlet, ServletRequest pRequest, ServletResponse pResponse,
                         String pErrorPageURL, boolean pNeedsSession, int pBufferSize,
                         boolean pAutoFlush)
    throws IOException
  {
    mServlet = pServlet;
    mRequest = pRequest;
    mResponse = pResponse;
    mErrorPageURL = pErrorPageURL;
    // Without pNeedsSession the session stays null even if the request has one, and the
    // session-scope calls then throw IllegalStateException.
    if (pNeedsSession && pRequest instanceof HttpServletRequest)
      mSession = ((HttpServletRequest) pRequest).getSession(true);
    String encoding = pageEncoding(pServlet, pResponse);
    mOuterPageContext = pRequest.getAttribute(REQUEST_PAGE_CONTEXT_ATTR);
    // an included page writes in its place in the current writer of the page that includes it
    PrintWriter writer = (mOuterPageContext instanceof PageContext && ServletUtil.inInclude(pRequest))
      ? new PrintWriter(((PageContext) mOuterPageContext).getOut()) : pResponse.getWriter();
    // A null encoding takes the byte-buffered writer. mCharEncoding is what pushBody reads to make
    // bodies of the same kind as this writer.
    if (encoding != null && !ServletUtil.checkIsSingleByteEncodingIgnoringCase(encoding)) {
      mCharEncoding = encoding;
      mPageOut = new CharBufferedBodyContent(null, writer, pBufferSize, pAutoFlush, () -> encoding,
                                             new ByteArrayToWriterSource(encoding), null);
    }
    else {
      mCharEncoding = null;
      mPageOut = new ByteBufferedBodyContent(writer, pBufferSize, pAutoFlush);
    }
    mOut = mPageOut;
    // Set only after the outer context was read, so a page included from this one finds this one.
    // release puts the outer one back.
    pRequest.setAttribute(REQUEST_PAGE_CONTEXT_ATTR, this);
    // what the page's droplets write to the response goes through the page's writer, in its place
    if (pResponse instanceof DynamoHttpServletResponse) {
      mDynamoResponse = (DynamoHttpServletResponse) pResponse;
      // The old stream and writer are read before they are replaced, so release can restore them.
      mOldWriter = mDynamoResponse.getWriter();
      mOldOutputStream = mDynamoResponse.getOutputStream();
      mDynamoResponse.setOutputStream(new PageContextServletOutputStream(this));
      mDynamoResponse.setWriter(new PageContextPrintWriter(this));
    }
    // CONFIG is left out for a null servlet and SESSION when there is no session, so those names
    // are then absent from page scope.
    mPageAttributes.put(PAGE, pServlet);
    mPageAttributes.put(PAGECONTEXT, this);
    mPageAttributes.put(REQUEST, pRequest);
    mPageAttributes.put(RESPONSE, pResponse);
    if (pServlet != null)
      mPageAttributes.put(CONFIG, pServlet.getServletConfig());
    if (mSession != null)
      mPageAttributes.put(SESSION, mSession);
    mPageAttributes.put(OUT, mOut);
  }

  /**
   * The encoding a compiled page names (its generated _jspGetEncoding), which its cast of getOut()
   * follows also when it is included in a page of another encoding; else the response's
   */
  static String pageEncoding(Servlet pServlet, ServletResponse pResponse)
  {
    if (pServlet != null) {
      try {
        // getMethod finds only a public method, and invoke(null) works only if it is static. A
        // page whose method returns null gets null here, not the response's encoding.
        return (String) pServlet.getClass().getMethod(JSPConstants.JSP_GET_ENCODING_METHOD_NAME).invoke(null);
      }
      catch (ReflectiveOperationException | ClassCastException exc) {
        // not a page that names its encoding
      }
    }
    return pResponse.getCharacterEncoding();
  }

  /**
   * Undoes initialize. After this the context holds no request or writer and must be initialized
   * again before use.
   */
  @Override
  public void release()
  {
    if (mDynamoResponse != null) {
      mDynamoResponse.setOutputStream(mOldOutputStream);
      mDynamoResponse.setWriter(mOldWriter);
      mDynamoResponse = null;
    }
    if (mRequest != null)
      mRequest.setAttribute(REQUEST_PAGE_CONTEXT_ATTR, mOuterPageContext);
    mPageAttributes.clear();
    // Bodies already popped are closed first. Then the bodies still pushed are moved over and
    // closed the same way.
    cleanupPoppedBodyContent();
    mPoppedBodies.addAll(mBodies);
    cleanupPoppedBodyContent();
    mBodies.clear();
    mServlet = null;
    mRequest = null;
    mResponse = null;
    mSession = null;
    mOut = mPageOut = null;
  }

  //-------------------------------------
  // scoped attributes

  @Override
  public void setAttribute(String pName, Object pValue)
  {
    setAttribute(pName, pValue, PAGE_SCOPE);
  }

  @Override
  public void setAttribute(String pName, Object pValue, int pScope)
  {
    if (pName == null)
      throw new NullPointerException("attribute name");
    // A null value removes the attribute from that scope instead of storing it.
    if (pValue == null) {
      removeAttribute(pName, pScope);
      return;
    }
    switch (pScope) {
      case PAGE_SCOPE: mPageAttributes.put(pName, pValue); break;
      case REQUEST_SCOPE: mRequest.setAttribute(pName, pValue); break;
      case SESSION_SCOPE: requireSession().setAttribute(pName, pValue); break;
      case APPLICATION_SCOPE: getServletContext().setAttribute(pName, pValue); break;
      default: throw new IllegalArgumentException("invalid scope " + pScope);
    }
  }

  @Override
  public Object getAttribute(String pName)
  {
    return getAttribute(pName, PAGE_SCOPE);
  }

  @Override
  public Object getAttribute(String pName, int pScope)
  {
    if (pName == null)
      throw new NullPointerException("attribute name");
    switch (pScope) {
      case PAGE_SCOPE: return mPageAttributes.get(pName);
      case REQUEST_SCOPE: return mRequest.getAttribute(pName);
      case SESSION_SCOPE: return requireSession().getAttribute(pName);
      case APPLICATION_SCOPE: return getServletContext().getAttribute(pName);
      default: throw new IllegalArgumentException("invalid scope " + pScope);
    }
  }

  /** Looks in page, request, session and application scope, in that order */
  @Override
  public Object findAttribute(String pName)
  {
    // Unlike the scoped lookups, a missing session is skipped here rather than throwing.
    Object value = mPageAttributes.get(pName);
    if (value == null) value = mRequest.getAttribute(pName);
    if (value == null && mSession != null) value = mSession.getAttribute(pName);
    if (value == null) value = getServletContext().getAttribute(pName);
    return value;
  }

  @Override
  public void removeAttribute(String pName)
  {
    // Removes the name from every scope, including application scope, which all requests share.
    mPageAttributes.remove(pName);
    mRequest.removeAttribute(pName);
    if (mSession != null) mSession.removeAttribute(pName);
    getServletContext().removeAttribute(pName);
  }

  @Override
  public void removeAttribute(String pName, int pScope)
  {
    switch (pScope) {
      case PAGE_SCOPE: mPageAttributes.remove(pName); break;
      case REQUEST_SCOPE: mRequest.removeAttribute(pName); break;
      case SESSION_SCOPE: requireSession().removeAttribute(pName); break;
      case APPLICATION_SCOPE: getServletContext().removeAttribute(pName); break;
      default: throw new IllegalArgumentException("invalid scope " + pScope);
    }
  }

  @Override
  public int getAttributesScope(String pName)
  {
    // Returns 0 when the name is in no scope.
    if (mPageAttributes.get(pName) != null) return PAGE_SCOPE;
    if (mRequest.getAttribute(pName) != null) return REQUEST_SCOPE;
    if (mSession != null && mSession.getAttribute(pName) != null) return SESSION_SCOPE;
    if (getServletContext().getAttribute(pName) != null) return APPLICATION_SCOPE;
    return 0;
  }

  @Override
  public Enumeration getAttributeNamesInScope(int pScope)
  {
    switch (pScope) {
      // The names are copied, so the enumeration does not fail when page attributes change while
      // it is read.
      case PAGE_SCOPE: return Collections.enumeration(new ArrayList(mPageAttributes.keySet()));
      case REQUEST_SCOPE: return mRequest.getAttributeNames();
      case SESSION_SCOPE: return requireSession().getAttributeNames();
      case APPLICATION_SCOPE: return getServletContext().getAttributeNames();
      default: throw new IllegalArgumentException("invalid scope " + pScope);
    }
  }

  HttpSession requireSession()
  {
    if (mSession == null)
      throw new IllegalStateException("the page does not take part in a session");
    return mSession;
  }

  //-------------------------------------
  // implicit objects

  @Override
  public JspWriter getOut() { return mOut; }
  @Override
  public HttpSession getSession() { return mSession; }
  @Override
  public Object getPage() { return mServlet; }
  @Override
  public ServletRequest getRequest() { return mRequest; }
  @Override
  public ServletResponse getResponse() { return mResponse; }
  @Override
  public ServletConfig getServletConfig() { return mServlet.getServletConfig(); }
  @Override
  public ServletContext getServletContext() { return getServletConfig().getServletContext(); }

  /** Returns the exception an error page was called for, or null */
  @Override
  public Exception getException()
  {
    Object t = mRequest.getAttribute(EXCEPTION);
    // A Throwable that is not an Exception is wrapped in a new ServletException on each call, so
    // callers always get an Exception or null.
    if (t instanceof Exception)
      return (Exception) t;
    if (t instanceof Throwable)
      return new ServletException((Throwable) t);
    return null;
  }

  //-------------------------------------
  // bodies

  @Override
  public BodyContent pushBody()
  {
    // Copied to a final local for the lambda. Each body writes into the writer that was current
    // when it was pushed.
    final String encoding = mCharEncoding;
    BodyContent body = (encoding == null) ? (BodyContent) new ByteBufferedBodyContent(mOut)
      : new CharBufferedBodyContent(null, mOut, () -> encoding, new ByteArrayToWriterSource(encoding), null);
    mBodies.add(body);
    mOut = body;
    mPageAttributes.put(OUT, mOut);
    return body;
  }

  @Override
  public JspWriter popBody()
  {
    // Popping with no body pushed leaves the page's writer current instead of failing. The popped
    // body is kept, not closed, until cleanupPoppedBodyContent.
    if (!mBodies.isEmpty())
      mPoppedBodies.add(mBodies.remove(mBodies.size() - 1));
    mOut = mBodies.isEmpty() ? (JspWriter) mPageOut : (JspWriter) mBodies.get(mBodies.size() - 1);
    mPageAttributes.put(OUT, mOut);
    return mOut;
  }

  /** Drops the bodies popped since the last call, once their tags are done */
  public void cleanupPoppedBodyContent()
  {
    // A failed close is ignored, and the list is cleared either way, so each body is closed at
    // most once.
    for (int i = 0; i < mPoppedBodies.size(); i++) {
      try {
        ((BodyContent) mPoppedBodies.get(i)).close();
      }
      catch (IOException exc) {
        // a body's bytes that did not make a character; its content is dropped anyway
      }
    }
    mPoppedBodies.clear();
  }

  //-------------------------------------
  // dispatching

  @Override
  public void forward(String pRelativeUrlPath) throws ServletException, IOException
  {
    // Both the current body and the page's writer are cleared, so none of this page's buffered
    // output comes before the forwarded output. Output already flushed stays sent.
    mOut.clearBuffer();
    mPageOut.clearBuffer();
    getDispatcher(pRelativeUrlPath).forward(mRequest, mResponse);
  }

  @Override
  public void include(String pRelativeUrlPath) throws ServletException, IOException
  {
    include(pRelativeUrlPath, true);
  }

  /**
   * Includes a resource. The page's buffered output is flushed first so
   * that the included output follows it.
   */
  @Override
  public void include(String pRelativeUrlPath, boolean pFlush) throws ServletException, IOException
  {
    // The page's writer is flushed only when no body is pushed.
    if (pFlush && mOut == mPageOut)
      mPageOut.flush();
    getDispatcher(pRelativeUrlPath).include(mRequest, mResponse);
  }

  RequestDispatcher getDispatcher(String pPath) throws ServletException
  {
    String path = pPath;
    // A relative path is resolved against the directory of the servlet path, or of the request URI
    // when the servlet path is empty. For example, "/shop/cart.jsp" and "item.jsp" give
    // "/shop/item.jsp". A path with no '/' adds nothing, since lastIndexOf gives -1 and the prefix
    // is empty.
    if (!path.startsWith("/") && mRequest instanceof HttpServletRequest) {
      String servletPath = ((HttpServletRequest) mRequest).getServletPath();
      if (servletPath == null || servletPath.length() == 0)
        servletPath = ((HttpServletRequest) mRequest).getRequestURI();
      path = servletPath.substring(0, servletPath.lastIndexOf('/') + 1) + path;
    }
    RequestDispatcher rd = mRequest.getRequestDispatcher(path);
    if (rd == null)
      throw new ServletException("No request dispatcher for " + path);
    return rd;
  }

  @Override
  public void handlePageException(Exception pException) throws ServletException, IOException
  {
    handlePageException((Throwable) pException);
  }

  /**
   * Sends the request to the page's error page with the exception in the
   * request, or throws it on if the page has no error page.
   */
  @Override
  public void handlePageException(Throwable pThrowable) throws ServletException, IOException
  {
    if (mErrorPageURL != null) {
      // The exception is set under both the JSP and the servlet error attribute names before
      // forwarding. The forward clears this page's buffers.
      mRequest.setAttribute(EXCEPTION, pThrowable);
      mRequest.setAttribute("javax.servlet.error.exception", pThrowable);
      if (mRequest instanceof HttpServletRequest)
        mRequest.setAttribute("javax.servlet.error.request_uri",
                              ((HttpServletRequest) mRequest).getRequestURI());
      forward(mErrorPageURL);
      return;
    }
    // Without an error page, IOException, ServletException and unchecked throwables are rethrown
    // as they are. Any other Throwable is wrapped in a ServletException.
    if (pThrowable instanceof IOException) throw (IOException) pThrowable;
    if (pThrowable instanceof ServletException) throw (ServletException) pThrowable;
    if (pThrowable instanceof RuntimeException) throw (RuntimeException) pThrowable;
    if (pThrowable instanceof Error) throw (Error) pThrowable;
    throw new ServletException(pThrowable);
  }

  //-------------------------------------
  // expression language: not part of JSP 1.2 pages

  @Override
  public ExpressionEvaluator getExpressionEvaluator()
  {
    // Asking for EL support fails with UnsupportedOperationException rather than returning null.
    throw new UnsupportedOperationException("expression language is not supported by JSP 1.2 pages");
  }

  @Override
  public VariableResolver getVariableResolver()
  {
    throw new UnsupportedOperationException("expression language is not supported by JSP 1.2 pages");
  }

  @Override
  public ELContext getELContext()
  {
    throw new UnsupportedOperationException("expression language is not supported by JSP 1.2 pages");
  }
}
