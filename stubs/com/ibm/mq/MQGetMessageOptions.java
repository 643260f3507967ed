// Stand-in for the IBM MQ Java client (com.ibm.mq): the options of a get.
package com.ibm.mq;

/** Options of MQQueue.get; the stand-in knows only MQGMO_NO_WAIT (a get never waits). */
public class MQGetMessageOptions {
  public int options = MQC.MQGMO_NO_WAIT;
}
