package atg.server.loadmanagement;

import atg.server.snmp.DynamoMibImpl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The load distribution data of the servers a load manager manages: per
 * server, the values last polled from its SNMP agent (by OID, with the
 * values of the poll before) and what the CMLDRP response reports of it
 * (DRP id, address and port, session probability, flags), plus the
 * primary manager's CMLDRP address and port.
 * <p>
 * Polled values of these OIDs also set the reported fields: drpAddress,
 * drpPort, drpId, drpAvailable (TruthValue 1 = available), drpNewSessions
 * (anything but 1 marks the server overloaded) and sysServerName.
 * <p>
 * The info version goes up whenever a value changes, so the CmAgent and
 * the load manager can tell when to rebuild their response or rebalance.
 */
public class LoadDistStats {

  /** The data of one server */
  static class Entry {
    Hashtable mValues = new Hashtable();
    Hashtable mOldValues = new Hashtable();
    /**
     * The id, address and port stay all zero until they are polled or set.
     */
    byte[] mId = new byte[6];
    byte[] mAddress = new byte[4];
    int mPort = 0;
    boolean mAvailable = false;
    boolean mNewSessions = false;
    boolean mOverloaded = false;
    /**
     * -1 means no override, 1 means forced on and 0 means forced off.
     */
    int mOverrideNewSessions = -1;
    double mSessionProbability = 0;
    int mDelinquentCount = 0;
    String mName;
    LoadDataCollector mCollector;
  }

  /** A null value stands for ASN.1 NULL in the value tables */
  static final Object kNull = new Object();

  Vector mEntries = new Vector();
  int mInfoVersion = 0;
  InetAddress mPrimaryManagerAddress;
  int mPrimaryManagerPort = -1;

  /**
   * Creates the stats of pCount servers.
   * @param pCount the number of servers
   */
  public LoadDistStats(int pCount) {
    for (int i = 0; i < pCount; i++)
      mEntries.addElement(new Entry());
  }

  Entry entry(int pIndex) {
    // An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException.
    return (Entry) mEntries.elementAt(pIndex);
  }

  /**
   * Versions should be compared only for equality, because the counter wraps to negative after
   * Integer.MAX_VALUE changes.
   */
  synchronized void changed() {
    mInfoVersion++;
  }

  /** Returns the number of servers */
  public int getNumEntries() { return mEntries.size(); }

  /** Adds a server at the end */
  public synchronized void addEntry() {
    mEntries.addElement(new Entry());
    changed();
  }

  /** Removes a server; the later ones move down */
  public synchronized void removeEntry(int pIndex) {
    // The indexes of later servers drop by one. Their collectors move with them, since each
    // collector is held in its entry.
    mEntries.removeElementAt(pIndex);
    changed();
  }

  /** Returns a number that changes whenever the data changes */
  public synchronized int getInfoVersion() { return mInfoVersion; }

  //-------------------------------------
  // the primary manager

  public InetAddress getPrimaryManagerAddress() { return mPrimaryManagerAddress; }
  public void setPrimaryManagerAddress(InetAddress pAddress) {
    // This is a null-safe compare. Setting the same value again leaves the version alone, as in
    // every setter below.
    if (pAddress == null ? mPrimaryManagerAddress != null : !pAddress.equals(mPrimaryManagerAddress)) {
      mPrimaryManagerAddress = pAddress;
      changed();
    }
  }

  public int getPrimaryManagerPort() { return mPrimaryManagerPort; }
  public void setPrimaryManagerPort(int pPort) {
    if (pPort != mPrimaryManagerPort) {
      mPrimaryManagerPort = pPort;
      changed();
    }
  }

  //-------------------------------------
  // reported fields

  /** Returns the 6-byte DRP id of a server */
  public byte[] getId(int pIndex) { return entry(pIndex).mId; }

  /** Returns the 4-byte DRP address of a server */
  public byte[] getAddress(int pIndex) { return entry(pIndex).mAddress; }
  public void setAddress(int pIndex, byte[] pAddress) {
    Entry e = entry(pIndex);
    if (!java.util.Arrays.equals(e.mAddress, pAddress)) {
      // The caller's array is stored, not copied, and getAddress returns it. It must not be
      // changed afterwards, because such a change would not bump the version.
      e.mAddress = pAddress;
      changed();
    }
  }

  /** Returns the DRP port of a server; 0 when not known */
  public int getPort(int pIndex) { return entry(pIndex).mPort; }
  public void setPort(int pIndex, int pPort) {
    Entry e = entry(pIndex);
    if (e.mPort != pPort) {
      e.mPort = pPort;
      changed();
    }
  }

  /** Returns true if the server's DRP server is available */
  public boolean getAvailable(int pIndex) { return entry(pIndex).mAvailable; }
  public void setAvailable(int pIndex, boolean pAvailable) {
    Entry e = entry(pIndex);
    if (e.mAvailable != pAvailable) {
      e.mAvailable = pAvailable;
      changed();
    }
  }

  /**
   * Returns true if the server may be sent new sessions: the override
   * when one is set, otherwise the polled state.
   */
  public boolean getNewSessions(int pIndex) {
    Entry e = entry(pIndex);
    // The override wins over the polled state; setNewSessions changes only the polled state.
    return (e.mOverrideNewSessions >= 0) ? (e.mOverrideNewSessions == 1) : e.mNewSessions;
  }
  public void setNewSessions(int pIndex, boolean pNewSessions) {
    Entry e = entry(pIndex);
    if (e.mNewSessions != pNewSessions) {
      e.mNewSessions = pNewSessions;
      changed();
    }
  }

  /** Returns -1 when no override is set, 1 if forced on, 0 if forced off */
  public int getOverrideNewSessions(int pIndex) { return entry(pIndex).mOverrideNewSessions; }
  public void setOverrideNewSessions(int pIndex, boolean pNewSessions) {
    setOverride(pIndex, pNewSessions ? 1 : 0);
  }
  public void unsetOverrideNewSessions(int pIndex) {
    setOverride(pIndex, -1);
  }
  void setOverride(int pIndex, int pValue) {
    Entry e = entry(pIndex);
    if (e.mOverrideNewSessions != pValue) {
      e.mOverrideNewSessions = pValue;
      changed();
    }
  }

  /** Returns true if the server reports it is overloaded */
  public boolean getIsOverloaded(int pIndex) { return entry(pIndex).mOverloaded; }
  public void setIsOverloaded(int pIndex, boolean pOverloaded) {
    Entry e = entry(pIndex);
    if (e.mOverloaded != pOverloaded) {
      e.mOverloaded = pOverloaded;
      changed();
    }
  }

  /** Returns the probability (0 to 1) that a new session goes to the server */
  public double getSessionProbability(int pIndex) { return entry(pIndex).mSessionProbability; }
  public void setSessionProbability(int pIndex, double pProbability) {
    Entry e = entry(pIndex);
    // The comparison is exact, so any different double, however close, bumps the version.
    if (e.mSessionProbability != pProbability) {
      e.mSessionProbability = pProbability;
      changed();
    }
  }

  /** Returns how many checks in a row found the server's poll unanswered */
  public int getDelinquentCount(int pIndex) { return entry(pIndex).mDelinquentCount; }
  public void setDelinquentCount(int pIndex, int pCount) {
    Entry e = entry(pIndex);
    if (e.mDelinquentCount != pCount) {
      e.mDelinquentCount = pCount;
      changed();
    }
  }

  /** Returns the server's name: its polled server name, else its DRP address and port */
  public String getName(int pIndex) {
    Entry e = entry(pIndex);
    if (e.mName != null)
      return e.mName;
    byte[] a = e.mAddress;
    return (a[0] & 0xff) + "." + (a[1] & 0xff) + "." + (a[2] & 0xff) + "." + (a[3] & 0xff) +
      ":" + e.mPort;
  }

  public LoadDataCollector getLoadDataCollector(int pIndex) { return entry(pIndex).mCollector; }
  public void setLoadDataCollector(int pIndex, LoadDataCollector pCollector) {
    // Setting a collector does not bump the version.
    entry(pIndex).mCollector = pCollector;
  }

  //-------------------------------------
  // polled values

  static String key(String pOid) {
    if (pOid.startsWith("."))
      pOid = pOid.substring(1);
    if (pOid.endsWith(".0"))
      pOid = pOid.substring(0, pOid.length() - 2);
    return pOid;
  }

  /**
   * Returns the value last polled for an OID.
   * @return the value, or null if none (or ASN.1 NULL) was polled
   */
  public synchronized Object getByOid(int pIndex, String pOid) {
    Object v = entry(pIndex).mValues.get(key(pOid));
    return (v == kNull) ? null : v;
  }

  /**
   * Returns the value polled for an OID before the last one.
   * @return the value, or null if none was polled
   */
  public synchronized Object getOldByOid(int pIndex, String pOid) {
    Object v = entry(pIndex).mOldValues.get(key(pOid));
    return (v == kNull) ? null : v;
  }

  /**
   * Returns true once values polled before the last poll are kept, so a
   * collector can expect previous values.
   */
  public synchronized boolean getFirstSet(int pIndex) {
    // This becomes true once any OID has been stored twice, since an old value is kept only when a
    // value is replaced.
    return !entry(pIndex).mOldValues.isEmpty();
  }

  /**
   * Stores a polled value; the value it replaces becomes the old value.
   * @param pIndex the server
   * @param pOid the variable
   * @param pValue the value; null for ASN.1 NULL
   */
  public synchronized void setByOid(int pIndex, String pOid, Object pValue) {
    Entry e = entry(pIndex);
    String oid = key(pOid);
    // Hashtable cannot hold null, so ASN.1 NULL is stored as kNull and turned back into null by
    // the getters.
    Object v = (pValue == null) ? kNull : pValue;
    // The replaced value becomes the old one even when equal, but the version moves only if the
    // value differs. A first store always moves it, because nothing equals null.
    Object old = e.mValues.put(oid, v);
    if (old != null)
      e.mOldValues.put(oid, old);
    if (!v.equals(old))
      changed();
    // ASN.1 NULL is recorded but leaves the reported fields as they were.
    if (pValue == null)
      return;

    // A port is taken only from a Number. drpNewSessions is inverted, so any value but 1 marks the
    // server overloaded.
    if (oid.equals(DynamoMibImpl.kOID_drpAddress)) {
      try {
        // A literal address is parsed; a host name is looked up while this object's lock is held.
        setAddress(pIndex, InetAddress.getByName(pValue.toString()).getAddress());
      }
      catch (UnknownHostException exc) {
        // an unresolvable address leaves the address as it was
      }
    }
    else if (oid.equals(DynamoMibImpl.kOID_drpPort) && pValue instanceof Number)
      setPort(pIndex, ((Number) pValue).intValue());
    else if (oid.equals(DynamoMibImpl.kOID_drpAvailable))
      setAvailable(pIndex, isTrue(pValue));
    else if (oid.equals(DynamoMibImpl.kOID_drpNewSessions))
      setIsOverloaded(pIndex, !isTrue(pValue));
    else if (oid.equals(DynamoMibImpl.kOID_drpId)) {
      // The id is the first 6 characters as ISO-8859-1 bytes, zero-padded. For example, "ab" gives
      // 61 62 00 00 00 00. Characters past U+00FF become '?'.
      byte[] id = new byte[6];
      byte[] b = pValue.toString().getBytes(StandardCharsets.ISO_8859_1);
      System.arraycopy(b, 0, id, 0, Math.min(b.length, 6));
      // A new array is built on each call, so ids are compared by content.
      if (!java.util.Arrays.equals(e.mId, id)) {
        e.mId = id;
        changed();
      }
    }
    else if (oid.equals(DynamoMibImpl.kOID_sysServerName))
      e.mName = pValue.toString();
  }

  /** An SNMP TruthValue: 1 is true */
  static boolean isTrue(Object pValue) {
    // A Number is true only when it is 1, so 2 is false. Other values are true only for the text
    // "true" in any case, so the string "1" is false.
    if (pValue instanceof Number)
      return ((Number) pValue).intValue() == 1;
    return Boolean.valueOf(pValue.toString()).booleanValue();
  }
}
