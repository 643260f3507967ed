package atg.security;

import java.util.HashMap;

/**
 * <p>This class defines a map of name to standard access right for
 * all of the standard access rights in {@link StandardAccessRights}.</p>
 * 
 **/

public class StandardAccessRightsMap
  extends HashMap
{

  //--------------------------------------------------------------------


  /**
   * Class version string.
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/StandardAccessRightsMap.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------
  // ctors

  /**
   * Create the Map.
   **/

  StandardAccessRightsMap()
  {
    // Each right is keyed by its own name, so adding a right here requires only this one call; two
    // rights sharing a name would leave the later one in the map.
    addStandardAccessRight(StandardAccessRights.READ);
    addStandardAccessRight(StandardAccessRights.WRITE);
    addStandardAccessRight(StandardAccessRights.DESTROY);
    addStandardAccessRight(StandardAccessRights.EXECUTE);
    addStandardAccessRight(StandardAccessRights.LIST);
    addStandardAccessRight(StandardAccessRights.TRAVERSE);
    addStandardAccessRight(StandardAccessRights.CREATE);
    addStandardAccessRight(StandardAccessRights.DELETE);
    addStandardAccessRight(StandardAccessRights.RENAME);
    addStandardAccessRight(StandardAccessRights.READ_OWNER);
    addStandardAccessRight(StandardAccessRights.WRITE_OWNER);
    addStandardAccessRight(StandardAccessRights.READ_ACL);
    addStandardAccessRight(StandardAccessRights.WRITE_ACL);
    addStandardAccessRight(StandardAccessRights.PRIVILEGE);
  }


  /**
   * Add the supplied access right to the map.
   */

  private void addStandardAccessRight(AccessRight pRight)
  {
    // Uses getName as the key; names are unique among these standard rights, so put never
    // overwrites an earlier entry.
    put(pRight.getName(), pRight);
  }


}
