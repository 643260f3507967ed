package atg.core.util;

import atg.core.exception.TimeoutException;
import java.util.LinkedList;

/**
 * An unbounded first-in first-out queue between threads: put never
 * blocks, get waits until an object is there.
 */
public class Queue
{
  public static String CLASS_VERSION = "$Id$";

  LinkedList<Object> mItems = new LinkedList<Object>();

  public Queue()
  {
  }

  /** @param pInitialCapacity a hint only; the queue grows as needed */
  public Queue(int pInitialCapacity)
  {
  }

  /** Adds an object (which may be null) at the tail and wakes a waiter. */
  public synchronized void put(Object pObject)
  {
    mItems.addLast(pObject);
    // notifyAll and not notify, because waiters in both get methods share this monitor and each
    // rechecks the queue.
    notifyAll();
  }

  /**
   * Removes and returns the head object, waiting until there is one.
   * Returns null if the waiting thread is interrupted.
   */
  public synchronized Object get()
  {
    // Checked again after every wake-up, since another thread may take the object first and
    // wake-ups can be spurious.
    while (mItems.isEmpty()) {
      try {
        wait();
      }
      catch (InterruptedException exc) {
        // Sets the interrupt flag again, because wait cleared it, so callers can still see the
        // interrupt.
        Thread.currentThread().interrupt();
        // put may also queue null, so a null result alone does not show that the thread was
        // interrupted.
        return null;
      }
    }
    return mItems.removeFirst();
  }

  /**
   * Removes and returns the head object, waiting at most pMillis.
   * @exception TimeoutException if no object came in time, or the
   * thread was interrupted
   */
  public synchronized Object get(long pMillis) throws TimeoutException
  {
    // The deadline is fixed once, so a wake-up with no object waits only for the time left; with
    // 500 ms and a wake-up at 200 ms, it waits 300 ms more.
    long end = System.currentTimeMillis() + pMillis;
    while (mItems.isEmpty()) {
      long left = end - System.currentTimeMillis();
      // A zero or negative pMillis times out at once on an empty queue instead of waiting forever
      // as wait(0) would.
      if (left <= 0)
        throw new TimeoutException("No object queued within " + pMillis + " ms");
      try {
        wait(left);
      }
      catch (InterruptedException exc) {
        Thread.currentThread().interrupt();
        throw new TimeoutException(exc);
      }
    }
    return mItems.removeFirst();
  }

  /** Returns the number of queued objects. */
  public synchronized int size()
  {
    return mItems.size();
  }

  /** Returns the queued objects, head first. */
  public synchronized Object[] listQueuedObjects()
  {
    return mItems.toArray();
  }
}
