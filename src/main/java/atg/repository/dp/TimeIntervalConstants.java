/*
 * Holds the string keys shared by the time-interval derivation method and its property descriptor:
 * the registered derivation name and texts, the fallback path of the current-date service, and the
 * descriptor attribute names read to find the two dates and the unit.
 */
package atg.repository.dp;

/**
 * This interface defines the constants used by the TimeInterval derived
 * property.
 */
public interface TimeIntervalConstants
{

  /**
   * Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/TimeIntervalConstants.java#2 $$Change: 878943 $";


  /**
   * Derivation name and descriptive strings.
   */
  public static final String DERIVATION_NAME     = "timeInterval";
  public static final String DISPLAY_NAME        = "Time Interval";
  public static final String SHORT_DESCRIPTION   = "This property computed the time interval between two timstamps.";

  /**
   * Nucleus path resolved only when the descriptor gives no current-date service; failing that,
   * the system clock is used.
   */
  public static final String DEFAULT_CURRENT_DATE_PATH = "/atg/dynamo/service/CurrentDate";

  // Attribute names.
 
  public static final String ATTR_TIMSTAMPINTERVAL               = "timeStampInterval";
  /**
   * When set, the named bean property supplies the date, and a null property value makes the
   * derived value null.
   */
  public static final String ATTR_DATEPROPERTYNAME1              = "datePropertyName1";
  public static final String ATTR_DATEPROPERTYNAME2              = "datePropertyName2";
  /**
   * Used when the matching name is unset or not found; if this is absent too, the current date is
   * used.
   */
  public static final String ATTR_DATECONSTANT1                  = "dateConstant1";
  public static final String ATTR_DATECONSTANT2                  = "dateConstant2";
  public static final String ATTR_CURRENT_DATE_SERVICE_NAME      = "currentDateService";
} // TimeIntervalConstants
