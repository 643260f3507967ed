package atg.core.bcp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BcpOutputStream enables the writing of records/fields to an output
 * stream in the BCP format.
 *
 */

public class BcpOutputStream {

    /** Class version string **/

    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/bcp/BcpOutputStream.java#2 $" +
      "$Change: 878943 $";

  // Constant giving special meaning to the maximum field per record
  // attribute: the number of fields in a record only limited by the length.
    public static final int VARIABLE = -1;

  // The default size of an incoming record buffer, 4K
    private static final int BUFFER_SIZE = 4096;

  // The wrapped OutputStream to which all writes go through
    protected OutputStream outStream;

  // The buffer.
    private byte[] buffer;

  // The next character to write in the buffer.
    private int writeIndex;

  // The delimiter between field values.
    char fieldDelimiter;

  // The number of the maximum number of fields the bcp output stream will
  // write for each record:
  // if the number of available fields in the record written is greater than
  // maxFields, only the first maxFields fields will written.
  // If VARIABLE, the output stream does not limit the number of fields per
  // line.
    int maxFields;

  // The delimiter between records.
    char recordDelimiter;


    /**
     * Creates a BcpOutputStream using the given stream for I/O.
     *
     * @param outStream The OutputStream to write bytes into.
     */

    public BcpOutputStream (OutputStream outStream) {
        this (outStream, ',', '\n', VARIABLE, BUFFER_SIZE);
    }


    /**
     * Creates a BcpOutputStream using the given stream for I/O.
     *
     * @param outStream The OutputStream to write bytes into.
     * @param fieldDelimiter   The character that separates fields.
     * @param recordDelimiter  The character that separates records.
     */

    public BcpOutputStream (
      OutputStream outStream, char fieldDelimiter, char recordDelimiter) {

        this (outStream, fieldDelimiter, recordDelimiter, VARIABLE, BUFFER_SIZE);
    }

    /**
     * Creates a BcpOutputStream using the given number of fields per
     * input record and an OutputStream for I/O.
     *
     * @param outStream The OutputStream to write bytes into.
     * @param fieldDelimiter   The character that separates fields.
     * @param recordDelimiter  The character that separates records.
     * @param maxFields
     *   The maximum number of fields to write for each record. If the number
     *   of fields actually written is less than maxFields, all the fields
     *   are written.  This value may take on the VARIABLE constant value,
     *   which always prints all the fields.
     */

    public BcpOutputStream (
      OutputStream outStream, char fieldDelimiter, char recordDelimiter,
      int maxFields) {

        this (outStream, fieldDelimiter, recordDelimiter, maxFields, BUFFER_SIZE);
    }

    /**
     * Creates a BcpOutputStream using the given number of
     * input records, an OutputStream for I/O, and a given buffer size.
     *
     * @param outStream The OutputStream to write bytes into.
     * @param fieldDelimiter   The character that separates fields.
     * @param recordDelimiter  The character that separates records.
     * @param maxFields
     *   The maximum number of fields to write for each record. If the number
     *   of fields actually written is less than maxFields, all the fields
     *   are written.  This value may take on the VARIABLE constant value,
     *   which always prints all the fields.
     * @param bufferSize       The size of the buffer (in bytes) to allocate.
     */

    public BcpOutputStream (
      OutputStream outStream, char fieldDelimiter, char recordDelimiter,
      int maxFields, int bufferSize) {

        this.outStream = outStream;
        this.fieldDelimiter = fieldDelimiter;
        this.recordDelimiter = recordDelimiter;
        this.maxFields = maxFields;
        buffer = new byte[bufferSize];
    }

    /**
     * Closes the stream associated with this BcpOutputStream and releases
     * any system resources associated with it.
     */

    public void close () throws IOException {
        writeBuffered();
        outStream.close();
    }

    /**
     * Writes the bytes left in the buffer by writeChar() to the output stream.
     */

    private void writeBuffered () throws IOException {
        if (writeIndex > 0) {
            outStream.write (buffer, 0, writeIndex);
            writeIndex = 0;
        }
    }

    /**
     * Returns the character used to separate fields within records.
     */

    public char getFieldDelimiter() {
        return fieldDelimiter;
    }

    /**
     * Sets the character used to separate fields within records.
     */

    public void setFieldDelimiter (char newFieldDelimiter) {
        fieldDelimiter = newFieldDelimiter;
    }

    /**
     * Returns the number of fields per record that will be written.
     * VARIABLE indicates a variable number of fields.
     */

    public int getMaxFields() {
        return maxFields;
    }

    /**
     * Sets the number of fields per record that will be written.  This
     * number may be BcpOutputStream.VARIABLE, or a specific set of fields.
     */

    public void setMaxFields (int newMaxFields) {
        maxFields = newMaxFields;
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
     * Copies all records from the given input stream to the output stream.
     */

    public void copyFrom (BcpInputStream bcpIn) throws IOException {
        String[] fields;

        while ((fields = bcpIn.readFields()) != null) {
            writeFields (fields);
        }
    }

    /**
     * Writes the given character to the buffer, writing the buffer to the
     * output stream when it is full.
     */

    public void writeChar (char c) throws IOException {
        // The cast keeps only the low 8 bits of the char; characters above 255 are truncated.
        buffer[writeIndex++] = (byte) c;

        // Flushes only a full buffer here; bytes left after the last call stay in the buffer
        // until writeFields() or close() writes them.
        if (writeIndex == buffer.length) {
            outStream.write (buffer);
            writeIndex = 0;
        }
    }

    /**
     * Writes the given array of field values for one record to the
     * BcpOutputStream after inserting the field delimiter between fields.
     * If the number of fields is greater than maxFields the additional
     * fields are dropped.
     * If maxFields is VARIABLE, all of the fields are written out.
     *
     * @param fields The list of field values.
     */

    public void writeFields (String[] fields) throws IOException {
        int fieldCount = fields.length;
        int fieldNum;

        writeBuffered();

        // Keeps only the first maxFields fields; e.g. with maxFields 2, ["a","b","c"] is written
        // "a,b".
        if (maxFields != VARIABLE && fieldCount> maxFields) {
            fieldCount = maxFields;
        }

        for (fieldNum = 0; fieldNum < fieldCount; fieldNum++) {
            if (fieldNum > 0) {
                // Writes straight to outStream rather than going through the buffer;
                // OutputStream.write(int) keeps only the low 8 bits, so chars above 255 are
                // truncated.
                outStream.write (fieldDelimiter);
            }

            String field = fields[fieldNum];
            // A null field is written as empty, so a null and an empty string produce the same
            // output.
            if (field != null) {
                int fieldLen = field.length();
                for (int i = 0; i < fieldLen; i++) {
                    outStream.write (field.charAt (i));
                }
            }
        }

        // Every record ends with the delimiter, including the last, so the output reads back in
        // full with BcpInputStream.
        outStream.write (recordDelimiter);
    }

    /**
     * This main method provides a command-line interface to BcpOutputStream.
     * This method is used for testing.
     * The program reads in a BCP file using the default format and
     * copies its records to the given output file.
     *
     * @see BcpInputStream
     */

    public static void main (String args[]) {
        BcpOutputStream bcpOut;
        BcpInputStream bcpIn;

        if (args.length != 2) {
            System.err.println ("Usage: BcpOutputStream inFile outFile");
            System.exit (1);
        }

        try {
            bcpIn = new BcpInputStream (
              new BufferedInputStream (new FileInputStream (args[0])));
            // Only BufferedOutputStream buffers here; close() closes it, which flushes its bytes
            // to the file.
            bcpOut = new BcpOutputStream (
              new BufferedOutputStream (new FileOutputStream (args[1])));
            bcpIn.copyTo (bcpOut);
            bcpIn.close();
            bcpOut.close();
        } catch (IOException ex) {
            ex.printStackTrace (System.err);
        }
    }
}
