package atg.userdirectory.account;

import atg.security.Account;
import atg.service.dynamo.LangLicense;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.Organization;
import atg.userdirectory.RelativeRole;
import atg.userdirectory.User;
import atg.userdirectory.UserDirectory;

import java.security.Principal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 *
 * This class implements the methods of <code>DirectoryPrincipal</code> that deal with searching and sorting under a user.
 * <code>DirectoryPrincipal</code> also includes methods for relative roles and access rights, but these methods
 * are not implemented for the Account repository.
 *
 * @see atg/userdirectory/DirectoryPrincipal
 */
class AccountDirectoryPrincipal
  implements DirectoryPrincipal
{

  ////////////////////////////////////////
  // CLASS CONSTANTS
  ////////////////////////////////////////

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/account/AccountDirectoryPrincipal.java#2 $$Change: 878943 $";

  // store all non-Error messages for ATG
  private static final ResourceBundle sResources =
    ResourceBundle.getBundle ("atg.userdirectory.account.Resources",
                        LangLicense.getLicensedDefault ());

  private static String NAME_FORMAT =
  sResources.getString("nameFormat");


  ////////////////////////////////////////
  // CLASS GLOBALS
  ////////////////////////////////////////

  /**
   * static list for returning no items
   */
  protected static final ArrayList EMPTY_LIST = new ArrayList (0);


  ////////////////////////////////////////
  // INSTANCE GLOBALS
  ////////////////////////////////////////

  /**
   * Parent directory for this user principal
   */
  protected AccountUserDirectory mDirectory;
  
  /**
   * Internal account representation for this user principal
   */
  protected Account mAccount;


  ////////////////////////////////////////
  // CONSTRUCTORS
  ////////////////////////////////////////

  /**
   * @return returns the associated user directory against which the Principal is defined
   */
  @Override
  public UserDirectory getUserDirectory ()
  {
    return mDirectory;
  }

  /**
   * This constructor creates an immutable principal.
   * (No setter methods are provided.)
   */
  AccountDirectoryPrincipal (AccountUserDirectory pDirectory,
                             Account pAccount)
  {
    mDirectory = pDirectory;
    mAccount = pAccount;
  }


  ////////////////////////////////////////
  // BUSINESS METHODS
  ////////////////////////////////////////

  Account getAccount ()
  {
    return mAccount;
  }

  /**
   * Creates a list of Principals for the effective groups for the specified pAccount.
   * @param pAccount the account whose groups to check for.
   * @param pPrincipalList the List to add all found groups to.
   */
  private void getEffectivePrincipals (Account pAccount,
                                       ArrayList pPrincipalList,
                                       HashSet pKnownPrincipals)
  {
    // Groups are followed transitively: each group found is itself searched for its own groups, so
    // the result holds direct and inherited groups.
    Iterator groupIter = pAccount.listGroups ();

    if (groupIter == null)
      return;

    String groupName = null;
    AccountDirectoryPrincipal principal = null;

    while (groupIter.hasNext ())
    {
      groupName = (String)groupIter.next ();

      // The shared set of names seen so far stops cycles in the group graph from recursing forever
      // and keeps each group in the list at most once.
      if (pKnownPrincipals.contains (groupName))
        continue;

      // The name is marked as known before lookup, so a name with no principal in the directory is
      // skipped on later visits rather than looked up again.
      pKnownPrincipals.add (groupName);
      principal = mDirectory.getPrincipal (groupName);

      // Names the directory cannot resolve are dropped and not descended into.
      if (principal != null)
      {
        pPrincipalList.add (principal);
        getEffectivePrincipals (principal.getAccount (),
                                pPrincipalList,
                                pKnownPrincipals);
      }
    }
  }


  /**
   * Creates a list of Principals for the group members for the specified pAccount.
   * @param pAccount the account whose members to check for.
   * @param pPrincipalList the List to add all found members to.
   */
  private void getMembers (Account pAccount,
                           ArrayList pPrincipalList,
                           HashSet pKnownPrincipals)
  {
    // Mirrors getEffectivePrincipals but walks downward through members, so members of member
    // groups are included transitively.
    Iterator accountIter = pAccount.listMembers ();

    if (accountIter == null)
      return;

    String accountName = null;
    AccountDirectoryPrincipal principal = null;

    while (accountIter.hasNext ())
    {
      accountName = (String)accountIter.next ();

      // The known set guards against cycles and duplicates the same way as for groups; the list
      // order is depth-first discovery order.
      if (pKnownPrincipals.contains (accountName))
        continue;

      pKnownPrincipals.add (accountName);
      principal = mDirectory.getPrincipal (accountName);

      if (principal != null)
      {
        pPrincipalList.add (principal);
        getMembers (principal.getAccount (),
                    pPrincipalList,
                    pKnownPrincipals);
      }
    }
  }
  
  /**
   * These comparators cast to User and call compareTo on the property directly, so a list
   * containing a non-User or a user whose property is null throws during sorting; callers filter
   * to User first.
   */
  static final Comparator LOGIN_ORDER_DESCENDING = new Comparator() {
    @Override
    public int compare (Object o1, Object o2) {
      User r1 = (User) o1;
      User r2 = (User) o2;
      return r2.getLogin ().compareTo (r1.getLogin ());
    }
  };
  static final Comparator LOGIN_ORDER_ASCENDING = new Comparator() {
    @Override
    public int compare (Object o1, Object o2) {
      User r1 = (User) o1;
      User r2 = (User) o2;
      return r1.getLogin ().compareTo (r2.getLogin ());
    }
  };
  static final Comparator FIRST_NAME_ORDER_DESCENDING = new Comparator() {
    @Override
    public int compare (Object o1, Object o2) {
      User r1 = (User) o1;
      User r2 = (User) o2;
      return r2.getFirstName ().compareTo (r1.getFirstName ());
    }
  };
  static final Comparator FIRST_NAME_ORDER_ASCENDING = new Comparator() {
    @Override
    public int compare (Object o1, Object o2) {
      User r1 = (User) o1;
      User r2 = (User) o2;
      return r1.getFirstName ().compareTo (r2.getFirstName ());
    }
  };
  static final Comparator LAST_NAME_ORDER_DESCENDING = new Comparator() {
    @Override
    public int compare (Object o1, Object o2) {
      User r1 = (User) o1;
      User r2 = (User) o2;
      return r2.getLastName ().compareTo (r1.getLastName ());
    }
  };
  static final Comparator LAST_NAME_ORDER_ASCENDING = new Comparator() {
    @Override
    public int compare (Object o1, Object o2) {
      User r1 = (User) o1;
      User r2 = (User) o2;
      return r1.getLastName ().compareTo (r2.getLastName ());
    }
  };
  static final Comparator EMAIL_ADDRESS_ORDER_DESCENDING = new Comparator() {
    @Override
    public int compare (Object o1, Object o2) {
      User r1 = (User) o1;
      User r2 = (User) o2;
      return r2.getEmailAddress ().compareTo (r1.getEmailAddress ());
    }
  };
  static final Comparator EMAIL_ADDRESS_ORDER_ASCENDING = new Comparator() {
    @Override
    public int compare (Object o1, Object o2) {
      User r1 = (User) o1;
      User r2 = (User) o2;
      return r1.getEmailAddress ().compareTo (r2.getEmailAddress ());
    }
  };

  /**
   * Organization comparators; used only on lists already filtered to Organization.
   */
  static final Comparator NAME_ORDER_DESCENDING = new Comparator() {
    @Override
    public int compare (Object o1, Object o2) {
      Organization r1 = (Organization) o1;
      Organization r2 = (Organization) o2;
      return r2.getName ().compareTo (r1.getName ());
    }
  };
  static final Comparator NAME_ORDER_ASCENDING = new Comparator() {
    @Override
    public int compare (Object o1, Object o2) {
      Organization r1 = (Organization) o1;
      Organization r2 = (Organization) o2;
      return r1.getName ().compareTo (r2.getName ());
    }
  };

  /**
   * Retrieves all users that are members of this principal, sorted on login.
   * The start and end indexes are not used; all users are returned.
   * @param pStartIndex not used, int
   * @param pEndIndex not used, int
   * @param pSortOrder The desired sort order (1 ascending, 2 descending, otherwise unsorted), int
   * @return A collection of user members ordered according to the sort criteria.
   */
  @Override
  public Collection getUserMembersSortOnLogin (int pStartIndex,
                                               int pEndIndex,
                                               int pSortOrder) {
    // Members are gathered transitively and then filtered, so users reached through nested groups
    // are included; the index arguments are ignored.
    List users = filterUsers (getMembers ());

    Comparator sortComparator = null;
    // Sort order 1 is ascending and 2 is descending; any other value leaves the depth-first
    // discovery order unchanged.
    switch (pSortOrder) {
      case 1:
        sortComparator = LOGIN_ORDER_ASCENDING;
        break;
      case 2:
        sortComparator = LOGIN_ORDER_DESCENDING;
        break;
      default:
        // Default behavior is no sort order.
    }

    if (sortComparator == null)
      return users;

    // The list is a fresh ArrayList built by filterUsers, so sorting it in place does not affect
    // any other caller.
    Collections.sort (users, sortComparator);

    return users;
  }

  /**
   * Retrieves all users that are members of this principal, sorted on first name.
   * The start and end indexes are not used; all users are returned.
   * @param pStartIndex not used, int
   * @param pEndIndex not used, int
   * @param pSortOrder The desired sort order (1 ascending, 2 descending, otherwise unsorted), int
   * @return A collection of user members ordered according to the sort criteria.
   */
  @Override
  public Collection getUserMembersSortOnFirstName (int pStartIndex,
                                                   int pEndIndex,
                                                   int pSortOrder) {
    List users = filterUsers (getMembers ());

    Comparator sortComparator = null;
    switch (pSortOrder) {
      case 1:
        sortComparator = FIRST_NAME_ORDER_ASCENDING;
        break;
      case 2:
        sortComparator = FIRST_NAME_ORDER_DESCENDING;
        break;
      default:
        // Default behavior is no sort order.
    }

    if (sortComparator == null)
      return users;

    Collections.sort (users, sortComparator);

    return users;
  }

  /**
   * Retrieves all users that are members of this principal, sorted on last name.
   * The start and end indexes are not used; all users are returned.
   * @param pStartIndex not used, int
   * @param pEndIndex not used, int
   * @param pSortOrder The desired sort order (1 ascending, 2 descending, otherwise unsorted), int
   * @return A collection of user members ordered according to the sort criteria.
   */
  @Override
  public Collection getUserMembersSortOnLastName (int pStartIndex,
                                                  int pEndIndex,
                                                  int pSortOrder) {
    List users = filterUsers (getMembers ());

    Comparator sortComparator = null;
    switch (pSortOrder) {
      case 1:
        sortComparator = LAST_NAME_ORDER_ASCENDING;
        break;
      case 2:
        sortComparator = LAST_NAME_ORDER_DESCENDING;
        break;
      default:
        // Default behavior is no sort order.
    }

    if (sortComparator == null)
      return users;

    Collections.sort (users, sortComparator);

    return users;
  }

  /**
   * Retrieves all users that are members of this principal, sorted on email address.
   * The start and end indexes are not used; all users are returned.
   * @param pStartIndex not used, int
   * @param pEndIndex not used, int
   * @param pSortOrder The desired sort order (1 ascending, 2 descending, otherwise unsorted), int
   * @return A collection of user members ordered according to the sort criteria.
   */
  @Override
  public Collection getUserMembersSortOnEmailAddress (int pStartIndex,
                                                      int pEndIndex,
                                                      int pSortOrder) {
    List users = filterUsers (getMembers ());

    Comparator sortComparator = null;
    switch (pSortOrder) {
      case 1:
        sortComparator = EMAIL_ADDRESS_ORDER_ASCENDING;
        break;
      case 2:
        sortComparator = EMAIL_ADDRESS_ORDER_DESCENDING;
        break;
      default:
        // Default behavior is no sort order.
    }

    if (sortComparator == null)
      return users;

    Collections.sort (users, sortComparator);

    return users;
  }

  /**
   * Retrieves all organizations that are members of this principal, sorted on name.
   * The start and end indexes are not used; all organizations are returned.
   * @param pStartIndex not used, int
   * @param pEndIndex not used, int
   * @param pSortOrder The desired sort order (1 ascending, 2 descending, otherwise unsorted), int
   * @return A collection of organization members ordered according to the sort criteria.
   */
  @Override
  public Collection getOrganizationMembersSortOnName (int pStartIndex,
                                                      int pEndIndex,
                                                      int pSortOrder) {
    // Only members that are Organization instances survive the filter before sorting by name.
    List organizations = filterOrganizations (getMembers ());

    Comparator sortComparator = null;
    switch (pSortOrder) {
      case 1:
        sortComparator = NAME_ORDER_ASCENDING;
        break;
      case 2:
        sortComparator = NAME_ORDER_DESCENDING;
        break;
      default:
        // Default behavior is no sort order.
    }

    if (sortComparator == null)
      return organizations;

    Collections.sort (organizations, sortComparator);

    return organizations;
  }


  /**
   * Always returns a new mutable list, empty when members is null, so callers may sort it.
   */
  protected List filterUsers (Collection members) {
    List users = new ArrayList ();
    if (members == null)
      return users;

    for (Iterator i = members.iterator(); i.hasNext(); ) {
      Object o = i.next();
      if (o instanceof User)
        users.add (o);
    }

    return users;
  }

  /**
   * Same contract as filterUsers: a new mutable list, empty for null input.
   */
  protected List filterOrganizations (Collection members) {
    List organizations = new ArrayList ();

    if (members == null)
      return organizations;

    for (Iterator i = members.iterator(); i.hasNext(); ) {
      Object o = i.next();
      if (o instanceof Organization)
        organizations.add (o);
    }

    return organizations;
  }

  /**
   * Returns the name of the principal.
   * @return the name of the principal.
   */
  @Override
  public String getName ()
  {
    return mAccount.getAccountName();
  }


  /**
   * Returns a decription of the principal.
   * @return a description, String
   */
  @Override
  public String getDescription ()
  {
    // The returned account manager is not used here; the attribute names are fetched from it again
    // below.
    mAccount.getAccountManager ();
    
    // Type 1 builds a person-style name from first and last name attributes; types 2 and 4 use a
    // description attribute; every other type yields an empty string.
    switch (mAccount.getAccountType ())
    {
      case Account.TYPE_USER:
        String firstName = null;
        String firstNameAttribute =
          mAccount.getAccountManager ().getFirstNameAttribute ();
        
        // Either attribute name may be unset, in which case that part of the name is treated as
        // missing.
        if (firstNameAttribute != null)
          firstName = mAccount.getAttribute (firstNameAttribute);

        String lastNameAttribute =
          mAccount.getAccountManager ().getLastNameAttribute ();
        String lastName = null;
        if (lastNameAttribute != null)
          lastName = mAccount.getAttribute (lastNameAttribute);
  
        // Both parts present are combined through the localized nameFormat pattern, with first
        // name as argument 0 and last name as argument 1.
        if ((firstName != null) && (lastName != null))
          return MessageFormat.format (NAME_FORMAT,
                                             new Object[] {firstName, lastName});
        if ((firstName == null) && (lastName == null))
          return "";
  
        // Exactly one part is present here, and it is returned alone without formatting.
        return (firstName != null) ? firstName : lastName;

      case Account.TYPE_GROUP:
      case Account.TYPE_PRIVILEGE:
        String descriptionAttribute =
          mAccount.getAccountManager ().getDescriptionAttribute ();
        String description = null;
        if (descriptionAttribute != null)
          description = mAccount.getAttribute (descriptionAttribute);

        // Never returns null; a missing description attribute or value becomes an empty string.
        return (description == null) ? "" : description;
        
      default:
        return "";
    }
  }  


  /**
   * Returns the unique identifier for this principal.
   * @return the unique identifier for this principal, Object
   */
  @Override
  public Object getPrimaryKey ()
  {
    // The account name serves both as getName and as the primary key, so two principals for the
    // same account share a key.
    return mAccount.getAccountName ();
  }


  /**
   * Returns the principals for all groups this principal belongs to, either
   * directly or through other groups.
   * <p>
   * Returns an empty list if there are no such groups.
   * @return a Collection of the effective group principals, Collection
   */
  @Override
  public Collection getEffectivePrincipals ()
  {
    // A fresh list and seen-set per call keep results independent across calls.
    ArrayList principalList = new ArrayList (10);
    HashSet knownPrincipals = new HashSet (11);

    getEffectivePrincipals (mAccount, principalList, knownPrincipals);

    return principalList;
  }


  /**
   * Returns a collection of DirectoryPrincipal instances that represent the members of this principal,
   * including members of member groups.
   * @return a Collection of DirectoryPrincipal instances that represent the members of this principal,
   * Collection
   */
  @Override
  public Collection getMembers ()
  {
    // Each call rebuilds the full transitive member list; hasMember and the sort methods pay this
    // cost every time.
    ArrayList memberList = new ArrayList (10);
    HashSet knownMembers = new HashSet (11);

    getMembers (mAccount, memberList, knownMembers);
    
    return memberList;
  }


  /**
   * Checks whether the given principal is a member of this principal.
   * @param pMember The principal to be located, Principal
   * @return true if the given principal is a member of this principal.
   */
  @Override
  public boolean hasMember (Principal pMember)
  {
    // must search the tree for the parameter
    return getMembers ().contains (pMember);
  }


  /**
   * Relative roles are not supported; returns an empty list.
   *
   * @return returns an empty List
   */
  @Override
  public List getRelativeRoles ()
  {
    // not allowed for this repository
    return EMPTY_LIST;
  }


  /**
   * Relative roles are not supported; returns null.
   *
   * @return null
   */
  @Override
  public RelativeRole getRelativeRole (String pFunctionName)
  {
    // not allowed for this repository
    return null;
  }


  /**
   * Relative roles are not supported; always throws.
   *
   * @param pFunctionName the name of the function.
   *
   * @exception DirectoryModificationException always
   */
  @Override
  public RelativeRole createRelativeRole (String pFunctionName)
    throws DirectoryModificationException
  {
    // not allowed for this repository
    throw new DirectoryModificationException ();
  }


  /**
   * Returns null.
   * @return null.
   */
  @Override
  public Collection getAccessRights ()
  {
    // Unlike the relative-role methods, which return an empty list, this returns null, so callers
    // must check for null.
    return null;
  }
}
