package atg.service.lockmanager;

import static org.junit.Assert.*;

import org.junit.Test;

/** Read/write locks of the ClientLockManager, locally and through a lock server. */
public class ClientLockManagerTest {

  @Test
  public void writeLockExcludesOtherOwners() throws Exception {
    final ClientLockManager lm = new ClientLockManager();
    lm.setLockTimeout(50);
    lm.acquireReadLock("k", "reader1", 100);
    lm.acquireReadLock("k", "reader2", 100);             // readers share
    try {
      // The two read locks are still held, so the write lock times out.
      lm.acquireWriteLock("k", "writer", 100);
      fail();
    }
    catch (TimeExceededException e) {}
    lm.releaseReadLock("k", "reader1");
    // A one-element array lets the thread report back to the test thread.
    final boolean[] got = new boolean[1];
    Thread t = new Thread() {
      public void run() {
        try {
          lm.acquireWriteLock("k", "writer", 5000);
          got[0] = true;
        }
        catch (Exception e) {}
      }
    };
    t.start();
    // This gives the writer time to block while reader2 still holds its read lock.
    Thread.sleep(100);
    assertFalse(got[0]);
    // Releasing the last read lock should hand the waiting writer its lock.
    lm.releaseReadLock("k", "reader2");
    t.join(5000);
    assertTrue(got[0]);
    assertTrue(lm.hasWriteLock("k", "writer"));
    lm.releaseWriteLock("k", "writer");
    assertFalse(lm.hasWriteLock("k", "writer"));
    // The entry for "k" is dropped once nobody holds a lock on it.
    assertEquals(0, lm.getLockEntryCount());
    try {
      // Releasing a write lock that is not held throws.
      lm.releaseWriteLock("k", "writer");
      fail();
    }
    catch (LockManagerException e) {}
  }

  @Test(expected = DeadlockException.class)
  public void crossedWaitsAreDeadlocks() throws Exception {
    final ClientLockManager lm = new ClientLockManager();
    lm.setLockTimeout(50);
    lm.acquireWriteLock("a", "o1", 100);
    lm.acquireWriteLock("b", "o2", 100);
    Thread t = new Thread() {
      public void run() {
        try {
          lm.acquireWriteLock("b", "o1", 2000);         // o1 waits for b
        }
        catch (Exception e) {}
      }
    };
    t.start();
    // This gives o1 time to start waiting for "b" before o2 asks for "a".
    Thread.sleep(200);
    lm.acquireWriteLock("a", "o2", 2000);               // o2 would wait for a: a cycle
  }

  @Test
  public void lockServerPassesOwnershipBetweenClients() throws Exception {
    // Port 0 lets the server pick a free port, which getPort reports.
    ServerLockManager server = new ServerLockManager(0);
    server.start();
    final ClientLockManager a = client(server.getPort());
    final ClientLockManager b = client(server.getPort());
    try {
      assertTrue(a.acquireWriteLock("k", "a1", 2000));    // owned globally
      final boolean[] got = new boolean[1];
      Thread t = new Thread() {
        public void run() {
          try {
            got[0] = b.acquireWriteLock("k", "b1", 5000);
          }
          catch (Exception e) {}
        }
      };
      t.start();
      Thread.sleep(200);
      assertFalse(got[0]);                                // a still holds it
      a.releaseWriteLock("k", "a1");                      // a gives ownership up when asked
      t.join(5000);
      assertTrue(got[0]);
      b.releaseWriteLock("k", "b1");
      // After b releases, a can lock "k" again.
      assertTrue(a.acquireReadLock("k", "a2", 5000));
    }
    finally {
      // Clients stop before the server so they disconnect from a live peer.
      a.doStopService();
      b.doStopService();
      server.stop();
    }
  }

  @Test
  public void serverThatClosesAtOnceLeavesTheClientUnconnected() throws Exception {
    try (final java.net.ServerSocket server = new java.net.ServerSocket(0)) {
      Thread t = new Thread() {
        public void run() {
          try {
            server.accept().close();                    // accepts, then closes before any header
          }
          catch (java.io.IOException e) {}
        }
      };
      t.start();
      ClientLockManager lm = new ClientLockManager();
      lm.setUseLockServer(true);
      lm.setLockServerAddress(new String[] { "127.0.0.1" });
      lm.setLockServerPort(new int[] { server.getLocalPort() });
      lm.doStartService();
      // This waits until the fake server has accepted and closed the connection.
      t.join(5000);
      assertFalse(lm.isConnected());
      lm.acquireWriteLock("k", "o", 1000);                // granted locally, without waiting for a server
      assertTrue(lm.hasWriteLock("k", "o"));
      lm.doStopService();
    }
  }

  static ClientLockManager client(int pPort) throws Exception {
    ClientLockManager lm = new ClientLockManager();
    lm.setUseLockServer(true);
    lm.setLockServerAddress(new String[] { "127.0.0.1" });
    lm.setLockServerPort(new int[] { pPort });
    lm.setLockTimeout(100);
    lm.doStartService();
    // Every client handed out must already be connected to the server.
    assertTrue(lm.isConnected());
    return lm;
  }
}
