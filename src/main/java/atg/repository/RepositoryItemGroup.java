package atg.repository;

import atg.repository.groups.Group;

/**
 * A named group of the items of one repository: an item is a member when it
 * follows the group's rule. Groups are Nucleus components that a
 * RepositoryGroupContainer registers under their repository's name.
 */
public interface RepositoryItemGroup extends Group
{
  /** The name of the group, unique among the groups of its repository */
  public String getGroupName();

  /** The repository whose items the group holds */
  public Repository getRepository();

  /** The view (item descriptor) whose items may be members */
  public String getRepositoryViewName();

  /** True if pItem is a member of the group; false when it cannot be told */
  public boolean isGroupMember(RepositoryItem pItem);

  /** The items that are members of the group, or null when they cannot be found */
  public RepositoryItem[] getGroupMembers();
}
