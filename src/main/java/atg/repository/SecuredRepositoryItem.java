package atg.repository;

import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.SecuredObject;
import atg.security.SecurityException;

/**
 * A repository item with an owner and an access control list, whose properties may carry access
 * control lists of their own.
 */
public interface SecuredRepositoryItem extends RepositoryItem, SecuredObject
{
  /**
   * Returns the ACL of the named property, or null if the property has none.
   */
  public AccessControlList getPropertyAccessControlList(String pPropertyName)
    throws SecurityException;

  /**
   * Returns the secured object standing for the named property, or null if it is not secured.
   */
  public SecuredObject getPropertySecuredObject(String pPropertyName)
    throws SecurityException;

  /**
   * Returns true if the current user has the right on the named property.
   */
  public boolean hasPropertyAccess(String pPropertyName, AccessRight pRight)
    throws SecurityException;
}
