package com.ibm.network.mail.pop3.event;

import java.util.EventObject;

/**
 * Asks the listeners to fill in the server settings of the source.
 */
public class FetchServerArgumentsEvent extends EventObject {
    /**
     * Carries nothing but the source, whose server settings listeners fill in.
     */
    public FetchServerArgumentsEvent(Object source) {
        super(source);
    }
}
