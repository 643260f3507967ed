package atg.nucleus;

import atg.naming.NameContext;
import atg.naming.NameResolver;
import atg.nucleus.logging.ApplicationLogging;

//--------------------------------------------------------------------------------
/**
 * This class is for internal use only.
 *
 * @beaninfo
 *        description: Internal use only.
 **/

public class MultiRootConfiguratorImpl implements MultiRootServiceConfigurator
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/MultiRootConfiguratorImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Creates a new instance of MultiRootConfiguratorImpl
   **/

  public MultiRootConfiguratorImpl ()
  {
  } // constructor

  //-------------------------------------
  /**
   * Configures a service using the component name resolver obtained
   * from the given MultiRootNameResolver
   *
   * @param pResolver the resolver used to obtain the component name resolver
   * @param pService the service to configure
   * @param pConfiguration the configuration data to use in configuring the service
   * @param pContext the new context for the resolver
   * @param pCreate true if in the creation stage
   * @param pLog an application logger for logging errors
   **/

  @Override
  public void configureService(MultiRootNameResolver pResolver,
                               Object pService, 
                               Configuration pConfiguration,
                               NameContext pContext[], 
                               boolean pCreate, 
                               ApplicationLogging pLog)
  {
    // All resolution is delegated to pResolver, which picks the resolver from the service's name
    // and its configured scope. No remote chain is added here.
    NameResolver resolver = pResolver.getComponentNameResolver(pContext,
                                                               pConfiguration.getServiceName(),
                                                               pConfiguration.getScope());
    // Any failure to resolve a referenced name surfaces inside Configuration.configureService and
    // is reported through pLog.
    pConfiguration.configureService(pService, resolver, pLog);
  }
} // end class MultiRootConfiguratorImpl
