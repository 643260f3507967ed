package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.SetLayeredBundleTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Serializable iteration-tag wrapper. basename and locale are deferred as expressions, while var
 * and scope are forwarded as literals.
 */
public class SetLayeredBundleTagWrapper implements IterationTag, Serializable {
  /**
   * Construct the wrapped object.
   */
  protected SetLayeredBundleTag mWrapped = _createWrapped(); 

  /**
   * Returns a new wrapped object.
   * Override this method in a subclass to use a SetLayeredBundleTag subclass.
   */
  protected SetLayeredBundleTag _createWrapped() {
    return new SetLayeredBundleTag();
  }

  /**
   * Transient, so after deserialization it is null until setPageContext is called again.
   */
  transient PageContext mPageContext_;
  HashMap mIdToValue;

  //-------------------------------------
  // Delegating methods
  //-------------------------------------
  
  /**
   * Forwards to the doAfterBody method of the wrapped object
   */
  public int doAfterBody() throws JspException {
    // Evaluation happens only once, in doStartTag; repeated body passes reuse the same evaluated
    // properties.
    return mWrapped.doAfterBody();
  }


    /**
   * Forwards to the doEndTag method of the wrapped object.
   */
  public int doEndTag() throws JspException {
    return mWrapped.doEndTag();
  }
  
    /**
   * Evaluates the expressions in the wrapper's attributes and sets them into the wrapped object;
   * returns the return value of calling the wrapped object's doStartTag method.
   */
  public int doStartTag() throws JspException {
    // basename and locale must be set on the wrapped tag before its doStartTag reads them.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }
  
    /**
   * Forwards to the getParent method of the wrapped object.
   */
  public Tag getParent() {
    return mWrapped.getParent();
  }
  
    /**
   * Releases the resources of the wrapped object and releases the wrapper's resources.
   */
  public void release() {
    initWrapper();
    mWrapped.release();
  }
  
    /**
   * Sets the wrapper context into the wrapped object's pageContext property.
   */
  public void setPageContext(PageContext pPageContext) {
    mPageContext_ = pPageContext;
    mWrapped.setPageContext(pPageContext);
  }
  
    /**
   * Sets the given parent tag into the wrapped object's parent property.
   */
  public void setParent(Tag pParent) {
    mWrapped.setParent(pParent);
  }


  //*************************************//
  //          PROPERTIES                 //
  //*************************************//


  /**
   * <p>Saves the incoming string as an expression.</p> 
   */
  public void setBasename(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_basename),pValue);
  }
  
  /**
   * <p>Forwards to the setVar method of the wrapped object.</p>
   */
  public void setVar(String pValue) {
    // var and scope are not expression-enabled, so they are set immediately.
    mWrapped.setVar(pValue);
  }

  /**
   * <p>Forwards to the setScope method of the wrapped object.</p>
   */
  public void setScope(String pValue) {
    mWrapped.setScope(pValue);
  }

  /**
   * <p>Saves the incoming string as an expression.</p> 
   */
  public void setLocale(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_locale),pValue);
  }

  //---------------------------------------------------
  // Utility methods
  //---------------------------------------------------
  
  //---------------------------------------------------
  /** Initializes the wrapper instance.
    * The page context and the saved expressions are reset to null. */
  private void initWrapper() {
    mPageContext_ = null;
    mIdToValue = null;
  }
  
  //---------------------------------------------------
  /** Evaluates the expressions in the wrapper's attributes
    * and sets the results into the wrapped object's properties.
    */
  private void evaluateExpressions() throws JspException {
    PageContext pc = (PageContext)mPageContext_;
    int idCur;
    
    if (mIdToValue == null) return;

    for (Iterator iterEntries = mIdToValue.entrySet().iterator(); iterEntries.hasNext();) {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      idCur = ((Integer) entryCur.getKey()).intValue();
      switch (idCur) {
        case I_basename:
          mWrapped.setBasename((String) 
                 ExpressionEvaluatorManager.evaluate("basename",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
        
        case I_locale:
          mWrapped.setLocale((String) 
                 ExpressionEvaluatorManager.evaluate("locale",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
     
      } // switch
    } // for
  } // end evaluateExpressions

  private final static int I_basename = 0;
  /**
   * The ids need only be distinct; the gap between 0 and 3 does not matter because they serve only
   * as keys and switch labels.
   */
  private final static int I_locale = 3;
  
  private static final long serialVersionUID = 1L;

}
