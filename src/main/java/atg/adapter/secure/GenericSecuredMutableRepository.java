package atg.adapter.secure;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositorySecurityException;
import atg.repository.SecuredMutableRepository;
import atg.security.AccessRight;
import atg.security.StandardAccessRights;

import java.util.ArrayList;

/**
 * This class implements a generic wrapper for a MutableRepository. The wrapper
 * checks access to the encapsulated repository. If the caller has permission,
 * the call is passed through to the encapsulated repository.
 *
 */
public class GenericSecuredMutableRepository 
     extends	 GenericSecuredRepository 
  implements SecuredMutableRepository {

  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredMutableRepository.java#2 $$Change: 878943 $";
  //-------------------------------------
  /*
   * Instance variables
   */
  
  // Reference to the encapsulated MutableRepository
  private MutableRepository mMutableRepository;
  
  /**
   * Mutable RepositoryItem cache
   */
  protected WeakItemCache mMutableItemCache = new WeakItemCache();  
  
  /**
   * Return the wrapping MutableRepositoryItem for a given MutableRepositoryItem.
   * @param pItem encapsulated MutableRepositoryItem
   * @return wrapping MutableRepositoryItem of class GenericSecuredMutableRepositoryItem
   */
  GenericSecuredMutableRepositoryItem getSecuredMutableItem(MutableRepositoryItem pItem)
      throws RepositoryException {
    // The lookup and the insert happen under one lock so two threads wrapping the same item cannot
    // both miss and cache two different wrappers.
    synchronized (mMutableItemCache) {
      GenericSecuredMutableRepositoryItem securedItem = 
        (GenericSecuredMutableRepositoryItem)mMutableItemCache.getItem(pItem);
      // On a miss a new wrapper is built and cached; on a hit the cached wrapper is kept and only
      // its wrapped item is swapped for the fresh one.
      if (securedItem == null) {
        securedItem = new GenericSecuredMutableRepositoryItem(this, pItem);
        mMutableItemCache.putItem(securedItem);
      } else {
      	// update item we're wrapping to recently retrieved one so we don't have stale properties
      	securedItem.updateItem(pItem);
      } // else
      return securedItem;
    } // synch
  } // getSecuredMutableItem(MutableRepositoryItem)

  /**
   * Internal method for testing encapsulated RepositoryItem cache.
   */
  int getMutableItemCacheCount() {
    return mMutableItemCache.getEntryCount();
  } // getMutableItemCacheCount()
  
  /**
   * Filter the input items by a given security right. Returns only those items
   * for which the current caller has the given access right.
   * @param pItems input MutableRepositoryItems
   * @param pRight access right
   * @return subset of items for which the current caller has the given right
   */
  public MutableRepositoryItem[] filterMutableItems(MutableRepositoryItem[] pItems, AccessRight pRight) {
    if (pItems == null) {
      return null;
    } // if
    // Sized to the input so no regrowth occurs even when every item passes.
    ArrayList itemList = new ArrayList(pItems.length);
    for (int i = 0; i < pItems.length; i++) {
      // A failure on one item is logged and that item is dropped; the remaining items are still
      // checked.
      try {
        GenericSecuredMutableRepositoryItem securedItem = getSecuredMutableItem(pItems[i]);
        if (securedItem.hasAccess(pRight)) {
          itemList.add(securedItem);
        } // if
      } catch (RepositoryException re) {
        if (isLoggingError()) {
          logError(re);
        } // if
      } catch (atg.security.SecurityException se) {
        if (isLoggingError()) {
          logError(se);
        } // if
      } // catch
    } // for
    // An empty result is returned as null, not as an empty array, so callers cannot tell "nothing
    // passed" from "no input".
    if (itemList.size() == 0) {
      return null;
    } // if
    return (MutableRepositoryItem[])
        itemList.toArray(new MutableRepositoryItem[itemList.size()]);
  } // filterMutableItems
  
  /*
   * Repository methods
   */

  /**
   * Keep a typed reference to pRepository as a MutableRepository so we can do
   * mutable calls on it.
   */
  public void setRepository(Repository pRepository) {
  	super.setRepository(pRepository);
    // The cast fails at once if the repository is not mutable, so only MutableRepository instances
    // may be set here.
    mMutableRepository = (MutableRepository) pRepository;
  } // setRepository
  
  /*
   * MutableRepository methods
   */

  public MutableRepositoryItem getItemForUpdate(String pId)
      throws RepositoryException {
    // Descriptor-level READ is checked before the fetch; the item-level LIST check follows once
    // the item exists.
    checkAccess(getDefaultViewName(), StandardAccessRights.READ);
    MutableRepositoryItem item = mMutableRepository.getItemForUpdate(pId);
    if (item == null) {
      return null;
    } // if
    try {
      GenericSecuredMutableRepositoryItem securedItem = getSecuredMutableItem(item);
      // An item the caller may not list is reported as absent (null) instead of throwing, so its
      // existence is hidden.
      if (!securedItem.hasAccess(StandardAccessRights.LIST)) {
        return null;
      } // if
      return securedItem;
    } catch (atg.security.SecurityException se) {
      throw new RepositorySecurityException(se);
    } // catch
  } // getItemForUpdate(String)

  public MutableRepositoryItem getItemForUpdate(String pId, String pDescriptorName)
      throws RepositoryException {
    checkAccess(pDescriptorName, StandardAccessRights.READ);
    MutableRepositoryItem item = mMutableRepository.getItemForUpdate(pId, pDescriptorName);
    if (item == null) {
      return null;
    } // if
    try {
      GenericSecuredMutableRepositoryItem securedItem = getSecuredMutableItem(item);
      if (!securedItem.hasAccess(StandardAccessRights.LIST)) {
        return null;
      } // if
      return securedItem;
    } catch (atg.security.SecurityException se) {
      throw new RepositorySecurityException(se);
    } // catch
  } // getItemForUpdate(String, String)

  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds)
      throws RepositoryException {
    checkAccess(getDefaultViewName(), StandardAccessRights.READ);
    // Goes through mRepository from the parent rather than mMutableRepository; both are set from
    // the same object in setRepository.
    MutableRepositoryItem[] items = ((MutableRepository)mRepository).getItemsForUpdate(pIds);
    if (items == null) {
      return null;
    } // if
    // Items failing LIST are silently dropped, so the result may be shorter than pIds, or null.
    return filterMutableItems(items, StandardAccessRights.LIST);
  } // getItemsForUpdate(String[])

  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds, String pDescriptorName)
      throws RepositoryException {
    checkAccess(pDescriptorName, StandardAccessRights.READ);
    MutableRepositoryItem[] items = ((MutableRepository)mRepository).getItemsForUpdate(pIds, pDescriptorName);
    if (items == null) {
      return null;
    } // if
    return filterMutableItems(items, StandardAccessRights.LIST);
  } // getItemsForUpdate(String[], String)

  public MutableRepositoryItem createItem(String pDescriptorName)
      throws RepositoryException {
    // Creation needs CREATE on the descriptor; the item's own security state does not exist until
    // the call below sets it.
    checkAccess(pDescriptorName, StandardAccessRights.CREATE);
    try {
    	GenericSecuredMutableRepositoryItem securedItem = 
        getSecuredMutableItem(mMutableRepository.createItem(pDescriptorName));
    	// initialize security state of wrapper
    	securedItem.unsecuredSetCreationSecurity();
      return securedItem;
    } catch (atg.security.SecurityException se) {
    	se.printStackTrace();
      throw new RepositorySecurityException(se);
    } // catch
  } // createItem(String)
  
  public MutableRepositoryItem createItem(String pId, String pDescriptorName)
      throws RepositoryException {
    checkAccess(pDescriptorName, StandardAccessRights.CREATE);
    try {
        GenericSecuredMutableRepositoryItem securedItem = 
              getSecuredMutableItem(mMutableRepository.createItem(pId, pDescriptorName));
    	// initialize security state of wrapper
        securedItem.unsecuredSetCreationSecurity();
    	return securedItem;
  	} catch (atg.security.SecurityException se) {
  		throw new RepositorySecurityException(se);
	} // catch
  } // createItem(String, String)

  public RepositoryItem addItem(RepositoryItem pItem, String pDescriptorName)
      throws RepositoryException {
    checkAccess(pDescriptorName, StandardAccessRights.WRITE);
    // The caller's item is unwrapped before it reaches the inner repository, and the stored result
    // is wrapped again.
    RepositoryItem newItem = mMutableRepository.addItem((MutableRepositoryItem)unwrapValue(pItem), pDescriptorName);
    return getSecuredItem(newItem);
  } // addItem(RepositoryItem, String)
  
  public RepositoryItem addItem(MutableRepositoryItem pItem)
      throws RepositoryException {
    // This overload checks WRITE on the item's descriptor, which must be a
    // GenericSecuredRepositoryItemDescriptor or the cast fails.
    try {
      ((GenericSecuredRepositoryItemDescriptor)pItem.getItemDescriptor()).checkAccess(StandardAccessRights.WRITE);
    } catch (atg.security.SecurityException se) {
      throw new RepositorySecurityException(se);
    } // catch
      
    RepositoryItem newItem = mMutableRepository.addItem((MutableRepositoryItem)unwrapValue(pItem));
      return getSecuredItem(newItem);
  } // addItem(MutableRepositoryItem)

  public void updateItem(MutableRepositoryItem pItem)
      throws RepositoryException {
    // No access check is made here; write rights were enforced as properties were set on the
    // wrapper.
    mMutableRepository.updateItem((MutableRepositoryItem)unwrapValue(pItem));
  } // updateItem(MutableRepositoryItem)

  public void removeItem(String pId)
      throws RepositoryException {
    // Removal requires both DELETE on the descriptor and DESTROY on the specific item; either
    // failing stops the removal.
    checkAccess(getDefaultViewName(), StandardAccessRights.DELETE);
    checkAccess(pId, getDefaultViewName(), StandardAccessRights.DESTROY);
    mMutableRepository.removeItem(pId);
  } // removeItem(String)
  
  public void removeItem(String pId, String pDescriptorName)
      throws RepositoryException {
    checkAccess(pDescriptorName, StandardAccessRights.DELETE);
    checkAccess(pId, pDescriptorName, StandardAccessRights.DESTROY);
    mMutableRepository.removeItem(pId, pDescriptorName);
  } // removeItem(String, String)
  
} // class GenericSecuredMutableRepository
