/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

/**
 * Constants of the mail protocols.
 */
public final class Constants {
    /** The line separator of the mail protocols (CR LF), as bytes */
    public static final byte[] lineSeparator = { '\r', '\n' };

    /** The line separator of the mail protocols (CR LF) */
    public static final String CRLF = "\r\n";

    private Constants() {
    }
}
