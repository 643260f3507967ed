// Stand-in for the IBM MQ Java client (com.ibm.mq): the options of a put (the defaults only).
package com.ibm.mq;

/** Options of MQQueue.put. */
public class MQPutMessageOptions {
  public int options;
}
