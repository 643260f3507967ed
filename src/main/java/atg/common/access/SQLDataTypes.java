/*
 * Gives each SQL column type a fixed int code and turns a code back into the name of its constant
 * for messages. The codes are plain static constants, so callers compare or switch on them
 * directly. toString is the only logic, and the class holds no state.
 */
package atg.common.access;

/**
 * SQLDataTypes class : defines the SQL data types used by the connectivity package
 */
public class SQLDataTypes {
    public final static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLDataTypes.java#2 $$Change: 878943 $";
    //-----------------------------------------
    // SQL data types
    //-----------------------------------------
    public static final int ERROR = 0;
    public static final int SQL_CHAR = 1;
    public static final int SQL_NUMERIC = 2;
    public static final int SQL_DECIMAL = 3;
    public static final int SQL_INTEGER = 4;
    public static final int SQL_SMALLINT = 5;
    public static final int SQL_FLOAT = 6;
    public static final int SQL_REAL = 7;
    public static final int SQL_DOUBLE = 8;
    /**
     * VARCHAR takes 12 while the date and time codes fill 9 to 11, so the values are not in
     * declaration order. Every code is distinct, which the switch in toString needs in order to
     * compile.
     */
    public static final int SQL_VARCHAR = 12;
    // SQL times and dates
    public static final int SQL_DATE = 9;
    public static final int SQL_TIME = 10;
    public static final int SQL_TIMESTAMP = 11;
    // SQL types not ANSI standard
    public static final int SQL_LONGVARCHAR = -1;
    public static final int SQL_BINARY = -2;
    public static final int SQL_VARBINARY = -3;
    public static final int SQL_LONGVARBINARY = -4;
    public static final int SQL_BIGINT = -5;
    public static final int SQL_TINYINT = -6;
    public static final int SQL_BIT = -7;

    /**
     * Maps a code to the name of the matching constant: SQL_BIT (-7) gives "SQL_BIT" and 0 gives
     * "ERROR". Any other int, such as 13, falls to the default branch and yields "Not a valid SQL
     * data type : 13". The method never returns null and never throws.
     */
    public static String toString(int pSQLDataType) {

        // Every branch, the default included, assigns this variable, which is why it can be
        // declared without an initial value.
        String tmpString;
        switch (pSQLDataType) {
            case ERROR:
                tmpString = "ERROR";
                break;
            case SQL_CHAR:
                tmpString = "SQL_CHAR";
                break;
            case SQL_NUMERIC:
                tmpString = "SQL_NUMERIC";
                break;
            case SQL_DECIMAL:
                tmpString = "SQL_DECIMAL";
                break;
            case SQL_INTEGER:
                tmpString = "SQL_INTEGER";
                break;
            case SQL_SMALLINT:
                tmpString = "SQL_SMALLINT";
                break;
            case SQL_FLOAT:
                tmpString = "SQL_FLOAT";
                break;
            case SQL_REAL:
                tmpString = "SQL_REAL";
                break;
            case SQL_DOUBLE:
                tmpString = "SQL_DOUBLE";
                break;
            case SQL_VARCHAR:
                tmpString = "SQL_VARCHAR";
                break;
            // SQL times and dates
            case SQL_DATE:
                tmpString = "SQL_DATE";
                break;
            case SQL_TIME:
                tmpString = "SQL_TIME";
                break;
            case SQL_TIMESTAMP:
                tmpString = "SQL_TIMESTAMP";
                break;
            // SQL types not ANSI standard
            case SQL_LONGVARCHAR:
                tmpString = "SQL_LONGVARCHAR";
                break;
            case SQL_BINARY:
                tmpString = "SQL_BINARY";
                break;
            case SQL_VARBINARY:
                tmpString = "SQL_VARBINARY";
                break;
            case SQL_LONGVARBINARY:
                tmpString = "SQL_LONGVARBINARY";
                break;
            case SQL_BIGINT:
                tmpString = "SQL_BIGINT";
                break;
            case SQL_TINYINT:
                tmpString = "SQL_TINYINT";
                break;
            case SQL_BIT:
                tmpString = "SQL_BIT";
                break;
            default:
                tmpString = "Not a valid SQL data type : " + pSQLDataType;
        }
        return tmpString;
    }
}
