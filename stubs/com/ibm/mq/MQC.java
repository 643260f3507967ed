// Stand-in for the IBM MQ Java client (com.ibm.mq), which needs a queue manager that no machine
// here has: the constants that the MQ channels of atg.eai.mqseries read, with the client's values.
package com.ibm.mq;

/** Constants of the MQ client: open, get and expiry options, connection properties. */
public interface MQC {
  /** Open the queue to get messages, shared or exclusive as the queue defines. */
  int MQOO_INPUT_AS_Q_DEF = 1;
  /** Open the queue to put messages. */
  int MQOO_OUTPUT = 16;
  /** A get on an empty queue fails at once. */
  int MQGMO_NO_WAIT = 0;
  /** A message that never expires. */
  int MQEI_UNLIMITED = -1;

  String TRANSPORT_PROPERTY = "transport";
  String TRANSPORT_MQSERIES_BINDINGS = "MQSeries Bindings";
  String TRANSPORT_MQSERIES = "MQSeries";
  String HOST_NAME_PROPERTY = "hostname";
  String PORT_PROPERTY = "port";
  String CHANNEL_PROPERTY = "channel";
}
