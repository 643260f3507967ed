package atg.dms.sql;

import javax.jms.JMSException;
import javax.jms.TemporaryTopic;

/**
 * A topic that lives as long as the client that made it; its row carries
 * the client id in temp_id, so a restart of the client removes it.
 */
class SqlTemporaryTopic
  extends SqlTopic
  implements TemporaryTopic
{
  SqlTemporaryTopic(SqlJmsManager pManager, String pName, Long pID)
  {
    super(pManager, pName, pID);
  }

  public void delete()
    throws JMSException
  {
    // Deletes the topic through the topic manager, without waiting for the client to end.
    mManager.mTopicManager.deleteTopic(this);
  }
}
