package atg.userdirectory.repository;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemGroup;
import atg.repository.nucleus.RepositoryGroupContainerService;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.Role;
import atg.userdirectory.RoleFolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.transaction.TransactionManager;

/**
A read-only role folder that presents the repository item groups of a repository
user directory as roles. Only groups of users or organizations are included.

The folder's name is the directory's repository item group folder name, and its
parent is the directory's root role folder. None of the modification methods are
supported.
**/
class RepositoryItemGroupRoleFolder implements RoleFolder {

  //--------------------
  // CONSTANTS
  //--------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/RepositoryItemGroupRoleFolder.java#2 $$Change: 878943 $";

  //--------------------
  // DATA MEMBERS
  //--------------------

  //---------------------------------------------------------
  /**
   The RepositoryUserDirectory to which we belong
  **/
  protected RepositoryUserDirectoryImpl mDirectory = null;

  //--------------------
  // CONSTRUCTORS
  //--------------------

  //---------------------------------------------------------
  /**
   Constructor

   @param pDirectory the RepositoryUserDirectoryImpl to which this folder belongs
  **/
  public RepositoryItemGroupRoleFolder(RepositoryUserDirectoryImpl pDirectory) {
    // The directory is not checked for null. Every other method dereferences it.
    mDirectory = pDirectory;
  }

  //--------------------
  // PROPERTIES
  //--------------------

  //---------------------------------------------------------
  /**
   Obtain the child roles of a folder

   @see RoleFolder
  **/
  public Collection getRoles() {

    //--------------------
    // DATA MEMBERS
    //--------------------

    RepositoryGroupContainerService groupContainer = mDirectory.getRepositoryItemGroupRegistry();

    // The set stays null until the first role is found; the end of the method maps null to the
    // immutable empty set.
    HashSet roles = null;

    //--------------------
    // PROCESSING
    //--------------------

    // Demarcate a transaction around the calls to the group registry.

    TransactionManager tm = mDirectory.getTransactionManager();

    TransactionDemarcation td = new TransactionDemarcation();

    try {

      // Begin a transaction

      td.begin(tm, TransactionDemarcation.REQUIRED);

      // Find all of the groups associated to our repository.

      String repositoryName = mDirectory.getRepository().getRepositoryName();
      if (isLoggingDebug()) {
        logDebug("listing groups for repository: " + repositoryName);
      }

      // A null enumeration means no groups. The early return still runs the finally block, so the
      // demarcation is ended.
      Enumeration groups = groupContainer.getGroups(repositoryName);
      if (groups == null) {
        if (isLoggingDebug()) {
          logDebug("no groups in repository " + repositoryName);
        }

        // No groups in repository, so there are no roles.
        return Collections.EMPTY_SET;
      }

      while (groups.hasMoreElements()) {

        // Skip any group that isn't a group of users or organizations, e.g. a group
        // of products registered with the same item group registry.

        RepositoryItemGroup group = (RepositoryItemGroup) groups.nextElement();

        String groupViewName = group.getRepositoryViewName();
        String userViewName = mDirectory.getUserViewName();
        String orgViewName = mDirectory.getOrganizationViewName();

        // Groups on the user or organization view are always included; any other
        // group (including one without a view name) is checked against the
        // user and organization item descriptors.

        if (null == groupViewName
            || !groupViewName.equals(userViewName) && !groupViewName.equals(orgViewName)) {

          // Check the group item to make sure that its only targeted to Orgs or Users

          Repository rep = mDirectory.getRepository();

          // A group is kept when the user or the organization item descriptor accepts instances of
          // the group's descriptor. It is skipped only when neither does.
          try {

            // Create descriptors to check instances against

            RepositoryItemDescriptor groupItemDesc = rep.getItemDescriptor(groupViewName);
            RepositoryItemDescriptor userItemDesc = rep.getItemDescriptor(userViewName);
            RepositoryItemDescriptor orgItemDesc = rep.getItemDescriptor(orgViewName);

            if (!(userItemDesc.areInstances(groupItemDesc))
                && !(orgItemDesc.areInstances(groupItemDesc))) {
              if (isLoggingDebug()) {
                logDebug("group : " + group.getGroupName()
                      + " isn't a group of users or orgs. skipping it");
              }
              continue;
            }

          } catch (RepositoryException e) {
            // A lookup failure is logged and the group is skipped. Listing then continues with the
            // remaining groups.
            if (isLoggingError()) { logError(e); }

            // skip the group since its descriptors could not be looked up

            continue;
          }
        }

        // Look up the role for this group in the directory's role cache.
        // Groups without a role are skipped.

        RepositoryItemGroupRole role = null;
        try {

          // Any exception from the cache is logged and leaves role null, so that group is silently
          // omitted.
          role = (RepositoryItemGroupRole) mDirectory.getRepositoryItemGroupRoleCache().
            get(group);

        } catch (Exception e) {
          if (isLoggingError()) { logError(e); }
        }

        if (role != null) {
          if (roles == null) {
            roles = new HashSet();
          }
          if (this.isLoggingDebug()) {
            this.logDebug("found role in folder " + this.getPathName() + " : " + role);
          }
          // Roles that compare equal are stored once, because a HashSet is used.
          roles.add(role);
        }

      } // end of while ( groups.hasMoreElements() )

    } catch (TransactionDemarcationException tde) {
      // Logged through the directory, same as the private helpers. Roles collected before the
      // failure are discarded.
      if (mDirectory.isLoggingError()) { mDirectory.logError(tde); }


      // Something went wrong, returning an empty set

      return Collections.EMPTY_SET;

    } finally {

      // Always end the transaction demarcation.

      try {
        // A failure to end the demarcation is ignored and does not change the returned roles.
        td.end();
      } catch (TransactionDemarcationException tde) {

      }
    }

    //--------------------
    // RETURN
    //--------------------

    if (roles == null) {
      return Collections.EMPTY_SET;
    }
    // The found roles come back as a mutable HashSet. The empty result is the immutable
    // Collections.EMPTY_SET.
    return roles;
  }

  //---------------------------------------------------------
  /**
   Obtain the roles of this folder sorted by name, limited to the given index range.
   An unknown sort order returns all roles unsorted. An end index of -1 means the
   end of the list.
  **/
  public Collection getRolesSortOnName(int pStartIndex, int pEndIndex, int pSortOrder) {

    //--------------------
    // DATA MEMBERS
    //--------------------

    Comparator sortComparator = null;

    //--------------------
    // PROCESSING
    //--------------------

    List roles = new ArrayList(this.getRoles());

    // Sort order 1 is ascending and 2 is descending. Any other value leaves the comparator null.
    switch(pSortOrder) {

    case 1:
      sortComparator = NAME_ORDER_ASCENDING;
      break;
    case 2:
      sortComparator = NAME_ORDER_DESCENDING;
      break;
    }

    // If no sort, return the full list of items

    if(sortComparator == null) {
      // The unsorted path ignores both index arguments and returns every role.
      return roles;
    } else {
      Collections.sort(roles, sortComparator);
    }

    int size = roles.size();

    // An end index of -1 or past the end is clamped to the size. With 5 roles, (1, -1) gives
    // subList(1, 5), which is 4 roles, and (0, 10) gives all 5. The start index is not checked: a
    // negative start or a start above the end throws IndexOutOfBoundsException. The result is a
    // view backed by the list.
    if(pEndIndex == -1 || pEndIndex > size) {
      pEndIndex = size;
    }

    //--------------------
    // RETURN
    //--------------------

    return roles.subList(pStartIndex, pEndIndex);
  }

  //---------------------------------------------------------
  /**
   Helper class for sorting Role objects in descending order by name
  **/
  static final Comparator NAME_ORDER_DESCENDING =
    new Comparator() {
        public int compare(Object obj1, Object obj2) {
            Role r1 = (Role)obj1;
            Role r2 = (Role)obj2;
            // The arguments are reversed for descending order. A role with a null name throws
            // NullPointerException during the sort.
            return r2.getName().compareTo(r1.getName());
        }
    };

  //-------------------------------------
  /**
   * Helper class for sorting Role objects in ascending order by name
   **/
  static final Comparator NAME_ORDER_ASCENDING =
    new Comparator() {
        public int compare(Object obj1, Object obj2) {
            Role r1 = (Role)obj1;
            Role r2 = (Role)obj2;
            // Natural String order, so the sort is case-sensitive.
            return r1.getName().compareTo(r2.getName());
        }
    };

  //-------------------------------------
  /**
   * Obtain the name of this role folder
   *
   * @return the name of this folder
   **/
  public String getName() {
    // Read from the directory on every call, so a change there is seen immediately.
    return mDirectory.getRepositoryItemGroupFolderName();
  }

  //---------------------------------------------------------
  /**
   Renaming is not supported.

   @param folderName the new name

   @exception DirectoryModificationException always, since this folder
   can't be modified.
  **/
  public void setName(String folderName) throws DirectoryModificationException {
    throw new DirectoryModificationException(MessageFormat.format
      (RepositoryUserDirectoryConstants.GROUP_FOLDER_NOT_MUTABLE, "setName"));
  }

  //---------------------------------------------------------
  /**
   Get the fully qualified path name of this folder

   @return the fully qualified path name
  **/
  public java.lang.String getPathName() {
    // The path is always "/" plus the folder name; for example, a folder name of "Groups" gives
    // "/Groups". hashCode and equals depend on this value.
    return "/" + mDirectory.getRepositoryItemGroupFolderName();
  }

  //---------------------------------------------------------
  /**
   Changing the parent folder is not supported.

   @param parent the new parent folder

   @exception DirectoryModificationException always, since this folder
   can't be modified.
  **/
  public void setParentFolder(RoleFolder parent)throws DirectoryModificationException {
    throw new DirectoryModificationException(MessageFormat.format
      (RepositoryUserDirectoryConstants.GROUP_FOLDER_NOT_MUTABLE, "setParentFolder"));
  }

  //---------------------------------------------------------
  /**
   Obtain the child (immediate subordinate) role folders of a folder

   @return an empty set, since this folder has no subfolders
  **/
  public Collection getRoleFolders() {
    return Collections.EMPTY_SET;
  }

  //---------------------------------------------------------
  /**
   Obtain a role in this folder by name. A leading "/" in the path is ignored.

   @param pRolePath the path of the desired role
   @return the desired role, or null if no role in this folder has that name.
  **/
  public Role getRole(String pRolePath) {

    // Assume that the string is just a role name.

    String roleName = pRolePath;

    // Only one leading "/" is removed, so "//x" becomes "/x" and matches no role. A null path
    // throws NullPointerException.
    if (roleName.startsWith("/")) {
      roleName = roleName.substring("/".length());
    }

    if (this.isLoggingDebug()) { this.logDebug("role name: " + roleName); }

    // Search the roles of this folder for one with the given name.

    Collection roles = getRoles();
    // Each lookup rebuilds the full role set through getRoles, including its transaction, then
    // scans it linearly.
    Iterator roleIterator = roles.iterator();
    while (roleIterator.hasNext()) {
      Role role = (Role) roleIterator.next();
      // The match is exact and case-sensitive; the first matching role is returned.
      if (role.getName().equals(roleName)) {
        if (this.isLoggingDebug()) { this.logDebug("found role with name : " + roleName); }
        return role;
      }
    }
    return null;
  }

  //---------------------------------------------------------
  /**
   Creating global roles in this folder is not supported.

   @param pRolePath the path of the role

   @exception DirectoryModificationException always, since this folder
   can't be modified.
  **/
  public Role createGlobalRole(String pRolePath) throws DirectoryModificationException {
    throw new DirectoryModificationException(MessageFormat.format
      (RepositoryUserDirectoryConstants.GROUP_FOLDER_NOT_MUTABLE, "createGlobalRole"));
  }

  //---------------------------------------------------------
  /**
   Obtain a specified subfolder in this folder

   @param pFolderPath the relative path of the desired folder
   @return null, since this folder has no subfolders
  **/
  public RoleFolder getRoleFolder(String pFolderPath) {
    return null;
  }

  //---------------------------------------------------------
  /**
   Creating role folders in this folder is not supported.

   @param pFolderPath the path of the folder

   @exception DirectoryModificationException always, since this folder
   can't be modified.
  **/
  public RoleFolder createRoleFolder(String pFolderPath) throws DirectoryModificationException {
    throw new DirectoryModificationException(MessageFormat.format
      (RepositoryUserDirectoryConstants.GROUP_FOLDER_NOT_MUTABLE, "createRoleFolder"));
  }

  //---------------------------------------------------------
  /**
   Obtain the parent folder of this folder

   @return the root role folder of the directory
  **/
  public RoleFolder getParentFolder() {
    return mDirectory.getRootRoleFolder();
  }

  //---------------------------------------------------------
  /**
   Removing this folder is not supported.

   @exception DirectoryModificationException always, since this folder
   can't be modified.
  **/
  public void remove() throws DirectoryModificationException {
    throw new DirectoryModificationException(MessageFormat.format
      (RepositoryUserDirectoryConstants.GROUP_FOLDER_NOT_MUTABLE, "remove"));
  }

  //--------------------
  // OBJECT BEHAVIOR METHODS
  //--------------------

  //---------------------------------------------------------
  /**
   Hash code based on the path name of this folder.

   @return the hash code of the path name
  **/
  public int hashCode() {
    // Based on the same value equals compares, so equal folders hash alike.
    return this.getPathName().hashCode();
  }

  //---------------------------------------------------------
  /**
   Test for object equality

   @param pOtherObject another RepositoryItemGroupRoleFolder

   @return true if both folders have the same path name
  **/
  public boolean equals(Object pOtherObject) {
    // Null is not an instance, so null returns false.
    if (!(pOtherObject instanceof RepositoryItemGroupRoleFolder)) {
      return false;
    }

    // Two folders on directories with the same group folder name are equal even if the directories
    // differ.
    return ((RepositoryItemGroupRoleFolder) pOtherObject).getPathName().equals(this.getPathName());
  }

  //---------------------------------------------------------
  /**
   Obtain a printable form of this object

   @return a String representation of this object
  **/
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("\n--  RoleFolderImpl:\n");
    buf.append("--> name: " + this.getName() + "\n");
    buf.append("--> path: " + this.getPathName() + "\n");

    return buf.toString();
  }

  //---------------------------------------------------------
  /**
   Our logging facility is attached to our directory facility;
   no need to create more than one.

   @return true if we should write debugging output
  **/
  private boolean isLoggingDebug() {
    // All output goes through the directory's logging, so the folder has no logging settings of
    // its own.
    return mDirectory.isLoggingDebug();
  }

  //---------------------------------------------------------
  /**
   Our logging facility is attached to our directory facility.

   @param mDebugString the string to write to the debugging channel
  **/
  private void logDebug(String mDebugString) {
    mDirectory.logDebug(mDebugString);
  }

  //---------------------------------------------------------
  /**
   Our logging facility is attached to our directory facility;
   no need to create more than one.

   @return true if we should write error output
  **/
  private boolean isLoggingError() {
    return mDirectory.isLoggingError();
  }

  //---------------------------------------------------------
  /**
   Our logging facility is attached to our directory facility.

   @param mDebugString the string to write to the error channel
  **/
  private void logError(String mDebugString) {
    mDirectory.logError(mDebugString);
  }

  //---------------------------------------------------------
  /**
   Our logging facility is attached to our directory facility.

   @param e the exception to write to the error channel
  **/
  private void logError(Exception e) {
    mDirectory.logError(e);
  }

}  // End of class
