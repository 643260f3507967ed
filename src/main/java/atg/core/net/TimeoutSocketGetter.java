/*
 * Opens a TCP socket to a host name or an InetAddress, optionally bound to a local address and
 * port and optionally made through a SocketFactory, while bounding how long the caller waits for
 * the connect. Each public static getSocket connects on the caller's thread when the timeout is
 * zero; otherwise it builds an instance whose constructor records the target kind in mType, and
 * the instance getSocket runs the connect on a new thread. That thread and the caller meet in a
 * SocketWaiter, which holds the socket or the IOException. On timeout the waiter is marked
 * abandoned, so a socket that arrives later is closed, and the caller gets a
 * SocketGetterTimeoutException naming the target.
 */
package atg.core.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * Utility to open up a socket connection with a timeout
 */
public class TimeoutSocketGetter {
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/net/TimeoutSocketGetter.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Kind of target: 0 = hostname, 1 = address, 2 = hostname with local
  // binding, 3 = address with local binding.
  int mType;

  //-------------------------------------
  String mHostname;

  //-------------------------------------
  InetAddress mAddress;

  //-------------------------------------
  int mPort;

  //-------------------------------------
  InetAddress mLocalAddress;

  //-------------------------------------
  int mLocalPort;

  //-------------------------------------
  SocketFactory mSocketFactory;

  //-------------------------------------
  long mTimeout;

  //-------------------------------------
  /**
   * Put service side into wait state until socket is retrieved.
   * Timeout can be set.
   */

  class SocketWaiter {
    //-------------------------------------
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/net/TimeoutSocketGetter.java#2 $$Change: 878943 $";

    //-------------------------------------
    IOException mThrowable;

    //-------------------------------------
    Socket mSocket;

    //-------------------------------------
    boolean mAbandoned;

    //-------------------------------------
    public synchronized void waitForSocket (long pTimeout) {
      // Loops because wait can return early through notifyAll, interruption or a spurious wakeup,
      // so the remaining time is recomputed on each pass; for example with 5000 ms, a wakeup after
      // 1200 ms with nothing reported waits again for 3800. The pTimeout > 0 test also keeps
      // wait(0) from blocking with no limit.
      while (pTimeout > 0 && mSocket == null && mThrowable == null) {
        long startTime = System.currentTimeMillis ();

        // Interruption is ignored here; the loop just goes on with whatever time is left.
        try {
          wait (pTimeout);
        }

        catch (InterruptedException exc) {
        }

        // Only the time actually spent waiting is subtracted, so the total wait stays near the
        // original timeout.
        pTimeout -= (System.currentTimeMillis () - startTime);
      }

      // Set under the same monitor as reportSuccess, so a connect that finishes after this point
      // sees the flag and closes its socket instead of storing one no one will read.
      if (mSocket == null && mThrowable == null)
        mAbandoned = true;
    }

    //-------------------------------------
    public synchronized void reportSuccess (Socket pSocket) {
      // Once the caller has given up, the late socket is closed here and not stored; a failure to
      // close it is ignored.
      if (mAbandoned) {
        try {
          if (pSocket != null)
            pSocket.close ();
        }
        catch (IOException exc) {
        }
        return;
      }
      // Storing the socket ends the waiter's loop, and notifyAll wakes it right away instead of
      // letting it sleep out the timeout.
      mSocket = pSocket;
      notifyAll ();
    }

    //-------------------------------------
    public synchronized void reportError (IOException pThrowable) {
      // Unlike reportSuccess this does not check mAbandoned; an error arriving after a timeout is
      // stored but never read.
      mThrowable = pThrowable;
      notifyAll ();
    }

  }

  //-------------------------------------
  /**
   * Counter used to name the socket getter threads.
   */

  static int mThreadIdCounter = 0;

  /**
   * Synchronized and static so that concurrent getters draw distinct numbers; the post-increment
   * makes the first thread number 0.
   */
  static synchronized int createThreadId () {
    return mThreadIdCounter++;
  }

  //-------------------------------------
  /**
   * Limit visibility of constuctors.
   */

  TimeoutSocketGetter (String pHostname, int pPort, long pTimeout) {
    // Type 0 makes both switches in getSocket use the host name and port; mSocketFactory stays
    // null, so a plain Socket is created.
    mType = 0;
    mHostname = pHostname;
    mPort = pPort;
    mTimeout = pTimeout;
  }

  //-------------------------------------
  TimeoutSocketGetter (String pHostname,
                       int pPort,
                       long pTimeout,
                       SocketFactory pSocketFactory)
  {
    // A null factory passed here behaves the same as the constructor without one, since the
    // connect thread checks for null.
    mType = 0;
    mHostname = pHostname;
    mPort = pPort;
    mTimeout = pTimeout;
    mSocketFactory = pSocketFactory;
  }

  //-------------------------------------
  /**
   * Limit visibility of constuctors.
   */

  TimeoutSocketGetter (InetAddress pAddress, int pPort, long pTimeout) {
    // Type 1 connects to an already resolved address, so no name lookup happens on the connect
    // thread.
    mType = 1;
    mAddress = pAddress;
    mPort = pPort;
    mTimeout = pTimeout;
  }

  //-------------------------------------
  TimeoutSocketGetter (InetAddress pAddress,
                       int pPort,
                       long pTimeout,
                       SocketFactory pSocketFactory)
  {
    mType = 1;
    mAddress = pAddress;
    mPort = pPort;
    mTimeout = pTimeout;
    mSocketFactory = pSocketFactory;
  }

  //-------------------------------------
  TimeoutSocketGetter (String pHostname,
                       int pPort,
                       InetAddress pLocalAddress,
                       int pLocalPort,
                       long pTimeout)
  {
    // Type 2 also binds the local end; the timeout message shows only the remote host and port.
    mType = 2;
    mHostname = pHostname;
    mPort = pPort;
    mLocalAddress = pLocalAddress;
    mLocalPort = pLocalPort;
    mTimeout = pTimeout;
  }

  //-------------------------------------
  TimeoutSocketGetter (String pHostname,
                       int pPort,
                       InetAddress pLocalAddress,
                       int pLocalPort,
                       long pTimeout,
                       SocketFactory pSocketFactory)
  {
    mType = 2;
    mHostname = pHostname;
    mPort = pPort;
    mLocalAddress = pLocalAddress;
    mLocalPort = pLocalPort;
    mTimeout = pTimeout;
    mSocketFactory = pSocketFactory;
  }

  //-------------------------------------
  TimeoutSocketGetter (InetAddress pAddress,
                       int pPort,
                       InetAddress pLocalAddress,
                       int pLocalPort,
                       long pTimeout)
  {
    // Type 3 is the address form with a local binding.
    mType = 3;
    mAddress = pAddress;
    mPort = pPort;
    mLocalAddress = pLocalAddress;
    mLocalPort = pLocalPort;
    mTimeout = pTimeout;
  }

  //-------------------------------------
  TimeoutSocketGetter (InetAddress pAddress,
                       int pPort,
                       InetAddress pLocalAddress,
                       int pLocalPort,
                       long pTimeout,
                       SocketFactory pSocketFactory)
  {
    mType = 3;
    mAddress = pAddress;
    mPort = pPort;
    mLocalAddress = pLocalAddress;
    mLocalPort = pLocalPort;
    mTimeout = pTimeout;
    mSocketFactory = pSocketFactory;
  }

  //-------------------------------------
  /*
   * Ecapsulate the code which does the actual socket retrieval to an internal class.
   */

  Socket getSocket()
       throws IOException, SocketGetterTimeoutException
  {
    // Final so the local SocketGetter class can capture it; this one object is the only channel
    // between the connect thread and the caller.
    final SocketWaiter waiter = new SocketWaiter();

    //-------------------------------------
    class SocketGetter
      implements Runnable
    {
      //-------------------------------------
      public static final String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/core/net/TimeoutSocketGetter.java#2 $$Change: 878943 $";

      //-------------------------------------
      public void run() {
  try {
    Socket s = null;

    // mType picks which Socket constructor or factory method runs, matching the constructor that
    // built this getter.
    switch (mType) {
    case 0:
      if (mSocketFactory == null)
        s = new Socket (mHostname, mPort);
      else {
        s = mSocketFactory.createSocket (mHostname, mPort);
      }
      break;
    case 1:
      if (mSocketFactory == null)
        s = new Socket (mAddress, mPort);
      else {
        s = mSocketFactory.createSocket (mAddress, mPort);
      }
      break;
    case 2:
      if (mSocketFactory == null)
        s = new Socket (mHostname, mPort, mLocalAddress, mLocalPort);
      else {
        s = mSocketFactory.createSocket (mHostname, mPort,
                                         mLocalAddress, mLocalPort);
      }
      break;
    case 3:
      if (mSocketFactory == null)
        s = new Socket (mAddress, mPort, mLocalAddress, mLocalPort);
      else {
        s = mSocketFactory.createSocket (mAddress, mPort,
                                         mLocalAddress, mLocalPort);
      }
      break;
    }

    // Called even if the caller has already timed out; reportSuccess then closes the socket.
    waiter.reportSuccess (s);
  }

  catch (ThreadDeath exc) {
    // ThreadDeath is always rethrown so the thread can end; any other RuntimeException
    // leaves the waiter unsignalled and the caller waits out the full timeout.
    throw exc;
  }

  catch (IOException exc) {
    // Connection failures such as an unknown host or a refused connection are handed to the
    // waiter, so getSocket rethrows them on the caller's thread.
    waiter.reportError (exc);
  }
      }
    }

    //-------------------------------------
    SocketGetter sg = new SocketGetter();
    // Threads are named TimeoutSocketGetter-0, TimeoutSocketGetter-1 and so on in creation order.
    Thread t = new Thread (sg, "TimeoutSocketGetter-" + createThreadId());

    // The thread must start before the wait, or nothing could ever report to the waiter.
    t.start();

    // Blocks for at most about mTimeout milliseconds.
    waiter.waitForSocket (mTimeout);

    // An error is checked before the socket, so a failed connect surfaces as its own IOException
    // and not as a timeout.
    if (waiter.mThrowable != null)
      throw waiter.mThrowable;

    // A null socket here means neither a result nor an error arrived within the timeout.
    Socket s = waiter.mSocket;

    //-------------------------------------
    if (s == null) {
      // The connect thread is interrupted rather than stopped. If the connect finishes just
      // after the timeout, the waiter closes the socket it produces.
      t.interrupt();              // how to do this properly?  ###

      //-------------------------------------
      StringBuffer buf = new StringBuffer ("Unable to open connection to ");

      // For example host "db", port 5432 and timeout 2000 give "Unable to open connection to
      // db:5432.  Connection attempt timed out after specified 2000 msec".
      switch (mType) {
      case 0:
        buf.append (mHostname + ":" + mPort);
        break;
      case 1:
        // Concatenating with the empty string turns the InetAddress into its toString form.
        buf.append ("" + mAddress + ":" + mPort);
        break;
      case 2:
        buf.append (mHostname + ":" + mPort);
        break;
      case 3:
        buf.append ("" + mAddress + ":" + mPort);
        break;
      }

      //-------------------------------------
      buf.append (".  Connection attempt timed out after specified " + mTimeout + " msec");

      //-------------------------------------
      throw new SocketGetterTimeoutException (buf.toString());
    }

    //-------------------------------------
    return s;
  }

  //-------------------------------------
  /**
   * Get a connected socket with the default factory
   */

  public static Socket getSocket (String pHostname, int pPort, long pTimeout)
       throws IOException, SocketGetterTimeoutException
  {
    // A zero timeout connects directly on the caller's thread with no helper thread and never
    // throws SocketGetterTimeoutException. A negative timeout takes the thread path, but
    // waitForSocket skips its loop, so unless the connect has already finished the call times out
    // almost at once.
    if (pTimeout == 0)
      return new Socket (pHostname, pPort);

    else
      return new TimeoutSocketGetter (pHostname, pPort, pTimeout).getSocket();
  }

  //-------------------------------------
  /**
   * Get a connected socket with a factory
   */

  public static Socket getSocket (String pHostname,
               int pPort,
               long pTimeout,
               SocketFactory pSocketFactory)
       throws IOException, SocketGetterTimeoutException
  {
    // With zero timeout a null factory falls back to a plain Socket, matching what the connect
    // thread does.
    if (pTimeout == 0)
      if (pSocketFactory == null)
  return new Socket (pHostname, pPort);
      else
  return pSocketFactory.createSocket (pHostname, pPort);

    else
      return new TimeoutSocketGetter (pHostname, pPort, pTimeout,
              pSocketFactory).getSocket();
  }

  //-------------------------------------
  /**
   * Get a connected socket with default factory
   */

  public static Socket getSocket (InetAddress pAddress, int pPort, long pTimeout)
       throws IOException, SocketGetterTimeoutException
  {
    // Same zero-timeout shortcut for an InetAddress target.
    if (pTimeout == 0)
      return new Socket (pAddress, pPort);

    else
      return new TimeoutSocketGetter (pAddress, pPort, pTimeout).getSocket();
  }

  //-------------------------------------
  /**
   * Get a connected socket with a factory
   */

  public static Socket getSocket (InetAddress pAddress,
          int pPort,
          long pTimeout,
          SocketFactory pSocketFactory)
       throws IOException, SocketGetterTimeoutException
  {
    // Same fallback to a plain Socket when no factory is given.
    if (pTimeout == 0)
      if (pSocketFactory == null)
  return new Socket (pAddress, pPort);
      else
  return pSocketFactory.createSocket (pAddress, pPort);

    else
      return new TimeoutSocketGetter (pAddress, pPort, pTimeout,
              pSocketFactory).getSocket();
  }

  //-------------------------------------
  /**
   * Get a connected socket with the default factory
   */

  public static Socket getSocket (String pHostname,
          int pPort,
          InetAddress pLocalAddress,
          int pLocalPort,
          long pTimeout)
       throws IOException, SocketGetterTimeoutException
  {
    // Zero timeout connects directly with the local binding applied.
    if (pTimeout == 0)
      return new Socket (pHostname, pPort, pLocalAddress, pLocalPort);

    else
      return new TimeoutSocketGetter (pHostname, pPort, pLocalAddress,
                                      pLocalPort, pTimeout).getSocket();
  }

  //-------------------------------------
  /**
   * Get a connected socket with a factory.
   */

  public static Socket getSocket (String pHostname,
          int pPort,
          InetAddress pLocalAddress,
          int pLocalPort,
          long pTimeout,
          SocketFactory pSocketFactory)
       throws IOException, SocketGetterTimeoutException
  {
    // Zero timeout uses the factory, when given, with the local binding.
    if (pTimeout == 0)
      if (pSocketFactory == null)
  return new Socket (pHostname, pPort, pLocalAddress, pLocalPort);
      else
  return pSocketFactory.createSocket (pHostname, pPort,
              pLocalAddress, pLocalPort);

    else
      return new TimeoutSocketGetter (pHostname, pPort,
              pLocalAddress, pLocalPort, pTimeout,
              pSocketFactory).getSocket();
  }

  //-------------------------------------
  /**
   * Get a connected socket with the default factory
   */

  public static Socket getSocket (InetAddress pAddress,
          int pPort,
          InetAddress pLocalAddress,
          int pLocalPort,
          long pTimeout)
       throws IOException, SocketGetterTimeoutException
  {
    // Address target with local binding, connected directly when the timeout is zero.
    if (pTimeout == 0)
      return new Socket (pAddress, pPort, pLocalAddress, pLocalPort);

    else
      return new TimeoutSocketGetter (pAddress, pPort,
              pLocalAddress, pLocalPort,
              pTimeout).getSocket();
  }

  //-------------------------------------
  /**
   * Get a connected socket with a factory.
   */

  public static Socket getSocket (InetAddress pAddress,
          int pPort,
          InetAddress pLocalAddress,
          int pLocalPort,
          long pTimeout,
          SocketFactory pSocketFactory)
       throws IOException, SocketGetterTimeoutException
  {
    // Last overload; the non-zero path builds a type 3 getter carrying the factory.
    if (pTimeout == 0)
      if (pSocketFactory == null)
  return new Socket (pAddress, pPort, pLocalAddress, pLocalPort);
      else
  return pSocketFactory.createSocket (pAddress, pPort,
              pLocalAddress, pLocalPort);

    else
      return new TimeoutSocketGetter (pAddress, pPort,
              pLocalAddress, pLocalPort,
              pTimeout, pSocketFactory).getSocket();
  }
}
