/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A part of a multipart that is itself a message (message/rfc822), such as a
 * forwarded message or the returned message of a bounce.
 */
public class MimeMessagePart extends MimeEntity implements Encodable, Decodable {
    private final RFC822 content;

    public MimeMessagePart(RFC822 content) {
        this.content = content;
        setHeader("Content-Type", "message/rfc822");
    }

    public MimeMessagePart(MimeMessage message) {
        this(new RFC822(message));
    }

    /** Returns the carried message as an RFC822 */
    public Object getContentPart() {
        return content;
    }

    public void encode(MimeMap map) {
        content.encode(map);
    }

    public void decode() throws IOException {
        content.decode();
    }

    public boolean isDecoded() {
        return content.isDecoded();
    }

    void writeBody(OutputStream out) throws IOException {
        ((MimeMessage) content.getContent()).putByteStream(out);
    }
}
