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

    public static String toString(int pSQLDataType) {

        String tmpString;
        switch (pSQLDataType) {
            case 0:
                tmpString = "ERROR";
                break;
            case 1:
                tmpString = "SQL_CHAR";
                break;
            case 2:
                tmpString = "SQL_NUMERIC";
                break;
            case 3:
                tmpString = "SQL_DECIMAL";
                break;
            case 4:
                tmpString = "SQL_INTEGER";
                break;
            case 5:
                tmpString = "SQL_SMALLINT";
                break;
            case 6:
                tmpString = "SQL_FLOAT";
                break;
            case 7:
                tmpString = "SQL_REAL";
                break;
            case 8:
                tmpString = "SQL_DOUBLE";
                break;
            case 12:
                tmpString = "SQL_VARCHAR";
                break;
            // SQL times and dates
            case 9:
                tmpString = "SQL_DATE";
                break;
            case 10:
                tmpString = "SQL_TIME";
                break;
            case 11:
                tmpString = "SQL_TIMESTAMP";
                break;
            // SQL types not ANSI standard
            case -1:
                tmpString = "SQL_LONGVARCHAR";
                break;
            case -2:
                tmpString = "SQL_BINARY";
                break;
            case -3:
                tmpString = "SQL_VARBINARY";
                break;
            case -4:
                tmpString = "SQL_LONGVARBINARY";
                break;
            case -5:
                tmpString = "SQL_BIGINT";
                break;
            case -6:
                tmpString = "SQL_TINYINT";
                break;
            case -7:
                tmpString = "SQL_BIT";
                break;
            default:
                tmpString = "Not a valid SQL data type : " + pSQLDataType;
        }
        return tmpString;
    }
}
