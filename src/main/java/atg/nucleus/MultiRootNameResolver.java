package atg.nucleus;

import atg.core.util.ResourceUtils;
import atg.naming.AbsoluteNameable;
import atg.naming.NameContext;
import atg.naming.NameContextElement;
import atg.naming.NameResolver;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.naming.ComponentName;
import atg.service.dynamo.LangLicense;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

/**
 * This class is the name translator for components that are scoped. It is associated with a particular name context,
 * but can be set to use a different name context if the component appears in a different scope.
 *
 **/
public class MultiRootNameResolver extends NucleusNameResolver {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/MultiRootNameResolver.java#2 $$Change: 878943 $";

	static final String MY_RESOURCE_NAME = "atg.nucleus.NucleusResources";
	protected static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME,
			LangLicense.getLicensedDefault());

	protected static final boolean kDebug = false;

	MultiRootNameResolverFactory mFactory;

	List<NameContext> mOrigRoots; // saves the original roots so that we can reset for re-READ.
	NameContext[] mRoots;
	NameContext[] mNameContexts;
	String mDefaultScope;
	NameContext mGlobalScope;
	String mLockedScopeName;
	int mDefaultScopeIndex;

	/**  this records the scope index of the component this name resolver works for.
	 */
	int mCurrentComponentsScopeIndex;

	/** indicates the effective scope which is usually the same as scope. It differs when the scope manager
	 *  of the current scope inherits the effective scope of the parent component.
	 */
	int mCurrentComponentsEffectiveScopeIndex = -1;

	MultiRootServiceConfigurator mConfigurator;

	boolean mWarningAboutImproperScopeAccess = true;
	static boolean sWarnedAboutDeadRequest=false;

	static final String SESSION_SCOPE = "session";
	static final String GLOBAL_SCOPE = "global";
	static final String REQUEST_SCOPE = "request";
	static final String WINDOW_SCOPE = "window";

	/**
	 * So that we can more meaningfully report warnings about improper scope access, this value is what we'll
	 * report as the current service name.
	 */
	String mServiceName;

	public void setServiceName(String pServiceName) {
		mServiceName = pServiceName;
	}

	public String getServiceName() {
		return mServiceName;
	}

	public void setCurrentComponentsScopeIndex(int pScopeIndex) {
		mCurrentComponentsScopeIndex = pScopeIndex;
		mCurrentComponentsEffectiveScopeIndex = pScopeIndex;
	}

	public int getCurrentComponentsScopeIndex() {
		return mCurrentComponentsScopeIndex;
	}

	public void setParentComponentsEffectiveScopeIndex(int pParentComponentsEffectiveScopeIndex) {
		// start with our own scope, then check below whether the parent's effective scope applies
		mCurrentComponentsEffectiveScopeIndex = mCurrentComponentsScopeIndex;
		// An index of -1 means the scope is unknown, and in that case the component simply keeps
		// its own scope.
		if (mCurrentComponentsScopeIndex >= 0 && pParentComponentsEffectiveScopeIndex >= 0) {
			// need to see if we need to use parent's value
			ScopeManager[] scopeManagers = mFactory.getScopeManagers();
			// we need to check if this scope can be run using the parent's scopeManager
			ScopeManager scopeManager = scopeManagers[mCurrentComponentsScopeIndex];
			// Only scope managers that inherit the effective scope adopt the parent's effective
			// scope. For example, a component in such a scope, created from a session component,
			// is treated as session for scope-access checks.
			if (scopeManager.isInheritsEffectiveScope()) {
				// so we need to use the parent's effective scope
				mCurrentComponentsEffectiveScopeIndex = pParentComponentsEffectiveScopeIndex;
			}
		}
	}

	public int getCurrentComponentsEffectiveScopeIndex() {
		return mCurrentComponentsEffectiveScopeIndex;
	}

	/** Construct a MultiRootNameResolver which
	 * takes roots that are maintained/updated for each scope, and will delegate the resolving of name to the correct root.
	 * @param pNucleus gives us the scope manager and also access to the roots
	 * @param pFactory is the factory that knows what scopes we are currently managing
	 * @param pRoots are used to get from unscoped or less scoped to the scoped objects
	 * @param pNameContexts are our current scoped name contexts
	 * @param pDefaultScope is the default scope for configuration files that do not specify a scope
	 * @param pCreate indicates whether we are to create the configured services
	 */
	public MultiRootNameResolver (Nucleus pNucleus, MultiRootNameResolverFactory pFactory,
			NameContext[] pRoots, NameContext[] pNameContexts, String pDefaultScope, boolean pCreate) {
		this(pNucleus, pFactory, pRoots, pNameContexts, pDefaultScope, pCreate, -1, -1);
	}

	/** for clients passing in an index rather than scopeName, construct a name resolver to manage routing of
	 * names to the roots indicated.
	 * @param pNucleus gives us the scope manager and also access to the roots
	 * @param pFactory is the factory that knows what scopes we are currently managing
	 * @param pRoots are used to get from unscoped or less scoped to the scoped objects
	 * @param pNameContexts are our current scoped name contexts
	 * @param pDefaultScope is the default scope for configuration files that do not specify a scope
	 * @param pCreate indicates whether we are to create the configured services
	 * @param pScopeIndex is the index from the factory for this name resolver, or -1 if unknown
	 * @param pEffectiveScopeIndex record the scope we will pass on to components we configure/start
	 */
	public MultiRootNameResolver (Nucleus pNucleus, MultiRootNameResolverFactory pFactory,
			NameContext[] pRoots, NameContext[] pNameContexts, String pDefaultScope, boolean pCreate,
			int pScopeIndex, int pEffectiveScopeIndex) {
		super(pNucleus, null, pCreate);
		mRoots = pRoots;
		mFactory = pFactory;
		mNameContexts = pNameContexts;
		mDefaultScope = pDefaultScope;
		mDefaultScopeIndex = getDefaultScopeIndex();

		// note the set below actually sets the effective scope index as well
		if(pScopeIndex != -1)
			setCurrentComponentsScopeIndex (pScopeIndex);
		else
			mCurrentComponentsScopeIndex = pScopeIndex;
		setParentComponentsEffectiveScopeIndex (pEffectiveScopeIndex);

		// The global name context is cached so that getParsedComponentName and setNameContext can
		// use it without a lookup.
		mGlobalScope = mNameContexts[getScopeIndex(GLOBAL_SCOPE)];
		if (pNucleus != null)
			mWarningAboutImproperScopeAccess = pNucleus.isWarningAboutImproperScopeAccess();

		if (mFactory != null && mFactory.isCheckCorrectScope()) {
			this.verifyRootsToFactorySanity();
		}

		//  Save the original roots
		saveOriginalNameContexts();
	}

	public void setNameContext(int pIndex, NameContext pNameContext) {
		mNameContexts[pIndex] = pNameContext;
		int globalix = getScopeIndex(GLOBAL_SCOPE);
		// If no global scope is registered, index 0 stands in as the global scope.
		if ((globalix < 0 && pIndex == 0) || (globalix == pIndex)) {
			mGlobalScope = pNameContext;
		}
	}

	public NameContext getNameContext(int pIndex) {
		return mNameContexts[pIndex];
	}

	public void setRootNameContext(int pIndex, NameContext pNameContext) {
		mRoots[pIndex] = pNameContext;
	}

	public NameContext getRootNameContext(int pIndex) {
		return mRoots[pIndex];
	}

	/**
	 * This returns -1 for an unknown scope name, after logging a warning through the factory.
	 */
	int getScopeIndex(String pScopeName) {
		int result = mFactory.getIndexForScopeName(pScopeName);
		if (result == -1)
			mFactory.vlogWarning("Warning: failed to find scope name of {0}", pScopeName);
		return result;
	}

	/**
	 * In this class, the default scope index is always the global scope's index, regardless of
	 * mDefaultScope.
	 */
	int getDefaultScopeIndex() {
		return mFactory.getIndexForScopeName(GLOBAL_SCOPE);
	}

	/**
	 * Given a name in our format, break it down into pieces. This includes handling nicknames and the handling of "..".
	 * Which results in real component names and name contexts. Then look to make sure this component exists. If we find
	 * the service, set our namecontext appropriately and return the new service object. Note that if we are not create
	 * enabled that we will return nulls for names that we can't find.
	 */
	@Override
	public Object resolveName(ComponentName pName) {
		Object ret=null;
		ComponentName[] subNames = pName.getSubNames();
		// First try a plain lookup on a copy, because the resolve methods overwrite the array they
		// receive and mNameContexts must stay intact.
		ret=resolveName(subNames, 0, copyContext(mNameContexts));
		if (ret == null && mCreate) {
			NucleusNameResolver.ParsedComponentName absName = getParsedComponentName(pName, mGlobalScope);
			ComponentName elements[] = absName.getElements();
			// configName is the full name of the service
			String configName = formName(elements, 0);

			Configuration config = absName.getConfiguration();
			if (config == null || !shouldCreateComponent(config)) {
				return null;
			}

			String scopename = config.getScope();
			if (scopename == null) {
				scopename = mDefaultScope;
			}

			int ix = getScopeIndex(scopename);

			// now turn our list of element names into actual name contexts.
			NameContext contexts[] = getScopeContexts(elements, mNucleus);

			// pull off the context to put it's result in -- terminal element
			if (ix < 0 && mNucleus != null && mNucleus.isLoggingWarning()) {
				Object mPatternArgs[] = { scopename, configName };
				mNucleus.logWarning(ResourceUtils.getMsgResource("multiRootNameResolverScopeUnknown", MY_RESOURCE_NAME,
						sResourceBundle, mPatternArgs));
			}
			// The contexts array is indexed by scope index; an unknown scope has no context.
			NameContext finalContext = ix < 0 ? null : contexts[ix];
			if (finalContext == null) {
				return null;
			}

			ComponentName finalName = elements[elements.length - 1];
			if (finalName.getName() == null || "null".equals(finalName.getName())) {
				System.out.println("Last element of " + finalName + " is null.");
			}

			// only scopes that need it get write locked while the element is created
			boolean bShouldLock = shouldLockForScope(scopename);

			if (bShouldLock == false) {
				// So we don't write lock if not needed
				ret=resolveName(subNames, 0, copyContext(mNameContexts));
				if(ret == null)
					ret=createFromName(elements, absName.getBaseNameIndex(), absName.isSearchUp(),config);
			}
			else {
				// holds the lock over the element creation
				ConfigurationLockRegistry registry = getRegistryForContext(finalContext);
				ConfigurationLock elementLock = registry.getElementLock(finalName);
				boolean bLocked = acquireWriteLock(finalContext, finalName, elementLock);
				try {
					synchronized (elementLock) {
						// resolve the fully qualified name again, since someone else may have created it in the meantime
						ret=resolveName(subNames, 0, copyContext(mNameContexts));
						if(ret == null)
							// we will try again with lock on
							ret=createFromName(elements, absName.getBaseNameIndex(), absName.isSearchUp(),config);
					}
				}
				finally {
					// The write lock is released only if it was actually acquired. Synchronizing
					// on elementLock still serializes creation within this JVM.
					if (bLocked)
						releaseWriteLock(finalContext, finalName, elementLock);
				}
			}
			// check scope of lookup vs. how the component was defined.
			if (ret != null && mWarningAboutImproperScopeAccess && mNucleus != null && mNucleus.isLoggingWarning()) {
				if (needsScopeWarning(finalName.toString(), ix)){
					String msg = createScopeWarningMessage(finalName, ix, finalContext);
					mNucleus.logWarning(msg);
				}
			}

		}
		// A HiddenComponent is always reported as not found to callers.
		if (ret instanceof HiddenComponent) {
			return null;
		}

		return ret;
	}

	//***************************************************************************

	/**
	 * just walk the naming contexts and roots for the names provided.
	 *
	 * @param pCurrentName name to try and resolve
	 * @param pNameIndex current name index
	 * @param pCurrentContext current name context to resolve against
	 */
	Object resolveName(ComponentName[] pCurrentName, int pNameIndex, NameContext[] pCurrentContext) {
		if (pNameIndex >= pCurrentName.length) { // we've run out of names - return the default context
			// Once every path element is consumed, the result is the context for the global scope
			// index, not for the component's own scope.
			return pCurrentContext[mDefaultScopeIndex];
		}
		ComponentName name = pCurrentName[pNameIndex];

		if (ComponentName.SEARCH == name) {
			return resolveSearchName(pCurrentName, pNameIndex, pCurrentContext);
		} else {
			if (pNameIndex < pCurrentName.length - 1) {
				if (ComponentName.NONE == name)
					return resolveAbsoluteName(pCurrentName, pNameIndex, pCurrentContext);
				else
					return resolvePathName(pCurrentName, pNameIndex, pCurrentContext);
			} else
				// terminal element
				return resolveSimpleName(name, pCurrentContext);
		}

	}

	/** resolve the given name as an absolute name */
	Object resolveAbsoluteName(ComponentName[] pCurrentName, int pNameIndex, NameContext[] pCurrentContext) {
		// an absolute name starts at the roots
		System.arraycopy(mRoots, 0, pCurrentContext, 0, mRoots.length);
		return resolveName(pCurrentName, pNameIndex + 1, pCurrentContext);
	}

	/** resolve the given name using .. */
	Object resolveSearchName(ComponentName[] pCurrentName, int pNameIndex, NameContext[] pCurrentContext) {
		// resolvePathName overwrites the array it is given. Each attempt therefore works on a
		// fresh copy (tempContexts), so that the search can still step each scope up one parent
		// from the unmodified level.
		NameContext[] contexts = copyContext(pCurrentContext);
		NameContext[] tempContexts = new NameContext[contexts.length];
		do {
			copyContext(contexts, tempContexts);
			Object ret = resolveName(pCurrentName, pNameIndex + 1, tempContexts);
			if (ret instanceof HiddenComponent) {
				ret = null;
			}
			if (ret != null) {
				return ret;
			}
		} while (getParents(contexts));
		return null;
	}

	void copyContext(NameContext[] pSrc, NameContext[] pDest) {
		System.arraycopy(pSrc, 0, pDest, 0, pDest.length);
	}

	/** resolve the given name as a complex name that needs to be resolved */
	Object resolvePathName(ComponentName[] pCurrentName, int pNameIndex, NameContext[] pCurrentContext) {
		int numfound = 0;
		for (int i = 0; i < pCurrentContext.length; i++) {
			if (pCurrentContext[i] != null) {
				Object val = resolveSimpleName(pCurrentName[pNameIndex], pCurrentContext[i]);
				if (val instanceof NameContext) {
					// This rewrites the caller's array in place. A scope whose path does not
					// continue with a NameContext is set to null, so later path elements skip it.
					// The walk continues as long as at least one scope still matches.
					pCurrentContext[i] = (NameContext) val;
					numfound++;
				} else {
					pCurrentContext[i] = null;
				}
			}
		}
		if (numfound > 0)
			return resolveName(pCurrentName, pNameIndex + 1, pCurrentContext);
		else
			return null;
	}

	/** resolve the given name within/under the current context */
	@Override
	Object resolveSimpleName(ComponentName pCurrentName, NameContext pCurrentContext) {
		if (ComponentName.NONE == pCurrentName)
			return pCurrentContext;

		if (ComponentName.THIS == pCurrentName)
			return pCurrentContext;

		if (ComponentName.BACK == pCurrentName) {
			NameContext parent = pCurrentContext.getNameContext();
			if (parent == null)
				return pCurrentContext;
			return parent;
		}

		Object result = getElement(pCurrentContext, pCurrentName);
		// if the element does not exist, we will try and get a lock for it, because if we don't,
		// someone else could be working on bringing it into existence
		if (result == null) {
			ConfigurationLockRegistry registry = getRegistryForContext(pCurrentContext);
			if (registry != null) {
				result = getLockedElement(registry, pCurrentContext, pCurrentName);
			}
		}
		return result;
	}

	/** resolve the given simple name against each of the given contexts, returning the first match */
	Object resolveSimpleName(ComponentName pCurrentName, NameContext[] pCurrentContext) {
		mFactory.getScopeManagers();

		for (int i = 0; i < pCurrentContext.length; i++) {
			if (pCurrentContext[i] != null) {
				Object ret = resolveSimpleName(pCurrentName, pCurrentContext[i]);
				if (ret instanceof HiddenComponent) {
					ret = null;
				}
				if (ret != null) {
					// found a valid path for pCurrentName
					if (mWarningAboutImproperScopeAccess && mNucleus != null && mNucleus.isLoggingWarning()) {
						if (needsScopeWarning(pCurrentName.toString(), i)){
							String msg = createScopeWarningMessage(pCurrentName, i, pCurrentContext[i]);
							mNucleus.logWarning(msg);
						}
					}
					return ret;
				}
			}
		}
		return null;
	}

	/**
	 * Return true if the scope used to find the target service may not be referenced from our effective scope.
	 **/
	boolean needsScopeWarning(String pComponentName, int pContextNdx ) {
		// if factory setting is to check for correct scope, make sure that we have the correct number of scope managers vs. roots
		if (mFactory != null && mFactory.isCheckCorrectScope() ) {
			this.verifyRootsToFactorySanity();
		}
		// Without a known effective scope, there is nothing to compare against, so no warning is
		// given.
		if (mCurrentComponentsEffectiveScopeIndex == -1)
		{
				return false; // we can't warn if we don't know the current effective scope
		}

		ScopeManager[] scopeManagers = mFactory.getScopeManagers();

		ScopeManager scopeManFrom = scopeManagers[getCurrentComponentsEffectiveScopeIndex()];
		ScopeManager scopeManTo = scopeManagers[pContextNdx];

		// The check goes from the effective scope, not the declared scope, to the scope the match
		// was found in.
		boolean bResult = ! scopeManFrom.canReferenceOtherScope(scopeManTo);

		return bResult;
	}

	String createScopeWarningMessage(ComponentName pCompName, int pCompNdx, NameContext pCompCtx) {
		String thisCompsName = mServiceName.toString();

		// the searched component's name is the absolute name of the matching context plus the name looked up
		ComponentName searchCompsName = null;

		String str = null;
		if( pCompCtx instanceof AbsoluteNameable )
			str = ((AbsoluteNameable)pCompCtx).getAbsoluteName();

		if( str == null )
			str = mNucleus.getAbsoluteName( pCompCtx );

		ComponentName absoluteName = ComponentName.getComponentName(str);

		searchCompsName = ComponentName.combineComponentNames(absoluteName, pCompName);

		String thisCompsScope =  mFactory.getNameForScopeIndex(mCurrentComponentsScopeIndex);
		if( thisCompsScope == null )
			thisCompsScope = "unknown";

		String thisCompsEffectiveScope = mFactory.getNameForScopeIndex(getCurrentComponentsEffectiveScopeIndex());
		if( thisCompsEffectiveScope == null )
			thisCompsEffectiveScope = "unknown";

		String searchCompsScope = mFactory.getNameForScopeIndex(pCompNdx);
		if( searchCompsScope == null )
			searchCompsScope = "unknown";

		Object	patternArgs[] = { thisCompsName, thisCompsScope, searchCompsName, searchCompsScope, thisCompsEffectiveScope };
		String result;

		// Separate messages are used so that the effective scope is mentioned only when it differs
		// from the declared scope.
		if( thisCompsScope.equals(thisCompsEffectiveScope) )
			result = ResourceUtils.getMsgResource("multiRootNameResolverImproperScopeAccess", MY_RESOURCE_NAME, sResourceBundle, patternArgs);
		else
			result = ResourceUtils.getMsgResource("multiRootNameResolverImproperEffectiveScopeAccess", MY_RESOURCE_NAME, sResourceBundle, patternArgs);

		return result;
	}

	/**
	 * create the service from the name. This will depend on configuration, including the scope, so the
	 * caller is in charge of trying to find a configuration with the base Name.
	 */
	@Override
	Object createFromName(ComponentName[] pName, int pBaseIndex, boolean pSearchUp, Configuration pConfiguration) {

		String configName = formName(pName, 0);
		String baseName = formName(pName, pBaseIndex);

		ApplicationLogging log = mNucleus;

		if(log != null && log.isLoggingInfo()){
			Object mPatternArgs[] = { configName };
			log.logInfo(ResourceUtils.getMsgResource("multiRootNameResolverCreatingService", MY_RESOURCE_NAME,
					sResourceBundle, mPatternArgs));
		}

		Configuration config = pConfiguration;

		// get the configuration for this service. this uses the entire name that was passed in, not the truncated part
		// and will search the config path.
		if (config == null)
			config = findConfiguration(configName, pSearchUp, baseName, false, null, false, log);

		if (config == null) {
			return null;
		}

		// create an uninitialized version of this object for us to work with, from the path of the base piece
		Object ret = createNewInstance(baseName, null, config, log, config.getScope());
		// A null instance is still allowed to proceed when an enabled proxy factory exists,
		// because the factory may supply the service later in bindAndConfigureService.
		if (ret == null && (mNucleus.getComponentProxyFactory() == null
				|| !mNucleus.getComponentProxyFactory().isEnabled())) {
			return null;
		}

		// the binding name is going to be different from the basename ... it depends on the scope and the configName... This can
		// be a longer bindingName... with intermediate contexts created to hold the value
		pName = calculateServiceName(configName, config, pName, log);

		ret = bindAndConfigureService(pName, baseName, config, ret, log, configName);

		if (ret instanceof Validateable) {
			mNucleus.registerValidateableService((Validateable) ret);
		}
		// The caller receives the referenced object rather than a GenericReference wrapper.
		ret = GenericReference.findReferenceObject(ret);
		return ret;
	}

	/** Bind, initialize and start a new component located at
	 * pBaseName and configured via pConfig to the component binding name indicated at the end of pName
	 * @param pName is the name that this object is to be bound to  - note that the last element in the name must be the name context for that element 
	 * @param pBaseName is the path to the instance to use - note this may be different than the combination of names in pName, but it should be similar
	 * @param pServiceInstance is an un-initialized instance of the service that is to be set up based on pConfig and bound according to pName
	 * @return the initialized object
	 */
	protected Object bindAndConfigureService(ComponentName[] pName, String pBaseName, Configuration pConfig, Object pServiceInstance, ApplicationLogging pLog, String pConfigName) {
		// now turn our list of element names into actual name contexts.
		NameContext contexts[] = getScopeContexts(pName, mNucleus);

		// if the scope was not specified, now is the time to default it
		String scopename = pConfig.getScope();
		if (scopename == null) {
			scopename = mDefaultScope;
		}

		int ix = getScopeIndex(scopename);

		if (ix < 0 && pLog != null && pLog.isLoggingWarning()) {
			Object mPatternArgs[] = { scopename, pConfigName };
			pLog.logWarning(ResourceUtils.getMsgResource("multiRootNameResolverScopeUnknown", MY_RESOURCE_NAME,
					sResourceBundle, mPatternArgs));
		}

		// pull off the context to put it's result in -- terminal element
		NameContext context = ix < 0 ? null : contexts[ix];
		if (context == null) {
			return null;
		}

		// A proxy factory may wrap or replace the instance, or return null to suppress the
		// service.
		if(mNucleus.getComponentProxyFactory() != null){
			pServiceInstance = mNucleus.getComponentProxyFactory().getProxy(pConfig, context, pBaseName, pServiceInstance);
		}
		// no service to set up, e.g. if the proxy factory decided not to make the service
		if(pServiceInstance == null){
			return null;
		}

		ComponentName elementName = pName[pName.length - 1];
		if (elementName.getName() == null || "null".equals(elementName.getName())) {
			if( pLog != null && pLog.isLoggingWarning() )
				pLog.logWarning("Last element of " + elementName + " is null.");
		}

		boolean bShouldLock = shouldLockForScope(scopename);

		// only use the lock registry when the scope needs write locking
		ConfigurationLockRegistry registry = null;
		if (bShouldLock) {
			registry = getRegistryForContext(context);
		}

		Object element = null;
		// Prototype scope skips the existing-element check, so every request produces a new
		// instance.
		if (!"prototype".equals(scopename)) {
			element = getElement(context, elementName);
			if (element != null) {
				// An element that is already bound is returned as is, and the freshly created
				// pServiceInstance is discarded.
				return element; // already exists - no need for write synchronization
			}
		}
		if (bShouldLock) {
			ConfigurationLock elementLock = registry.getElementLock(elementName);
			// we could be recursive adding the initial Children to a service
			// we also don't really care if we "get it" because we will be writing anyway
			boolean bLocked = acquireWriteLock(context, elementName, elementLock);
			boolean bCreated = false;
			try {
				synchronized (elementLock) {
					// check again for one more time in case we got stuck on the sync and someone else created by the time we get here
					element = getElement(context, elementName);
					if (element != null) {
						return element;
					}
					configureAndStartService(elementName, pConfig, contexts, context, registry,
							pServiceInstance, pLog);
					element = pServiceInstance;
					// The per-element lock is cleared once the element exists, so the registry
					// does not keep locks for finished elements. A new lock is made if the name is
					// ever rebuilt.
					registry.clearElementLock(elementName); // set the value to null to allow it to be rebuilt later (if ever needed)
					bCreated = true;
				}
			} finally {
				if (bLocked) {
					releaseWriteLock(context, elementName, elementLock);
				}
			}
			elementLock = null;

		} else {
			configureAndStartService(elementName, pConfig, contexts, context, registry,
					pServiceInstance, pLog);
			element = pServiceInstance;
		}

		return pServiceInstance;
	}

	/**
	 * Given a list of element names, find all the scoped contexts for the names.
	 */
	NameContext[] getScopeContexts(ComponentName[] pName, ApplicationLogging pLog) {
		// The result has one slot per root. A null root gives a null slot, and only the global
		// scope index is created as the default context.
		NameContext contexts[] = new NameContext[mRoots.length];
		for (int i = 0; i < mRoots.length; i++) {
			if (mRoots[i] == null) {
				contexts[i] = null;
			} else {
				String strScopeName = mFactory.getScopeManagers()[i].getManagedScopeName();
				contexts[i] = createServiceContext(mRoots[i], pName, pLog, strScopeName, i == mDefaultScopeIndex);
			}
		}
		return contexts;
	}

	@Override
	public Object resolveName(String pName) {
		ComponentName name = ComponentName.getComponentName(pName);
		return resolveName(name);
	}

	/**
	 * Each scope is moved up to its parent in place, and false is returned once every entry is
	 * null.
	 */
	boolean getParents(NameContext[] pContext) {
		int numfound = 0;
		for (int i = 0; i < pContext.length; i++) {
			NameContext c = pContext[i];
			if (c != null) {
				c = c.getNameContext();
			}
			pContext[i] = c;
			if (c != null) {
				numfound++;
			}
		}
		return numfound > 0;
	}

	NameContext[] copyContext(NameContext[] pContext) {
		NameContext[] ret = new NameContext[pContext.length];
		System.arraycopy(pContext, 0, ret, 0, pContext.length);
		return ret;
	}

	void configureService(Object pService, Configuration pConfiguration, NameContext[] pContext, boolean pCreate,
			ApplicationLogging pLog) {
		// The default configurator is created lazily on first use, unless one was set through
		// setConfigurator.
		if (mConfigurator == null) {
			mConfigurator = new MultiRootConfiguratorImpl();
		}
		mConfigurator.configureService(this, pService, pConfiguration, pContext, pCreate, pLog);
	}

	NameResolver getComponentNameResolver(NameContext[] pContext, String pServiceName, String pCurrentScope) {
		// The child resolver shares this resolver's roots and factory, but resolves against the
		// given contexts. The child's effective scope is derived from this resolver's effective
		// scope.
		MultiRootNameResolver resolver = new MultiRootNameResolver(mNucleus, mFactory, mRoots, pContext, mDefaultScope,
				mCreate);
		resolver.setServiceName(pServiceName);
		if (pCurrentScope != null) {
			resolver.setCurrentComponentsScopeIndex(getScopeIndex(pCurrentScope));

		} else {
			resolver.setCurrentComponentsScopeIndex(mDefaultScopeIndex);
		}
		// make sure to propagate our effective scope
		resolver.setParentComponentsEffectiveScopeIndex(getCurrentComponentsEffectiveScopeIndex());
		return resolver;
	}

	void configureAndStartService(ComponentName pElementName, Configuration pConfig, NameContext[] pContexts,
			NameContext pContext, ConfigurationLockRegistry pRegistry,
			Object pService, ApplicationLogging pLog) {
		boolean bShouldPut = shouldPutElement(pConfig);
		if (bShouldPut) {
			if (pRegistry == null) {
				putElement(pContext, pElementName, pService);
			} else {
				// With a lock registry, the instance is only registered as pending while it is
				// configured. Lookups that arrive during configuration, such as a child referring
				// back to its parent, can see it, but it is not yet bound in the context.
				pRegistry.putPendingElement(pElementName, pService);
			}
		} else if ( ! pushPendingNonPutElementName(pConfig.getServiceName() ) ) {
			return;
		}

		try {

			configureService(pService, pConfig, pContexts, mCreate, pLog);
		} finally {
			if (bShouldPut) {
				if (pRegistry != null) {
					// The element is bound into the context in the finally block, after
					// configuration, and then removed from pending. This happens even when
					// configureService throws, so a partly configured instance can stay bound.
					putElement(pContext, pElementName, pService);
					pRegistry.removePendingElement(pElementName);
				}
			} else {
				// Prototype services are tracked on a per-thread stack instead of being bound. The
				// name popped here must be the same String instance that was pushed before
				// configuring, because the check compares references, not contents. A mismatch
				// means configurations were nested out of order, so it throws.
				if ( pConfig.getServiceName() != sPendingNonPutServices.get().pop() )
					throw new RuntimeException("Popped prototype scope service name does not equal expected service name");
			}
		}

		// The service is started only after it has been bound and configured, and only if
		// configureService did not throw.
		startService(pService, pConfig.getServiceName(), pConfig, pContext, pLog);
	}

	public void setConfigurator(MultiRootServiceConfigurator pConfigurator) {
		mConfigurator = pConfigurator;
	}

	// see if the scope managers vs roots come out to what we expect
	protected void verifyRootsToFactorySanity() {
		ScopeManager[] scopeManagers = mFactory.getScopeManagers();
		// A count mismatch makes per-index checks meaningless, so the check is logged and stops
		// early whenever a factory exists.
		if (scopeManagers.length != mRoots.length) {
			RuntimeException rex = new RuntimeException("Mismatch between factory scopeManagers and roots count ("
					+ scopeManagers.length + " != " + mRoots.length + ")");

			if (mFactory != null) {
				mFactory.logError(rex);
				return;
			}
			else
				throw rex; // no point going on
		}

		for (int i = 0; i < mRoots.length; i++) {
			if (mRoots[i] != null) {
				ScopeManager scCur = null;
				ScopeManager scExpected = scopeManagers[i];
				scCur = getParentScopeManager(mRoots[i]);
				if (scCur == null ) {
					// A request root with no scope manager is reported only once per JVM, because
					// sWarnedAboutDeadRequest is static.
					if( sWarnedAboutDeadRequest && REQUEST_SCOPE.equals(scExpected.getManagedScopeName()) )
						continue;
					String strMsg = "Failed to find scope manager for " + mRoots[i]
							+ ", expected " + scExpected.getManagedScopeName() +
							", abname = " + (mRoots[i] instanceof NameContextElement ? mNucleus.getAbsoluteName(mRoots[i]) : "null");
					if( REQUEST_SCOPE.equals(scExpected.getManagedScopeName()) ) {
						sWarnedAboutDeadRequest = true;
						strMsg += " (will not warn about request scope again).";
					}
					RuntimeException rex = new RuntimeException(strMsg);
					if (mFactory != null) {
						if( mFactory.isLoggingError() )
							mFactory.logError(strMsg);
						if( mFactory.isLoggingDebug() )
							mFactory.logDebug(rex);
					}
					else
						rex.printStackTrace();
				}

				String strCurScope = scCur == null ? null : scCur.getManagedScopeName();
				String strExpected = scExpected.getManagedScopeName();
				// A prototype scope has no roots of its own to match, so its root is checked
				// against the global scope manager instead.
				if( "prototype".equals(strExpected) ) {
					// for now, treat prototype expected scope as the global scope
					strExpected = GLOBAL_SCOPE;
					scExpected = mNucleus.getScopeManager();
				}

				Nucleus n = mNucleus;
				// so now we have the scope managers and the roots
				if (strCurScope != null && strCurScope.equals(strExpected)) {
					if (scCur != scExpected) {
						String strMsg = "Scope manager " + scCur + "(" + n.getAbsoluteNameOf(scCur) + ") for root " + mRoots[i] + "("
								+ n.getAbsoluteNameOf(mRoots[i]) + " )failed is not == to scope manager of " + scopeManagers[i] + "("
								+ n.getAbsoluteNameOf(scopeManagers[i]) + ")";

						if (mFactory == null)
							System.err.println(mFactory);
						else {
							if( mFactory.isLoggingError() )
								mFactory.logError(strMsg);
						}
					}
				} else {
					String strMsg = "Scope manager " + scCur + "(" + n.getAbsoluteNameOf(scCur) + ") for root " + mRoots[i] + "("
							+ n.getAbsoluteNameOf(mRoots[i]) + " failed to match expected scope manager of " + scopeManagers[i];
					if (mFactory == null)
						System.err.println(strMsg);
					else {
						if( mFactory.isLoggingError() )
							mFactory.logError(strMsg);
					}
				}
			}
		}
	}

	/**
	 * Walk up the name context hierarchy to find the scope manager that owns the given context.
	 *
	 * @param pContext the context to start from
	 * @return the scope manager, or null if none is found
	 */
	public ScopeManager getParentScopeManager(NameContext pContext) {
		if (pContext == null) {
			return null;
		}
		NameContext ncCur = pContext;
		// The walk follows parent links only through the known context types. Any other type ends
		// the walk with null.
		while (ncCur != null) {
			if (ncCur instanceof Nucleus) {
				return ((Nucleus) ncCur).getScopeManager();
			}
			if (ncCur instanceof ScopeManager) {
				return (ScopeManager) ncCur;
			}
			if (ncCur instanceof NameContextElement) {
				ncCur = ncCur.getNameContext();
			} else if (ncCur instanceof GenericContext) {
				ncCur = ((GenericContext) ncCur).getNameContext();
			} else if (ncCur instanceof GenericRMIContext) {
				ncCur = ((GenericRMIContext) ncCur).getNameContext();
			} else {
				ncCur = null;
			}
		}
		return null;
	}

	//Accessor for the saved original roots.
	void setOriginalRootNameContext(int pIndex, NameContext pNameContext){
		// The index must be within the saved list, which has the length of mRoots when it was
		// saved. The list cannot grow.
		mOrigRoots.set(pIndex, pNameContext);
	}
	//Save the name contexts that were assigned to the roots initially
	//so they can be restored if we ever re-READ
	void saveOriginalNameContexts(){
		// Arrays.asList gives a fixed-size list backed by a copy of the mRoots array.
		mOrigRoots = Arrays.asList(mRoots.clone());
	}
	//Restore the name contexts and roots from the original root save.
	void restoreOriginalNameContexts(){
		// List.toArray(T[]) copies into the given array only when that array is at least as long
		// as the list. Both arrays are overwritten from index 0.
		mOrigRoots.toArray(mNameContexts);
		mOrigRoots.toArray(mRoots);
	}

	@Override
	public void appendStateProperties(StringBuilder pBuffer) {
		super.appendStateProperties(pBuffer);
		pBuffer.append(", serviceName=").append(mServiceName);
		pBuffer.append(", curIdx=").append(mCurrentComponentsScopeIndex);
		pBuffer.append(", curEffectiveIdx=").append(mCurrentComponentsEffectiveScopeIndex);

		pBuffer.append(", roots = ");
		if (mRoots == null) {
			pBuffer.append("null");
		} else {
			for (int i = 0; i < mRoots.length; i++) {
				pBuffer.append("\n  root[").append(i).append("]=");
				appendRepr(pBuffer, mRoots[i]);
			}

		}
		pBuffer.append(", nameContexts = ");
		if (mNameContexts == null) {
			pBuffer.append("null");
		} else {
			for (int i = 0; i < mNameContexts.length; i++) {
				pBuffer.append("\n  nc[").append(i).append("]=");
				appendRepr(pBuffer, mNameContexts[i]);
			}
		}
	}
}
