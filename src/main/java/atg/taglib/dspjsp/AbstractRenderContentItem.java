/*
 * Renders a content item by setting up an IncludeTag delegate that this class creates and then
 * drives. The start tag asks the subclass for the item's path, splits it into an optional webapp
 * prefix and a page, and points the include at the current context, another context or a src
 * string. The end tag exposes the item as a request attribute and include parameter, then renders
 * through renderFormat or the delegate. All page context and parameter calls go through the
 * include tag, so it must exist before they run.
 */
package atg.taglib.dspjsp;

import atg.servlet.jsp.DspOptions;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * This abstract class uses the include tag to render the page referenced by the path of the content
 * item, within the webapp identified by the webapp property or by a webapp prefix on the path.  Dynamic
 * attributes placed on the tag are passed on to the include tag.
 *
 **/
public abstract class AbstractRenderContentItem extends DelegatingTag implements ContentItemRenderable
{
  public static String CLASS_VERSION =
     "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/AbstractRenderContentItem.java#2 $$Change: 878943 $";
  /**
   * Request attribute and include parameter name for the content item; when null, doEndTag uses
   * the DspOptions default name.
   */
  private String mVar;
  private String mWebapp;
  private String mFormat;
  private Object mContentItem;

  protected IncludeTag mIncludeTag;

  public void setVar(String pVar)
  {
    mVar = pVar;
  }

  public String getVar()
  {
    return mVar;
  }

  public void setWebapp(String pWebapp)
  {
    mWebapp = pWebapp;
  }

  public String getWebapp()
  {
    return mWebapp;
  }

  public void setFormat(String pFormat)
  {
    mFormat = pFormat;
  }

  public String getFormat()
  {
    // An explicit format wins; otherwise the request parameter named by DspOptions is read, and
    // null results when neither exists, which sends doEndTag down the delegate path.
    String strFormat = mFormat;
    if (strFormat == null)
    {
      DspOptions options = DspOptions.getInstance();
      String strFormatParamName = options != null ? options.getRenderContentItemFormatParameterName() : null;
      if (strFormatParamName != null)
      {
        HttpServletRequest request = (HttpServletRequest) getIncludeTag().getPageContext().getRequest();
        strFormat = request.getParameter(strFormatParamName);
      }
    }

    return strFormat;
  }

  public void setContentItem(Object pContentItem)
  {
    mContentItem = pContentItem;
  }

  public Object getContentItem()
  {
    return mContentItem;
  }

  public IncludeTag getIncludeTag() {
    // If no include tag was created, the delegate must also be null or an IllegalStateException is
    // thrown; in that case null is returned.
    if(mIncludeTag == null) {
      Tag tagDelegate = getDelegate();
      if(tagDelegate != mIncludeTag) {
        throw new IllegalStateException("Delegate does not equal include tag.");
      }
    }
    return mIncludeTag;
  }
  
  /**
   * Reset attribute value if it existed.
   *
   */
  public int doEndTag() throws JspException
  {
    String strAttrName = getVar();    
    if (strAttrName == null)
    {
      DspOptions options = DspOptions.getInstance();
      if (options == null)
      {
        // Falls back to a fresh DspOptions so a default attribute name is still obtained when no
        // shared instance exists.
        options = new DspOptions();
      }

      strAttrName = options.getRenderContentItemDefaultAttributeName();
    }
  
    ServletRequest request = getIncludeTag().getPageContext().getRequest();
    // Saves the prior attribute so the finally block can put it back; a prior null value and an
    // absent one both end in removal.
    Object ciOld = request.getAttribute(strAttrName);
    
    try
    {
      request.setAttribute(strAttrName, getContentItem());
      getIncludeTag().addParameter(strAttrName, getContentItem());
      
      if (getFormat() != null)
      {
        // getFormat is called twice here, so with no explicit format the request parameter is read
        // on each call.
        return renderFormat(getFormat());
      }
      
      return super.doEndTag();
    }
    finally
    {
      if (ciOld != null)
      {
        request.setAttribute(strAttrName, ciOld);
      }
      else
      {
        request.removeAttribute(strAttrName);
      }      
    }           
  }

  protected abstract int renderFormat(String pFormat) throws JspException;
  
  public abstract String getPathFromContentItem(Object pContentItem);
  

  protected Tag createImplementationInstance() throws JspException {
    // Keeping the created tag in the field is what lets getIncludeTag and every delegating method
    // reach it.
    mIncludeTag = createIncludeTag();
    return mIncludeTag;
  }
  
  protected IncludeTag createIncludeTag() { return new IncludeTag(); }

  public int doStartTag() throws JspException
  {
    String strPath = getPathFromContentItem(getContentItem());
    String strWebApp = getWebapp();
    // Splits at the first colon, and the path must not be null: '/store:/item.jsp' with no webapp
    // gives context '/store' and page '/item.jsp'. An explicit webapp still wins, but the prefix
    // is stripped either way.
    int idxColon = strPath.indexOf(":");
    if (idxColon != -1)
  	{
      String strWebAppFromPath = strPath.substring(0, idxColon);
      if (strWebApp == null)
      {
  	  strWebApp = strWebAppFromPath;
      }

      strPath = strPath.substring(idxColon + 1);
  	}

    // With no webapp the page is included from the current context. A webapp starting with '/' is
    // used as a context path, and any other name goes into src as 'name:path', so 'shop' gives
    // 'shop:/item.jsp'.
    if (strWebApp == null)
    {
      getIncludeTag().setPage(strPath);
      getIncludeTag().setOtherContext(null);
    }
    else if (strWebApp.startsWith("/"))
    {
      getIncludeTag().setOtherContext(strWebApp);
      getIncludeTag().setPage(strPath);
    }
    else
    {
      getIncludeTag().setOtherContext(null);
      getIncludeTag().setSrc(strWebApp + ":" + strPath);
    }
    
    return super.doStartTag();
  }
  
  // This satisfies DynamicAttributes by delegating to the IncludeTag
  public void setDynamicAttribute(String uri, String localName, Object value)
      throws JspException
  {
    getIncludeTag().setDynamicAttribute(uri, localName, value);
  }

  // Delegates to the IncludeTag
  public PageContext getPageContext() {
    return getIncludeTag().getPageContext();
  }

  // Delegates to the IncludeTag
  public boolean isCollectingParams() {
    return getIncludeTag().isCollectingParams();
  }

  // Delegates to the IncludeTag
  public void addParameter(String pName, Object pValue) throws JspException {
    getIncludeTag().addParameter(pName, pValue);
  }

  // Delegates to the IncludeTag
  public boolean wantsStringParameterValues() {
    return getIncludeTag().wantsStringParameterValues();
  }

  // Delegates to the IncludeTag
  public boolean wantsValueExpressions() {
    return getIncludeTag().wantsValueExpressions();
  }

}
