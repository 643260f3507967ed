package atg.vfs.repository;

import atg.repository.content.ContentRepository;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualPath;

/**
 * A VirtualFileSystem whose files and folders are items of a content
 * repository.
 */
public interface RepositoryVirtualFileSystem extends VirtualFileSystem {
  /**
   * Fields of an interface are implicitly public, static and final, so unlike the classes'
   * CLASS_VERSION fields this one cannot be reassigned.
   */
  public static String CLASS_VERSION = "$Id$";

  /** Returns the repository holding the files */
  public ContentRepository getContentRepository ();

  /** Returns the name of the file system */
  public String getDefaultName ();

  /** Returns the item types that are files of this file system */
  public String[] getItemDescriptorNames ();

  /** Returns the item type of the files made through this file system */
  public String getMutableItemDescriptorName ();

  /** Returns the item type of the folders made through this file system */
  public String getMutableFolderDescriptorName ();

  /** Returns the repository folder path of the virtual path pPath */
  public String virtualPathToPath (VirtualPath pPath);
}
