package atg.service.jmdns;

import java.util.EventListener;

/**
 * A listener for ServiceInfo events.
 */
public interface CompletedServiceInfoListener extends EventListener {
  /**
   * Version identifier constant.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/jmdns/CompletedServiceInfoListener.java#2 $$Change: 878943 $";

  /**
   * The ServiceInfo has been obtained.
   */
  public void serviceResolved(ServiceInfoable info);
  
  /**
   * The service has been removed.
   */
  public void serviceRemoved(ServiceInfoable info);
}
