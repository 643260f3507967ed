package atg.repository;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * The repository events a RepositoryRecorder holds for one transaction,
 * in order, until the transaction ends and they are written together.
 */
public class LogTransactionInfo
{
  public static String CLASS_VERSION =
    "$Id$";

  final Object mTransaction;
  /**
   * Taken when this object is made, not when a later event is added.
   */
  final long mStartTime = System.currentTimeMillis();
  final List mEvents = new ArrayList();

  public LogTransactionInfo(Object pTransaction) {
    mTransaction = pTransaction;
  }

  /** Returns the transaction the events belong to */
  public Object getTransaction() { return mTransaction; }

  /** Returns when the first event of the transaction came */
  public long getStartTime() { return mStartTime; }

  /**
   * Synchronized together with getEvents, so events may be added from several threads.
   */
  public synchronized void addEvent(EventObject pEvent) {
    mEvents.add(pEvent);
  }

  /** Returns the events, in the order they came */
  public synchronized EventObject[] getEvents() {
    // Returns a copy; events added later do not show in it.
    return (EventObject[]) mEvents.toArray(new EventObject[mEvents.size()]);
  }
}
