package atg.taglib.dspjsp;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

/**
 * dsp:link: writes a link element (a style sheet, an alternate page...)
 * whose URL is given as href (or src), or as page, a page of the web
 * application encoded with the session id where needed.
 */
public class LinkTag extends GenericTag implements TagRender, DynamicAttributes
{
  String mHref;
  String mPage;
  Map mAttributes;

  public void setHref(String pHref) { mHref = pHref; }
  /** Same as href. */
  public void setSrc(String pSrc) { mHref = pSrc; }
  public void setPage(String pPage) { mPage = pPage; }

  /** Sets a plain HTML attribute of the link element. */
  void setAttribute(String pName, Object pValue)
  {
    if (mAttributes == null)
      mAttributes = new HashMap();
    // A later setter or dynamic attribute with the same name replaces the earlier value.
    mAttributes.put(pName, pValue);
  }

  public void setIclass(String pValue) { setAttribute("class", pValue); }
  public void setCharset(String pValue) { setAttribute("charset", pValue); }
  public void setDir(String pValue) { setAttribute("dir", pValue); }
  public void setDisabled(String pValue) { setAttribute("disabled", pValue); }
  public void setHreflang(String pValue) { setAttribute("hreflang", pValue); }
  public void setId(String pValue) { setAttribute("id", pValue); }
  public void setIdref(String pValue) { setAttribute("idref", pValue); }
  public void setLang(String pValue) { setAttribute("lang", pValue); }
  public void setMedia(String pValue) { setAttribute("media", pValue); }
  public void setMethods(String pValue) { setAttribute("methods", pValue); }
  public void setName(String pValue) { setAttribute("name", pValue); }
  public void setOnclick(String pValue) { setAttribute("onclick", pValue); }
  public void setOndblclick(String pValue) { setAttribute("ondblclick", pValue); }
  public void setOnerror(String pValue) { setAttribute("onerror", pValue); }
  public void setOnkeydown(String pValue) { setAttribute("onkeydown", pValue); }
  public void setOnkeypress(String pValue) { setAttribute("onkeypress", pValue); }
  public void setOnkeyup(String pValue) { setAttribute("onkeyup", pValue); }
  public void setOnload(String pValue) { setAttribute("onload", pValue); }
  public void setOnmousedown(String pValue) { setAttribute("onmousedown", pValue); }
  public void setOnmousemove(String pValue) { setAttribute("onmousemove", pValue); }
  public void setOnmouseout(String pValue) { setAttribute("onmouseout", pValue); }
  public void setOnmouseover(String pValue) { setAttribute("onmouseover", pValue); }
  public void setOnmouseup(String pValue) { setAttribute("onmouseup", pValue); }
  public void setOnreadystatechange(String pValue) { setAttribute("onreadystatechange", pValue); }
  public void setRel(String pValue) { setAttribute("rel", pValue); }
  public void setRev(String pValue) { setAttribute("rev", pValue); }
  public void setStyle(String pValue) { setAttribute("style", pValue); }
  public void setTarget(String pValue) { setAttribute("target", pValue); }
  public void setTitle(String pValue) { setAttribute("title", pValue); }
  public void setType(String pValue) { setAttribute("type", pValue); }
  public void setUrn(String pValue) { setAttribute("urn", pValue); }

  public void setDynamicAttribute(String pUri, String pLocalName, Object pValue)
  {
    // Dynamic attributes share the map with the named setters, so a dynamic "class" and iclass
    // overwrite each other.
    setAttribute(pLocalName, pValue);
  }

  public int doStartTag() throws JspException
  {
    // href (or src) and page are mutually exclusive.
    if (mHref != null && mPage != null)
      throw new JspException(Constants.LINK_SRC_AND_PAGE_SPECIFIED);
    DynamoHttpServletRequest request = Utils.getDynamoRequest(getPageContext().getRequest());
    String url = (mPage != null) ? mPage : mHref;
    // The fourth argument is true only for a page URL. Without a Dynamo request, the URL is
    // written unencoded.
    if (url != null && request != null)
      url = request.encodeURL(url, true, mPage != null, false, true);
    try {
      Map attrs = new HashMap();
      // Copied so that putting href does not alter mAttributes. Because href is put after the
      // copy, a dynamic "href" is replaced whenever a URL is given.
      if (mAttributes != null)
        attrs.putAll(mAttributes);
      if (url != null)
        attrs.put("href", url);
      renderTag("link", attrs);
    }
    catch (IOException exc) {
      ServletUtil.handleJspTagIOException(exc);
    }
    // The link element is written whole at the start tag, so any body is skipped.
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

  public void release()
  {
    super.release();
    mHref = null;
    mPage = null;
    mAttributes = null;
  }
}
