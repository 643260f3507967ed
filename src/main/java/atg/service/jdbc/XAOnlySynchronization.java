package atg.service.jdbc;

import atg.nucleus.logging.ApplicationLogging;

import java.sql.SQLException;

import javax.sql.XAConnection;
import javax.transaction.Synchronization;

//--------------------------------------------------------------------------
/**
 * A Synchronization class used for xaConnections from a pooledXAConnection,
 * to be enlisted in a transaction.  When the transaction ends, call close
 * on the XAConnection.
 */

class XAOnlySynchronization implements Synchronization
{
  //-------------------------------------
  // The CLASS_VERSION string

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/XAOnlySynchronization.java#2 $$Change: 878943 $";


  //-------------------------------------
  // Instance Variables
  
  XAConnection mXac;
  ApplicationLogging mLog;
  
  //-------------------------------------
  /**
  * the constructor creates an instance of synchronization that will
  * call XAConnection.close() when the transaction ends.
  * @param pXac A XAConnection instance to close when this transaction ends.
  * @param pLog A logger used to report errors while closing.
  */
  XAOnlySynchronization(XAConnection pXac, ApplicationLogging pLog)
  {
    mXac = pXac;
    mLog = pLog;
  }

  //-------------------------------------
  /**
  * Does nothing.
  */
  @Override
  public void beforeCompletion()
  {
  }


  //-------------------------------------
  /**
  * Closes the XAConnection.
  */
  @Override
  public void afterCompletion(int pStatus)
  {
    try {
      // Closes the connection whatever the completion status, whether the transaction committed or
      // rolled back.
      mXac.close();
    } catch (SQLException sqle) {
      // A failure to close is only logged, because afterCompletion has no way to report an error
      // to its caller.
      if (mLog.isLoggingError())
        mLog.logError(sqle);
    }
  }

}  // XAOnlySynchronization
