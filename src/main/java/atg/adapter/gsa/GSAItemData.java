package atg.adapter.gsa;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A snapshot of the stored property values of an item, as kept in an
 * external cache shared by several servers: the item id, whether the item
 * is removed, and its property values by name (item references as their
 * ids).
 */
public class GSAItemData
  implements Serializable
{
  static final long serialVersionUID = 1L;

  String mRepositoryId;
  boolean mRemoved;
  HashMap<String, Object> mCurrentProperties;

  /** The data of item pRepositoryId */
  public GSAItemData(String pRepositoryId, boolean pRemoved, HashMap<String, Object> pCurrentProperties)
  {
    mRepositoryId = pRepositoryId;
    mRemoved = pRemoved;
    // The map passed in is kept, not copied, so later changes to it show in this entry. A null map
    // becomes an empty one, so getCurrentProperties never returns null.
    mCurrentProperties = (pCurrentProperties == null) ? new HashMap<String, Object>() : pCurrentProperties;
  }

  public String getRepositoryId() { return mRepositoryId; }

  public boolean isRemoved() { return mRemoved; }

  /** Returns the property values by name */
  public Map<String, Object> getCurrentProperties() { return mCurrentProperties; }

  public String toString() { return "GSAItemData(" + mRepositoryId + (mRemoved ? ", removed" : "") + ", " + mCurrentProperties + ")"; }
}
