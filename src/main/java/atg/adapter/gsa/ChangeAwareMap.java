package atg.adapter.gsa;

import atg.adapter.version.CurrentVersionItem;
import atg.core.util.EmptyIterator;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map view over a base map plus pending adds and removed keys, so the owning item can see what
 * changed; the first change registers this map as the item's property value.
 */
public class ChangeAwareMap
  extends AbstractMap
  implements ChangeAwareValue, java.io.Serializable
{
  //-------------------------------------
  // class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ChangeAwareMap.java#2 $$Change: 878943 $";

  //-------------------------------------
  // static variables
  //-------------------------------------
  static final long serialVersionUID = -6491139614070627539L;

  //-------------------------------------
  // member variables
  //-------------------------------------
    //
    // orig map
    //
    Map mBaseMap;

    //
    // maintain copy of KV mappings to add
    //
    Map mAddMap;
  
    //
    // maintain copy of keys only to remove.
    //
    Set mRemovedKeys;

    //
    // modCount helps us protect against modification
    // of the underlying map.
    //
    int mModCount=0;
    
    //
    // owner of this ChangeAwareMap
    //
    public transient MutableRepositoryItem mItem;

    //
    // indicates whether the item has been modified
    // since the last time changes were sent out
    // as the "updated value"
    //
    transient boolean mModified=false;

    //
    // name of property that this ChangeAwareMap reflects
    //
    transient String mPropertyName;

    // does the map allow values of "null" as a valid value
    transient boolean mAllowNullValues=false;


    //
    // modification listeners
    //
    transient List mModificationListerners;

  //-------------------------------------
  /**
   * ChangeAwareMap constructor.
   * @param pBaseMap the original map before any
   *    have any modifications applied to it.
   */
  public ChangeAwareMap (Map pBaseMap,MutableRepositoryItem pItem,
			 String pPropertyName, boolean pAllowNullValues)
  {
    super ();
    // The base map is copied, so changes made by the caller to pBaseMap after construction are not
    // seen here.
    mBaseMap = new HashMap(pBaseMap);
    mItem = pItem;
    mPropertyName = pPropertyName;
    mAllowNullValues = pAllowNullValues;
  }

  public ChangeAwareMap (Map pBaseMap,MutableRepositoryItem pItem,
			 String pPropertyName)
  {
    this(pBaseMap, pItem, pPropertyName, false);
  }
  

  boolean getAllowNullValues ()
  {
    return mAllowNullValues;
  }
  
  /**
   * A key that is in the base map but has a different value is recorded both as a removed key and
   * as an add, so getRemovedValues still yields the old base value.
   */
  public Object put (Object pKey, Object pValue)
  {
    Object o = mBaseMap.get(pKey);
    if (o != null) {
      // Putting the base value back undoes an earlier removal or change of that key; nothing goes
      // into the add map.
      if ((pValue != null) && (pValue.equals(o))) {
	// no changes
	boolean pending = (mAddMap != null) && mAddMap.containsKey(pKey);
	Object dropped = null;
	if (pending) {
	  dropped = mAddMap.remove(pKey);
	}
	if (((mRemovedKeys != null) && (mRemovedKeys.remove(pKey))) || pending) {
	  // "re-add" the original value.  This is a modification
	  // because the map would be different at this point.
	  modified();
	}
	if (dropped != null) {
	  sendValueRemovedEvent(dropped);
	}
	// Any entry already in the add map for the key has been dropped, so get returns the base
	// value.
	return o;
      }
      else {
	if (mRemovedKeys == null) {
	  mRemovedKeys = new HashSet();
	}
	mRemovedKeys.add(pKey);
      }
    }
    else if (! getAllowNullValues() && pValue == null) {
      modified();
      return null;
    }

    if (mAddMap == null) {
      mAddMap = new HashMap();
    }
    mAddMap.put(pKey,pValue);

    // Listeners hear valueAdded when the key is new or the value appears nowhere in the base map;
    // a value already held under some other base key does not count as added.
    if (! mBaseMap.containsKey(pKey) || ! mBaseMap.containsValue(pValue) ) {
      ChangeAwareModificationListener [] listerners =
	getChangeAwareModificationListeners();
      for(int i = 0; listerners != null && i < listerners.length; i++) {
	listerners[i].valueAdded (pValue, this);
      }
    }

    modified();
    return o;
  }

  /**
   * This count assumes every removed key is in the base map and that no add key is also a base
   * key. A changed base value is in both, so k2 changed from v2 to v2.2 counts 1 + 1 - 1 = 1 for
   * that key.
   */
  public int size ()
  {
    return mBaseMap.size () +
      ((mAddMap == null) ? 0 : mAddMap.size ()) -
      ((mRemovedKeys == null) ? 0 : mRemovedKeys.size ());
  }

  public Set entrySet ()
  {
    return new AbstractSet ()
      {
        public static final String CLASS_VERSION =
          "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ChangeAwareMap.java#2 $$Change: 878943 $";
        public int size ()
        {
          return ChangeAwareMap.this.size ();
        }

        public Iterator iterator ()
        {
          return new Iterator ()
            {
              public static final String CLASS_VERSION =
                "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ChangeAwareMap.java#2 $$Change: 878943 $";

              Iterator mBaseIterator = mBaseMap.entrySet ().iterator ();
              // The add iterator is taken when iteration starts, so an add map created later by
              // put is not visited.
              Iterator mAddIterator = (mAddMap == null) ?
                null : mAddMap.entrySet ().iterator ();
              boolean mRolledOver = false;
              Map.Entry mNext = null;
              Map.Entry mLastReturned = null;
              int mExpectedModCount = mModCount;

              public boolean hasNext ()
              {
                if (mNext == null) {
                  updateNext ();
                }
                return mNext != null;
              }

              public Object next ()
              {
                if (mNext == null) {
                  updateNext ();
                }
                mLastReturned = mNext;
                mNext = null;
                return mLastReturned;
              }

              // Until iteration has moved to the add map, removal only records the key, so the
              // base map is never changed through the iterator.
              public void remove ()
              {
                if (mLastReturned == null) {
                  throw new IllegalStateException ();
                }
                // Only changes made through this iterator move the expected count forward; any
                // other change to the map makes this method fail.
                if (mModCount != mExpectedModCount) {
                  throw new ConcurrentModificationException ();
                }
                if (mAddIterator == null || ! mRolledOver) {
                  if (mRemovedKeys == null) {
                    mRemovedKeys = new HashSet ();
                  }
                  mRemovedKeys.add (mLastReturned.getKey ());
                }
                else {
                  mAddIterator.remove ();
                }
                // This keeps pace with the mModCount++ that modified() is about to do, so later
                // removals through the same iterator still pass the check.
                mExpectedModCount++;
                modified ();
              }

              // Base entries whose keys were removed are skipped. A changed key therefore shows
              // once, from the add map, since its base entry is skipped.
              void updateNext ()
              {
                while (mNext == null &&
                       (mBaseIterator.hasNext () ||
                        (mAddIterator != null && mAddIterator.hasNext()))) {
                  if (! mRolledOver) {
                    if (mBaseIterator.hasNext ()) {
                      mNext = (Map.Entry)mBaseIterator.next ();
                      if ((mRemovedKeys != null) &&
                          (mRemovedKeys.contains (mNext.getKey()))) {
                        // A skipped entry leaves mNext null, so the loop reads the next entry.
                        mNext = null;
                      }
                    }
                    else {
                      // finished with base map, move to add map
                      mRolledOver = true;
                    }
                  }
                  else {
                    if (mAddIterator != null
                        && mAddIterator.hasNext()) {
                      mNext = (Map.Entry)mAddIterator.next ();
                    }
                  }
                }
              }
            };
        }
      };
  }

  public boolean containsKey(Object key)
  {
    // Pending adds are checked first, because a changed key is both added and listed as removed.
    if ((mAddMap != null) && (mAddMap.containsKey(key))) {
      return true;
    }
    else if ((mRemovedKeys != null) && (mRemovedKeys.contains(key))) {
      return false;
    }
    else {
      return mBaseMap.containsKey(key);
    }
  }

  public Object get (Object pKey)
  {
    Object v = null;
    if (mAddMap != null) {
      v = mAddMap.get (pKey);
      // A null value stored as an add falls through to the removed and base checks, so it can show
      // the base value.
      if (v != null) {
	return v;
      }
    }
    if (mRemovedKeys != null) {
      if (mRemovedKeys.contains (pKey)) {
	return null;
      }
    }
    return mBaseMap.get (pKey);
  }

  /**
   * Removing a pending add for a key that is also in the base map records the key as removed, so
   * the base value does not show through.
   */
  public Object remove (Object pKey)
  {
    if (mAddMap != null) {
      // we have pending adds...
      Object o = mAddMap.remove (pKey);
      if (o != null) {
	// pKey was a pending add
	if (mBaseMap.get (pKey) != null) {
	  // and it is in the base set, so make sure we remove it.
	  if (mRemovedKeys == null) {
	    mRemovedKeys = new HashSet ();
	  }
	  mRemovedKeys.add (pKey);
	}
	modified ();
	sendValueRemovedEvent (o);
	if (mBaseMap.get (pKey) != null) {
	  // The removed-value event is also raised for the base value.
	  sendValueRemovedEvent (mBaseMap.get (pKey));
	}
	return o;
      }
    }
    // either we don't have any pending adds
    // or if we do, pKey wasnt one of them.
    // look for it in the base set.
    Object o = mBaseMap.get (pKey);
    boolean containsKey = mBaseMap.containsKey (pKey);
    if (containsKey) {
      if (mRemovedKeys == null) {
	mRemovedKeys = new HashSet ();
      }
      mRemovedKeys.add (pKey);
    }
    // The map is marked modified even when the key was absent and nothing changed.
    modified ();
    if (containsKey) {
      sendValueRemovedEvent (o);
    }
    return o;
  }

  //-------------------------------------
  /**
   * this modifies the base map that this
   * ChangeAwareMap is based on.  The primary
   * use of this method is in the context
   * of merging in someone else's changes.
   * This modifies the map underlying this map,
   * anything that is now part of this new base map
   * that also exists in one of the fields internal
   * to this ChangeAwareMap is removed from those
   * internal fields.  This results in the internal state
   * being reset such that it only contains
   * modifications with regard to the new base.
   */
  public void setBaseMap (Map pBaseMap)
  {
    // pBaseMap is kept as given, not copied, so later outside changes to it are seen here.
    mBaseMap = pBaseMap;

    //
    // clean up the key remove set so it only contains
    // keys which are actually in this new base
    //
    if (mBaseMap != null && mRemovedKeys != null) {
      // Removed keys that the new base no longer holds have nothing left to hide.
      mRemovedKeys.retainAll (mBaseMap.keySet ());
    }


    //
    // cleanup the add set so that no KV pairs exist in
    // the add set that are already in the new base set.
    //
    if (mBaseMap != null && mAddMap != null) {
      Iterator addEntryIter = mAddMap.entrySet ().iterator ();
      // Keys are gathered first and removed after the loop, so the add map is not changed while
      // its entry iterator is open.
      Set keysToRemove = new HashSet ();
      while (addEntryIter.hasNext ()) {
	Map.Entry addEntry = (Map.Entry) addEntryIter.next ();
	Object baseValue = mBaseMap.get (addEntry.getKey ());
	if (baseValue != null && baseValue.equals (addEntry.getValue ())) {
	  keysToRemove.add (addEntry.getKey ());
	}
      }
      Iterator toRemoveIter = keysToRemove.iterator ();
      while (toRemoveIter.hasNext ()) {
	Object key = toRemoveIter.next ();
	mAddMap.remove (key);
	if (mRemovedKeys != null) {
	  mRemovedKeys.remove (key);
	}
      }
    }
  }

  //-------------------------------------
  /**
   * return a copy of the base map that
   * this map is based on.
   */
  public Map getBaseMap ()
  {
    return new HashMap (mBaseMap);
  }
  
  //-------------------------------------
  public Map getAdds ()
  {
    return mAddMap;
  }

  //-------------------------------------
  public Set getRemovedKeys ()
  {
    return mRemovedKeys;
  }

  //-------------------------------------
  void modified ()
  {
    mModCount++;
    if (!mModified && (mItem != null) && !isItemRemoved (mItem)) {
      // this is the first modification.  register
      // this instance with the item
      mModified = true;
      mItem.setPropertyValue (mPropertyName, this);
    }
    else {
      mModified = true;
    }
  }

  //-------------------------------------
  public synchronized Object getUpdatedValue ()
  {
    if (! mModified) {
      return mBaseMap;
    }

    // the basemap needs to be updated
    // before sending off the new map instance

    Map s = new HashMap ();
    s.putAll (mBaseMap);
    if (mRemovedKeys != null) {
      Iterator it = mRemovedKeys.iterator ();
      while (it.hasNext ()) {
	s.remove (it.next ());
      }
    }
    if (mAddMap != null) {
      s.putAll (mAddMap);
    }
    mBaseMap = s;
    mModified = false;
    mAddMap = null;
    mRemovedKeys = null;
    return s;
  }

  //-------------------------------------
  // Used for maintaining transactional integrity. Applies the pending
  // changes to the given value and makes it the new base map, unless
  // the value is this map itself.
  //-------------------------------------
  public synchronized Object mergeUpdatedValue (Object pValue)
  {
    if (mModified && (pValue != this)) 
    {
      // the basemap needs to be updated
      // before sending off the new map instance
  
      Map s = (Map)pValue;
      if (mRemovedKeys != null)
      {
        Iterator it = mRemovedKeys.iterator ();
        while (it.hasNext ())
        {
          s.remove (it.next ());
        }
      }
      if (mAddMap != null)
      {
        s.putAll (mAddMap);
      }
      mBaseMap = s;
      mModified = false;
      mAddMap = null;
      mRemovedKeys = null;
    }

    return pValue;
  }

  //-------------------------------------
  public Iterator getRemovedValues ()
  {
    if (getRemovedKeys () == null) {
      return EmptyIterator.EMPTY_ITERATOR;
    }
    else {
      return new Iterator ()
        {
          public static final String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ChangeAwareMap.java#2 $$Change: 878943 $";
          
          Iterator removedKeys = getRemovedKeys ().iterator ();
          public boolean hasNext ()
          {
            return removedKeys.hasNext ();
          }
          
          public Object next ()
          {
            return mBaseMap.get (removedKeys.next ());
          }
          
          public void remove ()
          {
            throw new UnsupportedOperationException ();
          }
        };
    }
  }

  public Iterator getRemovedEntries ()
  {
    if (getRemovedKeys () == null) {
      return EmptyIterator.EMPTY_ITERATOR;
    }
    else {
      return new Iterator ()
        {
          public static final String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ChangeAwareMap.java#2 $$Change: 878943 $";

          // The removed entries are copied into a new map when the iterator is made, so later
          // changes do not show in it.
          Iterator mRemovedMapIter = null;
          {
            Set removedKeys = getRemovedKeys ();
            Map removedMap = new HashMap (removedKeys.size ());
            Iterator removedKeysIter = removedKeys.iterator ();
            while (removedKeysIter.hasNext ()) {
              Object key = removedKeysIter.next ();
              removedMap.put (key, mBaseMap.get (key));
            }
            mRemovedMapIter = removedMap.entrySet ().iterator ();
          }

          public boolean hasNext ()
          {
            return mRemovedMapIter.hasNext ();
          }

          public Object next ()
          {
            return mRemovedMapIter.next ();
          }
          public void remove ()
          {
            throw new UnsupportedOperationException ();
          }
        };
    }
  }

  /**
   * This returns the live add map's values. A changed base value shows here as well as among the
   * removed values.
   */
  public Iterator getAddedValues ()
  {
    if (getAdds () == null) {
      return EmptyIterator.EMPTY_ITERATOR;
    }
    else {
      return getAdds ().values ().iterator ();
    }
  }

  public void addChangeAwareModificationListener (ChangeAwareModificationListener
						  pChangeAwareModificationListener)
  {
    if (mModificationListerners == null) {
      mModificationListerners = new ArrayList ();
    }
    mModificationListerners.add (pChangeAwareModificationListener);
  }

  /**
   * Returns null, not an empty array, when no listener was ever added. Callers here guard for
   * that.
   */
  public ChangeAwareModificationListener [] getChangeAwareModificationListeners ()
  {
    if (mModificationListerners == null) {
      return null;
    }
    return (ChangeAwareModificationListener [])
      mModificationListerners.toArray (new ChangeAwareModificationListener [0]);
  } 
  
  /**
   * No event is sent while the value is still reachable under another key. containsValue walks
   * entrySet, so it also sees pending adds.
   */
  private void sendValueRemovedEvent (Object pO)
  {
    if (! containsValue (pO)) {
      ChangeAwareModificationListener [] listerners =
	getChangeAwareModificationListeners ();
      for(int i = 0; listerners != null && i < listerners.length; i++) {
	listerners[i].valueRemoved (pO, this);
      }
    }
  }

  /**
   * return true if the given item is "removed" in the repository.
   */
  private boolean isItemRemoved (MutableRepositoryItem pItem)
  {
    try {
      if (pItem instanceof CurrentVersionItem) {
	return ((CurrentVersionItem)pItem).isRemoved ();
      }
      else if (! (pItem instanceof RepositoryItemImpl) ) {
        return false;
      }
      RepositoryItemImpl impl = (RepositoryItemImpl) pItem;
      return impl.isRemoved ();
    }
    catch (RepositoryException e) {
      // A RepositoryException is rethrown unchecked, so modified() and every mutator can throw it.
      throw new RuntimeException (e);
    }
  }
  
  public String getPropertyName ()
  {
    return mPropertyName;
  }

  static void printChangeAwareMap (ChangeAwareMap pMap, boolean pUpdate)
  {
    System.out.println ("size=" + pMap.size () + " map=" + pMap.toString ());
    System.out.println ("removedKeys=" + pMap.getRemovedKeys ());
    System.out.println ("addsMap=" + pMap.getAdds ());
    System.out.println ("*** key iterator before...");
    Iterator it = pMap.keySet ().iterator ();
    while (it.hasNext ()) {
      System.out.print (it.next ());
      if (it.hasNext ()) {
	System.out.print (",");
      }
    }
    System.out.println ();
    if (pUpdate) {
      System.out.println ("updatedMap=" + pMap.getUpdatedValue ());
    
      System.out.println ("*** key iterator after update...");
      it = pMap.keySet ().iterator ();
      while (it.hasNext ()) {
	System.out.print (it.next ());
	if (it.hasNext ()) {
	  System.out.print (",");
	}
      }
      System.out.println ();
    }
  }
  
  /**
   * A hand-run check. With no owner item, changes are only counted and never sent anywhere.
   */
  public static void main (String [] pArgs)
  {
    Map m = new HashMap ();
    m.put ("k1","v1");
    m.put ("k2","v2");

    ChangeAwareMap cm = new ChangeAwareMap (m, null, null);
    System.out.println ("*** should see k1,k2");
    printChangeAwareMap (cm, false);

    cm.remove ("k1");
    System.out.println ("*** should see k2");
    printChangeAwareMap (cm, false);

    cm.put ("k3","v3");
    System.out.println ("*** should see k2,k3");
    printChangeAwareMap (cm, false);
    
    cm.put ("k2","v2.2");
    System.out.println ("*** should see k2=v2.2,k3");
    printChangeAwareMap (cm, false);

    System.out.println ("*** should see no elements");
    cm.clear ();
    printChangeAwareMap (cm, false);

    cm.put ("k1","v1");
    cm.put ("k1","v1.1");
    cm.put ("k3","v3");

    printChangeAwareMap (cm, false);

    cm.remove ("k1");

    printChangeAwareMap (cm, false);
    cm.clear ();
    printChangeAwareMap (cm, false);
    //-------------------------------------
    m = new HashMap ();
    m.put ("k1","v1");
    m.put ("k2","v2");

    cm = new ChangeAwareMap (m, null, null);
    System.out.println ("*** should see k1,k2");
    printChangeAwareMap (cm, true);

    cm.remove ("k1");
    System.out.println ("*** should see k2");
    printChangeAwareMap (cm, true);

    cm.put ("k3","v3");
    System.out.println ("*** should see k2,k3");
    printChangeAwareMap (cm, true);
    
    cm.put ("k2","v2.2");
    System.out.println ("*** should see k2=v2.2,k3");
    printChangeAwareMap (cm, true);

    System.out.println ("*** should see no elements");
    cm.clear ();
    printChangeAwareMap (cm, true);

    cm.put ("k1","v1");
    cm.put ("k1","v1.1");
    cm.put ("k3","v3");

    printChangeAwareMap (cm, true);

    cm.remove ("k1");

    printChangeAwareMap (cm, true);
    cm.clear ();
    printChangeAwareMap (cm, true);

    //-------------------------------------
    m = new HashMap ();
    m.put ("k1","v1");
    m.put ("k2","v2");
    cm = new ChangeAwareMap (m, null, null);
    cm.clear ();
    cm.put ("k1","v1");
    cm.put ("k2","v2");
    // After clear, putting the original values back only cancels the removals, so no adds are
    // left.
    printChangeAwareMap (cm, false);
  }
}
