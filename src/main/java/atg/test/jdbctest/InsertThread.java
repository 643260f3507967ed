package atg.test.jdbctest;

import atg.service.resourcepool.JDBCConnectionPool;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePoolException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A test thread that inserts rows, one transaction at a time, with the
 * statements of the generator, until it is told to quit.
 */
public class InsertThread extends TransactionThread {
    public InsertThread(JDBCStatementGenerator pGen, JDBCTransTracker pTracker
            ,JDBCConnectionPool pPool, boolean pReuse) {
        super(pGen, pTracker, pPool, pReuse);
    }

    public void run() {
        while (!quitFlag) {
            Connection connection = null;
            ResourceObject resource = null;
            boolean success = false;
            try {
                if (!reuseConn) {
                    connection = (Connection)connectionPool.createResource();
                }
                else {
                    resource = connectionPool.checkOut("perfTest");
                    connection = (Connection)resource.getResource();
                }
                // Unlike nextDelete, nextInsert gives the SQL text itself, and prepareInsert binds
                // the parameters onto the statement.
                PreparedStatement prepareStatement =
                    connection.prepareStatement(statementGen.nextInsert());
                statementGen.prepareInsert(prepareStatement);
                prepareStatement.executeUpdate();
                prepareStatement.close();
                connection.commit();
                // This is set only once the commit has returned. A failure anywhere before it
                // makes the finally block roll the connection back before it is released.
                success = true;
                transTracker.incrementInsertTransCounter();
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
                    // This is null if creating or checking out the connection threw, and then
                    // there is nothing to roll back or release.
                    if (connection != null) {
                        if (!success) connection.rollback();
                        // The connection is released the same way it was got: destroyed when this
                        // thread made it, checked in when it came from the pool.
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
