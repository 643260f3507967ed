package atg.dms.sql;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the queues of the SQL JMS provider that have receivers in this VM.
 * This provider delivers topics only, so no queue becomes active; the map
 * is what the queue statements of ManagerSql are built from.
 */
class SqlQueueManager
{
  SqlJmsManager mManager;
  /** Queues with receivers in this VM, by queue id */
  Map mActiveQueues = Collections.synchronizedMap(new HashMap());

  SqlQueueManager(SqlJmsManager pManager)
  {
    mManager = pManager;
  }
}
