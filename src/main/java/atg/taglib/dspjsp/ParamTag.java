package atg.taglib.dspjsp;

import java.text.MessageFormat;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;

import atg.servlet.jsp.ContainerJspException;

/**
 * dsp:param: gives the enclosing droplet, include, anchor or other
 * parameter-collecting tag a parameter, whose value is given as value, as
 * the value of a bean property (bean) or of a parameter (param). A
 * converter the attributes choose turns the value into a string first. A
 * value holding "${" is evaluated as an expression of the page.
 */
public class ParamTag extends ConverterBaseTag
{
  String mName;
  String mBean;
  String mParam;
  Object mValue;
  boolean mValueSet;

  public String getName() { return mName; }
  public void setName(String pName) { mName = pName; }

  public void setBean(String pBean) { mBean = pBean; }
  public void setParam(String pParam) { mParam = pParam; }
  public void setValue(Object pValue) { mValue = pValue; mValueSet = true; }

  public int doStartTag() throws JspException
  {
    ParamCollector collector =
      (ParamCollector)TagSupport.findAncestorWithClass(this, ParamCollector.class);
    // With no name attribute the message shows "null", since "" + null is "null".
    if (collector == null)
      throw new JspException(MessageFormat.format(Constants.PARAM_TAG_NOT_ENCLOSED, "" + mName));
    // A droplet re-evaluates its body to render open parameters; params count only once.
    if (!collector.isCollectingParams())
      return SKIP_BODY;
    Object given = mValue;
    // Only a String value containing "${" is evaluated; other objects and plain strings pass
    // through unchanged.
    if (given instanceof String && ((String)given).indexOf("${") >= 0)
      given = ExpressionEvaluatorManager.evaluate("value", (String)given, Object.class, this, getPageContext());
    // Utils.getValue picks among bean, param and value, and reports a bad combination with this
    // parameter's name.
    Object value = Utils.getValue(getPageContext(), mBean, mParam, given, mValueSet,
                                  MessageFormat.format(Constants.PARAM_TAG_BAD_ATTRIBUTES, "" + mName));
    ConverterInfo info = getConverterInfo();
    if (info != null && value != null) {
      try {
        value = info.getConverter().convertObjectToString
          (Utils.getDynamoRequest(getPageContext().getRequest()), value, info.getConverterArgs());
      }
      catch (ServletException exc) {
        throw new ContainerJspException(exc.getMessage(), exc);
      }
    }
    // Collectors that want strings get toString of the converted or raw value; null is left as
    // null.
    if (value != null && collector.wantsStringParameterValues())
      value = value.toString();
    // A null value is still added under the name.
    collector.addParameter(mName, value);
    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    mName = null;
    mBean = null;
    mParam = null;
    mValue = null;
    mValueSet = false;
  }
}
