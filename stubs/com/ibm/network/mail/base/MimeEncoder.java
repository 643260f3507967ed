/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

import com.ibm.network.mail.smtp.SMTPException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the bytes of a stream in a content transfer encoding.
 */
public interface MimeEncoder {
    public void encode(InputStream input, OutputStream output) throws SMTPException;
}
