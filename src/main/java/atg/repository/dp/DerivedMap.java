package atg.repository.dp;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The Map value of a derived property. Reads go to the derived map; the
 * first change copies it into the override property of the derivation
 * (made if null) and changes that, so a derived map is writable only when
 * the derivation has an override property.
 */
public class DerivedMap extends AbstractMap
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * mCurrent is the original map until the first change, then the map in the override property;
   * reads always go to it.
   */
  Map mCurrent;
  Map mOriginalMap;
  Map mNewMap;
  Object mItem;
  DerivedPropertyDescriptor mProperty;

  public DerivedMap(Object pItem, DerivedPropertyDescriptor pProperty, Map pMap) {
    // Rejected here because every read goes straight to the map.
    if (pMap == null)
      throw new IllegalArgumentException();
    mItem = pItem;
    mProperty = pProperty;
    mOriginalMap = pMap;
    mCurrent = pMap;
  }

  /** Moves the entries into the override property before the first change */
  void change() {
    // Only the first change copies; later changes go straight to the override map.
    if (mNewMap != null)
      return;
    RepositoryPropertyDescriptor op = mProperty.getDerivation().getOverrideProperty();
    // Without an override property there is nowhere to write, so any put or remove fails.
    if (op == null)
      throw new IllegalArgumentException("Property: " + mProperty.getName() + " is not a writeable property for: " +
                                         mProperty.getItemDescriptor().getItemDescriptorName());
    try {
      mNewMap = (Map) DynamicBeans.getPropertyValue(mItem, op.getName());
      // A null override property gets an empty HashMap stored into it before the copy.
      if (mNewMap == null) {
        mNewMap = new HashMap();
        DynamicBeans.setPropertyValue(mItem, op.getName(), mNewMap);
      }
    }
    catch (PropertyNotFoundException exc) {
      throw new RuntimeException("Property " + op.getName() + " not found");
    }
    for (Object e : mOriginalMap.entrySet()) {
      Map.Entry entry = (Map.Entry) e;
      // Entries already in the override win. For example, original {a=1, b=2} and override {a=9}
      // give {a=9, b=2}.
      if (!mNewMap.containsKey(entry.getKey()))
        mNewMap.put(entry.getKey(), entry.getValue());
    }
    mCurrent = mNewMap;
  }

  public Object get(Object pKey) { return mCurrent.get(pKey); }

  public boolean containsKey(Object pKey) { return mCurrent.containsKey(pKey); }

  public int size() { return mCurrent.size(); }

  public Object put(Object pKey, Object pValue) {
    change();
    return mCurrent.put(pKey, pValue);
  }

  public Object remove(Object pKey) {
    change();
    return mCurrent.remove(pKey);
  }

  /** The entries, read-only: change the map with put and remove */
  public Set entrySet() {
    // Read-only so that AbstractMap's own changes through entries (clear, setValue, iterator
    // remove) can not skip change().
    return Collections.unmodifiableMap(mCurrent).entrySet();
  }

  public String toString() { return mCurrent.toString(); }
}
