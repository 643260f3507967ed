package atg.servlet.pagecompile;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;

/**
 * Convenience wrapper to bundle a virtual file reference with its file system
 */

class VirtualFileInfo {
  /**
   * Holds the file together with the file system it belongs to, so the file can be used with the
   * right file system.
   */
  VirtualFile file;
  VirtualFileSystem fileSystem;

  public VirtualFileInfo( VirtualFile pFile, VirtualFileSystem pFileSystem ) {
    file = pFile;
    fileSystem = pFileSystem;
  }
}
