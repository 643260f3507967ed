package atg.taglib.dspjsp.elwrap;

import atg.taglib.dspjsp.RollbackTransactionTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wrapper for RollbackTransactionTag. All its attributes are forwarded directly, so no expression
 * is ever stored.
 */
public class RollbackTransactionTagWrapper implements Tag {
  /**
   * Construct the wrapped object.
   */
  protected RollbackTransactionTag mWrapped = _createWrapped(); 

  /**
   * Returns a new wrapped object.
   * Override this method in a subclass to use a RollbackTransactionTag subclass.
   */
  protected RollbackTransactionTag _createWrapped() {
    return new RollbackTransactionTag();
  }

  transient PageContext mPageContext_;
  /**
   * Never filled by any setter here, so it stays null and evaluateExpressions returns at once.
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
    // Kept for the same structure as the other wrappers; with no stored expressions it does
    // nothing.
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
    // Passed on as a literal; no expression evaluation happens for var, id or scope.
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
    
    // Always true here, since no setter creates the map.
    if (mIdToValue == null) return;

    for (Iterator iterEntries = mIdToValue.entrySet().iterator(); iterEntries.hasNext();) {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      idCur = ((Integer) entryCur.getKey()).intValue();
      // The empty switch means any entry would be ignored.
      switch (idCur) {
     
      } // switch
    } // for
  } // end evaluateExpressions

  private static final long serialVersionUID = 1L;

}
