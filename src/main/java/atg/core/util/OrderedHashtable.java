package atg.core.util;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * OrderedHashtable is a subclass of java.util.Hashtable that maintains a
 * linked list of the items added either newest to oldest or oldest to newest.
 * It can then be configured to enumerate either in newest to oldest
 * or oldest to newest order.
 * 
 * The main point of this Hashtable is to conserve ordering of Values (or properties)
 * as they were set.  The normal hashtable does not retain order.
 */
public class OrderedHashtable extends Hashtable
{
  static final long serialVersionUID = -8251686990659137962L;
  /**
   * Class version string
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/OrderedHashtable.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Scalar Properties
  //-------------------------------------
  /**
   * true to order by add(), false to order by put()
   */
  protected boolean mOrderByAdd = true;
  /**
   * true for oldest to newest, false for newest to oldest,
   * default is true
   */
  protected boolean mEnumerateOldestToNewest = true;
  /**
   * The head of the list.  Since this is an end sentinel, the
   * next node is the actual first node.
   */
  protected OrderedHashtableEntry mStart;

  /**
   * The tail of the list.  Since this is an end sentinel, the
   * previous node is the actual last node.
   */
  protected OrderedHashtableEntry mEnd;

  //-------------------------------------
  // Inner Classes
  //-------------------------------------
  /**
   * OrderedHashtableEntry is the inner class used to store the values of
   * this Hashtable in.
   * 
   */
  public class OrderedHashtableEntry implements Map.Entry, Serializable
  {
    //-------------------------------------
    /**
     * Class version string
     */
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/util/OrderedHashtable.java#2 $$Change: 878943 $";

    private static final long serialVersionUID = -1582529967901332129L;

    //-------------------------------------
    // Instance Variables
    //-------------------------------------
    /**
     * mKey is the hashtable key
     */
    Object mKey;
    /**
     * mValue is the hashtable value
     */
    Object mValue;
    /**
     * mPrev is the previous item in the list
     */
    public OrderedHashtableEntry mPrev;
    /**
     * mNext is the next item in the list
     */
    public OrderedHashtableEntry mNext;

    //-------------------------------------
    // Constructor
    //-------------------------------------
    //-------------------------------------
    /**
     * Constructor
     */
    public OrderedHashtableEntry() {}

    //-------------------------------------
    /**
     * Constructor
     * @param pKey the key
     * @param pValue the value
     */
    public OrderedHashtableEntry(Object pKey, Object pValue) {
      mKey = pKey;
      mValue = pValue;
    }

    //-------------------------------------
    // Operations
    //-------------------------------------
    //-------------------------------------
    /**
     * Remove this item from the list
     **/
    public void remove() {
      // Assumes this entry is linked between two nodes; because both sentinels are excluded from
      // removal, mPrev and mNext are non-null for any stored entry. Calling it twice relinks
      // neighbours that may already have moved.
      mPrev.mNext = mNext;
      mNext.mPrev = mPrev;
    }

    //-------------------------------------
    /**
     * Insert this item in the list right before the specified item
     * @param pEntry the entry to insert the new item before
     */
    public void insertBefore(OrderedHashtableEntry pEntry) {
      // Sets this node's own links first, then patches both neighbours to point at it, so
      // pEntry.mPrev must be read before mNext.mPrev is overwritten.
      mNext = pEntry;
      mPrev = pEntry.mPrev;
      mNext.mPrev = this;
      mPrev.mNext = this;
    }

    //-------------------------------------
    // Map.Entry Methods
    //-------------------------------------
    //-------------------------------------
    /**
     * Gets the key for the entry
     * @return the key
     */
    public Object getKey() {
      return mKey;
    }

    //-------------------------------------
    /**
     * Get the value stored with this key
     * @return the value
     */
    public Object getValue() {
      return mValue;
    }

    //-------------------------------------
    /**
     * This is not supported for this Map; always throws
     * UnsupportedOperationException.
     * @param pValue the value
     * @return never returns normally
     */
    public Object setValue(Object pValue) {
      throw new UnsupportedOperationException();
    }

    //-------------------------------------
    /**
     * Check for equals
     * @param pEntry
     * @return true if they are equal
     */
    public boolean equals(Object pEntry) {
      if (!(pEntry instanceof Map.Entry)) {
        return false;
      }

      Map.Entry entry = (Map.Entry) pEntry;

      // Null-tolerant on both sides, matching the Map.Entry contract so entries compare equal to
      // entries of other maps.
      return (((mKey == null)?
                entry.getKey() == null : mKey.equals(entry.getKey())) &&
              ((mValue == null)?
                entry.getValue() == null : mValue.equals(entry.getValue())));
    }

    //-------------------------------------
    public int hashCode() {
      // Key hash XOR value hash, as Map.Entry requires; a key equal to its value hashes to 0.
      return ((mKey == null) ? 0 : mKey.hashCode()) ^
             ((mValue == null) ? 0 : mValue.hashCode());
    }

    //-------------------------------------
    /**
     * Old HashCode call name
     */
    public int hashcode() {
      return hashCode();
    }

    //-------------------------------------
    public String toString() {
      // Throws NullPointerException for the sentinel entries, whose key and value are null.
      return mKey.toString() + "=" + mValue.toString();
    }
  }

  //-------------------------------------
    // Fields
    private transient Set entrySet = null;

    //----------------------------------------------------------------------------
    // entrySet
    //----------------------------------------------------------------------------
    public Set entrySet() {
        // Created lazily and cached; the field is transient, so a deserialized table rebuilds it
        // on first use.
        if (entrySet==null)
            entrySet = new EntrySet();

        return entrySet;
    }

    //----------------------------------------------------------------------------
    // EntrySet class for implementing entrySet() operation. Allows a set of mappings
    // which is returned in the order of enumeration. Not completely implemented
    // as removal from entrySet is not supported.
    //----------------------------------------------------------------------------
    private class EntrySet extends AbstractSet
    {
        public static final String CLASS_VERSION =
             "$Id: //product/DAS/version/11.1/Java/atg/core/util/OrderedHashtable.java#2 $$Change: 878943 $";

        public EntrySet()
        {
          super();
        }

        public Iterator iterator()
        {
            // Iteration reads the direction flag at the time iterator() is called; changing it
            // later does not affect an iterator already made.
            if(mEnumerateOldestToNewest)
              return (new OrderedHashtableIterator(true,mStart.mNext,mEnd));
            else
              return (new OrderedHashtableIterator(false,mEnd.mPrev,mStart));
        }


        public int size()
        {
            // Size comes from the underlying Hashtable, not from the list.
            return OrderedHashtable.this.size();
        }
    } // End of class EntrySet

  //-------------------------------------
    private transient Set mKeySet = null;

    //----------------------------------------------------------------------------
    // keySet
    //----------------------------------------------------------------------------
    public Set keySet() {
        if (mKeySet==null)
          mKeySet = new KeySet();

        return mKeySet;
    }

    //----------------------------------------------------------------------------
    // KeySet class for implementing keySet() operation. Allows a set of keys
    // which is returned in the order of enumeration. Not completely implemented
    // as removal from keySet is not supported.
    //----------------------------------------------------------------------------
    private class KeySet extends AbstractSet
    {
        public static final String CLASS_VERSION =
             "$Id: //product/DAS/version/11.1/Java/atg/core/util/OrderedHashtable.java#2 $$Change: 878943 $";

        public KeySet()
        {
          super();
        }

        public Iterator iterator()
        {
            // Same bounds as the entry iterator: start from the first real node and stop at the
            // opposite sentinel, which is never returned.
            if(mEnumerateOldestToNewest)
              return (new KeyOrderedHashtableIterator(true,mStart.mNext,mEnd));
            else
              return (new KeyOrderedHashtableIterator(false,mEnd.mPrev,mStart));
        }


        public int size()
        {
            return OrderedHashtable.this.size();
        }
    } // End of class KeySet




  //-------------------------------------
  /**
   * OrderedHashtableIterator is the inner class used for Iterator enumerations
   * of the entries of this Hashtable.
   */
  public class OrderedHashtableIterator implements Iterator
  {
    //-------------------------------------
    // Constants
    //-------------------------------------
    /**
     * Class version string
     */
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/util/OrderedHashtable.java#2 $$Change: 878943 $";

    //-------------------------------------
    // Instance Variables
    //-------------------------------------
    public boolean mEnumerateOldestToNewest;
    public OrderedHashtableEntry mStart;
    public OrderedHashtableEntry mEnd;

    //-------------------------------------
    // Constructor
    //-------------------------------------
    /**
     * Constructor
     * @param pEnumerateOldestToNewest
     * @param pStart
     * @param pEnd
     */
    public OrderedHashtableIterator(
             boolean pEnumerateOldestToNewest,
             OrderedHashtableEntry pStart,
             OrderedHashtableEntry pEnd)
    {
      mEnumerateOldestToNewest = pEnumerateOldestToNewest;
      mStart = pStart;
      mEnd = pEnd;
    }

    //-------------------------------------
    // Iterator methods
    //-------------------------------------
    //-------------------------------------
    /**
     * @return true if there are more elements
     */
    public boolean hasNext() {
      // Ends when the cursor reaches the stop sentinel passed in; with an empty list the start
      // node already is that sentinel, so nothing is returned.
      return mStart != mEnd;
    }

    //-------------------------------------
    /**
     * @return the next entry in the iteration
     */
    public Object next()
    {
      if (!hasNext())
        throw new NoSuchElementException("OrderedHashtableIterator");
      Object ret = mStart;
      // Moves toward the stop sentinel in the chosen direction; a removal of the node just
      // returned does not break the walk because its own mNext and mPrev are left intact.
      mStart = mEnumerateOldestToNewest ? mStart.mNext : mStart.mPrev;
      return ret;
    }

    //-------------------------------------
    /**
     * Removal is not supported; always throws
     * UnsupportedOperationException.
     */
    public void remove()
    {
      throw new UnsupportedOperationException();
    }
    
  }

  //-------------------------------------
  /**
   * KeyOrderedHashtableIterator is the inner class used for Iterator
   * enumerations of the keys of this Hashtable.
   */
  public class KeyOrderedHashtableIterator extends OrderedHashtableIterator
  {

    //-------------------------------------
    // Constants
    //-------------------------------------
    /**
     * Class version string
     */
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/util/OrderedHashtable.java#2 $$Change: 878943 $";

    /**
     * Constructor
     * @param pEnumerateOldestToNewest
     * @param pStart
     * @param pEnd
     */
    public KeyOrderedHashtableIterator(boolean pEnumerateOldestToNewest,
                                       OrderedHashtableEntry pStart,
                                       OrderedHashtableEntry pEnd)
    {
      super(pEnumerateOldestToNewest,pStart,pEnd);
    }

    public Object next()
    {
      // Reuses the entry walk and unwraps the key, so bounds and exhaustion behaviour are
      // identical.
      OrderedHashtableEntry entry = (OrderedHashtableEntry)super.next();
      return entry.getKey();
    }

  }


  //-------------------------------------
  /**
   * OrderedHashtableEnumerator is the inner class used for Enumerations
   * for this Hashtable.
   */
  public class OrderedHashtableEnumerator implements Enumeration
  {
    //-------------------------------------
    // Constants
    //-------------------------------------
    /**
     * Class version string
     */
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/util/OrderedHashtable.java#2 $$Change: 878943 $";

    //-------------------------------------
    // Instance Variables
    //-------------------------------------
        public boolean mEnumerateKeys;
        public boolean mEnumerateOldestToNewest;
        public OrderedHashtableEntry mStart;
        public OrderedHashtableEntry mEnd;

    //-------------------------------------
    // Constructor
    //-------------------------------------
    /**
     * Constructor
     * @param pEnumerateKeys
     * @param pEnumerateOldestToNewest
     * @param pStart
     * @param pEnd
     **/
        public OrderedHashtableEnumerator(boolean pEnumerateKeys,
                                    boolean pEnumerateOldestToNewest,
                                    OrderedHashtableEntry pStart,
                                    OrderedHashtableEntry pEnd)
    {
      mEnumerateKeys = pEnumerateKeys;
      mEnumerateOldestToNewest = pEnumerateOldestToNewest;
      mStart = pStart;
      mEnd = pEnd;
    }

    //-------------------------------------
    // Enumeration methods
    //-------------------------------------
    //-------------------------------------
    /**
     * @return true if there are more elements
     */
    public boolean hasMoreElements() {
      return mStart != mEnd;
    }

    //-------------------------------------
    /**
     * @return the next element in the Enumeration
     */
    public Object nextElement()
    {
      if (!hasMoreElements())
        throw new NoSuchElementException("OrderedHashtableEnumerator");
      // The cursor always sits on a real entry here, since hasMoreElements() stops before the
      // sentinel.
      Object ret = mEnumerateKeys ? mStart.mKey : mStart.mValue;
      mStart = mEnumerateOldestToNewest ? mStart.mNext : mStart.mPrev;
      return ret;
    }
  }

  //-------------------------------------
  // Constructors
  //-------------------------------------
  //-------------------------------------
  /**
   * Constructor with initial capacity and load factor specified.
   * @param pInitialCapacity the inital size of the Hashtable
   * @param pLoadFactor the load factor to store the objects at
   */
  public OrderedHashtable(int pInitialCapacity, float pLoadFactor) {
    super(pInitialCapacity, pLoadFactor);
    // Two empty sentinels bracket the list so insert and remove never need null checks at the
    // ends.
    mStart = new OrderedHashtableEntry();
    mEnd = new OrderedHashtableEntry();
    clearList();
  }

  //-------------------------------------
    /**
     * Constructor with initial capacity specified.
     * @param pInitialCapacity the inital size of the Hashtable
     */
    public OrderedHashtable(int pInitialCapacity) {
        // Any capacity or load factor errors are those raised by Hashtable.
        this(pInitialCapacity, (float) 0.75);
    }

    //-------------------------------------
    /**
     * Default constructor.  Defaults to an initial capacity of 101 and
     * a 0.75 load factor.
     */
    public OrderedHashtable() {
        this(101, (float) 0.75);
    }

    //-------------------------------------
    // Operations
    //-------------------------------------
    //-------------------------------------
    /**
     * Order the hashtable by when the value is added
     */
    public void orderByAdd() {
      mOrderByAdd = true;
    }

    //-------------------------------------
    /**
     * Order the hashtable by when the value is added or put.
     * If set, then new keys are added, and old keys that are put
     * again are moved to the newest end of the list.
     */
    public void orderByPut() {
      mOrderByAdd = false;
    }

    //-------------------------------------
    /**
     * Order enumeration oldest to newest
     */
    public void enumerateOldestToNewest() {
      mEnumerateOldestToNewest = true;
    }

    //-------------------------------------
    /**
     * Order enumeration newest to oldest
     */
    public void enumerateNewestToOldest() {
      mEnumerateOldestToNewest = false;
    }

    //-------------------------------------
    /**
     * Enumerate over the keys
     */
    public synchronized Enumeration keys() {
      // Picks the direction at call time; an enumeration already handed out keeps its own
      // direction.
      return mEnumerateOldestToNewest ? keysOldestToNewest() : keysNewestToOldest();
    }

    //-------------------------------------
    /**
     * Enumerate over the keys oldest to newest
     */
    public synchronized Enumeration keysOldestToNewest() {
      return new OrderedHashtableEnumerator(true,true,mStart.mNext,mEnd);
    }

    //-------------------------------------
    /**
     * Enumerate over the keys newest to oldest
     */
    public synchronized Enumeration keysNewestToOldest() {
      // Walks backwards from the newest real node and stops at the head sentinel.
      return new OrderedHashtableEnumerator(true,false,mEnd.mPrev,mStart);
    }

    //-------------------------------------
    /**
     * Enumerate over the values
     */
    public synchronized Enumeration elements() {
      return mEnumerateOldestToNewest ? elementsOldestToNewest() : elementsNewestToOldest();
    }

    //-------------------------------------
    /**
     * Enumerate over the values oldest to newest
     */
    public synchronized Enumeration elementsOldestToNewest() {
      return new OrderedHashtableEnumerator(false,true,mStart.mNext,mEnd);
    }

    //-------------------------------------
    /**
     * Enumerate over the values newest to oldest
     */
    public synchronized Enumeration elementsNewestToOldest() {
      return new OrderedHashtableEnumerator(false,false,mEnd.mPrev,mStart);
    }

    //-------------------------------------
    /**
     * Get the value stored using pKey as the key.
     * @param pKey
     * @return the value stored under pKey, or null
     */
    public synchronized Object get(Object pKey) {
      // The Hashtable stores entry objects as values, so the entry must be unwrapped before
      // returning.
      OrderedHashtableEntry entry = getHashtableEntry(pKey);

      if (entry != null) {
        return entry.mValue;
      }

      return null;
    }

    //-------------------------------------
    /**
     * Put pValue into this Hashtable using pKey as the key to store it by.
     * @param pKey the key
     * @param pValue the value
     * @return the previous value
     */
    public synchronized Object put(Object pKey, Object pValue) {
      // Rejects null values like Hashtable; keys are not checked here, but a null key is rejected
      // by Hashtable itself.
      if(pValue == null)
        throw new NullPointerException();

      OrderedHashtableEntry entry = (OrderedHashtableEntry)super.get(pKey);
      if (entry == null) {
        // An OrderedHashtableEntry passed as the value is wrapped and linked into the order list
        // like any other value.
        entry = new OrderedHashtableEntry(pKey, pValue);
        super.put(pKey, entry);
        entry.insertBefore(mEnd);
        return null;
      }

      // Replacing an existing key keeps its position unless ordering by put; then it moves to the
      // newest end.
      Object oldVal = entry.mValue;
      entry.mValue = pValue;
      if (!mOrderByAdd) {
        // Unlink before relinking, otherwise insertBefore would leave the old neighbours pointing
        // at this entry.
        entry.remove();
        entry.insertBefore(mEnd);
      }

      return oldVal;
    }

    //-------------------------------------
    /**
     * Removes the value associated with pKey
     * @param pKey the key to use to remove the value
     * @return the value that was removed
     */
    public synchronized Object remove(Object pKey) {
      OrderedHashtableEntry entry =
          (OrderedHashtableEntry)super.get(pKey);

      if (entry == null)
        return null;

      Object oldVal = entry.mValue;
      // The Hashtable removal and the list unlink must both happen so size() and enumeration stay
      // consistent.
      super.remove(pKey);
      entry.remove();
      return oldVal;
    }

    //-------------------------------------
    /**
     * Clears all elements from this Hashtable
     */
    public synchronized void clear() {
      super.clear();
      // Resetting the sentinels drops every linked entry at once; the entries themselves keep
      // stale links.
      clearList();
    }

    //-------------------------------------
    /**
     * Checks for equality
     * @param pObject the object to compare to this Hashtable
     * @return true if they are the same
     */
    public boolean equals(Object pObject) {
      if (!(pObject instanceof OrderedHashtable))
        return false;

      OrderedHashtable oh = (OrderedHashtable)pObject;

      // Compares keys and values pairwise in insertion order, so two tables with equal contents in
      // a different order are not equal.
      Enumeration e1 = keysOldestToNewest();
      Enumeration e2 = oh.keysOldestToNewest();
      while (e1.hasMoreElements() && e2.hasMoreElements()) {
        Object key1 = e1.nextElement();
        Object key2 = e2.nextElement();
        if (!key1.equals(key2) || !get(key1).equals(oh.get(key2)))
          return false;
      }

      // Equal only when both enumerations run out together, so a shorter table is never equal to a
      // longer one.
      return !e1.hasMoreElements() && !e2.hasMoreElements();
    }

    //-------------------------------------
    /**
     * @return the hashcode of this Hashtable
     */
    public int hashCode() {
      // Uses Hashtable's hash over the stored entry objects, so it ignores order even though
      // equals does not.
      return super.hashCode();
    }

    //-------------------------------------
    /**
     * @return a clone of this Hashtable
     */
    public synchronized Object clone() {
      // super.clone() shares this table's sentinel and entry objects and only copies the hash
      // buckets; the clone gets its own sentinels and is emptied, and the following puts build a
      // separate list for the clone in the same order.
      OrderedHashtable ret = (OrderedHashtable)super.clone();
      ret.mStart = ret.new OrderedHashtableEntry();
      ret.mEnd = ret.new OrderedHashtableEntry();
      ret.entrySet = null;
      ret.mKeySet = null;
      ret.clear();
      Enumeration e = keysOldestToNewest();
      while (e.hasMoreElements()) {
        Object key = e.nextElement();
        ret.put(key, get(key));
      }
      return ret;
    }

    //-------------------------------------
    // Local Methods
    //-------------------------------------
    //-------------------------------------
    /**
     * @param pKey the key to use to find the entry
     * @return the OrderedHashtableEntry that is stored under pKey
     */
    protected synchronized OrderedHashtableEntry getHashtableEntry(Object pKey) {
      // Returns the stored wrapper, or null if the key is absent; the cast holds because put()
      // only ever stores entries.
      return (OrderedHashtableEntry)super.get(pKey);
    }

    //-------------------------------------
    /**
     * Clears the start and end pointers.
     */
    private void clearList() {
      // Makes the list empty: head points to tail and tail back to head, with open outer links.
      mStart.mPrev = null;
      mStart.mNext = mEnd;
      mEnd.mPrev = mStart;
      mEnd.mNext = null;
    }

    //-------------------------------------
    /**
     * Print the entire Hashtable
     * @return a String description of the list
     **/
    public synchronized String toString() {
      StringBuffer buf = new StringBuffer();
      Enumeration enumKeys = keys();
      boolean bFirst = true;
      buf.append("{");
      while(enumKeys.hasMoreElements()) {
        if (bFirst)
          bFirst = false;
        else
          buf.append(", ");
        Object objKey = enumKeys.nextElement();
        // Uses get() so values are printed unwrapped, in the current enumeration direction.
        buf.append(objKey+"="+get(objKey));
      }
      buf.append("}");
      return buf.toString();
    }
}
