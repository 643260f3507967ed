package atg.dtm;

import java.util.EventObject;

import javax.transaction.TransactionManager;

/**
 * The event a TransactionManagerImpl sends to its TransactionManagerListeners
 * when a transaction of the calling thread is begun, committed, rolled back,
 * suspended or resumed.
 */
public class TransactionManagerEvent
  extends EventObject
{
  /** The kinds of event */
  public enum EventType { BEGIN, COMMIT, ROLLBACK, SUSPEND, RESUME }

  EventType mEventType;

  //-------------------------------------
  /**
   * Creates an event of the given type sent by the given TransactionManager.
   */
  public TransactionManagerEvent(TransactionManager pTransactionManager, EventType pEventType)
  {
    // The manager is the EventObject source, so getTransactionManager can cast it back.
    super(pTransactionManager);
    mEventType = pEventType;
  }

  /** Returns the TransactionManager that sent the event */
  public TransactionManager getTransactionManager()
  {
    return (TransactionManager) getSource();
  }

  /** Returns the kind of the event */
  public EventType getEventType()
  {
    return mEventType;
  }

  //-------------------------------------
  /**
   * Sends the event to each listener, calling the listener method that
   * matches its type. An exception of one listener is logged through
   * the sending TransactionManagerImpl and does not stop the others.
   */
  public static void sendTransactionManagerEvent(TransactionManagerEvent pEvent,
                                                 TransactionManagerListener[] pListeners,
                                                 TransactionManagerImpl pSender)
  {
    // A null array means there are no listeners.
    if (pListeners == null) return;
    for (int i = 0; i < pListeners.length; i++) {
      TransactionManagerListener l = pListeners[i];
      // Each listener runs in its own try block, so one failing RuntimeException does not skip the
      // listeners after it. Errors are not caught.
      try {
        switch (pEvent.getEventType()) {
          case BEGIN: l.transactionBegin(pEvent); break;
          case COMMIT: l.transactionCommit(pEvent); break;
          case ROLLBACK: l.transactionRollback(pEvent); break;
          case SUSPEND: l.transactionSuspend(pEvent); break;
          case RESUME: l.transactionResume(pEvent); break;
        }
      }
      catch (RuntimeException exc) {
        // When there is no sender, or error logging is off, the exception is dropped silently.
        if (pSender != null && pSender.isLoggingError())
          pSender.logError(exc);
      }
    }
  }

  public String toString()
  {
    return getClass().getName() + "[" + mEventType + "]";
  }
}
