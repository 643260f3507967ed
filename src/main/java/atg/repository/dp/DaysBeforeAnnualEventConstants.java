/*
 * Names the days-before-annual-event derivation method and the descriptor attribute keys it reads
 * for the month and day properties and the CurrentDate service.
 */
package atg.repository.dp;

/**
 * Defines the constants for the DaysBeforeAnnualEvent derivation method.
 *
 **/
public interface DaysBeforeAnnualEventConstants {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/DaysBeforeAnnualEventConstants.java#2 $$Change: 878943 $";

  /**
   * The class registers itself with Derivation under this name and also sets it as its own name.
   */
  public static final String DERIVATION_NAME=               "daysBeforeAnnualEvent";
  public static final String DISPLAY_NAME =                  "Days before annual event";
  public static final String SHORT_DESCRIPTION = 			 "This property derives the number of days before an annual event.";

  /**
   * Resolved through the global Nucleus only when the descriptor has no currentDateService value;
   * if neither yields a service, the system clock is used.
   */
  public static final String DEFAULT_CURRENT_DATE_PATH =     "/atg/dynamo/service/CurrentDate";

  // attribute names
  public static final String ATTR_MONTHPROPERTYNAME =        "monthPropertyName";
  /**
   * The descriptor values under these keys are the names of the bean properties that hold the
   * event's month and day of month.
   */
  public static final String ATTR_DAYOFMONTHPROPERTYNAME =   "dayOfMonthPropertyName";
  
  /** 
   * This is the propertyDescriptor value for the currentDate Service.
   **/
  public static final String ATTR_CURRENT_DATE_SERVICE_NAME = "currentDateService";

}
