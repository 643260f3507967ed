/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An entity of a MIME message: an ordered list of header fields and a body.
 * Header names are matched without regard to case.
 */
public abstract class MimeEntity implements Serializable {
    /** The header fields in order, each a String[] { name, value } */
    private final Vector headers = new Vector();

    /** Returns the value of the first header field of the name, or null */
    public String getHeader(String name) {
        for (int i = 0; i < headers.size(); i++) {
            String[] h = (String[]) headers.elementAt(i);
            if (h[0].equalsIgnoreCase(name))
                return h[1];
        }
        return null;
    }

    /**
     * Returns the header fields as a table of name to value (the first value
     * of each name), or null when the entity has no header field.
     */
    public Hashtable getHeader() {
        if (headers.isEmpty())
            return null;
        Hashtable table = new Hashtable();
        for (int i = headers.size() - 1; i >= 0; i--) {
            String[] h = (String[]) headers.elementAt(i);
            table.put(h[0], h[1]);
        }
        return table;
    }

    /** Sets a header field, replacing the fields of that name; a null value removes them */
    public void setHeader(String name, String value) {
        int at = -1;
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (((String[]) headers.elementAt(i))[0].equalsIgnoreCase(name)) {
                headers.removeElementAt(i);
                at = i;
            }
        }
        if (value == null)
            return;
        String[] h = { name, value };
        if (at == -1)
            headers.addElement(h);
        else
            headers.insertElementAt(h, at);
    }

    /** Adds a header field after the others, keeping fields of the same name */
    public void addHeader(String name, String value) {
        headers.addElement(new String[] { name, value });
    }

    /** Returns the header fields in order, each a String[] { name, value } */
    Vector headerFields() {
        return headers;
    }

    /** Returns the Content-Type, text/plain when none is set */
    public String getContentType() {
        String type = getHeader("Content-Type");
        return (type != null) ? type : "text/plain";
    }

    /** Writes the header fields, each as "name: value" and a line separator */
    void writeHeaders(OutputStream out, boolean contentHeaders, boolean otherHeaders) throws IOException {
        for (int i = 0; i < headers.size(); i++) {
            String[] h = (String[]) headers.elementAt(i);
            boolean content = h[0].regionMatches(true, 0, "Content-", 0, 8);
            if (content ? contentHeaders : otherHeaders) {
                out.write((h[0] + ": " + h[1]).getBytes("ISO-8859-1"));
                out.write(Constants.lineSeparator);
            }
        }
    }

    /** Writes the body of the entity in its transfer form */
    abstract void writeBody(OutputStream out) throws IOException;

    /**
     * Writes the entity as it is sent: its header fields, an empty line and
     * its body.
     */
    public void putByteStream(OutputStream out) throws IOException {
        writeHeaders(out, true, true);
        out.write(Constants.lineSeparator);
        writeBody(out);
        out.flush();
    }
}
