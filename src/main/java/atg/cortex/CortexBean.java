package atg.cortex;

/**
 * Marker interface for JavaBeans used with Cortex objects.
 *
 * @see atg.cortex.Cortex
 */

public interface CortexBean {

  // Class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/CortexBean.java#2 $$Change: 878943 $";


}
