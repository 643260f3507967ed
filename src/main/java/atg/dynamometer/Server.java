package atg.dynamometer;

import java.awt.Color;
import java.util.Hashtable;

/**
 * A server the meter watches: its names, port and chart colour, the data
 * of its last SNMP answer and the state the server list shows.
 */
public class Server
{
  /**
   * @param pName the host name the SNMP address resolved to
   * @param pIpName the host name the load manager gave
   * @param pColor the colour of the server's lines and labels
   * @param pPort the SNMP port of the server
   */
  public Server(String pName, String pIpName, Color pColor, int pPort)
  {
    mName = pName;
    mIpName = pIpName;
    mColor = pColor;
    mPort = pPort;
  }

  public String getName() { return mName; }

  public String getIpName() { return mIpName; }

  public int getPort() { return mPort; }

  /** Returns "name:port", the key of the server's chart lines and ticker entries. */
  public String getFullName() { return mName + ":" + mPort; }

  public Color getColor() { return mColor; }

  public boolean isVisibleOnChart() { return mVisibleOnChart; }

  public void setVisibleOnChart(boolean pVisible) { mVisibleOnChart = pVisible; }

  public boolean isHighlighted() { return mHighlighted; }

  public void setHighlighted(boolean pHighlighted) { mHighlighted = pHighlighted; }

  /** Returns false once the server has stopped answering SNMP requests. */
  public boolean isCommunicative() { return mCommunicative; }

  public void setCommunicative(boolean pCommunicative) { mCommunicative = pCommunicative; }

  /** Returns whether the load manager sends new sessions to the server. */
  public boolean isAccepting() { return mAccepting; }

  public void setAccepting(boolean pAccepting) { mAccepting = pAccepting; }

  public int getActiveSessions() { return mActiveSessions; }

  public void setActiveSessions(int pSessions) { mActiveSessions = pSessions; }

  /** Returns the session backup (dictionary server) status the agent reported. */
  public int getBackupStatus() { return mBackupStatus; }

  public void setBackupStatus(int pStatus) { mBackupStatus = pStatus; }

  /** Returns the last error count (times 100), or -1 before the first. */
  public int getLastErrorCount() { return mLastErrorCount; }

  public void setLastErrorCount(int pCount) { mLastErrorCount = pCount; }

  /** Returns the last restored session count (times 100), or -1 before the first. */
  public long getLastFailoverCount() { return mLastFailoverCount; }

  public void setLastFailoverCount(int pCount) { mLastFailoverCount = pCount; }

  /** Returns the OID of the load manager's new-session override for this server. */
  public String getAcceptingOverrideOid() { return mAcceptingOverrideOid; }

  public void setAcceptingOverrideOid(String pOid) { mAcceptingOverrideOid = pOid; }

  /** Returns the values of the server's last SNMP answer, keyed by OID. */
  public Hashtable getData() { return mData; }

  public void setData(Hashtable pData) { mData = pData; }

  /** Returns the time (ms) of the last answer. */
  public long getReceivedTime() { return mReceivedTime; }

  /** Returns the time (ms) of the answer before the last. */
  public long getLastReceivedTime() { return mLastReceivedTime; }

  /** Sets the time of a new answer; the previous one becomes the last received time. */
  public void setReceivedTime(long pTime)
  {
    // The times must shift before the new one is stored. For example, answers at 1000 and 6000
    // leave a last received time of 1000 and a received time of 6000.
    mLastReceivedTime = mReceivedTime;
    mReceivedTime = pTime;
  }

  /** Returns true while an answer has not been charted yet. */
  public boolean isNewData() { return mNewData; }

  public void setNewData(boolean pNewData) { mNewData = pNewData; }

  public String toString() { return getFullName(); }

  private String mName;
  private String mIpName;
  private Color mColor;
  private int mPort;
  /**
   * A new server is shown on the chart until hidden.
   */
  private boolean mVisibleOnChart = true;
  private boolean mHighlighted;
  /**
   * This is volatile because it is written and read on different threads.
   */
  private volatile boolean mCommunicative = true;
  /**
   * A server counts as accepting new sessions until told otherwise.
   */
  private boolean mAccepting = true;
  private int mActiveSessions;
  private int mBackupStatus;
  /**
   * -1 marks that no count has arrived yet, since 0 is a real count.
   */
  private int mLastErrorCount = -1;
  private long mLastFailoverCount = -1;
  private String mAcceptingOverrideOid;
  /**
   * Data starts empty, so getData is not null until setData(null) is called.
   */
  private Hashtable mData = new Hashtable();
  private long mReceivedTime;
  private long mLastReceivedTime;
  private boolean mNewData;
}
