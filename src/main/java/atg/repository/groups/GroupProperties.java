package atg.repository.groups;

import atg.repository.RepositoryItemDescriptor;

/**
 * The group properties of one repository: a descriptor whose properties are the groups
 * (GroupProperty) defined over the repository's items.
 */
public interface GroupProperties
{
  /** Number of group properties defined. */
  public int getNumGroupProperties();

  /** The descriptor holding the group properties. */
  public RepositoryItemDescriptor getItemDescriptor();
}
