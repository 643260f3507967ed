package atg.nucleus;

import java.util.EventListener;

/**
 * A component that is told when it is started and stopped by Nucleus.
 */
public interface ServiceListener extends EventListener {
  /**
   * Called after the component has been created and configured.
   * @param pEvent tells which service is started, by which Nucleus, with
   * which configuration
   */
  public void startService(ServiceEvent pEvent) throws ServiceException;

  /** Called when the component is stopped. */
  public void stopService() throws ServiceException;
}
