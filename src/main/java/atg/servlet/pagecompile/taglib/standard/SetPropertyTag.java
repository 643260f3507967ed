package atg.servlet.pagecompile.taglib.standard;

import java.text.MessageFormat;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;

/**
 * The jsp:setProperty action: sets a property of a bean of the page from
 * the value attribute, from the request parameter named by param (by
 * default the one named like the property), or, for property "*", every
 * property that a request parameter names. An empty or missing parameter
 * leaves the property as it is.
 */
public class SetPropertyTag extends TagImpl {
  public static String CLASS_VERSION =
    "$Id$";

  String mName;
  public String getName() { return mName; }
  public void setName(String pName) { mName = pName; }

  String mProperty;
  public String getProperty() { return mProperty; }
  public void setProperty(String pProperty) { mProperty = pProperty; }

  String mParam;
  public String getParam() { return mParam; }
  public void setParam(String pParam) { mParam = pParam; }

  Object mValue;
  boolean mValueSet;
  public Object getValue() { return mValue; }
  public void setValue(Object pValue) { mValue = pValue; mValueSet = true; }

  public void release() {
    super.release();
    mName = null;
    mProperty = null;
    mParam = null;
    mValue = null;
    mValueSet = false;
  }

  public int doStartTag() throws JspException {
    // findAttribute searches page, request, session, then application. The scope where the bean
    // was found is the one reported and passed on.
    Object bean = mPageContext.findAttribute(mName);
    if (bean == null)
      throw new JspException(MessageFormat.format(Constants.SETPROPERTY_NO_SUCH_BEAN, "" + mName, "any"));
    // setValue marks the value as given even when it is null, so the flag is tested rather than
    // mValue. The check comes before any property lookup.
    if (mValueSet && mParam != null)
      throw new JspException(Constants.SETPROPERTY_PARAM_OR_VALUE);
    String scope = getScopeName(mPageContext.getAttributesScope(mName));
    BeanProperties properties = BeanInfos.BEAN_INFOS.getBeanProperties(bean.getClass());
    // For "*", read-only properties are skipped and each writable one reads the parameter of its
    // own name. The param attribute is not used.
    if ("*".equals(mProperty)) {
      BeanProperty[] all = properties.getBeanProperties();
      for (int i = 0; i < all.length; i++) {
        if (all[i].getPropertyDescriptor().getWriteMethod() != null)
          setFromParameter(bean, scope, all[i], all[i].getPropertyDescriptor().getName());
      }
      return SKIP_BODY;
    }
    BeanProperty property = properties.getBeanProperty(mProperty);
    if (property == null)
      throw new JspException(MessageFormat.format(Constants.SETPROPERTY_NO_SUCH_PROPERTY,
                                                  "" + mProperty, "" + mName, scope));
    if (mValueSet)
      property.setPropertyValue(mName, scope, bean, mValue);
    else
      setFromParameter(bean, scope, property, mParam != null ? mParam : mProperty);
    return SKIP_BODY;
  }

  /** Sets the property from the request parameter, if it has a value. */
  void setFromParameter(Object pBean, String pScope, BeanProperty pProperty, String pParameter)
    throws JspException
  {
    ServletRequest request = getServletRequest();
    String[] values = request.getParameterValues(pParameter);
    // An absent or empty parameter leaves the property as it is. Only the first value is tested
    // for emptiness.
    if (values == null || values.length == 0 || values[0].length() == 0)
      return;
    boolean array = pProperty.getPropertyDescriptor().getPropertyType().isArray();
    // Array properties take all the values, others only the first.
    pProperty.setPropertyValue(mName, pScope, pBean, array ? (Object)values : values[0]);
  }

  public int doEndTag() throws JspException {
    return EVAL_PAGE;
  }
}
