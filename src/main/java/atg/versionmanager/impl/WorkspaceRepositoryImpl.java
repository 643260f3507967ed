package atg.versionmanager.impl;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.Table;
import atg.adapter.gsa.Utils;
import atg.adapter.secure.GenericSecuredMutableVersionRepository;
import atg.adapter.secure.SecuredVersionRepositoryUtils;
import atg.adapter.version.ConcurrentCheckoutException;
import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.RepositoryVersionItem;
import atg.adapter.version.RepositoryWorkingVersionItem;
import atg.adapter.version.VersionRepository;
import atg.adapter.version.VersionUtils;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.jdbc.JDBCUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;
import atg.repository.RepositoryView;
import atg.repository.content.FolderItem;
import atg.service.asset.AssetUtils;
import atg.service.lockmanager.TimeExceededException;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.versionmanager.Asset;
import atg.versionmanager.AssetVersion;
import atg.versionmanager.Branch;
import atg.versionmanager.Constants;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.WorkingVersion;
import atg.versionmanager.Workspace;
import atg.versionmanager.event.VersionEvent;
import atg.versionmanager.exceptions.VersionException;
import atg.versionmanager.exceptions.VersionRuntimeException;
import atg.versionmanager.util.Messages;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.repository.RepositoryVirtualFile;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

/**
 *
 * <p>
 *
 * Workspace implementation backed by a version manager repository item.
 * Working versions of assets in the versioned repositories are associated
 * with the workspace. This class expands on DevelopmentLineRepositoryImpl and
 * implements the Workspace interface in order to perform operations on the
 * workspace, itself.
 *
 * <p>
 *
 * Each workspace can be locked or unlocked (locking the assets of its working
 * versions against other workspaces) and editable or not editable (which
 * decides whether assets can be checked out into it). The workspace also keeps
 * the parent Branch, the checkin user, the checkin time and a user-supplied
 * comment.
 *
 * <p>
 *
 * This class knows how to manage locking and unlocking across all repositories,
 * and how to commit and revert all changes (returning all working versions back
 * to repository versions) across all repositories.
 *
 */
@SuppressWarnings("unchecked")
public class WorkspaceRepositoryImpl extends DevelopmentLineRepositoryImpl
  implements Workspace, Serializable, Constants
{
  /**
   * Source control version string
   */

  public static String
    CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/impl/WorkspaceRepositoryImpl.java#3 $$Change: 882941 $";

  /**
   * Message resources
   */
  private Messages m_messages = new Messages(
    "atg.versionmanager.VersionManagerResources");

  /**
   * Compared with equals in inRevertAll, so any Integer 0 on the thread also counts as off.
   */
  public static Integer POST_REVERT_UPDATES_ON = new Integer(1);
  public static Integer POST_REVERT_UPDATES_OFF = new Integer(0);

  public static ThreadLocal threadLocalVariable = new ThreadLocal()
  {
    protected synchronized Object initialValue()
    {
      // Post-revert updates are on by default for every thread.
      return POST_REVERT_UPDATES_ON;
    }
  };

  /**
   * Constructs an instance of a workspace for managing and translating
   * versions of workspaces and working versions of assets.
   * 
   * @param item - The backing repository item for the workspace.
   * @param vm VersionManager - The version manager for this workspace.
   * @param id VersionManagerURI - The uri of this object
   * @param pRepository MutableRepository - The version manager repository.
   * @param df DevelopmentLineFactoryRepositoryImpl - The branch factory to
   *          use.
   */
  public WorkspaceRepositoryImpl(MutableRepositoryItem item,
                                 VersionManagerURI id, VersionManager vm,
                                 MutableRepository pRepository,
                                 DevelopmentLineFactoryRepositoryImpl df)
  {
    super(item, id, vm, pRepository, df);
  }

  /**
   *
   * Returns all the versioned assets associated with this workspace.
   * 
   * @return Set - set of working versions associated with this workspace.
   */
  public Set getWorkingVersions()
  {
    // Uses the secured repositories as they are, so results are subject to their checks.
    return getWorkingVersions(m_versionManager.
                                    getVersionedRepositoriesOnlySet(), 
                              m_versionManager.
                                    getVVFSVersionedRepositories());
  }

  /**
   *
   * Returns all the versioned assets associated with this workspace.
   * 
   * @param pUnwrapSecured - should secured versioned repositories be unwrapped?
   * @return Set - set of working versions associated with this workspace.
   */
  protected Set getWorkingVersions(boolean pUnwrapSecured) 
  {
    Set workingVersions = null;
    
    // Secured wrappers are replaced by their underlying repositories so their security filtering
    // does not hide working versions.
    if (pUnwrapSecured)
    {
      // Query the underlying version repositories instead of their
      // secured wrappers.
      Set unWrappedVersionRepositories = new HashSet();
      Set versionRepositories = m_versionManager.
                                  getVersionedRepositoriesOnlySet();
      Iterator vItr = versionRepositories.iterator();
      while (vItr.hasNext())
      {
        Object vr = vItr.next();
        if (vr instanceof GenericSecuredMutableVersionRepository)
        {
          unWrappedVersionRepositories.
            add(((GenericSecuredMutableVersionRepository)vr).
                  getVersionRepository());
        }
        else
        {
          unWrappedVersionRepositories.add(vr);
        }
      }

      workingVersions = getWorkingVersions(unWrappedVersionRepositories,
                                           m_versionManager.
                                             getVVFSVersionedRepositories());
    } 
    else
    {
      // Just call getWorkingVersions()
      workingVersions = getWorkingVersions();
    }
    return workingVersions;
  }    

  /**
   * Returns all working versions associated with this workspace for supplied
   * repositories.
   * 
   * @param pRepositories - the Repositories mapped to RepositoryVersionContainer
   *          instances.
   * @param pVFSRepositories - the versioned virtual file system repositories.
   * @return a set of WorkingVersions associated with this workspace, or null
   *         if the workspace is checked in.
   */
  public Set getWorkingVersions(Collection pRepositories, 
                                Collection pVFSRepositories)
  {
    // If this workspace is checked in, there are no working
    // versions associated with it at this time.
    
    if (isCheckedIn()) 
    {
      // Null means "checked in", which is different from an empty set for an open workspace with
      // no working versions.
      return null;
    }
    
    Set assetSet = null;
    
    try
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.getWorkingVersions");
      }

      assetSet = new HashSet();
      // Get the set of repositories that have versions.

      if( pRepositories == null )
      {
        pRepositories = new HashSet( 0 );
      }
      
      Iterator repIter = pRepositories.iterator();
      
      // Get the set of VFS repositories that have versions.
      
      if( pVFSRepositories == null )
      {
        pVFSRepositories = new HashSet( 0 );
      }

      Iterator vfsRepIterator = pVFSRepositories.iterator();
                
      // For each repository, get the set of working versions that have
        // been checked out in this workspace.
        
      while(repIter.hasNext())
      {
        // Get a working version enumerator.
          
        RepositoryVersionContainer rvc = m_versionManager.
                                          findVersionContainer((Repository)repIter.next());

        // Get an enumerator over the set of working versions in this
        // workspace.
          
        Iterator workingVersions = rvc.getWorkingVersions(this);
              
        // Make sure that we're emitting Versioned Assets, not Repository Items
          
        while(workingVersions.hasNext())
        {
          // Get the Repository Working Version Item from the Item
          // Enumerator.
            
          RepositoryWorkingVersionItem working = 
                (RepositoryWorkingVersionItem)workingVersions.next();
                   
          // Create a VersionManagerURI with everything that we know
          // about the current working version, and create an asset
          // with that URI.
            
          VersionManagerURI assetURI = 
                  VersionManagerURI.getURI(m_versionManager.getName(), 
                                           working.getRepository(). 
                                           getRepositoryName(),
                                           working.getItemDescriptor().
                                           getItemDescriptorName(),
                                           working.getRepositoryId(),
                                           working.getVersion());
                
          // The working version wrapper is built on each call, not cached.
          WorkingVersion wv = new
                    WorkingVersionRepositoryImpl(assetURI,
                                                 working,
                                                 m_versionManager,
                                                 mRepository,
                                                 this);
              
          // Add the above to our set of working versions.
              
          assetSet.add(wv);
        }
      }    
        
      while(vfsRepIterator.hasNext())
      {
        // Get a working version enumerator.
          
        RepositoryVersionContainer rvc = m_versionManager.
                                           findVersionContainer((Repository)vfsRepIterator.
                                                                  next());

        // Get an enumerator over the set of working versions in this
        // workspace.
              
        Iterator /* RepositoryWorkingVersionItem */ workingVersions = rvc.
                                                          getWorkingVersions(this);
              
        // Make sure that we're emitting Versioned Assets, not Repository Items
        
        while(workingVersions.hasNext())
        {
          // Get the Repository Working Version Item from the Item
          // Enumerator.
            
          RepositoryWorkingVersionItem working = 
                (RepositoryWorkingVersionItem)workingVersions.next();
                   
          // Create a VersionManagerURI with everything that we know
          // about the current working version, and create an asset
          // with that URI.
            
          String verRepName = m_versionManager.
                                 getRepositoryNameInVersionManager(((GenericService)rvc).
                                                                      getAbsoluteName());
          
          VersionManagerURI assetURI = 
                  VersionManagerURI.getRVFSURI(m_versionManager.getName(), 
                                               verRepName,
                                               working.getItemDescriptor().
                                                 getItemDescriptorName(),
                                               working.getRepositoryId(),
                                               working.getVersion());
                
          // File working versions use the RVFS URI built above.
          WorkingVersion wv = new
                      WorkingVersionRepositoryImpl(assetURI,
                                                   working,
                                                   m_versionManager,
                                                   mRepository,
                                                   this);
              
          // Add the above to our set of working versions.
              
          assetSet.add(wv);
        }
      } // iterate over vfs repositories
    }
    catch (RepositoryException e)
    {
      // A repository failure is only logged. The caller receives the versions gathered so far.
      if ( m_versionManager.isLoggingError() )
        m_versionManager.logError(
          m_messages.format("ERR_REPOSITORY_METHOD_FAILED", e.getMessage()), e);
    }
    finally
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.getWorkingVersions");
      }        
    }

    return assetSet;
  }   
  
  /**
   * Returns the working versions of this workspace that match the given
   * filter code in the versioned repositories.
   * 
   * @param pFilterCode - the filter code passed to each version container.
   *
   * @return A list of the matching working versions, or an empty list if
   *         there are not any.
   */
  public List<WorkingVersion> getFilteredWorkingVersions(int pFilterCode)
  {
    List<WorkingVersion> filteredWorkingVersions = null;
 
    try
    {
      filteredWorkingVersions = new ArrayList<WorkingVersion>();
    
      // Retrieve the set of versioned repositories.
      Set reps = getVersionManager().getVersionedRepositoriesSet();
  
      Iterator rItr = reps.iterator();
    
      // For each repository, get the set of working versions that have
      // been checked out for this workspace.
    
      while(rItr.hasNext())
      {
        // Get a working version enumerator.
        RepositoryVersionContainer rvc =
          m_versionManager.findVersionContainer((Repository)rItr.next());

        // Get an enumerator over the set of working versions in this
        // workspace.
        List repWorkingVersionItems =  rvc.getWorkingVersions(this, pFilterCode);
      
        // Make sure that we're emitting Versioned Assets, not Repository Items
      
        Iterator workingVersionsItr = repWorkingVersionItems.iterator();
      
        while(workingVersionsItr.hasNext())
        {
          // Get the Repository Working Version Item from the Item
          // Enumerator.
        
          RepositoryWorkingVersionItem working = 
            (RepositoryWorkingVersionItem)workingVersionsItr.next();
             
          WorkingVersion wv = getWorkingVersion(working);
      
          // Add the above to our set of working versions.
          filteredWorkingVersions.add(wv);
        }
      }
    }
    catch (RepositoryException e) 
    {
      // A repository failure returns whatever was collected before it, not an error.
      if  ( m_versionManager.isLoggingError() )
      {
        m_versionManager.logError(m_messages.format(
          "ERR_REPOSITORY_METHOD_FAILED", e.getMessage()), e);
      }
    }
    
    return filteredWorkingVersions;
    
  }
   
  /**
   * Returns all the working versions of this workspace in the requested order.
   * 
   * @param pSortCode - the sorting method to use: 10 by type, 20 by status,
   *            30 by ID, 40 by conflict, 50 by display name.
   *
   * @return A list of the working versions of this workspace, an empty list
   *         for an unknown sort code, or null if the workspace is checked in.
   */
  public List<WorkingVersion> getWorkingVersions(int pSortCode)
  {
    // If this workspace is checked in, there are no working
    // versions associated with it at this time.
    
    if (isCheckedIn()) 
    {
      return null;
    }
    List workingVersions_ = null;   
    try
    {
      if (m_versionManager.isLoggingDebug())
      {
        m_versionManager.
          logDebug(m_messages.
                     format("MSG_GET_WORKING_VERSIONS_STATUS", 
                            getID(),
                            new Integer(pSortCode)));
      }
 
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.getWorkingVersions(" + 
                                          pSortCode + ")"); 
      }

      workingVersions_ = new ArrayList();
      // Retrieve the set of versioned repositories.
      Set reps = getVersionManager().getVersionedRepositoriesSet();

      // An unknown sort code falls through and leaves the empty list created above.
      if (pSortCode == 10) 
      {
        workingVersions_ = getWorkingVersionsSortedByType(reps);
      }
      else if (pSortCode == 30) 
      {
        workingVersions_ = getWorkingVersionsSortedByID(reps);
      }
      else if (pSortCode == 20) 
      {
        workingVersions_ = getWorkingVersionsSortedByStatus(reps);
      }
      else if (pSortCode == 40) 
      {
        workingVersions_ = getWorkingVersionsSortedByConflict(reps);
      }
      else if (pSortCode == 50) 
      {
        workingVersions_ = getWorkingVersionsSortedByDisplayName(reps);
      }
    }
    catch (RepositoryException e) 
    {
      if  ( m_versionManager.isLoggingError() )
      {
        m_versionManager.logError(m_messages.format(
          "ERR_REPOSITORY_METHOD_FAILED", e.getMessage()), e);
      }
    }
    finally
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.getWorkingVersions(" + 
                                        pSortCode + ")"); 
      }
    }
    return workingVersions_;
  }
   
  /**
   * Retrieves the working versions sorted and categorized by their type.
   * 
   * @param pVersionRepositories the Versioned Repositories for a particular
   *          VersionManager.
   * @returns List of ordered working versions.
   */
  protected List getWorkingVersionsSortedByType(Set /* Repository */pVersionRepositories)
    throws RepositoryException
  {
    List<RepositoryWorkingVersionItem> workingVersionItems = 
      new ArrayList<RepositoryWorkingVersionItem>();
    List<WorkingVersion> sortedWorkingVersions = new ArrayList<WorkingVersion>();
   
    Iterator repIter = pVersionRepositories.iterator();
    while (repIter.hasNext())
    {
      RepositoryVersionContainer rvc = m_versionManager.
        findVersionContainer((Repository)repIter.next());
            
      // Each container's filtered list is gathered first and then sorted together. Per-repository
      // order alone would not give one order across repositories.
      List repWorkingVersionItems = rvc.getWorkingVersions(this, 60);
           
      // Make sure that we're emitting Versioned Assets, not Repository Items
      
      Iterator workingVersionsItr = repWorkingVersionItems.iterator();
      
      while(workingVersionsItr.hasNext())
      {
        RepositoryWorkingVersionItem working = 
          (RepositoryWorkingVersionItem)workingVersionsItr.next();
        workingVersionItems.add(working);
      }
    }
   
    // sort working version items by type since we're getting them from
    // different Version Repositories
   
    Collections.sort(workingVersionItems, new WorkingVersionItemTypeComparator());
    // Sorting uses item descriptor display names. Items of equal type keep the order in which the
    // repositories returned them.
    Iterator workingVersionItemsIter = workingVersionItems.iterator();
    while (workingVersionItemsIter.hasNext())
    {
      RepositoryWorkingVersionItem working = 
        (RepositoryWorkingVersionItem)workingVersionItemsIter.next();
   
      WorkingVersion wv = getWorkingVersion(working);
         
      // Add the above to our set of working versions.
   
      sortedWorkingVersions.add(wv);
    }
           
    return sortedWorkingVersions;
  }
   
  /**
   * Retrieves the working versions sorted by status: added, then modified,
   * then deleted.
   * 
   * @param pVersionRepositories the Versioned Repositories for a particular
   *          VersionManager.
   * @returns List of ordered working versions.
   */
  protected List getWorkingVersionsSortedByStatus(Set /* Repository */pVersionRepositories)
    throws RepositoryException
  {
    List<WorkingVersion> sortedWorkingVersions = new ArrayList<WorkingVersion>();
   
    List<WorkingVersion> added = new ArrayList<WorkingVersion>();
    List<WorkingVersion> modified = new ArrayList<WorkingVersion>();
    List<WorkingVersion> deleted = new ArrayList<WorkingVersion>();
   
   
    Iterator repIter = pVersionRepositories.iterator();
    while (repIter.hasNext())
    {
      RepositoryVersionContainer rvc = m_versionManager.
        findVersionContainer((Repository)repIter.next());
   
      // The three filtered queries are appended to separate lists so that, across all
      // repositories, added items come first, then modified, then deleted.
      appendWorkingVersions(rvc.getWorkingVersions(this, 10), added);
      appendWorkingVersions(rvc.getWorkingVersions(this, 20), modified);
      appendWorkingVersions(rvc.getWorkingVersions(this, 30), deleted);
    }
   
    sortedWorkingVersions.addAll(added);
    sortedWorkingVersions.addAll(modified);
    sortedWorkingVersions.addAll(deleted);
   
    return sortedWorkingVersions;
  }
   
  /**
   * Retrieves the working versions sorted by ID.
   * 
   * @param pVersionRepositories the Versioned Repositories for a particular
   *          VersionManager.
   * @returns List of ordered working versions.
   */
  protected List getWorkingVersionsSortedByID(Set /* Repository */pVersionRepositories)
    throws RepositoryException
  {
    // ID order starts from the type-sorted list. Collections.sort is stable, so items with equal
    // IDs keep their type order.
    List<WorkingVersion> workingVersions = getWorkingVersionsSortedByType(
      pVersionRepositories);
    Collections.sort( workingVersions, new WorkingVersionComparator() );
    return workingVersions;
  }
   
  /**
   * Retrieves the working versions sorted by display name.
   * 
   * @param pVersionRepositories the Versioned Repositories for a particular
   *          VersionManager.
   * @returns List of ordered working versions.
   */
  protected List getWorkingVersionsSortedByDisplayName(Set /* Repository */pVersionRepositories)
    throws RepositoryException
  {
    List<WorkingVersion> workingVersions = getWorkingVersionsSortedByType(
      pVersionRepositories);
    Collections.sort( workingVersions, new DisplayNameWorkingVersionComparator() );
    return workingVersions;
  }
  
  /**
   * Retrieves the working versions sorted by conflict: conflicting first,
   * then the others.
   * 
   * @param pVersionRepositories the Versioned Repositories for a particular
   *          VersionManager.
   * @returns List of ordered working versions.
   */
  protected List getWorkingVersionsSortedByConflict(Set /* Repository */pVersionRepositories)
    throws RepositoryException
  {
    List<WorkingVersion> sortedWorkingVersions = new ArrayList<WorkingVersion>();
    
    List<WorkingVersion> conflict = new ArrayList<WorkingVersion>();
    List<WorkingVersion> nonConflict = new ArrayList<WorkingVersion>();
    
    Iterator repIter = pVersionRepositories.iterator();
    while (repIter.hasNext())
    {
      RepositoryVersionContainer rvc = m_versionManager.
                                        findVersionContainer((Repository)repIter.next());
        
      // Filters 50 and 10 both feed the non-conflicting list, after every conflicting one.
      appendWorkingVersions(rvc.getWorkingVersions(this, 40), conflict);
      appendWorkingVersions(rvc.getWorkingVersions(this, 50), nonConflict);
      appendWorkingVersions(rvc.getWorkingVersions(this, 10), nonConflict);
    }
    
    sortedWorkingVersions.addAll(conflict);
    sortedWorkingVersions.addAll(nonConflict);
    
    return sortedWorkingVersions;
  }

  /** Convert the specified items into WorkingVersion items and append to the target list
   */
  private void appendWorkingVersions(List<RepositoryWorkingVersionItem> pRepositoryWorkingVersionItems, List<WorkingVersion> pWorkingVersionItems) 
    throws RepositoryException
  {
    for(RepositoryWorkingVersionItem  repWorkingVer:pRepositoryWorkingVersionItems)
    {
      WorkingVersion wv = getWorkingVersion(repWorkingVer);
      pWorkingVersionItems.add(wv);
    }
  }
  
  /**
   * Returns a Working Version to match up with a RepositoryWorkingVersionItem
   * 
   * @param pWorking - the RepositoryWorkingVersionItem for which we need the new
   *          Working Version Asset
   * @return the newly create Working Version 
   */
  protected WorkingVersion getWorkingVersion(RepositoryWorkingVersionItem pWorking) 
    throws RepositoryException
  {
    // Create a VersionManagerURI with everything that we know
    // about the current working version, and create an asset
    // with that URI.
     
    VersionManagerURI assetURI = 
        VersionManagerURI.getURI(m_versionManager.getName(),
                                 pWorking.getRepository().getRepositoryName(),
                                 pWorking.getItemDescriptor().getItemDescriptorName(),
                                 pWorking.getRepositoryId(),
                                 pWorking.getVersion());
     
    WorkingVersion wv = null;
    // The cached display name is passed on when present, saving a later lookup.
    if (pWorking.isDisplayNameCached())
    {
      wv = new WorkingVersionRepositoryImpl(assetURI, 
                                            pWorking,                         
                                            m_versionManager,
                                            mRepository,
                                            this,
                                            pWorking.getItemDisplayName());
    }
    else
    {
      wv = new WorkingVersionRepositoryImpl(assetURI, 
                                            pWorking,                         
                                            m_versionManager,
                                            mRepository,
                                            this);
    }    
    return wv;
  }
  
  /**
   * Returns the working version associated with the asset, or null if the
   * asset is not checked out in this workspace.
   * 
   * @param asset Asset - The asset for which we want a working version.
   * 
   * @return WorkingVersion - the Working Version Asset associated with the
   *         specified asset.
   */
  public WorkingVersion getWorkingVersion(Asset asset)
  {
    VersionManagerURI assetURI = asset.getURI();
    // The asset's URI usually has no version part, which matches any checked-out version.
    return getWorkingVersion(assetURI);
  }

  /**
   * Returns the working version associated with the supplied URI, or null if
   * there is none, the URI type is unknown or its version does not match.
   * 
   * @param assetURI URI - The Repository URI of the working version to fetch
   * 
   * @return WorkingVersion - the Working Version Asset associated with the
   *         specified URI.
   */
  public WorkingVersion getWorkingVersion(VersionManagerURI assetURI)
  {
    // If this workspace is checked in, there are no working
    // versions associated with it at this time.
    
    if (isCheckedIn())
    {
      return null;
    }
    
    RepositoryVersionContainer rvc;
    WorkingVersion newVersion = null;
    
    try
    {
      if (m_versionManager.isLoggingDebug())
      {
        m_versionManager.logDebug(m_messages.
                                   format("MSG_GET_WORKING_VERSION", 
                                          String.valueOf(assetURI)));
      }
      
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.getWorkingVersion");
      }
      String repositoryName;
      String itemDescriptor;
      String itemId;
      String vfsName = null;
      String filePath = null;
      // The URI type decides how the repository and item are located. Each branch must set rvc,
      // repositoryName, itemDescriptor and itemId.
      if (assetURI.getType() == VersionManagerURI.REPOSITORY_ITEM)
      {
        // repository item
        repositoryName = assetURI.getURIPart(1);
        rvc = 
          m_versionManager.getVersionedRepository(repositoryName);
        itemDescriptor = assetURI.getURIPart(2);
        itemId = assetURI.getURIPart(3);
      }
      else if (assetURI.getType() == VersionManagerURI.VIRTUAL_FILE)
      {
        // virtual file addressed by path
        vfsName = assetURI.getURIPart(1);
        VirtualFileSystem vfs = m_versionManager.getVersionedVirtualFileSystem(vfsName);
        filePath = assetURI.getURIPart(2);
        RepositoryVirtualFile file = (RepositoryVirtualFile)(vfs.getFile(filePath));
        RepositoryItem repositoryItem = file.getRepositoryItem();
        // Get the item from the parent as well.
        if (repositoryItem == null) 
        {
          try 
          {
            WorkingContext.pushDevelopmentLine(getParentBranch());
            file = (RepositoryVirtualFile)(vfs.getFile(filePath));
            repositoryItem = file.getRepositoryItem();
          }
          catch ( VersionException e )
          { 
            if ( m_versionManager.isLoggingError() )
            {
              m_versionManager.logError(m_messages.format("ERR_NULL_PARENT_LINE",e.getMessage()), e);
            }
          } 
          finally 
          {
            // The pop runs even when getParentBranch threw before the push.
            WorkingContext.popDevelopmentLine();          
          }
        }
        // If neither lookup found the item, repositoryItem is null here and this line throws
        // NullPointerException.
        rvc = (RepositoryVersionContainer)repositoryItem.getRepository();
        repositoryName = rvc.getRepositoryName();
        itemDescriptor = repositoryItem.getItemDescriptor().getItemDescriptorName();
        itemId = repositoryItem.getRepositoryId();
      }
      else if (assetURI.getType() == VersionManagerURI.REPOSITORY_VIRTUAL_FILE)
      {
        // virtual file addressed by repository item
        repositoryName = assetURI.getURIPart(1);
        rvc = m_versionManager.getVersionedRepository(repositoryName);
        itemDescriptor = assetURI.getURIPart(2);
        itemId = assetURI.getURIPart(3);
      }
      else
      {
        // unknown URI type
        return null;
      }
            
      String version = assetURI.getURIPart(4);
      RepositoryWorkingVersionItem workingVersionItem;
      if ((workingVersionItem = rvc.
             getWorkingVersionItem(itemId, itemDescriptor, this)) == null) 
      {
        return null;
      }
      else
      {
        // A URI without a version matches any checked-out version. A mismatch returns null instead
        // of the other version.
        if (version != null) 
        {
          // verify check out version and version are the same..
          String foundVersion = workingVersionItem.getVersion().toString();
          if (!version.equals(foundVersion))
          {
            if  ( m_versionManager.isLoggingWarning() )
            {
              m_versionManager.logWarning(m_messages.
                                            format("ERR_VERSION_MISMATCH", 
                                                   version,
                                                   foundVersion));
            }        
            return null;
          }
        }
      }
      
      VersionManagerURI workingAssetURI;
      
      // The returned URI keeps the same addressing form as the input, with the checked-out version
      // number.
      if (assetURI.getType() == VersionManagerURI.REPOSITORY_ITEM)
      {
        workingAssetURI = 
          VersionManagerURI.getURI(m_versionManager.getName(),
                                   repositoryName,
                                   itemDescriptor,
                                   itemId,
                                   workingVersionItem.getVersion());
      }      
      else if (assetURI.getType() == VersionManagerURI.REPOSITORY_VIRTUAL_FILE)
      {
        workingAssetURI =
          VersionManagerURI.getRVFSURI(m_versionManager.getName(),
                                       repositoryName,
                                       itemDescriptor,
                                       itemId,
                                       workingVersionItem.getVersion());        
      }
      else 
      {
        workingAssetURI = 
          VersionManagerURI.getVFSURI(m_versionManager.getName(), 
                                      vfsName, 
                                      filePath, 
                                      workingVersionItem.getVersion());
      }
      
      newVersion = new WorkingVersionRepositoryImpl(workingAssetURI, 
                                                    workingVersionItem,
                                                    m_versionManager,
                                                    mRepository, 
                                                    this);
    }
    catch (RepositoryException e) 
    {
      if  ( m_versionManager.isLoggingError() )
      {
        m_versionManager.logError(m_messages.
          format("ERR_REPOSITORY_METHOD_FAILED", e.getMessage()), e);
      }
    }
    finally
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.getWorkingVersion");
      }
    }

    return newVersion;    
  }
   
  /**
   * Returns the working version associated with the AssetVersion supplied,
   * or null if there is none.
   * 
   * @param asset AssetVersion - The asset version for which we want a working
   *          version.
   * 
   * @return WorkingVersion - the Working Version Asset associated with the
   *         specified asset version.
   */
  public WorkingVersion getWorkingVersion(AssetVersion asset)
  {
    // Looks the version up by the asset version's own URI, so its version part must match the
    // checked-out one.
    VersionManagerURI uri = asset.getURI();
    return getWorkingVersion(uri);
  }

  /**
   * Checks out an Asset for editing in this workspace.
   * 
   * @param asset The asset for which we want a working version.
   * 
   * @return The new working version, or null if the workspace is checked in.
   */
  public WorkingVersion checkOut(Asset asset)
    throws RepositoryException, VersionException
  {
    if (isCheckedIn())
    {
      return null;
    }

    // Checked-in workspaces are rejected above so they never reach the transactional checkout.
    return checkOut(asset.getURI());
  }

  /**
   *
   * Checks out the asset with the given URI for editing in this workspace.
   * An exception will be thrown if the workspace is not editable, if the
   * workspace is locked and the asset is locked, or if the asset cannot be
   * locked for this workspace.
   *
   */
  public WorkingVersion checkOut(VersionManagerURI uri)
    throws RepositoryException, VersionException
  {
    if (isCheckedIn())
    {
      return null;
    }

    if (!isEditable())
    {
      throw new VersionException(m_messages.format("ERR_CHECKOUT_WORKSPACE_NOT_EDITABLE", toString()));
    }

    // The early check is made only when the workspace is locked. An unlocked workspace may check
    // out assets that another workspace has locked.
    if (isLocked() == true)
    {

      // If checking out a repository item and it's locked, then exit...

      if ( (m_versionManager.lockedBy(uri)) != null)
      {
        Workspace lockedBy = getAsset(uri).lockedBy();
        throw new VersionException(m_messages.format("ERR_ALREADY_LOCKED", uri,
          lockedBy.getName()));
      }
    }

    // Start a new transaction so we can roll back on failure.
    TransactionDemarcation td = new TransactionDemarcation();
    WorkingVersion working = null;
    TransactionManager tm = m_versionManager.getTransactionManager();

    // shouldRollback stays true until the checkout and any lock both succeed.
    boolean shouldRollback = true;
    boolean txCreated = false; // has this method started a new transaction

    try
    {
      // This records whether the call starts its own transaction. That decides below whether a
      // ConcurrentCheckoutException may roll back the caller's work.
      txCreated = (tm.getStatus() == Status.STATUS_NO_TRANSACTION);

      // REQUIRED joins an existing transaction, so a rollback here also rolls back the caller's
      // work unless the ConcurrentCheckoutException branch clears the flag.
      td.begin(tm, TransactionDemarcation.REQUIRED);
      // The global asset edit lock is taken after the transaction begins. It keeps other
      // development line operations out while the checkout and the lock are written. A timeout
      // becomes TimeExceededException.
      m_versionManager.acquireGlobalAssetEditLock(false);


      // Only a REPOSITORY_ITEM URI is a repository item. Every other URI type goes through the
      // virtual file path.
      if (uri.getType() == VersionManagerURI.REPOSITORY_ITEM)
      {
        working = checkOutRepositoryItem(uri);
      }
      else
      {
        working = checkOutVirtualFile(uri);
      }

      // Lock if necessary
      if (isLocked())
      {
        boolean lockOk = lockAsset(working);
        if (!lockOk)
        {
          throw new VersionException(m_messages.format("ERR_CANT_GET_LOCK", uri, getName()));
        }
      }

      shouldRollback = false;
    }
    catch (TransactionDemarcationException e)
    {
      if (m_versionManager.isLoggingError())
      {
        m_versionManager.logError(e);
      }
      // Transaction failures surface as RepositoryException, while SystemException becomes
      // VersionException.
      throw new RepositoryException(e);
    }
    catch (SystemException e)
    {
      if (m_versionManager.isLoggingError())
      {
        m_versionManager.logError(e);
      }
      throw new VersionException(e);
    }
    catch (ConcurrentCheckoutException e)
    {
      // roll back only if this method started the transaction
      if (txCreated)
      {
        if (m_versionManager.isLoggingError())
        {
          m_versionManager.logError(e);
        }
      }
      else
      {
        shouldRollback = false;
      }
      // The original exception is rethrown, not wrapped.
      throw e; // rethrow
    }
    catch (TimeExceededException tee)
    {
      // A lock timeout becomes a VersionException with a fixed message, and the cause is dropped.
      throw new VersionException(m_messages.format("ERR_CANT_GET_ASSET_EDIT_LOCK"));
    }
    finally
    {
      try
      {
        td.end(shouldRollback);
      }
      catch (TransactionDemarcationException e)
      {
        if (m_versionManager.isLoggingError())
        {
          m_versionManager.logError(e);
        }
      }
    }

    // Null is returned only if the checkout helper returned null.
    return working;
  }

  /**
   * Checks out a repository item URI (type -3) and fires the checkout event. Exceptions pass
   * through unchanged.
   */
  private WorkingVersion checkOutRepositoryItem(VersionManagerURI assetURI)
      throws RepositoryException, VersionException
  {
    WorkingVersion wvItem = null;
    RepositoryWorkingVersionItem newItem;
    RepositoryVersionContainer repository;
    try
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.checkOutRepositoryItem");
      }

      String repositoryName = assetURI.getURIPart(1);
      String itemDescriptor = assetURI.getURIPart(2);
      // The ID comes from getNameURIPart rather than part 3. The version, if present, is part 4.
      String repId = assetURI.getNameURIPart();
      String version = assetURI.getURIPart(4);
  
      repository = m_versionManager.getVersionedRepository(repositoryName);
  
      // Create a new working item which corresponds to the Item which is being checked out.  
      
      try
      {
        // A URI with a version checks out that specific version. Without one, the container picks
        // the version.
        if (version != null)
        {
          newItem = repository.
            checkOut(repId, itemDescriptor, Integer.parseInt(version), this);
        }
        else
        {
          newItem = repository.
            checkOut(repId, itemDescriptor, this);
        }
        Integer newVersionNumber = newItem.getVersion();
    
        // Append the new version number to the URI.
  
        StringBuffer newURIString = new StringBuffer(assetURI.toString()).
                                          append(VersionManagerURI.getVersionSeparator()).
                                          append(newVersionNumber);
  
        VersionManagerURI newURI = VersionManagerURI.getURI(assetURI.getType(),
                                                        newURIString.toString());
            
        // Now we create our Working Version and hook it into the workspace.
  
        wvItem = new WorkingVersionRepositoryImpl(newURI, 
                                                  newItem, 
                                                  m_versionManager, 
                                                  mRepository, 
                                                  this);
                  
        // fire a check out event
        
        VersionEvent ev = new VersionEvent(2, 
                                           m_versionManager, 
                                           getURI(), 
                                           newURI);
        m_versionManager.fireVersionEvent(ev);
      }
  
      // Return the actual exceptions straight through!
      catch (ConcurrentCheckoutException cce)
      {
        throw cce;
      }
      catch (RepositoryException e)
      {
        throw e;
      }
      
    }
    finally
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.checkOutRepositoryItem");
      }
    }

    return wvItem;
  }

  /**
   * Checks out a virtual file addressed by path or by repository item, and fires the checkout
   * event.
   */
  private WorkingVersion checkOutVirtualFile(VersionManagerURI assetURI)
      throws RepositoryException, VersionException
  {
    WorkingVersion wvItem = null;

    // If it's a Virtual File, then we need to do things a little bit differently.  
    
    try
    {
      RepositoryWorkingVersionItem newItem;
      RepositoryVersionContainer repository;
  
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.checkOutVirtualFile");
      }
  
      //
      // Need to set the development line so that we go get 
      // the right virtual file system
      //
  
      WorkingContext.pushDevelopmentLine(this);
      try 
      {
        // Get this guy from his repository.  
        String repId;
        String version;
        String itemDescriptor;
        
        // If the URI names the repository item, get it from there.
        
        if (assetURI.getType() == VersionManagerURI.REPOSITORY_VIRTUAL_FILE)
        {
          String repName = assetURI.getURIPart(1);
          repository = m_versionManager.getVersionedRepository(repName);
          itemDescriptor = assetURI.getURIPart(2);
          repId = assetURI.getURIPart(3);
          version = assetURI.getURIPart(4);
        }
        
        // Else, get it from the Virtual File System.
        
        else
        {
          String vfsName = assetURI.getURIPart(1);
  
          VirtualFileSystem vfs = m_versionManager.getVersionedVirtualFileSystem(vfsName);
  
          String filePath = assetURI.getURIPart(2);      
  
          RepositoryVirtualFile file = (RepositoryVirtualFile)(vfs.getFile(filePath));
  
          RepositoryItem repositoryItem = file.getRepositoryItem();
          repository = (RepositoryVersionContainer)repositoryItem.getRepository();
  
          itemDescriptor = repositoryItem.getItemDescriptor().getItemDescriptorName();
        
          repId = repositoryItem.getRepositoryId();
          version = assetURI.getURIPart(4);
        }
        // Create a new working item which corresponds to the Item which is being checked out.  
        
        try {
          if (version != null)
          {
            newItem = repository.
                          checkOut(repId, itemDescriptor, Integer.parseInt(version), this);
          }
          else
          {
            newItem = repository.
                          checkOut(repId, itemDescriptor, this);        
          }
        
          Integer newVersionNumber = newItem.getVersion();
          // Append the new version number to the URI.
          StringBuffer newURIString = new StringBuffer(assetURI.toString()).
                                            append(VersionManagerURI.getVersionSeparator()).
                                            append(newVersionNumber);
      
          VersionManagerURI newURI = VersionManagerURI.getURI(assetURI.getType(), 
                                                          newURIString.toString());
              
          // Now we create our Working Version and hook it into the workspace.
      
          wvItem = new WorkingVersionRepositoryImpl(newURI, 
                                                    newItem, 
                                                    m_versionManager, 
                                                    mRepository, 
                                                    this);
                    
          // fire a check out event
                    
          VersionEvent ev = new VersionEvent(2, 
                                             m_versionManager, 
                                             getURI(), 
                                             newURI);
          m_versionManager.fireVersionEvent(ev);
      
        }
        // Just marshall the exceptions
        catch (ConcurrentCheckoutException cce)
        {
          throw new VersionException(cce);
        }
      }
      finally
      {
        WorkingContext.popDevelopmentLine();  
      } 
    }
    finally
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.checkOutVirtualFile");
      }
    }

    return wvItem;
  }
   
  /**
   * Checks out an asset version for editing in this workspace.
   * 
   * @param version AssetVersion - The asset version for which we want to checkout a working
   *          version.
   * 
   * @return WorkingVersion - the newly checked out working version, or null
   *         if the workspace is checked in.
   */
  public WorkingVersion checkOut(AssetVersion version)
    throws RepositoryException, VersionException
  {
    if (isCheckedIn())
    {
      return null;
    }

    return checkOut(version.getURI());
  }

  /**
   * Returns the associated working assets for this workspace to the state they
   * were in prior to checkout and clears the working versions associated with
   * this workspace. All asset locks of this workspace are released first.
   *
   */
  public void revertAll() throws VersionException
  {

    // If the workspace is checked in, then it's done and can't
    // be reverted.

    if (isCheckedIn())
    {
      return;
    }

    try 
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.revertAll");
      }
  
      TransactionDemarcation td = new TransactionDemarcation();
      // shouldRollback stays true unless every revert succeeds, and then the whole revert-all
      // commits as one.
      TransactionManager tm = m_versionManager.getTransactionManager();
      boolean shouldRollback = true;
      try
      {
       /* 
        * Switch off post revert updates while reverting all (see inRevertAll()).
        */
        threadLocalVariable.set( POST_REVERT_UPDATES_OFF );
        
        td.begin(tm, TransactionDemarcation.REQUIRED);
        
        // Get the global asset edit lock so that no other
        // development line operations can transpire during our processing
        // here.
        m_versionManager.acquireGlobalAssetEditLock(false);
        
        // Unlock any isLocked Items before removing the line. 
        unlockAllAssets();
        
        Set reps = getVersionManager().getVersionedRepositoriesSet();
  
        Iterator repIter = reps.iterator();
        
        while(repIter.hasNext())
        {
          RepositoryVersionContainer rvc = m_versionManager.
                                            findVersionContainer((Repository)repIter.next());
        
          Iterator workingVersions = rvc.getWorkingVersions(this);
          while(workingVersions.hasNext())
          {
            RepositoryWorkingVersionItem working = 
              (RepositoryWorkingVersionItem)workingVersions.next();
            String itemID = working.getRepositoryId();
            String itemDesc = working.getItemDescriptor().getItemDescriptorName();
               // read before the revert removes the workspace information
            String repoName = working.getRepository().getRepositoryName();               
              
            // The asset version is looked up before rvc.revert, while the working version still
            // exists.
            AssetVersion av = workingVersionFromItem(working);
              
            // The revert event is fired before the working version
            // data is lost by the revert.
            sendRevertEvent(av, itemDesc, repoName);
              
            // Each revert goes through the container with no reference checks. Reverting
            // everything leaves no remaining working version that could need a reverted item.
            rvc.revert(this, itemID, itemDesc);
          }        
        }

        shouldRollback = false;
      }
      catch (RepositoryException e)
      {
        throw new VersionException(e);
      }
      catch (TransactionDemarcationException e)
      {
        if (m_versionManager.isLoggingError())
        {
          m_versionManager.logError(
            m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
        }
        throw new VersionException(e);
      }
      catch (TimeExceededException tee)
      {
        throw new VersionException(m_messages.format("ERR_CANT_GET_ASSET_EDIT_LOCK"));
      }
      finally
      {
        try
        {
          td.end(shouldRollback);
        }
        catch (TransactionDemarcationException e)
        {
          if (m_versionManager.isLoggingError())
          {
            m_versionManager.logError(
              m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
          }
        }
       /*
        * switch post revert updates back on
        */
       threadLocalVariable.set( POST_REVERT_UPDATES_ON );
      }  
    } 
    finally
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.revertAll");
      }
    }  
  }

   /**
    * All post revert hooks should be switched off if revert all is in progress
    */
   public static boolean inRevertAll()
   {
     // A thread that has never called revertAll gets POST_REVERT_UPDATES_ON from initialValue, so
     // this returns false.
     if (POST_REVERT_UPDATES_OFF.equals(threadLocalVariable.get()))
     {
       return true;
     }
     return false;
   }
 
  /**
   * Returns the associated working assets for this workspace to the state they
   * were in prior to checkout; clears the working version associated with this
   * working asset.
   * 
   * @param assets Collection - assets or asset versions to be reverted.
   */
  public void revert(Collection assets)
    throws VersionException
    {
    if (isCheckedIn())
    {
      return;
    }
    try 
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.revert(WorkingVersion[])");
      }
  
      TransactionDemarcation td = new TransactionDemarcation();
      TransactionManager tm = m_versionManager.getTransactionManager();
      boolean shouldRollback = true;
      try {
  
        td.begin(tm, TransactionDemarcation.REQUIRED);
        // This workspace is pushed so the virtual files and references below are resolved as seen
        // from it.
        WorkingContext.pushDevelopmentLine(this);
        
        // Get the global asset edit lock so that no other
        // development line operations can transpire during our processing
        // here.
        m_versionManager.acquireGlobalAssetEditLock(false);
  
        // Assets without a working version here are dropped silently. Duplicates collapse because
        // the result is a HashSet.
        Collection workingVersions = getWorkingVersions(assets);
        
        // verify - we are about to revert any deleted items are not
        // required by any items we are not reverting
        verifyRevertDeletions(workingVersions);
        
        //
        // If this revert would leave Items that are not also being
        // reverted without a required reference, stop.
        //
        
        Iterator inputIter  = workingVersions.iterator();
        
        while(inputIter.hasNext()) {
          WorkingVersion wv = (WorkingVersion)inputIter.next();
          if ( wv != null) 
          {
            RepositoryItem item = wv.getRepositoryItem();
            // The repository item of a working version is used to find what requires it.
            Collection itemsRequiringUs = findWorkingVersionsWithRequiredReferencesToItem(item);
            // Dependents are limited to this workspace's working versions.
            Iterator iter = itemsRequiringUs.iterator();
            Set referencedButNotIncluded = new HashSet();
            while (iter.hasNext()) 
            {
              WorkingVersion element = (WorkingVersion) iter.next();
              // Only dependents outside the reverted set block the revert. A dependent that is
              // being reverted too is fine.
              if (!workingVersions.contains(element)) {
                referencedButNotIncluded.add(element);
              }
            }
            if (!referencedButNotIncluded.isEmpty()) 
            {
              // The message is singular for exactly one dependent and plural for more. The text
              // differs only in grammar.
              if (referencedButNotIncluded.size() > 1) 
              {
                throw new VersionException(m_messages.format(
                    "ERR_CANNOT_REVERT_REQUIRED_BY_OTHER_ACTIVE_ASSETS", 
                    item.getItemDisplayName(), 
                    displayNames(referencedButNotIncluded)));
              } 
              else 
              {
                throw new VersionException(m_messages.format(
                    "ERR_CANNOT_REVERT_REQUIRED_BY_OTHER_ACTIVE_ASSETS_SINGULAR",
                        item.getItemDisplayName(), 
                        displayNames(referencedButNotIncluded)));
              }
            }
          }
        }
            
        List newNonEmptyFolderWorkingVersions = new ArrayList();
        
        inputIter = workingVersions.iterator();
        
        while (inputIter.hasNext()) 
        {
          WorkingVersion wv = (WorkingVersion)inputIter.next();
          
          if ((wv != null) && (wv.getRepositoryItem() != null)) 
          {
            // If this new WorkingVersion is added and represents a new virtual file 
            // and is a folder that is not yet empty, add it to the end of 
            // the list of folders to revert, so that the folder will be empty
            // before being removed from the repository.
            if (wv.isAdded() && VirtualFile.class.isAssignableFrom(wv.getResourceType())) 
            {
              RepositoryVirtualFile file = wv.getVirtualFile();
              // file.list() runs in this workspace's development line, which was pushed above.
              if (file.isFolder()
                  && (file.list().length != 0)) 
              {
                // The size of the list must be 0 in order to know that the folder is empty
                newNonEmptyFolderWorkingVersions.add(wv);
                // The deferred folder skips the revert in this pass.
                continue;
              }
            }
            // do not perform reference checking at this point
            revert(wv, Boolean.FALSE.booleanValue());
          }
        }
            
        // sort the folders by descending path, so that subfolders are
        // reverted before their parent folders.
        Collections.sort(newNonEmptyFolderWorkingVersions, new Comparator() {
          public int compare(Object o1, Object o2) {
            RepositoryVirtualFile file1 = null;
            RepositoryVirtualFile file2 = null;
            try {
              file1 = ((WorkingVersion)o1).getVirtualFile();
              file2 = ((WorkingVersion)o2).getVirtualFile();
            } catch (VersionException exp) {
              // A failure to read the file only prints the trace. The pair then compares as equal.
              exp.printStackTrace();
            }
            if (file1 == null || file2 ==null)
              return 0;
            String path1 = file1.getPath();
            String path2 = file2.getPath();
            // sort this as descending list
            return (path1.compareTo(path2) * -1);
          }
        });
        
        Iterator iter = newNonEmptyFolderWorkingVersions.iterator();
        while (iter.hasNext()) 
        {
          WorkingVersion folderWV = (WorkingVersion)iter.next();
          if (folderWV != null) 
          {
            // double check to ensure that the folder is now empty
            if (folderWV.isAdded() && VirtualFile.class.isAssignableFrom(folderWV.getResourceType())) 
            {
              RepositoryVirtualFile file = folderWV.getVirtualFile();
              // throw an exception, if the folder is still not empty
              if (file.isFolder()
                  && (file.list().length != 0)) 
              {
                // The size of the list must be 0 in order to know that the folder is empty
                throw new VersionException(m_messages.
                                           format("ERR_CANNOT_REVERT_FOLDER_NOT_EMPTY",
                                                  file.getPath()));
              }
            }
            // Deferred folders are reverted without reference checks, like the rest.
            revert(folderWV, Boolean.FALSE.booleanValue());
          }
        }

        shouldRollback = false;
      }
      catch (TransactionDemarcationException e)
      {
        throw new VersionException(
              m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
      }
      catch (RepositoryException e)
      {
        throw new VersionException(
            m_messages.format("ERR_REPOSITORY_METHOD_FAILED", e.getMessage()), e);
      }
      catch (TimeExceededException tee)
      {
        throw new VersionException(m_messages.format("ERR_CANT_GET_ASSET_EDIT_LOCK"));
      }
      catch (VersionException e)
      {
        throw e;
      }
      finally
      {
        // The pop runs even when the push never happened because td.begin threw, so it may pop a
        // line pushed by the caller.
        WorkingContext.popDevelopmentLine();           
        
        try
        {
          td.end(shouldRollback);
        }
        catch (TransactionDemarcationException e)
        {
          if (m_versionManager.isLoggingError())
          {
            m_versionManager.
              logError(m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
          }
        }
      }
    }
    finally
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.revert(WorkingVersion[])");
      }
    }  
  }

  /**
   * Finds the working versions of this workspace that reference the
   * repository item of the given asset version.
   * 
   * @param assetVersion
   * @return list of workingVersions that contain the references
   */
  public Collection /* of WorkingVersion */ findWorkingReferencesToAsset(AssetVersion assetVersion)
    throws VersionException
  {
    // uri is resolved here, but its results are not used. Only the repository item reference
    // search matters.
    try
    {
      // This throws NullPointerException if the asset version is null.
      VersionManagerURI uri  = assetVersion.getURI();
      uri.getRepositoryID();
      uri.getRepositoryItemDescriptor(m_versionManager);
      
      Collection workingVersionWithRef = 
        findWorkingVersionsWithReferencesToItem(assetVersion.getRepositoryItem());
      
      return workingVersionWithRef;
    }
    catch (RepositoryException e)
    {
      throw new VersionException(e);
    }
  }
  
  /**
   * Returns the associated working asset for this workspace to the state it
   * was in prior to checkout, checking references first.
   *
   */
  public void revert(WorkingVersion version)
    throws VersionException
  {
    // The single-item revert always checks references.
    revert(version, Boolean.TRUE.booleanValue());
  }

  /**
   * Returns the associated working asset for this workspace to the state it
   * was in prior to checkout. If the workspace is locked, the asset's lock
   * is released.
   *
   */
  public void revert(WorkingVersion version, boolean pCheckReferences)
    throws VersionException
  {
    if (isCheckedIn())
    {
      return;
    }
    try
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.revert(WorkingVersion)");
      }
  
      TransactionDemarcation td = new TransactionDemarcation();
      TransactionManager tm = m_versionManager.getTransactionManager();
      boolean shouldRollback = true;
      try 
      {
        td.begin(tm, TransactionDemarcation.REQUIRED);
        // The push makes the reference lookups and isDeletedOnParentBranch see this workspace's
        // view.
        WorkingContext.pushDevelopmentLine(this);
        
        // Get the global asset edit lock so that no other development line
        // operations can transpire during our processing
        // here.
        m_versionManager.acquireGlobalAssetEditLock(false);
  
        Collection workingVersions = new ArrayList();
        workingVersions.add(version);
  
        RepositoryItem repositoryItem = version.getRepositoryItem();
  
        if (pCheckReferences)
        {
          // Reference checks run only when requested. revert(Collection) turns them off because it
          // has already checked the whole set.
          verifyRevertDeletions(workingVersions);
  
          Collection itemsRequiringMe = findWorkingVersionsWithRequiredReferencesToItem(repositoryItem);
          // Any dependent at all blocks a single revert, since nothing else is being reverted with
          // it.
          if (! itemsRequiringMe.isEmpty()) 
          {
            if (itemsRequiringMe.size() > 1) 
            {
              throw new VersionException(m_messages.format
                                           ("ERR_CANNOT_REVERT_REQUIRED_BY_OTHER_ACTIVE_ASSETS", 
                                            repositoryItem.getItemDisplayName(), 
                                            displayNames(itemsRequiringMe)));
            } else {
              throw new VersionException(m_messages.format
                                           ("ERR_CANNOT_REVERT_REQUIRED_BY_OTHER_ACTIVE_ASSETS_SINGULAR",
                                            repositoryItem.getItemDisplayName(), 
                                            displayNames(itemsRequiringMe)));
            }
          }
        }
        
        // The ADD case.   If the version is an add.
        //or is not deleted and is not up to date but deleted on our parent.
      
        boolean isNew = version.isAdded() || 
        ((!version.isDeleted()) && 
         (!version.isUpToDate()) && 
         isDeletedOnParentBranch(version));
        
        if (isNew)
        {
          // References are removed inside the transaction, so they return if the revert fails.
          RepositoryUtils.removeReferencesToItem(repositoryItem);
        }   
  
        // The lock is released only in a locked workspace. An unlocked workspace holds no asset
        // locks to remove.
        if (isLocked())
        {
          unlockAsset(version);
        }
    
        // The cast assumes the working version's repository item is a
        // RepositoryWorkingVersionItem.
        RepositoryWorkingVersionItem workingVersion = 
          (RepositoryWorkingVersionItem)repositoryItem;
        // The container is taken from the item itself, not from the URI.
        RepositoryVersionContainer rvc = (RepositoryVersionContainer)workingVersion.getRepository();

        String itemDesc =  workingVersion.getItemDescriptor().getItemDescriptorName();
        String itemID = workingVersion.getRepositoryId();
        String repoName = workingVersion.getRepository().getRepositoryName();               
        
        try 
        {
          // The event fires before rvc.revert so that listeners can still read the working data. A
          // revert failure rolls back along with the event's side effects in this transaction.
          sendRevertEvent(version, itemDesc, repoName);
          rvc.revert(this, itemID, itemDesc);
          shouldRollback = false;
        }
        catch (RepositoryException e)
        {
          throw new VersionException(m_messages.format(
            "ERR_WS_REVERT_FAILED", workingVersion.getItemDisplayName()), e); 
        }
      }
      catch (TransactionDemarcationException e)
      {
        throw new VersionException(
          m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
      }
      catch (RepositoryException e)
      {
        throw new VersionException(
          m_messages.format("ERR_REPOSITORY_METHOD_FAILED", e.getMessage()), e);
      }
      catch (TimeExceededException tee)
      {
        throw new VersionException(
          m_messages.format("ERR_CANT_GET_ASSET_EDIT_LOCK"));
      }
      catch (VersionException e)
      {
        throw e;
      }
      finally
      {
        WorkingContext.popDevelopmentLine();           
        
        try
        {
          td.end(shouldRollback);
        }
        catch (TransactionDemarcationException e)
        {
          if (m_versionManager.isLoggingError())
          {
            m_versionManager.logError(
              m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
          }
        }
      }
    }
    finally
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.revert(WorkingVersion)");
      }
    }        
  }

  /**
   * Resolves all working versions of this workspace against their parent
   * versions.
   *
   */
  public void resetParentVersionForAll() throws VersionException
  {
    if (isCheckedIn())
    {
      return;
    }

    try
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.resetParentVersionForAll");
      }

      TransactionDemarcation td = new TransactionDemarcation();
      TransactionManager tm = m_versionManager.getTransactionManager();
      boolean shouldRollback = true;
      try
      {
        td.begin(tm, TransactionDemarcation.REQUIRED);

        Set reps = getVersionManager().getVersionedRepositoriesSet();
        Iterator repIter = reps.iterator();
        while (repIter.hasNext())
        {
          // This covers all versioned repositories, VFS included.
          RepositoryVersionContainer rvc = m_versionManager.findVersionContainer(
            (Repository)repIter.next());

          Iterator workingVersions = rvc.getWorkingVersions(this);
          while (workingVersions.hasNext())
          {
            RepositoryWorkingVersionItem working = (RepositoryWorkingVersionItem)workingVersions.
              next();
            String id = working.getRepositoryId();
            String itemDesc = working.getItemDescriptor().getItemDescriptorName();

            // Each working version is resolved against its parent inside one transaction, so a
            // failure undoes all of them.
            rvc.resolve(id, itemDesc, this);
          }
        }

        shouldRollback = false;
      }
      catch (RepositoryException e)
      {
        throw new VersionException(e);
      }
      catch (TransactionDemarcationException e)
      {
        if (m_versionManager.isLoggingError())
        {
          m_versionManager.logError(m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()),
            e);
        }
        throw new VersionException(e);
      }
      finally
      {
        try
        {
          td.end(shouldRollback);
        }
        catch (TransactionDemarcationException e)
        {
          if (m_versionManager.isLoggingError())
          {
            m_versionManager.logError(m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()),
              e);
          }
        }
      }
    }
    finally
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.resetParentVersionForAll");
      }
    }
  }

  /**
   * Checks in all Assets in this Workspace with secured repository checks
   * disabled.
   *
   */
  public void checkInAll(String username, String comment) throws VersionException
  {
    // The security check is turned off only if it was on. It is turned back on in finally, so a
    // checkin failure never leaves it disabled.
    boolean securityEnabled = SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity();
    int assetVersionCount = -1;
    try
    {
      if ( securityEnabled )
      {
        SecuredVersionRepositoryUtils.disableSecuredVersionRepositorySecurityCheck();
      }
      
      // Determine the workspace asset count
      if ( m_versionManager.getWorkspaceOptimizationThresholdAssetCount() > 0 )
      {
        assetVersionCount = getAllAssetVersionsCount();
      }
      
      // The count argument is -1 when no threshold is configured.
      checkInAll( username, comment, assetVersionCount );
    }
    finally
    {
      if ( securityEnabled )
      {
        SecuredVersionRepositoryUtils.enableSecuredVersionRepositorySecurityCheck();
      }
    }
  }

  /**
   * The count is passed unchanged to each container's checkIn. A value of -1 means it was not
   * computed.
   */
  public void checkInAll(String username, String comment, final int assetVersionCount) throws VersionException
  {

    if (m_versionManager.isLoggingDebug())
    {
      m_versionManager.logDebug(m_messages.format("MSG_CHECKIN_ALL",getName()));
    }

    // Can't check in a workspace that is already checked in...
    
    if (isCheckedIn())
    {
      throw new VersionException(m_messages.format("ERR_ALREADY_CHECKED_IN",
                                                   getName()));
    }
    
    // The nested call repeats the security switch, so a direct call to this overload is covered
    // too.
    boolean securityEnabled = SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity();
    try 
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.checkInAll");
      }
    
      if ( securityEnabled )
      {
        SecuredVersionRepositoryUtils.disableSecuredVersionRepositorySecurityCheck();
      }
      
      // Start a transaction.  If any operations fail, then rollback out.
      
      TransactionDemarcation td = new TransactionDemarcation();
      TransactionManager tm = m_versionManager.getTransactionManager();

      boolean shouldRollback = true;
  
      try 
      {
        td.begin(tm, TransactionDemarcation.REQUIRED);
            
        // Get the global asset edit lock so that no other
        // development line operations can transpire during our processing
        // here.
  
        m_versionManager.acquireGlobalAssetEditLock(false);
  
        // Acquire the checkin lock so that only one transaction
        // is allowed to attempt a checkIn at a time.
        
        m_versionManager.acquireCheckinLock(false);
  
        // Unlock any isLocked Items.
        
        unlockAllAssets();
        
        Set reps = getVersionManager().getVersionedRepositoriesSet();
        Iterator repIter = reps.iterator();
        
        while(repIter.hasNext())
        {
          RepositoryVersionContainer rvc = 
            m_versionManager.findVersionContainer((Repository)repIter.next());
          // Each repository checks in this workspace's working versions. The count lets it choose
          // an optimized strategy and is -1 when unknown.
          rvc.checkIn(this, assetVersionCount);
        }
        
        // set checkedIn to true
          
        m_item.setPropertyValue("checkedIn", Boolean.TRUE);
          
        // set editable to false
          
        m_item.setPropertyValue("isEditable", Boolean.FALSE);
          
        // Empty or null comments and usernames leave the existing values in place.
        if (comment != null && !"".equals(comment))
        {
          m_item.setPropertyValue("comment", comment);
        }
      
        if (username != null && !"".equals(username))
        {
          m_item.setPropertyValue("userid", username);
        }
      
        m_item.setPropertyValue("checkinTime", 
                                new Timestamp(System.currentTimeMillis()));
          
        // The update persists all of the checkin property changes above in one call.
        mRepository.updateItem(m_item);    
          
        // Send all of the check in events to anything interested to see.
          
        sendCheckinEvents();
          
        shouldRollback = false;
      }
      catch (RepositoryException e)
      {
        throw new VersionException(
          m_messages.format("ERR_CHECKIN_FAILED", getName()), e);
      }
      catch (TimeExceededException tee)
      {
        throw new VersionException(m_messages.format("ERR_CANT_GET_ASSET_EDIT_LOCK"));
      }
      catch (TransactionDemarcationException e)
      {
        throw new VersionException(
          m_messages.format("ERR_CHECKIN_FAILED", getName()), e);
      }
      finally
      {
        try
        {
          td.end(shouldRollback);
        }
        catch (TransactionDemarcationException e)
        {
          if (m_versionManager.isLoggingError())
          {
            m_versionManager.logError(m_messages.format
                                      ("ERR_TRANSACTION_FAILED", 
                                       e.getMessage()), 
                                       e);
          }
        }
      }
    }
    finally
    {
      if ( securityEnabled )
      {
        SecuredVersionRepositoryUtils.enableSecuredVersionRepositorySecurityCheck();
      }
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.checkInAll");
      }    
    }
  }

  // Private method which is called by check in all to send check in events to all who are interested in these things...
  
  private void sendCheckinEvents()
    throws VersionException
  {
    
      Set reps = getVersionManager().getVersionedRepositoriesSet();
      Iterator repIter = reps.iterator();
       
      // This joins the checkin transaction when one is active (REQUIRED), so the events commit or
      // roll back with the checkin.
      TransactionDemarcation td = new TransactionDemarcation();
      TransactionManager tm = m_versionManager.getTransactionManager();
      boolean shouldRollback = true;
      try 
      {
        td.begin(tm, TransactionDemarcation.REQUIRED);
        while(repIter.hasNext())
        {
          RepositoryVersionContainer rvc = 
            m_versionManager.findVersionContainer((Repository)repIter.next());
  
          // This decides whether the event URIs use the RVFS form.
          boolean isFile = getVersionManager().isVVFSRepository(rvc);
  
          // With security checks off, unwrap the secured Versioned Repository
  
          if (! SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity())
          {
            if (rvc instanceof GenericSecuredMutableVersionRepository)
            {
              rvc = ((GenericSecuredMutableVersionRepository)rvc).getVersionRepository();
            }
          }
  
          // These are the versions now in this workspace's line after checkin, not working
          // versions.
          Iterator versionIter = rvc.getVersionItemsInLine(this);
          while(versionIter.hasNext())
          {
            // get the version item, it has all the fun stuff.
                    
            RepositoryVersionItem version = 
              (RepositoryVersionItem)versionIter.next();
            Integer itemVersion = version.getVersion();
            String repName = version.getRepository().getRepositoryName();
            String itemDesc = version.getItemDescriptor().getItemDescriptorName();
  
            VersionManagerURI newURI;
            // VFS repositories are addressed by their name inside the version manager. That name
            // is looked up from the container's Nucleus path, because the repository's own name
            // would not resolve in an RVFS URI.
            if (! isFile)
            {
              newURI = VersionManagerURI.
                getURI(m_versionManager.getName(), 
                       repName, 
                       itemDesc, 
                       version.getRepositoryId(),
                       itemVersion);    
            }
            else
            {
              // The container's Nucleus path maps to its name in the version manager.
              String vrPath = ((GenericService)rvc).getAbsoluteName();
              String verRepName = m_versionManager.getRepositoryNameInVersionManager(vrPath);
              newURI = VersionManagerURI.
                          getRVFSURI(m_versionManager.getName(), 
                                     verRepName, 
                                     version.getItemDescriptor().
                                      getItemDescriptorName(), 
                                     version.getRepositoryId(), 
                                     itemVersion);        
            }
            // Checkin events are raised against the parent branch and also carry this workspace.
            VersionEvent ev = new VersionEvent(1, 
                                               m_versionManager, 
                                               getParentBranch(), 
                                               newURI, 
                                               this);
          
        // Send a check in event to all listeners. 
          
            m_versionManager.fireVersionEvent(ev);
               
          }
        }

        shouldRollback = false;
      }
      catch (RepositoryException e)
      {
        throw new VersionException(e);
      }
      catch (TransactionDemarcationException e)
      {
        throw new VersionException(e);
      }
      finally
      {
        try
        {
          td.end(shouldRollback);
        }
        catch (TransactionDemarcationException e)
        {
          if (m_versionManager.isLoggingError())
          {
            m_versionManager.logError(
              m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
          }
        }
      }    
  }

   /**
    * Builds the URI of a working version item. Items from VFS repositories get RVFS URIs under
    * their version manager name, and all others get repository URIs.
    */
   protected VersionManagerURI URIForItem(RepositoryWorkingVersionItem pItem)
      throws VersionException
   {
      try
      {
        Integer itemVersion = pItem.getVersion();
        String repName = pItem.getRepository().getRepositoryName();
        String itemDesc = pItem.getItemDescriptor().getItemDescriptorName();
   
        VersionManagerURI newURI;
        RepositoryVersionContainer rvc = 
           m_versionManager.findVersionContainer(pItem.getRepository());

        boolean isFile = getVersionManager().isVVFSRepository(rvc);

        if (! isFile)
        {
          newURI = VersionManagerURI.
                               getURI(m_versionManager.getName(), 
                                      repName, 
                                      itemDesc, 
                                      pItem.getRepositoryId(),
                                      itemVersion);    
        }
        else
        {
          String vrPath = ((GenericService)rvc).getAbsoluteName();
          String verRepName = m_versionManager.getRepositoryNameInVersionManager(vrPath);
          newURI = VersionManagerURI.
                            getRVFSURI(m_versionManager.getName(), 
                                       verRepName, 
                                       pItem.getItemDescriptor().
                                        getItemDescriptorName(), 
                                       pItem.getRepositoryId(), 
                                       itemVersion);        
        }

        return newURI;
           
      }
      catch (RepositoryException e)
      {
        throw new VersionException(e);
      }
   }

   protected AssetVersion workingVersionFromItem(RepositoryWorkingVersionItem pItem)
     throws VersionException
   {
     VersionManagerURI uri = URIForItem(pItem);

     AssetVersion av = null;
     // A null result from the version manager passes straight through.
     av = m_versionManager.getAssetVersion(uri);
     return av;
   }

   /**
    * Sends a revert event for this workspace carrying the asset type and repository name. Callers
    * send it before the working data is removed.
    */
   public void sendRevertEvent(AssetVersion pAssetVersion, 
                               String pAssetType, 
                               String pRepositoryName) throws VersionException
   {
      // The event's source is this workspace, not the parent branch as in the item-based overload.
      VersionEvent ev = new VersionEvent(5, 
                                         m_versionManager, 
                                         this, 
                                         pAssetVersion);
      ev.setAssetType(pAssetType);
      ev.setAssetRepository(pRepositoryName); 
      m_versionManager.fireVersionEvent(ev);
   }

   /**
    * Builds the item's URI and sends a revert event against the parent branch.
    */
   public void sendRevertEvent(RepositoryWorkingVersionItem pItem) throws VersionException
   {
      try
      {
        Integer itemVersion = pItem.getVersion();
        String repName = pItem.getRepository().getRepositoryName();
        String itemDesc = pItem.getItemDescriptor().getItemDescriptorName();
   
        VersionManagerURI newURI;
        RepositoryVersionContainer rvc = 
           m_versionManager.findVersionContainer(pItem.getRepository());

        boolean isFile = getVersionManager().isVVFSRepository(rvc);

        if (! isFile)
        {
          newURI = VersionManagerURI.
                               getURI(m_versionManager.getName(), 
                                      repName, 
                                      itemDesc, 
                                      pItem.getRepositoryId(),
                                      itemVersion);    
        }
        else
        {
          String vrPath = ((GenericService)rvc).getAbsoluteName();
          String verRepName = m_versionManager.getRepositoryNameInVersionManager(vrPath);
          newURI = VersionManagerURI.
                              getRVFSURI(m_versionManager.getName(), 
                                         verRepName, 
                                         pItem.getItemDescriptor().
                                          getItemDescriptorName(), 
                                         pItem.getRepositoryId(),
                                         itemVersion);        
        }


        // Send a revert event to all listeners. 
        VersionEvent ev = new VersionEvent(5, 
                                           m_versionManager, 
                                           getParentBranch(), 
                                           newURI);
          
        m_versionManager.fireVersionEvent(ev);
           
      }
      catch (RepositoryException e)
      {
        throw new VersionException(e);
      }
   }
   
  /**
   * Deletes this workspace. An exception will be thrown if the workspace
   * contains any working versions.
   *
   */
  public void delete() throws VersionException
  {
    if (isCheckedIn())
    {
      throw new VersionException(m_messages.format("ERR_UNABLE_TO_DELETE_CHECKED_IN"));
    }

    try
    {
      // Only the emptiness of each container is checked, and no version is read.
      Set reps = getVersionManager().getVersionedRepositoriesSet();
      Iterator repIter = reps.iterator();
      while(repIter.hasNext())
      {
        RepositoryVersionContainer rvc =
          m_versionManager.findVersionContainer((Repository)repIter.next());
        
        // A workspace with any working version in any repository cannot be deleted, so they must
        // be reverted or checked in first.
        Iterator workingVersions = rvc.getWorkingVersions(this);
  
        if (workingVersions.hasNext())
        {
          // The first non-empty repository stops the delete, before any change is made.
          throw new VersionException(m_messages.format("ERR_UNABLE_TO_DELETE_NOT_EMPTY"));
        }
      }
    }
    catch (RepositoryException e)
    {
      throw new VersionException(
        m_messages.format("ERR_DELETE_WORKSPACE_FAILED", getName()), e);
    }
    
    TransactionDemarcation td = new TransactionDemarcation();
    TransactionManager tm = m_versionManager.getTransactionManager();
    
    boolean shouldRollback = true;
    try
    {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      
      // The workspace is not removed from the version manager; it is
      // marked as deleted.
      
      m_item.setPropertyValue("comment", "DELETED");
      m_item.setPropertyValue("checkedIn", Boolean.FALSE);

      // The soft-delete flags are saved within this transaction.
      mRepository.updateItem(m_item);    
      
      shouldRollback = false;
    }
    catch (RepositoryException e)
    {
      throw new VersionException(
        m_messages.format("ERR_DELETE_WORKSPACE_FAILED", getName()), e);
    }
    catch (TransactionDemarcationException e)
    {
      throw new VersionException(
        m_messages.format("ERR_DELETE_WORKSPACE_FAILED", getName()), e);
    }
    finally
    {
      try
      {
        td.end(shouldRollback);
      }
      catch (TransactionDemarcationException e)
      {
        if (m_versionManager.isLoggingError())
        {
          m_versionManager.logError(
            m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
        }
      }
    }
  }
  

  /**
   * Returns the status of this workspace
   * @return boolean - is this checked in?
   */
  public boolean isCheckedIn()
  {
    // This throws NullPointerException if the checkedIn property is unset. The item is expected to
    // always carry a value.
    return ((Boolean)m_item.getPropertyValue("checkedIn")).booleanValue();
  }

  /**
   * Returns the comment of this workspace.
   * @return String - get the comment for this workspace.
   */
  public String getComment()
  {
    return (String)m_item.getPropertyValue("comment");
  }

  /**
   * Sets the comment of this workspace.
   */
  public void setComment(String comment)
  {
    if (isCheckedIn())
    {
      throw new VersionRuntimeException(m_messages.format("ERR_SET_COMMENT", getName()));
    }

    m_item.setPropertyValue("comment", comment);   
    // This throws a runtime exception, not a checked one, on failure.
    try
    {
      mRepository.updateItem(m_item);    
    }
    catch (RepositoryException e)
    {
      throw new VersionRuntimeException(e);
    }
  }

  /**
   * Returns the author of the checkin for this workspace.
   * @return String - get the user for this workspace.
   */
  public String getUser()
  {
    return (String)m_item.getPropertyValue("userid");
  }

  /**
   * Returns the time of the checkin for this workspace
   * @return long - get the checkin time for this workspace, or 0 if none
   */
  public long getCheckInTime()
  {
    Timestamp time = (Timestamp)m_item.getPropertyValue("checkinTime");
    if (time == null)
    {
      // Zero means the workspace has never been checked in.
      return 0;
    }

    return time.getTime();
  }

  /**
   *
   * Returns all Assets that have been changed in this workspace.
   *
   * @return Set set of AssetVersion objects that have been changed.
   */
  public Set getAssetsChanged() throws VersionException
  {
    // whichOnes 0 is passed through unchanged and its meaning is defined by the superclass query.
    return getAssetsChanged(0, null);
  }

  /**
   *
   * Returns all Assets that have been changed in this workspace.
   *
   * @param containerIncludeChecker is a 'checker' object that can be used to
   * determine if a checked out asset should be included or not in the returned
   * set.
   *
   * @return Set set of AssetVersion objects that have been changed.
   */
  public Set getAssetsChanged(VersionContainerIncludeChecker containerIncludeChecker) throws VersionException
  {
    return getAssetsChanged(0, containerIncludeChecker);
  }

  /**
   *
   * Returns all Assets that have been changed in this workspace.  The
   * parameter provided allows for filtering of what type of Assets are
   * returned.
   * @param whichOnes int
   * @return Set set of AssetVersion objects that have been changed.
   */
  public Set getAssetsChanged(int whichOnes) throws VersionException
  {
    return getAssetsChanged(whichOnes, null);
  }

  /**
   *
   * Returns all Assets that have been changed in this workspace.  The
   * parameter provided allows for filtering of what type of Assets are
   * returned.
   *
   * @param whichOnes int
   * @param containerIncludeChecker is a 'checker' object that can be used to
   * determine if a checked out asset should be included or not in the returned
   * set.
   * @return Set set of AssetVersion objects that have been changed.
   */
  public Set getAssetsChanged(int whichOnes, VersionContainerIncludeChecker containerIncludeChecker) throws VersionException
  {

    // If the workspace is not checked in, the changed assets are
    // its working versions.

    if (! isCheckedIn())
    {
      // For an open workspace, whichOnes and the checker are ignored and every working version is
      // returned.
      return getWorkingVersions();
    }

    Set assetVersions = null;
    try 
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.getAssetsChanged");
      }
      
      
      // For a checked-in workspace, the changed assets are read from the versions in this line
      // through the superclass query.
      assetVersions = get(whichOnes, false, containerIncludeChecker, false);    
    }
    finally
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.getAssetsChanged");
      }
    }
    
    return assetVersions;
  }

  /**
   * Returns a Set of the items changed in this workspace, optionally preloaded.
   *
   * @param whichOnes     int     Which changed items to return.
   * @param filterDeleted boolean If true, deleted items are filtered out of the result.
   * @param preloadItems  boolean If true, the items are preloaded.
   * @return a Set of the items changed in this workspace.
   */
  public Set getPreloadedAssetsChanged( int whichOnes, boolean filterDeleted, boolean preloadItems ) throws VersionException
  {
    Set items = null;
    try
    {
      if ( PerformanceMonitor.isEnabled() )
      {
        PerformanceMonitor.startOperation( "Workspace.getPreloadedAssetsChanged" );
      }

      // Unlike getAssetsChanged, this always queries the versions in this line, even for an open
      // workspace.
      items = getVersionItems( whichOnes, filterDeleted, preloadItems, false );
    }

    finally
    {
      if ( PerformanceMonitor.isEnabled() )
      {
        PerformanceMonitor.endOperation( "Workspace.getPreloadedAssetsChanged" );
      }
    }

    return items;
  }


  /**
   *
   * Adds the given RepositoryWorkingVersionItem as an Asset to this
   * workspace.  The workspace must not be checked in and must be editable,
   * and the item must belong to this workspace.
   *
   * If the Workspace is locked, the asset must not already be locked by
   * another Workspace; it is then locked for this one.
   *
   * @param type int
   * @param item RepositoryWorkingVersionItem
   * @param repositoryName String
   * @param itemDescriptor String
   * @param version Integer
   */
  public void addNewAsset(int type,
                            RepositoryWorkingVersionItem item,
                            String repositoryName,
                            String itemDescriptor,
                            Integer version)
    throws VersionException
  {
    if (isCheckedIn())
    {
      throw new VersionException(m_messages.format("ERR_ADD_ASSET_WS_CHECKED_IN"));
    }

    if (!isEditable())
    {
      // A non-editable workspace refuses new assets just as it refuses checkouts.
      throw new VersionException(
        m_messages.format("ERR_ADD_ASSET_WORKSPACE_NOT_EDITABLE", toString()));
    }
    
    try
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.addAssetVersion");
      }
    
      
      TransactionDemarcation td = new TransactionDemarcation();
      TransactionManager tm = m_versionManager.getTransactionManager();
  
      boolean shouldRollback = true;
      try
      {
        td.begin(tm, TransactionDemarcation.REQUIRED);
  
        m_versionManager.acquireGlobalAssetEditLock(false);
  
        // The working version must belong to this workspace.
        if (!equals(item.getWorkspace()))
        {
          throw new VersionException(
          
          m_messages.format("ERR_ADD_ASSET_WS_DIFFERENT",
                                                       item.getWorkspace().getName(),
                                                       getName()));
        }
  
        String itemID = item.getRepositoryId();
        VersionManagerURI newURI;
             
        // REPOSITORY_ITEM builds a repository item URI. Any other type is treated as an RVFS URI.
        if (type == VersionManagerURI.REPOSITORY_ITEM)
        {
          newURI = VersionManagerURI.getURI(m_versionManager.getName(),
                                            repositoryName,
                                            itemDescriptor,
                                            itemID,
                                            version);
        }
        else
        {
          newURI = VersionManagerURI.getRVFSURI(m_versionManager.getName(),
                                                repositoryName,
                                                itemDescriptor,
                                                itemID,
                                                version);
        }
              
        // If there is a lock on the workspace, then the item can't be
        // already locked.
        
        // lock any lockable assets
  
        if (isLocked())
        {
          // In a locked workspace the new asset must be free and is locked now. A failure throws,
          // and the add is rolled back.
          WorkingVersion working = getWorkingVersion(newURI);
  
          if (working == null)
          {
            throw new VersionException(m_messages.format("ERR_ADD_ASSET_NO_WORKING",
              String.valueOf(newURI)));
          }
               
          // The lock owner is read from the asset, not from the lock table queried in lockAsset.
          Workspace lockedBy = working.getAsset().lockedBy();
              
          if ( lockedBy != null )
          {
            throw new VersionException(m_messages.format("ERR_ALREADY_LOCKED",
              newURI, lockedBy.getName()));
          }
              
          // This second isLocked test is always true inside the enclosing isLocked branch.
          if (isLocked())
          {
            boolean lockOk = lockAsset(working);
                  
            if (!lockOk)
            {
              throw new VersionException(m_messages.
                format("ERR_CANT_GET_LOCK",
                       working,
                       getName()));
            }
          }
        }
             
        // shouldRollback is cleared before the event fires. An exception from fireVersionEvent
        // still commits the transaction.
        shouldRollback = false;
        
        // The event fires after the lock, inside the transaction.
        VersionEvent ev = new VersionEvent(3, 
                                           m_versionManager, 
                                           getURI(), 
                                           newURI);
        m_versionManager.fireVersionEvent(ev);
             
      }
      catch (RepositoryException e)
      {
        throw new VersionException(e);
      }
      catch (TransactionDemarcationException e)
      {
        throw new VersionException(e);
      }
      catch (TimeExceededException tee)
      {
        throw new VersionException(m_messages.format("ERR_CANT_GET_ASSET_EDIT_LOCK"));
      }
      finally
      {
        try
        {
          td.end(shouldRollback);
        }
        catch (TransactionDemarcationException e)
        {
          if (m_versionManager.isLoggingError())
          {
            m_versionManager.logError(e);
          }
        }
      }
    } 
    finally
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.addAssetVersion");
      }   
    }

  }

  /**
   *
   * Lock an Asset in this workspace. If the asset is already locked by
   * another workspace, a warning is logged and false is returned.
   * This is used by internal operations only.
   *
   * @param pVersion WorkingVersion
   * @return boolean
   * @exception VersionException is thrown.
   */
  protected boolean lockAsset(WorkingVersion pVersion) throws VersionException
  {
    // check for repository item
    String descriptorName;
    String repositoryName;
    RepositoryItemDescriptor desc;
    String repositoryId;

    try
    {
      // Lock rows are keyed by repository name, base descriptor name and repository ID taken from
      // the working version's URI. The same three values must be used by unlockAsset and the
      // optimized SQL, or locks will not be found again.
      VersionManagerURI uri = pVersion.getURI();
      RepositoryVersionContainer rep = m_versionManager.
                          getVersionedRepository(uri.getURIPart(1));

      repositoryName = rep.getRepositoryName();
         // Locks are kept by base descriptor name.
      descriptorName = getBaseItemDescriptorName(uri);
  
      // The return value is discarded. The call is kept as it stands.
      uri.getRepositoryItemDescriptor(m_versionManager);

      repositoryId = uri.getURIPart(3);

      // The descriptor name "assetLock" must exist in the version manager repository.
      desc = mRepository.getItemDescriptor("assetLock");
    }
    catch (RepositoryException e)
    {
      throw new VersionException(e);
    }

    RepositoryView view = desc.getRepositoryView();
    QueryBuilder qb = view.getQueryBuilder();
    Query [] queries = new Query[3];

    // Start a new transaction so we can roll back on failure.
    TransactionDemarcation td = new TransactionDemarcation();
    TransactionManager tm = m_versionManager.getTransactionManager();
    boolean shouldRollback = true;
    try
    {
      // REQUIRED joins checkOut's transaction, so a lock failure there rolls back the new lock row
      // too.
      td.begin(tm, TransactionDemarcation.REQUIRED);

      // Build the query
      QueryExpression repProp = qb.createPropertyQueryExpression("repositoryName");
      QueryExpression repValue = qb.createConstantQueryExpression(repositoryName);
      Query repQuery = qb.createComparisonQuery(repProp, repValue, QueryBuilder.EQUALS);
      queries[0] = repQuery;

      QueryExpression typeProp = qb.createPropertyQueryExpression("descriptorName");
      QueryExpression typeValue = qb.createConstantQueryExpression(descriptorName);
      Query typeQuery = qb.createComparisonQuery(typeProp, typeValue, QueryBuilder.EQUALS);
      queries[1] = typeQuery;

      QueryExpression idProp = qb.createPropertyQueryExpression("repositoryId");
      QueryExpression idValue = qb.createConstantQueryExpression(repositoryId);
      Query idQuery = qb.createComparisonQuery(idProp, idValue, QueryBuilder.EQUALS);
      queries[2] = idQuery;

      Query and = qb.createAndQuery(queries);

      RepositoryItem [] locks = view.executeQuery(and);

      // No existing lock row means the asset is free, so a new row owned by this workspace is
      // added.
      if ( (locks == null) || (locks.length <= 0))
      {
        // The lock is available, so let's create them
        MutableRepositoryItem lock = mRepository.createItem("assetLock");

        lock.setPropertyValue("repositoryName", repositoryName);
        lock.setPropertyValue("descriptorName", descriptorName);
        lock.setPropertyValue("repositoryId", repositoryId);
        lock.setPropertyValue("workspace", m_item);

        mRepository.addItem(lock);

        shouldRollback = false;
        return true;
      }
      else
      {
        // Grab the workspace from the item

        RepositoryItem hasLock = (RepositoryItem)locks[0].getPropertyValue("workspace");
        String name = (String)hasLock.getPropertyValue("name");
        // A lock held by another workspace is a normal refusal, so the transaction is still
        // committed.
        shouldRollback = false;

        // Ownership is compared by workspace name, not ID. A lock already held by this workspace
        // counts as success.
        if ( getName().equals(name) == false ) {
           // The display form is repository:descriptor:id, for the log message only.
           String displayName = repositoryName + ":" + descriptorName + ":" + repositoryId;
           if  ( m_versionManager.isLoggingWarning() ) {
             m_versionManager.logWarning(m_messages.format("ERR_ALREADY_LOCKED",
             displayName, name));
           }
           return false;
        }
        return true;
      }

    }
    catch (RepositoryException e)
    {
      throw new VersionException(e);
   }
    catch(TransactionDemarcationException e)
    {
      throw new VersionException(e);
    }
    finally
    {
      try
      {
        td.end(shouldRollback);
      }
      catch (TransactionDemarcationException e)
      {
        if (m_versionManager.isLoggingError())
        {
          m_versionManager.logError(m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
        }
      }
    }
  }

  /** 
   *  
   * Used to unlock a single working version item... internal use only.
   *  
   * @param pVersion the working version whose asset lock is removed.
   * @exception VersionException is thrown.
   */
  void unlockAsset(WorkingVersion pVersion) throws VersionException
  {
    String descriptorName;
    String repositoryName;
    RepositoryItemDescriptor desc;
    String repositoryId;
    try
    {
              
      VersionManagerURI uri = pVersion.getURI();
          
      RepositoryVersionContainer rep = m_versionManager.
                          getVersionedRepository(uri.getURIPart(1));
            
      repositoryName = rep.getRepositoryName();
            
         // Locks are kept by base descriptor name.
      descriptorName = getBaseItemDescriptorName(uri);
  
      repositoryId = uri.getURIPart(3);
  
      desc = mRepository.getItemDescriptor("assetLock");
    }
    catch (RepositoryException e)
    {
      throw new VersionException(e);
    }

    RepositoryView view = desc.getRepositoryView();
    QueryBuilder qb = view.getQueryBuilder();
    // Unlike lockAsset, this query also filters on workspace, so only locks owned by this
    // workspace are removed.
    Query [] queries = new Query[4];

    // Start a new transaction so we can roll back on failure.

    TransactionDemarcation td = new TransactionDemarcation();
    TransactionManager tm = m_versionManager.getTransactionManager();
    boolean shouldRollback = true;
    try
    {
      // When called from revert, the deletion of the lock row belongs to the revert transaction.
      td.begin(tm, TransactionDemarcation.REQUIRED);

      // Build the query
      QueryExpression repProp = qb.createPropertyQueryExpression("repositoryName");
      QueryExpression repValue = qb.createConstantQueryExpression(repositoryName);
      Query repQuery = qb.createComparisonQuery(repProp, repValue, QueryBuilder.EQUALS);
      queries[0] = repQuery;

      QueryExpression typeProp = qb.createPropertyQueryExpression("descriptorName");
      QueryExpression typeValue = qb.createConstantQueryExpression(descriptorName);
      Query typeQuery = qb.createComparisonQuery(typeProp, typeValue, QueryBuilder.EQUALS);
      queries[1] = typeQuery;

      QueryExpression idProp = qb.createPropertyQueryExpression("repositoryId");
      QueryExpression idValue = qb.createConstantQueryExpression(repositoryId);
      Query idQuery = qb.createComparisonQuery(idProp, idValue, QueryBuilder.EQUALS);
      queries[2] = idQuery;

      QueryExpression wsProp = qb.createPropertyQueryExpression("workspace");
      QueryExpression wsValue = qb.createConstantQueryExpression(getID());
      Query wsQuery = qb.createComparisonQuery(wsProp, wsValue, QueryBuilder.EQUALS);
      queries[3] = wsQuery;

      Query and = qb.createAndQuery(queries);

      RepositoryItem [] locks = view.executeQuery(and);

      // An empty result still passes this check, so the loop below removes nothing and no
      // exception is thrown. The exception is raised only when the query returns null.
      if ( locks == null)
      {
        // Throw exception as the assetLock we are trying to unlock does not exist
        throw new VersionException(m_messages.
            format("ERR_UNLOCK_FAILED", pVersion.getDisplayName(), getName()));      
      }
      
      // Each matching lock row is removed one at a time through the repository.
      for (int i = 0; i < locks.length; i++)
      {
        mRepository.removeItem(locks[i].getRepositoryId(), "assetLock");
      }

      shouldRollback = false;
    }
    catch (RepositoryException e)
    {
      throw new VersionException(e);
   }
    catch(TransactionDemarcationException e)
    {
      throw new VersionException(e);
    }
    finally
    {
      try
      {
        td.end(shouldRollback);
      }
      catch (TransactionDemarcationException e)
      {
        if (m_versionManager.isLoggingError())
        {
          m_versionManager.logError(m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
        }
      }
    }
  }

  /**
   *
   * Locks all Assets in this workspace. If any Asset cannot be
   * locked, none of the locks are established. This method holds
   * the version manager's asset lock lock while locking these assets.
   *
   * @return boolean If all assets in this workspace have been locked.
   * @exception VersionException.
   */
  public boolean lockAllAssets() throws VersionException
  {
    try
    {
      if ( PerformanceMonitor.isEnabled() )
      {
        PerformanceMonitor.startOperation( "Workspace.lockAllAssets" );
      }

      // Sanity checks.
      if ( isCheckedIn() )
      {
        throw new VersionException( m_messages.format( "ERR_LOCK_ALL_CHECKED_IN", getName() ) );
      }

      if ( m_versionManager.isLoggingDebug() )
      {
        m_versionManager.logDebug( m_messages.format( "MSG_LOCK_ALL_ASSETS", getName() ) );
      }

      // Any reason not to do an optimized locking of all assets?
      if ( isVersionManagerCompatibleForOptimizedAssetLocking() &&
           m_versionManager.isUseOptimizedAssetLocking() &&
            ( m_versionManager.getAssetLockOptimizationThresholdCount() == 0 ||
              getAllAssetVersionsCount() >= m_versionManager.getAssetLockOptimizationThresholdCount() ) )
      {
        // Both paths return false when any asset is locked elsewhere.
        return lockAllAssetsOptimized();
      }
      else
      {
        return lockAllAssetsUnoptimized();
      }
    }
    finally
    {
      if ( PerformanceMonitor.isEnabled() )
      {
        PerformanceMonitor.endOperation( "Workspace.lockAllAssets" );
      }
    }
  }

  /** Is this workspace compatible for optimized Asset locking ?
   */
  protected boolean isVersionManagerCompatibleForOptimizedAssetLocking()
  {
    // Secured wrappers are unwrapped first, because the instanceof test must see the underlying
    // repository type.
    Repository vmRep = VersionUtils.unwrapSecuredRepository( getVersionManager().getRepository() );
    // A non-GSA version manager repository cannot run the direct SQL.
    if ( ! (vmRep instanceof GSARepository) ) return false;

    Set vreps = m_versionManager.getVersionedRepositoriesSet();
    Iterator rItr = vreps.iterator();
    while ( rItr.hasNext() )
    {
      // Every versioned repository must pass the check, and any one that fails disables the
      // optimization.
      Repository vr = (Repository) rItr.next();
      Repository rep = VersionUtils.unwrapSecuredRepository( vr );
      if ( ! (rep instanceof GSARepository) ) return false;
      GSARepository gsa = (GSARepository) rep;
      // Direct SQL joins the assetLock table with the item tables in one statement. It can only do
      // so when every versioned repository uses the same data source as the version manager
      // repository. One repository on another data source disables the optimization.
      if ( ! gsa.getDataSource().equals(((GSARepository)vmRep).getDataSource()) ) return false;
    } // while

    return true;
  }

  /** Locks the assets of all working versions of this workspace one by one.
   */
  protected boolean lockAllAssetsUnoptimized() throws VersionException
  {
    if ( m_versionManager.isLoggingDebug() )
    {
      m_versionManager.logDebug( "lockAllAssetsUnoptimized()" );
    }

    // Joins the caller's transaction if one exists, so an outer rollback also undoes these locks.
    TransactionDemarcation td = new TransactionDemarcation();
    TransactionManager tm = m_versionManager.getTransactionManager();
    boolean shouldRollback = true;
    try
    {
      td.begin( tm, TransactionDemarcation.REQUIRED );
   
      // This takes the same lock the optimized path takes, so both locking strategies are
      // serialized against each other.
      m_versionManager.acquireAssetLockLock( true );
      // The unwrapped repositories are queried so that security checks on secured wrappers do not
      // hide working versions that must be locked.
      Set working = getWorkingVersions( true );
      // The "locked" set is only collected and is not read afterwards.
      Set locked = new HashSet( 16 );
      Iterator iter = working.iterator();
      while ( iter.hasNext() )
      {
        WorkingVersion version = (WorkingVersion) iter.next();
        // If one asset cannot be locked, every lock of this workspace is released and false is
        // returned. This also drops locks that existed before the call. The transaction is
        // committed, so the release is kept.
        if ( ! lockAsset( version ) )
        {
          // This clears every lock row of this workspace, including ones made before this call.
          unlockAllAssets();
          shouldRollback = false;
          return false;
        }
        locked.add( version );
      } // while

      // The flag is written only after every asset has been locked.
      m_item.setPropertyValue( "isLocked", Boolean.TRUE );
      mRepository.updateItem( m_item );
      shouldRollback = false;
      // True means every working version is locked by this workspace.
      return true;
    }
    catch ( RepositoryException e )
    {
      throw new VersionException( e );
    }
    catch ( TransactionDemarcationException e )
    {
      throw new VersionException( e );
    }
    catch ( TimeExceededException tee )
    {
      throw new VersionException( tee );
    }
    finally
    {
      try
      {
        td.end( shouldRollback );
      }
      catch ( TransactionDemarcationException e )
      {
        if  ( m_versionManager.isLoggingError() )
        {
          m_versionManager.logError(m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
        }
      }
    }
  }

  /** Locks the assets of this workspace with direct SQL, one statement per
   * base item type.
   */
  protected boolean lockAllAssetsOptimized() throws VersionException
  {
    if ( m_versionManager.isLoggingDebug() )
    {
      m_versionManager.logDebug( "lockAllAssetsOptimized()" );
    }

    TransactionDemarcation td = new TransactionDemarcation();
    TransactionManager tm = m_versionManager.getTransactionManager();
    boolean shouldRollback = true;
    try
    {
      td.begin( tm, TransactionDemarcation.REQUIRED );

      // Holding the asset-lock lock keeps the check below and the inserts that follow from
      // interleaving with another workspace's locking.
      m_versionManager.acquireAssetLockLock( true );

      // Are any of the assets already locked by another workspace?
      if ( areAssetsLockedOptimized() )
      {
        // Returning false here is a normal outcome, not a failure. The transaction is committed
        // rather than rolled back.
        shouldRollback = false;
        if ( m_versionManager.isLoggingWarning() )
        {
          m_versionManager.logWarning( m_messages.format( "ERR_WORKSPACE_ALREADY_LOCKED", getName() ) );
        }
        // The warning names this workspace, not the assets that are locked elsewhere.
        return false;
      }
     
      // If the workspace is already marked locked, its lock rows are taken as present, and
      // inserting again would duplicate them. In that case true is returned without touching the
      // table.
      if ( !isLocked() )
      {
        // Walk each repository to be locked.
        GSAItemDescriptor assetLockType = (GSAItemDescriptor) m_versionManager.getRepository().getItemDescriptor( "assetLock" );
        Set vreps = m_versionManager.getVersionedRepositoriesSet();
        Iterator rItr = vreps.iterator();
        while ( rItr.hasNext() )
        {
          Repository vr = (Repository) rItr.next();
      
          // Get the version types for this repository.
          RepositoryVersionContainer rvc = m_versionManager.findVersionContainer( vr );
          List versionItemTypes = rvc.getVersionTypeNames();
          Repository rep = VersionUtils.unwrapSecuredRepository( vr );
          GSARepository gsa = (GSARepository) rep;
          Iterator vItr = versionItemTypes.iterator();
          while ( vItr.hasNext() )
          {
            String itemType = (String) vItr.next();
            GSAItemDescriptor typeToLock = (GSAItemDescriptor) gsa.getItemDescriptor( itemType );
      
            // Lock rows are keyed by base descriptor name, and lockAsset also uses
            // getBaseItemDescriptorName. Subtypes share the base type's primary table, so locking
            // the base type covers their items too.
            if ( typeToLock.getParentDescriptor() != null )
            {
              // Only lock base types.
              continue;
            }
      
            // Lock the assets.
            lockAssetsOptimized( assetLockType, typeToLock );
          } // while
        } // while
      
        // Mark the workspace as locked.
        m_item.setPropertyValue( "isLocked", Boolean.TRUE );
        mRepository.updateItem( m_item );
      
        shouldRollback = false;
        return true;
      } // if
      else
      {
        // Already locked by this workspace.
        shouldRollback = false;
        // Returning true here relies on the isLocked flag being accurate.
        return true;
      } // else
    } // try
    catch ( TransactionDemarcationException e )
    {
      throw new VersionException( e );
    }
    catch ( TimeExceededException tee )
    {
      throw new VersionException( tee );
    }
    catch ( Exception e )
    {
      throw new VersionException( e );
    }
    finally
    {
      try
      {
        td.end( shouldRollback );
      }
      catch ( TransactionDemarcationException e )
      {
        if  ( m_versionManager.isLoggingError() )
        {
          m_versionManager.logError(m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
        }
      }
    }
  }

  /** Locks assets of this workspace for the specified GSA types.
   */
  protected int lockAssetsOptimized ( GSAItemDescriptor pAssetLockType, GSAItemDescriptor pTypeToLock )
     throws VersionException
  {
    try
    {
      // The SQL is built fresh for each type.
      String lockAssetsSQL = getLockAssetsSQL( pAssetLockType, pTypeToLock );
      // The returned count is the number of lock rows inserted for this type.
      int updated = Utils.executeDML( pAssetLockType, lockAssetsSQL, new LinkedHashMap() );
      return updated;
    } //
    catch ( RepositoryException re )
    {
      throw new VersionException( re );
    }
  }

  /** Returns the columns used in the concat of ID columns.
   */
  protected String getConcatIdColumnName(GSARepository pRepository,
                                         String[] pIdColumnNames,
                                         char pIdSeparator,
                                         String pTableId)
  {
    // default for all DB's other than MSSQL
    String dbName = pRepository.getDatabaseName();
    String SQLConcatStr = "||";
        
    if (JDBCUtils.isMssql(dbName)) 
    {
      SQLConcatStr = "+";
    }

    // Construct the back reference column
    // Further, concatenate with the idSeparator in between
    StringBuffer idForQuery = new StringBuffer();
   
    // Worked example: ID columns {"a","b"}, separator ':', alias "t2" on a "||" database give t2.a
    // || ':' || t2.b. A single column yields just t2.a with no separator.
    for (int i = 0; i < pIdColumnNames.length; i++) 
    {
      idForQuery.append(pTableId);
      idForQuery.append(".");
      idForQuery.append(pIdColumnNames[i]);
      // The separator is placed only between columns, never after the last one.
      if (i < pIdColumnNames.length - 1) 
      {
        idForQuery.append(" ");
        idForQuery.append(SQLConcatStr);
        idForQuery.append(" '");
        idForQuery.append(pIdSeparator);
        idForQuery.append("' ");
        idForQuery.append(SQLConcatStr);
        idForQuery.append(" ");
      }
    }
    return idForQuery.toString();
  }     

  /** Prepares the SQL that inserts assetLock rows into the database.
   */
  protected String getLockAssetsSQL ( GSAItemDescriptor pAssetLockType, GSAItemDescriptor pTypeToLock )
  {
    Table assetLockPrimaryTable = pAssetLockType.getPrimaryTable();
    GSAPropertyDescriptor repositoryName = pAssetLockType.getGSAPropertyDescriptor( "repositoryName" );
    GSAPropertyDescriptor descriptorName = pAssetLockType.getGSAPropertyDescriptor( "descriptorName" );
    GSAPropertyDescriptor repositoryId = pAssetLockType.getGSAPropertyDescriptor( "repositoryId" );
    GSAPropertyDescriptor workspaceId = pAssetLockType.getGSAPropertyDescriptor( "workspace" );
    
    String typeRepositoryName = pTypeToLock.getRepository().getRepositoryName();
    String typeDescriptorName = pTypeToLock.getItemDescriptorName();
    String workspaceIdColumnName = ((VersionRepository)pTypeToLock.getRepository()).getWorkspaceColumnName();
    // Every inserted row carries this workspace's ID as owner.
    String typeWorkspaceId = getID();
    Table typePrimaryTable = pTypeToLock.getPrimaryTable();
    // "t2" is the alias of the item table. The concatenated ID expression built below refers to
    // it, so both must use the same alias.
    String tableId = "t2";
    StringBuffer idForQuery = new StringBuffer();
    idForQuery.append( getConcatIdColumnName( pAssetLockType.getGSARepository(),
                                              typePrimaryTable.getIdColumnNames(),
                                              pTypeToLock.getIdSeparator(),
                                              tableId ) );
   
    // Construct the lock query.
    StringBuffer insertSql = new StringBuffer();
    insertSql.append( "INSERT INTO " );
    insertSql.append( assetLockPrimaryTable.getName() );   
    insertSql.append( " \n" );
    insertSql.append( "( " );
    // Only the first column of each assetLock property is used. Each of these properties is
    // assumed to map to a single column.
    insertSql.append( repositoryName.getColumnNames()[0] );
    insertSql.append( ", " );
    insertSql.append( descriptorName.getColumnNames()[0] );
    insertSql.append( ", " );
    insertSql.append( repositoryId.getColumnNames()[0] );
    insertSql.append( ", " );
    insertSql.append( workspaceId.getColumnNames()[0] );
    insertSql.append( " ) \n" );
    StringBuffer innerSelectSql = new StringBuffer();
    innerSelectSql.append ("  SELECT ");
    // The repository name, descriptor name and workspace ID are written as quoted string literals,
    // so every inserted row carries the same constant values for them.
    innerSelectSql.append("'");
    innerSelectSql.append(typeRepositoryName);
    innerSelectSql.append( "', '" );
    innerSelectSql.append(typeDescriptorName);
    innerSelectSql.append( "', " );
    innerSelectSql.append(idForQuery.toString());
    innerSelectSql.append( ", '" );
    innerSelectSql.append(typeWorkspaceId);
    innerSelectSql.append( "' \n" );
    innerSelectSql.append ("    FROM ");
    innerSelectSql.append(typePrimaryTable.getName());
    innerSelectSql.append( " " );
    innerSelectSql.append(tableId);
    innerSelectSql.append(" \n");
    innerSelectSql.append(" " + "  WHERE ");
    innerSelectSql.append(tableId);
    innerSelectSql.append( "." );
    innerSelectSql.append(workspaceIdColumnName);
    innerSelectSql.append("='");
    innerSelectSql.append(typeWorkspaceId);
    innerSelectSql.append("'");
    insertSql.append(innerSelectSql.toString());
    return insertSql.toString();  
  }
  
  protected boolean areAssetsLockedOptimized() throws VersionException 
  {
    try
    {
      // Walk each repository to be locked.
      GSAItemDescriptor assetLockType = (GSAItemDescriptor)m_versionManager.getRepository().getItemDescriptor("assetLock");
      
      Set vreps = m_versionManager.getVersionedRepositoriesSet();
      Iterator rItr = vreps.iterator();
      while (rItr.hasNext())
      {
        Repository vr = (Repository)rItr.next();
  
        // Get the version types for this repository.
        RepositoryVersionContainer rvc = m_versionManager.findVersionContainer(vr);
        List versionItemTypes = rvc.getVersionTypeNames();
        Repository rep = VersionUtils.unwrapSecuredRepository( vr );
        GSARepository gsa = (GSARepository) rep;
        Iterator vItr = versionItemTypes.iterator();
    
        // Iterate through each item type.
        while (vItr.hasNext()) 
        {
          String itemType = (String)vItr.next();
           GSAItemDescriptor typeToLock = (GSAItemDescriptor)gsa.getItemDescriptor(itemType);
      
           // Subtypes are skipped for the same reason as in lockAllAssetsOptimized. Their items
           // are counted through the base type's table.
           if (typeToLock.getParentDescriptor() != null)
           {
            // Only deal with base types.
                        continue;
           }
      
           // Check the assets.
                boolean isLocked = areAssetsLockedOptimized(assetLockType, typeToLock);
           // The first type with a foreign lock is enough to answer. The remaining types and
           // repositories are not queried.
           if(isLocked)
           {
                  return true;
           }
        }
             }
        return false;
      }
      catch(RepositoryException re) {
        throw new VersionException(re);
      }
  }
  
  protected boolean areAssetsLockedOptimized(GSAItemDescriptor pAssetLockType, GSAItemDescriptor pTypeToLock)
       throws VersionException {

    Map result = null;
        ResultSet rs = null;
        Connection c = null;

        try {
          // Each type needs its own query, because the item table differs.
          String areLockedSQL = getAreAssetsLockedSQL(pAssetLockType, pTypeToLock);
          LinkedHashMap propertyValues = new LinkedHashMap();

          propertyValues.put("repositoryName",pTypeToLock.getRepository().getRepositoryName());
          propertyValues.put("descriptorName",pTypeToLock.getItemDescriptorName());
          propertyValues.put("workspace",getID());
      
          // The LinkedHashMap keeps insertion order, and that order is the order of the "?"
          // placeholders in getAreAssetsLockedSQL. Reordering these puts also changes which value
          // binds to which column.
          result = Utils.executeDMLQuery(pAssetLockType, areLockedSQL, propertyValues);
              
          // The result map holds both the result set and the connection. Both must be handed back
          // to Utils.closeResultSet in the finally block.
          rs = (ResultSet)result.get("resultset");
          // COUNT(*) always returns one row. A value above zero means at least one asset of this
          // type is already locked by another workspace.
          if (rs.next()) {
             int count = rs.getInt(1);
             if(count > 0)
              return true;
          }
      
          return false;

        }
        catch (RepositoryException re) {
            throw new VersionException(re);
        }
        catch (SQLException se) {
            throw new VersionException(se);
        }
        finally {
          try {
            // If executeDMLQuery threw, result is still null and there is nothing to close. The
            // connection is only reachable through the map.
            if (result != null) {
              Utils.closeResultSet(pAssetLockType, rs, (Connection)result.get("connection"));
            }
          }
          catch (SQLException e) {
            if (((ApplicationLogging)pAssetLockType.getRepository()).isLoggingError()) {
              ((ApplicationLogging)pAssetLockType.getRepository()).logError(e);
            }
          }
        }
      
  }

  protected String getAreAssetsLockedSQL(GSAItemDescriptor pAssetLockType, GSAItemDescriptor pTypeToLock) {
     
    Table assetLockPrimaryTable = pAssetLockType.getPrimaryTable();
      
    GSAPropertyDescriptor repositoryName = pAssetLockType.getGSAPropertyDescriptor("repositoryName");
    GSAPropertyDescriptor descriptorName = pAssetLockType.getGSAPropertyDescriptor("descriptorName");
    GSAPropertyDescriptor repositoryId = pAssetLockType.getGSAPropertyDescriptor("repositoryId");
          
    GSAPropertyDescriptor workspaceId = pAssetLockType.getGSAPropertyDescriptor("workspace");
    
    Table typeToLockPrimaryTable = pTypeToLock.getPrimaryTable();

    String workspaceIdColumnName = ((VersionRepository)pTypeToLock.getRepository()).getWorkspaceColumnName();
    // The lock table keeps one repositoryId string, while the item table may use several ID
    // columns. The item IDs are therefore rebuilt by concatenating those columns with the
    // descriptor's separator, so the IN list can match the lock rows.
    String idForQuery = getConcatIdColumnName(pAssetLockType.getGSARepository(), 
                                              typeToLockPrimaryTable.getIdColumnNames(), 
                                              pTypeToLock.getIdSeparator(), 
                                              "t2");
           
    // Count the locks other workspaces hold on this workspace's assets.
    
    StringBuffer selectSql = new StringBuffer();
    selectSql.append("SELECT COUNT(*) \n");
    selectSql.append("  FROM ");
    selectSql.append(assetLockPrimaryTable.getName());
    selectSql.append(" t1 \n");
    selectSql.append(" WHERE t1.");
    selectSql.append(repositoryName.getColumnNames()[0]);
    selectSql.append(" = ? \n");
    selectSql.append("   AND t1.");
    selectSql.append(descriptorName.getColumnNames()[0]);
    selectSql.append(" = ? \n");
    selectSql.append("   AND t1.");
    selectSql.append(workspaceId.getColumnNames()[0]);
    selectSql.append(" <> ? \n");
    selectSql.append("   AND t1.");
    selectSql.append(repositoryId.getColumnNames()[0]);
    selectSql.append(" \n");
    selectSql.append("    IN ( ");
    
    StringBuffer innerSelectSql = new StringBuffer();
    innerSelectSql.append("SELECT ");
    innerSelectSql.append(idForQuery);
    innerSelectSql.append(" \n");
    innerSelectSql.append("           FROM ");
    innerSelectSql.append(typeToLockPrimaryTable.getName());
    innerSelectSql.append(" t2 \n");
    innerSelectSql.append("          WHERE ");
    innerSelectSql.append("t2.");
    innerSelectSql.append(workspaceIdColumnName);
    // This workspace's ID is inlined as a quoted literal rather than bound. Only the outer three
    // placeholders are filled from the map in areAssetsLockedOptimized.
    innerSelectSql.append(" = '");
    innerSelectSql.append(getID());
    innerSelectSql.append("'");
    selectSql.append(innerSelectSql.toString());
    selectSql.append(" )");
    return selectSql.toString();
  }
        
  /**
   * Unlocks all assets locked by this workspace.
   *
   */
  public void unlockAllAssets() throws VersionException
  {
    // Can't unlock assets when the workspace is already checked in...
    
    if (isCheckedIn())
    {
      throw new VersionException(m_messages.format("ERR_UNLOCK_ALL_CHECKED_IN", getName()));
    }
    
    if (m_versionManager.isLoggingDebug() )
    {
      m_versionManager.logDebug(m_messages.format("MSG_UNLOCK_ALL_ASSETS",getName()));
    }

    // We release all the asset locks in this workspace

    RepositoryItemDescriptor desc;
    try
    {
      desc = mRepository.getItemDescriptor("assetLock");
    }
    catch (RepositoryException e)
    {
      throw new VersionException(e);
    }

    RepositoryView view = desc.getRepositoryView();
    QueryBuilder qb = view.getQueryBuilder();

    // Start a new transaction so we can roll back on failure.
    TransactionDemarcation td = new TransactionDemarcation();
    TransactionManager tm = m_versionManager.getTransactionManager();
    boolean shouldRollback = true;
    try
    {
      // When called from checkInAll or revertAll, the lock removal commits only with that
      // operation.
      td.begin(tm, TransactionDemarcation.REQUIRED);

      // Build the query
      QueryExpression wsProp = qb.createPropertyQueryExpression("workspace");
      QueryExpression wsValue = qb.createConstantQueryExpression(getID());
      Query qry = qb.createComparisonQuery(wsProp, wsValue, QueryBuilder.EQUALS);

      // If the version manager is GSA backed and has enough locks, remove them with direct SQL.
      Repository vmRep = VersionUtils.unwrapSecuredRepository( getVersionManager().getRepository() );
      // A threshold of 0 means always use direct SQL on a GSA-backed version manager, and the
      // count query is skipped. Otherwise the locks are counted first. Example: threshold 100 and
      // 250 locks means one DELETE statement instead of 250 removeItem calls.
      int threshold = getVersionManager().getUnlockAllAssetsOptimizationThresholdCount();
      boolean isGSA = vmRep instanceof GSARepository;
      boolean isThresholdZero = threshold == 0;
      // lockCount stays 0 when the threshold is 0. In that case only isGSA decides which path is
      // taken.
      int lockCount = 0;
      if ( ! isThresholdZero )
      {
        // Determine a lock count for this workspace.
        lockCount = view.executeCountQuery( qry );
      }
      
      // A non-GSA version manager always takes the item-by-item path, whatever the threshold.
      if ( isGSA && ( isThresholdZero || lockCount >= threshold ) )
      {
         removeLocksDirectSQL();
      }
      else
      {
        // A null result is handled by the loop condition.
        RepositoryItem [] locks = view.executeQuery(qry);
        for (int i = 0; locks != null && i < locks.length; i++)
        {
          mRepository.removeItem(locks[i].getRepositoryId(), "assetLock");
        }
      }

      // The flag is cleared even when no lock rows existed, so the workspace is always left
      // unlocked.
      m_item.setPropertyValue("isLocked", Boolean.FALSE);
      mRepository.updateItem(m_item);
      
      shouldRollback = false;
    }
    catch (RepositoryException e)
    {
      throw new VersionException(e);
   }
    catch(TransactionDemarcationException e)
    {
      throw new VersionException(e);
    }
    finally
    {
      try
      {
        td.end(shouldRollback);
      }
      catch (TransactionDemarcationException e)
      {
        if (m_versionManager.isLoggingError())
        {
          m_versionManager.logError(m_messages.format("ERR_TRANSACTION_FAILED", e.getMessage()), e);
        }
      }
    }

  }

  /**
   * Deletes every assetLock row of this workspace with one DELETE statement, bypassing per-item
   * repository removal. It returns the number of rows deleted.
   */
  int removeLocksDirectSQL() throws RepositoryException {

    VersionManager vm = getVersionManager();

    // Debug logging only.
    if ( vm.isLoggingDebug() )
       vm.logDebug("removeLocksDirectSQL(" + this + ")");

    Repository vmRep = VersionUtils.unwrapSecuredRepository( vm.getRepository() );

    // The repository is unwrapped here, as in unlockAllAssets, so the instanceof test sees the
    // same repository as the caller's test.
    if ( vmRep instanceof GSARepository )
    {
      GSARepository gsaVMRep = (GSARepository) vmRep;
      GSAItemDescriptor itemDescriptor = (GSAItemDescriptor) gsaVMRep.getItemDescriptor("assetLock");

      Connection c = null;
      PreparedStatement ps = null;
      GSAPropertyDescriptor propertyDescriptor = (GSAPropertyDescriptor) itemDescriptor.getPropertyDescriptor("workspace");
      // The workspace ID is bound as a parameter here rather than inlined.
      String sql = "DELETE FROM " + itemDescriptor.getPrimaryTable().getName() + " WHERE " +
        propertyDescriptor.getColumnNames()[0] + " =  ? ";
      LinkedHashMap map = new LinkedHashMap();
      map.put("workspace", getID());
      int updated = Utils.executeDML(itemDescriptor, sql, map);

      return updated;
    }
    else
    {
      throw new UnsupportedOperationException("This workspace is not backed by a atg.adapter.gsa.GSARepository.");
    }
  }

  // Returns the name of the base item descriptor for GSA descriptors.
  protected String getBaseItemDescriptorName(VersionManagerURI pURI) throws 
        RepositoryException
  {
    // For a GSA descriptor the base descriptor's name is used. Locking a subtype item and
    // unlocking it later therefore both hit the same lock row.
    RepositoryItemDescriptor rid = pURI.getRepositoryItemDescriptor(m_versionManager);
    String descriptorName = rid.getItemDescriptorName();
    if (rid instanceof GSAItemDescriptor)
    {
      GSAItemDescriptor gid = (GSAItemDescriptor)rid;
      descriptorName = gid.getBaseDescriptor().getItemDescriptorName();
    }
    return descriptorName;
  }
  
  /**
   * Is this Workspace locked?
   */
  public boolean isLocked() throws VersionException
  {
    // The status is read directly from the item with no transaction.
    Boolean status;

    // This throws NullPointerException if the isLocked property is unset.
    status = (Boolean)m_item.getPropertyValue("isLocked");

    return status.booleanValue();
  }

  /**
   * Set the lock status of this Workspace. 
   */
  public void setLocked(boolean pLocked) throws VersionException
  {
    // This changes only the flag. No lock rows are created or removed.
    m_item.setPropertyValue("isLocked", pLocked ? Boolean.TRUE : Boolean.FALSE);
    try
    {
      mRepository.updateItem(m_item);
    }
    catch (RepositoryException e)
    {
      throw new VersionException(e);
    }
  }

  /**
   * Is this Workspace editable? It is not editable once checked in.
   */
  public boolean isEditable()
  {
    Boolean status = (Boolean)m_item.getPropertyValue("isEditable");
    // A workspace stays non-editable once the flag is false. A true flag is overridden by a
    // completed checkin.
    if (!status.booleanValue())
    {
      return status.booleanValue();
    }

    // A checked-in workspace is never editable, whatever the stored flag says.
    return !isCheckedIn();
  }

  /**
   * Set this workspace's editable status.
   */
  public void setEditable(boolean pEditable) throws VersionException
  {
    // This updates the item directly, in the caller's transaction if one is active.
    m_item.setPropertyValue("isEditable", pEditable ? Boolean.TRUE : Boolean.FALSE);

    try
    {
      mRepository.updateItem(m_item);
    }
    catch (RepositoryException e)
    {
      throw new VersionException(e);
    }
  }
  
  /**
   * Set this workspace's editable status, optionally in a new transaction.
   */
  public void setEditable(boolean pEditable, boolean pNewTransaction) throws VersionException
  {
    boolean editableSuccess = false;
    
    TransactionDemarcation tdEditable = new TransactionDemarcation();
        TransactionManager tm = m_versionManager.getTransactionManager();
    try
    {
      // With pNewTransaction the change commits on its own, independent of an enclosing
      // transaction that may later roll back.
      tdEditable.begin(tm, 
               (pNewTransaction ? TransactionDemarcation.REQUIRES_NEW : TransactionDemarcation.REQUIRED));
      setEditable(pEditable);
      editableSuccess = true;
    }
    catch (TransactionDemarcationException ex)
    {
      throw new VersionException(ex);
    }
    finally
    {
      try
      {
        // The transaction commits only if setEditable succeeded and rolls back otherwise.
        tdEditable.end(! editableSuccess);
      }
      catch (TransactionDemarcationException ex1)
      {
        throw new VersionException(ex1);
      }
    }    
  }

  /**
   * Is this workspace up-to-date with respect to its parent?
   */
  public boolean isUpToDate() throws VersionException
  {
    // A checked-in workspace counts as up to date.
    if (isCheckedIn())
    {
      return true;
    }

    Set reps = getVersionManager().getVersionedRepositoriesSet();
    Iterator repIter = reps.iterator();
    
    try
    {
      boolean returnValue = true;
      
      while(repIter.hasNext())
      {
      
        RepositoryVersionContainer rvc = m_versionManager.
                                          findVersionContainer((Repository)repIter.next());

        // if any of the repositories are not up to date, then this Line isn't up to date.
        
        boolean isRepUpToDate = rvc.isUpToDate(this);
          
        // The first out-of-date repository is enough, and the rest are not checked.
        if (! isRepUpToDate)
        {
          returnValue = false;
          break;
        }
      }
      
      return returnValue;
    }
    catch (RepositoryException e)
    {
      throw new VersionException(e);
    }
  }

  /**
   * Resolves all the non conflicting out of date working versions of this
   * workspace. See {@link atg.versionmanager.WorkingVersion} for more details.
   * <p>
   * The workspace is made non-editable while resolving and secured repository
   * checks are disabled. Resolves are committed in batches of the version
   * manager's batch size.
   *
   * @return the number of resolved working versions.
   * @see atg.versionmanager.WorkingVersion
   */
  public int resolveAllNonConflicting() throws VersionException
  {
    try
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.startOperation("Workspace.resolveAllNonConflicting()");
      }
      // if is checked/up to date, then just return 0
      if (isCheckedIn() || isUpToDate())
      {
        return 0;
      }
      // get all out of date assets in this workspace
      Set outOfDateVersions = getOutOfDateVersions();
      TransactionManager tm = m_versionManager.getTransactionManager();
      // td is begun only after editing is turned off. If setEditable throws before that, td.end in
      // finally runs on a transaction that was never begun.
      TransactionDemarcation td = new TransactionDemarcation();
      // operationCount is reset after each commit, while totalCount keeps the overall number
      // returned.
      int operationCount = 0;
      boolean success = false;
      boolean oldSecurityCheck = SecuredVersionRepositoryUtils.checkSecuredVersionRepositorySecurity();
      // The original flag is read before the change so it can be restored later.
      boolean originalEditable = isEditable();
      try
      {
        // disable editing on this line while resolving assets.
        if (originalEditable)
          setEditable(false, true);
        // disable security check
        SecuredVersionRepositoryUtils.disableSecuredVersionRepositorySecurityCheck();
        // REQUIRES_NEW isolates the resolve batches from any caller transaction.
        td.begin(tm, TransactionDemarcation.REQUIRES_NEW);
        int totalCount = 0;
        Iterator it = outOfDateVersions.iterator();
        // The batch size is read once, so a change during the run has no effect.
        int batchSize = m_versionManager.getWorkspaceResolveNonConflictingTransactionBatchSize();
        while (it.hasNext())
        {
          // resolve each working version until the count reaches the batch size.
          WorkingVersion wv = (WorkingVersion)it.next();
          boolean resolved = wv.resolveNonConflicting();
          totalCount += (resolved ? 1 : 0);
          // A batch size of 0 or less means everything is resolved in a single transaction.
          // Example: batch size 50 with 120 resolved versions commits after 50 and after 100, and
          // the last 20 commit in finally.
          if (batchSize > 0)
          {
            // see if we need to commit the current transaction and start a new one
            if (resolved && ++operationCount >= batchSize)
            {
              // commit current batch
              td.end();
              if (m_versionManager.isLoggingDebug())
              {
                m_versionManager.logDebug("resolveAllNonConflicting() committed '" + operationCount + "' items.");
              }
              // create new transaction for next batch of operations
              td.begin(tm, TransactionDemarcation.REQUIRES_NEW);
              operationCount = 0;
            }
          }
        }
        success = true;
        return totalCount;
      }
      catch (TransactionDemarcationException e)
      {
        throw new VersionException(mFormatter.format("ERR_RESOLVE_NON_CONFLICTING_FAILED"), e);
      }
      finally
      {
        try
        {
          // On failure only the current batch rolls back. Batches already committed stay resolved.
          td.end(!success);
        }
        catch (TransactionDemarcationException e)
        {
          if (m_versionManager.isLoggingError())
          {
            m_versionManager.logError(e);
          }
        }
        finally
        {
          // re-enable editability on this workspace if needed.
          if (originalEditable != isEditable())
            setEditable(originalEditable, true);
        }
        // The security check is turned back on only if it was on before the call.
        if (oldSecurityCheck)
        {
          // re-enable security, if needed.
          SecuredVersionRepositoryUtils.enableSecuredVersionRepositorySecurityCheck();
        }
      }
    }
    finally
    {
      if (PerformanceMonitor.isEnabled())
      {
        PerformanceMonitor.endOperation("Workspace.resolveAllNonConflicting()");
      }
    }
  }

  /**
   * Retrieves a count of all out of date items in this workspace.
   *
   * @return Out of date asset count.
   * @throws VersionException Thrown if an error occurs.
   */
  public int getCountOfOutOfDateVersions( ) throws VersionException
  {
    TransactionDemarcation td = new TransactionDemarcation();
    TransactionManager tm = m_versionManager.getTransactionManager();
    boolean success = false;
    int count = 0;
    try
    {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      // With true, the helper returns an Integer count instead of a Set.
      count = (Integer) getOutOfDateVersions( Boolean.TRUE );
      success = true;
    }
    catch (TransactionDemarcationException e)
    {
      throw new VersionException(mFormatter.format("ERR_COUNT_OUT_OF_DATE_VERSIONS_FAILED"), e);
    }
    finally
    {
      try
      {
        td.end(!success);
      }
      catch (TransactionDemarcationException e)
      {
        if (m_versionManager.isLoggingError())
        {
          m_versionManager.logError(e);
        }
      }
    }

    return count;
  }

  /**
   * Finds all the out of date items in the workspace.
   *
   * @return Out of date working versions.
   * @throws VersionException Thrown if an error occurs.
   */
  public Set getOutOfDateVersions() throws VersionException
  {
    TransactionDemarcation td = new TransactionDemarcation();
    TransactionManager tm = m_versionManager.getTransactionManager();
    Set result = new HashSet();
    boolean success = false;
    try
    {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      // With false, the helper returns the unmodifiable set.
      result = (Set) getOutOfDateVersions( Boolean.FALSE );
      success = true;
    }
    catch (TransactionDemarcationException e)
    {
      throw new VersionException(mFormatter.format("ERR_GET_OUT_OF_DATE_VERSIONS_FAILED"), e);
    }
    finally
    {
      try
      {
        td.end( ! success);
      }
      catch (TransactionDemarcationException e)
      {
        if (m_versionManager.isLoggingError())
        {
          m_versionManager.logError(e);
        }
      }
    }

    // On success the unmodifiable set from the helper is returned. The HashSet created above is
    // only a placeholder.
    return result;
  }

  /**
   * Gets the out of date versions from both the normal repositories and file system repositories.
   *
   * @param pCountOnly <code>true</code> if we only need to get a count of out of date items.
   * @return A set of out of date working versions if <code>pCountOnly == false</code>; An Integer
   * representing the count if <code>pCountOnly == true</code>
   * @throws VersionException Thrown if an error occurs.
   */
  private Object getOutOfDateVersions( boolean pCountOnly ) throws VersionException
  {
    // Initialize the asset version set.
    Set assetVersions = new HashSet(89);
    // Retrieve a list of the only the valid repositories which have versions.
    Set reps = m_versionManager.getVersionedRepositoriesOnlySet();
    // Retrieve a list of all file system repositories whose file items have versions.
    Set vfsReps = m_versionManager.getVVFSVersionedRepositories();
    // The count sums across both normal and VFS repositories.
    int count = 0;

    // For each repository, get the set of out of date items.
    Iterator iter = reps.iterator();
    // Both iterators are created up front, and the VFS set is walked after the normal one.
    Iterator vfsRepIterator = vfsReps.iterator();

    while (iter.hasNext())
    {

      RepositoryVersionContainer rvc =
        m_versionManager.findVersionContainer((Repository) iter.next());

      // Declare an an enumerator over the set of context items
      // from the repository.
      Iterator items = Collections.EMPTY_SET.iterator();

      try
      {
        // In count mode, items stays the empty iterator, so the loops below add nothing.
        if ( pCountOnly ) count += rvc.getCountOfOutOfDateVersionItems( this );
        else items = rvc.getOutOfDateVersionItems( this );
      }
      catch (RepositoryException re)
      {
        throw new VersionException(re);
      }

      // Null items are skipped.
      RepositoryVersionItem item = null;
      while (items.hasNext())
      {
        item = (RepositoryVersionItem) items.next();
        if (m_versionManager.isLoggingDebug())
        {
          // Debug logging only, with no effect on the result.
          m_versionManager.logDebug(mFormatter.format("MSG_GET_FOUND_ITEM", String.valueOf(item)));
        }

        if (item != null)
        {
          VersionManagerURI uri = null;

          try
          {
            String descriptorName = item.getItemDescriptor().getItemDescriptorName();

            // Out-of-date items from normal repositories get repository URIs.
            uri = VersionManagerURI.
              getURI(m_versionManager.getName(),
                     item.getRepository().getRepositoryName(),
                     descriptorName,
                     item.getRepositoryId(),
                     item.getVersion());
          }
          catch (RepositoryException e)
          {
            throw new VersionException(e);
          }

          AssetVersion version = null;
          version = new WorkingVersionRepositoryImpl(uri,
                                                     (RepositoryWorkingVersionItem) item,
                                                     m_versionManager,
                                                     mRepository, this);

          if (m_versionManager.isLoggingDebug())
          {
            m_versionManager.logDebug(mFormatter
                                 .format("MSG_GET_ASSET_VERSION_CREATED", String.valueOf(version)));
          }

          // version is never null here, since it was just constructed.
          if (version != null) assetVersions.add(version);

        }
      }
    }

    if (m_versionManager.isLoggingDebug())
    {
      m_versionManager.logDebug(mFormatter.format("MSG_GET_VFS_LOOP"));
    }

    // Next, get the set of VFS repositories that have versions.
    while (vfsRepIterator.hasNext())
    {
      // Get an enumerator over the set of versioned items.
      RepositoryVersionContainer rvc =
        m_versionManager
          .findVersionContainer((Repository) vfsRepIterator.next());

      // Declare an an enumerator over the set of context items
      // from the repository.
      Iterator items = Collections.EMPTY_SET.iterator();

      try
      {
        if ( pCountOnly ) count += rvc.getCountOfOutOfDateVersionItems( this );
        else items = rvc.getOutOfDateVersionItems( this );
      }
      catch (RepositoryException re)
      {
        throw new VersionException(re);
      }

      RepositoryVersionItem nextItem = null;
      while (items.hasNext())
      {
        VersionManagerURI uri = null;
        nextItem = (RepositoryVersionItem) items.next();

        try
        {
          if (m_versionManager.isLoggingDebug())
          {
            m_versionManager.logDebug(mFormatter.format("MSG_GET_FOUND_ITEM",
                                                         String.valueOf(nextItem)));
          }

          // Null items are skipped without building a URI.
          if(nextItem != null){

            if(m_versionManager.isLoggingDebug())
              {
                String filePath = null;

                if(nextItem instanceof FolderItem)
                  {
                    try
                    {
                      // The development line is pushed only to compute a folder path for the debug
                      // log, and it is popped right after.
                      WorkingContext.pushDevelopmentLine(this);
                      filePath = ((FolderItem)nextItem).getItemPath();
                    }
                    finally
                    {
                      WorkingContext.popDevelopmentLine();
                    }
                  }

                m_versionManager.logDebug(mFormatter.format("MSG_ITEM_PATH",
                                                            nextItem.getRepositoryId(), filePath));
              }

            // Create a URI with the Versioned Repository Name, the item
            // descriptor, the repository id and the version.

            String vmNameForRep = m_versionManager.getRepositoryNameInVersionManager(((GenericService)rvc).getAbsoluteName());

            // Out-of-date items from VFS repositories get RVFS URIs under the version manager's
            // name for that repository.
            uri =
              VersionManagerURI.getRVFSURI(m_versionManager.getName(),
                                           vmNameForRep,
                                           nextItem.getItemDescriptor().getItemDescriptorName(),
                                           nextItem.getRepositoryId(),
                                           nextItem.getVersion());

            if (m_versionManager.isLoggingDebug())
            {
              m_versionManager.logDebug(mFormatter.format("MSG_CREATED_FILE", String.valueOf(uri)));
            }

            AssetVersion version = null;

            version = new WorkingVersionRepositoryImpl(uri,
                                                       (RepositoryWorkingVersionItem) nextItem,
                                                       m_versionManager,
                                                       mRepository, this);

            if (m_versionManager.isLoggingDebug())
            {
              m_versionManager
                .logDebug(mFormatter.format("MSG_CREATED_ASSET", String.valueOf(version)));
            }

            assetVersions.add(version);
          }
        }
        catch (RepositoryException e)
        {
          throw new VersionException(e);
        }

      }
    } // iterate over vfs repositories

    // The returned set is unmodifiable, so callers cannot alter it.
    if( pCountOnly ) return count;
    else return Collections.unmodifiableSet(assetVersions);

  }

  /** Is this Asset checked out in this workspace?
   *
   */
  public boolean isCheckedOut(Asset pAsset ) throws VersionException
  {
    return isCheckedOut( pAsset.getURI(), false );
  }

  /** Is this Asset checked out in this workspace?
   *
   */
  public boolean isCheckedOut(Asset pAsset, boolean pCheckCache) throws VersionException
  {
    // With pCheckCache true, the owning container may answer from its cache, and so from possibly
    // older data.
    return isCheckedOut(pAsset.getURI(), pCheckCache);
  }

  /**
   * Is the asset with this URI checked out in this workspace?
   *
   */
  public boolean isCheckedOut(VersionManagerURI pURI) throws VersionException
  {
    // Call the version that will assume not to uses its cache by default.
    return isCheckedOut( pURI, false );
  }

  /**
   * Is the asset with this URI checked out in this workspace?
   *
   * <p>
   * The caller of this method can request that the VersionRepository that actually owns the pURI
   * use its internal cache, if it has one.
   * </p>
   */
  public boolean isCheckedOut(VersionManagerURI pURI, boolean pCheckCache) throws VersionException
  {

    if (m_versionManager.isLoggingDebug())
    {
        m_versionManager.logDebug("isCheckedOut(): " + pURI);
    }

    String repositoryName = pURI.getURIPart(1);
    String itemDescriptorName = pURI.getURIPart(2);
    String repositoryId = pURI.getURIPart(3);
    boolean isCheckedOut = false;

    // Parts 1 to 3 are read as the repository name, descriptor and ID whatever the URI type.
    try {

      RepositoryVersionContainer rvc = 
        m_versionManager.getVersionedRepository(repositoryName);

      // A repository not known to this version manager is simply reported as not checked out.
      if (rvc == null) {
        // repositoryName not contained in this version manager
        return false;
      }

      // Checked-out status is asked of the container for this workspace only.
      isCheckedOut = rvc.isCheckedOut(repositoryId, itemDescriptorName, this, pCheckCache);
    }
    catch (RepositoryException e)
    {
      throw new VersionException(m_messages.format("ERR_REPOSITORY_METHOD_FAILED", e.getMessage()), e);
    }
    return isCheckedOut;

  }

  /**
   * Is this Workspace equal to another workspace?
   */
  public boolean equals(Object other)
  {
    // Equality is by ID only, so two objects backed by the same workspace item are equal. hashCode
    // is not overridden in this class.
    if (other instanceof Workspace)
    {
      String otherID = ((Workspace)other).getID();
      if (getID().equals(otherID))
      {
        return true;
      }
    }
    
    return false;
  }

  // Returns the working versions in this workspace of the given assets or asset versions.

  private Collection getWorkingVersions(Collection assets)
    throws VersionException
  {
    Collection returnSet = new HashSet();
    Iterator inputIter  = assets.iterator();
    while(inputIter.hasNext())
    {
      Object element = inputIter.next();
      Asset asset = null;
      // Elements that are neither Asset nor AssetVersion leave asset null.
      // getWorkingVersion(Asset) is then called with null.
      if (element instanceof AssetVersion)
      {
        asset = ((AssetVersion)element).getAsset();
      }
      else if (element instanceof Asset)
      {
        asset = (Asset)element;
      }
      // This may return null, and such entries are skipped.
      WorkingVersion wv = getWorkingVersion(asset);
      if (wv != null)
      {
        returnSet.add(wv);
      }
    }

    return returnSet;
  }

  // Is the asset missing or deleted on the parent branch of the working version's workspace?

  private boolean isDeletedOnParentBranch(WorkingVersion pVersion)
    throws VersionException
  {
    Branch parent = pVersion.getWorkspace().getParentBranch();
    Asset asset = pVersion.getAsset();
    AssetVersion current = asset.getVersion(parent);
    // A missing version on the parent counts as deleted, so an asset that never reached the parent
    // is treated as new.
    if (current == null || current.isDeleted())
    {
      return true; 
    }

    return false;
  }

  /**
   * Orders working versions by display name, case-sensitively.
   */
  protected class DisplayNameWorkingVersionComparator implements Comparator<WorkingVersion>
  {
    public int compare(WorkingVersion o1, WorkingVersion o2)
    {
      String name1 = o1.getDisplayName();
      String name2 = o2.getDisplayName();
      // This throws NullPointerException if either display name is null.
      return name1.compareTo(name2);
    } // compare()
  } // DisplayNameWorkingVersionComparator

  /**
   * Compares repository ID strings lexically, so "10" sorts before "9".
   */
  protected class WorkingVersionComparator implements Comparator<WorkingVersion>
  {
    public int compare(WorkingVersion o1, WorkingVersion o2)
    {
      String id1 = o1.getURI().getRepositoryID();
      String id2 = o2.getURI().getRepositoryID();
      return id1.compareTo(id2);
    } // compare()
  } // WorkingVersionComparator

  /**
   * Orders items by the display name of their item descriptor.
   */
  protected class WorkingVersionItemTypeComparator implements Comparator<RepositoryWorkingVersionItem>
  {
    public int compare(RepositoryWorkingVersionItem o1, RepositoryWorkingVersionItem o2)
    {
      try
      {
        String name1 = AssetUtils.getRepositoryItemDescriptorDisplayName(o1.getItemDescriptor());
        String name2 = AssetUtils.getRepositoryItemDescriptorDisplayName(o2.getItemDescriptor());
        // A descriptor that cannot be read compares as equal, so the sort keeps going instead of
        // failing.
        return name1.compareTo(name2);
      }
      catch (RepositoryException e)
      {
        return 0;
      }
    } // compare()
  } // WorkingVersionItemTypeComparator

  private void verifyRevertDeletions(Collection pWorkingVersions)
    throws VersionException
  {
    // Deleted items are made visible while checking required references. The previous global
    // setting is restored in finally.
    boolean previousFilterDeletes = VersionRepository.getFilterDeleted();
    try
    {
      // This setting is global to VersionRepository, not per thread, while the check runs.
      VersionRepository.setFilterDeleted(false);
  
      Iterator inputIter  = pWorkingVersions.iterator();
      
      while (inputIter.hasNext())
      {
        WorkingVersion wv = (WorkingVersion)inputIter.next();
        if ((wv != null) && wv.isDeleted())
        {
          RepositoryItem item = wv.getRepositoryItem();
  
          RepositoryItemDescriptor desc = item.getItemDescriptor();

          DynamicPropertyDescriptor [] props = desc.getPropertyDescriptors();
  
          // check our deleted items to see if
          // we are deleting anything that is required by any remaining active assets
          // Check each property for isRequired
          for (int i = 0; i < props.length; i++) {
            if (props[i].isRequired()) {
              // Check item valued fields first
              if ((props[i].getPropertyType() != null) &&
                   RepositoryItem.class.isAssignableFrom (props[i].getPropertyType())){
                RepositoryItem refItem = (RepositoryItem) item.getPropertyValue(props[i].getName());
                if (refItem != null){
                  Asset asset = m_versionManager.getAsset(refItem);
                  // Only a deleted working version in this workspace can block the revert.
                  WorkingVersion workingVersion = getWorkingVersion(asset);
                  // if this item is marked as deleted and not in the list of things being reverted...
                  if (  (workingVersion != null) && (workingVersion.isDeleted()) && 
                        (!pWorkingVersions.contains( workingVersion))){
                    throw new VersionException(m_messages.format(
                      "ERR_CANNOT_REVERT_DELETE_REQUIRED_SINGULAR", 
                      item.getItemDisplayName(), 
                      refItem.getItemDisplayName(),
                      props[i].getName()));
                  }
                }  
              }
              
              if ((props[i].getComponentPropertyType() != null) &&
                      (RepositoryItem.class.isAssignableFrom(props[i].getComponentPropertyType())))
              {
                    // The value is read while deleted items are visible, because filtering is off.
                    Object value = item.getPropertyValue(props[i].getName());
                    if (value != null)
                    {
                      // Convert the value to a collection if it is a list, array, set or map.
                      if (value instanceof List)
                      {
                        value = new ArrayList((List)value);
                      }
                      if (value instanceof Object[])
                      {
                        // Arrays are wrapped, not copied.
                        value = Arrays.asList((Object[])value);
                      }
                      if (value instanceof Set)
                      {
                        value = new HashSet((Set)value);
                      }
                      if (value instanceof Map)
                      {    
                        // Map values are copied so the original map is not touched while
                        // iterating.
                        HashMap tmpValue = new HashMap((Map)value);
                            value = tmpValue.values();
                      }
                      // An empty required collection imposes nothing.
                      if (((Collection)value).size() != 0)
                      {
                        // We know the properties value is a RepositoryItem
                        Iterator iter = ((Collection)value).iterator();
                        // These are the refs I may require
                        List refList = new ArrayList();
                        boolean foundException = false;
                        while (iter.hasNext()) {
                          RepositoryItem refItem = (RepositoryItem)iter.next();
                          if (refItem == null) {
                            continue;
                          }
                          Asset asset = m_versionManager.getAsset(refItem);
                          // A reference that is not deleted in the current
                          // line satisfies the requirement.
                          if (asset != null && 
                               (!asset.isDeleted(WorkingContext.
                                                 getCurrentDevelopmentLine()))){
                            foundException = true;
                            break;
                          }
                          // A null asset reaches getWorkingVersion(Asset) here.
                          WorkingVersion workingVersion = getWorkingVersion(asset);
                          // So does one that is not a deleted working version
                          // or that is reverted as well.
                          if (  (workingVersion == null) || 
                                (! workingVersion.isDeleted()) ||
                                (pWorkingVersions.contains( workingVersion))){
                            foundException = true;
                            break;
                          }
                          refList.add(workingVersion);
                        }
                        // if none of the refs were acceptable just stop here
                        if (! foundException)
                        {
                          throw new VersionException(m_messages.format(
                            "ERR_CANNOT_REVERT_DELETE_REQUIRED", 
                            item.getItemDisplayName(), 
                            displayNames(refList),
                            props[i].getName()));
                        }
                  }
                }
              }
            }
          }
        }
      }
    }
    catch (RepositoryException e)
    {
      throw new VersionException(e);
    }
    finally
    {
      VersionRepository.setFilterDeleted(previousFilterDeletes);
    }  
  } 
  
  /**
   * Returns this workspace's working versions whose items hold a required reference to the given
   * item. Items not checked out here are ignored.
   */
  private Collection findWorkingVersionsWithRequiredReferencesToItem(
    RepositoryItem pItem) throws VersionException
  {
    try {
      Collection returnSet = new HashSet();

      List itemList = 
        atg.adapter.util.RepositoryUtils.getItemsWithRequiredReference(pItem);
      HashSet itemSet = new HashSet();
      // A null list from the utility is treated as no dependents.
      if (itemList != null)
      {
        // The items are collected into a set so an item that references this one twice is checked
        // once.
        itemSet.addAll(itemList);
      }

      Iterator iter = itemSet.iterator();
      while (iter.hasNext()) {
        RepositoryItem item = (RepositoryItem)iter.next();
        Asset asset = m_versionManager.getAsset(item);
        // Only items checked out in this workspace count as dependents that can block a revert.
        WorkingVersion workingVersion = getWorkingVersion(asset);
        if (workingVersion != null) {
          returnSet.add(workingVersion);
        }
      }

      return returnSet;
    } catch (RepositoryException e) {
      throw new VersionException (e);
    }
  }

  /**
   * Finds the working versions of this workspace whose items reference the
   * given item.
   * @param pItem the referenced item
   * @return Collection of working versions, empty if pItem is null
   * @exception VersionException exception
   */
  public Collection /* of WorkingVersion */ findWorkingVersionsWithReferencesToItem(RepositoryItem pItem) throws
                        VersionException
  {
     try {
        if (pItem == null) {
          // Null input returns an immutable empty list rather than a set.
          return Collections.EMPTY_LIST;
        }
        
        Collection returnSet = new HashSet();

        HashSet itemSet = new HashSet();
        try {
          // References are searched as seen from this workspace, including its working versions.
          // The line is popped in finally.
          WorkingContext.pushDevelopmentLine(this);
          List itemList = 
            atg.adapter.util.RepositoryUtils.getItemsWithReference(pItem);
          if (itemList != null)
          {
            // The items are collected into a set to drop duplicates before the working versions
            // are looked up.
            itemSet.addAll(itemList);
          }

          Iterator iter = itemSet.iterator();
          while (iter.hasNext()) {
            RepositoryItem item = (RepositoryItem)iter.next();
            Asset asset = m_versionManager.getAsset(item);
            WorkingVersion workingVersion = getWorkingVersion(asset);
            if (workingVersion != null) {
              returnSet.add(workingVersion);
            }
          }
        } finally {
           WorkingContext.popDevelopmentLine();
        }
        return returnSet;
     } catch (RepositoryException e) {
        throw new VersionException(e);
     }
  }

  /**
   * Collects display names for error messages, keeping the input order.
   */
  private Collection displayNames(Collection pItemsRequiringUs)
    throws RepositoryException, VersionException
  {
    List returnList = new ArrayList();
    Iterator iter = pItemsRequiringUs.iterator();
    while (iter.hasNext()) 
    {
      // The cast assumes every element is an AssetVersion, such as the WorkingVersion entries
      // built by the finders above.
      AssetVersion element = (AssetVersion) iter.next();
      returnList.add(element.getRepositoryItem().getItemDisplayName());
    }

    return returnList;
  }

  public String toString()
  {
    // The backing item's text is returned, not the workspace name.
    return m_item.toString();
  }

}
