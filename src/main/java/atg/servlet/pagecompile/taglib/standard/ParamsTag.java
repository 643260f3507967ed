package atg.servlet.pagecompile.taglib.standard;

import java.text.MessageFormat;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Groups parameters which are passed to a plugin action.
 * Must be enclosed in a plugin tag.
 */
public class ParamsTag
  extends TagImpl
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/ParamsTag.java#2 $$Change: 878943 $";

  // doStartTag
  public int doStartTag()
    throws JspException
  {
    // Any PluginTag ancestor counts, not only the direct parent.
    PluginTag pitag = (PluginTag) TagSupport.findAncestorWithClass(this,
                                                        PluginTag.class);
    // This tag ought to be inside a PluginTag, at the very least
    if (pitag == null)
      throw(new JspException
        (MessageFormat.format(Constants.UNENCLOSED_PARAMS, new Object[0])));

    // The body is evaluated so that nested param tags run.
    return(EVAL_BODY_INCLUDE);
  }

  // doEndTag
  public int doEndTag()
    throws JspException
  {
    return(EVAL_PAGE);
  }

}
