package atg.servlet.pagecompile.taglib.standard;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ParamStackQueryParams;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * Allows dynamic inclusions of resources through a RequestDispatcher.
 */
public class IncludeTag
  extends ParameterizedTag
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/IncludeTag.java#2 $$Change: 878943 $";

  // page: the resource to dynamically include
  String mPage;
  public String getPage() { return(mPage); }
  public void setPage(String pPage) { mPage = pPage; }

  // flush: flushes the response before inclusion if true
  String mFlush;
  public String getFlush() { return(mFlush); }
  public void setFlush(String pFlush) { mFlush = pFlush; }
  boolean mFlushFlag;

  // release: blanks out the properties
  public void release()
  {
    super.release();
    mPage = null;
    mFlush = null;
  }

  // doStartTag: NOP
  public int doStartTag()
    throws JspException
  {
    return(EVAL_BODY_INCLUDE);
  }

  // doEndTag: do the actual include
  public int doEndTag()
    throws JspException
  {
    // Determine if we're flushing
    if (getFlush() == null)
      mFlushFlag = false;
    else
      mFlushFlag = Boolean.valueOf(getFlush()).booleanValue();

    // The page to include
    String page = getPage();
    // Set on both branches before the try, so the finally block knows whether a matching
    // popParameters is owed.
    boolean bPushed;

    // For a DynamoHttpServletRequest, push the parameters onto its
    // parameter stack (String arrays wrapped as ParamStackQueryParams).
    // Otherwise append them to the page path as an escaped query string.
    HttpServletRequest request = (HttpServletRequest) getServletRequest();
    if (request instanceof DynamoHttpServletRequest) {
      ((DynamoHttpServletRequest) request).pushParameters(getWrappedParameters());
      bPushed = true;
    }
    else {
      String queryStr = getParametersAsQueryString();
      // A null or empty query string leaves the page path unchanged; an existing '?' means the
      // parameters are joined with '&' instead.
      if (queryStr != null && queryStr.equals("") == false) {
        if (page.indexOf('?') != -1) 
          page = page + "&" + queryStr;
        else
          page = page + "?" + queryStr;
      }
      bPushed = false;
    }

    // If we were pushed, don't forget to unpush
    try {
      // Get ready for action
      RequestDispatcher rd;

      // Open up the named resource and include it
      rd = ServletUtil.getLocalRequestDispatcher(request, page);
      if (rd == null)
        throw(new JspException
          (MessageFormat.format(Constants.INCLUDE_PAGE_NOT_FOUND,
          "" + getPage())));

      // The inner try sits inside the outer one so that every exit, including SKIP_PAGE and
      // rethrown exceptions, still pops the pushed parameters.
      try {
        // Flush?  If so, do so
        if (mFlushFlag)
          getServletResponse().flushBuffer();
        // The page's own writer (not a tag body) is flushed first, so that the
        // included output follows what the page wrote before
        JspWriter out = getPageContext().getOut();
        if (!(out instanceof BodyContent) || ((BodyContent)out).getEnclosingWriter() == null)
          out.flush();

        rd.include(getServletRequest(), getServletResponse());
      }

      // Rethrow exceptions
      catch (ServletException exc) {
        throw(new JspException
          (MessageFormat.format(Constants.INCLUDE_EXCEPTION,
           "" + getPage(), "" + exc)));
      }

      // Turn I/O exceptions into skips
      catch (IOException exc) {
        // An I/O failure during the include stops the rest of the page quietly rather than raising
        // a JspException.
        return(SKIP_PAGE);
      }
    }

    // Unpush if we were pushed
    finally {
      if (bPushed) {
        ((DynamoHttpServletRequest) request).popParameters();
      }
    }

    // Continue on after done
    return(EVAL_PAGE);
  }

  /**
   * Rewrites the tag's own dictionary in place, so String[] values stay wrapped afterwards;
   * getParametersAsQueryString unwraps them again. Null or empty dictionaries are returned
   * untouched.
   */
  public Dictionary getWrappedParameters() {
    Dictionary dict = getParameters();

    if (dict == null) return(dict);
    if (dict.size() == 0) return(dict);

    Enumeration enumKeys = dict.keys();
    while (enumKeys.hasMoreElements()) {
      Object objKey = enumKeys.nextElement();
      Object value = dict.get(objKey);
      if (value instanceof String[]) {
        // Replacing the value of an existing key does not change the key set, so the enumeration
        // stays valid.
        dict.put(objKey, new ParamStackQueryParams((String[])value));
      }
    }
    return(dict);
  }  
}
