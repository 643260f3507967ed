package atg.core.util;

import java.io.Serializable;

/**
 * A bucket entry of {@link UnsynchronizedHashtable}: one key/value pair
 * and the next entry of the same bucket.
 */
class Entry implements Serializable
{
  static final long serialVersionUID = 1L;

  int hash;
  Object key;
  Object value;
  Entry next;

  /** Returns a copy of this entry and of the chain after it. */
  protected Object clone()
  {
    Entry e = new Entry();
    e.hash = hash;
    e.key = key;
    e.value = value;
    // The recursion copies the whole chain, so the clone shares no Entry with this one. Keys and
    // values are shared.
    e.next = next == null ? null : (Entry) next.clone();
    return e;
  }
}
