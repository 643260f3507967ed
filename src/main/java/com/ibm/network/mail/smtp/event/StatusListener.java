package com.ibm.network.mail.smtp.event;

import java.util.EventListener;

/**
 * Told about the progress of a sending and about its end.
 */
public interface StatusListener extends EventListener {
    /** Receives each status on the way */
    public void processStatus(StatusEvent event);

    /** Receives the last status of a sending, an error or the success */
    public void operationComplete(StatusEvent event);
}
