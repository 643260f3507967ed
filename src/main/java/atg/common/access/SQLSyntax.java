/*
 * Builds insert, select and update statements from column names and values collected with add,
 * rendering each value as SQL text through a dialect. Columns and values sit in two parallel
 * Vectors filled in call order, so all add calls come before the statement methods. The dialect is
 * also kept in a static field. The constructor that takes a dialect installs it for every later
 * no-argument instance and for the static sqlValue(Object).
 */
package atg.common.access;

import java.util.Date;
import java.util.Dictionary;
import java.util.Vector;

public class SQLSyntax {
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLSyntax.java#2 $$Change: 878943 $";

    //-------------------------------------
    // Constants
    //-------------------------------------
    public static final String kSQLNull = "null";
    protected static final String kPlaceHolderMarker = "?";
    //-------------------------------------
    // Member Variables
    //-------------------------------------
    protected Vector mColumns = new Vector();
    protected Vector mValues = new Vector();
    protected SQLDialect mDialect = null;
    //-------------------------------------
    // Static Member Variables
    //-------------------------------------
    private static SQLDialect sDialect = new SQLDialect();

    public SQLSyntax() {
        mDialect = sDialect;
    }

    public SQLSyntax(SQLDialect iDialect) {
        mDialect = iDialect;
        // Overwrites the shared static dialect, which changes later sqlValue(Object) calls and
        // no-argument constructors as well.
        sDialect = mDialect;
    }

    public void add(String iKey, Object iValue) {
        mColumns.addElement(iKey);
        mValues.addElement(iValue);
    }

    public void add(String iKey, Object iValue, Object iDefault) {
        // The default replaces only a null value; a null default is stored and later rendered as
        // null.
        add(iKey, (iValue == null) ? iDefault : iValue);
    }

    /**
     * Adds a column with no value. updateStatement reads a value at every column index, so columns
     * added this way suit only select and storeSelectResults.
     */
    public void add(String iKey) {
        mColumns.addElement(iKey);
    }

    public String columns() {
        int nitems = mColumns.size();
        StringBuffer columns = new StringBuffer();
        boolean firstOne = true;
        for (int i = 0; i < nitems; i++) {
            Object column = mColumns.elementAt(i);
            if (!firstOne) {
                columns.append(", ");
            } else {
                firstOne = false;
            }
            columns.append(column.toString());
        }
        return columns.toString();
    } // columns

    public String values() {
        int nitems = mValues.size();
        StringBuffer values = new StringBuffer();
        boolean firstOne = true;
        for (int i = 0; i < nitems; i++) {
            Object value = mValues.elementAt(i);
            if (!firstOne) {
                values.append(", ");
            } else {
                firstOne = false;
            }
            values.append(sqlValue(mDialect, value));
        }
        return values.toString();
    } // values

    /***
     * Insert statements are of the form:
     * <pre>
     *      insert into mytable (A, B, C) values (1, 'abc', 'xyz')
     *      insert into mytable (A, B, C) values (null, 'abc', 'xyz')
     * </pre>
     */
    public String insertStatement(String iTable) {
        // With add("A", 1) and add("B", "x") on table t this yields "insert into t (A, B) values
        // (1, 'x') ". The table name is inserted unquoted.
        return "insert into " + iTable + " (" + columns() +
                ") values (" + values() + ") ";
    } // insertStatement

    /***
     * Select statements are of the form:
     * <pre>
     *      select A, B, C from mytable
     * </pre>
     */
    public String selectStatement(String iTable) {
        return "select " + columns() + " from " + iTable + " ";
    } // selectStatement

    /**
     * The order of the checks matters. Null comes first, then byte arrays as hex, placeholders as
     * ?, and dates through the dialect. Numbers and literals go out verbatim, and anything else is
     * quoted. An AccessDate is converted to a Date first, so it takes the Date formatting path.
     */
    public static String sqlValue(SQLDialect iDialect, Object iValue) {
        if (iValue == null) {
            return SQLSyntax.kSQLNull;
        } else if (iValue instanceof byte[]) {
            StringBuffer hexString = new StringBuffer("0x");
            for (int i = 0; i < ((byte[]) iValue).length; i++) {
                // Masking with 0xFF makes the byte unsigned, so -1 becomes ff. A single digit gets
                // a leading zero, so bytes {10, -1} give 0x0aff and an empty array gives 0x.
                String tmp = Long.toString((short) (((byte[]) iValue)[i] & 0xFF), 16);
                if (tmp.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(tmp);
            }
            return (hexString.toString());
        } else if (iValue instanceof SQLQueryPlaceHolder) {
            return kPlaceHolderMarker;
        } else if (iValue instanceof Date) {
            return iDialect.toDateValue((Date) iValue);
        } else if (iValue instanceof AccessDate) {
            return iDialect.toDateValue(((AccessDate) iValue).toDate());

        } else if ((iValue instanceof Number) ||
                (iValue instanceof SQLSyntaxLiteral)) {
            return (iValue.toString());
        } else {
            // Single quotes inside the text are doubled: O'Brien becomes 'O''Brien'.
            return "'" + escapeString(iValue.toString(), "'", '\'') + "'";
        }
    } // sqlValue

    public static String sqlValue(Object iValue) {
        return sqlValue(sDialect, iValue);
    } // sqlValue

    /**
     * Puts iEscape before each character found in iChars and keeps the original character.
     */
    public static String escapeString(String iString, String iChars,
                                      char iEscape) {
        StringBuffer result = new StringBuffer();
        int len = iString.length();
        for (int i = 0; i < len; i++) {
            char c = iString.charAt(i);
            if (iChars.indexOf(c) != -1) {
                result.append(iEscape);
            }
            result.append(c);
        }
        return result.toString();
    } // escapeString

    /***
     * Update statements are of the form:
     * <pre>
     *      update mytable set A = 1, B = 'abc', C = 'xyz'
     *      update mytable set A = null, B = 'abc', C = 'xyz'
     * </pre>
     */
    public String updateStatement(String iTable) {
        // Pairs column i with value i, so mValues needs at least as many entries as mColumns. The
        // result ends with a space.
        StringBuffer update = new StringBuffer("update " + iTable + " set ");
        int nitems = mColumns.size();
        boolean firstOne = true;
        for (int i = 0; i < nitems; i++) {
            String column = (String) mColumns.elementAt(i);
            Object value = mValues.elementAt(i);
            if (!firstOne) {
                update.append(", ");
            } else {
                firstOne = false;
            }
            update.append(column + " = " + sqlValue(mDialect, value));
        } // for
        return update.toString() + " ";
    } // updateStatement

    /**
     * Copies result i into the dictionary under column name i, so iObjects needs at least as many
     * entries as there are columns. Null results are skipped because Dictionary.put rejects null
     * values.
     */
    public void storeSelectResults(Object[] iObjects, Dictionary iTable) {
        int size = mColumns.size();
        for (int i = 0; i < size; i++) {
            Object obj = iObjects[i];
            // Don't bother with null values
            if (obj != null) {
                iTable.put(mColumns.elementAt(i), obj);
            }
        }
    } // storeSelectResults
} // SQLSyntax
