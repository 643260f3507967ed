package atg.rview;

/**
 * Represents SQL statement text together with additional information
 * about property names, table names and parameters.
 */

class ExtendedSqlStatement {
  // class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/ExtendedSqlStatement.java#2 $$Change: 878943 $";

  /**
   * Fields are set only by the constructor and returned directly without copying, so callers share
   * the arrays passed in.
   */
  String mSqlText;
  String[] mPropertyNames;
  String[] mTableNames;
  ExtendedSqlParameter[] mParameters;

  //--------------------------------------

  /**
   * Returns the SQL statement text
   */

  public String getSqlText() {
    return mSqlText;
  }

  /**
   * Returns Repository property names specified by the selection fields
   * @return array of Repository property names
   */

  public String[] getPropertyNames() {
    return mPropertyNames;
  }

  /**
   * Returns table names referenced by the query
   * @return array of SQL table names
   */

  public String[] getTableNames() {
    return mTableNames;
  }


  public ExtendedSqlParameter[] getParameters() {
    return mParameters;
  }


  //--------------------------------------
  // Constructors
  //--------------------------------------

  /**
   * Creates a new instance of ExtendedSqlStatement
   * @param pSqlText SQL statement text
   * @param pPropertyNames property names, one per selection field
   * @param pTableNames name of tables referenced by the statement
   * @param pParameters statement parameters
   */

  public ExtendedSqlStatement(String pSqlText,
			      String[] pPropertyNames,
			      String[] pTableNames,
			      ExtendedSqlParameter[] pParameters)
  {
    // No argument is checked or copied; null arrays are stored and returned as given.
    mSqlText = pSqlText;
    mPropertyNames = pPropertyNames;
    mTableNames = pTableNames;
    mParameters = pParameters;
  }

}


// end of class
