// Stand-in for the IBM MQ Java client (com.ibm.mq): a queue opened on a queue manager; its
// messages are kept in memory by MQQueueManager.
package com.ibm.mq;

import java.util.LinkedList;

/** A queue opened for input, output or both. */
public class MQQueue {
  public String name;

  MQQueueManager mManager;
  LinkedList<MQMessage> mMessages;
  int mOpenOptions;

  MQQueue(MQQueueManager pManager, String pName, LinkedList<MQMessage> pMessages, int pOpenOptions) {
    mManager = pManager;
    name = pName;
    mMessages = pMessages;
    mOpenOptions = pOpenOptions;
  }

  /** Puts a copy of the message at the end of the queue. */
  public void put(MQMessage pMessage, MQPutMessageOptions pOptions) throws MQException {
    mManager.check();
    if ((mOpenOptions & MQC.MQOO_OUTPUT) == 0)
      throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_NOT_OPEN_FOR_OUTPUT, this);
    MQMessage copy = new MQMessage();
    copy.mData = pMessage.mData.clone();
    copy.expiry = pMessage.expiry;
    if (pMessage.expiry > 0)
      copy.mExpiresAt = System.currentTimeMillis() + pMessage.expiry * 100L;
    synchronized (mMessages) {
      mMessages.addLast(copy);
    }
  }

  /**
   * Takes the first message that has not expired into pMessage; an empty queue fails with
   * MQRC_NO_MSG_AVAILABLE.
   */
  public void get(MQMessage pMessage, MQGetMessageOptions pOptions) throws MQException {
    mManager.check();
    if ((mOpenOptions & MQC.MQOO_INPUT_AS_Q_DEF) == 0)
      throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_NOT_OPEN_FOR_INPUT, this);
    long now = System.currentTimeMillis();
    synchronized (mMessages) {
      while (!mMessages.isEmpty()) {
        MQMessage next = mMessages.removeFirst();
        if (next.mExpiresAt != 0 && next.mExpiresAt <= now)
          continue;
        pMessage.mData = next.mData;
        pMessage.mPosition = 0;
        pMessage.expiry = next.expiry;
        return;
      }
    }
    throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_NO_MSG_AVAILABLE, this);
  }

  /** Closes the queue handle; a closed queue takes no more puts or gets. */
  public void close() throws MQException {
    mManager.check();
    mOpenOptions = 0;
  }
}
