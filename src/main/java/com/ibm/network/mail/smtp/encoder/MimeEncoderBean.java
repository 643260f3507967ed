/*
 * Bean that encodes raw streams as base64 or 7bit, and encodes whole MimeMessages. encodeMessage
 * records the message, fires a "message" property change, and asks Encodable content to encode
 * itself with an EncoderMap built from three resource tables. It then notifies EncodeListeners.
 * The map, listeners, property support and current message are transient; deserialization rebuilds
 * the map and empty support objects, so no listener survives it.
 */
package com.ibm.network.mail.smtp.encoder;

import com.ibm.network.mail.base.Encodable;
import com.ibm.network.mail.base.MimeMessage;
import com.ibm.network.mail.smtp.SMTPException;
import com.ibm.network.mail.smtp.event.EncodeEvent;
import com.ibm.network.mail.smtp.event.EncodeListener;
import com.ibm.network.mail.smtp.event.MessageEvent;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Vector;

public class MimeEncoderBean implements Serializable {
	
	/**
	 * Loaded at construction and again in readObject; only encodeMessage uses it.
	 */
	private transient EncoderMap map;
	private transient PropertyChangeSupport changes = 
				new PropertyChangeSupport(this);

	/**
	 * Replaced in the constructor and in readObject. The add method's equals check keeps equal
	 * listeners from being listed twice.
	 */
	transient private Vector encodeListeners = new Vector();

	MimeEncoderBean mimeEncoderBean;
	private transient MimeMessage message;

	private static final boolean DEBUG = false;

	public MimeEncoderBean() {
		
		encodeListeners = new Vector();
		
		// Failing to load any of the three resource tables throws an unchecked exception.
		try { //read in configs & create mem hold structure
			map = loadEncoderMap();
		}catch(IOException e) {
				throw new IllegalStateException("ERROR in MimeEncoderBean<init>: " + e, e);
		}

		initialize();
	}
	
    public void addEncodeListener(EncodeListener el) {
		if(encodeListeners.indexOf(el)==-1)
			encodeListeners.addElement(el);
    }

    public void addPropertyChangeListener( PropertyChangeListener pcl ) {
		changes.addPropertyChangeListener( pcl );
    }	
	
	public void encodeData(InputStream is, OutputStream os,	String encoding) {
		if((is==null)||(os==null)||(encoding==null))
			throw(new IllegalArgumentException("Trying to invoke " + 
						"MimeEncoderBean.encodeData() with null argument(s)."));
		
		try { 
			// Names match case-sensitively and a fresh encoder is made for each call, so the map
			// is not consulted. The IllegalArgumentException for an unknown name is not caught
			// below and reaches the caller.
			if(encoding.equals("base64"))
				(new Base64Encoder()).encode(is,os);
			else if(encoding.equals("7bit"))
				(new SevenBitEncoder()).encode(is,os);
			else
				throw(new IllegalArgumentException("Encoding algorithm: " + 
							"'" + encoding + "' not supported."));
		} catch(SMTPException e) {
			// An SMTPException from the encoder is only printed; the caller gets no exception and
			// cannot tell that encoding failed.
			System.err.println("Error while encoding.");
			System.err.println(e);
		}
	}

	public void encodeMessage(MimeMessage message) {

		if(message == null) 
			throw new IllegalArgumentException(
						"Attempt to encode a (null) message");

		MimeMessage oldMessage = this.message;
		this.message = message;
		// Fired before encoding, so property listeners see the new message while its content is
		// not yet encoded.
		changes.firePropertyChange("message", oldMessage, message);

		Object content = this.message.getContent();
		// Content that is not Encodable is left unchanged, but encode listeners are still
		// notified.
		if(content != null && content instanceof Encodable)
			((Encodable)content).encode(map);
		
		fireEncodeEvent();
	}

	public void encodeMessage(MessageEvent me) {
	
		MimeMessage mailMessage = me.getMessage();
		    
		if(mailMessage == null) {
			throw new IllegalArgumentException(
			"Attempt to encode a (null) message");   
		}
	
		encodeMessage(mailMessage); 
	} 

	private void fireEncodeEvent() {
		Vector tmpList;
		synchronized(encodeListeners) {
			// The copy is taken under the vector's lock, so listeners added or removed during
			// notification affect only later events.
			tmpList = (Vector)encodeListeners.clone();
		}
		EncodeEvent ee = new EncodeEvent(message, this);
		// fire the listeners
		for(int i=0; i<tmpList.size(); i++) {
			((EncodeListener)tmpList.elementAt(i)).
				encodePerformed(ee);
		}
	}			

	public MimeMessage getMessage() {
		return message;
	}

	public MimeEncoderBean getMimeEncoderBean() {
		return mimeEncoderBean;
	}

	private void initialize() {

		// Fires with the old value, which is null on first call. No listener can be registered yet
		// during construction, so nothing is notified then.
		MimeEncoderBean oldObj = mimeEncoderBean;
		mimeEncoderBean = this;
		changes.firePropertyChange("mimeEncoderBean", oldObj, mimeEncoderBean);

		MimeMessage oldMessage = message;
		message = message;
		changes.firePropertyChange("message", oldMessage,message);
	}	
	
    public void removeEncodeListener(EncodeListener el) {
		if(encodeListeners.indexOf(el)!=-1)
			encodeListeners.removeElement(el);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
		changes.removePropertyChangeListener( pcl );
    }

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Non-transient fields come first; the transient ones are then rebuilt, leaving message
		// null and the listener list empty.
		in.defaultReadObject();
		changes = new PropertyChangeSupport(this);
		encodeListeners = new Vector();
		map = loadEncoderMap();
	}

	/** Reads the three resource tables into a new EncoderMap. */
	private static EncoderMap loadEncoderMap() throws IOException {
		return new EncoderMap(
		    "/com/ibm/network/mail/base/ext_mime.txt",
			"/com/ibm/network/mail/base/mime_encoding.txt",
			"/com/ibm/network/mail/smtp/encoder/mime_encoder.txt");
	}
}
