// Stand-in for the lock server peer of atg.service.lockmanager.ClientLockManager (the tree has no server class).
package atg.service.lockmanager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A lock server: grants global ownership of keys to connected
 * ClientLockManagers, write ownership to one client or read ownership to
 * several, queues the other requests and asks the owners to give ownership
 * up. Run it with <code>java atg.service.lockmanager.ServerLockManager port</code>.
 */
public class ServerLockManager
{
  ServerSocket mServerSocket;
  Map<Object, Key> mKeys = new HashMap<Object, Key>();

  /** The ownership of one key */
  static class Key
  {
    Client mWriter;
    Set<Client> mReaders = new LinkedHashSet<Client>();
    /** Requests waiting: client and whether it wants write ownership */
    LinkedList<Object[]> mQueue = new LinkedList<Object[]>();
  }

  /** One connected client */
  class Client extends Thread
  {
    Socket mSocket;
    ObjectOutputStream mOut;

    Client(Socket pSocket) throws IOException
    {
      mSocket = pSocket;
      mOut = new ObjectOutputStream(new BufferedOutputStream(pSocket.getOutputStream()));
      mOut.flush();
      setDaemon(true);
    }

    synchronized void send(int pCode, Object pKey)
    {
      try {
        mOut.writeInt(pCode);
        mOut.writeObject(pKey);
        mOut.reset();
        mOut.flush();
      }
      catch (IOException exc) {}
    }

    public void run()
    {
      try {
        ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(mSocket.getInputStream()));
        while (true) {
          int code = in.readInt();
          handle(this, code, in.readObject());
        }
      }
      catch (Exception exc) {
        dropClient(this);
      }
    }
  }

  //-------------------------------------
  /** Listens on the port (0: any free port) of the loopback interface */
  public ServerLockManager(int pPort) throws IOException
  {
    // Binds only to the loopback interface, so only ClientLockManagers on this host can connect,
    // unlike ATG's ServerLockManager, which takes lock requests from servers on other hosts.
    mServerSocket = new ServerSocket(pPort, 50, InetAddress.getLoopbackAddress());
  }

  public int getPort() { return mServerSocket.getLocalPort(); }

  /** Accepts clients in a thread of its own */
  public void start()
  {
    Thread t = new Thread("ServerLockManager") {
        public void run() {
          try {
            while (true) new Client(mServerSocket.accept()).start();
          }
          catch (IOException exc) {}
        }
      };
    t.setDaemon(true);
    t.start();
  }

  public void stop() throws IOException
  {
    mServerSocket.close();
  }

  //-------------------------------------
  synchronized void handle(Client pClient, int pCode, Object pKey)
  {
    Key k = mKeys.get(pKey);
    if (k == null) mKeys.put(pKey, k = new Key());
    switch (pCode) {
      case ClientLockManager.WRITE_LOCK:
      case ClientLockManager.WRITE_LOCK_REQUESTED:
        k.mQueue.add(new Object[] { pClient, Boolean.TRUE });
        break;
      case ClientLockManager.READ_LOCK:
        k.mQueue.add(new Object[] { pClient, Boolean.FALSE });
        break;
      case ClientLockManager.WRITE_OWNERSHIP_RELEASED:
        if (k.mWriter == pClient) k.mWriter = null;
        break;
      case ClientLockManager.READ_OWNERSHIP_RELEASED:
        k.mReaders.remove(pClient);
        break;
      case ClientLockManager.CANCEL_WRITE_LOCK:
      case ClientLockManager.CANCEL_READ_LOCK:
        Boolean write = Boolean.valueOf(pCode == ClientLockManager.CANCEL_WRITE_LOCK);
        for (Object[] r : k.mQueue) {
          if (r[0] == pClient && r[1].equals(write)) {
            k.mQueue.remove(r);
            break;
          }
        }
        break;
    }
    process(pKey, k);
  }

  /** Grants what can be granted in order, and asks the owners to give up what blocks the next request */
  void process(Object pKey, Key pKeyState)
  {
    while (!pKeyState.mQueue.isEmpty()) {
      Object[] r = pKeyState.mQueue.getFirst();
      Client c = (Client) r[0];
      boolean write = ((Boolean) r[1]).booleanValue();
      boolean othersRead = !pKeyState.mReaders.isEmpty() &&
        !(pKeyState.mReaders.size() == 1 && pKeyState.mReaders.contains(c));
      if (write && (pKeyState.mWriter == null || pKeyState.mWriter == c) && !othersRead) {
        pKeyState.mQueue.removeFirst();
        pKeyState.mReaders.remove(c);
        pKeyState.mWriter = c;
        c.send(ClientLockManager.WRITE_GRANTED, pKey);
      }
      else if (!write && (pKeyState.mWriter == null || pKeyState.mWriter == c)) {
        pKeyState.mQueue.removeFirst();
        if (pKeyState.mWriter == c) pKeyState.mWriter = null;
        pKeyState.mReaders.add(c);
        c.send(ClientLockManager.READ_GRANTED, pKey);
      }
      else {
        if (pKeyState.mWriter != null)
          pKeyState.mWriter.send(write ? ClientLockManager.WRITE_REQUESTED : ClientLockManager.READ_REQUESTED, pKey);
        else for (Client reader : new ArrayList<Client>(pKeyState.mReaders))
          if (reader != c) reader.send(ClientLockManager.WRITE_REQUESTED, pKey);
        break;
      }
    }
    if (pKeyState.mWriter == null && pKeyState.mReaders.isEmpty() && pKeyState.mQueue.isEmpty())
      mKeys.remove(pKey);
  }

  /** Releases everything a client that went away held or asked for */
  synchronized void dropClient(Client pClient)
  {
    for (Object key : new ArrayList<Object>(mKeys.keySet())) {
      Key k = mKeys.get(key);
      if (k.mWriter == pClient) k.mWriter = null;
      k.mReaders.remove(pClient);
      for (Object[] r : new ArrayList<Object[]>(k.mQueue))
        if (r[0] == pClient) k.mQueue.remove(r);
      process(key, k);
    }
  }

  public static void main(String[] pArgs) throws Exception
  {
    ServerLockManager server = new ServerLockManager(Integer.parseInt(pArgs[0]));
    server.start();
    System.out.println("Lock server listening on port " + server.getPort());
    Thread.currentThread().join();
  }
}
