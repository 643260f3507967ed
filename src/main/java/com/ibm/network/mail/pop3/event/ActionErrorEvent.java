package com.ibm.network.mail.pop3.event;

import java.util.EventObject;

/**
 * An error met while carrying out an action, with its message.
 */
public class ActionErrorEvent extends EventObject {
    private final String message;

    /**
     * The message is stored as given; null is neither checked nor replaced.
     */
    public ActionErrorEvent(Object source, String message) {
        super(source);
        this.message = message;
    }

    /** Returns the text of the error */
    public String getMessage() {
        return message;
    }
}
