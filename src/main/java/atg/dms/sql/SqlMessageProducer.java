/*
 * Stamps outgoing messages with JMS headers and a database message id before they are stored. Each
 * produceMessage overload checks the producer is open, draws a new id from the id generator in its
 * own transaction, sets timestamp, destination, priority, persistent delivery mode and expiration,
 * then has the session turn the message into an SqlMessage and records the id on it. The overloads
 * differ only in whether destination, priority and time-to-live come from the producer's fields or
 * from the arguments. close unregisters from the session once.
 */
package atg.dms.sql;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.service.idgen.IdGenerator;
import atg.service.idgen.IdGeneratorException;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;

/**
 * Message production
 */
public class SqlMessageProducer implements MessageProducer {
    //-------------------------------------
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/sql/SqlMessageProducer.java#2 $$Change: 878943 $";
    //-------------------------------------
    /**
     * Parent session
     */
    SqlSession mSession;

    /**
     * Destination
     */
    SqlDestination mDestination;

    /**
     * Set by close; every produceMessage overload throws through isOpen once it is true.
     */
    boolean mClosed = false;

    /**
     * Constructor
     */
    SqlMessageProducer(SqlSession pSession, SqlDestination pDestination) {
	mSession = pSession;
	mDestination = pDestination;
    }

    /**
     * Stays false because the setter below ignores its argument.
     */
    boolean mDisableMessageID = false;

    public void setDisableMessageID(boolean pValue) throws JMSException {
	// Message ids cannot be disabled
    }

    public boolean getDisableMessageID() throws JMSException {
	return mDisableMessageID;
    }

    boolean mDisableMessageTimestamp = false;

    public void setDisableMessageTimestamp(boolean pValue) throws JMSException {
	mDisableMessageTimestamp = pValue;
    }

    public boolean getDisableMessageTimestamp() throws JMSException {
	return mDisableMessageTimestamp;
    }
    
    /**
     * Reported by getDeliveryMode; produceMessage writes PERSISTENT whatever this field or a
     * delivery-mode argument holds.
     */
    int mDeliveryMode = DeliveryMode.PERSISTENT;

    /**
     * Delivery mode for this producer; it always stays persistent.
     */
    public void setDeliveryMode(int pValue) throws JMSException {
    }

    public int getDeliveryMode() throws JMSException {
	return mDeliveryMode;
    }

    /**
     * Default 4
     */
    int mPriority = Message.DEFAULT_PRIORITY;
    
    public void setPriority(int pValue) throws JMSException {
	mPriority = pValue;
    }

    public int getPriority() throws JMSException {
	return mPriority;
    }

    /**
     * Milliseconds to which 0 is infinite
     */
    long mTimeToLive = 0;

    public void setTimeToLive(long pValue) throws JMSException {
	mTimeToLive = pValue;
    }

    public long getTimeToLive() throws JMSException {
	return mTimeToLive;
    }

    Object mCloseLock = new Object();

    public void close() throws JMSException {
        // The lock makes close run once: a second call sees mClosed and skips removeProducer.
        synchronized(mCloseLock) {
	  if ( mClosed ) {
	      return;
	  }
	  mClosed = true;
	  mSession.removeProducer(this);
	}
    }

    void isOpen() throws JMSException {
	if ( mClosed ) {
	    String msg = ResourceConstants.CLOSED_MSG_PRODUCER;
	    throw new JMSException(msg);
	}
    }

    /**
     * Generate message ID
     */
    long generateMessageID() throws JMSException {
	SqlJmsManager manager = mSession.mConnection.mManager;
	TransactionDemarcation td = new TransactionDemarcation();
	try {
	    long msgId = 0;
	    boolean generated = false;
	    try {
		// REQUIRES_NEW keeps id generation apart from any transaction the caller has open, so it
		// commits or fails on its own.
		td.begin(manager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
		IdGenerator idGen = manager.getIdGenerator();
		try {
		    // Ids come from the "jms_msg_ids" id space; a failure is logged and leaves generated
		    // false.
		    msgId = idGen.generateLongId("jms_msg_ids");
		    generated = true;
		} catch (IdGeneratorException ige) {
		    if ( manager.isLoggingError() ) {
			manager.logError(ige);
		    }
		}
	    } finally {
		td.end();
            }
	    // The id is returned only after td.end succeeds; a failure in end goes to the catch and
	    // the method throws.
	    if ( generated ) {
		return msgId;
            }
        } catch(TransactionDemarcationException tde) {
	    if ( manager.isLoggingError() ) {
		manager.logError(tde);
            }
	}
	// Reached when generation failed or the transaction could not begin or end.
	String msg = ResourceConstants.FAILED_MSG_ID_GEN;
	throw new JMSException(msg);
    }

    /**
     * Produce message
     */
    SqlMessage produceMessage(Message pMessage) throws JMSException {
	// Checked before id generation so a closed producer draws no id.
	isOpen();
	if ( pMessage == null ) {
	    String msg = ResourceConstants.NULL_MSG;
	    throw new NullPointerException(msg);
        }
	long msgid = generateMessageID();
	// Only messages of other classes get a JMS id here, e.g. id 1234 gives "ID:1234"; SqlMessage
	// instances carry the id through setDBMessageID below.
	if ( !(pMessage instanceof SqlMessage) ) {
	    pMessage.setJMSMessageID("ID:" + msgid);
        }
	if ( !mDisableMessageTimestamp ) {
	    pMessage.setJMSTimestamp(System.currentTimeMillis());
        }
	pMessage.setJMSDestination(mDestination);
	pMessage.setJMSPriority(mPriority);
	pMessage.setJMSDeliveryMode(DeliveryMode.PERSISTENT);
	// Expiration is absolute: a time-to-live of 60000 ms sent at time T gives T + 60000, while
	// zero or negative gives 0, meaning the message never expires.
	if ( mTimeToLive > 0 ) {
	    long timeToLive = System.currentTimeMillis() + mTimeToLive;
	    pMessage.setJMSExpiration(timeToLive);
        }
	else {
	    pMessage.setJMSExpiration(0);
        }
	// The id is set on the object the session returns, and that object is what callers must use
	// afterwards.
	SqlMessage m = mSession.insureMessageClass(pMessage);
	m.setDBMessageID(msgid);
	return m;
    }

    /**
     * Produce message
     */
    SqlMessage produceMessage(Message pMessage, int pDeliveryMode, 
			      int pPriority, long pTimeToLive) 
	throws JMSException {
	// Same steps as the first overload, but priority and time-to-live come from the arguments
	// rather than the producer's fields.
	isOpen();
	long msgid = generateMessageID();
	if ( !(pMessage instanceof SqlMessage) ) {
	    pMessage.setJMSMessageID("ID:" + msgid);
        }
	if ( !mDisableMessageTimestamp ) {
	    pMessage.setJMSTimestamp(System.currentTimeMillis());
        }
	pMessage.setJMSDestination(mDestination);
	pMessage.setJMSPriority(pPriority);
	pMessage.setJMSDeliveryMode(DeliveryMode.PERSISTENT);
	if ( pTimeToLive > 0 ) {
	    long timeToLive = System.currentTimeMillis() + pTimeToLive;
	    pMessage.setJMSExpiration(timeToLive);
        }
	else {
	    pMessage.setJMSExpiration(0);
        }
	SqlMessage m = mSession.insureMessageClass(pMessage);
	m.setDBMessageID(msgid);
	return m;
    }

    /**
     * Produce message
     */
    SqlMessage produceMessage(SqlDestination pDestination,
                              Message pMessage) 
	throws JMSException {
	// Same as the first overload except that pDestination is stamped instead of this producer's
	// destination.
	isOpen();
	long msgid = generateMessageID();
	if ( !(pMessage instanceof SqlMessage) ) {
	    pMessage.setJMSMessageID("ID:" + msgid);
        }
	if ( !mDisableMessageTimestamp ) {
	    pMessage.setJMSTimestamp(System.currentTimeMillis());
        }
	pMessage.setJMSDestination(pDestination);
	pMessage.setJMSPriority(mPriority);
	pMessage.setJMSDeliveryMode(DeliveryMode.PERSISTENT);
	if ( mTimeToLive > 0 ) {
	    long timeToLive = System.currentTimeMillis() + mTimeToLive;
	    pMessage.setJMSExpiration(timeToLive);
        }
	else {
	    pMessage.setJMSExpiration(0);
        }
	SqlMessage m = mSession.insureMessageClass(pMessage);
	m.setDBMessageID(msgid);
	return m;
    }

    /**
     * Produce message
     */
    SqlMessage produceMessage(SqlDestination pDestination,
                              Message pMessage, int pDeliveryMode, 
			      int pPriority, long pTimeToLive) 
	throws JMSException {
	// Destination, priority and time-to-live all come from the arguments; only the timestamp
	// setting comes from the producer.
	isOpen();
	long msgid = generateMessageID();
	if ( !(pMessage instanceof SqlMessage) ) {
	    pMessage.setJMSMessageID("ID:" + msgid);
        }
	if ( !mDisableMessageTimestamp ) {
	    pMessage.setJMSTimestamp(System.currentTimeMillis());
        }
	pMessage.setJMSDestination(pDestination);
	pMessage.setJMSPriority(pPriority);
	pMessage.setJMSDeliveryMode(DeliveryMode.PERSISTENT);
	if ( pTimeToLive > 0 ) {
	    long timeToLive = System.currentTimeMillis() + pTimeToLive;
	    pMessage.setJMSExpiration(timeToLive);
        }
	else {
	    pMessage.setJMSExpiration(0);
        }
	SqlMessage m = mSession.insureMessageClass(pMessage);
	m.setDBMessageID(msgid);
	return m;
    }


    /**
     * Returns the destination fixed at construction, even though some overloads stamp a different
     * one.
     */
    public Destination getDestination() throws JMSException {
	return mDestination;
    }

    /**
     * Send
     */
    public void send(Message message) throws JMSException {
        // Stub
    }

    /**
     * Send
     */
    public void send(Message message, int deliveryMode, 
			     int priority, long timeToLive) 
	throws JMSException {
        // Stub
    }


    /**
     * Send
     */
    public void send(Destination destination, Message message) 
	throws JMSException {
        // Stub
    }

    /**
     * Send
     */
    public void send(Destination destination, Message message, 
			     int deliveryMode, 
			     int priority, long timeToLive) 
	throws JMSException {
        // Stub
    }
}
