package atg.taglib.dspjsp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * Names the forms of a page, as the DropletEventServlet registers them:
 * the page's path, a dot, and the form's id or else its number among the
 * page's forms without an id. The same page rendered again gives its forms
 * the same names, so a submitted form finds its fields.
 */
class FormNameGenerator
{
  /** The page attribute counting the page's forms. */
  static final String COUNTER_ATTRIBUTE = "atg.taglib.dspjsp.FormNameGenerator.count";

  /** The name of the next form of the page without an id. */
  public static String generateFormName(PageContext pPageContext)
  {
    return generateFormName(pPageContext, null);
  }

  /** The name of a form: from its id if given, else numbered. */
  public static String generateFormName(PageContext pPageContext, String pFormId)
  {
    String page = getPagePath((HttpServletRequest)pPageContext.getRequest());
    // An empty formid counts as none and gets a number.
    if (pFormId != null && pFormId.length() > 0)
      return page + "." + pFormId;
    Integer count = (Integer)pPageContext.getAttribute(COUNTER_ATTRIBUTE);
    // Forms without an id are numbered from 0 within the page context: "/cart.jsp.0",
    // "/cart.jsp.1".
    int next = (count == null) ? 0 : count.intValue() + 1;
    pPageContext.setAttribute(COUNTER_ATTRIBUTE, Integer.valueOf(next));
    return page + "." + next;
  }

  /** The path of the page, within its web application; that of the included page in an include. */
  static String getPagePath(HttpServletRequest pRequest)
  {
    // During an include the container sets these, so forms are named after the included page.
    String path = (String)pRequest.getAttribute("javax.servlet.include.servlet_path");
    String info = (String)pRequest.getAttribute("javax.servlet.include.path_info");
    if (path == null) {
      path = pRequest.getServletPath();
      info = pRequest.getPathInfo();
    }
    // E.g. servlet path "/shop" and path info "/cart" give "/shop/cart".
    return info == null ? path : path + info;
  }
}
