package atg.adapter.gsa;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.ContentRepositoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An item of the folder item descriptor of a SQL repository: the folders
 * and content items whose folder id property holds its id are in it. The
 * root folder has no folder id.
 */
public class GSAFolder extends GSAContentItem implements ContentRepositoryFolder
{
  static final long serialVersionUID = 1L;
  public static String CLASS_VERSION = "$Id$";

  public GSAFolder(GSAItemDescriptor pDesc, String pId)
  {
    super(pDesc, pId);
  }

  /**
   * The folder id is the repository id; it is what the folder id property of children holds.
   */
  public String getFolderId() { return getRepositoryId(); }

  /** The folders in this folder */
  public RepositoryItem[] getChildFolders()
  {
    return children(true);
  }

  /** The content items in this folder */
  public ContentRepositoryItem[] getChildContentItems()
  {
    // The copy throws ArrayStoreException if a listed child is not a ContentRepositoryItem.
    RepositoryItem[] items = children(false);
    ContentRepositoryItem[] content = new ContentRepositoryItem[items.length];
    System.arraycopy(items, 0, content, 0, items.length);
    return content;
  }

  RepositoryItem[] children(boolean pFolders)
  {
    GSARepository repository = getGSAItemDescriptor().getGSARepository();
    try {
      return repository.getChildren(this, pFolders);
    }
    catch (RepositoryException exc) {
      if (repository.isLoggingError())
        repository.logError("cannot list folder " + getItemPath(), exc);
      // A failed listing is logged and reads as an empty folder; callers cannot tell the two
      // apart.
      return new RepositoryItem[0];
    }
  }

  public String[] getChildFolderPaths() { return paths(getChildFolders()); }
  public String[] getChildFolderIds() { return ids(getChildFolders()); }
  public String[] getChildContentPaths() { return paths(getChildContentItems()); }
  public String[] getChildContentIds() { return ids(getChildContentItems()); }

  static String[] paths(RepositoryItem[] pItems)
  {
    String[] paths = new String[pItems.length];
    for (int i = 0; i < pItems.length; i++)
      paths[i] = ((ContentRepositoryItem) pItems[i]).getItemPath();
    return paths;
  }

  static String[] ids(RepositoryItem[] pItems)
  {
    String[] ids = new String[pItems.length];
    for (int i = 0; i < pItems.length; i++)
      ids[i] = pItems[i].getRepositoryId();
    return ids;
  }

  public String getItemDisplayName()
  {
    String path = getItemPath();
    // The root's name from its path would be "" (the segment after the last "/"), so it is shown
    // as "/".
    return path.equals("/") ? "/" : getItemName();
  }
}
