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
 * Base of dsp:textarea: a form field bound to a component property (bean),
 * registered with the enclosing form and written as a textarea holding the
 * property's present value (HTML-escaped, through the converter the
 * attributes choose). When the property is empty the tag's body is the
 * text shown.
 */
public abstract class TextareaTagBase extends ConverterBaseTag
  implements BodyTag, TagRender, Attributable, DynamicAttributes
{
  String mBean;
  String mName;
  String mDefault;
  Integer mPriority;
  String mIclass;
  String mDisabled;
  String mReadonly;
  String mXssFiltering;
  Map mDynamicAttributes;
  BodyContent mBodyContent;

  /** The component property the field sets (imported names allowed). */
  public void setBean(String pBean) { mBean = pBean; }
  /** The request parameter name of the field; the bean path if not given. */
  public void setName(String pName) { mName = pName; }
  public void setDefault(String pDefault) { mDefault = pDefault; }
  public void setPriority(Integer pPriority) { mPriority = pPriority; }
  public void setIclass(String pIclass) { mIclass = pIclass; }
  public void setDisabled(String pDisabled) { mDisabled = pDisabled; }
  public void setReadonly(String pReadonly) { mReadonly = pReadonly; }
  public void setXssFiltering(String pXssFiltering) { mXssFiltering = pXssFiltering; }

  public void setDynamicAttribute(String pUri, String pLocalName, Object pValue)
  {
    if (mDynamicAttributes == null)
      mDynamicAttributes = new HashMap();
    mDynamicAttributes.put(pLocalName, pValue);
  }

  public Map getMapForAttributeRendering() { return new HashMap(); }

  /**
   * dynamic attributes come last, so they override class, disabled and readonly of the same name.
   */
  public void doAdditionalAttributes(Map pAttrs) throws IOException
  {
    if (mIclass != null)
      pAttrs.put("class", mIclass);
    if (mDisabled != null)
      pAttrs.put("disabled", mDisabled);
    if (mReadonly != null)
      pAttrs.put("readonly", mReadonly);
    if (mDynamicAttributes != null)
      pAttrs.putAll(mDynamicAttributes);
  }

  /**
   * Order matters: name goes in after the additional attributes, so the form's encoded name always
   * wins over a dynamic "name".
   */
  public int doStartTag() throws JspException
  {
    DSPFormTagBase form = DSPFormTagBase.getCurrentForm(getPageContext());
    // A textarea outside a dsp:form has no form to register with.
    if (form == null)
      throw new JspException(Constants.INPUT_TAG_NOT_ENCLOSED);
    DynamoHttpServletRequest request = Utils.getDynamoRequest(getPageContext().getRequest());
    String path = ImportedBeans.resolveName(mBean, getPageContext());
    try {
      ConverterInfo info = getConverterInfo();
      Map attrs = getMapForAttributeRendering();
      doAdditionalAttributes(attrs);
      String text = null;
      // With no bean the field is not registered. The property is not read, so the body supplies
      // the text.
      if (path != null) {
        FormEventReceiver receiver = form.doAddTag
          (this, mName, path, "textarea", mDefault, mPriority == null ? 0 : mPriority.intValue(), null,
           info == null ? null : info.getConverter(), info == null ? null : info.getConverterArgs());
        // XSS filtering is set on the receiver after registration. Without a bean the attribute
        // has no effect.
        if (mXssFiltering != null)
          receiver.setXssFiltering(mXssFiltering);
        attrs.put("name", form.encodeName(receiver.getName()));
        // The property's string form comes through the same converter used on submit. Without a
        // pipeline request no text is read.
        if (request != null)
          text = DropletDescriptor.getPropertyStringValue
            (request, request.getResponse(), path, true,
             info == null ? null : info.getConverter(), info == null ? null : info.getConverterArgs());
      }
      else if (mName != null)
        attrs.put("name", form.encodeName(mName));
      // The returned constant is ignored. Whether the body runs depends on the text alone.
      renderTagStart("textarea", attrs);
      // Only a null or empty property value lets the tag's body be the shown text.
      if (text == null || text.length() == 0)
        return EVAL_BODY_INCLUDE;
      // The value is HTML-escaped so markup in it cannot close the textarea. For example, "a<b" is
      // written escaped.
      getPageContext().getOut().print(ServletUtil.escapeHtmlString(text));
      return SKIP_BODY;
    }
    catch (ServletException exc) {
      throw new ContainerJspException(exc.getMessage(), exc);
    }
    catch (IOException exc) {
      // A write failure goes to the shared handler, and the body is skipped.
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
      return renderTagEnd("textarea");
    }
    catch (IOException exc) {
      ServletUtil.handleJspTagIOException(exc);
      return EVAL_PAGE;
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
    // Clears all attributes, mXssFiltering included, so a reused tag does not carry filtering over
    // to the next textarea.
    mBean = mName = mDefault = mIclass = mDisabled = mReadonly = mXssFiltering = null;
    mPriority = null;
    mDynamicAttributes = null;
    mBodyContent = null;
    super.resetAttributes();
  }
}
