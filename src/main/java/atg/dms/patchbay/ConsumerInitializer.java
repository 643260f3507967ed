package atg.dms.patchbay;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueSession;
import javax.jms.Topic;
import javax.jms.TopicSession;

/**
 * Creates the session and the consumer of an input destination: a durable
 * or plain subscriber of a topic, or a receiver of a queue.
 */
class ConsumerInitializer
{
  /**
   * Only PooledSession.TOPIC selects a topic; any other value is handled as a queue.
   */
  int mDestinationType;
  Provider mProvider;
  String mDurableSubscriberName;
  Destination mDestination;
  String mMessageSelector;
  boolean mNoLocal;

  PooledSession mPooledSession;
  MessageConsumer mConsumer;

  public ConsumerInitializer(int pDestinationType, Provider pProvider,
                             String pDurableSubscriberName, Destination pDestination,
                             String pMessageSelector, boolean pNoLocal)
  {
    mDestinationType = pDestinationType;
    mProvider = pProvider;
    mDurableSubscriberName = pDurableSubscriberName;
    mDestination = pDestination;
    mMessageSelector = pMessageSelector;
    mNoLocal = pNoLocal;
  }

  //-------------------------------------
  /**
   * Creates a new session of the provider and the consumer on it.
   */
  public MessageConsumer getInitializedConsumer()
    throws JMSException
  {
    if (mDestinationType == PooledSession.TOPIC) {
      // Each call opens a new session and replaces mPooledSession, so the caller must close the
      // previous one.
      mPooledSession = mProvider.createTopicSession(mProvider.mTopicSessionManager);
      TopicSession session = (TopicSession) mPooledSession.getSession();
      // A durable name keeps the subscription, and the messages published to it, while no consumer
      // is connected.
      if (mDurableSubscriberName != null)
        mConsumer = session.createDurableSubscriber((Topic) mDestination, mDurableSubscriberName,
                                                    mMessageSelector, mNoLocal);
      else
        mConsumer = session.createSubscriber((Topic) mDestination, mMessageSelector, mNoLocal);
    }
    else {
      mPooledSession = mProvider.createQueueSession(mProvider.mQueueSessionManager);
      QueueSession session = (QueueSession) mPooledSession.getSession();
      // A queue receiver has no noLocal setting, so mNoLocal is not used here.
      mConsumer = session.createReceiver((Queue) mDestination, mMessageSelector);
    }
    return mConsumer;
  }

  /** The session the last consumer was created on */
  public PooledSession getPooledSession()
  {
    return mPooledSession;
  }
}
