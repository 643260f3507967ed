package atg.deployment;

import atg.adapter.gsa.GSAItem;
import atg.adapter.gsa.GSARepository;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.deployment.file.DeploymentConfiguration;
import atg.deployment.file.FileDeploymentData;
import atg.deployment.file.FileDeploymentDestination;
import atg.deployment.file.FileMarker;
import atg.deployment.file.FileWorkerThread;
import atg.deployment.messaging.DeploymentMessage;
import atg.deployment.repository.ReferenceItemGenerator;
import atg.deployment.repository.RepositoryDeploymentData;
import atg.deployment.repository.RepositoryItemMarker;
import atg.deployment.repository.RepositoryWorkerThread;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RemovedItemException;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.rql.RqlStatement;
import atg.service.clustername.ClusterName;
import atg.service.lockmanager.ClientLockManager;
import atg.service.lockmanager.DeadlockException;
import atg.service.lockmanager.LockManagerException;
import atg.service.perfmonitor.PerformanceMonitor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.jms.JMSException;

/**
 * This object represents a deployment. It has worker threads that handle
 * different phases of the deployment process.
 *
 * <br /><br /><b>Phases of Deploying</b>
 * Following is a description of phases or steps of a deployment:
 * <ol>
 * <li>Starting - The Deployment is starting and the markers for the deployment to work off of are persisted.</li>
 * <li>Pre-Deployment - Repository and file worker threads prepare the destinations before any data is moved.</li>
 * <li>Add/Update - Items are either added or updated in place. No references are touched.</li>
 * <li>Reference Update - Items are then updated with references of other items that have been added or updated.</li>
 * <li>Delete - Items marked for delete are removed.</li>
 * <li>Destination Sync - Repository and file worker threads synchronize the destinations.</li>
 * <li>Completed - The Deployment is marked complete if there are no failures. If successful the deployment data is purged.</li>
 * </ol>
 *
 * The following are the statuses of a deployment:
 * <ul>
 * <li>Running</li>
 * <li>Marker Persistence Complete</li>
 * <li>Failure Running</li>
 * <li>Failure Complete</li>
 * <li>Cancel Running</li>
 * <li>Cancel Complete</li>
 * <li>Deployment Complete</li>
 * </ul>
 */
@SuppressWarnings("rawtypes")
public class Deployment extends Thread
{
  //-------------------------------------
  /** Class version string */
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/Deployment.java#2 $$Change: 878943 $";

  //-------------------------------------
  // property: Waiting
  //-------------------------------------
  /**
   * A Waiting Status definition 
   */
  public static String WAITING =
    DeploymentResources.getString("Deployment.Waiting");

  //-------------------------------------
  // property: Running
  //-------------------------------------
  /**
   * A Running Status definition 
   */
  public static String RUNNING =
    DeploymentResources.getString("Deployment.Running");

  //-------------------------------------
  // property: MarkerPersistenceComplete
  //-------------------------------------
  /**
   * A Marker Persistence Complete Status definition 
   */
  public static String MARKER_PERSISTENCE_COMPLETE =
    DeploymentResources.getString("Deployment.MarkerPersistenceComplete");

  //-------------------------------------
  // property: DataDeploymentComplete
  //-------------------------------------
  /**
   * A Data Deployment Complete Status definition 
   */
  public static String DATA_DEPLOYMENT_COMPLETE = 
    DeploymentResources.getString("Deployment.DataDeploymentComplete");

  //-------------------------------------
  // property: DeploymentComplete
  //-------------------------------------
  /**
   * A Deployment Complete Status definition 
   */
  public static String DEPLOYMENT_COMPLETE =
    DeploymentResources.getString("Deployment.DeploymentComplete");

  //-------------------------------------
  // property: FailureRunning
  //-------------------------------------
  /**
   * A Failure Running Status definition 
   */
  public static String FAILURE_RUNNING =
    DeploymentResources.getString("Deployment.FailureRunning");

  //-------------------------------------
  // property: FailureComplete
  //-------------------------------------
  /**
   * A Failure Complete Status definition 
   */
  public static String FAILURE_COMPLETE =
    DeploymentResources.getString("Deployment.FailureComplete");

  //-------------------------------------
  // property: CancelRunning
  //-------------------------------------
  /**
   * A Cancel Running Status definition 
   */
  public static String CANCEL_RUNNING =
    DeploymentResources.getString("Deployment.CancelRunning");

  //-------------------------------------
  // property: CancelComplete
  //-------------------------------------
  /**
   * A Cancel Complete Status definition 
   */
  public static String CANCEL_COMPLETE =
    DeploymentResources.getString("Deployment.CancelComplete");

  //-------------------------------------
  // property: StartingDeployment
  //-------------------------------------
  /**
   * A Starting Deployment Phase definition 
   */
  public static String START_DEPLOYMENT_PHASE =
    DeploymentResources.getString("Deployment.StartDeployment");

  //-------------------------------------
  // property: PreDeployment
  //-------------------------------------
  /**
   * A Pre-Deployment Phase definition 
   */
  public static String PREDEPLOYMENT_PHASE =
    DeploymentResources.getString("Deployment.PreDeployment");

  //-------------------------------------
  // property: AddUpdate
  //-------------------------------------
  /**
   * An Add/Update Phase definition 
   */
  public static String ADD_UPDATE_PHASE =
    DeploymentResources.getString("Deployment.AddUpdatePhase");

  //-------------------------------------
  // property: ReferenceUpdate
  //-------------------------------------
  /**
   * A Reference Update Phase definition 
   */
  public static String REFERENCE_UPDATE_PHASE =
    DeploymentResources.getString("Deployment.ReferenceUpdatePhase");

  //-------------------------------------
  // property: Delete
  //-------------------------------------
  /**
   * A Delete Phase definition 
   */
  public static String DELETE_PHASE =
    DeploymentResources.getString("Deployment.DeletePhase");

  //-------------------------------------
  // property: DestinationSync
  //-------------------------------------
  /**
   * A Destination Sync Phase definition 
   */
  public static String DESTINATION_SYNC_PHASE = 
    DeploymentResources.getString("Deployment.DestinationSynchronization");

  //-------------------------------------
  // property: CompleteDeployment
  //-------------------------------------
  /**
   * A Complete Deployment Phase definition 
   */
  public static String COMPLETE_DEPLOYMENT_PHASE =
    DeploymentResources.getString("Deployment.CompleteDeployment");

  //-------------------------------------
  // property: CancelDeployment
  //-------------------------------------
  /**
   * A Cancel Deployment Phase definition 
   */
  public static String CANCEL_DEPLOYMENT =
    DeploymentResources.getString("Deployment.CancelDeployment");

  //-------------------------------------
  // property: DeploymentFailed
  //-------------------------------------
  /**
   * A Deployment Failed Phase definition 
   */
  public static String DEPLOYMENT_FAILED =
    DeploymentResources.getString("Deployment.DeploymentFailed");

  //-------------------------------------
  // property: DeleteAllComplete
  //-------------------------------------
  /**
   * A Delete All Complete Phase definition 
   */
  public static String DELETE_ALL_COMPLETE =
    DeploymentResources.getString("Deployment.DeleteAllComplete");

  //-------------------------------------
  // property: ServerAliveRequest
  //-------------------------------------
  /**
   * A Server Alive Request Phase definition 
   */
  public static String SERVER_ALIVE_REQUEST =
    DeploymentResources.getString("Deployment.ServerAliveRequest");

  //-------------------------------------
  // property: ServerAliveResponse
  //-------------------------------------
  /**
   * A Server Alive Response Phase definition 
   */
  public static String SERVER_ALIVE_RESPONSE =
    DeploymentResources.getString("Deployment.ServerAliveResponse");

  //-------------------------------------
  // property: SourceServerName
  //-------------------------------------
  /**
   * A Source Server Name definition 
   */
  public static String SOURCE_SERVERNAME =
    DeploymentResources.getString("Deployment.SourceServerName");

  //-------------------------------------
  // property: DestServerAndThreadName
  //-------------------------------------
  /**
   * A Destination Server And Thread Name definition 
   */
  public static String DESTINATION_SERVERANDTHREADNAME =
    DeploymentResources.getString("Deployment.DestServerAndThreadName");

  //-------------------------------------
  // property: DestServerAndThreadNames
  //-------------------------------------
  /**
   * A Destination Server And Thread Names definition 
   */
  public static String DESTINATION_SERVERANDTHREADNAMES =
    DeploymentResources.getString("Deployment.DestServerAndThreadNames");

  /**
   * A Resume Type definition 
   */
  public static final int RESUME = 0;
  /**
   * A Restart Type definition 
   */
  public static final int RESTART = 1;

  private static final String BUNDLE_NAME =
    "atg.deployment.DeploymentResources";
  private static ResourceBundle RESOURCE_BUNDLE =
    ResourceBundle.getBundle(BUNDLE_NAME);

  //---------------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------------

  /**
   * The list of repository deployment objects and file deployment objects that
   * indicate what content items and files need to be deployed.
   */
  private DeploymentData[] mDataArray = null;

  /**
   * Contains all the options for this deployment.
   */
  private DeploymentOptions mOptions = null;

  /**
   * This is the index that the thread finds a batch of markers by.
   */
  private int mMarkerIndex = 0;

  /**
   * This is the lock that is held while a block of markers is selected for
   * persistence so that other threads don't pick the same block.
   */
  private Object mMarkerLock = new Object();

  /**
   * This is the total number of markers to be persisted to the marker
   * repository.
   */
  private int mMarkerCount = 0;

  /**
   * This is the index of the file marker persisted.
   */
  private int mFileMarkerIndex = 0;

  /**
   * This is the index of the repository marker persisted.
   */
  private int mRepositoryMarkerIndex = 0;

  /**
   * This is the index into the mDataArray that keeps track of what DeploymentData
   * object the next set of markers should be picked from.  The markers are picked
   * in a round-robin via this index.
   */
  private int mDeploymentDataIndex = 0;

  /**
   * This array contains a set of indexes, one for each deployment data.  These
   * indexes indicate what the index of the current marker being persisted is
   * within the current deployment data.
   */
  private int[] mIndexWithinDeploymentArray = null;

  /**
   * Deployment id of this deployment.
   */
  private String mDeploymentId = null;

  /**
   * Failure information for this deployment.
   * @beaninfo
   *   description: failure information
   */
  private FailureInfo mFailureInfo = null;

  /**
   * ReferenceItemGenerator used to handle references that can't be resolved
   * during the deployment. This generator is persisted during the add update
   * phase.
   */
  private ReferenceItemGenerator mReferenceGenerator = null;

  /**
   * boolean that indicates whether repository predeployment has completed.
   */
  private boolean mRepositoryPredeployComplete = false;

  /**
   * boolean that indicates whether file predeployment needs to be skipped.
   */
  private boolean mFilePredeploySkip = false;

  /**
   * Used to store the set of destinations which have completed file
   * predeployment.
   */
  private Set mFilePredeployDestinationsComplete =
    Collections.synchronizedSet(new HashSet());

  /**
   * boolean that indicates whether repository destination synchronization has
   * completed.
   */
  private boolean mRepositoryDestinationSyncComplete = false;

  /**
   * boolean that indicates whether file destination synchronization needs to
   * be skipped.
   */
  private boolean mFileDestinationSyncSkip = false;

  /**
   * Used to store the set of destinations which have completed file
   * synchronization.
   */
  private Set mFileDestinationSyncComplete =
    Collections.synchronizedSet(new HashSet());

  /**
   * Indicates whether the add/update DEPLOYMENT_STATUS message has been
   * received.
   */
  private boolean mAddUpdateMessageReceived = false;

  /**
   * Indicates whether the reference update DEPLOYMENT_STATUS message has been
   * received.
   */
  private boolean mReferenceUpdateMessageReceived = false;

  /**
   * Indicates whether the delete DEPLOYMENT_STATUS message has been received.
   */
  private boolean mDeleteMessageReceived = false;

  /**
   * If server validation is running it is handled by this thread.
   */
  private ServerValidationThread mServerValidationThread = null;

  /**
   * All worker threads are created in this thread group. Useful for determining
   * if a given phase is complete by checking for number of running threads. 
   */
  private ThreadGroup mDeploymentWorkerThreadGroup = null;

  /**
   * Names of the other servers participating in this deployment.
   */
  private Set mOtherServerNames = null;

  /**
   * Time of the last check for other server names.
   */
  private long mOtherServerNameLastCheckTime = 0;

  /**
   * Flag indicating whether the list of other running servers has not
   * changed.
   */
  private boolean mOtherServerNameNoChanges = false;

  /**
   * The last list of 'running' servers.
   */
  private Set mRunCheckServersRunning = null;

  /**
   * The last list of 'stopped' servers.
   */
  private Set mRunCheckServersStopped = null;

  /**
   * Set while a phase is being started.
   */
  private boolean mStartingPhase = false;

  //---------------------------------------------------------------------------

  //-------------------------------------
  /**
   * Returns the deployment id.
   *
   * @beaninfo
   *   description: deployment id
   */
  public String getDeploymentId()
  {
    return mDeploymentId;
  }

  //-------------------------------------
  /**
   * Sets the deployment id.
   */
  void setDeploymentId(String pDeploymentId)
  {
    mDeploymentId = pDeploymentId;
  }

  //-------------------------------------
  /**
   * Returns the array of deployment data items that indicate what content
   * items and files need to be deployed.
   */
  DeploymentData[] getDataArray()
  {
    return mDataArray;
  }

  //-------------------------------------
  /** 
   * Returns the failure information items for this deployment.
   *
   * @beaninfo
   *   description: failure information
   */
  public FailureInfo getFailureInfo()
  {
    return mFailureInfo;
  }

  //-------------------------------------

  /**
   * Gets the <code>ThreadGroup</code> that this deployment's child worker
   * threads are assigned to.
   */
  public ThreadGroup getDeploymentWorkerThreadGroup() {
    return mDeploymentWorkerThreadGroup;
  }

  /**
   * Returns the repository item representing this deployment.
   */
  public MutableRepositoryItem getDeploymentItem()
  {
    MutableRepositoryItem deploymentItem = null;
    DeploymentManager dm = getDeploymentManager();

    Repository depRep = null;

    if(dm == null) {
      depRep = (Repository)Nucleus.getGlobalNucleus()
        .resolveName("/atg/deployment/DeploymentRepository");
    }
    else {
      depRep = dm.getDeploymentRepository();
    }

    if(depRep == null) {
      depRep = (Repository)Nucleus.getGlobalNucleus()
        .resolveName("/atg/deployment/DeploymentRepository");
    }

    if(depRep != null) {
      
      try {
        deploymentItem =
          (MutableRepositoryItem)depRep.getItem(getDeploymentId(), "deployment");
      }
      catch(RepositoryException e) {
        if(isLoggingError()) {
          logError(e);
        }
      }
    }

    return deploymentItem;
  }

  //-------------------------------------
  /**
   * Returns the repository item representing this deployment's progress. The
   * deployment progress object represents how much of the deployment has
   * been completed at its current state.
   */
  MutableRepositoryItem getDeploymentProgressItem()
  {
    MutableRepositoryItem deploymentProgressItem = null;

    DeploymentManager dm = getDeploymentManager();

    Repository depRep = null;

    if(dm == null) {
      depRep = (Repository)Nucleus.getGlobalNucleus()
        .resolveName("/atg/deployment/DeploymentRepository");
    }
    else {
      depRep = dm.getDeploymentRepository();
    }

    if(depRep == null) {
      depRep = (Repository)Nucleus.getGlobalNucleus()
        .resolveName("/atg/deployment/DeploymentRepository");
    }

    if(depRep != null) {
      
      try {
        deploymentProgressItem =
          (MutableRepositoryItem)depRep.getItem
                                    (getDeploymentId(), "deploymentProgress");
      }
      catch(RepositoryException e) {
        if(isLoggingError()) {
          logError(e);
        }
      }
    }

    return deploymentProgressItem;
  }

  //-------------------------------------
  // property: DeploymentOptions
  //-------------------------------------
  /**
   * Returns the table of string name/value pairs containing deployment
   * options/parameters.
   *
   * @beaninfo
   *   description: deployment options
   */
  public DeploymentOptions getDeploymentOptions()
  {
    if(mOptions == null) {
      
      mOptions = new DeploymentOptions();

      try {
        mOptions.load(getDeploymentItem());
      }
      catch(RepositoryException e) {
        if(isLoggingError()) {
          logError(e);
        }
      }
    }

    return mOptions;
  }

  //-------------------------------------

  /**
   * Clears the reference to the running server validation thread.
   */
  void clearServerValidationThread() {
    mServerValidationThread = null;
  }

  //---------------------------------------------------------------------------
  // local properties
  //---------------------------------------------------------------------------
  /**
   * The DeploymentManager instance that is managing this deployment.
   */
  private DeploymentManager mDeploymentManager = null;

  /**
   * Returns the <code>DeploymentManager</code> instance that is managing this
   * deployment.
   *
   * @beaninfo
   *   description: manager of this deployment
   */
  public final DeploymentManager getDeploymentManager()
  {
    return mDeploymentManager;
  }

  //-------------------------------------

  /**
   * <p>Gets the reference item generator for this deployment.</p>
   *
   * @return the reference item generator for this deployment; a new one is
   * created if none has been set.
   */
  public ReferenceItemGenerator getReferenceGenerator() {
    
    if(mReferenceGenerator == null) {
      if(mDeploymentManager.isLoggingDebug()) {
        mDeploymentManager
          .logDebug("Creating a new ReferenceItemGenerator.");
      }
      
      mReferenceGenerator = new ReferenceItemGenerator(this);
    }
    
    return mReferenceGenerator;
  }

  /**
   * <p>Sets the reference item generator for this <code>Deployment</code>
   * instance.</p>
   * 
   * @param pReferenceGenerator - the reference item generator to use as part
   * of this <code>Deployment</code>.
   */
  public void setReferenceGenerator
    (ReferenceItemGenerator pReferenceGenerator) {
    mReferenceGenerator = pReferenceGenerator;
  }

  //-------------------------------------

  /*
   * Used to indicate what type of resume this is - a restart, resume or not a
   * resume at all.
   */
  private int mResumeType = -1;

  public int getResumeType()  {
    return mResumeType;
  }

  public void setResumeType(int pResumeType) {
    mResumeType = pResumeType;
  }

  //-------------------------------------

  /**
   * This method adds a file deployment destination to the set of file
   * predeploy destinations that have completed predeployment. If the
   * destination is already in the set it is not added again.
   */
  public void addFilePredeployDestinationComplete
    (FileDeploymentDestination pDestination) {
    mFilePredeployDestinationsComplete.add(pDestination);
  }

  //-------------------------------------

  public void setRepositoryPredeployComplete
    (boolean pRepositoryPredeployComplete) {
    mRepositoryPredeployComplete = pRepositoryPredeployComplete;
  }

  //-------------------------------------

  /**
   * This method adds a file deployment destination to the set of file
   * synchronizaton destinations that have completed synchronization. If the
   * destination is already in the set it is not added again.
   */
  public void addFileSyncDestinationComplete
    (FileDeploymentDestination pDestination) {
    mFileDestinationSyncComplete.add(pDestination);
  }

  //-------------------------------------

  public void setRepositoryDestinationSyncComplete
    (boolean pRepositoryDestinationSyncComplete) {
    mRepositoryDestinationSyncComplete = pRepositoryDestinationSyncComplete;
  }

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------
  //-------------------------------------
  /**
   * Create a Deployment object.
   */
  public Deployment
    (DeploymentData[] pDataArray, DeploymentOptions pOptions,
     DeploymentManager pDeploymentManager)
  {
    this();

    mDataArray = cloneDeploymentData(pDataArray);

    if(pOptions == null) {
      mOptions = new DeploymentOptions();
    }
    else {
      mOptions = pOptions;
    }

    mDeploymentManager = pDeploymentManager;
    mFailureInfo.setDeploymentRepository
      (mDeploymentManager.getDeploymentRepository());
  }
    
  //-------------------------------------
  /**
   * Instantiate this deployment when the deploymentId has already been
   * created.
   */
  public Deployment(String pDeploymentId, DeploymentManager pDeploymentManager){
    
    this();

    mOptions = new DeploymentOptions();
    mDeploymentManager = pDeploymentManager;
    mFailureInfo.setDeploymentRepository
      (mDeploymentManager.getDeploymentRepository());
  }

  //-------------------------------------
  /**
   * Default Deployment constructor.
   */
  public Deployment()
  {
    super();
    mFailureInfo = new FailureInfo();
    setName(DeploymentResources.getString("Deployment.MainDeploymentThread"));
  }

  //-------------------------------------

  public void run()
  {
    long time = 0;
    long phaseTime = 0;

    try {

      int resumeType = getResumeType();

      if(isLoggingInfo()) {

        if(resumeType == -1) {
          logInfo
            (DeploymentResources.getString("Deployment.StartingDeploymentWithId")
             + getDeploymentId());
        }
        else if(resumeType == RESTART) {
          logInfo
            (DeploymentResources.getString("Deployment.RestartingDeploymentWithId")
             + getDeploymentId());
        }
        else if(resumeType == RESUME) {
          logInfo
            (DeploymentResources.getString("Deployment.ResumingDeploymentWithId")
             + getDeploymentId());
        }
      }

      // get the previous status of this deployment so that a resumed
      // deployment can continue from where it left off.
      String oldStatus =
        (String)getDeploymentItem().getPropertyValue("previousStatus");

      // A resume restores the status the deployment had before failing. persistDataArray and
      // startDeployment decide what to skip based on it.
      if(resumeType == RESUME) {
        setStatus(oldStatus);
      }

      if(resumeType == RESUME || resumeType == RESTART) {
        getDeploymentItem().setPropertyValue("previousStatus", null);
      }

      // if not resuming then all previous progress is moot.
      if(resumeType != RESUME) {
        // A restart or new run resets progress. A resume keeps work completed so far.
        getDeploymentProgressItem().setPropertyValue("workCompleted", 0l);
      }

      time = System.currentTimeMillis();

      // store the start time in the deployment options unless it is
      // already there.
      if(getDeploymentOptions() != null) {

        DeploymentOptions options = getDeploymentOptions();

        if(options.getOption("deploymentStartTime") == null) {
          addOptionPersisted("deploymentStartTime", String.valueOf(time));
        }
      }
      else {
        addOptionPersisted("deploymentStartTime", String.valueOf(time));
      }

      // if the deployment is configured as distributed but the number of
      // markers of each type doesn't exceed the thread batch size, run it
      // locally instead.

      String distDeplOption =
        getDeploymentOptions().getOption("Use Distributed Deployment");

      // This option must be present. A null value throws NullPointerException here and in
      // sendMessage.
      if(distDeplOption.equalsIgnoreCase(Boolean.TRUE.toString())) {

       // The number of total assets being persisted can be found from the
       // mDataArray if it still exists or if not from the deployment's
       // attributes
       long repAvail;
       long fileAvail; 
       if (mDataArray != null) {
    	   repAvail = getRepositoryMarkerCount();
    	   fileAvail = getFileMarkerCount();
       } else {
	       repAvail =
	            (Long) getDeploymentItem().getPropertyValue("repositoryMarkersAvailable");
	       fileAvail =
	         (Long) getDeploymentItem().getPropertyValue("fileMarkersAvailable");
       }
       if(isLoggingInfo()) {
          logInfo("Repository Markers Available: " + Long.toString(repAvail) +
                      " File Markers Available: " + Long.toString(fileAvail));
        }

        long threadBatchSize = getDeploymentManager().getThreadBatchSize();

        // Small deployments are switched to local mode and the option is persisted, so later
        // phases and messages take the local path.
        if(repAvail <= threadBatchSize && fileAvail <= threadBatchSize) {

          addOptionPersisted
            ("Use Distributed Deployment",
             Boolean.FALSE.toString());

          if(isLoggingInfo()) {
            logInfo("Converting to LOCAL deployment. No need to use " +
                    "distributed deployment because number of assets being " +
                    "deployed is less than the thread batch size.");
          }
        }
        else {
          if(isLoggingInfo()) {
            logInfo("Executing deployment in DISTRIBUTED mode");
          }
        }
      }
      else {
        if(isLoggingInfo()) {
          logInfo("Executing deployment in LOCAL mode");
        }
      }

      // set the cluster id on the deployment if a ClusterName service exists

      ClusterName cnameService = getDeploymentManager().getClusterNameService();

      if(cnameService == null) {

        logError("ClusterName service could not be found. No cluster will " +
                 "be specified for this deployment.");
      }
      else {

        if(isLoggingDebug()) {
          logDebug(" Cluster Id for deployment: " +
                   cnameService.getClusterName());
        }

        addOptionPersisted(DeploymentOptions.CLUSTER_ID,
                           cnameService.getClusterName());
      }

      DeploymentConfiguration fileConfiguration =
        FileWorkerThread.resolveDeploymentConfiguration
          (getDeploymentOptions(), getDeploymentManager());

      //for destination agent side copy is on or off
      boolean isAgentSideCopy =
        FileWorkerThread.isAgentSideCopy
          (getDeploymentOptions(), fileConfiguration, getDeploymentManager());

      if (isAgentSideCopy) {
        addOptionPersisted("agentSideCopy", "true");
      }

      startDeployment();

      persistDataArray();

      if(getStatus().equals(FAILURE_RUNNING) || 
         getStatus().equals(FAILURE_COMPLETE)) {

        if(isLoggingError()) {
          logError(DeploymentResources.getString
                     ("Deployment.DeploymentCompletedPrematurely"));
        }
      }

      if(checkForFailureOrCancel()) {
        return;
      }

      // A resume retries only failed markers. A restart resets every marker to Pending and reruns
      // from the start.
      if(resumeType == RESUME) {
        resetMarkerFailureStatuses();
        if (mReferenceGenerator == null) {
          setReferenceGenerator
            (ReferenceItemGenerator.generateDummyItems(this));
        }
      }
      else if(resumeType == RESTART) {
        resetMarkerStatuses();
        resetHighWaterMarks();
      }

      if(resumeType == RESUME || resumeType == RESTART) {
        // reset all failure information of the previous run
        resetFailureInfo();

        // remove thread batches left over from the previous run
        resetThreadBatches();
      }

      if(checkForFailureOrCancel()) {
        return;
      }

      // if this deployment hasn't started the add-update phase lets perform
      // predeployment
      String oldPhase = getPhase();

      // A resume skips predeploy once the add/update phase had been reached.
      if(resumeType != RESUME ||
         (resumeType == RESUME &&
          (oldPhase.equals(START_DEPLOYMENT_PHASE) ||
           oldPhase.equals(PREDEPLOYMENT_PHASE)))) {

        phaseTime = System.currentTimeMillis();

        setPhase(PREDEPLOYMENT_PHASE);
        sendMessage(PREDEPLOYMENT_PHASE);

        waitForPredeployCompletion();

        if(checkForFailureOrCancel()) {
          return;
        }

        if(isLoggingDebug()) {
          logDebug(PREDEPLOYMENT_PHASE + " took " +
                   ((System.currentTimeMillis() - phaseTime) / 1000) +
                   " seconds");
        }
      }

      if(getMarkerActionCount
           (new String[] {"Add", "Update"}) == 0) {

        if(isLoggingDebug()) {
          logDebug("No items/files are marked for add or update, skipping " +
                   "add-update phase and reference update phase");
        }

        // With no add or update markers, every marker jumps straight to ReferencesCommitted.
        setAllMarkerStatuses("ReferencesCommitted");
      }
      else {

        // if this deployment is being resumed, the add update phase is only
        // run if there are markers with a status of pending or initiated.
        int pending = 0;
        if(resumeType == RESUME)  {
          pending =
            getMarkerCount
              (new String[] {"Pending", "Initiated"});
        }

        if(resumeType != RESUME || (resumeType == RESUME && pending > 0)) {
          // Clearing resumeType makes every later phase run fully once any phase has actually run.
          resumeType = -1;

          phaseTime = System.currentTimeMillis();

          setPhase(ADD_UPDATE_PHASE);
          resetHighWaterMarks();

          sendMessage(ADD_UPDATE_PHASE);

          pollForPhaseComplete(ADD_UPDATE_PHASE);

          // persist the list of unresolved references before the reference
          // update phase
          if(getRepositoryMarkerCount() > 0) {
            ReferenceItemGenerator.
              persistReferenceItemList
                (this, getReferenceGenerator());
          }

          if(checkForFailureOrCancel()) {
            return;
          }

          if(isLoggingDebug()) {
            logDebug(ADD_UPDATE_PHASE + " took " +
                     ((System.currentTimeMillis() - phaseTime) / 1000) +
                     " seconds");
          }
        }

        // if this deployment is being resumed, the reference update phase is
        // only run if there are markers with a status of AddUpdateCommitted.
        int addUpdateCommitted = 0;
        if(resumeType == RESUME)  {
          addUpdateCommitted =
            getMarkerCount(new String[] {"AddUpdateCommitted"});
        }

        if(resumeType != RESUME ||
           (resumeType == RESUME && addUpdateCommitted > 0)) {

          resumeType = -1;

          phaseTime = System.currentTimeMillis();

          setPhase(REFERENCE_UPDATE_PHASE);
          resetHighWaterMarks();

          sendMessage(REFERENCE_UPDATE_PHASE);

          pollForPhaseComplete(REFERENCE_UPDATE_PHASE);

          if(checkForFailureOrCancel()) {
            return;
          }

          if(isLoggingDebug()) {
            logDebug(REFERENCE_UPDATE_PHASE + " took " +
                     ((System.currentTimeMillis() - phaseTime) / 1000) +
                     " seconds");
          }
        }
      }

      if(getMarkerActionCount
           (new String[] {"Delete"}) == 0) {

        if(isLoggingDebug()) {
          logDebug("No items/files are marked for deletion, skipping delete phase");
        }

        // With no deletes, every marker is marked Committed directly.
        setAllMarkerStatuses("Committed");
      }
      else {

        // if this deployment is being resumed, the delete phase is only run
        // if there are markers with a status of ReferencesCommitted.
        int referencesCommitted = 0;
        if(resumeType == RESUME)  {
          referencesCommitted =
            getMarkerCount(new String[] {"ReferencesCommitted"});
        }

        if(resumeType != RESUME ||
           (resumeType == RESUME && referencesCommitted > 0)) {

          resumeType = -1;

          phaseTime = System.currentTimeMillis();

          setPhase(DELETE_PHASE);
          resetHighWaterMarks();

          sendMessage(DELETE_PHASE);

          pollForPhaseComplete(DELETE_PHASE);

          if(checkForFailureOrCancel()) {
            return;
          }

          if(isLoggingDebug()) {
            logDebug(DELETE_PHASE + " took " +
                     ((System.currentTimeMillis() - phaseTime) / 1000) +
                     " seconds");
          }
        }
      }

      resumeType = -1;
      setStatus(DATA_DEPLOYMENT_COMPLETE);

      phaseTime = System.currentTimeMillis();

      setPhase(DESTINATION_SYNC_PHASE);
      sendMessage(DESTINATION_SYNC_PHASE);

      startDestinationSyncPhase();
      waitForDestinationSyncCompletion();

      if(checkForFailureOrCancel()) {
        return;
      }

      if(isLoggingDebug()) {
        logDebug(DESTINATION_SYNC_PHASE + " took " +
                 ((System.currentTimeMillis() - phaseTime) / 1000) +
                 " seconds");
      }

      MutableRepositoryItem depProgress = getDeploymentProgressItem();
      Long totalWork = (Long)depProgress.getPropertyValue("totalWork");

      depProgress.setPropertyValue("workCompleted", totalWork);

      // The count is read before completeDeployment, which decides on the same count whether to
      // fail the deployment and whether data is purged.
      int errorCount = getErrorCount();

      completeDeployment();

      if(errorCount > 0) {

        // there were errors in this deployment, keep the deployment data
        if (isLoggingDebug()) {
          logDebug("Not purging deployment data because deployment has errors");
        }
      }
      else {
        if (isLoggingDebug()) {
          logDebug("Purging deployment data after successful deployment without any errors");
        }
        getDeploymentManager().purgeDeploymentData(getDeploymentId());
      }
    }

    catch(Throwable t) {

      t.printStackTrace();

      if(isLoggingError()) {
        logError
          (DeploymentResources.getString("Deployment.DeploymentFailedStr1"),
           t);
      }

      setStatus(FAILURE_RUNNING);

      try {
        sendMessage(DEPLOYMENT_FAILED);
        pollForDeploymentShutdown();
      }
      catch(DistributedDeploymentException ee) {
        if(isLoggingError()) {
          logError(ee);
        }
      }

      getDeploymentItem().
        setPropertyValue("failureTime", new Timestamp(System.currentTimeMillis()));

      getDeploymentManager().deploymentFailed(getDeploymentId());
    }

    finally {

      // The finally block always logs timing. It returns early when the item is gone, such as
      // after a purge.
      time = System.currentTimeMillis() - time;

      RepositoryItem depItem = getDeploymentItem();
      if(depItem == null) {
        return;
      }

      String readableTime = formatTimeInMinutes(time);

      try {

        Timestamp start =
          (Timestamp)depItem.getPropertyValue("startTime");
        Timestamp end =
          (Timestamp)depItem.getPropertyValue("endTime");

        Long repCount =
          (Long)depItem.getPropertyValue("repositoryMarkersAvailable");
        Long fileCount =
          (Long)depItem.getPropertyValue("fileMarkersAvailable");

        if(start != null && end != null) {

          // Throughput is computed only for runs lasting at least one second, to avoid dividing by
          // zero.
          long numSeconds = (end.getTime() - start.getTime()) / 1000;

          if(getDeploymentManager().isLoggingInfo() && numSeconds > 0) {

            getDeploymentManager().logInfo
              (ResourceUtils.getMsgResource
                 ("Deployment.finishedIn",
                  "atg.deployment.DeploymentResources",
                  RESOURCE_BUNDLE, getDeploymentId(), readableTime));

            getDeploymentManager().logInfo
              (DeploymentResources.getString("Deployment.Averaged") +
               ((repCount.longValue() + fileCount.longValue()) / numSeconds) +
               DeploymentResources.getString("Deployment.assetsPerSecond"));
          }
        }
      }
      catch(RemovedItemException rie) {}

    }  // end of finally
  }

  //-------------------------------------

  /**
   * This method gets a time that has been taken in milliseconds and returns
   * a time formatted as minutes:seconds.milliseconds.
   */
  private String formatTimeInMinutes(long pTime) {

    // The value is formatted as minutes:seconds.millis with seconds zero-padded. For example,
    // 125340 ms gives 2:05.340. Millis are not padded, so 5 ms shows as .5.
    long millis = (pTime % 1000);
    long sec = ((pTime / 1000) %  60);
    long min = (pTime / 1000) / 60;
    long sec10 = sec / 10;
    long sec1 = sec % 10;

    String readableTime = min +
      DeploymentResources.getString("Deployment.colonChar") +
      sec10 + sec1 +
      DeploymentResources.getString("Deployment.periodChar") + millis;

    return readableTime;
  }

  //-------------------------------------

  /**
   * Check the status of the deployment to see if it is one of the
   * failure or cancel states. If so, set the appropriate settings for these
   * states.
   */
  private boolean checkForFailureOrCancel()
      throws DistributedDeploymentException {

    String status = getStatus();

    // These states have already been processed once.
    if(status.equals(FAILURE_COMPLETE) || status.equals(CANCEL_COMPLETE)) {
      return true;
    }
    
    if(status.equals(FAILURE_RUNNING)) {

      getDeploymentItem().setPropertyValue
        ("failureTime",
         new Timestamp(System.currentTimeMillis()));

      sendMessage(DEPLOYMENT_FAILED);
      pollForDeploymentShutdown();
      setStatus(FAILURE_COMPLETE);

      getDeploymentManager()
        .notifyDeploymentListeners(getDeploymentId(), DEPLOYMENT_FAILED);

      return true;
    }
    if(status.equals(CANCEL_RUNNING)) {

      if(isLoggingDebug()) {
        logDebug(ResourceUtils.getMsgResource
                 ("Deployment.wasCancelled",
                  "atg.deployment.DeploymentResources",
                  RESOURCE_BUNDLE,
                  getDeploymentId()));
      }

      sendMessage(CANCEL_DEPLOYMENT);
      pollForDeploymentShutdown();
      setStatus(CANCEL_COMPLETE);

      getDeploymentManager()
        .notifyDeploymentListeners(getDeploymentId(), CANCEL_DEPLOYMENT);

      return true;
    }
    else {
      return false;
    }
  }

  //-------------------------------------
  /**
   * Waits until any threads doing work on behalf of this deployment exit.
   */
  private void pollForDeploymentShutdown()
      throws DistributedDeploymentException {

    if(isLoggingThreadDebug()) {
      logDebug("deployment shutdown starting for deployment " + getDeploymentId());
    }

    DeploymentManager dm = getDeploymentManager();

    int interval = dm.getPhaseCompletePollingInterval();
    String distString =
      getDeploymentOptions().getOption("Use Distributed Deployment");
    boolean distributed =
      (distString != null &&
       distString.equalsIgnoreCase(Boolean.TRUE.toString()));

    // local deployments use their own polling interval
    if(!distributed) {
      interval = dm.getLocalDeploymentPhaseCompletePollingInterval();
    }

    RepositoryItem[] threadBatches = getThreadBatchItems(null, null,
                                                         Boolean.TRUE);

    long startTime = System.currentTimeMillis();
    // The loop waits for static worker threads and running thread batches to reach zero, but no
    // longer than the shutdown timeout.
    while(((DeploymentWorkerThread.sThreadCount > 0) || 
            (threadBatches != null && threadBatches.length > 0)) &&
          (System.currentTimeMillis() - dm.getDeploymentShutdownTimeout() <
           startTime)) {

      if(isLoggingThreadDebug()) {
        logDebug("deployment " + getDeploymentId() +
                 " not yet exited, waiting, thread count is ");
      }
      try {
        sleep(interval);
      }
      catch(InterruptedException exc) {
      }

      threadBatches = getThreadBatchItems(null, null, Boolean.TRUE);
    }
  }

  /**
   * Retrieve the thread batch items of this deployment that match the given
   * information about the thread.
   * @param pOwner the owner of the thread batch, or null for any owner
   * @param pThreadName the name of the thread, or null for any thread
   * @param pRunning whether the thread batch is running, or null for either
   * @return the matching thread batch items
   * @throws DistributedDeploymentException when a repository exception occurs.
   */
  public RepositoryItem[] getThreadBatchItems(String pOwner, String pThreadName,
                                              Boolean pRunning)
    throws DistributedDeploymentException {

    DeploymentManager dm  = getDeploymentManager();

    String rql = "deployment = ?0";
    ArrayList argsList = new ArrayList();
    argsList.add(getDeploymentId());
    // Parameters are numbered to match their positions in argsList. ?0 is already taken by the
    // deployment id.
    int x = 1; // 0 was used above, numbers will also match the args in list

    if(pOwner != null) {
      if(pThreadName != null) {
        // a thread batch for a named thread may not have an owner yet
        rql += " AND (owner = ?" + x + " OR owner IS NULL)";
      }
      else {
        rql += " AND owner = ?" + x;
      }
      x++;
      argsList.add(pOwner);
    }

    if(pThreadName != null) {
      rql += " AND threadName = ?" + x;
      x++;
      argsList.add(pThreadName);
    }

    if(pRunning != null) {
      rql += " AND running = ?" + x;
      x++;
      argsList.add(pRunning);
    }

    try
    {
      RqlStatement statement = RqlStatement.parseRqlStatement(rql, true);

      Object[] args = argsList.toArray();

      return statement.executeQuery(dm.getDeploymentRepository().
                                    getView("threadBatch"),
                                     args);
    }
    catch(RepositoryException e)
    {
      throw new DistributedDeploymentException(e);
    }
  }

  //-------------------------------------
  /**
   * Receive a Deployment message.
   */
  void handleMessage(DeploymentMessage pMessage)
  {
    String status = pMessage.getStatus();

    if(isLoggingDebug()) {
      logDebug("Handling message with status=" + status);
    }

    if(status.equals(PREDEPLOYMENT_PHASE)) {
      try {
        
        startPredeployPhase();
      }
      catch(RepositoryException e) {

        setStatus(FAILURE_RUNNING);
        addSystemError
          (DeploymentResources.getString("Deployment.ErrorDuringPredeployment"),
           e, null);

        if (isLoggingError()) {
          logError(e);
        }
      }
    }
    else if(status.equals(ADD_UPDATE_PHASE)) {

      startPhase(status);
      mAddUpdateMessageReceived = true;
    }
    else if(status.equals(REFERENCE_UPDATE_PHASE)) {

      startPhase(status);
      mReferenceUpdateMessageReceived = true;
    }
    else if(status.equals(DELETE_PHASE)) {

      startPhase(status);
      mDeleteMessageReceived = true;
    }
    else if(status.equals(SERVER_ALIVE_REQUEST)) {

      ServerValidationThread.handleServerAliveRequest(pMessage, this);
    }
    else if(status.equals(SERVER_ALIVE_RESPONSE)) {

      if(mServerValidationThread != null) {
        mServerValidationThread.handleServerAliveResponse(pMessage);
      }
      else {
        if(isLoggingDebug()) {
          logDebug
            ("Received server alive response for this ip address, " +
             "but no server validation is running. Ignoring.");
        }
      }
    }
    else {
        if(isLoggingDebug()) {
          logDebug("Deployment handleMessage() received message with invalid " +
                   "status: " + status);
        }
    }
  }

  //-------------------------------------

  /**
   * Starts the worker threads for the given phase. The number of repository
   * and file worker threads depends on the marker counts for the phase.
   */ 
  private void startPhase(String pPhase) {

    try {

      mStartingPhase = true;

      String status = getStatus();

      if(status.equals(FAILURE_RUNNING) ||
          status.equals(CANCEL_RUNNING) ||
          status.equals(FAILURE_COMPLETE) ||
          status.equals(CANCEL_COMPLETE)) {
    
        if(isLoggingDebug()) {
          logDebug("Deployment status is " + status +
                   ". Not processing " + pPhase);
        }
    
        return;
      }

      if(isLoggingDebug()) {
        logDebug("Starting phase " + pPhase);
      }

      DeploymentManager dm = getDeploymentManager();

      boolean isAgentSideCopy = getDeploymentOptions().
        getOption("agentSideCopy") != null;

      // find out number of repository and file workers to create

      int maxThreads = dm.getMaxThreads();

      Long repAvail = null;
      Long fileAvail = null;

      try {

        if(pPhase.equals(ADD_UPDATE_PHASE)) {

          repAvail = (long)getRepositoryMarkerCount("Pending", "Initiated");

          if(isAgentSideCopy) {
            fileAvail = 0l;
          }
          else {
            fileAvail =
                (long)getFileMarkerCount
                        ("Pending", "Initiated");
          }

        }
        else if(pPhase.equals(REFERENCE_UPDATE_PHASE)) {

          repAvail = (long)getRepositoryMarkerCount
                             ("AddUpdateCommitted");

          // reference update never uses file threads
          fileAvail = 0l;
        }
        else if(pPhase.equals(DELETE_PHASE)) {

          repAvail = (long)getRepositoryMarkerCount
                             ("ReferencesCommitted", "Pending");

          if(repAvail > 0) {
            // delete uses only one repository thread
            repAvail = 1l;
          }

          if(isAgentSideCopy) {
            fileAvail = 0l;
          }
          else {
            fileAvail =
                (long)getFileMarkerCount
                        ("AddUpdateCommitted", "ReferencesCommitted",
                         "Pending");
          }
        }
      }
      catch(DistributedDeploymentException e) {

        // fall back to the marker counts stored on the deployment item

        if(pPhase.equals(DELETE_PHASE)) {
          repAvail =
            (Long)getDeploymentItem().getPropertyValue
                                        ("repositoryMarkersAvailable");

          // delete uses only one repository thread
          if(repAvail > 0) {
            repAvail = 1l;
          }
        }
        else {
          repAvail =
            (Long)getDeploymentItem().getPropertyValue
                                        ("repositoryMarkersAvailable");
        }

        fileAvail =
          (Long)getDeploymentItem().getPropertyValue
                                      ("fileMarkersAvailable");
      }

      // repAvail and fileAvail are unboxed here, so a phase name other than add/update, reference
      // update or delete leaves both null and throws NullPointerException. The same happens when
      // the fallback reads a null marker count from the deployment item.
      long count = repAvail + fileAvail;

      // Clamping to 1 keeps the percentage division below finite when no markers remain; with zero
      // markers both shares come out 0.0.
      if (count < 1) {
        count =  1;
      }

      double countDouble = new Double(count);
      double repPct = repAvail.doubleValue() / countDouble;
      double filePct = fileAvail.doubleValue() / countDouble;

      // Threads are split in proportion to marker counts. For example, with 10 max threads, 300
      // repository and 100 file markers, repPct is 0.75 and filePct is 0.25, giving 7 and 2
      // threads after truncation.
      int repThreadCount = (int)(maxThreads * repPct);
      int fileThreadCount = (int)(maxThreads * filePct);

      // The truncation loss goes to the larger share. Continuing the example, 7 + 2 < 10, so
      // repository threads become 10 - 2 = 8.
      if ((repThreadCount + fileThreadCount) < maxThreads) {
        if (repThreadCount > fileThreadCount) {
          repThreadCount = maxThreads - fileThreadCount;
        }
        else {
          fileThreadCount = maxThreads - repThreadCount;
        }
      }

      // don't start more threads of a type than are needed to cover its
      // markers in batches of the thread batch size.

      Integer threadBatchSize =
        (Integer)getDeploymentItem().getPropertyValue("threadBatchSize");

      // No more threads are started than batches exist. With a batch size of 100 and 250
      // repository markers, 8 * 100 > 250, so the count becomes 250 / 100 = 2, plus 1 for the
      // remainder, which is 3.
      if(threadBatchSize.intValue() * repThreadCount > repAvail) {

        repThreadCount =
          (int)repAvail.longValue() / threadBatchSize.intValue();

        // add an extra thread to handle the left over assets
        repThreadCount += 
          ((repAvail.longValue() % threadBatchSize.intValue()) > 0) ? 1 : 0;
      }

      if(threadBatchSize.intValue() * fileThreadCount > fileAvail) {

        fileThreadCount =
          (int)fileAvail.longValue() / threadBatchSize.intValue();

        // add an extra thread to handle the left over assets
        fileThreadCount += 
          ((fileAvail.longValue() % threadBatchSize.intValue()) > 0) ? 1 : 0;
      }

      // make sure we can't make more threads than there are totally
      // available to create
      if((repThreadCount + fileThreadCount) > maxThreads) {

        if(repThreadCount > fileThreadCount) {
          repThreadCount -= (repThreadCount + fileThreadCount) - maxThreads;
        }
        else {
          fileThreadCount -= (repThreadCount + fileThreadCount) - maxThreads;
        }
      }

      // the delete phase uses a single repository thread
      if(pPhase.equals(DELETE_PHASE)) {
        if(repThreadCount > 1) {
          repThreadCount = 1;
        }
      }

      // start at least one thread of each type that has markers available
      if(fileAvail > 0 && fileThreadCount < 1) {
        fileThreadCount = 1;
      }

      if(repAvail > 0 && repThreadCount < 1) {
        repThreadCount = 1;
      }

      if(isLoggingThreadDebug()) {
        logDebug("Starting " + repThreadCount + " repository worker threads " +
                 "for " + repAvail.longValue() + " repository items and " +
                 fileThreadCount + " file worker threads for " +
                 fileAvail.longValue() + " files");
      }

      // create a new ThreadGroup for the worker threads of this phase.
      mDeploymentWorkerThreadGroup =
        new ThreadGroup(DeploymentResources.
                          getString("Deployment.DeploymentWorkerThreadGroupName") +
                        pPhase);

      // reset thread index.  this is the index that will be passed to
      // a worker thread when it asks for batches of markers.
      DeploymentWorkerThread.sThreadIndex = 0;

      // reset the count of running worker threads for this phase.
      DeploymentWorkerThread.sThreadCount = 0;

      DeploymentWorkerThread thread = null;

      // Repository and file threads are started interleaved, one of each per iteration, until both
      // counts are used up.
      for(int i=0; (i < repThreadCount || i < fileThreadCount); i++) {

        if(i < repThreadCount) {

          thread =
            getDeploymentManager().getThreadFactory().
              createRepositoryWorkerThread(pPhase, this, mDeploymentWorkerThreadGroup);

          thread.start();
        }

        if(i < fileThreadCount) {

          thread =
            getDeploymentManager().getThreadFactory().
              createFileWorkerThread(pPhase, this, mDeploymentWorkerThreadGroup);

          thread.start();
        }

        try {
          // Spawning is spread out only when more than one thread of some type is being started.
          if ((repThreadCount > 1 || fileThreadCount > 1) &&
              dm.getThreadSpawnInterval() > 0) {
            sleep(dm.getThreadSpawnInterval());
          }
        }
        catch (InterruptedException e) { }
      }

      // give the worker threads a few chances to register as running
      for(int j = 0; DeploymentWorkerThread.sThreadCount == 0 && j < 5; j++) {

        long interval =
                (dm.getThreadSpawnInterval() > 0) ?
                    dm.getThreadSpawnInterval() : 1000;

        try {
          sleep(interval);
        }
        catch (InterruptedException e) {}
      }
    }
    finally {
      // This flag is cleared even on the early status return and on exceptions.
      mStartingPhase = false;
    }

  }

  //-------------------------------------

  private void startPredeployPhase() throws RepositoryException {

    if(isLoggingDebug()) {
      logDebug("Starting pre-deployment phase");
    }

    Long repAvail = (Long)getDeploymentItem().getPropertyValue("repositoryMarkersAvailable");
    Long fileAvail = (Long)getDeploymentItem().getPropertyValue("fileMarkersAvailable");

    RepositoryWorkerThread repThread = null;
    FileWorkerThread fileThread = null;

    // create a new ThreadGroup for the worker threads of this phase.
    mDeploymentWorkerThreadGroup =
      new ThreadGroup(DeploymentResources.
                        getString("Deployment.DeploymentWorkerThreadGroupName") +
                      PREDEPLOYMENT_PHASE);

    // The repository predeploy is skipped only when there are no repository markers and this is
    // not a full deployment. Skipping it must mark predeploy complete, or
    // waitForPredeployCompletion would never finish.
    if(repAvail <= 0 &&
       getDeploymentOptions().getOption("Full Deployment") == null) {
      // do not create the repository working thread
      mRepositoryPredeployComplete = true;
    }
    else {
      // create repository worker thread
      repThread =
        getDeploymentManager().getThreadFactory().
          createRepositoryWorkerThread
            (PREDEPLOYMENT_PHASE, this, mDeploymentWorkerThreadGroup);

      repThread.start();
    }

    // isAlive() is this deployment thread's own liveness. File predeploy runs only while it is
    // alive and when there are file markers or a full deployment is requested.
    if(isAlive() &&
       (fileAvail > 0 ||
        getDeploymentOptions().getOption("Full Deployment") != null)) {

      Set dests = getDestinationServers();

      // With no destination servers, the skip flag stands in for completion so the wait loop can
      // finish.
      if (dests.isEmpty()) {
        mFilePredeploySkip = true;
      }
      else {
        // create one file worker thread per destination server
        Iterator iter = dests.iterator();

        // One file worker is started per destination server. Each reports completion through
        // addFilePredeployDestinationComplete, and the wait loop compares those reports against
        // getDestinationServers().
        while(iter.hasNext()) {

          FileDeploymentDestination dest =
            (FileDeploymentDestination)iter.next();

          fileThread =
            getDeploymentManager().getThreadFactory().
              createFileWorkerThread
                (PREDEPLOYMENT_PHASE, this, mDeploymentWorkerThreadGroup);

          fileThread.setSingleDestination(dest);
          fileThread.start();
        }
      }
    }
    else {
      // set file deployment skip to true for predeployment
      mFilePredeploySkip = true;
    }
  }

  //-------------------------------------

  private void startDestinationSyncPhase() throws RepositoryException {

    if(isLoggingDebug()) {
      logDebug("Starting destination synchronization phase");
    }

    Long repAvail =
      (Long)getDeploymentItem().getPropertyValue("repositoryMarkersAvailable");
    Long fileAvail =
      (Long)getDeploymentItem().getPropertyValue("fileMarkersAvailable");

    RepositoryWorkerThread repThread = null;
    FileWorkerThread fileThread = null;

    // create a new ThreadGroup for the worker threads of this phase.
    mDeploymentWorkerThreadGroup =
      new ThreadGroup(DeploymentResources.
                        getString("Deployment.DeploymentWorkerThreadGroupName") +
                      DESTINATION_SYNC_PHASE);

    // This mirrors predeploy, but synchronization runs only when there are markers. A full
    // deployment option does not force it.
    if(repAvail > 0) {
      // create repository worker thread
      repThread =
        getDeploymentManager().getThreadFactory().
          createRepositoryWorkerThread
            (DESTINATION_SYNC_PHASE, this, mDeploymentWorkerThreadGroup);

      repThread.start();
    }
    else {
      // set repository destination sync to true for repository worker
      mRepositoryDestinationSyncComplete = true;
    }

    if(fileAvail > 0) {

      Set dests = getDestinationServers();

      if (dests.isEmpty()) {
        mFileDestinationSyncSkip = true;
      }
      else {
        // create one file worker thread per destination server
        Iterator iter = dests.iterator();

        while(iter.hasNext()) {

          FileDeploymentDestination dest =
            (FileDeploymentDestination)iter.next();

          fileThread =
            getDeploymentManager().getThreadFactory().
              createFileWorkerThread
                (DESTINATION_SYNC_PHASE, this, mDeploymentWorkerThreadGroup);

          fileThread.setSingleDestination(dest);
          fileThread.start();
        }
      }
    }
    else {
      // set file deployment skip to true for destination synchronization
      mFileDestinationSyncSkip = true;
    }
  }

  //-------------------------------------
  /**
   * Persist a new deployment item and create a progress item associated with
   * it. The progress item contains information about how much work is left to
   * deploy.
   */
  String persist(String pUserDeploymentId)
    throws RepositoryException
  {
    DeploymentManager dm = getDeploymentManager();

    MutableRepository rep = (MutableRepository)dm.getDeploymentRepository();

    MutableRepositoryItem deploymentItem = null;
    MutableRepositoryItem deploymentProgressItem = null;

    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    try {

      td.begin(dm.getTransactionManager());

      if(isLoggingThreadDebug()) {
        logDebug("Persisting new deployment item");
      }

      // A blank user id lets the repository generate the id. Otherwise the given id is used and
      // must not already exist.
      if(pUserDeploymentId == null || pUserDeploymentId.trim().length() == 0) {
        deploymentItem = rep.createItem("deployment");
      }
      else {
        deploymentItem = rep.createItem(pUserDeploymentId,"deployment");
      }

      // All counters start at 0 so that getErrorCount and the marker and high-water-mark readers
      // never see null. The real marker counts are written later by persistDeploymentData.
      deploymentItem.setPropertyValue("startTime", new Timestamp(System.currentTimeMillis()));
      deploymentItem.setPropertyValue("status", WAITING);
      deploymentItem.setPropertyValue("repositoryHighWaterMark", Long.valueOf(0));
      deploymentItem.setPropertyValue("repositoryMarkersAvailable",
                                      Long.valueOf(0));
      deploymentItem.setPropertyValue("fileHighWaterMark", Long.valueOf(0));
      deploymentItem.setPropertyValue("fileMarkersAvailable",
                                      Long.valueOf(0));
      // The batch size is stored on the item so that every server participating in the deployment
      // uses the same value, even if the manager's configured size changes later.
      deploymentItem.setPropertyValue("threadBatchSize",
                                      Integer.valueOf(dm.getThreadBatchSize()));
      deploymentItem.setPropertyValue("failureCount", Integer.valueOf(0));
      deploymentItem.setPropertyValue("purgeDeploymentData",
                                      dm.isPurgeDeploymentData());

      deploymentItem = (MutableRepositoryItem)rep.addItem(deploymentItem);

      // The id must be set before options are persisted and before the progress item is created,
      // because both use this item's id.
      setDeploymentId(deploymentItem.getRepositoryId());

      if(mOptions != null) {
        mOptions.persist(deploymentItem);
      }

      // The progress item shares the deployment's repository id. getDeploymentProgressItem relies
      // on this to look it up.
      deploymentProgressItem =
        rep.createItem(deploymentItem.getRepositoryId(), "deploymentProgress");

      deploymentProgressItem.setPropertyValue("workCompleted", Long.valueOf(0));
      deploymentProgressItem.setPropertyValue("totalWork", Long.valueOf(0));

      deploymentProgressItem = (MutableRepositoryItem)rep.addItem(deploymentProgressItem);

      // commit here
      rollback = false;
    }
    catch(TransactionDemarcationException exc) {

      if(dm.isLoggingError()) {
        dm.logError(exc);
      }

      throw new RepositoryException(exc);
    }
    finally {

      try {
        td.end(rollback);
      }
      catch(TransactionDemarcationException exc) {

        if(dm.isLoggingError()) {
          dm.logError(exc);
        }
      }
    }

    return deploymentItem.getRepositoryId();
  }

  //-------------------------------------
  /**
   * Adds a DeploymentOptions value to this deployment's persisted options
   * list. The value is immediately persisted to the deployment item.
   * @see atg.deployment.DeploymentOptions
   * @param pName the option name
   * @param pValue the option value
   * @throws RepositoryException when an error occurs while persisting the
   * option value
   */
  public void addOptionPersisted(String pName, String pValue)
    throws RepositoryException
  {
    DeploymentManager dm = getDeploymentManager();

    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    try {

      td.begin(dm.getTransactionManager());

      MutableRepositoryItem deploymentItem = getDeploymentItem();

      // When no options have been loaded yet, the whole option set is written. Otherwise only the
      // one value is added to the existing persisted options.
      if(mOptions == null) {

        mOptions = new DeploymentOptions();
        mOptions.addOption(pName, pValue);
        mOptions.persist(deploymentItem);
      }
      else {

        mOptions.addOptionPersisted(pName, pValue, deploymentItem);
      }

      // commit here
      rollback = false;
    }
    catch(TransactionDemarcationException exc) {

      if(dm.isLoggingError()) {
        dm.logError(exc);
      }

      throw new RepositoryException(exc);
    }
    finally {

      try {
        td.end(rollback);
      }
      catch(TransactionDemarcationException exc) {

        if(dm.isLoggingError()) {
          dm.logError(exc);
        }
      }
    }
  }

  //-------------------------------------
  /**
   * Load this deployment with data from its repository item.
   */
  void load(String pDeploymentId)
    throws RepositoryException
  {
    if(isLoggingThreadDebug()) {
      logDebug("Loading deployment item for deployment " + pDeploymentId);
    }

    setDeploymentId(pDeploymentId);

    MutableRepositoryItem deploymentItem = getDeploymentItem();

    if (mOptions == null) {
      mOptions = new DeploymentOptions();
    }

    mOptions.load(deploymentItem);
  }

  //-------------------------------------

  private DeploymentData[] cloneDeploymentData(DeploymentData[] pDataArray) {
    // The input is copied element by element so that later index bookkeeping works on this
    // deployment's own copies. A null array throws NullPointerException.
    DeploymentData[] dda = new DeploymentData[pDataArray.length];

    for (int i = 0; i < pDataArray.length; ++i) {
        dda[i] = (DeploymentData)pDataArray[i].clone();
    }

    return dda;
  }

  //-------------------------------------
  /**
   * Persists the deployment data items and their markers to the database,
   * unless the markers were already persisted by a previous run.
   */
  private void persistDataArray() throws DistributedDeploymentException
  {
    String status = getStatus();
    int resumeType = getResumeType();  // this can be RESUME, RESTART or -1

    // a restart, or a resume after marker persistence completed, reuses the
    // markers that are already persisted
    if((resumeType == RESTART) ||
       ((resumeType == RESUME) &&
         (status.equals(MARKER_PERSISTENCE_COMPLETE) ||
          status.equals(DATA_DEPLOYMENT_COMPLETE)))) {
      return;
    }

    // A resume from RUNNING may still have the failed run's in-memory data. It is taken once and
    // removed from the manager's map, so a later resume will not reuse it.
    if ((resumeType == RESUME) && (status.equals(RUNNING))) {

      Map failedDeployments =
        getDeploymentManager().getFailedDeployments();

      DeploymentData[] oldDataArray =
        (DeploymentData[])failedDeployments.get(getDeploymentId());

      if (oldDataArray != null) {
        mDataArray = oldDataArray;  // use the in-memory array of the failed run
        failedDeployments.remove(getDeploymentId());
      }
    }

    boolean success = persistDeploymentData();

    if(!success) {
      return;
    }

    persistMarkers();
  }

  private boolean persistDeploymentData() {

    TransactionDemarcation td = new TransactionDemarcation();
    MutableRepository deploymentRepository =
      (MutableRepository)getDeploymentManager().getDeploymentRepository();
    MutableRepositoryItem depItem = getDeploymentItem();
    boolean rollback = true;

    if (isLoggingThreadDebug()) {
      logDebug("Persisting deployment data");
    }

    try {

      td.begin(getDeploymentManager().getTransactionManager());

      if(mDataArray != null) {

        long repMarkerCount = getRepositoryMarkerCount();
        long fileMarkerCount = getFileMarkerCount();

        if(isLoggingDebug()) {

          logDebug("repository marker count=" + repMarkerCount +
                   ", file marker count=" + fileMarkerCount);
        }

        depItem.setPropertyValue
          ("repositoryMarkersAvailable", repMarkerCount);
        depItem.setPropertyValue
          ("fileMarkersAvailable", fileMarkerCount);

        // four units of work per marker plus one unit per five markers
        long totalWork =
          ((repMarkerCount + fileMarkerCount) * 4) +
          ((repMarkerCount + fileMarkerCount) / 5);

        getDeploymentProgressItem().setPropertyValue
          ("totalWork", totalWork);

        if(isLoggingDebug() && mDataArray != null) {
          logDebug("persisting deployment data objects");
        }

        for(int i=0; mDataArray != null && i < mDataArray.length; i++) {

          if(isLoggingDebug()) {
            logDebug("persisting deployment data object: " + mDataArray[i]);
          }

          mDataArray[i].persist(deploymentRepository, depItem);

          if(isLoggingDebug()) {
            logDebug("finished persisting deployment data object: " + mDataArray[i]);
          }
        }

        // Only when mDataArray is null does this method commit nothing, yet it still returns
        // success.
        deploymentRepository.updateItem(depItem);
      }
      // commit here.
      rollback = false;

      if (isLoggingDebug()) {
        logDebug("finished persistDeploymentData()");
      }

    }
    catch(DistributedDeploymentException dde) {
      if (isLoggingError()) {
        logError(dde);
      }
    }
    catch(RepositoryException re) {
      if (isLoggingError()) {
        logError(re);
      }
    }
    catch(TransactionDemarcationException tde) {
      if (isLoggingError()) {
        logError(tde);
      }
    }
    catch(Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
    }
    finally {
      try {
        td.end(rollback);
      }
      catch(TransactionDemarcationException tde) {
        if(isLoggingError()) {
          logError(tde);
        }

        // the transaction could not be ended, treat it as rolled back.
        rollback = true;
      }
      finally {
        // Whether the method fails or succeeds is decided here, after the transaction ends. An
        // exception in the body or a failed end marks the deployment FAILURE_RUNNING and makes the
        // caller skip marker persistence.
        if(rollback) {
          setStatus(FAILURE_RUNNING);
          return false;
        }
      }
    }

    return true;
  }

  //-------------------------------------
  /**
   * Start threads for persisting the markers. These threads will pick a batch
   * of markers from the set of DeploymentData objects and persist those to
   * the database. The method of persisting waits until marker persistence has
   * completed, failed or been cancelled.
   */
  private void persistMarkers() throws DistributedDeploymentException
  {
    DeploymentManager dm = getDeploymentManager();

    Integer threadBatchSize = (Integer)getDeploymentItem()
        .getPropertyValue("threadBatchSize");
    Long repAvail = (Long)getDeploymentItem()
        .getPropertyValue("repositoryMarkersAvailable");
    Long fileAvail = (Long)getDeploymentItem()
        .getPropertyValue("fileMarkersAvailable");
    long count = repAvail + fileAvail;

    if(isLoggingThreadDebug()) {
      logDebug("Persisting markers");
    }

    // Marker indexes and counts are ints, so the combined count must fit in one.
    if(count > Integer.MAX_VALUE) {
      throw new IllegalArgumentException
        (DeploymentResources.getString
           ("Deployment.markerCountOverranIntegerMax"));
    }

    mMarkerCount = (int)count;
    mMarkerIndex = 0;
    // File and repository marker indexes are 1-based and counted separately for each type.
    mFileMarkerIndex = 1;
    mRepositoryMarkerIndex = 1;
    mDeploymentDataIndex = 0;

    if(mDataArray != null) {
      mIndexWithinDeploymentArray = new int[mDataArray.length];

      for(int i=0; i < mIndexWithinDeploymentArray.length; i++) {
        mIndexWithinDeploymentArray[i] = 0;
      }
    }

    // determine the number of threads to start
    long numThreads = count / threadBatchSize.intValue();

    double remainder = count % threadBatchSize.intValue();

    if(remainder > 0) {
      numThreads += 1;
    }

    numThreads = Math.min(numThreads, dm.getMaxThreads());

    if(isLoggingThreadDebug()) {
      logDebug("Starting " + numThreads + " threads for persisting markers");
    }

    for(int i=0; i < numThreads; i++) {

      MarkerPersistorThread mp = new MarkerPersistorThread(this);
      mp.start();

      try {
        if(numThreads > 1 && dm.getThreadSpawnInterval() > 0) {
          sleep(dm.getThreadSpawnInterval());
        }
      }
      catch (InterruptedException e) { }
    }

    if(isLoggingThreadDebug()) {
      logDebug("Completed thread spawning for marker persistence.  Waiting on marker persistence completion");
    }

    // With no markers no persistor thread starts, so waiting for MARKER_PERSISTENCE_COMPLETE would
    // never end.
    if(numThreads > 0) {
      // The wait is bounded by the polling interval, so a status change made without notify is
      // still noticed on the next pass.
      synchronized(this) {

        String status = getStatus();

        while(!status.equals(MARKER_PERSISTENCE_COMPLETE) &&
              !status.equals(FAILURE_RUNNING) && !status.equals(CANCEL_RUNNING) &&
              !status.equals(FAILURE_COMPLETE) && !status.equals(CANCEL_COMPLETE)) {

          if(isLoggingThreadDebug()) {
            logDebug("In marker persistence loop, status is " + status);
          }

          try {
            wait(getDeploymentManager().getPhaseCompletePollingInterval());
          }
          catch(InterruptedException exc) {
          }

          status = getStatus();
        }
      }
    }

    String status = getStatus();

    // A cancelled or failed persistence skips the count validation below.
    if(status.equals(CANCEL_RUNNING) || status.equals(CANCEL_COMPLETE) ||
       status.equals(FAILURE_RUNNING) || status.equals(FAILURE_COMPLETE)) {
      return;
    }

    try {

      Repository depRep = getDeploymentManager().getDeploymentRepository();

      RepositoryView repMarkerView =
        depRep.getView("repositoryMarker");
      RepositoryView fileMarkerView =
        depRep.getView("fileMarker");

      QueryBuilder qb = repMarkerView.getQueryBuilder();
      QueryExpression qe1 =
        qb.createPropertyQueryExpression("deploymentId");
      QueryExpression qe2 =
        qb.createConstantQueryExpression(getDeploymentId());
      Query q =
        qb.createComparisonQuery(qe1, qe2, QueryBuilder.EQUALS);
      int result = repMarkerView.executeCountQuery(q);

      if(isLoggingDebug()) {
        logDebug("Actual number of repository item markers is " + result +
                 ". Expected number is " + repAvail.longValue() + ".");
      }

      // The persisted row counts must equal the counts computed from the data array. A mismatch is
      // recorded as a system error and aborts the deployment.
      if(result != repAvail.longValue()) {
        DistributedDeploymentException dde =
          new DistributedDeploymentException
            (DeploymentResources.getString
               ("Deployment.repositoryMarkerCountMismatch") + result +
             DeploymentResources.getString("Deployment.actual") + repAvail.longValue());
        addSystemError(dde.getMessage(), dde, null);
        throw dde;
      }

      qb = fileMarkerView.getQueryBuilder();
      qe1 = qb.createPropertyQueryExpression("deploymentId");
      qe2 = qb.createConstantQueryExpression(getDeploymentId());
      q = qb.createComparisonQuery(qe1, qe2, QueryBuilder.EQUALS);
      result = fileMarkerView.executeCountQuery(q);

      if(isLoggingDebug()) {
        logDebug("Actual number of file markers is " + result +
                 ". Expected number is " + fileAvail.longValue() + ".");
      }

      if(result != fileAvail.longValue()) {
        DistributedDeploymentException dde =
          new DistributedDeploymentException
            (DeploymentResources.getString
               ("Deployment.fileMarkerCountMismatch") + result +
             DeploymentResources.getString("Deployment.actual") + fileAvail.longValue());
        addSystemError(dde.getMessage(), dde, null);
        throw dde;
      }
    }
    catch(RepositoryException re) {

      // If the count query itself fails, validation is skipped with a warning and the deployment
      // continues.
      if(isLoggingWarning()) {
        logWarning(DeploymentResources.getString("Deployment.markerCountValidationSkipped") +
                   re.getMessage());
      }
    }
  }

  //-------------------------------------
  /**
   * Returns the deployment progress object for this deployment.
   */
  DeploymentProgress getDeploymentProgress() {

    String phase = getPhase();

    String message = null;

    if(StringUtils.isBlank(phase) || phase.equals(START_DEPLOYMENT_PHASE)) {
      message = DeploymentResources.getString
                  ("Deployment.StartingDeploymentProgressMessage");
    }
    else if(phase.equals(PREDEPLOYMENT_PHASE)) {
      message = DeploymentResources.getString
                  ("Deployment.InitializingDeploymentProgressMessage");
    }
    else if(phase.equals(ADD_UPDATE_PHASE)) {
      message = DeploymentResources.getString
                  ("Deployment.AddingUpdatingItemsFilesProgressMessage");
    }
    else if(phase.equals(REFERENCE_UPDATE_PHASE)) {
      message = DeploymentResources.getString
                  ("Deployment.UpdatingItemReferencesProgressMessage");
    }
    else if(phase.equals(DELETE_PHASE)) {
      message = DeploymentResources.getString
                  ("Deployment.RemovingAssetsMarkedForDeleteProgressMessage");
    }
    else if(phase.equals(DESTINATION_SYNC_PHASE)) {
      message = DeploymentResources.getString
                  ("Deployment.SynchronizingDestinationsProgressMessage");
    }
    else if(phase.equals(COMPLETE_DEPLOYMENT_PHASE)) {
      message = DeploymentResources.getString
                  ("Deployment.CompletingDeploymentProgressMessage");
    }
    else {
      message = DeploymentResources.getString
                  ("Deployment.UnknownActivityProgressMessage");
    }

    return new DeploymentProgress
      (getDeploymentProgressItem(), message);
  }

  //-------------------------------------

  private int getMarkerCount(String[] pStatusTypes)
    throws DistributedDeploymentException
  {
    return getMarkerCount
            (getDeploymentId(), getDeploymentManager(), pStatusTypes);
  }

  //-------------------------------------

  static int getMarkerCount
    (String pDeploymentId, DeploymentManager pDeploymentManager,
     String[] pStatusTypes)
    throws DistributedDeploymentException
  {
    return getMarkerCount(pDeploymentId, pDeploymentManager, pStatusTypes, null);
  }

  //-------------------------------------

  /**
   * This method returns the number of markers for a deployment that have one
   * of the given statuses. Statuses are pending, initiated,
   * addupdatecommitted, referencescommitted, committed, failure.
   * The action list may be used if only markers with one of the given actions
   * are to be counted.
   */

  static int getMarkerCount 
    (String pDeploymentId, DeploymentManager pDeploymentManager,
     String[] pStatusTypes, String[] pAction)
    throws DistributedDeploymentException {

    String rqlString = generateMarkerQuery(pStatusTypes, false, null, pAction);

    try
    {
      RqlStatement statement = RqlStatement.parseRqlStatement(rqlString, true);
      // The argument layout must match generateMarkerQuery: the deployment id at ?0, statuses
      // next, and actions last.
      int argsLength = 1;
      if (pStatusTypes != null) {
        argsLength += pStatusTypes.length;
      }
      if (pAction != null) {
        argsLength += pAction.length;
      }

      String[] args = new String[argsLength];
      args[0] = pDeploymentId;
      if (pStatusTypes != null) {
        System.arraycopy(pStatusTypes, 0, args, 1,
                         pStatusTypes.length);
      }

      if (pAction != null) {
        System.arraycopy(pAction, 0, args,
                         argsLength - pAction.length, pAction.length);
      }

      int count = statement.executeCountQuery(pDeploymentManager.
        getDeploymentRepository().getView("marker"), args);

      return count;
    }
    catch(RepositoryException e)
    {
      throw new DistributedDeploymentException(e);
    }
  }

  //-------------------------------------

  /**
   * This method returns the number of markers based on the type of deployment
   * action. Action types are add, update, delete.
   */

  private int getMarkerActionCount(String[] pActionTypes)
    throws DistributedDeploymentException
  {
    if(pActionTypes == null || pActionTypes.length == 0) {

      throw new IllegalArgumentException
        (DeploymentResources.getString
           ("Deployment.NoActionTypesSupplied"));
    }

    String rqlString = "deploymentId = ?0 AND (";

    // Parameters start at ?1 because ?0 is the deployment id. For example, {"Add","Update"} gives
    // "deploymentId = ?0 AND (action = ?1 OR action = ?2)".
    for(int i=1; i <= pActionTypes.length; i++) {

      if(i > 1) {
        rqlString += " OR ";
      }

      rqlString += "action = ?"+i;
    }

    rqlString += ")";

    try
    {
      RqlStatement statement = RqlStatement.parseRqlStatement(rqlString, true);

      String[] args = new String[pActionTypes.length+1];
      args[0] = getDeploymentId();
      System.arraycopy(pActionTypes, 0, args, 1, pActionTypes.length);

      int count = statement.executeCountQuery(getDeploymentManager().
        getDeploymentRepository().getView("marker"), args);

      return count;
    }
    catch(RepositoryException e)
    {
      throw new DistributedDeploymentException(e);
    }
  }

  //-------------------------------------

  /**
   * Generate an RQL statement for accessing markers, based on the list of
   * statuses, whether or not the statuses are including or excluding, and the
   * DeploymentData Id they use.
   */

  public static String generateMarkerQuery(String[] pStatusTypes,
                                            boolean pNotQuery,
                                            String pDeploymentDataId)
  {
    return generateMarkerQuery(pStatusTypes, pNotQuery, pDeploymentDataId, null);
  }

  //-------------------------------------

  /**
   * Generate an RQL statement for accessing markers, based on the list of
   * statuses, whether or not the statuses should be excluded or included, and the
   * DeploymentData id and also list of Marker Action.
   */

  public static String generateMarkerQuery(String[] pStatusTypes,
                                            boolean pNotQuery,
                                            String pDeploymentDataId,
                                            String[] pAction)
  {
    StringBuffer statusQuery = new StringBuffer();
    statusQuery.append("deploymentId = ?0");

    // Keep track of the 'index' of the param we're currently processing, starting at 0.
    int param = 0;

    // For a NOT query the status comparisons are joined with AND, otherwise
    // with OR.
    String comparison = (pNotQuery) ? "!=" : "=";

    // An empty status array adds no condition, so all markers of the deployment match.
    if (pStatusTypes != null && pStatusTypes.length > 0) {
      statusQuery.append(" AND (");

      for(int i=0;
          i < pStatusTypes.length;
          i++) {
        param ++;
          statusQuery.append("status " + comparison + " ?" + (i+1) );
          if(i < pStatusTypes.length -1) {
            if (pNotQuery) {
            statusQuery.append(" AND ");
            } else {
            statusQuery.append(" OR ");
            }
          }
      }
      statusQuery.append(")");
    }

    if (pDeploymentDataId != null) {
      param ++;
      // The deployment data parameter follows the statuses. For two statuses it becomes ?3.
      // populateQueryArgs places the value last to match.
      String index = (pStatusTypes == null) ? "1" : String.valueOf(pStatusTypes.length + 1);
      statusQuery.append(" AND deploymentData = ?" + index);
    }

    // Action parameters continue from the running counter. For two statuses, one data id and two
    // actions, that gives ?4 and ?5.
    if(pAction != null && pAction.length != 0) {

      statusQuery.append(" AND (");
      for(int aItr=0; aItr < pAction.length; aItr++) {

        param ++;
        statusQuery.append("action = ?"+ param);

        if(aItr < pAction.length - 1) {
          statusQuery.append(" OR ");
        }
      }

      statusQuery.append(")");

    }

    String rqlString = statusQuery.toString();
    return rqlString;
  }

  //-------------------------------------

  public static RepositoryItem[] getMarkers
    (String pDeploymentId, DeploymentManager pManager,
     String[] pStatusTypes, boolean pNotIncluding, String pDeploymentDataId)
    throws DistributedDeploymentException
  {
    String rqlString = generateMarkerQuery(pStatusTypes, pNotIncluding, pDeploymentDataId);

    try
    {
      RqlStatement statement = RqlStatement.parseRqlStatement(rqlString, true);

      String[] args = populateQueryArgs(pDeploymentId, pStatusTypes, pDeploymentDataId);

      RepositoryItem[] items = statement.executeQuery(pManager.
        getDeploymentRepository().getView("marker"), args);

      return items;
    }
    catch(RepositoryException e)
    {
      throw new DistributedDeploymentException(e);
    }
  }

  //-------------------------------------

  static String[] populateQueryArgs(String pDeploymentId, String[] pStatusTypes, String pDeploymentDataId)
  {
    // The layout is the deployment id, then statuses, then the optional deployment data id. This
    // matches the three-argument generateMarkerQuery, which has no actions.
    int length = 1;
    if (pDeploymentDataId != null) length++;
    if (pStatusTypes != null) length += pStatusTypes.length;
    String[] args = new String[length];
    args[0] = pDeploymentId;

    if (pStatusTypes != null) {
      System.arraycopy(pStatusTypes, 0, args, 1, pStatusTypes.length);
    }

    if (pDeploymentDataId != null) {
      args[length-1] = pDeploymentDataId;
    }
    return args;
  }

  //-------------------------------------
  /**
   * Returns an array of DeploymentData items for the given deployment id.
   */
  public static RepositoryItem[] getDeploymentDataItems
    (String pDeploymentId, DeploymentManager pManager)
    throws DistributedDeploymentException
  {
    String rqlString = "deployment = ?0";

    try
    {
      RqlStatement statement = RqlStatement.parseRqlStatement(rqlString, true);

      String[] args = new String[1];
      args[0] = pDeploymentId;

      RepositoryItem[] items =
        statement.executeQuery
          (pManager.getDeploymentRepository().getView("deploymentData"), args);

      return items;
    }
    catch(RepositoryException e)
    {
      throw new DistributedDeploymentException(e);
    }
  }

  //-------------------------------------

  protected int getRepositoryMarkerCount(String pStatus)
    throws DistributedDeploymentException
  {
    try
    {
      RqlStatement statement = RqlStatement.parseRqlStatement(
          "deploymentId = ?0 AND type = ?1 AND status = ?2", true);
      return statement.executeCountQuery(getDeploymentManager().
        getDeploymentRepository().getView("marker"),
        new String[]{ getDeploymentId(), "repositoryMarker",
          pStatus });
    }
    catch(RepositoryException e)
    {
      throw new DistributedDeploymentException(e);
    }
  }

  //-------------------------------------

  protected int getRepositoryMarkerCount(String pStatus1, String pStatus2)
    throws DistributedDeploymentException
  {
    try
    {
      RqlStatement statement = RqlStatement.parseRqlStatement(
          "deploymentId = ?0 AND type = ?1 AND (status = ?2 OR status = ?3)", true);
      return statement.executeCountQuery(getDeploymentManager().
        getDeploymentRepository().getView("marker"),
        new String[]{ getDeploymentId(), "repositoryMarker",
          pStatus1, pStatus2});
    }
    catch(RepositoryException e)
    {
      throw new DistributedDeploymentException(e);
    }
  }

  //-------------------------------------

  protected int getFileMarkerCount(String pStatus)
    throws DistributedDeploymentException
  {
    try
    {
      RqlStatement statement = RqlStatement.parseRqlStatement(
          "deploymentId = ?0 AND type = ?1 AND status = ?2", true);
      return statement.executeCountQuery(getDeploymentManager().
        getDeploymentRepository().getView("marker"),
        new String[]{ getDeploymentId(), "fileMarker",
          pStatus });
    }
    catch(RepositoryException e)
    {
      throw new DistributedDeploymentException(e);
    }
  }

  //-------------------------------------

  protected int getFileMarkerCount(String pStatus1, String pStatus2)
    throws DistributedDeploymentException
  {
    try
    {
      RqlStatement statement = RqlStatement.parseRqlStatement(
          "deploymentId = ?0 AND type = ?1 AND (status = ?2 OR status = ?3)", true);
      return statement.executeCountQuery(getDeploymentManager().
        getDeploymentRepository().getView("marker"),
        new String[]{ getDeploymentId(), "fileMarker",
          pStatus1, pStatus2 });
    }
    catch(RepositoryException e)
    {
      throw new DistributedDeploymentException(e);
    }
  }

  //-------------------------------------

  /**
   * This functions like the getFileMarkerCount(String pStatus1, String
   * pStatus2) above except that this has three statuses.
   */
  protected int getFileMarkerCount
    (String pStatus1, String pStatus2, String pStatus3)
      throws DistributedDeploymentException
  {
    try
    {
      RqlStatement statement = RqlStatement.parseRqlStatement(
          "deploymentId = ?0 AND type = ?1 AND (status = ?2 OR status = ?3 OR status = ?4)", true);
      return statement.executeCountQuery(getDeploymentManager().
        getDeploymentRepository().getView("marker"),
        new String[]{ getDeploymentId(), "fileMarker",
          pStatus1, pStatus2, pStatus3 });
    }
    catch(RepositoryException e)
    {
      throw new DistributedDeploymentException(e);
    }
  }

  //-------------------------------------
  /**
   * This method returns a set of String objects representing the repository
   * names for all source repositories that will be used. Their could be more
   * than one source.
   */
  public Set getSourceRepositories()
    throws RepositoryException
  {
    RqlStatement statement = RqlStatement.parseRqlStatement
        ("deployment = ?0 AND type = ?1", true);
    String[] args = {getDeploymentId(), "Repository"};

    Set reps = null;

    RepositoryItem[] items =
      statement.executeQuery
        (getDeploymentManager().getDeploymentRepository()
           .getView("deploymentData"), args);

    if(items != null) {

      reps = new HashSet(items.length);

      for(int i=0; i < items.length; i++) {
        reps.add(items[i].getPropertyValue("source"));
      }
    }

    if (reps == null) {
      return new HashSet(0);
    }

    return reps;
  }

  //-------------------------------------
  /**
   * This method returns a set of String objects representing the repository
   * names for all destination repositories that will be used. Their could be
   * more than one destination.
   */
  public Set getDestinationRepositories()
    throws RepositoryException
  {
    RqlStatement statement = RqlStatement.parseRqlStatement
        ("deployment = ?0 AND type = ?1", true);
    String[] args = {getDeploymentId(), "Repository"};

    Set reps = null;

    RepositoryItem[] items =
      statement.executeQuery
        (getDeploymentManager().getDeploymentRepository()
           .getView("deploymentData"), args);

    if(items != null) {

      reps = new HashSet(items.length);

      for(int i=0; i < items.length; i++) {
        reps.add(items[i].getPropertyValue("destination"));
      }
    }

    if (reps == null) {
      return new HashSet(0);
    }

    return reps;
  }

  //-------------------------------------
  /**
   * This method returns a set of String objects representing the file system
   * locations for all destination virtual file systems that will be used.
   * If a file deployment data has no destination, its source is used.
   */
  public Set getDestinationVirtualFileSystems()
    throws RepositoryException
  {
    RqlStatement statement = RqlStatement.parseRqlStatement
        ("deployment = ?0", true);
    String[] args = {getDeploymentId()};

    RepositoryItem[] items =
      statement.executeQuery
        (getDeploymentManager().getDeploymentRepository()
           .getView("deploymentData"), args);

    if(items == null) {
      return new HashSet();
    }

    Set reps = new HashSet(items.length);

    for(int i=0; i < items.length; i++) {

      if(items[i].getPropertyValue("type").
           equals("File")) {

        String path =
          (String)items[i].getPropertyValue("destination");

        // A file deployment data without a destination deploys to its source path.
        if(path == null || path.trim().equals("")) {
          path = (String)items[i].getPropertyValue("source");
        }

        reps.add(path);
      }
    }

    return reps;
  }

  //-------------------------------------
  /**
   * This method returns a set of String objects representing the file system
   * locations for a single destination server. If a file deployment data has
   * no destination, its source is used.
   */
  public Set getVirtualFileSystemsForDestination
    (FileDeploymentDestination pDestination)
    throws RepositoryException
  {
    RqlStatement statement = RqlStatement.parseRqlStatement
        ("deployment = ?0 and destinationServer = ?1", true);
    // Destination servers are matched by the destination's toString() form. This must agree with
    // the string stored in destinationServer.
    String[] args = {getDeploymentId(), pDestination.toString()};

    RepositoryItem[] items =
      statement.executeQuery
        (getDeploymentManager().getDeploymentRepository()
           .getView("deploymentData"), args);

    if(items == null) {
      // no items for the destination passed in, return an empty set.
      return new HashSet();
    }

    Set reps = new HashSet(items.length);

    for(int i=0; i < items.length; i++) {

      if(items[i].getPropertyValue("type").
           equals("File")) {

        String path =
          (String)items[i].getPropertyValue("destination");

        if(path == null || path.trim().equals("")) {
          path = (String)items[i].getPropertyValue("source");
        }

        reps.add(path);
      }
    }

    return reps;
  }

  //-------------------------------------
  /**
   * This method returns a set of FileDeploymentDestination objects
   * representing the destination servers for all file destinations that were
   * to be used for deployment.
   */
  public Set getDestinationServers()
    throws RepositoryException
  {
    RqlStatement statement = RqlStatement.parseRqlStatement
        ("deployment = ?0", true);
    String[] args = {getDeploymentId()};

    RepositoryItem[] items =
      statement.executeQuery
        (getDeploymentManager().getDeploymentRepository()
           .getView("deploymentData"), args);

    // A null query result is treated as having no destinations, so callers always get a non-null
    // set.
    if(items == null) {
      items = new RepositoryItem[0];
    }

    Set servers = new HashSet(items.length);

    for(int i = 0; i < items.length; i++) {
      if(items[i].getPropertyValue("type").
           equals("File")) {

        // Equal destinations are collapsed by the set, so each server appears once and gets one
        // worker.
        servers.add(new FileDeploymentDestination
                         ((String)items[i].
                                    getPropertyValue
                                      ("destinationServer")));
      }
    }

    return servers;
  }

  //-------------------------------------
  /**
   * This method will return a Set of Strings with each String object
   * representing an ItemDescriptor name for the given
   * pDestinationRepository.  This requires a query to the
   * marker tables to find those markers for which this
   * destination repository was the target of the deployment.
   */
  public Set getDestinationItemDescriptors(String pDestinationRepository)
    throws RepositoryException, TransactionDemarcationException
  {
    MutableRepository rep =
      (MutableRepository)getDeploymentManager().getDeploymentRepository();
    TransactionDemarcation td = new TransactionDemarcation();
    Connection c = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    Set itemDescs = new HashSet();
    boolean rollback = true;
    try {

      td.begin(getDeploymentManager().getTransactionManager());

      // This bypasses the repository layer with direct SQL on the deployment tables. It runs
      // inside the transaction begun above so that the datasource connection joins it.
      c = ((GSARepository)rep).getDataSource().getConnection();
      // The result is the distinct item descriptor names of the repository markers whose
      // deployment data targets the given destination repository.
      s = c.prepareStatement("select distinct r.item_desc_name from das_rep_mark r" +
                             " where r.rep_marker_id IN (select m.marker_id" +
                             " from das_deploy_mark m, das_deploy_data d" +
                             " where m.deployment_id=d.deployment" +
                             " and m.deployment_data = d.deploy_data_id" +
                             " and m.deployment_id=? and d.destination=?)");

      s.setString(1, getDeploymentId());
      s.setString(2, pDestinationRepository);

      rs = s.executeQuery();

      while(rs.next()) {
        itemDescs.add(rs.getString(1));
      }
      // commit here
      rollback = false;
    }
    catch(SQLException e) {
      throw new RepositoryException(e);
    }
    finally {

      try {
        if (rs != null) {
          rs.close();
        }
      }
      catch(SQLException e) {
        if (isLoggingError()) {
          logError(e);
        }
      }

      try {
        if (s != null) {
          s.close();
        }
      }
      catch(SQLException e) {
        if (isLoggingError()) {
          logError(e);
        }
      }

      try {
        if (c != null) {
          c.close();
        }
      }
      catch(SQLException e) {
        if (isLoggingError()) {
          logError(e);
        }
      }

      try {
        td.end(rollback);
      }
      catch(TransactionDemarcationException e) {
        if (isLoggingError()) {
          logError(e);
        }
      }
    }

    return itemDescs;
  }

  //-------------------------------------
  /**
   * Retrieves the next batch of markers to be persisted to the database.
   * The selection is synchronized so that no other thread will attempt to
   * retrieve a block of markers that is already being sent for persistence.
   */
  Collection getNextBatchOfMarkersForPersistence() {

    Integer threadBatchSize = (Integer)getDeploymentItem().
      getPropertyValue("threadBatchSize");

    DeploymentManager dm = getDeploymentManager();

    // All persistor threads share the round-robin and index state. Selection must happen under
    // this lock so that no two threads take the same markers or indexes.
    synchronized (mMarkerLock) {

      // When mDataArray is null there is nothing to hand out, and the empty-list check below
      // returns null.
      if(mDataArray != null && (mMarkerIndex >= mMarkerCount)) {

          if (isLoggingThreadDebug()) {
              logDebug("All markers have been handled for persistence");
          }

          return null;
      }

      DeploymentData dd = null;

      if(isLoggingThreadDebug()) {
        logDebug("Returning batch of markers. Range: [" + mMarkerIndex + " - " +
          Math.min((mMarkerIndex+threadBatchSize.intValue()), mMarkerCount) + "]");
      }

      Collection markerBatch = null;
      List markerList = new ArrayList();

      // Batches are filled round-robin across the deployment data objects, so one batch may mix
      // markers from several of them. The total size is bounded by threadBatchSize per pull.
      while(mDataArray != null
            && markerList.size() < threadBatchSize.intValue()
            && mMarkerIndex < mMarkerCount) {

        dd = mDataArray[mDeploymentDataIndex];

        // An exhausted data object is only skipped. The mMarkerIndex < mMarkerCount guard stops
        // the loop once every marker has been handed out, which requires mMarkerCount to equal the
        // sum of the data arrays' counts.
        if (mIndexWithinDeploymentArray[mDeploymentDataIndex] >= dd.getMarkerCount()) {

          // move to the next deployment data
          mDeploymentDataIndex = (mDeploymentDataIndex + 1) % mDataArray.length;
        }
        else {

          markerBatch = dd.getNextSetOfMarkers
            (mIndexWithinDeploymentArray[mDeploymentDataIndex],
             threadBatchSize);

          mIndexWithinDeploymentArray[mDeploymentDataIndex] += markerBatch.size();

          // move to the next deployment data
          mDeploymentDataIndex = (mDeploymentDataIndex + 1) % mDataArray.length;

          // now set the appropriate marker index for each marker. There are
          // separate indexes for repository markers and file markers.

          Iterator iter = markerBatch.iterator();

          while(iter.hasNext()) {

            Marker marker = (Marker)iter.next();

            if(marker instanceof RepositoryItemMarker) {
              // Indexes are assigned in hand-out order, separately for repository and file
              // markers.
              marker.setIndex(mRepositoryMarkerIndex);
              mRepositoryMarkerIndex++;
            }
            else if(marker instanceof FileMarker) {
              marker.setIndex(mFileMarkerIndex);
              mFileMarkerIndex++;
            }
            else {
              if(dm.isLoggingWarning()) {
                dm.logWarning
                  (DeploymentResources.getString
                     ("Deployment.IgnoringUnknownTypeOfMarker") +
                   marker.getClass().getName());
              }
            }
          }

          mMarkerIndex += markerBatch.size();
          markerList.addAll(markerBatch);
        }
      }

      if (isLoggingThreadDebug()) {
        if (markerList == null || markerList.size() == 0) {
          logDebug("returning empty marker list");
        }
        else {
          logDebug("returning marker list containing " +
                   markerList.size() + " markers");
        }
      }

      if (markerList == null) {
        return null;
      }

      // Null, never an empty list, tells a persistor thread that no work is left.
      if (markerList.size() == 0) {
        return null;
      }

      return markerList;
    }  // end of synchronized(mMarkerLock) block

  }

  //-------------------------------------
  /**
   * Clears the status of failed DeploymentMarker items so that they can be
   * retried when a resume is attempted on the deployment.
   */
  private void resetMarkerFailureStatuses() {

    DeploymentManager dm = getDeploymentManager();
    Repository rep = dm.getDeploymentRepository();

    MutableRepositoryItem[] items = null;

    try
    {
      RqlStatement statement = RqlStatement.parseRqlStatement(
        "deploymentId = ?0 AND status = ?1", true);

      items =
        (MutableRepositoryItem[])statement.executeQuery
          (rep.getView("marker"),
           new String[] { getDeploymentId(),
                           "Failure" } );
    }
    catch(RepositoryException e) {

      if (isLoggingError()) {
        logError(e);
      }

      setStatus(FAILURE_RUNNING);
      return;
    }

    if(items == null) {
      return;
    }

    resetMarkerStatuses(items);
  }

  //-------------------------------------
  /**
   * Resets the status of all DeploymentMarker to Pending so that they can
   * be processed from the beginning of the deployment when it is restarted.
   */
  private void resetMarkerStatuses() {

    DeploymentManager dm = getDeploymentManager();
    Repository rep = dm.getDeploymentRepository();

    MutableRepositoryItem[] items = null;

    try
    {
      // Every marker not already Pending is reset, including committed ones, so a restart redoes
      // all phases.
      RqlStatement statement = RqlStatement.parseRqlStatement(
        "deploymentId = ?0 AND NOT status = ?1", true);

      items =
        (MutableRepositoryItem[])statement.executeQuery
          (rep.getView("marker"),
           new String[] { getDeploymentId(),
                           "Pending" } );
    }
    catch(RepositoryException e) {

      if (isLoggingError()) {
        logError(e);
      }

      setStatus(FAILURE_RUNNING);
      return;
    }

    if(items == null) {
      return;
    }

    resetMarkerStatuses(items);
  }

  //-------------------------------------
  /**
   * Updates the status of the supplied markers to Pending so that they can
   * be retried
   */
  private void resetMarkerStatuses(MutableRepositoryItem[] pItems) {

    if(pItems == null) {
      return;
    }

    DeploymentManager dm = getDeploymentManager();

    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    try {

      // The write lock keeps pollers holding the read lock from counting markers while statuses
      // are in mid-reset.
      acquireMarkerWriteLock();

      td.begin(dm.getTransactionManager());

      for(int i=0; i<pItems.length; i++) {

        pItems[i].setPropertyValue
          ("status", "Pending");

        // commit after every transaction batch
        if(((i+1) % dm.getTransactionBatchSize()) == 0) {

          td.end(false);
          // The demarcation is nulled so that finally will not end it again if the loop breaks on
          // cancel.
          td = null;

          // stop resetting if the deployment has been cancelled
          String status = getStatus();
    
          // On cancel, markers after the last committed chunk stay in their old status.
          if(status.equals(CANCEL_RUNNING) || status.equals(CANCEL_COMPLETE)) {
            break;
          }

          td = new TransactionDemarcation();
          td.begin(dm.getTransactionManager());
        }
      }
      // commit here
      rollback = false;
    }
    catch(TransactionDemarcationException e) {

      if (isLoggingError()) {
        logError(e);
      }

      setStatus(FAILURE_RUNNING);
      return;
    }
    catch(DeadlockException e) {

      if (isLoggingError()) {
        logError(e);
      }

      setStatus(FAILURE_RUNNING);
      return;
    }
    finally {

      try {
        if(td != null) {
          td.end(rollback);
        }
      }
      catch(TransactionDemarcationException e) {

        if (isLoggingError()) {
          logError(e);
        }

        setStatus(FAILURE_RUNNING);
      }
      finally {
        try {
          // The write lock is released on every path, including failures, or other writers and
          // pollers would block forever.
          releaseMarkerWriteLock();
        }
        catch (LockManagerException e) {
          if (isLoggingError()) {
            logError(e);
          }

          setStatus(FAILURE_RUNNING);
          return;
        }
      }
    }
  }

  //-------------------------------------
  /**
   * Sends the specified message to all servers involved in the Deployment
   * @param pStatus the message status
   * @throws DistributedDeploymentException
   */
  void sendMessage(String pStatus)
    throws DistributedDeploymentException
  {
   sendMessage(pStatus, null);
  }

  //-------------------------------------
  /**
   * Sends the specified message to all servers involved in the Deployment.
   * A distributed deployment sends it through JMS, a local deployment hands
   * it directly to the deployment manager.
   * @param pStatus the message status
   * @param pData additional message data
   * @throws DistributedDeploymentException
   */
  void sendMessage(String pStatus, Map pData)
    throws DistributedDeploymentException {

    if(isLoggingThreadDebug()) {
      logDebug("Sending deployment message with status " + pStatus +
               " for deployment " + getDeploymentId());
    }

    String useDDOption =
      getDeploymentOptions().
        getOption("Use Distributed Deployment");
    boolean useDistributedDeployment =
      (useDDOption.equalsIgnoreCase(Boolean.TRUE.toString()));

    if(useDistributedDeployment) {

      try {
        // A distributed deployment broadcasts through JMS, which can reach this server too. A
        // local one calls the manager directly on this thread.
        DeploymentMessage.sendMessage
          (getDeploymentId(), pStatus, pData);
      }
      catch(TransactionDemarcationException e) {
        throw new DistributedDeploymentException(e);
      }
      catch(JMSException e) {
        throw new DistributedDeploymentException(e);
      }
    }
    else {

      try {
        getDeploymentManager().handleMessage
          (new DeploymentMessage(getDeploymentId(), pStatus, pData));
      }
      catch(RepositoryException e) {
        throw new DistributedDeploymentException(e);
      }
    }
  }

  //-------------------------------------

  private void startDeployment() throws DistributedDeploymentException {

    // reset sync values possibly left from a previous run.
    mRepositoryDestinationSyncComplete = false;
    mFileDestinationSyncSkip = false;
    mFileDestinationSyncComplete =
      Collections.synchronizedSet(new HashSet());

    // is this deployment being resumed after marker persistence?
    String status = getStatus();

    // A resume after marker persistence keeps the stored status and phase. The start message is
    // still sent so that other servers rejoin.
    if((getResumeType() == RESUME &&
       (status.equals(MARKER_PERSISTENCE_COMPLETE) ||
        status.equals(DATA_DEPLOYMENT_COMPLETE)))) {

      sendMessage(START_DEPLOYMENT_PHASE);
      return;
    }

    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    try {

      td.begin(getDeploymentManager().getTransactionManager());

      setStatus(RUNNING);
      setPhase(START_DEPLOYMENT_PHASE);

      sendMessage(START_DEPLOYMENT_PHASE);
      // commit here.
      rollback = false;
    }
    catch(RepositoryException e) {
      throw new DistributedDeploymentException(e);
    }
    catch(TransactionDemarcationException e) {
      throw new DistributedDeploymentException(e);
    }
    finally {

      try {
        td.end(rollback);
      }
      catch(TransactionDemarcationException te) {
        throw new DistributedDeploymentException(te);
      }
    }
  }

  //-------------------------------------

  private void completeDeployment() throws DistributedDeploymentException {

    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    try {

      td.begin(getDeploymentManager().getTransactionManager());

      getDeploymentItem().
        setPropertyValue("endTime", new Timestamp(System.currentTimeMillis()));
      setPhase(COMPLETE_DEPLOYMENT_PHASE);

      // Errors recorded during the phases turn completion into a failure. previousStatus is set to
      // MARKER_PERSISTENCE_COMPLETE so a resume skips marker persistence.
      if (getErrorCount() > 0) {
        setStatus(FAILURE_RUNNING);
        getDeploymentItem().setPropertyValue("previousStatus",
            MARKER_PERSISTENCE_COMPLETE);
        sendMessage(DEPLOYMENT_FAILED);
        pollForDeploymentShutdown();
      }
      else {
        setStatus(DEPLOYMENT_COMPLETE);
        sendMessage(COMPLETE_DEPLOYMENT_PHASE);
      }
      // commit here.
      rollback = false;
    }
    catch(RepositoryException e) {
      throw new DistributedDeploymentException(e);
    }
    catch(TransactionDemarcationException e) {
      throw new DistributedDeploymentException(e);
    }
    finally {

      try {
        td.end(rollback);
      }
      catch(TransactionDemarcationException te) {
        throw new DistributedDeploymentException(te);
      }

      // Listeners hear the outcome only after the transaction has committed.
      if (!rollback) {
        if (getErrorCount() > 0) {
          getDeploymentManager()
              .notifyDeploymentListeners(getDeploymentId(), DEPLOYMENT_FAILED);
        }
        else {
          getDeploymentManager()
              .notifyDeploymentListeners(getDeploymentId(), DEPLOYMENT_COMPLETE);
        }        
      }
    }
  }

  //-------------------------------------

  @SuppressWarnings("unchecked")
  private void waitForPredeployCompletion() throws RepositoryException {

    DeploymentManager dm = getDeploymentManager();

    if(isLoggingThreadDebug()) {
      logDebug("Waiting for pre-deployment to complete for deployment " +
               getDeploymentId());
    }

    Set dests = null;

    // only get destination servers if skip is not true
    if(!mFilePredeploySkip) {
      dests = getDestinationServers();
    }

    if(isLoggingThreadDebug()) {
      logDebug("file deployment destinations are " + dests);
    }
    if(isLoggingThreadDebug()) {
      logDebug("file predeploy skip=" + mFilePredeploySkip +
               ", repository predeploy complete=" +
               mRepositoryPredeployComplete);
    }

    int interval = dm.getPhaseCompletePollingInterval();
    if (getDeploymentOptions().getOption("Use Distributed Deployment").
                                              equalsIgnoreCase(Boolean.FALSE.toString())) {
      interval = dm.getLocalDeploymentPhaseCompletePollingInterval();
    }

    // predeploy is complete when the repository predeploy has completed and
    // file predeploy was skipped or has completed for all destinations.
    while(!mRepositoryPredeployComplete ||
          !(mFilePredeploySkip ||
            mFilePredeployDestinationsComplete.containsAll(dests))) {

      String status = getStatus();
      if(status.equals(CANCEL_RUNNING) || status.equals(FAILURE_RUNNING) ||
         status.equals(CANCEL_COMPLETE) || status.equals(FAILURE_COMPLETE)) {
        return;
      }

      try {
        Thread.sleep(interval);
      }
      catch(InterruptedException exc) {
      }

      if(isLoggingThreadDebug()) {
        logDebug("Checking for pre-deployment to complete for deployment " +
                 getDeploymentId());
      }

      if(isLoggingThreadDebug() && !mFilePredeploySkip) {
        logDebug("completed file deployment destinations are " +
                 mFilePredeployDestinationsComplete);
      }
    }

    // reset so that on a resume or restart we are not using a previous set
    // of completed destinations.
    mFilePredeploySkip = false;
    mFilePredeployDestinationsComplete =
      Collections.synchronizedSet(new HashSet());
  }

  //-------------------------------------

  private void waitForDestinationSyncCompletion() throws RepositoryException {

    DeploymentManager dm = getDeploymentManager();

    if(isLoggingThreadDebug()) {
      logDebug
        ("Waiting for destination sync to complete for deployment " +
         getDeploymentId());
    }

    Set dests = null;

    // only get destination servers if skip is not true
    if(!mFileDestinationSyncSkip) {
      dests = getDestinationServers();
    }

    int interval = dm.getPhaseCompletePollingInterval();
    if (getDeploymentOptions().getOption("Use Distributed Deployment").
                                              equalsIgnoreCase(Boolean.FALSE.toString())) {
      interval = dm.getLocalDeploymentPhaseCompletePollingInterval();
    }

    // The completion rule matches predeploy: repository sync is done, and file sync is skipped or
    // done for every destination server.
    while(!mRepositoryDestinationSyncComplete ||
          !(mFileDestinationSyncSkip ||
            mFileDestinationSyncComplete.containsAll(dests))) {

      String status = getStatus();
      if(status.equals(CANCEL_RUNNING) || status.equals(FAILURE_RUNNING) ||
         status.equals(CANCEL_COMPLETE) || status.equals(FAILURE_COMPLETE)) {
        return;
      }

      try {
        Thread.sleep(interval);
      }
      catch(InterruptedException exc) {
      }

      if(isLoggingThreadDebug()) {
        logDebug("Checking for destination sync to complete for deployment " +
                 getDeploymentId());
      }
    }

    mFileDestinationSyncSkip = false;
    mFileDestinationSyncComplete =
      Collections.synchronizedSet(new HashSet());
  }

  //-------------------------------------

  void resetHighWaterMarks() throws DistributedDeploymentException {
    resetHighWaterMarks(true, true);
  }

  //-------------------------------------

  void resetHighWaterMarks
        (boolean pResetRepositoryHWM, boolean pResetFileHWM)
          throws DistributedDeploymentException {

    MutableRepositoryItem deploymentItem = getDeploymentItem();

    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;

    if (isLoggingThreadDebug()) {
      logDebug("Resetting high water marks for deployment " +
               getDeploymentId());
    }

    try {

      td.begin(getDeploymentManager().getTransactionManager());

      if(pResetRepositoryHWM) {
        deploymentItem.setPropertyValue("repositoryHighWaterMark", Long.valueOf(0));
      }

      if(pResetFileHWM) {
        deploymentItem.setPropertyValue("fileHighWaterMark", Long.valueOf(0));
      }

      ((MutableRepository)getDeploymentManager().getDeploymentRepository()).
        updateItem(deploymentItem);

      if(isLoggingThreadDebug()) {
        logDebug("Set high water marks to 0 and updated item.");
      }
      // commit here
      rollback = false;
    }
    catch(RepositoryException e) {
      throw new DistributedDeploymentException(e);
    }
    catch(TransactionDemarcationException e) {
      throw new DistributedDeploymentException(e);
    }
    finally {
      try {
        if(isLoggingThreadDebug()) {
          logDebug("About to " + (rollback?"rollback":"commit") +
                   " transaction for resetting high water marks");
        }
        td.end(rollback);
      }
      catch(TransactionDemarcationException e) {
        throw new DistributedDeploymentException(e);
      }
    }

    // These are read back from the item after commit to log the values the repository actually
    // holds.
    if(isLoggingThreadDebug()) {

      Long hwm = (Long)deploymentItem.getPropertyValue
                                        ("repositoryHighWaterMark");
      logDebug("repository high water mark value: " + hwm.toString());

      hwm = (Long)deploymentItem.getPropertyValue
                                   ("fileHighWaterMark");
      logDebug("file high water mark value: " + hwm.toString());
    }
  }

  //-------------------------------------

  /**
   * Removes the thread batches of this deployment that are left over from
   * a previous run.
   */
  private void resetThreadBatches() throws DistributedDeploymentException {
    DeploymentManager dm = getDeploymentManager();
    MutableRepository rep = (MutableRepository)dm.getDeploymentRepository();

    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    try {

      td.begin(dm.getTransactionManager());

      RqlStatement statement = RqlStatement.parseRqlStatement
        ("deployment = ?0", true);
      RepositoryItem[] items =
        statement.executeQuery
          (rep.getView("threadBatch"),
           new String[] { getDeploymentId() });

      if(items != null) {
        for(int i=0; i < items.length; i++) {
          rep.removeItem(items[i].getRepositoryId(),
                         "threadBatch");
        }
      }
      // commit here
      rollback = false;
    }
    catch(RepositoryException e) {
      throw new DistributedDeploymentException(e);
    }
    catch(TransactionDemarcationException e) {
      throw new DistributedDeploymentException(e);
    }
    finally {

      try {
        td.end(rollback);
      }
      catch(TransactionDemarcationException e) {

        if (isLoggingError()) {
          logError(e);
        }
      }
    }
  }

  //-------------------------------------

  /**
   * Resets all error information for this deployment.
   * This is done when the deployment is resumed or restarted.
   */
  private void resetFailureInfo() throws RepositoryException {

    // The counter is reset before the records are removed. Both steps run in the caller's
    // transaction context, if there is one.
    setErrorCount(0);

    // remove all failure records for this deployment
    MutableRepository rep = (MutableRepository)getDeploymentManager().getDeploymentRepository();

    RqlStatement statement = RqlStatement.parseRqlStatement
      ("deployment = ?0", true);
    RepositoryItem[] items =
      statement.executeQuery
        (rep.getView("failureInfo"),
         new String[] { getDeploymentId() });

    if(items != null) {
      for(int i=0; i < items.length; i++) {
        rep.removeItem(items[i].getRepositoryId(),
                       "failureInfo");
      }
    }
  }

  //-------------------------------------

  String getStatus()
  {
    // a missing or removed deployment item is treated as cancelled so that
    // the deployment can exit without exceptions.
    GSAItem depItem = (GSAItem)getDeploymentItem();
    // A missing or removed deployment item is reported as CANCEL_RUNNING, which makes every poll
    // loop exit.
    if(depItem == null || depItem.isRemoved()) {
      return CANCEL_RUNNING;
    }

    String ret =  (String)depItem.getPropertyValue("status");
    // A null status is read as a failure, so the deployment stops instead of running on in an
    // unknown state.
    if (ret == null) return FAILURE_RUNNING;
    return ret;
  }

  void setStatus(String pStatus)
  {
    if(isLoggingThreadDebug()) {
      logDebug("Changing status for deployment " + getDeploymentId() +
               " to " + pStatus);
    }

    try {

      MutableRepositoryItem depItem = getDeploymentItem();

      if (depItem != null) {

        // when changing to a failure status, remember the status the
        // deployment had unless it was already failing or cancelling.
        if (pStatus.equals(FAILURE_RUNNING) ||
            pStatus.equals(FAILURE_COMPLETE)) {
          String currentlySetStatus =
            (String)depItem.getPropertyValue("status");

          if (!currentlySetStatus.equals(FAILURE_RUNNING) &&
              !currentlySetStatus.equals(CANCEL_RUNNING) &&
              !currentlySetStatus.equals(FAILURE_COMPLETE) &&
              !currentlySetStatus.equals(CANCEL_COMPLETE)) {

            // previousStatus is used when the deployment is resumed.
            depItem.setPropertyValue
              ("previousStatus", currentlySetStatus);
          }
        }

        depItem.setPropertyValue("status", pStatus);
        ((MutableRepository)getDeploymentManager()
          .getDeploymentRepository()).updateItem(depItem);
      }
    }
    catch(RepositoryException e) {

      if (isLoggingError()) {
        logError(e);
      }
    }
  }

  //-------------------------------------

  String getPhase()
  {
    // A removed deployment reports the completion phase.
    if (getDeploymentItem() == null || ((GSAItem)getDeploymentItem()).isRemoved()) {
      return COMPLETE_DEPLOYMENT_PHASE;
    }

    return (String)getDeploymentItem().getPropertyValue("currentPhase");
  }

  void setPhase(String pPhase) throws RepositoryException {

    if(isLoggingThreadDebug()) {
      logDebug("Changing phase for deployment " + getDeploymentId() +
               " to " + pPhase);
    }

    try {

      getDeploymentItem().setPropertyValue("currentPhase", pPhase);
      ((MutableRepository)getDeploymentManager().getDeploymentRepository()).
        updateItem(getDeploymentItem());
    }
    catch(RepositoryException e) {

      if (isLoggingError()) {
        logError(e);
      }

      throw e;
    }
  }

  //-------------------------------------
  /**
   * Updates all DeploymentMarker items of this deployment to pStatus.
   * jdbc is used to perform this as a single update.
   *
   * @param pStatus the value to set status to
   * @throws TransactionDemarcationException
   */

  private void setAllMarkerStatuses(String pStatus)
    throws SQLException, TransactionDemarcationException
  {
    DeploymentManager dm = getDeploymentManager();

    TransactionDemarcation td = new TransactionDemarcation();
    Connection c = null;
    PreparedStatement s = null;
    boolean rollback = true;
    try {

      td.begin(dm.getTransactionManager());

      c =
        ((GSARepository)dm.getDeploymentRepository()).
          getDataSource().getConnection();

      s = c.prepareStatement
            ("update das_deploy_mark set status = ? where deployment_id = ?");

      // This maps status names to stored integers: Committed is 4, ReferencesCommitted is 3 and
      // AddUpdateCommitted is 2. Any other name leaves parameter 1 unset, and execute fails.
      if(pStatus.equals("Committed")) {
        s.setInt(1, 4);
      }
      else if(pStatus.equals("ReferencesCommitted")) {
        s.setInt(1, 3);
      }
      else if(pStatus.equals("AddUpdateCommitted")) {
        s.setInt(1, 2);
      }

      s.setString(2, getDeploymentId());

      s.execute();
      // commit here
      rollback = false;
    }
    finally {

      try {
        if(s != null) {
          s.close();
        }

        if(c != null) {
          c.close();
        }
      }
      finally {
        // The transaction ends after the statement and connection are closed, even when closing
        // throws.
        td.end(rollback);
      }
    }
  }

  //-------------------------------------

  private long getRepositoryMarkerCount() {

    long count = 0;

    for(int i=0; mDataArray != null && i < mDataArray.length; i++) {

      if(mDataArray[i] instanceof RepositoryDeploymentData) {
        count += mDataArray[i].getMarkerCount();
      }
    }

    return count;
  }

  private long getFileMarkerCount() {

    long count = 0;

    for(int i=0; mDataArray != null && i < mDataArray.length; i++) {

      if(mDataArray[i] instanceof FileDeploymentData) {
        count += mDataArray[i].getMarkerCount();
      }
    }

    return count;
  }

  //-------------------------------------

  /**
   * Polls until the given marker processing phase is complete, the
   * deployment fails or is cancelled. While polling, a check for servers
   * that went down is started when the remaining marker count stops changing.
   */
  private void pollForPhaseComplete(String pPhase) {

    // phases that don't process markers can't be polled.
    if(pPhase.equals(DESTINATION_SYNC_PHASE) ||
       pPhase.equals(PREDEPLOYMENT_PHASE) ||
       pPhase.equals(START_DEPLOYMENT_PHASE) ||
       pPhase.equals(COMPLETE_DEPLOYMENT_PHASE)) {

      throw new IllegalArgumentException
        (DeploymentResources.getString
           ("Deployment.IllegalStateToCallPollWith") + pPhase);
    }

    DeploymentOptions options = getDeploymentOptions();
    boolean isAgentSideCopy = (options.getOption("agentSideCopy")
                               != null);

    DeploymentManager dm = getDeploymentManager();

    int count = -1;

    int failureCount = 0;
    int waitCount = 0;
    int maxFailureCount = dm.getMaxFailureCount();

    // used to detect when the number of remaining markers stops changing
    int currentCommitCount = 0;
    int previousCommitCount = 0;
    int serverDownIterationCount = 0;

    // in the add/update phase, wait until all markers have been written
    boolean execWaitQuery = pPhase.equals(ADD_UPDATE_PHASE);

    // Get polling interval.
    // If polling interval is less than number markers * polling interval per
    // thousand then set it to the product.
    long interval = dm.getPhaseCompletePollingInterval();
    if (options.getOption("Use Distributed Deployment").
                                              equalsIgnoreCase(Boolean.FALSE.toString())) {
      interval = dm.getLocalDeploymentPhaseCompletePollingInterval();
    }
    Long repAvail = (Long)getDeploymentItem()
        .getPropertyValue("repositoryMarkersAvailable");
    Long fileAvail = (Long)getDeploymentItem()
        .getPropertyValue("fileMarkersAvailable");
    long markerCount = repAvail + fileAvail;
    // The interval grows with deployment size and is capped by the maximum. For example, 2 ms per
    // marker with 10000 markers gives 20000 ms.
    long minInterval
        = (long) (dm.getMinPollIntervalPerThousandDeployed() * markerCount);
    if (minInterval > interval) {
      interval = minInterval;
    }
    // Check if interval is greater than max. If so set to max.
    if (interval > dm.getMaxDeploymentPollingInterval()) {
      interval = dm.getMaxDeploymentPollingInterval();
    }

    if(isLoggingThreadDebug()) {
      logDebug("Waiting for " + pPhase + " phase to complete for deployment " +
               getDeploymentId() + ", polling interval is " + interval +
               " milliseconds.");
    }

    // This starts at 1 so that the lost-thread timer cannot start before the first real thread
    // count.
    int numActiveThreads = 1;

    // parse the statements once for all iterations
    RqlStatement waitStmt = null;
    RqlStatement statusEqualsStmt = null;
    RqlStatement twoStatusEqualsStmt = null;

    try
    {
      waitStmt =
        RqlStatement.parseRqlStatement
          ("deploymentId = ?0", true);
      statusEqualsStmt =
        RqlStatement.parseRqlStatement
          ("deploymentId = ?0 AND status = ?1", true);
      twoStatusEqualsStmt =
        RqlStatement.parseRqlStatement
          ("deploymentId = ?0 AND (status = ?1 OR status = ?2)", true);
    }
    catch(RepositoryException e)
    {
      if(isLoggingError()) {
        logError(DeploymentResources.getString
                   ("Deployment.ExceptionParsingRQLWhilePolling") ,e);
      }
      return;
    }

    boolean lostThreadTimerStarted = false;
    long lostThreadTimer = -1;
    long lostThreadTimeout = dm.getLostThreadTimeout();

    while(true)  {

      // The phase is done only when no target markers remain and every worker has exited.
      if (count == 0 && DeploymentWorkerThread.sThreadCount <= 0) {
        if (isLoggingThreadDebug()) {
          logDebug("Phase " + pPhase + " now complete for deployment " +
            getDeploymentId());
        }
        break;
      }

      if(failureCount > maxFailureCount) {
        return;
      }

      // start the lost thread timer once no worker threads are active but
      // markers remain.
      if(numActiveThreads == 0 &&
         count != 0 &&
         !lostThreadTimerStarted) {

        lostThreadTimerStarted = true;
        lostThreadTimer = System.currentTimeMillis();
      }

      // fail the deployment once the lost thread timeout is exceeded.
      if(lostThreadTimer != -1 &&
         (System.currentTimeMillis() - lostThreadTimer) > lostThreadTimeout) {

        String errorMessage =
          "All threads have stopped but there are still " + count +
          " more assets to deploy. Marking this deployment as FAILED." +
          " Check log files for specific errors that may have caused this condition." +
          " Resume the deployment to continue.";

        if (isLoggingError()) {
          logError(errorMessage);
        }

        Throwable t = new Throwable();
        addError(new DeploymentFailure(DeploymentFailure.ERROR, null,
                                        errorMessage, t, new Date(), null));

        setStatus(FAILURE_RUNNING);
      }

      // reset count so that a failed query doesn't leave a previous zero
      count = -1;

      try {
          sleep(interval);
      }
      catch(InterruptedException exc) {
      }

      String status = getStatus();

      if(status.equals(CANCEL_RUNNING) || status.equals(FAILURE_RUNNING) ||
           status.equals(CANCEL_COMPLETE) || status.equals(FAILURE_COMPLETE)) {
        return;
      }

      // don't query until the message for this phase has been received.
      if(pPhase.equals(ADD_UPDATE_PHASE) && !mAddUpdateMessageReceived) {
        if(isLoggingThreadDebug()) {
          logDebug("Waiting to receive " + pPhase +
                   " message before beginning polling for phase completion");
        }
        continue;
      }

      if(pPhase.equals(REFERENCE_UPDATE_PHASE) && !mReferenceUpdateMessageReceived) {
        if(isLoggingThreadDebug()) {
          logDebug("Waiting to receive " + pPhase +
                   " message before beginning polling for phase completion");
        }
        continue;
      }

      if(pPhase.equals(DELETE_PHASE) && !mDeleteMessageReceived) {
        if(isLoggingThreadDebug()) {
          logDebug("Waiting to receive " + pPhase +
                   " message before beginning polling for phase completion");
        }
        continue;
      }

      try {

        PerformanceMonitor.startOperation("Acquire marker read lock/poll for phase complete",
                                           Thread.currentThread().getName());

        acquireMarkerReadLock();

        if(execWaitQuery) {
          waitCount = waitStmt.
              executeCountQuery(getDeploymentManager().getDeploymentRepository()
                             .getView("marker"),
                                new String[] {getDeploymentId()});

          // markerCount comes from the item's available counts. Until the count of persisted rows
          // reaches it, the poll keeps waiting and does not check completion.
          if(waitCount < markerCount) {
            if(isLoggingThreadDebug()) {
              logDebug("All markers have not been written for deployment " +
                       getDeploymentId() + ". Waiting.");
            }
            // marker persistence is not yet complete.
            continue;
          }

          // all markers have been written for this deployment.
          execWaitQuery = false;

          if(isLoggingThreadDebug()) {
            logDebug("All markers have been written for deployment " +
                     getDeploymentId() + ". Checking for completion.");
          }
        }

        if(pPhase.equals(ADD_UPDATE_PHASE)) {

          // With agent-side copy, file markers are handled elsewhere, so only repository markers
          // are counted.
          if(isAgentSideCopy) {
            count =
              twoStatusEqualsStmt.executeCountQuery
              (getDeploymentManager().getDeploymentRepository().
               getView("repositoryMarker"),
               new String[]{ getDeploymentId(),
                              "Pending", "Initiated" } );
          }
          else {
            count =
              twoStatusEqualsStmt.executeCountQuery
              (getDeploymentManager().getDeploymentRepository().
               getView("marker"),
               new String[]{ getDeploymentId(),
                              "Pending", "Initiated" } );
          }
        }
        else if(pPhase.equals(REFERENCE_UPDATE_PHASE)) {

          count =
            statusEqualsStmt.executeCountQuery
            (getDeploymentManager().getDeploymentRepository().
             getView("repositoryMarker"),
             new String[]{ getDeploymentId(),
                            "AddUpdateCommitted" } );
        }
        else if(pPhase.equals(DELETE_PHASE)) {

          if(isAgentSideCopy) {
            count =
              statusEqualsStmt.executeCountQuery
                (getDeploymentManager().getDeploymentRepository().
                 getView("repositoryMarker"),
                 new String[]{ getDeploymentId(),
                                "ReferencesCommitted" } );
          }
          else {
            count =
              twoStatusEqualsStmt.executeCountQuery
                (getDeploymentManager().getDeploymentRepository().
                 getView("marker"),
                 new String[]{ getDeploymentId(),
                                "AddUpdateCommitted", "ReferencesCommitted" } );
          }
        }

        previousCommitCount = currentCommitCount;
        currentCommitCount = count;

        // count the iterations without any change in the remaining markers
        if(currentCommitCount == previousCommitCount) {

          serverDownIterationCount++;
        }
        else {
          serverDownIterationCount = 0;
        }

        // After the configured number of unchanged polls, a server-down check is launched and the
        // counter restarts.
        if(serverDownIterationCount >=
             dm.getServerDownIterationDetectionCount()) {

          // launch a secondary thread that will determine if any servers
          // have been shutdown
          checkForServerDown();
          serverDownIterationCount = 0;
        }

        // count the failed markers
        failureCount =
          statusEqualsStmt.executeCountQuery
            (getDeploymentManager().getDeploymentRepository()
             .getView("marker"),
             new String[] { getDeploymentId(),
                             "Failure" } );

        if(failureCount > maxFailureCount) {

          if(isLoggingError()) {
            logError
              (ResourceUtils.getMsgResource
                 ("Deployment.ExceededAllowableErrorCount",
                  "atg.deployment.DeploymentResources",
                  RESOURCE_BUNDLE,
                  Integer.valueOf(failureCount), Integer.valueOf(maxFailureCount)));
          }

          setStatus(FAILURE_RUNNING);
        }

        // enumerate fills at most maxThreads slots. sThreadCount also covers workers outside the
        // group.
        Thread[] threads = new Thread[dm.getMaxThreads()];

        // the number of active worker threads is the larger of the thread
        // group's count and the worker thread count.
        numActiveThreads =
          Math.max(mDeploymentWorkerThreadGroup.enumerate(threads),
                   DeploymentWorkerThread.sThreadCount);

        if(isLoggingPollingDebug()) {
          logDebug("Checking for " + pPhase + " phase to complete for " +
                   "deployment " + getDeploymentId() +
                   ". " +
                   "Markers remaining for commit: " + count + "." +
                   " Number of active threads is " +
                   numActiveThreads +
                   "." +
                   " ThreadCount is " +
                   DeploymentWorkerThread.sThreadCount);
        }
      }
      catch(RepositoryException e) {
        if(isLoggingWarning()) {
         logWarning(DeploymentResources.getString("Deployment.ExceptionThrownPollingForPhaseComplete"), e);
        }

        PerformanceMonitor.cancelOperation("Acquire marker read lock/poll for phase complete",
                           Thread.currentThread().getName());
      }
      catch(DeadlockException e) {
        if(isLoggingWarning()) {
         logWarning(DeploymentResources.getString("Deployment.ExceptionThrownPollingForPhaseComplete"), e);
        }

        PerformanceMonitor.cancelOperation("Acquire marker read lock/poll for phase complete",
                           Thread.currentThread().getName());
      }
      finally {
        try {
          releaseMarkerReadLock();
        }
        catch (LockManagerException e) {
          if (isLoggingError()) {
            logError(e);
          }
        }
        finally {
          PerformanceMonitor.endOperation("Acquire marker read lock/poll for phase complete",
                             Thread.currentThread().getName());
        }
      }
    }

  }

  //-------------------------------------
  /**
   * This method will be called from polling methods to initiate a check
   * for unexpectedly down servers.
   */
  private void checkForServerDown() {

    // if we already have a thread running then just return.
    if(mServerValidationThread != null) {
      return;
    }

    mServerValidationThread = new ServerValidationThread(this);
    mServerValidationThread.start();
  }

  //-------------------------------------
  /**
   * Threads waiting for the marker write lock, in the order in which they
   * asked for it, and the thread that currently owns the lock.
   */
  private List mWriteLocks = new ArrayList();

  private Object mWriteLockOwner = null;

  void acquireMarkerWriteLock() throws DeadlockException {

    synchronized(this) {
    
      if(mWriteLockOwner != null) {
        mWriteLocks.add(Thread.currentThread());

        PerformanceMonitor.startOperation("Acquire marker write lock",
                           Thread.currentThread().getName());

        // A waiter proceeds only when release names it the owner. Spurious wakeups and notifyAll
        // wakeups for other threads keep it waiting.
        while(mWriteLockOwner != Thread.currentThread()) {
          try {
            wait();
          }
          catch(InterruptedException e) {
          }
        }

        PerformanceMonitor.endOperation("Acquire marker write lock",
                           Thread.currentThread().getName());
      }
      else {
        mWriteLockOwner = Thread.currentThread();
      }
    }

    // The lock-manager write lock is taken after the local handoff, so it excludes readers and
    // writers on other servers too.
    getDeploymentManager().getLockManager().acquireWriteLock
      ("__DeploymentMarkerKey__");
  }

  //-------------------------------------

  void acquireMarkerReadLock() throws DeadlockException {

    getDeploymentManager().getLockManager().acquireReadLock
      ("__DeploymentMarkerKey__");
  }

  //-------------------------------------

  void releaseMarkerWriteLock() throws LockManagerException  {

    ClientLockManager lockManager =
      getDeploymentManager().getLockManager();

    lockManager.releaseWriteLock
      ("__DeploymentMarkerKey__");

    lockManager.giveUpOwnership
      ("__DeploymentMarkerKey__");

    synchronized(this) {
      // hand the lock to the next waiting thread
      if(mWriteLocks.size() > 0) {
        // Ownership passes directly to the oldest waiter, so a newly arriving thread cannot take
        // the lock first.
        mWriteLockOwner = mWriteLocks.remove(0);
        notifyAll();
      }
      else {
        mWriteLockOwner = null;
      }
    }
  }

  //-------------------------------------

  void releaseMarkerReadLock() throws LockManagerException {

    ClientLockManager lockManager =
      getDeploymentManager().getLockManager();

    lockManager.releaseReadLock
      ("__DeploymentMarkerKey__");

    lockManager.giveUpOwnership
      ("__DeploymentMarkerKey__");
  }

  //-------------------------------------

  public int getErrorCount() {

    return ((Integer)getDeploymentItem().
      getPropertyValue("failureCount")).intValue();
  }

  //-------------------------------------

  /**
   * This method will add one to the error count for the deployment.
   * @return the incremented error count
   */
  private int incrementErrorCount()
  {
    DeploymentManager dm = getDeploymentManager();

    TransactionDemarcation td = new TransactionDemarcation();
	int failureCount = 0;
    boolean rollback = true;
    try {

      td.begin(dm.getTransactionManager());

      failureCount = getErrorCount();

      setErrorCount((failureCount) + 1);

      if(isLoggingDebug()) {
        logDebug("Failure count was: " + failureCount +
                 ". New failure count is: " + getErrorCount() +
                 ".");
      }

      ((MutableRepository)dm.getDeploymentRepository()).
        updateItem(getDeploymentItem());
      // commit here.
      rollback = false;
    }
    catch(RepositoryException e) {
      if (isLoggingError()) {
        logError(e);
      }
    }
    catch(TransactionDemarcationException e) {
      if (isLoggingError()) {
        logError(e);
      }
    }
    finally {

      try {
        td.end(rollback);
      }
      catch(TransactionDemarcationException e) {

        if(isLoggingError()) {
          logError(e);
        }
      }
    }
    
  // This returns the intended new count even if the update rolled back.
  return failureCount+1;
  }

  //-------------------------------------

  private void setErrorCount(int pErrorCount) throws RepositoryException {

    getDeploymentItem().setPropertyValue
      ("failureCount", Integer.valueOf(pErrorCount));
    ((MutableRepository)getDeploymentManager().getDeploymentRepository()).
      updateItem(getDeploymentItem());
  }

  //-------------------------------------

  public void addError(DeploymentFailure pFailure) {

    if(isLoggingError()) {
      logError(pFailure.toString(), pFailure.mError);
    }
    // The failure is recorded before the count increases, so the error count never exceeds the
    // failure records written.
    mFailureInfo.addFailure(pFailure, this);
    incrementErrorCount();
  }

  //-------------------------------------

  public void addError(RepositoryItem pSubject, String pMessage,
                        Throwable pCause, String pErrorCode) {

    addError(new DeploymentFailure(DeploymentFailure.ERROR, pSubject, pMessage,
                          pCause, new java.sql.Date(System.currentTimeMillis()),
                          pErrorCode));
  }    

  //-------------------------------------

  public void addSystemError(String pMessage, Throwable pCause,
                               String pErrorCode) {

    addError(new DeploymentFailure(DeploymentFailure.ERROR, null, pMessage,
                          pCause, new java.sql.Date(System.currentTimeMillis()),
                          pErrorCode));
  }

  //-------------------------------------

  public void addWarning(DeploymentFailure pFailure) {

    if(isLoggingWarning()) {
      logWarning(pFailure.toString());
    }
    mFailureInfo.addFailure(pFailure, this);
  }

  //---------------------------------------------------------------------------

  //-------------------------------------
  /** 
   * Returns true if <code>Deployment</code> and
   * <code>DeploymentManager</code> is configured to
   * log debug messages.
   */
  public boolean isLoggingDebug()
  {
    return getDeploymentManager().isLoggingDebug();
  }

  //-------------------------------------
  /** 
   * Returns true if <code>Deployment</code> and
   * <code>DeploymentManager</code> is configured to
   * log thread debug messages.
   */
  public boolean isLoggingThreadDebug()
  {
    return getDeploymentManager().isLoggingThreadDebug();
  }

  //-------------------------------------
  /** 
   * Returns true if <code>Deployment</code> and
   * <code>DeploymentManager</code> is configured to
   * log polling debug messages.
   */
  public boolean isLoggingPollingDebug()
  {
    return getDeploymentManager().isLoggingPollingDebug();
  }
  
  //-------------------------------------
  /** 
   * Returns true if <code>Deployment</code> and
   * <code>DeploymentManager</code> is configured to
   * log error messages.
   */
  public boolean isLoggingError() {
    
    return getDeploymentManager().isLoggingError();
  }

  //-------------------------------------
  /** 
   * Returns true if <code>Deployment</code> and
   * <code>DeploymentManager</code> is configured to
   * log info messages.
   */
  public boolean isLoggingInfo() {
    
    return getDeploymentManager().isLoggingInfo();
  }

  //-------------------------------------
  /** 
   * Returns true if <code>Deployment</code> and
   * <code>DeploymentManager</code> is configured to
   * log warning messages.
   */
  public boolean isLoggingWarning() {
    
    return getDeploymentManager().isLoggingWarning();
  }


  //-------------------------------------
  /** 
   * Adds a debug message to the current set of debugging messages
   * for <code>Deployment</code>.
   * @param pMessage - the message to add
   */
  public void logDebug(String pMessage, java.lang.Throwable pThrowable) {
    
    getDeploymentManager().logDebug(pMessage, pThrowable);
  }

  //-------------------------------------
  /** 
   * Adds a debug message to the current set of debugging messages
   * for <code>Deployment</code>.
   * @param pMessage - the message to add
   */
  public void logDebug(String pMessage) {
    
    getDeploymentManager().logDebug(pMessage);
  }

  //-------------------------------------
  /** 
   * Adds an exception message to the current set of debugging
   * messages for <code>Deployment</code>.
   * @param pThrowable - the throwable for which the debug
   * message is created
   */
  public void logDebug(java.lang.Throwable pThrowable){
    
    getDeploymentManager().logDebug(pThrowable);
  }

  //-------------------------------------
  /** 
   * Adds an error message to the current set of error messages
   * for <code>Deployment</code>.
   * @param pMessage - the message to add
   */
  public void logError(java.lang.String pMessage, java.lang.Throwable pThrowable) {
    
    getDeploymentManager().logError(pMessage, pThrowable);
  }

  //-------------------------------------
  /** 
   * Adds an error message to the current set of error messages
   * for <code>Deployment</code>.
   * @param pMessage - the message to add
   */
  public void logError(String pMessage) {
    
    getDeploymentManager().logError(pMessage);
  }

  //-------------------------------------
  /** 
   * Adds an exception to the current set of error messages
   * for <code>Deployment</code>.
   * @param pThrowable - the throwable for which the error
   * message is created
   */
  public void logError(java.lang.Throwable pThrowable)  {
    
    getDeploymentManager().logError(pThrowable);
  }

  //-------------------------------------
  /** 
   * Adds an info message to the current set of info messages
   * for <code>Deployment</code>.
   * @param pMessage - the message to add
   */
  public void logInfo(String pMessage, java.lang.Throwable pThrowable)  {
    
    getDeploymentManager().logInfo(pMessage, pThrowable);
  }

  //-------------------------------------
  /** 
   * Adds an info message to the current set of info messages
   * for <code>Deployment</code>.
   * @param pMessage - the message to add
   */
  public void logInfo(String pMessage)  {
    
    getDeploymentManager().logInfo(pMessage);
  }

  //-------------------------------------
  /** 
   * Adds an info exception to the current set of info
   * messages for <code>Deployment</code>.
   * @param pThrowable - the throwable for which the info
   * message is created
   */
  public void logInfo(Throwable pThrowable) {
    
    getDeploymentManager().logInfo(pThrowable);
  }

  //-------------------------------------
  /** 
   * Adds an warning message to the current set of warning messages
   * for <code>Deployment</code>.
   * @param pMessage - the message to add
   */
  public void logWarning(String pMessage
                           , java.lang.Throwable pThrowable)  { 
    
    getDeploymentManager().logWarning(pMessage, pThrowable);
  }

  //-------------------------------------
  /** 
   * Adds an warning message to the current set of warning messages
   * for <code>Deployment</code>.
   * @param pMessage - the message to add
   */
  public void logWarning(String pMessage) {
    
    getDeploymentManager().logWarning(pMessage);
  }

  //-------------------------------------
  /** 
   * Adds an exception to the current set of warning messages
   * for <code>Deployment</code>.
   * @param pThrowable - the throwable for which the warning
   * message is created
   */
  public void logWarning(java.lang.Throwable pThrowable)  { 
    
    getDeploymentManager().logWarning(pThrowable);
  }

}  // end of Deployment
