package atg.userdirectory.repository;

/**
 * The names of the repository item properties a repository user directory reads and writes. The
 * defaults match the plain user directory repository definition shipped beside this class
 * (userDirectory.xml); a directory over another profile repository maps them in its properties file.
 */
public class RepositoryUserDirectoryProperties
{
  //-------------------------------------
  private String mUserLoginPropertyName = "login";

  /** Sets the property holding the login name of a user */
  public void setUserLoginPropertyName(String pName) {
    // The name is stored as given, with no check here. Each name only takes effect where the
    // directory reads it.
    mUserLoginPropertyName = pName;
  }

  /** The property holding the login name of a user */
  public String getUserLoginPropertyName() {
    return mUserLoginPropertyName;
  }

  //-------------------------------------
  private String mUserPasswordPropertyName = "password";

  /** Sets the property holding the hashed password of a user */
  public void setUserPasswordPropertyName(String pName) {
    mUserPasswordPropertyName = pName;
  }

  /** The property holding the hashed password of a user */
  public String getUserPasswordPropertyName() {
    return mUserPasswordPropertyName;
  }

  //-------------------------------------
  private String mUserFirstNamePropertyName = "firstName";

  /** Sets the property holding the first name of a user */
  public void setUserFirstNamePropertyName(String pName) {
    mUserFirstNamePropertyName = pName;
  }

  /** The property holding the first name of a user */
  public String getUserFirstNamePropertyName() {
    return mUserFirstNamePropertyName;
  }

  //-------------------------------------
  private String mUserLastNamePropertyName = "lastName";

  /** Sets the property holding the last name of a user */
  public void setUserLastNamePropertyName(String pName) {
    mUserLastNamePropertyName = pName;
  }

  /** The property holding the last name of a user */
  public String getUserLastNamePropertyName() {
    return mUserLastNamePropertyName;
  }

  //-------------------------------------
  private String mUserEmailAddressPropertyName = "email";

  /** Sets the property holding the e-mail address of a user */
  public void setUserEmailAddressPropertyName(String pName) {
    mUserEmailAddressPropertyName = pName;
  }

  /** The property holding the e-mail address of a user */
  public String getUserEmailAddressPropertyName() {
    return mUserEmailAddressPropertyName;
  }

  //-------------------------------------
  private String mUserParentOrganizationPropertyName = "parentOrganization";

  /** Sets the property holding the organization directly holding a user */
  public void setUserParentOrganizationPropertyName(String pName) {
    // Users and organizations share the default "parentOrganization", but each setter changes only
    // the name for its own item type.
    mUserParentOrganizationPropertyName = pName;
  }

  /** The property holding the organization directly holding a user */
  public String getUserParentOrganizationPropertyName() {
    return mUserParentOrganizationPropertyName;
  }

  //-------------------------------------
  private String mUserSecondaryOrganizationsPropertyName = "secondaryOrganizations";

  /** Sets the property holding the further organizations a user belongs to */
  public void setUserSecondaryOrganizationsPropertyName(String pName) {
    mUserSecondaryOrganizationsPropertyName = pName;
  }

  /** The property holding the further organizations a user belongs to */
  public String getUserSecondaryOrganizationsPropertyName() {
    return mUserSecondaryOrganizationsPropertyName;
  }

  //-------------------------------------
  private String mUserAncestorOrganizationsPropertyName = "ancestorOrganizations";

  /** Sets the property holding the organizations above a user */
  public void setUserAncestorOrganizationsPropertyName(String pName) {
    // The default "ancestorOrganizations" is shared with organizations, and setting it here leaves
    // the organization name unchanged.
    mUserAncestorOrganizationsPropertyName = pName;
  }

  /** The property holding the organizations above a user */
  public String getUserAncestorOrganizationsPropertyName() {
    return mUserAncestorOrganizationsPropertyName;
  }

  //-------------------------------------
  private String mUserRolesPropertyName = "roles";

  /** Sets the property holding the roles assigned to a user */
  public void setUserRolesPropertyName(String pName) {
    // The default "roles" is shared with organizations, and setting it here leaves the
    // organization name unchanged.
    mUserRolesPropertyName = pName;
  }

  /** The property holding the roles assigned to a user */
  public String getUserRolesPropertyName() {
    return mUserRolesPropertyName;
  }

  //-------------------------------------
  private String mUserAccessRightsPropertyName = "accessRights";

  /** Sets the property holding the privileges granted to a user */
  public void setUserAccessRightsPropertyName(String pName) {
    mUserAccessRightsPropertyName = pName;
  }

  /** The property holding the privileges granted to a user */
  public String getUserAccessRightsPropertyName() {
    return mUserAccessRightsPropertyName;
  }

  //-------------------------------------
  private String mOrganizationNamePropertyName = "name";

  /** Sets the property holding the name of an organization */
  public void setOrganizationNamePropertyName(String pName) {
    // The default "name" is also the default for roles, folders and access rights. Each keeps its
    // own setting.
    mOrganizationNamePropertyName = pName;
  }

  /** The property holding the name of an organization */
  public String getOrganizationNamePropertyName() {
    return mOrganizationNamePropertyName;
  }

  //-------------------------------------
  private String mOrganizationDescriptionPropertyName = "description";

  /** Sets the property holding the description of an organization */
  public void setOrganizationDescriptionPropertyName(String pName) {
    mOrganizationDescriptionPropertyName = pName;
  }

  /** The property holding the description of an organization */
  public String getOrganizationDescriptionPropertyName() {
    return mOrganizationDescriptionPropertyName;
  }

  //-------------------------------------
  private String mOrganizationParentOrganizationPropertyName = "parentOrganization";

  /** Sets the property holding the parent of an organization */
  public void setOrganizationParentOrganizationPropertyName(String pName) {
    mOrganizationParentOrganizationPropertyName = pName;
  }

  /** The property holding the parent of an organization */
  public String getOrganizationParentOrganizationPropertyName() {
    return mOrganizationParentOrganizationPropertyName;
  }

  //-------------------------------------
  private String mOrganizationChildOrganizationsPropertyName = "childOrganizations";

  /** Sets the property holding the children of an organization */
  public void setOrganizationChildOrganizationsPropertyName(String pName) {
    mOrganizationChildOrganizationsPropertyName = pName;
  }

  /** The property holding the children of an organization */
  public String getOrganizationChildOrganizationsPropertyName() {
    return mOrganizationChildOrganizationsPropertyName;
  }

  //-------------------------------------
  private String mOrganizationAncestorOrganizationsPropertyName = "ancestorOrganizations";

  /** Sets the property holding the organizations above an organization */
  public void setOrganizationAncestorOrganizationsPropertyName(String pName) {
    mOrganizationAncestorOrganizationsPropertyName = pName;
  }

  /** The property holding the organizations above an organization */
  public String getOrganizationAncestorOrganizationsPropertyName() {
    return mOrganizationAncestorOrganizationsPropertyName;
  }

  //-------------------------------------
  private String mOrganizationMembersPropertyName = "members";

  /** Sets the property holding the users directly held by an organization */
  public void setOrganizationMembersPropertyName(String pName) {
    mOrganizationMembersPropertyName = pName;
  }

  /** The property holding the users directly held by an organization */
  public String getOrganizationMembersPropertyName() {
    return mOrganizationMembersPropertyName;
  }

  //-------------------------------------
  private String mOrganizationRolesPropertyName = "roles";

  /** Sets the property holding the roles assigned to an organization */
  public void setOrganizationRolesPropertyName(String pName) {
    mOrganizationRolesPropertyName = pName;
  }

  /** The property holding the roles assigned to an organization */
  public String getOrganizationRolesPropertyName() {
    return mOrganizationRolesPropertyName;
  }

  //-------------------------------------
  private String mOrganizationRelativeRolesPropertyName = "relativeRoles";

  /** Sets the property holding the relative roles defined on an organization */
  public void setOrganizationRelativeRolesPropertyName(String pName) {
    mOrganizationRelativeRolesPropertyName = pName;
  }

  /** The property holding the relative roles defined on an organization */
  public String getOrganizationRelativeRolesPropertyName() {
    return mOrganizationRelativeRolesPropertyName;
  }

  //-------------------------------------
  private String mOrganizationalRoleFunctionPropertyName = "function";

  /** Sets the property holding the function name of a relative (organizational) role */
  public void setOrganizationalRoleFunctionPropertyName(String pName) {
    mOrganizationalRoleFunctionPropertyName = pName;
  }

  /** The property holding the function name of a relative (organizational) role */
  public String getOrganizationalRoleFunctionPropertyName() {
    return mOrganizationalRoleFunctionPropertyName;
  }

  //-------------------------------------
  private String mOrganizationalRoleRelativeToPropertyName = "relativeTo";

  /** Sets the property holding the organization a relative role is defined on */
  public void setOrganizationalRoleRelativeToPropertyName(String pName) {
    mOrganizationalRoleRelativeToPropertyName = pName;
  }

  /** The property holding the organization a relative role is defined on */
  public String getOrganizationalRoleRelativeToPropertyName() {
    return mOrganizationalRoleRelativeToPropertyName;
  }

  //-------------------------------------
  private String mRoleNamePropertyName = "name";

  /** Sets the property holding the name of a role */
  public void setRoleNamePropertyName(String pName) {
    mRoleNamePropertyName = pName;
  }

  /** The property holding the name of a role */
  public String getRoleNamePropertyName() {
    return mRoleNamePropertyName;
  }

  //-------------------------------------
  private String mRoleDescriptionPropertyName = "description";

  /** Sets the property holding the description of a role */
  public void setRoleDescriptionPropertyName(String pName) {
    mRoleDescriptionPropertyName = pName;
  }

  /** The property holding the description of a role */
  public String getRoleDescriptionPropertyName() {
    return mRoleDescriptionPropertyName;
  }

  //-------------------------------------
  private String mRoleTypePropertyName = "type";

  /** Sets the property holding the item type of a role */
  public void setRoleTypePropertyName(String pName) {
    // The default "type" is also the default for role folders. Each keeps its own setting.
    mRoleTypePropertyName = pName;
  }

  /** The property holding the item type of a role */
  public String getRoleTypePropertyName() {
    return mRoleTypePropertyName;
  }

  //-------------------------------------
  private String mFolderNamePropertyName = "name";

  /** Sets the property holding the name of a role folder */
  public void setFolderNamePropertyName(String pName) {
    mFolderNamePropertyName = pName;
  }

  /** The property holding the name of a role folder */
  public String getFolderNamePropertyName() {
    return mFolderNamePropertyName;
  }

  //-------------------------------------
  private String mFolderDescriptionPropertyName = "description";

  /** Sets the property holding the description of a role folder */
  public void setFolderDescriptionPropertyName(String pName) {
    mFolderDescriptionPropertyName = pName;
  }

  /** The property holding the description of a role folder */
  public String getFolderDescriptionPropertyName() {
    return mFolderDescriptionPropertyName;
  }

  //-------------------------------------
  private String mFolderTypePropertyName = "type";

  /** Sets the property holding the item type of a role folder */
  public void setFolderTypePropertyName(String pName) {
    mFolderTypePropertyName = pName;
  }

  /** The property holding the item type of a role folder */
  public String getFolderTypePropertyName() {
    return mFolderTypePropertyName;
  }

  //-------------------------------------
  private String mFolderParentPropertyName = "parent";

  /** Sets the property holding the parent of a role folder */
  public void setFolderParentPropertyName(String pName) {
    mFolderParentPropertyName = pName;
  }

  /** The property holding the parent of a role folder */
  public String getFolderParentPropertyName() {
    return mFolderParentPropertyName;
  }

  //-------------------------------------
  private String mFolderChildItemsPropertyName = "childItems";

  /** Sets the property holding the roles held by a role folder */
  public void setFolderChildItemsPropertyName(String pName) {
    mFolderChildItemsPropertyName = pName;
  }

  /** The property holding the roles held by a role folder */
  public String getFolderChildItemsPropertyName() {
    return mFolderChildItemsPropertyName;
  }

  //-------------------------------------
  private String mFolderChildFoldersPropertyName = "childFolders";

  /** Sets the property holding the child folders of a role folder */
  public void setFolderChildFoldersPropertyName(String pName) {
    mFolderChildFoldersPropertyName = pName;
  }

  /** The property holding the child folders of a role folder */
  public String getFolderChildFoldersPropertyName() {
    return mFolderChildFoldersPropertyName;
  }

  //-------------------------------------
  private String mAccessRightNamePropertyName = "name";

  /** Sets the property holding the name of an access right */
  public void setAccessRightNamePropertyName(String pName) {
    mAccessRightNamePropertyName = pName;
  }

  /** The property holding the name of an access right */
  public String getAccessRightNamePropertyName() {
    return mAccessRightNamePropertyName;
  }

  //-------------------------------------
  private String mAccessRightDisplayNamePropertyName = "displayName";

  /** Sets the property holding the display name of an access right */
  public void setAccessRightDisplayNamePropertyName(String pName) {
    mAccessRightDisplayNamePropertyName = pName;
  }

  /** The property holding the display name of an access right */
  public String getAccessRightDisplayNamePropertyName() {
    return mAccessRightDisplayNamePropertyName;
  }

  //-------------------------------------
  private String mAccessRightDescriptionPropertyName = "description";

  /** Sets the property holding the description of an access right */
  public void setAccessRightDescriptionPropertyName(String pName) {
    mAccessRightDescriptionPropertyName = pName;
  }

  /** The property holding the description of an access right */
  public String getAccessRightDescriptionPropertyName() {
    return mAccessRightDescriptionPropertyName;
  }

}
