package atg.common.access;

/********************************************
 * This class defines the DDL and SQL syntax specific to Microsoft SQL Server
 * 
 ********************************************/

public class SQLMicrosoftDialect
  extends SQLDialect
{
  /**
   * Version tag, also printed by main.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLMicrosoftDialect.java#2 $$Change: 878943 $";

  /**
   * Overrides only the long types, date type and error codes; EXEC syntax, quoted MM/DD/YYYY dates
   * and POWER come from SQLDialect.
   */
  public SQLMicrosoftDialect() {
    // Microsoft keywords
    mLongVarchar = "TEXT";
    mLongBinary = "IMAGE";
    mDate = "DATETIME";
    // Constraints and exceptions
    mConstraintViolationError = "Error 3621";
    mArithmaticOverflowError = "Error 247";
    mDeadlockError = "Error 1205";
  }

  public static void main(String[] pArgs) {
    // Either print version of usage&quit
    if (pArgs.length > 0 && pArgs[0].equals("-v")) {
      System.out.println("");
      System.out.println("$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLMicrosoftDialect.java#2 $$Change: 878943 $");
      System.exit(1);
    }
  } // main
}
