package atg.core.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Manages a simple int sequence number table.
 * usage of this class is:
 *
 * <ol>
 * <li> create(Connection)
 * <li> int sequenceNumber= next(Connection)
 * <li> getTableName(); to get the name of the table
 * </ol>
 *
 **/
 
  /**
   * setIsOracle - if you want to experiment against Oracle's version
   * of counting tables, and how they actually lock, execute setIsOracle(true) before
   * using the sequence.
   */
public class Sequence
{
  /**
   * Keeps a counter row in a table and hands out values from it in blocks of granularity.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/Sequence.java#2 $$Change: 878943 $";
   
  //-------------------------------------
  //-------------------------------------
  /**
   *  Constructor
   **/
  public Sequence (String tableName)
  {
    this.tableName = tableName;
    // A granularity of 1 means every call to next goes to the database.
    granularity = 1;
  }

  
  //-------------------------------------
  /**
   *  Constructor
   **/
  public Sequence (String tableName,
                   int granularity)
  {
    this.tableName = tableName;
    // Granularity must be positive; zero makes the modulo in next throw ArithmeticException.
    this.granularity = granularity;
  }

  //-------------------------------------
  //-------------------------------------
  // see comments above
  public boolean mIsOracle = false;

  /** suppport for experimenting with Oracle's locking versus ours. */
  public void setIsOracle (boolean pValue)
  {
     mIsOracle = pValue;
  }

  public boolean getIsOracle ()
  {
    return mIsOracle;
  }

  //-------------------------------------
  /**
   * Creates the database objects.
   **/
  public void create (Connection dbConn)
    throws SQLException
  {
    PreparedStatement stmt = null;

    try {
      stmt= dbConn.prepareStatement ("create table " + tableName + " (" +
                                     "  sequence int" +
                                     ")");
      stmt.execute ();
      stmt.close ();
      stmt= null;
      // The single row starts at 0, so the first block handed out starts at 0.
      stmt= dbConn.prepareStatement ("insert into " + tableName + " (sequence) values (0)");
      stmt.execute ();
    } finally {
      if (stmt != null)
        stmt.close ();
    }

  }


  //-------------------------------------
  /**
   * Drops the database objects.
   **/
  public void drop (Connection dbConn)
    throws SQLException
  {
    PreparedStatement stmt = null;

    try {
      stmt= dbConn.prepareStatement ("drop table " + tableName);
      stmt.execute ();

    } catch (SQLException e) {
       //in case table doesn't exist.  This is the best we can do here
    } finally {
      if (stmt != null) {
        try {
          stmt.close ();
        } catch (SQLException e) { }
        stmt=null;
      }
    }

  }

  //-------------------------------------
  /**
   * Return the table name.
   **/
  public String getTableName()
  {
    return tableName;
  }


  //-------------------------------------
  /**
   * Return the next number in the sequence.
   **/
  public synchronized int next (Connection dbConn)
    throws SQLException
  {
    // See if we can satisfy the request locally.
    if (nextValue % granularity != 0) {
      return nextValue++;
    }

    Statement stmt = null;
    ResultSet rs = null;
    try {
      try {
        stmt = dbConn.createStatement ();

        // Get a new range from the database...
        if (!mIsOracle) {
          // Update and select run in one batch inside one transaction so the block reserved is the
          // one read back.
          stmt.execute ("  begin transaction " + 
                        "  update " + tableName +
                        " set sequence=sequence+" + granularity + " " +
                        "  select sequence-" + granularity +" from " + tableName + " " +
                        "  commit transaction");
        } else {
          // slightly untransactional. We don't precisely know what state we are in when
          // these update operations occur.
          stmt.execute ("update " + tableName +
                        " set sequence=sequence+" + granularity);
            
          stmt.execute ("select sequence-" + granularity + " from " + tableName);

        }
        // A batch may return update counts before the row, so results are walked until a row
        // appears or none remain.
        for (;;) {
          // update counts may come before the result set, so walk through all results
          rs = stmt.getResultSet();

          if (rs != null && rs.next())
            break;

          if (!stmt.getMoreResults() && stmt.getUpdateCount() == -1)
            throw new SQLException("Unexpected result set from Sequence query");
            
        }
        nextValue = rs.getInt(1);
        if (mIsOracle) {
          // then we at least commit...
          stmt.execute("commit work");
        }
      } finally {
        if (rs != null)
          rs.close();
        if (stmt != null)
          stmt.close ();
      }
      // The connection is expected to be in manual commit mode; on failure the transaction is
      // rolled back and the exception rethrown.
      dbConn.commit();
    } catch (SQLException e) {
      dbConn.rollback();
      throw e;
    }

    // The first value of the block is returned and the counter moves to the next one.
    return nextValue++;
  }


  //-------------------------------------
  //-------------------------------------
  private String tableName;
  private int granularity;
  private int nextValue;
}
