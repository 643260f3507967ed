package atg.repository.nucleus;

import atg.nucleus.GenericService;
import atg.repository.Repository;
import atg.repository.RepositoryItem;

import java.util.Iterator;
import java.util.List;

/** Manages a list of group lists.
 */
public abstract class RepositoryGroupListManager extends GenericService {
  /** Class Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/nucleus/RepositoryGroupListManager.java#2 $$Change: 878943 $";

  /** Returns the list with the requested id.
   */
  public abstract RepositoryGroupList getList(Object pId);

  /** Returns a list of all available group lists.
   */
  public abstract List getAllLists();

  /** Returns all of the groups in the specified list.
   * @return a List, which contains Strings.  For a given String, pull the
   * repository name out before the ':' (the group separator) and use the Repository.getItem()
   * method to retrieve the repository item that represents a group.
   */
  public abstract List getGroupsInList(RepositoryGroupList pList);

  /** Returns all of the groups in the specified list which have the specified
   * item as a member.
   * @return a List, which contains Strings.  For a given String, pull the
   * repository name out before the ':' (the group separator)
   * and use the Repository.getItem()
   * method to retrieve the repository item that represents a group.
   */
  public abstract List getGroupsInListWithMember(RepositoryGroupList pList,
                                                 RepositoryItem pItem);

  /** Returns all of the groups in the specified list which have the specified
   * item as a given member.  Repeated elements are not returned in the list.
   * @return a List, which contains Strings.  For a given String, pull the
   * repository name out before the ':' (the group separator)
   * and use the Repository.getItem()
   * method to retrieve the repository item that represents a group.  Each
   * String in the List will be distinct (only contain that group once)
   */
  public abstract List getGroupsInListsWithMember(List pList,
                                                  RepositoryItem pItem);

  /** Returns the repository managed by this manager.
   */
  public abstract Repository getManagedRepository();

  // property: The delimiter to use between groups when producing a String of groups
  String mGroupsDelimiter = ",";
  /**
   * @param pGroupsDelimiter Sets property GroupsDelimiter
   **/
  public void setGroupsDelimiter(String pGroupsDelimiter) {
    // This delimiter is placed between qualified group names in generateGroupsString. It should
    // not occur in group names, or the joined string cannot be split back.
    mGroupsDelimiter = pGroupsDelimiter;
  }
  /**
   * @return the value of property GroupsDelimiter.
   * The delimiter to use between groups when producing a String
   * of groups.
   **/
  public String getGroupsDelimiter() {
    return mGroupsDelimiter;
  }

  // property: The group separator, that is, the character which delimits Repository Name
  // from group name in a fully qualified group name, like 'MessagingRepository:listBuilderGroups'
  String mRepositoryNameGroupSeparator = ":";
  /**
   * @param pRepositoryNameGroupSeparator Sets property RepositoryNameGroupSeparator
   **/
  public void setRepositoryNameGroupSeparator(String pRepositoryNameGroupSeparator) {
    // This separator goes between repository name and group name in each qualified name.
    mRepositoryNameGroupSeparator = pRepositoryNameGroupSeparator;
  }
  /**
   * @return the value of property RepositoryNameGroupSeparator.
   * The group separator, that is, the character which delimits Repository Name
   * from group name in a fully qualified group name, like 'MessagingRepository:listBuilderGroups'
   **/
  public String getRepositoryNameGroupSeparator() {
    return mRepositoryNameGroupSeparator;
  }

  /**
   * Given a list of repository group lists, and a repository item, 
   * return the fully qualified repository group names of all groups in any of the lists 
   * which contain the specified item.
   * @param pGroupLists a List of repository group lists
   * @param pItem the repository item to find in the repository group lists
   * @return a delimited String of all groups in which the item exists.  If the repository
   * item is null, then an empty String is returned
   */
  public String generateGroupsString(List pGroupLists, RepositoryItem pItem) {
    // A null item gives an empty string before the repository is touched. A null group list from
    // the subclass also gives an empty string.
    if (pItem == null)
      return "";
    StringBuffer groupList = new StringBuffer();
    // Every group is prefixed with the item's own repository name, as in "Repo:group". The listed
    // group names are therefore taken to belong to that repository.
    String repositoryName = pItem.getRepository().getRepositoryName();
    List groups = getGroupsInListsWithMember(pGroupLists, pItem);
    if (groups != null) {
      boolean isFirst = true;
      Iterator it = groups.iterator();
      while (it.hasNext()) {
        // The delimiter goes between names only, never before the first or after the last. For
        // example, groups a and b in repository R give "R:a,R:b" with the default settings.
        if (isFirst) {
          groupList.append(repositoryName + getRepositoryNameGroupSeparator() + it.next());
          isFirst = false;
        }
        else {
          groupList.append(getGroupsDelimiter());
          groupList.append(repositoryName + getRepositoryNameGroupSeparator() + it.next());
        }
      }
    }
    if (isLoggingDebug()) logDebug("Groups: " + groupList);
    return groupList.toString();
  }
}
