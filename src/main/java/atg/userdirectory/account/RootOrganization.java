package atg.userdirectory.account;

import atg.security.TooManyAccountsException;
import atg.service.dynamo.LangLicense;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.Organization;
import atg.userdirectory.OrganizationalEntity;
import atg.userdirectory.RelativeRole;
import atg.userdirectory.Role;
import atg.userdirectory.User;
import atg.userdirectory.UserDirectory;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

//----------------------------------------------------------------------
/**
 * Root organization implementation for AccountUserDirectory.
 */
class RootOrganization 
  implements Organization
{
  //-----------------------------------
  //  Constants
  //-----------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/account/RootOrganization.java#2 $$Change: 878943 $";

  // A shared, empty collection
  static final ArrayList EMPTY_LIST = new ArrayList(1);

  // Internationalization
  private static final ResourceBundle sResources =
    ResourceBundle.getBundle("atg.userdirectory.account.Resources",
                             LangLicense.getLicensedDefault());

  // Organization name
  private static String ROOT_ORGANIZATION_NAME =
    sResources.getString("rootOrganizationName");

  //-----------------------------------
  //  Properties
  //-----------------------------------
  //---------------------------------------
  // Property: UserDirectory
  //---------------------------------------
  private AccountUserDirectory mDirectory;

  public UserDirectory getUserDirectory() { return mDirectory; }

  //-----------------------------------
  //  Constructors
  //-----------------------------------
  /**
   * Constructor
   * @param pDirectory User directory
   */
  RootOrganization(AccountUserDirectory pDirectory) { 
    // The root organization keeps no members of its own; every member query goes back to the
    // account manager of this directory.
    mDirectory = pDirectory;
  }

  /**
   * Get the members/children that match a specified type.
   * @param pMemberList List to build
   * @param pType Account type to match
   */
  private void getMembers(ArrayList pMemberList, int pType) {
    try {
      // Each call lists the accounts afresh, so two calls can return different members if accounts
      // change in between.
      Iterator iter = mDirectory.getAccountManager().listAccounts(pType);

      // A null iterator is treated as "no accounts of this type" and leaves pMemberList unchanged.
      if (iter == null) return;

      String name;
      AccountDirectoryPrincipal member;

      while (iter.hasNext()) {
        // The account manager yields account names, which are resolved to principals one by one.
        name = (String)iter.next();

        member = mDirectory.getPrincipal(name);

        // Names that the directory cannot resolve to a principal are skipped rather than added as
        // nulls.
        if (member != null)
          pMemberList.add(member);
      }
    } catch (TooManyAccountsException exc) {
      // On TooManyAccountsException the error is logged and the method returns normally, so
      // callers get whatever was collected before the exception, possibly an empty list.
      if (mDirectory.isLoggingError())
        mDirectory.logError(exc);
    }
  }

  /**
   * Get a sorted list of users.  The list is sorted on login id according to 
   * the sort order given.  The pStartIndex and pEndIndex are used to extract 
   * a subset of that list.
   * @param pStartIndex index of the first item in the collection to the returned list
   * @param pEndIndex index of the last item in the collection to be returned or -1 for all
   * @param pSortOrder 1 for ascending, 2 for descending
   * @return a collection of users from index pStartIndex to pEndIndex
   */
  //---------------------------------------
  public Collection getChildUsersSortOnLogin(int pStartIndex, 
                                             int pEndIndex, 
                                             int pSortOrder)
  { List users = new ArrayList(getChildUsers());
    // Stays null for any sort order other than 1 or 2, which selects the early return below.
    Comparator sortComparator = null;
    int size;

    switch ( pSortOrder )
    { case 1 : 
        sortComparator = LOGIN_ORDER_ASCENDING;
        break;
      case 2 :
        sortComparator = LOGIN_ORDER_DESCENDING;
        break;
    }

    // With an unknown sort order the full unsorted copy is returned and pStartIndex and pEndIndex
    // are ignored.
    if ( sortComparator == null ) return users;

    // Sorting a fresh copy keeps the list built by getChildUsers unchanged; a user whose login is
    // null makes the comparator throw NullPointerException.
    Collections.sort(users, sortComparator);

    size = users.size();
    // Only the end index is clamped: with 7 users, pEndIndex -1 or 20 becomes 7. A negative
    // pStartIndex, or one greater than the clamped end, makes subList throw.
    if ((pEndIndex == -1) || (pEndIndex > size)) pEndIndex = size;

    // The result is a view backed by the sorted copy, so it is not a separate list.
    return users.subList(pStartIndex, pEndIndex);
  }

  /**
   * Get a sorted list of users.  The list is sorted on first name according to 
   * the sort order given.  The pStartIndex and pEndIndex are used to extract 
   * a subset of that list.
   * @param pStartIndex index of the first item in the collection to the returned list
   * @param pEndIndex index of the last item in the collection to be returned or -1 for all
   * @param pSortOrder 1 for ascending, 2 for descending
   * @return a collection of users from index pStartIndex to pEndIndex
   */
  //---------------------------------------
  public Collection getChildUsersSortOnFirstName(int pStartIndex, 
                                                 int pEndIndex, 
                                                 int pSortOrder)
  { 
    List users = new ArrayList( getChildUsers() );
    Comparator sortComparator = null;
    int size;

    switch ( pSortOrder )
    { case 1 : 
        sortComparator = FIRST_NAME_ORDER_ASCENDING;
        break;
      case 2 :
        sortComparator = FIRST_NAME_ORDER_DESCENDING;
        break;
    }

    // An unknown sort order returns every user unsorted and ignores the index range.
    if ( sortComparator == null ) return users;

    // Users with a null first name make the comparator throw NullPointerException.
    Collections.sort(users, sortComparator);

    size = users.size();
    // With 5 users and a range of 2 to -1, the end becomes 5 and users 2, 3 and 4 of the sorted
    // order are returned.
    if ((pEndIndex == -1) || (pEndIndex > size)) pEndIndex = size;

    return users.subList(pStartIndex, pEndIndex);
  }

  /**
   * Get a sorted list of users.  The list is sorted on last name according to 
   * the sort order given.  The pStartIndex and pEndIndex are used to extract 
   * a subset of that list.
   * @param pStartIndex index of the first item in the collection to the returned list
   * @param pEndIndex index of the last item in the collection to be returned or -1 for all
   * @param pSortOrder 1 for ascending, 2 for descending
   * @return a collection of users from index pStartIndex to pEndIndex
   */
  //---------------------------------------
  public Collection getChildUsersSortOnLastName(int pStartIndex, 
                                                int pEndIndex, 
                                                int pSortOrder)
  {
    List users = new ArrayList( getChildUsers() );
    Comparator sortComparator = null;
    int size;

    switch ( pSortOrder )
    { case 1 : 
        sortComparator = LAST_NAME_ORDER_ASCENDING;
        break;
      case 2 :
        sortComparator = LAST_NAME_ORDER_DESCENDING;
        break;
    }

    // An unknown sort order returns every user unsorted and ignores the index range.
    if ( sortComparator == null ) return users;

    // Users with a null last name make the comparator throw NullPointerException.
    Collections.sort(users, sortComparator);

    size = users.size();
    if ((pEndIndex == -1) || (pEndIndex > size)) pEndIndex = size;

    return users.subList(pStartIndex, pEndIndex);
  }

  /**
   * Get a sorted list of users.  The list is sorted on email address according to 
   * the sort order given.  The pStartIndex and pEndIndex are used to extract 
   * a subset of that list.
   * @param pStartIndex index of the first item in the collection to the returned list
   * @param pEndIndex index of the last item in the collection to be returned or -1 for all
   * @param pSortOrder 1 for ascending, 2 for descending
   * @return a collection of users from index pStartIndex to pEndIndex
   */
  //---------------------------------------
  public Collection getChildUsersSortOnEmailAddress(int pStartIndex, 
                                                    int pEndIndex, 
                                                    int pSortOrder)
  { 
    List users = new ArrayList( getChildUsers() );
    Comparator sortComparator = null;
    int size;

    switch ( pSortOrder )
    { case 1 : 
        sortComparator = EMAIL_ADDRESS_ORDER_ASCENDING;
        break;
      case 2 :
        sortComparator = EMAIL_ADDRESS_ORDER_DESCENDING;
        break;
    }
    
    // An unknown sort order returns every user unsorted and ignores the index range.
    if ( sortComparator == null ) return users;

    // Users with a null email address make the comparator throw NullPointerException.
    Collections.sort(users, sortComparator);
    
    size = users.size();
    if ((pEndIndex == -1) || (pEndIndex > size)) pEndIndex = size;

    return users.subList(pStartIndex, pEndIndex);
  }

  /**
   * Get a sorted list of organizations.  The list is sorted according to the
   * sort order given.  The pStartIndex and pEndIndex 
   * are used to extract a subset of that list.
   * @param pStartIndex index of the first item in the collection to the returned list
   * @param pEndIndex index of the last item in the collection to be returned or -1 for all
   * @param pSortOrder 1 for ascending, 2 for descending
   * @return a collection of organizations from index pStartIndex to pEndIndex
   */
  //---------------------------------------
  public Collection getChildOrganizationsSortOnName( int pStartIndex,
                                                     int pEndIndex,
                                                     int pSortOrder )
  { 
    // getChildOrganizations always returns the empty shared list here, so the copy starts empty.
    List organizations = new ArrayList( getChildOrganizations() );
    Comparator sortComparator = null;
    int size;

    switch ( pSortOrder )
    { case 1 : 
        sortComparator = LOGIN_ORDER_ASCENDING;
        break;
      case 2 :
        sortComparator = LOGIN_ORDER_DESCENDING;
        break;
    }
    
    if ( sortComparator == null ) return organizations;

    Collections.sort(organizations, sortComparator);
    
    size = organizations.size();
    // With no organizations the size is 0, so any pEndIndex of -1 or above becomes 0 and only a
    // pStartIndex of 0 avoids an exception from subList.
    if ( (pEndIndex == -1) || (pEndIndex > size) ) pEndIndex = size;

    return organizations.subList(pStartIndex, pEndIndex);
  }

  /////////////////////////////
  // static comparators
  
  //-----------------------------------
  static final Comparator LOGIN_ORDER_DESCENDING =
    new Comparator () {
      // String.compareTo orders by UTF-16 code units, so upper case sorts before lower case and
      // the order does not follow the locale.
      public int compare(Object pO1, Object pO2) {
        User r1 = (User) pO1;
        User r2 = (User) pO2;
        // The arguments are swapped to reverse the order; a non-User element throws
        // ClassCastException.
        return r2.getLogin().compareTo(r1.getLogin());
      }
    };
  
  //-----------------------------------
  static final Comparator LOGIN_ORDER_ASCENDING =
    new Comparator () {
      public int compare(Object pO1, Object pO2) {
        User r1 = (User) pO1;
        User r2 = (User) pO2;
        return r1.getLogin().compareTo(r2.getLogin());
      }
    };
  
  //-----------------------------------
  static final Comparator FIRST_NAME_ORDER_DESCENDING =
    new Comparator () {
      public int compare(Object pO1, Object pO2) {
        User r1 = (User) pO1;
        User r2 = (User) pO2;
        return r2.getFirstName().compareTo(r1.getFirstName());
      }
    };
  
  //-----------------------------------
  static final Comparator FIRST_NAME_ORDER_ASCENDING =
    new Comparator () {
      public int compare(Object pO1, Object pO2) {
        User r1 = (User) pO1;
        User r2 = (User) pO2;
        return r1.getFirstName().compareTo(r2.getFirstName());
      }
    };
  
  //-----------------------------------
  static final Comparator LAST_NAME_ORDER_DESCENDING =
    new Comparator () {
      public int compare(Object pO1, Object pO2) {
        User r1 = (User) pO1;
        User r2 = (User) pO2;
        return r2.getLastName().compareTo(r1.getLastName());
      }
    };
  
  //-----------------------------------
  static final Comparator LAST_NAME_ORDER_ASCENDING =
    new Comparator () {
      public int compare(Object pO1, Object pO2) {
        User r1 = (User) pO1;
        User r2 = (User) pO2;
        return r1.getLastName().compareTo(r2.getLastName());
      }
    };
  
  //-----------------------------------
  static final Comparator EMAIL_ADDRESS_ORDER_DESCENDING =
    new Comparator () {
      public int compare(Object pO1, Object pO2) {
        User r1 = (User) pO1;
        User r2 = (User) pO2;
        return r2.getEmailAddress().compareTo(r1.getEmailAddress());
      }
    };
  
  //-----------------------------------
  static final Comparator EMAIL_ADDRESS_ORDER_ASCENDING =
    new Comparator () {
      public int compare(Object pO1, Object pO2) {
        User r1 = (User) pO1;
        User r2 = (User) pO2;
        return r1.getEmailAddress().compareTo(r2.getEmailAddress());
      }
    };
  
  //-----------------------------------
  static final Comparator NAME_ORDER_DESCENDING =
    new Comparator () {
      public int compare(Object pO1, Object pO2) {
        Organization r1 = (Organization) pO1;
        Organization r2 = (Organization) pO2;
        return r2.getName().compareTo(r1.getName());
      }
    };
  
  //-----------------------------------
  static final Comparator NAME_ORDER_ASCENDING =
    new Comparator () {
      public int compare(Object pO1, Object pO2) {
        Organization r1 = (Organization) pO1;
        Organization r2 = (Organization) pO2;
        return r1.getName().compareTo(r2.getName());
      }
    };

  // end of static comparators
  /////////////////////////////
  
  //-----------------------------------
  /**
   * Get a sorted list of users.  The list is sorted on login id according to 
   * the sort order given.  The whole sorted list is returned; pStartIndex and
   * pEndIndex are not applied.
   * @param pStartIndex index of the first item in the collection to the returned list
   * @param pEndIndex index of the last item in the collection to be returned or -1 for all
   * @param pSortOrder 1 for ascending, 2 for descending
   * @return a collection of users
   */
  //---------------------------------------
  public Collection getUserMembersSortOnLogin(int pStartIndex, 
                                              int pEndIndex, 
                                              int pSortOrder)
  { 
    // Only the members that are Users are kept; getMembers builds a new list on each call, so
    // sorting it in place leaves no shared state changed.
    List users = filterUsers( getMembers() );
    Comparator sortComparator = null;
    
    switch ( pSortOrder )
    { case 1 : 
        sortComparator = LOGIN_ORDER_ASCENDING;
        break;
      case 2 :
        sortComparator = LOGIN_ORDER_DESCENDING;
        break;
    }

    // An unknown sort order returns the filtered list unsorted.
    if ( sortComparator == null ) return users;

    Collections.sort( users, sortComparator );
    
    // Unlike the other sorted getters, this one returns the whole sorted list and never applies
    // pStartIndex or pEndIndex.
    return users;
  }

  /**
   * Get a sorted list of users.  The list is sorted on first name according to 
   * the sort order given.  The pStartIndex and pEndIndex are used to extract 
   * a subset of that list.
   * @param pStartIndex index of the first item in the collection to the returned list
   * @param pEndIndex index of the last item in the collection to be returned or -1 for all
   * @param pSortOrder 1 for ascending, 2 for descending
   * @return a collection of users from index pStartIndex to pEndIndex
   */
  //---------------------------------------
  public Collection getUserMembersSortOnFirstName(int pStartIndex, 
                                                  int pEndIndex, 
                                                  int pSortOrder)
  { 
    List users = filterUsers( getMembers() );
    Comparator sortComparator = null;
    int size;

    switch ( pSortOrder )
    { case 1 : 
        sortComparator = FIRST_NAME_ORDER_ASCENDING;
        break;
      case 2 :
        sortComparator = FIRST_NAME_ORDER_DESCENDING;
        break;
    }

    if ( sortComparator == null ) return users;

    Collections.sort(users, sortComparator);

    size = users.size();
    if ((pEndIndex == -1) || (pEndIndex > size)) pEndIndex = size;

    return users.subList(pStartIndex, pEndIndex);
  }

  /**
   * Get a sorted list of users.  The list is sorted on last name according to 
   * the sort order given.  The pStartIndex and pEndIndex are used to extract 
   * a subset of that list.
   * @param pStartIndex index of the first item in the collection to the returned list
   * @param pEndIndex index of the last item in the collection to be returned or -1 for all
   * @param pSortOrder 1 for ascending, 2 for descending
   * @return a collection of users from index pStartIndex to pEndIndex
   */
  //---------------------------------------
  public Collection getUserMembersSortOnLastName(int pStartIndex, 
                                                 int pEndIndex, 
                                                 int pSortOrder)
  { 
    List users = filterUsers( getMembers() );
    Comparator sortComparator = null;
    int size;

    switch ( pSortOrder )
    { case 1 : 
        sortComparator = LAST_NAME_ORDER_ASCENDING;
        break;
      case 2 :
        sortComparator = LAST_NAME_ORDER_DESCENDING;
        break;
    }

    if ( sortComparator == null ) return users;

    Collections.sort(users, sortComparator);

    size = users.size();
    if ((pEndIndex == -1) || (pEndIndex > size)) pEndIndex = size;

    return users.subList(pStartIndex, pEndIndex);
  }

  /**
   * Get a sorted list of users.  The list is sorted on email address according to 
   * the sort order given.  The pStartIndex and pEndIndex are used to extract 
   * a subset of that list.
   * @param pStartIndex index of the first item in the collection to the returned list
   * @param pEndIndex index of the last item in the collection to be returned or -1 for all
   * @param pSortOrder 1 for ascending, 2 for descending
   * @return a collection of users from index pStartIndex to pEndIndex
   */
  //---------------------------------------
  public Collection getUserMembersSortOnEmailAddress(int pStartIndex, 
                                                     int pEndIndex, 
                                                     int pSortOrder)
  { 
    List users = filterUsers( getMembers() );
    Comparator sortComparator = null;
    int size;

    switch ( pSortOrder )
    { case 1 : 
        sortComparator = EMAIL_ADDRESS_ORDER_ASCENDING;
        break;
      case 2 :
        sortComparator = EMAIL_ADDRESS_ORDER_DESCENDING;
        break;
    }
    
    if ( sortComparator == null ) return users;

    Collections.sort(users, sortComparator);

    size = users.size();
    if ((pEndIndex == -1) || (pEndIndex > size)) pEndIndex = size;

    return users.subList(pStartIndex, pEndIndex);
  }

  /**
   * Get a sorted list of organizations.  The list is sorted on organization 
   * name according to the sort order given.  The pStartIndex and pEndIndex 
   * are used to extract a subset of that list.
   * @param pStartIndex index of the first item in the collection to the returned list
   * @param pEndIndex index of the last item in the collection to be returned or -1 for all
   * @param pSortOrder 1 for ascending, 2 for descending
   * @return a collection of organizations from index pStartIndex to pEndIndex
   */
  //---------------------------------------
  public Collection getOrganizationMembersSortOnName( int pStartIndex, int pEndIndex, int pSortOrder )
  { 
    // Only the members that are Organizations are kept, since the NAME comparators cast to
    // Organization.
    List organizations = filterOrganizations( getMembers() );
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

    if ( sortComparator == null ) return organizations;

    Collections.sort(organizations, sortComparator);
    
    size = organizations.size();
    if ((pEndIndex == -1) || (pEndIndex > size)) pEndIndex = size;

    return organizations.subList(pStartIndex, pEndIndex);
  }

  //-----------------------------------
  /**
   * This filters a heterogeneous collection and returns only users.
   * @param pMembers the original collection which may be heteroegenous
   * @return a List containing only users
   */
  //---------------------------------------
  protected List filterUsers(Collection pMembers)
  { List users = new ArrayList();

    // A null collection gives an empty list rather than a null result.
    if (pMembers == null) return users;

    Object o;
    for (Iterator i=pMembers.iterator(); i.hasNext();)
    { o = i.next();
      // instanceof is false for null, so null elements are also dropped.
      if (o instanceof User) users.add(o);
    }

    return users;
  }

  //-----------------------------------
  /**
   * This filters a heterogeneous collection and returns only organizations.
   * @param pMembers the original collection which may be heteroegenous
   * @return a List containing only organizations
   */
  //---------------------------------------
  protected List filterOrganizations(Collection pMembers)
  { List organizations = new ArrayList();

    if (pMembers == null) return organizations;

    Object o;
    for (Iterator i=pMembers.iterator(); i.hasNext();)
    { o = i.next();
      // instanceof is false for null, so null elements are also dropped.
      if (o instanceof Organization) organizations.add(o);
    }

    return organizations;
  }

  //-------------------------------------
  // DirectoryPrincipal interface methods
  //-------------------------------------

  /**
   * Get the display name for this organization.
   * @return String display name.
   */
  public String getName()
  {
    // Loaded once from the resource bundle when the class is initialised, so the locale is fixed
    // at that point.
    return ROOT_ORGANIZATION_NAME;
  }

  /**
   * Get a description for this organization.
   * @return description
   */
  public String getDescription()
  {
    return "";
  }

  //------------------------------------
  // DirectoryGroup interface methods
  //------------------------------------

  /**
   * Get the unique name for this organization
   * @return the primary key
   */
  public Object getPrimaryKey()
  {
    // The root organization uses an empty string as its key, which is different from any named
    // organization key.
    return "";
  }

  /**
   * This method returns an empty collection.
   * @see atg.userdirectory.DirectoryPrincipal#getEffectivePrincipals()
   */
  //-------------------------------------
  public Collection getEffectivePrincipals()
  { return EMPTY_LIST;
  }

  /**
   * Get the members of this organization: all accounts of type 1.
   * @return all the member principals
   */
  public Collection getMembers()
  {
    // A new list on every call; callers may change or sort it without affecting this object.
    ArrayList memberList = new ArrayList( 10 );

    // Account type 1 is passed here; getChildUsers uses the same type.
    getMembers( memberList, 1 );

    return memberList;
  }

  /**
   * Does this group have a member?  True for any organizational entity
   * known to the directory.
   * @return true if this is a member
   */
  public boolean hasMember( Principal pMember )
  { 
    // Membership depends only on whether the name resolves to an OrganizationalEntity in the
    // directory, not on the contents of getMembers. A null pMember throws NullPointerException.
    Principal p = mDirectory.getPrincipal( pMember.getName() );
    return ( p instanceof OrganizationalEntity ) ? true : false;
  }

  /**
   * This returns an empty list.
   * @return empty list
   */
  public List getRelativeRoles()
  { return EMPTY_LIST;
  }

  /**
   * The root organization has no relative roles.
   * @return null
   */
  public RelativeRole getRelativeRole(String pFunctionName) { return null; }

  /**
   * This method is not implemented and always throws.
   */
  public RelativeRole createRelativeRole(String pFunctionName)
                              throws DirectoryModificationException
  {
    // The root organization cannot be modified; every mutator throws.
    throw new DirectoryModificationException();
  }

  /**
   * The root organization has no parent organization.
   * @return null
   */
  public Organization getParentOrganization()
  {
    return null;
  }

  /**
   * This returns an empty list.
   * @return empty list
   */
  public List getAncestorOrganizations()
  { return EMPTY_LIST;
  }

  /**
   * Get a set of roles that are assigned directly to this organization.
   * @return set of roles
   */
  public Collection getAssignedRoles()
  {
    // The shared EMPTY_LIST is returned, so callers must not add to it, or every caller would see
    // the change.
    return EMPTY_LIST;
  }

  /**
   * Return whether a particular role is assigned directly to this organization.
   * @return true if role is assigned
   */
  public boolean hasAssignedRole( Role pRole )
  {
    return false;
  }

  /**
   * This method is not implemented.
   * @param pRole This role will be marked as assigned to this principal
   * @return true if role assignment was successful
   */
  public boolean assignRole( Role pRole ) throws DirectoryModificationException
  {
    throw new DirectoryModificationException();
  }

  /**
   * Not implemented
   * @param pRole This role will be removed from the assigned roles
   */
  public boolean removeRole( Role pRole ) throws DirectoryModificationException
  {
    throw new DirectoryModificationException();
  }

  //-------------------------------------------
  // OrganizationalEntity interface methods
  //-------------------------------------------

  /**
   * Get all the members of this organization.
   * @return the members of this organization
   */
  public synchronized Collection getChildren()
  {
    // Gives the same result as getMembers, which returns all accounts of type 1.
    return getMembers();
  }
  
  /**
   * Get immediate organization member children of this organization.
   * @return a collection of organizations
   */
  public synchronized Collection getChildOrganizations()
  {
    // Returns the shared EMPTY_LIST; the organization-sorting method copies it before use, so that
    // method cannot change it.
    return EMPTY_LIST;
  }
  
  /**
   * Get immediate user member children of this organization.
   * @return a collection of users
   */
  public synchronized Collection getChildUsers()
  {
    ArrayList userList = new ArrayList( 10 );

    // account type 1: users
    getMembers( userList, 1 );

    return userList;
  }

  /**
   * Does this organization have a child principal?
   * @return true if this organization has a child
   */
  public synchronized boolean hasChild(OrganizationalEntity pChild)
  {
    // Delegates to hasMember, so any organizational entity known to the directory counts as a
    // child.
    return hasMember( pChild );
  }

  /**
   * This method is not implemented.
   */
  public synchronized boolean addChild( OrganizationalEntity pChild )
    throws DirectoryModificationException
  {
    throw new DirectoryModificationException();
  }

  /**
   * This method is not implemented.
   */
  public synchronized boolean removeChild( OrganizationalEntity pChild )
    throws DirectoryModificationException
  {
    throw new DirectoryModificationException();
  }

  /**
   * Get the "rights" associated with this organization.
   * @return null
   */
  public Collection getAccessRights() {
    // Returns null, not an empty collection, so callers must check for null.
    return null;
  }

}  // end of class
