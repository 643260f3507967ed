package atg.repository.xml;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.databinding.ItemMappingElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds the parse state for one item and the IDs it still waits on; once all of those are present,
 * the item adds itself to the repository.
 */
class RepositoryItemInfo {

  //-------------------------------------
  // Special constructor that sets all the
  // important fields.
  public RepositoryItemInfo(MutableRepositoryItem pItem,
                            ItemMappingElement pItemMappingElement,
                            String pID, boolean pIsItemFromIDREF,
                            boolean pIsItemFromItemRef) {
    setRepositoryItem(pItem);
    setItemMappingElement(pItemMappingElement);
    setID(pID);
    // both origin flags are stored as given.
    setItemFromIDREF(pIsItemFromIDREF);
    setItemFromItemRef(pIsItemFromItemRef);
  }

  //-------------------------------------
  // flag to say if item exists from creation
  // of ItemRef or not.
  boolean mItemFromItemRef = false;
  public boolean isItemFromItemRef() { return mItemFromItemRef; }
  public void setItemFromItemRef(boolean pItemFromItemRef)
    { mItemFromItemRef = pItemFromItemRef; }

  //-------------------------------------
  // flag to say if this repository item originated
  // from an IDREF or not.
  boolean mItemFromIDREF = false;
  public boolean isItemFromIDREF() { return mItemFromIDREF; }
  public void setItemFromIDREF(boolean pItemFromIDREF)
    { mItemFromIDREF = pItemFromIDREF; }

  //-------------------------------------
  // the ID of that repository item
  String mID;
  public String getID() { return mID; }
  public void setID(String pID) { mID = pID; }

  //-------------------------------------
  // the IDs that this item depends on
  Collection mRequiredIDsForPersistence;
  /**
   * This collection is changed in place by itemAdded, so the caller must not share it with other
   * items.
   */
  public Collection getRequiredIDsForPersistence() { return mRequiredIDsForPersistence; }
  public void setRequiredIDsForPersistence(Collection pRequiredIDsForPersistence)
    { mRequiredIDsForPersistence = pRequiredIDsForPersistence; }

  //-------------------------------------
  // property values for this item, as parsed
  // from XML.
  Map mPropertyValues = new HashMap();
  public Map getPropertyValues() { return mPropertyValues; }
  public void setPropertyValues(Map pPropertyValues) { mPropertyValues = pPropertyValues; }

  //-------------------------------------
  // ItemMappingElement used in parsing the
  // XML
  ItemMappingElement mItemMappingElement = null;
  public ItemMappingElement getItemMappingElement() { return mItemMappingElement; }
  public void setItemMappingElement(ItemMappingElement pItemMappingElement) 
    { mItemMappingElement = pItemMappingElement; }

  //-------------------------------------
  // the repository item this was created from
  MutableRepositoryItem mRepositoryItem;
  public MutableRepositoryItem getRepositoryItem() { return mRepositoryItem; }
  public void setRepositoryItem(MutableRepositoryItem pRepositoryItem)
    { mRepositoryItem = pRepositoryItem; }

  //-------------------------------------
  // the properties that were successfully
  // set for the item during the parse of
  // the XML
  Collection mSetProperties = new ArrayList();
  public Collection getSetProperties() { return mSetProperties; }
  public void setSetProperties(Collection pSetProperties)
    { mSetProperties = pSetProperties; }
  
  //-------------------------------------
  // the property descriptor of the current
  // property being processed
  RepositoryPropertyDescriptor mPropertyDescriptor;
  public RepositoryPropertyDescriptor getPropertyDescriptor() { return mPropertyDescriptor; }
  public void setPropertyDescriptor(RepositoryPropertyDescriptor pPropertyDescriptor)
    { mPropertyDescriptor = pPropertyDescriptor; }

  //-------------------------------------
  // the current property value being parsed
  Object mPropertyValue;
  public Object getPropertyValue() { return mPropertyValue; }
  public void setPropertyValue(Object pPropertyValue)
    { mPropertyValue = pPropertyValue; }
  
  //--------------------------------------
  // the value of the property in a map
  Object mMultiValuePropertyValue;
  public Object getMultiValuePropertyValue() { return mMultiValuePropertyValue; }
  public void setMultiValuePropertyValue(Object pMultiValuePropertyValue) 
    { mMultiValuePropertyValue = pMultiValuePropertyValue; }

  //-------------------------------------
  // the key that we are waiting for a value
  // for
  String mKeyWaitingForValue;
  public String getKeyWaitingForValue() { return mKeyWaitingForValue; }
  public void setKeyWaitingForValue(String pKeyWaitingForValue)
    { mKeyWaitingForValue = pKeyWaitingForValue; }

  //-------------------------------------
  // Called when an item this item depends on has been added;
  // adds this item once all required IDs are available.
  public void itemAdded(MutableRepositoryItem pItem,
                        String pID, ModifyHandler pModifyHandler) throws RepositoryException {
    // figure out if we are ready to add ourselves to our
    // repository.
    Collection ids = getRequiredIDsForPersistence();
    // Null means no dependencies are being tracked, so the item is never added through this path.
    if (ids == null) {
      return;
    }

    Iterator idIterator = ids.iterator();
    while (idIterator.hasNext() == true) {
      String id = (String)idIterator.next();
      // Only one occurrence is removed; if the same ID appears twice, the item keeps waiting for
      // it.
      if (id.equals(pID)) {
        ids.remove(pID);
        break;
      } // end if
    } // end while
       
    // if the ids list is empty, then we are good to go
    if (ids.isEmpty() == true) {
      // finish adding the derived item
      MutableRepository repository =
        (MutableRepository)getRepositoryItem().getRepository();
      // addItem returns the persisted item. That item is then fetched again for update so
      // listeners receive a writable copy.
      RepositoryItem ri =
        repository.addItem(getRepositoryItem());
      MutableRepositoryItem item = 
        repository.getItemForUpdate(ri.getRepositoryId(),
                                    ri.getItemDescriptor().getItemDescriptorName());
  
      String itemID = getID();
      Map propertyListeners = pModifyHandler.getIDToPropertyListeners();
      // Property listeners run first, so that references to this item are filled in before any
      // dependent item is added.
      if (propertyListeners.containsKey(itemID) == true) {
        Collection listeners = (Collection)propertyListeners.get(itemID);
        Iterator listenerIterator = listeners.iterator();
        while (listenerIterator.hasNext() == true) {
          PropertyListener listener = (PropertyListener)listenerIterator.next();
          listener.notify(item, itemID, pModifyHandler.isPersistItem());
        } // end while
      }

      // now that the item has been updated with
      // references and listeners have notified
      // themselves that this item is ready, we can
      // notify the add listeners that this item
      // will be written out.
      Map addListeners = pModifyHandler.getIDToAddListeners();
      if (addListeners != null && addListeners.containsKey(itemID) == true) {
        Collection listeners = (Collection)addListeners.get(itemID);
        Iterator listenerIterator = listeners.iterator();
        while (listenerIterator.hasNext() == true) {
          RepositoryItemInfo addListener = (RepositoryItemInfo)listenerIterator.next();
          // This call is recursive: adding this item may complete other items, and they are added
          // in the same call chain.
          addListener.itemAdded(item, itemID, pModifyHandler);
        } // end while
      } // end if
    } // end if
  } // itemAdded
  
} // RepositoryItemInfo
