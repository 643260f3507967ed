// Stand-in for the IBM MQ Java client (com.ibm.mq), which needs a queue manager that no machine
// here has. Queue managers live in this JVM, one per name, whatever host, port, channel or
// transport the connection properties give; a queue is made when it is first opened and keeps its
// messages in memory.
package com.ibm.mq;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

/** A connection to a queue manager. */
public class MQQueueManager {
  /** The queues of each queue manager, by queue manager name and queue name. */
  static final Map<String, Map<String, LinkedList<MQMessage>>> sQueueManagers =
    new HashMap<String, Map<String, LinkedList<MQMessage>>>();

  String mName;
  Map<String, LinkedList<MQMessage>> mQueues;
  boolean mConnected;

  /** Connects to the named queue manager; a blank name is the default queue manager. */
  public MQQueueManager(String pName, Hashtable pProperties) throws MQException {
    // The properties are ignored here; the real client connects with the host, port, channel and
    // transport they give.
    mName = pName == null ? "" : pName.trim();
    synchronized (sQueueManagers) {
      mQueues = sQueueManagers.get(mName);
      if (mQueues == null)
        sQueueManagers.put(mName, mQueues = new HashMap<String, LinkedList<MQMessage>>());
    }
    mConnected = true;
  }

  void check() throws MQException {
    if (!mConnected)
      throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_HCONN_ERROR, this);
  }

  /** Opens a queue with MQOO_ options. */
  public MQQueue accessQueue(String pQueueName, int pOpenOptions) throws MQException {
    check();
    LinkedList<MQMessage> messages;
    synchronized (mQueues) {
      messages = mQueues.get(pQueueName);
      if (messages == null)
        mQueues.put(pQueueName, messages = new LinkedList<MQMessage>());
    }
    return new MQQueue(this, pQueueName, messages, pOpenOptions);
  }

  public boolean isConnected() {
    return mConnected;
  }

  /** The description of the queue manager (a round trip to it). */
  public String getDescription() throws MQException {
    check();
    return "Queue manager " + mName;
  }

  public void disconnect() throws MQException {
    check();
    mConnected = false;
  }
}
