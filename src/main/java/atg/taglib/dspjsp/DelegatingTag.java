package atg.taglib.dspjsp;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * A tag that hands its work to another tag, made by the subclass
 * (createImplementationInstance) when the container first gives the tag its
 * page, and kept for the tag's later uses.
 */
public abstract class DelegatingTag implements Tag
{
  Tag mDelegate;

  /** Makes the tag the work is handed to. */
  protected abstract Tag createImplementationInstance() throws JspException;

  /** The tag the work is handed to; null until the tag has its page. */
  public Tag getDelegate() { return mDelegate; }

  public void setPageContext(PageContext pPageContext)
  {
    // The delegate is made once, on the first setPageContext, and is reused for later pages.
    if (mDelegate == null) {
      try {
        mDelegate = createImplementationInstance();
      }
      catch (JspException exc) {
        // setPageContext cannot throw JspException, so the failure is wrapped unchecked with its
        // cause.
        throw new IllegalStateException(exc.getMessage(), exc);
      }
    }
    mDelegate.setPageContext(pPageContext);
  }

  /**
   * The container calls setPageContext before setParent, so the delegate exists here.
   */
  public void setParent(Tag pParent) { mDelegate.setParent(pParent); }

  /**
   * Null until the delegate is made.
   */
  public Tag getParent() { return mDelegate == null ? null : mDelegate.getParent(); }

  public int doStartTag() throws JspException { return mDelegate.doStartTag(); }

  public int doEndTag() throws JspException { return mDelegate.doEndTag(); }

  public void release()
  {
    if (mDelegate != null)
      mDelegate.release();
  }
}
