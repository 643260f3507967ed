package atg.nucleus;

import atg.naming.NameResolver;
import atg.nucleus.logging.ApplicationLogging;
import java.beans.IntrospectionException;

/**
 * The configuration of a name that has no .properties file but has
 * configurations below it (a directory of the config path): it makes a
 * plain GenericContext that holds them.
 */
public class DefaultConfiguration extends Configuration {
  public DefaultConfiguration(String pServiceName) {
    super(pServiceName);
  }

  public String getClassName() {
    return GenericContext.class.getName();
  }

  public BeanConfigurator getBeanConfigurator() {
    Nucleus n = Nucleus.getGlobalNucleus();
    // Without a global Nucleus a fresh BeanConfigurator is used, so this also works before a
    // Nucleus exists.
    return n == null ? new BeanConfigurator() : n.getBeanConfigurator();
  }

  public Object createNewInstance(Nucleus pNucleus, NameResolver pResolver, ApplicationLogging pLog) {
    // The Nucleus, resolver and log are not used. A bare GenericContext only holds the
    // configurations below this name.
    return new GenericContext();
  }

  public void configureService(Object pService, NameResolver pResolver, ApplicationLogging pLog) {
    // nothing is configured
  }

  public ConfigurationState getConfigurationState() throws IntrospectionException {
    return new SimpleConfigurationState(GenericContext.class);
  }
}
