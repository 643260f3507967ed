/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The tables of file extension to MIME type and of MIME type to content
 * transfer encoding, read from resources of "key=value" lines ('#' starts a
 * comment). Keys are matched without regard to case.
 */
public class Map {
    private final Hashtable extensionToType = new Hashtable();
    private final Hashtable typeToEncoding = new Hashtable();

    /**
     * Reads both tables from the named resources (absolute resource paths).
     * @exception IOException if a resource is missing or cannot be read
     */
    public Map(String extensionToTypeFile, String typeToEncodingFile) throws IOException {
        read(extensionToTypeFile, extensionToType);
        read(typeToEncodingFile, typeToEncoding);
    }

    private void read(String resource, Hashtable table) throws IOException {
        InputStream in = getClass().getResourceAsStream(resource);
        if (in == null)
            throw new IOException("Resource " + resource + " not found");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int delim = line.indexOf('=');
                if (line.startsWith("#") || delim < 1)
                    continue;
                table.put(line.substring(0, delim).trim().toLowerCase(), line.substring(delim + 1).trim());
            }
        } finally {
            reader.close();
        }
    }

    /**
     * Returns the MIME type for a file name by its extension, or
     * application/octet-stream when the extension is not listed.
     */
    public String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        Object type = (dot == -1) ? null : extensionToType.get(fileName.substring(dot + 1).toLowerCase());
        return (type != null) ? (String) type : "application/octet-stream";
    }

    /**
     * Returns the content transfer encoding listed for a MIME type (its
     * parameters ignored), or base64 when the type is not listed.
     */
    public String getTransferEncoding(String mimeType) {
        String type = mimeType.trim().toLowerCase();
        int semi = type.indexOf(';');
        if (semi != -1)
            type = type.substring(0, semi).trim();
        Object encoding = typeToEncoding.get(type);
        return (encoding != null) ? (String) encoding : "base64";
    }
}
