/*
 * Shared names for the yearMonthDay derivation: its registration name, its display texts, and the
 * descriptor attribute keys that hold the names of the stored year, month and day properties.
 */
package atg.repository.dp;

public interface YearMonthDayConstants
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/YearMonthDayConstants.java#2 $$Change: 878943 $";

  public static final String DERIVATION_NAME = "yearMonthDay";
  public static final String DISPLAY_NAME = "Year, Month and Day";
  public static final String SHORT_DESCRIPTION = "This property derives a Date from year, month and day fields.";

  /**
   * YearMonthDay reads these keys from its property descriptor each time it needs a field name.
   */
  public static final String ATTR_YEARPROPERTYNAME="yearPropertyName";
  public static final String ATTR_MONTHOFYEARPROPERTYNAME="monthOfYearPropertyName";
  public static final String ATTR_DAYOFMONTHPROPERTYNAME="dayOfMonthPropertyName";

}
