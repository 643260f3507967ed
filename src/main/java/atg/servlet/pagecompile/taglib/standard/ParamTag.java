package atg.servlet.pagecompile.taglib.standard;

import java.text.MessageFormat;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Allows parameters to be specified which are passed
 * to another resource during an include, forward, or
 * plugin action.
 */
public class ParamTag
  extends TagImpl
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/ParamTag.java#2 $$Change: 878943 $";

  // name: the name of the parameter
  String mName;
  public String getName() { return(mName); }
  public void setName(String pName) { mName = pName; }

  // value: the value of the parameter
  Object mValue;
  public Object getValue() { return(mValue); }
  public void setValue(Object pValue) { mValue = pValue; }

  // release: blanks out the properties
  public void release()
  {
    super.release();
    mName = null;
    mValue = null;
  }

  // doEndTag
  public int doEndTag()
    throws JspException
  {
    return(EVAL_PAGE);
  }

  // doStartTag: add the parameter to the enclosing tag
  public int doStartTag()
    throws JspException
  {
    // Add ourselves to our enclosing ParameterizedTag, if it has one.
    if (getValue() != null) {
      // The ancestor lookup happens only when a value is set; a param with a null value is
      // silently skipped, even outside a ParameterizedTag.
      ParameterizedTag ptag = (ParameterizedTag) TagSupport.findAncestorWithClass(this,
                                                                       ParameterizedTag.class);
      if (ptag == null) {
        throw new JspException
          (MessageFormat.format(Constants.UNENCLOSED_PARAM,
           "" + getName()));
      }

      // Ignore if the parameter length is zero
      String valStr = getValue().toString();
      // A value whose string form is empty is dropped rather than added as an empty parameter.
      if (valStr.length() > 0)
        ptag.addParameter(getName(), valStr);
    }
    return(SKIP_BODY);
  }

}
