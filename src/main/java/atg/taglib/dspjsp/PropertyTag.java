package atg.taglib.dspjsp;

import atg.droplet.FormEventReceiver;
import atg.servlet.jsp.ContainerJspException;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * dsp:property: a property the enclosing dsp:a sets when the link is
 * followed: the component property (bean) gets the value given as value,
 * as a bean property (beanvalue) or a parameter (paramvalue). The field is
 * registered like a form field and its value, with its "_D:" marker, goes
 * into the link's query string.
 */
public class PropertyTag extends ConverterBaseTag implements TagRender
{
  String mBean;
  String mName;
  Object mValue;
  boolean mValueSet;
  String mBeanvalue;
  String mParamvalue;
  Integer mPriority;
  ATaggable mAnchor;

  public void setBean(String pBean) { mBean = pBean; }
  public void setName(String pName) { mName = pName; }
  public void setValue(Object pValue) { mValue = pValue; mValueSet = true; }
  public void setBeanvalue(String pBeanvalue) { mBeanvalue = pBeanvalue; }
  public void setParamvalue(String pParamvalue) { mParamvalue = pParamvalue; }
  public void setPriority(Integer pPriority) { mPriority = pPriority; }

  public int doStartTag() throws JspException
  {
    // The enclosing anchor is held only while this method runs. The finally block clears it, so
    // render callbacks from any other time add nothing.
    mAnchor = (ATaggable)TagSupport.findAncestorWithClass(this, ATaggable.class);
    // A property outside a dsp:a has no link to add its value to.
    if (mAnchor == null)
      throw new JspException(Constants.PROPERTY_TAG_ONLY_WITHIN_ANCHOR);
    // Picks the one value source given: value, beanvalue or paramvalue. Giving more than one fails
    // with the setvalue message.
    Object value = Utils.getValue(getPageContext(), mBeanvalue, mParamvalue, mValue, mValueSet,
                                  Constants.SETVALUE_TAG_BAD_VALUEATTRIBUTES);
    try {
      ConverterInfo info = getConverterInfo();
      // A null value skips the converter and goes out as an empty string.
      if (info != null && value != null)
        value = info.getConverter().convertObjectToString
          (Utils.getDynamoRequest(getPageContext().getRequest()), value, info.getConverterArgs());
      // Registers the field the way a form does. Priority 0 applies when none is given. The
      // returned receiver supplies the parameter name.
      FormEventReceiver receiver = mAnchor.doAddTag
        (this, mName, ImportedBeans.resolveName(mBean, getPageContext()), "property", null,
         mPriority == null ? 0 : mPriority.intValue(), null,
         info == null ? null : info.getConverter(), info == null ? null : info.getConverterArgs());
      // The anchor encodes the name, not the value. A null value still adds the parameter, with
      // "".
      mAnchor.addUnecodedParameter(mAnchor.encodeName(receiver.getName()),
                                   value == null ? "" : value.toString());
    }
    catch (ServletException exc) {
      throw new ContainerJspException(exc.getMessage(), exc);
    }
    catch (IOException exc) {
      throw new ContainerJspException(exc.getMessage(), exc);
    }
    finally {
      mAnchor = null;
    }
    return SKIP_BODY;
  }

  //-------------------------------------
  // TagRender: the fields the anchor's form writes become query parameters

  public void renderTag(String pTagName, Map pAttributes) throws IOException
  {
    // The anchor's form writes fields through this object, so each element becomes one query
    // parameter.
    renderTagAttributes(pAttributes);
  }

  public int renderTagStart(String pTagName, Map pAttributes) throws IOException
  {
    renderTagAttributes(pAttributes);
    return SKIP_BODY;
  }

  public void renderTagAttributes(Map pAttributes) throws IOException
  {
    Object name = pAttributes.get("name");
    // An element without a name, or one written after doStartTag ended, adds nothing.
    if (name == null || mAnchor == null)
      return;
    Object value = pAttributes.get("value");
    try {
      mAnchor.addUnecodedParameter(name.toString(), value == null ? "" : value.toString());
    }
    catch (JspException exc) {
      // Wrapped because TagRender methods may throw only IOException.
      throw new IOException(exc.getMessage(), exc);
    }
  }

  public int renderTagEnd(String pTagName) throws IOException
  {
    return EVAL_PAGE;
  }

  public void resetAttributes()
  {
    mBean = mName = mBeanvalue = mParamvalue = null;
    mValue = null;
    mValueSet = false;
    mPriority = null;
    super.resetAttributes();
  }
}
