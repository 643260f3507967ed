package atg.repository.dp;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A property path ("name", "address.city") relative to an item
 * descriptor. {@link #resolve} finds the descriptor of each property on the
 * path (an item-valued property leads to the properties of its items).
 * Evaluated against an item, the path is followed property by property; a
 * null on the way gives null, and a collection on the way gives the list
 * of the values reached through each of its elements.
 */
public class PropertyExpression extends Expression
{
  public static String CLASS_VERSION =
    "$Id$";

  final String mPath;
  final String[] mNames;
  transient RepositoryPropertyDescriptor[] mDescriptors;

  /** True once resolved if a property of the path is derived */
  transient boolean mHasDerivedProperties;

  public PropertyExpression(RepositoryItemDescriptor pItemDescriptor, String pPath) {
    super(pItemDescriptor);
    if (pPath == null || pPath.length() == 0)
      throw new IllegalArgumentException("An expression needs a property path");
    mPath = pPath;
    // Splits on literal dots. "a..b" yields an empty name that fails to resolve. String.split
    // drops trailing empty strings, so "a." becomes just "a".
    mNames = pPath.split("\\.");
  }

  /** Returns the name of the last property of the path */
  public String getName() { return mNames[mNames.length - 1]; }

  /** Returns the property names of the path */
  public String[] getPropertyNames() { return mNames.clone(); }

  //-------------------------------------
  /**
   * Finds the descriptors of the properties of the path.
   *
   * @exception RepositoryException if a property of the path does not exist
   */
  public synchronized void resolve() throws RepositoryException {
    // mDescriptors is set only after the whole path resolves. A failed resolve is retried on the
    // next call and never leaves a half-filled array. Being transient, it is rebuilt after
    // deserialization.
    if (mDescriptors != null)
      return;
    RepositoryPropertyDescriptor[] descriptors = new RepositoryPropertyDescriptor[mNames.length];
    RepositoryItemDescriptor desc = getItemDescriptor();
    for (int i = 0; i < mNames.length; i++) {
      Object pd = (desc == null) ? null : desc.getPropertyDescriptor(mNames[i]);
      if (!(pd instanceof RepositoryPropertyDescriptor))
        throw DerivedProperties.err("ERR_UNRESOLVED_EXPRESSION", mPath,
                                    (desc == null) ? null : desc.getItemDescriptorName());
      descriptors[i] = (RepositoryPropertyDescriptor) pd;
      if (descriptors[i].isDerived())
        mHasDerivedProperties = true;
      // The next name is looked up in the descriptor of the property's items, or of a collection's
      // component items. A non-item property leaves desc null, so any further name fails.
      desc = (descriptors[i].getPropertyItemDescriptor() != null) ? descriptors[i].getPropertyItemDescriptor()
        : descriptors[i].getComponentItemDescriptor();
    }
    mDescriptors = descriptors;
  }

  /** Returns the descriptor of the last property of the path, or null if the path does not resolve */
  public RepositoryPropertyDescriptor getPropertyDescriptor() {
    try {
      resolve();
    }
    catch (RepositoryException exc) {
      return null;
    }
    // Safe to index: resolve succeeded, so the array is filled and non-empty.
    return mDescriptors[mDescriptors.length - 1];
  }

  /** Returns true if the path goes through pProperty */
  public boolean references(RepositoryPropertyDescriptor pProperty) {
    if (pProperty == null || getPropertyDescriptor() == null)
      return false;
    for (int i = 0; i < mDescriptors.length; i++) {
      RepositoryPropertyDescriptor pd = mDescriptors[i];
      if (pd == pProperty)
        return true;
      // Also matches a different descriptor object with the same name on the same, non-null item
      // descriptor.
      if (pd.getName().equals(pProperty.getName()) && pd.getItemDescriptor() != null &&
          pd.getItemDescriptor() == pProperty.getItemDescriptor())
        return true;
    }
    return false;
  }

  /** Returns this path followed by pPath */
  public PropertyExpression append(String pPath) {
    return new PropertyExpression(getItemDescriptor(), mPath + "." + pPath);
  }

  /** Returns this path followed by the path of pExpression */
  public PropertyExpression append(PropertyExpression pExpression) {
    return append(pExpression.mPath);
  }

  //-------------------------------------
  static Object valueOf(Object pHolder, String pName) throws RepositoryException {
    if (pHolder instanceof RepositoryItem)
      return ((RepositoryItem) pHolder).getPropertyValue(pName);
    try {
      return DynamicBeans.getPropertyValue(pHolder, pName);
    }
    catch (PropertyNotFoundException exc) {
      throw new RepositoryException("No property " + pName + " in " + pHolder, exc);
    }
  }

  /** Follows pNames[pFrom..pTo) from pValue */
  static Object follow(Object pValue, String[] pNames, int pFrom, int pTo) throws RepositoryException {
    Object value = pValue;
    for (int i = pFrom; i < pTo; i++) {
      if (value == null)
        return null;
      if (value instanceof Collection) {
        List values = new ArrayList();
        for (Object element : (Collection) value) {
          Object v = follow(element, pNames, i, pTo);
          // Collections returned from deeper steps (i + 1 < pTo) are merged into one list. At the
          // last step, a collection value stays one element. Example: orders.lines.sku over 2
          // orders of 3 lines each gives a flat list of 6 skus. Null results are dropped.
          if (v instanceof Collection && i + 1 < pTo)
            values.addAll((Collection) v);
          else if (v != null)
            values.add(v);
        }
        return values;
      }
      // Non-item beans are read through DynamicBeans, and a missing property becomes a
      // RepositoryException.
      value = valueOf(value, pNames[i]);
    }
    return value;
  }

  public Object evaluate(Object pBean) throws RepositoryException {
    return follow(pBean, mNames, 0, mNames.length);
  }

  /**
   * Sets the last property of the path, on the value the rest of the path
   * reaches.
   *
   * @exception IllegalArgumentException if that value is null, a collection,
   * an item that can not be changed, or has no such property
   */
  public void setPropertyValue(Object pBean, Object pValue) {
    Object holder;
    try {
      // Follows all but the last name. For a one-name path the holder is pBean itself.
      holder = follow(pBean, mNames, 0, mNames.length - 1);
    }
    catch (RepositoryException exc) {
      throw new IllegalArgumentException("Can not reach " + mPath + ": " + exc.getMessage());
    }
    // A collection would mean many holders, so there is no single value to set.
    if (holder == null || holder instanceof Collection)
      throw new IllegalArgumentException("Can not set " + mPath + " of " + pBean + ": no single value holds it");
    if (holder instanceof MutableRepositoryItem)
      ((MutableRepositoryItem) holder).setPropertyValue(getName(), pValue);
    else if (holder instanceof RepositoryItem)
      throw new IllegalArgumentException("Can not set " + mPath + ": item " + holder + " can not be changed");
    else {
      try {
        DynamicBeans.setPropertyValue(holder, getName(), pValue);
      }
      catch (PropertyNotFoundException exc) {
        throw new IllegalArgumentException("Can not set " + mPath + ": " + exc.getMessage());
      }
    }
  }

  public boolean equals(Object pOther) {
    // Item descriptors are compared by identity. hashCode uses only the path, which stays
    // consistent because equal expressions share it.
    return (pOther instanceof PropertyExpression) && mPath.equals(((PropertyExpression) pOther).mPath) &&
      getItemDescriptor() == ((PropertyExpression) pOther).getItemDescriptor();
  }

  public int hashCode() {
    return mPath.hashCode();
  }

  public String toString() {
    return mPath;
  }
}
