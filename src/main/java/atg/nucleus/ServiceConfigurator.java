package atg.nucleus;

import atg.naming.NameContext;
import atg.nucleus.logging.ApplicationLogging;

/**
 * Applies a configuration to a new component for a NucleusNameResolver.
 */
public interface ServiceConfigurator {
  /**
   * Configures the service.
   * @param pResolver the resolver that is creating the service
   * @param pService the new service
   * @param pConfiguration its configuration
   * @param pContext the context the service is bound in
   * @param pCreate whether referenced components may be created
   * @param pLog where to log
   */
  public void configureService(NucleusNameResolver pResolver, Object pService, Configuration pConfiguration,
                               NameContext pContext, boolean pCreate, ApplicationLogging pLog);
}
