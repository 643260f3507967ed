package atg.deployment;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>Represents the options set used when deployment is creating.</p>
 *
 */
public class DeploymentOptions {
    /**
     * The CODE_ and connection keys below have no final modifier, so code can reassign them at run
     * time.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/DeploymentOptions.java#2 $$Change: 878943 $";

    /**
     *  Reserved value for the snapshot id on the target to push data to.
     *  Cannot be set together with ADD_UPDATE_SOURCE_CONTEXT_LINE.
     *  #property_category=Internal
     */
    public static final String TO_SNAPSHOT_ID = "To Snapshot Id";

    /**
     * Identifies the snapshot id from which a rollback deployment is being
     * executed. Cannot be set together with DELETE_SOURCE_CONTEXT_LINE.
     *
     * #property_category=Core
     */
    public static final String FROM_SNAPSHOT_ID = "From Snapshot Id";

    /**
     * Identifies the source context line on which data will be added/updated in the target.
     */
    public static final String ADD_UPDATE_SOURCE_CONTEXT_LINE = "ADD_UPDATE_SOURCE_CONTEXT_LINE";

    /**
     * Identifies the source context line on which data will be deleted from the target.
     */
    public static final String DELETE_SOURCE_CONTEXT_LINE = "DELETE_SOURCE_CONTEXT_LINE";

    /** #property_category=Internal */
    public static final String FULL_DEPLOYMENT = "Full Deployment";

    /** #property_category=Internal */
    public static final String SWITCHED_DEPLOYMENT = "Switched Deployment";

    /** #property_category=Internal */
    public static final String ROLLBACK_DEPLOYMENT = "Rollback Deployment";

    /**
     * Identifies the phase of deployment that is supposed to be performed
     * this time.
     *
     * valid phase values are "Apply Phase Value One" and "Apply Phase Value Two"
     *
     * #property_category=Internal
     */
    public static final String DEPLOYMENT_APPLY_PHASE = "Deployment Apply Phase";

    /**
     * Controls whether Deployment Service uses distributed deployment or not.
     * <p/>
     * #property_category=Internal
     */
    public static final String USE_DISTRIBUTED_DEPLOYMENT = "Use Distributed Deployment";

    /**
     * The two values that DEPLOYMENT_APPLY_PHASE is meant to hold; addOption does not check them.
     */
    public static final String APPLY_PHASE_VALUE_ONE = "Apply Phase Value One";

    public static final String APPLY_PHASE_VALUE_TWO = "Apply Phase Value Two";

    /**
     * Used when deploying to a remote server via an RMI interface.
     * #property_category=Internal
     */
    public static final String REMOTE_RMI_SERVICE_HOST = "Remote RMI Service Host";

    /**
     * Used when deploying to a remote server via an RMI interface.
     * #property_category=Internal
     */
    public static final String REMOTE_RMI_SERVICE_PORT = "Remote RMI Service Port";

    /**
     * Option keys are compared as exact strings, with case and spaces as written.
     */
    public static final String VALIDATE = "validate";

    /**
     * The DeployManager DeploymentOption to indicate
     * whether or not strict repository mode is to be
     * used.
     * #inputtype=boolean
     * #property_category=Must Known
     */
    public static final String CODE_STRICT_REPOSITORY_OPERATIONS = "strictRepositoryOperations";

    /**
     * The DeployManager DeploymentOption to indicate
     * the time at which the deployment should start
     * #property_category=Optional
     */
    public static final String CODE_DEPLOYMENT_START_TIME = "deploymentStartTime";

    /**
     * The DeployManager DeploymentOption to indicate
     * whether to run in agent-side copy mode
     * #inputtype=boolean
     * #property_category=Internal
     */
    public static final String CODE_AGENT_SIDE_COPY = "agentSideCopy";

    /**
     * The DeployManager DeploymentOption to deploy online only.
     * #property_category=Optional
     */
    public static String CODE_DEPLOY_ONLINE_ONLY = "deployOnlineOnly";

    /**
     * The DeployManager DeploymentOption for strict file operations.
     * #property_category=Optional
     */
    public static String CODE_STRICT_FILE_OPERATIONS = "strictFileOperations";

    /**
     * The DeployManager DeploymentOption to indicate whether or not
     * file timestamps are preserved.
     * #property_category=Optional
     */
    public static String CODE_PRESERVE_FILE_TIMESTAMPS = "preserveFileTimestamps";

    /**
     * The DeployManager DeploymentOption to skip the checksum after
     * doing a copy.
     * #property_category=Optional
     */
    public static String CODE_NO_CHECKSUM_AFTER_COPY = "noChecksumAfterCopy";

    /**
     * The DeployManager DeploymentOption to skip the file size verification.
     * #property_category=Optional
     */
    public static String CODE_NO_FILE_SIZE_VERIFICATION = "noFileSizeVerification";

    /**
     * The DeployManager DeploymentOption to skip the time stamp verification.
     * #property_category=Optional
     */
    public static String CODE_NO_TIMESTAMP_VERIFICATION = "noTimestampVerification";

    /**
     * The DeployManager DeploymentOption to skip the checksum based verification.
     * #property_category=Optional
     */
    public static String CODE_NO_VERIFICATION_BY_CHECKSUM = "noVerificationByChecksum";

    /**
     * The DeployManager DeploymentOption to indicate to the deployer that it
     * should not copy any live archives down to staging.
     * #property_category=Optional
     */
    public static String CODE_NO_COPY_LIVE_TO_STAGING = "noCopyLiveToStaging";

    /**
     * The DeployManager DeploymentOption to indicate to the deployer that it
     * should be cautious when performing a file copy with a known file size.
     * #property_category=Optional
     */
    public static String CODE_DISTRUST_FILE_SIZE = "distrustFileSize";

    /**
     * The configuration source used by the deployer.
     * #property_category=Optional
     */
    public static String CONFIGURATION_SOURCE = "configurationSource";

    /**
     * The Deployment Options for connecting a Client controlling the
     * deployment to a remote File Agent.
     * #property_category=Optional
     */
    public static String CONNECT_FILE_AGENT_IP_ADDRESS = "fileAgentIpAddress";

    /**
     * The Deployment Options to indicate a port. (See
     * DeployManager DeploymentOption CONNECT_FILE_AGENT_IP_ADDRESS)
     * #property_category=Optional
     */
    public static String CONNECT_FILE_AGENT_PORT = "fileAgentPort";

    /**
     * The Deployment Options to indicate the IP address of a Client controlling
     * the deployment of a remote File Agent.
     * #property_category=Optional
     */
    public static String CONNECT_FILE_CLIENT_IP_ADDRESS = "fileClientIpAddress";

    /**
     * The Deployment Options to indicate a listening port. (See
     * DeployManager DeploymentOption CONNECT_FILE_CLIENT_IP_ADDRESS)
     * #property_category=Optional
     */
    public static String CONNECT_FILE_CLIENT_PORT = "fileClientPort";

    /**
     * The cluster ID.
     * #property_category=Internal
     */
    public static String CLUSTER_ID = "clusterId";

    /**
     * Stores all the deployment option names and their corresponding values.
     */
    private Hashtable mOptions = new Hashtable(11);

    /**
     * Stores all the repository mappings and their corresponding values.
     */
    private Map mRepositoryMappings = new HashMap(11);

    /**
     * <p>Creates an instance of <code>DeploymentOptions</code>.</p>
     */
    public DeploymentOptions() {
    }

    /**
     * @return a map containing the options to be passed to DeployManager.
     */
    public Map getOptions() {
        // Returns the live table, so callers can add entries that skip the checks in addOption.
        return this.mOptions;
    }

    /**
     * @param pName the name of the DeploymentOption
     * @param pValue the value of the DeploymentOption
     */
    public void addOption(String pName, String pValue) {
        // Names and values are limited to 255 characters, likely matching the size of the stored
        // property; a null value passes this check.
        if (pName == null) {
            throw new NullPointerException(DeploymentResources.getString("DeploymentOptions.NameParamCannotBeNull"));
        }
        if (pName.length() > 255) {
            throw new IndexOutOfBoundsException(DeploymentResources.getString
                    ("DeploymentOptions.NameParamNoMoreThan255Chars"));
        }
        if (pValue != null && pValue.length() > 255) {
            throw new IndexOutOfBoundsException(DeploymentResources.getString
                    ("DeploymentOptions.ValueParamNoMoreThan255Chars"));
        }
        // TO_SNAPSHOT_ID and ADD_UPDATE_SOURCE_CONTEXT_LINE are mutually exclusive; both
        // directions are checked so the order of setting does not matter.
        if (TO_SNAPSHOT_ID.equals(pName)
                && getOptions().get(ADD_UPDATE_SOURCE_CONTEXT_LINE) != null) {
            throw new IllegalArgumentException("Both "
                    + ADD_UPDATE_SOURCE_CONTEXT_LINE
                    + " and "
                    + TO_SNAPSHOT_ID
                    + " cannot be set.");
        }
        // FROM_SNAPSHOT_ID and DELETE_SOURCE_CONTEXT_LINE are exclusive in the same way.
        if (FROM_SNAPSHOT_ID.equals(pName)
                && getOptions().get(DELETE_SOURCE_CONTEXT_LINE) != null) {
            throw new IllegalArgumentException("Both "
                    + DELETE_SOURCE_CONTEXT_LINE
                    + " and "
                    + FROM_SNAPSHOT_ID
                    + " cannot be set.");
        }
        if (ADD_UPDATE_SOURCE_CONTEXT_LINE.equals(pName)
                && getOptions().get(TO_SNAPSHOT_ID) != null) {
            throw new IllegalArgumentException("Both "
                    + ADD_UPDATE_SOURCE_CONTEXT_LINE
                    + " and "
                    + TO_SNAPSHOT_ID
                    + " cannot be set.");
        }
        if (DELETE_SOURCE_CONTEXT_LINE.equals(pName)
                && getOptions().get(FROM_SNAPSHOT_ID) != null) {
            throw new IllegalArgumentException("Both "
                    + DELETE_SOURCE_CONTEXT_LINE
                    + " and "
                    + FROM_SNAPSHOT_ID
                    + " cannot be set.");
        }
        // Setting an existing name again replaces its value.
        getOptions().put(pName, pValue);
    }

    /**
     * @param pName the name of the DeploymentOption
     * @return the value of the DeploymentOption, or null if not set
     */
    public String getOption(String pName) {
        return (String) getOptions().get(pName);
    }

    /**
     * Copies all entries of the given map into the repository mappings.
     *
     * @param pValue the repository mappings to add
     */
    public void setRepositoryMappings(Map pValue) {
        // Entries are added to the map already there, so keys from earlier calls stay unless
        // overwritten. A null pValue throws NullPointerException.
        if (mRepositoryMappings == null) {
            mRepositoryMappings = new HashMap(11);
        }
        Iterator iter = pValue.keySet().iterator();
        String key;
        while (iter.hasNext()) {
            key = (String) iter.next();
            mRepositoryMappings.put(key, pValue.get(key));
        }
    }

    public Map getRepositoryMappings() {
        return mRepositoryMappings;
    }

    /**
     * <p>Persist Deployment Options and repository mappings to the Deployment Item.</p>
     *
     * @param pDeploymentItem - the Deployment Item (must not be {@link RepositoryItem#isTransient} )
     */
    void persist(MutableRepositoryItem pDeploymentItem) throws RepositoryException {
        // The item must already exist in the repository, since its map properties are changed in
        // place.
        if (pDeploymentItem == null || pDeploymentItem.isTransient()) {
            throw new RepositoryException(DeploymentResources.getString("DeploymentOptions.DeploymentItemCannotBeNull"));
        }
        // Add Deployment Options to Deployment Item from Deployment Options object
        Map options = (Map) pDeploymentItem.getPropertyValue("deploymentOptions");
        String key;
        Iterator iter = mOptions.keySet().iterator();
        while (iter.hasNext()) {
            key = (String) iter.next();
            options.put(key, (String) mOptions.get(key));
        }
        // Add repository mappings to Deployment Item from Deployment Options object
        Map repositoryMappings = (Map) pDeploymentItem.getPropertyValue("repositoryMappings");
        iter = mRepositoryMappings.keySet().iterator();
        while (iter.hasNext()) {
            key = (String) iter.next();
            repositoryMappings.put(key, (String) mRepositoryMappings.get(key));
        }
    }

    /**
     * <p>Add Deployment Option to Deployment and persist changes to Deployment Item.
     *
     * @param pName           the name of the DeploymentOption
     * @param pValue          the value of the DeploymentOption
     * @param pDeploymentItem the System Deployment Item (must not be {@link RepositoryItem#isTransient} )
     * @exception RepositoryException if the Deployment Item is null or transient
     */
    public void addOptionPersisted(String pName, String pValue, MutableRepositoryItem pDeploymentItem)
            throws RepositoryException {
        // The item is checked before the option is added, so a bad item leaves this object
        // unchanged.
        if (pDeploymentItem == null || pDeploymentItem.isTransient()) {
            throw new RepositoryException(DeploymentResources.getString("DeploymentOptions.DeploymentItemCannotBeNull"));
        }
        // addOption runs first so its checks can throw before the item is changed.
        addOption(pName, pValue);
        Map options = (Map) pDeploymentItem.getPropertyValue("deploymentOptions");
        options.put(pName, pValue);
    }

    /**
     * <p>Load options and repository mappings from Deployment Item repositoryItem.
     */
    void load(RepositoryItem pDeploymentItem) throws RepositoryException {
        // Load Deployment Options from Deployment Item repositoryItem
        Map options = (Map) pDeploymentItem.getPropertyValue("deploymentOptions");

        String key;
        Iterator iter = null;
        if (options != null) {
            iter = options.keySet().iterator();
            while (iter.hasNext()) {
                key = (String) iter.next();
                // A null value in the stored map makes Hashtable throw NullPointerException.
                mOptions.put(key, (String) options.get(key));
            }
        }

        // Load repository mappings from Deployment Item repositoryItem
        Map repositoryMappings = (Map) pDeploymentItem.getPropertyValue("repositoryMappings");

        if (repositoryMappings != null) {
            iter = repositoryMappings.keySet().iterator();
            while (iter.hasNext()) {
                key = (String) iter.next();
                mRepositoryMappings.put(key, (String) repositoryMappings.get(key));
            }
        }
    }
}
