package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.CoreTestTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
  * This class wraps the atg.taglib.dspjsp.CoreTestTag class. It
  * delays the evaluation of expressions until doStartTag.
  **/
public class CoreTestTagWrapper
  implements Tag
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
  protected CoreTestTag mWrapped = _createWrapped();

  /**
    * Allow access to the page context.
    *
    * @beaninfo PUBLIC: no
    */
  transient PageContext mPageContext_;
  
  /**
    * The map of the values of attributes that take expressions.
    * The keys are instances of Integer, with values as follows:
    * <br/>
    * var = 0,<br/>
    * value = 3
    **/
  HashMap mIdToValue;

  //---------------------------------------------------------------------------
  // property: WrappedTag
  //---------------------------------------------------------------------------

  /**
    * Creates the object to be wrapped. Default implementation creates
    * a new instance of the CoreTestTag class.
    **/
  protected CoreTestTag _createWrapped()
  {
    // Called from the field initializer, so exactly one wrapped CoreTestTag exists per wrapper,
    // and it is reused after release.
    return new CoreTestTag ();
  }

  //---------------------------------------------------------------------------
  // Methods: Tag interface
  //---------------------------------------------------------------------------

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
    * Delegate to the wrapped tag. Evaluate all expressions associated
    * with the attributes first.
    *
    * @exception JspException if an error occurs
    **/
  public int doStartTag()
    throws JspException
  {
    // Deferred var and value are evaluated against the page context stored by setPageContext, so
    // that call must come first.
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
    // Pending expressions are dropped before the wrapped tag is released, so nothing from an
    // earlier use is evaluated again.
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
    * Set the var property.
    *
    * @param pValue the new value
    **/
  public void setVar (String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // var is always deferred and evaluated to a String. A second call before doStartTag replaces
    // the first.
    mIdToValue.put(NumberTable.getInteger(0), pValue);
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
    
  //---------------------------------------------------------------------------
  // property: value
  //---------------------------------------------------------------------------

  /**
    * Set the test value. A String is kept as an expression and
    * evaluated in doStartTag; other values go straight to the wrapped tag.
    *
    * @param pValue the new value
    **/
  public void setValue (Object pValue)
  {
    // A null or non-String value is set directly. Only a String waits as an expression.
    if (!(pValue instanceof String)) {
      mWrapped.setValue(pValue);
    }
    else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      // Key 3 is the one evaluateExpressions maps back to setValue.
      mIdToValue.put(NumberTable.getInteger(3), pValue);
    }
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
    // With nothing deferred, the wrapped tag's directly set values stand unchanged.
    if (mIdToValue == null) {
      return;
    }
    for (Iterator iterEntries = mIdToValue.entrySet().iterator();
         iterEntries.hasNext(); ) {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      idCur = ((Integer) entryCur.getKey()).intValue();
      switch(idCur) {
        case 0:
          mWrapped.setVar((String)
            ExpressionEvaluatorManager.evaluate
            ("var", (String) entryCur.getValue(), String.class, this, pc));
          break;
        case 3:
          // Evaluated to Object, so any result type is accepted by setValue.
          mWrapped.setValue(
            ExpressionEvaluatorManager.evaluate
            ("value", (String) entryCur.getValue(), Object.class, this, pc));
          break;
        default:
      }
    }
  }
}
