package atg.nucleus.dms;

import atg.nucleus.GenericService;
import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * Sends the Nucleus startup and shutdown messages (types
 * {@link #STARTUP_TYPE} and {@link #SHUTDOWN_TYPE}) to a JMS topic, when a
 * topic connection factory and topic are configured.
 */
public class DASMessageSource extends GenericService {
  /** The JMS type of the startup message */
  public static final String STARTUP_TYPE = "atg.das.Startup";

  /** The JMS type of the shutdown message */
  public static final String SHUTDOWN_TYPE = "atg.das.Shutdown";

  TopicConnectionFactory mTopicConnectionFactory;
  Topic mTopic;

  public void setTopicConnectionFactory(TopicConnectionFactory pFactory) {
    mTopicConnectionFactory = pFactory;
  }

  public TopicConnectionFactory getTopicConnectionFactory() {
    return mTopicConnectionFactory;
  }

  public void setTopic(Topic pTopic) {
    mTopic = pTopic;
  }

  public Topic getTopic() {
    return mTopic;
  }

  /** Sends the startup message. */
  public void fireStartupMessage() {
    sendMessage(new DASMessage(STARTUP_TYPE));
  }

  /** Sends the shutdown message. */
  public void fireShutdownMessage() {
    sendMessage(new DASMessage(SHUTDOWN_TYPE));
  }

  /**
   * Publishes the message to the topic; without a configured topic the
   * message is only logged (debug). Failures are logged.
   */
  public void sendMessage(DASMessage pMessage) {
    // Both the factory and the topic are needed. With either missing, nothing is sent and no error
    // is logged.
    if (mTopicConnectionFactory == null || mTopic == null) {
      if (isLoggingDebug())
        logDebug("No topic configured; not sending " + pMessage);
      return;
    }
    TopicConnection connection = null;
    try {
      // A new connection is opened for each message. Closing it in finally also closes its session
      // and publisher.
      connection = mTopicConnectionFactory.createTopicConnection();
      // The session is non-transacted, so the publish takes effect without a commit.
      TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
      TopicPublisher publisher = session.createPublisher(mTopic);
      // DASMessage is Serializable, so the message carries the whole object.
      ObjectMessage message = session.createObjectMessage(pMessage);
      // Receivers can select on the JMS type, which is copied from the message's type.
      message.setJMSType(pMessage.getType());
      publisher.publish(message);
    }
    catch (JMSException exc) {
      // A send failure is only logged; the caller never sees it.
      if (isLoggingError())
        logError("Cannot send " + pMessage, exc);
    }
    finally {
      if (connection != null) {
        try {
          connection.close();
        }
        catch (JMSException exc) {
          // ignore
        }
      }
    }
  }
}
