package atg.nucleus;

import atg.nucleus.logging.ApplicationLogging;

/**
 * Called by Nucleus for each component after it is configured and before it
 * is started.
 */
public interface StartupComponentProcessor {
  /**
   * Processes a component.
   * @param pComponent the configured component
   * @param pConfiguration its configuration
   * @param pLogging where to log
   * @exception ServiceException if the component must not be started
   */
  public void processComponent(Object pComponent, Configuration pConfiguration, ApplicationLogging pLogging)
    throws ServiceException;
}
