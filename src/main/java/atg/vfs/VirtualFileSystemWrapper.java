package atg.vfs;

/**
 * A file system that passes its work to another one, which it returns.
 */
public interface VirtualFileSystemWrapper {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/VirtualFileSystemWrapper.java#2 $$Change: 878943 $";

  /** Returns the wrapped file system */
  public VirtualFileSystem getVirtualFileSystem ();
}
