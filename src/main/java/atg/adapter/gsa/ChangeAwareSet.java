package atg.adapter.gsa;

import atg.core.util.EmptyIterator;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A Set that wraps around another Set and keeps track of the values
 * added and removed, so that a set table writes only those rows. On its
 * first change it sets itself as the value of its property of its item.
 * After clear() the whole base set counts as removed and the set table
 * deletes all rows of the item before it inserts the adds.
 */
public class ChangeAwareSet
  extends AbstractSet
  implements ChangeAwareValue, Serializable, Constants
{
  static final long serialVersionUID = 5182036497531218117L;

  Set mBaseSet;
  Set mAdds;
  Set mRemoves;
  boolean mCleared;
  transient boolean mModified;
  public transient MutableRepositoryItem mItem;
  transient String mPropertyName;
  transient List mModificationListeners;

  /** A set over a copy of pBaseSet, the value of pPropertyName of pItem */
  public ChangeAwareSet(Set pBaseSet, MutableRepositoryItem pItem, String pPropertyName)
  {
    // The base set is a copy, so later changes to pBaseSet do not show here. A null set gives an
    // empty base.
    mBaseSet = (pBaseSet == null) ? new HashSet() : new HashSet(pBaseSet);
    mItem = pItem;
    mPropertyName = pPropertyName;
  }

  /** Returns a copy of the set the changes are made to */
  public Set getBaseSet() { return new HashSet(mBaseSet); }

  /**
   * Makes pBaseSet (kept as given) the set the changes are made to; the
   * adds it holds already and the removes it lacks are dropped.
   */
  public void setBaseSet(Set pBaseSet)
  {
    mBaseSet = pBaseSet;
    if (mAdds != null) mAdds.removeAll(pBaseSet);
    if (mRemoves != null) mRemoves.retainAll(pBaseSet);
  }

  /** Returns the values added, or null */
  public Set getAdds() { return mAdds; }
  /** Returns the values removed, or null */
  public Set getRemoves() { return mRemoves; }
  /** Returns true if the set was cleared since it was read */
  public boolean isCleared() { return mCleared; }

  //-------------------------------------
  // Set methods

  public boolean contains(Object pValue)
  {
    // Adds are checked first: after clear() a value added again is in both mAdds and mRemoves.
    if (mAdds != null && mAdds.contains(pValue)) return true;
    // After clear() no base value counts unless it was added again.
    if (mCleared || (mRemoves != null && mRemoves.contains(pValue))) return false;
    return mBaseSet.contains(pValue);
  }

  public int size() { return current().size(); }

  public Iterator iterator()
  {
    final Iterator it = current().iterator();
    return new Iterator() {
      Object mLast;
      public boolean hasNext() { return it.hasNext(); }
      public Object next() { return mLast = it.next(); }
      // The iteration runs over a snapshot, so removing through the set does not disturb it.
      public void remove() { ChangeAwareSet.this.remove(mLast); }
    };
  }

  public boolean add(Object pValue)
  {
    if (contains(pValue)) return false;
    // Adding back a removed base value only cancels the remove, and listeners are not told. For
    // example, base {a}: remove a gives removes {a}, then add a gives removes {}, adds null. After
    // clear() the removes must stay whole, so the value goes to the adds.
    if (!mCleared && mRemoves != null && mRemoves.remove(pValue)) {
      modified();
      return true;
    }
    if (mAdds == null) mAdds = new HashSet();
    mAdds.add(pValue);
    ChangeAwareModificationListener[] listeners = getChangeAwareModificationListeners();
    for (int i = 0; listeners != null && i < listeners.length; i++) listeners[i].valueAdded(pValue, this);
    modified();
    return true;
  }

  public boolean remove(Object pValue)
  {
    if (!contains(pValue)) return false;
    // A value that is only an add is dropped from mAdds and needs no remove row. Otherwise it is
    // recorded as removed. The mAdds.remove call has an effect even when the test goes on.
    if (mAdds == null || !mAdds.remove(pValue) || (!mCleared && mBaseSet.contains(pValue))) {
      if (mRemoves == null) mRemoves = new HashSet();
      mRemoves.add(pValue);
    }
    ChangeAwareModificationListener[] listeners = getChangeAwareModificationListeners();
    for (int i = 0; listeners != null && i < listeners.length; i++) listeners[i].valueRemoved(pValue, this);
    modified();
    return true;
  }

  public void clear()
  {
    // Clearing an empty set records no change and does not mark it modified.
    if (isEmpty()) return;
    mRemoves = new HashSet(mBaseSet);
    mAdds = null;
    mCleared = true;
    modified();
  }

  /** The values the set holds now */
  Set current()
  {
    Set s = new HashSet();
    // The set is rebuilt on each call, so size() and iterator() cost a copy each time.
    if (!mCleared) s.addAll(mBaseSet);
    if (mRemoves != null && !mCleared) s.removeAll(mRemoves);
    if (mAdds != null) s.addAll(mAdds);
    return s;
  }

  void modified()
  {
    if (!mModified && mItem != null && !isItemRemoved()) {
      // The flag is set before setPropertyValue, so a modified() reached from inside that call
      // does not set the value again.
      mModified = true;
      mItem.setPropertyValue(mPropertyName, this);
    }
    // The set counts as modified even without an item or for a removed item, so getUpdatedValue
    // still takes the changes.
    mModified = true;
  }

  boolean isItemRemoved()
  {
    try {
      return (mItem instanceof RepositoryItemImpl) && ((RepositoryItemImpl) mItem).isRemoved();
    }
    catch (RepositoryException e) {
      throw new RuntimeException(e);
    }
  }

  //-------------------------------------
  // ChangeAwareValue methods

  public Iterator getAddedValues()
  {
    return (mAdds == null) ? EmptyIterator.EMPTY_ITERATOR : new ArrayList(mAdds).iterator();
  }

  public Iterator getRemovedValues()
  {
    return (mRemoves == null) ? EmptyIterator.EMPTY_ITERATOR : new ArrayList(mRemoves).iterator();
  }

  /** Makes the current values the base set, forgets the changes and returns it */
  public synchronized Object getUpdatedValue()
  {
    // When unmodified, the base set itself is returned, not a copy.
    if (!mModified) return mBaseSet;
    mBaseSet = current();
    mAdds = null;
    mRemoves = null;
    mCleared = false;
    mModified = false;
    return mBaseSet;
  }

  /** Applies the changes to pValue, a set, which becomes the base set */
  public synchronized Object mergeUpdatedValue(Object pValue)
  {
    // Merging into itself, or with no changes, leaves pValue as it is.
    if (mModified && pValue != this) {
      Set s = (Set) pValue;
      // After clear() the removes are the whole old base, so s is cleared instead. This also drops
      // values of s that the old base lacked.
      if (mCleared) s.clear();
      else if (mRemoves != null) s.removeAll(mRemoves);
      if (mAdds != null) s.addAll(mAdds);
      mBaseSet = s;
      mAdds = null;
      mRemoves = null;
      mCleared = false;
      mModified = false;
    }
    return pValue;
  }

  public void addChangeAwareModificationListener(ChangeAwareModificationListener pListener)
  {
    if (mModificationListeners == null) mModificationListeners = new ArrayList();
    mModificationListeners.add(pListener);
  }

  public ChangeAwareModificationListener[] getChangeAwareModificationListeners()
  {
    if (mModificationListeners == null) return null;
    return (ChangeAwareModificationListener[]) mModificationListeners.toArray(new ChangeAwareModificationListener[0]);
  }

  public String getPropertyName() { return mPropertyName; }
}
