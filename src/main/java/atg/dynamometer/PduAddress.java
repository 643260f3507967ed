package atg.dynamometer;

import java.net.InetAddress;
import java.util.Hashtable;

/**
 * One SNMP agent a PduRequest is sent to: its address and port, the
 * results of the last answer and whether the last exchange failed.
 */
public class PduAddress
{
  /**
   * Creates an address for the agent at the given host and port.
   * @param pAddress the host of the agent
   * @param pPort the UDP port of the agent
   */
  public PduAddress(InetAddress pAddress, int pPort)
  {
    mAddress = pAddress;
    mPort = pPort;
    // The host name is fixed here, so getFullName gives the same key for the life of the address.
    mName = pAddress.getHostName();
  }

  /** Returns the host of the agent. */
  public InetAddress getAddress()
  {
    return mAddress;
  }

  /** Returns the UDP port of the agent. */
  public int getPort()
  {
    return mPort;
  }

  /** Returns the host name of the agent. */
  public String getName()
  {
    return mName;
  }

  /**
   * Returns the host name and port as "name:port", the name a Server of
   * the same host and port carries.
   */
  public String getFullName()
  {
    return mName + ":" + mPort;
  }

  /**
   * Returns the values of the last answers, keyed by OID (table requests
   * keep a Vector of row values under each column OID).
   */
  public Hashtable getResults()
  {
    return mResults;
  }

  /** Returns true if the agent did not answer the last request. */
  public boolean isError()
  {
    return mError;
  }

  /** Sets whether the agent did not answer the last request. */
  public void setError(boolean pError)
  {
    mError = pError;
  }

  public String toString()
  {
    return getFullName();
  }

  private InetAddress mAddress;
  private int mPort;
  private String mName;
  /**
   * This table is never replaced, so the table getResults returns shows every later answer stored
   * into it.
   */
  private Hashtable mResults = new Hashtable();
  /**
   * This is volatile because it is written on the polling thread and read on others.
   */
  private volatile boolean mError;
}
