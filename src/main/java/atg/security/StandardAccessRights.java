package atg.security;

import java.util.Map;

/**
 * <p>This interface defines the standard access rights which are typically
 * used in standard access controlled entities.</p>
 */

public interface StandardAccessRights {

  /** 
   * Class version string.
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/StandardAccessRights.java#2 $$Change: 878943 $";

  /**
   * READ access right.
   */
  public static AccessRight READ = new GenericAccessRight("read");

  /**
   * WRITE access right.
   */
  public static AccessRight WRITE = new GenericAccessRight("write");

  /**
   * DESTROY access right.
   */
  public static AccessRight DESTROY = new GenericAccessRight("destroy");

  /**
   * EXECUTE access right.
   */
  public static AccessRight EXECUTE = new GenericAccessRight("execute");

  /**
   * LIST access right.
   */
  public static AccessRight LIST = new GenericAccessRight("list");

  /**
   * TRAVERSE access right.
   */
  public static AccessRight TRAVERSE = new GenericAccessRight("traverse");

  /**
   * CREATE access right.
   */
  public static AccessRight CREATE = new GenericAccessRight("create");

  /**
   * DELETE access right.
   */
  public static AccessRight DELETE = new GenericAccessRight("delete");

  /**
   * RENAME access right.
   */
  public static AccessRight RENAME = new GenericAccessRight("rename");

  /**
   * READ_OWNER access right.
   */
  public static AccessRight READ_OWNER = new GenericAccessRight("read_owner");

  /**
   * WRITE_OWNER access right.
   */
  public static AccessRight WRITE_OWNER = new GenericAccessRight("write_owner");

  /**
   * READ_ACL access right.
   */
  public static AccessRight READ_ACL = new GenericAccessRight("read_acl");

  /**
   * WRITE_ACL access right.
   */
  public static AccessRight WRITE_ACL = new GenericAccessRight("write_acl");

  /**
   * PRIVILEGE access right.
   */
  public static AccessRight PRIVILEGE = new Privilege();

  //--------------------------------------------------------------------

  /**
   * A map of name to standard access right for all of the standard 
   * access rights in this class.
   */
  public static Map MAP = new StandardAccessRightsMap();
}
