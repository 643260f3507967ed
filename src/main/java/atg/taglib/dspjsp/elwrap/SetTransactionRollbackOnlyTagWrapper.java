package atg.taglib.dspjsp.elwrap;

import atg.taglib.dspjsp.SetTransactionRollbackOnlyTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wrapper for SetTransactionRollbackOnlyTag. All its attributes are forwarded directly, so no
 * expression is ever stored.
 */
public class SetTransactionRollbackOnlyTagWrapper implements Tag {
  /**
   * Construct the wrapped object.
   */
  protected SetTransactionRollbackOnlyTag mWrapped = _createWrapped(); 

  /**
   * Returns a new wrapped object.
   * Override this method in a subclass to use a SetTransactionRollbackOnlyTag subclass.
   */
  protected SetTransactionRollbackOnlyTag _createWrapped() {
    return new SetTransactionRollbackOnlyTag();
  }

  transient PageContext mPageContext_;
  /**
   * No setter fills this map, so it remains null for the whole lifetime of the tag.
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
    // Does nothing in practice, because there are no stored expressions; it is kept to match the
    // other wrappers.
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
   * <p>Forwards to the setVar method of the wrapped object.</p>
   */
  public void setVar(String pValue) {
    // Passed on as a literal; var, id and scope are not evaluated.
    mWrapped.setVar(pValue);
  }

  /**
   * <p>Forwards to the setId method of the wrapped object.</p>
   */
  public void setId(String pValue) {
    mWrapped.setId(pValue);
  }

  /**
   * <p>Forwards to the setScope method of the wrapped object.</p>
   */
  public void setScope(String pValue) {
    mWrapped.setScope(pValue);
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
  /** Walks the saved expressions; this tag has no attributes
    * that are evaluated, so nothing is set.
    */
  private void evaluateExpressions() throws JspException {
    PageContext pc = (PageContext)mPageContext_;
    int idCur;
    
    // Always returns here, since no setter creates the map.
    if (mIdToValue == null) return;

    for (Iterator iterEntries = mIdToValue.entrySet().iterator(); iterEntries.hasNext();) {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      idCur = ((Integer) entryCur.getKey()).intValue();
      switch (idCur) {
     
      } // switch
    } // for
  } // end evaluateExpressions

  private static final long serialVersionUID = 1L;

}
