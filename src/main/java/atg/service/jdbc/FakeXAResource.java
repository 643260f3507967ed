/*
 * Stands in for an XA resource by committing or rolling back the plain JDBC connections tied to a
 * transaction, keeping all bookkeeping in four maps on FakeXADataSource: Xid to pooled connection
 * and back, and transaction to connection group and back. initialize stores the pool and
 * connection, then associateTransaction maps them and, for a new transaction, registers a
 * FakeXASynchronization. The XA callbacks go through getAssociatedConnection, which binds an
 * unseen Xid to this resource's connection and follows connection to transaction to group. A group
 * is one PooledXAConnection or a LinkedList of them, so every reader handles both; uninitialize
 * removes the whole group.
 */
package atg.service.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Set;

import javax.sql.XAConnection;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

//-------------------------------------
//
// Class
//
//-------------------------------------

/**
 * XAResource implementation for FakeXADataSource.
 */
class FakeXAResource
  implements XAResource
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/FakeXAResource.java#2 $$Change: 878943 $";
  
  //-------------------------------------
  // member variables
  //-------------------------------------
  FakeXADataSource mXADataSource;
  /**
   * When true, prepare commits every connection in the group and a later two-phase commit does
   * nothing; a one-phase commit still commits.
   */
  boolean mCommitOnPrepare;
  
  /**
   * Pool the connection came from; initialize passes it on to the synchronization, where null
   * means the connection is closed rather than checked back in.
   */
  MonitoredDataSource mPoolDataSource;
  PooledXAConnection mPooledXAConnection;
  
  /**
   * Registered with a transaction only by the resource whose connection first associates it;
   * uninitialize clears its connection so its afterCompletion then does nothing.
   */
  FakeXASynchronization mSynchronization;
  
  /**
   * Read by FakeXASynchronization.beforeCompletion as the number of close() calls still owed on
   * the connection; a nonzero value at completion is logged and may be made up by closing that
   * many times.
   */
  int mEnlistCount = 0;
  
  boolean mAssociativeFakeXA = true;
  
  
  //-------------------------------------
  //
  // Constructor
  //
  //-------------------------------------
  FakeXAResource(FakeXADataSource pXADataSource,
                 boolean pCommitOnPrepare)
  {
    mXADataSource = pXADataSource;
    mCommitOnPrepare = pCommitOnPrepare;
    
    // Each resource owns one synchronization, which is bound to this resource's pool and
    // connection only when associateTransaction registers it.
    mSynchronization = new FakeXASynchronization(mXADataSource);
    // The static empty array only gives toArray its element type in recover, so the one instance
    // serves every resource.
    if(sDummyXidList==null)
      sDummyXidList = new Xid[0];
  }
  
  
  //-------------------------------------
  //
  // Implementation
  //
  //-------------------------------------
  
  int mTransactionTimeout = -1;
  /**
   * The value is stored and reported by getTransactionTimeout, which is the only reader in this
   * class; true is returned in every case.
   */
  public boolean setTransactionTimeout(int pSeconds)
    throws javax.transaction.xa.XAException
  {
    mTransactionTimeout = pSeconds;
    return true;
  }
  /**
   * -1 until setTransactionTimeout is called.
   */
  public int getTransactionTimeout()
    throws javax.transaction.xa.XAException
  {
    return mTransactionTimeout;
  }
  
  
  public int prepare(Xid pXid)
    throws XAException
  {
    // Without commit-on-prepare the work waits for commit, so prepare just votes yes.
    if(!mCommitOnPrepare)
      return XA_OK;
    
    // May bind pXid to this resource's connection as a side effect when the Xid was not yet
    // mapped.
    Object mapValue = getAssociatedConnection(pXid);
    
    if(mapValue != null)
    {
      // A group is a lone connection until a second one joins, after which it is a LinkedList; a
      // transaction mapped to [A, B] commits A, then B.
      if(mapValue instanceof LinkedList)
      {
        LinkedList list = (LinkedList)mapValue;
        for(int i=0; i<list.size(); i++)
        {
          // An XAException from one connection leaves the loop, so connections after it in the
          // list are not committed.
          commitConnection((XAConnection)list.get(i));
        }
      }
      else
        commitConnection((XAConnection)mapValue);
    }
    else
    {
      if(mXADataSource.isLoggingDebug())
      {
        mXADataSource.logDebug("no Connection found mapping to Xid "+
                               pXid);
      }
    }
    
    // XA_OK is returned even when no group was found, so a missing mapping shows only in the debug
    // log.
    return XA_OK;
  }
  
  
  public void commit(Xid pXid, boolean pOnePhase)
    throws XAException
  {
    // With commit-on-prepare the work was already committed in prepare, so only a one-phase
    // commit, which skips prepare, commits here.
    if(mCommitOnPrepare && !pOnePhase)
      return;
    
    Object mapValue = getAssociatedConnection(pXid);
    
    if(mapValue != null)
    {
      if(mapValue instanceof LinkedList)
      {
        LinkedList list = (LinkedList)mapValue;
        for(int i=0; i<list.size(); i++)
        {
          commitConnection((XAConnection)list.get(i));
        }
      }
      else
        commitConnection((XAConnection)mapValue);
    }
    else
    {
      if(mXADataSource.isLoggingDebug())
      {
        mXADataSource.logDebug("no Connection found mapping to Xid "+
                               pXid);
      }
    }
  }
  
  
  /**
   * Rolls back every connection in the group using the same single-or-list lookup as commit,
   * without checking mCommitOnPrepare.
   */
  public void rollback(Xid pXid)
    throws XAException
  {
    Object mapValue = getAssociatedConnection(pXid);
    
    if(mapValue != null)
    {
      if(mapValue instanceof LinkedList)
      {
        LinkedList list = (LinkedList)mapValue;
        for(int i=0; i<list.size(); i++)
        {
          rollbackConnection((XAConnection)list.get(i));
        }
      }
      else
        rollbackConnection((XAConnection)mapValue);
    }
    else
    {
      if(mXADataSource.isLoggingDebug())
      {
        mXADataSource.logDebug("no Connection found mapping to Xid "+
                               pXid);
      }
    }
  }
  
  
  public void start(Xid pXid, int pFlags)
    throws XAException
  {
    // Only binds pXid to this resource's connection when it is unmapped, so that later prepare,
    // commit or rollback calls with the same Xid find the group; the returned group is discarded.
    getAssociatedConnection(pXid);
  }
  
  
  /**
   * Does nothing; branch state lives only in the data source's maps.
   */
  public void end(Xid pXid, int pFlags)
    throws XAException
  {
  }
  
  
  /**
   * Does nothing; Xid mappings are removed only by uninitialize.
   */
  public void forget(Xid pXid)
    throws XAException
  {
  }
  
  
  static Xid[] sDummyXidList;
  static boolean sInitialized;
  
  
  public Xid[] recover(int pFlag)
    throws XAException 
  {
    // Returns every Xid currently mapped in the data source, whatever pFlag is, as an Xid array
    // typed by the zero-length sDummyXidList.
    Set keys = mXADataSource.mXidToPxac.keySet();
    return (Xid[])keys.toArray(sDummyXidList);
  }
  
  
  /** Resources are the same RM when they belong to the same FakeXADataSource. */    
  public boolean isSameRM(XAResource pXares)
    throws XAException
  {
    // The data sources are compared by identity (==), not equals.
    if( pXares instanceof FakeXAResource  &&
      ((FakeXAResource)pXares).mXADataSource == mXADataSource)
      return true;
    
    return false;
  }
  
  
  //-------------------------------------
  //
  // custom methods
  //
  //-------------------------------------
  
  void initialize(MonitoredDataSource pPoolDataSource,
                  PooledXAConnection pPooledXAConnection,
                  Transaction pTransaction)
    throws javax.transaction.RollbackException, javax.transaction.SystemException
  {
    // Both fields must be set before associateTransaction, which logs and maps mPooledXAConnection
    // and lets the synchronization copy mPoolDataSource.
    mPoolDataSource = pPoolDataSource;
    mPooledXAConnection = pPooledXAConnection;
    
    associateTransaction(pTransaction);
  }
  
  void uninitialize()
  {
    // Cleared first so a later afterCompletion on this synchronization returns at once instead of
    // uninitializing and releasing the connection a second time.
    mSynchronization.mPxac = null;
    
    PooledXAConnection pxac = mPooledXAConnection;
    // The resource is detached from its connection; pxac keeps the value for the cleanup below.
    mPooledXAConnection = null;
    
    if(mXADataSource.isLoggingDebug())
    {
      mXADataSource.logDebug("uninitializing connection in transaction : "+
                             "user = "+((FakeXAConnection)(pxac.mXAConnection)).mUsername+" : "+
                             "cid = "+(pxac.getMonitoredConnection()==null?null:pxac.getMonitoredConnection().getId())+" : "+
                             "rid = "+(pxac.getResourceObject()==null?null:""+pxac.getResourceObject().getPoolLocation())+" : "+
                             "tx = "+pxac.getTransaction());
    }
    
    // clear out tx's
    Transaction t = (Transaction)mXADataSource.mPxacToTransaction.get(pxac);
    // The whole transaction entry goes, and with it the reverse mapping of every member: with T
    // mapped to [A, B], uninitializing A removes T, A and B from the transaction maps.
    if(t!=null)
    {
      Object mapValue = mXADataSource.mTransactionToPxac.get(t);
      mXADataSource.mTransactionToPxac.remove(t);
      if(mapValue instanceof LinkedList)
      {
        LinkedList list = (LinkedList)mapValue;
        for(int i=0; i<list.size(); i++)
        {
          PooledXAConnection subpxac = (PooledXAConnection)list.get(i);
          mXADataSource.mPxacToTransaction.remove(subpxac);
          if(mXADataSource.isLoggingDebug())
          {
            mXADataSource.logDebug("removing connection association with transaction : "+
                                   "user = "+((FakeXAConnection)(subpxac.mXAConnection)).mUsername+" : "+
                                   "cid = "+(subpxac.getMonitoredConnection()==null?null:subpxac.getMonitoredConnection().getId())+" : "+
                                   "rid = "+(subpxac.getResourceObject()==null?null:""+subpxac.getResourceObject().getPoolLocation())+" : "+
                                   "tx = "+subpxac.getTransaction());
          }
        }
      }
      else
      {
        // A single-connection group is just this connection, so only its reverse mapping needs
        // removing.
        mXADataSource.mPxacToTransaction.remove(pxac);
        if(mXADataSource.isLoggingDebug())
        {
          mXADataSource.logDebug("removing connection association with transaction : "+
                                 "user = "+((FakeXAConnection)(pxac.mXAConnection)).mUsername+" : "+
                                 "cid = "+(pxac.getMonitoredConnection()==null?null:pxac.getMonitoredConnection().getId())+" : "+
                                 "rid = "+(pxac.getResourceObject()==null?null:""+pxac.getResourceObject().getPoolLocation())+" : "+
                                 "tx = "+pxac.getTransaction());
        }
      }
    }
    else if(mXADataSource.isLoggingDebug())
    {
      mXADataSource.logDebug("no associations found for transaction "+pxac.getTransaction());
    }
    
    // clear out Xids
    Xid xid = (Xid)mXADataSource.mPxacToXid.get(pxac);
    // Only this connection's own Xid is unmapped; Xids bound to other members of the group stay in
    // both maps.
    if(xid!=null)
    {
      mXADataSource.mXidToPxac.remove(xid);
      mXADataSource.mPxacToXid.remove(pxac);
    }
  }
  
  /**
   * Keeps the two transaction maps in step: the transaction maps to this connection or to a list
   * containing it, and this connection maps back to the transaction.
   */
  void associateTransaction(Transaction pTransaction)
    throws javax.transaction.RollbackException, javax.transaction.SystemException
  {
    Object mapValue = mXADataSource.mTransactionToPxac.get(pTransaction);
    // First connection for this transaction: store it alone and register the synchronization, so
    // only this resource's synchronization gets the transaction's completion callbacks.
    if(mapValue == null)
    {
      if(mXADataSource.isLoggingDebug())
      {
        mXADataSource.logDebug("associating connection with transaction : "+
                               "user = "+((FakeXAConnection)(mPooledXAConnection.mXAConnection)).mUsername+" : "+
                               "cid = "+(mPooledXAConnection.getMonitoredConnection()==null?null:mPooledXAConnection.getMonitoredConnection().getId())+" : "+
                               "rid = "+(mPooledXAConnection.getResourceObject()==null?null:""+mPooledXAConnection.getResourceObject().getPoolLocation())+" : "+
                               "tx = "+pTransaction);
      }
      
      mXADataSource.mTransactionToPxac.put(pTransaction, mPooledXAConnection);
      mXADataSource.mPxacToTransaction.put(mPooledXAConnection, pTransaction);
      
      mSynchronization.initialize(this);
      pTransaction.registerSynchronization(mSynchronization);
    }
    else if(mapValue != mPooledXAConnection)
    {
      if(mapValue instanceof LinkedList)
      {
        LinkedList list = (LinkedList)mapValue;
        // The contains check keeps one connection from being listed twice, which would commit or
        // roll it back twice.
        if(!list.contains(mPooledXAConnection))
        {
          if(mXADataSource.isLoggingDebug())
          {
            mXADataSource.logDebug("associating another connection with transaction : "+
                                   "user = "+((FakeXAConnection)(mPooledXAConnection.mXAConnection)).mUsername+" : "+
                                   "cid = "+(mPooledXAConnection.getMonitoredConnection()==null?null:mPooledXAConnection.getMonitoredConnection().getId())+" : "+
                                   "rid = "+(mPooledXAConnection.getResourceObject()==null?null:""+mPooledXAConnection.getResourceObject().getPoolLocation())+" : "+
                                   "tx = "+pTransaction);
          }
          
          list.add(mPooledXAConnection);
          mXADataSource.mPxacToTransaction.put(mPooledXAConnection, pTransaction);
        }
        else if(mXADataSource.isLoggingDebug())
        {
          mXADataSource.logDebug("connection already associated with transaction : "+
                                 "user = "+((FakeXAConnection)(mPooledXAConnection.mXAConnection)).mUsername+" : "+
                                 "cid = "+(mPooledXAConnection.getMonitoredConnection()==null?null:mPooledXAConnection.getMonitoredConnection().getId())+" : "+
                                 "rid = "+(mPooledXAConnection.getResourceObject()==null?null:""+mPooledXAConnection.getResourceObject().getPoolLocation())+" : "+
                                 "tx = "+pTransaction);
        }
      }
      else
      {
        if(mXADataSource.isLoggingDebug())
        {
          mXADataSource.logDebug("associating second connection with transaction : "+
                                 "user = "+((FakeXAConnection)(mPooledXAConnection.mXAConnection)).mUsername+" : "+
                                 "cid = "+(mPooledXAConnection.getMonitoredConnection()==null?null:mPooledXAConnection.getMonitoredConnection().getId())+" : "+
                                 "rid = "+(mPooledXAConnection.getResourceObject()==null?null:""+mPooledXAConnection.getResourceObject().getPoolLocation())+" : "+
                                 "tx = "+pTransaction);
        }
        
        // Promotes a single entry to a list: T mapped to A, then B joins, gives T mapped to [A,
        // B]; a third connection C later gives [A, B, C].
        LinkedList list = new LinkedList();
        list.add(mapValue);
        list.add(mPooledXAConnection);
        mXADataSource.mTransactionToPxac.put(pTransaction, list);
        mXADataSource.mPxacToTransaction.put(mPooledXAConnection, pTransaction);
      }
    }
    else if(mXADataSource.isLoggingDebug())
    {
      mXADataSource.logDebug("connection already associated with transaction : "+
                             "user = "+((FakeXAConnection)(mPooledXAConnection.mXAConnection)).mUsername+" : "+
                             "cid = "+(mPooledXAConnection.getMonitoredConnection()==null?null:mPooledXAConnection.getMonitoredConnection().getId())+" : "+
                             "rid = "+(mPooledXAConnection.getResourceObject()==null?null:""+mPooledXAConnection.getResourceObject().getPoolLocation())+" : "+
                             "tx = "+pTransaction);
    }
  }
  
  /**
   * Resolves pXid to its connection, that connection to its transaction, and the transaction to
   * its group, returning one PooledXAConnection, a LinkedList of them, or null when no group is
   * stored.
   */
  Object getAssociatedConnection(Xid pXid)
  {
    // If the Xid is not mapped yet, associate it with this resource's
    // connection before looking up the transaction's connection group.
    PooledXAConnection mappedXAConn =
      (PooledXAConnection)(mXADataSource.mXidToPxac.get(pXid));
    
    if(mappedXAConn == null)
    {
      associateXid(pXid);
      mappedXAConn = (PooledXAConnection)(mXADataSource.mXidToPxac.get(pXid));
    }
    
    Transaction t = (Transaction)mXADataSource.mPxacToTransaction.get(mappedXAConn);
    Object group = mXADataSource.mTransactionToPxac.get(t);
    
    return group;
  }
  
  /**
   * Never rebinds: a Xid already mapped to another connection keeps that mapping, and only an
   * error is logged.
   */
  void associateXid(Xid pXid)
  {
    PooledXAConnection mappedXAConn =
      (PooledXAConnection)(mXADataSource.mXidToPxac.get(pXid));

    if(mappedXAConn == null)
    {
      // Both directions are stored so uninitialize can find the Xid from the connection.
      mXADataSource.mXidToPxac.put(pXid, mPooledXAConnection);
      mXADataSource.mPxacToXid.put(mPooledXAConnection, pXid);
    }
    else if((mPooledXAConnection != mappedXAConn) &&
            mXADataSource.isLoggingError())
    {
      mXADataSource.logError(ResourceConstants.C_T_MISMATCH);
    }
  }
  
  void commitConnection(XAConnection pConnection)
    throws XAException
  {
    if(mXADataSource.isLoggingDebug())
    {
      PooledXAConnection pxac = (PooledXAConnection)pConnection;
      
      mXADataSource.logDebug("commiting connection for transaction : "+
                             "user = "+((FakeXAConnection)(pxac.mXAConnection)).mUsername+" : "+
                             "cid = "+(pxac.getMonitoredConnection()==null?null:pxac.getMonitoredConnection().getId())+" : "+
                             "rid = "+(pxac.getResourceObject()==null?null:""+pxac.getResourceObject().getPoolLocation())+" : "+
                             "tx = "+pxac.getTransaction());
    }
    
    try
    {
      // The casts to PooledXAConnection rely on every group member being one; associateTransaction
      // only ever stores mPooledXAConnection, which has that type.
      Connection c = pConnection.getConnection();
      c.commit();
      // counted in the statistics of the pool the connection belongs to
      if (((PooledXAConnection) pConnection).getConnectionStats() != null)
        ((PooledXAConnection) pConnection).getConnectionStats().incrementCommitCount();
    }
    catch(SQLException sqle)
    {
      // Only the SQLException's text is carried into the XAException.
      throw new XAException(sqle.toString());
    }
  }

  
  void rollbackConnection(XAConnection pConnection)
    throws XAException
  {
    if(mXADataSource.isLoggingDebug())
    {
      PooledXAConnection pxac = (PooledXAConnection)pConnection;
      
      mXADataSource.logDebug("rolling back connection for transaction : "+
                             "user = "+((FakeXAConnection)(pxac.mXAConnection)).mUsername+" : "+
                             "cid = "+(pxac.getMonitoredConnection()==null?null:pxac.getMonitoredConnection().getId())+" : "+
                             "rid = "+(pxac.getResourceObject()==null?null:""+pxac.getResourceObject().getPoolLocation())+" : "+
                             "tx = "+pxac.getTransaction());
    }
    
    try
    {
      Connection c = pConnection.getConnection();
      // Mirrors commitConnection; a failing rollback also leaves the caller's loop, so later list
      // members are not rolled back.
      c.rollback();
      // counted in the statistics of the pool the connection belongs to
      if (((PooledXAConnection) pConnection).getConnectionStats() != null)
        ((PooledXAConnection) pConnection).getConnectionStats().incrementRollbackCount();
    }
    catch(SQLException sqle)
    {
      throw new XAException(sqle.toString());
    }
  }
}
