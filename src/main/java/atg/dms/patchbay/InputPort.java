package atg.dms.patchbay;

import atg.nucleus.ServiceException;
import java.text.MessageFormat;
import javax.jms.JMSException;
import javax.jms.Message;

/**
 * An input port of a message sink: the destinations it receives from and
 * the delivery of their messages to the sink, with the redelivery rules of
 * each destination.
 */
class InputPort
{
  PatchBayManager mManager;
  ElementManager mElementManager;
  String mPortName;
  InputDestination[] mInputDestinations;

  public InputPort(PatchBayManager pManager, InputDestination[] pInputDestinations)
  {
    mManager = pManager;
    // A null array becomes an empty one, so the loops below need no null check. Each destination
    // is also pointed back at this port.
    mInputDestinations = (pInputDestinations == null) ? new InputDestination[0] : pInputDestinations;
    for (int i = 0; i < mInputDestinations.length; i++)
      mInputDestinations[i].setInputPort(this);
  }

  public PatchBayManager getManager() { return mManager; }
  public ElementManager getElementManager() { return mElementManager; }
  public void setElementManager(ElementManager pElementManager) { mElementManager = pElementManager; }
  public String getPortName() { return mPortName; }
  public void setPortName(String pPortName) { mPortName = pPortName; }
  public InputDestination[] getInputDestinations() { return mInputDestinations; }

  //-------------------------------------
  /**
   * Opens the provider connections of the destinations and looks the
   * destinations up.
   */
  public void initializeConnections()
    throws ServiceException
  {
    for (int i = 0; i < mInputDestinations.length; i++) {
      InputDestination d = mInputDestinations[i];
      d.initializeConnection();
      // A destination object already set is kept and not looked up again.
      if (d.mDestination == null)
        d.mDestination = mManager.lookupDestination(d.mProvider, d.getDestinationName());
    }
  }

  /** Creates the consumers of the destinations */
  public void initializeInputs()
    throws ServiceException
  {
    for (int i = 0; i < mInputDestinations.length; i++)
      mInputDestinations[i].initializeInput();
  }

  /** Closes the consumers of the destinations */
  public void disconnect()
    throws JMSException
  {
    for (int i = 0; i < mInputDestinations.length; i++)
      mInputDestinations[i].disconnect();
  }

  //-------------------------------------
  /**
   * Delivers a message that arrived outside a transaction; failures of the
   * sink are logged.
   */
  public void onMessage(Message pMessage)
  {
    mElementManager.deliverMessage(mPortName, pMessage);
  }

  //-------------------------------------
  /**
   * Delivers a message received in a transaction.  Returns false if the
   * sink failed, so the transaction is rolled back and the provider
   * delivers the message again.  A destination with redelivery counts the
   * failures: after its maximum number of attempts the message goes to the
   * failure port instead of the sink.
   */
  public boolean deliverInTransaction(InputDestination pDestination, Message pMessage)
    throws JMSException
  {
    String sinkName = mElementManager.getMessageSinkNucleusName();
    MessageSink sink = mElementManager.mMessageSink;
    // With no sink, the message counts as delivered, so its transaction commits.
    if (sink == null)
      return true;
    MessageLimbo limbo = mManager.mLimbo;
    // Counting attempts needs both the destination's redelivery setting and a limbo.
    boolean redelivery = pDestination.isRedeliveryEnabled() && limbo != null;
    String messageId = pMessage.getJMSMessageID();
    // The same time is used for the state check, the delay deadline and the failure mark.
    long now = System.currentTimeMillis();
    if (redelivery) {
      int state = limbo.determineMessageDeliveryState(sinkName, messageId, now,
                                                      pDestination.getRedeliveryMaxAttempts(),
                                                      pDestination.getRedeliveryDelay());
      String failurePort = pDestination.getRedeliveryFailureOutputPortName();
      // After the last allowed attempt, a copy goes to the failure port and the count is cleared.
      // Returning true commits, so the original is consumed.
      if (state == MessageLimbo.REDIRECT_MESSAGE) {
        if (mManager.isLoggingWarning())
          mManager.logWarning("Message " + messageId + " for " + sinkName + " goes to redelivery port " +
                              failurePort + " after " + pDestination.getRedeliveryMaxAttempts() + " attempts");
        Message copy = limbo.copyMessageForRedelivery(mElementManager, failurePort, pMessage);
        mElementManager.redeliverMessage(failurePort, copy);
        limbo.removeMessageDeliveryEntry(messageId, sinkName);
        return true;
      }
      // A message retried too soon is handed to the limbo until now plus the delay. Returning true
      // commits, so the provider does not deliver it again at once.
      if (state == MessageLimbo.DELAY_MESSAGE) {
        limbo.delayMessage(sinkName, mPortName, pMessage, now + pDestination.getRedeliveryDelay(),
                           pDestination.getRedeliveryDelay(),
                           pDestination.getRedeliveryMaxAttempts(), failurePort);
        return true;
      }
    }
    try {
      sink.receiveMessage(mPortName, pMessage);
    }
    catch (Exception exc) {
      // Without redelivery tracking, the attempt is reported as 1.
      int attempt = 1;
      if (redelivery) {
        // The failure is marked before the count is read, so the count includes this attempt.
        limbo.markMessageDeliveryEntry(messageId, sinkName, now);
        attempt = limbo.mRedeliveryManager.getDeliveryAttempts(messageId, sinkName);
      }
      if (mManager.isLoggingWarning())
        mManager.logWarning(MessageFormat.format(Constants.REDELIVERY_FAILED, "" + messageId, "" + sinkName,
                                                 "" + mPortName, "" + attempt, "" + exc));
      return false;
    }
    // A successful delivery clears the failure record of this message for this sink.
    if (redelivery)
      limbo.removeMessageDeliveryEntry(messageId, sinkName);
    return true;
  }

  public String toString()
  {
    return "InputPort(" + mPortName + ")";
  }
}
