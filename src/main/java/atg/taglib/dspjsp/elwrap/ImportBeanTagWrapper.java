package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.ImportBeanTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * A wrapper around the atg.taglib.dspjsp.ImportBeanTag which handles all
 * of the expression language evaluations for attributes.
 **/
public class ImportBeanTagWrapper
  implements Tag
{

  //---------------------------------------------------------------------------
  // constructors

  /**
   * Default constructor
   **/
  public ImportBeanTagWrapper() {
    // The wrapped tag is created once per wrapper instance; release() resets it rather than
    // replacing it.
    mWrapped = _createWrapped();
  } // end constructor

  protected ImportBeanTag _createWrapped() {
    return new ImportBeanTag();
  } // end _createWrapped

  //---------------------------------------------------------------------------
  // methods

  /**
   * @see Tag.doEndTag
   **/
  public int doEndTag()
    throws JspException
  {
    return mWrapped.doEndTag();
  } // end doEndTag

  /**
   * @see Tag.doStartTag
   **/
  public int doStartTag()
    throws JspException
  {
    // The bean and scope expressions must be resolved before the wrapped tag starts, since the
    // wrapped tag only sees evaluated values.
    evaluateExpressions();
    
    return mWrapped.doStartTag();
  } // end doStartTag

  /**
   * @see Tag.getParent
   **/
  public Tag getParent() {
    return mWrapped.getParent();
  } // end getParent

  /**
   * @see Tag.release
   **/
  public void release() {
    // Drops the stored expressions and page context so a reused instance does not carry over
    // attributes.
    initWrapper();
    
    mWrapped.release();
  } // end release

  /**
   * @see Tag.setPageContext
   **/
  public void setPageContext(PageContext pPageContext) {
    mPageContext_ = pPageContext;
    
    mWrapped.setPageContext(pPageContext);
  } // end setPageContext

  /**
   * @see Tag.setParent
   **/
  public void setParent(Tag pParent) {
    mWrapped.setParent(pParent);
  } // end setParent

  public void setBean(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(0), pValue);
  } // end setBean - String

  /**
   * The var attribute is passed through unevaluated and is never stored in the map, so id 1 is
   * never used in this class.
   */
  public void setVar(String pValue) {
    mWrapped.setVar(pValue);
  } // end setVar - String

  public void setScope(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    // Id 2 must match the "scope" case in evaluateExpressions. Ids 0 and 2 are the only ones
    // stored.
    mIdToValue.put(NumberTable.getInteger(2), pValue);
  } // end setScope - String

  //---------------------------------------------------------------------------
  // private methods

  private void initWrapper() {
    // release references
    mPageContext_ = null;
    mIdToValue = null;
    
  } // end initWrapper

  private void evaluateExpressions()
    throws JspException
  {
    final PageContext pc = mPageContext_;
    
    if(mIdToValue == null) return;
    Iterator iterEntries = mIdToValue.entrySet().iterator();
    while(iterEntries.hasNext()) {
      Map.Entry entryCur = (Map.Entry)iterEntries.next();
      int idCur = ((Integer)entryCur.getKey()).intValue();
      
      String strName = null;
      
      // Ids without a case, such as 1, are ignored.
      switch(idCur) {
        case 0:
          strName = "bean";
          mWrapped.setBean(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 2:
          strName = "scope";
          mWrapped.setScope(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
      } // end switch
    } // end while
  } // end evaluateExpressions

  //---------------------------------------------------------------------------
  // properties
  
  transient PageContext mPageContext_;
  
  HashMap mIdToValue;
  
  protected ImportBeanTag mWrapped;

  /** Generated Serial Version UID **/
  private static final long serialVersionUID = 1L;
  
} // end class
