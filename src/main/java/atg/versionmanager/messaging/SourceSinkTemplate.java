package atg.versionmanager.messaging;

import atg.dms.patchbay.MessageSink;
import atg.dms.patchbay.MessageSource;
import atg.dms.patchbay.MessageSourceContext;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

/**
 * Utility class for MessageSources and MessageSinks
 */
public class SourceSinkTemplate
  extends GenericService
  implements MessageSource, MessageSink
{
  //-------------------------------------
  /** class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/messaging/SourceSinkTemplate.java#2 $$Change: 878943 $";

  //-------------------------------------
  // property: MessageSourceContext
  protected MessageSourceContext m_messageSourceContext;
  /**
   * Subclasses here declare their own field and accessors of the same name, so which field is read
   * depends on which overrides apply.
   */
  public void setMessageSourceContext(MessageSourceContext messageSourceContext) {
    m_messageSourceContext = messageSourceContext;
  }
  public MessageSourceContext getMessageSourceContext() { return m_messageSourceContext; }

  //-------------------------------------
  // property: MessageSourceName
  protected String m_messageSourceName;
  public void setMessageSourceName(String pMessageSourceName) {
    m_messageSourceName = pMessageSourceName;
  }
  public String getMessageSourceName() { return m_messageSourceName; }

  //-------------------------------------
  // property: AllowMessageSending
  protected boolean m_allowMessageSending = false;
  public void setAllowMessageSending(boolean allowMessageSending) {
    m_allowMessageSending = allowMessageSending;
  }
  public boolean allowMessageSending() { return m_allowMessageSending; }

  //-------------------------------------
  // property: DelayOnSendRetry
  protected int m_delayOnSendRetry = 30000;

  /**
   * Set value, in milliseconds, for delay before retrying message send. Default is 30000ms (30 seconds).
   */
  public void setDelayOnSendRetry (int pDelayOnSendRetry) {
    // The value is used once per send as a single sleep, not as a repeated retry.
    m_delayOnSendRetry = pDelayOnSendRetry;
  }

  /**
   * Get delay value for message send
   */
  public int getDelayOnSendRetry () {
    return m_delayOnSendRetry;
  }

  //-------------------------------------
  //  Implementation MessageSource methods
  //-------------------------------------
  /**
   * Set the message source as ready to send messages.
   */
  public void startMessageSource() {

    if (isLoggingDebug())
      logDebug("You can now start sending messages");

    // The flag is an unsynchronized, non-volatile field read by sending threads.
    m_allowMessageSending = true;
  }

  //-------------------------------------
  /**
   * Set the message source as not ready to send messages.
   */
  public void stopMessageSource()
  {
    m_allowMessageSending = false;
  }

  //-------------------------------------
  // property: TransactionManager
  protected TransactionManager m_transactionManager;
  public void setTransactionManager(TransactionManager pTransactionManager) { m_transactionManager = pTransactionManager; }
  public TransactionManager getTransactionManager () { return m_transactionManager; }

  //-------------------------------------
  //  Implementation MessageSink methods
  //-------------------------------------
  public void receiveMessage (String portName, Message message)
    throws JMSException
  {
  }

  //-------------------------------------
  /**
   * Send a VMMessage message to a given port..
   */
  public void sendMessage (VMMessage message, String portName)
    throws JMSException
  {
    // The message's own type becomes the JMS type, which receivers use for routing.
    sendMessage(message, message.getType(), portName);
  }

  //-------------------------------------
  /**
   * Send a Serializable message to a named port.
   *
   * @param objectMessage the message to send.
   * @param type the "JMSType" of message.
   * @param portName the port to send the message.
   */
  public void sendMessage (Serializable objectMessage, String type, String portName)
    throws JMSException
  {
    // Mode 3 passed to begin below is a TransactionDemarcation mode constant.
    TransactionDemarcation td = new TransactionDemarcation();
    
    // If messages cannot be sent yet, wait for a bit
    if (!allowMessageSending()) {
      if (isLoggingDebug())
        logDebug("Wait for " + getDelayOnSendRetry() +
                 " milliseconds to send the message.");
      try {
        // There is one wait only; an interrupt is logged, the interrupt status is not restored,
        // and the send continues.
        Thread.sleep(getDelayOnSendRetry());
      }
      catch (InterruptedException ie) {
        if (isLoggingError())
          logError(ie);
      }
    } // end of if block
    
    // Send the message to the Patchbay port
    try
    {
      // Start the Transaction
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);
      
      // Send the message only if the Component is ready to send messages
      if (allowMessageSending()) {
        
        // The flag is checked again after the wait; it may have been set in the meantime.
        if (isLoggingDebug())
          logDebug("About to send an " + type + " message");

        // Create a new object message for the port
        ObjectMessage om = getMessageSourceContext().createObjectMessage(portName);
        
        // Set serializable message
        om.setObject(objectMessage);
        
        // Add a jms type property
        om.setJMSType(type);

        // Now send the message.
        getMessageSourceContext().sendMessage(portName, om);
      }
      
      // Messages still cannot be sent
      else {
        if (isLoggingError()) {
          
          // The type is logged only when there is a payload; the type argument is still in scope.
          if (objectMessage != null)
            logError("Couldn't send " + type + " message because I wasn't told I could send messages yet");
          else
            logError("Couldn't send a message because I wasn't told I could send messages yet");
          
          // Marks the transaction rollback-only, so a caller's surrounding transaction is also
          // doomed if it is the one joined.
          logError("Rollback the transaction.");
        }

        // Set this transaction for a rollback
        getTransactionManager().getTransaction().setRollbackOnly();
      }
      
    }
    catch (SystemException s) {
      // These exceptions are logged and not rethrown, so the caller cannot tell the send failed;
      // only JMSException propagates.
      if (isLoggingError())
        logError(s);
    }
    catch (TransactionDemarcationException e) {
      if (isLoggingError())
        logError(e);
    }
    finally {
      try {
        // end() runs on every path, closing whatever begin started, even when begin failed.
        td.end();
      }
      catch (TransactionDemarcationException e) {
        if (isLoggingError())
          logError(e);
      }
    }
  } // end of method

} // end of class
