package atg.vfs.repository;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.content.ContentRepository;
import atg.vfs.DeployableVirtualFileSystem;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileSystemWrapper;
import atg.vfs.VirtualPath;

/**
 * A component that is a VirtualFileSystem over the items of a content
 * repository: it makes a RepositoryVirtualFileSystemImpl from its
 * properties when it starts and passes every call to it.
 */
public class ContentRepositoryVFSService extends GenericService
  implements DeployableVirtualFileSystem, VirtualFileSystemWrapper, RepositoryVirtualFileSystem
{
  public static String CLASS_VERSION = "$Id$";

  ContentRepository mContentRepository;
  String mRootFolderPath;
  String[] mItemDescriptorNames;
  String mMutableItemDescriptorName;
  String mMutableFolderDescriptorName;

  /** The file system, while running */
  RepositoryVirtualFileSystemImpl mVFS;

  //-------------------------------------
  public void setContentRepository (ContentRepository pRepository) { mContentRepository = pRepository; }
  public ContentRepository getContentRepository () { return mContentRepository; }

  /** Sets the repository folder that is the root of the file system (null for the root folder) */
  public void setRootFolderPath (String pPath) { mRootFolderPath = pPath; }
  public String getRootFolderPath () { return mRootFolderPath; }

  /** Sets the item types that are files (null for all) */
  public void setItemDescriptorNames (String[] pNames) { mItemDescriptorNames = pNames; }
  public String[] getItemDescriptorNames () { return mItemDescriptorNames; }

  public void setMutableItemDescriptorName (String pName) { mMutableItemDescriptorName = pName; }
  public String getMutableItemDescriptorName () { return mMutableItemDescriptorName; }

  public void setMutableFolderDescriptorName (String pName) { mMutableFolderDescriptorName = pName; }
  public String getMutableFolderDescriptorName () { return mMutableFolderDescriptorName; }

  //-------------------------------------
  @Override
  public void doStartService () throws ServiceException {
    // Fails at startup rather than at the first file call.
    if (mContentRepository == null)
      throw new ServiceException("contentRepository is not set in " + getAbsoluteName());
    // A new file system is made on every start, so property changes made between a stop and a
    // start take effect.
    mVFS = new RepositoryVirtualFileSystemImpl(mContentRepository, this, getAbsoluteName(), mRootFolderPath,
                                               mItemDescriptorNames, mMutableItemDescriptorName,
                                               mMutableFolderDescriptorName);
  }

  @Override
  public void doStopService () throws ServiceException {
    // After a stop, every call that goes through vfs() throws IllegalStateException.
    mVFS = null;
  }

  /** Returns the file system, failing if the service is not running */
  RepositoryVirtualFileSystemImpl vfs () {
    if (mVFS == null)
      throw new IllegalStateException("Service is not running: " + getAbsoluteName());
    return mVFS;
  }

  /**
   * Returns null while the service is stopped, unlike the other methods, which throw.
   */
  public atg.vfs.VirtualFileSystem getVirtualFileSystem () { return mVFS; }

  public VirtualFileSystemDescriptor getDescriptor () { return vfs().getDescriptor(); }
  public VirtualFile getFile (String pPath) { return vfs().getFile(pPath); }
  public VirtualFile getFile (VirtualPath pPath) { return vfs().getFile(pPath); }
  public String separator () { return vfs().separator(); }
  /**
   * The component's absolute name, available even while the service is stopped.
   */
  public String getVFSName () { return getAbsoluteName(); }
  public String getDefaultName () { return vfs().getDefaultName(); }
  public String virtualPathToPath (VirtualPath pPath) { return vfs().virtualPathToPath(pPath); }

  /**
   * The delete operations also need the service to be running.
   */
  public boolean deleteAllFiles () { return vfs().deleteAllFiles(); }
  public boolean deleteAllBeforeDate (long pTime) { return vfs().deleteAllBeforeDate(pTime); }
  public void deleteOldEmptyFolders (long pTime, ApplicationLogging pLogger) { vfs().deleteOldEmptyFolders(pTime, pLogger); }
}
