/*
 * Dialect with its own long-text, binary and date type names and error texts. Its procedure calls
 * switch chained mode off before the base EXEC statement.
 */
package atg.common.access;

import java.util.Vector;

/********************************************
 * This class defines the DDL and SQL syntax specific to Sybase SQL Server
 *
 ********************************************/

public class SQLSybaseDialect
        extends SQLDialect {
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLSybaseDialect.java#2 $$Change: 878943 $";

    public SQLSybaseDialect() {
        mLongVarchar = "TEXT";
        mLongBinary = "IMAGE";
        mDate = "DATETIME";
        // Constraints and exceptions
        mConstraintViolationError = "2601";
        mArithmaticOverflowError = "247";
        mDeadlockError = "1205";
    }

    @Override
    public String getExecuteProcedureString(String pProcName, Vector pParams) {
        // Prefixes "set chained off" and a newline, so the result is two statements: with name p
        // and no parameters it is "set chained off", a newline, then "EXEC p ".
        StringBuffer retString = new StringBuffer("set chained off\n");
        retString.append(super.getExecuteProcedureString(pProcName, pParams));
        return retString.toString();
    }

    /**
     * Prints the version string and exits with status 1 on -v.
     */
    public static void main(String[] pArgs) {
        // Either print version of usage&quit
        if (pArgs.length > 0 && pArgs[0].equals("-v")) {
            System.out.println("");
            System.out.println("$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLSybaseDialect.java#2 $$Change: 878943 $");
            System.exit(1);
        }
    } // main
} // SQLSybaseDialect
