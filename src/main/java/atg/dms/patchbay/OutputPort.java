package atg.dms.patchbay;

import atg.nucleus.ServiceException;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueSession;
import javax.jms.Topic;
import javax.jms.TopicSession;

/**
 * An output port of a message source: every message sent on it goes to
 * each of its destinations.
 */
class OutputPort
{
  /** One destination of the port with the headers it sends with */
  static class OutputDestination
  {
    Provider mProvider;
    String mDestinationName;
    int mDestinationType;
    int mPriority;
    int mDeliveryMode;
    Destination mDestination;

    OutputDestination(Provider pProvider, String pDestinationName, int pDestinationType,
                      int pPriority, int pDeliveryMode)
    {
      mProvider = pProvider;
      mDestinationName = pDestinationName;
      mDestinationType = pDestinationType;
      // A negative value means the definition file gave none. The JMS defaults then apply:
      // priority 4 and persistent delivery.
      mPriority = (pPriority < 0) ? Message.DEFAULT_PRIORITY : pPriority;
      mDeliveryMode = (pDeliveryMode < 0) ? DeliveryMode.PERSISTENT : pDeliveryMode;
    }

    public String toString()
    {
      return mDestinationName;
    }
  }

  PatchBayManager mManager;
  ElementManager mElementManager;
  String mPortName;
  OutputDestination[] mOutputDestinations;

  public OutputPort(PatchBayManager pManager, OutputDestination[] pOutputDestinations)
  {
    mManager = pManager;
    mOutputDestinations = (pOutputDestinations == null) ? new OutputDestination[0] : pOutputDestinations;
  }

  public ElementManager getElementManager() { return mElementManager; }
  public void setElementManager(ElementManager pElementManager) { mElementManager = pElementManager; }
  public String getPortName() { return mPortName; }
  public void setPortName(String pPortName) { mPortName = pPortName; }

  //-------------------------------------
  /**
   * Opens the provider connections of the destinations and looks the
   * destinations up.
   */
  public void initializeConnections()
    throws ServiceException
  {
    for (int i = 0; i < mOutputDestinations.length; i++) {
      OutputDestination d = mOutputDestinations[i];
      // Only the connection kind this destination needs is opened.
      if (d.mDestinationType == PooledSession.TOPIC)
        d.mProvider.initializeTopicConnection();
      else
        d.mProvider.initializeQueueConnection();
      if (d.mDestination == null)
        d.mDestination = mManager.lookupDestination(d.mProvider, d.mDestinationName);
    }
  }

  PooledSession getPooledSession(OutputDestination pDestination)
    throws JMSException
  {
    return (pDestination.mDestinationType == PooledSession.TOPIC)
      ? pDestination.mProvider.getTopicSession()
      : pDestination.mProvider.getQueueSession();
  }

  /**
   * A session to create the port's messages with: one of the provider of
   * the first destination, or null if the port has no destination.
   */
  public PooledSession getPooledSession()
    throws JMSException
  {
    // Messages are created on the first destination's provider, even when later destinations
    // belong to another provider.
    return (mOutputDestinations.length == 0) ? null : getPooledSession(mOutputDestinations[0]);
  }

  //-------------------------------------
  /**
   * Sends the message to every destination of the port.
   */
  public void sendMessage(Message pMessage)
    throws JMSException
  {
    // A failure at one destination ends the loop. Destinations before it have already been sent
    // to; those after it have not.
    for (int i = 0; i < mOutputDestinations.length; i++) {
      OutputDestination d = mOutputDestinations[i];
      if (mManager.isLoggingDebug())
        mManager.logDebug("Sending message type \"" + pMessage.getJMSType() + "\" from port \"" +
                          mPortName + "\" of " + mElementManager.getMessageSourceNucleusName() +
                          " to destination \"" + d.mDestinationName + "\"");
      // Each destination uses a session of its own provider, of the matching topic or queue kind.
      PooledSession ps = getPooledSession(d);
      try {
        // A producer is made for each send and closed at once, so none stays open between calls.
        MessageProducer producer;
        if (d.mDestinationType == PooledSession.TOPIC)
          producer = ((TopicSession) ps.getSession()).createPublisher((Topic) d.mDestination);
        else
          producer = ((QueueSession) ps.getSession()).createSender((Queue) d.mDestination);
        try {
          // The default time to live is 0, so sent messages never expire.
          producer.send(pMessage, d.mDeliveryMode, d.mPriority, Message.DEFAULT_TIME_TO_LIVE);
        }
        finally {
          producer.close();
        }
      }
      finally {
        // This runs whether or not creating the producer or sending succeeded.
        ps.delistXAResource();
      }
    }
  }

  public String toString()
  {
    return "OutputPort(" + mPortName + "," + java.util.Arrays.asList(mOutputDestinations) + ")";
  }
}
