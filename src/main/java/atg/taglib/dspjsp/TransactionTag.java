package atg.taglib.dspjsp;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base of the beginTransaction, commitTransaction and rollbackTransaction
 * tags: at the end tag the subclass carries out its transaction step in
 * createAndInitResult, and the TransactionResult, with the status of the
 * transaction after the step, is published under the
 * var (or id) name in the given scope.
 */
public abstract class TransactionTag extends TagSupport
{
  String mVar;
  int mScope = PageContext.PAGE_SCOPE;

  /** The name the result is published under. */
  public String getVar() { return mVar; }
  public void setVar(String pVar) { mVar = pVar; }

  /** Same as var. */
  public String getId() { return getVar(); }
  public void setId(String pId) { setVar(pId); }

  /** The scope of the result (page unless given). */
  public int getIntScope() { return mScope; }
  public void setScope(String pScope) { mScope = Utils.getScopeFromString(pScope); }

  /** Carries out the transaction step and says how it went. */
  protected abstract TransactionResult createAndInitResult();

  public int doStartTag() throws JspException
  {
    // All the work happens in doEndTag, and the body is skipped.
    return SKIP_BODY;
  }

  public int doEndTag() throws JspException
  {
    TransactionResult result = createAndInitResult();
    // The status is taken after the subclass's step, so it shows the state that step left.
    result.updateStatus();
    // Without var the step still runs, but nothing is published.
    if (getVar() != null)
      pageContext.setAttribute(getVar(), result, getIntScope());
    return EVAL_PAGE;
  }

  public void release()
  {
    // Defaults are restored so a reused handler keeps no var or scope.
    super.release();
    mVar = null;
    mScope = PageContext.PAGE_SCOPE;
  }
}
