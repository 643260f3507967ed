/*
 * Registers fourteen ISO 8601 style patterns under fixed names, seven with dash and colon
 * separators and seven compact ones, and makes GMT their default time zone. One shared instance is
 * created when the class loads and can be replaced through setInstance, which
 * setUseAsInstanceForClasses calls reflectively. Registration order is also the order in which
 * parseDate tries the patterns, so the separated forms are attempted before the compact ones.
 * Within each group, full timestamps come first and date-only comes last.
 */
package atg.core.text;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public class ISO8601DateFormatters extends SimpleStandardDateFormatters
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/text/ISO8601DateFormatters.java#2 $$Change: 878943 $";

  public ISO8601DateFormatters() { }

  /**
   * The quoted 'T' is a literal separator. Z writes and reads a numeric offset such as +0000, and
   * patterns without it take their zone from the formatter's time zone.
   */
  static final String FULL_FORMAT                        = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
  static final String FULL_FORMAT_NO_TZ                  = "yyyy-MM-dd'T'HH:mm:ss.SSS";
  static final String FULL_FORMAT_NO_MILLIS              = "yyyy-MM-dd'T'HH:mm:ssZ";
  static final String FULL_FORMAT_NO_MILLIS_OR_TZ        = "yyyy-MM-dd'T'HH:mm:ss";
  static final String FULL_FORMAT_NO_SECONDS             = "yyyy-MM-dd'T'HH:mmZ";
  static final String FULL_FORMAT_NO_SECONDS_OR_TZ       = "yyyy-MM-dd'T'HH:mm";
  static final String DATE_ONLY_FORMAT                   = "yyyy-MM-dd";

  // Compact forms of the formats above, without separators
  static final String SHORT_FULL_FORMAT                  = "yyyyMMdd'T'HHmmss.SSSZ";
  static final String SHORT_FULL_FORMAT_NO_TZ            = "yyyyMMdd'T'HHmmss.SSS";
  static final String SHORT_FULL_FORMAT_NO_MILLIS        = "yyyyMMdd'T'HHmmssZ";
  static final String SHORT_FULL_FORMAT_NO_MILLIS_OR_TZ  = "yyyyMMdd'T'HHmmss";
  static final String SHORT_FULL_FORMAT_NO_SECONDS       = "yyyyMMdd'T'HHmmZ";
  static final String SHORT_FULL_FORMAT_NO_SECONDS_OR_TZ = "yyyyMMdd'T'HHmm";
  static final String SHORT_DATE_ONLY_FORMAT             = "yyyyMMdd";

  /**
   * Built during class initialization, which runs the full constructor and creates all fourteen
   * formatters with GMT.
   */
  static StandardDateFormatters sInstance = new ISO8601DateFormatters();

  public static StandardDateFormatters getInstance() {
    return sInstance;
  }
  /**
   * The cast throws ClassCastException unless the argument is a StandardDateFormatters.
   */
  public static void setInstance(DateFormatters pInstance) { sInstance = (StandardDateFormatters) pInstance; }

  @Override
  protected Map<String, DateFormatter> createInitialRegistrationMap() {
    Map<String, DateFormatter> result = new LinkedHashMap<>();

    result.put("dateTime",                         fromFormatString( FULL_FORMAT));
    result.put("dateTimeWithoutTimeZone",          fromFormatString( FULL_FORMAT_NO_TZ));
    result.put("dateTimeWithoutMillis",            fromFormatString( FULL_FORMAT_NO_MILLIS));
    result.put("dateTimeWithoutMillisOrTimeZone",  fromFormatString( FULL_FORMAT_NO_MILLIS_OR_TZ));
    result.put("dateTimeWithoutSeconds",           fromFormatString( FULL_FORMAT_NO_SECONDS));
    result.put("dateTimeWithoutSecondsOrTimeZone", fromFormatString( FULL_FORMAT_NO_SECONDS_OR_TZ));
    result.put("dateOnly",                         fromFormatString( DATE_ONLY_FORMAT));

    result.put("shortDateTime",                         fromFormatString( SHORT_FULL_FORMAT));
    result.put("shortDateTimeWithoutTimeZone",          fromFormatString( SHORT_FULL_FORMAT_NO_TZ));
    result.put("shortDateTimeWithoutMillis",            fromFormatString( SHORT_FULL_FORMAT_NO_MILLIS));
    result.put("shortDateTimeWithoutMillisOrTimeZone",  fromFormatString( SHORT_FULL_FORMAT_NO_MILLIS_OR_TZ));
    result.put("shortDateTimeWithoutSeconds",           fromFormatString( SHORT_FULL_FORMAT_NO_SECONDS));
    result.put("shortDateTimeWithoutSecondsOrTimeZone", fromFormatString( SHORT_FULL_FORMAT_NO_SECONDS_OR_TZ));
    result.put("shortDateOnly", fromFormatString( SHORT_DATE_ONLY_FORMAT));

    return result;
  }

  /**
   * Makes GMT the zone used when formatting, and when parsing patterns that carry no offset, such
   * as dateOnly.
   */
  @Override
  protected TimeZone getInitialTimeZone() { return TimeZone.getTimeZone("GMT"); }

  /**
   * Runs the round-trip check on the shared instance.
   */
  public static void main(String[] pArgs) throws Exception {
    ISO8601DateFormatters.getInstance().testNow();
  }

}
