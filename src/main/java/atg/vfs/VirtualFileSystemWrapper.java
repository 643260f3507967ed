package atg.vfs;

/**
 * A file system that passes its work to another one, which it returns.
 */
public interface VirtualFileSystemWrapper {
  /**
   * Fields of an interface are implicitly static and final, so this cannot be reassigned.
   */
  public static String CLASS_VERSION = "$Id$";

  /** Returns the wrapped file system */
  public VirtualFileSystem getVirtualFileSystem ();
}
