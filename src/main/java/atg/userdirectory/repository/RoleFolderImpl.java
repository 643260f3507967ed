package atg.userdirectory.repository;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.Role;
import atg.userdirectory.RoleFolder;
import atg.userdirectory.UserDirectory;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.transaction.TransactionManager;

//----------------------------------------------------------------------

/**
 * This is an implementation of the RoleFolder interface that works
 * with the RepositoryUserDirectory.  It wraps a repository item.
 *
 * @version $Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/RoleFolderImpl.java#2 $$Change: 878943 $
 */

public class RoleFolderImpl implements RoleFolder {


  //-------------------------------------
  //
  // Constants

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/RoleFolderImpl.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------
  // property: RepositoryItem
  /**
   * This property holds the repository item that we are wrapping.
   */
  protected RepositoryItem mRepositoryItem = null;

  //---------------------------------------------------------------------
  // property: UserDirectory
  /**
   * This property holds a link back to the directory that this folder
   * lives in.
   */
  protected RepositoryUserDirectoryImpl mDirectory = null;
  

  //-------------------------------------
  //
  // Constructors
  
  /**
   * Constructs a RoleFolderImpl.
   */
  public RoleFolderImpl(RepositoryUserDirectoryImpl pDirectory,
			RepositoryItem pItem) {
    mRepositoryItem = pItem;
    mDirectory = pDirectory;
  }
  
  //-------------------------------------
  //
  // Methods

  //-------------------------------------
  /**
   * Returns the directory this folder lives in.
   **/
  public UserDirectory getUserDirectory() {
    return mDirectory;
  }

  
  //-------------------------------------
  /**
   * Returns the repository item we hold.
   **/
  public RepositoryItem getRepositoryItem() {
    return mRepositoryItem;
  }
  
  
  //-------------------------------------
  /**
   * @return roles full roles in this folder.
   **/
  public Collection getRoles() {
    try {
      Set childRoles =
	(Set) DynamicBeans.getSubPropertyValue(getRepositoryItem(),
	    mDirectory.getRepositoryUserDirectoryProperties().getFolderChildItemsPropertyName());
	
      /* no roles in folder */
      if ((childRoles == null) || (childRoles.size() == 0)) {
	if (isLoggingDebug())
	  logDebug("no roles in folder : " + getPathName());
	return Collections.EMPTY_SET;
      }
      
      /* handle this lazily */
      Collection ret = null;
      Iterator roleIterator = childRoles.iterator();
      while (roleIterator.hasNext()) {
	RepositoryItem roleItem = (RepositoryItem) roleIterator.next();
	// Roles are read through the directory's role cache, keyed by the primary key of each child
	// item. The same role item always maps to the same cached Role.
	Role role = (Role) mDirectory.getRoleCache().get(mDirectory.findPrimaryKey(roleItem, 2));
	
	/* lazily allocate the collection */
	if (ret == null)
	  ret = new HashSet();

	/* add the role */
	ret.add(role);
      }

      // Collections.EMPTY_SET is immutable, so callers must copy the result before adding anything
      // to it.
      if (ret != null)
	return ret;
      else
	return Collections.EMPTY_SET;
      
    } catch (Exception e) {
      if (isLoggingError())
	logError(e);
      
      return Collections.EMPTY_SET;
    }
  }
  
  //-------------------------------------
  /**
   * Returns the roles of this folder sorted by name (1 ascending,
   * 2 descending); any other sort order returns them all unsorted.
   **/
  public Collection getRolesSortOnName(int pStartIndex, int pEndIndex, int pSortOrder)
  {
    // Copies into a new list so that sorting and subList never touch the set returned by
    // getRoles().
    List roles = new ArrayList(getRoles());
    Comparator sortComparator =  null;
    switch (pSortOrder) {
	case 1 :
	  sortComparator = NAME_ORDER_ASCENDING;
	  break;
	case 2 :
	  sortComparator = NAME_ORDER_DESCENDING;
	  break;
    };
    
    // With a sort order other than 1 or 2, the full unsorted list comes back and both indices are
    // ignored.
    if (sortComparator == null) {
	return roles;
    } else {
	Collections.sort(roles, sortComparator);
    }
    
    int size = roles.size();

    // An end index of -1, or one past the list size, means "up to the last role". A start index
    // out of range or greater than the end makes subList throw. For example, with 5 roles, (1, -1)
    // returns elements 1 to 4.
    if (pEndIndex == -1 || pEndIndex > size) {
		pEndIndex = size;
	}
	
	return roles.subList(pStartIndex, pEndIndex);
  }
  
  //----------------------------------------------------------------------
  // Static constants
  //----------------------------------------------------------------------

  /** Sorts roles by name, high to low */
  static final Comparator NAME_ORDER_DESCENDING = new Comparator() {
    public int compare(Object o1, Object o2) {
      Role r1 = (Role) o1;
      Role r2 = (Role) o2;
      return r2.getName().compareTo(r1.getName());
    }
  };

  /** Sorts roles by name, low to high */
  static final Comparator NAME_ORDER_ASCENDING = new Comparator() {
    public int compare(Object o1, Object o2) {
      Role r1 = (Role) o1;
      Role r2 = (Role) o2;
      return r1.getName().compareTo(r2.getName());
    }
  };
  
  
  //-------------------------------------
  /**
   * @return name of this role folder
   **/
  public String getName() {
    try {
      return (String)
	DynamicBeans.getSubPropertyValue(getRepositoryItem(),
		        mDirectory.getRepositoryUserDirectoryProperties().getFolderNamePropertyName());
    } catch (PropertyNotFoundException e) {
      if (isLoggingError())
	logError(e);

      return null;
    }
  }

  //-------------------------------------
  /**
   * Set the name of this folder.
   *
   * @param folderName the new name of this folder
   * @exception DirectoryModificationException if an error occurs
   **/
  public void setName(String folderName)
       throws DirectoryModificationException
  {
    // Get the transaction manager and create a transaction demarcation object.
    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation(); 

    try {
      
      td. begin(tm, 3);
      
      // A null name is logged and ignored without an exception. The transaction has already begun,
      // and the finally block still ends it.
      if (folderName == null) {
	if (isLoggingError())
	  logError(RepositoryUserDirectoryConstants.NO_FOLDER_NAME);
	return;
      }

      if (!(mDirectory.getRepository() instanceof MutableRepository)) {
	throw new DirectoryModificationException(
	    RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);
      }
      
      MutableRepository rep = (MutableRepository) mDirectory.getRepository();

      // get a mutable item so that we can update the repository item.
      MutableRepositoryItem item =
	rep.getItemForUpdate(getRepositoryItem().getRepositoryId(),
			     getRepositoryItem().getItemDescriptor().getItemDescriptorName());
      
      // now update the repository item.
      DynamicBeans.setSubPropertyValue(item, 
				       mDirectory.getRepositoryUserDirectoryProperties().getFolderNamePropertyName(),
				       folderName);

    } catch (Exception e) {

      // Every failure, including the non-mutable repository case, is rethrown wrapped once more.
      // Errors raised while ending the transaction are rethrown as well.
      throw new DirectoryModificationException(e);
      
    } finally {

      // Close the transaction.
      try {
	td.end();
      }
      catch (TransactionDemarcationException e) {
	throw new DirectoryModificationException(e);
      }
      
    }
}
  
  //-------------------------------------
  /**
   * Returns the absolute path of this folder; the root folder is "/".
   *
   * @see atg.userdirectory.RoleFolder
   **/
  public String getPathName() {
    // Walks up the parent chain recursively, so the path depth equals the folder depth. For
    // example, a folder "b" under "a" under the root yields "/a/b".
    RoleFolderImpl parentFolder = (RoleFolderImpl) getParentFolder();

    /* top level node */
    if (parentFolder == null)
      return "/";

    // build the path:  parent path + / + my path
    StringBuffer buf = new StringBuffer();
    String parentPath = parentFolder.getPathName();
    buf.append(parentPath);
    // Only the root path ends in "/", so this check stops a doubled separator directly under the
    // root.
    if (!parentPath.endsWith("/"))
      buf.append("/");
    buf.append(getName());

    return buf.toString();
  }

  //-------------------------------------
  /**
   * Set the parent folder of this folder
   *
   * @param parent the new parent of this folder
   * @exception DirectoryModificationException if an error occurs
   */
  public void setParentFolder(RoleFolder parent)
       throws DirectoryModificationException
  {
    // Get the transaction manager and create a transaction demarcation object.
    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation(); 

    try {
      
      td.begin(tm, TransactionDemarcation.REQUIRED);
      
      if (!(mDirectory.getRepository() instanceof MutableRepository)) {
	throw new DirectoryModificationException(
	    RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);
      }
      
      MutableRepository rep = (MutableRepository) mDirectory.getRepository();
      
      // get a mutable item so that we can update the repository item.
      MutableRepositoryItem item =
	rep.getItemForUpdate(getRepositoryItem().getRepositoryId(),
			     getRepositoryItem().getItemDescriptor().getItemDescriptorName());

      // remove this folder from the old parent, if it exists.
      RepositoryItem oldParentItem = 
	(RepositoryItem)
	DynamicBeans.getSubPropertyValue(item, mDirectory.getRepositoryUserDirectoryProperties().getFolderParentPropertyName());    
      // The folder is detached from its old parent's child-folder set before it is attached to the
      // new one. The edited set belongs to the updatable copy, which is saved when the transaction
      // ends.
      if (oldParentItem != null) {
	MutableRepositoryItem mutOldParentItem =
	  rep.getItemForUpdate(oldParentItem.getRepositoryId(),
			       oldParentItem.getItemDescriptor().getItemDescriptorName());

	// get the existing children of the old parent item
	Set childFolderItems = 
	  (Set) DynamicBeans.getSubPropertyValue(mutOldParentItem, mDirectory.getRepositoryUserDirectoryProperties().getFolderChildFoldersPropertyName());

	// remove ourselves from that list
	if (childFolderItems != null)
	  childFolderItems.remove(getRepositoryItem());

	// at this point, when we close this tx, it will do an
	// update() for the updated mutRepItem.
      }

      // update the parent of this folder to be the new folder
      RoleFolderImpl parentImpl = (RoleFolderImpl) parent;
      DynamicBeans.setSubPropertyValue(item, mDirectory.getRepositoryUserDirectoryProperties().getFolderParentPropertyName(),
				       parentImpl.getRepositoryItem());

      // get the existing children of the new parent item
      Set parentChildren =
	(Set) DynamicBeans.getSubPropertyValue(parentImpl.getRepositoryItem(), mDirectory.getRepositoryUserDirectoryProperties().getFolderChildFoldersPropertyName());
      // When the new parent has no child set yet, a new set is stored on an updatable copy of the
      // parent. Otherwise the existing set is edited in place.
      if (parentChildren == null) {
	parentChildren = new HashSet();
	parentChildren.add(getRepositoryItem());
	MutableRepositoryItem mutParentItem =
	  rep.getItemForUpdate(parentImpl.getRepositoryItem().getRepositoryId(),
			       parentImpl.getRepositoryItem().getItemDescriptor().getItemDescriptorName());
	DynamicBeans.setSubPropertyValue(mutParentItem,
					 mDirectory.getRepositoryUserDirectoryProperties().getFolderChildFoldersPropertyName(),
					 parentChildren);
      } else {
	parentChildren.add(getRepositoryItem());
      }
      
    } catch (Exception e) {

      throw new DirectoryModificationException(e);
      
    } finally {

      // Close the transaction.
      try {
	td.end();
      }
      catch (TransactionDemarcationException e) {
      }
      
    }
  }
  
  
  //---------------------------------------------------------------------
  // RoleFolder specific methods
  //---------------------------------------------------------------------
  
  //-------------------------------------
  /**
   * @return full subfolders inside this folder.
   * @see atg.userdirectory.RoleFolder
   **/
  public Collection getRoleFolders() {
    
    try {
      
      Set childFolders = (Set)
	DynamicBeans.getSubPropertyValue(getRepositoryItem(),
			mDirectory.getRepositoryUserDirectoryProperties().getFolderChildFoldersPropertyName() );
      
      Collection ret = null;
      if (childFolders != null && childFolders.size() > 0) {
	/* handle these lazily */
	Iterator folderIterator = childFolders.iterator();
	while (folderIterator.hasNext()) {
	  RepositoryItem folderItem = (RepositoryItem) folderIterator.next();
	  // A child item for which the folder cache has no entry is silently left out of the result.
	  RoleFolder folder = (RoleFolder) mDirectory.getFolderCache().get(mDirectory.findPrimaryKey(folderItem, 3));
	  
	  /* the cache may return null; skip those */
	  if (folder != null) {
	    /* lazily allocate the collection */
	    if (ret == null)
	      ret = new HashSet();

	    ret.add(folder);
	  }
	} /* end ... for all of the folders */
      }
      
      if (ret != null)
	return ret;
      else
	return Collections.EMPTY_SET;
      
    } catch (Exception e) {
      if (isLoggingError())
	logError(e);
      
      return Collections.EMPTY_SET;
    }
  }

  //-------------------------------------
  /**
   * @param pRolePath relative path to the role we're interested in...
   *
   * @return <code>Role</code> residing at that path or null if none exists
   **/
  public Role getRole(String pRolePath) {
    if (pRolePath == null)
      return null;
    
    // convert rolePath to an absolute path.
    String path = pRolePath;
    // A leading "/" is stripped, so "/x" and "x" both resolve relative to this folder, never from
    // the top of the tree. For example, folder "/a" with path "/x" gives "/a/x".
    if (path.startsWith("/"))
      path = path.substring(1);
    
    if (isLoggingDebug())
      logDebug("relative path name: " + path);
    
    // make sure we start this lookup **not** at the top of the tree
    // but with respect to this folder..
    String myPath = getPathName();
    if (myPath.endsWith("/"))
      path = myPath + path;
    else
      path = myPath + "/" + path;
    
    if (isLoggingDebug())
      logDebug("absolute path name: " + path);

    // let the directory do the work.
    return mDirectory.getRoleByPath(path);
  }


  //-------------------------------------
  /**
   * @param pRolePath relative path to the role we're interested in...
   *
   * @return <code>Role</code> residing at that path or none exists.
   *         if it already exists, that is returned no matter what.
   * @exception DirectoryModificationException if an error occurs
   **/
  public Role createGlobalRole(String pRolePath) 
     throws DirectoryModificationException 
  {
    // roles can only be created in a mutable repository.
    if (!(mDirectory.getRepository() instanceof MutableRepository))
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);
    
    // By default we don't allow the '/' in a role name.
    String path = pRolePath;
    // Role names may not contain the path separator, because getRole() resolves the name as a path
    // under this folder. A null name throws NullPointerException here, before any transaction
    // begins.
    if (path.indexOf("/") != -1)
      throw new DirectoryModificationException(MessageFormat.format(RepositoryUserDirectoryConstants.ROLE_NAME_CONTAINS_SEPARATOR,
								    path, "/"));

    // If a role with this name already exists under this folder, it is returned and nothing is
    // created. This makes repeated calls with the same name idempotent.
    Role existingRole = getRole(path);
    if (existingRole != null ) {
      // return it.
      if (isLoggingDebug())
	logDebug("returning previously existing role with name : " + path);
      return existingRole;
    }
    
    // create a new item.
    MutableRepository rep = (MutableRepository) mDirectory.getRepository();
    RepositoryItem addedItem = null;
    MutableRepositoryItem thisItem = null;

    // Get the transaction manager and create a transaction demarcation object.
    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation(); 
    
    try {
      td. begin(tm, 3);

      // create the mutable item.
      MutableRepositoryItem newGlobalRole = rep.createItem(mDirectory.getRoleViewName());
      
      // now setup the item data.
      DynamicBeans.setSubPropertyValue(newGlobalRole,
	                               mDirectory.getRepositoryUserDirectoryProperties().getRoleNamePropertyName(),
				       path);
      DynamicBeans.setSubPropertyValue(newGlobalRole,
	                               mDirectory.getRepositoryUserDirectoryProperties().getRoleDescriptionPropertyName(),
				       "role : " + path);
      DynamicBeans.setSubPropertyValue(newGlobalRole,
	                               mDirectory.getRepositoryUserDirectoryProperties().getRoleTypePropertyName(),
				       mDirectory.getRoleViewName());
      
      // add the item to the repository
      addedItem = rep.addItem(newGlobalRole, mDirectory.getRoleViewName());

      // now update the parent folder to include this role.
      Set childRoles =
	(Set) DynamicBeans.getSubPropertyValue(getRepositoryItem(),
	      mDirectory.getRepositoryUserDirectoryProperties().getFolderChildItemsPropertyName());
      
      // if didn't fail for some reason.
      if (addedItem != null) {

	thisItem = rep.getItemForUpdate(getRepositoryItem().getRepositoryId(),
					getRepositoryItem().getItemDescriptor().getItemDescriptorName());
	
	if (childRoles == null) {
	  childRoles = new HashSet();
	  childRoles.add(addedItem);

	  DynamicBeans.setSubPropertyValue(thisItem,
					   mDirectory.getRepositoryUserDirectoryProperties().getFolderChildItemsPropertyName(),
					   childRoles);
	} else {
	  childRoles.add(addedItem);
	}
      }

      // if we updated something.
      if (thisItem != null)
	rep.updateItem(thisItem);
      
      // return the new impl.
      return (Role) mDirectory.getRoleCache().get(mDirectory.findPrimaryKey(addedItem, 2));

    } catch (Exception e) {

      throw new DirectoryModificationException( e );
      
    } finally {
      // Close the transaction.
      try {
	td.end();
      }
      catch (TransactionDemarcationException e) {
      }
    }
  }


  //-------------------------------------
  /**
   * @param pFolderPath relative path to the folder we're interested in...
   *
   * @return <code>RoleFolder</code> at that path or null if none exists.
   **/
  public RoleFolder getRoleFolder(String pFolderPath) {
    if (pFolderPath == null)
      return null;
    
    // convert folderPath to an absolute path.
    String path = pFolderPath;
    // Uses the same relative-path rule as getRole. For example, the root folder with path "b"
    // gives "/b".
    if (path.startsWith("/"))
      path = path.substring(1);
    
    if (isLoggingDebug())
      logDebug("relative path name: " + path);
    
    // make sure we start this lookup **not** at the top of the tree
    // but with respect to this folder..
    String myPath = getPathName();
    if (myPath.endsWith("/"))
      path = myPath + path;
    else
      path = myPath + "/" + path;
    
    if (isLoggingDebug())
      logDebug("absolute path name: " + path);

    return mDirectory.getRoleFolderByPath(path);
  }


  //-------------------------------------
  /**
   * @param pFolderPath relative path to the folder we're interested in...
   *
   * @return <code>RoleFolder</code> residing at that path or none exists.
   *         if it already exists, that is returned no matter what.
   * @exception DirectoryModificationException if an error occurs
   **/
  public RoleFolder createRoleFolder(String pFolderPath) 
     throws DirectoryModificationException 
  {
    if (!(mDirectory.getRepository() instanceof MutableRepository))
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);

    // By default we don't allow the '/' in a folder name.
    String path = pFolderPath;
    // Uses the role-name message for folders too. A name containing "/" is rejected before any
    // lookup or write.
    if (path.indexOf("/") != -1)
      throw new DirectoryModificationException(MessageFormat.format(RepositoryUserDirectoryConstants.ROLE_NAME_CONTAINS_SEPARATOR,
								    path, "/"));
    
    RoleFolder existingFolder = getRoleFolder(path);
    if (existingFolder != null) {
      // return it.
      if (isLoggingDebug())
	logDebug("returning previously existing folder with name : " + path);
      return existingFolder;
    }

    // do the creation work.
    MutableRepository rep = (MutableRepository) mDirectory.getRepository();

    // Get the transaction manager and create a transaction demarcation object.
    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation(); 

    try {

      // start the tx
      td. begin(tm, 3);

      // create the new item
      MutableRepositoryItem newFolder = rep.createItem(mDirectory.getFolderViewName());

      DynamicBeans.setSubPropertyValue(newFolder,
	                               mDirectory.getRepositoryUserDirectoryProperties().getFolderNamePropertyName(),
				       path);
      DynamicBeans.setSubPropertyValue(newFolder,
	                               mDirectory.getRepositoryUserDirectoryProperties().getFolderDescriptionPropertyName(),
				       "role : " + path);
      DynamicBeans.setSubPropertyValue(newFolder,
	                               mDirectory.getRepositoryUserDirectoryProperties().getFolderTypePropertyName(),
				       mDirectory.getFolderViewName());

      // set its parent.
      DynamicBeans.setSubPropertyValue(newFolder,
				       mDirectory.getRepositoryUserDirectoryProperties().getFolderParentPropertyName(),
				       getRepositoryItem());

      // also set its kids to be null and its subfolders to be null.
      DynamicBeans.setSubPropertyValue(newFolder,
                                       mDirectory.getRepositoryUserDirectoryProperties().getFolderChildItemsPropertyName(),
				       null);

      DynamicBeans.setSubPropertyValue(newFolder,
                                       mDirectory.getRepositoryUserDirectoryProperties().getFolderChildFoldersPropertyName(),
				       null);

      // add the item to the repository, and then get it back. 
      RepositoryItem addedItem = rep.addItem(newFolder, mDirectory.getFolderViewName());

      // now add it into the existing folder's list of children.
      Set childFolders =
	(Set) DynamicBeans.getSubPropertyValue(getRepositoryItem(),
               mDirectory.getRepositoryUserDirectoryProperties().getFolderChildFoldersPropertyName());

      // Stores a fresh child set on an updatable copy of this folder when none exists yet. An
      // existing set is edited in place.
      if (childFolders == null) {
	childFolders = new HashSet();
	childFolders.add(addedItem);
	MutableRepositoryItem mutItem = rep.getItemForUpdate(getRepositoryItem().getRepositoryId(),
							     getRepositoryItem().getItemDescriptor().getItemDescriptorName());

	DynamicBeans.setSubPropertyValue(mutItem,
					 mDirectory.getRepositoryUserDirectoryProperties().getFolderChildFoldersPropertyName(),
					 childFolders);
      } else {
	childFolders.add(addedItem);
      } /* end ... else there is another child folder */

      // return the new impl.
      return (RoleFolder) mDirectory.getFolderCache().get(mDirectory.findPrimaryKey(addedItem, 3));

    } catch (Exception e) {

      throw new DirectoryModificationException( e );
      
    } finally {

      // Close the transaction.
      try {
	td.end();
      }
      catch (TransactionDemarcationException e) {
      }
    }

  }
  

  //-------------------------------------
  /**
   * @return the parent of this folder, or null if this is the root
   * folder.
   */
  public RoleFolder getParentFolder() {
    
    try {

      RepositoryItem parentItem = (RepositoryItem)
	DynamicBeans.getSubPropertyValue(getRepositoryItem(),
					 mDirectory.getRepositoryUserDirectoryProperties().getFolderParentPropertyName());

      // A null parent property marks the root folder, and getPathName() relies on this to return
      // "/".
      if (parentItem == null)
	return null;

      // passthrough to the cache
      return (RoleFolder) mDirectory.getFolderCache().get(mDirectory.findPrimaryKey(parentItem, 3));

    } catch (Exception e) {
      if (isLoggingError())
	logError(e);

      return null;
    }
    
  }


  //-------------------------------------
  /**
   * Removes this folder from the directory. All roles and sub-folders
   * under this folder are recursively removed on the way up.
   *
   * @exception DirectoryModificationException if an error occurs 
   */
  public void remove() 
    throws DirectoryModificationException 
  {
    if (!(mDirectory.getRepository() instanceof MutableRepository))
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);
    
    MutableRepository rep = (MutableRepository) mDirectory.getRepository();

    

    // Get the transaction manager and create a transaction demarcation object.
    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation(); 

    try {

      // start the tx
      td. begin(tm, 3);

      // get the parent and remove this folder
      RoleFolderImpl parentFolder = (RoleFolderImpl) getParentFolder();
      if (parentFolder != null) {

	RepositoryItem parentItem = parentFolder.getRepositoryItem();
	if (parentItem != null) {
	  Set parentChildFolders = (Set)
	    DynamicBeans.getSubPropertyValue(parentItem, mDirectory.getRepositoryUserDirectoryProperties().getFolderChildFoldersPropertyName());

	  if (parentChildFolders != null) {
	    // Removes this folder's item from the parent's child-folder set before the item itself is
	    // deleted, so the parent never keeps a reference to a deleted item.
	    parentChildFolders.remove(getRepositoryItem());
	  }

	  MutableRepositoryItem mutParentItem =
	    rep.getItemForUpdate(parentItem.getRepositoryId(), parentItem.getItemDescriptor().getItemDescriptorName());
	  // Writes the set back onto the mutable copy of the parent. Without this, the edited set is
	  // not guaranteed to be persisted when updateItem() runs.
	  DynamicBeans.setSubPropertyValue(mutParentItem, mDirectory.getRepositoryUserDirectoryProperties().getFolderChildFoldersPropertyName(),
					   parentChildFolders);

	  // update the modified parent item, so that it properly deletes this folder.
	  rep.updateItem(mutParentItem);
	}
	
      }

      // get all of the roles and remove them.
      Collection roles = getRoles();
      if (roles != null && roles.size() > 0) {

	Iterator roleIterator = roles.iterator();
	while (roleIterator.hasNext()) {
	  Role role = (Role) roleIterator.next();
	  role.remove();
	}
	
      }

      // get all of the folders and remove them.
      Collection folders = getRoleFolders();
      if (folders != null && folders.size() > 0) {

	Iterator folderIterator = folders.iterator();
	while (folderIterator.hasNext()) {
	  RoleFolder folder = (RoleFolder) folderIterator.next();
	  folder.remove();
	}
      }

      // now that the recursive children deletion is done, we
      // can remove this folder, since we updated its parent already.
      rep.removeItem(getRepositoryItem().getRepositoryId(),
		     getRepositoryItem().getItemDescriptor().getItemDescriptorName());

    } catch (Exception e) {

      throw new DirectoryModificationException( e );
      
    } finally {

      // Close the transaction.
      try {
	td.end();
      }
      catch (TransactionDemarcationException e) {
	// Unlike the other mutators, a failure to end the transaction here surfaces as
	// DirectoryModificationException rather than being dropped.
	throw new DirectoryModificationException(e);
      }
    }  
  }
   
  
  //-------------------------------------
  public int hashCode() {
    // Hashes the repository id and the owning directory, matching the fields equals() compares, so
    // equal folders always get equal hash codes.
    return mRepositoryItem.getRepositoryId().hashCode() * 37 + mDirectory.hashCode();
  }
  
  //-------------------------------------
  /**
   * Two folders are equal if they wrap items with the same repository id
   * in the same directory.
   **/
  public boolean equals(Object pOther) {
    if (! (pOther instanceof RoleFolderImpl))
      return false;
    
    RoleFolderImpl otherFolder = (RoleFolderImpl) pOther;
    // Compares repository ids rather than item objects, so two wrappers of the same item count as
    // equal. Comparing against a RoleFolderImpl with a null item throws NullPointerException.
    return (otherFolder.getRepositoryItem().getRepositoryId().equals(getRepositoryItem().getRepositoryId())  &&
            otherFolder.getUserDirectory().equals(getUserDirectory()));
  }

  //-------------------------------------
  //
  // debugging method to dump this folder.
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("\n--  RoleFolderImpl:\n");
    buf.append("--> name: " + getName() + "\n");
    buf.append("--> path: " + getPathName() + "\n");
    return buf.toString();
  }

  //-------------------------------------
  /*
   * convenience method
   *
   **/
  private boolean isLoggingDebug() {
    return mDirectory.isLoggingDebug();
  }

  //-------------------------------------
  /*
   * convenience method
   * 
   */
  private void logDebug(String mDebugString) {
    mDirectory.logDebug(mDebugString);
  }

  //-------------------------------------
  /*
   * convenience method
   *
   */
  private boolean isLoggingError() {
    return mDirectory.isLoggingError();
  }

  //-------------------------------------
  /*
   * convenience method
   *
   */
  private void logError(String mDebugString) {
    mDirectory.logError(mDebugString);
  }

  //-------------------------------------
  /*
   * convenience method
   *
   */
  private void logError(Exception e) {
    mDirectory.logError(e);
  }
}
