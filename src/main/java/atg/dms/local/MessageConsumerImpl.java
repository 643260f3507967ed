package atg.dms.local;

import atg.dms.mselector.EvaluationContext;
import atg.dms.mselector.EvaluationWarningException;
import atg.dms.mselector.Expression;
import atg.dms.mselector.MessageSelectorParser;
import atg.dms.mselector.ParseException;

import java.io.StringReader;
import java.text.MessageFormat;

import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;

/**
 * This class implements the JMS MessageConsumer.
 */
class MessageConsumerImpl implements MessageConsumer {
  //-----------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/local/MessageConsumerImpl.java#2 $$Change: 878943 $";

  //-----------------------------------
  // Member variables
  //-----------------------------------

  LocalDMSManager mManager;
  ConnectionImpl mConnection;
  SessionImpl mSession;
  MessageListener mListener;
  String mMessageSelector;
  Expression mSelectorExpression;

  // Implementation variable, used for the receive method.

  Message mMessage;

  //-----------------------------------

  public MessageConsumerImpl(LocalDMSManager pManager, ConnectionImpl pConnection,
                             SessionImpl pSession, String pMessageSelector)
    throws JMSException
  {
    mManager=pManager;
    mConnection=pConnection;
    mSession=pSession;
    mMessageSelector=pMessageSelector;

    if (mMessageSelector != null) {
      try {
        // The selector is parsed once, when the consumer is built, so a bad selector fails the
        // constructor with InvalidSelectorException and is never found at delivery time.
        MessageSelectorParser parser = new MessageSelectorParser(new StringReader(mMessageSelector));
        mSelectorExpression=parser.MessageSelector();
        mSelectorExpression.prepare(mMessageSelector);
      }
      catch (ParseException exc) {
        throw new InvalidSelectorException
          (MessageFormat.format
           (Constants.CANT_PARSE_MESSAGE_SELECTOR,
            mMessageSelector, exc.toString()));
      }
    }
  }

  //-----------------------------------
  /**
   * Get my connection.
   */

  public ConnectionImpl getConnection()
  {
    return mConnection;
  }

  //-----------------------------------
  /**
   * Get the message selector.
   */

  public String getMessageSelector()
  {
    return mMessageSelector;
  }

  //-----------------------------------
  /**
   * Get the message listener.
   */

  public MessageListener getMessageListener()
  {
    return mListener;
  }

  //-----------------------------------
  /**
   * Set the message listener.
   */

  public void setMessageListener(MessageListener pListener)
  {
    mListener=pListener;
  }

  //-----------------------------------
  /**
   * Receive the message.
   */

  public synchronized Message receive()
    throws JMSException
  {
    // Interrupts are swallowed and the loop waits again, so this call returns only when a message
    // has been posted.
    while (mMessage==null) {
      try {
        wait();
      }
      catch (InterruptedException exc) {
      }
    }

    return receiveNoWait();
  }

  //-----------------------------------
  /**
   * Receive the message or timeout.
   */

  public synchronized Message receive(long pTimeOut)
    throws JMSException
  {
    // The end time is fixed before the loop, so early wakeups only wait out what is left. A
    // timeout of zero waits without limit; a negative timeout returns at once with whatever
    // message is already posted, or null.
    if (pTimeOut==0L)
      return receive();

    long endTime=System.currentTimeMillis()+pTimeOut;

    while (mMessage==null) {
      long timeToWait=endTime-System.currentTimeMillis();
      if (timeToWait<=0L)
        break;

      try {
        wait(timeToWait);
      }
      catch (InterruptedException exc) {
      }
    }

    return receiveNoWait();
  }

  //-----------------------------------
  /**
   * Try to receive the messages.  If we don't have a message to return,
   * we just return null.
   */

  public synchronized Message receiveNoWait()
    throws JMSException
  {
    if (mMessage!=null) {
      Message ret=mMessage;
      mMessage=null;
      // The poster in postMessage blocks until the slot is empty, so it must be woken here once
      // the message is taken.
      notifyAll();
      return ret;
    }

    return null;
  }

  //-----------------------------------
  /**
   * Close the message consumer.
   */

  public void close()
    throws JMSException
  {
    if (mSession!=null) {
      mSession.removeConsumer(this);
      mSession=null;
    }
  }

  //-----------------------------------
  /**
   * Deliver the message to the consumer.  First, we see if the connection
   * is started.  If it is not started then we don't deliver the message.
   * Then, we evaluate the query to be sure it matches.
   *
   * <p>Once we know the connection is started and the query matches, then
   * we decide on the correct delivery method (listener or receive).
   */

  public boolean deliverMessage(Message pMessage)
    throws JMSException
  {
    // While the connection is stopped the message is refused, and false tells the caller it was
    // not delivered.
    if (!mConnection.isStarted()) {
      // The connection is not started, don't deliver the message.
      return false;
    }

    // Check the message selector, don't deliver the message if it
    // does not match the query.

    if (mSelectorExpression!=null) {
      try {
        // The message is cast to EvaluationContext, so any message handed in must implement that
        // type.
        if (!mSelectorExpression.evaluateToBoolean((EvaluationContext)pMessage, mMessageSelector)) {
          return false;
        }
      }
      catch (EvaluationWarningException exc) {
        // Log a warning and return.

        if (mManager.getLogger().isLoggingWarning()) {
          mManager.getLogger().logWarning(exc);
        }
        return false;
      }
    }

    // Looks good, deliver the message.
    
    if (mSession.getMessageListener()!=null) {
      // A listener set on the session wins over the consumer's own listener. Only when neither is
      // set does the message go to the receive slot.
      mSession.getMessageListener().onMessage(pMessage);
    }
    else if (getMessageListener() != null) {
      getMessageListener().onMessage(pMessage);
    }
    else {
      // Post it to the receive queue.

      postMessage(pMessage);
    }
    
    return true;
  }

  //-----------------------------------
  /**
   * Post a message.
   */

  synchronized void postMessage(Message pMessage)
  {
    // Wait until any message posted earlier has been taken.

    while (mMessage!=null) {
      try {
        wait();
      }
      catch (InterruptedException exc) {
      }
    }

    // Post the message.

    mMessage=pMessage;
    // This wakes any thread blocked in receive. The sender then waits until a receiver empties the
    // slot, so at most one message is ever held.
    notifyAll();

    // Wait for somebody to receive the message.
    
    while (mMessage!=null) {
      try {
        wait();
      }
      catch (InterruptedException exc) {
      }
    }
  }

  //-----------------------------------
  /**
   * Convert this message consumer into a string.
   */

  public String toString()
  {
    StringBuffer buf=new StringBuffer();
    buf.append("MessageConsumer(");
    buf.append(")");

    return buf.toString();
  }
}
