package atg.vfs;

import atg.nucleus.logging.ApplicationLogging;
import atg.vfs.owner.OwnerCache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The base of the VirtualFileSystem implementations: string paths are
 * turned into VirtualPaths with the separator of the file system, the
 * descriptor and the name are kept here, and update listeners are told of
 * handleUpdate calls. The deployment clean-up methods work on any file
 * system whose files can be deleted.
 */
public abstract class VirtualFileSystemImpl implements VirtualFileSystem {
  public static String CLASS_VERSION = "$Id$";

  /** The descriptor, made at first use */
  protected VirtualFileSystemDescriptor mDescriptor;

  /** The name of the file system */
  protected String mVFSName;

  /** The listeners told of updates */
  protected List<VFSUpdateEventListener> mUpdateListeners = new CopyOnWriteArrayList<VFSUpdateEventListener>();

  /** The logging used, or null */
  protected ApplicationLogging mLogger;

  /** The cache of the checksums of the files, or null */
  protected ChecksumCache mChecksumCache;

  /** The cache of the owners of the files, or null */
  protected OwnerCache mOwnerCache;

  //-------------------------------------
  /** Returns the file at pPath */
  public abstract VirtualFile getFile (VirtualPath pPath);

  /** Returns the separator of string paths */
  public abstract String separator ();

  /**
   * Returns the file at the string path pPath.
   */
  public VirtualFile getFile (String pPath) {
    // The string is parsed with this file system's separator, so "a/b" names two levels only when
    // separator() is "/".
    return getFile(new VirtualPath(pPath, separator()));
  }

  /** Returns the root directory */
  public VirtualFile getRoot () {
    return getFile(VirtualPath.ROOT_PATH);
  }

  //-------------------------------------
  /**
   * Returns the name used when no VFS name and no display name is set.
   */
  protected String getDefaultName () {
    // The class name, so a file system with no name is shown by its implementation class.
    return getClass().getName();
  }

  /** Sets the descriptor */
  protected void setDescriptor (VirtualFileSystemDescriptor pDescriptor) {
    // Replaces any descriptor, including a default one that getDescriptor already made.
    mDescriptor = pDescriptor;
  }

  /**
   * Returns the descriptor, made read-only and named by getDefaultName at
   * first call.
   */
  public synchronized VirtualFileSystemDescriptor getDescriptor () {
    // Made once under the lock; the new descriptor is read-only by its default.
    if (mDescriptor == null)
      mDescriptor = new VirtualFileSystemDescriptor(getDefaultName());
    return mDescriptor;
  }

  /** Sets the name of the file system */
  public void setVFSName (String pVFSName) {
    mVFSName = pVFSName;
  }

  /** Returns the name of the file system: the VFS name, else the display name */
  public String getVFSName () {
    // The name falls back in order: VFS name, then display name, then descriptor name, which
    // defaults to the class name.
    if (mVFSName != null)
      return mVFSName;
    return getDescriptor().getDisplayName();
  }

  /** Sets the logging used */
  public void setLogger (ApplicationLogging pLogger) {
    mLogger = pLogger;
  }

  /** Returns the logging used, or null */
  public ApplicationLogging getLogger () {
    return mLogger;
  }

  /** Sets the cache of the checksums of the files (used by file systems that support it) */
  public void setChecksumCache (ChecksumCache pChecksumCache) {
    mChecksumCache = pChecksumCache;
  }

  /** Returns the cache of the checksums of the files, or null */
  public ChecksumCache getChecksumCache () {
    return mChecksumCache;
  }

  /** Sets the cache of the owners of the files (used by file systems that support it) */
  public void setOwnerCache (OwnerCache pOwnerCache) {
    mOwnerCache = pOwnerCache;
  }

  /** Returns the cache of the owners of the files, or null */
  public OwnerCache getOwnerCache () {
    return mOwnerCache;
  }

  //-------------------------------------
  // update listeners
  //-------------------------------------

  public void setUpdateListeners (VFSUpdateEventListener[] pListeners) {
    // Cleared first, so a concurrent handleUpdate may see an empty or partial list during the
    // swap.
    mUpdateListeners.clear();
    // A null array and null entries are skipped.
    if (pListeners != null)
      for (VFSUpdateEventListener listener : pListeners)
        if (listener != null)
          mUpdateListeners.add(listener);
  }

  public void addUpdateListener (VFSUpdateEventListener pListener) {
    // Null is ignored; a listener added twice is told twice.
    if (pListener != null)
      mUpdateListeners.add(pListener);
  }

  public void removeUpdateListener (VFSUpdateEventListener pListener) {
    // Removes one occurrence only.
    mUpdateListeners.remove(pListener);
  }

  public VFSUpdateEventListener[] getUpdateListeners () {
    return mUpdateListeners.toArray(new VFSUpdateEventListener[0]);
  }

  /**
   * Tells the update listeners that the file system was updated.
   */
  public void handleUpdate () {
    VFSUpdateEvent event = new VFSUpdateEvent(this);
    // Iterates a snapshot of the copy-on-write list, so listeners added or removed during the call
    // do not affect it. An exception from one listener stops the rest.
    for (VFSUpdateEventListener listener : mUpdateListeners)
      listener.handleUpdate(event);
  }

  //-------------------------------------
  // deployment clean-up
  //-------------------------------------

  /**
   * Deletes every file and directory below the root.
   */
  public boolean deleteAllFiles () {
    // Each child is attempted even after a failure, since &= does not short-circuit; the result is
    // false if any deletion failed.
    boolean success = true;
    VirtualFile root = getRoot();
    String[] children = root.list();
    // A null listing, e.g. of a missing root, deletes nothing and returns true.
    for (int i = 0; children != null && i < children.length; i++)
      success &= VirtualFileUtils.deleteAll(root.getChild(new VirtualPath(new String[] { children[i] }, 0, 1)));
    return success;
  }

  /**
   * Deletes the files last modified before pTime, and the directories
   * left empty.
   */
  public boolean deleteAllBeforeDate (long pTime) {
    return VirtualFileUtils.deleteAllBeforeDate(getRoot(), pTime);
  }

  /**
   * Deletes the directories that hold no file and are older than pTime.
   */
  public void deleteOldEmptyFolders (long pTime, ApplicationLogging pLogger) {
    // The cutoff passed is now minus pTime, so pTime is taken as an age in milliseconds, e.g.
    // 86400000 for one day.
    VirtualFileUtils.deleteOldEmptyFolders(this, System.currentTimeMillis() - pTime, null, pLogger);
  }

  @Override
  public String toString () {
    // May be the class name when no name is set.
    return getVFSName();
  }
}
