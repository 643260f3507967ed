package atg.service.perfmonitor;

/**
 * PerformancePool calls reset() on returned objects before adding them back to the pool.
 */
public interface Resetable 
{
  public static String CLASS_VERSION=
    "$Id: //product/DAS/version/11.1/Java/atg/service/perfmonitor/Resetable.java#2 $$Change: 878943 $";

  /**
   * Resets any data values to their default state.
   **/
  public void reset();
}
