package atg.versionmanager;

import atg.adapter.gsa.GSARepository;
import atg.adapter.secure.GenericSecuredRepository;
import atg.adapter.secure.SecuredVersionRepositoryUtils;
import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.VersionRepository;
import atg.adapter.version.VersionUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.DynamoEnv;
import atg.nucleus.GenericContext;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepository;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;
import atg.repository.content.ContentRepository;
import atg.service.lockmanager.ClientLockManager;
import atg.service.lockmanager.DeadlockException;
import atg.service.lockmanager.LockManagerException;
import atg.service.lockmanager.LockReleaser;
import atg.service.lockmanager.TimeExceededException;
import atg.versionmanager.event.VersionEvent;
import atg.versionmanager.event.VersionEventSource;
import atg.versionmanager.event.VersionListener;
import atg.versionmanager.exceptions.VersionException;
import atg.versionmanager.exceptions.VersionRuntimeException;
import atg.versionmanager.factories.AssetFactory;
import atg.versionmanager.factories.AssetVersionFactory;
import atg.versionmanager.factories.BranchFactory;
import atg.versionmanager.factories.DevelopmentLineFactory;
import atg.versionmanager.factories.SnapshotFactory;
import atg.versionmanager.factories.WorkspaceFactory;
import atg.versionmanager.impl.RemoveBranchResultImpl;
import atg.versionmanager.impl.VersionContainerIncludeChecker;
import atg.versionmanager.messaging.CheckinMessage;
import atg.versionmanager.messaging.CheckoutMessage;
import atg.versionmanager.messaging.MessageSender;
import atg.versionmanager.messaging.VMMessage;
import atg.versionmanager.util.Messages;
import atg.vfs.repository.RepositoryVirtualFile;
import atg.vfs.repository.RepositoryVirtualFileSystem;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.JMSException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

/**
 * Entry point of the version manager. Delegates asset, asset version, branch, development line, snapshot and
 * workspace operations to the configured factories, keeps track of the versioned repositories and virtual file
 * systems, and starts replications between them.
 *
 * @see atg.nucleus.GenericService
 */

public class VersionManager
  extends GenericService
  implements AssetFactory, AssetVersionFactory, BranchFactory,
             DevelopmentLineFactory, SnapshotFactory, WorkspaceFactory,
             VersionEventSource, Serializable, Constants
{

  //---[ CLASS_VERSION ]---

  /** Identifies the class version */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/VersionManager.java#2 $$Change: 878943 $";

  //---[ FACTORIES ]------------------------------------------

  /** Local reference to AssetFactory implementation. */
  private AssetFactory m_assetFactory;

  /** Local reference to BranchFactory implementation. */
  private BranchFactory m_branchFactory;

  /**
   * Local reference to DevelopmentLineFactory implementation.
   */
  private DevelopmentLineFactory m_developmentLineFactory;

  /**
   * Local reference to SnapshotFactory implementation.
   */
  private SnapshotFactory m_snapshotFactory;

  /**
   * Local reference to AssetVersionFactory implementation.
   */
  private AssetVersionFactory m_assetVersionFactory;

  /**
   * Local reference to WorkspaceFactory implementation.
   */
  private WorkspaceFactory m_workspaceFactory;

  //---[ MESSAGING ]------------------------------------------

  /**
   * MessageSender used to send version events.
   * @see #m_sendCheckinEvents
   * @see #m_sendCheckoutEvents
   */
  private MessageSender m_sender;

  /**
   * boolean indicating whether we send version checkout events via the configured message sender.
   */
  private boolean m_sendCheckoutEvents;

  /**
   * boolean indicating whether we send version checkin events via the configured message sender.
   */
  private boolean m_sendCheckinEvents;

  //====== SYSTEM CONFIGURATION ===================================

  /**
   * <p>
   * This is the repository with which this version manager will persist all its information.
   * </p>
   */
  private MutableRepository m_versionManagerRepository;

  /**
   * <p>
   * Map of repository name to nucleus path of the repositories this version manager versions.
   * </p>
   */
  private Map m_versionedRepositories = new HashMap( 11 );

  /** Wrapped versioned repositories */
  private Map m_wrappedVersionedRepositories = new HashMap( 11 );

  /**
   * Mapping from the path of a wrapped repository to the path of the secured repository wrapping it
   * @see atg.adapter.secure.GenericSecuredRepository
   */
  private Map m_wrappedToSecuredRepositoryMapping = new HashMap( 11 );

  /**
   * lazy loaded set representing m_versionedRepositories
   */
  private transient Set m_versionedRepositoriesSet;

  /**
   * lazy loaded set of the versioned repositories that do not back a versioned virtual file system
   */
  private transient Set m_versionedRepositoriesOnlySet;

  /**
   * lazy loaded set of the versioned repositories backing the versioned virtual file systems
   */
  private transient Set m_VVFSVersionedRepositoriesSet;

  /**
   * Map of name to nucleus path of the virtual file systems this version manager versions.
   */
  private Map m_versionedVirtualFileSystems;

  /**
   * lazily loaded set representing m_versionedVirtualFileSystems
   */
  private transient Set m_versionedVirtualFileSystemsSet;

  /**
   * reverse mapping from nucleusPathName to version manager name
   *
   * @see #getRepositoryNameInVersionManager(String)
   */
  private transient Map m_reverseRepositoryMap;

  /**
   * reverse mapping from nucleusPathName to version manager name
   *
   * @see #getVFSNameInVersionManager(String)
   * @see #getVFSNameByItemDescriptor(String,String)
   */
  private transient Map m_reverseVirtualFileSystemMap;

  /**
   * map from repositoryName:itemDescriptorName as key and versionedVirtualFileSystemName as value. To be used only by
   * getVFSNameByItemDescriptor
   *
   * @see #getVFSNameByItemDescriptor(String,String)
   */
  private transient Map mRepositoryToVFSMap;

  /**
   * configuration and startup states
   */
  private boolean m_initialized = false;

  /**
   * URI identifying this version manager, created lazily
   */
  private VersionManagerURI m_uri;

  /**
   * Version listeners to notify with checkins & checkouts
   *
   * <b>changes may be made to the membership of this list at any time</b>
   */
  private transient List m_listeners = Collections.synchronizedList( new LinkedList() );

  //====== INITIALIZING THE VERSION MANAGER =======================

  /** Resource bundle name for this class */
  private final static String RESOURCE_BUNDLE_NAME =
    "atg.versionmanager.VersionManagerResources";

  /** Formatter for resource messages */
  static Messages m_formatter = new Messages( RESOURCE_BUNDLE_NAME );

  boolean mEnableProtectivePurge = true;

  /**
   * Whether protective purging is enabled.
   *
   * @return
   */
  public boolean isEnableProtectivePurge()
  {
    return mEnableProtectivePurge;
  }

  /**
   * @param pEnableProtectivePurge
   * @see VersionManager#isEnableProtectivePurge()
   */
  public void setEnableProtectivePurge( boolean pEnableProtectivePurge )
  {
    this.mEnableProtectivePurge = pEnableProtectivePurge;
  }

  private boolean mUseUnnestHintForSELECTMAXInnerSQLQuery = false;

  /**
   * @see VersionManager#isUseUnnestHintForSELECTMAXInnerSQLQuery()
   * @param pUseUnnestHintForSELECTMAXInnerSQLQuery
   */
  public void setUseUnnestHintForSELECTMAXInnerSQLQuery(
    boolean pUseUnnestHintForSELECTMAXInnerSQLQuery )
  {
    this.mUseUnnestHintForSELECTMAXInnerSQLQuery = pUseUnnestHintForSELECTMAXInnerSQLQuery;
  }

  /**
   * Whether the UNNEST hint should be used in the inner SELECT MAX SQL query. Default is false.
   *
   * @return
   */
  public boolean isUseUnnestHintForSELECTMAXInnerSQLQuery()
  {
    return mUseUnnestHintForSELECTMAXInnerSQLQuery;
  }

  /**
   * If set to <strong>true</strong>, replication may occur concurrently.
   */
  private boolean m_replicateConcurrently = true;

  /**
   * Set the flag determining if replications should occur concurrently.
   *
   * @see #isReplicateConcurrently()
   */
  public void setReplicateConcurrently( boolean pReplicateConcurrently )
  {
    this.m_replicateConcurrently = pReplicateConcurrently;
  }

  /**
   * Returns <strong>true</strong> if replications should occur concurrently.
   */
  public boolean isReplicateConcurrently()
  {
    return m_replicateConcurrently;
  }

  static ReplicationPhase[] getReplicationPhases()
  {
    return new ReplicationPhase[] { ReplicationPhase.REPLICATION_PHASE_ONE,
      ReplicationPhase.REPLICATION_PHASE_TWO };
  }

  ReplicationThreadFactory mReplicationThreadFactory = new ReplicationThreadFactoryImpl();

  /**
   * @return
   */
  public ReplicationThreadFactory getReplicationThreadFactory()
  {
    return mReplicationThreadFactory;
  }

  public void setReplicationThreadFactory(
    ReplicationThreadFactory pReplicationThreadFactory )
  {
    this.mReplicationThreadFactory = pReplicationThreadFactory;
  }

  private int mMaxReplicationThreadCount = -1;

  /**
   * The max number of concurrent replication threads that the version manager can allocate. -1 means there is no limit
   * specified
   *
   * @return
   */
  public int getMaxReplicationThreadCount()
  {
    return mMaxReplicationThreadCount;
  }

  /**
   * @param pMaxReplicationThreadCount
   * @see #getMaxReplicationThreadCount()
   */
  public void setMaxReplicationThreadCount( int pMaxReplicationThreadCount )
  {
    this.mMaxReplicationThreadCount = pMaxReplicationThreadCount;
  }

  int m_replicationTransactionBatchSize = -1;

  /**
   * The number of items to process in a single transaction during replication.
   *
   * @see #getWorkspaceMergeTransactionBatchSize()
   */
  public int getReplicationTransactionBatchSize()
  {
    return m_replicationTransactionBatchSize;
  }

  /**
   * @see #getReplicationTransactionBatchSize()
   * @param replicationTransactionBatchSize
   */
  public void setReplicationTransactionBatchSize( int replicationTransactionBatchSize )
  {
    this.m_replicationTransactionBatchSize = replicationTransactionBatchSize;
  }

  /**
   * Returns an object which identifies this VersionManager. The URI is built from the service name:
   *
   * <pre>
   * atgvm://[name]
   * </pre>
   *
   * @return
   *
   */
  public VersionManagerURI getURI()
  {
    // The URI is created once and cached. Renaming the service afterwards does not change it.
    if ( m_uri == null )
      m_uri = VersionManagerURI.getURI( VersionManagerURI.VERSION_MANAGER, "atgvm://" + getName() );
    return m_uri;
  }

  //---[ ASSET API ]--------------------------------------------------------

  /**
   * Returns the Workspace that has this asset checked out. If this asset is not currently locked by a workspace, returns null.
   *
   * @param pAssetURI
   * @return
   * @throws VersionException
   */
  @Override
  public Workspace lockedBy(VersionManagerURI pAssetURI)
    throws VersionException
  {
    return m_assetFactory.lockedBy(pAssetURI);
  }

  /**
   * Returns a map of assets to workspaces. Those assets which are unlocked are not included in the map.
   * @param pAssets
   * @return Map
   */
  @Override
  public Map<ManagedElement,Workspace> lockedBy( Set<ManagedElement> pAssets ) throws VersionException
  {
    return m_assetFactory.lockedBy(pAssets);
  }

  /**
   * @see atg.versionmanager.factories.AssetFactory#getAsset(VersionManagerURI)
   */
  @Override
  public Asset getAsset(VersionManagerURI theAssetURI)
  {
    return m_assetFactory.getAsset(theAssetURI);
  }

  /**
   * @see atg.versionmanager.factories.AssetFactory#getAsset(RepositoryItem)
   */
  @Override
  public Asset getAsset(RepositoryItem ri)
    throws VersionException
  {
    return m_assetFactory.getAsset(ri);
  }

  /**
   * @see atg.versionmanager.factories.AssetFactory#getAsset(RepositoryVirtualFile)
   */
  @Override
  public Asset getAsset(RepositoryVirtualFile vf)
    throws VersionException
  {
    return m_assetFactory.getAsset(vf);
  }

  /**
   * @see atg.versionmanager.factories.AssetFactory#getAssets(VersionManagerURI)
   */
  @Override
  public Set getAssets(VersionManagerURI id)
    throws VersionException
  {
    return m_assetFactory.getAssets(id);
  }

  /**
   * @see atg.versionmanager.factories.AssetFactory#getAssets(VersionManagerURI, int)
   */
  @Override
  public Set getAssets(VersionManagerURI id, int whichOnes)
    throws VersionException
  {
    return m_assetFactory.getAssets(id, whichOnes);
  }

  //---[ ASSET VERSION API ]------------------------------------------------

  /**
   * Get the asset version given its VersionManagerURI and its development line's URI.
   *
   * @return the assetversion associated with the id AND the particular developmentLineURI
   */
  @Override
  public AssetVersion getAssetVersion(
    VersionManagerURI theAssetURI, VersionManagerURI developmentLineURI )
    throws VersionException
  {
    return m_assetVersionFactory.getAssetVersion(theAssetURI, developmentLineURI);
  }

  /**
   * Gets the asset version of the given asset on the development line with the given URI.
   */
  @Override
  public AssetVersion getAssetVersion( Asset ma,
    VersionManagerURI developmentLineURI ) throws VersionException
  {
    return m_assetVersionFactory.getAssetVersion(ma, developmentLineURI);
  }

  /**
   * Gets the AssetVersion for on Asset off of a given line.
   * @param ma the asset
   * @param line the line
   * @return the AssetVersion or null
   * @throws VersionException
   */
  @Override
  public AssetVersion getAssetVersion( Asset ma, DevelopmentLine line ) throws VersionException
  {
    return m_assetVersionFactory.getAssetVersion( ma, line );
  }

  /**
   * Convenience method to get an asset version from the version manager URI of its asset.
   *
   * @param theAssetURI The URI of the ManagedElement to retrieve
   * @return AssetVersion The AssetVersion resolved from the URI
   * @throws VersionException If an error occurs
   */
  @Override
  public AssetVersion getAssetVersion(VersionManagerURI theAssetURI)
    throws VersionException
  {
    return m_assetVersionFactory.getAssetVersion(theAssetURI);
  }

  /**
   * Convenience method to get an asset version from an asset.
   */
  @Override
  public AssetVersion getAssetVersion(Asset theAsset) throws VersionException
  {
    return m_assetVersionFactory.getAssetVersion(theAsset);
  }

  //---------------------------
  // THE GET INTERFACE
  //---------------------------
  /**
   * Returns a set of AssetVersion objects given a branch or a snapshot.
   *
   * @param developmentLineURI the development line's URI
   * @return a Set with the current asset versions as requested
   */
  @Override
  public Set getCurrentAssetVersions(
    VersionManagerURI developmentLineURI )
    throws VersionException
  {
    return m_assetVersionFactory.getCurrentAssetVersions(developmentLineURI);
  }

  /**
   * @see atg.versionmanager.factories.AssetVersionFactory#getCurrentAssetVersions(atg.versionmanager.VersionManagerURI, int)
   */
  @Override
  public Set getCurrentAssetVersions( VersionManagerURI devlineURI, int whichOnes )
    throws VersionException
  {
    return m_assetVersionFactory.getCurrentAssetVersions(devlineURI, whichOnes);
  }

  //---[ BRANCH API ]-------------------------------------------------------

  /**
   * @see atg.versionmanager.factories.BranchFactory#createBranch(atg.versionmanager.VersionManagerURI, atg.versionmanager.Branch)
   */
  @Override
  public Branch createBranch( VersionManagerURI id, Branch parent )
    throws VersionException
  {

    // The branch is created in its own transaction while holding a read lock on the global asset edit lock

    Branch branch = null;
    TransactionDemarcation td = new TransactionDemarcation();
    boolean success = false;
    try
    {
      td.begin(this.getTransactionManager());
      // The lock is acquired after td.begin, because acquireLock registers it with the current
      // transaction. It is then released when td.end runs in the finally block. Taking the read
      // lock lets branches be created concurrently with each other while excluding a holder of the
      // write lock. If the thread already holds the lock, this returns false and the existing hold
      // is used.
      acquireGlobalAssetEditLock(false);

      branch = m_branchFactory.createBranch(id, parent);
      success = true;
    }
    catch(TimeExceededException e)
    {
      String msg = m_formatter.format("ERR_CANT_GET_ASSET_EDIT_LOCK");
      if (isLoggingError())
        logError(msg);
      throw new VersionException(msg);
    }
    catch (TransactionDemarcationException e) {
      if ( isLoggingError() )
        logError("ERR_CREATE_BRANCH",e);
      throw new VersionException(e);
    }
    finally{
      try
      {
        // The transaction is rolled back unless the factory call completed. Any unchecked
        // exception from the factory also leads to a rollback, which in turn releases the lock.
        td.end(!success);
      }
      catch (TransactionDemarcationException e1)
      {
        if(isLoggingError()){logError(e1);}
      }
    }
    return branch;
  }

  /**
   * @see atg.versionmanager.factories.BranchFactory#createBranch(String, atg.versionmanager.Branch)
   */
  @Override
  public Branch createBranch( String name, Branch parent )
    throws VersionException
  {

    // The branch is created in its own transaction while holding a read lock on the global asset edit lock
    Branch branch = null;
    TransactionDemarcation td = new TransactionDemarcation();
    boolean success = false;
    try
    {
      td.begin(this.getTransactionManager());
      // This follows the same order as the URI overload: begin the transaction first, then take
      // the read lock so that it is tied to this transaction.
      acquireGlobalAssetEditLock(false);

      branch = m_branchFactory.createBranch(name, parent);
      success = true;
    }
    catch(TimeExceededException e)
    {
      String msg = m_formatter.format("ERR_CANT_GET_ASSET_EDIT_LOCK");
      if (isLoggingError())
        logError(msg);
      throw new VersionException(msg);
    }
    catch (TransactionDemarcationException e) {
      if ( isLoggingError() )
        logError("ERR_CREATE_BRANCH",e);
      throw new VersionException(e);
    }
    finally{
      try
      {
        // The transaction is rolled back unless success was reached. A failure in ending the
        // transaction is only logged, so it never masks the original exception.
        td.end(!success);
      }
      catch (TransactionDemarcationException e1)
      {
        if(isLoggingError()){logError(e1);}
      }
    }
    return branch;
  }

  /**
   * @see atg.versionmanager.factories.BranchFactory#getMainBranch()
   */
  @Override
  public Branch getMainBranch()
    throws VersionException
  {
    return m_branchFactory.getMainBranch();
  }

  /**
   * @see atg.versionmanager.factories.BranchFactory#getBranch(atg.versionmanager.VersionManagerURI)
   */
  @Override
  public Branch getBranch(VersionManagerURI id)
    throws VersionException
  {
    return m_branchFactory.getBranch(id);
  }

  /**
   * @see atg.versionmanager.factories.BranchFactory#getBranchByName(String)
   */
  @Override
  public Branch getBranchByName(String name)
    throws VersionException
  {
    return m_branchFactory.getBranchByName(name);
  }

  /**
   * @see atg.versionmanager.factories.BranchFactory#getBranchByID(String)
   */
  @Override
  public Branch getBranchByID(String id)
    throws VersionException
  {
    return m_branchFactory.getBranchByID(id);
  }

  /**
   * @see atg.versionmanager.factories.BranchFactory#getBranches()
   */
  @Override
  public Set getBranches()
  {
    return m_branchFactory.getBranches();
  }

  /**
   * @see atg.versionmanager.factories.BranchFactory#getBranchesByParent(Branch)
   */
  @Override
  public Set getBranchesByParent(Branch parent)
    throws VersionException
  {
    return m_branchFactory.getBranchesByParent(parent);
  }


  /* (non-Javadoc)
   * @see atg.versionmanager.factories.DevelopmentLineFactory#getAllLines()
   */
  @Override
  public Set getAllLines()
  {
    return m_developmentLineFactory.getAllLines();
  }

  /**
   * @see atg.versionmanager.factories.DevelopmentLineFactory#getLine(VersionManagerURI)
   */
  @Override
  public DevelopmentLine getLine(VersionManagerURI id)
    throws VersionException
  {
    return m_developmentLineFactory.getLine(id);
  }

  /**
   * @see atg.versionmanager.factories.DevelopmentLineFactory#getLineByName(String)
   */
  @Override
  public DevelopmentLine getLineByName(String name)
    throws VersionException
  {
    return m_developmentLineFactory.getLineByName(name);
  }

  /**
   * @see atg.versionmanager.factories.DevelopmentLineFactory#getLineByID(String)
   */
  @Override
  public DevelopmentLine getLineByID(String id)
    throws VersionException
  {
    return m_developmentLineFactory.getLineByID(id);
  }

  //---[ SNAPSHOT API ]-----------------------------------------------------

  /**
   * @see atg.versionmanager.factories.SnapshotFactory#createSnapshot(atg.versionmanager.VersionManagerURI)
   */
  @Override
  public Snapshot createSnapshot(VersionManagerURI id)
    throws VersionException
  {
    return m_snapshotFactory.createSnapshot(id);
  }

  /**
   * @see atg.versionmanager.factories.SnapshotFactory#createSnapshot(atg.versionmanager.VersionManagerURI, Branch)
   */
  @Override
  public Snapshot createSnapshot(VersionManagerURI id, Branch parent)
    throws VersionException
  {
    return m_snapshotFactory.createSnapshot(id, parent);
  }

  /**
   * @see atg.versionmanager.factories.SnapshotFactory#createSnapshot(String)
   */
  @Override
  public Snapshot createSnapshot(String name)
    throws VersionException
  {
    return m_snapshotFactory.createSnapshot(name);
  }

  /**
   * @see atg.versionmanager.factories.SnapshotFactory#createSnapshot(String, Branch, java.sql.Timestamp)
   */
  @Override
  public Snapshot createSnapshot(String name, Branch parent, Timestamp time)
    throws VersionException
  {
    return m_snapshotFactory.createSnapshot(name, parent, time);
  }

  /**
   * @see atg.versionmanager.factories.SnapshotFactory#createSnapshot(String, Branch)
   */
  @Override
  public Snapshot createSnapshot(String name, Branch parent)
    throws VersionException
  {
    return m_snapshotFactory.createSnapshot(name, parent);
  }

  /**
   * @see atg.versionmanager.factories.SnapshotFactory#getSnapshots()
   */
  @Override
  public Set getSnapshots()
  {
    return m_snapshotFactory.getSnapshots();
  }

  /**
   * @see atg.versionmanager.factories.SnapshotFactory#getSnapshot(atg.versionmanager.VersionManagerURI)
   */
  @Override
  public Snapshot getSnapshot(VersionManagerURI uri)
    throws VersionException
  {

    return m_snapshotFactory.getSnapshot(uri);
  }

  /**
   * @see atg.versionmanager.factories.SnapshotFactory#getSnapshotByName(String)
   */
  @Override
  public Snapshot getSnapshotByName(String name)
    throws VersionException
  {
    return m_snapshotFactory.getSnapshotByName(name);
  }

  /**
   * @see atg.versionmanager.factories.SnapshotFactory#getSnapshotByID(String)
   */
  @Override
  public Snapshot getSnapshotByID(String id)
    throws VersionException
  {
    return m_snapshotFactory.getSnapshotByID(id);
  }

  /**
   * @see atg.versionmanager.factories.SnapshotFactory#getSnapshotsByParent(Branch)
   */
  @Override
  public Set getSnapshotsByParent(Branch branch)
    throws VersionException
  {
    return m_snapshotFactory.getSnapshotsByParent(branch);
  }

  //---[ WORKSPACE API ]----------------------------------------------------

  /**
   * @see atg.versionmanager.factories.WorkspaceFactory#createWorkspace(atg.versionmanager.VersionManagerURI, Branch)
   */
  @Override
  public Workspace createWorkspace(VersionManagerURI id, Branch parent)
    throws VersionException
  {
    return m_workspaceFactory.createWorkspace(id, parent);
  }

  /**
   * @see atg.versionmanager.factories.WorkspaceFactory#createWorkspace(String, Branch)
   */
  @Override
  public Workspace createWorkspace(String name, Branch parent)
    throws VersionException
  {
    return m_workspaceFactory.createWorkspace(name, parent);
  }

  /**
   * @see atg.versionmanager.factories.WorkspaceFactory#getWorkspaces()
   */
  @Override
  public Set getWorkspaces()
  {
    return m_workspaceFactory.getWorkspaces();
  }

  /**
   * @see atg.versionmanager.factories.WorkspaceFactory#getWorkspace(atg.versionmanager.VersionManagerURI)
   */
  @Override
  public Workspace getWorkspace(VersionManagerURI id)
    throws VersionException
  {
    return m_workspaceFactory.getWorkspace(id);
  }

  /**
   * @see atg.versionmanager.factories.WorkspaceFactory#getWorkspaceByName(String)
   */
  @Override
  public Workspace getWorkspaceByName(String name)
    throws VersionException
  {
    return m_workspaceFactory.getWorkspaceByName(name);
  }

  /**
   * @see atg.versionmanager.factories.WorkspaceFactory#getWorkspacesCheckedInSince(long)
   */
  @Override
  public Set getWorkspacesCheckedInSince( long time )
    throws VersionException
  {
    return m_workspaceFactory.getWorkspacesCheckedInSince(time);
  }

  /**
   * @see atg.versionmanager.factories.WorkspaceFactory#getWorkspaceByID(String)
   */
  @Override
  public Workspace getWorkspaceByID( String uniqueid )
    throws VersionException
  {
    return m_workspaceFactory.getWorkspaceByID(uniqueid);
  }

  /**
   * @see atg.versionmanager.factories.WorkspaceFactory#getWorkspacesByParent(Branch)
   */
  @Override
  public Set getWorkspacesByParent( Branch parent )
    throws VersionException
  {
    return m_workspaceFactory.getWorkspacesByParent(parent);
  }

  /**
   * @see atg.versionmanager.factories.WorkspaceFactory#getActiveWorkspaces()
   */
  @Override
  public Set getActiveWorkspaces()
    throws VersionException
  {
    return m_workspaceFactory.getActiveWorkspaces();
  }

  //---[ VERSION MANAGER API ]----------------------------------------------

  public RepositoryVersionContainer findVersionContainer(Repository pRepository)
  {
    if(pRepository instanceof RepositoryVersionContainer)
      return (RepositoryVersionContainer)pRepository;
    else
      throw new RuntimeException(m_formatter.format("MSG_NEED_SECURE_VERSION_REP", ((GenericService)pRepository).getAbsoluteName()));
  }
  /**
   * Removes the snapshot from all versioned resources controlled by this VersionManager.
   * CAREFUL: This is a SERIOUS operation!
   *
   * @param snapshot
   * @throws VersionException
   */
  public void removeSnapshot( Snapshot snapshot )
    throws VersionException
  {
    if ( isLoggingDebug() )
      logDebug( m_formatter.format("MSG_REMOVE_SNAPSHOT", snapshot.getName()) );

    Collection branches = getBranches();
    Iterator branchIter = branches.iterator();
    while(branchIter.hasNext())
    {
      // Removal is refused while any branch uses this snapshot as its parent line. The check runs
      // before the transaction begins.
      Branch branch = (Branch)branchIter.next();
      // Is this Branch using this snapshot as its parent?
      // If so, throw.
      if(snapshot.equals(branch.getParentLine()))
        throw new VersionException( m_formatter.format("ERR_REMOVE_SNAPSHOT_USED_BY_BRANCH", branch.getName()) );
    }

    Set reps = getVersionedRepositoriesSet();
    Iterator iter = reps.iterator();
    boolean success = false;
    TransactionDemarcation td = new TransactionDemarcation();
    try
    {
      td.begin(getTransactionManager());
      while (iter.hasNext())
      {
        RepositoryVersionContainer rep = (RepositoryVersionContainer)iter.next();
        if ( isLoggingDebug() )
          logDebug( m_formatter.format("MSG_REMOVE_SNAPSHOT_REP", ((GenericService)rep).getAbsoluteName()));
        // Each versioned repository drops the snapshot first, and then the snapshot item itself is
        // removed, all within one transaction. If any step fails, everything rolls back.
        rep.removeSnapshot( snapshot );
      }

      m_versionManagerRepository.removeItem(snapshot.getID(), "snapshot");
      success = true;
    }
    catch (RepositoryException e)
    {
      if(isLoggingError()){logError(m_formatter.format("ERR_REMOVE_SNAPSHOT_FAILED"), e);}
      success = false;
      throw new VersionException(e);
    }
    catch (TransactionDemarcationException e)
    {
      if(isLoggingError()){logError( "ERR_REMOVE_SNAPSHOT_FAILED", e);}
      success = false;
      throw new VersionException(e);
    }
    finally
    {
      try
      {
        td.end(!success);
      }
      catch (TransactionDemarcationException e)
      {
        if(isLoggingError()){logError(e);}
      }
    }
  }

  /**
   * Completely removes a branch from the database, including its assetVersions. Any workspaces
   * created from this branch will also be deleted. This will fail if the branch has any
   * child snapshots or branches. These children should be deleted using VersionManager.removeSnapshot()
   * <b>CALLING THIS METHOD IS PRETTY DRAMATIC STUFF! BE VERY CAREFUL!</b>
   * @param branch branch to be removed
   * @return results of remove branch operation
   * @throws VersionException if branch is null, branch has child branches or snapshots, or if there was an error deleting the branch.
   */
  public RemoveBranchResult removeBranch(Branch branch) throws VersionException
  {
    return this.removeBranch(branch, false);
  }

  /**
   * Removes a branch from the database, including its assetVersions. Any workspaces created from
   * this branch will also be deleted, as will a snapshot the branch was created from. This will fail if the branch has any
   * child snapshots or branches. These children should be deleted using VersionManager.removeSnapshot()
   * <b>CALLING THIS METHOD IS PRETTY DRAMATIC STUFF! BE VERY CAREFUL!</b>
   * @param branch branch to be removed
   * @param pDryRun if <code>true</code>, go through the motions of checking for snapshot and branch children and
   * return the results of a removeBranch, but don't actually delete anything. This is useful for determining the
   * extent of what will be deleted for a removeBranch().
   * @return results of remove branch operation, E.g., how many of each type of asset will have been removed.
   * @throws VersionException if branch is null, branch has child branches or snapshots, or if there was an error deleting the branch.
   */
  public RemoveBranchResult removeBranch(Branch branch, boolean pDryRun) throws VersionException
  {
    if(branch == null)
      throw new VersionException(new IllegalArgumentException(m_formatter.format("ERR_NULL_BRANCH")));
    // The branch named "main" can never be removed. doStartService recreates it on startup when it
    // is missing.
    if("main".equals(branch.getName()))
      throw new VersionException(m_formatter.format("ERR_REMOVE_BRANCH_IS_MAIN"));
    if ( isLoggingDebug() )
      logDebug( m_formatter.format("MSG_REMOVE_BRANCH", branch.getName()) );
    RemoveBranchResultImpl result = new RemoveBranchResultImpl(branch.getID(), branch.getName(), pDryRun);
    Collection children = branch.getChildLines();
    Iterator childIter = children.iterator();
    DevelopmentLine child;
    // CHECK THIS LINE'S CHILDREN FIRST
    while(childIter.hasNext())
    {
      // We can't remove branches with Branch or Snapshot children!
      child = (DevelopmentLine)childIter.next();
      // This check runs before any transaction or lock is taken, so a branch with Branch or
      // Snapshot children is refused without touching the database. Workspace children are
      // allowed, and they are deleted further down.
      if((child instanceof Branch) || (child instanceof Snapshot))
        throw new VersionException( m_formatter.format("ERR_REMOVE_BRANCH_CHILDREN", branch.getName()) );
    }
    boolean success = false;
    TransactionDemarcation td = new TransactionDemarcation();
    try
    {
      td.begin(getTransactionManager());
      // Like createBranch, this holds the global asset edit lock for reading for the length of the
      // transaction.
      acquireGlobalAssetEditLock(false);
      Set reps = getVersionedRepositoriesSet();
      Iterator repIter = reps.iterator();
      while (repIter.hasNext())
      {
        // Every versioned repository is asked to remove its versions of the branch, or only to
        // count them on a dry run. The per-repository counts are collected into the result. A
        // repository that is not a RepositoryVersionContainer causes a RuntimeException, which
        // rolls back the transaction.
        RepositoryVersionContainer rvc = findVersionContainer((Repository)repIter.next());
        Map typeToCount = rvc.removeBranch(branch, pDryRun);
        result.addRemoveBranchCount(rvc, typeToCount);
      }
      // On a dry run nothing in the version manager repository is touched. The counts above are
      // the whole result.
      if(!pDryRun)
      {
        childIter = children.iterator();
        while(childIter.hasNext())
        {
          child = (DevelopmentLine)childIter.next();
          if(child instanceof Workspace)
          {
            if ( isLoggingDebug() )
              logDebug( m_formatter.format("MSG_REMOVE_WORKSPACE", child.getName()) );
            // WE CAN REMOVE THE ITEM ITSELF ONLY AFTER ALL BACK-REFERENCES ARE TAKEN CARE OF
            RepositoryUtils.removeReferencesToItem(m_versionManagerRepository.getItem(child.getID(), "workspace"));
            m_versionManagerRepository.removeItem(child.getID(), "workspace");
          }
        }
        // WE CAN REMOVE THE ITEM ITSELF ONLY AFTER ALL BACK-REFERENCES ARE TAKEN CARE OF
        RepositoryUtils.removeReferencesToItem(m_versionManagerRepository.getItem(branch.getID(), "branch"));
        m_versionManagerRepository.removeItem(branch.getID(), "branch");
        // If the branch was created from a snapshot, that snapshot is removed together with the
        // branch, within the same transaction.
        DevelopmentLine parent = branch.getParentLine();
        if(parent instanceof Snapshot)
        {
          if ( isLoggingDebug() )
            logDebug( m_formatter.format("MSG_REMOVE_SNAPSHOT", parent.getName()) );
          // WE CAN REMOVE THE ITEM ITSELF ONLY AFTER ALL BACK-REFERENCES ARE TAKEN CARE OF
          RepositoryUtils.removeReferencesToItem(m_versionManagerRepository.getItem(parent.getID(), "snapshot"));
          m_versionManagerRepository.removeItem(parent.getID(), "snapshot");
        }
      }
      success = true;
    }
    catch (RepositoryException e)
    {
      String msg = m_formatter.format("ERR_REMOVE_BRANCH");
      if(isLoggingError()){logError(msg,e);}
      throw new VersionException(msg, e);
    }
    catch(TimeExceededException e)
    {
      String msg = m_formatter.format("ERR_CANT_GET_ASSET_EDIT_LOCK");
      if (isLoggingError()){logError(msg);}
      throw new VersionException(msg);
    }
    catch (TransactionDemarcationException e){if(isLoggingError()){logError("ERR_REMOVE_BRANCH",e);};throw new VersionException(e);}
    finally{
      try{td.end(!success);}
      catch (TransactionDemarcationException e){if(isLoggingError()){logError(e);}};
    }
    return result;
  }

  /**
   * Purges asset versions from the given branch.
   *
   * @param branch The branch where we want to purge assets
   * @param pExpirationTime
   *          Epoch time (milliseconds since January 1, 1970, 00:00:00 GMT) for computing purge assets.
   * @return the result of the purge
   * @throws VersionException
   */
  public PurgeResult purge(Branch branch, long pExpirationTime) throws VersionException
  {
    return purge(branch, pExpirationTime, false);
  }

  /**
   * Purges asset versions from the given branch.
   *
   * @param pBranch The branch where we want to purge assets
   * @param pIgnoreLocksBeforeTime Epoch time (milliseconds since January 1, 1970, 00:00:00 GMT) for computing purge assets.
   * @param pDryRun If <code>true</code>, then the caller doesn't actually want to purge the branch, but merely wants to know
   * how many asset versions would be affected by a purge.
   * @return the result of the purge
   * @throws VersionException
   */
  public PurgeResult purge(Branch pBranch, long pIgnoreLocksBeforeTime, boolean pDryRun) throws VersionException
  {
    // With no ignorable child branches given, an immutable empty list is passed.
    return purge(pBranch, pIgnoreLocksBeforeTime, pDryRun, Collections.EMPTY_LIST);
  }

  /**
   * Purges asset versions from the given branch.
   *
   * @param pBranch The branch where we want to purge assets
   * @param pIgnoreLocksBeforeTime Epoch time (milliseconds since January 1, 1970, 00:00:00 GMT) for computing purge assets.
   * @param pDryRun If <code>true</code>, then the caller doesn't actually want to purge the branch, but merely wants to know
   * how many asset versions would be affected by a purge.
   * @param pIgnorableChildBranches child branches that can be ignored
   * @return the result of the purge
   * @throws VersionException
   */
  public PurgeResult purge(Branch pBranch, long pIgnoreLocksBeforeTime, boolean pDryRun,
      Collection  pIgnorableChildBranches) throws VersionException
  {
    if(pBranch == null)
      throw new VersionException(new IllegalArgumentException(m_formatter.format("ERR_NULL_BRANCH")));

      if ( isLoggingDebug() )
        logDebug( m_formatter.format("MSG_PURGE_BRANCH", pBranch.getName()));
      
      // Caller may want to do a dry run to see what would be deleted.
      return pBranch.purge(pIgnoreLocksBeforeTime, pDryRun, pIgnorableChildBranches);
  }

  //---[ VERSIONED AND UNVERSIONED DATA ]--------------------------------------

  /**
   *
   * Returns the number of all asset versions in
   * the versioned repositories regardless of status, branch, workspace etc...
   * @return the count of all asset versions
   */
  public int getCountOfAllAssetVersions() throws VersionException
  {
    try
    {
      Set reps = getVersionedRepositoriesSet();
      Iterator repIter = reps.iterator();
      Repository rep;
      int count = 0;
      while(repIter.hasNext())
      {
        // Counts from all repositories are summed into an int.
        rep = (Repository)repIter.next();
        // A secured wrapper is unwrapped so that counting goes to the underlying repository. A
        // repository that is neither secured nor a RepositoryVersionContainer causes a
        // ClassCastException.
        if(rep instanceof GenericSecuredRepository)
          rep = ((GenericSecuredRepository)rep).getRepository();
        RepositoryVersionContainer rvc = (RepositoryVersionContainer)rep;
        count += rvc.getCountOfAllAssetVersions();
      }
      return count;
    }
    catch (RepositoryException ex)
    {
      throw new VersionException(m_formatter.format("ERR_COUNT_ALL_ASSET_VERSIONS"), ex);
    }
  }

  /**
   *
   * Returns the number of all assets in
   * the versioned repositories regardless of status, branch, workspace etc...
   * @return the count of all assets
   */
  public int getCountOfAllAssets() throws VersionException
  {
    try
    {
      Set reps = getVersionedRepositoriesSet();
      Iterator repIter = reps.iterator();
      Repository rep;
      int count = 0;
      while(repIter.hasNext())
      {
        rep = (Repository)repIter.next();
        if(rep instanceof GenericSecuredRepository)
          rep = ((GenericSecuredRepository)rep).getRepository();
        RepositoryVersionContainer rvc = (RepositoryVersionContainer)rep;
        count += rvc.getCountOfAllAssets();
      }
      return count;
    }
    catch (RepositoryException ex)
    {
      throw new VersionException(m_formatter.format("ERR_COUNT_ALL_ASSETS"), ex);
    }
  }

  /**
   * Is the given repository backing a versioned virtual file system.
   *
   * If the repository is not VVFS, it may still be a regular versioned repository.
   */
  public boolean isVVFSRepository(
    RepositoryVersionContainer pRepository)
  {
    // A repository counts as backing a VVFS when it is versioned but has been subtracted from the
    // repositories-only set. For example, if the versioned set is {A, B} and the only set is {A},
    // then B is a VVFS repository.
    return getVersionedRepositoriesSet().contains(pRepository)
      && !getVersionedRepositoriesOnlySet().contains(pRepository);
  }


  /**
   * @return a Set of repositories that this instance versions
   */
  public Set getVersionedRepositoriesSet()
  {
    // The set is built lazily on first use. If setUpSets logs a misconfiguration and leaves the
    // field null, Collections.unmodifiableSet throws a NullPointerException here.
    if (m_versionedRepositoriesSet == null)
      setUpSets();
    return Collections.unmodifiableSet( m_versionedRepositoriesSet );
  }


  /**
   * @return a Set of repositories that this instance versions that are not backing any versioned
   * VFS.
   */
  public Set getVersionedRepositoriesOnlySet()
  {
    // This set is cached after the first call and is never recomputed, even if
    // setVersionedVirtualFileSystems is called later.
    if (m_versionedRepositoriesOnlySet == null)
    {
      Set tmp = new HashSet(getVersionedRepositoriesSet());
      // subtract out those repositories which are receiving VVFS management
      Set vfses = getVersionedVirtualFileSystemsSet();
      Iterator vfsIter = vfses.iterator();
      while(vfsIter.hasNext())
      {
        Object next = vfsIter.next();
        // Only repository-backed file systems are subtracted. Their content repository must
        // resolve to a version container, or findVersionContainer throws.
        if(next instanceof RepositoryVirtualFileSystem)
        {
          RepositoryVirtualFileSystem rvfs = (RepositoryVirtualFileSystem)next;
          ContentRepository cr = rvfs.getContentRepository();
          Repository rep = findVersionContainer((Repository)cr);
          tmp.remove(rep);
        }
      }
      m_versionedRepositoriesOnlySet = tmp;
    }
    return Collections.unmodifiableSet( m_versionedRepositoriesOnlySet );
  }

  /**
   * @return A RepositoryVersionContainer from the configuration or null
   * @throws VersionRuntimeException if the name is null or empty
   */
  public RepositoryVersionContainer getVersionedRepository(String name)
  {
    if (isLoggingDebug()) logDebug(m_formatter.format("MSG_GET_VER_REP", name));
    if (name == null || name.length() == 0)
      throw new VersionRuntimeException(m_formatter.format("ERR_NAME_NOT_NULL"));
    // Names are looked up in the configured map first, and then among the repositories found
    // wrapped inside secured ones, which setUpSets registers. A wrapped name resolves to the path
    // of its secured wrapper whenever one is mapped, so callers get the secured component.
    String path = (String) m_versionedRepositories.get(name);
    if(path == null)
    {
      path = (String) m_wrappedVersionedRepositories.get(name);
      if(path == null)
        return null;
      else
      {
        // if this wrapped repository is secured, use the secured repository instead
        if(m_wrappedToSecuredRepositoryMapping.containsKey(path))
        {
          path = (String)m_wrappedToSecuredRepositoryMapping.get(path);
        }
      }
    }
    // If the path does not resolve to a component, findVersionContainer receives null, fails the
    // instanceof test and throws.
    Repository repository = (Repository) resolveName(path);
    return findVersionContainer(repository);
  }

  /**
   * @return a Set of VirtualFileSystems the version manager should version
   * @see #isVVFSRepository
   */
  public Set getVersionedVirtualFileSystemsSet()
  {
    if (m_versionedVirtualFileSystemsSet == null)
      setUpSets();
    return Collections.unmodifiableSet( m_versionedVirtualFileSystemsSet );
  }

  /**
   * @return a Set of the versioned repositories backing the versioned virtual file systems
   */
  public Set getVVFSVersionedRepositories()
  {
    if (m_VVFSVersionedRepositoriesSet == null)
    {
      Set tmp = new HashSet();
      // collect the repositories backing the versioned virtual file systems
      Set vfses = getVersionedVirtualFileSystemsSet();
      Iterator vfsIter = vfses.iterator();
      while(vfsIter.hasNext())
      {
        RepositoryVirtualFileSystem cr = (RepositoryVirtualFileSystem)vfsIter.next();
        Repository rep = findVersionContainer((Repository)cr.getContentRepository());
        // findVersionContainer either returns a non-null container or throws, so this null check
        // never filters anything out.
        if(rep != null)
          tmp.add(rep);
      }
      m_VVFSVersionedRepositoriesSet = tmp;
    }
    return Collections.unmodifiableSet( m_VVFSVersionedRepositoriesSet );
  }

  /**
   * @param name The configuration name of the VersionedVirtualFileSystem
   * @return A RepositoryVirtualFileSystem from the configuration name where the name refers to the name used to register
   *         the vfs, or null.
   * @see #getVersionedVirtualFileSystemsSet()
   */
  public RepositoryVirtualFileSystem getVersionedVirtualFileSystem(String name)
  {
    if (isLoggingDebug()) logDebug(m_formatter.format("MSG_GET_VVFS", name));
    String vfsAbsoluteName = (String) m_versionedVirtualFileSystems.get(name);
    // An unregistered name yields null without any attempt at resolution. If
    // m_versionedVirtualFileSystems was never set, the lookup throws a NullPointerException.
    if(vfsAbsoluteName == null) return null;

    return (RepositoryVirtualFileSystem) resolveName(vfsAbsoluteName);
  }

  /**
   * Returns the nucleus path of the versioned vfs registered under the given name,
   * without resolving the component.
   */
  public String getVersionedVirtualFileSystemPath(String name)
  {
    return (String) m_versionedVirtualFileSystems.get(name);
  }

  /**
   * Reverse lookup - given a path, return a name that can be used to look up
   * a versioned repository in this version manager. Returns null if the repository
   * is not versioned.
   */
  public String getRepositoryNameInVersionManager(String nucleusPath)
  {
    // The reverse maps are built lazily. When setUpReverseMaps runs, it also builds the sets, and
    // those sets fill the wrapped-to-secured mapping used just below.
    if (m_reverseRepositoryMap == null)
      setUpReverseMaps();
    // a wrapped repository is registered under the path of its secured repository
    if(m_wrappedToSecuredRepositoryMapping.containsKey(nucleusPath))
    {
      nucleusPath  = (String)m_wrappedToSecuredRepositoryMapping.get(nucleusPath);
    }
    return (String) m_reverseRepositoryMap.get(nucleusPath);
  }

  /**
   * Reverse lookup - given a path, return a name that can be used to look up
   * a vfs in this version manager. Returns null if the vfs is not versioned.
   */
  public String getVFSNameInVersionManager(String nucleusPath)
  {
    if (m_reverseVirtualFileSystemMap == null)
      this.setUpReverseMaps();

    String name = (String) m_reverseVirtualFileSystemMap.get(nucleusPath);
    return name;
  }

  /**
   * Reverse lookup - given a repository path and an item type,
   * return a name that can be used to look up
   * a VFS in this version manager.
   * @param pRepositoryPath
   * @param pDescriptorName
   * @return The vfs name.
   */
  public String getVFSNameByItemDescriptor(String pRepositoryPath, String pDescriptorName)
  {
    if ( isLoggingDebug() )
    {
      logDebug( m_formatter.format(
        "MSG_VFS_WITH_ITEM_DESC", pRepositoryPath, pDescriptorName) );
    }
    
    // A null path or a null descriptor name never matches, and returns null before the cache is
    // built.
    if ((pRepositoryPath == null) || (pDescriptorName == null))
    {
      return null;
    }

    // The repositoryPath:descriptor to VFS-path map is built once and cached. For example, with
    // repository path /r and descriptor "file", the key is "/r:file" and maps to the nucleus path
    // of the VFS.
    if (mRepositoryToVFSMap == null)
    {
      Map tmp = new HashMap();

      // Consider all the VVFS !
      Set vfses = getVersionedVirtualFileSystemsSet();

      Iterator vfsIter = vfses.iterator();
      while(vfsIter.hasNext())
      {
        RepositoryVirtualFileSystem vfs = (RepositoryVirtualFileSystem)vfsIter.next();

        // assumes vfs is a RVFS
        ContentRepository rep = vfs.getContentRepository();
        if (rep == null)
        {
          continue;
        }

        String repositoryPath;
        String alternatePath = null;
        RepositoryItemDescriptor folderDesc;
        // to keep track of both secured and wrapped unsecure
        if (rep instanceof GenericSecuredRepository && !(rep instanceof RepositoryVersionContainer))
        {
          GenericSecuredRepository sr = (GenericSecuredRepository)rep;
          RepositoryVersionContainer rvc = (RepositoryVersionContainer)sr.getRepository();
          repositoryPath = sr.getAbsoluteName();
          alternatePath = ((GenericService)rvc).getAbsoluteName();
          folderDesc = ((VersionRepository)sr.getRepository()).getFolderItemDescriptor();
        }
        else if (rep instanceof GenericSecuredRepository &&
            rep instanceof RepositoryVersionContainer)
        {
          GenericSecuredRepository sr = (GenericSecuredRepository)rep;
          RepositoryVersionContainer rvc = (RepositoryVersionContainer)sr;
          repositoryPath = sr.getAbsoluteName();
          alternatePath = ((GenericService)rvc).getAbsoluteName();
          folderDesc = ((VersionRepository)sr.getRepository()).getFolderItemDescriptor();
        }
        else
        {
          RepositoryVersionContainer rvc = (RepositoryVersionContainer)rep;
          repositoryPath = ((GenericService)rvc).getAbsoluteName();
          folderDesc = ((VersionRepository)rvc).getFolderItemDescriptor();
        }
        
        String nucleusPath = ((GenericService)vfs).getAbsoluteName();

        String[] types = vfs.getItemDescriptorNames();

        // A VFS that declares no item descriptor names is taken to cover every item descriptor in
        // its repository.
        if (types == null || types.length == 0) {
          // if vfs does not specify types which it might package
          // consider repository itemdescriptors
          types = rep.getItemDescriptorNames();
        }

        // add folder into the map explicitly;
        // do not use itemdescriptor

        if (folderDesc != null)
        {
          String key = repositoryPath + ":" + folderDesc.getItemDescriptorName();

          tmp.put( key, nucleusPath );
          if (isLoggingDebug())
          {
            logDebug("vfs " + nucleusPath +
              " is backed by repository " + repositoryPath + ", type " +
              folderDesc.getItemDescriptorName());
          }
          if (alternatePath != null)
          {
            key = alternatePath + ":" + folderDesc.getItemDescriptorName();
            tmp.put( key, nucleusPath );
          }        
        }
        
        for(int i=0; i<types.length; i++)
        {
          String key = repositoryPath + ":" + types[i];

          if (isLoggingDebug())
          {
            logDebug("vfs " + nucleusPath +
              " is backed by repository " + repositoryPath + ", type " +
              types[i]);
          }
          tmp.put( key, nucleusPath );          

          // also register under the wrapped repository's path
          if (alternatePath != null)
          {
            key = alternatePath + ":" + types[i];
            tmp.put( key, nucleusPath );
          }
        }
      }
      mRepositoryToVFSMap = tmp;
    }
    String key = pRepositoryPath + ":" + pDescriptorName;
    String vfsPath = (String)mRepositoryToVFSMap.get(key);
    // When nothing matches, vfsPath is null. It is still passed on, and the reverse map is not
    // expected to contain a null key, so the method returns null.
    if (vfsPath == null)
    {
      if (isLoggingDebug())
      {
        logDebug( m_formatter.format(
          "MSG_VFS_NOT_FOUND_FOR_TYPE", pRepositoryPath, pDescriptorName) );
      }
    }
    // The result is the registered name of the VFS, not its path.
    return getVFSNameInVersionManager(vfsPath);
  }


  ///////////////////////////////////////////////////////////////////////////
  //
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Handle initializing the version manager, including creating the main branch if necessary
   * and re-keying the versioned repositories by their repository names.
   *
   * @see #setVersionedRepositories(Map)
   */
  @Override
  public void doStartService() throws ServiceException
  {
    super.doStartService();

    // The flag is set before anything else, so the factory setters and setVersionedRepositories
    // ignore any later calls. If startup fails after this point, the flag still stays true.
    m_initialized = true;

    // set version manager on all my factories
    m_assetFactory.setVersionManager(this);
    m_branchFactory.setVersionManager(this);
    m_developmentLineFactory.setVersionManager(this);
    m_snapshotFactory.setVersionManager(this);
    m_assetVersionFactory.setVersionManager(this);
    m_workspaceFactory.setVersionManager(this);

    // Main branch creation is skipped when database access is being avoided. Otherwise the "main"
    // branch is created with no parent on first startup, in its own transaction under the asset
    // edit lock.
    if (DynamoEnv.isAvoidingDatabaseAccess() == false)
    {
      try
      {
        Branch main = getBranchByName("main");
        if (main == null)
        {
          if ( isLoggingDebug() )
            logDebug( m_formatter.format("MSG_INITIALIZING_MAIN") );
          Branch nullbranch = null;
          createBranch("main", nullbranch);
        }
      }
      catch (VersionException e)
      {
        if ( isLoggingError() )
          logError("ERR_VERMAN_START_FAILURE",e);
        throw new ServiceException(e);
      }
    }

    // to make sure properties are properly resolved.
    if ( m_versionedRepositories != null )
    {
      // The map is re-keyed from configured names to the name each repository reports. For
      // example, an entry {"x" -> "/a/Rep"} becomes {repoName -> "/a/Rep"}. Entries whose
      // repositories report the same name collapse into one, with the later entry winning.
      Collection vals = m_versionedRepositories.values();
      // set up new map and resolve names along the way.
      m_versionedRepositories = new HashMap( vals.size() );
      Iterator iter = vals.iterator();
      while ( iter.hasNext() )
      {
        String path = (String) iter.next();
        Repository repository = (Repository) resolveName( path );
        // Any path that fails to resolve stops startup with a ServiceException.
        if ( repository == null )
        {
          throw new ServiceException( m_formatter.format(
            "ERR_INVALID_VR_PROP", path ) );
        }
        m_versionedRepositories.put( repository.getRepositoryName(), path );
      }
    }
  }

  /**
   * Uninitializes the service.
   */
  @Override
  public void doStopService() throws ServiceException
  {
    super.doStopService();
    // This message is logged on stop without checking isLoggingDebug.
    logDebug( "Uninitializing the " + getName() );
    m_initialized = false;
  }

  /**
   * Ensure that the map of repositories to check exist and that all items are valid.
   * this method will set the transient set fields with validated components.
   */
  private void setUpSets()
  {
    try
    {
      // Only the configured repositories are validated here: each must resolve, and each must be a
      // Repository. Secured repositories also have their wrapped repository recorded under both
      // name and path, so lookups by the wrapped identity end up at the secured component.
      Iterator verRepIter = m_versionedRepositories.keySet().iterator();
      while(verRepIter.hasNext())
      {
        String name = (String)verRepIter.next();
        String nucleusPath = (String)m_versionedRepositories.get(name);
        Object s = resolveName(nucleusPath);
        if (s == null)
          throw new IllegalArgumentException(
            m_formatter.format("ERR_UNABLE_TO_RESOLVE", nucleusPath));
        else if (!(s instanceof Repository))
          throw new IllegalArgumentException(
            m_formatter.format("ERR_NOT_REPOSITORY", nucleusPath, name));
        else
        {
          // Check if this repository is secured
          if(s instanceof GenericSecuredRepository)
          {
            Repository wrappedRepository = ((GenericSecuredRepository)s).getRepository();
            m_wrappedVersionedRepositories.put(wrappedRepository .getRepositoryName(),
                ((GenericService)wrappedRepository).getAbsoluteName());
            m_wrappedToSecuredRepositoryMapping.put(((GenericService)wrappedRepository).
                getAbsoluteName(), ((GenericService)s).getAbsoluteName());
          }
        }
      }

      // The content repository of each VVFS that is a version container is added to the versioned
      // repositories when its path is not already a value there. This change to the configured map
      // is why sets built after this point include those repositories.
      if (m_versionedVirtualFileSystems != null &&
          !m_versionedVirtualFileSystems.isEmpty())
      {
        Iterator iter = m_versionedVirtualFileSystems.values().iterator();
        while (iter.hasNext())
        {
          String vfsAbsoluteName = (String)iter.next();
          // Each entry must resolve to a RepositoryVirtualFileSystem. A null or a different type
          // causes an exception, and that exception is not caught below.
          RepositoryVirtualFileSystem vfs =
            (RepositoryVirtualFileSystem)resolveName( vfsAbsoluteName );
          Repository rep = vfs.getContentRepository();
          if (rep instanceof RepositoryVersionContainer)
          {
            RepositoryVersionContainer rvc = (RepositoryVersionContainer) rep;
            String path = ((GenericService)rvc).getAbsoluteName();
            if (!m_versionedRepositories.containsValue(path))
              m_versionedRepositories.put(rvc.getRepositoryName(), path);
            // Check if this repository is secured
            if(rvc instanceof GenericSecuredRepository)
            {
              Repository wrappedRepository = ((GenericSecuredRepository)rvc).getRepository();
              m_wrappedVersionedRepositories.put(wrappedRepository .getRepositoryName(),
                  ((GenericService)wrappedRepository).getAbsoluteName());
              m_wrappedToSecuredRepositoryMapping.put(((GenericService)wrappedRepository).
                  getAbsoluteName(), ((GenericService)rvc).getAbsoluteName());
            }
          }
        }
      }

      // Duplicate or unresolvable components raise a ServiceException, which is only logged. The
      // set fields then stay null, and a later call tries the setup again.
      m_versionedRepositoriesSet =
        setUpSetAndValidate(m_versionedRepositories);
      m_versionedVirtualFileSystemsSet =
        setUpSetAndValidate(m_versionedVirtualFileSystems);
    }
    catch (ServiceException e)
    {
      if(isLoggingError()){logError(m_formatter.format("ERR_VM_IS_MISCONFIGURED", getName()), e);}

    }
  }

  /**
   * Set up the reverse maps for repositories & vfs's.
   */
  private void setUpReverseMaps()
  {
    if ( m_versionedRepositoriesSet == null) {
      setUpSets();
    }

    try
    {
      m_reverseRepositoryMap =
        setUpReverseMap( m_versionedRepositories );
      m_reverseVirtualFileSystemMap =
        setUpReverseMap( m_versionedVirtualFileSystems );
    }
    catch (ServiceException e)
    {
      if(isLoggingError()){logError(m_formatter.format("ERR_VM_IS_MISCONFIGURED", getName()), e);}
    }
  }

  /**
   * Sets up a set based on the given map and ensures validity;
   * if the map is invalid, throws a ServiceException.
   *
   *
   * @return a Set of configured objects
   * @throws ServiceException
   */
  private Set setUpSetAndValidate( Map theMap )
    throws ServiceException
  {
    if (theMap == null)
      return Collections.EMPTY_SET;

    Set newSet = new HashSet();
    Collection items = theMap.values();
    Iterator itemIterator = items.iterator();
    boolean foundDuplicate = false;
    while (itemIterator.hasNext())
    {
      String serviceName = (String)itemIterator.next();
      Object s = resolveName(serviceName);
      if (s == null)
        throw new ServiceException(
          m_formatter.format("ERR_UNABLE_TO_RESOLVE", serviceName));
      // The same component registered under two names is treated as an error. For example, {"a" ->
      // "/R", "b" -> "/R"} resolves to one object, and the second add fails.
      if (s != null)
        foundDuplicate = !newSet.add(s);
      if (foundDuplicate)
      {
        // Ensure no component is registered twice
        newSet = null;
        throw new ServiceException(
          m_formatter.format("ERR_DUPLICATE_REPOSITORY", s.toString()));
      }
    }
    return newSet;
  }

  /**
   * Do the reverse mapping operation for vfs's and repositories.
   *
   * The keys of the reverse map are the values of the forward map.
   * Similarly, the values of the reverse map are the keys of the forward
   * map.
   */
  private Map setUpReverseMap( Map theMap )
    throws ServiceException
  {
    if (theMap == null)
      return Collections.EMPTY_MAP;

    // If two keys share a path, the last entry iterated overwrites the earlier one, so only one
    // name survives per path.
    Map newMap = new HashMap(theMap.size());
    Iterator iter = theMap.entrySet().iterator();
    while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry)iter.next();
      newMap.put(entry.getValue(), entry.getKey());
    }
    return newMap;
  }

  public static final String getAssetTypeName( int pWhichOnes )
  {
    // Maps the whichOnes codes used by getAssets and getCurrentAssetVersions to names. Any code
    // other than 0, 1 or 2 yields "UNKNOWN".
    switch ( pWhichOnes )
    {
    case 0:
      return "ALL";
    case 1:
      return "REPOSITORY_ASSETS";
    case 2:
      return "FILE_ASSETS";
    default:
      return "UNKNOWN";
    }
  }

  public IndividualReplicationThread createIndividualReplicationThread(
    RepositoryVersionContainer pVersionContainer,
    ReplicationContext pReplicationContext,
    ReplicationPhase pReplicationPhase, String pName,
    ReplicationThreadGroup pGroup)
  {
    return getReplicationThreadFactory()
      .createIndividualReplicationThread(
        pVersionContainer, pReplicationContext, pReplicationPhase,
        pName, pGroup);
  }

  //---[ HELPER METHODS ]---------------------------------------------------

  /**
   *
   * @return the transaction manager of the version manager repository
   */
  public TransactionManager getTransactionManager()
  {
    // The version manager repository is a GSARepository, possibly wrapped by a secured repository.
    return ((GSARepository)VersionUtils.unwrapSecuredRepository(m_versionManagerRepository)).getTransactionManager();
  }

  //---[ MUTATORS AND ACCESSORS ]-------------------------------------------

  /**
   * @param factory
   */
  public void setAssetFactory(AssetFactory factory)
  {
    // Factory setters have an effect only before startup. After doStartService they do nothing
    // silently, so the factories that were given setVersionManager stay in use.
    if( !m_initialized )
      m_assetFactory = factory;
  }

  /**
   * @param factory The m_assetVersionFactory to set.
   */
  public void setAssetVersionFactory(AssetVersionFactory factory)
  {
    if( !m_initialized )
      m_assetVersionFactory = factory;
  }

  /**
   * @param factory The m_branchFactory to set.
   */
  public void setBranchFactory(BranchFactory factory)
  {
    if( !m_initialized )
      m_branchFactory = factory;
  }

  /**
   * @param factory The m_developmentLineFactory to set.
   */
  public void setDevelopmentLineFactory(DevelopmentLineFactory factory)
  {
    if( !m_initialized )
      m_developmentLineFactory = factory;
  }

  /**
   * @param factory The m_snapshotFactory to set.
   */
  public void setSnapshotFactory(SnapshotFactory factory)
  {
    if( !m_initialized )
      m_snapshotFactory = factory;
  }

  /**
   * @param factory The m_workspaceFactory to set.
   */
  public void setWorkspaceFactory(WorkspaceFactory factory)
  {
    if( !m_initialized )
      m_workspaceFactory = factory;
  }

  //---------------------------------------------------------------------
  //        CONFIGURATION AND MANAGEMENT PROPERTIES
  //---------------------------------------------------------------------

  //--[ VERSIONED REPOSITORIES & VIRTUAL FILE SYSTEMS ]---------------

  /**
   * Set a map of the repositories the version manager should version. Ignored once the service is started.
   *
   * <pre>
   * key = name of the repository
   * value = nucleus path name
   * </pre>
   */
  public void setVersionedRepositories(Map map) {
    if (!m_initialized)
      m_versionedRepositories = map;
  }

  public Map getVersionedRepositories() {
    return m_versionedRepositories;
  }

  /**
   * Set the map of versioned virtual file systems.
   *
   * <pre>
   * key = name of VVFS to be versioned
   * value = nucleus path name
   * </pre>
   *
   */
  public void setVersionedVirtualFileSystems(Map map) {
    // Unlike setVersionedRepositories, this is not guarded by m_initialized. Sets that were
    // already cached do not reflect a change.
    m_versionedVirtualFileSystems = map;
  }

  public Map getVersionedVirtualFileSystems() {
    return m_versionedVirtualFileSystems;
  }

  //--[ INTERNAL VM REPOSITORY ]--------------------------------------

  /**
   * @return The admin repository for this version manager
   */
  public MutableRepository getRepository() {
    return m_versionManagerRepository;
  }

  /**
   * Set the admin repository for this version manager.
   */
  public void setRepository(MutableRepository rep) {
    this.m_versionManagerRepository = rep;
  }

  //---------------------------------------------------------------------
  //            MESSAGING PROPERTIES
  //---------------------------------------------------------------------

  /**
   * @param sender The message sender to be used
   */
  public void setMessageSender(MessageSender sender) {
    m_sender = sender;
  }

  /**
   * @return the configured MessageSender
   */
  public MessageSender getMessageSender() {
    return m_sender;
  }

  /**
   * @param b boolean to indicate if we're going to send checkin messages via the configured MessageSender
   */
  public void setSendCheckinEvents(boolean b) {
    m_sendCheckinEvents = b;
  }

  /**
   *
   * @return whether this version manager is configured to send checkin events
   */
  public boolean getSendCheckinEvents() {
    return m_sendCheckinEvents;
  }

  /**
   * @param b boolean to indicate if we're going to send checkout messages via the configured {@link MessageSender}.
   */
  public void setSendCheckoutEvents(boolean b) {
    m_sendCheckoutEvents = b;
  }

  /**
   *
   * @return whether this version manager is configured to send checkout events
   */
  public boolean getSendCheckoutEvents() {
    return m_sendCheckoutEvents;
  }

  /**
   * If the workspace contains this or fewer assets, then operations on this workspace may be optimized.
   *
   * @see #getWorkspaceMergeTransactionBatchSize
   */
  int m_workspaceOptimizationThresholdAssetCount = 500;
  public int getWorkspaceOptimizationThresholdAssetCount()
  {
    return m_workspaceOptimizationThresholdAssetCount;
  }
  public void setWorkspaceOptimizationThresholdAssetCount(
      int workspaceOptimizationThresholdAssetCount)
  {
    m_workspaceOptimizationThresholdAssetCount = workspaceOptimizationThresholdAssetCount;
  }
  /**
   * The number of locked assets in a branch from which all the asset locks of the branch are freed with a batch update.
   */
  int m_unlockAllAssetsOptimizationThresholdCount = 100;
  public int getUnlockAllAssetsOptimizationThresholdCount()
  {
    return m_unlockAllAssetsOptimizationThresholdCount;
  }
  public void setUnlockAllAssetsOptimizationThresholdCount(
      int unlockAllAssetsOptimizationThresholdCount)
  {
    m_unlockAllAssetsOptimizationThresholdCount = unlockAllAssetsOptimizationThresholdCount;
  }
  /**
   * Whether the optimized replication is used during a merge.
   */
  boolean m_useOptimizedReplicationForMerge = true;
  public boolean isUseOptimizedReplicationForMerge()
  {
    return m_useOptimizedReplicationForMerge;
  }
  public void setUseOptimizedReplicationForMerge(
    boolean useOptimizedReplicationForMerge)
  {
    m_useOptimizedReplicationForMerge = useOptimizedReplicationForMerge;
  }
  /**
   * The number of assets to be replicated in a merge from which the optimized replication is used.
   */
  int m_mergeOptimizationThresholdCount = 0;
  public int getMergeOptimizationThresholdCount()
  {
    return m_mergeOptimizationThresholdCount;
  }
  public void setMergeOptimizationThresholdCount(
    int mergeOptimizationThresholdCount)
  {
    m_mergeOptimizationThresholdCount = mergeOptimizationThresholdCount;
  }
  /**
   * Whether the optimized replication is used during a revert.
   */
  boolean m_useOptimizedReplicationForRevert = true;
  public boolean isUseOptimizedReplicationForRevert()
  {
    return m_useOptimizedReplicationForRevert;
  }
  public void setUseOptimizedReplicationForRevert(
    boolean useOptimizedReplicationForRevert)
  {
    m_useOptimizedReplicationForRevert = useOptimizedReplicationForRevert;
  }
  /**
   * The number of assets to be replicated in a revert from which the optimized replication is used.
   */
  int m_revertOptimizationThresholdCount = 0;
  public int getRevertOptimizationThresholdCount()
  {
    return m_revertOptimizationThresholdCount;
  }
  public void setRevertOptimizationThresholdCount(
    int revertOptimizationThresholdCount)
  {
    m_revertOptimizationThresholdCount = revertOptimizationThresholdCount;
  }
  /**
   * Whether asset locks are copied in batches during replication.
   *
   * This feature is disabled by default.
   */
  boolean m_useOptimizedAssetLocking = false;
  public boolean isUseOptimizedAssetLocking()
  {
    return m_useOptimizedAssetLocking;
  }
  public void setUseOptimizedAssetLocking(boolean useOptimizedAssetLocking)
  {
    m_useOptimizedAssetLocking = useOptimizedAssetLocking;
  }
  /**
   * The batch size for asset lock copies during replication. Only used if m_useOptimizedAssetLocking is true.
   */
  int m_assetLockOptimizationThresholdCount = 2000;
  public int getAssetLockOptimizationThresholdCount()
  {
    return m_assetLockOptimizationThresholdCount;
  }
  public void setAssetLockOptimizationThresholdCount(
    int assetLockOptimizationThresholdCount)
  {
    m_assetLockOptimizationThresholdCount = assetLockOptimizationThresholdCount;
  }
  /**
   * The number of assets to process in a single transaction on a merge.
   *
   * This defaults to 2000.
   */
  int m_workspaceMergeTransactionBatchSize = 2000;
  public int getWorkspaceMergeTransactionBatchSize()
  {
    return m_workspaceMergeTransactionBatchSize;
  }
  public void setWorkspaceMergeTransactionBatchSize(
      int workspaceMergeTransactionBatchSize)
  {
    m_workspaceMergeTransactionBatchSize = workspaceMergeTransactionBatchSize;
  }
  /**
   * The number of assets to process in a single transaction when resolving non-conflicting assets.
   * This defaults to 250.
   */
  int m_workspaceResolveNonConflictingTransactionBatchSize = 250;
  public int getWorkspaceResolveNonConflictingTransactionBatchSize()
  {
    return m_workspaceResolveNonConflictingTransactionBatchSize;
  }
  public void setWorkspaceResolveNonConflictingTransactionBatchSize(
      int workspaceResolveNonConflictingTransactionBatchSize)
  {
    m_workspaceResolveNonConflictingTransactionBatchSize = workspaceResolveNonConflictingTransactionBatchSize;
  }

  /**
   * The name of the lock used to guard asset edits. The default value is GlobalAssetEditLock.
   */
  String mGlobalAssetEditLockName = "GlobalAssetEditLock";
  public String getGlobalAssetEditLockName()
  {
    return mGlobalAssetEditLockName;
  }
  public void setGlobalAssetEditLockName(String pGlobalAssetEditLockName)
  {
    mGlobalAssetEditLockName = pGlobalAssetEditLockName;
  }

  /**
   * The timeout used when acquiring the global asset edit lock for writing.
   *
   * default is 0
   */
  long mGlobalAssetEditLockTimeout = 0L;

  public void setGlobalAssetEditLockTimeout(long pGlobalAssetEditLockTimeout)
  {
    mGlobalAssetEditLockTimeout = pGlobalAssetEditLockTimeout;
  }

  public long getGlobalAssetEditLockTimeout()
  {
    return mGlobalAssetEditLockTimeout;
  }

  /**
   * The name of the lock used to guard against two threads checking in at the same time. The default value is
   * VersionManagerCheckinLock.
   */
  String mCheckinLockName = "VersionManagerCheckinLock";

  public String getCheckinLockName()
  {
    return mCheckinLockName;
  }

  public void setCheckinLockName(String pCheckinLockName)
  {
    mCheckinLockName = pCheckinLockName;
  }

  long mCheckinLockTimeout = 0L;

  /**
   * The timeout used when acquiring the checkin lock for writing.
   */
  public void setCheckinLockTimeout(long pCheckinLockTimeout)
  {
    mCheckinLockTimeout = pCheckinLockTimeout;
  }

  public long getCheckinLockTimeout()
  {
    return mCheckinLockTimeout;
  }

  // assetLock lock
  String mAssetLockLockName = "VersionManagerAssetLockLock";

  public void setAssetLockLockname(String pAssetLockLockName)
  {
    mAssetLockLockName = pAssetLockLockName;
  }

  public String getAssetLockLockName()
  {
    return mAssetLockLockName;
  }

  long mAssetLockLockTimeout = 0L;

  ClientLockManager mClientLockManager;

  /**
   * The timeout used when acquiring the asset lock lock for writing.
   *
   * @param pAssetLockLockTimeout
   */
  public void setAssetLockLockTimeout(long pAssetLockLockTimeout)
  {
    mAssetLockLockTimeout = pAssetLockLockTimeout;
  }

  public long getAssetLockLockTimeout()
  {
    return mAssetLockLockTimeout;
  }

  /**
   *
   * @param pClientLockManager
   */
  public void setClientLockManager(ClientLockManager pClientLockManager)
  {
    mClientLockManager = pClientLockManager;
  }

  /**
   * @return
   */
  public ClientLockManager getClientLockManager()
  {
    return mClientLockManager;
  }

  @Override
  public VersionManager getVersionManager() {
    return this;
  }

  @Override
  public void setVersionManager(VersionManager vm) {
    // The manager is always its own version manager, so this is rejected outright.
    throw new UnsupportedOperationException("ERR_SET_VM_UNSUPPORTED");
  }

  //---[ VERSION EVENT SUPPORT ]-----------------------------------------------

  /**
   *
   * @return the registered listeners
   */
  public VersionListener[] getVersionListeners() {
    return (VersionListener[]) m_listeners.toArray( new VersionListener[0] );
  }

  @Override
  public void addVersionListener(VersionListener listener) {
    m_listeners.add( listener );
  }

  @Override
  public boolean hasVersionListeners() {
    return !m_listeners.isEmpty();
  }

  @Override
  public void removeVersionListener(VersionListener listener) {
    m_listeners.remove( listener );
  }

  @Override
  public void fireVersionEvent(VersionEvent event)
  {
    // Disable the secured version repository security check while notifying listeners
    boolean securityEnabled =
      SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity();

    try
    {
      if (securityEnabled)
        SecuredVersionRepositoryUtils.disableSecuredVersionRepositorySecurityCheck();

      Iterator listeners = m_listeners.iterator();
      while ( listeners.hasNext() )
      {
        VersionListener listener = (VersionListener) listeners.next();
        // Listeners run on the calling thread. An exception thrown by a listener escapes, skips
        // the remaining listeners and skips the message, although the finally block still restores
        // security. Iterating the synchronized list here is not itself synchronized.
        listener.managedItemChanged( event );
      }

      MessageSender sender = getMessageSender();
      if ( sender != null )
      {
        try
        {
          VMMessage message = null;
          // For each event, at most one message is sent: a checkin message if checkins are
          // enabled, otherwise a checkout message if checkouts are enabled. Send failures are
          // logged and do not propagate.
          if (event.wasCheckin() && m_sendCheckinEvents)
          {
            message = new CheckinMessage(getURI(),
              event.getAsset().getURI(),event.getDevelopmentLine().getURI());
            sender.sendMessage(message);
          }
          else if (event.wasCheckout() && m_sendCheckoutEvents)
          {
            message = new CheckoutMessage(getURI(),
              event.getAsset().getURI(),event.getDevelopmentLine().getURI());
            sender.sendMessage(message);
          }
        }
        catch (VersionException ve)
        {
          if(isLoggingError()){logError(m_formatter.format("ERR_FIRE_VER_EVENT_SEND"), ve);}
        }
        catch (JMSException e)
        {
          if(isLoggingError()){logError(m_formatter.format("ERR_FIRE_VER_EVENT_SEND"), e);}
        }
      }
    }
    finally
    {
      if (securityEnabled)
        SecuredVersionRepositoryUtils.enableSecuredVersionRepositorySecurityCheck();
    }
  }

//---------------------------------------------------------------------
//    CONTENT PROPAGATION API
//---------------------------------------------------------------------

  public ReplicationController startReplication(ReplicationContext pReplicationContext)
    throws VersionException
  {
    Snapshot fromSnapshot = pReplicationContext.getFromSnapshot();
    Snapshot toSnapshot   = pReplicationContext.getToSnapshot();

    if((fromSnapshot != null) && (toSnapshot != null))
    {
      Timestamp fromTimestamp = new Timestamp(fromSnapshot.getDateCreated());
      Timestamp toTimestamp = new Timestamp(toSnapshot.getDateCreated());

      // Snapshots given in the wrong order are rejected. Equal creation times are accepted.
      if (fromTimestamp.after(toTimestamp))
      {
        throw new VersionException(m_formatter.format(
          "ERR_FROM_SNAPSHOT_AFTER_TO_SNAPSHOT",
          fromSnapshot.getURI(), toSnapshot.getURI()));
      }
    }

    // Only the repositories that do not back a VVFS are considered here.
    Set repositories = getVersionedRepositoriesOnlySet();
    VersionContainerIncludeChecker includesChecker = pReplicationContext.getVersionContainerIncludeChecker();
    Iterator it = repositories.iterator();

    Set toReplicate = new HashSet();
    while(it.hasNext())
    {
      RepositoryVersionContainer container = ((RepositoryVersionContainer)it.next());
      if (includesChecker.shouldInclude(container))
      {
        TableNameTranslator tableNameTranslator = pReplicationContext.getTableNameTranslator(container);
        // Each included container must have a table name translator. The error is raised only for
        // containers that are GenericContext. For any other container the missing translator is
        // passed over, and the container is still added.
        if(tableNameTranslator == null)
        {
          String containerPath = container.toString();
          if(container instanceof GenericContext)
          {
            containerPath = ((GenericContext)container).getAbsoluteName();
            throw new VersionException(m_formatter.format("ERR_TABLE_NAME_TRANSLATOR_NOT_AVAILBLE", containerPath));
          }
        }

        toReplicate.add(container);
      }
    }

    // The main thread is built from the context and this manager. It is started before being
    // returned, so callers control the replication through the returned ReplicationController.
    MainReplicationThread mainThread =
      getReplicationThreadFactory().createMainReplicationThread(
        pReplicationContext, this);
    mainThread.start();
    return mainThread;
  }

  /**
   *
   * Acquire the checkin lock
   * @return true if the checkin lock was acquired
   * @throws VersionException
   * @throws TimeExceededException
   */
  public boolean acquireCheckinLock(boolean pWriteLock) throws VersionException, TimeExceededException
  {

    if (pWriteLock)
      return acquireLock(pWriteLock, getCheckinLockTimeout(), getCheckinLockName());
    // Read locks always wait at most 5000 ms. The configured checkin timeout applies only to write
    // locks.
    return acquireLock(pWriteLock, 5000L, getCheckinLockName()); // 5 second read timeout
  }


  /**
   * Acquire the global asset edit lock
   * @param pWriteLock
   * @return true if the lock was acquired
   * @throws VersionException
   * @throws TimeExceededException
   */
  public boolean acquireGlobalAssetEditLock(boolean pWriteLock) throws VersionException, TimeExceededException
  {
    if (pWriteLock)
      return acquireLock(pWriteLock, getGlobalAssetEditLockTimeout(), getGlobalAssetEditLockName());
    // Read acquisition uses a fixed 5000 ms. Write acquisition uses mGlobalAssetEditLockTimeout,
    // which defaults to 0.
    return acquireLock(pWriteLock, 5000L, getGlobalAssetEditLockName()); // 5 second read timeout
  }

  /**
   * Acquire the asset lock lock
   * @param pWriteLock
   * @return true if the lock was acquired
   * @throws VersionException
   * @throws TimeExceededException
   */
  public boolean acquireAssetLockLock(boolean pWriteLock) throws VersionException, TimeExceededException
  {
    if (pWriteLock)
      return acquireLock(pWriteLock, getAssetLockLockTimeout(), getAssetLockLockName());
    // Like the other locks, the asset lock lock uses the configured timeout only for writes.
    return acquireLock(pWriteLock, 5000L, getAssetLockLockName()); // 5 second read timeout
  }

  /**
   * Acquires the named lock for the current thread, released when the current transaction ends.
   * Returns false if the thread already holds the lock.
   *
   * @param pWriteLock
   * @return
   * @throws VersionException
   * @throws TimeExceededException
   */
  protected boolean  acquireLock(boolean pWriteLock, long pLockTimeout, String pLockName) throws VersionException, TimeExceededException
  {
    // Re-entry check: if the current thread already holds this lock in either mode, nothing is
    // acquired and false is returned. A thread that holds only a read lock is therefore never
    // upgraded to a write lock, so a caller that asks for the write lock gets false and continues
    // without exclusive access. The true/false result tells the caller whether this call did the
    // acquiring.
    if ((getClientLockManager().hasWriteLock(pLockName, Thread.currentThread())) ||
        (getClientLockManager().hasReadLock(pLockName, Thread.currentThread())))
    {
      return false;
    }
    else
    {
      try
      {
        if (pWriteLock)
        {
          this.getClientLockManager().acquireWriteLock(pLockName, Thread.currentThread(), pLockTimeout);
          try
          {
            // Acquiring the lock and registering it for release are separate steps. The
            // LockReleaser ties the lock to the current transaction, so it is released when that
            // transaction ends. A transaction must therefore already be active. If registration
            // fails, the write lock is released at once so that it does not stay held with nothing
            // to free it.
            LockReleaser lr = new LockReleaser(getClientLockManager(), getTransactionManager().getTransaction());
            lr.addWriteLock(pLockName);
          }
          catch (LockManagerException e)
          {
            getClientLockManager().releaseWriteLock(pLockName, Thread.currentThread());
            throw new VersionException(e);
          }

          return true;
        }

        try
        {
          // Read locks use whatever timeout the caller passes. The acquire*Lock helpers pass a
          // fixed 5000 ms for reads, and only write locks use the configured timeouts.
          getClientLockManager().acquireReadLock(pLockName, Thread.currentThread(), pLockTimeout);

          LockReleaser lr = new LockReleaser(getClientLockManager(), getTransactionManager().getTransaction());
          lr.addReadLock(pLockName);
        }
        catch (TimeExceededException e)
        {
          // A TimeExceededException is rethrown unchanged rather than wrapped, so callers such as
          // createBranch can catch it and report that the asset edit lock could not be obtained.
          // The following LockManagerException handler would otherwise catch it and wrap it.
          throw e;
        }
        catch (LockManagerException e)
        {
          // This is reached when registering the read lock with the transaction fails. The read
          // lock is released here because no LockReleaser would ever free it.
          getClientLockManager().releaseReadLock(pLockName, Thread.currentThread());
          throw new VersionException(e);
        }
      }
      catch (DeadlockException e)
      {
        throw new VersionException(e);
      }
      catch (SystemException e)
      {
        throw new VersionException(e);
      }
      catch (LockManagerException e)
      {
        throw new VersionException(e);
      }

      return true;
    }
  }
}
