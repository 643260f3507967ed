/*
 * Listener type that declares no methods of its own beyond EventListener.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventListener;

public interface ActionErrorListener extends EventListener {
}
