package atg.repository.content;

/**
 * A folder of a content repository: it holds content items and other
 * folders, each known by path and by id.
 */
public interface ContentRepositoryFolder extends FolderItem {
  /**
   * This hides the CLASS_VERSION inherited from FolderItem. Interface fields are implicitly final.
   */
  public static String CLASS_VERSION = "$Id$";

  /** The repository id of the folder */
  public String getFolderId();

  /** The paths of the folders in this folder */
  public String[] getChildFolderPaths();

  /** The ids of the folders in this folder, in the order of their paths */
  public String[] getChildFolderIds();

  /** The paths of the content items in this folder */
  public String[] getChildContentPaths();

  /** The ids of the content items in this folder, in the order of their paths */
  public String[] getChildContentIds();
}
