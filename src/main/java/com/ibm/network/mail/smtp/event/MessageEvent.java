/*
 * Event pairing a source with a MimeMessage, which an encodeMessage overload of MimeEncoderBean
 * reads. The three int constants name actions; an instance stores no such value.
 */
package com.ibm.network.mail.smtp.event;

import com.ibm.network.mail.base.MimeMessage;

import java.util.EventObject;

public class MessageEvent extends EventObject {

	public final static int ENCODE_MESSAGE	= 0;
	public final static int SEND_MESSAGE	= 1;
	public final static int MESSAGE_SENT	= 2;

	private MimeMessage message;

	public MessageEvent(Object source, MimeMessage message) {
		super(source);
		this.message = message;
	}

	public MimeMessage getMessage() {
		return message;
	}
}
