package com.ibm.network.mail.pop3.decoder;

import com.ibm.network.mail.base.Decodable;
import com.ibm.network.mail.base.MimeEntity;
import com.ibm.network.mail.base.MimeMessage;
import com.ibm.network.mail.base.MimeMessagePart;
import com.ibm.network.mail.base.MimeMultipart;
import com.ibm.network.mail.base.RFC822;
import com.ibm.network.mail.pop3.event.DecodeEvent;
import com.ibm.network.mail.pop3.event.DecodeListener;
import com.ibm.network.mail.pop3.event.MessageEvent;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.mail.internet.MimeUtility;

/**
 * Bean that decodes the body parts of received messages out of their
 * Content-Transfer-Encoding and tells its DecodeListeners about each part
 * decoded. Body parts are numbered from 0 in the order they appear in the
 * message, nested multiparts and carried messages included.
 */
public class MimeDecoderBean implements Serializable {
    /**
     * Listeners and change support are transient and made again in readObject. The message is not
     * saved.
     */
    private transient Vector decodeListeners = new Vector();
    private transient PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private transient MimeMessage message;
    private int indexOfBodyPart;
    /**
     * Empty by default, so decodeBodyParts(MessageEvent) with nothing set decodes nothing but
     * still notifies.
     */
    private int[] indicesOfBodyParts = new int[0];

    public MimeDecoderBean() {
    }

    public void addDecodeListener(DecodeListener listener) {
        if (listener == null)
            throw new IllegalArgumentException("Listener argument is null");
        // A listener already added is not added again, so it is told once per event.
        if (decodeListeners.indexOf(listener) == -1)
            decodeListeners.addElement(listener);
    }

    public void removeDecodeListener(DecodeListener listener) {
        decodeListeners.removeElement(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }

    /**
     * Decodes a body part and tells the listeners. A part whose encoding is
     * unknown or broken is left as received; the listeners are told all the same.
     */
    public void decodeBodyPart(Decodable bodyPart) {
        if (bodyPart == null)
            throw new IllegalArgumentException("Attempt to decode a (null) body part");
        try {
            bodyPart.decode();
        } catch (IOException e) {
            // left in its transfer encoding; isDecoded() tells
        }
        fireDecodeEvent(bodyPart);
    }

    /** Decodes the body part of the message at the index */
    public void decodeBodyPart(MimeMessage msg, int indexOfBodyPart) {
        // Indices count leaves in the order of leaves(), e.g. a multipart holding a text part and
        // a carried message of two parts gives indices 0, 1 and 2.
        Vector leaves = leaves(msg);
        if (indexOfBodyPart < 0 || indexOfBodyPart >= leaves.size())
            throw new IllegalArgumentException("The message has no body part " + indexOfBodyPart);
        Decodable part = (Decodable) leaves.elementAt(indexOfBodyPart);
        decodeBodyPart(part);
        // Listeners get decodePerformed from decodeBodyPart first, then decodeBodyPartPerformed.
        fire(new DecodeEvent(part, this), 1);
    }

    /** Decodes the body part at indexOfBodyPart of the message of the event */
    public void decodeBodyPart(MessageEvent event) {
        // The message property is set, and its change fired, before decoding; the index used is
        // the indexOfBodyPart property.
        setMessage(event.getMessage());
        decodeBodyPart(message, indexOfBodyPart);
    }

    /** Decodes the body parts of the message at the indices */
    public void decodeBodyParts(MimeMessage msg, int[] indices) {
        Vector leaves = leaves(msg);
        for (int i = 0; i < indices.length; i++) {
            // Every index is checked before any part is decoded, so a bad index leaves all parts
            // untouched. A repeated index passes its part to decodeBodyPart again.
            if (indices[i] < 0 || indices[i] >= leaves.size())
                throw new IllegalArgumentException("The message has no body part " + indices[i]);
        }
        for (int i = 0; i < indices.length; i++)
            decodeBodyPart((Decodable) leaves.elementAt(indices[i]));
        // This event carries the whole message, not a part. Unlike decodeMessage, this overload
        // does not set the message property.
        fire(new DecodeEvent(msg, this), 2);
    }

    /** Decodes the body parts at indicesOfBodyParts of the message of the event */
    public void decodeBodyParts(MessageEvent event) {
        setMessage(event.getMessage());
        decodeBodyParts(message, indicesOfBodyParts);
    }

    /** Decodes every body part of the message */
    public void decodeMessage(MimeMessage msg) {
        if (msg == null)
            throw new IllegalArgumentException("Attempt to decode a (null) message");
        setMessage(msg);
        Vector leaves = leaves(msg);
        for (int i = 0; i < leaves.size(); i++)
            decodeBodyPart((Decodable) leaves.elementAt(i));
        fire(new DecodeEvent(msg, this), 3);
    }

    /** Decodes every body part of the message of the event */
    public void decodeMessage(MessageEvent event) {
        decodeMessage(event.getMessage());
    }

    /**
     * Copies the data out of the given transfer encoding (base64,
     * quoted-printable, 7bit, 8bit, binary, uuencode).
     */
    public void decodeData(InputStream is, OutputStream os, String encoding) throws IOException {
        if (is == null || os == null || encoding == null)
            throw new IllegalArgumentException("Trying to invoke MimeDecoderBean.decodeData() with null argument(s).");
        InputStream in;
        // The name is trimmed and lower-cased first, so " Base64 " is accepted.
        try {
            in = MimeUtility.decode(is, encoding.trim().toLowerCase());
        } catch (MessagingException e) {
            // MimeUtility rejects an unknown encoding with a MessagingException, which is turned
            // into an IllegalArgumentException.
            throw new IllegalArgumentException("Encoding algorithm: '" + encoding + "' not supported.");
        }
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            os.write(buffer, 0, n);
        // Flushed but not closed; both streams stay the caller's to close.
        os.flush();
    }

    /** Returns the leaf body parts of the message in order */
    static Vector leaves(MimeMessage msg) {
        Vector leaves = new Vector();
        collect(msg.getContent(), leaves);
        return leaves;
    }

    private static void collect(Object content, Vector leaves) {
        // Depth first, in the order parts appear, so indices stay stable for one message.
        if (content instanceof MimeMultipart) {
            Enumeration e = ((MimeMultipart) content).getBodyParts();
            while (e != null && e.hasMoreElements())
                collect(e.nextElement(), leaves);
        } else if (content instanceof MimeMessagePart) {
            // The content part of a carried message is taken to be an RFC822 entity, and its parts
            // are numbered in place.
            collect(((RFC822) ((MimeMessagePart) content).getContentPart()).getContent(), leaves);
        } else if (content instanceof MimeMessage) {
            collect(((MimeMessage) content).getContent(), leaves);
        } else if (content instanceof MimeEntity) {
            // Any other MimeEntity is a leaf. Content of any other type, null included, adds
            // nothing.
            leaves.addElement(content);
        }
    }

    private void fireDecodeEvent(Decodable decoded) {
        fire(new DecodeEvent(decoded, this), 0);
    }

    /** Tells the listeners: 0 decodePerformed, 1 decodeBodyPartPerformed, 2 decodeBodyPartsPerformed, 3 decodeMessagePerformed */
    private void fire(DecodeEvent event, int kind) {
        Vector copy;
        synchronized (decodeListeners) {
            // Listeners are cloned under the Vector's own lock, so listeners added or removed
            // during delivery do not change this round.
            copy = (Vector) decodeListeners.clone();
        }
        for (int i = 0; i < copy.size(); i++) {
            DecodeListener l = (DecodeListener) copy.elementAt(i);
            // Any kind other than 0, 1 or 2 goes to decodeMessagePerformed.
            if (kind == 0) l.decodePerformed(event);
            else if (kind == 1) l.decodeBodyPartPerformed(event);
            else if (kind == 2) l.decodeBodyPartsPerformed(event);
            else l.decodeMessagePerformed(event);
        }
    }

    public MimeMessage getMessage() {
        return message;
    }

    public void setMessage(MimeMessage message) {
        MimeMessage old = this.message;
        this.message = message;
        // PropertyChangeSupport fires nothing when old and new are equal and not null.
        changes.firePropertyChange("message", old, message);
    }

    public int getIndexOfBodyPart() {
        return indexOfBodyPart;
    }

    public void setIndexOfBodyPart(int indexOfBodyPart) {
        // Not range-checked here; a bad index fails when decoding.
        this.indexOfBodyPart = indexOfBodyPart;
    }

    public int[] getIndicesOfBodyParts() {
        // Returns the array itself, so changing its elements changes the property.
        return indicesOfBodyParts;
    }

    public void setIndicesOfBodyParts(int[] indicesOfBodyParts) {
        // Null is stored as an empty array, so decodeBodyParts never meets a null array from here.
        this.indicesOfBodyParts = (indicesOfBodyParts != null) ? indicesOfBodyParts : new int[0];
    }

    public MimeDecoderBean getMimeDecoderBean() {
        return this;
    }

    /**
     * Decodes the message in the named file (as received: header fields, an
     * empty line, the body) and prints each body part's type, file name and
     * decoded size.
     */
    public static void main(String[] args) throws IOException {
        // Exits with 2 on bad usage and 1 on an unreadable message.
        if (args.length != 1) {
            System.err.println("Usage: MimeDecoderBean <message file>");
            System.exit(2);
        }
        MimeMessage msg = new MimeMessage();
        InputStream in = new java.io.FileInputStream(args[0]);
        try {
            msg.setContent(in, "text/plain");
        } finally {
            in.close();
        }
        // A message with no header after parsing is taken as not a mail message.
        if (msg.getHeader() == null) {
            System.err.println(args[0] + ": not a readable mail message");
            System.exit(1);
        }
        new MimeDecoderBean().decodeMessage(msg);
        Vector leaves = leaves(msg);
        for (int i = 0; i < leaves.size(); i++) {
            // Leaves are taken to be MimeBodyParts whose content is a byte array.
            com.ibm.network.mail.base.MimeBodyPart p = (com.ibm.network.mail.base.MimeBodyPart) leaves.elementAt(i);
            System.out.println(i + ": " + p.getBaseType() + (p.getFileName() == null ? "" : " " + p.getFileName())
                + " " + ((byte[]) p.getContent()).length + " bytes" + (p.isDecoded() ? "" : " (not decodable)"));
        }
    }

    /**
     * Restores the transient listener list and change support; the message stays null while the
     * indices are read back.
     */
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        decodeListeners = new Vector();
        changes = new PropertyChangeSupport(this);
    }
}
