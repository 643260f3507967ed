package atg.dms.sql;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;

/**
 * Shows the messages waiting in a SQL JMS queue, as dms_queue_entry holds
 * them when the enumeration is asked for, without receiving them.
 */
class SqlQueueBrowser
  implements QueueBrowser
{
  SqlSession mSession;
  SqlQueue mQueue;
  SqlMessageSelector mMessageSelector;

  SqlQueueBrowser(SqlSession pSession, SqlQueue pQueue, SqlMessageSelector pMessageSelector)
  {
    mSession = pSession;
    mQueue = pQueue;
    mMessageSelector = pMessageSelector;
  }

  public Queue getQueue() { return mQueue; }

  public String getMessageSelector()
  {
    return (mMessageSelector == null) ? null : mMessageSelector.toString();
  }

  /** The waiting messages the selector accepts, first the next to be received */
  public Enumeration getEnumeration()
    throws JMSException
  {
    mSession.isOpen();
    // browse returns a fresh list, empty if the read failed, so filtering it leaves the queue
    // untouched.
    List msgs = mSession.manager().mQueueManager.browse(mQueue);
    Iterator i = msgs.iterator();
    // Unlike a receive, a selector that fails on one message fails the whole call.
    while (mMessageSelector != null && i.hasNext())
      if (!((SqlMessage) i.next()).evaluateSelector(mMessageSelector))
        i.remove();
    // A snapshot: messages sent or received later do not show.
    return Collections.enumeration(msgs);
  }

  public void close()
  {
  }
}
