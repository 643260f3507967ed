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
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.DynamicAttributes;

/**
 * Base of dsp:select: a form field bound to a component property (bean),
 * registered with the enclosing form and written as a select element whose
 * option tags are preselected from the property's present value (unless
 * nodefault is given). multiple lets several options be chosen.
 */
public abstract class SelectTagBase extends ConverterBaseTag
  implements BodyTag, SelectTagInterface, TagRender, TagAttributable, Attributable, DynamicAttributes
{
  String mBean;
  String mName;
  String mDefault;
  String mNodefault;
  Integer mPriority;
  Boolean mMultiple;
  Integer mSize;
  String mIclass;
  /**
   * Attributes from nested dsp:tagAttribute tags, created on first use.
   */
  Map mTagAttributes;
  Map mDynamicAttributes;
  Object mPropertyValue;
  BodyContent mBodyContent;

  /** The component property the field sets (imported names allowed). */
  public void setBean(String pBean) { mBean = pBean; }
  /** The request parameter name of the field; the bean path if not given. */
  public void setName(String pName) { mName = pName; }
  /** The value the property gets when nothing is chosen. */
  public void setDefault(String pDefault) { mDefault = pDefault; }
  public void setNodefault(String pNodefault) { mNodefault = pNodefault; }
  public String getNodefault() { return mNodefault; }
  public void setPriority(Integer pPriority) { mPriority = pPriority; }
  public void setMultiple(Boolean pMultiple) { mMultiple = pMultiple; }
  public void setSize(Integer pSize) { mSize = pSize; }
  public void setIclass(String pIclass) { mIclass = pIclass; }

  /** The property's value when the select started, for its options. */
  public Object getPropertyValue() { return mPropertyValue; }

  public void addTagAttribute(String pName, Object pValue)
  {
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

  public Map getMapForAttributeRendering() { return new HashMap(); }

  /**
   * Put order sets precedence when keys clash. iclass comes first, dynamic attributes override it,
   * and tagAttribute values override both.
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

  /**
   * Order matters: the additional attributes come first, then name, multiple and size, so the
   * tag's own values replace any same-named dynamic or nested attribute.
   */
  public int doStartTag() throws JspException
  {
    DSPFormTagBase form = DSPFormTagBase.getCurrentForm(getPageContext());
    // A select outside a dsp:form has no form to register with.
    if (form == null)
      throw new JspException(Constants.INPUT_TAG_NOT_ENCLOSED);
    DynamoHttpServletRequest request = Utils.getDynamoRequest(getPageContext().getRequest());
    String path = ImportedBeans.resolveName(mBean, getPageContext());
    try {
      ConverterInfo info = getConverterInfo();
      Map attrs = getMapForAttributeRendering();
      doAdditionalAttributes(attrs);
      // With no bean the field is not registered. Only a given name is written, and no value is
      // preselected.
      if (path != null) {
        FormEventReceiver receiver = form.doAddTag
          (this, mName, path, "select", mDefault, mPriority == null ? 0 : mPriority.intValue(), null,
           info == null ? null : info.getConverter(), info == null ? null : info.getConverterArgs());
        // The receiver's name, encoded by the form, is the parameter the form reads back on
        // submit.
        attrs.put("name", form.encodeName(receiver.getName()));
        // Option tags read this value to preselect themselves. Without a pipeline request it stays
        // null and nothing is preselected.
        if (request != null)
          mPropertyValue = DropletDescriptor.getPropertyValue(request, path);
      }
      else if (mName != null)
        attrs.put("name", form.encodeName(mName));
      if (mMultiple != null)
        attrs.put("multiple", mMultiple);
      if (mSize != null)
        attrs.put("size", mSize);
      return renderTagStart("select", attrs);
    }
    catch (ServletException exc) {
      throw new ContainerJspException(exc.getMessage(), exc);
    }
    catch (IOException exc) {
      // A write failure goes to the shared handler. SKIP_BODY then drops the options.
      ServletUtil.handleJspTagIOException(exc);
      return SKIP_BODY;
    }
  }

  public void setBodyContent(BodyContent pBodyContent) { mBodyContent = pBodyContent; }

  public void doInitBody() throws JspException
  {
  }

  public int doAfterBody() throws JspException
  {
    return SKIP_BODY;
  }

  public int doEndTag() throws JspException
  {
    try {
      return renderTagEnd("select");
    }
    catch (IOException exc) {
      ServletUtil.handleJspTagIOException(exc);
      return EVAL_PAGE;
    }
    finally {
      // Cleared even if writing the end tag fails, so the next select does not preselect from a
      // stale value.
      mPropertyValue = null;
    }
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

  /** Resets the attributes for the next use of the tag. */
  public void resetAttributes()
  {
    mBean = mName = mDefault = mNodefault = mIclass = null;
    mPriority = null;
    mMultiple = null;
    mSize = null;
    mTagAttributes = null;
    mDynamicAttributes = null;
    mPropertyValue = null;
    mBodyContent = null;
    super.resetAttributes();
  }
}
