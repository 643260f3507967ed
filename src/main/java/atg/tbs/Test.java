/*
 * Command-line driver that exercises the transactional block store against the files test.db and
 * test.tlog in the working directory. main picks one named scenario, and runTest runs it: create a
 * database, allocate, update, free or roll back blocks, leave prepared transactions, then list and
 * commit or roll them back, or stress the store from several threads. Blocks hold a big-endian int
 * counter that getIntVal and setIntVal read and write. Counter is shared by the worker threads of
 * the multi-threaded cases to report throughput, and printManager dumps the manager state between
 * steps.
 */
package atg.tbs;

import atg.core.io.IndentPrintStream;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import javax.transaction.xa.Xid;

/**
 * Test driver for the tbs classes.
 */
public class Test
{
    static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/tbs/Test.java#2 $$Change: 878943 $";


    //-------------------------------------
    /**
     * A simple counter
     **/
    static class Counter
    {
        /**
         * Report interval; increment takes mCount modulo this, so zero would throw
         * ArithmeticException on the first call.
         */
        int mReportEvery;
        int mCount;
        /**
         * Wall-clock time set by start; increment measures elapsed time from here, so start must
         * run before the first increment.
         */
        long mStartTime;

        //-------------------------------------
        /**
         * Constructor
         *
         * @param pReportEvery number of calls to <code>increment()</code>
         * before reporting progress.
         **/
        public Counter(int pReportEvery)
        {
            mReportEvery = pReportEvery;
        } // end of Counter()


        //-------------------------------------
        /**
         * Resets the counter for the next run.
         **/
        public synchronized void start()
        {
            mCount = 0;
            mStartTime = System.currentTimeMillis();
        } // end of start()


        //-------------------------------------
        /**
         * Perform the actual counting, and report progress if appropriate.
         **/
        public synchronized void increment()
        {
            mCount += 1;
            // Reports only on exact multiples, e.g. with 5000 it prints at 5000, 10000, 15000 and
            // so on.
            if (mCount % mReportEvery == 0) {
                long elapsed = System.currentTimeMillis() - mStartTime;
                // Counts per millisecond scaled to per second, e.g. 5000 counts in 2500 ms gives
                // 2.0 * 1000.0 = 2000.0; a zero elapsed time prints 0.0 instead of the Infinity
                // that double division would give.
                double throughput = elapsed == 0 ? 0.0 : (((double) mCount / elapsed) * 1000.0);
                System.out.println("Counted " + mCount + " in " + elapsed + " msec" +
                                   " (" + throughput + " ops/sec)");
            }
        } // end of increment()
    } // end of Counter


    //-------------------------------------
    /**
     * Returns an int from 4 bytes.
     **/
    static int getIntVal(byte[] pBuf, int pOffset)
    {
        // Big-endian decode; each byte is masked with 0xff so its sign bit is not extended before
        // shifting, e.g. bytes 00 00 01 C3 give 256 + 195 = 451. Reads pOffset through pOffset+3,
        // so a shorter array throws ArrayIndexOutOfBoundsException.
        return ((pBuf[pOffset+0] & 0xff) << 24) |
               ((pBuf[pOffset+1] & 0xff) << 16) |
               ((pBuf[pOffset+2] & 0xff) <<  8) |
               ((pBuf[pOffset+3] & 0xff) <<  0);
    } // end of getIntVal()


    //-------------------------------------
    /**
     * Sets an int into 4 bytes.
     **/
    static void setIntVal(byte[] pBuf, int pOffset, int pValue)
    {
        // Inverse of getIntVal, most significant byte first, e.g. 451 becomes 00 00 01 C3;
        // negative values round-trip too, since -1 becomes four 0xff bytes and decodes back to -1.
        pBuf[pOffset+0] = (byte) ((pValue >> 24) & 0xff);
        pBuf[pOffset+1] = (byte) ((pValue >> 16) & 0xff);
        pBuf[pOffset+2] = (byte) ((pValue >>  8) & 0xff);
        pBuf[pOffset+3] = (byte) ((pValue >>  0) & 0xff);
    } // end of setIntVal()


    //=========================
    /**
     * Test function.
     **/
    void runTest(String pWhichTest)
        throws IOException, TBSException
    {
        // Both paths are relative, so every scenario works on the files in the process's current
        // directory.
        File dataFile = new File("test.db");
        File tlogFile = new File("test.tlog");

        // The test names are distinct strings, so at most one branch runs; an unknown name does
        // nothing and returns normally.
        if ("create".equals(pWhichTest)) {
            // The delete results are ignored, so missing files are fine and createDatabase starts
            // from scratch either way.
            dataFile.delete();
            tlogFile.delete();
            TBSFileManager.createDatabase(dataFile, tlogFile, 256, 1024);
        }

        if ("test2".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            printManager(manager);
        }

        if ("test3".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            TBSTransaction t1 = manager.createTransaction();
            t1.allocateBlock();
            // The manager is printed once while the allocation is still uncommitted and once after
            // commit, so the two states can be compared.
            printManager(manager);
            t1.commit();
            printManager(manager);
        }

        if ("test4".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            for (int q = 0; q < 5; ++q) {
                long startTime = System.currentTimeMillis();
                // Times each batch of 1000 single-allocation transactions, repeated five times,
                // and prints the manager after each batch.
                for (int i = 0; i < 1000; ++i) {
                    TBSTransaction t1 = manager.createTransaction();
                    t1.allocateBlock();
                    t1.commit();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                System.out.println("elapsed = " + elapsed);
                printManager(manager);
            }
        }

        if ("test5".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            for (int q = 0; q < 5; ++q) {
                long startTime = System.currentTimeMillis();
                for (int i = 0; i < 1000; ++i) {
                    TBSTransaction t1 = manager.createTransaction();
                    Block b = t1.allocateBlock();
                    byte[] buf = b.createBytesForUpdate();
                    // Writes only the first byte of each new block, the low 8 bits of the loop
                    // index, so that every commit carries a data change as well as the allocation.
                    buf[0] = (byte) (i & 0xff);
                    t1.commit();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                System.out.println("elapsed = " + elapsed);
                printManager(manager);
            }
        }

        if ("test6a".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            TBSTransaction t1 = manager.createTransaction();
            Block b = t1.allocateBlock();
            byte[] buf = b.createBytesForUpdate();
            // Puts a zero int in the first four bytes of the newly allocated block.
            setIntVal(buf, 0, 0);
            t1.commit();
        }

        if ("test6b".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            Counter c = new Counter(5000);
            c.start();
            // Runs until the process is killed or an exception escapes, since nothing breaks the
            // loop.
            while (true) {
                TBSTransaction t1 = manager.createTransaction();
                // Reads and increments the int stored in block address 1, one transaction per
                // increment.
                Block b = t1.getBlockForUpdate(1);
                byte[] bytes = b.getBytes();
                // The current bytes may be a region of a larger array, so the read starts at
                // getOffset; the write below instead goes to index 0 of the array returned by
                // createBytesForUpdate.
                int offset = b.getOffset();
                int counter = getIntVal(bytes, offset);
                // Prints every thousandth counter value; after Integer.MAX_VALUE the int wraps
                // negative, and multiples of 1000 still match because % keeps the sign.
                if (counter % 1000 == 0) System.out.println("counter = " + counter);
                counter += 1;
                bytes = b.createBytesForUpdate();
                setIntVal(bytes, 0, counter);
                t1.commit();
                c.increment();
            }
        }

        if ("test6c".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            TBSTransaction t1 = manager.createTransaction();
            Block b = t1.getBlockForUpdate(1);
            byte[] bytes = b.getBytes();
            int offset = b.getOffset();
            int counter = getIntVal(bytes, offset);
            System.out.println("counter = " + counter);
            counter += 1;
            bytes = b.createBytesForUpdate();
            setIntVal(bytes, 0, counter);
            // Prepares the increment but never commits or rolls it back, so the transaction is
            // left prepared when the method returns.
            t1.prepare();
        }

        if ("test6d".equals(pWhichTest)) {
            final TBSManager mgr = new TBSManager(dataFile, tlogFile, 40, 1000000);
            final Counter c = new Counter(5000);
            // Ten threads all increment the same block 1 at once, so they contend for that block;
            // the shared Counter totals their commits.
            Thread[] threads = new Thread[10];
            for (int tnum = 0; tnum < threads.length; ++tnum) {
                threads[tnum] =
                    new Thread() {
                        public void run() {
                            try {
                                while (true) {
                                    TBSTransaction t1 = mgr.createTransaction();
                                    Block b = t1.getBlockForUpdate(1);
                                    byte[] bytes = b.getBytes();
                                    int offset = b.getOffset();
                                    int counter = getIntVal(bytes, offset);
                                    if (counter % 1000 == 0) System.out.println("counter = " + counter +
                                                                                " (thread " + Thread.currentThread() + ")");
                                    counter += 1;
                                    bytes = b.createBytesForUpdate();
                                    setIntVal(bytes, 0, counter);
                                    t1.commit();
                                    c.increment();
                                }
                            }
                            catch (IOException exc) {
                                // An exception ends only this thread's loop; the other threads
                                // keep running.
                                exc.printStackTrace();
                            }
                            catch (TBSException exc) {
                                exc.printStackTrace();
                            }
                        }
                    };
            }
            // The clock starts before any thread so the first throughput report covers all their
            // work; runTest then returns while the non-daemon threads keep the JVM alive.
            c.start();
            for (int i = 0; i < threads.length; ++i) {
                threads[i].start();
            }
        }

        if ("test7".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            // Holds the 4000 block addresses so the second transaction can free exactly the blocks
            // the first allocated.
            long[] addresses = new long[4000];
            TBSTransaction t1 = manager.createTransaction();
            for (int i = 0; i < addresses.length; ++i) {
                Block wb = t1.allocateBlock();
                addresses[i] = wb.getAddress();
            }
            // All 4000 allocations commit in one transaction, and all frees commit in another.
            t1.commit();
            printManager(manager);
            t1 = manager.createTransaction();
            for (int i = 0; i < addresses.length; ++i) {
                Block wb = t1.getBlockForUpdate(addresses[i]);
                wb.freeBlock();
            }
            t1.commit();
            printManager(manager);
        }

        if ("test7a".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            long[] addresses = new long[4000];
            // Same workload as test7, but each allocation and each free gets its own transaction.
            for (int i = 0; i < addresses.length; ++i) {
                TBSTransaction t1 = manager.createTransaction();
                Block wb = t1.allocateBlock();
                addresses[i] = wb.getAddress();
                t1.commit();
            }
            printManager(manager);
            for (int i = 0; i < addresses.length; ++i) {
                TBSTransaction t1 = manager.createTransaction();
                Block wb = t1.getBlockForUpdate(addresses[i]);
                wb.freeBlock();
                t1.commit();
            }
            printManager(manager);
        }

        if ("test9".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);

            TBSTransaction t1 = manager.createTransaction();
            Block b = t1.allocateBlock();
            byte[] buf = b.createBytesForUpdate();
            // Stores 451 in the new block, encoded big-endian as described at setIntVal.
            setIntVal(buf, 0, 451);
            t1.commit();

            printManager(manager);

            // Each pass changes block 1, allocates a block and frees block 1 inside one
            // transaction, then rolls it all back, printing the manager before and after the
            // rollback.
            for (int i = 0; i < 3; ++i) {
                TBSTransaction t11 = manager.createTransaction();
                Block b1 = t11.getBlockForUpdate(1);
                byte[] bytes = b1.getBytes();
                int offset = b1.getOffset();
                int counter = getIntVal(bytes, offset);
                System.out.println("counter = " + counter);
                counter += 1;
                bytes = b1.createBytesForUpdate();
                setIntVal(bytes, 0, counter);
                t11.allocateBlock();
                // Frees the block whose bytes were just changed in the same transaction.
                b1.freeBlock();
                printManager(manager);
                t11.rollback();
                printManager(manager);
            }
        }

        if ("doubt".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            // Fetches the Xids the manager reports, then prints them without settling any.
            Xid[] xids = manager.listTransactionIds();
            printManager(manager);
            System.out.println("Transactions in doubt:");
            for (int i = 0; i < xids.length; ++i) {
                System.out.println("  xid[" + i + "] = " + xids[i]);
            }
        }

        if ("commit".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            Xid[] xids = manager.listTransactionIds();
            printManager(manager);
            System.out.println("Committing transactions in doubt:");
            for (int i = 0; i < xids.length; ++i) {
                System.out.println("  xid[" + i + "] = " + xids[i]);
            }
            // Lists every Xid first, then settles each through findOrCreateTransaction and commit;
            // an empty array just prints the headers and the manager.
            for (int i = 0; i < xids.length; ++i) {
                TBSTransaction t1 = manager.findOrCreateTransaction(xids[i]);
                System.out.println("  committing " + xids[i]);
                t1.commit();
            }
            printManager(manager);
        }

        if ("rollback".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            Xid[] xids = manager.listTransactionIds();
            printManager(manager);
            System.out.println("Rolling back transactions in doubt:");
            for (int i = 0; i < xids.length; ++i) {
                System.out.println("  xid[" + i + "] = " + xids[i]);
            }
            // Same as the commit case but each found transaction is rolled back instead.
            for (int i = 0; i < xids.length; ++i) {
                TBSTransaction t1 = manager.findOrCreateTransaction(xids[i]);
                System.out.println("  rolling back " + xids[i]);
                t1.rollback();
            }
            printManager(manager);
        }

        if ("test10".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            TBSTransaction t1 = manager.createTransaction();
            t1.allocateBlock();
            // Leaves an allocation prepared but not committed, like test6c, then shows the
            // manager.
            t1.prepare();

            printManager(manager);
        }

        if ("test11".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            TBSTransaction t1 = manager.createTransaction();
            long[] addr = new long[4];
            for (int i = 0; i < addr.length; ++i) {
                addr[i] = t1.allocateBlock().getAddress();
            }
            // Frees only the middle blocks, indices 1 and 2 of the four, inside the same
            // transaction that allocated them.
            for (int i = 1; i < addr.length-1; ++i) {
                t1.getBlockForUpdate(addr[i]).freeBlock();
            }
            t1.prepare();

            printManager(manager);
        }

        if ("test12".equals(pWhichTest)) {
            final TBSManager mgr = new TBSManager(dataFile, tlogFile, 40, 1000000);
            // Each of the ten threads allocates 1000 blocks in separate transactions, then frees
            // the same blocks in separate transactions; the threads run at the same time.
            Thread[] threads = new Thread[10];
            for (int tnum = 0; tnum < threads.length; ++tnum) {
                threads[tnum] =
                    new Thread() {
                        public void run() {
                            try {
                                System.out.println("Thread " + Thread.currentThread() + " allocating blocks");
                                // Local to each thread, so a thread only frees addresses it
                                // allocated itself.
                                long[] addr = new long[1000];
                                for (int i = 0; i < addr.length; ++i) {
                                    TBSTransaction t1 = mgr.createTransaction();
                                    addr[i] = t1.allocateBlock().getAddress();
                                    t1.commit();
                                }
                                System.out.println("Thread " + Thread.currentThread() + " freeing blocks");
                                for (int i = 0; i < addr.length; ++i) {
                                    TBSTransaction t1 = mgr.createTransaction();
                                    t1.getBlockForUpdate(addr[i]).freeBlock();
                                    t1.commit();
                                }
                                System.out.println("Thread " + Thread.currentThread() + " done");
                            }
                            catch (IOException exc) {
                                exc.printStackTrace();
                            }
                            catch (TBSException exc) {
                                exc.printStackTrace();
                            }
                        }
                    };
            }
            for (int i = 0; i < threads.length; ++i) {
                threads[i].start();
            }
        }

        if ("test13a".equals(pWhichTest)) {
            TBSManager manager = new TBSManager(dataFile, tlogFile, 40, 1000000);
            TBSTransaction t1 = manager.createTransaction();
            // Allocates ten blocks in one transaction and zeroes the first int of each.
            for (int i = 0; i < 10; ++i) {
                Block b = t1.allocateBlock();
                byte[] buf = b.createBytesForUpdate();
                setIntVal(buf, 0, 0);
            }
            t1.commit();
        }

        if ("test13b".equals(pWhichTest)) {
            final TBSManager mgr = new TBSManager(dataFile, tlogFile, 40, 1000000);
            final Counter c = new Counter(5000);
            Thread[] threads = new Thread[10];
            for (int tnum = 0; tnum < threads.length; ++tnum) {
                // Thread tnum updates address tnum+1, so the ten threads touch addresses 1 through
                // 10 and never the same block, unlike test6d.
                final long addr = tnum+1;
                threads[tnum] =
                    new Thread() {
                        public void run() {
                            try {
                                while (true) {
                                    TBSTransaction t1 = mgr.createTransaction();
                                    Block b = t1.getBlockForUpdate(addr);
                                    byte[] bytes = b.getBytes();
                                    int offset = b.getOffset();
                                    int counter = getIntVal(bytes, offset);
                                    if (counter % 1000 == 0) System.out.println("counter = " + counter +
                                                                                " (thread " + Thread.currentThread() + ")");
                                    counter += 1;
                                    bytes = b.createBytesForUpdate();
                                    setIntVal(bytes, 0, counter);
                                    t1.commit();
                                    c.increment();
                                }
                            }
                            catch (IOException exc) {
                                exc.printStackTrace();
                            }
                            catch (TBSException exc) {
                                exc.printStackTrace();
                            }
                        }
                    };
            }
            c.start();
            for (int i = 0; i < threads.length; ++i) {
                threads[i].start();
            }
        }

    } // end of runTest()


    //-------------------------------------
    /**
     * Prints out the manager to System.out.
     **/
    void printManager(TBSManager pManager)
    {
        // Wraps System.out in a new IndentPrintStream on every call; nothing is closed, so
        // System.out stays open.
        PrintStream pout = new IndentPrintStream(System.out);
        pout.println(pManager.toString());
    }


    //-------------------------------------
    public static void main(String[] pArgs)
         throws IOException, TBSException
    {
        Test t = new Test();
        // The scenario name is the first argument; running with no arguments throws
        // ArrayIndexOutOfBoundsException before anything is opened.
        t.runTest(pArgs[0]);
    } // end of main()

} // end of Test
