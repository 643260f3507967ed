package atg.taglib.dspjsp;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.servlet.jsp.IOContainerJspException;

import java.io.IOException;

import javax.servlet.jsp.JspException;

/**
 * dsp:getdynamicproperty: writes the value of a property of a dynamic bean
 * (a repository item, a map or any bean), HTML-escaped; nothing for null.
 */
public class GetDynamicPropertyTag extends GenericTag
{
  Object mDynamicBean;
  String mPropertyName;

  public void setDynamicBean(Object pDynamicBean) { mDynamicBean = pDynamicBean; }
  public void setPropertyName(String pPropertyName) { mPropertyName = pPropertyName; }

  public int doStartTag() throws JspException
  {
    // Both are required and are checked before any lookup.
    if (mDynamicBean == null || mPropertyName == null)
      throw new JspException("getdynamicproperty needs a dynamicBean and a propertyName");
    try {
      Object value = DynamicBeans.getSubPropertyValue(mDynamicBean, mPropertyName);
      // A null value writes nothing. Any other value is written through toString and escaped.
      if (value != null)
        getPageContext().getOut().print(ServletUtil.escapeHtmlString(value.toString()));
    }
    catch (PropertyNotFoundException exc) {
      // The cause is kept when the exception is wrapped.
      throw new ContainerJspException(exc.getMessage(), exc);
    }
    catch (IOException exc) {
      throw new IOContainerJspException(exc.getMessage(), exc);
    }
    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    mDynamicBean = null;
    mPropertyName = null;
  }
}
