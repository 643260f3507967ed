/*
 * Supplies a style-based DateFormatters service with full, long, medium and short variants of
 * date, time and date-time output, taken from Joda's locale style patterns.
 * JodaStyleDateFormattersHelper registers twelve named formatters. Each is a
 * JodaStyleDateFormatter holding a two-character Joda style string and the DateTimeKind it covers.
 * Formatting goes through Joda. When the locale's pattern for a style contains "z", parsing
 * switches to a DateFormat-style formatter whose style constant comes from
 * getStyleIntForCharacter. A static shared instance and an admin servlet are also provided.
 */
package atg.common.text;

import atg.core.text.DateFormatter;
import atg.core.text.DateFormatters;
import atg.core.text.SimpleStyleDateFormatters;
import atg.core.text.StyleDateFormatters;
import atg.nucleus.AdminableService;
import atg.nucleus.Nucleus;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.Servlet;

import org.joda.time.format.DateTimeFormat;

/**
 * This implementation of DateFormatters creates DateFormatters based on Joda-time.
 */
public class FastStyleDateFormatters
  extends StyleDateFormatters
  implements AdminableService
{
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/common/text/FastStyleDateFormatters.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  /** Singleton StyleDateFormatters instance */
  static StyleDateFormatters sInstance = new FastStyleDateFormatters();

  public static StyleDateFormatters getInstance()
  {
    return sInstance;
  }
  
  public static void setInstance(DateFormatters pInstance)
  {
    // The cast accepts any StyleDateFormatters, not only this class. A non-style DateFormatters
    // throws ClassCastException.
    sInstance = (StyleDateFormatters) pInstance;
  }
  
  //---------------------------------------------------------------------------
  public FastStyleDateFormatters() {
    // The helper decides which names are registered, while StyleDateFormatters handles lookup and
    // defaults.
    super(new JodaStyleDateFormattersHelper());
  }
  
  //---------------------------------------------------------------------------
  @Override
  public Servlet getAdminServlet()
  {
    return new DateFormattersAdminServlet(this, Nucleus.getGlobalNucleus());
  }
  
  //---------------------------------------------------------------------------
  public static class JodaStyleDateFormattersHelper
    extends JodaDateFormattersHelper
  {
    //---------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     * @see atg.common.text.JodaDateFormattersHelper#createInitialRegistrationMap(Locale, TimeZone)
     */
    public Map<String, DateFormatter> createInitialRegistrationMap(Locale pLocale, TimeZone pTimeZone) 
    {
      // LinkedHashMap preserves the registration order below: date-time styles, then date-only,
      // then time-only.
      Map<String, DateFormatter> result = new LinkedHashMap<String, DateFormatter>();

      // In a Joda style string the first character is the date style and the second the time style
      // (S, M, L, F). So "FF" is full date with full time.
      result.put("fullDateTime", new JodaStyleDateFormatter("FF", DateTimeKind.DATETIME, pLocale, pTimeZone));
      result.put("longDateTime", new JodaStyleDateFormatter("LL", DateTimeKind.DATETIME, pLocale, pTimeZone));
      result.put("mediumDateTime", new JodaStyleDateFormatter("MM", DateTimeKind.DATETIME, pLocale, pTimeZone));
      result.put("shortDateTime", new JodaStyleDateFormatter("SS", DateTimeKind.DATETIME, pLocale, pTimeZone));

      // A "-" drops that half, so "F-" formats the date part only, matching DateTimeKind.DATE.
      result.put("fullDate", new JodaStyleDateFormatter("F-", DateTimeKind.DATE, pLocale, pTimeZone));
      result.put("longDate", new JodaStyleDateFormatter("L-", DateTimeKind.DATE, pLocale, pTimeZone));
      result.put("mediumDate", new JodaStyleDateFormatter("M-", DateTimeKind.DATE, pLocale, pTimeZone));
      result.put("shortDate", new JodaStyleDateFormatter("S-", DateTimeKind.DATE, pLocale, pTimeZone));

      // "-F" omits the date and keeps a full time, matching DateTimeKind.TIME.
      result.put("fullTime", new JodaStyleDateFormatter("-F", DateTimeKind.TIME, pLocale, pTimeZone));
      result.put("longTime", new JodaStyleDateFormatter("-L", DateTimeKind.TIME, pLocale, pTimeZone));
      result.put("mediumTime", new JodaStyleDateFormatter("-M", DateTimeKind.TIME, pLocale, pTimeZone));
      result.put("shortTime", new JodaStyleDateFormatter("-S", DateTimeKind.TIME, pLocale, pTimeZone));

      return(result);
    }
  }
  
  //---------------------------------------------------------------------------
  public static class JodaStyleDateFormatter
    extends JodaDateFormattersHelper.JodaWrapperDateFormatter
  {
    
    /**
     * The style string is kept so the locale's pattern can be recomputed and the parsing style
     * derived from it.
     */
    final String mStyleString;

    /**
     * The kind is passed on to the fallback parsing formatter so that it handles the same date,
     * time or date-time fields.
     */
    final DateTimeKind mDateTimeKind;

    //---------------------------------------------------------------------------
    public JodaStyleDateFormatter(String pStyleString, DateTimeKind pDateTimeKind, Locale pLocale, TimeZone pTimeZone)
    {
      // No fixed backup parser is given here. The choice is made on each call by the overridden
      // getDateFormatterForParsing instead.
      super(DateTimeFormat.forStyle(pStyleString), pLocale, pTimeZone, null);
      mStyleString = pStyleString;
      mDateTimeKind = pDateTimeKind;
    }
    
    //---------------------------------------------------------------------------
    public String toPattern()
    {
      return(DateTimeFormat.patternForStyle(mStyleString, getLocale()));
    }
    
    //---------------------------------------------------------------------------
    protected String toPattern(Locale pLocale)
    {
      return(DateTimeFormat.patternForStyle(mStyleString, getLocale()));
    }
    
    //---------------------------------------------------------------------------
    /**
     * If one of the styles used does not have a friendly pattern-string (contains "z") then
     * use an equivalent pure java formatter to be used for parsing.
     */
    @Override
    protected DateFormatter getDateFormatterForParsing(Locale pLocale, TimeZone pTimeZone)
    {
      // Returning null makes the inherited parseDate use the Joda formatter directly. Only style
      // patterns containing "z" get a fallback parser.
      if(!toPattern(pLocale).contains("z")) {
        return(null);
      }
      char chDate = mStyleString.charAt(0);
      char chTime = mStyleString.charAt(1);
      // The date character wins unless it is "-", which only the time-only styles have. For "-L",
      // chDate is '-', so chTime 'L' gives DateFormat.LONG. For "MM", chDate 'M' gives MEDIUM, and
      // the time style is the same because every registered date-time string repeats its
      // character.
      int iStyle = (chDate == '-') ? getStyleIntForCharacter(chTime) : getStyleIntForCharacter(chDate);
      // A single style constant, together with the kind, describes the equivalent java.text
      // formatter.
      return(new SimpleStyleDateFormatters.StyleDateFormatDateFormatter(iStyle, mDateTimeKind, pLocale, pTimeZone));
    }
  }

  //---------------------------------------------------------------------------
  /**
   * A helper method for {@link JodaStyleDateFormatter}. Maps a Joda style
   * character to the matching {@link DateFormat} style constant.
   */
  static int getStyleIntForCharacter(char pChar)
  {
    // Maps a Joda style character to the DateFormat constant of the same level.
    switch(pChar) {
      case 'S':
        return(DateFormat.SHORT);
      case 'M':
        return(DateFormat.MEDIUM);
      case 'L':
        return(DateFormat.LONG);
      case 'F':
        return(DateFormat.FULL);
    }
    throw new IllegalArgumentException(Character.toString(pChar));
  }
  
  public void testNow()
  	throws ParseException
  {
  	// The no-argument form passes false to the inherited testNow(boolean).
  	testNow(false);
  }
}
