package atg.nucleus;

import atg.core.util.ResourceUtils;
import atg.naming.NameContext;
import atg.naming.NameContextCreator;
import atg.naming.NameContextElement;
import atg.naming.NameResolver;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ComponentNameContext;
import atg.nucleus.naming.ComponentNameResolver;
import atg.service.dynamo.LangLicense;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.WeakHashMap;

/**
 * Resolves component names for Nucleus, creating components on demand.
 * <p>
 * A name is looked up from a current NameContext: an absolute name
 * ("/atg/dynamo/Foo") from the root, a relative one ("Foo", "../Bar") from
 * the current context; "..." searches the current context and its parents
 * for the rest of the name. When the component is not bound yet and
 * creation is allowed, its Configuration is found (from the .properties
 * layers of the config path), an instance of its class is made, bound into
 * the context of its name (intermediate contexts are made as needed),
 * configured (references to other components are resolved, and so created,
 * through a resolver relative to the component) and started.
 * <p>
 * Creation of one component is serialized by the element lock of its
 * context; while it is being configured, the half-made component is visible
 * to the creating thread only, as a pending element, so that reference
 * cycles resolve. Components of scope "prototype" are never bound: each
 * resolution makes a new one.
 */
public class NucleusNameResolver implements ComponentNameResolver {
  static final String MY_RESOURCE_NAME = "atg.nucleus.NucleusResources";

  static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /** The scope of components that are never bound */
  static final String PROTOTYPE_SCOPE = "prototype";

  /** The default scope */
  static final String GLOBAL_SCOPE_NAME = "global";

  /** Names of the prototype components this thread is configuring, to stop cycles */
  static final ThreadLocal<Stack<String>> sPendingNonPutServices = new ThreadLocal<Stack<String>>() {
    // Each thread starts with an empty stack, so one thread's prototype cycle check never sees
    // another thread's names.
    protected Stack<String> initialValue() {
      return new Stack<String>();
    }
  };

  /** Lock registries of contexts that keep none themselves */
  static final Map<NameContext, ConfigurationLockRegistry> sRegistries =
    new WeakHashMap<NameContext, ConfigurationLockRegistry>();

  /** The Nucleus */
  Nucleus mNucleus;

  /** The root context that absolute names start from */
  NameContext mRoot;

  /** The context relative names start from */
  NameContext mNameContext;

  /** If true, components are created when not found */
  boolean mCreate;

  /** Applies configurations; null for the plain Configuration.configureService */
  ServiceConfigurator mConfigurator;

  /** Resolvers tried when this one finds nothing */
  NameResolverChain mNameResolverChain;

  /** The scope this resolver works in, null for the global one */
  String mScopeName;

  /** True if the scope is the default scope */
  boolean mIsDefaultScope = true;

  //-------------------------------------
  // constructors

  /**
   * Constructs a resolver whose root is the Nucleus.
   * @param pNucleus the Nucleus
   * @param pNameContext the context relative names start from
   * @param pCreate if true, components are created when not found
   */
  public NucleusNameResolver(Nucleus pNucleus, NameContext pNameContext, boolean pCreate) {
    this(pNucleus, pNucleus, pNameContext, pCreate);
  }

  /**
   * Constructs a resolver.
   * @param pNucleus the Nucleus
   * @param pRoot the context absolute names start from
   * @param pNameContext the context relative names start from
   * @param pCreate if true, components are created when not found
   */
  public NucleusNameResolver(Nucleus pNucleus, NameContext pRoot, NameContext pNameContext, boolean pCreate) {
    mNucleus = pNucleus;
    mRoot = pRoot;
    // A null context makes relative names start from the root.
    mNameContext = (pNameContext == null) ? pRoot : pNameContext;
    mCreate = pCreate;
  }

  //-------------------------------------
  // properties

  public void setNameContext(NameContext pNameContext) {
    mNameContext = pNameContext;
  }

  public NameContext getNameContext() {
    return mNameContext;
  }

  public void setNameResolverChain(NameResolverChain pChain) {
    mNameResolverChain = pChain;
  }

  /** Sets the scope this resolver works in and whether it is the default one. */
  public void setScopeName(String pScopeName, boolean pIsDefaultScope) {
    mScopeName = pScopeName;
    mIsDefaultScope = pIsDefaultScope;
  }

  public void setConfigurator(ServiceConfigurator pConfigurator) {
    mConfigurator = pConfigurator;
  }

  //-------------------------------------
  // resolution

  public Object resolveName(String pName) {
    return resolveName(ComponentName.getComponentName(pName));
  }

  public Object resolveName(ComponentName pName) {
    if (pName == null)
      return null;
    ComponentName[] subNames = pName.getSubNames();
    // A plain lookup comes first, so a bound component is returned without touching configurations
    // or locks.
    Object ret = resolveName(subNames, 0, mNameContext);
    if (ret == null && mCreate) {
      // Creation works on the absolute form of the name, so the component is bound under its full
      // path whatever context the name was relative to.
      ParsedComponentName absName = getParsedComponentName(pName, mNameContext);
      if (absName != null) {
        Configuration config = absName.getConfiguration();
        if (config != null && shouldCreateComponent(config))
          ret = createFromName(absName.getElements(), absName.getBaseNameIndex(), absName.isSearchUp(), config);
      }
    }
    // The chain is asked only after lookup and creation both failed here.
    if (ret == null && mNameResolverChain != null)
      ret = mNameResolverChain.resolveName(pName);
    // This check also applies to results from the chain, so a hidden component never leaves this
    // method.
    if (ret instanceof HiddenComponent)
      return null;
    return ret;
  }

  /** Looks the name up from the given context, creating nothing. */
  Object resolveName(ComponentName[] pNames, int pIndex, NameContext pContext) {
    if (pContext == null)
      return null;
    // When every element is used up, the context reached is itself the result, for example for "/"
    // or a name ending in ".".
    if (pIndex >= pNames.length)
      return pContext;
    ComponentName name = pNames[pIndex];
    if (ComponentName.SEARCH == name) {
      // Contexts are tried from the current one up to the top, and the nearest match wins. A
      // hidden component does not end the search; the parents are still tried.
      for (NameContext c = pContext; c != null; c = c.getNameContext()) {
        Object ret = resolveName(pNames, pIndex + 1, c);
        if (ret != null && !(ret instanceof HiddenComponent))
          return ret;
      }
      return null;
    }
    // A leading empty element marks an absolute name, which restarts from the root. An empty
    // element anywhere else stands for the current context.
    if (ComponentName.NONE == name && pIndex == 0)
      return resolveName(pNames, 1, mRoot);
    Object val = resolveSimpleName(name, pContext);
    // The last element may be anything. Every earlier one must be a NameContext, or the name does
    // not resolve.
    if (pIndex == pNames.length - 1)
      return val;
    if (val instanceof NameContext)
      return resolveName(pNames, pIndex + 1, (NameContext) val);
    return null;
  }

  /** Looks one name up in one context. */
  Object resolveSimpleName(ComponentName pCurrentName, NameContext pCurrentContext) {
    if (ComponentName.NONE == pCurrentName || ComponentName.THIS == pCurrentName)
      return pCurrentContext;
    if (ComponentName.BACK == pCurrentName) {
      NameContext parent = pCurrentContext.getNameContext();
      // ".." at the top stays at the top instead of failing.
      return parent == null ? pCurrentContext : parent;
    }
    Object result = getElement(pCurrentContext, pCurrentName);
    // The pending element is consulted only when nothing is bound, so a finished component always
    // takes precedence.
    if (result == null) {
      ConfigurationLockRegistry registry = getRegistryForContext(pCurrentContext);
      if (registry != null)
        result = getLockedElement(registry, pCurrentContext, pCurrentName);
    }
    return result;
  }

  /**
   * Returns the element being created under the name if the calling thread
   * is the one creating it.
   */
  Object getLockedElement(ConfigurationLockRegistry pRegistry, NameContext pContext, ComponentName pName) {
    Object pending = pRegistry.getPendingElement(pName);
    // The creating thread holds this monitor in createFromName for the whole of configuration.
    // Other threads therefore see nothing here and block on the same monitor until the component
    // is bound. The creating thread gets the half-made instance, which lets reference cycles
    // close.
    if (pending != null && Thread.holdsLock(pRegistry.getElementLock(pName)))
      return pending;
    return null;
  }

  /** Returns the element of the context bound to the name. */
  Object getElement(NameContext pContext, ComponentName pName) {
    // A ComponentNameContext takes the parsed name directly; any other context is asked by string.
    if (pContext instanceof ComponentNameContext)
      return ((ComponentNameContext) pContext).getElement(pName);
    return pContext.getElement(pName.getName());
  }

  /** Binds the element into the context under the name. */
  void putElement(NameContext pContext, ComponentName pName, Object pElement) {
    if (pContext instanceof ComponentNameContext)
      ((ComponentNameContext) pContext).putElement(pName, pElement);
    else
      pContext.putElement(pName.getName(), pElement);
  }

  //-------------------------------------
  // parsed names

  /**
   * A name made absolute: its path elements from the root, where the part
   * after a "..." search starts, and (found on demand) its configuration.
   */
  public static class ParsedComponentName {
    NucleusNameResolver mResolver;
    ComponentName[] mElements;
    int mBaseNameIndex;
    boolean mSearchUp;
    Configuration mConfiguration;
    boolean mConfigurationSearched;

    ParsedComponentName(NucleusNameResolver pResolver, ComponentName[] pElements, int pBaseNameIndex,
                        boolean pSearchUp) {
      mResolver = pResolver;
      mElements = pElements;
      mBaseNameIndex = pBaseNameIndex;
      mSearchUp = pSearchUp;
    }

    /** Returns the path elements from the root (the root itself not included). */
    public ComponentName[] getElements() {
      return mElements;
    }

    /** Returns the index of the first element after a "..." search. */
    public int getBaseNameIndex() {
      return mBaseNameIndex;
    }

    /** Returns true if the name contained "...". */
    public boolean isSearchUp() {
      return mSearchUp;
    }

    /** Returns the configuration of the name, or null if it has none. */
    public Configuration getConfiguration() {
      // The flag is set before the lookup, so a name with no configuration is searched only once
      // per parsed name.
      if (!mConfigurationSearched) {
        mConfigurationSearched = true;
        // No elements means the name is the root itself, which has no configuration.
        if (mElements.length > 0)
          mConfiguration = mResolver.findConfiguration(mResolver.formName(mElements, 0), mSearchUp,
                                                       mResolver.formName(mElements, mBaseNameIndex),
                                                       false, null, false, mResolver.mNucleus);
      }
      return mConfiguration;
    }
  }

  /**
   * Makes a name absolute relative to the given context.
   * @return the parsed name, or null if it climbs above the root
   */
  public ParsedComponentName getParsedComponentName(ComponentName pName, NameContext pContext) {
    List<ComponentName> elements = new ArrayList<ComponentName>();
    ComponentName[] subNames = pName.getSubNames();
    int start = 0;
    // A leading empty element means the name is absolute, so the context path is not prepended.
    if (subNames.length > 0 && subNames[0] == ComponentName.NONE)
      start = 1;
    else
      addContextPath(elements, pContext);
    int baseIndex = 0;
    boolean searchUp = false;
    for (int i = start; i < subNames.length; i++) {
      ComponentName name = subNames[i];
      if (name == ComponentName.THIS || name == ComponentName.NONE)
        continue;
      if (name == ComponentName.BACK) {
        // ".." above the root makes the name unusable.
        if (elements.isEmpty())
          return null;
        elements.remove(elements.size() - 1);
      }
      else if (name == ComponentName.SEARCH) {
        searchUp = true;
        // The base starts at the element after "...". For example, from context /atg/dynamo the
        // name ".../Foo" gives [atg, dynamo, Foo] with base 2, so the base name is "/Foo". A later
        // "..." moves the base again.
        baseIndex = elements.size();
      }
      else
        elements.add(name);
    }
    if (!searchUp)
      baseIndex = Math.max(0, elements.size() - 1);
    return new ParsedComponentName(this, elements.toArray(new ComponentName[elements.size()]), baseIndex, searchUp);
  }

  /** Adds the path elements of the context from the root. */
  void addContextPath(List<ComponentName> pElements, NameContext pContext) {
    // At the root, or without a Nucleus, nothing is prepended, so a relative name is taken from
    // the root.
    if (pContext == null || pContext == mRoot || mNucleus == null)
      return;
    String path = null;
    // A bound context is named through its parent's binding. Any other context falls back to the
    // Nucleus lookup by object.
    if (pContext instanceof NameContextElement && ((NameContextElement) pContext).getNameContext() != null)
      path = mNucleus.getAbsoluteName(pContext);
    if (path == null)
      path = mNucleus.getAbsoluteNameOf(pContext);
    // A context with no known path adds nothing, so the name is read from the root.
    if (path == null)
      return;
    for (ComponentName name : ComponentName.getComponentName(path).getSubNames())
      if (name != ComponentName.NONE)
        pElements.add(name);
  }

  /** Returns "/" followed by the elements from pIndex joined with "/". */
  String formName(ComponentName[] pName, int pIndex) {
    StringBuilder buf = new StringBuilder();
    for (int i = pIndex; i < pName.length; i++)
      buf.append('/').append(pName[i].getName());
    // An empty range gives "/". For example, [atg, dynamo] from 0 gives "/atg/dynamo", and from 1
    // gives "/dynamo".
    if (buf.length() == 0)
      buf.append('/');
    return buf.toString();
  }

  //-------------------------------------
  // configurations

  /**
   * Finds the configuration of a component, through the Nucleus cache and
   * configuration finder.
   * @param pConfigName the absolute name
   * @param pSearchUp if true, the name's parent directories are searched
   * for the base name
   * @param pBaseName the part of the name searched for
   * @param pForceRefresh if true, a cached configuration is not used
   * @param pContext unused by this resolver (the context asking)
   * @param pAnyScope unused by this resolver
   * @param pLog where to log
   */
  Configuration findConfiguration(String pConfigName, boolean pSearchUp, String pBaseName, boolean pForceRefresh,
                                  NameContext pContext, boolean pAnyScope, ApplicationLogging pLog) {
    if (mNucleus == null)
      return null;
    // A searched name can find a different configuration for each base name, so both parts go into
    // the key, as in "/atg/dynamo/Foo|/Foo".
    String key = pSearchUp ? pConfigName + "|" + pBaseName : pConfigName;
    ConfigurationCacheEntry entry = mNucleus.getConfigurationCacheEntry(key, pForceRefresh);
    if (entry != null)
      return entry.configuration;
    ConfigurationFinder finder = mNucleus.getConfigurationFinder();
    if (finder == null)
      return null;
    Configuration config = finder.findConfiguration(pConfigName, pSearchUp, pBaseName, pLog);
    // Only configurations that were found are cached, so a missing one is looked for again on
    // every call.
    if (config != null)
      mNucleus.putConfigurationCacheEntry(key, new ConfigurationCacheEntry(config, pAnyScope));
    return config;
  }

  /** Returns true unless the Nucleus creation filter refuses the component. */
  boolean shouldCreateComponent(Configuration pConfiguration) {
    return mNucleus == null || mNucleus.shouldCreateComponent(pConfiguration);
  }

  /** Returns true if the component is bound (its scope is not "prototype"). */
  boolean shouldPutElement(Configuration pConfiguration) {
    return !PROTOTYPE_SCOPE.equals(pConfiguration.getScope());
  }

  /** Returns true if creating components of the scope takes the element lock. */
  boolean shouldLockForScope(String pScopeName) {
    return !PROTOTYPE_SCOPE.equals(pScopeName);
  }

  /**
   * Marks a prototype component as being configured by this thread.
   * @return false if it already is (a reference cycle)
   */
  boolean pushPendingNonPutElementName(String pServiceName) {
    Stack<String> stack = sPendingNonPutServices.get();
    // A prototype whose configuration leads back to itself would otherwise make new instances
    // without end. The repeat is refused and logged.
    if (stack.contains(pServiceName)) {
      if (mNucleus != null && mNucleus.isLoggingError())
        mNucleus.logError(ResourceUtils.getMsgResource("nucleusNameResolverPrototypeCycle", MY_RESOURCE_NAME,
                                                       sResourceBundle, new Object[] { pServiceName }));
      return false;
    }
    stack.push(pServiceName);
    return true;
  }

  /** Returns true if the bean property error is only a warning. */
  public boolean isConfigurationExceptionWarning(Object pBean, String pPropertyName) {
    return mNucleus != null && mNucleus.isConfigurationExceptionWarning(pBean, pPropertyName);
  }

  /** Returns true if the creation filter refused the component. */
  public boolean isFilteredComponent(String pComponentName) {
    return mNucleus != null && mNucleus.isFilteredComponent(pComponentName);
  }

  //-------------------------------------
  // creation

  /**
   * Returns the path elements under which the component of the
   * configuration is bound: the name of its configuration (which differs
   * from the name asked for when a search found it higher up).
   */
  ComponentName[] calculateServiceName(String pConfigName, Configuration pConfig, ComponentName[] pName,
                                       ApplicationLogging pLog) {
    String serviceName = pConfig.getServiceName();
    // A search can find the configuration higher up than the name asked for. In that case the
    // component is bound under the configuration's own name, and the leading empty element is
    // dropped.
    if (serviceName == null || serviceName.equals(pConfigName))
      return pName;
    List<ComponentName> elements = new ArrayList<ComponentName>();
    for (ComponentName name : ComponentName.getComponentName(serviceName).getSubNames())
      if (name != ComponentName.NONE)
        elements.add(name);
    return elements.toArray(new ComponentName[elements.size()]);
  }

  /**
   * Makes an unconfigured instance of the component.
   * @param pBaseName the name being created
   * @param pPreviousInstance the instance being replaced, or null
   * @param pConfig the configuration
   * @param pLog where to log
   * @param pScope the scope of the component
   */
  Object createNewInstance(String pBaseName, Object pPreviousInstance, Configuration pConfig, ApplicationLogging pLog,
                           String pScope) {
    return pConfig.createNewInstance(mNucleus, this, pLog);
  }

  /**
   * Creates, binds, configures and starts the component of the given
   * absolute path elements.
   */
  Object createFromName(ComponentName[] pName, int pBaseIndex, boolean pSearchUp, Configuration pConfiguration) {
    // An empty name is the root, which is never created here.
    if (pName.length == 0)
      return null;
    String configName = formName(pName, 0);
    String baseName = formName(pName, pBaseIndex);
    ApplicationLogging log = mNucleus;
    Configuration config = pConfiguration;
    if (config == null)
      config = findConfiguration(configName, pSearchUp, baseName, false, null, false, log);
    if (config == null)
      return null;
    String scope = config.getScope();
    // A scope other than global or prototype can only be created by a resolver that has a scope.
    // Any other resolver logs and returns null.
    if (scope != null && !GLOBAL_SCOPE_NAME.equals(scope) && !PROTOTYPE_SCOPE.equals(scope) && mScopeName == null) {
      if (log != null && log.isLoggingError())
        log.logError(ResourceUtils.getMsgResource("nucleusNameResolverScopeNotAvailable", MY_RESOURCE_NAME,
                                                  sResourceBundle, new Object[] { config.getServiceName(), scope }));
      return null;
    }
    // The name is replaced before the context is made, so the context belongs to the name the
    // component is bound under.
    pName = calculateServiceName(configName, config, pName, log);
    NameContext context = createServiceContext(mRoot, pName, log, mScopeName, mIsDefaultScope);
    if (context == null)
      return null;
    ComponentName elementName = pName[pName.length - 1];
    boolean put = shouldPutElement(config);
    Object ret;
    if (put) {
      // This check takes no locks. An element already bound is only unwrapped, and it is not
      // registered for validation again.
      ret = getElement(context, elementName);
      if (ret != null)
        return GenericReference.findReferenceObject(ret);
      ConfigurationLockRegistry registry = getRegistryForContext(context);
      ConfigurationLock elementLock = registry.getElementLock(elementName);
      // The lock manager's lock is taken before the monitor and is released in the finally block
      // only if it was actually taken.
      boolean locked = acquireWriteLock(context, elementName, elementLock);
      try {
        synchronized (elementLock) {
          // Checked again under the monitor, since another thread may have bound the element while
          // this one waited.
          ret = getElement(context, elementName);
          if (ret == null) {
            // A pending element here can only be this thread's own, because the monitor is
            // reentrant. It is a reference cycle back to a component still being configured.
            ret = registry.getPendingElement(elementName);
            if (ret == null) {
              ret = makeService(baseName, config, context, log);
              // Returning here still runs the finally block, which releases the manager lock.
              if (ret == null)
                return null;
              configureAndStartService(elementName, config, context, registry, ret, log);
              // Whatever configuration left bound under the name is preferred over the instance
              // made.
              ret = getElement(context, elementName) != null ? getElement(context, elementName) : ret;
            }
          }
        }
      }
      finally {
        if (locked)
          releaseWriteLock(context, elementName, elementLock);
      }
    }
    else {
      // Prototypes take no lock and are never bound, so each call makes and configures a new
      // instance.
      ret = makeService(baseName, config, context, log);
      if (ret == null)
        return null;
      configureAndStartService(elementName, config, context, null, ret, log);
    }
    // Only newly made components reach this point; each one is registered for validation.
    if (ret instanceof Validateable)
      mNucleus.registerValidateableService((Validateable) ret);
    return GenericReference.findReferenceObject(ret);
  }

  /** Makes the instance and lets the proxy factory replace it. */
  Object makeService(String pBaseName, Configuration pConfig, NameContext pContext, ApplicationLogging pLog) {
    if (pLog != null && pLog.isLoggingInfo())
      pLog.logInfo(ResourceUtils.getMsgResource("nucleusNameResolverCreatingService", MY_RESOURCE_NAME,
                                                 sResourceBundle, new Object[] { pConfig.getServiceName() }));
    Object ret = createNewInstance(pBaseName, null, pConfig, pLog, pConfig.getScope());
    ComponentProxyFactory proxyFactory = mNucleus.getComponentProxyFactory();
    // The proxy replaces the instance, so the proxy is what gets bound, configured and started.
    if (proxyFactory != null && proxyFactory.isEnabled())
      ret = proxyFactory.getProxy(pConfig, pContext, pBaseName, ret);
    return ret;
  }

  /**
   * Binds (or, for a prototype, marks as pending), configures and starts a
   * new service.
   */
  void configureAndStartService(ComponentName pElementName, Configuration pConfig, NameContext pContext,
                                ConfigurationLockRegistry pRegistry, Object pService, ApplicationLogging pLog) {
    boolean put = shouldPutElement(pConfig);
    if (put) {
      // Without a registry, the service is bound at once and visible to every thread before it is
      // configured. With a registry, it stays pending and only the creating thread sees it.
      if (pRegistry == null)
        putElement(pContext, pElementName, pService);
      else
        pRegistry.putPendingElement(pElementName, pService);
    }
    else if (!pushPendingNonPutElementName(pConfig.getServiceName()))
      return;
    try {
      configureService(pService, pConfig, pContext, mCreate, pLog);
    }
    finally {
      if (put) {
        if (pRegistry != null) {
          // The service is bound before the pending entry is removed, so it can always be found.
          // It is bound even when configuration throws.
          putElement(pContext, pElementName, pService);
          pRegistry.removePendingElement(pElementName);
        }
      }
      else
        sPendingNonPutServices.get().pop();
    }
    // Starting happens only after binding, and only if configuration did not throw.
    startService(pService, pConfig.getServiceName(), pConfig, pContext, pLog);
  }

  /** Applies the configuration, through the configurator if one is set. */
  void configureService(Object pService, Configuration pConfiguration, NameContext pContext, boolean pCreate,
                        ApplicationLogging pLog) {
    if (mConfigurator != null) {
      mConfigurator.configureService(this, pService, pConfiguration, pContext, pCreate, pLog);
      return;
    }
    // References in the configuration resolve relative to the component's own context. The new
    // resolver keeps this one's root, chain and scope.
    NucleusNameResolver resolver = new NucleusNameResolver(mNucleus, mRoot, pContext, pCreate);
    resolver.mNameResolverChain = mNameResolverChain;
    resolver.setScopeName(mScopeName, mIsDefaultScope);
    pConfiguration.configureService(pService, resolver, pLog);
  }

  /**
   * Runs the startup processors on the service and starts it; when the
   * service is a Servlet, its context is also told, so that it can
   * initialize it.
   */
  void startService(Object pService, String pServiceName, Configuration pConfig, NameContext pContext,
                    ApplicationLogging pLog) {
    // here, not in configureAndStartService, so that components a MultiRootNameResolver makes are known too
    mNucleus.mComponentRegistry.registerComponent(pServiceName, pService, pConfig.getScope());
    try {
      // Processors run before the service starts, and a processor is never run on itself.
      StartupComponentProcessor[] processors = mNucleus.getBeforeStartupComponentProcessors();
      if (processors != null)
        for (StartupComponentProcessor processor : processors)
          if (processor != null && processor != pService)
            processor.processComponent(pService, pConfig, pLog);
      ServiceEvent event = new ServiceEvent(pContext, pService, mNucleus, pConfig);
      if (pService instanceof ServiceListener)
        ((ServiceListener) pService).startService(event);
      // A Servlet's context is told as well. The identity check stops a context that is itself the
      // service from being started twice.
      if (pService instanceof javax.servlet.Servlet && pContext instanceof ServiceListener && pContext != pService)
        ((ServiceListener) pContext).startService(event);
    }
    catch (ServiceException exc) {
      // A failed start is logged, not thrown, so the component stays bound and registered.
      if (pLog != null && pLog.isLoggingError())
        pLog.logError(ResourceUtils.getMsgResource("nucleusNameResolverStartFailed", MY_RESOURCE_NAME,
                                                   sResourceBundle, new Object[] { pServiceName }), exc);
    }
  }

  /**
   * Returns the context the last element of the name is bound in, making
   * the intermediate contexts (from their configurations if they have one,
   * else as plain child contexts) as needed.
   */
  public NameContext createServiceContext(NameContext pRoot, ComponentName[] pName, ApplicationLogging pLog) {
    return createServiceContext(pRoot, pName, pLog, mScopeName, mIsDefaultScope);
  }

  /**
   * Returns the context the last element of the name is bound in, under the
   * root of the given scope, making the intermediate contexts as needed.
   * Only the default scope makes them from configurations.
   */
  public NameContext createServiceContext(NameContext pRoot, ComponentName[] pName, ApplicationLogging pLog,
                                          String pScopeName, boolean pIsDefaultScope) {
    NameContext c = pRoot;
    StringBuilder path = new StringBuilder();
    // The last element is the component itself, so the loop stops one short. For example, [atg,
    // dynamo, Foo] yields the context /atg/dynamo.
    for (int i = 0; i < pName.length - 1 && c != null; i++) {
      ComponentName name = pName[i];
      if (name == ComponentName.NONE || name == ComponentName.THIS)
        continue;
      if (name == ComponentName.BACK) {
        if (c.getNameContext() != null)
          c = c.getNameContext();
        continue;
      }
      path.append('/').append(name.getName());
      Object child = getElement(c, name);
      // Only in the default scope, when creating from the Nucleus root, can an intermediate
      // context be a configured component. It is then made through normal resolution.
      if (child == null && pIsDefaultScope && mCreate && pRoot == mNucleus) {
        ComponentName childName = ComponentName.getComponentName(path.toString());
        Configuration config = findConfiguration(childName.getName(), false, null, false, c, false, pLog);
        if (config != null && shouldCreateComponent(config))
          child = resolveName(childName);
        // The element is read again from the context, so only something actually bound counts, not
        // whatever resolveName returned.
        child = getElement(c, name);
      }
      if (child == null) {
        // The context's monitor stops two threads from making the same child context. The second
        // check inside it picks up one already made.
        synchronized (c) {
          child = getElement(c, name);
          if (child == null) {
            NameContext newContext = (c instanceof NameContextCreator) ?
              ((NameContextCreator) c).createChildNameContext() : new GenericContext();
            // The new context is bound before it is started. A failed start is logged, and the
            // context stays in use.
            putElement(c, name, newContext);
            if (newContext instanceof ServiceListener) {
              try {
                ((ServiceListener) newContext).startService(new ServiceEvent(c, newContext, mNucleus, null));
              }
              catch (ServiceException exc) {
                if (pLog != null && pLog.isLoggingError())
                  pLog.logError(exc);
              }
            }
            child = newContext;
          }
        }
      }
      // An element on the path that is not a context makes the name unusable. This is logged, and
      // null is returned.
      if (!(child instanceof NameContext)) {
        if (pLog != null && pLog.isLoggingError())
          pLog.logError(ResourceUtils.getMsgResource("nucleusNameResolverNotAContext", MY_RESOURCE_NAME,
                                                     sResourceBundle, new Object[] { path.toString() }));
        return null;
      }
      c = (NameContext) child;
    }
    return c;
  }

  //-------------------------------------
  // locking

  /** Returns the lock registry of the context (made for it if it has none). */
  ConfigurationLockRegistry getRegistryForContext(NameContext pContext) {
    // A context that is not a registry itself gets one kept in a WeakHashMap, which lets the
    // registry go when its context does. The map is guarded by its own monitor because WeakHashMap
    // is not synchronized.
    if (pContext instanceof ConfigurationLockRegistry)
      return (ConfigurationLockRegistry) pContext;
    if (pContext == null)
      return null;
    synchronized (sRegistries) {
      ConfigurationLockRegistry registry = sRegistries.get(pContext);
      if (registry == null) {
        registry = new ConfigurationLockRegistryImpl();
        sRegistries.put(pContext, registry);
      }
      return registry;
    }
  }

  /**
   * Takes the Nucleus component lock manager's lock for the element, if a
   * lock manager is configured.
   * @return true if a lock was taken (to be released)
   */
  boolean acquireWriteLock(NameContext pContext, ComponentName pName, ConfigurationLock pElementLock) {
    ComponentLockManager manager = mNucleus == null ? null : mNucleus.getComponentLockManager();
    if (manager == null)
      return false;
    try {
      return manager.acquireComponentWriteLock(lockKey(pContext, pName), Thread.currentThread());
    }
    catch (ComponentDeadlockException exc) {
      if (mNucleus.isLoggingError())
        mNucleus.logError(exc);
      return false;
    }
  }

  /** Releases a lock taken by acquireWriteLock. */
  void releaseWriteLock(NameContext pContext, ComponentName pName, ConfigurationLock pElementLock) {
    ComponentLockManager manager = mNucleus == null ? null : mNucleus.getComponentLockManager();
    if (manager == null)
      return;
    try {
      manager.releaseComponentWriteLock(lockKey(pContext, pName), Thread.currentThread());
    }
    catch (ServiceException exc) {
      if (mNucleus.isLoggingError())
        mNucleus.logError(exc);
    }
  }

  String lockKey(NameContext pContext, ComponentName pName) {
    // The absolute element name is used only for a bound context; otherwise the key is the simple
    // name.
    String path = (pContext instanceof NameContextElement && mNucleus != null) ?
      mNucleus.getAbsoluteElementName(pContext, pName.getName()) : pName.getName();
    return path;
  }

  //-------------------------------------
  // printing

  /** Appends the state of the resolver to the buffer. */
  public void appendStateProperties(StringBuilder pBuffer) {
    pBuffer.append("create=").append(mCreate);
    pBuffer.append(", scope=").append(mScopeName);
    pBuffer.append(", root=");
    appendRepr(pBuffer, mRoot);
    pBuffer.append(", context=");
    appendRepr(pBuffer, mNameContext);
  }

  /** Appends an object as its absolute name if it has one, else as itself. */
  void appendRepr(StringBuilder pBuffer, Object pObject) {
    String name = null;
    if (pObject != null && mNucleus != null) {
      try {
        name = mNucleus.getAbsoluteNameOf(pObject);
      }
      catch (RuntimeException exc) {
        name = null;
      }
    }
    pBuffer.append(name != null ? name : String.valueOf(pObject));
  }

  public String toString() {
    // The output has the form "atg.nucleus.NucleusNameResolver[create=true, scope=null, root=...,
    // context=...]".
    StringBuilder buf = new StringBuilder(getClass().getName()).append('[');
    appendStateProperties(buf);
    return buf.append(']').toString();
  }
}
