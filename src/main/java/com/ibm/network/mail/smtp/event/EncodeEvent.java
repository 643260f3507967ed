/*
 * Event naming the encoded MimeMessage; MimeEncoderBean fires it after encodeMessage, with itself
 * as source.
 */
package com.ibm.network.mail.smtp.event;

import com.ibm.network.mail.base.MimeMessage;

import java.util.EventObject;

public class EncodeEvent extends EventObject {

    private MimeMessage message;

	public EncodeEvent(MimeMessage message, Object source) {
		super(source);
		this.message = message;
	}

	public MimeMessage getMessage() {
		return message;
	}
}
