package atg.taglib.dspjsp;

import atg.droplet.TagConverter;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

/**
 * dsp:setvalue: sets a bean property (bean) or a page parameter (param) to
 * a value given as value, as the value of another bean property
 * (beanvalue) or of a parameter (paramvalue). A string value is first
 * converted by the converter the attributes choose; a converter that
 * answers null leaves the target unchanged.
 */
public class SetValueTag extends ConverterBaseTag
{
  String mBean;
  String mParam;
  Object mValue;
  boolean mValueSet;
  String mBeanvalue;
  String mParamvalue;

  /** The property to set. */
  public void setBean(String pBean) { mBean = pBean; }
  /** The parameter to set. */
  public void setParam(String pParam) { mParam = pParam; }

  public void setValue(Object pValue) { mValue = pValue; mValueSet = true; }
  public void setBeanvalue(String pBeanvalue) { mBeanvalue = pBeanvalue; }
  public void setParamvalue(String pParamvalue) { mParamvalue = pParamvalue; }

  public int doStartTag() throws JspException
  {
    // Throws when both or neither of bean and param are given. Exactly one target is required.
    if ((mBean == null) == (mParam == null))
      throw new JspException(Constants.SETVALUE_TAG_BAD_BEANPARAM);
    // More than one value source is an error. None sets the target to null.
    int sources = (mValueSet ? 1 : 0) + (mBeanvalue != null ? 1 : 0) + (mParamvalue != null ? 1 : 0);
    if (sources > 1)
      throw new JspException(Constants.SETVALUE_TAG_BAD_VALUEATTRIBUTES);
    Object value = null;
    if (sources == 1)
      value = Utils.getValue(getPageContext(), mBeanvalue, mParamvalue, mValue, mValueSet,
                             Constants.SETVALUE_TAG_BAD_VALUEATTRIBUTES);
    DynamoHttpServletRequest request = Utils.getDynamoRequest(getPageContext().getRequest());
    if (request == null)
      throw new JspException("setvalue: the page did not come through the request pipeline");
    try {
      ConverterInfo info = getConverterInfo();
      // Only String values are converted. Objects from value or beanvalue pass through unchanged.
      if (info != null && value instanceof String) {
        value = info.getConverter().convertStringToObject(request, (String)value, info.getConverterArgs());
        // A converter answering null means "leave the target unchanged", so nothing is set.
        if (value == null)
          return SKIP_BODY;
        // SET_AS_NULL is the converter's way to ask for a real null, as opposed to no change.
        if (value == TagConverter.SET_AS_NULL)
          value = null;
      }
      // A param target is set on the request, so the value is visible only for the rest of this
      // request.
      if (mParam != null)
        request.setParameter(mParam, value);
      else
        ServletUtil.setPropertyValue(request, request.getResponse(),
                                     ImportedBeans.resolveName(mBean, getPageContext()), value);
    }
    catch (ServletException exc) {
      throw new ContainerJspException(exc.getMessage(), exc);
    }
    catch (IOException exc) {
      throw new ContainerJspException(exc.getMessage(), exc);
    }
    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    mBean = null;
    mParam = null;
    mValue = null;
    mValueSet = false;
    mBeanvalue = null;
    mParamvalue = null;
  }
}
