package com.ibm.network.mail.pop3.event;

import java.util.EventListener;

/**
 * Marker of listeners told about action errors; the kinds of error are the
 * methods of the subinterfaces.
 */
public interface ActionErrorListener extends EventListener {
}
