package atg.userdirectory.repository;

import atg.beans.DynamicBeans;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.multisite.ProfileRealmManager;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryImpl;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;
import atg.repository.RepositoryView;
import atg.repository.nucleus.RepositoryGroupContainerService;
import atg.security.PasswordHasher;
import atg.security.PasswordHasher2;
import atg.service.cache.Cache;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.Organization;
import atg.userdirectory.OrganizationalEntity;
import atg.userdirectory.Role;
import atg.userdirectory.RoleFolder;
import atg.userdirectory.SearchableUserDirectory;
import atg.userdirectory.TooManyResponsesException;
import atg.userdirectory.User;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.transaction.TransactionManager;

public
class RepositoryUserDirectoryImpl
  extends GenericService
  implements RepositoryUserDirectory, SearchableUserDirectory
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/RepositoryUserDirectoryImpl.java#2 $$Change: 878943 $";

  private RoleFolder mRepositoryItemGroupRoleFolder = null;

  private static String[] sRequiredViewNames =
    {"UserViewName", "RelativeRoleViewName", "OrganizationViewName",
    "RoleViewName", "FolderViewName"};

  private static String[] sRequiredPropertyNames =
    {"RepositoryItemGroupRegistry", "RepositoryUserDirectoryProperties",
    "Repository", "TransactionManager", "OrganizationCache",
    "OrganizationPathCache", "RepositoryItemGroupRoleCache",
    "RoleCache", "RolePathCache", "FolderCache", "FolderPathCache",
    "UserCache", "RootOrganizationPrimaryKey",
    "RootRoleFolderPrimaryKey", "UserViewName", "RelativeRoleViewName",
    "OrganizationViewName", "RoleViewName", "FolderViewName"};

  Query mRolesQuery = null;
  RepositoryGroupContainerService mRepositoryItemGroupRegistry;
  RepositoryUserDirectoryProperties mRepositoryUserDirectoryProperties;
  Repository mRepository;
  private PasswordHasher mPasswordHasher;
  TransactionManager mTransactionManager;
  Cache mRepositoryItemGroupRoleCache;
  Cache mRolePathCache;
  Cache mFolderPathCache;
  Cache mOrganizationPathCache;
  Cache mOrganizationCache;
  Cache mRoleCache;
  Cache mUserCache;
  Cache mFolderCache;
  String mFolderViewName;
  String mUserViewName;
  String mRelativeRoleViewName;
  String mOrganizationViewName;
  String mRoleViewName;
  String mRepositoryItemGroupFolderName;
  String mRootRoleFolderPrimaryKey;
  String mRootOrganizationPrimaryKey;

  private ProfileRealmManager mProfileRealmManager;


  public
  void setRepositoryItemGroupRegistry
    (RepositoryGroupContainerService pRepositoryItemGroupRegistry)
  {
    mRepositoryItemGroupRegistry = pRepositoryItemGroupRegistry;
  }  // end setRepositoryItemGroupRegistry

  public
  RepositoryGroupContainerService getRepositoryItemGroupRegistry () {
    return mRepositoryItemGroupRegistry;
  }  // end getRepositoryItemGroupRegistry

  public
  void setRepositoryUserDirectoryProperties
    (RepositoryUserDirectoryProperties pRepositoryUserDirectoryProperties)
  {
    mRepositoryUserDirectoryProperties =
      pRepositoryUserDirectoryProperties;
  }  // end setRepositoryUserDirectoryProperties

  public
  RepositoryUserDirectoryProperties getRepositoryUserDirectoryProperties () {
    return mRepositoryUserDirectoryProperties;
  }  // end getRepositoryUserDirectoryProperties

  public
  void setRepository (Repository pRepository) {
    mRepository = pRepository;
  }  // end setRepository

  public
  Repository getRepository () {
    return mRepository;
  }  // end getRepository

  public final
  void setPasswordHasher (PasswordHasher pPasswordHasher) {
    mPasswordHasher = pPasswordHasher;
  }  // end setPasswordHasher

  private
  PasswordHasher getPasswordHasher () {
    return mPasswordHasher;
  }

  public
  void setTransactionManager (TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }  // end setTransactionManager

  public
  TransactionManager getTransactionManager () {
    return mTransactionManager;
  }  // end getTransactionManager

  public
  void setRepositoryItemGroupRoleCache
    (Cache pRepositoryItemGroupRoleCache)
  {
    mRepositoryItemGroupRoleCache = pRepositoryItemGroupRoleCache;
  }  // end setRepositoryItemGroupRoleCache

  public
  Cache getRepositoryItemGroupRoleCache () {
    return mRepositoryItemGroupRoleCache;
  }  // end getRepositoryItemGroupRoleCache

  public
  void setRolePathCache (Cache pRolePathCache) {
    mRolePathCache = pRolePathCache;
  }

  public
  Cache getRolePathCache () {
    return mRolePathCache;
  }

  public
  void setFolderPathCache (Cache pFolderPathCache) {
    mFolderPathCache = pFolderPathCache;
  }  // end setFolderPathCache

  public
  Cache getFolderPathCache () {
    return mFolderPathCache;
  }

  public
  void setOrganizationPathCache (Cache pOrganizationPathCache) {
    mOrganizationPathCache = pOrganizationPathCache;
  }

  public
  Cache getOrganizationPathCache () {
    return mOrganizationPathCache;
  }

  public
  void setOrganizationCache (Cache pOrganizationCache) {
    mOrganizationCache = pOrganizationCache;
  }

  public
  Cache getOrganizationCache () {
    return mOrganizationCache;
  }

  public
  void setRoleCache (Cache pRoleCache) {
    mRoleCache = pRoleCache;
  }

  public
  Cache getRoleCache () {
    return mRoleCache;
  }

  public
  void setUserCache (Cache pUserCache) {
    mUserCache = pUserCache;
  }

  public
  Cache getUserCache () {
    return mUserCache;
  }

  public
  void setFolderCache (Cache pFolderCache) {
    mFolderCache = pFolderCache;
  }  // end setFolderCache

  public
  Cache getFolderCache () {
    return mFolderCache;
  }

  public
  void setFolderViewName (String pFolderViewName) {
    mFolderViewName = pFolderViewName;
  }  // end setFolderViewName

  public
  String getFolderViewName () {
    return mFolderViewName;
  }  // end getFolderViewName

  public
  void setUserViewName (String pUserViewName) {
    mUserViewName = pUserViewName;
  }  // end setUserViewName

  public
  String getUserViewName () {
    return mUserViewName;
  }  // end getUserViewName

  public
  void setRelativeRoleViewName (String pRelativeRoleViewName) {
    mRelativeRoleViewName = pRelativeRoleViewName;
  }  // end setRelativeRoleViewName

  public
  String getRelativeRoleViewName () {
    return mRelativeRoleViewName;
  }  // end getRelativeRoleViewName

  public
  void setOrganizationViewName (String pOrganizationViewName) {
    mOrganizationViewName = pOrganizationViewName;
  }  // end setOrganizationViewName

  public
  String getOrganizationViewName () {
    return mOrganizationViewName;
  }  // end getOrganizationViewName

  public
  void setRoleViewName (String pRoleViewName) {
    mRoleViewName = pRoleViewName;
  }  // end setRoleViewName

  public
  String getRoleViewName () {
    return mRoleViewName;
  }

  String getRepositoryItemGroupFolderName () {
    return mRepositoryItemGroupFolderName;
  }  // end getRepositoryItemGroupFolderName

  /** Sets the name of the role folder that holds the repository item group roles */
  public
  void setRepositoryItemGroupFolderName (String pRepositoryItemGroupFolderName) {
    mRepositoryItemGroupFolderName = pRepositoryItemGroupFolderName;
  }

  public
  void setRootRoleFolderPrimaryKey (String pRootRoleFolderPrimaryKey) {
    mRootRoleFolderPrimaryKey = pRootRoleFolderPrimaryKey;
  }  // end setRootRoleFolderPrimaryKey

  public
  String getRootRoleFolderPrimaryKey () {
    return mRootRoleFolderPrimaryKey;
  }  // end getRootRoleFolderPrimaryKey

  public
  void setRootOrganizationPrimaryKey (String pRootOrganizationPrimaryKey) {
    mRootOrganizationPrimaryKey = pRootOrganizationPrimaryKey;
  }  // end setRootOrganizationPrimaryKey

  public
  String getRootOrganizationPrimaryKey () {
    return mRootOrganizationPrimaryKey;
  }  // end getRootOrganizationPrimaryKey


  //-------------------------------------
  /**
   * Sets the ProfileRealmManager property.
   * @param pProfileRealmManager an <code>ProfileRealmManager</code> value
   */
  public void setProfileRealmManager(ProfileRealmManager pProfileRealmManager)
  {
    mProfileRealmManager = pProfileRealmManager;
  } // setProfileRealmManager()


  //-------------------------------------
  /**
   * Gets the ProfileRealmManager property.
   * @return an <code>ProfileRealmManager</code> value
   */
  public ProfileRealmManager getProfileRealmManager()
  {
    return mProfileRealmManager;
  } // getProfileRealmManager()


  //-----------------------------------------------------------------------------
  /**
   * Method that corresponds to the role folder of all the Repository Item Group Roles.
   * <p>
   * @return RoleFolder to which the repository item group roles belong to
  **/
  protected
  RoleFolder getRepositoryItemGroupRoleFolder ()
  {
    // The folder is created lazily once and then reused. Unsynchronized concurrent first calls may
    // each create one.
    if (mRepositoryItemGroupRoleFolder == null)
      mRepositoryItemGroupRoleFolder = new RepositoryItemGroupRoleFolder(this);

    return mRepositoryItemGroupRoleFolder;
  }  // end getRepositoryItemGroupRoleFolder

  @Override
  public
  String getUserDirectoryName ()
  {
    return "RepositoryUserDirectory";
  }  // end getUserDirectoryName

  /**
   * Finds a user by primary key.  Returns a User object or null if the user
   * cannot be found.
   * @param pPrimaryKey A primary key that uniquely identifies an object in the
   *                    underlying user directory.
   * @return A User object representing the user, or null if the user cannot be found.
  **/
  @Override
  public
  User findUserByPrimaryKey (Object pPrimaryKey) {
    if (isLoggingDebug()) {
      logDebug("finding user by primary key: " + pPrimaryKey);
    }
    if (pPrimaryKey == null)
      return null;

    User user = null;
    try {

      // When the repository has its groups cache disabled, the user cache lookup is serialized on
      // the user item descriptor. This keeps concurrent loads of user objects from interleaving.
      // If the descriptor cannot be found, no lookup happens and null is returned.
      if (getRepository() != null && getRepository() instanceof RepositoryImpl && 
            ((RepositoryImpl)getRepository()).isDisableRepositoryGroupsCache()) {
          RepositoryItemDescriptor descriptor = 
            getRepository().getItemDescriptor(getUserViewName());

          if (descriptor != null) {
            synchronized(descriptor) {
              // The lock is the descriptor instance returned by the repository. Other code
              // synchronizing on the same descriptor will contend with this lookup.
              user = (User) getUserCache().get(pPrimaryKey);
            }
          }
      } else {
        user = (User) getUserCache().get(pPrimaryKey);
      }
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
    }
    if (isLoggingDebug()) {
      logDebug("user : " + user);
    }

    return user;
  }  // end findUserByPrimaryKey


  /**
   * Finds a user by their name attribute, which is their login.
   * @param loginName the login of the user being fetched.
   * @return a User object representing the user, or null if no user is found.
  **/
  @Override
  public
  User findUserByLogin (String loginName) {
    TransactionManager tm = getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      String userViewName = getUserViewName();
      RepositoryItem profile = findByLogin(loginName, userViewName,
                                           getRepository());
      if (profile == null) {
        if (isLoggingDebug()) {
          logDebug("no user found with login: " + loginName);
        }
        return null;
      }
      // The second argument of findPrimaryKey does not affect the result. It always returns the
      // item's repository id, so the key passed on is the profile's id.
      String primaryKey = findPrimaryKey(profile, 0);
      // The user object comes from the user cache, not from the item just found. A null here means
      // the cache could not build a user for an existing profile.
      return findUserByPrimaryKey(primaryKey);
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      return null;
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException e) {}

    }
  }  // end findUserByLogin


    /**
   * Finds an organization by primary key.  The organization object returned will
   * be a concrete implementation of the Organization Interface corresponding to
   * the underlying directory to which the organization back end belongs
   *
   * @param pPrimaryKey a primary key that uniquely identifies an object in the underlying user directory
   *
   * @see Organization
   * @see User
   *
   * @return an Organization objects if the organization has been found. The method
   * returns null otherwise,
  **/
  @Override
  public
  Organization findOrganizationByPrimaryKey (Object pPrimaryKey)
  {
    if (isLoggingDebug()) {
      logDebug("finding org by primary key: " + pPrimaryKey);
    }
    if (pPrimaryKey == null)
      return null;

    Organization org = null;
    try {
      org = (Organization) getOrganizationCache().get(pPrimaryKey);
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
    }

    return org;
  }  // end findOrganizationByPrimaryKey


  /**
   * Finds a role by primary key. The role object returned will be a concrete implementation
   * of the Role Interface corresponding to the underlying directory to which the role back
   * end belongs
   *
   * @param pPrimaryKey a primary key that uniquely identifies an object in the underlying user directory
   *
   * @see atg.userdirectory.Role
   *
   * @return a Role objects if the role has been found. The method returns null otherwise,
  **/
  @Override
  public
  Role findRoleByPrimaryKey (Object pPrimaryKey)
  {
    if (isLoggingDebug()) {
      logDebug("finding role by primary key: " + pPrimaryKey);
    }
    if (pPrimaryKey == null)
      return null;

    Role role = null;
    try {
      role = (Role) getRoleCache().get(pPrimaryKey);
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
    }
    if (isLoggingDebug()) {
      logDebug("role : " + role);
    }

    return role;
  }  // end findRoleByPrimaryKey


  /**
   * Returns the root organization in the user directory. If it cannot be found
   * and the repository is mutable, the root organization is created.
   * Returns null if the repository is not mutable.
  **/
  @Override
  public
  Organization getRootOrganization ()
  {
    Organization root =
      findOrganizationByPrimaryKey(getRootOrganizationPrimaryKey());
    if (root != null)
      return root;

    // Only a mutable repository can create a missing root. A read-only one yields null, and
    // callers such as createOrganization must cope with that.
    if (!(getRepository() instanceof MutableRepository)) {
      if (isLoggingError()) {
        logError(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);
      }
      return null;
    }

    RepositoryItem addedRootItem = createRootOrganization();
    return findOrganizationByPrimaryKey
     (findPrimaryKey(addedRootItem, 1));
  }  // end getRootOrganization


   /**
   * Finds an organization based on the path returned. The organization path is the
   * name paths of the organizations from the root directly down to the leaf. The delimiter
   * used to separate organization names is '/', and the path should always start with the
   * root directory. For example the path of the organization "uk" will be
   * "/europe/uk", whereas the path of the organization with name europe in earlier example
   * will be "/europe". Organization names may not contain the '/' character.
   *
   * @param orgPath the path of the organization being searched
   *
   * @return the organization which path is equal to orgPath
  **/
  @Override
  public
  Organization getOrganizationByPath (String orgPath)
  {
    if (orgPath == null)
      return null;

    // "/" maps to the root organization, which may be created on demand. Other paths go through
    // the organization path cache and are never created.
    if (orgPath.equals("/"))
      return getRootOrganization();

    try {
      return (Organization)getOrganizationPathCache().get(orgPath);
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      return null;
    }

  }  // end getOrganizationByPath

  @Override
  public
  Collection getRoles ()
  {
    List ret = null;

    TransactionManager tm = getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      RepositoryView view =
        getRepository().getView(getRoleViewName());
      // The unconstrained roles query is built once from the first view's builder and reused on
      // later calls. Unsynchronized concurrent first calls may each build one; the last assignment
      // wins.
      if (mRolesQuery == null) {
        QueryBuilder builder = view.getQueryBuilder();
        mRolesQuery = builder.createUnconstrainedQuery();
      }
      RepositoryItem[] roleItems = view.executeQuery(mRolesQuery);
      if ((roleItems == null) || (roleItems.length <= 0)) {
        if (isLoggingDebug())
          logDebug("no roles");
      }
      else {
        ret = new ArrayList(roleItems.length);
        for (int i = 0; i < roleItems.length; i++) {
          if (isLoggingDebug())
            logDebug("found role: " + roleItems[i].getRepositoryId());
          ret.add(findRoleByPrimaryKey(findPrimaryKey(roleItems[i], 2)));
        }
      }
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      // A repository failure returns an empty list at once. Roles from the repository item group
      // folder are then not added either.
      return Collections.EMPTY_LIST;
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException e) {}
    }

    // Group roles are appended after the repository roles and outside the transaction. When there
    // are no repository roles, the result holds only these.
    RoleFolder profileGroupFolder = getRepositoryItemGroupRoleFolder();
    Collection roles = profileGroupFolder.getRoles();
    if (roles != null) {
      if (ret == null)
        ret = new ArrayList();
      ret.addAll(roles);
    }

    // An empty directory yields the shared immutable empty list. Callers must not add to the
    // result in that case, though a non-empty result is a fresh, modifiable ArrayList.
    if (ret == null)
      return Collections.EMPTY_LIST;
    else
      return ret;
  }  // end getRoles

  @Override
  public
  Collection getRolesSortByName (int pStartIndex, int pEndIndex, int pSortOrder)
  {
    // The roles are copied so that sorting never reorders the collection returned by getRoles.
    List roles = new ArrayList(getRoles());

    // 1 sorts ascending, 2 descending; any other order leaves the roles unsorted
    Comparator sortComparator = null;
    switch (pSortOrder) {
      case 1:
        sortComparator = NAME_ORDER_ASCENDING;
        break;
      case 2:
        sortComparator = NAME_ORDER_DESCENDING;
        break;
    }

    // With an unknown sort order the full list comes back unsorted, and the start and end indexes
    // are ignored entirely.
    if (sortComparator == null) return roles;

    Collections.sort(roles, sortComparator);

    int size = roles.size();
    // An end of -1, or one past the size, means "to the end". For example, with 5 roles, (1, -1)
    // returns the 4 roles at indexes 1 to 4, and (1, 10) returns the same 4. The start index is
    // not clamped: a start above the end or below 0 makes subList throw.
    if (pEndIndex == -1
        || pEndIndex > size)
      pEndIndex = size;

    // The returned list is a view onto the sorted copy, not an independent list.
    return roles.subList(pStartIndex, pEndIndex);
  } // end getRolesSortByName()

  static final Comparator NAME_ORDER_DESCENDING = new Comparator(){
      @Override
      public int compare(Object o1, Object o2){
        Role r1 = (Role) o1;
        Role r2 = (Role) o2;

        // The argument order is reversed to give descending order by name. A role with a null name
        // makes either comparator throw.
        return r2.getName().compareTo(r1.getName());
      }
    };
  static final Comparator NAME_ORDER_ASCENDING = new Comparator(){
      @Override
      public int compare(Object o1, Object o2){
        Role r1 = (Role) o1;
        Role r2 = (Role) o2;

        return r1.getName().compareTo(r2.getName());
      }
    };


  /**
   * Returns the root RoleFolder of the user directory
   * The factory object will deal with creating the root
   * if possible
   * An implementation of the RoleFolder Interface corresponding to the underlying
   * directory to which the role back end belongs
   *
   * @see RoleFolder
   * @see Role
  **/
  @Override
  public
  RoleFolder getRootRoleFolder ()
  {
    TransactionManager tm = getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      // The root folder is looked up through the cache by the configured key first. An item is
      // created only when that lookup yields nothing.
      RoleFolder root =
        (RoleFolder) getFolderCache().get(getRootRoleFolderPrimaryKey());
      if (root != null)
        return root;

      if (!(getRepository() instanceof MutableRepository)) {
        if (isLoggingError()) {
          logError(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);
        }
        return null;
      }

      MutableRepository rep = (MutableRepository)getRepository();
      // The transaction is begun only after the cache miss and the mutability check. td.end() in
      // the finally block still runs on the early returns, where no transaction was begun.
      td.begin(tm, TransactionDemarcation.REQUIRED);
      // The root folder is created under the configured key with fixed name "rootFolder", its own
      // view name as type, and no parent or children. A root folder is recognized by its null
      // parent.
      MutableRepositoryItem newFolder =
        rep.createItem(getRootRoleFolderPrimaryKey(), getFolderViewName());

      String name = "rootFolder";
      DynamicBeans.setSubPropertyValue(newFolder,
        getRepositoryUserDirectoryProperties().getFolderNamePropertyName(),
          name);

      String desc = "folder : " + name;
      DynamicBeans.setSubPropertyValue(newFolder,
        getRepositoryUserDirectoryProperties().getFolderDescriptionPropertyName(),
          desc);

      DynamicBeans.setSubPropertyValue(newFolder,
        getRepositoryUserDirectoryProperties().getFolderTypePropertyName(),
          getFolderViewName());

      DynamicBeans.setSubPropertyValue(newFolder,
        getRepositoryUserDirectoryProperties().getFolderParentPropertyName(),
          null);

      DynamicBeans.setSubPropertyValue(newFolder,
        getRepositoryUserDirectoryProperties().getFolderChildItemsPropertyName(),
          null);

      DynamicBeans.setSubPropertyValue(newFolder,
        getRepositoryUserDirectoryProperties().getFolderChildFoldersPropertyName(),
          null);

      RepositoryItem addedItem = rep.addItem(newFolder);
      // If the repository assigned a different id than requested, the configured root key is
      // replaced with it. Later calls then find this folder in the cache instead of creating
      // another.
      if (!findPrimaryKey(addedItem, 3).
                     equals(getRootRoleFolderPrimaryKey()))
        setRootRoleFolderPrimaryKey(findPrimaryKey(addedItem, 3));

      RoleFolder folder =
        (RoleFolder) getFolderCache().get(findPrimaryKey(addedItem, 3));
      return folder;
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      return null;
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException e) {}
    }
  }  // end getRootRoleFolder


  /**
   * Returns a role given  the path of the role to retrieve
   * The path is defined as the name paths of the folders from the root roleFolders down to
   * the role's direct parent role roleFolders. The delimiter used is '/', and the path
   * should always start at the root role folder
   * Role names should not contain the '/' character
   *
   * @param pRolePath is the role path
   *
   * @return Role
  **/
  @Override
  public
  Role getRoleByPath (String pRolePath)
  {
    if (pRolePath == null)
      return null;

    try {
      return (Role)getRolePathCache().get(pRolePath);
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      return null;
    }
  }  // end getRoleByPath


  /**
   * Returns a role folder given its path
   * The path is defined as the name paths of the folders from the root roleFolders down to
   * the desired role role folder. The delimiter used is '/', the first slash represents the
   * root generating a call to getRootRoleFolder()
   * Role names should not contain the '/' character
   *
   * @param pRolePath is the role folder path
   *
   * @return RoleFolder at the end of the path or null if the path is not valid
   *
   * @see #getRootRoleFolder
  **/
  @Override
  public
  RoleFolder getRoleFolderByPath (String pRolePath)
  {
    if (pRolePath == null)
      return null;

    // "/" is answered by getRootRoleFolder, which may create the root folder. Every other path
    // goes through the folder path cache and never creates anything.
    if (pRolePath.equals("/"))
      return getRootRoleFolder();

    TransactionManager tm = getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      RoleFolder folder =
        (RoleFolder) getFolderPathCache().get(pRolePath);
      return folder;
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      return null;
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException e) {}
    }
  }  // end getRoleFolderByPath


  /**
   * This method returns a Set of User objects matching the attribute
   * parameters passed in as arguments. The matchType parameter
   * accepts the match type constants of SearchableUserDirectory
   * (0, 1 and 2); they are mapped to the comparison operator of the
   * repository query.
   *
   * Wildcard characters can be used in the attribute value, depending
   * on the semantics of the backing repository; the repository is
   * the final authority on how the wildcards are interpreted.
   *
   * @param pAttributeName The name of the attribute being matched.
   * @param pAttributeValue The value of the attribute expected.
   * @param matchType An int constant indicating how to treat the attributeValue parameter.
   *
  **/
  @Override
  public
  Set findUsersByAttribute (String pAttributeName,
                            String pAttributeValue,
                            int matchType)
                            throws TooManyResponsesException
  {
    User user = null;
    Set set = new HashSet();
    int queryExprMatchType = -1;
    TransactionManager tm = getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();

    // map the directory match type to the query comparison operator
    switch(matchType){
      case 0:
        queryExprMatchType = 4;
        break;
      case 1:
        queryExprMatchType = 11;
        break;
      case 2:
        queryExprMatchType = 10;
        break;
    }

    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      String userViewName = getUserViewName();

      RepositoryItem[] profile =
        findByAttribute(pAttributeName, pAttributeValue, userViewName,
                        getRepository(), queryExprMatchType);

      // No matches and a repository error inside findByAttribute, which returns null, both give an
      // empty set.
      if (profile == null || profile.length == 0) {
        if (isLoggingDebug()) {
          logDebug("no user found with " + pAttributeName + ": " + pAttributeValue);
        }
      } else {
        for ( int i = 0; i < profile.length; i++ ) {
          String primaryKey = findPrimaryKey(profile[i], 0);
          user = findUserByPrimaryKey(primaryKey);
          // Profiles for which the user cache yields no user are skipped. The set can therefore be
          // smaller than the query result, and duplicates collapse.
          if(user != null) set.add(user);
        }
      }

    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      return new TreeSet();
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException e) {}

    }

    return set;
  } // end findUsersByAttribute()

  /**
   * Searching organizations by attribute is not supported; this method
   * always returns an empty Set.
   *
   * @param pAttributeName The name of the attribute being matched.
   * @param pAttributeValue The value of the attribute expected.
   * @param matchType An int constant indicating how to treat the attributeValue parameter.
   *
  **/
  @Override
  public Set findOrganizationsByAttribute(String pAttributeName,
                                          String pAttributeValue,
                                          int matchType)
                                          throws TooManyResponsesException
  {
    return new TreeSet();
  } // end findOrganizationsByAttribute()

  /**
   * Searching roles by attribute is not supported; this method
   * always returns an empty Set.
   *
   * @param pAttributeName The name of the attribute being matched.
   * @param pAttributeValue The value of the attribute expected.
   * @param matchType An int constant indicating how to treat the attributeValue parameter.
   *
  **/
  @Override
  public Set findRolesByAttribute(String pAttributeName,
                                  String pAttributeValue,
                                  int matchType)
                                  throws TooManyResponsesException
  {
    return new TreeSet();
  } // end findRolesByAttribute()

  /**
   * Returns an array of RepositoryItems whose attribute matches
   * pAttributeValue. Returns null upon repository errors.
   * @param pAttributeName the name of the attribute that is being matched
   * @param pAttributeValue the value of the attribute that is being matched
   * @param pProfileType repository type of the item (null for the default view)
   * @param pRepository the Repository in which the type and the attribute belongs to
   * @param pMatchType the comparison operator used to match the attribute
   */
  public RepositoryItem[] findByAttribute (String pAttributeName,
                                           String pAttributeValue,
                                           String pProfileType,
                                           Repository pRepository,
                                           int pMatchType)
  {
    try {
      // A null profile type falls back to the repository's default view. Otherwise the item
      // descriptor's own view is used, and an unknown type name fails on that lookup.
      RepositoryView view = (pProfileType == null) ?
          pRepository.getView(pRepository.getDefaultViewName()) :
          pRepository.getItemDescriptor(pProfileType).getRepositoryView();
      QueryBuilder qb = view.getQueryBuilder();
      QueryExpression qe1 = qb.createPropertyQueryExpression(pAttributeName);
      QueryExpression qe2 = qb.createConstantQueryExpression(pAttributeValue);
      Query query = qb.createComparisonQuery(qe1, qe2, pMatchType);

      RepositoryItem[] items = view.executeQuery(query);

      if(isLoggingDebug()) {
       if(items != null){
        logDebug("findByAttribute{" + pAttributeName + "} resultSet=" + Arrays.asList(items) + "; length=" + items.length + "; type=" + pProfileType);
       } else {
        logDebug("findByAttribute{" + pAttributeName + "} resultSet=null; type=" + pProfileType);
       }
      }

      return items;
    } catch (RepositoryException exc) {
      if (isLoggingError()) {
        logError(exc);
      }
      return null;
    }
  } // end findByAttribute()

  /**
   * Creates a user that belongs to no organization.
   * @param pLogin the login of the user to create.
   * @param pClearTextPassword  the clear text password of the user.
   * @param pProperties a Map with name/value pairs that represent properties
   * for the user object being created.  The restrictions on valid properties
   * are up to implementors of this interface.
   * @return the new User object, or null if it could not be created
   * @throws RepositoryException if an error occurs creating the user in a
   * Repository.
   * @throws DirectoryModificationException if an error occurs creating the user
   * in any other way.
  **/
  @Override
  public
  User createUser (String pLogin, String pClearTextPassword, Map pProperties)
    throws RepositoryException, DirectoryModificationException
  {
    return createUser(pLogin, pClearTextPassword, true, pProperties, null);
  }  // end createUser

  /**
   * Creates a user that belongs to no organization.
   * @param pLogin the login of the user to create.
   * @param pPassword the password of the user.
   * @param pHashPassword indicates whether the password needs to be hashed or not
   * @param pProperties a Map with name/value pairs that represent properties
   * for the user object being created.  The restrictions on valid properties
   * are up to implementors of this interface.
   * @return the new User object, or null if it could not be created
   * @throws RepositoryException if an error occurs creating the user in a
   * Repository.
   * @throws DirectoryModificationException if an error occurs creating the user
   * in any other way.
  **/
  @Override
  public
  User createUser (String pLogin, String pPassword, boolean pHashPassword, Map pProperties)
    throws RepositoryException, DirectoryModificationException
  {
    return createUser(pLogin, pPassword, pHashPassword, pProperties, null);
  }  // end createUser

  /**
   * Creates a user that belongs to the specified organization.
   * @param pLogin the login of the user to create.
   * @param pClearTextPassword  the clear text password of the user.
   * @param pProperties a Map with name/value pairs that represent properties
   * for the user object being created.  The restrictions on valid properties
   * are up to implementors of this interface.
   * @param pParentOrgPrimaryKey The primary key for the parent Organization that
   * will contain the new User.
   * @return the new User object, or null if it could not be created
   * @throws RepositoryException if an error occurs creating the user in a
   * Repository.
   * @throws DirectoryModificationException if an error occurs creating the user
   * in any other way.
  **/
  @Override
  public
  User createUser (String pLogin, String pClearTextPassword,
                   Map pProperties, Object pParentOrgPrimaryKey)
    throws RepositoryException, DirectoryModificationException
  {
    return createUser(pLogin, pClearTextPassword, true, pProperties, pParentOrgPrimaryKey);
  }  // end createUser

  /**
   * Creates a user that belongs to the specified organization.
   * @param pLogin the login of the user to create.
   * @param pPassword the password of the user.
   * @param pHashPassword indicates whether the password needs to be hashed or not.
   * @param pProperties a Map with name/value pairs that represent properties
   * for the user object being created.  The restrictions on valid properties
   * are up to implementors of this interface.
   * @param pParentOrgPrimaryKey The primary key for the parent Organization that
   * will contain the new User.
   * @return the new User object, or null if it could not be created
   * @throws RepositoryException if an error occurs creating the user in a
   * Repository.
   * @throws DirectoryModificationException if an error occurs creating the user
   * in any other way.
  **/
  @Override
  public
  User createUser (String pLogin,
                   String pPassword,
                   boolean pHashPassword,
                   Map pProperties,
                   Object pParentOrgPrimaryKey)
    throws RepositoryException, DirectoryModificationException
  {
    // A parent key that is given but not found leaves the parent null. The user is then created
    // without an organization instead of failing. Cache errors are wrapped in
    // DirectoryModificationException.
    Organization parentOrg = null;
    try {
      if (pParentOrgPrimaryKey != null) {
        Cache orgCache = getOrganizationCache();
        parentOrg = (Organization) orgCache.get(pParentOrgPrimaryKey);
      }
    }
    catch (Exception exc) {
      throw new DirectoryModificationException(exc);
    }

    return createUser(pLogin, pPassword, pHashPassword, pProperties, parentOrg);
  }  // end createUser

  /**
   * Creates a user that belongs to the specified organization. If the
   * organization already has a user with the given login, that user is returned.
   * @param pLogin the login of the user to create.
   * @param pPassword the password of the user.
   * @param pHashPassword indicates whether the password needs to be hashed or not
   * @param pProperties a Map with name/value pairs that represent properties
   * for the user object being created.  The restrictions on valid properties
   * are up to implementors of this interface.
   * @param pParentOrg The parent Organization that will contain the new User.
   * @return the new User object, or null if it could not be created
   * @throws RepositoryException if an error occurs creating the user in a
   * Repository.
   * @throws DirectoryModificationException if the repository is not mutable.
  **/
  private User createUser(String pLogin, 
                          String pPassword, 
                          boolean pHashPassword, 
                          Map pProperties,
                          Organization pParentOrg)
    throws RepositoryException, DirectoryModificationException
  {
    if (!(getRepository() instanceof MutableRepository)) {
      String msg = RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE;
      if (isLoggingError()) {
        logError(msg);
      }
      throw new DirectoryModificationException(msg);
    }

    // Creation is idempotent per organization. A user whose name equals the login in the parent's
    // child users is returned unchanged, and the password and properties given are not applied.
    // Without a parent, no such check is made.
    if (pParentOrg != null) {
      Collection userCollection = pParentOrg.getChildUsers();
      if (userCollection != null && userCollection.size() > 0) {
        Iterator users = userCollection.iterator();
        while (users.hasNext()) {
          User user = (User) users.next();
          if (user.getName().equals(pLogin)) {
            if (isLoggingDebug()) {
              logDebug("returning already existing user with name: " + pLogin);
            }
            return user;
          }
        }
      }
    }

    MutableRepository rep = (MutableRepository) getRepository();
    TransactionManager tm = getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      MutableRepositoryItem newItem = rep.createItem(getUserViewName());
      DynamicBeans.setSubPropertyValue(newItem,
          getRepositoryUserDirectoryProperties().getUserLoginPropertyName(),
          pLogin);

      // A null password leaves the password property unset. Otherwise it is hashed only when
      // pHashPassword is true, so callers passing an already hashed value must pass false.
      if (pPassword != null) {
        if (pHashPassword) {
          pPassword = encryptPassword(pLogin, pPassword);
        }
        DynamicBeans.setSubPropertyValue(newItem,
          getRepositoryUserDirectoryProperties().getUserPasswordPropertyName(),
          pPassword);
      }

      // Extra properties are applied after login and password. A map entry naming the login or
      // password property therefore overwrites them, and an unhashed password given this way is
      // stored as given. Keys must be Strings.
      if (pProperties != null) {
        Iterator properties = pProperties.entrySet().iterator();
        while (properties.hasNext()) {
          Map.Entry property = (Map.Entry) properties.next();
          DynamicBeans.setSubPropertyValue(newItem,
                                           (String) property.getKey(),
                                           property.getValue());
        }
      }

      RepositoryItem addedItem = rep.addItem(newItem);
      // The user is read back from the user cache by the new item's id. The parent link is then
      // added within the same transaction.
      User user = findUserByPrimaryKey(addedItem.getRepositoryId());
      if (pParentOrg != null)
        pParentOrg.addChild(user);
      return user;
    }
    catch (Exception exc) {
      if (isLoggingError()) {
        logError(exc);
      }
      return null;
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException exc) {}
    }
  }  // end createUser

  /**
   * Encrypt the provided clear text password using the <code>PasswordHasher</code> if an instance
   * of <code>PasswordHasher2</code> is defined. If not, encrypt using the regular
   * encryptPassword method.
   * @param pLogin the username associated with the password being hashed.
   * @param pClearTextPassword the password that needs to be hashed.
   * @return the hashed password
   */
  private String encryptPassword(String pLogin, String pClearTextPassword) {
    PasswordHasher passwordHasher = getPasswordHasher();
    // A PasswordHasher2 is given the login as well as the password. A plain PasswordHasher only
    // sees the password. With no hasher configured, the else branch fails on null, and the caller
    // turns that into a null user.
    if (passwordHasher instanceof PasswordHasher2) {
      PasswordHasher2 hasher = (PasswordHasher2) mPasswordHasher;
      return hasher.encryptPassword(pLogin, pClearTextPassword);
    } else {
      return passwordHasher.encryptPassword(pClearTextPassword);
    }
  }

  /**
   * Creates a new organization.
   * @param orgName the name of the organization,
   * @param orgDescription the description of the organization.
   * @param parentOrgPrimaryKey The primary key for the parent Organization that
   * will contain the new organization.
   * @return the new Organization object
   * @throws RepositoryException if an error occurs creating the Organization in a
   * Repository.
   * @throws DirectoryModificationException if an error occurs creating the Organization
   * in any other way.
  **/
  @Override
  public
  Organization createOrganization (String orgName,
                                   String orgDescription,
                                   Object parentOrgPrimaryKey)
    throws RepositoryException, DirectoryModificationException
  {
    Cache orgCache = getOrganizationCache();
    Organization parentOrg;

    try {
      // A null parent key means the root organization, which may be created here. A given key that
      // is not found leaves the parent null, and the next overload then also falls back to the
      // root.
      if (parentOrgPrimaryKey != null)
        parentOrg = (Organization)orgCache.get(parentOrgPrimaryKey);
      else
        parentOrg = getRootOrganization();
    }
    catch (Exception e) {
      throw new DirectoryModificationException(e);
    }

    return createOrganization(orgName, orgDescription, parentOrg);


  }  // end createOrganization


  /**
   * Creates a new organization.
   * @param orgName the name of the organization,
   * @param orgDescription the description of the organization.
   * @param parentOrg The parent Organization that will contain the new organization.
   * @return the new Organization object
   * @throws RepositoryException if an error occurs creating the user in a
   * Repository.
   * @throws DirectoryModificationException if an error occurs creating the user
   * in any other way.
  **/
  @Override
  public
  Organization createOrganization (String orgName,
                                   String orgDescription,
                                   Organization parentOrg)
    throws RepositoryException, DirectoryModificationException
  {
    if (!(getRepository() instanceof MutableRepository)) {
      if (isLoggingError()) {
        logError(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);
      }
      return null;
    }

    if (null == parentOrg)
      parentOrg = getRootOrganization();

    // As with users, an existing child organization with the same name is returned as is. Its
    // description is not updated.
    Collection parChildren = parentOrg.getChildOrganizations();
    if (parChildren != null && parChildren.size() > 0) {
      Iterator it = parChildren.iterator();
      while (it.hasNext()) {
        Organization childOrg = (Organization) it.next();
        if (childOrg.getName().equals(orgName)) {
          if (isLoggingDebug()) {
            logDebug("returning already existing org with name: " + orgName);
          }
          return childOrg;
        }
      }
    }

    MutableRepository rep = (MutableRepository)getRepository();
    TransactionManager tm = getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      MutableRepositoryItem newItem =
        rep.createItem(getOrganizationViewName());
      DynamicBeans.setSubPropertyValue(newItem,
        getRepositoryUserDirectoryProperties().getOrganizationNamePropertyName(),
          orgName);
      DynamicBeans.setSubPropertyValue(newItem,
        getRepositoryUserDirectoryProperties().getOrganizationDescriptionPropertyName(),
          orgDescription);
      // The new organization's parent is left null here. It is linked only through
      // parentOrg.addChild in the same transaction.
      DynamicBeans.setSubPropertyValue(newItem,
        getRepositoryUserDirectoryProperties().getOrganizationChildOrganizationsPropertyName(),
          null);
      DynamicBeans.setSubPropertyValue(newItem,
        getRepositoryUserDirectoryProperties().getOrganizationRolesPropertyName(),
          null);
      DynamicBeans.setSubPropertyValue(newItem,
        getRepositoryUserDirectoryProperties().getOrganizationRelativeRolesPropertyName(),
          null);
      DynamicBeans.setSubPropertyValue(newItem,
        getRepositoryUserDirectoryProperties().getOrganizationMembersPropertyName(),
          null);
      DynamicBeans.setSubPropertyValue(newItem,
        getRepositoryUserDirectoryProperties().getOrganizationParentOrganizationPropertyName(),
          null);

      RepositoryItem addedItem = rep.addItem(newItem);
      Organization ret = findOrganizationByPrimaryKey(addedItem.getRepositoryId());
      parentOrg.addChild(ret);
      return ret;
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      return null;
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException e) {}

    }
  }  // end createOrganization


  /**
   * Gets the specified view for the given class.
   * @param pType A java class type for which to request a view.
   * @return The view that the view mapper specifies for the class, or null if no
   * view is specified.
   */
  @Override
  public RepositoryView getView(Class pType) throws RepositoryException
  {
    // Only the three implementation classes map to views. Subclasses of them get null, because
    // equals is used rather than assignability.
    if (pType == null)
      return null;

    if (pType.equals(OrganizationImpl.class))
      return getRepository().getView(getOrganizationViewName());
    if (pType.equals(UserImpl.class))
      return getRepository().getView(getUserViewName());
    if (pType.equals(RoleImpl.class))
      return getRepository().getView(getRoleViewName());

    if (isLoggingDebug())
      logDebug("no view for class: " + pType.getName());

    return null;
  }  // end getView


  /**
   * Gets the backing repository item for an object belonging to the user directory
   * @param pPrincipal
   * @return RepositoryItem that backs the directory object
  **/
  @Override
  public
  RepositoryItem getItem (Principal pPrincipal)
  {
    if (pPrincipal instanceof UserImpl)
      return ((UserImpl)pPrincipal).getRepositoryItem();
    if (pPrincipal instanceof OrganizationImpl)
      return ((OrganizationImpl)pPrincipal).getRepositoryItem();
    if (pPrincipal instanceof RoleImpl)
      return ((RoleImpl)pPrincipal).getRepositoryItem();

    if (isLoggingDebug())
      logDebug("no item backing principal " + pPrincipal);

    return null;
  }  // end getItem


  /**
   * Returns the repository item backing the roleFolder
   * @return RepositoryItem the role group repository item for the folder
   * @see RoleFolder
   * @see Role
  **/
  @Override
  public
  RepositoryItem getItem (RoleFolder pFolder)
  {
    // Only RoleFolderImpl instances are accepted; any other folder type fails the cast.
    return ((RoleFolderImpl)pFolder).getRepositoryItem();
  }  // end getItem


  /**
   * Gets a RepositoryItem for a DirectoryObject to be used in a RepositoryUpdater.
   * @param pPrincipal the object to get a RepositoryItem for
   * @return RepositoryItem the repository item corresponding to the user directory Principal object,
   * or null if the repository is not mutable or the item cannot be fetched
   */
  @Override
  public
  MutableRepositoryItem getItemForUpdate (Principal pPrincipal)
  {
    if (!(getRepository() instanceof MutableRepository)) {
      if (isLoggingError())
        logError(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);
      return null;
    }

    MutableRepository rep = (MutableRepository)getRepository();
    // A principal that is not one of the three backed implementations gives a null item, and
    // dereferencing it throws.
    RepositoryItem item = getItem(pPrincipal);
    try {
      return rep.getItemForUpdate(item.getRepositoryId(),
                                  item.getItemDescriptor().getItemDescriptorName());
    }
    catch (RepositoryException e) {
      if (isLoggingError()) {
        logError(e);
      }
    }

    return null;
  }  // end getItemForUpdate


  /**
   * Retrieves the Principal for a given RepositoryItem.
   * @return the Organization, Role or User belonging to the repository item,
   * or null if the item is none of these.
   */
  @Override
  public
  Principal getPrincipalForItem (RepositoryItem pItem)
  {
    String descName = null;
    try {
      // A null item, or an item whose descriptor cannot be read, is logged and yields null.
      descName = pItem.getItemDescriptor().getItemDescriptorName();
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      return null;
    }


    // Items are matched to principals by descriptor name against the configured view names. A
    // subtype descriptor with another name matches none of them.
    if (descName.equals(getOrganizationViewName()))
      return findOrganizationByPrimaryKey(pItem.getRepositoryId());
    if (descName.equals(getRoleViewName()))
      return findRoleByPrimaryKey(pItem.getRepositoryId());
    if (descName.equals(getUserViewName()))
      return findUserByPrimaryKey(pItem.getRepositoryId());

    if (isLoggingDebug())
      logDebug("no org, role, org user for item : " + pItem.getRepositoryId());

    return null;
  }  // end getPrincipalForItem


  /**
   * Deletes an existing user from the directory, and its underlying repository.
   * The deletion is done within a transaction.
   * @param pUser the User object to delete.
   * @throws RepositoryException if an error occurs removing the user from a Repository.
   * @throws DirectoryModificationException if an error occurs removing the user in any other way.
   * @throws DirectoryModificationException if this method is invoked with an argument that is not a {@link atg.userdirectory.repository.UserImpl} or is null.
   * @throws DirectoryModificationException if the User that is being deleted still has a parent Organization.
  **/
  @Override
  public
  void deleteUser (User pUser)
    throws RepositoryException, DirectoryModificationException
  {
    if (pUser == null)
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.NO_USER);
    if (!(pUser instanceof UserImpl))
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.USER_NOT_USER_IMPL);

    deleteOrganizationalEntity(pUser);
  }  // end deleteUser


  /**
   * Deletes an existing Organization from the directory, and its underlying repository.
   * The deletion is done within a transaction.
   * @param pOrganization the Organization object to delete.
   * @throws RepositoryException if an error occurs removing the Organization from a Repository.
   * @throws DirectoryModificationException if an error occurs removing the Organization in any other way.
   * @throws DirectoryModificationException if this method is invoked with an argument that is not a {@link atg.userdirectory.repository.OrganizationImpl} or is null.
   * @throws DirectoryModificationException if the Organization that is being deleted still has a parent Organization.
  **/
  @Override
  public
  void deleteOrganization (Organization pOrganization)
    throws RepositoryException, DirectoryModificationException
  {
    if (pOrganization == null)
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.NO_ORGANIZATION);
    if (!(pOrganization instanceof OrganizationImpl))
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.ORGANIZATION_NOT_ORGANIZATION_IMPL);

    deleteOrganizationalEntity(pOrganization);
  }  // end deleteOrganization


  private
  void deleteOrganizationalEntity (OrganizationalEntity pEntity)
    throws RepositoryException, DirectoryModificationException
  {
    TransactionManager tm = getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = false;
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      // Deletion requires the entity to be detached from its parent first. This is checked inside
      // the transaction, and DirectoryModificationException is rethrown as is.
      if (pEntity.getParentOrganization() != null)
        throw new DirectoryModificationException(RepositoryUserDirectoryConstants.ENTITY_NOT_DETACHED_FROM_PARENT);
      rollback = true;

      if (isLoggingDebug()) {
        logDebug("Deleting :" + pEntity);
      }
      // For organizations, children, relative roles and member users are unlinked before the item
      // itself is removed.
      if (pEntity instanceof Organization) {
        removeReferences((Organization)pEntity);
      }

      RepositoryItem item = getItemForUpdate(pEntity);
      // Remaining references to the item are cleared before removal, so other items are not left
      // pointing at a deleted item.
      RepositoryUtils.removeReferencesToItem(item);
      ((MutableRepository)item.getRepository()).
        removeItem(item.getRepositoryId(), item.getItemDescriptor().getItemDescriptorName());
      rollback = false;
    }
    catch (DirectoryModificationException exc) {
      throw exc;
    }
    catch (RepositoryException exc) {
      throw exc;
    }
    catch (Exception exc) {
      throw new DirectoryModificationException(exc);
    }
    finally {
      try {
        td.end(rollback);
      }
      catch (TransactionDemarcationException exc) {}

    }
  }  // end deleteOrganizationalEntity


  protected
  void removeReferences (Organization pOrganization)
   throws DirectoryModificationException, RepositoryException
  {
    MutableRepository rep = (MutableRepository) getRepository();
    Collection children = pOrganization.getChildOrganizations();
    // A null or empty child collection skips straight to roles and users.
    if (children != null && !children.isEmpty()) {
      Iterator kidIterator = children.iterator();
      while (kidIterator.hasNext()) {
        Organization childOrg = (Organization) kidIterator.next();
        // Each child is removed through the iterator, so the children collection must support
        // removal. The parent item is then fetched for update and updated once per child. After
        // that, the child's own subtree is cleared recursively, depth first.
        kidIterator.remove();

        RepositoryItem orgItem = ((OrganizationImpl) pOrganization).getRepositoryItem();
        String itemDescriptorName = orgItem.getItemDescriptor().getItemDescriptorName();
        MutableRepositoryItem mutRepItem = rep.getItemForUpdate(orgItem.getRepositoryId(), itemDescriptorName);
        rep.updateItem(mutRepItem);

        removeReferences(childOrg);
      }
    }

    Collection relativeRoles = pOrganization.getRelativeRoles();
    if (relativeRoles != null) {
      Iterator roleIterator = relativeRoles.iterator();
      while (roleIterator.hasNext()) {
        Role role = (Role) roleIterator.next();
        roleIterator.remove();
        if (isLoggingDebug()) {
          logDebug("Role " + role.getName() +
                    " about to be removed from organization:" + 
                    pOrganization.getName());
        }
        // Relative roles belong to the organization and are removed outright, not just unlinked.
        role.remove();
        if (isLoggingDebug()) {
          logDebug("Role " + role.getName() +
                     " was removed from organization: " +
                     pOrganization.getName());
        }
      }
    }

    Collection users = pOrganization.getChildUsers();
    if (users != null) {
      Iterator userIterator = users.iterator();
      while (userIterator.hasNext()) {
        User user = (User) userIterator.next();
        userIterator.remove();
        if (isLoggingDebug()) {
          logDebug("User " + user.getName() + " about to be removed from organization: " +
                    pOrganization.getName());
        }
        // The user is also removed through removeChild after the iterator removal. Its result is
        // only logged, so a false status never stops the deletion. The user item is updated so the
        // unlinking is written.
        boolean status = pOrganization.removeChild(user);

        RepositoryItem userItem = ((UserImpl) user).getRepositoryItem();
        String itemDescriptorName = userItem.getItemDescriptor().getItemDescriptorName();
        MutableRepositoryItem mutRepItem = rep.getItemForUpdate(userItem.getRepositoryId(), itemDescriptorName);
        rep.updateItem(mutRepItem);

        if (isLoggingDebug()) {
          if (status) {
            logDebug("User " + user + " was removed successfully from organization: " +
                      pOrganization.getName());
          } else {
            logDebug("User " + user + " could not be removed from organization: " +
                      pOrganization.getName());
          }
        }
      }
    }
  }  // end removeReferences


  @Override
  public
  void doStartService () throws ServiceException {
    // check that required properties are set
    for (int i = 0; i < sRequiredPropertyNames.length; i++) {
      String methodName = "get" + sRequiredPropertyNames[i];
      Method propertyAccessor = null;
      Object propertyValue = null;
      try {
        propertyAccessor = RepositoryUserDirectoryImpl.class.getDeclaredMethod(methodName);
        propertyValue = propertyAccessor.invoke(this);
      }
      catch (NoSuchMethodException e) {
        throw new ServiceException(e);
      }
      catch (IllegalAccessException e) {
        throw new ServiceException(e);
      }
      catch (InvocationTargetException e) {
        throw new ServiceException(e);
      }
      if (isLoggingDebug())
        logDebug("property " + sRequiredPropertyNames[i] +
                  " is set to: " + propertyValue);
      if (propertyValue == null)
        throw new ServiceException(MessageFormat.format(RepositoryUserDirectoryConstants.PROPERTY_NOT_SET,
                                                        sRequiredPropertyNames[i]));
    }

    // check required view names
    for (int i = 0; i < sRequiredViewNames.length; i++) {
      String methodName = "get" + sRequiredViewNames[i];
      Method propertyAccessor = null;
      Object propertyValue = null;
      RepositoryView view;
      try {
        propertyAccessor = RepositoryUserDirectoryImpl.class.getDeclaredMethod(methodName);
        propertyValue = propertyAccessor.invoke(this);
        view = null;
      }
      catch (NoSuchMethodException e) {
        throw new ServiceException(e);
      }
      catch (IllegalAccessException e) {
        throw new ServiceException(e);
      }
      catch (InvocationTargetException e) {
        throw new ServiceException(e);
      }

      try {
        view = getRepository().getView((String)propertyValue);
      }
      catch (RepositoryException e) {
        throw new ServiceException(e);
      }
      if (view == null)
        throw new ServiceException(MessageFormat.format(RepositoryUserDirectoryConstants.NO_SUCH_VIEW,
                                                        getRepository().getRepositoryName(),
                                                        propertyValue));
    }
  }  // end doStartService


  /**
   * The root organization gets the configured key, name "root", and no parent, children,
   * ancestors, roles or members. Callers must have checked that the repository is mutable, as the
   * cast here is unchecked.
   */
  RepositoryItem createRootOrganization ()
  {
    if (isLoggingDebug())
      logDebug("creating root organization item");
    MutableRepository rep = (MutableRepository) getRepository();
    RepositoryItem ret = null;

    TransactionManager tm = getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      MutableRepositoryItem rootItem =
        rep.createItem(getRootOrganizationPrimaryKey(), getOrganizationViewName());
      if (rootItem != null) {
        String name = "root";
        DynamicBeans.setSubPropertyValue(rootItem,
          getRepositoryUserDirectoryProperties().getOrganizationNamePropertyName(),
          name);

        String desc = "organization : root";
        DynamicBeans.setSubPropertyValue(rootItem,
          getRepositoryUserDirectoryProperties().getOrganizationDescriptionPropertyName(),
          desc);

        DynamicBeans.setSubPropertyValue(rootItem,
          getRepositoryUserDirectoryProperties().getOrganizationParentOrganizationPropertyName(),
          null);

        DynamicBeans.setSubPropertyValue(rootItem,
          getRepositoryUserDirectoryProperties().getOrganizationChildOrganizationsPropertyName(),
          null);

        DynamicBeans.setSubPropertyValue(rootItem,
          getRepositoryUserDirectoryProperties().getOrganizationAncestorOrganizationsPropertyName(),
          null);

        DynamicBeans.setSubPropertyValue(rootItem,
          getRepositoryUserDirectoryProperties().getOrganizationRolesPropertyName(),
          null);

        DynamicBeans.setSubPropertyValue(rootItem,
          getRepositoryUserDirectoryProperties().getOrganizationRelativeRolesPropertyName(),
          null);

        DynamicBeans.setSubPropertyValue(rootItem,
          getRepositoryUserDirectoryProperties().getOrganizationMembersPropertyName(),
          null);

        ret = rep.addItem(rootItem);
        if (ret != null) {
          // If the repository assigned another id, the configured root key is replaced and the
          // change is logged. getRootOrganization then looks up that new key, so later calls find
          // this root instead of creating a second one.
          if (!ret.getRepositoryId().equals(getRootOrganizationPrimaryKey())) {
            if (isLoggingInfo())
              logInfo(MessageFormat.format(RepositoryUserDirectoryConstants.ROOT_ORG_KEY_CHANGE,
                                           ret.getRepositoryId()));
            setRootOrganizationPrimaryKey(ret.getRepositoryId());
          }
        }
      }
    }
    catch (Exception e) {
      if (isLoggingError()) {
        logError(e);
      }
      // A creation failure returns null, and getRootOrganization then fails when it reads the id
      // of that null item.
      return null;
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException e) {}
    }
    return ret;
  }  // end createRootOrganization


  /**
   * The type argument is ignored; the key is always the item's repository id.
   */
  public String findPrimaryKey (RepositoryItem pItem, int pType) {
    return pItem.getRepositoryId();
  }  // end findPrimaryKey

  /**
   * Finds the item of the given type whose login property, as named by the
   * configured RepositoryUserDirectoryProperties, equals the given login.
   * Returns null if none is found or upon repository errors.
  **/
  public RepositoryItem findByLogin (String pLogin,
                                     String pProfileType,
                                     Repository pRepository)
  {
    try {
      RepositoryView view = (pProfileType == null) ?
          pRepository.getView(pRepository.getDefaultViewName()) :
          pRepository.getItemDescriptor(pProfileType).getRepositoryView();
      QueryBuilder qb = view.getQueryBuilder();
      Query query = generateLoginQuery(pLogin, qb);

      // Only the first row (start 0, count 1) is fetched. If several items share a login,
      // whichever the repository returns first wins, and the rest are never seen.
      RepositoryItem[] items = view.executeQuery(query, 0, 1);

      if(isLoggingDebug()) {
       if(items != null){
        logDebug("findByLogin resultSet=" + Arrays.asList(items) + "; length=" + items.length + "; type=" + pProfileType);
       } else {
        logDebug("findByLogin resultSet=null; type=" + pProfileType);
       }
      }

      if ((items == null) || (items.length <= 0))
        return null;

      if(isLoggingDebug())
        logDebug("findByLogin found profile from login (" + pLogin + "): " + items[0] + "; type=" + pProfileType);

      return items[0];
    }
    catch (RepositoryException exc) {
      if (isLoggingError()) {
        logError(exc);
      }
      return null;
    }
  }  // end findByLogin

  protected
  Query generateLoginQuery (String pLogin, QueryBuilder pQueryBuilder)
    throws RepositoryException
  {
    String loginProperty = getRepositoryUserDirectoryProperties().
      getUserLoginPropertyName();
    QueryExpression qe1 =
      pQueryBuilder.createPropertyQueryExpression(loginProperty);
      QueryExpression qe2 =
        pQueryBuilder.createConstantQueryExpression(pLogin);
        // The login match is built first so that, when realms are enabled, it can be wrapped in an
        // AND with the realm match. Otherwise it is returned as is. Both comparisons use the same
        // operator constant 4 that findUsersByAttribute uses for match type 0.
        Query loginQuery =
          pQueryBuilder.createComparisonQuery(qe1, qe2, QueryBuilder.EQUALS);

          ProfileRealmManager realmManager = null;
          if ((realmManager=getProfileRealmManager())!=null)
            {
              // enforce RealmId
              if (realmManager.isProfileRealmsEnabled())
                {
                  String realmProperty = "realmId";
                  String realmValue = ProfileRealmManager.getCurrentRealmId();

                  Query realmQuery = null;
                  QueryExpression rqe1 = null;

                  // get query on realm
                  rqe1 = pQueryBuilder.createPropertyQueryExpression(realmProperty);
                  // A null current realm is matched with an is-null query rather than a comparison
                  // against a null constant. Without it, a lookup made outside any realm would
                  // match nothing, instead of matching profiles whose realmId is unset.
                  if (realmValue == null)
                    realmQuery = pQueryBuilder.createIsNullQuery(rqe1);
                  else
                    {
                      QueryExpression rqe2 =
                        pQueryBuilder.createConstantQueryExpression(realmValue);
                      realmQuery = pQueryBuilder.createComparisonQuery(rqe1, rqe2, QueryBuilder.EQUALS);
                    }

                  // create AND of original query and realm query
                  Query[] bothQueries = {loginQuery, realmQuery};
                  // With realms enabled, a login only resolves to a profile in the current realm.
                  // The same login in another realm is never returned from here.
                  Query andQuery = pQueryBuilder.createAndQuery(bothQueries);

                  loginQuery = andQuery;
                }
            }

          return loginQuery;
  }  // end generateLoginQuery

}  // end class RepositoryUserDirectoryImpl
