package atg.dms.patchbay;

import atg.nucleus.ServiceException;

import java.text.MessageFormat;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;

/**
 *
 * Represents a specific message source associated with an InputPort.
 * Manages an JMS input for the purposes of creating a JMS messageConsumer and
 * listener, or starting a message pull thread for the XA provider
 * case.
 *
 **/

class InputDestination
  implements MessageListener
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/InputDestination.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Properties
  //
  //-------------------------------------

  //----------------------------------------
  // inputPort

  InputPort mInputPort;

  /**
   * Get inputPort.
   * @return inputPort.
   */
  public InputPort getInputPort () {
    return mInputPort;
  }

  /**
   * Set inputPort.
   * @param pInputPort - inputPort.
   */
  public void setInputPort (InputPort pInputPort) {
    mInputPort = pInputPort;
  }

  //----------------------------------------
  // destinationName

  String mDestinationName;

  /**
   * Get destinationName.
   * @return destinationName.
   */
  public String getDestinationName () {
    return mDestinationName;
  }

  /**
   * Set destinationName.
   * @param pDestinationName - destinationName.
   */
  public void setDestinationName (String pDestinationName) {
    mDestinationName = pDestinationName;
  }

  //----------------------------------------
  // destinationType (PooledSession.QUEUE or PooledSession.TOPIC)

  int mDestinationType;

  /**
   * Get destinationType.
   * @return destinationType.
   */
  public int getDestinationType () {
    return mDestinationType;
  }

  /**
   * Set destinationType.
   * @param pDestinationType - destinationType.
   */
  public void setDestinationType (int pDestinationType) {
    mDestinationType = pDestinationType;
  }

  //----------------------------------------

  /**
   * Get destinationType as a string.
   * @return destinationType as a string.
   */
  public String getDestinationTypeString() {
    // Any type value other than QUEUE or TOPIC is shown as "?".
    switch (mDestinationType) {
      case PooledSession.QUEUE:
        return "queue";
      case PooledSession.TOPIC:
        return "topic";
      default:
        return "?";
    }
  }

  // ----------------------------------
  // durableSubscriberName

  String mDurableSubscriberName;

  /**
   * Get durableSubscriberName.
   * @return durableSubscriberName.
   */
  public String getDurableSubscriberName () {
    return mDurableSubscriberName;
  }

  /**
   * Set durableSubscriberName.
   * @param pDurableSubscriberName - durableSubscriberName.
   */
  public void setDurableSubscriberName (String pDurableSubscriberName) {
    mDurableSubscriberName = pDurableSubscriberName;
  }

  //------------------------------------
  // noLocal

  boolean mNoLocal;

  /**
   * Get noLocal.
   * @return noLocal.
   */
  public boolean getNoLocal () {
    return mNoLocal;
  }

  /**
   * Set noLocal.
   * @param pNoLocal - noLocal.
   */
  public void setNoLocal (boolean pNoLocal) {
    mNoLocal = pNoLocal;
  }

  /**
   * Redelivery maximum number of attempts.  0 means no
   * redelivery will attempted.
   */

  private int mRedeliveryMaxAttempts = -1;

  /**
   * Get the redelivery maximum number of attempts
   * @return redelivery maximum number of attempts
   */

  public int getRedeliveryMaxAttempts() {
    return mRedeliveryMaxAttempts;
  }

  /**
   * Set the redelivery maximum number of attempts
   * @param pRedeliveryMaxAttempts redelivery maximum number of attempts
   */

  public void setRedeliveryMaxAttempts(int pRedeliveryMaxAttempts) {
    mRedeliveryMaxAttempts = pRedeliveryMaxAttempts;
  }

  /**
   * Represents the delay in ms the messages will wait for
   * redelivery in the queue.
   */

  private long mRedeliveryDelay = -1;

  /**
   * Get the redelivery delay.  Return value is in milliseconds.
   */

  public long getRedeliveryDelay() {
    return mRedeliveryDelay;
  }

  /**
   * Set the redelivery delay.  The parameter is expected to be
   * in milliseconds.
   * @param pRedeliveryDelay  Redelivery delay value.
   */

  public void setRedeliveryDelay(long pRedeliveryDelay) {
    mRedeliveryDelay = pRedeliveryDelay;
  }

  /**
   *  Record to which to send messages upon redelivery failure
   */

  private String mRedeliveryFailureOutputPortName;

  /**
   * Get the redelivery failure port name
   */

  public String getRedeliveryFailureOutputPortName() {
    return mRedeliveryFailureOutputPortName;
  }

  /**
   * Set the redelivery failure port name
   */

  public void setRedeliveryFailureOutputPortName(
     String pRedeliveryFailureOutputPortName) {
    mRedeliveryFailureOutputPortName = pRedeliveryFailureOutputPortName;
  }

  /**
   * Indicates whether or not redelivery is turned on.
   * @return  true if redelivery is enabled.
   */

  public boolean isRedeliveryEnabled() {
    // All three settings are required. A failure port name with delay 0 or attempts 0 leaves
    // redelivery off. The default of -1 for both numbers means a destination built without values
    // is not redelivering.
    if ((getRedeliveryFailureOutputPortName() != null) &&
        (getRedeliveryDelay() > 0) &&
        (getRedeliveryMaxAttempts() > 0))
      return true;

    return false;
  }

  //-----------------------------------
  //
  // Managed Properties
  //
  //-----------------------------------

  PatchBayManager mManager;
  Provider mProvider;
  Destination mDestination;

  String mMessageSelector;

  PooledSession mSession;
  MessageConsumer mConsumer;

  boolean mLocal;

  InputDestinationConsumer mInputDestinationConsumer;
  Thread mInputDestinationConsumerThread;

  //-----------------------------------
  //
  // Methods
  //
  //-----------------------------------

  /**
  * Constructor - initializes the source input destination.
  * @param pManager patch bay manager.
  * @param pProvider JMS provider.
  * @param pDestination JMS destination.
  * @param pDestinationName JMS destination name.
  * @param pDestinationType JMS destination type.
  * @param pDurableSubscriberName durable subscriber name.
  * @param pMessageSelector JMS message selector.
  * @param pNoLocal no local flag (applicable to topics only).
  * @param pMaxAttempts redelivery maximum number of attempts.
  * @param pDelay redelivery delay in milliseconds.
  * @param pFailureOutputPortName redelivery failure port name.
  */
  public InputDestination (PatchBayManager pManager, Provider pProvider,
                           Destination pDestination, String pDestinationName, int pDestinationType,
                           String pDurableSubscriberName, String pMessageSelector, boolean pNoLocal,
                           int pMaxAttempts, long pDelay,
                           String pFailureOutputPortName) {
    mManager = pManager;
    mProvider = pProvider;
    mDestination = pDestination;
    mDestinationName = pDestinationName;
    mDestinationType = pDestinationType;
    mDurableSubscriberName = pDurableSubscriberName;
    mMessageSelector = pMessageSelector;
    mNoLocal = pNoLocal;
    // The setters are used so any override of them also applies at construction time.
    setRedeliveryMaxAttempts(pMaxAttempts);
    setRedeliveryDelay(pDelay);
    setRedeliveryFailureOutputPortName(pFailureOutputPortName);
  }

  /**
   * Initialize the connection for the JMS topic or queue.
   * @exception ServiceException
   */
  public void initializeConnection ()
         throws ServiceException {
    // A type other than QUEUE or TOPIC initializes no connection and raises no error.
    if (mDestinationType == PooledSession.TOPIC)
      mProvider.initializeTopicConnection();
    else if (mDestinationType == PooledSession.QUEUE)
      mProvider.initializeQueueConnection();
  }

  /**
   * Initialize the input.
   * @exception ServiceException
   */
  public void initializeInput ()
         throws ServiceException {
    //evaluate whether this destination should be handled as a "local" or "remote" JMS destination
    mLocal = (mDestinationType == PooledSession.TOPIC && mProvider.isTopicLocalJMS()) ||
             (mDestinationType == PooledSession.QUEUE && mProvider.isQueueLocalJMS());

    try {
      //use new consumer initializer common for i/o
      ConsumerInitializer ci =
        new ConsumerInitializer(mDestinationType, mProvider,
                                mDurableSubscriberName, mDestination,
                                mMessageSelector, mNoLocal);
      // A consumer and pooled session are created up front only when the destination is local,
      // session pooling is on, or the provider supports both XA and plain transactions or neither.
      // In any other case mConsumer and mSession stay null here, and the pull thread below must
      // build its own consumer from the ConsumerInitializer.
      if(mLocal || mManager.isUsePatchBaySessionPooling() ||
         (mProvider.getSupportsXATransactions() && mProvider.getSupportsTransactions()) ||
         !(mProvider.getSupportsXATransactions() || mProvider.getSupportsTransactions())) {
        mConsumer = ci.getInitializedConsumer();
        mSession = ci.getPooledSession();
      }
      //if remote and transactional, start a pull thread; otherwise register as a listener
      if(!mLocal &&
         (mProvider.getSupportsXATransactions() ||
          mProvider.getSupportsTransactions())) {
        // This condition repeats the one above, minus the local case. That guarantees mSession and
        // mConsumer were set before they are passed on. Changing one condition without the other
        // would pass a null session and fail at mSession.getSession().
        if(mManager.isUsePatchBaySessionPooling() ||
          ((mProvider.getSupportsXATransactions()) &&
           (mProvider.getSupportsTransactions())))
          mInputDestinationConsumer = new InputDestinationConsumer(mManager, this, mInputPort, mSession, mSession.getSession(), mSession.getXAResource(), mConsumer, mProvider);
        else mInputDestinationConsumer = new InputDestinationConsumer (mManager, this, mInputPort, ci, mProvider);
        // The thread name includes the destination name so each destination's pull thread can be
        // told apart. A null name yields the suffix "null".
        mInputDestinationConsumerThread = new Thread (mInputDestinationConsumer, "InputDestinationConsumer-" + getDestinationName());
        mInputDestinationConsumerThread.start();
      }
      else if(mConsumer != null) 
        mConsumer.setMessageListener (this);
    }
    catch (JMSException exc) {
      // Values are concatenated with "" so that nulls format as "null" instead of failing the
      // format. The original JMSException is kept as the cause.
      throw new ServiceException (MessageFormat.format (Constants.CANT_CREATE_CONSUMER, ""+mInputPort.getPortName(), ""+mDestinationName,
							""+mInputPort.getElementManager().getMessageSinkNucleusName(), ""+exc),exc);
    }

  }

  //----------------------------------------------
  // MessageListener implementation
  //----------------------------------------------

  /**
   * Handler for new messages.
   * @param pMessage - a new JMS message.
   */

  public void onMessage (Message pMessage) {
    // Messages that arrive before an input port is set, or after it is cleared, are dropped
    // silently.
    if (mInputPort != null) {
      if (mInputPort.getManager().isLoggingDebug()) {
        String jmsType = "can't get type";
        try {
          // The type is used only for the log line, so a failure to read it leaves the placeholder
          // text. It never stops delivery.
          jmsType = pMessage.getJMSType();
        }
        catch (JMSException exc) {}
        mInputPort.getManager().logDebug ("Receiving message type \""+jmsType+
        "\" from destination \""+mDestinationName+
        "\" message \""+pMessage+
        "\" on port \""+mInputPort.getPortName()+
        "\" for component \""+mInputPort.getElementManager().getMessageSinkNucleusName()+"\"");
      }
      // The message is handed to the port on the caller's thread, which is either the JMS listener
      // thread or the pull thread.
      mInputPort.onMessage (pMessage);
    }
  }

  /**
   * Disconnect from the destination input.
   * @exception JMSException
   */
  public void disconnect ()
    throws JMSException {
      // The pull thread is asked to stop receiving before the consumer is closed. The thread is
      // not joined, so it may still be finishing a receive when close runs.
      if(mInputDestinationConsumer != null) 
      mInputDestinationConsumer.setReceiveMessages(false);
    // mConsumer is null when the pull thread created its own consumer. In that case closing it is
    // left to that thread.
    if (mConsumer != null) {
      mConsumer.close();
    }
  }

  /**
   * For debug purposes.
   * @return a String representing the input destination.
   */
  public String toString () {
    // Every type other than QUEUE is printed as a topic, including unknown values.
    if(mDestinationType == PooledSession.QUEUE)
    return super.toString ()+"\nQueue Destination " + mDestination + " "+mDestinationName+
    "\n Provider "+mProvider;
    else
    return super.toString ()+"\nTopic Destination " + mDestination + " "+mDestinationName+
    " durable subscriber name" + getDurableSubscriberName() +"\n Provider "+mProvider;
    
  }
}
