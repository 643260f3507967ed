/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

import com.ibm.network.mail.smtp.SMTPException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.mail.MessagingException;
import javax.mail.internet.ContentDisposition;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeUtility;
import javax.mail.internet.ParseException;

/**
 * A leaf part of a message: header fields and content bytes. A part built to
 * be sent holds its plain bytes until it is encoded; a part received holds
 * its bytes in their Content-Transfer-Encoding until it is decoded.
 */
public class MimeBodyPart extends MimeEntity implements Encodable, Decodable {
    /** Content-Disposition inline */
    public static final int INLINE = 0;
    /** Content-Disposition attachment */
    public static final int ATTACHMENT = 1;

    private byte[] content;
    private boolean encoded;

    /** Creates a part of the given plain content and Content-Type */
    public MimeBodyPart(byte[] content, String contentType) {
        this.content = (content != null) ? content : new byte[0];
        setHeader("Content-Type", contentType);
    }

    /** Creates a text/plain part of the given text in UTF-8 */
    public MimeBodyPart(String text) {
        this(bytes(text), "text/plain; charset=UTF-8");
    }

    /** Creates a received part: content still in the transfer encoding named by its header */
    MimeBodyPart(byte[] transferContent) {
        this.content = transferContent;
        this.encoded = true;
    }

    private static byte[] bytes(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /** Returns the content bytes, decoded or in their transfer encoding as isDecoded tells */
    public Object getContent() {
        return content;
    }

    /** Replaces the content by the given plain bytes */
    public void setContent(byte[] content) {
        this.content = (content != null) ? content : new byte[0];
        this.encoded = false;
        setHeader("Content-Transfer-Encoding", null);
    }

    /** Returns the Content-Type without its parameters, in lower case */
    public String getBaseType() {
        String type = getContentType();
        int semi = type.indexOf(';');
        return ((semi == -1) ? type : type.substring(0, semi)).trim().toLowerCase();
    }

    /** Returns ATTACHMENT when the Content-Disposition is attachment, INLINE otherwise */
    public int getDisposition() {
        String d = getHeader("Content-Disposition");
        return (d != null && d.trim().toLowerCase().startsWith("attachment")) ? ATTACHMENT : INLINE;
    }

    /** Sets the Content-Disposition to INLINE or ATTACHMENT, keeping the file name */
    public void setDisposition(int disposition) {
        String name = getFileName();
        ContentDisposition cd = new ContentDisposition(disposition == ATTACHMENT ? "attachment" : "inline", null);
        if (name != null)
            cd.setParameter("filename", name);
        setHeader("Content-Disposition", cd.toString());
    }

    /**
     * Returns the file name of the part (the filename parameter of its
     * Content-Disposition, or the name parameter of its Content-Type), or null.
     */
    public String getFileName() {
        String name = null;
        try {
            String d = getHeader("Content-Disposition");
            if (d != null)
                name = new ContentDisposition(d).getParameter("filename");
            if (name == null && getHeader("Content-Type") != null)
                name = new ContentType(getContentType()).getParameter("name");
            return (name == null) ? null : MimeUtility.decodeText(name);
        } catch (ParseException e) {
            return null;
        } catch (IOException e) {
            return name;
        }
    }

    /** Sets the file name as the filename parameter of an attachment disposition */
    public void setFileName(String fileName) {
        ContentDisposition cd = new ContentDisposition(getDisposition() == ATTACHMENT ? "attachment" : "inline", null);
        cd.setParameter("filename", fileName);
        setHeader("Content-Disposition", cd.toString());
    }

    public boolean isDecoded() {
        return !encoded;
    }

    /**
     * Encodes the plain content with the encoder the map gives for the part's
     * type and sets Content-Transfer-Encoding. A part already encoded is kept.
     */
    public void encode(MimeMap map) {
        if (encoded)
            return;
        String type = getBaseType();
        String transferEncoding = map.getTransferEncoding(type);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (transferEncoding.equalsIgnoreCase("7bit") && !isSevenBit(content)) {
                // the table's 7-bit encoder would pass 8-bit bytes through unmarked
                transferEncoding = "base64";
                encodeBase64(content, out);
            } else {
                map.getEncoder(type).encode(new ByteArrayInputStream(content), out);
            }
            content = out.toByteArray();
        } catch (SMTPException e) {
            throw new IllegalStateException("Cannot encode a " + type + " part: " + e.getMessage());
        }
        encoded = true;
        setHeader("Content-Transfer-Encoding", transferEncoding);
    }

    /**
     * Decodes the content out of its Content-Transfer-Encoding (7bit, 8bit,
     * binary, quoted-printable, base64 or uuencode).
     */
    public void decode() throws IOException {
        if (!encoded)
            return;
        String transferEncoding = getHeader("Content-Transfer-Encoding");
        if (transferEncoding == null)
            transferEncoding = "7bit";
        content = decodeData(content, transferEncoding.trim());
        encoded = false;
    }

    /** Returns the bytes decoded out of the given transfer encoding */
    static byte[] decodeData(byte[] data, String transferEncoding) throws IOException {
        try {
            InputStream in = MimeUtility.decode(new ByteArrayInputStream(data), transferEncoding.toLowerCase());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (MessagingException e) {
            throw new IOException("Unknown Content-Transfer-Encoding: " + transferEncoding);
        }
    }

    static boolean isSevenBit(byte[] data) {
        int lineLength = 0;
        for (int i = 0; i < data.length; i++) {
            int b = data[i] & 0xff;
            if (b >= 0x80 || b == 0)
                return false;
            lineLength = (b == '\n') ? 0 : lineLength + 1;
            if (lineLength > 998)
                return false;
        }
        return true;
    }

    private static void encodeBase64(byte[] data, OutputStream out) {
        try {
            OutputStream enc = MimeUtility.encode(out, "base64");
            enc.write(data);
            enc.flush();
            out.write(Constants.lineSeparator);
        } catch (MessagingException e) {
            throw new IllegalStateException(e.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /** Writes the content in transfer form; plain content not 7-bit clean goes as base64 */
    void writeBody(OutputStream out) throws IOException {
        out.write(content);
        if (content.length > 0 && content[content.length - 1] != '\n')
            out.write(Constants.lineSeparator);
    }

    public void putByteStream(OutputStream out) throws IOException {
        makeSendable();
        super.putByteStream(out);
    }

    /** Encodes plain content that is not 7-bit clean as base64, so it can be sent as it is written */
    void makeSendable() {
        if (!encoded && !isSevenBit(content)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            encodeBase64(content, out);
            content = out.toByteArray();
            encoded = true;
            setHeader("Content-Transfer-Encoding", "base64");
        }
    }
}
