package atg.common.text;

import atg.core.text.DateFormatter;
import atg.core.text.SimpleDateFormattersHelper;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Joda-Time provides a framework for dealing with dates, and we've
 * created a DateFormatter that wraps Joda-Time. This helper class
 * isolates the Joda dependencies so that the DateFormatter can easily
 * be used with something else.
 */
public abstract class JodaDateFormattersHelper
  extends SimpleDateFormattersHelper
{
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/common/text/JodaDateFormattersHelper.java#2 $$Change: 878943 $";
  
  //---------------------------------------------------------------------------
  @Override
  public DateFormatter createDateFormatterFromFormatString(String pFormatString, Locale pLocale, TimeZone pTimeZone)
  {
    return(new JodaFormatDateFormatter(pFormatString, pLocale, pTimeZone));
  }
  
  //---------------------------------------------------------------------------
  protected JodaWrapperDateFormatter wrap(DateTimeFormatter pFormatter, Locale pLocale, TimeZone pTimeZone)
  {
    return(new JodaWrapperDateFormatter(pFormatter, pLocale, pTimeZone));
  }
  
  //---------------------------------------------------------------------------
  /**
   * Wraps Joda-Time {@link DateTimeFormat} hand-created format-strings.
   */
  public static class JodaFormatDateFormatter
    extends JodaWrapperDateFormatter
  {
    final String mPattern;
    
    public JodaFormatDateFormatter(String pPattern, Locale pLocale, TimeZone pTimeZone)
    {
      // The backup parser is picked from the raw pattern before the fields are set, so any "z",
      // including one inside quoted text, selects java.text parsing.
      super(DateTimeFormat.forPattern(pPattern), pLocale, pTimeZone, getOverrideParsingDateFormatter(pPattern, pLocale, pTimeZone));
      mPattern = pPattern;
    }
    
    //---------------------------------------------------------------------------
    protected String toPattern(Locale pLocale)
    {
      return(mPattern);
    }
    
    //---------------------------------------------------------------------------
    public JodaFormatDateFormatter createJodaFormatter(String pFormat, Locale pLocale, TimeZone pTimeZone)
    {
      return(new JodaFormatDateFormatter(pFormat, pLocale, pTimeZone));
    }
  }
  
  //---------------------------------------------------------------------------
  public static class JodaWrapperDateFormatter
    implements DateFormatter
  {
    final DateTimeFormatter mJodaFormatter;
    final Locale mLocale;
    final TimeZone mTimeZone;
    final DateFormatter mOverrideParsingDateFormatter;
    
    //---------------------------------------------------------------------------
    public JodaWrapperDateFormatter(DateTimeFormatter pDateTimeFormatter, Locale pLocale, TimeZone pTimeZone)
    {
      this(pDateTimeFormatter, pLocale, pTimeZone, null);
    }

    
    //---------------------------------------------------------------------------
    /**
     * @param pBackupParsingDateFormatter If non-null, then this DateFormatter
     * should be used whenever parsing takes place. This generally happens when
     * we need to do backup. For example, when the pattern/format string contains
     * "z", a time zone name has to be parsed, which we want to handle the
     * pre-Joda way. So, we have to backoff to use another parsing DateFormatter.
     */
    public JodaWrapperDateFormatter(DateTimeFormatter pDateTimeFormatter, Locale pLocale, TimeZone pTimeZone, DateFormatter pBackupParsingDateFormatter)
    {
      mLocale = pLocale;
      mTimeZone = pTimeZone;
      // The locale and zone are fixed into the stored Joda formatter once, so per-call arguments
      // equal to them need no new formatter.
      mJodaFormatter = applyLocaleAndTimezone(pDateTimeFormatter, pLocale, pTimeZone);
      mOverrideParsingDateFormatter = pBackupParsingDateFormatter;
    }

    //---------------------------------------------------------------------------
    public Locale getLocale()
    {
      return(mLocale);
    }
    
    //---------------------------------------------------------------------------
    public TimeZone getTimeZone()
    {
      return(mTimeZone);
    }
    
    //---------------------------------------------------------------------------
    public Date parseDate(String pText)
      throws ParseException
    {
      return(parseDate(pText, null, null));
    }
    
    //---------------------------------------------------------------------------
    public Date parseDate(String pText, Locale pLocale)
      throws ParseException
    {
      return(parseDate(pText, pLocale, null));
    }
    
    //---------------------------------------------------------------------------
    public Date parseDate(String pText, Locale pLocale, TimeZone pTimeZone)
      throws ParseException
    {
      Date dateResult = null;
      
      // A non-null override takes over parsing completely, and Joda is then never used, even for
      // strings it could read.
      DateFormatter parsingDateFormatter = getDateFormatterForParsing(pLocale, pTimeZone);
      if(parsingDateFormatter != null) {
        return(parsingDateFormatter.parseDate(pText, pLocale, pTimeZone));
      }
 
      try {
        DateTimeFormatter jodaFormatter = getJodaFormatter(pLocale, pTimeZone);
        DateTime dateTime = jodaFormatter.parseDateTime(pText);
        return(new Date(dateTime.getMillis()));
      }
      catch(IllegalArgumentException exc) {
        ParseException pe = new ParseException(exc.getMessage(), 0);
        pe.initCause(exc);
        throw pe;
      }
      catch(UnsupportedOperationException exc) {
        ParseException pe = new ParseException(exc.getMessage(), 0);
        pe.initCause(exc);
        throw pe;
      }
    }
    
    //---------------------------------------------------------------------------
    protected DateFormatter getDateFormatterForParsing(Locale pLocale, TimeZone pTimeZone)
    {
      return(mOverrideParsingDateFormatter);
    }
    
    //---------------------------------------------------------------------------
    public String formatDate(Date pDate)
    {
      // A null Date throws NullPointerException here, before any formatting.
      return(formatDate(pDate.getTime(), null, null));
    }
    
    //---------------------------------------------------------------------------
    public String formatDate(Date pDate, Locale pLocale)
    {
      return(formatDate(pDate.getTime(), pLocale, null));
    }
    
    //---------------------------------------------------------------------------
    public String formatDate(long pDate)
    {
      return(formatDate(pDate, null, null));
    }
    
    //---------------------------------------------------------------------------
    public String formatDate(long pDate, Locale pLocale)
    {
      return(formatDate(pDate, pLocale, null));
    }
    
    //---------------------------------------------------------------------------
    public String toPattern()
    {
      return(toPattern(null));
    }
    
    //---------------------------------------------------------------------------
    /**
     * Returns the pattern for the given locale, or null if there is none.
     */
    protected String toPattern(Locale pLocale)
    {
      return(null);
    }
    
    //---------------------------------------------------------------------------
    /**
     * Returns the Joda Time formatter, adjusted to pLocale and pTimeZone
     * where they are non-null and differ from this formatter's own.
     */
    public DateTimeFormatter getJodaFormatter(Locale pLocale, TimeZone pTimeZone)
    {
      // Null or equal arguments reuse the prebuilt formatter; only different values create a
      // derived Joda formatter, which leaves the stored one unchanged.
      DateTimeFormatter jodaFormatter = (pLocale == null || pLocale.equals(mLocale)) ? mJodaFormatter : mJodaFormatter.withLocale(pLocale);
      if(pTimeZone!=null && !pTimeZone.equals(mTimeZone)) {
        jodaFormatter = jodaFormatter.withZone(DateTimeZone.forTimeZone(pTimeZone));
      }
      return(jodaFormatter);
    }
    
    //---------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     * @see atg.core.text.DateFormatter#formatDate(Date, Locale, TimeZone)
     */
    public String formatDate(Date pDate, Locale pLocale, TimeZone pTimeZone)
    {
      return(formatDate(pDate.getTime(), pLocale, pTimeZone));
    }

    //---------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     * @see atg.core.text.DateFormatter#formatDate(long, Locale, TimeZone)
     */
    public String formatDate(long pDate, Locale pLocale, TimeZone pTimeZone)
    {
      // Printing always uses Joda, even when parsing is sent to the override formatter.
      DateTimeFormatter jodaFormatter = getJodaFormatter(pLocale, pTimeZone);
      return(jodaFormatter.print(pDate));
    }

    //---------------------------------------------------------------------------
    public String toString()
    {
      StringBuilder strbuf=new StringBuilder(super.toString());
      strbuf.append("(").append(mJodaFormatter);
      if(mLocale!=null) {
        strbuf.append(", locale=").append(mLocale);
      }
      if(mTimeZone!=null) {
        strbuf.append(", tz=").append(mTimeZone);
      }
      strbuf.append(")");
      return(strbuf.toString());
    }
    
    //---------------------------------------------------------------------------
    /**
     * Applies the locale and timezone (if non-null) to the given formatter.
     */
    protected DateTimeFormatter applyLocaleAndTimezone(DateTimeFormatter pJodaFormatter, Locale pLocale, TimeZone pTimeZone) {
      DateTimeFormatter jodaFormatter = pJodaFormatter;
      if(pLocale != null) {
        jodaFormatter = jodaFormatter.withLocale(pLocale);
      }
      if(pTimeZone != null) {
        jodaFormatter = jodaFormatter.withZone(DateTimeZone.forTimeZone(pTimeZone));
      }
      return(jodaFormatter);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * We have a special case for time zones when Joda DateTimeFormatters
   * do not parse them correctly. In that situation, we need to back up
   * to DateFormat parsing. This method has the logic to determine if
   * pPattern indicates if we should use standard pre-Joda parsing semantics;
   * it returns null otherwise.
   */
  static DateFormatter getOverrideParsingDateFormatter(String pPattern, Locale pLocale, TimeZone pTimeZone)
  {
    // A "z" anywhere in the pattern, such as "MM/dd/yyyy HH:mm z", sends parsing to
    // SimpleDateFormat; a null pattern throws NullPointerException.
    if(pPattern.contains("z")) {
      return(new SimpleDateFormattersHelper().createSimpleDateFormatter(pLocale, pTimeZone, pPattern));
    }
    return(null);
  }
}
