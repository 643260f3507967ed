package atg.versionmanager.impl;

import atg.adapter.secure.GenericSecuredMutableVersionRepository;
import atg.adapter.secure.SecuredVersionRepositoryUtils;
import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.RepositoryVersionItem;
import atg.adapter.version.RepositoryWorkingVersionItem;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.content.FolderItem;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.versionmanager.Asset;
import atg.versionmanager.AssetVersion;
import atg.versionmanager.Branch;
import atg.versionmanager.Constants;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.Snapshot;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;
import atg.versionmanager.impl.util.DevelopmentLineCollection;
import atg.versionmanager.util.Messages;
import atg.versionmanager.util.RepositoryItemCollection;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Implements the VersionManager DevelopmentLine interface.
 *
 */
public class DevelopmentLineRepositoryImpl 
  extends ManagedElementRepositoryImpl 
  implements DevelopmentLine, Serializable, Constants
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/impl/DevelopmentLineRepositoryImpl.java#3 $$Change: 882941 $";

  /**
   * Name of resource bundle for messages.
   **/
  private static final String RESOURCE_BUNDLE_NAME =
    "atg.versionmanager.VersionManagerResources";
  
  /**
   * Formatter object used to retrieve error messages
   */
  static Messages mFormatter = new Messages (RESOURCE_BUNDLE_NAME);

  // the backing repository item
  protected MutableRepositoryItem m_item; 

  // the factory for this object
  protected DevelopmentLineFactoryRepositoryImpl m_factory;

  // the parent line of this line
  protected transient DevelopmentLine m_parentLine = null;

  // boolean used to let us know if we've already searched
  // for the parent line
  protected boolean m_foundParentLine = false;


  // the id for this line
  protected transient String m_id = null;

  
  /**
   * Constructor.
   * 
   * @param item the repository item that backs this object
   * @param id the VersionManagerURI for this development line object
   * @param vm the VersionManager that manages this line
   * @param pRepository the repository holding this line
   * @param factory the DevelopmentLineFactory that generates this type of
   *                development lines.
   **/
  public DevelopmentLineRepositoryImpl
    (MutableRepositoryItem item, VersionManagerURI id, VersionManager vm,
     MutableRepository pRepository, DevelopmentLineFactoryRepositoryImpl factory)
  {
    // The superclass stores the URI first, so the version check below can read m_uri before
    // anything else is set.
    super(vm, pRepository,id);
    m_item = item;
    m_factory = factory;
    // if a VersionManagerURI version hasn't been set yet then set it
    // now to the repository id of the backing item.
    if ((m_uri.getVersionID() == null) ||
        ("".equals(m_uri.getVersionID().getVersionAsString())))
    {
      // Appends the backing item's repository id as the version part, so a URI given without a
      // version still names one concrete line.
      String newURI = m_uri.toString() + VersionManagerURI.getVersionSeparator() +
        m_item.getRepositoryId();
      m_uri = VersionManagerURI.getURI(m_uri.getType(),newURI);
    }
  }

  /**
   * Returns the persistent ID for this development line
   * @return the repository id of the item backing this development line
   */
  public String getID ()
  {
    // Cached lazily because m_id is transient; after deserialization it is null and gets rebuilt
    // from the item.
    if (m_id == null)
      m_id = m_item.getRepositoryId();

    return m_id;
  }


  public long getDateCreated()
  {
    // A line with no dateCreated value reports 0 rather than failing.
    Timestamp time = (Timestamp)m_item.getPropertyValue("dateCreated");
    if (time == null)
      return 0L;

    return time.getTime();
  }

  /**
   * A snapshot's parent is assumed to be a branch; if it is not, the cast throws
   * ClassCastException.
   */
  public Branch getParentBranch()
    throws VersionException
  {
    // before returning the parent branch make sure that some kind
    // of search for the parent has been done.
    if ((m_parentLine == null) && (!m_foundParentLine))
      getParentLine();

    // if the development lines parent is a snapshot then the
    // parent branch is actually the parent of our parent.
    if (m_parentLine instanceof Snapshot)
      return (Branch)m_parentLine.getParentLine();
    else
      return (Branch)m_parentLine;
  }

  /**
   * m_foundParentLine records that the lookup ran, so a line with no parent does not query the
   * repository on every call. It is not transient, but m_parentLine is, so after deserialization a
   * line that had a parent returns null until the flag is cleared.
   */
  public DevelopmentLine getParentLine()
    throws VersionException
  {
    // look up the parent line only once; afterwards the cached
    // result (possibly null) is returned.
    if ((m_parentLine == null) && (!m_foundParentLine))
    {
      RepositoryItem parent = (RepositoryItem)m_item.getPropertyValue("parent");
      if (parent != null)
        m_parentLine = m_factory.getLineByID(parent.getRepositoryId());
      m_foundParentLine = true;
    }
    return m_parentLine;
  }

  /**
   * Returns a lazy collection of child lines, found by querying developmentLine items whose parent
   * is this line's id. Only the construction of the collection is timed, not its iteration.
   */
  public Collection getChildLines()
  {
    Collection wrapper = null;
    try
    {
      // Enter method into performance monitor
      if (PerformanceMonitor.isEnabled())
        PerformanceMonitor.startOperation("DevelopmentLine.getChildLines");
      
      // get the set of repository items
      RepositoryItemCollection children = new RepositoryItemCollection
        (mRepository, "developmentLine", "parent", m_item.getRepositoryId());
      // wrap the set of items so when iterating we produce the corresponding
      // development line objects.
      wrapper = new DevelopmentLineCollection(children, m_factory);
    }
    finally
    {
      // Exit the method from performance monitor.
      if (PerformanceMonitor.isEnabled())
        PerformanceMonitor.endOperation();
    }

    return wrapper;
  }

  /**
   * Calls size() on the child collection, which may run the repository query again.
   */
  public int getCountOfChildLines()
  {
    return getChildLines().size();
  }

  /**
   * Looks up the asset version of this id within this line; returns null when the line has no
   * version of it.
   */
  public Asset getAsset (VersionManagerURI id)
    throws VersionException
  {
    if (m_versionManager.isLoggingDebug())
      m_versionManager.logDebug(mFormatter.format("MSG_GET_ASSET_BY_URI"));

    // get the version for this line.
    AssetVersion headVersion =
      m_versionManager.getAssetVersion (id, getURI());
    // we have the version, get the asset.
    if (headVersion != null)
      return headVersion.getAsset();
    else
      return null;
  }

  public AssetVersion getAssetVersion (Asset asset)
    throws VersionException
  {
    if (m_versionManager.isLoggingDebug())
      m_versionManager.logDebug(mFormatter.format("MSG_GET_ASSET_VERSION"));

    return m_versionManager.getAssetVersion(asset,this);
  }

  public String getDisplayName() { return m_item.getItemDisplayName(); }

  /**
   * Type 0 means assets of any kind, repository and VVFS alike.
   */
  public Set getAssets() throws VersionException
  {
    // Use VersionManager.getAssets to get the set of assets of any type (0).
    return m_versionManager.getAssets(getURI(),0);
  }

  public Set getAssets (int whichOnes) throws VersionException
  {
    if (m_versionManager.isLoggingDebug())
      m_versionManager.logDebug(mFormatter.format
                                ("MSG_GET_ASSETS_BY_TYPE", VersionManager.getAssetTypeName(whichOnes)));

    // Use VersionManager.getAssets to get the set of assets of the
    // requested type.
    return m_versionManager.getAssets(getURI(),whichOnes);
  }

  public Set getCurrentAssetVersions(VersionContainerIncludeChecker containerIncludeChecker) throws VersionException
  {
    return getCurrentAssetVersions(0, containerIncludeChecker);
  }

  public Set getCurrentAssetVersions() throws VersionException
  {
    return getCurrentAssetVersions(0, null);
  }

  public Set getCurrentAssetVersions (int whichOnes) throws VersionException
  {
    return getCurrentAssetVersions(whichOnes, null);
  }

  /**
   * The true flag makes get() skip deleted items, so only current versions are returned.
   */
  public Set getCurrentAssetVersions (int whichOnes, VersionContainerIncludeChecker containerIncludeChecker) throws VersionException
  {
    Set assetVersions = null;    
    try 
    {
      // Enter method into performance monitor
      if (PerformanceMonitor.isEnabled())
        PerformanceMonitor.startOperation("DevelopmentLine.getCurrentAssetVersions");
      if (m_versionManager.isLoggingDebug())
        m_versionManager.logDebug (mFormatter.format("MSG_GET_CURR_ASSET_VERSIONS",
                                   VersionManager.getAssetTypeName(whichOnes)));
      // Call generic get method
      assetVersions = get(whichOnes,true, containerIncludeChecker,false);
    }
    finally
    {
      // Exit the method from performance monitor.
      if (PerformanceMonitor.isEnabled())
        PerformanceMonitor.endOperation();
    }

    return assetVersions;
  }

  /**
   * Returns -1 when the lookup fails, so callers can tell a failure apart from an empty line.
   */
  public int getCurrentAssetVersionsCount()
  {
    int itemCount = -1;
    try
    {
      Set currentAssetVersions = getCurrentAssetVersions();
      itemCount = currentAssetVersions.size();
    }
    catch (VersionException e)
    {
      if (m_versionManager.isLoggingError())
        m_versionManager.logError(e);
    }

    return itemCount;
  }

  public Set getAllAssetVersions() throws VersionException
  {
    return getAllAssetVersions(0);
  }


  public Set getAllAssetVersions (VersionContainerIncludeChecker containerIncludeChecker) throws VersionException
  {
    return getAllAssetVersions(0, containerIncludeChecker, false);
  }

  /**
   * The false flag keeps deleted items; pPreLoadStatus is passed to repository containers only,
   * not to VVFS ones.
   */
  public Set getAllAssetVersions (int whichOnes, VersionContainerIncludeChecker containerIncludeChecker, boolean pPreLoadStatus) throws VersionException
  {
    Set assetVersions = null;    
    try 
    {
      // Enter method into performance monitor
      if (PerformanceMonitor.isEnabled())
        PerformanceMonitor.startOperation("DevelopmentLine.getAllAssetVersions");
      if (m_versionManager.isLoggingDebug())
      m_versionManager.logDebug (mFormatter.format
                                ("MSG_GET_ALL_ASSET_VERSIONS", VersionManager.getAssetTypeName(whichOnes))); 
      
      // Call generic get method, including deleted items
      assetVersions = get(whichOnes,false, containerIncludeChecker, pPreLoadStatus);
    }
    catch (VersionException e)
    {
      // Rethrown unchanged; this catch only exists so the finally block still ends the performance
      // operation.
      throw e;
    }
    finally
    {
      // Exit the method from performance monitor.
      if (PerformanceMonitor.isEnabled())
        PerformanceMonitor.endOperation();   
    }

    return assetVersions;
  }


  public Set getAllAssetVersions (int whichOnes) throws VersionException
  {
    return getAllAssetVersions(whichOnes, null, false);
  }

  public int getAllAssetVersionsCount()
  {
    return getLineCount(false);
  }

  public Set getDeletedAssetVersions (VersionContainerIncludeChecker containerIncludeChecker) throws VersionException
  {
    return getDeletedAssetVersions(0, containerIncludeChecker);
  }

  public Set getDeletedAssetVersions() throws VersionException
  {
    return getDeletedAssetVersions(0, null);
  }

  public Set getDeletedAssetVersions (int whichOnes) throws VersionException
  {
    return getDeletedAssetVersions(whichOnes, null);
  }

  /**
   * Both calls must use the same whichOnes and checker, or the difference would contain current
   * items from containers the second call left out. This relies on asset versions with equal URIs
   * comparing equal, so removeAll can match them across the two sets.
   */
  public Set getDeletedAssetVersions (int whichOnes, VersionContainerIncludeChecker containerIncludeChecker) throws VersionException
  {
    Set assetVersions = null;    
    try 
    {
      // Enter method into performance monitor
      if (PerformanceMonitor.isEnabled())
        PerformanceMonitor.startOperation("DevelopmentLine.getDeletedAssetVersions");
      if (m_versionManager.isLoggingDebug())
      m_versionManager.logDebug (mFormatter.format("MSG_GET_DEL_ASSET_VERSIONS",
                                VersionManager.getAssetTypeName(whichOnes)));

      // Split up the issue into two steps:
      // -- get all asset version items, including deleted ones.
      // -- get only current asset version items, thus filtering out deleted items
      // Subtract the two sets to obtain the set of deleted items
      
      // Call generic get method for all items, including deleted ones (filter flag set to false)
      assetVersions = get(whichOnes,false, containerIncludeChecker, false);
      
      // Call generic get method again, this time only for current items (filter flag set to true)
      Set assetVersionsDeletedFiltered = get(whichOnes, true, containerIncludeChecker, false);

      // Remove all current items from the complete list obtaining only deleted items
      assetVersions.removeAll(assetVersionsDeletedFiltered);
    }
    finally
    {
      // Exit the method from performance monitor.
      if (PerformanceMonitor.isEnabled())
        PerformanceMonitor.endOperation();   
    }

    return assetVersions;
  }

  /**
   * All minus current, for example 120 items in all with 100 current gives 20 deleted. The checker
   * and type filter are not applied here, unlike getDeletedAssetVersions.
   */
  public int getDeletedAssetVersionsCount()
  {
    int allLineCount = getLineCount(false);
    int currentLineCount = getLineCount(true);
    int deletedLineCount = allLineCount - currentLineCount;
     
    return deletedLineCount;
  }


  /**
   * Generic method to get the number of (current or all) items
   * for this line
   * @param pFilterDeleted true if current items only are counted, false all items
   */
  private int getLineCount (boolean pFilterDeleted)
  {
    Set reps = null;
    Set vfsReps = null;

    int count = 0;
    try
    {
      // For all repositories and VVFS repositories get the corresponding
      // repository version container
      reps = m_versionManager.getVersionedRepositoriesOnlySet();
      vfsReps = m_versionManager.getVVFSVersionedRepositories();

      Iterator iter = reps.iterator();
      RepositoryVersionContainer rvc = null;
      Iterator vfsRepIterator = vfsReps.iterator();

      while (iter.hasNext())
      {
        rvc = m_versionManager.findVersionContainer((Repository)iter.next());

        count += rvc.getVersionItemCountInLine(this, pFilterDeleted);
      }

      while (vfsRepIterator.hasNext())
      {
        rvc = m_versionManager.findVersionContainer((Repository)vfsRepIterator.next());

        count += rvc.getVersionItemCountInLine(this, pFilterDeleted);
      }
    }
    catch (RepositoryException e)
    {
      if (m_versionManager.isLoggingError())
        m_versionManager.logError(e);
    }
    
    return count;
  }


  /**
   * Compares persistent ids only, while hashCode is inherited and uses the URI; the two agree only
   * when the URI version equals the id.
   */
  public boolean equals (Object other)
  {
    if (other instanceof DevelopmentLine)
    {
      String otherID = ((DevelopmentLine)other).getID();
      if (getID().equals(otherID))
        return true;
    }
    return false;
  }

  /**
   * Generic method that builds the asset versions of this line.
   * whichOnes: 0 for any asset, 1 for repository assets, 2 for VVFS assets.
   */
  protected Set get (int whichOnes, boolean filterDeleted,
                     VersionContainerIncludeChecker containerIncludeChecker,
                     boolean pPreLoadStatus)
    throws VersionException
  {
    if (m_versionManager.isLoggingDebug())
      m_versionManager.logDebug(mFormatter.format("MSG_GET_GENERAL_CASE", VersionManager.getAssetTypeName(whichOnes)));

    Set assetVersions = new HashSet(89);

    VersionManagerURI parentLineURI;
    if (this instanceof Workspace)
    {
      // A workspace with no parent branch throws NullPointerException here.
      parentLineURI = ((Workspace)this).getParentBranch().getURI();
    }
    else
    {
      parentLineURI = this.getURI();
    }

    Set reps = null;
    Set vfsReps = null;

    reps = m_versionManager.getVersionedRepositoriesOnlySet();
    vfsReps = m_versionManager.getVVFSVersionedRepositories();

    Iterator iter = reps.iterator();
    RepositoryVersionContainer rvc = null;
    Iterator items = null;
    RepositoryVersionItem item = null;
    VersionManagerURI uri;
    Iterator vfsRepIterator = vfsReps.iterator();
    AssetVersion version = null;


    // Read once per call, so all containers in one pass are treated the same way.
    boolean securityEnabled = SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity();

    if (whichOnes == 0 || whichOnes == 1)
    {
      if (m_versionManager.isLoggingDebug())
        m_versionManager.logDebug(mFormatter.format("MSG_GET_REP_LOOP"));

      while (iter.hasNext())
      {
        rvc = m_versionManager.findVersionContainer((Repository)iter.next());
        // Containers the checker rejects are skipped entirely, and no version from them is
        // included.
        if((containerIncludeChecker != null) && (!containerIncludeChecker.shouldInclude(rvc)))
        {
          // Continue with next container
          continue;
        }

        // When security is disabled use the non secured RepositoryVersionContainer
        // wrapped by the GenericSecuredMutableVersionRepository.
        if (!securityEnabled && (rvc instanceof GenericSecuredMutableVersionRepository))
        {
          // Unwrapping skips the secured wrapper's access checks when security is off.
          rvc = ((GenericSecuredMutableVersionRepository)rvc).getVersionRepository();
        }

        try
        {
          if (filterDeleted)
            items = rvc.getCurrentVersionItemsInLine(this);
          else
            items = rvc.getVersionItemsInLine(this, false, false, pPreLoadStatus);
        }
        catch (RepositoryException re)
        {
          throw new VersionException ("Exception retrieving asset versions for item '" + 
                                      m_item.getItemDisplayName () + "' in repository '" +
                                      rvc.getRepositoryName () + "'", re);
        }

        while (items.hasNext())
        {
          item = (RepositoryVersionItem)items.next();
          if (m_versionManager.isLoggingDebug())
            m_versionManager.logDebug(mFormatter.format("MSG_GET_FOUND_ITEM", String.valueOf(item)));

          if (item != null)
          {

            try
            {
              String descriptorName = item.getItemDescriptor().getItemDescriptorName();

              // Repository assets use the repository's own name, while VVFS assets below use the
              // name registered in the version manager.
              uri = VersionManagerURI.getURI
                (m_versionManager.getName(), 
                 item.getRepository().getRepositoryName(),
                 descriptorName, 
                 item.getRepositoryId(), 
                 item.getVersion());
            }
            catch(RepositoryException e)
            {
              // Re-throw exception
              throw new VersionException(e);
            }

            // Only a workspace produces working versions; the same item type seen from a branch or
            // snapshot becomes a plain asset version.
            if (item instanceof RepositoryWorkingVersionItem &&
                this instanceof Workspace)
            {
              version = new WorkingVersionRepositoryImpl
                (uri, (RepositoryWorkingVersionItem)item, 
                 m_versionManager, mRepository, (Workspace)this);
              // The added and deleted flags are copied only when the item already has them
              // populated, so no extra load is needed here.
              if (((RepositoryWorkingVersionItem)item).isAddedPopulated())
              {
                ((WorkingVersionRepositoryImpl)version).setAddedFlag(((RepositoryWorkingVersionItem)item).isAdded());
              }
              
              try 
              {
                if (((RepositoryWorkingVersionItem)item).isDeletedPopulated())
                {
                  ((WorkingVersionRepositoryImpl)version).setDeletedFlag(((RepositoryWorkingVersionItem)item).isDeleted());
                }
              }
              catch(RepositoryException e)
              {
                // Re-throw exception
                throw new VersionException(e);
              }
            }
            else
            {
              version = new AssetVersionRepositoryImpl
                (m_versionManager, mRepository, uri,item,parentLineURI);          
            }          

            if (m_versionManager.isLoggingDebug())
              m_versionManager.logDebug(mFormatter.format("MSG_GET_ASSET_VERSION_CREATED", String.valueOf(version)));

            // The constructors always return an object, so this check never skips anything.
            if(version != null)
            {
              assetVersions.add(version);
            }           
          }
        }
      }
    }
    // Not an else branch, so type 0 runs both loops into the one set.
    if (whichOnes == 0 || whichOnes == 2)
    {
      if (m_versionManager.isLoggingDebug())
        m_versionManager.logDebug(mFormatter.format("MSG_GET_VFS_LOOP"));

      while (vfsRepIterator.hasNext())
      {
        rvc = m_versionManager.findVersionContainer((Repository)vfsRepIterator.next());
        if( (containerIncludeChecker != null) && (!containerIncludeChecker.shouldInclude(rvc)) )
        {
          // Continue with next container
          continue;
        }

        // When security is disabled use the non secured RepositoryVersionContainer
        // wrapped by the GenericSecuredMutableVersionRepository.
        try
        {
          if (!securityEnabled && (rvc instanceof GenericSecuredMutableVersionRepository))
          {
            rvc = ((GenericSecuredMutableVersionRepository)rvc).getVersionRepository();
          }

          // VVFS containers ignore pPreLoadStatus and the load flags.
          if (filterDeleted)
            items = rvc.getCurrentVersionItemsInLine(this);
          else
            items = rvc.getVersionItemsInLine(this);
        }
        catch (RepositoryException re)
        {
          throw new VersionException(re);
        }
        
        RepositoryVersionItem nextItem = null;

        while (items.hasNext())
        {
          try
          {
            nextItem = (RepositoryVersionItem)items.next();

            if (m_versionManager.isLoggingDebug())
              m_versionManager.logDebug(mFormatter.format("MSG_GET_FOUND_ITEM", String.valueOf(nextItem)));

            if (nextItem != null)
            {
              if (m_versionManager.isLoggingDebug())
              {
                String filePath = null;

                if (nextItem instanceof FolderItem)
                {
                  try
                  {
                    // The item path is resolved against this line, so it is pushed for the call
                    // and always popped in the finally block, even if the lookup throws.
                    WorkingContext.pushDevelopmentLine(this);

                    filePath = ((FolderItem)nextItem).getItemPath();
                  }
                  finally
                  {
                    WorkingContext.popDevelopmentLine();
                  }
                }

                m_versionManager.logDebug(mFormatter.format("MSG_ITEM_PATH", nextItem.getRepositoryId(),filePath));
              }

              // Create the VersionManagerURI using the VersionManager
              // name and the repository name within the VersionManager
              // instead of the Nucleus repository name.
              String vmNameForRep = m_versionManager.getRepositoryNameInVersionManager(((GenericService)rvc).getAbsoluteName());

              uri = VersionManagerURI.getRVFSURI(m_versionManager.getName(),
                                                 vmNameForRep,
                                                 nextItem.getItemDescriptor().getItemDescriptorName(),
                                                 nextItem.getRepositoryId(),
                                                 nextItem.getVersion());

              if (m_versionManager.isLoggingDebug())
                m_versionManager.logDebug(mFormatter.format("MSG_CREATED_FILE", String.valueOf(uri)));

              if (nextItem instanceof RepositoryWorkingVersionItem &&
                  this instanceof Workspace)
              {
                version = new WorkingVersionRepositoryImpl
                  (uri, (RepositoryWorkingVersionItem)nextItem,
                  m_versionManager, mRepository, (Workspace)this);
              }
              else
              {
                version = new AssetVersionRepositoryImpl
                  (m_versionManager,
                   mRepository, uri, nextItem, parentLineURI);
              }
              
              if (m_versionManager.isLoggingDebug())
                m_versionManager.logDebug(mFormatter.format("MSG_CREATED_ASSET", String.valueOf(version)));

              assetVersions.add(version);
            }
          }
          catch (RepositoryException e)
          {
            // Re-throw exception
            throw new VersionException(e);
          }
        }
      }
    }

    return assetVersions;
  }


  /**
   * Generic method that returns a set of the current or all version
   * items for this line.
   * @param whichOnes the type of the items that are returned (0 any,
   *        1 repository, 2 VVFS)
   * @param filterDeleted true if only current items are returned, false if
   *        all items (deleted and not deleted) are returned.
   * @param loadItems if set to true the items are loaded from
   *        the repository
   * @param preLoadStatus passed on to the version container
   * @return a set of the version items in this line
   */
  protected Set getVersionItems(int whichOnes, boolean filterDeleted, boolean loadItems, boolean preLoadStatus)
    throws VersionException
  {
    Set versionItems = new HashSet(89);
    Set reps = null;
    Set vfsReps = null;

    if (whichOnes == 0 || whichOnes == 1)
    {
      if (m_versionManager.isLoggingDebug())
        m_versionManager.logDebug(mFormatter.format("MSG_GET_REP_LOOP"));

      reps = m_versionManager.getVersionedRepositoriesOnlySet();
      Iterator iter = reps.iterator();
      RepositoryVersionContainer rvc = null;
      Iterator items = null;
      while (iter.hasNext())
      {
        rvc = m_versionManager.findVersionContainer((Repository)iter.next());

        try
        {
          items = rvc.getVersionItemsInLine(this, filterDeleted, loadItems, preLoadStatus);
        }
        catch (RepositoryException re)
        {
          throw new VersionException(re);
        }
        catch (ClassCastException re)
        {
          throw new VersionException(re);
        }

        while (items.hasNext())
        {
          versionItems.add(items.next());
        }
      }
    }
    if (whichOnes == 0 || whichOnes == 2)
    {
      if (m_versionManager.isLoggingDebug())
        m_versionManager.logDebug(mFormatter.format("MSG_GET_VFS_LOOP"));

      vfsReps = m_versionManager.getVVFSVersionedRepositories();
      Iterator vfsRepIterator = vfsReps.iterator();
      RepositoryVersionContainer rvc = null;
      Iterator items = null;
      while (vfsRepIterator.hasNext())
      {
        rvc = m_versionManager.findVersionContainer((Repository)vfsRepIterator.next());
        try
        {
          items = rvc.getVersionItemsInLine(this, filterDeleted, loadItems, preLoadStatus);
        }
        catch (RepositoryException re)
        {
          throw new VersionException(re);
        }
        while (items.hasNext())
        {
          versionItems.add(items.next());
        }
      }
    }

    return versionItems;
  }

  /**
   * Same rule as the constructor: a URI with no version part gets the persistent id added, and the
   * result is cached in m_uri.
   */
  public VersionManagerURI getURI ()
  {
    // Retrieve the URI and, in case it has no version part, add 
    // the persistent ID and save URI
    if (m_uri.getVersionlessURI().equals(m_uri))
      m_uri = VersionManagerURI.getURI(m_uri.getType(),
                             new StringBuffer (m_uri.toString())
                             .append(VersionManagerURI.getVersionSeparator())
                             .append(getID()).toString());

    return m_uri;
  }

  public RepositoryItem getRepositoryItem()
  {
    return m_item;
  }

  public DevelopmentLineFactoryRepositoryImpl getFactory()
  {
    return m_factory;
  }

  public String toString()
  {
    return m_item.toString ();
  }
}
