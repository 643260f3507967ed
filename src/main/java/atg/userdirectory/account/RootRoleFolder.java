package atg.userdirectory.account;

import atg.security.AccountTypes;
import atg.security.TooManyAccountsException;
import atg.service.dynamo.LangLicense;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.Role;
import atg.userdirectory.RoleFolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

//----------------------------------------------------------------------
/**
 * This is the root role folder implementation associated with a given
 * user directory.
 */
class RootRoleFolder
  implements RoleFolder
{
  //-----------------------------------
  //  Constants
  //-----------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/account/RootRoleFolder.java#2 $$Change: 878943 $";

  // A shared, empty collection
  private static final ArrayList EMPTY_LIST = new ArrayList( 1 );

  // Internationalization
  private static final ResourceBundle sResources =
    ResourceBundle.getBundle("atg.userdirectory.account.Resources",
                             LangLicense.getLicensedDefault());

  // Root role folder name
  private static String ROOT_ROLE_FOLDER_NAME =
    sResources.getString("rootRoleFolderName");

  //-----------------------------------
  //  Properties
  //-----------------------------------

  //---------------------------------------
  // Property: UserDirectory
  //---------------------------------------
  private AccountUserDirectory mDirectory;

  //-----------------------------------
  /** Constructor
   * @param pDirectory User directory
   */
  //---------------------------------------
  RootRoleFolder( AccountUserDirectory pDirectory )
  { mDirectory = pDirectory;
  }

  /**
   * Get all of the immediate Roles belonging to this RoleFolder.
   * @return A Collection of immediate roles in this RoleFolder.
   */
  //----------------------------------------
  public synchronized Collection getRoles()
  {
    // A new list on every call, filled from accounts of type 2.
    ArrayList roleList = new ArrayList( 10 );

    try {
      // account type 2: roles
      Iterator iter = mDirectory.getAccountManager().listAccounts( AccountTypes.TYPE_GROUP );
      
      // A null iterator means no role accounts, and the empty list is returned.
      if (iter == null) return roleList;

      String name;
      AccountDirectoryPrincipal role;

      while (iter.hasNext()) {
        name = (String)iter.next();
        
        // Names that do not resolve to a principal are skipped.
        role = mDirectory.getPrincipal( name );

        if (role != null)
          roleList.add( role );
      }
    } catch (TooManyAccountsException exc) {
      // The error is logged and the roles collected so far are returned; no exception reaches the
      // caller.
      if (mDirectory.isLoggingError())
        mDirectory.logError( exc );
    }
    
    return roleList;
  }

  /**
   * Get a sorted list of roles.  The list is sorted on role name according to 
   * the sort order given.  The pStartIndex and pEndIndex are used to extract 
   * a subset of that list.
   * @param pStartIndex index of the first item in the collection to the returned list
   * @param pEndIndex index of the last item in the collection to be returned or -1 for all
   * @param pSortOrder 1 for ascending, 2 for descending
   * @return a collection of roles from index pStartIndex to pEndIndex
   */
  //---------------------------------------
  public Collection getRolesSortOnName( int pStartIndex, 
                                        int pEndIndex, 
                                        int pSortOrder )
  { 
    List roles = new ArrayList( getRoles() );
    Comparator sortComparator = null;
    int size;

    switch ( pSortOrder )
    { case 1 : 
        sortComparator = NAME_ORDER_ASCENDING;
        break;
      case 2 :
        sortComparator = NAME_ORDER_DESCENDING;
        break;
    }

    // An unknown sort order returns every role unsorted and ignores the index range.
    if ( sortComparator == null ) return roles;

    // Roles with a null name make the comparator throw NullPointerException.
    Collections.sort( roles, sortComparator );

    size = roles.size();
    // Only the end index is clamped: with 4 roles, pEndIndex -1 or 9 becomes 4. A bad pStartIndex
    // makes subList throw.
    if ( (pEndIndex == -1) || (pEndIndex > size) ) pEndIndex = size;

    // The result is a view backed by the sorted copy.
    return roles.subList( pStartIndex, pEndIndex );
  }

  //-----------------------------------
  // Comparators
  //-----------------------------------

  //-----------------------------------
  static final Comparator NAME_ORDER_DESCENDING =
    new Comparator () {
      public int compare( Object pO1, 
                          Object pO2 )
      {
        Role r1 = (Role)pO1;
        Role r2 = (Role)pO2;
        // The arguments are swapped to give descending order; a non-Role element throws
        // ClassCastException.
        return r2.getName().compareTo( r1.getName() );
      }
    };
  
  //-----------------------------------
  static final Comparator NAME_ORDER_ASCENDING =
    new Comparator () {
      public int compare( Object pO1, 
                          Object pO2 )
      {
        Role r1 = (Role)pO1;
        Role r2 = (Role)pO2;
        return r1.getName().compareTo( r2.getName() );
      }
    };
  
  //----------------------------------
  // RoleFolder interface methods
  //----------------------------------

  /**
   * Get the display name of the root role folder.
   */
  //----------------------------------------
  public String getName()
  { return ROOT_ROLE_FOLDER_NAME;
  }

  /**
   * This method currently throws an exception
   */
  //----------------------------------------
  public void setName(String folderName)
    throws DirectoryModificationException
  { throw new DirectoryModificationException();
  }

  /**
   * Get the full path name of this role folder
   * @return String "/"
   */
  //----------------------------------------
  public String getPathName()
  { 
    // The root folder is always the path "/" and does not depend on the localised display name.
    return "/"; 
  }

  /** 
   * The root role folder has no parent folder; this method always throws.
   */
  //----------------------------------------
  public void setParentFolder(RoleFolder parent)
    throws DirectoryModificationException
  { 
    throw new DirectoryModificationException();
  }

  /**
   * This implementation returns an empty collection
   * @return an empty ArrayList
   */
  //----------------------------------------
  public synchronized Collection getRoleFolders()
  { 
    // This is the shared empty list, so callers must not add to it.
    return EMPTY_LIST; 
  }

  /**
   * Get a specific role given a role path.
   * @param pRolePath primary key of the role
   * @return Role or null
   */
  //----------------------------------------
  public synchronized Role getRole(String pRolePath)
  { 
    // Roles are looked up across the whole directory by primary key, not by a path within this
    // folder.
    return mDirectory.findRoleByPrimaryKey( pRolePath );
  }

  /**
   * Not supported; always throws.
   */
  //----------------------------------------
  public Role createGlobalRole(String pRolePath)
    throws DirectoryModificationException
  { 
    throw new DirectoryModificationException();
  }

  /**
   * This implementation returns null
   * @return null
   */
  public RoleFolder getRoleFolder(String pFolderPath)
  { 
    return null;
  }

  /**
   * Not supported; always throws.
   */
  //----------------------------------------
  public RoleFolder createRoleFolder(String pFolderPath)
    throws DirectoryModificationException
  { throw new DirectoryModificationException();
  }

  /**
   * The root role folder has no parent
   * @return null
   */
  //----------------------------------------
  public RoleFolder getParentFolder()
  { return null;
  }

  /**
   * Not supported; always throws.
   */
  //----------------------------------------
  public void remove()
    throws DirectoryModificationException
  { throw new DirectoryModificationException();
  }

}  // end of class
