package atg.distributor;

/**
 * A plain, non-reentrant mutual-exclusion lock. IOTools holds it while it writes
 * a file, so that writers sharing one lock do not write at the same time.
 */
public class SimpleLock {

    /** Whether some thread holds the lock */
    boolean mLocked;

    /** Waits until the lock is free and takes it. */
    public synchronized void acquire() throws InterruptedException {
        while (mLocked) wait();
        mLocked = true;
    }

    /** Frees the lock and wakes a waiting thread. */
    public synchronized void release() {
        mLocked = false;
        // notify is enough: every waiter waits for the same free lock, and only one of them can
        // take it.
        notify();
    }
}
