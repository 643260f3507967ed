package atg.repository.query;

import atg.repository.ItemDescriptorImpl;
import atg.repository.PropertiesChangedEvent;
import atg.repository.RepositoryPropertyDescriptor;

import java.io.Serializable;
import java.util.List;

/**
 * What a cached query result depends on: items of one item descriptor,
 * optionally only some of their properties. A change reported by a
 * PropertiesChangedEvent that {@link #isAffectedBy affects} a dependency
 * makes the cached results holding it stale.
 */
public class QueryDependency implements Serializable
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Not serialized: after deserialization getItemDescriptor returns null while the name stays, and
   * equals and hashCode use only the names.
   */
  transient ItemDescriptorImpl mItemDescriptor;
  String mItemDescriptorName;
  String mPropertyName;

  public QueryDependency(ItemDescriptorImpl pItemDescriptor) {
    this(pItemDescriptor, (String) null);
  }

  /** A dependency on property pPropertyName (all properties if null) of pItemDescriptor's items */
  public QueryDependency(ItemDescriptorImpl pItemDescriptor, String pPropertyName) {
    mItemDescriptor = pItemDescriptor;
    // A null descriptor gives a null name, which isAffectedBy treats as matching every item
    // descriptor.
    mItemDescriptorName = (pItemDescriptor == null) ? null : pItemDescriptor.getItemDescriptorName();
    mPropertyName = pPropertyName;
  }

  public ItemDescriptorImpl getItemDescriptor() { return mItemDescriptor; }
  public String getItemDescriptorName() { return mItemDescriptorName; }
  /** Returns the property depended on, or null for any */
  public String getPropertyName() { return mPropertyName; }
  /** Returns true if the dependency is on every property of the items */
  public boolean getAllProperties() { return mPropertyName == null; }
  /** Returns the names of the properties depended on, or null for every property */
  public List getProperties() { return (mPropertyName == null) ? null : java.util.Collections.singletonList(mPropertyName); }

  //-------------------------------------
  /**
   * Adds to pList a dependency on property pProperty of pDesc's items, unless
   * an equal one is there.
   */
  public void addProperty(List pList, ItemDescriptorImpl pDesc, RepositoryPropertyDescriptor pProperty) {
    // Uses none of this object's state. The duplicate check goes through equals, so it compares
    // names only.
    QueryDependency dep = new QueryDependency(pDesc, (pProperty == null) ? null : pProperty.getName());
    if (!pList.contains(dep))
      pList.add(dep);
  }

  /** Returns true if the item of pEvent is one this dependency is about; any, here */
  public boolean idsMatch(PropertiesChangedEvent pEvent) {
    // Matches every item; a subclass can override it to narrow the dependency to particular items.
    return true;
  }

  /**
   * Returns true if the change pEvent can change results that hold this
   * dependency: an item of the same type, inserted or removed, or updated
   * in the property depended on.
   */
  public boolean isAffectedBy(PropertiesChangedEvent pEvent) {
    // An event for another item descriptor never affects a dependency that names one.
    if (mItemDescriptorName != null && !mItemDescriptorName.equals(pEvent.getItemDescriptorName()))
      return false;
    if (!idsMatch(pEvent))
      return false;
    // An insert, a remove, or an update with no property map always affects. Only an update that
    // lists its properties is checked against the property.
    if (mPropertyName == null || pEvent.getType() != PropertiesChangedEvent.UPDATE ||
        pEvent.getProperties() == null)
      return true;
    // Property names compare exactly; "Price" does not match "price".
    return pEvent.getProperties().containsKey(mPropertyName);
  }

  public boolean equals(Object pObject) {
    // Comparing classes, not instanceof, keeps a subclass from equalling a base instance with the
    // same names, and keeps equals symmetric.
    if (pObject == null || pObject.getClass() != getClass())
      return false;
    QueryDependency other = (QueryDependency) pObject;
    return eq(mItemDescriptorName, other.mItemDescriptorName) && eq(mPropertyName, other.mPropertyName);
  }

  static boolean eq(Object pA, Object pB) {
    return (pA == null) ? pB == null : pA.equals(pB);
  }

  /**
   * Built from the same two names as equals, as HashMap and List.contains need. Null counts as 0.
   */
  public int hashCode() {
    return (mItemDescriptorName == null ? 0 : mItemDescriptorName.hashCode()) * 31 +
      (mPropertyName == null ? 0 : mPropertyName.hashCode());
  }

  public String toString() {
    // Reads "product" or "product.price"; a null descriptor name prints as "null".
    return mItemDescriptorName + (mPropertyName == null ? "" : "." + mPropertyName);
  }
}
