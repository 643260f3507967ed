package atg.dms.sql;

import javax.jms.Queue;

/**
 * A queue of the SQL JMS provider, a row of dms_queue.
 */
class SqlQueue
  extends SqlDestination
  implements Queue
{
  SqlQueue(SqlJmsManager pManager, String pName, Long pID)
  {
    super(pManager, pName, pID);
  }

  long queueID() { return mDestinationID.longValue(); }

  public String getQueueName() { return mDestinationName; }
}
