package atg.adapter.gsa.event;

import java.io.Serializable;

/**
 * A cache event of a SQL repository sent between servers: a type code and
 * its data, for the cache events an Object[] of the absolute name of the
 * repository, the item descriptor name and the item id (null: every item
 * of the item descriptor).
 */
public class GSAEvent
  implements Serializable
{
  static final long serialVersionUID = 1L;

  /** An item changed: drop it from the caches */
  public static final int INVALIDATE_ITEM = 1;
  /** An item was removed from a cache elsewhere: drop it here too */
  public static final int REMOVE_ITEM = 2;

  int mType;
  Object mData;

  /** An event of type pType carrying pData */
  public GSAEvent(int pType, Object pData)
  {
    mType = pType;
    mData = pData;
  }

  /** Returns the type code */
  public int getType() { return mType; }

  /** Returns the data of the event */
  public Object getData() { return mData; }

  /** Returns element pIndex of an Object[] data, or null */
  Object dataElement(int pIndex)
  {
    // Data that is not an array gives null for every element, as does an index past its end.
    if (!(mData instanceof Object[])) return null;
    Object[] data = (Object[]) mData;
    // Data of length 2 gives a null item id, which means every item.
    return (pIndex < data.length) ? data[pIndex] : null;
  }

  /** Returns the absolute name of the repository the event is for */
  public String getRepositoryPath() { return (String) dataElement(0); }

  /** Returns the item descriptor name the event is for */
  public String getItemDescriptorName() { return (String) dataElement(1); }

  /** Returns the item id the event is for, or null for every item */
  public String getItemId() { Object id = dataElement(2); return (id == null) ? null : id.toString(); }

  /**
   * The type is shown as its number.
   */
  public String toString()
  {
    return "GSAEvent(" + mType + ", " + getRepositoryPath() + ", " + getItemDescriptorName() + ", " + getItemId() + ")";
  }
}
