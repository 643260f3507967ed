package com.ibm.network.mail.smtp.event;

import java.util.EventObject;

/**
 * Status of a sending: its text and whether it tells of an error.
 */
public class StatusEvent extends EventObject {
    private final String status;
    private final boolean error;

    /**
     * The source comes last; whether the sending ended is told by the listener method called, not
     * by this flag.
     */
    public StatusEvent(String status, boolean error, Object source) {
        super(source);
        this.status = status;
        this.error = error;
    }

    public String getStatusString() {
        return status;
    }

    /** Tells whether the status is an error */
    public boolean isError() {
        return error;
    }
}
