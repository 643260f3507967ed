package atg.repository.nucleus;

import atg.repository.RepositoryItemGroup;
import atg.repository.groups.GroupProperties;

import java.util.Enumeration;

/**
 * The registry of the repository item groups of repositories, found by
 * repository name.
 */
public interface RepositoryGroupContainer extends RepositoryContainer
{
  /** The groups of a repository; an empty set when it has none */
  public GroupProperties getGroupProperties(String pRepositoryName);

  /** The group of a repository by its name, or null */
  public RepositoryItemGroup getGroup(String pRepositoryName, String pGroupName);

  /** The RepositoryItemGroups of a repository */
  public Enumeration getGroups(String pRepositoryName);

  /** The names of the groups of a repository */
  public Enumeration getGroupNames(String pRepositoryName);
}
