/*
 * Callback that FetchMessageArgumentsSupport invokes with the shared event on each fire.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventListener;

public interface FetchMessageArgumentsListener extends EventListener {

	public void fetchMessageArgumentsCalled(FetchMessageArgumentsEvent evt);

}
