package atg.common.access;

import java.util.Date;
import java.util.Vector;

/********************************************
 * This class defines the DDL and SQL syntax specific to Oracle
 * 
 ********************************************/

public class SQLOracleDialect
  extends SQLDialect
{
  /**
   * Version tag, also printed by main.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLOracleDialect.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------------------
  // Constants definitions
  //
  // Oracle expects a format like: TO_DATE('08/01/1991 00:00:00', 'MM/DD/YYYY HH24:MI:SS')
  //--------------------------------------------------------------------------------
  public static final String kOracleDatePrefix = "TO_DATE('";
  /**
   * The mask has to match the inherited MM/DD/YYYY HH:MM:SS output of toDateString, which is not
   * overridden here; HH24 matches the 0 to 23 hours from getHours().
   */
  public static final String kOracleDateSuffix = "', 'MM/DD/YYYY HH24:MI:SS')";
  //--------------------------------------------------------------------------------
  // Maximum length of a string literal
  //--------------------------------------------------------------------------------
  public static final int kOracleLiteralLengthLimit = 2000;

  public SQLOracleDialect() {
    // Integer types are mapped to NUMBER with a fixed number of digits.
    mBit = "NUMBER(1)";
    mSmallInt = "NUMBER(5)";
    mInteger = "NUMBER(10)";
    mLongVarchar = "LONG";
    mLongBinary = "LONG RAW";
    mDate = "DATE";
    // No explicit begin statement, just commit and rollback.
    mBeginTrans = null;
    mCommitTrans = "COMMIT WORK";
    mAbortTrans = "ROLLBACK WORK";
    // No clustered or nonclustered keywords in the DDL syntax.
    mClustered = "";
    mNonClustered = "";
    mGetDate = "SYSDATE";
    // No process id query is defined for this dialect, so callers must allow for null.
    mGetPID = null;
    // Constraints and exceptions
    mConstraintViolationError = "ORA-00001";
    mArithmaticOverflowError = "ORA-01426";
    mDeadlockError = "ORA-00060";
  } // SQLOracleDialect

  @Override
  public String toDateValue(Date iDate) {
    // For example, March 5, 2004 gives TO_DATE('03/05/2004 00:00:00', 'MM/DD/YYYY HH24:MI:SS').
    return new StringBuffer(kOracleDatePrefix).
        append(toDateString(iDate)).
        append(kOracleDateSuffix).
        toString();
  } // toDateValue

  @Override
  public String toDateValue(AccessDate iDate) {
    return new StringBuffer(kOracleDatePrefix).
        append(toDateString(iDate)).
        append(kOracleDateSuffix).
        toString();
  } // toDateValue

  @Override
  public int getLiteralMaxLength() {
    // String literals are capped at 2000 characters for this dialect.
    return kOracleLiteralLengthLimit;
  } // getLiteralMaxLength

  // Oracle stored procedures are called as: "begin proc_name (args) ; end;"
  @Override
  public String getExecuteProcedureString(String pProcName,
      Vector pParams) {
    // Create a list of comma sep param values
    StringBuffer retString = new StringBuffer("begin ");
    // For example, [1, 'a'] gives "begin p (1,'a') ; end;", and an empty vector gives "begin p ()
    // ; end;".
    retString.append(pProcName).append(" (");
    int paramCount = pParams.size();
    for (int i = 0; i < paramCount - 1; i++) {
      retString.append(pParams.elementAt(i).toString()).append(",");
    }
    if (paramCount > 0) {
      retString.append(pParams.elementAt(paramCount - 1).toString());
    }
    retString.append(") ").append("; end;");
    return retString.toString();
  }

  public static void main(String[] pArgs) {
    // Either print version of usage&quit
    if (pArgs.length > 0 && pArgs[0].equals("-v")) {
      System.out.println("");
      System.out.println("$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLOracleDialect.java#2 $$Change: 878943 $");
      System.exit(1);
    }

  } // main
} // SQLOracleDialect
