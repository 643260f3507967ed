package atg.userdirectory.account;

import atg.security.Account;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.Organization;
import atg.userdirectory.OrganizationalEntity;
import atg.userdirectory.Role;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This is the parent class for AccountUser and AccountOrganization.  It
 * represents organizational (member-able) entities and, as such, implements
 * the OrganizationalEntity interface.
 *
 * @see atg/userdirectory/OrganizationalEntity
 */

class AccountOrganizationalEntity
  extends AccountDirectoryPrincipal
  implements OrganizationalEntity
{

  ////////////////////////////////////////
  // CLASS CONSTANTS
  ////////////////////////////////////////

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/account/AccountOrganizationalEntity.java#2 $$Change: 878943 $";

  
  ////////////////////////////////////////
  // CONSTRUCTORS
  ////////////////////////////////////////


  /**
   * Creates an organizational entity for the given account in the given directory.
   */
  AccountOrganizationalEntity (AccountUserDirectory pDirectory,
                               Account pAccount)
  {
    super (pDirectory, pAccount);
  }


  ////////////////////////////////////////
  // BUSINESS METHODS
  ////////////////////////////////////////


  /**
   * Returns the parent Organization of this OrganizationalEntity.
   *
   * @return the parent Organization of this OrganizationalEntity
   */
  @Override
  public Organization getParentOrganization()
  {
    // Every entity reports the directory's root organization as its parent, whatever groups its
    // account belongs to.
    return mDirectory.getRootOrganization ();
  }
  
  
  /**
   * Returns a list of the ancestor Organizations of this OrganizationalEntity.
   * The resulting list of Organizations are ordered consecutively from the
   * immediate ancestor Organization up to the top-level Organization.  The list
   * is empty if this OrganizationalEntity is owned by the top-level Organization
   * (and therefore, has no ancestor Organizations).
   *
   * @return a list of the ancestor Organizations of this OrganizationalEntity
   */
  @Override
  public List getAncestorOrganizations()
  {
    // There is one level of hierarchy for this repository.
    return mDirectory.getAncestorList ();
  }

  
  /**
   * Returns the Role principals among the groups this OrganizationalEntity
   * directly belongs to.
   *
   * @return a Collection of the roles assigned to this OrganizationalEntity
   */
  @Override
  public Collection getAssignedRoles ()
  {
    // Only direct groups are checked here, so roles inherited through nested groups are not
    // included.
    ArrayList roleList = new ArrayList (10);
    Iterator groupIter = mAccount.listGroups ();

    // An account with no group iterator has no roles and gets an empty list, never null.
    if (groupIter == null)
      return roleList;

    AccountDirectoryPrincipal principal;

    while (groupIter.hasNext ())
    {
      principal = mDirectory.getPrincipal (groupIter.next ());
        
      // Groups that do not resolve, or resolve to non-Role principals, are skipped.
      if ((principal != null) && (principal instanceof Role))
        roleList.add (principal);
    }

    return roleList;
  }


  /**
   * Returns true if this OrganizationalEntity is assigned the role specified by
   * pRole.
   *
   * @param pRole the role in question
   * @return true if this OrganizationalEntity is assigned the requested role
   */
  @Override
  public boolean hasAssignedRole (Role pRole)
  {
    // get all assigned roles
    return getAssignedRoles ().contains (pRole);
  }

  
  /**
   * Assigning roles is not supported; always throws.
   *
   * @param pRole the role to be assigned to this OrganizationalEntity
   * @exception DirectoryModificationException always
   */
  @Override
  public boolean assignRole (Role pRole)
    throws DirectoryModificationException
  {
    // not supported in this repository
    throw new DirectoryModificationException ();
  }


  /**
   * Removing roles is not supported; always throws.
   *
   * @param pRole the role to be removed from the current set of roles.
   * @exception DirectoryModificationException always
   */
  @Override
  public boolean removeRole (Role pRole)
    throws DirectoryModificationException
  {
    // not supported in this repository
    throw new DirectoryModificationException ();
  }
}
