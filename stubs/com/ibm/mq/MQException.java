// Stand-in for the IBM MQ Java client (com.ibm.mq): the exception of a failed MQ call, with the
// completion and reason codes of the client.
package com.ibm.mq;

/** A failed call to the queue manager. */
public class MQException extends Exception {
  public static final int MQCC_FAILED = 2;
  public static final int MQRC_HCONN_ERROR = 2018;
  public static final int MQRC_NO_MSG_AVAILABLE = 2033;
  public static final int MQRC_NOT_OPEN_FOR_INPUT = 2037;
  public static final int MQRC_NOT_OPEN_FOR_OUTPUT = 2039;

  public int completionCode;
  public int reasonCode;

  public MQException(int pCompletionCode, int pReasonCode, Object pSource) {
    super("MQJE001: Completion Code " + pCompletionCode + ", Reason " + pReasonCode);
    completionCode = pCompletionCode;
    reasonCode = pReasonCode;
  }
}
