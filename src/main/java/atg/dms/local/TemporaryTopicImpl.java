package atg.dms.local;

import java.text.MessageFormat;
import javax.jms.JMSException;
import javax.jms.TemporaryTopic;

/**
 * A topic that lives as long as the connection that made it.
 */
class TemporaryTopicImpl
  extends TopicImpl
  implements TemporaryTopic
{
  ConnectionImpl mConnection;

  public TemporaryTopicImpl(LocalDMSManager pManager, ConnectionImpl pConnection, String pName)
  {
    // The given name serves as both the JNDI name and the topic name.
    super(pManager, pName, pName);
    mConnection = pConnection;
  }

  /** Deletes the topic; refused while it still has subscribers */
  public void delete()
    throws JMSException
  {
    // Deletion is refused while any subscriber is registered; otherwise the owning connection
    // drops the topic.
    MessageConsumerImpl[] consumers = getMessageConsumers();
    if (consumers != null && consumers.length > 0)
      throw new JMSException(MessageFormat.format(Constants.CANT_DELETE_TEMPORARY_TOPIC, mTopicName));
    mConnection.removeTemporaryTopic(this);
  }
}
