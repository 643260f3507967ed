package atg.userdirectory.repository;

import atg.beans.DynamicBeans;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemGroup;
import atg.service.cache.Cache;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.Organization;
import atg.userdirectory.OrganizationalEntity;
import atg.userdirectory.Role;
import atg.userdirectory.RoleNotAssignableException;
import atg.userdirectory.UserDirectory;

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
 *  This is the implemented superclass for organizational entities
 *  found in a RepositoryUserDirectory.
 *  It handles the operations that are consistent amongst these entities.
 */

public abstract class OrganizationalEntityImpl
implements OrganizationalEntity {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/OrganizationalEntityImpl.java#2 $$Change: 878943 $";
  
  protected RepositoryItem mRepositoryItem        = null;
  protected RepositoryUserDirectoryImpl mDirectory = null;
  
  public UserDirectory
  getUserDirectory() {
    
    return mDirectory;
  }
  
  public RepositoryItem
  getRepositoryItem() {
    
    return mRepositoryItem;
  }
  
  /**
   * Subclasses supply the item view name and the property names below; the methods here read those
   * properties through DynamicBeans, so a wrong name makes the lookup fail and that method returns
   * an empty or null result instead of throwing.
   */
  abstract String getEntityViewName();
  
  abstract String getAssignedRolesPropertyName();
  
  abstract String getAncestorOrganizationsPropertyName();
  
  abstract String getParentOrganizationPropertyName();
  
  
  public Collection
  getEffectivePrincipals() {
    
    if (isLoggingDebug()) {
      logDebug("getting effective principals of org ent: "+
        getPrimaryKey());
    }
    
    ArrayList ret = null;
    
    
    //
    //  Create and start a nested transaction to retrieve group memberships.  
    //  This insures that data doesn't change in between our calculations.
    //
    
    TransactionManager tm = mDirectory.getTransactionManager();
    // Each public reader opens its own demarcation. Calls made from inside this one, such as
    // getAssignedRoles and getAncestorOrganizations, begin and end their own demarcations within
    // it.
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      
      td.begin(tm, TransactionDemarcation.REQUIRED);
      
      
      
      //
      //  Obtain direct roles assigned to this entity.
      //
      
      Collection roles = getAssignedRoles();
      
      if (roles != null && roles.size() > 0) {
        
        if (ret == null) {
          ret = new ArrayList(roles.size());
        }
        
        Iterator it = roles.iterator();
        Role role = null;
        
        while (it.hasNext()) {
          
          role = (Role)it.next();
          
          if (!ret.contains(role)) {
            ret.add(role);
          }
          
        }
        
      }
      
      
      
      //
      //  Obtain roles from the group role folder
      //
      
      RepositoryItemGroupRoleFolder rigrm = (RepositoryItemGroupRoleFolder) mDirectory.getRepositoryItemGroupRoleFolder();
      Collection groupRoles = rigrm.getRoles();
 
      if (groupRoles != null) {
        
        Iterator                secondGroupRoleIterator = null;
        String                  galaxyGroupItemType = null;
        RepositoryItemGroup     group = null;
        RepositoryItemGroupRole groupRole = null;
        secondGroupRoleIterator = groupRoles.iterator();
        while (
          secondGroupRoleIterator != null && 
          secondGroupRoleIterator.hasNext()) {
          
          groupRole = (RepositoryItemGroupRole)secondGroupRoleIterator.next();
          group = groupRole.getRepositoryItemGroup();          
          
          
          //
          //  determine if this group's view is the same type as this
          //  entity's item type, or one it is an instance of.
          //
          
          boolean typeMatch = false;
          String groupViewName = group.getRepositoryViewName();
          
          // An exact view-name match skips the two descriptor lookups. Otherwise areInstances is
          // used, so a group defined on a subtype of this entity's type still matches and
          // isGroupMember decides. The group role folder lists no group of a more general type.
          if (groupViewName.equals(getEntityViewName())) {
            
            typeMatch = true;
            
          } else {
            
            Repository rep = mDirectory.getRepository();
            
            try {
              
              RepositoryItemDescriptor groupItemDesc = 
                rep.getItemDescriptor(groupViewName);
              RepositoryItemDescriptor entityItemDesc = 
                rep.getItemDescriptor(getEntityViewName());
              
              if (entityItemDesc.areInstances(groupItemDesc)) {
                
                typeMatch = true;
                
              }
              
            } catch (RepositoryException e) {
              
              if (mDirectory.isLoggingError()) {
                
                mDirectory.logError(e);
                
              }
              
            }
            
          }
          
          if (typeMatch) {
          
            //
            //  If this entity is a member of the group of this 
            //  group role, add the role
            //
            
            if (group.isGroupMember(mRepositoryItem)) {
              
              if (ret == null) {
                ret = new ArrayList(groupRoles.size());
              }
              
              // The linear contains checks keep each principal once, in first-seen order: direct
              // roles, then matching group roles, then each ancestor followed by its own roles. A
              // role held both directly and through an ancestor appears only once.
              if (!ret.contains(groupRole)) { 
                ret.add(groupRole);
              }
            
            }
          
          }
          
        }
        
      }
      
      
      
      //
      //  Obtain ancestor organizations and the roles assigned to them.  please
      //  note that they are also effective principals in themselves.
      //
      
      Collection ancestorOrgs = getAncestorOrganizations();
      
      if (ancestorOrgs != null && ancestorOrgs.size() > 0) {
        
        if (ret == null) {
          ret = new ArrayList(ancestorOrgs.size());
        }
        
        Organization org = null;
        Iterator ancIterator = ancestorOrgs.iterator();
        
        while (ancIterator.hasNext()) {
          
          org = (Organization)ancIterator.next();
          
          if (!ret.contains(org)) {
            ret.add(org);
          }
          
          Collection ancRoles = org.getAssignedRoles();
          
          if (ancRoles != null && ancRoles.size() > 0) {
            
            Iterator it = ancRoles.iterator();
            Role role = null;
            
            while (it.hasNext()) {
              
              role = (Role)it.next();
              
              if (!ret.contains(role)) {
                ret.add(role);
              }
              
            }
            
          }
          
        }
        
      }
      
    } catch (Exception e) {
      
      if (mDirectory.isLoggingError()) {
        
        mDirectory.logError(e);
        
      }
      
    } finally {
      
      // A failure to end the demarcation is swallowed, so it never replaces the computed result or
      // the logged error.
      try {
        
        //
        //  Release the nested transaction
        //
        
        td.end();
        
      } catch (TransactionDemarcationException e) {
      }
      
    }
    
    // ret stays null until something is found. The shared immutable EMPTY_LIST is returned then,
    // so callers must not add to the result.
    if (ret == null) {
      return Collections.EMPTY_LIST;
    }
    
    return ret;
  }
  
  
  /**
   *  Obtains this entity's parent organization.  
   *  @return A Organization object, or null if no parent.
   */

  public Organization 
  getParentOrganization() {
    
    if (mDirectory.isLoggingDebug()) {
      mDirectory.logDebug("getting parent organization of: "+getName());
    }
    Organization org = null;
     
    //
    //  Create and start a nested transaction to retrieve their
    //  parent items.  this insures that things don't change 
    //  in between our calculations.
    //

    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();

    try {

      td.begin(tm, TransactionDemarcation.REQUIRED);
  
      //
      //  get the parent org item of this entity, and obtain that object
      //  from the cache
      //

      RepositoryItem parentItem = (RepositoryItem)DynamicBeans.getSubPropertyValue(
          getRepositoryItem(), getParentOrganizationPropertyName());
      
      if (isLoggingDebug()) {
        if (parentItem == null) {
          logDebug("no parent organization of org entity: "+getName());
        } else {
          logDebug("parent org id is: "+parentItem.getRepositoryId());
        }
      }
  
      // A missing parent property yields null. A parent that is not in the organization cache also
      // yields null, so null does not prove the item has no parent.
      if (parentItem != null) {
  
        Cache orgCache = mDirectory.getOrganizationCache();
        org = (Organization)orgCache.get(
           mDirectory.findPrimaryKey(parentItem, 1)
           );
  
      }
      
    } catch (Exception e) {
      
      if (mDirectory.isLoggingError()) {
        mDirectory.logError(e);
      }
      
    } finally {
      
      try {
        //
        //  Release the nested transaction
        //
        td.end();
      } catch (TransactionDemarcationException e) {
      }
      
    }
    
    if (org != null && mDirectory.isLoggingDebug()) {
      mDirectory.logDebug("found parent org with primary key: "+
         org.getPrimaryKey());
    }
    
    return org;
  }
  
  
  public List 
  getAncestorOrganizations() {
    
    if (isLoggingDebug()) {
      logDebug("getting ancestor orgs for org ent: "+
        getPrimaryKey());
    }
    List ret = null;
    
    //
    //  Create and start a nested transaction to retrieve their
    //  ancestor items.  this insures that things don't change 
    //  in between our calculations.
    //

    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();

    try {

      td.begin(tm, TransactionDemarcation.REQUIRED);
  
      //
      //  get the ancestor org items of this entity, and obtain those objects
      //  from the cache
      //

      List ancestorItems = (List)DynamicBeans.getSubPropertyValue(
          getRepositoryItem(), getAncestorOrganizationsPropertyName());
  
      // The list is still created lazily below, so an ancestor list holding only nulls also ends
      // up as EMPTY_LIST.
      if (ancestorItems != null && ancestorItems.size() > 0) {
  
        RepositoryItem ancItem = null;
        Iterator ancIterator = ancestorItems.iterator();
        String ancPrimaryKey = null;
        Cache orgCache = null;
        Organization org = null;
        
        while (ancIterator.hasNext()) {
          
          ancItem = (RepositoryItem)ancIterator.next();
          
          if (ancItem == null) {
            
            if (isLoggingDebug()) {
              logDebug("detected NULL in org "+getPrimaryKey()+
                " ancestor orgs list.  ignoring");
            }
            
            continue;
          }
          
          // Each ancestor is resolved through the organization cache. Cache misses are dropped, so
          // the result can be shorter than ancestorItems, but it keeps their order.
          ancPrimaryKey = 
            mDirectory.findPrimaryKey(ancItem, 1);
          orgCache = mDirectory.getOrganizationCache();
          org = null;
          org = (Organization)orgCache.get(ancPrimaryKey);
          
          if (ret == null) {
            ret = new ArrayList(ancestorItems.size());
          }
          
          if (org != null) {
            ret.add(org);
          }
          
        }
        
      }
      
    } catch (Exception e) {
      
      if (mDirectory.isLoggingError()) {
        mDirectory.logError(e);
      }
      
      // Returning here still runs the finally block, so the demarcation is ended on this path too.
      return Collections.EMPTY_LIST;
      
    } finally {
      
      try {
        
        //
        //  Release the nested transaction
        //
        td.end();
        
      } catch (TransactionDemarcationException e) {
      }
      
    }
    
    if (ret == null) {
      return Collections.EMPTY_LIST;
    }
    
    return ret;
  }
  
  
  /**
   *  Obtains the roles assigned directly to this organizational entity.
   *  @return A Collection of Role objects, or empty Collection if no roles.
   */

  public Collection
  getAssignedRoles() {
    
    if (isLoggingDebug()) {
      logDebug("getting assigned roles for org ent: "+
        getPrimaryKey());
    }
    
    Set ret = null;
    
    //
    //  Create and start a nested transaction to retrieve the
    //  role items.  this insures that things don't change 
    //  in between our calculations.
    //

    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();

    try {

      td.begin(tm, TransactionDemarcation.REQUIRED);
  
      //
      //  walk through the directly assigned roles
      //

      Set roleItems = (Set)DynamicBeans.getSubPropertyValue(
          getRepositoryItem(), getAssignedRolesPropertyName());
  
      // A null or empty role property gives EMPTY_SET, so this method never returns null.
      if (roleItems != null && roleItems.size() > 0) {
  
        RepositoryItem roleItem = null;
        Iterator roleIterator = roleItems.iterator();
        String rolePrimaryKey = null;
        Cache roleCache = null;
        Role role = null;
        
        while (roleIterator.hasNext()) {
          
          roleItem = (RepositoryItem)roleIterator.next();
          
          if (roleItem == null) {
            
            if (isLoggingDebug()) {
              logDebug("detected NULL in org "+getPrimaryKey()+
                " roles orgs set.  ignoring");
            }
            
            continue;
          }
          
          rolePrimaryKey = 
            mDirectory.findPrimaryKey(roleItem, 2);
          roleCache = mDirectory.getRoleCache();
          role = null;
          
          // A failure for one role is logged and skipped, so a single bad cache entry does not
          // lose the other roles.
          try {
            role = (Role)roleCache.get(rolePrimaryKey);
          } catch (Exception e) {
            if (mDirectory.isLoggingError()) {
              mDirectory.logError(e.toString());
            }
          }
          
          // The HashSet drops a role that resolves to the same Role object twice.
          if (ret == null) {
            ret = new HashSet();
          }
          
          if (role != null) {
            ret.add(role);
          }
          
        }
        
      }
      
    } catch (Exception e) {
      
      if (mDirectory.isLoggingError()) {
        mDirectory.logError(e);
      }
      
    } finally {
      
      try {
        
        //
        //  Release the nested transaction
        //
        td.end();
        
      } catch (TransactionDemarcationException e) {
      }
      
    }
    
    if (ret == null) {
      return Collections.EMPTY_SET;
    }
    
    return ret;
  }

  
  /**
   *  Determines if this organizational entity has the indicated role directly
   *  assigned.
   *  @param pRole The Role object to check.
   *  @return true if this entity has the role assigned, false otherwise.
   */

  public boolean
  hasAssignedRole(Role pRole) {
    
    if (isLoggingDebug()) {
      logDebug("determining if org ent: "+getPrimaryKey()+
        " has role "+pRole.getPrimaryKey());
    }
    // getAssignedRoles returns a fresh resolution each time, so this reflects the repository at
    // the moment of the call.
    Collection assignedRoles = getAssignedRoles();
    
    if (assignedRoles != null && assignedRoles.size() > 0) {
      return assignedRoles.contains(pRole);
    }
    
    return false;
  }
  
  
  /**
   *  Assigns a role to this organizational entity.
   *  @param pRole The Role object to assign
   *  @return true if the role was assigned, false if the role is null,
   *  the entity already had the role assigned, or the update failed.
   *  @throws DirectoryModificationException if the role is not assignable
   *  or the repository is not mutable.
   */

  public boolean
  assignRole(Role pRole)
  throws DirectoryModificationException {

    // A null role returns false before the assignability and mutability checks, so no exception is
    // raised for it.
    if (pRole == null) {
      return false;
    }
    
    if (isLoggingDebug()) {
      logDebug("assigning role: "+pRole.getName()+
        " to org ent: "+getName());
    }
    
    if (!pRole.isAssignable()) {
      throw new RoleNotAssignableException();
    }
    
    // This duplicate check runs before the mutability check. Assigning an already held role on a
    // read-only repository therefore returns false rather than throwing.
    if (hasAssignedRole(pRole)) {
      
      if (isLoggingDebug()) {
        logDebug("User already has role : "+pRole);
      }
      
      return false;
    }

    if (!(mDirectory.getRepository() instanceof MutableRepository)) {
      throw new DirectoryModificationException(
        MessageFormat.format(
          RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE, 
          mDirectory.getRepository().getRepositoryName()));
    }

    // The cast requires pRole to be a RoleImpl. It sits outside the try block, so any other Role
    // implementation propagates a ClassCastException to the caller.
    RepositoryItem roleRepositoryItem = ((RoleImpl)pRole).getRepositoryItem();
    boolean committed = true;

    //
    //  Create and start a nested transaction to update the
    //  assigned roles of this entity's item.
    //

    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();

    try {

      td.begin(tm, TransactionDemarcation.REQUIRED);
      MutableRepository rep = (MutableRepository)mDirectory.getRepository();
      // The item is fetched again for update inside the demarcation. The change is made on that
      // writable copy, not on mRepositoryItem.
      MutableRepositoryItem mutItem = rep.getItemForUpdate(mRepositoryItem.getRepositoryId(), mRepositoryItem.getItemDescriptor().getItemDescriptorName());
      Collection roles = (Collection)DynamicBeans.getSubPropertyValue(mutItem, getAssignedRolesPropertyName());
      // The role item is added to the property's own collection and persisted by updateItem. If
      // the property value is null or unmodifiable, the exception lands in the catch and false is
      // returned.
      roles.add(roleRepositoryItem);
      rep.updateItem(mutItem);

    } catch (Exception tde) {
      
      if (mDirectory.isLoggingError()) {
        mDirectory.logError(tde);
      }
      
      // false covers every failure inside the block. The finally block still ends the demarcation,
      // and true is returned only when updateItem and the end of the demarcation both completed
      // without an exception.
      return false;
      
    } finally {
      
      try {
        
        //
        //  Release the nested transaction
        //
        td.end();
        
      } catch (TransactionDemarcationException e) {
        if (mDirectory.isLoggingError()) {
          mDirectory.logError(e);
        }
        committed = false;
      }
      
    }

    return committed;
  } 
  
  /**
   *  Removes a role from this organizational entity.
   *  @param pRole The Role object to remove
   *  @return true if the role was removed, false if the entity did not have
   *  the role to begin with or the update failed.
   *  @throws DirectoryModificationException if the repository is not mutable.
   */
  
  public boolean 
  removeRole(Role pRole) 
  throws 
  DirectoryModificationException {
    // Unlike assignRole, mutability is checked first here, so a read-only repository throws even
    // when the role is not held.
    if (!(mDirectory.getRepository() instanceof MutableRepository)) {
      throw new DirectoryModificationException(
        MessageFormat.format(
          RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE, 
          mDirectory.getRepository().getRepositoryName()));
    }
    
    // hasAssignedRole dereferences pRole when debug logging is on, so a null role reaches this
    // check only with debug logging off.
    if (!hasAssignedRole(pRole)) {
      
      if (isLoggingDebug()) {
        logDebug("organizational entity : "+getName()+
          " does not have role: "+pRole);
      }
      
      return false;
    }
    
    if (isLoggingDebug()) {
      logDebug("removing role: "+pRole.getName()+
        " from org ent: "+getName());
    }
    
    RepositoryItem roleRepositoryItem = ((RoleImpl)pRole).getRepositoryItem();

    //
    //  Create and start a nested transaction to update the
    //  assigned roles of this entity's item.
    //

    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();

    try {

      td.begin(tm, TransactionDemarcation.REQUIRED);
      MutableRepository rep = (MutableRepository)mDirectory.getRepository();
      MutableRepositoryItem mutItem = rep.getItemForUpdate(mRepositoryItem.getRepositoryId(), mRepositoryItem.getItemDescriptor().getItemDescriptorName());
      Collection roles = (Collection)DynamicBeans.getSubPropertyValue(mutItem, getAssignedRolesPropertyName());
      // remove matches by equality on the role's repository item, the same object that assignRole
      // adds.
      roles.remove(roleRepositoryItem);
      rep.updateItem(mutItem);

    } catch (Exception tde) {
      
      if (mDirectory.isLoggingError()) {
        mDirectory.logError(tde);
      }
      
      return false;
      
    } finally {
      
      try {
        
        //
        //  Release the nested transaction
        //
        td.end();
        
      } catch (TransactionDemarcationException e) {
      }
      
    }

    return true;
  }
  
  /**
   * Return all AccessRights of this entity.  This is done
   * by obtaining all of the effectivePrincipals, and collecting the
   * access rights of each of these principals.
   *
   */
  public Collection getAccessRights() {
    // getEffectivePrincipals never returns null in this class, but the null check keeps overriding
    // subclasses covered.
    Collection principals = getEffectivePrincipals();
    // The HashSet merges rights granted by several principals, so each right appears once.
    Collection accessRights = new HashSet();
    if (principals != null) {
      Iterator principalsIter = principals.iterator();
      while (principalsIter.hasNext()) {
        DirectoryPrincipal principal = (DirectoryPrincipal)principalsIter.next();
        accessRights.addAll(principal.getAccessRights());
      }
    }
    return accessRights;
  }


  /**
    * Return the value associated with the property name.
    **/
  public Object getPropertyValue(String pPropertyName) {
    return getRepositoryItem().getPropertyValue(pPropertyName);
  }

  /**
    * Set the property name to the specified value.
    **/
  public void setPropertyValue(String pPropertyName, Object pPropertyValue) {
    RepositoryItem _item = getRepositoryItem();
    // An item that is not mutable is left unchanged without any error, so callers cannot tell the
    // write was ignored.
    if (!(_item instanceof MutableRepositoryItem)) return;
    MutableRepositoryItem item = (MutableRepositoryItem) _item;
    item.setPropertyValue(pPropertyName, pPropertyValue);
  }


  /**
   *  Prints out this object as a string.
   */
  
  public String
  toString() {

    StringBuffer buf = new StringBuffer();
    
    buf.append("\n--  OrganizationalEntityImpl:\n");
    buf.append("--> name: "+getName()+"\n");
    buf.append("--> backed by item: "+getPrimaryKey()+"\n");
    
    return buf.toString();
  }
  
  
  protected boolean
  isLoggingDebug() {
    
    return mDirectory.isLoggingDebug();
  }

  protected void
  logDebug(String mDebugString) {
    
    mDirectory.logDebug(mDebugString);
    
  }
  
  
}
