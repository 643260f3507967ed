package atg.servlet.sessionsaver;

import atg.server.dictionary.DictionaryBinding;
import atg.server.dictionary.DictionaryServerConstants;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.nucleus.ServiceException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.pipeline.InsertableServletImpl;
import atg.servlet.sessiontracking.SessionManagerService;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.SocketFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

/**
 * Saves the state of sessions to a dictionary server, so that another
 * server can take a session over when this one fails. After each request
 * it has the session's SessionSaver (the session-scoped component named
 * by sessionSaverName) write the changed values of the properties of
 * propertyList ("/component/path.property") to the dictionary server,
 * under the session id. A request that names a session this server does
 * not have gets the state saved under that id restored into its own
 * session's components; the bindings of a session can be read back
 * (getSessionBindings) and removed (removeSession).
 * <p>
 * The dictionary server speaks a small binary protocol (see
 * DictionaryServerConstants): a command byte, the dictionary name (the
 * session id) and the bindings.
 *
 * @beaninfo
 *   description: Saves session state to a dictionary server
 */
public class SessionSaverServlet extends InsertableServletImpl implements Schedulable
{
  public static String CLASS_VERSION =
    "$Id$";

  boolean mEnabled;
  boolean mFederationEnabled;
  boolean mLocalFailoverForFederationEnabled;
  boolean mCreateComponents;
  boolean mUseDictionaryIds;
  boolean mDictionaryServerUnavailable;
  String[] mPassThruMimeTypes;
  Class[] mImmutableClassTypesArray = { String.class, Integer.class, Long.class, Short.class, Byte.class,
                                        Boolean.class, Character.class, Double.class, Float.class };
  /**
   * Kept in step with the array by setImmutableClassTypesArray. A null array gives an empty set.
   */
  Set<Class> mImmutableClassTypes = new HashSet<Class>(Arrays.asList(mImmutableClassTypesArray));
  String[] mPeerDynamos;
  String[] mAllDynamoAddresses;
  int[] mAllDynamoPorts;
  String[] mFailoverClientAddresses;
  int[] mFailoverClientPorts;
  String[] mPropertyList;
  String mFederationComponentPath;
  SessionManagerService mSessionManager;
  String mSessionIdAddress;
  int mSessionIdPort;
  String mSessionSaverName = "/atg/dynamo/servlet/sessionsaver/SessionSaver";
  InetAddress mDictionaryServerAddress;
  int mDictionaryServerPort;
  SocketFactory mSocketFactory = SocketFactory.getDefault();
  Properties mDictionaryServerIds;
  InetAddress mDictionaryClientAddress;
  int mDictionaryClientPort;
  long mDictionaryClientConnectTimeout = 5000;
  long mDictionaryClientRetryTime = 60000;
  long mSessionPingTime;
  Scheduler mScheduler;
  Schedule mPingSchedule;
  InetAddress[] mAllowedRestorationAddresses;
  int mRestoredSessionCount;
  long mWrittenByteCount;
  int mConnectionAttemptCount;
  int mSuccessfulConnectionAttemptCount;
  int mQueueSize;
  /**
   * -1 while no ping job is scheduled.
   */
  int mJobId = -1;

  /** The components and properties saved, built on first use */
  SavedComponents mSavedComponents;
  /** When each dictionary server went down, by server id */
  final Map<String, Long> mDownTimes = new ConcurrentHashMap<String, Long>();
  /** Sessions saved and not removed, for the ping */
  final Set<String> mSavedSessionIds = ConcurrentHashMap.newKeySet();

  Socket mSocket;
  DataInputStream mIn;
  DataOutputStream mOut;

  //-------------------------------------
  // properties

  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean getEnabled() { return mEnabled; }
  /** True if saving is enabled and a dictionary server is configured */
  public boolean getEnabledOnDAF() { return mEnabled && mDictionaryServerAddress != null; }
  public void setFederationEnabled(boolean pEnabled) { mFederationEnabled = pEnabled; }
  public boolean isFederationEnabled() { return mFederationEnabled; }
  public void setLocalFailoverForFederationEnabled(boolean pEnabled) { mLocalFailoverForFederationEnabled = pEnabled; }
  public boolean isLocalFailoverForFederationEnabled() { return mLocalFailoverForFederationEnabled; }
  /** MIME types of requests after which nothing is saved */
  public void setPassThruMimeTypes(String[] pTypes) { mPassThruMimeTypes = pTypes; }
  public String[] getPassThruMimeTypes() { return mPassThruMimeTypes; }
  /** Classes whose values are kept by reference, not copied */
  public void setImmutableClassTypesArray(Class[] pTypes) {
    mImmutableClassTypesArray = pTypes;
    mImmutableClassTypes = new HashSet<Class>(pTypes == null ? java.util.Collections.<Class>emptyList() : Arrays.asList(pTypes));
  }
  public Class[] getImmutableClassTypesArray() { return mImmutableClassTypesArray; }
  public Set getImmutableClassTypes() { return mImmutableClassTypes; }
  public void setPeerDynamos(String[] pPeers) { mPeerDynamos = pPeers; }
  public String[] getPeerDynamos() { return mPeerDynamos; }
  public void setAllDynamoAddresses(String[] pAddresses) { mAllDynamoAddresses = pAddresses; }
  public String[] getAllDynamoAddresses() { return mAllDynamoAddresses; }
  public void setAllDynamoPorts(int[] pPorts) { mAllDynamoPorts = pPorts; }
  public int[] getAllDynamoPorts() { return mAllDynamoPorts; }
  public void setFailoverClientAddresses(String[] pAddresses) { mFailoverClientAddresses = pAddresses; }
  public String[] getFailoverClientAddresses() { return mFailoverClientAddresses; }
  public void setFailoverClientPorts(int[] pPorts) { mFailoverClientPorts = pPorts; }
  public int[] getFailoverClientPorts() { return mFailoverClientPorts; }
  /** The saved properties, as "/component/path.property" */
  public synchronized void setPropertyList(String[] pList) {
    mPropertyList = pList;
    // Drops the built components so the next getSavedComponents call builds them from the new
    // list. Both methods lock this.
    mSavedComponents = null;
  }
  public String[] getPropertyList() { return mPropertyList; }
  /** The session component restored first on failover (a Federation) */
  public void setFederationComponentPath(String pPath) { mFederationComponentPath = pPath; }
  public String getFederationComponentPath() { return mFederationComponentPath; }
  public void setSessionManager(SessionManagerService pManager) { mSessionManager = pManager; }
  public SessionManagerService getSessionManager() { return mSessionManager; }
  public void setSessionIdAddress(String pAddress) { mSessionIdAddress = pAddress; }
  public String getSessionIdAddress() { return mSessionIdAddress; }
  public void setSessionIdPort(int pPort) { mSessionIdPort = pPort; }
  public int getSessionIdPort() { return mSessionIdPort; }
  /** The name of the session-scoped SessionSaver component */
  public void setSessionSaverName(String pName) { mSessionSaverName = pName; }
  public String getSessionSaverName() { return mSessionSaverName; }
  public void setDictionaryServerAddress(InetAddress pAddress) { mDictionaryServerAddress = pAddress; }
  public InetAddress getDictionaryServerAddress() { return mDictionaryServerAddress; }
  public void setDictionaryServerPort(int pPort) { mDictionaryServerPort = pPort; }
  public int getDictionaryServerPort() { return mDictionaryServerPort; }
  public void setSocketFactory(SocketFactory pFactory) { mSocketFactory = pFactory; }
  public SocketFactory getSocketFactory() { return mSocketFactory; }
  /** If true, session ids carry a dictionary server id (see dictionaryServerIds) */
  public void setUseDictionaryIds(boolean pUse) { mUseDictionaryIds = pUse; }
  public boolean isUseDictionaryIds() { return mUseDictionaryIds; }
  /** Dictionary server ids and their "host:port" */
  public void setDictionaryServerIds(Properties pIds) { mDictionaryServerIds = pIds; }
  public Properties getDictionaryServerIds() { return mDictionaryServerIds; }
  public void setDictionaryServerUnavailable(boolean pUnavailable) { mDictionaryServerUnavailable = pUnavailable; }
  public boolean isDictionaryServerUnavailable() { return mDictionaryServerUnavailable; }
  /** "connected", "not connected" or "unavailable" */
  public String getDictionaryServerStatus() {
    // The flag is set when any server id is marked down, and it wins over the connection state.
    if (mDictionaryServerUnavailable)
      return "unavailable";
    return isDictionaryClientConnected() ? "connected" : "not connected";
  }
  public void setDictionaryClientAddress(InetAddress pAddress) { mDictionaryClientAddress = pAddress; }
  public InetAddress getDictionaryClientAddress() { return mDictionaryClientAddress; }
  public void setDictionaryClientPort(int pPort) { mDictionaryClientPort = pPort; }
  public int getDictionaryClientPort() { return mDictionaryClientPort; }
  /**
   * isConnected stays true after a socket is closed, hence the isClosed check.
   */
  public synchronized boolean isDictionaryClientConnected() { return mSocket != null && mSocket.isConnected() && !mSocket.isClosed(); }
  public void setDictionaryClientConnectTimeout(long pMillis) { mDictionaryClientConnectTimeout = pMillis; }
  public long getDictionaryClientConnectTimeout() { return mDictionaryClientConnectTimeout; }
  /** How long a server that went down is left alone before it is tried again */
  public void setDictionaryClientRetryTime(long pMillis) { mDictionaryClientRetryTime = pMillis; }
  public long getDictionaryClientRetryTime() { return mDictionaryClientRetryTime; }
  public void setSessionPingTime(long pMillis) { mSessionPingTime = pMillis; }
  public long getSessionPingTime() { return mSessionPingTime; }
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler() { return mScheduler; }
  /** When the saved sessions are touched on the dictionary server */
  public void setPingSchedule(Schedule pSchedule) { mPingSchedule = pSchedule; }
  public Schedule getPingSchedule() { return mPingSchedule; }
  /** Servers a session may be restored from; any if null */
  public void setAllowedRestorationAddresses(InetAddress[] pAddresses) { mAllowedRestorationAddresses = pAddresses; }
  public InetAddress[] getAllowedRestorationAddresses() { return mAllowedRestorationAddresses; }
  /** If true, saved components that do not exist yet are made */
  public void setCreateComponents(boolean pCreate) { mCreateComponents = pCreate; }
  public boolean getCreateComponents() { return mCreateComponents; }
  public synchronized int getRestoredSessionCount() { return mRestoredSessionCount; }
  public synchronized long getWrittenByteCount() { return mWrittenByteCount; }
  public synchronized int getConnectionAttemptCount() { return mConnectionAttemptCount; }
  public synchronized int getSuccessfulConnectionAttemptCount() { return mSuccessfulConnectionAttemptCount; }
  /** The number of saves waiting for the connection */
  public synchronized int getQueueSize() { return mQueueSize; }

  //-------------------------------------
  // saved components

  public SavedComponents getSavedComponents(DynamoHttpServletRequest pRequest) {
    return getSavedComponents(pRequest, mCreateComponents);
  }

  /**
   * Returns the components and properties that are saved, built from
   * propertyList on first use; null while a listed component cannot be
   * resolved.
   */
  public synchronized SavedComponents getSavedComponents(DynamoHttpServletRequest pRequest, boolean pCreate) {
    // A built set is cached even when empty. A null result is not cached, so the next request
    // tries again.
    if (mSavedComponents != null || mPropertyList == null)
      return mSavedComponents;
    SavedComponents scs = new SavedComponents();
    for (String entry : mPropertyList) {
      // Split at the last dot: "/a/b.c.d" is component "/a/b.c", property "d". Entries with no
      // dot, or starting with one, are skipped.
      int dot = entry.lastIndexOf('.');
      if (dot <= 0)
        continue;
      String componentName = entry.substring(0, dot);
      String propertyName = entry.substring(dot + 1);
      Object component = pRequest.resolveName(componentName, pCreate);
      if (component == null)
        return null;
      PropertyDescriptor pd = findProperty(component.getClass(), propertyName);
      // Saving reads the property and restoring writes it, so both accessors are needed. Such
      // entries are skipped and logged on each build.
      if (pd == null || pd.getReadMethod() == null || pd.getWriteMethod() == null) {
        if (isLoggingError())
          logError("cannot save property " + entry + ": it has no getter and setter");
        continue;
      }
      SavedComponent sc = scs.getSavedComponent(componentName);
      if (sc == null) {
        sc = new SavedComponent(componentName);
        scs.addSavedComponent(sc);
      }
      sc.addSavedProperty(new SavedProperty(propertyName, pd));
    }
    mSavedComponents = scs;
    return scs;
  }

  static PropertyDescriptor findProperty(Class pClass, String pName) {
    try {
      BeanInfo info = Introspector.getBeanInfo(pClass);
      for (PropertyDescriptor pd : info.getPropertyDescriptors())
        if (pd.getName().equals(pName))
          return pd;
    }
    catch (IntrospectionException exc) {
      // no such property
    }
    return null;
  }

  //-------------------------------------
  // the request

  /**
   * Returns true if nothing is saved after the request (its MIME type is
   * one of passThruMimeTypes).
   */
  public boolean passThrough(DynamoHttpServletRequest pRequest) {
    if (mPassThruMimeTypes == null)
      return false;
    String type = pRequest.getMimeType();
    for (String t : mPassThruMimeTypes)
      if (t.equals(type))
        return true;
    return false;
  }

  /**
   * Serves the request, then saves the session's state.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    // a request for a session this server does not have (after a restart, or
    // one of another server) gets the state saved under that session's id
    if (mEnabled && !passThrough(pRequest) && pRequest.getRequestedSessionId() != null &&
        !pRequest.isRequestedSessionIdValid())
      restoreSession(pRequest, pRequest.getRequestedSessionId());
    // The restore runs before the request is passed on, so later servlets see the restored state.
    passRequest(pRequest, pResponse);
    if (!mEnabled || passThrough(pRequest))
      return;
    // Saving never creates a session.
    HttpSession session = pRequest.getSession(false);
    if (session == null)
      return;
    Object saver = pRequest.resolveName(mSessionSaverName, true);
    if (!(saver instanceof SessionSaver)) {
      if (isLoggingError())
        logError("no SessionSaver at " + mSessionSaverName);
      return;
    }
    SessionSaver s = (SessionSaver)saver;
    // Wired on first use, so a SessionSaver created in the session needs no configuration.
    if (s.getSessionSaverServlet() == null)
      s.setSessionSaverServlet(this);
    if (s.getSessionId() == null)
      s.setSessionId(session.getId());
    s.saveSessionNoConfirmation(pRequest);
  }

  /**
   * Restores the bindings saved under the old session id into the
   * components of the request's session, through its SessionSaver; the
   * state then lives under the new session's id.
   */
  void restoreSession(DynamoHttpServletRequest pRequest, String pOldSessionId) {
    DictionaryBinding[] bindings = getSessionBindings(pOldSessionId);
    // Null means the server could not be reached; the old entry is then left in place for a later
    // try.
    if (bindings == null || bindings.length == 0)
      return;
    Object saver = pRequest.resolveName(mSessionSaverName, true);
    if (!(saver instanceof SessionSaver)) {
      if (isLoggingError())
        logError("no SessionSaver at " + mSessionSaverName);
      return;
    }
    if (((SessionSaver)saver).getSessionSaverServlet() == null)
      ((SessionSaver)saver).setSessionSaverServlet(this);
    ((SessionSaver)saver).restoreSession(pRequest, bindings);
    // Removed only after the restore, so a failed lookup never loses the saved state.
    removeSession(pOldSessionId);
  }

  //-------------------------------------
  // the dictionary server

  /**
   * Writes the changed bindings of the saver's session; returns true if
   * they were written (and, with pConfirm, the server confirmed them).
   */
  public boolean putBindings(DynamoHttpServletRequest pRequest, SessionSaver pSaver, String pSessionId,
                             boolean pConfirm)
  {
    DictionaryBinding[] bindings = pSaver.getBindings(pRequest, true);
    // Null means failure. An empty array means nothing changed, which counts as success without
    // connecting.
    if (bindings == null)
      return false;
    if (bindings.length == 0)
      return true;
    // The whole exchange holds the lock. Messages from concurrent requests never interleave on the
    // one connection, and a confirmation is read by the caller that asked for it.
    synchronized (this) {
      mQueueSize++;
      try {
        DataOutputStream out = connect();
        if (out == null)
          return false;
        // Message: op byte, confirm flag, session id, binding count, then for each binding its
        // key, value length and value bytes.
        out.writeByte(DictionaryServerConstants.OP_PUT);
        out.writeBoolean(pConfirm);
        // writeUTF throws if the encoded string passes 65535 bytes. That IOException drops the
        // connection like any other.
        out.writeUTF(pSessionId);
        out.writeInt(bindings.length);
        for (DictionaryBinding b : bindings) {
          out.writeUTF(b.getKey());
          out.writeInt(b.getValue().length);
          out.write(b.getValue());
          // Counts value bytes only, not keys or headers.
          mWrittenByteCount += b.getValue().length;
        }
        out.flush();
        // A nonzero reply byte is a refusal. It returns false, but the connection stays open.
        if (pConfirm && mIn.readByte() != 0)
          return false;
        // Recorded only after a successful write, so the ping touches only sessions the server
        // has.
        mSavedSessionIds.add(pSessionId);
        return true;
      }
      catch (IOException exc) {
        // Closes the connection and marks the server down. Calls within the retry time then return
        // at once.
        connectionFailed(exc);
        return false;
      }
      finally {
        mQueueSize--;
      }
    }
  }

  /**
   * Reads the saved bindings of a session; null if the server cannot be
   * reached.
   */
  public synchronized DictionaryBinding[] getSessionBindings(String pSessionId) {
    try {
      DataOutputStream out = connect();
      if (out == null)
        return null;
      out.writeByte(DictionaryServerConstants.OP_GET_ALL);
      out.writeUTF(pSessionId);
      out.flush();
      // Reply: binding count, then key, value length and value bytes for each, the same layout as
      // a put.
      int count = mIn.readInt();
      DictionaryBinding[] bindings = new DictionaryBinding[count];
      for (int i = 0; i < count; i++) {
        String key = mIn.readUTF();
        byte[] value = new byte[mIn.readInt()];
        mIn.readFully(value);
        bindings[i] = new DictionaryBinding(key, value);
      }
      // Counted when any bindings come back, whether or not the caller restores them.
      if (count > 0)
        mRestoredSessionCount++;
      return bindings;
    }
    catch (IOException exc) {
      connectionFailed(exc);
      return null;
    }
  }

  /**
   * Removes the saved state of a session from the dictionary server.
   */
  public synchronized void removeSession(String pSessionId) {
    // Leaves the ping set even if the delete cannot be sent.
    mSavedSessionIds.remove(pSessionId);
    try {
      DataOutputStream out = connect();
      if (out != null) {
        out.writeByte(DictionaryServerConstants.OP_DELETE);
        out.writeUTF(pSessionId);
        out.flush();
      }
    }
    catch (IOException exc) {
      connectionFailed(exc);
    }
  }

  /**
   * Returns the open connection, opening it if needed; null while the
   * server is down and its retry time has not passed.
   */
  synchronized DataOutputStream connect() throws IOException {
    if (isDictionaryClientConnected())
      return mOut;
    if (mDictionaryServerAddress == null)
      return null;
    String id = serverId();
    Long down = mDownTimes.get(id);
    // With a retry time of 60000, a server marked down at t is not tried again before t + 60 s.
    if (down != null && System.currentTimeMillis() - down.longValue() < mDictionaryClientRetryTime)
      return null;
    mConnectionAttemptCount++;
    Socket socket = mSocketFactory.createSocket();
    // Binds the local side first when a client address is set; the port may be 0 for any port.
    if (mDictionaryClientAddress != null)
      socket.bind(new InetSocketAddress(mDictionaryClientAddress, mDictionaryClientPort));
    // A timeout of 0 waits without limit. A value above Integer.MAX_VALUE wraps in the int cast.
    socket.connect(new InetSocketAddress(mDictionaryServerAddress, mDictionaryServerPort),
                   (int)mDictionaryClientConnectTimeout);
    // The fields are set only once the connection is made, so a failed connect leaves them as they
    // were.
    mSocket = socket;
    mIn = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
    mOut = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    mSuccessfulConnectionAttemptCount++;
    // A successful connection clears this server's down time and the unavailable flag.
    markDictionaryServerUp(id);
    return mOut;
  }

  String serverId() {
    return mDictionaryServerAddress.getHostAddress() + ":" + mDictionaryServerPort;
  }

  synchronized void connectionFailed(IOException pException) {
    if (isLoggingError())
      logError("dictionary server " + (mDictionaryServerAddress == null ? null : serverId()) + " failed", pException);
    // Closed before being marked down, so isDictionaryClientConnected is false once the server
    // counts as down.
    closeConnection();
    if (mDictionaryServerAddress != null)
      markDictionaryServerDown(serverId());
  }

  synchronized void closeConnection() {
    if (mSocket != null) {
      try {
        mSocket.close();
      }
      catch (IOException exc) {
        // closing anyway
      }
    }
    mSocket = null;
    mIn = null;
    mOut = null;
  }

  /** Returns when the server went down, or 0 if it is not down. */
  public long getDictionaryServerDownTime(String pServerId) {
    Long down = mDownTimes.get(pServerId);
    return down == null ? 0 : down.longValue();
  }

  public void markDictionaryServerDown(String pServerId) {
    mDownTimes.put(pServerId, Long.valueOf(System.currentTimeMillis()));
    // A single flag for all servers: any id marked down sets it, and any id marked up clears it.
    mDictionaryServerUnavailable = true;
  }

  public void markDictionaryServerUp(String pServerId) {
    mDownTimes.remove(pServerId);
    mDictionaryServerUnavailable = false;
  }

  /** Reads the dotted address of the four bytes at pOffset (of a session id). */
  public static String pseudoHostAddressFromBytes(byte[] pBytes, int pOffset) {
    return (pBytes[pOffset] & 0xff) + "." + (pBytes[pOffset + 1] & 0xff) + "." +
      (pBytes[pOffset + 2] & 0xff) + "." + (pBytes[pOffset + 3] & 0xff);
  }

  /** Reads the port of the two bytes at pOffset (of a session id). */
  public static int pseudoHostPortFromBytes(byte[] pBytes, int pOffset) {
    // Big-endian: bytes 0x1F, 0x90 give 8080. Each byte is masked before the shift so a high bit
    // does not sign-extend.
    return ((pBytes[pOffset] & 0xff) << 8) | (pBytes[pOffset + 1] & 0xff);
  }

  //-------------------------------------
  // life cycle

  public void doStartService() throws ServiceException {
    // The superclass starts first. The ping is scheduled only when both a scheduler and a schedule
    // are set.
    super.doStartService();
    if (mScheduler != null && mPingSchedule != null) {
      ScheduledJob job = new ScheduledJob("SessionSaverServlet", "Touches saved sessions", getAbsoluteName(),
                                          mPingSchedule, this, ScheduledJob.SCHEDULER_THREAD);
      // Kept so doStopService can remove the job.
      mJobId = mScheduler.addScheduledJob(job);
    }
  }

  public void doStopService() throws ServiceException {
    if (mScheduler != null && mJobId != -1) {
      mScheduler.removeScheduledJob(mJobId);
      mJobId = -1;
    }
    // Closed on stop. The next call after a restart reconnects.
    closeConnection();
  }

  /**
   * Touches the saved sessions, so that the dictionary server keeps them.
   */
  public synchronized void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob) {
    // No saved sessions: no connection is opened.
    if (mSavedSessionIds.isEmpty())
      return;
    try {
      DataOutputStream out = connect();
      if (out == null)
        return;
      // The touches are sent without reading replies. Iterating the concurrent set sees ids added
      // or removed meanwhile or not, but never throws.
      for (String id : mSavedSessionIds) {
        out.writeByte(DictionaryServerConstants.OP_TOUCH);
        out.writeUTF(id);
      }
      out.flush();
    }
    catch (IOException exc) {
      connectionFailed(exc);
    }
  }
}
