package atg.deployment;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.secure.GenericSecuredRepositoryItemDescriptor;
import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.service.datacollection.GenericDataListenerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Listens for completed deployments and turns each repository marker of a configured item
 * descriptor into a RepositoryChangeEvent, passed on through sendDataItem. Rollback passes send
 * nothing.
 */
public class RepositoryChangeDeploymentListener extends GenericDataListenerService implements DeploymentListener {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/RepositoryChangeDeploymentListener.java#2 $$Change: 878943 $";

    public static final String SWITCH_ID_SUFFIX = "-switch";
    public static final String ROLLBACK_ID_SUFFIX = "-rb";
    public static final String AUTO_ROLLBACK_ID_SUFFIX = "-auto_rb";
    private static final String DEPLOYMENT_MANAGER = "/atg/deployment/DeploymentManager";

    /**
     * Keyed by source repository path. Each value holds the configured item descriptor names plus
     * their subtype names, with no duplicates, and is filled only by doStartService.
     */
    HashMap mSourceRepositories = new HashMap ();
    RepositoryView mDeploymentDataView;
    RepositoryView mRepositoryMarkerView;
    protected DeploymentManager mDeploymentManager;
    Properties mRepositoryPathAliasMap;
    protected boolean mEnabled;
    protected Map mSourceRepositoryPathToItemDecriptorNames;

    /**
     * @return The DeploymentManager component.
     */
    public DeploymentManager getDeploymentManager () {
        return mDeploymentManager;
    }
   
    /**
     * @param pDeploymentManager The DeploymentManager component.
     */
    public void setDeploymentManager (DeploymentManager pDeploymentManager) {
        mDeploymentManager = pDeploymentManager;
    }

    /**
     * @param pRepositoryPathAliasMap A Properties object mapping repository paths to alias
     * names. The alias names are passed in the RepositoryChangeEvents
     */
    public void setRepositoryPathAliasMap (Properties pRepositoryPathAliasMap) {
	mRepositoryPathAliasMap = pRepositoryPathAliasMap;
    }
    
    /**
     * @return A Properties object mapping repository paths to alias names. The alias names are
     * passed in the RepositoryChangeEvents
     */
    public Properties getRepositoryPathAliasMap () {
	return mRepositoryPathAliasMap;
    }

    /**
     * @param pEnabled The "enabled" flag. If true, this component is enabled and starts itself at
     * service startup time. Otherwise, this component is disabled and doesn't start at service
     * startup time.
     */
    public void setEnabled (boolean pEnabled) {
        mEnabled = pEnabled;
    }
    
    /**
     * @return The "enabled" flag. If true, this component is enabled and it starts itself at
     * service startup time. Otherwise, this component is disabled and it doesn't start at service
     * startup time.
     */
    public boolean isEnabled () {
        return mEnabled;
    }

    /**
     * @param pSourceRepositoryPathToItemDecriptorNames A Map mapping repository paths to
     * semicolon-separated Item Descriptor names. Null or empty Item Descriptor names are not allowed.
     */
    public void setSourceRepositoryPathToItemDecriptorNames (Map pSourceRepositoryPathToItemDecriptorNames) {
        mSourceRepositoryPathToItemDecriptorNames = pSourceRepositoryPathToItemDecriptorNames;
    }

    /**
     * @return A Map mapping repository paths to semicolon-separated Item Descriptor names. Null or
     * empty Item Descriptor names are not allowed.
     */
    public Map getSourceRepositoryPathToItemDecriptorNames () {
        return mSourceRepositoryPathToItemDecriptorNames;
    }

    /**
     * Initializes the service. Initialize all the repository paths and Item Descriptor names
     * that should be processed.
     * 
     * @exception ServiceException If an error occurs.
     */
    public void doStartService ()
        throws ServiceException {
        // A disabled component resolves nothing, queries no views and does not register with the
        // DeploymentManager, so deploymentCompleted also returns early for it.
        if (!isEnabled ())
            return;

        if (mDeploymentManager == null)
            mDeploymentManager = (DeploymentManager)Nucleus.getGlobalNucleus ().resolveName (DEPLOYMENT_MANAGER);
        if (mDeploymentManager == null)
            throw new ServiceException ("DeploymentManager property not specified");

        if (mSourceRepositoryPathToItemDecriptorNames == null)
            throw new ServiceException ("SourceReposiotryPathToItemDecriptorNames property not specified");
        // Every configured path must resolve to a repository and list at least one existing item
        // descriptor. Otherwise startup fails with a ServiceException, and no listener is
        // registered.
        Iterator it = mSourceRepositoryPathToItemDecriptorNames.keySet ().iterator ();

        while (it.hasNext ()) {
            String sourceReposiotryPath = (String)it.next ();
            Repository sourceRepository = (Repository)Nucleus.getGlobalNucleus ().resolveName (sourceReposiotryPath);              

            if (sourceRepository == null)
                throw new ServiceException ("can't find Source Repository from path: " + sourceReposiotryPath);

            String itemDescriptorNameList = (String)mSourceRepositoryPathToItemDecriptorNames.get (sourceReposiotryPath);

            if (StringUtils.isEmpty (itemDescriptorNameList))
                throw new ServiceException ("item descriptor names for repository path: " + sourceReposiotryPath + " not specified");

            // The names are split at ';'. For example, "product;sku" gives two names, and each
            // must exist in the source repository.
            String []itemDescriptorNames = StringUtils.splitStringAtCharacter (itemDescriptorNameList, ';');
            // A set, so a name that is listed twice or is reached as a subtype of two listed
            // descriptors is queried only once.
            HashSet names = new HashSet (itemDescriptorNames.length);

            for (int i = 0; i < itemDescriptorNames.length; i++) {
                RepositoryItemDescriptor desc = null;

                try {
                    desc = sourceRepository.getItemDescriptor (itemDescriptorNames[i]);
                    if (desc == null) {
                        throw new ServiceException ("can't find Item Descriptor: " + itemDescriptorNames[i] + 
                                                    " in repository: " + 
                                                    sourceReposiotryPath);
                    } // if
                } catch (RepositoryException e) {
                        throw new ServiceException ("can't find Item Descriptor: " + itemDescriptorNames[i] + 
                                                    " in repository: " + 
                                                    sourceReposiotryPath, e);
                } // try

                // The name is added as written in the configuration. Subtypes are added below
                // because markers carry the concrete descriptor name, which would otherwise match
                // none of the listed names.
                names.add (itemDescriptorNames[i]);

                // unwrap secured descriptors and add the descriptor's sub-types to the list
                if (desc instanceof GenericSecuredRepositoryItemDescriptor)
                    desc = ((GenericSecuredRepositoryItemDescriptor)desc).getRawItemDescriptor ();

                // Only GSA descriptors report subtypes. Other descriptor kinds contribute just
                // their own name.
                if (desc instanceof GSAItemDescriptor) {
                    GSAItemDescriptor[] descs = ((GSAItemDescriptor)desc).getSubTypeDescriptors ();

                    if (descs != null) {
                        for (int j = 0; j < descs.length; j++)
                            names.add (descs[j].getItemDescriptorName ());
                    } // if
                } // if
            } // for

            // Storing an array lets generateRepositoryMarkerQuery build one OR clause per name.
            itemDescriptorNames = (String[])names.toArray (new String[0]);
            mSourceRepositories.put (sourceReposiotryPath, itemDescriptorNames);
        } // while

        // Both views come from the deployment repository and are needed by the two query builders.
        // Failing to get either aborts startup before the listener is registered.
        try {
            mDeploymentDataView = getDeploymentManager ().getDeploymentRepository ().getView ("deploymentData");
            mRepositoryMarkerView = getDeploymentManager ().getDeploymentRepository ().getView ("repositoryMarker");
        } catch (RepositoryException e) {
                throw new ServiceException (e);
        } // try

        // Registration comes last, so deploymentCompleted can only be called after
        // mSourceRepositories and both views are set.
        mDeploymentManager.addDeploymentListener (this);

        super.doStartService ();
    } // doStartService()

    /**
     * Stops the service.
     * 
     * @exception ServiceException If an error occurs.
     */
    public void doStopService ()
        throws ServiceException {
        // Unregisters first, so no deploymentCompleted call arrives while the parent service is
        // stopping.
        if (mDeploymentManager != null)
            mDeploymentManager.removeDeploymentListener (this);
        super.doStopService ();
    } // doStopService()

    /**
     * Override this method to return true for those deployments you don't want to generate
     * RepositoryChangeEvents for.
     */
    public boolean ignoreDeployment (String pDeploymentId) {
        return false;
    } // ignoreDeployment()

    /**
     * Override this method to return true for those deployments that you want to generate 
     * RepositoryChangeEvents for only on the "-switch" pass (in a switched deployment).
     */
    public boolean isSwitchConfigured (String pDeploymentId) {
        return false;
    } // isSwitchConfigured()

    /**
     * This method is called after a deployment has been completed.
     *
     * @param pDeploymentId The ID of the deployment.
     */
    public void deploymentCompleted (String pDeploymentId) {
        if (isLoggingDebug ())
            logDebug ("deploymentCompleted: " + pDeploymentId);

        if (!isEnabled ())
            return;

        if (ignoreDeployment (pDeploymentId))
            return;

        // if it is a rollback or auto-rollback deployment, don't send the RepositoryChangeEvent
	if (pDeploymentId.indexOf (ROLLBACK_ID_SUFFIX) != -1 ||
            pDeploymentId.indexOf (AUTO_ROLLBACK_ID_SUFFIX) != -1)
            return;

        boolean isSwitchConfigured = isSwitchConfigured (pDeploymentId);

        if (isLoggingDebug ())
            logDebug ("isSwitchConfigured: " + isSwitchConfigured);

        // Without switch configuration every non-rollback deployment is processed. With it, only
        // the "-switch" pass is processed, so each change gives one set of events, not two.
        if (!isSwitchConfigured || pDeploymentId.endsWith (SWITCH_ID_SUFFIX)) {
            try {
                Query deploymentDataQuery = generateDeploymentDataQuery (pDeploymentId);
                RepositoryItem []deploymentDataItems = mDeploymentDataView.executeQuery (deploymentDataQuery);

                if (isLoggingDebug ()) {
                    int len = 0;
                    
                    if (deploymentDataItems != null)
                        len = deploymentDataItems.length;
                    logDebug ("deploymentDataItems.length = " + len);
                } // if

                // The options come from the deployment item of the first deployment data row only.
                // All rows share the one deployment ID the query matched on.
                if (deploymentDataItems != null) {
                    // copy the deployment options, then loop thru and process the repositories
		    Map deploymentOptions = null;
		    if (deploymentDataItems[0] != null) {
			RepositoryItem deployment = 
			    (RepositoryItem)deploymentDataItems[0].getPropertyValue ("deployment");

			if (deployment != null) {
			    Map options = (Map)deployment.getPropertyValue ("deploymentOptions");

			    if (options != null) {
				// The options are copied into a new map, and that one map instance is shared by
				// every event of this deployment, across all source repositories.
				deploymentOptions = new HashMap (11);
				Iterator iter = options.keySet ().iterator ();

				while (iter.hasNext ()) {
				    String key = (String)iter.next ();
				    deploymentOptions.put (key, (String)options.get (key));
				} // while
			    } // if
			} // if
		    } // if

                    for (int i = 0; i < deploymentDataItems.length; i++) {
                        RepositoryItem deploymentData = deploymentDataItems[i];
                        String sourceRepositoryPath = (String)deploymentData.getPropertyValue ("source");
                        // This lookup does not return null here, because
                        // generateDeploymentDataQuery matches only sources that are keys of
                        // mSourceRepositories.
                        String []itemDescriptorNames = (String[])mSourceRepositories.get (sourceRepositoryPath);
                        String deploymentDataId = deploymentData.getRepositoryId ();
                        Query repositoryMarkerQuery = generateRepositoryMarkerQuery (pDeploymentId, 
                                                                                     deploymentDataId,
                                                                                     itemDescriptorNames);
                        RepositoryItem []repositoryMarkerItems = mRepositoryMarkerView.executeQuery (repositoryMarkerQuery);
                        
                        if (isLoggingDebug ())
                            logDebug ("repositoryMarkerItems = " + repositoryMarkerItems);
                        if (repositoryMarkerItems != null)
                            processMarkers (repositoryMarkerItems, sourceRepositoryPath, deploymentOptions);
                    } // for
                } // if
            } catch (Throwable e) {
                    if (isLoggingError ())
                        logError (e);
            } // try/catch
        } // if
        else if (isLoggingDebug ())
            logDebug ("RepositoryChangeEvents were not sent for deployment with ID: " + pDeploymentId);
    } // deploymentCompleted()

    /**
     * Builds the query for the repository deployment data of the given deployment
     * that belongs to one of the configured source repositories.
     */
    protected Query generateDeploymentDataQuery (String pDeploymentId)
        throws RepositoryException {
        RepositoryView view = mDeploymentDataView;
        QueryBuilder qb = view.getQueryBuilder ();
        Query searchQueryOne = 
            qb.createAndQuery (new Query[] {qb.createComparisonQuery (qb.createPropertyQueryExpression ("deployment"),
                                                                      qb.createConstantQueryExpression (pDeploymentId),
                                                                      QueryBuilder.EQUALS),
                                            qb.createComparisonQuery (qb.createPropertyQueryExpression ("type"),
                                                                      qb.createConstantQueryExpression ("Repository"),
                                                                      QueryBuilder.EQUALS)});

        ArrayList list = new ArrayList (mSourceRepositories.size ());
	Iterator it = mSourceRepositories.keySet ().iterator ();
        
	while (it.hasNext ()) {
            Query query = qb.createComparisonQuery (qb.createPropertyQueryExpression ("source"),
						    qb.createConstantQueryExpression (it.next ()),
                                                    QueryBuilder.EQUALS);
	    list.add (query);
        } // while

        // There is one OR term per configured repository. Startup fails unless there is at least
        // one.
        Query searchQueryTwo = qb.createOrQuery ((Query[])list.toArray (new Query[0]));
        Query searchQuery = qb.createAndQuery (new Query[] {searchQueryOne, searchQueryTwo});
	return searchQuery;
    } // generateDeploymentDataQuery()

    /**
     * Builds the query for the repository markers of the given deployment and deployment data
     * that match one of the given Item Descriptor names.
     */
    protected Query generateRepositoryMarkerQuery (String pDeploymentId,
                                                   String deploymentDataId,
                                                   String []itemDescriptorNames)
        throws RepositoryException {
        RepositoryView view = mRepositoryMarkerView;
        QueryBuilder qb = view.getQueryBuilder ();
        Query searchQueryOne = 
            qb.createAndQuery (new Query[] {qb.createComparisonQuery (qb.createPropertyQueryExpression ("deploymentId"),
                                                                      qb.createConstantQueryExpression (pDeploymentId),
                                                                      QueryBuilder.EQUALS),
                                            qb.createComparisonQuery (qb.createPropertyQueryExpression ("deploymentData"),
                                                                      qb.createConstantQueryExpression (deploymentDataId),
                                                                      QueryBuilder.EQUALS)});

        // The array is never empty: doStartService stores at least one name per repository path.
        ArrayList list = new ArrayList (itemDescriptorNames.length);

        for (int i = 0; i < itemDescriptorNames.length; i++) {
            Query query = qb.createComparisonQuery (qb.createPropertyQueryExpression ("itemDescriptorName"),
                                                    qb.createConstantQueryExpression (itemDescriptorNames[i]),
                                                    QueryBuilder.EQUALS);
	    list.add (query);
        } // for

        Query searchQueryTwo = qb.createOrQuery ((Query[])list.toArray (new Query[0]));
        Query searchQuery = qb.createAndQuery (new Query[] {searchQueryOne, searchQueryTwo});
        return searchQuery;
    } // generateRepositoryMarkerQuery()

    /**
     * Sends a RepositoryChangeEvent for each marker.
     */
    protected void processMarkers (RepositoryItem []markers,
                                   String sourceRepositoryPath, 
                                   Map pDeploymentOptions) {
        for (int i = 0; i < markers.length; i++) {
            RepositoryItem marker = markers[i];
            String action = (String)marker.getPropertyValue ("action");
            String itemDescriptorName = (String)marker.getPropertyValue ("itemDescriptorName");
            String itemId = (String)marker.getPropertyValue ("itemId");
            RepositoryChangeEvent event = new RepositoryChangeEvent ();
	    String repositoryPath = sourceRepositoryPath;
	    // The alias map is read for each marker, so replacing it at runtime takes effect from the
	    // next marker onward.
	    Properties repositoryPathAliasMap = getRepositoryPathAliasMap ();

	    if (repositoryPathAliasMap != null) {
		String repositoryPathAlias = repositoryPathAliasMap.getProperty (sourceRepositoryPath);
                
		// A path with no alias is passed on unchanged as the full repository path.
		if (repositoryPathAlias != null)
		    repositoryPath = repositoryPathAlias;
	    } // if

            event.setSourceRepositoryPath (repositoryPath);
            event.setAction (action);
            event.setItemDescriptorName (itemDescriptorName);
            event.setItemId (itemId);

	    event.setDeploymentOptions (pDeploymentOptions);
	    
            if (isLoggingDebug ())
                logDebug ("sendEvent: " + event);
            // The event is passed to the data listeners of the GenericDataListenerService parent.
            sendDataItem (event);            
        } // for
    } // processMarkers()
    
    /**
     * This method is called after a deployment has failed.
     * 
     * @param pDeploymentId The ID of the deployment.
     */

    public void deploymentFailed (String pDeploymentId) {
        if (isLoggingDebug ())
            logDebug ("deploymentFailed: " + pDeploymentId);
    } // deploymentFailed()

    /**
     * This method is called after a deployment has been cancelled.
     * 
     * @param pDeploymentId The ID of the deployment.
     */
    public void deploymentCancelled (String pDeploymentId) {
        if (isLoggingDebug ())
            logDebug ("deploymentCancelled: " + pDeploymentId);
    } // deploymentCancelled()

    /**
     * This method will be called if one or more of the deployments in the repository have been
     * deleted. If there is any action you need to handle at this point, you would do it here.
     * 
     * @param pDeploymentId The ID of the deployments that has been deleted.
     */
    public void deleteAllComplete (String pDeploymentId) {
        if (isLoggingDebug ())
            logDebug ("deleteAllComplete: " + pDeploymentId);
    } // deleteAllComplete()
    
} // class RepositoryChangeDeploymentListener
