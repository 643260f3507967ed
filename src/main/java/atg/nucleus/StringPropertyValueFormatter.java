package atg.nucleus;

import atg.core.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

//--------------------------------------------------------------------------------
//StringPropertyValueFormatter
//--------------------------------------------------------------------------------

/**
 * This plugin is an example.
 * It formats properties that have String values.  
 * The String value is converted to a span with white-space:pre so that Cr-Lf and Tab characters inside the String are honored.
 **/

public class StringPropertyValueFormatter
  implements PropertyValueFormatter
{
  //-------------------------------------
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/nucleus/StringPropertyValueFormatter.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------
  
  /**
   * Called when formatting a short property value (but also called in formatting long property value so, if for example the object is large, cut it down)
   * 
   * @param pValue object to be formatted
   * @param pRequest Request object through which this formatter is invoked.  May be null.
   * @param pFormatter the caller of this formatter.  This allows recursive formatting of Maps, Collections and Multidimensional arrays
   * 
   * @return formatted String value of the object
   **/
  
  public String formatPropertyValue (Object pValue, HttpServletRequest pRequest, PropertyValueFormatter pFormatter)
  {
    // Null prints as an empty span rather than the text "null".
    Object value = (pValue!=null)? pValue: "";
    // Escaped before wrapping so HTML in the value shows as text; white-space:pre keeps its line
    // breaks and tabs.
    return "<span style='white-space:pre'>" + StringUtils.escapeHtmlString(value.toString()) +"</span>";
  }

  /**
   * Called when formatting a long property value; formats it the same way as a short one.
   * 
   * @param pValue object to be formatted
   * @param pRequest Request object through which this formatter is invoked.  May be null.
   * @param pFormatter the caller of this formatter.  This allows recursive formatting of Maps, Collections and Multidimensional arrays
   * 
   * @return formatted String value of the object
   **/
  
  public String formatLongPropertyValue (Object pValue, HttpServletRequest pRequest, PropertyValueFormatter pFormatter)
  {
    // Long values get no extra handling, so a large object is rendered in full.
    return formatPropertyValue (pValue, pRequest, pFormatter);
  }
}
