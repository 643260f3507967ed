package atg.repository;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * This component maps user repositories to the application repositories
 * configured for them and resolves the mapped Repository components.
 * To do that, it uses the repositoryMappings property.
 * Each entry of repositoryMappings has as key the absolute Nucleus component
 * path of a user repository
 * and as value the absolute Nucleus component path of the
 * corresponding application repository.
 * Example configuration:
 * 
 * 
 *  $class = atg.repository.RepositoryMapper
 *  repositoryMappings= \
 *
 * /atg/userprofiling/UserRepository=/myapp/MyUserRepository
 * 
 *
 * @beaninfo
 *    description: Maps user repositories to application repositories
 *                 and resolves the mapped Repository components.
 */
public class RepositoryMapper extends GenericService {    
	// -------------------------------------------------------------------
	/** Class version string */
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.1/Java/atg/repository/RepositoryMapper.java#2 $$Change: 878943 $"; //$NON-NLS-1$

	// fields
	// ------------------------------------------------------------------------
	/**
	 * map that contains the mapping between the user repository 
	 * and application custom repository
	 */
	protected Map mRepositoryMappings;

	/**
	 * map that contains the inverse mapping between the user repository 
	 * and application custom repository
	 */
	protected Map mReverseRepositoryMappings;

	// properties 
	// ------------------------------------------------------------------------
	

	/**
	 * set the map that contains the mapping between the user repository 
	 * and application custom repository.  
	 * 
	 * Should be in the format like this: 
	 * key = user repository path, 
	 * value = application repository path
	 * @beaninfo
	 *          description: Repository mapping property
	 **/
	public synchronized void setRepositoryMappings(Map pRepositoryMappings) {
		// The reverse map is rebuilt on every set, so it always reflects the map passed in; later
		// changes made directly to the passed map are not reflected in it.
		mRepositoryMappings = pRepositoryMappings;
		// This is the inverse map. The key is the application repository path,
		// Value is the user repository path.
		if(pRepositoryMappings == null) {
			mReverseRepositoryMappings = null;
		} else {
			mReverseRepositoryMappings = new HashMap();
			Iterator i = mRepositoryMappings.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				// If two user repositories map to the same application repository, the entry
				// iterated last wins, so the reverse lookup returns only one of them and which one
				// depends on the map's iteration order.
				mReverseRepositoryMappings.put(entry.getValue(), entry.getKey());
			}
		}
	}

	/**
	 * get the map that contains the mapping between the user repository 
	 * and application custom repository
	 */
	public synchronized Map getRepositoryMappings() {
		return mRepositoryMappings;
	}

	/**
	 * get the map that contains the inverse mapping between the user repository 
	 * and application custom repository
	 */
	public synchronized Map getReverseRepositoryMappings() {
		return mReverseRepositoryMappings;
	}
	
	// methods
	// ------------------------------------------------------------------------
	/**
	 * get the application specific repository path for the given 
	 * user repository path
	 */
	public String getMappedRepositoryPath(String pRepositoryPath)
	{
		// get the repository mappings
		Map repoMap = getRepositoryMappings();
		
		// A null mappings property is treated like a missing entry: callers get null, never an
		// exception.
		if (repoMap == null) {
			if (isLoggingDebug())
				logDebug("getMappedRepositoryPath: repositoryMappings" +
						 " property is empty, return null");  //$NON-NLS-1$
			return null;
		}

		// The cast assumes every configured value is a String; any other value type fails here
		// with a ClassCastException.
		String ret = (String) repoMap.get(pRepositoryPath);

		if (ret == null) {
			if (isLoggingDebug())
				logDebug("getMappedRepositoryPath: can't find mapping" + //$NON-NLS-1$
						 " for repositoryPath: " + pRepositoryPath + //$NON-NLS-1$
						 ", return null."); //$NON-NLS-1$
		} else
			if (isLoggingDebug())
				logDebug("getMappedRepositoryPath: found mapping" + //$NON-NLS-1$
						 " for repositoryPath: " + pRepositoryPath + //$NON-NLS-1$
						 " return: " + ret + "."); //$NON-NLS-1$

								 
		return ret;
	}

	/**
	 * get the user specific repository path for the given 
	 * application repository path
	 */
	public String getReverseMappedRepositoryPath(String pRepositoryPath)
	{
		// get the repository mappings
		Map repoMap = getReverseRepositoryMappings();		
		if (repoMap == null) {
			if (isLoggingDebug())
				logDebug("getReverseMappedRepositoryPath: repositoryMappings" +
						 " property is empty, return null");  //$NON-NLS-1$
			return null;
		}

		// The reverse map's values are the original keys, so this cast assumes those keys are
		// Strings.
		String ret = (String) repoMap.get(pRepositoryPath);

		if (ret == null) {
			if (isLoggingDebug())
				logDebug("getReverseMappedRepositoryPath: can't find mapping" + //$NON-NLS-1$
						 " for repositoryPath: " + pRepositoryPath + //$NON-NLS-1$
						 ", return null."); //$NON-NLS-1$
		} else
			if (isLoggingDebug())
				logDebug("getReverseMappedRepositoryPath: found mapping" + //$NON-NLS-1$
						 " for repositoryPath: " + pRepositoryPath + //$NON-NLS-1$
						 " return: " + ret + "."); //$NON-NLS-1$
								 
		return ret;
	}
	
	
	
	/**
	 * Get Repository component for the given repositoryPath. If application
	 * specific repository mapping of user repository exists and resolves to
	 * a Repository, then we return it, otherwise return null.
	 */
	public Repository getMappedRepository(String pRepositoryPath)
	{
		if(isLoggingDebug()) {
			logDebug("call getMappedRepositoryPath(String pRepositoryPath)."); //$NON-NLS-1$
		}
		
		// get an application specific repository path of the user repositoryPath
		String mappedRepositoryPath = getMappedRepositoryPath(pRepositoryPath);

		// No mapping means no lookup at all; null is returned without logging an error.
		if (mappedRepositoryPath == null)
			return null;
		
		// lookup up the Repository component
		Object repos = resolveName(mappedRepositoryPath);
		
		// A resolved component that is not a Repository is rejected rather than cast, so a
		// misconfigured path yields null instead of a ClassCastException.
		if (repos instanceof Repository)
			return (Repository) repos;

		// mapped repositoryPath can't resolve to a Repository component
		if (isLoggingError()) {
			// Null from resolveName means no component exists at the path, which is reported apart
			// from a component of the wrong type.
			if (repos == null) {
				logError("getMappedRepository: can't resolve mapped repository: " + //$NON-NLS-1$  
						 mappedRepositoryPath);
			} else {
				logError("getMappedRepository: mapped repositoryPath: " + //$NON-NLS-1$
						 mappedRepositoryPath +
						 " can't resolve to a Repository component.");  //$NON-NLS-1$
			}
		}
		
		return null;
	}

	/**
	  * Validate that user repository path map keys and values are absolute nucleus
	  * path.
	  **/
	public void doStartService() 
		throws ServiceException
	{
		// Validation runs before super.doStartService(), so a non-absolute path aborts startup
		// with a ServiceException; a null map passes unchecked.
		if (mRepositoryMappings != null) { 
			// validate user repository path map keys are absolute nucleus path.
			Iterator iter = mRepositoryMappings.keySet().iterator();
			while (iter.hasNext()) {
				String repositoryMapKey = (String)iter.next();
				// A null key or value would throw NullPointerException here instead of a
				// ServiceException.
				if (!repositoryMapKey.startsWith("/"))//$NON-NLS-1$ 
					throw new ServiceException("Repository Nucleus Path (" + repositoryMapKey + ") is not an absolute path.");//$NON-NLS-1$ //$NON-NLS-2$
			}
			// validate application repository path map values are absolute 
			// nucleus path.
			iter = mRepositoryMappings.values().iterator();
			while (iter.hasNext()) {
				String repositoryMapKey = (String)iter.next();
				if (!repositoryMapKey.startsWith("/"))//$NON-NLS-1$
					throw new ServiceException("Repository Nucleus Path (" + repositoryMapKey + ") is not an absolute path.");//$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		super.doStartService();
	}
}
