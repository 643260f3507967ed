package atg.repository.content;

import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

/**
 * The item descriptor of content or folder items that keeps their place and
 * content in properties: a path, or a name and the id of the parent folder,
 * and the content with its length and last-modified time.
 */
public interface ContentPropertyItemDescriptor extends RepositoryItemDescriptor {
  /**
   * Fields of an interface are implicitly public, static and final, so this version string is a
   * constant. An implementing class sees it under the same name unless it declares its own
   * CLASS_VERSION, which then hides it.
   */
  public static String CLASS_VERSION = "$Id$";

  /** Whether the id of an item is its path */
  public boolean isIdEqualsPath();

  /** The property holding an item's path, or null */
  public RepositoryPropertyDescriptor getContentPathProperty();

  /** The property holding an item's name within its folder, or null */
  public RepositoryPropertyDescriptor getContentNameProperty();

  /** The property holding the id of an item's folder, or null */
  public RepositoryPropertyDescriptor getFolderIdProperty();

  /** The property holding an item's content, or null */
  public RepositoryPropertyDescriptor getContentProperty();

  /** The property holding the length of an item's content, or null */
  public RepositoryPropertyDescriptor getContentLengthProperty();

  /** The property holding the last-modified time of an item's content, or null */
  public RepositoryPropertyDescriptor getLastModifiedProperty();
}
