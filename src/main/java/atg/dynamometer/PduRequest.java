package atg.dynamometer;

import atg.server.snmp.SnmpMessage;
import atg.server.snmp.SnmpPdu;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * A request an SNMPMonitor sends to each of its addresses on every poll.
 * The monitor resets mRequestID to 0 before it serves an address, then
 * sends each PDU assembleNext returns until it returns null, handing each
 * answer (or null when the agent does not answer) to disassemble.
 */
public abstract class PduRequest
{
  /**
   * Returns the next PDU to send to the current address, or null when
   * this request has nothing more to ask of it.
   */
  public abstract SnmpPdu assembleNext();

  /**
   * Stores the answer in the address's results. Returns null when no
   * further PDU should be sent to this address in this poll.
   * @param pAddr the address that answered
   * @param pMessage the answer, or null if the agent did not answer
   */
  public abstract SnmpPdu disassemble(PduAddress pAddr, SnmpMessage pMessage);

  /**
   * Adds an agent to send this request to.
   * @return the new address
   * @throws UnknownHostException if the host cannot be resolved
   */
  public PduAddress addConnection(String pHost, int pPort)
    throws UnknownHostException
  {
    // The host is resolved now and may block. If resolution fails, nothing is added.
    PduAddress addr = new PduAddress(InetAddress.getByName(pHost), pPort);
    // The monitor walks a copy of the addresses, so an address added during a poll is first served
    // on the next poll.
    mAddresses.addElement(addr);
    return addr;
  }

  /** Removes every agent from this request. */
  public void removeAllConnections()
  {
    mAddresses.removeAllElements();
  }

  /** Returns the number of agents this request goes to. */
  public int getAddressCount()
  {
    return mAddresses.size();
  }

  /** Returns the address at the index, or null if there is none. */
  public PduAddress getAddressAt(int pIndex)
  {
    // The lock keeps the range check and elementAt on the same contents.
    synchronized (mAddresses) {
      if (pIndex < 0 || pIndex >= mAddresses.size())
        return null;
      return (PduAddress)mAddresses.elementAt(pIndex);
    }
  }

  /** Returns a copy of the addresses, for the monitor to walk. */
  PduAddress[] getAddresses()
  {
    // Sizing and copying under one lock keeps the array and its contents consistent. Changes made
    // after the copy affect only the next poll.
    synchronized (mAddresses) {
      PduAddress[] addrs = new PduAddress[mAddresses.size()];
      mAddresses.copyInto(addrs);
      return addrs;
    }
  }

  /**
   * Marks this request to be sent only once (as a Set request is): the
   * monitor drops it after one poll.
   */
  public void setOneShot(boolean pOneShot)
  {
    mOneShot = pOneShot;
  }

  public boolean isOneShot()
  {
    return mOneShot;
  }

  /** Returns the time (ms) the last answer to this request arrived. */
  public long getReceivedTime()
  {
    return mReceivedTime;
  }

  /** Sets the time (ms) the last answer to this request arrived. */
  public void setReceivedTime(long pTime)
  {
    mReceivedTime = pTime;
  }

  /** Counts the PDUs sent to the current address in this poll. */
  protected int mRequestID;
  /** The PDU being sent or last answered. */
  protected SnmpPdu mPduReq;

  private Vector mAddresses = new Vector();
  private boolean mOneShot;
  /**
   * This is volatile because it is set on the polling thread and read on others.
   */
  private volatile long mReceivedTime;
}
