package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.dtm.TransactionDroplet;
import atg.taglib.dspjsp.DropletAction;
import atg.taglib.dspjsp.DropletTag;
import atg.taglib.dspjsp.DropletTagInterface;
import atg.taglib.dspjsp.ParamCollector;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
  * This class wraps the atg.taglib.dspjsp.DropletTag class. It
  * delays the evaluation of expressions until doStartTag.
  **/
public class DropletTagWrapper
  implements BodyTag, ParamCollector, DropletTagInterface, TryCatchFinally, DynamicAttributes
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
  protected DropletTag mWrapped = _createWrapped();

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
    * name = 0,<br/>
    * var = 1,<br/>
    * scope = 3<br/>
    **/
  HashMap mIdToValue;

  //---------------------------------------------------------------------------
  // property: WrappedTag
  //---------------------------------------------------------------------------

  /**
    * Creates the object to be wrapped. Default implementation creates
    * a new instance of the DropletTag class.
    **/
  protected DropletTag _createWrapped()
  {
    // Created once per wrapper at field initialization. Parameters and actions added through the
    // delegated methods accumulate on this same instance.
    return new DropletTag ();
  }

  //---------------------------------------------------------------------------
  // Methods: delegated interfaces
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    **/
  public void addDropletAction(DropletAction action)
  {
    // Nested tags reach the droplet through this wrapper, so every collector method forwards to
    // the wrapped tag to keep one set of state.
    mWrapped.addDropletAction(action);
  }

  /**
    * Delegate to the wrapped tag.
    **/
  public void addOparamName(String name)
  {
    mWrapped.addOparamName(name);
  }

  /**
    * Delegate to the wrapped tag.
    *
    * @exception JspException if an error occurs
    **/
  public void addParameter(String name, Object value)
    throws JspException
  {
    mWrapped.addParameter(name, value);
  }

  /**
    * Delegate to the wrapped tag.
    *
    * @exception JspException if an error occurs
    **/
  public int doAfterBody()
    throws JspException
  {
    return mWrapped.doAfterBody();
  }

  /**
    * Delegate to the wrapped tag.
    *
    * @exception Throwable if an error occurs
    **/
  public void doCatch(Throwable throwable)
    throws Throwable
  {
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
    mWrapped.doFinally();
  }

  /**
    * Delegate to the wrapped tag.
    *
    * @exception JspException if an error occurs
    **/
  public void doInitBody()
    throws JspException
  {
    mWrapped.doInitBody();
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
    // name, var and scope must be on the wrapped tag before it starts, because it uses them there.
    // Evaluation needs the context from setPageContext.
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
  public int getTransactionAttribute()
  {
    return mWrapped.getTransactionAttribute();
  }

  /**
    * Delegate to the wrapped tag.
    **/
  public TransactionDroplet getTransactionDroplet()
  {
    return mWrapped.getTransactionDroplet();
  }

  /**
    * Delegate to the wrapped tag.
    **/
  public boolean isCollectingParams()
  {
    return mWrapped.isCollectingParams();
  }

  /**
    * Delegate to the wrapped tag.
    **/
  public boolean isRenderingOparam(String name)
  {
    return mWrapped.isRenderingOparam(name);
  }

  /**
    * Delegate to the wrapped tag.
    **/
  public boolean isTransactionDroplet()
  {
    return mWrapped.isTransactionDroplet();
  }

  /**
    * Delegate to the wrapped tag.
    **/
  public void release()
  {
    // Deferred name, var and scope are discarded before the wrapped tag is released.
    initWrapper();
    mWrapped.release();
  }

  /**
    * Delegate to the wrapped tag.
    **/
  public void setBodyContent(BodyContent bodyContent)
  {
    mWrapped.setBodyContent(bodyContent);
  }

  /**
    * Delegate to the wrapped tag.
    *
    * @exception JspException if an error occurs
    **/
  public void setDynamicAttribute(String uri, String localName, Object value)
    throws JspException
  {
    // Dynamic attributes are passed through as received, with no deferred evaluation.
    mWrapped.setDynamicAttribute(uri, localName, value);
  }

  /**
    * Delegate to the wrapped tag.
    *
    * @param pageContext the new page context
    **/
  public void setPageContext(PageContext pageContext)
  {
    // Stored here because evaluateExpressions reads this field rather than asking the wrapped tag.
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

  /**
    * Delegate to the wrapped tag.
    **/
  public boolean wantsStringParameterValues()
  {
    return mWrapped.wantsStringParameterValues();
  }

  /**
    * Delegate to the wrapped tag.
    **/
  public boolean wantsValueExpressions()
  {
    return mWrapped.wantsValueExpressions();
  }

  //---------------------------------------------------------------------------
  // property: name
  //---------------------------------------------------------------------------

  /**
    * Set the property name.
    *
    * @param pValue the new value
    **/
  public void setName (String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // name is always deferred and evaluated to a String, even when written as a literal.
    mIdToValue.put(NumberTable.getInteger(0), pValue);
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
    // Key 1 belongs to var here; the numbering differs from the other wrappers, where var is 0.
    mIdToValue.put(NumberTable.getInteger(1), pValue);
  }
    
  //---------------------------------------------------------------------------
  // property: id
  //---------------------------------------------------------------------------

  /**
    * Delegate to the wrapped tag.
    **/
  public void setId (String pValue) {
    // id is not deferred, so it reaches the wrapped tag at once as a literal.
    mWrapped.setId(pValue);
  }
    
  //---------------------------------------------------------------------------
  // property: scope
  //---------------------------------------------------------------------------

  /**
    * Set the scope.
    *
    * @param pValue the new value
    **/
  public void setScope (String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 3 must match the scope case in evaluateExpressions.
    mIdToValue.put(NumberTable.getInteger(3), pValue);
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
    if (mIdToValue == null) {
      return;
    }
    // Iteration order is unspecified, so setName, setVar and setScope may run in any order before
    // doStartTag.
    for (Iterator iterEntries = mIdToValue.entrySet().iterator();
         iterEntries.hasNext(); ) {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      idCur = ((Integer) entryCur.getKey()).intValue();
      // Keys without a case fall to default and are silently skipped.
      switch(idCur) {
        case 0:
          mWrapped.setName((String)
            ExpressionEvaluatorManager.evaluate
            ("name", (String) entryCur.getValue(), String.class, this, pc));
          break;
        case 1:
          mWrapped.setVar((String)
            ExpressionEvaluatorManager.evaluate
            ("var", (String) entryCur.getValue(), String.class, this, pc));
          break;
        case 3:
          mWrapped.setScope((String)
            ExpressionEvaluatorManager.evaluate
            ("scope", (String) entryCur.getValue(), String.class, this, pc));
          break;
        default:
      }
    }
  }
}
