package atg.dms.local;

import javax.jms.JMSException;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

/**
 * A consumer of a local topic.
 */
class TopicSubscriberImpl
  extends MessageConsumerImpl
  implements TopicSubscriber
{
  TopicImpl mTopic;
  boolean mNoLocal;

  public TopicSubscriberImpl(LocalDMSManager pManager, ConnectionImpl pConnection,
                             SessionImpl pSession, TopicImpl pTopic,
                             String pMessageSelector, boolean pNoLocal)
    throws JMSException
  {
    super(pManager, pConnection, pSession, pMessageSelector);
    mTopic = pTopic;
    mNoLocal = pNoLocal;
    // Registered with the topic as soon as it is constructed.
    mTopic.addConsumer(this);
  }

  public Topic getTopic()
  {
    return mTopic;
  }

  public boolean getNoLocal()
  {
    return mNoLocal;
  }

  public void close()
    throws JMSException
  {
    // Unregistered first, so the topic stops delivering to a subscriber that is closing.
    mTopic.removeConsumer(this);
    super.close();
  }
}
