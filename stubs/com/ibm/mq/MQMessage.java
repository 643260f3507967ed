// Stand-in for the IBM MQ Java client (com.ibm.mq): a message, its bytes and its expiry.
package com.ibm.mq;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

/** A message: bytes written before the put, read after the get. */
public class MQMessage {
  /** Lifetime in tenths of a second from the put, or MQEI_UNLIMITED. */
  public int expiry = MQC.MQEI_UNLIMITED;

  ByteArrayOutputStream mWritten = new ByteArrayOutputStream();
  byte[] mData = new byte[0];
  int mPosition;
  long mExpiresAt;

  /** Appends bytes to the message. */
  public void write(byte[] pBytes) throws IOException {
    mWritten.write(pBytes);
    mData = mWritten.toByteArray();
  }

  /** The length of the message in bytes. */
  public int getMessageLength() throws IOException {
    return mData.length;
  }

  /** Fills the array from the read position. */
  public void readFully(byte[] pBytes) throws IOException {
    if (mPosition + pBytes.length > mData.length)
      throw new EOFException();
    System.arraycopy(mData, mPosition, pBytes, 0, pBytes.length);
    mPosition += pBytes.length;
  }
}
