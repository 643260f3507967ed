package atg.core.text;

import java.util.Map;

/**
 * This class provides a set of widely used and supported StyleDateFormatters services.
 *
 * Formatter/Parser names are provided as constants.
 *
 * You can get at the DateFormatter instances via the exposed static methods or via the
 * DateFormatterFactory methods. You can also add additional names if you like.
 *
 */
public class StyleDateFormatters extends DateFormatters
{
  //-------------------------------------
  // Constants
  //-------------------------------------
  /** Class version string */
  public static String 	CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/text/StyleDateFormatters.java#2 $$Change: 878943 $";

  /** Enumeration for date/time kinds */
  public static enum DateTimeKind { DATE, DATETIME, TIME };

  // Formatter name parts:
  public static final String SHORT_STYLE_PREFIX = "short";
  /**
   * Prefixes and suffixes are joined to form the formatter names. For example, MEDIUM_STYLE_PREFIX
   * + DATE_TIME_STYLE_SUFFIX gives "mediumDateTime".
   */
  public static final String MEDIUM_STYLE_PREFIX = "medium";
  public static final String LONG_STYLE_PREFIX = "long";
  public static final String FULL_STYLE_PREFIX = "full";

  /**
   * A registration map has to use exactly these joined names as keys for the getters below to be
   * filled.
   */
  public static final String DATE_STYLE_SUFFIX = "Date";
  public static final String DATE_TIME_STYLE_SUFFIX = "DateTime";
  public static final String TIME_STYLE_SUFFIX = "Time";


  //-------------------------------------
  // Class Methods
  //-------------------------------------

  // =========================================================
  /** 
   * Get the singleton instance of the DateFormatters class. If no instance has been set via 
   * setInstance(), then a java Simple DateFormatters instance will be instantiated and used from there on.
   */
  static StyleDateFormatters sInstance = new SimpleStyleDateFormatters();

  /**
   * Returns whatever instance was last stored, so it can change after setInstance.
   */
  static public StyleDateFormatters getInstance()
  {
    return sInstance;
  }

  /**
   * Set the singleton instance of the DateFormatters class.
   *  
   * @param pInstance the singleton instance of the DateFormatters class.
   */
  static public void setInstance(DateFormatters pInstance)
  {
    // Anything that is not a StyleDateFormatters throws ClassCastException and leaves sInstance
    // unchanged. A null argument is stored as is.
    sInstance = (StyleDateFormatters) pInstance;
  }

  // =========================================================
  private DateFormatter mShortDateTimeFormatter;
  /**
   * These fields are only assigned in updateWellKnownFormatterProperties and hold null until it
   * has run.
   */
  private DateFormatter mShortDateFormatter;
  private DateFormatter mShortTimeFormatter;

  private DateFormatter mMediumDateTimeFormatter;
  private DateFormatter mMediumDateFormatter;
  private DateFormatter mMediumTimeFormatter;

  private DateFormatter mLongDateTimeFormatter;
  private DateFormatter mLongDateFormatter;
  private DateFormatter mLongTimeFormatter;

  private DateFormatter mFullDateTimeFormatter;
  private DateFormatter mFullDateFormatter;
  private DateFormatter mFullTimeFormatter;

  //-----------------------------------
  /**
   * Get the short date time standard DateFormatter.
   */
  public DateFormatter getShortDateTimeFormatter() {
    return mShortDateTimeFormatter;
  }

  /**
   * Get the short date standard DateFormatter.
   */
  public DateFormatter getShortDateFormatter() {
    return mShortDateFormatter;
  }

  /**
   * Get the short time standard DateFormatter.
   */
  public DateFormatter getShortTimeFormatter() {
    return mShortTimeFormatter;
  }

  //-----------------------------------
  /**
   * Get the medium date time standard DateFormatter.
   */
  public DateFormatter getMediumDateTimeFormatter() {
    return mMediumDateTimeFormatter;
  }

  /**
   * Get the medium date standard DateFormatter.
   */
  public DateFormatter getMediumDateFormatter() {
    return mMediumDateFormatter;
  }

  /**
   * Get the medium time standard DateFormatter.
   */
  public DateFormatter getMediumTimeFormatter() {
    return mMediumTimeFormatter;
  }

  //-----------------------------------
  /**
   * Get the long date time standard DateFormatter.
   */
  public DateFormatter getLongDateTimeFormatter() {
    return mLongDateTimeFormatter;
  }

  /**
   * Get the long date standard DateFormatter.
   */
  public DateFormatter getLongDateFormatter() {
    return mLongDateFormatter;
  }

  /**
   * Get the long time standard DateFormatter.
   */
  public DateFormatter getLongTimeFormatter() {
    return mLongTimeFormatter;
  }

  //-----------------------------------
  /**
   * Get the full date time standard DateFormatter.
   */
  public DateFormatter getFullDateTimeFormatter() {
    return mFullDateTimeFormatter;
  }

  /**
   * Get the full date standard DateFormatter.
   */
  public DateFormatter getFullDateFormatter() {
    return mFullDateFormatter;
  }

  /**
   * Get the full time standard DateFormatter.
   */
  public DateFormatter getFullTimeFormatter() {
    return mFullTimeFormatter;
  }

  //-------------------------------------
  /**
   * This constructor sets up the initial DateFormatter values for all names and sets the
   * default names.
   * 
   * @param pHelper a DateFormattersHelper instance which is used to create the initial set
   *        of DateFormatters as well as the name to DateFormatter registration map. 
   **/
  public StyleDateFormatters(DateFormatters.DateFormattersHelper pHelper)
  {
    super(pHelper);
  }

  //-------------------------------------
  /**
   * Returns the key name of the DateFormatter to use for the initial default dateTime format. Subclasses may choose
   * to override this.
   */
  protected String getInitialDefaultDateTimeFormatterName() {
    // Gives "mediumDateTime". Subclasses that override this must return a key their helper
    // registers.
    return MEDIUM_STYLE_PREFIX + DATE_TIME_STYLE_SUFFIX;
  }
  
  //-------------------------------------
  /**
   * Returns the key name of the DateFormatter to use for the initial default short dateTime format. Subclasses may choose
   * to override this.
   */
  protected String getShortInitialDefaultDateTimeFormatterName() {
    // Gives "shortDateTime".
    return SHORT_STYLE_PREFIX + DATE_TIME_STYLE_SUFFIX;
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
    // The superclass update runs first, and only after it are these fields resolved.
    super.updateWellKnownFormatterProperties(pNameToDateFormatter);

    // Lookups go through getDateFormatterByName rather than the map argument directly, using names
    // built from the prefix and suffix constants.
    mShortDateFormatter 	  = getDateFormatterByName(SHORT_STYLE_PREFIX +  DATE_STYLE_SUFFIX);
    mShortDateTimeFormatter = getDateFormatterByName(SHORT_STYLE_PREFIX +  DATE_TIME_STYLE_SUFFIX);
    mShortTimeFormatter 	  = getDateFormatterByName(SHORT_STYLE_PREFIX +  TIME_STYLE_SUFFIX);

    mMediumDateFormatter 	  = getDateFormatterByName(MEDIUM_STYLE_PREFIX +  DATE_STYLE_SUFFIX);
    mMediumDateTimeFormatter = getDateFormatterByName(MEDIUM_STYLE_PREFIX +  DATE_TIME_STYLE_SUFFIX);
    mMediumTimeFormatter 	   = getDateFormatterByName(MEDIUM_STYLE_PREFIX +  TIME_STYLE_SUFFIX);

    mLongDateFormatter 	      = getDateFormatterByName(LONG_STYLE_PREFIX +  DATE_STYLE_SUFFIX);
    mLongDateTimeFormatter   = getDateFormatterByName(LONG_STYLE_PREFIX +  DATE_TIME_STYLE_SUFFIX);
    mLongTimeFormatter 	      = getDateFormatterByName(LONG_STYLE_PREFIX +  TIME_STYLE_SUFFIX);

    mFullDateFormatter 	      = getDateFormatterByName(FULL_STYLE_PREFIX +  DATE_STYLE_SUFFIX);
    mFullDateTimeFormatter   = getDateFormatterByName(FULL_STYLE_PREFIX +  DATE_TIME_STYLE_SUFFIX);
    mFullTimeFormatter 	      = getDateFormatterByName(FULL_STYLE_PREFIX +  TIME_STYLE_SUFFIX);

  } // end of updateWellKnownFormatterProperties()

  
  //-------------------------------------
  public static void main(String pArgs[]) throws Exception
  {
    // Runs testNow on the current singleton.
    getInstance().testNow();
  }  
}
