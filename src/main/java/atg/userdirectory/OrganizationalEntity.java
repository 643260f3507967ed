package atg.userdirectory;

import java.util.Collection;
import java.util.List;

/**
 * A directory principal that can be assigned roles and belong to an organization: a user or an
 * organization.
 */
public interface OrganizationalEntity extends DirectoryPrincipal
{
  /** The organization directly holding this entity, or null */
  public Organization getParentOrganization();

  /** The organizations above this entity, nearest first */
  public List getAncestorOrganizations();

  /** The roles assigned directly to this entity */
  public Collection getAssignedRoles();

  /** Returns true if the role is assigned directly to this entity */
  public boolean hasAssignedRole(Role pRole);

  /**
   * Assigns a role to this entity.
   * @return true if the role was newly assigned
   * @exception RoleNotAssignableException if the role cannot be assigned
   */
  public boolean assignRole(Role pRole)
    throws DirectoryModificationException;

  /**
   * Removes a role from this entity.
   * @return true if the role had been assigned
   */
  public boolean removeRole(Role pRole)
    throws DirectoryModificationException;
}
