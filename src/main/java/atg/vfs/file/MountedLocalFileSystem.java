package atg.vfs.file;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualPath;

import java.io.File;
import java.io.IOException;

/**
 * A LocalFileSystem that appears at a mount point: the path of the mount
 * point (e.g. /docroot) is the root directory, its ancestors are read-only
 * directories leading to it, and all other paths do not exist. The root
 * directory may be set later (null means nothing is mounted yet).
 */
public class MountedLocalFileSystem extends LocalFileSystem {
  public static String CLASS_VERSION = "$Id$";

  /** Where the root directory appears */
  VirtualPath mMountPoint;

  //-------------------------------------
  public MountedLocalFileSystem (File pRootDirectory, boolean pLinksEnabled, boolean pCheckCase,
                                 VirtualPath pMountPoint)
  {
    super(pRootDirectory, pLinksEnabled, pCheckCase);
    mMountPoint = pMountPoint;
  }

  //-------------------------------------
  /**
   * Returns the local file of a path at or below the mount point; null for
   * other paths.
   */
  @Override
  public File getLocalFile (VirtualPath pPath) {
    // Nothing is mounted, or the path lies outside the mount point: there is no local file.
    if (mRootDirectory == null || !pPath.startsWith(mMountPoint))
      return null;
    // Drops the mount point's elements. For example, mount point /docroot (size 1) and path
    // /docroot/a/b (size 3) become a/b, which is elements 1 to 3.
    int n = mMountPoint.size();
    return super.getLocalFile(new VirtualPath(pPath.getElements(), n, pPath.size()));
  }

  @Override
  public VirtualFile getFile (VirtualPath pPath) {
    // Only paths shorter than the mount point become ancestors. The mount point itself goes to the
    // superclass as the root directory.
    if (pPath.size() < mMountPoint.size() && mMountPoint.startsWith(pPath))
      return new MountPointAncestor(this, pPath);
    return super.getFile(pPath);
  }

  //-------------------------------------
  /**
   * A directory above the mount point: it exists while something is mounted
   * and holds only the next name towards the mount point.
   */
  static class MountPointAncestor extends LocalVirtualFile {
    MountPointAncestor (MountedLocalFileSystem pFileSystem, VirtualPath pPath) {
      super(pFileSystem, pPath);
    }

    MountedLocalFileSystem mounted () {
      return (MountedLocalFileSystem) getFileSystem();
    }

    @Override
    public boolean exists () {
      // Ancestors exist only while a root directory is set.
      return mounted().mRootDirectory != null;
    }

    @Override
    public boolean isDirectory () {
      return exists();
    }

    @Override
    public boolean isFile () {
      return false;
    }

    @Override
    public boolean canRead () {
      return exists();
    }

    @Override
    public long length () {
      return 0;
    }

    @Override
    public void setLastModified (long pTime) throws IOException {
      throw new IOException("Cannot set the modification time of " + this);
    }

    @Override
    public boolean canWrite () {
      return false;
    }

    @Override
    public long lastModified () {
      // An ancestor reports the modification time of the mounted root directory.
      return exists() ? mounted().mRootDirectory.lastModified() : 0;
    }

    @Override
    public String[] list () {
      if (!exists())
        return new String[0];
      // An ancestor is always shorter than the mount point, so this index is in range. For
      // example, ancestor / (size 0) of /docroot lists only "docroot".
      return new String[] { mounted().mMountPoint.getElement(getVirtualPath().size()) };
    }

    @Override
    public boolean mkdir () {
      return false;
    }

    @Override
    public boolean mkdirs () {
      return false;
    }

    @Override
    public boolean delete () {
      return false;
    }

    @Override
    public String toExternalForm () {
      return "mount:" + getVirtualPath();
    }
  }
}
