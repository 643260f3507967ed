package atg.tbs;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.transaction.xa.Xid;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** The transactional block store, its CreateDatabase and Test mains. */
public class TBSManagerTest {

  @Rule
  public TemporaryFolder mTmp = new TemporaryFolder();

  File mData;
  File mTlog;

  @Before
  public void setUp() {
    mData = new File(mTmp.getRoot(), "test.db");
    mTlog = new File(mTmp.getRoot(), "test.tlog");
  }

  /** Runs the Test main in its own JVM with the temp folder as working dir */
  String runTestMain(String pCase) throws Exception {
    // Runs the Test main in a child JVM with this JVM's java binary and class path. A case that
    // ends its process then does not end the test run.
    ProcessBuilder pb = new ProcessBuilder(
      Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
      "-cp", System.getProperty("java.class.path"), "atg.tbs.Test", pCase);
    // Stderr is merged into stdout. The whole output is read before waitFor, so a full pipe cannot
    // stall the child.
    pb.directory(mTmp.getRoot()).redirectErrorStream(true);
    Process p = pb.start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // On a nonzero exit the child's output becomes the failure message.
    assertEquals(out, 0, p.waitFor());
    return out;
  }

  TBSManager open(int pMaxLogSize) throws Exception {
    return new TBSManager(mData, mTlog, 4, pMaxLogSize);
  }

  /**
   * Reads through an update block, then rolls back, so the read logs no change.
   */
  static int read(TBSManager pManager, long pAddress) throws Exception {
    TBSTransaction t = pManager.createTransaction();
    Block b = t.getBlockForUpdate(pAddress);
    int ret = Test.getIntVal(b.getBytes(), b.getOffset());
    t.rollback();
    return ret;
  }

  static void write(TBSTransaction pTrans, long pAddress, int pValue) throws Exception {
    Test.setIntVal(pTrans.getBlockForUpdate(pAddress).createBytesForUpdate(), 0, pValue);
  }

  @org.junit.Test
  public void createDatabaseMainMakesAStoreAndRefusesExistingFiles() throws Exception {
    String[] args = { mData.getPath(), mTlog.getPath(), "256", "64" };
    CreateDatabase.main(args);
    TBSManager m = open(100000);
    TBSTransaction t = m.createTransaction();
    // The first allocated block is address 1; address 0 is refused.
    assertEquals(1, t.allocateBlock().getAddress());
    t.commit();
    try {
      CreateDatabase.main(args);
      fail();
    }
    catch (IOException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("already exists"));
    }
  }

  @org.junit.Test
  public void testMainCommitsAnInDoubtTransactionAfterExit() throws Exception {
    // These cases run in sequence against shared files in the temp folder. test6c leaves a
    // prepared transaction, doubt lists its xid, and commit commits it, after which block 1 holds
    // 1.
    runTestMain("create");
    runTestMain("test6a");
    assertTrue(runTestMain("test6c").contains("counter = 0"));   // exits after prepare
    assertTrue(runTestMain("doubt").contains("xid[0] = "));
    assertTrue(runTestMain("commit").contains("committing "));
    TBSManager m = open(100000);
    assertEquals(0, m.listTransactionIds().length);
    assertEquals(1, read(m, 1));
  }

  @org.junit.Test
  public void rollbackRestoresBlocksAndAllocations() throws Exception {
    TBSFileManager.createDatabase(mData, mTlog, 256, 64);
    TBSManager m1 = open(100000);
    TBSTransaction t1 = m1.createTransaction();
    long a = t1.allocateBlock().getAddress();
    write(t1, a, 7);
    t1.commit();
    TBSTransaction t2 = m1.createTransaction();
    write(t2, a, 8);
    long b = t2.allocateBlock().getAddress();
    t2.getBlockForUpdate(a).freeBlock();
    t2.prepare();
    // The prepared transaction is followed by a partial record. Recovery must skip it and still
    // find the transaction.
    try (FileOutputStream torn = new FileOutputStream(mTlog, true)) {
      torn.write(new byte[] { 0, 0, 0, 2, 0, 0 });             // a record cut short by the crash
    }

    // m1 is never closed, so opening m2 on the same files stands in for a restart.
    TBSManager m2 = open(100000);                              // restart after the crash
    Xid[] xids = m2.listTransactionIds();
    assertEquals(1, xids.length);
    m2.findOrCreateTransaction(xids[0]).rollback();

    TBSManager m3 = open(100000);
    assertEquals(0, m3.listTransactionIds().length);
    // Rollback undoes all of t2: a keeps 7 and is allocated again, and b is free, so the next
    // allocation returns b.
    assertEquals(7, read(m3, a));
    TBSTransaction t3 = m3.createTransaction();
    write(t3, a, 9);
    t3.rollback();
    assertEquals(7, read(m3, a));
    assertEquals(b, m3.createTransaction().allocateBlock().getAddress());
  }

  @org.junit.Test
  public void badAddressesStatesAndFilesAreRefused() throws Exception {
    TBSFileManager.createDatabase(mData, mTlog, 256, 64);
    TBSManager m = open(100000);
    TBSTransaction t = m.createTransaction();
    // In a store made with 64 as the last argument, addresses 0, -5 and 65 are refused with a
    // plain TBSException.
    for (long addr : new long[] { 0, -5, 65 }) {
      try {
        t.getBlockForUpdate(addr);
        fail("address " + addr);
      }
      catch (TBSException exc) {
        assertFalse(exc instanceof InvalidTransactionStateException);
      }
    }
    // Freeing a block that was never allocated is accepted here and fails only at commit.
    t.getBlockForUpdate(3).freeBlock();                        // never allocated
    try {
      t.commit();
      fail();
    }
    catch (TBSException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("not allocated"));
    }
    // After rollback the transaction is finished, and a later commit is a state error.
    t.rollback();
    try {
      t.commit();
      fail();
    }
    catch (InvalidTransactionStateException exc) {
    }
    TBSTransaction p = m.createTransaction();
    p.allocateBlock();
    // Once prepared, a transaction takes no further changes.
    p.prepare();
    try {
      p.allocateBlock();
      fail();
    }
    catch (InvalidTransactionStateException exc) {
    }
    try {
      // Swapping the files is caught by the header check, and the message names the magic value.
      new TBSManager(mTlog, mData, 4, 100000);                 // files swapped
      fail();
    }
    catch (TBSException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("magic"));
    }
  }

  @org.junit.Test
  public void rollbackThatFailsToLogCanBeRetried() throws Exception {
    TBSFileManager.createDatabase(mData, mTlog, 256, 64);
    TBSManager m = open(100000);
    TBSTransaction p = m.createTransaction();
    long a = p.allocateBlock().getAddress();
    p.prepare();
    // Closing the log file makes the rollback's log write fail with IOException.
    m.mTransactionLog.mLog.close();                            // the log cannot be written
    try {
      p.rollback();
      fail();
    }
    catch (IOException exc) {
    }
    // After a fresh log handle, the retried rollback must still release everything: no block
    // masters remain, and a can be allocated again.
    m.mTransactionLog.mLog = new java.io.RandomAccessFile(mTlog, "rw");
    p.rollback();
    assertEquals(0, m.getBlockManager().mBlockMasters.size());
    assertEquals(a, m.createTransaction().allocateBlock().getAddress());
  }

  @org.junit.Test
  public void checkpointKeepsPreparedTransactionsAndCommittedData() throws Exception {
    TBSFileManager.createDatabase(mData, mTlog, 256, 64);
    // The small log limit makes the 20 commits below force checkpoints, keeping the log under 2500
    // bytes.
    TBSManager m1 = open(2000);
    TBSTransaction p = m1.createTransaction();
    long a = p.allocateBlock().getAddress();
    write(p, a, 5);
    // p stays prepared through every checkpoint and must survive them.
    p.prepare();
    TBSTransaction t = m1.createTransaction();
    long b = t.allocateBlock().getAddress();
    t.commit();
    for (int i = 1; i <= 20; i++) {
      t = m1.createTransaction();
      write(t, b, i);
      t.commit();
    }
    assertTrue(m1.mCheckpointCount > 0);
    assertTrue(mTlog.length() < 2500);

    TBSManager m2 = open(2000);
    Xid[] xids = m2.listTransactionIds();
    assertEquals(1, xids.length);
    m2.findOrCreateTransaction(xids[0]).commit();
    assertEquals(5, read(m2, a));
    assertEquals(20, read(m2, b));
  }

  @org.junit.Test
  public void concurrentUpdatesOfSharedBlocksLoseNothing() throws Exception {
    TBSFileManager.createDatabase(mData, mTlog, 256, 64);
    TBSManager m = open(100000);
    TBSTransaction t = m.createTransaction();
    // Blocks 1 to 3 are allocated and set to 0.
    for (int k = 1; k <= 3; k++) {
      t.allocateBlock();
      write(t, k, 0);
    }
    t.commit();
    List<Thread> threads = new ArrayList<Thread>();
    List<Throwable> errors = new ArrayList<Throwable>();
    for (int n = 0; n < 8; n++) {
      final int first = n;
      Thread th = new Thread(() -> {
          try {
            for (int i = 0; i < 400; i++) {
              TBSTransaction tx = m.createTransaction();
              // Each thread starts on a different block and cycles through 1 to 3, so all threads
              // contend for the same blocks.
              Block blk = tx.getBlockForUpdate(1 + (first + i) % 3);
              int v = Test.getIntVal(blk.getBytes(), blk.getOffset());
              Test.setIntVal(blk.createBytesForUpdate(), 0, v + 1);
              tx.commit();
            }
          }
          catch (Throwable exc) {
            // The list is not synchronized, so threads add under its lock.
            synchronized (errors) { errors.add(exc); }
          }
        });
      threads.add(th);
      th.start();
    }
    for (Thread th : threads) {
      // Each join waits at most 20 seconds. A stuck thread then shows as a wrong sum instead of a
      // hung test.
      th.join(20000);
    }
    assertEquals(errors.toString(), 0, errors.size());
    // 8 threads × 400 increments = 3200; any lost update makes the sum smaller.
    assertEquals(3200, read(m, 1) + read(m, 2) + read(m, 3));
    assertEquals(0, m.getBlockManager().mBlockMasters.size());
  }
}
