package atg.taglib.dspjsp.elwrap;

import atg.taglib.dspjsp.DemarcateTransactionTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
  * This class wraps the atg.taglib.dspjsp.DemarcateTransactionTag class. It
  * delays the evaluation of expressions until doStartTag.
  **/
public class DemarcateTransactionTagWrapper
  implements TryCatchFinally, Tag
{
  //---------------------------------------------------------------------------
  // statics.
  //---------------------------------------------------------------------------
  private static final long serialVersionUID = 1L;
  
  //---------------------------------------------------------------------------
  // Properties
  //---------------------------------------------------------------------------

  /**
    * The tag being wrapped.
    **/
  protected DemarcateTransactionTag mWrapped = _createWrapped();

  /**
    * Allow access to the page context.
    *
    * @beaninfo PUBLIC: no
    */
  transient PageContext mPageContext_;
  
  /**
    * The map of the values of attributes that take expressions.
    * The keys are instances of Integer. No attribute of this tag
    * uses it.
    **/
  HashMap mIdToValue;

  //---------------------------------------------------------------------------
  // property: WrappedTag
  //---------------------------------------------------------------------------

  /**
    * Creates the object to be wrapped. Default implementation creates
    * a new instance of the DemarcateTransactionTag class.
    **/
  protected DemarcateTransactionTag _createWrapped()
  {
    // Created once per wrapper at field initialization. The same wrapped tag serves doCatch and
    // doFinally as well as the tag calls.
    return new DemarcateTransactionTag ();
  }

  //---------------------------------------------------------------------------
  // Methods: Tag and TryCatchFinally interfaces
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    *
    * @exception Throwable if an error occurs
    **/
  public void doCatch(Throwable throwable)
    throws Throwable
  {
    // Rethrows whatever the wrapped tag throws, so exception handling stays with the wrapped tag.
    mWrapped.doCatch(throwable);
  }

  /**
    * Delegate to the wrapped tag.
    *
    * @exception JspException if an error occurs
    **/
  public int doEndTag()
    throws JspException
  {
    return mWrapped.doEndTag();
  }

  /**
    * Delegate to the wrapped tag.
    **/
  public void doFinally()
  {
    // The container may call this even when doStartTag threw, so it delegates without touching
    // wrapper state.
    mWrapped.doFinally();
  }

  /**
    * Delegate to the wrapped tag. Evaluate all expressions associated
    * with the attributes first.
    *
    * @exception JspException if an error occurs
    **/
  public int doStartTag()
    throws JspException
  {
    // Nothing is ever deferred by this class, so evaluation returns immediately. Start handling is
    // entirely the wrapped tag's.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }
    
  /**
    * Delegate to the wrapped tag.
    **/
  public Tag getParent()
  {
    return mWrapped.getParent();
  }

  /**
    * Delegate to the wrapped tag.
    **/
  public void release()
  {
    // Wrapper fields are cleared before the wrapped tag's own release.
    initWrapper();
    mWrapped.release();
  }

  /**
    * Delegate to the wrapped tag.
    *
    * @param pageContext the new page context
    **/
  public void setPageContext(PageContext pageContext)
  {
    mPageContext_ = pageContext;
    mWrapped.setPageContext(pageContext);
  }
    
  /**
    * Delegate to the wrapped tag.
    *
    * @param parent the new parent
    **/
  public void setParent(Tag parent)
  {
    mWrapped.setParent(parent);
  }

  //---------------------------------------------------------------------------
  // property: var
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    **/
  public void setVar (String pValue) {
    // var, id and scope are passed through literally, with no expression evaluation.
    mWrapped.setVar(pValue);
  }
    
  //---------------------------------------------------------------------------
  // property: id
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    **/
  public void setId (String pValue) {
    mWrapped.setId(pValue);
  }
    
  //---------------------------------------------------------------------------
  // property: scope
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    **/
  public void setScope (String pValue) {
    mWrapped.setScope(pValue);
  }
    
  //===========================================================================
  // private implementation
  //===========================================================================

  //---------------------------------------------------------------------------
  // method: initWrapper
  //---------------------------------------------------------------------------

  private void initWrapper ()
  {
    mPageContext_ = null;
    mIdToValue = null;
  }

  //---------------------------------------------------------------------------
  // method: evaluateExpressions
  //---------------------------------------------------------------------------

  /**
    * Evaluate all of the expressions that have been set up.
    *
    * @exception JspException if an error occurs
    **/
  private void evaluateExpressions ()
    throws JspException
  {
    int idCur;

    PageContext pc = mPageContext_;
    // The map stays null because no setter here fills it.
    if (mIdToValue == null) {
      return;
    }
    for (Iterator iterEntries = mIdToValue.entrySet().iterator();
         iterEntries.hasNext(); ) {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      idCur = ((Integer) entryCur.getKey()).intValue();
      switch(idCur) {
        default:
      }
    }
  }
}
