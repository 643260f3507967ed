package atg.vfs;

/**
 * A tree of files reached through VirtualFiles: a local directory, a zip
 * file, memory, a repository, or a wrapper around another file system.
 */
public interface VirtualFileSystem {
  /**
   * Implicitly final as an interface field. The two getFile overloads must name the same file when
   * the string uses separator().
   */
  public static String CLASS_VERSION = "$Id$";

  /** Returns the description of this file system */
  public VirtualFileSystemDescriptor getDescriptor ();

  /** Returns the file at pPath, whose names are separated by separator() */
  public VirtualFile getFile (String pPath);

  /** Returns the file at pPath */
  public VirtualFile getFile (VirtualPath pPath);

  /** Returns the separator of the names in string paths */
  public String separator ();

  /** Returns the name of this file system */
  public String getVFSName ();
}
