/*
 * Supplies a DateFormatters service whose named formatters use fixed month/day/year patterns and
 * are built through a Joda-backed helper. The constructor hands StandardJodaDateFormattersHelper
 * to StandardDateFormatters, and the helper's createInitialRegistrationMap defines the names and
 * their patterns. Both default datetime formatter names resolve to "dateTimeWithoutMillis". A
 * static shared instance and an admin servlet are also exposed.
 */
package atg.common.text;

import atg.core.text.DateFormatter;
import atg.core.text.DateFormatters;
import atg.core.text.StandardDateFormatters;
import atg.nucleus.AdminableService;
import atg.nucleus.Nucleus;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.Servlet;

/**
 * A DateFormatters implementation that handles standard dates very fast.
 */
public class FastStandardDateFormatters
  extends StandardDateFormatters
  implements AdminableService
{
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/common/text/FastStandardDateFormatters.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  /** Singleton StandardDateFormatters instance */
  static StandardDateFormatters sInstance = new FastStandardDateFormatters();

  /**
   * sInstance is created eagerly when the class initializes, so this never returns null unless
   * setInstance stored null.
   */
  public static StandardDateFormatters getInstance()
  {
    return sInstance;
  }
  
  public static void setInstance(DateFormatters pInstance)
  {
    // The cast requires a FastStandardDateFormatters. Any other DateFormatters implementation
    // throws ClassCastException here, while null passes the cast and is stored.
    sInstance = (FastStandardDateFormatters) pInstance;
  }
  
  //---------------------------------------------------------------------------
  public FastStandardDateFormatters() {
    super(new StandardJodaDateFormattersHelper());
  }
  
  //---------------------------------------------------------------------------
  @Override
  public Servlet getAdminServlet()
  {
    // Each call builds a new servlet bound to this service and the global Nucleus.
    return new DateFormattersAdminServlet(this, Nucleus.getGlobalNucleus());
  }
  
  //---------------------------------------------------------------------------
  @Override
  protected String getInitialDefaultDateTimeFormatterName()
  {
    // The returned name must match a key registered in createInitialRegistrationMap. It does,
    // under "dateTimeWithoutMillis".
    return "dateTimeWithoutMillis";
  }
  
  //---------------------------------------------------------------------------
  @Override
  protected String getShortInitialDefaultDateTimeFormatterName()
  {
    // The short default deliberately names the same entry as the full default, so both defaults
    // print seconds and a zone but no milliseconds.
    return "dateTimeWithoutMillis";
  }
  
  //---------------------------------------------------------------------------
  public static class StandardJodaDateFormattersHelper
    extends JodaDateFormattersHelper
  {
    //---------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     * @see atg.common.text.JodaDateFormattersHelper#createInitialRegistrationMap(Locale, TimeZone)
     */
    public Map<String, DateFormatter> createInitialRegistrationMap(Locale pLocale, TimeZone pTimeZone) 
    {
      // LinkedHashMap keeps insertion order, so the entries iterate from most to least detailed,
      // as registered below.
      Map<String, DateFormatter> result = new LinkedHashMap<String, DateFormatter>();

      // Through JodaFormatDateFormatter, any pattern containing "z" gets a java.text-based
      // formatter for parsing time zone names. Here that applies to "dateTime",
      // "dateTimeWithoutMillis" and "dateTimeWithoutSeconds", while the others parse with Joda
      // directly.
      result.put("dateTime", createDateFormatterFromFormatString("MM/dd/yyyy HH:mm:ss.SSS z", pLocale, pTimeZone));
      result.put("dateTimeWithoutTimeZone", createDateFormatterFromFormatString("MM/dd/yyyy HH:mm:ss.SSS", pLocale, pTimeZone));
      result.put("dateTimeWithoutMillis", createDateFormatterFromFormatString("MM/dd/yyyy HH:mm:ss z", pLocale, pTimeZone));
      result.put("dateTimeWithoutMillisOrTimeZone", createDateFormatterFromFormatString("MM/dd/yyyy HH:mm:ss", pLocale, pTimeZone));
      result.put("dateTimeWithoutSeconds", createDateFormatterFromFormatString("MM/dd/yyyy HH:mm z", pLocale, pTimeZone));
      result.put("dateTimeWithoutSecondsOrTimeZone", createDateFormatterFromFormatString("MM/dd/yyyy HH:mm", pLocale, pTimeZone));

      result.put("dateOnly", createDateFormatterFromFormatString("MM/dd/yyyy", pLocale, pTimeZone));

      return(result);
    }
  }
  
  public static void main(String[] pArgs)
    throws Exception
  {
    // main runs the inherited testNow on a fresh instance rather than on the shared sInstance.
    new FastStandardDateFormatters().testNow();
  }
}
