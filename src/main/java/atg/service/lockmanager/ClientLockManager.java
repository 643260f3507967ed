package atg.service.lockmanager;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Read and write locks on keys for owners (threads, transactions). Many
 * owners may hold a read lock of a key at once; a write lock excludes all
 * others. An owner waits for a lock it cannot have yet, until the timeout
 * given; a wait that would close a cycle of owners waiting for each other
 * throws DeadlockException instead.
 *
 * <p>With useLockServer, servers that share data coordinate through a lock
 * server (lockServerAddress, lockServerPort): a key must be owned globally
 * by this client before its owners can lock it; the server grants write
 * ownership to one client or read ownership to several, and asks owners to
 * give ownership up when other clients need it. The protocol on the socket
 * is a stream of messages, each a message code (int) and a key (object).
 * Without a lock server, or when it cannot be reached, the client owns
 * every key itself (local mode).
 */
public class ClientLockManager
  extends GenericService
{
  /** Messages to the lock server */
  public static final int WRITE_OWNERSHIP_RELEASED = 4097;
  /**
   * The codes travel on the socket as ints, so both sides must use the same values.
   */
  public static final int READ_OWNERSHIP_RELEASED = 4098;
  public static final int WRITE_LOCK = 4100;
  public static final int CANCEL_WRITE_LOCK = 4101;
  public static final int CANCEL_READ_LOCK = 4102;
  public static final int WRITE_LOCK_REQUESTED = 12289;
  public static final int READ_LOCK = 12290;
  /** Messages from the lock server */
  public static final int WRITE_GRANTED = 8193;
  public static final int READ_GRANTED = 8194;
  public static final int READ_REQUESTED = 8195;
  public static final int WRITE_REQUESTED = 8196;

  Socket mSocket;
  ObjectOutputStream mOut;
  Thread mReader;

  Map<Object, ClientLockEntry> mEntries = new HashMap<Object, ClientLockEntry>();
  LockOwnerTable mLockOwnerTable = new LockOwnerTable();
  volatile int mSequenceNum;
  int mGlobalWriteOwnershipCount;
  int mGlobalReadOwnershipCount;
  /**
   * Makes the unavailable warning appear only once.
   */
  boolean mWarnedUnavailable;

  //-------------------------------------
  // Properties
  //-------------------------------------

  boolean mUseLockServer;
  /** Sets whether locks are taken from a lock server */
  public void setUseLockServer(boolean pUseLockServer) { mUseLockServer = pUseLockServer; }
  public boolean isUseLockServer() { return mUseLockServer; }

  String[] mLockServerAddress;
  public void setLockServerAddress(String[] pAddress) { mLockServerAddress = pAddress; }
  public String[] getLockServerAddress() { return mLockServerAddress; }

  int[] mLockServerPort;
  public void setLockServerPort(int[] pPort) { mLockServerPort = pPort; }
  public int[] getLockServerPort() { return mLockServerPort; }
  /** The port of the lock server this manager is connected to, 0 if none */
  public synchronized int getServerSocketPort() { return (mSocket == null) ? 0 : mSocket.getPort(); }
  /** The address of the lock server this manager is connected to, or null */
  public synchronized java.net.InetAddress getServerSocketInetAddress() { return (mSocket == null) ? null : mSocket.getInetAddress(); }

  /**
   * 10000 ms is 10 seconds per wait before the state is looked at again.
   */
  long mLockTimeout = 10000;
  /** Sets how long (ms) each wait for a lock lasts before the state is looked at again */
  public void setLockTimeout(long pLockTimeout) { mLockTimeout = pLockTimeout; }
  public long getLockTimeout() { return mLockTimeout; }

  /** Sets whether waits are checked for deadlocks */
  public void setCheckForDeadlocks(boolean pCheck) { mLockOwnerTable.setCheckForDeadlocks(pCheck); }
  public boolean getCheckForDeadlocks() { return mLockOwnerTable.isCheckForDeadlocks(); }

  boolean mLogWarningWhenUnavailable = true;
  /** Sets whether a warning is logged when the lock server cannot be reached */
  public void setLogWarningWhenUnavailable(boolean pValue) { mLogWarningWhenUnavailable = pValue; }
  public boolean getLogWarningWhenUnavailable() { return mLogWarningWhenUnavailable; }

  /** Returns the number of keys with a lock entry */
  public synchronized int getLockEntryCount() { return mEntries.size(); }

  //-------------------------------------
  // GenericService
  //-------------------------------------

  public void doStartService() throws ServiceException
  {
    if (isUseLockServer()) connect();
  }

  public void doStopService() throws ServiceException
  {
    disconnect();
  }

  /** Returns true while the client is connected to a lock server */
  public synchronized boolean isConnected() { return mOut != null; }

  /** Connects to the first lock server that answers */
  synchronized void connect()
  {
    // A connected manager or one with no address or port set does nothing. Addresses and ports
    // pair by index up to the shorter array: three addresses and two ports try two servers.
    if (mOut != null || mLockServerAddress == null || mLockServerPort == null) return;
    for (int i = 0; i < mLockServerAddress.length && i < mLockServerPort.length; i++) {
      try {
        Socket s = new Socket(mLockServerAddress[i], mLockServerPort[i]);
        ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(s.getOutputStream()));
        // The stream header is flushed before the input stream is built. Building an
        // ObjectInputStream blocks until the peer's header arrives, and without the flush both
        // sides could wait for each other.
        out.flush();
        final ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(s.getInputStream()));
        // The fields are set only after both streams exist, so a failed attempt leaves the manager
        // unconnected and the next address is tried.
        mOut = out;
        mSocket = s;
        mReader = new Thread("ClientLockManager " + getAbsoluteName()) {
            public void run() { readMessages(in); }
          };
        // A daemon thread, so the reader does not keep the JVM running.
        mReader.setDaemon(true);
        mReader.start();
        if (isLoggingInfo()) logInfo("Connected to lock server " + mLockServerAddress[i] + ":" + mLockServerPort[i]);
        return;
      }
      catch (IOException exc) {
        // A server that does not answer is only logged at debug level. If none answers, the
        // manager stays in local mode.
        if (isLoggingDebug()) logDebug("Lock server " + mLockServerAddress[i] + ":" + mLockServerPort[i] + ": " + exc);
      }
    }
  }

  synchronized void disconnect()
  {
    // mOut is cleared before the socket closes, so isConnected is already false when the reader
    // thread fails on the closed socket; that failure then logs no warning.
    mOut = null;
    try {
      if (mSocket != null) mSocket.close();
    }
    catch (IOException exc) {}
    mSocket = null;
  }

  /** Hands the messages of the lock server to the lock entries */
  void readMessages(ObjectInputStream pIn)
  {
    try {
      while (true) {
        int code = pIn.readInt();
        Object key = pIn.readObject();
        // Bumped once per message from the server, before the entry handles it.
        mSequenceNum++;
        ClientLockEntry entry = findLockEntry(key);
        boolean handled = false;
        // A message for a key with no entry is never handled, so its ownership is released right
        // away. Unhandled write grants and read requests release write ownership; unhandled read
        // grants and write requests release read ownership.
        if (entry != null) {
          switch (code) {
            case WRITE_GRANTED: handled = entry.writeGranted(this, key); break;
            case READ_GRANTED: handled = entry.readGranted(this, key); break;
            case READ_REQUESTED: handled = entry.readRequested(this, key); break;
            case WRITE_REQUESTED: handled = entry.writeRequested(this, key); break;
          }
        }
        // An ownership nobody here uses any more is given straight back
        if (!handled && (code == WRITE_GRANTED || code == READ_REQUESTED))
          sendMessage(WRITE_OWNERSHIP_RELEASED, key);
        else if (!handled && (code == READ_GRANTED || code == WRITE_REQUESTED))
          sendMessage(READ_OWNERSHIP_RELEASED, key);
      }
    }
    catch (Exception exc) {
      // The warning is logged only when the connection was still up, not after disconnect.
      if (isConnected() && isLoggingWarning())
        logWarning("Connection to the lock server lost; locks are granted locally: " + exc);
      // From here on sendMessage returns false, so every entry grants its locks locally.
      disconnect();
    }
  }

  //-------------------------------------
  // Locks
  //-------------------------------------

  synchronized ClientLockEntry getLockEntry(Object pKey)
  {
    ClientLockEntry entry = mEntries.get(pKey);
    // Created under the manager's lock, so a key never gets two entries.
    if (entry == null) mEntries.put(pKey, entry = new ClientLockEntry(pKey));
    return entry;
  }

  /**
   * Finds an entry without creating one; the release methods and the reader use it so they never
   * add entries.
   */
  synchronized ClientLockEntry findLockEntry(Object pKey) { return mEntries.get(pKey); }

  /** Called by an entry that is no longer used */
  synchronized void removeLockEntry(Object pKey) { mEntries.remove(pKey); }

  /** Write-locks the key for the calling thread */
  public boolean acquireWriteLock(Object pKey) throws DeadlockException
  {
    return acquireWriteLock(pKey, Thread.currentThread());
  }

  /** Write-locks the key, waiting as long as needed */
  public boolean acquireWriteLock(Object pKey, Object pOwner) throws DeadlockException
  {
    try {
      return acquireWriteLock(pKey, pOwner, 0);
    }
    catch (TimeExceededException exc) {
      // A timeout of 0 sets no time limit, so this exception is not expected; it is rethrown
      // unchecked.
      throw new IllegalStateException(exc.toString());
    }
  }

  /**
   * Write-locks the key for the owner. A lock the owner holds already is
   * kept.
   *
   * @param pTimeout the longest wait in ms; 0 waits as long as needed
   * @return true if the key is owned globally (through the lock server)
   */
  public boolean acquireWriteLock(Object pKey, Object pOwner, long pTimeout)
    throws DeadlockException, TimeExceededException
  {
    // On RetryEntryException the key's entry is looked up again, and getLockEntry makes a new one
    // if the old one was removed. The loop ends only on a return or on another exception.
    while (true) {
      try {
        return getLockEntry(pKey).acquireWriteLock(this, pKey, pOwner, pTimeout, true);
      }
      catch (RetryEntryException exc) {
      }
    }
  }

  /** Read-locks the key for the calling thread */
  public boolean acquireReadLock(Object pKey) throws DeadlockException
  {
    return acquireReadLock(pKey, Thread.currentThread());
  }

  public boolean acquireReadLock(Object pKey, Object pOwner) throws DeadlockException
  {
    try {
      return acquireReadLock(pKey, pOwner, 0);
    }
    catch (TimeExceededException exc) {
      throw new IllegalStateException(exc.toString());
    }
  }

  /**
   * Read-locks the key for the owner; each read lock must be released once.
   *
   * @param pTimeout the longest wait in ms; 0 waits as long as needed
   */
  public boolean acquireReadLock(Object pKey, Object pOwner, long pTimeout)
    throws DeadlockException, TimeExceededException
  {
    while (true) {
      try {
        return getLockEntry(pKey).acquireReadLock(this, pKey, pOwner, pTimeout);
      }
      catch (RetryEntryException exc) {
      }
    }
  }

  /**
   * Turns the owner's read lock of the key into a write lock.
   *
   * @return false if another owner is waiting to write the key (the read
   * lock is then released)
   */
  public boolean convertReadToWrite(Object pKey, Object pOwner)
    throws DeadlockException, LockManagerException
  {
    while (true) {
      try {
        return getLockEntry(pKey).convertReadToWrite(this, pKey, pOwner);
      }
      catch (RetryEntryException exc) {
      }
    }
  }

  public void releaseWriteLock(Object pKey) throws LockManagerException
  {
    releaseWriteLock(pKey, Thread.currentThread());
  }

  /**
   * Releases the owner's write lock of the key.
   *
   * @exception LockManagerException if the owner does not hold it
   */
  public void releaseWriteLock(Object pKey, Object pOwner) throws LockManagerException
  {
    releaseWriteLock(pKey, pOwner, false, true);
  }

  /**
   * Releases the owner's write lock of the key.
   *
   * @param pOnlyIfOwned if true, a lock the owner does not hold is ignored
   * @param pKeepOwnership if false, global ownership of the key is given up
   * when no one uses it
   */
  public void releaseWriteLock(Object pKey, Object pOwner, boolean pOnlyIfOwned, boolean pKeepOwnership)
    throws LockManagerException
  {
    ClientLockEntry entry = findLockEntry(pKey);
    // A missing entry means the lock is not held.
    if (entry == null || !entry.releaseWriteLock(this, pKey, pOwner, pOnlyIfOwned)) {
      if (!pOnlyIfOwned)
        throw new LockManagerException("Attempt to release a write lock that is not held: key=" + pKey + " Owner=" + pOwner);
      return;
    }
    // Ownership is given up only after a release that succeeded.
    if (!pKeepOwnership) giveUpOwnership(pKey);
  }

  public void releaseReadLock(Object pKey) throws LockManagerException
  {
    releaseReadLock(pKey, Thread.currentThread());
  }

  /** Releases one read lock of the owner on the key */
  public void releaseReadLock(Object pKey, Object pOwner) throws LockManagerException
  {
    releaseReadLock(pKey, pOwner, false, true);
  }

  public void releaseReadLock(Object pKey, Object pOwner, boolean pOnlyIfOwned, boolean pKeepOwnership)
    throws LockManagerException
  {
    ClientLockEntry entry = findLockEntry(pKey);
    if (entry == null || !entry.releaseReadLock(this, pKey, pOwner, true, pOnlyIfOwned)) {
      if (!pOnlyIfOwned)
        throw new LockManagerException("Attempt to release a read lock that is not held: key=" + pKey + " Owner=" + pOwner);
      return;
    }
    if (!pKeepOwnership) giveUpOwnership(pKey);
  }

  /** Returns true if the owner holds the write lock of the key */
  public boolean hasWriteLock(Object pKey, Object pOwner)
  {
    ClientLockEntry entry = findLockEntry(pKey);
    // The owner is compared by identity, so the same object must be passed that locked the key.
    return entry != null && entry.getCurrentWriteOwner() == pOwner;
  }

  /** Returns true if the owner holds a read lock of the key */
  public boolean hasReadLock(Object pKey, Object pOwner)
  {
    ClientLockEntry entry = findLockEntry(pKey);
    if (entry == null) return false;
    synchronized (entry.getCurrentReadOwners()) {
      return entry.getCurrentReadOwners().contains(pOwner);
    }
  }

  /**
   * Gives up this client's global ownership of the key if no owner holds or
   * waits for a lock of it.
   */
  public void giveUpOwnership(Object pKey)
  {
    ClientLockEntry entry = findLockEntry(pKey);
    if (entry == null) return;
    // The checks and the removal run as one step under the entry's monitor. An entry already
    // removed is left alone.
    synchronized (entry) {
      if (entry.getCurrentWriteOwner() == null && entry.getCurrentReadOwners().isEmpty() &&
          entry.getWaitingToWrite().isEmpty() && entry.getWaitingToRead().isEmpty() && !entry.isRemoved())
        entry.remove(this, pKey);
    }
  }

  //-------------------------------------
  // Lock server
  //-------------------------------------

  int getSequenceNum() { return mSequenceNum; }

  LockOwnerTable getLockOwnerTable() { return mLockOwnerTable; }

  /** Counts a write ownership given up; the cached item of a repository lock key is dropped */
  void writeOwnershipReleased(Object pKey)
  {
    synchronized (this) { mGlobalWriteOwnershipCount++; }
    if (pKey instanceof atg.adapter.gsa.LockKey) ((atg.adapter.gsa.LockKey) pKey).ownershipReleased(getNucleus());
  }

  /** Counts a read ownership given up; the cached item of a repository lock key is dropped */
  void readOwnershipReleased(Object pKey)
  {
    synchronized (this) { mGlobalReadOwnershipCount++; }
    if (pKey instanceof atg.adapter.gsa.LockKey) ((atg.adapter.gsa.LockKey) pKey).ownershipReleased(getNucleus());
  }

  /** Returns how many times this client gave up write ownership of a key */
  public synchronized int getWriteOwnershipReleasedCount() { return mGlobalWriteOwnershipCount; }

  /** Returns how many times this client gave up read ownership of a key */
  public synchronized int getReadOwnershipReleasedCount() { return mGlobalReadOwnershipCount; }

  boolean sendMessage(int pMessage, Object pKey) { return sendMessage(pMessage, pKey, null, null); }

  boolean sendMessage(int pMessage, Object pKey, Object pOwner) { return sendMessage(pMessage, pKey, pOwner, null); }

  /**
   * Sends a request or a release to the lock server. Returns false when
   * there is no lock server to send to, which makes the entry grant the
   * request locally.
   */
  boolean sendMessage(int pMessage, Object pKey, Object pOwner, java.util.List pLocksHeld)
  {
    // Without useLockServer this is always false and no warning is logged.
    if (!isUseLockServer()) return false;
    synchronized (this) {
      if (mOut != null) {
        try {
          mOut.writeInt(pMessage);
          mOut.writeObject(pKey);
          // reset keeps the stream from writing a back-reference, so a key object changed and sent
          // again goes out in full. It also stops the stream's handle table from growing.
          mOut.reset();
          // The stream is buffered, so without this flush the message would not reach the server.
          mOut.flush();
          return true;
        }
        catch (IOException exc) {
          // A failed write disconnects and falls through to the warning and a false return, so the
          // entry grants the request locally.
          disconnect();
        }
      }
    }
    // Logged at most once per manager. The flag is never reset here.
    if (getLogWarningWhenUnavailable() && !mWarnedUnavailable && isLoggingWarning()) {
      mWarnedUnavailable = true;
      logWarning("The lock server is unavailable; locks are granted locally");
    }
    return false;
  }
}
