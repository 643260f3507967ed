/*
 * Supplies month/day/year patterns through its helper and names the default and short default
 * formatters. The helper registers seven patterns, from a full timestamp with milliseconds and
 * zone name down to date only, in the order parseDate will try them.
 */
package atg.core.text;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Standard formatter names backed by java.text.SimpleDateFormat patterns.
 * The default formatters are already initialized; further formatters and
 * names can be added as with any DateFormatters.
 */
public class SimpleStandardDateFormatters extends StandardDateFormatters
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/text/SimpleStandardDateFormatters.java#2 $$Change: 878943 $";

  public SimpleStandardDateFormatters() { super(new SimpleStyleDateFormattersHelper()); }



  public static class SimpleStyleDateFormattersHelper extends SimpleDateFormattersHelper
  {
    public Map<String, DateFormatter> createInitialRegistrationMap(Locale pLocale, TimeZone pTimeZone) {
      Map<String, DateFormatter> result = new LinkedHashMap<>();

      // Lowercase z is a general zone name, unlike the numeric offset Z used by the ISO patterns.
      result.put("dateTime",                         createDateFormatterFromFormatString("MM/dd/yyyy HH:mm:ss.SSS z", pLocale, pTimeZone));
      result.put("dateTimeWithoutTimeZone",          createDateFormatterFromFormatString("MM/dd/yyyy HH:mm:ss.SSS", pLocale, pTimeZone));
      result.put("dateTimeWithoutMillis",            createDateFormatterFromFormatString("MM/dd/yyyy HH:mm:ss z", pLocale, pTimeZone));
      result.put("dateTimeWithoutMillisOrTimeZone",  createDateFormatterFromFormatString("MM/dd/yyyy HH:mm:ss", pLocale, pTimeZone));
      result.put("dateTimeWithoutSeconds",           createDateFormatterFromFormatString("MM/dd/yyyy HH:mm z", pLocale, pTimeZone));
      result.put("dateTimeWithoutSecondsOrTimeZone", createDateFormatterFromFormatString("MM/dd/yyyy HH:mm", pLocale, pTimeZone));
      result.put("dateOnly",                         createDateFormatterFromFormatString("MM/dd/yyyy", pLocale, pTimeZone));

      return result;
    }
  }


  /**
   * Resolves to MM/dd/yyyy HH:mm:ss z here, and to the separated ISO form without milliseconds in
   * ISO8601DateFormatters.
   */
  protected String getInitialDefaultDateTimeFormatterName() {
    return "dateTimeWithoutMillis";
  }

  /**
   * ISO8601DateFormatters registers this name among its compact patterns; the helper map above has
   * no such entry.
   */
  protected String getShortInitialDefaultDateTimeFormatterName() {
    return "shortDateTimeWithoutMillis";
  }


  /**
   * Runs testNow on a new SimpleStyleDateFormatters.
   */
  public static void main(String[] pArgs) throws Exception {
    new SimpleStyleDateFormatters().testNow();
  }

}
