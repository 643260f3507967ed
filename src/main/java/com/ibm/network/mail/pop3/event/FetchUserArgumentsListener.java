package com.ibm.network.mail.pop3.event;

import java.util.EventListener;

/**
 * Called before the user settings are used, to fill them in.
 */
public interface FetchUserArgumentsListener extends EventListener {
    /**
     * Implementations fill in the user settings of the event's source.
     */
    public void fetchUserArgumentsCalled(FetchUserArgumentsEvent event);
}
