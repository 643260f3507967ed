/*
 * Defers expression evaluation for an iframe tag's attributes and hands the results to a wrapped
 * IframeTag that does the real work. Most attribute setters store their raw string under a small
 * integer id in a shared map instead of passing it on. doStartTag walks that map, evaluates each
 * string as an expression against the saved page context, and passes the typed result to the
 * wrapped tag's matching setter before delegating the start call. The page context must therefore
 * be set before doStartTag, and release clears both the map and the context before releasing the
 * wrapped tag. Lifecycle calls and dynamic attributes go straight to the wrapped tag.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.IframeTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;

/**
 * A wrapper around the atg.taglib.dspjsp.IframeTag which handles all
 * of the expression language evaluations for attributes.
 **/
public class IframeTagWrapper
  implements Tag,
             DynamicAttributes
{

  //---------------------------------------------------------------------------
  // constructors

  /**
   * Default constructor
   **/
  public IframeTagWrapper() {
    // The single delegate is built here through the overridable factory, and every later call
    // reaches this same instance. A subclass override of _createWrapped runs before the subclass's
    // own field initializers and constructor body.
    mWrapped = _createWrapped();
  } // end constructor

  /**
   * Factory hook that is called only from the constructor. An override should return a fresh
   * IframeTag, or a subclass of it, and must not depend on state that the subclass sets up
   * afterwards.
   */
  protected IframeTag _createWrapped() {
    return new IframeTag();
  } // end _createWrapped

  //---------------------------------------------------------------------------
  // getters/setters

  public void setDynamicAttribute(java.lang.String pUri, java.lang.String pLocalName, Object pValue) throws JspException {
    // Dynamic attributes bypass the id map and go straight to the wrapped tag as given. No
    // expression evaluation is applied to them.
    mWrapped.setDynamicAttribute(pUri, pLocalName, pValue);
  }

  //---------------------------------------------------------------------------
  // methods

  /**
   * @see Tag.doEndTag
   **/
  public int doEndTag()
    throws JspException
  {
    // The end-of-tag result comes entirely from the wrapped tag. The wrapper adds nothing here and
    // does not clear its stored attributes.
    return mWrapped.doEndTag();
  } // end doEndTag

  /**
   * @see Tag.doStartTag
   **/
  public int doStartTag()
    throws JspException
  {
    // Deferred attributes are evaluated here because evaluation needs the page context captured by
    // setPageContext. Every stored value is pushed into the wrapped tag before it starts. If any
    // evaluation throws JspException, the wrapped tag's doStartTag is never called.
    evaluateExpressions();
    
    // The wrapped tag's return code is passed through unchanged, so body handling is decided
    // entirely by IframeTag.
    return mWrapped.doStartTag();
  } // end doStartTag

  /**
   * @see Tag.getParent
   **/
  public Tag getParent() {
    // The parent is held only by the wrapped tag. The wrapper keeps no copy of its own.
    return mWrapped.getParent();
  } // end getParent

  /**
   * @see Tag.release
   **/
  public void release() {
    // The wrapper's own references are dropped before the delegate is released. Between releases
    // the map keeps its entries, so a reused instance re-evaluates the earlier values on its next
    // doStartTag unless they are set again.
    initWrapper();
    
    mWrapped.release();
  } // end release

  /**
   * @see Tag.setPageContext
   **/
  public void setPageContext(PageContext pPageContext) {
    // Saved for evaluateExpressions, which passes it to the evaluator. It is also forwarded so the
    // wrapped tag has the same context.
    mPageContext_ = pPageContext;
    
    mWrapped.setPageContext(pPageContext);
  } // end setPageContext

  /**
   * @see Tag.setParent
   **/
  public void setParent(Tag pParent) {
    // Parent wiring is delegated as is, and getParent reads it back from the wrapped tag.
    mWrapped.setParent(pParent);
  } // end setParent

  /**
   * Stores the raw value under id 0 rather than setting it on the wrapped tag. Case 0 in
   * evaluateExpressions later evaluates it and calls setPage. Calling this twice with the same id
   * keeps only the last value, because the HashMap replaces entries with equal Integer keys.
   */
  public void setPage(String pValue) {
    // The map is created lazily, so a tag with no deferred attributes keeps it null and
    // evaluateExpressions returns at once. Every deferred setter repeats this check.
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    // The key must be an Integer, because evaluateExpressions casts each key to Integer and
    // switches on its int value.
    mIdToValue.put(NumberTable.getInteger(0), pValue);
  } // end setPage - String

  public void setAccesskey(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    // Id 1 pairs with case 1, "accesskey". Each id must be unique across the setters and must
    // match its switch case, or the value goes to the wrong setter or is ignored.
    mIdToValue.put(NumberTable.getInteger(1), pValue);
  } // end setAccesskey - String

  public void setAlign(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(2), pValue);
  } // end setAlign - String

  /**
   * This is the only setter that takes an Object. A String is treated as an expression and
   * deferred under id 3, while any other value is coerced to Boolean right away and set directly.
   * For example, a Boolean.TRUE argument skips the map and is applied before doStartTag runs.
   */
  public void setAllowtransparency(Object pValue) throws JspException {
    if (pValue instanceof String) {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      } // end if
      // Case 3 later evaluates this string with Boolean.class as the expected type, unlike every
      // other id.
      mIdToValue.put(NumberTable.getInteger(3), pValue);
      // Returning here keeps a String argument from also going through the immediate coerce path
      // below.
      return;
    } // end if
    // On this path the value reaches the wrapped tag without touching mIdToValue. It therefore
    // survives release on the wrapper side and is not re-evaluated at start.
    mWrapped.setAllowtransparency((Boolean)ExpressionEvaluatorManager.coerce(pValue, Boolean.class));
  } // end setAllowtransparency - Object

  public void setApplication(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(4), pValue);
  } // end setApplication - String

  public void setAtomicselection(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(5), pValue);
  } // end setAtomicselection - String

  public void setBorder(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(6), pValue);
  } // end setBorder - String

  public void setBordercolor(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(7), pValue);
  } // end setBordercolor - String

  public void setBgcolor(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(8), pValue);
  } // end setBgcolor - String

  /**
   * Id 9 is evaluated under the attribute name "iclass" and passed to setIclass on the wrapped
   * tag.
   */
  public void setIclass(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(9), pValue);
  } // end setIclass - String

  public void setDatafld(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(10), pValue);
  } // end setDatafld - String

  public void setDatasrc(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(11), pValue);
  } // end setDatasrc - String

  public void setDisabled(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(12), pValue);
  } // end setDisabled - String

  public void setFrameborder(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(13), pValue);
  } // end setFrameborder - String

  public void setFramespacing(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(14), pValue);
  } // end setFramespacing - String

  public void setHeight(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(15), pValue);
  } // end setHeight - String

  public void setHspace(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(16), pValue);
  } // end setHspace - String

  /**
   * Id 17 becomes "id" at evaluation and goes to setId on the wrapped tag.
   */
  public void setId(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(17), pValue);
  } // end setId - String

  public void setLang(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(18), pValue);
  } // end setLang - String

  public void setLanguage(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(19), pValue);
  } // end setLanguage - String

  public void setLongdesc(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(20), pValue);
  } // end setLongdesc - String

  public void setMarginheight(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(21), pValue);
  } // end setMarginheight - String

  public void setMarginwidth(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(22), pValue);
  } // end setMarginwidth - String

  public void setName(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(23), pValue);
  } // end setName - String

  public void setScrolling(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(24), pValue);
  } // end setScrolling - String

  /**
   * The src value is stored as a raw string under id 25. Any expression in it is resolved only
   * when doStartTag runs, using the page context current at that time.
   */
  public void setSrc(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(25), pValue);
  } // end setSrc - String

  public void setStyle(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(26), pValue);
  } // end setStyle - String

  public void setTabindex(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(27), pValue);
  } // end setTabindex - String

  public void setTitle(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(28), pValue);
  } // end setTitle - String

  public void setUnselectable(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(29), pValue);
  } // end setUnselectable - String

  public void setVspace(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(30), pValue);
  } // end setVspace - String

  public void setWidth(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(31), pValue);
  } // end setWidth - String

  /**
   * Id 32 is out of attribute-name order relative to the event handlers that follow. The switch
   * matches it by number, so only the id/case pairing matters.
   */
  public void setNoresize(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(32), pValue);
  } // end setNoresize - String

  public void setOnactivate(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(33), pValue);
  } // end setOnactivate - String

  public void setOnbeforedeactivate(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(34), pValue);
  } // end setOnbeforedeactivate - String

  public void setOnblur(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(35), pValue);
  } // end setOnblur - String

  public void setOncontrolselect(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(36), pValue);
  } // end setOncontrolselect - String

  public void setOndeactivate(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(37), pValue);
  } // end setOndeactivate - String

  public void setOnfocus(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(38), pValue);
  } // end setOnfocus - String

  public void setOnload(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(39), pValue);
  } // end setOnload - String

  public void setOnreadystatechange(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(40), pValue);
  } // end setOnreadystatechange - String

  public void setOnresizeend(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    mIdToValue.put(NumberTable.getInteger(41), pValue);
  } // end setOnresizeend - String

  public void setOnresizestart(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    } // end if
    // Id 42 is the highest id in use. An added deferred attribute needs an unused id here plus a
    // matching case in evaluateExpressions, or its value is silently never applied.
    mIdToValue.put(NumberTable.getInteger(42), pValue);
  } // end setOnresizestart - String

  //---------------------------------------------------------------------------
  // private methods

  private void initWrapper() {
    // release references
    mPageContext_ = null;
    // A null map means the next use starts with nothing to evaluate. Clearing the page context
    // stops a released wrapper from holding the page.
    mIdToValue = null;
    
  } // end initWrapper

  /**
   * Applies each stored raw value to the wrapped tag by evaluating it against the page context.
   * Entries come out in HashMap iteration order, so the order of the wrapped tag's setter calls is
   * not fixed, and each attribute is evaluated independently.
   */
  private void evaluateExpressions()
    throws JspException
  {
    // The evaluator receives this context for every entry. If setPageContext was never called it
    // is null here.
    final PageContext pc = mPageContext_;
    
    // The map is null when no deferred setter has run since construction or the last release, so
    // there is nothing to apply.
    if(mIdToValue == null) return;
    Iterator iterEntries = mIdToValue.entrySet().iterator();
    while(iterEntries.hasNext()) {
      Map.Entry entryCur = (Map.Entry)iterEntries.next();
      // The id selects the case. Any key outside 0 to 42 matches no case and is skipped without
      // error.
      int idCur = ((Integer)entryCur.getKey()).intValue();
      
      // strName is passed to the evaluator as the attribute name for that entry.
      String strName = null;
      
      switch(idCur) {
        case 0:
          strName = "page";
          // evaluate takes the attribute name, the raw expression string, the expected type, this
          // tag and the page context, and returns an Object that is cast to the expected type. A
          // JspException thrown here propagates out of doStartTag, leaving entries handled earlier
          // in this loop already applied.
          mWrapped.setPage(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 1:
          strName = "accesskey";
          mWrapped.setAccesskey(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 2:
          strName = "align";
          mWrapped.setAlign(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        // The value stored under id 3 is always a String, because setAllowtransparency only puts
        // String values into the map.
        case 3:
          strName = "allowtransparency";
          // This is the one Boolean-typed evaluation, so an expression yielding true arrives at
          // the wrapped tag as Boolean.TRUE.
          mWrapped.setAllowtransparency(
            (Boolean)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), Boolean.class, this, pc)
          );
          break;
        case 4:
          strName = "application";
          mWrapped.setApplication(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 5:
          strName = "atomicselection";
          mWrapped.setAtomicselection(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 6:
          strName = "border";
          mWrapped.setBorder(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 7:
          strName = "bordercolor";
          mWrapped.setBordercolor(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 8:
          strName = "bgcolor";
          mWrapped.setBgcolor(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 9:
          strName = "iclass";
          mWrapped.setIclass(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        // From here on, the cases follow the same pattern: a fixed attribute name, String
        // evaluation, and the wrapped setter whose name matches.
        case 10:
          strName = "datafld";
          mWrapped.setDatafld(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 11:
          strName = "datasrc";
          mWrapped.setDatasrc(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 12:
          strName = "disabled";
          mWrapped.setDisabled(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 13:
          strName = "frameborder";
          mWrapped.setFrameborder(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 14:
          strName = "framespacing";
          mWrapped.setFramespacing(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 15:
          strName = "height";
          mWrapped.setHeight(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 16:
          strName = "hspace";
          mWrapped.setHspace(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 17:
          strName = "id";
          mWrapped.setId(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 18:
          strName = "lang";
          mWrapped.setLang(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 19:
          strName = "language";
          mWrapped.setLanguage(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 20:
          strName = "longdesc";
          mWrapped.setLongdesc(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 21:
          strName = "marginheight";
          mWrapped.setMarginheight(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 22:
          strName = "marginwidth";
          mWrapped.setMarginwidth(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 23:
          strName = "name";
          mWrapped.setName(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 24:
          strName = "scrolling";
          mWrapped.setScrolling(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        // The src result reaches the wrapped tag as whatever String the evaluator produces, with
        // no further processing in the wrapper.
        case 25:
          strName = "src";
          mWrapped.setSrc(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 26:
          strName = "style";
          mWrapped.setStyle(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 27:
          strName = "tabindex";
          mWrapped.setTabindex(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 28:
          strName = "title";
          mWrapped.setTitle(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 29:
          strName = "unselectable";
          mWrapped.setUnselectable(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 30:
          strName = "vspace";
          mWrapped.setVspace(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 31:
          strName = "width";
          mWrapped.setWidth(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        // Case 32 must stay paired with setNoresize's id for the noresize attribute to take
        // effect.
        case 32:
          strName = "noresize";
          mWrapped.setNoresize(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 33:
          strName = "onactivate";
          mWrapped.setOnactivate(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 34:
          strName = "onbeforedeactivate";
          mWrapped.setOnbeforedeactivate(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 35:
          strName = "onblur";
          mWrapped.setOnblur(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 36:
          strName = "oncontrolselect";
          mWrapped.setOncontrolselect(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 37:
          strName = "ondeactivate";
          mWrapped.setOndeactivate(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 38:
          strName = "onfocus";
          mWrapped.setOnfocus(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 39:
          strName = "onload";
          mWrapped.setOnload(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        // The event-handler attributes are evaluated like any other String. Whatever the
        // expression yields becomes the handler text passed to the wrapped tag.
        case 40:
          strName = "onreadystatechange";
          mWrapped.setOnreadystatechange(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        case 41:
          strName = "onresizeend";
          mWrapped.setOnresizeend(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          break;
        // Case 42 closes the range of known ids, and nothing handles ids outside 0 to 42.
        case 42:
          strName = "onresizestart";
          mWrapped.setOnresizestart(
            (String)ExpressionEvaluatorManager.evaluate(strName, (String)entryCur.getValue(), String.class, this, pc)
          );
          // Without this break, control would leave the switch anyway, because case 42 is the last
          // case.
          break;
      } // end switch
    } // end while
  } // end evaluateExpressions

  //---------------------------------------------------------------------------
  // properties
  
  transient PageContext mPageContext_;
  
  /**
   * Maps Integer ids to raw attribute strings awaiting evaluation. It is package-private, is
   * created on the first deferred set, and is nulled on release.
   */
  HashMap mIdToValue;
  
  /**
   * Protected so subclasses that override _createWrapped can reach the delegate. It is assigned
   * once, in the constructor.
   */
  protected IframeTag mWrapped;

  /** Generated Serial Version UID **/
  private static final long serialVersionUID = 1L;

} // end class
