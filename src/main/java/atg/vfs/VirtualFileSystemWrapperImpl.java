package atg.vfs;

import atg.nucleus.GenericService;

/**
 * A component that is a VirtualFileSystem by passing every call to another
 * file system, which can be replaced at any time with setVFS. Components
 * can refer to the wrapper while the file system behind it is built or
 * rebuilt later.
 */
public class VirtualFileSystemWrapperImpl extends GenericService
  implements VirtualFileSystem, VirtualFileSystemWrapper
{
  public static String CLASS_VERSION = "$Id$";

  /** The wrapped file system */
  volatile VirtualFileSystem mVFS;

  //-------------------------------------
  /** Sets the wrapped file system */
  public void setVFS (VirtualFileSystem pVFS) {
    mVFS = pVFS;
  }

  /** Returns the wrapped file system, or null */
  public VirtualFileSystem getVirtualFileSystem () {
    return mVFS;
  }

  /** Stands in, as an empty file system, until one is set */
  final VirtualFileSystem mEmpty = new DummyVirtualFileSystem();

  /** Returns the wrapped file system, or the empty one if there is none */
  VirtualFileSystem vfs () {
    // The field is read once, so a concurrent setVFS cannot make the null check and the call use
    // different file systems.
    VirtualFileSystem vfs = mVFS;
    return (vfs == null) ? mEmpty : vfs;
  }

  //-------------------------------------
  public VirtualFileSystemDescriptor getDescriptor () {
    return vfs().getDescriptor();
  }

  public VirtualFile getFile (String pPath) {
    return vfs().getFile(pPath);
  }

  public VirtualFile getFile (VirtualPath pPath) {
    return vfs().getFile(pPath);
  }

  public String separator () {
    return vfs().separator();
  }

  public String getVFSName () {
    // With nothing wrapped, the name falls back to this component's own absolute name.
    VirtualFileSystem vfs = mVFS;
    return (vfs == null) ? getAbsoluteName() : vfs.getVFSName();
  }

  @Override
  public String toString () {
    VirtualFileSystem vfs = mVFS;
    return (vfs == null) ? super.toString() : vfs.toString();
  }
}
