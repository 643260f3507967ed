/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

import java.io.IOException;
import java.io.Serializable;

/**
 * An RFC 822 message carried in another message (a message/rfc822 part).
 */
public class RFC822 implements Encodable, Decodable, Serializable {
    private final MimeMessage message;

    public RFC822(MimeMessage message) {
        if (message == null)
            throw new IllegalArgumentException("The message is null.");
        this.message = message;
    }

    /** Returns the message carried */
    public Object getContent() {
        return message;
    }

    public void encode(MimeMap map) {
        message.encode(map);
    }

    public void decode() throws IOException {
        message.decode();
    }

    public boolean isDecoded() {
        return message.isDecoded();
    }
}
