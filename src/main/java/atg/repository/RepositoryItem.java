package atg.repository;

import java.util.Collection;

/**
 * An item of a repository: an object with an id, a type (its item
 * descriptor) and named property values.
 */
public interface RepositoryItem
{
  /**
   * Implicitly public, static and final, as every interface field; version control expands the
   * keyword when the file is checked in.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the id of the item within its repository */
  public String getRepositoryId();

  /** Returns the value of the named property */
  public Object getPropertyValue(String pPropertyName);

  /** Returns the repository the item belongs to */
  public Repository getRepository();

  /** Returns the item descriptor, the type of the item */
  public RepositoryItemDescriptor getItemDescriptor()
    throws RepositoryException;

  /** Returns true if the item is not stored in its repository */
  public boolean isTransient();

  /** Returns the name of the item for display */
  public String getItemDisplayName();

  /** Returns the names of the contexts (such as sites) the item belongs to */
  public Collection<String> getContextMemberships()
    throws RepositoryException;
}
