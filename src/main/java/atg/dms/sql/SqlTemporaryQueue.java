package atg.dms.sql;

import javax.jms.JMSException;
import javax.jms.TemporaryQueue;

/**
 * A queue that lives as long as the client that made it; its row carries
 * the client id in temp_id, so a restart of the client removes it.
 */
class SqlTemporaryQueue
  extends SqlQueue
  implements TemporaryQueue
{
  SqlTemporaryQueue(SqlJmsManager pManager, String pName, Long pID)
  {
    super(pManager, pName, pID);
  }

  public void delete()
    throws JMSException
  {
    // Deletes the queue through the queue manager, without waiting for the client to end.
    mManager.mQueueManager.deleteQueue(this);
  }
}
