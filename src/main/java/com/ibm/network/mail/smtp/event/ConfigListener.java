/*
 * Callback through which a ConfigEvent's options reach a receiver.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventListener;

public interface ConfigListener extends EventListener {
	public void setConfigOptions(ConfigEvent ce);
}
