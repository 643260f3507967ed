package atg.deployment;

import atg.deployment.file.FileMarker;
import atg.deployment.manifest.Manifest;
import atg.deployment.manifest.ManifestException;
import atg.deployment.manifest.ManifestManager;
import atg.deployment.messaging.DeploymentMessage;
import atg.deployment.repository.ReferenceItemGenerator;
import atg.deployment.repository.RepositoryDeploymentData;
import atg.deployment.repository.RepositoryItemMarker;
import atg.dms.patchbay.MessageSink;
import atg.dms.patchbay.MessageSource;
import atg.dms.patchbay.MessageSourceContext;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.rql.RqlStatement;
import atg.service.ServerName;
import atg.service.clustername.ClusterName;
import atg.service.lockmanager.ClientLockManager;
import atg.versionmanager.VersionManager;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualPath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.transaction.TransactionManager;

/**
 * Runs deployments (/atg/deployment/DeploymentManager): deploy() persists
 * a deployment of repository items and files in the deployment repository
 * and starts its Deployment thread, which takes it through its phases.
 * The manager hands the deployment messages to the deployments (a
 * distributed deployment sends them through Patch Bay: the manager is its
 * message source and sink), tells the DeploymentListeners how deployments
 * end, keeps the data of failed deployments so that they can be resumed,
 * and purges the data of deployments that succeeded; with a manifest
 * manager, it records the content of each deployment in a manifest. Its
 * properties set the threads, batches, polling and failure limits of the
 * deployments.
 */
public class DeploymentManager
  extends GenericService
  implements MessageSource, MessageSink
{
  /** The port deployment messages are sent on */
  public static final String MESSAGE_PORT = "DeploymentMessage";

  //-------------------------------------
  // Services

  Repository mDeploymentRepository;
  /** The repository of deployments, their markers and failures */
  public Repository getDeploymentRepository() { return mDeploymentRepository; }
  public void setDeploymentRepository(Repository pDeploymentRepository) { mDeploymentRepository = pDeploymentRepository; }

  TransactionManager mTransactionManager;
  public TransactionManager getTransactionManager() { return mTransactionManager; }
  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }

  ClientLockManager mLockManager;
  /** The lock manager of the locks the deployment threads of all servers share */
  public ClientLockManager getLockManager() { return mLockManager; }
  public void setLockManager(ClientLockManager pLockManager) { mLockManager = pLockManager; }

  ServerName mServerNameService;
  /** The name of this server, owning the thread batches its threads work on */
  public ServerName getServerNameService() { return mServerNameService; }
  public void setServerNameService(ServerName pServerNameService) { mServerNameService = pServerNameService; }

  ClusterName mClusterNameService;
  /** The cluster name, the owner of the files a deployment writes on its targets */
  public ClusterName getClusterNameService() { return mClusterNameService; }
  public void setClusterNameService(ClusterName pClusterNameService) { mClusterNameService = pClusterNameService; }

  VersionManager mVersionManager;
  /** The version manager of versioned sources, whose snapshots deployments read (optional) */
  public VersionManager getVersionManager() { return mVersionManager; }
  public void setVersionManager(VersionManager pVersionManager) { mVersionManager = pVersionManager; }

  ManifestManager mManifestManager;
  /** The manager of the manifests that record the content of each deployment (optional) */
  public ManifestManager getManifestManager() { return mManifestManager; }
  public void setManifestManager(ManifestManager pManifestManager) { mManifestManager = pManifestManager; }

  ThreadFactory mThreadFactory = new ThreadFactoryImpl();
  /** Makes the repository and file worker threads */
  public ThreadFactory getThreadFactory() { return mThreadFactory; }
  public void setThreadFactory(ThreadFactory pThreadFactory) { mThreadFactory = pThreadFactory; }

  //-------------------------------------
  // Threads and batches

  int mMaxThreads = 10;
  /** The most worker threads a phase starts on this server */
  public int getMaxThreads() { return mMaxThreads; }
  public void setMaxThreads(int pMaxThreads) { mMaxThreads = pMaxThreads; }

  int mThreadBatchSize = 1000;
  /** How many markers a worker thread takes at a time */
  public int getThreadBatchSize() { return mThreadBatchSize; }
  public void setThreadBatchSize(int pThreadBatchSize) { mThreadBatchSize = pThreadBatchSize; }

  int mTransactionBatchSize = 100;
  /** How many markers a worker thread deploys in one transaction */
  public int getTransactionBatchSize() { return mTransactionBatchSize; }
  public void setTransactionBatchSize(int pTransactionBatchSize) { mTransactionBatchSize = pTransactionBatchSize; }

  long mThreadSpawnInterval = 100;
  /** Milliseconds between the starts of worker threads */
  public long getThreadSpawnInterval() { return mThreadSpawnInterval; }
  public void setThreadSpawnInterval(long pThreadSpawnInterval) { mThreadSpawnInterval = pThreadSpawnInterval; }

  int mTransientErrorRetryCount = 3;
  /** How often a batch failing with a transient (deadlock) error is retried */
  public int getTransientErrorRetryCount() { return mTransientErrorRetryCount; }
  public void setTransientErrorRetryCount(int pTransientErrorRetryCount) { mTransientErrorRetryCount = pTransientErrorRetryCount; }

  int mTransientErrorRetryTransactionBatchSize = 10;
  /** The transaction batch size after a transient error */
  public int getTransientErrorRetryTransactionBatchSize() { return mTransientErrorRetryTransactionBatchSize; }
  public void setTransientErrorRetryTransactionBatchSize(int pSize) { mTransientErrorRetryTransactionBatchSize = pSize; }

  boolean mReferenceUpdateCommitOnNewItemType;
  /** If true, the reference update phase commits when the item type of the markers changes */
  public boolean isReferenceUpdateCommitOnNewItemType() { return mReferenceUpdateCommitOnNewItemType; }
  public void setReferenceUpdateCommitOnNewItemType(boolean pValue) { mReferenceUpdateCommitOnNewItemType = pValue; }

  boolean mAvoidTransactionSuspend;
  /** If true, temporary reference items are deleted on a thread of their own instead of suspending the transaction */
  public boolean isAvoidTransactionSuspend() { return mAvoidTransactionSuspend; }
  public void setAvoidTransactionSuspend(boolean pAvoidTransactionSuspend) { mAvoidTransactionSuspend = pAvoidTransactionSuspend; }

  //-------------------------------------
  // Polling and failures

  int mPhaseCompletePollingInterval = 15000;
  /** Milliseconds between the checks for the end of a phase of a distributed deployment */
  public int getPhaseCompletePollingInterval() { return mPhaseCompletePollingInterval; }
  public void setPhaseCompletePollingInterval(int pInterval) { mPhaseCompletePollingInterval = pInterval; }

  int mLocalDeploymentPhaseCompletePollingInterval = 1000;
  /** Milliseconds between the checks for the end of a phase of a local deployment */
  public int getLocalDeploymentPhaseCompletePollingInterval() { return mLocalDeploymentPhaseCompletePollingInterval; }
  public void setLocalDeploymentPhaseCompletePollingInterval(int pInterval) { mLocalDeploymentPhaseCompletePollingInterval = pInterval; }

  double mMinPollIntervalPerThousandDeployed;
  /** Milliseconds of polling interval per marker, raising the interval of large deployments */
  public double getMinPollIntervalPerThousandDeployed() { return mMinPollIntervalPerThousandDeployed; }
  public void setMinPollIntervalPerThousandDeployed(double pValue) { mMinPollIntervalPerThousandDeployed = pValue; }

  long mMaxDeploymentPollingInterval = 60000;
  /** The longest polling interval */
  public long getMaxDeploymentPollingInterval() { return mMaxDeploymentPollingInterval; }
  public void setMaxDeploymentPollingInterval(long pInterval) { mMaxDeploymentPollingInterval = pInterval; }

  int mServerDownIterationDetectionCount = 20;
  /** After how many polls without progress the servers of the deployment are checked */
  public int getServerDownIterationDetectionCount() { return mServerDownIterationDetectionCount; }
  public void setServerDownIterationDetectionCount(int pCount) { mServerDownIterationDetectionCount = pCount; }

  long mServerAliveMessageResponseWaitTime = 10000;
  /** Milliseconds to wait for the answers to a server alive request */
  public long getServerAliveMessageResponseWaitTime() { return mServerAliveMessageResponseWaitTime; }
  public void setServerAliveMessageResponseWaitTime(long pTime) { mServerAliveMessageResponseWaitTime = pTime; }

  long mLostThreadTimeout = 120000;
  /** Milliseconds a phase may have markers left and no worker threads before it fails */
  public long getLostThreadTimeout() { return mLostThreadTimeout; }
  public void setLostThreadTimeout(long pTimeout) { mLostThreadTimeout = pTimeout; }

  long mDeploymentShutdownTimeout = 60000;
  /** Milliseconds a failing or cancelled deployment waits for its threads to end */
  public long getDeploymentShutdownTimeout() { return mDeploymentShutdownTimeout; }
  public void setDeploymentShutdownTimeout(long pTimeout) { mDeploymentShutdownTimeout = pTimeout; }

  int mMaxFailureCount = 25;
  /** The most failed markers a deployment may have before it fails */
  public int getMaxFailureCount() { return mMaxFailureCount; }
  public void setMaxFailureCount(int pMaxFailureCount) { mMaxFailureCount = pMaxFailureCount; }

  boolean mPurgeDeploymentData = true;
  /** If true, the markers and data of a deployment that succeeded are deleted */
  public boolean isPurgeDeploymentData() { return mPurgeDeploymentData; }
  public void setPurgeDeploymentData(boolean pPurgeDeploymentData) { mPurgeDeploymentData = pPurgeDeploymentData; }

  boolean mUseDistributedDeployment;
  /** The default of the "Use Distributed Deployment" option of new deployments */
  public boolean isUseDistributedDeployment() { return mUseDistributedDeployment; }
  public void setUseDistributedDeployment(boolean pValue) { mUseDistributedDeployment = pValue; }

  //-------------------------------------
  // Debug logging

  boolean mLoggingThreadDebug;
  public boolean isLoggingThreadDebug() { return mLoggingThreadDebug; }
  public void setLoggingThreadDebug(boolean pValue) { mLoggingThreadDebug = pValue; }

  boolean mLoggingItemDebug;
  public boolean isLoggingItemDebug() { return mLoggingItemDebug; }
  public void setLoggingItemDebug(boolean pValue) { mLoggingItemDebug = pValue; }

  boolean mLoggingPropertyDebug;
  public boolean isLoggingPropertyDebug() { return mLoggingPropertyDebug; }
  public void setLoggingPropertyDebug(boolean pValue) { mLoggingPropertyDebug = pValue; }

  boolean mLoggingFileDebug;
  public boolean isLoggingFileDebug() { return mLoggingFileDebug; }
  public void setLoggingFileDebug(boolean pValue) { mLoggingFileDebug = pValue; }

  boolean mLoggingPollingDebug;
  public boolean isLoggingPollingDebug() { return mLoggingPollingDebug; }
  public void setLoggingPollingDebug(boolean pValue) { mLoggingPollingDebug = pValue; }

  //-------------------------------------
  // Deployments

  /** The deployments of this server: id to Deployment */
  Map mDeployments = Collections.synchronizedMap(new HashMap());

  /**
   * A synchronized map, but iterating it still needs a lock on it; the getter returns this live
   * map, not a copy.
   */
  Map mFailedDeployments = Collections.synchronizedMap(new HashMap());
  /** The data of deployments that failed while running, by id, for their resumption */
  public Map getFailedDeployments() { return mFailedDeployments; }

  /** Returns the deployment of pDeploymentId running on this server, or null */
  public Deployment getDeployment(String pDeploymentId)
  {
    // Holds only deployments registered by deploy, restart or handleMessage and not yet removed by
    // an end notification or message.
    return (Deployment) mDeployments.get(pDeploymentId);
  }

  /**
   * Starts a deployment of pDataArray with pOptions (may be null) and
   * returns its id.
   */
  public String deploy(DeploymentData[] pDataArray, DeploymentOptions pOptions)
    throws DistributedDeploymentException
  {
    return deploy(pDataArray, pOptions, null);
  }

  /**
   * Starts a deployment of pDataArray with pOptions (may be null) under
   * the id pDeploymentId (null: a new id) and returns its id. The source
   * to destination repository mappings of the repository data become the
   * deployment's repository mappings.
   */
  public String deploy(DeploymentData[] pDataArray, DeploymentOptions pOptions, String pDeploymentId)
    throws DistributedDeploymentException
  {
    // Options passed in are changed in place: the distributed default and the repository mappings
    // are written into the caller's object.
    DeploymentOptions options = (pOptions == null) ? new DeploymentOptions() : pOptions;
    // An explicit option wins; only a missing one takes the manager's default, as "true" or
    // "false".
    if (options.getOption(DeploymentOptions.USE_DISTRIBUTED_DEPLOYMENT) == null)
      options.addOption(DeploymentOptions.USE_DISTRIBUTED_DEPLOYMENT, String.valueOf(isUseDistributedDeployment()));
    Map mappings = new HashMap();
    // File data add no mapping; two repository data with the same source keep the later
    // destination.
    for (int i = 0; i < pDataArray.length; i++)
      if (pDataArray[i] instanceof RepositoryDeploymentData)
        mappings.put(((RepositoryDeploymentData) pDataArray[i]).getSource(),
                     ((RepositoryDeploymentData) pDataArray[i]).getDestination());
    options.setRepositoryMappings(mappings);
    Deployment deployment = new Deployment(pDataArray, options, this);
    String id;
    try {
      // Persisted first, so a failure here leaves nothing registered, no manifest and no thread
      // started.
      id = deployment.persist(pDeploymentId);
    }
    catch (RepositoryException e) {
      throw new DistributedDeploymentException(e);
    }
    // The manifest is written before the thread starts, from the markers as they are now; its
    // failures are only logged.
    if (mManifestManager != null) writeManifest(id, pDataArray, options);
    // Registered before start so that messages and getDeployment find the deployment as soon as
    // its thread runs.
    mDeployments.put(id, deployment);
    if (isLoggingInfo()) logInfo("starting deployment " + id);
    deployment.start();
    return id;
  }

  /**
   * Records the content of deployment pDeploymentId in a manifest of the
   * same id: the source items and files it adds and updates, and the
   * destination items and files it removes. A manifest that cannot be
   * written is logged and does not stop the deployment.
   */
  void writeManifest(String pDeploymentId, DeploymentData[] pDataArray, DeploymentOptions pOptions)
  {
    Manifest manifest = null;
    try {
      manifest = mManifestManager.createManifest(pDeploymentId);
      // Presence decides, not value: any non-null option value selects a full deployment; the same
      // holds for the switched mode below.
      manifest.setDeploymentType(pOptions.getOption(DeploymentOptions.FULL_DEPLOYMENT) != null
                                 ? Manifest.TYPE_FULL : Manifest.TYPE_INCREMENTAL);
      manifest.setDeploymentMode(pOptions.getOption(DeploymentOptions.SWITCHED_DEPLOYMENT) != null
                                 ? Manifest.MODE_SWITCH : Manifest.MODE_ONLINE);
      manifest.setFromEdition(pOptions.getOption(DeploymentOptions.FROM_SNAPSHOT_ID));
      manifest.setToEdition(pOptions.getOption(DeploymentOptions.TO_SNAPSHOT_ID));
      manifest.openWrite();
      for (int i = 0; i < pDataArray.length; i++) {
        // Every data must be an AbstractDeploymentData; the cast fails otherwise.
        AbstractDeploymentData data = (AbstractDeploymentData) pDataArray[i];
        // A data without a destination is treated as deploying onto its source.
        String destination = (data.getDestination() == null) ? data.getSource() : data.getDestination();
        // Start 0 with the full count takes every marker in one list.
        Iterator markers = data.getNextSetOfMarkers(0, data.getMarkerCount()).iterator();
        while (markers.hasNext()) {
          Marker marker = (Marker) markers.next();
          boolean delete = Marker.DELETE.equals(marker.getAction());
          if (marker instanceof RepositoryItemMarker) {
            RepositoryItemMarker m = (RepositoryItemMarker) marker;
            // Removed items are looked up in the destination, where they still exist; added and
            // updated ones in the source.
            Repository rep = (Repository) resolveName(delete ? destination : data.getSource());
            RepositoryItem item = (rep == null) ? null : rep.getItem(m.getItemId(), m.getItemDescriptorName());
            // Items that cannot be found, or whose repository does not resolve, are left out of
            // the manifest without error.
            if (item == null) continue;
            if (delete) manifest.addRepositoryRemoveOperation(item);
            else if (Marker.ADD.equals(marker.getAction())) manifest.addRepositoryAddOperation(item);
            else manifest.addRepositoryUpdateOperation(item);
          }
          else if (marker instanceof FileMarker) {
            String path = ((FileMarker) marker).getFilePath();
            if (delete) {
              // Removals are recorded by path alone, without reading the file.
              manifest.addVirtualFileRemoveOperation(destination, new VirtualPath(path, "/"), null);
              continue;
            }
            VirtualFile file = ((VirtualFileSystem) resolveName(data.getSource())).getFile(path);
            // Files no longer in the source are left out.
            if (!file.exists()) continue;
            if (Marker.ADD.equals(marker.getAction())) manifest.addVirtualFileAddOperation(destination, file, null);
            else manifest.addVirtualFileUpdateOperation(destination, file, null);
          }
        }
      }
      manifest.completeWrite();
      // Cleared only after a complete write, so the finally block deletes the files of an
      // unfinished manifest only.
      manifest = null;
    }
    catch (ManifestException e) {
      if (isLoggingError()) logError("cannot write the manifest of deployment " + pDeploymentId, e);
    }
    catch (RepositoryException e) {
      if (isLoggingError()) logError("cannot write the manifest of deployment " + pDeploymentId, e);
    }
    finally {
      // a manifest that was not completed leaves none of its files behind
      if (manifest != null && manifest.getFiles() != null) {
        try {
          manifest.close();
        }
        catch (ManifestException e) {
          // its files are deleted all the same
        }
        // File.delete reports failure by returning false, which is ignored.
        for (Iterator files = manifest.getFiles().iterator(); files.hasNext(); )
          ((java.io.File) files.next()).delete();
      }
    }
  }

  /** Resumes a deployment that failed, retrying its failed markers; returns it */
  public Deployment resumeDeployment(String pDeploymentId)
    throws DistributedDeploymentException
  {
    return restart(pDeploymentId, Deployment.RESUME);
  }

  /** Runs a deployment that failed again from its start; returns it */
  public Deployment restartDeployment(String pDeploymentId)
    throws DistributedDeploymentException
  {
    return restart(pDeploymentId, Deployment.RESTART);
  }

  Deployment restart(String pDeploymentId, int pResumeType)
    throws DistributedDeploymentException
  {
    Deployment deployment = new Deployment(pDeploymentId, this);
    try {
      // A missing deployment gives a null item rather than an exception, hence the check below.
      deployment.load(pDeploymentId);
    }
    catch (RepositoryException e) {
      throw new DistributedDeploymentException(e);
    }
    if (deployment.getDeploymentItem() == null)
      throw new DistributedDeploymentException("no deployment " + pDeploymentId);
    // Set before start so the thread sees whether to resume or restart.
    deployment.setResumeType(pResumeType);
    // Replaces any Deployment already registered under this id.
    mDeployments.put(pDeploymentId, deployment);
    deployment.start();
    return deployment;
  }

  /** Cancels a running deployment: its threads stop at their next check */
  public void cancelDeployment(String pDeploymentId)
  {
    Deployment deployment = getDeployment(pDeploymentId);
    if (deployment == null) {
      // For a deployment not registered on this server, a new, unregistered Deployment carrying
      // only the id takes the status.
      deployment = new Deployment(pDeploymentId, this);
      deployment.setDeploymentId(pDeploymentId);
    }
    deployment.setStatus(Deployment.CANCEL_RUNNING);
  }

  /** Returns how far deployment pDeploymentId has got */
  public DeploymentProgress getDeploymentProgress(String pDeploymentId)
  {
    Deployment deployment = getDeployment(pDeploymentId);
    if (deployment == null) {
      // For a deployment not registered on this server, a new, unregistered Deployment carrying
      // only the id answers.
      deployment = new Deployment(pDeploymentId, this);
      deployment.setDeploymentId(pDeploymentId);
    }
    return deployment.getDeploymentProgress();
  }

  /** Called when deployment pDeploymentId failed while running: the listeners are told */
  public void deploymentFailed(String pDeploymentId)
  {
    notifyDeploymentListeners(pDeploymentId, Deployment.DEPLOYMENT_FAILED);
  }

  /**
   * Deletes the markers, deployment data, thread batches and temporary
   * reference items of a deployment, unless the deployment was made with
   * purgeDeploymentData false; the deployment and its progress stay.
   */
  public void purgeDeploymentData(String pDeploymentId)
  {
    RepositoryItem depItem;
    try {
      depItem = mDeploymentRepository.getItem(pDeploymentId, "deployment");
    }
    catch (RepositoryException e) {
      if (isLoggingError()) logError(e);
      return;
    }
    // Only an explicit false stops the purge; a missing value purges.
    if (depItem == null || Boolean.FALSE.equals(depItem.getPropertyValue("purgeDeploymentData"))) return;
    Deployment deployment = getDeployment(pDeploymentId);
    // The running deployment's generator is reused; otherwise a new one does the deletion.
    ReferenceItemGenerator generator = (deployment != null) ? deployment.getReferenceGenerator() : new ReferenceItemGenerator();
    // Runs before and outside the transaction below, so these items are deleted even if the
    // removals roll back.
    generator.deleteDummyReferenceItems(pDeploymentId, this);
    TransactionDemarcation td = new TransactionDemarcation();
    // Stays true until all four removals succeed; td.end(true) then rolls back on a repository,
    // demarcation or runtime failure, and a runtime exception propagates.
    boolean rollback = true;
    try {
      td.begin(getTransactionManager());
      MutableRepository rep = (MutableRepository) mDeploymentRepository;
      removeAll(rep, "repositoryMarker", "deploymentId = ?0", pDeploymentId);
      removeAll(rep, "fileMarker", "deploymentId = ?0", pDeploymentId);
      removeAll(rep, "threadBatch", "deployment = ?0", pDeploymentId);
      removeAll(rep, "deploymentData", "deployment = ?0", pDeploymentId);
      rollback = false;
    }
    catch (RepositoryException e) {
      if (isLoggingError()) logError("cannot purge the data of deployment " + pDeploymentId, e);
    }
    catch (TransactionDemarcationException e) {
      if (isLoggingError()) logError("cannot purge the data of deployment " + pDeploymentId, e);
    }
    finally {
      try {
        td.end(rollback);
      }
      catch (TransactionDemarcationException e) {
        if (isLoggingError()) logError(e);
      }
    }
    // Listeners hear DELETE_ALL_COMPLETE only if the removals ran without exception; failures are
    // only logged.
    if (!rollback) notifyDeploymentListeners(pDeploymentId, Deployment.DELETE_ALL_COMPLETE);
  }

  /** Removes the items of pView matching pRql with the parameter pId */
  static void removeAll(MutableRepository pRepository, String pView, String pRql, String pId)
    throws RepositoryException
  {
    // ?0 is the first element of the parameter array, the deployment id.
    RepositoryItem[] items =
      RqlStatement.parseRqlStatement(pRql, true).executeQuery(pRepository.getView(pView), new Object[] { pId });
    // A query matching nothing may return null; the loop then removes nothing.
    for (int i = 0; items != null && i < items.length; i++)
      pRepository.removeItem(items[i].getRepositoryId(), pView);
  }

  //-------------------------------------
  // Listeners

  List mDeploymentListeners = new ArrayList();

  /** Sets the listeners told how deployments end */
  public synchronized void setDeploymentListeners(DeploymentListener[] pListeners)
  {
    // A null array clears the listeners; duplicates in the array are kept, unlike in
    // addDeploymentListener.
    mDeploymentListeners = new ArrayList();
    for (int i = 0; pListeners != null && i < pListeners.length; i++) mDeploymentListeners.add(pListeners[i]);
  }

  public synchronized DeploymentListener[] getDeploymentListeners()
  {
    // A copy, so notifyDeploymentListeners calls listeners without the lock and they may add or
    // remove listeners meanwhile.
    return (DeploymentListener[]) mDeploymentListeners.toArray(new DeploymentListener[mDeploymentListeners.size()]);
  }

  public synchronized void addDeploymentListener(DeploymentListener pListener)
  {
    // Adding the same listener twice has no effect.
    if (!mDeploymentListeners.contains(pListener)) mDeploymentListeners.add(pListener);
  }

  public synchronized void removeDeploymentListener(DeploymentListener pListener)
  {
    mDeploymentListeners.remove(pListener);
  }

  /**
   * Tells the listeners that deployment pDeploymentId ended with pStatus:
   * DEPLOYMENT_COMPLETE, DEPLOYMENT_FAILED, CANCEL_DEPLOYMENT or
   * DELETE_ALL_COMPLETE. A deployment that ended leaves this server's
   * running deployments.
   */
  public void notifyDeploymentListeners(String pDeploymentId, String pStatus)
  {
    // DELETE_ALL_COMPLETE follows a purge and leaves the map alone; every other status removes the
    // deployment, even a status no listener method matches.
    Deployment deployment = Deployment.DELETE_ALL_COMPLETE.equals(pStatus) ? null
      : (Deployment) mDeployments.remove(pDeploymentId);
    if (deployment != null && Deployment.DEPLOYMENT_FAILED.equals(pStatus)) {
      // a failed deployment keeps its data for a resumption, and its failure is complete
      if (deployment.getDataArray() != null) mFailedDeployments.put(pDeploymentId, deployment.getDataArray());
      // Only FAILURE_RUNNING moves to FAILURE_COMPLETE; other statuses are left as they are.
      if (Deployment.FAILURE_RUNNING.equals(deployment.getStatus())) deployment.setStatus(Deployment.FAILURE_COMPLETE);
      if (isLoggingError()) logError("deployment " + pDeploymentId + " failed");
    }
    DeploymentListener[] listeners = getDeploymentListeners();
    for (int i = 0; i < listeners.length; i++) {
      try {
        if (Deployment.DEPLOYMENT_COMPLETE.equals(pStatus)) listeners[i].deploymentCompleted(pDeploymentId);
        else if (Deployment.DEPLOYMENT_FAILED.equals(pStatus)) listeners[i].deploymentFailed(pDeploymentId);
        else if (Deployment.CANCEL_DEPLOYMENT.equals(pStatus)) listeners[i].deploymentCancelled(pDeploymentId);
        else if (Deployment.DELETE_ALL_COMPLETE.equals(pStatus)) listeners[i].deleteAllComplete(pDeploymentId);
      }
      catch (RuntimeException e) {
        // A listener's RuntimeException is logged so the others are still told; an Error
        // propagates and stops the loop.
        if (isLoggingError()) logError("deployment listener " + listeners[i] + " failed", e);
      }
    }
  }

  //-------------------------------------
  // Messages

  /**
   * Hands a deployment message to its deployment. A message of a
   * deployment this server does not run yet (a distributed deployment
   * started on another server) loads that deployment; a message that it
   * ended lets this server forget it.
   */
  public void handleMessage(DeploymentMessage pMessage)
    throws RepositoryException
  {
    String id = pMessage.getDeploymentId();
    String status = pMessage.getStatus();
    if (isLoggingDebug()) logDebug("deployment message " + pMessage);
    Deployment deployment = getDeployment(id);
    // End messages are not passed to the deployment; a finished local thread is forgotten, a
    // running one stays registered.
    if (Deployment.COMPLETE_DEPLOYMENT_PHASE.equals(status) || Deployment.DEPLOYMENT_FAILED.equals(status)
        || Deployment.CANCEL_DEPLOYMENT.equals(status)) {
      if (deployment != null && !deployment.isAlive()) mDeployments.remove(id);
      return;
    }
    if (deployment == null) {
      deployment = new Deployment(id, this);
      // Loaded from the repository but not started: only its message handling runs here.
      deployment.load(id);
      if (deployment.getDeploymentItem() == null) {
        if (isLoggingWarning()) logWarning("message of unknown deployment " + id + " ignored");
        return;
      }
      // Registered before handling so later messages of the same deployment reach this object.
      mDeployments.put(id, deployment);
    }
    deployment.handleMessage(pMessage);
  }

  MessageSourceContext mMessageSourceContext;
  boolean mMessageSourceStarted;

  public void setMessageSourceContext(MessageSourceContext pContext) { mMessageSourceContext = pContext; }

  public void startMessageSource() { mMessageSourceStarted = true; }

  public void stopMessageSource() { mMessageSourceStarted = false; }

  /**
   * Sends pMessage to the deployment managers of all servers, through
   * Patch Bay.
   * @exception JMSException if Patch Bay has not started this message
   *   source, or sending fails
   */
  public void sendMessage(DeploymentMessage pMessage)
    throws JMSException
  {
    MessageSourceContext context = mMessageSourceContext;
    // Read once so that a concurrent setMessageSourceContext cannot change the context between the
    // check and its use.
    if (context == null || !mMessageSourceStarted)
      throw new JMSException("deployment manager " + getAbsoluteName() + " is not a started Patch Bay message source");
    // The same port is used to create and to send the message.
    ObjectMessage message = context.createObjectMessage(MESSAGE_PORT);
    message.setJMSType(DeploymentMessage.MESSAGE_TYPE);
    message.setObject(pMessage);
    context.sendMessage(MESSAGE_PORT, message);
  }

  /** Receives the deployment messages of all servers */
  public void receiveMessage(String pPortName, Message pMessage)
    throws JMSException
  {
    // Other JMS messages and payloads are ignored without logging.
    if (!(pMessage instanceof ObjectMessage)) return;
    Serializable object = ((ObjectMessage) pMessage).getObject();
    if (!(object instanceof DeploymentMessage)) return;
    try {
      handleMessage((DeploymentMessage) object);
    }
    catch (RepositoryException e) {
      if (isLoggingError()) logError("cannot handle " + object, e);
    }
  }
}
