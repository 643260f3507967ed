/*
 * Object-body JMS message that keeps its body both as a live Serializable and as Java-serialized
 * bytes in mDBBody. setObject serializes at once, so the bytes are ready for storage and an object
 * that cannot be serialized fails when set rather than later. getObject returns the cached object
 * or deserializes the bytes once and caches the result. clearBody drops the cache, and initialize
 * copies headers and body from any ObjectMessage.
 */
package atg.dms.sql;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.ObjectMessage;

public class SqlObjectMessage extends SqlMessage implements ObjectMessage {
    //-------------------------------------
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/sql/SqlObjectMessage.java#2 $$Change: 878943 $";
    //-------------------------------------
    /**
     * Deserialized body object
     */
    Serializable mBodyObject;

    /**
     * Constructor
     */
    SqlObjectMessage() {
    }

    public void setObject(Serializable pObject) throws JMSException {
	// Throws if the body is read-only, before any field changes.
	checkBodyReadOnly();
	mBodyObject = pObject;
	    // Marshall it out at this stage
        try {
	    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
	    ObjectOutputStream objStream = new ObjectOutputStream(byteStream);
	    objStream.writeObject(mBodyObject);
	    // The stored bytes are a snapshot: later changes to the object do not reach mDBBody until
	    // setObject is called again.
	    mDBBody = byteStream.toByteArray();
        } catch(IOException ioe) {
	    if ( mManager.isLoggingError() ) {
		mManager.logError (ioe) ;
            }
	    String msg = ResourceConstants.FAILED_MSG_SERIALIZATION;
	    Object[] msgArgs = {new Long(getDBMessageID())};
	    msg = ResourceConstants.fillInArgs(msg, msgArgs);
	    // The failure message includes the database message id.
	    throw new MessageFormatException(msg);
        }
    }

    public Serializable getObject() throws JMSException {
	// Marshall it in at this stage
	if ( mDBBody == null ) {
	    // Without stored bytes the result is null, even before the cache is checked.
	    return null;
        }
	if ( mBodyObject != null ) {
	    return mBodyObject;
        }
	try {
	    ByteArrayInputStream byteStream = 
		new ByteArrayInputStream(mDBBody);
	    ObjectInputStream objStream = new ObjectInputStream(byteStream);
	    // Deserialized once; later calls return this same cached instance.
	    mBodyObject = (Serializable) objStream.readObject();
	    return mBodyObject;
        } catch (ClassNotFoundException cnfe) {
	    String msg = ResourceConstants.FAILED_MSG_DESERIALIZATION;
	    if ( mManager.isLoggingError() ) {
		mManager.logError (cnfe) ;
            }
	    Object[] msgArgs = {new Long(getDBMessageID())};
	    msg = ResourceConstants.fillInArgs(msg, msgArgs);
	    throw new MessageFormatException(msg);
	} catch(IOException ioe) {
	    String msg = ResourceConstants.FAILED_MSG_DESERIALIZATION;
	    if ( mManager.isLoggingError() ) {
		mManager.logError (ioe) ;
            }
	    Object[] msgArgs = {new Long(getDBMessageID())};
	    msg = ResourceConstants.fillInArgs(msg, msgArgs);
	    throw new MessageFormatException(msg);
        }
    }

    public void clearBody() throws JMSException {
	super.clearBody();
	// Drops the cached object so getObject cannot return the old body.
	mBodyObject = null;
    }
    
    /** 
     * Initialize
     */
    void initialize(Message pMessage) throws JMSException {
	if ( pMessage == null ) {
	    // A null source leaves this message unchanged.
	    return;
        }
	if ( !(pMessage instanceof ObjectMessage) ) {
	    String msg = ResourceConstants.INVALID_OBJECT_MSG_INIT_CLASS;
	    Object[] msgArgs = {pMessage.getClass().getName()};
	    msg = ResourceConstants.fillInArgs(msg, msgArgs);
	    throw new JMSException(msg);
        }
	ObjectMessage m = (ObjectMessage)pMessage;
	super.initialize(m);
	Serializable val = m.getObject();
	// Goes through setObject, so the copied body is serialized again and the read-only check
	// applies.
	setObject(val);
    }
}
