package atg.adapter.gsa.event;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The connection of a GSAEventServer to the event server of another
 * server. It opens the socket on the first event (trying again until
 * connectRetryTimeout has passed, as the other server may still be
 * starting), writes the magic number and protocol version, then one
 * event after another. A synchronous event waits for the other server's
 * acknowledgement, sent once its listeners have received the event. A
 * broken socket is opened afresh once before the send fails.
 */
class GSAConnection
{
  /** Interval between connect attempts, in ms */
  static final long RETRY_INTERVAL = 250;

  String host;
  int port;
  Socket socket;
  int numEventsSent;

  GSAEventServer mServer;
  ObjectOutputStream mOut;
  DataInputStream mIn;
  volatile boolean mRemoved;

  GSAConnection(String pHost, int pPort, GSAEventServer pServer)
  {
    host = pHost;
    port = pPort;
    mServer = pServer;
  }

  /** Marks the connection as dropped from its server's table; it sends no more */
  void setRemoved(boolean pRemoved) { mRemoved = pRemoved; }

  /**
   * Sends pEvent; if pSynchronous, returns once the other server has
   * dispatched it.
   * @exception IOException if no connection can be made or the send fails
   */
  synchronized void sendEvent(GSAEvent pEvent, boolean pSynchronous) throws IOException
  {
    // There are at most two attempts: the first, then one more on a fresh socket; a second failure
    // is thrown.
    for (int attempt = 0; ; attempt++) {
      // This is checked on every attempt, so a dropped connection never reopens.
      if (mRemoved)
        throw new IOException("connection to " + host + ":" + port + " was dropped");
      if (socket == null)
        connect();
      try {
        mOut.writeBoolean(pSynchronous);
        mOut.writeObject(pEvent);
        // reset clears the stream's table of written objects, so it does not grow without bound
        // and a reused event is written whole, not as a back reference.
        mOut.reset();
        mOut.flush();
        // The acknowledgement is the protocol version, written by the handler once its listeners
        // have run.
        if (pSynchronous && mIn.readInt() != GSAEventServer.PROTOCOL_VERSION)
          throw new IOException("bad acknowledgement from " + host + ":" + port);
        numEventsSent++;
        return;
      }
      catch (IOException e) {
        // Closing nulls the socket, so the next attempt reconnects.
        close();
        if (attempt > 0) throw e;
        if (mServer.isLoggingDebug())
          mServer.logDebug("connection to " + host + ":" + port + " broke, reconnecting: " + e);
      }
    }
  }

  /** Opens the socket, retrying until connectRetryTimeout has passed */
  void connect() throws IOException
  {
    // The deadline is taken once, before the first attempt.
    long end = System.currentTimeMillis() + mServer.getConnectRetryTimeout();
    while (true) {
      Socket s = new Socket();
      try {
        // A local address is bound only when one is configured; a negative port becomes 0, any
        // free port.
        if (mServer.getClientAddress() != null || mServer.getClientPort() >= 0)
          s.bind(new InetSocketAddress(mServer.getClientAddress(), Math.max(0, mServer.getClientPort())));
        s.setTcpNoDelay(mServer.getUseTCPNoDelay());
        s.connect(new InetSocketAddress(host, port), (int) mServer.getConnectTimeout());
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        // The header is written raw before the object stream, because the handler reads two ints
        // before it makes its ObjectInputStream.
        out.writeInt(GSAEventServer.MAGIC_NUMBER);
        out.writeInt(GSAEventServer.PROTOCOL_VERSION);
        out.flush();
        mOut = new ObjectOutputStream(s.getOutputStream());
        // This flushes the object stream header, which the other end's ObjectInputStream
        // constructor blocks reading.
        mOut.flush();
        mIn = new DataInputStream(s.getInputStream());
        // The socket is set last, so a half-opened connection is never used.
        socket = s;
        return;
      }
      catch (IOException e) {
        try { s.close(); } catch (IOException ce) { }
        // The connection gives up when dropped, or when waiting once more would pass the deadline.
        if (mRemoved || System.currentTimeMillis() + RETRY_INTERVAL > end)
          throw e;
      }
      try {
        Thread.sleep(RETRY_INTERVAL);
      }
      catch (InterruptedException e) {
        // An interrupt is reported as an IOException, so callers handle it like any failed send.
        throw new java.io.InterruptedIOException("interrupted connecting to " + host + ":" + port);
      }
    }
  }

  /** Closes the socket; the next send opens a new one */
  synchronized void close()
  {
    if (socket != null) {
      try { socket.close(); } catch (IOException e) { }
    }
    socket = null;
    mOut = null;
    mIn = null;
  }
}
