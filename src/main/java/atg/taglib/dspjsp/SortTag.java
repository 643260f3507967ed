package atg.taglib.dspjsp;

import java.util.Comparator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * dsp:sort: sorts values and publishes the SortTagResult under var; the
 * orderBy tags in its body say which properties to sort by.
 */
public class SortTag extends GenericTag implements SortTaggable
{
  String mVar;
  int mScope = PageContext.PAGE_SCOPE;
  Object mValues;
  boolean mReverse;
  Comparator mComparator;
  SortTagResult mResult;

  public void setVar(String pVar) { mVar = pVar; }
  /**
   * id is an alias of var. Whichever setter runs last wins.
   */
  public void setId(String pId) { setVar(pId); }
  public void setScope(String pScope) { mScope = Utils.getScopeFromString(pScope); }
  public void setValues(Object pValues) { mValues = pValues; }
  public void setReverse(boolean pReverse) { mReverse = pReverse; }
  public void setComparator(Comparator pComparator) { mComparator = pComparator; }

  public SortTagResult getSortTagResult() { return mResult; }

  public int doStartTag() throws JspException
  {
    // The result is built before the body runs so nested orderBy tags can add orderings to it.
    // Sorting waits until the result is first read.
    mResult = new SortTagResult(mValues, mComparator, mReverse);
    // Without var the result is reachable only through getSortTagResult.
    if (mVar != null)
      getPageContext().setAttribute(mVar, mResult, mScope);
    return EVAL_BODY_INCLUDE;
  }

  public void release()
  {
    super.release();
    mVar = null;
    mScope = PageContext.PAGE_SCOPE;
    mValues = null;
    mReverse = false;
    mComparator = null;
    mResult = null;
  }
}
