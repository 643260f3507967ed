/*
 * Dialect whose constructor swaps in its own type names, transaction words and error texts. Its
 * dates are written year first and wrapped in a DATETIME ... YEAR TO SECOND expression instead of
 * quotes. Stored procedures are called with EXECUTE PROCEDURE and a parenthesised argument list,
 * and powers with POW.
 */
package atg.common.access;

import atg.core.util.NumberFormat;

import java.util.Date;
import java.util.Vector;

/********************************************
 * This class defines the DDL and SQL syntax specific to Informix
 *
 ********************************************/

public class SQLInformixDialect
        extends SQLDialect {
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLInformixDialect.java#2 $$Change: 878943 $";

    //--------------------------------------------------------------------------------
    // Constants definitions
    //
    // Informix expects a format like: DATETIME (2001-08-23 23:09:30) YEAR TO SECOND
    //--------------------------------------------------------------------------------
    public static final String kInformixDatePrefix = "DATETIME (";
    public static final String kInformixDateSuffix = ") YEAR TO SECOND";
    public static final int kInformixLiteralLengthLimit = 2000;

    /**
     * Fields not set here, such as mTinyInt, mReal, mChar and mVarchar, keep the defaults from the
     * SQLDialect constructor, which runs first.
     */
    public SQLInformixDialect() {
        mBit = "NUMERIC(1)";
        mSmallInt = "SMALLINT";
        mInteger = "INTEGER";
        mLongVarchar = "TEXT";
        mLongBinary = "BYTE";
        mDate = "DATETIME YEAR TO SECOND";
        // No explicit begin statement, just commit and rollback.
        mBeginTrans = null;
        // With mBeginTrans null, only commit and rollback have statement text in this dialect.
        mCommitTrans = "COMMIT WORK";
        mAbortTrans = "ROLLBACK WORK";
        // No clustered or nonclustered keywords in the DDL syntax.
        mClustered = "";
        // These are empty rather than null, so they can be concatenated into index DDL and simply
        // add nothing.
        mNonClustered = "";
        // The current-time expression and session-id query replace the base GETDATE() and SELECT
        // @@SPID.
        mGetDate = "CURRENT";
        mGetPID = "DBINFO('sessionid')";
        mConstraintViolationError = "Unique constraint";
        mArithmaticOverflowError = "Value exceeds limit of INTEGER precision";
        mDeadlockError = "deadlock";
    } // SQLInformixDialect

    // Informix expects dates as 'YYYY-MM-DD HH:MM:SS'
    @Override
    public String toDateString(Date iDate) {
        // Uses the same offsets as the base version (month plus one, year plus 1900) but orders
        // the parts year, month, day with dashes. A Date whose getYear is 101 and getMonth is 7
        // starts with year 2001 and month 8.
        return new StringBuffer(
                NumberFormat.fixedWidth(iDate.getYear() + kDateYearOffset, 4)).
                append('-').append(NumberFormat.fixedWidth(iDate.getMonth() + 1, 2)).
                append('-').append(NumberFormat.fixedWidth(iDate.getDate(), 2)).
                append(' ').
                append(NumberFormat.fixedWidth(iDate.getHours(), 2)).append(":").
                append(NumberFormat.fixedWidth(iDate.getMinutes(), 2)).append(":").
                append(NumberFormat.fixedWidth(iDate.getSeconds(), 2)).toString();
    } // toDateString

    @Override
    public String toDateString(AccessDate iDate) {
        // AccessDate fields are written as stored, without the offsets the Date overload applies.
        return new StringBuffer(
                NumberFormat.fixedWidth(iDate.mYear, 4)).
                append('-').append(NumberFormat.fixedWidth(iDate.mMonth, 2)).
                append('-').append(NumberFormat.fixedWidth(iDate.mDay, 2)).
                append(' ').
                append(NumberFormat.fixedWidth(iDate.mHour, 2)).append(":").
                append(NumberFormat.fixedWidth(iDate.mMinute, 2)).append(":").
                append(NumberFormat.fixedWidth(iDate.mSecond, 2)).toString();
    } // toDateString

    @Override
    public String toDateValue(Date iDate) {
        // Uses the prefix and suffix constants instead of quotes, so the literal is a DATETIME
        // expression around the year-first string from toDateString.
        return new StringBuffer(kInformixDatePrefix).
                append(toDateString(iDate)).
                append(kInformixDateSuffix).
                toString();
    } // toDateValue

    @Override
    public String toDateValue(AccessDate iDate) {
        return new StringBuffer(kInformixDatePrefix).
                append(toDateString(iDate)).
                append(kInformixDateSuffix).
                toString();
    } // toDateValue

    // stored procedure Informix is: EXECUTE PROCEDURE <proc name> ( param1, param2, ...)
    @Override
    public String getExecuteProcedureString(String pProcName, Vector pParams) {
        // Create a list of comma sep param values
        StringBuffer retString = new StringBuffer("EXECUTE PROCEDURE ");
        // Parameters go inside parentheses after the name, unquoted and comma-joined as in the
        // base class. An empty vector yields "EXECUTE PROCEDURE p () ", and every result ends with
        // a space.
        retString.append(pProcName).append(" (");
        int paramCount = pParams.size();
        for (int i = 0; i < paramCount - 1; i++) {
            retString.append(pParams.elementAt(i).toString()).append(",");
        }
        if (paramCount > 0) {
            retString.append(pParams.elementAt(paramCount - 1).toString());
        }
        retString.append(") ");
        return retString.toString();
    }

    @Override
    public String powerFunction(String pValue, String pExponent) {
        StringBuffer b = new StringBuffer(100);
        // Uses POW instead of the base POWER.
        b.append("POW(");
        b.append(pValue);
        b.append(',');
        b.append(pExponent);
        b.append(')');
        return b.toString();
    }

    /**
     * Same -v handling as the base main: it prints the version string and exits with status 1.
     */
    public static void main(String[] pArgs) {
        // Either print version of usage&quit
        if (pArgs.length > 0 && pArgs[0].equals("-v")) {
            System.out.println("");
            System.out.println("$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLInformixDialect.java#2 $$Change: 878943 $");
            System.exit(1);
        }
    } // main
} // SQLInformixDialect
