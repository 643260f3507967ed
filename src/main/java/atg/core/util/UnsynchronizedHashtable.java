package atg.core.util;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A hashtable like java.util.Hashtable but without synchronization, for
 * tables used by one thread at a time. Keys and values may not be null.
 * Subclasses may change how keys are hashed and compared by overriding
 * containsKey, get, put and remove over the bucket table mTable.
 */
public class UnsynchronizedHashtable extends Dictionary
  implements Cloneable, Serializable
{
  public static String CLASS_VERSION = "$Id$";

  static final long serialVersionUID = 1L;

  /** The buckets */
  protected Entry[] mTable;
  /** The number of entries */
  protected int mCount;
  /** The table is rehashed when mCount reaches this */
  protected int mThreshold;
  /** The load factor */
  protected float mLoadFactor;

  public UnsynchronizedHashtable(int pInitialCapacity, float pLoadFactor)
  {
    if (pInitialCapacity <= 0 || pLoadFactor <= 0)
      throw new IllegalArgumentException();
    mLoadFactor = pLoadFactor;
    mTable = new Entry[pInitialCapacity];
    // With the defaults, 101 buckets at 0.75 allow 75 entries before the first rehash.
    mThreshold = (int) (pInitialCapacity * pLoadFactor);
  }

  public UnsynchronizedHashtable(int pInitialCapacity)
  {
    this(pInitialCapacity, 0.75f);
  }

  public UnsynchronizedHashtable()
  {
    this(101, 0.75f);
  }

  public int size()
  {
    return mCount;
  }

  public boolean isEmpty()
  {
    return mCount == 0;
  }

  /** True if some key maps to a value equal to pValue. */
  public boolean contains(Object pValue)
  {
    Entry[] tab = mTable;
    for (int i = tab.length; i-- > 0;) {
      for (Entry e = tab[i]; e != null; e = e.next) {
        if (e.value.equals(pValue))
          return true;
      }
    }
    return false;
  }

  public boolean containsKey(Object pKey)
  {
    // Sound only because put refuses null values, so null here means no entry.
    return get(pKey) != null;
  }

  public Object get(Object pKey)
  {
    Entry[] tab = mTable;
    int hash = pKey.hashCode();
    // Clearing the sign bit keeps the index non-negative for negative hashes; get, put, remove and
    // rehash must use this same formula.
    int index = (hash & 0x7FFFFFFF) % tab.length;
    for (Entry e = tab[index]; e != null; e = e.next) {
      // The stored hash is compared first, so equals runs only on likely matches.
      if (e.hash == hash && e.key.equals(pKey))
        return e.value;
    }
    return null;
  }

  /** Doubles the table (plus one) and redistributes the entries. */
  protected void rehash()
  {
    Entry[] old = mTable;
    // 101 buckets become 203, then 407.
    Entry[] tab = new Entry[old.length * 2 + 1];
    for (int i = old.length; i-- > 0;) {
      for (Entry e = old[i]; e != null;) {
        Entry next = e.next;
        int index = (e.hash & 0x7FFFFFFF) % tab.length;
        // Entries are relinked, not copied, and each chain's order is reversed.
        e.next = tab[index];
        tab[index] = e;
        e = next;
      }
    }
    mTable = tab;
    mThreshold = (int) (tab.length * mLoadFactor);
  }

  public Object put(Object pKey, Object pValue)
  {
    if (pValue == null)
      throw new NullPointerException();
    Entry[] tab = mTable;
    int hash = pKey.hashCode();
    int index = (hash & 0x7FFFFFFF) % tab.length;
    for (Entry e = tab[index]; e != null; e = e.next) {
      if (e.hash == hash && e.key.equals(pKey)) {
        Object old = e.value;
        e.value = pValue;
        return old;
      }
    }
    // Only a new key can trigger a rehash; the retry recomputes the index against the larger
    // table, as the old index no longer applies.
    if (mCount >= mThreshold) {
      rehash();
      return put(pKey, pValue);
    }
    Entry e = new Entry();
    e.hash = hash;
    e.key = pKey;
    e.value = pValue;
    e.next = tab[index];
    tab[index] = e;
    mCount++;
    return null;
  }

  public Object remove(Object pKey)
  {
    Entry[] tab = mTable;
    int hash = pKey.hashCode();
    int index = (hash & 0x7FFFFFFF) % tab.length;
    for (Entry e = tab[index], prev = null; e != null; prev = e, e = e.next) {
      if (e.hash == hash && e.key.equals(pKey)) {
        if (prev != null)
          prev.next = e.next;
        else
          tab[index] = e.next;
        mCount--;
        return e.value;
      }
    }
    return null;
  }

  /** Removes all entries. */
  public void clear()
  {
    Entry[] tab = mTable;
    for (int i = tab.length; --i >= 0;)
      tab[i] = null;
    mCount = 0;
  }

  public Enumeration keys()
  {
    return new Enumerator(true);
  }

  public Enumeration elements()
  {
    return new Enumerator(false);
  }

  /** Returns a copy whose entries are copies (keys and values are shared). */
  public Object clone()
  {
    try {
      UnsynchronizedHashtable t = (UnsynchronizedHashtable) super.clone();
      // The copy gets its own bucket array; the chains come from Entry.clone.
      t.mTable = new Entry[mTable.length];
      for (int i = mTable.length; i-- > 0;)
        t.mTable[i] = mTable[i] == null ? null : (Entry) mTable[i].clone();
      return t;
    }
    catch (CloneNotSupportedException exc) {
      throw new InternalError();
    }
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer("{");
    Enumeration k = keys();
    Enumeration v = elements();
    // Counts to mCount and relies on keys() and elements() walking the buckets in the same order.
    for (int i = 0; i < mCount; i++) {
      if (i > 0)
        buf.append(", ");
      buf.append(k.nextElement()).append('=').append(v.nextElement());
    }
    return buf.append('}').toString();
  }

  /** Enumerates the keys or the values of the table. */
  class Enumerator implements Enumeration
  {
    boolean mKeys;
    int mIndex = mTable.length;
    Entry mEntry;

    Enumerator(boolean pKeys)
    {
      mKeys = pKeys;
    }

    public boolean hasMoreElements()
    {
      // Buckets are walked from the highest index down, moving on once a chain ends.
      while (mEntry == null && mIndex > 0)
        mEntry = mTable[--mIndex];
      return mEntry != null;
    }

    public Object nextElement()
    {
      if (!hasMoreElements())
        throw new NoSuchElementException();
      Entry e = mEntry;
      mEntry = e.next;
      return mKeys ? e.key : e.value;
    }
  }
}
