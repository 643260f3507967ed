package atg.taglib.dspjsp;

import atg.droplet.DropletEventServlet;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.servlet.sessiontracking.GenericSessionManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Static helpers shared by the dsp: tag handlers: scope names, finding
 * the request pipeline's request and response objects behind the page's
 * request, the DropletEventServlet, other-context URLs, the value a tag
 * names by bean, param or value, and the attributes of HTML elements.
 */
class Utils
{
  /**
   * Returns the PageContext scope constant for a scope name
   * (page, request, session, application, case ignored). A null or empty
   * name means page scope.
   * @exception IllegalArgumentException if the name is none of these
   */
  public static int getScopeFromString(String pScope)
  {
    // Null, empty and "page" all mean page scope.
    if (pScope == null || pScope.length() == 0 || "page".equalsIgnoreCase(pScope))
      return PageContext.PAGE_SCOPE;
    if ("request".equalsIgnoreCase(pScope))
      return PageContext.REQUEST_SCOPE;
    if ("session".equalsIgnoreCase(pScope))
      return PageContext.SESSION_SCOPE;
    if ("application".equalsIgnoreCase(pScope))
      return PageContext.APPLICATION_SCOPE;
    // Any other name throws instead of falling back to page, so a misspelled scope fails.
    throw new IllegalArgumentException("Unknown scope \"" + pScope +
                                       "\": expected page, request, session or application");
  }

  /**
   * Returns the DynamoHttpServletRequest behind the given request, or null
   * if the request did not come through the request pipeline.
   */
  public static DynamoHttpServletRequest getDynamoRequest(ServletRequest pRequest)
  {
    // Returns null when the request did not come through the request pipeline.
    return ServletUtil.getDynamoRequest(pRequest);
  }

  /**
   * Returns the DynamoHttpServletResponse behind the given response.
   */
  public static DynamoHttpServletResponse getDynamoResponse(ServletRequest pRequest,
                                                            ServletResponse pResponse)
  {
    return ServletUtil.getDynamoResponse(pRequest, pResponse);
  }

  /**
   * Returns the DropletEventServlet that delivers form and anchor events.
   * @exception IllegalStateException if there is none in Nucleus
   */
  public static DropletEventServlet getDropletEventServlet()
  {
    try {
      return ServletUtil.getDropletEventServlet();
    }
    catch (ServletException exc) {
      // The checked ServletException becomes unchecked so callers need not declare it. The cause
      // is kept.
      throw new IllegalStateException(Constants.CANT_FIND_DROPLET_EVENT_SERVLET + " " +
                                      exc.getMessage(), exc);
    }
  }

  /**
   * Makes sure the session of the request has its session name context,
   * the parent of the session-scoped components, before a page uses it.
   * Requests that did not come through the pipeline are left alone.
   */
  public static void checkParentSessionNameContext(HttpServletRequest pRequest,
                                                   HttpServletResponse pResponse,
                                                   ServletContext pContext)
    throws ServletException
  {
    DynamoHttpServletRequest request = getDynamoRequest(pRequest);
    // Requests outside the pipeline are left alone.
    if (request == null)
      return;
    Object manager = ServletUtil.getSessionManager();
    // Session managers of other kinds are skipped.
    if (manager instanceof GenericSessionManager) {
      try {
        ((GenericSessionManager)manager).getRootContextForRequest(request);
      }
      catch (IllegalStateException exc) {
        // the response was committed before a session could be made
        throw new ServletException(exc.getMessage(), exc);
      }
    }
  }

  /**
   * Puts another web application's context path in front of an absolute
   * URL, so a link points into that application. Relative URLs and a null
   * context are returned unchanged.
   */
  public static String prependOtherContext(DynamoHttpServletRequest pRequest,
                                           String pOtherContext, String pHref)
  {
    // Only absolute hrefs get the context. Example: context "shop/" and href "/cart.jsp" give
    // "/shop/cart.jsp".
    if (pOtherContext == null || pOtherContext.length() == 0 ||
        pHref == null || !pHref.startsWith("/"))
      return pHref;
    // A leading slash is added and one trailing slash removed, so "shop", "/shop" and "/shop/" all
    // give "/shop".
    String context = pOtherContext.startsWith("/") ? pOtherContext : "/" + pOtherContext;
    if (context.endsWith("/"))
      context = context.substring(0, context.length() - 1);
    return context + pHref;
  }

  /**
   * The value a tag names with exactly one of its attributes bean (a
   * component or component property, imported names allowed), param (a
   * request parameter) or value (given as is).
   * @param pValueSet true if the value attribute was given
   * @param pBadAttributes the message when not exactly one is given
   * @exception JspException on bad attributes, or if the bean is not found
   */
  public static Object getValue(PageContext pPageContext, String pBean, String pParam,
                                Object pValue, boolean pValueSet, String pBadAttributes)
    throws JspException
  {
    // Value is counted by pValueSet, not by being non-null. Giving none, or two or more, throws
    // pBadAttributes.
    int given = (pBean != null ? 1 : 0) + (pParam != null ? 1 : 0) + (pValueSet ? 1 : 0);
    if (given != 1)
      throw new JspException(pBadAttributes);
    // The value attribute is returned as given, even null.
    if (pValueSet)
      return pValue;
    DynamoHttpServletRequest request = getDynamoRequest(pPageContext.getRequest());
    // Through the pipeline a parameter may be any object; otherwise it is the plain string
    // parameter.
    if (pParam != null)
      return (request != null) ? request.getObjectParameter(pParam)
        : pPageContext.getRequest().getParameter(pParam);
    // A bean can only be resolved through the pipeline request.
    if (request == null)
      throw new JspException("The bean " + pBean +
                             " cannot be found: the page did not come through the request pipeline");
    try {
      // Imported short names are resolved to full paths first.
      return ServletUtil.getPropertyValue(request, ImportedBeans.resolveName(pBean, pPageContext));
    }
    catch (ServletException exc) {
      throw new ContainerJspException(exc.getMessage(), exc);
    }
  }

  /**
   * Writes the attributes of an HTML element, in name order, each as
   * name="value" after a space, the value HTML-escaped. Null values are left
   * out; a Boolean.TRUE value writes the name alone (checked, selected);
   * a Raw value is written unescaped.
   */
  public static void renderAttributes(JspWriter pOut, Map pAttributes)
    throws IOException
  {
    if (pAttributes == null)
      return;
    // The TreeMap copy sorts the attributes by name so output order is stable. Keys must be
    // mutually comparable and non-null, or TreeMap throws.
    for (Iterator it = new TreeMap(pAttributes).entrySet().iterator(); it.hasNext(); ) {
      Map.Entry attr = (Map.Entry)it.next();
      Object value = attr.getValue();
      // Boolean.FALSE leaves the attribute out, like null, so checked=false writes nothing.
      if (value == null || Boolean.FALSE.equals(value))
        continue;
      pOut.print(" ");
      pOut.print(attr.getKey());
      // Boolean.TRUE writes the bare name, e.g. " checked".
      if (!Boolean.TRUE.equals(value)) {
        pOut.print("=\"");
        // Only a Raw value is written without escaping.
        pOut.print(value instanceof Raw ? value.toString() : ServletUtil.escapeHtmlString(value.toString()));
        pOut.print("\"");
      }
    }
  }

  /** An attribute value that renderAttributes writes without escaping. */
  static final class Raw
  {
    final String mText;
    Raw(String pText) { mText = pText; }
    public String toString() { return mText; }
  }
}
