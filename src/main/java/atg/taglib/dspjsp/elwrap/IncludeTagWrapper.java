/*
 * Lets an IncludeTag take expressions in its page, src, staticcharset and otherContext attributes.
 * Each of those setters only records the raw string in mIdToValue under a small integer key.
 * doStartTag then evaluates every recorded string with the JSTL ExpressionEvaluatorManager and
 * passes the String result to the matching setter on the wrapped tag before delegating to it.
 * flush, disableAutoFlush, dynamic attributes, parameter collection and the rest of the lifecycle
 * go straight to the wrapped tag without evaluation. setPageContext must run before doStartTag,
 * and release clears the wrapper's own state.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IncludeTagWrapper implements
  javax.servlet.jsp.tagext.Tag,
  atg.taglib.dspjsp.ParamCollector,
  javax.servlet.jsp.tagext.DynamicAttributes
{
  /**
   * Built during field initialization through the overridable factory, which runs before any
   * subclass constructor body, so an override must not depend on subclass fields. release calls
   * release on this instance but never creates a new one.
   */
  protected atg.taglib.dspjsp.IncludeTag mWrapped = _createWrapped();

  /**
   * Kept only so evaluateExpressions can give it to the evaluator; it is the same context handed
   * to the wrapped tag, and initWrapper drops it on release.
   */
  transient javax.servlet.jsp.PageContext mPageContext_;

  //-------------------------------------
  /**
   * Holds tuples of field identifier and field value.
   */
  HashMap mIdToValue;

  private static final long serialVersionUID = 1L;

  //-------------------------------------
  protected atg.taglib.dspjsp.IncludeTag _createWrapped() {
    return new atg.taglib.dspjsp.IncludeTag();
  }

  //-------------------------------------
  // atg/taglib/dspjsp/ParamCollector
  //-------------------------------------

  //-------------------------------------
  @Override
public void addParameter(String pName,
                           Object pValue)
    throws javax.servlet.jsp.JspException
  {
    // Parameters are forwarded as given; only the attribute setters further down go through
    // expression evaluation.
    mWrapped.addParameter(pName, pValue);
  }

  //-------------------------------------
  @Override
public int doEndTag()
       throws javax.servlet.jsp.JspException
  {
    return mWrapped.doEndTag();
  }

  //-------------------------------------
  @Override
public int doStartTag()
       throws javax.servlet.jsp.JspException
  {
    // Evaluation runs first so the wrapped doStartTag sees resolved values instead of raw
    // expression text; an evaluation failure throws JspException before the wrapped tag starts.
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
public boolean isCollectingParams() {
    return mWrapped.isCollectingParams();
  }

  //-------------------------------------
  @Override
public void release() {
    // The recorded expressions and page context are cleared before the wrapped tag is released, so
    // a reused handler does not apply attributes from an earlier use.
    initWrapper();
    mWrapped.release();
  }

  //-------------------------------------
  @Override
public void setDynamicAttribute(String pUri,
                                  String pLocalName,
                                  Object pValue)
    throws javax.servlet.jsp.JspException
  {
    mWrapped.setDynamicAttribute(pUri, pLocalName, pValue);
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
  @Override
public boolean wantsStringParameterValues() {
    return mWrapped.wantsStringParameterValues();
  }

  //-------------------------------------
  @Override
public boolean wantsValueExpressions() {
    return mWrapped.wantsValueExpressions();
  }

  //-------------------------------------
  // Setters for all tag attributes we need to process expressions.
  //-------------------------------------
  
  //-------------------------------------
  /**
   * Set the value of the page property.
   */
  public void setPage(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 0 is matched by case 0 in evaluateExpressions. A second call replaces the earlier
    // string, and nothing is evaluated until doStartTag.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(0), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the src property.
   */
  public void setSrc(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(1), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the flush property.
   */
  public void setFlush(String pValue) {
      // Passed through at once, so this value is never treated as an expression; keys 2 and 3 are
      // never written to the map.
      mWrapped.setFlush(pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the disableAutoFlush property.
   */
  public void setDisableAutoFlush(boolean pValue) {
      mWrapped.setDisableAutoFlush(pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the staticcharset property.
   */
  public void setStaticcharset(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 4 pairs with case 4; if a key here and its case drift apart, the value falls into the
    // default branch and is dropped.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(4), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the otherContext property.
   */
  public void setOtherContext(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(5), pValue);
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
    // If setPageContext was never called this is null, and it is passed to the evaluator as null.
    javax.servlet.jsp.PageContext pc = mPageContext_;
    if (mIdToValue == null) {
      return;
    }
    // HashMap order is unspecified, so the wrapped setters run in no fixed order. The map is not
    // cleared afterwards, so every doStartTag before release evaluates the same strings again.
    Iterator iterEntries = mIdToValue.entrySet().iterator();
    Map.Entry entryCur;
    int idCur;
    while (iterEntries.hasNext()) {
      entryCur = (Map.Entry) iterEntries.next();
      idCur = ((Integer) entryCur.getKey()).intValue();
      switch (idCur) {
        case 0 : // page
        // Example: page="${path}" stored under key 0 is evaluated here against the page context
        // with String as the expected type and this tag as context, then cast and set on the
        // wrapped tag.
        mWrapped.setPage((String)ExpressionEvaluatorManager.evaluate("page", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 1 : // src
        mWrapped.setSrc((String)ExpressionEvaluatorManager.evaluate("src", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 4 : // staticcharset
        mWrapped.setStaticcharset((String)ExpressionEvaluatorManager.evaluate("staticcharset", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 5 : // otherContext
        mWrapped.setOtherContext((String)ExpressionEvaluatorManager.evaluate("otherContext", (String)entryCur.getValue(), String.class, this, pc));
          break;
        // Keys without a case are skipped silently.
        default:
          break;
      } 
    }
  }
}
