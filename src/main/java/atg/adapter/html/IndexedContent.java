package atg.adapter.html;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * What a DataStore has read, as it keeps it in its data file: the items by
 * id, and the last-modified time of each item's file when it was read.
 */
public class IndexedContent implements Serializable {
  public static String CLASS_VERSION = "$Id$";
  /**
   * The fixed version id keeps data files readable as long as the fields stay compatible.
   */
  static final long serialVersionUID = 1L;

  /**
   * Written with the object, so every item it holds must be serializable.
   */
  final Hashtable mItems;
  final Hashtable mLastModifiedTimes;

  public IndexedContent(Hashtable pItems, Hashtable pLastModifiedTimes) {
    mItems = pItems;
    mLastModifiedTimes = pLastModifiedTimes;
  }

  /** Repository id to item */
  public Hashtable getItems() { return mItems; }

  /** Repository id to the last-modified time (a Long) of its file */
  public Hashtable getLastModifiedTimes() { return mLastModifiedTimes; }
}
