package atg.tbs;

/**
 * A hash table keyed by a long, without wrapping the keys in objects.
 * The methods are synchronized.
 */
class LongMap
{
  /**
   * One link of a bucket's chain. A key appears at most once in the whole table, because put
   * replaces an existing value.
   */
  static class Entry {
    long mKey;
    Object mValue;
    Entry mNext;
  }

  /** The hash buckets */
  Entry[] mTable;

  /** The number of entries */
  int mCount;

  //-------------------------------------
  /**
   * Construct an empty map.
   *
   * @param pCapacity the initial number of hash buckets
   */
  LongMap(int pCapacity) {
    mTable = new Entry[Math.max(1, pCapacity)];
  }

  int index(long pKey, int pLength) {
    // The high 32 bits are folded into the low ones so keys that differ only above bit 31 spread
    // out. Masking the sign bit keeps the index non-negative.
    int h = (int) (pKey ^ (pKey >>> 32));
    return ((h & 0x7fffffff) % pLength);
  }

  /**
   * Return the value stored under the key, or null.
   */
  public synchronized Object get(long pKey) {
    for (Entry e = mTable[index(pKey, mTable.length)]; e != null; e = e.mNext) {
      if (e.mKey == pKey) {
        return (e.mValue);
      }
    }
    return (null);
  }

  /**
   * Store a value under the key.
   *
   * @return the value the key had before, or null
   */
  public synchronized Object put(long pKey, Object pValue) {
    int ix = index(pKey, mTable.length);
    for (Entry e = mTable[ix]; e != null; e = e.mNext) {
      if (e.mKey == pKey) {
        Object old = e.mValue;
        e.mValue = pValue;
        return (old);
      }
    }
    // The map grows before inserting once the count reaches three quarters of the buckets. With
    // one bucket, 1*3/4 is 0, so the first put already grows the table to 3.
    if (mCount >= mTable.length * 3 / 4) {
      rehash();
      // The bucket depends on the table length, so it must be found again after growing.
      ix = index(pKey, mTable.length);
    }
    Entry e = new Entry();
    e.mKey = pKey;
    e.mValue = pValue;
    e.mNext = mTable[ix];
    mTable[ix] = e;
    mCount++;
    return (null);
  }

  /**
   * Remove the key.
   *
   * @return the value the key had, or null
   */
  public synchronized Object remove(long pKey) {
    int ix = index(pKey, mTable.length);
    for (Entry e = mTable[ix], prev = null; e != null; prev = e, e = e.mNext) {
      if (e.mKey == pKey) {
        if (prev == null) mTable[ix] = e.mNext;
        else prev.mNext = e.mNext;
        mCount--;
        return (e.mValue);
      }
    }
    return (null);
  }

  /**
   * Return the number of entries.
   */
  public synchronized int size() {
    return (mCount);
  }

  /**
   * Called only from put, under the map's lock. The entries are relinked, not copied.
   */
  void rehash() {
    // The length stays odd: 11 buckets become 23.
    Entry[] table = new Entry[mTable.length * 2 + 1];
    for (Entry head : mTable) {
      for (Entry e = head; e != null; ) {
        Entry next = e.mNext;
        int ix = index(e.mKey, table.length);
        e.mNext = table[ix];
        table[ix] = e;
        e = next;
      }
    }
    mTable = table;
  }

}
