/*
 * Runs update transactions in a loop until quit() sets the inherited quit flag, handling
 * connections as the select thread does: a new pooled connection destroyed after use, or a
 * checked-out one returned with checkIn, depending on the reuse flag. Each pass asks the generator
 * for the next update, binds its values, executes it, commits, and then reports it to the
 * tracker's update counter.
 */
package atg.test.jdbctest;

import atg.service.resourcepool.JDBCConnectionPool;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePoolException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UpdateThread extends TransactionThread {
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/test/jdbctest/UpdateThread.java#2 $$Change: 878943 $";

    public UpdateThread(JDBCStatementGenerator pGen, JDBCTransTracker pTracker
            ,JDBCConnectionPool pPool, boolean pReuse) {
        super(pGen, pTracker, pPool, pReuse);
    }

    public void run() {
        while (!quitFlag) {
            Connection  connection = null;
            PreparedStatement prepareStatement = null;
            String sqlString = null;
            boolean success = false;
            PreparedStatementString prepareString = null;
            ResourceObject resource = null;

            try 
            {
                if (!reuseConn) {
                    connection = (Connection)connectionPool.createResource();
                }
                else {
                    resource = connectionPool.checkOut("perfTest");
                    connection = (Connection)resource.getResource();
                }
                // The same PreparedStatementString goes to prepareUpdate, so the values bound
                // there match the columns chosen in this SQL text.
                prepareString = statementGen.nextUpdate();
                prepareStatement = connection.prepareStatement
                (prepareString.getStatementString());
                statementGen.prepareUpdate(prepareStatement, prepareString);
                // The affected row count is not checked, so an update that matches no rows still
                // commits and counts as a success.
                prepareStatement.executeUpdate();

                // if this works, then commit and increment successful tran
                connection.commit(); 
                success = true;
                transTracker.incrementUpdateTransCounter();
                // The 2 ms pause follows the count, so an interruption here is only printed and
                // the committed work stays.
                Thread.sleep(2);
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
                    if (prepareStatement != null) prepareStatement.close();
                }
                catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    if (connection != null) {
                        // Rollback runs only for passes that never reached success, before the
                        // connection is destroyed or checked back in.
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



}
