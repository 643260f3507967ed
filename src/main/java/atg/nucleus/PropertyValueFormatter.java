package atg.nucleus;

import javax.servlet.http.HttpServletRequest;

/**
 * Formats property values as HTML for the admin pages.
 */
public interface PropertyValueFormatter {
  /**
   * Returns a short HTML form of the value.
   * @param pFormatter the formatter to use for nested values
   */
  public String formatPropertyValue(Object pValue, HttpServletRequest pRequest, PropertyValueFormatter pFormatter);

  /**
   * Returns a long (full) HTML form of the value.
   * @param pFormatter the formatter to use for nested values
   */
  public String formatLongPropertyValue(Object pValue, HttpServletRequest pRequest, PropertyValueFormatter pFormatter);
}
