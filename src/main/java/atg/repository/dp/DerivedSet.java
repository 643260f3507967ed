package atg.repository.dp;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The Set value of a derived property. Reads go to the derived set; the
 * first change copies it into the override property of the derivation
 * (made if null) and changes that, so a derived set is writable only when
 * the derivation has an override property.
 */
public class DerivedSet extends AbstractSet
{
  public static String CLASS_VERSION =
    "$Id$";

  Set mCurrent;
  Set mOriginalSet;
  Set mNewSet;
  Object mItem;
  DerivedPropertyDescriptor mProperty;

  public DerivedSet(Object pItem, DerivedPropertyDescriptor pProperty, Set pSet) {
    if (pSet == null)
      throw new IllegalArgumentException();
    mItem = pItem;
    mProperty = pProperty;
    mOriginalSet = pSet;
    mCurrent = pSet;
  }

  /** Moves the values into the override property before the first change */
  void change() {
    if (mNewSet != null)
      return;
    RepositoryPropertyDescriptor op = mProperty.getDerivation().getOverrideProperty();
    if (op == null)
      throw new IllegalArgumentException("Property: " + mProperty.getName() + " is not a writeable property for: " +
                                         mProperty.getItemDescriptor().getItemDescriptorName());
    try {
      mNewSet = (Set) DynamicBeans.getPropertyValue(mItem, op.getName());
      if (mNewSet == null) {
        mNewSet = new HashSet();
        DynamicBeans.setPropertyValue(mItem, op.getName(), mNewSet);
      }
    }
    catch (PropertyNotFoundException exc) {
      throw new RuntimeException("Property " + op.getName() + " not found");
    }
    mNewSet.addAll(mOriginalSet);
    mCurrent = mNewSet;
  }

  public int size() { return mCurrent.size(); }

  public boolean contains(Object pObject) { return mCurrent.contains(pObject); }

  public boolean add(Object pObject) {
    change();
    return mCurrent.add(pObject);
  }

  public boolean remove(Object pObject) {
    change();
    return mCurrent.remove(pObject);
  }

  /** Iterates the values; removing through the iterator changes the override property */
  public Iterator iterator() {
    return new Iterator() {
        Set mSet = mCurrent;
        Iterator mIter = mSet.iterator();
        Object mLast;
        public boolean hasNext() { return mIter.hasNext(); }
        public Object next() { return mLast = mIter.next(); }
        public void remove() {
          change();
          // A set other than the override one is left as it is, so the iteration goes on over it
          if (mSet != mNewSet)
            mNewSet.remove(mLast);
          else
            mIter.remove();
        }
      };
  }

  public String toString() { return mCurrent.toString(); }
}
