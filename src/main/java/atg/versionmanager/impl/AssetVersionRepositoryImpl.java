package atg.versionmanager.impl;

import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.RepositoryVersionItem;
import atg.adapter.version.RepositoryWorkingVersionItem;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.ContentRepositoryItem;
import atg.versionmanager.Asset;
import atg.versionmanager.AssetVersion;
import atg.versionmanager.Branch;
import atg.versionmanager.Constants;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.Snapshot;
import atg.versionmanager.VersionID;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.WorkingVersion;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;
import atg.versionmanager.util.Messages;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualPath;
import atg.vfs.repository.RepositoryVirtualFile;
import atg.vfs.repository.RepositoryVirtualFileSystem;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * AssetVersionRepositoryImpl is the repository backed implementation of AssetVersion.
 *
 */
public class AssetVersionRepositoryImpl extends ManagedElementRepositoryImpl implements AssetVersion, Serializable, Constants {
    
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/impl/AssetVersionRepositoryImpl.java#2 $$Change: 878943 $";
    
    // ----------------------------------
    // class static members
    // ----------------------------------
    private static final String RESOURCE_BUNDLE_NAME = "atg.versionmanager.VersionManagerResources";  
    private static Messages mFormatter = new Messages(RESOURCE_BUNDLE_NAME);
    
    // ----------------------------------
    // class members
    // ----------------------------------
    /** The URI of the development line that created this version */
    protected VersionManagerURI m_developmentLineURI;
    
    // ----------------------------------
    // constructors
    // ----------------------------------

    /**
     * Creates a version for the given URI.
     *
     * @param vm VersionManager
     * @param pRepository MutableRepository
     * @param itemURI VersionManagerURI
     */
    public AssetVersionRepositoryImpl(VersionManager vm, 
            MutableRepository pRepository, VersionManagerURI itemURI) 
    {
        super(vm, pRepository, itemURI);
    }

    /**
     * This constructor also takes a RepositoryVersionItem.
     *
     * @param vm VersionManager
     * @param pRepository MutableRepository
     * @param itemURI VersionManagerURI
     * @param item RepositoryVersionItem
     */
    public AssetVersionRepositoryImpl(VersionManager vm, 
            MutableRepository pRepository,
            VersionManagerURI itemURI, 
            RepositoryVersionItem item)
    {
        this(vm, pRepository, itemURI);
        if(item != null && m_uri.getVersionlessURI().equals(m_uri))
        {
            Integer version = null;
            try 
            {
                version = item.getVersion();
            } catch (RepositoryException e) 
            {
                if(m_versionManager.isLoggingError())
                  m_versionManager.logError(e);
            }
            // Built before the null check, so it may hold "null" as the version text; it is used
            // only when the version is known.
            String newURI = m_uri + VersionManagerURI.getVersionSeparator() + version;            
            // if we were able to get the version then use it. if not leave it as it was.
            if(version != null)
                m_uri = VersionManagerURI.getURI(itemURI.getType(), newURI);            
        }

    }

    /**
     * This constructor also takes the creating development line for this version.
     *
     * @param vm VersionManager
     * @param pRepository MutableRepository
     * @param itemURI VersionManagerURI
     * @param item RepositoryVersionItem
     * @param developmentLine VersionManagerURI of the development line */
    public AssetVersionRepositoryImpl(VersionManager vm, 
            MutableRepository pRepository,
            VersionManagerURI itemURI, 
            RepositoryVersionItem item,
            VersionManagerURI developmentLine)
    {
        this(vm, pRepository, itemURI, item);
        m_developmentLineURI = developmentLine;
    }

    // ------------------------
    // class methods
    // ------------------------

    /**
     * Returns the versioned Asset this AssetVersion belongs to.
     * 
     * @return Asset
     * @throws VersionException on remoting error
     */
    @Override
    public Asset getAsset() throws VersionException
    {
      return m_versionManager.getAsset(getURI().getVersionlessURI());
    }

    /**
     * Returns the version of this AssetVersion
     *
     * @return VersionID
     * @throws VersionException on Repository Error
     */
    @Override
    public VersionID getVersion() throws VersionException 
    {
      VersionID version = m_uri.getVersionID();
      // A missing or empty version is filled from the repository item and cached in m_uri, so
      // later calls skip the lookup.
      if(version == null || "".equals(version.getVersionAsString()))
      {
        // pull version from the repos item
        RepositoryVersionItem item = getRepositoryVersionItem();
        // A null item is treated as the head version and yields null rather than an exception.
        if(item == null) // headversion 
          return  null;
        try
        {
          VersionManagerURI versionURI = 
            VersionManagerURI.getURI(m_uri.getType(), 
                                     new StringBuffer(m_uri.toString())
                                         .append(VersionManagerURI.getVersionSeparator())
                                         .append(item.getVersion()).toString());
          m_uri = versionURI;
        } catch (RepositoryException e)
        {
          throw new VersionException(e);
        }
      }
      return m_uri.getVersionID();
    }

    /** Returns RepositoryItem. 
     * @throws VersionException on DB failure 
     */
    @Override
    public RepositoryItem getRepositoryItem() throws VersionException
    {
      if(m_versionManager.isLoggingDebug())
        m_versionManager.logDebug(mFormatter.format("MSG_GET_ITEM", String.valueOf(m_uri), String.valueOf(m_developmentLineURI)));
      // URI types REPOSITORY_ITEM and REPOSITORY_VIRTUAL_FILE are resolved directly against the versioned repository
      if(m_uri.getType() == VersionManagerURI.REPOSITORY_ITEM ||
          m_uri.getType() == VersionManagerURI.REPOSITORY_VIRTUAL_FILE)
      {
        // get versioned repository
        String repositoryName = m_uri.getURIPart(1);
        RepositoryVersionContainer versionedRepository = 
          m_versionManager.getVersionedRepository(repositoryName);
        if(versionedRepository == null)
          throw new VersionException(mFormatter.format("MSG_NO_REPOSITORY", String.valueOf(repositoryName), String.valueOf(m_uri)));
        
        // get repository version item
        RepositoryVersionItem item = null;
        DevelopmentLine line = null;
        try
        {
          Iterator vItr = null;
          line = m_versionManager.getLine(m_developmentLineURI);
          // The instanceof test is false for a null line, so the null check just inside this
          // branch never fires; a null line falls through to the else branches below.
          if(line instanceof Workspace && (m_uri.getVersionID() == null || 
              "".equals(m_uri.getVersionID().getVersionAsString())))
          {
            if(line == null)
              throw new VersionException(mFormatter.format("ERR_DEV_LINE_IS_NULL"));
            
              Workspace ws = (Workspace) line;
              // Only a checked-in workspace with this asset checked out is scanned item by item;
              // for any other workspace the item is looked up by line directly below.
              if(ws.isCheckedIn() && ws.isCheckedOut(m_uri))
              {
                vItr = versionedRepository.getVersionItemsInLine(line);
                RepositoryVersionItem rvi = null;
                while(vItr.hasNext())
                {
                  rvi = (RepositoryVersionItem) vItr.next();
                  if(rvi != null)
                  {
                    // Matches the repository name, item descriptor and repository id parts of the
                    // URI, e.g. parts 1, 2 and 3 of a -3 or -5 URI.
                    if(m_uri.getURIPart(1).equals(rvi.getRepository().getRepositoryName()) &&
                        m_uri.getURIPart(2).equals(rvi.getItemDescriptor().getItemDescriptorName()) &&
                        m_uri.getURIPart(3).equals(rvi.getRepositoryId()))
                    {
                      // got the one
                      item = rvi;
                      break;
                    }
                  }
                }
              }
            
            // Also reached when the scan found no match, so a workspace always falls back to the
            // line-based lookup.
            if(item == null) //didn't find a working version
              item = versionedRepository.getVersionItem(m_uri.getURIPart(3),
                                                        m_uri.getURIPart(2),
                                                        line);
          }
          else if(!(line instanceof Snapshot) &&
                    m_uri.getVersionID() != null &&
                    ! ("".equals(m_uri.getVersionID().getVersionAsString())))
          {
            //This is a versioned URI so associate the item 
            //with its original creation dev-line
            boolean pushed = false;
            try
            {
              // The line is pushed only when known, and popped only if pushed, so the
              // WorkingContext stack stays balanced even when the lookup throws.
              if(line != null)
              {
                // do not push a null line
                WorkingContext.pushDevelopmentLine(line);
                pushed = true;
              }
              item = versionedRepository.
                       getVersionItem(m_uri.getURIPart(3), m_uri.getURIPart(2), 
                                      Integer.parseInt(m_uri.getVersionID().getVersionAsString()));
            } finally
            {
              if(pushed)
                WorkingContext.popDevelopmentLine();
            }
          }
          else
          {
            if(line == null)
              throw new VersionException(mFormatter.format("ERR_DEV_LINE_IS_NULL"));
              
            item = versionedRepository.getVersionItem(m_uri.getURIPart(3),
                                                      m_uri.getURIPart(2),
                                                      line);
          }
        } catch (RepositoryException e)
        {
          throw new VersionException(mFormatter.format("ERR_GET_ITEM_FAILED"), e);
        }
        if(m_versionManager.isLoggingDebug())
          m_versionManager.logDebug(mFormatter.format("MSG_GET_ITEM_SUCCESS", String.valueOf(item)));
        return item;
      }
      // this is a file or item in a VRFS
      RepositoryVirtualFile file = getVirtualFile();
      return file.getRepositoryItem();
    }
    
    /** Returns RepositoryVersionItem.
     * @throws VersionException on database failure */
    RepositoryVersionItem getRepositoryVersionItem() throws VersionException 
    {
        return (RepositoryVersionItem) getRepositoryItem();
    }

    /** Returns VersionedVirtual File. 
     * @throws VersionException on DB error */
    @Override
    public RepositoryVirtualFile getVirtualFile() throws VersionException 
    {
      // only URI types VIRTUAL_FILE and REPOSITORY_VIRTUAL_FILE map to virtual files
      if(m_uri.getType() == VersionManagerURI.VIRTUAL_FILE ||
          m_uri.getType() == VersionManagerURI.REPOSITORY_VIRTUAL_FILE)
      {
        //continue
      }
      else
        return null;
      
      // this is a file or item in a VRFS
      // get dev line
      if(m_versionManager.isLoggingDebug())
        m_versionManager.logDebug(mFormatter.format("MSG_GET_FILE", m_uri, m_developmentLineURI));
      
      DevelopmentLine line = m_versionManager.getLine(m_developmentLineURI);
      if(line == null)
        throw new VersionException(mFormatter.format("ERR_DEV_LINE_IS_NULL"));
      RepositoryVersionItem item = null;
      VirtualFileSystem vfs = null;
      String itemDescriptor = null;
      
      if(m_uri.getType() == VersionManagerURI.VIRTUAL_FILE)
      {
        String rvfsName = m_uri.getURIPart(1);
        vfs = m_versionManager.getVersionedVirtualFileSystem(rvfsName);
        
        // The push and pop pair must stay balanced; the finally block pops even if getFile or
        // getRepositoryItem throws.
        WorkingContext.pushDevelopmentLine(line);
        // got line, get file
        RepositoryVirtualFile oldfile = null;
        RepositoryItem repItem = null;
        try 
        {
          oldfile = (RepositoryVirtualFile) vfs.getFile(m_uri.getURIPart(2));
          if(m_versionManager.isLoggingDebug())
            m_versionManager.logDebug(mFormatter.format("MSG_GET_FILE_SUCCESS", String.valueOf(oldfile)));
          
          repItem = oldfile.getRepositoryItem();
        } finally
        {
          WorkingContext.popDevelopmentLine();
        }
        // A null repository item means the file is deleted in this line; for a workspace the
        // parent branch is tried before giving up.
        if(repItem == null)
        {
          if(m_versionManager.isLoggingDebug())
            m_versionManager.logDebug(mFormatter.format("MSG_FILE_DELETED"));
          
          // Try the parent branch of the workspace
          if(line instanceof Workspace)
          {
            try 
            {
              WorkingContext.pushDevelopmentLine(line.getParentBranch());
              oldfile = (RepositoryVirtualFile) vfs.getFile(m_uri.getURIPart(2));
              if(m_versionManager.isLoggingDebug())
                m_versionManager.logDebug(mFormatter.format("MSG_GET_FILE_SUCCESS", String.valueOf(oldfile)));
              repItem = oldfile.getRepositoryItem();
            } finally
            {
              WorkingContext.popDevelopmentLine();
            }
          }
        }
        if(repItem == null)
        {
          //The file is deleted in this development line
          if(m_versionManager.isLoggingDebug())
            m_versionManager.logDebug(mFormatter.format("MSG_FILE_DELETED"));
          
          // Returns the file whose repository item is null, not null itself, so callers can still
          // see the path of a deleted file.
          return oldfile;
        }
        try
        {
          itemDescriptor = repItem.getItemDescriptor().getItemDescriptorName();
          String repositoryID = repItem.getRepositoryId();
          RepositoryVersionContainer rep = 
                    (RepositoryVersionContainer) repItem.getRepository();
          // Snapshots always resolve by line, even when the URI carries a version number.
          if(!(line instanceof Snapshot) &&
              m_uri.getVersionID() != null &&
              ! ("".equals(m_uri.getVersionID().getVersionAsString())))
          {
            item = rep.getVersionItem(repositoryID, itemDescriptor, 
                            Integer.parseInt(m_uri.getVersionID().getVersionAsString()));
          }
          else  
            item = rep.getVersionItem(repositoryID, itemDescriptor, line);
        } catch (RepositoryException e)
        {
          throw new VersionException(mFormatter.format("ERR_GET_VIRTUAL_FILE_FAILED"), e);
        }
      }
      else
      {
        // the URI names a repository item; look up its version and the VFS mapped to its item descriptor
        String repName = m_uri.getURIPart(1);
        RepositoryVersionContainer rep = m_versionManager.getVersionedRepository(repName);
        itemDescriptor = m_uri.getURIPart(2);
        String id = m_uri.getURIPart(3);
        try
        {
          // Unlike the -4 branch, workspaces also resolve by line here, so a versioned -5 URI in a
          // workspace yields the latest item in that workspace.
          if(!(line instanceof Snapshot) &&
              !(line instanceof Workspace) &&
              m_uri.getVersionID() != null &&
              ! ("".equals(m_uri.getVersionID().getVersionAsString())))
          {
            item = rep.getVersionItem(id, itemDescriptor,
                                   Integer.parseInt(m_uri.getVersionID().getVersionAsString()));
          }
          else
          //We want the latest item in this line
          {
            item = rep.getVersionItem(id, itemDescriptor, line);
          }
        } catch (RepositoryException e)
        {
          throw new VersionException(mFormatter.format("ERR_GET_VIRTUAL_FILE_FAILED"), e);
        }
        // The VFS is chosen by the repository's Nucleus absolute name plus the item descriptor,
        // not by a URI part.
        String vfsName = m_versionManager.getVFSNameByItemDescriptor(((GenericService) rep).getAbsoluteName(), itemDescriptor);
        vfs = m_versionManager.getVersionedVirtualFileSystem(vfsName);
      }
      
      // got item, try to create file
      RepositoryVirtualFile newfile = null;
      // Items that are neither content items nor folders only log an error and return null.
      if(item != null)
      {
        if(item instanceof ContentRepositoryItem)
          newfile = new RepositoryVirtualFile((ContentRepositoryItem) item,
                                    (RepositoryVirtualFileSystem) vfs,
                                    new VirtualPath(((ContentRepositoryItem) item).getItemPath(),
                                                    vfs.separator()));
        else 
        if(item instanceof ContentRepositoryFolder)
          newfile = new RepositoryVirtualFile((ContentRepositoryFolder) item,
                                    (RepositoryVirtualFileSystem) vfs,
                                    new VirtualPath(((ContentRepositoryFolder) item).getItemPath(),
                                                    vfs.separator()));
        else
        if(m_versionManager.isLoggingError())
          m_versionManager.logError(mFormatter.format("ERR_ITEM_NOT_CONTENT", itemDescriptor));
      }
      return newfile;
    }
    
    /** Returns VersionedVirtualFileSystem. 
     * @throws VersionException on DB error */
    @Override
    public VirtualFileSystem getVirtualFileSystem() throws VersionException 
    {
      if(m_uri.getType() == VersionManagerURI.VIRTUAL_FILE ||
          m_uri.getType() == VersionManagerURI.REPOSITORY_VIRTUAL_FILE)
      {
        //continue
      }
      else
        return null;
      
      // this is a file or item in a VFS
      // get dev line
      DevelopmentLine line = m_versionManager.getLine(m_developmentLineURI);
      if(line == null)
        throw new VersionException(mFormatter.format("ERR_DEV_LINE_IS_NULL"));
     
      if(m_uri.getType() == VersionManagerURI.VIRTUAL_FILE)
      {
        String rvfsName = m_uri.getURIPart(1);
        return m_versionManager.getVersionedVirtualFileSystem(rvfsName);
      }
      // otherwise find the vfs mapped to the item descriptor
      String repName = m_uri.getURIPart(1);
      RepositoryVersionContainer rep = m_versionManager.getVersionedRepository(repName);
      String itemDescriptor = m_uri.getURIPart(2);
      String vfsName = m_versionManager.getVFSNameByItemDescriptor(((GenericService) rep).getAbsoluteName(), itemDescriptor);
      return m_versionManager.getVersionedVirtualFileSystem(vfsName);
    }    
     
    /**
     * Returns type of item or virtual file
     *
     * @return Class
     * @throws VersionException on Repository Error
     */
    @Override
    public Class getResourceType() throws VersionException 
    {
      if(getURI().getType() == VersionManagerURI.REPOSITORY_VIRTUAL_FILE ||
          getURI().getType() == VersionManagerURI.VIRTUAL_FILE)
        return VirtualFile.class;
      
      return RepositoryItem.class;
    }

    /**
     * Return the Development Line this Version was created in or null if not set.
     *
     * @return DevelopmentLine
     * @throws VersionException on Repository Error
     */
    @Override
    public DevelopmentLine getDevelopmentLine() throws VersionException 
    {
      if(m_developmentLineURI != null)
        return m_versionManager.getLine(m_developmentLineURI);
      
      return null;
    }

    /**
     * Return the checked out Workspace that created this version
     *
     * @return Workspace
     * @throws VersionException on Repository Error
     */
    @Override
    public Workspace getCreatedInWorkspace() throws VersionException 
    {
        try
        {
          return getRepositoryVersionItem().getWorkspace();
        } catch (RepositoryException e)
        {
          throw new VersionException(e);
        }
    }
    
    /** true if this version represents a deleted item. query the database for current status.
     * @throws VersionException on Repository Error */
    @Override
    public boolean isDeleted() throws VersionException 
    {
      try
      {
        return getRepositoryVersionItem().isDeleted();
      } catch (RepositoryException e)
      {
        throw new VersionException(e);
      }
    }

    /** fetch status of version 
     * @throws VersionException on database failure */
    @Override
    public boolean isCheckedOut() throws VersionException 
    {
        try
        {
          return getRepositoryVersionItem().isEditable();
        } catch (RepositoryException e)
        {
          throw new VersionException(e);
        }
    }

    /**
     * Returns all the (Working) Versions of this Version checked out to any Workspaces
     *
     * @return Set of Working Version Elements
     * @throws VersionException on Repository Error
     */
    @Override
    public Set getWorkingVersions() throws VersionException 
    {
      // Sorted with AssetVersionComparator, which orders by version number; see its note on equal
      // numbers.
      Set workingVersions = new TreeSet(new AssetVersionComparator());
      RepositoryVersionContainer rep = (RepositoryVersionContainer)
              getRepositoryItem().getRepository();
      String repositoryId = getRepositoryItem().getRepositoryId();
      try
      {
        String itemDescriptor = getRepositoryItem().getItemDescriptor().getItemDescriptorName();
        WorkingVersion wv;
        Set workspaces = getVersionManager().getActiveWorkspaces();
        Iterator workspaceIter = workspaces.iterator();
        while(workspaceIter.hasNext())
        {
          Workspace ws = (Workspace) workspaceIter.next();
          // Any checked-in active workspace aborts the whole scan with an exception rather than
          // being skipped.
          if(ws.isCheckedIn())
            throw new VersionException(mFormatter.format("ERR_GET_WORKING_ON_CHECKED_IN")); 
          RepositoryWorkingVersionItem item = rep.getWorkingVersionItem(repositoryId, itemDescriptor, ws);
          if(item != null)
          {
            // check the preds
            if(item.getPredecessorVersion().intValue() ==
                        Integer.parseInt(getVersion().getVersionAsString()))
            {
              // this is a Working Version of this version
              String newURIString = new StringBuffer(m_uri.getVersionlessURI().toString())
                                        .append(VersionManagerURI.getVersionSeparator())
                                        .append(item.getPredecessorVersion().toString()).toString();
              VersionManagerURI newURI = VersionManagerURI.getURI(m_uri.getType(), newURIString);
              wv = new WorkingVersionRepositoryImpl(newURI, item, m_versionManager, mRepository, item.getWorkspace());
              workingVersions.add(wv);
            }
          }            
        }
      } catch (RepositoryException e)
      {
        throw new VersionException(mFormatter.format("ERR_GET_WV_FAILED"), e);
      }
      return workingVersions;
    }

    /**
     * Returns the parent version of this version, or null if there is none
     *
     * @return VersionElement
     * @throws VersionException on Repository Error
     */
    @Override
    public AssetVersion getParentVersion() throws VersionException 
    {
      Integer priorVersion = null;
      try
      {
        priorVersion = getRepositoryVersionItem().getPredecessorVersion();
      } catch (RepositoryException e)
      {
        throw new VersionException(e);
      }
      try
      {
        // Clear the development line so that versions only visible
        // in other lines are seen as well.
        WorkingContext.pushNullDevelopmentLine();
        if(priorVersion == null)
          return null;
        
        VersionManagerURI priorVersionURI = VersionManagerURI.getURI(getURI().getType(), 
                                                              new StringBuffer(getURI().getVersionlessURI().toString())
                                                                                      .append(VersionManagerURI.getVersionSeparator())
                                                                                      .append(priorVersion.toString()).toString());
        return m_versionManager.getAssetVersion(priorVersionURI);
      } finally
      {
        WorkingContext.popDevelopmentLine();
      }
    }
    
    /**
     * Gets all parent versions of this version no matter if they are deleted
     * @return Set of parent versions
     * @throws VersionException on RepositoryException failure
     */
    @Override
    public Set getAllParentVersions() throws VersionException
    {
      Set parents = new TreeSet(new AssetVersionComparator());
      try
      {
        RepositoryVersionItem rvi = getRepositoryVersionItem().getPredecessorVersionItem();
        Integer parentVersionNumber = null;
        VersionManagerURI parentURI = null;
        AssetVersionRepositoryImpl parentVersion = null;
        
        for(;
            rvi != null;
            rvi = rvi.getPredecessorVersionItem())
        {
          parentVersionNumber = rvi.getVersion();
          try
          {
            // Each iteration pushes and pops its own null line, so the stack is restored even if
            // one lookup throws.
            WorkingContext.pushNullDevelopmentLine();
            parentURI = VersionManagerURI.getURI(getURI().getType(), 
                                                 new StringBuffer(getURI().getVersionlessURI().toString())
                                                     .append(VersionManagerURI.getVersionSeparator())
                                                     .append(parentVersionNumber.toString()).toString());
              
            parentVersion = (AssetVersionRepositoryImpl) m_versionManager.getAssetVersion(parentURI);
            parents.add(parentVersion);
          } finally
          {
            WorkingContext.popDevelopmentLine();
          }
        }
      } catch(RepositoryException re)
      {
        throw new VersionException(re);
      }
      return parents;
    }

    /**
     * Returns true if this version has version as an ancestor in a parent chain
     * @param version the version to check
     * 
     * @return true if version is in parent chain
     */
    @Override
    public boolean hasParentVersion(AssetVersion version) throws VersionException
    {
      // Versions of different assets never count as ancestors; the walk goes up getParentVersion
      // until null.
      if(getURI().getVersionlessURI().equals(version.getURI().getVersionlessURI()))
      {
        for(AssetVersion parent = getParentVersion(); 
            parent != null; 
            parent = parent.getParentVersion())
        {
          if(version.equals(parent))
            return true;
        }
      }
      return false;
    }
    
    /**
     * Returns all versions in the current objects development line
     * that are later than the current version
     * 
     * @return Set of later versions
     * @throws VersionException on Repository Error
     */
    @Override
    public Set getLaterVersions() throws VersionException
    {
      Set laterVersions = new TreeSet(new AssetVersionComparator());
      // Only versions created in a Branch can have later versions; any other line, or none, yields
      // an empty set.
      if(!(getDevelopmentLine() instanceof Branch))
        return laterVersions;
      
      Branch thisBranch = (Branch) getDevelopmentLine();
      Asset asset = getAsset();
      List allVersions = asset.getAllVersions();
      int thisVersion = getVersion().getVersionAsInt();
      Iterator iter = allVersions.iterator();
      AssetVersionRepositoryImpl nextVersion = null;
      while(iter.hasNext())
      {
        nextVersion = (AssetVersionRepositoryImpl) iter.next();
        try
        {
          // New instances are built from each URI without a development line, so their
          // getDevelopmentLine returns null.
          if(thisBranch.equals(nextVersion.getDevelopmentLine()) && 
             nextVersion.getRepositoryVersionItem().getVersion().intValue() > thisVersion)
               laterVersions.add(new AssetVersionRepositoryImpl(m_versionManager, mRepository, nextVersion.getURI()));
        } catch(RepositoryException re)
        {
          throw new VersionException(re);
        }
       
      }
      return laterVersions;
    }
    
    /**
     * Returns true if version is a later version than this one.
     * Also determines if 'version' is a version of this asset
     * @param version the version to check
     * @return true if version is later than this one
     * @throws VersionException on Repository Error
     */
    @Override
    public boolean hasLaterVersion(AssetVersion version) throws VersionException
    {
      if(getURI().getVersionlessURI().equals(version.getURI().getVersionlessURI()))
      {
        // The walk starts at the parent of the argument, so a version is never later than itself.
        for(AssetVersion parent = version.getParentVersion(); // start with parent of version 
            parent != null; 
            parent = parent.getParentVersion())
        {
          if(equals(parent))
            return true;
        }
      }
      return false;
    }

    /**
     * Returns the working version of this asset in the current workspace, or null
     *
     * @return WorkingVersion
     */
    @Override
    public WorkingVersion getWorkingVersion() 
    {
      DevelopmentLine currentLine = WorkingContext.getCurrentDevelopmentLine();
      // get workspace of line
      if(currentLine instanceof Workspace)
      {
        Workspace currentWS = (Workspace) currentLine;
        return currentWS.getWorkingVersion(m_uri);
      }
      // else
      return null;
    }
    
    /** Get name for display (virtual file system path or item display name) */
    @Override
    public String getDisplayName()
    {
      try
      {
        RepositoryVirtualFile vf = getVirtualFile();
        if(vf != null)  
          return vf.getAbsolutePath();
        // else item..
        RepositoryItem ri = getRepositoryItem();
        if(ri == null)
          return null;
        return ri.getItemDisplayName();
      } catch (VersionException e)
      {
        if(m_versionManager.isLoggingError())
          m_versionManager.logError(e);
        return null;
      }
    }
    
    /** Returns the short name of this version in the form name$version.
     * @return name with version string 
     */
    @Override
    public String getName()
    {
      // Uses the raw version ID, so a versionless URI renders with "null" after the separator.
      return getURI().getNameURIPart() + 
             VersionManagerURI.getVersionSeparator() + 
             getURI().getVersionID();
    }
    
    /**
     * Indicates whether AssetVersion is the head version of a development line.
     *
     * @param line the line
     * @return true if head
     */
    @Override
    public boolean isHeadOfLine(DevelopmentLine line) throws VersionException
    {
      VersionManagerURI headVersionURI = 
                    getURI().getVersionlessURI();
      AssetVersion headVersion = 
              m_versionManager.getAssetVersion(headVersionURI, m_developmentLineURI);
      VersionID headVersionID = headVersion.getVersion();
      if(m_versionManager.isLoggingDebug())
        m_versionManager.logDebug(mFormatter.format("MSG_LINE_HEAD_VER", String.valueOf(headVersionID)));
      return getVersion().equals(headVersionID);      
    }
    
    /** status code for this version (>10) 
     * @throws VersionException on DB error */
    @Override
    public int getStatusCode() throws VersionException
    {
      if(isDeleted())
      {
        // 30 marks a deleted version and 20 any other; both are above 10 as the status contract
        // states.
        return 30;
      }
      // else
      return 20;
    } 
    
    /** String representation of status 
     * @throws VersionException on DB error */
    @Override
    public String getStatus() throws VersionException
    {
      if(isDeleted())
      {
        return "deleted";
      }
      // else
      return "modified";
    }

    /**
     * Returns the URI of this version
     *
     * @return VersionManagerURI
     */
    @Override
    public VersionManagerURI getURI() 
    {
      // A versionless URI gets its version resolved and cached; on failure a URI ending in
      // "unknown" is returned without being cached, so the lookup is retried next time.
      if(m_uri.getVersionlessURI().equals(m_uri))
      {
        try 
        {
          m_uri = VersionManagerURI.getURI(m_uri.getType(), m_uri.toString() +
                                           VersionManagerURI.getVersionSeparator() + 
                                           getVersion());
        } catch (VersionException e) 
          {
            if(m_versionManager.isLoggingError())
              m_versionManager.logError(e);
            // getVersion may return null for a head version, which then yields a URI ending in
            // "null".
            return VersionManagerURI.getURI(m_uri.getType(), m_uri.toString() +
                                             VersionManagerURI.getVersionSeparator() + "unknown");
          }
      }

      return m_uri;
    }
    
    // ------------------------
    // core methods
    // ------------------------

    @Override
    public String toString()
    {
      try 
      {
        return getURIAsString();
      } catch (VersionException e) 
        {
          if(m_versionManager.isLoggingError())
            m_versionManager.logError(e);
          return null;
        }
    }

    /**
     * equals compares full URIs, version part included, so two versions of one asset are never
     * equal; hashCode is not overridden here, so hashed collections must not rely on this
     * equality.
     */
    @Override
    public boolean equals(Object obj)
    {
      if(obj instanceof AssetVersion)
      {
        AssetVersion av = (AssetVersion) obj;
        if(getURI().equals(av.getURI()))
          return true;
      }
      return false;
    }
      
    /**
     * Comparator to enable sorting of a list of AssetVersionRepositoryImpls
     *
     */
    public class AssetVersionComparator implements Comparator
    {
      @Override
      public int compare(Object o1, Object o2)
      {
        // Objects equal by URI compare as 0, so a TreeSet using this comparator keeps one entry
        // per URI.
        if(o1.equals(o2))
          return 0;
        
        int versionOne;
        int versionTwo;
        AssetVersion one = (AssetVersion) o1;
        AssetVersion two = (AssetVersion) o2;
        
        try
        {
          versionOne = Integer.parseInt(one.getVersion().getVersionAsString());
          versionTwo = Integer.parseInt(two.getVersion().getVersionAsString());
        } catch (NumberFormatException e)
        {
          if(m_versionManager.isLoggingError())
            m_versionManager.logError(e);
          // An unparsable version string compares as 0, so the TreeSet treats the two versions as
          // duplicates and silently drops the second one added.
          return 0;
        } catch (VersionException e)
        {
          if(m_versionManager.isLoggingError())
            m_versionManager.logError(e);
          return 0;
        }
        // Different objects never compare as 0 here, even with the same version number, and
        // compare(a,b) and compare(b,a) can both return 1 in that case, so the ordering is only
        // consistent when version numbers differ.
        if(versionOne < versionTwo)
          return -1;
        
       // else
        return 1;
      }      
    }
}
