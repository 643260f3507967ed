package atg.adapter.gsa.event;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.core.util.ResourceUtils;
import atg.nucleus.ServiceAdminServlet;
import atg.nucleus.ServiceException;
import atg.server.tcp.RequestServer;
import atg.server.tcp.RequestServerHandler;
import atg.service.dynamo.LangLicense;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  This is a GSAEventServer which is a Nucleus component that receives messages
 *  from remote machines and dispatches them to local listeners.
 *  
 */
public class GSAEventServer extends RequestServer {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/event/GSAEventServer.java#2 $$Change: 878943 $";

  static final String MY_RESOURCE_NAME = "atg.adapter.gsa.event.EventResources";

  static ResourceBundle sResourceBundle = null;

  /** Magic number for detecting valid streams */
  public final static int MAGIC_NUMBER = 0xBABEC0DE;

  // constant variables
  /** Protocol version */
  public final static int PROTOCOL_VERSION = 1;

  // private class variables
  static int mThreadIdCounter = 0;

  //-------------------------------------
  /**
   * Return a unique request handler id. 
   */
  static synchronized int createThreadId() {
    // Post-increment, so ids start at 0; synchronized so two handlers never get the same id.
    return mThreadIdCounter++;
  }
  
  //---------------------------------------------------------------------------------
  /** The map of outbound connections. */
  Map mConnectionTable = new HashMap();

  /** 
   * This class dispatches received GSAEvents from a queue.
   */
  class EventQueueHandler extends Thread {
    public final static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/event/GSAEventServer.java#2 $$Change: 878943 $";

    /** A flag that can be set to shutdown the handler. */
    boolean mShuttingDown;

    public void stopService() {
      mShuttingDown = true;
    }
    
    /** The GSAEventServer that owns this handler. */
    GSAEventServer mServer;
    
    /** Constructor:  Creates a Handler */
    public EventQueueHandler(GSAEventServer pServer) {
      super();
      
      mServer = pServer;
    }

    //-------------------------------------
    /** 
     * Main thread method 
     */
    public void run() {
      try {
        while(!mShuttingDown) {
          // Blocks until an entry is queued. Shutdown relies on interrupt(): setting mShuttingDown
          // alone leaves the thread waiting here until the next entry arrives.
          GSAEventEntry entry = mEventQueue.take();
          ExecutorService executor = mServer.getGSAEventEntryHandlerThreadPool();
          // The queue thread only hands entries off, so one slow sendGSAEvent call cannot hold up
          // entries queued behind it. Up to threadPoolSize entries are dispatched at once, with no
          // ordering between them.
          executor.execute(new GSAEventEntryHandler(entry, mServer));
        } // while
      } 
      catch(InterruptedException e) {
      } // try
    } // run

    // ---------------- Helper Classes -----------------
    /** 
     * This class is used by the EventQueueHandler to dispatch GSAEventEntry items from
     * a queue.
     */
    class GSAEventEntryHandler implements Runnable {
      public final static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/event/GSAEventServer.java#2 $$Change: 878943 $";

      GSAEventEntry mEntry;
      
      GSAEventServer mServer;
      
         //-------------------------------------
      /** Constructor: */
      GSAEventEntryHandler(GSAEventEntry pEntry, GSAEventServer pServer) {
        mEntry = pEntry;
        mServer = pServer;
      }

      //-------------------------------------
      /** 
       * Sends the entry's event through its item descriptor.
       */
      public void run() {
        try {
          GSAItemDescriptor itemDesc = mEntry.getGSAItemDescriptor();
          GSAEvent event = mEntry.getGSAEvent();
          itemDesc.sendGSAEvent(event);
        } // try
        catch(Throwable ex) {
          if (mServer.isLoggingError()) {
            mServer.logError(ex);
          }
        } // catch
      } // run
    } // GSAEventEntryHandler
  } // EventQueueHandler class

  LinkedBlockingQueue<GSAEventEntry> mEventQueue = new LinkedBlockingQueue<GSAEventEntry>();

  ExecutorService mGSAEventEntryHandlerThreadPool;
  
  protected ExecutorService getGSAEventEntryHandlerThreadPool() {
    if(mGSAEventEntryHandlerThreadPool == null) {
      // Created lazily with the size current at first use; later changes to threadPoolSize do not
      // resize an existing pool.
      mGSAEventEntryHandlerThreadPool = Executors.newFixedThreadPool(getThreadPoolSize());
    }
    return mGSAEventEntryHandlerThreadPool;
  }

  ExecutorService mSendRemoteEventThreadPool;
  
  protected ExecutorService getSendRemoteEventThreadPool() {
    // Separate from the dispatch pool so blocked remote sends cannot starve local event dispatch,
    // and the reverse.
    if(mSendRemoteEventThreadPool == null) {
      mSendRemoteEventThreadPool = Executors.newFixedThreadPool(getThreadPoolSize());
    }
    return mSendRemoteEventThreadPool;
  }

  int mThreadPoolSize = 20;

  /** DYNAMO:threadPoolSize PROPERTY:server-config */
  public void setThreadPoolSize(int pThreadPoolSize) {
    mThreadPoolSize = pThreadPoolSize;
  }

  /** DYNAMO:threadPoolSize PROPERTY:server-config */
  public int getThreadPoolSize() {
    return mThreadPoolSize;
  }

  public ArrayList mEventListeners = new ArrayList();

  /** DYNAMO:eventListeners PROPERTY:server-internal */
  public void addEventListener(GSAEventListener pListener) {
    mEventListeners.add(pListener);
  }

  /** DYNAMO:eventListeners PROPERTY:server-internal */
  public void removeEventListener(GSAEventListener pListener) {
    mEventListeners.remove(pListener);
  }

  // ------------------------------------
  /** The priority of threads created by this request server */
  int mThreadPriorityDelta = 1;

  /** DYNAMO:threadPriorityDelta PROPERTY:server-config */
  public void setThreadPriorityDelta(int pThreadPriorityDelta) {
    mThreadPriorityDelta = pThreadPriorityDelta;
  }

  /** DYNAMO:threadPriorityDelta PROPERTY:server-config */
  public int getThreadPriorityDelta() {
    return mThreadPriorityDelta;
  }
    
  // ------------------------------------
  /**
   * Sets whether or not connections should use the TCP_NODELAY option.
   * The default value for this property is true.
   *
   * @beaninfo
   *   description: Ensures that segments are sent as soon as possible
   *                After Nagle's algorithm has been disabled (TCP_NODELAY)
   **/
  boolean mUseTCPNoDelay = true;

  /** DYNAMO:useTCPNoDelay PROPERTY:server-config */
  public void setUseTCPNoDelay(boolean pUseTCPNoDelay) {
    mUseTCPNoDelay = pUseTCPNoDelay;
  }

  /** DYNAMO:useTCPNoDelay PROPERTY:server-config */
  public boolean getUseTCPNoDelay() {
    return mUseTCPNoDelay;
  }
  
  // ------------------------------------
  /**
   * Sets the timeout in millisec for Socket.connect(). The
   * default value for this property is 60000 (60 seconds).
   *
   * @beaninfo
   *   description: The timeout for Socket connect() operation
   **/
  long mConnectTimeout = 60000;

  /** DYNAMO:connectTimeout PROPERTY:server-config */
  public void setConnectTimeout(long pConnectTimeout) {
    mConnectTimeout = pConnectTimeout;
  }

  /** DYNAMO:connectTimeout PROPERTY:server-config */
  public long getConnectTimeout() {
    return mConnectTimeout;
  }
  
  // ------------------------------------
  /**
   * The time, in milliseconds, that determines how long the component
   * will attempt to connect. This should be set large enough to ensure
   * proper connection between servers when one server starts up after another
   * server. 
   *
   * @beaninfo
   *   description: Time, in milliseconds, to retry connections to remote machines
   **/
  long mConnectRetryTimeout = 120000;

  /** DYNAMO:connectRetryTimeout PROPERTY:server-config */
  public void setConnectRetryTimeout(long pConnectRetryTimeout) {
    mConnectRetryTimeout = pConnectRetryTimeout;
  }

  /** DYNAMO:connectRetryTimeout PROPERTY:server-config */
  public long getConnectRetryTimeout() {
    return mConnectRetryTimeout;
  }
  
  // ------------------------------------
  /**
   * The time, in milliseconds, that determines how long the component
   * will attempt to send. This should be set large enough to ensure
   * proper communication between servers when one server is experiencing delays.
   *
   * @beaninfo
   *   description: Time, in milliseconds, to retry send remote event operation
   **/
  long mSendRemoteEventTimeout = 60000;

  /** DYNAMO:sendRemoteEventTimeout PROPERTY:server-config */
  public void setSendRemoteEventTimeout(long pSendRemoteEventTimeout) {
    mSendRemoteEventTimeout = pSendRemoteEventTimeout;
  }

  /** DYNAMO:sendRemoteEventTimeout PROPERTY:server-config */
  public long getSendRemoteEventTimeout() {
    return mSendRemoteEventTimeout;
  }

  // ------------------------------------
  /**
   * If this is set to true, sendRemoteEvent sends the event on a thread pool
   * and gives up after sendRemoteEventTimeout milliseconds.
   *
   * @beaninfo
   *   description: Whether sendRemoteEvent uses a timeout
   **/
  boolean mEnableSendRemoteEventTimeout = true;

  /** DYNAMO:enableSendRemoteEventTimeout PROPERTY:server-internal */
  public void setEnableSendRemoteEventTimeout(boolean pEnableSendRemoteEventTimeout) {
    // Turning the flag on while running starts the queue thread at once; doStartService would
    // otherwise create it only on the next start. Turning it off leaves an existing thread
    // running.
    if (isRunning() && pEnableSendRemoteEventTimeout && mEventQueueHandler == null) {
      mEventQueueHandler = new EventQueueHandler(this);
      mEventQueueHandler.setName(getAbsoluteName() + "-SendAsynchronousGSAEventThread");
      mEventQueueHandler.start();
    } // if
    mEnableSendRemoteEventTimeout = pEnableSendRemoteEventTimeout;      
  }

  /** DYNAMO:enableSendRemoteEventTimeout PROPERTY:server-internal */
  public boolean getEnableSendRemoteEventTimeout() {
    return mEnableSendRemoteEventTimeout;
  }

  // ------------------------------------
  /**
   * The local address for outgoing client connections. If the machine that
   * the component is running on has multiple IP addresses assigned to it, a true
   * address can be specified. If you are using IPv6 this is the IPv6 address
   * of the machine with which to bind.
   *
   * @beaninfo
   *   description: The local address to bind for outgoing client connections
   */
  InetAddress mClientAddress;

  /** DYNAMO:clientAddress PROPERTY:server-config */
  public void setClientAddress(InetAddress pClientAddress) {
    mClientAddress = pClientAddress;
  }

  /** DYNAMO:clientAddress PROPERTY:server-config */
  public InetAddress getClientAddress() {
    return mClientAddress;
  }
  
  // ------------------------------------
  /**
   * The port that the client will attempt to talk on. If this property is set to
   * -1 (the default), the client will choose an available port. Note that this
   * port is for outgoing client connections. If you wish to set the port which
   * the component will listen on, you must set the localPort property.
   *
   * @beaninfo
   *   description: The local port to bind if the client will attempt to talk on.
   */
  int mClientPort = -1;

  /** DYNAMO:clientPort PROPERTY:server-config */
  public void setClientPort(int pClientPort) {
    mClientPort = pClientPort;
  }

  /** DYNAMO:clientPort PROPERTY:server-config */
  public int getClientPort() {
    return mClientPort;
  }
    
  // ------------------------------------
  void sendLocalEvent(GSAEvent pEvent) {
    // Size is read once; a listener added during the loop is not called and one removed during it
    // can cause an index error. The list is not synchronized.
    final int size = mEventListeners.size();

    for(int i = 0; i < size; i++) {
      ((GSAEventListener)mEventListeners.get(i)).receiveEvent(pEvent);
    }
  }

  /** 
   * Sends the provided event to a remote machine. If the event can't be sent,
   * an IOException will be thrown. 
   */   
  public void sendRemoteEvent(GSAEvent pEvent, String pHost, int pPort) throws IOException {
    sendRemoteEvent(pEvent, pHost, pPort, false);
  }

  /**
   * Sends the provided event to a remote machine. If sending fails,
   * an IOException will be thrown.
   *
   * @param pEvent the remote event
   * @param pHost the remote host
   * @param pPort the remote port
   * @param pSynchronous true if method should be called synchronously
   * @exception IOException
   */
  public void sendRemoteEvent(GSAEvent pEvent, String pHost, int pPort, boolean pSynchronous) throws IOException {
    if(isLoggingDebug()) {
      logDebug("Sending event to " + pHost  + ":" + pPort);
    }

    GSAConnection conn = getConnection(pHost, pPort);
    // without the timeout, send directly on the connection
    if(!getEnableSendRemoteEventTimeout()) {
      conn.sendEvent(pEvent, pSynchronous);
    }
    else {
      sendRemoteEvent(pEvent,pHost,pPort,pSynchronous,conn,getSendRemoteEventTimeout());
    }
  }
  
  // ------------------------------------
  public void addGSAEvent(GSAItemDescriptor pItemDescriptor,GSAEvent pGSAEvent) {
    GSAEventEntry entry = new GSAEventEntry(pItemDescriptor, pGSAEvent);
    // Unbounded queue, so add never blocks or fails. Entries are consumed only while the queue
    // handler thread exists, which requires enableSendRemoteEventTimeout.
    mEventQueue.add(entry);
  }
  
  // ------------------------------------
  EventQueueHandler mEventQueueHandler;

  // ------------------------------------
  protected void sendRemoteEvent(GSAEvent pEvent, String pHost, int pPort, boolean pSynchronous,GSAConnection conn,long pTimeout) throws IOException {
    ExecutorService executor = getSendRemoteEventThreadPool();
    SendRemoteEvent sendTask ;
    sendTask = new SendRemoteEvent(conn,pEvent,pSynchronous);
    long startTime = System.currentTimeMillis();
    Future<Boolean> future =  executor.submit(sendTask);
    try {
      // Waits at most pTimeout ms for the send. The Boolean result is not used; success is only
      // the absence of an exception.
      Boolean isSuccess = future.get(pTimeout, TimeUnit.MILLISECONDS);
    }
    catch(TimeoutException timeoutEx) {
      // cancel(true) interrupts the pool thread, but the connection may be partway through a
      // write. timeoutCleanup therefore discards the connection, and the next send to this host
      // gets a fresh one.
      future.cancel(true);
      timeoutCleanup(pHost,pPort,conn);
    } 
    catch(ExecutionException ex) {
      //send Remote event fails as IOException is raised.
      throw (IOException)ex.getCause();
    }    
    catch(InterruptedException ex) {
      future.cancel(true);
      // Retries with the time left. For example, a 60000 ms timeout interrupted after 15000 ms
      // retries with 45000. The same conn is reused, and a second task is submitted.
      pTimeout = pTimeout - (System.currentTimeMillis()-startTime);
      // Once the budget is used up, an interruption is handled like a timeout and no IOException
      // reaches the caller.
      if(pTimeout > 0) {
        sendRemoteEvent(pEvent,pHost,pPort,pSynchronous,conn,pTimeout);
      }
      else {
        timeoutCleanup(pHost,pPort,conn);
      }
    }
  }
  
  // ------------------------------------
  private void timeoutCleanup(String pHost, int pPort, GSAConnection conn) {
    //set removed on connection
    conn.setRemoved(true);
    //remove it from mConnectionTable
    ConnectionKey key = new ConnectionKey(pHost, pPort);
    // Removal uses the same lock as getConnection, so a lookup cannot see the table halfway
    // through a change.
    synchronized(mConnectionTable) {
      mConnectionTable.remove(key);
    }
    StringBuffer buf = new StringBuffer("Unable to send remote event to ");
    buf.append(pHost + ":"+pPort);
    // Reports the configured timeout, not the time actually waited or the remaining pTimeout after
    // an interrupted retry.
    buf.append(". Time out after specified "+getSendRemoteEventTimeout()+ " msec");
    if (isLoggingWarning()) {
      logWarning(buf.toString());
    }
    //close connection
    conn.close();      
  }
  
  // ------------------------------------
  /** 
   * Gets the connection for the provided host and port, if it is
   * already been connected to, returns the existing connection. If
   * it wasn't found, creates a new connection to the remote machine.
   *
   */
  GSAConnection getConnection(String pHost, int pPort) {
    ConnectionKey key = new ConnectionKey(pHost, pPort);

    // Lookup and insert happen under one lock, so concurrent callers for the same host and port
    // share a single GSAConnection. Creating it opens nothing yet; the socket state is shown
    // separately in the admin page.
    synchronized(mConnectionTable) {
      GSAConnection conn = 
        (GSAConnection)mConnectionTable.get(key);

      if(conn != null) { 
        return conn;
      }
      conn = new GSAConnection(pHost, pPort, this);
      mConnectionTable.put(key, conn);    
      return conn;
    }
  }
  
  // ------------------------------------
  /** 
   * Creates a socket to listen for incoming connection requests, and
   * then starts listening on this socket.  When a connection is
   * received a new Request handler is created and the run() method is
   * called.
   *
   * Creates a RequestHandler for each incoming request.
   * @exception atg.nucleus.ServiceException if the server cannot be initialized
   **/
  public synchronized void doStartService () throws ServiceException {
    // The listener is started first. The queue handler is then replaced, so a restart never leaves
    // two threads draining mEventQueue.
    super.doStartService();

    // If we are already started, stop the old event queue handler
    if(mEventQueueHandler != null) {
      mEventQueueHandler.stopService();
      // interrupt() is needed to wake a thread blocked in take(). Entries still queued stay in
      // mEventQueue for the next handler.
      mEventQueueHandler.interrupt();
      mEventQueueHandler = null;
    } // if

    // create a new EventQueueHandler if enabled
    if (getEnableSendRemoteEventTimeout()) {
      mEventQueueHandler = new EventQueueHandler(this);
      mEventQueueHandler.setName(getAbsoluteName() + "-SendAsynchronousGSAEventThread");
      mEventQueueHandler.start();
    } // if
    
    // The listening message is logged only when the superclass reported a successful bind.
    if (getEnabled() && isLoggingInfo() && isSuccessfulServerStartup()) {
      Object[] args =
          new Object[] { getAbsoluteName(), getHostName(), String.valueOf(getLocalPort()) };
        logInfo(ResourceUtils.getMsgResource("eventServerListeningAt", MY_RESOURCE_NAME,
                                   getResourceBundle(), args));
    }
  } // doStartService

  // ------------------------------------
  public synchronized void doStopService () throws ServiceException 
  {
    // stop the event queue handler first
    if(mEventQueueHandler != null) {
      mEventQueueHandler.stopService();
      mEventQueueHandler.interrupt();
      mEventQueueHandler = null;
    } // if
    // the pools' threads are not daemons: end them, or they outlive the server
    if (mGSAEventEntryHandlerThreadPool != null) {
      mGSAEventEntryHandlerThreadPool.shutdown();
      mGSAEventEntryHandlerThreadPool = null;
    }
    if (mSendRemoteEventThreadPool != null) {
      mSendRemoteEventThreadPool.shutdown();
      mSendRemoteEventThreadPool = null;
    }
    super.doStopService();
  } // doStopService
  

  // ------------------------------------
  /**
   * Creates and sets the parameters of a new request handler for use
   * by this server.
   */
  protected RequestServerHandler createHandler(ThreadGroup pGroup, String pThreadName, Socket pSocket) {
    return new GSAEventRequestHandler(pGroup, pThreadName, this, pSocket);
  }

  // ------------------------------------
  /**
   *
   * Response to GET requests... this performs basic management
   * functions.
   *
   */
  protected Servlet createAdminServlet () {
    /**
     * This class extends ServiceAdminServlet to show the connections
     * of this server.
     */
    class AdminServlet extends ServiceAdminServlet {
      public final static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/event/GSAEventServer.java#2 $$Change: 878943 $";
      public AdminServlet (Object pService) {
	       super (pService, GSAEventServer.this.getNucleus());
      }


      // ------------------------------------
      /**
       * Shows the client and server connections and statistics.
       * @exception javax.servlet.ServletException
       **/
      protected void printAdmin (final HttpServletRequest  pRequest,
                                 final HttpServletResponse pResponse,
                                 final ServletOutputStream pOut)
        throws ServletException, IOException
      {
        pOut.println("<h2>Client Connections</h2>");
        GSAConnection conn;

        // Held while writing the whole table to the response, so a slow client delays
        // getConnection for every sender.
        synchronized(mConnectionTable) {
          Iterator i = mConnectionTable.values().iterator();
          
          pOut.println("<table border>");
          pOut.println("<tr><th>Host:Port</th><th>Connected?</th><th>Events Sent</th>");

          while(i.hasNext()) {
            conn = (GSAConnection)i.next();
          
            pOut.println("<tr>");
            pOut.println("<td>");
            pOut.println(conn.host + ':' + conn.port);
            pOut.println("</td>");

            pOut.println("<td>");
            pOut.println(conn.socket != null);
            pOut.println("</td>");

            pOut.println("<td>");
            pOut.println(conn.numEventsSent);
            pOut.println("</td>");

            pOut.println("</tr>");
          } // while

        } // synchronized

        pOut.println("</table>");

        pOut.println("<h2>Server Connections</h2>");

        RequestServerHandler[] handlers = GSAEventServer.this.getRequestHandlers();
        GSAEventRequestHandler h;
        pOut.println("<table border>");
        pOut.println("<tr><th>Host:Port</th><th>Events Received</th>");
        // getRequestHandlers may return null when no clients are connected, so both null and empty
        // print the same row.
        if(handlers == null || handlers.length == 0) {
          pOut.println("<tr><td colspan=2>No server connections</td></tr>");
        } // if
        else {
          for( int i = 0; i < handlers.length; i++ ) {
            h = (GSAEventRequestHandler)handlers[i];
            
            pOut.println("<tr>");
            pOut.println("<td>");
            pOut.println(h.getAddress() + ":" + h.getSocket().getPort());
            pOut.println("</td>");
            
            pOut.println("<td>");
            pOut.println(h.getEventsReceivedCount());
            pOut.println("</td>");

            pOut.println("</tr>");

          }//for
        }//else
        
        pOut.println("</table>");
      } // printAdmin
    } // AdminServlet

    return new AdminServlet(this);
  } // createAdminServlet
    
  // ------------------------------------
  /** 
   * Returns the resource bundle associated with this component. 
   */
  static ResourceBundle getResourceBundle() {
    // Unsynchronized lazy load; concurrent first calls may each load the bundle, which is harmless
    // since they are equivalent.
    if (sResourceBundle==null) {
      sResourceBundle =
        ResourceBundle.getBundle(MY_RESOURCE_NAME,
                                 LangLicense.getLicensedDefault());
    }
    return sResourceBundle;
  }
  // ------------------------------------
  /**
   * returns a copy of List of EventListeners
   */
  public List getEventListenersCopy() {
    // Callers get a snapshot, so they can iterate while listeners are added or removed. The copy
    // itself is not taken under a lock.
    List listResult = new ArrayList(mEventListeners.size());
      listResult.addAll(mEventListeners);
    return listResult;
  }  
  // ------------------------------------
} // GSAEventServer
