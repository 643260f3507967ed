package atg.repository.nucleus;

import java.util.List;

/** Data for a list of groups.
 */
public interface RepositoryGroupList {
  /** Class Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/nucleus/RepositoryGroupList.java#2 $$Change: 878943 $";

  /**
   * @return an id for this list.
   */
  public Object getId();

  /**
   * @return the name for this list.
   */
  public String getDisplayName();

  /**
   * @return the description for this list.
   */
  public String getDescription();

  /**
   * @return a list of RepositoryGroups for this list.
   */
  public List getGroups();
}
