package atg.taglib.dspjsp;

import javax.servlet.jsp.JspException;

/**
 * dsp:orderBy: in a dsp:sort, sorts the values by a property, after the
 * orderings before it; reverse sorts by it in descending order.
 */
public class OrderByTag extends OrderingTag
{
  boolean mReverse;

  public void setReverse(boolean pReverse) { mReverse = pReverse; }

  public int doStartTag() throws JspException
  {
    // Fails both when no sort tag encloses this one and when the sort tag has no result to add to.
    if (!isChildOfSortTag() || getSortTagResult() == null)
      throw new JspException("The orderBy tag must be enclosed in a sort tag");
    // Orderings are added in page order, so earlier orderBy tags sort first and later ones break
    // ties.
    getSortTagResult().addOrdering(getProperty(), mReverse);
    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    mReverse = false;
  }
}
