/*
 * Callback that FetchServerArgumentsSupport invokes with the shared event on each fire.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventListener;

public interface FetchServerArgumentsListener extends EventListener { 

	public void fetchServerArgumentsCalled(FetchServerArgumentsEvent evt); 

}
