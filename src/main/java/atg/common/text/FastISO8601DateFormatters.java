package atg.common.text;

import atg.core.text.DateFormatter;
import atg.core.text.StandardDateFormatters;
import atg.nucleus.AdminableService;
import atg.nucleus.Nucleus;

import java.text.ParseException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.Servlet;

import org.joda.time.DateTime;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.ISODateTimeFormat;

/**
 * A DateFormatters implementation that handles ISO8601 dates very fast.
 */
public class FastISO8601DateFormatters
  extends StandardDateFormatters
  implements AdminableService
{
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/common/text/FastISO8601DateFormatters.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  public FastISO8601DateFormatters() {
    super(new ISO8601JodaDateFormattersHelper());
  }
  
  //---------------------------------------------------------------------------
  @Override
  public Date parseDate(String pDateString, Locale pLocale)
    throws ParseException
  {
    // Parsing first tries Joda's lenient ISO parser, which accepts a date alone or a date with any
    // time part.
    DateTimeFormatter jodaFormatter = ISODateTimeFormat.dateOptionalTimeParser();
    if(pLocale != null) {
      jodaFormatter = jodaFormatter.withLocale(pLocale);
    }
    	
    // The service time zone, GMT unless changed, is used when the string has no offset; with no
    // zone set, Joda uses its default zone.
    TimeZone tz=getTimeZone();
    if (tz!=null)
    	jodaFormatter=jodaFormatter.withZone(DateTimeZone.forTimeZone(tz));
    	
    try {
      DateTime dateTime = jodaFormatter.parseDateTime(pDateString);
      return new Date(dateTime.getMillis());
    }
    catch(Exception exc) {
      return super.parseDate(pDateString,pLocale); 
    }

  }
  
  //---------------------------------------------------------------------------
  @Override
  public Servlet getAdminServlet()
  {
    return new DateFormattersAdminServlet(this, Nucleus.getGlobalNucleus());
  }
  
  //---------------------------------------------------------------------------
  /**
   * {@inheritDoc}
   */
  protected TimeZone getInitialTimeZone()
  {
    // GMT is the initial zone, so ISO output gets a fixed offset instead of depending on the
    // host's default zone.
    return TimeZone.getTimeZone("GMT");
  }
  
  //---------------------------------------------------------------------------
  public static class ISO8601JodaDateFormattersHelper
    extends JodaDateFormattersHelper
  {
    /**
     * Unfortunately, ISODatetimeFormat only provides built-in formatters that either
     * include seconds or millis or time zone information. We want to parse strings
     * that have these features in all possible enabled/disabled combinations.
     * To accomplish this, this method appends date-time information based on
     * whether all the "flags" are enabled/disabled. If a boolean is set to true,
     * the value will be printed/parsed. If a boolean is set to false, the value
     * will not be printed/parsed.
     * 
     * @param pBuilder The builder to which to append the fields
     * @param pIncludeSecond Whether we should append seconds to the builder
     * @param pIncludeMillis Whether we should append milliseconds to the builder
     * @return  Returns the builder to which all the fields were appended (i.e., identical to pBuilder)
     * @see org.joda.time.format.ISODateTimeFormat#basicDateTime()
     * @see org.joda.time.format.ISODateTimeFormat#basicDateTimeNoMillis()
     */
    /**
     * DateTimeFormatterBuilder.appendFixedDecimal
     * doesn't exist in older joda versions so we need to
     * catch NoSuchMethodError and call a deprecated method -- 
     * DateTimeFormatterBuilder.appendHourOfDay,
     * DateTimeFormatterBuilder.appendMinuteOfHour,
     * DateTimeFormatterBuilder.appendSecondOfMinute.
     */
    DateTimeFormatterBuilder appendBasicTime(DateTimeFormatterBuilder pBuilder, boolean pIncludeSecond, boolean pIncludeMillis)
    {
      // Hours, minutes and seconds are fixed at two digits, so basic times such as "0930" parse
      // without separators.
      try {
        pBuilder.appendFixedDecimal(DateTimeFieldType.hourOfDay(), 2)
          .appendFixedDecimal(DateTimeFieldType.minuteOfHour(), 2);
        if (pIncludeSecond)
          pBuilder.appendFixedDecimal(DateTimeFieldType.secondOfMinute(), 2);
      }
      catch (NoSuchMethodError e) {
        pBuilder.appendHourOfDay(2)
            .appendMinuteOfHour(2);
        if (pIncludeSecond)
          pBuilder.appendSecondOfMinute(2);
      }
      // Millis are printed as three digits and parsed from 3 to 9 fraction digits, so
      // "...T093015.123456" parses and prints as ".123".
      if (pIncludeMillis)
        pBuilder.appendLiteral('.').appendFractionOfSecond(3, 9);
      
      return pBuilder;
    }
    
    /**
     * {@inheritDoc}
     * @see atg.common.text.JodaDateFormattersHelper#createInitialRegistrationMap(Locale, TimeZone)
     */
    public Map<String, DateFormatter> createInitialRegistrationMap(Locale pLocale, TimeZone pTimeZone) 
    {
      // A LinkedHashMap keeps the order of registration.
      Map<String, DateFormatter> result = new LinkedHashMap<String, DateFormatter>();

      result.put("dateTime", wrap(ISODateTimeFormat.dateTime(), pLocale, pTimeZone));
      result.put("dateTimeWithoutTimeZone", wrap(ISODateTimeFormat.dateHourMinuteSecondMillis(), pLocale, pTimeZone));
      result.put("dateTimeWithoutMillis", wrap(ISODateTimeFormat.dateTimeNoMillis(), pLocale, pTimeZone));
      result.put("dateTimeWithoutMillisOrTimeZone", wrap(ISODateTimeFormat.dateHourMinuteSecond(), pLocale, pTimeZone));
      DateTimeFormatterBuilder builder=new DateTimeFormatterBuilder().append(ISODateTimeFormat.date()).appendLiteral('T');
      // The same builder is first used without an offset and then extended with one; toFormatter
      // copies its state at each call, so the first formatter has no zone.
      builder.append(ISODateTimeFormat.hourMinute());
      result.put("dateTimeWithoutSecondsOrTimeZone", wrap(builder.toFormatter(), pLocale, pTimeZone));
      // "Z" is printed for a zero offset, with colons and hours-and-minutes precision, giving e.g.
      // "2020-01-02T03:04+05:30".
      builder.appendTimeZoneOffset("Z", true, 2, 4);
      result.put("dateTimeWithoutSeconds", wrap(builder.toFormatter(), pLocale, pTimeZone));
      
      
      
      result.put("dateOnly", wrap(ISODateTimeFormat.date(), pLocale, pTimeZone));
      result.put("shortDateTime", wrap(ISODateTimeFormat.basicDateTime(), pLocale, pTimeZone));

      DateTimeFormatterBuilder builder3=new DateTimeFormatterBuilder().append(ISODateTimeFormat.basicDate()).appendLiteral('T');
      appendBasicTime(builder3, true, true);
      result.put("shortDateTimeWithoutTimeZone", wrap(builder3.toFormatter(), pLocale, pTimeZone));
      
      result.put("shortDateTimeWithoutMillis", wrap(ISODateTimeFormat.basicDateTimeNoMillis(), pLocale, pTimeZone));
      
      DateTimeFormatterBuilder builder5=new DateTimeFormatterBuilder().append(ISODateTimeFormat.basicDate()).appendLiteral('T');
      appendBasicTime(builder5, true, false);
      result.put("shortDateTimeWithoutMillisOrTimeZone", wrap(builder5.toFormatter(), pLocale, pTimeZone));
      
      DateTimeFormatterBuilder builder7=new DateTimeFormatterBuilder().append(ISODateTimeFormat.basicDate()).appendLiteral('T');
      appendBasicTime(builder7, false, false);
      result.put("shortDateTimeWithoutSecondsOrTimeZone", wrap(builder7.toFormatter(), pLocale, pTimeZone));
      
            
      // builder7 already holds date and hour-minute, so adding the offset here gives the
      // seconds-free basic form with a zone.
      builder7.appendTimeZoneOffset("Z", false, 2, 4);
      result.put("shortDateTimeWithoutSeconds", wrap(builder7.toFormatter(), pLocale, pTimeZone));
      result.put("shortDateOnly", wrap(ISODateTimeFormat.basicDate(), pLocale, pTimeZone));

      return(result);
    }
  }
  
  public static void main(String[] pArgs)
    throws Exception
  {
    new FastISO8601DateFormatters().testNow();
  }
}
