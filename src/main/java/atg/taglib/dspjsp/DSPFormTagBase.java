package atg.taglib.dspjsp;

import atg.droplet.DropletEventServlet;
import atg.droplet.FormEventReceiver;
import atg.droplet.FormTag;
import atg.droplet.TagConverter;
import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.pagecompile.taglib.TagNameEncoderService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

/**
 * Base of dsp:form: registers the form with the DropletEventServlet under
 * its name (from formid, else the page path and the form's number), writes
 * the form element, and registers the fields its input tags add, each
 * with a hidden "_D:" marker so the servlet knows it was on the page. At
 * the end come the hidden form name (_DARGS) and, unless turned off, the
 * session confirmation number (_dynSessConf).
 */
public abstract class DSPFormTagBase extends GenericTag
  implements TagRender, Attributable, DynamicAttributes
{
  /** The Nucleus path of the service that encodes field names (optional). */
  public static final String TAG_NAME_ENCODER_SERVICE_NAME =
    "/atg/dynamo/servlet/pagecompile/TagNameEncoderService";

  /**
   * The request attribute holding the form being rendered, for its fields,
   * which may not see the form among their parents (when the form is
   * wrapped, or the fields are on an included page).
   */
  public static final String CURRENT_FORM_ATTRIBUTE = "atg.taglib.dspjsp.DSPFormTagBase.form";

  /** The form this one is nested in, restored at the end tag. */
  Object mOuterForm;

  String mAction;
  String mMethod;
  String mFormid;
  String mSynchronized;
  String mIclass;
  /**
   * Both flags start true, and resetAttributes sets them back to true, so a reused tag never
   * carries an earlier use's false into the next page.
   */
  boolean mRequiresSessionConfirmation = true;
  boolean mEscapeaction = true;
  Map mDynamicAttributes;

  /**
   * Set by setupFormTag and cleared at the end tag, so it is non-null only while the form renders.
   */
  FormTag mFormTag;
  String mFormName;

  /** The URL the form is sent to; the page itself if not given. */
  public String getAction() { return mAction; }
  public void setAction(String pAction) { mAction = pAction; }

  /** get or post. */
  public String getMethod() { return mMethod; }
  public void setMethod(String pMethod) { mMethod = pMethod; }

  /** Names the form within the page, in place of its number. */
  public String getFormid() { return mFormid; }
  public void setFormid(String pFormid) { mFormid = pFormid; }

  /** The component whose lock the form's events are sent under. */
  public String getSynchronized() { return mSynchronized; }
  public void setSynchronized(String pSynchronized) { mSynchronized = pSynchronized; }

  /** The class attribute of the form element. */
  public void setIclass(String pIclass) { mIclass = pIclass; }

  /** True (default): the form is only accepted with the session confirmation number. */
  public boolean isRequiresSessionConfirmation() { return mRequiresSessionConfirmation; }
  public void setRequiresSessionConfirmation(boolean pRequires) { mRequiresSessionConfirmation = pRequires; }

  /** True (default): the action URL is HTML-escaped. */
  public void setEscapeaction(boolean pEscapeaction) { mEscapeaction = pEscapeaction; }

  /** Attributes the tag library does not declare are written as they are. */
  public void setDynamicAttribute(String pUri, String pLocalName, Object pValue)
  {
    // The map is made on first use. The namespace URI is ignored, so a later attribute with the
    // same local name replaces an earlier one.
    if (mDynamicAttributes == null)
      mDynamicAttributes = new HashMap();
    mDynamicAttributes.put(pLocalName, pValue);
  }

  /** The form registered for this rendering, or null outside it. */
  public FormTag getFormTag() { return mFormTag; }

  /** The name the form is registered under. */
  public String getFormName() { return mFormName; }

  static TagNameEncoderService getTagNameEncoderService()
  {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    // Without a global Nucleus there is no encoder, and callers fall back to the plain names.
    return nucleus == null ? null : (TagNameEncoderService)nucleus.resolveName(TAG_NAME_ENCODER_SERVICE_NAME);
  }

  /** The field name as the encoder service wants it, else unchanged. */
  public String encodeName(String pName)
  {
    TagNameEncoderService tnes = getTagNameEncoderService();
    return tnes == null ? pName : tnes.encodeName(mPageContext, pName);
  }

  /**
   * Registers the form with the DropletEventServlet: its name comes from the
   * encoder service, else from the page and formid, with pSuffix added.
   */
  public void setupFormTag(String pSuffix) throws JspException
  {
    TagNameEncoderService tnes = getTagNameEncoderService();
    // The encoder may return null, and then the page path is used. Each call without a formid
    // takes the next number from the page's counter, so a form must register only once per
    // rendering to keep its name stable.
    String name = (tnes == null) ? null : tnes.generateFormName(mPageContext, mFormid);
    if (name == null)
      name = FormNameGenerator.generateFormName(mPageContext, mFormid);
    // The suffix goes after the whole name, e.g. "/cart.jsp.0" plus the suffix.
    if (pSuffix != null)
      name += pSuffix;
    mFormName = name;
    DropletEventServlet des = Utils.getDropletEventServlet();
    mFormTag = des.addForm(name, mSynchronized);
    // The flag is copied when the form registers, so changing it afterwards does not reach the
    // registered form.
    mFormTag.setRequiresSessionConfirmation(mRequiresSessionConfirmation);
  }

  /**
   * Registers a field of the form and writes its hidden "_D:" marker
   * through pTagRender.
   * @return the receiver of the field's events
   */
  public FormEventReceiver doAddTag(TagRender pTagRender, String pName, String pPropertyPath,
                                    String pType, String pDefault, int pPriority,
                                    String pSubmitValue, TagConverter pConverter,
                                    Properties pConverterArgs)
    throws IOException, ServletException, JspException
  {
    // A field that arrives before the form is registered registers it, so the field lands in the
    // same form.
    if (mFormTag == null)
      setupFormTag(null);
    FormEventReceiver receiver = mFormTag.addTag(pName, pPropertyPath, pType, pDefault, pPriority,
                                                 pSubmitValue, pConverter, pConverterArgs);
    Map marker = new HashMap();
    marker.put("type", "hidden");
    // The marker takes the name that addTag gave the receiver, not pName, and is encoded like the
    // form's other names.
    marker.put("name", encodeName(DropletEventServlet.FIELD_MARKER_PREFIX + receiver.getName()));
    marker.put("value", " ");
    pTagRender.renderTag("input", marker);
    return receiver;
  }

  //-------------------------------------
  // Attributable

  public Map getMapForAttributeRendering() { return new HashMap(); }

  /** Adds the class and the undeclared attributes. */
  public void doAdditionalAttributes(Map pAttrs) throws IOException
  {
    // class is put first, so an undeclared "class" attribute replaces iclass.
    if (mIclass != null)
      pAttrs.put("class", mIclass);
    if (mDynamicAttributes != null)
      pAttrs.putAll(mDynamicAttributes);
  }

  //-------------------------------------
  // Tag

  /** The form whose fields the tags of the page are now, or null. */
  public static DSPFormTagBase getCurrentForm(javax.servlet.jsp.PageContext pPageContext)
  {
    // Kept in request scope so included pages see it. Null when no form is rendering.
    return (DSPFormTagBase)pPageContext.getRequest().getAttribute(CURRENT_FORM_ATTRIBUTE);
  }

  public int doStartTag() throws JspException
  {
    // The form is registered first so that beginFormTag receives it.
    setupFormTag(null);
    if (PageTag.sDspConfiguration != null)
      PageTag.sDspConfiguration.beginFormTag(mPageContext, mFormTag);
    // The enclosing form is saved here and restored in doEndTag, so nested forms hand fields back
    // to the outer one.
    mOuterForm = mPageContext.getRequest().getAttribute(CURRENT_FORM_ATTRIBUTE);
    mPageContext.getRequest().setAttribute(CURRENT_FORM_ATTRIBUTE, this);
    HttpServletRequest request = (HttpServletRequest)mPageContext.getRequest();
    // getRequestURI carries no query string, so a default action drops the current parameters.
    String action = (mAction != null) ? mAction : request.getRequestURI();
    TagNameEncoderService tnes = getTagNameEncoderService();
    if (tnes != null)
      action = tnes.encodeAction(mPageContext, action);
    Map attrs = getMapForAttributeRendering();
    // The extra attributes go in first, so action and method below replace any of the same name.
    doAdditionalAttributesSafely(attrs);
    // With escapeaction false the URL is wrapped in Utils.Raw, so it is written without HTML
    // escaping.
    attrs.put("action", mEscapeaction ? action : new Utils.Raw(action));
    if (mMethod != null)
      attrs.put("method", mMethod);
    try {
      return renderTagStart("form", attrs);
    }
    catch (IOException exc) {
      ServletUtil.handleJspTagIOException(exc);
      // After a write failure the rest of the page is skipped.
      return SKIP_PAGE;
    }
  }

  /**
   * doStartTag may only throw JspException, so IOException is wrapped with its cause.
   */
  void doAdditionalAttributesSafely(Map pAttrs) throws JspException
  {
    try {
      doAdditionalAttributes(pAttrs);
    }
    catch (IOException exc) {
      throw new JspException(exc.getMessage(), exc);
    }
  }

  public int doEndTag() throws JspException
  {
    try {
      // The hidden form name is written only when the registered form needs events.
      if (mFormTag != null && mFormTag.needsEvents()) {
        Map args = new HashMap();
        args.put("type", "hidden");
        args.put("name", encodeName(DropletEventServlet.FORM_NAME_PARAM));
        args.put("value", mFormName);
        renderTag("input", args);
      }
      if (mRequiresSessionConfirmation) {
        DynamoHttpServletRequest request = Utils.getDynamoRequest(mPageContext.getRequest());
        // The confirmation number needs a Dynamo request. Without one, no hidden field is written.
        if (request != null) {
          Map conf = new HashMap();
          conf.put("type", "hidden");
          conf.put("name", encodeName(DropletEventServlet.SESSION_CONFIRMATION_PARAM));
          conf.put("value", Long.toString(request.getSessionConfirmationNumber()));
          renderTag("input", conf);
        }
      }
      // endFormTag runs before "</form>" is written.
      if (PageTag.sDspConfiguration != null)
        PageTag.sDspConfiguration.endFormTag(mPageContext);
      return renderTagEnd("form");
    }
    catch (IOException exc) {
      ServletUtil.handleJspTagIOException(exc);
      return EVAL_PAGE;
    }
    finally {
      // Runs even if writing failed, so a finished form never stays the current one for later
      // tags.
      if (mOuterForm == null)
        mPageContext.getRequest().removeAttribute(CURRENT_FORM_ATTRIBUTE);
      else
        mPageContext.getRequest().setAttribute(CURRENT_FORM_ATTRIBUTE, mOuterForm);
      mOuterForm = null;
      // Clearing these makes the next use of the tag register a fresh form in doStartTag.
      mFormTag = null;
      mFormName = null;
    }
  }

  //-------------------------------------
  // TagRender

  public void renderTag(String pTagName, Map pAttributes) throws IOException
  {
    // Written as a self-closing element, e.g. <input type="hidden" .../>.
    mPageContext.getOut().print("<" + pTagName);
    renderTagAttributes(pAttributes);
    mPageContext.getOut().print("/>");
  }

  public int renderTagStart(String pTagName, Map pAttributes) throws IOException
  {
    mPageContext.getOut().print("<" + pTagName);
    renderTagAttributes(pAttributes);
    mPageContext.getOut().print(">");
    // doStartTag returns this, so the form's body is evaluated.
    return EVAL_BODY_INCLUDE;
  }

  public void renderTagAttributes(Map pAttributes) throws IOException
  {
    Utils.renderAttributes(mPageContext.getOut(), pAttributes);
  }

  public int renderTagEnd(String pTagName) throws IOException
  {
    mPageContext.getOut().print("</" + pTagName + ">");
    return EVAL_PAGE;
  }

  //-------------------------------------

  /** Resets the attributes for the next use of the tag. */
  public void resetAttributes()
  {
    // Only the attributes set from the page are reset. The per-rendering state is cleared in
    // doEndTag and in release.
    mAction = null;
    mMethod = null;
    mFormid = null;
    mSynchronized = null;
    mIclass = null;
    mRequiresSessionConfirmation = true;
    mEscapeaction = true;
    mDynamicAttributes = null;
  }

  public void release()
  {
    resetAttributes();
    mFormTag = null;
    mFormName = null;
    mOuterForm = null;
    super.release();
  }
}
