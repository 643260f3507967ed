/*
 * Contract for a tag that receives named parameter values through addParameter and reports whether
 * it is collecting now and in what form it wants the values.
 */
package atg.taglib.dspjsp;

import javax.servlet.jsp.JspException;

public interface ParamCollector {
  
  String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/templates/DAS/taglib/" + 
  "dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/ParamCollector.java#2 $$Change: 878943 $";

  public boolean isCollectingParams ();
  public void addParameter (String pName, Object pValue)
    throws JspException;
  public boolean wantsStringParameterValues ();
  public boolean wantsValueExpressions();
}
