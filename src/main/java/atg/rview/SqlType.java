package atg.rview;

/**
 * An holder for a SQL data type.
 */
class SqlType {
  //-------------------------------------
  // Constants
  //-------------------------------------
  // Class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/SqlType.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  int mSqlType;
  //-------------------------------------
  public int getSqlType () {
    // One of the java.sql.Types codes, as used by the statement putters.
    return mSqlType;
  }    
  //-------------------------------------
  // Constructors
  //-------------------------------------
  public SqlType (int pSqlType) {
    mSqlType = pSqlType;
  }
};
