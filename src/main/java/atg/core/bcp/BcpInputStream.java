package atg.core.bcp;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * <p>
 * BcpInputStream reads records of delimited fields from an InputStream
 * in the BCP format.
 */

public class BcpInputStream {
    /** Class version string **/

    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/bcp/BcpInputStream.java#2 $" +
      "$Change: 878943 $";

  // Constants giving special meaning to the field count attribute.
    public static final int FIXED = 0;
    /**
     * Any value other than FIXED or VARIABLE is taken as an exact fields-per-record count.
     */
    public static final int VARIABLE = -1;

  // Constant for the return value of readChar when it encounters
  // an end-of-file.
    private static final int EOF = -1;


  // The default size of an incoming record buffer, 4K
    public static final int BUFFER_SIZE = 4096;

  // The wrapped InputStream to which all reads go through.
    protected InputStream inStream;

  // The buffer to get as many bytes from the stream as is sensible.
  // Parsing is done on the buffer, not on inStream.
    protected byte[] buffer;

  // The next character to read in the buffer.
    protected int readIndex;

  // The last length read after calling 'read' on inStream.
  // Remains set at index + 1 of the last valid character read into
  // the buffer, unless EOF has been reached, in which case -1 is set.
    protected int readLength;

  // The number of fields in this BcpInputStream.
  // If VARIABLE, the input stream does not have a fixed number
  // of fields.  If 0, the number of fields will be set to the size
  // the first record read.
    int fieldCount;

  // The delimiter between field values - ',' by default.
    char fieldDelimiter;

  // The delimiter between records - '\n' by default.
    char recordDelimiter;

    /**
     * Creates a BcpInputStream using the given InputStream for low-level I/O
     * with the number of fields per record set by the first record read
     * (FIXED) and comma-separated fields.
     *
     * @param inStream the InputStream used by this BcpInputStream.
     */

    public BcpInputStream (InputStream inStream) {
        // Unlike the other shorter constructors, this one passes four arguments, so it goes
        // through the four-argument constructor that fills in BUFFER_SIZE.
        this (inStream, ',', '\n', FIXED);
    }

    /**
     * Creates a BcpInputStream using the given InputStream for low-level I/O
     * with the number of fields per record set by the first record read
     * (FIXED).
     *
     * @param inStream         The InputStream to read bytes from.
     * @param fieldDelimiter   The character that separates fields.
     * @param recordDelimiter  The character that separates records.
     */

    public BcpInputStream (
      InputStream inStream, char fieldDelimiter, char recordDelimiter) {

        this (inStream, fieldDelimiter, recordDelimiter, FIXED, BUFFER_SIZE);
    }

    /**
     * Creates a BcpInputStream using the given number of fields per
     * input record, which may be BcpInputStream.FIXED or
     * BcpInputStream.VARIABLE.
     *
     * @param inStream         The InputStream to read bytes from.
     * @param fieldDelimiter   The character that separates fields.
     * @param recordDelimiter  The character that separates records.
     * @param fieldCount
     *   The number of fields per input record: BcpInputStream.FIXED
     *   indicates that the field count is set by the first record read,
     *   VARIABLE indicates that there will be any number of fields per
     *   record.
     */

    public BcpInputStream (
      InputStream inStream, char fieldDelimiter,
      char recordDelimiter, int fieldCount) {

        this (inStream, fieldDelimiter, recordDelimiter, fieldCount, BUFFER_SIZE);
    }

    /**
     * Creates a BcpInputStream using the given number of fields per
     * input record, which may be BcpInputStream.FIXED or
     * BcpInputStream.VARIABLE, and a given buffer size.
     *
     * @param inStream         The InputStream to read bytes from.
     * @param fieldDelimiter   The character that separates fields.
     * @param recordDelimiter  The character that separates records.
     * @param fieldCount
     *   The number of fields per input record: BcpInputStream.FIXED
     *   indicates that the field count is set by the first record read,
     *   VARIABLE indicates that there will be any number of fields per
     *   record.
     * @param bufferSize       The size of the buffer (in bytes) to allocate.
     */

    public BcpInputStream (
      InputStream inStream, char fieldDelimiter,
      char recordDelimiter, int fieldCount, int bufferSize) {

        this.inStream = inStream;
        this.fieldDelimiter = fieldDelimiter;
        this.recordDelimiter = recordDelimiter;
        this.fieldCount = fieldCount;
        // bufferSize must be at least 1; a zero-length buffer makes read return 0 and readChar
        // then reads past the buffer's end.
        buffer = new byte[bufferSize];
    }

    /**
     * Returns the number of fields per record that will be read.  This
     * will be equal to BcpInputStream.FIXED if the number of fields per
     * record has not yet been determined, or BcpInputStream.VARIABLE
     * if no limit exists.
     */

    public int getFieldCount () {
        return fieldCount;
    }

    /**
     * Sets the number of fields per record that will be read.  This
     * number may be BcpInputStream.FIXED, BcpInputStream.VARIABLE,
     * or a specific set of fields.
     */

    public void setFieldCount (int newFieldCount) {
        fieldCount = newFieldCount;
    }

    /**
     * Returns the character used to separate fields within records.
     */

    public char getFieldDelimiter () {
        return fieldDelimiter;
    }

    /**
     * Sets the character used to separate fields within records.
     */

    public void setFieldDelimiter (char newFieldDelimiter) {
        fieldDelimiter = newFieldDelimiter;
    }

    /**
     * Returns the character used to separate records.
     */

    public char getRecordDelimiter () {
        return recordDelimiter;
    }

    /**
     * Sets the character used to separate records.
     */

    public void setRecordDelimiter (char newRecordDelimiter) {
        recordDelimiter = newRecordDelimiter;
    }

    /**
     * Closes the stream and releases any system resources associated with it.
     */

    public void close () throws IOException {
        inStream.close();
    }


    /**
     * Writes all records to the given output stream.
     */

    public void copyTo (BcpOutputStream bcpOut) throws IOException {
        String[] fields;

        while ((fields = readFields()) != null) {
            bcpOut.writeFields (fields);
        }
    }

    /**
     * Read the next character from the buffer.
     *
     * If the buffer has no more data in it, loads more data from inputStream.
     * Returns EOF if there is no more data available.
     * Returns the byte as an unsigned int.
     */

    private int readChar () throws IOException {
        // If the buffer has no more data in it, get more from the stream
        if (readLength == EOF) {
            // Once EOF is seen it stays sticky, so later calls never read from inStream again.
            return EOF;

        } else if (readIndex >= readLength) {
            // Refills only when every buffered byte has been read.
            readIndex = 0;

            try {
                readLength = inStream.read (buffer);
                if (readLength == EOF) {
                    return EOF;
                }

            } catch (EOFException ex) {
                readLength = EOF;
                return EOF;
            }
        }

        // Masks to 0..255 so byte values above 127 are not sign-extended into negatives and
        // confused with EOF; each byte becomes one char, so multi-byte text encodings are not
        // decoded.
        return buffer[readIndex++] & 0xFF;
    }

    /**
     * Reads the next record and returns its fields, or returns null if
     * the end of the file was reached.
     */

    public String[] readFields() throws IOException {
        int fieldNum;
        int charValue;
        String[] retFields;
        Vector fieldList;
        StringBuffer sb;

        try {
            // Neither delimiter is escaped or quoted, so a delimiter inside a value always splits
            // the field.
            sb = new StringBuffer();

            switch (fieldCount) {
            case VARIABLE:
            case FIXED:
                fieldList = new Vector();
                // Fields in this mode are added when a delimiter is seen, and once more at end of
                // input if anything was gathered; "a,b" without a trailing newline
                // yields ["a", "b"].
                while ((charValue = readChar()) != EOF) {
                    if (charValue == fieldDelimiter) {
                        fieldList.addElement (sb.toString());
                        sb.setLength (0);
                    } else if (charValue == recordDelimiter) {
                        fieldList.addElement (sb.toString());
                        sb.setLength (0);
                        break;
                    } else {
                        sb.append ((char) charValue);
                    }
                }

                if (charValue == EOF && (sb.length() > 0 || fieldList.size() > 0)) {
                    fieldList.addElement (sb.toString());
                    sb.setLength (0);
                }
                fieldNum = fieldList.size();
                // Reached at end of input with nothing gathered; a lone trailing newline instead
                // yields a one-field record with an empty string.
                if (charValue == EOF && fieldNum == 0) {
                    return null;
                }

                retFields = new String[fieldNum];
                for (int i = 0; i < retFields.length; i++) {
                    retFields[i] = (String) fieldList.elementAt (i);
                }

                if (fieldCount == FIXED) {
                    // In FIXED mode the first record fixes the count, so later records go through
                    // the exact-count branch below.
                    fieldCount = retFields.length;
                }
                break;

            default:
                // Any field not reached stays null, so a short record leaves trailing nulls in the
                // array.
                retFields = new String[fieldCount];
                // Primed to the record delimiter so a record with zero fields configured skips the
                // discard loop.
                charValue = recordDelimiter;
                fieldNum = 0;

                FIELD_LOOP:
                while (fieldNum < fieldCount) {
                    while ((charValue = readChar()) != EOF) {
                        if (charValue == fieldDelimiter) {
                            retFields[fieldNum] = sb.toString();
                            sb.setLength (0);
                            fieldNum++;
                            // Moves on to the next field; after the last field the outer test ends
                            // and the discard loop below drops the remainder.
                            continue FIELD_LOOP;

                        } else if (charValue == recordDelimiter) {
                            retFields[fieldNum] = sb.toString();
                            sb.setLength (0);
                            break FIELD_LOOP;

                        } else {
                            sb.append ((char) charValue);
                        }
                    }

                    // End of input with nothing gathered means no record is left; partial text
                    // is kept as the record's last field.
                    if (fieldNum == 0 && sb.length() == 0) {
                        return null;
                    }

                    retFields[fieldNum] = sb.toString();
                    sb.setLength (0);
                    break;
                }

                // If the record was too long, discard the rest of it
                while (charValue != EOF && charValue != recordDelimiter) {
                    charValue = readChar();
                }
            }

            return retFields;
        } catch (EOFException ex) {
            return null;
        }
    }

    /**
     * This main method provides a command-line interface to BcpInputStream and
     * is used for testing.  It uses BcpInputStream to write records to
     * standard out.
     *
     * @see BcpOutputStream
     */

    public static void main (String args[]) {
        BcpInputStream bcpIn;
        BcpOutputStream bcpOut;

        if (args.length == 0) {
            System.err.println ("Usage: BcpInputStream inFile [inFile ...]");
            System.exit (1);
        }

        for (int i = 0; i < args.length; i++) {
            try {
                bcpIn = new BcpInputStream (
                  new BufferedInputStream (new FileInputStream (args[i])));
                // Writes with ';' so the copy differs visibly from the comma-separated input.
                bcpOut = new BcpOutputStream (System.out, ';', '\n');
                bcpIn.copyTo (bcpOut);
                bcpIn.close();
                bcpOut.close();
            } catch (IOException ex) {
                System.err.println ("Unable to open " + args[i] + ": " + ex.toString());
            }
        }
    }
}
