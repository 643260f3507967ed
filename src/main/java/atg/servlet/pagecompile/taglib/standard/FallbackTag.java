/*
 * Captures the body of a fallback element nested directly inside a PluginTag. doStartTag requires
 * the parent tag to be a PluginTag and buffers the body only when that tag's
 * shouldProcessFallback() is true. doAfterBody then passes the buffered text to the plugin tag
 * through setFallback and ends after one pass.
 */
package atg.servlet.pagecompile.taglib.standard;

import java.text.MessageFormat;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

public class FallbackTag extends BodyTagSupport {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/FallbackTag.java#2 $$Change: 878943 $";

  //-------------------------------------
  // tag methods
  //-------------------------------------

  public int doStartTag () throws JspException
    {
      PluginTag pitag;
      // The cast throws ClassCastException when the direct parent is some other tag type; a
      // missing parent gives null and the unenclosed error below.
      pitag =
        (PluginTag) getParent();
      
      TagSupport.findAncestorWithClass (this, PluginTag.class);
      
      if (pitag == null)
        {
          throw new JspException (MessageFormat.format(Constants.UNENCLOSED_FALLBACK, 
                                                       new Object[] {
                                                       }));
        }

      // EVAL_BODY_BUFFERED sends the body into a BodyContent instead of the page, so doAfterBody
      // can take it as a string.
      return (pitag.shouldProcessFallback () ? EVAL_BODY_BUFFERED : SKIP_BODY);
    } // doStartTag

  //---------------------------------------

  /**
   * Hands the buffered body to the enclosing plugin tag as its fallback text.
   */
  public int doAfterBody () throws JspException
    {
      BodyContent body = getBodyContent(); 
      String strFallback = null;
      PluginTag pitag;
      pitag = (PluginTag)TagSupport.findAncestorWithClass (this, PluginTag.class);
      if (pitag != null && pitag.shouldProcessFallback())
        {        
          strFallback = body.getString();
          
          pitag.setFallback (strFallback);
        }

      // Empties the buffer once the text has been handed over.
      body.clearBody();

      // SKIP_BODY stops after one evaluation of the body.
      return SKIP_BODY;
    } // doAfterBody

  //---------------------------------------

} // FallbackTag
