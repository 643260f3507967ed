package atg.server.tcp;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.portregistry.PortRegistry;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ServerSocketFactory;

/**
 * A TCP server: it listens on a port and keeps a pool of handler threads
 * (RequestServerHandlers, made by the subclass in createHandler), each of
 * which takes accepted connections and serves them. Connections are taken
 * straight from the listening socket, or from a ConnectionAcceptor when
 * one is set.
 */
public abstract class RequestServer
  extends GenericService
  implements RequestServerSocket
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Null whenever the server is not listening; startServer and createAndStartHandlerIfNeeded test
   * this.
   */
  ServerSocket mServerSocket;
  ThreadGroup mThreadGroup;
  List mHandlers = new ArrayList();
  /**
   * Read without the lock by handler threads in acceptConnection, hence volatile.
   */
  volatile boolean mStopping;
  /**
   * Only ever grows, so thread names stay unique across replacements and restarts.
   */
  int mHandlerNumber;

  //-------------------------------------
  // properties

  int mPort = 0;
  /** Sets the port to listen on; 0 takes any free port */
  public void setPort(int pPort) { mPort = pPort; }
  public int getPort() { return mPort; }

  /** Returns the port actually listened on, or -1 when not listening */
  public int getLocalPort() {
    ServerSocket ss = mServerSocket;
    return (ss == null) ? -1 : ss.getLocalPort();
  }

  InetAddress mHostAddr;
  /** Sets the address to listen on; null for all addresses */
  public void setHostAddr(InetAddress pHostAddr) { mHostAddr = pHostAddr; }
  public InetAddress getHostAddr() { return mHostAddr; }

  String mHostName;
  /** Sets the host name the server reports (for request URLs) */
  public void setHostName(String pHostName) { mHostName = pHostName; }
  public String getHostName() {
    // Resolved once and cached. If the lookup fails, "localhost" is used from then on.
    if (mHostName == null) {
      try {
        mHostName = (mHostAddr != null) ? mHostAddr.getHostName()
          : InetAddress.getLocalHost().getHostName();
      }
      catch (IOException exc) {
        mHostName = "localhost";
      }
    }
    return mHostName;
  }

  int mBacklog = 50;
  public void setBacklog(int pBacklog) { mBacklog = pBacklog; }
  public int getBacklog() { return mBacklog; }

  int mHandlerCount = 10;
  /** Sets the number of handler threads */
  public void setHandlerCount(int pHandlerCount) { mHandlerCount = pHandlerCount; }
  public int getHandlerCount() { return mHandlerCount; }

  int mReadTimeout = 0;
  /** Sets the socket read timeout in milliseconds; 0 for none */
  public void setReadTimeout(int pReadTimeout) { mReadTimeout = pReadTimeout; }
  public int getReadTimeout() { return mReadTimeout; }

  boolean mEnabled = true;
  /** If false, the server does not listen when started */
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean getEnabled() { return mEnabled; }

  int mMaxZombieHandlerCount = 0;
  /** Sets how many stuck handlers are replaced by new ones; 0 for none */
  public void setMaxZombieHandlerCount(int pCount) { mMaxZombieHandlerCount = pCount; }
  public int getMaxZombieHandlerCount() { return mMaxZombieHandlerCount; }

  boolean mCloseSocketWhenStopped = true;
  public void setCloseSocketWhenStopped(boolean pClose) { mCloseSocketWhenStopped = pClose; }
  public boolean getCloseSocketWhenStopped() { return mCloseSocketWhenStopped; }

  long mWaitForRequestHandlersToStop;
  /** Sets how many milliseconds stopServer waits for the handlers to end; 0 for no wait */
  public void setWaitForRequestHandlersToStop(long pWait) { mWaitForRequestHandlersToStop = pWait; }
  public long getWaitForRequestHandlersToStop() { return mWaitForRequestHandlersToStop; }

  String mAllowedConnection;
  /**
   * Sets the clients that may connect: a comma-separated list of
   * addresses or address prefixes (such as <code>127.0.0.1,10.1.</code>);
   * null or empty allows every client.
   */
  public void setAllowedConnection(String pAllowed) { mAllowedConnection = pAllowed; }
  public String getAllowedConnection() { return mAllowedConnection; }

  int mAcceptorPriorityDelta = 0;
  /** Sets the change of thread priority while a handler waits for a connection */
  public void setAcceptorPriorityDelta(int pDelta) { mAcceptorPriorityDelta = pDelta; }
  public int getAcceptorPriorityDelta() { return mAcceptorPriorityDelta; }

  ConnectionAcceptor mConnectionAcceptor;
  /** Sets the acceptor connections are taken from, instead of the socket */
  public void setConnectionAcceptor(ConnectionAcceptor pAcceptor) { mConnectionAcceptor = pAcceptor; }
  public ConnectionAcceptor getConnectionAcceptor() { return mConnectionAcceptor; }

  ServerSocketFactory mServerSocketFactory;
  public void setServerSocketFactory(ServerSocketFactory pFactory) { mServerSocketFactory = pFactory; }
  public ServerSocketFactory getServerSocketFactory() { return mServerSocketFactory; }

  boolean mUseServerSocketFactory;
  /** If true, the listening socket is made by the serverSocketFactory */
  public void setUseServerSocketFactory(boolean pUse) { mUseServerSocketFactory = pUse; }
  public boolean isUseServerSocketFactory() { return mUseServerSocketFactory; }

  PortRegistry mPortRegistry;
  /** Sets the registry the server records its port in while it listens */
  public void setPortRegistry(PortRegistry pPortRegistry) { mPortRegistry = pPortRegistry; }
  public PortRegistry getPortRegistry() { return mPortRegistry; }

  volatile boolean mOutOfMemoryDetected;
  public void setOutOfMemoryDetected(boolean pDetected) { mOutOfMemoryDetected = pDetected; }
  public boolean isOutOfMemoryDetected() { return mOutOfMemoryDetected; }

  boolean mSuccessfulServerStartup;
  public void setSuccessfulServerStartup(boolean pSuccess) { mSuccessfulServerStartup = pSuccess; }
  /** Returns true if the server is listening */
  public boolean isSuccessfulServerStartup() { return mSuccessfulServerStartup; }

  //-------------------------------------
  // statistics

  long mHandledRequestCount;
  long mTotalRequestHandlingTime;
  int mNewHandlerRequestCount;

  /** Returns the number of requests handled */
  public synchronized int getHandledRequestCount() { return (int) mHandledRequestCount; }

  /** Returns the milliseconds spent handling requests */
  public synchronized long getTotalRequestHandlingTime() { return mTotalRequestHandlingTime; }

  /** Returns how many handlers were created to replace stuck ones */
  public synchronized int getNewHandlerRequestCount() { return mNewHandlerRequestCount; }

  synchronized void notifyHandledRequests(int pCount, long pTime)
  {
    mHandledRequestCount += pCount;
    mTotalRequestHandlingTime += pTime;
  }

  /** Returns the handler threads */
  public synchronized RequestServerHandler[] getRequestHandlers() {
    // A copy made under the lock, so callers can iterate while handlers are added or removed.
    return (RequestServerHandler[]) mHandlers.toArray(new RequestServerHandler[mHandlers.size()]);
  }

  /** Returns the number of handler threads alive */
  public synchronized int getRunningHandlerCount() { return mHandlers.size(); }

  /** Returns the number of handlers handling a request */
  public int getActiveHandlerCount() {
    RequestServerHandler[] handlers = getRequestHandlers();
    int count = 0;
    for (int i = 0; i < handlers.length; i++)
      if (handlers[i].getHandlingRequest())
        count++;
    return count;
  }

  /** Returns the number of handlers waiting for a connection */
  public int getWaitingHandlerCount() {
    // The two counts are taken at different moments, so the result is approximate while handlers
    // change state.
    return getRunningHandlerCount() - getActiveHandlerCount();
  }

  /** Returns the number of handlers marked as stuck */
  public int getZombieHandlerCount() {
    RequestServerHandler[] handlers = getRequestHandlers();
    int count = 0;
    for (int i = 0; i < handlers.length; i++)
      if (handlers[i].getZombie())
        count++;
    return count;
  }

  //-------------------------------------
  /**
   * Creates a handler thread; it is started by the server.
   * @param pSocket a connection for it to handle first, or null
   */
  protected abstract RequestServerHandler createHandler(ThreadGroup pGroup, String pName,
                                                        Socket pSocket);

  //-------------------------------------
  public void doStartService() throws ServiceException
  {
    if (mEnabled)
      startServer();
  }

  public void doStopService() throws ServiceException
  {
    stopServer();
  }

  /**
   * Opens the listening socket and starts the handler threads.
   */
  public synchronized void startServer() throws ServiceException
  {
    // Already listening: a second call does nothing.
    if (mServerSocket != null)
      return;
    // Cleared so that after a stopServer, handlers started by this call accept connections again.
    mStopping = false;
    try {
      ServerSocketFactory factory = (mUseServerSocketFactory && mServerSocketFactory != null)
        ? mServerSocketFactory : ServerSocketFactory.getDefault();
      ServerSocket ss = factory.createServerSocket();
      // Must be set before bind to take effect. It lets a restart bind a port whose old
      // connections are still closing.
      ss.setReuseAddress(true);
      InetSocketAddress addr = (mHostAddr == null)
        ? new InetSocketAddress(mPort) : new InetSocketAddress(mHostAddr, mPort);
      // Port 0 binds any free port; getLocalPort reports the one actually chosen.
      ss.bind(addr, mBacklog);
      // Assigned only once bind succeeded, so after a failure the server is not listening and
      // startServer can be called again.
      mServerSocket = ss;
    }
    catch (IOException exc) {
      mSuccessfulServerStartup = false;
      throw new ServiceException("Unable to listen on port " + mPort + ": " + exc, exc);
    }
    // The acceptor is started before the handlers, so their first acceptConnection calls already
    // go to it.
    if (mConnectionAcceptor != null) {
      mConnectionAcceptor.setServerSocket(this);
      mConnectionAcceptor.startAcceptingConnections();
    }
    String name = getName();
    if (name == null)
      name = getClass().getName();
    mThreadGroup = new ThreadGroup(name);
    acceptConnections();
    // Set only after the handlers are running.
    mSuccessfulServerStartup = true;
    if (mPortRegistry != null)
      mPortRegistry.addEntry(getPortRegistryName(), getLocalPort());
    if (isLoggingInfo())
      logInfo("Listening on port " + getLocalPort());
  }

  /** A handler ended because the server stopped */
  public static final int HANDLER_STOPPED = 0;
  /** A handler was stopped while stuck in a request */
  public static final int HANDLER_KILLED = 1;
  /** A handler ended because of an error */
  public static final int HANDLER_FAILED = 2;

  /**
   * Starts the handler threads that take the connections, up to
   * handlerCount.
   */
  public synchronized void acceptConnections()
  {
    // Tops the pool up. With handlerCount 10 and 3 handlers alive, 7 are started. A count of 0 or
    // less starts none.
    while (mHandlers.size() < mHandlerCount)
      createAndStartHandler();
  }

  /**
   * Creates and starts one more handler thread.
   */
  public synchronized RequestServerHandler createAndStartHandler()
  {
    RequestServerHandler handler =
      createHandler(mThreadGroup, mThreadGroup.getName() + "-" + (mHandlerNumber++), null);
    mHandlers.add(handler);
    handler.start();
    return handler;
  }

  /**
   * Called for a handler that ends (pDeathType HANDLER_FAILED) or was
   * stopped while stuck in a request (HANDLER_KILLED): a new handler takes
   * its place while the server runs; for stuck handlers, only while there
   * are no more than maxZombieHandlerCount of them.
   * @return true if a new handler was started
   */
  public synchronized boolean createAndStartHandlerIfNeeded(RequestServerHandler pHandler,
                                                            int pDeathType)
  {
    // No replacement while stopping, when not listening, or for a handler that ended because the
    // server stopped.
    if (mStopping || mServerSocket == null || pDeathType == HANDLER_STOPPED)
      return false;
    // killHandler marks the handler a zombie before calling here, so the count includes pHandler.
    // Replaced zombies were removed from the list, so only unreplaced ones count. With
    // maxZombieHandlerCount 0, no stuck handler is ever replaced.
    if (pDeathType == HANDLER_KILLED && getZombieHandlerCount() > mMaxZombieHandlerCount)
      return false;
    // Removed now so that counts and acceptConnections no longer see it. Its own handlerStopped
    // later finds it gone and changes nothing.
    mHandlers.remove(pHandler);
    mNewHandlerRequestCount++;
    createAndStartHandler();
    return true;
  }

  /** Called by a handler whose thread ends */
  synchronized void handlerStopped(RequestServerHandler pHandler)
  {
    mHandlers.remove(pHandler);
    // Wakes stopServer, which waits for the list to empty.
    notifyAll();
  }

  /**
   * Closes the listening socket and makes the handlers end.
   */
  public void stopServer()
  {
    RequestServerHandler[] handlers;
    synchronized (this) {
      // Set first so that a handler whose accept fails on the closed socket returns null, and no
      // replacement handlers are started.
      mStopping = true;
      if (mConnectionAcceptor != null)
        mConnectionAcceptor.setShuttingDown(true);
      // With closeSocketWhenStopped false the socket stays open, but the reference below is still
      // dropped.
      if (mServerSocket != null && mCloseSocketWhenStopped) {
        try {
          mServerSocket.close();
        }
        catch (IOException exc) {
        }
      }
      // The port entry exists only while listening, so it is removed only if there was a socket.
      if (mServerSocket != null && mPortRegistry != null)
        mPortRegistry.removeEntry(getPortRegistryName());
      // Cleared so startServer can listen again.
      mServerSocket = null;
      mSuccessfulServerStartup = false;
      handlers = getRequestHandlers();
    }
    // The snapshot was taken under the lock. Shutdown only sets flags and interrupts, so it needs
    // no lock.
    for (int i = 0; i < handlers.length; i++)
      handlers[i].shutdown();
    if (mWaitForRequestHandlersToStop > 0) {
      synchronized (this) {
        // Waits in 500 ms slices so the deadline is rechecked even without a notify. With a wait
        // of 2000 ms there are about four checks. An interrupt ends the wait early.
        long end = System.currentTimeMillis() + mWaitForRequestHandlersToStop;
        while (!mHandlers.isEmpty() && System.currentTimeMillis() < end) {
          try {
            wait(500);
          }
          catch (InterruptedException exc) {
            break;
          }
        }
      }
    }
  }

  //-------------------------------------
  /** The name the server's port is recorded under: its Nucleus path */
  String getPortRegistryName()
  {
    String name = getAbsoluteName();
    // Falls back to the class name when the service has no Nucleus path.
    return (name == null) ? getClass().getName() : name;
  }

  //-------------------------------------
  /**
   * Waits for the next connection, from the acceptor if one is set,
   * otherwise from the listening socket.
   * @return the connection, or null once the server is stopping
   */
  public Socket acceptConnection()
  {
    // Loops past refused connections and I/O errors until the server stops.
    while (!mStopping) {
      if (mConnectionAcceptor != null)
        return mConnectionAcceptor.acceptConnection();
      // Local copy, because stopServer may clear the field at any moment.
      ServerSocket ss = mServerSocket;
      if (ss == null)
        return null;
      try {
        Socket socket = ss.accept();
        if (allowedConnection(socket))
          return socket;
        socket.close();
      }
      catch (SocketException exc) {
        // Closing the socket makes a blocked accept throw SocketException. When stopping, this is
        // the normal end and not logged.
        if (mStopping || ss.isClosed())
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
   * Returns true if the connection may be served. Subclasses can refuse
   * connections here.
   */
  public boolean allowedConnection(Socket pSocket)
  {
    if (mAllowedConnection == null || mAllowedConnection.trim().length() == 0)
      return true;
    String addr = pSocket.getInetAddress().getHostAddress();
    String[] allowed = mAllowedConnection.split(",");
    for (int i = 0; i < allowed.length; i++) {
      String prefix = allowed[i].trim();
      // Empty entries, e.g. from "a,,b", are skipped; otherwise they would match every address.
      if (prefix.length() > 0 && addr.startsWith(prefix))
        return true;
    }
    if (isLoggingWarning())
      logWarning("Refused connection from " + addr);
    return false;
  }

  /**
   * Sets the read timeout of the server on pSocket.
   */
  public void setSocketReadTimeout(Socket pSocket)
  {
    try {
      // A timeout of 0 means reads block without limit.
      pSocket.setSoTimeout(mReadTimeout);
    }
    catch (SocketException exc) {
      if (isLoggingError())
        logError(exc);
    }
  }
}
