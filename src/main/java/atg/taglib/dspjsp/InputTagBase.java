package atg.taglib.dspjsp;

import atg.droplet.DropletDescriptor;
import atg.droplet.FormEventReceiver;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base of dsp:input: a form field bound to a component property (bean),
 * registered with the enclosing form and written as an input element. A
 * text, hidden or password field shows the property's present value
 * (through the converter the attributes choose) unless a value is given;
 * a checkbox or radio button is checked when the property holds its
 * value; a submit button whose bean is a handle method calls that method.
 * The element is written at the end tag, after nested dsp:tagAttribute
 * tags have given their attributes.
 */
public abstract class InputTagBase extends ConverterBaseTag
  implements TagRender, TagAttributable, Attributable, DynamicAttributes
{
  String mBean;
  String mName;
  String mType;
  Object mValue;
  boolean mValueSet;
  String mBeanvalue;
  String mParamvalue;
  Boolean mChecked;
  Integer mPriority;
  String mSubmitvalue;
  String mSrc;
  String mPage;
  String mDefault;
  String mIclass;
  boolean mEscapeparamvalue = true;
  String mXssFiltering;
  Map mTagAttributes;
  Map mDynamicAttributes;

  /** The component property the field sets (imported names allowed). */
  public void setBean(String pBean) { mBean = pBean; }
  /** The request parameter name of the field; the bean path if not given. */
  public void setName(String pName) { mName = pName; }
  /** text (default), hidden, password, checkbox, radio, submit, image. */
  public void setType(String pType) { mType = pType; }
  /**
   * Sets mValueSet as well, so a value attribute that evaluates to null still counts as given in
   * the one-of-three check and in givenValue.
   */
  public void setValue(Object pValue) { mValue = pValue; mValueSet = true; }
  public void setBeanvalue(String pBeanvalue) { mBeanvalue = pBeanvalue; }
  public void setParamvalue(String pParamvalue) { mParamvalue = pParamvalue; }
  public void setChecked(Boolean pChecked) { mChecked = pChecked; }
  /** Fields of higher priority are set first. */
  public void setPriority(Integer pPriority) { mPriority = pPriority; }
  /** The value a submit field sets when it is pressed. */
  public void setSubmitvalue(String pSubmitvalue) { mSubmitvalue = pSubmitvalue; }
  public void setSrc(String pSrc) { mSrc = pSrc; }
  public void setPage(String pPage) { mPage = pPage; }
  /** The value the property gets when the field is not sent. */
  public void setDefault(String pDefault) { mDefault = pDefault; }
  public void setIclass(String pIclass) { mIclass = pIclass; }
  /** True (default): a value taken from a parameter is HTML-escaped. */
  public void setEscapeparamvalue(boolean pEscape) { mEscapeparamvalue = pEscape; }
  public void setXssFiltering(String pXssFiltering) { mXssFiltering = pXssFiltering; }

  /** Converter attributes given as one set. */
  public void setConverterProps(ConverterProperties pProps)
  {
    if (pProps != null)
      mConverterArgs.putAll(pProps);
  }

  public void addTagAttribute(String pName, Object pValue)
  {
    // The map is created on first use, so a tag with no nested dsp:tagAttribute keeps
    // mTagAttributes null.
    if (mTagAttributes == null)
      mTagAttributes = new HashMap();
    mTagAttributes.put(pName, pValue);
  }

  public void setDynamicAttribute(String pUri, String pLocalName, Object pValue)
  {
    if (mDynamicAttributes == null)
      mDynamicAttributes = new HashMap();
    mDynamicAttributes.put(pLocalName, pValue);
  }

  //-------------------------------------
  // Attributable

  public Map getMapForAttributeRendering() { return new HashMap(); }

  /**
   * Order sets precedence: a dynamic attribute named "class" replaces iclass, and a
   * dsp:tagAttribute replaces both. doEndTag writes type, name, value, checked and src after this
   * call, so those names always win over anything put here.
   */
  public void doAdditionalAttributes(Map pAttrs) throws IOException
  {
    if (mIclass != null)
      pAttrs.put("class", mIclass);
    if (mDynamicAttributes != null)
      pAttrs.putAll(mDynamicAttributes);
    if (mTagAttributes != null)
      pAttrs.putAll(mTagAttributes);
  }

  //-------------------------------------
  // Tag

  public int doStartTag() throws JspException
  {
    // The body is always run so nested dsp:tagAttribute tags call addTagAttribute before doEndTag
    // writes the element.
    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException
  {
    // When no form tag encloses this one, the form recorded as current on the page context is
    // used; with neither, the tag fails.
    DSPFormTagBase form = (DSPFormTagBase)TagSupport.findAncestorWithClass(this, DSPFormTagBase.class);
    if (form == null)
      form = DSPFormTagBase.getCurrentForm(getPageContext());
    if (form == null)
      throw new JspException(Constants.INPUT_TAG_NOT_ENCLOSED);
    // At most one of value, beanvalue and paramvalue may be given. For example value plus
    // paramvalue counts 2 and throws.
    if ((mValueSet ? 1 : 0) + (mBeanvalue != null ? 1 : 0) + (mParamvalue != null ? 1 : 0) > 1)
      throw new JspException(Constants.INPUT_TAG_BAD_VALUEATTRIBUTES);
    if (mSrc != null && mPage != null)
      throw new JspException(Constants.INPUT_SRC_AND_PAGE_SPECIFIED);
    DynamoHttpServletRequest request = Utils.getDynamoRequest(getPageContext().getRequest());
    // Lower-cased so "Checkbox" matches the comparisons below; a missing type means text.
    String type = (mType == null) ? "text" : mType.toLowerCase();
    String path = ImportedBeans.resolveName(mBean, getPageContext());
    try {
      ConverterInfo info = getConverterInfo();
      Map attrs = getMapForAttributeRendering();
      doAdditionalAttributes(attrs);
      attrs.put("type", type);
      if (path != null) {
        // Only a field with a bean is registered with the form; priority defaults to 0. The name
        // written is the receiver's, encoded by the form. Without a bean, only a given name is
        // written.
        FormEventReceiver receiver = form.doAddTag
          (this, mName, path, type, mDefault, mPriority == null ? 0 : mPriority.intValue(),
           mSubmitvalue, info == null ? null : info.getConverter(),
           info == null ? null : info.getConverterArgs());
        if (mXssFiltering != null)
          receiver.setXssFiltering(mXssFiltering);
        attrs.put("name", form.encodeName(receiver.getName()));
      }
      else if (mName != null)
        attrs.put("name", form.encodeName(mName));
      Object value = givenValue();
      boolean choice = "checkbox".equals(type) || "radio".equals(type);
      if (choice) {
        // A checkbox without a value submits and compares "true". A radio without one keeps null,
        // so holds gives false and it is never checked from the property.
        if (value == null && "checkbox".equals(type))
          value = "true";
        // An explicit checked attribute overrides the comparison with the property.
        if (mChecked != null)
          attrs.put("checked", mChecked);
        else if (path != null && request != null)
          attrs.put("checked", Boolean.valueOf(holds(DropletDescriptor.getPropertyValue(request, path), value)));
      }
      else if (value == null && path != null && request != null && isShowingProperty(type)) {
        value = DropletDescriptor.getPropertyStringValue
          (request, request.getResponse(), path, true,
           info == null ? null : info.getConverter(), info == null ? null : info.getConverterArgs());
      }
      if (value != null)
        attrs.put("value", (mParamvalue != null && !mEscapeparamvalue) ? new Utils.Raw(value.toString()) : value);
      // src is used as given; page is passed through encodeURL. Both together were rejected above.
      if ("image".equals(type)) {
        if (mSrc != null)
          attrs.put("src", mSrc);
        else if (mPage != null && request != null)
          attrs.put("src", request.encodeURL(mPage));
      }
      renderTag("input", attrs);
    }
    catch (ServletException exc) {
      throw new ContainerJspException(exc.getMessage(), exc);
    }
    catch (IOException exc) {
      ServletUtil.handleJspTagIOException(exc);
    }
    return EVAL_PAGE;
  }

  /** The value attribute, or the value of beanvalue or paramvalue; null if none is given. */
  Object givenValue() throws JspException
  {
    // Returns null without calling Utils.getValue when none of the three value attributes is set.
    if (!mValueSet && mBeanvalue == null && mParamvalue == null)
      return null;
    return Utils.getValue(getPageContext(), mBeanvalue, mParamvalue, mValue, mValueSet,
                          Constants.INPUT_TAG_BAD_VALUEATTRIBUTES);
  }

  /** Text-like fields show the property's value. */
  static boolean isShowingProperty(String pType)
  {
    return "text".equals(pType) || "hidden".equals(pType) || "password".equals(pType);
  }

  /**
   * True if the property value is the choice's value, or holds it (an array
   * or collection); compared as strings.
   */
  public static boolean holds(Object pProperty, Object pChoice)
  {
    // Compares by toString: an Integer 3 property holds the choice "3". Null elements of a
    // collection or array never match, and a null property or choice gives false.
    if (pProperty == null || pChoice == null)
      return false;
    String choice = pChoice.toString();
    if (pProperty instanceof Collection) {
      for (Iterator it = ((Collection)pProperty).iterator(); it.hasNext(); ) {
        Object o = it.next();
        if (o != null && choice.equals(o.toString()))
          return true;
      }
      return false;
    }
    if (pProperty.getClass().isArray()) {
      // Array.get boxes primitive elements, so int[] and String[] properties are both handled.
      for (int i = 0; i < Array.getLength(pProperty); i++) {
        Object o = Array.get(pProperty, i);
        if (o != null && choice.equals(o.toString()))
          return true;
      }
      return false;
    }
    return choice.equals(pProperty.toString());
  }

  //-------------------------------------
  // TagRender

  public void renderTag(String pTagName, Map pAttributes) throws IOException
  {
    getPageContext().getOut().print("<" + pTagName);
    renderTagAttributes(pAttributes);
    getPageContext().getOut().print("/>");
  }

  public int renderTagStart(String pTagName, Map pAttributes) throws IOException
  {
    getPageContext().getOut().print("<" + pTagName);
    renderTagAttributes(pAttributes);
    getPageContext().getOut().print(">");
    return EVAL_BODY_INCLUDE;
  }

  public void renderTagAttributes(Map pAttributes) throws IOException
  {
    Utils.renderAttributes(getPageContext().getOut(), pAttributes);
  }

  public int renderTagEnd(String pTagName) throws IOException
  {
    getPageContext().getOut().print("</" + pTagName + ">");
    return EVAL_PAGE;
  }

  //-------------------------------------

  /** Resets the attributes for the next use of the tag. */
  public void resetAttributes()
  {
    // escapeparamvalue goes back to its default of true, not false, so a reused tag escapes again.
    mBean = mName = mType = null;
    mValue = null;
    mValueSet = false;
    mBeanvalue = mParamvalue = null;
    mChecked = null;
    mPriority = null;
    mSubmitvalue = mSrc = mPage = mDefault = mIclass = mXssFiltering = null;
    mEscapeparamvalue = true;
    mTagAttributes = null;
    mDynamicAttributes = null;
    super.resetAttributes();
  }
}
