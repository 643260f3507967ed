package atg.nucleus.vfs;

import atg.nucleus.Nucleus;
import atg.vfs.DummyVirtualFileSystem;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualPath;

/**
 * An entry of the config path ("vfs=/path/to/Component") that stands for a
 * VirtualFileSystem component. Until Nucleus has created that component
 * ({@link #createVirtualFileSystem}), the wrapper is an empty file system.
 */
public class VirtualFileSystemWrapper implements VirtualFileSystem, atg.vfs.VirtualFileSystemWrapper {
  /** The component path of the file system */
  String mComponentPath;

  /** The wrapped file system, once created */
  volatile VirtualFileSystem mFileSystem;

  /** Stands in until then */
  final VirtualFileSystem mEmpty = new DummyVirtualFileSystem();

  final VirtualFileSystemDescriptor mDescriptor;

  /**
   * @param pComponentPath the Nucleus path of the VirtualFileSystem component
   */
  public VirtualFileSystemWrapper(String pComponentPath) {
    // Trimmed so surrounding spaces from the config path entry do not reach resolveName. Null
    // stays null.
    mComponentPath = pComponentPath == null ? null : pComponentPath.trim();
    mDescriptor = new VirtualFileSystemDescriptor(mComponentPath);
  }

  /** Returns the component path. */
  public String getComponentPath() {
    return mComponentPath;
  }

  /**
   * Resolves (and so creates) the file system component in the Nucleus.
   * @return the file system, or null if the component is not one
   */
  public VirtualFileSystem createVirtualFileSystem(Nucleus pNucleus) {
    // If the component is not a VirtualFileSystem, the earlier file system, or null, is kept and
    // returned.
    Object o = pNucleus.resolveName(mComponentPath);
    if (o instanceof VirtualFileSystem)
      mFileSystem = (VirtualFileSystem) o;
    else if (pNucleus.isLoggingError())
      pNucleus.logError("Config path entry vfs=" + mComponentPath + " is not a VirtualFileSystem component: " + o);
    return mFileSystem;
  }

  public VirtualFileSystem getVirtualFileSystem() {
    VirtualFileSystem vfs = mFileSystem;
    // Reads the volatile field once, so the null check and the return use the same value.
    return vfs == null ? mEmpty : vfs;
  }

  public VirtualFileSystemDescriptor getDescriptor() {
    VirtualFileSystem vfs = mFileSystem;
    // Until the component exists, the descriptor reports the configured path.
    return vfs == null ? mDescriptor : vfs.getDescriptor();
  }

  public VirtualFile getFile(String pPath) {
    return getVirtualFileSystem().getFile(pPath);
  }

  public VirtualFile getFile(VirtualPath pPath) {
    return getVirtualFileSystem().getFile(pPath);
  }

  public String separator() {
    return getVirtualFileSystem().separator();
  }

  public String getVFSName() {
    // Returns the same "vfs=" form the config path entry uses.
    return "vfs=" + mComponentPath;
  }

  public String toString() {
    return getVFSName();
  }
}
