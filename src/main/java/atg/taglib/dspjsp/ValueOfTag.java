package atg.taglib.dspjsp;

import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.servlet.jsp.IOContainerJspException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

/**
 * dsp:valueof: writes the value of a bean property, a parameter or a
 * value, converted to a string by the converter the attributes choose and
 * HTML-escaped unless valueishtml is set. An empty or missing value shows
 * the tag's body instead, as the default.
 */
public class ValueOfTag extends ConverterBaseTag
{
  String mBean;
  String mParam;
  Object mValue;
  boolean mValueSet;

  public String getBean() { return mBean; }
  public void setBean(String pBean) { mBean = pBean; }

  public String getParam() { return mParam; }
  public void setParam(String pParam) { mParam = pParam; }

  public Object getValue() { return mValue; }
  public void setValue(Object pValue) { mValue = pValue; mValueSet = true; }

  public int doStartTag() throws JspException
  {
    // Exactly one of bean, param and value must be given, or this throws.
    Object value = Utils.getValue(getPageContext(), mBean, mParam, mValue, mValueSet,
                                  Constants.VALUEOF_BAD_ATTRIBUTES);
    String str = null;
    if (value != null) {
      ConverterInfo info = getConverterInfo();
      // With no converter the value's toString is written.
      if (info != null) {
        try {
          str = info.getConverter().convertObjectToString
            (Utils.getDynamoRequest(getPageContext().getRequest()), value, info.getConverterArgs());
        }
        catch (ServletException exc) {
          throw new ContainerJspException(exc.getMessage(), exc);
        }
      }
      else
        str = value.toString();
    }
    // A null value, a null converter result or an empty string all fall back to the body, which is
    // evaluated only in that case.
    if (str == null || str.length() == 0)
      return EVAL_BODY_INCLUDE;
    try {
      // The string is HTML-escaped unless valueishtml is set.
      getPageContext().getOut().print(isValueishtml() ? str : ServletUtil.escapeHtmlString(str));
    }
    catch (IOException exc) {
      // The IOException is kept as the cause.
      throw new IOContainerJspException(exc.getMessage(), exc);
    }
    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    mBean = null;
    mParam = null;
    mValue = null;
    // mValueSet is reset so a reused handler does not treat value as given.
    mValueSet = false;
  }
}
