package com.ibm.network.mail.pop3;

/**
 * Thrown when a POP3 exchange fails: the server answers -ERR, answers
 * nothing understandable, or the connection cannot be used.
 */
public class POP3Exception extends Exception {
    /**
     * The message is left null.
     */
    public POP3Exception() {
        super();
    }

    public POP3Exception(String msg) {
        super(msg);
    }
}
