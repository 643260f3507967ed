package atg.servlet.pagecompile.taglib.standard;

import java.text.MessageFormat;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Base of the standard action tag handlers: keeps the page context and the
 * parent tag, and the id and scope attributes that jsp:useBean and its
 * relatives share. The scope is one of page, request, session and
 * application; it is checked when a tag asks for it.
 */
public class TagImpl
  implements Tag
{
  /** The page context of the page that runs this tag. */
  protected PageContext mPageContext;

  /** The enclosing tag, or null. */
  protected Tag mParent;

  /** The id attribute: the name of the scripting variable/attribute. */
  String mId;

  /** The scope attribute as given, or null. */
  String mScope;

  public TagImpl()
  {
  }

  //-------------------------------------
  // Tag

  public void setPageContext(PageContext pPageContext) { mPageContext = pPageContext; }
  public PageContext getPageContext() { return mPageContext; }

  public void setParent(Tag pParent) { mParent = pParent; }
  public Tag getParent() { return mParent; }

  /**
   * Default for subclasses: no body is evaluated.
   */
  public int doStartTag() throws JspException
  {
    return SKIP_BODY;
  }

  public int doEndTag() throws JspException
  {
    return EVAL_PAGE;
  }

  /** Clears the state so a pooled handler starts fresh. */
  public void release()
  {
    // After this the shortcut getters below fail until setPageContext is called again, since they
    // dereference mPageContext.
    mPageContext = null;
    mParent = null;
    mId = null;
    mScope = null;
  }

  //-------------------------------------
  // Attributes

  public String getId() { return mId; }
  public void setId(String pId) { mId = pId; }

  /** The scope attribute as given (null when not given). */
  public String getScope() { return mScope; }
  public void setScope(String pScope) { mScope = pScope; }

  /** True if a scope attribute was given. */
  public boolean isScopeSet() { return mScope != null; }

  /**
   * The PageContext constant of the scope attribute; page scope when none
   * was given.
   * @exception JspException if the scope is not page, request, session or
   * application
   */
  public int getScopeType() throws JspException
  {
    // Matching is case-sensitive: "Session" is rejected.
    if (mScope == null || "page".equals(mScope))
      return PageContext.PAGE_SCOPE;
    if ("request".equals(mScope))
      return PageContext.REQUEST_SCOPE;
    if ("session".equals(mScope))
      return PageContext.SESSION_SCOPE;
    if ("application".equals(mScope))
      return PageContext.APPLICATION_SCOPE;
    // The message names the id; the "" + prefix turns a null id into "null".
    throw new JspException(MessageFormat.format(Constants.BAD_SCOPE,
                                                new Object[] {mScope, "" + getId()}));
  }

  /** The name of a PageContext scope constant, for messages. */
  public static String getScopeName(int pScope)
  {
    // PageContext.getAttributesScope returns 0 for a name not found, which comes out here as
    // "unknown scope 0".
    switch (pScope) {
      case PageContext.PAGE_SCOPE: return "page";
      case PageContext.REQUEST_SCOPE: return "request";
      case PageContext.SESSION_SCOPE: return "session";
      case PageContext.APPLICATION_SCOPE: return "application";
      default: return "unknown scope " + pScope;
    }
  }

  //-------------------------------------
  // Shortcuts to the page's objects

  public ServletRequest getServletRequest() { return mPageContext.getRequest(); }
  public ServletResponse getServletResponse() { return mPageContext.getResponse(); }
  public ServletContext getServletContext() { return mPageContext.getServletContext(); }
}
