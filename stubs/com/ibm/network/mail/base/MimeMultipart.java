/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.mail.internet.ContentType;
import javax.mail.internet.ParseException;

/**
 * A multipart entity: its parts are MimeBodyParts, MimeMultiparts and
 * MimeMessageParts, written between lines of its boundary.
 */
public class MimeMultipart extends MimeEntity implements Encodable, Decodable {
    private static int boundaryCount;
    private final Vector parts = new Vector();

    /** Creates an empty multipart of the given subtype (mixed, alternative, ...) with a new boundary */
    public MimeMultipart(String subtype) {
        ContentType type = new ContentType("multipart", subtype, null);
        type.setParameter("boundary", newBoundary());
        setHeader("Content-Type", type.toString());
    }

    /** Creates an empty received multipart; its header fields are set by the parser */
    MimeMultipart() {
    }

    private static synchronized String newBoundary() {
        return "----=_Part_" + (boundaryCount++) + "_" + System.currentTimeMillis();
    }

    /** Adds a part: a MimeBodyPart, MimeMultipart or MimeMessagePart */
    public void addBodyPart(MimeEntity part) {
        if (part == null || part instanceof MimeMessage)
            throw new IllegalArgumentException("A multipart takes body parts, multiparts and message parts.");
        parts.addElement(part);
    }

    /** Returns the parts in order, or null when there is none */
    public Enumeration getBodyParts() {
        return parts.isEmpty() ? null : parts.elements();
    }

    /** Returns the part at the index */
    public MimeEntity getBodyPart(int index) {
        return (MimeEntity) parts.elementAt(index);
    }

    public int getPartsCount() {
        return parts.size();
    }

    /** Returns the boundary parameter of the Content-Type */
    public String getBoundary() {
        try {
            String boundary = new ContentType(getContentType()).getParameter("boundary");
            if (boundary != null)
                return boundary;
        } catch (ParseException e) {
        }
        throw new IllegalStateException("The multipart has no boundary: " + getContentType());
    }

    public void encode(MimeMap map) {
        for (int i = 0; i < parts.size(); i++)
            ((Encodable) parts.elementAt(i)).encode(map);
    }

    public void decode() throws IOException {
        for (int i = 0; i < parts.size(); i++)
            ((Decodable) parts.elementAt(i)).decode();
    }

    public boolean isDecoded() {
        for (int i = 0; i < parts.size(); i++)
            if (!((Decodable) parts.elementAt(i)).isDecoded())
                return false;
        return true;
    }

    void writeBody(OutputStream out) throws IOException {
        byte[] delimiter = ("--" + getBoundary()).getBytes("ISO-8859-1");
        for (int i = 0; i < parts.size(); i++) {
            out.write(delimiter);
            out.write(Constants.lineSeparator);
            ((MimeEntity) parts.elementAt(i)).putByteStream(out);
        }
        out.write(delimiter);
        out.write("--".getBytes("ISO-8859-1"));
        out.write(Constants.lineSeparator);
    }
}
