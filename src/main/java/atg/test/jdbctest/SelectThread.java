/*
 * Runs select transactions in a loop until quit() sets the inherited quit flag, each pass taking
 * one connection, running one generated query, committing it and reporting it to the tracker. The
 * connection either comes from createResource and is destroyed afterwards, or comes from checkOut
 * and is checked back in, as the reuse flag chooses. The generator supplies the SQL text through
 * nextSelect and binds its values through prepareSelect, so the two calls must run in that order
 * with the same PreparedStatementString. When result processing is on, every row is read after the
 * commit.
 */
package atg.test.jdbctest;

import atg.service.resourcepool.JDBCConnectionPool;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePoolException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class SelectThread extends TransactionThread {
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/test/jdbctest/SelectThread.java#2 $$Change: 878943 $";
    

  /**
   * a flag that stores whether or not a select's results should
   * be processed or not.
   */
  protected boolean processResults = false;
  
  public SelectThread(JDBCStatementGenerator pGen, JDBCTransTracker pTracker
                      ,JDBCConnectionPool pPool, boolean pReuse
                      ,boolean pProcessResults) {
    super(pGen, pTracker, pPool, pReuse);
    processResults = pProcessResults;
  }

  public void run() {
    while (!quitFlag) {
      Connection  connection = null;
      PreparedStatement prepareStatement = null;
      ResultSet selectResult = null;
      boolean success = false;
      PreparedStatementString prepareString = null;
      ResourceObject resource = null;

      try {
        if (!reuseConn) {
          connection = (Connection)connectionPool.createResource();
        }
        else {
          // The owner label "perfTest" is passed on every checkout, and this same ResourceObject
          // must be handed back to checkIn in the finally block.
          resource = connectionPool.checkOut("perfTest");
          connection = (Connection)resource.getResource(); 
        }
        prepareString = statementGen.nextSelect();
        prepareStatement = connection.prepareStatement
                            (prepareString.getStatementString());         
        statementGen.prepareSelect(prepareStatement, prepareString);           
        selectResult = prepareStatement.executeQuery();
        
        // if this works we can commit and count the transaction
        connection.commit();
        // Set only after the commit returns and before the counter increment and sleep, so an
        // interrupted sleep after a good commit does not trigger a rollback.
        success = true;
        transTracker.incrementSelectTransCounter();        
        Thread.sleep(2);        

        // we can process the results of the select if need be.
        ResultSetMetaData metadata = selectResult.getMetaData();
        int columnCount = metadata.getColumnCount();
        if (processResults) {
          while (selectResult.next()) {
            for (int i=1; i<=columnCount; i++) {
              // Only REAL, INTEGER, TIMESTAMP and VARCHAR columns are fetched, and their values
              // are discarded; columns of any other type are skipped.
              switch (metadata.getColumnType(i)) {
                case java.sql.Types.REAL:
                  selectResult.getFloat(i);
                  break;
                case java.sql.Types.INTEGER:
                  selectResult.getInt(i);
                  break;
                case java.sql.Types.TIMESTAMP:
                  selectResult.getTimestamp(i);
                  break;
                case java.sql.Types.VARCHAR:
                  selectResult.getString(i);
                  break;
              } // end switch
            } // end for
          }
        }
      } 
      catch (InterruptedException ie) {
          ie.printStackTrace();
      }
      catch (SQLException e) {
          e.printStackTrace();
      }
      catch (ResourcePoolException e) {
          e.printStackTrace();
      }      
      finally {
        try {
          // Cleanup closes the result set, then the statement, then releases the connection, each
          // in its own try so one failing close does not stop the later ones.
          if (selectResult != null) selectResult.close();
        }
        catch (SQLException e) {
          e.printStackTrace();
        }
        try {
          if (prepareStatement != null) prepareStatement.close();
        }
        catch (SQLException e) {
          e.printStackTrace();
        }
        try {
          if (connection != null) {
            if (!success) connection.rollback();
            if (!reuseConn) {
              connectionPool.destroyResource(connection);
            }
            else {
              connectionPool.checkIn(resource);
            }
          }
        } 
        catch (SQLException e) {
          e.printStackTrace();
        }
        catch (ResourcePoolException e) {
          e.printStackTrace();
        }
      }  
    }// end while  
  } // end run

} // end class SelectThread
