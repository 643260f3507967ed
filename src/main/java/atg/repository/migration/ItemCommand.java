package atg.repository.migration;

import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A step of a migration plan: an item of the destination repository, of
 * the id of its source item, and the property values of the source item
 * to give it. Values that are items (alone, in collections, arrays or
 * maps) are given as the destination repository's items of the same ids.
 */
public abstract class ItemCommand
{
  String mId;
  RepositoryItemDescriptor mItemDescriptor;
  Repository mRepository;
  /**
   * Values are kept in the order they were added, and executeCommand sets them in that order.
   * Adding a name again replaces its value but keeps its place.
   */
  Map mPropertyMap = new LinkedHashMap();

  /** A command on item pId of pItemDescriptor of pRepository */
  public ItemCommand(String pId, RepositoryItemDescriptor pItemDescriptor, Repository pRepository)
  {
    mId = pId;
    mItemDescriptor = pItemDescriptor;
    mRepository = pRepository;
  }

  public String getId() { return mId; }
  public RepositoryItemDescriptor getItemDescriptor() { return mItemDescriptor; }
  public Repository getRepository() { return mRepository; }

  /** Adds a property value (of the source item) to give the item */
  public void addProperty(String pName, Object pValue) { mPropertyMap.put(pName, pValue); }

  /** Returns the property values to give the item, by name */
  public Map getPropertyMap() { return mPropertyMap; }

  /** Runs the command in the destination repository */
  public abstract void executeCommand() throws RepositoryException;

  /** Returns pValue with its items replaced by the destination items of the same ids */
  Object destinationValue(String pName, Object pValue) throws RepositoryException
  {
    // Single-item properties use the property item descriptor, and multi-valued ones use the
    // component descriptor. An unknown property, or one without either descriptor, passes its
    // value through unchanged.
    RepositoryPropertyDescriptor pd = (RepositoryPropertyDescriptor) mItemDescriptor.getPropertyDescriptor(pName);
    RepositoryItemDescriptor ref = (pd == null) ? null
      : (pd.getPropertyItemDescriptor() != null) ? pd.getPropertyItemDescriptor() : pd.getComponentItemDescriptor();
    if (ref == null) return pValue;
    if (pValue instanceof RepositoryItem) return item(ref, (RepositoryItem) pValue);
    if (pValue instanceof Map) {
      // Keys are kept as they are; only item values are replaced.
      Map m = new LinkedHashMap();
      for (Object o : ((Map) pValue).entrySet()) {
        Map.Entry e = (Map.Entry) o;
        m.put(e.getKey(), (e.getValue() instanceof RepositoryItem) ? item(ref, (RepositoryItem) e.getValue()) : e.getValue());
      }
      return m;
    }
    // Only object arrays are handled here; primitive arrays fall through unchanged.
    if (pValue instanceof Object[]) {
      Object[] a = (Object[]) pValue;
      // The copy has the same component type and length, so a RepositoryItem[] stays a
      // RepositoryItem[].
      Object[] b = (Object[]) Array.newInstance(a.getClass().getComponentType(), a.length);
      for (int i = 0; i < a.length; i++) b[i] = (a[i] instanceof RepositoryItem) ? item(ref, (RepositoryItem) a[i]) : a[i];
      return b;
    }
    if (pValue instanceof Collection) {
      // The Set test comes first. Sets become HashSets, so their order is lost, and any other
      // collection becomes an ArrayList. Non-item elements are copied as they are.
      Collection c = (pValue instanceof Set) ? (Collection) new HashSet() : new ArrayList();
      for (Object o : (Collection) pValue) c.add((o instanceof RepositoryItem) ? item(ref, (RepositoryItem) o) : o);
      return c;
    }
    return pValue;
  }

  /**
   * Looks the item up by the source item's id and the referenced descriptor. It throws instead of
   * returning null, so a missing destination item stops the command.
   */
  RepositoryItem item(RepositoryItemDescriptor pDescriptor, RepositoryItem pSource) throws RepositoryException
  {
    RepositoryItem item = mRepository.getItem(pSource.getRepositoryId(), pDescriptor.getItemDescriptorName());
    if (item == null)
      throw new RepositoryException("no " + pDescriptor.getItemDescriptorName() + " item " + pSource.getRepositoryId()
                                    + " in " + mRepository.getRepositoryName() + " for " + this);
    return item;
  }

  public String toString()
  {
    return getClass().getSimpleName() + "(" + mItemDescriptor.getItemDescriptorName() + ":" + mId + " " + mPropertyMap.keySet() + ")";
  }
}
