/*
 * Runs one background thread that moves sockets from a RequestServerSocket into a queue, and
 * consumer threads take them out through acceptConnection. The thread and the consumers coordinate
 * through mWaitObject. At the high water mark the thread marks itself suspended and waits, and a
 * consumer that drains the queue to the low water mark clears the flag and wakes it. The socket
 * must be set before starting and cannot change while the thread runs, and stopping interrupts the
 * thread so it exits.
 */
package atg.server.tcp;

import atg.core.util.Queue;
import atg.nucleus.GenericService;
import atg.service.dynamo.LangLicense;

import java.net.Socket;
import java.util.ResourceBundle;

public class QueuedConnectionAcceptor
  extends GenericService
  implements ConnectionAcceptor
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/server/tcp/QueuedConnectionAcceptor.java#2 $$Change: 878943 $";
  private static final ResourceBundle sResources = ResourceBundle.getBundle("atg.server.tcp.TcpResources", LangLicense.getLicensedDefault());
  private static final String ACCEPTOR_ALREADY_RUNNING = sResources.getString("acceptorAlreadyRunning");
  
  static final String ACCEPTOR_STARTING = sResources.getString("acceptorStarting");
  
  static final String ACCEPTOR_STOPPING = sResources.getString("acceptorStopping");
  
  private static final String ACCEPTOR_THREAD_RESTARTING = sResources.getString("acceptorThreadRestarting");
  
  static final String ACCEPTOR_THREAD_SUSPENDING = sResources.getString("acceptorThreadSuspending");
  
  private static final String NO_SERVER_SOCKET = sResources.getString("noServerSocket");
  
  private static final String SERVER_SOCKET_ACTIVE = sResources.getString("serverSocketActive");
  
  RequestServerSocket mServerSocket;
  
  private ThreadGroup mThreadGroup;
  
  Queue mConnectionQueue = new Queue(100);
  /**
   * Suspension starts when the queue size reaches this, and a value of zero or less turns
   * suspension off.
   */
  int mHighWaterMark = 100;
  /**
   * With the defaults, a full 100-socket queue must drop by 50 before accepting restarts.
   */
  private int mLowWaterMark = 50;
  /**
   * Added to the priority the acceptor thread inherits, so the default of -1 runs it one step
   * below the thread that started it.
   */
  int mPriorityDelta = -1;
  private AcceptorThread mAcceptorThread;
  boolean mShuttingDown;
  boolean mSuspended;
  Object mWaitObject = new Object();
  
  public int getHighWaterMark()
  {
    return mHighWaterMark;
  }
  
  public void setHighWaterMark(int pHighWaterMark)
  {
    mHighWaterMark = pHighWaterMark;
  }
  
  public int getLowWaterMark()
  {
    return mLowWaterMark;
  }
  
  public void setLowWaterMark(int pLowWaterMark)
  {
    mLowWaterMark = pLowWaterMark;
  }
  


  public void setPriorityDelta(int pPriorityDelta)
  {
    if (mAcceptorThread != null) {
      // Removes the old delta before adding the new one, so priority 4 under delta -1 becomes 4 +
      // 1 - 2 = 3 for a new delta of -2.
      mAcceptorThread.setPriority(mAcceptorThread.getPriority() - mPriorityDelta + pPriorityDelta);
    }
    mPriorityDelta = pPriorityDelta;
  }
  
  public int getPriorityDelta()
  {
    return mPriorityDelta;
  }
  
  public RequestServerSocket getServerSocket()
  {
    return mServerSocket;
  }
  
  public ThreadGroup getThreadGroup()
  {
    return mThreadGroup;
  }
  
  public void doStartService()
  {
    if ((mServerSocket != null) && (mAcceptorThread == null)) {
      startAcceptingConnections();
    }
  }
  
  public void doStopService()
  {
    setShuttingDown(true);
  }
  
  public boolean isShuttingDown()
  {
    return mShuttingDown;
  }
  
  public void setServerSocket(RequestServerSocket pSocket)
  {
    // A running thread would keep reading from the old socket, so the swap is refused.
    if (mAcceptorThread != null)
    {
      if (isLoggingError()) {
        logError(SERVER_SOCKET_ACTIVE);
      }
      return;
    }
    mServerSocket = pSocket;
  }
  
  public void setShuttingDown(boolean shuttingDown)
  {
    mShuttingDown = shuttingDown;
    if ((mShuttingDown) && (mAcceptorThread != null)) {
      // The interrupt breaks a suspended thread out of its wait so it can see the flag and exit.
      mAcceptorThread.interrupt();
    }
  }
  
  public void setThreadGroup(ThreadGroup pThreadGroup)
  {
    mThreadGroup = pThreadGroup;
  }
  
  public void startAcceptingConnections()
  {
    if (mServerSocket == null)
    {
      if (isLoggingError()) {
        logError(NO_SERVER_SOCKET);
      }
      return;
    }
    if (mAcceptorThread != null)
    {
      if (isLoggingWarning()) {
        logWarning(ACCEPTOR_ALREADY_RUNNING);
      }
      return;
    }
    // Cleared so that a restart after a stop enters the accept loop instead of exiting at once.
    mShuttingDown = false;
    

    String threadName = getAbsoluteName();
    if (threadName == null)
      threadName = getClass().getName();
    // The constructor starts the thread itself.
    mAcceptorThread = new AcceptorThread(mThreadGroup, threadName);
  }
  
  public Socket acceptConnection()
  {
    // After shutdown begins, consumers get null, the same value the acceptor queues when the
    // server socket yields nothing.
    if (mShuttingDown)
      return null;
    Socket socket = (Socket)mConnectionQueue.get();
    

    // Wake the suspended acceptor thread once the queue has drained to the low water mark
    synchronized (mWaitObject) {
      if ((mSuspended) && (mConnectionQueue.size() <= mLowWaterMark))
      {
        if (isLoggingInfo()) {
          logInfo(ACCEPTOR_THREAD_RESTARTING);
        }
        mSuspended = false;
        mWaitObject.notify();
      }
    }
    
    return socket;
  }
  




  class AcceptorThread
    extends Thread
  {
    AcceptorThread(ThreadGroup pThreadGroup, String pThreadName)
    {
      super(pThreadGroup, pThreadName);
      setPriority(getPriority() + mPriorityDelta);
      // Priority is set before start, so the delta applies from the first accept.
      start();
    }
    
    public void run()
    {
      if (isLoggingInfo()) {
        logInfo(QueuedConnectionAcceptor.ACCEPTOR_STARTING);
      }
      while (!mShuttingDown)
      { Socket socket = mServerSocket.acceptConnection();
        
        if (socket == null)
        {
          // Server socket gave no connection: stop and hand a null to waiting consumers
          setShuttingDown(true);
          mConnectionQueue.put(null);
        }
        
        // Holding the consumer's lock across put, size check and wait keeps a consumer from
        // testing mSuspended in between, so its wake-up cannot be lost.
        synchronized (mWaitObject)
        {
          mConnectionQueue.put(socket);
          // Suspend accepting while the queue is at or above the high water mark
          if ((mHighWaterMark > 0) && (mConnectionQueue.size() >= mHighWaterMark))
          {
            if (isLoggingInfo()) {
              logInfo(QueuedConnectionAcceptor.ACCEPTOR_THREAD_SUSPENDING);
            }
            mSuspended = true;
            // An interrupt from setShuttingDown ends the wait, and the loop then rechecks the
            // flag.
            try
            {
              mWaitObject.wait();
            }
            catch (InterruptedException e) {}
          }
        }
      }
      if (isLoggingInfo()) {
        logInfo(QueuedConnectionAcceptor.ACCEPTOR_STOPPING);
      }
      // Cleared only if no newer thread has replaced this one, so a later start can create a fresh
      // thread.
      if (mAcceptorThread == this) {
        mAcceptorThread = null;
      }
    }
  }
}
