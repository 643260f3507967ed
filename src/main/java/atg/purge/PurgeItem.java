package atg.purge;

/**
 * An item handed to a purge handler: the id of what is to be purged and the
 * status the purge left it in: 0 until a step sets it; CanPurgeProcessor sets 2
 * on an item it refuses to purge.
 */
public class PurgeItem {

  String mId;
  /**
   * Stays 0 until a step calls setStatus; nothing here sets any other value.
   */
  int mStatus;

  /**
   * @param pId the id of the item to purge, such as a repository item id
   */
  public PurgeItem (String pId) {
    // The status is left unset, so a new item starts at 0.
    mId = pId;
  }

  public String getId () {
    return mId;
  }

  public int getStatus () {
    return mStatus;
  }

  public void setStatus (int pStatus) {
    mStatus = pStatus;
  }

  public String toString () {
    return "PurgeItem[id=" + mId + ", status=" + mStatus + "]";
  }
}
