/*
 * Lets a LayeredBundleTag take expressions in its basename and locale attributes. The two setters
 * record raw strings under keys 0 and 1. doStartTag evaluates them with the JSTL
 * ExpressionEvaluatorManager and sets the String results on the wrapped tag before delegating. All
 * body, iteration and lifecycle calls are forwarded unchanged, and release discards the recorded
 * strings and the page context.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LayeredBundleTagWrapper implements
  javax.servlet.jsp.tagext.BodyTag,
  javax.servlet.jsp.tagext.IterationTag,
  java.io.Serializable
{
  /**
   * Built during field initialization through the overridable factory, which runs before any
   * subclass constructor body, so an override must not rely on subclass fields.
   */
  protected atg.taglib.dspjsp.LayeredBundleTag mWrapped = _createWrapped();

  /**
   * Transient, so it is not written when the wrapper is serialized and stays null after
   * deserialization until setPageContext runs again.
   */
  transient javax.servlet.jsp.PageContext mPageContext_;

  //-------------------------------------
  /**
   * Holds tuples of field identifier and field value.
   */
  HashMap mIdToValue;

  private static final long serialVersionUID = 1L;

  //-------------------------------------
  protected atg.taglib.dspjsp.LayeredBundleTag _createWrapped() {
    return new atg.taglib.dspjsp.LayeredBundleTag();
  }

  //-------------------------------------
  // javax/servlet/jsp/tagext/IterationTag
  //-------------------------------------

  //-------------------------------------
  public int doAfterBody()
       throws javax.servlet.jsp.JspException
  {
    // Delegates directly; attributes are evaluated once per doStartTag, not again on each body
    // iteration.
    return mWrapped.doAfterBody();
  }

  //-------------------------------------
  @Override
public int doEndTag()
       throws javax.servlet.jsp.JspException
  {
    return mWrapped.doEndTag();
  }

  //-------------------------------------
  public void doInitBody()
       throws javax.servlet.jsp.JspException
  {
    mWrapped.doInitBody();
  }

  //-------------------------------------
  @Override
public int doStartTag()
       throws javax.servlet.jsp.JspException
  {
    // Evaluate first so basename and locale are resolved before the wrapped tag starts.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }

  //-------------------------------------
  @Override
public javax.servlet.jsp.tagext.Tag getParent() {
    return mWrapped.getParent();
  }

  //-------------------------------------
  @Override
public void release() {
    // Wrapper state is cleared first, then the wrapped tag releases its own.
    initWrapper();
    mWrapped.release();
  }

  //-------------------------------------
  @Override
public void setBodyContent(javax.servlet.jsp.tagext.BodyContent pBodyContent) {
    mWrapped.setBodyContent(pBodyContent);
  }

  //-------------------------------------
  @Override
public void setPageContext(javax.servlet.jsp.PageContext pContext) {
    mPageContext_ = pContext;
    mWrapped.setPageContext(pContext);
  }

  //-------------------------------------
  @Override
public void setParent(javax.servlet.jsp.tagext.Tag pParent) {
    mWrapped.setParent(pParent);
  }

  //-------------------------------------
  // Setters for all tag attributes we need to process expressions.
  //-------------------------------------
  
  //-------------------------------------
  /**
   * Set the value of the basename property.
   */
  public void setBasename(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 0 must match case 0 in evaluateExpressions; a repeated call overwrites the earlier
    // expression.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(0), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the locale property.
   */
  public void setLocale(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 1 pairs with case 1. The value is only recorded here, and evaluation waits for
    // doStartTag, when the page context is available.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(1), pValue);
  }
  
  //-------------------------------------
  // Private utility methods.
  //-------------------------------------
  
  //-------------------------------------
  private void initWrapper() {
    mPageContext_ = null; // because we hang on to this
    mIdToValue = null; // zap all property values
  }

  //-------------------------------------
  private void evaluateExpressions()
    throws javax.servlet.jsp.JspException
  {
    javax.servlet.jsp.PageContext pc = mPageContext_;
    // No expression attribute was set since creation or the last release, so nothing is passed to
    // the wrapped tag.
    if (mIdToValue == null) {
      return;
    }
    // HashMap order is unspecified, so basename and locale may be set on the wrapped tag in either
    // order.
    Iterator iterEntries = mIdToValue.entrySet().iterator();
    Map.Entry entryCur;
    int idCur;
    while (iterEntries.hasNext()) {
      entryCur = (Map.Entry) iterEntries.next();
      idCur = ((Integer) entryCur.getKey()).intValue();
      switch (idCur) {
        case 0 : // basename
        mWrapped.setBasename((String)ExpressionEvaluatorManager.evaluate("basename", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 1 : // locale
        // Example: locale="${userLocale}" under key 1 is evaluated as a String against the page
        // context and passed to setLocale.
        mWrapped.setLocale((String)ExpressionEvaluatorManager.evaluate("locale", (String)entryCur.getValue(), String.class, this, pc));
          break;
        default:
          break;
      } 
    }
  }
}
