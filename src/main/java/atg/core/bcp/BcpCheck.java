package atg.core.bcp;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A filter for an input BCP stream that looks for records failing a set of
 * checks and writes them, along with error messages, to standard out or to
 * a log file.
 *
 */

public class BcpCheck extends BcpRecordProcessor {
    /** Class version string **/

    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/bcp/BcpCheck.java#2 $" +
      "$Change: 878943 $";

    /**
     * Declared but never assigned or read within this class.
     */
    private BcpInputStream bcpIn;
    private BcpOutputStream bcpOut;
    private PrintStream logOut = System.out;
    /**
     * Checks accumulate here until start() copies them into the array, so checks added after
     * start() take no effect on a run already begun.
     */
    private Vector checkerList;
    /**
     * Built by start(), so handleRecord() must not run before start() or it meets a null array.
     */
    private RecordCheck[] checkers;
    /**
     * Counts records seen by this instance, across every file it processes, so record numbers in
     * messages and uniqueness reports keep rising from one file to the next.
     */
    private int recordCount;
    /**
     * Incremented once per failing check, not once per failing record, so a record failing three
     * checks adds three.
     */
    private int errorCount;
    private boolean statusReporting;

    /**
     * A basic test that a given record matches requirements.
     *
     */

    public interface RecordCheck {

        /** Class version string **/

      public static final String CLASS_VERSION =
         "$Id: //product/DAS/version/11.1/Java/atg/core/bcp/BcpCheck.java#2 $" +
         "$Change: 878943 $";


        /**
         * Verifies that the record is valid.
         *
         * @return  null if the record is valid, a meaningful error string
         *   if the record is invalid.
         */

        public abstract String check (String[] fields);
    }

    /**
     * Checks that a column within a record meets requirements
     *
     */

    public abstract class ColumnCheck implements RecordCheck {

        /** Class version string **/

      public static final String CLASS_VERSION =
         "$Id: //product/DAS/version/11.1/Java/atg/core/bcp/BcpCheck.java#2 $" +
         "$Change: 878943 $";


        /**
         * Zero-based index into the record's fields; a user's 1-based column from the command line
         * has already had one subtracted.
         */
        private int columnNumber;

        /**
         * Construct a column check, given the column to test.
         *
         * @param columnNumber  0-based column number
         */

        public ColumnCheck (int columnNumber) {
            this.columnNumber = columnNumber;
        }

        /**
         * Return the number of the column being tested
         */

        public int getColumn () {
            return columnNumber;
        }

        /**
         * Checks the column in a record
         */

        @Override
        public String check (String[] fields) {
            String field;

            try {
                // A column beyond the record's end is reported as an error rather than ending the
                // run with an exception.
                field = fields[columnNumber];

            } catch (ArrayIndexOutOfBoundsException ex) {
                return "Column missing";
            }

            // Passes a single field to the subclass, which may assume it is present but must
            // handle an empty string.
            return check (field);
        }

        /**
         * Checks the value of the column
         */

        public abstract String check (String field);
    }

    /**
     * A record check that verifies that a column's length does not exceed a
     * given length.
     *
     */

    public class ColumnLengthCheck extends ColumnCheck {

        /** Class version string **/

      public static final String CLASS_VERSION =
         "$Id: //product/DAS/version/11.1/Java/atg/core/bcp/BcpCheck.java#2 $" +
         "$Change: 878943 $";


        private int maxLength;

        /**
         * Constructs an ColumnLengthCheck object that verifies that a given
         * column does not exceed a given length.
         *
         * @param columnNumber The 0-based column number to check.
         * @param maxLength    The maximum length of the column.
         */

        public ColumnLengthCheck (int columnNumber, int maxLength) {
            super (columnNumber);
            this.maxLength = maxLength;
        }

        /**
         * Checks the record for validity.
         */

        @Override
        public String check (String field) {
            // Counts Java chars, so a limit of 5 passes "abcde" and fails "abcdef" with "(6
            // characters)".
            if (field.length() > maxLength) {
                return "Column too long (" + field.length() + " characters)";
            } else {
                return null;
            }
        }
    }

    /*
     * A record check that verifies that column does not have a specific value.
     */

    public class ColumnNotEqualsCheck extends ColumnCheck {

        /** Class version string **/

      public static final String CLASS_VERSION =
         "$Id: //product/DAS/version/11.1/Java/atg/core/bcp/BcpCheck.java#2 $" +
         "$Change: 878943 $";


        private String value;

        /**
         * Constructs an ColumnNotEqualsCheck object that verifies that a given
         * column does not have a given value.
         *
         * @param columnNumber The 0-based column number to check.
         * @param value        The field value the column must not have.
         */

        public ColumnNotEqualsCheck (int columnNumber, String value) {
            super (columnNumber);
            this.value = value;
        }

        /**
         * Checks the record for validity.
         */

        @Override
        public String check (String field) {
            // The field is the receiver, so a null value given to the constructor never matches
            // and the check always passes.
            if (field.equals (value)) {
                return "Column has unexpected value '" + value + "'";
            } else {
                return null;
            }
        }
    }

    /**
     * A record check that verifies that a column is numeric.
     *
     */

    public class ColumnNumericCheck extends ColumnCheck {

        /** Class version string **/

      public static final String CLASS_VERSION =
         "$Id: //product/DAS/version/11.1/Java/atg/core/bcp/BcpCheck.java#2 $" +
         "$Change: 878943 $";


        /**
         * Constructs an ColumnNumericCheck object that verifies that a given
         * column is numeric.
         *
         * @param columnNumber The 0-based column number to check.
         */

        public ColumnNumericCheck (int columnNumber) {
            super (columnNumber);
        }

        /**
         * Checks the record for validity.
         */

        @Override
        public String check (String field) {
            // An empty field counts as numeric, so an absent value in a numeric column passes.
            if (field.length() == 0) {
                return null;
            }

            try {
                // Accepts only values in int range with an optional sign; "3.5", " 7" and
                // "99999999999" all fail.
                Integer.parseInt (field);
                return null;

            } catch (NumberFormatException ex) {
                return "Column is not numeric";
            }
        }
    }

    /**
     * A record check that verifies that column has a specific value.
     *
     */

    public class ColumnEqualsCheck extends ColumnCheck {

        /** Class version string **/

      public static final String CLASS_VERSION =
         "$Id: //product/DAS/version/11.1/Java/atg/core/bcp/BcpCheck.java#2 $" +
         "$Change: 878943 $";

        private String value;

        /**
         * Constructs an ColumnEqualsCheck object that verifies that a given
         * column has a given value.
         *
         * @param columnNumber The 0-based column number to check.
         * @param value        The field value the column must have.
         */

        public ColumnEqualsCheck (int columnNumber, String value) {
            super (columnNumber);
            this.value = value;
        }

        /**
         * Checks the record for validity.
         */

        @Override
        public String check (String field) {
            // A null value given to the constructor makes every record fail this check.
            if (! field.equals (value)) {
                return "Column does not have value '" + value + "'";
            } else {
                return null;
            }
        }
    }

    /**
     * A record check that verifies that column is unique among all the records
     * seen by this BcpCheck instance.
     *
     */

    public class ColumnUniquenessCheck extends ColumnCheck {

        /** Class version string **/

      public static final String CLASS_VERSION =
         "$Id: //product/DAS/version/11.1/Java/atg/core/bcp/BcpCheck.java#2 $" +
         "$Change: 878943 $";

        /**
         * Maps each field value to the record number where it first appeared; grows with every
         * distinct value and is never cleared, even between files.
         */
        private Hashtable valuesSeen;

        /**
         * Constructs an ColumnUniquenessCheck object that verifies that a
         * given column is unique.
         *
         * @param columnNumber The 0-based column number to check.
         */

        public ColumnUniquenessCheck (int columnNumber) {
            super (columnNumber);
            valuesSeen = new Hashtable();
        }

        /**
         * Checks the record for validity.
         */

        @Override
        public String check (String field) {
            // Counts as a duplicate on exact string equality, so "1" and "01" are distinct values.
            Integer lastRecord = (Integer) valuesSeen.get (field);
            if (lastRecord != null) {
                return "Duplicate field value '" + field +
                  "', last seen at record " + lastRecord;
            } else {
                // getRecordCount() has already been incremented for the current record, so the
                // stored number is 1-based and matches the "Record #" in log lines.
                valuesSeen.put (field, new Integer (getRecordCount()));
                return null;
            }
        }
    }

    /**
     * A record check that verifies that a record has the correct number of
     * fields.
     *
     */

    public class RecordSizeCheck implements RecordCheck {

        /** Class version string **/

      public static final String CLASS_VERSION =
         "$Id: //product/DAS/version/11.1/Java/atg/core/bcp/BcpCheck.java#2 $" +
         "$Change: 878943 $";

        private int fieldCount;

        /**
         * Constructs a RecordSizeCheck object that verifies that records
         * have the requested number of fields.
         *
         * @param fieldCount   The required number of fields in the record.
         */

        public RecordSizeCheck (int fieldCount) {
            this.fieldCount = fieldCount;
        }

        /**
         * Checks the record for validity.
         */

        @Override
        public String check (String[] fields) {
            // The count must match exactly; extra fields fail as well as missing ones.
            if (fields.length != fieldCount) {
                return "Record has " + fields.length + " fields";
            } else {
                return null;
            }
        }
    }

    /**
     * Creates a BcpCheck instance with all of its streams set.
     */

    public BcpCheck () {
        // Failing records go to standard out by default, alongside the log messages.
        bcpOut = new BcpOutputStream (System.out);
        checkerList = new Vector();
    }

    /**
     * Opens a log file to which errors are written.
     * Output records are then written to this file, and nothing is
     * written to standard out.
     */

    public void openLog (String fileName) throws IOException {
        OutputStream out;

        // Both the log text and the failing records share this one buffered stream, so messages
        // and records interleave in the file in the order written.
        out = new BufferedOutputStream (new FileOutputStream (fileName));
        logOut = new PrintStream (out);
        // bcpOut writes straight to the buffered stream while logOut holds its own buffer, so
        // logOut.flush() after each record keeps their output in order.
        bcpOut = new BcpOutputStream (out);
    }

    /**
     * Adds a record check to the list of checks used by this BcpCheck
     * instance.
     */

    public void addCheck (RecordCheck checker) {
        checkerList.addElement (checker);
    }

    /**
     * Prints an error message relating to the record that has just been
     * read and writes the record to the output stream.
     * This is equivalent to:
     * <pre>
     * error (fields, -1, message);
     * </pre>
     *
     * @param fields   The fields of the record.
     * @param message  The error message to print out.
     */

    protected void error (String[] fields, String message) {
        error (fields, -1, message);
    }

    /**
     * Prints an error message relating to the record that has just been
     * read and writes the record to the output stream.
     * If columnNumber is -1, no column number is included.
     *
     * @param fields   The fields of the record.
     * @param columnNumber  The 0-based number of the column influencing this
     *  error condition
     * @param message  The error message to print out.
     */

    protected void error (String[] fields, int columnNumber, String message) {
        // Column numbers are shown 1-based, so index 2 is reported as "column 3".
        if (columnNumber >= 0) {
            logOut.println (
              "Record #" + recordCount + ", column " + (columnNumber + 1) +
                ": " + message);
        } else {
            logOut.println ("Record #" + recordCount + ": " + message);
        }

        try {
            // The record is written once per failing check, so one record failing two checks
            // appears twice in the output.
            bcpOut.writeFields (fields);
        } catch (IOException ex) {
            /* Ignore */
        }
        logOut.flush();
        // Incremented even when writing the record fails, since that failure is ignored.
        errorCount++;
    }

    /**
     * Returns the current number of errors found.
     */

    public int getErrorCount () {
        return errorCount;
    }

    /**
     * Returns the current number of records seen.
     */

    public int getRecordCount () {
        return recordCount;
    }

    /**
     * Returns whether or not status is reported every 10,000 records to
     * the log output.
     */

    public boolean getStatusReporting () {
        return statusReporting;
    }

    /**
     * Sets whether or not status is reported every 10,000 records to
     * the log output.
     */

    public void setStatusReporting (boolean b) {
        statusReporting = b;
    }

    /**
     * The callback handler called by BcpRecordProcessor when a record is
     * encountered.  This method increments the number or records encountered.
     * Each record is run through every check.  If any of them fail,
     * the error() method is called and the error count is incremented for
     * each failure.
     */

    @Override
    public void handleRecord (String[] fields) {
       RecordCheck checker;
       String message;

       // Incremented before the checks run, so checks that call getRecordCount() see the current
       // record's 1-based number.
       recordCount++;
       for (int i = 0; i < checkers.length; i++) {
           checker = checkers[i];
           message = checker.check (fields);
           if (message != null) {
               // Column checks get their column shown in the message; whole-record checks pass -1
               // through the other overload.
               if (checker instanceof ColumnCheck) {
                   error (fields, ((ColumnCheck) checker).getColumn(), message);
               } else {
                   error (fields, message);
               }
           }
       }

       // With reporting on, a line is logged at 10000, 20000 and so on; the count spans every file
       // this instance reads.
       if (statusReporting && (recordCount % 10000) == 0) {
           logOut.println ("Processed " + recordCount + " records.");
           logOut.flush();
       }
    }

    /**
     * Starts the filter.  When this method is called, it prepares itself
     * to receive callbacks from the BcpRecordProcessor class.  Then the
     * superclass start() is called to read through the file until EOF is
     * detected.
     */

    @Override
    public void start() throws IOException {
        // Copies the list into an array once, so the per-record loop avoids Vector access; rebuilt
        // on every start() call.
        checkers = new RecordCheck[checkerList.size()];
        for (int i = 0; i < checkers.length; i++) {
            checkers[i] = (RecordCheck) checkerList.elementAt (i);
        }
        // Drives handleRecord() once per record until end of input.
        super.start();
    }

    /**
     * Equivalent to:
     * <pre>
     * addCheck (new RecordSizeCheck (size));
     * </pre>
     */

    public void addRecordSizeCheck (int size) {
        addCheck (new RecordSizeCheck (size));
    }

    /**
     * Equivalent to:
     * <pre>
     * addCheck (new ColumnEqualsCheck (columnNumber, value));
     * </pre>
     */

    public void addColumnEqualsCheck (int columnNumber, String value) {
        addCheck (new ColumnEqualsCheck (columnNumber, value));
    }

    /**
     * Equivalent to:
     * <pre>
     * addCheck (new ColumnNotEqualsCheck (columnNumber, value));
     * </pre>
     */

    public void addColumnNotEqualsCheck (int columnNumber, String value) {
        addCheck (new ColumnNotEqualsCheck (columnNumber, value));
    }

    /**
     * Equivalent to:
     * <pre>
     * addCheck (new ColumnLengthCheck (columnNumber, columnLength));
     * </pre>
     */

    public void addColumnLengthCheck (int columnNumber, int columnLength) {
        addCheck (new ColumnLengthCheck (columnNumber, columnLength));
    }

    /**
     * Equivalent to:
     * <pre>
     * addCheck (new ColumnNumericCheck (columnNumber));
     * </pre>
     */

    public void addColumnNumericCheck (int columnNumber) {
        addCheck (new ColumnNumericCheck (columnNumber));
    }

    /**
     * Equivalent to:
     * <pre>
     * addCheck (new ColumnUniquenessCheck (columnNumber));
     * </pre>
     */

    public void addColumnUniquenessCheck (
      int columnNumber, boolean columnUniqueness) {
        addCheck (new ColumnUniquenessCheck (columnNumber));
    }

    /**
     * This main method provides a command-line interface to BcpCheck.
     * Any number of records checks can be performed against any number
     * of BCP files in a single pass.
     *
     * @see BcpInputStream
     */

    public static void main (String[] args) {
        char fieldDelim = ',';
        char recordDelim = '\n';
        int i;
        // -1 means no column is pending; -c subtracts one from the user's 1-based number, so "-c
        // 0" gives -2 and is reported as invalid.
        int columnNumber = -1;
        int columnLength = -1;
        String columnNotEquals = null;
        String columnEquals = null;
        boolean columnNumeric = false;
        boolean columnUniqueness = false;
        String arg;
        BcpCheck checker = new BcpCheck();

        i = 0;

        MAIN_LOOP:
        while (i < args.length) {
            arg = args[i];

            // The first argument without a leading dash ends option parsing; it and all later
            // arguments are input files.
            if (! arg.startsWith ("-")) {
                break;
            }

            // Advanced before the option is handled, so options with a value read it through
            // args[i++].
            i++;

            try {
                if (arg.equals ("-c") || arg.equals ("-column")) {
                    // A new -c first flushes the checks gathered for the previous column, so each
                    // of -l, -e, -ne, -n and -u applies to the nearest -c before it.
                    if (columnNumber >= 0) {
                        if (columnLength >= 0) {
                            checker.addColumnLengthCheck (
                              columnNumber, columnLength);
                        }
                        if (columnNotEquals != null) {
                            checker.addColumnNotEqualsCheck (
                              columnNumber, columnNotEquals);
                        }
                        if (columnEquals != null) {
                            checker.addColumnEqualsCheck (
                              columnNumber, columnEquals);
                        }
                        if (columnNumeric) {
                            checker.addColumnNumericCheck (columnNumber);
                        }
                        if (columnUniqueness) {
                            checker.addColumnUniquenessCheck (
                              columnNumber, columnUniqueness);
                        }
                    } else if (columnNumber != -1) {
                        System.err.println ("Missing or invalid column number");
                        // Exits with status 0 despite the error.
                        System.exit (0);
                    }

                    // Resets the pending options so they do not carry over to the next column.
                    columnNumber = -1;
                    columnLength = -1;
                    columnEquals = null;
                    columnNotEquals = null;
                    columnNumeric = false;
                    columnUniqueness = false;

                    // Converts the 1-based column given on the command line to the 0-based index
                    // the checks use, so "-c 1" selects fields[0].
                    columnNumber = Integer.parseInt (args[i++]) - 1;
                    if (columnNumber == -1) {
                        columnNumber = -2;
                    }

                } else if (arg.equals ("-e") || arg.equals ("-equals")) {
                    columnEquals = args[i++];

                } else if (arg.equals ("-f")) {
                    // Only the first character of the value is used; an empty value throws
                    // StringIndexOutOfBoundsException, which neither handler below catches.
                    fieldDelim = args[i++].charAt (0);

                } else if (arg.equals ("-l") || arg.equals ("-length")) {
                    columnLength = Integer.parseInt (args[i++]);

                } else if (arg.equals ("-log")) {
                    String fileName = args[i++];
                    try {
                        // Must appear before the file names to take effect, since all files are
                        // processed after parsing ends.
                        checker.openLog (fileName);
                    } catch (IOException ex) {
                        System.err.println ("Cannot open " + fileName);
                        System.exit (1);
                    }

                } else if (arg.equals ("-n") || arg.equals ("-numeric")) {
                    columnNumeric = true;

                } else if (arg.equals ("-ne") || arg.equals ("-notequal")) {
                    columnNotEquals = args[i++];

                } else if (arg.equals ("-r")) {
                    recordDelim = args[i++].charAt (0);

                } else if (arg.equals ("-s") || arg.equals ("-recordsize")) {
                    int size = Integer.parseInt (args[i++]);
                    checker.addRecordSizeCheck (size);

                } else if (arg.equals ("-status")) {
                    checker.setStatusReporting (true);

                } else if (arg.equals ("-u") || arg.equals ("-unique")) {
                    columnUniqueness = true;

                } else {
                    System.err.println (arg + " is not a valid argument.");
                    System.exit (1);
                }

            } catch (ArrayIndexOutOfBoundsException ex) {
                System.err.println ("Missing argument for " + arg);
                System.exit (1);
            } catch (NumberFormatException ex) {
                System.err.println ("Argument to " + arg + " must be an integer");
                System.exit (1);
            }
        }

        // Flushes checks for the last column given, since no further -c comes to trigger it.
        if (columnNumber >= 0) {
            if (columnLength >= 0) {
                checker.addColumnLengthCheck (
                  columnNumber, columnLength);
            }
            if (columnEquals != null) {
                checker.addColumnEqualsCheck (
                  columnNumber, columnEquals);
            }
            if (columnNotEquals != null) {
                checker.addColumnNotEqualsCheck (
                  columnNumber, columnNotEquals);
            }
            if (columnNumeric) {
                checker.addColumnNumericCheck (columnNumber);
            }
            if (columnUniqueness) {
                checker.addColumnUniquenessCheck (
                  columnNumber, columnUniqueness);
            }
        } else if (columnNumber != -1) {
            System.err.println ("Missing or invalid column number");
            System.exit (0);
        }

        while (i < args.length) {
            try {
                // Passes VARIABLE as the field count, so records of any length are read whole
                // rather than set by the first record.
                checker.open (args[i++], fieldDelim, recordDelim, -1);
                checker.start();

            } catch (IOException ex) {
                // args[i - 1] is the file just attempted, since i was advanced before open ran.
                System.err.println ("Could not open " + args[i - 1]);

            } finally {
                try {
                    // Called even when open failed, so the close path must cope with a stream that
                    // was never opened.
                    checker.close();
                } catch (IOException ex) {
                    // Do nothing
                }
            }
        }
    }
}
