package atg.taglib.dspjsp;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

/**
 * Base of dsp:img: writes an img element whose source is given as src (a
 * URL), or as page (a page of the web application, encoded with the
 * session id where needed); otherContext puts another web application's
 * context path before an absolute src.
 */
public abstract class ImgTagBase extends GenericTag
  implements TagRender, Attributable, DynamicAttributes
{
  String mSrc;
  String mPage;
  String mOtherContext;
  String mIclass;
  Map mDynamicAttributes;

  String mAnimateonselect;
  String mNosave;

  public void setSrc(String pSrc) { mSrc = pSrc; }
  public void setPage(String pPage) { mPage = pPage; }
  public void setOtherContext(String pOtherContext) { mOtherContext = pOtherContext; }
  public void setIclass(String pIclass) { mIclass = pIclass; }

  /** Highlights the image area of an image used as an input when the mouse is over it. */
  public String getAnimateonselect() { return mAnimateonselect; }
  public void setAnimateonselect(String pValue) { mAnimateonselect = pValue; }

  /** Turns off the save-changes prompt for this object. */
  public String getNosave() { return mNosave; }
  public void setNosave(String pValue) { mNosave = pValue; }

  /** Sets an HTML attribute the tag writes as it is; null removes it. */
  void setAdditionalAttribute(String pKey, String pValue)
  {
    // A null value removes the key. setDynamicAttribute stores the null instead.
    if (mDynamicAttributes == null)
      mDynamicAttributes = new HashMap();
    if (pValue == null)
      mDynamicAttributes.remove(pKey);
    else
      mDynamicAttributes.put(pKey, pValue);
  }

  public void setDynamicAttribute(String pUri, String pLocalName, Object pValue)
  {
    if (mDynamicAttributes == null)
      mDynamicAttributes = new HashMap();
    mDynamicAttributes.put(pLocalName, pValue);
  }

  public Map getMapForAttributeRendering() { return new HashMap(); }

  public void doAdditionalAttributes(Map pAttrs) throws IOException
  {
    // The undeclared attributes go in last, so they replace class, animateonselect or nosave of
    // the same name.
    if (mIclass != null)
      pAttrs.put("class", mIclass);
    if (mAnimateonselect != null)
      pAttrs.put("animateonselect", mAnimateonselect);
    if (mNosave != null)
      pAttrs.put("nosave", mNosave);
    if (mDynamicAttributes != null)
      pAttrs.putAll(mDynamicAttributes);
  }

  public int doStartTag() throws JspException
  {
    // Exactly one of src and page must be given.
    if (mSrc != null && mPage != null)
      throw new JspException(Constants.IMG_SRC_AND_PAGE_SPECIFIED);
    if (mSrc == null && mPage == null)
      throw new JspException(Constants.IMG_SRC_NOT_SPECIFIED);
    // otherContext is only valid with src.
    if (mOtherContext != null && mSrc == null)
      throw new JspException(Constants.SRC_REQUIRED_WITH_OTHER_CONTEXT);
    DynamoHttpServletRequest request = Utils.getDynamoRequest(getPageContext().getRequest());
    // page is used as given. otherContext is put only before src.
    String src = (mPage != null) ? mPage : Utils.prependOtherContext(request, mOtherContext, mSrc);
    // Without a Dynamo request the URL is written unencoded.
    if (request != null)
      src = request.encodeURL(src, true, mPage != null, false, true);
    try {
      Map attrs = getMapForAttributeRendering();
      doAdditionalAttributes(attrs);
      // src is put after the other attributes, so a dynamic "src" cannot replace it.
      attrs.put("src", src);
      renderTag("img", attrs);
    }
    catch (IOException exc) {
      // After a write failure the tag still skips its body and lets the page go on.
      ServletUtil.handleJspTagIOException(exc);
    }
    return SKIP_BODY;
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
    mSrc = mPage = mOtherContext = mIclass = mAnimateonselect = mNosave = null;
    mDynamicAttributes = null;
  }

  public void release()
  {
    resetAttributes();
    super.release();
  }
}
