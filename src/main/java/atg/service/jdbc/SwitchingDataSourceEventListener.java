package atg.service.jdbc;

import java.util.EventListener;

/**
 * Event handler for SwitchingDataSourceEvent objects.
 **/
public interface SwitchingDataSourceEventListener
  extends EventListener {
    //------------------------------------
    /** Class version string. */

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/SwitchingDataSourceEventListener.java#2 $$Change: 878943 $";



    // -------------------------
    /**
     * Do something with an event.
     * @param pEvent an event fired using the <CODE>SwitchingDataSourceEvent</CODE> class.
     * @beaninfo
     *   description: The method called when an SDS switch event is received
     */
    public abstract void sendEvent(SwitchingDataSourceEvent pEvent);

} // SwitchingDataSourceEventListener
