package atg.taglib.dspjsp;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Publishes a CoreTestTagResult for its value under var in the given
 * scope, so a page can ask whether the value is null, empty, an array or
 * collection, its size, class and hash code.
 */
public class CoreTestTag extends TagSupport
{
  String mVar;
  /**
   * The scope defaults to page; release restores it.
   */
  int mScope = PageContext.PAGE_SCOPE;
  Object mValue;

  public String getVar() { return mVar; }
  public void setVar(String pVar) { mVar = pVar; }
  public String getId() { return getVar(); }
  public void setId(String pId) { setVar(pId); }
  public int getIntScope() { return mScope; }
  public void setScope(String pScope) { mScope = Utils.getScopeFromString(pScope); }

  /** The value to test. */
  public Object getValue() { return mValue; }
  public void setValue(Object pValue) { mValue = pValue; }

  public int doStartTag() throws JspException
  {
    // The result is built from the value as it is when the tag starts. Without var nothing is
    // published.
    if (getVar() != null)
      pageContext.setAttribute(getVar(), new CoreTestTagResult(getValue()), getIntScope());
    // The body runs and can read the published result.
    return EVAL_BODY_INCLUDE;
  }

  public void release()
  {
    super.release();
    mVar = null;
    mScope = PageContext.PAGE_SCOPE;
    mValue = null;
  }
}
