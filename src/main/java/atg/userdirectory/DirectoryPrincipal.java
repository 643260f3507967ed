package atg.userdirectory;

import java.security.Principal;
import java.util.Collection;
import java.util.List;

/**
 * A principal held in a user directory: a user, an organization or a role. Every principal has
 * a primary key unique within its directory, and can be asked for its members (the principals it
 * stands for) and its effective principals (the principals it acts as).
 */
public interface DirectoryPrincipal extends Principal
{
  /** The primary key of this principal in its directory */
  public Object getPrimaryKey();

  /** The description of this principal, or null */
  public String getDescription();

  /** The directory holding this principal */
  public UserDirectory getUserDirectory();

  /** The principals this principal acts as: itself, its roles and the organizations holding it */
  public Collection getEffectivePrincipals();

  /** The access rights (privileges) granted through this principal */
  public Collection getAccessRights();

  /** The members of this principal */
  public Collection getMembers();

  /** Returns true if the given principal is a member of this principal */
  public boolean hasMember(Principal pMember);

  /** The relative roles defined on this principal */
  public List getRelativeRoles();

  /** The relative role with the given function name, or null */
  public RelativeRole getRelativeRole(String pFunctionName);

  /** Creates (or returns the existing) relative role with the given function name */
  public RelativeRole createRelativeRole(String pFunctionName)
    throws DirectoryModificationException;

  /** The user members in [start, end) sorted by login; order 0 ascending, 1 descending */
  public Collection getUserMembersSortOnLogin(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The user members in [start, end) sorted by first name */
  public Collection getUserMembersSortOnFirstName(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The user members in [start, end) sorted by last name */
  public Collection getUserMembersSortOnLastName(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The user members in [start, end) sorted by e-mail address */
  public Collection getUserMembersSortOnEmailAddress(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The organization members in [start, end) sorted by name */
  public Collection getOrganizationMembersSortOnName(int pStartIndex, int pEndIndex, int pSortOrder);
}
