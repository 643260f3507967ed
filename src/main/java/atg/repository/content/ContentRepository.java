package atg.repository.content;

import atg.repository.Repository;
import atg.repository.RepositoryException;

/**
 * A repository whose items have content and sit in a hierarchy of folders,
 * so that they can be found by path as well as by id.
 */
public interface ContentRepository extends Repository {
  /**
   * Interface fields are implicitly final. An implementing class that declares its own
   * CLASS_VERSION hides this one.
   */
  public static String CLASS_VERSION = "$Id$";

  /** The content item at pPath, or null */
  public ContentRepositoryItem getItemByPath(String pPath) throws RepositoryException;

  /** The content items at pPaths, null where there is none */
  public ContentRepositoryItem[] getItemsByPath(String[] pPaths) throws RepositoryException;

  /** The folder of the root of the hierarchy */
  public ContentRepositoryFolder getRootFolder() throws RepositoryException;

  /** The folder of id pId, or null */
  public ContentRepositoryFolder getFolder(String pId) throws RepositoryException;

  /** The folders of ids pIds, null where there is none */
  public ContentRepositoryFolder[] getFolders(String[] pIds) throws RepositoryException;

  /** The folder at pPath, or null */
  public ContentRepositoryFolder getFolderByPath(String pPath) throws RepositoryException;

  /** The folders at pPaths, null where there is none */
  public ContentRepositoryFolder[] getFoldersByPath(String[] pPaths) throws RepositoryException;

  /** The string between the names of a path */
  public String getPathSeparator();

  /** Sets what gives the path of the directory that the content comes from */
  public void setContentRootPathProvider(ContentRootPathProvider pContentRootPathProvider);

  /**
   * The provider last given to setContentRootPathProvider. ContentRepositoryService returns it as
   * stored, which is null until one is set.
   */
  public ContentRootPathProvider getContentRootPathProvider();
}
