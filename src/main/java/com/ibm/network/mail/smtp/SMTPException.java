/*
 * Checked exception with an optional message; the encoders throw it with the text of any I/O
 * failure.
 */
package com.ibm.network.mail.smtp;

public class SMTPException extends Exception {

    public SMTPException() {
		super();
    }

    public SMTPException(String msg) {
		super(msg);
    }
}
