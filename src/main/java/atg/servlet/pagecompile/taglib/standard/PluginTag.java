package atg.servlet.pagecompile.taglib.standard;

import atg.servlet.pagecompile.PageCompileServlet;
import atg.servlet.pagecompile.PageProcessor;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * The jsp:plugin action: writes the HTML that makes the browser run an
 * applet or bean in the Java plug-in, an OBJECT element for Internet
 * Explorer holding an EMBED element for other browsers. Parameters come
 * from nested jsp:params/jsp:param tags, the text shown without a plug-in
 * from a nested jsp:fallback tag.
 */
public class PluginTag
  extends ParameterizedTag
{
  /** The class id of the Java plug-in's ActiveX control. */
  static final String PLUGIN_CLASSID = "clsid:8AD9C840-044E-11D1-B3E9-00805F499D93";

  String mType;
  public String getType() { return mType; }
  public void setType(String pType) { mType = pType; }

  String mCode;
  public String getCode() { return mCode; }
  public void setCode(String pCode) { mCode = pCode; }

  String mCodebase;
  public String getCodebase() { return mCodebase; }
  public void setCodebase(String pCodebase) { mCodebase = pCodebase; }

  String mAlign;
  public String getAlign() { return mAlign; }
  public void setAlign(String pAlign) { mAlign = pAlign; }

  String mArchive;
  public String getArchive() { return mArchive; }
  public void setArchive(String pArchive) { mArchive = pArchive; }

  String mHeight;
  public String getHeight() { return mHeight; }
  public void setHeight(String pHeight) { mHeight = pHeight; }

  String mWidth;
  public String getWidth() { return mWidth; }
  public void setWidth(String pWidth) { mWidth = pWidth; }

  String mHspace;
  public String getHspace() { return mHspace; }
  public void setHspace(String pHspace) { mHspace = pHspace; }

  String mVspace;
  public String getVspace() { return mVspace; }
  public void setVspace(String pVspace) { mVspace = pVspace; }

  String mJreversion;
  public String getJreversion() { return mJreversion; }
  public void setJreversion(String pJreversion) { mJreversion = pJreversion; }

  String mName;
  public String getName() { return mName; }
  public void setName(String pName) { mName = pName; }

  String mTitle;
  public String getTitle() { return mTitle; }
  public void setTitle(String pTitle) { mTitle = pTitle; }

  String mNspluginurl;
  public String getNspluginurl() { return mNspluginurl; }
  public void setNspluginurl(String pNspluginurl) { mNspluginurl = pNspluginurl; }

  String mIepluginurl;
  public String getIepluginurl() { return mIepluginurl; }
  public void setIepluginurl(String pIepluginurl) { mIepluginurl = pIepluginurl; }

  /** The text of the nested jsp:fallback tag, or null. */
  String mFallback;
  public String getFallback() { return mFallback; }
  public void setFallback(String pFallback) { mFallback = pFallback; }

  /**
   * True while the fallback text is still wanted: a plug-in tag takes the
   * first fallback tag's text only.
   */
  public boolean shouldProcessFallback()
  {
    // Null until a fallback tag sets it. doStartTag clears it, so each use of the tag takes its
    // own first fallback.
    return mFallback == null;
  }

  public void release()
  {
    super.release();
    mType = mCode = mCodebase = mAlign = mArchive = null;
    mHeight = mWidth = mHspace = mVspace = null;
    mJreversion = mName = mTitle = mNspluginurl = mIepluginurl = null;
    mFallback = null;
  }

  /** The body holds the params and fallback tags. */
  public int doStartTag() throws JspException
  {
    // Cleared at every start so that a reused handler does not keep the previous use's fallback,
    // which would make shouldProcessFallback refuse the new one.
    mFallback = null;
    return EVAL_BODY_INCLUDE;
  }

  /** Writes the OBJECT/EMBED markup once the body has given its parts. */
  public int doEndTag() throws JspException
  {
    try {
      // Rendered at the end tag because the params and the fallback come from the body, which has
      // run by then.
      getPageContext().getOut().print(render());
    }
    catch (IOException exc) {
      throw new JspException(exc.getMessage(), exc);
    }
    return EVAL_PAGE;
  }

  /** The OBJECT/EMBED markup for this tag's attributes and parameters. */
  /**
   * Returns a plug-in setting of the page processor that compiled the page
   * (jspPluginIEClassID, jspPluginIEPluginURL, jspPluginNSPluginURL), or
   * pDefault when it has none.
   */
  String setting(String pName, String pDefault)
  {
    // Each step may be null outside a page run by PageCompileServlet. Any gap falls back to
    // pDefault.
    javax.servlet.ServletRequest request = (getPageContext() == null) ? null : getPageContext().getRequest();
    Object servlet = (request == null) ? null : request.getAttribute(PageCompileServlet.REQUEST_ATTRIBUTE);
    PageProcessor processor = (servlet instanceof PageCompileServlet)
      ? ((PageCompileServlet) servlet).getPageProcessor() : null;
    // Only "classid" and "codebase" are matched. Every other name, "pluginspage" included, reads
    // the NS plug-in URL.
    String value = (processor == null) ? null
      : pName.equals("classid") ? processor.getJspPluginIEClassID()
      : pName.equals("codebase") ? processor.getJspPluginIEPluginURL() : processor.getJspPluginNSPluginURL();
    return (value == null) ? pDefault : value;
  }

  String render()
  {
    // Example: type "bean" with jreversion "1.4" gives "application/x-java-bean;version=1.4". With
    // neither, it gives "application/x-java-applet".
    String mimeType = "application/x-java-" + (mType == null ? "applet" : mType) +
      (mJreversion == null ? "" : ";version=" + mJreversion);
    StringBuffer buf = new StringBuffer();
    buf.append("<OBJECT classid=\"").append(setting("classid", PLUGIN_CLASSID)).append('"');
    attr(buf, "title", mTitle);
    attr(buf, "name", mName);
    attr(buf, "width", mWidth);
    attr(buf, "height", mHeight);
    attr(buf, "hspace", mHspace);
    attr(buf, "vspace", mVspace);
    attr(buf, "align", mAlign);
    // The tag's iepluginurl wins over the processor setting. With neither, the codebase attribute
    // is left out.
    attr(buf, "codebase", mIepluginurl != null ? mIepluginurl : setting("codebase", null));
    buf.append(">\n");
    param(buf, "java_code", mCode);
    param(buf, "java_codebase", mCodebase);
    param(buf, "java_archive", mArchive);
    param(buf, "type", mimeType);
    // Each value of a multi-valued parameter becomes its own PARAM. The EMBED below takes only the
    // first value, since an attribute may appear once.
    Dictionary params = getParameters();
    if (params != null) {
      for (Enumeration e = params.keys(); e.hasMoreElements(); ) {
        String name = (String)e.nextElement();
        String[] values = values(params.get(name));
        for (int i = 0; i < values.length; i++)
          param(buf, name, values[i]);
      }
    }
    // The EMBED sits inside COMMENT so that a browser using the OBJECT skips it, while others
    // ignore the OBJECT and read the EMBED.
    buf.append("<COMMENT>\n<EMBED");
    attr(buf, "type", mimeType);
    attr(buf, "title", mTitle);
    attr(buf, "name", mName);
    attr(buf, "width", mWidth);
    attr(buf, "height", mHeight);
    attr(buf, "hspace", mHspace);
    attr(buf, "vspace", mVspace);
    attr(buf, "align", mAlign);
    // Same rule as the codebase: the tag's nspluginurl first, then the processor setting, else no
    // attribute.
    attr(buf, "pluginspage", mNspluginurl != null ? mNspluginurl : setting("pluginspage", null));
    attr(buf, "java_code", mCode);
    attr(buf, "java_codebase", mCodebase);
    attr(buf, "java_archive", mArchive);
    if (params != null) {
      for (Enumeration e = params.keys(); e.hasMoreElements(); ) {
        String name = (String)e.nextElement();
        String[] values = values(params.get(name));
        if (values.length > 0)
          attr(buf, name, values[0]);
      }
    }
    buf.append(">\n<NOEMBED>");
    // The fallback text is appended without quoting, so markup in it stays markup.
    if (mFallback != null)
      buf.append(mFallback);
    buf.append("</NOEMBED>\n</EMBED>\n</COMMENT>\n</OBJECT>");
    return buf.toString();
  }

  static String[] values(Object pValue)
  {
    // A String[] is returned as it is. Anything else, null included, becomes one string through
    // String.valueOf, so null gives "null".
    if (pValue instanceof String[])
      return (String[])pValue;
    return new String[] { String.valueOf(pValue) };
  }

  static void attr(StringBuffer pBuf, String pName, String pValue)
  {
    // Null values leave the attribute out rather than writing it empty.
    if (pValue != null)
      pBuf.append(' ').append(pName).append("=\"").append(quote(pValue)).append('"');
  }

  static void param(StringBuffer pBuf, String pName, String pValue)
  {
    if (pValue != null)
      pBuf.append("<PARAM name=\"").append(quote(pName)).append("\" value=\"")
        .append(quote(pValue)).append("\">\n");
  }

  /** Escapes the characters that would end or break an attribute value. */
  static String quote(String pValue)
  {
    // Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. The single quote is kept, since every
    // value here is written inside double quotes.
    StringBuffer buf = new StringBuffer(pValue.length());
    for (int i = 0; i < pValue.length(); i++) {
      char c = pValue.charAt(i);
      switch (c) {
        case '"': buf.append("&quot;"); break;
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }
}
