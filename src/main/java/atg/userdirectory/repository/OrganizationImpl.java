package atg.userdirectory.repository;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.Organization;
import atg.userdirectory.OrganizationalEntity;
import atg.userdirectory.RelativeRole;
import atg.userdirectory.Role;
import atg.userdirectory.User;

import java.security.Principal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.transaction.TransactionManager;

/**
 *  Provides an implementation of the Organization interface that works against
 *  an ATG repository.
 */
public class OrganizationImpl
  extends OrganizationalEntityImpl
  implements Organization {
  //-------------------------------------
  /**
   * @beaninfo description: class of the version
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/OrganizationImpl.java#2 $$Change: 878943 $";

  // Sort fields
  public static final int SORT_ON_LOGIN = 0;
  public static final int SORT_ON_FIRST_NAME = 1;
  public static final int SORT_ON_LAST_NAME = 3;
  public static final int SORT_ON_EMAIL = 4;

  // Property names used in queries
  static final String PROPERTY_ORGANIZATION_ANCESTORS = "ancestorOrganizations";
  static final String PROPERTY_PARENT_ORGANIZATION = "parentOrganization";
  static final String PROPERTY_ANCESTORS = "ancestors";

  /**
   * Constructor
   *
   * @param pOrganizationItem the underlying repository item
   * @param pUserDirectory the directory this organization belongs to
   */
  public OrganizationImpl(RepositoryItem pOrganizationItem, 
                          RepositoryUserDirectoryImpl pUserDirectory)
  {
    mRepositoryItem = pOrganizationItem;
    mDirectory = pUserDirectory;
  }

  /**
   * Find the organization's name
   *
   * @return the name
   */
  public String getName() 
  {
    if (isLoggingDebug())
      logDebug("getting name of org: " + 
                 getPrimaryKey());
    try {
      // A name that the bean property lookup cannot find is logged and returned as null rather
      // than thrown.
      return ((String) DynamicBeans.getSubPropertyValue(mRepositoryItem, 
                                                        mDirectory.
                                                          getRepositoryUserDirectoryProperties
                                                          ().
                                                          getOrganizationNamePropertyName()));
    } catch (PropertyNotFoundException pnfe) {
      if (isLoggingError())
        logError(pnfe);
    }
    return ((String) null);
  }

  String getEntityViewName() 
  {
    return (mDirectory.getOrganizationViewName());
  }
  
  String getAssignedRolesPropertyName() 
  {
    return (mDirectory.getRepositoryUserDirectoryProperties
            ().
              getOrganizationRolesPropertyName());
  }
  
  String getAncestorOrganizationsPropertyName() 
  {
    return (mDirectory.getRepositoryUserDirectoryProperties
            ().
              getOrganizationAncestorOrganizationsPropertyName());
  }

  String getParentOrganizationPropertyName() 
  {
    return (mDirectory.getRepositoryUserDirectoryProperties
            ().
              getOrganizationParentOrganizationPropertyName());
  }

  /**
   * Find the organization's description
   *
   * @return the description
   */
  public String getDescription() 
  {

    if (isLoggingDebug())
      logDebug("getting description of org: " + 
                 getPrimaryKey());
    try {
      return ((String) DynamicBeans.getSubPropertyValue(mRepositoryItem, 
                                                        mDirectory.
                                                          getRepositoryUserDirectoryProperties
                                                          ().
                                                          getOrganizationDescriptionPropertyName()));
    } catch (PropertyNotFoundException pnfe) {
      if (isLoggingError())
        logError(pnfe);
    }
    return ((String) null);
  }
  /**
   * Find the primary key which distinctly identifies this organization just as
   * the user name distinctly identifies a user.
   *
   * @return the primary key
   */
  public Object getPrimaryKey() 
  {

    // The key is derived through the directory from the organization's repository item.
    return (mDirectory.findPrimaryKey(getRepositoryItem(), 1));
  }

  /**
   * Returns the members of this organization: its direct users, all
   * descendant organizations and the direct users of those organizations.
   *
   * @return the members, or Collections.EMPTY_SET (not null)
   */

  public Collection getMembers() 
  {
    
    if (isLoggingDebug())
      logDebug("getting members of organization: " + 
                 getPrimaryKey());

    // The set is created only on the first user or organization found. If nothing is found, the
    // method returns the shared empty set instead.
    Set ret = null;

    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      
      // Find all the users who belong as children of this organization
      Collection directUserMembers = getChildUsers();
      
      if (directUserMembers != null && directUserMembers.size() > 0) {
        Iterator it = directUserMembers.iterator();
        User user  = null;

        while (it.hasNext()) {
          user = (User) it.next();
          if (ret == null) {
            ret = new HashSet();
          }
          if (user != null)
            ret.add(user);
        }
      }

      // Now find all the organizations that belong to this organization
      // and their users
      OrganizationImpl org  = null;
      // This walks every descendant organization, not only the direct children. Each descendant's
      // direct users are added as well, so users at any depth are included.
      Collection allMemberOrgs = 
        findAllMemberOrganizations();
        
      if (allMemberOrgs != null && allMemberOrgs.size() > 0) {
        Iterator it = allMemberOrgs.iterator();

        while (it.hasNext()) {
        org = (OrganizationImpl) it.next();
        if (ret == null) {
          ret = new HashSet();
        }
        if (org != null) {
          ret.add(org);
          Collection orgMembers = org.getChildUsers();
          if (orgMembers != null)
            ret.addAll(orgMembers);
          }
        }
      }

      if (ret == null) {
        ret = Collections.EMPTY_SET;
      }
    } catch (Exception tde) {
      // On any failure the caller gets an empty set rather than an exception, so "no members" and
      // "lookup failed" look the same to the caller.
      ret = Collections.EMPTY_SET;
      if (mDirectory.isLoggingError()) {
        mDirectory.logError(tde);
      }
    } finally {
      try {
        td.end();
      } catch (TransactionDemarcationException tde) {
        // A return inside finally takes precedence over any value computed in the try block. If
        // ending the demarcation fails, the empty set is returned even when members were found.
        return Collections.EMPTY_SET;
      }
    }
    return ret;
  }
 
  /**
   * Check if a particular principal is a member of this organization
   *
   * @param pMember the member
   * @return true if this organization has that member, false if not
   */
  public boolean hasMember(Principal pMember) 
  {

    if (isLoggingDebug())
      logDebug("testing whether org: " + 
                 getPrimaryKey() + 
                 " has member " + 
                 pMember.getName());

    // Membership is tested by rebuilding the full member set on every call, so the cost grows with
    // the size of the subtree.
    return getMembers().contains(pMember);
  }


 
  /**
   * Get back a List of role objects that are relative to this organization
   *
   * @return
   *         a List of Role objects that are relative to this organization, or
   *         Collections.EMPTY_LIST if there are none
   */
  public java.util.List getRelativeRoles() 
  {
    if (isLoggingDebug())
      logDebug("getting realtive roles of org: " + 
                 getPrimaryKey());
    List ret = null;
    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      List roleItems = 
        ((List) DynamicBeans.getSubPropertyValue(getRepositoryItem(), 
                                                 mDirectory.getRepositoryUserDirectoryProperties
                                                   ().
                                                   getOrganizationRelativeRolesPropertyName()));

      Role role = null;

      if (roleItems != null && roleItems.size() > 0) {
        Iterator relativeRoleIterator = roleItems.iterator();
        while (relativeRoleIterator.hasNext()) {
          RepositoryItem roleItem = (RepositoryItem)
            relativeRoleIterator.next();
          if (roleItem == null) {
            if (isLoggingDebug())
              logDebug("detected NULL in org " + 
                         getPrimaryKey() + 
                         " relative roles list.  ignoring");
            continue;
          }
          // Roles are read through the directory's role cache by key. Role items that the cache
          // cannot resolve are left out of the result.
          String relativeRoleId = mDirectory.findPrimaryKey(roleItem, 2);
          RelativeRole relativeRole = (RelativeRole)
            mDirectory.getRoleCache().get(relativeRoleId); 

          role = relativeRole;

          // Skip roles that are not found in the role cache
          if (role == null) {
            continue;
          }

          if (ret == null) {
            // The list is sized to the number of raw items, because that is the largest number of
            // roles it can hold.
            ret = new ArrayList(roleItems.size());
          }
        
          ret.add(role);
        }
      }   
  
      if (ret == null) {
        ret = Collections.EMPTY_LIST;
      }
    } catch (Exception e) {
      ret = Collections.EMPTY_LIST;
      if (mDirectory.isLoggingError())
        mDirectory.logError(e);
    } finally {
      try {
        td.end();
      } catch (TransactionDemarcationException tde) {
        return Collections.EMPTY_LIST;
      }
    }
    return ret;
  } 
  
  /**
   * Find a RelativeRole relative to this organization that is a role with a
   * particular function name.
   *
   * An Organization might not have a RelativeRole for a particular function.
   *
   * @param pFunctionName the name of the function of the RelativeRole we're
   *          looking for
   * @return the RelativeRole or null if none is found
   */
  public RelativeRole getRelativeRole(String pFunctionName) 
  {
    if (isLoggingDebug())
      logDebug("getting relative role with function: " + 
                 pFunctionName + 
                 " for org: " + 
                 getPrimaryKey());

    RelativeRole ret = null;
    // getRelativeRoles never returns null, but the null check here handles that case anyway.
    List relativeRoles = getRelativeRoles();         
    RelativeRole role = null;

    if (relativeRoles == null || 
        relativeRoles.size() == 0) {
      ret = null;
    } else {
      Iterator relativeRoleIterator = relativeRoles.iterator();
      while (relativeRoleIterator.hasNext()) {
        role = (RelativeRole) relativeRoleIterator.next();

        // The function-name comparison is case-sensitive. The first role that matches is returned.
        if (role.getFunctionName().equals(pFunctionName)) {
          if (isLoggingDebug())
            logDebug("found role relative to org : " + 
                       getName() + 
                       " that has function: " + 
                       pFunctionName + 
                       " : " + 
                       role.getName());
          ret = role;
          break;
        }
      }   
  
      if (ret == null) {
        if (isLoggingDebug())
          logDebug("no role relative to org : " + 
                     getName() + 
                     " that has function: " + 
                     pFunctionName);
      }
    }
    return ret;
  } 
   
  /*
   * Add a relative role that has a particular function name
   *
   * @param pFunctionName the name of the function of the role
   * @return the new RelativeRole, or the existing one if a role with that
   * function already exists
   */
  public RelativeRole createRelativeRole(String pFunctionName) 
    throws DirectoryModificationException
  {

    // Creating a role writes to the repository, so a repository that cannot be changed is rejected
    // before anything else.
    if (!(mDirectory.getRepository() instanceof MutableRepository))
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);

    if (isLoggingDebug()) {
      logDebug("creating new role relative to org: " + 
                 getPrimaryKey() + 
                 " with function name: " + 
                 pFunctionName);
    }

    // A null or empty function name is rejected. The role's name and description are both derived
    // from the function name.
    if (pFunctionName == null || 
        pFunctionName.length() == 0) {
      throw (new DirectoryModificationException(MessageFormat.format(RepositoryUserDirectoryConstants.NO_FUNCTION_NAME, 
                                                                     new Object[] {getPrimaryKey()})));
    }

    // Function names are unique per organization. If a role with this function already exists,
    // that role is returned and nothing is created.
    RelativeRole existingRole =
                                getRelativeRole(pFunctionName);
     
    if (existingRole != null) {
      if (isLoggingDebug())
        logDebug("not creating role for org " + 
                   getPrimaryKey() + 
                   " with function name " + 
                   pFunctionName + 
                   " because a role with that function already exists: " + 
                   existingRole.getPrimaryKey());
      return (existingRole);
    }

    MutableRepository rep = 
      (MutableRepository) mDirectory.getRepository();
    MutableRepositoryItem newRelativeRole = null;
    RepositoryItem addedItem = null;

    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    // The first demarcation creates and adds the role item. The second, below, links the new item
    // into this organization's relative-roles list and loads the role through the cache.
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      newRelativeRole = 
        rep.createItem(mDirectory.getRelativeRoleViewName());
      DynamicBeans.setSubPropertyValue(newRelativeRole, 
                                       mDirectory.getRepositoryUserDirectoryProperties().
                                                  getOrganizationalRoleRelativeToPropertyName(), 
                                       mRepositoryItem);

      DynamicBeans.setSubPropertyValue(newRelativeRole, 
                                       mDirectory.getRepositoryUserDirectoryProperties().
                                                  getOrganizationalRoleFunctionPropertyName(), 
                                       pFunctionName);

      // We will distinctly name relative roles with their functionname as a
      // default                                                 
      DynamicBeans.setSubPropertyValue(newRelativeRole, 
                                       mDirectory.getRepositoryUserDirectoryProperties().
                                                  getRoleNamePropertyName(), 
                                       pFunctionName);
      
      // set the role description property as well                                                
      DynamicBeans.setSubPropertyValue(newRelativeRole, 
                                       mDirectory.getRepositoryUserDirectoryProperties().
                                                  getRoleDescriptionPropertyName(),
                                       "role : " + pFunctionName);

      // The role type is set to the relative-role view name.
      DynamicBeans.setSubPropertyValue(newRelativeRole, 
                                       mDirectory.getRepositoryUserDirectoryProperties().
                                                  getRoleTypePropertyName(), 
                                       mDirectory.getRelativeRoleViewName()); 

      // addedItem is the item returned by the repository, and it is the one linked to the
      // organization below.
      addedItem = rep.addItem(newRelativeRole, mDirectory.getRelativeRoleViewName());
    } catch (Exception e) {
      throw new DirectoryModificationException(e);
    } finally {
      try {
        td.end();
      } catch (TransactionDemarcationException tde) {
      }
    }

    RelativeRole ret = null;
    td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      RepositoryItem thisItem = getRepositoryItem();
      List relativeRoles =
        ((List) DynamicBeans.getSubPropertyValue(thisItem, 
           mDirectory.getRepositoryUserDirectoryProperties().
              getOrganizationRelativeRolesPropertyName()));
      // When the organization has no relative-roles list yet, a new list is created and assigned
      // to the item. Otherwise the existing list is changed in place.
      if (relativeRoles == null) {
        relativeRoles = new ArrayList(1);
        if (addedItem != null)
          relativeRoles.add(addedItem);
        DynamicBeans.setSubPropertyValue(thisItem, 
          mDirectory.getRepositoryUserDirectoryProperties().
            getOrganizationRelativeRolesPropertyName(), relativeRoles);
      } else {
        // prevents duplicate entries
        while (relativeRoles.contains(addedItem))
          relativeRoles.remove(addedItem);
        relativeRoles.add(addedItem);
      }
      // This loads the organizational roles into cache before usage
      String relativeRoleId = 
        mDirectory.findPrimaryKey(addedItem, 2);
      ret = 
        (RelativeRole) mDirectory.getRoleCache().get(relativeRoleId);
      // If the cache cannot produce the role just created, this is reported as a creation failure
      // that includes the item's repository id.
      if (ret == null) {
        throw new DirectoryModificationException(MessageFormat.format(RepositoryUserDirectoryConstants.CREATE_ROLE_FAIL, 
                                                 new Object[] {
                                                   addedItem.
                                                   getRepositoryId()}));
      }
    } catch (Exception e) {
       throw new DirectoryModificationException(e);
    } finally {
      try {
        td.end();
      } catch (TransactionDemarcationException tde) {
      }
    }
    return (ret);
  }

  /**
   *  Get the children of this organization.
   * (users and organizations)
   */
  public Collection getChildren() 
  {
    if (isLoggingDebug())
      logDebug("getting all children of org: " + 
                 getPrimaryKey());

    Set ret = null;
    Collection childUsers = getChildUsers();
    Collection childOrganizations = getChildOrganizations();
     
    int numChildUsers = 
      ((childUsers == null) ? 0 : childUsers.size());
    int numChildOrgs = 
      ((childOrganizations == null) ? 0 
                                    : childOrganizations.size());

    int totalChildren = numChildUsers + 
      numChildOrgs;

    // If there are no children, the shared immutable empty set is returned. Callers must not add
    // to it.
    if (totalChildren == 0)
      return (Collections.EMPTY_SET);
    else {
      // Users and organizations are merged into one set, sized to their combined count.
      ret = new HashSet(totalChildren);
      if (numChildUsers > 0)
        ret.addAll(childUsers);
      if (numChildOrgs > 0)
        ret.addAll(childOrganizations);
    }
    return ret;
  }

  /**
   * Get all the child organizations that have this organization as a
   * parent.
   * (will not return the organizations children or any deeper children)
   */
  public Collection getChildOrganizations() 
  {
    if (isLoggingDebug())
      logDebug("getting child orgs for org: " + 
                 getPrimaryKey());

    Set ret = null;
    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      Set childOrgItems = 
        (Set) DynamicBeans.getSubPropertyValue(getRepositoryItem(), 
           mDirectory.getRepositoryUserDirectoryProperties().
            getOrganizationChildOrganizationsPropertyName());
       Organization childOrg = null;

       if (childOrgItems != null && childOrgItems.size() > 0) {
         Iterator childOrgIterator = childOrgItems.iterator();
       while (childOrgIterator.hasNext()) {
         RepositoryItem childOrgItem = (RepositoryItem)
           childOrgIterator.next();

         if (childOrgItem == null) {
           if (isLoggingDebug())
            logDebug("detected NULL in org " + 
              getPrimaryKey() + " child orgs list.  ignoring");
           continue;
         }

         // This loads the organizations into cache before usage
         String orgId = 
           mDirectory.findPrimaryKey(childOrgItem, 1);
         // Child organizations come from the organization cache. Items the cache cannot resolve
         // are skipped.
         childOrg = 
           (Organization) mDirectory.getOrganizationCache().get(orgId);
    
         if (childOrg == null)
           continue;
    
         if (ret == null) {
           ret = new HashSet(childOrgItems.size());
         }
         ret.add(childOrg);
       } 
     }
     if (ret == null) {
       ret = Collections.EMPTY_SET;
     }
   } catch (Exception e) {
     ret = Collections.EMPTY_SET;
     if (mDirectory.isLoggingError())
       mDirectory.logError(e);
   } finally {
     try {
       td.end();
     } catch (TransactionDemarcationException tde) {
       return Collections.EMPTY_SET;
      }
    }

    return ret;

  }

  /**
   * Get all the child organizations repository items that have this organization as a
   * parent.
   * (will not return the organizations children or any deeper children)
   */
  public Collection getRepositoryItemChildOrganizations() 
  {
    if (isLoggingDebug())
      logDebug("getting child orgs for org: " + 
                 getPrimaryKey());

    Set ret = null;
    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      Set childOrgItems = 
        (Set) DynamicBeans.getSubPropertyValue(getRepositoryItem(), 
           mDirectory.getRepositoryUserDirectoryProperties().
            getOrganizationChildOrganizationsPropertyName());
      // This returns the stored set of child items itself, with no copy made. It may be null if
      // the property is unset.
      ret = childOrgItems;
    } catch (Exception e) {
      ret = Collections.EMPTY_SET;
      if (mDirectory.isLoggingError())
        mDirectory.logError(e);
    } finally {
      try {
        td.end();
      } catch (TransactionDemarcationException tde) {
        return Collections.EMPTY_SET;
      }
    }

    return ret;

  }
 
	  /**
     * Get all the users that have this organization as a
     * parent.
     * (will not return the organizations children or any deeper children)
     */
	  public Collection getChildUsers() 
	  {
	    if (isLoggingDebug())
	      logDebug("getting child users for org: " + 
	        getPrimaryKey());
	
	    Set ret = null;
	
	    TransactionManager tm = mDirectory.getTransactionManager();
	    TransactionDemarcation td = new TransactionDemarcation();
	    try {
	      td.begin(tm, TransactionDemarcation.REQUIRED);
	
	      Set memberUserItems = 
	        (Set) DynamicBeans.getSubPropertyValue(getRepositoryItem(), 
	          mDirectory.getRepositoryUserDirectoryProperties().
	            getOrganizationMembersPropertyName());
	      User userMember = null;
	
	      if (memberUserItems != null && memberUserItems.size() > 0) {
	        Iterator memberIterator = memberUserItems.iterator();
	        while (memberIterator.hasNext()) {
	
	          RepositoryItem memberItem = (RepositoryItem)
	            memberIterator.next();
	            
	          if (memberItem == null) {
	            if (isLoggingDebug())
	              logDebug("detected NULL in org " +
	                  getPrimaryKey() + " members list.  ignoring");
	            continue;
	          }
	
	          // This loads the users into cache before usage
	          String memberId =
	            mDirectory.findPrimaryKey(memberItem, 0);
	
	          userMember =
	            (User) mDirectory.getUserCache().get(memberId);
	            
	          if (userMember == null)
	            continue;
	            
	          if (ret == null) {
	            ret = new HashSet(memberUserItems.size());
	          }
	          ret.add(userMember);
	        }
	      }
	      if (ret == null) {
	        ret = Collections.EMPTY_SET;
	      }
	    } catch (Exception e) {
	      ret = Collections.EMPTY_SET;
	      if (mDirectory.isLoggingError())
	        mDirectory.logError(e);
	    } finally {
	      try {
	        td.end();
	      } catch (TransactionDemarcationException tde) {
	        return Collections.EMPTY_SET;
	      }
	    }
	
	    return ret;
	
	  }

  /**
   * Check if this organizations has an object that is a child of this
   * organization
   *
   * @return true if it has the child, false if not
   */
  public boolean hasChild(OrganizationalEntity pChild) 
  {
    if (isLoggingDebug())
      logDebug("testing whether org : " + 
                 getPrimaryKey() + 
                 " has child " + 
                 pChild.getPrimaryKey());
     
    Collection children = getChildren();
     
    if (children == null || children.size() == 0) {
      return (false);
    }
     
    Iterator childIterator = children.iterator();
    while (childIterator.hasNext()) {
      OrganizationalEntity child = (OrganizationalEntity)
                                   childIterator.next();
      // Matching uses equals, so a child matches when its primary key and directory match those of
      // pChild.
      if (child.equals(pChild))
        return (true);
    }
    return (false);
  }

  /**
   * Find user members of this organization
   *
   * @param pStartIndex Starting offset
   * @param pEndIndex Ending offset
   * @param pSortOrder Descending or Ascending
   * @return a collection of directly added user members
   */
  public Collection getChildUsersSortOnLogin(int pStartIndex, 
    int pEndIndex, 
    int pSortOrder) 
  {
    return getChildUsers(SORT_ON_LOGIN, pStartIndex,
      pEndIndex, pSortOrder);
  }

  /**
   * Find user members of this organization
   *
   * @param pStartIndex Starting offset
   * @param pEndIndex Ending offset
   * @param pSortOrder Descending or Ascending
   * @return a collection of directly added user members
   */
  public Collection getChildUsersSortOnFirstName(int pStartIndex, 
    int pEndIndex, 
    int pSortOrder) 
  {
    return getChildUsers(SORT_ON_FIRST_NAME, pStartIndex,
      pEndIndex, pSortOrder);
  }

  /**
   * Find user members of this organization
   *
   * @param pStartIndex Starting offset
   * @param pEndIndex Ending offset
   * @param pSortOrder Descending or Ascending
   * @return a collection of directly added user members
   */
  public Collection getChildUsersSortOnLastName(int pStartIndex, 
    int pEndIndex, 
    int pSortOrder) 
  {
    return getChildUsers(SORT_ON_LAST_NAME, pStartIndex,
      pEndIndex, pSortOrder);
  }

  /**
   * Find user members of this organization
   *
   * @param pStartIndex Starting offset
   * @param pEndIndex Ending offset
   * @param pSortOrder Descending or Ascending
   * @return a collection of directly added user members
   */
  public Collection getChildUsersSortOnEmailAddress(int pStartIndex, 
    int pEndIndex, 
    int pSortOrder)  
  {
    return getChildUsers(SORT_ON_EMAIL, pStartIndex, 
      pEndIndex, pSortOrder);
  }

  public Collection getChildOrganizationsSortOnName(int pStartIndex, 
    int pEndIndex, 
    int pSortOrder)  
  {
    Collection members = null;
    try {
      RepositoryView organizationView = mDirectory.getRepository().
        getView(mDirectory.getOrganizationViewName());
      QueryBuilder builder = organizationView.getQueryBuilder();
      RepositoryItem organizationItem = getRepositoryItem();
      QueryExpression orgAncestorProperty;

      // The set of related organizations
      orgAncestorProperty = builder.createPropertyQueryExpression(PROPERTY_PARENT_ORGANIZATION);
      QueryExpression orgAncestorConst = builder.createConstantQueryExpression(organizationItem); 
      // This selects organizations whose parent property refers to this organization's item, so
      // only direct children are returned. The start and end indexes page the sorted result.
      Query childOrgsQuery = builder.createComparisonQuery(orgAncestorProperty, orgAncestorConst, QueryBuilder.EQUALS);
      // Add the sort options
      SortDirectives sortDirectives = new SortDirectives();
      String translatedSortField = 
        mDirectory.getRepositoryUserDirectoryProperties().
          getOrganizationNamePropertyName();
      sortDirectives.addDirective(new SortDirective(translatedSortField, pSortOrder));

      QueryOptions queryOptions = new QueryOptions(pStartIndex, pEndIndex, sortDirectives, null);
      RepositoryItem[] orgs = organizationView.executeQuery(childOrgsQuery, queryOptions);
      if (orgs != null) {
        for (int i = 0; i < orgs.length; i++) {
          Organization organization = 
            mDirectory.findOrganizationByPrimaryKey(orgs[i].
              getRepositoryId());
          // Organizations are resolved by repository id, and ids that cannot be resolved are
          // dropped. A page may therefore hold fewer entries than the range asked for.
          if (organization != null) {
            if (members == null)
              members = new ArrayList();
            members.add(organization);
          }
        }
      }
    } catch (RepositoryException re) {
      if (isLoggingError())
        logError(re);
    }
    if (members == null) {
      // When there are no results or the query fails, an empty set is returned. Otherwise the
      // result is an ordered list.
      return (Collections.EMPTY_SET);
    }
    return members;
  }

  protected Collection getChildUsers(int pSortField, 
                                 int pStartIndex, 
                                 int pEndIndex, 
                                 int pSortOrder) 
  {
    Collection members = null;
    try {
      RepositoryView userView = mDirectory.getRepository().
                                  getView(mDirectory.getUserViewName());
      QueryBuilder builder = userView.getQueryBuilder();
      Query usersInOrganizationQuery = 
        createChildUsersInOrganizationQuery(builder);

      // Add the sort options
      SortDirectives sortDirectives = new SortDirectives();
      String translatedSortField = null;
      // The sort constants are 0, 1, 3 and 4. Any other value leaves the sort field null, and that
      // null is still passed to SortDirective.
      switch (pSortField) 
      {
        case OrganizationImpl.SORT_ON_LOGIN:
          translatedSortField = 
            mDirectory.getRepositoryUserDirectoryProperties().
            getUserLoginPropertyName();
          break;
        case OrganizationImpl.SORT_ON_FIRST_NAME:
          translatedSortField = 
            mDirectory.getRepositoryUserDirectoryProperties().
            getUserFirstNamePropertyName();
          break;
        case OrganizationImpl.SORT_ON_LAST_NAME:
          translatedSortField = 
            mDirectory.getRepositoryUserDirectoryProperties().
            getUserLastNamePropertyName();
          break;
        case OrganizationImpl.SORT_ON_EMAIL:
          translatedSortField = 
            mDirectory.getRepositoryUserDirectoryProperties().
            getUserEmailAddressPropertyName();
          break;
        default:
          // The sort field stays null here, and it is still used below.
          break; // an invalid field was passed
      }
      sortDirectives.addDirective(new SortDirective(translatedSortField, pSortOrder));

      QueryOptions queryOptions = new QueryOptions(pStartIndex, pEndIndex, sortDirectives, null);
      RepositoryItem[] users = userView.executeQuery(usersInOrganizationQuery, queryOptions);
      int numUsers = users==null?0:users.length;
      for (int i = 0; i < numUsers; i++) {
        if (users[i] != null) {
          User user = mDirectory.findUserByPrimaryKey(users[i].
                                                      getRepositoryId());
          if (user != null) {
            if (members == null)
              members = new ArrayList();
            members.add(user);
          }
        }
      }
    } catch (RepositoryException re) {
      if (isLoggingError())
        logError(re);
    }

    if (members == null) {
      return Collections.EMPTY_SET;
    }
    return members;
  }

  /**
   * Query used to find direct children in this organization
   * @param pSubjectQueryBuilder: the RQL builder to create the queries
   * @return the query
   */
  protected Query createChildUsersInOrganizationQuery(QueryBuilder pSubjectQueryBuilder) 
    throws RepositoryException
  {
    RepositoryItem organizationItem = getRepositoryItem();
    // With no organization item there is nothing to match on, so null is returned in place of a
    // query.
    if (organizationItem == null) {
      return null; // No users in the organization
    }

    QueryExpression userOrganizationExp = 
       pSubjectQueryBuilder.createPropertyQueryExpression(PROPERTY_PARENT_ORGANIZATION);
    QueryExpression userOrganizationConst = 
       pSubjectQueryBuilder.createConstantQueryExpression(organizationItem);
    Query userInOrganization = 
       pSubjectQueryBuilder.createComparisonQuery(userOrganizationExp, userOrganizationConst, QueryBuilder.EQUALS);

    return userInOrganization;
  }
 
  /**
   * Add a child to this organization
   *  will move the child from it's original tree to this tree and assign
   *  the ancOrgs and parents correctly
   * @param pChild the OrganizationalEntity to add as a child
   * @return true if a new child was added, false if not
   */
  public boolean addChild(OrganizationalEntity pChild) 
    throws DirectoryModificationException 
  {
    if (isLoggingDebug())
      logDebug("adding child: " + pChild.getPrimaryKey() +
               " to org : " + getPrimaryKey());

    if (!(mDirectory.getRepository() instanceof MutableRepository))
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);
      
    MutableRepository rep = 
      (MutableRepository) mDirectory.getRepository();

    if  (pChild == null) {
      if (isLoggingDebug())
        logDebug("child is null");
      return (false);
    } else if (pChild.equals(this)) {
      if (isLoggingDebug())
        logDebug("can't add org: " + 
                 pChild.getPrimaryKey() + 
                 " to itself");
      return (false);
    } else if (pChild.getPrimaryKey().equals(mDirectory.
                                               getRootOrganization().getPrimaryKey())) {
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.CANNOT_ADD_ROOT_AS_CHILD);
    } 

    // This stops a cycle. If pChild is already above this organization, making it a child would
    // make the tree loop back on itself, and the recursive walks in findAllMemberOrganizations and
    // setChildAncestorOrgs would then never end.
    List ancOrgs = getAncestorOrganizations();
    if (ancOrgs.contains(pChild)) {
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.CANNOT_ADD_CIRCULAR_REFERENCE);
    }

    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);

      // Remove the child from its old parent
      Organization oldParent = pChild.getParentOrganization();
      if (oldParent != null)
        oldParent.removeChild(pChild);

      // Two cases: 
      // 1.  Organization
      // 2.  User

      // 1.  Organization
      if (pChild instanceof OrganizationImpl) {
        OrganizationImpl childImpl = (OrganizationImpl) pChild;
        // The child is fetched for update so that the parent property can be set on a mutable copy
        // of the item.
        MutableRepositoryItem childItem = 
          rep.getItemForUpdate(childImpl.getRepositoryItem().
                                                       getRepositoryId(), 
                                                       childImpl.getRepositoryItem().
                                                       getItemDescriptor().
                                                       getItemDescriptorName());

        // set new parent of child
        DynamicBeans.setSubPropertyValue(childItem, 
          mDirectory.getRepositoryUserDirectoryProperties().
            getOrganizationParentOrganizationPropertyName(),
             getRepositoryItem());
        if (isLoggingDebug())
          logDebug("added child to new parent: " + getPrimaryKey());

        // Update the top of this tree
        MutableRepositoryItem thisItem = 
          rep.getItemForUpdate(getRepositoryItem().
                                                       getRepositoryId(), 
                                                       getRepositoryItem().
                                                       getItemDescriptor().
                                                       getItemDescriptorName());
        Set immediateChildOrgs =
          (Set) DynamicBeans.getSubPropertyValue(thisItem, 
            mDirectory.getRepositoryUserDirectoryProperties().
            getOrganizationChildOrganizationsPropertyName());

        // The child's item is added directly to the stored set. Only when the property is still
        // null is a new set built and assigned.
        if (immediateChildOrgs != null) {
          immediateChildOrgs.add(childImpl.getRepositoryItem());
        } else {
          immediateChildOrgs = new HashSet();
          immediateChildOrgs.add(childImpl.getRepositoryItem());
          // Set Child Organizations
          DynamicBeans.setSubPropertyValue(thisItem, 
            mDirectory.getRepositoryUserDirectoryProperties().
            getOrganizationChildOrganizationsPropertyName(),
              immediateChildOrgs);
        }

        // Now add the ancestor organizations for all entities
        setChildAncestorOrgs(childImpl); 
      } else if (pChild instanceof UserImpl) {
        UserImpl childImpl = (UserImpl) pChild;
        MutableRepositoryItem childItem = 
          rep.getItemForUpdate(childImpl.getRepositoryItem().getRepositoryId(), 
                                                       childImpl.getRepositoryItem().getItemDescriptor().getItemDescriptorName());
        // Set parent organization
        DynamicBeans.setSubPropertyValue(childItem, 
          mDirectory.getRepositoryUserDirectoryProperties().getUserParentOrganizationPropertyName(),
             getRepositoryItem());
        if (isLoggingDebug())
          logDebug("added child to new parent: " + getPrimaryKey());

        // Update the top of this tree
        MutableRepositoryItem thisItem = 
          rep.getItemForUpdate(getRepositoryItem().getRepositoryId(), 
                                                       getRepositoryItem().getItemDescriptor().getItemDescriptorName());
        Set immediateChildUsers =
          (Set) DynamicBeans.getSubPropertyValue(thisItem, 
            mDirectory.getRepositoryUserDirectoryProperties().getOrganizationMembersPropertyName());

        if (immediateChildUsers != null) {
          immediateChildUsers.add(childImpl.getRepositoryItem());
        } else {
          immediateChildUsers = new HashSet();
          immediateChildUsers.add(childImpl.getRepositoryItem());
          // Set members
          DynamicBeans.setSubPropertyValue(thisItem, 
            mDirectory.getRepositoryUserDirectoryProperties().getOrganizationMembersPropertyName(),
              immediateChildUsers);
        }

        // Now set the ancestor organizations of the child  
        setChildAncestorOrgs(childImpl);

      } else {
        // addChild supports only these two entity types. The catch below wraps this exception in a
        // DirectoryModificationException.
        throw new RuntimeException("FATAL: don't add children " + 
                                   "that aren't OrganizationImpl " + 
                                   "or UserImpl");
      }
    } catch (Exception e) {
      throw new DirectoryModificationException(e);
    } finally {
      try {
        td.end();
      } catch (TransactionDemarcationException tde) {
      }
    }
    // True is returned whenever no exception was thrown, including when the child was already a
    // child of this organization.
    return (true);
  }

  /**
   * Remove a child from this organization
   * @param pChild the OrganizationalEntity to remove as a child
   * @return true if an OrganizationalEntity was removed, false otherwise
   */
  public boolean removeChild(OrganizationalEntity pChild) 
    throws DirectoryModificationException 
  {
    if (!(mDirectory.getRepository() instanceof MutableRepository))
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);

    MutableRepository rep = 
      (MutableRepository) mDirectory.getRepository();

    if (isLoggingDebug())
      logDebug("removing child: " + 
                 pChild.getPrimaryKey() + 
                 " from: " + 
                 getPrimaryKey());

    // hasChild compares the child against users and organizations built from the caches. A child
    // that is not found makes this method return false, and nothing is changed.
    if (!hasChild(pChild)) {
      if (isLoggingDebug())
        logDebug("org: " + 
                   getPrimaryKey() + 
                   " doesn't have the child: " + 
                   pChild.getPrimaryKey());  
      return (false);
    }

    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);

      if (isLoggingDebug())
        logDebug("removing child from old tree structure");

      // Two cases:
      // 1.  Organization
      // 2.  User

      // 1. Organization
      if (pChild instanceof OrganizationImpl) {
        OrganizationImpl childImpl = (OrganizationImpl) pChild;

        // Remove old parent update
        MutableRepositoryItem thisItem = 
          rep.getItemForUpdate(getRepositoryItem().
                                                       getRepositoryId(),
                                                       getRepositoryItem().
                                                       getItemDescriptor().
                                                       getItemDescriptorName());
        Set childOrgs = 
          (Set) DynamicBeans.getSubPropertyValue(thisItem, 
                        mDirectory.
                        getRepositoryUserDirectoryProperties().
                          getOrganizationChildOrganizationsPropertyName());
        if (childOrgs != null) {
          childOrgs.remove(childImpl.getRepositoryItem());
        }

        if (isLoggingDebug())
          logDebug("removed child from old parent: " + 
                   getPrimaryKey() + 
                   " : " + 
                   childImpl.getPrimaryKey());
      
        // Child parent update
        MutableRepositoryItem childItem = 
          rep.getItemForUpdate(childImpl.getRepositoryItem().getRepositoryId(), 
                                                       childImpl.getRepositoryItem().getItemDescriptor().getItemDescriptorName());

        // Update the Parent Org of the child
        DynamicBeans.setSubPropertyValue(childItem, 
          mDirectory.getRepositoryUserDirectoryProperties().
          getOrganizationParentOrganizationPropertyName(), null);

        // Now unset the ancestor organizations of the child 
        // to be consistent 
        List ancOrgs = (List) 
          DynamicBeans.getSubPropertyValue(childItem, 
            mDirectory.getRepositoryUserDirectoryProperties().
            getOrganizationAncestorOrganizationsPropertyName());
        // The child organization's ancestor list is cleared in place, so the child's stored chain
        // no longer refers to this organization or anything above it. Its own descendants are
        // given new ancestor lists below.
        ancOrgs.clear();
        // Both the parent item and the child item are written back explicitly, because each was
        // changed through a copy fetched for update.
        rep.updateItem(thisItem);
        rep.updateItem(childItem);
        Iterator grandChildren = childImpl.getChildren().iterator();
        while (grandChildren.hasNext())
          childImpl.setChildAncestorOrgs((OrganizationalEntityImpl) grandChildren.next());

      } else if (pChild instanceof UserImpl) {
        UserImpl childImpl = (UserImpl) pChild;

        // Remove the organizational roles of the parent and ancestor
        // organizations from the user's assigned roles
        Collection userAssignedRoles = childImpl.getAssignedRoles();
        List organizationalRoles = new ArrayList();
        List ancOrgsWithRelativeRoles = childImpl.getAncestorOrganizations();
        // Only roles relative to the old parent and the old ancestors are removed. Roles the user
        // holds that are not relative to any of those organizations are kept.
        organizationalRoles.addAll(childImpl.getParentOrganization().
                                             getRelativeRoles());
        for(Object  ancOrg: ancOrgsWithRelativeRoles) { 
          Organization org = (Organization) ancOrg;
          organizationalRoles.addAll(org.getRelativeRoles());
        }
        for(Object assignedRole : userAssignedRoles) { 
          if (organizationalRoles.contains(assignedRole))
            childImpl.removeRole((Role) assignedRole);
        }

        // Remove old parent update
        MutableRepositoryItem thisItem = 
          rep.getItemForUpdate(getRepositoryItem().
                                                       getRepositoryId(),
                                                       getRepositoryItem().
                                                       getItemDescriptor().
                                                       getItemDescriptorName());
        Set members = 
          (Set) DynamicBeans.getSubPropertyValue(thisItem, 
                        mDirectory.getRepositoryUserDirectoryProperties().
                        getOrganizationMembersPropertyName());
        if (members != null) {
          members.remove(childImpl.getRepositoryItem());
        }

        if (isLoggingDebug())
          logDebug("removed child from old parent: " + 
                   getPrimaryKey() + 
                   " : " + 
                   childImpl.getPrimaryKey());

        // Child parent update
        MutableRepositoryItem childItem =  
          rep.getItemForUpdate(childImpl.getRepositoryItem().getRepositoryId(), 
                                                       childImpl.getRepositoryItem().getItemDescriptor().getItemDescriptorName());

        // Update the Parent Org of the child
        DynamicBeans.setSubPropertyValue(childItem, 
          mDirectory.getRepositoryUserDirectoryProperties().getUserParentOrganizationPropertyName(), null);

        // Now unset the ancestor organizations of the child 
        // to be consistent 
        List ancOrgs = (List) 
          DynamicBeans.getSubPropertyValue(childItem, 
            mDirectory.getRepositoryUserDirectoryProperties().getUserAncestorOrganizationsPropertyName());
        ancOrgs.clear();

        rep.updateItem(thisItem);
        rep.updateItem(childItem);

      } else {
        throw new RuntimeException("FATAL: don't remove children " + 
                                   "that aren't OrganizationImpl " +
                                   "or UserImpl");
      }
    } catch (Exception e) {
      throw new DirectoryModificationException(e);
    } finally {
      try {
        td.end();
      } catch (TransactionDemarcationException tde) {
      }
    }
     
    return (true);
  }

  /**
   * Remove a relative role from this organization. 
   * @param pRelativeRole the relative role
   */
  void removeRelativeRole(RelativeRole pRelativeRole) 
    throws DirectoryModificationException
  {
    if (!(mDirectory.getRepository() instanceof MutableRepository))
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);

    MutableRepository rep = 
      (MutableRepository) mDirectory.getRepository();
      
    if (isLoggingDebug()) {
      logDebug("removing relative role: " + 
                 pRelativeRole.getPrimaryKey() + 
                 " from: " + 
                 getPrimaryKey());
    }

    // A missing role is only logged. The removal below still runs, and removing an item that is
    // not in the list leaves the list unchanged.
    if (getRelativeRole(pRelativeRole.getFunctionName()) == null) {
      if (isLoggingDebug())
        logDebug("org: " + 
                 getPrimaryKey() + 
                 " doesn't have the role: " + 
                 pRelativeRole.getPrimaryKey());
    }
    
    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);

      // Remove relative role from Org
      if (isLoggingDebug())
        logDebug("removing relative role from target organization");

      RoleImpl relativeRoleImpl = (RoleImpl) pRelativeRole;
      MutableRepositoryItem orgItem = 
        rep.getItemForUpdate(getRepositoryItem().
                                                     getRepositoryId(), 
                                                     getRepositoryItem().
                                                     getItemDescriptor().
                                                     getItemDescriptorName());
      List relativeRoles = 
           (List) DynamicBeans.getSubPropertyValue(orgItem, 
                          mDirectory.
                          getRepositoryUserDirectoryProperties().
                            getOrganizationRelativeRolesPropertyName());
      if (relativeRoles != null) {
        // Only the first matching entry is removed from the relative-roles list.
        relativeRoles.remove(relativeRoleImpl.getRepositoryItem());
        // update
        DynamicBeans.setSubPropertyValue(orgItem, 
          mDirectory.getRepositoryUserDirectoryProperties().
            getOrganizationRelativeRolesPropertyName(), relativeRoles);
        rep.updateItem(orgItem);
      }
       
      if (isLoggingDebug()) {
        logDebug("removed relative role from organization: " + 
                 getPrimaryKey() + 
                 " : " + 
                 relativeRoleImpl.getPrimaryKey());
      }
    } catch (Exception e) {
      throw new DirectoryModificationException(e);
    } finally {
      try {
        td.end();
      } catch (TransactionDemarcationException tde) {
      }
    }

  }

  /*
   * @return the hashcode based off the primary key and user directory of the
   * organization
   */
  public int hashCode() 
  { 
    // The hash is derived from the same two parts that equals compares, so equal organizations
    // always hash alike. For example, a key hash of 10 and a directory hash of 5 give 10 * 37 + 5
    // = 375.
    return getPrimaryKey().hashCode() * 37 + 
      getUserDirectory().hashCode();
  } 

  
  /*
   * An Organization is equal to another Organization if the two components:
   * pK and userDirectory are each equal.
   * @param pOtherObject the other object to compare for equality
   * @return true if organizations are equal, false otherwise
   */
  public boolean equals(Object pOtherObject) 
  {
    // Only OrganizationImpl instances can be equal to an OrganizationImpl. A user with the same
    // key is never equal to one.
    if (!(pOtherObject instanceof OrganizationImpl))
      return (false);
    OrganizationImpl otherObject = (OrganizationImpl)
                                   pOtherObject;
    return getPrimaryKey().
      equals(otherObject.getPrimaryKey()) && 
      getUserDirectory().equals(otherObject.getUserDirectory());
  }
   
  /*
   * @return string representation of this object
   */
  public String toString() 
  {
    StringBuffer buf = new StringBuffer();
    buf.append(super.toString());
    buf.append("Organization: \n");
    buf.append("--> name: " + getName() + "\n");
    return (buf.toString());
  }

  /**
   * Collects the primary key of the given organization and of every organization below it, at any
   * depth, by recursing through getChildOrganizations. The given organization's own key is always
   * included, so a leaf organization yields a one-element set. Because the result is a set, a key
   * reached twice is kept once.
   */
  private static Set findAllChildIds(OrganizationImpl pChild) 
  {
    Set ret = new HashSet();
    ret.add(pChild.getPrimaryKey());

    Collection childOrgs = pChild.getChildOrganizations();
    if (childOrgs != null && childOrgs.size() > 0) {
      Iterator childOrgIterator = childOrgs.iterator();
      while (childOrgIterator.hasNext()) {
        OrganizationImpl org = (OrganizationImpl) 
          childOrgIterator.next();
        ret.addAll(findAllChildIds(org));
      }
    }        
    return (ret);
  }

  /**
   * Rewrites the ancestor list of pChild to be this organization followed by this organization's
   * own ancestors. When pChild is an organization, it then recurses into pChild's children, so the
   * whole subtree picks up the new chain. For example, if this organization B has ancestors [A]
   * and pChild is C with a user U under it, C gets [B, A] and U gets [C, B, A]. Each recursive
   * call runs its own transaction demarcation, and any failure is rethrown as a
   * DirectoryModificationException.
   */
  private void setChildAncestorOrgs(OrganizationalEntityImpl pChild) 
    throws DirectoryModificationException
  {
    if (isLoggingDebug())
      logDebug("setting child anc orgs: parent = " + 
                 getPrimaryKey() + 
                 " : child = " + 
                 pChild.getPrimaryKey());
           
    if (pChild == null) {
      return;
    } 

    if (!(mDirectory.getRepository() instanceof MutableRepository))
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);
    MutableRepository rep = (MutableRepository) mDirectory.getRepository();

    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);

      // This organization is the first entry, so the nearest ancestor always comes first in the
      // list written to the child.
      List ancItems = new ArrayList();
      ancItems.add(getRepositoryItem());

      // This organization's own ancestors are read from its item as the transaction sees it:
      // addChild and removeChild change them in the same transaction before coming down here.
      List ancOrgs = (List) DynamicBeans.getSubPropertyValue(
        rep.getItem(getRepositoryItem().getRepositoryId(),
                    getRepositoryItem().getItemDescriptor().getItemDescriptorName()),
        getAncestorOrganizationsPropertyName());
      Iterator it = (ancOrgs == null) ? Collections.EMPTY_LIST.iterator() : ancOrgs.iterator();
      RepositoryItem org;

      while (it.hasNext()) {
        org = (RepositoryItem) it.next();
        // Null entries in the ancestor list are skipped rather than copied, so the child's list
        // never holds a null.
        if (org == null) {
          continue;
        } else {
          ancItems.add(org);
        }
      }

      MutableRepositoryItem childItem = 
        rep.getItemForUpdate(pChild.getRepositoryItem().
                                                     getRepositoryId(), 
                                                     pChild.getRepositoryItem().
                                                     getItemDescriptor().
                                                     getItemDescriptorName());

      // Organizations and users keep their ancestors under different configured property names, so
      // the two cases must stay separate.
      if (pChild instanceof OrganizationImpl) {
        // Set the ancestors of the organization.  This constitutes the
        // ancestors of this organization plus this organization itself
        DynamicBeans.setSubPropertyValue(childItem, 
          mDirectory.getRepositoryUserDirectoryProperties().
            getOrganizationAncestorOrganizationsPropertyName(),
            ancItems);
        
        if (isLoggingDebug()) {
          logDebug("set anc orgs to : " + ancItems);
          logDebug("property value = " + 
            DynamicBeans.getSubPropertyValue(childItem, 
              mDirectory.getRepositoryUserDirectoryProperties().
              getOrganizationAncestorOrganizationsPropertyName())
          );
        }

        // Handle the children of this item if any
        Collection childChildren = ((OrganizationImpl) pChild).getChildren();

        if (childChildren != null && childChildren.size() > 0) {
          Iterator childChildrenIterator = childChildren.iterator();
          while (childChildrenIterator.hasNext()) {
            OrganizationalEntityImpl childEnt = 
              (OrganizationalEntityImpl) childChildrenIterator.next();
            ((OrganizationImpl) pChild).setChildAncestorOrgs(childEnt);
          }
        }        
      } else if (pChild instanceof UserImpl) {
        DynamicBeans.setSubPropertyValue(childItem, 
          mDirectory.getRepositoryUserDirectoryProperties().getUserAncestorOrganizationsPropertyName(),
            ancItems);

        if (isLoggingDebug()) {
          logDebug("set anc orgs to : " + ancItems);
          logDebug("property value = " + 
            DynamicBeans.getSubPropertyValue(childItem, 
              mDirectory.getRepositoryUserDirectoryProperties().
              getUserAncestorOrganizationsPropertyName())
          );
        }
      } else {
        // Only OrganizationImpl and UserImpl carry the ancestor properties. Any other entity type
        // is rejected here, and the catch below turns this into a DirectoryModificationException.
        throw new RuntimeException("FATAL: don't set ancestor orgs org " + 
                                   "anything but users and organizations");
      }
    } catch (Exception e) {
      throw new DirectoryModificationException(e);
    } finally {
      try {
        td.end();
      } catch (TransactionDemarcationException tde) {
      }
    }
  }
    
    


  /**
   * @return whether or not debugging messages should be displayed.
   */
  protected boolean isLoggingDebug()
  {
    return (mDirectory.isLoggingDebug());
  }

  /**
   * Display a debugging message
   *
   * @param msg the message to display
   */
  protected void logDebug(String msg)
  {
    mDirectory.logDebug(msg);
  }

  /**
   * @return whether or not error messages should be displayed
   */
  protected boolean isLoggingError()
  {
    return (mDirectory.isLoggingError());
  }

  /**
   * Display an error message
   *
   * @param msg the message to display
   */
  protected void logError(String msg)
  {
    mDirectory.logError(msg);
  }

  /**
   * 
   *Display an error message
   *
   *@param e the exception to display
   */
  protected void logError(Exception e)
  {
    mDirectory.logError(e);
  }

  /**
   * Find all organizations that are members of this organization
   * or are subgroups of this organization
   * @return the organizations
   */
  public Collection findAllMemberOrganizations() 
  {

    // A null result means no child organizations were resolved, or the lookup failed. Callers must
    // check for null.
    Set ret = null;

    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(tm, TransactionDemarcation.REQUIRED);
      Set memberOrgItems = 
        (Set) DynamicBeans.getSubPropertyValue(getRepositoryItem(), 
         ((RepositoryUserDirectoryImpl) getUserDirectory()).
         getRepositoryUserDirectoryProperties().
           getOrganizationChildOrganizationsPropertyName());
      OrganizationImpl orgMember = null;

      if (memberOrgItems != null && memberOrgItems.size() > 0) {
        Iterator memberIterator = memberOrgItems.iterator();
        while (memberIterator.hasNext()) {

          RepositoryItem memberOrgItem = (RepositoryItem)
            memberIterator.next();
            
          if (memberOrgItem == null) {
            if (isLoggingDebug())
              logDebug("detected NULL in org " +
               getPrimaryKey() + " child orgs list.  ignoring");
            continue;
          }

          // This loads the organizations into cache before usage
          String memberId =
            mDirectory.findPrimaryKey(memberOrgItem, 1);

          orgMember =
            (OrganizationImpl) mDirectory.getOrganizationCache().get(memberId);
            
          if (orgMember == null) {
            if (isLoggingDebug())
              logDebug("no org for key: " + memberId);
            continue;
          }
          if (ret == null) {
            ret = new HashSet(memberOrgItems.size());
          }
          ret.add(orgMember);

          // recur and find all child suborg members if any
          Collection childMemberOrgs = orgMember.findAllMemberOrganizations();
          if (childMemberOrgs != null)
            ret.addAll(childMemberOrgs);
        }
      }
    } catch (Exception tde) {
      // On failure, the organizations gathered so far are discarded and null is returned.
      ret = null;
      if (mDirectory.isLoggingError()) {
        mDirectory.logError(tde);
      }
    } finally {
      try {
        td.end();
      } catch (TransactionDemarcationException tde) {
      }
    }
    return ret;
  }   

  /**
   * Get the users members sorted by login.
   *
   * @param pStartIndex Starting offset
   * @param pEndIndex Ending offset
   * @param pSortOrder Descending or Ascending
   * @return the users
   */
  public Collection getUserMembersSortOnLogin(int pStartIndex, int pEndIndex, int pSortOrder) 
  {  
    return getUserMembers(SORT_ON_LOGIN, pStartIndex, pEndIndex, pSortOrder);
  }

  /**
   * Get the users members sorted by first name.
   * @param pStartIndex Starting offset
   * @param pEndIndex Ending offset
   * @param pSortOrder Descending or Ascending
   * @return the users
   */
  public Collection getUserMembersSortOnFirstName(int pStartIndex, int pEndIndex, int pSortOrder) 
  {
    return getUserMembers(SORT_ON_FIRST_NAME, pStartIndex, pEndIndex, pSortOrder);
  }
  
  /**
   * Get the users members sorted by last name.
   * @param pStartIndex Starting offset
   * @param pEndIndex Ending offset
   * @param pSortOrder Descending or Ascending
   * @return the users
   */
  public Collection getUserMembersSortOnLastName(int pStartIndex, int pEndIndex, int pSortOrder) 
  {
    return getUserMembers(SORT_ON_LAST_NAME, pStartIndex, pEndIndex, pSortOrder);
  }

  /**
   * Get the users members sorted by email address.
   * @param pStartIndex Starting offset
   * @param pEndIndex Ending offset
   * @param pSortOrder Descending or Ascending
   * @return the users
   */
  public Collection getUserMembersSortOnEmailAddress(int pStartIndex, int pEndIndex, int pSortOrder) 
  {
    return getUserMembers(SORT_ON_EMAIL, pStartIndex, pEndIndex, pSortOrder);
  }
  
  /**
   * Get the organizations members sorted by name. This will return all 
   * of this organizations descendants
   * and descendants of their descendants and so on.
   * @param pStartIndex Starting offset
   * @param pEndIndex Ending offset
   * @param pSortOrder Descending or Ascending
   * @return the organizations
   */
  public Collection getOrganizationMembersSortOnName(int pStartIndex, int pEndIndex, int pSortOrder) 
  {
    Collection members = null;
    try {
      RepositoryView organizationView = mDirectory.getRepository().
        getView(mDirectory.getOrganizationViewName());
      QueryBuilder builder = organizationView.getQueryBuilder();
      RepositoryItem organizationItem = getRepositoryItem();
      QueryExpression orgAncestorProperty;
                
      // The set of related organizations
      orgAncestorProperty = builder.createPropertyQueryExpression(PROPERTY_ORGANIZATION_ANCESTORS);
      QueryExpression orgAncestorConst = builder.createConstantQueryExpression(organizationItem); 
      // An includes query on the ancestor list matches every organization below this one at any
      // depth, not only the direct children.
      Query descendantOrgsQuery = builder.createIncludesQuery(orgAncestorProperty, orgAncestorConst);
      // Add the sort options
      SortDirectives sortDirectives = new SortDirectives();
      String translatedSortField = 
        mDirectory.getRepositoryUserDirectoryProperties().
          getOrganizationNamePropertyName();
      sortDirectives.addDirective(new SortDirective(translatedSortField, pSortOrder));

      QueryOptions queryOptions = new QueryOptions(pStartIndex, pEndIndex, sortDirectives, null);
      RepositoryItem[] orgs = organizationView.executeQuery(descendantOrgsQuery, queryOptions);
      if (orgs != null) {
        for (int i = 0; i < orgs.length; i++) {
          Organization organization = 
            mDirectory.findOrganizationByPrimaryKey(orgs[i].
              getRepositoryId());
          if (organization != null) {
            if (members == null)
              members = new ArrayList();
            members.add(organization);
          }
        }
      }
    } catch (RepositoryException re) {
      if (isLoggingError())
        logError(re);
    }
    if (members == null) {
      return (Collections.EMPTY_SET);
    }
    return members;
  }
  
  
  
  /**
   * Retrieves the users sorted as directed: direct members of this
   * organization, users whose ancestors include this organization, and users
   * whose secondary organizations include this organization or one of its
   * child organizations.
   * @param pSortField the field to sort on (one of the SORT_ON_ constants)
   * @param pStartIndex the line number to start listing at
   * @param pEndIndex the line number to end at
   * @param pSortOrder the sorting order: ascending or descending
   * @return the users
   */
  public Collection getUserMembers(int pSortField, int pStartIndex, 
      int pEndIndex, int pSortOrder)  
  {
    // This returns users matched by any of the conditions built in createUsersInOrganizationQuery.
    // Users found by more than one condition are expected to come back once from the OR query.
    Collection members = null;
    try {
      RepositoryView userView = mDirectory.getRepository().
                                  getView(mDirectory.getUserViewName());
      QueryBuilder builder = userView.getQueryBuilder();
      Query usersInOrganizationQuery = 
        createUsersInOrganizationQuery(builder);
      // Add the sort options
      SortDirectives sortDirectives = new SortDirectives();
      String translatedSortField = null;
      switch (pSortField) 
      {
        case OrganizationImpl.SORT_ON_LOGIN:
          translatedSortField = 
            mDirectory.getRepositoryUserDirectoryProperties().
            getUserLoginPropertyName();
          break;
        case OrganizationImpl.SORT_ON_FIRST_NAME:
          translatedSortField = 
            mDirectory.getRepositoryUserDirectoryProperties().
            getUserFirstNamePropertyName();
          break;
        case OrganizationImpl.SORT_ON_LAST_NAME:
          translatedSortField = 
            mDirectory.getRepositoryUserDirectoryProperties().
            getUserLastNamePropertyName();
          break;
        case OrganizationImpl.SORT_ON_EMAIL:
          translatedSortField = 
            mDirectory.getRepositoryUserDirectoryProperties().
            getUserEmailAddressPropertyName();
          break;
        default:
          break; // an invalid field was passed
      }
      sortDirectives.addDirective(new SortDirective(translatedSortField, pSortOrder));

      QueryOptions queryOptions = new QueryOptions(pStartIndex, pEndIndex, sortDirectives, null);
      RepositoryItem[] users = userView.executeQuery(usersInOrganizationQuery, queryOptions);
      int numUsers = users==null?0:users.length;
      for (int i = 0; i < numUsers; i++) {
        if (users[i] != null) {
          User user = mDirectory.findUserByPrimaryKey(users[i].
                                                      getRepositoryId());
          if (user != null) {
            if (members == null)
              members = new ArrayList();
            members.add(user);
          }
        }
      }
    } catch (RepositoryException re) {
      if (isLoggingError())
        logError(re);
    }
    if (members == null) {
      return (Collections.EMPTY_SET);
    }
    return members;
  }

  /**
   * Query used to get all users in organizationaly related to this one as well as
   * direct members of this organization
   * @param pSubjectQueryBuilder: the RQL builder to create the queries
   */
  protected Query createUsersInOrganizationQuery(QueryBuilder pSubjectQueryBuilder) 
    throws RepositoryException
  {
    RepositoryItem organizationItem = getRepositoryItem();
    // The child organizations are read before the null check on the organization item.
    // getRepositoryItemChildOrganizations may return null when the property is unset.
    Collection childOrgs = getRepositoryItemChildOrganizations();
    if (organizationItem == null) {
      return null; // No users in the organization
    }

    QueryExpression userOrganizationExp = 
       pSubjectQueryBuilder.createPropertyQueryExpression(PROPERTY_PARENT_ORGANIZATION);
    QueryExpression userOrganizationConst = 
       pSubjectQueryBuilder.createConstantQueryExpression(organizationItem);
    Query userInOrganization = 
       pSubjectQueryBuilder.createComparisonQuery(userOrganizationExp, userOrganizationConst, QueryBuilder.EQUALS);

    // Users whose ancestors include this organization
    QueryExpression userAncExp = 
       pSubjectQueryBuilder.createPropertyQueryExpression(PROPERTY_ANCESTORS);
    QueryExpression orgRoleConst = 
       pSubjectQueryBuilder.createConstantQueryExpression(organizationItem);
    Query userAncHasThisOrganization = 
       pSubjectQueryBuilder.createIncludesQuery(userAncExp, orgRoleConst);

    // Users that have secondary orgs that are set to this org
    QueryExpression userSecOrg = 
       pSubjectQueryBuilder.createPropertyQueryExpression("secondaryOrganizations");
    QueryExpression userSecOrgConst = 
       pSubjectQueryBuilder.createConstantQueryExpression(organizationItem);
    Query userInSecOrganization = 
       pSubjectQueryBuilder.createIncludesQuery(userSecOrg, userSecOrgConst);

    // Create the list
    ArrayList<Query> queryElements = new ArrayList<Query>();
    queryElements.add(userInOrganization);
    queryElements.add(userAncHasThisOrganization);
    queryElements.add(userInSecOrganization);

    // Users that have secondary orgs that are equal to any child orgs
    RepositoryItem childOrgItem;

    // One extra condition is added for each direct child organization. With n children, the OR
    // query has 3 + n parts.
    Iterator childOrgIterator = (childOrgs == null) ? Collections.EMPTY_SET.iterator() : childOrgs.iterator();
    while (childOrgIterator.hasNext()) {
      childOrgItem = (RepositoryItem)
          childOrgIterator.next();

      QueryExpression userChildSecOrg = 
         pSubjectQueryBuilder.createPropertyQueryExpression("secondaryOrganizations");
      QueryExpression userChildSecOrgConst = 
         pSubjectQueryBuilder.createConstantQueryExpression(childOrgItem);
      Query userChildInSecOrganization = 
         pSubjectQueryBuilder.createIncludesQuery(userChildSecOrg, userChildSecOrgConst);
      queryElements.add(userChildInSecOrganization);
    }

    // Now create the final user query
    Query[] query = new Query[queryElements.size()]; 
    queryElements.toArray(query);
    // The conditions are combined with OR, so a user matching any one of them is included.
    Query users = pSubjectQueryBuilder.createOrQuery(query);

    return users;
  }

}
