package atg.taglib.dspjsp;

import atg.droplet.DropletDescriptor;
import atg.droplet.FormEventReceiver;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * dsp:postfield: a field of the enclosing WML dsp:go, bound to a component
 * property (bean): registered with the go tag's form and written as a
 * postfield whose value is the one given (value, beanvalue, paramvalue),
 * else the property's present value.
 */
public class PostfieldTag extends ConverterBaseTag implements TagRender
{
  String mBean;
  String mName;
  Object mValue;
  boolean mValueSet;
  String mBeanvalue;
  String mParamvalue;
  String mDefault;
  Integer mPriority;
  String mClassattr;
  String mId;

  public void setBean(String pBean) { mBean = pBean; }
  public void setName(String pName) { mName = pName; }
  public void setValue(Object pValue) { mValue = pValue; mValueSet = true; }
  public void setBeanvalue(String pBeanvalue) { mBeanvalue = pBeanvalue; }
  public void setParamvalue(String pParamvalue) { mParamvalue = pParamvalue; }
  public void setDefault(String pDefault) { mDefault = pDefault; }
  public void setPriority(Integer pPriority) { mPriority = pPriority; }
  public void setClassattr(String pClassattr) { mClassattr = pClassattr; }
  public void setId(String pId) { mId = pId; }

  public int doStartTag() throws JspException
  {
    GoTagInterface go = (GoTagInterface)TagSupport.findAncestorWithClass(this, GoTagInterface.class);
    if (go == null)
      throw new JspException(Constants.POSTFIELD_TAG_NOT_ENCLOSED);
    // Same one-of-three rule as dsp:input, with the same message.
    if ((mValueSet ? 1 : 0) + (mBeanvalue != null ? 1 : 0) + (mParamvalue != null ? 1 : 0) > 1)
      throw new JspException(Constants.INPUT_TAG_BAD_VALUEATTRIBUTES);
    DynamoHttpServletRequest request = Utils.getDynamoRequest(getPageContext().getRequest());
    String path = ImportedBeans.resolveName(mBean, getPageContext());
    try {
      ConverterInfo info = getConverterInfo();
      // The field is always registered, even when bean is null, as type "postfield", with no
      // submit value. The name written is the receiver's, encoded by the go tag.
      FormEventReceiver receiver = go.doAddTag
        (this, mName, path, "postfield", mDefault, mPriority == null ? 0 : mPriority.intValue(), null,
         info == null ? null : info.getConverter(), info == null ? null : info.getConverterArgs());
      Object value = null;
      // A given value wins. Otherwise the property's present value is used, converted as the
      // attributes choose.
      if (mValueSet || mBeanvalue != null || mParamvalue != null)
        value = Utils.getValue(getPageContext(), mBeanvalue, mParamvalue, mValue, mValueSet,
                               Constants.INPUT_TAG_BAD_VALUEATTRIBUTES);
      else if (request != null)
        value = DropletDescriptor.getPropertyStringValue
          (request, request.getResponse(), path, true,
           info == null ? null : info.getConverter(), info == null ? null : info.getConverterArgs());
      Map attrs = new HashMap();
      attrs.put("name", go.encodeName(receiver.getName()));
      // value is always written; it is the empty string when no value was found.
      attrs.put("value", value == null ? "" : value.toString());
      if (mClassattr != null)
        attrs.put("class", mClassattr);
      if (mId != null)
        attrs.put("id", mId);
      renderTag("postfield", attrs);
    }
    catch (ServletException exc) {
      throw new ContainerJspException(exc.getMessage(), exc);
    }
    catch (IOException exc) {
      ServletUtil.handleJspTagIOException(exc);
    }
    return SKIP_BODY;
  }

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

  public void resetAttributes()
  {
    // Clears every attribute, including priority and the value-given flag, before the superclass
    // resets its own.
    mBean = mName = mBeanvalue = mParamvalue = mDefault = mClassattr = mId = null;
    mValue = null;
    mValueSet = false;
    mPriority = null;
    super.resetAttributes();
  }
}
