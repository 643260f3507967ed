package atg.server.snmp;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * A UDP server: it binds a datagram socket and runs handler threads
 * (UdpPacketHandlers, made by the subclass in createHandler) that each
 * receive packets from the socket and handle them. Replies and requests
 * of its own go out through the same socket (sendPacket), using packets
 * from the transmit pool.
 */
public abstract class UdpPacketServer
  extends GenericService
{
  DatagramSocket mSocket;
  ThreadGroup mThreadGroup;
  volatile boolean mStopping;
  int mHandlerNumber;

  //-------------------------------------
  // properties

  int mPort = 0;
  /** Sets the UDP port to bind; 0 takes any free port */
  public void setPort(int pPort) { mPort = pPort; }
  /** Returns the configured UDP port */
  public int getPort() { return mPort; }

  /** Returns the port actually bound, or -1 when not running */
  public int getLocalPort() {
    DatagramSocket s = mSocket;
    // While running this is the bound port, which differs from getPort when that is 0.
    return (s == null) ? -1 : s.getLocalPort();
  }

  InetAddress mHostAddr;
  /** Sets the address to bind; null binds all addresses */
  public void setHostAddr(InetAddress pHostAddr) { mHostAddr = pHostAddr; }
  /**
   * Returns the address the server is bound to; when bound to all
   * addresses, the address of this host.
   */
  public InetAddress getHostAddr() {
    if (mHostAddr != null)
      return mHostAddr;
    try {
      return InetAddress.getLocalHost();
    }
    catch (UnknownHostException exc) {
      // The loopback address when this host's name does not resolve.
      return InetAddress.getLoopbackAddress();
    }
  }

  int mHandlerCount = 1;
  /** Sets the number of handler threads */
  public void setHandlerCount(int pHandlerCount) { mHandlerCount = pHandlerCount; }
  public int getHandlerCount() { return mHandlerCount; }

  int mPacketSize = 2048;
  /** Sets the buffer size of received and pooled transmit packets */
  public void setPacketSize(int pPacketSize) { mPacketSize = pPacketSize; }
  public int getPacketSize() { return mPacketSize; }

  int mThreadPriorityDelta = 0;
  /** Sets the change of priority of the handler threads */
  public void setThreadPriorityDelta(int pDelta) { mThreadPriorityDelta = pDelta; }
  public int getThreadPriorityDelta() { return mThreadPriorityDelta; }

  boolean mEnabled = true;
  /** If false, the server does not bind when started; startServer still binds it */
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean getEnabled() { return mEnabled; }

  UdpPacketPool mTxPacketPool;
  /**
   * Sets the pool of transmit packets; when none is set, the server makes
   * one of its own on start.
   */
  public void setTxPacketPool(UdpPacketPool pPool) { mTxPacketPool = pPool; }
  public UdpPacketPool getTxPacketPool() { return mTxPacketPool; }

  //-------------------------------------
  // statistics

  int mRunningHandlerCount;
  int mActiveHandlerCount;
  long mHandledRequestCount;
  long mTotalRequestHandlingTime;
  long mSentPacketCount;

  /** Returns the number of handler threads alive */
  public synchronized int getRunningHandlerCount() { return mRunningHandlerCount; }
  /** Returns the number of handlers handling a packet */
  public synchronized int getActiveHandlerCount() { return mActiveHandlerCount; }
  /** Returns the number of packets handled */
  public synchronized long getHandledRequestCount() { return mHandledRequestCount; }
  /** Returns the milliseconds spent handling packets */
  public synchronized long getTotalRequestHandlingTime() { return mTotalRequestHandlingTime; }
  /** Returns the number of packets sent */
  public synchronized long getSentPacketCount() { return mSentPacketCount; }

  /** Called by a handler as it starts (1) or ends (-1) */
  public synchronized void adjustHandlerCount(int pDelta) {
    mRunningHandlerCount += pDelta;
    // Wakes any thread waiting on this server for the running handler count to change.
    notifyAll();
  }

  /** Called by a handler as it starts (1) or ends (-1) handling a packet */
  public synchronized void adjustActiveHandlerCount(int pDelta) {
    mActiveHandlerCount += pDelta;
  }

  /** Called by a handler that has handled a packet in pTime milliseconds */
  public synchronized void notifyHandledRequest(long pTime) {
    mHandledRequestCount++;
    mTotalRequestHandlingTime += pTime;
  }

  //-------------------------------------
  /**
   * Creates a handler thread; the server starts it.
   * @param pGroup the thread group of the server's handlers
   * @param pThreadName the thread name
   */
  protected abstract UdpPacketHandler createHandler(ThreadGroup pGroup, String pThreadName);

  //-------------------------------------
  public void doStartService() throws ServiceException {
    if (mTxPacketPool == null) {
      // a pool of the server's own, not in Nucleus: it is named after the server
      final String poolName = getAbsoluteName() + ".txPacketPool";
      UdpPacketPool pool = new UdpPacketPool() {
          public String getAbsoluteName() { return poolName; }
        };
      pool.setDataBufferSize(mPacketSize);
      // Two transmit packets per handler, never fewer than four: one handler gives 4, three give
      // 6.
      pool.setMax(Math.max(4, mHandlerCount * 2));
      pool.setBlocking(true);
      pool.doStartService();
      mTxPacketPool = pool;
    }
    // A supplied pool without a buffer size takes the server's packet size.
    if (mTxPacketPool.getDataBufferSize() < 0)
      mTxPacketPool.setDataBufferSize(mPacketSize);
    // A disabled server still gets its pool, so startServer can bind it later.
    if (mEnabled && !startServer())
      throw new ServiceException("Unable to bind UDP port " + mPort);
  }

  public void doStopService() throws ServiceException {
    stopServer();
  }

  /**
   * Binds the socket and starts the handler threads, unless already running.
   * @return true if the server is running
   */
  public synchronized boolean startServer() {
    if (mSocket != null)
      return true;
    // Reset before the handlers start, or their receive loops would return at once after a
    // restart.
    mStopping = false;
    try {
      // Created unbound so reuse-address can be set; it has no effect once the socket is bound.
      DatagramSocket s = new DatagramSocket(null);
      s.setReuseAddress(true);
      // Port 0 takes a free port, which getLocalPort reports; a null address binds all addresses.
      s.bind((mHostAddr == null) ? new InetSocketAddress(mPort)
             : new InetSocketAddress(mHostAddr, mPort));
      mSocket = s;
    }
    catch (IOException exc) {
      if (isLoggingError())
        logError("Unable to bind UDP port " + mPort, exc);
      return false;
    }
    String name = getAbsoluteName();
    if (name == null)
      name = getClass().getName();
    // A new thread group per start holds that start's handlers.
    mThreadGroup = new ThreadGroup(name);
    for (int i = 0; i < mHandlerCount; i++) {
      UdpPacketHandler handler =
        createHandler(mThreadGroup, name + "-" + (mHandlerNumber++));
      handler.setPacketSize(mPacketSize);
      handler.setThreadPriorityDelta(mThreadPriorityDelta);
      handler.start();
    }
    if (isLoggingInfo())
      logInfo("Listening on UDP port " + getLocalPort());
    return true;
  }

  /**
   * Closes the socket; the handlers end as their receive fails.
   */
  public void stopServer() {
    DatagramSocket s;
    synchronized (this) {
      // Set before the socket is closed, so handlers whose receive fails on the close end quietly
      // instead of logging it.
      mStopping = true;
      s = mSocket;
      mSocket = null;
    }
    // Closing wakes the handlers blocked in receive.
    if (s != null)
      s.close();
  }

  /** Returns true while the socket is bound */
  public boolean isServerRunning() {
    return mSocket != null;
  }

  //-------------------------------------
  /**
   * Waits for the next packet.
   * @param pPacket the packet to receive into
   * @return pPacket, or null once the server is stopping
   */
  public DatagramPacket receivePacket(DatagramPacket pPacket) {
    while (!mStopping) {
      DatagramSocket s = mSocket;
      // The socket is read again each pass, so a stop between passes ends the loop.
      if (s == null)
        return null;
      try {
        s.receive(pPacket);
        return pPacket;
      }
      catch (SocketException exc) {
        // The close in stopServer arrives here as a SocketException; any other receive error is
        // logged and the loop waits again.
        if (mStopping || s.isClosed())
          return null;
        if (isLoggingError())
          logError(exc);
      }
      catch (IOException exc) {
        if (isLoggingError())
          logError(exc);
      }
    }
    return null;
  }

  /**
   * Sends a packet from the server's socket.
   * @param pPacket the packet, with its address, port and length set
   */
  public void sendPacket(DatagramPacket pPacket) {
    DatagramSocket s = mSocket;
    if (s == null) {
      if (isLoggingError())
        logError("Cannot send to " + pPacket.getAddress() + ":" + pPacket.getPort() +
                 ": the server is not running");
      // With no socket the packet is dropped after the log; nothing is retried or queued.
      return;
    }
    try {
      s.send(pPacket);
      // Only packets the socket accepted are counted.
      synchronized (this) {
        mSentPacketCount++;
      }
    }
    catch (IOException exc) {
      if (isLoggingError())
        logError("Cannot send to " + pPacket.getAddress() + ":" + pPacket.getPort(), exc);
    }
  }
}
