package atg.adapter.gsa.distributed.hybrid;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.event.GSAEvent;
import atg.core.net.TimeoutSocketGetter;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.DynamoEnv;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceAdminServlet;
import atg.nucleus.ServiceException;
import atg.repository.RepositoryException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Client side of the distributed hybrid cache: keeps a connection to a
 * lock server, sends cache events to it and applies the events it receives.
 */
public class GSACacheClientManager extends GenericService
  implements Runnable
{
  //-------------------------------------------------------------------------
  /** Class version string */
  public static final String  CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/distributed/hybrid/GSACacheClientManager.java#2 $$Change: 878943 $";


  //-------------------------------------------------------------------------
  // member variables
  //-------------------------------------------------------------------------

  /**
   *  Thread that handles the delivery of asynchronous messages to the server.
   */
  Thread     mMessageQueueHandler;

  class MessageQueueHandler
    implements Runnable
  {
    /** Class version string */
    public static final String  CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/distributed/hybrid/GSACacheClientManager.java#2 $$Change: 878943 $";


    GSACacheClientManager  mClient;

    //---------------------------------------------------------------------

    MessageQueueHandler(GSACacheClientManager  pClientManager)
    {
      mClient = pClientManager;
    }

    //---------------------------------------------------------------------

    /**
     *  Implements Runnable interface method.
     *  Handles the sending of asynchronous messages.
     */
    public void run()
    {
      try
      {
        while (true)
        {
          // take blocks until an event is queued. sendMessage returns false when the server is
          // unavailable, and the event is then dropped without a retry.
          GSACacheEvent message = (GSACacheEvent) mMessageQueue.take();
          sendMessage(GSACacheEvent.CACHE_EVENT, message);
        } // end while()
      }
      catch (InterruptedException ex)
      {
        // end thread
      }
    } // end run()
  }

  //---------------------------------------------------------------------

  /**
   *  Messages that need to be send to the server
   */
  LinkedBlockingQueue  mMessageQueue = new LinkedBlockingQueue();

  //---------------------------------------------------------------------

  /**
   *  Holds the synchronous messages that are waiting for a response
   */
  Map mSynchronousMessages = Collections.synchronizedMap(new HashMap());


  //---------------------------------------------------------------------

  /**
   *  List of the item descriptors that use hybrid cache
   *  The list is maintained for the invalidateLocalItemDescriptors operation
   */
  List  mItemDescriptorList = Collections.synchronizedList(new ArrayList());

  /** Socket for the client connection.
   */
  Socket mSocket = null;
  /** Reads form the socket */
  ObjectInputStream mIn = null;
  /** Writes the socket  */
  ObjectOutputStream mOut = null;
  /** lock point when sending and receiving values from the server.
   */
  Object mSocketLock = new Object();

  /** Time of the last attempt to connect to the server.
   */
  long mLastConnectAttemptTime = 0;

  Thread mMessageReaderThread = null;

  /** indicates that the server is removing itself (doing clean up)
   */
  boolean mRemovingServer = false;


  //-------------------------------------------------------------------------
  // properties
  //-------------------------------------------------------------------------

  /**
   * Property: enabled
   * Flag for the cache manager which says whether to use DistributedHybrid Cache mode.
   */
  boolean mEnabled = false;

  /** Sets property Enabled
   */
  public void setEnabled(boolean pEnabled)
  {
    mEnabled = pEnabled;
  }

  /** Returns property Enabled
   */
  public boolean getEnabled()
  {
    return mEnabled;
  }

  //-------------------------------------

  /**
   * Property: warnIntervalSecs
   * The minimum number of seconds between repeatedly logging warning
   * messages when the server is unavailable.
   */
  int mWarnIntervalSecs = 15 * 60;  // 15 minutes

  /** Sets property WarnIntervalSecs
   */
  public void setWarnIntervalSecs(int pWarnIntervalSecs)
  {
    mWarnIntervalSecs = pWarnIntervalSecs;
  }

  /** Returns property WarnIntervalSecs
   */
  public int getWarnIntervalSecs()
  {
    return mWarnIntervalSecs;
  }

  int mSequenceNum = 0;


  protected void updateSequenceNum()
  {
    synchronized (mSocketLock)
    {
      mSequenceNum++;
    }
  }

  public int getSequenceNum()
  {
    synchronized(mSocketLock)
    {
      return mSequenceNum;
    }
  }

  //-------------------------------------

  /**
   * Property: lockServerAddress
   */
  InetAddress [] mLockServerAddress;

  /** Sets property LockServerAddress
   */
  public void setLockServerAddress(InetAddress [] pLockServerAddress)
  {
    mLockServerAddress = pLockServerAddress;
  }

  /** Returns property LockServerAddress
   */
  public InetAddress [] getLockServerAddress()
  {
    return mLockServerAddress;
  }

  /**
   * Property: lockServerPort
   */
  int [] mLockServerPort;

  /** Sets property LockServerPort
   */
  public void setLockServerPort(int [] pLockServerPort)
  {
    mLockServerPort = pLockServerPort;
  }

  /** Returns property LockServerPort
   */
  public int [] getLockServerPort()
  {
    return mLockServerPort;
  }

  //-------------------------------------

  /**
   * Property: localAddress
   */
  InetAddress mLocalAddress;

  /** Sets property LocalAddress
   */
  public void setLocalAddress(InetAddress pLocalAddress)
  {
    mLocalAddress = pLocalAddress;
  }

  /** Returns property LocalAddress
   */
  public InetAddress getLocalAddress()
  {
    return mLocalAddress;
  }

  //-------------------------------------

  /**
   * Property: localPort
   */
  int mLocalPort;

  /** Sets property LocalPort
   */
  public void setLocalPort(int pLocalPort)
  {
    mLocalPort = pLocalPort;
  }

  /** Returns property LocalPort
   */
  public int getLocalPort()
  {
    return mLocalPort;
  }

  //-------------------------------------

  /**
   * Property: connectTimeout
   */
  long mConnectTimeout = 20000;

  /** Sets property mConnectTimeout
   */
  public void setConnectTimeout(long pConnectTimeout)
  {
    mConnectTimeout = pConnectTimeout;
  }

  /** Returns property mConnectTimeout
   */
  public long getConnectTimeout()
  {
    return mConnectTimeout;
  }

  //-------------------------------------

  /**
   * Property: logWarningWhenUnavailable
   * Indicates if the system should log warnings when the server is
   * unavilable.
   */
  boolean mLogWarningWhenUnavailable = false;

  /** Sets property LogWarningWhenUnavailable
   */
  public void setLogWarningWhenUnavailable(boolean pLogWarnings)
  {
    mLogWarningWhenUnavailable = pLogWarnings;
  }

  /** Returns property LogWarningWhenUnavailable
   */
  public boolean getLogWarningWhenUnavailable()
  {
    return mLogWarningWhenUnavailable;
  }


  //-------------------------------------------------------------------------
  // public API
  //-------------------------------------------------------------------------

  /** Used to keep track of the time of the last warning that went out
   *  for the server being unavilable.
   */
  long mLastWarned = 0;


  boolean mAvailable = false;

  /**
   * The availability of the server is managed by the cache client manager
   * calling this method - do not call this method elsewhere.
   */
  void setAvailable(boolean pAvailable)
  {
    mAvailable = pAvailable;
  }

  //---------------------------------------------------------------------

  /**
   *  Indicates if the cache manager is available to receive messages from
   *  the cache client.
   */
  public boolean isAvailable()
  {
    // A disabled or unconfigured client, or one in the middle of removal, reports unavailable
    // without touching the socket.
    if ((! getEnabled()) ||
        (getLockServerAddress() == null) ||
        mRemovingServer)
    {
      sendWarning();
      return false;
    }

    synchronized(mSocketLock)
    {
      if (mAvailable)
        return true;
      long time = System.currentTimeMillis();
      // Reconnects are throttled to one attempt per connectTimeout milliseconds. With the default
      // of 20000, a failed attempt at t=100000 blocks new attempts until t passes 120000.
      if ((time - mLastConnectAttemptTime) > getConnectTimeout())
      {
        initializeSocket();
        // The time is taken after the attempt, so time spent waiting on the connect is not counted
        // toward the next interval.
        mLastConnectAttemptTime = System.currentTimeMillis();
      }
    }
    // If not available here, issue a warning that can be suppressed
    if (!mAvailable)
      sendWarning();

    return mAvailable;
  }

  //---------------------------------------------------------------------

  /** calculate if appropriate to send a warning message,
   *  for repeated service startup failures.
   */
  void sendWarning()
  {
    if (getLogWarningWhenUnavailable())
    {
      long now = System.currentTimeMillis();

      // The first warning is always logged, because mLastWarned is 0. After that, a warning is
      // logged at most once per warnIntervalSecs. The default 900 seconds gives 900000 ms.
      if (isLoggingWarning() &&
          ((mLastWarned == 0) ||
           ((now - mLastWarned) > getWarnIntervalSecs() * 1000)))
      {
        if (! getEnabled())
        {
          logWarning("The Enabled property of: " + 
                     getAbsoluteName() + " is false and so it is disabled");
        }
        else
        {
          logWarning("Unable to connect to lock servers " + getLockServerNames() +
                     " - it is disabled");
        }
        mLastWarned = now;
      }
    }
  }

  //---------------------------------------------------------------------

  String getLockServerNames()
  {
    String names = "";
    for (int i = 0; i < getLockServerAddress().length; i++)
    {
      // The port array is indexed with the address array's positions.
      names += getLockServerAddress()[i] + ":" + getLockServerPort()[i] + " ";
    }
    return names;
  }

  //---------------------------------------------------------------------
  public void doStartService()
    throws ServiceException
  {
    // A failed connection here does not stop the service. isAvailable retries later, throttled by
    // connectTimeout.
    initializeSocket();

    // start the thread that sends asynchronous messages
    mMessageQueueHandler = new Thread(new MessageQueueHandler(this),
                                      getAbsoluteName() + "-SendAsynchronousMessagesThread");
    mMessageQueueHandler.start();
  } 
  //---------------------------------------------------------------------

  /**
   *  Initialize the socket connection to the server
   */
  void initializeSocket()
  {
    // if not enabled or configured for distributed locks, unable to initialize
    if ( (! getEnabled()) ||
         (getLockServerAddress() == null) ||
         (getLockServerAddress().length == 0))
    {
      return;
    }

    synchronized(mSocketLock)
    {
      connectToServer();

      if (mSocket == null)
      {
        // could not connect to a lock manager
        if (isLoggingDebug())
          logDebug("initializeSocket: connection to server is NOT available");
        setAvailable(false);
        return;
      }

      // A new reader thread is made for each connection. It is started only after the identity is
      // sent and the caches are flushed.
      mMessageReaderThread = new Thread(this,  getAbsoluteName() + "-MessageReadingThread");
      // The reader runs one step above its creator's priority, so server events are picked up
      // ahead of work at the creator's level.
      mMessageReaderThread.setPriority(mMessageReaderThread.getPriority()+1);

      // Availability must be set before the identity is sent, because sendMessage checks
      // isAvailable and would otherwise refuse the identity message.
      setAvailable(true);

      // send the client identification
      try
      {
        // identity string: host, local port, dynamo root, server home and
        // sequence number
        if (isLoggingDebug())
          logDebug("initializeSocket: sending Identity)");
        // The identity carries the sequence number before it is incremented. The first connection
        // sends 0 and the first reconnect sends 1, so the server can tell a new client from a
        // returning one.
        sendMessage( GSACacheEvent.CLIENT_IDENTITY,
                     InetAddress.getLocalHost().getHostName()+":"+
                     mSocket.getLocalPort()+":"+
                     DynamoEnv.getProperty("atg.dynamo.root")+":"+
                     DynamoEnv.getProperty("atg.dynamo.server.home")+":"+
                     Integer.toString( mSequenceNum ));
      }
      catch (UnknownHostException exc)
      // this should never throw an exception, so do nothing if it does
      {}

      // In the case where a reconnect is taking place, we want to flush
      // the local caches.  mSequenceNum starts at zero and always
      // contains the number of times this client has connected to the server.
      if( getSequenceNum() > 0 )
      {
        // A reconnecting client may have missed invalidations while it was disconnected, so every
        // hybrid-cached descriptor is flushed before the new reader starts.
        invalidateLocalItemDescriptors();
      }

      // setup a read thread by calling run on it
      mMessageReaderThread.start();

      // This counts successful connections. It runs under mSocketLock so getSequenceNum sees a
      // consistent value.
      updateSequenceNum();
    }
  } // end initializeSocket()

  int mLockServerIndex = 0;

  /**
   * Connects to the current lock server, falling back to the others.
   */
  void connectToServer()
  {
    if ((getLockServerAddress() == null) ||
      (getLockServerPort() == null) ||
      (getLockServerAddress().length != getLockServerPort().length))
    {
      if (isLoggingError())
        logError("invalid lock servers address/port configuration");
    }

    // If the preferred server answers, index keeps its value and mLockServerIndex is unchanged.
    int index = mLockServerIndex;
    getSocket(mLockServerIndex);

    if (mSocket == null)
    {
      if (isLoggingDebug())
        logDebug("connectToServer: cannot connect to default server, try the others");

      // connect unsuccessfully to mLockServerIndex, try a different one
      for (index = 0; index < getLockServerAddress().length; index++)
      {
        if (index != mLockServerIndex)
        {
          getSocket(index);

          // if connected to another one, break
          if (mSocket != null)
            break;
        }
      }
    }

    if (mSocket != null)
    {
      mLockServerIndex = index;
      if (isLoggingDebug())
        logDebug("connectToServer: connected to server #" + index);
    }
    else
    {
      if (isLoggingDebug())
        logDebug("Unable to connect to lock servers at: " + getLockServerNames());
    }
  } // end connectToServer()

  /**
   * Deal with the case when the client is connected to a backup server
   */
  void handleConnectionToBackupServer(Boolean backup)
  {
    // The server reports whether it is a backup. A false value leaves the connection as it is.
    if (! backup.booleanValue())
      return;
    
    if (isLoggingDebug())
      logDebug("Was connected to backup server #" + mLockServerIndex);
    
    // close the current socket
    closeSocket();
    
    // if there is more then one lock server being used, lets try another one
    if ((getLockServerAddress() != null) &&
      (getLockServerAddress().length > 1))
    {
      // Only the end indices are swapped: 0 becomes the last index and the last becomes 0. With
      // two servers this alternates between 0 and 1, and the new index is tried first by
      // connectToServer.
      if (mLockServerIndex == 0)
        mLockServerIndex = getLockServerAddress().length - 1;
      else if (mLockServerIndex == (getLockServerAddress().length -1))
        mLockServerIndex = 0;
      
      initializeSocket();
      
      if (isLoggingDebug())
        logDebug("Reconnecting to server #" + mLockServerIndex);
    }
    else
    {
      if (isLoggingError())
        logError("GSACacheManager is configured to connect to only " +
          "one Lock Server (instead of two) which is currently a Backup Server. " +
          "It is disabled.");
    }
  }

  /**
   *  Get a socket to the lock server at the given index.  If this method
   *  is unsuccessful, mSocket is left null.
   */
  void getSocket(int pServerIndex)
  {
    mSocket = null;

    if (isLoggingDebug())
      logDebug("getSocket: trying connect to the server");

    if ((pServerIndex >= getLockServerAddress().length) ||
      (pServerIndex >= getLockServerPort().length))
    {
      if (isLoggingError())
        logError("invalid lock servers address/port configuration");
    }

    try
    {
      // Local binding is used only when a local address is set and the local port is not -1.
      // Otherwise the system picks the local end.
      if ((getLocalAddress() == null) ||
        (getLocalPort() == -1))
      {
        mSocket = TimeoutSocketGetter.getSocket(getLockServerAddress()[pServerIndex],
          getLockServerPort()[pServerIndex],
          getConnectTimeout());
      }
      else
      {
        mSocket = TimeoutSocketGetter.getSocket(getLockServerAddress()[pServerIndex],
          getLockServerPort()[pServerIndex],
          getLocalAddress(),
          getLocalPort(),
          getConnectTimeout());
      }

      // setup the sockets for the communication
      OutputStream out = mSocket.getOutputStream();
      BufferedOutputStream bout = new BufferedOutputStream(out);
      // The ObjectOutputStream constructor writes a stream header, but the buffered stream keeps
      // it back until flush. The peer's ObjectInputStream constructor blocks until that header
      // arrives. If both sides opened their input first, each would wait on the other.
      mOut = new ObjectOutputStream(bout);
      // flush output to forstall a hang in the ObjectOutputStream constructor
      mOut.flush();
      // NOW we can open the input stream
      InputStream in = mSocket.getInputStream();
      BufferedInputStream bin = new BufferedInputStream(in);
      // This constructor blocks until the server's header arrives. It stays after the flush above
      // so the two ends never wait on each other.
      mIn = new ObjectInputStream(bin);
      if (isLoggingDebug())
        logDebug("getSocket: Socket is created successfully");
    }
    catch (IOException exc)
    {
      // An IOException from the stream setup also leaves mSocket null, so callers treat a
      // half-opened connection as no connection.
      mSocket = null;
      if (isLoggingDebug())
        logDebug("getSocket: caught IOException");
    }
  }


  /**
   * Closes the connection between the client and
   * the server.
   */
  public void closeSocket()
  {
    if (isLoggingDebug())
      logDebug("closing connection to the server");

    synchronized(mSocketLock)
    {

      // Streams are closed only on the first call. A later call, for example from the reader
      // thread after the socket is already closed, skips the closing but still runs removeServer.
      if (mAvailable)
      {
        setAvailable(false);

        try
        {
          // close the sockets and streams
          mOut.close();
          mIn.close();
          mSocket.close();
        }
        catch (IOException exc)
        {
          // do nothing
        }

        // let the reader thread exit on its own!
        mRemovingServer = true;
      }

    }
    removeServer();
  }

  //---------------------------------------------------------------------

  void removeServer()
  {
    // wake up all the threads waiting for a synchronous message
    Iterator it = mSynchronousMessages.values().iterator();
    while (it.hasNext())
    {
      Object event = it.next();
      synchronized(event)
      {
        // Waiters in sendSynchronousMessage are woken at once instead of running out their full
        // timeout against a connection that is gone.
        event.notifyAll();
      }
    }
    mSynchronousMessages.clear();

    // Pending asynchronous events are dropped rather than carried over to a later connection.
    mMessageQueue.clear();

    // Invalidate all local caches since the server connection is gone
    invalidateLocalItemDescriptors();

    synchronized(mSocketLock)
    {
      mRemovingServer = false;
    }
  }

  //---------------------------------------------------------------------

  void invalidateLocalItemDescriptors()
  {
    if (isLoggingDebug())
      logDebug("invalidateLocalItemDescriptors");

    if (mItemDescriptorList.isEmpty())
      return;
    GSAItemDescriptor itemDescriptor = (GSAItemDescriptor)mItemDescriptorList.get(0);
    TransactionDemarcation td = new TransactionDemarcation();
    try
    {
      // NOT_SUPPORTED suspends any transaction on the calling thread, so the caches are flushed
      // outside it. The transaction manager is taken from the first descriptor, which is why an
      // empty list returns early above.
      td.begin(itemDescriptor.getGSARepository().getTransactionManager(), TransactionDemarcation.NOT_SUPPORTED);
      Iterator it = mItemDescriptorList.iterator();
      while(it.hasNext())
      {
        itemDescriptor = (GSAItemDescriptor)it.next();
        itemDescriptor.invalidateLocalCaches();
      }
    }
    catch (TransactionDemarcationException tde)
    {
      if (isLoggingError())
        logError(tde);
    }
    finally
    {
      try
      {
        // end() runs even after a failure so a suspended caller transaction is resumed.
        td.end();
      }
      catch (TransactionDemarcationException tde)
      {
        if (isLoggingError())
          logError(tde);
      }
    }
  }

  //---------------------------------------------------------------------

  /** Add an itemDescriptor to the list of item descriptors
   *  The itemDescriptors are used when flushing the local caches in connection failure
   */
  public void addItemDescriptor(GSAItemDescriptor pItemDescriptor)
  {
    // While disabled, nothing is recorded, so descriptors added before enabling are never flushed
    // by this client.
    if (! getEnabled())
    {
      if (isLoggingDebug())
        logDebug("GSACacheClientManage is not enabled.");
      
      return;
    }
    
    if (isLoggingDebug())
      logDebug("addItemDescriptor: pItemDescriptor="+pItemDescriptor);

    // Null and duplicate descriptors are ignored, so each descriptor is flushed at most once per
    // invalidation pass.
    if ((pItemDescriptor != null) &&
        (! mItemDescriptorList.contains(pItemDescriptor)))
    {
      mItemDescriptorList.add(pItemDescriptor);
    }
  }

  //---------------------------------------------------------------------

  /** Remove an itemDescriptor from the list of item descriptors
   */
  public void removeItemDescriptor(GSAItemDescriptor pItemDescriptor)
  {
    if (! getEnabled())
    {
      if (isLoggingDebug())
        logDebug("GSACacheClientManage is not enabled.");

      return;
    }

    if (isLoggingDebug())
      logDebug("removeItemDescriptor: pItemDescriptor="+pItemDescriptor);

    if ((pItemDescriptor != null) &&
        mItemDescriptorList.contains(pItemDescriptor))
    {
      mItemDescriptorList.remove(pItemDescriptor);
    }
  }

  //---------------------------------------------------------------------

  /**
   * Property: SynchronousMessageTimeout
   *
   */
  int mSynchronousMessageTimeout = 500;  // 1/2 sec by default

  public int getSynchronousMessageTimeout()
  {
    return mSynchronousMessageTimeout;
  }

  public void setSynchronousMessageTimeout(int pSynchronousMessageTimeout)
  {
    mSynchronousMessageTimeout = pSynchronousMessageTimeout;
  }

  //---------------------------------------------------------------------

  /** This method sends a message to the server
   */
  boolean sendMessage(int pMessageCode,
                      Object pKey)
  {
    try
    {
      // testing mAvailable must occur while holding the lock
      // because it could be assigned a different value by another
      // thread - the synchronization on mSocketLock also serializes
      // access to the output stream. 

      synchronized(mSocketLock) {

        // isAvailable locks mSocketLock again, which is allowed because Java monitors are
        // reentrant. It may reconnect here, and that reconnect itself calls sendMessage for the
        // identity under the same lock.
        if ( ! isAvailable() ) {
          if (isLoggingDebug())
            logDebug("Failed to send message " + GSACacheEvent.getEventTypeName(pMessageCode) +
                     "(" + pKey + ")");
          return false;
        }

        mOut.writeInt(pMessageCode);
        mOut.writeObject(pKey);
        // Without reset the stream would keep every object it has sent and send a repeat of the
        // same event as a back-reference, so the server would see the event's first-sent state.
        // Resetting makes each event arrive as a fresh copy and keeps the stream's handle table
        // from growing for the life of the connection.
        mOut.reset();
        mOut.flush();
      }
      return true;
    }
    catch (IOException exc)
    {
      if (isLoggingDebug())
        logDebug("caught IOException from server from sendMessage: " + exc);
      if (isLoggingDebug())
        logDebug("Failed to send message " + GSACacheEvent.getEventTypeName(pMessageCode) +
                 "(" + pKey + ")");
      return false;
    }
  } // end sendMessage()

  //---------------------------------------------------------------------

  public void sendGSACacheEvent(GSACacheEvent pEvent, boolean pSynchronous)
  {
    if (! getEnabled())
    {
      if (isLoggingDebug())
        logDebug("GSACacheClientManage is not enabled.");

      return;
    }

    if (! isAvailable())
      return;

    if (pSynchronous)
    {
      if (isLoggingDebug())
        logDebug("Send synchronous event: " + pEvent);
      sendSynchronousMessage(pEvent);
    }
    else
    {
      if (isLoggingDebug())
        logDebug("Send event: " + pEvent);
      addMessage(pEvent);
    }

  }

  //---------------------------------------------------------------------

  void sendSynchronousMessage(GSACacheEvent pEvent)
  {
    boolean done = false;
    String key = pEvent.toString();

    // The event is registered before it is sent so the reader thread can find it by the same
    // toString key when the response arrives. Two events with the same toString share one slot.
    mSynchronousMessages.put(key,pEvent);

    try
    {
      done = sendMessage(GSACacheEvent.SYNCHRONOUS_CACHE_EVENT,pEvent);

      if (! done)
        return;

      // wait for the server's response or the timeout
      try
      {
        synchronized(pEvent)
        {
          // The wait is bounded, 500 ms by default. The method returns the same way whether the
          // response came or the timeout expired.
          pEvent.wait(getSynchronousMessageTimeout());
        }
      }
      catch (InterruptedException exc)
      {}
    }
    finally
    {
      // The entry is removed on every path, including a failed send, so the map holds only events
      // still being waited on.
      mSynchronousMessages.remove(key);
    }
  }

  //---------------------------------------------------------------------

  void addMessage(GSACacheEvent pEvent)
  {
    try
    {
      mMessageQueue.put(pEvent);
    }
    catch (InterruptedException ex)
    {
      // end thread
    }
  }

  //---------------------------------------------------------------------
  
  /**
   * Reads messages from the server
   */
  public void run()
  {
    // The stream is captured once, so this reader stays bound to the connection that was current
    // when it started. A later reconnect replaces mIn for a new reader thread without disturbing
    // this one.
    ObjectInputStream input = mIn;
    try
    {
      int messageCode;

      for(;;)
      {
        messageCode = input.readInt();

        switch(messageCode)
        {
          case GSACacheEvent.CACHE_EVENT:
               handleCacheEvent(input.readObject());
               break;
          case GSACacheEvent.SYNCHRONOUS_RESPONSE:
               handleSynchronousMessageResponse(input.readObject());
               break;
          case GSACacheEvent.BACKUP_SERVER:
               handleConnectionToBackupServer((Boolean) input.readObject());
               // The handler closes this connection and may start a new reader on a fresh socket,
               // so this reader must stop rather than keep reading the closed stream.
               return;
          default:
               if (isLoggingError())
                 logError("Protocol violation - found code: " + messageCode);
               // An unknown code leaves the stream position unknown, so the connection is dropped
               // instead of trying to resynchronise.
               closeSocket();
               return;
        } // end switch
      }
    }
    catch (IOException exc)
    {
      if (isLoggingDebug())
        logDebug("caught IOException from server from reader thread: " + exc);
      // Every read failure closes the connection, which clears waiters and the queue and flushes
      // local caches through removeServer.
      closeSocket();
    }
    catch (ClassNotFoundException exc)
    {
      if (isLoggingError())
        logError("Client manager can't read key object:" + exc);
      closeSocket();
    }
    catch (ClassCastException exc)
    {
      if (isLoggingError())
        logError("Client manager can't read key object:" + exc);
      closeSocket();
    }
    catch (Exception exc)
    {
      if (isLoggingDebug())
        logDebug("caught Exception from reader thread: " + exc);
      closeSocket();
    }
  }

  //---------------------------------------------------------------------

  /** handleSynchronousMessageResponse
   */
  void handleSynchronousMessageResponse(Object pEvent)
  {
    if (isLoggingDebug())
      logDebug("handleSynchronousMessageResponse: event=" + pEvent);

    // wake up the thread waiting on this object
    GSACacheEvent event = (GSACacheEvent) pEvent;
    String key = event.toString();
    GSACacheEvent eventInMap = (GSACacheEvent) mSynchronousMessages.get(key);

    // A response whose sender has already timed out and removed its entry is ignored.
    if (eventInMap != null)
    {
      synchronized (eventInMap)
      {
        eventInMap.notifyAll();
      }
    }
  }

  //---------------------------------------------------------------------

  /** Handles a cache event.
   */
  void handleCacheEvent(Object pEvent)
  {
    GSACacheEvent event = (GSACacheEvent)pEvent;
    int type = event.getEventType();

    switch(type)
    {
      case GSACacheEvent.INVALIDATE_CACHE_ENTRY:
        invalidateCacheEntry(event);
        break;
      case GSACacheEvent.REMOVE_CACHE_ENTRY:
        removeCacheEntry(event);
        break;
      default:
        if (isLoggingError())
          logError("handleCacheEvent: invalid event" + event);
        // do nothing
    } // end switch
  }

  //---------------------------------------------------------------------

  /** Invalidate a cache entry.
   */
  void invalidateCacheEntry(GSACacheEvent event)
  {
    if (isLoggingDebug())
      logDebug("invalidateCacheEntry: event=" + event);

    String repositoryPath = event.getInvalidationAbsoluteName();
    String itemDescriptorName = event.getItemDescriptorName();
    String id = event.getItemId();

    GSARepository repository = (GSARepository) resolveName(repositoryPath);

    if (repository != null)
    {
      // A null descriptor name means the whole repository. Only descriptors in distributed hybrid
      // mode are flushed, and a failure on one descriptor is logged without stopping the rest.
      if (itemDescriptorName == null)
      {
        if (isLoggingDebug())
          logDebug("No item descriptor name. Invalidating repository.");

        String [] names = repository.getItemDescriptorNames();
        if (names != null)
        {
          for (int i = 0; i < names.length; i++)
          {
            GSAItemDescriptor ids;
            try
            {
              ids = ((GSAItemDescriptor)repository.getItemDescriptor(names[i]));
              if (ids.isDistributedHybridCacheMode())
              {
                ids.invalidateLocalCaches();
              }
            }
            catch (RepositoryException e)
            {
              if (isLoggingError())
                logError(e);
            }
          }
        }
      }
      else if (id == null)
      {
        if (isLoggingDebug())
          logDebug("No item id. Invalidating item descriptor.");

        try
        {
          GSAItemDescriptor itemDesc = (GSAItemDescriptor)repository.getItemDescriptor(itemDescriptorName);
          itemDesc.invalidateLocalCaches();
        }
        catch (RepositoryException re)
        {
          if (isLoggingError())
            logError(re);
        }
      }
      else
      {
        if (isLoggingDebug())
          logDebug("Issuing GSAEvent to repository.");

        Object [] data = new Object[]{ repositoryPath, itemDescriptorName, id };
        GSAEvent gsaEvent = new GSAEvent(GSAEvent.INVALIDATE_ITEM, data);
        repository.receiveEvent(gsaEvent);
      }
    }
    else
    {
      if (isLoggingWarning())
        logWarning("Cannot invalidate repository " + repositoryPath);
    }
  }

  //---------------------------------------------------------------------

  /** Removes a cache entry.
   */
  void removeCacheEntry(GSACacheEvent event)
  {
    if (isLoggingDebug())
      logDebug("removeCacheEntry: event=" + event);

    String repositoryPath = event.getInvalidationAbsoluteName();
    String itemDescriptorName = event.getItemDescriptorName();
    String id = event.getItemId();

    GSARepository repository = (GSARepository) resolveName(repositoryPath);

    // Removal needs all three parts. A repository- or descriptor-wide removal is only warned
    // about.
    if ((repository == null) || (itemDescriptorName == null) || (id == null))
    {
      if (isLoggingWarning())
        logWarning("Cannot remove cache Entry " + event);
    }
    else
    {
      Object [] data = new Object[]{ repositoryPath, itemDescriptorName, id };
      GSAEvent gsaEvent = new GSAEvent(GSAEvent.REMOVE_ITEM, data);
      repository.receiveEvent(gsaEvent);

    }
  }

  //---------------------------------------------------------------------

  protected Servlet createAdminServlet()
  {
    /**
     *  Orders item descriptors by repository name, then by item descriptor name.
     */
    class ItemDescriptorSorter implements Comparator {

      public int compare(Object object1, Object object2)
      {
        GSAItemDescriptor itemDescriptor1 = (GSAItemDescriptor)object1;
        GSAItemDescriptor itemDescriptor2 = (GSAItemDescriptor)object2;

        String absoluteName1 = ((GSARepository)itemDescriptor1.getRepository()).getAbsoluteName();
        String absoluteName2 = ((GSARepository)itemDescriptor2.getRepository()).getAbsoluteName();

        int comparison = absoluteName1.compareTo(absoluteName2);

        if (comparison != 0)
          return comparison;

        String idName1 = itemDescriptor1.getItemDescriptorName();
        String idName2 = itemDescriptor2.getItemDescriptorName();

        return idName1.compareTo(idName2);
      }
    }

    /**
     *  This class implements a page to be displayed as part of the
     *  admin page.
     *
     */
    class AdminServlet
      extends ServiceAdminServlet
    {
      //---------------------------------------------------------------------

      /** Class version string */
      public static final String  CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/distributed/hybrid/GSACacheClientManager.java#2 $$Change: 878943 $";


      //---------------------------------------------------------------------

      public AdminServlet(Object pService)
      {
        super(pService, GSACacheClientManager.this.getNucleus());
      }

      //---------------------------------------------------------------------

      protected void printAdmin(HttpServletRequest pRequest,
                                HttpServletResponse pResponse,
                                ServletOutputStream pOut)
        throws ServletException, IOException
      {
        // The shared list is sorted in place by repository name and then by descriptor name, so
        // this page also changes the order other users see.
        Collections.sort(mItemDescriptorList, new ItemDescriptorSorter());

        Iterator it = null;
      
        String url = formatServiceName(pRequest.getPathInfo(), pRequest);

        pOut.println("<p>There are " + mItemDescriptorList.size() + 
                     " ItemDescriptors with DistributedHybrid cache mode.  ");

        if (pRequest.getParameter("displayItemDescriptors") != null)
        {
          pOut.println("<a href=\"" + url + "\">Don't display ItemDescriptor list.</a>");
          pOut.println("<table border>");
          pOut.println("<tr>");
          pOut.println("<th>Repository</th>");
          pOut.println("<th>ItemDescriptor</th>");
          pOut.println("</tr>");
          // Iterating a synchronized list requires holding its lock. Otherwise a concurrent add or
          // remove could break the iteration.
          synchronized (mItemDescriptorList)
          {
            for (it = mItemDescriptorList.iterator(); it.hasNext();)
            {
              GSAItemDescriptor ids = (GSAItemDescriptor) it.next();
              pOut.println("<tr>");
              pOut.println("<th>");
              pOut.println(((GSARepository)ids.getRepository()).getAbsoluteName());
              pOut.println("</th>");
              pOut.println("<th>");
              pOut.println(ids.getItemDescriptorName());
              pOut.println("</th>");
              pOut.println("</tr>");
            }
            pOut.println("</table>");
          }
        }
        else
        {
          pOut.println("<a href=\"" + url + "?displayItemDescriptors=true\">Display ItemDescriptor list.</a>");
        }
      }
    }

    return new AdminServlet(this);
  }

  //---------------------------------------------------------------------

}
