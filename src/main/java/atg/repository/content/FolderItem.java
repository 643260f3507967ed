package atg.repository.content;

import atg.repository.RepositoryItem;

/**
 * An item with a place in the folder hierarchy of a content repository: a
 * content item or a folder.
 */
public interface FolderItem extends RepositoryItem {
  /**
   * Interface fields are implicitly final; implementing interfaces and classes hide it with their
   * own.
   */
  public static String CLASS_VERSION = "$Id$";

  /** The path of the item from the root folder */
  public String getItemPath();

  /** The paths of the folders above the item, from the root folder down to its parent */
  public String[] getAncestorFolderPaths();

  /** The ids of the folders above the item, from the root folder down to its parent */
  public String[] getAncestorFolderIds();
}
