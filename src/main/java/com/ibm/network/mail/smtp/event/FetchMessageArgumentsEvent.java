/*
 * Event carrying only its source; FetchMessageArgumentsSupport creates one per fire call.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventObject;

public class FetchMessageArgumentsEvent extends EventObject {

	public FetchMessageArgumentsEvent(Object source) {
		super(source);
	}
}
