package atg.taglib.dspjsp;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * A plain Tag: keeps the page context and the parent tag, skips its body
 * and goes on with the page. Unlike TagSupport it leaves the property names
 * id, values and value free for its subclasses.
 */
public class GenericTag implements Tag
{
  protected PageContext mPageContext;
  protected Tag mParent;

  public PageContext getPageContext() { return mPageContext; }
  public void setPageContext(PageContext pPageContext) { mPageContext = pPageContext; }

  public Tag getParent() { return mParent; }
  public void setParent(Tag pParent) { mParent = pParent; }

  public int doStartTag() throws JspException
  {
    // By default the body is skipped. Subclasses that have a body override this.
    return SKIP_BODY;
  }

  public int doEndTag() throws JspException
  {
    return EVAL_PAGE;
  }

  public void release()
  {
    // References are dropped so a pooled tag does not keep a finished page alive.
    mPageContext = null;
    mParent = null;
  }
}
