package atg.vfs.file;

import atg.vfs.DeployableVirtualFileSystem;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileSystemImpl;
import atg.vfs.VirtualPath;
import atg.vfs.owner.OwnerCacheFileSystem;

import java.io.File;

/**
 * A VirtualFileSystem over a directory of the local file system. Virtual
 * paths use "/" as separator and are resolved below the root directory.
 * A checksum cache may keep the checksums of the files, and an owner cache
 * the owners that last wrote them.
 *
 * <p>With checkCase on, a file whose name on disk differs in case from the
 * name asked for does not exist. With links disabled, a path that leads
 * outside the root through a symbolic link does not exist.
 */
public class LocalFileSystem extends VirtualFileSystemImpl
  implements DeployableVirtualFileSystem, OwnerCacheFileSystem
{
  public static String CLASS_VERSION = "$Id$";

  /** The root directory, or null for an empty file system */
  protected File mRootDirectory;

  /** Whether symbolic links may lead outside the root */
  protected boolean mLinksEnabled = true;

  /** Whether names must match the case of the names on disk */
  protected boolean mCheckCase = false;

  /** The canonical path of the root, made at first use */
  String mCanonicalRoot;

  //-------------------------------------
  public LocalFileSystem (File pRootDirectory) {
    this(pRootDirectory, true, false);
  }

  public LocalFileSystem (File pRootDirectory, boolean pLinksEnabled, boolean pCheckCase) {
    mRootDirectory = pRootDirectory;
    mLinksEnabled = pLinksEnabled;
    mCheckCase = pCheckCase;
  }

  //-------------------------------------
  // properties
  //-------------------------------------

  /** Returns the root directory */
  public File getRootDirectory () { return mRootDirectory; }

  /** Returns whether symbolic links may lead outside the root */
  public boolean getLinksEnabled () { return mLinksEnabled; }

  /** Sets whether symbolic links may lead outside the root */
  public void setEnableLinks (boolean pLinksEnabled) { mLinksEnabled = pLinksEnabled; }

  /** Same as setEnableLinks */
  public void setLinksEnabled (boolean pLinksEnabled) { mLinksEnabled = pLinksEnabled; }

  /** Sets the root directory */
  public synchronized void setRootDirectory (File pRootDirectory) {
    mRootDirectory = pRootDirectory;
    // The cached canonical path belongs to the old root, so it is made again on next use.
    mCanonicalRoot = null;
  }

  /** Returns whether names must match the case on disk */
  public boolean getCheckCase () { return mCheckCase; }

  /** Sets whether names must match the case on disk */
  public void setCheckFileNameCase (boolean pCheckCase) { mCheckCase = pCheckCase; }

  /** Same as getCheckCase */
  public boolean getCheckFileNameCase () { return mCheckCase; }

  //-------------------------------------
  // VirtualFileSystem
  //-------------------------------------

  @Override
  public VirtualFile getFile (VirtualPath pPath) {
    return new LocalVirtualFile(this, pPath);
  }

  @Override
  public String separator () {
    return "/";
  }

  @Override
  protected String getDefaultName () {
    return (mRootDirectory == null) ? "(none)" : mRootDirectory.getPath();
  }

  @Override
  public synchronized VirtualFileSystemDescriptor getDescriptor () {
    // Made once, on first use, as a writable descriptor named after the root.
    if (mDescriptor == null) {
      mDescriptor = new VirtualFileSystemDescriptor(getDefaultName());
      mDescriptor.setReadOnly(false);
    }
    return mDescriptor;
  }

  //-------------------------------------
  /**
   * Returns the local file of the path pPath, or null if there is no root.
   */
  public File getLocalFile (VirtualPath pPath) {
    if (mRootDirectory == null)
      return null;
    // The empty path is the root itself. Names are joined with the platform separator: /a/b
    // becomes root/a/b, or root\a\b on Windows.
    return (pPath.size() == 0) ? mRootDirectory : new File(mRootDirectory, pPath.getPath(File.separator));
  }

  /**
   * Returns true if the local file pFile may be used: always with links
   * enabled, else only if its canonical path stays below the root.
   */
  boolean isInside (File pFile) {
    // VirtualPath has already removed "..", so with links enabled there is no further check.
    if (mLinksEnabled)
      return true;
    try {
      // Made once per root; setRootDirectory clears it. Callers only get here with a root, as
      // mFile is null without one.
      if (mCanonicalRoot == null)
        mCanonicalRoot = mRootDirectory.getCanonicalPath();
      String path = pFile.getCanonicalPath();
      // The separator is added so that a sibling such as /data2 is not taken as lying below the
      // root /data.
      return path.equals(mCanonicalRoot) || path.startsWith(mCanonicalRoot + File.separator);
    }
    catch (java.io.IOException e) {
      // A path that cannot be resolved counts as outside the root.
      return false;
    }
  }

  @Override
  public String toString () {
    return "file:" + getDefaultName();
  }
}
