/*
 * Holds one database's SQL vocabulary in public string fields and builds the dialect-dependent
 * fragments: date literals, stored procedure calls and power expressions. This constructor sets
 * the defaults, and a subclass constructor runs after it and overwrites only what differs.
 * SQLSyntax calls toDateValue to render dates, and toDateValue calls toDateString, so a subclass
 * can change the layout, the wrapping, or both.
 */
package atg.common.access;

import atg.core.util.NumberFormat;

import java.util.Date;
import java.util.Vector;

/********************************************
 * This class defines the DDL and SQL syntax specific to Microsoft SQL Server
 *
 ********************************************/

public class SQLDialect {
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLDialect.java#2 $$Change: 878943 $";

    /**
     * java.util.Date.getYear counts from 1900, so adding this gives the full year: a getYear of
     * 101 becomes 2001.
     */
    public static final int kDateYearOffset = 1900;
    /**
     * Returned by getLiteralMaxLength to mean that string literals have no length limit.
     */
    public static final int kNoLiteralLengthLimit = -1;
    //-----------------------------------------
    // Data (SQL) type names
    //-----------------------------------------
    public String mBit = null;
    public String mTinyInt = null;
    public String mSmallInt = null;
    public String mInteger = null;
    public String mReal = null;
    public String mFloat = null;
    public String mDecimal = null;
    public String mDouble = null;
    public String mChar = null;
    public String mVarchar = null;
    public String mLongVarchar = null;
    public String mLongBinary = null;
    public String mDate = null;
    //-----------------------------------------
    // SQL transactions
    //-----------------------------------------
    public String mBeginTrans = null;
    public String mCommitTrans = null;
    public String mAbortTrans = null;
    //-----------------------------------------
    // Index type names
    //-----------------------------------------
    public String mUnique = null;
    public String mClustered = null;
    public String mNonClustered = null;
    //-----------------------------------------
    // SQL keywords
    //-----------------------------------------
    public String mGetDate = null;
    public String mGetPID = null;
    //-----------------------------------------
    // Identifiable errors and exceptions
    //-----------------------------------------
    public String mConstraintViolationError = null;
    public String mArithmaticOverflowError = null;
    public String mDeadlockError = null;

    public SQLDialect() {
        // Use defaults:
        // These are the typical names for Data types
        mBit = "BIT";
        mTinyInt = "TINYINT";
        mSmallInt = "SMALLINT";
        mInteger = "INTEGER";
        mReal = "REAL";
        mFloat = "FLOAT";
        mDecimal = "DECIMAL";
        mDouble = "DOUBLE PRECISION";
        mChar = "CHAR";
        mVarchar = "VARCHAR";
        mLongVarchar = "LONG VARCHAR";
        mLongBinary = "LONG VARBINARY";
        mDate = "DATE";
        // SQL keywords
        mBeginTrans = "BEGIN TRANSACTION";
        mCommitTrans = "COMMIT TRANSACTION";
        mAbortTrans = "ROLLBACK TRANSACTION";
        // These are the typical names for Index types
        mUnique = "UNIQUE";
        mClustered = "CLUSTERED";
        mNonClustered = "NONCLUSTERED";
        // These are SQL keywords
        mGetDate = "GETDATE()";
        mGetPID = "SELECT @@SPID";
    } // SQLDialect

    // Dates are formatted as 'MM/DD/YYYY HH:MM:SS'
    public String toDateString(Date iDate) {
        // Reads the parts through the deprecated Date getters, which interpret the instant in the
        // default time zone. getMonth is zero-based, hence the plus one: August gives 7 and is
        // written as 8. The year is fixed to width 4 and every other part to width 2.
        return new StringBuffer(
                NumberFormat.fixedWidth(iDate.getMonth() + 1, 2)).
                append("/").append(NumberFormat.fixedWidth(iDate.getDate(), 2)).
                append("/").
                append(NumberFormat.fixedWidth(iDate.getYear() + kDateYearOffset,
                        4)).
                append(" ").
                append(NumberFormat.fixedWidth(iDate.getHours(), 2)).append(":").
                append(NumberFormat.fixedWidth(iDate.getMinutes(), 2)).append(":").
                append(NumberFormat.fixedWidth(iDate.getSeconds(), 2)).toString();
    } // toDateString

    public String toDateString(AccessDate iDate) {
        // AccessDate fields are used as stored, with no offset added, so mMonth is treated as
        // one-based and mYear as the full year. The layout matches the Date overload.
        return new StringBuffer(
                NumberFormat.fixedWidth(iDate.mMonth, 2)).append("/").
                append(NumberFormat.fixedWidth(iDate.mDay, 2)).append("/").
                append(NumberFormat.fixedWidth(iDate.mYear, 4)).
                append(" ").
                append(NumberFormat.fixedWidth(iDate.mHour, 2)).append(":").
                append(NumberFormat.fixedWidth(iDate.mMinute, 2)).append(":").
                append(NumberFormat.fixedWidth(iDate.mSecond, 2)).toString();
    } // toDateString

    public String toDateValue(Date iDate) {
        // Wraps the dialect's date string in single quotes. Because toDateString is called
        // virtually, a subclass that overrides only toDateString still gets its own layout inside
        // these quotes.
        return new StringBuffer("'").append(toDateString(iDate)).append("'").
                toString();
    } // toDateValue

    public String toDateValue(AccessDate iDate) {
        return new StringBuffer("'").append(toDateString(iDate)).append("'").
                toString();
    } // toDateValue

    public int getLiteralMaxLength() {
        return kNoLiteralLengthLimit;
    } // getLiteralMaxLength

    /**
     * Each parameter is appended through its toString with no quoting, so callers pass values
     * already written as SQL, for example from SQLSyntax.sqlValue. Name p with parameters [1, 'x']
     * gives "EXEC p 1,'x'". An empty vector gives "EXEC p " with its trailing space.
     */
    public String getExecuteProcedureString(String pProcName, Vector pParams) {
        // Create a list of comma sep param values
        StringBuffer retString = new StringBuffer("EXEC ");
        retString.append(pProcName).append(" ");
        int paramCount = pParams.size();
        // Stops one short of the end so the last parameter gets no trailing comma; the check below
        // keeps an empty vector from reading index -1.
        for (int i = 0; i < paramCount - 1; i++) {
            retString.append(pParams.elementAt(i).toString()).append(",");
        }
        if (paramCount > 0) {
            retString.append(pParams.elementAt(paramCount - 1).toString());
        }
        return retString.toString();
    }

    /**
     * Returns the text POWER(value,exponent), inserting both arguments unquoted as SQL
     * expressions.
     */
    public String powerFunction(String pValue, String pExponent) {
        StringBuffer b = new StringBuffer(100);
        b.append("POWER(");
        b.append(pValue);
        b.append(',');
        b.append(pExponent);
        b.append(')');
        return b.toString();
    } // powerFunction

    /**
     * With -v as the first argument it prints a blank line and the class's version string, then
     * exits with status 1. With any other arguments it returns without output.
     */
    public static void main(String[] pArgs) {
        // Either print version of usage&quit
        if (pArgs.length > 0 && pArgs[0].equals("-v")) {
            System.out.println("");
            System.out.println("$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLDialect.java#2 $$Change: 878943 $");
            System.exit(1);
        }
    } // main
} // SQLDialect
