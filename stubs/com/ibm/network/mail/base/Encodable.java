/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

/**
 * Content that can be put into its transfer encoding (for sending).
 */
public interface Encodable {
    /**
     * Encodes the content with the encoders the map chooses for its MIME types.
     * @exception IllegalStateException if an encoder fails
     */
    public void encode(MimeMap map);
}
