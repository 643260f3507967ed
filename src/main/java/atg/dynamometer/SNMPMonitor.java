package atg.dynamometer;

import atg.server.snmp.SnmpMessage;
import atg.server.snmp.SnmpPdu;

import java.net.SocketException;
import java.util.Observable;
import java.util.Vector;

/**
 * Polls SNMP agents on a thread of its own. On every poll each PduRequest
 * is sent to each of its addresses (a table request walks its rows); when
 * an address has been served, the observers are notified with the request
 * as argument while getCurrentAddress() names the address. An address
 * that does not answer within the retry intervals is marked in error and
 * reported the same way.
 */
public class SNMPMonitor extends Observable implements Runnable
{
  /**
   * @param pPollingInterval milliseconds from the start of one poll to the
   *        start of the next
   * @param pRetryIntervals milliseconds to wait for an answer after each
   *        send of a request
   */
  public SNMPMonitor(int pPollingInterval, int[] pRetryIntervals)
  {
    // The interval is not checked. If it is zero or negative, polls run back to back without
    // waiting.
    mPollingInterval = pPollingInterval;
    mRetryIntervals = pRetryIntervals;
  }

  public void addPduRequest(PduRequest pRequest)
  {
    mRequests.addElement(pRequest);
  }

  public void removePduRequest(PduRequest pRequest)
  {
    mRequests.removeElement(pRequest);
  }

  public void removeAllPduRequests()
  {
    mRequests.removeAllElements();
  }

  /** Sets the milliseconds between polls; a waiting poll uses it at once. */
  public void setPollingInterval(int pMilliseconds)
  {
    // Waking the waiting poll makes it measure the new interval against its own start time. If
    // that time has already passed, the next poll begins at once.
    synchronized (mLock) {
      mPollingInterval = pMilliseconds;
      mLock.notifyAll();
    }
  }

  public int getPollingInterval()
  {
    return mPollingInterval;
  }

  /** Returns the address whose answer the observers are being told of. */
  public PduAddress getCurrentAddress()
  {
    return mCurrentAddress;
  }

  /** Returns true while the polling thread runs. */
  public boolean isRunning()
  {
    return mThread != null;
  }

  /**
   * Starts polling, unless already started.
   * @throws SocketException if no UDP socket can be opened
   */
  public void start() throws SocketException
  {
    synchronized (mLock) {
      if (mThread != null)
        return;
      // The socket opens before mThread is set. If opening fails, the monitor stays stopped and
      // start can be called again.
      mTranceiver = new SNMPTranceiver(mRetryIntervals, mCommunity);
      mThread = new Thread(this, "SNMP Monitor");
      // As a daemon thread, polling does not keep the JVM alive.
      mThread.setDaemon(true);
      mThread.start();
    }
  }

  /**
   * Stops polling. No observer is notified after this returns, except by
   * a notification already under way.
   */
  public void stop()
  {
    synchronized (mLock) {
      if (mThread == null)
        return;
      // Clearing mThread is the stop signal. Closing the socket ends a transceive blocked in
      // receive, and notifyAll ends the wait between polls.
      mThread = null;
      mTranceiver.close();
      mTranceiver = null;
      mLock.notifyAll();
    }
  }

  public void run()
  {
    Thread me = Thread.currentThread();
    SNMPTranceiver tranceiver;
    synchronized (mLock) {
      // Holding its own reference lets run keep using the tranceiver that start made after stop
      // nulls the field.
      tranceiver = mTranceiver;
    }
    // The loop compares against its own thread, so after stop and a new start the old thread still
    // ends.
    while (mThread == me) {
      long start = System.currentTimeMillis();
      // This is a snapshot, so requests added or removed during a poll take effect on the next
      // poll.
      Object[] requests = mRequests.toArray();
      for (int i = 0; i < requests.length && mThread == me; i++) {
        PduRequest request = (PduRequest)requests[i];
        PduAddress[] addrs = request.getAddresses();
        for (int j = 0; j < addrs.length && mThread == me; j++)
          poll(me, tranceiver, request, addrs[j]);
        // A one-shot request is dropped after its addresses were walked, including when stop cut
        // the walk short.
        if (request.isOneShot())
          removePduRequest(request);
      }
      synchronized (mLock) {
        long wait;
        // The wait is measured from the start of the poll. For example, an interval of 5000 ms and
        // a poll taking 1200 ms give a wait of 3800 ms. An early wakeup recomputes the wait and
        // waits again.
        while (mThread == me && (wait = start + mPollingInterval - System.currentTimeMillis()) > 0) {
          try {
            mLock.wait(wait);
          }
          catch (InterruptedException exc) {
            // An interrupt ends the polling thread.
            return;
          }
        }
      }
    }
  }

  /** Serves one address: sends the request's PDUs and tells the observers. */
  private void poll(Thread pMe, SNMPTranceiver pTranceiver, PduRequest pRequest, PduAddress pAddr)
  {
    // Holding the request's lock keeps assembleNext, disassemble and mRequestID from interleaving
    // with other code that locks the request, and observers run while it is held.
    synchronized (pRequest) {
      // The PDU count restarts for each address, as PduRequest expects.
      pRequest.mRequestID = 0;
      SnmpPdu pdu;
      while ((pdu = pRequest.assembleNext()) != null) {
        SnmpMessage answer;
        try {
          answer = pTranceiver.transceive(pdu, pAddr);
        }
        catch (Exception exc) {
          // the socket was closed by stop(), or the PDU cannot be encoded
          if (mThread != pMe)
            return;
          if (SNMPTranceiver.getVerbosity() >= 1)
            System.out.println("SNMP request to " + pAddr + " failed: " + exc);
          answer = null;
        }
        // After a stop, the answer is discarded without disassemble or notification.
        if (mThread != pMe)
          return;
        if (answer != null)
          pRequest.setReceivedTime(System.currentTimeMillis());
        // A missing answer still goes to disassemble so the address can be marked, and then ends
        // this address's poll.
        if (pRequest.disassemble(pAddr, answer) == null || answer == null)
          break;
      }
      synchronized (this) {
        if (mThread != pMe)
          return;
        // The address is set and the observers are notified in one block, so getCurrentAddress
        // names this address during their calls.
        mCurrentAddress = pAddr;
        setChanged();
        try {
          notifyObservers(pRequest);
        }
        catch (RuntimeException exc) {
          // an observer's failure does not end the polling
          exc.printStackTrace();
        }
      }
    }
  }

  private final Object mLock = new Object();
  private volatile Thread mThread;
  private SNMPTranceiver mTranceiver;
  private volatile int mPollingInterval;
  private int[] mRetryIntervals;
  private String mCommunity = "public";
  private Vector mRequests = new Vector();
  private volatile PduAddress mCurrentAddress;
}
