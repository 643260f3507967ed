package atg.tbs;

/**
 * A hash table keyed by a pair of longs, without wrapping the keys in
 * objects.  The methods are synchronized.
 */
class TwoLongMap
{
  static class Entry {
    long mKey1;
    long mKey2;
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
  TwoLongMap(int pCapacity) {
    // At least one bucket, so the modulo in index never divides by zero.
    mTable = new Entry[Math.max(1, pCapacity)];
  }

  int index(long pKey1, long pKey2, int pLength) {
    // The keys are mixed and the high 32 bits folded into the low ones; the sign bit is masked so
    // the modulo is never negative. Keys (1, 2) give 33, bucket 0 of 11.
    long k = pKey1 * 31 + pKey2;
    int h = (int) (k ^ (k >>> 32));
    return ((h & 0x7fffffff) % pLength);
  }

  /**
   * Return the value stored under the two keys, or null.
   */
  public synchronized Object get(long pKey1, long pKey2) {
    for (Entry e = mTable[index(pKey1, pKey2, mTable.length)]; e != null; e = e.mNext) {
      if (e.mKey1 == pKey1 && e.mKey2 == pKey2) {
        return (e.mValue);
      }
    }
    return (null);
  }

  /**
   * Store a value under the two keys.
   *
   * @return the value the keys had before, or null
   */
  public synchronized Object put(long pKey1, long pKey2, Object pValue) {
    int ix = index(pKey1, pKey2, mTable.length);
    for (Entry e = mTable[ix]; e != null; e = e.mNext) {
      if (e.mKey1 == pKey1 && e.mKey2 == pKey2) {
        Object old = e.mValue;
        e.mValue = pValue;
        return (old);
      }
    }
    // Grows when the count reaches 3/4 of the buckets, before the insert; the bucket is recomputed
    // for the new length. 16 buckets grow to 33 at the 12th entry.
    if (mCount >= mTable.length * 3 / 4) {
      rehash();
      ix = index(pKey1, pKey2, mTable.length);
    }
    Entry e = new Entry();
    e.mKey1 = pKey1;
    e.mKey2 = pKey2;
    e.mValue = pValue;
    e.mNext = mTable[ix];
    mTable[ix] = e;
    mCount++;
    return (null);
  }

  /**
   * Remove the two keys.
   *
   * @return the value the keys had, or null
   */
  public synchronized Object remove(long pKey1, long pKey2) {
    int ix = index(pKey1, pKey2, mTable.length);
    // prev trails e so the entry can be unlinked from its chain.
    for (Entry e = mTable[ix], prev = null; e != null; prev = e, e = e.mNext) {
      if (e.mKey1 == pKey1 && e.mKey2 == pKey2) {
        if (prev == null) mTable[ix] = e.mNext;
        else prev.mNext = e.mNext;
        mCount--;
        return (e.mValue);
      }
    }
    return (null);
  }

  void rehash() {
    // Doubling plus one keeps the bucket count odd.
    Entry[] table = new Entry[mTable.length * 2 + 1];
    for (Entry head : mTable) {
      for (Entry e = head; e != null; ) {
        Entry next = e.mNext;
        int ix = index(e.mKey1, e.mKey2, table.length);
        e.mNext = table[ix];
        table[ix] = e;
        e = next;
      }
    }
    mTable = table;
  }

}
