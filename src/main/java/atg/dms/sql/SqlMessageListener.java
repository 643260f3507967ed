/*
 * Delivery thread that pulls messages from one consumer and passes them to an application
 * listener. Each pass of the loop opens a REQUIRED transaction, makes a blocking receive, calls
 * the listener for a non-null message and ends the transaction in a finally block. Errors from
 * receiving, transaction demarcation or the listener are logged and the loop continues until close
 * sets mClosed and wakes the consumer.
 */
package atg.dms.sql;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * Thread that delivers received messages to a listener
 */
class SqlMessageListener extends Thread implements MessageListener {
    //-------------------------------------
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/sql/SqlMessageListener.java#2 $$Change: 878943 $";
    //-------------------------------------
    /**
     * SqlJmsManager provides common functionality across JMS objects
     */
    SqlJmsManager mManager;

    /**
     * Consumer this thread reads from; its wakeup is what close uses to disturb a blocked receive.
     */
    SqlMessageConsumer mConsumer;

    /**
     * Listener
     */
    MessageListener mListener;

    boolean mClosed = false;

    /**
     * Delta priority relative to the thread's current priority
     */
    int mThreadPriorityDelta;

    /**
     * Constructor
     */
    public SqlMessageListener(ThreadGroup pGroup, String pName,
			      SqlMessageConsumer pConsumer,
			      MessageListener pListener) {
        super(pGroup, pName);
	mManager = pConsumer.mSession.mConnection.mManager;
	mConsumer = pConsumer;
	mListener = pListener;
    }

    /**
     * Set thread priority delta
     */
    public void setThreadPriorityDelta(int pThreadPriorityDelta) {
	mThreadPriorityDelta = pThreadPriorityDelta;
    }

    /**
     * Get thread priority delta
     */
    public int getThreadPriorityDelta() {
	return mThreadPriorityDelta;
    }

    public void onMessage(Message pMessage) {
	mListener.onMessage(pMessage);
    }

    public void run() {
	Thread me = Thread.currentThread();
	// Set my thread priority
	me.setPriority(me.getPriority() + mThreadPriorityDelta);

	while ( !mClosed ) {
	    TransactionDemarcation td = new TransactionDemarcation();
	    try {
		try {
		    td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRED);
		    try {
			// Blocks with no timeout until a message arrives or the consumer is woken; a null
			// result is skipped.
			Message m = mConsumer.receive();
			if ( m != null ) {
			    onMessage(m);
			}
		    } catch(JMSException jmse) {
			// Nothing to return to for now
			if ( mManager.isLoggingError() ) {
			    mManager.logError(jmse);
			}
		    }
                } finally {
		    // Ends the transaction even when the listener throws, so each delivery gets its own
		    // transaction.
		    td.end();
                }
            } catch(TransactionDemarcationException tde) {
		if ( mManager.isLoggingError() ) {
		    mManager.logError(tde);
                }
	    } catch(Exception e) {
		// Runtime exceptions from the listener land here and are logged, so one failing message
		// does not end the thread.
		if ( mManager.isLoggingError() ) {
		    mManager.logError(e);
                }
            }
        }
    }

    void close() {
	// wakeup notifies the consumer's lock so a run blocked in receive polls again.
	mClosed = true;
	mConsumer.wakeup();
    }
}
