package atg.test.jdbctest;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * This service is used by threads to retrieve JDBC prepared statements
 */

public interface JDBCStatementGenerator  {
  //-------------------------------------
  /**
   * Class version string
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/test/jdbctest/JDBCStatementGenerator.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // method:  nextInsert
  //
  /**
   * set the table and column names to be used in the next insert
   * if multiple tables and columns are managed, choose the next table
   * and columns to be used in the insert and populate state variables
   */
  public String nextInsert();
  
  //---------------------------------------------------------------------------
  // method:  prepareInsert
  //
  /**
   * prepares a jdbc insert to be executed within a transaction.
   * assigns values to properties specified by state.
   * @param pPrepareStatement the prepared statement to be prepared.
   */
  public void prepareInsert(PreparedStatement pPrepareStatement)
  throws SQLException;


  //---------------------------------------------------------------------------
  // method:  nextUpdate
  //
  /**
   * set the table and column names to be used in the next update statement
   * if multiple tables and columns are managed, choose the next table
   * and columns to be used in the update and populate state variables
   */
  public PreparedStatementString nextUpdate();

    
  //---------------------------------------------------------------------------
  // method:  prepareUpdate
  //
  /**
   * prepares a jdbc update to be executed within a transaction.
   * @param pPrepareStatement the prepared statement being generated.
   */
  public void prepareUpdate(PreparedStatement pPrepareStatement,
                            PreparedStatementString pStatementString)
  throws SQLException;

  //---------------------------------------------------------------------------
  // method:  nextSelect
  //
  /**
   * set the table and column names to be used in the next select statement
   * if multiple tables and columns are managed, choose the next table
   * and columns to be used in the select and populate state variables
   */
  public PreparedStatementString nextSelect();
    
  //---------------------------------------------------------------------------
  // method:  prepareSelect
  //
  /**
   * prepares a jdbc select to be executed within a transaction.
   * @param pPrepareStatement the prepared statement being generated.
   */
  public void prepareSelect(PreparedStatement pPrepareStatement,
                            PreparedStatementString pStatementString)
  throws SQLException;

  //---------------------------------------------------------------------------
  // method:  nextDelete
  //
  /**
   * set the table and column names to be used in the next delete statement
   * if multiple tables and columns are managed, choose the next table
   * and columns to be used in the delete and populate state variables
   */
  public PreparedStatementString nextDelete();
  
                                      
  //---------------------------------------------------------------------------
  // method:  prepareDelete
  //
  /**
   * prepares a jdbc delete to be executed within a transaction.
   * @param pPrepareStatement the prepared statement being generated.
   */
  public void prepareDelete(PreparedStatement pPrepareStatement,
                            PreparedStatementString pStatementString)
  throws SQLException;
  
} // end of class JDBCStatementGenerator
