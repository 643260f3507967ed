package atg.versionmanager.impl;

import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.RepositoryVersionItem;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.content.FolderItem;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.versionmanager.AssetVersion;
import atg.versionmanager.Snapshot;
import atg.versionmanager.SnapshotDiff;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.exceptions.VersionException;
import atg.versionmanager.util.Messages;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class represents a synchronous copy of the repository at a
 * particular point in time.
 */
public class SnapshotRepositoryImpl
     extends DevelopmentLineRepositoryImpl
implements Snapshot, Serializable {
    /**
     * Version string
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/impl/SnapshotRepositoryImpl.java#2 $$Change: 878943 $";

    /**
     * Get the bundle name
     */
    private static final String RESOURCE_BUNDLE_NAME =
        "atg.versionmanager.VersionManagerResources";

    /**
     * Get the formatter.
     */
    private static Messages mFormatter = new Messages(RESOURCE_BUNDLE_NAME);


    /** index of the added changes in the diff lists **/
    private static final int ADDED = 0;

    /** index of the changed changes in the diff lists **/
    private static final int CHANGED = 1;

    /** index of the deleted changes in the diff lists **/
    private static final int DELETED = 2;


    /**
     * Constructor used by factory.
     *
     * @param item The MutableRepositoryItem from JTVERSION table
     * @param id The URI of the item
     * @param vm The VersionManager this item belongs to
     * @param pRepository The Repository this item lives in
     * @param df The developmentlinefactory
     */
    public SnapshotRepositoryImpl(
                           MutableRepositoryItem item,
                           VersionManagerURI      id,
                           VersionManager         vm,
                           MutableRepository      pRepository,
                           DevelopmentLineFactoryRepositoryImpl df) {

        super(item, id, vm, pRepository, df);
    }

    /****************************************************************************/
    /*implementation of atg.versionmanager.Snapshot*/

    /**
     * This method is responsible for calculating the differences between
     * the two Snapshots and creating the SnapshotDiff that represents them.
     * The operation is called on the most current snapshot passing in the
     * baseline to calculate against.
     *
     * @param baseline The baseline for this diff operation
     * @return The SnapshotDiff that represents the difference between two snapshots.
     * @exception VersionException if an error occurs
     */
    public SnapshotDiff createSnapshotDiff(Snapshot baseline)
                         throws VersionException {
      // Passing no include checker means every versioned repository's container is diffed.
      return createSnapshotDiff(baseline, null);
    }


    /**
     * This method is responsible for calculating the differences between
     * the two Snapshots and creating the SnapshotDiff that represents them.
     * The operation is called on the most current snapshot passing in the
     * baseline to calculate against.
     *
     * @param baseline The baseline for this diff operation
     * @param containerIncludeChecker Optional parameter to filter things via RepositoryVersionContainer
     * @return The SnapshotDiff that represents the difference between two snapshots.
     * @exception VersionException if an error occurs
     */
    public SnapshotDiff 
      createSnapshotDiff(Snapshot baseline, VersionContainerIncludeChecker containerIncludeChecker)
                         throws VersionException {
        // The matching endOperation is in the finally block below, so every path that passes this
        // point, including a thrown VersionException, closes the operation. The branch check below
        // throws after the operation starts, outside that try, so it leaves the operation open.
        if (PerformanceMonitor.isEnabled()) {
          PerformanceMonitor.startOperation("SnapshotRepositoryImpl.createSnapshotDiff");
	    }
	
        //we should check if the baseline is a "valid" baseline -
        //make sure its parent branch is same as this snapshot's parent branch.
        if (!getParentBranch().equals(baseline.getParentBranch())) {
            throw new VersionException(
                new IllegalArgumentException(mFormatter.format("ERR_DIFF_BRANCHES_NOT_EQUAL")));
        }

        // One DiffImpl collects results from every repository, so the three sets hold assets from
        // all included containers together.
        DiffImpl diff = new DiffImpl();

        try {
            if (m_versionManager.isLoggingDebug()) {
                m_versionManager.logDebug(mFormatter.format("MSG_CREATE_SNAPSHOT_DIFF",
                    String.valueOf(baseline.getURI())));
            }

        
            //need to find out who to do this against - what repositories?
            //from the repository manager.
            Set<Repository> reps = m_versionManager.getVersionedRepositoriesSet();
            Iterator<Repository> iter = reps.iterator();
    
            RepositoryVersionContainer rvc;
            while (iter.hasNext()) {
                rvc = m_versionManager.findVersionContainer(iter.next());

                // if an include check exists, and we should not include this, skip it
                if( containerIncludeChecker != null && ! containerIncludeChecker.shouldInclude(rvc) ) {
                  continue;
                }
                
                if (m_versionManager.isLoggingDebug()) {
                    m_versionManager.logDebug(mFormatter.format("MSG_CREATE_SSDIFF_TYPE",
                        rvc.getRepositoryName()));
                }

                  // The container returns an array indexed by ADDED, CHANGED and DELETED; a null
                  // result is passed on and processDiffLists treats it as no changes.
                  Collection[] changes = null;
                  try{
                    changes = rvc.getSnapshotDiff(this, baseline);
                  }
                  catch (RepositoryException e){
                    // A repository failure in any one container aborts the whole diff; partial
                    // results gathered so far are discarded.
                    throw new VersionException(mFormatter.format("ERR_SNAPSHOT_DIFF_FAILED"), e);
                  }
                  processDiffLists(changes, diff, rvc, baseline);
            }//while
        }
        finally {
          if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.endOperation();
          }
        }
        return diff;
    }

    /**
     * Process the passed in diff lists and populate the passed in diff
     * @param changes Changes as calculated by the version container
     * @param diff Diff we're creating
     * @param rvc Container we're working on
     * @param baseline The baseline for this diff operation
     * @exception VersionException if an error occurs
     */
    private void 
      processDiffLists(Collection[] changes, DiffImpl diff, RepositoryVersionContainer rvc, Snapshot baseline)
        throws VersionException {

      AssetVersion assetVersion = null; //this is created and added to the
                                        //appropriate list below.
                                        //basically store, create, and add to diffImpl
      String vfsName = null;            //in case the change is to a vfs item
      RepositoryVersionItem item;

      //for each type of change (e.g. new, deleted, changed,
      //in the associated Collection) one of types defined in the vm.

      //walk each diff and store in VersionManagerURIs.

      //from JTVersion and Repository, we should be able to create the VersionManagerURIs.

      //first, for each of the changes, store/create them based on the type
      //and place into the diff.
      if (changes != null) {
        // Each of the three collections is assumed non-null whenever the array itself is non-null;
        // a null entry would throw here.
        if (changes[ADDED].isEmpty() && changes[DELETED].isEmpty() && changes[CHANGED].isEmpty()) {
          if (m_versionManager.isLoggingDebug()) {
              m_versionManager.logDebug(mFormatter.format("MSG_CREATE_SSDIFF_NONE"));
          }
          return;//skip out of this one
        }
        if (m_versionManager.isLoggingDebug()) {
            m_versionManager.logDebug(mFormatter.format("MSG_CREATE_SSDIFF_FOUND"));
        }
      
        String repositoryName = rvc.getRepositoryName();

        //added
        if (!changes[ADDED].isEmpty()) {
            if (m_versionManager.isLoggingDebug()) {
                m_versionManager.logDebug(mFormatter.format("MSG_CREATE_SSDIFF_COUNT",
                    String.valueOf(changes[ADDED].size()), "added"));
            }
            Iterator addedIterator = changes[ADDED].iterator();
            while (addedIterator.hasNext()) {
                item = (RepositoryVersionItem)addedIterator.next();
                // Reset for every item so a VFS name from the previous iteration never leaks into
                // a non-folder item.
                vfsName = null;                

                //jtversion item. we need to get the repository and create the uri,
                //create an assetversion and add it to the diff impl.
                if (item instanceof FolderItem) {
                  // Only folder items can carry a VFS name; a folder item whose descriptor has no
                  // VFS mapping still yields null and falls through to the plain repository path.
                  vfsName = getVFSFromItem(item);
                }

                if (vfsName != null) {
                  assetVersion = processVFSItem(item, vfsName, baseline);
                }
                else {
                  assetVersion = processItem(item, repositoryName, baseline);
                }              

                // processVFSItem can return null, and such items are silently left out of the
                // diff.
                if (assetVersion != null) {
                    diff.addToAddedSet(assetVersion);
                    if (m_versionManager.isLoggingDebug()) {
                        m_versionManager.logDebug(mFormatter.format("MSG_DIFF_ADDED",
                            String.valueOf(assetVersion.getURI())));
                    }
                }
            }//while
        }
        else {
          if (m_versionManager.isLoggingDebug())
            m_versionManager.logDebug(mFormatter.format("MSG_CREATE_SSDIFF_NO_TYPE", "adds"));
        }

        //deleted
        if (!changes[DELETED].isEmpty()) {
            if (m_versionManager.isLoggingDebug()) {
                m_versionManager.logDebug(mFormatter.format("MSG_CREATE_SSDIFF_COUNT",
                    String.valueOf(changes[DELETED].size()), "deleted"));
            }
            Iterator deletedIterator = changes[DELETED].iterator();
            while (deletedIterator.hasNext()) {
                item = (RepositoryVersionItem)deletedIterator.next();
                vfsName = null;                
                
                //jtversion item. we need to get the repository and create the uri,
                //create an assetversion and add it to the diff impl.
                if (item instanceof FolderItem) {
                  vfsName = getVFSFromItem(item);
                }
                if (vfsName != null) {
                  // Deleted items are built without the baseline, so their AssetVersion is tied to
                  // this snapshot's URI rather than the baseline's, unlike added and changed
                  // items.
                  assetVersion = processVFSItem(item, vfsName, null);
                }
                else {
                  assetVersion = processItem(item, repositoryName, null);
                }              

                if (assetVersion != null) {
                    diff.addToDeletedSet(assetVersion);
                    if (m_versionManager.isLoggingDebug()) {
                        m_versionManager.logDebug(mFormatter.format("MSG_DIFF_DELETED",
                            String.valueOf(assetVersion.getURI())));
                    }
                }
            }//while
        }
        else {
          if (m_versionManager.isLoggingDebug())
            m_versionManager.logDebug(mFormatter.format("MSG_CREATE_SSDIFF_NO_TYPE", "deletes"));
        }
        
        //changed
        if (!changes[CHANGED].isEmpty()) {
            if (m_versionManager.isLoggingDebug()) {
                m_versionManager.logDebug(mFormatter.format("MSG_CREATE_SSDIFF_COUNT",
                    String.valueOf(changes[CHANGED].size()), "changed"));
            }
            Iterator changedIterator = changes[CHANGED].iterator();
            while (changedIterator.hasNext()) {
                item = (RepositoryVersionItem)changedIterator.next();
                vfsName = null;                
                
                //jtversion item. we need to get the repository and create the uri,
                //create an assetversion and add it to the diff impl.
                if (item instanceof FolderItem) {
                  vfsName = getVFSFromItem(item);
                }

                if (vfsName != null) {
                  // Changed items, like added ones, are tied to the baseline URI.
                  assetVersion = processVFSItem(item, vfsName, baseline);
                }
                else {
                  assetVersion = processItem(item, repositoryName, baseline);
                }              

                if (assetVersion != null) {
                    diff.addToChangedSet(assetVersion);
                    if (m_versionManager.isLoggingDebug()) {
                        m_versionManager.logDebug(mFormatter.format("MSG_DIFF_CHANGED",
                            String.valueOf(assetVersion.getURI())));
                    }
                }
            }//while
        }
        else {
          if (m_versionManager.isLoggingDebug())
            m_versionManager.logDebug(mFormatter.format("MSG_CREATE_SSDIFF_NO_TYPE", "changes"));
        }
      }//if
    }//processDiffLists

    /**
     * Used to process the VFS representation from a repository item.
     *
     * @param item The item to process
     * @param vfsName The VFS context to act upon
     * @param baseline The baseline for this diff operation
     * @return The AssetVersion created.
     * @exception VersionException if an error occurs
     */
    private AssetVersion 
      processVFSItem(RepositoryVersionItem item, String vfsName, Snapshot baseline) 
        throws VersionException {

      if (m_versionManager.isLoggingDebug()) {
        m_versionManager.logDebug(mFormatter.format("MSG_PROCESSING_VFS_ITEM",
                                                    String.valueOf(item)));
      }

      String filePath = null;

      if (item instanceof FolderItem) {
        filePath = ((FolderItem)item).getItemPath();

        if (m_versionManager.isLoggingDebug()) {
          m_versionManager.logDebug(mFormatter.format("MSG_ITEM_PATH", item, filePath));
        }
        // The repository is assumed to be a Nucleus GenericService; its absolute Nucleus path is
        // mapped to the name the version manager knows it by.
        String nucleusPath = ((GenericService) item.getRepository()).getAbsoluteName();
        String repName = m_versionManager.getRepositoryNameInVersionManager(nucleusPath);

        //create the file uri
        VersionManagerURI uri;

        try {
          // Folder items get an RVFS URI built from the version-manager repository name, while
          // plain items use the container's repository name.
          uri = 
            VersionManagerURI.getRVFSURI(m_versionManager.getName(), 
                                         repName, item.getItemDescriptor().getItemDescriptorName(), 
                                         item.getRepositoryId(), item.getVersion());
        }
        catch (RepositoryException e) {
          throw new VersionException(e);
        }

        // Checked explicitly because a null URI would otherwise produce an AssetVersion that
        // cannot be looked up.
        if (uri == null) {
          throw new VersionException(mFormatter.format("ERR_CREATE_URI_FAILED"));
        }
        if (m_versionManager.isLoggingDebug()) {
          m_versionManager.logDebug(mFormatter.format("MSG_CREATED_FILE", String.valueOf(uri)));
        }

        //create an assetversion
        AssetVersion version = null;
        // A null baseline means the version is anchored to this snapshot; callers pass null for
        // deleted items.
        if (baseline != null) {
          version = new AssetVersionRepositoryImpl(m_versionManager, mRepository, uri, item, 
                                                   baseline.getURI());
        }
        else {       
          version = new AssetVersionRepositoryImpl(m_versionManager, mRepository, uri, item, 
                                                   getURI());
        }
        if (m_versionManager.isLoggingDebug()) {
          m_versionManager.logDebug(mFormatter.format("MSG_CREATED_ASSET", String.valueOf(version)));
        }
        return version;
      }//if
      else {
        // Only reached if a caller passes a non-folder item; callers here check FolderItem first,
        // so this is a defensive fallback that drops the item.
        if (m_versionManager.isLoggingDebug()) {
          m_versionManager.logDebug(mFormatter.format("ERR_NOT_VFS_ITEM", String.valueOf(item))); 
        }
        return null;
      }

    }//private AssetVersion processVFSItem (RepositoryVersionItem item)

  /**
   * Used to process a repository item.
   *
   * @param item The item to process
   * @param repositoryName The name of the repository we are using
   * @param baseline The baseline for this diff operation
   * @return The AssetVersion created.
   * @exception VersionException if an error occurs
   */
    private AssetVersion 
      processItem(RepositoryVersionItem item, String repositoryName, Snapshot baseline)
        throws VersionException {

      if (m_versionManager.isLoggingDebug()) {
        m_versionManager.logDebug(mFormatter.format("MSG_PROCESSING_ITEM",
                                                    item, repositoryName));
      }
      String itemDescriptorName = null;
      Integer itemVersion = null;
      try {
        // Both descriptor name and version are read before building the URI so any repository
        // failure surfaces as a VersionException.
        itemDescriptorName = item.getItemDescriptor().getItemDescriptorName();
        itemVersion = item.getVersion();
      }
      catch (RepositoryException re) {
        throw new VersionException(re);
      }
      //create the JTVERSION RepositoryURI from the JTVERSION RepositoryItem object.
      VersionManagerURI itemURI =
         VersionManagerURI.getURI(m_versionManager.getName(), 
                                  repositoryName,
                                  itemDescriptorName,
                                  item.getRepositoryId(),
                                  itemVersion);

      if (m_versionManager.isLoggingDebug()) {
        m_versionManager.logDebug(mFormatter.format("MSG_CREATE_ASSET_VERSION", 
                                                    String.valueOf(itemURI)));
      }

      //create an assetversion
      AssetVersion assetVersion = null;
      if (baseline != null) {
        assetVersion = new AssetVersionRepositoryImpl(m_versionManager, mRepository,
                                                      itemURI, item, baseline.getURI());
      }
      else {
        assetVersion = new AssetVersionRepositoryImpl(m_versionManager, mRepository,
                                                      itemURI, item, getURI());
      }
      return assetVersion;
    }//private AssetVersion processItem(RepositoryVersionItem item, String repositoryName)

    /*get the version of the asset that was renamed/moved
     *
     *@return the version of the asset in this snapshot if its virtual path
     *differs from the passed in version. NULL is returned if both versions
     *are the same or the asset was not renamed/moved.
     *
     * @exception VersionException if an error occurs
     */
    public
    AssetVersion getVersionRenamed (AssetVersion pVersion) throws VersionException {

       // Strip the version so the lookup finds whichever version of the asset is present in this
       // snapshot.
       VersionManagerURI uri = pVersion.getURI().getVersionlessURI();

       AssetVersion thisVer = m_versionManager.getAssetVersion(uri, this.getURI());
       // An asset missing from this snapshot is an error rather than a null result, so null always
       // means "same version or not moved".
       if ( thisVer == null ) {
           throw new VersionException("getVersionRenamed(): asset not found for URI " + uri);
       }
       else {
           int oldv = thisVer.getVersion().getVersionAsInt();
           int newv = pVersion.getVersion().getVersionAsInt();
           // Same version number means nothing could have moved, so the path comparison is
           // skipped. For example, 4 and 4 return null at once; 4 and 6 go on to compare paths.
           if( oldv == newv ) {
              return null;
           }
       }

       // Assumes both versions have a virtual file with a non-null path; a non-file asset would
       // throw here.
       if ( !thisVer.getVirtualFile().getVirtualPath().equals(pVersion.getVirtualFile().getVirtualPath()) ) {
           return thisVer;
       }
       else {
           return null;
       }
    }

    /****************************************************************************/

    /**
     * Implementation of SnapshotDiff for repository versioning.
     *
     */
    public class DiffImpl implements SnapshotDiff {

    /** stores added assetversions */
    Set added = new HashSet();

    /** stores deleted assetversions */
    Set deleted = new HashSet();

    /** stores changed assetversions */
    Set changed = new HashSet();


    /**
     * Get all versions that were added in the branch since the baseline.
     *
     * @return Set of AssetVersion objects.
     */
    public Set getAdded() {
        return added;
    }

    /**
     * Get all AssetVersions that were deleted in the branch since the baseline.
     *
     * @return Set of AssetVersion objects.
     */
    public Set getDeleted() {
        return deleted;
    }

    /**
     * Get all versions that were changed in the branch since the baseline.
     *
     * @return Set of AssetVersion objects.
     */
    public Set getChanged() {
        return changed;
    }

    /**
     * Add to the added Set.
     * @param version AssetVersion to add
     */
    void addToAddedSet(AssetVersion version) {
        added.add(version);
    }

    /**
     * Add to the deleted Set.
     * @param version AssetVersion to add
     */
    void addToDeletedSet(AssetVersion version) {
        deleted.add(version);
    }

    /**
     * Add to the changed Set.
     * @param version AssetVersion to add
     */
    void addToChangedSet(AssetVersion version) {
        changed.add(version);
    }

    }//DiffImpl

    /**
     * This object is the same if the operand object is a Snapshot
     * whose id is equal to this snapshot's id.
     *
     *  @return <code>true</code> if objects are equal.
     */
    public boolean equals(Object other) {

        // Equality depends only on the snapshot ID, so any Snapshot implementation with the same
        // ID is equal; getID() must be non-null here. hashCode is not overridden in this class.
        if (other instanceof Snapshot) {
            //compare id's
            String otherID = ((Snapshot)other).getID();
            if (getID().equals(otherID)) {
              return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the virtual file representation of the repository item
     * represented by the passed passed in parameter.
     * @param pItem RepositoryVersionItem to translate
     * @return repository's VFS context string 
     * @exception VersionException if an error occurs
     */
    private String getVFSFromItem(RepositoryVersionItem pItem) throws VersionException {
      try {
        // Non-folder items have no VFS representation.
        if( !(pItem instanceof FolderItem) ) {
            return null;
        }
        
        Repository    rep  = pItem.getRepository();
        // Assumes every versioned repository is a GenericService; otherwise this cast throws
        // ClassCastException, which is not converted to VersionException.
        String      path = ((GenericService)rep).getAbsoluteName();
        String        type = pItem.getItemDescriptor().getItemDescriptorName();
        
        // Returns null when the descriptor type is not mapped to a VFS, which callers treat as a
        // plain repository item.
        return m_versionManager.getVFSNameByItemDescriptor( path,type );      
      } 
      catch (RepositoryException e) {
        throw new VersionException(e);
      }
    }//getVFSFromItem

}//SnapshotRepositoryImpl
