package atg.core.text;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Style date formatters manager whose formatters are created from the java.text.DateFormat
 * short, medium, long and full styles.
 */
public class SimpleStyleDateFormatters extends StyleDateFormatters
{
  //-------------------------------------
  /** Class version string */
  public static String 	CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/text/SimpleStyleDateFormatters.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * This constructor creates initial set of registered DateFormatter instances.
   **/
  public SimpleStyleDateFormatters()
  {
    // The helper's map keys are the prefix and suffix names composed in StyleDateFormatters, so
    // every well-known getter there finds an entry.
    super(new SimpleStyleDateFormattersHelper());
  }

  //-------------------------------------
  /**
   * Helper class
   */
  static public class StyleDateFormatDateFormatter extends SimpleDateFormattersHelper.DateFormatDateFormatter
  {
    /**
     * One of the DateFormat style constants (SHORT, MEDIUM, LONG or FULL). It is passed unchanged
     * to the DateFormat factory methods.
     */
    final int 	      		       mStyle;
    /**
     * Picks which DateFormat factory createDateFormat calls. A null value makes the switch there
     * throw NullPointerException.
     */
    final StyleDateFormatters.DateTimeKind mDateTimeKind;

    //-------------------------------------
    public StyleDateFormatDateFormatter(int pStyle, StyleDateFormatters.DateTimeKind pDateTimeKind,
					Locale pLocale, TimeZone pTimeZone)
    {
      super(pLocale, pTimeZone);

      mStyle = pStyle;
      mDateTimeKind = pDateTimeKind;
    }

    //-------------------------------------
    /** 
     * Get a string representing the pattern this DateFormatter uses to form a string from a Date. 
     * The DateFormatter may ignore the pattern this method returns.
     */
    public String toPattern() {
      // Passing nulls means the pattern comes from the locale and time zone given at construction,
      // or from the JVM default locale when none was given.
      DateFormat df = createDateFormat(null, null);
      // The style factories may return a DateFormat that is not a SimpleDateFormat. In that case
      // there is no pattern string, and callers must handle the null return.
      if (df instanceof SimpleDateFormat) {
	return ((SimpleDateFormat) df).toPattern();
      }
      
      return null;
    }

    //-------------------------------------
    /** 
     * Create a DateFormat instance from the specification provided by this object which
     * will be used to translate between a Date and a String.
     *
     * @param pLocale a Locale to override any specified by the instance of the DateFormatter. If null,
     *                then the Locale provided at construction will be used.
     * @param pTimeZone a TimeZone to override any specified by the instance of the DateFormatter. If null,
     *                  then the TimeZone provided at construction will be used.
     *
     * @return a DateFormat instance which is used to translate between a Date and a String.
     */
    protected DateFormat createDateFormat(Locale pLocale, TimeZone pTimeZone)
    {
      // Per-call arguments take precedence over the values stored at construction. Each field is
      // resolved on its own, so a call can override just one of them.
      Locale locale = (pLocale != null)? pLocale : mLocale;
      TimeZone tz = (pTimeZone != null)? pTimeZone : mTimeZone;
      DateFormat result = null;
      
      // The DateFormat factories need a real locale, so when neither the call nor construction
      // supplied one, the JVM default is read anew on each call.
      if (locale == null) {
	locale = Locale.getDefault();
      }
      
      // The switch covers every DateTimeKind constant. If a kind is added without a case here,
      // result stays null and callers get null back.
      switch (mDateTimeKind)
      {
      case DATE:
	result = DateFormat.getDateInstance(mStyle, locale);
	break;

      case DATETIME:
	// The same style is used for both the date and the time parts. For example, "longDateTime"
	// means LONG date plus LONG time.
	result = DateFormat.getDateTimeInstance(mStyle, mStyle, locale);
	break;

      case TIME:
	result = DateFormat.getTimeInstance(mStyle, locale);
	break;
      }

      // With no time zone from the call or construction, the DateFormat keeps the zone the factory
      // gave it.
      if ((result != null) &&
	  (tz != null))  {
	result.setTimeZone(tz);
      }

      return result;
    }
  } // end of StyleDateFormatDateFormatter

  //-------------------------------------
  /**
   * Helper class for initialization.
   */
  static public class SimpleStyleDateFormattersHelper extends SimpleDateFormattersHelper
  {
    //-------------------------------------
    /**
     * Create and return a map containing the initial set of registered DateFormatter instances.
     *
     * @param pLocale a Locale to override any specified by the instance of the DateFormatter. If null,
     *                then the Locale provided at construction will be used.
     * @param pTimeZone a TimeZone to override any specified by the instance of the DateFormatter. If null,
     *                  then the TimeZone provided at construction will be used.
     */
    public Map<String,DateFormatter> createInitialRegistrationMap(Locale pLocale, TimeZone pTimeZone) {
      // A LinkedHashMap keeps the twelve entries in insertion order, grouped by style and then by
      // date, datetime and time.
      Map<String, DateFormatter> result = new LinkedHashMap<String, DateFormatter>();

      // Each key is a style prefix plus a kind suffix, e.g. "short" + "Date". A key must match the
      // names read in StyleDateFormatters.updateWellKnownFormatterProperties, or that getter
      // returns whatever the lookup gives for a missing name.
      result.put("shortDate", 	    new StyleDateFormatDateFormatter(DateFormat.SHORT, 
								     StyleDateFormatters.DateTimeKind.DATE,
								     pLocale, pTimeZone));

      result.put("shortDateTime", new StyleDateFormatDateFormatter(DateFormat.SHORT, 
								     StyleDateFormatters.DateTimeKind.DATETIME,
								     pLocale, pTimeZone));

      result.put("shortTime",     new StyleDateFormatDateFormatter(DateFormat.SHORT, 
								     StyleDateFormatters.DateTimeKind.TIME,
								     pLocale, pTimeZone));

      result.put("mediumDate", 	    new StyleDateFormatDateFormatter(DateFormat.MEDIUM, 
								     StyleDateFormatters.DateTimeKind.DATE,
								     pLocale, pTimeZone));

      result.put("mediumDateTime",  new StyleDateFormatDateFormatter(DateFormat.MEDIUM, 
								     StyleDateFormatters.DateTimeKind.DATETIME,
								     pLocale, pTimeZone));

      result.put("mediumTime",      new StyleDateFormatDateFormatter(DateFormat.MEDIUM, 
								     StyleDateFormatters.DateTimeKind.TIME,
								     pLocale, pTimeZone));

      result.put("longDate", 	    new StyleDateFormatDateFormatter(DateFormat.LONG, 
								     StyleDateFormatters.DateTimeKind.DATE,
								     pLocale, pTimeZone));

      result.put("longDateTime",    new StyleDateFormatDateFormatter(DateFormat.LONG, 
								     StyleDateFormatters.DateTimeKind.DATETIME,
								     pLocale, pTimeZone));

      result.put("longTime",        new StyleDateFormatDateFormatter(DateFormat.LONG, 
								     StyleDateFormatters.DateTimeKind.TIME,
								     pLocale, pTimeZone));

      result.put("fullDate", 	    new StyleDateFormatDateFormatter(DateFormat.FULL, 
								     StyleDateFormatters.DateTimeKind.DATE,
								     pLocale, pTimeZone));

      result.put("fullDateTime",    new StyleDateFormatDateFormatter(DateFormat.FULL, 
								     StyleDateFormatters.DateTimeKind.DATETIME,
								     pLocale, pTimeZone));

      result.put("fullTime",        new StyleDateFormatDateFormatter(DateFormat.FULL, 
								     StyleDateFormatters.DateTimeKind.TIME,
								     pLocale, pTimeZone));

      return result;
    } // end of createInitialRegistrationMap()
  } // end of SimpleStyleDateFormattersHelper

  //-------------------------------------
  /**
   * Returns the key name of the DateFormatter to use for the initial default dateTime format.
   */
  protected String getInitialDefaultDateTimeFormatterName() {
    // Must name a key present in the registration map above; this one is MEDIUM_STYLE_PREFIX +
    // DATE_TIME_STYLE_SUFFIX.
    return "mediumDateTime";
  }

  //-------------------------------------
  /**
   * Returns the key name of the DateFormatter to use for the initial default short dateTime format.
   */
  protected String getShortInitialDefaultDateTimeFormatterName() {
    // Must name a key present in the registration map; this one is SHORT_STYLE_PREFIX +
    // DATE_TIME_STYLE_SUFFIX.
    return "shortDateTime";
  }
} // end of SimpleStyleDateFormatters
