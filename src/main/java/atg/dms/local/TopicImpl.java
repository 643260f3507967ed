package atg.dms.local;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Topic;

/**
 * A local topic: every started subscriber whose selector matches gets
 * each message, in the sender's thread.
 */
class TopicImpl
  extends DestinationImpl
  implements Topic
{
  String mTopicName;

  public TopicImpl(LocalDMSManager pManager, String pJNDIName, String pTopicName)
  {
    super(pManager, pJNDIName);
    mTopicName = pTopicName;
  }

  public String getTopicName()
  {
    return mTopicName;
  }

  protected void deliverToRecipients(Message pMessage, ConnectionImpl pSourceConnection)
    throws JMSException
  {
    // Every matching consumer receives the same Message object, in array order; a null array means
    // no consumers.
    MessageConsumerImpl[] consumers = getMessageConsumers();
    for (int i = 0; consumers != null && i < consumers.length; i++) {
      MessageConsumerImpl consumer = consumers[i];
      // A no-local subscriber does not hear what its own connection publishes
      if (consumer instanceof TopicSubscriberImpl &&
          ((TopicSubscriberImpl) consumer).getNoLocal() &&
          consumer.getConnection() == pSourceConnection)
        continue;
      consumer.deliverMessage(pMessage);
    }
  }

  public String toString()
  {
    return "Topic(" + mJNDIName + ")";
  }
}
