package atg.dms.sql;

import java.util.Iterator;
import java.util.LinkedList;
import javax.jms.JMSException;
import javax.jms.Queue;

/**
 * A queue of the SQL JMS provider, a row of dms_queue.  While it has
 * receivers in this VM, the manager's poll hands it the messages it
 * claimed for this client; each goes to one receiver.
 */
class SqlQueue
  extends SqlDestination
  implements Queue
{
  /** Messages polled for the receivers of this VM and not yet received */
  transient LinkedList mRXList = new LinkedList();

  SqlQueue(SqlJmsManager pManager, String pName, Long pID)
  {
    super(pManager, pName, pID);
  }

  long queueID() { return mDestinationID.longValue(); }

  public String getQueueName() { return mDestinationName; }

  void localConsumersChanged()
  {
    if (mManager != null && mManager.mQueueManager != null)
      mManager.mQueueManager.activeQueuesChanged(this);
  }

  /** Keeps a polled message for the receivers and wakes them */
  void deliverMessage(SqlMessage pMessage)
  {
    synchronized (mRXList) {
      mRXList.add(pMessage);
    }
    // Receivers are woken only after the list lock is released.
    wakeReceivers();
  }

  /**
   * Puts a message whose receipt rolled back first in line, marked
   * redelivered, as a copy whose body is read from its start.  Once the
   * queue has no receiver here its entries are unclaimed, so the message
   * is left to the poll.
   */
  void requeue(SqlMessage pMessage)
  {
    if (localConsumers().length == 0)
      return;
    SqlMessage m = mManager.copyMessage(pMessage);
    m.setDBRedelivered(1);
    synchronized (mRXList) {
      // First in line, ahead of the messages polled since.
      mRXList.addFirst(m);
    }
    wakeReceivers();
  }

  void wakeReceivers()
  {
    SqlMessageConsumer[] consumers = localConsumers();
    for (int i = 0; i < consumers.length; i++)
      consumers[i].wakeup();
  }

  /** Removes and returns the first waiting message the selector accepts, or null */
  SqlMessage takeMessage(SqlMessageSelector pSelector)
  {
    synchronized (mRXList) {
      Iterator i = mRXList.iterator();
      while (i.hasNext()) {
        SqlMessage m = (SqlMessage) i.next();
        boolean wanted;
        try {
          // A null selector takes every message.
          wanted = (pSelector == null) || m.evaluateSelector(pSelector);
        }
        catch (JMSException exc) {
          // A message the selector fails on stays in the list and is skipped, so receivers with
          // other selectors can still take it.
          wanted = false;
          if (mManager.isLoggingWarning())
            mManager.logWarning("Selector " + pSelector + " failed on message " +
                                m.getDBMessageID() + ": " + exc);
        }
        if (wanted) {
          // Removed under the list lock, so no two receivers take the same message.
          i.remove();
          return m;
        }
      }
    }
    return null;
  }

  /** Drops the waiting messages, once no receiver of this VM is left */
  void clearMessages()
  {
    synchronized (mRXList) {
      mRXList.clear();
    }
  }
}
