/*
 * A JSP tag handler that wraps an InputTag and forwards the tag lifecycle and rendering calls to
 * it. Most attribute setters do not set the wrapped tag right away. They store the raw string in
 * mIdToValue under a fixed numeric id, and doStartTag later evaluates each string as an expression
 * against the saved page context. Each result is then passed to the wrapped tag's matching setter
 * before control moves to its doStartTag. Setters that take Object also accept a non-String value,
 * coerce it where the wrapped setter needs Boolean, Integer or ConverterProperties, and apply it
 * immediately without using the map. setPageContext must run before doStartTag so that evaluation
 * has a context, and release clears both the saved context and the pending map before releasing
 * the wrapped tag.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.ConverterProperties;
import atg.taglib.dspjsp.InputTag;
import atg.taglib.dspjsp.TagAttributable;
import atg.taglib.dspjsp.TagRender;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;

/**
 * Adapts a single InputTag so that it can be driven as a Tag, TagRender, TagAttributable and
 * DynamicAttributes handler. All rendering and attribute work is done by the wrapped instance, and
 * this class only adds deferred expression evaluation of the attributes.
 */
public class InputTagWrapper
  extends Object implements Tag, TagRender, TagAttributable, DynamicAttributes
{
  /**
   * The delegate that does the real tag work. It is created once in the constructor through
   * _createWrapped and is kept across release, which releases it but does not replace it.
   */
  protected InputTag mWrapped;
  /**
   * The page context received in setPageContext, kept here because evaluateExpressions needs it to
   * resolve expressions. It is null after release until the container sets a context again.
   */
  transient PageContext mPageContext_;
  // String attribute values keyed by attribute id; evaluated as expressions in doStartTag
  HashMap mIdToValue;
  private static final long serialVersionUID = 1L;

  // Constructors

  public InputTagWrapper ()
  {
    super ();
    // The factory runs from the constructor, before any subclass field initializers. An override
    // must therefore build its InputTag without relying on fields declared in the subclass.
    mWrapped = _createWrapped();
  }
  
  // Subclass Overrides
  
  protected InputTag _createWrapped()
  {
    // Extension point that lets a subclass supply a specialized InputTag. Every delegated call and
    // every evaluated setter in this class targets whatever instance this method returns.
    return new InputTag();
  }
  
  // Interface Methods
  
  public void addTagAttribute (String pName, Object pValue)
  {
    // Passed straight to the wrapped tag, so attributes added this way never go through expression
    // evaluation.
    mWrapped.addTagAttribute(pName, pValue);
  }
  
  public int doEndTag ()
    throws JspException
  {
    // Nothing is evaluated here. Any expressions were already resolved in doStartTag, so the
    // wrapped tag finishes with the values it received then.
    return mWrapped.doEndTag();
  }
  
  public int doStartTag ()
    throws JspException
  {
    // Evaluation must come before the delegate's doStartTag, because the wrapped tag reads its
    // attributes when it starts. If an evaluation throws JspException, the wrapped tag never
    // starts. Entries stay in the map after evaluation, so a later doStartTag on this same
    // instance evaluates them again until release clears them.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }
  
  public Tag getParent ()
  {
    // The parent is held only by the wrapped tag. This wrapper keeps no copy, so getParent reports
    // whatever the delegate stores.
    return mWrapped.getParent();  
  }
  
  public void release ()
  {
    // The wrapper's own state is cleared first and the delegate is released second. Strings queued
    // before release are dropped and are not applied on the next use.
    initWrapper();
    mWrapped.release();
  }
  
  public void renderTag (String pTagName, Map pRequiredAttributes)
    throws IOException
  {
    // Rendering is done entirely by the wrapped tag. The required-attributes map is passed through
    // unchanged.
    mWrapped.renderTag(pTagName, pRequiredAttributes);  
  }
  
  public void renderTagAttributes (Map pAttributes)
    throws IOException
  {
    // Writes the given attributes through the delegate. Any IOException from the delegate
    // propagates to the caller.
    mWrapped.renderTagAttributes(pAttributes);  
  }
  
  public int renderTagEnd (String pTagName)
    throws IOException
  {
    // The int returned is whatever the wrapped tag's renderTagEnd decides. This wrapper does not
    // inspect it.
    return mWrapped.renderTagEnd(pTagName);  
  }
  
  public int renderTagStart (String pTagName, Map pRequiredAttributes)
    throws IOException
  {
    // Returns the delegate's result unchanged, just as renderTagEnd does.
    return mWrapped.renderTagStart(pTagName, pRequiredAttributes);  
  }
  
  public void setDynamicAttribute (String pURI, String pLocalName, Object pValue)
    throws JspException
  {
    // Dynamic attributes skip the deferred map and reach the wrapped tag right away in whatever
    // form the container supplies.
    mWrapped.setDynamicAttribute(pURI, pLocalName, pValue);  
  }

  public void setPageContext (PageContext pContext)
  {
    // The context is kept locally for evaluateExpressions and also given to the delegate, which
    // needs it for its own rendering. Skipping either step would leave one side without a context.
    mPageContext_ = pContext;
    mWrapped.setPageContext(pContext);
  }
  
  public void setParent (Tag pParent)
  {
    // Only the delegate records the parent, which is why getParent also reads it from the
    // delegate.
    mWrapped.setParent(pParent);
  }
  
  // setters

  public void setXssFiltering (String pValue)
  {
    // Creates the map on first use. Every deferred setter below repeats this guard, so the first
    // of them to run, whichever it is, creates the map.
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 0 pairs with case 0 in evaluateExpressions, which calls setXssFiltering on the wrapped
    // tag. Each deferred setter's id must match its case there, or the stored string would be
    // applied to the wrong attribute.
    mIdToValue.put(NumberTable.getInteger(0), pValue);
  }
  
  public void setIstyle (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 1 is resolved to a String in case 1 and handed to the wrapped setIstyle.
    mIdToValue.put(NumberTable.getInteger(1), pValue);
  }
  
  public void setConverterProps (Object pValue)
    throws JspException
  {
    // Two paths exist. A non-String value, including null since null is not an instance of String,
    // is coerced to ConverterProperties and set immediately. A String is treated as an expression
    // and queued for doStartTag.
    if (!(pValue instanceof String)) {
      // Coercion can throw JspException when the value cannot be turned into ConverterProperties.
      // That is why this setter, unlike the plain String setters, declares JspException.
      mWrapped.setConverterProps((ConverterProperties)ExpressionEvaluatorManager.coerce(pValue, ConverterProperties.class));
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Case 2 evaluates the string with ConverterProperties as the expected type, so the expression
    // must produce such an object.
    mIdToValue.put(NumberTable.getInteger(2), pValue);
  }
  
  public void setType (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // For example, setType("${param.kind}") stores that string under id 3. In doStartTag, case 3
    // evaluates it as a String, and if the request parameter kind is "text", the wrapped tag
    // receives setType("text").
    mIdToValue.put(NumberTable.getInteger(3), pValue);
  }
  
  public void setName (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Queued under id 4 and resolved to a String in case 4 before it reaches the wrapped setName.
    mIdToValue.put(NumberTable.getInteger(4), pValue);
  }
  
  public void setValue (Object pValue)
  {
    // A non-String value, null included, goes to the wrapped setValue without any coercion,
    // because that setter accepts Object. Only String values are treated as expressions.
    if (!(pValue instanceof String)) {
      mWrapped.setValue(pValue);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Case 5 evaluates with Object as the expected type, so the expression's result reaches the
    // wrapped setValue with whatever type it has.
    mIdToValue.put(NumberTable.getInteger(5), pValue);
  }
  
  public void setBeanvalue (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 6 is resolved in case 6 and forwarded to setBeanvalue as a String.
    mIdToValue.put(NumberTable.getInteger(6), pValue);
  }
  
  public void setParamvalue (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 7 pairs with case 7, which forwards the evaluated String to setParamvalue.
    mIdToValue.put(NumberTable.getInteger(7), pValue);
  }
  
  public void setChecked (Object pValue)
    throws JspException
  {
    // A value that is already an object is coerced to Boolean and applied now. For example,
    // setChecked(Boolean.TRUE) results in mWrapped.setChecked(TRUE) immediately. A String such as
    // "${sel}" is queued under id 8 instead.
    if (!(pValue instanceof String)) {
      Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setChecked(temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // If a Boolean was applied earlier and a string is queued as well, case 8 overwrites the
    // Boolean in doStartTag, because queued values are always applied last, whatever the call
    // order was.
    mIdToValue.put(NumberTable.getInteger(8), pValue);
  }
  
  public void setSrc (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 9 is resolved as a String in case 9 for the wrapped setSrc.
    mIdToValue.put(NumberTable.getInteger(9), pValue);
  }
  
  public void setPage (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 10 is forwarded after evaluation to setPage in case 10.
    mIdToValue.put(NumberTable.getInteger(10), pValue);
  }
  
  public void setBean (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 11 is evaluated in case 11 and passed to setBean.
    mIdToValue.put(NumberTable.getInteger(11), pValue);
  }
  
  public void setPriority (Object pValue)
    throws JspException
  {
    // A non-String value is coerced to Integer. For example, a Long of 5 is converted to Integer 5
    // and passed to setPriority at once. A value that cannot be converted makes coerce throw
    // JspException.
    if (!(pValue instanceof String)) {
      Integer temp = (Integer)ExpressionEvaluatorManager.coerce(pValue, Integer.class);
      mWrapped.setPriority(temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // A queued string is evaluated in case 12 with Integer as the expected type, so "${prio}" with
    // prio equal to 3 arrives as Integer 3.
    mIdToValue.put(NumberTable.getInteger(12), pValue);
  }
  
  public void setSubmitvalue (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 13 is resolved as a String in case 13 for setSubmitvalue.
    mIdToValue.put(NumberTable.getInteger(13), pValue);
  }
  
  public void setConverter (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 14 pairs with case 14, which calls setConverter with the evaluated String.
    mIdToValue.put(NumberTable.getInteger(14), pValue);
  }
  
  public void setGroupingsize (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Evaluated as a String, not a number, in case 15. Any numeric parsing is left to the wrapped
    // setGroupingsize.
    mIdToValue.put(NumberTable.getInteger(15), pValue);
  }
  
  public void setFormat (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 16 is resolved in case 16 and passed to setFormat.
    mIdToValue.put(NumberTable.getInteger(16), pValue);
  }
  
  public void setDate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Kept as a String through evaluation in case 17, with no date conversion done here.
    mIdToValue.put(NumberTable.getInteger(17), pValue);
  }
  
  public void setNumber (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 18 pairs with case 18, which forwards the evaluated String to setNumber.
    mIdToValue.put(NumberTable.getInteger(18), pValue);
  }
  
  public void setCurrency (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 19 is resolved in case 19 and passed to setCurrency.
    mIdToValue.put(NumberTable.getInteger(19), pValue);
  }
  
  public void setValueishtml (Object pValue)
    throws JspException
  {
    // Follows the same two paths as setChecked. Objects are coerced to Boolean right away, and
    // strings are evaluated to Boolean in case 20.
    if (!(pValue instanceof String)) {
      Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setValueishtml(temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Queued under id 20. If the map has an entry for this attribute, it is applied during
    // doStartTag after any Boolean set directly.
    mIdToValue.put(NumberTable.getInteger(20), pValue);
  }
  
  public void setMindate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 21 is resolved in case 21 and passed to setMindate as a String.
    mIdToValue.put(NumberTable.getInteger(21), pValue);
  }
  
  public void setMaxdate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 22 is resolved in case 22 for setMaxdate.
    mIdToValue.put(NumberTable.getInteger(22), pValue);
  }
  
  public void setNullable (Object pValue)
    throws JspException
  {
    // A non-String value is coerced to Boolean immediately. A String is evaluated with Boolean as
    // the expected type in case 23.
    if (!(pValue instanceof String)) {
      Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setNullable(temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 23 pairs with case 23, which calls setNullable.
    mIdToValue.put(NumberTable.getInteger(23), pValue);
  }
  
  public void setLocale (Object pValue)
  {
    // As with setValue, a non-String value goes to the wrapped setLocale uncoerced, because that
    // setter accepts Object. Case 24 also evaluates queued strings with Object as the expected
    // type.
    if (!(pValue instanceof String)) {
      mWrapped.setLocale(pValue);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 24 pairs with case 24, which forwards the evaluated result to setLocale.
    mIdToValue.put(NumberTable.getInteger(24), pValue);
  }
  
  public void setSymbol (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 25 is evaluated to a String in case 25 for setSymbol.
    mIdToValue.put(NumberTable.getInteger(25), pValue);
  }
  
  public void setEuro (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 26 pairs with case 26, which calls setEuro.
    mIdToValue.put(NumberTable.getInteger(26), pValue);
  }
  
  public void setCurrencyConversion (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 27 is resolved in case 27 for setCurrencyConversion.
    mIdToValue.put(NumberTable.getInteger(27), pValue);
  }
  
  public void setRequired (Object pValue)
    throws JspException
  {
    // A non-String value is coerced to Boolean and applied now. A String is queued and evaluated
    // as a Boolean in case 28.
    if (!(pValue instanceof String)) {
      Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setRequired(temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 28 pairs with case 28, which calls setRequired.
    mIdToValue.put(NumberTable.getInteger(28), pValue);
  }
  
  public void setDefault (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 29 is resolved as a String in case 29 for setDefault.
    mIdToValue.put(NumberTable.getInteger(29), pValue);
  }
  
  public void setReverse (Object pValue)
    throws JspException
  {
    // Uses the same Boolean coercion for direct values as the other Object-typed flag setters. A
    // queued string is resolved in case 30.
    if (!(pValue instanceof String)) {
      Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
      mWrapped.setReverse(temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 30 pairs with case 30, which calls setReverse.
    mIdToValue.put(NumberTable.getInteger(30), pValue);
  }
  
  public void setNumcharsunmasked (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Stays a String through case 31. Any conversion to a count happens only inside the wrapped
    // setNumcharsunmasked.
    mIdToValue.put(NumberTable.getInteger(31), pValue);
  }
  
  public void setMaskcharacter (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 32 pairs with case 32, which calls setMaskcharacter.
    mIdToValue.put(NumberTable.getInteger(32), pValue);
  }
  
  public void setConverterattributes (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 33 is evaluated as a String in case 33 for setConverterattributes.
    mIdToValue.put(NumberTable.getInteger(33), pValue);
  }
  
  public void setIclass (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 34 pairs with case 34, which calls the wrapped setIclass.
    mIdToValue.put(NumberTable.getInteger(34), pValue);
  }
  
  public void setAccept (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // From id 35 onward, every setter in this class takes a String and is always deferred, with no
    // direct path.
    mIdToValue.put(NumberTable.getInteger(35), pValue);
  }
  
  public void setAccesskey (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 36 is resolved in case 36 for setAccesskey.
    mIdToValue.put(NumberTable.getInteger(36), pValue);
  }
  
  public void setAction (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 37 pairs with case 37, which calls setAction.
    mIdToValue.put(NumberTable.getInteger(37), pValue);
  }
  
  public void setAlign (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(38), pValue);
  }
  
  public void setAllcaps (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 39 is evaluated as a String in case 39 for setAllcaps.
    mIdToValue.put(NumberTable.getInteger(39), pValue);
  }
  
  public void setAlt (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(40), pValue);
  }
  
  public void setAtomicselection (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(41), pValue);
  }
  
  public void setAutoactivate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 42 is resolved in case 42 for setAutoactivate.
    mIdToValue.put(NumberTable.getInteger(42), pValue);
  }
  
  public void setAutocaps (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(43), pValue);
  }
  
  public void setAutocomplete (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(44), pValue);
  }
  
  public void setAutosubmit (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(45), pValue);
  }
  
  public void setBgcolor (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 46 pairs with case 46, which calls setBgcolor.
    mIdToValue.put(NumberTable.getInteger(46), pValue);
  }
  
  public void setBorder (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Stays a String through case 47. No numeric check happens in this class.
    mIdToValue.put(NumberTable.getInteger(47), pValue);
  }
  
  public void setBorderimage (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(48), pValue);
  }
  
  public void setCursor (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(49), pValue);
  }
  
  public void setDatafld (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(50), pValue);
  }
  
  public void setDataformatas (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(51), pValue);
  }
  
  public void setDatasrc (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(52), pValue);
  }
  
  public void setDir (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(53), pValue);
  }
  
  public void setDisabled (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Evaluated as a String, not a Boolean, in case 54 before it reaches setDisabled.
    mIdToValue.put(NumberTable.getInteger(54), pValue);
  }
  
  public void setError (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(55), pValue);
  }
  
  public void setId (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 56 pairs with case 56, which calls the wrapped setId with the evaluated String.
    mIdToValue.put(NumberTable.getInteger(56), pValue);
  }
  
  public void setIsmap (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(57), pValue);
  }
  
  public void setLang (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(58), pValue);
  }
  
  public void setLanguage (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(59), pValue);
  }
  
  public void setMax (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(60), pValue);
  }
  
  public void setMaxlength (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Kept as a String through case 61. Any parsing is left to the wrapped setMaxlength.
    mIdToValue.put(NumberTable.getInteger(61), pValue);
  }
  
  public void setMaxsize (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(62), pValue);
  }
  
  public void setMd (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 63 pairs with case 63, which calls setMd.
    mIdToValue.put(NumberTable.getInteger(63), pValue);
  }
  
  public void setMin (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(64), pValue);
  }
  
  public void setNoargs (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(65), pValue);
  }
  
  public void setNocursor (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(66), pValue);
  }
  
  public void setNohighlight (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(67), pValue);
  }
  
  public void setNosubmit (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(68), pValue);
  }
  
  public void setNotab (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(69), pValue);
  }
  
  public void setNumbers (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(70), pValue);
  }
  
  public void setReadonly (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Evaluated as a String in case 71 for setReadonly.
    mIdToValue.put(NumberTable.getInteger(71), pValue);
  }
  
  public void setSize (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 72 is resolved as a String in case 72 for setSize.
    mIdToValue.put(NumberTable.getInteger(72), pValue);
  }
  
  public void setStyle (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(73), pValue);
  }
  
  public void setSubmitform (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(74), pValue);
  }
  
  public void setTabindex (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Stays a String through case 75 on the way to setTabindex.
    mIdToValue.put(NumberTable.getInteger(75), pValue);
  }
  
  public void setTitle (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(76), pValue);
  }
  
  public void setUnselectable (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(77), pValue);
  }
  
  public void setUseform (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(78), pValue);
  }
  
  public void setUsemap (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(79), pValue);
  }
  
  public void setUsestyle (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(80), pValue);
  }
  
  public void setWidth (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 81 is resolved in case 81 for setWidth.
    mIdToValue.put(NumberTable.getInteger(81), pValue);
  }
  
  public void setOnactivate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 82 begins a run of handler-attribute setters, each evaluated as a String in its case and
    // passed on unchanged.
    mIdToValue.put(NumberTable.getInteger(82), pValue);
  }
  
  public void setOnafterupdate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(83), pValue);
  }
  
  public void setOnbeforecut (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(84), pValue);
  }
  
  public void setOnbeforedeactivate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(85), pValue);
  }
  
  public void setOnbeforeeditfocus (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(86), pValue);
  }
  
  public void setOnbeforepaste (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(87), pValue);
  }
  
  public void setOnbeforeupdate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(88), pValue);
  }
  
  public void setOnblur (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(89), pValue);
  }
  
  public void setOnchange (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(90), pValue);
  }
  
  public void setOnclick (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 91 pairs with case 91, which calls setOnclick with the evaluated String.
    mIdToValue.put(NumberTable.getInteger(91), pValue);
  }
  
  public void setOncontextmenu (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(92), pValue);
  }
  
  public void setOncontrolselect (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(93), pValue);
  }
  
  public void setOncut (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(94), pValue);
  }
  
  public void setOndblclick (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(95), pValue);
  }
  
  public void setOndeactivate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(96), pValue);
  }
  
  public void setOndrag (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(97), pValue);
  }
  
  public void setOndragend (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(98), pValue);
  }
  
  public void setOndragenter (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(99), pValue);
  }
  
  public void setOndragleave (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 100 pairs with case 100, which calls setOndragleave.
    mIdToValue.put(NumberTable.getInteger(100), pValue);
  }
  
  public void setOndragover (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(101), pValue);
  }
  
  public void setOndragstart (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(102), pValue);
  }
  
  public void setOndrop (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(103), pValue);
  }
  
  public void setOnerrorupdate (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(104), pValue);
  }
  
  public void setOnfilterchange (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(105), pValue);
  }
  
  public void setOnfocus (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 106 is resolved in case 106 for setOnfocus.
    mIdToValue.put(NumberTable.getInteger(106), pValue);
  }
  
  public void setOnhelp (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(107), pValue);
  }
  
  public void setOninput (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(108), pValue);
  }
  
  public void setOnkeydown (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(109), pValue);
  }
  
  public void setOnkeypress (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(110), pValue);
  }
  
  public void setOnkeyup (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(111), pValue);
  }
  
  public void setOnlosecapture (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(112), pValue);
  }
  
  public void setOnmousedown (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 113 pairs with case 113, which calls setOnmousedown.
    mIdToValue.put(NumberTable.getInteger(113), pValue);
  }
  
  public void setOnmouseenter (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(114), pValue);
  }
  
  public void setOnmouseleave (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(115), pValue);
  }
  
  public void setOnmousemove (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(116), pValue);
  }
  
  public void setOnmouseout (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(117), pValue);
  }
  
  public void setOnmouseover (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(118), pValue);
  }
  
  public void setOnmouseup (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(119), pValue);
  }
  
  public void setOnpaste (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(120), pValue);
  }
  
  public void setOnpropertychange (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(121), pValue);
  }
  
  public void setOnreadystatechange (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 122 is evaluated in case 122 for setOnreadystatechange.
    mIdToValue.put(NumberTable.getInteger(122), pValue);
  }
  
  public void setOnresize (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(123), pValue);
  }
  
  public void setOnresizeend (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(124), pValue);
  }
  
  public void setOnresizestart (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(125), pValue);
  }
  
  public void setOnselect (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put(NumberTable.getInteger(126), pValue);
  }
  
  public void setOnselectstart (String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 127 is the highest id in use. A new deferred setter needs the next unused id and a
    // matching case in evaluateExpressions.
    mIdToValue.put(NumberTable.getInteger(127), pValue);
  }
  
  public void setEscapeparamvalue (boolean pValue)
  {
    // A primitive boolean cannot hold an expression string, so this value always goes straight to
    // the wrapped tag with no deferral.
    mWrapped.setEscapeparamvalue(pValue);
  }

  // Private Methods

  private void initWrapper()
  {
    // Dropping the context means evaluateExpressions would pass a null context if doStartTag ran
    // before setPageContext was called again.
    mPageContext_ = null;
    // Resetting the map to null, rather than clearing it, lets the next deferred setter recreate
    // it, and lets evaluateExpressions return early when nothing was queued.
    mIdToValue = null;
  }

  private void evaluateExpressions()
    throws JspException
  {
    // The context is copied into a local once and passed to every evaluate call in the loop.
    PageContext pc = mPageContext_;
    // When no deferred setter has run since construction or release, there is nothing to evaluate,
    // and the wrapped tag keeps only the values set directly.
    if (mIdToValue == null) return;
    // HashMap iteration order is unspecified, so the wrapped setters are called in no particular
    // order. Each id is applied at most once per pass because map keys are unique.
    Iterator iterEntries = mIdToValue.entrySet().iterator();
    while (iterEntries.hasNext()) {
      Map.Entry entryCur = (Map.Entry)iterEntries.next();
      // Unboxes the id stored by the setter so it can drive the switch.
      int idCur = ((Integer)entryCur.getKey()).intValue ();
      // The switch has no default case, so an id with no matching case is skipped silently and its
      // string is never applied.
      switch (idCur) {
        case 0:
          // Each case evaluates the stored string with the attribute name and expected type,
          // passing this wrapper as the tag and the saved context. The cast on the result matches
          // the expected type given.
          mWrapped.setXssFiltering((String)ExpressionEvaluatorManager.evaluate("xssFiltering", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 1:
          mWrapped.setIstyle((String)ExpressionEvaluatorManager.evaluate("istyle", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 2:
          // ConverterProperties is the expected type here, so the expression must yield that type
          // or something the evaluator can convert to it.
          mWrapped.setConverterProps((ConverterProperties)ExpressionEvaluatorManager.evaluate("converterProps", (String)entryCur.getValue(), (java.lang.Class)ConverterProperties.class, this, pc));
          break;
        case 3:
          mWrapped.setType((String)ExpressionEvaluatorManager.evaluate("type", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 4:
          mWrapped.setName((String)ExpressionEvaluatorManager.evaluate("name", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 5:
          // Object is the expected type, so the evaluated result is passed to setValue without
          // conversion.
          mWrapped.setValue((Object)ExpressionEvaluatorManager.evaluate("value", (String)entryCur.getValue(), (java.lang.Class)Object.class, this, pc));
          break;
        case 6:
          mWrapped.setBeanvalue((String)ExpressionEvaluatorManager.evaluate("beanvalue", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 7:
          mWrapped.setParamvalue((String)ExpressionEvaluatorManager.evaluate("paramvalue", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 8:
          // Boolean is the expected type, so "${flag}" with flag bound to "true" arrives at
          // setChecked as Boolean.TRUE.
          mWrapped.setChecked((Boolean)ExpressionEvaluatorManager.evaluate("checked", (String)entryCur.getValue(), (java.lang.Class)Boolean.class, this, pc));
          break;
        case 9:
          mWrapped.setSrc((String)ExpressionEvaluatorManager.evaluate("src", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 10:
          mWrapped.setPage((String)ExpressionEvaluatorManager.evaluate("page", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 11:
          mWrapped.setBean((String)ExpressionEvaluatorManager.evaluate("bean", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 12:
          // The only Integer-typed evaluation in this switch. For example, "${3}" reaches
          // setPriority as Integer 3.
          mWrapped.setPriority((Integer)ExpressionEvaluatorManager.evaluate("priority", (String)entryCur.getValue(), (java.lang.Class)Integer.class, this, pc));
          break;
        case 13:
          mWrapped.setSubmitvalue((String)ExpressionEvaluatorManager.evaluate("submitvalue", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 14:
          mWrapped.setConverter((String)ExpressionEvaluatorManager.evaluate("converter", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 15:
          mWrapped.setGroupingsize((String)ExpressionEvaluatorManager.evaluate("groupingsize", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 16:
          mWrapped.setFormat((String)ExpressionEvaluatorManager.evaluate("format", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 17:
          mWrapped.setDate((String)ExpressionEvaluatorManager.evaluate("date", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 18:
          mWrapped.setNumber((String)ExpressionEvaluatorManager.evaluate("number", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 19:
          mWrapped.setCurrency((String)ExpressionEvaluatorManager.evaluate("currency", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 20:
          // Like case 8, this yields a Boolean, here for setValueishtml.
          mWrapped.setValueishtml((Boolean)ExpressionEvaluatorManager.evaluate("valueishtml", (String)entryCur.getValue(), (java.lang.Class)Boolean.class, this, pc));
          break;
        case 21:
          mWrapped.setMindate((String)ExpressionEvaluatorManager.evaluate("mindate", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 22:
          mWrapped.setMaxdate((String)ExpressionEvaluatorManager.evaluate("maxdate", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 23:
          mWrapped.setNullable((Boolean)ExpressionEvaluatorManager.evaluate("nullable", (String)entryCur.getValue(), (java.lang.Class)Boolean.class, this, pc));
          break;
        case 24:
          // Evaluated as Object, matching the direct path in setLocale, which passes non-String
          // values through uncoerced.
          mWrapped.setLocale((Object)ExpressionEvaluatorManager.evaluate("locale", (String)entryCur.getValue(), (java.lang.Class)Object.class, this, pc));
          break;
        case 25:
          mWrapped.setSymbol((String)ExpressionEvaluatorManager.evaluate("symbol", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 26:
          mWrapped.setEuro((String)ExpressionEvaluatorManager.evaluate("euro", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 27:
          mWrapped.setCurrencyConversion((String)ExpressionEvaluatorManager.evaluate("currencyConversion", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 28:
          // Boolean evaluation for setRequired, which pairs with the coercion in the direct path
          // of its setter.
          mWrapped.setRequired((Boolean)ExpressionEvaluatorManager.evaluate("required", (String)entryCur.getValue(), (java.lang.Class)Boolean.class, this, pc));
          break;
        case 29:
          mWrapped.setDefault((String)ExpressionEvaluatorManager.evaluate("default", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 30:
          mWrapped.setReverse((Boolean)ExpressionEvaluatorManager.evaluate("reverse", (String)entryCur.getValue(), (java.lang.Class)Boolean.class, this, pc));
          break;
        case 31:
          mWrapped.setNumcharsunmasked((String)ExpressionEvaluatorManager.evaluate("numcharsunmasked", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 32:
          mWrapped.setMaskcharacter((String)ExpressionEvaluatorManager.evaluate("maskcharacter", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 33:
          mWrapped.setConverterattributes((String)ExpressionEvaluatorManager.evaluate("converterattributes", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 34:
          mWrapped.setIclass((String)ExpressionEvaluatorManager.evaluate("iclass", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 35:
          mWrapped.setAccept((String)ExpressionEvaluatorManager.evaluate("accept", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 36:
          mWrapped.setAccesskey((String)ExpressionEvaluatorManager.evaluate("accesskey", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 37:
          mWrapped.setAction((String)ExpressionEvaluatorManager.evaluate("action", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 38:
          mWrapped.setAlign((String)ExpressionEvaluatorManager.evaluate("align", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 39:
          mWrapped.setAllcaps((String)ExpressionEvaluatorManager.evaluate("allcaps", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 40:
          mWrapped.setAlt((String)ExpressionEvaluatorManager.evaluate("alt", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 41:
          mWrapped.setAtomicselection((String)ExpressionEvaluatorManager.evaluate("atomicselection", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 42:
          mWrapped.setAutoactivate((String)ExpressionEvaluatorManager.evaluate("autoactivate", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 43:
          mWrapped.setAutocaps((String)ExpressionEvaluatorManager.evaluate("autocaps", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 44:
          mWrapped.setAutocomplete((String)ExpressionEvaluatorManager.evaluate("autocomplete", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 45:
          mWrapped.setAutosubmit((String)ExpressionEvaluatorManager.evaluate("autosubmit", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 46:
          mWrapped.setBgcolor((String)ExpressionEvaluatorManager.evaluate("bgcolor", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 47:
          mWrapped.setBorder((String)ExpressionEvaluatorManager.evaluate("border", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 48:
          mWrapped.setBorderimage((String)ExpressionEvaluatorManager.evaluate("borderimage", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 49:
          mWrapped.setCursor((String)ExpressionEvaluatorManager.evaluate("cursor", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 50:
          mWrapped.setDatafld((String)ExpressionEvaluatorManager.evaluate("datafld", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 51:
          mWrapped.setDataformatas((String)ExpressionEvaluatorManager.evaluate("dataformatas", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 52:
          mWrapped.setDatasrc((String)ExpressionEvaluatorManager.evaluate("datasrc", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 53:
          mWrapped.setDir((String)ExpressionEvaluatorManager.evaluate("dir", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 54:
          mWrapped.setDisabled((String)ExpressionEvaluatorManager.evaluate("disabled", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 55:
          mWrapped.setError((String)ExpressionEvaluatorManager.evaluate("error", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 56:
          // The attribute name "id" is passed to the evaluator here, matching the setter that
          // stored id 56.
          mWrapped.setId((String)ExpressionEvaluatorManager.evaluate("id", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 57:
          mWrapped.setIsmap((String)ExpressionEvaluatorManager.evaluate("ismap", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 58:
          mWrapped.setLang((String)ExpressionEvaluatorManager.evaluate("lang", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 59:
          mWrapped.setLanguage((String)ExpressionEvaluatorManager.evaluate("language", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 60:
          mWrapped.setMax((String)ExpressionEvaluatorManager.evaluate("max", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 61:
          mWrapped.setMaxlength((String)ExpressionEvaluatorManager.evaluate("maxlength", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 62:
          mWrapped.setMaxsize((String)ExpressionEvaluatorManager.evaluate("maxsize", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 63:
          mWrapped.setMd((String)ExpressionEvaluatorManager.evaluate("md", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 64:
          mWrapped.setMin((String)ExpressionEvaluatorManager.evaluate("min", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 65:
          mWrapped.setNoargs((String)ExpressionEvaluatorManager.evaluate("noargs", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 66:
          mWrapped.setNocursor((String)ExpressionEvaluatorManager.evaluate("nocursor", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 67:
          mWrapped.setNohighlight((String)ExpressionEvaluatorManager.evaluate("nohighlight", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 68:
          mWrapped.setNosubmit((String)ExpressionEvaluatorManager.evaluate("nosubmit", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 69:
          mWrapped.setNotab((String)ExpressionEvaluatorManager.evaluate("notab", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 70:
          mWrapped.setNumbers((String)ExpressionEvaluatorManager.evaluate("numbers", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 71:
          mWrapped.setReadonly((String)ExpressionEvaluatorManager.evaluate("readonly", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 72:
          mWrapped.setSize((String)ExpressionEvaluatorManager.evaluate("size", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 73:
          mWrapped.setStyle((String)ExpressionEvaluatorManager.evaluate("style", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 74:
          mWrapped.setSubmitform((String)ExpressionEvaluatorManager.evaluate("submitform", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 75:
          mWrapped.setTabindex((String)ExpressionEvaluatorManager.evaluate("tabindex", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 76:
          mWrapped.setTitle((String)ExpressionEvaluatorManager.evaluate("title", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 77:
          mWrapped.setUnselectable((String)ExpressionEvaluatorManager.evaluate("unselectable", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 78:
          mWrapped.setUseform((String)ExpressionEvaluatorManager.evaluate("useform", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 79:
          mWrapped.setUsemap((String)ExpressionEvaluatorManager.evaluate("usemap", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 80:
          mWrapped.setUsestyle((String)ExpressionEvaluatorManager.evaluate("usestyle", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 81:
          mWrapped.setWidth((String)ExpressionEvaluatorManager.evaluate("width", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 82:
          mWrapped.setOnactivate((String)ExpressionEvaluatorManager.evaluate("onactivate", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 83:
          mWrapped.setOnafterupdate((String)ExpressionEvaluatorManager.evaluate("onafterupdate", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 84:
          mWrapped.setOnbeforecut((String)ExpressionEvaluatorManager.evaluate("onbeforecut", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 85:
          mWrapped.setOnbeforedeactivate((String)ExpressionEvaluatorManager.evaluate("onbeforedeactivate", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 86:
          mWrapped.setOnbeforeeditfocus((String)ExpressionEvaluatorManager.evaluate("onbeforeeditfocus", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 87:
          mWrapped.setOnbeforepaste((String)ExpressionEvaluatorManager.evaluate("onbeforepaste", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 88:
          mWrapped.setOnbeforeupdate((String)ExpressionEvaluatorManager.evaluate("onbeforeupdate", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 89:
          mWrapped.setOnblur((String)ExpressionEvaluatorManager.evaluate("onblur", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 90:
          mWrapped.setOnchange((String)ExpressionEvaluatorManager.evaluate("onchange", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 91:
          mWrapped.setOnclick((String)ExpressionEvaluatorManager.evaluate("onclick", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 92:
          mWrapped.setOncontextmenu((String)ExpressionEvaluatorManager.evaluate("oncontextmenu", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 93:
          mWrapped.setOncontrolselect((String)ExpressionEvaluatorManager.evaluate("oncontrolselect", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 94:
          mWrapped.setOncut((String)ExpressionEvaluatorManager.evaluate("oncut", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 95:
          mWrapped.setOndblclick((String)ExpressionEvaluatorManager.evaluate("ondblclick", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 96:
          mWrapped.setOndeactivate((String)ExpressionEvaluatorManager.evaluate("ondeactivate", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 97:
          mWrapped.setOndrag((String)ExpressionEvaluatorManager.evaluate("ondrag", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 98:
          mWrapped.setOndragend((String)ExpressionEvaluatorManager.evaluate("ondragend", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 99:
          mWrapped.setOndragenter((String)ExpressionEvaluatorManager.evaluate("ondragenter", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 100:
          mWrapped.setOndragleave((String)ExpressionEvaluatorManager.evaluate("ondragleave", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 101:
          mWrapped.setOndragover((String)ExpressionEvaluatorManager.evaluate("ondragover", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 102:
          mWrapped.setOndragstart((String)ExpressionEvaluatorManager.evaluate("ondragstart", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 103:
          mWrapped.setOndrop((String)ExpressionEvaluatorManager.evaluate("ondrop", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 104:
          mWrapped.setOnerrorupdate((String)ExpressionEvaluatorManager.evaluate("onerrorupdate", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 105:
          mWrapped.setOnfilterchange((String)ExpressionEvaluatorManager.evaluate("onfilterchange", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 106:
          mWrapped.setOnfocus((String)ExpressionEvaluatorManager.evaluate("onfocus", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 107:
          mWrapped.setOnhelp((String)ExpressionEvaluatorManager.evaluate("onhelp", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 108:
          mWrapped.setOninput((String)ExpressionEvaluatorManager.evaluate("oninput", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 109:
          mWrapped.setOnkeydown((String)ExpressionEvaluatorManager.evaluate("onkeydown", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 110:
          mWrapped.setOnkeypress((String)ExpressionEvaluatorManager.evaluate("onkeypress", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 111:
          mWrapped.setOnkeyup((String)ExpressionEvaluatorManager.evaluate("onkeyup", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 112:
          mWrapped.setOnlosecapture((String)ExpressionEvaluatorManager.evaluate("onlosecapture", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 113:
          mWrapped.setOnmousedown((String)ExpressionEvaluatorManager.evaluate("onmousedown", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 114:
          mWrapped.setOnmouseenter((String)ExpressionEvaluatorManager.evaluate("onmouseenter", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 115:
          mWrapped.setOnmouseleave((String)ExpressionEvaluatorManager.evaluate("onmouseleave", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 116:
          mWrapped.setOnmousemove((String)ExpressionEvaluatorManager.evaluate("onmousemove", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 117:
          mWrapped.setOnmouseout((String)ExpressionEvaluatorManager.evaluate("onmouseout", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 118:
          mWrapped.setOnmouseover((String)ExpressionEvaluatorManager.evaluate("onmouseover", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 119:
          mWrapped.setOnmouseup((String)ExpressionEvaluatorManager.evaluate("onmouseup", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 120:
          mWrapped.setOnpaste((String)ExpressionEvaluatorManager.evaluate("onpaste", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 121:
          mWrapped.setOnpropertychange((String)ExpressionEvaluatorManager.evaluate("onpropertychange", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 122:
          mWrapped.setOnreadystatechange((String)ExpressionEvaluatorManager.evaluate("onreadystatechange", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 123:
          mWrapped.setOnresize((String)ExpressionEvaluatorManager.evaluate("onresize", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 124:
          mWrapped.setOnresizeend((String)ExpressionEvaluatorManager.evaluate("onresizeend", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 125:
          mWrapped.setOnresizestart((String)ExpressionEvaluatorManager.evaluate("onresizestart", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 126:
          mWrapped.setOnselect((String)ExpressionEvaluatorManager.evaluate("onselect", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;
        case 127:
          // The last case, which pairs with setOnselectstart and id 127.
          mWrapped.setOnselectstart((String)ExpressionEvaluatorManager.evaluate("onselectstart", (String)entryCur.getValue(), (java.lang.Class)String.class, this, pc));
          break;

      } // switch
    } // while
  } // evaluateExpressions()

}
