package atg.repository.dp;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A DerivedList is
 * a wrapper around a List that captures all modifications to the List and
 * uses them to modify an "override" property.
 * <p>
 * Reads are performed on the original value of the List until the first
 * modification, after which the list stored in the override property is
 * used.
 */
public class DerivedList
  extends AbstractList
  implements List {

  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/DerivedList.java#2 $$Change: 878943 $";
  
  //-------------------------------------
  // Instance variables
  //-------------------------------------

  //-----------------------------------
  /** The current List. **/
  private List mCurrent = null;

  //-----------------------------------
  /** The original List. **/
  private List mOriginalList = null;

  //-----------------------------------
  /** The updated list. If null, the old list has not been updated. **/
  private List mNewList = null;

  //-----------------------------------
  /** The List's Entries. **/
  private transient List mEntryList = null;

  //-----------------------------------
  /** The RepositoryItemImpl that owns the DerivedList. **/
  Object mItem = null;

  //-----------------------------------
  /** The DerivedPropertyDescriptor that represents this DerivedList. **/
  private DerivedPropertyDescriptor mProperty = null;
  
  //-------------------------------------
  /**
   * Constructor for DerivedList.
   * @param pItem RepositoryItem owning this list.
   * @param pProperty  DerivedPropertyDescriptor associated with this List.
   * @param pList List which contains the original contents.
   * @throws IllegalArgumentException if pList is null.
   */
  public DerivedList
    (Object pItem, DerivedPropertyDescriptor pProperty, List pList) {
    // A null list is rejected so reads never have to check for null. Callers such as wrap pass an
    // empty collection instead of null.
    if((pList == null)) {
      throw new IllegalArgumentException();
    }

    //----------------------------------
    // Save original property values:
    mItem = pItem;
    mProperty = pProperty;
    mOriginalList = pList;
    // Until the first write, reads go straight through to the original list and nothing is copied.
    mCurrent = mOriginalList;
  }

  //-------------------------------------
  /**
   * Mark a List as changed by copying it into mNewList.
   */
  void change() {
    // Only the first modification copies; later calls return at once, so the original elements are
    // appended a single time.
    if(mNewList != null) {
      return;
    }

    //--------------------------------
    // Retrieve the override property if any:
    Derivation d = mProperty.getDerivation();

    RepositoryPropertyDescriptor op = d.getOverrideProperty();
    // With no override property, any write through this wrapper fails with
    // IllegalArgumentException, so the list is read-only in practice.
    if(op == null) {
      String propName = mProperty.getName();
      String itemDescName = mProperty.getItemDescriptor().getItemDescriptorName();
      throw new IllegalArgumentException
        ("Property: " + propName + " is not a writeable property for: " +
         itemDescName);
    }

    //--------------------------------
    // Copy contents into this new List:
    try {
      // The override list returned by the bean is written to directly. It must be a mutable List,
      // or the cast or the later addAll fails.
      mNewList = (List) DynamicBeans.getPropertyValue(mItem, op.getName());
    }
    catch(PropertyNotFoundException nfe) {
      throw new RuntimeException("Property " + op.getName() + " not found");
    }

    // A null override value is replaced by a new list, which is stored on the item before it is
    // filled. The bean then holds the same instance that this wrapper goes on to change.
    if(mNewList == null) {
      mNewList = new ArrayList(15);
      try {
        DynamicBeans.setPropertyValue(mItem, op.getName(), mNewList);
      }
      catch(PropertyNotFoundException nfe) {
        throw new RuntimeException("Property " + op.getName() + " not found");
      }
    }

    // The override value's contents are replaced by a copy of the original elements, and the later
    // write goes to this shared list.
    List original = new ArrayList(mOriginalList);
    mNewList.clear();
    mNewList.addAll(original);
    // From here on, reads go to the override list, so size and get reflect the writes made through
    // this wrapper.
    mCurrent = mNewList;
  }

  //-------------------------------------
  /**
   * Returns number of items in this list.
   * @return size of this list
   */
  public int size() {
    return mCurrent.size();
  }

  //-------------------------------------
  /**
   * Returns element of this list for given index.
   * @param index position of the element.
   */
  public Object get(int index) {
    return mCurrent.get(index);
  }
  
  //-------------------------------------
  /**
   * Replaces the element at specified position in this list with the specified
   * element.
   * @return the element previously at the specified position.
   * @param index position of the element.
   * @param element new element.
   */
  public Object set(int index, Object element) {
    //----------------------------------
    // Change this list:
    change();

    //----------------------------------
    // Set value:
    return mCurrent.set(index, element);
  }

  //-------------------------------------
  /**
   * Inserts the specified element at the specified position in this list.
   * @param index position to insert at.
   * @param element element to insert.
   */
  public void add(int index, Object element) {
    //----------------------------------
    // Change this list:
    change();

    //----------------------------------
    // Add value:
    mCurrent.add(index, element);
  }

  //-------------------------------------
  /**
   * Removes the element at the specified position in this list.
   * @return the element previously at the specified position.
   * @param index position of the element.
   */
  public Object remove(int index) {
    //----------------------------------
    // Change this list:
    change();

    //----------------------------------
    // Remove value:
    return mCurrent.remove(index);
  }

  //-------------------------------------
  /**
   * Returns a string of the contents of this List.
   * @return a String representation of this List.
   */
  public String toString() {
    // Shows whichever list is current, so the output changes after the first write.
    return mCurrent.toString();
  }
}
