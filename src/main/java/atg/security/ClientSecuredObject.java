package atg.security;

/**
 * An object protected by access rights, as a client sees it: it tells
 * whether it is secured, which rights apply to it, and whether the current
 * user has them.
 */
public interface ClientSecuredObject
{
  public static String CLASS_VERSION = "$Id$";

  /** Returns true if access to the object is checked */
  public boolean isSecured();

  /** Returns true if the object has an owner */
  public boolean isOwnerSupported();

  /** Returns true if the object has an access control list */
  public boolean isACLSupported();

  /** Returns true if the right means something for this object */
  public boolean doesAccessRightApply(AccessRight pRight);

  /** Returns true if the right with the name means something for this object */
  public boolean doesAccessRightApply(String pRightName);

  /** Returns true if the current user has the right */
  public boolean hasAccess(AccessRight pRight);

  /** Returns true if the current user has the right with the name */
  public boolean hasAccess(String pRightName);
}
