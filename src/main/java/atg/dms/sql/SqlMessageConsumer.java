/*
 * Base JMS consumer that registers with its destination when built and hands out messages either
 * to a polling caller or to a listener thread. Subclasses supply receiveNoWait, and receive loops
 * over it, waiting on mRXLock between polls until a message arrives, the timeout passes or wakeup
 * notifies. wakeup is the signal that close and the listener share, since both notify the same
 * lock so blocked receivers poll again. close unregisters from destination and session, stops any
 * listener, and runs its body once under mCloseLock.
 */
package atg.dms.sql;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;

/**
 * Message consumer
 */
public abstract class SqlMessageConsumer implements MessageConsumer {
    //-------------------------------------
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/sql/SqlMessageConsumer.java#2 $$Change: 878943 $";
    //-------------------------------------
    /**
     * SqlJmsManager provides common functionality across JMS objects
     */
    SqlJmsManager mManager;

    /**
     * Parent session
     */
    SqlSession mSession;

    /**
     * Destination for consumer
     */
    SqlDestination mDestination;

    /**
     * Message selector
     */
    SqlMessageSelector mMessageSelector;

    long mConsumerID;

    /**
     * Set once by close, after which isOpen makes receive throw.
     */
    boolean mClosed = false;

    /**
     * Monitor for blocked receive calls, notified by wakeup; callers on one consumer take turns
     * polling, because each holds it except while inside wait.
     */
    Object mRXLock = new Object();
    
    /**
     * Resources strings
     */
    String CLOSED_MSG_CONSUMER = ResourceConstants.CLOSED_MSG_CONSUMER;

    /**
     * Constructor
     */
    SqlMessageConsumer(SqlSession pSession, SqlDestination pDestination, 
		       SqlMessageSelector pMessageSelector, long pConsumerID) {
	mManager = pSession.mConnection.mManager;
	mSession = pSession;
	mDestination = pDestination;
	mMessageSelector = pMessageSelector;
	mConsumerID = pConsumerID;
	// Registration happens as soon as the consumer is built, and close undoes it with
	// removeLocalConsumer.
	mDestination.addLocalConsumer(this);
    }

    // Closed together with this consumer
    SqlMessageListener mMessageListener;

    /**
     * An existing listener is closed before being replaced, so two delivery wrappers never stay
     * attached to one consumer.
     */
    public void setMessageListener(MessageListener pValue) throws JMSException {
	if ( mMessageListener != null ) {
	    // May not be alive
	    mMessageListener.close();
        }
	// A null value removes the listener
	mMessageListener = ( pValue == null ) ? null :
	    mSession.mConnection.createMessageListener(this,pValue);
    }

    public MessageListener getMessageListener() throws JMSException {
	// Returns the application listener held inside the delivery wrapper, not the wrapper itself.
	return mMessageListener == null ? null : mMessageListener.mListener;
    }

    public String getMessageSelector() throws JMSException {
	return 
	    mMessageSelector == null ? null : mMessageSelector.toString();
    }

    public Message receive() throws JMSException {
	// A timeout of zero takes the unbounded-wait branch below.
	return receive(0);
    }

    /**
     * Receive
     */
    public Message receive(long pTimeout) throws JMSException {
	isOpen();
      Message rxMsg = null;
      synchronized(mRXLock) {
        try {
      long startTime = System.currentTimeMillis();
	    // Poll first, then wait; any notify or spurious wakeup just leads to another poll.
	    while ( null == (rxMsg = receiveNoWait()) ) {
    		try {
	    	    if ( pTimeout > 0 ) {
      		    // Example: timeout 5000 ms with 3200 ms already spent waits 1800 ms more, and once
      		    // elapsed time reaches 5000 the method returns null.
      		    long blockTime = (System.currentTimeMillis() - startTime);
      		    if ( blockTime >= pTimeout ) {
        		return null;
        	    }
      		    // Wait only for the remaining part of the timeout
      		    mRXLock.wait(pTimeout - blockTime);
      		}
      		else {
      		    // Zero or negative timeout waits until wakeup or close notifies the lock.
      		    mRXLock.wait();
      		}
    	    } catch(InterruptedException e) {
    	    }
    	}
    	return rxMsg;
    } catch(JMSException jmse) {
      // The loop only polls while rxMsg is null, so when receiveNoWait throws the caller gets null
      // instead of the exception.
      return rxMsg;
    }
  }
    }

    public abstract Message receiveNoWait() throws JMSException;


    Object mCloseLock = new Object();

    /**
     * Close
     */
    public void close() throws JMSException {
        synchronized(mCloseLock) {
      if ( mClosed ) {
        return;
      }
      mDestination.removeLocalConsumer(this);
      mSession.removeConsumer(this);
      if ( mMessageListener != null ) {
        mMessageListener.close();
      }
      mClosed = true;
      // Notifies blocked receivers so they poll again now that the consumer is closed.
      wakeup();
        }
    }

    long consumerID() {
      return mConsumerID;
    }

    void isOpen() throws JMSException {
      if ( mClosed ) {
        throw new JMSException(CLOSED_MSG_CONSUMER);
      }
    }

    void wakeup() {
        synchronized(mRXLock) {
            mRXLock.notifyAll();
        }
    }
}
