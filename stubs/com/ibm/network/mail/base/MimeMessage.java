/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A mail message: its header fields and its content, a MimeBodyPart or a
 * MimeMultipart. The Content- header fields belong to the content; the
 * message reads them from it.
 */
public class MimeMessage extends MimeEntity implements Encodable, Decodable {
    private MimeEntity content;

    /** Creates an empty message */
    public MimeMessage() {
    }

    /** Returns the content (a MimeBodyPart or MimeMultipart), or null */
    public Object getContent() {
        return content;
    }

    /** Sets the content: a MimeBodyPart or a MimeMultipart */
    public void setContent(Object content) {
        if (content != null && !(content instanceof MimeBodyPart) && !(content instanceof MimeMultipart))
            throw new IllegalArgumentException("A message holds a MimeBodyPart or a MimeMultipart.");
        this.content = (MimeEntity) content;
    }

    /** Sets a text/plain content of the given text */
    public void setText(String text) {
        setContent(new MimeBodyPart(text));
    }

    /**
     * Reads the message from its transfer form (header fields, an empty line,
     * the body). A message whose header or MIME structure cannot be read is
     * left empty: getHeader() then returns null.
     * @param in the message as received
     * @param defaultType the Content-Type of a body that names none
     * @exception IOException if the stream cannot be read
     */
    public void setContent(InputStream in, String defaultType) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            raw.write(buffer, 0, n);
        headerFields().clear();
        content = null;
        MimeParser.parse(raw.toByteArray(), this, defaultType);
    }

    /** Returns the header field of the name; the Content- fields are those of the content */
    public String getHeader(String name) {
        if (content != null && name.regionMatches(true, 0, "Content-", 0, 8)) {
            String value = content.getHeader(name);
            if (value != null)
                return value;
        }
        return super.getHeader(name);
    }

    public String getContentType() {
        return (content != null) ? content.getContentType() : super.getContentType();
    }

    /** Sets the Date header field to the given time */
    public void setSentDate(Date date) {
        setHeader("Date", new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US).format(date));
    }

    public void encode(MimeMap map) {
        if (content != null)
            ((Encodable) content).encode(map);
    }

    public void decode() throws IOException {
        if (content != null)
            ((Decodable) content).decode();
    }

    public boolean isDecoded() {
        return (content == null) || ((Decodable) content).isDecoded();
    }

    void writeBody(OutputStream out) throws IOException {
        if (content != null)
            content.writeBody(out);
    }

    /**
     * Writes the message as it is sent: its header fields (with
     * MIME-Version), the Content- fields of its content, an empty line and
     * the content.
     */
    public void putByteStream(OutputStream out) throws IOException {
        if (content instanceof MimeBodyPart)
            ((MimeBodyPart) content).makeSendable();
        if (content == null) {
            writeHeaders(out, true, true);
        } else {
            writeHeaders(out, false, true);
            if (super.getHeader("MIME-Version") == null)
                out.write(("MIME-Version: 1.0" + Constants.CRLF).getBytes("ISO-8859-1"));
            content.writeHeaders(out, true, false);
        }
        out.write(Constants.lineSeparator);
        writeBody(out);
        out.flush();
    }
}
