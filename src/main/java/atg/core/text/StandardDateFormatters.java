package atg.core.text;

import java.util.Map;

//--------------------------------------------------------------------------------
/**
 * This class provides a set of widely used and supported DateFormatter services.
 *
 * Formatter/Parser names are provided as constants.
 *
 * You can get at the DateFormatter instances via the exposed static methods or via the
 * DateFormatterFactory methods. You can also add additional names if you like.
 *
 */
public class StandardDateFormatters extends DateFormatters
{
  //-------------------------------------
  // Constants
  //-------------------------------------
  /** Class version string */
  public static String 	CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/text/StandardDateFormatters.java#2 $$Change: 878943 $";

  // Patterns:
  /** Date+Time pattern (with millis and time zone) */
  public static final String FULL_FORMAT = "MM/dd/yyyy HH:mm:ss.SSS z";

  /** Date+Time pattern (with millis, no time zone) */
  public static final String FULL_FORMAT_NO_TZ = "MM/dd/yyyy HH:mm:ss.SSS";

  /** Date+Time pattern with zone, no millis */
  public static final String FULL_FORMAT_NO_MILLIS = "MM/dd/yyyy HH:mm:ss z";

  /** Date+Time pattern (no time zone, no millis ) */
  public static final String FULL_FORMAT_NO_MILLIS_OR_TZ = "MM/dd/yyyy HH:mm:ss";

  /** Date+Time pattern with time zone, no seconds (and no millis) */
  public static final String FULL_FORMAT_NO_SECONDS = "MM/dd/yyyy HH:mm z";

  /** Date+Time pattern (no time zone, no seconds or millis) */
  public static final String FULL_FORMAT_NO_SECONDS_OR_TZ = "MM/dd/yyyy HH:mm";

  /** Date pattern */
  public static final String DATE_ONLY_FORMAT = "MM/dd/yyyy";

  /**
   * These names are the keys used to look up formatters in the name-to-DateFormatter map. If one
   * is renamed without changing the registered key, its getter returns null.
   */
  public static final String DATE_TIME_FORMATTER_NAME = "dateTime";
  public static final String DATE_TIME_WITHOUT_MILLIS_FORMATTER_NAME = "dateTimeWithoutMillis";
  public static final String DATE_TIME_WITHOUT_MILLIS_OR_TIMEZONE_FORMATTER_NAME = "dateTimeWithoutMillisOrTimeZone";

  public static final String DATE_TIME_WITHOUT_SECONDS_FORMATTER_NAME = "dateTimeWithoutSeconds";
  public static final String DATE_TIME_WITHOUT_TIMEZONE_FORMATTER_NAME = "dateTimeWithoutTimeZone";
  public static final String DATE_TIME_WITHOUT_SECONDS_OR_TIMEZONE_FORMATTER_NAME = "dateTimeWithoutSecondsOrTimeZone";

  public static final String DATE_ONLY_FORMATTER_NAME =  "dateOnly";

  /**
   * The short names are separate keys from the long-form names above. Each one is looked up
   * independently, so they can be mapped to different formatters.
   */
  public static final String SHORT_DATE_TIME_FORMATTER_NAME = "shortDateTime";
  public static final String SHORT_DATE_TIME_WITHOUT_MILLIS_FORMATTER_NAME = "shortDateTimeWithoutMillis";
  public static final String SHORT_DATE_TIME_WITHOUT_MILLIS_OR_TIMEZONE_FORMATTER_NAME = "shortDateTimeWithoutMillisOrTimeZone";
  public static final String SHORT_DATE_TIME_WITHOUT_SECONDS_FORMATTER_NAME = "shortDateTimeWithoutSeconds";
  public static final String SHORT_DATE_TIME_WITHOUT_TIMEZONE_FORMATTER_NAME = "shortDateTimeWithoutTimeZone";
  public static final String SHORT_DATE_TIME_WITHOUT_SECONDS_OR_TIMEZONE_FORMATTER_NAME = "shortDateTimeWithoutSecondsOrTimeZone";

  public static final String SHORT_DATE_ONLY_FORMATTER_NAME  =  "shortDateOnly";


  //-------------------------------------
  // Class Methods
  //-------------------------------------

  // =========================================================
  /**
   * Get the singleton instance of the DateFormatters class. If no instance has been set via
   * setInstance(), then a java Simple DateFormatters instance will be instantiated and used from there on.
   */
  static StandardDateFormatters sInstance = new SimpleStandardDateFormatters();

  /**
   * Returns whatever instance was last stored, so callers may see a different object after
   * setInstance.
   */
  static public StandardDateFormatters getInstance()
  {
    return sInstance;
  }

  //-------------------------------------
  /**
   * Set the singleton instance of the DateFormatters class.
   *
   * @param pInstance the singleton instance of the DateFormatters class.
   */
  static public void setInstance(DateFormatters pInstance)
  {
    // The parameter is typed as DateFormatters, but anything that is not a StandardDateFormatters
    // throws ClassCastException here, and sInstance is left unchanged. A null argument passes the
    // cast and makes later getInstance calls return null.
    sInstance = (StandardDateFormatters) pInstance;
  }

  // =========================================================

  private DateFormatter mDateTimeFormatter;
  /**
   * Each field below is reassigned on every map update. None of them is written anywhere else, so
   * before the first update each one is null.
   */
  private DateFormatter mDateTimeWithoutTimeZoneFormatter;

  private DateFormatter mDateTimeWithoutMillisFormatter;
  private DateFormatter mDateTimeWithoutMillisOrTimeZoneFormatter;

  private DateFormatter mDateTimeWithoutSecondsFormatter;
  private DateFormatter mDateTimeWithoutSecondsOrTimeZoneFormatter;

  private DateFormatter mDateOnlyDateFormatter;

  private DateFormatter mShortDateTimeFormatter;
  private DateFormatter mShortDateTimeWithoutTimeZoneFormatter;
  private DateFormatter mShortDateTimeWithoutMillisFormatter;
  private DateFormatter mShortDateTimeWithoutMillisOrTimeZoneFormatter;

  private DateFormatter mShortDateTimeWithoutSecondsFormatter;
  private DateFormatter mShortDateTimeWithoutSecondsOrTimeZoneFormatter;

  private DateFormatter mShortDateOnlyDateFormatter;

  //-----------------------------------
  /**
   * Get the dateTimeFormatter standard DateFormatter.
   */
  public DateFormatter getDateTimeFormatter() {
    // Returns null when the map held no entry under DATE_TIME_FORMATTER_NAME at the last update.
    // The other getters behave the same way for their own names.
    return mDateTimeFormatter;
  }

  //-----------------------------------
  public DateFormatter getDateTimeWithoutTimeZoneFormatter() {
    return mDateTimeWithoutTimeZoneFormatter;
  }

  //-------------------------------------
  public DateFormatter getDateTimeWithoutMillisFormatter() {
    return mDateTimeWithoutMillisFormatter;
  }

  //-------------------------------------
  public DateFormatter getDateTimeWithoutMillisOrTimeZoneFormatter() {
    return mDateTimeWithoutMillisOrTimeZoneFormatter;
  }

  //-----------------------------------
  public DateFormatter getDateTimeWithoutSecondsFormatter() {
    return mDateTimeWithoutSecondsFormatter;
  }

  //-----------------------------------
  public DateFormatter getDateTimeWithoutSecondsOrTimeZoneFormatter() {
    return mDateTimeWithoutSecondsOrTimeZoneFormatter;
  }

  //-------------------------------------
  public DateFormatter getDateOnlyDateFormatter() {
    return mDateOnlyDateFormatter;
  }

  //-------------------------------------
  public DateFormatter getShortDateTimeFormatter() {
    return mShortDateTimeFormatter;
  }

  //-----------------------------------
  public DateFormatter getShortDateTimeWithoutTimeZoneFormatter() {
    return mShortDateTimeWithoutTimeZoneFormatter;
  }

  //-----------------------------------
  public DateFormatter getShortDateTimeWithoutMillisFormatter() {
    return mShortDateTimeWithoutMillisFormatter;
  }

  //-----------------------------------
  public DateFormatter getShortDateTimeWithoutMillisOrTimeZoneFormatter() {
    return mShortDateTimeWithoutMillisOrTimeZoneFormatter;
  }

  //-----------------------------------
  public DateFormatter getShortDateTimeWithoutSecondsFormatter() {
    return mShortDateTimeWithoutSecondsFormatter;
  }

  //-------------------------------------
  public DateFormatter getShortDateTimeWithoutSecondsOrTimeZoneFormatter() {
    return mShortDateTimeWithoutSecondsOrTimeZoneFormatter;
  }

  //-------------------------------------
  public DateFormatter getShortDateOnlyDateFormatter() {
    return mShortDateOnlyDateFormatter;
  }

  //-------------------------------------
  public static StandardDateFormatters getStandardInstance() {
    // Same value as getInstance.
    return sInstance;
  }

  //-------------------------------------
  // Instance Methods
  //-------------------------------------
  /**
   * This constructor sets up the initial DateFormatter values for all names and sets the
   * default names.
   **/
  public StandardDateFormatters(DateFormatters.DateFormattersHelper pHelper)
  {
    super(pHelper);
  }

  //-------------------------------------
  /**
   * Returns the key name of the DateFormatter to use for the initial default dateTime format. Subclasses may choose
   * to override this.
   */
  protected String getInitialDefaultDateTimeFormatterName() {
    // The default points at the variant without millis, not at DATE_TIME_FORMATTER_NAME. That key
    // has to be present in the helper's map.
    return DATE_TIME_WITHOUT_MILLIS_FORMATTER_NAME;
  }

  //-------------------------------------
  /**
   * Returns the key name of the DateFormatter to use for the initial default short dateTime format. Subclasses may choose
   * to override this.
   */
  protected String getShortInitialDefaultDateTimeFormatterName() {
    // Like the long default, this uses the short variant without millis.
    return SHORT_DATE_TIME_WITHOUT_MILLIS_FORMATTER_NAME;
  }

  //-----------------------------------
  /**
   * Update the well known formatter instances after the name to DateFormatter map has changed
   * in some way.
   *
   * @param pNameToDateFormatter a Map of name/DateFormatter mappings. An implementation of
   *        this method should use these mappings to set values for well known names.
   */
  protected synchronized void updateWellKnownFormatterProperties(Map<String,DateFormatter> pNameToDateFormatter) {
    // The superclass update runs first, and only after it are this class's fields read from the
    // same map.
    super.updateWellKnownFormatterProperties(pNameToDateFormatter);

    // Every name is read with Map.get. A missing key sets the field to null rather than keeping
    // its earlier value.
    mDateTimeFormatter     = 		     pNameToDateFormatter.get(DATE_TIME_FORMATTER_NAME);
    mDateTimeWithoutTimeZoneFormatter      = pNameToDateFormatter.get(DATE_TIME_WITHOUT_TIMEZONE_FORMATTER_NAME);

    mDateTimeWithoutMillisFormatter	   = pNameToDateFormatter.get(DATE_TIME_WITHOUT_MILLIS_FORMATTER_NAME);
    mDateTimeWithoutMillisOrTimeZoneFormatter = pNameToDateFormatter.get(DATE_TIME_WITHOUT_MILLIS_OR_TIMEZONE_FORMATTER_NAME);

    mDateTimeWithoutSecondsFormatter	      = pNameToDateFormatter.get(DATE_TIME_WITHOUT_SECONDS_FORMATTER_NAME);
    mDateTimeWithoutSecondsOrTimeZoneFormatter = pNameToDateFormatter.get(DATE_TIME_WITHOUT_SECONDS_OR_TIMEZONE_FORMATTER_NAME);

    mDateOnlyDateFormatter 		      = pNameToDateFormatter.get(DATE_ONLY_FORMATTER_NAME);

    mShortDateTimeFormatter       = pNameToDateFormatter.get(SHORT_DATE_TIME_FORMATTER_NAME);
    mShortDateTimeWithoutTimeZoneFormatter = pNameToDateFormatter.get(SHORT_DATE_TIME_WITHOUT_TIMEZONE_FORMATTER_NAME);

    mShortDateTimeWithoutMillisFormatter = pNameToDateFormatter.get(SHORT_DATE_TIME_WITHOUT_MILLIS_FORMATTER_NAME);
    mShortDateTimeWithoutMillisOrTimeZoneFormatter = pNameToDateFormatter.get(SHORT_DATE_TIME_WITHOUT_MILLIS_OR_TIMEZONE_FORMATTER_NAME);

    mShortDateTimeWithoutSecondsFormatter      = pNameToDateFormatter.get(SHORT_DATE_TIME_WITHOUT_SECONDS_FORMATTER_NAME);
    mShortDateTimeWithoutSecondsOrTimeZoneFormatter = pNameToDateFormatter.get(SHORT_DATE_TIME_WITHOUT_SECONDS_OR_TIMEZONE_FORMATTER_NAME);

    mShortDateOnlyDateFormatter 		       = pNameToDateFormatter.get(SHORT_DATE_ONLY_FORMATTER_NAME);

  } // end of updateWellKnownFormatterProperties()

  //-------------------------------------
  public static void main(String pArgs[]) throws Exception
  {
    // Runs testNow on the current singleton, so it uses whichever instance setInstance installed
    // last.
    getInstance().testNow();
  }

} // end of StandardDateFormatters
