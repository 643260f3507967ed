/*
 * Implements a version-manager branch backed by a repository item, with operations that merge a
 * workspace into the branch, revert a checked-in workspace, purge expired content and list child
 * lines. Merge and revert each choose between an optimized path, where each versioned repository's
 * container handles the whole workspace at once, and an unoptimized path that walks the
 * workspace's asset versions one by one. The unoptimized paths sort asset versions with a
 * comparator built once from item-descriptor dependencies, so referenced descriptors come before
 * those that refer to them. Each merge or revert creates a fresh unnamed workspace on this branch
 * to hold its result. Every operation runs inside a transaction demarcation that rolls back unless
 * its success flag was set.
 */
package atg.versionmanager.impl;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.secure.GenericSecuredRepository;
import atg.adapter.secure.GenericSecuredRepositoryItem;
import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.RepositoryVersionItem;
import atg.adapter.version.RepositoryWorkingVersionItem;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.service.lockmanager.TimeExceededException;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.versionmanager.AssetVersion;
import atg.versionmanager.Branch;
import atg.versionmanager.PurgeResult;
import atg.versionmanager.Snapshot;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;
import atg.versionmanager.impl.util.DevelopmentLineCollection;
import atg.versionmanager.util.Messages;
import atg.versionmanager.util.RepositoryItemCollection;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

public class BranchRepositoryImpl extends DevelopmentLineRepositoryImpl implements Branch, Serializable {
  //-------------------------------------
  /** Class version string **/           
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/impl/BranchRepositoryImpl.java#2 $$Change: 878943 $";
  //-------------------------------------
  private static final String RESOURCE_BUNDLE_NAME = "atg.versionmanager.VersionManagerResources";
  //-------------------------------------
  /** Resource formatter **/              
  private static Messages mFormatter = new Messages(RESOURCE_BUNDLE_NAME);
  /**
   * Dependency comparator built lazily by getItemDescriptorDependencyComparator on first use and
   * then reused for every later merge and revert on this object, so descriptor relationships are
   * read only once.
   */
  private Comparator      mItemDescritorDependencyComparator;

  public BranchRepositoryImpl(MutableRepositoryItem item, VersionManagerURI id, VersionManager vm, MutableRepository pRepository, DevelopmentLineFactoryRepositoryImpl pFactory) {
    super(item, id, vm, pRepository, pFactory);
  }
  
  /**
   * A version of equals to check equality of Branch objects. They are considered equal if and only if
   * their IDs are equal.
   **/
  public boolean equals(Object other) {
    // Any Branch implementation can match, not just this class, because only the IDs are compared;
    // a non-Branch or null argument falls through to false.
    if(other instanceof Branch) {
      String otherID = ((Branch)other).getID();
      if( getID().equals(otherID) )
      	return true;
    }

    return false;
  }
  
  /**
   * Picks the optimized path only when the manager flag is on, the workspace holds at least the
   * threshold count of asset versions, and every container supports optimized replication. For
   * example, with threshold 500, 800 versions go optimized and 300 go unoptimized. The container
   * check runs last, so its warnings are logged only when the first two conditions already hold.
   */
  public Workspace merge(Workspace pWorkspace) throws VersionException {
	if(m_versionManager.isUseOptimizedReplicationForMerge() && pWorkspace.getAllAssetVersionsCount() >= m_versionManager.getMergeOptimizationThresholdCount() && isAllVersionContainersSupportOptimizedReplication()) {
	  return mergeOptimized(pWorkspace);
    }
    else {
	  return mergeUnoptimized(pWorkspace);
    }
  }

  /**
   * Merges by handing the whole source workspace to each versioned repository's container in a
   * single transaction while the global asset edit lock is held, with no per-item walk and no
   * batching.
   */
  protected Workspace mergeOptimized(Workspace pWorkspace) throws VersionException{
	if( PerformanceMonitor.isEnabled() ) 
	  PerformanceMonitor.startOperation("Branch.mergeOptimized(Workspace)");
	TransactionDemarcation td = new TransactionDemarcation();
	TransactionManager tm = m_versionManager.getTransactionManager();
	boolean success = false;
	// Merging a workspace into the branch it was created from is refused before any transaction
	// begins.
	if( pWorkspace.getParentBranch().equals(this) ) {
	  throw new VersionException(mFormatter.format("ERR_MERGE_SAME_BRANCH", pWorkspace.getParentBranch().getName(), getName()));
	}
    Workspace applied = null;
	try {
	  td.begin(tm, TransactionDemarcation.REQUIRED);
	  // The lock is taken inside the transaction, so the whole merge runs under both the
	  // transaction and the global asset edit lock.
	  m_versionManager.acquireGlobalAssetEditLock(true);
      // Declaring the null as a String fixes how the null argument resolves against
      // createWorkspace's parameter types; the new workspace has no name and is parented to this
      // branch.
      String nullname = null;    
	  applied = m_versionManager.createWorkspace(nullname, this);
      applied.setComment(mFormatter.format("MSG_MERGE_COMMENT", pWorkspace.getName(), getName()));
	  
	  Set reps = m_versionManager.getVersionedRepositoriesSet();
	  Iterator repIter = reps.iterator();
	    
	  while( repIter.hasNext() ) {
	    Repository rep = (Repository)repIter.next();
	    RepositoryVersionContainer rvc = m_versionManager.findVersionContainer(rep);
	    
	    // A container that cannot replicate in bulk aborts the whole merge; the thrown
	    // VersionException leaves success false, so the finally block rolls back the containers
	    // already merged.
	    if( rvc.supportsOptimizedAssetReplication() ) {
	      rvc.merge(pWorkspace, applied);
	    }
	    else {
	      if( rvc instanceof GenericService ) {
	        // The error names the container by its Nucleus absolute name when it is a
	        // GenericService, and by toString otherwise.
	        throw new VersionException(mFormatter.format("ERR_CANNOT_USE_OPTIMIZED_REPLICATION", ((GenericService)rvc).getAbsoluteName()));  
	      }
	      else {
	        throw new VersionException(mFormatter.format("ERR_CANNOT_USE_OPTIMIZED_REPLICATION", rvc.toString()));    
	      }
	    }
	  }
	  success = true; // unless one of our exception handlers is entered
	}
    catch (TransactionDemarcationException e) {
      String msg = mFormatter.format("ERR_MERGE_FAILED");
      if( m_versionManager.isLoggingError() )
        m_versionManager.logError(msg, e);
      throw new VersionException(msg, e);
    }
	catch (RepositoryException ex) {
	  String msg = mFormatter.format("ERR_MERGE_FAILED");
	  if( m_versionManager.isLoggingError() )
	    m_versionManager.logError(msg, ex);
	  throw new VersionException(msg, ex);
	}
	catch (TimeExceededException e) {
	  String msg = mFormatter.format("ERR_MERGE_FAILED");
	  if( m_versionManager.isLoggingError() )
	    m_versionManager.logError(msg, e);
	  throw new VersionException(msg, e);
	}
	finally {
	  try {
	    // Passing !success rolls the transaction back whenever the try block did not finish,
	    // including on runtime exceptions that no catch clause handles.
	    td.end(!success);
	  }
	  catch (TransactionDemarcationException e) {
		if( m_versionManager.isLoggingError() )
		    m_versionManager.logError(e);
	  }
	  if( PerformanceMonitor.isEnabled() ) 
		PerformanceMonitor.endOperation();
	}

    return( applied );
  }
  
  /**
   * Merges item by item: the source workspace's asset versions are sorted so referenced
   * descriptors come first, then each version goes through two passes, mode 0 and then mode 1, in
   * the same order. Every asset's mode-0 merge is therefore done before any asset's mode-1 merge.
   */
  protected Workspace mergeUnoptimized(Workspace pWorkspace) throws VersionException{
    if( PerformanceMonitor.isEnabled() ) 
      PerformanceMonitor.startOperation("Branch.mergeUnoptimized(Workspace)");
	if( pWorkspace.getParentBranch().equals(this) ) {
	  throw new VersionException(mFormatter.format("ERR_MERGE_SAME_BRANCH", pWorkspace.getParentBranch().getName(), getName()));
	}
    
    Workspace applied = null;
    TransactionDemarcation td = new TransactionDemarcation();
    TransactionManager tm = m_versionManager.getTransactionManager();
    
    try {
      // Per the warning, an enclosing transaction disables batching, so large merges then run as
      // one unit; the status check itself can only fail with SystemException, which is wrapped.
      if (m_versionManager.isLoggingWarning() && (tm.getStatus() != Status.STATUS_NO_TRANSACTION)) {
        m_versionManager.logWarning("Transaction batching is disabled for asset merging. " +
                                    "Remove enclosing transaction to enable it.");
      }
    } 
    catch (SystemException exp) {
      throw new VersionException(mFormatter.format("ERR_MERGE_FAILED"), exp);
    }
    boolean success = false;
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      int operationCount = 0;
      
      String nullname = null;    
      applied = m_versionManager.createWorkspace(nullname, this);
      applied.setComment(mFormatter.format("MSG_MERGE_COMMENT", pWorkspace.getName(), getName()));
      
      // The sorted TreeSet replaces the original set, so both passes below see the same dependency
      // order.
      Set assetVersions = pWorkspace.getAllAssetVersions(0);
      assetVersions = sortByItemDescriptorDependencyOrder(assetVersions);
      Iterator iter = assetVersions.iterator();
      // A batch size of zero or less turns batching off and the whole merge commits once in the
      // finally block.
      int batchSize = m_versionManager.getWorkspaceMergeTransactionBatchSize();
  
      // first pass: merge mode 0
      while(iter.hasNext()) {
        AssetVersion assetVer = (AssetVersion)iter.next();
        RepositoryVersionItem versionItem = (RepositoryVersionItem)assetVer.getRepositoryItem();
  
        // unwrap secured items to reach the underlying version item
        if( GenericSecuredRepositoryItem.class.isAssignableFrom(versionItem.getClass()))
          versionItem = (RepositoryVersionItem)((GenericSecuredRepositoryItem)versionItem).getRepositoryItem();
  
        RepositoryVersionContainer rvc = versionItem.getContainer();
        rvc.merge(versionItem, applied, 0);
        // The counter is not reset between passes. With batch size 100 and 250 assets, the first
        // pass commits at 100 and 200 and leaves 50 pending; the second pass commits after 50
        // more, then at 150, and its last 50 are committed by the finally block.
        if ((batchSize > 0) && (++operationCount >= batchSize)) {
          // Each batch commit makes earlier merges permanent; a later failure rolls back only the
          // currently open batch.
          td.end();
          if (m_versionManager.isLoggingDebug())
            m_versionManager.logDebug(" committed " + operationCount + " items.");
          // The transaction is restarted without the REQUIRED mode argument that td.begin used for
          // the first transaction.
          td.begin(tm);
          operationCount = 0;
        }
      }
      // second pass: merge mode 1
      iter = assetVersions.iterator();
      // Second pass over the same sorted order; secured items are unwrapped again because each
      // pass reads the repository item from the asset version afresh.
      while(iter.hasNext()) {
        AssetVersion assetVer = (AssetVersion)iter.next();
        RepositoryVersionItem versionItem = (RepositoryVersionItem)assetVer.getRepositoryItem();
  
        // unwrap secured items to reach the underlying version item
        if( GenericSecuredRepositoryItem.class.isAssignableFrom(versionItem.getClass()))
          versionItem = (RepositoryVersionItem)((GenericSecuredRepositoryItem)versionItem).getRepositoryItem();
  
        RepositoryVersionContainer rvc = versionItem.getContainer();
        rvc.merge(versionItem, applied, 1);
        if ((batchSize > 0) && (++operationCount >= batchSize)) {
          td.end();
          if (m_versionManager.isLoggingDebug())
            m_versionManager.logDebug(" committed " + operationCount + " items.");
          td.begin(tm);
          operationCount = 0;
        }
      }
      success = true; // unless one of our exception handlers is entered
    }
    catch (TransactionDemarcationException ex) {
      throw new VersionException(mFormatter.format("ERR_MERGE_FAILED"), ex);
    }
    catch (RepositoryException ex) {
      throw new VersionException(mFormatter.format("ERR_MERGE_FAILED"), ex);
    }
    finally {
      try {
        // Commits or rolls back the last open batch, or the whole merge when batching is off.
        td.end(!success);
      }
      catch (TransactionDemarcationException e) {
        if( m_versionManager.isLoggingError() )
          m_versionManager.logError(e);
      }
      if( PerformanceMonitor.isEnabled() ) 
        PerformanceMonitor.endOperation();
    }
    
    return( applied );
  }
  /**
   * Only a checked-in workspace can be reverted, and its parent branch must be this branch or one
   * of this branch's child lines. Path selection then mirrors merge, using the revert flag and the
   * revert threshold.
   */
  public Workspace revertToWorkspace(Workspace pWorkspace) throws VersionException {

    if( m_versionManager.isLoggingDebug() ) 
      m_versionManager.logDebug(mFormatter.format("MSG_REVERT_TO_WS", this.getName(), pWorkspace.getName()));
    if( !pWorkspace.isCheckedIn() ) {
      throw new VersionException(mFormatter.format("ERR_REVERT_OPEN_WORKSPACE", pWorkspace.getName()));
    }
    // getChildLines queries the repository for development lines whose parent is this branch, so
    // the check reflects current repository data.
    if( !pWorkspace.getParentBranch().equals(this) && !pWorkspace.getParentBranch().getChildLines().contains(this) ) {
      throw new VersionException(mFormatter.format("ERR_REVERT_BRANCHES_MISMATCH", pWorkspace.getParentBranch().getName(), getName()));
    }
    else if (m_versionManager.isUseOptimizedReplicationForRevert()
  		  && pWorkspace.getAllAssetVersionsCount() >= m_versionManager.getRevertOptimizationThresholdCount()
  		  && isAllVersionContainersSupportOptimizedReplication()) {
      return( revertToWorkspaceOptimized(pWorkspace) );
    }
    else {
      return( revertToWorkspaceUnoptimized(pWorkspace) );
    }
  }

  /**
   * Builds a new workspace that undoes each change in the given workspace: where a predecessor
   * version exists on a related line, it is checked out into the new workspace. Otherwise the
   * asset is checked out and marked deleted, which removes an asset the workspace introduced.
   */
  public Workspace revertToWorkspaceUnoptimized(Workspace pWorkspace) throws VersionException {
    if( PerformanceMonitor.isEnabled() ) 
      PerformanceMonitor.startOperation("Branch.revertToWorkspaceUnoptimized(Workspace)");
    Workspace applied = null;
	
    TransactionDemarcation td = new TransactionDemarcation();
    TransactionManager tm = m_versionManager.getTransactionManager();
    boolean success = false;
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      
      String nullname = null;    
      applied = m_versionManager.createWorkspace(nullname, this);
      applied.setComment(mFormatter.format("MSG_REVERT_COMMENT", pWorkspace.getName()));
      // The reverted workspace's asset versions are sorted with the same dependency comparator as
      // merge, in a single pass and without batching.
      Set assetVersions = pWorkspace.getAllAssetVersions(0);
      assetVersions = sortByItemDescriptorDependencyOrder(assetVersions);
      Iterator iter = assetVersions.iterator();
  
      while( iter.hasNext() ) {
        AssetVersion assetVer = (AssetVersion)iter.next();
        RepositoryVersionItem versionItem = (RepositoryVersionItem)assetVer.getRepositoryItem();
  
        RepositoryVersionContainer rvc = versionItem.getContainer();
  
        // A null predecessor means the version has no earlier version, so the asset is deleted by
        // the else branch.
        RepositoryVersionItem pv = versionItem.getPredecessorVersionItem();
        if (pv != null && areOnSameBranch(pv, versionItem)) {
          rvc.checkOut(pv, applied);
        }
        else {
          RepositoryWorkingVersionItem wv = rvc.checkOut(versionItem, applied);
          wv.setDeleted(true);
        }
      }
      success = true; // unless one of our exception handlers is entered
    }
    catch (TransactionDemarcationException ex) {
      throw new VersionException(mFormatter.format("ERR_REVERT_FAILED", pWorkspace.getName()), ex);
    }
    catch (RepositoryException ex) {
      throw new VersionException(mFormatter.format("ERR_REVERT_FAILED", pWorkspace.getName()), ex);
    }
    finally {
      try {
        td.end(!success);
      }
      catch (TransactionDemarcationException e) {
        if( m_versionManager.isLoggingError() )
          m_versionManager.logError(e);
      }
      if( PerformanceMonitor.isEnabled() ) 
        PerformanceMonitor.endOperation();
    }
    
    return( applied );
  }
  
  // see if the pParent and pItem are on the same or related branches
  // if they are related branches, ensure the predecessor version is
  // branched off of the parent version
  private boolean areOnSameBranch(RepositoryVersionItem pParent, RepositoryVersionItem pItem)throws RepositoryException, VersionException{
	// Returns true without comparing branches when the item's branch grew from a snapshot created
	// no earlier than the predecessor's nonzero check-in time. For example, a snapshot created at
	// time 1000 and a predecessor checked in at 900 gives true; a predecessor with check-in time 0
	// falls back to branch equality.
	if( (pItem.getBranch().getParentLine() != null) && 
	    (pItem.getBranch().getParentLine() instanceof Snapshot) &&
	    (pParent.getCheckInTime() != 0) &&
	    (pItem.getBranch().getParentLine().getDateCreated() >= pParent.getCheckInTime()))
	  return(true);
	else
	  return(pParent.getBranch().equals(pItem.getBranch()));
  }
  
  /**
   * Bulk revert that mirrors mergeOptimized: under the global asset edit lock, each container
   * reverts the whole workspace into the new one. Any container without optimized replication
   * aborts and rolls back everything.
   */
  protected Workspace revertToWorkspaceOptimized(Workspace pWorkspace) throws VersionException{
    if( PerformanceMonitor.isEnabled() ) 
      PerformanceMonitor.startOperation("Branch.revertToWorkspaceOptimized(Workspace)");
    
    TransactionDemarcation td = new TransactionDemarcation();
    TransactionManager tm = m_versionManager.getTransactionManager();
    boolean success = false;
    Workspace applied = null;
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
	  m_versionManager.acquireGlobalAssetEditLock(true);
      String nullname = null;    
      applied = m_versionManager.createWorkspace(nullname, this);
      // The comment is formatted with both the workspace name and this branch's name, while the
      // unoptimized path passes only the workspace name.
      applied.setComment(mFormatter.format("MSG_REVERT_COMMENT", pWorkspace.getName(), getName()));
      Set reps = m_versionManager.getVersionedRepositoriesSet();
      Iterator repIter = reps.iterator();
      while (repIter.hasNext()) {
        Repository rep = (Repository)repIter.next();
        RepositoryVersionContainer rvc = m_versionManager.findVersionContainer(rep);
        if (rvc.supportsOptimizedAssetReplication()) {
          rvc.revertToWorkspace(pWorkspace, applied);
        }
        else {
          if (rvc instanceof GenericService) {
            throw new VersionException(mFormatter.format("ERR_CANNOT_USE_OPTIMIZED_REPLICATION", ((GenericService)rvc).getAbsoluteName()));  
          }
          else {
            throw new VersionException(mFormatter.format("ERR_CANNOT_USE_OPTIMIZED_REPLICATION", rvc.toString()));    
          }
        }
      }
      success = true; // unless one of our exception handlers is entered
    }
	
    catch (TransactionDemarcationException e) {
      // Unlike mergeOptimized, these handlers wrap the cause without logging it and pass no
      // workspace name to the message.
      throw new VersionException(mFormatter.format("ERR_REVERT_FAILED"), e);
    }
    catch (RepositoryException ex) {
      throw new VersionException(mFormatter.format("ERR_REVERT_FAILED"), ex);
    }
    catch (TimeExceededException e) {
      throw new VersionException(mFormatter.format("ERR_REVERT_FAILED"), e);
    }
    finally {
      try {
        td.end(!success);
      }
      catch (TransactionDemarcationException e) {
        if( m_versionManager.isLoggingError() )
          m_versionManager.logError(e);
      }
      if( PerformanceMonitor.isEnabled() ) 
        PerformanceMonitor.endOperation();
    }
    
    return( applied );
  }
  
  /**
   * Purges in three steps within one locked transaction: each container purges versions on this
   * branch older than the expiration time, then workspaces and snapshots on this branch that are
   * due are removed. With pDryRun true nothing is removed and only counts are gathered.
   */
  public PurgeResult purge(long pExpirationTime, boolean pDryRun, Collection pIgnorableChildBranches) throws VersionException {
    if( PerformanceMonitor.isEnabled() ) 
      PerformanceMonitor.startOperation("Branch.purge(pExpirationTime)");
	  TransactionDemarcation td = new TransactionDemarcation();
	  TransactionManager tm = m_versionManager.getTransactionManager();
	  boolean success = false;
  	  try {
  	
  	    td.begin(tm, TransactionDemarcation.REQUIRED);
		m_versionManager.acquireGlobalAssetEditLock(true);
  	    // Collects, for each container, the per-type counts returned by that container's purge,
  	    // plus the workspace and snapshot totals set below.
  	    PurgeResultImpl result = new PurgeResultImpl(pExpirationTime);
  	    Set reps = m_versionManager.getVersionedRepositoriesSet();
  	    Iterator repIter = reps.iterator();
  	    while( repIter.hasNext() ) {
  	      Repository rep = (Repository)repIter.next();
  	      RepositoryVersionContainer rvc = m_versionManager.findVersionContainer(rep);   
  	      // The ignorable child branches and the dry-run flag pass straight through to each
  	      // container, which decides what may be purged.
  	      Map typeToCount = rvc.purge(this, pExpirationTime, pDryRun, pIgnorableChildBranches);
  	      result.addPurgeCount(rvc, typeToCount);
  	    }
  	
  	    RepositoryItemDescriptor wsDesc = mRepository.getItemDescriptor("workspace");
  	    RepositoryView wsView = wsDesc.getRepositoryView();
  	    Query[] queries = new Query[3];
  	    QueryBuilder qb = wsView.getQueryBuilder();
  	
  	    QueryExpression checkInTime = qb.createPropertyQueryExpression("checkinTime");
  	    QueryExpression higherBoundCheckInTimeValue = qb.createConstantQueryExpression(new Timestamp(pExpirationTime));
  	    QueryExpression lowerBoundCheckInTimeValue = qb.createConstantQueryExpression(new Timestamp(0));
  	    QueryExpression parent = qb.createPropertyQueryExpression("parent");
  	    QueryExpression parentValue = qb.createConstantQueryExpression(getID());
  	    // The three conditions are ANDed: checked in at or before the expiration time, checked in
  	    // after time 0, so workspaces with a zero check-in time are excluded, and parented by this
  	    // branch.
  	    queries[0] = qb.createComparisonQuery(checkInTime, higherBoundCheckInTimeValue, QueryBuilder.LESS_THAN_OR_EQUALS);
  	    queries[1] = qb.createComparisonQuery(checkInTime, lowerBoundCheckInTimeValue, QueryBuilder.GREATER_THAN);
  	    queries[2] = qb.createComparisonQuery(parent, parentValue, QueryBuilder.EQUALS);
  	    RepositoryItem wses[] = null;
  	    int purgedWorkspaceCount = 0;
	  	// A dry run counts every matching workspace, while a real run removes only those left with
	  	// no asset versions, so a dry-run workspace count can be higher than the real one.
	  	if( pDryRun )
	  	  purgedWorkspaceCount = wsView.executeCountQuery(qb.createAndQuery(queries));
	  	else
	  	  wses = wsView.executeQuery(qb.createAndQuery(queries));
  	    // The !pDryRun guard skips the loop on dry runs, when wses stays null anyway.
  	    for(int i = 0; !pDryRun && wses != null && i < wses.length; ++i) {
  	      Workspace ws = m_versionManager.getWorkspaceByID(wses[i].getRepositoryId());
  	      // Container purging runs first, so a workspace whose versions were all purged above now
  	      // reports zero and is removed here.
  	      if( ws != null && ws.getAllAssetVersionsCount() == 0 ) {
  	      	mRepository.removeItem(wses[i].getRepositoryId(), wsDesc.getItemDescriptorName());
  	      	++purgedWorkspaceCount;
  	      }
  	    }
  	    result.setCountOfWorkspacesRemoved(purgedWorkspaceCount);
  	
  	    RepositoryItemDescriptor ssDesc = mRepository.getItemDescriptor("snapshot");
  	    RepositoryView ssView = ssDesc.getRepositoryView();
  	    qb = ssView.getQueryBuilder();
  	    QueryExpression dateCreated = qb.createPropertyQueryExpression("dateCreated");
  	    QueryExpression dateCreatedValue = qb.createConstantQueryExpression(new Timestamp(pExpirationTime));
  	    // The lower bound, parent and parentValue are built again with the snapshot query builder,
  	    // since the parent property of the workspace view is not a property of the snapshot view.
  	    lowerBoundCheckInTimeValue = qb.createConstantQueryExpression(new Timestamp(0));
  	    parent = qb.createPropertyQueryExpression("parent");
  	    parentValue = qb.createConstantQueryExpression(getID());
  	    // Snapshots match when created after time 0, at or before the expiration time and parented
  	    // by this branch; unlike workspaces, each match is removed with no further check.
  	    queries[0] = qb.createComparisonQuery(dateCreated, lowerBoundCheckInTimeValue , QueryBuilder.GREATER_THAN);
  	    queries[1] = qb.createComparisonQuery(parent, parentValue, QueryBuilder.EQUALS);
  	    queries[2] = qb.createComparisonQuery(dateCreated, dateCreatedValue, QueryBuilder.LESS_THAN_OR_EQUALS);
  	    RepositoryItem sss[] = null;
  	    int purgedSnapshotCount = 0;
  	    if( pDryRun )
  	      purgedSnapshotCount = ssView.executeCountQuery(qb.createAndQuery(queries));
  	    else
  	      sss = ssView.executeQuery(qb.createAndQuery(queries));
  	    for(int j = 0; !pDryRun && sss != null && j < sss.length; ++j) {
  	      mRepository.removeItem(sss[j].getRepositoryId(), ssDesc.getItemDescriptorName());
  	      ++purgedSnapshotCount;
  	    }
  	    result.setCountOfSnapshotsRemoved(purgedSnapshotCount);
	    success = true;
  	    // Returning inside the try still runs the finally block, which commits because success is
  	    // already true.
  	    return(result);
  	  }
  	  catch (TransactionDemarcationException e) {
  	    throw new VersionException(mFormatter.format("ERR_PURGE_FAILED"), e);
  	  }
  	  catch (RepositoryException e) {
  	    throw new VersionException(mFormatter.format("ERR_PURGE_FAILED"), e);
  	  }
      catch (TimeExceededException e) {
        throw new VersionException(mFormatter.format("ERR_PURGE_FAILED"), e);
      }
  	  finally {
  	    try {
  	      td.end(!success);
  	    }
  	    catch( TransactionDemarcationException e ) {
  		  if( m_versionManager.isLoggingError() )
  		    m_versionManager.logError(e);
  	    }
  	    if( PerformanceMonitor.isEnabled() ) 
    	  PerformanceMonitor.endOperation();
  	  }
  }

  /**
   * Checks every versioned repository's container without stopping at the first failure, so each
   * unsupported container gets its own warning; with no versioned repositories the result is true.
   */
  private boolean isAllVersionContainersSupportOptimizedReplication() throws VersionException {
  	boolean returnValue = true;
  	try {
  Set reps = m_versionManager.getVersionedRepositoriesSet();
  	Iterator repIter = reps.iterator();
  	while( repIter.hasNext() ) {
  	  Repository rep = (Repository)repIter.next();
    	RepositoryVersionContainer rvc = m_versionManager.findVersionContainer(rep);
    	if ( !rvc.supportsOptimizedAssetReplication() ) {
    	  if ( m_versionManager.isLoggingWarning() ) {
    		if ( rvc instanceof GenericService) {
      		  m_versionManager.logWarning( mFormatter.format("MSG_CANNOT_USE_OPTIMIZED_REPLICATION", ((GenericService)rvc).getAbsoluteName()) );
    		} else {
      		  m_versionManager.logWarning( mFormatter.format("MSG_CANNOT_USE_OPTIMIZED_REPLICATION", rvc.toString()) );    
    		}
    	  }
    	  returnValue = false;
  	    }
    }
  	} catch (RepositoryException e) {
  		// A repository lookup failure aborts the check instead of counting as unsupported.
  		throw new VersionException(e);
  	}
  	return returnValue;
  }
  
  /**
   * Lists the development lines whose parent property equals this branch's repository ID, wrapped
   * so the factory turns each item into a development-line object.
   */
  public Collection getChildLines() {
    Collection wrapper = null;
    try {
      if( PerformanceMonitor.isEnabled() )
        PerformanceMonitor.startOperation("DevelopmentLine.getChildLines");
      
      RepositoryItemCollection children = new RepositoryItemCollection(mRepository, "developmentLine", "parent", m_item.getRepositoryId());
      wrapper = new DevelopmentLineCollection(children, m_factory);
    }
    finally {
      if( PerformanceMonitor.isEnabled() )
        PerformanceMonitor.endOperation();
    }
    return( wrapper );
  }
  
  /**
   * Copying into a TreeSet orders the versions by the dependency comparator. Because that
   * comparator never returns 0, no version is dropped as a duplicate.
   */
  private Set sortByItemDescriptorDependencyOrder(Set assetVersions) {
    Comparator depedencyComparator = getItemDescriptorDependencyComparator();
    TreeSet sorted = new TreeSet(depedencyComparator);
    sorted.addAll(assetVersions);
    
    return sorted;
  }

  /**
   * Builds the comparator once per object. For each versioned repository, unwrapped from its
   * secured wrapper, every descriptor without subtypes is compared with every other one; when one
   * depends on the other in only one direction, the depended-on descriptor becomes referenced and
   * the dependent one referencing. Every versioned repository must be a GSARepository after
   * unwrapping, or the cast throws ClassCastException.
   */
  Comparator getItemDescriptorDependencyComparator() {
    if (mItemDescritorDependencyComparator == null) {
      Collection referencingItemDescriptors = null;
      Collection referencedItemDescriptors = null;
      referencingItemDescriptors = new ArrayList();
      referencedItemDescriptors = new ArrayList();

      Iterator repIter = m_versionManager.getVersionedRepositoriesSet().iterator();

      while( repIter.hasNext() ) {
        Repository rep = (Repository)repIter.next();
        
        // A secured repository is unwrapped so the descriptor metadata comes from the underlying
        // repository.
        if( GenericSecuredRepository.class.isAssignableFrom(rep.getClass()) ) {
          rep = ((GenericSecuredRepository)rep).getRepository();
        }
        GSARepository repository = (GSARepository)rep;
        
        List toConsider = new ArrayList();    
      // filter list of descriptors to those without subtypes
      for (int i=0; i < repository.getItemDescriptorNames().length; i++) {
        try {
          // A descriptor that fails to load is logged and left out, so that repository is still
          // sorted using the descriptors that did load.
          RepositoryItemDescriptor d = repository.getItemDescriptor(repository.getItemDescriptorNames()[i]);
        
          if (d instanceof GSAItemDescriptor && ((GSAItemDescriptor)d).getSubTypeDescriptors().length == 0) {
            if( m_versionManager.isLoggingDebug() ) 
              m_versionManager.logDebug("Depenedency Sorting: adding descriptor: " + d.getItemDescriptorName() + " to consider list");
            toConsider.add(d);
          }
        }
        catch (RepositoryException e) {
          if (m_versionManager.isLoggingError()) {
            m_versionManager.logError("Depenedency Sorting: failed for repository: " + repository.getName(), e);
          }
        }
      }
      // Maps each referenced descriptor to the list of descriptors that depend on it; the map is
      // rebuilt for each repository while the two result collections keep growing across all
      // repositories.
      Map references = new HashMap(toConsider.size());
    
      for (int i=0; i < toConsider.size(); i++) {
        GSAItemDescriptor id = (GSAItemDescriptor)toConsider.get(i);
  
        for (int j=0; j < toConsider.size(); j++) {
          if (i == j) {
            continue;
          }
          GSAItemDescriptor jd = (GSAItemDescriptor)toConsider.get(j);
  
          // Determine if id and jd are related to each other in both directions.
          // If relationships exists in both directions then it will be impossible to 
          // sort the dependencies so a warning is logged.
          if(id.dependsOn(jd, true, false) ) {
            // Mutually dependent pairs are only warned about and recorded nowhere, so versions of
            // those two descriptors get no ordering between them.
            if(jd.dependsOn(id, true, false) ) {
              if( m_versionManager.isLoggingWarning() ) {
                m_versionManager.logWarning(new StringBuilder().
                                      append("Depenedency Sorting: ").
                                      append(id.getItemDescriptorName()).
                                      append(" and ").
                                      append(jd.getItemDescriptorName()).
                                      append(" both have required").
                                      append(" properties which refer to each other - order").
                                      append(" of merge not well defined").toString());
              }
            }
            else { // no relationship in the other direction, add the pairing to references
              
              // find or create the references collection to be updated
              List refs = (List) references.get(jd);
              if (refs == null) {
                refs = new ArrayList();
                references.put(jd, refs);
              }
              
              refs.add(id);
              
              // The dependent descriptor is also recorded against the referenced descriptor's
              // sibling subtypes, so versions of any sibling type also sort ahead of it.
              if (jd.getSuperTypeDescriptor() != null) {
                GSAItemDescriptor[] jdsibs = jd.getSuperTypeDescriptor().getSubTypeDescriptors();
                
                for (int x = 0; x < jdsibs.length; x++) {
                  if (!jdsibs[x].equals(jd)) {            
                    refs = (List) references.get(jdsibs[x]);
                    if (refs == null) {
                      refs = new ArrayList();
                      references.put(jdsibs[x], refs);
                    }
                    refs.add(id);
                  }
                }
              }
            }
          }
        }        
      }  
      // Flattens every dependent descriptor into the referencing collection; a descriptor can
      // appear several times and can also be a referenced key.
      Iterator entrySetIter = references.entrySet().iterator();
      while (entrySetIter.hasNext()) {
        Map.Entry entry = (Map.Entry) entrySetIter.next();
        Collection entryValueSet = (Collection) entry.getValue();            
        Iterator entryIter = entryValueSet.iterator();
        while (entryIter.hasNext()) {
          GSAItemDescriptor itemDesc = (GSAItemDescriptor) entryIter.next();
          referencingItemDescriptors.add(itemDesc);
        }
      
      }
      referencedItemDescriptors.addAll(references.keySet());
   } 
      // Built even when no dependencies were found, in which case both collections are empty.
      mItemDescritorDependencyComparator = 
        new ItemDescriptorDependencyComparator(referencedItemDescriptors, referencingItemDescriptors);  
    }
    return mItemDescritorDependencyComparator;   
  } 
  
  /**
   * Orders asset versions using only the two descriptor collections: a version whose descriptor is
   * referenced sorts before one whose descriptor refers to it.
   */
  class ItemDescriptorDependencyComparator implements Comparator {
    private Collection mReferencedItemDescriptors;
    private Collection mReferencingItemDescriptors;
  
    
    public ItemDescriptorDependencyComparator(Collection pReferencedItemDescriptors, 
                                              Collection pReferencingItemDescriptors) {
      mReferencedItemDescriptors = pReferencedItemDescriptors;
      mReferencingItemDescriptors = pReferencingItemDescriptors;
    }
    
    /**
     * Returns -1 only when the first version's descriptor is referenced and the second's is
     * referencing. For example, if sku depends one-way on product, comparing a product version
     * with a sku version gives -1, and the reverse gives 1.
     */
    public int compare(Object pO1, Object pO2) {
      AssetVersion v1 = (AssetVersion) pO1;
      AssetVersion v2 = (AssetVersion) pO2;
      
      try {
        VersionManagerURI uri1 = v1.getURI();
        VersionManagerURI uri2 = v2.getURI();
        
        // for URI types REPOSITORY_ITEM and REPOSITORY_VIRTUAL_FILE the descriptor comes from the URI, otherwise from the item
        RepositoryItemDescriptor desc1;
        // Repository-item and virtual-file URIs yield the descriptor from the URI through the
        // version manager; any other type reads it from the version's repository item.
        if (uri1.getType() == VersionManagerURI.REPOSITORY_ITEM ||
            uri1.getType() == VersionManagerURI.REPOSITORY_VIRTUAL_FILE) {
          desc1 = uri1.getRepositoryItemDescriptor(m_versionManager);
        }
        else {
          desc1 = v1.getRepositoryItem().getItemDescriptor();
        }
        
        RepositoryItemDescriptor desc2;
        if (uri2.getType() == VersionManagerURI.REPOSITORY_ITEM ||
            uri2.getType() == VersionManagerURI.REPOSITORY_VIRTUAL_FILE) {
          desc2 = uri2.getRepositoryItemDescriptor(m_versionManager);
        }
        else {
          desc2 = v2.getRepositoryItem().getItemDescriptor();
        }
        
        
        if (mReferencedItemDescriptors.contains(desc1) && 
            mReferencingItemDescriptors.contains(desc2))  {
          return -1;
        }
        else if (mReferencedItemDescriptors.contains(desc2) && 
                 mReferencingItemDescriptors.contains(desc1)) {
          return 1;
        }
        
        // Unrelated pairs, and two versions of the same descriptor, also return 1, so compare
        // never returns 0.
        return 1;
      } 
      catch (Exception excp) {
        // Any failure while resolving descriptors is logged and treated like an unrelated pair,
        // returning 1.
        if (m_versionManager.isLoggingError()) {
          m_versionManager.logError(excp);
        }
      }
      return 1;    
    }          
  }
}
