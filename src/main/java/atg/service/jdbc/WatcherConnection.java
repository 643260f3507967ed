/*
 * Wraps a JDBC Connection handed out by a WatcherDataSource, recording at creation the opening
 * thread's name, the time, and optionally a stack trace, which the admin page displays. Each
 * Connection method is routed through the MonitoredConnection superclass when the monitored flag
 * given at construction is set, or otherwise goes straight to the wrapped connection. close
 * records a close time, notifies the parent data source, and then drops the parent, the wrapped
 * connection, the log, the stats, the ID and other settings.
 */
package atg.service.jdbc;

import atg.nucleus.logging.ApplicationLogging;
import atg.service.resourcepool.ConnectionStats;
import atg.service.resourcepool.MonitoredConnection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Map;

public class WatcherConnection
  extends MonitoredConnection
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/WatcherConnection.java#2 $$Change: 878943 $";

  // Fields

  /**
   * The parent data source so we can notify when we are close()'d
   */
  WatcherDataSource mParent;

  /**
   * Fixed at construction, this decides the routing of every delegating method below.
   */
  boolean mMonitored;

  /**
   * The name of the thread that built this wrapper, captured in the constructor.
   */
  String mOpenThreadName;

  /**
   * Created but never thrown: its stack trace records where the connection was opened. It is null
   * when the parent's logDebugStacktrace was off at construction.
   */
  Exception mOpenStacktrace;

  /**
   * Milliseconds since the epoch, taken at construction. The admin page subtracts it from the
   * current time to show seconds out.
   */
  long mOpenTimestamp;

  /**
   * Stays zero until close() sets it.
   */
  long mCloseTimestamp;

  // Constructors

  /**
   * Constructor
   * @param pMonitored Whether calls go through the monitoring wrapper
   * @param pParent The data source that handed out this Connection
   * @param pWrapped The "real" Connection that we're wrapping
   * @param pLog Our log
   * @param pStats Our parent's stats object
   * @param pId A unique ID for this Connection
   */
  public WatcherConnection(boolean pMonitored, WatcherDataSource pParent, Connection pWrapped, ApplicationLogging pLog, 
			   ConnectionStats pStats, String pId)
  {
    // mParent must be non-null here, because the constructor calls isLogDebugStacktrace on it
    // right away.
    super(pWrapped,pLog,pStats,pId);

    mMonitored = pMonitored;
    mParent = pParent;

    mOpenThreadName = Thread.currentThread().getName();

    // The flag is read only once, so changing it later affects only connections created
    // afterwards.
    if (mParent.isLogDebugStacktrace() ) 
      mOpenStacktrace = new Exception ();

    mOpenTimestamp = System.currentTimeMillis ();
  }

  // Public

  // Accessors

  public String getOpenThreadName ()
  {
    return mOpenThreadName;
  }

  public Exception getOpenStacktrace ()
  {
    return mOpenStacktrace;
  }
  
  public void setOpenTimestamp ( long pOpenTimestamp ) {
    mOpenTimestamp = pOpenTimestamp;
  }

  public long getOpenTimestamp ( ) {
    return mOpenTimestamp;
  }

  public void setCloseTimestamp ( long pCloseTimestamp ) {
    mCloseTimestamp = pCloseTimestamp;
  }

  public long getCloseTimestamp ( ) {
    return mCloseTimestamp;
  }

  // Functionality

  public void close()
    throws SQLException
  {
    // The close time is stamped first so it is already set when the parent is notified.
    setCloseTimestamp ( System.currentTimeMillis () );

    try { 
      // mParent is null after the first close, so a repeated close stamps a new time and clears
      // the fields again without notifying the parent.
      if (mParent != null) 
	mParent.close(this);
    } finally {
      // The finally block clears the references even if the parent's close throws, and that
      // exception still propagates to the caller.
      mParent = null;
      
      setResourceObject(null);
      setWrapped(null);
      setLog(null);
      setStats(null);
      setId(null);
      setMaxFieldSize(null);
      setMaxRows(null);
      setQueryTimeout(null);
    }
  }

  public Statement createStatement() throws SQLException 
  {
    // The unmonitored branch calls the wrapped connection directly and bypasses the superclass.
    // Every method below follows this same two-way choice.
    if (mMonitored) {
      return super.createStatement ();
    } else {
      return getWrapped().createStatement ();
    }
  }

  public Statement createStatement(int pResultSetType, int pResultSetConcurrency) throws SQLException 
  {
    if (mMonitored) {
      return super.createStatement(pResultSetType,pResultSetConcurrency);
    } else {
      return getWrapped().createStatement(pResultSetType,pResultSetConcurrency);
    }
  }

  public PreparedStatement prepareStatement(String pSql) throws SQLException 
  {
    if (mMonitored) {
      return super.prepareStatement (pSql);
    } else {
      return getWrapped().prepareStatement (pSql);
    }
  }

  public PreparedStatement prepareStatement(String pSql, int pResultSetType, int pResultSetConcurrency) throws SQLException 
  {
    if (mMonitored) {
      return super.prepareStatement(pSql,pResultSetType,pResultSetConcurrency);
    } else {
      return getWrapped().prepareStatement(pSql,pResultSetType,pResultSetConcurrency);
    }
  }

  public CallableStatement prepareCall(String pSql) throws SQLException 
  {
    if (mMonitored) {
      return super.prepareCall (pSql);
    } else {
      return getWrapped().prepareCall (pSql);
    }
  }

  public CallableStatement prepareCall(String pSql, int pResultSetType, int pResultSetConcurrency) throws SQLException 
  {
    if (mMonitored) {
      return super.prepareCall(pSql,pResultSetType,pResultSetConcurrency);
    } else {
      return getWrapped().prepareCall(pSql,pResultSetType,pResultSetConcurrency);
    }
  }

  public String nativeSQL(String pSql) throws SQLException 
  {
    if (mMonitored) {
      return super.nativeSQL (pSql);
    } else {
      return getWrapped().nativeSQL (pSql);
    }
  }

  public void setAutoCommit(boolean pAutoCommit) throws SQLException 
  {
    if (mMonitored) {
      super.setAutoCommit (pAutoCommit);
    } else {
      getWrapped().setAutoCommit (pAutoCommit);
    }
  }

  public boolean getAutoCommit() throws SQLException 
  {
    if (mMonitored) {
      return super.getAutoCommit ();
    } else {
      return getWrapped().getAutoCommit ();
    }
  }

  public void commit() throws SQLException 
  {
    if (mMonitored) {
      super.commit ();
    } else {
      getWrapped().commit ();
    }
  }

  public void rollback() throws SQLException 
  {
    if (mMonitored) {
      super.rollback ();
    } else {
      getWrapped().rollback ();
    }
  }

  public boolean isClosed() throws SQLException 
  {
    if (mMonitored) {
      return super.isClosed ();
    } else {
      // Unlike the other unmonitored methods, this one checks for a wrapped reference that close()
      // has cleared and reports true instead of calling through it.
      return getWrapped() == null || getWrapped().isClosed ();
    }
  }

  public DatabaseMetaData getMetaData() throws SQLException 
  {
    if (mMonitored) {
      return super.getMetaData ();
    } else {
      return getWrapped().getMetaData ();
    }
  }

  public void setTypeMap(Map pTypeMap) throws SQLException 
  {
    if (mMonitored) {
      super.setTypeMap (pTypeMap);
    } else {
      getWrapped().setTypeMap (pTypeMap);
    }
  }

  public Map getTypeMap() throws SQLException 
  {
    if (mMonitored) {
      return super.getTypeMap ();
    } else {
      return getWrapped().getTypeMap ();
    }
  }


  public void setReadOnly( boolean pReadOnly ) throws SQLException
  {
    if (mMonitored) {
      super.setReadOnly (pReadOnly);
    } else {
      getWrapped().setReadOnly (pReadOnly);
    }
  }

  public boolean isReadOnly() throws SQLException
  {
    if (mMonitored) {
      return super.isReadOnly ();
    } else {
      return getWrapped().isReadOnly ();
    }
  }

  public void setCatalog( String pCatalog ) throws SQLException
  {
    if (mMonitored) {
      super.setCatalog (pCatalog);
    } else {
      getWrapped().setCatalog (pCatalog);
    }
  }

  public String getCatalog() throws SQLException
  {
    if (mMonitored) {
      return super.getCatalog ();
    } else {
      return getWrapped().getCatalog ();
    }
  }

  public void setTransactionIsolation( int pLevel ) throws SQLException
  {
    if (mMonitored) {
      super.setTransactionIsolation (pLevel);
    } else {
      getWrapped().setTransactionIsolation (pLevel);
    }
  }

  public int getTransactionIsolation() throws SQLException
  {
    if (mMonitored) {
      return super.getTransactionIsolation ();
    } else {
      return getWrapped().getTransactionIsolation ();
    }
  }

  public SQLWarning getWarnings() throws SQLException
  {
    if (mMonitored) {
      return super.getWarnings ();
    } else {
      return getWrapped().getWarnings ();
    }
  }

  public void clearWarnings() throws SQLException
  {
    if (mMonitored) {
      super.clearWarnings ();
    } else {
      getWrapped().clearWarnings ();
    }
  }
}
