/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the bytes of a stream out of a content transfer encoding.
 */
public interface MimeDecoder {
    public void decode(InputStream input, OutputStream output) throws IOException;
}
