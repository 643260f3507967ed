package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.PostfieldTag;
import atg.taglib.dspjsp.TagRender;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Adapts PostfieldTag for expression-valued attributes. String attribute values are held back and
 * evaluated when the tag starts, while typed non-string values go straight to the wrapped tag. All
 * Tag and TagRender calls forward to mWrapped.
 */
public class PostfieldTagWrapper
  implements Tag, TagRender
{
  /**
   * Declared here even though the shown interfaces do not require it.
   */
  private static final long serialVersionUID = 1L;

  //-------------------------------------
  // member variables
  //-------------------------------------

  /**
   * mWrapped get the tag instance
   */
  protected PostfieldTag mWrapped = _createWrapped();
  /**
   * Runs from the field initializer of mWrapped, before any subclass constructor body or subclass
   * field initializer. An override must not rely on subclass fields.
   */
  protected PostfieldTag _createWrapped() {
    return new PostfieldTag();
  }

  /**
   * mPageContext_ the transient page context
   */
  transient PageContext mPageContext_;

  /**
   * Holds the raw attribute strings, keyed by attribute id 0 to 27, until evaluateExpressions
   * runs. It stays null while no string attribute is set. Each setter's id must match its case in
   * evaluateExpressions, or the value goes to the wrong setter or is dropped. Setting the same
   * attribute twice keeps only the last string.
   */
  HashMap mIdToValue;

  //-------------------------------------
  // method for Tag interface
  //-------------------------------------

  /**
   * @beaninfo description: The method called when the end of a tag is reached.
   * @throws javax.servlet.jsp.JspException The method forward the call to the the mWrapped tag.
   **/
  public int doEndTag() throws JspException {
    // Only forwards. The stored strings are not cleared here, so a reused instance re-evaluates
    // them at its next start unless release is called.
    return mWrapped.doEndTag();
  }

  /**
   * @beaninfo description: The method called when the start of a tag is reached.
   * @throws javax.servlet.jsp.JspException The method forward the call to the the mWrapped tag.
   **/
  public int doStartTag() throws JspException {
    // evaluate expressions
    evaluateExpressions();

    //delegate approach
    return mWrapped.doStartTag();
  }

  /**
   * @beaninfo description: Provides Tag parent as nesting tag
   
   * @return javax.servlet.jsp.tagext.Tag The method forward the call to the the mWrapped tag.
   **/
  public Tag getParent() {
    // Reads the parent from the wrapped tag, which received it in setParent.
    return mWrapped.getParent();
  }

  /**
   * @beaninfo description: A call to this method causes this tag to reinitialize instance variables.
   **/
  public void release() {
    // clear wrapper
    initWrapper();

    // forward to wrapped bean
    mWrapped.release();
  }

  //-------------------------------------
  // methods for TagRender
  //-------------------------------------

  /*
   * @see atg.taglib.dspjsp.TagRender#renderTag(String, Map)
   *
   * @param pTagName - a String
   */
  public void renderTag(String pTagName, Map pAttributes) throws IOException {
    // Rendering is done entirely by the wrapped tag, using the values set during doStartTag.
    mWrapped.renderTag (pTagName, pAttributes);
  }

  /*
   * @see atg.taglib.dspjsp.TagRender#renderTagAttributes(Map)
   *
   * @param pAttributes - a Map
   *
   */
  public void renderTagAttributes(Map pAttributes) throws IOException {
    // Forwards unchanged to the wrapped tag.
    mWrapped.renderTagAttributes (pAttributes);
  }

  /*
   * @see atg.taglib.dspjsp.TagRender#renderTagEnd(String)
   *
   * @param pTagName - a String
   *
   * @throws java.io.IOException The method forward the call to the the mWrapped tag.
   */
  public int renderTagEnd(String pTagName) throws IOException {
    // Returns whatever the wrapped tag returns.
    return mWrapped.renderTagEnd (pTagName);
  }

  /*
   * @see atg.taglib.dspjsp.TagRender#renderTagStart(String, Map)
   *
   * @param pTagName - a String
   *
   * @throws java.io.IOException The method forward the call to the the mWrapped tag.
   */
  public int renderTagStart(String pTagName, Map pAttributes) throws IOException {
    // Returns whatever the wrapped tag returns.
    return mWrapped.renderTagStart (pTagName, pAttributes);
  }

  //-------------------------------------
  // method from short tag
  //-------------------------------------

  /**
   * @beaninfo description: the page context
   
   * @param pPageContext javax.servlet.jsp.PageContext
   **/
  public void setPageContext(PageContext pPageContext) {
    // set page context
    mPageContext_ = pPageContext;

    // forward it to wrapped tag
    mWrapped.setPageContext(pPageContext);
  }

  /**
   * The parent is not kept locally. getParent reads it back from the wrapped tag.
   */
  public void setParent(Tag pParent) {
    mWrapped.setParent(pParent);
  }

  //-------------------------------------
  // setters for tag properties
  //-------------------------------------

  /**
   * @beaninfo attribute: true
	 * description: Optional. Name will cause the value of this parameter to be pushed into either the errors or inputerrors dictionary with the name set to the value of this parameter. if this is supplied id will also be pushed into the errors dictionary with the name of the value of this parameter.type="java.lang.String"
   */
  public void setName(String pValue)
  {
    // The map is created lazily by the first string attribute. The same check repeats in every
    // setter because any of them can be called first.
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 0 is name, as mapped in evaluateExpressions.
    mIdToValue.put (NumberTable.getInteger (0), pValue);
  }

  /**
   * @beaninfo attribute: true
   * description: the String value associated with this tag.If this is not supplied then beanvalue or paramvalue will be used, but only one will be used, beanvalue will be used above paramvalue if both are specified.
   * type="java.lang.Object"
   */
  public void setValue(Object pValue)
  {
    // Only String values can be expressions. Any other object, such as one produced by the
    // container, goes to the wrapped tag unchanged and is not recorded for evaluation.
    if (!(pValue instanceof String))
    {
      mWrapped.setValue(pValue);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 1 is value, which is evaluated to Object.
    mIdToValue.put (NumberTable.getInteger (1), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: the beanvalue specifies the value of the field as a bean property.If this is not supplied it attempts to to use beanvalue or paramvalue, only one will be used, beanvalue will be used above paramvalue if both are specified.type="java.lang.String"
   */
  public void setBeanvalue(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 2 is beanvalue.
    mIdToValue.put (NumberTable.getInteger (2), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: the paramvalue specifies the value of the field as a request paramater.If this is not supplied it attempts to to use beanvalue or paramvalue, only one will be used, beanvalue will be used above paramvalue if both are specified.type="java.lang.String"
   */
  public void setParamvalue(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 3 is paramvalue.
    mIdToValue.put (NumberTable.getInteger (3), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: the bean specifies the handle to the bean that contains the property specified in the beanproperty field. Supplying bean is mutually exclusive with supplying the value field.type="java.lang.String"
   */
  public void setBean(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 4 is bean.
    mIdToValue.put (NumberTable.getInteger (4), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: priority is used as a hint to the browser about the position of this field. This is a hint only and not all browser may pay attention to it.type="int"
   */
  public void setPriority(Object pValue) throws JspException
  {
    // A non-string priority is coerced to Integer right away. For example, a Long 3 becomes
    // Integer 3. Coercion can throw JspException when the value cannot be converted.
    if (!(pValue instanceof String)) {
      Integer temp = ((Integer) ExpressionEvaluatorManager.coerce
                                     (pValue, Integer.class));
      mWrapped.setPriority(temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 5 is priority, which is evaluated to Integer.
    mIdToValue.put (NumberTable.getInteger (5), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: converterName defines which tag is used to convert the input String to an object. If this is not supplied the first converter in the pagecontext is used. The PageContext contains a default converter, as well as the user form session coverters. The default converter is used unless the user form contains a different converter. Internationalization applications should always supply the converter if useful conversions include information that must be specified by the user.type="java.lang.String"
   */
  public void setConverter(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 6 is converter.
    mIdToValue.put (NumberTable.getInteger (6), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: usage grouping separator size for numberformat and currency converters
   */
  public void setGroupingsize(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (7), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: format for datetime converters
   */
  public void setFormat(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (8), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: convenience attribute to specify date format type date(DateFormat.MEDIUM,DateFormat.MEDIUM)
   */
  public void setDate(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (9), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: convenience attribute to specify a floating point number with specified min\max allowable digits.
   */
  public void setNumber(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (10), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: convenience attribute to specify a currency value. This is easier than specifing all of the options on number format alone. Specify the format as symbol:groupsep:currentconversion:euroflag:maxfrac:minfrac
   */
  public void setCurrency(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (11), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: the valueishtml field can be set to true if:1. The value of the field is a pure HTML string to include in the page userinput, and2. The value of the field is not something derived from the contents of a pure HTML string userinput, and3. The value of the field doesn't propogate lengthily to other areais the forms session
   */
  public void setValueishtml(Object pValue) throws JspException
  {
    // Same split as setPriority, but coerced to Boolean. A String such as "true" is deferred and
    // evaluated at doStartTag instead.
    if (!(pValue instanceof String)) {
      Boolean temp = ((Boolean) ExpressionEvaluatorManager.coerce
                                     (pValue, Boolean.class));
      mWrapped.setValueishtml(temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 12 is valueishtml, which is evaluated to Boolean.
    mIdToValue.put (NumberTable.getInteger (12), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: convenience attribute to specify the minimum date for calendar date inputtype="java.lang.String"
   */
  public void setMindate(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (13), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: convenience attribute to specify the maximum date for calendar date input.type="java.lang.String"
   */
  public void setMaxdate(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (14), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: flag to indicate that empty strings are valid if required=true
   */
  public void setNullable(Object pValue) throws JspException
  {
    // Non-strings are coerced to Boolean now, and strings are deferred for evaluation at start.
    if (!(pValue instanceof String)) {
      Boolean temp = ((Boolean) ExpressionEvaluatorManager.coerce
                                     (pValue, Boolean.class));
      mWrapped.setNullable(temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 15 is nullable, which is evaluated to Boolean.
    mIdToValue.put (NumberTable.getInteger (15), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: this attribute can be used to explicitly specify the Locale to use for bean property access and updates in this tag. The typical use would be for bean properties that are locale sensitive, such as number formating. Some beans can have many locales for bean properties. If setting the locale here would result in a locale mismatch, then the set will fail.type="java.lang.Object"
   */
  public void setLocale(Object pValue)
  {
    // Non-string locale objects pass straight through, so the wrapped tag receives them without
    // coercion.
    if (!(pValue instanceof String))
    {
      mWrapped.setLocale(pValue);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 16 is locale, which is evaluated to Object.
    mIdToValue.put (NumberTable.getInteger (16), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: currency symbold for currency converter. Can use unicode notation. Use localizecurrency and form localizeContext.localeName to automatically set this parameter based on users locale.
   */
  public void setSymbol(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (17), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: adds euro conversion data to currency format
   */
  public void setEuro(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (18), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: specifies the current conversion rate in double format curToEuro:euroName:euroSymbol:euroToCur
   */
  public void setCurrencyConversion(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (19), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: if this field is required pr not
   */
  public void setRequired(Object pValue) throws JspException
  {
    // Non-strings are coerced to Boolean now, and strings are deferred for evaluation at start.
    if (!(pValue instanceof String)) {
      Boolean temp = ((Boolean) ExpressionEvaluatorManager.coerce
                                     (pValue, Boolean.class));
      mWrapped.setRequired(temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 20 is required, which is evaluated to Boolean.
    mIdToValue.put (NumberTable.getInteger (20), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: Value that will be defaulted to field if no value exists
   */
  public void setDefault(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (21), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: flag to reverse the mask that can be used for shifting the mask.
   */
  public void setReverse(Object pValue) throws JspException
  {
    // Non-strings are coerced to Boolean now, and strings are deferred for evaluation at start.
    if (!(pValue instanceof String)) {
      Boolean temp = ((Boolean) ExpressionEvaluatorManager.coerce
                                     (pValue, Boolean.class));
      mWrapped.setReverse(temp);
      return;
    }
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 22 is reverse, which is evaluated to Boolean.
    mIdToValue.put (NumberTable.getInteger (22), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: Number of right hand characters that will result in unmasked input.
   */
  public void setNumcharsunmasked(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (23), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: Mask character that can be used in reverse masks.
   */
  public void setMaskcharacter(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (24), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: attributes that will be passed in to converters that support converterattributes.
   */
  public void setConverterattributes(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (25), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: class attribute of this form element
   */
  public void setClassattr(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put (NumberTable.getInteger (26), pValue);
  }

  /**
   * @beaninfo attribute: true
	 * description: id of this form element
   */
  public void setId(String pValue)
  {
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Id 27 is id, the highest key handled in evaluateExpressions. A new attribute needs a new id
    // here and a matching case there.
    mIdToValue.put (NumberTable.getInteger (27), pValue);
  }


  //-------------------------------------
  // private methods
  // others
  //-------------------------------------

  /**
   * initialize the wrapper
   */
  private void initWrapper() {
    // clear the wrapper
    mPageContext_ = null;
    // Dropping the map discards all pending expressions, so a released tag starts with no deferred
    // attributes.
    mIdToValue = null;
  }


  /**
   * Evaluate bean expressions
   * @throws javax.servlet.jsp.JspException if an expression cannot be evaluated
   */
  private void evaluateExpressions()
    throws JspException
  {
    // get the current page context
    PageContext pc = mPageContext_;
    // A null map means every attribute was set directly or not at all, so there is nothing to
    // evaluate.
    if (mIdToValue == null) return;

    // HashMap iteration order is unspecified, so the wrapped setters run in no fixed order. They
    // must not depend on one another's order.
    Iterator iterEntries = mIdToValue.entrySet().iterator();
    while(iterEntries.hasNext()) {
      Map.Entry entryCur = (Map.Entry)iterEntries.next();
      // Keys are always Integers from NumberTable.getInteger, so the cast holds. An id without a
      // case is ignored silently.
      int idCur=((Integer)entryCur.getKey()).intValue();
      switch(idCur){
        case 0:
          mWrapped.setName((String) ExpressionEvaluatorManager.evaluate
                                           ("name", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 1:
          // Evaluated as Object, so the expression may yield any type. Only the String input is
          // cast.
          mWrapped.setValue(ExpressionEvaluatorManager.evaluate
                                         ("value", (String)entryCur.getValue(), Object.class, this, pc));
          break;
        case 2:
          mWrapped.setBeanvalue((String) ExpressionEvaluatorManager.evaluate
                                         ("beanvalue", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 3:
          mWrapped.setParamvalue((String) ExpressionEvaluatorManager.evaluate
                                          ("paramvalue", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 4:
          mWrapped.setBean((String) ExpressionEvaluatorManager.evaluate
                                    ("bean", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 5:
          // Evaluation coerces to Integer here, the same target type used for non-string
          // priorities in setPriority.
          mWrapped.setPriority((Integer) ExpressionEvaluatorManager.evaluate
                                        ("priority", (String)entryCur.getValue(), Integer.class, this, pc));
          break;
        case 6:
          mWrapped.setConverter((String) ExpressionEvaluatorManager.evaluate
                                         ("converter", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 7:
          mWrapped.setGroupingsize((String) ExpressionEvaluatorManager.evaluate
                                            ("groupingsize", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 8:
          mWrapped.setFormat((String) ExpressionEvaluatorManager.evaluate
                                      ("format", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 9:
          mWrapped.setDate((String) ExpressionEvaluatorManager.evaluate
                                    ("date", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 10:
          mWrapped.setNumber((String) ExpressionEvaluatorManager.evaluate
                                      ("number", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 11:
          mWrapped.setCurrency((String) ExpressionEvaluatorManager.evaluate
                                        ("currency", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 12:
          mWrapped.setValueishtml((Boolean) ExpressionEvaluatorManager.evaluate
                                                ("valueishtml", (String)entryCur.getValue(), Boolean.class, this, pc));
          break;
        case 13:
          mWrapped.setMindate((String) ExpressionEvaluatorManager.evaluate
                                       ("mindate", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 14:
          mWrapped.setMaxdate((String) ExpressionEvaluatorManager.evaluate
                                       ("maxdate", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 15:
          mWrapped.setNullable((Boolean) ExpressionEvaluatorManager.evaluate
                                          ("nullable", (String)entryCur.getValue(), Boolean.class, this, pc));
          break;
        case 16:
          // Evaluated as Object, matching setLocale, which accepts a non-string locale as is.
          mWrapped.setLocale(ExpressionEvaluatorManager.evaluate
                                        ("locale", (String)entryCur.getValue(), Object.class, this, pc));
          break;
        case 17:
          mWrapped.setSymbol((String) ExpressionEvaluatorManager.evaluate
                                      ("symbol", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 18:
          mWrapped.setEuro((String) ExpressionEvaluatorManager.evaluate
                                    ("euro", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 19:
          mWrapped.setCurrencyConversion((String) ExpressionEvaluatorManager.evaluate
                                                  ("currencyConversion", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 20:
          mWrapped.setRequired((Boolean) ExpressionEvaluatorManager.evaluate
                                          ("required", (String)entryCur.getValue(), Boolean.class, this, pc));
          break;
        case 21:
          mWrapped.setDefault((String) ExpressionEvaluatorManager.evaluate
                                       ("default", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 22:
          mWrapped.setReverse((Boolean) ExpressionEvaluatorManager.evaluate
                                         ("reverse", (String)entryCur.getValue(), Boolean.class, this, pc));
          break;
        case 23:
          mWrapped.setNumcharsunmasked((String) ExpressionEvaluatorManager.evaluate
                                                ("numcharsunmasked", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 24:
          mWrapped.setMaskcharacter((String) ExpressionEvaluatorManager.evaluate
                                             ("maskcharacter", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 25:
          mWrapped.setConverterattributes((String) ExpressionEvaluatorManager.evaluate
                                                   ("converterattributes", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 26:
          mWrapped.setClassattr((String) ExpressionEvaluatorManager.evaluate
                                         ("classattr", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 27:
          mWrapped.setId((String) ExpressionEvaluatorManager.evaluate
                                  ("id", (String)entryCur.getValue(), String.class, this, pc));
          break;
      }
    }
  }
}
