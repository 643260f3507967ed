/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.mail.Header;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;

/**
 * Reads a message in transfer form into MimeMessage, MimeMultipart,
 * MimeMessagePart and MimeBodyPart objects; the MIME syntax is read by
 * javax.mail. Leaf parts keep their content in its transfer encoding.
 */
class MimeParser {
    private static final Session SESSION = Session.getInstance(new Properties());

    private MimeParser() {
    }

    /**
     * Fills the message from the bytes; leaves it empty when the header or
     * the MIME structure cannot be read.
     */
    static void parse(byte[] raw, MimeMessage message, String defaultType) throws IOException {
        try {
            javax.mail.internet.MimeMessage parsed =
                new javax.mail.internet.MimeMessage(SESSION, new ByteArrayInputStream(raw));
            if (!hasHeader(parsed))
                return;
            MimeEntity content = convert(parsed, defaultType);
            copyHeaders(parsed, message, false);
            message.setContent(content);
        } catch (MessagingException e) {
            message.headerFields().clear();
            message.setContent(null);
        }
    }

    /** Tells whether the message starts with a header field (name, colon, value) */
    private static boolean hasHeader(javax.mail.internet.MimeMessage parsed) throws MessagingException {
        Enumeration e = parsed.getAllHeaders();
        if (!e.hasMoreElements())
            return false;
        String name = ((Header) e.nextElement()).getName();
        return name.length() > 0 && name.indexOf(' ') == -1 && name.indexOf('\t') == -1;
    }

    private static void copyHeaders(Part from, MimeEntity to, boolean contentOnly) throws MessagingException {
        for (Enumeration e = from.getAllHeaders(); e.hasMoreElements();) {
            Header h = (Header) e.nextElement();
            if (!contentOnly || h.getName().regionMatches(true, 0, "Content-", 0, 8))
                to.addHeader(h.getName(), h.getValue() == null ? "" : h.getValue().trim());
        }
    }

    /** Converts the body of a part: a multipart, a carried message or a leaf */
    private static MimeEntity convert(Part part, String defaultType) throws MessagingException, IOException {
        MimeEntity entity;
        if (part.getHeader("Content-Type") != null && part.isMimeType("multipart/*")) {
            Object body = part.getContent();
            if (!(body instanceof Multipart))
                throw new MessagingException("Unreadable multipart");
            Multipart mp = (Multipart) body;
            MimeMultipart multi = new MimeMultipart();
            int count = mp.getCount();                 // parses the parts; a missing boundary throws here
            for (int i = 0; i < count; i++)
                multi.addBodyPart(convert(mp.getBodyPart(i), "text/plain"));
            entity = multi;
        } else if (part.getHeader("Content-Type") != null && part.isMimeType("message/rfc822")) {
            MimeMessage carried = new MimeMessage();
            parse(readAll(rawStream(part)), carried, "text/plain");
            if (carried.getHeader() == null)
                throw new MessagingException("Unreadable carried message");
            entity = new MimeMessagePart(carried);
        } else {
            MimeBodyPart leaf = new MimeBodyPart(readAll(rawStream(part)));
            if (part.getHeader("Content-Type") == null)
                leaf.addHeader("Content-Type", defaultType);
            entity = leaf;
        }
        if (!(entity instanceof MimeMessagePart))
            copyHeaders(part, entity, true);
        else
            entity.setHeader("Content-Type", part.getHeader("Content-Type")[0]);
        return entity;
    }

    private static InputStream rawStream(Part part) throws MessagingException {
        if (part instanceof javax.mail.internet.MimeBodyPart)
            return ((javax.mail.internet.MimeBodyPart) part).getRawInputStream();
        return ((javax.mail.internet.MimeMessage) part).getRawInputStream();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
