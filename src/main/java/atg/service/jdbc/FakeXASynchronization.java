/*
 * Releases a transaction's first pooled connection when the transaction completes. FakeXAResource
 * copies in its pool and connection through initialize and registers this object; beforeCompletion
 * counts the close() calls still owed on the connection's current resource and, if the data source
 * allows it, makes them. afterCompletion then uninitializes the connection and checks it back into
 * its pool, or closes it when there is no pool. FakeXAResource.uninitialize clears mPxac, which
 * turns afterCompletion into a no-op.
 */
package atg.service.jdbc;

import atg.nucleus.logging.ApplicationLogging;
import atg.service.resourcepool.ResourcePoolException;

import java.sql.SQLException;

import javax.transaction.Synchronization;

//-------------------------------------
//
// Class
//
//-------------------------------------

/**
 * Synchronization to ensure that resources are released back to pools when they are 
 * not from XA data sources.
 */
class FakeXASynchronization
  implements Synchronization
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/FakeXASynchronization.java#2 $$Change: 878943 $";
  
  //-------------------------------------
  // member variables
  //-------------------------------------
  FakeXADataSource     mXADataSource;
  MonitoredDataSource  mPoolDataSource;
  /**
   * Connection released at completion; null once released or after FakeXAResource.uninitialize.
   */
  PooledXAConnection   mPxac;
  
  
  //-------------------------------------
  //
  // Constructor
  //
  //-------------------------------------
  FakeXASynchronization(FakeXADataSource pXADataSource)
  {
    mXADataSource = pXADataSource;
  }
  
  
  //-------------------------------------
  //
  // Implementation
  //
  //-------------------------------------
  
  public void beforeCompletion()
  {
    // warn that a XA connection was closed badly
    if(mPxac.mCurrentXAResource != null)
    {
      FakeXAResource fxar = (FakeXAResource)(mPxac.mCurrentXAResource);
      if (fxar.mEnlistCount != 0)
      {
        // Errors go to the pool's log when there is a pool, otherwise to the data source's log.
        ApplicationLogging logging = mPoolDataSource;
        if(logging == null)
          logging = mXADataSource;
        
        if(logging.isLoggingError())
        {
          String msg = ResourceConstants.MISSING_CLOSE;
          Object[] msgArgs = { new Integer(fxar.mEnlistCount) };
          msg=ResourceConstants.fillInArgs(msg, msgArgs);
          
          logging.logError(msg);
        }
        
        // One close() per outstanding enlistment: an enlist count of 2 closes the monitored
        // connection twice.
        if(mXADataSource.mCloseOrphanedConnections)
        {
          // supply the missing close() calls
          for(int i=fxar.mEnlistCount;i>0;i--)
          {
            try
            {
              if(logging.isLoggingWarning())
                logging.logWarning("Cleaning up orphaned connection at end of transaction");
              
              // A failed close is logged and the loop goes on with the next one.
              mPxac.getMonitoredConnection().close();
            } catch(SQLException sqle)
            {
              if(logging.isLoggingError())
                logging.logError("exception encountered while trying to supply missing close() call", sqle);
            }
          }
        }
      }
    }
  }
  
  public void afterCompletion(int pStatus)
  {
    if(mPxac == null)
      return;
    
    PooledXAConnection pxac = mPxac;
    // Cleared before releasing, so a repeated callback returns at once.
    mPxac = null;
    
    ((FakeXAConnection)(pxac.mXAConnection)).uninitialize();
    
    try
    {
      // Without a pool the XA connection is closed outright; with one, its resource object is
      // checked back in.
      if(mPoolDataSource==null)
        pxac.mXAConnection.close();
      else
        mPoolDataSource.ci(pxac.getResourceObject());
    }
    catch(SQLException sqle) { }
    catch(ResourcePoolException rpe)
    {
      ApplicationLogging logging = mPoolDataSource;
      if(logging == null)
        logging = mXADataSource;
      if(logging.isLoggingError())
      {
        rpe.fillInStackTrace();
        logging.logError(rpe);
      }
    }
  }
  
  //-------------------------------------
  //
  // custom methods
  //
  //-------------------------------------
  
  void initialize(FakeXAResource pXAResource)
  {
    mPoolDataSource = pXAResource.mPoolDataSource;
    mPxac = pXAResource.mPooledXAConnection;
  }
}
