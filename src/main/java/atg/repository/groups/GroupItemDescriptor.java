package atg.repository.groups;

import atg.repository.RepositoryItemDescriptor;

/**
 * An item descriptor that adds group properties to the item descriptor of
 * the items' data source.
 */
public interface GroupItemDescriptor extends RepositoryItemDescriptor
{
  /**
   * Interface fields are implicitly final, so this cannot be reassigned.
   */
  public static String CLASS_VERSION = "$Id$";

  /** The item descriptor the group properties are added to */
  public RepositoryItemDescriptor getDataSourceItemDescriptor();
}
