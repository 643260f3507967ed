package atg.service.email.pop;

import java.util.EventObject;
import java.util.Map;

/**
 * Tells that a bounced e-mail was found in a mailbox: the address whose
 * delivery failed, the date and number of the bounce, whether it was a soft
 * (temporary) bounce, and the headers of the bounce and the X- headers of
 * the returned message (the tracking data a sender put in it).
 */
public class MailBounceEvent
  extends EventObject
{
  final String mAddress;
  final String mDate;
  final int mId;
  final boolean mSoftBounce;
  final Map mHeaders;
  final Map mTrackingData;

  /**
   * pSource must not be null. The maps are stored as given, so later changes by the caller show
   * through the getters.
   */
  public MailBounceEvent(Object pSource, String pAddress, String pDate, int pId,
                         boolean pSoftBounce, Map pHeaders, Map pTrackingData)
  {
    super(pSource);
    mAddress = pAddress;
    mDate = pDate;
    mId = pId;
    mSoftBounce = pSoftBounce;
    mHeaders = pHeaders;
    mTrackingData = pTrackingData;
  }

  public String getAddress() { return mAddress; }
  public String getDate() { return mDate; }
  /** Returns the number of the bounce message in its folder */
  public int getId() { return mId; }
  public boolean isSoftBounce() { return mSoftBounce; }
  /** Returns the headers of the bounce message, or null */
  public Map getHeaders() { return mHeaders; }
  /** Returns the X- headers of the returned message, or null */
  public Map getTrackingData() { return mTrackingData; }

  public String toString()
  {
    // Leaves out id, headers and tracking data; ", soft" appears only for soft bounces.
    return "MailBounceEvent[" + mAddress + (mSoftBounce ? ", soft" : "") + ", " + mDate + "]";
  }
}
