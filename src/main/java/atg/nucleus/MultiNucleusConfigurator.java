package atg.nucleus;

import atg.naming.NameContext;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.naming.ComponentName;

//--------------------------------------------------------------------------------
/**
 * This class is for internal use only.
 *
 * @beaninfo
 *        description: Internal use only.
 **/

public class MultiNucleusConfigurator implements ServiceConfigurator
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/MultiNucleusConfigurator.java#2 $$Change: 878943 $";

  //-------------------------------------
  //-------------------------------------
  Nucleus mNucleus = null;

  //-------------------------------------
  /**
   * Creates a MultiNucleusConfigurator object for use by a service within this nucleus.
   *
   * @param pFallBackNucleus The nucleus to be used to fallback to, if the global and local resolvers fail.
   **/

  public MultiNucleusConfigurator (Nucleus pFallBackNucleus)
  {
    // This is the only usable constructor. mNucleus must not be null, because configureService
    // passes it to NucleusNameResolver and dereferences it for the context.
    mNucleus = pFallBackNucleus;
  } // MultiNucleusConfigurator

  //-------------------------------------
  /**
   * Creates a MultiNucleusConfigurator object for use by a service within this nucleus.
   * This is not a valid constructor for this class.
   **/

  private MultiNucleusConfigurator ()
  {
  }

  //-------------------------------------
  /**
   * Configures the service based on the overrides found in the
   * Configuration object. It will create a new NucleusNameResolver
   * that will first check the remote nucleus, then the current nucleus
   * and finally any previously configured local nucleii
   *
   * @param pResolver - local service name resolver
   * @param pService - the requesting service
   * @param pConfiguration - the captured configuration overrides
   * @param pContext - the NameContext for the local resolver
   * @param pCreate - true if in creation phase
   * @param pLog - an application logger
   **/

  @Override
  public void configureService(NucleusNameResolver pResolver,
                  Object pService, 
                  Configuration pConfiguration,
                  NameContext pContext,
                  boolean pCreate, 
                  ApplicationLogging pLog)
  {
    // Warn if we're not running in a multi nucleus world.
    if (Nucleus.isSingleNucleus())
      pLog.logWarning(Messages.getString("MultiNucleusConfigurator.warn_multi_resolver_single_nucleus"));
  
    // Create a new resolver based on the given resolver, that we can later
    // modify but still have access to the given resolver
    NucleusNameResolver resolver =
        new NucleusNameResolver(pResolver.mNucleus,pResolver.mRoot,pContext,pCreate);

    // Get the component name of the current service
    ComponentName name = ComponentName.getComponentName(pConfiguration.getServiceName());
    // The sub-names are the prefixes of the service's path, and they determine the nested contexts
    // created in the fallback nucleus below.
    ComponentName [] names = name.getSubNames();

    // Create a new resolver that will resolve names first against this global
    // nucleus before committing any local lookups.
    NucleusNameResolver remoteResolver = new NucleusNameResolver(mNucleus,mNucleus,mNucleus,pCreate);

    // The service context is built from mNucleus rather than from the caller's root, so relative
    // names from this service resolve against the fallback nucleus first.
    NameContext relativeContext = remoteResolver.createServiceContext(mNucleus, names, pLog);
    // The context must be set before the resolver is chained, otherwise the chain would resolve
    // relative names against the nucleus root.
    remoteResolver.setNameContext(relativeContext);
    // Lookups try the chained remote resolver before the copied local one, which gives the global
    // nucleus precedence.
    resolver.setNameResolverChain(new NameResolverChain(remoteResolver));
    // The scope is copied from the original resolver so scope checks on the copy match the
    // caller's.
    resolver.setScopeName(pResolver.mScopeName, pResolver.mIsDefaultScope);

    // We now get the configuration to configure the service for us passing in the above resolver.
    pConfiguration.configureService(pService, resolver, pLog);
  }

} // class MultiNucleusConfigurator
