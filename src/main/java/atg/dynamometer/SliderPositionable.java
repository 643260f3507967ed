package atg.dynamometer;

/**
 * This interface provides the needed information to set up a 
 * <code>TimeSliderChart</code> as a combination of data that is seen in plain
 * text as well as data that must be passed to underlying classes for 
 * instantiation.
 *
 */
interface SliderPositionable
{
  /**
   * Implementations are expected to return the display label here, as SliderPosition does.
   */
  public  String   toString();
  public  String   getLabel();
  public  int      getInterval();

  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/SliderPositionable.java#2 $$Change: 878943 $";

}
