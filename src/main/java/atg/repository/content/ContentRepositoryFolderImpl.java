package atg.repository.content;

import atg.repository.Repository;
import atg.repository.RepositoryItemDescriptor;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;

/**
 * A folder of a content repository kept in memory: its id, path and name,
 * the folders above it and the folders and content items in it. Its
 * properties are folderId, itemPath and name.
 */
public class ContentRepositoryFolderImpl implements ContentRepositoryFolder, Serializable {
  public static String CLASS_VERSION = "$Id$";
  /**
   * Fixed so that serialized folders stay readable while the fields stay compatible.
   */
  static final long serialVersionUID = 1L;

  String mFolderId;
  String mItemPath;
  String mItemDisplayName;
  String[] mAncestorFolderPaths;
  String[] mAncestorFolderIds;
  String[] mChildFolderPaths;
  String[] mChildFolderIds;
  String[] mChildContentPaths;
  String[] mChildContentIds;
  /**
   * Not serialized: a deserialized folder has no repository until setRepository is called.
   */
  transient Repository mRepository;

  /**
   * @param pItemPath the path of the folder, ending with the path separator
   * @param pAncestorFolderPaths the paths of the folders above, from the root down
   */
  public ContentRepositoryFolderImpl(String pFolderId, String pItemPath, String pItemDisplayName,
                                     String[] pAncestorFolderPaths, String[] pAncestorFolderIds,
                                     String[] pChildFolderPaths, String[] pChildFolderIds,
                                     String[] pChildContentPaths, String[] pChildContentIds) {
    // The arrays are kept as given, not copied. The getters hand out these same arrays, so a
    // change to one shows in the folder.
    mFolderId = pFolderId;
    mItemPath = pItemPath;
    mItemDisplayName = pItemDisplayName;
    mAncestorFolderPaths = pAncestorFolderPaths;
    mAncestorFolderIds = pAncestorFolderIds;
    mChildFolderPaths = pChildFolderPaths;
    mChildFolderIds = pChildFolderIds;
    mChildContentPaths = pChildContentPaths;
    mChildContentIds = pChildContentIds;
  }

  public String getFolderId() { return mFolderId; }
  public String getItemPath() { return mItemPath; }
  public String getItemDisplayName() { return mItemDisplayName; }
  public String[] getAncestorFolderPaths() { return mAncestorFolderPaths; }
  public String[] getAncestorFolderIds() { return mAncestorFolderIds; }
  public String[] getChildFolderPaths() { return mChildFolderPaths; }
  public String[] getChildFolderIds() { return mChildFolderIds; }
  public String[] getChildContentPaths() { return mChildContentPaths; }
  public String[] getChildContentIds() { return mChildContentIds; }

  public void setRepository(Repository pRepository) { mRepository = pRepository; }
  public Repository getRepository() { return mRepository; }

  /**
   * The repository id and the folder id are the same value.
   */
  public String getRepositoryId() { return mFolderId; }

  /** A folder has no item descriptor */
  public RepositoryItemDescriptor getItemDescriptor() { return null; }

  /**
   * Always false.
   */
  public boolean isTransient() { return false; }

  /**
   * Only folderId, itemPath and name are known. Any other name, null included, gives null.
   */
  public Object getPropertyValue(String pPropertyName) {
    if ("folderId".equals(pPropertyName)) return mFolderId;
    if ("itemPath".equals(pPropertyName)) return mItemPath;
    if ("name".equals(pPropertyName)) return mItemDisplayName;
    return null;
  }

  /**
   * Always throws.
   */
  public Collection<String> getContextMemberships() {
    throw new UnsupportedOperationException("not implemented.");
  }

  /** The fields of the folder, for logs */
  public String toDebugString() {
    // Child lists may be null and then print as "null"; the ancestor lists are left out.
    return "folder " + mFolderId + "; path=" + mItemPath + "; name=" + mItemDisplayName
      + "; folders=" + (getChildFolderPaths() == null ? null : Arrays.asList(getChildFolderPaths()))
      + "; content=" + (getChildContentPaths() == null ? null : Arrays.asList(getChildContentPaths()));
  }

  public String toString() {
    // Only the path, so two folders at the same path print alike.
    return "Folder[" + mItemPath + "]";
  }
}
