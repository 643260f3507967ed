/*
 * Builds formatters that wrap java.text.SimpleDateFormat patterns, each created with an optional
 * locale and time zone. Every parse or format call creates a fresh SimpleDateFormat from the
 * pattern, so no format object is shared between calls or threads. A locale or zone passed to a
 * call overrides the stored one, and when both levels are null, SimpleDateFormat's defaults apply.
 */
package atg.core.text;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SimpleDateFormattersHelper extends DateFormatters.DateFormattersHelperImpl {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/text/SimpleDateFormattersHelper.java#2 $$Change: 878943 $";

  public SimpleDateFormattersHelper() { }

  @Override
  public DateFormatter createDateFormatterFromFormatString(String pFormatString, Locale pLocale, TimeZone pTimeZone)
  {
    // Delegates with the arguments reordered, so overriding createSimpleDateFormatter changes the
    // type of formatter produced.
    return createSimpleDateFormatter(pLocale, pTimeZone, pFormatString);
  }

  public DateFormatter createSimpleDateFormatter(Locale pLocale, TimeZone pTimeZone, String pFormatString)
  {
    return new SimpleDateFormatDateFormatter(pFormatString, pLocale, pTimeZone);
  }


  /**
   * General case of a DateFormatter that delegates to a java.text.DateFormat.
   */
  public static abstract class DateFormatDateFormatter implements DateFormatter
  {
    /**
     * Stored defaults, either of which may be null; a value passed to a call takes precedence.
     */
    final TimeZone mTimeZone;
    final Locale   mLocale;

    public DateFormatDateFormatter(Locale pLocale, TimeZone pTimeZone) {
      mTimeZone = pTimeZone;
      mLocale   = pLocale;
    }


    protected abstract DateFormat createDateFormat(Locale pLocale, TimeZone pTimeZone);

    /**
     * A null locale and zone mean the stored values are used.
     */
    public Date parseDate(String pText) throws ParseException {
      return parseDate(pText, null, null);
    }

    public Date parseDate(String pText, Locale pLocale) throws ParseException {
      return parseDate(pText, pLocale, null);
    }

    public Date parseDate(String pText, Locale pLocale, TimeZone pTimeZone) throws ParseException {
      DateFormat dateFormat = createDateFormat(pLocale, pTimeZone);

      // DateFormat.parse reads from the start of the text and need not consume all of it; text it
      // cannot parse throws ParseException.
      return dateFormat.parse(pText);
    }


    public String formatDate(Date pDate) {
      return formatDate(pDate, null, null);
    }

    public String formatDate(long pDate) {
      return formatDate(pDate, null, null);
    }

    public String formatDate(Date pDate, Locale pLocale) {
      return formatDate(pDate, pLocale, null);
    }

    public String formatDate(long pDate, Locale pLocale) {
      return formatDate(pDate, pLocale, null);
    }

    public String formatDate(Date pDate, Locale pLocale, TimeZone pTimeZone) {
      DateFormat dateFormat = createDateFormat(pLocale, pTimeZone);

      return dateFormat.format(pDate);
    }

    public String formatDate(long pDate, Locale pLocale, TimeZone pTimeZone) {
      DateFormat dateFormat = createDateFormat(pLocale, pTimeZone);

      // The long is boxed and passed to Format.format(Object), which DateFormat treats as
      // milliseconds since the epoch.
      return dateFormat.format(pDate);
    }
  }// DateFormatDateFormatter

  public static class SimpleDateFormatDateFormatter extends DateFormatDateFormatter {
    final String mFormatString;

    public SimpleDateFormatDateFormatter(String pFormatString, Locale pLocale, TimeZone pTimeZone) {
      super(pLocale, pTimeZone);
      this.mFormatString = pFormatString;
    }

    public String getFormatString() { return mFormatString; }

    @Override
    public String toPattern() {
      return getFormatString();
    }

    @Override
    protected DateFormat createDateFormat(Locale pLocale, TimeZone pTimeZone)
    {
      // Locale precedence is the call argument, then the stored locale, then SimpleDateFormat's
      // default, and the zone follows the same rule. For example, with a stored zone of GMT and a
      // null call zone, output is in GMT, while a zone passed to the call overrides it for that
      // call only.
      Locale locale = (pLocale != null ? pLocale : mLocale);
      SimpleDateFormat sdf = (locale == null ? new SimpleDateFormat(getFormatString())
                                             : new SimpleDateFormat(getFormatString(), locale));
      if ((pTimeZone != null) || (mTimeZone != null)) {
        sdf.setTimeZone(pTimeZone != null ? pTimeZone : mTimeZone);
      }

      return sdf;
    }

    @Override
    public String toString() {
      // Adds the pattern to the default identity string, which testNow prints in its failure
      // message.
      return super.toString() + "(" + getFormatString() + ")";
    }      
  }// SimpleDateFormatDateFormatter
}
