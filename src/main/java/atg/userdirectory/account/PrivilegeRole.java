/*
 * An AccountRole that can never be assigned: isAssignable is false, every assignee query returns
 * EMPTY_LIST, and isAssignedTo returns false for any entity.
 */
package atg.userdirectory.account;

import atg.security.Account;
import atg.userdirectory.OrganizationalEntity;

import java.util.Collection;

class PrivilegeRole
  extends AccountRole
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/account/PrivilegeRole.java#2 $$Change: 878943 $";

  /**
   * Package-private, so only code in this package creates these roles.
   */
  PrivilegeRole(AccountUserDirectory pDirectory, Account pAccount)
  {
    super(pDirectory, pAccount);
  }

  public boolean isAssignable()
  {
    return false;
  }

  public Collection getAssignees()
  {
    return EMPTY_LIST;
  }

  public Collection getAssigneeOrganizations()
  {
    return EMPTY_LIST;
  }

  public Collection getAssigneeUsers()
  {
    return EMPTY_LIST;
  }

  public boolean isAssignedTo(OrganizationalEntity pChild)
  {
    return false;
  }
}
