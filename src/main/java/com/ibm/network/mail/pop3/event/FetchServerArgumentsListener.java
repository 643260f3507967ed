package com.ibm.network.mail.pop3.event;

import java.util.EventListener;

/**
 * Called before the server settings are used, to fill them in.
 */
public interface FetchServerArgumentsListener extends EventListener {
    /**
     * Called on the firing thread, one listener after another, before firing returns.
     */
    public void fetchServerArgumentsCalled(FetchServerArgumentsEvent event);
}
