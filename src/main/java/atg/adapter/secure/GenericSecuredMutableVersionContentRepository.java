package atg.adapter.secure;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.content.ContentRepository;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.ContentRepositoryItem;
import atg.repository.content.ContentRootPathProvider;

/**
 * A secured repository over a versioned content repository: a secured versioned repository whose
 * working versions of content items are secured content items, and a content repository whose
 * folders and items are looked up in the versioned repository (as by
 * {@link GenericSecuredMutableContentRepository}).
 */
public class GenericSecuredMutableVersionContentRepository extends GenericSecuredMutableVersionRepository
  implements ContentRepository {

  ContentRootPathProvider mContentRootPathProvider;

  ContentRepository content() {
    // Every content method below depends on this cast; a wrapped repository that is not a
    // ContentRepository throws ClassCastException.
    return (ContentRepository)getRepository();
  }

  GenericSecuredMutableRepositoryItem createSecuredWorkingVersionItem(MutableRepositoryItem pItem)
    throws RepositoryException {
    // Folders are left to the superclass, so only non-folder content items become secured content
    // items.
    if (pItem instanceof ContentRepositoryItem && !(pItem instanceof ContentRepositoryFolder))
      return new GenericSecuredMutableVersionContentItem(this, (ContentRepositoryItem)pItem);
    return super.createSecuredWorkingVersionItem(pItem);
  }

  public ContentRepositoryItem getItemByPath(String pPath) throws RepositoryException {
    // The result comes straight from the wrapped repository and is not wrapped as a secured item
    // here.
    return content().getItemByPath(pPath);
  }

  public ContentRepositoryItem[] getItemsByPath(String[] pPaths) throws RepositoryException {
    return content().getItemsByPath(pPaths);
  }

  public ContentRepositoryFolder getRootFolder() throws RepositoryException {
    return content().getRootFolder();
  }

  public ContentRepositoryFolder getFolder(String pId) throws RepositoryException {
    return content().getFolder(pId);
  }

  public ContentRepositoryFolder[] getFolders(String[] pIds) throws RepositoryException {
    return content().getFolders(pIds);
  }

  public ContentRepositoryFolder getFolderByPath(String pPath) throws RepositoryException {
    return content().getFolderByPath(pPath);
  }

  public ContentRepositoryFolder[] getFoldersByPath(String[] pPaths) throws RepositoryException {
    return content().getFoldersByPath(pPaths);
  }

  public String getPathSeparator() {
    return content().getPathSeparator();
  }

  public void setContentRootPathProvider(ContentRootPathProvider pContentRootPathProvider) {
    mContentRootPathProvider = pContentRootPathProvider;
  }

  public ContentRootPathProvider getContentRootPathProvider() {
    return mContentRootPathProvider;
  }
}
