package atg.service.jdbc;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.resourcepool.ResourceObject;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.XAConnection;
import javax.sql.XADataSource;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

//--------------------------------------------------
//
// Interface
//
//--------------------------------------------------

/** 
 * MonitoredXADataSource represents a view on a non-pooled XADataSource which 
 * registers XAResources with the JTS transaction management system.
 **/
public class MonitoredXADataSource
  extends GenericService
  implements XADataSource, ConnectionEventListener
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/MonitoredXADataSource.java#2 $$Change: 878943 $";
  
  //-------------------------------------
  // member variables
  //-------------------------------------

  /** Counter used to generate connection ids. */
  int mConnectionId=0;
  
  /** JNDI path to the inner XADataSource */
  String mDataSourceJNDIName;
  
  /** JNDI environment for looking up mDataSourceJNDIName */
  Properties mDataSourceJNDIEnvironment;
  
  /** Underlying XADataSource. */
  XADataSource mDataSource;

  /** Transaction manager to be used by this XAResource adapter. */
  TransactionManager mTransactionManager;
  
  /** Log stream to use (log warnings, errors, and exceptions here).*/
  PrintWriter mLogWriter;
  
  //-------------------------------------
  // property: DataSourceJNDIName
  //-------------------------------------
  
  /**
   * Sets the JNDI path to the XADataSource.
   **/
  public void setDataSourceJNDIName(String pDataSourceJNDIName) 
    { mDataSourceJNDIName = pDataSourceJNDIName; }
  /**
   * Returns the JNDI path to the XADataSource.
   **/
  public String getDataSourceJNDIName() 
    { return mDataSourceJNDIName; }
  
  //-------------------------------------
  // property: DataSourceJNDIEnvironment
  //-------------------------------------
  
  /**
   * Sets the JNDI environment for looking up mDataSourceJNDIName.
   **/
  public void setDataSourceJNDIEnvironment(Properties pDataSourceJNDIEnvironment) 
    { mDataSourceJNDIEnvironment = pDataSourceJNDIEnvironment; }
  /**
   * Returns the JNDI environment for looking up mDataSourceJNDIName.
   **/
  public Properties getDataSourceJNDIEnvironment() 
    { return mDataSourceJNDIEnvironment; }

  //-------------------------------------
  // property: DataSource
  //-------------------------------------
  
  /**
   * Sets the XADataSource.  If this is set to something non-null, then
   * DataSourceJNDIName and DataSourceJNDIEnvironment are ignored.
   **/
  public void setDataSource(XADataSource pXADataSource) 
  { 
    mDataSource = pXADataSource; 
  }
  
  /**
   * Returns the XADataSource indicated by mDataSourceJNDIName if 
   * mDataSource is null. 
   **/
  public XADataSource getDataSource()
  {
    // The lookup is lazy and its result is cached; a failed lookup is retried on the next call
    // because mDataSource stays null.
    if(mDataSource==null && getDataSourceJNDIName()!=null)
    {
      try
      {
        Properties env = getDataSourceJNDIEnvironment();
        Context ctx = (env==null)?(new InitialContext()):(new InitialContext(env));
        Object o = ctx.lookup(getDataSourceJNDIName());
        if(o instanceof XADataSource)
          mDataSource = (XADataSource)o;
        else if(isLoggingError())
        {
          String msg = ResourceConstants.JNDI_DS_LOOKUP_FAILED;
          Object[] msgArgs = { getDataSourceJNDIName() };
          msg=ResourceConstants.fillInArgs(msg, msgArgs);
          
          logError(msg);
        }
      } catch(NamingException ne)
      {
        if(isLoggingError())
          logError(ne);
      }
    }
    return mDataSource;
  }
  
  //-------------------------------------
  // property: TransactionManager
  //-------------------------------------
  
  /** Sets the mTransactionManager property to the given value. **/
  public void setTransactionManager(TransactionManager pValue)
    { mTransactionManager = pValue; }
  /** Returns the transaction manager. **/
  public TransactionManager getTransactionManager()
    { return mTransactionManager; }

  //-------------------------------------
  //
  // Things not implemented by javax.sql.XADatasource
  //
  //-------------------------------------
  /** No-op. 
   * @param pLoginTimeout the login timeout
   */
  public void setLoginTimeout(int pLoginTimeout) {}
  /** No-op. Returns -1. */
  public int getLoginTimeout() { return -1; }
  
  
  //-------------------------------------
  // property: LogWriter
  //-------------------------------------
  
  /** 
   * Implements javax.sql.XADataSource.setLogWriter
   * @param pLogWriter the log writer
   */
  public void setLogWriter(PrintWriter pLogWriter)
    { mLogWriter = pLogWriter; }
  /** 
   * Implements javax.sql.XADataSource.getLogWriter
   * @return the log writer
   */
  public PrintWriter getLogWriter()
    { return mLogWriter; }
  
  public Logger getParentLogger() throws SQLFeatureNotSupportedException{
    throw new SQLFeatureNotSupportedException();
  }
  
  
  //-------------------------------------
  //
  // Implementation
  //
  //-------------------------------------
  
  public void doStartService()
    throws ServiceException
  {
    // Starting the service fails when neither a DataSource nor a resolvable JNDI name is given.
    if(getDataSource()==null)
    {
      String msg = ResourceConstants.JNDI_DS_LOOKUP_FAILED;
      Object[] msgArgs = { getDataSourceJNDIName() };
      msg=ResourceConstants.fillInArgs(msg, msgArgs);
      
      throw new ServiceException(msg);
    }
  }
  
  
  //-------------------------------------------------------------------------
  // PooledConnection Implementation
  //-------------------------------------------------------------------------
  
  PooledXAConnection createResource(String pUser, String pPassword)
    throws SQLException
  {
    XAConnection xac = null;
    if(pUser==null)
      xac = getDataSource().getXAConnection();
    else
      xac = getDataSource().getXAConnection(pUser, pPassword);
    PooledXAConnection pxac = new PooledXAConnection(xac);
    pxac.setConnectionID(generateConnectionId());
    // The resource object wraps the pxac itself so pool-location logging and check-in can find it.
    pxac.setResourceObject(new ResourceObject().setResource(pxac));
    pxac.addConnectionEventListener(this);
    
    return pxac;
  }
  
  
  //----------------------------------
  // javax.sql.XADataSource INTERFACE
  //----------------------------------
  public XAConnection getXAConnection()
    throws SQLException
  {
    return getXAConnection(null, null);
  }

  public XAConnection getXAConnection(String pUser, String pPassword)
    throws SQLException
  {
    boolean checkoutSuccess = false;
    PooledXAConnection pxac = null;
    
    try
    {
      // A null transaction means local mode: the connection is not tracked and closes when its
      // logical connection closes.
      Transaction t = getTransactionManager().getTransaction();
      
      // Reuses a connection already tied to this transaction so the work of one transaction shares
      // a single physical connection. This assumes the data source is a FakeXADataSource.
      pxac = ((FakeXADataSource)(getDataSource())).getAssociatedConnection(t);
      if(pxac==null)
        pxac = createResource(pUser, pPassword);
      
      pxac.setTransaction(t);
      
      if(t==null
         && isLoggingDebug()
        )
      {
        logDebug("starting Connection "+pxac.getConnectionID()+
                 " in local transaction mode");
      }
      
      if(t!=null)
        ((FakeXAConnection)(pxac.mXAConnection)).initialize(null, pxac, t);
      
      checkoutSuccess = true;
      return pxac;
    }
    catch(SystemException se)
    {
      if(isLoggingDebug())
      {
        logDebug(se);
      }
      throw new SQLException(se.toString());
    }
    catch(RollbackException rbe)
    {
      if(isLoggingDebug())
      {
        logDebug(rbe);
      }
      throw new SQLTransactionRollbackException(rbe);
    }
    catch(IllegalStateException ise)
    {
      if(isLoggingDebug())
      {
        logDebug(ise);
      }
      throw new SQLException(ise.toString());
    }
    finally
    {
      // Only on failure: undo association and close the physical connection when it was never
      // bound to a transaction.
      if(!checkoutSuccess 
         && pxac!=null)
      {
        ((FakeXAConnection)(pxac.mXAConnection)).uninitialize();
        
        try 
        {
          // close connection if in local transaction mode
          if(pxac.getTransaction() == null)
            pxac.mXAConnection.close();
        }
        catch(SQLException sqle2)
        {
          if(isLoggingError())
          {
            logError(sqle2);
          }
        }
      }
    }
  }

  //----------------------------------------------------------
  // javax.sql.ConnectionEventListener INTERFACE
  //----------------------------------------------------------    
  public void connectionClosed(ConnectionEvent pEvent)
  {
    PooledXAConnection pxac = (PooledXAConnection)pEvent.getSource();
    
    // if not associated with a transaction, release connection and associated 
    // resources right away
    
    if( pxac.getTransaction() == null )
    {
      try
      {
        pxac.mXAConnection.close();
      }
      catch(SQLException sqle2)
      {
        if(isLoggingError())
          logError(sqle2);
      }
    }
  }
  
  public void connectionErrorOccurred(ConnectionEvent pEvent)
  {
    // not handled
  }
  
  /**
   * Synchronized so that concurrent checkouts never get the same id; ids run Connection-0,
   * Connection-1, and so on.
   */
  synchronized String generateConnectionId() { return "Connection-"+mConnectionId++; }
}
