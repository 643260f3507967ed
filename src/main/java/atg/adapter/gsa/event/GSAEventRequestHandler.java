package atg.adapter.gsa.event;

import atg.server.tcp.RequestServerHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * A handler thread of a GSAEventServer: reads the events another server
 * sends on one connection and hands each to the server's listeners,
 * acknowledging those sent synchronously. A stream that does not start
 * with the magic number and protocol version, or that holds an object of
 * a class no event is made of, is dropped.
 */
class GSAEventRequestHandler
  extends RequestServerHandler
{
  /** The classes an event is made of: the event and its Object[] of names and id */
  static final ObjectInputFilter EVENT_CLASSES =
    ObjectInputFilter.Config.createFilter(GSAEvent.class.getName() + ";java.lang.Object;java.lang.String;!*");

  GSAEventServer mEventServer;
  volatile Socket mSocket;
  volatile int mEventsReceivedCount;

  GSAEventRequestHandler(ThreadGroup pGroup, String pName, GSAEventServer pServer, Socket pSocket)
  {
    super(pGroup, pName, pServer, pSocket);
    mEventServer = pServer;
  }

  /** Returns the address of the connected server, or null */
  InetAddress getAddress()
  {
    Socket s = mSocket;
    return (s == null) ? null : s.getInetAddress();
  }

  /** Returns the connection being handled */
  Socket getSocket() { return mSocket; }

  /** Returns the number of events received by this handler */
  int getEventsReceivedCount() { return mEventsReceivedCount; }

  /** Ends the handler, closing its connection so a blocked read returns */
  public void shutdown()
  {
    super.shutdown();
    Socket s = mSocket;
    if (s != null) {
      try { s.close(); } catch (IOException e) { }
    }
  }

  protected void handleRequest(Socket pSocket)
  {
    mSocket = pSocket;
    try {
      DataInputStream in = new DataInputStream(pSocket.getInputStream());
      int magic = in.readInt();
      int version = in.readInt();
      if (magic != GSAEventServer.MAGIC_NUMBER || version != GSAEventServer.PROTOCOL_VERSION) {
        if (mEventServer.isLoggingWarning())
          mEventServer.logWarning("dropping connection from " + pSocket.getInetAddress()
                                  + ": not a cache event stream (magic " + Integer.toHexString(magic)
                                  + ", version " + version + ")");
        return;
      }
      ObjectInputStream objects = new ObjectInputStream(in);
      objects.setObjectInputFilter(EVENT_CLASSES);
      DataOutputStream out = new DataOutputStream(pSocket.getOutputStream());
      while (!mShuttingDown) {
        mWaitingForClient = true;
        boolean synchronous;
        try {
          synchronous = objects.readBoolean();
        }
        catch (EOFException e) {
          break;
        }
        Object event = objects.readObject();
        mWaitingForClient = false;
        setHandlingRequest(true);
        setCurrentRequestStartTime(System.currentTimeMillis());
        try {
          mEventsReceivedCount++;
          if (mEventServer.isLoggingDebug())
            mEventServer.logDebug("received " + event + " from " + pSocket.getInetAddress());
          mEventServer.sendLocalEvent((GSAEvent) event);
        }
        finally {
          setHandlingRequest(false);
        }
        if (synchronous) {
          out.writeInt(GSAEventServer.PROTOCOL_VERSION);
          out.flush();
        }
      }
    }
    catch (IOException e) {
      if (!mShuttingDown && mEventServer.isLoggingDebug())
        mEventServer.logDebug("connection from " + pSocket.getInetAddress() + " ended: " + e);
    }
    catch (ClassNotFoundException e) {
      if (mEventServer.isLoggingError())
        mEventServer.logError("unknown event class from " + pSocket.getInetAddress(), e);
    }
    finally {
      mWaitingForClient = false;
      mSocket = null;
    }
  }
}
