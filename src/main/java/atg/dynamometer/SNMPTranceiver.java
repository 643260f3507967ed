package atg.dynamometer;

import atg.server.snmp.SnmpMessage;
import atg.server.snmp.SnmpPdu;
import atg.server.snmp.asn.BerCoder;
import atg.server.snmp.asn.CodingException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Sends SNMP v1 requests over UDP and waits for the matching answer,
 * sending again after each of its retry intervals.
 * <p>
 * The static verbosity (Dynamometer's -dbgpoll option) prints the
 * exchanges: 1 prints each poll's outcome, 2 also each retry, 3 also the
 * messages themselves.
 */
public class SNMPTranceiver
{
  /** Sets how much of the polling is printed (0: nothing). */
  public static void setVerbosity(int pLevel)
  {
    sVerbosity = pLevel;
  }

  public static int getVerbosity()
  {
    return sVerbosity;
  }

  /**
   * Opens a UDP socket on a free local port.
   * @param pRetryIntervals the milliseconds to wait for an answer after
   *        each send; a request is sent once per interval, then given up
   * @param pCommunity the SNMP community the requests carry
   */
  public SNMPTranceiver(int[] pRetryIntervals, String pCommunity)
    throws SocketException
  {
    mRetryIntervals = pRetryIntervals;
    mCommunity = pCommunity;
    // The system picks a free local port for the socket.
    mSocket = new DatagramSocket();
  }

  /**
   * Sends the PDU to the address and returns the answer carrying the same
   * request id, or null if none came within the retry intervals.
   */
  public SnmpMessage transceive(SnmpPdu pPdu, PduAddress pAddr)
    throws IOException, CodingException
  {
    // Each call gets a fresh id, and all retries in the call share it. A late answer to an earlier
    // call then no longer matches.
    int id = nextRequestId();
    pPdu.setRequestId(id).setErrorStatus(0).setErrorIndex(0);
    // Version 0 in the message header is SNMP v1.
    SnmpMessage request = new SnmpMessage().setVersion(0).setCommunity(mCommunity).setPdu(pPdu);
    // The PDU is encoded once and every retry resends the same bytes. The buffers and coder belong
    // to the instance, so only one transceive may run at a time.
    int len = request.encode(mSendBuffer, mCoder);
    DatagramPacket out = new DatagramPacket(mSendBuffer, len, pAddr.getAddress(), pAddr.getPort());
    if (sVerbosity >= 3)
      System.out.println("SNMP to " + pAddr + ": " + request);

    // With an empty interval array, nothing is sent and null is returned.
    for (int attempt = 0; attempt < mRetryIntervals.length; attempt++) {
      if (attempt > 0 && sVerbosity >= 2)
        System.out.println("SNMP retry " + attempt + " to " + pAddr);
      mSocket.send(out);
      // Each attempt has its own deadline. For example, intervals {1000, 2000} wait at most about
      // 3 s in all.
      long deadline = System.currentTimeMillis() + mRetryIntervals[attempt];
      SnmpMessage answer = receive(id, pAddr, deadline);
      if (answer != null) {
        if (sVerbosity >= 1)
          System.out.println("SNMP answer from " + pAddr + (sVerbosity >= 3 ? ": " + answer : ""));
        return answer;
      }
    }
    if (sVerbosity >= 1)
      System.out.println("SNMP no answer from " + pAddr);
    return null;
  }

  /** Waits until the deadline for the answer with the request id. */
  private SnmpMessage receive(int pId, PduAddress pAddr, long pDeadline) throws IOException
  {
    DatagramPacket in = new DatagramPacket(mReceiveBuffer, mReceiveBuffer.length);
    long wait;
    while ((wait = pDeadline - System.currentTimeMillis()) > 0) {
      // The loop guarantees the wait is positive, so the timeout is never 0, which would mean
      // waiting forever. The wait never exceeds an int interval, so the cast is exact.
      mSocket.setSoTimeout((int)wait);
      // The length is reset because receive shrinks it to the size of the last packet.
      in.setLength(mReceiveBuffer.length);
      try {
        mSocket.receive(in);
      }
      catch (SocketTimeoutException exc) {
        return null;
      }
      // Packets are matched to the agent by source port only.
      if (in.getPort() != pAddr.getPort())
        continue;
      try {
        SnmpMessage m = new SnmpMessage(in.getData(), in.getLength(), mCoder);
        // answers to requests given up earlier are dropped
        if (m.getPdu().getRequestId() == pId)
          return m;
      }
      catch (CodingException | RuntimeException exc) {
        if (sVerbosity >= 2)
          System.out.println("SNMP undecodable packet from " + pAddr + ": " + exc);
      }
    }
    return null;
  }

  private synchronized int nextRequestId()
  {
    // The mask keeps ids non-negative and wraps 0x7fffffff + 1 to 0.
    mRequestId = (mRequestId + 1) & 0x7fffffff;
    return mRequestId;
  }

  /** Closes the socket; a transceive in progress ends with an exception. */
  public void close()
  {
    mSocket.close();
  }

  private static volatile int sVerbosity;

  private DatagramSocket mSocket;
  private int[] mRetryIntervals;
  private String mCommunity;
  private BerCoder mCoder = new BerCoder();
  private byte[] mSendBuffer = new byte[4096];
  private byte[] mReceiveBuffer = new byte[4096];
  /**
   * Starting from the low 16 bits of nanoTime makes separate runs begin at different ids.
   */
  private int mRequestId = (int)(System.nanoTime() & 0xffff);
}
