package com.ibm.network.mail.pop3.event;

import java.util.EventObject;

/**
 * Asks the listeners to fill in the user settings of the source.
 */
public class FetchUserArgumentsEvent extends EventObject {
    /**
     * Carries nothing but the source, whose user settings listeners fill in.
     */
    public FetchUserArgumentsEvent(Object source) {
        super(source);
    }
}
