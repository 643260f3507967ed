package atg.adapter.version;

import atg.adapter.gsa.GSAItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.FolderItem;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.WorkingContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A version of a folder or content item of a versioned repository: its place in the folder tree
 * is read in its development line, as for an item of a SQL content repository: its id when ids
 * are paths, its path property, or its name and the folder its folder id property names.
 */
public abstract class RepositoryAbstractFolderVersionItem extends RepositoryVersionItemImpl
  implements FolderItem {

  public RepositoryAbstractFolderVersionItem(String pRepositoryId, GSAItem pVersionItem,
                                             VersionItemDescriptor pDescriptor, DevelopmentLine pLine) {
    super(pRepositoryId, pVersionItem, pDescriptor, pLine);
  }

  public RepositoryAbstractFolderVersionItem(String pRawGSAId, VersionItemDescriptor pDescriptor,
                                             DevelopmentLine pLine, boolean pTrueDescriptor) {
    super(pRawGSAId, pDescriptor, pLine, pTrueDescriptor);
  }

  /** The folder this item is in, as its development line has it; null for the root folder. */
  public ContentRepositoryFolder getParentFolder() {
    // The folder id property may hold a folder item or its id; an item is reduced to its id.
    RepositoryPropertyDescriptor property = getVersionItemDescriptor().getFolderIdProperty();
    Object id = (property == null) ? null : getPropertyValue(property.getName());
    if (id instanceof RepositoryItem)
      id = ((RepositoryItem)id).getRepositoryId();
    if (id == null)
      return null;
    // The item's own line is pushed so the folder is read in that line. The pop in finally keeps
    // the stack balanced; with no line, the current one is used.
    if (mLine != null) WorkingContext.pushDevelopmentLine(mLine);
    try {
      return getVersionRepository().getFolder(id.toString());
    }
    catch (RepositoryException e) {
      // A lookup failure is logged and treated as no parent, so the paths and ancestor lists stop
      // there.
      if (getVersionRepository().isLoggingError())
        getVersionRepository().logError(e);
      return null;
    }
    finally {
      if (mLine != null) WorkingContext.popDevelopmentLine();
    }
  }

  public String getItemPath() {
    VersionItemDescriptor desc = getVersionItemDescriptor();
    // Id as path comes first, then the path property, then the path built from the folder.
    if (desc.isIdEqualsPath())
      return getRepositoryId();
    if (desc.getContentPathProperty() != null)
      return String.valueOf(getPropertyValue(desc.getContentPathProperty().getName()));
    ContentRepositoryFolder parent = getParentFolder();
    // No parent means the root folder, whose path is the separator.
    if (parent == null)
      return getVersionRepository().getPathSeparator();
    String parentPath = parent.getItemPath();
    // Avoids a double slash under the root: "/" + "a" gives "/a", and "/a" + "b" gives "/a/b". The
    // slash is a literal, not the repository separator.
    return (parentPath.endsWith("/") ? parentPath : parentPath + "/") +
      getPropertyValue(desc.getContentNameProperty().getName());
  }

  public String[] getAncestorFolderPaths() {
    return ancestors(true);
  }

  public String[] getAncestorFolderIds() {
    return ancestors(false);
  }

  /** The paths or the ids of the folders above this item, the root first. */
  String[] ancestors(boolean pPaths) {
    List<String> answer = new ArrayList<String>();
    // Every folder returned must be a RepositoryAbstractFolderVersionItem, or the cast fails.
    for (ContentRepositoryFolder f = getParentFolder(); f != null;
         f = ((RepositoryAbstractFolderVersionItem)f).getParentFolder())
      answer.add(pPaths ? f.getItemPath() : f.getFolderId());
    // Collected nearest first, then reversed so the root comes first.
    Collections.reverse(answer);
    return answer.toArray(new String[answer.size()]);
  }
}
