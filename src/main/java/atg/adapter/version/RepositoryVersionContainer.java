package atg.adapter.version;

import atg.repository.MutableRepository;
import atg.repository.RepositoryException;
import atg.versionmanager.Branch;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.ReplicationContext;
import atg.versionmanager.ReplicationPhase;
import atg.versionmanager.ReplicationStatus;
import atg.versionmanager.Snapshot;
import atg.versionmanager.Workspace;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>Basic versioning methods for all methods related versioned items. This has
 * barebones methods for using the versioning functionality.</p>
 *
 * @see VersionRepository
 **/
public interface RepositoryVersionContainer extends MutableRepository {
  
  //-------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/RepositoryVersionContainer.java#3 $$Change: 882941 $";

  //-------------------------------------
  /**
   * <p>Pass 0 when calling #merge(RepositoryVersionItem, Workspace, int) when calling it for the first time for this
   * particular container. This is part of a two phase unoptimized merge initalization to fill some optimized merge
   * related tables.</p>
   *
   * @see #merge(RepositoryVersionItem, Workspace, int)
   */
  int UNOPTIMIZED_MERGE_PHASE_ONE = 0; 
  
  /**
   * <p>Pass 1 when calling #merge(RepositoryVersionItem, Workspace, int) when calling it for the second time for this
   * particular container. This is part of a two phase unoptimized merge initalization to fill some optimized merge
   * related tables.</p>
   *
   * @see #merge(RepositoryVersionItem, Workspace, int)
   */  
  int UNOPTIMIZED_MERGE_PHASE_TWO = 1;  
  
  //------------------------------
  /**
   * <p>Get a version item by repository ID and development line.</p>
   *
   * @param pRepositoryId the repository ID of the item
   * @param pDescriptor the name of the item's item descriptor
   * @param pLine the development line to search for versions of the item
   *
   * @return the version item
   * @exception RepositoryException if the version item cannot be found
   **/
  RepositoryVersionItem getVersionItem (String pRepositoryId, String pDescriptor, 
                                        DevelopmentLine pLine)
    throws RepositoryException;


  /**
   * <p>Get a specific version of an item by repository ID and version.</p>
   *
   * @param pRepositoryId the repository ID of the item
   * @param pDescriptor the name of the item's item descriptor
   * @param pVersion the version of the item to fetch
   *
   * @return the version item
   * @exception RepositoryException if the version item cannot be found
   **/
  RepositoryVersionItem getVersionItem (String pRepositoryId, String pDescriptor, int pVersion)
    throws RepositoryException;

  //------------------------------
  /**
   * <p>Retrieve the most recent version of an item within a workspace.</p>
   *
   * @param pRepositoryId the ID of the item being looked up
   * @param pDescriptor the name of the item descriptor
   * @param pWorkspace the workspace in which to search for a version
   *
   * @see #checkOut
   **/
  RepositoryWorkingVersionItem getWorkingVersionItem (String pRepositoryId, String pDescriptor, 
                                                      Workspace pWorkspace)
    throws RepositoryException;

  //------------------------------
  /**
   * <p>Checkout the most recent version of an item in a successor workspace.</p>
   *
   * @param pId the repository ID of the item being checked out
   * @param pType the string type of the checked out item
   * @param pWorkspace the workspace for which to check out this item
   *
   * @return the checked out or working version of the item
   *
   * @see RepositoryVersionItem
   *
   * @exception RepositoryException if an error occurs during checkout
   **/
  RepositoryWorkingVersionItem checkOut (String pId, String pType, 
                                         Workspace pWorkspace)
    throws RepositoryException;

  //-----------------------------------
  /**
   * <p>Checkout a specific version of an item in a successor workspace.</p>
   *
   * This works like checkOut(String, String, Workspace) except that the exact
   * version to be checked out is specified.
   *
   * @param pId the repository ID of the item being checked out
   * @param pType the string type of the checked out item
   * @param pVersion the version of the item to check out
   * @param pWorkspace the workspace for which to check out this item
   *
   * @return the checked out or working version of the item
   *
   * @see RepositoryVersionItem
   *
   * @exception RepositoryException if an error occurs during checkout
   **/
  RepositoryWorkingVersionItem checkOut (String pId, String pType, int pVersion,
                                         Workspace pWorkspace)
  throws RepositoryException;
  
  //-----------------------------------
  /**
   * <p>Checkout a version item in a successor workspace.</p>
   *
   * @param pVersionItem The RepositoryVersionItem to be checked out
   * @param pWorkspace the workspace for which to check out this item
   *
   * @return the checked out or working version of the item
   *
   * @exception RepositoryException if an error occurs during checkout
   **/
  RepositoryWorkingVersionItem checkOut (RepositoryVersionItem pVersionItem, 
                                         Workspace pWorkspace)
    throws RepositoryException;


  //-----------------------------------
  /**
   * <p>Check if an item is checked-out in a successor workspace.</p>
   *
   * @param pId the repository ID of the item being checked out
   * @param pType the string type of the checked out item
   * @param pWorkspace the workspace for which to check out this item
   * @param pCheckOutOnly whether to return false if this item was added in the workspace
   *
   * @return true if the item is checked out in the given workspace, false otherwise
   *
   * @exception RepositoryException if an error occurs during checkout
   **/
  boolean isCheckedOut (String pId, String pType, Workspace pWorkspace, boolean pCheckOutOnly)
    throws RepositoryException;

  //-----------------------------------
  /**
   * <p>Check in all active items in a successor workspace.</p>
   *
   * @param pWorkspace the workspace for which to check in items
   *
   * @see #resolve
   * @exception RepositoryException if an error occurs during checkin
   **/
  void checkIn (Workspace pWorkspace)
    throws RepositoryException;

  //-----------------------------------
  /**
   * <p>Check in active items in a successor workspace.</p>
   *
   * @param pWorkspace the workspace for which to check in items
   * @param pWorkingContextCommitOptions the working context commit options
   *
   * @see #resolve
   * @exception RepositoryException if an error occurs during checkin
   **/
  void checkIn (Workspace pWorkspace, int pWorkingContextCommitOptions)
    throws RepositoryException;

  //-----------------------------------
  /**
   * <p>Resolve a conflict between an item in a workspace and the matching item
   * in the parent during check-in.</p>
   *
   * @param pRepositoryId the repository ID of the conflicting item
   * @param pDescriptor the item being resolved is from this item descriptor
   * @param pWorkspace the workspace for which to resolve the conflict
   *
   * @return the resolved version of the item
   *
   * @see RepositoryVersionItem
   *
   * @exception RepositoryException if an error occurs during resolve
   **/
  RepositoryWorkingVersionItem resolve (String pRepositoryId, String pDescriptor, 
                                        Workspace pWorkspace)
    throws RepositoryException;


  //-----------------------------------
  /**
   * <p>Revert the specified item in a successor workspace.</p>
   *
   * @param pWorkspace the workspace for which to discard changes
   * @param pRepositoryId the repository ID of the item being reverted
   * @param pDescriptor the item being reverted is from this item descriptor
   *
   * @return whether the active version item was changed during this revert
   * @see #revertToWorkspace
   *
   * @exception RepositoryException if an error occurs during revert
   **/
  boolean revert (Workspace pWorkspace, String pRepositoryId, String pDescriptor)
    throws RepositoryException;

  //-----------------------------------
  /**
   * <p>Revert all actives items in a successor workspace.</p>
   *
   * @param pWorkspace the workspace for which to discard changes
   * @param pTargetWorkspace the workspace to which the successor reverts
   *
   * @see #revert
   *
   * @exception RepositoryException if an error occurs during revert
   **/
  void revertToWorkspace (Workspace pWorkspace, Workspace pTargetWorkspace)
    throws RepositoryException;

  //-----------------------------------
  /**
   * <p>Create a snapshot from a particular branch line.</p>
   *
   * @param pSnapshot the snapshot to create
   * @param pBranch the branch from which the snapshot begins its version
   *        subset
   *
   * @exception RepositoryException if an error occurs during snapshot
   **/
  void createSnapshot (Snapshot pSnapshot, Branch pBranch)
    throws RepositoryException;


  //-----------------------------------
  /**
   * <p>Create a branch from a different parent branch line.</p>
   *
   * @param pBranch the new branch to create
   * @param pParent the parent branch from which to create the branch
   *
   * @exception RepositoryException if an error occurs during branch creation
   **/
  void createBranch (Branch pBranch, Branch pParent)
    throws RepositoryException;

  //-----------------------------------
  /**
   * <p>Return the deltas between the items of two snapshots.</p>
   *
   * @param pFromSnapshot the 'source snapshot' for the comparison
   * @param pToSnapshot the 'target snapshot' for the comparison
   *
   * @return add/delete/modify item collection array
   * @exception RepositoryException if a repository error occurs
   **/
  Collection[] getSnapshotDiff (Snapshot pFromSnapshot, Snapshot pToSnapshot)
    throws RepositoryException;

  /**
   * <p>Return the version history of an item.</p>
   *
   * @param pRepositoryId the item in question
   * @param pType the item type
   *
   * @exception RepositoryException if a repository error occurs
   **/
  List getVersionHistory (String pRepositoryId, String pType)
    throws RepositoryException;

  //------------------------------
  /**
   * <p>Delete a snapshot so that its line of history is no longer accessible.</p>
   *
   * @param pSnapshot the snapshot to remove
   *
   * @exception RepositoryException if a repository error occurs
   **/
  void removeSnapshot (Snapshot pSnapshot)
    throws RepositoryException;


  //------------------------------
  /**
   * <p>Delete a branch line so that its line of history is no longer accessible.</p>
   *
   * @param pBranch the branch line to remove
   * @param pVerbose whether to capture lists of what was deleted
   *
   * @return details from the removal
   * @exception RepositoryException if a repository error occurs
   **/
  Map removeBranch (Branch pBranch, boolean pVerbose)
    throws RepositoryException;

  //-----------------------------------
  /**
   * <p>Return an iterator of active items in a successor workspace.</p>
   *
   * @param pWorkspace the workspace for which to return the active items
   *
   * @return an iterator of all active items in the workspace
   * @exception RepositoryException if an error occurs during this lookup
   **/
  Iterator getWorkingVersions (Workspace pWorkspace)
    throws RepositoryException;

    /**
    * <p>Return a list of active items in a successor workspace.</p>
    *
    * @param pWorkspace the workspace for which to return the active items
    * @param pMaxCount the maximun amount of items to return in the list
    *
    * @return A list of active items in the workspace
    * @exception RepositoryException if an error occurs during this lookup
    **/
  List getWorkingVersions (Workspace pWorkspace, int pMaxCount)
    throws RepositoryException;

  //-----------------------------
  /**
   * <p>Return the number of version items in the specified line.</p>
   *
   * @param pPredecessorLine the branch line in question
   * @param pIncludeActive whether to include active successors as part of version items
   *
   * @return the count of version items in the line
   **/
  int getVersionItemCountInLine (DevelopmentLine pPredecessorLine, boolean pIncludeActive)
    throws RepositoryException;

  /**
   * <p>Return an Iterator of RepositoryItems representing the items in a version.</p>
   *
   * @param pDevelopmentLine the branch or snapshot containing the items
   *
   * @return an Iterator of RepositoryItems representing the items in a version.
   * @exception RepositoryException if a repository error occurs
   */
  Iterator getVersionItemsInLine(DevelopmentLine pDevelopmentLine) throws RepositoryException;
    
  /**
   * <p>Return an Iterator of RepositoryItems representing the items in a version.</p>
   * 
   * @param pDevelopmentLine the branch or snapshot containing the items
   * @param pAddedItems true if added items should be included
   * @param pDeletedItems true if deleted items should be included
   * @param pModifiedItems true if modified items should be included
   * 
   * @return an Iterator of RepositoryItems representing the items in a version.
   * @exception RepositoryException if a repository error occurs
   */
  Iterator getVersionItemsInLine(DevelopmentLine pDevelopmentLine, boolean pAddedItems, boolean pDeletedItems, 
                                 boolean pModifiedItems) throws RepositoryException;
    
  /**
   * <p>Return an Iterator over the items that are out of date in the specified workspace.</p>
   * 
   * @param pWorkspace the workspace the out of date items reside in
   *
   * @exception RepositoryException if a repository error occurs
   */
  Iterator getOutOfDateVersionItems(Workspace pWorkspace) throws RepositoryException;
    
  /**
   * <p>Return the count of items in the specified workspace that are out of date.</p>
   * 
   * @param pWorkspace the workspace the out of date item count is retrieved from
   * 
   * @return the number of out of date items
   * @exception RepositoryException if a repository error occurs
   */
  int getCountOfOutOfDateVersionItems(Workspace pWorkspace) throws RepositoryException;
    
  /**
   * <p>Return an Iterator of VersionItems representing the current items within
   * a branch line.</p>
   * 
   * @param pLine the branch or snapshot in question
   * 
   * @return an Iterator of VersionItems representing the current items.
   * @exception RepositoryException if a repository error occurs
   */
  Iterator getCurrentVersionItemsInLine(DevelopmentLine pLine) throws RepositoryException;
    
  /**
   * <p>Merge an item from another line into the target workspace.</p>
   *
   * <p>Unoptimized merges may have to be done in two passes: pass
   * UNOPTIMIZED_MERGE_PHASE_ONE in the first pass and UNOPTIMIZED_MERGE_PHASE_TWO
   * in the second.</p>
   *
   * @param pSource the version item that is the source for merges
   * @param pTarget the workspace into which the items will be merged
   * @param pOptimizedMergePassNumber UNOPTIMIZED_MERGE_PHASE_ONE or UNOPTIMIZED_MERGE_PHASE_TWO
   * @exception RepositoryException if a repository error occurs
   */
  void merge(RepositoryVersionItem pSource, Workspace pTarget, int pOptimizedMergePassNumber)
      throws RepositoryException;

  /**
   * <p>Merge items from one workspace to the parent workspace.</p>
   *
   * @param pSource the workspace that is the source for merges
   * @param pTarget the workspace into which the items will be merged
   *
   * @exception RepositoryException if a repository error occurs
   */
  void merge(Workspace pSource, Workspace pTarget) throws RepositoryException;

  /**
   * <p>Return a list of types defined by the versioning layer.</p>
   * 
   * @return list of version types defined by the versioning layer
   **/
  List getVersionTypeNames();

  /**
   * <p>Return a list of deployable types defined by the versioning layer.</p>
   * 
   * @return list of deployable version types defined by the versioning layer
   **/
  List getDeployableTypeNames();

  /**
   * <p>Determine if a workspace is up to date from its predecessor.</p>
   *
   * @param pWorkspace the workspace in question.
   *
   * @return true if up to date.
   * @exception RepositoryException if a repository error occurs
   **/
  boolean isUpToDate(Workspace pWorkspace) throws RepositoryException;

  //-----------------------------------
  /**
   * <p>Remove version items from a line (branch).</p> 
   *
   * @param pLine the branch to purge
   * @param pTimeDescriptorSubStringLength the time limit for the purge
   * @param pRetainHeadSuccessor whether to retain the head successor
   * @param pItemDescriptors the item descriptors to purge
   * @return a map describing what was purged
   * @throws RepositoryException if a repository error occurs.
   **/
   public Map purge(Branch pLine, long pTimeDescriptorSubStringLength, boolean pRetainHeadSuccessor, Collection pItemDescriptors) 
    throws RepositoryException;
   
   //----------------------------------
   /**
    * <p>Indicate whether this versioning interface supports the use of an optimized asset
    * replication process.</p>
    * 
    * Throw an exception if it cannot be determined.
    * 
    * @return true if the replication process is to be optimized
    */
   boolean supportsOptimizedAssetReplication() throws RepositoryException;
   
   /**
    * <p>Indicate whether purging is supported on this repository interface.</p>
    *
    * @return true if the purge method is to be implemented.
    */
   boolean isPurgeSupported();
   
   /**
    * <p>Returns the count of all asset versions.</p>
    * 
    * @return count of all asset versions across all the primary asset hierarchies.
    */
   int getCountOfAllAssetVersions() throws RepositoryException;
   
   /**
    * <p>Returns the count of asset hierarchies that have versioned items.</p>
    * 
    * @return count of all asset hierarchies that have versioned items.
    */
   int getCountOfAllAssets() throws RepositoryException;
   
  /**
   * <p>Run one phase of the replication process.</p>
   * 
   * @param pContext the replication parameters carried through the replication process
   * @param pPhase the phase the replication process is currently in
   * @param pStatus the replication state
   * 
   * @see atg.versionmanager.ReplicationPhase
   * @see atg.versionmanager.ReplicationContext
   * 
   * @exception RepositoryException if a repository error occurs.
   */
  void replicateData(ReplicationContext pContext, ReplicationPhase pPhase, ReplicationStatus pStatus) 
    throws RepositoryException;  
}
