/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

import java.io.IOException;

/**
 * Content received in a transfer encoding that can be decoded to its bytes.
 */
public interface Decodable {
    /**
     * Decodes the content out of its Content-Transfer-Encoding.
     * @exception IOException if the content is not valid in its encoding,
     * or the encoding is unknown
     */
    public void decode() throws IOException;

    /** Tells whether the content is decoded (or was never encoded) */
    public boolean isDecoded();
}
