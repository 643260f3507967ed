package atg.nucleus;

import atg.naming.NameContext;
import atg.nucleus.logging.ApplicationLogging;

/**
 * Applies a configuration to a new component for a MultiRootNameResolver,
 * which has one context per scope.
 */
public interface MultiRootServiceConfigurator {
  /**
   * Configures the service.
   * @param pResolver the resolver that is creating the service
   * @param pService the new service
   * @param pConfiguration its configuration
   * @param pContext the contexts of the service, one per scope
   * @param pCreate whether referenced components may be created
   * @param pLog where to log
   */
  public void configureService(MultiRootNameResolver pResolver, Object pService, Configuration pConfiguration,
                               NameContext pContext[], boolean pCreate, ApplicationLogging pLog);
}
