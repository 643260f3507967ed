package atg.userdirectory.repository;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.Organization;
import atg.userdirectory.RoleFolder;
import atg.userdirectory.User;
import atg.userdirectory.UserDirectory;

import java.security.Principal;
import java.util.Map;

/**
 *
 * The RepositoryUserDirectory is a user directory implementation which is
 * backed by a repository.  The profile repository must contain at least
 * three types of items:
 * <ul>
 * <li> Organizations, which keep track of the hierarchical structure of
 *      of how the users are partitioned.
 * <li> Roles, which can be assigned to users and inherited via
 *      organization hierarchies.
 * <li> Users, which include a login ID and password.
 * </ul>
 * This is a user directory implementation which isolates applications
 * and the profile from concerns about where user information is stored.
 *
 **/
public interface RepositoryUserDirectory
  extends UserDirectory
{
  /**
   * Interface fields are implicitly public, static and final, so this string is a constant.
   */
  static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/RepositoryUserDirectory.java#2 $$Change: 878943 $";

  /**
   * This method is used to create a new user in the user directory.
   * This implementation requires a login and password be passed in.
   * The login must be unique within the user directory.  The user will
   * also have a Primary Key value which is a unique internally-managed
   * key.  A mapping may be used to provide other initial user properties.
   *
   * @param pLogin the valid login to assign to the new user
   * @param pPassword the valid password to assign to the new user
   * @param pUserValues a map used to set initial property values for
   * the user, or optionally null for no values
   * @return the newly created user, which must implement the User
   * interface
   * @exception RepositoryException if something goes wrong in accessing
   * the profile repository, or if the user could not be created
   * @exception DirectoryModificationException if the login property of
   * the new user does not meet the uniqueness requirement
   */
  public User createUser (String pLogin, String pPassword, Map pUserValues)
    throws RepositoryException, DirectoryModificationException;

  /**
   * This method is used to create a new user in the user directory.
   * This variant extends the method used by the base user directory
   * to allow the login to be disabled.  Clients then use the base user
   * directory interface to set and unset the login and password.
   *
   * @param pLogin the valid login to assign to the new user
   * @param pPassword the valid password to assign to the new user
   * @param pLoginEnabled is true if the initial login should be enabled,
   * or false if the login should not be enabled.
   * @param pUserValues a map used to set initial property values for
   * the user, or optionally null for no values
   * @return the newly created user, which must implement the User
   * interface
   * @exception RepositoryException if something goes wrong in accessing
   * the profile repository, or if the user could not be created
   * @exception DirectoryModificationException if the login property of
   * the new user does not meet the uniqueness requirement
   */
  public User createUser (String pLogin, String pPassword, 
                          boolean pLoginEnabled, Map pUserValues)
    throws RepositoryException, DirectoryModificationException;

  /**
   * This method is used to create a new user in the user directory.
   * This is a specialized variant which takes an additional parent parameter,
   * which is an object which is used to indicate the user's parent.
   *
   * @param pLogin the valid login to assign to the new user
   * @param pPassword the valid password to assign to the new user
   * @param pUserValues a map used to set initial property values for
   * the user, or optionally null for no values
   * @param pOrganization is a user directory object which is used as a parent
   * to keep track of where to find assigned roles.  This object may either
   * be a Organization for normal organization parents, or a Role which is a
   * profile group role.
   * @return the newly created user, which must implement the User
   * interface
   * @exception RepositoryException if something goes wrong in accessing
   * the profile repository, or if the user could not be created
   * @exception DirectoryModificationException if the login property of
   * the new user does not meet the uniqueness requirement
   */
  public User createUser (String pLogin, String pPassword, Map pUserValues,
                          Object pOrganization) 
    throws RepositoryException, DirectoryModificationException;

  /**
   * This method is used to create a new user in the user directory.
   * This variant is a combination of the other two variants, allowing the
   * login to be disabled and a more specialized Organization-like parent
   * @param pLogin the valid login to assign to the new user
   * @param pPassword the valid password to assign to the new user
   * @param pLoginEnabled is true if the initial login should be enabled,
   * or false if the login should not be enabled.
   * @param pUserValues a map used to set initial property values for
   * the user, or optionally null for no values
   * @param pOrganization is a user directory object which is used as a parent
   * to keep track of where to find assigned roles.  This object may either
   * be a Organization for normal organization parents, or a Role which is a
   * profile group role.
   * @return the newly created user, which must implement the User
   * interface
   * @exception RepositoryException if something goes wrong in accessing
   * the profile repository, or if the user could not be created
   * @exception DirectoryModificationException if the login property of
   * the new user does not meet the uniqueness requirement
   */
  public User createUser (String pLogin, String pPassword, 
                          boolean pLoginEnabled, Map pUserValues,
                          Object pOrganization)
    throws RepositoryException, DirectoryModificationException;

  /**
   * This method is used to create a new organization within the user
   * directory.  The new organization must have a name and description
   * which uniquely identifies the organization from all others in the
   * directory.  The organization must be within and assigned to a
   * parent, which may be an organization or a group role folder.
   *
   * @param pName a unique name for the organization.
   * @param pDescription a unique description for the organization.
   * @param pParentOrganization the parent organization/group role folder
   * under which the organization should be assigned a position.
   * @return a newly initialized Organization which contains an empty
   * role assignment and user container.
   * @exception RepositoryException if something goes wrong in accessing
   * the profile repository, or if the organization object could not be
   * created.
   * @exception DirectoryModificationException if the name or description
   * properties are not unique throughout the organization hierarchy, or
   * if the parent organization does not exist in the directory hierarchy
   * or if it isn't assignable
   */
  public Organization createOrganization (String pName, String pDescription, 
                                          Object pParentOrganization)
    throws RepositoryException, DirectoryModificationException;

  /**
   * This method is used to create a new organization within the user
   * directory.  The new organization must have a name and description
   * which uniquely identifies the organization from all others in the
   * directory.  The organization must be within and assigned to a
   * parent organization.
   *
   * @param pName a unique name for the organization.
   * @param pDescription a unique description for the organization.
   * @param pParentOrganization the Organization under which the organization
   * should be assigned a position.
   * @return a newly initialized Organization which contains an empty
   * role assignment and user container.
   * @exception RepositoryException if something goes wrong in accessing
   * the profile repository, or if the organization object could not be
   * created.
   * @exception DirectoryModificationException if the name or description
   * properties are not unique throughout the organization hierarchy, or
   * if the parent organization does not exist in the directory hierarchy
   */
  public Organization createOrganization (String pName, String pDescription, 
                                          Organization pParentOrganization)
    throws RepositoryException, DirectoryModificationException;

  /**
   * For a given user directory, this method returns the Repository
   * view used to represent the specified user directory principal type.
   * For example, if the caller passes User.class as the parameter type,
   * the View used for that principal type is returned.
   * @param pType the type to retrieve, which must be one of 
   * User.class, Organization.class, Role.class, or RoleFolder.class 
   * or a subclass of one of these
   * @return the RepositoryView which corresponds to the specified principal
   * type.
   * @exception RepositoryException if the requested type is not covered
   * in this implementation
   */
  public RepositoryView getView (Class pType)
    throws RepositoryException;

  /**
   * Returns the repository item that backs the given directory principal.
   */
  public RepositoryItem getItem (Principal pPrincipal);

  /**
   * Role folders are not handled by the principal overload, so they have their own lookup.
   */
  public RepositoryItem getItem (RoleFolder pRoleFolder);

  /**
   * Like getItem, but returns an item that can be changed, for callers that write properties of
   * the principal.
   */
  public MutableRepositoryItem getItemForUpdate (Principal pPrincipal);

  /**
   * The reverse of getItem: maps a repository item back to its directory principal.
   */
  public Principal getPrincipalForItem (RepositoryItem pItem);

  /**
   * This method is used to delete a given user out of the user directory.
   * Once deleted, the user is no longer visible in the user directory and
   * any further operations resulting in manipulation of the user are
   * prohibited.
   * @param pUser the user to delete
   * @exception RepositoryException if something goes wrong in locating
   * the user in the profile repository or in deleting the object.
   * @exception DirectoryModificationException if the user could not be
   * removed from the directory
   **/
  public void deleteUser (User pUser)
    throws RepositoryException, DirectoryModificationException;
  
  /**
   * This method is used to delete a given organization out of the user
   * directory.  Once deleted, the organization is no longer visible in the
   * user directory and any further operations resulting in manipulation
   * of the organization are prohibited.
   * @param pOrg the organization to delete
   * @exception RepositoryException if something goes wrong in locating
   * the organization in the profile repository or in deleting the object.
   * @exception DirectoryModificationException if the organization could
   * not be removed from the directory
   **/
  public void deleteOrganization (Organization pOrg)
    throws RepositoryException, DirectoryModificationException;

}
