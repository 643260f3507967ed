package atg.dms.sql;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import javax.jms.Topic;

/**
 * A topic of the SQL JMS provider.  Its subscribers in this VM get the
 * messages that a poll of dms_topic_entry found for them; it also counts
 * what passes through, for the throughput log.
 */
class SqlTopic
  extends SqlDestination
  implements Topic
{
  /** The subscribers of this VM by subscriber id */
  transient Map mSubscribersByID = Collections.synchronizedMap(new HashMap());
  long mSendCount, mRecvCount, mHandledCount, mRollbackCount;
  long mSendCountMark, mRecvCountMark, mHandledCountMark, mRollbackCountMark;

  SqlTopic(SqlJmsManager pManager, String pName, Long pID)
  {
    super(pManager, pName, pID);
  }

  String topicName() { return mDestinationName; }
  long topicID() { return mDestinationID.longValue(); }

  public String getTopicName() { return mDestinationName; }

  void localConsumersChanged()
  {
    // A new map is filled and then put in place whole, so readers see either the old map or the
    // complete new one.
    Map m = new HashMap();
    SqlMessageConsumer[] consumers = localConsumers();
    for (int i = 0; i < consumers.length; i++)
      m.put(Long.valueOf(consumers[i].consumerID()), consumers[i]);
    mSubscribersByID = Collections.synchronizedMap(m);
    // The manager is told that the set of active subscribers changed; this is skipped when there
    // is no manager or topic manager.
    if (mManager != null && mManager.mTopicManager != null)
      mManager.mTopicManager.dirtyActiveSubscribers();
  }

  /** True if a subscriber of this VM listens to the topic */
  boolean hasListeners()
  {
    return !mSubscribersByID.isEmpty();
  }

  /** Adds the subscribers of this VM to the map, by subscriber id */
  void addActiveSubscribers(Map pSubscribers)
  {
    pSubscribers.putAll(mSubscribersByID);
  }

  /**
   * Hands a polled message to each subscriber of this VM that has an
   * entry for it; each after the first gets a copy, to read on its own.
   */
  void deliverMessage(SqlMessage pMessage)
  {
    java.util.Collection ids = pMessage.getDeliveryConsumerIDs();
    // A message with no delivery ids goes to no one.
    if (ids == null)
      return;
    boolean first = true;
    java.util.Iterator i = ids.iterator();
    while (i.hasNext()) {
      // Ids of subscribers that are not in this VM find no subscriber and are skipped.
      SqlTopicSubscriber s = (SqlTopicSubscriber) mSubscribersByID.get(i.next());
      if (s != null) {
        // Only the first subscriber gets the polled message itself; each other one gets a copy, so
        // that no two share read state.
        s.deliver(first ? pMessage : mManager.copyMessage(pMessage));
        first = false;
      }
    }
  }

  synchronized void incrementSendCount() { mSendCount++; }
  synchronized void incrementRecvCount() { mRecvCount++; }
  synchronized void incrementHandledCount() { mHandledCount++; }
  synchronized void incrementRollbackCount() { mRollbackCount++; }

  long getSendCount() { return mSendCount; }
  long getRecvCount() { return mRecvCount; }
  long getHandledCount() { return mHandledCount; }
  long getRollbackCount() { return mRollbackCount; }

  /** The count since the last call that reset the mark */
  synchronized long getSendCountDelta(boolean pReset)
  {
    // With a count of 10 and a mark of 7 this returns 3; with reset, the mark becomes 10, so the
    // next call returns 0 until the count grows.
    long d = mSendCount - mSendCountMark;
    if (pReset) mSendCountMark = mSendCount;
    return d;
  }

  synchronized long getRecvCountDelta(boolean pReset)
  {
    long d = mRecvCount - mRecvCountMark;
    if (pReset) mRecvCountMark = mRecvCount;
    return d;
  }

  synchronized long getHandledCountDelta(boolean pReset)
  {
    long d = mHandledCount - mHandledCountMark;
    if (pReset) mHandledCountMark = mHandledCount;
    return d;
  }

  synchronized long getRollbackCountDelta(boolean pReset)
  {
    long d = mRollbackCount - mRollbackCountMark;
    if (pReset) mRollbackCountMark = mRollbackCount;
    return d;
  }
}
