package atg.repository;

import atg.security.AccessControlList;
import atg.security.SecurityException;

/**
 * A secured repository item whose owner and access control lists can be changed.
 */
public interface SecuredMutableRepositoryItem extends SecuredRepositoryItem, MutableRepositoryItem
{
  /**
   * Sets the ACL of the named property of this item.
   */
  public void setPropertyAccessControlList(String pPropertyName, AccessControlList pNewAcl)
    throws SecurityException;
}
