/*
 * Event carrying a source and an optional message code. getMessage returns that code, which is
 * null when the one-argument constructor is used.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventObject;

public class ActionErrorEvent extends EventObject {

	private String messageCode;

	public ActionErrorEvent(Object source) {
		super (source);
	}

	public ActionErrorEvent(Object source, String messageCode) {
		super (source);
		this.messageCode = messageCode;
	}

	public String getMessage() {
		return messageCode;
	}
}
