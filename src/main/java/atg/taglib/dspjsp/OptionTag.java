package atg.taglib.dspjsp;

import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * dsp:option: an option of the enclosing dsp:select, whose value is given
 * as value, as a bean property (beanvalue) or a parameter (paramvalue),
 * converted to a string by the converter the attributes choose. It is
 * selected when selected says so, or else when the select's property
 * holds the value (unless the select has nodefault). The text after the
 * tag is the option's label.
 */
public class OptionTag extends ConverterBaseTag implements TagRender, DynamicAttributes
{
  Object mValue;
  boolean mValueSet;
  String mBeanvalue;
  String mParamvalue;
  Boolean mSelected;
  Map mAttributes;

  /**
   * mValueSet lets a value that evaluates to null still count as given.
   */
  public void setValue(Object pValue) { mValue = pValue; mValueSet = true; }
  public void setBeanvalue(String pBeanvalue) { mBeanvalue = pBeanvalue; }
  public void setParamvalue(String pParamvalue) { mParamvalue = pParamvalue; }
  public void setSelected(Boolean pSelected) { mSelected = pSelected; }

  /** Sets a plain HTML attribute of the option element. */
  void setAttribute(String pName, Object pValue)
  {
    if (mAttributes == null)
      mAttributes = new HashMap();
    mAttributes.put(pName, pValue);
  }

  public void setIclass(String pValue) { setAttribute("class", pValue); }
  public void setId(String pValue) { setAttribute("id", pValue); }
  public void setLabel(String pValue) { setAttribute("label", pValue); }
  public void setDir(String pValue) { setAttribute("dir", pValue); }
  public void setDisabled(String pValue) { setAttribute("disabled", pValue); }
  public void setLang(String pValue) { setAttribute("lang", pValue); }
  public void setLanguage(String pValue) { setAttribute("language", pValue); }
  public void setStyle(String pValue) { setAttribute("style", pValue); }
  public void setTabindex(String pValue) { setAttribute("tabindex", pValue); }
  public void setTitle(String pValue) { setAttribute("title", pValue); }
  public void setOnblur(String pValue) { setAttribute("onblur", pValue); }
  public void setOnchange(String pValue) { setAttribute("onchange", pValue); }
  public void setOnclick(String pValue) { setAttribute("onclick", pValue); }
  public void setOndblclick(String pValue) { setAttribute("ondblclick", pValue); }
  public void setOndrag(String pValue) { setAttribute("ondrag", pValue); }
  public void setOndragend(String pValue) { setAttribute("ondragend", pValue); }
  public void setOndragenter(String pValue) { setAttribute("ondragenter", pValue); }
  public void setOndragleave(String pValue) { setAttribute("ondragleave", pValue); }
  public void setOndragover(String pValue) { setAttribute("ondragover", pValue); }
  public void setOndragstart(String pValue) { setAttribute("ondragstart", pValue); }
  public void setOndrop(String pValue) { setAttribute("ondrop", pValue); }
  public void setOnfocus(String pValue) { setAttribute("onfocus", pValue); }
  public void setOnkeydown(String pValue) { setAttribute("onkeydown", pValue); }
  public void setOnkeypress(String pValue) { setAttribute("onkeypress", pValue); }
  public void setOnkeyup(String pValue) { setAttribute("onkeyup", pValue); }
  public void setOnlayoutcomplete(String pValue) { setAttribute("onlayoutcomplete", pValue); }
  public void setOnlosecapture(String pValue) { setAttribute("onlosecapture", pValue); }
  public void setOnmousedown(String pValue) { setAttribute("onmousedown", pValue); }
  public void setOnmousemove(String pValue) { setAttribute("onmousemove", pValue); }
  public void setOnmouseout(String pValue) { setAttribute("onmouseout", pValue); }
  public void setOnmouseover(String pValue) { setAttribute("onmouseover", pValue); }
  public void setOnmouseup(String pValue) { setAttribute("onmouseup", pValue); }
  public void setOnpropertychange(String pValue) { setAttribute("onpropertychange", pValue); }
  public void setOnreadystatechange(String pValue) { setAttribute("onreadystatechange", pValue); }
  public void setOnselectionchange(String pValue) { setAttribute("onselectionchange", pValue); }
  public void setOnselectstart(String pValue) { setAttribute("onselectstart", pValue); }

  public void setDynamicAttribute(String pUri, String pLocalName, Object pValue)
  {
    // Dynamic attributes share the map with the named setters; the last one set for a name wins.
    setAttribute(pLocalName, pValue);
  }

  public int doStartTag() throws JspException
  {
    SelectTagInterface select =
      (SelectTagInterface)TagSupport.findAncestorWithClass(this, SelectTagInterface.class);
    // An option must be nested in a dsp:select (any SelectTagInterface ancestor).
    if (select == null)
      throw new JspException(Constants.OPTION_TAG_NOT_ENCLOSED);
    // At most one of value, beanvalue and paramvalue. For example, beanvalue plus paramvalue
    // throws.
    if ((mValueSet ? 1 : 0) + (mBeanvalue != null ? 1 : 0) + (mParamvalue != null ? 1 : 0) > 1)
      throw new JspException(Constants.OPTION_TAG_BAD_VALUEATTRIBUTES);
    Object value = null;
    // With none given, value stays null: no value attribute is written, and holds gives false.
    if (mValueSet || mBeanvalue != null || mParamvalue != null)
      value = Utils.getValue(getPageContext(), mBeanvalue, mParamvalue, mValue, mValueSet,
                             Constants.OPTION_TAG_BAD_VALUEATTRIBUTES);
    try {
      ConverterInfo info = getConverterInfo();
      // The converter runs before the comparison below, so the select's property is matched
      // against the converted string.
      if (info != null && value != null)
        value = info.getConverter().convertObjectToString
          (Utils.getDynamoRequest(getPageContext().getRequest()), value, info.getConverterArgs());
      Map attrs = new HashMap();
      if (mAttributes != null)
        attrs.putAll(mAttributes);
      if (value != null)
        attrs.put("value", value.toString());
      // An explicit selected wins. Otherwise a non-null nodefault on the select turns off matching
      // against its property.
      boolean selected = (mSelected != null) ? mSelected.booleanValue()
        : select.getNodefault() == null && InputTagBase.holds(select.getPropertyValue(), value);
      // selected is always put, as true or false, so the select's property decides both ways.
      attrs.put("selected", Boolean.valueOf(selected));
      renderTagStart("option", attrs);
    }
    catch (ServletException exc) {
      throw new ContainerJspException(exc.getMessage(), exc);
    }
    catch (IOException exc) {
      ServletUtil.handleJspTagIOException(exc);
    }
    // The tag's body is skipped; the label is the page text after the tag.
    return SKIP_BODY;
  }

  public void renderTag(String pTagName, Map pAttributes) throws IOException
  {
    // Writes only the start tag, since the end tag is left out.
    renderTagStart(pTagName, pAttributes);
  }

  public int renderTagStart(String pTagName, Map pAttributes) throws IOException
  {
    getPageContext().getOut().print("<" + pTagName);
    renderTagAttributes(pAttributes);
    getPageContext().getOut().print(">");
    // Returns SKIP_BODY, unlike the other tags' renderTagStart, which return EVAL_BODY_INCLUDE.
    return SKIP_BODY;
  }

  public void renderTagAttributes(Map pAttributes) throws IOException
  {
    Utils.renderAttributes(getPageContext().getOut(), pAttributes);
  }

  /** The option's end tag is left out, as HTML allows. */
  public int renderTagEnd(String pTagName) throws IOException
  {
    return EVAL_PAGE;
  }

  public void resetAttributes()
  {
    mValue = null;
    mValueSet = false;
    mBeanvalue = mParamvalue = null;
    mSelected = null;
    mAttributes = null;
    super.resetAttributes();
  }
}
