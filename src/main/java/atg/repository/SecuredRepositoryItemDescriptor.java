package atg.repository;

import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.SecuredObject;
import atg.security.SecurityException;

/**
 * An item descriptor with an access control list of its own (who may read, write, create and
 * delete items of the type) and access control lists for its properties.
 */
public interface SecuredRepositoryItemDescriptor extends RepositoryItemDescriptor, SecuredObject
{
  /**
   * Returns the ACL of the named property on all items of this type, or null if it has none.
   */
  public AccessControlList getPropertyAccessControlList(String pPropertyName)
    throws SecurityException;

  /**
   * Sets the ACL of the named property on all items of this type.
   */
  public void setPropertyAccessControlList(String pPropertyName, AccessControlList pNewAcl)
    throws SecurityException;

  /**
   * Returns the access rights that apply to the named property.
   */
  public AccessRight[] getPropertyAccessRights(String pPropertyName)
    throws SecurityException;

  /**
   * Returns true if the current user has the right on the named property of items of this type.
   */
  public boolean hasPropertyAccess(String pPropertyName, AccessRight pRight)
    throws SecurityException;
}
