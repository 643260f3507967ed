/*
 * Wraps a TextareaTag so that its attribute values may hold EL expressions, which are evaluated
 * just before the wrapped tag starts. The String setters store raw attribute text in mIdToValue
 * under fixed integer ids. The Object-typed setters hand non-String values to the wrapped tag at
 * once, coerced to Integer or Boolean, or as is for locale. doStartTag first runs
 * evaluateExpressions, which maps each stored id back to its attribute, evaluates the text against
 * the saved page context and calls the matching setter on the wrapped tag, then delegates. Body,
 * end, rendering, parent and dynamic-attribute calls go straight to the wrapped instance, and
 * release clears the saved context and pending values before releasing it.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.TagRender;
import atg.taglib.dspjsp.TextareaTag;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;

/**
 * TextareaTag variant that evaluates expression language (EL)
 * expressions in its attribute values.
 **/

public class TextareaTagWrapper implements BodyTag, TagRender, DynamicAttributes {

  //-------------------------------------
  // class variables
  //-------------------------------------

  private static final long serialVersionUID = 1L;

  //-------------------------------------
  // member variables
  //-------------------------------------

  /**
   * Wrapped instance of TextareaTag that we delegate to after
   * evaluating expressions in attribute values
   **/
  protected TextareaTag mWrapped;

  /**
   * Current page context
   **/
  transient PageContext mPageContext_;
  
  /**
   * A map of attributes associated with the current tag
   **/
  HashMap mIdToValue;
  
  //-------------------------------------
  /**
   * Creates a default wrapped tag object
   **/
  protected TextareaTag _createWrapped () {
    // Called from the constructor, so a subclass can override it to supply a different
    // TextareaTag. An override runs before the subclass's own constructor body and field
    // initializers, so it must not depend on them. The returned instance becomes mWrapped and
    // receives every delegated call.
    return (new TextareaTag());
  }

  //-------------------------------------
  // constructors
  //-------------------------------------

  public TextareaTagWrapper () {
    // The wrapped tag is created once here and kept across uses. release resets the wrapper's own
    // fields but leaves mWrapped in place, and leaves that tag's cleanup to its own release
    // method.
    mWrapped = _createWrapped();
  }

  //-------------------------------------
  // member methods
  //-------------------------------------

  /**
   * Pass through to wrapped tag's doAfterBody method; required by BodyTag interface
   **/
  public int doAfterBody() throws JspException {
    // The wrapper adds nothing after a body pass. The wrapped tag's return code decides whether
    // the body is evaluated again.
    return mWrapped.doAfterBody();
  }
  
  
  //-------------------------------------
  // Tag interface methods
  //-------------------------------------

  //-------------------------------------
  /**
   * Pass through to wrapped tag's doEndTag method; required by Tag interface
   **/
  public int doEndTag() throws JspException {
    // No expressions are evaluated here, because attribute values were applied in doStartTag. The
    // wrapped tag ends with the state that pass left, and its return code controls whether the
    // rest of the page is processed.
    return mWrapped.doEndTag();
  }
  
  /**
   * Forwarded unchanged. The container calls it after doStartTag asks for a buffered body, and the
   * buffer itself reaches the wrapped tag through setBodyContent.
   */
  public void doInitBody() throws JspException {
    mWrapped.doInitBody();
  }
  
  //-------------------------------------
  /**
   * Evaluate EL expressions in attribute values, then invoke
   * doStartTag method of wrapped tag; required by Tag interface
   **/
  public int doStartTag() throws JspException {
    // Must run before delegating, so that the wrapped tag has received every deferred value by the
    // time its own doStartTag runs. A JspException from evaluating one attribute propagates out
    // before the wrapped tag starts, and setters already applied earlier in the same loop stay
    // applied.
    evaluateExpressions();
    // The wrapped tag's return code is passed back as is, so skipping, including or buffering the
    // body is decided by TextareaTag.
    return mWrapped.doStartTag();
  }

  public Tag getParent() {
    // The parent is stored only in the wrapped tag, since setParent forwards it, so the answer
    // comes from there.
    return mWrapped.getParent();
  }
  
  //-------------------------------------
  /**
   * Pass through to wrapped tag's release method; required by Tag interface
   **/
  public void release() {
    // Clears the wrapper's page context and pending expression map first, so nothing set for the
    // previous use is evaluated again. Then the wrapped tag releases its own state.
    initWrapper();
    mWrapped.release();
  }
  
  //-------------------------------------
  // TagRender interface
  //-------------------------------------
  public void renderTag(String pTag, Map pAttributes)
    throws IOException
  {
    // Rendering is done by the wrapped tag. The attributes passed here are used as given and are
    // not run through the EL evaluator.
    mWrapped.renderTag(pTag, pAttributes);
  }
  
  //-------------------------------------
  public void renderTagAttributes(Map pAttributes)
    throws IOException
  {
    // Same pass-through as renderTag. The wrapper does not evaluate or alter pAttributes.
    mWrapped.renderTagAttributes(pAttributes);
  }
  
  //-------------------------------------
  public int renderTagEnd(String pTag)
    throws IOException
  {
    // Returns the wrapped tag's int result unchanged, so callers see its status code directly.
    return mWrapped.renderTagEnd(pTag);
  }
  
  //-------------------------------------
  public int renderTagStart(String pTag, Map pAttributes)
    throws IOException
  {
    // Start and end rendering are separate calls, and both halves go to the same wrapped instance.
    return mWrapped.renderTagStart(pTag, pAttributes);
  }

  /**
   * Passes the BodyContent to the wrapped tag
   **/
  public void setBodyContent(BodyContent pBodyContent) {
    // The container sets the body buffer on this wrapper, but the wrapper never reads it. It is
    // forwarded without being kept here.
    mWrapped.setBodyContent(pBodyContent);
  }

  /**
   * Passes dynamic attributes to the wrapped tag
   **/
  public void setDynamicAttribute(String pUri, String pLocalName, Object pValue)
    throws JspException {
    // Dynamic attributes bypass mIdToValue. They reach the wrapped tag immediately, before
    // doStartTag, and the wrapper does not evaluate EL in them.
    mWrapped.setDynamicAttribute(pUri, pLocalName, pValue);
  }

  /**
   * Saves page context and provides it to wrapped tag; required by Tag interface
   **/
  public void setPageContext(PageContext pPageContext) {
    // Kept so evaluateExpressions can evaluate against this page, and cleared by release. If
    // doStartTag runs after release without this being called again, evaluation receives a null
    // page context.
    mPageContext_ = pPageContext;
    // Forwarded as well, so the wrapper and the wrapped tag hold the same page context during a
    // use.
    mWrapped.setPageContext(pPageContext);
  }

  /**
   * Provides parent tag to wrapped tag; required by Tag interface
   **/
  public void setParent(Tag pParent) {
    // Not stored in the wrapper; getParent reads the parent back from the wrapped tag.
    mWrapped.setParent(pParent);
  }

  /**
   * Attribute setter for xssFiltering
   **/
  public void setXssFiltering(String pValue) {
    // The map is created lazily on the first attribute setter call, and again after release nulls
    // it. A tag with no deferred attributes leaves it null, and evaluateExpressions then returns
    // at once.
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Stores the raw text instead of setting it on the wrapped tag. Key 0 is matched by case 0 in
    // evaluateExpressions, which evaluates it as a String at doStartTag. A second call before
    // doStartTag replaces the first value, because HashMap.put overwrites an existing key.
    mIdToValue.put (NumberTable.getInteger(0), pValue);
  }

  
  /**
   * Attribute setter for name
   **/
  public void setName(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 1 pairs with case 1. Every String setter follows this pattern, so each id must stay
    // unique and match its switch case; otherwise the value goes to the wrong setter or is
    // skipped.
    mIdToValue.put (NumberTable.getInteger(1), pValue);
  }

  
  /**
   * Attribute setter for bean
   **/
  public void setBean(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 2; bean is deferred like name and reaches the wrapped tag as an evaluated String.
    mIdToValue.put (NumberTable.getInteger(2), pValue);
  }

  
  /**
   * Attribute setter for priority
   **/
  public void setPriority(Object pValue) throws JspException {
    // Takes Object. A non-String value, including null, takes this branch: it is coerced to
    // Integer and set on the wrapped tag right away, bypassing mIdToValue. For example, an Integer
    // 5 goes straight to setPriority as 5.
    if(!(pValue instanceof String)) {
      // A value that cannot be coerced fails here with a JspException, at attribute-setting time
      // rather than in doStartTag.
      Integer temp = (Integer) ExpressionEvaluatorManager.coerce(pValue, Integer.class);
      mWrapped.setPriority (temp);
      return;
    }
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // A String such as "${p}" is deferred under key 3 and evaluated with Integer.class in case 3.
    // If a non-String priority was set directly and a String was also stored, the stored one is
    // applied later in doStartTag and so overrides the direct value.
    mIdToValue.put (NumberTable.getInteger(3), pValue);
  }

  
  /**
   * Attribute setter for converter
   **/
  public void setConverter(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 4; the converter text is evaluated first, and the wrapped tag's setConverter decides
    // what it means.
    mIdToValue.put (NumberTable.getInteger(4), pValue);
  }

  
  /**
   * Attribute setter for groupingsize
   **/
  public void setGroupingsize(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 5; groupingsize takes a String, so even a numeric value is evaluated with String.class
    // and handed over as text.
    mIdToValue.put (NumberTable.getInteger(5), pValue);
  }

  
  /**
   * Attribute setter for format
   **/
  public void setFormat(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 6; because the text is evaluated before use, a format can come from an expression such
    // as "${fmt}".
    mIdToValue.put (NumberTable.getInteger(6), pValue);
  }

  
  /**
   * Attribute setter for date
   **/
  public void setDate(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 7; a date given here is evaluated to a String, not a Date, so any parsing happens inside
    // the wrapped tag.
    mIdToValue.put (NumberTable.getInteger(7), pValue);
  }

  
  /**
   * Attribute setter for number
   **/
  public void setNumber(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(8), pValue);
  }

  
  /**
   * Attribute setter for currency
   **/
  public void setCurrency(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 9 pairs with case 9; like number and date, currency is plain text at this level.
    mIdToValue.put (NumberTable.getInteger(9), pValue);
  }

  
  /**
   * Attribute setter for valueishtml
   **/
  public void setValueishtml(Object pValue) throws JspException {
    if(!(pValue instanceof String)) {
      // valueishtml uses the same split as priority but coerces to Boolean. A Boolean.TRUE is
      // applied at once, while a String is stored for later.
      Boolean temp = (Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setValueishtml (temp);
      return;
    }
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Stored under key 10 and evaluated with Boolean.class in case 10 at doStartTag.
    mIdToValue.put (NumberTable.getInteger(10), pValue);
  }

  
  /**
   * Attribute setter for mindate
   **/
  public void setMindate(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(11), pValue);
  }

  
  /**
   * Attribute setter for maxdate
   **/
  public void setMaxdate(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(12), pValue);
  }

  
  /**
   * Attribute setter for maxlength
   **/
  public void setMaxlength(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 13; maxlength is kept as text and evaluated with String.class in case 13, so any numeric
    // checks belong to the wrapped tag.
    mIdToValue.put (NumberTable.getInteger(13), pValue);
  }

  
  /**
   * Attribute setter for nullable
   **/
  public void setNullable(Object pValue) throws JspException {
    if(!(pValue instanceof String)) {
      // Same Boolean coercion path as valueishtml, applied directly to setNullable.
      Boolean temp = (Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setNullable (temp);
      return;
    }
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 14 pairs with case 14, which evaluates to Boolean.
    mIdToValue.put (NumberTable.getInteger(14), pValue);
  }

  
  /**
   * Attribute setter for locale
   **/
  public void setLocale(Object pValue) {
    // Unlike the other Object setters, locale is not coerced. Any non-String object, or null, is
    // passed to the wrapped tag untouched, and no JspException is declared.
    if(!(pValue instanceof String)) {
      mWrapped.setLocale (pValue);
      return;
    }
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // A String locale is deferred under key 15 and evaluated with Object.class, so the wrapped tag
    // receives whatever object the expression yields.
    mIdToValue.put (NumberTable.getInteger(15), pValue);
  }

  
  /**
   * Attribute setter for symbol
   **/
  public void setSymbol(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(16), pValue);
  }

  
  /**
   * Attribute setter for euro
   **/
  public void setEuro(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(17), pValue);
  }

  
  /**
   * Attribute setter for currencyConversion
   **/
  public void setCurrencyConversion(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 18 pairs with case 18, which passes the mixed-case name currencyConversion to the
    // evaluator as the attribute name.
    mIdToValue.put (NumberTable.getInteger(18), pValue);
  }

  
  /**
   * Attribute setter for required
   **/
  public void setRequired(Object pValue) throws JspException {
    if(!(pValue instanceof String)) {
      // required uses the Boolean coercion path. For example, Boolean.FALSE is applied now and
      // nothing is stored in the map.
      Boolean temp = (Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setRequired (temp);
      return;
    }
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 19 pairs with case 19, which evaluates the stored text to Boolean.
    mIdToValue.put (NumberTable.getInteger(19), pValue);
  }

  
  /**
   * Attribute setter for default
   **/
  public void setDefault(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(20), pValue);
  }

  
  /**
   * Attribute setter for reverse
   **/
  public void setReverse(Object pValue) throws JspException {
    if(!(pValue instanceof String)) {
      // reverse is the last setter with a coercion branch; it behaves like required.
      Boolean temp = (Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setReverse (temp);
      return;
    }
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 21 pairs with case 21; the neighbouring ids 20 and 22 belong to String attributes.
    mIdToValue.put (NumberTable.getInteger(21), pValue);
  }

  
  /**
   * Attribute setter for numcharsunmasked
   **/
  public void setNumcharsunmasked(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 22; from here through key 107 every setter takes a String and defers it to
    // evaluateExpressions.
    mIdToValue.put (NumberTable.getInteger(22), pValue);
  }

  
  /**
   * Attribute setter for maskcharacter
   **/
  public void setMaskcharacter(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(23), pValue);
  }

  
  /**
   * Attribute setter for converterattributes
   **/
  public void setConverterattributes(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(24), pValue);
  }

  
  /**
   * Attribute setter for iclass
   **/
  public void setIclass(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 25; iclass keeps that exact spelling, which is also the name given to the evaluator in
    // case 25.
    mIdToValue.put (NumberTable.getInteger(25), pValue);
  }

  
  /**
   * Attribute setter for accesskey
   **/
  public void setAccesskey(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(26), pValue);
  }

  
  /**
   * Attribute setter for align
   **/
  public void setAlign(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(27), pValue);
  }

  
  /**
   * Attribute setter for allcaps
   **/
  public void setAllcaps(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(28), pValue);
  }

  
  /**
   * Attribute setter for atomicselection
   **/
  public void setAtomicselection(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(29), pValue);
  }

  
  /**
   * Attribute setter for autoactivate
   **/
  public void setAutoactivate(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(30), pValue);
  }

  
  /**
   * Attribute setter for autocaps
   **/
  public void setAutocaps(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(31), pValue);
  }

  
  /**
   * Attribute setter for bgcolor
   **/
  public void setBgcolor(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(32), pValue);
  }

  
  /**
   * Attribute setter for cols
   **/
  public void setCols(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 33; cols, like rows under key 49, is evaluated as a String rather than a number.
    mIdToValue.put (NumberTable.getInteger(33), pValue);
  }

  
  /**
   * Attribute setter for contenteditable
   **/
  public void setContenteditable(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(34), pValue);
  }

  
  /**
   * Attribute setter for cursor
   **/
  public void setCursor(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(35), pValue);
  }

  
  /**
   * Attribute setter for datafld
   **/
  public void setDatafld(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(36), pValue);
  }

  
  /**
   * Attribute setter for datasrc
   **/
  public void setDatasrc(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(37), pValue);
  }

  
  /**
   * Attribute setter for dir
   **/
  public void setDir(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(38), pValue);
  }

  
  /**
   * Attribute setter for disabled
   **/
  public void setDisabled(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 39; disabled is text here, not a Boolean, so a value such as "${flag}" is evaluated with
    // String.class in case 39.
    mIdToValue.put (NumberTable.getInteger(39), pValue);
  }

  
  /**
   * Attribute setter for error
   **/
  public void setError(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(40), pValue);
  }

  
  /**
   * Attribute setter for growable
   **/
  public void setGrowable(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(41), pValue);
  }

  
  /**
   * Attribute setter for id
   **/
  public void setId(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 42; id is evaluated and then set on the wrapped tag, not on this wrapper.
    mIdToValue.put (NumberTable.getInteger(42), pValue);
  }

  
  /**
   * Attribute setter for lang
   **/
  public void setLang(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(43), pValue);
  }

  
  /**
   * Attribute setter for language
   **/
  public void setLanguage(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(44), pValue);
  }

  
  /**
   * Attribute setter for nohardbreaks
   **/
  public void setNohardbreaks(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(45), pValue);
  }

  
  /**
   * Attribute setter for nosoftbreaks
   **/
  public void setNosoftbreaks(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(46), pValue);
  }

  
  /**
   * Attribute setter for numbers
   **/
  public void setNumbers(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(47), pValue);
  }

  
  /**
   * Attribute setter for readonly
   **/
  public void setReadonly(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(48), pValue);
  }

  
  /**
   * Attribute setter for rows
   **/
  public void setRows(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 49 pairs with case 49.
    mIdToValue.put (NumberTable.getInteger(49), pValue);
  }

  
  /**
   * Attribute setter for showkeyboard
   **/
  public void setShowkeyboard(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(50), pValue);
  }

  
  /**
   * Attribute setter for style
   **/
  public void setStyle(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(51), pValue);
  }

  
  /**
   * Attribute setter for tabindex
   **/
  public void setTabindex(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(52), pValue);
  }

  
  /**
   * Attribute setter for title
   **/
  public void setTitle(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(53), pValue);
  }

  
  /**
   * Attribute setter for type
   **/
  public void setType(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 54; type is stored as text and passed on after evaluation in case 54.
    mIdToValue.put (NumberTable.getInteger(54), pValue);
  }

  
  /**
   * Attribute setter for usestyle
   **/
  public void setUsestyle(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(55), pValue);
  }

  
  /**
   * Attribute setter for unselectable
   **/
  public void setUnselectable(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(56), pValue);
  }

  
  /**
   * Attribute setter for wrap
   **/
  public void setWrap(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(57), pValue);
  }

  
  /**
   * Attribute setter for onactivate
   **/
  public void setOnactivate(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Keys 58 to 107 hold the on-prefixed attributes, each deferred and evaluated as a String;
    // onactivate is the first of them.
    mIdToValue.put (NumberTable.getInteger(58), pValue);
  }

  
  /**
   * Attribute setter for onafterupdate
   **/
  public void setOnafterupdate(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(59), pValue);
  }

  
  /**
   * Attribute setter for onbeforecopy
   **/
  public void setOnbeforecopy(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(60), pValue);
  }

  
  /**
   * Attribute setter for onbeforecut
   **/
  public void setOnbeforecut(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(61), pValue);
  }

  
  /**
   * Attribute setter for onbeforedeactivate
   **/
  public void setOnbeforedeactivate(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(62), pValue);
  }

  
  /**
   * Attribute setter for onbeforeeditfocus
   **/
  public void setOnbeforeeditfocus(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(63), pValue);
  }

  
  /**
   * Attribute setter for onbeforepaste
   **/
  public void setOnbeforepaste(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(64), pValue);
  }

  
  /**
   * Attribute setter for onbeforeupdate
   **/
  public void setOnbeforeupdate(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(65), pValue);
  }

  
  /**
   * Attribute setter for onblur
   **/
  public void setOnblur(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 66; the stored text goes through the EL evaluator even when it holds no expression,
    // before it reaches the wrapped tag.
    mIdToValue.put (NumberTable.getInteger(66), pValue);
  }

  
  /**
   * Attribute setter for onchange
   **/
  public void setOnchange(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(67), pValue);
  }

  
  /**
   * Attribute setter for onclick
   **/
  public void setOnclick(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(68), pValue);
  }

  
  /**
   * Attribute setter for oncontextmenu
   **/
  public void setOncontextmenu(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(69), pValue);
  }

  
  /**
   * Attribute setter for oncontrolselect
   **/
  public void setOncontrolselect(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(70), pValue);
  }

  
  /**
   * Attribute setter for oncut
   **/
  public void setOncut(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(71), pValue);
  }

  
  /**
   * Attribute setter for ondblclick
   **/
  public void setOndblclick(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(72), pValue);
  }

  
  /**
   * Attribute setter for ondeactivate
   **/
  public void setOndeactivate(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(73), pValue);
  }

  
  /**
   * Attribute setter for ondrag
   **/
  public void setOndrag(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 74 pairs with case 74.
    mIdToValue.put (NumberTable.getInteger(74), pValue);
  }

  
  /**
   * Attribute setter for ondragend
   **/
  public void setOndragend(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(75), pValue);
  }

  
  /**
   * Attribute setter for ondragenter
   **/
  public void setOndragenter(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(76), pValue);
  }

  
  /**
   * Attribute setter for ondragleave
   **/
  public void setOndragleave(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(77), pValue);
  }

  
  /**
   * Attribute setter for ondragover
   **/
  public void setOndragover(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(78), pValue);
  }

  
  /**
   * Attribute setter for ondragstart
   **/
  public void setOndragstart(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(79), pValue);
  }

  
  /**
   * Attribute setter for ondrop
   **/
  public void setOndrop(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(80), pValue);
  }

  
  /**
   * Attribute setter for onerrorupdate
   **/
  public void setOnerrorupdate(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(81), pValue);
  }

  
  /**
   * Attribute setter for onfilterchange
   **/
  public void setOnfilterchange(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(82), pValue);
  }

  
  /**
   * Attribute setter for onfocus
   **/
  public void setOnfocus(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 83 pairs with case 83.
    mIdToValue.put (NumberTable.getInteger(83), pValue);
  }

  
  /**
   * Attribute setter for onhelp
   **/
  public void setOnhelp(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(84), pValue);
  }

  
  /**
   * Attribute setter for oninput
   **/
  public void setOninput(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(85), pValue);
  }

  
  /**
   * Attribute setter for onkeydown
   **/
  public void setOnkeydown(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(86), pValue);
  }

  
  /**
   * Attribute setter for onkeypress
   **/
  public void setOnkeypress(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(87), pValue);
  }

  
  /**
   * Attribute setter for onkeyup
   **/
  public void setOnkeyup(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(88), pValue);
  }

  
  /**
   * Attribute setter for onlosecapture
   **/
  public void setOnlosecapture(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(89), pValue);
  }

  
  /**
   * Attribute setter for onmousedown
   **/
  public void setOnmousedown(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 90 pairs with case 90.
    mIdToValue.put (NumberTable.getInteger(90), pValue);
  }

  
  /**
   * Attribute setter for onmouseenter
   **/
  public void setOnmouseenter(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(91), pValue);
  }

  
  /**
   * Attribute setter for onmouseleave
   **/
  public void setOnmouseleave(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(92), pValue);
  }

  
  /**
   * Attribute setter for onmousemove
   **/
  public void setOnmousemove(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(93), pValue);
  }

  
  /**
   * Attribute setter for onmouseout
   **/
  public void setOnmouseout(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(94), pValue);
  }

  
  /**
   * Attribute setter for onmouseover
   **/
  public void setOnmouseover(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(95), pValue);
  }

  
  /**
   * Attribute setter for onmouseup
   **/
  public void setOnmouseup(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(96), pValue);
  }

  
  /**
   * Attribute setter for onpropertychange
   **/
  public void setOnpropertychange(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(97), pValue);
  }

  
  /**
   * Attribute setter for onreadystatechange
   **/
  public void setOnreadystatechange(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(98), pValue);
  }

  
  /**
   * Attribute setter for onresize
   **/
  public void setOnresize(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 99 is followed by the three-digit ids 100 to 107, which NumberTable.getInteger receives
    // in the same way.
    mIdToValue.put (NumberTable.getInteger(99), pValue);
  }

  
  /**
   * Attribute setter for onresizeend
   **/
  public void setOnresizeend(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(100), pValue);
  }

  
  /**
   * Attribute setter for onresizestart
   **/
  public void setOnresizestart(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(101), pValue);
  }

  
  /**
   * Attribute setter for onrowenter
   **/
  public void setOnrowenter(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(102), pValue);
  }

  
  /**
   * Attribute setter for onrowexit
   **/
  public void setOnrowexit(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(103), pValue);
  }

  
  /**
   * Attribute setter for onscroll
   **/
  public void setOnscroll(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(104), pValue);
  }

  
  /**
   * Attribute setter for onselect
   **/
  public void setOnselect(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(105), pValue);
  }

  
  /**
   * Attribute setter for onselectstart
   **/
  public void setOnselectstart(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put (NumberTable.getInteger(106), pValue);
  }

  
  /**
   * Attribute setter for onstart
   **/
  public void setOnstart(String pValue) {
    if(mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 107 is the highest id, and case 107 is the last branch of the switch. A new attribute
    // needs a new id above it plus a matching case.
    mIdToValue.put (NumberTable.getInteger(107), pValue);
  }

  
  //------------------------------------------------------
  // private methods
  //------------------------------------------------------

  /**
   * Nulls out some fields
   **/
  private void initWrapper () {
    // After this, a later doStartTag needs setPageContext again, or evaluation is handed a null
    // context.
    mPageContext_ = null;
    // Nulling the map discards pending expressions, and the next String setter recreates it
    // lazily. Values already pushed into the wrapped tag are not touched here.
    mIdToValue = null;
  }

  //-------------------------------------
  /**
   * Evaluate expressions in attribute values
   **/
  private void evaluateExpressions () throws JspException {
    // Local copy of the context saved by setPageContext. It is passed to each evaluate call
    // together with this wrapper as the owning tag.
    PageContext pc = mPageContext_;

    // No String attribute was set since construction or the last release, so there is nothing to
    // evaluate.
    if(mIdToValue == null)
      return;

    // Process each attribute that was set through an expression
    Iterator iterEntries = mIdToValue.entrySet().iterator();
    // HashMap iteration order is unspecified, so the wrapped tag's setters are called in no fixed
    // order and must not depend on one another's order. Entries are not removed after evaluation,
    // so a second doStartTag without release evaluates the same texts again.
    while(iterEntries.hasNext()) {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      
      // Keys are the Integers put by the setters, so this cast holds for each entry; the int picks
      // the branch below.
      int idCur = ((Integer) entryCur.getKey()).intValue();
      // There is no default branch, so an id with no case would be skipped silently. Each branch
      // passes the attribute name, the stored text, the expected type, this wrapper and the page
      // context.
      switch (idCur) {
        
        case 0:         // attribute xssFiltering
          // Requesting String.class yields a String result, which matches the cast. An evaluation
          // error surfaces as a JspException from doStartTag.
          mWrapped.setXssFiltering ((String)ExpressionEvaluatorManager.evaluate
                                   ("xssFiltering", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 1:         // attribute name
          // For example, with name set to "${formBean.field}", the evaluator resolves the
          // expression in pc and the resulting String becomes the wrapped tag's name.
          mWrapped.setName ((String)ExpressionEvaluatorManager.evaluate
                                   ("name", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 2:         // attribute bean
          mWrapped.setBean ((String)ExpressionEvaluatorManager.evaluate
                                   ("bean", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 3:         // attribute priority
          // Deferred Integer attribute: the text stored by setPriority is evaluated with
          // Integer.class, so "${3}" yields 3 for the wrapped setPriority.
          mWrapped.setPriority ((Integer)ExpressionEvaluatorManager.evaluate
                                   ("priority", (String)(entryCur.getValue()), 
                                    Integer.class, this, pc));
          break;
        
        case 4:         // attribute converter
          mWrapped.setConverter ((String)ExpressionEvaluatorManager.evaluate
                                   ("converter", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 5:         // attribute groupingsize
          mWrapped.setGroupingsize ((String)ExpressionEvaluatorManager.evaluate
                                   ("groupingsize", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 6:         // attribute format
          mWrapped.setFormat ((String)ExpressionEvaluatorManager.evaluate
                                   ("format", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 7:         // attribute date
          mWrapped.setDate ((String)ExpressionEvaluatorManager.evaluate
                                   ("date", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 8:         // attribute number
          mWrapped.setNumber ((String)ExpressionEvaluatorManager.evaluate
                                   ("number", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 9:         // attribute currency
          mWrapped.setCurrency ((String)ExpressionEvaluatorManager.evaluate
                                   ("currency", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 10:         // attribute valueishtml
          // Deferred Boolean attribute, paired with the String branch of setValueishtml; the
          // result is cast to Boolean.
          mWrapped.setValueishtml ((Boolean)ExpressionEvaluatorManager.evaluate
                                   ("valueishtml", (String)(entryCur.getValue()), 
                                    Boolean.class, this, pc));
          break;
        
        case 11:         // attribute mindate
          mWrapped.setMindate ((String)ExpressionEvaluatorManager.evaluate
                                   ("mindate", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 12:         // attribute maxdate
          mWrapped.setMaxdate ((String)ExpressionEvaluatorManager.evaluate
                                   ("maxdate", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 13:         // attribute maxlength
          // maxlength is requested as a String, matching the String parameter of the wrapped
          // setter.
          mWrapped.setMaxlength ((String)ExpressionEvaluatorManager.evaluate
                                   ("maxlength", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 14:         // attribute nullable
          // Boolean branch for nullable, reached only through the String path of setNullable.
          mWrapped.setNullable ((Boolean)ExpressionEvaluatorManager.evaluate
                                   ("nullable", (String)(entryCur.getValue()), 
                                    Boolean.class, this, pc));
          break;
        
        case 15:         // attribute locale
          // locale asks for Object.class, so whatever the expression yields, such as a Locale or a
          // String, is passed on without type conversion.
          mWrapped.setLocale ((Object)ExpressionEvaluatorManager.evaluate
                                   ("locale", (String)(entryCur.getValue()), Object.class, this, pc));
          break;
        
        case 16:         // attribute symbol
          mWrapped.setSymbol ((String)ExpressionEvaluatorManager.evaluate
                                   ("symbol", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 17:         // attribute euro
          mWrapped.setEuro ((String)ExpressionEvaluatorManager.evaluate
                                   ("euro", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 18:         // attribute currencyConversion
          mWrapped.setCurrencyConversion ((String)ExpressionEvaluatorManager.evaluate
                                   ("currencyConversion", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 19:         // attribute required
          // Boolean branch for required, filled by the String path of setRequired.
          mWrapped.setRequired ((Boolean)ExpressionEvaluatorManager.evaluate
                                   ("required", (String)(entryCur.getValue()), 
                                    Boolean.class, this, pc));
          break;
        
        case 20:         // attribute default
          mWrapped.setDefault ((String)ExpressionEvaluatorManager.evaluate
                                   ("default", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 21:         // attribute reverse
          // The last branch that requests a non-String type; cases 22 to 107 all ask for
          // String.class.
          mWrapped.setReverse ((Boolean)ExpressionEvaluatorManager.evaluate
                                   ("reverse", (String)(entryCur.getValue()), 
                                    Boolean.class, this, pc));
          break;
        
        case 22:         // attribute numcharsunmasked
          mWrapped.setNumcharsunmasked ((String)ExpressionEvaluatorManager.evaluate
                                   ("numcharsunmasked", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 23:         // attribute maskcharacter
          mWrapped.setMaskcharacter ((String)ExpressionEvaluatorManager.evaluate
                                   ("maskcharacter", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 24:         // attribute converterattributes
          mWrapped.setConverterattributes ((String)ExpressionEvaluatorManager.evaluate
                                   ("converterattributes", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 25:         // attribute iclass
          // The attribute name given to the evaluator is iclass, the same spelling the setter
          // uses.
          mWrapped.setIclass ((String)ExpressionEvaluatorManager.evaluate
                                   ("iclass", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 26:         // attribute accesskey
          mWrapped.setAccesskey ((String)ExpressionEvaluatorManager.evaluate
                                   ("accesskey", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 27:         // attribute align
          mWrapped.setAlign ((String)ExpressionEvaluatorManager.evaluate
                                   ("align", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 28:         // attribute allcaps
          mWrapped.setAllcaps ((String)ExpressionEvaluatorManager.evaluate
                                   ("allcaps", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 29:         // attribute atomicselection
          mWrapped.setAtomicselection ((String)ExpressionEvaluatorManager.evaluate
                                   ("atomicselection", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 30:         // attribute autoactivate
          mWrapped.setAutoactivate ((String)ExpressionEvaluatorManager.evaluate
                                   ("autoactivate", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 31:         // attribute autocaps
          mWrapped.setAutocaps ((String)ExpressionEvaluatorManager.evaluate
                                   ("autocaps", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 32:         // attribute bgcolor
          mWrapped.setBgcolor ((String)ExpressionEvaluatorManager.evaluate
                                   ("bgcolor", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 33:         // attribute cols
          // cols is evaluated as a String. With "${n}" and n bound to 40, the wrapped tag receives
          // the text "40".
          mWrapped.setCols ((String)ExpressionEvaluatorManager.evaluate
                                   ("cols", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 34:         // attribute contenteditable
          mWrapped.setContenteditable ((String)ExpressionEvaluatorManager.evaluate
                                   ("contenteditable", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 35:         // attribute cursor
          mWrapped.setCursor ((String)ExpressionEvaluatorManager.evaluate
                                   ("cursor", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 36:         // attribute datafld
          mWrapped.setDatafld ((String)ExpressionEvaluatorManager.evaluate
                                   ("datafld", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 37:         // attribute datasrc
          mWrapped.setDatasrc ((String)ExpressionEvaluatorManager.evaluate
                                   ("datasrc", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 38:         // attribute dir
          mWrapped.setDir ((String)ExpressionEvaluatorManager.evaluate
                                   ("dir", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 39:         // attribute disabled
          mWrapped.setDisabled ((String)ExpressionEvaluatorManager.evaluate
                                   ("disabled", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 40:         // attribute error
          mWrapped.setError ((String)ExpressionEvaluatorManager.evaluate
                                   ("error", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 41:         // attribute growable
          mWrapped.setGrowable ((String)ExpressionEvaluatorManager.evaluate
                                   ("growable", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 42:         // attribute id
          // The evaluated id goes to the wrapped tag's setId, so it is the wrapped tag that
          // carries it.
          mWrapped.setId ((String)ExpressionEvaluatorManager.evaluate
                                   ("id", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 43:         // attribute lang
          mWrapped.setLang ((String)ExpressionEvaluatorManager.evaluate
                                   ("lang", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 44:         // attribute language
          mWrapped.setLanguage ((String)ExpressionEvaluatorManager.evaluate
                                   ("language", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 45:         // attribute nohardbreaks
          mWrapped.setNohardbreaks ((String)ExpressionEvaluatorManager.evaluate
                                   ("nohardbreaks", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 46:         // attribute nosoftbreaks
          mWrapped.setNosoftbreaks ((String)ExpressionEvaluatorManager.evaluate
                                   ("nosoftbreaks", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 47:         // attribute numbers
          mWrapped.setNumbers ((String)ExpressionEvaluatorManager.evaluate
                                   ("numbers", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 48:         // attribute readonly
          mWrapped.setReadonly ((String)ExpressionEvaluatorManager.evaluate
                                   ("readonly", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 49:         // attribute rows
          // rows, paired with cols, is likewise requested as a String.
          mWrapped.setRows ((String)ExpressionEvaluatorManager.evaluate
                                   ("rows", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 50:         // attribute showkeyboard
          mWrapped.setShowkeyboard ((String)ExpressionEvaluatorManager.evaluate
                                   ("showkeyboard", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 51:         // attribute style
          mWrapped.setStyle ((String)ExpressionEvaluatorManager.evaluate
                                   ("style", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 52:         // attribute tabindex
          mWrapped.setTabindex ((String)ExpressionEvaluatorManager.evaluate
                                   ("tabindex", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 53:         // attribute title
          mWrapped.setTitle ((String)ExpressionEvaluatorManager.evaluate
                                   ("title", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 54:         // attribute type
          mWrapped.setType ((String)ExpressionEvaluatorManager.evaluate
                                   ("type", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 55:         // attribute usestyle
          mWrapped.setUsestyle ((String)ExpressionEvaluatorManager.evaluate
                                   ("usestyle", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 56:         // attribute unselectable
          mWrapped.setUnselectable ((String)ExpressionEvaluatorManager.evaluate
                                   ("unselectable", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 57:         // attribute wrap
          mWrapped.setWrap ((String)ExpressionEvaluatorManager.evaluate
                                   ("wrap", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 58:         // attribute onactivate
          // First of the on-prefixed branches, 58 to 107, each evaluated to a String and set the
          // same way.
          mWrapped.setOnactivate ((String)ExpressionEvaluatorManager.evaluate
                                   ("onactivate", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 59:         // attribute onafterupdate
          mWrapped.setOnafterupdate ((String)ExpressionEvaluatorManager.evaluate
                                   ("onafterupdate", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 60:         // attribute onbeforecopy
          mWrapped.setOnbeforecopy ((String)ExpressionEvaluatorManager.evaluate
                                   ("onbeforecopy", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 61:         // attribute onbeforecut
          mWrapped.setOnbeforecut ((String)ExpressionEvaluatorManager.evaluate
                                   ("onbeforecut", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 62:         // attribute onbeforedeactivate
          mWrapped.setOnbeforedeactivate ((String)ExpressionEvaluatorManager.evaluate
                                   ("onbeforedeactivate", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 63:         // attribute onbeforeeditfocus
          mWrapped.setOnbeforeeditfocus ((String)ExpressionEvaluatorManager.evaluate
                                   ("onbeforeeditfocus", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 64:         // attribute onbeforepaste
          mWrapped.setOnbeforepaste ((String)ExpressionEvaluatorManager.evaluate
                                   ("onbeforepaste", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 65:         // attribute onbeforeupdate
          mWrapped.setOnbeforeupdate ((String)ExpressionEvaluatorManager.evaluate
                                   ("onbeforeupdate", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 66:         // attribute onblur
          mWrapped.setOnblur ((String)ExpressionEvaluatorManager.evaluate
                                   ("onblur", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 67:         // attribute onchange
          mWrapped.setOnchange ((String)ExpressionEvaluatorManager.evaluate
                                   ("onchange", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 68:         // attribute onclick
          mWrapped.setOnclick ((String)ExpressionEvaluatorManager.evaluate
                                   ("onclick", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 69:         // attribute oncontextmenu
          mWrapped.setOncontextmenu ((String)ExpressionEvaluatorManager.evaluate
                                   ("oncontextmenu", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 70:         // attribute oncontrolselect
          mWrapped.setOncontrolselect ((String)ExpressionEvaluatorManager.evaluate
                                   ("oncontrolselect", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 71:         // attribute oncut
          mWrapped.setOncut ((String)ExpressionEvaluatorManager.evaluate
                                   ("oncut", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 72:         // attribute ondblclick
          mWrapped.setOndblclick ((String)ExpressionEvaluatorManager.evaluate
                                   ("ondblclick", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 73:         // attribute ondeactivate
          mWrapped.setOndeactivate ((String)ExpressionEvaluatorManager.evaluate
                                   ("ondeactivate", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 74:         // attribute ondrag
          mWrapped.setOndrag ((String)ExpressionEvaluatorManager.evaluate
                                   ("ondrag", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 75:         // attribute ondragend
          mWrapped.setOndragend ((String)ExpressionEvaluatorManager.evaluate
                                   ("ondragend", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 76:         // attribute ondragenter
          mWrapped.setOndragenter ((String)ExpressionEvaluatorManager.evaluate
                                   ("ondragenter", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 77:         // attribute ondragleave
          mWrapped.setOndragleave ((String)ExpressionEvaluatorManager.evaluate
                                   ("ondragleave", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 78:         // attribute ondragover
          mWrapped.setOndragover ((String)ExpressionEvaluatorManager.evaluate
                                   ("ondragover", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 79:         // attribute ondragstart
          mWrapped.setOndragstart ((String)ExpressionEvaluatorManager.evaluate
                                   ("ondragstart", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 80:         // attribute ondrop
          mWrapped.setOndrop ((String)ExpressionEvaluatorManager.evaluate
                                   ("ondrop", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 81:         // attribute onerrorupdate
          mWrapped.setOnerrorupdate ((String)ExpressionEvaluatorManager.evaluate
                                   ("onerrorupdate", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 82:         // attribute onfilterchange
          mWrapped.setOnfilterchange ((String)ExpressionEvaluatorManager.evaluate
                                   ("onfilterchange", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 83:         // attribute onfocus
          mWrapped.setOnfocus ((String)ExpressionEvaluatorManager.evaluate
                                   ("onfocus", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 84:         // attribute onhelp
          mWrapped.setOnhelp ((String)ExpressionEvaluatorManager.evaluate
                                   ("onhelp", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 85:         // attribute oninput
          mWrapped.setOninput ((String)ExpressionEvaluatorManager.evaluate
                                   ("oninput", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 86:         // attribute onkeydown
          mWrapped.setOnkeydown ((String)ExpressionEvaluatorManager.evaluate
                                   ("onkeydown", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 87:         // attribute onkeypress
          mWrapped.setOnkeypress ((String)ExpressionEvaluatorManager.evaluate
                                   ("onkeypress", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 88:         // attribute onkeyup
          mWrapped.setOnkeyup ((String)ExpressionEvaluatorManager.evaluate
                                   ("onkeyup", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 89:         // attribute onlosecapture
          mWrapped.setOnlosecapture ((String)ExpressionEvaluatorManager.evaluate
                                   ("onlosecapture", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 90:         // attribute onmousedown
          mWrapped.setOnmousedown ((String)ExpressionEvaluatorManager.evaluate
                                   ("onmousedown", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 91:         // attribute onmouseenter
          mWrapped.setOnmouseenter ((String)ExpressionEvaluatorManager.evaluate
                                   ("onmouseenter", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 92:         // attribute onmouseleave
          mWrapped.setOnmouseleave ((String)ExpressionEvaluatorManager.evaluate
                                   ("onmouseleave", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 93:         // attribute onmousemove
          mWrapped.setOnmousemove ((String)ExpressionEvaluatorManager.evaluate
                                   ("onmousemove", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 94:         // attribute onmouseout
          mWrapped.setOnmouseout ((String)ExpressionEvaluatorManager.evaluate
                                   ("onmouseout", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 95:         // attribute onmouseover
          mWrapped.setOnmouseover ((String)ExpressionEvaluatorManager.evaluate
                                   ("onmouseover", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 96:         // attribute onmouseup
          mWrapped.setOnmouseup ((String)ExpressionEvaluatorManager.evaluate
                                   ("onmouseup", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 97:         // attribute onpropertychange
          mWrapped.setOnpropertychange ((String)ExpressionEvaluatorManager.evaluate
                                   ("onpropertychange", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 98:         // attribute onreadystatechange
          mWrapped.setOnreadystatechange ((String)ExpressionEvaluatorManager.evaluate
                                   ("onreadystatechange", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 99:         // attribute onresize
          mWrapped.setOnresize ((String)ExpressionEvaluatorManager.evaluate
                                   ("onresize", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 100:         // attribute onresizeend
          // Ids from 100 upward follow the same pattern as the two-digit ones.
          mWrapped.setOnresizeend ((String)ExpressionEvaluatorManager.evaluate
                                   ("onresizeend", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 101:         // attribute onresizestart
          mWrapped.setOnresizestart ((String)ExpressionEvaluatorManager.evaluate
                                   ("onresizestart", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 102:         // attribute onrowenter
          mWrapped.setOnrowenter ((String)ExpressionEvaluatorManager.evaluate
                                   ("onrowenter", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 103:         // attribute onrowexit
          mWrapped.setOnrowexit ((String)ExpressionEvaluatorManager.evaluate
                                   ("onrowexit", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 104:         // attribute onscroll
          mWrapped.setOnscroll ((String)ExpressionEvaluatorManager.evaluate
                                   ("onscroll", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 105:         // attribute onselect
          mWrapped.setOnselect ((String)ExpressionEvaluatorManager.evaluate
                                   ("onselect", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 106:         // attribute onselectstart
          mWrapped.setOnselectstart ((String)ExpressionEvaluatorManager.evaluate
                                   ("onselectstart", (String)(entryCur.getValue()), String.class, this, pc));
          break;
        
        case 107:         // attribute onstart
          // Last case; it matches the highest key written by setOnstart.
          mWrapped.setOnstart ((String)ExpressionEvaluatorManager.evaluate
                                   ("onstart", (String)(entryCur.getValue()), String.class, this, pc));
          // Leaving the switch ends this entry and the loop moves to the next stored attribute.
          // After the last one, doStartTag delegates to the wrapped tag.
          break;
        
      }
    }
    
  }


}
