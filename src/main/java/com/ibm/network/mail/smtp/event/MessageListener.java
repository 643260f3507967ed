/*
 * Callbacks that receive a MessageEvent whose message is to be encoded or sent.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventListener;

public interface MessageListener extends EventListener {
	
	public void encodeMessage(MessageEvent event);
	public void sendMessage(MessageEvent event);
}
