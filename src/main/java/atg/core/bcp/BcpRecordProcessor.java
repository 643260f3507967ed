package atg.core.bcp;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base of programs that go through the records of a BCP file: open()
 * names the file and its delimiters, start() reads the records to the
 * end of the file and hands each to handleRecord().
 */
public abstract class BcpRecordProcessor {
    /** Class version string **/

    public static String CLASS_VERSION =
      "$Id$";

    /** The stream records are read from, or null when not open */
    protected BcpInputStream bcpIn;

    /**
     * Opens a BCP file.
     *
     * @param fileName        the file
     * @param fieldDelimiter  the character between fields
     * @param recordDelimiter the character ending each record
     * @param fieldCount      the number of fields per record, or
     *   BcpInputStream.FIXED (set by the first record) or VARIABLE
     */

    public void open (String fileName, char fieldDelimiter,
                      char recordDelimiter, int fieldCount) throws IOException {
        bcpIn = new BcpInputStream (new FileInputStream (fileName),
                                    fieldDelimiter, recordDelimiter, fieldCount);
    }

    /**
     * Reads every remaining record of the open file and calls
     * handleRecord() for each.
     */

    public void start () throws IOException {
        String[] fields;
        // open() must have run first, since bcpIn is null before it; a null from readFields marks
        // the end of the file.
        while ((fields = bcpIn.readFields ()) != null) {
            handleRecord (fields);
        }
    }

    /**
     * Closes the file, if one is open.
     */

    public void close () throws IOException {
        if (bcpIn != null) {
            // The field is cleared before closing, so a second close() does nothing even if this
            // one throws.
            BcpInputStream in = bcpIn;
            bcpIn = null;
            in.close ();
        }
    }

    /**
     * Called by start() with the fields of each record.
     */

    public abstract void handleRecord (String[] fields);
}
