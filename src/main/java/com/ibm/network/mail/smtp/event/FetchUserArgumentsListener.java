/*
 * Callback that FetchUserArgumentsSupport invokes with the shared event on each fire.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventListener;

public interface FetchUserArgumentsListener extends EventListener { 

	public void fetchUserArgumentsCalled(FetchUserArgumentsEvent evt); 

}
