package atg.server.tcp;

import atg.nucleus.logging.ApplicationLogging;

import java.io.IOException;
import java.net.Socket;

import javax.servlet.ServletException;

/**
 * A handler thread of a RequestServer. It takes connections from its
 * server one after another and hands each to handleRequest; the subclass
 * reads and answers the requests on it. The handler keeps the state that
 * the server and its monitor read: whether a request is being handled, when
 * it started, and when the client was last heard from.
 */
public abstract class RequestServerHandler
  extends Thread
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The server this handler belongs to */
  protected RequestServer mServer;

  /** The connection given to the constructor, handled first */
  Socket mInitialSocket;

  /** Set when the server stops: the handler ends after its current connection */
  protected volatile boolean mShuttingDown;

  /** True while the handler waits for the client to send data */
  protected volatile boolean mWaitingForClient;

  volatile boolean mHandlingRequest;
  volatile long mCurrentRequestStartTime;
  volatile long mRequestLastActivityTime;
  volatile boolean mZombie;

  /** The connection being handled */
  volatile Socket mCurrentSocket;

  //-------------------------------------
  /**
   * @param pGroup the thread group of the handler
   * @param pName the thread name
   * @param pServer the server the handler takes connections from
   * @param pSocket a connection to handle first, or null
   */
  public RequestServerHandler(ThreadGroup pGroup, String pName,
                              RequestServer pServer, Socket pSocket)
  {
    super(pGroup, pName);
    mServer = pServer;
    mInitialSocket = pSocket;
  }

  //-------------------------------------
  /**
   * Handles the requests of one connection. The handler closes the socket
   * afterwards.
   */
  protected abstract void handleRequest(Socket pSocket);

  /**
   * Called when the handler thread ends, to drop the references it holds.
   */
  protected void handlerCleanup()
  {
  }

  /** The connections this handler has served */
  int mHandledConnectionCount;

  /**
   * Returns the number of requests this handler has handled; here, the
   * number of connections it served. Handlers that serve several requests
   * on a connection count the requests.
   */
  public int getHandledRequestCount() { return mHandledConnectionCount; }

  //-------------------------------------
  /**
   * Takes connections from the server until it shuts down.
   */
  public void run()
  {
    boolean ended = false;
    try {
      Socket socket = mInitialSocket;
      // Cleared so the first connection is handled only once and not kept referenced afterwards.
      mInitialSocket = null;
      while (!mShuttingDown) {
        if (socket == null)
          socket = mServer.acceptConnection();
        // Null means the server is stopping. A socket accepted just as shutdown began is closed,
        // not served.
        if (socket == null || mShuttingDown) {
          closeSocket(socket);
          break;
        }
        mRequestLastActivityTime = System.currentTimeMillis();
        mCurrentSocket = socket;
        long start = System.currentTimeMillis();
        // Taken before the request, so the difference below is the number of requests handled on
        // this connection. The base class counts one per connection.
        int handled = getHandledRequestCount();
        try {
          handleRequest(socket);
        }
        catch (OutOfMemoryError err) {
          mServer.setOutOfMemoryDetected(true);
          if (mServer.isLoggingError())
            mServer.logError(err);
        }
        catch (RuntimeException exc) {
          if (mServer.isLoggingError())
            mServer.logError(exc);
        }
        finally {
          // Runs even when handleRequest throws, so counts, socket closing and statistics always
          // happen.
          mHandledConnectionCount++;
          mCurrentSocket = null;
          closeSocket(socket);
          socket = null;
          mServer.notifyHandledRequests(getHandledRequestCount() - handled,
                                        System.currentTimeMillis() - start);
        }
      }
      // Reached only when the loop ends normally.
      ended = true;
    }
    finally {
      handlerCleanup();
      // A killed handler is not replaced here, since killHandler already asked for its
      // replacement.
      if (!ended && !mZombie)
        mServer.createAndStartHandlerIfNeeded(this, RequestServer.HANDLER_FAILED);
      // Always called, so stopServer's wait sees the list shrink.
      mServer.handlerStopped(this);
    }
  }

  void closeSocket(Socket pSocket)
  {
    if (pSocket != null) {
      try {
        pSocket.close();
      }
      catch (IOException exc) {
      }
    }
  }

  /**
   * Logs an exception that broke a request, with the cause it wraps.
   * @param pExceptionLogged true if the caller logged pException itself
   *   already, so only its cause is added
   */
  protected void logErrorForException(Throwable pException, ApplicationLogging pLogger,
                                      boolean pExceptionLogged)
  {
    if (!pExceptionLogged)
      pLogger.logError("Exception in " + getName() + " handling a request", pException);
    // ServletException keeps its cause as the root cause; other throwables use getCause.
    Throwable cause = (pException instanceof ServletException)
      ? ((ServletException) pException).getRootCause() : pException.getCause();
    // Skips a cause that is the exception itself, so it is not logged twice.
    if (cause != null && cause != pException)
      pLogger.logError("Caused by:", cause);
  }

  /**
   * Makes the handler end after its current connection.
   */
  public void shutdown()
  {
    mShuttingDown = true;
    // Only an idle handler is interrupted, so a request in progress finishes and the loop then
    // ends.
    if (!mHandlingRequest)
      interrupt();
  }

  /**
   * Stops a handler stuck in a request: it is marked a zombie, its
   * connection is closed so blocked reads and writes fail, and the server
   * starts a handler in its place if its maxZombieHandlerCount allows.
   */
  public void killHandler()
  {
    // Marked first so createAndStartHandlerIfNeeded counts this handler, and run does not ask for
    // a second replacement when it ends.
    mZombie = true;
    mShuttingDown = true;
    // Closing the socket makes the handler's blocked reads and writes fail.
    closeSocket(mCurrentSocket);
    interrupt();
    mServer.createAndStartHandlerIfNeeded(this, RequestServer.HANDLER_KILLED);
  }

  //-------------------------------------
  // property: handlingRequest

  /** Marks whether a request is being handled */
  public void setHandlingRequest(boolean pHandlingRequest) {
    mHandlingRequest = pHandlingRequest;
    // Each change of state also counts as activity for the monitor.
    mRequestLastActivityTime = System.currentTimeMillis();
  }
  public boolean getHandlingRequest() { return mHandlingRequest; }

  // property: currentRequestStartTime
  public void setCurrentRequestStartTime(long pTime) { mCurrentRequestStartTime = pTime; }
  public long getCurrentRequestStartTime() { return mCurrentRequestStartTime; }

  // property: requestLastActivityTime
  public void setRequestLastActivityTime(long pTime) { mRequestLastActivityTime = pTime; }
  public long getRequestLastActivityTime() { return mRequestLastActivityTime; }

  // property: waitingForClient
  public boolean getWaitingForClient() { return mWaitingForClient; }

  // property: zombie
  /** Marks the handler as stuck in a request the server no longer waits for */
  public void setZombie(boolean pZombie) { mZombie = pZombie; }
  public boolean getZombie() { return mZombie; }
}
