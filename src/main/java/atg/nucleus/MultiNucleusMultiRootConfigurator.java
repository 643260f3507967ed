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

public class MultiNucleusMultiRootConfigurator implements MultiRootServiceConfigurator
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/MultiNucleusMultiRootConfigurator.java#2 $$Change: 878943 $";

  //-------------------------------------
  //-------------------------------------
  Nucleus mNucleus;
  /**
   * The factory maps each root index to a scope name. Its indices must line up with mRoots.
   */
  MultiRootNameResolverFactory mFactory;
  /**
   * There is one root per scope index, and a null entry means no context is created for that
   * scope.
   */
  NameContext mRoots[];

  //-------------------------------------
  /**
   * Creates a MultiNucleusMultiRootConfigurator object for use by a service within this nucleus.
   *
   * @param pNucleus The nucleus whose roots are used for the remote resolver.
   * @param pFactory A nameresolver factory
   * @param pRoots The roots of the components
   **/

  public  MultiNucleusMultiRootConfigurator  (Nucleus pNucleus, 
                                              MultiRootNameResolverFactory pFactory,
                                              NameContext pRoots[])
  {
    // pRoots is stored as given, not copied, so later changes to the array are seen by
    // configureService.
    mNucleus = pNucleus;
    mFactory = pFactory;
    mRoots = pRoots;
  } // constructor

  //-------------------------------------
  /**
   * Creates a MultiNucleusMultiRootConfigurator object for use by a service within this nucleus.
   * This is not a valid constructor for this class.
   * 
   **/

  private MultiNucleusMultiRootConfigurator ()
  {
  }

  //-------------------------------------
  /**
   * Configures the service based on the overrides found in the
   * Configuration object. It will create a new MultiRootNameResolver
   * that will first check the remote nucleus, then the current nucleus
   * and finally any previously configured local nucleii.
   *
   * @param pResolver An old name resolver
   * @param pService the service being configured
   * @param pConfiguration A Configuration object, that includes configuration information 
   * @param pContext A new NameContext
   * @param pCreate true if in creation phase
   * @param pLog A Logger object
   **/

  @Override
  public void configureService(MultiRootNameResolver pResolver,
                       Object pService, Configuration pConfiguration,
                       NameContext pContext[], boolean pCreate, ApplicationLogging pLog)
  {
    // First, we create a copy of the resolver given so far (which we'll later alter).
    MultiRootNameResolver resolver =
      new MultiRootNameResolver(pResolver.mNucleus,
                                pResolver.mFactory,
                                pResolver.mRoots,
                                pContext,
                                pResolver.mDefaultScope,
                                pCreate);

    // Our new name resolver is for the service being configured -
    // it can be derived from the start on the global nucleus
    MultiRootNameResolver remoteResolver =
      new MultiRootNameResolver(mNucleus,
                                mFactory,
                                mRoots,
                                pContext,
                                pResolver.mDefaultScope,
                                pCreate);


    // The service name is split into its path prefixes so that a matching context chain can be
    // created under each root.
    ComponentName name = ComponentName.getComponentName(pConfiguration.getServiceName());
    ComponentName [] names = name.getSubNames();

    // The loop visits every scope root, so the remote resolver ends up with a context at each
    // index, null where a root is missing.
    for(int i = 0; i < mRoots.length; i++)
    {
      NameContext context = null;

      // A null root still clears that index explicitly, so a stale context from the constructor's
      // pContext is not left in place.
      if (mRoots[i] == null)
        context = null;
      else
      {
        // The scope name and default-scope flag tell createServiceContext which scope the new
        // context belongs to. The default flag is true only at the caller's default index.
        String strScopeName = mFactory.getNameForScopeIndex(i);
        context = remoteResolver.createServiceContext(mRoots[i],
                                                      names, 
                                                      pLog, 
                                                      strScopeName,
                                                      (i==pResolver.mDefaultScopeIndex));
      }

      // This replaces the per-index context that was copied from pContext with the one under the
      // remote root.
      remoteResolver.setNameContext(i, context);
    }

    // Chain the remote resolver to the copied resolver
    NameResolverChain chain = new NameResolverChain(remoteResolver);
    // The remote resolver is consulted before the copied resolver, so names found in mNucleus win
    // over local ones.
    resolver.setNameResolverChain(chain);
    // The service is configured with the chained copy, and pResolver itself is left unchanged.
    pConfiguration.configureService(pService, resolver, pLog);
  }

} // class MultiNucleusMultiRootConfigurator
