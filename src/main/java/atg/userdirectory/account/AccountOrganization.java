package atg.userdirectory.account;

import atg.security.Account;
import atg.service.dynamo.LangLicense;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.Organization;
import atg.userdirectory.OrganizationalEntity;
import atg.userdirectory.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 *
 * This class implements the Organization interface for use with the Account
 * repository in the context of policy management.
 *
 * @see atg/userdirectory/Organization
 */
class AccountOrganization
  extends AccountOrganizationalEntity
  implements Organization
{

  // store all non-Error messages for ATG
  private static final ResourceBundle sResources =
    ResourceBundle.getBundle ("atg.userdirectory.account.Resources",
                              LangLicense.getLicensedDefault ());

  ////////////////////////////////////////
  // CLASS CONSTANTS
  ////////////////////////////////////////

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/account/AccountOrganization.java#2 $$Change: 878943 $";

  /**
   * message that the Organizations themselves may not belong to Organizations
   * since there is no hierarchy
   */
  private static final String NO_ORGANIZATIONAL_HIERARCHY_SUPPORT =
    sResources.getString ("noOrganizationalHierarchySupport");


  ////////////////////////////////////////
  // CONSTRUCTORS
  ////////////////////////////////////////

  /**
   * Creates an organization for the given account in the given directory.
   */
  AccountOrganization (AccountUserDirectory pDirectory,
                       Account pAccount)
  {
    // The directory and account are kept by the principal base class; no organization state is
    // added here.
    super (pDirectory, pAccount);
  }


  /**
   * This method returns all children of this Organization.  Since this
   * implementation does not support sub-orgs, this method returns the child
   * users who belong to this Organization.
   *
   * @return A collection of OrganizationEntity objects that represents all children of this Organization
   */
  @Override
  public Collection getChildren () {
    // Children are only the direct User members; there are never child organizations.
    return getChildUsers();
  }

  /**
   * This method returns an empty list since there is no org hierarchy.
   *
   * @return empty list
   */
  @Override
  public Collection getChildOrganizations () {
    // The shared static EMPTY_LIST is returned, so callers must not modify it or every caller sees
    // the change.
    return EMPTY_LIST;
  }

  /**
   * This method returns an empty list.
   *
   * @return empty list
   */
  @Override
  public Collection getChildUsersSortOnLogin (int pStartIndex, int pEndIndex, int pSortOrder) {
    // Unlike getChildren, the sorted child-user variants always return the shared empty list
    // regardless of membership.
    return EMPTY_LIST;
  }

  /**
   * This method returns an empty list.
   *
   * @return empty list
   */
  @Override
  public Collection getChildUsersSortOnFirstName (int pStartIndex, int pEndIndex, int pSortOrder) {
    return EMPTY_LIST;
  }

  /**
   * This method returns an empty list.
   *
   * @return empty list
   */
  @Override
  public Collection getChildUsersSortOnLastName (int pStartIndex, int pEndIndex, int pSortOrder) {
    return EMPTY_LIST;
  }

  /**
   * This method returns an empty list.
   *
   * @return empty list
   */
  @Override
  public Collection getChildUsersSortOnEmailAddress (int pStartIndex, int pEndIndex, int pSortOrder) {
    return EMPTY_LIST;
  }

  /**
   * This method returns an empty list since there is no org hierarchy.
   *
   * @return empty list
   */
  @Override
  public Collection getChildOrganizationsSortOnName (int pStartIndex, int pEndIndex, int pSortOrder) {
    return EMPTY_LIST;
  }

  ////////////////////////////////////////
  // BUSINESS METHODS
  ////////////////////////////////////////

  /**
   * Returns the users that are direct members of this organization.
   * The call never returns null.  If there are no such users,
   * the collection is empty.
   */
  @Override
  public Collection getChildUsers ()
  {
    ArrayList childList = new ArrayList (10);
    AccountDirectoryPrincipal child;

    // Only direct members are listed here, unlike the transitive getMembers in the base class.
    Iterator accountIter = mAccount.listMembers ();
    if (accountIter == null)
      return childList;

    while (accountIter.hasNext ())
    {
      // Members that do not resolve to a principal, or resolve to a non-User, are left out.
      child = mDirectory.getPrincipal (accountIter.next ());
      if ((child != null) && (child instanceof User))
        childList.add (child);
    }

    return childList;
  }


  /**
   * Checks if the given OrganizationalEntity, pChild, is a member of this Organization.
   * Returns true if the given OrganizationalEntity is a child of this Organization, false otherwise.
   *
   * @return returns true if the given OrganizationalEntity is a member of this Organization, false otherwise.
   */
  @Override
  public boolean hasChild (OrganizationalEntity pChild)
  {
    AccountDirectoryPrincipal child;

    Iterator accountIter = mAccount.listMembers ();
    if (accountIter != null)
    {
      while (accountIter.hasNext ())
      {
        child = mDirectory.getPrincipal (accountIter.next ());
        // Matching is by reference, so pChild must be the same instance the directory returns for
        // that account name; an equal but distinct object gives false.
        if ((child == pChild) && (child instanceof User))
          return true;
      }
    }

    return false;
  }

  /**
   * Adds the given OrganizationalEntity, pChild, as a member of this Organization.
   * Returns true if this operation succeed, false otherwise.
   *
   * @param pChild A member of the Organization, OrganizationalEntity
   * @return A boolean value indicating whether or not this operation was successful, boolean
   */
  @Override
  public boolean addChild (OrganizationalEntity pChild)
    throws DirectoryModificationException
  {
    // Allow users to be members of organization
    if (! (pChild instanceof User))
      throw
        new DirectoryModificationException (NO_ORGANIZATIONAL_HIERARCHY_SUPPORT);
  
    // Adding an existing member is a no-op that returns false rather than an error.
    if (hasChild (pChild))
      return false;

    // Membership is stored on the child's account as a group entry named after this organization's
    // account.
    try {
      // add child to this group
      ((AccountOrganizationalEntity)pChild).getAccount ().addGroup (
        mAccount.getAccountName ());
      
      return true;
    }
    catch (Exception e) {
      // Any failure from the account layer, including a ClassCastException if pChild is not an
      // AccountOrganizationalEntity, is wrapped in DirectoryModificationException.
      throw new DirectoryModificationException (e);
    }
  }

  /**
   * Removes the given AccountOrganizationalEntity, pChild, as a member of this Organization.
   * Returns true if this operation succeed, false otherwise.
   *
   * @param pChild A member of the Organization, AccountOrganizationalEntity
   * @return A boolean value indicating whether or not this operation was successful, boolean
   */
  @Override
  public boolean removeChild (OrganizationalEntity pChild)
    throws DirectoryModificationException
  {
    // Only direct User children can be removed; anything hasChild rejects returns false without
    // touching the account.
    if (! hasChild (pChild))
      return false;

    try {
      // remove child from this group
      ((AccountOrganizationalEntity)pChild).getAccount ().removeGroup (
        mAccount.getAccountName ());
      
      // Success is reported once removeGroup returns without throwing.
      return true;
    }
    catch (Exception e) {
      throw new DirectoryModificationException (e);
    }
  }

}
