package atg.service.datacollection;

import atg.dms.patchbay.MessageSource;
import atg.dms.patchbay.MessageSourceContext;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

/**
 * This service uses the DMS to send a message when an ATG web server issues
 * a Data Collection rotate/close current log file event.
 * <P>The received <code>LogRotationMessage</code> has all the information needed to make sense of the 
 * event that caused it and can be used by the listeners for the proper logging.
 */
public class LogRotationMessageSource
  extends GenericService
  implements MessageSource
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/datacollection/LogRotationMessageSource.java#2 $$Change: 878943 $";

  /** enabled flag. Hidden to Nucleus */
  boolean mEnabled;

  /**
   * Enables or disables this service object.
   * <P>If this service is disabled, then clients should ignore it.
   * @param pEnabled - <CODE>true</CODE> to enable this service object.
   */
  public void setEnabled(boolean pEnabled)
  { mEnabled = pEnabled; }

  /**
   * Determines if this service object has been enabled or disabled.
   * @return - returns <CODE>true</CODE> if this service object is enabled.
   */
  public boolean isEnabled()
  { return mEnabled; }

  //-------------------------------------

  /**
   * See {@link #getDelayOnSendRetry()}.
   */
  int mDelayOnSendRetry = 30000;

  /**
   * Delay before retrying to send the message.
   * <P>If the service has not yet been told it may send messages, it waits
   * for this duration before trying again.
   * <P> The default value is 30000 milliseconds
   */
  public void setDelayOnSendRetry( int pDelayOnSendRetry )
  { mDelayOnSendRetry = pDelayOnSendRetry; }

  /**
   * See {@link #setDelayOnSendRetry(int)}
   */
  public int getDelayOnSendRetry()
  {  return mDelayOnSendRetry; }

  //-------------------------------------

  /**
   * See {@link #getTransactionManager()}.
   */
  TransactionManager mTransactionManager;

  /**
   * Transaction Manager. Gets set by Nucleus
   */
  public void setTransactionManager(TransactionManager pTransactionManager)
  { mTransactionManager = pTransactionManager; }

  /**
   * See {@link #setTransactionManager(TransactionManager)}.
   */
  public TransactionManager getTransactionManager()
  { return mTransactionManager; }

  //-------------------------------------

  /**
   * See {@link #getMessageSourceContext()}.
   */
  MessageSourceContext mMessageSourceContext;

  /**
   * Sets the message source context.
   * <P>Sets the connection to the patch bay.
   */
  public void setMessageSourceContext(MessageSourceContext pMessageSourceContext)
  { mMessageSourceContext = pMessageSourceContext; }

  /**
   * See {@link #setMessageSourceContext(MessageSourceContext)}.
   */
  public MessageSourceContext getMessageSourceContext()
  { return mMessageSourceContext; }

  /** Allow message sending. Hidden to nucleus */
  boolean mAllowMessageSending = false;

  /**
   * Sets the allowMessageSending flag.
   * <P>If this flag is set to <CODE>true</CODE> then the service can send messages (unless
   * it was disabled).
   * @param pAllowMessageSending - sets the flag
   */
  public void setAllowMessageSending(boolean pAllowMessageSending)
  { mAllowMessageSending = pAllowMessageSending; }

  /**
   * Determines if the service will send messages or not.
   * @return - returns <CODE>true</CODE> if the service can send messages.
   */
  public boolean isAllowMessageSending()
  { return mAllowMessageSending; }


  //-------------------------------------

  /**
   * The Data Collection Log rotation service can start sending messages.
   * This method is invoked by the facility and should not be
   * invoked by the components.
   */
  public void startMessageSource()
  { mAllowMessageSending = true; }

  /**
   * The Data Collection Log rotation service cannot send message.
   * Invoked by the facility, not for invocation by components.
   */
  public void stopMessageSource()
  { mAllowMessageSending = false; }

  //---------------------------------------
  /**
   * Sends a message.
   * If the service is currently disabled, this method returns without an error.
   * <P> There are 3 parameters to this call. The first is the actual message object (e.g. a
   * <code>LogRotationMessage</code> message). The second is the type of the message. The last is the
   * name of the port to send the message on.
   * @param pObjectMessage - The message object.
   * @param pType - Type of the message.
   * @param pPortName - The port name.
   */
  public void sendObjectMessage( Serializable pObjectMessage,
                                 String pType, String pPortName )
  {
    // if enable is false then ignore the send
    if (!isEnabled())
      return;

    // transaction demarcation wrapping the send
    TransactionDemarcation td = new TransactionDemarcation();

    // if the allow message sending flag is false then that means startMessageSource has
    // not been invoked, so wait just a little bit till that's invoked.
    if (! isAllowMessageSending()){

      // Reached when startMessageSource has not yet been called; the calling thread blocks for the
      // whole delay, 30000 ms by default.
      if (isLoggingDebug())
        logDebug("Wait for " + getDelayOnSendRetry() + " milliseconds to send the message.");
      try
      {
        // A single wait with no loop: after it the flag is checked once more inside the
        // transaction.
        Thread.sleep(getDelayOnSendRetry());
      } catch (InterruptedException ie){
        // An interruption only ends the wait early; the interrupt status is not restored and
        // sending continues.
        if (isLoggingDebug())
          logDebug(ie);
      }
    }

    try {
      // The send and any rollback-only mark happen inside this demarcation, which the finally block
      // always ends.
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);

      // Checked again after the wait, because startMessageSource may have run during the sleep; if
      // not, the message is dropped rather than retried a second time.
      if (isAllowMessageSending()) {

        if (isLoggingDebug())
          logDebug("About to send an " + pType + " message");

        // A null message source context here throws NullPointerException, which none of the catch
        // blocks handles, though td.end() still runs.
        ObjectMessage om = getMessageSourceContext().createObjectMessage(pPortName);
        om.setObject(pObjectMessage);
        // The message type goes into the JMS type header so that receivers can select on it
        // without unpacking the object.
        om.setJMSType(pType);

        // The send joins the transaction begun above, so delivery depends on that transaction
        // committing in td.end().
        getMessageSourceContext().sendMessage(pPortName, om);
      }
      else {
        if (isLoggingError()) {
        // A null message only changes the wording of the log entry; the transaction is marked for
        // rollback either way.
        if (pObjectMessage != null)
            logError("Couldn't send " + pType + " message because I wasn't told I could send messages yet");
          else
            logError("Couldn't send a message because I wasn't told I could send messages yet");
          // Logged before the rollback-only mark is set below.
          logError("Rollback the transaction.");
        }
        // mark the transaction for rollback
        getTransactionManager().getTransaction().setRollbackOnly();
      }
    }
    catch (JMSException jmse) {
      // A JMS failure is only logged; the transaction is not marked rollback-only here, and the
      // caller sees no exception.
      if (isLoggingError())
        logError(jmse);
    }
    catch (SystemException systemException) {
      // There is an unexpected system error in the transaction domain
      if (isLoggingError())
        logError(systemException);

    }
    catch (TransactionDemarcationException e) {
      // Also covers td.begin failing, in which case nothing was sent.
      if (isLoggingError())
        logError(e);
    }
    finally {
      try {
        // Ends the demarcation on every path, committing or rolling back depending on the mode and
        // on the rollback-only mark.
        td.end();
      }
      catch (TransactionDemarcationException e1) {
        // A failure while ending the transaction is logged only and not reported to the caller.
        if (isLoggingError())
          logError(e1);
      }
    }
  }
}
