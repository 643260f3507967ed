/*
 * Dialect that changes type names, transaction words, the current-date expression and error texts,
 * and writes dates year first. It does not override toDateValue, so the base method still wraps
 * the year-first string in single quotes.
 */
package atg.common.access;

import atg.core.util.NumberFormat;

import java.util.Date;

//-----------------------------------------
/**
 * This class defines the DDL and SQL syntax specific to Solid.
 */
//-----------------------------------------
public class SQLSolidDialect extends SQLDialect {
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLSolidDialect.java#2 $$Change: 878943 $";

    /**
     * mGetPID is not set, so it keeps the base query; mTinyInt, mReal, mChar and mVarchar also
     * keep their defaults.
     */
    public SQLSolidDialect() {
        mBit = "NUMERIC(1)";
        mSmallInt = "NUMERIC(5)";
        mInteger = "NUMERIC(10)";
        mLongVarchar = "LONG VARCHAR";
        mLongBinary = "LONG VARBINARY";
        mDate = "DATE";
        // No explicit begin statement, just commit and rollback.
        mBeginTrans = null;
        mCommitTrans = "COMMIT WORK";
        mAbortTrans = "ROLLBACK WORK";
        // No clustered or nonclustered keywords in the DDL syntax.
        mClustered = "";
        // Empty strings let index DDL concatenate these and get no clustering keyword.
        mNonClustered = "";
        mGetDate = "CURDATE()";
        // Constraints and exceptions
        mConstraintViolationError = "Database Error 10005";
        mArithmaticOverflowError = "Table Error 13070";
        mDeadlockError = "Database Error 10031";
    } // SQLSolidDialect

    // Dates are formatted as 'YYYY-MM-DD HH:MM:SS'
    @Override
    public String toDateString(Date iDate) {
        // Adds 1900 to the year and one to the month as in the base version, but orders the parts
        // year-month-day with dashes. A getYear of 99 and a getMonth of 0 give year 1999 and month
        // 1.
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
        // AccessDate fields go out as stored, in the same year-first order.
        return new StringBuffer(
                NumberFormat.fixedWidth(iDate.mYear, 4)).
                append('-').append(NumberFormat.fixedWidth(iDate.mMonth, 2)).
                append('-').append(NumberFormat.fixedWidth(iDate.mDay, 2)).
                append(' ').
                append(NumberFormat.fixedWidth(iDate.mHour, 2)).append(":").
                append(NumberFormat.fixedWidth(iDate.mMinute, 2)).append(":").
                append(NumberFormat.fixedWidth(iDate.mSecond, 2)).toString();
    } // toDateString

    /**
     * Prints the version string and exits with status 1 when the first argument is -v.
     */
    public static void main(String[] pArgs) {
        // Either print version of usage&quit
        if (pArgs.length > 0 && pArgs[0].equals("-v")) {
            System.out.println("");
            System.out.println("$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLSolidDialect.java#2 $$Change: 878943 $");
            System.exit(1);
        }
    } // main
} // SQLSolidDialect
