package atg.service.event;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.util.LinkedList;

/**
 * A queue of QueuedActions: sendEvent puts an action on the queue and
 * returns; a thread of the component does the actions in order.
 */
public class QueuedActionListener
  extends GenericService
{
  LinkedList<QueuedAction> mQueue = new LinkedList<QueuedAction>();
  Thread mThread;
  volatile boolean mRunning;

  /** Returns the number of actions waiting */
  public synchronized int getQueueSize() { return mQueue.size(); }

  /** Puts the actions of an event on the queue */
  public synchronized void sendEvent(QueuedAction pAction)
  {
    mQueue.add(pAction);
    // The first event starts the worker even before doStartService, and again after a stop.
    if (mThread == null) startThread();
    // Wakes the worker waiting in runQueue.
    notifyAll();
  }

  public synchronized void doStartService() throws ServiceException
  {
    if (mThread == null) startThread();
  }

  public void doStopService() throws ServiceException
  {
    Thread t;
    synchronized (this) {
      // Cleared under the lock and followed by notifyAll, so a waiting worker sees the change.
      mRunning = false;
      notifyAll();
      t = mThread;
      mThread = null;
    }
    if (t != null) {
      try {
        // Waits at most 5 s for the queue to drain. The thread is a daemon, so it does not hold
        // the JVM open.
        t.join(5000);
      }
      catch (InterruptedException exc) {
        // Keeps the interrupt status for the caller.
        Thread.currentThread().interrupt();
      }
    }
  }

  void startThread()
  {
    mRunning = true;
    mThread = new Thread("QueuedActionListener " + getAbsoluteName()) {
        public void run() { runQueue(); }
      };
    mThread.setDaemon(true);
    mThread.start();
  }

  /** Does the queued actions until stopped (the actions left are still done) */
  void runQueue()
  {
    while (true) {
      QueuedAction action;
      synchronized (this) {
        while (mQueue.isEmpty()) {
          // The worker exits only once the queue is empty, so actions queued before a stop are
          // still done.
          if (!mRunning) return;
          try {
            wait();
          }
          catch (InterruptedException exc) {
            // An interrupt ends the worker and leaves queued actions undone.
            return;
          }
        }
        action = mQueue.removeFirst();
      }
      // Runs outside the lock, so sendEvent is not blocked while actions run.
      Throwable t = action.doActions();
      if (t != null && isLoggingError())
        logError(ResourceUtils.getMsgResource("actionFailed", ConfigurableActionHandler.MY_RESOURCE_NAME,
                                              ConfigurableActionHandler.sResources), t);
    }
  }
}
