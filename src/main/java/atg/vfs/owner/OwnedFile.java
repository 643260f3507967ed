package atg.vfs.owner;

import atg.vfs.VirtualFileSystemException;

/**
 * A file whose last owner is kept in an OwnerCache: before the file is
 * changed, the owner of the current thread (OwnerContext) is checked
 * against it.
 */
public interface OwnedFile {
  public static String CLASS_VERSION = "$Id$";

  /**
   * Returns true if the owner of the current thread may change the file,
   * false if the change should be skipped.
   *
   * @throws VirtualFileSystemException if the ownership conflict is an error
   */
  public boolean checkOwnership () throws VirtualFileSystemException;
}
