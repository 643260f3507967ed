package atg.taglib.dspjsp;

import atg.servlet.DynamoHttpServletRequest;

import javax.servlet.jsp.JspException;

/**
 * dsp:setxml: says for the rest of the request whether the dsp: tags write
 * XML (value), as dsp:page's xml attribute does, and whether URLs join
 * their parameters with "&amp;amp;" (useXmlParamDelimiter).
 */
public class SetXMLTag extends GenericTag
{
  /** The request attribute the tags read to know whether they write XML. */
  static final String OUTPUT_IS_XML_ATTRIBUTE = "atg.taglib.dspjsp.OutputIsXML";

  Boolean mValue;
  Boolean mUseXmlParamDelimiter;

  public void setValue(Boolean pValue) { mValue = pValue; }
  public void setUseXmlParamDelimiter(Boolean pUse) { mUseXmlParamDelimiter = pUse; }

  public int doStartTag() throws JspException
  {
    // A missing value leaves the request's XML setting as it was.
    if (mValue != null)
      getPageContext().getRequest().setAttribute(OUTPUT_IS_XML_ATTRIBUTE, mValue);
    if (mUseXmlParamDelimiter != null) {
      DynamoHttpServletRequest request = Utils.getDynamoRequest(getPageContext().getRequest());
      // Outside the request pipeline the delimiter setting is dropped silently.
      if (request != null)
        request.setUseXmlParamDelimiter(mUseXmlParamDelimiter);
    }
    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    mValue = null;
    mUseXmlParamDelimiter = null;
  }
}
