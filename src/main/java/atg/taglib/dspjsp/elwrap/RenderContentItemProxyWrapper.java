package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.RenderContentItemProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;

/**
 * Same expression-deferring wrapper as the other elwrap classes; dynamic attributes are forwarded
 * straight to the wrapped tag without evaluation.
 */
public class RenderContentItemProxyWrapper implements DynamicAttributes, Tag {
  /**
   * Construct the wrapped object.
   */
  protected RenderContentItemProxy mWrapped = _createWrapped(); 

  /**
   * Returns a new wrapped object.
   * Override this method in a subclass to use a RenderContentItemProxy subclass.
   */
  protected RenderContentItemProxy _createWrapped() {
    return new RenderContentItemProxy();
  }

  transient PageContext mPageContext_;
  /**
   * Holds attribute id to raw expression string, created lazily and cleared by release.
   */
  HashMap mIdToValue;

  //-------------------------------------
  // Delegating methods
  //-------------------------------------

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
    // Evaluation has to finish before the wrapped tag starts, because its doStartTag uses
    // contentItem, webapp and format.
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
   * Forwards to the setDynamicAttribute method of the wrapped object.
   */
  public void setDynamicAttribute(String pUri, String pLocalName, Object pValue) throws JspException {
    // Dynamic attributes are never stored as expressions, so string values reach the wrapped tag
    // unevaluated.
    mWrapped.setDynamicAttribute(pUri, pLocalName, pValue);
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
   * Sets the incoming value in the wrapped object if it's not a string.
   * Otherwise, save the incoming string as an expression.
   */
  public void setContentItem(Object pValue) {
    // Only strings are deferred as expressions; other objects, including null, go directly to the
    // wrapped tag.
    if (!(pValue instanceof String)) {
      mWrapped.setContentItem(pValue);
      return;
    }
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_contentItem),pValue);
  }

  /**
   * <p>Saves the incoming string as an expression.</p>
   */
  public void setWebapp(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_webapp),pValue);    
  }

  /**
   * <p>Saves the incoming string as an expression.</p>
   */
  public void setFormat(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(I_format),pValue);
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
        case I_contentItem:
          // No cast is needed because the evaluation result is requested as Object.
          mWrapped.setContentItem( 
                 ExpressionEvaluatorManager.evaluate("contentItem",(String) entryCur.getValue(),
                    Object.class, this, pc));
          break;
        
        case I_webapp:
          mWrapped.setWebapp((String) 
                 ExpressionEvaluatorManager.evaluate("webapp",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
      
        case I_format:
          mWrapped.setFormat((String) 
                 ExpressionEvaluatorManager.evaluate("format",(String) entryCur.getValue(),
                    String.class, this, pc));
          break;
     
      } // switch
    } // for
  } // end evaluateExpressions
  
  
  /**
   * Local keys for mIdToValue; they only need to be distinct within this class.
   */
  private final static int I_contentItem = 0;
  private final static int I_webapp = 1;
  private final static int I_format = 2;
  
  private static final long serialVersionUID = 1L;


}
