package atg.adapter.gsa.distributed.hybrid;

import java.io.Serializable;

/**
 * A cache event exchanged with the lock/cache server: an event type and
 * the repository (absolute name), item descriptor and item it is about
 * (no item: the whole item descriptor; no item descriptor: the whole
 * repository). Each event carries a serial number of its sender, so the
 * server's answer to a synchronous event is matched by toString().
 */
public class GSACacheEvent
  implements Serializable
{
  /**
   * The id is fixed so both ends deserialize events of this class alike.
   */
  static final long serialVersionUID = 1L;

  /** Event type: drop the item (or item descriptor, or repository) from the caches */
  public static final int INVALIDATE_CACHE_ENTRY = 1;
  /** Event type: remove the item from the caches */
  public static final int REMOVE_CACHE_ENTRY = 2;

  /** Message code: a cache event, with no answer */
  public static final int CACHE_EVENT = 28673;
  /** Message code: a cache event the server answers with SYNCHRONOUS_RESPONSE */
  public static final int SYNCHRONOUS_CACHE_EVENT = 28674;
  /** Message code: the identity of a client */
  public static final int CLIENT_IDENTITY = 28675;
  /** Message code: the server's answer to a synchronous event */
  public static final int SYNCHRONOUS_RESPONSE = 28676;
  /** Message code: the server is a backup server (data: Boolean) */
  public static final int BACKUP_SERVER = 8197;

  /**
   * This counter is shared by every event in the JVM and guarded by the class lock.
   */
  static long sSerial;

  int mEventType;
  String mInvalidationAbsoluteName;
  String mItemDescriptorName;
  String mItemId;
  long mSerial;

  /**
   * An event of pEventType about item pItemId of pItemDescriptorName in
   * the repository named pInvalidationAbsoluteName.
   */
  public GSACacheEvent(int pEventType, String pInvalidationAbsoluteName, String pItemDescriptorName, String pItemId)
  {
    mEventType = pEventType;
    mInvalidationAbsoluteName = pInvalidationAbsoluteName;
    mItemDescriptorName = pItemDescriptorName;
    mItemId = pItemId;
    // ++ is not atomic, so the lock keeps two events from getting the same serial.
    synchronized (GSACacheEvent.class) {
      mSerial = ++sSerial;
    }
  }

  public int getEventType() { return mEventType; }
  public String getInvalidationAbsoluteName() { return mInvalidationAbsoluteName; }
  public String getItemDescriptorName() { return mItemDescriptorName; }
  public String getItemId() { return mItemId; }

  /** Returns the name of a message code or event type, for logs */
  public static String getEventTypeName(int pCode)
  {
    switch (pCode) {
      case INVALIDATE_CACHE_ENTRY: return "INVALIDATE_CACHE_ENTRY";
      case REMOVE_CACHE_ENTRY: return "REMOVE_CACHE_ENTRY";
      case CACHE_EVENT: return "CACHE_EVENT";
      case SYNCHRONOUS_CACHE_EVENT: return "SYNCHRONOUS_CACHE_EVENT";
      case CLIENT_IDENTITY: return "CLIENT_IDENTITY";
      case SYNCHRONOUS_RESPONSE: return "SYNCHRONOUS_RESPONSE";
      case BACKUP_SERVER: return "BACKUP_SERVER";
      // Unknown codes still show their number.
      default: return "UNKNOWN(" + pCode + ")";
    }
  }

  /**
   * The serial is part of the string, and the answer to a synchronous event is matched by this
   * string, so the format must stay the same on both ends.
   */
  public String toString()
  {
    return "GSACacheEvent(" + getEventTypeName(mEventType) + ", " + mInvalidationAbsoluteName + ", "
      + mItemDescriptorName + ", " + mItemId + ", #" + mSerial + ")";
  }
}
