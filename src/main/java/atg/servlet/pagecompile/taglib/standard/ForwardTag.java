/*
 * Forwards the current request to the tag's page and appends the parameters collected by
 * ParameterizedTag as a query string. doStartTag returns EVAL_BODY_INCLUDE, so the body, including
 * any nested tags, is evaluated before doEndTag builds the URL. After the forward, doEndTag
 * returns SKIP_PAGE so the rest of the calling page is not processed. release clears the page so a
 * reused tag instance starts empty.
 */
package atg.servlet.pagecompile.taglib.standard;

import atg.servlet.jsp.ContainerJspException;

import java.io.IOException;
import java.text.MessageFormat;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

//-----------------------------------------------------------------------------
// Class ForwardTag
//-----------------------------------------------------------------------------
/**
 * This class handles the jsp:forward tag.
 * 
 */

public class ForwardTag extends ParameterizedTag {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/ForwardTag.java#2 $$Change: 878943 $";

  //---------------------------------------
  // member variables

  /**
   * The page to forward the request to.
   */

  public String
    getPage ()
    { return mPage; }
  public void
    setPage (String pPage)
    { mPage = pPage; }
  String
    mPage;

  //-------------------------------------
  // jsp init and destroy methods
  //-------------------------------------

  /**
   * Tag release method
   */
  
  public void release()
    {
      // The parent's state is cleared first, then this tag's own field.
      super.release();

      mPage   = null;
    } // release

  //-------------------------------------
  // tag methods
  //-------------------------------------

  public int doStartTag () throws JspException
    {
      return EVAL_BODY_INCLUDE;
    } // doStartTag

  //---------------------------------------

  /**
   * Appends the parameters to the page as a query string and forwards
   * the request there.
   */

  public int doEndTag () throws JspException
    {
      String queryString = getParametersAsQueryString ();
      String page = getPage ();

      // An empty or null query string leaves the page unchanged.
      if (queryString != null && ! queryString.equals (""))
        {
          // Picks the separator from whether the page already has a query part. Example:
          // "/a.jsp?x=1" with "y=2" becomes "/a.jsp?x=1&y=2", while "/a.jsp" becomes "/a.jsp?y=2".
          if (page.indexOf('?') != -1)
            page = page + "&" + queryString;
          else
            page = page + "?" + queryString;
        } // if

      RequestDispatcher rd =
        getServletRequest().getRequestDispatcher (page);

      if (rd == null)
        {
          // The message uses the page as written in the tag, without the appended parameters.
          throw new JspException(MessageFormat.format(Constants.FORWARD_PAGE_NOT_FOUND, 
                                                      new Object[] {
                                                        "" + getPage ()
                                                      }));
        }

      try
        {
          rd.forward (getServletRequest(), getServletResponse());
        } // try
      
      catch(ServletException exc)
        {
          // Both failure kinds keep the original exception as the cause of the
          // ContainerJspException.
          throw new ContainerJspException(MessageFormat.format(Constants.FORWARD_EXCEPTION, 
                                                               new Object[] {
                                                                 "" + getPage (),
                                                                 "" + exc
                                                               }), exc);
        } // catch
      catch(IOException exc)
        {
          throw new ContainerJspException(MessageFormat.format(Constants.FORWARD_EXCEPTION, 
                                                               new Object[] {
                                                                 "" + getPage (),
                                                                 "" + exc
                                                               }), exc);
        } // catch

      // The response now belongs to the forwarded page, so the rest of this page must not run.
      return SKIP_PAGE;
    } // doEndTag

  //---------------------------------------
} // ForwardTag
