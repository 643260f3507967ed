// STAND-IN: a small working stand-in for the lock/cache server of the
// distributed hybrid cache, which is not part of this tree. It speaks the
// client's protocol and nothing more.
package atg.adapter.gsa.distributed.hybrid;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in lock/cache server: accepts GSACacheClientManager connections
 * (an int message code then an object, on object streams), passes each
 * cache event a client sends on to every other client, and answers a
 * synchronous event to its sender once it has passed it on.
 */
public class GSACacheServer
{
  ServerSocket mServerSocket;
  final List<ObjectOutputStream> mClients = new ArrayList<ObjectOutputStream>();
  final List<String> mIdentities = new ArrayList<String>();

  /** Listens on pPort (0: any free port) of 127.0.0.1 */
  public GSACacheServer(int pPort) throws IOException
  {
    mServerSocket = new ServerSocket(pPort, 50, InetAddress.getByName("127.0.0.1"));
    Thread t = new Thread("GSACacheServer-accept") {
      public void run() { acceptLoop(); }
    };
    t.setDaemon(true);
    t.start();
  }

  /** Returns the port listened on */
  public int getPort() { return mServerSocket.getLocalPort(); }

  /** Returns the identities the clients sent */
  public synchronized List<String> getIdentities() { return new ArrayList<String>(mIdentities); }

  /** Stops listening and drops the clients */
  public void close() throws IOException
  {
    mServerSocket.close();
    synchronized (mClients) {
      for (ObjectOutputStream out : mClients) {
        try { out.close(); } catch (IOException e) { }
      }
      mClients.clear();
    }
  }

  void acceptLoop()
  {
    try {
      while (true) {
        final Socket s = mServerSocket.accept();
        Thread t = new Thread("GSACacheServer-client") {
          public void run() { serve(s); }
        };
        t.setDaemon(true);
        t.start();
      }
    }
    catch (IOException e) {
      // closed
    }
  }

  void serve(Socket pSocket)
  {
    ObjectOutputStream out = null;
    try {
      out = new ObjectOutputStream(new BufferedOutputStream(pSocket.getOutputStream()));
      out.flush();
      ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(pSocket.getInputStream()));
      synchronized (mClients) {
        mClients.add(out);
      }
      while (true) {
        int code = in.readInt();
        Object data = in.readObject();
        if (code == GSACacheEvent.CLIENT_IDENTITY) {
          synchronized (this) { mIdentities.add(String.valueOf(data)); }
        }
        else if (code == GSACacheEvent.CACHE_EVENT || code == GSACacheEvent.SYNCHRONOUS_CACHE_EVENT) {
          broadcast(out, data);
          if (code == GSACacheEvent.SYNCHRONOUS_CACHE_EVENT)
            write(out, GSACacheEvent.SYNCHRONOUS_RESPONSE, data);
        }
      }
    }
    catch (Exception e) {
      // client gone
    }
    finally {
      synchronized (mClients) {
        mClients.remove(out);
      }
      try { pSocket.close(); } catch (IOException e) { }
    }
  }

  void broadcast(ObjectOutputStream pSender, Object pEvent)
  {
    List<ObjectOutputStream> clients;
    synchronized (mClients) {
      clients = new ArrayList<ObjectOutputStream>(mClients);
    }
    for (ObjectOutputStream out : clients)
      if (out != pSender) write(out, GSACacheEvent.CACHE_EVENT, pEvent);
  }

  void write(ObjectOutputStream pOut, int pCode, Object pData)
  {
    synchronized (pOut) {
      try {
        pOut.writeInt(pCode);
        pOut.writeObject(pData);
        pOut.reset();
        pOut.flush();
      }
      catch (IOException e) {
        // the reader of that client cleans up
      }
    }
  }
}
