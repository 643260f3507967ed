/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

/**
 * Chooses the encoder for a MIME type and the decoder for a transfer encoding.
 */
public interface MimeMap {
    /** Returns the encoder for the given MIME type */
    public MimeEncoder getEncoder(String mimeType);

    /** Returns the decoder of the given id for the given transfer encoding, or null */
    public MimeDecoder getDecoder(String decoderId, String encoding);

    /** Returns the content transfer encoding that the encoder of the given MIME type writes */
    public String getTransferEncoding(String mimeType);
}
