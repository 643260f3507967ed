package atg.dms.patchbay.redelivery;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the failed delivery attempts of messages per receiving component:
 * how many there were and when the last one was, keyed by JMS message id
 * and Nucleus name.
 */
public class RedeliveryManager
{
  /** The attempts of one message at one component */
  static class Entry
  {
    int mAttempts;
    long mTimestamp;
  }

  Map mEntries = new HashMap();

  static String key(String pMessageId, String pNucleusName)
  {
    return pNucleusName + "\u0000" + pMessageId;
  }

  /** True if a failed attempt of the message at the component is recorded */
  public synchronized boolean hasEntry(String pMessageId, String pNucleusName)
  {
    return mEntries.containsKey(key(pMessageId, pNucleusName));
  }

  /** The number of failed attempts recorded, 0 if none */
  public synchronized int getDeliveryAttempts(String pMessageId, String pNucleusName)
  {
    Entry e = (Entry) mEntries.get(key(pMessageId, pNucleusName));
    return (e == null) ? 0 : e.mAttempts;
  }

  /** The time of the last failed attempt, 0 if none */
  public synchronized long getDeliveryTimestamp(String pMessageId, String pNucleusName)
  {
    Entry e = (Entry) mEntries.get(key(pMessageId, pNucleusName));
    return (e == null) ? 0 : e.mTimestamp;
  }

  /** Records one more failed attempt at the given time */
  public synchronized void markAsSeen(String pMessageId, String pNucleusName, long pTimestamp)
  {
    String key = key(pMessageId, pNucleusName);
    Entry e = (Entry) mEntries.get(key);
    if (e == null) {
      e = new Entry();
      mEntries.put(key, e);
    }
    e.mAttempts++;
    e.mTimestamp = pTimestamp;
  }

  /** Forgets the message; returns true if it was recorded */
  public synchronized boolean removeEntry(String pMessageId, String pNucleusName)
  {
    return mEntries.remove(key(pMessageId, pNucleusName)) != null;
  }
}
