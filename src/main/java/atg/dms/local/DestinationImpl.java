package atg.dms.local;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Vector;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Implements a generic Java Message Service (JMS) destination.  A destination is described
 * by a JNDI name.
 */
abstract class DestinationImpl
    implements Destination, Serializable
{
    //-------------------------------------
    // Class version string
    //-------------------------------------

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/dms/local/DestinationImpl.java#2 $$Change: 878943 $";

    //-------------------------------------
    // Member Variables
    //-------------------------------------

    transient LocalDMSManager mManager;
    /**
     * The Vectors are the authoritative lists and the arrays are snapshots rebuilt from them;
     * every change to a Vector must null the matching array under the same lock.
     */
    transient Vector mProducers = new Vector();
    transient MessageProducerImpl[] mMessageProducers;
    transient Vector mConsumers = new Vector();
    transient MessageConsumerImpl[] mMessageConsumers;
    /**
     * Only the JNDI name survives serialization; readResolve uses it to swap a deserialized copy
     * for the registered instance.
     */
    String mJNDIName;

    //-------------------------------------
    //-------------------------------------

    public String getJNDIName()
    {
	return mJNDIName;
    }

    //-------------------------------------

    public DestinationImpl(LocalDMSManager pManager, String pJNDIName)
    {
	mManager = pManager;
	mJNDIName = pJNDIName;
    }

    //-------------------------------------

    public LocalDMSManager getManager()
    {
	return mManager;
    }


    //-------------------------------------
    // Methods for the producers of this destination

    public synchronized void addProducer(MessageProducerImpl pProducer)
    {
        mProducers.addElement(pProducer);
        // Nulling the snapshot makes the next getMessageProducers rebuild it, so senders iterating
        // an old array see a stable copy while membership changes.
        mMessageProducers = null;
    }
    
    public synchronized void removeProducer(MessageProducerImpl pProducer)
    {
        mProducers.removeElement(pProducer);
        mMessageProducers = null;
    }
    
    /**
     * Callers must hold the monitor; the method is synchronized itself, so calling it without the
     * lock is also safe.
     */
    synchronized void recomputeMessageProducers ()
    {
        MessageProducerImpl[] newProducers = new MessageProducerImpl[mProducers.size()];
        mProducers.copyInto (newProducers);
        mMessageProducers = newProducers;
    }

    /**
     * The unlocked first read lets deliveries skip locking in the common case; the second check
     * inside the lock stops two threads rebuilding at once.
     */
    public MessageProducerImpl[] getMessageProducers()
    {
        MessageProducerImpl[] producers = mMessageProducers;
        if (producers == null)
        {
            synchronized (this)
            {
                if (mMessageProducers == null)
                {
		    recomputeMessageProducers();
                }
                producers = mMessageProducers;
            }
        }
        // The array is read once into a local, so a concurrent remove cannot make this method
        // return null.
        return producers;
    }

    //-------------------------------------
    // Methods for consumers of this destination

    public synchronized void addConsumer(MessageConsumerImpl pConsumer)
    {
	// A consumer added twice is stored twice and removeElement takes out only the first match.
	mConsumers.addElement(pConsumer);
        mMessageConsumers = null;
    }

    public synchronized void removeConsumer(MessageConsumerImpl pConsumer)
    {
	mConsumers.removeElement(pConsumer);
        mMessageConsumers = null;
    }

    synchronized void recomputeMessageConsumers ()
    {
        MessageConsumerImpl[] newConsumers = new MessageConsumerImpl[mConsumers.size()];
        mConsumers.copyInto (newConsumers);
        mMessageConsumers = newConsumers;
    }

    /**
     * Same double-checked scheme as getMessageProducers; the returned array is never changed
     * afterwards, so it may be iterated without locking.
     */
    public MessageConsumerImpl[] getMessageConsumers()
    {
        MessageConsumerImpl[] consumers = mMessageConsumers;
        if (consumers == null)
        {
            synchronized (this)
            {
                if (mMessageConsumers == null)
                {
                    recomputeMessageConsumers();
                }
                consumers = mMessageConsumers;
            }
        }
        return consumers;
    }

    //-------------------------------------

    public void deliverMessage(Message pMessage, ConnectionImpl pSourceConnection)
        throws JMSException
    {
        // Guarantee that we have a MessageImpl object so we can
        // preprocess
        pMessage = getMessageImpl(pMessage);

	// Set the message ID count
	long idCount = mManager.generateMessageIdCount();
	// getMessageImpl always returns a MessageImpl, so in practice only this branch runs; the else
	// branch and the cast below rely on that.
	if (pMessage instanceof MessageImpl)
	    ((MessageImpl) pMessage).setIdCount(idCount);
	else
	    pMessage.setJMSMessageID(mManager.getMessageId(idCount));

        // Set the timestamp
	pMessage.setJMSTimestamp(System.currentTimeMillis());

        // Set the destination
	pMessage.setJMSDestination(this);

	// Set the redelivered flag to false
	pMessage.setJMSRedelivered(false);

	// Make sure the message is prepared for delivery
	((MessageImpl) pMessage).prepareForDelivery();

	// Every header is set before delivery, so recipients never see a message without an ID,
	// timestamp or destination.
	deliverToRecipients(pMessage, pSourceConnection);
    }

    //-------------------------------------
    // General utility methods

    Message getMessageImpl(Message pMessage)
        throws JMSException
    {
	// Get the appropriate extended implementation of the message
	// if it is not already an implemented message (necessary for preprocessing)
	if (pMessage instanceof MessageImpl)
	    return pMessage;
	else if (pMessage instanceof BytesMessage)
	{
	    // Foreign messages are copied into a local implementation; the caller's original object is
	    // left unchanged and is not the one delivered.
	    BytesMessageImpl ret = new BytesMessageImpl(mManager);
	    ret.initialize((BytesMessage)pMessage);
	    return ret;
	}
	else if (pMessage instanceof MapMessage)
	{
	    MapMessageImpl ret = new MapMessageImpl(mManager);
	    ret.initialize((MapMessage)pMessage);
	    return ret;
	}
	else if (pMessage instanceof ObjectMessage)
	{
	    ObjectMessageImpl ret = new ObjectMessageImpl(mManager);
	    ret.initialize((ObjectMessage)pMessage);
	    return ret;
	}
	else if (pMessage instanceof StreamMessage)
	{
	    StreamMessageImpl ret = new StreamMessageImpl(mManager);
	    ret.initialize((StreamMessage)pMessage);
	    return ret;
	}
	else if (pMessage instanceof TextMessage)
	{
	    TextMessageImpl ret = new TextMessageImpl(mManager);
	    ret.initialize((TextMessage)pMessage);
	    return ret;
	}
        // Fall back to a generic MessageImpl
	else
	{
	    // Types are tested from most specific to least, and anything that matches no specific JMS
	    // subtype ends up here as a plain message.
	    MessageImpl ret = new MessageImpl(mManager);
	    ret.initialize(pMessage);
	    return ret;
	}
    }

    // Deliver the given message to the recipients of the destination
    protected abstract void deliverToRecipients(Message pMessage,
                                                ConnectionImpl pSourceConnection)
	throws JMSException;

    //-------------------------------------

    public String toString()
    {
	StringBuffer buf = new StringBuffer();
	buf.append("Destination(");
	buf.append(")");
	return buf.toString();
    }

    //-------------------------------------

    /**
	When de-serializing a destination, the de-serialized version
	should be resolved to the "actual" destination object in the
	registry.  That is, a returned set of messages that includes
	the destination should not de-serialize to a new destination
	for each message when a single local destination is intended
	to be returned.
    **/
    Object readResolve()
	throws ObjectStreamException
    {
	try
	{
	    InitialContext ctx = new InitialContext();
	    // The lookup goes through the default InitialContext, so this only resolves when that
	    // context is set up to reach LocalDMSRegistry.
	    return (DestinationImpl) ctx.lookup(getJNDIName());
	}
	catch (NamingException ne)
	{
	    // The pattern takes the JNDI name as {0}.
	    String msg = Constants.DESTINATION_DESERIALIZE_FAILURE;
	    Object[] msgArgs = { getJNDIName() };
	    msg = MessageFormat.format(msg, msgArgs);
	    throw new InvalidObjectException(msg);
	}
    }
}
