/*
 * Lets a SelectTag accept its attributes as expression strings that are resolved only when the tag
 * starts. The container calls the attribute setters. Most store the raw string in mIdToValue under
 * a fixed integer key. A few Object-typed attributes given a non-String value are converted and
 * passed to the wrapped tag at once. doStartTag then runs evaluateExpressions, which resolves each
 * stored string against the page context saved by setPageContext and calls the matching setter on
 * the wrapped tag before delegating. Lifecycle, body and rendering calls forward unchanged, and
 * release drops the saved context and the stored strings before releasing the wrapped tag.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.SelectTag;
import atg.taglib.dspjsp.SelectTagInterface;
import atg.taglib.dspjsp.TagAttributable;
import atg.taglib.dspjsp.TagRender;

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
 * Every interface method here forwards to mWrapped. The wrapper itself keeps only two pieces of
 * state: the page context needed for evaluation, and the attribute strings still waiting to be
 * evaluated.
 */
public class SelectTagWrapper implements TagRender, SelectTagInterface, TagAttributable, BodyTag, DynamicAttributes
{
  /**
   * Runs from the field initializer of mWrapped, so it executes during construction. A subclass
   * overriding it runs before that subclass's own fields are initialized, and must not depend on
   * them.
   */
  protected SelectTag _createWrapped()
  { return new SelectTag(); }

  /**
   * One wrapped tag lasts for the wrapper's whole life. release does not replace it, so a reused
   * wrapper keeps sending every call to the same SelectTag instance.
   */
  protected SelectTag mWrapped = _createWrapped();

  public void addTagAttribute(String pName, Object pValue)
  {
    // Passed straight through with no expression evaluation and without going into mIdToValue, so
    // the value reaches the wrapped tag exactly as given.
    mWrapped.addTagAttribute(pName, pValue);
  }

  public int doAfterBody()
    throws JspException
  {
    // Only forwards the call. Stored expressions are neither re-evaluated nor cleared between body
    // iterations.
    return mWrapped.doAfterBody();
  }

  public int doEndTag()
    throws JspException
  {
    // Only forwards the call. mIdToValue still holds its strings after this, and only release
    // removes them.
    return mWrapped.doEndTag();
  }

  public void doInitBody()
    throws JspException
  {
    // Forwarded as is. By the time the container calls this, doStartTag has already pushed the
    // evaluated attributes into the wrapped tag.
    mWrapped.doInitBody();
  }

  public int doStartTag()
    throws JspException
  {
    // Must run before the delegated doStartTag so the wrapped tag starts with resolved values. If
    // an evaluation throws JspException, the exception propagates and the wrapped doStartTag is
    // never called.
    evaluateExpressions();

    return mWrapped.doStartTag();
  }

  public String getNodefault()
  {
    // Reads the wrapped tag's value. A string passed to setNodefault sits only in mIdToValue until
    // doStartTag evaluates it, so calling this earlier does not reflect that string.
    return mWrapped.getNodefault();
  }

  public Tag getParent()
  {
    // The parent is held only by the wrapped tag. This wrapper has no field of its own for it.
    return mWrapped.getParent();
  }

  public Object getPropertyValue()
  {
    return mWrapped.getPropertyValue();
  }

  public void release()
  {
    // Clears this wrapper's state first, so a pooled handler does not carry the old page context
    // or old expression strings into its next use. The wrapped tag is then released as well.
    initWrapper();

    mWrapped.release();
  }

  public void renderTag(String pName, Map pValue)
    throws IOException
  {
    // The rendering calls below forward unchanged. They do not consult mIdToValue, so they see
    // attributes only after evaluateExpressions has applied them.
    mWrapped.renderTag(pName, pValue);
  }

  public void renderTagAttributes(Map pValue)
    throws IOException
  {
    mWrapped.renderTagAttributes(pValue);
  }

  public int renderTagEnd(String pValue)
    throws IOException
  {
    return mWrapped.renderTagEnd(pValue);
  }

  public int renderTagStart(String pName, Map pValue)
    throws IOException
  {
    return mWrapped.renderTagStart(pName, pValue);
  }

  public void setBodyContent(BodyContent pContent)
  {
    // The body content is handed to the wrapped tag, and the wrapper keeps no reference to it.
    mWrapped.setBodyContent(pContent);
  }

    public void setDynamicAttribute(String pTagname, String pAttrname, Object pValue) throws JspException {
        // Dynamic attributes go straight to the wrapped tag. Unlike the declared setters they are
        // not stored or evaluated here, so their values arrive unchanged.
        mWrapped.setDynamicAttribute(pTagname, pAttrname, pValue);
    }

    public void setPageContext(PageContext pPageContext)
  {
    // evaluateExpressions reads this saved context. It therefore has to be set before doStartTag;
    // otherwise evaluation is handed a null page context.
    mPageContext_ = pPageContext;
    // The wrapped tag gets the same context for its own lifecycle and rendering.
    mWrapped.setPageContext(pPageContext);
  }

  public void setParent(Tag pParent)
  {
    mWrapped.setParent(pParent);
  }

  /**
   * String-only setters like this one never touch the wrapped tag. They stash the raw string under
   * the key that evaluateExpressions switches on, here 0 for case 0. Calling the setter again
   * replaces the stored string, so the last value wins.
   */
  public void setName(String pValue)
  {
    // The map is created on first use. If no setter in this group is ever called, the field stays
    // null and evaluateExpressions returns immediately.
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    // The number here must equal the case label that calls the wrapped setName. A mismatch would
    // send the string to the wrong wrapped setter.
    mIdToValue.put(NumberTable.getInteger(0), pValue);
  }

  public void setBean(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(1), pValue);
  }

  /**
   * Object-typed setters take two paths. A non-String value such as an Integer 3 is coerced and
   * applied at once. A String is stored under key 2 and evaluated at doStartTag. A null value
   * takes the immediate path, because null is not an instance of String.
   */
  public void setPriority(Object pValue) throws JspException
  {
    if (!(pValue instanceof String))
    {
    
    // Coercion to Integer happens during attribute setting. A value that cannot be converted
    // surfaces as the declared JspException, before doStartTag runs.
    Integer temp = (Integer)ExpressionEvaluatorManager.coerce(pValue, Integer.class);
    mWrapped.setPriority(temp);
    // Returning here keeps non-String values out of mIdToValue, so evaluateExpressions never sees
    // them.
    return ;
    }
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    // A String stored here is evaluated later with Integer as the requested type (case 2). The
    // wrapped setter therefore gets an Integer on both paths.
    mIdToValue.put(NumberTable.getInteger(2), pValue);
  }

  public void setConverter(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    // Key 3 pairs with case 3. Every String-only setter follows this pattern with its own key, and
    // keys 0 through 100 each appear exactly once.
    mIdToValue.put(NumberTable.getInteger(3), pValue);
  }

  public void setGroupingsize(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(4), pValue);
  }

  public void setFormat(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(5), pValue);
  }

  public void setDate(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(6), pValue);
  }

  public void setNumber(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(7), pValue);
  }

  public void setCurrency(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(8), pValue);
  }

  /**
   * Same two-path rule with Boolean as the target type. A Boolean or other non-String is coerced
   * now. A String is kept under key 9 and evaluated as Boolean in case 9.
   */
  public void setValueishtml(Object pValue) throws JspException
  {
    if (!(pValue instanceof String))
    {
    
    Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
    mWrapped.setValueishtml(temp);
    return ;
    }
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(9), pValue);
  }

  public void setMindate(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(10), pValue);
  }

  public void setMaxdate(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(11), pValue);
  }

  /**
   * Boolean attribute following the two-path rule. A String goes to key 12, which case 12
   * evaluates to Boolean before calling the wrapped setNullable.
   */
  public void setNullable(Object pValue) throws JspException
  {
    if (!(pValue instanceof String))
    {
    
    Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
    mWrapped.setNullable(temp);
    return ;
    }
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(12), pValue);
  }

  /**
   * Unlike the other Object setters, a non-String value is passed through with no coercion.
   * Because no coercion happens, this method declares no JspException.
   */
  public void setLocale(Object pValue)
  {
    if (!(pValue instanceof String))
    {
    
    mWrapped.setLocale(pValue);
    return ;
    }
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    // A String stored under key 13 is evaluated with Object as the requested type (case 13). The
    // wrapped setLocale then receives whatever the evaluation yields.
    mIdToValue.put(NumberTable.getInteger(13), pValue);
  }

  public void setSymbol(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(14), pValue);
  }

  public void setEuro(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(15), pValue);
  }

  public void setCurrencyConversion(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(16), pValue);
  }

  /**
   * Boolean attribute using the two-path rule. The String form goes to key 17 and case 17.
   */
  public void setRequired(Object pValue) throws JspException
  {
    if (!(pValue instanceof String))
    {
    
    Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
    mWrapped.setRequired(temp);
    return ;
    }
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(17), pValue);
  }

  public void setDefault(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(18), pValue);
  }

  /**
   * Two-path Boolean. A Boolean given directly is applied immediately, while a String is kept
   * under key 19 until doStartTag.
   */
  public void setMultiple(Object pValue) throws JspException
  {
    if (!(pValue instanceof String))
    {
    
    Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
    mWrapped.setMultiple(temp);
    return ;
    }
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(19), pValue);
  }

  /**
   * Two-path Integer. Example: setSize(Integer 5) then setSize("${n}") sets 5 on the wrapped tag
   * at once and stores the string under 20. At doStartTag, case 20 calls setSize again with the
   * evaluated Integer. The stored expression overrides the direct value in either call order,
   * because stored strings are applied after every setter has run.
   */
  public void setSize(Object pValue) throws JspException
  {
    if (!(pValue instanceof String))
    {
    
    Integer temp = (Integer)ExpressionEvaluatorManager.coerce(pValue, Integer.class);
    mWrapped.setSize(temp);
    return ;
    }
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(20), pValue);
  }

  public void setNodefault(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(21), pValue);
  }

  /**
   * This is the last Object-typed setter with coercion. Every setter after it accepts only a
   * String and always defers evaluation.
   */
  public void setReverse(Object pValue) throws JspException
  {
    if (!(pValue instanceof String))
    {
    
    Boolean temp = (Boolean)ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
    mWrapped.setReverse(temp);
    return ;
    }
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(22), pValue);
  }

  /**
   * Key 23 is evaluated as a String in case 23, not coerced to Integer the way priority and size
   * are.
   */
  public void setNumcharsunmasked(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(23), pValue);
  }

  public void setMaskcharacter(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(24), pValue);
  }

  public void setConverterattributes(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(25), pValue);
  }

  /**
   * Key 26. Case 26 passes "iclass" as the attribute name to the evaluator and forwards the result
   * to the wrapped setIclass.
   */
  public void setIclass(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(26), pValue);
  }

  public void setAccesskey(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(27), pValue);
  }

  public void setAlign(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(28), pValue);
  }

  public void setAtomicselection(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(29), pValue);
  }

  public void setAutoactivate(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(30), pValue);
  }

  public void setBgcolor(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(31), pValue);
  }

  public void setDatafld(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(32), pValue);
  }

  public void setDatasrc(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(33), pValue);
  }

  public void setDir(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(34), pValue);
  }

  /**
   * Kept as a String and evaluated as String in case 35, unlike the Boolean-typed attributes
   * above, which are coerced.
   */
  public void setDisabled(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(35), pValue);
  }

  public void setError(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(36), pValue);
  }

  public void setExclusive(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(37), pValue);
  }

  public void setHeight(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(38), pValue);
  }

  /**
   * Key 39. The evaluated string reaches the wrapped setId only at doStartTag, so the wrapped tag
   * has no id before then.
   */
  public void setId(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(39), pValue);
  }

  public void setLang(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(40), pValue);
  }

  public void setLanguage(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(41), pValue);
  }

  public void setMd(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(42), pValue);
  }

  public void setSelcolor(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(43), pValue);
  }

  public void setSeveral(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(44), pValue);
  }

  public void setShowempty(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(45), pValue);
  }

  public void setSrc(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(46), pValue);
  }

  public void setStyle(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(47), pValue);
  }

  /**
   * Key 48. Evaluated with String as the requested type, so a numeric result of the expression is
   * passed on as text.
   */
  public void setTabindex(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(48), pValue);
  }

  public void setText(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(49), pValue);
  }

  public void setTitle(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(50), pValue);
  }

  public void setType(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(51), pValue);
  }

  public void setUnits(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(52), pValue);
  }

  public void setUnselectable(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(53), pValue);
  }

  public void setUsestyle(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(54), pValue);
  }

  public void setWidth(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(55), pValue);
  }

  /**
   * Keys 56 through 100 belong to this run of single-string attributes. Each one is stored now and
   * evaluated as a String in the case with the same number.
   */
  public void setOnactivate(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(56), pValue);
  }

  public void setOnafterupdate(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(57), pValue);
  }

  public void setOnbeforecut(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(58), pValue);
  }

  public void setOnbeforedeactivate(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(59), pValue);
  }

  public void setOnbeforeeditfocus(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(60), pValue);
  }

  public void setOnbeforeupdate(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(61), pValue);
  }

  public void setOnblur(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(62), pValue);
  }

  public void setOnchange(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(63), pValue);
  }

  /**
   * Key 64. Like every deferred attribute, the raw string is evaluated only once per doStartTag.
   */
  public void setOnclick(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(64), pValue);
  }

  public void setOncontextmenu(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(65), pValue);
  }

  public void setOncontrolselect(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(66), pValue);
  }

  public void setOncut(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(67), pValue);
  }

  public void setOndblclick(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(68), pValue);
  }

  public void setOndeactivate(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(69), pValue);
  }

  public void setOndrag(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(70), pValue);
  }

  public void setOndragend(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(71), pValue);
  }

  public void setOndragenter(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(72), pValue);
  }

  public void setOndragleave(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(73), pValue);
  }

  public void setOndragover(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(74), pValue);
  }

  public void setOndragstart(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(75), pValue);
  }

  public void setOndrop(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(76), pValue);
  }

  public void setOnerrorupdate(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(77), pValue);
  }

  /**
   * Key 78, paired with case 78 in evaluateExpressions.
   */
  public void setOnfocus(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(78), pValue);
  }

  public void setOnhelp(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(79), pValue);
  }

  public void setOnkeydown(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(80), pValue);
  }

  public void setOnkeypress(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(81), pValue);
  }

  public void setOnkeyup(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(82), pValue);
  }

  public void setOnlosecapture(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(83), pValue);
  }

  public void setOnmousedown(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(84), pValue);
  }

  public void setOnmouseenter(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(85), pValue);
  }

  public void setOnmouseleave(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(86), pValue);
  }

  public void setOnmousemove(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(87), pValue);
  }

  public void setOnmouseout(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(88), pValue);
  }

  public void setOnmouseover(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(89), pValue);
  }

  public void setOnmouseup(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(90), pValue);
  }

  public void setOnpaste(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(91), pValue);
  }

  /**
   * Key 92, paired with case 92. Setting it twice before doStartTag keeps only the second string.
   */
  public void setOnpropertychange(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(92), pValue);
  }

  public void setOnreadystatechange(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(93), pValue);
  }

  public void setOnresize(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(94), pValue);
  }

  public void setOnresizeend(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(95), pValue);
  }

  public void setOnresizestart(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(96), pValue);
  }

  public void setOnrowenter(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(97), pValue);
  }

  public void setOnrowexit(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(98), pValue);
  }

  public void setOnscroll(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(99), pValue);
  }

  public void setOnselectstart(String pValue)
  {
    if (mIdToValue == null)
    {
      mIdToValue = new HashMap();
    }
    // Key 100 is the highest key stored. It matches the last case in evaluateExpressions.
    mIdToValue.put(NumberTable.getInteger(100), pValue);
  }

  /**
   * Resets only this wrapper's own fields. The wrapped tag's state is left to its own release,
   * which the caller invokes right after.
   */
  private void initWrapper()
  {
    mPageContext_ = null;

    // The map is dropped rather than emptied, so the next stored attribute allocates a fresh map
    // and nothing from the previous use survives.
    mIdToValue = null;
  }

  // Evaluates the stored expression attributes and passes the results to the wrapped tag.
  private void evaluateExpressions() throws JspException
  {
    // The context is read once into a local variable and passed to every evaluation in this pass.
    PageContext pc = mPageContext_;
    // A null map means no attribute was deferred. Any Object-typed attributes given non-String
    // values have already been applied by their setters.
    if (mIdToValue == null)
    {
      return;
    }
    // HashMap iteration order is unspecified. The wrapped setters are therefore called in neither
    // the order the attributes were set nor key order.
    Iterator iterEntries = mIdToValue.entrySet().iterator();
    Object temp;
    // The map is not emptied after this loop. A handler reused without release evaluates the same
    // strings again on its next doStartTag.
    while (iterEntries.hasNext())
    {
      Map.Entry entryCur = (Map.Entry)iterEntries.next();
      // Every key is an Integer, because each put uses NumberTable.getInteger, so the cast holds
      // for all entries.
      int idCur = ((Integer)entryCur.getKey()).intValue();
      // There is no default branch. An entry whose key matched no case would be skipped silently,
      // but the setters put only keys 0 through 100, and each has a case.
      switch (idCur)
      {
        case 0: 
          // The evaluator receives the attribute name, the stored expression, the requested result
          // type, this tag and the page context. Its result is cast to that type before reaching
          // the wrapped setter.
          temp = ExpressionEvaluatorManager.evaluate("name", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setName((String)temp);
          break;
        case 1: 
          temp = ExpressionEvaluatorManager.evaluate("bean", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setBean((String)temp);
          break;
        case 2: 
          // Requests Integer, so the expression's result is converted by the evaluator before the
          // cast and before the wrapped setPriority call.
          temp = ExpressionEvaluatorManager.evaluate("priority", (String)entryCur.getValue(), Integer.class, this, pc);
          mWrapped.setPriority((Integer)temp);
          break;
        case 3: 
          temp = ExpressionEvaluatorManager.evaluate("converter", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setConverter((String)temp);
          break;
        case 4: 
          temp = ExpressionEvaluatorManager.evaluate("groupingsize", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setGroupingsize((String)temp);
          break;
        case 5: 
          temp = ExpressionEvaluatorManager.evaluate("format", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setFormat((String)temp);
          break;
        case 6: 
          temp = ExpressionEvaluatorManager.evaluate("date", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setDate((String)temp);
          break;
        case 7: 
          temp = ExpressionEvaluatorManager.evaluate("number", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setNumber((String)temp);
          break;
        case 8: 
          temp = ExpressionEvaluatorManager.evaluate("currency", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setCurrency((String)temp);
          break;
        case 9: 
          // Requests Boolean for the valueishtml string. The cast and the wrapped setter both rely
          // on that requested type.
          temp = ExpressionEvaluatorManager.evaluate("valueishtml", (String)entryCur.getValue(), Boolean.class, this, pc);
          mWrapped.setValueishtml((Boolean)temp);
          break;
        case 10: 
          temp = ExpressionEvaluatorManager.evaluate("mindate", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setMindate((String)temp);
          break;
        case 11: 
          temp = ExpressionEvaluatorManager.evaluate("maxdate", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setMaxdate((String)temp);
          break;
        case 12: 
          temp = ExpressionEvaluatorManager.evaluate("nullable", (String)entryCur.getValue(), Boolean.class, this, pc);
          mWrapped.setNullable((Boolean)temp);
          break;
        case 13: 
          // Requests Object, so the evaluated value goes to the wrapped setLocale unconverted and
          // uncast.
          temp = ExpressionEvaluatorManager.evaluate("locale", (String)entryCur.getValue(), Object.class, this, pc);
          mWrapped.setLocale(temp);
          break;
        case 14: 
          temp = ExpressionEvaluatorManager.evaluate("symbol", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setSymbol((String)temp);
          break;
        case 15: 
          temp = ExpressionEvaluatorManager.evaluate("euro", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setEuro((String)temp);
          break;
        case 16: 
          temp = ExpressionEvaluatorManager.evaluate("currencyConversion", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setCurrencyConversion((String)temp);
          break;
        case 17: 
          // Boolean evaluation for required. A String given to setRequired arrives here, while a
          // Boolean given there was applied earlier.
          temp = ExpressionEvaluatorManager.evaluate("required", (String)entryCur.getValue(), Boolean.class, this, pc);
          mWrapped.setRequired((Boolean)temp);
          break;
        case 18: 
          temp = ExpressionEvaluatorManager.evaluate("default", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setDefault((String)temp);
          break;
        case 19: 
          temp = ExpressionEvaluatorManager.evaluate("multiple", (String)entryCur.getValue(), Boolean.class, this, pc);
          mWrapped.setMultiple((Boolean)temp);
          break;
        case 20: 
          // Integer evaluation for size. This call runs after any direct setSize, so its value is
          // the one the wrapped tag keeps.
          temp = ExpressionEvaluatorManager.evaluate("size", (String)entryCur.getValue(), Integer.class, this, pc);
          mWrapped.setSize((Integer)temp);
          break;
        case 21: 
          temp = ExpressionEvaluatorManager.evaluate("nodefault", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setNodefault((String)temp);
          break;
        case 22: 
          temp = ExpressionEvaluatorManager.evaluate("reverse", (String)entryCur.getValue(), Boolean.class, this, pc);
          mWrapped.setReverse((Boolean)temp);
          break;
        case 23: 
          temp = ExpressionEvaluatorManager.evaluate("numcharsunmasked", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setNumcharsunmasked((String)temp);
          break;
        case 24: 
          temp = ExpressionEvaluatorManager.evaluate("maskcharacter", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setMaskcharacter((String)temp);
          break;
        case 25: 
          temp = ExpressionEvaluatorManager.evaluate("converterattributes", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setConverterattributes((String)temp);
          break;
        case 26: 
          temp = ExpressionEvaluatorManager.evaluate("iclass", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setIclass((String)temp);
          break;
        case 27: 
          temp = ExpressionEvaluatorManager.evaluate("accesskey", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setAccesskey((String)temp);
          break;
        case 28: 
          temp = ExpressionEvaluatorManager.evaluate("align", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setAlign((String)temp);
          break;
        case 29: 
          temp = ExpressionEvaluatorManager.evaluate("atomicselection", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setAtomicselection((String)temp);
          break;
        case 30: 
          temp = ExpressionEvaluatorManager.evaluate("autoactivate", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setAutoactivate((String)temp);
          break;
        case 31: 
          temp = ExpressionEvaluatorManager.evaluate("bgcolor", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setBgcolor((String)temp);
          break;
        case 32: 
          temp = ExpressionEvaluatorManager.evaluate("datafld", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setDatafld((String)temp);
          break;
        case 33: 
          temp = ExpressionEvaluatorManager.evaluate("datasrc", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setDatasrc((String)temp);
          break;
        case 34: 
          temp = ExpressionEvaluatorManager.evaluate("dir", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setDir((String)temp);
          break;
        case 35: 
          temp = ExpressionEvaluatorManager.evaluate("disabled", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setDisabled((String)temp);
          break;
        case 36: 
          temp = ExpressionEvaluatorManager.evaluate("error", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setError((String)temp);
          break;
        case 37: 
          temp = ExpressionEvaluatorManager.evaluate("exclusive", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setExclusive((String)temp);
          break;
        case 38: 
          temp = ExpressionEvaluatorManager.evaluate("height", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setHeight((String)temp);
          break;
        case 39: 
          temp = ExpressionEvaluatorManager.evaluate("id", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setId((String)temp);
          break;
        case 40: 
          temp = ExpressionEvaluatorManager.evaluate("lang", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setLang((String)temp);
          break;
        case 41: 
          temp = ExpressionEvaluatorManager.evaluate("language", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setLanguage((String)temp);
          break;
        case 42: 
          temp = ExpressionEvaluatorManager.evaluate("md", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setMd((String)temp);
          break;
        case 43: 
          temp = ExpressionEvaluatorManager.evaluate("selcolor", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setSelcolor((String)temp);
          break;
        case 44: 
          temp = ExpressionEvaluatorManager.evaluate("several", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setSeveral((String)temp);
          break;
        case 45: 
          temp = ExpressionEvaluatorManager.evaluate("showempty", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setShowempty((String)temp);
          break;
        case 46: 
          temp = ExpressionEvaluatorManager.evaluate("src", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setSrc((String)temp);
          break;
        case 47: 
          temp = ExpressionEvaluatorManager.evaluate("style", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setStyle((String)temp);
          break;
        case 48: 
          temp = ExpressionEvaluatorManager.evaluate("tabindex", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setTabindex((String)temp);
          break;
        case 49: 
          temp = ExpressionEvaluatorManager.evaluate("text", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setText((String)temp);
          break;
        case 50: 
          temp = ExpressionEvaluatorManager.evaluate("title", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setTitle((String)temp);
          break;
        case 51: 
          temp = ExpressionEvaluatorManager.evaluate("type", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setType((String)temp);
          break;
        case 52: 
          temp = ExpressionEvaluatorManager.evaluate("units", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setUnits((String)temp);
          break;
        case 53: 
          temp = ExpressionEvaluatorManager.evaluate("unselectable", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setUnselectable((String)temp);
          break;
        case 54: 
          temp = ExpressionEvaluatorManager.evaluate("usestyle", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setUsestyle((String)temp);
          break;
        case 55: 
          temp = ExpressionEvaluatorManager.evaluate("width", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setWidth((String)temp);
          break;
        case 56: 
          // From here to the end of the switch, every case evaluates a String and forwards it to
          // the wrapped setter of the same name.
          temp = ExpressionEvaluatorManager.evaluate("onactivate", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnactivate((String)temp);
          break;
        case 57: 
          temp = ExpressionEvaluatorManager.evaluate("onafterupdate", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnafterupdate((String)temp);
          break;
        case 58: 
          temp = ExpressionEvaluatorManager.evaluate("onbeforecut", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnbeforecut((String)temp);
          break;
        case 59: 
          temp = ExpressionEvaluatorManager.evaluate("onbeforedeactivate", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnbeforedeactivate((String)temp);
          break;
        case 60: 
          temp = ExpressionEvaluatorManager.evaluate("onbeforeeditfocus", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnbeforeeditfocus((String)temp);
          break;
        case 61: 
          temp = ExpressionEvaluatorManager.evaluate("onbeforeupdate", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnbeforeupdate((String)temp);
          break;
        case 62: 
          temp = ExpressionEvaluatorManager.evaluate("onblur", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnblur((String)temp);
          break;
        case 63: 
          temp = ExpressionEvaluatorManager.evaluate("onchange", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnchange((String)temp);
          break;
        case 64: 
          temp = ExpressionEvaluatorManager.evaluate("onclick", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnclick((String)temp);
          break;
        case 65: 
          temp = ExpressionEvaluatorManager.evaluate("oncontextmenu", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOncontextmenu((String)temp);
          break;
        case 66: 
          temp = ExpressionEvaluatorManager.evaluate("oncontrolselect", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOncontrolselect((String)temp);
          break;
        case 67: 
          temp = ExpressionEvaluatorManager.evaluate("oncut", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOncut((String)temp);
          break;
        case 68: 
          temp = ExpressionEvaluatorManager.evaluate("ondblclick", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOndblclick((String)temp);
          break;
        case 69: 
          temp = ExpressionEvaluatorManager.evaluate("ondeactivate", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOndeactivate((String)temp);
          break;
        case 70: 
          temp = ExpressionEvaluatorManager.evaluate("ondrag", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOndrag((String)temp);
          break;
        case 71: 
          temp = ExpressionEvaluatorManager.evaluate("ondragend", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOndragend((String)temp);
          break;
        case 72: 
          temp = ExpressionEvaluatorManager.evaluate("ondragenter", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOndragenter((String)temp);
          break;
        case 73: 
          temp = ExpressionEvaluatorManager.evaluate("ondragleave", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOndragleave((String)temp);
          break;
        case 74: 
          temp = ExpressionEvaluatorManager.evaluate("ondragover", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOndragover((String)temp);
          break;
        case 75: 
          temp = ExpressionEvaluatorManager.evaluate("ondragstart", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOndragstart((String)temp);
          break;
        case 76: 
          temp = ExpressionEvaluatorManager.evaluate("ondrop", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOndrop((String)temp);
          break;
        case 77: 
          temp = ExpressionEvaluatorManager.evaluate("onerrorupdate", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnerrorupdate((String)temp);
          break;
        case 78: 
          temp = ExpressionEvaluatorManager.evaluate("onfocus", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnfocus((String)temp);
          break;
        case 79: 
          temp = ExpressionEvaluatorManager.evaluate("onhelp", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnhelp((String)temp);
          break;
        case 80: 
          temp = ExpressionEvaluatorManager.evaluate("onkeydown", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnkeydown((String)temp);
          break;
        case 81: 
          temp = ExpressionEvaluatorManager.evaluate("onkeypress", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnkeypress((String)temp);
          break;
        case 82: 
          temp = ExpressionEvaluatorManager.evaluate("onkeyup", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnkeyup((String)temp);
          break;
        case 83: 
          temp = ExpressionEvaluatorManager.evaluate("onlosecapture", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnlosecapture((String)temp);
          break;
        case 84: 
          temp = ExpressionEvaluatorManager.evaluate("onmousedown", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnmousedown((String)temp);
          break;
        case 85: 
          temp = ExpressionEvaluatorManager.evaluate("onmouseenter", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnmouseenter((String)temp);
          break;
        case 86: 
          temp = ExpressionEvaluatorManager.evaluate("onmouseleave", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnmouseleave((String)temp);
          break;
        case 87: 
          temp = ExpressionEvaluatorManager.evaluate("onmousemove", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnmousemove((String)temp);
          break;
        case 88: 
          temp = ExpressionEvaluatorManager.evaluate("onmouseout", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnmouseout((String)temp);
          break;
        case 89: 
          temp = ExpressionEvaluatorManager.evaluate("onmouseover", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnmouseover((String)temp);
          break;
        case 90: 
          temp = ExpressionEvaluatorManager.evaluate("onmouseup", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnmouseup((String)temp);
          break;
        case 91: 
          temp = ExpressionEvaluatorManager.evaluate("onpaste", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnpaste((String)temp);
          break;
        case 92: 
          temp = ExpressionEvaluatorManager.evaluate("onpropertychange", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnpropertychange((String)temp);
          break;
        case 93: 
          temp = ExpressionEvaluatorManager.evaluate("onreadystatechange", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnreadystatechange((String)temp);
          break;
        case 94: 
          temp = ExpressionEvaluatorManager.evaluate("onresize", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnresize((String)temp);
          break;
        case 95: 
          temp = ExpressionEvaluatorManager.evaluate("onresizeend", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnresizeend((String)temp);
          break;
        case 96: 
          temp = ExpressionEvaluatorManager.evaluate("onresizestart", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnresizestart((String)temp);
          break;
        case 97: 
          temp = ExpressionEvaluatorManager.evaluate("onrowenter", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnrowenter((String)temp);
          break;
        case 98: 
          temp = ExpressionEvaluatorManager.evaluate("onrowexit", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnrowexit((String)temp);
          break;
        case 99: 
          temp = ExpressionEvaluatorManager.evaluate("onscroll", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnscroll((String)temp);
          break;
        case 100: 
          // Last case, handling key 100 from setOnselectstart.
          temp = ExpressionEvaluatorManager.evaluate("onselectstart", (String)entryCur.getValue(), String.class, this, pc);
          mWrapped.setOnselectstart((String)temp);
          break;
      }

    }

  }

  /**
   * Set by setPageContext and cleared by release. Being transient, it is skipped by default Java
   * serialization.
   */
  transient PageContext mPageContext_;
  /**
   * Maps each integer attribute key to its unevaluated expression string. It stays null until a
   * setter stores a string, and it is read only by evaluateExpressions.
   */
  HashMap mIdToValue;
  /**
   * Fixes the serialization version identifier used when instances of this class are serialized.
   */
  private static final long serialVersionUID = 1L;
}
